package org.belrerio.set.mode.punkte.auslosung;

import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXTable;
import org.jdom.Document;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.config.ReportConstants;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.RefereeDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultDao;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryNames;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.category.copy.CategoryCopier;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.ParticipantLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawUtils;
import org.belrerio.set.mode.punkte.auslosung.helper.DrawRules2;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.export2.SimpleDataReport;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.InputValidator;

/**
 * Swing panel for a points-mode pool draw of one category and pool; rows live in rowData and are
 * mirrored in the parallel arrays firstNames, lastNames, scoreStrings and scoreMatrix, which must
 * stay index-aligned.
 */
public class PointsDrawPanel2 extends AbstractPoolResultPanel
		implements ActionListener, SetView, ScoreListener  {

	private JXTable table;
	private Vector<String> columnNames;
	private Vector<Vector<Object>> rowData;
	private int rowCount = 0;
	private CategoryInfo category;
	private int poolNumber;
	private String[] firstNames;
	private String[] lastNames;
	private String[] scoreStrings;
	private Float[][] scoreMatrix;
	private float totalScore = 0;
	private int refreshCount = 0;
	private ArrayList<String> crossedFirst = new ArrayList<String>();
	private String filterText = "";
	private boolean dragMode = false;
	private int manualDrawRow = -1;
	private int mode;
	private int groupSize;
	private int groupCount;
	HashMap<String, StyleEntry> athletes;
    int counter;
    private String[] catNames;
    private String[] catNamesFull;
	private String[] extraNames;
	private String[] extraLabels;
	
	private CompetitionSettings event;
	private int catId = 0;
	private int originalCategoryIndex = 0;
	private Vector<Match> categoryList;

	/**
	 * Cuts to at most 5 characters; a null value comes back unchanged.
	 */
	private String truncate(String value) {
        try {
            if (value.length() > 5) {
                value = value.substring(0, 5);
            }
        } catch (Exception e1) {
        }
        return value;

    }
	
	/**
	 * Rejects bad titles; otherwise creates the category by copying this one when the name is new,
	 * then moves the selected rows into it.
	 */
	private void copyEntriesToCategory(String title, int actpool) {
        System.out.println("Copy entries to: " + title);
        if (InputValidator
                .checkSqlQuotedTextReport(title, false, 250)) {
            new MessageDialog(Translator
                    .translate("valid.input.wrong"));
        } else {
            String catnewname = title;
            CategoryInfo catnew = new CategoryInfo();
            if (!CategoryCopier.hasCategoryNamed(catnewname)) {
                CategoryCopier.copyCategorySaved(category, catnew,
                        catnewname);
            }
            // Looked up again by name so that both a freshly copied and an existing category give
            // a stored number.
            catnew = CategoryDao3
                    .findByName(catnewname);
            moveToCategory(catnew.getCategoryNumber(),
                    category.getCategoryNumber(), actpool);
        }

    }
	
	public void exportSimpleXml() {
        try {
            String header = category.getCategoryName() 
            		+ " R" + 1 + " G" + poolNumber + "/" + mode
                    + " (" + rowData.size() + ") "
                    + getRoundTitle();
            // A non-zero catId replaces the long header, with round, pool, mode and row count, by
            // just the name and round title.
            if (catId > 0 ) {
                header = category.getCategoryName()
                        + " " + getRoundTitle();
            }
            Document document = SimpleDataReport
                    .buildFromVector(buildReportData(),
                    		columnNames.toArray(), header, "");
            SimpleDataReport.saveSimpleDataDocument(document);
            new FormatOptionDialog(
                    "simpledata.xml",
                    ReportConstants.pointDrawLsDefaultFile, 2,
                    Translator.translate("file.points.beginning")
                            + category.getCategoryName() 
                            + "_Pool_" + poolNumber,
                            null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	public void exportSortedXml() {
        try {
            String header = category.getCategoryName() 
            		+ " R" + 1 + " G" + poolNumber + "/" + mode
                    + " (" + rowData.size() + ") "
                    + getRoundTitle();
            if (catId > 0 ) {
                header = category.getCategoryName()
                        + " " + getRoundTitle();
            }
            Vector<Vector<Object>> formatdata = buildReportData();
            // Orders rows ascending by column 21; a row whose column 21 does not parse as a number
            // sorts with the value 1000000, so blank ranks end up last. A null cell throws from
            // toString and is caught only by the outer handler, which then skips the export.
            Collections.sort(formatdata, new Comparator() {
				public int compareVectors(Vector<Object> v1, Vector<Object> v2) {
					Float val1 = Float.valueOf("0.0");
					Float val2 = Float.valueOf("0.0");
					try {
						val1 = Float.valueOf(v1.get(21).toString());
					} catch (NumberFormatException e) {
						val1 = Float.valueOf("" + 1000000.0d);
					}
					try {
						val2 = Float.valueOf(v2.get(21).toString());
					} catch (NumberFormatException e) {
						val2 = Float.valueOf("" + 1000000.0d);
					}
					return val1.compareTo(val2);
				}
				public int compare(Object o1, Object o2) {
					return compareVectors((Vector<Object>)o1, (Vector<Object>)o2);
				}
            });
            Document document = SimpleDataReport
                    .buildFromVector(formatdata,
                    		columnNames.toArray(), header, "");
            SimpleDataReport.saveSimpleDataDocument(document);
            new FormatOptionDialog(
                    "simpledata.xml",
                    ReportConstants.pointDrawLsDefaultFile, 2,
                    Translator.translate("file.points.beginning")
                            + category.getCategoryName() 
                            + "_Pool_" + poolNumber,
                            null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	public void writeDocument(boolean sortbyrank) {
        try {
            String header = category.getCategoryName() 
            		+ " R" + 1 + " G" + poolNumber + "/" + mode
                    + " (" + rowData.size() + ") "
                    + getRoundTitle();
            if (catId > 0 ) {
                header = category.getCategoryName()
                        + " " + getRoundTitle();
            }
            Vector<Vector<Object>> formatdata = buildReportData();
            if (sortbyrank) {
                Collections.sort(formatdata, new Comparator() {
    				public int compareVectors(Vector<Object> v1, Vector<Object> v2) {
    					Float val1 = Float.valueOf("0.0");
    					Float val2 = Float.valueOf("0.0");
    					try {
    						val1 = Float.valueOf(v1.get(21).toString());
    					} catch (NumberFormatException e) {
    						val1 = Float.valueOf("" + 1000000.0d);
    					}
    					try {
    						val2 = Float.valueOf(v2.get(21).toString());
    					} catch (NumberFormatException e) {
    						val2 = Float.valueOf("" + 1000000.0d);
    					}
    					return val1.compareTo(val2);
    				}
    				public int compare(Object o1, Object o2) {
    					return compareVectors((Vector<Object>)o1, (Vector<Object>)o2);
    				}
                });
            }
            Document document = SimpleDataReport
                    .buildFromVector(formatdata,
                    		columnNames.toArray(), header, "");
            SimpleDataReport.saveSimpleDataDocument(document);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	public Document createDocument(boolean sortbyrank) {
		Document document = null;
        try {
            String header = category.getCategoryName() 
            		+ " R" + 1 + " G" + poolNumber + "/" + mode
                    + " (" + rowData.size() + ") "
                    + getRoundTitle();
            if (catId > 0 ) {
                header = category.getCategoryName()
                        + " " + getRoundTitle();
            }
            Vector<Vector<Object>> formatdata = buildReportData();
            if (sortbyrank) {
                Collections.sort(formatdata, new Comparator() {
    				public int compareVectors(Vector<Object> v1, Vector<Object> v2) {
    					Float val1 = Float.valueOf("0.0");
    					Float val2 = Float.valueOf("0.0");
    					try {
    						val1 = Float.valueOf(v1.get(21).toString());
    					} catch (NumberFormatException e) {
    						val1 = Float.valueOf("" + 1000000.0d);
    					}
    					try {
    						val2 = Float.valueOf(v2.get(21).toString());
    					} catch (NumberFormatException e) {
    						val2 = Float.valueOf("" + 1000000.0d);
    					}
    					return val1.compareTo(val2);
    				}
    				public int compare(Object o1, Object o2) {
    					return compareVectors((Vector<Object>)o1, (Vector<Object>)o2);
    				}
                });
            }
            document = SimpleDataReport
                    .buildFromVector(formatdata,
                    		columnNames.toArray(), header, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
		return document;
    }

	/**
	 * Team categories ("t") are checked in the team list, others in the individual list; a message
	 * asks to save first when nothing is stored.
	 */
	public boolean isSaved() {
		boolean saved = false;
		if (category.getTeam().equals("t")) {
			saved = PointListDb.hasTeamEntry(category.getCategoryNumber(), poolNumber);
		} else {
			saved = PointListDb.hasIndividualEntry(category.getCategoryNumber(), poolNumber);
		}
		if (!saved) {
			new MessageDialog(Translator.translate("draw.table.save.first"));
		}
		return saved;
	}
	
	/**
	 * Copies column 19 of each row into slot 7 of scoreMatrix. The matrix is sized from firstNames
	 * only once, so rowData must not outgrow firstNames.
	 */
	public void syncPointsArray() {
		if (scoreMatrix == null) {
			scoreMatrix = new Float[firstNames.length][8];
		}
		for (int i = 0; i < rowData.size(); i++) {
			scoreMatrix[i][7] = (Float)this.rowData.get(i).get(19);
		}
	}
	
	public boolean isDragMode() {
        return dragMode;
    }

    public void setDragMode(boolean dragmode) {
        this.dragMode = dragmode;
    }
	
	/**
	 * All four parallel arrays are shuffled together, so a name keeps its scores.
	 */
	public void sortEntries() {
        syncPointsArray();
		ArrayList<Object[]> items = new ArrayList<Object[]>();
		items.add(firstNames);
		items.add(lastNames);
		items.add(scoreMatrix);
		items.add(scoreStrings);
		DrawUtils.shuffleColumns(items);
        rebuildTable();
        items.clear();
        refreshTable();
    }

    /**
     * Swaps two rows in every parallel array, including all 8 score slots; both indexes must be
     * valid.
     */
    public void swapEntries(int index1, int index2) {
        syncPointsArray();
        String vorhelper = firstNames[index1];
        String nachhelper = lastNames[index1];
        Float[] pointhelper = new Float[8];
        String sothershelper = scoreStrings[index1];
        for (int i = 0; i < 8; i++) {
            pointhelper[i] = scoreMatrix[index1][i];
        }
        firstNames[index1] = firstNames[index2];
        lastNames[index1] = lastNames[index2];
        scoreStrings[index1] = scoreStrings[index2];
        for (int i = 0; i < 8; i++) {
            scoreMatrix[index1][i] = scoreMatrix[index2][i];
        }
        firstNames[index2] = vorhelper;
        lastNames[index2] = nachhelper;
        scoreStrings[index2] = sothershelper;
        for (int i = 0; i < 8; i++) {
            scoreMatrix[index2][i] = pointhelper[i];
        }
        rebuildTable();
        recalculateAllRows();
        refreshTable();
    }
	
	/**
	 * Saves the pool points through the base class, asking first.
	 */
	public void refreshTable() {
		savePoolPointsWithQuestion(category, poolNumber, rowData,
				athletes, true, catId, 
				mode,
				scoreStrings,
				event);
	}
	
	public void saveResults(boolean showmessage) {
		try {
			int actround = DrawRules2.getCategoryRound(category);
			// Result places are counted against the group number derived from the pool and
			// category name, not the raw pool number.
			int actpool = DrawRules2.findGroupNumber(poolNumber, category.getCategoryName());
			CategoryInfo origcat = null;
			int entries = 0;
			if (catId > 0) {
				origcat = CategoryDao3.findByNumber(originalCategoryIndex);
			} else {
				origcat = category;
			}
			entries = RegistrationQueries.countEntriesForCategory(origcat);
			// The return value is ignored here.
			DrawRules2.getPoolTier(entries);
			ArrayList<Integer> resindex = DrawRules2.getRoundPlayerCounts(actpool, actround, entries);
			boolean checkresultnonfinal = true;
			String savedresults = Translator.translate("results.saved.list") + "\n";
			// Categories whose name contains "Tie Match" skip the placement loop, but the result
			// action is still sent.
			if (category.getCategoryName().indexOf("Tie Match") > -1) {
				checkresultnonfinal = false;
			}
			if (checkresultnonfinal) {
				if (resindex.size() == 3) {
					int startrank = ((Integer)resindex.get(0)).intValue();
					int startresult = ((Integer)resindex.get(1)).intValue();
					int addtoresult = ((Integer)resindex.get(2)).intValue();
					for (int i = 0; i < this.table.getRowCount(); i++) {
						// Result places stop once they pass 16 when stepping by 2, or pass 32 when
						// stepping by 4; resindex supplies start rank, first result place and
						// step.
						if ((addtoresult == 2 && startresult > 16) || (addtoresult == 4 && startresult > 32)) {	
							break;
						}
						// Only a rank held by exactly one row gets a place; with a shared or
						// missing rank the loop moves to the next rank and the result place does
						// not advance.
						int countrank = this.selectRank(startrank);
						int indeccountrank = this.findRowByRank(startrank);
						if (countrank == 1) {
							ResultDao.resetPlace(origcat, startresult);
							String name1 = (String)this.table.getValueAt(indeccountrank, 1);
							int place = startresult;
							int realplace = place;
							if (!name1.equals("")) {
			                    Athlete ath = CompetitorFactory
			                            .resolveCompetitor(origcat, name1,
			                                    true);
								this.saveAthletePlaceSilently(ath, origcat, place, realplace);
								// The listed place is shifted by the pool number: with startresult
								// 3 and actpool 2 the message shows 2.
								savedresults += (startresult - actpool + 1) + Translator.translate("general.place") + ": " + name1 + "\n";
							}
							this.rowCount ++;
							startresult = startresult + addtoresult;
						}
						startrank ++;
					}
				}
			}
			ActionMessages.sendResultAction(origcat);
			if (showmessage) {
				new MessageDialog(savedresults);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (showmessage) {
				new MessageDialog(Translator.translate("error.save.data"));
			}
		}
	}
	
	private void moveToCategory(int catid, int catidold, int actpool) {
        MainFrame.getInstance().getLogger().info("Selected category: " + catid);			                    							
        CategoryInfo newcat = CategoryDao3.findByNumber(catid);
		if (CategoryCopier.sameCategoryType(category, newcat)
				&& CategoryCopier.sameCategoryName(category, newcat)) {
			// Moving a category onto itself is refused with a message.
			if (newcat.getCategoryNumber() != category.getCategoryNumber()) {
	    		boolean catusedforevent = CategoryCopier.hasCategoryInVersion(newcat);
	    		if (!catusedforevent) {
	    			// When the target is not yet used in this event, its evaluation is copied with
	    			// round-robin mode 5; otherwise the stored evaluation row is updated and then
	    			// inserted.
	    			CategoryCopier.copyEvaluationWithDrawSubmode(category, newcat, 5, event.getDrawMode());
	    		} else {
	    			// create entry in category evaluation table
	    			CompetitionSettings catev = CategoryDao2.loadCategoryForEvent(newcat.getCategoryNumber(),EventData.getInstance().getNumber());
	    			catev.setRoundRobin(5);
	    			catev.setDrawMode(event.getDrawMode());
					CategoryDao2.updateCategoryRow(catev);
					CategoryDao2.insertCategoryRow(catev);
	    		}
	    		int[] selrows = this.table.getSelectedRows();
				ArrayList<Integer> seeding = new ArrayList<Integer>();
				// Walks the selection from last to first, so the lowest selected rows are seeded
				// last.
				for (int i = selrows.length - 1; i > -1; i--) {
					String name1 = (String)this.table.getValueAt(selrows[i], 1);
					int place = 0;
					if (this.table.getValueAt(selrows[i], 21) != null
							&& !this.table.getValueAt(selrows[i], 21).toString().equals("")) {
						// Column 21 is cast straight to Integer here, while the sort comparators
						// parse it as text; a cell of another type throws and ends the whole move
						// in the caller's handler.
						place = (Integer)this.table.getValueAt(selrows[i], 21);
						if (!name1.equals("")) {
							Athlete ath = CompetitorFactory
		                            .resolveCompetitor(category, name1,
		                                    true);
							RegistrationQueries.moveRegistration(newcat, category, ath, true);
							// assign place
							if (place > 0) {
								int newplace = place;
								// Odd pools get 10 added to their places, so pool 1 place 2
								// becomes seed 12 and does not clash with pool 2 place 2.
								if (actpool % 2 == 1) {
									newplace += 10;
								}
								if (newcat.getCategoryName().indexOf("Medal Match") > -1) {
									// In a "Medal Match" target the seed comes from column 20
									// times 100, rounded: 1.23 gives seed 123.
									newplace = Math.round(((Float)this.table.getValueAt(selrows[i], 20)).floatValue() * 100.0F);
									if (!seeding.contains(newplace)) {
										seeding.add(Integer.valueOf(newplace));
									}
								} else if (!seeding.contains(newplace)) {
									seeding.add(Integer.valueOf(newplace));
								} else {
									// move on to the next free seed
									while (seeding.contains(newplace) && newplace < selrows.length) {
										newplace ++;
									}
									seeding.add(Integer.valueOf(newplace));
								}
								// Team categories ("t") are seeded by name; others by registration
								// number.
								if (!newcat.getTeam().equals("t")) {
									SeedingQueries.setSeed(EventData.getInstance().getNumber(), newcat.getCategoryNumber(), ath.getRegistrationNumber(), newplace);
								} else {
									SeedingQueries.setSeed(EventData.getInstance().getNumber(), newcat.getCategoryNumber(), ath.getName(), newplace);
								}
							}
						}
					}
				}
				try {
					String format = DrawOptionFormatter.currentDrawOption();
					String preorder = "";
					String sort = "DESC";
					// "Medal Match" targets load participants in ascending order, all others
					// descending.
					if (newcat.getCategoryName().indexOf("Medal Match") > -1) {
						sort = "ASC";
					}
	                CategoryNames nomcat = null;
					nomcat = ParticipantLoader.loadParticipants(
							newcat, format, false,
							false, sort, preorder);
	                counter = nomcat.getFirstNames().length;
	                catNames = nomcat.getFirstNames();
	                catNamesFull = nomcat.getLastNames();
					extraNames = nomcat.getClubs();
					extraLabels = new String[extraNames.length];
					try {
						for (int i = 0; i < catNamesFull.length; i++) {
	                		catNamesFull[i] = catNamesFull[i] + DrawOptionFormatter.clubOptionSuffix(format, this.extraNames[i]);
	                	}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
                    // Builds a fresh panel for pool 1 of the target category and exports its draw;
                    // with catidold above 0 that panel keeps the source category id.
                    PointsDrawPanel2 pt = new PointsDrawPanel2(newcat,
                            1, catNames, catNamesFull, 
                            null, 1, true, extraLabels);
    				if (catidold > 0) {
    					pt.setCatId(catidold);
    				}
    				pt.exportDraw(true);
    				if (EventData.getInstance().isEtournament()) {
    					if (ConfirmDialog.confirm("Do you want to copy the referee draw to the new category?"
    							, Translator.translate("general.attention"), this) == 0) {
    						// Referee matches are copied from the old pool to pool 1 of the new
    						// category, only for e-tournaments and after confirmation.
    						String matchidold = MatchIdCodec.encodeMatchIdPlain(
									catidold, poolNumber, 7, 1, 5);
    						String matchidnew = MatchIdCodec.encodeMatchIdPlain(
									newcat.getCategoryNumber(), 1, 7, 1, 5);
							RefereeDao.transferMatches(matchidold, matchidnew, newcat.getCategoryNumber(), 1, 5);
    					}
    				}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} else {
				new MessageDialog(Translator.translate("category.part.action.error.cat.samename"));
			}
		} else {
			new MessageDialog(newcat.getCategoryName() + ": " + Translator.translate("cat.merge.split.error.notsametype"));
		}
	}
	
	/**
	 * Suggests this category's name plus the title, with replacetext removed when present. Ok
	 * creates the named category or switches to an existing one, and the second button opens the
	 * category list instead.
	 */
	private void askNewCategoryName(String title, String replacetext) {
	    JPanel pmain = new JPanel();
	    pmain.setLayout(new GridLayout(2, 1));
		JLabel lname = new JLabel("Name of new round:");
		lname.setHorizontalAlignment(SwingConstants.LEFT);
		JTextField tfname = new JTextField();
	    pmain.add(lname);
	    pmain.add(tfname);
		String newcatname = category.getCategoryName() + " " + title;
		if (!replacetext.equals("")) {
			if (this.category.getCategoryName().indexOf(replacetext) > -1) {
				newcatname = newcatname.replace(replacetext, "");
			}
		}
	    tfname.setText(newcatname);
	    Object[] options1 = {"Ok",
	    "Select from list of categories",
	    "Cancel"};
	  	int response = JOptionPane.showOptionDialog(null,
	  				pmain, newcatname,
	  				JOptionPane.YES_NO_CANCEL_OPTION,
	  				JOptionPane.PLAIN_MESSAGE,
	  				null,
	  				options1,
	  				options1[0]);
	  	if (response == 0) {
			// Input is trimmed before validation and lookup.
			String catnameadd = tfname.getText().trim();
	        if (InputValidator
	                .checkQuotedTextReport(catnameadd, false, 250)) {
	            new MessageDialog(Translator
	                    .translate("valid.input.wrong"));
	        } else {
                String catnewname = catnameadd;
                CategoryInfo catnew = new CategoryInfo();
                if (!CategoryCopier.hasCategoryNamed(catnewname)) {
                    CategoryCopier.copyCategorySaved(category, catnew,
                            catnewname);
                }
                catnew = CategoryDao3
                        .findByName(catnewname);
                changeCategory(catnew.getCategoryNumber(),
                		category.getCategoryNumber());
	        }
		}
		if (response == 1) {
			 new ReportLauncher(
					 Translator.translate("point.list.create.new.category")
					 , Translator.translate("statistics.cats"),
	                    this,
	                    category.getCategoryName(), Integer.valueOf(0));
		}
	}

}
