/*
 * Plays whole rounds of bank1 through Host scripts: the countdown with kits and spawns, robbing
 * the bank block, arrests and jail, and the endings when the robbers reach the bank's money, when
 * no robber is left and when time runs out. It then checks the rewards and saved stats. Scripts
 * build on Host.GAME, where Bob is the robber at 20 64 20 and Carol the cop at 30 64 30. Each
 * "wait n" advances n seconds, so timed titles can be matched to each step through reply and
 * replies.
 */
package org.me.leo_s;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.me.leo_s.Host.has;
import static org.me.leo_s.Host.hasNot;
import static org.me.leo_s.Host.reply;
import static org.me.leo_s.Host.uuid;

import java.nio.file.Path;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GameTest {

    @TempDir
    Path folder;

    // Bob robs the bank from inside it until the robbers win
    private static final String ROBBERY = Host.GAME + """
            Bob right-click 3 64 3
            wait 1
            Bob tp 2 64 2
            Bob right-click 3 64 3
            wait 11
            """;

    @Test
    void theCountdownStartsTheGameWithTeamsSpawnsAndKits() throws Exception {
        String out = new Host(folder).run(Host.GAME + "wait 1\nBob look\nCarol look\nstop\n");

        // The first "wait 3", the one in GAME, holds the whole 3 s countdown: titles 2 and 1, then
        // GO! and the team spawns.
        has(reply(out, "wait 3"), "[Bob] title: 2 | ", "[Bob] title: 1 | ", "[Carol] title: GO! | Robbers rob the bank, cops arrest them",
                "[Bob] teleported to world 20 64 20", "[Carol] teleported to world 30 64 30");
        // Once playing, the robber is no longer invulnerable and gets the money bag and red
        // leather armour, while the cop gets handcuffs and blue armour.
        has(reply(out, "Bob look"), "invulnerable false", "slot 0: GOLD_NUGGET x1 \"Money bag\" [Money robbed: 0$]",
                "armour: LEATHER_HELMET x1 \"\" null colour #FF0000", "armour: LEATHER_BOOTS x1 \"\" null colour #FF0000",
                "| Status: Playing | Bank: 0/500 (you: 0) | Robbers: 1/2 | Cops: 1/2");
        has(reply(out, "Carol look"), "slot 0: LEAD x1 \"Handcuffs\"", "armour: LEATHER_CHESTPLATE x1 \"\" null colour #0000FF", "Arrested: 0 (you: 0)");
    }

    @Test
    void aRobberInsideTheBankGainsMoneyEachSecondUntilTheRobbersWin() throws Exception {
        String out = new Host(folder).run(ROBBERY + "Bob look\nstop\n");

        // The first right-click comes from the spawn at 20 64 20, outside the bank area 0 60 0 to
        // 5 70 5, so nothing starts; only the click after the teleport to 2 64 2 does.
        hasNot(reply(out, "wait 1"), "Robbing");
        String robbery = reply(out, "wait 11");
        // The robbery adds 50$ a second to a 500$ bank, so the tenth second shows 500$/500$ and
        // the robbers win inside wait 11.
        has(robbery, "[Bob] title: 50$/500$ | Robbing the bank...", "[Bob] title: 450$/500$", "[Bob] title: 500$/500$", "[Bob] The robbers win!",
                "[Carol] The robbers win!", "[Carol] Money robbed: 500$");
        has(reply(out, "Bob look"), "\"Money bag\" [Money robbed: 500$]");
    }

    @Test
    void aCopWithHandcuffsArrestsTheRobberWhoEscapesAndWithNoRobberLeftTheCopsWin() throws Exception {
        String out = new Host(folder).run(Host.LOBBY + """
                join Dave
                Dave /rvsc join bank1
                wait 3
                Dave /rvsc leave bank1
                Carol tp 21 64 20
                Carol interact Bob
                wait 3
                wait 10
                Carol interact Bob
                wait 3
                stop
                """);

        // Index 0 is the game start with Dave in it; index 1 is the first arrest, with Carol one
        // block from Bob's spawn and Dave already gone.
        String first = Host.replies(out, "wait 3").get(1);
        has(first, "[Carol] title: Arresting... | 1s", "[Bob] title: RUN! | A cop is arresting you", "[Carol] title: ARRESTED | You arrested Bob",
                "[Bob] teleported to world 40 64 40", "[Bob] Carol has arrested Bob!");
        has(reply(out, "wait 10"), "[Bob] title: In jail | Free in 5s - lives: 1", "[Bob] teleported to world 20 64 20", "[Bob] title: ESCAPED | You are free again");
        // After escaping, Bob is back at 20 64 20, so a second arrest from the same spot ends his
        // last life; with no robber left, the cops win with two arrests counted.
        String second = Host.replies(out, "wait 3").get(2);
        has(second, "[Bob] game mode SPECTATOR", "[Bob] teleported to world 10 64 10", "[Bob] title: NO LIVES LEFT", "[Carol] The cops win!",
                "[Carol] Robbers arrested: 2");
    }

    @Test
    void anArrestNeedsACopHoldingTheHandcuffsAndTheRobberStayingClose() throws Exception {
        String out = new Host(folder).run(Host.GAME + """
                Bob interact Carol
                Carol tp 21 64 20
                Carol hold 1
                Carol interact Bob
                wait 3
                Carol hold 0
                Carol interact Bob
                wait 1
                Bob tp 60 64 60
                wait 1
                Carol interact Bob
                wait 4
                stop
                """);

        // Bob is a robber, so his interact starts nothing, and neither does Carol while she holds
        // slot 1 rather than the handcuffs in slot 0; index 1 skips GAME's own wait 3.
        hasNot(reply(out, "Bob interact Carol") + Host.replies(out, "wait 3").get(1), "Arresting");
        // With the handcuffs the arrest starts, but Bob's teleport to 60 64 60 takes him out of
        // reach and the next second reports his escape.
        has(Host.replies(out, "wait 1").get(1), "[Carol] title: ESCAPED | Bob got away");
        // a robber who never comes within reach gets away once the arrest time is over
        has(reply(out, "wait 4"), "[Carol] title: ESCAPED | Bob got away");
        hasNot(out, "You arrested Bob", "[Bob] teleported to world 40 64 40");
    }

    @Test
    void twoRobbersRobTheBankAtOnceEachForTheWholeRobberyTime() throws Exception {
        String out = new Host(folder).run(Host.LOBBY.replace("bank1 500", "bank1 5000") + """
                join Dave
                Dave /rvsc join bank1
                wait 3
                Bob tp 2 64 2
                Bob right-click 3 64 3
                wait 1
                Dave tp 2 64 2
                Dave right-click 3 64 3
                wait 12
                Bob look
                Dave look
                Bob right-click 3 64 3
                wait 1
                Bob /rvsc leave bank1
                wait 2
                stop
                """);

        // Each robber gains 50$ a second for 10 seconds, so both hold 500$ and the 5000$ bank
        // shows 1.0K of 5.0K.
        has(reply(out, "Bob look"), "[Money robbed: 500$]", "Bank: 1.0K/5.0K (you: 500)");
        // Bob's third right-click starts a new robbery from his 1000$ total, so the second wait 1
        // shows 1050$ before his leave stops it.
        has(reply(out, "Dave look"), "[Money robbed: 500$]");
        // the robbery of a robber who leaves stops with him
        has(Host.replies(out, "wait 1").get(1), "[Bob] title: 1050$/5.0K$ | Robbing the bank...");
    }

    @Test
    void aRobberWhoseRobberyOutlastsTheGameRobsAgainInTheNextOne() throws Exception {
        String out = new Host(folder).run(Host.GAME.replace("bank1 500", "bank1 300") + """
                Bob tp 2 64 2
                Bob right-click 3 64 3
                wait 11
                Bob /rvsc join bank1
                Carol /rvsc join bank1
                wait 3
                Bob tp 2 64 2
                Bob right-click 3 64 3
                wait 1
                stop
                """);

        // A 300$ bank at 50$ a second ends the game after six seconds, and Bob goes to the main
        // lobby at 0.5 64 0.5.
        has(reply(out, "wait 11"), "[Bob] The robbers win!", "[Bob] teleported to world 0.5 64 0.5");
        // In the next game his first second shows 50$/300$, so he robs again from zero.
        has(Host.replies(out, "wait 1").get(0), "[Bob] title: 50$/300$ | Robbing the bank...");
    }

    @Test
    void theGameEndsWithRewardsStatsAndEveryoneBackInTheMainLobby() throws Exception {
        Host host = new Host(folder);
        String out = host.run(ROBBERY + """
                wait 5
                Bob look
                balance Bob
                balance Carol
                Bob /rvsc join bank1
                stop
                """);

        String end = reply(out, "wait 11");
        // Splitting on the reward line and taking one off counts how often it appears, so Bob must
        // be paid exactly once; Carol, on the losing side, gets nothing.
        assertEquals(1, end.split("\\[Bob] You have received \\$100.0 for the win of the game.", -1).length - 1);
        hasNot(end, "[Carol] You have received");
        // Within five seconds of the win, both players are back in the main lobby.
        has(reply(out, "wait 5"), "[Bob] teleported to world 0.5 64 0.5", "[Carol] teleported to world 0.5 64 0.5");
        assertEquals("[Bob] at world 0.5 64 0.5, game mode SURVIVAL, invulnerable false, held slot 0", reply(out, "Bob look"));
        assertEquals("[console] balance Bob: 100.0", reply(out, "balance Bob"));
        assertEquals("[console] balance Carol: 0.0", reply(out, "balance Carol"));
        // A new join works after the end and sends Bob to bank1's lobby at 10 64 10.
        has(reply(out, "Bob /rvsc join bank1"), "[Bob] teleported to world 10 64 10");
        YamlConfiguration data = host.yml("data.yml");
        // The 500$ robbed is saved as money, apart from the 100.0 Vault reward in money_vault.
        assertEquals(500, data.getInt("players." + uuid("Bob") + ".money"));
        assertEquals(100.0, data.getDouble("players." + uuid("Bob") + ".money_vault"));
    }

    @Test
    void whenTheLastRobberLeavesTheCopsWinAndTheirArrestsAreSaved() throws Exception {
        Host host = new Host(folder);
        String out = host.run(Host.GAME + "Carol tp 21 64 20\nCarol interact Bob\nwait 3\nBob /rvsc leave bank1\nwait 7\nstop\n");

        // After Bob leaves no robber is left, so the cops win and Carol's single arrest is saved.
        has(reply(out, "wait 7"), "[Carol] The cops win!", "[Carol] teleported to world 0.5 64 0.5");
        assertEquals(1, host.yml("data.yml").getInt("players." + uuid("Carol") + ".arrested"));
    }

    @Test
    void whenTheTimeRunsOutTheGameIsOver() throws Exception {
        String out = new Host(folder).run(Host.GAME + "wait 58\nwait 2\nwait 5\nstop\n");

        // The game runs 60 s from GO!, so after 58 s it is still on and after 2 more it is over.
        hasNot(reply(out, "wait 58"), "The game is over!");
        has(reply(out, "wait 2"), "[Bob] The game is over!", "[Carol] The game is over!");
        has(reply(out, "wait 5"), "[Bob] teleported to world 0.5 64 0.5");
    }

    @Test
    void withNoCopsTheRobbersWinAtOnce() throws Exception {
        String out = new Host(folder).run(Host.LOBBY + """
                Bob right-click
                Bob click 11
                Carol right-click
                Carol click 11
                wait 3
                stop
                """);

        // Click 11 is the robbers' slot, so with no cop at the start the robbers win at once with
        // 0$ robbed.
        has(reply(out, "wait 3"), "[Bob] The robbers win!", "[Bob] Money robbed: 0$");
    }
}
