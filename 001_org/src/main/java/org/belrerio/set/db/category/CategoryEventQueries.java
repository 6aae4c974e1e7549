package org.belrerio.set.db.category;

/**
 * Event categories (veranstaltungkat); the queries are those of CategoryDao2.
 */
public class CategoryEventQueries extends CategoryDao2 {
}
