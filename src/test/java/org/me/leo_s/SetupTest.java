/*
 * Checks how the plugin boots from its files and how the admin commands write arenas. It covers
 * loading a hand-written arenas.yml and data.yml, completing an older config.yml, saving balances
 * at shutdown, and the create, delete and enabled commands with their refusals. Files under
 * plugins/RobbersVSCops are written before the run and read back with YamlConfiguration after
 * stop, so what is read is what the plugin left on disk.
 */
package org.me.leo_s;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.me.leo_s.Host.has;
import static org.me.leo_s.Host.uuid;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SetupTest {

    @TempDir
    Path folder;

    @Test
    void startLoadsFilesArenasAndBalancesAndSavesBalancesOnDisable() throws Exception {
        Host host = new Host(folder);
        // This arena has 6 places and 3 per team, unlike Host.ARENA's 4 and 2, so the sidebar
        // check below shows the numbers came from this file.
        host.write("arenas.yml", """
                Arenas:
                  bank1:
                    Robbers: {max_players: 3}
                    Cops: {max_players: 3}
                    max_players: 6
                    min_players: 2
                    time: 60
                    time_to_start: 3
                    enabled: true
                    max_money: 500
                    lobby: {world: world, x: 10, y: 64, z: 10, yaw: 0, pitch: 0}
                    spawn_robbers: {world: world, x: 20, y: 64, z: 20}
                    spawn_cops: {world: world, x: 30, y: 64, z: 30}
                    spawn_arrest: {world: world, x: 40, y: 64, z: 40}
                    spawn_bank: {pos1: {x: 0, y: 60, z: 0}, pos2: {x: 5, y: 70, z: 5}}
                """);
        // Bob's 250 is loaded into the Vault balance at boot, so the console read-out below gives
        // 250.0 without any give.
        host.write("data.yml", "players:\n  " + uuid("Bob") + ":\n    money_vault: 250\n");
        // a config.yml from a version before vault-support
        host.write("config.yml", Files.readString(Path.of("src/main/resources/config.yml")).replace("vault-support: true", ""));

        String out = host.run("join Bob\nBob /rvsc join bank1\nwait 1\nBob look\nbalance Bob\nstop\n");

        // The boot logs each loading step and counts the one game it found in arenas.yml.
        has(out, "Dependency WorldEdit loaded!", "Files loaded!", "Commands loaded!", "Events loaded!", "Game bank1 loaded", "1 games loaded!",
                "[Bob] teleported to world 10 64 10", "Players: 1/6 | Robbers: 0/3 | Cops: 0/3", "balance Bob: 250.0");
        // The shutdown writes the balance back as a double, 250.0.
        assertTrue(Files.readString(host.file("data.yml")).contains("money_vault: 250.0"), "onDisable writes the balances back");
        // The vault-support key removed from config.yml comes back as true after boot.
        assertTrue(host.yml("config.yml").getBoolean("vault-support"), "the start saves the setting it adds");
    }

    @Test
    void adminSetupWritesEveryPartOfTheArena() throws Exception {
        Host host = new Host(folder);
        String out = host.run(Host.ARENA + "stop\n");

        has(out, "[Alice] The main lobby has been set!", "[Alice] The arena bank1 has been created!", "[Alice] The lobby of the arena bank1 has been set!",
                "[Alice] The robbers spawn of the arena bank1 has been set!", "[Alice] The cops spawn of the arena bank1 has been set!",
                "[Alice] The jail of the arena bank1 has been set!", "[Alice] The bank of the arena bank1 has been set!",
                "[Alice] The max money of the arena bank1 is now 500$!", "[Alice] The arena bank1 has been enabled!");
        // The main lobby goes to config.yml under Lobby, not to arenas.yml.
        assertEquals(0.5, host.yml("config.yml").getDouble("Lobby.x"));
        YamlConfiguration arenas = host.yml("arenas.yml");
        String a = "Arenas.bank1.";
        assertEquals(4, arenas.getInt(a + "max_players"));
        assertEquals(2, arenas.getInt(a + "min_players"));
        // Each team cap is half of max_players: 4 places give 2 robbers and 2 cops.
        assertEquals(2, arenas.getInt(a + "Robbers.max_players"));
        assertEquals(2, arenas.getInt(a + "Cops.max_players"));
        assertEquals(60, arenas.getInt(a + "time"));
        assertEquals(3, arenas.getInt(a + "time_to_start"));
        assertEquals(10.0, arenas.getDouble(a + "lobby.x"));
        assertEquals(20.0, arenas.getDouble(a + "spawn_robbers.z"));
        assertEquals(30.0, arenas.getDouble(a + "spawn_cops.x"));
        assertEquals(40.0, arenas.getDouble(a + "spawn_arrest.x"));
        // The selection 0 60 0 to 5 70 5 is stored as its two corners, pos1 and pos2.
        assertEquals(60, arenas.getInt(a + "spawn_bank.pos1.y"));
        assertEquals(5, arenas.getInt(a + "spawn_bank.pos2.z"));
        assertEquals(500, arenas.getInt(a + "max_money"));
        assertTrue(arenas.getBoolean(a + "enabled"));
    }

    @Test
    void deleteRemovesADisabledArenaAndRefusesAnEnabledOne() throws Exception {
        Host host = new Host(folder);
        String out = host.run(Host.ARENA + """
                Alice /rvsc create bank2 2 2 60 3
                Alice /rvsc delete bank2
                Alice /rvsc delete bank1
                Alice /rvsc delete bank2
                stop
                """);

        // bank2 is created but not enabled, so it can be deleted; bank1 is enabled and refused;
        // the second delete of bank2 finds nothing.
        has(out, "[Alice] The arena bank2 has been deleted!", "[Alice] You can't delete an enabled arena!", "[Alice] The arena bank2 does not exist!");
        assertFalse(host.yml("arenas.yml").contains("Arenas.bank2"));
        assertTrue(host.yml("arenas.yml").contains("Arenas.bank1"));
    }

    @Test
    void createRefusesWithoutMainLobbyOrWithBadNumbers() throws Exception {
        String out = new Host(folder).run("""
                join Alice op
                Alice /rvsc create a 4 2 60 3
                Alice /rvsc setmainlobby
                Alice /rvsc create a 3 2 60 3
                Alice /rvsc create a 0 2 60 3
                Alice /rvsc create a 4 1 60 3
                Alice /rvsc create a four 2 60 3
                Alice /rvsc create a 4 2
                stop
                """);

        // Before setmainlobby, create is refused even with good numbers.
        assertEquals("[Alice] The main lobby is not set! Use /rvsc setmainlobby", Host.reply(out, "Alice /rvsc create a 4 2 60 3"));
        // 3 is odd and 0 is not above 0, so both fail the even-number rule; min 1 is under 2,
        // "four" is no number, and too few arguments give the usage.
        assertEquals("[Alice] The max players must be an even number greater than 0!", Host.reply(out, "Alice /rvsc create a 3 2 60 3"));
        assertEquals("[Alice] The max players must be an even number greater than 0!", Host.reply(out, "Alice /rvsc create a 0 2 60 3"));
        assertEquals("[Alice] The min players of the arena a must be at least 2!", Host.reply(out, "Alice /rvsc create a 4 1 60 3"));
        assertEquals("[Alice] Please enter a valid number!", Host.reply(out, "Alice /rvsc create a four 2 60 3"));
        assertEquals("[Alice] Usage: /rvsc create <arena> <max_players> <min_players> <time> <time_to_start>", Host.reply(out, "Alice /rvsc create a 4 2"));
        // None of these attempts created an arena.
        Host.hasNot(out, "has been created");
    }

    @Test
    void enabledRefusesUntilEverySettingIsSet() throws Exception {
        String out = new Host(folder).run("""
                join Alice op
                Alice /rvsc setmainlobby
                Alice /rvsc enabled nope
                Alice /rvsc create bank1 4 2 60 3
                Alice /rvsc enabled bank1
                Alice /rvsc setlobby bank1
                Alice /rvsc enabled bank1
                Alice /rvsc spawnrobbers bank1
                Alice /rvsc enabled bank1
                Alice /rvsc spawncops bank1
                Alice /rvsc enabled bank1
                Alice select 0 60 0 5 70 5
                Alice /rvsc spawnbank bank1
                Alice /rvsc enabled bank1
                Alice /rvsc spawnarrest bank1
                Alice /rvsc enabled bank1
                Alice /rvsc money bank1 500
                Alice /rvsc enabled bank1
                Alice /rvsc enabled bank1
                stop
                """);

        assertEquals("[Alice] The arena nope does not exist!", Host.reply(out, "Alice /rvsc enabled nope"));
        // Each enabled call before the last two names the one setting it found missing, checked in
        // the order lobby, robbers spawn, cops spawn, bank, jail, max money; once all are set the
        // arena is enabled, and a repeat says it already is.
        assertEquals(List.of("[Alice] The lobby of this arena is not set!", "[Alice] The robbers spawn of this arena is not set!",
                "[Alice] The cops spawn of this arena is not set!", "[Alice] The bank of this arena is not set!", "[Alice] The jail of this arena is not set!",
                "[Alice] The max money of this arena is not set!", "[Alice] The arena bank1 has been enabled!", "[Alice] The arena bank1 is already enabled!"),
                Host.replies(out, "Alice /rvsc enabled bank1"));
    }
}
