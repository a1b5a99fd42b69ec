/*
 * Runs console scripts through Host to check the replies of /rvsc reload, help and tab completion,
 * and calls coFo's text helpers directly. A script line is either a player action written as "name
 * /command" or a console action such as join, tab or stop. Host.reply then picks out what was
 * printed after a given line.
 */
package org.me.leo_s;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.me.leo_s.Host.has;
import static org.me.leo_s.Host.reply;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.me.leo_s.utils.coFo;

class CommandsTest {

    @TempDir
    Path folder;

    @Test
    void reloadPicksUpAnEditedMessagesFile() throws Exception {
        Host host = new Host(folder);
        // messages.yml is edited on disk just before the reload line is read
        BufferedReader lines = new BufferedReader(new StringReader("join Alice op\nAlice /rvsc setmainlobby\nAlice /rvsc reload\nAlice /rvsc setmainlobby\nstop\n")) {
            @Override
            public String readLine() throws IOException {
                String line = super.readLine();
                if ("Alice /rvsc reload".equals(line)) {
                    Files.writeString(host.file("messages.yml"), Files.readString(host.file("messages.yml")).replace("The main lobby has been set!", "Lobby saved!"));
                }
                return line;
            }
        };

        String out = host.run(lines);

        // Both setmainlobby runs use the same line, so replies returns them in order: the old text
        // before the reload and "Lobby saved!" after it.
        assertEquals(java.util.List.of("[Alice] The main lobby has been set!", "[Alice] Lobby saved!"), Host.replies(out, "Alice /rvsc setmainlobby"));
        assertEquals("[Alice] The configuration has been reloaded!", reply(out, "Alice /rvsc reload"));
    }

    @Test
    void helpListsEveryUsageForAnOpAndItsOwnUsageOtherwise() throws Exception {
        String out = new Host(folder).run("join Alice op\njoin Bob\nAlice /rvsc help\nBob /rvsc help\nstop\n");

        String help = reply(out, "Alice /rvsc help");
        // An op gets one usage line for each of the 16 subcommands that his tab list below offers;
        // Bob, without op, gets only the help usage.
        assertEquals(16, help.lines().count());
        has(help, "[Alice] Usage: /rvsc create <arena> <max_players> <min_players> <time> <time_to_start>", "[Alice] Usage: /rvsc take <player> <amount>");
        assertEquals("[Bob] Usage: /rvsc help", reply(out, "Bob /rvsc help"));
    }

    @Test
    void tabCompletionOffersTheAdminListToOpsAndJoinAndLeaveToPlayers() throws Exception {
        String out = new Host(folder).run("join Alice op\njoin Bob\nAlice tab\nAlice tab sp\nBob tab\nstop\n");

        assertEquals("[Alice] tab: create, delete, enabled, give, help, join, leave, money, reload, setlobby, setmainlobby, spawnarrest, spawnbank, "
                + "spawncops, spawnrobbers, take", reply(out, "Alice tab"));
        // The partial "sp" keeps only the four entries that start with it, still in alphabetical
        // order.
        assertEquals("[Alice] tab: spawnarrest, spawnbank, spawncops, spawnrobbers", reply(out, "Alice tab sp"));
        assertEquals("[Bob] tab: join, leave", reply(out, "Bob tab"));
    }

    @Test
    void coFoFormatsMoneyTimeAndReplacements() {
        assertEquals("999", coFo.formattedMoney(999));
        // Worked values: 999 stays as it is, 1500 is 1.5 thousands shown as "1.5K", and 2,500,000
        // becomes "2.5M"; 65 seconds is 1 minute 5, zero-padded to "01:05".
        assertEquals("1.5K", coFo.formattedMoney(1500));
        assertEquals("2.5M", coFo.formattedMoney(2_500_000));
        assertEquals("01:05", coFo.convertToTime(65));
        assertEquals("10:00", coFo.convertToTime(600));
        // cRl replaces each placeholder with the value at the same index and turns the & colour
        // code into the section sign.
        assertEquals("\u00A7ax and y", coFo.cRl(new String[]{"&a%p% and %q%"}, new String[]{"%p%", "%q%"}, new String[]{"x", "y"}));
    }
}
