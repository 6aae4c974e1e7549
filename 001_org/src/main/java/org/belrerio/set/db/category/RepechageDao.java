package org.belrerio.set.db.category;

/**
 * Repechage pools (trostrunde tables); the queries are those of ConsolationPoolDao.
 */
public class RepechageDao extends ConsolationPoolDao {
}
