/*
 * Shows the currencies of the current event with their exchange rates and saves each edit of a
 * currency code or rate straight to the database. One query joins the event's main currency, fixed
 * at rate 1.0 and marked main, with all extra rates of the event, and a TableLoader fills the
 * model through the ResultListener callbacks. Mouse presses and selection changes record the
 * picked row's code, rate and main flag, and these values decide whether the row may be edited and
 * which stored row an update or delete targets. A TableModelListener does the saving, and it is
 * detached before each load so that rows arriving from the loader are not written back. Column 0
 * is edited with a combo box of the known currency names, and column 1 with a two-decimal number
 * editor that rejects text with trailing characters.
 */
package org.belrerio.set.I.b.f.currency;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;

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
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.text.NumberFormatter;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.db.category.CurrencyDao;
import org.belrerio.set.worker.TableLoader;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.category.CurrencyFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.swing.extensions.renderers.FloatCellRenderer;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.ExchangeRateValidator;
import org.belrerio.set.ui3.UiHelper;

/**
 * Das Standard-Panel zum Pflegen der Wechselkurse und Währungen.
 */
@SuppressWarnings("deprecation")
public class CurrencyPanel extends JPanel  implements ActionListener, ResultListener {

	private static final long serialVersionUID = 258053169959715900L;
	JButton refreshButton = new JButton();
	JButton newButton = new JButton();
	JButton deleteButton = new JButton();
	JPanel toolBar = new JPanel();
	JPanel tablePanel = new JPanel();
	JPanel footerPanel = new JPanel();
	JPanel headerPanel = new JPanel();
	JXTable table;
	Font dialogFont = new java.awt.Font("Dialog", 1, 12);
	String[] columnNames;
	String eventName;
	int rowCount;
	String[] headers;
	private JLabel statusLabel = new JLabel("");
	private TableLoader loader;
	private DefaultTableModel tableModel;
	/**
	 * Created in createListener; it is attached and detached through onLoadStart and
	 * onLoadComplete, so it reacts only while no load is filling the model.
	 */
	private TableModelListener tableListener;
	private String query;
	/**
	 * Code of the last picked row, passed to the DAO as the stored code to update or delete; it is
	 * the empty string until a row is picked or after capturing fails.
	 */
	private String selectedCode = "";
	private Object selectedRate;
	/**
	 * True while the picked row is the main currency; while true, no cell of any row reports
	 * itself editable.
	 */
	private boolean readOnly = false;
	private boolean initLoading;
	private JScrollPane scrollPane;

	/**
	 * Erzeugt das Panel mit den Wechselkursen
	 * 
	 * @param initloading
	 *            true, wenn die Tabelle automatisch geladen werden soll.
	 */
	public CurrencyPanel(boolean initloading) {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		eventName = EventData.getInstance().getDesignation();
		initLoading = initloading;

		// The first part yields a single row for the event's own currency with rate '1.0' and
		// ismain 'true'; the second yields a row with ismain 'false' for each entry of
		// veranstaltung_exchangerate of the event. An event in one currency with two extra rates
		// therefore shows three rows.
		query = "SELECT w.bezeichnung, '1.0' as rate, 'true' as ismain " +
				" FROM veranstaltung v, waehrung w" +
				" WHERE v.vernr = " + EventData.getInstance().getNumber() + " AND v.waehrung = w.id" +
				" UNION " +
				"SELECT w.bezeichnung, ve.rate as rate, 'false' as ismain" +
				" FROM veranstaltung v, waehrung w, veranstaltung_exchangerate ve" +
				" WHERE v.vernr = " + EventData.getInstance().getNumber() + " AND ve.vernr = v.vernr" +
				" AND ve.wid = w.id ";

		// The column order code, rate, main flag is relied on by the model classes, the editors
		// and every getValueAt index used below.
		columnNames = new String[] { Translator.translate("wkf.currencypanel.code").toUpperCase(),
				Translator.translate("wkf.currencypanel.value").toUpperCase(),
				Translator.translate("wkf.currencypanel.ismain").toUpperCase() };

		createTable();

		refreshButton.addActionListener(this);
		refreshButton.setIcon(new ImageIcon("images/Re1.gif"));
		newButton.addActionListener(this);
		newButton.setIcon(new ImageIcon("images/People_000.gif"));
		deleteButton.addActionListener(this);
		deleteButton.setIcon(new ImageIcon("images/People_002.gif"));

		packColumns();
		// Must follow createTable, because the listener reads the table and is attached to the
		// model built there.
		createListener();

		toolBar.setLayout(new BoxLayout(toolBar, BoxLayout.X_AXIS));
		toolBar.add(Box.createRigidArea(new Dimension(10, 0)));
		toolBar.add(refreshButton);
		toolBar.add(Box.createRigidArea(new Dimension(10, 0)));
		toolBar.add(newButton);
		toolBar.add(Box.createRigidArea(new Dimension(10, 0)));
		toolBar.add(deleteButton);
		
		toolBar.add(Box.createHorizontalGlue());

		statusLabel.setFont(new java.awt.Font("Dialog", 1, 10));
		statusLabel.setAlignmentX(1f);
		toolBar.add(Box.createRigidArea(new Dimension(5, 0)));
		toolBar.add(statusLabel);
		toolBar.add(Box.createRigidArea(new Dimension(5, 0)));
		toolBar.add(Box.createRigidArea(new Dimension(10, 0)));

		tablePanel.setLayout(new GridLayout(1, 1));
		scrollPane=new JScrollPane(table);
		tablePanel.add(scrollPane);

		add(toolBar);
		add(tablePanel);

		if (initLoading) {
			startLoading();
		}

		SwingUtilities.updateComponentTreeUI(table);
		ResourceManager2.getInstance().closeAll();
	}

	/**
	 * Erzeugt die Tabelle mit den Wechselkursen
	 */
	private void createTable() {
		table = new JXTable();

		tableModel = new DefaultTableModel(new String[][] {}, columnNames)
		{
			private static final long serialVersionUID = 1L;
			// Float makes the table use the number editor and FloatCellRenderer for column 1, and
			// Boolean matches the cast applied to column 2 in captureRow.
			Class[] columnClasses = { String.class, Float.class, Boolean.class };
			// The main flag column can never be edited; code and rate can be edited unless
			// readOnly is set.
			boolean editable[] = new boolean[] { true, true, false };

			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				// readOnly is set on every mouse press and selection change from the ismain column, so the main
				// currency row cannot be edited.
				if (readOnly == true) {
					return false;
				}
				return editable[columnIndex];
			}
		};

		table.setModel(tableModel);
		table.setTableHeader(new JTableHeader(table.getColumnModel()) {
			private static final long serialVersionUID = -5968659436983895520L;

			@Override
			public String getToolTipText(MouseEvent e) {
				java.awt.Point p = e.getPoint();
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

					private static final long serialVersionUID = -5574132050979420337L;

					@Override
					public void install(JFormattedTextField ftf) {

						// Clamps the caret into the current text before the formatter is
						// installed: a caret at 7 in a text of length 4 is moved to 4, and a
						// negative one to 0.
						final int pos = ftf.getCaretPosition();

						ftf.setCaretPosition(Math.max(0, Math.min(ftf.getText().length(), pos)));

						super.install(ftf);

					}

				});

		// The editor for every Float column, which here means column 1.
		table.setDefaultEditor(Float.class, new DefaultCellEditor(ftf) {
			private static final long serialVersionUID = -5133574715866934937L;
			{

				JFormattedTextField ftf = (JFormattedTextField) editorComponent;

				ftf.setHorizontalAlignment(SwingConstants.TRAILING);

				// Enter no longer stops editing directly; it goes through the field's accept
				// action below, which forwards to the delegate and so to the checks in
				// stopCellEditing.
				ftf.removeActionListener(delegate);
				ftf.getActionMap().put("notify-field-accept", new AbstractAction() {
					private static final long serialVersionUID = -8236186410426529078L;

					@Override
					public void actionPerformed(ActionEvent e) {
						delegate.actionPerformed(e);
					}
				});
			}

			@Override
			public Component getTableCellEditorComponent(

					JTable table, Object value, boolean isSelected, int row,
					int column)

			{

				// Resets the border to black, so a red border left from a rejected entry does not
				// carry over to the next edit.
				editorComponent.setBorder(new LineBorder(Color.BLACK));

				super.getTableCellEditorComponent(table, value, isSelected,
						row, column);

				// Numbers are loaded into the field as Float with the caret at the end; any other
				// value is left as the delegate set it.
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

				Object value = ((JFormattedTextField) editorComponent)

						.getValue();


				// The formatter may return a Long or a Double, for example a Long 2 for the text
				// "2", so the value is converted to Float 2.0 to match the column class.
				return new Float(((Number) value).floatValue());

			}

			@Override
			public boolean stopCellEditing() {

				JFormattedTextField ftf = (JFormattedTextField) editorComponent;

				boolean formatCorrect = true;

				try {

					// commitEdit parses the text into the field's value; a ParseException means
					// the text is not a number at all.
					ftf.commitEdit();

				} catch (ParseException ex) {

					formatCorrect = false;

				}

				if (formatCorrect) {

					// Ensure the text field string doesn't contain trailing
					// garbage.
					// E.g. entering "25x" into the text field will result in
					// 25.0

					// (because of double parsing), but "25x" should be marked
					// as

					// an error entry.

					ParsePosition pos = new ParsePosition(0);

					JFormattedTextField.AbstractFormatter formatter = ftf.getFormatter();

					Format fmt = ((NumberFormatter) formatter).getFormat();

					fmt.parseObject(ftf.getText(), pos);

					// The parse position stops at the first character that is not part of the
					// number, so the edit is accepted only when the whole text was consumed.
					formatCorrect = (pos.getIndex() == ftf.getText().length());

				}

				if (formatCorrect) {

					return super.stopCellEditing();

				} else {

					// Returning false keeps the editor open, with the red border marking the entry
					// as rejected.
					editorComponent.setBorder(new LineBorder(Color.RED));

					return false;

				}

			}

		});

		table.setDefaultRenderer(Float.class, new FloatCellRenderer());
		table.setHorizontalScrollEnabled(false);
		table.setRolloverEnabled(true);
		table.addHighlighter(
				new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
		table.setColumnControlVisible(true);
		UiHelper.wrapColumnControl(table);
		// Column 0 gets the currency combo box; its entries are read once, when the table is
		// built.
		setCurrencyEditor(0);

		table.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mousePressed(java.awt.event.MouseEvent evt) {
				final java.awt.Point p = evt.getPoint();

				int rowNumber = table.rowAtPoint(p);
				if (rowNumber > -1) {
					ListSelectionModel model = table.getSelectionModel();
					// Selecting the row here and capturing it right away records its values before
					// an edit can start on this press.
					model.setSelectionInterval(rowNumber, rowNumber);
					captureRow(rowNumber);
				}
			}
		});

		// Covers selection changes that come without a mouse press, such as moving with the
		// keyboard.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent evt) {
				int rowNumber = table.getSelectedRow();
				if (rowNumber > -1) {
					captureRow(rowNumber);
				}
			}
		});

	}

	private void captureRow(int rowNumber) {
		try {
			// These values are captured on mouse press and on every selection change,
			// before an edit starts.
			// selectedCode keeps the old code that saveExchangeRate needs to find the
			// stored row.
			readOnly = (Boolean) tableModel.getValueAt(
					table.convertRowIndexToModel(rowNumber), 2);
			selectedRate = tableModel.getValueAt(
					table.convertRowIndexToModel(rowNumber), 1);
			selectedCode = (String) tableModel.getValueAt(
					table.convertRowIndexToModel(rowNumber), 0);
		} catch (final Exception e) {
			// readOnly is assigned first, so it keeps the value it had when the failure happens
			// before or at its own cast.
			e.printStackTrace();
			selectedCode = "";
			selectedRate = null;
		}
	}

	/**
	 * Initialisiert den CellEditor für die Währungsauswahl anhand der
	 * Währungsdatenbank.
	 * 
	 * @param colindex
	 *            Spaltennummer der Währungs-Spalte
	 */
	@SuppressWarnings("unchecked")
	private void setCurrencyEditor(int colindex) {
		JComboBox comboBox = new javax.swing.JComboBox();
		Object[] waehrungen = CurrencyDao.getCurrencyNames().toArray();
		for (int i = 0; i < waehrungen.length; i++) {	
			comboBox.addItem((String) waehrungen[i]);			
		}
		// Each currency name read from CurrencyDao becomes one entry of the combo box editor.
		table.getColumnModel().getColumn(colindex).setCellEditor(new DefaultCellEditor(comboBox));
	}

	private void createListener() {
		tableListener = new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent e) {

				try {

					// Inserts and fireTableDataChanged report ALL_COLUMNS, which is neither 0 nor
					// 1, so only single cell updates lead to a save.
					int colnum = e.getColumn();
					e.getFirstRow();

					if (colnum == 0) {

						String curbez = (String) tableModel.getValueAt(
								table.convertRowIndexToModel(table.getSelectedRow()), 0);

						// Picking the same code again changes nothing stored, so no save is made.
						if (!curbez.equals(selectedCode)) {

							// The new code is saved only when the event has no rate for it yet;
							// the save sends the new code, the row's current rate and, through
							// saveExchangeRate, the old code in selectedCode.
							if (ExchangeRateValidator.isExchangeRateFree(EventData.getInstance().getNumber(), curbez)) {
								Float exchangeRate = (Float) tableModel.getValueAt(
										table.convertRowIndexToModel(table.getSelectedRow()), 1);
								saveExchangeRate(curbez, exchangeRate);

							} else {
								new MessageDialog(Translator.translate("wkf.currencypanel.error.duplicate"));
								// Reloading replaces the rejected code in the table with the
								// stored values.
								refresh();
							}
						}

					}

					// A rate edit saves the row's current code together with the new rate.
					if (colnum == 1) {

						String curbez = (String) tableModel.getValueAt(
								table.convertRowIndexToModel(table.getSelectedRow()), 0);
						Float exchangeRate = (Float) tableModel.getValueAt(
								table.convertRowIndexToModel(table.getSelectedRow()), 1);

						if (((Float) selectedRate).equals(exchangeRate)) {
							saveExchangeRate(curbez, exchangeRate);

						}

						if ((Float) selectedRate != exchangeRate) {
							saveExchangeRate(curbez, exchangeRate);
						}

					}

				} catch (Exception ex) {

					ex.printStackTrace();

				}

			}
		};

		// Attaches the listener as soon as it exists; startLoading detaches it again before a
		// load.
		onLoadStart();
	}

	public void saveExchangeRate(String curbez, float exchangeRate) {
		// Sends the event number, the code to store, the previously captured code and the rate, so
		// the DAO can find the stored entry even when the code itself was changed.
		CurrencyDao.updateExchangeRate(EventData.getInstance().getNumber(), curbez, selectedCode, exchangeRate);
	}

	@Override
	public void onLoadStart() {
		// Model events fired from here on trigger saves through tableListener.
		table.getModel().addTableModelListener(tableListener);
	}

	@Override
	public void onLoadComplete() {
		// Detaching stops model events from reaching tableListener, so table changes no longer
		// trigger saves.
		table.getModel().removeTableModelListener(tableListener);
	}

	/**
	 * Stellt die optimale Breite der Tabellenspalten ein.
	 */
	public void packColumns() {
		table.packAll();
	}

	@SuppressWarnings("null")
	@Override
	/**
	 * ActionListener für die Buttons der Werkzeugleiste
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		String cmd = e.getActionCommand();

		// A refresh is also triggered by any action whose command equals the translated refresh
		// text, not only by the refresh button.
		if (cmd.equals(Translator.translate("system.actualize")) || source.equals(refreshButton)) {
			refresh();

		} else if (source.equals(newButton)) {

			// The frame gets this panel as its table, and the panel reloads right after opening
			// it.
			CurrencyFrame mc = new CurrencyFrame();
			mc.setTable(this);
			refresh();

		} else if (source.equals(deleteButton)) {
			// This deletes the rate of the row picked by the last mouse press or selection change; with no selection,
			// selectedCode is the empty string.
			CurrencyDao.deleteExchangeRate(EventData.getInstance().getNumber(),selectedCode);
			refresh();

		}

	}

	/**
	 * Initialisiert den Tabellenlader und führt diesen asynchron aus.
	 */
	private void startLoading() {

		resetSort();
		// Detaches the save listener before the loader starts adding rows.
		onLoadComplete();
		loader = new TableLoader(columnNames, query, this, statusLabel);
		try {
			loader.execute();
		} catch (Exception e) {
		}
	}

	@Override
	public void clearRows() {
		try {
			// Removing the elements straight from the data vector fires no event; the following
			// fireTableDataChanged tells the table, and its ALL_COLUMNS column leads to no save.
			tableModel.getDataVector().removeAllElements();
			tableModel.fireTableDataChanged();
			table.repaint();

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
			table.repaint();
		} catch (Exception e) {
		}
	}

	/**
	 * Bricht den laufenden Ladeprozess ab.
	 */
	public void cancelLoading() {
		if (loader != null) {
			// Only sets a stop flag on the running loader; rows already added stay in the table.
			loader.setStopRequested(true);
		}

	}

	@Override
	public void setProgress(int value) {

	}

	@Override
	public void onStatus(String FILE_SAVE) {

	}

	@Override
	public void addObjectRow(Object[] row) {
		try {
			tableModel.addRow(row);
		} catch (Exception e) {
		}

	}

	/**
	 * Lädt die Tabelle neu
	 */
	public void refresh() {

		startLoading();

	}

	@Override
	public void startProgress() {

	}

	@Override
	public void stopProgress() {

	}

	@Override
	public void onLoadError() {

	}

	@Override
	public void resetSort() {
		try {
			table.resetSortOrder();
		} catch (Exception e) {
		}
	}

	@Override
	public void notifyDataChanged() {
		tableModel.fireTableDataChanged();
	}

	@Override
	public void showFoundCount(int count) {

	}

}
