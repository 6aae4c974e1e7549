package org.belrerio.set.db.category;

/**
 * Category loading of CategoryDao2 under the name its callers use.
 */
public class CategoryLoader extends CategoryDao2 {
}
