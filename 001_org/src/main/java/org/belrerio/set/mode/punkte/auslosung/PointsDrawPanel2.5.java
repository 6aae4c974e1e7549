package org.belrerio.set.mode.punkte.auslosung;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.RefereeDao;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.CategoryNames;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.category.copy.CategoryCopier;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.matchcaller.MatchLookup;
import org.belrerio.set.utils.arrays.ArrayUtils;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.ParticipantLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.punkte.auslosung.menu.PoomsaeDrawPopupMenu;
import org.belrerio.set.server.scoring.PoomsaeScorePanel;
import org.belrerio.set.server.scoring.PoomsaeScorePanel2;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;

/**
 * Window with the draw and the scores of one pool in points mode.
 */
public class PointsDrawPanel2 extends AbstractPoolResultPanel
        implements ActionListener, SetView, ScoreListener {

	private JXTable table;
	private Vector<Vector<Object>> rowData;
	private DefaultTableModel tableModel;

	private CategoryInfo category;
	private int poolNumber;
	private String[] firstNames;
	private String[] lastNames;
	private String[] otherNames;
	private Float[][] scoreMatrix;
	private float totalScore = 0;
	private int refreshCount = 0;
	private ArrayList<String> crossedFirst = new ArrayList<String>();
	private ArrayList<String> blueCrossedKeys = new ArrayList<String>();
	private String filterText = "";
	private int mode;
	private int groupSize;
	private int groupCount;
	HashMap<String, StyleEntry> athletes;
	int counter;
	private String[] catNames;
	private String[] catNamesFull;
	private String[] extraNames;
	private String[] extraLabels;

	private PoomsaeDrawPopupMenu auxTable;

	private boolean enabled = true;

	private int selectedRow = -1;
	private int selectedColumn = -1;
	private CompetitionSettings event;
	private float focusValue = 0f;
	private int catId = 0;
	private PoomsaeScorePanel firstAthlete;
	private PoomsaeScorePanel2 closer;

	private HashMap<String, Integer> extraEntries;

	public boolean closeOnWinner = false;

	private Vector<Match> categoryList;

	private boolean dirty = false;

	private NumberFormat scoreFormat = new DecimalFormat("0.000");

	public class ScoreCellRenderer extends javax.swing.JLabel implements javax.swing.table.TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public ScoreCellRenderer() {
			super();

			setOpaque(true);
		}

		/*
		 * Esta línea será ejecutada por cada una de las celdas.
		 *
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object,
		 * boolean, boolean, int, int)
		 */
		public Component getTableCellRendererComponent(final JTable table, Object value, final boolean isSelected, final boolean hasFocus, final int rowIndex,
				final int vColIndex) {

			// Establecemos el valor en la celda.
			try {

				// Tarea 1.
				// Colocar la cadena con el valor contenido en la tabla
				// en la celda.
				if (value != null) {
					setText(value.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			final Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(border);

			// Establecemos color de letra y fondo.

			// Obtenemos la fuente con la que está escrita la tabla.
			setFont(table.getFont());

			// Establecemos el color del texto de la celda.
			setForeground(table.getForeground());

			// Establecemos el color de la celda cuando está inactiva.
			setBackground(table.getBackground());

			// Tarea 3. Seleccionado = verdadero, no seleccionado = falso.
			if (isSelected) {
				// Obtenemos el color de fondo con el que se pinta una celda seleccionada.
				setBackground(table.getSelectionBackground());

				// Obtenemos el color de letra con el que se pinta una celda seleccionada.
				setForeground(table.getSelectionForeground());
			}

			try {
				// Columns 3 to 16 are per-judge score cells; the text shown is rebuilt from the
				// athlete's stored score string in otherNames, so the model value is only used for
				// the green border and focus value further down.
				if (vColIndex > 2 && vColIndex < 17) {
					String totalscore = "";
					String score1 = "" + PoomsaeScorePanel.parseScoreAt(otherNames[rowIndex], 1, vColIndex);
					String score2 = "" + PoomsaeScorePanel.parseScoreAt(otherNames[rowIndex], 2, vColIndex);
					// A second score of "0" or "0.0" counts as no second performance, so the cell
					// shows only the first score and only its cross decides the colour.
					if (score2.equals("0") || score2.equals("0.0")) {
						score2 = "";
					}
					boolean has1cross = false;
					boolean has2cross = false;
					// Cross keys have the form "<score>_<row>_<column>", for example "1_2_5" for
					// the first score of row 2 in column 5. A key listed in both crossedFirst and
					// blueCrossedKeys is wrapped twice, giving "((7.5))".
					if (crossedFirst.contains("1_" + rowIndex + "_" + vColIndex)) {
						score1 = "(" + score1 + ")";
						has1cross = true;
					}
					if (blueCrossedKeys.contains("1_" + rowIndex + "_" + vColIndex)) {
						score1 = "(" + score1 + ")";
						has1cross = true;
					}
					totalscore += score1;
					if (!score2.equals("")) {
						if (crossedFirst.contains("2_" + rowIndex + "_" + vColIndex)) {
							score2 = "(" + score2 + ")";
							has2cross = true;
						}
						if (blueCrossedKeys.contains("2_" + rowIndex + "_" + vColIndex)) {
							score2 = "(" + score2 + ")";
							has2cross = true;
						}
						totalscore += " | " + score2;
					}
					if (!score2.equals("")) {
						// With two scores, red means both are crossed out and orange means only
						// one is; with a single score, a cross on it turns the cell red.
						if (has1cross && has2cross) {
							setBackground(Color.red);
							setForeground(Color.white);
						} else if (has1cross || has2cross) {
							setBackground(Color.ORANGE);
							setForeground(Color.white);
						}
					} else if (has1cross) {
						setBackground(Color.red);
						setForeground(Color.white);
					}
					setText(totalscore);
				}
				// Column 17 shows score index 1 of each performance. A single score such as "7.5"
				// is reformatted to "7.500"; a pair such as "7.5 | 7.8" cannot be parsed as a
				// float and is shown unchanged.
				if (vColIndex == 17) {
					String totalscore = "";
					String score1 = "" + PoomsaeScorePanel.parseScoreAt(otherNames[rowIndex], 1, 1);
					String score2 = "" + PoomsaeScorePanel.parseScoreAt(otherNames[rowIndex], 2, 1);
					if (score2.equals("0") || score2.equals("0.0")) {
						score2 = "";
					}
					totalscore += score1;
					if (!score2.equals("")) {
						totalscore += " | " + score2;
					}
					try {
						// DecimalFormat follows the default locale, so a comma decimal separator
						// is replaced with a dot to give the same text in every locale.
						totalscore = scoreFormat.format(Float.parseFloat(totalscore)).replace(",", ".");
						setText(totalscore);
					} catch (Exception e) {
						setText(totalscore);
					}
				}
				// Column 18 does the same for score index 2.
				if (vColIndex == 18) {
					String totalscore = "";
					String score1 = "" + PoomsaeScorePanel.parseScoreAt(otherNames[rowIndex], 1, 2);
					String score2 = "" + PoomsaeScorePanel.parseScoreAt(otherNames[rowIndex], 2, 2);
					if (score2.equals("0") || score2.equals("0.0")) {
						score2 = "";
					}
					totalscore += score1;
					if (!score2.equals("")) {
						totalscore += " | " + score2;
					}
					try {
						totalscore = scoreFormat.format(Float.parseFloat(totalscore)).replace(",", ".");
						setText(totalscore);
					} catch (Exception e) {
						setText(totalscore);
					}
				}
				// The cast assumes these columns hold Float values; any other type ends in the
				// outer catch, and the cell keeps its plain border.
				if (vColIndex == 17 || vColIndex == 18 || vColIndex == 20) {
					if (value != null) {
						if ((Float) value > 0) {
							setBorder(new javax.swing.border.MatteBorder(2, 2, 2, 2, Color.GREEN));
						}
					}
				}
				if (vColIndex == 20) {
					try {
						// Column 20 text longer than five characters is cut to five, so "12.34567"
						// becomes "12.34"; shorter text is padded to three decimals, so "7.5"
						// becomes "7.500".
						if (getText().length() > 5) {
							setText(getText().substring(0, 5));
						} else {
							try {
								setText(scoreFormat.format(Float.parseFloat(getText())).replace(",", "."));
							} catch (Exception ex) {

							}
						}
					} catch (Exception ex) {

					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Tarea 4. Colorear celdas no seleccionadas con el color de por defecto y
			// seleccionada con uno específico para acotar aún más la información.
			// La celda que está seleccionada.
			if (hasFocus) {
				setBackground(Color.yellow);
				setForeground(Color.black);
				try {
					// The value of the focused cell is kept in focusValue as a side effect of
					// painting; a value that is not a Float leaves the previous value in place.
					focusValue = (Float) value;
				} catch (Exception ex) {

				}
			}

			// Devolver componente.
			return this;
		}

		/**
		 * This and the other empty overrides skip property-change and layout work that a renderer
		 * painted once per cell does not need.
		 */
		@Override
		protected void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue) {
		}

		@Override
		public void firePropertyChange(final String propertyName, final boolean oldValue, final boolean newValue) {
		}

		@Override
		public void revalidate() {
		}

		@Override
		public void validate() {
		}
	}

	/**
	 * Paints the place column and marks the top places with a blue border.
	 */
	public class PlaceCellRenderer extends javax.swing.JLabel implements javax.swing.table.TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public PlaceCellRenderer() {
			super();

			setOpaque(true);
		}

		/*
		 * Esta línea será ejecutada por cada una de las celdas.
		 *
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object,
		 * boolean, boolean, int, int)
		 */
		public Component getTableCellRendererComponent(final JTable table, Object value, final boolean isSelected, final boolean hasFocus, final int rowIndex,
				final int vColIndex) {

			// Establecemos el valor en la celda.
			try {

				// Tarea 1.
				// Colocar la cadena con el valor contenido en la tabla
				// en la celda.
				if (value != null) {
					setText(value.toString());
				} else {
					setText("");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			final Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(border);

			// Establecemos color de letra y fondo.

			// Obtenemos la fuente con la que está escrita la tabla.
			setFont(table.getFont());

			// Establecemos el color del texto de la celda.
			setForeground(table.getForeground());

			// Establecemos el color de la celda cuando está inactiva.
			setBackground(table.getBackground());

			// Tarea 3. Seleccionado = verdadero, no seleccionado = falso.
			if (isSelected) {
				// Obtenemos el color de fondo con el que se pinta una celda seleccionada.
				setBackground(table.getSelectionBackground());

				// Obtenemos el color de letra con el que se pinta una celda seleccionada.
				setForeground(table.getSelectionForeground());
			}

			try {
				if (vColIndex == 21) {
					if (value != null) {
						// The highest place marked depends on the number of athletes: 3 places for
						// fewer than 4 athletes, 5 for exactly 4, and 4 for more than 4.
						int maxindex = 5;
						if (firstNames.length > 4) {
							maxindex = 4;
						}
						if (firstNames.length < 4) {
							maxindex = 3;
						}
						if ((Integer) value > 0 && (Integer) value <= maxindex) {
							setBorder(new javax.swing.border.MatteBorder(2, 2, 2, 2, Color.BLUE));
						}
					}
				}
			} catch (Exception ex) {

			}

			// Devolver componente.
			return this;
		}

		@Override
		protected void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue) {
		}

		@Override
		public void firePropertyChange(final String propertyName, final boolean oldValue, final boolean newValue) {
		}

		@Override
		public void revalidate() {
		}

		@Override
		public void validate() {
		}
	}

	/**
	 * Appends "(*n)" to a name that is listed in extraEntries; this happens only while catId is 0.
	 */
	public class DuplicateCountRenderer extends javax.swing.JLabel implements javax.swing.table.TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public DuplicateCountRenderer() {
			super();

			setOpaque(true);
		}

		/*
		 * Esta línea será ejecutada por cada una de las celdas.
		 *
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object,
		 * boolean, boolean, int, int)
		 */
		public Component getTableCellRendererComponent(final JTable table, Object value, final boolean isSelected, final boolean hasFocus, final int rowIndex,
				final int vColIndex) {

			// Establecemos el valor en la celda.
			try {

				// Tarea 1.
				// Colocar la cadena con el valor contenido en la tabla
				// en la celda.
				if (value != null) {
					setText(value.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			final Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(border);

			// Establecemos color de letra y fondo.

			// Obtenemos la fuente con la que está escrita la tabla.
			setFont(table.getFont());

			// Establecemos el color del texto de la celda.
			setForeground(table.getForeground());

			// Establecemos el color de la celda cuando está inactiva.
			setBackground(table.getBackground());

			// Tarea 3. Seleccionado = verdadero, no seleccionado = falso.
			if (isSelected) {
				// Obtenemos el color de fondo con el que se pinta una celda seleccionada.
				setBackground(table.getSelectionBackground());

				// Obtenemos el color de letra con el que se pinta una celda seleccionada.
				setForeground(table.getSelectionForeground());
			}

			try {
				if (catId == 0) {
					// extraEntries is keyed by the abbreviated name, so the same abbreviation has
					// to be built here for the lookup to match.
					if (extraEntries.containsKey(DisplayNameUtil.abbreviatedName(category, value.toString(), true))) {
						setText(value.toString() + " (*" + extraEntries.get(DisplayNameUtil.abbreviatedName(category, value.toString(), true)) + ")");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Devolver componente.
			return this;
		}

		@Override
		protected void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue) {
		}

		@Override
		public void firePropertyChange(final String propertyName, final boolean oldValue, final boolean newValue) {
		}

		@Override
		public void revalidate() {
		}

		@Override
		public void validate() {
		}
	}

	/**
	 * Appends the match number, for example "3 #12", when categoryList has a match for this pool
	 * and row; rowIndex + 1 turns the zero-based row into a one-based position.
	 */
	public class MatchNumberRenderer extends javax.swing.JLabel implements javax.swing.table.TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public MatchNumberRenderer() {
			super();

			setOpaque(true);
		}

		/*
		 * Esta línea será ejecutada por cada una de las celdas.
		 *
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object,
		 * boolean, boolean, int, int)
		 */
		public Component getTableCellRendererComponent(final JTable table, Object value, final boolean isSelected, final boolean hasFocus, final int rowIndex,
				final int vColIndex) {

			// Establecemos el valor en la celda.
			try {

				// Tarea 1.
				// Colocar la cadena con el valor contenido en la tabla
				// en la celda.
				if (value != null) {
					setText(value.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			final Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(border);

			// Establecemos color de letra y fondo.

			// Obtenemos la fuente con la que está escrita la tabla.
			setFont(table.getFont());

			// Establecemos el color del texto de la celda.
			setForeground(table.getForeground());

			// Establecemos el color de la celda cuando está inactiva.
			setBackground(table.getBackground());

			// Tarea 3. Seleccionado = verdadero, no seleccionado = falso.
			if (isSelected) {
				// Obtenemos el color de fondo con el que se pinta una celda seleccionada.
				setBackground(table.getSelectionBackground());

				// Obtenemos el color de letra con el que se pinta una celda seleccionada.
				setForeground(table.getSelectionForeground());
			}

			try {
				if (categoryList != null) {
					// The constant 7 is also passed as the third argument when match ids are
					// encoded in changeCategory, so both places have to keep the same value.
					int matchnumber = MatchLookup.findMatchNumber(categoryList, poolNumber, 7, rowIndex + 1);
					if (matchnumber > 0) {
						setText(value.toString() + " #" + matchnumber);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Devolver componente.
			return this;
		}

		@Override
		protected void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue) {
		}

		@Override
		public void firePropertyChange(final String propertyName, final boolean oldValue, final boolean newValue) {
		}

		@Override
		public void revalidate() {
		}

		@Override
		public void validate() {
		}
	}

	@Override
	public void createScreenshot() {

	}

	@Override
	public void hideDialog() {

	}

	/**
	 * Moves the selected athletes to the category whose number is given as text.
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
	public void setLabels(final String sid, final String sna) {
	}

	@Override
	public void showTitle(final String s) {

	}

	@Override
	public void showMessage(final String s) {

	}

	@Override
	public void setStatus(String status) {

	}

	/**
	 * Add a new player directly in this window.
	 * 
	 * @param name first and last name joined by "___"
	 */
	@Override
	public void setName(String name) {
		if (name != null) {
			if (!name.trim().equals("")) {
				try {
					Vector<Object> subvector = new Vector<Object>();
					// A new row has the form: running number, display name, an empty column,
					// eighteen 0f score cells for columns 3 to 20, and a null place in column 21.
					subvector.add("" + (tableModel.getRowCount() + 1));
					subvector.add(name.replace("___", " "));
					subvector.add("");
					for (int i = 3; i < 21; i++) {
						subvector.add(0f);
					}
					subvector.add(null);
					rowData.addElement(subvector);
					firstNames = ArrayUtils.append(firstNames, name.split("___")[0]);
					lastNames = ArrayUtils.append(lastNames, name.split("___")[1]);
					otherNames = ArrayUtils.append(otherNames, "");
					
					// scoreMatrix is rebuilt at the new size and only its column 7 is filled,
					// taken from row column 19; all other entries are null after this.
					scoreMatrix = new Float[firstNames.length][8];
					for (int i = 0; i < rowData.size(); i++) {
						scoreMatrix[i][7] = (Float) rowData.get(i).get(19);

					}
					rebuildTable();
					// The new row is stored at once, so the athlete is kept even if the window is
					// closed without any score.
					this.savePoolPoints(category, poolNumber, rowData, athletes, false, catId, mode, otherNames, event);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Get the table.
	 */
	public JXTable getTable() {
		return table;
	}

	/**
	 * Set the table.
	 */
	public void setTable(final JXTable ta) {
		table = ta;
	}

	/**
	 * Finishes the open scoring panels and closes this window.
	 */
	public void closeWindow() {
		if (firstAthlete != null) {
			firstAthlete.finishScoring();
		}
		if (closer != null) {
			closer.finishScoring();
		}
		setVisible(false);
		dispose();

		MainFrame.getInstance().getResultWindow().refresh();

	}
	/**
	 * Get the vector.
	 * 
	 * @return vector rowData.
	 */
	public Vector<Vector<Object>> getRowData() {
		return rowData;
	}

	/**
	 * Set the vector.
	 * 
	 * @param rowdata vector to set.
	 */
	public void setRowData(final Vector<Vector<Object>> rowdata) {
		rowData = rowdata;
	}

	/**
	 * Devuelve el nombre de este frame. Finalidad: Crear el nombre para el archivo al guardarlo.
	 * 
	 * @return Name of the file.
	 */
	public String getFileName() {
		return Translator.translate("file.points.beginning") + category.getCategoryName() + "_Pool_" + poolNumber;
	}
	/**
	 * Finishes pending edits and scoring, closes the panel and removes it from the score table map.
	 */
	public void closeAndRelease() {
		// A pending match is closed without a winner before the scoring panels are finished, so
		// that state is written first.
		if (isDirty()) {
			finishMatchWithoutWinner();
		}
		finishEditing();
		if (firstAthlete != null) {
			firstAthlete.finishScoring();
		}
		if (closer != null) {
			closer.finishScoring();
		}
		setVisible(false);
		dispose();

		if (closeOnWinner) {
			MainFrame.getInstance().getResultWindow().setExtendedState(JFrame.ICONIFIED);
		}
		MainFrame.getInstance().getResultWindow().refresh();
		try {
			// After the window is closed it is removed from the main frame's score table map under
			// its current key; without this the map would keep a reference to a closed window.
			if (currentKey() != null && !currentKey().equals("")) {
				if (MainFrame.getInstance().getScoreTableMap().containsKey(currentKey())) {
					MainFrame.getInstance().getScoreTableMap().remove(currentKey());
					System.out.println("Poomsaescoretable remove: " + MainFrame.getInstance().getScoreTableMap().size());

				}
			}

		} catch (Exception ex) {

		}

	}

	private void saveSelection() {
		selectedRow = table.getSelectedRow();
		selectedColumn = table.getSelectedColumn();
	}

	private void restoreSelection() {
		if (selectedRow > -1 && selectedColumn > -1) {
			table.changeSelection(selectedRow, selectedColumn, false, false);
		}
	}
	private void removeCrossesForRow(final int row) {
		// Removing at index and then decrementing the index makes the next element, which moves
		// into that slot, get checked too.
		for (int index = 0; index < crossedFirst.size(); index++) {
			// The prefix test is on the first part of the key; keys built by ScoreCellRenderer
			// start with the score number, not the row.
			if (crossedFirst.get(index).startsWith(row + "_")) {
				crossedFirst.remove(index);
				index--;
			}
		}
		for (int index = 0; index < blueCrossedKeys.size(); index++) {
			if (blueCrossedKeys.get(index).startsWith(row + "_")) {
				blueCrossedKeys.remove(index);
				index--;
			}
		}
	}

	private void changeCategory(final int catid, final int catidold) {

		MainFrame.getInstance().getLogger().info("Selected category: " + catid);

		CategoryInfo newcat = CategoryDao3.findByNumber(catid);
		// Athletes are moved only between categories of the same type and name; a different
		// category number is also required.
		if (CategoryCopier.sameCategoryType(category, newcat) && CategoryCopier.sameCategoryName(category, newcat)) {
			if (newcat.getCategoryNumber() != category.getCategoryNumber()) {
				boolean catusedforevent = CategoryCopier.hasCategoryInVersion(newcat);
				// A category that has no entry for this event gets a copy of the evaluation
				// settings with draw mode 5; one that already has an entry is updated in place to
				// the same mode.
				if (!catusedforevent) {
					CategoryCopier.copyEvaluationWithDrawMode(category, newcat, 5);
				} else {
					CompetitionSettings catev = CategoryDao2.loadCategoryForEvent(newcat.getCategoryNumber(), EventData.getInstance().getUserId());
					catev.setRoundRobin(5);
					catev.setDrawMode(event.getDrawMode());
					CategoryDao2.saveCategory(catev);
					CategoryDao2.updateCategory(catev);
				}
				int[] selrows = table.getSelectedRows();

				ArrayList<Integer> seeding = new ArrayList<Integer>();
				// Selected rows are handled from last to first.
				for (int i = selrows.length - 1; i > -1; i--) {
					String name1 = (String) table.getValueAt(selrows[i], 1);
					int place = 0;
					// Rows with an empty place are skipped, so athletes without a place are not
					// moved.
					if (table.getValueAt(selrows[i], 21) == null || table.getValueAt(selrows[i], 21).toString().equals("")) {

					} else {
						place = (Integer) table.getValueAt(selrows[i], 21);
						if (!name1.equals("")) {
							Athlete ath = CompetitorFactory.resolveCompetitor(category, name1, true);

							RegistrationQueries.moveRegistration(newcat, category, ath, true);
							// a seed already taken moves to the next free place
							if (place > 0) {
								// Two athletes with the same place cannot share a seed, so the
								// later one moves to the next free place. The search stops at the
								// number of selected rows, so a duplicate can still remain once
								// that limit is reached.
								int newplace = place + 0;
								if (!seeding.contains(newplace)) {
									seeding.add(newplace);
								} else {

									while (seeding.contains(newplace) && newplace < selrows.length) {
										newplace++;
									}
									seeding.add(newplace);
								}

								// In non-team categories the seed is stored under the registration
								// number; in team categories it is stored under the name.
								if (!newcat.getTeam().equals("t")) {
									SeedingQueries.setTeamSeed(EventData.getInstance().getUserId(), newcat.getCategoryNumber(), ath.getRegistrationNumber(), newplace);
								} else {
									SeedingQueries.setTeamSeed(EventData.getInstance().getUserId(), newcat.getCategoryNumber(), ath.getName(), newplace);
								}

							}
						}
					}

				}
				try {
					final String format = DrawOptionFormatter.currentDrawOption();
					// Participants for the new category are loaded in descending order and without
					// rank updates, and the club option is added to each full name.
					String ascendingorder = "DESC";
					final boolean updateranks = false;
					String preorder = "";

					CategoryNames nomcat = ParticipantLoader.loadParticipants(newcat, format, false,
							updateranks, ascendingorder, preorder);
					counter = nomcat.getFirstNames().length;
					catNames = nomcat.getFirstNames();
					catNamesFull = nomcat.getLastNames();
					extraNames = nomcat.getClubs();
					extraLabels = new String[extraNames.length];
					try {
						for (int i = 0; i < catNamesFull.length; i++) {
							catNamesFull[i] += DrawOptionFormatter.clubOptionSuffix(format, extraNames[i]);
						}
					} catch (Exception ex) {

					}
					for (int i = 0; i < extraLabels.length; i++) {
						extraLabels[i] = "";
					}

					// Opens a draw window for the moved athletes in the new category and exports
					// it; passing catidold links the new window to the category they came from.
					final PointsDrawPanel2 pt = new PointsDrawPanel2(newcat, 1, catNames, catNamesFull, null, 1, true, extraLabels);

					if (catidold > 0) {
						pt.setCatId(catidold);
					}

					pt.exportDraw(true);
					if (EventData.getInstance().isEtournament()) {
						int option = ConfirmDialog.confirm("Do you want to copy the referee draw to the new category?", Translator.translate("general.attention"), this);
						// An answer of 0 means yes. The referee matches are transferred from this
						// pool's match id to the first pool of the new category.
						if (option == 0) {
							String matchidold=MatchIdCodec.encodeMatchIdPlain(catidold, poolNumber, 7, 1,5);
							String matchidnew=MatchIdCodec.encodeMatchIdPlain(newcat.getCategoryNumber(), 1, 7, 1,5);
							RefereeDao.transferMatches(matchidold, matchidnew, newcat.getCategoryNumber(), 1,5);
						}
					}
				} catch (Exception ex) {

				}

			} else {
				new MessageDialog(Translator.translate("category.part.action.error.cat.samename"));
			}

		} else {
			new MessageDialog(newcat.getCategoryName() + ": " + Translator.translate("cat.merge.split.error.notsametype"));

		}

	}



}
