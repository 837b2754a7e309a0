package org.eu.net.pool.phlib;

/**
 * Implemented by the using mods on registry values, so a freeze failure can tell where each was made.
 */
public interface AllocationTracked{

    // Where the value was created
    Throwable phlib$createdAt();
}
