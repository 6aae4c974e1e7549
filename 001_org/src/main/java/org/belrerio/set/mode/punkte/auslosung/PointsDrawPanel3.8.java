package org.belrerio.set.mode.punkte.auslosung;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.mode.punkte.auslosung.menu.EntryPopupMenu;
import org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.result.Attempt;
import org.belrerio.set.result.Lift;
import org.belrerio.set.result.LiftType;
import org.belrerio.set.result.LifterResult;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.server.scorechecker.ScoreChecker;
import org.belrerio.set.timer.TimerClock;
import org.belrerio.set.timer.TimerControlFrame;
import org.belrerio.set.utils.ScreenUtils;

public class PointsDrawPanel3 extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener, EntryList {

	private JXTable table;
	private Vector<Vector<Object>> rows;
	private DefaultTableModel tableModel;
	private TableModelListener tableListener;
	private int athleteCount = 0;
	private CategoryInfo category;
	private int pool;
	private String[] lastNames;
	private String[] clubNames;
	private Float[][] points;
	private float lastScore = 0.0f;
	private float parsedScore = 0.0f;
	private int columnCount;
	int currentIndex;
	private String[] attemptLabels;
	private String[] cleanJerkRemarks;
	private EntryPopupMenu judgeCollector;
	private boolean isLive = true;
	private int selectedRow = -1;
	private int selectedColumn = -1;
	private ScoreChecker scoringChecker;
	private int categoryId = 0;
	private int categoryIndex = 0;
	public boolean iconifyOnClose = false;
	private SelectionHandler activeTask;
	private MatchData displayCategory = new MatchData();
	public static int NAME_COLUMN = 2;
	public static int snatchBestColumn = 10;
	public static int cleanJerkBestColumn = 15;
	public static int CLEAN_JERK_ORDER = 16;
	public static int totalColumn = 17;
	public static int rankColumn = 18;
	public static int CLUB_COLUMN = 3;
	public static int CLEAN_JERK_RANK_INDEX = 4;
	private HashMap<String, org.belrerio.set.model.entry.Athlete> entriesByName;
	private TimerClock timerClock;
	private TimerControlFrame clockController;
	private Queue<Object> pendingEvents = new LinkedList<>();

	/**
	 * The shutdown order drops queued events first and then stops the clock. Only after that are
	 * resources released and the window hidden, so no queued result is applied during disposal.
	 */
	public void closeWindow() {
		pendingEvents.clear();
		stopTimer();
		releaseResources();
		if (scoringChecker != null) {
			scoringChecker.closeWindow();
		}
		setVisible(false);
		dispose();
		if (iconifyOnClose) {
			MainFrame.getInstance().getResultWindow().setExtendedState(JFrame.ICONIFIED);
		}
		MainFrame.getInstance().getResultWindow().refreshWindow();
	}

	private void saveSelection() {
		this.selectedRow = table.getSelectedRow();
		this.selectedColumn = table.getSelectedColumn();
	}

	private void restoreSelection() {
		if (selectedRow > -1 && selectedColumn > -1) {
			table.changeSelection(selectedRow, selectedColumn, false, false);
		}
	}

	public synchronized void addRowData(String name, Vector<Vector<Object>> rowdata, String sother) {

	}

	public void setOtherValue(String name, String sother) {
		for (int i = 0; i < table.getRowCount(); i++) {
			String name1 = (String) table.getValueAt(i, NAME_COLUMN);
			String name2 = "" + name1;
			// name2 is the name with any parenthesised suffix cut off. This lets "Name (X)" rows
			// match a plain "Name".
			if (name2.indexOf("(") > -1) {
				name2 = name2.substring(0, name2.indexOf("("));
			}

			if (name.trim().equals(name1.trim()) || name2.trim().equals(name.trim())) {
				clubNames[i] = sother;
			}
		}
	}

	public String getOtherValue(int index) {
		if (clubNames != null && clubNames.length > index) {
			return clubNames[index];
		} else {
			return "";
		}
	}

	public String findOtherValue(String name) {
		String sothervalue = "";
		for (int i = 0; i < table.getRowCount(); i++) {
			// Matching uses a substring test, so the first row whose name contains the given text
			// wins. Short names can therefore match longer ones.
			if (table.getValueAt(i, NAME_COLUMN).toString().indexOf(name) > -1) {
				sothervalue = clubNames[i];
				break;
			}
		}
		return sothervalue;
	}

	private String buildSnatchRow(int row) {
		String points = "<tr>";
		int countto = 10;
		boolean showalsozero = false;
		countto = 6;
		showalsozero = false;

		// The loop reads the three snatch attempt columns just before snatchBestColumn, which are
		// columns 7 to 9.
		for (int i = snatchBestColumn - 3; i < snatchBestColumn; i++) {
			float score = 0.0f;
			try {
				score = (Float) table.getValueAt(row, i);
				score = formatScore(score, row);
			} catch (Exception e) {
				score = 0.0f;
			}

			// Only attempts with a weight above zero produce a cell, so the row can have fewer
			// than three cells.
			if (score > 0.0f || showalsozero) {
				// Good/no-lift colouring is applied only when the row has a club value and a judge
				// decision cell. Otherwise the plain weight is shown without " KG".
				if (!clubNames[row].equals("") && hasCellValue(row, i)) {
					int val = ProtestPanel2.decideWinner(getCellData(row, i));
					if (val == 1) {
						points = points + "<td color=#ffffffborder=\"1\" align=\"center\" bgcolor="
								+ AppConstants.failedLiftColor() + "><strike>" + score + " KG</strike></td>";
					}
					if (val == 2) {
						points = points + "<td color=#000000border=\"1\" align=\"center\" bgcolor=#ffffff>" + score + " KG</td>";
					}
				} else {
					points = points + "<td border=\"1\" align=\"center\">" + score + "</td>";
				}
			}
		}
		points = points + "</tr>";
		return points;
	}

	private String buildCleanJerkRow(int row) {
		String points = "<tr>";
		int countto = 10;
		boolean showalsozero = false;
		countto = 6;
		showalsozero = false;

		// The loop reads the clean and jerk attempt columns 12 to 14, which are the three columns
		// before cleanJerkBestColumn.
		for (int i = cleanJerkBestColumn - 3; i < cleanJerkBestColumn; i++) {
			float score = 0.0f;
			try {
				score = (Float) table.getValueAt(row, i);
				score = formatScore(score, row);
			} catch (Exception e) {
				score = 0.0f;
			}

			if (score > 0.0f || showalsozero) {
				if (!clubNames[row].equals("") && hasCellValue(row, i)) {
					int val = ProtestPanel2.decideWinner(getCellData(row, i));
					if (val == 1) {
						points = points + "<td border=\"1\" align=\"center\" bgcolor="
								+ AppConstants.failedLiftColor() + "><strike>" + score + " KG</strike></td>";
					}
					if (val == 2) {
						points = points + "<td border=\"1\" align=\"center\" bgcolor=" + AppConstants.goodLiftColor() + ">" + score
								+ " KG</td>";
					}
				} else {
					points = points + "<td border=\"1\" align=\"center\">" + score + "</td>";
				}
			}
		}
		points = points + "</tr>";
		return points;
	}

	@Override
	public CategoryInfo getPanel() {
		return category;
	}

	/**
	* Auswahlfunktion: nur bis zu dem Rang sind Zeilen ausgewählt
	**/
	public void selectRanksUpTo(int count) {
		table.clearSelection();
		for (int i = 0; i < table.getRowCount(); i++) {
			// Rows with an empty rank are skipped. Any other rank value is cast to int, so a
			// non-Integer value would throw here.
			if (table.getValueAt(i, rankColumn) != null
				&& !table.getValueAt(i, rankColumn).toString().equals("")) {
				int place = (int) table.getValueAt(i, rankColumn);
				if (place <= count) {
					table.addRowSelectionInterval(i, i);
				}
			}
		}
	}

	/**
	* Auswahlfunktion: nur ab dem Rang sind Zeilen ausgewählt
	**/
	public void selectRanksFrom(int fromrank) {
		table.clearSelection();
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, rankColumn) != null
				&& !table.getValueAt(i, rankColumn).toString().equals("")) {
				int place = (int) table.getValueAt(i, rankColumn);
				if (place >= fromrank) {
					table.addRowSelectionInterval(i, i);
				}
			}
		}
	}

	/**
	* list of possible places
	**/
	public Vector<Integer> getPlaces() {
		Vector<Integer> places = new Vector<Integer>();
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, rankColumn) != null
				&& !table.getValueAt(i, rankColumn).toString().equals("")) {
				int place = (int) table.getValueAt(i, rankColumn);
				places.add(place);
			}
		}
		Collections.sort(places);
		return places;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int catidold) {
		this.categoryId = catidold;
		if (catidold > 0) {
			setTitle(
					Translator.translate("file.points.beginning")
					+ " "
					+ category.getCategoryName()
					+ " "
					+ loadTatamiNumber());
			// A resolved id of 0 means no generated category was found, and the given id is kept
			// as the index instead.
			int catid = PointListDb.resolveGeneratedCatId(catidold, category.getTeam());
			this.categoryIndex = catid;
			if (categoryIndex == 0) {
				categoryIndex = catidold;
			}
		} else {
			this.categoryIndex = category.getCategoryNumber();
		}
	}

	/**
	* Zeigt einen Athleten an
	* @param athlete der Athlet
	* @param categoryInfo Wettkampfklasse
	*
	**/
	public void showAthlete(Athlete athlete, CategoryInfo categoryInfo) {
		MainFrame.getInstance().getKatappMatch().clear();
		MainFrame.getInstance().getKatappMatch()
				.setCategoryName(categoryInfo.getCategoryName());
		if (!categoryInfo.getTeam().equals("t")
				&& AppSettings.getShowCompNumbers().equals("true")) {
			// When the athlete has a registration number, the shown number comes from the
			// competitor-number cache by name. That value must be parseable as an int.
			if (athlete.getRegistrationNumber() > 0) {
				MainFrame.getInstance()
						.getKatappMatch()
						.setAkaNumber(Integer.parseInt(CompetitorNumberCache
								.lookupNumber(athlete.getName())));
			} else {
				MainFrame.getInstance().getKatappMatch()
						.setAkaNumber(athlete.getRegistrationNumber());
			}
			MainFrame.getInstance().getKatappMatch().setAoNumber(0);
		} else {
			MainFrame.getInstance().getKatappMatch().setAkaNumber(athlete.getRegistrationNumber());
			MainFrame.getInstance().getKatappMatch().setAoNumber(0);
		}
		MainFrame.getInstance().getKatappMatch().setAkaName(athlete.getName());
		MainFrame.getInstance().getKatappMatch().setAoName("");
		Club club = new Club();
		Country country = new Country();
		// Club and nation are loaded only for registered athletes. Other athletes keep empty Club
		// and Country objects.
		if (athlete.getRegistrationNumber() > 0) {
			club = ClubQueries.findClubByNumber(athlete.getClubNumber());
			country = NationDao.findNationById(club.getNationId());
		}
		MainFrame.getInstance().getKatappMatch().setAkaClub(club.getName());
		MainFrame.getInstance().getKatappMatch().setAkaNation(country.getShortName());
		MainFrame.getInstance().getKatappMatch().setAoClub("");
		MainFrame.getInstance().getKatappMatch().setAoNation("");
		MainFrame.getInstance().getKatappMatch().setAkaInfo("-");
		MainFrame.getInstance().getKatappMatch().setAoInfo("-");
		MainFrame.getInstance().getKatappMatch()
				.setCategoryName(categoryInfo.getCategoryName());
	}

	/**
	* Selektiert die Zeile, die den Namen enthält
	**/
	public boolean selectByName(String name) {
		boolean found = false;
		table.clearSelection();
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, NAME_COLUMN).toString().indexOf(name) > -1) {
				table.addRowSelectionInterval(i, i);
				table.scrollRowToVisible(i);
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	* Sucht die Zeilennummer, die den Namen enthält
	**/
	public int findRowByName(String name) {
		int index = -1;
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, NAME_COLUMN).toString().indexOf(name) > -1) {
				index = i;
				break;
			}
		}
		return index;
	}

	public float getTotalByName(String name) {
		float athsum = 0.0f;
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, NAME_COLUMN).toString().indexOf(name) > -1) {
				athsum = (float) table.getValueAt(i, totalColumn);
				break;
			}
		}
		return athsum;
	}

	public int getRankByName(String name) {
		// Returns 0 when there is no matching name or the rank cell cannot be cast. All exceptions
		// here are swallowed.
		int rank = 0;
		try {
			for (int i = 0; i < table.getRowCount(); i++) {
				if (table.getValueAt(i, NAME_COLUMN).toString().indexOf(name) > -1) {
					rank = (int) table.getValueAt(i, rankColumn);
					break;
				}
			}
		} catch (Exception e) {
		}
		return rank;
	}

	public float getValueByName(String name, int index) {
		float value = 0.0f;
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, NAME_COLUMN).toString().indexOf(name) > -1) {
				value = (float) table.getValueAt(i, index);
				break;
			}
		}
		return value;
	}

	/**
	* Gibt den Namen aus , der in der angegebenen Zeile steht
	**/
	public String getNameAt(int index) {
		String name = "";
		try {
			name = table.getValueAt(index, NAME_COLUMN).toString();
		} catch (Exception e) {
		}
		return name;
	}

	/**
	* Selektiert die Athletenzeile und lässt die Begegnungsanzeigedialog erscheinen
	* @param selrow Zeile des Athleten
	*/
	public void selectAndShowPair(final int selrow) {
		SwingUtilities.invokeLater(
				new Runnable() {
					@Override
					public void run() {
						try {
							// selrow is 1-based, so row 1 selects table row 0. An out-of-range row
							// is swallowed by the catch.
							table.setRowSelectionInterval(selrow - 1, selrow - 1);
							actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("draw.showpair")));
						} catch (Exception e) {
						}
					}
				});
	}

	/**
	* Selektiert die Athletenzeile
	* @param selrow Zeile des Athleten
	*/
	public void selectRowLater(final int selrow) {
		SwingUtilities.invokeLater(
				new Runnable() {
					@Override
					public void run() {
						try {
							// selrow is 1-based, so it is shifted down by one to get the table row
							// index.
							table.setRowSelectionInterval(selrow - 1, selrow - 1);
						} catch (Exception e) {
						}
					}
				});
	}

	/**
	* Methodenrumpf eingeführt für Listener Interface
	*
	*/

	@Override
	public void setWinner(int xpress, int ypress, int xrel, int yrel) {
	}

	@Override
	public void setPoints(int akax, int akay, int aox, int aoy, int akapoints, int aopoints) {
	}

	@Override
	public void checkCloseOnWinner() {
		try {
			if (iconifyOnClose) {
				closeWindow();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public synchronized void addEntry(int event, String message) {
		// Events are handled only while this panel is visible and is the registered listener for
		// key 44. clearEntries performs that registration.
		if (this.isVisible()
				&& MainFrame.getInstance().getListeners().containsKey(44)
				&& MainFrame.getInstance().getListeners().get(44) == this) {
			// Event 44 queues the current lift and event 45 queues the current decision. The queue
			// is then drained in FIFO order, so a lift is applied before a decision that was
			// queued after it.
			if (event == 44) {
				pendingEvents.add(MainFrame.getInstance().getCurrentLift());
			}
			if (event == 45) {
				pendingEvents.add(MainFrame.getInstance().getCurrentDecision());
			}
			if (event == 46) {
				try {
					// Note the cast binds before the division, so (int) millis is truncated to int
					// first and then divided by 1000.
					long millis = Long.parseLong(message);
					// The message is read as milliseconds and passed on as whole seconds. For
					// example, "60500" becomes 60. A message that is not a number is silently
					// ignored.
					startCountdown((int) millis / 1000);
				} catch (Exception e) {
				}
			}
			if (event == 47) {
				stopTimer();
			}
			while (!pendingEvents.isEmpty()) {
				handleResult(pendingEvents.poll());
			}
		}
	}

	/**
	* Verarbeitet eine Versuchsmeldung oder eine Kampfrichterentscheidung
	* @param object
	*/
	public synchronized void handleResult(Object object) {
		if (object instanceof Lift) {
			// The table and selection listeners are detached while every attempt cell is
			// rewritten, and they are reattached afterwards. This stops each single setValueAt
			// from firing listener work in the middle of the batch.
			if (tableListener != null) {
				removeTableListener();
			}
			if (activeTask != null) {
				removeSelectionListeners();
			}
			// Update all the attempts in the table
			Lift lift = (Lift) object;
			setAttemptWeight(lift);
			int row = findRowByLot(lift.getLotNumber());
			Vector<LifterResult> order = lift.getAttempts();
			// Each lifter in the lift's attempt list is rebuilt as six single-attempt lifts, so
			// the whole table is resynchronised from one message. This includes rows other than
			// the lifter who is currently up.
			for (int i = 0; i < order.size(); i++) {
				Lift snatch1 = new Lift();
				snatch1.setType(LiftType.SNATCH);
				snatch1.setAttempt(1);
				snatch1.setWeight("" + order.get(i).getSnatch1());
				snatch1.setLotNumber("" + order.get(i).getLotNumber());
				setAttemptWeight(snatch1);
				Lift snatch2 = new Lift();
				snatch2.setType(LiftType.SNATCH);
				snatch2.setAttempt(2);
				snatch2.setWeight("" + order.get(i).getSnatch2());
				snatch2.setLotNumber("" + order.get(i).getLotNumber());
				setAttemptWeight(snatch2);
				Lift snatch3 = new Lift();
				snatch3.setType(LiftType.SNATCH);
				snatch3.setAttempt(3);
				snatch3.setWeight("" + order.get(i).getSnatch3());
				snatch3.setLotNumber("" + order.get(i).getLotNumber());
				setAttemptWeight(snatch3);
				Lift cleanjerk1 = new Lift();
				cleanjerk1.setType(LiftType.CLEAN_AND_JERK);
				cleanjerk1.setAttempt(1);
				cleanjerk1.setWeight("" + order.get(i).getCleanJerk1());
				cleanjerk1.setLotNumber("" + order.get(i).getLotNumber());
				setAttemptWeight(cleanjerk1);
				Lift cleanjerk2 = new Lift();
				cleanjerk2.setType(LiftType.CLEAN_AND_JERK);
				cleanjerk2.setAttempt(2);
				cleanjerk2.setWeight("" + order.get(i).getCleanJerk2());
				cleanjerk2.setLotNumber("" + order.get(i).getLotNumber());
				setAttemptWeight(cleanjerk2);
				Lift cleanjerk3 = new Lift();
				cleanjerk3.setType(LiftType.CLEAN_AND_JERK);
				cleanjerk3.setAttempt(3);
				cleanjerk3.setWeight("" + order.get(i).getCleanJerk3());
				cleanjerk3.setLotNumber("" + order.get(i).getLotNumber());
				setAttemptWeight(cleanjerk3);
				// Platzierung setzen
				String totalrank = "";
				int actrow = findRowByLot("" + order.get(i).getLotNumber());
				if (actrow > -1) {
					// The six comma-separated fields are snatch result, clean and jerk result,
					// total, snatch rank, clean and jerk rank, then total rank. setTotalRank
					// receives them in this order.
					totalrank = order.get(i).getSnatchResult() + "," + order.get(i).getCleanJerkResult() + "," + order.get(i).getTotal() + "," + order.get(i).getSnatchRank() + "," + order.get(i).getCleanJerkRank() + "," + order.get(i).getTotalRank();
					// Row is looked up again by lot number for each lifter. A lifter whose lot has
					// no row is skipped, so no rank cell is written for it.
					setTotalRank(actrow, totalrank);
				}
			}
			if (tableListener != null) {
				addTableListener();
			}
			if (activeTask != null) {
				addSelectionListeners();
			}
			print(false);
			refreshAllRows();
			if (row > -1) {
				sendMatchResult(new Athlete(), new Athlete(), row, ScoreEventNames.POINTS_RESULT, "");
			}
		}
		// Eine Entscheidung der Kampfrichter eintragen
		if (object instanceof Attempt) {
			Attempt attempt = (Attempt) object;
			if (MainFrame.getInstance().getCurrentLift() != null) {
				Lift lift = MainFrame.getInstance().getCurrentLift();
				int row = findRowByLot(lift.getLotNumber());
				if (row > -1) {
					writeJudgeDecision(attempt, row);
					sendMatchResult(new Athlete(), new Athlete(), row, ScoreEventNames.POINTS_RESULT, "WLF_DECISION");
				}
			}
		}
	}

	public void setAttemptWeight(Lift lift) {
		try {
			int row = findRowByLot(lift.getLotNumber());
			if (row > -1) {
				String weight = lift.getWeight();
				int attemtp = lift.getAttempt();
				// Empty weights and attempt numbers outside 1 to 3 are ignored. A weight that is
				// not a number throws in parseFloat, and the catch below only prints the stack
				// trace.
				if (weight != null && !weight.equals("") && attemtp > 0 && attemtp < 4) {
					float weight_float = Float.parseFloat(weight);
					if (lift.getType() == LiftType.SNATCH) {
						tableModel.setValueAt((float) weight_float,
							table.convertRowIndexToModel(row),
							snatchBestColumn - 4 + attemtp);
					}
					if (lift.getType() == LiftType.CLEAN_AND_JERK) {
						tableModel.setValueAt((float) weight_float,
							table.convertRowIndexToModel(row),
							cleanJerkBestColumn - 4 + attemtp);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void writeJudgeDecision(Attempt attempt, int row) {
		try {
			int attemtp = attempt.getAttempt();
			if (attemtp > 0 && attemtp < 4) {
				// Builds a cell string of the form "a,b,c,yyyyMMddHHmmss". Each judge contributes
				// "1" when isJudge is false and "2" when it is true. For example, judges false,
				// true, true give "1,2,2,20240101120000" with the current time.
				String html = "";
				if (!attempt.isJudge1()) {
					html = html + "1";
				}
				if (attempt.isJudge1()) {
					html = html + "2";
				}
				html = html + ",";
				if (!attempt.isJudge2()) {
					html = html + "1";
				}
				if (attempt.isJudge2()) {
					html = html + "2";
				}
				html = html + ",";
				if (!attempt.isJudge3()) {
					html = html + "1";
				}
				if (attempt.isJudge3()) {
					html = html + "2";
				}
				html = html + ",";
				html = html
					+ LocalDateTime.now().format(
						DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
				if (attempt.getType() == LiftType.SNATCH) {
					setCellData(row, snatchBestColumn - 4 + attemtp, html);
				}
				if (attempt.getType() == LiftType.CLEAN_AND_JERK) {
					setCellData(row, cleanJerkBestColumn - 4 + attemtp, html);
				}
				showRankingHtml(0);
				print(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void startStopwatch() {
		// Any running clock is stopped first, so only one timer controller is active at a time.
		stopTimer();
		this.timerClock = new TimerClock(true, true, "", null);
		Rectangle bounds = ScreenUtils.getExternalScreenBounds();
		// The clock window is centred on the external screen's bounds.
		this.timerClock
				.setLocation(
						bounds.getLocation().x
						+ ((int) bounds.getWidth() / 2 - this.timerClock.getWidth() / 2),
						bounds.getLocation().y
						+ ((int) bounds.getHeight() / 2 - this.timerClock.getHeight() / 2));
		this.timerClock.setSeconds(0L);
		this.timerClock.setOffset(0);
		this.timerClock.reset();
		this.clockController = new TimerControlFrame(timerClock, null);
		Thread counterThread = new Thread(this.timerClock, "TimerClock");
		counterThread.start();
	}

	public synchronized void startCountdown(int seconds) {
		stopTimer();
		System.out.println("Start Timer ...");
		timerClock = new TimerClock(false, true, "", null);
		Rectangle bounds = ScreenUtils.getExternalScreenBounds();
		timerClock
				.setLocation(
						bounds.getLocation().x
						+ ((int) bounds.getWidth() / 2 - timerClock.getWidth() / 2),
						bounds.getLocation().y
						+ ((int) bounds.getHeight() / 2 - timerClock.getHeight() / 2));
		timerClock.setSeconds((long) seconds);
		timerClock.setOffset(0);
		timerClock.reset();
		clockController = new TimerControlFrame(timerClock, null);
		Thread counterThread = new Thread(timerClock, "TimerClock");
		counterThread.start();
	}

	public void stopTimer() {
		if (clockController != null) {
			clockController.stopClock();
		}
	}

	@Override
	public void clearEntries() {
		MainFrame.getInstance().getListeners().put(44, this);
	}

	public org.belrerio.set.server.scorechecker.ScoreChecker getServerClient() {
		return scoringChecker;
	}

	public int countDecimalDigits(int row) {
		int digits = 0;
		// Scans attempt columns 7 through 15, which include both best columns and the lift columns
		// in between. It returns the largest number of digits after the decimal point, for example
		// 102.5 gives 1.
		for (int i = snatchBestColumn - 3; i < cleanJerkBestColumn + 1; i++) {
			parsedScore = (float) table.getValueAt(row, i);
			// Float.toString always uses "." as the decimal point. This means the "," branch is
			// never taken for this input.
			String scorestring = "" + parsedScore;
			String decimalsign = ".";
			if (scorestring.indexOf(".") > -1) {
				decimalsign = ".";
			}
			if (scorestring.indexOf(",") > -1) {
				decimalsign = ",";
			}
			int digitsscore = scorestring.substring(scorestring.indexOf(decimalsign) + 1, scorestring.length()).length();
			if (digitsscore > digits) {
				digits = digitsscore;
			}
		}
		return digits;
	}
}
