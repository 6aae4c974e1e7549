/*
 * Builds a window that lists categories (or repechage group ids) for one numbered action. The user
 * picks one or more entries by clicking, by typing a search text, or with Select all. On OK, the
 * chosen entries go to the action's dialogs, printers, exporters, uploaders or deleters. The
 * constructor maps the mode to a list kind through listForMode, fills two parallel vectors in
 * loadItems, shows the frame and returns; everything else happens in actionPerformed. OK copies
 * the selected labels and values and passes them to runAction, which switches on the mode again.
 * The delete modes reload the list afterwards.
 */
package org.belrerio.set.draw.select;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.certificate.FileReport;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.finalists.FinalistsExport;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.matchlist.ReportGenerator;
import org.belrerio.set.mode.doubleelimination.BracketBuilder;
import org.belrerio.set.mode.doubleelimination.CategoryListPrinter;
import org.belrerio.set.mode.doubleelimination.DoubleElimDeleter;
import org.belrerio.set.mode.doubleelimination.DoubleEliminationDrawExporter;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawCategories;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawCategoryLister;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawEntryRemover;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawPrinter2;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawSheetExporter;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawWriter;
import org.belrerio.set.mode.elimination.auslosung.pooltable.ModeExporter;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolSheetLoader;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolWinnerDeleter;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolWinnerImages;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageDeleter;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageExporter;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechagePrinter;
import org.belrerio.set.mode.elimination.auslosung.writedraw.data.DrawFileDeleter;
import org.belrerio.set.mode.punkte.auslosung.export.PointTablePrinter;
import org.belrerio.set.mode.xmlexport.CategoryXmlExporter;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.output.placement.ResultListExporter;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;

/**
 * Category picker: lists the categories the action needs (drawn, written, point tables, pool
 * winners, repechage groups, double elimination, results or all event categories), and runs
 * action <code>mode</code> on the selected ones when OK is pressed. The codes are those of the
 * callers' menus: 0 load draw, 1 load draw record, 2 points drawing, 4/5/7/8/14/17/32/47 delete,
 * 13 load repechage, 15 compute pool winner, 16 load pool winner, 19-26 and 48/49 print or PDF,
 * 30 write draws to records, 31 load point table, 39-42/44/50 images, 43/84 point table print,
 * 45 load and 46 generate double elimination, 51 draw, 53/54/55/60 match lists, 59 finalists
 * with third places, 61 result certificates, 63/69/71/72/76/77/89 result lists, 68 crib sheet, 78
 * draws as XML, 80 e-tournament result check, 81 draw tables, 97 load draw as a new (animated)
 * draw, 57/102 upload of draws/results, 85-88 ODF messages, 91 number of medals, 92-95
 * medallists. Code runs it too:
 * <code>selectCategory(name); clickOk(); closeWindow();</code>
 */
public class CategorySelectFrame extends JFrame implements ActionListener {

	private static final long serialVersionUID = 5307046541214722841L;

	// which list the mode shows
	private static final int LIST_DRAWS = 0;
	private static final int LIST_RECORDS = 1;
	private static final int LIST_POINTS = 2;
	private static final int LIST_POOLWINNER = 3;
	private static final int LIST_REPECHAGE = 4;
	private static final int LIST_DOUBLE = 5;
	private static final int LIST_RESULTS = 6;
	/**
	 * Fallback kind: every category of the event, used for each mode listForMode does not name.
	 */
	private static final int LIST_EVENT = 7;

	/**
	 * The action code, fixed for the frame's life. It is read both when the list is filled and
	 * when OK runs the action.
	 */
	private int mode;
	private JList<String> itemList = new JList<String>();
	/**
	 * Labels shown in the list and, at the same index in valueNames, the values handed to the
	 * action. addItem keeps the two vectors the same length, and actionPerformed and
	 * selectCategory index both with list positions.
	 */
	private Vector<String> displayNames = new Vector<String>();
	private Vector<String> valueNames = new Vector<String>();
	private JTextField searchField = new JTextField(30);
	private JLabel countLabel = new JLabel();
	private JButton okButton = new JButton(Translator.translate("event.button.ok"));
	private JButton selectAllButton = new JButton(Translator.translate("general.select.all"));
	private JButton closeButton = new JButton(Translator.translate("system.close2"));

	/** Match lists (codes 53, 54, 55, 60): with the referee draw, and only finished matches (protocols). */
	private boolean withRefereeDraw = false;
	private boolean finishedMatches = false;

	public CategorySelectFrame(int mode, boolean withRefereeDraw, boolean finishedMatches) {
		// this(mode) has already filled and shown the frame. The flags can still be set afterwards
		// because only buildMatchLists reads them, and that happens only when OK is pressed.
		this(mode);
		this.withRefereeDraw = withRefereeDraw;
		this.finishedMatches = finishedMatches;
	}

	public CategorySelectFrame(int mode) {
		this.mode = mode;
		MacOsUtils.bindCloseWindowShortcut(this);
		this.setLayout(new BorderLayout());
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a 700x600 window: for example, on a 1920x1080 screen it sits at x 610, y 240.
		this.setBounds((screenSize.width - 700) / 2, (screenSize.height - 600) / 2, 700, 600);
		this.setTitle(titleForMode(mode));
		this.setBackground(Color.lightGray);

		itemList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		itemList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				if (event.getClickCount() == 2) {
					// A double click runs the same path as pressing OK, on whatever the selection
					// is at that moment.
					okButton.doClick();
				}
			}
		});
		// Each insert, removal or change in the search text replaces the whole selection with the
		// entries that match.
		searchField.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				selectMatching(searchField.getText());
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				selectMatching(searchField.getText());
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				selectMatching(searchField.getText());
			}
		});

		// The list and count label are filled before the frame becomes visible, so the first paint
		// already shows them.
		loadItems();

		okButton.addActionListener(this);
		selectAllButton.addActionListener(this);
		closeButton.addActionListener(this);
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(selectAllButton);
		buttonPanel.add(countLabel);
		buttonPanel.add(okButton);
		buttonPanel.add(closeButton);

		this.add(searchField, BorderLayout.NORTH);
		this.add(new JScrollPane(itemList), BorderLayout.CENTER);
		this.add(buttonPanel, BorderLayout.SOUTH);
		ResourceManager2.getInstance().closeAll();

		// Closing from the title bar disposes the frame instead of JFrame's default of only hiding
		// it.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				closeWindow();
			}
		});
		this.setVisible(true);
	}

	private static String titleForMode(int mode) {
		// Draw lists and event lists both fall to the default draw title.
		switch (listForMode(mode)) {
		case LIST_RECORDS:
			return Translator.translate("main.menu.writedraw");
		case LIST_POINTS:
			return Translator.translate("draw.pointtalbe");
		case LIST_POOLWINNER:
			return Translator.translate("poolwinner.head");
		case LIST_REPECHAGE:
			return Translator.translate("draw.repecharge");
		case LIST_DOUBLE:
			return Translator.translate("general.draw.mode.elimination");
		case LIST_RESULTS:
			return Translator.translate("main.menu.results");
		default:
			return Translator.translate("main.menu.draw");
		}
	}

	private static int listForMode(int mode) {
		switch (mode) {
		// Modes not named here, such as 2, 7, 15, 46, 51, 83 or 91, fall to LIST_EVENT and list
		// every category of the event. Mode 55, by contrast, lists repechage groups, so its values
		// are group ids rather than names.
		case 0: case 4: case 6: case 19: case 20: case 30: case 39: case 57: case 97:
			return LIST_DRAWS;
		case 1: case 5: case 21: case 22: case 40: case 53: case 81: case 85:
			return LIST_RECORDS;
		case 31: case 32: case 43: case 44: case 84:
			return LIST_POINTS;
		case 16: case 17: case 23: case 24: case 42: case 54:
			return LIST_POOLWINNER;
		case 13: case 14: case 25: case 26: case 41: case 55:
			return LIST_REPECHAGE;
		case 45: case 47: case 48: case 49: case 50: case 60:
			return LIST_DOUBLE;
		case 8: case 61: case 63: case 69: case 71: case 72: case 76: case 77: case 86: case 87: case 88: case 89:
		case 92: case 93: case 94: case 95: case 102:
			return LIST_RESULTS;
		default:
			return LIST_EVENT;
		}
	}

	/**
	 * Fills the list; for repechage groups the value is the group id, otherwise the category name.
	 */
	private void loadItems() {
		// Both vectors are cleared first, so a reload after a delete does not list entries twice.
		displayNames.clear();
		valueNames.clear();
		try {
			switch (listForMode(mode)) {
			case LIST_DRAWS:
				addFromResultSet(DrawCategoryLister.getDrawCategories());
				break;
			case LIST_RECORDS:
				addFromResultSet(ResultQueries2.getCategoryResultSet());
				break;
			case LIST_POINTS:
				for (String name : PointListDb.getCategoryNames()) {
					addItem(name, name);
				}
				break;
			case LIST_POOLWINNER:
				addFromResultSet(PoolSheetLoader.fetchResultSet());
				break;
			case LIST_REPECHAGE:
				// Each group vector holds the label at index 0 and the group id at index 1. This
				// is the only list whose values differ from its labels.
				for (Vector<String> group : ConsolationPoolDao.getCategoryPoolLabels()) {
					addItem(group.get(0), group.get(1));
				}
				break;
			case LIST_DOUBLE:
				addFromResultSet(BracketBuilder.fetchRows());
				break;
			case LIST_RESULTS:
				for (String name : ResultQueries.loadCategoryNames(EventData.getInstance().getNumber())) {
					addItem(name, name);
				}
				break;
			default:
				for (String name : CategoryDao2.getCategoryNamesForEvent(EventData.getInstance().getNumber())) {
					addItem(name, name);
				}
			}
		} catch (Exception e) {
			// A failing query keeps whatever was added before it; the list data and the count
			// below are still set.
			e.printStackTrace();
		}
		itemList.setListData(displayNames);
		// The count shows the number of distinct labels, after addItem has dropped repeats.
		countLabel.setText(Translator.translate("general.count") + ": " + displayNames.size());
	}

	private void addFromResultSet(ResultSet rs) throws Exception {
		if (rs == null) {
			return;
		}
		// Rewinds in case the result set was already read, which needs a scrollable result set.
		// The loop stops at the first row whose first column is null, so rows after it are not
		// listed.
		rs.beforeFirst();
		while (rs.next() && rs.getString(1) != null) {
			addItem(rs.getString(1), rs.getString(1));
		}
		rs.close();
	}

	private void addItem(String label, String value) {
		// a category can come from the individual and the team table
		if (!displayNames.contains(label)) {
			// Only the label is checked, so for a repeated label the first value is kept. Both
			// vectors grow together, which keeps them index-aligned.
			displayNames.add(label);
			valueNames.add(value);
		}
	}

	private void selectMatching(String text) {
		itemList.clearSelection();
		// An empty search text only clears the selection.
		if (text.equals("")) {
			return;
		}
		for (int i = 0; i < displayNames.size(); i++) {
			// Case-insensitive substring match: for example, typing "jun" selects both "Junior
			// -55" and "Juniors Team". Every match is selected, not only the first.
			if (displayNames.get(i).toLowerCase().contains(text.toLowerCase())) {
				itemList.addSelectionInterval(i, i);
			}
		}
		// Scrolls to the lowest selected index, which is the first match.
		itemList.ensureIndexIsVisible(itemList.getSelectedIndex());
	}

	/**
	 * Adds the entry with this name (or value) to the selection.
	 */
	public void selectCategory(String name) {
		// Earlier selections are not cleared, so several calls build up a multiple selection.
		// Matching the value as well lets a repechage group be picked by its id.
		for (int i = 0; i < displayNames.size(); i++) {
			if (displayNames.get(i).equals(name) || valueNames.get(i).equals(name)) {
				itemList.addSelectionInterval(i, i);
				itemList.ensureIndexIsVisible(i);
			}
		}
	}

	public JList<String> getCatList() {
		return itemList;
	}

	public void clickOk() {
		okButton.doClick();
	}

	public void closeWindow() {
		setVisible(false);
		dispose();
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		// The three checks are separate ifs, but each button is a different source, so at most one
		// branch runs per event.
		if (source.equals(closeButton)) {
			closeWindow();
		}
		if (source.equals(selectAllButton)) {
			// Selects every row from the first to the last entry.
			itemList.setSelectionInterval(0, displayNames.size() - 1);
		}
		if (source.equals(okButton)) {
			int[] indices = itemList.getSelectedIndices();
			// With nothing selected, a message is shown and no action runs.
			if (indices.length == 0) {
				new MessageDialog(Translator.translate("general.error.noselection"));
				return;
			}
			String[] names = new String[indices.length];
			String[] values = new String[indices.length];
			// Labels and values are taken at the same indices, in ascending list order.
			for (int i = 0; i < indices.length; i++) {
				names[i] = displayNames.get(indices[i]);
				values[i] = valueNames.get(indices[i]);
			}
			// The action runs synchronously on the calling thread: the event thread for a click,
			// or the caller's thread for clickOk, since doClick fires listeners at once. The wait
			// cursor therefore covers the whole action, and because exceptions are caught and
			// printed, the cursor is always reset.
			this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			try {
				runAction(names, values);
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	private void runAction(String[] names, String[] values) {
		// Two forms of the event heading: title goes to the dialogs that take all selected
		// categories at once, and eventTitle (designation;start date) goes to those opened once
		// per category.
		String title = EventData.getInstance().getDesignationAndStartDate();
		String eventTitle = EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate();
		switch (mode) {
		// make, load, compute and generate: one option dialog per category
		case 0:
			// One dialog per selected category, each given the category name, a fixed 300 and two
			// empty arrays; the mode code picks what the dialog does.
			for (String cat : values) {
				new DrawOptionsDialog(Translator.translate("main.menu.draw"), cat, 300, new String[0], new String[0], eventTitle, DrawOptionsDialog.MODE_CODE_1);
			}
			break;
		case 1:
			for (String cat : values) {
				new DrawOptionsDialog(Translator.translate("main.menu.draw"), cat, 300, new String[0], new String[0], eventTitle, DrawOptionsDialog.MODE_CODE_4);
			}
			break;
		// load / edit draw - animation: as load draw, but the sheet opens as a new draw (animated
		// when the dialog's "animate draw" is on)
		case 97:
			for (String cat : values) {
				new DrawOptionsDialog(Translator.translate("main.menu.draw"), cat, 300, new String[0], new String[0], eventTitle, DrawOptionsDialog.MODE_CODE_52);
			}
			break;
		case 13:
			for (String id : values) {
				new DrawOptionsDialog(Translator.translate("draw.repecharge"), id, 300, new String[0], new String[0], eventTitle, DrawOptionsDialog.MODE_CODE_10);
			}
			break;
		case 15:
			for (String cat : values) {
				new DrawOptionsDialog(Translator.translate("poolwinner.head"), cat, 300, new String[0], new String[0], eventTitle, DrawOptionsDialog.MODE_CODE_17);
			}
			break;
		case 16:
			for (String cat : values) {
				new DrawOptionsDialog(Translator.translate("poolwinner.head"), cat, 300, new String[0], new String[0], eventTitle, DrawOptionsDialog.MODE_CODE_18);
			}
			break;
		case 45:
			for (String cat : values) {
				new DrawOptionsDialog(Translator.translate("general.draw.mode.elimination"), cat, 300, new String[0], new String[0], eventTitle, DrawOptionsDialog.MODE_CODE_42);
			}
			break;
		case 46:
			for (String cat : values) {
				new DrawOptionsDialog(Translator.translate("draw.mode.doubleelimination.generate"), cat, 300, new String[0], new String[0], eventTitle, DrawOptionsDialog.MODE_CODE_41);
			}
			break;
		case 51:
			// All selected names go to a single call.
			DrawCategories.startDraw(values);
			break;
		case 2:
			// Dialogs that cover several categories get an empty category, the number of
			// selections, and the names as the second array.
			new DrawOptionsDialog(Translator.translate("main.menu.drawing") + " " + Translator.translate("main.menu.points"), "", values.length, new String[0], values, title, DrawOptionsDialog.MODE_CODE_21);
			break;
		case 31:
			new DrawOptionsDialog(Translator.translate("draw.pointtalbe"), "", values.length, new String[0], values, title, DrawOptionsDialog.MODE_CODE_24);
			break;
		case 30:
			DrawWriter.startWriteSelectedProgress(values);
			break;

		// print and PDF
		case 19:
		case 20:
			// In each print pair the second code passes true: for example, 20 passes true and 19
			// passes false. The same holds for 22, 26 and 49.
			DrawPrinter2.printSelectedCategories(values, mode == 20, DrawOptionsDialog.MODE_SELECTED);
			break;
		case 21:
		case 22:
			ModeExporter.printSelectedCategories(values, mode == 22, DrawOptionsDialog.MODE_DRAW_RECORD);
			break;
		case 23:
		case 24:
			// Code 24 picks the all-pools PDF key and MODE_PDF; code 23 picks the write key and
			// MODE_WRITE.
			new DrawOptionsDialog(Translator.translate(mode == 24 ? "main.menu.print.all.pools.pdf" : "main.menu.print.pools.write"), "", values.length, new String[0], values, title, mode == 24 ? DrawOptionsDialog.MODE_PDF : DrawOptionsDialog.MODE_WRITE);
			break;
		case 25:
		case 26:
			RepechagePrinter.openPrintDialog(values, mode == 26, 0);
			break;
		case 48:
		case 49:
			CategoryListPrinter.printCategories(values, mode == 49, 0);
			break;
		case 43:
			// The point table printer takes category numbers as strings, which categoryNumbers
			// derives from the selected names.
			PointTablePrinter.printPointTable(categoryNumbers(values));
			break;
		case 84:
			PointTablePrinter.printPointTableWide(categoryNumbers(values));
			break;

		// images
		case 39:
			DrawSheetExporter.exportCategories(values, false, 0);
			break;
		case 40:
			new DrawOptionsDialog(Translator.translate("save.as.image"), "", values.length, new String[0], values, title, DrawOptionsDialog.MODE_CODE_27);
			break;
		case 41:
			RepechageExporter.exportImages(values, false, 0);
			break;
		case 42:
			PoolWinnerImages.printCategories(values, false, 0);
			break;
		case 44:
			new DrawOptionsDialog(Translator.translate("save.as.image"), "", values.length, new String[0], values, title, DrawOptionsDialog.MODE_CODE_40);
			break;
		case 50:
			DoubleEliminationDrawExporter.saveAsImage(values, false, 0);
			break;

		// match lists
		case 53:
		case 54:
		case 55:
		case 60:
			// Both labels and values go along; for 55 the values are repechage group ids.
			buildMatchLists(names, values);
			break;

		case 59:
			// The values are copied into a Vector for the exporter.
			FinalistsExport.exportWithThirdPlaces(new Vector<String>(java.util.Arrays.asList(values)));
			break;
		case 68:
			FinalistsExport.exportWithLinks(new Vector<String>(java.util.Arrays.asList(values)));
			break;

		// result lists and certificates of the selected categories
		case 63:
			ResultListExporter.publishResultsForCategories(values);
			break;
		case 69:
			ResultListExporter.publishItalyResultsForCategories(values, true);
			break;
		// ITF (Poland) result lists: all places, or places 1.-3. only (72, 77); the result loader
		// leaves out places above the result type
		case 71:
		case 72:
			MainFrame.getInstance().setResultType(mode == 72 ? 3 : 1000000000);
			ResultListExporter.publishItfPolandResults(values);
			break;
		case 76:
		case 77:
			MainFrame.getInstance().setResultType(mode == 77 ? 3 : 1000000000);
			ResultListExporter.publishItfResults(values);
			break;
		case 89:
			ResultListExporter.exportCsvResultsForCategories(values);
			break;
		// medallists (92, 93 NPC) and medallists by category (94, 95 NPC): the result list of the
		// categories with places 1.-3. preselected, in the WT layouts the result book uses for C92A
		// and C93 (the layouts name no NOC/NPC, so both forms give the same list)
		case 92:
		case 93:
		case 94:
		case 95:
			MainFrame.getInstance().setResultType(3);
			// The mode < 94 test picks the medallist layout for 92 and 93, and the by-category
			// layout for 94 and 95.
			new org.belrerio.set.output.FormatOptionDialog("results.xml", mode < 94 ? "resultsWT_2.xsl" : "resultsWT_category_2.xsl", 13,
					Translator.translate("general.listof.result"), values);
			break;
		// number of medals of the selected categories
		case 91:
			ArrayList<CompetitionSettings> medalcats = new ArrayList<CompetitionSettings>();
			for (String cat : values) {
				// Each selected name is resolved to its category number and its full settings are
				// loaded, in selection order.
				medalcats.add(CategoryDao2.loadCategory(CategoryDao3.findByName(cat).getCategoryNumber()));
			}
			new org.belrerio.set.output.NumberOfMedalsFrame(medalcats);
			break;
		// ODF messages of the selected categories (settings, ODF pane): DT_BRACKETS, DT_RANKING,
		// DT_MEDALLISTS, DT_MEDALS (each exporter checks the OVR ODF licence itself)
		case 85:
		case 86:
		case 87:
		case 88:
			for (String cat : values) {
				// Codes 85 to 87 pass the looked-up category record to their exporter, while 88
				// passes only the name.
				CategoryInfo info = CategoryDao3.findByName(cat);
				if (mode == 85) {
					new org.belrerio.set.extension.odf.bracket2.OdfExporter().exportOdf(info);
				} else if (mode == 86) {
					new org.belrerio.set.extension.odf.ranking.RankingExporter().exportRanking(info);
				} else if (mode == 87) {
					new org.belrerio.set.extension.odf.medallists.MedallistsOdfExporter().exportMedallists(info);
				} else {
					new org.belrerio.set.extension.odf.medaltables.MedalTablesOdfExporter().exportMedalTables(cat);
				}
			}
			break;
		// upload of the selected categories' draws, records and point lists (57) or results (102)
		// to the events app (sync pane)
		case 57:
			// Uploads run on their own thread, so runAction returns and the cursor is reset before
			// the upload ends.
			new Thread(new org.belrerio.set.draw.sync.DrawUploadTask(null, values)).start();
			break;
		case 102:
			new Thread(new org.belrerio.set.upload2.ResultUploader(null, 0, values)).start();
			break;
		case 61:
			FileReport.exportCategoriesResults(categoryNumbers(values), "");
			break;

		case 78:
			// one file a category in xml/, where the program's other XML outputs go
			new java.io.File("xml").mkdirs();
			for (String cat : values) {
				CategoryInfo info = CategoryDao3.findByName(cat);
				try {
					// Each category name is passed through sanitizeFileName to build
					// draw_<name>.xml. A write failure is printed and the next category still
					// runs, and the finished message shows either way.
					java.nio.file.Files.writeString(java.nio.file.Paths.get("xml", "draw_" + org.belrerio.set.validation.InputValidator.sanitizeFileName(cat) + ".xml"),
							CategoryXmlExporter.exportXml(info.getCategoryNumber()));
				} catch (java.io.IOException e) {
					e.printStackTrace();
				}
			}
			new MessageDialog(Translator.translate("general.process.finished"));
			break;

		// draw tables of the records (report; "start from round of 32" in the same pane chooses the
		// big table)
		case 81:
			new org.belrerio.set.report.category.DrawTableReport(new org.jdom.Document(), values);
			break;

		// e-tournament: fetch the online match results of the category into its draws
		case 80:
			for (String cat : values) {
				// One checker thread per selected category, all started at once.
				new Thread(new org.belrerio.set.etournament.ETournamentResultChecker(true, CategoryDao3.findByName(cat)),
						"E-Tournament Result Check").start();
			}
			break;

		// animated round robin draw (WKF): one window per category, in the draw mode set in the
		// animated draw task pane (1-based, 1 when not set)
		case 83:
			int rrmode = 1;
			try {
				// A missing or non-numeric setting throws here and leaves the default mode 1.
				rrmode = Integer.parseInt(org.belrerio.set.W.settings.AppSettings.getSetWkfRrDrawMode());
			} catch (Exception e) {
			}
			for (String cat : values) {
				new org.belrerio.set.mode.elimination.auslosung.draw.control.DrawFrame(CategoryDao3.findByName(cat), rrmode);
			}
			break;

		// delete
		case 4:
		case 5:
		case 7:
		case 8:
		case 14:
		case 17:
		case 32:
		case 47:
			deleteSelected(names, values);
			break;

		default:
			// Any other code only shows a not-found message headed by the window title.
			new MessageDialog(getTitle() + ": " + Translator.translate("error.data.notfound"));
		}
	}

	private static String[] categoryNumbers(String[] names) {
		String[] ids = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			// The number becomes a string: for example, a category numbered 12 gives "12".
			ids[i] = "" + CategoryDao3.findByName(names[i]).getCategoryNumber();
		}
		return ids;
	}

	private void buildMatchLists(String[] names, String[] values) {
		ArrayList<CategoryInfo> cats = new ArrayList<CategoryInfo>();
		ArrayList<CompetitionSettings> catev = new ArrayList<CompetitionSettings>();
		ArrayList<Long> ids = new ArrayList<Long>();
		for (String value : values) {
			CategoryInfo cat;
			// For 55 the value is a repechage group id: it is parsed as a long, kept in ids and
			// mapped to its category. Other modes look the category up by name.
			if (mode == 55) {
				long id = Long.parseLong(value);
				ids.add(id);
				cat = CategoryDao3.findByNumber(ConsolationPoolDao.getCategoryNr(id));
			} else {
				cat = CategoryDao3.findByName(value);
			}
			cats.add(cat);
			// cats and catev stay parallel, with one entry each per selection, in order.
			catev.add(CategoryDao2.loadCategory(cat.getCategoryNumber()));
		}
		// Each mode's report matches the list it showed: 53 uses records, 54 pool winners, 55
		// repechage groups with their ids, and 60 double elimination.
		if (mode == 53) {
			ReportGenerator.buildCategoryReports(cats, catev, "dummy", withRefereeDraw, finishedMatches, null);
		} else if (mode == 54) {
			ReportGenerator.buildSecondaryReports(cats, catev, "dummy", withRefereeDraw, finishedMatches, null);
		} else if (mode == 55) {
			ReportGenerator.buildEventReports(cats, ids, "dummy", withRefereeDraw, catev, finishedMatches, null);
		} else {
			ReportGenerator.buildDrawReports(cats, "dummy", withRefereeDraw, finishedMatches, null, catev);
		}
	}

	private void deleteSelected(String[] names, String[] values) {
		String list = "";
		for (String name : names) {
			list = list + "\n" + name;
		}
		// The dialog lists every selected label, one per line, and nothing is deleted unless it
		// returns 0.
		if (DeleteDataDialog.confirm(Translator.translate("load.result.delete.option.text") + list, Translator.translate("general.attention"), this) != 0) {
			return;
		}
		for (String value : values) {
			// Repechage values are group ids, so code 14 deletes by id without a category lookup.
			if (mode == 14) {
				RepechageDeleter.deleteById(value);
				continue;
			}
			CategoryInfo cat = CategoryDao3.findByName(value);
			switch (mode) {
			case 4:
				DrawEntryRemover.deleteEntries(cat);
				break;
			case 5:
				// the record stays while a repechage, pool winner or double elimination is built on it
				if (ConsolationPoolDao.hasPoolsForCategory(cat) || org.belrerio.set.db.category.PoolResultQueries.hasSavedResults(cat, EventData.getInstance().getNumber())
						|| org.belrerio.set.db.category.DoubleEliminationDao.hasBracketEntry(cat, EventData.getInstance().getNumber())) {
					new MessageDialog(cat.getCategoryName() + ": " + Translator.translate("delete.writedraw.checktrost.true"));
				} else {
					DrawFileDeleter.delete(cat);
				}
				break;
			case 7:
				RegistrationQueries.clearCategoryEntries(cat);
				break;
			case 8:
				ResultQueries.deleteCategoryResults(cat);
				break;
			case 17:
				PoolWinnerDeleter.deleteAll(cat);
				break;
			case 32:
				// Team categories ("t") and individual ones keep their point entries in separate
				// stores.
				if (cat.getTeam().equals("t")) {
					PointListDb.deleteTeamEntriesByCat(cat.getCategoryNumber());
				} else {
					PointListDb.deleteIndividualEntriesByCat(cat.getCategoryNumber());
				}
				break;
			case 47:
				DoubleElimDeleter.delete(cat);
				break;
			// Other codes delete nothing here.
			default:
			}
		}
		// The list is reloaded so it shows the data as it stands after the deletions.
		loadItems();
	}
}
