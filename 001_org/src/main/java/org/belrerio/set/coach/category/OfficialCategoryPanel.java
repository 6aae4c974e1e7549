/*
 * Shows the current event's official categories in an editable table, lets the user change
 * per-category limits and fees in place, and sets one event-wide official limit. Rows come from an
 * SQL query that reload hands to a TableQueryWorker, together with a cached row count and
 * per-category counts. The worker calls back through the ResultListener methods to clear the
 * table, add rows, report progress and update counts. A TableModelListener saves edited limit and
 * fee cells through OfficialCategoryDao and is detached whenever reload starts. Searching rebuilds
 * currentQuery from baseQuery by splicing a LIKE condition in after WHERE, and a separate
 * SwingWorker refreshes the uncategorized-official count and the stored limit.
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
import javax.swing.SwingConstants;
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
import org.belrerio.set.ui3.UiHelper;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.db.category.OfficialCategoryDao;
import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.db.category.CurrencyDao;
import org.belrerio.set.menu3.OfficialCategoryEditMenu;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.FileOpenDialog;
import org.belrerio.set.io.TextFileWriter;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.swing.extensions.renderers.FloatCellRenderer;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.worker.TableQueryWorker;

/**
 * Serves as the ResultListener for its own TableQueryWorker, so the callback methods below are how
 * loaded rows and progress reach this panel; it is also the ActionListener for the toolbar
 * buttons.
 */
public class OfficialCategoryPanel extends JPanel implements ActionListener, ResultListener {

    private static final long serialVersionUID = 4818655711941465755L;
    JButton refreshButton = new JButton();
    JButton searchButton = new JButton();
    JButton saveButton = new JButton();
    JPanel searchPanel = new JPanel();
    JPanel tablePanel = new JPanel();
    JPanel headerPanel = new JPanel();
    JPanel toolPanel = new JPanel();
    JXTable categoryTable;
    Font labelFont = new Font("Dialog", Font.BOLD, 12);
    JTextField searchField;
    String[] columnNames;
    String databaseName;
    String defaultSelection;
    String defaultQuery;
    String currentQuery;
    int lastIndex;
    String[] searchColumns;
    private JLabel countLabel = new JLabel("");
    private JLabel statusLabel = new JLabel("");
    /**
     * Cached result of the count query. Reload only re-runs the count while this is 0, so any path
     * that changes currentQuery has to reset it first.
     */
    private int totalRows = 0;
    private JProgressBar progressBar = new JProgressBar();
    /**
     * Worker for the load in progress; reload and cancelLoading stop it before it is replaced.
     */
    private TableQueryWorker loader;
    private DefaultTableModel tableModel;
    /**
     * Saves edited cells to the database; onLoadStart attaches it and onLoadComplete detaches it.
     */
    private TableModelListener tableListener;
    /**
     * searchColumnCombo and operatorCombo are matched by index with searchColumns and
     * comparisonOperators, which hold one entry each, so the selected index picks the SQL column
     * and operator.
     */
    private JComboBox searchColumnCombo, operatorCombo, filterCombo;
    String[] categoryItems = {Translator.translate("query.includes")};
    String[] comparisonOperators = {"like"};
    /**
     * Unfiltered query for the current event; resetQuery copies it into currentQuery so successive
     * searches do not stack filters.
     */
    private String baseQuery;
    /**
     * When false, the constructor leaves the table empty until a refresh or search triggers a
     * reload.
     */
    private boolean initLoading;
    /**
     * Per-category counts loaded in reload and handed to the worker with the query.
     */
    HashMap<String, String> officialCounts;
    /**
     * Created on the first popup trigger and reused after that, with its category id replaced each
     * time it is shown.
     */
    private OfficialCategoryEditMenu popupMenu;
    private JScrollPane tableScroll;
    private JLabel withoutCategoryLabel;
    private JPanel officialPanel;
    private JPanel mainPanel;
    private JTextField limitField;
    private JButton limitSaveButton;

    public OfficialCategoryPanel(boolean initLoading) {

        setLayout(new GridLayout(1, 1));
        databaseName = EventData.getInstance().getDesignationAndStartDate();
        this.initLoading = initLoading;

        // Selects five columns: id, name, maxentries, fee and maxentriestotal. The event number is
        // concatenated into the literal, and buildFilterQuery relies on the WHERE keyword here to
        // splice in the search condition.
        baseQuery = "SELECT  k.id, a.bezeichnung, k.maxentries, k.fee, k.maxentriestotal  FROM veranstaltung_official_category k,official_category a  WHERE k.vernr ='" + EventData.getInstance().getNumber() + "' and a.id=k.id  ORDER BY a.bezeichnung";
        searchColumns = new String[]{"a.bezeichnung"};
        // Six headers, matching the six model columns and the per-column classes and edit flags
        // set in initTable; the last header appends the event currency's name from CurrencyDao.
        columnNames = new String[]{(Translator.translate("maindata.number")).toUpperCase(), (Translator.translate("main.menu.cat")).toUpperCase(), (Translator.translate("main.menu.nominations")).toUpperCase(), (Translator.translate("general.limit")).toUpperCase(),
            (Translator.translate("general.limit")).toUpperCase() + " TOTAL",
            (Translator.translate("main.fee.euro")).toUpperCase() + " " + CurrencyDao.findCurrencyById(EventData.getInstance().getCurrency()).getName().toUpperCase()};
        defaultQuery = defaultSelection;
        currentQuery = "" + baseQuery;

        mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

        // The table has to exist before packColumns and createTableListener run, because both work
        // on categoryTable.
        initTable();

        searchButton.addActionListener(this);
        searchButton.setIcon(new ImageIcon("images/zoom.gif"));
        refreshButton.addActionListener(this);
        refreshButton.setIcon(new ImageIcon("images/Re1.gif"));
        saveButton.addActionListener(this);
        saveButton.setIcon(new ImageIcon("images/save.gif"));

        saveButton.setToolTipText(Translator.translate("save.as.csv"));

        packColumns();
        createTableListener();

        searchColumnCombo = new JComboBox();
        searchColumnCombo.addItem(Translator.translate("general.name"));
        operatorCombo = new JComboBox(categoryItems);
        searchField = new JTextField(20);
        searchField.setMaximumSize(new Dimension(200, (int) searchField.getPreferredSize().getHeight()));
        searchField.setMinimumSize(new Dimension(30, (int) searchField.getPreferredSize().getHeight()));

        progressBar.setMaximumSize(new Dimension(200, (int) progressBar.getPreferredSize().getHeight()));
        progressBar.setMinimumSize(new Dimension(30, (int) progressBar.getPreferredSize().getHeight()));

        searchPanel.setLayout(new BoxLayout(searchPanel, BoxLayout.X_AXIS));
        searchPanel.add(searchField);

        searchPanel.add(searchButton);
        searchPanel.add(Box.createRigidArea(new Dimension(10, 0)));

        searchPanel.add(refreshButton);
        searchPanel.add(Box.createRigidArea(new Dimension(10, 0)));

        searchPanel.add(saveButton);
        // Selects the only operator entry so buildFilterQuery's index lookup resolves to like.
        try {

            operatorCombo.setSelectedIndex(0);
        } catch (Exception e1) {
        }

        searchPanel.add(Box.createHorizontalGlue());
        statusLabel.setFont(new Font("Dialog", Font.BOLD, 10));
        statusLabel.setAlignmentX(Component.RIGHT_ALIGNMENT);

        searchPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        searchPanel.add(statusLabel);
        progressBar.setAlignmentX(Component.RIGHT_ALIGNMENT);
        progressBar.setStringPainted(true);
        searchPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        searchPanel.add(progressBar);

        searchPanel.add(Box.createRigidArea(new Dimension(10, 0)));

        countLabel.setAlignmentX(Component.RIGHT_ALIGNMENT);
        searchPanel.add(countLabel);

        tablePanel.setLayout(new GridLayout(1, 1));
        tableScroll = new JScrollPane(categoryTable);
        tablePanel.add(tableScroll);

        officialPanel = new JPanel();
        officialPanel.setLayout(new BoxLayout(officialPanel, BoxLayout.X_AXIS));

        withoutCategoryLabel = new JLabel();
        withoutCategoryLabel.setIcon(new ImageIcon("images/official.gif"));
        officialPanel.add(withoutCategoryLabel);

        officialPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        // toolbar button for accreditation
        JButton bowc = new JButton();
        bowc.setIcon(new ImageIcon("images/Clipboard-official.gif"));
        bowc.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Opens the accreditation report with an empty description and 4 as the last
                // argument, unlike the double-click path, which passes the category description
                // and 1.
                ReportLauncher.showOfficialAccreditation("", 10, 4);
            }
        });
        officialPanel.add(bowc);

        // limit for accreditation for official or team
        JLabel llimitofficial = new JLabel(Translator.translate("general.limit") + " / " + Translator.translate("main.menu.draw.team") + ":");
        officialPanel.add(llimitofficial);

        officialPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        // loadStatusAsync fills this from EventRepository; limitSaveButton saves it through
        // actionPerformed.
        limitField = new JTextField(5);

        limitField.setMaximumSize(new Dimension(50, (int) limitField.getPreferredSize().getHeight()));
        limitField.setMinimumSize(new Dimension(50, (int) limitField.getPreferredSize().getHeight()));

        officialPanel.add(limitField);

        officialPanel.add(Box.createRigidArea(new Dimension(5, 0)));

        limitSaveButton = new JButton();
        limitSaveButton.setIcon(new ImageIcon("images/save.gif"));
        limitSaveButton.addActionListener(this);

        officialPanel.add(limitSaveButton);

        mainPanel.add(officialPanel);
        mainPanel.add(searchPanel);
        mainPanel.add(tablePanel);
        add(mainPanel);
        // Loading runs last, so the labels and the field that loadStatusAsync writes to already
        // exist.
        if (this.initLoading) {
            reload();
        }
        SwingUtilities.updateComponentTreeUI(categoryTable);
        ResourceManager2.getInstance().closeAll();
    }

    /**
     * Wraps any query in a subselect so its rows can be counted unchanged; for example, the base
     * query becomes SELECT COUNT(*) FROM (SELECT k.id, ... ORDER BY a.bezeichnung) as a.
     */
    private String buildCountQuery(String query) {
        return "SELECT COUNT(*) FROM (" + query + ") as a ";
    }

    /**
     * Builds the JXTable on a model whose column classes and edit flags are fixed per index. Only
     * limit, total limit and fee (columns 3, 4, 5) can be edited, and fee is typed Float so it
     * picks up the numeric editor and FloatCellRenderer set below.
     */
    private void initTable() {
        categoryTable = new JXTable();

        tableModel = new DefaultTableModel(new String[][]{}, columnNames) {

            private static final long serialVersionUID = 5320637102918577478L;
            
            Class[] columnClasses = new Class[]{String.class, String.class, String.class,
                String.class, String.class, Float.class};

            public Class getColumnClass(int columnIndex) {
                return columnClasses[columnIndex];
            }
            boolean[] editable = new boolean[]{false, false, false, true, true, true};

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return editable[columnIndex];
            }
        };
        categoryTable.setModel(tableModel);

        // Tooltips show the full header of the model column under the pointer, mapping the view
        // index through getModelIndex so hidden columns do not shift the lookup.
        categoryTable.setTableHeader(new JTableHeader(categoryTable.getColumnModel()) {
            public String getToolTipText(MouseEvent e) {
                java.awt.Point p = e.getPoint();
                int index = columnModel.getColumnIndexAtX(p.x);
                int realIndex = columnModel.getColumn(index).getModelIndex();
                return columnNames[realIndex];
            }
        });
        categoryTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        categoryTable.getTableHeader().setReorderingAllowed(false);
        categoryTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Editor text uses the two-decimal format from AppConstants. install clamps the caret to
        // the current text length before the formatter replaces the text, so setCaretPosition is
        // never given a position past the end.
        JFormattedTextField ftf = new JFormattedTextField(new NumberFormatter(AppConstants.FORMAT_TWO_DECIMALS) {

            @Override
            public void install(final JFormattedTextField ftf) {
                final int pos = ftf.getCaretPosition();
                ftf.setCaretPosition(Math.max(0, Math.min(ftf.getText().length(), pos)));
                super.install(ftf);
            }
        });
        // Float cells get a formatted-field editor that accepts text only when it parses all the
        // way to its end.
        categoryTable.setDefaultEditor(Float.class,
                new DefaultCellEditor(ftf) {
                    {
                        final JFormattedTextField ftf = (JFormattedTextField) editorComponent;
                        ftf.setHorizontalAlignment(SwingConstants.TRAILING);
                        // The default delegate listener is removed and the field's accept action
                        // is rebound to call the delegate, so Enter reaches stopCellEditing once
                        // and goes through its validation instead of the field's own commit.
                        ftf.removeActionListener(delegate);
                        ftf.getActionMap().put("notify-field-accept", new AbstractAction() {
                            public void actionPerformed(final ActionEvent ae) {
                                delegate.actionPerformed(ae);
                            }
                        });
                    }

                    @SuppressWarnings("boxing")
                    @Override
                    public Component getTableCellEditorComponent(final JTable table,
                            Object value, final boolean isSelected, final int row,
                            final int column) {
                        // The border is reset to black each time editing starts, which clears the
                        // red border left by a rejected value.
                        editorComponent.setBorder(new LineBorder(Color.BLACK));
                        super.getTableCellEditorComponent(table, value, isSelected, row, column);
                        // Any Number is shown as a Float with the caret at the end, so typing
                        // appends to the existing value.
                        if (value instanceof Number) {
                            value = new Float(((Number) value).floatValue());
                            final JFormattedTextField ftf = (JFormattedTextField) editorComponent;
                            ftf.setValue(value);
                            ftf.setCaretPosition(ftf.getText().length());
                        }
                        return editorComponent;
                    }

                    @SuppressWarnings("boxing")
                    @Override
                    public Object getCellEditorValue() {
                        // Expects the committed value to be a Number; stopCellEditing only lets
                        // editing end after commitEdit and the full-text parse have both
                        // succeeded.
                        final Object value = ((JFormattedTextField) editorComponent).getValue();
                        return new Float(((Number) value).floatValue());
                    }

                    @Override
                    public boolean stopCellEditing() {
                        // Rejects text that is only partly numeric. commitEdit can succeed on a
                        // valid prefix, so the text is parsed again and must be consumed in full.
                        // For example, 3.5x stops at index 3 of 4 characters, so the border turns
                        // red, false is returned and the cell stays in edit mode; 3.5 ends at
                        // index 3 of 3 and is accepted.
                        final JFormattedTextField ftf = (JFormattedTextField) editorComponent;
                        boolean formatCorrect = true;
                        try {
                            ftf.commitEdit();
                        } catch (final ParseException ex) {
                            formatCorrect = false;
                        }
                        if (formatCorrect) {
                            final ParsePosition pos = new ParsePosition(0);
                            final JFormattedTextField.AbstractFormatter formatter = ftf.getFormatter();
                            final Format fmt = ((NumberFormatter) formatter).getFormat();
                            fmt.parseObject(ftf.getText(), pos);
                            formatCorrect = pos.getIndex() == ftf.getText().length();
                        }
                        if (!formatCorrect) {
                            editorComponent.setBorder(new LineBorder(Color.RED));
                            return false;
                        } else {
                            return super.stopCellEditing();
                        }
                    }
                });
        categoryTable.setDefaultRenderer(Float.class, new FloatCellRenderer());

        // Popups are checked on both press and release because platforms report the popup trigger
        // on different events. Each handler first selects the row under the pointer so the menu
        // acts on the highlighted row.
        categoryTable.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                if (evt.isPopupTrigger()) {

                    java.awt.Point p = evt.getPoint();
                    // rowAtPoint returns -1 below the last row, and in that case no menu is shown.
                    int rowNumber = categoryTable.rowAtPoint(p);
                    ListSelectionModel model = categoryTable.getSelectionModel();
                    model.setSelectionInterval(rowNumber, rowNumber);
                    if (rowNumber > -1) {
                        if (popupMenu == null) {
                            popupMenu = new OfficialCategoryEditMenu();
                        }

                        // The id sits in model column 0, which is always hidden;
                        // convertRowIndexToModel keeps the lookup correct when the view is sorted.
                        String num = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(rowNumber), 0);
                        final int catid = Integer.parseInt(num);

                        popupMenu.setCatId(catid);
                        popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
                    }

                }
            }

            public void mouseReleased(MouseEvent evt) {
                if (evt.isPopupTrigger()) {
                    try {
                        java.awt.Point p = evt.getPoint();

                        int rowNumber = categoryTable.rowAtPoint(p);
                        ListSelectionModel model = categoryTable.getSelectionModel();
                        model.setSelectionInterval(rowNumber, rowNumber);
                        if (rowNumber > -1) {
                            if (popupMenu == null) {
                                popupMenu = new OfficialCategoryEditMenu();
                            }

                            // Same lookup as on press; a non-numeric id is swallowed by the catch
                            // below and no menu is shown.
                            String num = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(rowNumber), 0);
                            final int catid = Integer.parseInt(num);

                            popupMenu.setCatId(catid);
                            popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
                        }

                    } catch (NumberFormatException e) {
                    }
                }
            }

            // A double-click opens the accreditation report for the selected row's category.
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {

                    openCategory(evt);
                }
            }
        });
        categoryTable.setHorizontalScrollEnabled(false);
        categoryTable.setRolloverEnabled(true);
        categoryTable.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
        categoryTable.setColumnControlVisible(true);

        UiHelper.wrapColumnControl(categoryTable);

        // Column 4, the total limit, is hidden in these MainFrame modes. Column 0 is always hidden
        // but keeps the id in the model for the lookups above.
        if (MainFrame.getInstance().isLeagueLogo() || MainFrame.getInstance().isJudgeRole() || MainFrame.getInstance().isBrandedNone()) {
            categoryTable.getColumnExt(4).setVisible(false);
        }
        categoryTable.getColumnExt(0).setVisible(false);
    }

    /**
     * Reads the selected row's id through its model index, loads the category from
     * OfficialCategoryDao and passes its description to the report; with no selection nothing
     * happens.
     */
    private void openCategory(MouseEvent evt) {
        try {
            if (categoryTable.getSelectedRow() > -1) {
                String num = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 0);
                final int catid = Integer.parseInt(num);
                EntryType cat = OfficialCategoryDao.findOfficialCategory(catid);
                ReportLauncher.showOfficialAccreditation(cat.getDescription(), 10, 1);
            }

        } catch (NumberFormatException e) {
        }
    }

    /**
     * Builds the listener that saves edits, then attaches it through onLoadStart.
     */
    private void createTableListener() {
        tableListener = new TableModelListener() {
            public void tableChanged(TableModelEvent event) {
                try {
                    final int colnum = event.getColumn();
                    final int rownum = event.getFirstRow();
                    // Only changes to limit, total limit or fee are saved; inserts and full-table
                    // refreshes report other column values and are ignored.
                    if (colnum == 3 || colnum == 4 || colnum == 5) {
                        try {

                            // The three editable values are read together and saved as one
                            // EntryType, so editing one cell rewrites limit, total limit and fee
                            // for that category.
                            String limittotal = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 4);
                            String limit = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 3);
                            String num = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 0);
                            // A limit that fails checkInteger is stored as 0, so the
                            // Integer.parseInt calls below always receive a number.
                            boolean isvalidlimit = InputValidator.checkInteger(limit);
                            if (!isvalidlimit) {
                                limit = "0";
                            }

                            boolean isvalidlimittotal = InputValidator.checkInteger(limittotal);
                            if (!isvalidlimittotal) {
                                limittotal = "0";
                            }

                            // Fee falls back to 0 when the cell cannot be parsed; toString accepts
                            // whatever object the cell holds.
                            float startgeld = 0;
                            try {
                                String startfee = tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 5).toString();
                                startgeld = Float.parseFloat(startfee);
                            } catch (Exception e) {
                            }
                            EntryType cat = new EntryType();
                            cat.setId(Integer.parseInt(num));
                            cat.setMaxEntries(Integer.parseInt(limit));
                            cat.setFee(startgeld);
                            cat.setMaxEntriesTotal(Integer.parseInt(limittotal));
                            OfficialCategoryDao.updateEventCategory(cat);

                            // Writing 0 back fires another change event for column 3 or 4, so the
                            // listener runs again and saves the values that are now valid.
                            if (!isvalidlimit) {
                                tableModel.setValueAt(new String("0"), rownum, 3);
                            }

                            if (!isvalidlimittotal) {
                                tableModel.setValueAt(new String("0"), rownum, 4);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure, including a rejected update, is printed and shown with
                            // the category-in-use error message.
                            new MessageDialog(Translator.translate("general.delete.data.error.used.category.event"));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        onLoadStart();
    }

    /**
     * Because the listener is attached here and detached in onLoadComplete, edit saving is off
     * from the start of each reload until onLoadStart is called again.
     */
    @Override
    public void onLoadStart() {
        categoryTable.getModel().addTableModelListener(tableListener);

    }

    @Override
    public void onLoadComplete() {
        categoryTable.getModel().removeTableModelListener(tableListener);

    }

    public void packColumns() {
        categoryTable.packAll();
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        final String cmd = event.getActionCommand();
        // Refresh clears the search text and reloads the unfiltered base query with a fresh count.
        if (cmd.equals(Translator.translate("system.actualize")) || source.equals(refreshButton)) {
            searchField.setText("");
            resetAndReload();

        }
        if (source.equals(searchButton)) {

            // Empty search text is refused. Otherwise the filter is built on a fresh copy of
            // baseQuery, so a new search replaces the previous one, and totalRows 0 forces a
            // recount.
            if (searchField.getText().trim().equals("")) {
                new MessageDialog(Translator.translate("main.error.insert.text"));
            } else {

                resetQuery();

                totalRows = 0;
                currentQuery = buildFilterQuery(currentQuery);
                reload();

            }
        }
        // The event-wide limit is checked the same way as the table limits: invalid text becomes
        // 0, is shown in the field and is saved.
        if (source.equals(limitSaveButton)) {
            String limit = limitField.getText().trim();
            boolean isvalidlimit = InputValidator.checkInteger(limit);
            if (!isvalidlimit) {
                limit = "0";
                limitField.setText(limit);
            }

            EventRepository.saveOfficialLimit(limit);
        }

        // CSV export: the dialog receives this panel, and onStatus writes the file for a given
        // name.
        if (source.equals(saveButton)) {
            FileOpenDialog send = new FileOpenDialog(this);
            send.setVisible(true);

        }

    }

    /**
     * Runs a search as if the user had typed it. doClick calls actionPerformed on this thread, so
     * the filtered reload has started before this method returns.
     */
    public void searchCategory(String catid) {
        try {

            searchField.setText(catid);
            searchButton.doClick();

        } catch (Exception e) {
        }
    }

    /**
     * Order matters: the sort is reset and the edit listener detached before the worker starts
     * adding rows, and the count is fetched first so that showFoundCount and the worker receive
     * the total. Exceptions from the count or the worker are swallowed, which leaves the previous
     * totals in place.
     */
    private void reload() {

        resetSort();
        onLoadComplete();
        startProgress();
        try {
            officialCounts = OfficialDao.getCategoryCounts();
            // The count is cached: after a search or refresh totalRows is 0 and the rows are
            // counted again, while a reload with the query unchanged reuses the old total.
            if (totalRows == 0) {
                totalRows = DatabaseManager.queryInt(buildCountQuery(currentQuery));
                showFoundCount(0);
            }

        } catch (Exception e2) {
        }

        try {
            // Any earlier load still running is told to stop so that two workers do not fill the
            // same model.
            if (loader != null) {
                loader.setStopped(true);
            }

        } catch (Exception e) {
        }

        loader = new TableQueryWorker(columnNames, currentQuery, this, totalRows, officialCounts, statusLabel);
        try {
            loader.execute();

        } catch (Exception e) {
        }
        // The status labels and the official limit refresh alongside the table load.
        loadStatusAsync();
    }

    @Override
    public void clearRows() {
        try {
            // Clearing the data vector directly sends no event, so fireTableDataChanged tells the
            // table that its rows are gone.
            tableModel.getDataVector().removeAllElements();
            tableModel.fireTableDataChanged();
            categoryTable.repaint();
        } catch (Exception e) {
        }

    }

    @Override
    public void addRow(String[] row) {
        try {
            tableModel.addRow(row);
        } catch (Exception e) {
        }

    }

    @Override
    public void refreshTable() {
        try {
            categoryTable.repaint();
        } catch (Exception e) {
        }
    }

    @Override
    public void showFoundCount(int count) {

        if (count == 1) {
            countLabel.setText(count + " / " + totalRows + " " + Translator.translate("query.found.data.one"));
        } else {
            countLabel.setText(count + " / " + totalRows + " " + Translator.translate("query.found.data.more"));
        }
        countLabel.repaint();

    }

    @Override
    public void setProgress(int value) {
        progressBar.setValue(value);
    }

    @Override
    public void stopProgress() {
        // The bar stops its indeterminate animation; setProgress then shows a definite value.
        progressBar.setIndeterminate(false);
    }

    @Override
    public void startProgress() {
        progressBar.setIndeterminate(true);
    }

    /**
     * Stops the running worker, if there is one; rows already added stay in the table.
     */
    public void cancelLoading() {
        if (loader != null) {
            loader.setStopped(true);
        }

    }

    /**
     * Writes the table as semicolon-separated text: one header line, then one line per row, with a
     * semicolon after every value. It reads through the view, so hidden columns are left out and
     * rows follow the current sort. Values are written as their string form without quoting, and
     * errors are only printed.
     */
    @Override
    public void onStatus(String fileName) {
        try {
            TextFileWriter writer = new TextFileWriter(fileName);
            String ueber = "";
            for (int i = 0; i < categoryTable.getColumnCount(); i++) {
                ueber = ueber + categoryTable.getColumn(i).getHeaderValue() + ";";
            }
            writer.writeLine(ueber);
            String datText = "";
            for (int j = 0; j < categoryTable.getRowCount(); j++) {
                datText = "";
                for (int i = 0; i < categoryTable.getColumnCount(); i++) {
                    datText = datText + categoryTable.getValueAt(j, i) + ";";
                }
                writer.writeLine(datText);

            }

            writer.close();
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

    private void resetQuery() {

        currentQuery = baseQuery + " ";
        // Setting totalRows to 0 makes the next reload count the rows again for the reset query.
        totalRows = 0;
    }

    private void resetAndReload() {
        resetQuery();
        reload();
    }

    /**
     * Escapes single quotes by doubling them, then looks up the column and operator from the combo
     * indexes and inserts a condition into the given query. Empty search text shows a message and
     * returns the query unchanged.
     */
    private String buildFilterQuery(String query) {

        // quotes are doubled so the search text stays inside the SQL literal
        String searchText = searchField.getText().trim().replace("'", "''");
        String searchColumn = searchColumns[searchColumnCombo.getSelectedIndex()];
        String operator = comparisonOperators[operatorCombo.getSelectedIndex()];
        String newStmt = "";
        String tail = "";
        // build query 
        if (searchText.equals("")) {
            new MessageDialog(Translator.translate("main.error.insert.text"));
        } else {

            // When a WHERE is present, the condition goes right after it and is joined to the
            // existing conditions with AND. For example, searching Judge on the base query gives
            // ... WHERE a.bezeichnung like '%Judge%' AND  k.vernr = ...
            if (query.indexOf("WHERE") > -1) {

                int lastWhere = 0;
                // After each insertion lastWhere moves to just before the old tail, so the next
                // search skips the inserted text and can only find a later WHERE from the original
                // query. With the single WHERE in baseQuery the loop runs once.
                while (query.indexOf("WHERE", lastWhere + 1) > -1) {

                    lastWhere = query.indexOf("WHERE", lastWhere + 1);
                    if (operator.equals("like")) {

                        newStmt = query.substring(0, query.indexOf("WHERE", lastWhere) + "WHERE".length());
                        tail = query.substring(query.indexOf("WHERE", lastWhere) + "WHERE".length(), query.length());
                        query = newStmt + " " + searchColumn + " " + operator + " '%" + searchText + "%' AND " + tail;

                    } else {

                        newStmt = query.substring(0, query.indexOf("WHERE", lastWhere) + "WHERE".length());
                        tail = query.substring(query.indexOf("WHERE", lastWhere) + "WHERE".length(), query.length());
                        query = newStmt + " " + searchColumn + " " + operator + " '" + searchText + "' AND " + tail;
                    }
                    lastWhere = query.length() - tail.length() - 1;

                }

            } else {

                // Without a WHERE, a new WHERE clause goes in front of ORDER, so this branch
                // expects the query to contain ORDER.
                if (operator.equals("like")) {

                    newStmt = query.substring(0, query.indexOf("ORDER"));
                    newStmt = newStmt + " WHERE " + searchColumn + " " + operator + "'%" + searchText + "%' " + query.substring(query.indexOf("ORDER"), query.length());
                } else {

                    newStmt = query.substring(0, query.indexOf("ORDER"));
                    newStmt = newStmt + " WHERE " + searchColumn + " " + operator + "'" + searchText + "' " + query.substring(query.indexOf("ORDER"), query.length());
                }
                query = newStmt;
            }

        }
        return query;
    }

    @Override
    public void onLoadError() {

    }

    /**
     * Clears any sort the user applied, so rows loaded by the worker appear in the query's name
     * order.
     */
    @Override
    public void resetSort() {
        try {
            categoryTable.resetSortOrder();
        } catch (Exception e) {
        }
    }

    @Override
    public void notifyDataChanged() {
        tableModel.fireTableDataChanged();

    }

    /**
     * Runs the status lookups on a SwingWorker background thread. It sets the status text, counts
     * officials without a category for withoutCategoryLabel, and puts the stored event limit into
     * limitField. done does nothing, and every exception is swallowed.
     */
    private void loadStatusAsync() {
        try {
            SwingWorker worker = new SwingWorker() {

                protected String loadStatus() {

                    statusLabel.setText(Translator.translate("draw.updateing.status.message"));

                    int count = OfficialDao.findUncategorizedEntryId();

                    withoutCategoryLabel.setText(Translator.translate("official.registration.without.category") + ": "
                            + count);
                    String limitnext = EventRepository.getOfficialLimit();

                    limitField.setText(limitnext);

                    return "";
                }

                @Override
                protected void done() {

                }

                @Override
                protected Object doInBackground() throws Exception {
                    return loadStatus();
                }

            };
            worker.execute();
        } catch (Exception e1) {
        }
    }

}
