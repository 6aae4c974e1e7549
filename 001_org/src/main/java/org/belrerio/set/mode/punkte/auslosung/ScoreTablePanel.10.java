package org.belrerio.set.mode.punkte.auslosung;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableCellRenderer;
import org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules;
import org.belrerio.set.mode.punkte.auslosung.helper.ThrowScoring;
import org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.utils.NumberUtils;
import org.belrerio.set.utils.format.ResultFormat;

@SuppressWarnings("serial")
public class ScoreTablePanel extends AbstractPoolResultPanel
implements ActionListener, SetView, ScoreListener, EntryList {

	private Vector<Vector<Object>> rows;
	private CategoryInfo category;
	private String[] otherNames;
	private float baseScore = 0;
	private HashMap<Integer, Integer> rankByRow = new HashMap<Integer, Integer>();
	private HashMap<Integer, Integer> indexMap = new HashMap<Integer, Integer>();
	HashMap<String, StyleEntry> styleEntries;
	private CompetitionSettings competition;
	private float focusedValue = 0;


	public class BlankCellRenderer extends JLabel implements TableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
		        boolean hasFocus, int rowIndex, int vColIndex) {
			// The one label instance renders every cell, so a border set for an earlier cell would
			// remain. This flag records whether a status border was set here, so the empty border
			// below is applied only when none was.
			boolean hasboarder = false;
			// Any failed cast or parse in this block is printed and skipped. The cell then keeps
			// whatever text had been set before the failure.
			try {
				if (value != null) {
					setText(value.toString());
					// Columns 3 to 11 are shown without decimals in mode 42. "%.0f" rounds, so
					// 12.6 shows as "13". Text that does not parse as a number is left unchanged.
					if (competition.getDrawMode()==42 && vColIndex > 2 && vColIndex < 12) {
						try {
							setText(String.format("%.0f",Float.parseFloat(getText())));
						}catch(Exception ex1) {
							
						}
					}
					// The int cast truncates toward zero, so 7.9 shows as "7".
					if(!ScoringRules.isPentathlon(category.getCategoryName()) && (competition.getDrawMode() == 24 ||competition.getDrawMode() == 25 || competition.getDrawMode() == 30)) {
						if(vColIndex == 5 || vColIndex == 6) {
							setText("" + (int)Double.parseDouble(""+value));
						}
					}

					// The blocks below run in order and each may overwrite the text set before it.
					// A later block takes precedence for the same column.
					if(competition.getDrawMode() == 24 ||competition.getDrawMode() == 25 || competition.getDrawMode() == 26 || competition.getDrawMode() == 30 || competition.getDrawMode() == 32) {
						if(vColIndex == 7 || vColIndex == 9 || vColIndex == 10) {
							setText("");
						}
					}
					if(competition.getDrawMode() == 25 || competition.getDrawMode() == 30 || competition.getDrawMode() == 32) {
						if(vColIndex == 4) {
							setText("");
						}
					}
					if(competition.getDrawMode() == 32 && vColIndex == 6)
						if(ScoringRules.isFreestyle(category.getCategoryName()))
							setText("");

					// mode 31 shows paired scores taken from the row's extra data
					if(competition.getDrawMode() == 31) {
						if(vColIndex == 3) {
							// Each cell in mode 31 shows two entries of the row's otherNames
							// string, joined by " | ". Columns 3 to 7 use entries 0/1 through 8/9,
							// and column 9 uses entry 10 alone. otherNames must hold one entry per
							// table row.
							setText(""+ ScoringRules.scoreAt(otherNames[rowIndex], 0) +" | " + ScoringRules.scoreAt(otherNames[rowIndex], 1));
							setHorizontalAlignment(JLabel.CENTER);
						}
						if(vColIndex == 4) {
							setText("" + ScoringRules.scoreAt(otherNames[rowIndex], 2) +" | " + ScoringRules.scoreAt(otherNames[rowIndex], 3));
							setHorizontalAlignment(JLabel.CENTER);
						}
						if(vColIndex == 5) {
							setText("" + ScoringRules.scoreAt(otherNames[rowIndex], 4) +" | " + ScoringRules.scoreAt(otherNames[rowIndex], 5));
							setHorizontalAlignment(JLabel.CENTER);
						}
						if(vColIndex == 6) {
							setText(""+ ScoringRules.scoreAt(otherNames[rowIndex], 6) +" | " + ScoringRules.scoreAt(otherNames[rowIndex], 7));
							setHorizontalAlignment(JLabel.CENTER);
						}
						if(vColIndex == 7) {
							setText(""+ ScoringRules.scoreAt(otherNames[rowIndex], 8) +" | " + ScoringRules.scoreAt(otherNames[rowIndex], 9));
							setHorizontalAlignment(JLabel.CENTER);
						}
						if(vColIndex == 9) {
							setText("" + ScoringRules.scoreAt(otherNames[rowIndex], 10));
							setHorizontalAlignment(JLabel.CENTER);
						}
						if(vColIndex == 10) {
							setText("");
						}
					}
					if(competition.getDrawMode() == 24 && vColIndex == 8) {
						// A positive value in column 3 marks a row with a result. Such a row is
						// labelled from column 11, rounded to two digits. Otherwise the status
						// words in otherNames decide the text. "Assente" is checked last, so it
						// wins if several words appear.
						if((float)table.getValueAt(rowIndex, 3) > 0) {
							float p = (float)table.getValueAt(rowIndex, 11);
							p = NumberUtils.roundToDigits(p, 2);
							setText(ScoringRules.qualificationLabel(p));
						}else {
							setText("");
							if(!otherNames[rowIndex].equals("")) {
								if(otherNames[rowIndex].indexOf("Ritiro") > -1) {
									setText("RITIRO");
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
								if(otherNames[rowIndex].indexOf("Squalifica") > -1 || otherNames[rowIndex].indexOf("Eliminato") > -1) {
									setText("ELIMINATO");
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
								if(otherNames[rowIndex].indexOf("Assente") > -1) {
									setText("ASSENTE");
									setBorder(new MatteBorder(2,2,2,2,Color.ORANGE));
									hasboarder = true;
								}
							}
						}
					}
					// For pentathlon categories in mode 24, columns 4 and 8 are blanked. Column 8
					// shows only "ABS" for an absent entry.
					if(competition.getDrawMode() == 24 &&  ScoringRules.isPentathlon(category.getCategoryName()) && (vColIndex == 8 || vColIndex == 4)) {
						setText("");
						if(vColIndex == 8) {
							if(!otherNames[rowIndex].equals("")) {
								if(otherNames[rowIndex].indexOf("Assente") > -1) {
									setText("ABS");
									setBorder(new MatteBorder(2,2,2,2,Color.ORANGE));
									hasboarder = true;
								}
							}
						}
					}
					if(competition.getDrawMode() == 25 && vColIndex == 8) {
						if((float)table.getValueAt(rowIndex, 3) > 0) {
							float p = (float)table.getValueAt(rowIndex, 11);
							p = NumberUtils.roundToDigits(p, 2);
							setText(ScoringRules.qualificationLabelByBase(p, competition));
						}else {
							setText("");
							if(!otherNames[rowIndex].equals("")) {
								if(otherNames[rowIndex].indexOf("Ritiro") > -1) {
									setText("RITIRO");
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
								if(otherNames[rowIndex].indexOf("Squalifica") > -1 || otherNames[rowIndex].indexOf("Eliminato") > -1) {
									setText("ELIMINATO");
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
								if(otherNames[rowIndex].indexOf("Assente") > -1) {
									setText("ASSENTE");
									setBorder(new MatteBorder(2,2,2,2,Color.ORANGE));
									hasboarder = true;
								}
							}
						}
					}
					if(competition.getDrawMode() == 26 && !ScoringRules.isPentathlon(category.getCategoryName()) && vColIndex == 8) {
						if((float)table.getValueAt(rowIndex, 3) > 0) {
							float p = (float)table.getValueAt(rowIndex, 11);
							p = NumberUtils.roundToDigits(p, 2);
							setText(ScoringRules.qualificationPlaceholder(p));
						}else {
							setText("");
							if(!otherNames[rowIndex].equals("")) {
								if(otherNames[rowIndex].indexOf("Ritiro") > -1) {
									setText("RITIRO");
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
								if(otherNames[rowIndex].indexOf("Squalifica") > -1 || otherNames[rowIndex].indexOf("Eliminato") > -1) {
									setText("ELIMINATO");
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
								if(otherNames[rowIndex].indexOf("Assente") > -1) {
									setText("ASSENTE");
									setBorder(new MatteBorder(2,2,2,2,Color.ORANGE));
									hasboarder = true;
								}
							}
						}
					}
					if(competition.getDrawMode() == 30 && vColIndex == 8) {
						// Mode 30 gives a label only to combined categories. Other categories fall
						// through to the status words even when a result exists.
						if((float)table.getValueAt(rowIndex, 3) > 0 && ScoringRules.isCombinedCategory(category.getCategoryName())) {
							float p = (float)table.getValueAt(rowIndex, 11);
							p = NumberUtils.roundToDigits(p, 2);
							setText(ScoringRules.qualificationLabelPoints(p));
						}else {
							setText("");
							if(!otherNames[rowIndex].equals("")) {
								if(otherNames[rowIndex].indexOf("Ritiro") > -1) {
									setText("RITIRO");
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
								if(otherNames[rowIndex].indexOf("Squalifica") > -1 || otherNames[rowIndex].indexOf("Eliminato") > -1) {
									setText("ELIMINATO");
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
								if(otherNames[rowIndex].indexOf("Assente") > -1) {
									setText("ASSENTE");
									setBorder(new MatteBorder(2,2,2,2,Color.ORANGE));
									hasboarder = true;
								}
							}
						}
					}
					if(competition.getDrawMode() == 31 && vColIndex == 8) {
						// Modes 31, 40 and 45 test column 11 instead of column 3 to decide whether
						// a label is shown.
						if((float)table.getValueAt(rowIndex, 11) > 0) {
							float p = (float)table.getValueAt(rowIndex, 11);
							p = NumberUtils.roundToDigits(p, 2);
							setText(ScoringRules.qualificationLabelByCategory(p, category.getCategoryName()));
						}else {
							setText("");
							if(!otherNames[rowIndex].equals("")) {
								if(otherNames[rowIndex].indexOf("Ritiro") > -1) {
									setText("RITIRO");
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
								if(otherNames[rowIndex].indexOf("Squalifica") > -1 || otherNames[rowIndex].indexOf("Eliminato") > -1) {
									setText("SQUALIFICA");
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
								if(otherNames[rowIndex].indexOf("Assente") > -1) {
									setText("ASSENTE");
									setBorder(new MatteBorder(2,2,2,2,Color.ORANGE));
									hasboarder = true;
								}
							}
						}
					}

					if(competition.getDrawMode() == 40 && vColIndex == 8) {
						if((float)table.getValueAt(rowIndex, 11) > 0) {
							float p = (float)table.getValueAt(rowIndex, 11);
							p = NumberUtils.roundToDigits(p, 2);
							// The result passed here is read from the panel's own rows, not
							// through the table. This matches the table's value only while both
							// use the same row order.
							setText(ScoringRules.qualificationLabelWithScore(p, category.getCategoryName(), (float)rows.get(rowIndex).get(3)));
						}else {
							setText("");
							if(!otherNames[rowIndex].equals("")) {
								if(otherNames[rowIndex].indexOf("Non Qualificato") > -1) {
									setText("NON QUALIFICATO");
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
								if(otherNames[rowIndex].indexOf("Assente") > -1) {
									setText("ASSENTE");
									setBorder(new MatteBorder(2,2,2,2,Color.ORANGE));
									hasboarder = true;
								}
							}
						}
					}

					if(competition.getDrawMode() == 45 && vColIndex == 8) {
						if((float)table.getValueAt(rowIndex, 11) > 0) {
							float p = (float)table.getValueAt(rowIndex, 11);
							p = NumberUtils.roundToDigits(p, 2);
							setText(ScoringRules.qualificationLabelGiochi(p, category.getCategoryName(), (float)rows.get(rowIndex).get(3)));
						}else {
							setText("");
							if(!otherNames[rowIndex].equals("")) {
								if(otherNames[rowIndex].indexOf("Non Qualificato") > -1) {
									setText("NON QUALIFICATO");
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
								if(otherNames[rowIndex].indexOf("Assente") > -1) {
									setText("ASSENTE");
									setBorder(new MatteBorder(2,2,2,2,Color.ORANGE));
									hasboarder = true;
								}
							}
						}
					}

					if(competition.getDrawMode() == 40 ) {
						if(vColIndex > 4 && vColIndex < 8) {
							setText("");
						}
						if(vColIndex > 8 && vColIndex < 11) {
							setText("");
						}
						if(vColIndex == 3 ) {
							if(!otherNames[rowIndex].equals("")) {
								// Within column 3, an "NQ1" tag overrides an "FTM1" tag, because
								// it is checked second.
								if(otherNames[rowIndex].indexOf("FTM1") > -1) {
									setText("FTM");
								}
								if(otherNames[rowIndex].indexOf("NQ1") > -1) {
									setText("NON QUALIFICATO");
								}
							}
						}
						if(vColIndex == 4) {
							if(!otherNames[rowIndex].equals("")) {
								if(otherNames[rowIndex].indexOf("FTM2") > -1) {
									setText("FTM");
								}
								if(otherNames[rowIndex].indexOf("NQ2") > -1) {
									setText("NON QUALIFICATO");
								}
							}
						}
					}
					if(competition.getDrawMode() == 45 ) {
						if(vColIndex > 3 && vColIndex < 8) {
							setText("");
						}
						if(vColIndex > 8 && vColIndex < 11) {
							setText("");
						}
						if(vColIndex == 3 ) {
							if(!otherNames[rowIndex].equals("")) {
								if(otherNames[rowIndex].indexOf("FTM1") > -1) {
									setText("FTM");
								}
								if(otherNames[rowIndex].indexOf("NQ1") > -1) {
									setText("NON QUALIFICATO");
								}
							}
						}
					}

					if(competition.getDrawMode() == 32 && vColIndex == 8) {
						if((float)table.getValueAt(rowIndex, 3) > 0) {
							float p = (float)table.getValueAt(rowIndex, 11);
							p = NumberUtils.roundToDigits(p, 2);
							float time = (float) table.getValueAt(rowIndex, 3);
							setText(ScoringRules.eliminationLabel(p, time, competition, category));
							if(!ScoringRules.isSplashdog(category.getCategoryName())) {
								// Outside Splashdog categories, a rounded value above 3 gets a red
								// border, for example 3.01. So does a label containing
								// "ELIMINATO".
								if(p>3 || getText().toUpperCase().indexOf("ELIMINATO") > -1 ) {
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
							}
						}else {
							setText("");
							if(!otherNames[rowIndex].equals("")) {
								if(otherNames[rowIndex].indexOf("Squalifica") > -1 || otherNames[rowIndex].indexOf("Eliminato") > -1) {
									setText("ELIMINATO");
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
								if(otherNames[rowIndex].indexOf("Assente") > -1) {
									setText("ASSENTE");
									setBorder(new MatteBorder(2,2,2,2,Color.ORANGE));
									hasboarder = true;
								}
							}
						}
					}
					if((competition.getDrawMode() == 35 ||competition.getDrawMode() == 37 || competition.getDrawMode() == 38 || competition.getDrawMode() == 39 || competition.getDrawMode() == 44) && vColIndex == 3 ) {
						// The (float) cast requires column 3 to hold a Float in these modes. Blank
						// values keep their plain text.
						if(value != null&& !(value.toString().trim()).equals("")) {
							setText(ResultFormat.format((float) value));
						}
					}
					if((competition.getDrawMode() == 35 || competition.getDrawMode() == 37 || competition.getDrawMode() == 38 || competition.getDrawMode() == 39) && vColIndex == 11 && value!= null&& !value.toString().trim().equals("")) {
						setText(ResultFormat.format((float) value));
					}

					// mode 44: a zero score is replaced by the value computed from the preceding result column
					if(competition.getDrawMode() == 44 ) {
						// In mode 44, a zero in score column 4, 6 or 8 is replaced by the score
						// computed from the result column just before it, but only when that
						// result is positive. For "Schlagball" events, column 6 uses getScore2;
						// other events use getScore3.
						if(vColIndex == 4 && (float)value == 0f  && (float)table.getValueAt(rowIndex, 3) > 0)
							setText("" + ThrowScoring.getScore1((float)table.getValueAt(rowIndex, 3)));
						if(vColIndex == 6 && (float)value == 0f && (float)table.getValueAt(rowIndex, 5) > 0) {
							if(ThrowScoring.getEventType(category).equals("Schlagball"))
								setText("" + ThrowScoring.getScore2((float)table.getValueAt(rowIndex, 5)));
							else
								setText("" + ThrowScoring.getScore3((float)table.getValueAt(rowIndex, 5)));
						}
						if(vColIndex == 8 && (float)value == 0f && (float)table.getValueAt(rowIndex, 7) > 0)
							setText("" + ThrowScoring.getScore4((float)table.getValueAt(rowIndex, 7)));
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Font and colours are reset on every call because the label is reused across cells.
			// Otherwise the selection or highlight colours of one cell would carry over to the
			// next.
			Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			if (!hasboarder) setBorder(b);
			setFont(table.getFont());
			setForeground(table.getForeground());
			setBackground(table.getBackground());
			if (isSelected) {
				setBackground(table.getSelectionBackground());
				setForeground(table.getSelectionForeground());
			}

			try {
				// In modes 33 and 42, the red cell marks from rankByRow and indexMap are not
				// applied. Each map holds at most one column per row.
				if(competition.getDrawMode() != 33 && competition.getDrawMode() != 42) {
					if(rankByRow.containsKey(rowIndex) && (rankByRow.get(rowIndex)==vColIndex)) {
						setBackground(Color.red);
						setForeground(Color.white);
					}

					if(indexMap.containsKey(rowIndex) && (indexMap.get(rowIndex)==vColIndex)) {
						setBackground(Color.red);
						setForeground(Color.white);
					}
				}

				// This green border replaces any status border set above. It is applied last, so a
				// positive value in column 11 always shows green.
				if(vColIndex == 11 && value != null&&(float)value > 0) {
					setBorder(new MatteBorder(2,2,2,2,Color.GREEN));
				}

				// In modes 15, 16 and 33, columns 3 to 7 carrying a score tag are framed by
				// majority result. A result of 1 gives red, 2 gives blue, and any other value
				// leaves the border as it was.
				if((competition.getDrawMode() == 15 || competition.getDrawMode() == 16 || competition.getDrawMode() == 33)
						&& vColIndex > 2 && vColIndex < 8 && !otherNames[rowIndex].equals("") && hasScoreTag(rowIndex, vColIndex)) {
					int val = ProtestPanel.majorityWinner(getScoreTag(rowIndex, vColIndex));
					if(val == 1) setBorder(new MatteBorder(2,2,2,2,Color.RED));
					if(val == 2) setBorder(new MatteBorder(2,2,2,2,Color.BLUE));
				}

				if(competition.getDrawMode() == 44) {
					if((vColIndex == 3 || vColIndex == 5 || vColIndex == 7 ) && (float)value > 0)
						setBorder(new MatteBorder(2,2,2,2,Color.GREEN));
					// In mode 44, a positive total in column 11 gets a yellow frame. The frame
					// turns green when all three result columns (3, 5 and 7) are positive.
					if(vColIndex == 11 && value != null) {
						if((float)value > 0) setBorder(new MatteBorder(2,2,2,2,Color.YELLOW));
						if((float)table.getValueAt(rowIndex, 3) > 0 && (float)table.getValueAt(rowIndex, 5) > 0 && (float)table.getValueAt(rowIndex, 7) > 0)
							setBorder(new MatteBorder(2,2,2,2,Color.GREEN));
					}
				}
			} catch (Exception ex1) {
			}
			// The focused cell is drawn yellow over any selection or highlight colour. Its number
			// is kept in focusedValue, and the cast requires the focused value to be a Float.
			if(hasFocus) {
				setBackground(Color.yellow);
				setForeground(Color.black);
				focusedValue = (float)value;
			}

			return this;
		}

	}

}
