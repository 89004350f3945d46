/*
 * Injects at the end of class_634's method_11124 so that, after that method's own work,
 * LeafBursts.explosion gets the x, y and z of the packet's comp_2883 vector plus its comp_4594
 * value.
 */
package com.od105.leafdrift.mixin;

import com.od105.leafdrift.client.LeafBursts;

import net.minecraft.class_2664;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hands each explosion the client receives on to the leaf bursts. */
@Mixin(class_634.class)
public class ClientExplosionMixin {
    @Inject(method = "method_11124", at = @At("TAIL"))
    private void leafdrift$leavesOnExplosion(class_2664 packet, CallbackInfo ci) {
        LeafBursts.explosion(packet.comp_2883().field_1352, packet.comp_2883().field_1351, packet.comp_2883().field_1350, packet.comp_4594());
    }
}
