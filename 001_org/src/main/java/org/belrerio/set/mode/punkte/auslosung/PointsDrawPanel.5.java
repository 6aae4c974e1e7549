package org.belrerio.set.mode.punkte.auslosung;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.RefereeDao;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryNames;
import org.belrerio.set.model2.Standing;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.category.copy.CategoryCopier;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.ParticipantLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.punkte.auslosung.menu.TieDrawPopupMenu;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.mode.punkte.auslosung.helper.BracketHelper2;
import org.belrerio.set.matchcaller.MatchLookup;
import org.belrerio.set.server.scoring.ScoreTablePanel3;
import org.belrerio.set.ranking.compute.RankingSeeder;
import org.belrerio.set.utils.arrays.ArrayUtils;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;

public class PointsDrawPanel extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener {

	private JXTable table;
	private Vector<Vector<Object>> rowData;
	private DefaultTableModel tableModel;
	private CategoryInfo category;
	private int poolNumber;
	private String[] firstNames, lastNames, otherNames, sothersList;
	private Float[][] points;
	private int counter = 0;
	private ArrayList<String> markedCells = new ArrayList<String>();
	private ArrayList<String> invalidCells = new ArrayList<String>();
	private String currentText = "";
	private int categoryNo;
	private int clickRow;
	private int clickColumn;
	HashMap<String, StyleEntry> assignments;
	int entryCount;
	private String[] ids;
	private String[] newLastNames;
	private String[] newClubs;
	private TieDrawPopupMenu tieMenu;
	private boolean ready = true;
	private CompetitionSettings drawSettings;
	private float averageScore = 0.0F;
	private int catId = 0;
	private ScoreTablePanel3 owner;
	private int precision = 2;

	private HashMap<String, Integer> asteriskCounts;

	public boolean modified = false;

	private Vector<Standing> entries = new Vector<Standing>();
	private Vector<Match> matchList;
	private boolean intScores = false;

	/**
	 * Moves the selected rows into category catid: both categories must share type and name and
	 * differ in number, otherwise a message is shown and nothing changes. catidold is the category
	 * number the moved entries came from, and actpool selects the place offset.
	 */
	private void moveToCategory(int catid, int catidold, int actpool) {

		MainFrame.getInstance().getLogger().info("Selected category: " + catid);

		CategoryInfo newcat = CategoryDao3.findByNumber(catid);

		if (!(CategoryCopier.sameCategoryType(category, newcat))
				|| !(CategoryCopier.sameCategoryName(category, newcat))) {
			new MessageDialog(newcat.getCategoryName() + ": "
					+ Translator
							.translate("cat.merge.split.error.notsametype"));

			return;
		}
		if (newcat.getCategoryNumber() == category.getCategoryNumber()) {
			new MessageDialog(Translator
					.translate("category.part.action.error.cat.samename"));
			return;
		}

		// Whether the target already has event settings decides between copying the evaluation and
		// updating the existing settings; both branches set round robin to 5.
		boolean catusedforevent = CategoryCopier.hasCategoryInVersion(newcat);
		if (drawSettings.getDrawMode() == 20) {

			if (!catusedforevent) {
				CategoryCopier.copyEvaluationWithDrawMode(category, newcat, 5,
						20);
			} else {
				CompetitionSettings catev = CategoryDao2.loadCategoryForEvent(
						newcat.getCategoryNumber(), EventData.getInstance()
								.getNumber());
				catev.setRoundRobin(5);
				// The draw mode set here is the current panel's setting, not the target's, so the
				// mode checks further down see the same value.
				drawSettings
						.setDrawMode(20);
				CategoryDao2.saveCategoryEvent(catev);
				CategoryDao2.updateCategoryEvent(catev);
			}
		} else if (drawSettings.getDrawMode() == 34) {

			if (!catusedforevent)
				CategoryCopier.copyEvaluationWithDrawMode(category, newcat, 5,
						34);
			else {
				CompetitionSettings catev = CategoryDao2.loadCategoryForEvent(
						newcat.getCategoryNumber(), EventData.getInstance()
								.getNumber());
				catev.setRoundRobin(5);
				drawSettings
						.setDrawMode(34);
				CategoryDao2.saveCategoryEvent(catev);
				CategoryDao2.updateCategoryEvent(catev);
			}

		} else {
			if (!catusedforevent)
				CategoryCopier.copyEvaluationWithDrawMode(category, newcat, 5,
						14);
			else {
				CompetitionSettings catev = CategoryDao2.loadCategoryForEvent(
						newcat.getCategoryNumber(), EventData.getInstance()
								.getNumber());
				catev.setRoundRobin(5);
				drawSettings.setDrawMode(14);
				CategoryDao2.saveCategoryEvent(catev);
				CategoryDao2.updateCategoryEvent(catev);
			}
		}

		int[] selrows = table.getSelectedRows();

		// Round 1 in mode 20 reverses the selected rows, and because the loop below walks from the
		// end, rows are then handled in the table's top-down order.
		int actround = BracketHelper2.getRoundNumberOfCategory(category);

		if (actround == 1
				&& drawSettings.getDrawMode() == 20)
			selrows = ArrayUtils.reverse(selrows, selrows.length);

		ArrayList<Integer> seeding = new ArrayList<Integer>();

		HashMap<Integer, Float> extraPoints = new HashMap<Integer, Float>();

		// Rows without a place are skipped: in round 2 of mode 20 the place comes from entries
		// matched by table index, otherwise from column 21, which may be null or empty.
		for (int i = selrows.length - 1; i > -1; i--) {

			String name = (String)table.getValueAt(selrows[i], 1);

			int place = 0;

			if (actround == 2
					&& drawSettings.getDrawMode() == 20) {

				for (int j = 0; j < entries.size(); j++) {
					if (selrows[i] == entries.get(j).getTableIndex()) {
						place = entries.get(j).getPlace();
						break;
					}
				}

				if (place == 0)
					continue;

			} else {
				if (table.getValueAt(selrows[i], 21) == null
						|| table.getValueAt(selrows[i], 21).toString()
								.equals(""))
					continue;

				place = (Integer)table.getValueAt(selrows[i], 21);
			}

			if (!name.equals("")) {
				Athlete ath = CompetitorFactory.resolveCompetitor(category,
						name, true);

				RegistrationQueries.moveRegistration(newcat, category, ath,
						true);

				// Column 19 holds the extra points; the value is kept both in this map and in the
				// registration comment.
				extraPoints.put(ath.getRegistrationNumber(), (Float)table.getValueAt(selrows[i], 19));

				// keep the extra points as a tagged part of the registration comment
				String original = RegistrationQueries.loadComment(ath
						.getRegistrationNumber());
				if (original == null) {
					original = "";
				}
				// Any earlier tagged extra-points block is removed first, so repeated moves leave
				// one tag in the comment instead of piling them up.
				String newComment = RankingSeeder.removeTagged(original,
						"#EXTRAPOINT:", "EXTRAPOINTE#") + "#EXTRAPOINT:"
						+ (Float)table.getValueAt(selrows[i], 19) + "EXTRAPOINTE#";
				RegistrationQueries.saveComment(ath.getRegistrationNumber(),
						newcat.getCategoryNumber(), newComment);

				if (place > 0) {

					int newplace = place;

					// Odd pools add 10 to the place, so entries from two pools with equal places
					// still get distinct seeds; for example, place 2 in pool 1 becomes 12.
					if (actpool % 2 == 1)
						newplace += 10;

					// For a target named "Medal Match" the seed comes from column 20 times 100,
					// rounded; for example, a score of 8.45 gives seed 845.
					if (newcat.getCategoryName().indexOf("Medal Match") > -1) {

						newplace = Math.round(((Float)table.getValueAt(
								selrows[i], 20)) * 100);

						if (!seeding.contains(newplace))
							seeding.add(newplace);

					} else {
						if (!seeding.contains(newplace))
							seeding.add(newplace);
						else {

							// A taken seed is moved up to the next free number, but never past the
							// number of selected rows, so a duplicate can still be added once that
							// limit is reached.
							while (seeding.contains(newplace)
									&& newplace < selrows.length) {
								newplace++;
							}
							seeding.add(newplace);
						}
					}

					// Round 1 of mode 20 writes no seeds. Medal Match targets are seeded only in
					// mode 20, and team categories, marked "t", are seeded by name instead of
					// registration number.
					if (actround != 1
							|| drawSettings.getDrawMode() != 20) {
						if (newcat.getCategoryName().indexOf("Medal Match") > -1) {

							if (drawSettings.getDrawMode() == 20) {
								if (!newcat.getTeam().equals("t")) {
									SeedingQueries.setIndividualSeed(
											EventData.getInstance().getNumber(),
											newcat.getCategoryNumber(),
											ath.getRegistrationNumber(),
											newplace);
								} else
									SeedingQueries.setIndividualSeed(
											EventData.getInstance().getNumber(),
											newcat.getCategoryNumber(),
											ath.getName(),
											newplace);
							}
						} else {
							if (!newcat.getTeam().equals("t")) {
								SeedingQueries.setIndividualSeed(
										EventData.getInstance().getNumber(),
										newcat.getCategoryNumber(),
										ath.getRegistrationNumber(),
										newplace);
							} else
								SeedingQueries.setIndividualSeed(
										EventData.getInstance().getNumber(),
										newcat.getCategoryNumber(),
										ath.getName(),
										newplace);
						}
					}

				}
			}
		}

		System.out.println("Extra points " + extraPoints);

		try {

			String format = DrawOptionFormatter.currentDrawOption();

			String preorder = "";

			String sort = "DESC";

			// Medal Match participants load in ascending order; all other targets load in
			// descending order.
			if (newcat.getCategoryName().indexOf("Medal Match") > -1) {
				sort = "ASC";
			}

			CategoryNames nomcat = ParticipantLoader.loadParticipants(
					newcat, format, false, false, sort, preorder);

			entryCount = nomcat.getFirstNames().length;

			ids = nomcat.getFirstNames();
			newLastNames = nomcat.getLastNames();
			newClubs = nomcat.getClubs();
			sothersList = new String[newClubs.length];

			try {
				for (int i = 0; i < newLastNames.length; i++) {
					newLastNames[i] += DrawOptionFormatter.clubOptionSuffix(format,
							newClubs[i]);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Each row holds 8 values, and only index 7 carries the stored extra points; the
			// others start at 0.
			Float[][] pointsnew = new Float[ids.length][8];
			for (int i = 0; i < ids.length; i++) {

				Float extra = PointsUtils.getPointsForName(ids[i],
						newLastNames[i], newcat);

				Float[] temp = { 0f, 0f, 0f, 0f, 0f, 0f, 0f, extra };
				pointsnew[i] = temp;
			}

			PointsDrawPanel pt = new PointsDrawPanel(newcat, 1, ids,
					newLastNames, pointsnew, 1, true, sothersList, intScores);

			if (catidold > 0) {
				pt.setCatId(catidold);
			}
			pt.performDraw(true);

			// The new draw is saved and recalculated at once only outside Medal Match targets and
			// outside mode 20.
			if (newcat.getCategoryName().indexOf("Medal Match") == -1
					&& drawSettings.getDrawMode() != 20) {
				pt.saveDraw(true);
				pt.recalcAllRows();
			}
			
			if (EventData.getInstance().isEtournament()){

				if (ConfirmDialog.confirm("Do you want to copy the referee draw to the new category?", Translator.translate("general.attention"),
	                    this) == JOptionPane.YES_OPTION) {
					
					// The old match id uses this panel's pool, and the new one always uses pool 1
					// of the target category.
					String matchidold = MatchIdCodec.encodeMatchIdPlain(catidold, poolNumber,
							7, 1,
							5);
					
					String matchidnew = MatchIdCodec.encodeMatchIdPlain(newcat.getCategoryNumber(), 1,
							7, 1,
							5);
					
					RefereeDao.transferMatches(matchidold,matchidnew,newcat.getCategoryNumber(),1, 5);
					
				}
	        }

		} catch (Exception e1) {
			e1.printStackTrace();

			return;
		}
	}

	/**
	 * Renderer for the score columns. Marked or invalid cells turn red, mode 34 blanks the even
	 * columns 4 to 18, and positive values in columns 17, 18 and 20 get a green frame.
	 */
	public class ColoredCellRenderer extends JLabel implements
			TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public ColoredCellRenderer() {
			setOpaque(true); // show Colour

		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int vColIndex) {

			try {
				if (value != null)
					setText(value.toString());

			} catch (Exception e) {
				e.printStackTrace();
			}

			Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(b);
			setFont(table.getFont());
			setForeground(table.getForeground()); // default Colour
			setBackground(table.getBackground());

			if (isSelected) {
				setBackground(table.getSelectionBackground()); // highlight
																// Colour
				setForeground(table.getSelectionForeground());
			}

			try {

				if (markedCells.contains(rowIndex + "_" + vColIndex)) {
					setBackground(Color.red);

					setForeground(Color.white);
				}

				if (invalidCells.contains(rowIndex + "_" + vColIndex)) {
					setBackground(Color.red);

					setForeground(Color.white);
				}

				if (drawSettings.getDrawMode() == 34
						&& (vColIndex == 4 || vColIndex == 6 || vColIndex == 8
								|| vColIndex == 10 || vColIndex == 12
								|| vColIndex == 14 || vColIndex == 16 || vColIndex == 18)) {

					setText("");
					setForeground(table.getForeground());
					setBackground(table.getBackground());
				}

				// The cast needs a Float in these columns; any other type throws, the exception is
				// caught, and the cell keeps its plain border.
				if ((vColIndex == 17 || vColIndex == 18 || vColIndex == 20)
						&& value != null && (Float)value > 0f)
					setBorder(new MatteBorder(2, 2, 2, 2, Color.GREEN));

				try {
					// Column 20 is cut to 5 characters; for example, 8.4567 shows as 8.456.
					if (vColIndex == 20 && getText().length() > 5) {
						setText(getText().substring(0, 5));
					}
				} catch (Exception e) {
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			if (hasFocus) {

				setBackground(Color.yellow);
				setForeground(Color.black);

				try {
					// Painting the focused cell records its value as averageScore as a side
					// effect; a non-Float value leaves the old value in place.
					averageScore = (Float)value;
				} catch (Exception e) {
				}
			}

			return this;
		}

		/**
		 * Empty overrides drop revalidation and property events while painting, as is usual for a
		 * JLabel used as a cell renderer.
		 */
		@Override
		public void validate() {
		}

		@Override
		public void revalidate() {
		}

		@Override
		protected void firePropertyChange(String propertyName, Object oldValue,
				Object newValue) {
		}

		@Override
		public void firePropertyChange(String propertyName, boolean oldValue,
				boolean newValue) {
		}
	}

	/**
	 * Renderer for the place column 21: a place from 1 to maxindex gets a blue frame. maxindex is
	 * 3 with fewer than 4 names, 5 with exactly 4, and 4 with more than 4.
	 */
	public class ScoreCellRenderer extends JLabel implements TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public ScoreCellRenderer() {
			setOpaque(true); // show Colour

		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int vColIndex) {

			try {
				if (value != null) {
					setText(value.toString());
				} else
					setText("");

			} catch (Exception e) {
				e.printStackTrace();
			}

			Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(b);
			setFont(table.getFont());
			setForeground(table.getForeground()); // default Colour
			setBackground(table.getBackground());

			if (isSelected) {
				setBackground(table.getSelectionBackground()); // highlight
																// Colour
				setForeground(table.getSelectionForeground());
			}

			try {

				if (vColIndex == 21 && value != null) {

					int maxindex = 5;

					if (firstNames.length > 4) {
						maxindex = 4;
					}

					if (firstNames.length < 4) {
						maxindex = 3;
					}

					if ((Integer)value > 0 && (Integer)value <= maxindex) {
						setBorder(new MatteBorder(2, 2, 2, 2, Color.BLUE));
					}

				}

			} catch (Exception e) {
			}

			return this;
		}

		@Override
		public void validate() {
		}

		@Override
		public void revalidate() {
		}

		@Override
		protected void firePropertyChange(String propertyName, Object oldValue,
				Object newValue) {
		}

		@Override
		public void firePropertyChange(String propertyName, boolean oldValue,
				boolean newValue) {
		}
	}

	/**
	 * Adds "(*n)" after the name from asteriskCounts, keyed by the abbreviated name, and only
	 * while catId is 0.
	 */
	public class NameCellRenderer extends JLabel implements TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public NameCellRenderer() {
			setOpaque(true); // show Colour

		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int vColIndex) {

			try {
				if (value != null)
					setText(value.toString());

			} catch (Exception e) {
				e.printStackTrace();
			}

			Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(b);
			setFont(table.getFont());
			setForeground(table.getForeground()); // default Colour
			setBackground(table.getBackground());

			if (isSelected) {
				setBackground(table.getSelectionBackground()); // highlight
																// Colour
				setForeground(table.getSelectionForeground());
			}

			try {
				if (catId == 0 && asteriskCounts
						.containsKey(DisplayNameUtil.abbreviatedName(category,
								value.toString(), true)))
					setText(value.toString()
							+ " (*"
							+ String.valueOf(asteriskCounts
									.get(DisplayNameUtil.abbreviatedName(
											category, value.toString(), true)))
							+ ")");
			} catch (Exception e) {
				e.printStackTrace();
			}

			return this;
		}

		@Override
		public void validate() {
		}

		@Override
		public void revalidate() {
		}

		@Override
		protected void firePropertyChange(String propertyName, Object oldValue,
				Object newValue) {
		}

		@Override
		public void firePropertyChange(String propertyName, boolean oldValue,
				boolean newValue) {
		}
	}

	/**
	 * Adds the match number to the cell when matchList has a match for this pool and row; the row
	 * number is taken 1-based.
	 */
	public class MatchNumberCellRenderer extends JLabel implements
			TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public MatchNumberCellRenderer() {
			setOpaque(true); // show Colour

		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int vColIndex) {

			try {
				if (value != null)
					setText(value.toString());

			} catch (Exception e) {
				e.printStackTrace();
			}

			Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(b);
			setFont(table.getFont());
			setForeground(table.getForeground()); // default Colour
			setBackground(table.getBackground());

			if (isSelected) {
				setBackground(table.getSelectionBackground()); // highlight
																// Colour
				setForeground(table.getSelectionForeground());
			}

			try {
				if (matchList != null) {

					int matchnumber = MatchLookup.findMatchNumber(matchList,
							poolNumber,
							7, rowIndex + 1);

					if (matchnumber > 0)
						setText(value.toString() + " #" + matchnumber);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return this;
		}

		@Override
		public void validate() {
		}

		@Override
		public void revalidate() {
		}

		@Override
		protected void firePropertyChange(String propertyName, Object oldValue,
				Object newValue) {
		}

		@Override
		public void firePropertyChange(String propertyName, boolean oldValue,
				boolean newValue) {
		}
	}

	@Override
	public void createScreenshot() {

	}

	@Override
	public void hideDialog() {

	}

	/**
	 * The string is read as the target category number and the move starts from pool 1; input that
	 * is not a number is only logged.
	 */
	@Override
	public void showError(String data) {

		try {

			int catid = Integer.parseInt(data);

			moveToCategory(catid, category.getCategoryNumber(), 1);

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setLabels(String id, String name) {
		assignKata(clickRow, clickColumn, id, name);
	}

	@Override
	public void showTitle(String data) {

	}

	@Override
	public void showMessage(String data) {

	}

	@Override
	public void setStatus(String data) {
	}

	/**
	 * Adds a participant given as "first___last". A name without "___" throws on index [1] after
	 * the row has already been added to rowData, so the name arrays fall out of step with the
	 * rows.
	 */
	@Override
	public void setName(String data) {

		if (data != null && !data.trim().equals(""))
			try {

				Vector<Object> subvector = new Vector<Object>();
				subvector.add("" + (tableModel.getRowCount() + 1));
				subvector.add(data.replace("___", " "));
				subvector.add("");

				// Columns 3 to 20 start at 0, and column 21, the place, starts as null.
				for (int i = 3; i < 21; i++)
					subvector.add(0f);

				subvector.add(null);

				rowData.addElement(subvector);

				firstNames = ArrayUtils.append(firstNames, data.split("___")[0]);
				lastNames = ArrayUtils.append(lastNames, data.split("___")[1]);
				otherNames = ArrayUtils.append(otherNames, "");
				// points is rebuilt in full, keeping only the extra points from column 19; this
				// relies on rowData and firstNames having the same length.
				points = new Float[firstNames.length][8];

				for (int i = 0; i < rowData.size(); i++) {
					points[i][7] = (Float)rowData.get(i).get(19);
				}

				rebuildTable();

				savePoolPoints(category, poolNumber, rowData, assignments,
						false, catId, categoryNo, otherNames, drawSettings);

			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public JXTable getTable() {
		return table;
	}

	public void setTable(JXTable ta) {
		this.table = ta;

	}

	/**
	 * Shuts down the owner, if there is one, before disposing, then refreshes the main result
	 * window.
	 */
	public void closeWindow() {
		
		if (owner != null)
			owner.shutdown();

		setVisible(false);
		dispose();
		
		MainFrame.getInstance().getResultWindow().refresh();
	}

	public Vector<Vector<Object>> getRows() {
		return rowData;
	}

	public void setRows(Vector<Vector<Object>> rowdata) {
		rowData = rowdata;
	}

	public String getFileName() {
		return Translator.translate("file.points.beginning")
				+ category.getCategoryName() + "_Pool_" + poolNumber;
	}
}
