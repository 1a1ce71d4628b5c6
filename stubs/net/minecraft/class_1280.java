package net.minecraft;

/**
 * Stand-in for the game's damage arithmetic: armor and protection reductions.
 */
public class class_1280 {
    public static float method_5496(float damage, float armor, float armorToughness) {
        return damage * (1 - Math.min(20F, Math.max(armor / 5, armor - damage / (2 + armorToughness / 4))) / 25);
    }

    public static float method_5497(float damageDealt, float protection) {
        return damageDealt * (1 - Math.min(20F, Math.max(0F, protection)) / 25);
    }
}
