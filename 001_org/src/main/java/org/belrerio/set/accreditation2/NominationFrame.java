/*
 * Shows every individual and team entry of the current event in one filterable Swing table and
 * runs bulk actions on the selected rows. buildSelectSql joins entries, athletes, clubs, nations
 * and categories, and reloadData hands that query to an EntryLoader, which fills the shared
 * DefaultTableModel through the ResultListener callbacks. Three text fields feed a TableRowSorter
 * filter. Every action converts view rows to model rows before it reads columns by fixed index.
 * Edits to the status, comment and medical-check columns reach the database only through a
 * TableModelListener, which is detached while rows are reloaded.
 */
package org.belrerio.set.accreditation2;

import com.github.lgooddatepicker.components.DatePickerSettings;
import com.github.lgooddatepicker.components.DateTimePicker;
import com.github.lgooddatepicker.components.TimePickerSettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import org.apache.commons.io.FileUtils;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.menu.bar.MainMenuBar;
import org.belrerio.set.menu.CompetitionPopupMenu;
import org.belrerio.set.renderer.StatusRenderer;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.registration.TeamNominationFrame;
import org.belrerio.set.ranking.compute.RankingSeeder;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.db.category.EntryCheckDao;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.TimetableQueries;
import org.belrerio.set.db.category.EntryCheckWriter;
import org.belrerio.set.db.category.AccessAreaDb;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.worker.EntryLoader;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.Participant3;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.TatamiSession;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Club;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.category.RegistrationMoveFrame;
import org.belrerio.set.category.CompetitorFrame;
import org.belrerio.set.category.TeamManagerFrame;
import org.belrerio.set.mode.punkte.auslosung.helper.IWUFHelper;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVCompetitorBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchesBean;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.FieldValidator;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.R.AthletePhotoWorker;
import org.belrerio.set.gui.PhotoPanel;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.swing.extensions.renderers.AreaTableCellRenderer;
import org.belrerio.set.ui3.UiHelper;
import org.belrerio.set.av.dates.BirthDateValidator;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.text.StringChecks;
import org.belrerio.set.io.FileOpenDialog;
import org.belrerio.set.io.TextFileWriter;
import org.belrerio.set.access.AreaAccessDialog;
import org.belrerio.set.entryfee.ClubEntryFeeFrame;
import org.belrerio.set.participation.CategoryQuery;
import org.belrerio.set.report.NumberCardReport;
import org.belrerio.set.accreditation.FileReportBuilder;
import org.belrerio.set.accreditation4.AccreditationExport;
import org.belrerio.set.wizard.athletestoteam.AthletesToTeamLauncher;
import org.belrerio.set.aA.athletemove.AthleteMoveLauncher;
import org.belrerio.set.finswimming.export.StartlistExport;
import org.belrerio.set.finswimming.export.FinswimmingStartlistExport;
import org.belrerio.set.mail.send.SendLogPanel;
import org.belrerio.set.mail.send.AccreditationMailSender;
import org.belrerio.set.certificate.FileReport;
import org.belrerio.set.certificate.SendProgressListFrame;
import org.belrerio.set.extension.odf.participants.ParticipantOdfExporter;
import org.belrerio.set.extension.odf.teams.TeamOdfExporter;

/**
 * Acts as its own ActionListener for all buttons and popup-menu items, as its own selection
 * listener, and as the ResultListener through which the background loader reports rows, progress
 * and counts.
 */
public class NominationFrame extends JFrame implements ActionListener, ListSelectionListener, ResultListener{


	private static final long serialVersionUID = -5603393255763739152L;
	/**
	 * Translated column titles. Their positions are the model column indices that every getValueAt
	 * call in this class hard-codes, so inserting a column means renumbering every one of those
	 * calls.
	 */
	private String[] columnHeaders;
	/**
	 * Serves both as the draw button's label and as the action command that actionPerformed
	 * compares against, so a change here changes both.
	 */
	private final String openDrawCommand = "Open draw / record / pointlist";
	private JXTable table;
	/**
	 * Writes status, comment and medical-check edits to the database. reloadData detaches it
	 * before clearing and refilling the model, so rows arriving from the loader do not trigger
	 * those writes.
	 */
	private TableModelListener tableListener;
	private JTextField filterField1, filterField2, filterField3;
	/**
	 * Sorts and filters the table model. applyFilters replaces its row filter, and
	 * saveSortAndClear and restoreSort store and reapply its sort keys.
	 */
	private TableRowSorter<DefaultTableModel> rowSorter;
	private DefaultTableModel tableModel;
	/**
	 * Union query over individual and team entries. It is built once in the constructor for the
	 * event number current at that moment, then reused for row loading, for counting and for the
	 * onStatus export.
	 */
	private String selectSql;

	private JLabel statusLabel = new JLabel("");
	/**
	 * Row count of selectSql as returned by the count query; it is the denominator of the
	 * status-bar percentages.
	 */
	private int totalRowCount = 0;
	private JProgressBar progressBar = new JProgressBar();

	private JPanel filterPanel;
	private JPanel southPanel;

	/**
	 * Current background row loader. reloadData asks the previous one to stop before replacing it.
	 */
	private EntryLoader rowLoader;
	/**
	 * View index of the lead selected row, remembered by valueChanged and used by onLoadError to
	 * scroll back to it.
	 */
	private int selectedRowIndex = 0;
	private JButton resetButton = new JButton(Translator.translate("general.reset"));

	/**
	 * Distinct-athlete totals, computed by updateGenderStats in its background task and read in
	 * its done() to build the title.
	 */
	private int totalAthletes;
	private int maleAthletes;
	private int femaleAthletes;

	private AthletePhotoWorker teamLoader;
	private StartUpdateWorker pointsLoader;
	private ResultsUpdateWorker syncLoader;

	private JLabel messageLabel = new JLabel("");

	private PhotoPanel photoPanel;
	private JCheckBox photoPreviewBox;

	private JLabel summaryLabel = new JLabel("");

	int zeroCounter = 0;

	/**
	 * Created lazily on the first popup trigger and reused afterwards; it sends its commands to
	 * this frame through actionListener.
	 */
	private CompetitionPopupMenu popupMenu;

	/**
	 * Alias of this frame, usable inside anonymous classes where this refers to the inner object.
	 */
	private ActionListener actionListener;
	private JButton deleteButton = new JButton(Translator.translate("system.delete"));
	private JButton accreditationButton = new JButton(Translator.translate("accreditation"));
	private JButton drawButton = new JButton(openDrawCommand);
	private JButton backNumberButton = new JButton(Translator.translate("accreditation.backnumbercard"));
	private JButton certificateButton = new JButton(Translator.translate("certificate"));
	private JButton statusButton = new JButton(Translator.translate("general.status.change"));
	private JLabel selectedCountLabel = new JLabel("");
	/**
	 * Sort keys saved by saveSortAndClear before a reload, so that restoreSort can put them back.
	 */
	private List savedSortKeys;
	private JButton labelButton = new JButton(Translator.translate("label"));
	private JButton resetFilterButton = new JButton();

	private JButton matchModeButton = new JButton("AND");
	private JButton accessAreasButton = new JButton(Translator.translate("accessareas.selectmanually"));
	/**
	 * Maps access-area ids, as stored comma-separated in column 19, to display names for the
	 * tooltip and the column-19 renderer.
	 */
	private HashMap<String, String> accessAreaNames = new HashMap<String, String>();

	/**
	 * When set, each applyFilters run ends by selecting all rows that are still visible.
	 */
	private boolean selectAllRows = false;

	private JButton cancelCompetitorButton = new JButton(Translator.translate("draw.cancel.competitor"));
	
	private JButton crossBlockButton = new JButton("Cross BLOCK");

	/**
	 * Either AND or OR. It decides how applyFilters combines the three filter fields and always
	 * matches the text of matchModeButton.
	 */
	private String filterMode = "AND";

	/**
	 * Builds the frame in a fixed order. Area names come before the table because the column-19
	 * renderer receives the map. Column headers come before the table model. The table comes
	 * before the toolbar, which wraps it in a scroll pane. The table listener comes last and
	 * attaches itself through onLoadStart. No rows are loaded here; the table stays empty until
	 * reloadData runs.
	 */
	public NominationFrame() {
		MacOsUtils.bindCloseWindowShortcut(this);

		// An empty text gives the base title; updateGenderStats later adds the athlete counts in
		// brackets.
		updateTitle("");
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a 1000 x 700 window; on a 1920 x 1080 screen it starts at x 460, y 190. That
		// size becomes the restore size once the frame is maximised at the end of the constructor.
		setBounds((screenSize.width - 1000)/2, (screenSize.height - 700)/2, 1000, 700);

		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		// Waits until the icon image has fully loaded so setIconImage receives a complete image.
		// An interruption is ignored and the icon is set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
		setIconImage(img);

		actionListener = this;

		setJMenuBar(new MainMenuBar(this));

		loadAreaNames();

		initColumnHeaders();

		buildSelectSql();

		initTable();

		initFilterFields();
		initToolbar();

		initTableListener();

		// Closing hides the frame, stores the layout of the visible columns, then disposes. The
		// close menu command follows the same order and also stops the row loader first.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
				setVisible(false);
				saveColumnLayout();
				dispose();
			}
		});

		setExtendedState(JFrame.MAXIMIZED_BOTH); 
	}


	/**
	 * Replaces the id-to-name map for the current event. The tooltip reads this field on every
	 * hover.
	 */
	public void loadAreaNames(){
		this.accessAreaNames = AccessAreaDb.getAreaMap(EventData.getInstance().getNumber());
	}

	private void initColumnHeaders() {
		// Index 8 has the same number title as index 4. The export in onStatus shows that index 4
		// holds the athlete number and index 8 the category number, or the team id for team rows.
		columnHeaders = new String[] {
									LabelTranslator.translate("wkf.id").toUpperCase(),				//0
									Translator.translate("general.nation2").toUpperCase(),
									Translator.translate("registration.regind.club").toUpperCase(),
									Translator.translate("general.landesverband").toUpperCase(),
									Translator.translate("maindata.number").toUpperCase(),
									Translator.translate("registration.regind.firstname").toUpperCase(),
									Translator.translate("registration.regind.lastname").toUpperCase(),
									Translator.translate("maindata.name.birthday").toUpperCase(),
									Translator.translate("maindata.number").toUpperCase(),
									Translator.translate("main.menu.cat").toUpperCase(),			//9
									Translator.translate("main.menu.draw.team").toUpperCase(),			//10
									Translator.translate("general.status").toUpperCase(),				//11
									Translator.translate("comment.title").toUpperCase(),				//12
									Translator.translate("general.time").toUpperCase(),					//13
									Translator.translate("general.photo").toUpperCase(),				//14
									Translator.translate("passportid").toUpperCase(),					//15
									Translator.translate("accreditation").toUpperCase() + " " + Translator.translate("main.menu.print").toUpperCase(),							//16
									Translator.translate("accreditation").toUpperCase() + " " + Translator.translate("general.time").toUpperCase(),		//17
									Translator.translate("accessareas.selectmanually").toUpperCase(),	//18
									Translator.translate("accessareas.selectmanually").toUpperCase(),	//19
									Translator.translate("weight.control.title").toUpperCase(),									//20
									Translator.translate("general.medical.check").toUpperCase(),
									Translator.translate("main.menu.draw").toUpperCase(),				//22
									Translator.translate("maindata.number").toUpperCase()+" "+Translator.translate("registration.regind.club").toUpperCase(),
									Translator.translate("registration.reging.sex").toUpperCase(),		//24
									"Kyu/Kup",
									"Dan",
									Translator.translate("draw.cross.entry.cross").toUpperCase(),
									Translator.translate("registration.set").toUpperCase(),
									Translator.translate("national.id").toUpperCase(),
									Translator.translate("maindata.name.weight.simple").toUpperCase(),
									Translator.translate("maindata.name.size.simple").toUpperCase(),
									Translator.translate("general.email.contact").toUpperCase(),
									"RESULTS PLACE",									
									"ExtID",
									};
		
		// For this sport three titles are replaced, and initTable also puts TextCellRenderer on
		// column 10.
		if(MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_CSENCINOFILIA) {
			columnHeaders[2]="Societa' Sportiva".toUpperCase();
			columnHeaders[5]=columnHeaders[5]+" / RAZZA DEL CANE";
			columnHeaders[10]="Binomio".toUpperCase();
		}
	}


	/**
	 * Both halves of the UNION return the same 30 aliases in the same order, which UNION ALL
	 * needs. The team half puts the team id into knr and the team name into catteam, takes check
	 * and accreditation fields from the team row, and returns NULL as regdob. The individual half
	 * leaves catteam empty. So column 8 holds the category number for individual rows and the team
	 * id for team rows, and the team actions rely on this.
	 */
	private void buildSelectSql() {
		selectSql = " select nam.name as name, nam.nnr as nnr, kat.katbez as kategorie, kat.knr as knr, ver.bezeichnung as verein, nat.bezeichnung as nation, nenn.checkokentry as checkokentry, nenn.checkcomentry as checkcomentry "
				+ " , nam.wkfid as wkfid, '' as catteam, lv.kurz as lvkurz, nenn.time as nenntime, nam.passportid as passportid, nam.geburt as geburt, nenn.accprinted as accprinted, nenn.accprintedtime as accprintedtime "
				+ " , nenn.acccustom as acccustom, nenn.regdob as regdob, nenn.checkok as checkok, nenn.checkokmedical as checkokmedical, ver.vereinnr as vereinnr, nam.geschlecht as geschlecht, nam.kyu as kyu, nam.dan as dan "
				+ ", nenn.gesetzt as gesetzt, nam.nationalid as nationalid, nam.gewicht as gewicht, nam.groesse as groesse, nam.email as email, nam.extid as extid ";
		// The left outer join keeps clubs that have no regional association; their lvkurz is then
		// NULL.
		selectSql += " FROM nennungeneinzel nenn, verein ver left outer join landesverband lv on ver.lvnr=lv.id, names nam, nation nat, kategorie kat ";
		selectSql += " WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "' "
				+ "AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.katnr=kat.knr ";
		selectSql += " UNION ALL ";
		selectSql += " select nam.name as name, nam.nnr as nnr, kat.katbez as kategorie, t.teamid as knr, ver.bezeichnung as verein, nat.bezeichnung as nation, t.checkokentry as checkokentry, t.checkcomentry as checkcomentry "
				+ " , nam.wkfid as wkfid, nenn.mannschaft as catteam, lv.kurz as lvkurz, nenn.time as nenntime, nam.passportid as passportid, nam.geburt as geburt, t.accprinted as accprinted, t.accprintedtime as accprintedtime "
				+ " , t.acccustom as acccustom, NULL as regdob, t.checkok as checkok, t.checkokmedical as checkokmedical, ver.vereinnr as vereinnr, nam.geschlecht as geschlecht, nam.kyu as kyu, nam.dan as dan "
				+ ", nenn.gesetzt as gesetzt, nam.nationalid as nationalid, nam.gewicht as gewicht, nam.groesse as groesse, nam.email as email, nam.extid as extid ";
		selectSql += " FROM nennungenteam nenn, team t, verein ver left outer join landesverband lv on ver.lvnr=lv.id, names nam, nation nat, kategorie kat ";
		selectSql += " WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "' AND nenn.teamid = t.teamid "
				+ "AND t.nnr = nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.knr=kat.knr ";
		// The ordering applies to the whole union, so individual and team rows of one club are
		// mixed by category.
		selectSql += " ORDER by nation, verein, kategorie, catteam, name ";
	}


	/**
	 * Wraps the full union as a derived table, so the count equals the number of rows the loader
	 * will fetch; for example, 150 individual rows and 30 team rows give 180.
	 */
	private String buildCountSql() {
		return "SELECT COUNT(*) FROM (" + selectSql + ") as a ";
	}


	/**
	 * Each key typed in any of the three fields refilters at once. resetFilterButton also answers
	 * Ctrl+Shift+F anywhere in the window, which clears the fields with skipNewFilter set.
	 */
	private void initFilterFields() {
		filterField1 = new JTextField(20);
		filterField2 = new JTextField(20);
		filterField3 = new JTextField(20);

		filterField1.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent ke) {
				super.keyTyped(ke);
				// keyTyped arrives before the field inserts the character. applyFilters defers its
				// work with invokeLater, so by the time it runs the field text already holds the
				// new character.
				applyFilters();
			}
		});

		filterField2.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent ke) {
				super.keyTyped(ke);
				applyFilters();
			}
		});

		filterField3.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent ke) {
				super.keyTyped(ke);
				applyFilters();
			}
		});

		resetFilterButton.addActionListener(this);
		resetFilterButton.setIcon(new ImageIcon("images/reset_filter.png"));

		InputMap inputMap = resetFilterButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		ActionMap actionMap = resetFilterButton.getActionMap();
		KeyStroke keyStroke = KeyStroke.getKeyStroke("ctrl shift F");
		inputMap.put(keyStroke, "simulateButtonClick");
		actionMap.put("simulateButtonClick", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				resetFilters(true);
			}
		});

		matchModeButton.addActionListener(this);
		matchModeButton.setIcon(new ImageIcon("images/pattern_match.png"));
	}


	/**
	 * Each field becomes a case-insensitive literal match: Pattern.quote escapes the text and (?i)
	 * ignores case, so 'a.b' only matches that exact substring, in any column. An empty field
	 * matches every row. In AND mode it therefore has no effect, while in OR mode it would let
	 * everything through, so it is removed first. If all three fields are empty in OR mode, no
	 * filter is left and compoundRowFilter stays null, which shows all rows.
	 */
	private void applyFilters() {
		try {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {	
					RowFilter<DefaultTableModel, Object> rf = null;
					RowFilter<DefaultTableModel, Object> rf2 = null;
					RowFilter<DefaultTableModel, Object> rf3 = null;
					List<RowFilter<DefaultTableModel, Object>> filters = new ArrayList<RowFilter<DefaultTableModel, Object>>();
					RowFilter<DefaultTableModel, Object> compoundRowFilter = null;

					try {
						rf = RowFilter.regexFilter("(?i)" + Pattern.quote(filterField1.getText()));
						rf2 = RowFilter.regexFilter("(?i)" + Pattern.quote(filterField2.getText()));
						rf3 = RowFilter.regexFilter("(?i)" + Pattern.quote(filterField3.getText()));

						filters.add(rf);
						filters.add(rf2);
						filters.add(rf3);

						// Example with fields 'ger', '' and 'kata'. In OR mode the empty middle
						// filter is dropped, and a row appears if any cell contains 'ger' or any
						// cell contains 'kata'. In AND mode a row must pass all three filters,
						// each possibly in a different column.
						if(filterMode.equals("OR")) {

							//Remove empty
							if(filterField1.getText().equals("")) {
								filters.remove(rf);
							}

							if(filterField2.getText().equals("")) {
								filters.remove(rf2);
							}

							if(filterField3.getText().equals("")) {
								filters.remove(rf3);
							}

							if(filters.size()>0) {
								compoundRowFilter = RowFilter.orFilter(filters);
							}
						} else {
							compoundRowFilter = RowFilter.andFilter(filters);
						}

					} catch (PatternSyntaxException e) {
						e.printStackTrace();
					}

					// Row count, status summary and gender stats are recomputed here from the
					// filtered view, so they describe only the visible rows.
					rowSorter.setRowFilter(compoundRowFilter);
					updateRowCountLabel();
					updateStatusSummary();
					updateGenderStats();

					// Keeps a select-all mode in effect across refiltering.
					if(selectAllRows) {
						selectAllTableRows();
					}
				}
			});
		} catch (Exception e) {
		}
	}


	/**
	 * Removes the filter and the sort keys before a reload and keeps the keys for restoreSort. The
	 * filter fields keep their text, so applyFilters can rebuild the same filter later.
	 */
	private void saveSortAndClear() {
		savedSortKeys = rowSorter.getSortKeys();
		rowSorter.setRowFilter(null);
		rowSorter.setSortKeys(null);
	}


	public void restoreSort() {
		rowSorter.setSortKeys(savedSortKeys);
	}


	/**
	 * Puts the filter fields and the photo toggle at the top, and the table with the status
	 * summary below it in the centre. At the bottom a progress and status block sits beside two
	 * rows of action buttons. The photo panel sits on the east side and stays hidden until the
	 * preview box is ticked.
	 */
	private void initToolbar() {
		Container cp = this.getContentPane();

		filterPanel = new JPanel();
		filterPanel.setLayout(new BoxLayout(filterPanel, BoxLayout.X_AXIS));
		filterPanel.add(Box.createHorizontalGlue());
		filterPanel.add(filterField1);
		filterPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		filterPanel.add(filterField2);
		filterPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		filterPanel.add(filterField3);
		filterPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		filterPanel.add(resetFilterButton);
		filterPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		filterPanel.add(matchModeButton);
		filterPanel.add(Box.createRigidArea(new Dimension(10, 0)));

		photoPreviewBox = new JCheckBox(Translator.translate("photo.preview"));
		photoPreviewBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// In both cases the panel is reset to id 0, so no stale photo shows when it
				// reappears. updatePhotoPreview sets the real id on the next selection change.
				if(photoPreviewBox.isSelected()) {
					photoPanel.setId(0);
					photoPanel.setVisible(true);
				} else {
					photoPanel.setId(0);
					photoPanel.setVisible(false);
				}
			}
		});

		JLabel lphoto = new JLabel();
		lphoto.setIcon(new ImageIcon("images/usericon.png"));
		filterPanel.add(lphoto);
		filterPanel.add(photoPreviewBox);
		filterPanel.add(Box.createRigidArea(new Dimension(10, 0)));

		cp.add(filterPanel, BorderLayout.NORTH);

		JPanel pcenter = new JPanel();
		pcenter.setLayout(new BorderLayout());
		pcenter.add(new JScrollPane(table), BorderLayout.CENTER);
		pcenter.add(summaryLabel, BorderLayout.SOUTH);
		cp.add(pcenter, BorderLayout.CENTER);

		resetButton.addActionListener(this);
		resetButton.setIcon(new ImageIcon("images/Re1.gif"));
		deleteButton.addActionListener(this);
		deleteButton.setIcon(new ImageIcon("images/mop0b.gif"));
		accreditationButton.addActionListener(this);
		accreditationButton.setIcon(new ImageIcon("images/sd.png"));
		drawButton.addActionListener(this);
		drawButton.setIcon(new ImageIcon("images/draw.png"));
		backNumberButton.addActionListener(this);
		backNumberButton.setIcon(new ImageIcon("images/backnumber.png"));
		certificateButton.addActionListener(this);
		certificateButton.setIcon(new ImageIcon("images/page_white_medal.png"));
		statusButton.addActionListener(this);
		labelButton.addActionListener(this);
		labelButton.setIcon(new ImageIcon("images/orientation_landscape.png"));
		accessAreasButton.addActionListener(this);
		accessAreasButton.setIcon(new ImageIcon("images/access.png"));
		cancelCompetitorButton.addActionListener(this);
		cancelCompetitorButton.setIcon(new ImageIcon("images/cross.png"));
		
		crossBlockButton.addActionListener(this);
		crossBlockButton.setIcon(new ImageIcon("images/cancel.png"));
		
		southPanel = new JPanel();
		southPanel.setLayout(new GridLayout(1, 2));

		JPanel psouth_1 = new JPanel();
		psouth_1.setLayout(new GridLayout(2,2));
		progressBar.setStringPainted(true);

		JPanel pprogressbar = new JPanel();
		pprogressbar.add(progressBar);
		psouth_1.add(pprogressbar);
		psouth_1.add(statusLabel);
		messageLabel.setFont(new Font(
				"Dialog", Font.BOLD, 10));
		summaryLabel.setHorizontalAlignment(JLabel.CENTER);
		psouth_1.add(messageLabel);
		psouth_1.add(selectedCountLabel);

		JPanel psouth_2 = new JPanel();
		psouth_2.setLayout(new GridLayout(2, 1));
		JPanel psouth_2_1 = new JPanel();
		psouth_2_1.setLayout(new GridLayout(1, 5));
		psouth_2_1.add(resetButton);
		psouth_2_1.add(accessAreasButton);
		psouth_2_1.add(statusButton);
		psouth_2_1.add(cancelCompetitorButton);
		psouth_2_1.add(deleteButton);

		psouth_2.add(psouth_2_1);

		JPanel psouth_2_2 = new JPanel();
		psouth_2_2.setLayout(new GridLayout(1, 5));
		psouth_2_2.add(drawButton);
		psouth_2_2.add(accreditationButton);
		// backNumberButton and labelButton share one grid cell through this sub-panel. Add order
		// sets the positions, so certificateButton and crossBlockButton come after draw and
		// accreditation and before this pair.
		JPanel jp = new JPanel(new GridLayout(1,2));
		jp.add(backNumberButton);
		psouth_2_2.add(certificateButton);
		jp.add(labelButton);
		psouth_2_2.add(crossBlockButton);
		psouth_2_2.add(jp);

		psouth_2.add(psouth_2_2);

		southPanel.add(psouth_1);
		southPanel.add(psouth_2);

		cp.add(southPanel, BorderLayout.SOUTH);

		// Starts with id 0 and hidden; photoPreviewBox and updatePhotoPreview control it from then
		// on.
		photoPanel = new PhotoPanel("type_competitor", 0);
		photoPanel.setId(0);
		cp.add(photoPanel, BorderLayout.EAST);
		photoPanel.setVisible(false);
	}


	/**
	 * Builds a JXTable over a DefaultTableModel with typed, mostly read-only columns. It then
	 * attaches the sorter, the mouse handling and the custom editors and renderers. Finally it
	 * hides columns, either from the saved layout or from a fixed default list.
	 */
	private void initTable() {

		table = new JXTable() {

			@Override
			public String getToolTipText(MouseEvent e) {
				String tip = null;
				Point p = e.getPoint();
				int rowIndex = rowAtPoint(p);
				int colIndex = columnAtPoint(p);

				// Column indices are converted to model indices because hidden columns shift the
				// view positions.
				if(rowIndex > -1 && (table.convertColumnIndexToModel(colIndex)==18 || table.convertColumnIndexToModel(colIndex)==19)) {
					try {
						boolean hasaa = (Boolean) tableModel.getValueAt(table.convertRowIndexToModel(rowIndex), 18);
						if(hasaa) {
							String manareas = tableModel.getValueAt(table.convertRowIndexToModel(rowIndex), 19).toString();
							String[] manareassplit = manareas.split(",");
							tip = "";
							for(int i=0;i<manareassplit.length;i++) {
								if(accessAreaNames.containsKey(manareassplit[i])) {
									if(i>0) {
										tip+=",";
									}
									tip+= accessAreaNames.get(manareassplit[i]);
								}
							}
							return tip;
						}
					} catch(RuntimeException e1) {

					}
				}
				return tip;
			}

		};

		// The declared column classes steer JTable's renderers and editors; for example, Boolean
		// columns show check boxes. The (int) casts on columns 4 and 8 elsewhere only succeed when
		// the loader supplies Integer objects there.
		tableModel = new DefaultTableModel(new String[][] { },columnHeaders) {
			private static final long serialVersionUID = 1L;
			Class[] columnClasses = createColumnClasses(columnHeaders.length);
			boolean[] editableColumns = createEditableColumns(columnHeaders.length);

			@Override
			public Class getColumnClass(int columnIndex)  { return columnClasses[columnIndex]; }
			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) { return editableColumns[columnIndex]; }

			// Integer for columns 4, 8, 27 and 33, Boolean for 14, 16, 18, 20, 21 and 22, String
			// for all others. The length argument is not read; the array is sized from
			// columnHeaders.
			public Class[] createColumnClasses(int length) { // add types if more columns are added
				Class[] types = new Class[columnHeaders.length];
				for (int i = 0; i < types.length; i++) {
					switch (i) {
					case 4: 
						types[i] = Integer.class;
						break;
					case 8: 
						types[i] = Integer.class;
						break;
					case 14: 
						types[i] = Boolean.class;
						break;
					case 16: 
						types[i] = Boolean.class;
						break;
					case 18: 
						types[i] = Boolean.class;
						break;
					case 20: 
						types[i] = Boolean.class;
						break;
					case 21: 
						types[i] = Boolean.class;
						break;
					case 22: 
						types[i] = Boolean.class;
						break;
					case 27: 
						types[i] = Integer.class;
						break;						
					case 33: 
						types[i] = Integer.class;
						break;
					default: 
						types[i] = String.class;
					break;
					}					
				}
				return types;
			}

			// Only status (11), comment (12) and the medical-check flag (21) can be edited in the
			// grid. These are the same three columns that the table listener writes back.
			public boolean[] createEditableColumns(int length) {
				boolean[] canEdit = new boolean[columnHeaders.length];
				for (int i = 0; i < canEdit.length; i++) {
					switch (i) {
					case 11: 
						canEdit[i] = true;
						break;
					case 12: 
						canEdit[i] = true;
						break;
					case 21: 
						canEdit[i] = true;
						break;
					default: 
						canEdit[i] = false;
					break;
					}
				}
				return canEdit;
			} 

		};
		table.setModel(tableModel);

		// Tip on column header
		table.setTableHeader(new JTableHeader(table.getColumnModel()) {
			@Override
			public String getToolTipText(MouseEvent e) {
				Point p = e.getPoint();
				int index = columnModel.getColumnIndexAtX(p.x);
				int realIndex = columnModel.getColumn(index).getModelIndex();
				return columnHeaders[realIndex];
			}
		});

		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// With reordering disabled, view positions differ from model indices only through hidden
		// columns; the getColumnExt(int) calls below depend on this.
		table.getTableHeader().setReorderingAllowed(false);
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// The sorter works directly on the model; applyFilters and saveSortAndClear operate on
		// this instance.
		rowSorter = new TableRowSorter<DefaultTableModel>(tableModel);
		table.setRowSorter(rowSorter);

		table.setHorizontalScrollEnabled(false);
		table.setRolloverEnabled(true);
		table.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW,Color.GRAY,Color.WHITE));

		table.setColumnControlVisible(true);
		UiHelper.wrapColumnControl(table);

		// The same logic runs on press and on release because isPopupTrigger is true on press on
		// some platforms and on release on others. A right click first makes the clicked row the
		// only selection, so the menu actions apply to it. On the access-area columns the area
		// dialog opens instead of the menu.
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent evt) {
				if (evt.isPopupTrigger()) {
					Point p = evt.getPoint();
					int rowNumber = table.rowAtPoint( p );
					ListSelectionModel model = table.getSelectionModel();
					int column = table.columnAtPoint( p );

					model.setSelectionInterval(rowNumber, rowNumber);
					if(rowNumber>-1) {
						if(table.convertColumnIndexToModel(column)==18 || table.convertColumnIndexToModel(column)==19) {
							accessAreasButton.doClick();
						} else {
							if(popupMenu==null) {
								popupMenu = new CompetitionPopupMenu(actionListener);					
							}
							// The menu is set up per row. A team category (getTeam() is 't')
							// enables the team-draw item and disables cancelling. For individuals,
							// cancelling is enabled only when column 22 is true; a null or
							// non-Boolean value there also disables it.
							String catname = (String) tableModel.getValueAt(table.convertRowIndexToModel(rowNumber), 9);
							CategoryInfo cat = CategoryDao3.findByName(catname);
							if(cat.getTeam().equals("t")) {
								popupMenu.setDrawTeamEnabled(true);	
								popupMenu.setCancelCompetitorEnabled(false);
							} else {
								popupMenu.setDrawTeamEnabled(false);
								try {
									boolean isondraw = (Boolean) tableModel.getValueAt(table.convertRowIndexToModel(rowNumber), 22);
									System.out.println("is on draw: "+isondraw);
									if(isondraw) {
										popupMenu.setCancelCompetitorEnabled(true);
									} else {
										popupMenu.setCancelCompetitorEnabled(false);
									}
								} catch(Exception e) {							
									popupMenu.setCancelCompetitorEnabled(false);
								}
							}
							popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());	
						}
					}
				}
			}

			@Override
			public void mouseReleased(MouseEvent evt) {
				if (evt.isPopupTrigger()) {
					Point p = evt.getPoint();
					int rowNumber = table.rowAtPoint( p );
					ListSelectionModel model = table.getSelectionModel();
					int column = table.columnAtPoint( p );

					model.setSelectionInterval(rowNumber, rowNumber);
					if(rowNumber>-1) {
						if(table.convertColumnIndexToModel(column)==18 || table.convertColumnIndexToModel(column)==19) {
							accessAreasButton.doClick();
						} else {
							if(popupMenu==null) {
								popupMenu = new CompetitionPopupMenu(actionListener);					
							}
							String catname = (String) tableModel.getValueAt(table.convertRowIndexToModel(rowNumber), 9);
							CategoryInfo cat = CategoryDao3.findByName(catname);
							if(cat.getTeam().equals("t")) {
								popupMenu.setDrawTeamEnabled(true);	
								popupMenu.setCancelCompetitorEnabled(false);
							} else {
								popupMenu.setDrawTeamEnabled(false);
								try {
									boolean isondraw = (Boolean) tableModel.getValueAt(table.convertRowIndexToModel(rowNumber), 22);
									if(isondraw) {
										popupMenu.setCancelCompetitorEnabled(true);
									} else {
										popupMenu.setCancelCompetitorEnabled(false);
									}
								} catch(Exception e) {							
									popupMenu.setCancelCompetitorEnabled(false);
								}
							}
							popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());	
						}
					}

				}
			}

			@Override
			public void mouseClicked(MouseEvent evt) {
				// A double click opens the detail frame only when exactly one row is selected.
				if (evt.getClickCount() == 2 && table.getSelectedRowCount()==1) {
					openEntryDetail(evt);
				}
			}
		});

		ListSelectionModel selectionModel = table.getSelectionModel();
		selectionModel.addListSelectionListener(this);

		// Set a combo box editor for the Status column
		initStatusEditor();

		// Access area renderer
		table.getColumnModel().getColumn(19).setCellRenderer(new AreaTableCellRenderer(accessAreaNames,18));

		if(MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_CSENCINOFILIA) {
			table.getColumnModel().getColumn(10).setCellRenderer(new TextCellRenderer());
		}
		
		// Column 27 holds 1 or 2 as written by setDeletedStatus; CrossBlockRenderer shows these as
		// CROSS or BLOCK.
		table.getColumnModel().getColumn(27).setCellRenderer(new CrossBlockRenderer());

		// With saved layouts on, the stored semicolon list of model indices, as written by
		// saveColumnLayout, decides visibility, and parts that are not numbers are skipped. For
		// example, '0;1;2;9;11' keeps those five columns and hides all others.
		if(AppSettings.getSaveUsedColumnsMainTable().equals("true")) {
			// Take saved columns from properties
			String[] propsColumns = AppSettings.getUsedColumnsMainAthleteList().split(";");
			ArrayList<Integer> colsToUse = new ArrayList<Integer>();

			for(String col: propsColumns) {
				try {
					colsToUse.add(Integer.parseInt(col));
				} catch(Exception ex) {

				}
			}

			showOnlyColumns(colsToUse);
		} else {
			// Take default columns
			table.getColumnExt(33).setVisible(false);
			table.getColumnExt(31).setVisible(false);
			table.getColumnExt(30).setVisible(false);
			if(MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_CSENCINOFILIA) {
				table.getColumnExt(29).setVisible(false);
			}
			table.getColumnExt(26).setVisible(false);
			table.getColumnExt(25).setVisible(false);
			table.getColumnExt(24).setVisible(false);
			table.getColumnExt(23).setVisible(false);
			table.getColumnExt(21).setVisible(false);
			table.getColumnExt(20).setVisible(false);
			table.getColumnExt(18).setVisible(false);
			table.getColumnExt(17).setVisible(false);
			table.getColumnExt(15).setVisible(false);
			table.getColumnExt(8).setVisible(false);
			table.getColumnExt(7).setVisible(false);
			table.getColumnExt(4).setVisible(false);
			table.getColumnExt(3).setVisible(false);
			if(MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_CSENCINOFILIA) {
				table.getColumnExt(0).setVisible(false);
			}
		}
	}

	
	/**
	 * getColumns() without arguments lists only the visible columns, so the stored string holds
	 * the model indices of the shown columns joined by ';'. For example, visible columns 0, 1 and
	 * 9 give '0;1;9'. initTable reads the string back when saved layouts are enabled.
	 */
	private void saveColumnLayout(){
		List<TableColumn> tableCols = table.getColumns();		

		String saveProp = "";
		for(TableColumn tc: tableCols){
			if(!saveProp.equals("")){
				saveProp+=";";
			}
			saveProp+=tc.getModelIndex();
		}
		AppSettings.setUsedColumnsMainAthleteList(saveProp);
		AppSettings.saveSettings();
	}

	
	
	/**
	 * Walks from the last model index down to 0, for the same reason as the default list:
	 * getColumnExt(i) still points at model column i as long as no lower column has been hidden
	 * yet.
	 */
	private void showOnlyColumns(ArrayList<Integer> indices) {
		for(int i=(columnHeaders.length-1);i>=0;i--) {
			if(!indices.contains(i)){
				table.getColumnExt(i).setVisible(false);
			}
		}
	}


	/**
	 * The status column is edited through a combo box holding the configured status labels. The
	 * chosen label lands in column 11, and the table listener turns it into a code with
	 * getStatusCode and stores it.
	 */
	private void initStatusEditor() {
		JComboBox<String> comboBox = new JComboBox<String>();
		String[] drawmodes = AppConstants.getEntryStatusOptions();
		for(int i=0;i<drawmodes.length;i++) {
			comboBox.addItem(drawmodes[i]);
		}
		table.getColumnModel().getColumn(11).setCellEditor(new DefaultCellEditor(comboBox));
		table.getColumnModel().getColumn(11).setCellRenderer(new StatusRenderer());
	}


	/**
	 * Runs on the event thread in this order: clear sort and filter, detach the table listener,
	 * start the progress spinner, count the rows, stop the previous loader, start a new
	 * EntryLoader. The listener stays detached until onLoadStart is called again, so neither the
	 * cleared rows nor the loaded ones cause database writes from this frame. If counting fails,
	 * totalRowCount keeps its old value and loading still starts.
	 */
	public void reloadData() {
		saveSortAndClear();
		onLoadComplete();

		startProgress();
		try {
			totalRowCount = DatabaseManager.queryInt(buildCountSql());
			// Shows '0 / total' before any rows arrive.
			showFoundCount(0);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			// Only asks the old loader to stop; the new loader starts without waiting for it to
			// finish.
			if(rowLoader!=null) {
				rowLoader.setStopRequested(true);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		rowLoader = new EntryLoader(columnHeaders, selectSql, this, totalRowCount);
		try {
			rowLoader.execute();
		} catch (Exception e1) {
		}
	}


	/**
	 * Same replace-and-start pattern as reloadData: the running photo worker is asked to stop,
	 * then a new one starts with this frame and the athletes' photo path.
	 */
	public void startTeamLoad() {
		try {
			if(teamLoader!=null) {
				teamLoader.setStopRequested(true);
			}
		} catch(Exception e1) {

		}
		teamLoader = new AthletePhotoWorker(this, PhotoPaths.athletesPhotoPath());
		try {
			teamLoader.execute();
		} catch (Exception e1) {
		}
	}


	/**
	 * Distinct athlete numbers over all model rows, including rows hidden by the filter; an
	 * athlete with three entries appears once.
	 */
	public ArrayList<String> getCompetitorIds() {
		ArrayList<String> ids = new ArrayList<String>();
		for(int i=0;i<tableModel.getRowCount();i++) {
			if(!ids.contains(tableModel.getValueAt(i, 4).toString())) {
				ids.add(tableModel.getValueAt(i, 4).toString());
			}
		}
		return ids;
	}


	/**
	 * Distinct 'column8_column4' keys over all model rows; category 12 and athlete 345 give
	 * '12_345', and team rows put the team id first.
	 */
	public ArrayList<String> getCompetitorCatIds() {
		ArrayList<String> ids = new ArrayList<String>();
		for(int i=0;i<tableModel.getRowCount();i++) {
			if(!ids.contains(tableModel.getValueAt(i, 8).toString()+"_"+tableModel.getValueAt(i, 4).toString())) {
				ids.add(tableModel.getValueAt(i, 8).toString()+"_"+tableModel.getValueAt(i, 4).toString());
			}
		}
		return ids;
	}


	/**
	 * Same stop-then-restart pattern for the StartUpdateWorker; startSyncLoad below does the same
	 * for ResultsUpdateWorker.
	 */
	public void startDataLoad() {
		try {
			if(pointsLoader!=null) {
				pointsLoader.setStopRequested(true);
			}
		} catch(Exception e1) {

		}
		pointsLoader = new StartUpdateWorker(this);
		try {
			pointsLoader.execute();
		} catch (Exception e1) {
		}
	}


	public void startSyncLoad() {
		try {
			if(syncLoader!=null) {
				syncLoader.setStopRequested(true);
			}
		} catch(Exception e1) {

		}
		syncLoader = new ResultsUpdateWorker(this);
		try {
			syncLoader.execute();
		} catch (Exception e1) {
		}
	}


	/**
	 * Ticks column 14 on every row with the given athlete number, so all category rows of one
	 * athlete are marked. Only the model changes, because the table listener does not watch column
	 * 14.
	 */
	public void markCheckedById(String id) {
		try {
			for(int i=0;i<tableModel.getRowCount();i++) {
				if(tableModel.getValueAt(i, 4).toString().equals(id)) {
					tableModel.setValueAt(true, i, 14);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Acts only while preview is on. A single selection shows that row's athlete number; any other
	 * selection count resets the panel to 0. The id is reassigned only when it differs.
	 */
	private void updatePhotoPreview() {
		if(photoPreviewBox.isSelected()) {
			if(table.getSelectedRowCount()==1) {
				int compnum = (int) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 4);
				if(photoPanel.getId()!=compnum) {
					photoPanel.setId(compnum);	
				}
			} else {
				photoPanel.setId(0);
			}
		}
	}


	/**
	 * Marks the first row matching the athlete number and the column-8 value. Column 22 becomes
	 * true, and del '1' or '2' writes 1 or 2 into column 27, which renders as CROSS or BLOCK. Any
	 * other del leaves column 27 as it is. The scan stops at the first match, and the change stays
	 * in the model.
	 */
	public void setDeletedStatus(String id, String catid, String del) {
		try {
			for(int i=0;i<tableModel.getRowCount();i++) {
				if(tableModel.getValueAt(i, 4).toString().equals(id) && tableModel.getValueAt(i, 8).toString().equals(catid)) {
					tableModel.setValueAt(true, i, 22);
					if(del.equals("1")) {
						tableModel.setValueAt(1, i, 27);
					}
					if(del.equals("2")) {
						tableModel.setValueAt(2, i, 27);
					}
					return;
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Writes a place into column 33 of the first row with the given athlete number and column-8
	 * value, then stops.
	 */
	public void setPlaceById(String id, String catid, int place) {
		try {
			for(int i=0;i<tableModel.getRowCount();i++) {
				if(tableModel.getValueAt(i, 4).toString().equals(id) && tableModel.getValueAt(i, 8).toString().equals(catid)) {
					tableModel.setValueAt(place, i, 33);
					return;
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Matches by team, category and member. The team text before '(' must equal column 10, column
	 * 9 must equal katbez, and the upper-case team text must contain the row's column 6. For
	 * example, 'LIONS (ALPHA/BETA)' in category 'K1' matches a row with 'LIONS', 'K1' and 'Alpha'.
	 * Every matching row is updated. A team text without '(' throws on the first comparison, and
	 * the catch ends the scan.
	 */
	public void setTeamPlace(String mannschaft, String katbez, int place) {
		try {
			for(int i=0;i<tableModel.getRowCount();i++) {
				if(tableModel.getValueAt(i, 10).toString().equals(mannschaft.substring(0, mannschaft.indexOf('(')).trim()) && 
						tableModel.getValueAt(i, 9).toString().equals(katbez) && mannschaft.toUpperCase().contains(tableModel.getValueAt(i, 6).toString().toUpperCase())) {
					tableModel.setValueAt(place, i, 33);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Maps a translated draw-mode label to a code from 1 to 8, or to 0 when no label matches. The
	 * checks are independent ifs, so if two labels were equal the later one would win.
	 */
	private int getDrawModeCode(String mode) {
		int roundrobinint = 0;

		if(mode.equals(Translator.translate("draw.mode.elemination")+" "+Translator.translate("draw.mode.elemination.no.repechage"))) {
			roundrobinint = 3;
		}
		if(mode.equals(Translator.translate("draw.mode.elemination")+" "+Translator.translate("draw.mode.elimination.with.semifinal.repechage"))) {
			roundrobinint = 6;
		}
		if(mode.equals(Translator.translate("general.roundrobin"))) {
			roundrobinint = 1;
		}
		if(mode.equals(Translator.translate("general.roundrobin")+"+"+Translator.translate("draw.mode.elemination"))) {
			roundrobinint = 2;
		}
		if(mode.equals(Translator.translate("draw.mode.elemination.doulbe")+Translator.translate("draw.mode.elemination"))) {
			roundrobinint = 4;
		}
		if(mode.equals(Translator.translate("draw.pointtalbe"))) {
			roundrobinint = 5;
		}
		if(mode.equals(Translator.translate("draw.mode.elemination.doulbe")+Translator.translate("draw.mode.elemination")+" "+Translator.translate("draw.mode.doubleelemination.no.finalists"))) {
			roundrobinint = 7;
		}
		if(mode.equals(Translator.translate("draw.mode.elemination.doulbe")+Translator.translate("draw.mode.elemination")+" "+Translator.translate("draw.mode.doubleelemination.no.finalists")+" 3rd place match")) {
			roundrobinint = 8;
		}

		return roundrobinint;
	}


	/**
	 * Every button and menu item of this frame arrives here. Branches are separate ifs keyed by
	 * event source or action command, and most commands are translated labels, so renaming a
	 * translation changes which branch runs. Most actions read the selected view rows, convert
	 * each to a model row and read fixed columns: 2 club, 4 athlete number, 5 and 6 first and last
	 * name, 8 category or team id, 9 category name, 10 team name, 12 comment.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		String cmd = event.getActionCommand();

		if(source.equals(resetButton)) {
			reloadData();
		}

		// Stops the row loader before the layout is saved and the frame is disposed.
		if(cmd.equals(Translator.translate("system.close"))) {
			stopQueryWorker();
			setVisible(false);
			saveColumnLayout();
			dispose();
		}

		if(cmd.equals(Translator.translate("save.as.csv"))) {
			FileOpenDialog send = new FileOpenDialog(this);
			send.setVisible(true);
		}

		// Dialog type 1 is JFileChooser.SAVE_DIALOG, selection mode 1 is DIRECTORIES_ONLY, and a
		// return value of 0 is APPROVE_OPTION. The configured export file name is appended to the
		// chosen directory after backslashes are turned into slashes.
		if(cmd.equals(Translator.translate("save.as.csv")+" (Import formated CSV file)")) {
			MainFrame.getInstance().getFileChooser().setDialogType(1);
			MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
			MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
			int returnVal = MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame());
			if(returnVal == 0) {
				exportCompetitorCsv(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/')+"/"+AppConstants.getCsvExportFileName());
			}
		}

		if(cmd.equals(Translator.translate("save.as.print.as"))) {
			openReportDialog();
		}

		// Opens the detail frame for the athlete of the lead selected row. With no selection,
		// index -1 makes the row conversion throw, and the exception is only logged.
		if(cmd.equals(Translator.translate("main.menu.edit"))) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));		
			try {
				String compnum = tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 4).toString();
				new CompetitorFrame(compnum);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));				
		}

		// For team rows column 8 is the team id, so the club and the team name are looked up from
		// it and the category number. Any failure is swallowed and nothing opens.
		if(cmd.equals(Translator.translate("main.menu.edit")+" "+Translator.translate("main.menu.draw.team"))) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));		
			try {
				int teamid = (int)tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 8);
				String catname = (String) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 9);
				CategoryInfo cat = CategoryDao3.findByName(catname);
				Club club = ClubQueries.findClubByNumber(TeamQueries.findClubIdByTeamId(teamid, EventData.getInstance().getNumber(), cat.getCategoryNumber()));
				String teamname = TeamQueries.getTeamName(teamid, EventData.getInstance().getNumber(), cat.getCategoryNumber());
				new TeamManagerFrame(""+EventData.getInstance().getNumber(), ""+cat.getCategoryNumber(), teamname, ""+club.getClubId());				
			} catch (Exception e1) {

			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));				
		}


		// Opens the move dialog with the row's category and competitor preselected; for team
		// categories the competitor is the team name looked up from column 8. If anything fails,
		// the dialog still opens, just without preselection.
		if(cmd.equals(Translator.translate("main.menu.cat.merge.ind"))) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));		
			try {					
				String catname = (String) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 9);				
				String compname = (String) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 6)+" "+ (String) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 5);
				CategoryInfo cat = CategoryDao3.findByName(catname);
				int teamid = (int)tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 8);
				String teamname = TeamQueries.getTeamName(teamid, EventData.getInstance().getNumber(), cat.getCategoryNumber());				
				if(cat.getTeam().equals("t")) {
					compname = teamname;
				}
				RegistrationMoveFrame zuskat = new RegistrationMoveFrame(EventData.getInstance().getDesignationAndStartDate(), 1);
				zuskat.selectSourceCategory(cat.getCategoryName());
				zuskat.selectSourceRowByName(compname);
			} catch (Exception e1) {
				new RegistrationMoveFrame(EventData.getInstance().getDesignationAndStartDate(), 1);
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));				
		}


		// Collects the athlete number of each selected row, duplicates included, and exports their
		// accreditations. The preview command further down passes false instead of true.
		if(source.equals(accreditationButton) || cmd.equals(Translator.translate("accreditation"))) {
			try {
				if(table.getSelectedRowCount()>0) {
					ArrayList<String> personids = new ArrayList<String>();
					int[] selrows = table.getSelectedRows();

					for(int idx=0;idx<selrows.length;idx++) {
						String compnum = tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 4).toString();
						personids.add(compnum);
					}

					AccreditationExport.exportAthletesByIds(personids, true);

				} else {
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			} catch (Exception e1) {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}		
		}


		// Handles at most 20 selected rows, one window per row. Each row's category is checked in
		// order. Saved point-list entries open the category selector, which is driven by code.
		// Result data opens the pool dialog in result mode, and a saved draw opens it in
		// saved-draw mode. Otherwise nothing happens. Each dialog receives only the first pool
		// name.
		if(source.equals(drawButton) || cmd.equals(openDrawCommand)) {			
			int maxSelected = 20;
			if(table.getSelectedRows().length>maxSelected) {
				new MessageDialog("Maximum selection "+maxSelected+ " rows!");
				return;
			}
			for(int idx=0;idx<table.getSelectedRowCount();idx++) {
				String category = (String) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRows()[idx]), 9);

				CategoryInfo cat = CategoryDao3.findByName(category);

				if(PointListDb.hasSavedEntries(cat)) {
					CategorySelectFrame katsel = new CategorySelectFrame(31);
					katsel.selectCategory(cat.getCategoryName());
					katsel.clickOk();
					katsel.closeWindow();							
				} else {
					if(ResultQueries2.hasCategoryData(cat)) {
						ArrayList<String> pools = ResultQueries2.listPools(cat, EventData.getInstance().getNumber());

						new DrawOptionsDialog(Translator.translate("main.menu.draw"), cat.getCategoryName(), 300, new String[]{""+ResultQueries2.countPools(cat, EventData.getInstance().getNumber())}, 
								new String[] {pools.get(0)}, EventData.getInstance().getDesignation()+";"+EventData.getInstance().getStartDate(), DrawOptionsDialog.MODE_RESULT_POOLS);

					} else {
						// open A draw
						if(DrawQueries.hasSavedDraw(cat, EventData.getInstance().getNumber())) {
							ArrayList<String> pools = DrawQueries.listPools(cat, EventData.getInstance().getNumber());
							new DrawOptionsDialog(Translator.translate("main.menu.draw"), cat.getCategoryName(), 300, new String[]{}, 
									new String[] {pools.get(0)}, EventData.getInstance().getDesignation()+";"+EventData.getInstance().getStartDate(), DrawOptionsDialog.MODE_SAVED_DRAW);
						}
					}
				}

			}	
		}


		if(cmd.equals(Translator.translate("accreditation")+" "+Translator.translate("format.preview"))) {
			try {
				if(table.getSelectedRowCount()>0) {
					ArrayList<String> personids = new ArrayList<String>();
					int[] selrows = table.getSelectedRows();

					for(int idx=0;idx<selrows.length;idx++) {
						String compnum = tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 4).toString();
						personids.add(compnum);
					}

					AccreditationExport.exportAthletesByIds(personids, false);

				} else {
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			} catch (Exception e1) {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}		
		}


		// Selects visible rows whose category has exactly one entry according to the per-category
		// counts; counts that do not parse as integers are logged and skipped.
		// addRowSelectionInterval takes view indices, so idx is used unconverted there.
		if(cmd.equals("Select single entries")) {			
			table.clearSelection();
			LinkedHashMap<String, String> catentries = RegistrationQueries.countEntriesPerCategoryOrdered();
			Iterator<String> it = catentries.keySet().iterator();

			ArrayList<String> categoriesSingle = new ArrayList<String>();
			while(it.hasNext()) {
				try {
					String katbez = it.next();
					int entries = Integer.parseInt(catentries.get(katbez));
					if(entries==1) {				
						categoriesSingle.add(katbez);
					}
				} catch(Exception e1) {
					e1.printStackTrace();
				}
			}

			for(int idx=0;idx<table.getRowCount();idx++) {
				String katbez = tableModel.getValueAt(table.convertRowIndexToModel(idx), 9).toString();
				if(categoriesSingle.contains(katbez)) {
					table.addRowSelectionInterval(idx, idx);
				}
			}		
		}


		// Prints back-number cards for the athlete numbers of all selected rows, duplicates
		// included.
		if(source.equals(backNumberButton)) {
			try {
				if(table.getSelectedRowCount()>0) {
					ArrayList<String> personids = new ArrayList<String>();
					int[] selrows = table.getSelectedRows();

					for(int idx=0;idx<selrows.length;idx++) {
						String compnum = tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 4).toString();
						personids.add(compnum);
					}

					NumberCardReport.printPersonsCards(personids);

				} else {
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			} catch (Exception e1) {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}		
		}


		// Exports certificates for the athlete numbers of all selected rows.
		if(source.equals(certificateButton)) {
			try {
				if(table.getSelectedRowCount()>0) {
					ArrayList<String> personids = new ArrayList<String>();
					int[] selrows = table.getSelectedRows();

					for(int idx=0;idx<selrows.length;idx++) {
						String compnum = tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 4).toString();
						personids.add(compnum);
					}
					FileReport.exportPersonCompetitors(personids);
				} else {
					new MessageDialog(Translator.translate("error.no.data.select"));
				}

			} catch (Exception e1) {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}		
		}


		// Groups the selected athletes' numbers by the club name in column 2. It then starts one
		// progress frame on its own thread and passes it the clubs and their id lists as parallel
		// lists in the map's iteration order.
		if(cmd.equals("Certificates - Upload Online")) {
			try {
				if(table.getSelectedRowCount()>0) {

					// Group by club
					HashMap<String, ArrayList<String>> idclubhelpermap = new HashMap<String, ArrayList<String>>();

					int[] selrows = table.getSelectedRows();
					for(int idx=0;idx<selrows.length;idx++) {
						String compnum = tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 4).toString();
						String club = tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 2).toString();
						if(!idclubhelpermap.containsKey(club)) {
							idclubhelpermap.put(club, new ArrayList<String>());
						}
						idclubhelpermap.get(club).add(compnum); 
					}

					if(idclubhelpermap.size()>0) {
						ArrayList<String> clubs = new ArrayList<String>();
						ArrayList<ArrayList<String>> ids = new ArrayList<ArrayList<String>>();  
						for(Map.Entry<String, ArrayList<String>> entry:idclubhelpermap.entrySet()) {
							clubs.add(entry.getKey());
							ids.add(entry.getValue());
						}

						setCursor(new Cursor(Cursor.WAIT_CURSOR));
						SendProgressListFrame progress = new SendProgressListFrame(Translator.translate("certificate.participants"), "", 
								clubs.size(), 37, ids, clubs);
						Thread progressThread = new Thread(progress, "Online Certificate Progress");
						progressThread.start();
						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					}

				} else {
					new MessageDialog(Translator.translate("error.no.data.select"));
				}

			} catch (Exception e1) {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}		
		}


		// Writes the label report for the athlete numbers of all selected rows.
		if(source.equals(labelButton)) {
			try {
				if(table.getSelectedRowCount()>0) {
					ArrayList<String> personids = new ArrayList<String>();
					int[] selrows = table.getSelectedRows();

					for(int idx=0;idx<selrows.length;idx++) {
						String compnum = tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 4).toString();
						personids.add(compnum);
					}

					FileReportBuilder.writePersonIdsReport(personids);

				} else {
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			} catch (Exception e1) {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}		
		}


		// After confirmation every selected entry is removed. Individual entries go through the
		// athlete record found by number. Team entries go through a placeholder Athlete that
		// carries only the team name. resetButton.doClick then reloads the table.
		if(source.equals(deleteButton)) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));		
			try {
				if(table.getSelectedRowCount()>0) {
					if (QuestionDialog.confirm(Translator.translate("question.delete.selected.entries")+"\n"+Translator.translate("question.delete.team.entries.attention") , this) == JOptionPane.YES_OPTION) {						
						int[] selrows = table.getSelectedRows();
						for(int idx=0;idx<selrows.length;idx++) {
							String catname = (String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 9);
							int compnum = (int) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 4);

							CategoryInfo cat = CategoryDao3.findByName(catname);

							if(!cat.getTeam().equals("t")) {
								// Individual entry
								Athlete ath = AthleteDao.findByNnr(compnum);
								RegistrationQueries.deleteRegistration(cat, ath);
							} else {
								// Team entry
								int teamid = (int)tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 8);
								String teamname = TeamQueries.getTeamName(teamid, EventData.getInstance().getNumber(), cat.getCategoryNumber());
								Athlete ath = new Athlete();
								ath.setName(teamname);
								RegistrationQueries.deleteRegistration(cat, ath);
							}
						}
						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						resetButton.doClick();
					}
				} else {
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			} catch (Exception e1) {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}		
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}


		// Writes the chosen label into column 11 of each selected row. Each write makes the table
		// listener start one background status update for that row. Cancelling the dialog returns
		// null and changes nothing.
		if(source.equals(statusButton)) {
			try {
				if(table.getSelectedRowCount()>0) {
					String selstatus = (String) JOptionPane.showInputDialog(this, Translator.translate("question.entry.status"), 
							Translator.translate("general.status.change")+":", JOptionPane.QUESTION_MESSAGE, null, AppConstants.getEntryStatusOptions(), null);
					if(selstatus!=null) {
						int[] selrows = table.getSelectedRows();

						for(int idx=0;idx<selrows.length;idx++) {
							tableModel.setValueAt(selstatus, table.convertRowIndexToModel(selrows[idx]), 11);
						}
					}
				} else {
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			} catch (Exception e1) {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}


		// Opens the area dialog for all selected athletes. The current areas from column 19 are
		// preselected only for a single selection whose column-18 flag is true. The table is
		// reloaded afterwards to show the stored areas.
		if(source.equals(accessAreasButton)) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));		
			try {
				if(table.getSelectedRowCount()>0) {
					ArrayList<String> types = new ArrayList<String>();
					ArrayList<String> ids = new ArrayList<String>();

					int[] selrows = table.getSelectedRows();

					for(int idx=0;idx<selrows.length;idx++) {
						String type = Translator.translate("general.athlete");
						String compnum = tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 4).toString();

						types.add(type);
						ids.add(compnum);
					}

					String selareas = "";

					if(selrows.length==1) {
						boolean hasaa = (Boolean) tableModel.getValueAt(table.convertRowIndexToModel(selrows[0]), 18);
						if(hasaa) {
							selareas = (String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[0]), 19);
						}
					}

					AreaAccessDialog.selectAreas(ids, types, selareas, false, "");

					resetButton.doClick();

				} else {
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			} catch (Exception e1) {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}		
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));				
		}


		// The check runs on the SwingWorker's background thread, and done() puts the normal cursor
		// back.
		if(cmd.equals("Validate DOB")) {
			new SwingWorker<Object,Object>() {
				protected String runTask() {
					setCursor(new Cursor(Cursor.WAIT_CURSOR));
					checkDateOfBirth();
					return "";
				}

				@Override
				protected void done() {
					System.out.println("Validation finished!");
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}

				@Override
				protected Object doInBackground() throws Exception {
					return runTask();
				}
			}.execute();
		}


		// Duplicate detection by name also runs on a background thread, with the same cursor
		// handling.
		if(cmd.equals(Translator.translate("entrylist.show.doublestart"))) {
			new SwingWorker<Object,Object>() {
				protected String runTask() {
					setCursor(new Cursor(Cursor.WAIT_CURSOR));
					selectDoubleStarts();
					return "";
				}

				@Override
				protected void done() {
					System.out.println("Doubestart check finished!");
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}

				@Override
				protected Object doInBackground() throws Exception {
					return runTask();
				}
			}.execute();
		}


		if(cmd.equals(Translator.translate("entrylist.show.doublestart")+" (advanced)")) {
			new CategoryCheckerFrame(this);
		}


		// Both commands add to the current selection; see selectAlternateRows for which indices
		// each one picks.
		if(cmd.equals(Translator.translate("select.every.second.line.even"))) {
			selectAlternateRows(true);
		}
		if(cmd.equals(Translator.translate("select.every.second.line.odd"))) {
			selectAlternateRows(false);
		}


		if(source.equals(resetFilterButton)) {
			resetFilters(false);
		}

		// Switches between AND and OR, keeps the button text equal to filterMode, and refilters
		// with the new mode.
		if(source.equals(matchModeButton)) {
			if(filterMode.equals("OR")) {
				matchModeButton.setText("AND");
				filterMode = "AND";
			} else {
				matchModeButton.setText("OR");
				filterMode = "OR";
			}
			applyFilters();
		}

		if(cmd.equals(Translator.translate("entrylist.numberofapproved.countries"))) {
			selectApprovedCountries();
		}

		if(cmd.equals(Translator.translate("entrylist.numberofapproved.clubs"))) {
			selectApprovedClubs();
		}

		// Opens the entry-fee frame for the club in column 2 of the lead selected row.
		if(cmd.equals(Translator.translate("main.fee"))) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));		
			try {
				String clubname = tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 2).toString();
				new ClubEntryFeeFrame(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("main.fee.club"), clubname).setVisible(true);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}

		// Opens the weight-control entry table for the lead selected athlete, named as 'last
		// first'.
		if(cmd.equals(Translator.translate("weight.control.title"))) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));		
			try {
				String firstname = tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 5).toString();
				String lastname = tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 6).toString();
				int compnum = (int) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 4);

				ReportLauncher.createEntryTable(Translator.translate("weight.control.title"), lastname+" "+firstname, ""+compnum);

			} catch (Exception e1) {
				e1.printStackTrace();
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}


		// Toggles each selected entry: if the athlete's name is in the first list filled by
		// loadDeletedNames it is restored, otherwise it is marked deleted. The lookup uses the
		// athlete number, so for team rows the member in column 4 is used. The table is reloaded
		// even when nothing was selected.
		if(source.equals(cancelCompetitorButton) || cmd.equals(Translator.translate("draw.cancel.competitor"))) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			try {
				if(table.getSelectedRowCount()>0) {
					int[] selrows = table.getSelectedRows();

					for(int idx=0;idx<selrows.length;idx++) {
						int compnum = (int) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 4);
						Athlete ath = AthleteDao.findByNnr(compnum);

						String catname = (String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 9);
						CategoryInfo cat = CategoryDao3.findByName(catname);

						ArrayList<String> delcomp = new ArrayList<String>();
						DrawQueries.loadDeletedNames(cat, delcomp, new ArrayList<String>());
						if(delcomp.contains(ath.getName())) {
							// Restore entry
							DrawQueries.restoreEntry(cat, ath);
						} else {
							// Delete entry
							DrawQueries.markCompetitorDeleted(cat, ath);
						}

						delcomp.clear();
					}

				} else {
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			} catch (Exception e1) {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			resetButton.doClick();
		}

		
		// Same toggle as cancelling, but it checks the second list from loadDeletedNames and uses
		// markAdminDeleted. It asks for confirmation first; declining still reloads the table.
		if(source.equals(crossBlockButton) || cmd.equals("Cross BLOCK")) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			try {
				if(table.getSelectedRowCount()>0) {
					if (QuestionDialog.confirm("Attention: "+LabelTranslator.translate("general.tatami")+" mode will not be able to uncross. Do you want to proceed?" , this) == JOptionPane.YES_OPTION) {
					
						int[] selrows = table.getSelectedRows();

						for(int idx=0;idx<selrows.length;idx++) {
							int compnum = (int) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 4);
							Athlete ath = AthleteDao.findByNnr(compnum);

							String catname = (String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 9);
							CategoryInfo cat = CategoryDao3.findByName(catname);

							ArrayList<String> delcompadmin = new ArrayList<String>();
							DrawQueries.loadDeletedNames(cat, new ArrayList<String>(), delcompadmin);
							if(delcompadmin.contains(ath.getName())) {
								// Restore entry
								DrawQueries.restoreEntry(cat, ath);
							} else {
								// Delete entry
								DrawQueries.markAdminDeleted(cat, ath);
							}

							delcompadmin.clear();
						}
					}

				} else {
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			} catch (Exception e1) {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			resetButton.doClick();
		}

		
		// Selects the rows whose names or club fail validation; see selectInvalidNames.
		if(cmd.equals("Find special characters in names")) {
			selectInvalidNames();
		}

		if(cmd.equals("Rename Team names to Country names")) {
			renameTeamsToCountries();
		}

		if(cmd.equals("Rename Team names to Club names")) {
			renameTeamsToClubs();
		}

		if(cmd.equals("Rename Team names to Lastnames")) {
			renameTeamsToLastnames();
		}

		// The three team builders open a team nomination for the club in column 2. They preselect
		// all athletes, or those whose entry text contains ',m' or ',f', and propose the club's
		// short name as team name.
		if(cmd.equals("Create MIXED Team from Club Individual Entries")) {
			String clubname = tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 2).toString();
			TeamNominationFrame nt = new TeamNominationFrame(0);
			nt.setClubName(clubname);
			nt.selectAllAthletes();
			nt.setTeamName(Club.extractClubShortName(clubname));
		}

		if(cmd.equals("Create MALE Team from Club Individual Entries")) {
			String clubname = tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 2).toString();
			TeamNominationFrame nt = new TeamNominationFrame(0);
			nt.setClubName(clubname);
			nt.selectAthletesContaining(",m");
			nt.setTeamName(Club.extractClubShortName(clubname));
		}

		if(cmd.equals("Create FEMALE Team from Club Individual Entries")) {
			String clubname = tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 2).toString();
			TeamNominationFrame nt = new TeamNominationFrame(0);
			nt.setClubName(clubname);
			nt.selectAthletesContaining(",f");
			nt.setTeamName(Club.extractClubShortName(clubname));
		}

		// Passes the selected athletes' numbers and 'column6 column5' names as parallel vectors to
		// the wizard. Duplicates from several entries of one athlete are kept.
		if(cmd.equals("Create Team from selected Athletes")) {
			if(table.getSelectedRowCount()>0) {
				Vector<String> personids = new Vector<String>();
				Vector<String> personnames = new Vector<String>();
				int[] selrows = table.getSelectedRows();

				for(int idx=0;idx<selrows.length;idx++) {
					String compnum = tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 4).toString();
					personids.add(compnum);
					String compname = (String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 6)+" "
							+ (String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 5);
					personnames.add(compname);
				}
				AthletesToTeamLauncher.openCopyWizard(personids, personnames);
			}
		}

		// Does nothing in online database mode.
		if(cmd.equals("Change club/team for selected Athletes")) {
			if(!"online".equals(MainFrame.getInstance().getDbMode())) {
				if(table.getSelectedRowCount()>0) {
					Vector<String> personids = new Vector<String>();
					Vector<String> personnames = new Vector<String>();
					int[] selrows = table.getSelectedRows();

					for(int idx=0;idx<selrows.length;idx++) {
						String compnum = tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 4).toString();
						personids.add(compnum);
						String compname = (String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 6)+" "
								+ (String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 5);
						personnames.add(compname);
					}
					AthleteMoveLauncher.show(personids, personnames);
				}
			}
		}



		if(cmd.equals("Create Finswimming Startlist CSV-Export")) {
			StartlistExport.exportCsv();
		}

		if(cmd.equals("Create Finswimming Startlist CSV-Export - Heat and Lane")) {			
			FinswimmingStartlistExport.exportStartlistCsv();
		}

		// Builds parallel lists for the send log: one entry per distinct non-blank email, with the
		// athlete's cleaned upper-case name, no attachment and status 0. A null or empty email is
		// counted as missing, while an email of only spaces or a repeated address is skipped
		// without counting. For example, five rows with emails a, a, b, none and none send two
		// mails and report 2 profiles without email.
		if(cmd.equals("Send Email to selection")) {
			if(table.getSelectedRowCount()>0) {
				ArrayList<String> clubname = new ArrayList<String>();
				ArrayList<String> clubemail = new ArrayList<String>();
				ArrayList<String> clubfile = new ArrayList<String>();
				ArrayList<Integer> sendstatus = new ArrayList<Integer>();

				SendLogPanel clep;
				AccreditationMailSender emailsender;
				int[] selrows = table.getSelectedRows();
				int noemails = 0;


				for(int i=0; i<selrows.length; i++) {
					String compnum = tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString();

					Athlete ath = AthleteDao.findByNnr(Integer.parseInt(compnum));

					if(ath.getEmail()==null || ath.getEmail().trim().equals("") || clubemail.contains(ath.getEmail())) {
						if(ath.getEmail()==null || ath.getEmail().equals("")){
							noemails++;
						}
						continue;
					}
					clubname.add(NameCleaner.cleanUpperCase(ath.getName()));
					clubemail.add(ath.getEmail());
					clubfile.add("");
					sendstatus.add(0);
				}

				if(clubemail.size()>0) {
					clep = new SendLogPanel(clubname, clubemail, clubfile, sendstatus);		
					emailsender = new AccreditationMailSender(clep, Translator.translate("certificate.participants"));
					emailsender.sendMessage();
					emailsender.enable();
				}

				if(noemails>0) {
					new MessageDialog("Profiles without Email: "+noemails);
				}
			}
		}


		// Works only in online database mode. For each selected athlete with an email, the
		// accreditation is rendered in save-only PDF mode into a fixed temp file, which is then
		// copied to a per-athlete file used as the attachment. The temp file is deleted before
		// each export, so the previous athlete's PDF is never picked up; if no PDF appears the
		// attachment stays empty. The export mode is reset to '' after each export.
		if(cmd.equals(Translator.translate("accreditation")+" - send by email")) {
			try {
				if(table.getSelectedRowCount()>0 && MainFrame.getInstance().getDbMode().equals("online")) {
					int[] selrows = table.getSelectedRows();
					setCursor(new Cursor(Cursor.WAIT_CURSOR));
					SendLogPanel clep;
					AccreditationMailSender emailsender;
					ArrayList<String> clubname = new ArrayList<String>();
					ArrayList<String> clubemail = new ArrayList<String>();
					ArrayList<String> clubfile = new ArrayList<String>();
					ArrayList<Integer> sendstatus = new ArrayList<Integer>();
					int noemails = 0;
					for(int i=0;i<selrows.length;i++) {
						try {
							String email = "";
							String name = "";
							String compnum = tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString();
							String type = (String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
							Athlete coach = AthleteDao.findByNnr(Integer.parseInt(compnum));
							email = coach.getEmail();
							name = coach.getName();

							if(email!=null && !email.equals("")){
								clubname.add(NameCleaner.cleanUpperCase(name));
								clubemail.add(email);

								FileUtils.deleteQuietly(new File("temp/accreditation-pdfexport.pdf"));
								MainFrame.getInstance().setPdfExportMode("SAVE_PDF_ONLY");

								AccreditationExport.exportAthleteById(Integer.parseInt(compnum), true);

								MainFrame.getInstance().setPdfExportMode("");

								File file = new File("temp/accreditation-pdfexport.pdf");
								if(file.exists()) {
									File copied = new File("temp/accreditation-pid_"+compnum+".pdf");
									FileUtils.copyFile(file, copied);

									if(file.exists()) {
										clubfile.add("temp/accreditation-pid_"+compnum+".pdf");
									} else {
										clubfile.add("");
									}
								} else {
									clubfile.add("");
								}

								sendstatus.add(0);
							} else {
								if(email==null || email.equals("")) {
									noemails++;
								}
							}

						} catch(Exception ex) {
							ex.printStackTrace();
						}
					}

					if(clubemail.size()>0) {
						clep = new SendLogPanel(clubname, clubemail, clubfile, sendstatus);		
						emailsender = new AccreditationMailSender(clep, Translator.translate("Send Accreditation"));
						emailsender.sendMessage();
					}

					if(noemails>0) {
						new MessageDialog("Profiles without Email: "+noemails);
					}

					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

				} else {
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}		
		}


		// Builds a date-time picker preset to now with 15-minute steps, plus a validity choice
		// from 24 to 240 hours in 24-hour steps. On OK the end time is the test time plus the
		// chosen hours, and '|MT|start|hours|end|' is put in front of the lead selected row's
		// comment. For example, a test at 09:30 with 48 ends two days later at 09:30. The table
		// listener stores the new column-12 text.
		if(cmd.equals(Translator.translate("Medical Test Date and Validity Period"))) {	
			DatePickerSettings dateSettings = new DatePickerSettings();
			dateSettings.setFirstDayOfWeek(DayOfWeek.MONDAY);
			DateTimePicker dtp = new DateTimePicker();
			dtp.getDatePicker().setSettings(dateSettings);
			dtp.getDatePicker().setDateToToday();
			dtp.getTimePicker().setTimeToNow();
			dtp.getTimePicker().getSettings().setAllowEmptyTimes(false);
			dtp.getTimePicker().getSettings().generatePotentialMenuTimes(TimePickerSettings.TimeIncrement.FifteenMinutes, null, null);
			JPanel pmain = new JPanel();
			pmain.setLayout(new BorderLayout());
			pmain.add(dtp, BorderLayout.CENTER);

			JComboBox<String> cbvalid = new JComboBox<String>();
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
			JPanel psouth = new JPanel();

			psouth.add(new JLabel("Validity Period:"));
			psouth.add(cbvalid);

			pmain.add(psouth, BorderLayout.SOUTH);

			int result = JOptionPane.showConfirmDialog(null, pmain,
					"Medical Test Date and Validity Period", JOptionPane.OK_CANCEL_OPTION);

			if (result == JOptionPane.OK_OPTION) {

				Calendar testdatetime = Calendar.getInstance();
				Calendar testdatetimeend = Calendar.getInstance();
				try {
					if(dtp.getDatePicker().getDate()!=null && dtp.getTimePicker().getTime()!=null) {

						LocalTime lt = dtp.getTimePicker().getTime();							
						LocalDate ld = dtp.getDatePicker().getDate();						

						// Calendar months are zero-based, hence getMonthValue() - 1. Seconds stay
						// at the current time, but the minute-precision format drops them.
						testdatetime.set(ld.getYear(), (ld.getMonthValue()-1), ld.getDayOfMonth(), lt.getHour(), lt.getMinute());
						testdatetimeend.set(ld.getYear(), (ld.getMonthValue()-1), ld.getDayOfMonth(), lt.getHour(), lt.getMinute());

						int validity = Integer.parseInt((String)cbvalid.getSelectedItem());
						testdatetimeend.add(Calendar.HOUR, validity);

						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

						String comment2 = "";
						try {
							comment2 = (String) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 12);
						} catch(Exception e1) {
							e1.printStackTrace();
						}

						tableModel.setValueAt("|MT|"+sdf.format(testdatetime.getTime())+"|"+validity+"|"+sdf.format(testdatetimeend.getTime())+"|"+comment2, table.convertRowIndexToModel(table.getSelectedRow()), 12);

					} else {
						new MessageDialog("Please select a valid Date and Time!");
					}
				} catch(Exception e1) {
					e1.printStackTrace();
				}
			}	
		}


		// Difficulty values live in the comment column. The helper edits them starting from the
		// current comment; then the new marker and values are put in front and the old marker text
		// is removed from the rest. An empty result from the editor leaves the comment as it is.
		// For team categories the competitor name is the team name looked up from column 8.
		if(cmd.equals("Define Degree of Difficulty") && table.getSelectedRowCount()>0) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			try {					
				String catname = (String) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 9);				
				String compname = (String) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 6)+" "
						+(String) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 5);
				CategoryInfo cat = CategoryDao3.findByName(catname);
				CompetitionSettings catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());

				int teamid = (int)tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 8);
				String teamname = TeamQueries.getTeamName(teamid, EventData.getInstance().getNumber(), cat.getCategoryNumber());				

				if(cat.getTeam().equals("t")) {
					compname = teamname;
				}

				String diffval = "";
				String diffvalstr = "";
				try {
					diffval = (String) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 12);
				} catch(Exception e1) {

				}
				diffvalstr = IWUFHelper.extractDiffMarker(diffval);
				String values = IWUFHelper.editDifficulty(catevent, compname, diffval);

				if(!values.equals("")) {

					String comment2 = "";
					try {
						comment2 = (String) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 12);
					} catch(Exception e1) {

					}
					if(comment2==null) {
						comment2 = "";
					}
					tableModel.setValueAt(IWUFHelper.DIFF_MARKER+values+"|"+comment2.replace(diffvalstr, ""), table.convertRowIndexToModel(table.getSelectedRow()), 12);
				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}

		// Checks the difficulty codes of all selected rows against their category settings, loaded
		// once for the event and keyed by category name; rows whose category is not in that map
		// are skipped. The messages are joined, and each message containing 'ERROR' adds one to
		// the error total shown.
		if(cmd.equals("Check Degree of Difficulty Codes") && table.getSelectedRowCount()>0) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			ArrayList<CompetitionSettings> eventcats = CategoryDao2.getCategoriesForEvent(EventData.getInstance().getNumber());
			HashMap<String, CompetitionSettings> evcats = new HashMap<String, CompetitionSettings>();
			for(int idx=0;idx<eventcats.size();idx++) {
				evcats.put(eventcats.get(idx).getCategoryName(), eventcats.get(idx));
			}
			String errormessage = "";
			int[] selrows = table.getSelectedRows();

			int errorcount = 0;
			for(int idx=0;idx<selrows.length;idx++) {
				String compname = (String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 6)+" "
						+(String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 5);

				String catname = (String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 9);

				System.out.println(catname+" -> "+compname);

				String diffval = "";
				String diffvalstr = "";
				try {
					diffval = (String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 12);
				} catch(Exception e1) {

				}
				diffvalstr = IWUFHelper.extractDiffMarker(diffval);

				if(evcats.containsKey(catname)) {
					String retmessage = IWUFHelper.checkDifficulty(evcats.get(catname), compname, diffvalstr);
					errormessage += retmessage;
					if(retmessage.indexOf("ERROR")>-1) {
						errorcount++;
					}
				}

			}

			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			eventcats.clear();
			evcats.clear();
			if(!errormessage.trim().equals("")) {
				new MessageDialog(errormessage+"\r\n\r\nERRORS: "+errorcount,1200,700);
			}
		}


		// Asks for one text and, after a second confirmation, overwrites column 12 of every
		// selected row with it. A text longer than 250 characters is dropped without notice. The
		// table listener stores each write.
		if(cmd.equals(Translator.translate("main.menu.edit")+" "+Translator.translate("comment.title"))) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));		//Comment
			try {
				if(table.getSelectedRowCount()>0) {
					JTextArea txtAddress = new JTextArea();

					txtAddress.setBorder(BorderFactory.createLineBorder(Color.black));
					txtAddress.setLineWrap(true);
					txtAddress.setWrapStyleWord(true);

					JScrollPane scrollPane = new JScrollPane(txtAddress, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
					scrollPane.setPreferredSize(new Dimension(400, 150));

					int result = JOptionPane.showConfirmDialog(this, scrollPane, Translator.translate("comment.title"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);

					if (result == JOptionPane.OK_OPTION && QuestionDialog.confirm("Attention: comments of all selected entries will be overwritten! Do you want to proceed?" , this) == JOptionPane.YES_OPTION) {
						try {
							if(!StringChecks.isLongerThan(txtAddress.getText(), 250)) {
								int[] selrows = table.getSelectedRows();
								for(int idx=0;idx<selrows.length;idx++) {
									tableModel.setValueAt(txtAddress.getText(), table.convertRowIndexToModel(selrows[idx]), 12);
								}
							}
						} catch(Exception e1) {

						}
					}
				}
			} catch(Exception e1) {
				e1.printStackTrace();
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}


		// Clears column 12 of all selected rows after confirmation; the table listener stores the
		// empty comments.
		if(cmd.equals(Translator.translate("system.delete")+" "+Translator.translate("comment.title"))) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));		//Comment Delete
			try {
				if(table.getSelectedRowCount()>0 && QuestionDialog.confirm("Attention: comments of all selected entries will be deleted! Do you want to proceed?" , this) == JOptionPane.YES_OPTION) {
					try {
						int[] selrows = table.getSelectedRows();
						for(int idx=0;idx<selrows.length;idx++) {
							tableModel.setValueAt("", table.convertRowIndexToModel(selrows[idx]), 12);
						}

					} catch(Exception e1) {

					}
				}
			} catch(Exception e1) {
				e1.printStackTrace();
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}


		// The entered number is parsed as a Float and appended to each selected comment between
		// '#EXTRAPOINT:' and 'EXTRAPOINTE#', after any earlier tagged value is removed; input '2'
		// appends '#EXTRAPOINT:2.0EXTRAPOINTE#'. Parsing happens before the loop, so an invalid
		// number shows an error and changes no row.
		if(cmd.equals("WKF Para set extra points")) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			try {
				if(table.getSelectedRowCount()>0) {

					JPanel jpinput = new JPanel(new GridLayout(2, 1));
					jpinput.add(new JLabel("Extra score: "));
					JTextField tfextrascore = new JTextField();
					jpinput.add(tfextrascore);
					int result = JOptionPane.showConfirmDialog(this, jpinput, "WKF Para: extra score", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);

					if (result == JOptionPane.OK_OPTION && QuestionDialog.confirm("Attention: WKF Para extra scores will be overwritten for the selected athletes. Do you want to proceed?" , this) == JOptionPane.YES_OPTION) {
						try {
							int[] selrows = table.getSelectedRows();

							Float value = Float.parseFloat(tfextrascore.getText().trim());

							for(int idx=0;idx<selrows.length;idx++) {
								String original = (String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 12);
								if(original==null) {
									original = "";
								}
								String newComment = RankingSeeder.removeTagged(original, "#EXTRAPOINT:", "EXTRAPOINTE#") + "#EXTRAPOINT:" + value + "EXTRAPOINTE#";
								tableModel.setValueAt(newComment, table.convertRowIndexToModel(selrows[idx]), 12);
							}
						} catch(Exception e1) {
							e1.printStackTrace();
							new MessageDialog("Not a valid number!");
						}
					}
				}
			} catch(Exception e1) {
				e1.printStackTrace();
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}


		// Works like defining the difficulty, but with the routine marker and the routine editor.
		if(cmd.equals("Define Routine") && table.getSelectedRowCount()>0) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));		// Define routine
			try {					
				String catname = (String) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 9);				
				String compname = (String) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 6)+" "
						+(String) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 5);
				CategoryInfo cat = CategoryDao3.findByName(catname);
				CompetitionSettings catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());

				int teamid = (int)tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 8);
				String teamname = TeamQueries.getTeamName(teamid, EventData.getInstance().getNumber(), cat.getCategoryNumber());				

				if(cat.getTeam().equals("t")) {
					compname = teamname;
				}

				String diffval = "";
				String diffvalstr = "";
				Vector<String> dayout = new Vector<String>();
				try {
					diffval = (String) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 12);
				} catch(Exception e1) {

				}
				diffvalstr = IWUFHelper.extractRoutineMarker(diffval);
				String values = IWUFHelper.editRoutine(catevent, compname, diffval);

				if(!values.equals("")) {

					String comment2 = "";
					try {
						comment2 = (String) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 12);
					} catch(Exception e1) {

					}
					if(comment2==null) {
						comment2 = "";
					}
					tableModel.setValueAt(IWUFHelper.ROUTINE_MARKER+values+"|"+comment2.replace(diffvalstr, ""), table.convertRowIndexToModel(table.getSelectedRow()), 12);
				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		// Define routine
		}

		// Routine counterpart of the difficulty check, with the same per-category lookup and error
		// count.
		if(cmd.equals("Check Routines") && table.getSelectedRowCount()>0) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));		// Check routine
			ArrayList<CompetitionSettings> eventcats = CategoryDao2.getCategoriesForEvent(EventData.getInstance().getNumber());
			HashMap<String, CompetitionSettings> evcats = new HashMap<String, CompetitionSettings>();
			for(int idx=0;idx<eventcats.size();idx++) {
				evcats.put(eventcats.get(idx).getCategoryName(), eventcats.get(idx));
			}
			String errormessage = "";
			int[] selrows = table.getSelectedRows();

			int errorcount = 0;
			for(int idx=0;idx<selrows.length;idx++) {
				String compname = (String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 6)+" "
						+(String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 5);

				String catname = (String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 9);

				System.out.println(catname+" -> "+compname);

				String diffval = "";
				String diffvalstr = "";
				try {
					diffval = (String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 12);
				} catch(Exception e1) {

				}
				diffvalstr = IWUFHelper.extractRoutineMarker(diffval);
				if(evcats.containsKey(catname)) {
					String retmessage = IWUFHelper.checkRoutine(evcats.get(catname), compname, diffvalstr);
					errormessage += retmessage;
					if(retmessage.indexOf("ERROR")>-1) {
						errorcount++;
					}
				}

			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			eventcats.clear();
			evcats.clear();
			if(!errormessage.trim().equals("")) {
				new MessageDialog(errormessage+"\r\n\r\nERRORS: "+errorcount,1200,700);
			}
		}


		// Clears the accreditation-printed state with the value '0' for each selected athlete
		// number, then reloads the table.
		if(cmd.equals("Reset Accreditation Print Status") && table.getSelectedRowCount()>0) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			int[] selrows = table.getSelectedRows();
			for(int idx=0;idx<selrows.length;idx++) {
				String compnum = tableModel.getValueAt(
						table.convertRowIndexToModel(selrows[idx]), 4).toString();
				AthleteDao.clearAccPrinted(EventData.getInstance().getNumber(), compnum, "0");
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			resetButton.doClick();
		}

		// Passes the selected athlete numbers, duplicates included, to the participant ODF export.
		if(cmd.equals("ODF - DT_PARTIC_UPDATE") && table.getSelectedRowCount()>0) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));

			int[] selrows = table.getSelectedRows();
			ArrayList<Integer> ids = new ArrayList<Integer>();

			for(int idx=0;idx<selrows.length;idx++) {
				Integer compnum = Integer.parseInt(tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 4).toString());
				ids.add(compnum);
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			if(ids.size()>0) {
				ParticipantOdfExporter DT_PARTIC_UPDATE_Mapper = new ParticipantOdfExporter();
				DT_PARTIC_UPDATE_Mapper.exportParticipants(ids, null, null, null);
			}
		}

		
		// Runs only when the event has DTM data. For each event day and each tatami, timetable
		// items whose field 4 contains 'SESSION ' in upper case become session entries. The user
		// picks from the sorted list, and the chosen entries go into daytatamisessions, which the
		// background task reads.
		if(cmd.equals("Select athletes from session")) {
			final ArrayList<TatamiSession> daytatamisessions = new ArrayList<TatamiSession>();
			if(DTMMain.checkEventHasDTM()) {


				int days = EventData.getInstance().getDurationDays();				
				ArrayList<TatamiSession> daytatamisession = new ArrayList<TatamiSession>();

				Calendar startdate = EventData.getInstance().getStartDateCalendar();

				// The start calendar moves forward one day per loop. The tatami count is queried
				// with one date format and the timetable with another.
				for(int idx=0;idx<days;idx++) {
					int tatamis = DTMMain.getNumberOfTatamis(DateUtils.formatCalendar(startdate, "yyyy.MM.dd"));

					for(int tatamiIndex =0; tatamiIndex<tatamis; tatamiIndex++) {
						Vector<Vector<String>> sessions = TimetableQueries.getSessionItems(DateUtils.formatCalendar(startdate, "yyyy-MM-dd"), ""+(tatamiIndex+1));
						for(int sessionIndex=0; sessionIndex<sessions.size(); sessionIndex++) {
							Vector<String> item = sessions.get(sessionIndex);
							if(item.get(4)!=null && item.get(4).toUpperCase().indexOf("SESSION ")>-1) {
								TatamiSession daytat = new TatamiSession();
								daytat.setDate(item.get(8));
								daytat.setTatami((tatamiIndex+1));
								daytat.setSession(item.get(4));
								daytat.setTime(item.get(1));
								daytatamisession.add(daytat);

							}
						}										
					}
					startdate.add(Calendar.DAY_OF_MONTH, 1);									
				}

				if(daytatamisession.size()>0) {

					// Sessions are ordered by the text 'date time tatami session', so string order
					// decides, not numeric order.
					Collections.sort(daytatamisession, new Comparator<Object>() {
						public int compareSessions(TatamiSession left, TatamiSession right) {
							String name1 = left.getDate()+" "+left.getTime()+" "+left.getTatami()+" "+left.getSession();
							String name2 = right.getDate()+" "+right.getTime()+" "+right.getTatami()+" "+right.getSession();
							return name1.compareTo(name2);
						}

						@Override
						public int compare(final Object o1, final Object o2) {
							return compareSessions((TatamiSession) o1, (TatamiSession) o2);
						}
					});

					JPanel pmain = new JPanel();
					pmain.setLayout(new BorderLayout());

					Vector<String> showlist = new Vector<String>();
					for(int idx=0;idx<daytatamisession.size();idx++) {
						showlist.add(daytatamisession.get(idx).getDate()+" - "+LabelTranslator.translate("general.tatami")+" "
								+daytatamisession.get(idx).getTatami()+ " - "+daytatamisession.get(idx).getSession());
					}				

					JList<String> jlist = new JList<String>(showlist);
					jlist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

					pmain.add(new JScrollPane(jlist), BorderLayout.CENTER);

					// The dialog only shows the list; whatever is selected when it closes is
					// taken, and closing without a selection leaves the session list empty.
					JOptionPane.showMessageDialog(null, pmain, Translator.translate("general.error.noselection"), JOptionPane.PLAIN_MESSAGE);
					if (jlist.getSelectedValuesList().size()>0) {									

						for(int idx=0; idx<jlist.getSelectedIndices().length; idx++) {
							TatamiSession daytat = daytatamisession.get(jlist.getSelectedIndices()[idx]);
							daytatamisessions.add(daytat);
						}									
					}
				}


				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				// In the background, the results of each chosen session are loaded, with fop set
				// to the tatami number and the session number taken from its label, so 'Session 3'
				// gives '3'. Each competitor in those matches yields 'id;CATEGORY'. Visible rows
				// whose 'athlete number;upper-case category' is in that list are added to the
				// selection.
				new SwingWorker<Object,Object>() {
					protected String runTask() {
						setCursor(new Cursor(Cursor.WAIT_CURSOR));
						Vector<String> nnrs = new Vector<String>();

						for(int i=0;i<daytatamisessions.size();i++) {				
							TVMatchesBean matches = new TVMatchesBean();
							matches.setCommand("sessionresults");
							HashMap<String,String[]> params = new HashMap<String,String[]>();
							params.put("fop", new String[]{""+daytatamisessions.get(i).getTatami()});
							params.put("session", new String[]{daytatamisessions.get(i).getSession().toUpperCase().replace("SESSION ", "").trim()});
							matches.load("", params, true, daytatamisessions.get(i).getDate());

							System.out.println("matches: "+matches.getMatches().size());

							Iterator<TVMatchBean> matchit = matches.getMatches().iterator();
							while(matchit.hasNext()) {
								TVMatchBean match = matchit.next();
								for(int j=0;j<match.getCompetitors().size();j++) {
									// id;katname
									nnrs.add(match.getCompetitors().get(j).getId()+";"+match.getCategoryName().toUpperCase());
								}
							}
						}


						for(int i=0;i<table.getRowCount();i++) {
							String nnr = tableModel.getValueAt(table.convertRowIndexToModel(i), 4).toString();
							String katbez = tableModel.getValueAt(table.convertRowIndexToModel(i), 9).toString();							
							if(nnrs.contains(nnr+";"+katbez.toUpperCase())) {
								table.addRowSelectionInterval(i, i);
							}		
						}	

						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						return "";
					}						

					@Override
					protected void done() {

					}

					@Override
					protected Object doInBackground() throws Exception {
						return runTask();
					}
				}.execute();
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}


		// Collects distinct team ids from column 8 of the selected rows that have a non-blank team
		// name in column 10, so individual rows are skipped.
		if(cmd.equals("ODF - DT_PARTIC_TEAMS_UPDATE") && table.getSelectedRowCount()>0) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));

			int[] selrows = table.getSelectedRows();
			ArrayList<Integer> ids = new ArrayList<Integer>();

			for(int idx=0;idx<selrows.length;idx++) {
				try {
					int teamid = (int)tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 8);
					String teamname = (String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 10);
					if(!teamname.trim().equals("")) {
						if(!ids.contains(teamid)) {
							ids.add(teamid);
						}
					}
				} catch(Exception e1) {

				}
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			if(ids.size()>0) {
				TeamOdfExporter DT_PARTIC_TEAMS_UPDATE_Mapper = new TeamOdfExporter();
				DT_PARTIC_TEAMS_UPDATE_Mapper.exportTeams(ids);			
			}
		}


		// Rebuilds each selected athlete's name from the upper-case last name and the first name,
		// each passed through NameCleaner.spacesToUnderscores and joined by one space; onStatus
		// later splits names at the first space. Athletes whose registration number is 0 or less
		// are skipped. The table is reloaded afterwards.
		if(cmd.equals("Format Names: LASTNAME Firstname") && table.getSelectedRowCount()>0) {
			int[] selrows = table.getSelectedRows();
			for(int idx=0;idx<selrows.length;idx++) {
				String compnum = tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 4).toString();
				Athlete ath = AthleteDao.findByNnr(Integer.parseInt(compnum));
				if(ath.getRegistrationNumber()>0) {
					String lastname = Athlete.formatLastName(ath.getName()).toUpperCase();
					String firstname = Athlete.formatFirstName(ath.getName());
					String name = NameCleaner.spacesToUnderscores(lastname)+" "+NameCleaner.spacesToUnderscores(firstname);
					ath.setName(name);
					AthleteDao.updateAthlete(ath);				
				}
			}
			resetButton.doClick();
		}	

	}


	/**
	 * Receives a target file name and writes a ';'-separated file: the column titles as header,
	 * then one line per row of a fresh run of selectSql rather than of the table, so filter and
	 * sort do not apply. If rows are selected and the user agrees, only result rows whose athlete
	 * number and knr both match a selected row are written. For wushu, difficulty and routine are
	 * added as two extra columns taken from the comment.
	 */
	@Override
	public void onStatus(String fileName) {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
			boolean saveselection = false;

			if(table.getSelectedRowCount()>0 && QuestionDialog.confirm("Do you only want to save the selected rows?" , this) == JOptionPane.YES_OPTION) {
				saveselection = true;
			}

			TextFileWriter writer = new TextFileWriter(fileName);
			ResultSet rs = null;
			rs = DatabaseManager.queryResultSet(rs, selectSql);
			rs.beforeFirst();

			String ueber = "";
			for(int i=0;i<columnHeaders.length;i++) {
				ueber+=columnHeaders[i]+";";
			}
			if(MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WUSHU) {
				ueber+="DIFFICULTY;";
				ueber+="ROUTINE;";
			} 
			writer.writeLine(ueber);

			String datText = "";
			// Reading stops at the first row whose name column is NULL.
			while (rs.next() && rs.getString(1)!= null) {
				boolean proceed = true;

				if(saveselection) {
					proceed = false;
					for(int i=0;i<table.getSelectedRows().length;i++) {
						String nnr = tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRows()[i]), 4).toString();
						String knr = tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRows()[i]), 8).toString();

						if(nnr.equals(rs.getString("nnr")) && knr.equals(rs.getString("knr"))) {
							proceed = true;
							break;
						}
					}
				}

				if(proceed) {
					// One field per header, in header order, each mapped by index to a result
					// column; the fields for indices 14, 22 and 27 are written empty.
					for(int j=0;j<columnHeaders.length;j++) {
						boolean specialcase = false;
						if(j==0) {
							datText+= rs.getString("wkfid")+";";
						}
						if(j==1) {
							datText+= rs.getString("nation")+";";
						}
						if(j==2) {
							datText+=NameCleaner.cleanUpperCase(rs.getString("verein"))+";";
						}
						if(j==3) {
							datText+=rs.getString("lvkurz")+";";
						}
						if(j==4) {
							datText+=rs.getString("nnr")+";";
						}
						// Stored names read 'LAST First': the first name is everything after the
						// first space and the last name everything before it, so 'ALPHA Beta'
						// gives first 'Beta' and last 'ALPHA'. A name without a space gives the
						// whole name as first name and an empty last name.
						if(j==5) {
							datText+=NameCleaner.cleanUpperCase(rs.getString("name").substring(rs.getString("name").indexOf(' ')+1, rs.getString("name").length()))+";";
						}
						if(j==6) {
							datText+=NameCleaner.cleanUpperCase(rs.getString("name").indexOf(' ') < 0 ? "" : rs.getString("name").substring(0, rs.getString("name").indexOf(' ')))+";";
						}
						if(j==7) {
							datText+=rs.getString("geburt")+";";
						}
						if(j==8) {
							datText+=rs.getString("knr")+";";
						}
						if(j==9) {
							datText+=rs.getString("kategorie")+";";
						}
						if(j==10) {
							// show team name without involved team members
							String catname = rs.getString("catteam");
							if(!catname.trim().equals("")) {
								try { 
									catname = catname.substring(0, catname.indexOf("(")); 
								} catch(Exception e1) {
									// Do nothing!
								}; 						
							}
							datText+=catname+";";
						}
						if(j==11) {
							datText+=rs.getString("checkokentry")+";";
						}
						if(j==12) {
							datText+=rs.getString("checkcomentry")+";";
						}
						if(j==13) {
							datText+=DateUtils.toLocalTimeZone(rs.getString("nenntime"), "yyyy-MM-dd HH:mm", EventData.getInstance().getTimezone())+";";
						}
						if(j==14) {
							datText+=";";
						}
						if(j==15) {
							datText+=rs.getString("passportid")+";";
						}
						if(j==16) {
							datText+=rs.getString("accprinted")+";";
						}
						if(j==17) {
							datText+=rs.getString("accprintedtime")+";";
						}
						// Writes 1 when custom access areas are set and 0 otherwise, matching the
						// Boolean column 18 of the table.
						if(j==18) {
							if(rs.getString("acccustom")!=null && !rs.getString("acccustom").equals("")) {
								datText+="1"+";";
							} else {
								datText+="0"+";";
							}
						}
						if(j==19) {
							datText+=rs.getString("acccustom")+";";
						}
						if(j==20) {
							datText+=rs.getString("checkok")+";";
						}
						if(j==21) {
							datText += rs.getString("checkokmedical")+";";
						}
						if(j==22) {
							datText+=";";
						}
						if(j==23) {
							datText+=rs.getString("vereinnr")+";";
						}
						if(j==24) {
							datText+=rs.getString("geschlecht")+";";
						}
						if(j==25) {
							datText+=rs.getString("kyu")+";";
						}
						if(j==26) {
							datText+=rs.getString("dan")+";";
						}
						if(j==27) {
							datText+=""+";";
						}
						if(j==28) {
							datText+=rs.getString("gesetzt")+";";
						}
						if(j==29) {
							datText+=rs.getString("nationalid")+";";
						}
						if(j==30) {
							datText+=rs.getString("gewicht")+";";
						}
						if(j==31) {
							datText+=rs.getString("groesse")+";";
						}
						if(j==32) {
							datText+=rs.getString("email")+";";
						}
					}
					// Both extractors receive the comment text with a ';' appended.
					if(MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WUSHU) {
						String comment = rs.getString("checkcomentry")+";";
						datText+=IWUFHelper.extractDiffValue(comment)+";";
						datText+=IWUFHelper.extractRoutineValue(comment)+";";
					} 
					writer.writeLine(datText);
				}
				datText = "";
			}

			writer.close();
			ResourceManager2.getInstance().closeAll();

		} catch(Exception e1) {
			e1.printStackTrace();
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}


	/**
	 * Writes a headerless CSV in a different layout, from its own query that adds the nation short
	 * code, the category age limits, the category sex and the team flag. The same optional
	 * restriction to selected rows applies. Missing values become empty fields, except weight,
	 * height, kyu and dan, which become 0.
	 */
	public void exportCompetitorCsv(String fileName) {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
			TextFileWriter writer = new TextFileWriter(fileName);
			ResultSet rs = null;
			boolean saveselection = false;
			if(table.getSelectedRowCount()>0 && QuestionDialog.confirm("Do you only want to save the selected rows?" , this) == JOptionPane.YES_OPTION) {
				saveselection = true;
			}

			String stmtexport
			= " select nam.name as name, nam.nnr as nnr, kat.katbez as kategorie, kat.knr as knr, ver.bezeichnung as verein, nat.bezeichnung as nation, nenn.checkokentry as checkokentry, nenn.checkcomentry as checkcomentry "
					+ " , nam.wkfid as wkfid, '' as catteam, lv.kurz as lvkurz, nenn.time as nenntime, nam.passportid as passportid, nam.geburt as geburt, nenn.accprinted as accprinted, nenn.accprintedtime as accprintedtime"
					+ ", nenn.acccustom as acccustom, nenn.regdob as regdob, nenn.checkok as checkok, nenn.checkokmedical as checkokmedical "
					+ " , nat.kurz as natkurz, nam.geschlecht as geschlecht, kat.alterVon as alterVon, kat.alternichtmehr as alternichtmehr"
					+ ", kat.geschlecht as katsex, kat.team as kategoryteam, nam.gewicht as gewicht, nam.groesse as groesse, nam.kyu as kyu, nam.dan as dan, nam.email as email, nam.nationalid as nationalid ";

			stmtexport += " FROM nennungeneinzel nenn, verein ver left outer join landesverband lv on ver.lvnr=lv.id, names nam, nation nat, kategorie kat ";

			stmtexport += " WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "' "
					+ "AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.katnr=kat.knr ";
			stmtexport += " UNION ALL ";
			stmtexport += " select nam.name as name, nam.nnr as nnr, kat.katbez as kategorie, t.teamid as knr, ver.bezeichnung as verein, nat.bezeichnung as nation, t.checkokentry as checkokentry, t.checkcomentry as checkcomentry "
					+ " , nam.wkfid as wkfid, nenn.mannschaft as catteam, lv.kurz as lvkurz, nenn.time as nenntime, nam.passportid as passportid, nam.geburt as geburt, t.accprinted as accprinted, t.accprintedtime as accprintedtime"
					+ ", t.acccustom as acccustom, NULL as regdob, t.checkok as checkok, t.checkokmedical as checkokmedical "
					+ " , nat.kurz as natkurz, nam.geschlecht as geschlecht, kat.alterVon as alterVon, kat.alternichtmehr as alternichtmehr"
					+ ", kat.geschlecht as katsex, kat.team as kategoryteam, nam.gewicht as gewicht, nam.groesse as groesse, nam.kyu as kyu, nam.dan as dan, nam.email as email, nam.nationalid as nationalid  ";
			stmtexport += " FROM nennungenteam nenn, team t, verein ver left outer join landesverband lv on ver.lvnr=lv.id, names nam, nation nat, kategorie kat ";
			stmtexport += " WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "' AND nenn.teamid = t.teamid "
					+ "AND t.nnr = nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.knr=kat.knr ";
			stmtexport += " ORDER by nation, verein, kategorie, catteam, name ";
			rs = DatabaseManager.queryResultSet(rs, stmtexport);
			rs.beforeFirst();

			String datText = "";
			while (rs.next() && rs.getString(1)!=null) {
				boolean proceed = true;

				if(saveselection) {
					proceed = false;
					for(int i=0;i<table.getSelectedRows().length;i++) {
						String nnr1 = tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRows()[i]), 4).toString();
						String knr1 = tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRows()[i]), 8).toString();

						if(nnr1.equals(rs.getString("nnr")) && knr1.equals(rs.getString("knr"))) {
							proceed = true;
							break;
						}
					}
				}

				if(proceed) {
					// The club name is read as 'Name (Code)': the part before '(' and the part
					// inside the parentheses become two fields, so 'Tigers (TIG)' gives
					// 'Tigers;TIG;'. A club name without parentheses throws here, and the outer
					// catch ends the export.
					datText+=rs.getString("verein").substring(0, rs.getString("verein").indexOf("(")).trim()+";";
					datText+=rs.getString("verein").substring(rs.getString("verein").indexOf("(")+1, rs.getString("verein").indexOf(")")).trim()+";";
					datText+=rs.getString("natkurz")+";";
					// Same name split as in onStatus, but without cleaning.
					datText+=rs.getString("name").substring(rs.getString("name").indexOf(' ')+1, rs.getString("name").length())+";";
					datText+=(rs.getString("name").indexOf(' ') < 0 ? "" : rs.getString("name").substring(0, rs.getString("name").indexOf(' ')))+";";
					if(rs.getString("geschlecht")!=null) {
						datText+=rs.getString("geschlecht")+";";
					} else {
						datText+=";";
					}
					datText+=rs.getString("geburt")+";";
					datText+=rs.getString("kategorie")+";";
					if(rs.getString("katsex")!=null) {
						datText+=rs.getString("katsex")+";";
					} else {
						datText+=";";
					}
					if(rs.getString("kategoryteam")!=null) {
						datText+=rs.getString("kategoryteam")+";";
					} else {
						datText+=";";
					}
					String catname = "";
					if(rs.getString("catteam")!=null) {
						catname = rs.getString("catteam");
					}
					if(!catname.trim().equals("")) {
						try { 
							catname = catname.substring(0, catname.indexOf("(")); 
						} catch(Exception e1) {
							// Do nothing!
						}; 						
					}
					datText+=catname+";";
					datText+=rs.getString("alterVon")+";";
					datText+=rs.getString("alternichtmehr")+";";
					if(rs.getString("wkfid")!=null) {
						datText+=rs.getString("wkfid")+";";
					} else {
						datText+=";";
					}
					if(rs.getString("nationalid")!=null) {
						datText+=rs.getString("nationalid")+";";
					} else {
						datText+=";";
					}
					if(rs.getString("gewicht")!=null) {
						datText+=rs.getString("gewicht")+";";
					} else {
						datText+="0"+";";
					}
					if(rs.getString("groesse")!=null) {
						datText+=rs.getString("groesse")+";";
					} else {
						datText+="0"+";";
					}
					if(rs.getString("kyu")!=null) {
						datText+=rs.getString("kyu")+";";
					} else {
						datText+="0"+";";
					}
					if(rs.getString("dan")!=null) {
						datText+=rs.getString("dan")+";";
					} else {
						datText+="0"+";";
					}
					datText+=""+";";
					if(rs.getString("email")!=null) {
						datText+=rs.getString("email")+";";
					} else {
						datText+=";";
					}
					if(rs.getString("checkcomentry")!=null) {
						datText+=rs.getString("checkcomentry")+";";
					} else {
						datText+=";";
					}
					if(rs.getString("passportid")!=null) {
						datText+=rs.getString("passportid")+";";
					} else {
						datText+=";";
					}
					writer.writeLine(datText);

					datText = "";
				} 						

			}

			writer.close();
			ResourceManager2.getInstance().closeAll();

		} catch(Exception e1) {
			e1.printStackTrace();
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}


	/**
	 * Sets a progress value without switching off the indeterminate mode that startProgress turns
	 * on.
	 */
	@Override
	public void setProgress(int value) {
		progressBar.setValue(value);
	}

	/**
	 * Empties the model's row vector in place and fires one data-changed event. A
	 * TableModelListener sees that event with column -1, so the per-column writes in the table
	 * listener are not triggered.
	 */
	@Override
	public void clearRows() {
		try {
			tableModel.getDataVector().removeAllElements();
			tableModel.fireTableDataChanged();
			table.repaint();
		} catch(Exception e1) {
		}
	}

	@Override
	public void addRow(String[] row) {
		try {
			tableModel.addRow(row);
		} catch(Exception e1) {

		}
	}

	/**
	 * Object rows keep typed cells such as Integer and Boolean, which the casts elsewhere in this
	 * class need.
	 */
	@Override
	public void addObjectRow(Object[] row) {
		try {
			tableModel.addRow(row);
		} catch(Exception e1) {

		}
	}

	@Override
	public void refreshTable() {
		try {
			table.repaint();
		} catch(Exception e1) {

		}
	}

	@Override
	public void startProgress() {
		progressBar.setIndeterminate(true);

	}

	@Override
	public void stopProgress() {
		progressBar.setIndeterminate(false);	
	}


	public void refreshHook() {

	}

	/**
	 * Shows 'found / total', for example '0 / 180' before loading; the singular label is used only
	 * for exactly 1.
	 */
	@Override
	public void showFoundCount(int count) {
		if(count==1) {
			statusLabel.setText(count+" / "+totalRowCount+" "+Translator.translate("query.found.data.one"));
		} else {
			statusLabel.setText(count+" / "+totalRowCount+" "+Translator.translate("query.found.data.more"));
		}
		statusLabel.repaint();
	}


	/**
	 * Uses the visible row count, so 45 of 180 rows give '45 / 180 … (25%)'. The ' / total' part
	 * is left out when the total is 0.
	 */
	public void updateRowCountLabel() {
		String addstr = "";
		if(totalRowCount>0) {
			addstr = " / "+totalRowCount;
		} 
		int percentage = (int) ((float)table.getRowCount()*100/(float)totalRowCount);
		if(percentage<0) {
			percentage = 0;
		}
		if(table.getRowCount()==1) {			
			statusLabel.setText(table.getRowCount()+addstr+" "+Translator.translate("query.found.data.one")+" ("+percentage+"%)");		
		} else {
			statusLabel.setText(table.getRowCount()+addstr+" "+Translator.translate("query.found.data.more")+" ("+percentage+"%)");
		}
	}

	/**
	 * Attaches the listener that stores edits; initTableListener calls this once during
	 * construction.
	 */
	@Override
	public void onLoadStart() {
		table.getModel().addTableModelListener(tableListener);
	}


	/**
	 * Detaches that listener; reloadData calls this before reloading.
	 */
	@Override
	public void onLoadComplete() {
		table.getModel().removeTableModelListener(tableListener);
	}

	/**
	 * Scrolls back to the remembered selection, or to the top when none was kept.
	 */
	@Override
	public void onLoadError() {
		try {
			if(selectedRowIndex>0) {
				table.scrollRowToVisible(selectedRowIndex);
			} else {
				table.scrollRowToVisible(0);
			}
		} catch (Exception e) {
		}		
	}


	@Override
	public void resetSort() {
	}


	/**
	 * Clears all three fields. In OR mode the match button is clicked, which switches to AND and
	 * refilters. In AND mode the filter is rebuilt unless skipNewFilter is set, in which case the
	 * old filter stays until the next applyFilters.
	 */
	public void resetFilters(boolean skipNewFilter) {
		filterField1.setText("");
		filterField2.setText("");
		filterField3.setText("");

		if(filterMode.equals("OR")) {
			matchModeButton.doClick();
		} else {
			if(!skipNewFilter) {
				applyFilters();
			}
		}
	}


	@Override
	public void notifyDataChanged() {
		tableModel.fireTableDataChanged();
	}


	public void stopQueryWorker() {
		if(rowLoader!=null) {
			rowLoader.setStopRequested(true);
		}
	}


	/**
	 * Fills only the first field and leaves the other two as they are.
	 */
	public void applySearchText(String searchtext) {
		try {
			filterField1.setText(searchtext);
			applyFilters();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void applySearchTexts(String searchtext, String searchtext2, String searchtext3) {
		try {
			filterField1.setText(searchtext);
			filterField2.setText(searchtext2);
			filterField3.setText(searchtext3);
			applyFilters();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Applies three search texts, then fires the medical-test command as a synthetic event, so the
	 * same dialog and column-12 write run as from the menu.
	 */
	public void applySearchAndOpenDialog(String searchtext, String searchtext2, String searchtext3) {
		try {
			filterField1.setText(searchtext);
			filterField2.setText(searchtext2);
			filterField3.setText(searchtext3);
			applyFilters();

			actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("Medical Test Date and Validity Period")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void openReportDialog() {
		try {
			new CategoryQuery(EventData.getInstance().getNumber(), "", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Base title, with optional bracketed text such as the athlete counts from updateGenderStats.
	 */
	private void updateTitle(String text) {
		if(text.trim().equals("")) {
			setTitle(Translator.translate("general.athlete")+" "+Translator.translate("main.menu.nominations"));
		} else {
			setTitle(Translator.translate("general.athlete")+" "+Translator.translate("main.menu.nominations")+" ["+text+"]");
		}
	}


	/**
	 * Counts distinct athlete numbers among the visible rows, and the first row of each athlete
	 * decides the sex: 'f' counts as female, any other value as male. An athlete entered in three
	 * categories counts once, so 10 rows for 4 athletes give 4. done() puts the result into the
	 * title.
	 */
	public void updateGenderStats() {
		new SwingWorker<Object,Object>() {
			protected String runTask() {
				setStatusMessage(Translator.translate("draw.loading.message"));
				totalAthletes = 0;
				maleAthletes = 0;
				femaleAthletes = 0;
				int tablerows = table.getRowCount();
				ArrayList<Integer> compnums = new ArrayList<Integer>();
				for(int i=0;i<tablerows;i++) {
					String sex = (String) tableModel.getValueAt(table.convertRowIndexToModel(i), 24);
					int compnum = (int) tableModel.getValueAt(table.convertRowIndexToModel(i), 4);
					if(!compnums.contains(compnum)) {
						totalAthletes++;
						if(sex.equals("f")) {
							femaleAthletes++;
						} else {
							maleAthletes++;
						}
						compnums.add(compnum);
					}
				}
				compnums.clear();
				return "";
			}

			@Override
			protected void done() {
				setStatusMessage("");
				updateTitle(Translator.translate("main.menu.names")+": "+totalAthletes+" ("+Translator.translate("general.male")+": "+maleAthletes+" / "+Translator.translate("general.female")+": "+femaleAthletes+")");
			}

			@Override
			protected Object doInBackground() throws Exception {
				return runTask();
			}
		}.execute();
	}


	/**
	 * Opens the detail frame for the lead selected row; the mouse event itself is not read.
	 */
	private void openEntryDetail(MouseEvent evt) {	
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
			String compnum = tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 4).toString();
			new CompetitorFrame(compnum);

		} catch (Exception e) {
			e.printStackTrace();
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	public void setStatusMessage(String text) {
		messageLabel.setText(text);
	}


	/**
	 * Runs on every selection change, including each programmatic addRowSelectionInterval, and
	 * refreshes the count label, the photo preview and the button states.
	 */
	@Override
	public void valueChanged(ListSelectionEvent event) {
		if(table.getSelectedRowCount()>0) {
			selectedRowIndex = table.getSelectedRow();
		}
		updateSelectedCountLabel();
		updatePhotoPreview();
		updateButtonStates();
	}


	/**
	 * Routes edits by column: 11 stores the status code, 12 the comment and 21 the medical-check
	 * flag, each in a new SwingWorker so the database write runs off the event thread. Only the
	 * event's first row is read, which fits single-cell setValueAt calls. Whole-table events carry
	 * column -1 and are ignored.
	 */
	private void initTableListener() {
		tableListener = new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent event) {
				int colnum = event.getColumn();
				int rownum = event.getFirstRow();
				if(colnum==11) {
					// For team rows column 8 holds the team id, which is passed on in place of a
					// category number.
					final int cat = (int) tableModel.getValueAt(rownum, 8);
					final int nnr = (int) tableModel.getValueAt(rownum, 4);
					final String catname = (String) tableModel.getValueAt(rownum, 9);
					String statussel = (String) tableModel.getValueAt(rownum, 11);
					final int status = getStatusCode(statussel);
					try {
						new SwingWorker<Object,Object>() {
							protected String runTask() {
								updateEntryStatus(cat, nnr, status, catname);
								return "";
							}

							@Override
							protected void done() {

							}

							@Override
							protected Object doInBackground() throws Exception {
								return runTask();
							}
						}.execute();
					}catch(Exception e1) {

					}
				}
				if(colnum==12) {
					final int cat = (int) tableModel.getValueAt(rownum, 8);
					final int nnr = (int) tableModel.getValueAt(rownum, 4);
					final String catname = (String) tableModel.getValueAt(rownum, 9);
					String comment2 = "";
					try {
						comment2 = (String) tableModel.getValueAt(rownum, 12);
					} catch(Exception e1) {

					}
					final String comment = comment2;
					// Comments longer than 100000 characters are not stored.
					if(!StringChecks.isLongerThan(comment, 100000)) {
						try {
							new SwingWorker<Object,Object>() {
								protected String runTask() {
									updateComment(cat, nnr, comment, catname);
									return "";
								}

								@Override
								protected void done() {

								}

								@Override
								protected Object doInBackground() throws Exception {
									return runTask();
								}
							}.execute();
						} catch(Exception e1) {

						}
					}
				}
				if(colnum==21) {
					final int cat = (int) tableModel.getValueAt(rownum, 8);
					final int nnr = (int) tableModel.getValueAt(rownum, 4);
					final String catname = (String) tableModel.getValueAt(rownum, 9);
					final boolean aktiv = (boolean) tableModel.getValueAt(rownum, 21);
					try {
						new SwingWorker<Object,Object>() {
							protected String runTask() {
								updateActiveFlag(cat, nnr, aktiv, catname);
								return "";
							}

							@Override
							protected void done() {

							}

							@Override
							protected Object doInBackground() throws Exception {
								return runTask();
							}
						}.execute();
					} catch(Exception e1) {

					}
				}
			}
		};
		onLoadStart();
	}

	/**
	 * Requires a positive category or team id and a positive athlete number; otherwise only an
	 * error dialog appears.
	 */
	private void updateComment(int cat, int nnr, String comment, String catname) {
		if(cat>0 && nnr>0) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			EntryCheckWriter.setEntryComment(cat, EventData.getInstance().getNumber(), nnr, comment, catname);
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		} else {
			new MessageDialog(Translator.translate("error.no.update"));
		}
	}



	/**
	 * True sets the medical check and false clears it, under the same id guard as updateComment.
	 */
	private void updateActiveFlag(int cat, int nnr, boolean aktiv, String catname) {
		if(cat>0 && nnr>0) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			if(aktiv) {
				EntryCheckDao.setCheckOkMedical(cat, EventData.getInstance().getNumber(), nnr, catname);
			} else {
				EntryCheckDao.clearCheckOkMedical(cat, EventData.getInstance().getNumber(), nnr, catname);
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		} else {
			new MessageDialog(Translator.translate("error.no.update"));
		}
	}


	/**
	 * Label to stored code: pending 0, approved 1, deleted 2, rejected 3, weighed 4, 'Medical
	 * Test' 5, 'Accreditation' 6. Any other label gives 0, the same code as pending.
	 */
	private int getStatusCode(String selmode) {
		int status = 0;
		if(selmode.equals(Translator.translate("entry.status.pending"))) {
			status = 0;
		}
		if(selmode.equals(Translator.translate("entry.status.approved"))) {
			status = 1;
		}
		if(selmode.equals(Translator.translate("entry.status.deleted"))) {
			status = 2;
		}
		if(selmode.equals(Translator.translate("entry.status.rejected"))) {
			status = 3;
		}
		if(selmode.equals(Translator.translate("entry.status.weighed"))) {
			status = 4;
		}
		if(selmode.equals("Medical Test")) {
			status = 5;
		}
		if(selmode.equals("Accreditation")) {
			status = 6;
		}
		return status;
	}


	/**
	 * Same id guard as updateComment before the status code is stored.
	 */
	private void updateEntryStatus(int cat, int nnr, int status, String catname) {
		if(cat>0 && nnr>0) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			EntryCheckWriter.setEntryCheckValue(cat, EventData.getInstance().getNumber(), nnr, status, catname);
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		} else {
			new MessageDialog(Translator.translate("error.no.update"));
		}
	}

	/**
	 * Counts visible rows per status label in a TreeMap, so the labels come out sorted. It renders
	 * one coloured HTML span per label with its first letter, its count and its share of visible
	 * rows; 30 approved rows out of 120 show the label's initial, ': 30 (25%)', in the approved
	 * colour. Labels without a colour rule get no background.
	 */
	public void updateStatusSummary() {
		new SwingWorker<Object,Object>() {
			protected String runTask() {
				TreeMap<String, Integer> statuscount = new TreeMap<String, Integer>();
				int tablerows = table.getRowCount();
				for(int i=0;i<tablerows;i++) {
					String appstr = (String)tableModel.getValueAt(table.convertRowIndexToModel(i), 11);
					if(!statuscount.containsKey(appstr)) {
						statuscount.put(appstr, 0);
					}
					statuscount.put(appstr, statuscount.get(appstr)+1);
				}

				String labeltext = "<html>";
				int count = 0;
				for (Map.Entry<String, Integer> entry: statuscount.entrySet())  {
					String key = entry.getKey();
					Integer value = entry.getValue();
					String background = "";
					String color = "";
					if(key.equals(Translator.translate("entry.status.approved"))) {
						background = " bgcolor=\"green\" ";
						color = "#ffffff";
					}
					if(key.equals(Translator.translate("entry.status.pending"))) {
						background = " bgcolor=\"yellow\" ";
						color = "#000000";
					}
					if(key.equals(Translator.translate("entry.status.deleted"))) {
						background = " bgcolor=\"red\" ";
						color = "#ffffff";
					}
					if(key.equals(Translator.translate("entry.status.rejected"))) {
						background = " bgcolor=\"orange\" ";
						color = "#ffffff";
					}
					if(key.equals(Translator.translate("entry.status.weighed"))) {
						background = " bgcolor=\"blue\" ";
						color = "#ffffff";
					}
					if(key.equals("Medical Test")) {
						background = " bgcolor=\"#ea0a8e\" ";
						color = "#ffffff";
					}
					if(key.equals("Accreditation")) {
						background = " bgcolor=\"gray\" ";
						color = "#ffffff";
					}
					try {
						int percentage = (int) ((float)value.intValue()*100/(float)table.getRowCount());
						if(percentage<0) {
							percentage = 0;
						}
						if(count>0) {
							labeltext += "&nbsp;";
						}
						labeltext += "<span "+background+" style=\"color:"+color+";\" nowrap>";
						labeltext += key.substring(0, 1).toUpperCase()+": "+value+" ("+percentage+"%)";
						labeltext += "</span>";
					} catch(Exception e) {

					}
					count++;
				}
				statuscount.clear();
				labeltext += "</html>";
				summaryLabel.setText(labeltext);
				summaryLabel.repaint();
				return "";
			}

			@Override
			protected void done() {
				repaintSummary();
			}

			@Override
			protected Object doInBackground() throws Exception {
				return runTask();
			}
		}.execute();
	}

	private void repaintSummary() {
		summaryLabel.repaint();
	}

	/**
	 * n counts the selected rows in the view.
	 */
	private void updateSelectedCountLabel() {
		selectedCountLabel.setText(Translator.translate("general.entries.selected.count")+": "+table.getSelectedRowCount());
		selectedCountLabel.repaint();
	}


	/**
	 * Buttons that act on a selection are enabled exactly when at least one row is selected.
	 */
	public void updateButtonStates() {
		if(table.getSelectedRowCount()>0) {
			deleteButton.setEnabled(true);
			drawButton.setEnabled(true);
			accreditationButton.setEnabled(true);
			backNumberButton.setEnabled(true);
			certificateButton.setEnabled(true);
			statusButton.setEnabled(true);
			labelButton.setEnabled(true);
			accessAreasButton.setEnabled(true);
			cancelCompetitorButton.setEnabled(true);
			crossBlockButton.setEnabled(true);
		} else {
			deleteButton.setEnabled(false);
			drawButton.setEnabled(false);
			accreditationButton.setEnabled(false);
			backNumberButton.setEnabled(false);
			certificateButton.setEnabled(false);
			statusButton.setEnabled(false);
			labelButton.setEnabled(false);
			accessAreasButton.setEnabled(false);
			cancelCompetitorButton.setEnabled(false);
			crossBlockButton.setEnabled(false);
		}
	}


	/**
	 * Clears the selection first, then selects each visible row whose birth date fails the
	 * eligibility check of its category, so afterwards only failing rows are selected.
	 */
	public void checkDateOfBirth() {
		table.clearSelection();

		HashMap<String, CategoryInfo> cats = new HashMap<String, CategoryInfo>();
		HashMap<String, CompetitionSettings> catsevent = new HashMap<String, CompetitionSettings>();
		for(int idx=0;idx<table.getRowCount();idx++) {
			String catname = (String) tableModel.getValueAt(table.convertRowIndexToModel(idx), 9);
			String geburt = (String) tableModel.getValueAt(table.convertRowIndexToModel(idx), 7);
			String compname = (String) tableModel.getValueAt(table.convertRowIndexToModel(idx), 6)+" "
					+ (String) tableModel.getValueAt(table.convertRowIndexToModel(idx), 5);
			if(!cats.containsKey(catname)) {
				CategoryInfo category = CategoryDao3.findByName(catname);
				CompetitionSettings catev = CategoryDao2.loadCategory(category.getCategoryNumber());
				cats.put(catname, category);
				catsevent.put(catname, catev);	
			}
			// Category data is loaded once per category name and cached. If the check fails and
			// the event uses both cutoff dates, the cutoff is cleared and the check runs again.
			// It is cleared on a freshly loaded copy, so the cached settings keep the cutoff for
			// later rows of the same category.
			if(!BirthDateValidator.checkEligibility(cats.get(catname), catsevent.get(catname), compname, false, geburt)) {					
				if(EventData.getInstance().getUseBothCutoffDates()>0){
					CompetitionSettings nocutoff = CategoryDao2.loadCategory(cats.get(catname).getCategoryNumber());
					nocutoff.setCutoffDate("");
					if(!BirthDateValidator.checkEligibility(cats.get(catname), nocutoff, compname, false, geburt)) {					
						table.addRowSelectionInterval(idx, idx);
					}
				} else {
					table.addRowSelectionInterval(idx, idx);
				}
			}
		}
	}


	/**
	 * Builds a key from the cleaned first and last name in lower case. The first row with a key is
	 * remembered, and each later row with the same key selects both itself and that first row, so
	 * three rows of one athlete end up all selected.
	 */
	public void selectDoubleStarts() {		
		ArrayList<String> competitors = new ArrayList<String>();
		ArrayList<Integer> competitorsindex = new ArrayList<Integer>();

		table.clearSelection();

		for(int i=0;i<table.getRowCount();i++) {
			String firstname = tableModel.getValueAt(table.convertRowIndexToModel(i), 5).toString();				
			String lastname = tableModel.getValueAt(table.convertRowIndexToModel(i), 6).toString();

			String namenice = (NameCleaner.cleanUpperCase(firstname)+" "+NameCleaner.cleanUpperCase(lastname)).toLowerCase();

			if(!competitors.contains(namenice)) {
				competitors.add(namenice);
				competitorsindex.add(i);
			} else {
				table.addRowSelectionInterval((int)competitorsindex.get(competitors.indexOf(namenice)), (int)competitorsindex.get(competitors.indexOf(namenice)));
				table.addRowSelectionInterval(i, i);
			}
		}

		competitors.clear();
		competitorsindex.clear();
	}


	/**
	 * Selects athletes, matched by cleaned name, who have rows both in a category of catlist1 and
	 * in one of catlist2. The first row seen puts the name into competitors or competitors2 and
	 * starts its index list in comindex. Later rows add their index, and once a row from the other
	 * list arrives, all collected rows are selected. Rows whose name was first seen in neither
	 * list are ignored.
	 */
	public void selectBothCategories(List<String> catlist1, List<String> catlist2) {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
			ArrayList<String> competitors = new ArrayList<String>();
			ArrayList<String> competitors2 = new ArrayList<String>();

			HashMap<String, ArrayList<Integer>> comindex = new HashMap<String, ArrayList<Integer>>();

			table.clearSelection();

			for(int i=0;i<table.getRowCount();i++) {
				String firstname = tableModel.getValueAt(table.convertRowIndexToModel(i), 5).toString();				
				String lastname = tableModel.getValueAt(table.convertRowIndexToModel(i), 6).toString();
				String catname = tableModel.getValueAt(table.convertRowIndexToModel(i), 9).toString();

				String namenice = (NameCleaner.cleanUpperCase(firstname)+" "+NameCleaner.cleanUpperCase(lastname)).toLowerCase();

				if(competitors.contains(namenice) || competitors2.contains(namenice)) {
					if(catlist1.contains(catname)) {
						if(competitors.contains(namenice)) {
							comindex.get(namenice).add(i);
						}
						if(competitors2.contains(namenice)) {
							comindex.get(namenice).add(i);
							for(int a=0;a<comindex.get(namenice).size();a++) {
								table.addRowSelectionInterval(comindex.get(namenice).get(a), comindex.get(namenice).get(a));
							}
						}
					}
					if(catlist2.contains(catname)) {
						if(competitors2.contains(namenice)) {
							comindex.get(namenice).add(i);
						}
						if(competitors.contains(namenice)) {
							comindex.get(namenice).add(i);
							for(int a=0;a<comindex.get(namenice).size();a++) {
								table.addRowSelectionInterval(comindex.get(namenice).get(a), comindex.get(namenice).get(a));
							}
						}
					}
				} else {
					if(catlist1.contains(catname)) {
						competitors.add(namenice);
						ArrayList<Integer> ind = new ArrayList<Integer>();
						ind.add(i);
						comindex.put(namenice,ind);
					}
					if(catlist2.contains(catname)) {
						competitors2.add(namenice);
						ArrayList<Integer> ind = new ArrayList<Integer>();
						ind.add(i);
						comindex.put(namenice,ind);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}


	public void refreshFilters() {
		applyFilters();
	}


	public void selectAlternateRows(boolean even) {
		int tablerows = table.getRowCount();
		for(int i=0;i<tablerows;i++) {
			if(!even) {
				if(i%2==0) {
					table.addRowSelectionInterval(i, i);
				}
			}
			if(even) {
				if(i%2==1) {
					table.addRowSelectionInterval(i, i);
				}
			}
		}
	}


	/**
	 * Selects the first visible approved row of each nation, so the selected count equals the
	 * number of nations with at least one approved entry.
	 */
	public void selectApprovedCountries() {
		table.clearSelection();
		ArrayList<String> countries = new ArrayList<String>();
		for(int i=0;i<table.getRowCount();i++) {
			String country = tableModel.getValueAt(table.convertRowIndexToModel(i), 1).toString();
			if(!countries.contains(country)) {
				String appstr = (String)tableModel.getValueAt(table.convertRowIndexToModel(i), 11);
				if(appstr.equals(Translator.translate("entry.status.approved"))) {
					countries.add(country);
					table.addRowSelectionInterval(i, i);
				}
			}
		}
		countries.clear();
	}


	/**
	 * Selects the first visible approved row of each club in column 2, so the selected count
	 * equals the number of clubs with an approved entry.
	 */
	public void selectApprovedClubs() {
		table.clearSelection();
		ArrayList<String> clubs = new ArrayList<String>();
		for(int i=0;i<table.getRowCount();i++) {
			String club = tableModel.getValueAt(table.convertRowIndexToModel(i), 2).toString();;
			if(!clubs.contains(club)) {
				String appstr = (String)tableModel.getValueAt(table.convertRowIndexToModel(i), 11);
				if(appstr.equals(Translator.translate("entry.status.approved"))) {
					clubs.add(club);
					table.addRowSelectionInterval(i, i);
				}
			}
		}
		clubs.clear();
	}


	/**
	 * Selects each row whose first name, last name or club fails FieldValidator, then scrolls to
	 * the lead selection.
	 */
	public void selectInvalidNames() {
		table.clearSelection();
		ArrayList<String> clubs = new ArrayList<String>();
		for(int i=0;i<table.getRowCount();i++) {
			String club = tableModel.getValueAt(table.convertRowIndexToModel(i), 2).toString();;
			if(!clubs.contains(club)) {
				String firstname = tableModel.getValueAt(table.convertRowIndexToModel(i), 5).toString();
				String lastname = tableModel.getValueAt(table.convertRowIndexToModel(i), 6).toString();
				String clubname = tableModel.getValueAt(table.convertRowIndexToModel(i), 2).toString();

				if(!FieldValidator.isValid(firstname) || !FieldValidator.isValid(lastname) || !FieldValidator.isValid(clubname)) {
					table.addRowSelectionInterval(i, i);
				}
			}
		}
		if(table.getSelectedRowCount()>0) {
			table.scrollRowToVisible(table.getSelectedRow());	
		}
		clubs.clear();
	}


	/**
	 * Handles each selected team once, keyed by team id. If the team name differs from the nation,
	 * the new name is 'NATION(members)', with the members taken from inside the parentheses of the
	 * full team name, so 'LIONS (ALPHA/BETA)' becomes 'NATION(ALPHA/BETA)'. A rename is skipped
	 * when the text contains a forbidden word or the club already has that team. The final message
	 * lists each rename made.
	 */
	public void renameTeamsToCountries() {
		if(table.getSelectedRowCount()>0) {
			int[] selrows = table.getSelectedRows();

			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			String dorename = "";

			ArrayList<Integer> teamids = new ArrayList<Integer>();

			for(int idx=0;idx<selrows.length;idx++) {
				int teamid = (int) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 8);
				String catname = (String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 9);
				String teamname = (String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 10);
				if(teamname!=null && !teamname.equals("")) {
					if(!teamids.contains(teamid)) {
						CategoryInfo cat = CategoryDao3.findByName(catname);

						String country = (String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 1);
						if(!teamname.toUpperCase().equals(country.toUpperCase())) {
							String teamnamecomplete = TeamQueries.getTeamName(teamid, EventData.getInstance().getNumber(), cat.getCategoryNumber());
							String teammembers = teamnamecomplete.substring(teamnamecomplete.indexOf("(")+1, teamnamecomplete.indexOf(")"));
							Club club = ClubQueries.findClubByNumber(TeamQueries.findClubIdByTeamId(teamid, EventData.getInstance().getNumber(), cat.getCategoryNumber()));

							if(!InputValidator.containsForbiddenWord(country+" "+teammembers+" ", AppConstants.getForbiddenWords()) && !TeamQueries.hasTeam(cat, country+"("+teammembers+")", ""+club.getClubId())) {
								dorename+=teamnamecomplete+" -> "+country+"("+teammembers+")\n";
								TeamQueries.renameTeam(teammembers, ""+EventData.getInstance().getNumber(), ""+cat.getCategoryNumber(), country, teamnamecomplete, ""+club.getClubId());						
							}
						}
						teamids.add(teamid);
					}
				}
			}
			teamids.clear();
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			new MessageDialog("Renamed Teams:\n\n"+dorename);
		}
	}


	/**
	 * Same flow, with the club name reduced by Club.extractClubName and compared against the
	 * club's full trimmed name.
	 */
	public void renameTeamsToClubs() {
		if(table.getSelectedRowCount()>0) {
			int[] selrows = table.getSelectedRows();

			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			String dorename = "";

			ArrayList<Integer> teamids = new ArrayList<Integer>();

			for(int idx=0;idx<selrows.length;idx++) {
				int teamid = (int) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 8);
				String catname = (String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 9);
				String teamname = (String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 10);
				if(teamname!=null && !teamname.equals("")) {
					if(!teamids.contains(teamid)) {
						CategoryInfo cat = CategoryDao3.findByName(catname);
						Club club = ClubQueries.findClubByNumber(TeamQueries.findClubIdByTeamId(teamid, EventData.getInstance().getNumber(), cat.getCategoryNumber()));
						if(!teamname.toUpperCase().equals(club.getName().trim().toUpperCase())) {
							String teamnamecomplete = TeamQueries.getTeamName(teamid, EventData.getInstance().getNumber(), cat.getCategoryNumber());
							String teammembers = teamnamecomplete.substring(teamnamecomplete.indexOf("(")+1, teamnamecomplete.indexOf(")"));

							if(!InputValidator.containsForbiddenWord(Club.extractClubName(club.getName().trim())+" "+teammembers+" ", AppConstants.getForbiddenWords()) && !TeamQueries.hasTeam(cat, Club.extractClubName(club.getName().trim())+"("+teammembers+")", ""+club.getClubId())) {
								dorename+=teamnamecomplete+" -> "+Club.extractClubName(club.getName().trim())+"("+teammembers+")\n";
								TeamQueries.renameTeam(teammembers, ""+EventData.getInstance().getNumber(), ""+cat.getCategoryNumber(), Club.extractClubName(club.getName().trim()), teamnamecomplete, ""+club.getClubId());
							}
						}
						teamids.add(teamid);
					}
				}
			}
			teamids.clear();
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			new MessageDialog("Renamed Teams:\n\n"+dorename);
		}
	}


	/**
	 * Same flow, with the players' last names in upper case joined by '/', such as 'ALPHA/BETA';
	 * teams without player names keep their name.
	 */
	public void renameTeamsToLastnames() {
		if(table.getSelectedRowCount()>0) {
			int[] selrows = table.getSelectedRows();

			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			String dorename = "";

			ArrayList<Integer> teamids = new ArrayList<Integer>();

			for(int idx=0;idx<selrows.length;idx++) {
				int teamid = (int) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 8);
				String catname = (String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 9);
				String teamname = (String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[idx]), 10);
				if(teamname!=null && !teamname.equals("")) {
					if(!teamids.contains(teamid)) {
						CategoryInfo cat = CategoryDao3.findByName(catname);
						ArrayList<String> lastnames = TeamQueries.getTeamPlayerNames(teamid);
						String teamnamenew = "";
						for(int j=0;j<lastnames.size();j++) {
							if(j>0) {
								teamnamenew+="/";
							}
							teamnamenew+=lastnames.get(j).toUpperCase();
						}
						if(!teamname.toUpperCase().equals(teamnamenew) && lastnames.size()>0) {
							String teamnamecomplete = TeamQueries.getTeamName(teamid, EventData.getInstance().getNumber(), cat.getCategoryNumber());
							String teammembers = teamnamecomplete.substring(teamnamecomplete.indexOf("(")+1, teamnamecomplete.indexOf(")"));
							Club club = ClubQueries.findClubByNumber(TeamQueries.findClubIdByTeamId(teamid, EventData.getInstance().getNumber(), cat.getCategoryNumber()));
							if(!InputValidator.containsForbiddenWord(teamnamenew+" "+teammembers+" ", AppConstants.getForbiddenWords()) && !TeamQueries.hasTeam(cat, teamnamenew+"("+teammembers+")", ""+club.getClubId())) {
								dorename+=teamnamecomplete+" -> "+teamnamenew+"("+teammembers+")\n";
								TeamQueries.renameTeam(teammembers, ""+EventData.getInstance().getNumber(), ""+cat.getCategoryNumber(), teamnamenew, teamnamecomplete, ""+club.getClubId());
							}
						}
						teamids.add(teamid);
					}
				}
			}
			teamids.clear();
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			new MessageDialog("Renamed Teams:\n\n"+dorename);
		}
	}


	public void selectAllTableRows() {
		table.selectAll();
	}


	public boolean isSelectAll() {
		return selectAllRows;
	}


	/**
	 * With true, applyFilters reselects all visible rows after each refilter.
	 */
	public void setSelectAll(boolean selectall) {
		selectAllRows = selectall;
	}

	
	/**
	 * Installed on column 10 in the CSENCINOFILIA mode; shows the value passed through
	 * Participant3.extractBinomioKey and keeps the plain text when that call throws.
	 */
	public class TextCellRenderer extends JLabel implements TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public TextCellRenderer() {
			super();
			// This is needed to make the JLabel opaque for correct row
			// highlighting
			setOpaque(true);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
			try {
				if (value != null) {
					setText(value.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(border);

			setFont(table.getFont());

			setForeground(table.getForeground());
			setBackground(table.getBackground());

			if (isSelected) {
				setBackground(table.getSelectionBackground());
				setForeground(table.getSelectionForeground());
			}

			try {
				if (value != null) {
					setText(Participant3.extractBinomioKey(value.toString()));
				}
			} catch(Exception ex) {

			}

			return this;
		}

		/**
		 * These empty overrides skip revalidation and property events for each painted cell, the
		 * same shortcut DefaultTableCellRenderer takes for speed.
		 */
		@Override
		public void validate() {
		}

		@Override
		public void revalidate() {
		}

		@Override
		protected void firePropertyChange(String propertyName, Object oldValue,
				Object newValue) {
		}

		@Override
		public void firePropertyChange(String propertyName, boolean oldValue,
				boolean newValue) {
		}
	}

	
	/**
	 * Draws column 27: '1' as CROSS on yellow, '2' as BLOCK on red, and any other value or null as
	 * empty text in normal or selection colours.
	 */
	public class CrossBlockRenderer extends JLabel implements TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public CrossBlockRenderer() {
			super();
			// This is needed to make the JLabel opaque for correct row
			// highlighting
			setOpaque(true);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
			try {
				if (value != null) {
					setText(value.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(border);

			setFont(table.getFont());

			setForeground(table.getForeground());
			setBackground(table.getBackground());

			if (isSelected) {
				setBackground(table.getSelectionBackground());
				setForeground(table.getSelectionForeground());
			}

			try {
				if (value != null) {
					String val = "";
					if(value.toString().trim().equals("1")) {
						setBackground(Color.YELLOW);
						setForeground(Color.BLACK);
						val="CROSS";
					} else 
						
					if(value.toString().trim().equals("2")) {
						setBackground(Color.RED);
						setForeground(Color.WHITE);
						val="BLOCK";
					} else {
						val="";
						setForeground(table.getForeground());
						setBackground(table.getBackground());	
						if (isSelected) {
							setBackground(table.getSelectionBackground());
							setForeground(table.getSelectionForeground());
						}
					}
					setText(val);
				} else {
					setText("");
					setForeground(table.getForeground());
					setBackground(table.getBackground());	
					if (isSelected) {
						setBackground(table.getSelectionBackground());
						setForeground(table.getSelectionForeground());
					}
				}
			} catch(Exception e1) {

			}

			return this;
		}

		@Override
		public void validate() {
		}

		@Override
		public void revalidate() {
		}

		@Override
		protected void firePropertyChange(String propertyName, Object oldValue,
				Object newValue) {
		}

		@Override
		public void firePropertyChange(String propertyName, boolean oldValue,
				boolean newValue) {
		}
	}
}
