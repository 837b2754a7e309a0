/*
 * Mixes into two registry classes so that, when the identifier lookup starts, a value from the
 * registryLookup event handler replaces the registry's own result.
 */
package org.eu.net.pool.phlib.mixin;

import net.minecraft.class_2348;
import net.minecraft.class_2370;
import net.minecraft.class_2378;
import net.minecraft.class_2960;

import org.eu.net.pool.phlib.Events;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import scala.Tuple2;

@Mixin({class_2370.class, class_2348.class})
public abstract class SimpleRegistriesMixins<T> implements class_2378<T> {

    // Lets registry lookup handlers supply a value before the registry's own lookup runs
    @Inject(
            at = @At("HEAD"),
            method = "method_10223(Lnet/minecraft/class_2960;)Ljava/lang/Object;",
            cancellable = true
    )
    void preGet(class_2960 identifier, CallbackInfoReturnable<T> cir){
        // The registry and identifier go to handlers as a pair, so a handler can tell which
        // registry is being queried.
        Events.registryLookup().invoker().unapply(new Tuple2<>(this, identifier)).foreach(x -> {
            // Setting a return value cancels the method, so the registry's own lookup never runs.
            cir.setReturnValue((T) x);
            // Null is returned only because the Scala function must return something.
            return null;
        });
    }

}
