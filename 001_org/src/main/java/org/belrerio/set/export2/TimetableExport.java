/*
 * Builds a JDOM document describing the live schedule of each tatami, taken from the live category
 * map held by MainFrame. The root carries event attributes from EventData. Each map key, in sorted
 * order, gets a tatami element holding the active category (catact) and the upcoming ones
 * (catsnext), with scheduled and estimated times and colors based on delay. Tatami names can be
 * replaced through the name mapping setting.
 */
package org.belrerio.set.export2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.belrerio.set.extension.dtm.beans.DynamicCategoryBean;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mappings.NameMappingPanel;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.dtm.messaging.DtmCategoryBeans;
import org.belrerio.set.utils.date.DateUtils;

public class TimetableExport {
	
	/**
	 * The document is created first, so an exception later returns the part built so far; without
	 * a live category map, the document holds only the root and its attributes.
	 */
	public static Document buildTimetable() {
		
		Document document = null;
		
		try {
			
			document = new Document();
			
			Element dataRoot = new Element("timetable_live");
			dataRoot.setAttribute("event", EventData.getInstance().getDesignation());
			dataRoot.setAttribute("eventid", EventData.getInstance().getNumber() + "");
			dataRoot.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
			// The name attribute holds the current date in yyyy.MM.dd form, not the event date.
			dataRoot.setAttribute("name", DateUtils.formatCurrentDate("yyyy.MM.dd"));
			
			document.setRootElement(dataRoot);
			
			if (org.belrerio.set.main.MainFrame.getInstance().getDtmLiveCategories() != null) {
				
				List<String> sortedList = new ArrayList<String>();
				// Keys are sorted as strings, so the tatami order is lexical: "10" comes before
				// "2".
				sortedList.addAll(org.belrerio.set.main.MainFrame.getInstance().getDtmLiveCategories().keySet()); // any unsorted collection
				Collections.sort(sortedList);
				
				Iterator<String> it = sortedList.iterator();
				while (it.hasNext()) {
				
					String tatami = it.next();
					
					String tataminame = tatami + "";
					// An empty result from the mapping keeps the original key as the name.
					String tataminamereplace = NameMappingPanel.lookup(AppSettings.getSetMonitorNameReplace(), tataminame);
					if (!tataminamereplace.equals("")) {
						tataminame = tataminamereplace;
					}
					
					Element etatami = new Element("tatami");
					etatami.setAttribute("name", tataminame);
					dataRoot.addContent(etatami);
					
					ArrayList<DynamicCategoryBean> retlist = org.belrerio.set.main.MainFrame.getInstance().getDtmLiveCategories().get(tatami);
					
					// The first bean in a tatami's list is treated as the active category.
					if (retlist != null && retlist.size() > 0) {
						
						Element ecatact = new Element("catact");
						ecatact.setAttribute("ordering", "0");
						ecatact.setAttribute("id", retlist.get(0).getKnr() + "");
						ecatact.setAttribute("acttime", DateUtils.formatCurrentDate("HH:mm"));
						
						// Delay and category name of the active category are filled only when it
						// has no scheduled start time; with a scheduled time both attributes stay
						// empty.
						if (retlist.get(0).getScheduledStarttime().equals("")) { // no scheduled start time -> calculate delay
							if (DtmCategoryBeans.getDelay(retlist, 0) > 0) {
								ecatact.setAttribute("hasdely", "yes");
							} else {
								ecatact.setAttribute("hasdely", "no");
							}
						} else {
							ecatact.setAttribute("hasdely", "");
						}
						
						if (retlist.get(0).getScheduledStarttime().equals("")) {
							ecatact.setAttribute("catname", retlist.get(0).getKatbez());
						} else {
							ecatact.setAttribute("catname", "");
						}
						
						ecatact.setAttribute("delay", "");
						
						ecatact.setAttribute("matchesleft", retlist.get(0).getMatchesLeft() + "");
						etatami.addContent(ecatact);
						
						//
						// catsnext
						//
						
						int startpos = 0;
						// With no scheduled time, the first bean is already shown as catact, so
						// the list starts at index 1; otherwise index 0 also appears in catsnext.
						// Ordering always counts from 0.
						if (retlist.get(0).getScheduledStarttime().equals("")) {
							startpos = 1;
						}
						
						Element ecatsnext = new Element("catsnext");
						etatami.addContent(ecatsnext);
						
						int ordercounter = 0;
						for (int c=startpos; c<retlist.size(); c++) {
				
							Element ecatnext = new Element("catnext");
							ecatnext.setAttribute("ordering", ordercounter + "");
							ecatnext.setAttribute("id", retlist.get(c).getKnr() + "");
							ecatnext.setAttribute("scheduledtime", DateUtils.convertTimestampFormat(retlist.get(c).getScheduledStarttime(), "HH:mm"));
							
							boolean estimatedSet = false;
							
							// A positive delay shows the estimated time in red, a negative one in
							// green; a delay of 0 shows the scheduled time with an empty color.
							if (DtmCategoryBeans.getDelay(retlist, c) > 0) {
								ecatnext.setAttribute("estimatedtime_color", "#ff0000"); // red
								ecatnext.setAttribute("estimatedtime", DateUtils.convertTimestampFormat(retlist.get(c).getEstimatedStarttime(), "HH:mm"));
								estimatedSet = true;
							}
							
							if (DtmCategoryBeans.getDelay(retlist, c) < 0) {
								ecatnext.setAttribute("estimatedtime_color", "#30ff00"); // green
								ecatnext.setAttribute("estimatedtime", DateUtils.convertTimestampFormat(retlist.get(c).getEstimatedStarttime(), "HH:mm"));
								estimatedSet = true;
							}
							
							if (!estimatedSet) {
								ecatnext.setAttribute("estimatedtime_color", "");
								ecatnext.setAttribute("estimatedtime", DateUtils.convertTimestampFormat(retlist.get(c).getScheduledStarttime(), "HH:mm"));
							}
							
							ecatnext.setAttribute("catname", retlist.get(c).getKatbez());
							
							// A blank or "0" delay becomes empty; any other value without '-' gets
							// a '+' prefix, so "5" becomes "+5" and "-3" stays, and the sign then
							// picks the color.
							String delay = retlist.get(c).getDelay();
							if (delay.trim().equals("") || delay.trim().equals("0")) {
								delay = "";
							}
							if (!delay.equals("") && delay.indexOf("-") == -1) {
								delay = "+" + delay;
							}
							ecatnext.setAttribute("delay", delay);
							
							boolean delaySet = false;
							
							if (delay.indexOf("+") > -1) {
								ecatnext.setAttribute("delay_color", "#ff0000");
								delaySet = true;
							}
							
							if (delay.indexOf("-") > -1) {
								ecatnext.setAttribute("delay_color", "#30ff00");
								delaySet = true;
							}
							
							if (!delaySet) {
								ecatnext.setAttribute("delay_color", "");
							}
							
							ecatsnext.addContent(ecatnext);
							
							ordercounter++;
						}
					} else {
						
						// A tatami with no categories gets a placeholder catact with id "0" and no
						// catsnext element.
						Element ecatact = new Element("catact");
						ecatact.setAttribute("ordering", "0");
						ecatact.setAttribute("id", "0");
						ecatact.setAttribute("acttime", DateUtils.formatCurrentDate("HH:mm"));
						ecatact.setAttribute("hasdely", "");
						ecatact.setAttribute("catname", "");
						ecatact.setAttribute("delay", "");
						ecatact.setAttribute("matchesleft", "");
						etatami.addContent(ecatact);
					}
					
				}
			}
			
		} catch (Exception e1) {
			// The exception is only printed; the document built so far is still returned.
			e1.printStackTrace();
		}			
				
		return document;		
	}

}
