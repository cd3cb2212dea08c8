// Stand-in for Minecraft's EquipmentSlot: feet, legs, chest, head, offhand, in inventory slots 36-40.
package net.minecraft;

/**
 * Minecraft's EquipmentSlot also has the main hand, so its ordinals differ.
 */
public enum class_1304 {
    field_6166,
    field_6172,
    field_6174,
    field_6169,
    field_6171
}
