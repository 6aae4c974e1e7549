/*
 * Builds a table of the countries that compete in tatami sessions picked by the user, for use by a
 * report. When the event has DTM, it collects the timetable items labelled as sessions for every
 * day and tatami and sorts them. It then shows them in a multi-select dialog and loads the match
 * results of each chosen session. Each competitor in those matches yields one row: shared event
 * header columns plus that competitor's country. The constructor starts loading through loadData,
 * and prepareData calls the base class's string and column-name fixes once data exists.
 */
package org.belrerio.set.reports.sessions;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.TimetableQueries;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.TatamiSession;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVCompetitorBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchesBean;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;

public class SessionCountryTable extends BaseReport{

	/**
	 * Calls loadData straight after the base constructor, so creating the report starts loading at
	 * once.
	 */
	public SessionCountryTable(Document doc, int fmt) {
		super(doc, fmt);
		loadData();
		
	}

	@Override
	protected void loadData() {
		viewInBackground();
	}
	
	@Override
	public void prepareData() {
		fixAllStringValues();
		lowercaseColumnNames();
	}
	
	@Override
	public TableModel documentToTableModel(Document doc) {
		DefaultTableModel tmdarray=null;
		try {
			ArrayList<TatamiSession> daytatamisessions=new ArrayList<TatamiSession>();

			// Without DTM, no session is ever collected, so the method falls through to the empty
			// check and returns null.
			if (DTMMain.checkEventHasDTM()) {
				int days=EventData.getInstance().getDurationDays();
				ArrayList<TatamiSession> daytatamisession=new ArrayList<TatamiSession>();
				// ermitteln aller Sessions pro Tatami und Tag
				Calendar startdate=EventData.getInstance().getStartDateCalendar();
				// Walks the event day by day: startdate gets one day added at the end of each
				// pass.
				for (int i=0;i<days;i++) {
					// The tatami count is looked up with a dotted date, while the session query
					// below uses a dashed date; tatamis are numbered from 1, hence j+1.
					int tatamis=DTMMain.getNumberOfTatamis(DateUtils.formatCalendar(startdate, "yyyy.MM.dd"));
					for (int j=0;j<tatamis;j++) {
						Vector<Vector<String>> sessions=TimetableQueries.getSessionItems(DateUtils.formatCalendar(startdate, "yyyy-MM-dd"), ""+(j+1));
						for (int a1=0;a1<sessions.size();a1++) {
							Vector<String> item=sessions.get(a1);
							// Column 4 holds the item label and is matched case-insensitively, so
							// "Session 2" becomes "SESSION 2" and is kept; column 8 supplies the
							// date and column 1 the time.
							if (item.get(4)!=null && item.get(4).toUpperCase().indexOf("SESSION ")>-1) {
								TatamiSession daytat=new TatamiSession();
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
				
				if (daytatamisession.size()>0)
				{
					// Orders by one string of date, time, tatami and session, compared character
					// by character, so at equal date and time tatami 10 sorts before tatami 2.
					Collections.sort(daytatamisession, new Comparator() {
						public int compareSessionLabels(TatamiSession o1, TatamiSession o2) {
							String name1 =o1.getDate()+" "+o1.getTime()+" "+o1.getTatami()+" "+o1.getSession() ;
							String name2 =o2.getDate()+" "+o2.getTime()+" "+o2.getTatami()+" "+o2.getSession() ;
							return name1.compareTo(name2);
						}

						@Override
						public int compare(Object o1, Object o2) {
							return compareSessionLabels((TatamiSession) o1,(TatamiSession) o2);
						}
					});				
					
					JPanel pmain=new JPanel();
					pmain.setLayout(new BorderLayout());
					// Lines are added in the sorted order, so a list index equals the index in
					// daytatamisession, which the selection loop below depends on.
					Vector<String> showlist=new Vector<String>();
					for (int i=0;i<daytatamisession.size();i++) {
						showlist.add(daytatamisession.get(i).getDate()+" - "+LabelTranslator.translate("general.tatami")+" "+daytatamisession.get(i).getTatami()+" - "+daytatamisession.get(i).getSession());
					}
					JList<String> jlist=new JList(showlist);
					jlist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
					pmain.add(new JScrollPane(jlist),BorderLayout.CENTER);
					// The dialog is modal; the selection is read only after it closes, and closing
					// with nothing selected leaves daytatamisessions empty.
					JOptionPane.showMessageDialog(null, pmain, Translator.translate("general.error.noselection"), JOptionPane.PLAIN_MESSAGE);
					if (jlist.getSelectedValuesList().size()>0)
					{
						for (int i=0;i<jlist.getSelectedIndices().length;i++) {
							TatamiSession daytat=daytatamisession.get(jlist.getSelectedIndices()[i]);
							daytatamisessions.add(daytat);
						}

					}
					}
			}
			// An empty selection yields null instead of a table model.
			if (daytatamisessions==null || daytatamisessions.size()==0)
				return null;
			else {

					String id="";
					Map<String, String[]> params=new HashMap<String, String[]>();

					Vector<String> colNames=new Vector<String>();
					colNames.add("federationlogo");
					colNames.add("eventlogo");
					colNames.add("sponsorlogo");
					colNames.add("eventname");
					colNames.add("verdatum");
					colNames.add("bisdatum");
					colNames.add("adresse");
					colNames.add("host_nation");
					colNames.add("sessions");
					colNames.add("countrycode");
					colNames.add("country");

					// Joins the bare session numbers of all chosen sessions, so "Session 1" and
					// "session 3" give "1 / 3"; every row carries this same text.
					String sessions="";
					for (int i=0;i<daytatamisessions.size();i++)
					{
						if (i>0)
							sessions+=" / ";
						sessions+=daytatamisessions.get(i).getSession().toUpperCase().replace("SESSION ","").trim();
					}
					String host_nation="";
					// If the nation lookup throws, host_nation stays an empty string and the rows
					// are still built.
					try
					{
						host_nation=NationDao.findNationById(EventData.getInstance().getCountry()).getName();
					}
					catch (Exception rr)
					{}
					ArrayList<String> codes=new ArrayList<String>();
					Vector<Vector<String>> values=new Vector<Vector<String>>();
					for (int i=0;i<daytatamisessions.size();i++)
					{
						// Each chosen session is loaded on its own; the shared params map has fop
						// and session overwritten on every pass.
						TVMatchesBean matches=new TVMatchesBean();
						matches.setCommand("sessionresults");
						params.put("fop", new String[]{((Integer)daytatamisessions.get(i).getTatami()).toString()});
						params.put("session", new String[] {daytatamisessions.get(i).getSession().toUpperCase().replace("SESSION ", "").trim()});
						matches.load("",params,true,daytatamisessions.get(i).getDate());
						System.out.println("matches: "+matches.getMatches().size());
						int counter=1;
						for (Iterator matchit=matches.getMatches().iterator();matchit.hasNext();)
						{
							TVMatchBean match=(TVMatchBean)matchit.next();
							try
							{
							// A match adds at most two rows, one per competitor at index 0 and 1,
							// so a country appears once for each match slot it fills. Any
							// exception in one competitor's block is swallowed, and only that
							// competitor's row is skipped.
							if (match.getCompetitors().size()>0)
							{
								Vector<String> row=new Vector<String>();
								row.add(AppSettings.getFederationLogo());
								row.add(AppSettings.getEventLogo());
								row.add(AppSettings.getSponsorLogo());
								row.add(EventData.getInstance().getDesignation());
								row.add(EventData.getInstance().getStartDate());
								row.add(EventData.getInstance().getEndDate());
								row.add(EventData.getInstance().getAddress());
								row.add(host_nation);
								row.add(sessions);
								row.add(match.getCompetitors().get(0).getCountryShort());
								row.add(match.getCompetitors().get(0).getCountry().toUpperCase());
								values.add(row);
								codes.add(match.getCompetitors().get(0).getCountryShort());
							}
							}
							catch (Exception e)
							{}
							try {
							if (match.getCompetitors().size()>1)
							{
								Vector<String> row=new Vector<String>();
								row.add(AppSettings.getFederationLogo());
								row.add(AppSettings.getEventLogo());
								row.add(AppSettings.getSponsorLogo());
								row.add(EventData.getInstance().getDesignation());
								row.add(EventData.getInstance().getStartDate());
								row.add(EventData.getInstance().getEndDate());
								row.add(EventData.getInstance().getAddress());
								row.add(host_nation);
								row.add(sessions);
								row.add(match.getCompetitors().get(1).getCountryShort());
								row.add(match.getCompetitors().get(1).getCountry().toUpperCase());
								values.add(row);
								codes.add(match.getCompetitors().get(1).getCountryShort());
							}
							}
							catch (Exception e)
							{}
						}
					}
					// Only for this report file are rows ordered by column 10, the upper-cased
					// country name; for other reports they keep match order.
					if (getReportFileName().equals("reports/matchlist/matchlist_session_countries.prpt")) {
						Collections.sort(values, new Comparator() {
							public int compareByCountry(Vector<String> v1, Vector<String> v2) {
								String name1 =v1.get(10);

								String name2 =v2.get(10);

								return name1.compareTo(name2);
							}

							@Override
							public int compare(Object o1, Object o2) {
								return compareByCountry((Vector<String>) o1,(Vector<String>) o2);
							}
						});				
					}
					// Each row vector holds its 11 values in the same order as colNames.
					tmdarray=new DefaultTableModel(values, colNames);
				return tmdarray;
			}} catch (Exception e) {e.printStackTrace();}
			// Reached only after an exception, and tmdarray is still null at that point.
			return tmdarray;
	}

}
