/*
 * Shows the referee categories booked for the current event in a sortable table, with a
 * per-category limit, a total limit and a fee that can be edited in place. Each edit to one of
 * those three columns is written straight back through RefereeCategoryDao. Rows come from a
 * TableQueryWorkerAlt that is given this panel as its listener. The worker runs a SQL statement
 * that the search box rewrites and the refresh button restores. A second background worker fills
 * the count of referees without a category and the team limit field, and the save button leads to
 * onStatus, which writes the visible table as semicolon-separated text.
 */
package org.belrerio.set.coach.category;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.LineBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.text.NumberFormatter;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.menu3.RefereePopupMenu;
import org.belrerio.set.worker.TableQueryWorkerAlt;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.db.category.CurrencyDao;
import org.belrerio.set.db.category.RefereeCategoryDao;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.ui3.UiHelper;
import org.belrerio.set.swing.extensions.renderers.FloatCellRenderer;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.io.FileOpenDialog;
import org.belrerio.set.io.TextFileWriter;

public class RefereeCategoryPanel extends JPanel implements ActionListener,
        ResultListener {

    private static final long serialVersionUID = 4818655711941465755L;
    JButton refreshButton = new JButton(); // Button
    JButton searchButton = new JButton(); // Button
    JButton saveButton = new JButton(); // Button
    JPanel toolPanel = new JPanel(); // Panel

    JPanel tablePanel = new JPanel(); // Panel
    JPanel emptyPanel = new JPanel(); // Panel
    JPanel headerPanel = new JPanel(); // Panel
    JXTable table; // Table
    Font dialogFont = new Font("Dialog", Font.BOLD, 12);

    JTextField searchField; // Textfield

    String[] columnNames;

    String eventName;
    String statementText;
    String initialStatement;
    String currentStatement;
    int rowOffset;
    String[] searchColumns;
    private JLabel resultCountLabel = new JLabel("");
    private JLabel statusLabel = new JLabel("");

    private int totalCount = 0;

    private JProgressBar progressBar = new JProgressBar();

    /**
     * Only the latest loader is kept here; reloadData flags the previous one as stopped before it
     * replaces it.
     */
    private TableQueryWorkerAlt loadWorker;
    private DefaultTableModel tableModel;
    /**
     * This listener persists cell edits. onLoadStart attaches it and onLoadComplete detaches it,
     * so rows added while it is detached are not written back.
     */
    private TableModelListener tableListener;
    private JComboBox searchColumnCombo;

    private JComboBox operatorCombo;
    private JComboBox typeCombo;

    /**
     * This array runs parallel to operatorValues: the index selected in operatorCombo picks the
     * SQL operator at the same index, so both arrays must keep the same length and order.
     */
    String[] operatorItems = { Translator.translate("query.includes") };

    String[] operatorValues = { "like" };

    /**
     * The unfiltered query. resetStatement copies it back into currentStatement, so searches never
     * stack on one another.
     */
    private String baseStatement;
    private boolean initLoading;

    /**
     * Entry counts per category, refreshed on every reloadData and handed to the loader together
     * with the statement.
     */
    HashMap<String, String> parameters;
    private RefereePopupMenu categoryMenu;
    private JScrollPane tableScroll;
    private JLabel refereeLabel;
    private JPanel limitPanel;
    private JPanel mainPanel;
    private JTextField limitField;
    private JButton saveLimitButton;

    /**
     * Creates the referee category panel.
     * 
     * @param initloading
     *            flag that indicates if table should be initially loaded
     */
    public RefereeCategoryPanel(boolean initloading) {
        setLayout(new GridLayout(1, 1));
        eventName = EventData.getInstance().getDesignationAndStartDate();
        initLoading = initloading;
        // Selects the categories of the current event only, joined to their names and sorted by
        // name. The keywords WHERE and ORDER must stay in upper case, because buildSearchStatement
        // finds them with case-sensitive indexOf.
        baseStatement = "SELECT  k.id, a.bezeichnung, k.maxentries, k.fee, k.maxentriestotal  "
                + "FROM veranstaltung_referee_category k, referee_category a  WHERE k.vernr ='"
                + EventData.getInstance().getNumber() + "' and a.id=k.id  ORDER BY a.bezeichnung";
        // Parallel to the items of searchColumnCombo: item 0, the name, filters on a.bezeichnung.
        searchColumns = new String[] { "a.bezeichnung" };
        columnNames = new String[] {
                Translator.translate("maindata.number").toUpperCase(),
                Translator.translate(
                        "main.menu.cat")
                        .toUpperCase(),
                Translator.translate(
                        "main.menu.nominations")
                        .toUpperCase(),
                Translator.translate("general.limit").toUpperCase(),
                Translator.translate("general.limit").toUpperCase() + " TOTAL",
                (Translator.translate("main.fee.euro") + " " +
                        CurrencyDao.findCurrencyById(EventData.getInstance().getCurrency())
                                .getName()).toUpperCase() };
        initialStatement = statementText;
        currentStatement = "" + baseStatement;
        mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

        // The table must exist before the buttons, column packing and the model listener are set
        // up, since all of them use table or tableModel.
        initTable();
        searchButton.addActionListener(this);
        searchButton.setIcon(new ImageIcon("images/zoom.gif"));
        refreshButton.addActionListener(this);
        refreshButton.setIcon(new ImageIcon("images/Re1.gif"));
        saveButton.addActionListener(this);
        saveButton.setIcon(new ImageIcon("images/save.gif"));
        saveButton.setToolTipText(Translator.translate("save.as.csv"));
        packColumns();
        // Attaches the edit listener right away, so edits count even when no load runs at start.
        initTableListener();
        searchColumnCombo = new JComboBox();
        searchColumnCombo.addItem(Translator.translate("general.name"));

        operatorCombo = new JComboBox(operatorItems);

        searchField = new JTextField(20);
        searchField.setMaximumSize(new Dimension(200, (int) searchField
                .getPreferredSize().getHeight()));
        searchField.setMinimumSize(new Dimension(30, (int) searchField
                .getPreferredSize().getHeight()));
        progressBar.setMaximumSize(new Dimension(200, (int) progressBar
                .getPreferredSize().getHeight()));
        progressBar.setMinimumSize(new Dimension(30, (int) progressBar
                .getPreferredSize().getHeight()));

        toolPanel.setLayout(new BoxLayout(toolPanel, BoxLayout.X_AXIS));

        toolPanel.add(searchField);
        toolPanel.add(searchButton);
        toolPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        toolPanel.add(refreshButton);
        toolPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        toolPanel.add(saveButton);
        try {
            // operatorCombo holds a single item, so index 0 is the only valid choice.
            operatorCombo.setSelectedIndex(0);
        } catch (Exception e1) {
        }
        toolPanel.add(Box.createHorizontalGlue());
        statusLabel.setFont(new Font("Dialog", Font.BOLD, 10));
        statusLabel.setAlignmentX(Component.RIGHT_ALIGNMENT);
        toolPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        toolPanel.add(statusLabel);
        progressBar.setAlignmentX(Component.RIGHT_ALIGNMENT);
        progressBar.setStringPainted(true);
        toolPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        toolPanel.add(progressBar);
        toolPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        resultCountLabel.setAlignmentX(Component.RIGHT_ALIGNMENT);
        toolPanel.add(resultCountLabel);
        tablePanel.setLayout(new GridLayout(1, 1));
        tableScroll = new JScrollPane(table);
        tablePanel.add(tableScroll);
        limitPanel = new JPanel();
        limitPanel.setLayout(new BoxLayout(limitPanel, BoxLayout.X_AXIS));
        refereeLabel = new JLabel();
        refereeLabel.setIcon(new ImageIcon("images/referee.gif"));
        limitPanel.add(refereeLabel);
        limitPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        JButton bowc = new JButton();
        bowc.setIcon(new ImageIcon("images/Clipboard-referee.gif"));
        bowc.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Opens the accreditation report with an empty description, unlike the
                // double-click path, which passes a category's description and a different last
                // argument.
                ReportLauncher.showRefereeAccreditation("", 10, 4);
            }
        });
        limitPanel.add(bowc);
        JLabel llimitofficial = new JLabel(Translator.translate("general.limit")
                + " / " + Translator.translate("main.menu.draw.team") + ":");
        limitPanel.add(llimitofficial);
        limitPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        limitField = new JTextField(5);
        limitField.setMaximumSize(new Dimension(50, (int) limitField
                .getPreferredSize().getHeight()));
        limitField.setMinimumSize(new Dimension(50, (int) limitField
                .getPreferredSize().getHeight()));
        limitPanel.add(limitField);
        limitPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        saveLimitButton = new JButton();
        saveLimitButton.setIcon(new ImageIcon("images/save.gif"));
        saveLimitButton.addActionListener(this);
        limitPanel.add(saveLimitButton);
        mainPanel.add(limitPanel);
        mainPanel.add(toolPanel);
        mainPanel.add(tablePanel);
        add(mainPanel);
        // Without initial loading the table stays empty until a refresh or a search runs
        // reloadData.
        if (initLoading) {
            reloadData();
        }
        SwingUtilities.updateComponentTreeUI(table);
        ResourceManager2.getInstance().closeAll();
    }

    /**
     * Wraps the statement as a derived table so its rows can be counted whatever it selects. For
     * example, "SELECT k.id ... ORDER BY a.bezeichnung" becomes "SELECT COUNT(*) FROM (SELECT k.id
     * ... ORDER BY a.bezeichnung) as a".
     */
    private String countQuery(String stmt) {
        return "SELECT COUNT(*) FROM (" + stmt + ") as a ";
    }

    private void initTable() {
        table = new JXTable();

        tableModel = new DefaultTableModel(new String[][] {}, columnNames) {
            private static final long serialVersionUID = 5320637102918577478L;
            // Indexes match columnNames. Only column 5, the fee, is Float, and that type selects
            // the formatted editor and FloatCellRenderer registered below.
            Class[] columnClasses = new Class[] { String.class, String.class,
                    String.class, String.class, String.class, Float.class };

            // The number, name and nominations columns are read-only. Limit, total limit and fee
            // can be edited, and the table listener reacts to changes in exactly these columns 3,
            // 4 and 5.
            boolean[] editable = { false, false, false, true, true, true };

            @Override
            public Class getColumnClass(int columnIndex) {
                return columnClasses[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return editable[columnIndex];
            }
        };

        table.setModel(tableModel);
        table.setTableHeader(new JTableHeader(table.getColumnModel()) {
            // implement table header tool tips.
            @Override
            public String getToolTipText(MouseEvent e) {
                Point p = e.getPoint();
                // Converts the column under the pointer to its model index, so the tooltip stays
                // correct when columns are hidden through the column control.
                int index = columnModel.getColumnIndexAtX(p.x);
                int realIndex = columnModel.getColumn(index).getModelIndex();
                return columnNames[realIndex];
            }
        });
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.getTableHeader().setReorderingAllowed(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JFormattedTextField ftf = new JFormattedTextField(
                new NumberFormatter(AppConstants.FORMAT_TWO_DECIMALS) {
                    @Override
                    public void install(final JFormattedTextField ftf) {
                        // Clamps the caret into the range of the current text before the formatter
                        // takes over the field.
                        int pos = ftf.getCaretPosition();
                        ftf.setCaretPosition(Math.max(0,
                                Math.min(ftf.getText().length(), pos)));
                        super.install(ftf);
                    }
                });
        table.setDefaultEditor(Float.class, new DefaultCellEditor(ftf) {
            {
                JFormattedTextField ftf = (JFormattedTextField) editorComponent;
                ftf.setHorizontalAlignment(JTextField.TRAILING);
                // Takes the delegate off the plain action event and binds it to the field's
                // Enter-key accept action instead. Pressing Enter then ends editing through the
                // delegate, which calls stopCellEditing below.
                ftf.removeActionListener(delegate);
                ftf.getActionMap().put("notify-field-accept",
                        new AbstractAction() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                delegate.actionPerformed(e);
                            }
                        });
            }

            @Override
            public Component getTableCellEditorComponent(JTable table,
                    Object value, boolean isSelected, int row, int column) {
                // Resets the border to black on every edit start, which clears the red border left
                // by an earlier rejected value.
                editorComponent.setBorder(new LineBorder(java.awt.Color.BLACK));
                super.getTableCellEditorComponent(table, value, isSelected, row,
                        column);
                if (value instanceof Number) {
                    // Any numeric cell value is shown as a Float, with the caret placed after the
                    // last digit.
                    value = new Float(((Number) value).floatValue());
                    JFormattedTextField ftf = (JFormattedTextField) editorComponent;
                    ftf.setValue(value);
                    ftf.setCaretPosition(ftf.getText().length());
                }
                return editorComponent;
            }

            @Override
            public Object getCellEditorValue() {
                Object value = ((JFormattedTextField) editorComponent)
                        .getValue();
                // The value is always handed back as a Float, matching the declared class of
                // column 5.
                return new Float(((Number) value).floatValue());
            }

            @Override
            public boolean stopCellEditing() {
                JFormattedTextField ftf = (JFormattedTextField) editorComponent;
                boolean formatCorrect = true;
                try {
                    ftf.commitEdit();
                } catch (ParseException ex) {
                    formatCorrect = false;
                }
                if (formatCorrect) {
                    // The whole text must be consumed by the number format.
                    ParsePosition pos = new ParsePosition(0);
                    JFormattedTextField.AbstractFormatter formatter = ftf
                            .getFormatter();
                    Format fmt = ((NumberFormatter) formatter).getFormat();
                    fmt.parseObject(ftf.getText(), pos);
                    // commitEdit can accept a leading number and ignore trailing characters. If
                    // the format reads "12.5x" as 12.5, the parse stops at index 4 while the text
                    // length is 5, so the value is rejected.
                    formatCorrect = pos.getIndex() == ftf.getText().length();
                }
                if (!formatCorrect) {
                    editorComponent.setBorder(new LineBorder(Color.RED));
                    // Returning false keeps the editor open with a red border until the text
                    // parses in full.
                    return false;
                } else {
                    return super.stopCellEditing();
                }
            }
        });
        table.setDefaultRenderer(Float.class, new FloatCellRenderer());
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                // Popup triggers arrive on press on some platforms and on release on others, so
                // both handlers run the same steps.
                if (evt.isPopupTrigger()) {
                    Point p = evt.getPoint();
                    int rowNumber = table.rowAtPoint(p);
                    ListSelectionModel model = table.getSelectionModel();
                    // Selects the row under the pointer first, so the menu and any later action
                    // refer to that row.
                    model.setSelectionInterval(rowNumber, rowNumber);
                    if (rowNumber > -1) {
                        if (categoryMenu == null) {
                            categoryMenu = new RefereePopupMenu();
                        }
                        // Reads the id from model column 0. That column is hidden in the view, and
                        // the view row is converted because sorting can change the row order.
                        String num = (String) tableModel.getValueAt(table
                                .convertRowIndexToModel(rowNumber), 0);
                        int catid = Integer.parseInt(num);
                        categoryMenu.setCatId(catid);
                        categoryMenu.show(evt.getComponent(), evt.getX(), evt.getY());
                    }
                }
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                // Same as mousePressed, except a non-numeric id here is ignored instead of thrown.
                if (evt.isPopupTrigger()) {
                    try {
                        Point p = evt.getPoint();
                        int rowNumber = table.rowAtPoint(p);
                        ListSelectionModel model = table.getSelectionModel();
                        model.setSelectionInterval(rowNumber, rowNumber);
                        if (rowNumber > -1) {
                            if (categoryMenu == null) {
                                categoryMenu = new RefereePopupMenu();
                            }
                            String num = (String) tableModel.getValueAt(table
                                    .convertRowIndexToModel(rowNumber), 0);
                            int catid = Integer.parseInt(num);
                            categoryMenu.setCatId(catid);
                            categoryMenu.show(evt.getComponent(), evt.getX(),
                                    evt.getY());
                        }
                    } catch (NumberFormatException e) {
                    }
                }
            }

            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    showCategoryDetails(evt);
                }
            }

        });
        table.setHorizontalScrollEnabled(false);
        table.setRolloverEnabled(true);
        table.addHighlighter(new ColorHighlighter(
                HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
        table.setColumnControlVisible(true);
        UiHelper.wrapColumnControl(table);
        // Hides the id column from view while the model keeps it for the id lookups in the mouse
        // and edit handlers.
        table.getColumnExt(0).setVisible(false);
    }

    /**
     * On a double click, looks up the selected category by its id and opens its accreditation
     * report with the category description; a non-numeric id does nothing.
     */
    private void showCategoryDetails(MouseEvent evt) {
        try {
            if (table.getSelectedRow() > -1) {
                String num = (String) tableModel.getValueAt(table
                        .convertRowIndexToModel(table.getSelectedRow()), 0);
                int catid = Integer.parseInt(num);
                EntryType cat = RefereeCategoryDao.getCategory(catid);
                ReportLauncher.showRefereeAccreditation(cat.getDescription(), 10, 1);
            }
        } catch (NumberFormatException e) {
        }
    }

    private void initTableListener() {
        tableListener = new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent event) {
                try {
                    // getColumn is meant for a single-cell update; other events, such as row
                    // inserts, carry a column index that fails this check and so write nothing.
                    int colnum = event.getColumn();
                    int rownum = event.getFirstRow();
                    if (colnum == 3 || colnum == 4 || colnum == 5) {
                        String limittotal = "";
                        try {
                            // All values are read from the currently selected row, converted to
                            // its model index; the event's own row is used only below, to reset
                            // invalid cells.
                            limittotal = (String) tableModel
                                    .getValueAt(
                                            table.convertRowIndexToModel(table
                                                    .getSelectedRow()), 4);
                            String limit = (String) tableModel
                                    .getValueAt(
                                            table.convertRowIndexToModel(table
                                                    .getSelectedRow()), 3);
                            String num = (String) tableModel.getValueAt(table
                                    .convertRowIndexToModel(table
                                            .getSelectedRow()), 0);
                            boolean isvalidlimit = InputValidator
                                    .checkInteger(limit);
                            // A limit that is not an integer is stored as 0. For example, a limit
                            // of "abc" saves maxEntries 0, and the cell is then reset to "0".
                            if (!isvalidlimit)
                                limit = "0";
                            boolean isvalidlimittotal = InputValidator
                                    .checkInteger(limittotal);
                            if (!isvalidlimittotal)
                                limittotal = "0";
                            float startgeld = 0.0f;
                            try {
                                // A fee that cannot be parsed falls back to 0.0.
                                startgeld = Float.parseFloat(tableModel
                                        .getValueAt(
                                                table.convertRowIndexToModel(table
                                                        .getSelectedRow()), 5)
                                        .toString());
                            } catch (Exception e) {
                            }
                            EntryType cat = new EntryType();
                            cat.setId(Integer.parseInt(num));
                            cat.setMaxEntries(Integer.parseInt(limit));
                            cat.setFee(startgeld);
                            cat.setMaxEntriesTotal(Integer
                                    .parseInt(limittotal));
                            // Persists the id, both limits and the fee together, so one edited
                            // cell rewrites the whole row.
                            RefereeCategoryDao.updateEventCategory(cat);
                            if (!isvalidlimit)
                                tableModel.setValueAt(new String("0"), rownum,
                                        3);
                            if (!isvalidlimittotal)
                                tableModel.setValueAt(new String("0"), rownum,
                                        4);
                        } catch (Exception e) {
                            e.printStackTrace();
                            new MessageDialog(
                                    Translator
                                            .translate(
                                                    "general.delete.data.error.used.category.event"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        onLoadStart();
    }

    @Override
    public void onLoadStart() {
        // Attaches the edit listener to the model; see onLoadComplete for the matching detach.
        table.getModel().addTableModelListener(tableListener);
    }

    @Override
    public void onLoadComplete() {
        // Detaches the edit listener. reloadData calls this before it starts loading, so rows the
        // loader adds are not saved back as edits.
        table.getModel().removeTableModelListener(tableListener);

    }

    public void packColumns() {

        table.packAll();

    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        String cmd = event.getActionCommand();
        // Either the "system.actualize" command or the refresh button clears the search text and
        // reloads the unfiltered list.
        if (cmd.equals(Translator.translate("system.actualize"))
                || source.equals(refreshButton)) {
            searchField.setText("");
            refresh();

        }
        if (source.equals(searchButton)) {
            if (searchField.getText().trim().equals("")) {
                new MessageDialog(
                        Translator.translate("main.error.insert.text"));
            } else {
                // Resets to the base statement before adding the filter, so each search replaces
                // the previous one instead of adding another condition to it.
                resetStatement();
                totalCount = 0;
                currentStatement = buildSearchStatement(currentStatement);
                reloadData();
            }
        }
        if (source.equals(saveLimitButton)) {
            String limit = limitField.getText().trim();
            boolean isvalidlimit = InputValidator.checkInteger(limit);
            // A team limit that is not an integer is shown and saved as 0.
            if (!isvalidlimit) {
                limit = "0";
                limitField.setText(limit);
            }
            EventRepository.saveRefereeLimit(limit);
        }
        if (source.equals(saveButton)) {
            FileOpenDialog send = new FileOpenDialog(this);
            send.setVisible(true);
        }
    }

    /**
     * Runs a search as if typed by the user: the text goes into the field and the simulated click
     * runs the search branch of actionPerformed, including its empty-text message.
     */
    public void searchCategory(String catid) {
        try {
            searchField.setText(catid);
            searchButton.doClick();
        } catch (Exception e) {
        }
    }

    /**
     * Loads the table for currentStatement. The steps run in this order: clear the sort, detach
     * the edit listener, start the progress bar, fetch entry counts, count rows when totalCount is
     * 0, stop the old loader, then start the new one and the summary. Failures in each step are
     * swallowed.
     */
    private void reloadData() {
        resetSort();
        onLoadComplete();
        startProgress();
        try {
            parameters = RefereeDao2.countEntriesPerCategory();
            // totalCount is 0 after resetStatement, after a search and at construction, so the
            // count query runs once per new statement. The label then shows "0 / total" until rows
            // arrive.
            if (totalCount == 0) {
                totalCount = DatabaseManager.queryInt(
                        countQuery(currentStatement), new Object[0]);
                showFoundCount(0);
            }
        } catch (Exception e) {
        }
        try {
            if (loadWorker != null) {
                loadWorker.setStopped(true);
            }
        } catch (Exception e) {
        }
        loadWorker = new TableQueryWorkerAlt(columnNames, currentStatement,
                this, totalCount, parameters, statusLabel);
        try {
            loadWorker.execute();
        } catch (Exception e) {
        }
        loadSummary();
    }

    /**
     * Clears all rows.
     */
    @Override
    public void clearRows() {
        try {
            // Clears the backing vector directly, which sends no model events, so the change event
            // below is needed for the table to update.
            tableModel.getDataVector().removeAllElements();
            tableModel.fireTableDataChanged();
            table.repaint();
        } catch (Exception e) {
        }
    }

    /**
     * Adds new row.
     * 
     * @param row
     *            row data
     */
    @Override
    public void addRow(String[] row) {
        try {
            tableModel.addRow(row);
        } catch (Exception e) {
        }
    }

    /**
     * Repaints table.
     */
    @Override
    public void refreshTable() {
        try {
            table.repaint();
        } catch (Exception e) {
        }
    }

    /**
     * Shows count of found rows form current query.
     * 
     * @param count
     *            count of found rows.
     */
    @Override
    public void showFoundCount(int count) {
        // Uses the singular text only for exactly one row. A count of 1 with a total of 12 shows
        // "1 / 12" plus the singular text, and any other count shows the plural text.
        if (count == 1)
            resultCountLabel.setText(count + " / " + totalCount + " "
                    + Translator.translate("query.found.data.one"));
        else
            resultCountLabel.setText(count + " / " + totalCount + " "
                    + Translator.translate("query.found.data.more"));
        resultCountLabel.repaint();
    }

    /**
     * Updates the progress bar.
     * 
     * @param value
     *            progress value
     */
    @Override
    public void setProgress(int value) {
        progressBar.setValue(value);
    }

    /**
     * Ends the indeterminate progress display.
     */
    @Override
    public void stopProgress() {
        progressBar.setIndeterminate(false);

    }

    /**
     * Starts the indeterminate progress display.
     */
    @Override
    public void startProgress() {
        progressBar.setIndeterminate(true);

    }

    /**
     * Cancels loading process.
     */
    public void cancelLoading() {
        if (loadWorker != null)
            loadWorker.setStopped(true);

    }

    @Override
    public void onLoadError() {

    }

    @Override
    public void onStatus(String fileName) {
        try {
            TextFileWriter wf2 = new TextFileWriter(fileName);
            String ueber = "";
            // Column count and headers come from the view, so the hidden id column is left out and
            // columns follow their view order.
            for (int i = 0; i < table.getColumnCount(); i++) {
                ueber += table.getColumn(i).getHeaderValue() + ";";
            }
            wf2.writeLine(ueber);
            String datText = "";
            // Rows are written in view order, so the file follows the current sort. Each value,
            // including the last, is followed by ";".
            for (int j = 0; j < table.getRowCount(); j++) {
                datText = "";
                for (int i = 0; i < table.getColumnCount(); i++) {
                    datText += table.getValueAt(j, i) + ";";
                }
                wf2.writeLine(datText);
            }
            wf2.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addObjectRow(Object[] row) {
        try {
            tableModel.addRow(row);
        } catch (Exception e) {
        }
    }

    @Override
    public void resetSort() {
        try {
            table.resetSortOrder();
        } catch (Exception e) {
        }
    }

    private void resetStatement() {
        // Goes back to the unfiltered statement and forces a fresh row count on the next
        // reloadData.
        currentStatement = baseStatement + " ";
        totalCount = 0;

    }

    private void refresh() {
        resetStatement();
        reloadData();
    }

    /**
     * Adds a filter on the selected search column to stmt and returns the new statement. With the
     * like operator and the text "Cat", "... WHERE k.vernr ='N' ..." becomes "... WHERE
     * a.bezeichnung like '%Cat%' AND  k.vernr ='N' ...". Empty text shows a message and returns
     * stmt unchanged.
     */
    private String buildSearchStatement(String stmt) {
        // Quotes are doubled so the search text stays inside the SQL literal.
        String searchText = searchField.getText().trim().replace("'", "''");
        String searchColumn = searchColumns[searchColumnCombo
                .getSelectedIndex()];

        String verg = operatorValues[operatorCombo.getSelectedIndex()];
        String stmt2 = "";
        String stmt22 = "";

        if (searchText.equals("")) {
            new MessageDialog(
                    Translator.translate("main.error.insert.text"));
        } else {
            if (stmt.indexOf("WHERE") > -1) {
                // Insert the search condition after every WHERE keyword.
                int lastwhere = 0;
                // The search starts at lastwhere + 1, so each loop step finds the next WHERE after
                // the condition just inserted.
                while (stmt.indexOf("WHERE", lastwhere + 1) > -1) {
                    lastwhere = stmt.indexOf("WHERE", lastwhere + 1);

                    if (verg.equals("like")) {
                        stmt2 = stmt.substring(0,
                                stmt.indexOf("WHERE", lastwhere) + 5);
                        stmt22 = stmt.substring(
                                stmt.indexOf("WHERE", lastwhere) + 5,
                                stmt.length());
                        stmt = stmt2 + " " + searchColumn + " " + verg + " '%"
                                + searchText + "%' AND " + stmt22;
                    } else {
                        stmt2 = stmt.substring(0,
                                stmt.indexOf("WHERE", lastwhere) + 5);
                        stmt22 = stmt.substring(
                                stmt.indexOf("WHERE", lastwhere) + 5,
                                stmt.length());
                        stmt = stmt2 + " " + searchColumn + " " + verg + " '"
                                + searchText + "' AND " + stmt22;
                    }
                    // Moves lastwhere to just before the remaining text, past the inserted
                    // condition, so a WHERE typed in the search text is never matched again.
                    lastwhere = stmt.length() - stmt22.length() - 1;
                }
            } else {
                // Without a WHERE, the condition goes directly before ORDER, so this branch needs
                // ORDER to appear in stmt.
                if (verg.equals("like")) {
                    stmt2 = stmt.substring(0, stmt.indexOf("ORDER"));
                    stmt2 += " WHERE " + searchColumn + " " + verg + "'%"
                            + searchText + "%' "
                            + stmt.substring(stmt.indexOf("ORDER"),
                                    stmt.length());
                } else {
                    stmt2 = stmt.substring(0, stmt.indexOf("ORDER"));
                    stmt2 += " WHERE " + searchColumn + " " + verg + "'"
                            + searchText + "' "
                            + stmt.substring(stmt.indexOf("ORDER"),
                                    stmt.length());
                }
                stmt = stmt2;
            }

        }
        return stmt;
    }

    @Override
    public void notifyDataChanged() {
        tableModel.fireTableDataChanged();
    }

    private void loadSummary() {
        try {
            // Runs the summary lookups off the event thread; the return value is not used.
            SwingWorker worker = new SwingWorker() {
                @Override
                protected Object doInBackground() throws Exception {
                    return buildSummary();
                }

                protected String buildSummary() {
                    statusLabel.setText(Translator.translate("draw.updateing.status.message"));
                    // Shows how many referee registrations have no category and fills the team
                    // limit field with the stored value.
                    int count = RefereeDao2.countUncategorizedEntries();
                    refereeLabel.setText(Translator.translate("referee.registration.without.category")
                            + ": " + count);
                    limitField.setText(EventRepository.getRefereeLimit());
                    return "";
                }

                @Override
                protected void done() {
                }
            };
            worker.execute();
        } catch (Exception e1) {
        }
    }
}
