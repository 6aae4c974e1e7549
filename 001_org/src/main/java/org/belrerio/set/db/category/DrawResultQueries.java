package org.belrerio.set.db.category;

/**
 * Draw results (mitschrift tables); the queries are those of ResultQueries2.
 */
public class DrawResultQueries extends ResultQueries2 {
}
