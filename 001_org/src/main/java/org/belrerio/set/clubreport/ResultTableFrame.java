/*
 * Shows a report as a read-only table built from a sorted set of "first;second" text lines, with a
 * heading label or category box chosen by the window text. The constructor splits every line into
 * row cells, builds the model and adds a menu bar whose items depend on the report. From there the
 * frame can print the lines as a wrapped text file, build an XML report for the format dialog,
 * write a text file through onStatus, open the merge frames, or rebuild itself via ReportLauncher.
 * Double-clicking a row opens the detail frame for the first-column value in three of the
 * statistics reports. The remaining ResultListener callbacks do nothing, because the table is
 * filled once at construction.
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdom.Document;
import org.belrerio.set.category.CategoryManagerFrame;
import org.belrerio.set.category.ClubDataFrame;
import org.belrerio.set.category.CompetitorFrame;
import org.belrerio.set.category.RegistrationMoveFrame;
import org.belrerio.set.clubreport.table.TableDataExtractor;
import org.belrerio.set.export2.SimpleDataReport;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.FileOpenDialog;
import org.belrerio.set.io.TextFileWriter;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.print2.TextFilePrinter;
import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;

public class ResultTableFrame extends JFrame implements ActionListener, ResultListener{

	private static final long serialVersionUID = -7042293573147238706L;

	JButton closeButton = new JButton(Translator.translate("system.close2"));
	JButton printButton = new JButton(Translator.translate("print.print"));

	JPanel tablePanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JPanel southPanel = new JPanel();
	JPanel actionPanel = new JPanel();

	JXTable table;
	JComboBox categoryBox;

	/**
	 * Column headings. Their count sets the length of each row array and the heading line written
	 * to text output.
	 */
	String[] columnHeads;

	/**
	 * Passed on to RegistrationMoveFrame and ReportLauncher.
	 */
	String titel;
	/**
	 * header and labelHeader both hold the window text, and labelText and labelValue both hold the
	 * label text.
	 */
	String header;
	String labelHeader;
	String labelText;
	String labelValue;
	int rowCount;

	/**
	 * Report lines in "first;second" form. Their TreeSet order is used for the table, the printout
	 * and the saved file.
	 */
	TreeSet tree = new TreeSet();

	Iterator rowIterator;
	String[][] Rows;
	
	private DefaultTableModel tableModel;

	public ResultTableFrame(String Titel, String Text, TreeSet tree,
			String[] COLHEADS, String LabelText) {
		super(Text);

		columnHeads = COLHEADS;
		titel = Titel;
		this.tree = tree;

		// count is the number of lines in the set, and count2 is the number of rows filled so far.
		int count = 0;
		int count2 = 0;

		header = Text;
		labelHeader = Text;
		labelValue = LabelText;
		labelText = LabelText;

		Dimension screenSize = ScreenUtils.getScreenSize2();
		setBounds((screenSize.width - 1000) / 2, (screenSize.height - 750) / 2,
				1000, 750);

		// Window icon
		Image img = getToolkit().getImage(
				Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);

		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent event) {
				setVisible(false);
				dispose();
			}
		});

		// createMenuBar reads header, so it has to run after header is assigned above.
		setJMenuBar(createMenuBar());

		try {
			// This first pass only counts the lines so the Rows array can be sized.
			rowIterator = tree.iterator();
			while (rowIterator.hasNext()) {
				rowIterator.next();
				count++;
			}

			Rows = new String[count][COLHEADS.length];
			rowIterator = tree.iterator();
			String hilf;
			while (rowIterator.hasNext()) {
				hilf = (String) rowIterator.next();
				// Each line is split at its first ';'. For example, "Club A;12" becomes "Club A"
				// and "12". With two headings the loop runs once.
				for (int j = 0; j < COLHEADS.length; j = j + 2) {
					Rows[count2][j] = hilf.substring(0,
							hilf.indexOf(";"));
					Rows[count2][j + 1] = hilf.substring(
							hilf.indexOf(";") + 1, hilf.length());
				}
				count2++;
			}

		} catch (Exception e) {
			// A line without ';', or an odd number of headings, throws here. That row and all
			// later rows then stay null in the table.
			e.printStackTrace();
		}

		closeButton.addActionListener(this);
		printButton.addActionListener(this);

		// Read-only model. columnClasses and editableColumns each hold two entries, matching the
		// two-column split above.
		tableModel = new DefaultTableModel(Rows, COLHEADS) {

			private static final long serialVersionUID = -3728139781699152715L;

			Class[] columnClasses = { String.class, String.class };

			@Override
			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}

			boolean[] editableColumns = { false, false };

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editableColumns[columnIndex];
			}

		};
		table = new JXTable(tableModel);

		table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setReorderingAllowed(false);

		table.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent evt) {
				if (evt.getClickCount() == 2) {
					// Doppelklick in der Tabelle
					openSelectedRow(evt);

				}
			}
		});

		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.setRolloverEnabled(true);
		table.addHighlighter(new ColorHighlighter(
				HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));

		Container cp = getContentPane();
		JLabel lgesamt = new JLabel();
		Font font = new Font("Dialog", Font.BOLD, 12);
		lgesamt.setFont(font);

		// Überschriften
		if (Text.equals(Translator.translate("report.cat.comp.single"))) {
			lgesamt.setText(Translator.translate("main.menu.cat"));
			tablePanel.add(lgesamt);

			categoryBox = new JComboBox(COLHEADS);
			tablePanel.add(categoryBox);
		}

		if (Text.equals(Translator.translate("main.menu.nominations.report.count"))) {
			lgesamt.setText(LabelText);
			tablePanel.add(lgesamt);
		}
		if (Text.equals(Translator.translate("report.club.registrations"))) {
			lgesamt.setText(LabelText);
			tablePanel.add(lgesamt);
		}
		if (Text.equals(Translator.translate("main.menu.nominations.report.nations"))) {
			lgesamt.setText(LabelText);
			tablePanel.add(lgesamt);
		}
		if (Text.equals(Translator.translate("main.menu.nominations.report.federal.ass"))) {
			lgesamt.setText(LabelText);
			tablePanel.add(lgesamt);
		}

		cp.add(tablePanel, BorderLayout.NORTH);
		cp.add(new JScrollPane(table), BorderLayout.CENTER);

		actionPanel.add(closeButton);

		southPanel.setFont(font);
		southPanel.setLayout(new GridLayout(2, 1));
		// count chooses the singular or plural text, and count2 is the number displayed.
		if (count == 1) {
			southPanel.add(new JLabel(count2 + " "
					+ Translator.translate("query.found.data.one")));
		} else {
			southPanel.add(new JLabel(count2 + " "
					+ Translator.translate("query.found.data.more")));
		}

		southPanel.add(actionPanel);
		cp.add(southPanel, BorderLayout.SOUTH);
	}

	private void openSelectedRow(MouseEvent evt) {
		try {
			String num = "";

			// getSelectedRow returns -1 when no row is selected. The exception that follows is
			// swallowed along with any other failure.
			num = (String) table.getValueAt(table.getSelectedRow(), 0);

			if (header.equals(Translator.translate("statitistic.names"))) {
				new CompetitorFrame(num.trim());
			}

			if (header.equals(Translator.translate("statitistic.clubs"))) {
				new ClubDataFrame(num.trim());
			}

			if (header.equals(Translator.translate("statistics.cats"))) {
				new CategoryManagerFrame(num.trim());
			}

		} catch (Exception e) {
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {

		Object source = event.getSource();
		String cmd = event.getActionCommand();

		if (source.equals(closeButton) || cmd.equals(Translator.translate("system.close"))) {
			setVisible(false);
			dispose();
		}

		// Druck
		if (cmd.equals(Translator.translate("save.as.print.as"))) {
			printReport();
		}

		// Ausgabe als CSV Datei
		if (cmd.equals(Translator.translate("save.as.csv"))) {
			// The dialog receives this frame as its parent.
			FileOpenDialog send = new FileOpenDialog(this);
			send.setVisible(true);
		}

		// Übersicht Wettwettkampfindividuell Verschmelzen
		if (cmd.equals(Translator.translate("registration.put.together.cats"))) {
			// Both merge items open RegistrationMoveFrame for the same title. This item passes
			// mode 0 and the next passes mode 1.
			RegistrationMoveFrame send = new RegistrationMoveFrame(
					titel, 0);
		}

		// Melderverschieberei individuell setzen
		if (cmd.equals(Translator.translate("main.menu.cat.merge.ind"))) {
			RegistrationMoveFrame send = new RegistrationMoveFrame(
					titel, 1);
		}

		// Tabelle aktualisieren
		if (cmd.equals(Translator.translate("system.actualize"))) {
			// Starts ReportLauncher with the same title and header, then closes this frame.
			new ReportLauncher(titel, header);

			setVisible(false);
			dispose();
		}

		if (cmd.equals(Translator.translate("print.print")) || source.equals(printButton)) {
			try {

				// The printout goes through a temporary text file that is deleted after printing.
				TextFileWriter writer = new TextFileWriter(
						"temp/Uebersichten.txt");

				String Kopf;
				String ueber = "";
				String line = null;
				int lenge;
				int i;

				// Heading line with a trailing separator; for example, headings Club and Count
				// give "Club;Count;".
				for (int i2 = 0; i2 < columnHeads.length; i2++) {
					ueber = ueber + columnHeads[i2] + ";";
				}

				Kopf = "";

				writer.writeLine(Kopf);
				writer.writeLine(header);
				writer.writeLine("");
				writer.writeLine(labelText);
				writer.writeLine("");
				writer.writeLine(ueber);
				writer.writeLine("");
				rowIterator = tree.iterator();

				while (rowIterator.hasNext()) {
					line = (String) rowIterator.next();
					// Lines longer than 75 characters are cut into 75-character pieces. A
					// 160-character line is written as 0–75, 75–150, then the remaining 10
					// characters. A line of exactly 75 characters is written whole.
					if (line.length() > 75) {
						lenge = line.length();
						for (i = 0; (lenge - i) > 75; i = i + 75) {
							writer.writeLine(line.substring(i, i + 75));
						}
						writer.writeLine(line.substring(i));
					} else {
						writer.writeLine(line);
					}
				}
				writer.close();

			} catch (Exception e) {
				e.printStackTrace();
				@SuppressWarnings("unused")
				MessageDialog dia = new MessageDialog(
						Translator.translate("main.error.read.textfile"));
			}

			// This runs even when writing failed. The file prints only if both dialogs are
			// confirmed, and it is deleted afterwards in every case.
			TextFilePrinter sfp = new TextFilePrinter(
					"temp/Uebersichten.txt");
			if (sfp.showPageDialog() && sfp.showPrintDialog()) {
				try {

					sfp.printFile();

				} catch (Exception e) {
					System.err.println(e.toString());
				}
			}

			try {
				File filedatei = new File("temp/Uebersichten.txt");
				filedatei.delete();
			} catch (Exception e) {
				e.printStackTrace();
				@SuppressWarnings("unused")
				MessageDialog dia = new MessageDialog(
						Translator.translate("error.delete.file"));
			}

		}
	}

	/**
	 * Builds a simple data XML document, saves it and opens the format dialog with the simpledata
	 * stylesheet.
	 */
	public void printReport() {

		try {

			Document document;
			// The four count and registration reports build from the raw line set. All other
			// reports take the current cell values from the table.
			if (header.equals(Translator.translate("main.menu.nominations.report.count"))
					|| header
						.equals(Translator.translate("report.club.registrations"))
					|| header.equals(Translator
							.translate("main.menu.nominations.report.nations"))
					|| header
						.equals(Translator
								.translate("main.menu.nominations.report.federal.ass"))) {

				document = SimpleDataReport.buildFromTreeSet(tree,
						columnHeads, header, labelValue);

				SimpleDataReport.saveSimpleDataDocument(document);

				FormatOptionDialog dia = new FormatOptionDialog(
						"simpledata.xml",
						"simpledata.xsl", 2, header,
						null);

			} else {

				document = SimpleDataReport.buildFromVector(
						TableDataExtractor.extractTable(table), columnHeads, header, labelValue);

				SimpleDataReport.saveSimpleDataDocument(document);

				FormatOptionDialog dia = new FormatOptionDialog(
						"simpledata.xml",
						"simpledata.xsl", 2, header, null);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onStatus(String FILE_SAVE) {

		try {

			TextFileWriter writer = new TextFileWriter(FILE_SAVE);

			String Kopf;
			String ueber = "";
			String line = null;
			int i;

			Kopf = AboutDialog.copyrightText()
					+ " "
					+ Translator.translate("general.license")
					+ ": "
					+ LicenseUtils.getLicenseHolder();

			for (i = 0; i < columnHeads.length; i++) {
				ueber = ueber + columnHeads[i] + ";";
			}

			writer.writeLine(Kopf);
			writer.writeLine("");
			writer.writeLine("");
			writer.writeLine(labelHeader);
			writer.writeLine("");
			writer.writeLine(labelValue);
			writer.writeLine("");
			writer.writeLine(ueber);
			writer.writeLine("");

			rowIterator = tree.iterator();

			while (rowIterator.hasNext()) {
				line = (String) rowIterator.next();
				writer.writeLine(line);
			}

			writer.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the File menu with CSV, print and close items, and the Edit menu with the refresh
	 * item. Every item reports back to actionPerformed.
	 */
	private JMenuBar createMenuBar() {

		JMenuBar menubar = new JMenuBar();
		JMenu ret;
		JMenu ret2;
		JMenuItem mi;

		ret = new JMenu(Translator.translate("main.menu.file"));
		ret.setIcon(new ImageIcon("images/art4n.gif"));
		ret.setMnemonic('D');

		mi = new JMenuItem(Translator.translate("save.as.csv"),
				KeyEvent.VK_F1);
		mi.addActionListener(this);
		ret.add(mi);

		mi = new JMenuItem(Translator.translate("save.as.print.as"));
		mi.addActionListener(this);
		ret.add(mi);

		ret.addSeparator();

		mi = new JMenuItem(Translator.translate("system.close"),
				'e');
		mi.addActionListener(this);
		ret.add(mi);

		menubar.add(ret);

		ret2 = new JMenu(Translator.translate("main.menu.edit"));
		ret2.setIcon(new ImageIcon("images/Write1b.gif"));
		ret2.setMnemonic('B');

		// The two merge items appear only in the registration count report.
		if (header
				.equals(Translator
						.translate("main.menu.nominations.report.count"))) {
			mi = new JMenuItem(
					Translator.translate("registration.put.together.cats"),
					'z');
			mi.addActionListener(this);
			ret2.add(mi);

			mi = new JMenuItem(
					Translator.translate("main.menu.cat.merge.ind"),
					'u');
			mi.addActionListener(this);
			ret2.add(mi);

		}

		ret2.addSeparator();

		mi = new JMenuItem(Translator.translate("system.actualize"),
				'a');
		mi.addActionListener(this);
		ret2.add(mi);

		menubar.add(ret2);

		return menubar;
	}

	@Override
	public void setProgress(int value) {
	}

	@Override
	public void clearRows() {
	}

	@Override
	public void addRow(String[] row) {
	}

	@Override
	public void refreshTable() {
	}

	@Override
	public void startProgress() {
	}

	@Override
	public void stopProgress() {
	}

	@Override
	public void showFoundCount(int count) {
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

	/**
	 * Exceptions from resetting the sort order are swallowed.
	 */
	@Override
	public void resetSort() {
		try {
			table.resetSortOrder();
		} catch (Exception e){}
	}

	@Override
	public void notifyDataChanged() {
		// Tells the table to re-read every cell of the model.
		tableModel.fireTableDataChanged();
	}

	
}
