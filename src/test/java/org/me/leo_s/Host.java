package org.me.leo_s;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;

import standin.StandInServer;

// Boots the plug-in's classes on the stand-in server in one folder, as the console does
final class Host {

    // Alice (op) sets up bank1: 4 players, min 2, 60 s, 3 s to start, bank 0 60 0 - 5 70 5 with a gold block, 500$
    static final String ARENA = """
            join Alice op
            Alice /rvsc setmainlobby
            Alice /rvsc create bank1 4 2 60 3
            Alice tp 10 64 10
            Alice /rvsc setlobby bank1
            Alice tp 20 64 20
            Alice /rvsc spawnrobbers bank1
            Alice tp 30 64 30
            Alice /rvsc spawncops bank1
            Alice tp 40 64 40
            Alice /rvsc spawnarrest bank1
            Alice select 0 60 0 5 70 5
            Alice /rvsc spawnbank bank1
            Alice /rvsc money bank1 500
            Alice /rvsc enabled bank1
            setblock 3 64 3 GOLD_BLOCK
            """;

    // Bob and Carol join bank1, and its countdown begins
    static final String LOBBY = ARENA + """
            join Bob
            join Carol
            Bob /rvsc join bank1
            Carol /rvsc join bank1
            """;

    // bank1 starts: Bob robber at 20 64 20, Carol cop at 30 64 30
    static final String GAME = LOBBY + "wait 3\n";

    final Path folder;

    Host(Path folder) {
        this.folder = folder;
    }

    String run(String lines) throws IOException {
        // Classes are loaded from target/classes, so the main code must be compiled before these
        // tests run.
        return check(StandInServer.run(folder.toFile(), new File("target/classes"), lines));
    }

    // The same boot, reading through the given reader (a test that edits files between lines)
    String run(BufferedReader lines) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        StandInServer.run(folder.toFile(), new File("target/classes"), lines, new PrintStream(bytes, true, StandardCharsets.UTF_8));
        return check(bytes.toString(StandardCharsets.UTF_8));
    }

    private static String check(String out) {
        // Any output that contains "Exception" fails the test, even a stack trace the plugin only
        // logs.
        assertFalse(out.contains("Exception"), out);
        return out;
    }

    Path file(String name) {
        // Plugin files sit under plugins/RobbersVSCops inside the server folder.
        return folder.resolve("plugins/RobbersVSCops/" + name);
    }

    void write(String name, String text) throws IOException {
        // Creating the folder first lets a test put files in place before the plugin's first
        // start.
        Files.createDirectories(file(name).getParent());
        Files.writeString(file(name), text);
    }

    YamlConfiguration yml(String name) throws IOException {
        YamlConfiguration yml = new YamlConfiguration();
        yml.load(file(name).toFile());
        return yml;
    }

    static String uuid(String name) {
        // This is the name-based UUID for "OfflinePlayer:" plus the name, which Bukkit gives
        // players in offline mode, so data can be keyed by name.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    static void has(String out, String... lines) {
        for (String line : lines) assertTrue(out.contains(line), "missing: " + line + "\n" + out);
    }

    static void hasNot(String out, String... lines) {
        for (String line : lines) assertFalse(out.contains(line), "unexpected: " + line + "\n" + out);
    }

    // What was printed in reply to each time the console line was read
    static List<String> replies(String out, String line) {
        List<String> replies = new ArrayList<>();
        // Output is split at each "\n> " prompt, so every part begins with the console line that
        // was read.
        for (String part : out.split("\n> ")) {
            // Only an exact match or a match followed by a newline counts, so "Bob look" does not
            // match a longer line. The reply is whatever follows, stripped.
            if (part.equals(line) || part.startsWith(line + "\n")) replies.add(part.substring(line.length()).strip());
        }
        // A line that was never read fails the test instead of giving an empty list.
        assertFalse(replies.isEmpty(), "no line " + line);
        return replies;
    }

    static String reply(String out, String line) {
        // Only the first occurrence is returned. Use replies() for later ones.
        return replies(out, line).get(0);
    }
}
