package org.belrerio.set.db.category;

/**
 * Pool tables of the match records (mitschrift tables); the queries are those of ResultQueries2.
 */
public class PoolDao extends ResultQueries2 {
}
