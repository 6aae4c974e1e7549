package org.belrerio.set.accreditation2;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;
import org.jdesktop.swingx.JXTable;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.menu.bar.MainMenuBar2;
import org.belrerio.set.menu.AccreditationPopupMenu;
import org.belrerio.set.menu.CommentPopupMenu;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.worker.AccreditationLoader2;
import org.belrerio.set.db.category.AccessAreaDb;
import org.belrerio.set.gui.PhotoPanel;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.R.AccreditationPhotoWorker;
import java.awt.Color;
import java.awt.event.MouseEvent;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.ui3.UiHelper;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.renderer.SeatRenderer;
import org.belrerio.set.renderer.StatusRenderer;
import org.belrerio.set.swing.extensions.renderers.AreaTableCellRenderer;
import org.belrerio.set.worker.DatabaseManager;
import com.github.lgooddatepicker.components.DatePickerSettings;
import com.github.lgooddatepicker.components.DateTimePicker;
import com.github.lgooddatepicker.components.TimePickerSettings;
import java.awt.Cursor;
import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Calendar;
import java.util.Map;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingWorker;
import org.apache.commons.io.FileUtils;
import org.belrerio.set.registration.CoachRegistrationFrame;
import org.belrerio.set.registration.OfficialRegistrationFrame;
import org.belrerio.set.registration.RegistrationFrame;
import org.belrerio.set.certificate.FileReport;
import org.belrerio.set.certificate.SendProgressListFrame;
import org.belrerio.set.mail.send.AccreditationMailSender;
import org.belrerio.set.mail.send.SendLogPanel;
import org.belrerio.set.db.category.CoachCategoryQueries;
import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.OfficialCategoryDao;
import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.db.category.PassDao;
import org.belrerio.set.db.category.RefereeCategoryDao;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.SeatAreaDao;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.model2.Participant2;
import org.belrerio.set.model2.Person;
import org.belrerio.set.category.CoachManagerFrame;
import org.belrerio.set.category.OfficialEditor;
import org.belrerio.set.category.RefereeWindow;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.io.FileOpenDialog;
import org.belrerio.set.access.AreaAccessDialog;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.pass.PassBuilder;
import org.belrerio.set.pass.PassData;
import org.belrerio.set.window.MainWindow;
import org.belrerio.set.window.SeatAreaPanel;
import org.belrerio.set.etournament.CommentSubmitter;
import org.belrerio.set.extension.odf.participants.ParticipantOdfExporter;
import org.belrerio.set.accreditation4.AccreditationExport;
import org.belrerio.set.entryfee.ClubEntryFeeFrame;
import java.sql.ResultSet;
import org.belrerio.set.model2.Account;
import org.belrerio.set.utils.FieldValidator;
import org.belrerio.set.io.TextFileWriter;
import org.belrerio.set.cache.ResourceManager2;
import java.util.TreeMap;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import org.jdom.Document;
import org.belrerio.set.frames.table.TableDataExtractor;
import org.belrerio.set.export2.SimpleDataReport;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.text.StringChecks;

/**
 * Frame listing the accreditation entries of coaches, referees and officials
 */
public class AccreditationFrame extends JFrame implements ActionListener,
		ListSelectionListener, ResultListener, EntryList {
	private static final long serialVersionUID = -5603393255763739152L;

	/**
	 * Thirty model column titles. The position of each title is the model index that every other
	 * method hard-codes: 4 is the person id, 7 the type label, 8 the category id, 10 the status,
	 * 11 the comment, 19 and 20 the custom-area flag and list, 23 the seat, and 26 the park-card
	 * comment.
	 */
	private String[] columnNames;

	/**
	 * Twenty-two report titles. They line up one to one with the column indices that exportReport
	 * passes to TableDataExtractor, so a change to either list must be mirrored in the other.
	 */
	private String[] headers;

	/**
	 * Main grid. Its model holds every loaded row, and its RowSorter decides which of those rows
	 * are visible and in what order.
	 */
	private JXTable table;

	/**
	 * Write-back listener built by createTableListener. onLoadStart attaches it and onLoadComplete
	 * detaches it, so it only persists cell edits while it is attached.
	 */
	private TableModelListener tableListener;

	private JTextField firstFilterField;

	private JTextField secondFilterField;

	private JTextField searchField;

	/**
	 * Sorter shared by filtering (applyFilters) and the sort save and restore pair. View row
	 * indices from the table must go through it via convertRowIndexToModel before the model is
	 * read.
	 */
	private TableRowSorter<DefaultTableModel> rowSorter;

	private DefaultTableModel tableModel;

	/**
	 * SQL for the current event, built once in the constructor. reload, buildCountQuery and
	 * onStatus all reuse it, so it does not change when the event changes while the frame is open.
	 */
	private String query;

	private JLabel countLabel2 = new JLabel("");

	/**
	 * Total row count from the count query. It is the denominator for the "found" labels and the
	 * percentage in updateRowCountStatus.
	 */
	private int rowCount = 0;

	private JProgressBar progressBar = new JProgressBar();

	private JPanel filterPanel;
	private JPanel southPanel;

	/**
	 * Loader of the current reload. A new reload asks the previous one to stop before starting a
	 * fresh one.
	 */
	private AccreditationLoader2 controller;

	/**
	 * Last selected view row. onLoadError scrolls back to it.
	 */
	private int selectedRow = 0;

	private JButton resetButton = new JButton(
			Translator.translate("general.reset"));

	/**
	 * Background photo worker. startRefresh replaces it, and asks the old one to stop first.
	 */
	private AccreditationPhotoWorker clubSelector;

	private JLabel countLabel3 = new JLabel("");

	/**
	 * Photo preview for the selected person. It is placed alone on the east side, or shares
	 * secondPreviewPanel with rightPanel in the branded layouts.
	 */
	private PhotoPanel leftPanel;
	/**
	 * Second preview panel. It is created only when secondPreviewPanel is, so it stays null in the
	 * plain layout and the code checks for that before each use.
	 */
	private PhotoPanel rightPanel;
	/**
	 * Photo-preview toggle. updateSelectedRowRoles does nothing while it is cleared.
	 */
	private JCheckBox checkBox;
	/**
	 * HTML status summary below the grid, filled by refreshStatusSummary.
	 */
	private JLabel footerLabel = new JLabel("");

	int index = 0;

	/**
	 * Row context menu. It is created on first use and then reused for every later popup.
	 */
	private AccreditationPopupMenu reportBuilder;

	/**
	 * Set to this frame in the constructor. The anonymous mouse listeners pass it to the popup
	 * menus so that menu commands come back to actionPerformed.
	 */
	private ActionListener actionHandler;

	private JButton deleteButton = new JButton(
			Translator.translate("system.delete"));
	
	private JButton accreditationButton = new JButton(Translator.translate("accreditation"));
	
	private JButton changeStatusButton = new JButton(
			Translator.translate("general.status.change"));
	
	private JButton changeCategoryButton = new JButton(Translator.translate("general.change.category"));
	
	private JButton certificateButton = new JButton(Translator.translate("certificate"));

	private JLabel countLabel = new JLabel("");

	/**
	 * Sort keys saved by saveSortState before a reload clears sorting. restoreSortState puts them
	 * back.
	 */
	private List savedSortKeys;

	/**
	 * Clear-filter button. Its click reaches clearSearch through actionPerformed.
	 */
	private JButton actionButton = new JButton();
	
	private JButton selectAreasButton = new JButton(Translator.translate("accessareas.selectmanually"));
	
	/**
	 * Access-area id to display name, for the current event. The tooltip, the area-column renderer
	 * and the onStatus export all resolve ids in the comma-separated area lists through it.
	 */
	private HashMap<String, String> areaNames = new HashMap<String, String>();

	/**
	 * Holder for both photo panels in the branded layouts. It stays null otherwise, and the
	 * preview checkbox uses that null to choose which component to show or hide.
	 */
	private JPanel secondPreviewPanel;

	/**
	 * Comment-column popup. It is created on first right-click in column 11 in league or judge
	 * mode.
	 */
	private CommentPopupMenu columnPopupMenu;

	private JButton editCommentButton = new JButton(Translator.translate("comment.title") + " " + Translator.translate("main.menu.edit"));
	
	private JButton contactButton =  new JButton(Translator.translate("general.email.contact") + " " + Translator.translate("comment.title"));
	
	/**
	 * When true, every filter pass ends by selecting all visible rows. It is exposed through
	 * isSelectAll and setSelectAll.
	 */
	private boolean filtersActive = false;
	
	/**
	 * Checkbox for hiding park cards from the list. It exists only in the judge and league button
	 * layout.
	 */
	private JCheckBox hideParkcardBox;

	/**
	 * Builds the window and then starts the first asynchronous load. Each step below depends on
	 * the fields set by the steps before it.
	 */
	public AccreditationFrame() {
		MacOsUtils.bindCloseWindowShortcut(this);
		updateTitle();
		// Centres a 1000 by 740 window. On a 1920 by 1080 screen this gives x = 460 and y = 170;
		// the frame is maximised at the end anyway, so these bounds become the restored size.
		Dimension screenSize = ScreenUtils.getScreenSize2();
		setBounds((screenSize.width - 1000) / 2,
				(screenSize.height - 740) / 2, 1000,
				740);

		Image img = getToolkit().getImage(
				Translator.translate("window.logo.small"));
		// The MediaTracker blocks until the icon image has loaded, so setIconImage receives a
		// complete image. An interruption only skips the wait.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
		setIconImage(img);
		// Kept in a field so that the anonymous inner classes created later can hand this frame to
		// the popup menus as their listener.
		actionHandler = this;
		setJMenuBar(new MainMenuBar2(this ));
		// The area map must exist before createTable, which gives it to the area renderer and
		// reads it in the tooltip code.
		loadLookup();
		// Column names come before createTable, because the model and its type and editability
		// arrays are sized from them.
		initColumnNames();
		// The query must be built before reload runs the count query and starts the loader.
		buildQuery();
		createTable();
		// The filter fields must exist before layoutComponents places them.
		initFilters();
		layoutComponents();
		// Building the listener also attaches it through onLoadStart; reload then detaches it
		// again through onLoadComplete before loading.
		createTableListener();
		reload();
		// Closing the window hides it and stores the visible column order before disposing it, so
		// showOnlyColumns can restore that order next time.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				setVisible(false);
				saveColumnOrder();
				dispose();
			}
		});
		// register as listener (the seat window's events)
		clearEntries();
		setExtendedState(JFrame.MAXIMIZED_BOTH);
	}

	/**
	 * Reloads the id-to-name map of access areas for the current event number. It replaces the map
	 * object, so renderers built earlier keep the map they were given.
	 */
	public void loadLookup() {
		areaNames = AccessAreaDb.getAreaMap(EventData.getInstance().getNumber());
	}

	/**
	 * Same text as the command the "Select clubs with no athletes" branch of actionPerformed
	 * compares against.
	 */
	public static final String SELECT_CLUBS_NO_ATHLETES_MESSAGE = "Select clubs with no athletes";


	/**
	 * Initializes the column names
	 */
	private void initColumnNames() {
		// The order of this array defines the model column indices. Entries 24, 25 and 29 are
		// fixed text, and several entries repeat a title, such as maindata.number at 4 and 8 or
		// the manual-area title at 19 and 20.
		columnNames = new String[] {
				LabelTranslator.translate("wkf.id").toUpperCase(),
				Translator.translate("general.nation2").toUpperCase(),
				Translator.translate("registration.regind.club").toUpperCase(),
				Translator.translate("general.landesverband").toUpperCase(),
				Translator.translate("maindata.number").toUpperCase(),
				Translator.translate("registration.regind.firstname")
						.toUpperCase(),
				Translator.translate("registration.regind.lastname")
						.toUpperCase(),
				Translator.translate("official.type").toUpperCase(),
				Translator.translate("maindata.number").toUpperCase(),
				Translator.translate("main.menu.cat").toUpperCase(),
				Translator.translate("general.status").toUpperCase(),
				Translator.translate("comment.title").toUpperCase(),
				Translator.translate("general.time").toUpperCase(),
				Translator.translate("general.days").toUpperCase(),
				Translator.translate("general.photo").toUpperCase(),
				Translator.translate("main.others").toUpperCase(),
				Translator.translate("passportid").toUpperCase(),
				Translator.translate("accreditation").toUpperCase() + " " + Translator.translate("main.menu.print").toUpperCase(),
				Translator.translate("accreditation").toUpperCase() + " " +  Translator.translate("general.time").toUpperCase(),
				Translator.translate("accessareas.selectmanually").toUpperCase(),
				Translator.translate("accessareas.selectmanually").toUpperCase(),
				Translator.translate("maindata.number").toUpperCase() + " " +  Translator.translate("registration.regind.club").toUpperCase(),
				Translator.translate("accreditation").toUpperCase() + "/" + Translator.translate("parkcard.sent").toUpperCase(),
				Translator.translate("set.reserved").toUpperCase(),
				"Kyu/Kup",
				"Dan",
				Translator.translate("parkcard").toUpperCase(),
				Translator.translate("general.email.contact").toUpperCase(),
				Translator.translate("maindata.name.birthday").toUpperCase(),
				"ExtID"};
		
		// Report titles for exportReport. They omit the columns that report skips, such as 4, 8,
		// 11, 14, 24, 25, 28 and 29.
		headers = new String[] {
				LabelTranslator.translate("wkf.id").toUpperCase(),
				Translator.translate("general.nation2").toUpperCase(),
				Translator.translate("registration.regind.club").toUpperCase(),
				Translator.translate("general.landesverband").toUpperCase(),
				Translator.translate("registration.regind.firstname")
						.toUpperCase(),
				Translator.translate("registration.regind.lastname")
						.toUpperCase(),
				Translator.translate("official.type").toUpperCase(),
				Translator.translate("main.menu.cat").toUpperCase(),
				Translator.translate("general.status").toUpperCase(),
				Translator.translate("general.time").toUpperCase(),
				Translator.translate("general.days").toUpperCase(),
				Translator.translate("main.others").toUpperCase(),
				Translator.translate("passportid").toUpperCase(),
				Translator.translate("accreditation").toUpperCase() + " " + Translator.translate("main.menu.print").toUpperCase(),
				Translator.translate("accreditation").toUpperCase() + " " +  Translator.translate("general.time").toUpperCase(),
				Translator.translate("accessareas.selectmanually").toUpperCase(),
				Translator.translate("accessareas.selectmanually").toUpperCase(),
				Translator.translate("maindata.number").toUpperCase() + " " +  Translator.translate("registration.regind.club").toUpperCase(),
				Translator.translate("accreditation").toUpperCase() + "/" + Translator.translate("parkcard.sent").toUpperCase(),
				Translator.translate("set.reserved").toUpperCase(),
				Translator.translate("parkcard").toUpperCase(),
				Translator.translate("general.email.contact").toUpperCase()
		};
	}

	/**
	 * Builds one SELECT per person type, each with the same 29 aliases in the same order, so the
	 * rows can be combined by UNION ALL and the loader and onStatus can read them by alias.
	 */
	private void buildQuery() {
		query = "";
		// System mode "5" lists only referee entries. Every other mode lists coaches, referees and
		// officials.
		if (AppSettings.getSystemMode().equals("5")) {
			// The literal "2 as type" tags rows as referees. onStatus turns type 1, 2 and 3 back
			// into the coach, referee and official labels.
			query += " SELECT   r.wkfid as wkfid, v.bezeichnung as verein, r.vorname as vorname, r.nachname as nachname,r.id as nnr,   nat.bezeichnung as nation, i.time as nenntime, lv.kurz as lvkurz, 2 as type, oc.id as knr, oc.bezeichnung as kategorie, i.daysinfo as days,  i.checkok as checkokentry, i.checkcom as checkcomentry, '' as role, '' as others, r.passportid as passportid, i.accprinted as accprinted, i.accprintedtime as accprintedtime, i.acccustom as acccustom, v.vereinnr as vereinnr, i.checkok2 as checkok2, i.checkcom2 as checkcom2, r.kyu as kyu, r.dan as dan, i.checkcom3 as checkcom3, r.email as email, r.geburt as geburt, r.extid as extid "
				+ " FROM referee r, verein v left outer join landesverband lv on v.lvnr=lv.id, nennungenreferee i left outer join referee_category oc on i.catid=oc.id, nation nat "
				+ "  WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='"
				+ EventData.getInstance().getNumber()
				+ "' AND v.nation = nat.id  ";
			query += " ORDER by nation, verein, nachname ";

		} else {
			// Coach part. It fills days with an empty string, because the coach entry table has no
			// days column here, and leaves role and others blank.
			query += " SELECT   r.wkfid as wkfid, v.bezeichnung as verein, r.vorname as vorname, r.nachname as nachname,r.id as nnr,  nat.bezeichnung as nation, i.time as nenntime, lv.kurz as lvkurz, 1 as type, oc.id as knr, oc.bezeichnung as kategorie, '' as days,  i.checkok as checkokentry, i.checkcom as checkcomentry, '' as role, '' as others, r.passportid as passportid, i.accprinted as accprinted, i.accprintedtime as accprintedtime, i.acccustom as acccustom, v.vereinnr as vereinnr, i.checkok2 as checkok2, i.checkcom2 as checkcom2, r.kyu as kyu, r.dan as dan, i.checkcom3 as checkcom3, r.email as email, r.geburt as geburt, r.extid as extid "
				+ "  FROM coach r, verein v left outer join landesverband lv on v.lvnr=lv.id, nennungencoach i left outer join coach_category oc on i.catid=oc.id, nation nat "
				+ "  WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='"
				+ EventData.getInstance().getNumber()
				+ "' AND v.nation = nat.id  ";
			// UNION ALL keeps every row, so a person entered under two roles appears once for each
			// role.
			query += " UNION ALL ";
			// Referee entries take place in the second query
			query += " SELECT   r.wkfid as wkfid, v.bezeichnung as verein, r.vorname as vorname, r.nachname as nachname,r.id as nnr,   nat.bezeichnung as nation, i.time as nenntime, lv.kurz as lvkurz, 2 as type, oc.id as knr, oc.bezeichnung as kategorie, i.daysinfo as days,  i.checkok as checkokentry, i.checkcom as checkcomentry, '' as role, '' as others, r.passportid as passportid, i.accprinted as accprinted, i.accprintedtime as accprintedtime, i.acccustom as acccustom, v.vereinnr as vereinnr, i.checkok2 as checkok2, i.checkcom2 as checkcom2, r.kyu as kyu, r.dan as dan, i.checkcom3 as checkcom3, r.email as email, r.geburt as geburt, r.extid as extid   "
				+ " FROM referee r, verein v left outer join landesverband lv on v.lvnr=lv.id, nennungenreferee i left outer join referee_category oc on i.catid=oc.id, nation nat "
				+ "  WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='"
				+ EventData.getInstance().getNumber()
				+ "' AND v.nation = nat.id  ";

			// Third union
			query += " UNION ALL ";
			// Official part. It is the only part that joins role_typ for the role label, and it
			// sets kyu and dan to 0.
			query += " SELECT   r.wkfid as wkfid, v.bezeichnung as verein, r.vorname as vorname, r.nachname as nachname,r.id as nnr,   nat.bezeichnung as nation, i.time as nenntime, lv.kurz as lvkurz, 3 as type, oc.id as knr, oc.bezeichnung as kategorie, i.daysinfo as days,  i.checkok as checkokentry, i.checkcom as checkcomentry, rt.bezeichnung as role, r.sonstiges as others, r.passportid as passportid, i.accprinted as accprinted, i.accprintedtime as accprintedtime, i.acccustom as acccustom, v.vereinnr as vereinnr, i.checkok2 as checkok2, i.checkcom2 as checkcom2, 0 as kyu, 0 as dan, i.checkcom3 as checkcom3, r.email as email, r.geburt as geburt, r.extid as extid   "
					+ " FROM official r, verein v left outer join landesverband lv on v.lvnr=lv.id, nennungenofficial i left outer join official_category oc on i.catid=oc.id, role_typ rt, nation nat "
					+ " WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND r.roleid=rt.id  AND i.vernr='"
					+ EventData.getInstance().getNumber() + "' AND v.nation = nat.id  ";
			
			
			// The ORDER BY applies to the whole union, sorting by nation, then club, then last
			// name.
			query += " ORDER by nation, verein, nachname ";
		}
		
	}

	private String buildCountQuery() {

		// Wraps the listing query as a derived table aliased "a", so the count matches exactly the
		// rows the loader will receive.
		return "SELECT COUNT(*) FROM (" + query + ") as a ";
	}

	/**
	 * Initializes filter components
	 */
	private void initFilters() {
		// Three independent filter fields. Each of them must find its text somewhere in a row for
		// that row to stay visible.
		firstFilterField = new JTextField(20);
		secondFilterField = new JTextField(20);
		searchField = new JTextField(20);
		// Every keystroke re-filters. applyFilters defers the work, so the field text read then
		// already includes the typed character.
		firstFilterField.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent ke) {
				super.keyTyped(ke);
				applyFilters();
			}
		});
		secondFilterField.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent ke) {
				super.keyTyped(ke);

				applyFilters();
			}
		});
		searchField.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent ke) {
				super.keyTyped(ke);
				applyFilters();
			}
		});

		actionButton.addActionListener(this);
		actionButton.setIcon(new ImageIcon("images/reset_filter.png"));

	}

	/**
	 * Applies filters to the table rows
	 */
	private void applyFilters() {
		// Rebuilds the row filter from all three fields and then refreshes the counts and the
		// status summary.
		try {
			// Queued with invokeLater because key listeners run before the text field inserts the
			// typed character, so reading the text directly would miss the last keystroke.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					RowFilter<DefaultTableModel, Object> rf = null;
					RowFilter<DefaultTableModel, Object> rf2 = null;
					RowFilter<DefaultTableModel, Object> rf3 = null;
					List<RowFilter<DefaultTableModel, Object>> filters = new ArrayList<RowFilter<DefaultTableModel, Object>>(
							3);
					RowFilter<DefaultTableModel, Object> compoundRowFilter = null;
					// Each field becomes a case-insensitive regexFilter over all columns.
					// Pattern.quote makes characters such as "(" or "." match literally, and an
					// empty field quotes to an empty pattern that matches every row.
					try {
						// added (?i) for case insensitive search
						rf = RowFilter
								.regexFilter("(?i)"
										+ Pattern
												.quote(firstFilterField
														.getText()));
						rf2 = RowFilter
								.regexFilter("(?i)"
										+ Pattern
												.quote(secondFilterField
														.getText()));
						rf3 = RowFilter
								.regexFilter("(?i)"
										+ Pattern
												.quote(searchField.getText()));

						filters.add(rf);
						filters.add(rf2);
						filters.add(rf3);
						// andFilter keeps a row only if all three patterns are found, possibly in
						// different columns. For example, "smith" and "aut" keep a row whose last
						// name contains Smith and whose nation contains Aut.
						compoundRowFilter = RowFilter.andFilter(filters);
					} catch (Exception e1) {
					}
					try {
						// If building the filters failed, compoundRowFilter is still null here,
						// and setting null removes all filtering.
						rowSorter.setRowFilter(compoundRowFilter);
					} catch (Exception e1) {
					}

					// The count label and the status summary both use the visible row count, so
					// they must run after the filter is set.
					updateRowCountStatus();
					refreshStatusSummary();
					if (filtersActive) {
						// With select-all mode on, the new visible set becomes the selection, and
						// the bulk actions then apply to exactly the filtered rows.
						selectAllRows();
					}
				}
			});
		} catch (Exception e1) {
		}
	}

	/**
	 * Saves the table sort state and clears sorting and filtering
	 */
	private void saveSortState() {
		// Sort keys are kept before they are cleared, because reload empties and refills the
		// model, and restoreSortState can reapply them afterwards.
		savedSortKeys = rowSorter.getSortKeys();
		// Filter and sort are both removed so that rows arriving from the loader go through an
		// unsorted, unfiltered sorter.
		rowSorter.setRowFilter(null);
		rowSorter.setSortKeys(null);
	}

	/**
	 * Restores previously saved table sort
	 */
	public void restoreSortState() {
		// Nothing happens until saveSortState has stored keys at least once.
		if (savedSortKeys != null) {
			rowSorter.setSortKeys(savedSortKeys);
		}
	}

	/**
	 * Arranges the main components
	 */
	private void layoutComponents() {
		// North holds the filter bar, the centre holds the grid with the summary footer, the south
		// holds counters and buttons, and the east holds the photo preview.
		Container cp = getContentPane();
		filterPanel = new JPanel();

		filterPanel.setLayout(new BoxLayout(filterPanel, BoxLayout.X_AXIS));
		// The leading glue pushes the filter controls to the right edge of the bar.
		filterPanel.add(Box.createHorizontalGlue());

		filterPanel.add(firstFilterField);
		filterPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		filterPanel.add(secondFilterField);
		filterPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		filterPanel.add(searchField);
		filterPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		filterPanel.add(actionButton);
		filterPanel.add(Box.createRigidArea(new Dimension(10, 0)));

		checkBox = new JCheckBox(Translator.translate("photo.preview"));
		// Toggling the preview resets the panel ids to 0 and then shows or hides whichever
		// container holds the photos: secondPreviewPanel when both panels exist, leftPanel
		// otherwise.
		checkBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Clearing the id to 0 on show means no stale photo appears until the next
				// single-row selection sets a real id.
				if (checkBox.isSelected()) {
					leftPanel.setId(0);
					if (rightPanel != null && secondPreviewPanel != null) {
						rightPanel.setId(0);
						secondPreviewPanel.setVisible(true);
					} else {
						leftPanel.setVisible(true);
					}

				} else {
					if (rightPanel != null && secondPreviewPanel != null) {
						rightPanel.setId(0);
						secondPreviewPanel.setVisible(false);
					} else {
						leftPanel.setVisible(false);	
					}
					
				}
			}
		});

		JLabel lphoto = new JLabel();
		lphoto.setIcon(new ImageIcon("images/usericon.png"));
		filterPanel.add(lphoto);
		filterPanel.add(checkBox);

		filterPanel.add(Box.createRigidArea(new Dimension(10, 0)));

		cp.add(filterPanel, BorderLayout.NORTH);

		// Center panel
		JPanel pcenter = new JPanel();
		pcenter.setLayout(new BorderLayout());
		pcenter.add(new JScrollPane(table), BorderLayout.CENTER);
		// The footer under the grid shows the per-status summary HTML.
		pcenter.add(footerLabel, BorderLayout.SOUTH);
		cp.add(pcenter, BorderLayout.CENTER);

		// Every button reports to actionPerformed, which tells them apart by event source.
		resetButton.addActionListener(this);
		resetButton.setIcon(new ImageIcon("images/Re1.gif"));

		deleteButton.addActionListener(this);
		deleteButton.setIcon(new ImageIcon("images/mop0b.gif"));

		accreditationButton.addActionListener(this);
		accreditationButton.setIcon(new ImageIcon("images/sd.png"));

		// The status button gets no icon, unlike the other buttons.
		changeStatusButton.addActionListener(this);
		
		changeCategoryButton.setIcon(new ImageIcon("images/People_007-official.gif"));
		changeCategoryButton.addActionListener(this);

		actionButton.addActionListener(this);
		actionButton.setIcon(new ImageIcon("images/reset_filter.png"));
		
		selectAreasButton.addActionListener(this);
		selectAreasButton.setIcon(new ImageIcon("images/access.png"));

		editCommentButton.addActionListener(this);
		editCommentButton.setIcon(new ImageIcon("images/page_edit.png"));
		
		contactButton.addActionListener(this);
		contactButton.setIcon(new ImageIcon("images/email_go.png"));

		certificateButton.addActionListener(this);
		certificateButton.setIcon(new ImageIcon("images/page_white_medal.png"));
		
		// Panel for button on south side
		southPanel = new JPanel();
		// The south area is split into two equal halves: counters and progress on the left, action
		// buttons on the right.
		southPanel.setLayout(new GridLayout(1, 2));
		JPanel psouth_1 = new JPanel();
		// Four cells in reading order: progress bar, found count, loader message (countLabel3),
		// selected count.
		psouth_1.setLayout(new GridLayout(2, 2));

		progressBar.setStringPainted(true);
		JPanel pprogressbar = new JPanel();

		pprogressbar.add(progressBar);
		psouth_1.add(pprogressbar);
		psouth_1.add(countLabel2);

		countLabel3.setFont(new Font("Dialog", Font.BOLD, 10));
		footerLabel.setHorizontalAlignment(SwingConstants.CENTER);

		psouth_1.add(countLabel3);
		
		psouth_1.add(countLabel);

		JPanel psouth_2 = new JPanel();
		
		// The standard layout has eight cells: the comment-edit and contact buttons are left out,
		// and one blank label fills the gap in a 2 by 4 grid.
		if (!MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
			psouth_2.setLayout(new GridLayout(2, 4));

			psouth_2.add(resetButton);
			psouth_2.add(selectAreasButton);
			psouth_2.add(deleteButton);
			psouth_2.add(new JLabel(""));
			psouth_2.add(changeStatusButton);
			psouth_2.add(changeCategoryButton);
			psouth_2.add(accreditationButton);
			psouth_2.add(certificateButton);
			
		} else {
			
			// The judge and league layout uses a 3 by 3 grid with the comment and contact buttons
			// instead of the certificate button, plus the park-card checkbox as the ninth cell.
			psouth_2.setLayout(new GridLayout(3, 3));

			psouth_2.add(resetButton);
			psouth_2.add(selectAreasButton);
			psouth_2.add(deleteButton);
			psouth_2.add(changeStatusButton);
			psouth_2.add(changeCategoryButton);
			psouth_2.add(accreditationButton);
			psouth_2.add(editCommentButton);
			psouth_2.add(contactButton);
			// Reaching this branch already means one of these two flags is set, so this check
			// holds whenever it is evaluated here.
			if (MainFrame.getInstance().isJudgeRole()  ||  MainFrame.getInstance().isBundesligaLogo()) {
				hideParkcardBox = new JCheckBox("Parkkarten ausblenden");
				// The initial state comes from the stored setting, which is compared as the text
				// "true".
				if (AppSettings.getSetParkingCardHideFromList().equals("true")) {
					hideParkcardBox.setSelected(true);
				}
				
				// The choice is saved to AppSettings at once. The reload that follows then applies
				// the new hiding rule, which comes from stored settings and not from this frame.
				hideParkcardBox.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						if (hideParkcardBox.isSelected()) {
							AppSettings.setSetParkingCardHideFromList("true");
							
						} else {
							AppSettings.setSetParkingCardHideFromList("false");
							
						}
						
						// Store setting
						AppSettings.saveSettings();

						// doClick routes through actionPerformed, whose resetButton branch calls
						// reload.
						resetButton.doClick();
					}
				});
				
				
				psouth_2.add(hideParkcardBox);
			}

			
		}
		

		southPanel.add(psouth_1);
		southPanel.add(psouth_2);

		cp.add(southPanel, BorderLayout.SOUTH);
		
		// The preview starts as a coach panel with id 0. updateSelectedRowRoles later switches its
		// type per selected row.
		leftPanel = new PhotoPanel("type_coach", 0);
		leftPanel.setId(0);
		
		// In the league, judge and unbranded modes a second panel for the press-id photo is
		// stacked under the person photo. Both start hidden until the preview checkbox is ticked.
		if (MainFrame.getInstance().isBundesligaLogo() || MainFrame.getInstance().isJudgeRole() || MainFrame.getInstance().isBrandedNone() ) {
			secondPreviewPanel = new JPanel();
			secondPreviewPanel.setLayout(new GridLayout(2, 1));
			rightPanel = new PhotoPanel("type_press_id", 0);
			rightPanel.setId(0);
			secondPreviewPanel.add(leftPanel);
			secondPreviewPanel.add(rightPanel);
			cp.add(secondPreviewPanel, BorderLayout.EAST);
			secondPreviewPanel.setVisible(false);

		} else {
			cp.add(leftPanel, BorderLayout.EAST);
			leftPanel.setVisible(false);
		}
		
	
	}
	
	/**
	 * Creates the grid, its model, its renderers and its popups, and then chooses the visible
	 * columns from stored settings or from the default rules.
	 */
	private void createTable(){
		// The anonymous subclass exists only to give cells in the two custom-area columns a
		// tooltip with the area names.
		table = new org.jdesktop.swingx.JXTable(){
			private static final long serialVersionUID = 683178410452568238L;
			@Override
		     public String getToolTipText(MouseEvent e) {
		        String tip = null;
		        java.awt.Point p = e.getPoint();
		        int rowIndex = rowAtPoint(p);
		        int colIndex = columnAtPoint(p);
		        // The column is converted to its model index, so the tooltip follows the area
		        // columns even when columns are hidden.
		        if (rowIndex>-1 && (table.convertColumnIndexToModel(colIndex)==19 || table.convertColumnIndexToModel(colIndex)==20)){
		        	try{
			        	// Column 19 holds the Boolean flag for custom areas. If the flag is false,
			        	// or the cast fails and the catch swallows it, tip stays null and no
			        	// tooltip shows.
			        	boolean hasaa = (boolean)tableModel.getValueAt(table.convertRowIndexToModel(rowIndex), 19);
			        	if (hasaa){
			        		String manareas = tableModel.getValueAt(table.convertRowIndexToModel(rowIndex), 20).toString();
			        		// Column 20 holds comma-separated area ids. For example, "2,5" with
			        		// both ids known gives the names of areas 2 and 5 joined by a comma;
			        		// ids missing from areaNames add no name.
			        		String[] manareassplit = manareas.split(",");
			        		tip = "";
			        		for (int i=0;i<manareassplit.length;i++){
			        			if (areaNames.containsKey(manareassplit[i])){
			        				if (i>0){
				        				tip += ",";
				        			}
			        				tip += areaNames.get(manareassplit[i]);
			        			}
			        		}
			        		return tip;
			        	}
		        	}catch(Exception e1){
		        		
		        	}
		        }
		        return tip;
		    }
		};
	
		// The model subclass fixes the class and editability of each column by index. These must
		// stay in step with initColumnNames and with the loader's rows.
		tableModel = new javax.swing.table.DefaultTableModel(
		        new String [][] {},
		        columnNames
		   )
		 {
		        private static final long serialVersionUID = 1L;
		        // Instance initialisers run when the model is constructed, so both arrays exist
		        // before the table first asks for a column class.
		        Class[] columnTypes = buildColumnTypes(columnNames.length);
		        boolean[] editableColumns = buildEditableColumns(columnNames.length);
		// The class per column lets the table render check boxes for the Boolean columns and sort
		// the Integer columns numerically.
		public Class getColumnClass(int columnIndex)
		
		             {
		                return columnTypes [columnIndex];
		             }
		 
		 // Only status (10), comment (11) and park-card comment (26) are editable in place. These
		 // are among the columns the write-back listener persists.
		 @Override
		public boolean isCellEditable(int rowIndex, int columnIndex) 
		            {
		        return editableColumns [columnIndex];
		            }

		// The length argument is ignored; the size always comes from columnNames. Columns 4 and 8
		// are Integer, because later code casts them with (Integer), and 14, 17, 19 and 22 are
		// Boolean.
		public Class[] buildColumnTypes(int length){
			Class[] types = new Class[columnNames.length];
			
			for (int i = 0;i<types.length;i++){
				switch(i){
				case 4 : types[i] = Integer.class;
					break;
				case 8 : types[i] = Integer.class;
					break;
				case 14 : types[i] = Boolean.class;
					break;
				case 17 : types[i] = Boolean.class;
					break;
				case 19 : types[i] = Boolean.class;
					break;
				case 22 : types[i] = Boolean.class;	
					break;
				default : types[i] = String.class;
				}
			}
			return types;
		}

		public boolean[] buildEditableColumns(int length){
			boolean[] canEdit = new boolean[columnNames.length];
			for (int i = 0;i<canEdit.length;i++){
				switch(i){
				case 10 : canEdit[i] = true;
					break;
				case 11 : canEdit[i] = true;
					break;
				case 26 : canEdit[i] = true;
					break;
				default : canEdit[i] = false;
				}
			}
			return canEdit;
		}
		};

		// Setting the model after construction replaces the table's default empty model, and
		// JXTable then builds its column model from these column names.
		table.setModel(tableModel);
		
		// The header tooltip maps the hovered column to its model index and shows the full title
		// from columnNames. This helps when narrow columns cut the header text off.
		table.setTableHeader(new JTableHeader(table.getColumnModel()) {
			private static final long serialVersionUID = 2057003859970072717L;
			@Override
		    public String getToolTipText(MouseEvent e) {
		        java.awt.Point p = e.getPoint();
		        int index = columnModel.getColumnIndexAtX(p.x);
		        int realIndex = columnModel.getColumn(index).getModelIndex();
		        return columnNames[realIndex];
		    }
		});
		table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Columns cannot be dragged, so view order always equals model order among the visible
		// columns. showOnlyColumns and saveColumnOrder rely on this.
		table.getTableHeader().setReorderingAllowed(false);
		// Multiple intervals can be selected; every bulk action iterates over getSelectedRows.
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// The sorter wraps the same model instance. applyFilters and the sort save and restore
		// pair work through it.
		rowSorter = new TableRowSorter<DefaultTableModel>(tableModel);
		table.setRowSorter(rowSorter);
		// Horizontal scrolling is off, so the columns squeeze into the viewport width under
		// AUTO_RESIZE_ALL_COLUMNS.
		table.setHorizontalScrollEnabled(false);
		table.setRolloverEnabled(true);        
		// Rows under the mouse are drawn gray with white text.
		table.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
		table.setColumnControlVisible(true);
		// The column-control button in the corner lets users hide and show columns;
		// saveColumnOrder records the result when the window closes.
		UiHelper.wrapColumnControl(table);
		// The popup trigger is checked on both press and release because platforms differ on which
		// of the two mouse events carries the trigger.
		table.addMouseListener(new java.awt.event.MouseAdapter(){
			public void mousePressed(MouseEvent evt) {
		 		if (evt.isPopupTrigger()) {
		 			java.awt.Point p = evt.getPoint();
		 			int rowNumber = table.rowAtPoint(p);
		 			int column = table.columnAtPoint(p);
		 			ListSelectionModel model = table.getSelectionModel();
		 			// Right-clicking moves the selection to the row under the cursor, so the popup
		 			// command acts on that row.
		 			model.setSelectionInterval(rowNumber, rowNumber);
		 			if (rowNumber > -1){
		 				// In league or judge mode, a right-click on the comment column (model 11)
		 				// opens the comment menu instead of the general menu.
		 				if ((MainFrame.getInstance().isLeagueLogo() || MainFrame.getInstance().isJudgeRole()) && (table.convertColumnIndexToModel(column)==11)){
		 					if (columnPopupMenu == null){
		 						columnPopupMenu = new CommentPopupMenu(actionHandler);
		 					}
		 					columnPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
		 				}else{
		 					// A right-click on either area column (19 or 20) opens the area
		 					// selection directly, through the selectAreas branch of
		 					// actionPerformed.
		 					if (table.convertColumnIndexToModel(column)==19 || table.convertColumnIndexToModel(column)==20){
		 						selectAreasButton.doClick();
		 					}else{
			 					if (reportBuilder == null){
									reportBuilder = new AccreditationPopupMenu(actionHandler);
								}
								reportBuilder.show(evt.getComponent(), evt.getX(), evt.getY());
		 					}
		 				}
						
		 			}
		 		}
			}

				  
			// Same dispatch as mousePressed, for platforms that raise the popup trigger on
			// release.
			public void mouseReleased(MouseEvent evt) {
				if (evt.isPopupTrigger()) {
					java.awt.Point p = evt.getPoint();
					int rowNumber = table.rowAtPoint(p);
					int column = table.columnAtPoint(p);
		 			ListSelectionModel model = table.getSelectionModel();
		 			model.setSelectionInterval(rowNumber, rowNumber);
					if (rowNumber > -1){
						if ((MainFrame.getInstance().isLeagueLogo() || MainFrame.getInstance().isJudgeRole()) && (table.convertColumnIndexToModel(column)==11)){
		 					if (columnPopupMenu == null){
		 						columnPopupMenu = new CommentPopupMenu(actionHandler);
		 					}
		 					columnPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
		 				}else{
		 					if (table.convertColumnIndexToModel(column)==19 || table.convertColumnIndexToModel(column)==20){
		 						selectAreasButton.doClick();
		 					}else{
			 					if (reportBuilder == null){
									reportBuilder = new AccreditationPopupMenu(actionHandler);
								}
								reportBuilder.show(evt.getComponent(), evt.getX(), evt.getY());
		 					}
		 				}
					}
				}
			}


			  // A double-click with exactly one selected row opens that person's editor window.
			  public void mouseClicked(MouseEvent evt){
				  if (evt.getClickCount() == 2){
					  if (table.getSelectedRowCount()==1){
						  openSelectedDetails(evt);
					  }
				  }
			  }
			  
		});
		ListSelectionModel selectionModel = table.getSelectionModel();
		// Selection changes update the counters, the photo preview and the button states, through
		// valueChanged.
		selectionModel.addListSelectionListener(this);
		// At this point no column is hidden yet, so these view indices still equal model indices
		// when the renderers are installed.
		table.getColumnModel().getColumn(23).setCellRenderer(new SeatRenderer());
		setupDrawModeColumn();
		// The area renderer gets the area map and the index of the flag column 19, alongside the
		// list column 20 it renders.
		table.getColumnModel().getColumn(20).setCellRenderer(new AreaTableCellRenderer(areaNames,19));
		// If saving of used columns is on, the stored semicolon list of model indices decides the
		// visible columns; entries that are not numbers are skipped.
		if (AppSettings.getSaveUsedColumnsMainTable().equals("true")){
			String[] propsColumns = AppSettings.getUsedColumnsMainCoachRefOfficialList().split(";");
			ArrayList<Integer> colsToUse = new ArrayList<Integer>();
			for (String col:propsColumns){
				try{
					colsToUse.add(Integer.parseInt(col));
				}catch(Exception e1){
					
				}
			}
			// For example, a stored "2;5;6;7" leaves only club, first name, last name and type
			// visible.
			showOnlyColumns(colsToUse);
		}else{
			// Default view. Columns are hidden from the highest index down so that each view index
			// passed to getColumnExt still equals its model index when it is used.
			table.getColumnExt(28).setVisible(false);
			if (!MainFrame.getInstance().isJudgeRole() && !MainFrame.getInstance().isLeagueLogo()){
				// The park-card column 26 stays visible only in judge or league mode.
				table.getColumnExt(26).setVisible(false);
			}
			table.getColumnExt(25).setVisible(false);
			table.getColumnExt(24).setVisible(false);
			if (!MainFrame.getInstance().isJudgeRole() && !MainFrame.getInstance().isLeagueLogo()){
				table.getColumnExt(22).setVisible(false);
			}
			table.getColumnExt(21).setVisible(false);
			table.getColumnExt(19).setVisible(false);
			table.getColumnExt(18).setVisible(false);
			table.getColumnExt(16).setVisible(false);
			if (!(MainFrame.getInstance().isLeagueLogo() || MainFrame.getInstance().isJudgeRole() || MainFrame.getInstance().isBrandedNone())){
				// The others column 15 stays visible only in league, judge or unbranded mode.
				table.getColumnExt(15).setVisible(false);
			}
			table.getColumnExt(13).setVisible(false);
			table.getColumnExt(8).setVisible(false);
			if (MainFrame.getInstance().isLeagueLogo() || MainFrame.getInstance().isJudgeRole() || MainFrame.getInstance().isBrandedNone()){
				// In those same modes the type column 7 is hidden, and so are columns 1 and 0
				// below.
				table.getColumnExt(7).setVisible(false);
			}
			table.getColumnExt(4).setVisible(false);
			table.getColumnExt(3).setVisible(false);
			if (MainFrame.getInstance().isLeagueLogo() || MainFrame.getInstance().isJudgeRole() || MainFrame.getInstance().isBrandedNone()){
				table.getColumnExt(1).setVisible(false);
				table.getColumnExt(0).setVisible(false);
			}
		}
	}
	
	/**
	 * Stores the model indices of the visible columns, in display order and joined by ";", for
	 * showOnlyColumns to read next time. For example, "2;5;6".
	 */
	private void saveColumnOrder(){
		// JXTable's getColumns returns only visible columns, so hidden ones are left out of the
		// stored list.
		List<TableColumn> tableCols = table.getColumns();
		String saveProp = "";
		for (TableColumn tc:tableCols){
			if (!saveProp.equals("")){
				saveProp += ";";
			}
			saveProp += tc.getModelIndex();
		}
		AppSettings.setUsedColumnsMainCoachRefOfficialList(saveProp);
		AppSettings.saveSettings();
	}
	
	/**
	 * Hides every column whose model index is not listed. It walks from the last index down so
	 * that the view indices of not-yet-processed columns are unchanged when getColumnExt uses
	 * them.
	 */
	private void showOnlyColumns(ArrayList<Integer> indices){
		for (int i = columnNames.length-1;i>=0;i--){
			if (!indices.contains(i)){
				table.getColumnExt(i).setVisible(false);
			}
		}
		
	}

	/**
	 * Gives the status column 10 a combo-box editor whose items come from
	 * AppConstants.getDrawModes, plus the StatusRenderer. Any chosen item is later mapped to a
	 * numeric code by statusCodeOf.
	 */
	private void setupDrawModeColumn(){
		JComboBox<String> comboBox = new JComboBox<String>();
		String[] drawmodes = AppConstants.getDrawModes();
		for (int i = 0;i<drawmodes.length;i++){
			comboBox.addItem(drawmodes[i]);
		}
		table.getColumnModel().getColumn(10).setCellEditor(new DefaultCellEditor(comboBox));
		table.getColumnModel().getColumn(10).setCellRenderer(new StatusRenderer());
	}
	
	/**
	 * Starts an asynchronous reload of all rows. The order of the steps matters: clear the sort,
	 * detach the listener, count, stop the old loader, start the new one.
	 */
	public void reload(){
		// Removing sort and filter before the model is emptied keeps the sorter from working on
		// stale view indices while rows stream in.
		saveSortState();
		// Detaches the write-back listener, so rebuilding the model does not trigger database
		// writes.
		onLoadComplete();
		startProgress();
		try{
			// The count query fixes rowCount before the loader starts, because the loader receives
			// it and the labels show "0 / rowCount" at first.
			rowCount = DatabaseManager.queryInt(buildCountQuery(),new Object[]{});
			showFoundCount(0);
		}catch (Exception e1){
			e1.printStackTrace();
		}
		try{
			// Only one loader should fill the model at a time, so the previous one is asked to
			// stop before the new one starts.
			if (controller != null){
				controller.setStopThread(true);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		// The loader gets the column names, the SQL, this frame as its ResultListener and the
		// expected total.
		controller = new AccreditationLoader2(columnNames,query,this,rowCount);
		try{
			controller.execute();
		}catch (Exception e1){
		}
	}
	
	
	/**
	 * Restarts the photo worker in the same way reload restarts the data loader: stop the old one,
	 * then execute a new one bound to this frame.
	 */
	public void startRefresh(){
		try{
			if (clubSelector != null){
				clubSelector.setStopRequested(true);
			}
		}catch (Exception e1){
			
		}
		clubSelector = new AccreditationPhotoWorker(this); 
		try{
			clubSelector.execute();
		}catch (Exception e1){
		}
	}
	
	/**
	 * Walks every model row, filtered ones included. Each coach id is added once; every non-coach
	 * row appends an empty string, so the list can hold several "" entries.
	 */
	public ArrayList<String> getCoachIds(){
		ArrayList<String> ids = new ArrayList<String>();
		for (int i = 0;i<tableModel.getRowCount();i++){
			if (tableModel.getValueAt(i, 7).toString().equals(Translator.translate("accreditation.coach.title"))){
				if (!ids.contains(tableModel.getValueAt(i, 4).toString())){
					ids.add(tableModel.getValueAt(i, 4).toString());
				}
			}else{
				ids.add("");
			}
		}
		return ids;
	}
	
	public ArrayList<String> getRefereeIds(){
		ArrayList<String> ids = new ArrayList<String>();
		for (int i = 0;i<tableModel.getRowCount();i++){
			if (tableModel.getValueAt(i, 7).toString().equals(Translator.translate("accreditation.referee.title"))){
				if (!ids.contains(tableModel.getValueAt(i, 4).toString())){
					ids.add(tableModel.getValueAt(i, 4).toString());
				}
			}else{
				ids.add("");
			}
		}
		return ids;
	}
	
	public ArrayList<String> getOfficialIds(){
		ArrayList<String> ids = new ArrayList<String>();
		for (int i = 0;i<tableModel.getRowCount();i++){
			if (tableModel.getValueAt(i, 7).toString().equals(Translator.translate("accreditation.official.title"))){
				if (!ids.contains(tableModel.getValueAt(i, 4).toString())){
					ids.add(tableModel.getValueAt(i, 4).toString());
				}
			}else{
				ids.add("");
			}
		}
		return ids;
	}
	
	/**
	 * Sets the photo flag (column 14) on every model row whose id text and type label both match.
	 * Errors are printed and stop the scan.
	 */
	public void markRowsOfType(String id,String type){
		try{
			for (int i= 0;i<tableModel.getRowCount();i++){
				if (tableModel.getValueAt(i, 4).toString().equals(id) && tableModel.getValueAt(i, 7).toString().equals(type)){
					tableModel.setValueAt(true,i,14);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Points the photo panels at the selected person, but only while the preview checkbox is
	 * ticked. With zero or several rows selected it resets both panels to id 0.
	 */
	private void updateSelectedRowRoles(){
		if (checkBox.isSelected()){
			if(table.getSelectedRowCount()==1){
				// The type label decides which photo category the panel loads; column 4 is cast to
				// int because the model declares it Integer.
				String type = (String) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 7);
				int compnum = (int) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 4);
				if (type.equals(Translator.translate("accreditation.coach.title"))){
					leftPanel.setType("type_coach");
				}
				if (type.equals(Translator.translate("accreditation.referee.title"))){
					leftPanel.setType("type_referee");
				}
				if (type.equals(Translator.translate("accreditation.official.title"))){
					leftPanel.setType("type_official");
				}
				
				// The id is reassigned only when it changes, so reselecting the same row does not
				// reload the panel.
				if (leftPanel.getId() != compnum){
					leftPanel.setId(compnum);
				}
				if (rightPanel !=null){
					if (rightPanel.getId() != compnum){
						rightPanel.setId(compnum);
					}
				}
			}
			else{
				leftPanel.setId(0);
				if (rightPanel != null){
					rightPanel.setId(0);
				}
			}
		}
	}

	private JCheckBox optionCheckBox;

	@Override
	@SuppressWarnings("unchecked")
	public void actionPerformed(ActionEvent aevt)
	{
		// Commands are matched against translated labels, so menu items must produce exactly these
		// strings in the active language. The checks are separate if statements, not else-if, so
		// every matching branch runs.
		Object source=aevt.getSource();
		String cmd=aevt.getActionCommand();		
		// The reset button reloads from the database; many other branches trigger it through
		// doClick to show their changes.
		if(source.equals(resetButton))
		{
			reload();
		}
		// Closing stops the loader first, then hides the window, saves the column layout and
		// disposes it, the same steps as the window-closing handler plus stopping the loader.
		if(cmd.equals(Translator.translate("system.close")))
		{
			notifyOwner();
			setVisible(false);
			saveColumnOrder();
			dispose();			
		}
		
		if(cmd.equals(Translator.translate("save.as.csv")))
		{
			FileOpenDialog send=new FileOpenDialog(this);
			send.setVisible(true);
		}
		
		// Simple CSV export into a chosen directory, using the fixed file name from AppConstants.
		if(cmd.equals(Translator.translate("save.as.csv")+" (Import formated CSV file)"))
		{
			// Mode 1 is JFileChooser.DIRECTORIES_ONLY and dialog type 1 is SAVE_DIALOG. The
			// chooser is shared with MainFrame, so these settings stay on it afterwards.
			MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
			MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
			MainFrame.getInstance().getFileChooser().setDialogType(1);
			// A result of 0 is JFileChooser.APPROVE_OPTION. Backslashes become forward slashes
			// before the file name is appended.
			if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == 0)
			{
				exportEntriesSimple(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/')+"/"+AppConstants.getCsvExportFileName());
			}
		}

		if(cmd.equals(Translator.translate("save.as.print.as")))
		{
			exportReport();
		}

		if(cmd.equals(Translator.translate("registration.regcoach.head")))
		{
			new CoachRegistrationFrame();
		}
		if(cmd.equals(Translator.translate("registration.regreferee.head")))
		{
			new RegistrationFrame();
		}
		if(cmd.equals(Translator.translate("registration.regofficial.head")))
		{
			new OfficialRegistrationFrame();
		}
		
		// Opens the editor window matching the type of the first selected row, the same as a
		// double-click. With no selection, getSelectedRow is -1, the conversion throws, and the
		// exception is printed.
		if(cmd.equals(Translator.translate("main.menu.edit")))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));			
			try
				{
					String compnum=tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 4).toString();
					String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 7);
					if(type.equals(Translator.translate("accreditation.coach.title")))
					{
						new CoachManagerFrame(compnum);
					}
					if(type.equals(Translator.translate("accreditation.referee.title")))
					{					
						new RefereeWindow(compnum);
					}
					if(type.equals(Translator.translate("accreditation.official.title")))
					{
						new OfficialEditor(compnum);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		
		// Prints accreditations: selected ids are split by type label and each non-empty group
		// goes to its AccreditationExport method with true. The preview branch below passes false
		// instead.
		if (source.equals(accreditationButton)||cmd.equals(Translator.translate("accreditation")))
		{
			try
			{
				if(table.getSelectedRowCount()>0)
				{
					ArrayList<String> personidscoach=new ArrayList<String>();
					ArrayList<String> personidsreferee=new ArrayList<String>();
					ArrayList<String> personidsofficial=new ArrayList<String>();
					int selrows[]=table.getSelectedRows();
					for(int i=0; i<selrows.length; i++)
					{	
						String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString();
						String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
						if(type.equals(Translator.translate("accreditation.coach.title")))
						{
							personidscoach.add(compnum);
						}
						if(type.equals(Translator.translate("accreditation.referee.title")))
						{
							personidsreferee.add(compnum);
						}
						if(type.equals(Translator.translate("accreditation.official.title")))
						{
							personidsofficial.add(compnum);
						}
					}
					
					if(personidscoach.size()>0)
					{
						AccreditationExport.exportCoachesByIds(personidscoach, true);
					}
					if(personidsreferee.size()>0)
					{
						AccreditationExport.exportRefereesByIds(personidsreferee, true);
					}
					if(personidsofficial.size()>0)
					{
						AccreditationExport.exportOfficialsByIds(personidsofficial, true);
					}
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e)
			{
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		
		// Same grouping as the print branch, but each export gets false.
		if (cmd.equals(Translator.translate("accreditation")+" "+Translator.translate("format.preview")))
		{
			try
			{
				if(table.getSelectedRowCount()>0)
				{
					ArrayList<String> personidscoach=new ArrayList<String>();
					ArrayList<String> personidsreferee=new ArrayList<String>();
					ArrayList<String> personidsofficial=new ArrayList<String>();
					int selrows[]=table.getSelectedRows();
					for(int i=0; i<selrows.length; i++)
					{	
						String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString();
						String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
						if(type.equals(Translator.translate("accreditation.coach.title")))
						{
							personidscoach.add(compnum);
						}
						if(type.equals(Translator.translate("accreditation.referee.title")))
						{
							personidsreferee.add(compnum);
						}
						if(type.equals(Translator.translate("accreditation.official.title")))
						{
							personidsofficial.add(compnum);
						}
					}
					
					if(personidscoach.size()>0)
					{
						AccreditationExport.exportCoachesByIds(personidscoach, false);
					}
					if(personidsreferee.size()>0)
					{
						AccreditationExport.exportRefereesByIds(personidsreferee, false);
					}
					if(personidsofficial.size()>0)
					{
						AccreditationExport.exportOfficialsByIds(personidsofficial, false);
					}
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e)
			{
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		
		// Certificates: the ids grouped by type go to FileReport.exportPersonStaff with a
		// different number for each type.
		if (source.equals(certificateButton))
		{
			try
			{
				if(table.getSelectedRowCount()>0)
				{
					ArrayList<String> personidscoach=new ArrayList<String>();
					ArrayList<String> personidsreferee=new ArrayList<String>();
					ArrayList<String> personidsofficial=new ArrayList<String>();
					int selrows[]=table.getSelectedRows();
					for(int i=0; i<selrows.length; i++)
					{	
						String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString();
						String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
						if(type.equals(Translator.translate("accreditation.coach.title")))
						{
							personidscoach.add(compnum);
						}
						if(type.equals(Translator.translate("accreditation.referee.title")))
						{
							personidsreferee.add(compnum);
						}
						if(type.equals(Translator.translate("accreditation.official.title")))
						{
							personidsofficial.add(compnum);
						}
					}
					
					if(personidscoach.size()>0)
					{
						FileReport.exportPersonStaff(personidscoach, 2);
					}
					if(personidsreferee.size()>0)
					{
						FileReport.exportPersonStaff(personidsreferee, 3);
					}
					if(personidsofficial.size()>0)
					{
						FileReport.exportPersonStaff(personidsofficial, 4);
					}
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e)
			{
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		// Online certificate upload. Rows are grouped by club, and the upload runs only when all
		// selected rows share a single type.
		if(cmd.equals("Certificates - Upload Online"))
		{
			try
			{
				if(table.getSelectedRowCount()>0)
				{
					HashMap<String, ArrayList<String>> idclubhelpermap=new HashMap<String, ArrayList<String>>();
					int selrows[]=table.getSelectedRows();
					ArrayList<String> types=new ArrayList<String>();
					for(int i=0; i<selrows.length; i++)
					{	
						String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString();
						String club=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 2).toString();
						String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
						
						if (!types.contains(type))
						{
							types.add(type);
						}
						// One id list per club name. A club name that appears in several rows
						// collects all of their ids.
						if(!idclubhelpermap.containsKey(club))
						{
							idclubhelpermap.put(club, new ArrayList<String>());
						}
						idclubhelpermap.get(club).add(compnum);
					}
					
					// With mixed types a MessageDialog with empty text is created and nothing is
					// uploaded, because the next check needs exactly one type.
					if(types.size()>1)
					{
						new MessageDialog("");
					}
					
					if(idclubhelpermap.size()>0&&types.size()==1)
					{
						ArrayList<String> clubs=new ArrayList<String>();
						ArrayList<ArrayList<String>> ids=new ArrayList<ArrayList<String>>();
						// The clubs and ids lists are filled from the same map entry at each step,
						// so index i in both refers to the same club. The order follows HashMap
						// iteration.
						for (Map.Entry<String, ArrayList<String>> entry : idclubhelpermap.entrySet())
						{
							clubs.add(entry.getKey());
							ids.add(entry.getValue());
						}
						
						if(types.get(0).equals(Translator.translate("accreditation.coach.title")))
						{
							setCursor(new Cursor(Cursor.WAIT_CURSOR));
							
							// The progress frame runs on its own named thread; the wait cursor is
							// only set around starting that thread.
							SendProgressListFrame progress = new SendProgressListFrame(Translator.translate("certificate.participants"), "",clubs.size(), 73, ids, clubs);
							Thread progressThread = new Thread(progress,"Online Certificate Progress");
							progressThread.start();
							
							setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
						if(types.get(0).equals(Translator.translate("accreditation.referee.title")))
						{
							setCursor(new Cursor(Cursor.WAIT_CURSOR));
							
								SendProgressListFrame progress = new SendProgressListFrame(Translator.translate("certificate.participants"), "",clubs.size(), 74, ids, clubs);
								Thread progressThread = new Thread(progress,"Online Certificate Progress");
								progressThread.start();
							
							setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
						if(types.get(0).equals(Translator.translate("accreditation.official.title")))
						{
							setCursor(new Cursor(Cursor.WAIT_CURSOR));
							
							SendProgressListFrame progress = new SendProgressListFrame(Translator.translate("certificate.participants"), "",clubs.size(), 75, ids, clubs);
							Thread progressThread = new Thread(progress,"Online Certificate Progress");
							progressThread.start();
							
							setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
					}
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e)
			{
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		
		// Writes a running certificate number into the comment column of each selected row, in the
		// form "<number>/<TYPE>/<nation>/<current year>". The comment change is then saved by the
		// write-back listener.
		if (cmd.equals("WKF Certificate number"))
		{
			JTextField tfstartwith=new JTextField();
			JTextField tftype=new JTextField();
			
			JCheckBox replaceain1=new JCheckBox("Replace 'AIN-1/WKF-1' with 'RUS'");
			JCheckBox replaceain2=new JCheckBox("Replace 'AIN-2/WKF-2' with 'BLR'");
			replaceain1.setSelected(true);
			replaceain2.setSelected(true);
			
			JPanel jp = new JPanel(new GridLayout(4,1));
			JPanel jptf = new JPanel(new GridLayout(2,2));
			jptf.add(new JLabel("Start with "));
			jptf.add(tfstartwith);
			jptf.add(new JLabel("Type (KUM, KAT, ACRC) "));
			jptf.add(tftype);
			
			
			jp.add(jptf);
			jp.add(replaceain1);
			jp.add(replaceain2);
			jp.add(new JLabel("This will remove comments from selected rows!"));
			
			tftype.setText("ACRC");
			
			int response = JOptionPane.showConfirmDialog(null,jp, "WKF Certificate number", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);		        	        	   
			 // The dialog offers yes and no; YES_OPTION and OK_OPTION are both 0, so choosing yes
			 // passes this test.
			 if (response == JOptionPane.OK_OPTION)
			 {
				 int startwith=-1;
				 try
				 {
					 startwith=Integer.parseInt(tfstartwith.getText().trim());
				 }
				 catch(Exception e)
				 {	
					 new MessageDialog("Error in input!");
				 }
				 // startwith stays -1 when parsing fails, which skips numbering after the error
				 // message. Negative input is skipped the same way.
				 if(startwith>=0)
				 {
					 String type=tftype.getText().trim().toUpperCase();
					 String nr="";
					 HashMap<String, String>  country = NationDao.mapNationNames();
					 int selrows[]=table.getSelectedRows();
					 
					 DecimalFormatSymbols symbols = new DecimalFormatSymbols();
					 symbols.setGroupingSeparator('.');
					 // "#,###" with '.' as the grouping separator prints 1234 as "1.234" and 12 as
					 // "12".
					 DecimalFormat format = new DecimalFormat("#,###", symbols);
						
					 for(int i=0; i<selrows.length; i++)
					 {	
						 String nrid=format.format(startwith);
						 nr=nrid+"/"+type+"/";
						 // The nation code comes from the map entry keyed by the row's nation text
						 // in column 1. The two checkboxes then swap the listed codes for the
						 // replacement codes shown in their labels.
						 String nat=country.get(tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 1));
						 if(replaceain1.isSelected()&&nat.equals("AIN-1"))
						 {
							 nat="RUS";
						 }
						 if(replaceain1.isSelected()&&nat.equals("WKF-1"))
						 {
							 nat="RUS";
						 }
						 if(replaceain2.isSelected()&&nat.equals("AIN-2"))
						 {
							 nat="BLR";
						 }
						 if(replaceain2.isSelected()&&nat.equals("WKF-2"))
						 {
							 nat="BLR";
						 }
						 nr=nr+nat+"/"+LocalDate.now().getYear();

						 // Rows are numbered in selection order, one number each. For example, a
						 // start of 1000 gives "1.000/ACRC/..." to the first row and
						 // "1.001/ACRC/..." to the next.
						 tableModel.setValueAt(nr, table.convertRowIndexToModel(selrows[i]), 11);
						 startwith++;
					 }
				 }
			 }
		}
		
		// Deletes the selected entries after confirmation. Each row is removed through its type's
		// DAO using the person id and the category id from column 8.
		if (source.equals(deleteButton))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			try
			{
				if(table.getSelectedRowCount()>0)
				{
					if(QuestionDialog.confirm(Translator.translate("question.delete.selected.entries"), this)==0)
					{
						int selrows[]=table.getSelectedRows();
						for(int i=0; i<selrows.length; i++)
						{	
							String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString();
							// The category id is needed because the same person can be entered in
							// several categories, and the delete names a single entry.
							int offcatid=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 8);
							String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
							if (type.equals(Translator.translate("accreditation.coach.title")))
							{
								CoachDao.delete(compnum, offcatid);
							}
							if (type.equals(Translator.translate("accreditation.referee.title")))
							{
								RefereeDao2.delete(compnum, offcatid);
							}
							if (type.equals(Translator.translate("accreditation.official.title")))
							{
								OfficialDao.delete(compnum, offcatid);
							}
						}
						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						// Reloads so that deleted rows disappear. This runs only when the
						// confirmation returned 0.
						resetButton.doClick();
					}
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e)
			{
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		
		// Sets one chosen status on all selected rows.
		if (source.equals(changeStatusButton))
		{
			try
			{
				if(table.getSelectedRowCount()>0)
				{
					// The choices come from AppConstants.getEntryStatusOptions; cancelling returns
					// null and changes nothing.
					String selstatus = (String) JOptionPane.showInputDialog(this,Translator.translate("question.entry.status"),Translator.translate("general.status.change")+":",JOptionPane.QUESTION_MESSAGE,null,AppConstants.getEntryStatusOptions(),null);
					if(selstatus!=null)
					{
						int selrows[]=table.getSelectedRows();
						for(int i=0; i<selrows.length; i++)
						{
							// Writing column 10 fires the write-back listener, which maps the
							// label to a code through statusCodeOf and saves each row in a
							// SwingWorker.
							tableModel.setValueAt(selstatus, table.convertRowIndexToModel(selrows[i]), 10);
						}
					}
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e)
			{
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		
		
		// Moves all selected rows to one chosen category. The rows must all have the same type,
		// because categories are loaded for one type only.
		if (source.equals(changeCategoryButton))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));		
			try
			{
				if(table.getSelectedRowCount()>0)
				{
					ArrayList<String> types=new ArrayList<String>();
					boolean typeok=true;
					
					int selrows[]=table.getSelectedRows();
					for(int i=0; i<selrows.length; i++)
					{	
						String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
						if (!types.contains(type))
						{
							types.add(type);
						}
						// The loop stops as soon as a second type appears; typeok false then leads
						// to the "don't mix" message.
						if(types.size()>1)
						{
							typeok=false;
							break;
						}
					}
				
					if(typeok&&types.size()>0)
					{
						Vector<Integer> catids=new Vector<Integer>();
						Vector<String> catnames=new Vector<String>();
						if(types.get(0).equals(Translator.translate("accreditation.official.title")))
						{
							OfficialCategoryDao.loadEventCategories(EventData.getInstance().getNumber(), catids, catnames);
						}
						if(types.get(0).equals(Translator.translate("accreditation.coach.title")))
						{
							CoachCategoryQueries.fillCategoryLists(EventData.getInstance().getNumber(), catids, catnames);	
						}
						if(types.get(0).equals(Translator.translate("accreditation.referee.title")))
						{
							RefereeCategoryDao.fillEventCategories(EventData.getInstance().getNumber(), catids, catnames);
						}
						// A blank entry with id 0 is put first, so choosing it sets category 0.
						catids.insertElementAt(0, 0);				
						catnames.insertElementAt("     ", 0);
						
						if(catnames.size()>0)
						{
							JPanel pmain = new JPanel();
							pmain.setLayout(new BorderLayout());
				
							JList<String> jlist = new JList<String>(catnames);
							jlist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
							jlist.setVisibleRowCount(10);
							JScrollPane scrollPane = new JScrollPane(jlist);						
							scrollPane.setPreferredSize(new Dimension(400, 400));
				
							pmain.add(scrollPane, BorderLayout.CENTER);
							
							// A plain message dialog holds the list; the selection is read after
							// it closes, whichever way it was closed.
							JOptionPane.showMessageDialog(null, pmain, Translator.translate("error.cat.noset"), JOptionPane.PLAIN_MESSAGE);
					
							String selcat=null;
							if(jlist.getSelectedValuesList().size() > 0)
							{
								selcat=jlist.getSelectedValue();
							}
							
							if(selcat!=null)
							{
								try
								{
									// The id is found by the position of the chosen name, so if
									// two categories share a name, the first one's id is used.
									int catid=catids.get(catnames.indexOf(selcat));		
									for(int i=0; i<selrows.length; i++)
									{	
										String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString();
										String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
										if(type.equals(Translator.translate("accreditation.official.title")))
										{
											OfficialDao.changeCategory(compnum, catid);
										}
										if(type.equals(Translator.translate("accreditation.coach.title")))
										{
											CoachDao.changeCategory(compnum, catid);
										}
										if(type.equals(Translator.translate("accreditation.referee.title")))
										{
											RefereeDao2.changeCategory(compnum, catid);
										}
									}
									
									resetButton.doClick();
								}
								catch(Exception e)
								{
								}
								
							}
						}
					}
					else
					{
						new MessageDialog(Translator.translate("official.list.change.category.dontmix"));			
					}
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e1)
			{
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));	
		}
		
		// Opens the access-area dialog for all selected people. With exactly one row that already
		// has custom areas, that row's area list is passed in as the preset.
		if (source.equals(selectAreasButton))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));		
			try
			{
				if(table.getSelectedRowCount()>0)
				{
					ArrayList<String> types=new ArrayList<String>();
					ArrayList<String> ids=new ArrayList<String>();
							
					int selrows[]=table.getSelectedRows();
					for(int i=0; i<selrows.length; i++)
					{						
						String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
						String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString();
						
						types.add(type);
						ids.add(compnum);
					}
					String selareas="";
					if(selrows.length==1)
					{
						boolean hasaa=(Boolean)tableModel.getValueAt(table.convertRowIndexToModel(selrows[0]), 19);
						if(hasaa)
						{
							selareas=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[0]), 20);
						}
					}
					
					// After the dialog, reload shows the new area flags and lists.
					AreaAccessDialog.selectAreas(ids, types, selareas, false, "");
					resetButton.doClick();
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e1)
			{
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));	
		}
		
		if (source.equals(actionButton))
		{
			clearSearch();
		}
		
		// Opens the entry-fee frame for the club of the first selected row.
		if(cmd.equals(Translator.translate("main.fee")))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			try
			{
				String clubname=tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 2).toString();			
				new ClubEntryFeeFrame(EventData.getInstance().getDesignationAndStartDate(),Translator.translate("main.fee.club"), clubname).setVisible(true);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
		}
		
		// Replaces the comment of all selected rows with one entered text. Each cell write is
		// saved through the write-back listener.
		if(cmd.equals(Translator.translate("main.menu.edit")+" "+Translator.translate("comment.title")))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));		
			try
			{			
				if(table.getSelectedRowCount()>0)
				{		
					JTextArea txtAddress=new JTextArea();
					txtAddress.setBorder(BorderFactory.createLineBorder(Color.black));
					txtAddress.setLineWrap(true);
					txtAddress.setWrapStyleWord(true);
					JScrollPane scrollPane = new JScrollPane( txtAddress,ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS ,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
					scrollPane.setPreferredSize(new Dimension(400, 150));
					
					int result = JOptionPane.showConfirmDialog(this, scrollPane,Translator.translate("comment.title"),JOptionPane.OK_CANCEL_OPTION,JOptionPane.PLAIN_MESSAGE);
					// Two confirmations are needed: OK in the text dialog, and then 0 from the
					// overwrite warning.
					if(result == JOptionPane.OK_OPTION && QuestionDialog.confirm("Attention: comments of all selected entries will be overwritten! Do you want to proceed?", this)==0)
					{
						 try
						 {
							// The text is applied only when checkQuotedTextSilent returns false
							// for it with the 250 limit.
							if(!InputValidator.checkQuotedTextSilent(txtAddress.getText(), 250))
							{
								int selrows[]=table.getSelectedRows();			
								for(int i=0; i<selrows.length; i++)
								{
									tableModel.setValueAt(txtAddress.getText(), table.convertRowIndexToModel(selrows[i]), 11);									
								}
							}
						 }
						 catch(Exception e){}	
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		// Clears the comment of every selected row; each empty-string write is saved through the
		// listener.
		if(cmd.equals(Translator.translate("system.delete")+" "+Translator.translate("comment.title")))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));		
			try
			{			
				if(table.getSelectedRowCount()>0)
				{	
					if(QuestionDialog.confirm("Attention: comments of all selected entries will be deleted! Do you want to proceed?", this)==0)
					{
						 try
						 {
							int selrows[]=table.getSelectedRows();			
							for(int i=0; i<selrows.length; i++)
							{
								tableModel.setValueAt("", table.convertRowIndexToModel(selrows[i]), 11);									
							}
						 }
						 catch(Exception e){}
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		// Same flow as the comment edit above, but it writes the park-card comment column 26.
		if (cmd.equals(Translator.translate("main.menu.edit") + " " + Translator.translate("comment.title") + " " + Translator.translate("parkcard")))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));		
			try
			{
				if(table.getSelectedRowCount()>0)
				{		
					JTextArea txtAddress=new JTextArea();
					txtAddress.setBorder(BorderFactory.createLineBorder(Color.black));
					txtAddress.setLineWrap(true);
					txtAddress.setWrapStyleWord(true);
					JScrollPane scrollPane = new JScrollPane( txtAddress,ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS ,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
					scrollPane.setPreferredSize(new Dimension(400, 150));
					
					int result = JOptionPane.showConfirmDialog(this, scrollPane,Translator.translate("main.menu.edit") + " " + Translator.translate("comment.title") + " " + Translator.translate("parkcard"),JOptionPane.OK_CANCEL_OPTION,JOptionPane.PLAIN_MESSAGE);
					if(result == JOptionPane.OK_OPTION && QuestionDialog.confirm("Attention: comments of all selected entries will be overwritten! Do you want to proceed?", this)==0)
					{
						try
						{
							if(!InputValidator.checkQuotedTextSilent(txtAddress.getText(), 250))
							{
								int selrows[]=table.getSelectedRows();
								for(int i=0; i<selrows.length; i++)
								{
									tableModel.setValueAt(txtAddress.getText(), table.convertRowIndexToModel(selrows[i]), 26);
								}
							}
						 }
						 catch(Exception e){}	
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		// Clears column 26 of the selected rows after confirmation; the listener saves each
		// change.
		if(cmd.equals(Translator.translate("system.delete") + " " + Translator.translate("comment.title") + " " + Translator.translate("parkcard")))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));		
			try
			{			
				if(table.getSelectedRowCount()>0)
				{	
					if(QuestionDialog.confirm("Attention: parking card comments of all selected entries will be deleted! Do you want to proceed?", this) == 0)
					{
						 try
						 {
							int selrows[]=table.getSelectedRows();			
							for(int i=0; i<selrows.length; i++)
							{
								tableModel.setValueAt("", table.convertRowIndexToModel(selrows[i]), 26);									
							}
						 }
						 catch(Exception e){}
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		// Edits a comment prefilled from the first selected row. Unlike the table-based edits, it
		// writes directly through OfficialDao.setComment and only for official rows; the reload
		// then shows the result.
		if(source.equals(editCommentButton))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));			
			try
			{		
				if(table.getSelectedRowCount()>0)
				{
					String comment2="";
					try
					{
						comment2=(String)tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 11);
					}
					catch(Exception e)
					{
					}
					
					JTextArea txtAddress=new JTextArea();
					txtAddress.setBorder(BorderFactory.createLineBorder(Color.black));
					txtAddress.setLineWrap(true);
					txtAddress.setWrapStyleWord(true);
					JScrollPane scrollPane = new JScrollPane( txtAddress,ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS ,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
					scrollPane.setPreferredSize(new Dimension(250, 100));
					txtAddress.setText(comment2);
					
					int result = JOptionPane.showConfirmDialog(this, scrollPane,Translator.translate("comment.title"),JOptionPane.OK_CANCEL_OPTION,JOptionPane.PLAIN_MESSAGE);
					if(result == JOptionPane.OK_OPTION)
					{
						String text="";
						try
						{
							text=txtAddress.getText();
						}
						catch (Exception e){}
						// Coach and referee rows in the selection are skipped by the type check
						// inside the loop.
						if(!InputValidator.checkQuotedTextSilent(text, 250))
						{
							int selrows[]=table.getSelectedRows();			
							for(int i=0; i<selrows.length; i++)
							{	
								int compnum=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4);
								String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
								int offcatid=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 8);
								if(type.equals(Translator.translate("accreditation.official.title")))
								{
									OfficialDao.setComment(offcatid, EventData.getInstance().getNumber(), compnum, text);
								}
							}
							resetButton.doClick();
						}						
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		
		// Sends each selected official's comment to the official's registering online user. This
		// needs online database mode and league or judge mode.
		if(source.equals(contactButton))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));			
			try
			{
				if(table.getSelectedRowCount()>0&&MainFrame.getInstance().getDbMode().equals("online")&&(MainFrame.getInstance().isBundesligaLogo()||MainFrame.getInstance().isJudgeRole()))
				{
					if(QuestionDialog.confirm (table.getSelectedRowCount()+" Entries selected for sending comment. Do you want to proceed?", this)==0)
					{
						// A second confirmation (comment.send.as.email) must also return 0 before
						// anything is collected.
						int result=QuestionDialog.confirm(Translator.translate("comment.send.as.email"), this);
				
						if(result==0)
						{
							ArrayList<String> alregistrator=new ArrayList<String>();
							ArrayList<String> altex=new ArrayList<String>();
							
							int selrows[]=table.getSelectedRows();
							for(int i=0; i<selrows.length; i++)
							{
								int compnum=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4);
								String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
								int offcatid=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 8);
								
								String comment2="";
								try
								{
									// Reads the comment of row i, so each qualifying row sends its
									// own text.
									comment2=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 11);
								}
								catch(Exception e)
								{
								}
								
								// Only official rows with a non-blank comment and a registrator id
								// above 0 are queued. The two lists stay parallel, one entry per
								// queued row.
								if(!comment2.trim().equals("")&&type.equals(Translator.translate("accreditation.official.title")))
								{
									int registrator=RegistrationQueries.getRegistratorId(compnum, offcatid);
									if(registrator>0)
									{
										alregistrator.add(""+registrator);
										altex.add(comment2);
									}
								}
							}
							
							if(alregistrator.size()>0)
							{
								try
								{
									// Sending runs in a SwingWorker so the network calls stay off
									// the event thread; errors inside are not reported.
									new SwingWorker<String, String>()
									{
										protected String runTask()
										{
											for(int i=0; i<alregistrator.size(); i++)
											{
												CommentSubmitter.sendComment (alregistrator.get(i) , altex.get(i));
											}
										
											return "";										
										}
									
										@Override
										protected String doInBackground() throws Exception
										{
											return runTask();	
										}
					
										protected void done()
										{
										}
			
									}.execute();
								}
								catch(Exception e)
								{
								}
							}
						}
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
		}
		
		// Opens the area dialog like the area button, but in comment mode: it passes true and the
		// first selected row's comment text.
		if(cmd.equals(Translator.translate("comment.title")+": "+Translator.translate("accessareas.selectmanually")))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));		
			try
			{
				if(table.getSelectedRowCount()>0)
				{	
					String comment2="";
					try
					{
						comment2=(String)tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 11);
					}
					catch(Exception e)
					{
					}
					
					ArrayList<String> types=new ArrayList<String>();
					ArrayList<String> ids=new ArrayList<String>();
							
					int selrows[]=table.getSelectedRows();
					for(int i=0; i<selrows.length; i++)
					{						
						String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
						String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString();
						
						types.add(type);
						ids.add(compnum);
					}
					String selareas="";
					if(selrows.length==1)
					{
						boolean hasaa=(Boolean)tableModel.getValueAt(table.convertRowIndexToModel(selrows[0]), 19);
						if(hasaa)
						{
							selareas=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[0]), 20);
						}
					}
					
					AreaAccessDialog.selectAreas(ids, types, selareas, true,comment2);
					resetButton.doClick();
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e)
			{
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		
		// Preview of park cards: the card template is swapped in for the export and the previous
		// template is restored afterwards.
		if (cmd.equals(Translator.translate("format.preview")+" - "+Translator.translate("parkcard.send")))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			try
			{
				if(table.getSelectedRowCount()>0)
				{
					ArrayList<String> personidscoach=new ArrayList<String>();
					ArrayList<String> personidsreferee=new ArrayList<String>();
					ArrayList<String> personidsofficial=new ArrayList<String>();
					int selrows[]=table.getSelectedRows();
					for(int i=0; i<selrows.length; i++)
					{	
						String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString();
						String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
						if(type.equals(Translator.translate("accreditation.coach.title")))
						{
							personidscoach.add(compnum);
						}
						if(type.equals(Translator.translate("accreditation.referee.title")))
						{
							personidsreferee.add(compnum);
						}
						if(type.equals(Translator.translate("accreditation.official.title")))
						{
							personidsofficial.add(compnum);
						}
					}
					
					// The current template is remembered first, so the setting only changes for
					// the duration of this export.
					String template = AppSettings.getParticipantsCardTemplates();

					if(MainFrame.getInstance().isJudgeRole())
					{
						AppSettings.setParticipantsCardTemplates("reports/parkingcard/parking_card_oefb_a4.prpt");
					}
					else
					{
						AppSettings.setParticipantsCardTemplates("reports/parkingcard/parking_card_default_a4.prpt");
					}
					AppSettings.saveSettings();
					
					if(personidscoach.size()>0)
					{
						AccreditationExport.exportCoachesByIds(personidscoach, false);
					}
					if(personidsreferee.size()>0)
					{
						AccreditationExport.exportRefereesByIds(personidsreferee, false);
					}
					if(personidsofficial.size()>0)
					{
						AccreditationExport.exportOfficialsByIds(personidsofficial, false);
					}
					
					// Restores and saves the previous template. If an export throws, the catch
					// below skips this restore.
					AppSettings.setParticipantsCardTemplates(template);
					AppSettings.saveSettings();
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e)
			{
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		
		// Uploads a park card for each selected official. Each card goes to the official's valid
		// email, or else to the registering online user's id.
		if (cmd.equals(Translator.translate("parkcard.send")))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			try
			{
				// Runs only in online database mode and in judge or league mode; otherwise the
				// no-selection message appears.
				if(table.getSelectedRowCount()>0&&MainFrame.getInstance().getDbMode().equals("online")&&(MainFrame.getInstance().isJudgeRole()||MainFrame.getInstance().isBundesligaLogo()))
				{
					if(QuestionDialog.confirm (table.getSelectedRowCount()+" Entries selected for sending Park Cards. Do you want to proceed?", this)==0)
					{				
						int selrows[]=table.getSelectedRows();
						for(int i=0; i<selrows.length; i++)
						{
							int selrow=selrows[i];
							int compnum=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 4);
							String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 7);
							int offcatid=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 8);
												
							String clubname=tableModel.getValueAt(table.convertRowIndexToModel(selrow), 2).toString();
							String lastname=tableModel.getValueAt(table.convertRowIndexToModel(selrow), 6).toString();
							
							int registrator=0;
							String officialemail="";
							if(type.equals(Translator.translate("accreditation.official.title")))
							{
								registrator=RegistrationQueries.getRegistratorId(compnum, offcatid);
								// An email that fails checkEmail is treated as missing; a row with
								// neither an email nor a registrator id above 0 only gets a
								// message.
								officialemail=OfficialDao.findById(compnum).getEmail();
								if(!InputValidator.checkEmail(officialemail))
								{
									officialemail="";
								}
								if(registrator<=0&&officialemail.equals(""))
								{
									new MessageDialog(clubname+": "+lastname+" -> No Email or online user found!");
								}
								else
								{
									String template = AppSettings.getParticipantsCardTemplates();
									if(MainFrame.getInstance().isJudgeRole())
									{
										AppSettings.setParticipantsCardTemplates("reports/parkingcard/parking_card_oefb_a4.prpt");
									}
									else
									{
										AppSettings.setParticipantsCardTemplates("reports/parkingcard/parking_card_default_a4.prpt");
									}									
									AppSettings.saveSettings();
			
									// The shared export file is deleted first, so an older PDF
									// cannot be mistaken for this row's export. SAVE_PDF_ONLY is
									// set only around the export call.
									FileUtils.deleteQuietly(new File("temp/accreditation-pdfexport.pdf"));
									MainFrame.getInstance().setPdfExportMode("SAVE_PDF_ONLY");									
									AccreditationExport.exportOfficialById(compnum, false);									
									MainFrame.getInstance().setPdfExportMode("");

									AppSettings.setParticipantsCardTemplates(template);
									AppSettings.saveSettings();
									// Adding 0 only turns the registrator id into text; these
									// final copies let the anonymous worker capture the values.
									String registraotor_final=""+(registrator+0);
									String registraotor_email_final=officialemail;
									String parkcard_file_final="temp/parkcard-oid_"+compnum+".pdf";
									File exported = new File("temp/accreditation-pdfexport.pdf");
									if(exported.exists())
									{
										FileUtils.copyFile(exported, new File(parkcard_file_final));
									}
									try
									{
										new SwingWorker<String, String>()
										{
											protected String runTask()
											{
												try
												{       
										    		// Each row uploads its own copy of the exported
										    		// temp file, so the next export cannot replace
										    		// its contents.
										    		File file = new File(parkcard_file_final);
										    		if(file.exists())
										    		{       	
										    			URL url=new URL(AppConstants.getParkingCardUploadUrl());
										    			HttpConnection con=new HttpConnection(url);
										    			
										    			// The control value is the URL-encoded Md5Util hash
										    			// of "<user id>_<event number>", sent with every
										    			// upload to the server.
										    			String control = URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId()+"_"+EventData.getInstance().getNumber()), "UTF-8");								
										    			
										    			// An email address is sent in preference to the
										    			// registrator id.
										    			if(!registraotor_email_final.equals(""))
										    			{
										    				con.uploadFile(control, file ,"parkkarte.pdf", registraotor_email_final);
										    			}
										    			else
										    			{
										    				con.uploadFile(control, file ,"parkkarte.pdf", registraotor_final);
										    			}
										    			String response=con.getResponse();
										    			
										    			new MessageDialog(clubname+": "+lastname+" -> Upload response: "+response + "\n");
																									    			
										    			con.close();
										    			con=null;
										    			url=null;
										    			
										    			// The entry is marked as sent only when the server
										    			// response contains "successfully".
										    			if(response.indexOf("successfully")>-1)
										    			{
										    				OfficialDao.markSent(EventData.getInstance().getNumber(), compnum);
										    			}
										    		}      
												}
												catch (Exception e)
												{
													new MessageDialog(e.getMessage());
												}
												
												return "";										
											}
										
											@Override
											protected String doInBackground() throws Exception
											{
												return runTask();	
											}
						
											protected void done()
											{
											}
				
										}.execute();
									}
									catch(Exception e)
									{
									}
								}
							}
						}
					}
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		
		// Saves the park cards of the selected officials as PDFs into a chosen directory. It has
		// the same mode requirements as the upload.
		if (cmd.equals(Translator.translate("parkcard")+" - "+Translator.translate("general.save")))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			try
			{
				if(table.getSelectedRowCount()>0&&MainFrame.getInstance().getDbMode().equals("online")&&(MainFrame.getInstance().isJudgeRole()||MainFrame.getInstance().isBundesligaLogo()))
				{
					MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
					MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
					MainFrame.getInstance().getFileChooser().setDialogType(1);
					
					if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == 0)
					{
						// Forward slashes are used so the path can be joined with "/" below.
						String selpath=MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/');
																
						int selrows[]=table.getSelectedRows();
						for(int i=0; i<selrows.length; i++)
						{
							int selrow=selrows[i];
							int compnum=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 4);
							String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 7);
							int offcatid=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 8);
												
							String clubname=tableModel.getValueAt(table.convertRowIndexToModel(selrow), 2).toString();
							String lastname=tableModel.getValueAt(table.convertRowIndexToModel(selrow), 6).toString();
							String firstname=tableModel.getValueAt(table.convertRowIndexToModel(selrow), 5).toString();
							
							String comment=tableModel.getValueAt(table.convertRowIndexToModel(selrow), 11).toString();
							
							// Only official rows produce a file; the other types are skipped.
							if (type.equals(Translator.translate("accreditation.official.title")))
							{
								String template = AppSettings.getParticipantsCardTemplates();
								if(MainFrame.getInstance().isJudgeRole())
								{
									AppSettings.setParticipantsCardTemplates("reports/parkingcard/parking_card_oefb_a4.prpt");
								}
								else
								{
									AppSettings.setParticipantsCardTemplates("reports/parkingcard/parking_card_default_a4.prpt");
								}									
								AppSettings.saveSettings();
		
								MainFrame.getInstance().setPdfExportMode("SAVE_PDF_ONLY");									
								AccreditationExport.exportOfficialById(compnum, false);									
								MainFrame.getInstance().setPdfExportMode("");

								AppSettings.setParticipantsCardTemplates(template);
								AppSettings.saveSettings();
								
								File file = new File("temp/accreditation-pdfexport.pdf");
								if(file.exists())
								{
									// The file name is
									// "<event>_<comment>_<LASTNAME>_<FIRSTNAME>.pdf" after
									// sanitizeFileName. For example, event 12 with comment P3
									// gives "12_P3_LAST_FIRST.pdf" when sanitizing leaves those
									// characters alone.
									File filenew=new File(selpath+"/"+InputValidator.sanitizeFileName(EventData.getInstance().getNumber()+"_"+comment+"_"+lastname.toUpperCase().trim()+"_"+firstname.toUpperCase().trim())+".pdf");
									FileUtils.copyFile(file, filenew);
								}
							}
						}
					}
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		
		// Sends accreditations to the selected people, either by the local mail sender or by
		// server upload.
		if (cmd.equals(Translator.translate("accreditation")+" - send by email"))
		{
			try
			{
				if(table.getSelectedRowCount()>0&&MainFrame.getInstance().getDbMode().equals("online"))
				{
					int selrows[]=table.getSelectedRows();
					// Only up to 100 selected rows, in judge or league mode, go further; otherwise
					// this branch does nothing more.
					if(selrows.length<101&&(MainFrame.getInstance().isJudgeRole()||MainFrame.getInstance().isBundesligaLogo()))
					{
						// A confirmation result other than 0 leads to local mail sending here; a
						// result of 0 leads to the upload worker in the else branch.
						if(QuestionDialog.confirm (table.getSelectedRowCount()+" Entries selected for sending Accreditations. Do you want to proceed?", this)!=0)
						{
							setCursor(new Cursor(Cursor.WAIT_CURSOR));
							ArrayList<String> clubname=new ArrayList<String>();
							ArrayList<String> clubemail=new ArrayList<String>();
							ArrayList<String> clubfile=new ArrayList<String>();
							ArrayList<Integer> sendstatus=new ArrayList<Integer>();
							
							// Counts the people skipped for having no email address; the total is
							// reported after the loop.
							int noemails=0;
							for(int i=0; i<selrows.length; i++)
							{
								try
								{
									String email="";
									String name="";
									String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString();
									String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
									if(type.equals(Translator.translate("accreditation.official.title")))
									{
										Participant2 coach=OfficialDao.findById(Integer.parseInt(compnum));
										email=coach.getEmail();
										name=coach.getFirstName()+" "+coach.getLastName();
										if(email!=null&&!email.equals(""))
										{
											clubname.add(NameCleaner.clean(name));
											clubemail.add(email);
											
											// Each person's accreditation is exported to the
											// shared temp file and then copied to a per-id file,
											// "oid_", "cid_" or "rid_" for official, coach or
											// referee. Each mail thus keeps its own attachment.
											FileUtils.deleteQuietly(new File("temp/accreditation-pdfexport.pdf"));
											MainFrame.getInstance().setPdfExportMode("SAVE_PDF_ONLY");
											AccreditationExport.exportOfficialById(Integer.parseInt(compnum), true);
											MainFrame.getInstance().setPdfExportMode("");
											
											File file = new File("temp/accreditation-pdfexport.pdf");
											if(file.exists())
											{
												File copied = new File("temp/accreditation-oid_"+compnum+".pdf");
												FileUtils.copyFile(file, copied);
												if(file.exists())
												{
													clubfile.add("temp/accreditation-oid_"+compnum+".pdf");
												}
												else
												{
													clubfile.add("");
												}
											}
											else
											{
												clubfile.add("");
											}
											sendstatus.add(0);
										}
										else if(email==null||email.equals(""))
										{
											noemails++;
										}
									}
									
									if(type.equals(Translator.translate("accreditation.coach.title")))
									{
										Person coach=CoachDao.findById(Integer.parseInt(compnum));
										email=coach.getEmail();
										name=coach.getFirstName()+" "+coach.getLastName();
										if(email!=null&&!email.equals(""))
										{
											clubname.add(NameCleaner.clean(name));
											clubemail.add(email);
											
											FileUtils.deleteQuietly(new File("temp/accreditation-pdfexport.pdf"));
											MainFrame.getInstance().setPdfExportMode("SAVE_PDF_ONLY");
											AccreditationExport.exportCoachById(Integer.parseInt(compnum), true);
											MainFrame.getInstance().setPdfExportMode("");
											
											File file = new File("temp/accreditation-pdfexport.pdf");
											if(file.exists())
											{
												File copied = new File("temp/accreditation-cid_"+compnum+".pdf");
												FileUtils.copyFile(file, copied);
												if(file.exists())
												{
													clubfile.add("temp/accreditation-cid_"+compnum+".pdf");
												}
												else
												{
													clubfile.add("");
												}
											}
											else
											{
												clubfile.add("");
											}
											sendstatus.add(0);
										}
										else if(email==null||email.equals(""))
										{
											noemails++;
										}
									}
									
									if(type.equals(Translator.translate("accreditation.referee.title")))
									{
										MemberRecord coach=RefereeDao2.findById(Integer.parseInt(compnum));
										email=coach.getEmail();
										name=coach.getFirstName()+" "+coach.getLastName();
										if(email!=null&&!email.equals(""))
										{
											clubname.add(NameCleaner.clean(name));
											clubemail.add(email);
											
											FileUtils.deleteQuietly(new File("temp/accreditation-pdfexport.pdf"));
											MainFrame.getInstance().setPdfExportMode("SAVE_PDF_ONLY");
											AccreditationExport.exportRefereeById(Integer.parseInt(compnum), true);
											MainFrame.getInstance().setPdfExportMode("");
											
											File file = new File("temp/accreditation-pdfexport.pdf");
											if(file.exists())
											{
												File copied = new File("temp/accreditation-rid_"+compnum+".pdf");
												FileUtils.copyFile(file, copied);
												if(file.exists())
												{
													clubfile.add("temp/accreditation-rid_"+compnum+".pdf");
												}
												else
												{
													clubfile.add("");
												}
											}
											else
											{
												clubfile.add("");
											}
											sendstatus.add(0);
										}
										else if(email==null||email.equals(""))
										{
											noemails++;
										}
									}
								}
								catch(Exception e)
								{
									e.printStackTrace();
								}
							}
						
							// The four lists are parallel, one entry per person with an email:
							// name, address, attachment path (empty when no PDF was made) and a
							// starting send status of 0.
							if(clubemail.size()>0)
							{
								final SendLogPanel clep = new SendLogPanel(clubname,clubemail,clubfile,sendstatus);
								AccreditationMailSender emailsender = new AccreditationMailSender(clep,Translator.translate("Send Accreditation"));
								emailsender.sendMessage();
							}
							if(noemails>0)
							{
								new MessageDialog("Profiles without Email: "+noemails);
							}
							setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
						else
						{
							// Upload path: rows are processed one after another in a background
							// worker, and the server responses are collected into one text.
							StringBuffer responseall=new StringBuffer();		
							new SwingWorker<String, String>()
							{
								protected String runTask()
								{
									try
									{
										// The wait cursor is set from the worker and reset in done
										// once all uploads have finished.
										setCursor(new Cursor(Cursor.WAIT_CURSOR));
										for(int i=0; i<selrows.length; i++)
										{
											int selrow=selrows[i];
											int compnum=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 4);
											String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 7);
											int offcatid=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 8);
																
											String clubname=tableModel.getValueAt(table.convertRowIndexToModel(selrow), 2).toString();
											String lastname=tableModel.getValueAt(table.convertRowIndexToModel(selrow), 6).toString();
											
											int registrator=0;
											String officialemail="";
											if(type.equals(Translator.translate("accreditation.official.title")))
											{
												// Only official rows are uploaded, with the same
												// email-or-registrator rule as the park-card upload.
												registrator=RegistrationQueries.getRegistratorId(compnum, offcatid);
												officialemail=OfficialDao.findById(compnum).getEmail();
												if(!InputValidator.checkEmail(officialemail))
												{
													officialemail="";
												}
												if(registrator<=0&&officialemail.equals(""))
												{
													new MessageDialog(clubname+": "+lastname+" -> No Email or online user found!");
												}
												else
												{
													FileUtils.deleteQuietly(new File("temp/accreditation-pdfexport.pdf"));
													MainFrame.getInstance().setPdfExportMode("SAVE_PDF_ONLY");
													AccreditationExport.exportOfficialById(compnum, true);
													MainFrame.getInstance().setPdfExportMode("");
									
													String registraotor_final=""+(registrator+0);
													String registraotor_email_final=officialemail;
													
													try
													{       
											    		File file = new File("temp/accreditation-pdfexport.pdf");
											    		if(file.exists())
											    		{       	
											    			URL url=new URL(AppConstants.getAccreditationUploadUrl());
											    			HttpConnection con=new HttpConnection(url);
											    			
											    			String control = URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId()+"_"+EventData.getInstance().getNumber()), "UTF-8");								
											    			
											    			if(!registraotor_email_final.equals(""))
											    			{
											    				con.uploadFile(control, file ,"accreditation.pdf", registraotor_email_final);
											    			}
											    			else
											    			{
											    				con.uploadFile(control, file ,"accreditation.pdf", registraotor_final);
											    			}
											    			String response=con.getResponse();
											    			
											    			// Responses are gathered in the shared StringBuffer
											    			// rather than shown per row; done shows them all in
											    			// one MessageDialog.
											    			responseall.append(clubname+": "+lastname+" -> "+response + "\n");
																								    			
											    			con=null;
											    			url=null;
											    			
											    			if(response.indexOf("successfully")>-1)
											    			{
											    				OfficialDao.markSent(EventData.getInstance().getNumber(), compnum);
											    			}
											    		}      
													}
													catch (Exception e)
													{
														new MessageDialog(e.getMessage());
													}
												}
											}
										}
								
										return "";	
									}
									catch(Exception e){}
									return "";					
								}
						
								@Override
								protected String doInBackground() throws Exception
								{
									return runTask();	
								}
								
								// done runs after doInBackground has finished, so the gathered
								// text is complete when it is shown.
								protected void done()
								{
									if(!responseall.toString().equals(""))
									{
										new MessageDialog(responseall.toString());
									}
									setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								}																			
							}.execute();
						}
					}					
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
		
		// Opens the seat window for the first selected row. MainFrame gets the row's current seat
		// text so the window can start from it.
		if (cmd.equals(Translator.translate("general.seat.reservation"))&&table.getSelectedRowCount()>0)
		{
			// Notifies the MainFrame listeners with event 13 and an empty message before the seat
			// window opens.
			MainFrame.getInstance().notifyListeners(13,"");	
			try
			{
				// Column 23 holds the seat text; a missing value leaves an empty last-selected
				// seat.
				MainFrame.getInstance().setLastSelectedSeat(tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 23).toString().trim());
			}
			catch (Exception e)
			{
				MainFrame.getInstance().setLastSelectedSeat("");
			}
			
			try
			{
				new MainWindow();
			}
			catch(Exception e){}				
		}
		
		// Releases the reservation of the first selected row and clears its seat cell. The cleared
		// cell is then saved by the write-back listener's column-23 branch.
		if (cmd.equals(Translator.translate("general.seat.reservation.delete"))&&table.getSelectedRowCount()>0)
		{
			try
			{
				if(!tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 23).toString().trim().equals(""))
				{
					SeatAreaDao.deleteReservation(SeatAreaPanel.parseSeatId(tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 23).toString().trim()));
				}
			}
			catch(Exception e){}
			
			// The cell is cleared even when the database call failed or no seat was set.
			tableModel.setValueAt("", table.convertRowIndexToModel(table.getSelectedRow()), 23);
		}
		
		// Creates a stand-alone park-card official under a dedicated club and optionally uploads
		// the card to the given email. Comment 1 and a valid email are required.
		if (cmd.equals("Einfache Parkkarte verschicken"))
		{
			JTextField field = new JTextField("");
			JTextField field4 = new JTextField("");
			
			JTextField field1 = new JTextField("");
			
			JTextField field2 = new JTextField("");
			JTextField field3 = new JTextField("");
			
			JPanel panel=new JPanel(new GridLayout(0,1));
			panel.add(new JLabel(Translator.translate("parkcard.comment")+" 1*"));
			panel.add(field);
			
			panel.add(new JLabel(Translator.translate("parkcard.comment")+" 2"));
			panel.add(field4);
			
			panel.add(new JLabel(Translator.translate("general.email.contact")+"*"));
			panel.add(field1);
			
			panel.add(new JLabel(Translator.translate("registration.regind.firstname")));
			panel.add(field2);
			
			panel.add(new JLabel(Translator.translate("registration.regind.lastname")));
			panel.add(field3);
			
			int result = JOptionPane.showConfirmDialog(null, panel,Translator.translate("parkcard.send"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
			if(result == JOptionPane.OK_OPTION)
			{
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				
				// Continues only when comment 1 passes checkQuotedTextReport with false and the
				// email passes checkEmail.
				if (!InputValidator.checkQuotedTextReport(field.getText().trim(), true, 255)&&InputValidator.checkEmail(field1.getText().trim()))
				{
					Club club=new Club();
					Participant2 off = new Participant2();
							
					// The holder club is looked up by its fixed name and created with type 15 if
					// missing. It is then read again so that its new id is known.
					club=ClubQueries.findClubByName("Parkkarte(Parkkarte)");
					if(club.getId()==0)
					{
						club.setName("Parkkarte(Parkkarte)");
						club.setType(15);
						ClubQueries.insertClub(club);
						club=ClubQueries.findClubByName("Parkkarte(Parkkarte)");
					}
					
					if(club.getId()>0)
					{
						String firstname=""+field1.getText().trim();
						firstname=firstname.replaceAll("[^a-zA-Z0-9]+", "_");
						firstname="["+firstname+"]";
						String lastname="["+System.currentTimeMillis()+"]";
						 
						// Typed names replace the defaults only when they are not blank and
						// checkBasicTextReport returns false for them.
						if (!field2.getText().trim().equals("")&&!InputValidator.checkBasicTextReport(field2.getText().trim(), false, 200))
						{
							firstname=field2.getText().trim();
						}
						if (!field3.getText().trim().equals("")&&!InputValidator.checkBasicTextReport(field3.getText().trim(), false, 200))
						{
							lastname=field3.getText().trim();
						}
						off.setFirstName(firstname);
						off.setLastName(lastname);
						off.setClubId(club.getId());				
						// The new official gets category id 5, the remark "Parkkarte" and today's
						// registration date.
						off.setCategoryId(5);
						off.setRemark("Parkkarte");				
						off.setRegistrationDate(DateUtils.formatCurrentDate("yyyy-MM-dd"));		
						off.setEmail(field1.getText().trim());		
							
						// The insert returns the new id, and the entry steps below run only if it
						// is above 0.
						int id=OfficialDao.insert(off);
						off.setId(id);
						
						if (off.getId()>0)
						{
							// Adds the entry with category "0", using comment 1 as its comment;
							// comment 2 is stored separately only if it was given.
							OfficialDao.addToCategory(""+off.getId(), "0", 0, field.getText().trim());
											
							if(!field4.getText().trim().equals(""))
							{
								OfficialDao.setSecondComment(0, EventData.getInstance().getNumber(), off.getId(), field4.getText().trim());
							}
						}
					}
									
					// After the person is created, a second dialog asks whether to upload the card
					// to the entered email.
					if(off.getId()>0)
					{			
						int result2 = JOptionPane.showConfirmDialog(null,Translator.translate("parkcard.send.as.email"), Translator.translate("parkcard.send"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
						if(result2 == JOptionPane.OK_OPTION)
						{
							String template = AppSettings.getParticipantsCardTemplates();
							if(MainFrame.getInstance().isJudgeRole())
							{
								AppSettings.setParticipantsCardTemplates("reports/parkingcard/parking_card_oefb_a4.prpt");
							}
							else
							{
								AppSettings.setParticipantsCardTemplates("reports/parkingcard/parking_card_default_a4.prpt");
							}																
							AppSettings.saveSettings();
		
							FileUtils.deleteQuietly(new File("temp/accreditation-pdfexport.pdf"));
							MainFrame.getInstance().setPdfExportMode("SAVE_PDF_ONLY");							
							AccreditationExport.exportOfficialById(off.getId(), false);						
							MainFrame.getInstance().setPdfExportMode("");							
							AppSettings.setParticipantsCardTemplates(template);
							AppSettings.saveSettings();
							String registraotor_final=off.getEmail();
							try
							{
								new SwingWorker<String, String>()
								{
									protected String runTask()
									{
										try
										{       
								    		File file = new File("temp/accreditation-pdfexport.pdf");
								    		if(file.exists())
								    		{       	
								    			URL url=new URL(AppConstants.getParkingCardUploadUrl());
								    			HttpConnection con=new HttpConnection(url);
								    			
								    			String control = URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId()+"_"+EventData.getInstance().getNumber()), "UTF-8");								
								    			
								    			con.uploadFile(control, file ,"parkkarte.pdf", registraotor_final);
								    			
								    			String response=con.getResponse();
								    			
								    			new MessageDialog("Upload response: " + response + "\n");
																					    			
								    			con=null;
								    			url=null;
								    			
								    			if(response.indexOf("successfully")>-1)
								    			{
								    				OfficialDao.markSent(EventData.getInstance().getNumber(), off.getId());
								    			}
								    			// Only when park cards are not hidden from the list
								    			// does the new person appear after a reload.
								    			if(AppSettings.getSetParkingCardHideFromList().equals("false"))
								    			{
								    				resetButton.doClick();
								    			}
								    		}      
										}
										catch (Exception e)
										{
											new MessageDialog(e.getMessage());
										}
										
										return "";										
									}
								
									@Override
									protected String doInBackground() throws Exception
									{
										return runTask();	
									}
				
									protected void done()
									{
									}
		
								}.execute();
							}
							catch(Exception e)
							{
							}
						}
					}
				}
				
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
		
		// Prints park-card badges without creating database records. The count and the starting
		// number come from the dialog, and both default to 1 if parsing fails.
		if (cmd.equals("Einfache Parkkarte erstellen"))
		{
			JTextField field = new JTextField("");
			JTextField field4 = new JTextField("");
					
			JTextField field5 = new JTextField("");
			JTextField field1 = new JTextField("");
			JTextField field2 = new JTextField("");
			JTextField field3 = new JTextField("");
			
			JPanel panel=new JPanel(new GridLayout(0,1));
			
			panel.add(new JLabel(Translator.translate("parkcard.comment")+" 1*"));
			panel.add(field);
			
			panel.add(new JLabel(Translator.translate("parkcard.comment")+" 2"));
			panel.add(field4);
			
			panel.add(new JLabel(Translator.translate("general.count")+"*"));
			panel.add(field1);field1.setText("1");
			
			panel.add(new JLabel("Beginnend mit*"));
			panel.add(field5);field5.setText("1");
			
			panel.add(new JLabel(Translator.translate("registration.regind.firstname")));
			panel.add(field2);			
			
			panel.add(new JLabel(Translator.translate("registration.regind.lastname")));
			panel.add(field3);
			
			int result = JOptionPane.showConfirmDialog(null, panel,Translator.translate("parkcard.send"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
			if(result == JOptionPane.OK_OPTION)
			{
				setCursor(new Cursor(Cursor.WAIT_CURSOR));				
				
				// Comment 1 must pass the report check, and both the count and the start field
				// must pass checkInteger.
				if (!InputValidator.checkQuotedTextReport(field.getText().trim(), true, 255)&&InputValidator.checkInteger(field1.getText().trim())&&InputValidator.checkInteger(field5.getText().trim()))
				{
					String club="Parkkarte";
					String firstname="";
					String lastname="";
					String comment1=field.getText().trim();
					String comment2=field4.getText().trim();
					 
					if (!field2.getText().trim().equals("")&&!InputValidator.checkBasicTextReport(field2.getText().trim(), false, 200))
					{
						firstname=field2.getText().trim();
					}
					if (!field3.getText().trim().equals("")&&!InputValidator.checkBasicTextReport(field3.getText().trim(), false, 200))
					{
						lastname=field3.getText().trim();
					}
					int count=1;
					try
					{
						count=Integer.parseInt(field1.getText().trim());
					}
					catch(NumberFormatException e){}
					int startfrom=1;
					try
					{
						startfrom=Integer.parseInt(field5.getText().trim());
					}
					catch(NumberFormatException e){}
					
					String sontiges="Parkkarte";
					String template = AppSettings.getParticipantsCardTemplates();
					
					if(MainFrame.getInstance().isJudgeRole())
					{
						AppSettings.setParticipantsCardTemplates("reports/parkingcard/parking_card_oefb_a4.prpt");
					}
					else
					{
						AppSettings.setParticipantsCardTemplates("reports/parkingcard/parking_card_default_a4.prpt");
					}
										
					// The export mode is cleared, so this call prints instead of only saving a
					// PDF.
					MainFrame.getInstance().setPdfExportMode("");
					AppSettings.saveSettings();
					
					// Badges are numbered from startfrom for count cards, so a count of 3 from 10
					// gives three cards numbered 10, 11 and 12.
					AccreditationExport.printOfficialBadges("0", "", firstname, lastname,EventData.getInstance().getDesignation(), "", "",  "", club, sontiges, "", "", "", "0", "", "", "",comment1,"","",comment2,"", count, startfrom);
					
					AppSettings.setParticipantsCardTemplates(template);
					AppSettings.saveSettings();
				}					
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
		
		// Prefixes the first selected row's comment with a medical-test record of start time,
		// validity in hours and end time.
		if (cmd.equals(Translator.translate("Medical Test Date and Validity Period")))
		{
			DatePickerSettings dateSettings = new DatePickerSettings();
			dateSettings.setFirstDayOfWeek(DayOfWeek.MONDAY);
			
			DateTimePicker dtp = new DateTimePicker();
			dtp.getDatePicker().setSettings(dateSettings);		
			dtp.getDatePicker().setDateToToday();		
			dtp.getTimePicker().setTimeToNow();
			// An empty time is not allowed, and the time menu offers 15-minute steps.
			dtp.getTimePicker().getSettings().setAllowEmptyTimes(false);			
			dtp.getTimePicker().getSettings().generatePotentialMenuTimes(TimePickerSettings.TimeIncrement.FifteenMinutes,null, null);
			
			JPanel pmain=new JPanel();		
			pmain.setLayout(new BorderLayout());
			pmain.add(dtp, BorderLayout.CENTER);
			
			// Validity choices run from 24 to 240 hours in steps of 24, that is 1 to 10 days.
			JComboBox<String> cbvalid=new JComboBox<String>();
			cbvalid.addItem("24");
			cbvalid.addItem("48");
			cbvalid.addItem("72");
			cbvalid.addItem("96");
			cbvalid.addItem("120");
			cbvalid.addItem("144");
			cbvalid.addItem("168");
			cbvalid.addItem("192");
			cbvalid.addItem("216");
			cbvalid.addItem("240");
			
			JPanel psouth=new JPanel();
			psouth.add(new JLabel("Validity Period:"));
			psouth.add(cbvalid);
			pmain.add(psouth, BorderLayout.SOUTH);
				
			int result = JOptionPane.showConfirmDialog(null,pmain, "Medical Test Date and Validity Period", JOptionPane.OK_CANCEL_OPTION);
			if(result == JOptionPane.OK_OPTION)
			{
				Calendar testdatetime=Calendar.getInstance();
				Calendar testdatetimeend=Calendar.getInstance();
				
				try
				{
					if(dtp.getDatePicker().getDate()!=null&&dtp.getTimePicker().getTime()!=null)
					{
						LocalTime lt=dtp.getTimePicker().getTime();
						LocalDate ld=dtp.getDatePicker().getDate();
					
						// Calendar months are zero-based, so LocalDate's month value is reduced by
						// 1.
						testdatetime.set(ld.getYear(), ld.getMonthValue()-1, ld.getDayOfMonth(), lt.getHour(), lt.getMinute());
						testdatetimeend.set(ld.getYear(), ld.getMonthValue()-1, ld.getDayOfMonth(), lt.getHour(), lt.getMinute());
						
						int validity=Integer.parseInt((String)cbvalid.getSelectedItem());
						// For example, choosing 48 makes the end time two days after the chosen
						// test time, at the same clock time.
						testdatetimeend.add(Calendar.HOUR, validity);
					
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
						
						String comment2="";
						try
						{
							comment2=(String)tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 11);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
						
						// The stored form is "|MT|<start>|<hours>|<end>|<old comment>" with times
						// as yyyy-MM-dd HH:mm. The old text is kept after the record, and the
						// listener saves the new value.
						tableModel.setValueAt("|MT|"+sdf.format(testdatetime.getTime())+"|"+validity+"|"+sdf.format(testdatetimeend.getTime())+"|"+comment2, table.convertRowIndexToModel(table.getSelectedRow()), 11);						
					}
					else
					{
						new MessageDialog("Please select a valid Date and Time!");
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		
		// Sets the accreditation print status to "0" through the DAO of each selected row's type,
		// then reloads.
		if (cmd.equals("Reset Accreditation Print Status")&&table.getSelectedRowCount()>0)
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			int selrows[]=table.getSelectedRows();
			for(int i=0; i<selrows.length; i++)
			{	
				String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString();
				String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
				if(type.equals(Translator.translate("accreditation.coach.title")))
				{
					CoachDao.setPrintStatus(EventData.getInstance().getNumber(), compnum, "0");
				}
				if(type.equals(Translator.translate("accreditation.referee.title")))
				{
					RefereeDao2.setPrintStatus(EventData.getInstance().getNumber(), compnum, "0");
				}
				if(type.equals(Translator.translate("accreditation.official.title")))
				{
					OfficialDao.setPrintStatus(EventData.getInstance().getNumber(), compnum,"0");
				}
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			resetButton.doClick();
		}
		
		// Mails the selected people without attachments. Each email address is used once, so two
		// rows sharing an address lead to one message.
		if (cmd.equals("Send Email to selection")&&table.getSelectedRowCount()>0)
		{
			ArrayList<String> clubname=new ArrayList<String>();
			ArrayList<String> clubemail=new ArrayList<String>();
			ArrayList<String> clubfile=new ArrayList<String>();
			ArrayList<Integer> sendstatus=new ArrayList<Integer>();
			
			int selrows[]=table.getSelectedRows();
			int noemails=0;
			for(int i=0; i<selrows.length; i++)
			{
				String email="";
				String name="";
				String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString();
				String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
				if(type.equals(Translator.translate("accreditation.coach.title")))
				{
					Person coach=CoachDao.findById(Integer.parseInt(compnum));
					email=coach.getEmail();
					name=coach.getFirstName()+" "+coach.getLastName();
				}
				
				if(type.equals(Translator.translate("accreditation.referee.title")))
				{
					MemberRecord coach=RefereeDao2.findById(Integer.parseInt(compnum));
					email=coach.getEmail();
					name=coach.getFirstName()+" "+coach.getLastName();
				}
				
				if(type.equals(Translator.translate("accreditation.official.title")))
				{
					Participant2 coach=OfficialDao.findById(Integer.parseInt(compnum));
					email=coach.getEmail();
					name=coach.getFirstName()+" "+coach.getLastName();
				}
				
				// A repeated address is neither added nor counted as missing; only null or empty
				// addresses raise the count.
				if(email!=null&&!email.equals("")&&(!clubemail.contains(email)))
				{
					clubname.add(NameCleaner.clean(name));
					clubemail.add(email);
					clubfile.add("");
					sendstatus.add(0);
				}
				else if (email==null||email.equals(""))
				{
					noemails++;
				}
			}
		
			if(clubemail.size()>0)
			{
				final SendLogPanel clep = new SendLogPanel(clubname,clubemail,clubfile,sendstatus);
				AccreditationMailSender emailsender = new AccreditationMailSender(clep,Translator.translate("Send Email"));
				emailsender.sendMessage();
				emailsender.enable();
			}
			if(noemails>0)
			{
				new MessageDialog("Profiles without Email: "+noemails);
			}
		}
		
		// Collects the selected ids by type and passes the three lists to the ODF participant
		// exporter, if any list is non-empty.
		if (cmd.equals("ODF - Generate Participation Update Message") && table.getSelectedRowCount()>0)
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
	
			int selrows[]=table.getSelectedRows();
			
			ArrayList<Integer> ids_coach=new ArrayList<Integer>();
			ArrayList<Integer> ids_referees=new ArrayList<Integer>();
			ArrayList<Integer> ids_officials=new ArrayList<Integer>();

			
			for(int i=0; i<selrows.length; i++)
			{
				Integer compnum=Integer.parseInt(tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString());
				String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
				
				if(type.equals(Translator.translate("accreditation.coach.title")))
				{
					ids_coach.add(compnum);
				}
				if(type.equals(Translator.translate("accreditation.referee.title")))
				{
					ids_referees.add(compnum);
				}
				if(type.equals(Translator.translate("accreditation.official.title")))
				{
					ids_officials.add(compnum);
				}
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
			if(ids_coach.size()>0||ids_referees.size()>0||ids_officials.size()>0)
			{
				final ParticipantOdfExporter participantExporter=new ParticipantOdfExporter();		
				participantExporter.exportParticipants(null, ids_coach, ids_referees, ids_officials);			
			}
		}
		
		// Creates an Apple Wallet pass per selected official and uploads it to the server. This
		// needs online mode and league mode.
		if (cmd.equals(Translator.translate("PKPASS - send by email")))
		{
			try
			{
				if(table.getSelectedRowCount()>0&&MainFrame.getInstance().getDbMode().equals("online")&&(MainFrame.getInstance().isBundesligaLogo()))
				{
					if(QuestionDialog.confirm (table.getSelectedRowCount()+" Entries selected for sending PKPasses. Do you want to proceed?", this)==0)
					{
						int selrows[]=table.getSelectedRows();
						// More than 100 selected rows are refused with a message before any pass
						// is built.
						if(selrows.length<101)
						{
							StringBuffer responseall=new StringBuffer();
							
							new SwingWorker<String, String>()
							{
								protected String runTask()
								{
									try
									{
										setCursor(new Cursor(Cursor.WAIT_CURSOR));
										for(int i=0; i<selrows.length; i++)
										{
											int selrow=selrows[i];
											int compnum=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 4);
											String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 7);
											int offcatid=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 8);
																		
											String clubname=tableModel.getValueAt(table.convertRowIndexToModel(selrow), 2).toString();
											String lastname=tableModel.getValueAt(table.convertRowIndexToModel(selrow), 6).toString();
											
											int registrator=0;
											String officialemail="";
											if(type.equals(Translator.translate("accreditation.official.title")))
											{
												registrator=RegistrationQueries.getRegistratorId(compnum, offcatid);
												officialemail=OfficialDao.findById(compnum).getEmail();
												if(!InputValidator.checkEmail(officialemail))
												{
													officialemail="";
												}
												if(registrator<=0&&officialemail.equals(""))
												{
													new MessageDialog(clubname+": "+lastname+" -> No Email or online user found!");
												}
												else
												{
													String registraotor_final=""+(registrator+0);
													String registraotor_email_final=officialemail;
													
													// Each pass is built and saved as "out/<sanitized
													// file name>.pkpass"; the upload runs only if
													// creation succeeded and the file exists.
													PassData passbean=PassBuilder.buildOfficialPass(compnum);										
													boolean isok=PassBuilder.createAndSavePass(passbean);
													
													try
													{       
											    		File file = new File("out/"+InputValidator.sanitizeFileName(passbean.getFilename())+".pkpass");
											    		if(isok&&file.exists())
											    		{       	
											    			URL url=new URL(AppConstants.getPkpassUploadUrl());
											    			HttpConnection con=new HttpConnection(url);
											    			
											    			String control = URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId()+"_"+EventData.getInstance().getNumber()), "UTF-8");
											    			
											    			if(!registraotor_email_final.equals(""))
											    			{
											    				con.uploadFile(control, file ,InputValidator.sanitizeFileName(passbean.getFilename())+".pkpass", registraotor_email_final);
											    			}
											    			else
											    			{
											    				con.uploadFile(control, file ,InputValidator.sanitizeFileName(passbean.getFilename())+".pkpass", registraotor_final);
											    			}
											    			String response=con.getResponse();
											    			
											    			responseall.append(clubname+": "+lastname+" -> "+response + "\n");
																								    			
											    			con=null;
											    			url=null;
											    			
											    			// Each upload is logged in PassDao with the event,
											    			// the value "4", the person id and the current user.
											    			PassDao.addLog(""+EventData.getInstance().getNumber(), "4", ""+compnum, ""+MainFrame.getInstance().getUserId(), "PKPASS");
											    		}
											    		else
											    		{
											    			new MessageDialog("PKPASS could not be created: "+clubname+": "+lastname+"!");
											    		}     
													}
													catch (Exception e)
													{
														new MessageDialog(e.getMessage());
													}
												}
											}
										}
								
										return "";	
									}
									catch(Exception e){}
									return "";					
								}
						
								@Override
								protected String doInBackground() throws Exception
								{
									return runTask();	
								}
								
								protected void done()
								{
									if(!responseall.toString().equals(""))
									{
										new MessageDialog(responseall.toString());
									}
									setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								}	
													
							}.execute();
						}
						else
						{
							new MessageDialog("Attention: more than 100 entries selected.\nPlease select max. 100 entries to send the Emails via our server!");
						}
					}
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
		
		// Builds passes for the selected officials and hands them to the local mail sender. There
		// is no mode check and no 100-row limit here.
		if (cmd.equals(Translator.translate("PKPASS - send by email (SMTP)")))
		{
			try
			{
				if(table.getSelectedRowCount()>0)
				{
					if(QuestionDialog.confirm (table.getSelectedRowCount()+" Entries selected for sending PKPasses. Do you want to proceed?", this)==0)
					{
						int selrows[]=table.getSelectedRows();
						
						StringBuffer responseall=new StringBuffer();
						
						new SwingWorker<String, String>()
						{
							protected String runTask()
							{
								try
								{
									ArrayList<String> clubname=new ArrayList<String>();
									ArrayList<String> clubemail=new ArrayList<String>();
									ArrayList<String> clubfile=new ArrayList<String>();
									ArrayList<Integer> sendstatus=new ArrayList<Integer>();
									int noemails=0;
									
									setCursor(new Cursor(Cursor.WAIT_CURSOR));
									for(int i=0; i<selrows.length; i++)
									{
										int selrow=selrows[i];
										String email="";
										String name="";
										int compnum=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 4);
										String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 7);
										
										if(type.equals(Translator.translate("accreditation.official.title")))
										{
											Participant2 official=OfficialDao.findById(compnum);
											email=official.getEmail();
											name=official.getFirstName()+" "+official.getLastName();
											
											// An address that fails checkEmail counts as missing,
											// so that person gets no pass and is added to the
											// without-email count.
											if(!InputValidator.checkEmail(email))
											{
												email="";
											}
											
											if(email!=null&&!email.equals(""))
											{
												clubname.add(NameCleaner.clean(name));
												clubemail.add(email);
												
												PassData passbean=PassBuilder.buildOfficialPass(compnum);										
												boolean isok=PassBuilder.createAndSavePass(passbean);
													
												File file = new File("out/"+InputValidator.sanitizeFileName(passbean.getFilename())+".pkpass");
									    		if(isok&&file.exists())
									    		{
									    			clubfile.add("out/"+InputValidator.sanitizeFileName(passbean.getFilename())+".pkpass");
									    			PassDao.addLog(""+EventData.getInstance().getNumber(), "4", ""+compnum, ""+MainFrame.getInstance().getUserId(), "PKPASS");
									    		}
									    		else
									    		{
									    			clubfile.add("");
									    		}
												
												sendstatus.add(0);													
											}
											else if(email==null||email.equals(""))
											{
												noemails++;
											}
										}																												
									}
								
									if(clubemail.size()>0)
									{
										final SendLogPanel clep = new SendLogPanel(clubname,clubemail,clubfile,sendstatus);
										AccreditationMailSender emailsender = new AccreditationMailSender(clep,Translator.translate("Send PKPASS"));
										emailsender.sendMessage();
									}
									
									if(noemails>0)
									{
										new MessageDialog("Profiles without Email: "+noemails);
									}		
															
									return "";	
								}
								catch(Exception e){}
								return "";					
							}
					
							@Override
							protected String doInBackground() throws Exception
							{
								return runTask();	
							}
							
							protected void done()
							{
								if(!responseall.toString().equals(""))
								{
									new MessageDialog(responseall.toString());
								}
								setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							}	
												
						}.execute();
					}
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
		
		// Adds to the selection every visible row whose club is not among the club names returned
		// by ClubQueries.listEntryClubNames. Rows already selected stay selected.
		if (cmd.equals("Select clubs with no athletes"))
		{				
			ArrayList<String> clubsAthlete=ClubQueries.listEntryClubNames();
			
			for(int i=0; i<table.getRowCount(); i++)
			{	
				String club=tableModel.getValueAt(table.convertRowIndexToModel(i), 2).toString();
				if (!clubsAthlete.contains(club))
				{
					table.addRowSelectionInterval(i,i);
				}
			}
		}
		
		// Rewrites the stored names of the selected people as upper-case last name plus normalised
		// first name, through each type's DAO, then reloads.
		if(cmd.equals("Format Names: LASTNAME Firstname")&&table.getSelectedRowCount()>0)
		{
			int selrows[]=table.getSelectedRows();
			for(int i=0; i<selrows.length; i++)
			{	
				int compnum=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4);
				String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
				if(type.equals(Translator.translate("accreditation.official.title")))
				{
					Participant2 ath=OfficialDao.findById(compnum);
					if(ath.getId()>0)
					{
						// normalizeLastName is applied before upper-casing, so its result is what
						// gets capitalised.
						String ln=Athlete.normalizeLastName(ath.getLastName()).toUpperCase();
						String fn=Athlete.normalizeFirstName(ath.getFirstName());
						ath.setLastName(ln);
						ath.setFirstName(fn);	
						OfficialDao.update(ath);
					}
				}
				if(type.equals(Translator.translate("accreditation.coach.title")))
				{
					Person ath=CoachDao.findById(compnum);
					if(ath.getId()>0)
					{
						String ln=Athlete.normalizeLastName(ath.getLastName()).toUpperCase();
						String fn=Athlete.normalizeFirstName(ath.getFirstName());
						ath.setLastName(ln);
						ath.setFirstName(fn);	
						CoachDao.update(ath);
					}
				}
				if(type.equals(Translator.translate("accreditation.referee.title")))
				{
					MemberRecord ath=RefereeDao2.findById(compnum);
					if(ath.getId()>0)
					{
						String ln=Athlete.normalizeLastName(ath.getLastName()).toUpperCase();
						String fn=Athlete.normalizeFirstName(ath.getFirstName());
						ath.setLastName(ln);
						ath.setFirstName(fn);	
						RefereeDao2.update(ath);
					}
				}
			}
			resetButton.doClick();
		}
		
		// The command text mentions special characters, but the handler calls
		// selectIncompleteRows, which checks for empty names and clubs.
		if(cmd.equals("Find special characters in names"))
		{
			selectIncompleteRows();
		}
	}
	
	/**
	 * select all rows with missing data.
	 */
	public void selectIncompleteRows() {
		// clear selection before search
		table.clearSelection();
		// Nothing is ever added to clubs, so the contains test below passes for every visible row.
		ArrayList<String> clubs = new ArrayList<String>();
		String firstname = "";
		String lastname = "";
		String clubname = "";
		int i = 0;
		for(i = 0; i < table.getRowCount(); i++) {
			String club = tableModel.getValueAt(table.convertRowIndexToModel(i), 2).toString(); 
			if(!clubs.contains(club)) {
				firstname = tableModel.getValueAt(table.convertRowIndexToModel(i), 5).toString();
				lastname = tableModel.getValueAt(table.convertRowIndexToModel(i), 6).toString();
				clubname = tableModel.getValueAt(table.convertRowIndexToModel(i), 2).toString();
				// A row is selected when first name, last name or club fails
				// FieldValidator.isFilled; i is a view index, so the selection matches what is
				// shown.
				if(!FieldValidator.isFilled(firstname)
						|| !FieldValidator.isFilled(lastname) 
						|| !FieldValidator.isFilled(clubname)) {
					table.addRowSelectionInterval(i, i);
				}
			}
		}
		// Scrolls to the first selected row so the result is visible.
		if(table.getSelectedRowCount() > 0) {
			table.scrollRowToVisible(table.getSelectedRow());
		}
		clubs.clear();
	}

	// ############################## STATUS ################################ //
	@Override
	public void onStatus(final String fileName) {
		// Writes a semicolon CSV for the listing query: one header line, then one line per row,
		// with extra 0/1 columns for every access area of the event.
		try {
			this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			boolean saveselection = false;
			// If rows are selected and the user confirms with 0, only database rows whose id
			// matches a selected row are written.
			if(table.getSelectedRowCount() > 0) {
				if(QuestionDialog.confirm("Do you only want to save the selected rows?", this) == 0) {
					saveselection = true;
				}
			}

			final TextFileWriter writer = new TextFileWriter(fileName);
			ResultSet rs = null;
			// The query runs again, so the file reflects the database and not the table's filter,
			// sort or unsaved view.
			rs = DatabaseManager.queryResultSet(rs, query);
			rs.beforeFirst();
			// The header lists all 30 column titles, then one title per event access area, each
			// followed by ";".
			String ueber = "";
			for(int i = 0; i < columnNames.length; i++) {
				ueber += columnNames[i] + ";";
			}
			final ArrayList<Account> allareasfull = AccessAreaDb.getEventAreas(EventData.getInstance().getNumber());
			if(allareasfull.size() > 0) {
				for(int i = 0; i < allareasfull.size(); i++) {
					ueber += allareasfull.get(i).getDescription() + ";";
				}
			}
			writer.writeLine(ueber);
			// Per-category area lists are cached here, so each official category is looked up once
			// per export.
			final HashMap<String, ArrayList<Account>> cataccessarea = new HashMap<String, ArrayList<Account>>();
			String datText = "";
			while(rs.next()) {
				boolean proceed = true;
				// Matching uses only the person id from column 4, not the type.
				if(saveselection) {
					proceed = false;
					String nnr = "";
					int i = 0;
					for(i = 0; i < table.getSelectedRows().length; i++) {
						nnr = tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRows()[i]), 4).toString(); 
						if(nnr.equals(rs.getString("nnr"))) {
							proceed = true;
							break;
						}
					}
				}
				if(proceed) {
					// Output column j follows columnNames[j]. The branches cover indices 0 to 29,
					// so any header beyond 29 adds a header cell but no data cell on that line.
					for(int j = 0; j < columnNames.length; j++) {
						boolean specialcase = false;
						if(j == 0) {
							datText += rs.getString("wkfid") + ";";
						}
						if(j == 1) {
							datText += rs.getString("nation") + ";";
						}
						if(j == 2) {
							datText += NameCleaner.cleanUpperCase(rs.getString("verein")) + ";";
						}
						if(j == 3) {
							datText += rs.getString("lvkurz") + ";";
						}
						if(j == 4) {
							datText += rs.getString("nnr") + ";";
						}
						if(j == 5) {
							datText += NameCleaner.cleanUpperCase(rs.getString("vorname")) + ";";
						}
						if(j == 6) {
							datText += NameCleaner.cleanUpperCase(rs.getString("nachname")) + ";";
						}
						if(j == 7) {
							// The type column is rebuilt from the SQL type literal: 1 coach, 2
							// referee, 3 official.
							if(rs.getString("type").equals("1")) {
								datText += Translator.translate("accreditation.coach.title") + ";";
							}
							if(rs.getString("type").equals("2")) {
								datText += Translator.translate("accreditation.referee.title") + ";";
							}
							if(rs.getString("type").equals("3")) {
								datText += Translator.translate("accreditation.official.title") + ";";			                
							}
						}
						if(j == 8) {
							datText += rs.getString("knr") + ";";
						}
						if(j == 9) {
							datText += rs.getString("kategorie") + ";";
						}
						if(j == 10) {
							// The stored status number indexes AppConstants.getEntryStatuses; a
							// missing value or an index that cannot be used gives the pending
							// label.
							if(rs.getString("checkokentry") != null && !rs.getString("checkokentry").equals("")) {
								try {
									datText += AppConstants.getEntryStatuses()[Integer.parseInt(rs.getString("checkokentry"))] + ";";
								}
								catch(final Exception e) {
									datText += Translator.translate("entry.status.pending") + ";";
								}
							}
							else {
								datText += Translator.translate("entry.status.pending") + ";";
							}
						}
						if(j == 11) {
							try {
								// Semicolons inside comments become "_" so they cannot split the
								// CSV cell; a null comment throws, and the catch then writes
								// "null".
								datText += rs.getString("checkcomentry").replace(";", "_") + ";";
							}
							catch(final Exception e) {
								datText += rs.getString("checkcomentry") + ";";
							}
						}
						if(j == 12) {
							// The entry time is converted to the event's time zone as yyyy-MM-dd
							// HH:mm.
							datText += DateUtils.toLocalTimeZone(rs.getString("nenntime"), "yyyy-MM-dd HH:mm", EventData.getInstance().getTimezone()) + ";";
						}
						if(j == 13) {
							if(rs.getString("days") != null && !rs.getString("days").trim().equals("")) {
								datText += MemberRecord.formatDays(rs.getString("days")) + ";";
							}
							else {
								datText += ";";
							}
						}
						if(j == 14) {
							datText += ";";
						}
						if(j == 15) {
							// Column 15 holds the type label for coaches and referees. For
							// officials it holds the translated role, or the free "others" text
							// when the role is official_type_e_others.
							if(rs.getString("type").equals("1")) {
								datText += Translator.translate("accreditation.coach.title") + ";";
							}
							if(rs.getString("type").equals("2")) {
								datText += Translator.translate("accreditation.referee.title") + ";";
							}
							if(rs.getString("type").equals("3")) {
								if(rs.getString("role") != null && rs.getString("role").equals("official_type_e_others")) {
									datText += Translator.translate(rs.getString("others") + "") + ";";
								}
								else {
									datText += Translator.translate(rs.getString("role") + "") + ";";
								}
							}
						}
						if(j == 16) {
							datText += rs.getString("passportid") + ";";
						}
						if(j == 17) {
							datText += rs.getString("accprinted") + ";";
						}
						if(j == 18) {
							datText += rs.getString("accprintedtime") + ";";
						}
						if(j == 19) {
							// Column 19 becomes "1" when the entry has a custom area list and "0"
							// otherwise.
							if(rs.getString("acccustom") != null && !rs.getString("acccustom").equals("")) {
								datText += "1;";
							}
							else {
								datText += "0;";
							}
						}
						if(j == 20) {
							if(rs.getString("acccustom") != null && !rs.getString("acccustom").equals("")) {
								// Each area id is replaced by its name and followed by a comma.
								// For example, "2,5" gives "<name 2>,<name 5>,;", and an unknown
								// id gives "null".
								final String[] areas = rs.getString("acccustom").split(",");
								int i = 0;
								for(i = 0; i < areas.length; i++) {
									datText += areaNames.get(areas[i]) + ",";
								}
								datText += ";";
							}
							else {
								datText += ";";
							}
						}
						if(j == 21) {
							datText += rs.getString("vereinnr") + ";";
						}
						if(j == 22) {
							datText += rs.getString("checkok2") + ";";
						}
						if(j == 23) {
							try {
								datText += rs.getString("checkcom2").replace(";", "_") + ";";
							}
							catch(final Exception e) {
								datText += rs.getString("checkcom2") + ";";
							}
						}
						if(j == 24) {
							datText += rs.getString("kyu") + ";";
						}
						if(j == 25) {
							datText += rs.getString("dan") + ";";
						}
						if(j == 26) {
							try {
								datText += rs.getString("checkcom3").replace(";", "_") + ";";
							}
							catch(final Exception e) {
								datText += rs.getString("checkcom3") + ";";
							}
						}
						if(j == 27) {
							datText += rs.getString("email") + ";";
						}
						if(j == 28) {
							datText += rs.getString("geburt") + ";";
						}
						if(j == 29) {
							datText += rs.getString("extid") + ";";
						}
					}
					// one 0/1 column per access area of the event
					try {
						// One cell per event area: "1" if the entry's custom list contains the
						// area's account number, else "0".
						if(allareasfull.size() > 0) {
							if(rs.getString("acccustom") != null && !rs.getString("acccustom").equals("")) {
								final String[] areas = rs.getString("acccustom").split(",");
								int i = 0;
								int idx = 0;
								boolean found = false;
								for(i = 0; i < allareasfull.size(); i++) {
									found = false;
									for(idx = 0; idx < areas.length; idx++) {
										if((allareasfull.get(i).getAccountNumber() + "").equals(areas[idx])) {
											datText += "1;";
											found = true;
											break;
										}
									}
									if(!found) {
										datText += "0;";
									}
								}
							}
							else {
								// Without custom areas, officials fall back to their category's
								// areas. Coach and referee rows without custom areas get no area
								// cells, so their lines are shorter.
								if(rs.getString("knr") != null && rs.getString("type").equals("3")) {
									if(!cataccessarea.containsKey(rs.getString("knr"))) {
										cataccessarea.put(rs.getString("knr"), AccessAreaDb.getOfficialAreasForCat(EventData.getInstance().getNumber(), rs.getString("knr"), ""));
									}
									if(cataccessarea.containsKey(rs.getString("knr"))) {
										int i = 0;
										int idx = 0;
										boolean found = false;
										for(i = 0; i < allareasfull.size(); i++) {
											found = false;
											for(idx = 0; idx < cataccessarea.get(rs.getString("knr")).size(); idx++) {
												if((allareasfull.get(i).getAccountNumber() + "").equals(cataccessarea.get(rs.getString("knr")).get(idx).getAccountNumber() + "")) {
													datText += "1;";
													found = true;
													break;
												}
											}
											if(!found) {
												datText += "0;";
											}
										}
									}
								}
							}
						}
					}
					catch(final Exception e) {
					}

					writer.writeLine(datText);
				}
				// The line buffer is reset after every database row, including rows skipped by the
				// selection test.
				datText = "";
			}
			writer.close();
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			// Releases the resources held through ResourceManager2 once the file is closed.
			ResourceManager2.getInstance().closeAll();
		}
		catch(final Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Writes a fixed-layout CSV with no header, from its own query that adds the nation code, sex,
	 * birth date, role id and licence text.
	 */
	public void exportEntriesSimple(final String fileName) {
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// open file
		try {
			final TextFileWriter writer = new TextFileWriter(fileName);
			ResultSet rs = null;
			String stmtexport = "";
			// Mode "5" again limits the query to referees; coach and official rows get licence
			// text "" and coaches and referees get role id "5".
			if(AppSettings.getSystemMode().equals("5")) {
				stmtexport += " SELECT   r.wkfid as wkfid, v.bezeichnung as verein, r.vorname as vorname, r.nachname as nachname,r.id as nnr,   nat.bezeichnung as nation, i.time as nenntime, lv.kurz as lvkurz, 2 as type, oc.id as knr, oc.bezeichnung as kategorie, i.daysinfo as days,  i.checkok as checkokentry, i.checkcom as checkcomentry, '' as role, '' as others, r.passportid as passportid, i.accprinted as accprinted, i.accprintedtime as accprintedtime, i.acccustom as acccustom, i.checkok2 as checkok2, i.checkcom2 as checkcom2, r.email as email  , nat.kurz as natkurz, r.geschlecht as geschlecht, r.geburt as geburt, '5' as roleid, r.lizenzint as lizenzint  FROM referee r, verein v left outer join landesverband lv on v.lvnr=lv.id, nennungenreferee i left outer join referee_category oc on i.catid=oc.id, nation nat   WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber() + "' AND v.nation = nat.id  ";
				stmtexport += " ORDER by nation, verein, nachname ";
			}
			else {
				stmtexport += " SELECT   r.wkfid as wkfid, v.bezeichnung as verein, r.vorname as vorname, r.nachname as nachname,r.id as nnr,  nat.bezeichnung as nation, i.time as nenntime, lv.kurz as lvkurz, 1 as type, oc.id as knr, oc.bezeichnung as kategorie, '' as days,  i.checkok as checkokentry, i.checkcom as checkcomentry, '' as role, '' as others, r.passportid as passportid, i.accprinted as accprinted, i.accprintedtime as accprintedtime, i.acccustom as acccustom, i.checkok2 as checkok2, i.checkcom2 as checkcom2, r.email as email  , nat.kurz as natkurz, r.geschlecht as geschlecht, r.geburt as geburt, '5' as roleid, '' as lizenzint    FROM coach r, verein v left outer join landesverband lv on v.lvnr=lv.id, nennungencoach i left outer join coach_category oc on i.catid=oc.id, nation nat   WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber() + "' AND v.nation = nat.id  ";
				stmtexport += " UNION ALL ";
				stmtexport += " SELECT   r.wkfid as wkfid, v.bezeichnung as verein, r.vorname as vorname, r.nachname as nachname,r.id as nnr,   nat.bezeichnung as nation, i.time as nenntime, lv.kurz as lvkurz, 2 as type, oc.id as knr, oc.bezeichnung as kategorie, i.daysinfo as days,  i.checkok as checkokentry, i.checkcom as checkcomentry, '' as role, '' as others, r.passportid as passportid, i.accprinted as accprinted, i.accprintedtime as accprintedtime, i.acccustom as acccustom, i.checkok2 as checkok2, i.checkcom2 as checkcom2, r.email as email  , nat.kurz as natkurz, r.geschlecht as geschlecht, r.geburt as geburt, '5' as roleid, r.lizenzint as lizenzint   FROM referee r, verein v left outer join landesverband lv on v.lvnr=lv.id, nennungenreferee i left outer join referee_category oc on i.catid=oc.id, nation nat   WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber() + "' AND v.nation = nat.id  ";
				stmtexport += " UNION ALL ";
				stmtexport += " SELECT   r.wkfid as wkfid, v.bezeichnung as verein, r.vorname as vorname, r.nachname as nachname,r.id as nnr,   nat.bezeichnung as nation, i.time as nenntime, lv.kurz as lvkurz, 3 as type, oc.id as knr, oc.bezeichnung as kategorie, i.daysinfo as days,  i.checkok as checkokentry, i.checkcom as checkcomentry, rt.bezeichnung as role, r.sonstiges as others, r.passportid as passportid, i.accprinted as accprinted, i.accprintedtime as accprintedtime, i.acccustom as acccustom, i.checkok2 as checkok2, i.checkcom2 as checkcom2, r.email as email  , nat.kurz as natkurz, r.geschlecht as geschlecht, r.geburt as geburt, r.roleid as roleid, '' as lizenzint   FROM official r, verein v left outer join landesverband lv on v.lvnr=lv.id, nennungenofficial i left outer join official_category oc on i.catid=oc.id, role_typ rt, nation nat  WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND r.roleid=rt.id  AND i.vernr='" + EventData.getInstance().getNumber() + "' AND v.nation = nat.id  ";
				stmtexport += " ORDER by nation, verein, nachname ";
			}
			rs = DatabaseManager.queryResultSet(rs, stmtexport);
			rs.beforeFirst();
			String datText = "";
			// Reading stops at the first row whose first column is null, even if more rows follow.
			while(rs.next() && rs.getString(1) != null) {
				// The club name must look like "Name (CODE)": the text before "(" is the name and
				// the text between the brackets is the code. For example, "Club Alpha (ABC)" gives
				// "Club Alpha;ABC;".
				datText += rs.getString("verein").substring(0, rs.getString("verein").indexOf("(")).trim() + ";";
				// A club name without "(" or ")" makes substring throw; the outer catch then stops
				// writing at that row.
				datText += rs.getString("verein").substring(rs.getString("verein").indexOf("(") + 1, rs.getString("verein").indexOf(")")).trim() + ";";
				datText += rs.getString("natkurz") + ";";
				datText += rs.getString("vorname") + ";";
				datText += rs.getString("nachname") + ";";
				if(rs.getString("geschlecht") != null) {
					datText += rs.getString("geschlecht") + ";";
				}
				else {
					datText += ";";
				}
				datText += rs.getString("geburt") + ";";
				if(rs.getString("type").equals("1")) {
					datText += "coach;";
				}
				if(rs.getString("type").equals("2")) {
					datText += "referee;";
				}
				if(rs.getString("type").equals("3")) {
					datText += "official;";			                
				}
				datText += rs.getString("roleid") + ";";
				if(rs.getString("others") != null) {
					datText += rs.getString("others") + ";";
				}
				else {
					datText += ";";
				}	                
				if(rs.getString("kategorie") != null) {
					datText += rs.getString("kategorie") + ";";
				}
				else {
					datText += ";";
				}	                
				if(rs.getString("wkfid") != null) {
					datText += rs.getString("wkfid") + ";";
				}
				else {
					datText += ";";
				}	                
				if(rs.getString("lizenzint") != null) {
					// Semicolons in the licence text become "|" so the cell stays one field.
					datText += rs.getString("lizenzint").replaceAll(";", "|") + ";";
				}
				else {
					datText += ";";
				}
				// An always-empty column sits between licence and email.
				datText += ";";
				if(rs.getString("email") != null) {
					datText += rs.getString("email") + ";";
				}
				else {
					datText += ";";
				}	                
				if(rs.getString("checkcomentry") != null) {
					datText += rs.getString("checkcomentry") + ";";
				}
				else {
					datText += ";";
				}	                
				if(rs.getString("passportid") != null) {
					datText += rs.getString("passportid") + ";";
				}
				else {
					datText += ";";
				}
				writer.writeLine(datText);
				datText = "";
			}
			writer.close();
			ResourceManager2.getInstance().closeAll();
		}
		catch(final Exception e) {
			e.printStackTrace();
		}
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	public void onHook() {
	}


	@Override
	public void startProgress() {
		// An indeterminate bar shows activity while the total is unknown to the bar.
		progressBar.setIndeterminate(true);
	}

	@Override
	public void stopProgress() {
		progressBar.setIndeterminate(false);
	}

	@Override
	public void showFoundCount(final int count) {
		// The label reads "<count> / <rowCount>" plus the singular or plural found text; reload
		// calls it with 0 before any rows arrive.
		if(count == 1) {
			countLabel2.setText(count + " / " + rowCount + " " + Translator.translate("query.found.data.one"));
		}
		else {
			countLabel2.setText(count + " / " + rowCount + " " + Translator.translate("query.found.data.more"));
		}
		countLabel2.repaint();
	}

	public void updateRowCountStatus() {
		String addstr = "";
		if(rowCount > 0) {
			addstr = " / " + rowCount;
		}
		// Share of all loaded rows that the filter leaves visible. For example, 45 of 120 gives
		// 37; with 0 of 0 the float division is NaN, which casts to 0.
		int percentage = (int)(((float)table.getRowCount() * 100f) / (float)rowCount);
		if(percentage < 0) percentage = 0;
		if(table.getRowCount() == 1) {
			countLabel2.setText(table.getRowCount() + addstr + " " + Translator.translate("query.found.data.one")
					+ " ("+percentage+"%)");
		}
		else {
			countLabel2.setText(table.getRowCount() + addstr + " " + Translator.translate("query.found.data.more")
					+ " ("+percentage+"%)");
		}
	}

	@Override
	public void setProgress(int value) { progressBar.setValue(value); }
	@Override
	public void clearRows() { 
		try {
			// Empties the data vector and then fires a full data change; without the event, the
			// table and sorter would keep stale row counts.
			tableModel.getDataVector().removeAllElements();
			tableModel.fireTableDataChanged();
			table.repaint();
		}
		catch(Exception e) { }
	}
	@Override
	public void addRow( String[] row ) { 
		// Rows are appended at the end of the model; with sorting cleared by reload they stay in
		// query order.
		try { tableModel.addRow(row); }
		catch(Exception e) { }
	}
	@Override
	public void addObjectRow( Object[] row ) { 
		try { tableModel.addRow(row); }
		catch(Exception e) { }
	}
	@Override
	public void refreshTable() {
		try { table.repaint(); }
		catch(Exception e) { }
	}
	
	
	//------------------------------------------------------------------------------------------
	
	@Override
	public void onLoadStart() 
	{
		// Attaches the write-back listener to the model, so edits from then on are saved.
		table.getModel().addTableModelListener(tableListener);
	}
	

	@Override
	public void onLoadComplete() 
	{
		// Detaches the write-back listener; reload calls this before the model is rebuilt.
		table.getModel().removeTableModelListener(tableListener);
	}
	
	
	@Override
	public void onLoadError() 
	{
		
		
		try
		{
			// Returns to the last selected row, or to the top if none was stored.
			if (selectedRow>0)
			{
				table.scrollRowToVisible(selectedRow);
			}
			else
			{
				table.scrollRowToVisible(0);
			}
		}
		catch (Exception e1)
		{
			
			
		} 
	}

	
	//-------------------------------------------------------------------------------------------------------

	
	@Override
	public void resetSort()
	{
			
	}
	
	
	//-------------------------------------------------------------------------------------------------------
	
	
	@Override
	public void notifyDataChanged() 
	{
		// Signals a full model change, so the table and the sorter rebuild their view.
		tableModel.fireTableDataChanged();	
	}
	
	
	//-------------------------------------------------------------------------------------------------------

	public void notifyOwner() 
	{
		// Asks the running loader to stop; the window close path calls this before disposing the
		// frame.
		if (controller != null)
		{
			controller.setStopThread(true);
		}
	}

	
	//-------------------------------------------------------------------------------------------------------
	
	public void setSearchText(String searchtext)
	{
		try
		{
			// Puts the text in the first filter field and filters at once, leaving the other two
			// fields as they are.
			firstFilterField.setText(searchtext);
			applyFilters();	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void setSearchFields(String searchtext, String searchtext2, String searchtext3)
	{
		try
		{
			firstFilterField.setText(searchtext);
			secondFilterField.setText(searchtext2);
			searchField.setText(searchtext3);
			applyFilters();	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void searchAndOpen(String searchtext, String searchtext2, String searchtext3)
	{
		try
		{
			firstFilterField.setText(searchtext);
			secondFilterField.setText(searchtext2);
			searchField.setText(searchtext3);
			applyFilters();	
			// After filtering it fires the medical-test command through actionPerformed, which
			// works on the first selected row.
			actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("Medical Test Date and Validity Period")));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	//-------------------------------------------------------------------------------------------------------
	
	public void exportReport()
	{
		try
		{
			// These 22 model indices line up with the 22 entries of headers.
			ArrayList<Integer> colstodo = new ArrayList<Integer>();
			colstodo.add(0);
			colstodo.add(1);
			colstodo.add(2);
			colstodo.add(3);
			colstodo.add(5);
			colstodo.add(6);
			colstodo.add(7);
			colstodo.add(9);
			colstodo.add(10);
			colstodo.add(12);
			colstodo.add(13);
			colstodo.add(15);
			colstodo.add(16);
			colstodo.add(17);
			colstodo.add(18);
			colstodo.add(19);
			colstodo.add(20);
			colstodo.add(21);
			colstodo.add(22);
			colstodo.add(23);
			colstodo.add(26);
			colstodo.add(27);

			// Extracts the listed columns from the table and builds the report document with the
			// officials report title.
			Document document = SimpleDataReport.buildFromVector(TableDataExtractor.extractColumns(table, colstodo), headers, Translator.translate("report.nom.all.officials"), "");

			SimpleDataReport.saveSimpleDataDocument(document);
			// The saved simpledata.xml is then offered in the format dialog with the
			// simpledata_qf.xsl stylesheet.
			new FormatOptionDialog("simpledata.xml", "simpledata_qf.xsl", 2, Translator.translate("report.nom.all.officials"), null);	
			
			org.belrerio.set.cache.ResourceManager2.getInstance().closeAll();
		}	
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	//-------------------------------------------------------------------------------------------------------
	
	private void updateTitle()
	{
		// League and judge modes show the officials title only; mode "5" shows the referees title;
		// otherwise all three titles are joined.
		if (MainFrame.getInstance().isBundesligaLogo() || MainFrame.getInstance().isJudgeRole())
		{
			this.setTitle(Translator.translate("report.nom.all.officials"));
		}
		else
		{
			if (AppSettings.getSystemMode().equals("5"))
			{
				this.setTitle(Translator.translate("report.nom.all.referees"));
			}
			else
			{
				this.setTitle(Translator.translate("report.nom.all.coaches")+", "+Translator.translate("report.nom.all.referees")+", "+Translator.translate("report.nom.all.officials"));	
			}
		}
	}
	
	
	//-------------------------------------------------------------------------------------------------------

	private void openSelectedDetails(MouseEvent evt)
	{
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
			
		try
		{
			// Column 4 is turned into text because the editor windows take the id as a String.
			String compnum = tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()),4).toString();
			String type = (String) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 7);
			
			if (type.equals(Translator.translate("accreditation.coach.title")))
			{
				new CoachManagerFrame(compnum);
			}
			
			if (type.equals(Translator.translate("accreditation.referee.title")))
			{
				new RefereeWindow(compnum);
			}
			
			if (type.equals(Translator.translate("accreditation.official.title")))
			{
				new OfficialEditor(compnum);
			}
		}
		catch (Exception e )
		{
			e.printStackTrace();
		}

		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}


	//--------------------------------------------------------------------------------------------------------


	public void setMessage(String text) 
	{
		// Message text for the bold small label in the south panel.
		countLabel3.setText(text);	
	}

	
	//-------------------------------------------------------------------------------------------------------
	

	@Override
	public void valueChanged(ListSelectionEvent arg0)
	{
		// selectedRow is updated only when something is selected, so onLoadError can return to it
		// after the selection is cleared.
		if (table.getSelectedRowCount()>0)
		{
			selectedRow = table.getSelectedRow();
		}
			
		// Updates the count label, then the photo preview, then the button states, for the new
		// selection.
		updateSelectionLabel();
		updateSelectedRowRoles();	
		updateButtonStates();
	}


	//-------------------------------------------------------------------------------------------------------


	private void createTableListener()
	{
		// Persists cell changes of the status (10), comment (11), seat (23) and park-card (26)
		// columns. Other columns, and whole-table events with column -1, are ignored.
		tableListener = new TableModelListener() 
		{
			@Override
			public void tableChanged(TableModelEvent event) 
			{
				// The column and row come from the model event, so rownum is a model index and
				// needs no conversion.
				int colnum = event.getColumn();
				int rownum = event.getFirstRow();

				//-----------------------------------------------------------------------------------------------------

				if (colnum==10)
				{
					final int cat = (Integer) tableModel.getValueAt(rownum, 8);
					final int nnr = (Integer) tableModel.getValueAt(rownum, 4);
					final String type = (String) tableModel.getValueAt(rownum, 7);

					final String statussel = (String) tableModel.getValueAt(rownum, 10);
					// The status label is turned into its numeric code before the database write.
					final int status = statusCodeOf(statussel);

					try
					{
						// The write runs in a SwingWorker, so the DAO call does not block editing.
						new SwingWorker<String, Object>()
						{

							@Override
							protected String doInBackground() throws Exception 
							{
								updateStatus(cat, nnr, status, type);
								return "";
							}

							@Override
							protected void done() 
							{

							}

						}
						.execute();	
					}
					catch (Exception e)
					{

					}
				}

				//------------------------------------------------------------------------------------------------------------------------------------------------

				if (colnum==11)
				{
					final int cat = (Integer) tableModel.getValueAt(rownum, 8);
					final int nnr = (Integer) tableModel.getValueAt(rownum, 4);
					final String type = (String) tableModel.getValueAt(rownum, 7);
					String comment2="";

					try 
					{
						comment2 = (String) tableModel.getValueAt(rownum, 11);
					}
					catch (Exception e1)
					{

					}

					// Comments longer than 100000 characters are not saved.
					final String comment = comment2;

					//--------------------------------------------------------------------------------------------------------

					if (!StringChecks.isLongerThan(comment, 100000))
					{
						try
						{
							new SwingWorker<String, Object>()
							{

								@Override
								protected String doInBackground() throws Exception 
								{
									saveRemark(cat, nnr, comment, type);
									return "";
								}

								@Override
								protected void done() 
								{

								}

							}
							.execute();	
						}
						catch (Exception e)
						{

						}
					}
				}

				//--------------------------

				if (colnum==23)
				{
					// Column 23 holds the seat text; seat actions that write this cell are saved
					// through saveNote.
					final int cat = (Integer) tableModel.getValueAt(rownum, 8);
					final int nnr = (Integer) tableModel.getValueAt(rownum, 4);
					final String type = (String) tableModel.getValueAt(rownum, 7);

					String comment2="";

					try 
					{
						comment2 = (String) tableModel.getValueAt(rownum, 23);
					}
					catch (Exception e1)
					{

					}

					final String comment = comment2;
					
					//--------------------------------------------------------------------------------------------------------

					try
					{
						new SwingWorker<String, Object>()
						{

							@Override
							protected String doInBackground() throws Exception 
							{
								saveNote(cat, nnr, comment, type);
								return "";
							}

							@Override
							protected void done() 
							{

							}

						}
						.execute();	
					}
					catch (Exception e)
					{

					}
				}



				// The park-card comment in column 26 is saved through saveExtraComment.
				if (colnum==26)
				{
					final int cat = (Integer) tableModel.getValueAt(rownum, 8);
					final int nnr = (Integer) tableModel.getValueAt(rownum, 4);
					final String type = (String) tableModel.getValueAt(rownum, 7);

					String comment2="";

					try 
					{
						comment2 = (String) tableModel.getValueAt(rownum, 26);
					}
					catch (Exception e1)
					{

					}

					final String comment = comment2;

					//--------------------------------------------------------------------------------------------------------

					try
					{
						new SwingWorker<String, Object>()
						{

							@Override
							protected String doInBackground() throws Exception 
							{
								saveExtraComment(cat, nnr, comment, type);
								return "";
							}

							@Override
							protected void done() 
							{

							}

						}
						.execute();	
					}
					catch (Exception e)
					{

					}
				}

			}
		};

		onLoadStart();
	}


	//-------------------------------------------------------------------------------------------------------


	private void saveRemark(int cat, int nnr, String comment, String type)
	{
		// A person id of 0 or below is not saved; a MessageDialog reports that nothing was
		// updated.
		if (nnr>0)
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));

			// The type label picks the DAO; a label matching none of the three leaves the database
			// unchanged.
			if (type.equals(Translator.translate("accreditation.coach.title")))
			{
				CoachDao.setCheckComment(cat, EventData.getInstance().getNumber(),nnr, comment);
			}

			if (type.equals(Translator.translate("accreditation.referee.title")))
			{
				RefereeDao2.setEntryCheckComment(cat, EventData.getInstance().getNumber(),nnr, comment);
			}

			if (type.equals(Translator.translate("accreditation.official.title")))
			{
				OfficialDao.updateCheckComment(cat, EventData.getInstance().getNumber(),nnr, comment);
			}

			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		else
		{
			new MessageDialog(Translator.translate("error.no.update"));	
		}
	}


	//-------------------------------------------------------------------------------------------------------


	private void saveNote(int cat, int nnr, String comment, String type)
	{
		// Same rule as saveRemark, but it writes the second comment field (checkComment2).
		if (nnr>0)
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));

			if (type.equals(Translator.translate("accreditation.coach.title")))
			{
				CoachDao.setCheckComment2(cat, EventData.getInstance().getNumber(),nnr, comment);
			}

			if (type.equals(Translator.translate("accreditation.referee.title")))
			{
				RefereeDao2.setEntryCheckComment2(cat, EventData.getInstance().getNumber(),nnr, comment);
			}

			if (type.equals(Translator.translate("accreditation.official.title")))
			{
				OfficialDao.updateCheckComment2(cat, EventData.getInstance().getNumber(),nnr, comment);
			}

			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		else
		{
			new MessageDialog(Translator.translate("error.no.update"));	
		}
	}



	
	//-------------------------------------------------------------------------------------------------------


	private void saveExtraComment(int cat, int nnr, String comment, String type)
	{
		// Same rule as saveRemark, but it writes the third comment field (checkComment3).
		if (nnr>0)
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));

			if (type.equals(Translator.translate("accreditation.coach.title")))
			{
				CoachDao.setCheckComment3(cat, EventData.getInstance().getNumber(),nnr, comment);
			}

			if (type.equals(Translator.translate("accreditation.referee.title")))
			{
				RefereeDao2.setEntryCheckComment3(cat, EventData.getInstance().getNumber(),nnr, comment);
			}

			if (type.equals(Translator.translate("accreditation.official.title")))
			{
				OfficialDao.updateCheckComment3(cat, EventData.getInstance().getNumber(),nnr, comment);
			}

			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		else
		{
			new MessageDialog(Translator.translate("error.no.update"));	
		}
	}
	
	
	//-------------------------------------------------------------------------------------------------------


	private int statusCodeOf(String selmode)
	{
		// Labels are tested one after another, and a later match overwrites status. Any label not
		// listed here stays 0, the same code as pending.
		int status = 0;

		if (selmode.equals(Translator.translate("entry.status.pending")))
		{

			status=0;
		}
		if (selmode.equals(Translator.translate("entry.status.approved")))
		{

			status=1;
		}
		if (selmode.equals(Translator.translate("entry.status.deleted")))
		{
			status=2;
		}

		if (selmode.equals(Translator.translate("entry.status.rejected")))
		{

			status=3;
		}

		// "Medical Test" and "Accreditation" are compared as fixed text, not translated, and map
		// to 5 and 6.
		if (selmode.equals("Medical Test"))
		{
			status=5;
		}

		if (selmode.equals("Accreditation"))
		{
			status=6;
		}



		return status;
	}
	
	
	//-------------------------------------------------------------------------------------------------------
	
	
	private void updateStatus(int cat, int nnr, int status, String type)
	{
		// Guards on the person id in the same way as the comment writers, then writes the code
		// through the type's DAO.
		if (nnr>0)
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));

			if (type.equals(Translator.translate("accreditation.coach.title")))
			{
				CoachDao.setNominationCheckOk(cat, EventData.getInstance().getNumber(),nnr, status);
			}

			if (type.equals(Translator.translate("accreditation.referee.title")))
			{
				RefereeDao2.setEntryCheckOk(cat, EventData.getInstance().getNumber(),nnr, status);
			}

			if (type.equals(Translator.translate("accreditation.official.title")))
			{
					OfficialDao.updateCheckOk(cat, EventData.getInstance().getNumber(),nnr, status);
			}

			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		else
		{
			new MessageDialog(Translator.translate("error.no.update"));
		}
	}
	
	
	//-------------------------------------------------------------------------------------------------------


	public void refreshStatusSummary()
	{
		// Counts the visible rows by status label and shows the counts as coloured HTML in the
		// footer.
		new SwingWorker<String, Object>()
		{
			
			@Override
			protected String doInBackground() throws Exception 
			{
				TreeMap<String, Integer> statuscount = new TreeMap<String, Integer>();
		
				// Only visible rows are counted, so the summary follows the current filter.
				int tablerows = table.getRowCount();

				for (int i=0;i<tablerows;i++)
				{
					// Each view row is converted to its model row before column 10 is read.
					String appstr = (String) tableModel.getValueAt(table.convertRowIndexToModel(i), 10);

					if (!statuscount.containsKey(appstr))
					{
						statuscount.put(appstr, 0);
					}

					// A TreeMap keeps the labels in alphabetical order, which is the order they
					// appear in the footer.
					statuscount.put(appstr, statuscount.get(appstr)+1);
				}

				// HTML markup lets the JLabel show a coloured span for each status.
				String labeltext = "<html>";
				int count = 0;

				for(Map.Entry<String,Integer> entry : statuscount.entrySet())  
				{
					String key = entry.getKey();
					Integer value = entry.getValue();

					String background = "";
					String color = "";
					
					// Known labels get fixed colours; unknown labels get empty background and
					// colour attributes.
					if (key.equals(Translator.translate("entry.status.approved")))
					{
						background = " bgcolor=\"green\" ";
						color = "#ffffff";
					}
					
					if (key.equals(Translator.translate("entry.status.pending")))
					{
						background = " bgcolor=\"yellow\" ";
						color = "#000000";
					}
					
					if (key.equals(Translator.translate("entry.status.deleted")))
					{
						background = " bgcolor=\"red\" ";
						color = "#ffffff";
					}
					
					if (key.equals(Translator.translate("entry.status.rejected")))
					{
						background = " bgcolor=\"orange\" ";
						color = "#ffffff";
					}

					if (key.equals(Translator.translate("entry.status.weighed")))
					{
						background = " bgcolor=\"blue\" ";
						color = "#ffffff";
					}
					
					if (key.equals("Medical Test"))
					{
						background = " bgcolor=\"#ea0a8e\" ";
						color = "#ffffff";
					}
					
					if (key.equals("Accreditation"))
					{
						background = " bgcolor=\"gray\" ";
						color = "#ffffff";
					}
					
					try
					{
						// Percent of the visible rows. For example, 12 approved out of 30 gives
						// "A: 12 (40%)" when the approved label starts with "a".
						int percentage = (int)(((float)value*(float)100)/(float)table.getRowCount());
						
						if (percentage<0)
						{
							percentage=0;
						}
						
						if (count>0)
						{
							labeltext = labeltext+"&nbsp;";
						}
						
						labeltext = labeltext+"<span "+background+" style=\"color:"+color+";\" nowrap>";
						// Only the label's first character, upper-cased, is shown; an empty label
						// throws here and the catch leaves that status out.
						labeltext = labeltext+key.substring(0,1).toUpperCase()+": "+value+" ("+percentage+"%)";
						labeltext = labeltext+"</span>";
					}
					catch (Exception e1)
					{
					}
					
					count++;
				}
				
				statuscount.clear();

				labeltext = labeltext+"</html>";
				
				footerLabel.setText(labeltext);	
				footerLabel.repaint();	
				
				return "";
			}

			@Override
			protected void done() 
			{
				// done repaints the footer again after the worker has finished.
				repaintSummary();
			}
		}
	
		.execute();	
	}
	
	
	//----------------------------------------------------------------------------
	
	
	private void repaintSummary()
	{
		footerLabel.repaint();
	}
	
	
	//----------------------------------------------------------------------------

	
	private void updateSelectionLabel()
	{
		// Shows how many rows are selected.
		countLabel.setText(Translator.translate("general.entries.selected.count")+": "+table.getSelectedRowCount());
		countLabel.repaint();
	}
	
	
	//----------------------------------------------------------------------------

	
	public void updateButtonStates()
	{
		// The seven row-action buttons are enabled only while at least one row is selected; the
		// certificate and reset buttons are not touched.
		if (table.getSelectedRowCount()>0)
		{
			deleteButton.setEnabled(true);
			accreditationButton.setEnabled(true);
			changeStatusButton.setEnabled(true);
			changeCategoryButton.setEnabled(true);
			selectAreasButton.setEnabled(true);
			editCommentButton.setEnabled(true);
			contactButton.setEnabled(true);
		}
		else
		{
			deleteButton.setEnabled(false);
			accreditationButton.setEnabled(false);	
			changeStatusButton.setEnabled(false);
			changeCategoryButton.setEnabled(false);
			selectAreasButton.setEnabled(false);
			editCommentButton.setEnabled(false);
			contactButton.setEnabled(false);
		}
	}
	
	
	//-------------------------------------------------------------------------
	
	
	public void refreshTable2()
	{
		// Reapplies the current filter text and refreshes the counts and the summary.
		applyFilters();	
	}
	
	
	//-------------------------------------------------------------------------


	public void clearSearch()
	{
		// Clearing all three fields before filtering gives empty patterns, so every row becomes
		// visible again.
		firstFilterField.setText("");
		secondFilterField.setText("");
		searchField.setText("");
		applyFilters();
	}


	//-------------------------------------------------------------------------


	public void selectAllRows()
	{
		table.selectAll();
	}


	//----------------------------------------------------------------------------------


	public boolean isSelectAll() 
	{
		// Reports the filtersActive flag, which makes applyFilters select every visible row.
		return filtersActive;
	}


	//----------------------------------------------------------------------------------


	public void setSelectAll(boolean selectall)
	{
		// Turns the select-all-after-filter behaviour on or off.
		filtersActive = selectall;
	}

	
	//-----------------------------------------------------------------------------------
	
	
	@Override
	public void addEntry(int event, String message) 
	{
		// Event 14 carries a new seat for the first selected row: the old seat is released, the
		// cell is set, and the new seat is reserved.
		if (event==14)
		{
			if (table.getSelectedRowCount()>0)
			{
				try
				{
					// Only a non-empty seat text is parsed and released; errors are swallowed so
					// the new seat can still be stored.
					if (!tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 23).toString().trim().equals(""))
					{
						SeatAreaDao.releaseSeat(SeatAreaPanel.parseSeatId(tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 23).toString().trim()));
					}
				}
				catch (Exception e)
				{

				}

				// Writing column 23 also saves the seat text through the listener's saveNote
				// branch.
				tableModel.setValueAt(message, table.convertRowIndexToModel(table.getSelectedRow()), 23);
				SeatAreaDao.reserveSeat(SeatAreaPanel.parseSeatId(message));
			}
		}

		// Event 15 triggers a full reload.
		if (event==15)
		{
			resetButton.doClick();
		}
	}
	
	
	//--------------------------------------------------------------------------------


	// Registers this frame in the main frame's listener map under key 37.
	@Override
	public void clearEntries()
	{
		MainFrame.getInstance().getListeners().put(37, this);	
	}

}
