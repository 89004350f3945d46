/*
 * Injects at the head of class_636's method_2910, where the player starts attacking a block, so
 * LeafBursts.hitBlock receives the position before that method's own body runs.
 */
package com.od105.leafdrift.mixin;

import com.od105.leafdrift.client.LeafBursts;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Hands each block the player hits on to the leaf bursts. */
@Mixin(class_636.class)
public class BlockAttackMixin {
    @Inject(method = "method_2910", at = @At("HEAD"))
    private void leafdrift$leavesOnHit(class_2338 pos, class_2350 side, CallbackInfoReturnable<Boolean> cir) {
        LeafBursts.hitBlock(pos);
    }
}
