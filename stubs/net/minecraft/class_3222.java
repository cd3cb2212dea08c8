// Stand-in for Minecraft's ServerPlayerEntity: equipment in inventory slots 36-40, and vanilla's death.
package net.minecraft;

import java.util.UUID;

public class class_3222 {
    public int field_7520;
    public float field_7510;

    private final UUID uuid;
    private final class_3218 world;
    private final class_1661 inventory = new class_1661();

    public class_3222(UUID uuid, class_3218 world) {
        this.uuid = uuid;
        this.world = world;
    }

    public UUID method_5667() { return uuid; }

    public class_1661 method_31548() { return inventory; }

    public class_1937 method_51469() { return world; }

    public class_1799 method_6118(class_1304 slot) { return inventory.method_5438(36 + slot.ordinal()); }

    public void method_5673(class_1304 slot, class_1799 stack) { inventory.method_5447(36 + slot.ordinal(), stack); }

    /**
     * Only prints; Minecraft spawns an item entity.
     */
    public void method_7328(class_1799 stack, boolean retainOwnership) { System.out.println("Dropped " + stack); }

    /** Death: unless keepInventory is on, drops all that is left in the inventory and the XP still held. */
    public void method_6078(class_1282 source) {
        if ((Boolean) world.method_64395().method_76185(class_1928.field_19389)) return;
        for (int i = 0; i < 41; i++) {
            if (!inventory.method_5438(i).method_7960()) method_7328(inventory.method_5438(i), true);
            inventory.method_5447(i, class_1799.field_8037);
        }
        if (field_7520 > 0 || field_7510 > 0) System.out.println("Dropped XP of level " + field_7520);
    }
}
