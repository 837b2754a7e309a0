package org.eu.net.pool.phlib;

import net.minecraft.class_2378;
import net.minecraft.class_2960;

import scala.PartialFunction;
import scala.Tuple2;

// The mod's events, each one for the whole game
public final class Events{

    private static final Event<Tuple2<class_2378<?>, class_2960>, Object> REGISTRY_LOOKUP = new Event<>();

    // Lets mods supply what a registry's lookup by identifier returns
    public static Event<Tuple2<class_2378<?>, class_2960>, Object> registryLookup(){
        return REGISTRY_LOOKUP;
    }

    // Handlers asked in the order they were registered: the first one defined at an argument answers
    public static final class Event<A, B>{

        private PartialFunction<A, B> invoker = PartialFunction.empty();

        // Defined nowhere while no handler is
        public PartialFunction<A, B> invoker(){
            return invoker;
        }

        // Adds a handler after those already registered, so earlier ones answer first
        public void register(PartialFunction<A, B> handler){
            invoker = invoker.orElse(handler);
        }
    }
}
