package org.belrerio.set.extension.odf.registration;

/**
 * A registered event of a team's discipline (the RegisteredEvent element) as the team documents
 * build and read it.
 */
public class Event2 extends RegisteredEvent {
}
