package org.belrerio.set.db.category;

/**
 * Registration changes of RegistrationQueries under the name its callers use.
 */
public class RegistrationDb extends RegistrationQueries {
}
