package org.belrerio.set.mode.punkte.auslosung;
import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTable;
import org.jdom.Document;
import org.belrerio.set.export2.SimpleDataReport;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.RefereeDao;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryNames;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.category.copy.CategoryCopier;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.ParticipantLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawUtils;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.EntryList;

/**
 * Panell amb la taula de puntuació d'una piscina.
 */
public class ScoreTablePanel extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener,
		EntryList {

	private JXTable table;
	public Vector<String> columnNames; // Títulos de columna
	private Vector<Vector<Object>> rows; // Filas de datos
	private CategoryInfo category; // Categoría actual
	private int poolNumber; // Número de pool actual
	private String[] firstNames;
	private String[] lastNames;
	private String[] otherNames;
	private Float[][] points; // Puntos introducidos
	private float baseScore = 0;
	private int counter = 0;
	private HashMap<Integer, Integer> indexMap = new HashMap<Integer, Integer>();
	private String filterText = "";
	private boolean dragMode = false;
	private int poolCount;

	HashMap<String, StyleEntry> athletesByName;
	int counter2; // Contador de luchadores

	private String[] reportTitles;
	private String[] roundSuffixes;
	private String[] reportNames;
	private String[] reportLabels;

	private boolean saveEnabled = true;
	private int savedRow = -1;
	private int savedColumn = -1;

	private CompetitionSettings competition;
	private int categoryId = 0;
	private int categoryIndexOld = 0; // ID de categoría anterior
	private HashMap<String, String> aliases;

	/**
	 * Emplena el document JDOM amb l'estat actual de la piscina.
	 */
	public Document toDocument(boolean sortbyrank) {
		try {
			String header = category.getCategoryName() + " " + Translator.translate("general.pool") + " "
					+ poolNumber + "/" + poolCount + " (" + rows.size() + ") " + getTatamiTitle();
			Document document = null;
			// Each named report type replaces the generic table. If none matches, the document is
			// still null and the table rows are exported below.
			if (MainFrame.getInstance().getReportType().equals("Ordine di Partenza")) {
				document = buildStartOrder();
			}
			if (MainFrame.getInstance().getReportType().equals("Foglio Aiuto Giudice")) {
				document = buildJudgeSheet();
			}
			if (MainFrame.getInstance().getReportType().equals("Classifica")) {
				document = buildRanking();
			}
			if (document == null) {
				@SuppressWarnings({ "unchecked", "rawtypes" })
				Vector<Vector<Object>> formatdata = getReportRows();
				if (sortbyrank) {
					Collections.sort(formatdata, new Comparator() {
						public int compareByRank(Vector<Object> row1, Vector<Object> row2) {
							// Posició:
							Float rank1 = Float.valueOf(("0"));
							Float rank2 = Float.valueOf(("0"));
							try {
								// Column 12 holds the place. Any value that cannot be parsed as a
								// number counts as 1000000, so rows without a place sort after all
								// ranked rows. A null cell would throw and end the whole report as
								// null.
								rank1 = Float.valueOf(((Vector) row1).get(12).toString());
							} catch (NumberFormatException e) {
								rank1 = Float.valueOf("1000000"); // Sense posició, va al final
							}
							try {
								rank2 = Float.valueOf(((Vector) row2).get(12).toString());
							} catch (NumberFormatException e) {
								rank2 = Float.valueOf("1000000"); // Sense posició, va al final
							}
							// Comparació
							return rank1.compareTo(rank2);
						}

						@Override
						public int compare(Object o1, Object o2) {
							return compareByRank((Vector<Object>) o1, (Vector<Object>) o2);
						}

					});
				}
				// The sorted order changes only the exported copy of the rows, not the table.
				document = SimpleDataReport.buildFromVector(formatdata, columnNames.toArray(), header, "");
			}
			return document;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Comprova si la taula de sorteig ja s'ha desat; si no, n'avisa.
	 * 
	 * @return true si la taula de sorteig està desada.
	 */
	public boolean saveDrawTable() {
		boolean saved = false;
		// Teams are marked by the flag "t". Team and individual pools are checked in separate
		// point-list stores.
		if (category.getTeam().equals("t")) {
			saved = PointListDb.hasTeamEntry(category.getCategoryNumber(), poolNumber);
		} else {
			saved = PointListDb.hasIndividualEntry(category.getCategoryNumber(), poolNumber);
		}
		if (!saved)
			new MessageDialog(Translator.translate("draw.table.save.first"));
		return saved;
	}

	/**
	 * Copia els punts de les files de la taula a l'array de punts.
	 */
	public void syncPoints() {
		// The point matrix is created lazily, one row per first name with eight slots.
		if (points == null)
			points = new Float[firstNames.length][8];
		for (int i = 0; i < rows.size(); i++) {
			// Table columns 3 to 10 hold the eight point values, stored in points[i][0..7]. Rows
			// beyond the name arrays' length would overflow, so rows.size() must not exceed
			// firstNames.length.
			for (int j = 3, k = 0; j < 11; j++, k++) {
				points[i][k] = (Float) rows.get(i).get(j);
			}
		}
	}

	/**
	 * Retorna si el sorteig està en mode arrossegament.
	 */
	public boolean isDragMode() {
		return dragMode;
	}

	/**
	 * Estableix si el sorteig està en mode arrossegament.
	 */
	public void setDragMode(boolean dragmode) {
		dragMode = dragmode;
	}

	/**
	 * Reordena els participants i torna a construir la taula.
	 */
	public void sortRows() {
		syncPoints();
		ArrayList<Object[]> items = new ArrayList<Object[]>();
		items.add(firstNames);
		items.add(lastNames);
		items.add(points);
		items.add(otherNames);
		// The name, point and other-name arrays are shuffled together so that each row stays
		// aligned. The points must be synced first, or edits made in the table would be lost.
		DrawUtils.shuffleColumns(items);
		rebuildTable();
		items.clear();
		reload();
	}

	/**
	 * Reordena la taula intercanviant dues files.
	 * 
	 * @param index1 Fila origen.
	 * @param index2 Fila destí.
	 */
	public void swapRows(int index1, int index2) {
		syncPoints();
		String vorhelper = firstNames[index1];
		String nachhelper = lastNames[index1];
		// Point values are copied one element at a time so that both rows keep their own arrays.
		// Swapping the array references instead would also work, but this keeps each row's array
		// object in place.
		Float[] pointhelper = new Float[8];
		String sothershelper = otherNames[index1];
		for (int i = 0; i < 8; i++)
			pointhelper[i] = points[index1][i];
		firstNames[index1] = firstNames[index2];
		lastNames[index1] = lastNames[index2];
		otherNames[index1] = otherNames[index2];
		for (int i = 0; i < 8; i++)
			points[index1][i] = points[index2][i];
		firstNames[index2] = vorhelper;
		lastNames[index2] = nachhelper;
		otherNames[index2] = sothershelper;
		for (int i = 0; i < 8; i++)
			points[index2][i] = pointhelper[i];
		rebuildTable();
		// After a swap or reorder the pool is written back through reload, so the new order is
		// saved at once.
		updateAllRows();
		reload();
	}

	/**
	 * Desa la piscina.
	 */
	public void reload() {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// Despite its name, reload saves the current rows to the pool, asking first; the wait
		// cursor is shown only while that runs.
		savePoolPointsWithQuestion(category, poolNumber, rows, athletesByName, true, categoryId, poolCount, otherNames,
				competition);
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Guarda la posició de la fila seleccionada.
	 */
	public void saveSelectedPlace() {
		try {
			CategoryInfo origcat = null;
			// Only when a previous category id exists does the user pick whether the result goes
			// to the earlier category (index 0) or to the current one.
			if (categoryId > 0) { // Existeix una categoria passada
				JComboBox<String> cbcats = new JComboBox<>();
				origcat = CategoryDao3.findByNumber(categoryIndexOld);
				cbcats.addItem(origcat.getCategoryName());
				cbcats.addItem(category.getCategoryName());
				JOptionPane.showMessageDialog(null, cbcats,
						Translator.translate("medal.statistic.category.selection"), JOptionPane.PLAIN_MESSAGE);
				if (cbcats.getSelectedIndex() > 0) {
					origcat = category;
				}
			} else {
				origcat = category;
			}
			// Ha de guardar la fila seleccionada
			String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);
			if (table.getValueAt(table.getSelectedRow(), 12) != null
					&& !table.getValueAt(table.getSelectedRow(), 12).toString().equals("")) {
				// The place is read from column 12 with an Integer cast; a non-empty cell of any
				// other type throws and ends in the save error message.
				int place = (Integer) table.getValueAt(table.getSelectedRow(), 12);
				if (!name1.equals("")) {
					Athlete ath = CompetitorFactory.resolveCompetitor(category, name1, true);
					saveAthletePlace(ath, origcat, place, place);
					String savedresults = Translator.translate("results.saved.list") + "\n";
					savedresults = savedresults + place + Translator.translate("general.place") + ": " + ath.getName()
							+ "\n";
					new MessageDialog(savedresults);
				}
			} else {
				new MessageDialog(Translator.translate("result.save.no.place.yet"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			new MessageDialog(Translator.translate("error.save.data"));
		}
	}

	/**
	 * Guarda tots els resultats de la piscina.
	 * 
	 * @param selectedonly Si només cal guardar les files seleccionades.
	 */
	public void saveAllResults(boolean selectedonly) {
		try {
			if (DeleteDataDialog.confirm(Translator.translate("result.auto.question.save"),
					Translator.translate("general.attention"), this) == 0) {
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				CategoryInfo origcat = null;
				// Existeix una categoria passada
				if (categoryId > 0 && MainFrame.getInstance().getSelectedSportdart() != 36) {
					JComboBox<String> cbcats = new JComboBox<>();
					origcat = CategoryDao3.findByNumber(categoryIndexOld);
					cbcats.addItem(origcat.getCategoryName());
					cbcats.addItem(category.getCategoryName());
					JOptionPane.showMessageDialog(null, cbcats,
							Translator.translate("medal.statistic.category.selection"), JOptionPane.PLAIN_MESSAGE);
					if (cbcats.getSelectedIndex() > 0) {
						origcat = category;
					}
				} else {
					origcat = category;
				}
				// Saving all rows clears every result of the target category first. Saving only
				// selected rows instead deletes each athlete's own result before writing it, keyed
				// by name for teams and by registration number otherwise.
				if (!selectedonly) {
					ResultQueries.deleteCategoryResults(origcat);
				}
				String savedresults = Translator.translate("results.saved.list") + "\n";
				for (int i1 = 0; i1 < table.getRowCount(); i1++) {
					if (selectedonly) {
						// Each table row is checked against every selected index, so the cost is
						// rows times selections, but each selected row is written only once.
						for (int j = 0; j < table.getSelectedRows().length; j++) {
							if (table.getSelectedRows()[j] == i1) {
								String name1 = (String) table.getValueAt(i1, 1);
								if (table.getValueAt(i1, 12) != null && !table.getValueAt(i1, 12).toString().equals("")) {
									int place = (Integer) table.getValueAt(i1, 12);
									if (!name1.equals("")) {
										Athlete ath = CompetitorFactory.resolveCompetitor(category, name1, true);
										if (origcat.getTeam().equals("t")) {
											ResultQueries.deleteAthleteResult(origcat, ath.getName());
										} else {
											ResultQueries.deleteAthleteResult(origcat,
													"" + ath.getRegistrationNumber());
										}
										saveAthletePlaceSilently(ath, origcat, place, place);
										savedresults = savedresults + place + Translator.translate("general.place")
												+ ": " + ath.getName() + "\n";
									}
								}
							}
						}
					} else {
						String name1 = (String) table.getValueAt(i1, 1);
						if (table.getValueAt(i1, 12) != null && !table.getValueAt(i1, 12).toString().equals("")) {
							int place = (Integer) table.getValueAt(i1, 12);
							if (!name1.equals("")) {
								Athlete ath = CompetitorFactory.resolveCompetitor(category, name1, true);
								saveAthletePlaceSilently(ath, origcat, place, place);
								savedresults = savedresults + place + Translator.translate("general.place") + ": "
										+ ath.getName() + "\n";
							}
						}
					}
				}
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				new MessageDialog(savedresults);
			}
		} catch (Exception e) {
			e.printStackTrace();
			new MessageDialog(Translator.translate("error.save.data"));
		}
	}

	/**
	 * Guarda els resultats de la piscina, opcionalment mostrant un missatge.
	 * 
	 * @param showmessage Si cal mostrar la llista de resultats desats.
	 * @param hastie      Si la piscina té eliminatòria.
	 */
	public void saveResults(boolean showmessage, boolean hastie) {
		try {
			CategoryInfo origcat = null;
			if (categoryId > 0) { // Existeix una categoria passada
				@SuppressWarnings("unused")
				JComboBox<String> cbcats = new JComboBox<>();
				// With a previous category id set, results always go to that earlier category
				// here, without asking.
				origcat = CategoryDao3.findByNumber(categoryIndexOld);
			} else {
				origcat = category;
			}
			int i1 = 0;
			int startfrom = 0;
			// With a tie-break round present, places 1 to 3 come from it and are skipped here. The
			// whole-category delete is also skipped then, or when a previous category exists, so
			// that those results survive.
			if (hastie)
				startfrom = 3;
			if (!hastie && categoryId < 1) {
				ResultQueries.deleteCategoryResults(origcat);
			}
			String savedresults = Translator.translate("results.saved.list") + "\n";
			while (i1 < table.getRowCount()) {
				String name1 = (String) table.getValueAt(i1, 1);
				if (table.getValueAt(i1, 12) != null && !table.getValueAt(i1, 12).toString().equals(""))
				// Només és possible si hi ha classificació
				{
					int place = (Integer) table.getValueAt(i1, 12);
					if (!name1.equals("") && place > startfrom) // Evita els 3 primers llocs de l'elim. si n'hi ha
					{
						Athlete ath = CompetitorFactory.resolveCompetitor(category, name1, true);
						if (origcat.getTeam().equals("t")) {
							ResultQueries.deleteAthleteResult(origcat, ath.getName());
						} else {
							ResultQueries.deleteAthleteResult(origcat, "" + ath.getRegistrationNumber());
						}
						saveAthletePlaceSilently(ath, origcat, place, place);
						savedresults = savedresults + place + Translator.translate("general.place") + ": "
								+ ath.getName() + "\n";
					}
				}
				i1++;
			}
			if (showmessage)
				new MessageDialog(savedresults);
		} catch (Exception e) {
			e.printStackTrace();
			new MessageDialog(Translator.translate("error.save.data"));
		}
	}

	/**
	 * Passa les files seleccionades a una altra categoria i n'obre la piscina.
	 * 
	 * @param catid    Nou identificador de categoria.
	 * @param catidold Identificador original.
	 */
	private void changeCategory(int catid, int catidold) {
		MainFrame.getInstance().getLogger().info("Selected category: " + catid);
		CategoryInfo newcat = CategoryDao3.findByNumber(catid);
		if (CategoryCopier.sameCategoryType(category, newcat) && CategoryCopier.sameCategoryName(category, newcat)) {
			// Moving rows onto the category they already belong to does nothing and shows no
			// message.
			if (newcat.getCategoryNumber() != category.getCategoryNumber()) {
				// Si la categoria de destinació ja existeix en aquesta versió, tindrem a
				// catev la versió que s'ha de copiar
				boolean catusedforevent = CategoryCopier.hasCategoryInVersion(newcat);

				// Les categories es copien amb drawmode 5:
				if (competition.getDrawMode() != 15 && competition.getDrawMode() != 16) {
					if (!catusedforevent) {
						CategoryCopier.copyEvaluationWithDrawMode(category, newcat, 5);
					} else {
						CompetitionSettings catev = CategoryDao2.loadCategoryForEvent(newcat.getCategoryNumber(),
								EventData.getInstance().getNumber());
						catev.setRoundRobin(5);
						catev.setDrawMode(competition.getDrawMode());
						CategoryDao2.saveCategory(catev);
						CategoryDao2.refreshCategory(catev);
					}
				} else {
					if (!catusedforevent) {
						CategoryCopier.copyEvaluationWithDrawSubmode(category, newcat, 5, competition.getDrawMode());
					} else {
						CompetitionSettings catev = CategoryDao2.loadCategoryForEvent(newcat.getCategoryNumber(),
								EventData.getInstance().getNumber());
						catev.setRoundRobin(5);
						catev.setDrawMode(competition.getDrawMode());
						CategoryDao2.saveCategory(catev);
						CategoryDao2.refreshCategory(catev);
					}
				}
				int[] selrows = table.getSelectedRows();
				ArrayList<Integer> seeding = new ArrayList<Integer>();
				// Rows are walked from the last selected to the first, so when two moved athletes
				// share a place, the one lower in the table keeps the original seed and the other
				// is moved up.
				for (int i1 = selrows.length - 1; i1 > -1; i1--) {
					String name1 = (String) table.getValueAt(selrows[i1], 1);
					int place = 0;
					if (table.getValueAt(selrows[i1], 12) != null
							&& !table.getValueAt(selrows[i1], 12).toString().equals("")) {
						place = (Integer) table.getValueAt(selrows[i1], 12);
						if (!name1.equals("")) {
							Athlete ath = CompetitorFactory.resolveCompetitor(category, name1, true);
							RegistrationQueries.moveRegistration(newcat, category, ath, true);
							if (place > 0) {
								int newplace = place + 0;
								if (!seeding.contains(newplace))
									seeding.add(newplace);
								else {
									// On a clash the seed is moved up to the next free number, but
									// never past selrows.length. With 3 selected rows and seeds 2
									// and 3 taken, a second place 2 tries 3 and stops there, so a
									// duplicate seed can still be stored.
									while (seeding.contains(newplace) && newplace < selrows.length)
										newplace++;
									seeding.add(newplace);
								}
								if (!newcat.getTeam().equals("t"))
									SeedingQueries.setSeed(EventData.getInstance().getNumber(),
											newcat.getCategoryNumber(), ath.getRegistrationNumber(), newplace);
								else
									SeedingQueries.setTeamSeed(EventData.getInstance().getNumber(),
											newcat.getCategoryNumber(), ath.getName(), newplace);
							}
						}
					}
				}
				try {
					String format = DrawOptionFormatter.currentDrawOption();
					String preorder = "";
					CategoryNames nomcat = ParticipantLoader.loadParticipants(newcat, format, false, false, "DESC",
							preorder);
					counter2 = nomcat.getFirstNames().length;
					reportTitles = nomcat.getFirstNames();
					roundSuffixes = nomcat.getLastNames();
					reportNames = nomcat.getClubs();
					reportLabels = new String[reportNames.length];
					try {
						for (int i1 = 0; i1 < roundSuffixes.length; i1++)
							roundSuffixes[i1] = roundSuffixes[i1]
									+ DrawOptionFormatter.clubOptionSuffix(format, reportNames[i1]);
					} catch (Exception e) {
					}
					for (int i1 = 0; i1 < reportLabels.length; i1++)
						reportLabels[i1] = "";
					if (competition.getDrawMode() == 15 || competition.getDrawMode() == 16) {
						try {
							for (int i1 = 0; i1 < reportTitles.length; i1++) {
								for (int j = 0; j < table.getRowCount(); j++) {
									String name1 = (String) table.getValueAt(j, 1);
									// Rows are matched to loaded participants by the displayed
									// name, first name plus space plus last name. The last name
									// may already carry the club suffix added above, so a suffix
									// changes the match.
									if (name1.equals(reportTitles[i1] + " " + roundSuffixes[i1])) {
										// Fila trobada, agafem resultats
										int place = 0;
										if (table.getValueAt(j, 12) != null
												&& !table.getValueAt(j, 12).toString().equals("")) {
											place = (Integer) table.getValueAt(j, 12);
											// The place from this pool is passed to the new pool
											// as a label of the form [T#|place]. Only draw modes
											// 15 and 16 fill it; all other participants keep an
											// empty label.
											reportLabels[i1] = "[T#|" + place + "]";
											break;
										}
									}
								}
							}
						} catch (Exception e) {
						}
					}
					// When copying to the next round is on and confirmed, only the total from
					// column 11 goes into slot 7 of the eight point slots. All other slots start
					// at 0, including for participants with no matching row.
					if (AppSettings.getSetPointsCopyToNextRound().equals("true") && DeleteDataDialog.confirm(
							Translator.translate("point.extra.copy"), Translator.translate("general.attention"),
							this) == 0) {
						// Punts a la següent ronda
						Float[][] pointsfl = new Float[reportTitles.length][8];
						for (int i1 = 0; i1 < pointsfl.length; i1++) {
							for (int j = 0; j < 8; j++)
								pointsfl[i1][j] = new Float(0);
						}
						try {
							for (int i1 = 0; i1 < reportTitles.length; i1++) {
								for (int j = 0; j < table.getRowCount(); j++) {
									String name1 = (String) table.getValueAt(j, 1);
									if (name1.equals(reportTitles[i1] + " " + roundSuffixes[i1])) {
										// Fila trobada, agafem resultats
										pointsfl[i1][7] = (Float) table.getValueAt(j, 11); // Punts totals
										break;
									}
								}
							}
						} catch (Exception e) {
						}
						ScoreTablePanel pt = new ScoreTablePanel(newcat, 1, reportTitles, roundSuffixes, pointsfl, 1,
								true, reportLabels);
						if (catidold > 0)
							pt.setCategoryId(catidold);
						pt.printReport(true);
						if (EventData.getInstance().isEtournament() && ConfirmDialog.confirm(
								"Do you want to copy the referee draw to the new category?",
								Translator.translate("general.attention"), this) == 0) {
							// The old match id is built from catidold and this pool number, and
							// the new one always uses pool 1 of the new category, since the new
							// panel is opened as pool 1.
							String matchidold = MatchIdCodec.encodeMatchIdPlain(catidold, poolNumber, 7, 1, 5);
							String matchidnew = MatchIdCodec.encodeMatchIdPlain(newcat.getCategoryNumber(), 1, 7, 1,
									5);
							RefereeDao.transferMatches(matchidold, matchidnew, newcat.getCategoryNumber(), 1, 5);
						}
						return;
					}
					if (competition.getDrawMode() != 15 && competition.getDrawMode() != 16) {
						ScoreTablePanel pt = new ScoreTablePanel(newcat, 1, reportTitles, roundSuffixes, null, 1, true,
								reportLabels);
						if (catidold > 0)
							pt.setCategoryId(catidold);
						pt.printReport(true);
						if (EventData.getInstance().isEtournament() && ConfirmDialog.confirm(
								"Do you want to copy the referee draw to the new category?",
								Translator.translate("general.attention"), this) == 0) {
							String matchidold = MatchIdCodec.encodeMatchIdPlain(catidold, poolNumber, 7, 1, 5);
							String matchidnew = MatchIdCodec.encodeMatchIdPlain(newcat.getCategoryNumber(), 1, 7, 1,
									5);
							RefereeDao.transferMatches(matchidold, matchidnew, newcat.getCategoryNumber(), 1, 5);
						}
						return;
					}
					// Obrim la piscina de la categoria seleccionada
					Float[][] pointsfl = new Float[reportTitles.length][8];
					for (int i1 = 0; i1 < pointsfl.length; i1++) {
						for (int j = 0; j < 8; j++)
							pointsfl[i1][j] = new Float(0);
					}
					try {
						for (int i1 = 0; i1 < reportTitles.length; i1++) {
							for (int j = 0; j < table.getRowCount(); j++) {
								String name1 = (String) table.getValueAt(j, 1);
								if (name1.equals(reportTitles[i1] + " " + roundSuffixes[i1])) {
									// Fila trobada, agafem resultats
									int place = 0;
									if (table.getValueAt(j, 12) != null
											&& !table.getValueAt(j, 12).toString().equals("")) {
										// Places map to seed weights in the total-points column:
										// 1st gets 1000, 2nd 200, 3rd 3, and every other place
										// stays at 0, so the top three lead the new pool by total.
										place = (Integer) table.getValueAt(j, 12); // Copiem posició
										if (place == 1)
											pointsfl[i1][7] = new Float(1000);
										if (place == 2)
											pointsfl[i1][7] = new Float(200);
										if (place == 3)
											pointsfl[i1][7] = new Float(3);
									}
									break;
								}
							}
						}
					} catch (Exception e) {
					}
					ScoreTablePanel pt = new ScoreTablePanel(newcat, 1, reportTitles, roundSuffixes, pointsfl, 1, true,
							reportLabels);
					if (catidold > 0)
						pt.setCategoryId(catidold);
					pt.printReport(true);
					if (EventData.getInstance().isEtournament() && ConfirmDialog.confirm(
							"Do you want to copy the referee draw to the new category?",
							Translator.translate("general.attention"), this) == 0) {
						String matchidold = MatchIdCodec.encodeMatchIdPlain(catidold, poolNumber, 7, 1, 5);
						String matchidnew = MatchIdCodec.encodeMatchIdPlain(newcat.getCategoryNumber(), 1, 7, 1, 5);
						RefereeDao.transferMatches(matchidold, matchidnew, newcat.getCategoryNumber(), 1, 5);
					}
					return;
				} catch (Exception e) {
				}
			} else {
				new MessageDialog(Translator.translate("category.part.action.error.cat.samename"));
			}
		} else {
			new MessageDialog(
					newcat.getCategoryName() + ": " + Translator.translate("cat.merge.split.error.notsametype"));
		}
	}

	/**
	 * Renderitzador de cel·les de la taula.
	 */
	public class BlankCellRenderer extends JLabel implements TableCellRenderer {
		private static final long serialVersionUID = -1365600703901055556L;

		public BlankCellRenderer() {
			// Cal establir aquesta propietat a true perquè el color de fons
			// es pinti
			setOpaque(true);
		}
	}
}
