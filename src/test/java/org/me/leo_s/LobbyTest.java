/*
 * Drives players into and out of bank1's lobby: joining by command, picking a team with the
 * selector, team balancing at the start, the join refusals, a countdown cancelled for lack of
 * players, and the three ways to leave. Scripts build on Host.ARENA and Host.LOBBY, where bank1
 * has 4 places, a minimum of 2 and a 3 s countdown.
 */
package org.me.leo_s;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.me.leo_s.Host.has;
import static org.me.leo_s.Host.hasNot;
import static org.me.leo_s.Host.reply;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LobbyTest {

    @TempDir
    Path folder;

    @Test
    void joinByCommandGoesToTheLobbyWithItemsAndScoreboard() throws Exception {
        String out = new Host(folder).run(Host.ARENA + "join Bob\nBob /rvsc join bank1\nwait 1\nBob look\nstop\n");

        // The join reply counts players against the 4 places and sends Bob to the lobby set at 10
        // 64 10.
        has(reply(out, "Bob /rvsc join bank1"), "[Bob] Bob joined the game (1/4)", "[Bob] teleported to world 10 64 10");
        // In the lobby the player is invulnerable and holds the selector in slot 0 and the leave
        // bed in slot 8; the sidebar shows team caps of 2, half of the 4 places.
        has(reply(out, "Bob look"), "invulnerable true", "slot 0: COMPASS x1 \"Select your team\"", "slot 8: RED_BED x1 \"Leave the game\"",
                "sidebar: ROBBERS VS COPS | Arena: bank1 | Starts in: 3 | Status: Waiting | Players: 1/4 | Robbers: 0/2 | Cops: 0/2");
    }

    @Test
    void theSelectorPutsThePlayerInTheChosenTeam() throws Exception {
        String out = new Host(folder).run(Host.LOBBY + """
                Bob right-click
                Bob click 15
                Carol right-click
                Carol click 11
                wait 3
                stop
                """);

        assertEquals("[Bob] opened Select your team", reply(out, "Bob right-click"));
        // Slot 15 of the selector is the cops and slot 11 the robbers; at the start each player
        // goes to his own team's spawn.
        has(reply(out, "Bob click 15"), "[Bob] closed inventory", "[Bob] You have joined the team Cops!");
        has(reply(out, "Carol click 11"), "[Carol] You have joined the team Robbers!");
        has(reply(out, "wait 3"), "[Bob] teleported to world 30 64 30", "[Carol] teleported to world 20 64 20");
    }

    @Test
    void playersWithoutATeamGoToTheSmallerOneOrTheRobbersOnATie() throws Exception {
        String out = new Host(folder).run(Host.LOBBY + """
                join Dave
                Dave /rvsc join bank1
                Bob right-click
                Bob click 15
                wait 3
                stop
                """);

        // With Bob on the cops, whichever of Carol and Dave is placed first fills the empty
        // robbers, and the other goes to the robbers on the 1 to 1 tie.
        has(reply(out, "wait 3"), "[Bob] teleported to world 30 64 30", "[Carol] teleported to world 20 64 20", "[Dave] teleported to world 20 64 20");
    }

    @Test
    void joinRefusesUnknownDisabledFullRunningAndTwice() throws Exception {
        String out = new Host(folder).run(Host.ARENA + """
                join Bob
                join Carol
                join Dave
                join Eve
                join Frank
                Bob /rvsc join nope
                Alice /rvsc create bank2 2 2 60 3
                Bob /rvsc join bank2
                Bob /rvsc join bank1
                Bob /rvsc join bank1
                Carol /rvsc join bank1
                Dave /rvsc join bank1
                Eve /rvsc join bank1
                Frank /rvsc join bank1
                wait 3
                Eve /rvsc leave bank1
                Frank /rvsc join bank1
                stop
                """);

        // bank2 is created but never enabled; Frank is the fifth player for 4 places, and once the
        // game has started, Eve's leave frees a place but the running arena still refuses him.
        assertEquals("[Bob] The arena nope does not exist!", reply(out, "Bob /rvsc join nope"));
        assertEquals("[Bob] The arena bank2 is disabled!", reply(out, "Bob /rvsc join bank2"));
        assertEquals("[Bob] You are already in an arena!", Host.replies(out, "Bob /rvsc join bank1").get(1));
        assertEquals(java.util.List.of("[Frank] The arena bank1 is full!", "[Frank] The arena bank1 is already running!"),
                Host.replies(out, "Frank /rvsc join bank1"));
    }

    @Test
    void theCountdownStopsWhenAPlayerLeavesBeforeTheStart() throws Exception {
        String out = new Host(folder).run(Host.LOBBY + """
                Carol /rvsc leave bank1
                wait 3
                Bob look
                stop
                """);

        // Carol's leave takes the count below the minimum of 2, so the countdown ends without a
        // start and the status stays Waiting.
        has(reply(out, "wait 3"), "[Bob] Not enough players, the start has been cancelled!");
        hasNot(out, "GO!");
        has(reply(out, "Bob look"), "Status: Waiting");
    }

    @Test
    void leaveByCommandByTheLeaveItemAndByQuitting() throws Exception {
        String out = new Host(folder).run(Host.LOBBY + """
                join Dave
                Dave /rvsc join bank1
                Dave quit
                Carol hold 8
                Carol right-click
                Bob /rvsc leave bank1
                Bob look
                stop
                """);

        // Quitting the server also leaves the arena, taking the count from 3 to 2.
        has(reply(out, "Dave quit"), "[Bob] Dave left the game (2/4)", "[Carol] Dave left the game (2/4)");
        // Right-clicking while holding slot 8, the bed, leaves just like the command.
        has(reply(out, "Carol right-click"), "[Carol] teleported to world 0.5 64 0.5", "[Bob] Carol left the game (1/4)");
        has(reply(out, "Bob /rvsc leave bank1"), "[Bob] teleported to world 0.5 64 0.5", "[Bob] You have left the arena bank1!");
        // Leaving restores survival mode, held slot 0 and vulnerability, at the main lobby's 0.5
        // 64 0.5.
        assertEquals("[Bob] at world 0.5 64 0.5, game mode SURVIVAL, invulnerable false, held slot 0", reply(out, "Bob look"));
    }
}
