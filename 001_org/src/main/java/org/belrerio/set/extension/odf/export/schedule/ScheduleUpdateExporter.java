/*
 * Builds an ODF XML schedule document for the sessions the user picks and opens it in a viewer.
 * When the event has DTM, the single method collects every timetable row whose session column
 * names a session, for each day and each tatami. It sorts these rows and lets the user choose any
 * number of them in a dialog. Each chosen session then feeds a CompetitionSchedule under an
 * OdfHeader read from the ODF properties file. The pretty-printed XML goes to a LogViewer whose
 * file name comes from the header fields.
 */
package org.belrerio.set.extension.odf.export.schedule;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.db.category.TimetableQueries;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.extension.odf.OdfHeader;
import org.belrerio.set.extension.odf.schedule.CompetitionSchedule;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.TatamiSession;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchesBean;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.editor.LogViewer;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;

public class ScheduleUpdateExporter {

	
	/**
	 * If isnotupdate is true, the document type is forced to "DT_SCHEDULE" instead of the
	 * configured update type. Without DTM or without a selection, the session list stays empty and
	 * nothing is shown.
	 */
	public void sendDtScheduleUpdate(final boolean isnotupdate) {
    	if(MainFrame.getInstance().isOvrOdfEnabled())
    	{
    		try {
    			// schedule only for dt events
    			ArrayList<TatamiSession> daytatamisessions = new ArrayList<TatamiSession>();

    			if(DTMMain.checkEventHasDTM())
    			{
    				// Runs one pass per event day; startdate is advanced one day at the end of
    				// each pass, so every query below uses that day's date.
    				int dd = EventData.getInstance().getDurationDays();
    				ArrayList<TatamiSession> daytatamisession = new ArrayList<TatamiSession>();
    				Calendar startdate = EventData.getInstance().getStartDateCalendar();
    				for(int i=0; i<dd; i++)
    				{
    					// The tatami count is looked up with a "yyyy.MM.dd" date, while the
    					// session query uses "yyyy-MM-dd"; the two lookups take different formats.
    					int tatamis = DTMMain.getNumberOfTatamis(DateUtils.formatCalendar(startdate, "yyyy.MM.dd"));

    					for(int j=0; j<tatamis; j++)
    					{
    						// Tatamis are numbered from 1, so index j is queried and stored as
    						// j+1.
    						Vector<Vector<String>> sessions = TimetableQueries.getSessionItems(DateUtils.formatCalendar(startdate, "yyyy-MM-dd"), ""+(j+1));
    						for(int sessionIndex=0; sessionIndex<sessions.size(); sessionIndex++)
    						{
    							Vector<String> item = sessions.get(sessionIndex);
    							// Only rows whose column 4 contains "SESSION " in any case are
    							// kept; column 8 holds the date and column 1 the time.
    							if(item.get(4)!=null && item.get(4).toUpperCase().indexOf("SESSION ")>-1)
    							{
    								TatamiSession daytat = new TatamiSession();
    								daytat.setDate(item.get(8));
    								daytat.setTatami(j+1);
    								daytat.setSession(item.get(4));
    								daytat.setTime(item.get(1));
    								daytatamisession.add(daytat);
    							}
    						}
    					}
    					startdate.add(Calendar.DATE, 1);

    				}
    				if(daytatamisession.size()>0)
    				{
    					// The sort key joins date, time, tatami and session as text, so tatamis
    					// compare as strings: at equal date and time, tatami 10 sorts before
    					// tatami 2.
    					Collections.sort(daytatamisession, new Comparator() {
    						
    						public int compareSessions(TatamiSession o1, TatamiSession o2) {
    							String name1 = o1.getDate()+" "+o1.getTime()+" "+o1.getTatami()+" "+o1.getSession();
    							String name2 = o2.getDate()+" "+o2.getTime()+" "+o2.getTatami()+" "+o2.getSession();
    							return name1.compareTo(name2);
    						}
    						@Override
    						public int compare(Object o1, Object o2) {
    							return compareSessions((TatamiSession) o1, (TatamiSession) o2);
    						}
    					});

    					// User select session(s)
    					JPanel pmain = new JPanel();
    					pmain.setLayout(new BorderLayout());

    					Vector<String> showlist = new Vector<String>();
    					// The display list is built in the same order as the sorted list, so a
    					// selected index maps straight back to its TatamiSession.
    					for(int i=0; i<daytatamisession.size(); i++)
    						showlist.add(daytatamisession.get(i).getDate()+" - "+LabelTranslator.translate("general.tatami")+" "+daytatamisession.get(i).getTatami()+" - "+daytatamisession.get(i).getSession());
    					final JList<String> jlist = new JList<String>(showlist);
    					jlist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    					pmain.add(new JScrollPane(jlist), BorderLayout.CENTER);

    					// The dialog blocks until it is closed, and the selection is read
    					// afterwards; closing it with nothing selected exports nothing.
    					JOptionPane.showMessageDialog(null, pmain, Translator.translate("general.error.noselection"), JOptionPane.PLAIN_MESSAGE);
    					if(jlist.getSelectedValuesList().size()>0)
    					{
    						// getSelectedIndices returns indices in ascending order, so the chosen
    						// sessions keep the sorted order.
    						for(int i=0; i<jlist.getSelectedIndices().length; i++)
    						{
    							TatamiSession daytat = daytatamisession.get(jlist.getSelectedIndices()[i]);
    							daytatamisessions.add(daytat);
    						}
    					}
    				}

    			}


    			if(daytatamisessions!=null && daytatamisessions.size()>0)
    			{


    				Document doc = new Document();
    				OdfProperties prop = new OdfProperties();
    				// Find out where our ODF properties are
    				InputStream input = null;
    				input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());

    				prop.load(new InputStreamReader(input, "UTF-8"));				

    				OdfHeader Header = new OdfHeader();
    				Header.loadProperties(prop);
    				// The configured update type is set first and is replaced below only for a
    				// full schedule.
    				Header.setDocumentType(prop.getProperty("odf.header.documenttype.dtscheduleupdate"));
    				if(isnotupdate)
    					Header.setDocumentType("DT_SCHEDULE");

    				Element OdfBody = Header.toElement();
    				doc.setRootElement(OdfBody);

    				CompetitionSchedule Competition = new CompetitionSchedule();
    				Element Competition_Element = Competition.createCompetitionElement();
    				OdfBody.addContent(Competition_Element);

    				// Sessions are loaded before anything is appended; they are written only when
    				// the property is exactly "true".
    				Competition.loadSessions(prop, daytatamisessions);
    				if(prop.containsKey("odf.dtscheduleupdate.add.sessions") && prop.getProperty("odf.dtscheduleupdate.add.sessions").equals("true"))
    					Competition.appendSessions(Competition_Element, prop);

    				// One map is reused for every session; each pass overwrites both keys before
    				// the load.
    				Map<String, String[]> params = new HashMap<String, String[]>();
    				for(int i=0; i<daytatamisessions.size(); i++)
    				{
    					TVMatchesBean matches = new TVMatchesBean();
    					matches.setCommand("sessionresults");
    					
    					// filter the session results by tatami and session number
    					params.put("fop", new String[]{""+daytatamisessions.get(i).getTatami()});
    					// Strips the prefix to leave the session number, e.g. "Session 3" becomes
    					// "SESSION 3" and then "3".
    					params.put("session", new String[]{daytatamisessions.get(i).getSession().toUpperCase().replace("SESSION ","").trim()});
    					matches.load("", params, true, daytatamisessions.get(i).getDate());
    					Competition.buildUnits(prop, matches, daytatamisessions.get(i), Competition_Element);
    				}

    				// Called once, after buildUnits has run for every chosen session.
    				Competition.appendUnits(Competition_Element, prop);


    				Format xmlFormat = Format.getPrettyFormat();
    				// Forces "\n" line endings whatever the platform separator is.
    				xmlFormat.setLineSeparator("\n");
    				XMLOutputter outputter = new XMLOutputter(xmlFormat);
    				String xmlString = outputter.outputString(doc);


    				// Uses the configured save directory if one is set; otherwise uses "odf" under
    				// the working directory, creating it when missing, with backslashes turned
    				// into forward slashes.
    				String odfsavepath = "";
    				if(!AppSettings.getSetOdfSaveDirectory().equals(""))
    					odfsavepath = AppSettings.getSetOdfSaveDirectory()+"/";
    				else
    				{
    					File defodfdir=new File("odf");
    					if(!defodfdir.exists())
    						defodfdir.mkdirs();
    					odfsavepath = defodfdir.getAbsolutePath().replace('\\', '/')+"/";
    				}

    				// The file name is built as date-time-documenttype--documentcode.xml from the
    				// header values.
    				final LogViewer rse  = new LogViewer(odfsavepath+Header.getDate()
    						+"-"+Header.getTime()+"-"+Header.getDocumentType()
    						+"--"+Header.getDocumentCode()+".xml", true, "", true, "", "text/xml", true, "", "", true);
    				rse.getTextArea().append(xmlString);

    				rse.setVisible(true);
    				rse.setActive(true);
    				// Now we can get the viewer to the foreground
    				SwingUtilities.invokeLater(new Runnable() {				
    					@Override
    					public void run() {
    						rse.toFront();
    					}
    				});
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    			new MessageDialog("Error: "+e.getMessage());
    		}


    	}
    	else
    	{
    		new MessageDialog("No valid OVR ODF License!");
    	}
	}

}
