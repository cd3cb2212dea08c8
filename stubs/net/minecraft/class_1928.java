// Stand-in for Minecraft's GameRules: named rules, keepInventory off by default.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
    public static final String field_19389 = "keepInventory";

    public final Map<String, Object> rules = new HashMap<>(Map.of(field_19389, false));

    public Object method_76185(String rule) { return rules.get(rule); }
}
