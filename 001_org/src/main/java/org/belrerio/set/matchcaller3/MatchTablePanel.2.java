package org.belrerio.set.matchcaller3;

import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.Timer;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.TimetableQueries;
import org.belrerio.set.extension.odf2.OdfCodeMapper;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.matchcaller.TimerConfig;
import org.belrerio.set.mode.punkte.auslosung.helper.BracketHelper2;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.TatamiSession;
import org.belrerio.set.model2.TatamiSlot;
import org.belrerio.set.utils.date.DateUtils;

public class MatchTablePanel extends JPanel implements ActionListener, ResultListener{
	public class Columns {
		public static final int MATCH_NUMBER = 0;
		public static final int CATEGORY = 1;
		public static final int COL_NAME1 = 2;
		public static final int CALL_ONE = 3;
		public static final int CALL_TWO = 4;
		public static final int COL_NAME2 = 5;
		public static final int CALL_FLAG = 6;
		public static final int COL_FLAG2 = 7;
		public static final int COL_FLAG3 = 8;
		public static final int COL_NUMBER = 9;
		public static final int COL_TATAMI = 10;
		public static final int TIME = 11;
		public static final int DATE = 12;
		public static final int ROUND = 13;
		public static final int FORM_PRINTED = 14;
		public static final int SCHEDULE_STATUS = 15;
		public static final int RESULT_STATUS = 16;
		public static final int ODF_UNIT = 17;
		public static final int NATION1 = 18;
		public static final int NATION2 = 19;
		public static final String VISIBLE_COLUMNS = "0;1;2;18;5;19;8;10;11;12;13;14;15;16;17";
		
	}
	private Vector<String> extraStrings = new Vector<>();
	
	private MatchListPanel listPanel;
	private Object[][] rows;
	private String[] columnNames;
	private Timer refreshTimer;
	private boolean showAllMatches = true;
	private HashMap<String, Vector<String>> headerTooltips;
	private SimpleButtonAction actionButton;
	
	private ArrayList<TatamiSlot> matchCallers = new ArrayList<>();
	private ArrayList<TatamiSession> matchSlots = new ArrayList<>();
	private boolean includeUnassigned = false;
	

	/*
	 * Builds the table rows of matches: filters them by tatami day and session,
	 * fills each cell with its value and sorts the rows when the settings ask for it.
	 */
	private void buildRows() {
		try {
			if(matchCallers == null) {
				matchCallers = new ArrayList<>();
			}
			if(matchSlots == null) {
				matchSlots = new ArrayList<>();
			}
			Vector<Match> mcbv = null;
			if(!showAllMatches) {
				mcbv = MatchCallingDb.getVisibleMatches();
			}else {
				mcbv = MatchCallingDb.getAllMatches();
			}
			
			headerTooltips = MatchCallingDb.getMatchTimetable();
			int count2 = 0;
			OdfProperties odfprops = null;

			// The ODF properties are read only when a file is configured and exists; read errors
			// leave the properties empty, and without a file the unit column stays blank.
			if (!AppSettings.getSetOdfPropertiesFile().equals("")) {
				File propfile = new File(AppSettings.getSetOdfPropertiesFile());
				if(propfile.exists()) {
					odfprops = new OdfProperties();
					InputStream input = null;

				    try {
				        input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());
				       // load a properties file
				        odfprops.load(new InputStreamReader(input, "UTF-8"));
				    } catch (Exception ex) {
				    }
				}
			}
			// Because && binds tighter than ||, this reads (non-empty callers and non-null) or
			// includeUnassigned; with includeUnassigned set and no callers, every scheduled match
			// is dropped and only unassigned matches stay.
			if((matchCallers.size() > 0) && matchCallers != null || includeUnassigned) {
				
				Vector<Match> aux = new Vector<>();
				for(int i = 0; i < mcbv.size();i++) {
					// Timetable entries are keyed by the match number as text; element 0 holds the
					// tatami and element 1 the start timestamp, used for both the day and the time
					// columns.
					if(headerTooltips.containsKey(""+mcbv.get(i).getMatchNumber())) {
						String day =DateUtils.convertTimestampFormat(headerTooltips.get(""+mcbv.get(i).getMatchNumber()).get(1), "YYYY-MM-dd");
						int tatami = Integer.parseInt(headerTooltips.get(""+mcbv.get(i).getMatchNumber()).get(0));
						boolean ok = false;
						for(int j  = 0; j < matchCallers.size(); j++) {
							TatamiSlot slot = matchCallers.get(j);
							if((slot.getTatami() == tatami) && slot.getDate().equals(day)) {
								ok = true;
								break;
							}
						}
						if(ok) {
							aux.add(mcbv.get(i));
						}
					}else {
						// Matches with no timetable entry are kept only when their assignment is
						// empty and unassigned matches are requested.
						if(mcbv.get(i).getAssignment().equals("") && includeUnassigned) {
							aux.add(mcbv.get(i));
						
						}
						
					}
				}
				mcbv = aux;
			}
			
			// Session filtering runs after the caller filter and rebuilds the list from the
			// already filtered matches; a match found in two sessions is added twice, since aux is
			// not deduplicated.
			if(matchSlots.size() > 0) {
				Vector<Match> aux = new Vector<>();
				for(int i = 0; i < matchSlots.size(); i++) {
					HashMap<String, Vector<String>> dtminfoaux = null;
					TatamiSession session = matchSlots.get(i);
					Vector<Vector<String>> dmtsessions = TimetableQueries.getSessionItems(session.getDate(), ""+session.getTatami());
					String lastsession = "";
					String starttime = "";
					String endtime = "";
					for(int j = 0; j < dmtsessions.size(); j++) {
						Vector<String> item = dmtsessions.get(j);
						// A timetable item opens the wanted session when its text contains
						// "SESSION <name>", with any leading "Session " stripped from the name, so
						// "Session 2" and "2" both look for "SESSION 2"; it matches "SESSION 21"
						// as well.
						if(item.get(4) != null && item.get(4).toUpperCase().indexOf("SESSION "+session.getSession().toUpperCase().replace("SESSION ", "").trim()) > -1) {
							lastsession = item.get(4).toUpperCase();
							starttime = item.get(1);
						}else if(item.get(4) != null && item.get(4).toUpperCase().indexOf("SESSION") > -1 && !lastsession.equals("")) {
							endtime = item.get(1);
							break;
						}
					}
					// A session whose start is not found in the timetable contributes no matches.
					if(!starttime.equals("")) {
						dtminfoaux = MatchCallingDb.getTimetableSlots(session.getDate(), starttime, endtime, ""+session.getTatami());
					}
					if(dtminfoaux != null) {
						for(int j = 0; j < mcbv.size(); j++) {
							if(dtminfoaux.containsKey(""+mcbv.get(j).getMatchNumber())) {
								String day =DateUtils.convertTimestampFormat(dtminfoaux.get(""+mcbv.get(j).getMatchNumber()).get(1), "YYYY-MM-dd");
								int tatami = Integer.parseInt(dtminfoaux.get(""+mcbv.get(j).getMatchNumber()).get(0));
								if(session.getDate().equals(day) && session.getTatami() == tatami) {
									aux.add(mcbv.get(j));
								}
							}
						}
					}
					
				}
				mcbv = aux;
			}
			if (mcbv.size() > 0) {
				ArrayList<String> allnames = new ArrayList<>();
				for (int i = 0; i < mcbv.size(); i++) {
					// Names are cut at the first "(" so a trailing nation in brackets does not
					// stop the lookup in the athlete table; the same cut is used for the nation
					// columns below.
					String n1 = mcbv.get(i).getName1();
					if(n1 != null) {
						if(!n1.trim().equals("")) {
							if (n1.indexOf("(") > -1) {
								n1 = n1.split("\\(")[0];
							} 
							allnames.add(n1.trim());
						}
					}
					String n2 = mcbv.get(i).getName2();
					if(n2 != null) {
						if(!n2.trim().equals("")) {
							if (n2.indexOf("(") > -1) {
								n2 = n2.split("\\(")[0];
							}
							allnames.add(n2.trim());
						}
					}
				}
				HashMap<String, String> athletenations = AthleteDao.mapNamesToNations(allnames);
				HashMap<Integer, Integer> poolcounts = ResultQueries2.maxPoolPerCategory(EventData.getInstance().getNumber());
				Vector<String> data1 = new Vector<>();
				Vector<String> data2 = new Vector<>();
				RegistrationQueries.loadCategories(data1, data2);
				// Rows are sized to the filtered list, and count2 advances once per match, so it
				// always equals i here.
				rows = new Object[mcbv.size()][columnNames.length];
				for (int i = 0; i < mcbv.size(); i++) {
					for (int j = 0; j < columnNames.length; j++) {
						if (j == Columns.MATCH_NUMBER) {
							rows[count2][j] = "" + mcbv.get(i).getMatchNumber();
						}
						if (j == Columns.CATEGORY) {
							if (data2.contains("" + mcbv.get(i).getCatId())) {
								int index = data2.indexOf("" + mcbv.get(i).getCatId());
								rows[count2][j] = data1.get(index);
							} else {
								rows[count2][j] = "";
							}
						}
						if(j == Columns.COL_NAME1) { //Name 1
							rows[count2][j] = mcbv.get(i).getName1();
						}
						if (j == Columns.CALL_ONE) { //Call one
							if(!mcbv.get(i).getCallTime().equals("")) {
								try {
									Timestamp tsactual = DateUtils.currentTimestamp();
									if(!mcbv.get(i).getShowUpTime().equals("")) {
										tsactual = Timestamp.valueOf(mcbv.get(i).getShowUpTime());
									}
									int diff = (int) DateUtils.minutesBetween(Timestamp.valueOf(mcbv.get(i).getCallTime()), tsactual);
									// The subtraction of a negative adds the elapsed minutes: with
									// 180 timer seconds and a call 2 minutes old, diff is -2 if
									// minutesBetween counts backwards, giving 182; the sign of
									// diff follows minutesBetween, so the units mix seconds and
									// minutes.
									int countdown = TimerConfig.getTimerSeconds() - -diff;
									if(countdown > 0) {
										rows[count2][j] ="+"+ countdown;
									}else {
										rows[count2][j] = ""+countdown;
									}
								}catch(Exception e1) {
									rows[count2][j] = "";
								}
							}else {
								rows[count2][j] = "";
							}
						}
						if (j == Columns.CALL_TWO) {
							if (mcbv.get(i).getCallMatch() == 0) {
								rows[count2][j] = false;
							} else {
								rows[count2][j] = true;
							}
						}
						if(j == Columns.COL_NAME2) { //Name 2
							rows[count2][j] = mcbv.get(i).getName2();
						}
						if (j == Columns.CALL_FLAG) { //Call 2
							if(!mcbv.get(i).getCallTime2().equals("")) {
								try {
									Timestamp tsactual = DateUtils.currentTimestamp();
									if(!mcbv.get(i).getShowUpTime2().equals("")) {
										tsactual = Timestamp.valueOf(mcbv.get(i).getShowUpTime2());
									}
								
									int diff = (int) DateUtils.minutesBetween(Timestamp.valueOf(mcbv.get(i).getCallTime2()), tsactual);
									int countdown = TimerConfig.getTimerSeconds() - -diff;
									if(countdown > 0) {
										rows[count2][j] ="+"+ countdown;
									}else {
										rows[count2][j] = ""+countdown;
									}
								}catch(Exception e1) {
									rows[count2][j] = "";
								}
							}else {
								rows[count2][j] = "";
							}
						}
						if (j == Columns.COL_FLAG2) {
							if (mcbv.get(i).getCallMatch2() == 0) {
								rows[count2][j] = false;
							} else {
								rows[count2][j] = true;
							}
						}
						if (j == Columns.COL_FLAG3) {
							if (mcbv.get(i).getHideMatch() == 0) {
								rows[count2][j] = false;
							} else {
								rows[count2][j] = true;
							}
						}
						if (j == Columns.COL_NUMBER) {
							rows[count2][j] = "" + mcbv.get(i).getMatchNumberShow();
						}
						if (j == Columns.COL_TATAMI) {
							if(headerTooltips.containsKey(""+mcbv.get(i).getMatchNumber())) {
								rows[count2][j] = headerTooltips.get(""+mcbv.get(i).getMatchNumber()).get(0);
							}else {
								rows[count2][j] = "";
							}
						}
						if (j == Columns.TIME) {
							if(headerTooltips.containsKey(""+mcbv.get(i).getMatchNumber())) {
								rows[count2][j] = DateUtils.convertTimestampFormat(headerTooltips.get(""+mcbv.get(i).getMatchNumber()).get(1), "HH:mm");
							}else {
								rows[count2][j] = "";
							}
						}
						if (j == Columns.DATE) {
							if(headerTooltips.containsKey(""+mcbv.get(i).getMatchNumber())) {
								rows[count2][j] = DateUtils.convertTimestampFormat(headerTooltips.get(""+mcbv.get(i).getMatchNumber()).get(1), "MM-dd");
							}else {
								rows[count2][j] = "";
							}
						}if (j == Columns.ROUND) {
							//calculate column
							try {
								// Table type 7 builds a label from the category name, e.g. round
								// 2, pool 3, field position 4 gives "R2 P3 Match-4" plus any medal
								// suffix; a missing round number falls back to R1.
								if(mcbv.get(i).getTableType() == 7) {
									String round = "";
									if (data2.contains("" + mcbv.get(i).getCatId())) {
										String catname = data1.get(data2.indexOf("" + mcbv.get(i).getCatId()));
										int roundint = BracketHelper2.getRoundNumberByName(catname);
										if(roundint > 0) {
											round = "R"+roundint;
										}else {
											round="R1";
										}
										// A pool above 1 is taken from the match itself; otherwise
										// the pool is read from the category name.
										if(mcbv.get(i).getPool() > 1) {
											round += " P"+mcbv.get(i).getPool();
										}else {
											int groupint  = BracketHelper2.getPoolIndexFromName(1, catname);
											round += " P"+groupint;
										}
										round += " Match-"+mcbv.get(i).getFieldPos();
										round += BracketHelper2.getMedalMatchSuffix(catname);
									}
									rows[count2][j] = round;
								}else {
									// Any exception here, including a category absent from
									// poolcounts, leaves the cell empty.
									rows[count2][j] = MatchIdCodec.getPhaseCode(mcbv.get(i), poolcounts.get(mcbv.get(i).getCatId()))+ MatchIdCodec.getPoolLabel(mcbv.get(i))+" R"+mcbv.get(i).getRound();
								}
								
							}catch(Exception e1) {
								rows[count2][j] = "";
							}
						}if (j == Columns.FORM_PRINTED) {
							if (mcbv.get(i).getMatchFormPrinted() == 0) {
								rows[count2][j] = false;
							} else {
								rows[count2][j] = true;
							}
						}if (j == Columns.SCHEDULE_STATUS) {
							//calculate column
							if (mcbv.get(i).getScheduleStatus() == null || mcbv.get(i).getScheduleStatus().equals("")){
								// Without a stored status, a match that has a timetable entry
								// shows the second state and one without shows the first.
								if(headerTooltips.containsKey(""+mcbv.get(i).getMatchNumber())) {
									rows[count2][j] = AppConstants.MATCH_STATES[1];
								}else {
									rows[count2][j] = AppConstants.MATCH_STATES[0];
								}
								
							}else {
								rows[count2][j] = mcbv.get(i).getScheduleStatus();
							}
						}if (j == Columns.RESULT_STATUS) {
							//calculate column
							if (mcbv.get(i).getResultStatus() == null || mcbv.get(i).getResultStatus().equals("")){
								rows[count2][j] = AppConstants.RESULT_STATUSES[0];
							}else {
								rows[count2][j] = mcbv.get(i).getResultStatus();
							}
						}if (j == Columns.ODF_UNIT) {
							if (odfprops == null) {
								rows[count2][j] = "";
							}else {
								

								String unit = "";
								try {
									String phase = "";
									String eventunit = "";
									String categoryname = "";
									if (data2.contains("" + mcbv.get(i).getCatId())) {
										int index = data2.indexOf("" + mcbv.get(i).getCatId());
										categoryname = data1.get(index);
									}
									try {
										phase = MatchIdCodec.getPhaseCode(mcbv.get(i), poolcounts.get(mcbv.get(i).getCatId()));
									}catch(Exception e1) {
										
									}
									// An unknown phase is sent as "OT", and round robin gets the
									// pool number appended, e.g. "RR2".
									if(phase.equals("")) {
										phase ="OT";
									}else if(phase.equals("RR")) {
										phase +=mcbv.get(i).getPool();
									}
									try {
										if(mcbv.get(i).getTableType() == 7) {
											eventunit = MatchIdCodec.getUnitCode(mcbv.get(i), mcbv.get(i).getPool());
										}else {
											eventunit = MatchIdCodec.getUnitCode(mcbv.get(i), poolcounts.get(mcbv.get(i).getCatId()));
										}
										
									}catch(Exception e1) {
										e1.printStackTrace();
									}
									unit = OdfCodeMapper.buildUnitCode(odfprops, phase, eventunit, categoryname);
								}catch(Exception e1) {
									unit = "";
								}
								if(unit == null) {
									unit = "";
								}
								// An empty unit code is shown as a visible marker so unmapped
								// matches stand out.
								if(unit.trim().equals("")) {
									unit = "<< NO VALID UNIT >>";
								}
								rows[count2][j] = unit;
							}
						}if (j == Columns.NATION1) {
							try {
								String name  = mcbv.get(i).getName1();
								if(name != null && !name.trim().equals("")) {
									if(name.indexOf("(") > -1) {
										name = name.split("\\(")[0];
									}
									name = name.trim();
									if (athletenations.containsKey(name)) {
										rows[count2][j] =athletenations.get(name);
									}else {
										name  = mcbv.get(i).getName1();
										// When the athlete is not in the nation map, the text
										// inside the last bracket pair of the name is used, e.g.
										// "Doe (GER)" gives "GER".
										if(name.indexOf("(") > -1 && name.indexOf(")") > -1) {
											name = name.substring(name.lastIndexOf("(")+1, name.lastIndexOf(")"));
											name = name.trim();
											rows[count2][j] = name;
										}else {
											rows[count2][j] = "";
										}
									}
								}
							}catch(Exception e1) {
								
							}
						}if (j == Columns.NATION2) {
							try {
								String name =mcbv.get(i).getName2();
								if(name != null && !name.trim().equals("")) {
									if(name.indexOf("(") > -1) {
										name = name.split("\\(")[0];
									}
									name = name.trim();
									if (athletenations.containsKey(name)) {
										rows[count2][j] =athletenations.get(name);
									}else {
										name =mcbv.get(i).getName2();
										if(name.indexOf("(") > -1 && name.indexOf(")") > -1) {
											name = name.substring(name.lastIndexOf("(")+1, name.lastIndexOf(")"));
											name = name.trim();
											rows[count2][j] = name;
										}else {
											rows[count2][j] = "";
										}
									}
								}
							}catch(Exception e1) {
								
							}
							
						}
					}
					count2++;
				}
				// Sorts by date, then tatami as a number, then time; if a tatami cell is not
				// numeric the comparator reports equal, so the order among such rows is not
				// defined.
				if(AppSettings.getSetMatchCallerSortByDateTatamiTime().equals("true")) {
					Arrays.sort(rows, new Comparator<Object[]>() {
						   public int compareEntries(Object[] entry1, Object[] entry2) {
						      try {
						    	  int i = entry1[12].toString().compareTo(entry2[12].toString());
						    	  if( i == 0) {
						    		  Integer tatami = Integer.parseInt(entry1[10].toString());
						    		  Integer tatami2 = Integer.parseInt(entry2[10].toString());
							    	  i = tatami.compareTo(tatami2);
							    	  if( i == 0) {
							    		  i = entry1[11].toString().compareTo(entry2[11].toString());
							    	  }
						    	  }
						    	  
						    	  return i;
						      }catch(Exception e1) {
						    	  return 0;
						      }
						   }
						   @Override
						   public int compare(Object[] o1, Object[] o2) {
						      return compareEntries(o1, o2);
						   }
					});
				}
				// Applied after the first sort when both settings are on, this one decides the
				// final order: date, then time, then tatami.
				if(AppSettings.getSetMatchCallerSortByDateTatamiTime2().equals("true")) {
					Arrays.sort(rows, new Comparator<Object[]>() {
						   public int compareEntries(Object[] entry1, Object[] entry2) {
						      try {
						    	  int i = entry1[12].toString().compareTo(entry2[12].toString());
						    	  if( i == 0) {
							    	  i = entry1[11].toString().compareTo(entry2[11].toString());
							    	  if( i == 0) {
							    		  Integer tatami = Integer.parseInt(entry1[10].toString());
							    		  Integer tatami2 = Integer.parseInt(entry2[10].toString());
								    	  i = tatami.compareTo(tatami2);
							    	  }
						    	  }
						    	  
						    	  return i;
						      }catch(Exception e1) {
						    	  return 0;
						      }
						   }
						   @Override
						   public int compare(Object[] o1, Object[] o2) {
						      return compareEntries(o1, o2);
						   }
					});
				}
				
				poolcounts.clear();
						
			}else {
				rows = new Object[0][0];
			
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
	}
}
