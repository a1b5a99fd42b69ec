package org.me.leo_s;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.me.leo_s.Host.has;
import static org.me.leo_s.Host.reply;
import static org.me.leo_s.Host.uuid;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldTest {

    /**
     * Injected per test, so each test starts from an empty folder and sees no other test's files.
     */
    @TempDir
    Path folder;

    @Test
    void aPlayerInAGameCannotBreakPlaceDropMoveItemsHitOrRunOtherCommands() throws Exception {
        // The place at 5 64 5 happens twice: the first, while Bob is in the game, is cancelled,
        // and the second, after he leaves bank1, goes through.
        String out = new Host(folder).run(Host.GAME + """
                Bob break 5 64 5
                Bob place 5 64 5 STONE
                Bob drop
                Bob click 0
                Bob hit Carol
                Bob /spawn
                Bob /rvsc leave bank1
                Bob place 5 64 5 STONE
                show 5 64 5
                stop
                """);

        assertEquals("[Bob] cancelled: BlockBreakEvent", reply(out, "Bob break 5 64 5"));
        // replies gives the answers to every occurrence of the same line in order, so index 0 is
        // the in-game place.
        assertEquals("[Bob] cancelled: BlockPlaceEvent", Host.replies(out, "Bob place 5 64 5 STONE").get(0));
        assertEquals("[Bob] cancelled: PlayerDropItemEvent", reply(out, "Bob drop"));
        assertEquals("[Bob] cancelled: InventoryClickEvent", reply(out, "Bob click 0"));
        assertEquals("[Bob] cancelled: EntityDamageByEntityEvent", reply(out, "Bob hit Carol"));
        // A blocked command gets the plug-in's message first, then the cancellation line, joined
        // by a newline.
        assertEquals("[Bob] You can't use this command in game!\n[Bob] cancelled: PlayerCommandPreprocessEvent", reply(out, "Bob /spawn"));
        has(reply(out, "Bob /rvsc leave bank1"), "[Bob] You have left the arena bank1!");
        // An empty answer means the place after leaving raised nothing, and the show below
        // confirms STONE was set.
        assertEquals("", Host.replies(out, "Bob place 5 64 5 STONE").get(1));
        assertEquals("[console] block 5 64 5: STONE", reply(out, "show 5 64 5"));
    }

    @Test
    void aJoinSignShowsTheArenaJoinsOnClickComesBackAfterARestartAndIsRemovedByBreaking() throws Exception {
        Host host = new Host(folder);
        // The sign is typed as [rvsc]|bank1 and rewritten to four lines: header, arena, players
        // out of 4 and state; Dave's right-click joins him, and after wait 1 the count moves from
        // 0/4 to 1/4.
        String out = host.run(Host.ARENA + """
                join Dave
                Alice sign 1 64 1 [rvsc]|bank1
                show 1 64 1
                Dave right-click 1 64 1
                wait 1
                show 1 64 1
                stop
                """);

        assertEquals("[console] block 1 64 1: OAK_SIGN | [RVSC] | bank1 | 0/4 | Waiting", reply(out, "show 1 64 1"));
        has(reply(out, "Dave right-click 1 64 1"), "[Dave] teleported to world 10 64 10");
        assertEquals("[console] block 1 64 1: OAK_SIGN | [RVSC] | bank1 | 1/4 | Waiting", Host.replies(out, "show 1 64 1").get(1));

        // Dave is gone after the restart, so the 1/4 read here is Bob's command join, showing the
        // sign reloaded from config.yml still updates.
        out = host.run("join Alice op\njoin Bob\nBob /rvsc join bank1\nwait 1\nshow 1 64 1\nAlice break 1 64 1\nstop\n");

        has(out, "Signs tasks started!");
        assertEquals("[console] block 1 64 1: OAK_SIGN | [RVSC] | bank1 | 1/4 | Waiting", reply(out, "show 1 64 1"));
        // Breaking keeps the Signs section but drops the entry keyed by the block's coordinates,
        // 1;64;1.
        assertTrue(host.yml("config.yml").contains("Signs"));
        assertFalse(host.yml("config.yml").contains("Signs.1;64;1"));
    }

    @Test
    void topSignsShowTheRankedPlayerAndFigureFromData() throws Exception {
        Host host = new Host(folder);
        // made and restarted before anybody has stats
        host.run("join Alice op\nAlice sign 3 64 1 [tops]|money|1\nAlice sign 6 64 1 [tops]|money|3\nwait 1\nstop\n");
        host.run("wait 1\nstop\n");
        // Stats go straight into data.yml between runs: Bob leads money with 900 and Carol leads
        // arrested with 5, so each second place is the other player.
        host.write("data.yml", "players:\n  " + uuid("Bob") + ": {money: 900, arrested: 1}\n  " + uuid("Carol") + ": {money: 300, arrested: 5}\n");
        // setblock turns the arrested sign at 2 64 1 into stone before stop, so the next run finds
        // no sign there.
        String out = host.run("""
                join Alice op
                join Bob
                join Carol
                Alice sign 1 64 1 [tops]|money|2
                Alice sign 2 64 1 [tops]|arrested|1
                Alice sign 4 64 1 [tops]|arrested|x
                Alice sign 5 64 1 [tops]|arrested|3
                wait 1
                show 1 64 1
                show 2 64 1
                show 3 64 1
                setblock 2 64 1 STONE
                stop
                """);

        // Rank 2 by money is Carol, 300 after Bob's 900; money figures get a $ suffix, arrested
        // ones do not.
        assertEquals("[console] block 1 64 1: OAK_SIGN | [TOPS] | 2# Top Money | Carol | 300$", reply(out, "show 1 64 1"));
        assertEquals("[console] block 2 64 1: OAK_SIGN | [TOPS] | 1# Top Arrested | Carol | 5", reply(out, "show 2 64 1"));
        // its rank was still on the third line at the restart
        assertEquals("[console] block 3 64 1: OAK_SIGN | [TOPS] | 1# Top Money | Bob | 900$", reply(out, "show 3 64 1"));
        // A non-numeric rank such as x is rejected with this console message, and the next
        // assertion shows the sign was not saved.
        assertEquals("[console] [RobbersVSCops] This top position not exist!", reply(out, "Alice sign 4 64 1 [tops]|arrested|x"));
        assertFalse(host.yml("config.yml").contains("Signs.4;64;1"));

        // a restart keeps an edited tops message and skips the sign that is no longer there
        Files.writeString(host.file("messages.yml"), Files.readString(host.file("messages.yml")).replace("Top Money", "Richest"));
        out = host.run("wait 1\nshow 1 64 1\nstop\n");
        has(out, "Signs tasks started!");
        // Only the title changes; rank, player and figure are recomputed as before, giving 2#,
        // Carol and 300$.
        assertEquals("[console] block 1 64 1: OAK_SIGN | [TOPS] | 2# Richest | Carol | 300$", reply(out, "show 1 64 1"));
    }
}
