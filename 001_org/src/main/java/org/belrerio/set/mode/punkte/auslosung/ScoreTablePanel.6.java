package org.belrerio.set.mode.punkte.auslosung;

import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.db.category.CategoryDb2;
import org.belrerio.set.db.category.CategoryDb3;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.RegistrationDb;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.mode.punkte.auslosung.export.ManualDrawAdd;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules;
import org.belrerio.set.mode.punkte.auslosung.menu.FullDrawPopupMenu;
import org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.server.scorechecker.ScoringChecker;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.showfight.ShowFightWindow;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.text.StringManip;
import org.belrerio.set.utils.window.FrameFactory;

@SuppressWarnings("serial")
public class ScoreTablePanel extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener,
        EntryList {

    JButton closeButton   = new JButton(Translator.translate("system.close2"));

    private JXTable          table;
    private Vector<Vector<Object>> rows;
    private DefaultTableModel tableModel;

    private CategoryInfo category;
    private int          poolNumber;

    private String[]     firstNames;
    private String[]     lastNames;
    private String[]     otherNames;
    private Float[][]    points;

    private float        baseScore = 0;

    private HashMap<Integer, Integer> rankByRow    = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> indexMap     = new HashMap<Integer, Integer>();

    private String       filterText  = "";

    private boolean      dragMode    = false;
    private int          manualDrawRow = -1;
    private int          pendingRow  = -1;

    private int          poolCount;
    private int          editRow;

    HashMap<String, StyleEntry> athletesByName;

    int                  counter2;

    private String[]     reportTitles;
    private String[]     reportNames;

    private FullDrawPopupMenu popupMenu;

    private int          savedRow = -1;

    private ScoringChecker eventInfo;
    private CompetitionSettings competition;
    private int          categoryId  = 0;

    private ProtestPanel    controls;
    private HashMap<String, String> aliases;

    private SelectionHandler selectionListener;
	private MatchData drawState = new MatchData();
    
    @Override
    public void actionPerformed(ActionEvent e) {
        final Object source = e.getSource();

        final String cmd = e.getActionCommand();

        // Every branch below compares the action command with a translated label, so a command
        // string from another language setting or a renamed key matches nothing. The checks are
        // independent ifs, not else-ifs, so a command that equals two labels runs both branches in
        // order.
        if (cmd.equals(Translator.translate("system.actualize"))) {
            // The merge steps run only for sport type 36, and only before the window closes and
            // the pool draw is rebuilt. The rebuilt draw then reads the merged data.
            if (MainFrame.getInstance().getSelectedSportdart() == 36) {
                if (ScoringRules.isCombinedCategory(category.getCategoryName())) {
                    mergeCombinata();
                }
                if (ScoringRules.isPentathlon(category.getCategoryName())) {
                    mergePentathlon();
                }
            }
            // The window is closed before buildPoolDraw so the rebuilt pool view replaces this one
            // rather than sitting beside it.
            exitWindow();
            DrawFactory.buildPoolDraw(category, "" + poolNumber, DrawOptionFormatter.currentDrawOption(), poolCount);
        }

        // Closing is also triggered by the close button's identity, so it works even if the
        // button's label and the translated text ever differ.
        if (source.equals(closeButton) || cmd.equals(Translator.translate("system.close2")))
            exitWindow();

        if (cmd.equals(Translator.translate("save.as.print.as")))
            exportPoints();

        // This command is the export label plus a fixed English suffix, so it never equals the
        // plain export label. Only one of the two export branches fires.
        if (cmd.equals(Translator.translate("save.as.print.as") + " - Order by Rank"))
            exportPointsByScore();

        // SAVE ACTION
        if (cmd.equals(Translator.translate("general.save"))) {
            // The wait cursor is set on the panel around the blocking save. If savePoolPoints
            // throws, the cursor is not reset.
            setCursor(new Cursor(Cursor.WAIT_CURSOR));

            savePoolPoints(category, poolNumber, rows, athletesByName, true, categoryId, poolCount, otherNames, competition);

            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }

        // SORT ACTION
        if (cmd.equals(Translator.translate("sort.random"))) {
            // Sorting reorders the backing data, and updateAllRows must follow so the visible
            // cells and ranks match the new order.
            sortRows();
            updateAllRows();
        }

        // NEW CATEGORY FINAL ACTION
        if (cmd.equals(Translator.translate("point.list.create.new.category"))) {
            if (table.getSelectedRow() > -1)
                promptNewCategory("Final", "");
            else
                new MessageDialog(Translator.translate("error.no.data.select"));
        }

        // SHOW CURRENT PAIR ACTION
        if (cmd.equals(Translator.translate("draw.showpair"))) {
            if (table.getSelectedRow() > -1) {

                if (controls != null)
                    controls.reset();

                // Column 1 holds the competitor name. The cast assumes the cell is a String, and a
                // null cell would throw on equals.
                String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);

                if (!name1.equals("")) {

                    Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
                    // An empty Athlete fills the second side, because a point-list performance has
                    // only one competitor.
                    Athlete ath2 = new Athlete();

                    openShowFight(ath1, ath2, category, this, 0, 0, 0, 0, 0, 0, null);

                    // Draw modes 15, 16, 33, 35 to 39, 42 and 44 use the timer/colour preview
                    // below. Every other mode shows the kata name from column 2 on both show-fight
                    // windows instead.
                    if (competition.getDrawMode() != 15 && competition.getDrawMode() != 16 && competition.getDrawMode() != 33 &&
                        competition.getDrawMode() != 35 && competition.getDrawMode() != 36 && competition.getDrawMode() != 37 && competition.getDrawMode() != 38 && competition.getDrawMode() != 39 &&
                        competition.getDrawMode() != 42 && competition.getDrawMode() != 44) {

                        // ShowFight Preview small window
                        if (MainFrame.getInstance().getShowFightSmall() != null) {
                            String kataname = (String) table.getValueAt(table.getSelectedRow(), 2);
                            if (kataname != null && !kataname.equals("")) {
                                MainFrame.getInstance().getShowFight().setAkaNote(kataname);
                                MainFrame.getInstance().getShowFightSmall().setAkaNote(kataname);
                            }
                        }

                    } else {

                        int secondsset = -1;

                        if (competition.getDrawMode() == 15 || competition.getDrawMode() == 16) {

                            // Round time is read as "m:ss". For example, "2:30" gives 2*60+30 =
                            // 150 seconds. A value without a colon or with non-numeric parts
                            // throws and is only logged, so the default applies.
                            CompetitionSettings catevcomplete = CategoryDb2.getComplete(competition.getCatenum(), EventData.getInstance().getNumber());
                            try {
                                if (catevcomplete.getRoundTime() != null && !catevcomplete.getRoundTime().trim().equals("")) {
                                    int min = Integer.parseInt(catevcomplete.getRoundTime().split(":")[0]);
                                    int s = Integer.parseInt(catevcomplete.getRoundTime().split(":")[1]);
                                    int seconds = min * 60 + s;
                                    secondsset = seconds;
                                    MainFrame.getInstance().getShowFightSmall().setTimerText(seconds);
                                }

                            } catch (Exception exe) {
                                exe.printStackTrace();
                            }
                        }

                        // When no usable round time was found, the timer falls back to 300 seconds
                        // (5:00).
                        if (secondsset < 0) {
                            MainFrame.getInstance().getShowFightSmall().setTimerText(300);
                        }

                        // Modes 33, 35 to 39, 42 and 44 also recolour the first side and rebuild
                        // both HTML previews. Modes 15 and 16 keep their colours.
                        if (competition.getDrawMode() == 33 || competition.getDrawMode() == 35 || competition.getDrawMode() == 36 ||
                            competition.getDrawMode() == 37 || competition.getDrawMode() == 38 || competition.getDrawMode() == 39 ||
                            competition.getDrawMode() == 42 || competition.getDrawMode() == 44) {

                            MainFrame.getInstance().getShowFight().setOtherAkaColor("#333333");
                            MainFrame.getInstance().getShowFightSmall().setOtherAkaColor("#333333");
                            MainFrame.getInstance().getShowFight().buildHtmlPreview();
                            MainFrame.getInstance().getShowFightSmall().buildHtmlPreview();
                        }
                    }

                    setAthleteInfo(ath1, category);

                    // Positions passed on are 1-based. For the selected row 0 of 10 entries, the
                    // position is 1 and the remaining count is 10-1 = 9. The last argument tags
                    // the message as a final-pool check for that position.
                    ActionMessages.sendWinnerAction(category, "" + poolNumber, name1, "", table.getSelectedRow() + 1, firstNames.length, 1, "Point_List_Action", (firstNames.length - (table.getSelectedRow() + 1)), poolCount,
                        "Final;" + PointsUtils.checkFinalPool(table.getSelectedRow() + 1, firstNames.length, poolNumber, poolCount));


                    // The result is submitted after the show-fight and the broadcast, so the
                    // displays already show the athlete when scoring starts.
                    submitMatchResult(ath1, ath2, table.getSelectedRow(), ScoreEventNames.kindOne);

                    if (competition.getDrawMode() == 33) {

                        // Only mode 33 sends the "next up" notice built from the selected row.
                        ActionMessages.sendAlertAction(category, buildNextUpHtml(table.getSelectedRow()));
                    }
                }

            } else {
                new MessageDialog(Translator.translate("error.no.data.select"));
            }
        }

        // KATA CHOOSE ACTION
        if (cmd.equals(Translator.translate("kata.choose"))) {
            if (table.getSelectedRow() > -1) {
                // Kata commands need a non-empty name in column 1. A selected but empty row is
                // silently ignored rather than reported.
                if (table.getValueAt(table.getSelectedRow(), 1) != null && !table.getValueAt(table.getSelectedRow(), 1).equals("")) {

                    int colnum = table.getSelectedColumn();
                    int rownum = table.getSelectedRow();

                    openKataChooser(rownum, colnum);
                }
            } else {
                new MessageDialog(Translator.translate("error.no.data.select"));
            }
        }

        // KATA REMOVE ACTION
        if (cmd.equals(Translator.translate("kata.remove"))) {
            if (table.getSelectedRow() > -1) {
                if (table.getValueAt(table.getSelectedRow(), 1) != null && !table.getValueAt(table.getSelectedRow(), 1).equals("")) {

                    int colnum = table.getSelectedColumn();
                    int rownum = table.getSelectedRow();

                    removeKata(rownum, colnum);
                }
            } else {
                new MessageDialog(Translator.translate("error.no.data.select"));
            }
        }

        // MANUAL DRAW REPLACE LOCATIONS ACTION
        if (cmd.equals(Translator.translate("manualdraw.change"))) {
            if (table.getSelectedRow() > -1) {

                // This enters swap mode: the crosshair cursor and manualDrawRow mark the source
                // row. The target is taken by a later click handled elsewhere in the panel.
                dragMode = true;
                setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
                manualDrawRow = table.getSelectedRow();

            } else {
                new MessageDialog(Translator.translate("error.no.data.select"));
            }
        }

        // SAVE SELECTED RESULT
        if (cmd.equals(Translator.translate("result.save.simple"))) {
            if (table.getSelectedRow() > -1) {
                saveSelectedPlace();
            } else {
                new MessageDialog(Translator.translate("error.no.data.select"));
            }
        }

        // SAVE ALL RESULTS
        if (cmd.equals(Translator.translate("result.save.simple.all"))) {
            // Modes 15 and 16 keep results through saveResults instead of the per-place save.
            if (competition.getDrawMode() != 15 && competition.getDrawMode() != 16) {
                saveAllResults(false);
            } else {
                saveResults(true, false);
            }
        }

        // SAVE ALL SELECTED RESULTS
        if (cmd.equals("Save all selected results")) {
            if (competition.getDrawMode() != 15 && competition.getDrawMode() != 16) {

                JLabel lselresults = new JLabel("Save results from this rank:");
                // The combo lists the places that currently exist. When it is empty, the dialog is
                // skipped and a message is shown instead.
                JComboBox<Integer> cbcats = new JComboBox<Integer>(collectSortedPlaces());

                JPanel pselres = new JPanel();
                pselres.setLayout(new GridLayout(2,1));
                pselres.add(lselresults);
                pselres.add(cbcats);

                Object[] options1 = {"Ok", "Cancel"};

                if (cbcats.getItemCount() > 0) {

                    // Response 0 is the "Ok" option, since options1[0] is "Ok". Closing the dialog
                    // returns -1 and saves nothing.
                    int response = JOptionPane.showOptionDialog(null, pselres, category.getCategoryName() + " " + title, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, options1, options1[0]);
                    if (response == 0) {

                        // Rows from the chosen rank are selected first, because
                        // saveAllResults(true) saves only the selected rows.
                        selectFromRank((int)cbcats.getSelectedItem());
                        saveAllResults(true);
                    }

                } else {
                    new MessageDialog("No results available");
                }
            }
        }

        // SHOW WINNER ON DRAW PAIR
        if (cmd.equals(Translator.translate("option.showpointsondraw"))) {
            if (table.getSelectedRow() > -1) {

                // Column 11 holds the total score and column 12 the extra or tie score. The extra
                // score is appended in brackets under the total, unless the extra is empty or ESKA
                // mode is on.
                if (table.getValueAt(table.getSelectedRow(), 11) != null) {

                    String totalscore = table.getValueAt(table.getSelectedRow(), 11).toString();

                    if (table.getValueAt(table.getSelectedRow(), 12) != null &&
                        !table.getValueAt(table.getSelectedRow(), 12).toString().equals("") && !AppSettings.getEskaMode().equals("true")) {

                        if (competition.getDrawMode() == 35 || competition.getDrawMode() == 37 ||
                            competition.getDrawMode() == 38 || competition.getDrawMode() == 39) {

                            // Modes 35 and 37 to 39 reformat the total through formatScore, and
                            // mode 42 rounds to whole numbers: "27.6" becomes "28". A total that
                            // does not parse keeps its raw text.
                            try {
                                totalscore = StringManip.formatScore(Float.parseFloat(totalscore));

                            } catch (Exception nuf) {}
                        }


                        if (competition.getDrawMode() == 42) {

                            try {
                                totalscore = String.format("%.0f", Float.parseFloat(totalscore));

                            } catch (Exception nuf) {}
                        }


                        totalscore += "<br>(" + table.getValueAt(table.getSelectedRow(), 12).toString() + ")";
                    }

                    showRowScore(totalscore, buildRowHtml(table.getSelectedRow()));

                    if ((competition.getDrawMode() == 33 || competition.getDrawMode() == 36) && MainFrame.getInstance().getShowFightSmall() != null) {

                        ActionMessages.sendNoticeAction(category, MainFrame.getInstance().getShowFightSmall().getTextLabel().getText());
                    }

                    if (controls != null)
                        controls.applySettings("");
                }
            } else {
                new MessageDialog(Translator.translate("error.no.data.select"));
            }
        }

        // OPEN SCORE APP CHECKER
        if (cmd.equals("SET Scoring Points App Checker")) {
            if (table.getSelectedRow() > -1) {

                String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);
                if (!name1.equals("")) {

                    // The checker opens only when referee apps are connected or the clicker serial
                    // port is open. Any checker already open is closed first, so only one polls at
                    // a time.
                    if (MainFrame.getInstance().getRefereesApp().size() > 0 || MainFrame.getInstance().isClickerSerialPortOpen()) {

                        if (eventInfo != null) {
                            eventInfo.closeWindow();
                        }

                        eventInfo = new ScoringChecker(this);
                        eventInfo.resetScores();
                        eventInfo.startPolling();
                        eventInfo.setName(name1);

                        Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);

                        setAthleteInfo(ath1, category);
                    }
                }
            }
        }

        // TOP
        if (cmd.equals("TOP 16")) {
            selectUpToRank(16);
            // The new category is offered only when exactly N rows were selected. Ties or a short
            // list that change the count make the command do nothing.
            if (table.getSelectedRowCount() == 16)
                promptNewCategory("TOP 16", "");
        }
        if (cmd.equals("TOP 8")) {
            selectUpToRank(8);
            if (table.getSelectedRowCount() == 8)
                promptNewCategory("TOP 8", "");
        }
        if (cmd.equals("TOP 4")) {
            selectUpToRank(4);
            if (table.getSelectedRowCount() == 4)
                promptNewCategory("TOP 4", "");
        }

        // manualdraw add athletes
        if (cmd.equals(Translator.translate("manualdrawadd.title"))) {
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // Pending edits are saved before ManualDrawAdd opens, so added athletes join the
            // stored pool and not a stale copy.
            savePoolPoints(category, poolNumber, rows, athletesByName, false, categoryId, poolCount, otherNames, competition);

            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            // Add Athletes to pool
            new ManualDrawAdd(category, this);
        }

        // manualdraw delete athlete
        if (cmd.equals(Translator.translate("load.nom.delete"))) {
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // Edits are saved before deleting, so removing the row does not discard unsaved points
            // of the others.
            savePoolPoints(category, poolNumber, rows, athletesByName, false, categoryId, poolCount, otherNames, competition);

            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            if (table.getSelectedRow() > -1) {

                String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);

                if (!name1.equals("")) {

                    if (DeleteDataDialog.confirm(Translator.translate("question.put.cat.together.indiv.delete") + " - " + name1, Translator.translate("general.attention"), ScoreTablePanel.this) == 0) {

                        for (int j = 0; j < rows.size(); j++) {

                            // Only the first row whose column 1 equals the name is removed. The
                            // loop breaks right after, so the changing indices of rows are never
                            // walked further.
                            if (rows.get(j).get(0) != null && rows.get(j).get(1).equals(name1)) {

                                rows.remove(j);

                                if (athletesByName.containsKey(name1))
                                    athletesByName.remove(name1);

                                // otherNames is shifted left by one to stay parallel to rows. Its
                                // array length stays the same, and its last slot keeps its old
                                // value.
                                System.arraycopy(otherNames, j + 1, otherNames, j, otherNames.length - 1 - j);

                                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                                savePoolPoints(category, poolNumber, rows, athletesByName, false, categoryId, poolCount, otherNames, competition);

                                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                tableModel.fireTableDataChanged();

                                // For sport type 36, the deletion also removes the athlete's
                                // registration for this category.
                                if (MainFrame.getInstance().getSelectedSportdart() == 36) {
                                    Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, true);

                                    RegistrationDb.deleteRegistration(category, ath1);
                                }

                                break;
                            }
                        }

                        // The window is closed and the pool rebuilt even when no row matched the
                        // name.
                        exitWindow();
                        DrawFactory.buildPoolDraw(category, "" + poolNumber, DrawOptionFormatter.currentDrawOption(), poolCount);
                    }
                }
            }
        }

        // SELECT TIE MATCH CATEGORY
        if (cmd.equals("Tie Match")) {
            // Modes 15 and 16 pick medallists, and the other modes pick rows with tied places. A
            // new category is offered only when more than one row is selected.
            if (competition.getDrawMode() != 15 && competition.getDrawMode() != 16) {
                selectTiedPlaces();
            } else {
                selectMedalists();
            }

            if (table.getSelectedRowCount() > 1) {

                // A category already named "Tie Match" gets "+" instead, so repeated tie rounds do
                // not repeat the label.
                if (category.getCategoryName().indexOf("Tie Match") == -1) {
                    promptNewCategory("Tie Match", "");

                } else {
                    promptNewCategory("+", "");
                }

                if (competition.getDrawMode() == 15 || competition.getDrawMode() == 16) {
                    saveResults(false, true);
                }
            }
        }

        // SHOW RANKING
        if (cmd.equals("Show Ranking")) {

            prepareRanking();

            if (eventInfo != null) {
                eventInfo.closeWindow();
            }

            // foundresults is never changed here, so it is always 0. The local frame is therefore
            // marked true exactly when the table has more than 4 rows.
            int foundresults = 0;
            int fontsizeSM = ShowFightWindow.fallbackFontSize;
            int fontsizeAM = ShowFightWindow.fallbackFontSize;

            // A font size that does not parse keeps the window's fallback size.
            try {
                fontsizeSM = Integer.parseInt(AppSettings.getShowFightFontSize());

            } catch (NumberFormatException nue) {
            }

            try {
                fontsizeAM = Integer.parseInt(AppSettings.getMonitorFontSize());

            } catch (NumberFormatException nue) {
            }

            if (foundresults == 0 && table.getRowCount() > 4)
                FrameFactory.showRankingFrame(category, buildRankingHtml(foundresults, -1, fontsizeSM), true);
            else
                FrameFactory.showRankingFrame(category, buildRankingHtml(foundresults, -1, fontsizeSM), false);

            // The monitor message is built with the monitor font size, separately from the local
            // frame's size.
            ActionMessages.sendWarningAction(category, buildRankingHtml(foundresults, -1, fontsizeAM));
        }

        if (cmd.equals("Advantage")) {
            if (table.getSelectedRow() > -1) {

                float extravalue = getExtraScore(table.getSelectedRow());

                // "Advantage" writes 0.01 into column 10 only when the extra score is not
                // positive. An existing extra score is never overwritten.
                if (extravalue > 0) {

                    new MessageDialog("Extra Score field is not emtpy! Please manually enter the extra score.");

                } else {

                    table.setValueAt(Float.valueOf("0.01"), table.getSelectedRow(), 10);
                }
            } else {
                new MessageDialog(Translator.translate("error.no.data.select"));
            }
        }

        // EXPORT ALL TO CSV
        if (cmd.equals("Save all Scores and details to CSV")) {
            exportScores();
        }

        if (cmd.equals("Next Round")) {

            // Rounds: 1 when categoryId is 0, 2 when it is positive, 3 when the category name
            // contains "FINAL" in any case. Round 3, and 5 or fewer athletes, offer nothing.
            int round = 1;

            if (categoryId > 0) {
                round = 2;

                if (category.getCategoryName().toUpperCase().indexOf("FINAL") > -1)
                    round = 3;
            }

            // In round 1, 6 to 12 athletes send the top 5 to FINAL, and 13 to 16 send the top 8 to
            // ROUND 2. More than 16 send half, rounded up, to ROUND 2: for 17 athletes,
            // ceil(17/2.0) = 9.
            if (round == 1 && firstNames.length > 5) {

                if (firstNames.length > 5 && firstNames.length < 13) {

                    selectUpToRank(5);
                    if (table.getSelectedRowCount() == 5)
                        promptNewCategory("FINAL", "");
                }

                if (firstNames.length > 12 && firstNames.length < 17) {

                    selectUpToRank(8);
                    if (table.getSelectedRowCount() == 8)
                        promptNewCategory("ROUND 2", "");
                }

                if (firstNames.length > 16) {
                    selectUpToRank((int)Math.ceil(firstNames.length / 2.0));

                    if (table.getSelectedRowCount() == (int)Math.ceil(firstNames.length / 2.0))
                        promptNewCategory("ROUND 2", "");
                }
            }

            // In round 2, more than 8 athletes send the top 8 to FINAL, and 6 to 8 send the top 6.
            if (round == 2 && firstNames.length > 5) {

                if (firstNames.length > 8) {

                    selectUpToRank(8);
                    if (table.getSelectedRowCount() == 8)
                        promptNewCategory("FINAL", "ROUND 2");
                }

                if (firstNames.length < 9) {
                    selectUpToRank(6);
                    if (table.getSelectedRowCount() == 6)
                        promptNewCategory("FINAL", "ROUND 2");
                }

            }
        }

        if (cmd.equals("Copy all total scores from generated lists")) {
            if (table.getSelectedRow() > -1) {

                setCursor(new Cursor(Cursor.WAIT_CURSOR));

                int selrow = table.getSelectedRow();

                String name1 = (String) table.getValueAt(selrow, 1);

                if (!name1.equals("")) {

                    // get point lists connected to category
                    TreeMap<Integer, Integer> pointlists = PointListDb.getGeneratedPointListKeys();

                    // The scores are summed only when this category is a target of generated point
                    // lists and not a source key itself.
                    if (!PointsUtils.containsCategory(pointlists, category.getCategoryNumber())) {
                        if (PointsUtils.hasCategoryValue(pointlists, category.getCategoryNumber())) {

                            ArrayList<Integer> todo = new ArrayList<Integer>();
                            PointsUtils.collectLinkedKeys(category.getCategoryNumber(), category, pointlists, todo);

                            if (todo.size() > 0) {

                                float totalsum = 0;
                                String totalinfo = "";

                                for (int i = 0; i < todo.size(); i++) {

                                    CategoryInfo gencat = CategoryDb3.findByNumber(todo.get(i).intValue());

                                    // Each linked category is built as a hidden panel just to read
                                    // this athlete's total, then closed. Every iteration opens and
                                    // closes one panel.
                                    ScoreTablePanel pkt = DrawFactory.buildGroupPool(gencat, "1", DrawOptionFormatter.currentDrawOption(), 1);
                                    pkt.setVisible(false);
                                    float totalsumind = pkt.getTotalByName(name1);

                                    totalinfo += gencat.getCategoryName() + ": " + totalsumind + "\n";
                                    totalsum += totalsumind;

                                    pkt.closeWindow();
                                }

                                totalinfo += "Total: " + roundScore(totalsum, selrow) + "\n";
                                new MessageDialog(totalinfo);

                                // Column 3 is overwritten only by a positive sum. A total of 0
                                // leaves the cell as it was.
                                if (totalsum > 0) {

                                    table.setValueAt(totalsum, selrow, 3);
                                }
                            }
                        } else {
                            new MessageDialog("Category has no generated point lists!");
                        }
                    }
                }

                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        }

        if (cmd.equals("Ordine di Partenza")) {
            printStartOrder();
        }

        if (cmd.equals("Foglio Aiuto Giudice")) {
            printJudgeSheet();
        }

        if (cmd.equals("Classifica")) {
            printRanking();
        }

        if (cmd.equals("Sort by: Attempt 1")) {
            // Re-sorting by attempt is refused once match numbers exist, because reordering would
            // move athletes away from their called matches.
            if (!MatchCallingDb.hasMatchesInCategory(category.getCategoryNumber())) {
                setCursor(new Cursor(Cursor.WAIT_CURSOR));

                // The table's edits are synced into points before sorting, and the table is
                // rebuilt from the sorted arrays. Sorting first would lose unsaved cell edits.
                syncPoints();
                // Column indices 0 to 2 select attempt 1 to 3. The sort moves firstNames,
                // lastNames, points and otherNames together, so the arrays stay aligned.
                PointsUtils.sortByColumn(0, true, firstNames, lastNames, points, otherNames);
                rebuildTable();
                updateAllRows();
                printReport(false);

                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
            else {
                new MessageDialog(Translator.translate("Error: Category has Matchnumbers! This function is not allowed if there are Matchnumbers for this Category!"));
            }
        }
        if (cmd.equals("Sort by: Attempt 2")) {
            if (!MatchCallingDb.hasMatchesInCategory(category.getCategoryNumber())) {
                setCursor(new Cursor(Cursor.WAIT_CURSOR));

                syncPoints();
                PointsUtils.sortByColumn(1, true, firstNames, lastNames, points, otherNames);
                rebuildTable();
                updateAllRows();
                printReport(false);

                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
            else {
                new MessageDialog(Translator.translate("Error: Category has Matchnumbers! This function is not allowed if there are Matchnumbers for this Category!"));
            }
        }
        if (cmd.equals("Sort by: Attempt 3")) {
            if (!MatchCallingDb.hasMatchesInCategory(category.getCategoryNumber())) {
                setCursor(new Cursor(Cursor.WAIT_CURSOR));

                syncPoints();
                PointsUtils.sortByColumn(2, true, firstNames, lastNames, points, otherNames);
                rebuildTable();
                updateAllRows();
                printReport(false);

                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
            else {
                new MessageDialog(Translator.translate("Error: Category has Matchnumbers! This function is not allowed if there are Matchnumbers for this Category!"));
            }
        }
    }

}
