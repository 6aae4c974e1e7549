/*
 * Exercises TimeTamperGuard on a record file in a JUnit temp directory. A read before any write
 * yields FIRST_RUN, and a written record reads back OK for the same licence id. RECORD_TAMPERED is
 * expected for a record read under another licence id, one whose lastSeenEpoch was moved back a
 * day, and one replaced by plain text.
 */
package org.belrerio.set.license;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.belrerio.set.license.TimeTamperGuard.GuardStatus;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The time record behind the licence check refuses edited or foreign records. */
class TimeTamperGuardTest {

	@TempDir
	Path dir;

	@Test
	void firstRunThenSignedRecordIsAccepted() throws Exception {
		TimeTamperGuard guard = new TimeTamperGuard(dir.resolve("time.dat"), 600, "secret", true);
		assertEquals(GuardStatus.FIRST_RUN, guard.readStatus("LIC-1").status);
		guard.writeRecord("LIC-1");
		assertEquals(GuardStatus.OK, guard.readStatus("LIC-1").status);
	}

	@Test
	void movedBaselineOrOtherLicenceCountsAsTampered() throws Exception {
		Path record = dir.resolve("time.dat");
		TimeTamperGuard guard = new TimeTamperGuard(record, 600, "secret", true);
		guard.writeRecord("LIC-1");
		assertEquals(GuardStatus.RECORD_TAMPERED, guard.readStatus("LIC-2").status);

		String text = Files.readString(record);
		// Pulls the digits after lastSeenEpoch= from the whole text; (?s) lets .* cross line
		// breaks.
		String lastSeen = text.replaceAll("(?s).*lastSeenEpoch=(\\d+).*", "$1");
		// Moves only this value back by 86400 seconds, one day, leaving the rest of the record as
		// written.
		Files.writeString(record, text.replace("lastSeenEpoch=" + lastSeen, "lastSeenEpoch=" + (Long.parseLong(lastSeen) - 86400)));
		assertEquals(GuardStatus.RECORD_TAMPERED, guard.readStatus("LIC-1").status);

		Files.writeString(record, "garbage");
		assertEquals(GuardStatus.RECORD_TAMPERED, guard.readStatus("LIC-1").status);
	}
}
