/*
 * Extends a registry class in three ways: the freeze failure carries the recorded creation sites
 * of tracked values, and both contains checks answer true when a lookup handler accepts the
 * identifier. The contains answers agree with the values that preGet can supply.
 */
package org.eu.net.pool.phlib.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import java.util.Map;

import net.minecraft.class_2370;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6880;

import org.eu.net.pool.phlib.AllocationTracked;
import org.eu.net.pool.phlib.Events;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import scala.Tuple2;

@Mixin(class_2370.class)
public abstract class SimpleRegistryMixin<T> implements class_2378<T> {

    /**
     * Only the keys of this shadowed map are read here.
     */
    @Shadow
    private Map<T, class_6880.class_6883<T>> field_40584;

    // Attaches the creation sites of tracked entries to the freeze failure
    @ModifyExpressionValue(
            method = "method_40276()Lnet/minecraft/class_2378;",
            at = @At(
                    value = "NEW",
                    target = "(Ljava/lang/String;)Ljava/lang/IllegalStateException;",
                    ordinal = 1
            )
    )
    IllegalStateException addSuppressed(IllegalStateException original){
        // Each key that implements AllocationTracked adds its creation site as a suppressed
        // throwable, so the trace shows where each value was made; other keys add nothing.
        for(var x : field_40584.entrySet()){
            if(x.getKey() instanceof AllocationTracked t){
                original.addSuppressed(t.phlib$createdAt());
            }
        }
        // The same exception object is returned, so its message and type stay the same.
        return original;
    }


    @Inject(
            at = @At("HEAD"),
            method = "method_10250(Lnet/minecraft/class_2960;)Z",
            cancellable = true
    )
    void checkContains(class_2960 identifier, CallbackInfoReturnable<Boolean> cir){
        // If no handler is defined for the pair, the method goes on and the registry's own entries
        // decide the answer.
        if(Events.registryLookup().invoker().isDefinedAt(new Tuple2<>(this, identifier))){
            cir.setReturnValue(true);
        }
    }

    @Inject(
            at = @At("HEAD"),
            method = "method_35842(Lnet/minecraft/class_5321;)Z",
            cancellable = true
    )
    void checkContains(class_5321<T> key, CallbackInfoReturnable<Boolean> cir){
        // The key is reduced to its identifier, and the same callback is reused, so a true answer
        // also cancels this method.
        checkContains(key.method_29177(), cir);
    }

}
