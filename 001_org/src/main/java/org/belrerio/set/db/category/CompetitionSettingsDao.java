package org.belrerio.set.db.category;

/**
 * Competition settings of an event category (veranstaltungkat); the queries are those of CategoryDao2.
 */
public class CompetitionSettingsDao extends CategoryDao2 {
}
