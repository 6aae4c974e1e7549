package org.belrerio.set.mode.punkte.auslosung;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.text.NumberFormatter;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.extension.serialinterface.protocol.SerialInterfaceHandler;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.mode.punkte.auslosung.menu.FullDrawPopupMenu;
import org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.utils.NumberUtils;
import org.belrerio.set.W.settings.AppSettings;

public class ScoreTablePanel extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener, EntryList {

    private JXTable table;
    public Vector<String> columnNames;
    private Vector<Vector<Object>> rows;
    private DefaultTableModel tableModel;
    private TableModelListener tableListener;
    private CategoryInfo category;
    private int poolNumber;
    private String[] firstNames;
    private String[] otherNames;
    private Float[][] points;
    private float totalScore = 0.0f;
    private float highScore = 0.0f;
    private float baseScore = 0.0f;
    private HashMap<Integer, Integer> rankByRow = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> indexMap = new HashMap<Integer, Integer>();
    private String filterText = "";
    private boolean dragMode = false;
    private int manualDrawRow = -1;
    private int pendingRow = -1;
    private int poolCount;
    private int editRow;
    private int editColumn;
    private FullDrawPopupMenu popupMenu;
    private CompetitionSettings competition;
    private float focusedValue = 0.0f;
    private ProtestPanel controls;
    private int categoryIndexOld = 0;
    private HashMap<String, String> aliases;

    private class SelectionHandler implements ListSelectionListener {

        @Override
        public void valueChanged(final ListSelectionEvent event) {
            // Events fired while the selection is still changing are skipped, so each user
            // selection is handled only once.
            if (event.getValueIsAdjusting()) {
                return;
            }

            final int selrow = table.getSelectedRow();
            final int selcol = table.getSelectedColumn();

            // Only columns 3 to 7 react here. The editRow/editColumn check skips reselecting the
            // same cell, so the display and the protest controls are not refreshed twice.
            if (selcol > 2 && selcol < 8 && selrow > -1
                    && (editRow != selrow || editColumn != selcol)) {

                if (MainFrame.getInstance().getShowFightSmall() != null) {
                    if (competition.getDrawMode() == 33) {

                        MainFrame.getInstance().getShowFight().setInfoText(columnNames.get(selcol) + ": " + table.getValueAt(selrow, selcol) + "KG");
                        MainFrame.getInstance().getShowFightSmall().setInfoText(columnNames.get(selcol) + ": " + table.getValueAt(selrow, selcol) + "KG");

                    } else {

                        MainFrame.getInstance().getShowFight().setInfoText(columnNames.get(selcol));
                        MainFrame.getInstance().getShowFightSmall().setInfoText(columnNames.get(selcol));
                    }
                }

                if (controls != null) {

                    // otherNames or the score tag may be missing for this row. Any failure resets
                    // the controls instead of leaving settings from the previous cell.
                    try {
                        if (!otherNames[selrow].equals("") && hasScoreTag(selrow, selcol)) {

                            controls.applySettings(getScoreTag(selrow, selcol));

                        } else {

                            controls.reset();
                        }
                    } catch (Exception e) {

                    }

                    controls.setCompetitorInfo(table.getValueAt(selrow, 1).toString(), table.getColumnName(selcol));

                    if (MainFrame.getInstance().isItfBreakingSerialPortOpen()) {
                        SerialInterfaceHandler.scheduleBreakingMode(true);
                    }
                }

                // In draw mode 33 the total is read from column 11. Column 12 is appended on a
                // second line unless Eska mode is on.
                if (competition.getDrawMode() == 33 && selrow > -1) {

                    recalculateRow(selrow, selcol);

                    String totalscore = "";
                    try {
                        totalscore = table.getValueAt(selrow, 11).toString();

                        if (table.getValueAt(selrow, 12) != null
                                && !table.getValueAt(selrow, 12).toString().equals("")
                                && !AppSettings.getEskaMode().equals("true")) {

                            totalscore += "<br>(" + table.getValueAt(selrow, 12).toString() + ")";
                        }

                    } catch (Exception e) {
                    }

                    showTotalScore(totalscore, buildRowHtml(selrow));

                    if (MainFrame.getInstance().getShowFightSmall() != null) {
                        ActionMessages.sendNoticeAction(category, MainFrame.getInstance().getShowFightSmall().getInfoLabel().getText());
                    }

                    showRankingTable(selrow);
                }
            }

            // Selecting a column outside the score range (3 to 7) clears the protest controls, so
            // they only show data for a score cell.
            if ((selcol > 7 || (selcol < 3 && selrow > -1)) && controls != null) {

                controls.reset();
            }

            // The cell is stored after handling, so the next event can tell whether the selection
            // really changed.
            editRow = selrow;
            editColumn = selcol;
        }
    }

    public void createTable() {

        table = new JXTable();

        // Columns 0 to 2 hold the row text, 3 to 10 the editable Float scores, 11 the computed
        // Float total and 12 an Integer. Both arrays below must stay in line with the column count
        // of columnNames.
        tableModel = new DefaultTableModel(rows, columnNames) {

            private static final long serialVersionUID = 8061270862010685646L;
            @SuppressWarnings("rawtypes")
            Class[] columnClasses = new Class[]{
                String.class, String.class, String.class, Float.class, Float.class,
                Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Integer.class
            };

            @Override
            public Class<?> getColumnClass(int columnIndex) {

                return columnClasses[columnIndex];
            }

            boolean[] editableColumns = new boolean[]{false, false, false,
                true, true, true, true, true, true, true, true,
                false, false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {

                // some draw modes lock further score columns
                if (competition.getDrawMode() == 24
                        || competition.getDrawMode() == 25
                        || competition.getDrawMode() == 26
                        || competition.getDrawMode() == 30
                        || competition.getDrawMode() == 31
                        || competition.getDrawMode() == 32
                        || competition.getDrawMode() == 40
                        || competition.getDrawMode() == 45) {

                    if (competition.getDrawMode() == 40
                            || competition.getDrawMode() == 45) {

                        if (columnIndex == 5
                                || columnIndex == 6
                                || columnIndex == 7
                                || columnIndex == 8
                                || columnIndex == 9
                                || columnIndex == 10) {

                            return false;
                        }

                        return editableColumns[columnIndex];

                    } else if (competition.getDrawMode() == 31) {

                        if (columnIndex == 3
                                || columnIndex == 4
                                || columnIndex == 5
                                || columnIndex == 6
                                || columnIndex == 7
                                || columnIndex == 8
                                || columnIndex == 9
                                || columnIndex == 10) {

                            return false;
                        }

                        return editableColumns[columnIndex];

                    } else {

                        if (columnIndex == 4
                                || columnIndex == 7
                                || columnIndex == 8
                                || columnIndex == 9
                                || columnIndex == 10) {

                            return false;
                        }

                        return editableColumns[columnIndex];
                    }
                }

                return editableColumns[columnIndex];
            }
        };

        table.setModel(tableModel);

        // The header tooltip maps the view column to the model index, so it keeps working even
        // though the column model could differ from the model order.
        table.setTableHeader(new JTableHeader(table.getColumnModel()) {

            public String getToolTipText(MouseEvent e) {

                java.awt.Point p = e.getPoint();

                int index = columnModel.getColumnIndexAtX(p.x);

                int realIndex = columnModel.getColumn(index).getModelIndex();

                return columnNames.get(realIndex);
            }
        });

        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Reordering and sorting are turned off because the handlers address cells by fixed view
        // indices such as 1, 11 and 12.
        table.getTableHeader().setReorderingAllowed(false);
        table.setSortable(false);

        table.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent evt) {

                if (evt.isPopupTrigger()) {

                    Point p = evt.getPoint();
                    table.rowAtPoint(p);

                    popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
                }

            }

            public void mouseReleased(MouseEvent evt) {

                if (evt.isPopupTrigger()) {

                    Point p = evt.getPoint();
                    int rowNumber = table.rowAtPoint(p);

                    ListSelectionModel model = table.getSelectionModel();
                    // On a popup trigger the row under the mouse is selected first, so menu
                    // actions apply to the clicked row.
                    model.setSelectionInterval(rowNumber, rowNumber);

                    popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());

                } else if (dragMode) {

                    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

                    if (evt.getID() == MouseEvent.MOUSE_RELEASED) {

                        // A drag only swaps rows when it is released in the name column (1) on a
                        // different row from where it started.
                        if (table.getSelectedColumn() == 1) {

                            pendingRow = table.getSelectedRow();

                            if (manualDrawRow > -1
                                    && pendingRow > -1
                                    && manualDrawRow != pendingRow) {

                                swapRows(manualDrawRow, pendingRow);
                            }
                        }
                    }

                    dragMode = false;
                }

            }

            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    if (table.getSelectedRowCount() == 1 && table.columnAtPoint(evt.getPoint()) < 2) {
                        if (MainFrame.getInstance().getSelectedSportdart() == 36) {
                            showScoreDetails(table.getSelectedRow());
                        } else {
                            actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("draw.showpair")));
                        }
                        
                        // The checker action runs after both branches above, on every double-click
                        // on columns 0 or 1.
                        actionPerformed(new ActionEvent(new Object(), 1, "SET Scoring Points App Checker"));
                    }

                    if (table.getSelectedRowCount() == 1 && table.columnAtPoint(evt.getPoint()) == 2) {
                        if (competition.getDrawMode() == 17) {

                            chooseTestType();

                        } else if (competition.getDrawMode() == 35
                                || competition.getDrawMode() == 37
                                || competition.getDrawMode() == 38
                                || competition.getDrawMode() == 39
                                || competition.getDrawMode() == 44) {

                            actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("draw.showpair")));
                            showStreetliftingDetails(table.getSelectedRow());
                            
                        } else if (MainFrame.getInstance().getSelectedSportdart() == 65
                                || MainFrame.getInstance().getSelectedSportdart() == 20
                                || MainFrame.getInstance().getSelectedSportdart() == 4
                                || MainFrame.getInstance().getSelectedSportdart() == 24) {
                            actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("kata.choose")));
                        }
                    }
                }
            }
        });

        JFormattedTextField ftf = new JFormattedTextField(new NumberFormatter(AppConstants.FORMAT_TWO_DECIMALS) {

            @Override
            public void install(JFormattedTextField ftf) {

                // The caret is clamped to the current text length before install, so a caret left
                // beyond the end of shorter text cannot go out of range.
                int pos = ftf.getCaretPosition();
                ftf.setCaretPosition(Math.max(0, Math.min(ftf.getText().length(), pos)));

                super.install(ftf);
            }
        });

        table.setDefaultEditor(Float.class, new DefaultCellEditor(ftf) {
            {
                JFormattedTextField ftf = (JFormattedTextField) getComponent();

                ftf.setHorizontalAlignment(SwingConstants.TRAILING);
                // The default Enter listener is removed and the accept key is rebound to the
                // delegate. Enter then still ends the edit but goes through the overridden
                // stopCellEditing.
                ftf.removeActionListener(delegate);
                ftf.getActionMap().put("notify-field-accept", new AbstractAction() {

                    public void actionPerformed(ActionEvent e) {

                        delegate.actionPerformed(e);
                    }
                });
            }

            @Override
            public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

                // The border is reset to black on every edit, which clears the red error border
                // left by a rejected entry.
                editorComponent.setBorder(new LineBorder(Color.BLACK));
                super.getTableCellEditorComponent(table, value, isSelected, row, column);

                if (value instanceof Number) {
                    final float floatvalue = ((Number) value).floatValue();

                    final JFormattedTextField ftf = (JFormattedTextField) editorComponent;

                    // In separate-input mode a whole non-zero score such as 9.0 is shown as "9"
                    // for overtyping. Fractional or zero values, and all the listed draw modes,
                    // start with an empty field.
                    if (AppSettings.getSetPointListSeperateInputMode().equals("true")
                            && competition.getDrawMode() != 24
                            && competition.getDrawMode() != 25
                            && competition.getDrawMode() != 26
                            && competition.getDrawMode() != 30
                            && competition.getDrawMode() != 31
                            && competition.getDrawMode() != 32
                            && competition.getDrawMode() != 33
                            && competition.getDrawMode() != 15
                            && competition.getDrawMode() != 16
                            && competition.getDrawMode() != 36
                            && competition.getDrawMode() != 33
                            && competition.getDrawMode() != 35
                            && competition.getDrawMode() != 37
                            && competition.getDrawMode() != 38
                            && competition.getDrawMode() != 39
                            && competition.getDrawMode() != 40
                            && competition.getDrawMode() != 45
                            && competition.getDrawMode() != 42
                            && competition.getDrawMode() != 44) {

                        if (floatvalue % 1.0f == 0.0f && floatvalue != 0.0f) {
                            ftf.setText("" + Math.round(floatvalue));
                        } else {
                            ftf.setValue(null);
                        }

                    } else {

                        ftf.setValue(null);
                    }
                }

                return editorComponent;
            }

            @SuppressWarnings("deprecation")
            @Override
            public Object getCellEditorValue() {

                // The value is read from the field after stopCellEditing has run commitEdit, so it
                // is already a parsed Number here. In divide-by-ten mode an entry above 10 is
                // scaled down once, so 85 is stored as 8.5 while 9.5 is kept as typed.
                Object value = ((JFormattedTextField) editorComponent).getValue();

                Float floatvalue = new Float(((Number) value).floatValue());

                if (AppSettings.getSetPointSystemDivideByTen().equals("true")
                        && competition.getDrawMode() != 24
                        && competition.getDrawMode() != 25
                        && competition.getDrawMode() != 26
                        && competition.getDrawMode() != 30
                        && competition.getDrawMode() != 31
                        && competition.getDrawMode() != 32
                        && competition.getDrawMode() != 33
                        && competition.getDrawMode() != 15
                        && competition.getDrawMode() != 16
                        && competition.getDrawMode() != 36
                        && competition.getDrawMode() != 33
                        && competition.getDrawMode() != 35
                        && competition.getDrawMode() != 37
                        && competition.getDrawMode() != 38
                        && competition.getDrawMode() != 39
                        && competition.getDrawMode() != 40
                        && competition.getDrawMode() != 45
                        && competition.getDrawMode() != 42
                        && competition.getDrawMode() != 44
                        && competition.getDrawMode() != 47) {

                    if (floatvalue > 10) {
                        floatvalue = floatvalue / 10;
                    }

                    // Draw mode 18 can scale a second time: 850 becomes 85 in the step above and
                    // then 8.5 here, rounded to two places.
                    if (competition.getDrawMode() == 18) {
                        if (floatvalue > 10) {
                            floatvalue = NumberUtils.roundToTwoPlaces(floatvalue / 10);
                        }
                    }
                }

                return floatvalue;
            }

            @Override
            public boolean stopCellEditing() {

                JFormattedTextField ftf = (JFormattedTextField) editorComponent;

                boolean formatCorrect = true;

                // A comma is turned into a dot before parsing, so "8,5" and "8.5" are read the
                // same way.
                if (ftf.getText().indexOf(',') > -1) {
                    ftf.setText(ftf.getText().replace(',', '.'));
                }

                try {

                    // in add-up mode the entered value is added to the last score
                    if (AppSettings.getSetPointSystemAddScores().equals("true")
                            && competition.getDrawMode() != 24
                            && competition.getDrawMode() != 25
                            && competition.getDrawMode() != 26
                            && competition.getDrawMode() != 30
                            && competition.getDrawMode() != 31
                            && competition.getDrawMode() != 32
                            && competition.getDrawMode() != 33
                            && competition.getDrawMode() != 15
                            && competition.getDrawMode() != 16
                            && competition.getDrawMode() != 36
                            && competition.getDrawMode() != 33
                            && competition.getDrawMode() != 35
                            && competition.getDrawMode() != 37
                            && competition.getDrawMode() != 38
                            && competition.getDrawMode() != 39
                            && competition.getDrawMode() != 40
                            && competition.getDrawMode() != 42
                            && competition.getDrawMode() != 44
                            && competition.getDrawMode() != 47) {

                        System.out.println("last score: " + focusedValue);
                        // If the text cannot be parsed as a float, it is left unchanged and
                        // commitEdit below decides whether it is valid.
                        try {
                            Float floatvalue = Float.parseFloat(ftf.getText());
                            System.out.println("new score: " + floatvalue);

                            if (floatvalue > 0) {

                                // In add-up mode the result is written back as text in tenths.
                                // With a last score of 8.0, typing 0.5 gives 5 + 80 = 85 and
                                // typing 15 gives 15 + 80 = 95. The divide-by-ten step in
                                // getCellEditorValue can then bring these back to 8.5 and 9.5.
                                if (floatvalue >= 0.1 && floatvalue < 10) {
                                    floatvalue = (floatvalue * 10) + (focusedValue * 10);
                                } else {
                                    floatvalue = floatvalue + (focusedValue * 10);
                                }

                                System.out.println("new score: " + floatvalue);

                                ftf.setText(floatvalue.toString());
                            } else {
                                ftf.setText(floatvalue.toString());
                            }
                        } catch (Exception e) {

                        }

                    }

                    ftf.commitEdit();
                } catch (ParseException ex) {
                    formatCorrect = false;
                }

                // commitEdit accepts a valid prefix such as "8.5x". Parsing again from index 0 and
                // checking that the whole text was consumed rejects trailing characters.
                if (formatCorrect) {
                    ParsePosition pos = new ParsePosition(0);
                    JFormattedTextField.AbstractFormatter formatter =
                            ftf.getFormatter();
                    Format fmt = ((NumberFormatter) formatter).getFormat();
                    fmt.parseObject(ftf.getText(), pos);
                    formatCorrect = (pos.getIndex() == ftf.getText().length());
                }

                // A red border marks the bad input, and returning false keeps the editor open so
                // the value can be corrected.
                if (!formatCorrect) {
                    editorComponent.setBorder(new LineBorder(Color.RED));
                    return false;
                } else {

                    return super.stopCellEditing();
                }
            }
        });

    }

    public void createListeners() {

        tableListener = new TableModelListener() {

            public void tableChanged(TableModelEvent me) {

                // The edited cell is taken from the current selection, not from the event. This
                // assumes the changed cell is the one that is selected.
                final int colnum = table.getSelectedColumn();
                final int rownum = table.getSelectedRow();

                if (competition.getDrawMode() == 24
                        || competition.getDrawMode() == 25
                        || competition.getDrawMode() == 26
                        || competition.getDrawMode() == 30
                        || competition.getDrawMode() == 31
                        || competition.getDrawMode() == 32
                        || competition.getDrawMode() == 40
                        || competition.getDrawMode() == 45) {

                    // Columns 3 to 10 are score columns. Changes to the total or to columns 11 and
                    // 12 do not retrigger the recalculation, which itself writes into those
                    // columns.
                    if (colnum > 2 && colnum < 11) {

                        recalculateRow(rownum, colnum);
                        printReport(false);

                        showRankingTable(rownum);

                        String name1 = (String) table.getValueAt(rownum, 1);
                        // The row position is sent as the match number (rownum + 1), and the
                        // remaining count is the number of rows after it.
                        ActionMessages.sendWinnerAction(category, "" + poolNumber, name1, "", rownum + 1, firstNames.length, 1, "Point_List_Action_Match_Finish", firstNames.length - (rownum + 1), poolCount, "Final;" + PointsUtils.checkFinalPool(rownum + 1, firstNames.length, poolNumber, poolCount));

                        submitMatchResult(new Athlete(), new Athlete(), rownum, ScoreEventNames.kindTwo);
                    }

                } else if (colnum > 2 && colnum < 11) {
                    if (competition.getDrawMode() == 15
                            || competition.getDrawMode() == 16
                            || competition.getDrawMode() == 33) {

                        // The protest settings are stored in the edited cell first and then read
                        // back, so the controls show what was saved.
                        if (controls != null) {
                            try {
                                setScoreTag(rownum, colnum, controls.toSettings());

                                controls.applySettings(getScoreTag(rownum, colnum));
                            } catch (Exception e) {

                            }
                        }
                    }

                    recalculateRow(rownum, colnum);

                    if (competition.getDrawMode() == 15
                            || competition.getDrawMode() == 16
                            || competition.getDrawMode() == 33
                            || competition.getDrawMode() == 35
                            || competition.getDrawMode() == 36
                            || competition.getDrawMode() == 37
                            || competition.getDrawMode() == 38
                            || competition.getDrawMode() == 39
                            || competition.getDrawMode() == 42
                            || competition.getDrawMode() == 44) {

                        if (rownum > -1) {
                            String totalscore = "";
                            try {
                                totalscore = table.getValueAt(rownum, 11).toString();

                                // Draw mode 42 shows the total without decimals, for example 123.0
                                // as "123". If parsing fails, the raw text is kept.
                                if (competition.getDrawMode() == 42) {
                                    try {
                                        totalscore = String.format("%.0f", Float.parseFloat(totalscore));
                                    } catch (Exception e) {

                                    }
                                }

                                if (table.getValueAt(rownum, 12) != null
                                        && !table.getValueAt(rownum, 12).toString().equals("")
                                        && !AppSettings.getEskaMode().equals("true")) {

                                    totalscore += "<br>(" + table.getValueAt(rownum, 12).toString() + ")";
                                }

                            } catch (Exception e) {
                            }

                            if (competition.getDrawMode() == 33) {

                                if (MainFrame.getInstance().getShowFightSmall() != null) {

                                    MainFrame.getInstance().getShowFight().setInfoText(columnNames.get(colnum) + ": " + table.getValueAt(rownum, colnum) + "KG");
                                    MainFrame.getInstance().getShowFightSmall().setInfoText(columnNames.get(colnum) + ": " + table.getValueAt(rownum, colnum) + "KG");
                                }

                            }

                            showTotalScore(totalscore, buildRowHtml(rownum));
                            
                            if (competition.getDrawMode() == 35
                                    || competition.getDrawMode() == 36
                                    || competition.getDrawMode() == 37
                                    || competition.getDrawMode() == 38
                                    || competition.getDrawMode() == 39
                                    || (competition.getDrawMode() == 42 | competition.getDrawMode() != 44)) {

                                showRankingTable(rownum);
                            }

                            if (competition.getDrawMode() == 33) {

                                if (MainFrame.getInstance().getShowFightSmall() != null) {
                                    ActionMessages.sendNoticeAction(category, MainFrame.getInstance().getShowFightSmall().getInfoLabel().getText());
                                }

                                showRankingTable(rownum);
                            }
                        }
                    }

                    printReport(false);

                    String name1 = (String) table.getValueAt(rownum, 1);
                    ActionMessages.sendWinnerAction(category, "" + poolNumber, name1, "", rownum + 1, firstNames.length, 1, "Point_List_Action_Match_Finish", firstNames.length - (rownum + 1), poolCount, "Final;" + PointsUtils.checkFinalPool(rownum + 1, firstNames.length, poolNumber, poolCount));

                    submitMatchResult(new Athlete(), new Athlete(), rownum, ScoreEventNames.kindTwo);
                }
            }
        };

        // The listener is only built here and registered through attachTableListener, so it is not
        // active until that call.
        attachTableListener();

    }

}
