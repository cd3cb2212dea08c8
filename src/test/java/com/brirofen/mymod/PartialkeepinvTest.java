/*
 * End-to-end tests that start the launcher in a child JVM on the test's own class path, type
 * console commands into its standard input and compare what it prints. run works in a per-test
 * temporary folder, so each test gets its own config folder, and fails on a non-zero exit. console
 * strips log lines so assertions see only command output. The tests cover the default config file
 * and its rewriting, death with and without keepInventory, settings read from the file, and the
 * client side's mixin.
 */
package com.brirofen.mymod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PartialkeepinvTest {

    /**
     * A fresh folder for each test and the child's working directory, so a config file written by
     * one test never reaches another.
     */
    @TempDir
    Path dir;

    /** Starts the server as the README does, in a folder of its own, and types the lines separated by "; ". */
    private String run(String side, String input) throws Exception {
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dmixin.debug.verbose=true",
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.launch.Launcher", side)
                .directory(dir.toFile()).redirectErrorStream(true).start();
        // Each "; " becomes a line break, giving the console one command per line.
        server.getOutputStream().write(input.replace("; ", "\n").getBytes());
        // Closing stdin ends the server's read loop; without it the child would never exit and
        // waitFor would block.
        server.getOutputStream().close();
        // Output is read to the end before waitFor, since a child stuck on a full output pipe
        // would never finish.
        String out = new String(server.getInputStream().readAllBytes());
        assertEquals(0, server.waitFor(), out);
        return out;
    }

    /** The console's output, without the log lines. */
    private String console(String input) throws Exception {
        return run("server", input).lines().filter(line -> !line.matches("(\\[|/\\*).*")).collect(Collectors.joining("\n", "", "\n"));
    }

    @Test
    void startWritesDefaultSettings() throws Exception {
        assertTrue(run("server", "").contains("xpPenalty=3 levels, armourPenalty=3.0%"));
        Path config = dir.resolve("config/partialkeepinv.json");
        String defaults = """
                {
                  "xpLevelsLostOnDeath": 3,
                  "armorDurabilityPenaltyPercent": 0.03,
                  "keepWhitelist": [
                    "minecraft:ender_chest",
                    "minecraft:bundle"
                  ]
                }""";
        assertEquals(defaults, Files.readString(config));

        // An empty file and an unparsable one must both be overwritten with the defaults on the
        // next start.
        for (String broken : new String[] {"", "{"}) {
            Files.writeString(config, broken);
            run("server", "");
            assertEquals(defaults, Files.readString(config));
        }
    }

    @Test
    void deathKeepsSomeItemsAndTakesPenalties() throws Exception {
        String kept = """
                Respawned
                0: 1 minecraft:diamond_sword damage 0
                2: 5 minecraft:ender_chest damage 0
                3: 1 minecraft:shulker_box damage 0
                38: 1 minecraft:diamond_chestplate damage %d
                40: 1 minecraft:shield damage 0
                XP level %s
                """;
        // Chestplate: 3% of 528 durability is 15.84, taken as 16, so damage goes 100 → 116 → 132.
        // XP 10 − 3 = 7 keeps progress 0.5, while 2 − 3 stops at level 0 with progress reset. Only
        // the dirt drops, and nothing drops on the second death.
        assertEquals("Dropped 10 minecraft:dirt damage 0\n" + kept.formatted(116, "7 progress 0.5") + kept.formatted(132, "0 progress 0.0"),
                console("give 0 minecraft:diamond_sword; give 1 minecraft:dirt 10; give 2 minecraft:ender_chest 5; "
                        + "give 3 minecraft:shulker_box; give 38 minecraft:diamond_chestplate 1 100; give 40 minecraft:shield; "
                        + "xp 10 0.5; kill; inventory; xp 2 0.5; kill; inventory"));
    }

    @Test
    void keepInventoryLeavesDeathToVanilla() throws Exception {
        assertEquals("""
                Respawned
                1: 10 minecraft:dirt damage 0
                38: 1 minecraft:diamond_chestplate damage 100
                XP level 10 progress 0.5
                """, console("gamerule keepInventory true; give 1 minecraft:dirt 10; "
                + "give 38 minecraft:diamond_chestplate 1 100; xp 10 0.5; kill; inventory"));
    }

    @Test
    void settingsComeFromTheFile() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/partialkeepinv.json"),
                "{\"xpLevelsLostOnDeath\": 5, \"armorDurabilityPenaltyPercent\": 0.5, \"keepWhitelist\": [\"minecraft:dirt\"]}");
        // Half of 528 is 264, and 300 + 264 would pass 528, so damage stops at 527. The file's
        // list replaces the default one, so the dirt stays and the ender chest drops.
        assertEquals("""
                Dropped 5 minecraft:ender_chest damage 0
                Respawned
                1: 10 minecraft:dirt damage 0
                38: 1 minecraft:diamond_chestplate damage 527
                XP level 5 progress 0.0
                """, console("give 1 minecraft:dirt 10; give 2 minecraft:ender_chest 5; "
                + "give 38 minecraft:diamond_chestplate 1 300; xp 10; kill; inventory"));
    }

    @Test
    void clientStartAppliesClientMixin() throws Exception {
        String out = run("client", "kill");
        // This line appears only because run passes -Dmixin.debug.verbose=true.
        assertTrue(out.contains("Mixing client.ExampleClientMixin"), out);
        assertTrue(out.endsWith("Respawned\n"), out);
    }
}
