package org.belrerio.set.db.category;

public class CountQueries {
    /**
     * Wraps the query into an outer select that counts the rows of the inner query.
     */
    public static String buildCountQuery(String query) {
        // The derived table needs an alias; many databases reject the query without one.
        return "SELECT COUNT(*) FROM (" + query + ") as a ";
    }
}
