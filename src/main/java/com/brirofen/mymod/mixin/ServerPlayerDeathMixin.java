package com.brirofen.mymod.mixin;

import com.brirofen.mymod.KeepInvData;
import com.brirofen.mymod.ModConfig;
import com.brirofen.mymod.Partialkeepinv;

import net.minecraft.class_1282;
import net.minecraft.class_1304;
import net.minecraft.class_1661;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_2480;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Intercepts player death.
 *
 * Uses {@code @Inject(HEAD)} on the death method so it runs BEFORE the inventory
 * is dropped, while the inventory contents can still be read and modified.
 *
 * Partial keep rules
 * ------------------
 * KEPT  (placed into {@link KeepInvData#keptItems}):
 *   – Block items whose block is a shulker box block (including subclasses)
 *   – Items with maxStackSize == 1  (non-stackable / unique items)
 *   – IDs present in {@link ModConfig#keepWhitelist}
 *
 * DROPPED (everything else).
 *
 * Penalties
 * ---------
 * • XP: {@link ModConfig#xpLevelsLostOnDeath} levels are deducted.
 * • Armour: every kept armour piece takes
 *   {@link ModConfig#armorDurabilityPenaltyPercent} of its max durability in damage.
 */
@Mixin(class_3222.class)
public abstract class ServerPlayerDeathMixin {

    /**
     * HEAD runs before vanilla drops anything, so stacks cleared here are held only in KeepInvData
     * until respawn.
     */
    @Inject(method = "method_6078", at = @At("HEAD"))
    private void onDie(class_1282 damageSource, CallbackInfo ci) {
        class_3222 player = (class_3222) (Object) this;

        // If the level is not a class_3218, nothing is recorded and vanilla handles the death
        // unchanged.
        if (!(player.method_51469() instanceof class_3218 serverLevel)) return;

        // Respect vanilla keepInventory gamerule — nothing to do if it is on
        if ((Boolean) serverLevel.method_64395().method_76185(class_1928.field_19389)) return;

        ModConfig config = Partialkeepinv.CONFIG;
        // Created even when nothing is kept, so the XP values below always reach the respawn
        // handler.
        KeepInvData data = KeepInvData.getOrCreate(player.method_5667());
        class_1661 inv   = player.method_31548();

        // ---- main inventory (slots 0–35) --------------------------------
        for (int i = 0; i < KeepInvData.ARMOR_START; i++) {
            class_1799 stack = inv.method_5438(i);
            if (stack.method_7960()) continue;

            if (shouldKeep(stack, config)) {
                data.keptItems.put(i, stack.method_7972());
                // Only the stored copy survives, because the live slot is emptied here.
                inv.method_5447(i, class_1799.field_8037);  // prevent vanilla from dropping it
            }
        }

        // ---- armour slots -----------------------------------------------
        class_1304[] armorSlots = {
                class_1304.field_6166, class_1304.field_6172,
                class_1304.field_6174, class_1304.field_6169
        };
        // This order must match ARMOR_SLOTS in Partialkeepinv, or restored pieces would land in
        // the wrong equipment slot.
        for (int i = 0; i < armorSlots.length; i++) {
            class_1304 eqSlot = armorSlots[i];
            class_1799 stack  = player.method_6118(eqSlot);
            if (stack.method_7960()) continue;

            if (shouldKeep(stack, config)) {
                class_1799 copy = stack.method_7972();
                // The penalty applies only to pieces in the armour slots. Armour carried in the
                // main inventory or offhand keeps its current wear.
                applyDurabilityPenalty(copy, config);
                data.keptItems.put(KeepInvData.ARMOR_START + i, copy);
                player.method_5673(eqSlot, class_1799.field_8037);
            }
        }

        // ---- offhand ----------------------------------------------------
        class_1799 offhand = player.method_6118(class_1304.field_6171);
        if (!offhand.method_7960() && shouldKeep(offhand, config)) {
            data.keptItems.put(KeepInvData.OFFHAND_SLOT, offhand.method_7972());
            player.method_5673(class_1304.field_6171, class_1799.field_8037);
        }

        // ---- XP penalty -------------------------------------------------
        int newLevel = Math.max(0, player.field_7520 - config.xpLevelsLostOnDeath);
        // Example with a penalty of 3: level 5 gives 2, and level 2 gives 0.
        data.xpLevel    = newLevel;
        // Progress within the level carries over unless the level dropped to 0.
        data.xpProgress = (newLevel == 0) ? 0f : player.field_7510;

        // Zero the live values so vanilla drops no experience for them
        player.field_7520 = 0;
        player.field_7510 = 0f;
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    private static boolean shouldKeep(class_1799 stack, ModConfig config) {
        // Rules are checked in order and the first match keeps the stack. The whitelist lookup
        // runs only when neither earlier rule applies.
        class_1792 item = stack.method_7909();

        // Rule 1 — any shulker box block item (covers subclasses)
        if (item instanceof class_1747 blockItem && blockItem.method_7711() instanceof class_2480) {
            return true;
        }

        // Rule 2 — non-stackable items
        if (stack.method_7914() == 1) return true;

        // Rule 3 — explicit whitelist
        String itemId = class_7923.field_41178.method_10221(item).toString();
        // This is an exact match on the full namespaced ID such as "minecraft:bundle", so an entry
        // without its namespace never matches.
        return config.keepWhitelist.contains(itemId);
    }

    /**
     * Adds a durability penalty, a fraction of max durability, to an item
     * that has been kept.
     */
    private static void applyDurabilityPenalty(class_1799 stack, ModConfig config) {
        // Stacks failing this check keep their damage unchanged.
        if (!stack.method_7963()) return;

        int maxDurability = stack.method_7936();
        // Rounds up so any positive fraction costs at least 1. For example, max 55 at 0.03 gives
        // 1.65, which becomes 2.
        int penalty       = (int) Math.ceil(maxDurability * config.armorDurabilityPenaltyPercent);
        int newDamage     = stack.method_7919() + penalty;

        // Never allow the stack to break outright; leave it with 1 durability at most worn
        if (newDamage >= maxDurability) {
            newDamage = maxDurability - 1;
        }

        stack.method_7974(newDamage);
    }
}
