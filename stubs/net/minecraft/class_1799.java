// Stand-in for Minecraft's ItemStack: an item, a count and the damage taken.
package net.minecraft;

public class class_1799 {
    /**
     * The item is null here, so the getters that read the item throw; Minecraft's empty stack
     * holds air.
     */
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private final int count;
    private int damage;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() { return item == null || count <= 0; }

    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        return copy;
    }

    public class_1792 method_7909() { return item; }

    public int method_7914() { return item.maxCount; }

    public boolean method_7963() { return item.maxDamage > 0; }

    public int method_7936() { return item.maxDamage; }

    public int method_7919() { return damage; }

    public void method_7974(int damage) { this.damage = damage; }

    @Override
    public String toString() { return count + " " + class_7923.field_41178.method_10221(item) + " damage " + damage; }
}
