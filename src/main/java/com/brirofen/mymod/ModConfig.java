package com.brirofen.mymod;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * All tunable values for partialkeepinv.
 * Deserialised from / written to {@code config/partialkeepinv.json}.
 */
public class ModConfig {

    private static final Gson GSON        = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved when the class loads, so FabricLoader must be available before ModConfig is first
     * used.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("partialkeepinv.json");

    // ------------------------------------------------------------------
    // Fields with defaults
    // ------------------------------------------------------------------

    /** Number of XP levels to deduct on death. */
    public int   xpLevelsLostOnDeath        = 3;

    /**
     * Fraction of max durability subtracted from kept armour pieces on death.
     * e.g. 0.03 → 3 % of max durability counted as used.
     */
    public double armorDurabilityPenaltyPercent = 0.03;

    /**
     * Namespaced item IDs that are always kept, regardless of other rules.
     */
    public List<String> keepWhitelist = Arrays.asList(
            "minecraft:ender_chest",
            "minecraft:bundle"
    );

    // ------------------------------------------------------------------
    // Load / save
    // ------------------------------------------------------------------

    public static ModConfig load() {
        File file = CONFIG_PATH.toFile();

        if (file.exists()) {
            try (Reader r = new FileReader(file)) {
                // Gson builds the object through the no-arg constructor, so keys missing from the
                // JSON keep their declared defaults.
                ModConfig cfg = GSON.fromJson(r, ModConfig.class);
                // An empty file gives null here and falls through to the defaults.
                if (cfg != null) return cfg;
            } catch (IOException | JsonParseException e) {
                Partialkeepinv.LOGGER.error("[PartialKeepInv] Failed to read config, using defaults", e);
            }
        }

        // Config doesn't exist yet (or could not be read / was empty) — write defaults
        ModConfig defaults = new ModConfig();
        // After a read or parse failure this overwrites the existing file with defaults, so the
        // hand-edited contents are lost.
        defaults.save();
        return defaults;
    }

    public void save() {
        try (Writer w = new FileWriter(CONFIG_PATH.toFile())) {
            GSON.toJson(this, w);
        } catch (IOException e) {
            // Only logged; load() still returns usable defaults in memory.
            Partialkeepinv.LOGGER.error("[PartialKeepInv] Failed to save config", e);
        }
    }
}
