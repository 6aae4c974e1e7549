package org.belrerio.set.model2;

/**
 * One entry of a pool, looked up by its name in the point table.
 */
public class PoolEntry {
}
