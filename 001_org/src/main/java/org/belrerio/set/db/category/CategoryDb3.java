package org.belrerio.set.db.category;

/**
 * Category lookups of CategoryDao3 under the name its callers use.
 */
public class CategoryDb3 extends CategoryDao3 {
}
