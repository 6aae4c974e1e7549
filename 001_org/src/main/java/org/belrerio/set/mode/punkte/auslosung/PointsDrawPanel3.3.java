package org.belrerio.set.mode.punkte.auslosung;

import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.model.entry.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.PersonName;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;

public class PointsDrawPanel3 extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener, EntryList {
    JPanel panel = new JPanel();

    private JXTable table;
    public  Vector<String> columnNames;
    private Vector<Vector<Object>> rows;
    private DefaultTableModel tableModel;
    private CategoryInfo category;
    private int pool;
    private String[] lastNames;
    private String[] clubNames;
    private int countA=0;
    private int countPool;
    private int columnCount;
    int currentIndex;

    private String[] cleanJerkLabels;
    private CompetitionSettings settings;
    private int categoryId = 0;
    private HashMap<String, Integer> bibNumbers;
    private HashMap<String, String> bodyWeights;

    public static int NAME_COLUMN=2;
    public static int BIRTH_DATE_COLUMN=4;
    public static int ENTRY_TOTAL_COLUMN=6;
    public static int snatchBestColumn = 10;
    public static int RANK_COLUMN = 11;
    public static int cleanJerkBestColumn = 15;
    public static int CLEAN_JERK_ORDER = 16;
    public static int totalColumn = 17;
    public static int rankColumn = 18;
    public static int COLUMN_Y=3;
    public static int CLEAN_JERK_RANK_INDEX=4;
    private HashMap<String, Athlete> entriesByName;

    
	public void updateSnatchRanks() {
		float totalscore=0.0f;
		for (int i=0;i<rows.size();i++) {
			try {
				// An empty or non-numeric cell fails the cast and is treated as no result.
				totalscore=(float)table.getValueAt(i, snatchBestColumn);
			} catch (Exception e) {
				totalscore=0.0f;
			}
			
			int place=0;    		
			// A row with no positive best and no snatch result gets an empty rank.
			if (totalscore > 0  || hasSnatchResult(i)) { 
				if (!isMarkedA(i) ) {
					place = computeSnatchPlace(totalscore,i);
					try {
						// The loop index is a view row; the model is written through
						// convertRowIndexToModel so sorting or filtering the table does not put
						// the rank on the wrong row.
						tableModel.setValueAt(place, table.convertRowIndexToModel(i), RANK_COLUMN);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					tableModel.setValueAt(null, table.convertRowIndexToModel(i), RANK_COLUMN);
				}
			} else {
				tableModel.setValueAt(null, table.convertRowIndexToModel(i), RANK_COLUMN);
			}

			// a stored rank replaces the computed one
			if (hasStoredRanks(i)) {
				float rank_snatch = getTotalRankValue(i, COLUMN_Y);
				if (rank_snatch>0) {
					place = (int)rank_snatch;
					try {
						tableModel.setValueAt(place, table.convertRowIndexToModel(i), RANK_COLUMN);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					tableModel.setValueAt(null, table.convertRowIndexToModel(i), RANK_COLUMN);
				}
			}
		}
	}

	
	public void updateCleanJerkRanks() {
		float totalscore=0.0f;
		for (int i=0;i<rows.size();i++) {
			try {
				totalscore=(float)table.getValueAt(i, cleanJerkBestColumn);
			} catch (Exception e) {
				totalscore=0.0f;
			}

			int place=0;    		
			// A row with no positive best and no clean and jerk result gets an empty rank.
			if (totalscore > 0 || hasCleanJerkResult(i)) { 
				if (!isMarkedA(i) ) {
					place = computeCleanJerkPlace(totalscore,i);
					try {
						tableModel.setValueAt(place, table.convertRowIndexToModel(i), CLEAN_JERK_ORDER);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					tableModel.setValueAt(null, table.convertRowIndexToModel(i), CLEAN_JERK_ORDER);
				}
			} else {
				tableModel.setValueAt(null, table.convertRowIndexToModel(i), CLEAN_JERK_ORDER);
			}

			// a stored rank replaces the computed one
			if (hasStoredRanks(i)) {
				float rank_cleanjerk = getTotalRankValue(i, CLEAN_JERK_RANK_INDEX);
				if (rank_cleanjerk>0) {
					place = (int)rank_cleanjerk;
					try {
						tableModel.setValueAt(place, table.convertRowIndexToModel(i), CLEAN_JERK_ORDER);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					tableModel.setValueAt(null, table.convertRowIndexToModel(i), CLEAN_JERK_ORDER);
				}
			}
		}
	}

	public int computeTotalPlace(float totalscore,int row) {
		int place=1;
		// Totals are recomputed for this row before other rows are compared with it.
		computeTotal(row,false);
		float totalscoreother=0.0f;

		for (int i=0;i<rows.size();i++) {
			if (i!=row) {
				try {
					totalscoreother = (float) table.getValueAt(i, totalColumn);
					// Rows marked A or B count as zero here, so they never push another row down.
					if (isMarkedA(i) || isMarkedB(i)) {
						totalscoreother = 0.0f;
					}
				} catch (Exception e) {
					totalscoreother = 0.0f;
				}
				// A row whose total is not strictly higher never moves the place, so equal totals
				// share the same place, e.g. totals 120, 120, 110 give places 1, 1, 3.
				if ((totalscoreother>0  || hasAnyResult(row)) && totalscoreother > totalscore) {
					place++;
				}
			}
		}
		return place;
	}

	public int computeSnatchPlace(float totalscore,int row) {
		int place=1;
		computeSnatch(row);
		float totalscoreother=0.0f;

		for (int i=0;i<rows.size();i++) {
			if (i!=row) {
				try {
					totalscoreother = (float) table.getValueAt(i, snatchBestColumn);
					if (isMarkedA(i)) {
						totalscoreother = 0.0f;
					}
				} catch (Exception e) {
					totalscoreother = 0.0f;
				}
				// Equal best snatches share a place; only a strictly higher best from another row
				// adds one.
				if ((totalscoreother>0  || hasSnatchResult(row)) && totalscoreother > totalscore) {
					place++;
				}
			}
		}
		return place;
	}

	public int computeCleanJerkPlace(float totalscore,int row) {
		int place=1;
		computeCleanJerk(row);
		float totalscoreother=0.0f;

		for (int i=0;i<rows.size();i++) {
			if (i!=row) {
				try {
					totalscoreother = (float) table.getValueAt(i, cleanJerkBestColumn);
					if (isMarkedA(i)) {
						totalscoreother = 0.0f;
					}
				} catch (Exception e) {
					totalscoreother = 0.0f;
				}
				// Equal best clean and jerk results share a place; only a strictly higher best
				// from another row adds one.
				if ((totalscoreother>0  || hasCleanJerkResult(row)) && totalscoreother > totalscore) {
					place++;
				}
			}
		}
		return place;
	}
	
    public Vector<Object> getHeaders() {
        Vector<Object> vector = new Vector<Object>();
        Collections.addAll(vector, columnNames.toArray());
        return vector;
    }

	
	/**
	 * Builds a text copy of the rows for printing; every cell yields exactly one string, with ""
	 * on any failure, so the column layout stays aligned.
	 */
	public Vector<Vector<Object>> buildReportRows(boolean tv) {
		Vector<Vector<Object>> rowdatareport = new Vector<Vector<Object>>();
		for (int j=0;j<rows.size();j++) {
			Vector<Object> subvector=new Vector<Object>();
			for (int i=0;i<rows.get(j).size();i++) {
				try {
					if (rows.get(j).get(i) == null) {
						// An empty rank cell becomes "DSQ" for a row marked A, and the final rank
						// becomes "DNF" for a row marked B.
						if ((i==RANK_COLUMN || i==CLEAN_JERK_ORDER || i==rankColumn) && (isMarkedA(j) || (isMarkedB(j) && i==rankColumn) ) ) {
							try {
								if (isMarkedA(j)) {
									subvector.add("DSQ");
								}			
								if (isMarkedB(j)) {
									subvector.add("DNF");
								}			
							} catch (Exception e) {
							}		
						} else {
							subvector.add("");			
						}
					} else {
						String valstr = NameCleaner.cleanSpacedNameUpper(rows.get(j).get(i).toString());
						String valstr_orig = rows.get(j).get(i).toString();

                        try {
                            // The first column shows the bib number looked up by abbreviated name,
                            // or "" when the name has no bib.
                            if (i == 0) {
                                String namevalue = (String) rows.get(j).get(NAME_COLUMN);
                                String seedvalue = "";
                                if (namevalue != null ) {
                                    namevalue = DisplayNameUtil.abbreviatedName(category, namevalue, true);

                                    if (bibNumbers.size() > 0 && (bibNumbers.containsKey(namevalue))) {
                                        seedvalue = "" + String.valueOf(bibNumbers.get(namevalue));
                                    }
                                }
                                valstr = seedvalue;
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }

						try {
							// The name is shown as upper-case last name plus the formatted first
							// name when an entry is found; otherwise the abbreviated name is kept.
							if (i==NAME_COLUMN) {
	                            String namevalue = ""+valstr_orig;
								if (namevalue!= null) {
									namevalue = DisplayNameUtil.abbreviatedName(category,valstr_orig,true);
                                    if (namevalue != null && entriesByName.containsKey(namevalue)) {
                                        namevalue = NameCleaner.cleanSpacedName(entriesByName.get(namevalue).getLastName()).toUpperCase()
                                                + " " + PersonName.formatFirstName(entriesByName.get(namevalue).getFirstName());
                                    }
                                    valstr = namevalue;
								}
							}
							// The column after the name shows the nation code of the entry,
							// falling back to the club short name taken from the name text.
							if (i==NAME_COLUMN+1) {
                                String namevalue = (String)rows.get(j).get(NAME_COLUMN);
								if (namevalue != null ) {
									namevalue = Club.extractClubShortName(namevalue);
								}

								String namevaluewithoutclub=(String)rows.get(j).get(NAME_COLUMN);
								if (namevaluewithoutclub != null ) {
									namevaluewithoutclub = DisplayNameUtil.abbreviatedName(category, namevaluewithoutclub, true);
									if (entriesByName.containsKey(namevaluewithoutclub)) {
										namevalue = NameCleaner.cleanSpacedName(entriesByName.get(namevaluewithoutclub).getNationCode());
									}
								}
                                valstr = namevalue;
							}
							if (i==BIRTH_DATE_COLUMN) {
                                String namevalue = (String)rows.get(j).get(NAME_COLUMN);
								if (namevalue!= null) {
									namevalue = DisplayNameUtil.abbreviatedName(category,namevalue,true);
                                    if (entriesByName.containsKey(namevalue)) {
                                        namevalue = NameCleaner.cleanSpacedName(entriesByName.get(namevalue).getBirthDate());
                                        // A birth date stored as yyyy-MM-dd prints as d MMM yyyy,
                                        // e.g. 1999-03-07 becomes "7 Mar 1999".
                                        namevalue = DateUtils.reformatDate("yyyy-MM-dd", "d MMM yyyy", namevalue);
                                        valstr = namevalue;
                                    }
                                }
							}
							if (i==ENTRY_TOTAL_COLUMN) {
	                            String name = (String)rows.get(j).get(NAME_COLUMN);
								name = DisplayNameUtil.abbreviatedName(category,name,true).trim();
								String bw="";
								if (bodyWeights.containsKey(name)) {
									bw = bodyWeights.get(name);
									float bwvalue = Float.parseFloat(bw);
									// The body weight always uses two decimals with a dot, e.g.
									// "81.5" becomes "81.50", whatever the default locale is.
									bw = String.format(Locale.ENGLISH,"%.2f", bwvalue);
									valstr=bw;
								}
							}
							if(isJudgeColumn(i)){
								try {
									// A stored value of zero or below shows as "-"; otherwise it
									// is printed as a whole number, e.g. 102.4 becomes "102".
									if (Float.parseFloat(valstr_orig)<= 0) {
										valstr="-";
									} else {
										valstr = String.format(Locale.ENGLISH,"%.0f", Float.parseFloat(valstr_orig));
										// The protest markers are added only for rows with a
										// non-empty club entry and a stored cell value; "(x)" for
										// a result of 1, and "[x]" for 2 only in the tv layout.
										if(!clubNames[j].equals("")){
											if (hasCellValue(j,i)) {
												int val = ProtestPanel2.decideWinner(getCellData(j,i));
												if (val==1) {
													valstr="(" + valstr + ")";
												}
												if (tv) {
													if (val==2) {
														valstr="[" + valstr + "]";
													}
												}
											}
										}
									}
									// Outside the tv layout, dashes and zeros are blanked so empty
									// attempts print as empty cells.
									if ((valstr.trim().equals("-") || (valstr.trim().equals("0")) ) && !tv) {
										valstr="";
									}
								} catch (Exception e) {
								}
							}
							if (i==snatchBestColumn || i==cleanJerkBestColumn || i==totalColumn) {
								try {
									valstr = String.format(Locale.ENGLISH,"%.0f", Float.parseFloat(valstr_orig));
									if ((valstr.trim().equals("-") || (valstr.trim().equals("0")) ) && !tv) {
										valstr="";
									}
								} catch (Exception e) {
								}
							}

							// Rank cells that have a value are still overwritten: "DSQ" for rows
							// marked A, and "DNF" in the final rank for rows marked B.
							if (i==RANK_COLUMN || i==CLEAN_JERK_ORDER || i==rankColumn) {
								try {
									if (isMarkedA(j)) {
										valstr="DSQ";
									}		
									if (i==rankColumn && isMarkedB(j)) {
										valstr="DNF";
									}	
									if ((valstr.trim().equals("-") || (valstr.trim().equals("0")) ) && !tv) {
										valstr="";
									}
								} catch (Exception e) {
								}		
							}
	                            
							if (valstr == null) {
								valstr="";
							}
							subvector.add(valstr);	
						} catch (Exception e) {
							subvector.add("");	
						}
					}
					
				} catch (Exception e) {
					subvector.add("");	
				}
		    }
	        rowdatareport.add(subvector);
		}
		return rowdatareport;
	}


	public void print(boolean showquestion) {
		// The wait cursor stays up while savePoolPoints runs and is reset afterwards.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		savePoolPoints(category,pool,rows,null,showquestion, categoryId, countPool, clubNames, settings);
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

	}


}
