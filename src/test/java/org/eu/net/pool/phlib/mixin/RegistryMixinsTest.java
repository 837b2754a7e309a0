/*
 * Drives the registry mixins' handler methods directly, checking that they defer to the registry
 * lookup event. Two overlapping handlers are registered once in a static block and shared by every
 * test, so their order decides which answer wins. preGet and checkContains get a fresh callback
 * per call and either receive a value or stay uncancelled, and a freeze failure gains the creation
 * sites of tracked keys.
 */
package org.eu.net.pool.phlib.mixin;

import static org.junit.Assert.*;

import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6880;

import org.eu.net.pool.phlib.AllocationTracked;
import org.eu.net.pool.phlib.Events;
import org.junit.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import scala.Function;
import scala.Option;

// Calls the mixins' handler methods as the woven registry would
public class RegistryMixinsTest{

    static{
        // Overlapping handlers: the first defined at "both", the second at all but "none..."
        Events.registryLookup().register(Function.unlift(p -> Option.when(p._2().path().equals("both"), () -> "first")));
        Events.registryLookup().register(Function.unlift(p -> Option.when(!p._2().path().startsWith("none"), () -> "second")));
    }

    static class_2960 id(String path){
        return new class_2960("test", path);
    }

    static <R> CallbackInfoReturnable<R> cir(){
        // Cancellable, so a handler method can set a return value, which cancels the callback.
        return new CallbackInfoReturnable<>("test", true);
    }

    @Test
    public void lookupAsksHandlersInOrderElseRegistry(){
        var registry = new SimpleRegistriesMixins<Object>(){};
        CallbackInfoReturnable<Object> both = cir(), second = cir(), none = cir();
        // "both" is defined in both handlers and the earlier one answers "first"; "none" is
        // defined in neither, so its callback stays uncancelled for the registry to answer.
        registry.preGet(id("both"), both);
        registry.preGet(id("second"), second);
        registry.preGet(id("none"), none);
        assertEquals("first", both.getReturnValue());
        assertEquals("second", second.getReturnValue());
        assertFalse(none.isCancelled());
    }

    @Test
    public void containsIsTrueWhereHandlerDefined(){
        var registry = new SimpleRegistryMixin<Object>(){};
        CallbackInfoReturnable<Boolean> byId = cir(), byKey = cir(), noneById = cir(), noneByKey = cir();
        registry.checkContains(id("contained"), byId);
        registry.checkContains(new class_5321<>(id("contained")), byKey);
        // "none2" starts with "none", so neither handler is defined and both checks leave their
        // callbacks uncancelled.
        registry.checkContains(id("none2"), noneById);
        registry.checkContains(new class_5321<>(id("none2")), noneByKey);
        assertTrue(byId.getReturnValue() && byKey.getReturnValue());
        assertFalse(noneById.isCancelled() || noneByKey.isCancelled());
    }

    @Test
    public void freezeFailureCarriesTrackedCreationSites() throws Exception{
        var createdAt = new Throwable();
        var holder = new class_6880.class_6883<Object>();
        var registry = new SimpleRegistryMixin<Object>(){};
        var field = SimpleRegistryMixin.class.getDeclaredField("field_40584");
        field.setAccessible(true);
        // Only the AllocationTracked key carries a creation site; the string key adds nothing to
        // the suppressed list.
        field.set(registry, Map.of((AllocationTracked) () -> createdAt, holder, "untracked", holder));
        var original = new IllegalStateException();
        assertSame(original, registry.addSuppressed(original));
        assertArrayEquals(new Throwable[]{createdAt}, original.getSuppressed());
    }
}
