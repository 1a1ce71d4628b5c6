/*
 * Guards several class_1309 methods against NaN arguments by cancelling them at their start, which
 * leaves the stored values unchanged. It also makes method_5643 report false for a NaN amount.
 * Inside method_6074 it replaces the argument of the first method_6073 call with one derived from
 * method_6067() and a local.
 */
package bellalix.qed.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    /**
     * Shadowed so the clamp can read the current amount from the target itself.
     */
    @Shadow public abstract float method_6067();

    /**
     * Clamps the subtracted damage to the current absorption amount.
     */
    @WrapOperation(
            method = "method_6074",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1309;method_6073(F)V", ordinal = 0))
    private void wrapSetAbsorptionAmount(class_1309 instance, float amount, Operation<Void> original,
                                         @Local(index = 3) float damageBeforeAbsorbed) {
        // The computed argument is discarded. With a current value of 4, local 10 gives 4 - 4 = 0
        // and local 1.5 gives 2.5. A NaN local makes Math.min NaN, so onSetAbsorptionAmount then
        // cancels that call.
        original.call(
                instance,
                method_6067() - Math.min(damageBeforeAbsorbed, method_6067()));
    }

    /**
     * @reason Add explicit NaN check
     */
    @Inject(method = "method_6073", at = @At("HEAD"), cancellable = true)
    private void onSetAbsorptionAmount(float amount, CallbackInfo ci) {
        // Cancelling keeps the previous amount rather than storing NaN.
        if (Float.isNaN(amount)) {
            ci.cancel();
        }
    }


    /**
     * @reason Add explicit NaN check
     */
    @Inject(method = "method_6033", at = @At("HEAD"), cancellable = true)
    private void onSetHealth(float health, CallbackInfo ci) {
        // A NaN health is dropped and the current health stays.
        if (Float.isNaN(health)) {
            ci.cancel();
        }
    }

    /**
     * @reason Add explicit NaN check
     */
    @Inject(method = "method_6025", at = @At("HEAD"), cancellable = true)
    private void onHeal(float amount, CallbackInfo ci) {
        // Healing by NaN does nothing.
        if (Float.isNaN(amount)) {
            ci.cancel();
        }
    }

    /**
     * @reason Add explicit NaN check
     */
    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
    private void onDamage(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Returning false skips the original body for NaN amounts.
        if (Float.isNaN(amount)) {
            cir.setReturnValue(false);
        }
    }

    /**
     * @reason Add explicit NaN check
     */
    @Inject(method = "method_6074", at = @At("HEAD"), cancellable = true)
    private void onApplyDamage(class_1282 source, float amount, CallbackInfo ci) {
        // Stops method_6074 before any of its body runs, including the wrapped call above.
        if (Float.isNaN(amount)) {
            ci.cancel();
        }
    }
}
