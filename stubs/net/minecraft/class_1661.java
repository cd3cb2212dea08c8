// Stand-in for Minecraft's PlayerInventory: 41 slots, 0-35 main, 36-39 armour feet to head, 40 offhand.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    private final class_1799[] slots = new class_1799[41];

    public class_1661() { Arrays.fill(slots, class_1799.field_8037); }

    public class_1799 method_5438(int slot) { return slots[slot]; }

    public void method_5447(int slot, class_1799 stack) { slots[slot] = stack; }

    /** Puts the stack in the first empty main slot; false when there is none. */
    public boolean method_7394(class_1799 stack) {
        for (int i = 0; i < 36; i++) {
            if (slots[i].method_7960()) {
                slots[i] = stack;
                return true;
            }
        }
        return false;
    }

    /** Nothing to sync in the stand-in. */
    public void method_5431() { }
}
