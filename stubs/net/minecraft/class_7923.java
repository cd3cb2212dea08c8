// Stand-in for Minecraft's Registries: the item registry, with the items the console can give.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_7923 {
    public static final class_7923 field_41178 = new class_7923();

    public final Map<String, class_1792> items = new HashMap<>();

    private class_7923() {
        items.put("minecraft:dirt", new class_1792(64, 0));
        items.put("minecraft:ender_chest", new class_1747(new class_2248(), 64));
        items.put("minecraft:shulker_box", new class_1747(new class_2480(), 1));
        items.put("minecraft:diamond_sword", new class_1792(1, 1561));
        items.put("minecraft:diamond_chestplate", new class_1792(1, 528));
        items.put("minecraft:shield", new class_1792(1, 336));
    }

    public String method_10221(class_1792 item) {
        for (Map.Entry<String, class_1792> entry : items.entrySet()) {
            if (entry.getValue() == item) return entry.getKey();
        }
        // Unregistered items give null here; Minecraft's defaulted item registry returns its
        // default id.
        return null;
    }
}
