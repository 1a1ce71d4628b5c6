/*
 * Applies the same NaN guards and absorption clamp to the class_1657 methods of the same names.
 * Here the clamp wraps every method_6073 call inside method_6074, not just the first.
 */
package bellalix.qed.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.class_1282;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin {

    /**
     * Supplies the current amount that the clamp subtracts from.
     */
    @Shadow public abstract float method_6067();

    /**
     * Clamps the subtracted damage to the current absorption amount.
     */
    @WrapOperation(
            method = "method_6074",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_1657;method_6073(F)V"
            )
    )
    private void wrapSetAbsorptionAmount(class_1657 instance, float amount, Operation<Void> original,
                                         @Local(index = 3) float damageBeforeAbsorbed) {
        // Each wrapped call gets the current value minus min(local, current); for example, current
        // 6 and local 8 give 0.
        original.call(
                instance,
                method_6067() - Math.min(damageBeforeAbsorbed, method_6067())
        );
    }

    /**
     * @reason Add explicit NaN check
     */
    @Inject(method = "method_6074", at = @At("HEAD"), cancellable = true)
    private void onApplyDamage(class_1282 source, float amount, CallbackInfo ci) {
        // A NaN amount stops method_6074 before its wrapped calls run.
        if (Float.isNaN(amount)) {
            ci.cancel();
        }
    }

    /**
     * @reason Add explicit NaN check
     */
    @Inject(method = "method_6073", at = @At("HEAD"), cancellable = true)
    private void onSetAbsorptionAmount(float amount, CallbackInfo ci) {
        // Cancelling keeps the previous absorption value instead of NaN.
        if (Float.isNaN(amount)) {
            ci.cancel();
        }
    }

    /**
     * @reason Add explicit NaN check
     */
    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
    private void onDamage(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Reports false and skips the original body when the amount is NaN.
        if (Float.isNaN(amount)) {
            cir.setReturnValue(false);
        }
    }
}
