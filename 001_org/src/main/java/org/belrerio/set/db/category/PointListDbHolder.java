package org.belrerio.set.db.category;

/**
 * Point lists (punkteliste tables); the queries are those of PointListDb.
 */
public class PointListDbHolder extends PointListDb {
}
