package org.belrerio.set.extension.dtm.xml;

import java.io.File;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.belrerio.set.worker.DatabaseManager;
import org.junit.jupiter.api.Test;

/**
 * The planner's Save writes the timetable of a day whose number of match areas was lowered
 * after a block had been planned on a higher area.
 */
class DTMXMLFileSerializerTest {

	@Test
	void timetableWithABlockOnARemovedAreaIsSaved() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("dtmremovedarea");
		AppSettings.applyDefaults();
		// the day has one match area now; the block was planned on area 2
		DatabaseManager.executeUpdate(false, "INSERT INTO timetable (date, starttime, endtime, vernr, tatamis, tatami, type, "
				+ "catname, comment) VALUES ('2030-05-01', '2030-05-01 10:00:00', '2030-05-01 10:30:00', "
				+ EventData.getInstance().getNumber() + ", 1, 2, 5, 'New', 'New')");
		File xml = new File("xml/dtm.xml");
		// A file left from an earlier run would satisfy the wait below at once, so it is removed
		// before the save.
		xml.delete();

		// as the planner's save button does
		SwingUtilities.invokeLater(() -> DTMMain.startDTMShowPrint(new ArrayList<Integer>(), false, null));
		// The save runs later on the event thread, so the test polls until the file has content
		// instead of checking right after invokeLater.
		SwingDriver.waitFor(() -> xml.length() > 0);
	}
}
