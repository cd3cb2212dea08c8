package com.brirofen.mymod;

import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.class_1304;
import net.minecraft.class_1661;
import net.minecraft.class_1799;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Partialkeepinv implements ModInitializer {
	public static final String MOD_ID = "partialkeepinv";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/** Loaded once at startup. */
	public static ModConfig CONFIG;

	@Override
	public void onInitialize() {
		// Must run before any death, because the death mixin reads CONFIG without a null check.
		CONFIG = ModConfig.load();

		LOGGER.info("[PartialKeepInv] Loaded — xpPenalty={} levels, armourPenalty={}%",
				CONFIG.xpLevelsLostOnDeath,
				CONFIG.armorDurabilityPenaltyPercent * 100);

		registerRespawnHandler();
	}

	// Order matches the armour offsets 36–39 in KeepInvData (feet, legs, chest, head)
	private static final class_1304[] ARMOR_SLOTS = {
			class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169
	};

	/**
	 * Hooks {@code COPY_FROM}, which fires whenever a player entity is copied.
	 * We only act when {@code alive == false}, i.e. the copy follows a death.
	 */
	private static void registerRespawnHandler() {
		ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> {
			if (alive) return; // Not actually a death — skip.

			// Data exists after every death that passed the gamerule check, even one with no kept
			// items, so XP is restored on this path too.
			KeepInvData data = KeepInvData.get(oldPlayer.method_5667());
			if (data == null) return; // No kept items, nothing to restore.

			class_1661 newInv = newPlayer.method_31548();

			// If the original place is taken, the stack is offered to the inventory, and the third
			// call runs only if that is refused.
			for (Map.Entry<Integer, class_1799> entry : data.keptItems.entrySet()) {
				int slot         = entry.getKey();
				class_1799 stack = entry.getValue();

				// Keys outside 0 to 40 match no branch and are skipped.
				if (slot >= 0 && slot < KeepInvData.ARMOR_START) {
					// Main inventory — restore to original slot, overflow into inventory
					if (newInv.method_5438(slot).method_7960()) {
						newInv.method_5447(slot, stack);
					} else if (!newInv.method_7394(stack)) {
						newPlayer.method_7328(stack, false);
					}

				} else if (slot >= KeepInvData.ARMOR_START && slot < KeepInvData.OFFHAND_SLOT) {
					// Armour — only equip if the slot is vacant after death
					class_1304 eqSlot = ARMOR_SLOTS[slot - KeepInvData.ARMOR_START];
					// Offset minus 36 indexes ARMOR_SLOTS. For example, slot 38 gives index 2, the
					// third entry, matching the order the death mixin used to store it.
					if (newPlayer.method_6118(eqSlot).method_7960()) {
						newPlayer.method_5673(eqSlot, stack);
					} else if (!newInv.method_7394(stack)) {
						newPlayer.method_7328(stack, false);
					}

				} else if (slot == KeepInvData.OFFHAND_SLOT) {
					// Offhand
					if (newPlayer.method_6118(class_1304.field_6171).method_7960()) {
						newPlayer.method_5673(class_1304.field_6171, stack);
					} else if (!newInv.method_7394(stack)) {
						newPlayer.method_7328(stack, false);
					}
				}
			}

			// Restore XP
			newPlayer.field_7520 = data.xpLevel;
			// These are the values after the penalty, computed at death time, not the old player's
			// figures.
			newPlayer.field_7510 = data.xpProgress;

			newPlayer.method_31548().method_5431();
			// Cleared only after the restore, so the next death starts with an empty map.
			KeepInvData.remove(oldPlayer.method_5667());
		});
	}
}
