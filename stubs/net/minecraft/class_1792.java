// Stand-in for Minecraft's Item: its stack size and durability (0 when it takes no damage).
package net.minecraft;

public class class_1792 {
    final int maxCount;
    final int maxDamage;

    public class_1792(int maxCount, int maxDamage) {
        this.maxCount = maxCount;
        this.maxDamage = maxDamage;
    }
}
