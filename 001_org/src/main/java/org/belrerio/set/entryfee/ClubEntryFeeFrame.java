/*
 * Shows one row per club with its entry fee, discount, amount paid, balance, comment and change
 * count. Discount, paid, comment and changes can be edited, and each edit is written back through
 * EntryQueries. The constructor sizes the window and calls buildLayout, which loads the currency,
 * builds the column names and the table, then runs refreshAll. refreshAll reloads the rows, merges
 * stored payment data into them, totals them into the status line and keeps the user's sort order.
 * The shared rows vector feeds the table model, the totals, CSV export and the printed report.
 * Buttons and menu items all land in actionPerformed, which dispatches on the event source or the
 * translated action command.
 */
package org.belrerio.set.entryfee;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;
import javax.swing.text.NumberFormatter;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdom.Document;
import org.belrerio.set.db.category.CurrencyDao;
import org.belrerio.set.db.category.EntryQueries;
import org.belrerio.set.csv2.CsvExporter;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.export2.XmlReportBuilder;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.validation.InputValidator;

/**
 * Frame for club entryfee
 * 
 */
public class ClubEntryFeeFrame extends JFrame implements ActionListener {
  private static final long serialVersionUID = 7843457169929889679L;
  // Components
  JButton closeButton = new JButton(Translator.translate("system" + "." + "close2"));
  JButton printButton = new JButton(Translator.translate("save.as.print.as"));
  JButton refreshButton = new JButton(Translator.translate("system.actualize"));
  JButton detailsButton = new JButton(Translator.translate("entryfee.club.show.details"));
  JButton paypalButton = new JButton();
  JPanel topPanel = new JPanel();
  JPanel spacerPanel = new JPanel();
  JPanel bottomPanel = new JPanel();
  JPanel buttonPanel = new JPanel();
  JXTable clubTable;
  Vector<String> columnNames;
  String titleText, reportName;
  /**
   * Sums over all rows, rebuilt by computeTotals: totalFee from column 5, totalDiscount from
   * column 6 and totalPaid from column 7.
   */
  float totalFee, totalPaid, totalDiscount;
  /**
   * Sum of the change counts in column 10.
   */
  int totalChanges;
  /**
   * Built by buildSummaryText and used both as the status line and as the summary of the printed
   * report.
   */
  String summaryText, note;
  int selectedIndex;
  String currency;
  @SuppressWarnings("unused")
  ResultSet firstResultSet, secondResultSet, thirdResultSet, fourthResultSet, fifthResultSet, sixthResultSet,
      seventhResultSet, eighthResultSet, ninthResultSet;
  /**
   * Each row holds the entry list columns, ending with the fee, plus five values appended by
   * mergePaymentData, so indices 0 to 10 match columnNames.
   */
  Vector<Vector<Object>> rows;
  JLabel statusLabel;
  /**
   * Set once in buildLayout for the count label, so a later refresh does not change that label.
   */
  int resultCount;
  private DefaultTableModel tableModel;
  /**
   * The four maps are keyed by club number, filled by EntryQueries.loadClubFees in reloadData and
   * read by mergePaymentData.
   */
  private java.util.HashMap<Integer, Float> paidByClub = new java.util.HashMap<Integer, Float>();
  private java.util.HashMap<Integer, Float> discountByClub = new java.util.HashMap<Integer, Float>();
  private java.util.HashMap<Integer, String> commentByClub = new java.util.HashMap<Integer, String>();
  private java.util.HashMap<Integer, Integer> changesByClub = new java.util.HashMap<Integer, Integer>();
  /**
   * When not null, buildLayout selects and scrolls to the row whose column 1 equals this name.
   */
  private String clubName = null;
  private TableRowSorter<DefaultTableModel> rowSorter;
  /**
   * Sort keys saved by clearSorting and put back by restoreSorting, so a refresh keeps the user's
   * ordering.
   */
  private List sortKeys;

  /**
   * 
   * Constructor
   * 
   * @param Titel String Title text
   * @param Text String Report text
   * @param clubname String Clubname
   */
  public ClubEntryFeeFrame(String Titel, String Text, String clubname) {
    // The window title is the report text; the Titel argument is only stored in titleText.
    super(Text);
    titleText = Titel;
    resultCount = 0;
    totalFee = 0;
    reportName = Text;
    clubName = clubname;
    Dimension screenSize = ScreenUtils.getScreenSize2();
    // Centers a 1000x600 window; on a 1920x1080 screen this gives x = 460 and y = 240.
    setBounds((screenSize.width - 1000) / 2, (screenSize.height - 600) / 2, 1000, 600);
    Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
    MediaTracker mt = new MediaTracker(this);
    mt.addImage(img, 0);
    try {
      // Blocks until the icon image has loaded so setIconImage gets a complete image; an
      // interruption is ignored and the icon is set anyway.
      mt.waitForAll();
    } catch (InterruptedException e1) {
    }
    setIconImage(img);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
        setVisible(false);
        dispose();
      }
    });
    buildLayout();
  }

  /**
   * The order inside the try matters: the currency must be known before the column names, because
   * the sum header includes it, and the table must exist before refreshAll uses tableModel and
   * rowSorter. Any failure is only printed, and the layout is still assembled.
   */
  private void buildLayout() {
    setJMenuBar(buildMenuBar());
    statusLabel = new JLabel();
    Font font = new Font("Dialog", Font.BOLD, 12);
    statusLabel.setFont(font);
    topPanel.add(statusLabel);
    closeButton.addActionListener(this);
    printButton.addActionListener(this);
    printButton.setIcon(new ImageIcon("images/open.gif"));
    refreshButton.addActionListener(this);
    refreshButton.setIcon(new ImageIcon("images/Re1.gif"));
    detailsButton.addActionListener(this);
    detailsButton.setIcon(new ImageIcon("images/Outhouse.gif"));
    paypalButton.addActionListener(this);
    paypalButton.setIcon(new ImageIcon("images/paypal-logo.png"));
    try {
      loadCurrency();
      initColumnNames();
      buildTable();
      refreshAll();
    } catch (Exception e) {
      e.printStackTrace();
    }
    add(topPanel, BorderLayout.NORTH);
    add(new JScrollPane(clubTable), BorderLayout.CENTER);
    buttonPanel.add(detailsButton);
    buttonPanel.add(refreshButton);
    buttonPanel.add(printButton);
    buttonPanel.add(paypalButton);
    buttonPanel.add(closeButton);
    bottomPanel.setLayout(new GridLayout(2, 1));
    // rows is still null if reloading failed; the exception is swallowed and the count stays 0.
    try {
      resultCount = rows.size();
    } catch (Exception e) {
    }
    // A count of exactly one takes the singular text, and every other count, including 0, takes
    // the plural.
    if (resultCount == 1) {
      bottomPanel.add(new JLabel(resultCount + " " + Translator.translate("query.found.data.one")));
    } else {
      bottomPanel.add(new JLabel(resultCount + " " + Translator.translate("query.found.data.more")));
    }
    bottomPanel.add(buttonPanel);
    add(bottomPanel, BorderLayout.SOUTH);
    if (clubName != null) selectClub();
  } // Method buildLayout

  /**
   * Reads the totals left by computeTotals, so it must run after it. The balance is fee minus paid
   * minus discount: 500, 300 and 50 give 150.00. totalFee is appended without the two-decimal
   * format.
   */
  private void buildSummaryText() {
    summaryText =
        Translator.translate("report.startingfee.sumtext.club")
            + " " + currency + " " + totalFee 
            + " / " + Translator.translate("entryfee.clubs.amount.paid") + 
            ": " + currency + " " + AppConstants.FORMAT_TWO_DECIMALS.format(totalPaid) + 
            " / Discount: " + currency + " " + AppConstants.FORMAT_TWO_DECIMALS.format(totalDiscount) +
            " / " + Translator.translate("general.balance") + 
            ": " + currency + " " + AppConstants.FORMAT_TWO_DECIMALS.format((totalFee - totalPaid - totalDiscount)) +
            " / " + Translator.translate("entryfee.clubs.changes")
            + ": " + AppConstants.FORMAT_TWO_DECIMALS.format(totalChanges);
  } // Method buildSummaryText

  /**
   * Show status on status label
   * 
   */
  private void updateStatusLabel() {
    statusLabel.setText(summaryText);
    statusLabel.repaint();
  } // Method updateStatusLabel

  /**
   * Looks up the display name of the event's currency id; it is used in the summary text, the sum
   * column header and the PayPal link.
   */
  private void loadCurrency() {
    currency =
        CurrencyDao.findCurrencyById(EventData.getInstance().getCurrency()).getName();
  } // Method loadCurrency

  /**
   * Load column names
   * 
   */
  public void initColumnNames() {
    // Eleven headers; their order must match columnClasses, editableColumns and the fixed indices
    // used in computeTotals, handleCellEdit, setColumnWidths and actionPerformed.
    columnNames = new Vector<String>();
    columnNames.add(Translator.translate("maindata.number"));
    columnNames.add(Translator.translate("registration.regind.club"));
    columnNames.add(Translator.translate("general.nation2"));
    columnNames.add(Translator.translate("general.landesverband"));
    columnNames.add(Translator.translate("draw.point.coutnominations"));
    columnNames.add(Translator.translate("general.sum.euro") + " " + currency);
    columnNames.add("Discount");
    columnNames.add(Translator.translate("entryfee.clubs.amount.paid"));
    columnNames.add(Translator.translate("general.balance"));
    columnNames.add(Translator.translate("comment.title"));
    columnNames.add(Translator.translate("entryfee.clubs.changes"));
  } // Method initColumnNames

  /**
   * Create table and load table data
   * 
   */
  public void buildTable() {
    // rows may still be null on the first build; the real data is installed later by setDataVector
    // in reloadData.
    tableModel = new DefaultTableModel(rows, columnNames) {
      // Declaring columns 5 to 8 as Float makes the table use the Float editor and renderer set
      // below for them.
      Class[] columnClasses =
          new Class[] {String.class, String.class, String.class, String.class, Integer.class, Float.class, Float.class, Float.class, Float.class,
              String.class, Integer.class};
      // Which columns are editable?
      boolean[] editableColumns = new boolean[] {false, false, false, false, false, false, true, true, false, true, true};

      /*
       * (non-Javadoc)
       * 
       * @see javax.swing.table.DefaultTableModel#getColumnClass(int)
       */
      public Class getColumnClass(int columnIndex) {
        return columnClasses[columnIndex];
      }

      /*
       * (non-Javadoc)
       * 
       * @see javax.swing.table.DefaultTableModel#isCellEditable(int, int)
       */
      public boolean isCellEditable(int rowIndex, int columnIndex) {
        return editableColumns[columnIndex];
      }
    };
    clubTable = new JXTable(tableModel);
    clubTable.getTableHeader().setReorderingAllowed(false);
    clubTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    clubTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    // Fires on any model change. It saves the currently selected cell's row instead of the event's
    // row. Both indices are view indices and are read back through clubTable.getValueAt, so
    // sorting does not mix up rows.
    clubTable.getModel().addTableModelListener(new javax.swing.event.TableModelListener() {
      public void tableChanged(javax.swing.event.TableModelEvent arg0) {
        int colnum = clubTable.getSelectedColumn();
        int rownum = clubTable.getSelectedRow();
        if (colnum > -1 && rownum > -1) handleCellEdit(colnum, rownum);
      }
    });
    clubTable.setRolloverEnabled(true);
    clubTable.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
    // Editor field using the two-decimal format. Before the formatter installs its text, the caret
    // is clamped into the range 0 to text length, so setCaretPosition never gets an out-of-range
    // position.
    final JFormattedTextField ftf =
        new JFormattedTextField(new NumberFormatter(AppConstants.FORMAT_TWO_DECIMALS) {
          @Override
          public void install(JFormattedTextField ftf) {
            int pos = ftf.getCaretPosition();
            ftf.setCaretPosition(Math.max(0, Math.min(ftf.getText().length(), pos)));
            super.install(ftf);
          }
        });
    clubTable.setDefaultEditor(Float.class, new DefaultCellEditor(ftf) {
      {
        JFormattedTextField ftf = (JFormattedTextField) editorComponent;
        ftf.setHorizontalAlignment(SwingConstants.TRAILING);
        // The field's own action listener is removed and Enter (notify-field-accept) is bound
        // straight to the delegate. Enter therefore goes to stopCellEditing, where the commit and
        // validation below happen.
        ftf.removeActionListener(delegate);
        ftf.getActionMap().put("notify-field-accept", new AbstractAction() {

          public void actionPerformed(ActionEvent e) {
            delegate.actionPerformed(e);
          }
        });
      }

      @Override
      public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        editorComponent.setBorder(new LineBorder(Color.BLACK));
        super.getTableCellEditorComponent(table, value, isSelected, row, column);
        // The stored number is shown as a Float with the caret at the end, ready for appending or
        // deleting digits.
        if (value instanceof Number) {
          value = new Float(((Number) value).floatValue());
          JFormattedTextField ftf = (JFormattedTextField) editorComponent;
          ftf.setValue(value);
          ftf.setCaretPosition(ftf.getText().length());
        }
        return editorComponent;
      }

      @Override
      public Object getCellEditorValue() {
        // Reached only after stopCellEditing has committed a parsed value, so the field holds a
        // Number.
        Object value = ((JFormattedTextField) editorComponent).getValue();
        return new Float(((Number) value).floatValue());
      }

      @Override
      public boolean stopCellEditing() {
        JFormattedTextField ftf = (JFormattedTextField) editorComponent;
        boolean formatCorrect = true;

        // A commit failure marks the input bad. A successful commit is also checked by reparsing:
        // the whole text must be used up. For "12abc" the parse stops at index 2 of 5 and is
        // rejected.
        try {
          ftf.commitEdit();
        } catch (ParseException ex) {
          formatCorrect = false;
        }
        if (formatCorrect) {
          ParsePosition pos = new ParsePosition(0);
          JFormattedTextField.AbstractFormatter formatter = ftf.getFormatter();
          Format fmt = ((NumberFormatter) formatter).getFormat();
          fmt.parseObject(ftf.getText(), pos);
          formatCorrect = (pos.getIndex() == ftf.getText().length());
        }
        if (!formatCorrect) {
          // Returning false keeps the editor open with a red border until the input parses fully.
          editorComponent.setBorder(new LineBorder(Color.RED));
          return false;
        }
        return super.stopCellEditing();
      }
    });
    clubTable.setDefaultRenderer(Float.class, new org.belrerio.set.swing.extensions.renderers.FloatCellRenderer());
    // sorter and filter
    rowSorter = new TableRowSorter<DefaultTableModel>(tableModel);
    clubTable.setRowSorter(rowSorter);
  } // Method buildTable

  /**
   * Saves the current sort keys, then drops the filter and sorting so the data can be replaced in
   * model order; restoreSorting must follow.
   */
  private void clearSorting() {
    sortKeys = rowSorter.getSortKeys();
    rowSorter.setRowFilter(null);
    rowSorter.setSortKeys(null);
  } // Method clearSorting

  /**
   * Restore previous sorting order
   * 
   */
  public void restoreSorting() {
    rowSorter.setSortKeys(sortKeys);
  } // Method restoreSorting

  /**
   * Replaces all table data. The old vector is cleared, which throws on the first run while rows
   * is still null and is ignored. The maps are cleared before reloading so clubs removed from
   * storage leave no stale values. The merge must come before setDataVector so the model receives
   * the full 11-column rows.
   */
  public void reloadData() {
    try {
      rows.clear();
    } catch (Exception e) {
    }
    rows = EntryQueries.getEntryList();
    paidByClub.clear();
    discountByClub.clear();
    commentByClub.clear();
    changesByClub.clear();
    EntryQueries.loadClubFees(paidByClub, commentByClub, changesByClub, discountByClub);
    mergePaymentData();
    tableModel.setDataVector(rows, columnNames);
  } // Method reloadData

  /**
   * Adds up the columns through their string forms, so both Float and String values parse. Column
   * 10 must be an Integer. If any row fails, the loop stops and the totals hold only the rows
   * before it; with fees 100 and 200 and a bad second row, totalFee stays 100.
   */
  public void computeTotals() {
    totalFee = 0;
    totalPaid = 0;
    totalChanges = 0;
    totalDiscount = 0;
    try {
      for (int i = 0; i < rows.size(); i++) {
        totalDiscount += Float.parseFloat("" + rows.get(i).get(6));
        totalFee += Float.parseFloat("" + rows.get(i).get(5));
        totalPaid += Float.parseFloat("" + rows.get(i).get(7));
        totalChanges += (Integer) rows.get(i).get(10);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  } // Method computeTotals

  /**
   * Appends discount, paid, balance, comment and changes to every row. The club number comes from
   * column 0 and the fee from the row's last element, which must be a String at this point. Clubs
   * without stored data get 0, 0, the full fee as balance, an empty comment and 0. If the number
   * or fee does not parse, all five values are zeros or empty.
   */
  private void mergePaymentData() {
    for (int i = 0; i < rows.size(); i++) {
      try {
        int actvereinnr = Integer.parseInt(rows.get(i).get(0).toString());
        float fee = Float.parseFloat((String) rows.get(i).lastElement()); // this is at offset
        // totalstartfee
        if (paidByClub.containsKey(actvereinnr)) {
          rows.get(i).add(discountByClub.get(actvereinnr));
          rows.get(i).add(paidByClub.get(actvereinnr));
          // Here the balance is stored as a Float, as in the else branch.
          // For example, fee 100, paid 60 and discount 10 give 30.0.
          rows.get(i).add(
              new Float(calculateBalance(fee, paidByClub.get(actvereinnr),
                  discountByClub.get(actvereinnr))));
          rows.get(i).add(commentByClub.get(actvereinnr));
          rows.get(i).add(changesByClub.get(actvereinnr));
        } else {
          rows.get(i).add(new Float(0));
          rows.get(i).add(new Float(0));
          rows.get(i).add(new Float(fee));
          rows.get(i).add("");
          rows.get(i).add(0);
        }
      } catch (java.lang.NumberFormatException e) {
        rows.get(i).add(new Float(0));
        rows.get(i).add(new Float(0));
        rows.get(i).add(new Float(0));
        rows.get(i).add("");
        rows.get(i).add(0);
        e.printStackTrace();
      }
    }
  } // Method mergePaymentData

  /**
   * The balance goes negative when a club has paid too much: fee 50, paid 70 and discount 0 give
   * -20.
   */
  private float calculateBalance(float fee, float paid, float discount) {
    float balance = 0 + fee;
    try {
      balance = fee - paid - discount;
    } catch (Exception e) {
    }
    return balance;
  } // Method calculateBalance

  /**
   * Rereads all editable values of the given view row and saves them together, whichever cell
   * changed. If a cell cannot be cast, the inner catch keeps the defaults (0 or empty) for that
   * cell and later ones, and still saves.
   */
  private void handleCellEdit(int colum, int rownum) {
    try {
      int vereinnr = Integer.parseInt(clubTable.getValueAt(rownum, 0).toString());
      float amount = 0;
      String comment = "";
      int changes = 0;
      float discount = 0;
      try {
        discount = (Float) clubTable.getValueAt(rownum, 6);
        amount = (Float) clubTable.getValueAt(rownum, 7);
        comment = clubTable.getValueAt(rownum, 9).toString();
        changes = (Integer) clubTable.getValueAt(rownum, 10);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      // Saves only when InputValidator.checkQuotedTextSilent returns false for the comment with
      // the limit of 250.
      if (!InputValidator.checkQuotedTextSilent(comment, 250)) saveClubEntry(vereinnr, amount, comment, changes,
          discount);
    } catch (Exception e) {
      e.printStackTrace();
      new MessageDialog(Translator.translate("error.no.update"));
    }
  } // Method handleCellEdit

  /**
   * Replaces the stored record by deleting and then inserting, so each club keeps at most the one
   * record written here. A club number of 0 or less only shows an error.
   */
  private void saveClubEntry(int vereinnr, float amount, String comment, int changes, float discount) {
    if (vereinnr > 0) {
      EntryQueries.deleteClubFee(vereinnr);
      EntryQueries.insertClubFee(vereinnr, amount, comment, changes, discount);
    } else {
      new MessageDialog(Translator.translate("error.no.update"));
    }
  } // Method saveClubEntry

  /**
   * The checks are separate ifs, not else-ifs. Each action matches either its button as source or
   * its translated menu text as command; the close button instead matches its source, because its
   * label uses another key.
   */
  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();
    String cmd = event.getActionCommand();
    if (source.equals(closeButton) || cmd.equals(Translator.translate("system.close"))) {
      setVisible(false);
      dispose();
    }
    // Export CSV
    if (cmd.equals(Translator.translate("save.as.csv"))) {
      exportCsv();
    } // Print
    if (cmd.equals(Translator.translate("save.as.print.as")) || source.equals(printButton)) {
      printReport();
    } // Refresh table
    if (cmd.equals(Translator.translate("system.actualize")) || source.equals(refreshButton)) {
      refreshAll();
    } // Details
    if (source.equals(detailsButton)) {
      if (clubTable.getSelectedRowCount() > 0) {
        // Column 1 holds the club name; the selected view row is passed straight to getValueAt, so
        // it stays correct under sorting.
        String clubname = (String) clubTable.getValueAt(clubTable.getSelectedRow(), 1);
        org.belrerio.set.entryfee.report.EntryFeeReport.exportEntryFeeClubs(new String[] {clubname});
      } else {
        new MessageDialog(Translator.translate("error.no.data.select"));
      }
    } // PayPal payment
    if (source.equals(paypalButton)) {
      if (clubTable.getSelectedRowCount() > 0) {
        float amount = 0;
        try {
          // The amount comes from balance column 8, a Float, so toString is
          // parsed. On failure the amount stays 0.
          amount = new Float(clubTable.getValueAt(clubTable.getSelectedRow(), 8).toString());
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        // The panel starts from the balance amount; the total it finally returns is the amount
        // sent.
        org.belrerio.set.paypal.PayPalPanel pp = new org.belrerio.set.paypal.PayPalPanel(amount);
        int result =
            JOptionPane.showConfirmDialog(null, new JScrollPane(pp), "Paypal - "
                + clubTable.getValueAt(clubTable.getSelectedRow(), 1), JOptionPane.OK_CANCEL_OPTION);
        if (result == JOptionPane.OK_OPTION) {
          float payment = pp.calculateTotal();
          // A link is built only for a positive payment and a non-empty PayPal account setting;
          // otherwise a message is shown.
          if (payment > 0 && org.belrerio.set.W.settings.AppSettings.getSetPaypalAccount() != null && !org.belrerio.set.W.settings.AppSettings.getSetPaypalAccount().equals("")) {
            // The club number from column 0 goes into the payment link so the payment can be
            // matched to the club.
            String vereinnr = clubTable.getValueAt(clubTable.getSelectedRow(), 0).toString();
            String pplinktext =
                org.belrerio.set.paypal.PayPalUrlBuilder.buildPaymentUrl(org.belrerio.set.W.settings.AppSettings.getSetPaypalAccount(),
                    "" + payment, currency, vereinnr);
            System.out.println(pplinktext);
            // Opens the link in the default browser when the desktop supports it; any failure is
            // ignored after the link has been printed.
            if (Desktop.isDesktopSupported()) {
              try {
                Desktop.getDesktop().browse(new java.net.URI(pplinktext));
              } catch (Throwable e) {
              }
            }
          } else {
            new MessageDialog("Amount is 0 or Paypal account name is empty!");
          }
        }
      }
    }
  } // Method actionPerformed

  /**
   * Sorting is cleared before reloading and restored last. Totals are computed only after the rows
   * are merged, and the summary is built only from those totals.
   */
  private void refreshAll() {
    clearSorting();
    reloadData();
    setColumnWidths();
    computeTotals();
    buildSummaryText();
    updateStatusLabel();
    restoreSorting();
  } // Method refreshAll

  /**
   * Only the number, club name and comment columns get preferred widths; auto-resize spreads the
   * rest.
   */
  private void setColumnWidths() {
    TableColumn column = null;
    column = clubTable.getColumnModel().getColumn(0);
    column.setPreferredWidth(30);
    column = clubTable.getColumnModel().getColumn(1);
    column.setPreferredWidth(350);
    column = clubTable.getColumnModel().getColumn(9);
    column.setPreferredWidth(150);
  } // Method setColumnWidths

  /**
   * Uses the main frame's shared file chooser in directory mode. The path is written with forward
   * slashes, and the rows are exported in model order, not in the on-screen sort order.
   */
  public void exportCsv() {
    org.belrerio.set.main.MainFrame.getInstance().getFileChooser().setFileSelectionMode(
        JFileChooser.DIRECTORIES_ONLY);
    org.belrerio.set.main.MainFrame.getInstance().getFileChooser().setDialogTitle(
        Translator.translate("filechooser_save_to_directory"));
    org.belrerio.set.main.MainFrame.getInstance().getFileChooser().setDialogType(
        JFileChooser.SAVE_DIALOG);
    if (org.belrerio.set.main.MainFrame.getInstance().getFileChooser().showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
      CsvExporter.writeCsv(
          columnNames,
          rows,
          org.belrerio.set.main.MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace(
              '\\', '/'), reportName, false);
    }
  } // Method exportCsv

  /**
   * Writes rows and summaryText as a simple XML report, then opens the format dialog on the fixed
   * data and stylesheet files. An error is only printed.
   */
  public void printReport() {
    try {
      String reptext = "";
      reptext = Translator.translate("report.startingfee.clubs");
      Document document = XmlReportBuilder.createSimpleReport(rows, columnNames, reptext, summaryText);
      XmlReportBuilder.saveSimpleReport(document);
      new FormatOptionDialog("simpledata.xml", "simpledata_qf.xsl",
          2, reptext, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  } // Method printReport

  /**
   * Selects and scrolls to the first row whose club name equals clubName exactly; later duplicates
   * stay unselected.
   */
  private void selectClub() {
    clubTable.clearSelection();
    for (int i = 0; i < clubTable.getRowCount(); i++) {
      String clubname = (String) clubTable.getValueAt(i, 1);
      if (clubname.equals(clubName)) {
        clubTable.addRowSelectionInterval(i, i);
        clubTable.scrollRowToVisible(i);
        break;
      }
    }
  } // Method selectclub

  /** Method buildMenuBar */
  private JMenuBar buildMenuBar() {
    JMenuBar menubar = new JMenuBar();
    JMenu ret = new JMenu(Translator.translate("main.menu.file"));
    ret.setIcon(new ImageIcon("images/art4n.gif"));
    ret.setMnemonic('D');
    JMenuItem mi = new JMenuItem(Translator.translate("save.as.csv"), KeyEvent.VK_F1);
    mi.setIcon(new ImageIcon("images/save.gif"));
    mi.addActionListener(this);
    ret.add(mi);

    mi = new JMenuItem(Translator.translate("save.as.print.as"));
    mi.setIcon(new ImageIcon("images/open.gif"));
    mi.addActionListener(this);
    ret.add(mi);
    ret.addSeparator();
    mi = new JMenuItem(Translator.translate("system.close"), 'e');
    mi.addActionListener(this);
    ret.add(mi);
    menubar.add(ret);
    JMenu ret2 = new JMenu(Translator.translate("main.menu.edit"));
    ret2.setIcon(new ImageIcon("images/Write1b.gif"));
    ret2.setMnemonic('B');
    ret2.addSeparator();
    mi = new JMenuItem(Translator.translate("system.actualize"), 'a');
    mi.setIcon(new ImageIcon("images/Re1.gif"));
    mi.addActionListener(this);
    ret2.add(mi);
    menubar.add(ret2);
    return menubar;
  } // Method buildMenuBar
}
