package org.belrerio.set.extension.dtm.internal.live;

import java.util.ArrayList;

import org.jdom.Document;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.export2.TimetableExport;
import org.belrerio.set.export2.XmlSerializer;
import org.belrerio.set.extension.dtm.beans.DynamicCategoryBean;
import org.belrerio.set.main.MainFrame;

public class DTMLiveUtils {

	/**
	 * Add the information's into architecture
	 * 
	 */
	public static void addDTMLiveInformation(String tatami, ArrayList<DynamicCategoryBean> retlist) {

		// Add Collected informations for MainFrame Dataobject
		MainFrame.getInstance().getDtmLiveCategories().put(tatami, retlist);
	}

	/**
	 * Check is Automatic DTM Live Update online is active !
	 * 
	 */
	public static boolean checkDTMLiveOnline() {

		boolean isok = false;

		// Automatic Update online
		if (MainFrame.getInstance().getDtmLiveMode().equals("online")) {

			// Check Verification
			if (EventRepository.isEventVerified()) {

				isok = true;
			}
		}

		return isok;
	}

	/**
	 * Clear the DTMLive HashMap
	 * 
	 */
	public static void clearDTMLiveHashMap() {

		try {
			MainFrame.getInstance().getDtmLiveCategories().clear();
		} catch (Exception e1) {
		}

	}

	/**
	 * Generate a XML File with current DTMLive information
	 * 
	 */
	public static String generateXML() {

		// Built from the current timetable export, not from the live map.
		Document xmldoc = TimetableExport.buildTimetable();
		return XmlSerializer.toXmlString(xmldoc);
	}
	
}
