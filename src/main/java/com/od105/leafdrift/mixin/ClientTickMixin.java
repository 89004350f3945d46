/*
 * Injects at the end of class_310's method_1574, the client tick, so LeafClient.tick runs once per
 * tick after the game's own work.
 */
package com.od105.leafdrift.mixin;

import com.od105.leafdrift.client.LeafClient;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Ticks the mod with the client. */
@Mixin(class_310.class)
public class ClientTickMixin {
    @Inject(method = "method_1574", at = @At("TAIL"))
    private void leafdrift$tick(CallbackInfo ci) {
        LeafClient.tick();
    }
}
