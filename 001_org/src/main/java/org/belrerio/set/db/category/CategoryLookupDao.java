package org.belrerio.set.db.category;

/**
 * Category lookups (kategorie); the queries are those of CategoryDao3.
 */
public class CategoryLookupDao extends CategoryDao3 {
}
