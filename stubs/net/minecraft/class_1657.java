/*
 * The player's damage handling here repeats the parent's arithmetic, without the game's
 * player-specific steps.
 */
package net.minecraft;

/**
 * Stand-in for the game's player, which declares its own absorption and damage methods.
 */
public class class_1657 extends class_1309 {
    public class_1657(float health, float absorption, float armor, float toughness, float protection) {
        super(health, absorption, armor, toughness, protection);
    }

    @Override
    public float method_6067() {
        return super.method_6067();
    }

    @Override
    public void method_6073(float amount) {
        super.method_6073(amount);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return super.method_5643(source, amount);
    }

    @Override
    protected void method_6074(class_1282 source, float amount) {
        float damage = class_1280.method_5497(class_1280.method_5496(amount, armor, toughness), protection);
        float left = Math.max(damage - method_6067(), 0);
        method_6073(method_6067() - (damage - left));
        method_6033(method_6032() - left);
    }
}
