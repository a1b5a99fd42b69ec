/*
 * Checks the money commands /rvsc give and take against the Vault balance, the console's balance
 * read-out and the money_vault value saved in data.yml. It also covers the refusal messages, the
 * vault-support switch in config.yml and the %rvsc_...% placeholders. Files are read back only
 * after the script's stop.
 */
package org.me.leo_s;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.me.leo_s.Host.reply;
import static org.me.leo_s.Host.uuid;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EconomyTest {

    @TempDir
    Path folder;

    @Test
    void giveAndTakeMoveTheBalanceInTheEconomyAndInData() throws Exception {
        Host host = new Host(folder);
        String out = host.run("""
                join Alice op
                join Bob
                Alice /rvsc give Bob 150
                balance Bob
                Alice /rvsc take Bob 50
                balance Bob
                stop
                """);

        assertEquals("[Alice] You have given $150 to Bob.\n[Bob] You have received $150 from Alice.", reply(out, "Alice /rvsc give Bob 150"));
        assertEquals("[Alice] You have taken $50 from Bob.\n[Bob] You have lost $50 from Alice.", reply(out, "Alice /rvsc take Bob 50"));
        // 150 given and then 50 taken leaves 100; the console prints the double as it is, 150.0
        // and 100.0.
        assertEquals(java.util.List.of("[console] balance Bob: 150.0", "[console] balance Bob: 100.0"), Host.replies(out, "balance Bob"));
        // Read after stop, this shows that the balance was saved under Bob's offline UUID, as
        // built by Host.uuid.
        assertEquals(100.0, host.yml("data.yml").getDouble("players." + uuid("Bob") + ".money_vault"));
    }

    @Test
    void takeRefusesUnknownPlayersBadAmountsAndMissingMoney() throws Exception {
        String out = new Host(folder).run("""
                join Alice op
                join Bob
                Alice /rvsc give Bob 100
                Alice /rvsc take Zed 5
                Alice /rvsc take Alice 5
                Alice /rvsc take Bob 0
                Alice /rvsc take Bob lots
                Alice /rvsc take Bob 500
                balance Bob
                stop
                """);

        assertEquals("[Alice] The player Zed was not found.", reply(out, "Alice /rvsc take Zed 5"));
        assertEquals("[Alice] The player Alice was not found.", reply(out, "Alice /rvsc take Alice 5"));
        assertEquals("[Alice] The amount 0 is invalid.", reply(out, "Alice /rvsc take Bob 0"));
        assertEquals("[Alice] The amount lots is invalid.", reply(out, "Alice /rvsc take Bob lots"));
        assertEquals("[Alice] The player Bob does not have enough money ($500).", reply(out, "Alice /rvsc take Bob 500"));
        // None of the five refusals (an absent name, a refused target, 0, a non-number, more than
        // he holds) changed Bob's 100.
        assertEquals("[console] balance Bob: 100.0", reply(out, "balance Bob"));
    }

    @Test
    void withoutVaultSupportGiveAndTakeSaySo() throws Exception {
        Host host = new Host(folder);
        // A first run with only stop makes the plugin write its config.yml, which is switched off
        // before the second run boots with it.
        host.run("stop\n");
        Files.writeString(host.file("config.yml"), Files.readString(host.file("config.yml")).replace("vault-support: true", "vault-support: false"));

        String out = host.run("join Alice op\nAlice /rvsc give Alice 5\nAlice /rvsc take Alice 5\nstop\n");

        assertEquals("[Alice] Vault is not enabled!", reply(out, "Alice /rvsc give Alice 5"));
        assertEquals("[Alice] Vault is not enabled!", reply(out, "Alice /rvsc take Alice 5"));
    }

    @Test
    void placeholdersShowBalanceMoneyRobbedAndArrests() throws Exception {
        Host host = new Host(folder);
        // Only Bob has a record, written before boot; Carol has none.
        host.write("data.yml", "players:\n  " + uuid("Bob") + ": {money_vault: 2500.0, money: 1500, arrested: 3}\n");
        String out = host.run("join Bob\nplaceholders Bob %rvsc_money% %rvsc_money_robbed% %rvsc_arrested%\n"
                + "placeholders Carol %rvsc_money% %rvsc_money_robbed% %rvsc_arrested%\nstop\n");

        // 2500.0 and 1500 both take the K format, as 2.5K and 1.5K, while arrested prints plain; a
        // player with no record gets 0 for all three.
        assertEquals("[console] 2.5K 1.5K 3", reply(out, "placeholders Bob %rvsc_money% %rvsc_money_robbed% %rvsc_arrested%"));
        assertEquals("[console] 0 0 0", reply(out, "placeholders Carol %rvsc_money% %rvsc_money_robbed% %rvsc_arrested%"));
    }
}
