/*
 * Imports requested matches into the tournament database and timetable, logging every step into a
 * progress dialog with an ok or error icon. requestMatch builds a category name from the match
 * fields and creates or reuses that category and its event settings. It then resolves country,
 * club and athlete for both sides and registers them with seeds 1 and 2. When exactly two entries
 * exist it runs and stores a draw, creates a match-calling record and a timetable slot, and for
 * team categories stores the sub-match line-up. requestMatchTeamUpdate later finds the same
 * category by the same name and rewrites that line-up with team results and winners. The
 * '|'-separated name built by buildCategoryName is the format that MATCH_CATEGORY_PATTERN and the
 * split helpers at the end read back.
 */
package org.belrerio.set.server.matchrequest;

import java.awt.Color;
import java.awt.Cursor;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import javafx.collections.ObservableMap;
import javafx.embed.swing.JFXPanel;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.copy.CategoryCopier;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubNameDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.NameDao;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.extension.dtm.beans.DefaultBean;
import org.belrerio.set.extension.dtm.beans.TimetableBean;
import org.belrerio.set.extension.dtm.controller.DefaultsController;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.extension.dtm.internal.beans.DTMMaster;
import org.belrerio.set.extension.dtm.model.DTMModel;
import org.belrerio.set.extension.dtm.view.DTMSettings;
import org.belrerio.set.extension.dtm.xml.DTMXMLFileSerializer;
import org.belrerio.set.gui.info.ProgressDialog2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawTableLoader;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawWriter;
import org.belrerio.set.mode.elimination.auslosung.helper.ClubSeparationDraw;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.MatchPoolMap;
import org.belrerio.set.model2.TatamiSlot;
import org.belrerio.set.imports.gui.log.messages.ImportMessages;
import org.belrerio.set.teammatch.ui.TeamMatchStore;
import org.belrerio.set.N.validation.CommentTags;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.ClubValidator;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.validation.NameValidator;

/**
 * Holds only static methods and one constant, so calls share no state here; shared state lives in
 * the database, EventData, AppSettings and the MainFrame singleton.
 */
public class MatchRequestImporter {

	/**
	 * Accepts a whole string of the form buildCategoryName produces: '#', one or more digits, then
	 * exactly four more '|'-separated parts, none containing '|'. For example "#12 | Final |
	 * Kumite | Individual | -60kg" matches, while a name with only three parts, or with no '#',
	 * does not.
	 */
	private static final String MATCH_CATEGORY_PATTERN = "^#\\d+\\s*\\|\\s*[^|]*\\s*\\|\\s*[^|]*\\s*\\|\\s*[^|]*\\s*\\|\\s*[^|]*$";
	
	
    /**
     * Each stage runs only when the previous one succeeded. A failing stage writes a red line and
     * skips the rest, but database writes from earlier stages stay in place; nothing is rolled
     * back. The json argument is only echoed into the log, and all data are read from mr.
     */
    public static void requestMatch(MatchRequest mr, String json) {
        /* show a progress log dialog */
        
        ProgressDialog2 info = new ProgressDialog2("Request Match");
        info.setTitle("Request Match");
        info.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        info.appendText("-> Match Info: \n\n" + json + "\n\n", Color.BLACK);
        info.appendText("-> Start process... \n\n", Color.BLACK);

        try {
        	// A missing or non-numeric match number ends up as 0, for example "A12" throws in
        	// parseInt and is caught. Zero and negative numbers are rejected at the next check, so
        	// no category is created for them.
        	int matchnumber = 0;
        	try {
        		matchnumber = Integer.parseInt(mr.getMatch().getMatchNumber());
        	} catch (Exception ex2) {
        		matchnumber = 0;
        	}
        	
        	if (matchnumber > 0) {
			
	        	
	        	// The full name contains the match number and phase, so each requested match gets
	        	// its own category, e.g. "#12 | Final | Kumite | Individual | -60kg".
	        	final String catname = buildCategoryName(mr).trim();
	        	// The short name leaves out match number and phase and uses the unsanitized
	        	// fields. After trim its leading space is gone, e.g. "| Kumite | Individual |
	        	// -60kg", and it is used to find an existing category whose configuration can be
	        	// copied.
	        	final String catnamesimple = buildShortCategoryName(mr).trim();
	        	final String catshort = InputValidator.sanitizeFileNameDots(mr.getMatch().getCategoryShortName().trim()).trim();
	        	
	        	info.appendText("-> CATEGORY: " + catname + "\n", Color.BLACK);
	        	
	            // buildCategoryName returns "" only when reading a field threw, for example when
	            // the phase is null; otherwise the name always starts with '#'.
	            if (!catname.trim().equals("")) {
	            	
	            	// Each branch below replaces catnew with a reloaded row, so by the athlete
	            	// loops catnew always carries the database id that registrations are keyed on.
	            	CategoryInfo catnew = new CategoryInfo();
	            	CompetitionSettings catevdest = new CompetitionSettings();
	            	
	            	/* add category */
	            	if (!CategoryCopier.hasCategoryNamed(catname)) {
	            		
	            		/* search for category coded like this */
	                	if (CategoryCopier.hasCategoryCoded(catnamesimple)) {
	                		
	                		// Copy branch: the source is the category whose name contains the
	                		// short name. Its category data, evaluation and current-event settings
	                		// are copied onto the new name, and the settings are then pointed at
	                		// the new category id.
	                		CategoryInfo catsource = CategoryDao3.findByNameContaining(catnamesimple);
	                		CategoryCopier.copyCategorySaved(catsource, catnew, catname);
	                    	// The new category is reloaded by name so that it has its database id
	                    	// before the evaluation and settings copies, which need it.
	                    	catnew = CategoryDao3.findByName(catname);
	                    	CategoryCopier.copyEvaluationSaved(catsource, catnew);
	                    	CompetitionSettings catevsource = CategoryDao2.loadCategoryForEvent(catsource.getId(), EventData.getInstance().getNumber());
	                    	catevdest = new CompetitionSettings(catevsource);
	                    	catevdest.setCategoryId(catnew.getId());
	                    	// A non-empty note from the request overrides the note copied from the
	                    	// source settings; a null or empty note keeps the copied one.
	                    	if (mr.getMatch().getCategoryNote() != null && !mr.getMatch().getCategoryNote().equals("")) {
	                    		catevdest.setNote(mr.getMatch().getCategoryNote());
	                    	}
	                    	CategoryDao2.insertCopiedSettings(catevdest);
	                		CategoryDao2.applySettings(catevdest);
	                		 
	                    	info.appendIcon(ImportMessages.okIcon);
	                		info.appendText("-> CATEGORY: create new \"" + catname + "\" but copy config from " + catnamesimple + "\n", Color.BLACK);
	                		
	                	} else {
	                		
		            		// No category to copy from, so the category is built from fixed
		            		// defaults: sort mode 1, up to 100 athletes, no comment, and the sport
		            		// currently selected in the main frame.
		            		catnew.setName(catname);
			            	catnew.setSortMode(1);
			            	catnew.setMaxAthletes(100);
			            	catnew.setComment("");
			            	catnew.setSport(MainFrame.getInstance().getSelectedSportdart());
			            	
			            	// The category is individual (type "") only when the request says
			            	// INDIVIDUAL, in any letter case, and each side has at most one
			            	// athlete. INDIVIDUAL with two athletes on side A, or any other
			            	// category type, gives a team category "t".
			            	if (mr.getMatch().getCategoryType().toUpperCase().equals("INDIVIDUAL") &&
			            			mr.getMatch().getAthletesA().size() <= 1 &&
			            			mr.getMatch().getAthletesB().size() <= 1) {
			            		catnew.setType("");
			            	} else {
			            		catnew.setType("t");
			            	}
			            	
			            	CategoryDao3.insertCategory(catnew);
			            	// Reloaded by name so that catnew has the id that was assigned on
			            	// insert.
			            	catnew = CategoryDao3.findByName(catname);
			            	
			
			            	// Fresh event settings take max athletes and sort mode from the
			            	// category and the sanitized short name from the request, with the
			            	// same state value that every settings object in this class gets.
			            	catevdest = new CompetitionSettings();
			            	catevdest.setCategoryId(catnew.getId());
			            	catevdest.setMaxAthletes(catnew.getMaxAthletes());
			            	catevdest.setSortMode(catnew.getSortMode());
			            	catevdest.setState(3);
			            	catevdest.setShortName(catshort);
			            	if (mr.getMatch().getCategoryNote() != null && !mr.getMatch().getCategoryNote().equals("")) {
			            		catevdest.setNote(mr.getMatch().getCategoryNote());
			            	}
			            	CategoryDao2.toSqlValue(catevdest);
			                CategoryDao2.insertDefaultSettings(catevdest);
			                CategoryDao2.applySettings(catevdest);
			                
			                info.appendIcon(ImportMessages.okIcon);
		            		info.appendText("-> CATEGORY: create new \"" + catname + "\"\n", Color.BLACK);
	                	}
	            		
	                /* category exists */
	            	} else {
	            		
	            		info.appendIcon(ImportMessages.okIcon);
	        			info.appendText("-> CATEGORY: already exists \"" + catname + "\"\n", Color.BLACK);
	        			
	        			// Existing category: it is reloaded to get its id and type. The type
	        			// stored there, not the request's category type, decides later between
	        			// individual and team handling.
	        			catnew = CategoryDao3.findByName(catname);
	        			
	        			// Settings are added only when the category is not yet used in the current
	        			// event version. Otherwise the existing settings, including their note,
	        			// are left unchanged.
	        			boolean catusedforevent = CategoryCopier.hasCategoryInVersion(catnew);
	        			if (!catusedforevent) {
	        				catevdest = new CompetitionSettings();
	        				catevdest.setCategoryId(catnew.getId());
	        				catevdest.setMaxAthletes(catnew.getMaxAthletes());
	        				catevdest.setSortMode(catnew.getSortMode());
	        				catevdest.setState(3);
	        				catevdest.setShortName(catshort);
	        				if (mr.getMatch().getCategoryNote() != null && !mr.getMatch().getCategoryNote().equals("")) {
	        					catevdest.setNote(mr.getMatch().getCategoryNote());
	        				}
	        				CategoryDao2.toSqlValue(catevdest);
	        				CategoryDao2.insertDefaultSettings(catevdest);
	        				CategoryDao2.applySettings(catevdest);
	        				
	        				info.appendIcon(ImportMessages.okIcon);
	        				info.appendText("-> CATEGORY: add to event \"" + catname + "\"\n", Color.BLACK);
	        	    		
	        			}
	            	}
	            	
	            	
			    	/* put athletes into category # athlete1 */
	            
	        		for (int idx = 0; idx < mr.getMatch().getAthletesA().size(); idx ++) {
	        		
	        			// Side A athletes get seed 1. A failed country, club or name lookup
	        			// returns a fresh Athlete, which the id check below expects to skip.
	        			AthleteRequest ath =  mr.getMatch().getAthletesA().get(idx); 
	        			Athlete athlete = findOrCreateAthleteEntry(ath, mr.getMatch().getCountryCodeA(), mr.getMatch().getCountryNameA().trim(), info);
	        			if (athlete.getId() > 0) {
	        				// The team code is upper-cased and trimmed; it is only used for team
	        				// categories, where it is written into the team comment.
	        				addAthleteToCategory(catnew, athlete, mr.getMatch().getTeamCodeA().toUpperCase().trim(), info, 1);
	        			}
	        		}
					
			    	/* put athletes into category # athlete2 */
	            
	        		for (int idx = 0; idx <  mr.getMatch().getAthletesB().size(); idx ++) {
	        		
	        			AthleteRequest ath = mr.getMatch().getAthletesB().get(idx); 
	        			// Side B uses its own country fields and seed 2, so that the draw can
	        			// place the two sides against each other.
	        			Athlete athlete = findOrCreateAthleteEntry(ath, mr.getMatch().getCountryCodeB(), mr.getMatch().getCountryNameB().trim(), info);
	        			if (athlete.getId() > 0) {
	        				addAthleteToCategory(catnew, athlete, mr.getMatch().getTeamCodeB().toUpperCase().trim(), info, 2);
	        			}
	        		}
	        		
	        		// The draw needs exactly two entries, one per side. Any other count stops the
	        		// process, for example 1 when one side's athlete could not be resolved.
	        		int entries = RegistrationQueries.countEntries(catnew);
	        		if (entries == 2) {
				        			        		
	        			// An existing draw for this category and event is never overwritten; the
	        			// operator has to resolve it manually.
	        			if (DrawQueries.hasDraw(catnew, EventData.getInstance().getNumber())) {
		            		info.appendIcon(ImportMessages.errorIcon);
		        			info.appendText("-> DRAW: draw already exists -> stop here -> please check manually \"" + catnew.getName() + "\"\n", Color.RED);
				        			    			        			
	        			} else {
				        			        				        			
		        			// These flags and the stored draw option "1" are set on the main frame
		        			// and saved in the settings, so they stay in effect after this method
		        			// returns.
		        			MainFrame.getInstance().setImportMode(true);
		        			MainFrame.getInstance().setSilentDraw(true);
		        			
		        			AppSettings.setDrawOption("1");
		        			AppSettings.save();
		        			
		        			// The draw is keyed by category name and by "eventname;version" built
		        			// from EventData, with the current draw option.
		        			ClubSeparationDraw.runDraw(catnew.getName(), 
		        					EventData.getInstance().getName() + ";" + EventData.getInstance().getVersion(), 
		        					DrawOptionFormatter.currentDrawOption()); 
		        			
		        			   // Success is checked by querying the database again rather than
		        			   // trusting the draw call.
		        			   if (DrawQueries.hasDraw(catnew, EventData.getInstance().getNumber())) {
				         
			            		info.appendIcon(ImportMessages.okIcon);
				        		info.appendText("-> DRAW: successfully created \"" + catnew.getName() + "\"\n", Color.BLACK);
				        		
				        		/* write into database */
				 				DrawWriter.writeSelectedDraws(DrawOptionFormatter.currentDrawOption(), null, new Object [] {catnew.getName()});
				 				
				 				/* draw in database? */
				 				if (ResultQueries2.hasCategoryData(catnew)) {
				 					
				 					info.appendIcon(ImportMessages.okIcon);
					        		info.appendText("-> DRAW RECORD: successfully created \"" + catnew.getName() + "\"\n", Color.BLACK);
					        		
					        		/* load the pools of the new draw */
					        		MatchPoolMap drawwrite = DrawTableLoader.loadPoolTables(catnew, DrawOptionFormatter.currentDrawOption(), null);
					 				
					        		if (matchnumber > 0) {
					        			/* check if match for this number already exists */
										Match mcb = MatchCallingDb.getMatch(matchnumber);
										if (mcb.getMatchNumber() != 0) {
											// When the requested number is taken, the next free
											// number for the event is used; for example, requested
											// 12 is taken and the highest is 40, so the match
											// becomes 41. The category name still holds 12, so
											// requestMatchTeamUpdate finds the match through its
											// category, not by number.
											matchnumber = MatchCallingDb.getMaxMatchNumber(EventData.getInstance().getNumber())+1;
											mcb = MatchCallingDb.getMatch(matchnumber);
										}
										
										// Only a free number proceeds; the empty record returned
										// by getMatch is filled in and inserted as the new match.
										if (mcb.getMatchNumber() == 0) {
											
						        			// The round, phase, next phase, pool and fight number
						        			// are fixed values for a single-match category; the
						        			// result state starts at 0.
						        			mcb.setCatId(catnew.getId());
						    				mcb.setNumber(matchnumber);
						    				mcb.setRound(1);
						    				
						    				mcb.setPhase(61);
						    				mcb.setNextPhase(61);
						    				mcb.setPool(1);
						    				mcb.setResultState(0);
						    				mcb.setFightNumber(1);
						    				
						    				// Both names are taken from pool 1, positions 0 and 1,
						    				// as "first last", which relies on the draw having
						    				// placed the two entries in that pool.
						    				mcb.setName1(drawwrite.getPoolsById().get(1).getFirstNames()[0]+" "+drawwrite.getPoolsById().get(1).getLastNames()[0]);
						    				mcb.setName2(drawwrite.getPoolsById().get(1).getFirstNames()[1]+" "+drawwrite.getPoolsById().get(1).getLastNames()[1]);
						    				// The first entries of the status arrays are used as
						    				// the initial result status and match state.
						    				mcb.setResultStatus(AppConstants.RESULT_STATUSES[0]);
						    				mcb.setState(AppConstants.MATCH_STATES[0]);
						    				
						    				MatchCallingDb.insertMatch(mcb);					    				
						    				// The insert is confirmed by reading the match back
						    				// and comparing its number; a mismatch is reported as
						    				// an error.
						    				mcb = MatchCallingDb.getMatch(matchnumber);															    				
						    				if (mcb.getMatchNumber() == matchnumber)  {
						    					
						    					info.appendIcon(ImportMessages.okIcon);
								        		info.appendText("-> MATCH NUMBER: successfully created \"" + matchnumber + "\"\n", Color.BLACK);
								        		
								        		
								        		/***************************************** 
										         * START ADD TO TIMETABLE
										         *****************************************/
										        
					        					int CourtNumber = mr.getMatch().getCourtNumber();
					        					
					        					// startdate starts at the current moment and
					        					// supplies today's date, formatted as yyyy-MM-dd, as
					        					// the timetable day key.
					        					Calendar startdate = Calendar.getInstance();
					        					
					        					TatamiSlot daytat = new TatamiSlot();
					        					daytat.setDate(DateUtils.formatCalendar(startdate, "yyyy-MM-dd")); 
					        					daytat.setTatami(CourtNumber);
					        					
					        					/* initialises the JavaFX toolkit */
					        					new JFXPanel();
					        					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					        					// The DTM master data are loaded first because the
					        					// lookup below needs the event's version number from
					        					// it; the lookup returns the last timetable entry on
					        					// this day and tatami.
					        					DTMMain.checkDTMMaster(true);
									        	TimetableBean ttb = DTMXMLFileSerializer.getLastTimetableBeanOnDayTatami(DTMMaster.getInstance().getEvent().getVernr(), DatabaseManager.getConnection(), daytat);
									        	// The day limit is 23:59 of the timetable day. If
									        	// the date cannot be parsed, the set calls are
									        	// skipped and the limit stays at the current time.
									        	Calendar endofday = Calendar.getInstance();
									            try {
													endofday.setTime(sdf.parse(daytat.getDate() ));
													endofday.set(Calendar.HOUR_OF_DAY, 23);
													endofday.set(Calendar.MINUTE, 59);
												} catch (ParseException e2) {
												}
									            
									            // When the tatami has no entry yet today, the match
									            // starts today at the current hour and minute, with
									            // seconds cleared by parsing the plain date.
									            if (ttb == null) {
									            	LocalTime currentTime = LocalTime.now();
									            	try {
														startdate.setTime(sdf.parse(daytat.getDate() ));
														startdate.set(Calendar.HOUR_OF_DAY, currentTime.getHour());
														startdate.set(Calendar.MINUTE, currentTime.getMinute());
													} catch (ParseException e2) {
														e2.printStackTrace();
													}
									            	 
									            } else {
									            	// Otherwise the match starts where the last entry
									            	// ends, so matches queue back to back; for example,
									            	// a last entry ending 14:30 gives a start at 14:30.
									            	Timestamp starttimets = ttb.getEndtime();
									            	 
									            	startdate.setTimeInMillis(starttimets.getTime());
									            }
										            										        	
										        	
					        					DTMModel dm = new DTMModel(DatabaseManager.getConnection(), null);
										        /* get fight time for category from settings */
										        DefaultsController dc = new DefaultsController();
										        dc.setDb(dm);
										        // The fight-time defaults are loaded per event; the
										        // map keys are category names or the type and sex
										        // strings built below.
										        ObservableMap<String,DefaultBean> om = dc.getFighttimeDefaults(EventData.getInstance().getNumber());
										        
										        CategoryInfo cat = CategoryDao3.findByNumber(mcb.getCatId());
										        // Unless a default is found, the fight time stays at
										        // 360 seconds. The category type maps to "i" or "t",
										        // and sex maps "" to "x", "f" to "f" and anything
										        // else to "m".
										        int fighttime = 360;
										        String type = "i";
										        if (cat.getType().equals("t")) {
										        	type = "t";
										        }
										        String sex = "m";
										        if (cat.getSex().equals("")) sex = "x";
										        if (cat.getSex().equals("f")) sex = "f";
										       
										        String color = "#ffffff";
										        // Lookup order is: exact category name, then full
										        // type plus sex string, then full type alone, then
										        // "allcategories". The first key found supplies both
										        // fight time and color.
										        if (om.containsKey(cat.getName())) {
										        	fighttime = om.get(cat.getName()).getFighttime();
										        	color = om.get(cat.getName()).getColor();
										        	
										        } else if (om.containsKey(dc.getFullString(type.toLowerCase()) + (dc.getFullString(sex.toLowerCase())))) {
										        	fighttime = om.get(dc.getFullString(type.toLowerCase()) + (dc.getFullString(sex.toLowerCase()))).getFighttime();
										        	color = om.get(dc.getFullString(type.toLowerCase()) + (dc.getFullString(sex.toLowerCase()))).getColor();
										        	
										        } else if (om.containsKey("" + (dc.getFullString(type.toLowerCase())))) {
										        	fighttime = om.get("" + (dc.getFullString(type.toLowerCase()))).getFighttime();
										        	color = om.get("" + (dc.getFullString(type.toLowerCase()))).getColor();
										        	
										        } else if (om.containsKey("allcategories")) {
										        	fighttime = om.get("allcategories").getFighttime();
										        	color = om.get("allcategories").getColor();
										        }
										        // A default fight time of 0 is treated as unset and
										        // replaced by 360 seconds.
										        if (fighttime == 0) {
										        	fighttime = 360;
										        }
										        
										        // A missing or blank color falls back to a color by
										        // sex: mixed for "", female for "f", male otherwise.
										        if (color == null || color.trim().equals("")) {
										        	
										        	color = DTMSettings.COLOR_MALE;
										        	if (cat.getSex().equals("")) {
										        		color = DTMSettings.COLOR_MIXED;
										        	}
										        	if (cat.getSex().equals("f")) {
										        		 color = DTMSettings.COLOR_FEMALE;
										        	}
										        }
										        
										        Date sqlDate = new Date(startdate.getTimeInMillis());
										        // The tatami count is looked up with a dotted date,
										        // e.g. "2024-05-01" becomes "2024.05.01". It is
										        // raised to the requested court when that court is
										        // higher, e.g. 4 tatamis and court 6 give 6.
										        int tatamis = DTMMain.getNumberOfTatamis(daytat.getDate().replaceAll("-", "."));
										        if (daytat.getTatami() > tatamis) tatamis = daytat.getTatami();
					        					
					        					 // The entry ends fighttime seconds after its start,
					        					 // e.g. 360 seconds adds 360000 ms; both timestamps
					        					 // are taken from startdate before it is advanced.
					        					 TimetableBean ttbnew = new TimetableBean(
										     			0, 
										     			EventData.getInstance().getNumber(), 
										     			sqlDate,
										     			tatamis,
										    			cat.getId(), 
										    			MatchCallingDb.buildMatchString(cat.getName(), mcb.getMatchNumber(), mcb.getPhaseName(), mcb.getName1(), mcb.getName2()), 
											        	cat.getSex(), 
											        	8, 
											        	daytat.getTatami(),
											        	mcb.getRound(),
											        	mcb.getRound(),
											        	2, 
											        	fighttime,
											        	false,
											        	color,
											        	new Timestamp(startdate.getTimeInMillis()),
													   	new Timestamp(startdate.getTimeInMillis() + (fighttime*1000)),
											        	"",
										    			null,
										    			mcb.getMatchNumber()
										     	);
					 			    
										        // startdate is advanced by the fight time only to
										        // test the day limit. For example, a start at 23:57
										        // plus 360 seconds passes 23:59, so the entry is not
										        // inserted and the user is told to add it by hand.
										        startdate.add(Calendar.SECOND, fighttime);
										        if (startdate.after(endofday)) {
										        	
										        	new MessageDialog("End of day reached! Cancel with fight " + mcb.getMatchNumber() + ":" + MatchCallingDb.buildMatchString(cat.getName(), mcb.getMatchNumber(), mcb.getPhaseName(), mcb.getName1(), mcb.getName2()));
										        	
										        	info.appendIcon(ImportMessages.errorIcon);
									        		info.appendText("-> MATCH NUMBER: please add match to timetable!\n", Color.RED);
										        	
										        } else {
										        	// The insert SQL comes from the bean itself and runs
										        	// on the DTM model's connection.
										        	dm.executeString(ttbnew.getInsertString());
									        		
									        		info.appendIcon(ImportMessages.okIcon);
										    		info.appendText("-> MATCH NUMBER: successfully added match to timetable!\n", Color.BLACK);
											    
										        }
					 
					        					/***************************************** 
										         * END ADD TO TIMETABLE
										         *****************************************/
					        					
					        					/* team match support: the sub matches are sent by the client */
										        if (cat.getType().equals("t")) {
										        	
										        	if (mr.getMatch().getSubMatches() != null && mr.getMatch().getSubMatches().size() > 0) {
										        		
										        		// prepareSubMatches is called before the list is
										        		// read, so the loop below works on the prepared
										        		// list.
										        		mr.getMatch().prepareSubMatches();
										        		ArrayList<String> teama =  new ArrayList<String>();
										        		ArrayList<String> teamb =  new ArrayList<String>();
										        		ArrayList<String> cats =  new ArrayList<String>();
										        		ArrayList<String> nata =  new ArrayList<String>();
										        		ArrayList<String> natb =  new ArrayList<String>();
										        		
										        		// The team-match id is encoded from the category id
										        		// and fixed values. requestMatchTeamUpdate encodes
										        		// the same values, so both methods address the same
										        		// stored team match.
										        		String matchid = MatchIdCodec.encodeMatchId(cat.getId(), 1, 0, 29, 1);
										        		
										        		for (int idx = 0; idx < mr.getMatch().getSubMatches().size(); idx ++) {
										        		
										        			SubMatchRequest submatch = mr.getMatch().getSubMatches().get(idx);
										        			
										        			// Sub-match athletes are found by external id, as
										        			// stored by findOrCreateAthlete when the request
										        			// supplied one.
										        			Athlete athextid1 = AthleteDao.findByExtId(submatch.getExtIdA());
										        			Athlete athextid2 = AthleteDao.findByExtId(submatch.getExtIdB());
										        			
										        			/* add category */
										        			CategoryInfo catsub = new CategoryInfo();
											        		catsub.setName(submatch.getCategoryName());
											        		catsub.setSortMode(1);
											        		catsub.setMaxAthletes(100);
											        		catsub.setComment("");
											        		catsub.setSport(MainFrame.getInstance().getSelectedSportdart());
											        		
													
											        		catsub.setType("");
											        			
												        	if (!CategoryCopier.hasCategoryNamed(submatch.getCategoryName())) {
												        		CategoryDao3.insertCategory(catsub);
												        	}
												        	catsub = CategoryDao3.findByName(submatch.getCategoryName());
												        
												        	// Settings for the sub-category are prepared only
												        	// when it is not yet used in the current event
												        	// version.
												        	if (catsub.getId() > 0 && !CategoryCopier.hasCategoryInVersion(catsub)) {
												        		CompetitionSettings catevsub = new CompetitionSettings();
												        		catevsub.setCategoryId(catsub.getId());
												        		catevsub.setMaxAthletes(catsub.getMaxAthletes());
												        		catevsub.setSortMode(catsub.getSortMode());
												        		catevsub.setState(3);
												        		catevsub.setShortName(catsub.getName());
												        		if (mr.getMatch().getCategoryNote() != null && !mr.getMatch().getCategoryNote().equals("")) {
												        			catevsub.setNote(mr.getMatch().getCategoryNote());
												        		}
												        		CategoryDao2.toSqlValue(catevsub);
												        	}
												        	
												        	
												        	
											        		// A sub-match is kept only when its category and
											        		// both athletes resolved. The five lists are filled
											        		// together, so index i describes the same sub-match
											        		// in each list.
											        		if (catsub.getId() > 0 && 
											        			athextid1.getId() > 0 && 
											        			athextid2.getId() > 0) {
											        		
											        			teama.add( "" + athextid1.getId());
											        			teamb.add("" + athextid2.getId());
											        			cats.add("" + catsub.getId());
											        			nata.add(mr.getMatch().getCountryCodeA());
											        			natb.add(mr.getMatch().getCountryCodeB());
											        			
											        			info.appendIcon(ImportMessages.okIcon);
												        		info.appendText("-> SUBMATCH " + submatch.getNumber() + ": successfully created: " + athextid1.getId() + " -> " + athextid2.getId() + " -> " + 
												        				catsub.getId() + " -> " +
												        				mr.getMatch().getCountryCodeA() + " -> " + mr.getMatch().getCountryCodeB() + "\n", Color.BLACK);
											        		} else {
											        			
											        			info.appendIcon(ImportMessages.errorIcon);
												        		info.appendText("-> SUBMATCHE " + submatch.getNumber() + ": could not be saved, because of empty data! \"" + "#" + matchnumber + "\"\n", Color.RED);
											        		}
										        		
										        		}
										        		
										        		// The line-up is saved only when every sub-match
										        		// resolved; for example, with 5 sent and 4 resolved
										        		// nothing is stored. At creation the team results
										        		// and winners are empty.
										        		if (teama.size() == mr.getMatch().getSubMatches().size()) {
										        			TeamMatchStore.saveTeamMatch(matchid, teama, teamb, cats, nata, natb, "", "", "");
										        		}
										        		
										        	}
										        }
								        		
										        
			                 		           // Open views are refreshed only if they exist, so
			                 		           // the import also runs without them.
			                 		           if (MainFrame.getInstance().getResultBookController() != null) {
		                 		        	    	MainFrame.getInstance().getResultBookController().refresh();
			                 		           }

			                 		           if (MainFrame.getInstance().getTatamiWindow() != null) {
		                 		        	    	MainFrame.getInstance().getTatamiWindow().refreshTable();
			                 		           }
					        			} else {
					        				info.appendIcon(ImportMessages.errorIcon);
					        				info.appendText("-> MATCH NUMBER: error creating match number -> please fix manually \"" + matchnumber + "\"\n", Color.RED);
					        			}	
										} else {
											info.appendIcon(ImportMessages.errorIcon);
					        				info.appendText("-> MATCH NUMBER: a match with this number already exists -> please fix manually \"" + matchnumber + "\"\n", Color.RED);
										}
					        		} else {
					        			info.appendIcon(ImportMessages.errorIcon);
		        						info.appendText("-> MATCH NUMBER: matchnumber is not a valid Integer \"" + matchnumber + "\" -> " + mr.getMatch().getMatchNumber() + "\n", Color.RED);
	        						}
				 					
				 				} else {
				 					info.appendIcon(ImportMessages.errorIcon);
		            				info.appendText("-> DRAW RECORD: draw record could not be generated -> stop here -> please check manually \"" + catnew.getName() + "\"\n", Color.RED);
				 				}
				 			} else {
				 				info.appendIcon(ImportMessages.errorIcon);
        						info.appendText("-> DRAW: draw could not be generated -> stop here -> please check manually \"" + catnew.getName() + "\"\n", Color.RED);
				 			}
	        			}
	        		} else {
	        			info.appendIcon(ImportMessages.errorIcon);
            			info.appendText("-> ENTRIES: number of entries in category needs to be 2 but is \"" + entries + "\"\n", Color.RED);
        			}
		        } else {
	        		new MessageDialog("Category name is empty!");
	        	}
        	
        	} else {
        		info.appendIcon(ImportMessages.errorIcon);
				info.appendText("-> MATCH NUMBER: matchnumber is not a valid Integer: \"" + matchnumber + "\" -> " + mr.getMatch().getMatchNumber() + "\n", Color.RED);
	        }
        } catch (Exception ex) {
        	info.appendIcon(ImportMessages.errorIcon);
            info.appendText("ERROR: " + ex.getMessage() + "\"\n", Color.RED);
        	
            ex.printStackTrace();
        }

        // These closing steps run in every case, success or failure, and restore the normal
        // cursor.
        info.appendText("-> FINISHED\n", Color.BLACK);
        info.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        info.toFront();
    }
    
    /**
     * Updates the sub-match line-up of a team match that requestMatch created earlier. The match
     * is found through the category named from the same request fields, and the team results and
     * per-sub-match winners are saved.
     */
    public static void requestMatchTeamUpdate(MatchRequest mr, String json) {
        /* show a progress log dialog */

    	
        ProgressDialog2 info = new ProgressDialog2("Request Match Team Update");
        // With silent import on, the dialog is hidden here and closed at the end, but every step
        // is still logged into it.
        if (AppSettings.getSilentImport().equals("1")) {
        	info.setVisible(false);
        }
        info.setTitle("Request Match Team Update");
        info.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        info.appendText("-> Match Info: \n\n" + json + "\n\n", Color.BLACK);
        info.appendText("-> Start process... \n\n", Color.BLACK);

        
        int matchnumber = 0;
        
        try {
        	try {
        		matchnumber = Integer.parseInt(mr.getMatch().getMatchNumber());
        	} catch (Exception ex2) {
        		matchnumber = 0;
        	}
	    	
	    	if (matchnumber > 0) {
        	
	        	final String catname = buildCategoryName(mr).trim();
	        	
	        	info.appendText("-> CATEGORY: " + catname + "\n", Color.BLACK);
	        	
	            if (!catname.trim().equals("")) {
	        		
		        	// The lookup needs the exact full name, including the originally requested
		        	// match number and phase, that requestMatch used.
		        	CategoryInfo cat = CategoryDao3.findByName(catname);
		        	
		        	Vector<Match> mcbs = MatchCallingDb.getMatchesByCategory(cat);
		        	// Only a category with exactly one match is updated; zero or several matches
		        	// are both reported as a missing match.
		        	if (mcbs.size() == 1) {
		        		Match mcb = mcbs.get(0);
		        		
		        		// The stored number replaces the requested one for logging, since
		        		// requestMatch may have moved the match to a free number.
		        		matchnumber = mcb.getMatchNumber();
		        		info.appendIcon(ImportMessages.okIcon);
	            		info.appendText("-> MATCH NUMBER: found \"" + matchnumber + "\"\n", Color.BLACK);
		                
				        
				        /* team match support: the sub matches are sent by the client */
				
						if (cat.getType().equals("t")) {
							
							
							if (mr.getMatch().getSubMatches() != null && mr.getMatch().getSubMatches().size() > 0) {
								
								mr.getMatch().prepareSubMatches();
								ArrayList<String> teama =  new ArrayList<String>();
								ArrayList<String> teamb =  new ArrayList<String>();
								ArrayList<String> cats =  new ArrayList<String>();
								ArrayList<String> nata =  new ArrayList<String>();
								ArrayList<String> natb =  new ArrayList<String>();
								
								// The same encoding as in requestMatch, so the saved line-up
								// replaces or updates the one stored at creation.
								String matchid = MatchIdCodec.encodeMatchId(cat.getId(), 1, 0, 29, 1);
								
								// Winners are joined in list order with a trailing ';' each, and
								// an empty slot for a null winner; for example "A", null, "B"
								// gives "A;;B;".
								String winners = "";
								for (int idx = 0; idx < mr.getMatch().getSubMatches().size(); idx ++) {
								
									SubMatchRequest submatch = mr.getMatch().getSubMatches().get(idx);
						
									Athlete athextid1 = AthleteDao.findByExtId(submatch.getExtIdA());
									Athlete athextid2 = AthleteDao.findByExtId(submatch.getExtIdB());
						
									/* add category */
									CategoryInfo catsub = new CategoryInfo();
									catsub.setName(submatch.getCategoryName());
									catsub.setSortMode(1);
									catsub.setMaxAthletes(100);
									catsub.setComment("");
									catsub.setSport(MainFrame.getInstance().getSelectedSportdart());
							
									catsub.setType("");

									if (!CategoryCopier.hasCategoryNamed(submatch.getCategoryName())) {
										CategoryDao3.insertCategory(catsub);
									}
									catsub = CategoryDao3.findByName(submatch.getCategoryName());
									
									
									if (submatch.getWinner() != null) {
										winners += submatch.getWinner() + ";";
									} else {
										winners += ";";
									}
									
									// As at creation, settings for a sub-category are prepared
									// only when it is not yet used in the current version.
									if (catsub.getId() > 0 && !CategoryCopier.hasCategoryInVersion(catsub)) {
										CompetitionSettings catevsub = new CompetitionSettings();
										catevsub.setCategoryId(catsub.getId());
										catevsub.setMaxAthletes(catsub.getMaxAthletes());
										catevsub.setSortMode(catsub.getSortMode());
										catevsub.setState(3);
										catevsub.setShortName(catsub.getName());
										if (mr.getMatch().getCategoryNote() != null && !mr.getMatch().getCategoryNote().equals("")) {
											catevsub.setNote(mr.getMatch().getCategoryNote());
										}
										CategoryDao2.toSqlValue(catevsub);
									}
						        	
						        	
						        	
						        	// Only fully resolved sub-matches fill the parallel lists; a
						        	// skipped one still adds its winner slot above.
						        	if (catsub.getId() > 0 && 
							        			athextid1.getId() > 0 && 
							        			athextid2.getId() > 0) {
							        		
							        			teama.add( "" + athextid1.getId());
							        			teamb.add("" + athextid2.getId());
							        			cats.add("" + catsub.getId());
							        			nata.add(mr.getMatch().getCountryCodeA());
							        			natb.add(mr.getMatch().getCountryCodeB());
							        			
							        			info.appendIcon(ImportMessages.okIcon);
												info.appendText("-> SUBMATCH " + submatch.getNumber() + ": successfully created: " + athextid1.getId() + " -> " + athextid2.getId() + " -> " + 
												        				catsub.getId() + " -> " +
												        				mr.getMatch().getCountryCodeA() + " -> " + mr.getMatch().getCountryCodeB() + "\n", Color.BLACK);
									} else {
										
										info.appendIcon(ImportMessages.errorIcon);
										info.appendText("-> SUBMATCHE " + submatch.getNumber() + ": could not be saved, because of empty data! \"" + "#" + matchnumber + "\"\n", Color.RED);
									}
								
								}
								
								// The team results and winners are saved only when every sub-match
								// resolved, matching the rule used at creation.
								if (teama.size() == mr.getMatch().getSubMatches().size()) {
									TeamMatchStore.saveTeamMatch(matchid, teama, teamb, cats, nata, natb, mr.getMatch().getTeamResultA(), mr.getMatch().getTeamResultB(), winners);
								}
							
							}
						}
		        			
		        	} else {
		        		info.appendIcon(ImportMessages.errorIcon);
        				info.appendText("-> MATCH: does not exists -> please fix manually \"" + matchnumber + "\"\n", Color.RED);
		        	}
	            
	            } else {
	        		new MessageDialog("Category name is empty!");
	        	}
	    	} else {
	    		info.appendIcon(ImportMessages.errorIcon);
        		info.appendText("-> MATCH NUMBER: matchnumber is not a valid Integer: \"" + matchnumber + "\" -> " + mr.getMatch().getMatchNumber() + "\n", Color.RED);
	        }
        
        } catch (Exception ex) {
        	info.appendIcon(ImportMessages.errorIcon);
            info.appendText("ERROR: " + ex.getMessage() + "\"\n", Color.RED);
        	
            ex.printStackTrace();
        }

        info.appendText("-> FINISHED\n", Color.BLACK);
        info.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        
        info.toFront();
        // Closing the dialog only in silent mode lets an operator read the log otherwise.
        if (AppSettings.getSilentImport().equals("1")) {
        	info.clickClose();
        }
        
    }
    
    
    /**
     * Joins match number, phase, sanitized discipline, category type and sanitized category with "
     * | " after a leading '#'. For example, with fields that sanitizing leaves unchanged, "12",
     * "Final", "Kumite", "Individual" and "-60kg" give "#12 | Final | Kumite | Individual |
     * -60kg". Any failure, such as a null field, returns "".
     */
    public static String buildCategoryName(MatchRequest mr) {
    	
		String catname = "";
		
		try {
			String matchnumber = mr.getMatch().getMatchNumber().trim();
			String phase = mr.getMatch().getPhase().trim();
			String catdiscipline = InputValidator.sanitizeFileNameDots(mr.getMatch().getDiscipline().trim());
			String cattype = mr.getMatch().getCategoryType().trim();
			String cat = InputValidator.sanitizeFileNameDots(mr.getMatch().getCategory().trim());
			
			catname = "#" + matchnumber + " | " + phase + " | " + catdiscipline + " | " + cattype + " | " + cat;
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return catname;
	
    }
    
    /**
     * Builds " | discipline | type | category" from trimmed but unsanitized fields, with a leading
     * " | ". Any failure returns "" without logging.
     */
    public static String buildShortCategoryName(MatchRequest mr) {
    	
		String catname = "";
		
		try {
			String catdiscipline = mr.getMatch().getDiscipline().trim();
			String cattype = mr.getMatch().getCategoryType().trim();
			String cat = mr.getMatch().getCategory().trim();
			
			catname = " | " + catdiscipline + " | " + cattype + " | " + cat;
		} catch (Exception ex) {
			
		}
		
		return catname;
	
    }
    
    
    /**
     * Resolves a country by upper-cased code, then a club named "COUNTRYNAME(CODE)", e.g.
     * "FRANCE(FRA)", then the athlete in that club. Every athlete gets the birthday 1990-01-01 and
     * an empty gender. If any step fails, a fresh Athlete is returned.
     */
    public static Athlete findOrCreateAthleteEntry(AthleteRequest ath, String countrycode, String countryname, ProgressDialog2 info) {
    	
    	Athlete athlete= new Athlete();
    	/* find the country for this athete */
        Country nation = MatchRequestImporter.findNation(countrycode.toUpperCase());
        if (nation.getId() > 0) {
        	
        	// The club's full name is the sanitized, upper-cased country name followed by the
        	// upper-cased code in parentheses; the two parts are also passed separately for the
        	// numbered-name fallback.
        	String clubname = InputValidator.sanitizeFileNameDots(countryname.toUpperCase().trim()) + "(" + countrycode.toUpperCase().trim() + ")";
	        
			/* find or create the club for this athete */
			Club club = MatchRequestImporter.findOrCreateClub(InputValidator.sanitizeFileNameDots(countryname.toUpperCase().trim()), countrycode.toUpperCase().trim(), clubname, nation, info);
			
			if (club.getId() > 0) {
			
		        /* create or find athletes */
		        athlete = findOrCreateAthlete( Athlete.capitalizeName(ath.getFirstName()), ath.getLastName().toUpperCase().trim(), "1990-01-01", "", club, ath.getExtId(), info);
		        
			}
			
		} else {
			info.appendIcon(ImportMessages.errorIcon);
			info.appendText("-> COUNTRY: not found \"" + countrycode + "\"\n", Color.RED);
		}
        
        return athlete;
    }
    
    
    /**
     * Looks the nation up by its short code; callers treat an id of 0 or less as not found.
     */
    public static Country findNation(String countryshortname) {
        return NationDao.findNationByShortName(countryshortname);
    }

    
    /**
     * Tries the exact full name within the nation, then a numbered-name search within the nation,
     * and otherwise inserts a new club. A full name already taken gets a free number. A club whose
     * name fails validation is not looked up, and a fresh Club is returned.
     */
    public static Club findOrCreateClub(String clubname, String clubshortname, String clubfullname, Country nation, ProgressDialog2 info) {
    	
    	Club club = new Club();
    	
    	// The check reports true for invalid text, here name plus code over 230 characters or
    	// otherwise rejected, which leads to the error branch.
    	if (InputValidator.checkQuotedTextReport(clubname + clubshortname, false, 230)) {
    		
    		info.appendIcon(ImportMessages.errorIcon);
    		info.appendText("-> CLUB: name not valid \"" + clubname + "\"\n", Color.RED);
	        
	    } else {
		    	
    		/* check if club exists by full name? */
            club = ClubQueries.findClubByName(clubfullname);
            
            // A club with the full name counts only if it belongs to the same nation; one with the
            // same name in another nation falls through to the searches below.
            if (club.getId() > 0 && club.getNationId() == nation.getId()) {
            	
            	info.appendIcon(ImportMessages.okIcon);
            	info.appendText("-> CLUB: found \"" + clubfullname + "\"\n", Color.BLACK);
                
            	return club;
            
            /* club not found or it belongs to a different country */
            } else if (club.getId() == 0 ||
            			(club.getId() > 0 && club.getNationId() != nation.getId())) {
            	/* find existing unique clubname */
            	 
            	
	            club = ClubQueries.findClubByNameAndNation(clubname + "[%](" + clubshortname + "[%])", nation.getId());
	            
	            if (club.getId() > 0 && club.getNationId() == nation.getId()) {
	            	
	            	info.appendIcon(ImportMessages.okIcon);
	            	info.appendText("-> CLUB: found \"" + club.getName() + "\"\n", Color.BLACK);
	                
	            	return club;
	            }
	            
	            int addcountunique = 1;
	            String clubnewname = "" + clubfullname;
	            // When the full name is used by another club, a free number is appended to both
	            // parts, e.g. "FRANCE[2](FRA[2])".
	            if (!ClubValidator.isClubNameFree(clubfullname)) {
	            	
	            	
	            	addcountunique = ClubNameDao.findUnusedClubNumber(clubname, clubshortname);
	    			clubnewname = clubname + "[" +addcountunique + "]" + "(" + clubshortname + "[" +addcountunique + "])";
				}
	            
	            /* insert this new club into the database */
				club = new Club();
				club.setName(clubnewname);
				club.setNationId(nation.getId());
	        
				// The club is inserted without an external id and reloaded by its new name so that
				// the returned club carries its database id.
				ClubQueries.insertClubWithoutExtId(club);
				
				
				/* load club complete */
				club = ClubQueries.findClubByName(clubnewname);
				
				info.appendIcon(ImportMessages.okIcon);
            	info.appendText("-> CLUB: create new club \"" + club.getName() + "\"\n", Color.BLACK);
	            
	            
				return club;
            }
    	}
		return club;
    }
    
	/**
	 * Finds an existing athlete or creates a new one if none matches.
	 * @param firstname
	 * @param lastname
	 * @param birthday
	 * @param gender
	 * @param club
	 * @return the found or created athlete
	 */
	public static Athlete findOrCreateAthlete(String firstname,
			  String lastname,
			  String birthday,
			  String gender,
			  Club club, final String extid,
			  ProgressDialog2 info) {

		// Names are stored as "LAST First". The lookup order is: the exact name in the same club,
		// then the name within the club, and otherwise a new athlete, numbered if the name already
		// exists. A non-empty external id is written onto whichever athlete is returned.
		Athlete ath = new Athlete();
		
		// Names are sanitized before validation and lookup, so stored names and later lookups use
		// the same cleaned form.
		firstname = InputValidator.sanitizeFileNameSpaces(firstname);
		lastname = InputValidator.sanitizeFileNameSpaces(lastname);
		
		/* check athlete name */
		if (InputValidator.checkBasicTextReport(lastname, false, 100) ||
    			InputValidator.checkBasicTextReport(firstname, false, 100) ||
    			!InputValidator.checkDateIsoReport(birthday, false)) {
			
			info.appendIcon(ImportMessages.okIcon);
			info.appendText("-> ATHLETE: name not valid \"" + lastname + " " + firstname + "\"\n", Color.RED);
			
		} else {
		
			/* search for exact name */
			String origname = lastname + " " + firstname;
			ath = AthleteDao.findByName(origname);
			
			// A global name match counts only if it is in the requested club; the same name in
			// another club goes to the club-scoped search.
			if (ath.getId() > 0 && ath.getClubId() == club.getId()) {
				
				/* set ext id if given */
				if (!extid.equals("")) {
					ath.setExtId(extid);
					AthleteDao.updateExtId(ath.getId() + "", extid);
				}
				
				info.appendIcon(ImportMessages.okIcon);
				info.appendText("-> ATHLETE: found  \"" + lastname + " " + firstname + "\"\n", Color.BLACK);
				
				return ath;
				
			} else if (ath.getId() == 0 || (ath.getId() > 0 && ath.getClubId() != club.getId())) {
				/* search for name and club */
				
				ath = AthleteDao.findByNameInClub( origname, club.getId() );
				if (ath.getId() > 0) {
					
					/* set ext id if given */
					if (!extid.equals("")) {
						ath.setExtId(extid);
						AthleteDao.updateExtId(ath.getId() + "", extid);
					}
					
					info.appendIcon(ImportMessages.okIcon);
					info.appendText("-> ATHLETE: found \"" + lastname + " " + firstname + "\"\n", Color.BLACK);
					
					return ath;
				} else {
					/* check if this name is free or not */
					/* create new separate athlete based on this name */
					int namcount = NameValidator.countName(origname) ;
					
					String fullname = lastname + " " + firstname;
					if (namcount > 0) { 	    				
						//extension name with incrementel number
						fullname = origname + "[" + NameDao.findUnusedName(origname) + "]";
					}
					
					
					/* insert this new athlete into the database */
					ath = new Athlete();
					ath.setName(fullname);
					ath.setClubId(club.getId());
					ath.setBirthday(birthday);
					ath.setSex(gender);
					
					AthleteDao.insertAthleteWithoutExtId(ath);
					
					// Reloaded by the possibly numbered name so that the external-id update and
					// the caller get the assigned id.
					ath = AthleteDao.findByName(fullname);
					
					/* set ext id if given */
					if (!extid.equals("")) {
						ath.setExtId(extid);
						AthleteDao.updateExtId(ath.getId() + "", extid);
					}
					
					info.appendIcon(ImportMessages.okIcon);
					info.appendText("-> ATHLETE: new profile created for \"" + lastname + " " + firstname + "\"\n", Color.BLACK);
					
					return ath;
				}
			}
		}
		
		return ath;
	}
    
    /**
     * The team name is the athlete's club's nation name, upper-cased. Individual categories
     * register the athlete once and always set the seed. Team categories add the athlete to the
     * nation's team for this club, or create that team, and keep the request's team code in the
     * team comment.
     */
    public static void addAthleteToCategory(CategoryInfo cat, Athlete ath, String teamcode, ProgressDialog2 info, int seed) {
		
    	/* find nation to use as teamname team event */
    	
    	Club club = ClubQueries.findClubByNumber(ath.getClubId());
    	Country nat = NationDao.findNationById(club.getNationId());
    	
		String teamname = "" + nat.getName().toUpperCase();
		
        /* add athlete to category */
		if (!cat.getType().equals("t")) {
			if(RegistrationQueries.isRegistered(ath, cat)) {
				
				info.appendIcon(ImportMessages.okIcon);
				info.appendText("-> ENTRY: already exists \"" + ath.getName() + " -> " + cat.getName() + "\"\n", Color.BLACK);
				
				// The seed is set again for an existing entry, so a re-import can move an athlete
				// to the other side of the draw.
				SeedingQueries.setIndividualSeed(EventData.getInstance().getNumber(), cat.getId(), ath.getId(), seed);
				
			} else {
				RegistrationQueries.registerAthlete(cat, ath);
				SeedingQueries.setIndividualSeed(EventData.getInstance().getNumber(), cat.getId(), ath.getId(), seed);
				
				info.appendIcon(ImportMessages.okIcon);
				info.appendText("-> ENTRY: new entry saved \"" + ath.getName() + " -> " + cat.getName() + "\"\n", Color.BLACK);
			}
	        
				
		} else {
			/* check if team already exists */
			if (RegistrationQueries.teamExists(teamname, cat, club.getId())) {
				/* add athlete to team */
				
				int teamidsaved = TeamQueries.findTeamIdByClubAndName(teamname, EventData.getInstance().getNumber(), cat.getId(), club.getId());
				String teamnamefull = TeamQueries.getTeamName(teamidsaved, EventData.getInstance().getNumber(), cat.getId());
				ArrayList<Integer> teammembers = TeamQueries.getTeamNnrs(teamidsaved);
				
				
				// An athlete already in the team is only logged, so re-importing the same request
				// does not duplicate members.
				if (!teammembers.contains(ath.getId())) {
					
					// Takes the member list between the first '(' and the first ')' of the full
					// team name and appends the new athlete's last name, e.g. "DUPONT" becomes
					// "DUPONT, MARTIN".
					String names = teamnamefull.substring(teamnamefull.indexOf("(") + 1,teamnamefull.indexOf(")"));
					names += ", " + Athlete.extractLastName(ath.getName());
					TeamQueries.renameTeam(names, EventData.getInstance().getNumber() + "", cat.getId() + "", teamname, teamnamefull, club.getId() + "");
					TeamQueries.insertTeamWithComment(teamidsaved, ath.getId(), "");
					
					// The seed is set by the new member-list name passed to renameTeam, so the
					// team keeps its side in the draw after each added member.
					SeedingQueries.setTeamSeedByName(names, cat.getId(), seed);
					
					String comment = RegistrationQueries.loadTeamCommentById(teamidsaved);
					// The old team-code segment is replaced with an empty string before the
					// current code is appended, so the comment carries the code of the latest
					// import.
					comment = CommentTags.replaceTag(comment, CommentTags.teamCodeStartTag, CommentTags.teamCodeEndTag, "");
					
					TeamQueries.updateTeamComment(teamidsaved, comment + CommentTags.teamCodeStartTag + teamcode + CommentTags.teamCodeEndTag);
					
					info.appendIcon(ImportMessages.okIcon);
					info.appendText("-> ENTRY: add to exising team \"" + teamname + " -> " + ath.getName() + " -> " + cat.getName() + "\"\n", Color.BLACK);
					
				} else {
					
					MainFrame.getInstance().getLogger().info("ERROR -> athlete " + ath.getName() + " already in team -> " + teamname + " -> " + cat.getName());
					info.appendIcon(ImportMessages.errorIcon);
					info.appendText("-> ENTRY: ahlete already in team \"" + teamname + " -> " + ath.getName() + " -> " + cat.getName() + "\"\n", Color.RED);
				}
			} else {
				
				/* check team name length */
				
				String catteamnamecomplete = teamname + "(" + Athlete.extractLastName(ath.getName()) + ")";
				
				// The check reports true for invalid text, here nation name plus last name over
				// the configured team-name length, and the team is then not created.
				if (InputValidator.checkQuotedTextReport(teamname + Athlete.extractLastName(ath.getName()), false, AppConstants.getTeamNameMaxLength())) {
					
					info.appendIcon(ImportMessages.errorIcon);
					info.appendText("-> ENTRY: ERROR -> team name of team too long -> " + catteamnamecomplete + " -> " + cat.getName() + "\n", Color.RED);
					
					
				} else {
					/* create new team */
					RegistrationQueries.registerTeam(cat, club, catteamnamecomplete);
					
					int teamid = TeamQueries.findTeamIdByName(catteamnamecomplete, EventData.getInstance().getNumber(), cat.getId());
					TeamQueries.insertTeamWithComment(teamid, ath.getId(), "");
					TeamQueries.updateTeamComment(teamid, CommentTags.teamCodeStartTag + teamcode + CommentTags.teamCodeEndTag);
					
					SeedingQueries.setTeamSeedByName(catteamnamecomplete, cat.getId(), seed);
					info.appendIcon(ImportMessages.okIcon);
					info.appendText("-> ENTRY: create new team \"" + catteamnamecomplete + " -> " + ath.getName() + " -> " + cat.getName() + "\"\n", Color.BLACK);
					
				}
			}
		
		}
	}
    
    
    /**
     * String.matches tests the whole input against the pattern, not a substring.
     */
    public static boolean matchesCategoryPattern(String input) {
    	return input.matches(MATCH_CATEGORY_PATTERN);
    }
    
    
	/**
	 * Tells whether a category name has the form produced by buildCategoryName, i.e. one created
	 * from a match request.
	 */
	public static boolean isFromMatchRequest(String catname) {
		
		boolean isfrommatchrequest = false;
		
		isfrommatchrequest = matchesCategoryPattern(catname);
		
		return isfrommatchrequest;
	}
    
    
    /**
     * Extracts the second part from a string separated by '|'.
     * 
     * @param input The input string.
     * @return The second part of the string, or null if there are less than 2 parts.
     */
    public static String getSecondPart(String input) {
        // Splits on '|' together with the spaces around it, and the limit -1 keeps trailing empty
        // parts. For example, "#12 | Final | Kumite | Individual | -60kg" gives "#12", "Final",
        // "Kumite", "Individual", "-60kg".
        String[] parts = input.split("\\s*\\|\\s*", -1);
        return parts.length > 1 ? parts[1] : null;
    }
	
	/**
	 * For non-null input split always returns at least one element, so the first part, e.g. "#12",
	 * is returned, and "" for empty input.
	 */
	public static String getFirstPart(String input) {
        String[] parts = input.split("\\s*\\|\\s*", -1);
        return parts.length > 0 ? parts[0] : null;
    }
	
	/**
	 * Returns the category part of a request-built name, e.g. "-60kg"; input with fewer than five
	 * parts gives null.
	 */
	public static String getFifthPart(String input) {
	 	  String[] parts = input.split("\\s*\\|\\s*", -1);
		  return parts.length > 4 ? parts[4] : null;
	}
}
