package org.belrerio.set.license;

import java.nio.file.Path;

import org.belrerio.set.user.Passwort;

public class LicenseChecker {

    private static final Path RECORD_PATH = Path.of(System.getProperty("user.home"), ".setovr", "time.dat");
    /**
     * The record's signing key is derived from this value, so changing it makes every existing
     * record read as tampered.
     */
    private static final String APP_SECRET = Passwort.decode("1ait1gla1cnz9t7q0ko01wvt8av45ym933be8rx89wvb6ogj4qx60ewy7p7s9m3t8pn28e8t6ceo2oza6o9m6zbl6qwv5c1v2bmx3w9o3zgj2ls43m9u1f1n0qnw6d2x1atw9s6n0o9v1fmt9rez0jsa3aqc4bfp86xe2alk6vmr7fo27dk00m3e8fbe7bby5jnh");

    private final TimeTamperGuard guard;

    public LicenseChecker() {
        this.guard = new TimeTamperGuard(
                RECORD_PATH,
                10 * 60,   // allow small clock adjustments (10 min)
                APP_SECRET,
                true       // tie to this user environment
        );
    }

    /**
     * A missing, tampered or rolled-back record triggers a server time check. The record is then
     * rewritten after every status, so the next run compares against a fresh baseline.
     */
    public void checkLicense(String licenseId) throws Exception {

        var r = guard.readStatus(licenseId);

        switch (r.status) {
            case FIRST_RUN: {
                // No record yet: verify the clock against the server.
            	LicenseUtils.checkServerTime();
                break;
            }

            case RECORD_TAMPERED: {
                // Record signature invalid = likely copied/edited time record.

            	LicenseUtils.checkServerTime();

                break;
            }

            case CLOCK_ROLLBACK_SUSPECT: {
                // now is meaningfully earlier than lastSeen.

            	LicenseUtils.checkServerTime();

                break;
            }

            case OK:
            default:
                break;
        }

        // Normal path: update timestamp baseline
        guard.writeRecord(licenseId);
    }

}
