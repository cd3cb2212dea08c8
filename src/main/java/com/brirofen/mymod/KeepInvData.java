package com.brirofen.mymod;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1799;

/**
 * Per-player storage that survives death and is consumed on respawn.
 *
 * Slot convention (same as the player inventory):
 *   0–35  → main inventory (0–8 hotbar, 9–35 rest)
 *   36–39 → armour   (feet=36, legs=37, chest=38, head=39)
 *   40    → offhand
 */
public class KeepInvData {

    // ---- offsets within PlayerInventory --------------------------------
    public static final int ARMOR_START   = 36;
    /**
     * Offhand follows the four armour offsets, so the respawn handler can treat 36 to 39 as armour
     * and exactly 40 as offhand.
     */
    public static final int OFFHAND_SLOT  = 40;

    // ---- state kept across death ----------------------------------------
    public final Map<Integer, class_1799> keptItems = new HashMap<>();
    public int   xpLevel    = 0;
    public float xpProgress = 0f;

    // ---- global registry ------------------------------------------------
    private static final ConcurrentHashMap<UUID, KeepInvData> REGISTRY = new ConcurrentHashMap<>();

    public static KeepInvData getOrCreate(UUID playerId) {
        // Returns the existing instance if one is already registered, so a second death before
        // respawn adds to the same map. Stacks in the same slot are replaced, and other stacks
        // stay.
        return REGISTRY.computeIfAbsent(playerId, k -> new KeepInvData());
    }

    /** Returns null if no death data exists for this player. */
    public static KeepInvData get(UUID playerId) {
        return REGISTRY.get(playerId);
    }

    /**
     * Called once the data has been restored, so each kept stack is handed back only once.
     */
    public static void remove(UUID playerId) {
        REGISTRY.remove(playerId);
    }
}
