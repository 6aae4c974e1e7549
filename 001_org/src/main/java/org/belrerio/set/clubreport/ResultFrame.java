/*
 * Shows the rows of an SQL query in a read-only table window that is filled in the background and
 * can be printed or saved as CSV. The constructor builds the menu, table and status bar, and wraps
 * the count statement in a COUNT(*) query. startLoading runs that count once, stops any previous
 * loader and starts a new ReportLoader on its own thread, passing this frame as its
 * ResultListener. The loader then calls back here to clear and add rows, move the progress bar and
 * update the found count. Buttons and menu items all share actionPerformed, which dispatches on
 * the source or the translated label text.
 */
package org.belrerio.set.clubreport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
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
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdom.Document;
import org.belrerio.set.clubreport.table.TableDataExtractor;
import org.belrerio.set.csv2.CsvExporter;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.worker.ReportLoader;
import org.belrerio.set.export2.SimpleDataReport;

/**
 * The frame listens to its own buttons and menu items, and it is also the ResultListener handed to
 * each loader, so loader callbacks update this frame's table, progress bar and count label
 * directly.
 */
public class ResultFrame extends JFrame implements ActionListener,
		ResultListener {

	private static final long serialVersionUID = 1L;

	JButton closeButton = new JButton(Translator.translate("system.close2"));

	JButton printButton = new JButton(Translator.translate("print.print"));

	JPanel topPanel = new JPanel();

	JPanel spacerPanel = new JPanel();

	JPanel bottomPanel = new JPanel();

	JPanel buttonPanel = new JPanel();

	JXTable table;

	JComboBox firstComboBox;

	JComboBox secondComboBox;

	JComboBox thirdComboBox;

	/**
	 * These column titles label the table model, head the CSV file and the printed report, and are
	 * passed to every loader.
	 */
	String columnHeads[];

	/**
	 * header is used as the window title, as the key for the selection mode, as the report title
	 * and as a loader argument.
	 */
	String header;
	
	String windowTitle; 

	String statement;
	/**
	 * countStatement holds the wrapped count query built by buildCountQuery, not the raw statement
	 * given to the constructor.
	 */
	String countStatement;
	
	int rowLimit;
	
	private ResultSet resultSet;

	String dataRows[][];

	org.belrerio.set.model2.CategoryInfo dataSource;

	org.belrerio.set.model2.Athlete settings;

	org.belrerio.set.model2.Club config;

	Font dialogFont = new Font("Dialog", Font.BOLD, 12);

	private DefaultTableModel tableModel;
	
	private JProgressBar progressBar = new JProgressBar();
	private org.belrerio.set.worker.ReportLoader queryWorker;
	private JLabel countLabel = new JLabel("");
	private JLabel infoLabel = new JLabel("");

	/**
	 * Cached row total from the count query. Zero means it is not known yet, so the count is
	 * queried again on the next load.
	 */
	private int totalCount = 0;

	public ResultFrame(String header, String header2, String stmt, String colheads[], 
			String stmtcount, boolean initloading)
	{
		super(header);

		this.columnHeads = colheads;
		this.statement = stmt;
		this.header = header;
		this.windowTitle = header; 
		this.countStatement = buildCountQuery(stmtcount);
		
		Dimension screenSize = org.belrerio.set.utils.ScreenUtils
				.getScreenSize2();
		// Centres a fixed 1000x750 window. On a 1920x1080 screen this gives x = (1920-1000)/2 =
		// 460 and y = (1080-750)/2 = 165.
		setBounds((screenSize.width - 1000) / 2, (screenSize.height - 750) / 2,
				1000, 750);

		Image img = getToolkit().getImage(
				Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);

		try {
			// Blocks until the icon image has loaded so setIconImage gets a complete image. An
			// interrupt is ignored and setup carries on.
			mt.waitForAll();
		} catch (InterruptedException e) {
		}

		setIconImage(img);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				setVisible(false);
				dispose();
			}
		});

		setJMenuBar(createMenuBar());

		closeButton.addActionListener(this);
		printButton.addActionListener(this);

		Container cp = getContentPane();

		// TABLE
		initTable();
		initPanels();

		JLabel lgesamt = new JLabel();
		Font font = new Font("Dialog", Font.BOLD, 12);
		lgesamt.setFont(font);
		lgesamt.setText(header2);
		topPanel.add(lgesamt);

		cp.add(topPanel, BorderLayout.NORTH);
		cp.add(new JScrollPane(table), BorderLayout.CENTER);

		buttonPanel.add(closeButton);
		this.bottomPanel.setFont(font);
		this.bottomPanel.setLayout(new GridLayout(1, 2));
		
		// Shows "0 / 0" before any load, because totalCount is still zero at this point.
		showFoundCount(0);
		JPanel panel3 = new JPanel();
		panel3.add(infoLabel);
		progressBar.setStringPainted(true);
		panel3.add(progressBar);
		panel3.add(countLabel);
		this.bottomPanel.add(panel3);
		this.bottomPanel.add(buttonPanel);
		cp.add(this.bottomPanel, BorderLayout.SOUTH);

		// When initloading is false, the table stays empty until the refresh menu item calls
		// startLoading.
		if (initloading) {
			startLoading();
		}
		
		org.belrerio.set.cache.ResourceManager2.getInstance().closeAll();
	}

	private void initTable() {
		table = new JXTable();
		// The model starts with no rows and the given column titles. The anonymous subclass
		// reports every column as String and every cell as read-only.
		tableModel = new DefaultTableModel(new String[0][], columnHeads) {
			
			private static final long serialVersionUID = 1L;

			// every column holds strings
			public Class[] buildColumnTypes() {
				Class[] types = new Class[getColumnCount()];
				
				for (int i = 0; i < getColumnCount(); i++) {
					types[i] = String.class;
				}
				
				return types;
			}

			// no column is editable
			public boolean[] buildEditableFlags() {
				boolean[] canEdit = new boolean[getColumnCount()];
				
				for (int i = 0; i < getColumnCount(); i++) {
					canEdit[i] = false;
				}

				return canEdit;
			}

			// Field initializers run after the DefaultTableModel constructor has set the columns,
			// so getColumnCount already returns the number of titles when these arrays are built.
			private Class[] columnTypes = buildColumnTypes();

			private boolean[] editableFlags = buildEditableFlags();

			public Class getColumnClass(int columnIndex) {
				return columnTypes[columnIndex];
			}

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editableFlags[columnIndex];
			}
		};

		table.setModel(tableModel);
		table.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);

		// Only these two exact, case-sensitive report titles allow several row ranges to be
		// selected. Any other header, including a translated or reworded one, gets single-row
		// selection.
		if (header.equals("Clubs Entries status")) {
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		} else {
			if (header.equals("Wintype statistic")) {
				table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			} else {
				table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			}
		}
		
		table.getTableHeader().setReorderingAllowed(false);
		table.setRolloverEnabled(true);
		table.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
	}

	private void initPanels() {
	}

	public void actionPerformed(ActionEvent event) {

		Object source = event.getSource();
		String cmd = event.getActionCommand();

		// A menu item's action command defaults to its label, so matching the translated strings
		// identifies each item. Those strings must stay the same as the ones in createMenuBar. The
		// close button's label uses a different key, so it is matched by source instead. The
		// checks are separate ifs, not an else chain.
		if (source.equals(closeButton)
				|| cmd.equals(Translator.translate("system.close"))) {
			setVisible(false);
			dispose();
		}

		if (cmd.equals(Translator.translate("save.as.print.as"))) {
			printResults();
		}

		if (cmd.equals(Translator.translate("save.as.csv"))) {
			saveAsCsv();
		}

		if (cmd.equals(Translator.translate("system.actualize"))) {
			startLoading();
		}

	}

	public void printResults() {

		try {
			// Builds the document from the rows as the table currently shows them, titled with
			// header. Any failure is only printed as a stack trace.
			Document document = SimpleDataReport
					.buildFromVector(TableDataExtractor
							.extractTable(table), columnHeads,
							header, "");

			SimpleDataReport.saveSimpleDataDocument(document);

			new FormatOptionDialog("simpledata.xml", "simpledata.xsl",
					2, header, null);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void saveAsCsv() {

		// Reconfigures the file chooser shared through MainFrame so it picks a directory. These
		// settings remain on that shared chooser afterwards.
		MainFrame.getInstance().getFileChooser().setFileSelectionMode(
				JFileChooser.DIRECTORIES_ONLY);
		MainFrame.getInstance().getFileChooser().setDialogTitle(
				Translator.translate("filechooser_save_to_directory"));
		MainFrame.getInstance().getFileChooser().setDialogType(
				JFileChooser.SAVE_DIALOG);
		int returnValue = MainFrame.getInstance().getFileChooser()
				.showSaveDialog(this);

		if (returnValue == JFileChooser.APPROVE_OPTION) {

			Vector<String> colvec = new Vector<String>();

			for (int i = 0; i < columnHeads.length; i++) {
				colvec.add(columnHeads[i]);
			}

			// Backslashes in the chosen path become forward slashes, so C:\out becomes C:/out. The
			// path then goes to the CSV writer together with the header and the extracted rows.
			CsvExporter.writeCsv(colvec, TableDataExtractor.extractTable(table),
					MainFrame.getInstance().getFileChooser().getSelectedFile()
							.toString().replace('\\', '/'), header, true);

		}
	}

	private JMenuBar createMenuBar() {
		JMenuBar menubar = new JMenuBar();
		JMenu ret = new JMenu(Translator.translate("main.menu.file"));
		ret.setIcon(new ImageIcon("images/art4n.gif"));
		ret.setMnemonic('D');

		JMenuItem mi = new JMenuItem(Translator.translate("save.as.print.as"));
		mi.addActionListener(this);
		ret.add(mi);

		ret.addSeparator();

		mi = new JMenuItem(Translator.translate("save.as.csv"), KeyEvent.VK_F1);
		mi.addActionListener(this);
		ret.add(mi);

		ret.addSeparator();

		mi = new JMenuItem(Translator.translate("system.close"),
				'e');

		mi.addActionListener(this);
		ret.add(mi);
		menubar.add(ret);

		JMenu ret2 = new JMenu(Translator.translate("main.menu.edit"));
		ret2.setIcon(new ImageIcon("images/Write1b.gif"));
		ret2.setMnemonic('B');

		mi = new JMenuItem(Translator.translate("system.actualize"),
				'a');

		mi.addActionListener(this);
		ret2.add(mi);
		menubar.add(ret2);

		return menubar;
	}

	@Override
	public void onStatus(String status) {
	}

	public void startLoading() {
		// Sorting is cleared first so new rows show in load order. The indeterminate bar runs
		// until stopProgress is called.
		resetSort();
		startProgress();
		
		try {
			// If the count query returns 0 or throws, totalCount stays 0 and the query runs again
			// on the next refresh. A result such as 250 is kept for every later refresh.
			if (totalCount == 0) {
				// we only need to evaluate the count once
				totalCount = DatabaseManager.queryInt(countStatement);
				showFoundCount(0); // write first update immediately
			}
		} catch (Exception e1) {}

		try {
			// The previous loader is only asked to stop. It is neither waited for nor joined
			// before the new loader starts.
			if (queryWorker != null) {
				queryWorker.setStopRequested(true);
			}
		} catch (Exception e) {
		}

		// The new loader gets this frame as its listener and the cached total, and it runs on a
		// fresh thread so the event thread stays free.
		queryWorker = new ReportLoader(this.header, resultSet,
				this.columnHeads, this.statement, this, this.totalCount);
		Thread rsthread = new Thread(queryWorker);
		rsthread.start();
	}

	@Override
	public void clearRows() {
		// The loader calls this from its own thread, so the rows are cleared on the event thread,
		// ahead of the rows it then delivers there.
		SwingUtilities.invokeLater(() -> {
		try {
			tableModel.getDataVector().removeAllElements();
			tableModel.fireTableDataChanged();
			table.repaint();
		} catch (Exception e) {
		}
		});
	}

	@Override
	public void addRow(String[] row) {
		try {
			// Each delivered row is appended to the end of the model. Exceptions are swallowed, so
			// they never reach the loader that calls this.
			tableModel.addRow(row);
		} catch (Exception e) {
		}
	}

	public void refreshTable() {
		try {
			table.repaint();
		} catch (Exception e) {
		}
	}

	public void notifyDataChanged() {
		// callback to notify table model
		tableModel.fireTableDataChanged();
	}

	@Override
	public void showFoundCount(int count) {
		// The singular text is used only for a count of exactly one. Counts of 0 or 2 use the
		// plural key; for example, 3 of 250 reads "3 / 250" followed by the plural text.
		if (count == 1) {
			countLabel.setText(count + " / " + this.totalCount + " " + Translator.translate("query.found.data.one"));
		} else {
			countLabel.setText(count + " / " + this.totalCount + " " + Translator.translate("query.found.data.more"));
		}

		countLabel.repaint();
	}

	@Override
	public void setProgress(int value) {
		progressBar.setValue(value);
	}

	@Override
	public void stopProgress() {
		progressBar.setIndeterminate(false);
	}

	@Override
	public void startProgress() {
		progressBar.setIndeterminate(true);
		
	}

	public void cancelLoading() {
		// This only requests a stop from the current loader. Rows already added stay in the table.
		if (queryWorker != null) {
			queryWorker.setStopRequested(true);
		}
	}

	@Override
	public void addObjectRow(Object[] row) {
		
	}

	@Override
	public void onLoadStart() {
		
	}

	@Override
	public void onLoadComplete() {
		
	}

	@Override
	public void onLoadError() {
		
	}

	public void resetSort() {
		try {
			// Drops any sort the user applied by clicking column headers. Failures are ignored.
			table.resetSortOrder();
		} catch (Exception e) {
		}
	}

	private String buildCountQuery(String stmt) {
		// Wraps the statement as a derived table aliased a, so any query shape can be counted. For
		// example, SELECT name FROM club becomes SELECT COUNT(*) FROM (SELECT name FROM club) as
		// a.
		return "SELECT COUNT(*) FROM (" + stmt + ") as a ";
	}
	
}
