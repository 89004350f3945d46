/*
 * Injects at the head of class_638's method_31595, so LeafBursts.blockBroken receives the position
 * and block state before that method's own body runs.
 */
package com.od105.leafdrift.mixin;

import com.od105.leafdrift.client.LeafBursts;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hands each broken block on to the leaf bursts. */
@Mixin(class_638.class)
public class ParticleEngineMixin {
    @Inject(method = "method_31595", at = @At("HEAD"))
    private void leafdrift$leavesOnBreak(class_2338 pos, class_2680 state, CallbackInfo ci) {
        LeafBursts.blockBroken(pos, state);
    }
}
