/*
 * Hooks the start of two static float computations on class_1280. For NaN, zero and some infinite
 * inputs it sets the result directly, which skips the original body. Most finite inputs fall
 * through to the original computation. Infinite damage on same-sign infinite armor takes its
 * result from Config.
 */
package bellalix.qed.mixin;

import bellalix.qed.config.Config;

import net.minecraft.class_1280;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1280.class)
public class DamageUtilMixin {
    /**
     * Handles NaN, zero and infinite damage, armor and toughness values.
     */
    @Inject(method = "method_5496", at = @At("HEAD"), cancellable = true)
    private static void onGetDamageLeft(float damage, float armor, float armorToughness,
                                        CallbackInfoReturnable<Float> cir) {
        // Any NaN input or zero damage gives 0; for example, damage 5 with NaN armor returns 0.
        if (Float.isNaN(damage) || Float.isNaN(armor) || Float.isNaN(armorToughness) || damage == 0.0F) {
            cir.setReturnValue(0F);
        } else {
            // Infinite damage against infinite toughness of either sign gives 0, before any armor
            // check.
            if (Float.isInfinite(damage) && Float.isInfinite(armorToughness)) {
                cir.setReturnValue(0f);
                return;
            }
            if (damage > 0) {
                // Finite positive damage returns to the original computation unless armor is +inf
                // and toughness is exactly -8; that case passes the damage through at the end.
                if (Float.isInfinite(damage)) {
                    if (armor != Float.NEGATIVE_INFINITY) {
                        // +inf damage stays +inf, except on +inf armor with toughness of -8 or
                        // higher, which gives the configured value. For example, toughness 0 gives
                        // 1 with defaults, while toughness -10 gives +inf.
                        if (armor == Float.POSITIVE_INFINITY && armorToughness < -8) {
                            cir.setReturnValue(damage);
                            return;
                        } else {
                            cir.setReturnValue(armor == Float.POSITIVE_INFINITY ? Config.getInstance().getPosInfDamageOnPosInfArmorValue() : damage);
                            return;
                        }
                    } else if (armorToughness < -8) {
                        cir.setReturnValue(damage);
                        return;
                    }
                } else if (armor != Float.POSITIVE_INFINITY || armorToughness != -8) return;
            } else {
                // Mirrors the positive side. -inf damage on -inf armor with toughness of -8 or
                // lower gives the negative config value, 0 by default. Finite negative damage
                // passes through only for -inf armor with toughness exactly -8.
                if (Float.isInfinite(damage)) {
                    if (armor != Float.POSITIVE_INFINITY) {
                        if (armor == Float.NEGATIVE_INFINITY && armorToughness > -8) {
                            cir.setReturnValue(damage);
                            return;
                        } else {
                            cir.setReturnValue(armor == Float.NEGATIVE_INFINITY ? Config.getInstance().getNegInfDamageOnNegInfArmorValue() : damage);
                        }
                    } else {
                        cir.setReturnValue(damage);
                        return;
                    }
                } else if (armor == Float.NEGATIVE_INFINITY && armorToughness == -8) {
                    cir.setReturnValue(damage);
                    return;
                }
                return;
            }

            // Reached by +inf damage on -inf armor with toughness of -8 or higher, and by the
            // finite positive case above.
            cir.setReturnValue(damage);
        }
    }

    /**
     * Returns zero when either input is NaN.
     */
    @Inject(method = "method_5497", at = @At("HEAD"), cancellable = true)
    private static void onGetInflictedDamage(float damageDealt, float protection, CallbackInfoReturnable<Float> cir) {
        // Only NaN is intercepted here; infinite values still reach the original computation.
        if (Float.isNaN(damageDealt) || Float.isNaN(protection)) {
            cir.setReturnValue(0F);
        }
    }
}
