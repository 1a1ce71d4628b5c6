/*
 * Unlike the game's entity, this never refuses a hit: method_5643 always returns true after
 * applying armor, protection and absorption.
 */
package net.minecraft;

/**
 * Stand-in for the game's living entity: health, absorption, armor, toughness and protection.
 */
public class class_1309 {
    private float health;
    private float absorption;
    protected final float armor;
    protected final float toughness;
    protected final float protection;

    public class_1309(float health, float absorption, float armor, float toughness, float protection) {
        this.health = health;
        this.absorption = absorption;
        this.armor = armor;
        this.toughness = toughness;
        this.protection = protection;
    }

    public float method_6067() {
        return absorption;
    }

    public void method_6073(float amount) {
        absorption = amount;
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = health;
    }

    public void method_6025(float amount) {
        if (method_6032() > 0) method_6033(method_6032() + amount);
    }

    public boolean method_5643(class_1282 source, float amount) {
        method_6074(source, amount);
        return true;
    }

    protected void method_6074(class_1282 source, float amount) {
        float damage = class_1280.method_5497(class_1280.method_5496(amount, armor, toughness), protection);
        float left = Math.max(damage - method_6067(), 0);
        method_6073(method_6067() - (damage - left));
        method_6033(method_6032() - left);
    }
}
