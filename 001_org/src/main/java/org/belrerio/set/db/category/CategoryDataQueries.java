package org.belrerio.set.db.category;

/**
 * Category data queries (match records, mitschrift tables); the queries are those of ResultQueries2.
 */
public class CategoryDataQueries extends ResultQueries2 {
}
