/*
 * Swing panel for assigning referees to the matches of one category and saving those assignments
 * to the database. A caller sets the category, draw type, pool, table type and repechage id, then
 * reloadDraw builds a match map through ReportGenerator, and displayDraws splits it into an
 * undrawn list and a drawn list by comparing it with the draws stored for the category. Picking a
 * match fills the draw table with its stored referees. The operator adds referees from the referee
 * table by double-click or by Generate and orders them, and Save writes one RefereeMatch per row
 * and moves the item to the other list. Shared fields such as selectedMatchItem, matchNumber,
 * currentMatchId, activeListType and unsavedChanges carry the selection between these steps, and
 * confirmSwitch saves or drops pending edits before another match is shown. A draw can also be
 * pushed to the referee monitor started through MainFrame, either automatically via syncMonitor or
 * from the drawn list's popup menu.
 */
package org.belrerio.set.monitor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXImageView;
import org.jdesktop.swingx.JXList;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.matchdata.MatchReferees;
import org.belrerio.set.matchdata.RefereeMatch;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.RefereeDao;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.db.category.RegionQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.extension.records.RecordImageCollector;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.matchlist.ReportGenerator;
import org.belrerio.set.referee.RefereeDrawHelper;
import org.belrerio.set.referee.filter.RefereeFilter;
import org.belrerio.set.licence.editor.LicenseEditor;
import org.belrerio.set.licence.renderer.LicenseCellRenderer;
import org.belrerio.set.server.display.scoreboard.message.KeyValueResponse;
import org.belrerio.set.ui3.UiHelper;
import org.belrerio.set.dock.MainWindow;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.utils.image.ImageUtils3;

/**
 * Buttons, lists and tables each get their own anonymous listeners; the class-level ActionListener
 * and ItemListener methods at the end of the class have empty bodies.
 */
public class RefereeDrawPanel extends JPanel implements ActionListener, ItemListener {

	private static final long	serialVersionUID			= 6863715718493557668L;

	private MainWindow mainWindow;

	/**
	 * The referee table has 17 columns and the draw table 16. Both share indexes 0 to 12 and 14 to
	 * 15 (0 id, 9 international licence, 11 the column read for the broadcast, 12 region). Index
	 * 13 holds the Active flag in the referee table and the position in the draw table.
	 */
	private Vector<Object>		columnNames, historyColumnNames;
	private Vector<Vector<Object>>	refereeRows;

	private DefaultTableModel		refereeTableModel;
	private JXTable			refereeTable;
	private JXTable			drawTable;
	private JSplitPane			mainSplit, rightSplit, listSplit;
	private JPanel			contentPanel, leftPanel, drawPanel = new JPanel(), drawButtonPanel = new JPanel(),
		spacerPanel = new JPanel(), refSelectionPanel = new JPanel();
	private JXList			matchList, drawnList;

	private JButton		generateButton = new JButton(), saveButton = new JButton(), clearButton = new JButton();
	private JScrollPane			refereeTableScroll;
	private JXTaskPaneContainer			taskPaneContainer;
	private JXTaskPane licenseTaskPane;

	/**
	 * Match area read from the monitor name setting; loadReferees refreshes it before each query
	 * so counts and referee selection follow the configured area.
	 */
	private int					deploymentNr;
	private String				deploymentText;

	private JComboBox<String> categoryCombo;
	private JScrollPane						unusedScroll, matchListScroll, drawnListScroll, drawTableScroll;
	private Vector<Vector<Object>>					historyRows;
	private DefaultTableModel						historyTableModel;
	private ArrayList<Integer>						pendingRefIds = new ArrayList<>();
	/**
	 * Match number to the string fields of that match, set by displayDraws. Fields 0 and 1 are the
	 * two athlete names, and fields 3 and 5 are parsed as integers when a match id is encoded.
	 */
	private HashMap<Integer, ArrayList<String>> matchDrawData;
	/**
	 * Keyed by the database row id returned when a RefereeMatch is inserted.
	 */
	private HashMap<Integer, RefereeMatch>		assignedRefMatches = new HashMap<>();
	/**
	 * Stored draws of the category keyed by match id. displayDraws removes every entry that
	 * belongs to a listed match, so afterwards it holds only the leftover draws that the
	 * underscore entries refer to.
	 */
	private HashMap<String, MatchReferees> drawsByMatchId = new HashMap<>();
	private CategoryInfo						currentCategory	= null;
	/**
	 * Number parsed from the selected list entry; 0 means no match has been chosen yet, which
	 * assignReferee and loadDrawData reject.
	 */
	private int									matchNumber		= 0;
	/**
	 * Match last sent to the monitor; syncMonitor compares against it to skip resending the same
	 * match.
	 */
	private int									monitorMatchNumber = 0;
	/**
	 * Values 1 to 5 choose the report builder in reloadDraw, the match id encoding and the image
	 * lookup in loadUrl; other values produce no matches and an empty match id.
	 */
	private int									drawType = 0;
	private int poolNr = 0;
	private int tableType = -1;
	/**
	 * 0 before any selection, 1 when the undrawn list was used last, 2 when the drawn list was
	 * used last; save, clear and remove branch on it.
	 */
	private int activeListType = 0;
	private long repechageId = 0;
	private String currentMatchId = "";
	/**
	 * Text of the selected list entry, either "N:  A vs. B" or "_N:  ..." for a leftover draw
	 * whose match is not in the current map.
	 */
	private String selectedMatchItem;
	private String currentUrl = "";

	/**
	 * Mirrors the enabled state of the save button through setUnsavedChanges.
	 */
	private boolean unsavedChanges = false;
	/**
	 * Set after every save, delete or reorder so the next syncMonitor resends even when the match
	 * number is unchanged.
	 */
	private boolean monitorDataChanged = false;
	private boolean monitorRunning = false;
	private boolean multiSelect = false;

	private JPanel							generatePanel, auxPanel, southPanel;

	private JPanel				matchListPanel = new JPanel(), drawnListPanel = new JPanel(), matchListButtons = new JPanel(),
			drawnListButtons = new JPanel();

	private JRadioButton					radioFirst, radioSecond, radioThird, radioFourth;
	private ButtonGroup spareGroup, spareGroup2;
	private Dimension						screenSize;

	private Timer						refreshTimer;
	private int									refreshInterval	= 60000;

	private JPanel spareFirstPanel, spareSecondPanel, licensePanel;

	private ArrayList<String> licenseNames = new ArrayList<>();
	/**
	 * Requested number of referees per licence name: -1 for "*", 0 when the licence is unticked,
	 * otherwise the chosen count. It is handed to RefereeDrawHelper when a draw is generated.
	 */
	private HashMap<String, Integer> licenseCounts = new HashMap<>();
	/**
	 * Referee id to nation; the second map holds a further nation, and when its description
	 * differs both are shown as "A / B".
	 */
	private HashMap<Integer, Country> refereeDetails;
	private HashMap<Integer, Country> refereeDetailsAlt;

	private JButton moveDownButton, moveUpButton, refreshButton;

	/**
	 * Both lists are parallel to licenseNames: index i of each belongs to the same licence.
	 */
	private ArrayList<JComboBox> licenseCombos = new ArrayList<>();
	private ArrayList<JCheckBox> licenseChecks = new ArrayList<>();

	/**
	 * Upper limit compared with sumLicenseLevels; exceeding it only shows a warning, the value is
	 * still stored.
	 */
	private int						maxRefsPerDraw;
	private JScrollPane						taskPaneScroll;

	private JXTaskPane spareTaskPane, spareTaskPane2;
	/**
	 * Lets anonymous listeners pass this panel to the LicenseEditor constructor.
	 */
	private RefereeDrawPanel selfRef;
	private LicenseEditor licenseDialog;
	private ActionListener licenseListener;
	private JLabel						loadingLabel;
	private boolean						monitorAutoMode		= true;
	private RefereeMonitorPanel			monitorView;
	private DrawViewPanel				refereeDrawView;
	protected ArrayList<String>			multiSelectedItems	= new ArrayList<>();

	/**
	 * Ids of referees whose Active box was unticked; loadReferees reads them back into column 13,
	 * so exclusions survive a reload of the table.
	 */
	private ArrayList<Integer>			excludedRefIds 		= new ArrayList<>();

	private JPopupMenu					popupMenu;

	private JRadioButton equalRadio, greaterEqualRadio, lessEqualRadio;
	private ButtonGroup modeGroup;

	/**
	 * Order matters: licence names must exist before the licence rows are built, the nation maps
	 * before rows are read, and both tables before layout; loadReferees runs last because it fills
	 * the referee table and then resizes the licence combos.
	 */
	public RefereeDrawPanel(MainWindow parentWindow) {
		 this.mainWindow = parentWindow;
		 this.selfRef = this;
		 this.setLayout(new BorderLayout());
		 this.setBackground(Color.lightGray);
		 // A non-numeric setting makes parseInt throw here and the panel is not constructed.
		 this.setMaxRefsPerDraw(Integer.parseInt(AppSettings.getNumberOfRefereesPerDraw().trim()));
		 this.loadLicenseNames();
		 this.refereeDetails = RefereeDao2.mapRefereeNations(EventData.getInstance().getNumber());
		 this.refereeDetailsAlt = RefereeDao2.mapRefereeNationNrs(EventData.getInstance().getNumber());
		 this.createLists();
		 this.initColumnNames();
		 this.initHistoryColumnNames();
		 this.createRefereeTable();
		 this.createDrawTable();
		 this.layoutComponents();
		 this.loadReferees();

		 MainFrame.getInstance().startRefereeDrawChecker();

		 this.setupRefresh();
		 this.setUnsavedChanges(false);
		 ResourceManager2.getInstance().closeAll();
	}

	private void createLists() {
			// Both lists use the full entry text as tooltip so long athlete names stay readable
			// when the column is narrow.
			this.matchList = new JXList() {
				private static final long	serialVersionUID	= -2098629970113991792L;

				@Override
				public String getToolTipText(MouseEvent ev) {
					String tip = null;

					// locationToIndex gives -1 for an empty list, so no tooltip is shown then.
					int row = locationToIndex(ev.getPoint());
					if (row > -1) {
						Object value = this.getElementAt(row);
						tip = value == null ? null : value.toString();
					}

					return tip;
				}

			};
			matchList.setRolloverEnabled(true);
			matchList.addHighlighter(
					new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));

			this.drawnList = new JXList() {
				private static final long	serialVersionUID	= 4855574872053464408L;

				@Override
				public String getToolTipText(MouseEvent ev) {
					String tip = null;

					int row = locationToIndex(ev.getPoint());
					if (row > -1) {
						Object value = this.getElementAt(row);
						tip = value == null ? null : value.toString();
					}

					return tip;
				}

			};
			// Only the drawn list gets the licence renderer; the undrawn list keeps the default
			// rendering.
			ListCellRenderer renderer = new LicenseCellRenderer();
			drawnList.setCellRenderer(renderer);

			drawnList.setRolloverEnabled(true);
			drawnList.addHighlighter(
					new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
	}

	private void loadLicenseNames() {
		// The order of licenseNames fixes the index of each licence check box and combo built
		// later.
		this.licenseNames.clear();
		ArrayList<String> liclist = LicenseEditor.readLicenseList();
		for (int i = 0; i < liclist.size(); i++) {
			this.licenseNames.add(liclist.get(i));
		}
	}

	private void layoutComponents() {

		// Split panes must exist first because the list panels, draw panel and selection panel are
		// placed into them below; addListeners also creates the move and refresh buttons that are
		// added further down.
		this.buildSplitPanes();
		this.addListeners();

		this.matchListScroll = new JScrollPane(matchList);
		matchListScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		matchListScroll.setBorder(BorderFactory.createTitledBorder(Translator.translate("refereemode.draw.matchlists.nodraw")));

		this.drawnListScroll = new JScrollPane(drawnList);
		drawnListScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		drawnListScroll.setBorder(BorderFactory.createTitledBorder(Translator.translate("refereemode.draw.matchlists.drawdone")));

		// Needs matchListScroll and drawnListScroll, which are created just above.
		this.layoutListPanels();
		this.generatePanel = new JPanel();
		leftPanel.add(generatePanel);
		generatePanel.setLayout(new BoxLayout(generatePanel, BoxLayout.Y_AXIS));
		generatePanel.add(generateButton);

		rightSplit.setRightComponent(drawPanel);
		drawPanel.setLayout(new BoxLayout(drawPanel, BoxLayout.Y_AXIS));
		drawPanel.setBorder(BorderFactory
				.createTitledBorder(Translator.translate("refereemode.draw.drawingformatch")));
		this.drawTableScroll = new JScrollPane(drawTable);
		drawPanel.add(this.drawTableScroll);
		// The button strip keeps a fixed height of 50 pixels inside the vertical BoxLayout so the
		// draw table takes the remaining space.
		drawButtonPanel.setMinimumSize(new Dimension(10, 50));
		drawButtonPanel.setMaximumSize(new Dimension(Short.MAX_VALUE, 50));
		drawPanel.add(drawButtonPanel);
		drawButtonPanel.add(moveUpButton);
		drawButtonPanel.add(moveDownButton);
		drawButtonPanel.add(saveButton);
		drawButtonPanel.add(clearButton);

		this.initLicenseSection();

		this.refereeTableScroll = new JScrollPane(refereeTable);
		JPanel jp = new JPanel();
		jp.setLayout(new BoxLayout(jp, BoxLayout.Y_AXIS));
		jp.add(refereeTableScroll);
		this.refSelectionPanel.add(jp, BorderLayout.CENTER);
		this.southPanel = new JPanel();
		southPanel.add(refreshButton);
		loadingLabel = new JLabel();
		southPanel.add(loadingLabel);
		this.add(southPanel, BorderLayout.SOUTH);

	}

	public void onLoad() {
	}

	/**
	 * The licence pane is built in every case but only attached when the licence filter setting is
	 * on; showTaskPane and hideTaskPane toggle it later.
	 */
	private void initLicenseSection() {
		licenseTaskPane = new JXTaskPane();
		licenseTaskPane.setMaximumSize(new Dimension(350, 0));
		licenseTaskPane.setTitle(Translator.translate("refereemode.draw.license.selection"));
		licenseTaskPane.setSpecial(false);
		licenseTaskPane.setCollapsed(false);
		this.buildTaskPane();
		licenseTaskPane.add(licensePanel);
		taskPaneContainer = new JXTaskPaneContainer();
		taskPaneContainer.add(licenseTaskPane);
		refSelectionPanel.setPreferredSize(new Dimension(300, 10));
		refSelectionPanel.setLayout(new BorderLayout());
		refSelectionPanel.setBorder(BorderFactory
				.createTitledBorder(Translator.translate("refereemode.draw.assignedreferees")));
		this.taskPaneScroll = new JScrollPane(taskPaneContainer);
		mainSplit.setLeftComponent(refSelectionPanel);
		if (this.isLicenseFilterActive()) {
			refSelectionPanel.add(taskPaneScroll, BorderLayout.NORTH);
		}
	}

	private void buildSplitPanes() {
		this.screenSize = ScreenUtils.getScreenSize2();
		// Centres a 1000 by 700 area on the screen; with a 1920 by 1080 screen that gives x 460
		// and y 190.
		this.setBounds(((screenSize.width - 1000) / 2), ((screenSize.height - 700) / 2), 1000, 700);

		this.contentPanel = new JPanel();
		contentPanel.setLayout(new GridLayout(1, 1));
		this.add(contentPanel);

		this.mainSplit = new JSplitPane();
		mainSplit.setOneTouchExpandable(true);
		contentPanel.add(mainSplit);

		this.rightSplit = new JSplitPane();
		rightSplit.setResizeWeight(0.5D);
		rightSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);
		mainSplit.setRightComponent(rightSplit);

		this.leftPanel = new JPanel();
		leftPanel.setPreferredSize(new Dimension(247, 10));
		leftPanel.setMinimumSize(new Dimension(247, 10));
		rightSplit.setLeftComponent(leftPanel);
		leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));
		this.listSplit = new JSplitPane();
		listSplit.setAlignmentX(0.5f);
		listSplit.setResizeWeight(0.5D);
		leftPanel.add(listSplit);
	}

	private void addListeners() {

		// Released rather than pressed, so the selection model already holds the new item when it
		// is compared with selectedMatchItem.
		this.matchList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent ev) {
				boolean switchOccured = true;
				if (RefereeDrawPanel.this.matchList.getSelectedValue() != null
						&& RefereeDrawPanel.this.matchList.getSelectedValue()
							.equals(RefereeDrawPanel.this.selectedMatchItem)) {
					switchOccured = false;
				}
				// confirmSwitch runs before onMatchListSelected replaces selectedMatchItem and
				// currentMatchId, so pending edits are saved to the previous match, not the new
				// one.
				if (switchOccured) {
					RefereeDrawPanel.this.confirmSwitch(switchOccured);
				}
				// Two or more selected entries switch to multi mode; the copy is what
				// confirmSwitch later parses if edits are pending.
				if (RefereeDrawPanel.this.matchList.getSelectedValues().length >= 2) {
					RefereeDrawPanel.this.multiSelect = true;
					RefereeDrawPanel.this.multiSelectedItems.clear();
					RefereeDrawPanel.this.multiSelectedItems
							.addAll(RefereeDrawPanel.this.matchList.getSelectedValuesList());
				} else {
					RefereeDrawPanel.this.multiSelect = false;
					RefereeDrawPanel.this.multiSelectedItems.clear();
				}

				// Only one list keeps a selection, so Generate and Save act on the list that was
				// clicked last.
				RefereeDrawPanel.this.drawnList.clearSelection();

				RefereeDrawPanel.this.onMatchListSelected(ev);
			}
		});
		// Press, release and click all route to showPopupMenu because the popup trigger arrives on
		// different events depending on the platform.
		this.drawnList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent ev) {
				showPopupMenu(ev);
			}

			@Override
			public void mousePressed(MouseEvent ev) {
				showPopupMenu(ev);
			}

			@Override
			public void mouseClicked(MouseEvent ev) {
				showPopupMenu(ev);
			}

		});

		this.drawnList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.matchList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.generateButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				onGenerate(event);

			}
		});
		this.generateButton.setText(Translator.translate("refereemode.draw.generate"));
		this.generateButton.setIcon(new ImageIcon("images/chart18.gif"));
		this.generateButton.setAlignmentX(JButton.CENTER_ALIGNMENT);

		this.saveButton.setText(Translator.translate("general.save"));
		this.saveButton.setIcon(new ImageIcon("images/save.gif"));
		saveButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ev) {
				// With rows present this saves; with an empty table it offers to delete the stored
				// draw instead.
				if (drawTable != null && drawTable.getRowCount() > 0) {
					// The MainFrame list of recently drawn referee ids is rebuilt from scratch by
					// this save.
					MainFrame.getInstance().getSetRusModeUseComments().clear();
					// Several selected matches are saved one by one with the same draw table rows.
					if (matchList.getSelectedValues().length >= 2) {
						ArrayList<Integer> indizes = RefereeDrawHelper
								.parseSelectedIndices(new ArrayList<String>(matchList.getSelectedValuesList()));
						applyDraws(indizes);
					} else {
						applyDraw(false, false);
					}
					loadReferees();
					if (AppSettings.getSetRefereeDoNotUseLast().equals("true")) {
						System.out.println("--------------------Last drawn Referees-------------------------");
						for (int i = 0; i < MainFrame.getInstance().getSetRusModeUseComments().size(); i++) {
							System.out.println("Last drawn Referee:" + MainFrame.getInstance().getSetRusModeUseComments().get(i));
						}
					}
				} else {
					if (currentCategory == null) {
						new MessageDialog(
							Translator.translate("refereemode.draw.fehler.selectcategory"));
					} else if (selectedMatchItem == null) {
						new MessageDialog(
							Translator.translate("refereemode.draw.fehler.selectmatch"));
					} else {
						// A result of 0 is taken as consent.
						if (QuestionDialog
								.confirm(
										Translator.translate(
												"refereemode.draw.deletedraw"),
									null) == 0) {
							deleteDraw(currentMatchId);
							// A deleted draw from the drawn list goes back to the undrawn list.
							if (activeListType == 2) {
								moveItem(drawnList, matchList, selectedMatchItem, false);
							}
							setUnsavedChanges(false);
							loadReferees();
						}
					}
				}
				// Set in every branch so the monitor is refreshed on the next sync.
				monitorDataChanged = true;

			}
		});
		moveUpButton = new JButton(Translator.translate("refereemode.draw.moveup"));
		moveUpButton.setIcon(new ImageIcon("images/arrow_up.png"));
		moveUpButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ev) {
				// Needs at least two rows and a selection; the first row cannot move up. Example:
				// model row 2 moves to 1, the selection follows, and renumberRows rewrites the
				// positions as 1, 2, 3.
				if (drawTable != null && drawTable.getRowCount() > 1) {
					if (drawTable.getSelectedRow() != -1) {
						int[] values = { drawTable.convertRowIndexToModel(drawTable.getSelectedRow())
								};
						DefaultTableModel model = (DefaultTableModel) drawTable.getModel();
						if (values[0] > 0) {
							model.moveRow(values[0], values[0], values[0] - 1);
							drawTable.setRowSelectionInterval(values[0] - 1, values[0] - 1);
							renumberRows();
							setUnsavedChanges(true);
							monitorDataChanged = true;
						}
					}
				}

			}

		});
		moveDownButton = new JButton(Translator.translate("refereemode.draw.movedown"));
		moveDownButton.setIcon(new ImageIcon("images/arrow_down.png"));
		moveDownButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ev) {
				if (drawTable != null && drawTable.getRowCount() > 1) {
					if (drawTable.getSelectedRow() != -1) {
						int[] values = { drawTable.convertRowIndexToModel(drawTable.getSelectedRow())
								};
						DefaultTableModel model = (DefaultTableModel) drawTable.getModel();
						// The last model row cannot move further down.
						if (values[0] < model.getRowCount() - 1) {
							model.moveRow(values[0], values[0], values[0] + 1);
							drawTable.setRowSelectionInterval(values[0] + 1, values[0] + 1);
							renumberRows();
							setUnsavedChanges(true);
							monitorDataChanged = true;
						}
					}
				}

			}
		});
		this.clearButton.setText(Translator.translate("general.clear"));
		this.clearButton.setIcon(new ImageIcon("images/cancel.png"));
		clearButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ev) {
				// The rows are removed from the model's own data vector and listeners are told
				// afterwards through fireTableDataChanged.
				if (drawTable != null && drawTable.getRowCount() > 0) {
					((DefaultTableModel) drawTable.getModel()).getDataVector().removeAllElements();
					((DefaultTableModel) drawTable.getModel()).fireTableDataChanged();
					drawTable.repaint();
					// For an undrawn match an empty table leaves nothing to save; for a drawn
					// match clearing is a change, and saving it takes the delete branch of the
					// save handler.
					if (activeListType == 1) {
						setUnsavedChanges(false);
					} else {
						setUnsavedChanges(true);
					}

					// Repaint so the yellow assigned highlight disappears from the referee table.
					refereeTable.repaint();
				}

			}
		});
		refreshButton = new JButton();
		refreshButton.setIcon(new ImageIcon("images/refresh-icon.png"));
		refreshButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// false keeps the existing licence controls and only reloads data.
				reloadDraw(false);
			}
		});
	}

	private void layoutListPanels() {
		// Each list sits above a button strip capped at 50 pixels tall.
		this.matchListPanel.setLayout(new BoxLayout(matchListPanel, BoxLayout.Y_AXIS));
		this.drawnListPanel.setLayout(new BoxLayout(drawnListPanel, BoxLayout.Y_AXIS));
		this.matchListButtons.setMaximumSize(new Dimension(Short.MAX_VALUE, 50));
		matchListButtons.setLayout(new BoxLayout(matchListButtons, BoxLayout.X_AXIS));

		matchListPanel.add(matchListScroll);
		matchListPanel.add(matchListButtons);
		listSplit.setLeftComponent(matchListPanel);

		this.drawnListButtons.setMaximumSize(new Dimension(Short.MAX_VALUE, 50));
		drawnListButtons.setLayout(new BoxLayout(drawnListButtons, BoxLayout.X_AXIS));
		drawnListPanel.add(drawnListScroll);
		drawnListPanel.add(drawnListButtons);
		listSplit.setRightComponent(drawnListPanel);
	}

	private void buildTaskPane() {
		// The shared check box listener must exist before buildLicenseControls attaches it to each
		// new check box.
		licenseListener = licenseCheckListener();
		this.buildLicenseControls();
	}

	/**
	 * Called again from reloadDraw(true), so it clears both control lists and the panel before
	 * rebuilding.
	 */
	private void buildLicenseControls() {
		this.licenseCombos.clear();
		this.licenseChecks.clear();
		if (licensePanel != null) {
			licensePanel.removeAll();
		}
		// Entries "*" then "1" to "10", so the selected index equals the number chosen, which
		// sumLicenseLevels relies on.
		String[] values = new String[11];
		for (int i = 0; i < 11; i++) {
			if (i == 0) {
				values[i] = "*";
			} else {
				values[i] = String.valueOf(i);
			}
		}

		if (licensePanel == null) {
			licensePanel = new JPanel();
			licensePanel.setLayout(new BoxLayout(licensePanel, BoxLayout.Y_AXIS));
		}

		JPanel peditlicenses = new JPanel();
		peditlicenses.setLayout(new GridLayout(2, 1));
		JButton beditlicenses = new JButton(
				Translator.translate("main.menu.edit") + " " + Translator.translate("system.licence"));
		beditlicenses.setIcon(new ImageIcon("images/page_edit.png"));
		beditlicenses.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				// The editor is created on the first click and then reused: shown again, reloaded
				// and brought to front.
				if (RefereeDrawPanel.this.licenseDialog != null) {
					RefereeDrawPanel.this.licenseDialog.setVisible(true);
					RefereeDrawPanel.this.licenseDialog.loadLicenses();
					RefereeDrawPanel.this.licenseDialog.toFront();
				} else {
					RefereeDrawPanel.this.licenseDialog = new LicenseEditor(selfRef);
				}
			}
		});
		peditlicenses.add(beditlicenses);
		JPanel pequalmodes = new JPanel();
		pequalmodes.setLayout(new GridLayout(1, 3));
		modeGroup = new ButtonGroup();
		 equalRadio = new JRadioButton("=");
		 greaterEqualRadio = new JRadioButton(">=");
		lessEqualRadio = new JRadioButton("<=");
		modeGroup.add(equalRadio);
		modeGroup.add(greaterEqualRadio);
		modeGroup.add(lessEqualRadio);
		equalRadio.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				// The comparison mode is stored immediately: "" for =, "1" for >= and "2" for <=;
				// the lines after the listeners read it back to preselect a button.
				AppSettings.setSetDrawEqualOrMore("");
				AppSettings.saveSettings();

			}
		});
		greaterEqualRadio.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				AppSettings.setSetDrawEqualOrMore("1");
				AppSettings.saveSettings();
			}
		});
		lessEqualRadio.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				AppSettings.setSetDrawEqualOrMore("2");
				AppSettings.saveSettings();
			}
		});
		if (AppSettings.getSetDrawEqualOrMore().equals("1")) {
			greaterEqualRadio.setSelected(true);
		} else if (AppSettings.getSetDrawEqualOrMore().equals("2")) {
			lessEqualRadio.setSelected(true);
		} else {
			equalRadio.setSelected(true);
		}
		pequalmodes.add(equalRadio);
		pequalmodes.add(greaterEqualRadio);
		pequalmodes.add(lessEqualRadio);
		peditlicenses.add(pequalmodes);
		licensePanel.add(peditlicenses);
		// One row per licence, check box ticked by default.
		for (int i = 0; i < this.licenseNames.size(); i++) {
			JCheckBox chbLicense = new JCheckBox(this.licenseNames.get(i));
			chbLicense.addActionListener(licenseListener);
			chbLicense.setSelected(true);
			final int index = i;
			final JComboBox cobLicense = new JComboBox<>(values);
			// Same rules as the check box listener: disabled gives 0, "*" gives -1, a number is
			// stored as is. Example: with maxRefsPerDraw 5 and two combos at 3 and 3 the sum 6
			// triggers the warning, yet 3 is still stored.
			cobLicense.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent evt) {
					if (!cobLicense.isEnabled()) {
						licenseCounts.put(licenseNames.get(index), 0);
					} else {
						if (((String) ((JComboBox) evt.getSource()).getSelectedItem())
								.equals("*")) {
							licenseCounts.put(licenseNames.get(index), -1);
						} else {
							if (sumLicenseLevels() > maxRefsPerDraw) {
								new MessageDialog(Translator
										.translate("refereemode.draw.liccobs.toomuch"));
							}
							licenseCounts.put(licenseNames.get(index), Integer.parseInt(
									(String) ((JComboBox) evt.getSource()).getSelectedItem()));
						}
					}
				}
			});
			cobLicense.setMaximumSize(new Dimension(70, 25));
			// Selecting index 0 here fires the listener above, so each licence starts in
			// licenseCounts as -1.
			cobLicense.setSelectedIndex(0);
			cobLicense.setEnabled(true);
			JPanel jPanelLic = new JPanel();
			jPanelLic.setLayout(new BoxLayout(jPanelLic, BoxLayout.X_AXIS));
			jPanelLic.add(chbLicense);
			jPanelLic.add(Box.createHorizontalGlue());
			jPanelLic.add(cobLicense);
			licensePanel.add(jPanelLic);
			licenseCombos.add(cobLicense);
			licenseChecks.add(chbLicense);
		}
		licensePanel.revalidate();
		licensePanel.repaint();
	}

	/**
	 * One listener serves all licence check boxes; the source is found by identity to get the
	 * index shared with licenseCombos and licenseNames.
	 */
	private ActionListener licenseCheckListener() {
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ev) {
				for (int i = 0; i < licenseChecks.size(); i++) {
					if (ev.getSource() == licenseChecks.get(i)) {
						if (!licenseChecks.get(i).isSelected()) {
							licenseCombos.get(i).setEnabled(false);
							licenseCounts.put(licenseNames.get(i), 0);
						} else {
							licenseCombos.get(i).setEnabled(true);
							if (((String) licenseCombos.get(i).getSelectedItem()).equals("*")) {
								licenseCounts.put(licenseNames.get(i), -1);
							} else {
								// The warning does not block; the chosen count is stored
								// regardless.
								if (sumLicenseLevels() > maxRefsPerDraw) {
									new MessageDialog(Translator
											.translate("refereemode.draw.liccobs.toomuch"));
								}
								licenseCounts.put(licenseNames.get(i), Integer.parseInt(
										(String) licenseCombos.get(i).getSelectedItem()));
							}
						}
						break;
					}
				}
				// Repaint so rows of unticked licences are greyed or restored at once.
				refereeTable.repaint();
			}
		};
	}

	/**
	 * Adds the selected indexes of the enabled combos; "*" has index 0 and counts as nothing.
	 * Example: combos at "*", "2" and a disabled "4" give 2.
	 */
	private int sumLicenseLevels() {
		int sum = 0;
		for (int i = 0; i < licenseCombos.size(); i++) {
			if (licenseCombos.get(i).isEnabled()) {
				sum += licenseCombos.get(i).getSelectedIndex();
			}
		}
		return sum;
	}

	/**
	 * Writes 1 to n into position column 13 in model order; sorting is off in the draw table, so
	 * model order is also the order shown.
	 */
	protected void renumberRows() {
		DefaultTableModel dtm = (DefaultTableModel) drawTable.getModel();
		dtm.getDataVector();
		for (int i = 0; i < dtm.getRowCount(); i++) {
			dtm.setValueAt((i + 1), i, 13);
		}

	}

	/**
	 * Sequence: reload nations and referees, rebuild the match map for the draw type, split it
	 * into the two lists, then refresh the draw image and the monitor. Nothing past loadReferees
	 * runs without a category.
	 */
	public void reloadDraw(boolean updatelicense) {
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		this.loadingLabel.setIcon(new ImageIcon("images/ajax_loading.gif"));
		if (updatelicense) {
			this.loadLicenseNames();
			this.buildLicenseControls();
		}
		this.refereeDetails = RefereeDao2.mapRefereeNations(EventData.getInstance().getNumber());
		this.refereeDetailsAlt = RefereeDao2.mapRefereeNationNrs(EventData.getInstance().getNumber());
		this.loadReferees();
		HashMap map;
		if (this.currentCategory != null) {
			map = new HashMap();
			CompetitionSettings catev = CategoryDao2
					.loadCategory(this.currentCategory.getCategoryNumber());
			// An unknown draw type leaves the map empty, so displayDraws lists only leftover
			// draws.
			switch (this.drawType) {
				case 1:
					map = ReportGenerator.buildCategoryReport(this.currentCategory, catev, this.poolNr,
							null, false, false, null);
					break;
				case 2:
					map = ReportGenerator.buildSecondaryReport(this.currentCategory, catev, this.poolNr,
							null, false, false, null);
					break;
				case 3:
					map = ReportGenerator.buildEventReport(this.currentCategory, this.repechageId, null, false,
							catev, false, null);
					break;
				case 4:
					map = ReportGenerator.buildDrawReport(this.currentCategory, null, false, false,
							null, catev);
					break;
				case 5:
					map = ReportGenerator.buildPoolReport(this.currentCategory, catev, this.poolNr,
							null, false, false, null);
					break;
				default:
					break;
			}
			this.displayDraws(map);
			this.loadUrl();
			this.showDrawImage(this.currentUrl);
			this.syncMonitor();
		}
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		this.loadingLabel.setIcon(null);
	}

	public void syncMonitor() {
		// Acts only when the monitor is running in auto mode. With at least two drawn entries the
		// second one is sent, otherwise the first; underscore entries are skipped.
		if (isMonitorRunning() && isMonitorAutoMode()) {
			if (drawnList.getModel().getSize() > 1) {
				if (drawnList.getStringAt(1).startsWith("_")) {
					return;
				}
				// Example: "12:  A vs. B" gives 12; the match is sent when it differs from the
				// last one shown or after a data change.
				int matchNumber2 = Integer.parseInt(drawnList.getStringAt(1).substring(0,
						drawnList.getStringAt(1).indexOf(":")));
				if (monitorMatchNumber != matchNumber2 || monitorDataChanged) {
					showMatch(matchNumber2, 50);
				}
			} else {
				if (drawnList.getModel().getSize() > 0) {
					if (drawnList.getStringAt(0).startsWith("_")) {
						return;
					}
					int matchNumber1 = Integer.parseInt(drawnList.getStringAt(0).substring(0,
							drawnList.getStringAt(0).indexOf(":")));
					if (monitorMatchNumber != matchNumber1 || monitorDataChanged) {
						showMatch(matchNumber1, 50);
					}
				}
			}
		}
	}

	private void showMatch(int matchNumber, int fontSize) {
		int fieldcount;
		String matchid = "";
		String aka = "";
		String ao = "";
		ArrayList<String> refs = new ArrayList<>();
		Vector<Vector<Object>> data = null;
		int depl = -1;
		// Area number is the text after the first space of the monitor name; "Area 3" gives 3. A
		// name without space or with a non-number falls back to 1.
		if (AppSettings.getMonitorName() != null && !AppSettings.getMonitorName().equals("")) {
			try {
				depl = Integer.parseInt(AppSettings.getMonitorName().trim()
						.substring(AppSettings.getMonitorName().trim().indexOf(" ")).trim());
			} catch (NumberFormatException | StringIndexOutOfBoundsException ex) {
				depl = 1;
			}
		} else {
			depl = 1;
		}
		// Recorded before the checks below, so a skipped underscore entry still counts as the
		// match last sent.
		monitorMatchNumber = matchNumber;
		if (!monitorView.getAutoCheckBox().isSelected()) {
			if (selectedMatchItem.startsWith("_")) {
				return;
			}
		}
		// Referees come from the database, not the draw table, so unsaved edits are not shown on
		// the monitor.
		if (matchDrawData.get(matchNumber) != null) {
			matchid = matchIdFor(matchNumber);
			data = readRefereeRows(RefereeDao.queryRefereeInfoForMatch(matchid));
			aka = matchDrawData.get(matchNumber).get(0);
			ao = matchDrawData.get(matchNumber).get(1);
			// Example: first name "Ann", last name "Lee", nation "X" yield "X|ANN LEE".
			for (Vector row : data) {
				fieldcount = 0;
				String s = "";
				// monitor line: nation|first name last name
				for (Object field : row) {
					switch (fieldcount) {
						case 2:
							s = s + field + " ";
							break;
						case 3:
							s = s + field;
							break;
						case 4:
							s = field + "|" + s;
							break;
						default:
							break;
					}
					fieldcount++;
				}
				refs.add(s.toUpperCase());
			}
			// Any open monitor is closed before a new one is started with the referee count as its
			// line count.
			if (MainFrame.getInstance().getRefereeDrawMonitor() != null) {
				MainFrame.getInstance().getRefereeDrawMonitor().closeMonitor();
			}
			MainFrame.getInstance().startRefereeDraw(this.currentCategory, aka, ao, refs, depl,
					refs.size(), fontSize, false);
			this.monitorDataChanged = false;
			// Schedules a capture of the new monitor into the preview panel.
			this.updateMonitorView(false);
		}
	}

	/**
	 * Only acts on pending edits. Yes saves them (per match in multi mode) and reloads referee
	 * counts; No only clears the flag and leaves the rows until the next load replaces them.
	 */
	public void confirmSwitch(boolean onSwitch) {
		if (this.hasUnsavedChanges()) {
			if (QuestionDialog.confirm(
					Translator.translate("refereemode.draw.unsavedchanges"),
					null) == 0) {
				if (this.multiSelect) {
					ArrayList<Integer> indizes = RefereeDrawHelper.parseSelectedIndices(this.multiSelectedItems);
					this.applyDraws(indizes);
				} else {
					this.applyDraw(onSwitch, false);
				}
				this.loadReferees();
			} else {
				this.setUnsavedChanges(false);
			}
		}
	}

	/**
	 * An existing stored draw is deleted first, so saving replaces it instead of adding rows. If
	 * the drawn-list match now has no rows it goes back to the undrawn list.
	 */
	protected void applyDraw(boolean onSwitch, boolean onMulti) {
		int exists = this.checkDrawExists(this.currentMatchId);
		boolean doit = true;
		// A result of -1 (already reported by checkDrawExists) is handled like 0 and the rows are
		// still saved.
		if (exists == 1) {
			this.deleteDraw(this.currentMatchId);
			if (this.activeListType == 2 && this.drawTable.getRowCount() == 0) {
				this.moveItem(drawnList, matchList, selectedMatchItem, onMulti);
			}
		}
		if (this.drawTable.getRowCount() <= 0) {
			this.setUnsavedChanges(false);
		} else {
			Vector<Vector> data = this.getTableData(this.drawTable);
			// A match from the undrawn list moves to the drawn list after at least one row was
			// stored; onMulti keeps moveItem from rebuilding the lists each time.
			if (saveDrawRows(data)) {
				if (this.activeListType == 1) {
					this.moveItem(matchList, drawnList, selectedMatchItem, onMulti);
				}
				this.setUnsavedChanges(false);
			} else {
				new MessageDialog(Translator.translate("general.error"));
			}
		}
		this.monitorDataChanged = true;
	}

	/**
	 * For each number the matching entry of the active list becomes selectedMatchItem, its id
	 * becomes currentMatchId, and applyDraw saves the current draw table rows, so all selected
	 * matches receive the same referees.
	 */
	public void applyDraws(ArrayList<Integer> indizes) {
		for (int i : indizes) {
			this.matchNumber = i;
			if (this.activeListType == 1) {
				int listSize = this.matchList.getModel().getSize();
				for (int j = 0; j < listSize; j++) {
					String s = (String) this.matchList.getModel().getElementAt(j);
					// Entries must start with "N:"; an underscore prefix would make parseInt
					// throw.
					int key = Integer.parseInt(s.substring(0, s.indexOf(":")).trim());
					if (key == i) {
						this.selectedMatchItem = s;
					}
				}
			} else if (this.activeListType == 2) {
				int listSize = this.drawnList.getModel().getSize();
				for (int j = 0; j < listSize; j++) {
					String s = (String) this.drawnList.getModel().getElementAt(j);
					int key = Integer.parseInt(s.substring(0, s.indexOf(":")).trim());
					if (key == i) {
						this.selectedMatchItem = s;
					}
				}
			}
			this.currentMatchId = this.matchIdFor(i);
			this.applyDraw(false, true);
		}
	}

	protected void deleteDraw(String matchid) {
		RefereeDao.deleteMatchesByMatchId(matchid);
	}

	/**
	 * Returns what RefereeDao reports; applyDraw treats 1 as existing, and -1 also shows an error
	 * dialog here.
	 */
	protected int checkDrawExists(String matchid) {
		int result = RefereeDao.matchExists(matchid);
		if (result == -1) {
			new MessageDialog(Translator.translate("general.error"));
		}

		return result;
	}

	public void onGenerate(Object event) {
		// Only Generate triggers it, and only with a selected entry in either list; otherwise the
		// missing category or match is reported.
		if ((event instanceof ActionEvent)
				&& ((ActionEvent) event).getSource() == this.generateButton) {
			if (((this.matchList.getModel().getSize() > 0 && this.matchList.getSelectedValue() != null))
					|| this.drawnList.getModel().getSize() > 0 && this.drawnList.getSelectedValue() != null) {
				System.out.println("------------------------NEW DRAW---------------------------");
				// Reloads first so the match counts used for selection are current.
				this.loadReferees();
				DefaultTableModel dtm = (DefaultTableModel) this.drawTable.getModel();
				ArrayList<Integer> indizes = null;
				HashMap<Integer, ArrayList<String>> selectionMap = null;
				if (this.matchList.getSelectedValue() != null) {
					indizes = RefereeDrawHelper
							.parseSelectedIndices(new ArrayList<String>(this.matchList.getSelectedValuesList()));
					// Maps the selected match numbers to their match data; the undrawn list is
					// used first if both lists had a selection.
					selectionMap = RefereeDrawHelper.selectMatches(matchDrawData, indizes);
				} else if (this.drawnList.getSelectedValue() != null) {
					indizes = RefereeDrawHelper
							.parseSelectedIndices(new ArrayList<String>(this.drawnList.getSelectedValuesList()));
					selectionMap = RefereeDrawHelper.selectMatches(matchDrawData, indizes);
				}

				String importantLicense = null;
				// With the position setting on, the first ticked licence containing one of two
				// fixed texts is passed on, the first text being tried before the second.
				if (AppSettings.getRefPositionManipulator().equals("true")) {
					for (int i = 0; i < licenseChecks.size(); i++) {
						if (licenseChecks.get(i).getText().contains("Int. Kumite: REFEREE_A")) {
							if (licenseChecks.get(i).isSelected()) {
								importantLicense = "Int. Kumite: REFEREE_A";
								break;
							}
						}
					}
					if (importantLicense == null) {
						for (int i = 0; i < licenseChecks.size(); i++) {
							if (licenseChecks.get(i).getText().contains("Int. Kata: JUDGE_A")) {
								if (licenseChecks.get(i).isSelected()) {
									importantLicense = "Int. Kata: JUDGE_A";
									break;
								}
							}
						}
					}
				}
				// Passes the referee model's own row vector and the licence counts; the helper's
				// rows replace the draw table content.
				Vector<Vector<Object>> data2 = RefereeDrawHelper.selectRefereesForDraw(getTableData(this.refereeTable),selectionMap, matchNumber, licenseCounts, importantLicense);
				this.setDrawRows(data2);
				// Positions are renumbered 1 to n before the rows are marked unsaved.
				this.renumberRows();
				this.loadReferees();
				this.setUnsavedChanges(true);
			} else if (currentCategory != null) {
				 new MessageDialog(
							Translator.translate("refereemode.draw.fehler.selectmatch"));
			} else {
				new MessageDialog(Translator.translate("refereemode.draw.fehler.selectcategory"));
			}
		}
	}

	public void initColumnNames() {
		this.columnNames = new Vector();
		this.columnNames.add("id");
		this.columnNames.add(Translator.translate("extension.refereedraw.stat.matches"));
		this.columnNames.add(Translator.translate("registration.regind.firstname"));
		this.columnNames.add(Translator.translate("registration.regind.lastname"));
		this.columnNames.add(Translator.translate("general.nation"));
		this.columnNames.add(Translator.translate("registration.regind.club"));
		this.columnNames.add(Translator.translate("maindata.name.birthday.simple"));
		this.columnNames.add(Translator.translate("registration.reging.sex"));
		this.columnNames.add(Translator.translate("referee.lizenznr"));
		this.columnNames.add(Translator.translate("referee.lizenz_int"));
		this.columnNames.add(Translator.translate("referee.lizenz_nat"));
		this.columnNames.add(Translator.translate("wkf.id"));
		this.columnNames.add(Translator.translate("general.landesverband"));
		this.columnNames.add(Translator.translate("refereemode.draw.refentriestable.colheads.active"));
		this.columnNames.add(Translator.translate("Code"));
		this.columnNames.add(Translator.translate("Continent"));
		// Count of matches at position 1, filled from matchespos1 by loadReferees.
		this.columnNames.add("Pos. 1");

		// Empty vector that the referee model shares as its row storage.
		this.refereeRows = new Vector();
	}

	public void initHistoryColumnNames() {
		this.historyColumnNames = new Vector();
		this.historyColumnNames.add("id");
		this.historyColumnNames.add(Translator.translate("extension.refereedraw.stat.matches"));
		this.historyColumnNames.add(Translator.translate("registration.regind.firstname"));
		this.historyColumnNames.add(Translator.translate("registration.regind.lastname"));
		this.historyColumnNames.add(Translator.translate("general.nation"));
		this.historyColumnNames.add(Translator.translate("registration.regind.club"));
		this.historyColumnNames.add(Translator.translate("maindata.name.birthday.simple"));
		this.historyColumnNames.add(Translator.translate("registration.reging.sex"));
		this.historyColumnNames.add(Translator.translate("referee.lizenznr"));
		this.historyColumnNames.add(Translator.translate("referee.lizenz_int"));
		this.historyColumnNames.add(Translator.translate("referee.lizenz_nat"));
		this.historyColumnNames.add(Translator.translate("wkf.id"));
		this.historyColumnNames.add(Translator.translate("general.landesverband"));
		// Column 13 here holds the position instead of the Active flag.
		this.historyColumnNames.add(Translator.translate("refereemode.draw.refposition"));
		this.historyColumnNames.add(Translator.translate("Code"));
		this.historyColumnNames.add(Translator.translate("Continent"));

		this.historyRows = new Vector();
	}

	public void createRefereeTable() {
		this.refereeTableModel = new DefaultTableModel(this.refereeRows,
				this.columnNames) {
			// Column classes drive the default renderers, so the Boolean column 13 shows as a
			// check box.
			Class[] columnClasses = { Integer.class, Integer.class, String.class,
					String.class, String.class, String.class, String.class,
					String.class, String.class, String.class, String.class,
					String.class, String.class, Boolean.class,String.class,String.class, Integer.class };
			boolean[] editableColumns 		= new boolean[17];

			{
				// Only the Active column can be edited.
				this.editableColumns[13] = true;
			}

			@Override
			public Class getColumnClass(int columnIndex) {
				return this.columnClasses[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return this.editableColumns[columnIndex];
			}

			@Override
			public void setValueAt(Object value, int row, int col) {
				super.setValueAt(value, row, col);
				// Keeps excludedRefIds in step with the Active box; the Integer cast selects
				// remove(Object), so the id is removed and not the element at that index.
				if (col == 13) {
					if (!(Boolean) this.getValueAt(row, col)) {
						excludedRefIds.add((Integer) this.getValueAt(row, 0));
					} else {
						excludedRefIds.remove((Integer) this.getValueAt(row, 0));
					}

				}
			}

		};
		 refereeTable = new JXTable(refereeTableModel) {

			@Override
			public Component prepareRenderer(TableCellRenderer renderer, int row,
					int column) {
				// Colouring is applied in order: licence filter grey, region filter grey, assigned
				// yellow, excluded red last, so an excluded referee already in the draw shows red.
				Component c = super.prepareRenderer(renderer, row, column);
				if (refereeTable.convertRowIndexToModel(row) != -1) {
					int dtmRow = refereeTable.convertRowIndexToModel(row);
					String refLic = (String) refereeTableModel.getValueAt(dtmRow, 9);
					String refRegion = (String) refereeTableModel.getValueAt(dtmRow, 12);
					// Greyed when the international licence (column 9) contains none of the ticked
					// licence names.
					if (isLicenseFilterActive() && !hasSelectedLicense(refLic)) {
						c.setForeground(Color.LIGHT_GRAY);
						c.setEnabled(false);
					} if (isRegionRequired() && (refRegion == null || refRegion.equals(""))) {
						c.setForeground(Color.LIGHT_GRAY);
						c.setEnabled(false);
					}
					if (isAssigned(dtmRow)) {
						c.setBackground(Color.YELLOW);
						c.setForeground(Color.BLACK);
					}
					// The red tint appears only while the table is enabled, that is not while a
					// drawn match is being viewed.
					if (refereeTable.isEnabled()) {
						if (isExcluded(dtmRow)) {
							c.setBackground(new Color(255, 71, 71, 150));
							c.setForeground(Color.BLACK);
						}
					}
				}
				return c;
			}

			@Override
			public String getToolTipText(MouseEvent ev) {
				String tip = null;

				int row = rowAtPoint(ev.getPoint());
				int column = columnAtPoint(ev.getPoint());
				if (row > -1 && column > -1) {
					Object value = this.getValueAt(row, column);
					tip = value == null ? null : value.toString();
				}

				return tip;
			}
		};
		// Column 0 is narrowed and then hidden below; the column control can show it again.
		TableColumn matches = refereeTable.getColumn(0);
		matches.setMinWidth(25);
		matches.setMaxWidth(25);
		refereeTable.setColumnControlVisible(true);
		UiHelper.wrapColumnControl(refereeTable);
		refereeTable.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent evt) {
				if (evt.getClickCount() == 2) {
					assignReferee(evt);
				}
			}
		});
		refereeTable.setAutoResizeMode(JXTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		refereeTable.getTableHeader().setReorderingAllowed(false);
		// Mode 0 is ListSelectionModel.SINGLE_SELECTION, so double-click adds exactly one referee.
		refereeTable.setSelectionMode(0);
		refereeTable.setRolloverEnabled(true);
		refereeTable.addHighlighter(new ColorHighlighter(
				HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
		// Visible by default: matches, first and last name, nation, international licence, Active,
		// continent and position-1 count (indexes 1, 2, 3, 4, 9, 13, 15, 16).
		refereeTable.getColumnExt(14).setVisible(false);
		refereeTable.getColumnExt(12).setVisible(false);
		refereeTable.getColumnExt(11).setVisible(false);
		refereeTable.getColumnExt(10).setVisible(false);
		refereeTable.getColumnExt(8).setVisible(false);
		refereeTable.getColumnExt(7).setVisible(false);
		refereeTable.getColumnExt(6).setVisible(false);
		refereeTable.getColumnExt(5).setVisible(false);
		refereeTable.getColumnExt(0).setVisible(false);

	}

	public void createDrawTable() {
		this.historyTableModel = new DefaultTableModel(this.historyRows,
				this.historyColumnNames) {
			Class[] columnClasses = { Integer.class, Integer.class, String.class,
					String.class, String.class, String.class, String.class,
					String.class, String.class, String.class, String.class,
					String.class, String.class, Integer.class ,String.class,
					String.class};
			// All false, so no cell is editable; order changes only through the move buttons.
			boolean[] editableColumns = new boolean[16];

			@Override
			public Class getColumnClass(int columnIndex) {
				return this.columnClasses[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return this.editableColumns[columnIndex];
			}
		};
		 drawTable = new JXTable(historyTableModel) {

			@Override
			public String getToolTipText(MouseEvent ev) {
				String tip = null;

				int row = rowAtPoint(ev.getPoint());
				int column = columnAtPoint(ev.getPoint());
				if (row > -1 && column > -1) {
					Object value = this.getValueAt(row, column);
					tip = value == null ? null : value.toString();
				}

				return tip;
			}
		};
		drawTable.setColumnControlVisible(true);
		UiHelper.wrapColumnControl(drawTable);
		drawTable.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent ev) {
				if (ev.getClickCount() == 2) {
					// Double-click removes the selected referee from the draw.
					removeFromDraw(ev);
				}
			}
		});
		drawTable.setAutoResizeMode(JXTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		drawTable.getTableHeader().setReorderingAllowed(false);
		drawTable.setSelectionMode(0);
		drawTable.setRolloverEnabled(true);
		drawTable.addHighlighter(new ColorHighlighter(
				HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
		// Sorting is off so view rows equal model rows and the positions in column 13 match the
		// order shown.
		drawTable.setSortable(false);
		// Visible by default: last name, nation, international licence, position and continent.
		drawTable.getColumnExt(14).setVisible(false);
		drawTable.getColumnExt(12).setVisible(false);
		drawTable.getColumnExt(11).setVisible(false);
		drawTable.getColumnExt(10).setVisible(false);
		drawTable.getColumnExt(8).setVisible(false);
		drawTable.getColumnExt(7).setVisible(false);
		drawTable.getColumnExt(6).setVisible(false);
		drawTable.getColumnExt(5).setVisible(false);
		drawTable.getColumnExt(2).setVisible(false);
		drawTable.getColumnExt(1).setVisible(false);
		drawTable.getColumnExt(0).setVisible(false);
	}

	public void loadReferees() {
		// Refreshed on each load so the query and counts follow the monitor name setting.
		this.deploymentNr = this.getDeploymentNumber();

		this.refereeTableModel = (DefaultTableModel) this.refereeTable.getModel();
		this.refereeTableModel.getDataVector().removeAllElements();
		this.refereeTableModel.fireTableDataChanged();
		this.refereeTable.repaint();
		// Selects referees registered for the event and assigned to this area; matches counts
		// their rows in referee_match for this event and area, matchespos1 those at position 1,
		// and ascending order lists the least used referees first.
		String query = "SELECT r.id, (select count(*) from referee_match rm2 where rm2.refid = rm.refid and rm2.vernr = "
				+ EventData.getInstance().getNumber() + " and rm2.matcharea = " + this.deploymentNr + ") as matches, "
				+ "r.vorname, r.nachname, (select ver.bezeichnung from verein ver where ver.vereinnr = r.vereinnr) as verein, "
				+ "r.geburt, r.geschlecht, r.lizenznr, r.lizenznat, r.lizenzint, r.wkfid , (select count(*) from referee_match rm3 where rm3.refid = rm.refid and rm3.vernr = "
				+ EventData.getInstance().getNumber() + " and rm3.matcharea = " + this.deploymentNr + " and rm3.refposition=1) as matchespos1"
				+ " FROM referee r, nennungenreferee nr, veranstaltung v , referee_matcharea rm "
				+ "WHERE v.vernr = '" + EventData.getInstance().getNumber()
				+ "' AND nr.vernr = v.vernr " + "AND rm.vernr = v.vernr AND  r.id = nr.id AND r.id = rm.refid "
				+ "AND rm.area =" + "'" + this.deploymentNr + "'" + "  "
				+ " order by matches";

		try {
			// 1008 is ResultSet.CONCUR_UPDATABLE; the scrollable type allows the beforeFirst call
			// below.
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, 1008);

			stmt.executeQuery(query);

			ResultSet rsRef = stmt.getResultSet();
			rsRef.beforeFirst();
			while (rsRef.next()) {
				if (rsRef.getString(1) != null) {
					Vector<Object> subvec = new Vector<>();
					subvec.add(rsRef.getInt("id"));
					subvec.add(rsRef.getInt("matches"));
					subvec.add(rsRef.getString("vorname"));
					subvec.add(rsRef.getString("nachname"));
					// Nation text: primary description, the second nation if it differs, then each
					// non-blank part of lizenznat. Example: "A", "B" and "C/ /D" give "A / B / C /
					// D".
					String country2add = "";
					if (refereeDetailsAlt.containsKey(rsRef.getInt("id"))) {
						if (!refereeDetails.get(rsRef.getInt("id")).getDescription().equals(refereeDetailsAlt.get(rsRef.getInt("id")).getDescription())) {
							country2add = " / " + refereeDetailsAlt.get(rsRef.getInt("id")).getDescription();
						}
					}
					try {
						if (rsRef.getString("lizenznat") != null) {
							String[] countries = rsRef.getString("lizenznat").split("/");
							for (int j = 0; j < countries.length; j++) {
								if (!countries[j].trim().equals("")) {
									country2add += " / " + countries[j].trim();
								}
							}
						}
					} catch (Exception ex) {

					}
					// A referee missing from refereeDetails throws here; the outer catch then ends
					// loading with the rows read so far.
					subvec.add(refereeDetails.get(rsRef.getInt("id")).getDescription() + country2add);
					subvec.add(rsRef.getString("verein"));
					subvec.add(rsRef.getString("geburt"));
					subvec.add(rsRef.getString("geschlecht"));
					subvec.add(rsRef.getString("lizenznr"));
					subvec.add(rsRef.getString("lizenzint"));
					subvec.add(rsRef.getString("lizenznat"));
					subvec.add(rsRef.getString("wkfid"));
					subvec.add(RegionQueries.loadRegionByClub(rsRef.getString("verein")).getDescription());
					// The Active flag is taken from excludedRefIds so unticked referees stay
					// unticked after a reload.
					if (excludedRefIds.contains(rsRef.getInt("id"))) {
						subvec.add(false);
					} else {
						subvec.add(true);
					}
					subvec.add(refereeDetails.get(rsRef.getInt("id")).getShortName());
					subvec.add(MainFrame.getInstance().getContinent(refereeDetails.get(rsRef.getInt("id")).getShortName()));
					subvec.add(rsRef.getInt("matchespos1"));

					this.refereeTableModel.addRow(subvec);
				}
			}
			refereeTable.repaint();
			rsRef.close();
			stmt.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Runs after the rows are in so the combo ranges match the referees now listed.
		this.updateLicenseCombos();
	}

	/**
	 * Each combo gets "*" plus "1" to n, where n is the number of listed referees whose
	 * international licence contains the licence name, compared in lower case. A null licence cell
	 * throws inside the inner try and is skipped.
	 */
	private void updateLicenseCombos() {
		Vector<Vector> data = ((DefaultTableModel) this.refereeTable.getModel()).getDataVector();
		try {
			for (int i = 0; i < this.licenseCombos.size(); i++) {
				DefaultComboBoxModel<String> dcbm = new DefaultComboBoxModel();
				int elemindex = this.licenseCombos.get(i).getSelectedIndex();
				dcbm.addElement("*");
				this.licenseCombos.get(i).setModel(dcbm);
				int nrOfLic = 0;
				for (Vector v : data) {
					String s = (String) v.get(9);
					try {
						if (s.toLowerCase().contains(this.licenseNames.get(i).trim().toLowerCase())) {
							nrOfLic++;
							dcbm.addElement(String.valueOf(nrOfLic));
						}
					} catch (Exception ex) {

					}
				}
				// Keeps the previous index when still in range; otherwise clamps to n and stores
				// the new count. Example: "4" chosen but only 2 licensed referees gives "2" and a
				// count of 2.
				if (elemindex <= nrOfLic) {
					this.licenseCombos.get(i).setSelectedIndex(elemindex);
				} else {
					this.licenseCombos.get(i).setSelectedIndex(nrOfLic);
					if (!this.licenseCombos.get(i).isEnabled()) {
						this.licenseCounts.put(this.licenseNames.get(i), 0);
					} else {
						if (((String) this.licenseCombos.get(i).getSelectedItem()).equals("*")) {
							this.licenseCounts.put(this.licenseNames.get(i), -1);
						} else {
							this.licenseCounts.put(this.licenseNames.get(i),Integer.valueOf((String) this.licenseCombos.get(i).getSelectedItem()));
						}
					}
				}
			}
		} catch (NumberFormatException ex) {
		}
	}

	public void displayDraws(HashMap<Integer, ArrayList<String>> map) {
		// Remembered so the selection can be restored after both lists are rebuilt.
		int rememberMatchNumber = this.matchNumber;
		int rememberActiveList = this.activeListType;
		// Pending edits are saved or dropped before the lists and the draw table are replaced.
		this.confirmSwitch(true);
		this.matchDrawData = map;
		TreeMap<Integer, ArrayList<String>> treeMap1 = new TreeMap();
		TreeMap<Integer, ArrayList<String>> treeMap2 = new TreeMap();
		// Reload stored draws; the loop below consumes them.
		this.loadDraws(this.currentCategory.getCategoryNumber());

		((DefaultTableModel) this.drawTable.getModel()).setRowCount(0);

		this.setDrawTitle(
				Translator.translate("refereemode.draw.drawingformatch"));
		for (Integer key : map.keySet()) {
			ArrayList<String> match = (ArrayList) map.get(key);

			String matchid = this.matchIdFor(key.intValue());
			// TreeMaps keep both lists sorted by match number; matches with a stored draw go to
			// the drawn list.
			if (this.drawsByMatchId.containsKey(matchid)) {
				treeMap2.put(key, match);
			} else {
				treeMap1.put(key, match);
			}
			this.drawsByMatchId.remove(matchid);
		}
		// remaining draws belong to matches missing from the map; they are listed as done under a negative key
		for (String s : this.drawsByMatchId.keySet()) {
			MatchReferees draw = this.drawsByMatchId.get(s);
			ArrayList<String> l = new ArrayList<>();
			ArrayList<Athlete> athletes = new ArrayList<>();
			// The table type encoded in the match id picks the query for the athletes; other types
			// leave the list empty and both names become "empty".
			switch (MatchIdCodec.parseTableType(draw.getMatchId())) {
				case 1:
					athletes = ResultQueries2.loadIndividualsByMatch(draw.getMatchId());
					break;
				case 2:
					athletes = PoolResultQueries.loadIndividualAthletes(draw.getMatchId());
					break;
				case 3:
					athletes = ConsolationPoolDao.getSingleAthletes(draw.getMatchId());
					break;
				case 5:
					athletes = PointListDb.getMatchAthletes(draw.getMatchId());
					break;
				default:
					break;
			}
			if (athletes.size() == 2) {
				// Puts the athlete with sort order 1 first; e.g. a first athlete with sort order 2
				// causes a swap.
				if (athletes.size() > 1
						&& (athletes.get(0).getSortOrder() == 2
								|| athletes.get(1).getSortOrder() == 1)) {
					Collections.swap(athletes, 0, 1);
				}
				l.add(athletes.get(0).getName());
				l.add(athletes.get(1).getName());
			} else if (athletes.size() == 1) {
				System.out.println("ONLY ONE ATHLETE (" + draw.getMatchId() + "): " + athletes.get(0).getName());
				l.add(athletes.get(0).getName());
				l.add("empty");
			} else {
				System.out.println("NO ATHLETE: " + draw.getMatchId());
				l.add("empty");
				l.add("empty");
			}
			// Type, pool, category and position are read from the first referee entry of the draw.
			RefereeMatch m = null;
			for (Integer refid : draw.getReferees().keySet()) {
				m = draw.getReferees().get(refid);
				break;
			}
			if ((m.getType() == this.drawType) && (m.getPool() == this.poolNr)
					&& (m.getCategory() == this.currentCategory.getCategoryNumber())) {
				// Only leftovers of the current draw type, pool and category are listed, under the
				// negative position so fillList appends them with an underscore.
				treeMap2.put(m.getPosition() * -1, l);
			}
		}

		this.fillList(this.matchList, treeMap1);
		this.fillList(this.drawnList, treeMap2);
		// Restores the earlier selection; for the drawn list the rows are loaded explicitly
		// because the table was emptied above and onDrawnListSelected reloads only when the
		// selected text changed.
		if (rememberActiveList == 1) {
			this.selectMatchInList(this.matchList, rememberMatchNumber);
			this.onMatchListSelected((MouseEvent) null);
		} else if (rememberActiveList == 2) {
			this.selectMatchInList(this.drawnList, rememberMatchNumber);
			this.onDrawnListSelected(null, true);
			this.loadDrawData(this.currentMatchId);
		}
	}

	/**
	 * Compares the text before ":" with the number, so underscore entries ("_N") are never matched
	 * here.
	 */
	private void selectMatchInList(JXList list, int matchNumber) {
		DefaultListModel listModel = (DefaultListModel) list.getModel();
		for (int i = 0; i < listModel.size(); i++) {
			String elem = (String) list.getElementAt(i);
			if (elem.substring(0, elem.indexOf(":")).equals(matchNumber + "")) {
				list.setSelectedIndex(i);
				break;
			}
		}
		// Recomputes matchNumber and currentMatchId from selectedMatchItem against the new match
		// data.
		this.selectCurrentMatch();
	}

	public void fillList(JXList list, TreeMap<Integer, ArrayList<String>> treeMap) {
		DefaultListModel listModel = new DefaultListModel();
		if (treeMap != null) {
			Iterator iterator = treeMap.keySet().iterator();
			ArrayList<Integer> doneMatches = new ArrayList();
			while (iterator.hasNext()) {
				String match = "";
				int matchNr = (Integer) iterator.next();
				// Negative keys come first in the TreeMap but are held back and appended after the
				// normal entries.
				if (matchNr < 0) {
					doneMatches.add(matchNr);
				} else {
					match = matchNr + "";
					ArrayList<String> value = (ArrayList) treeMap.get(Integer.parseInt(match));
					// A blank second name gives "N:  A" instead of "N:  A vs. B".
					if (!value.get(1).equals("")) {
						match = match + ":  " + value.get(0) + " vs. " + value.get(1);
					} else {
						match = match + ":  " + value.get(0);
					}
					listModel.addElement(match);
				}
			}
			// negative keys are appended last with a leading underscore
			for (int i : doneMatches) {
				ArrayList<String> value = (ArrayList) treeMap.get(Integer.valueOf(i));
				String match = "_" + i * -1 + ":  " + value.get(0) + " vs. " + value.get(1);
				if (value.get(1).equals("")) {
					match = "_" + i * -1 + ":  " + value.get(0);
				}
				listModel.addElement(match);
			}
		}

		list.setModel(listModel);
		list.repaint();
	}

	/**
	 * Takes the number after the first space of the monitor name, e.g. "Area 4" gives 4. An empty
	 * name shows a dialog and any parse failure yields 1.
	 */
	private int getDeploymentNumber() {
		int deplnumber = 1;
		try {
			if (AppSettings.getMonitorName().trim().equals("")) {
				new MessageDialog(Translator.translate("refereemode.settings.deployment.label"));
			} else {
				this.deploymentText = AppSettings.getMonitorName().trim();
				deplnumber = Integer.parseInt(this.deploymentText
						.substring(this.deploymentText.indexOf(" ")).trim());
			}
		} catch (Exception ex) {
			deplnumber = 1;
		}
		return deplnumber;
	}

	public void showDrawImage(String url) {
		// Stored before the worker starts; the worker reads the field when it runs, so a later
		// call can change which image it loads.
		this.currentUrl = url;
		try {
			// Loading runs on a background thread; with an empty done() and no get() call,
			// exceptions thrown there are not reported.
			SwingWorker<String, Void> worker = new SwingWorker() {
				protected String runTask() {
					BufferedImage img = ImageUtils3.loadImage(currentUrl);
					getRefereeDrawView().getImageView().setImage(img);
					return "";
				}

				@Override
				protected void done() {
				}

				@Override
				protected Object doInBackground() throws Exception {
					return runTask();
				}
			};
			worker.execute();
		} catch (Exception ex) {
		}
	}

	public void reloadDrawImage() {
		this.showDrawImage(this.currentUrl);
	}

	public void addRefereeToDraw(int rowId) {
		DefaultTableModel model = (DefaultTableModel) this.drawTable.getModel();
		Vector row = new Vector();
		// Copies all 17 referee columns and appends a position, 18 values; DefaultTableModel trims
		// the row to its 16 columns, so column 13 holds the Active flag until renumberRows writes
		// the position.
		for (int i = 0; i < this.columnNames.size(); i++) {
			row.add(this.refereeTable.getModel().getValueAt(rowId, i));
		}
		row.add(this.drawTable.getModel().getRowCount() + 1);
		model.addRow(row);
		this.renumberRows();
	}

	/**
	 * Adds the double-clicked referee if the table is enabled, a category and match are chosen and
	 * a row is selected. Excluded referees are refused, unlicensed ones need confirmation, and
	 * duplicates are rejected.
	 */
	private void assignReferee(MouseEvent evt) {
		if (this.refereeTable.isEnabled()) {
			if (this.currentCategory != null) {
				if (this.matchNumber != 0) {
					if (this.refereeTable.getSelectedRow() > -1) {
						this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
						try {
							int[] values = { this.refereeTable.convertRowIndexToModel(this.refereeTable.getSelectedRow()) };
							String license = (String) ((DefaultTableModel) this.refereeTable.getModel())
									.getValueAt(values[0], 9);
							if (isExcluded(values[0])) {
								new MessageDialog(Translator.translate("refereemode.draw.fehler.isnotactive"));
							} else if (this.isLicenseFilterActive()
									&& !hasSelectedLicense(license)) {
								if (QuestionDialog.confirm(
										Translator.translate(
												"refereemode.filter.notselected.yesno"),
										this) == 0) {
									if (this.isAssigned(values[0])) {
										new MessageDialog(Translator.translate("refereemode.draw.fehler.isassigned"));
									} else {
										this.addRefereeToDraw(values[0]);
										setUnsavedChanges(true);
									}
								}
							} else if (!isAssigned(values[0])) {
								addRefereeToDraw(values[0]);
								setUnsavedChanges(true);
							} else {
								new MessageDialog(Translator
										.translate("refereemode.draw.fehler.isassigned"));
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} else {
						new MessageDialog(Translator.translate("general.error.noselection"));
					}
				} else {
					new MessageDialog(
							Translator.translate("refereemode.draw.fehler.selectmatch"));
				}
			} else {
				new MessageDialog(Translator.translate("refereemode.draw.fehler.selectcategory"));
			}
		}
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Only a trimmed value of "true" turns the region filter on.
	 */
	private boolean isRegionRequired() {
		if (AppSettings.getDiffRegionFilterActive() != null
				&& !AppSettings.getDiffRegionFilterActive().trim().equals("")) {
			if (AppSettings.getDiffRegionFilterActive().trim().equals("true")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only a trimmed value of "true" turns the licence filter on.
	 */
	private boolean isLicenseFilterActive() {
		if (AppSettings.getLicenseFilterActive() != null
				&& !AppSettings.getLicenseFilterActive().trim().equals("")) {
			if (AppSettings.getLicenseFilterActive().trim().equals("true")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A referee counts as assigned when its id (column 0) appears in any draw table row.
	 */
	private boolean isAssigned(int rowIndex) {
		int refId = (Integer) this.refereeTable.getModel().getValueAt(rowIndex, 0);
		int nRow = this.drawTable.getModel().getRowCount();
		this.drawTable.getModel().getColumnCount();
		String[] row = null;
		for (int i = 0; i < nRow; i++) {
			if (refId == (Integer) this.drawTable.getModel().getValueAt(i, 0)) {
				return true;
			}
		}
		return false;
	}

	private boolean isExcluded(int rowIndex) {
		int refId = (Integer) this.refereeTable.getModel().getValueAt(rowIndex, 0);
		if (excludedRefIds.contains(refId)) {
			return true;
		}
		return false;
	}

	/**
	 * Null or empty licences never match; otherwise the first ticked licence name contained in the
	 * text gives true. Matching here is case-sensitive, unlike the lower-case count in
	 * updateLicenseCombos.
	 */
	private boolean hasSelectedLicense(String license) {
		boolean found = false;
		if (license == null || license.equals("")) {
			return found;
		}
		for (int i = 0; i < this.licenseChecks.size(); i++) {
			if (this.licenseChecks.get(i).isSelected()) {
				if (license.contains(this.licenseNames.get(i))) {
					found = true;
					break;
				}
			}
		}
		return found;
	}

	private void removeFromDraw(MouseEvent evt) {
		if (this.drawTable.getSelectedRow() > -1) {
			this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			try {
				int[] values = { this.drawTable.convertRowIndexToModel(this.drawTable.getSelectedRow()) };
				DefaultTableModel model = (DefaultTableModel) this.drawTable.getModel();
				model.removeRow(values[0]);
				this.renumberRows();
				// Same rule as the clear button: an emptied undrawn match has nothing to save, any
				// change to a drawn match does.
				if (this.activeListType == 1) {
					if (model.getRowCount() == 0) {
						this.setUnsavedChanges(false);
					} else {
						this.setUnsavedChanges(true);
					}
				} else {
					this.setUnsavedChanges(true);
				}
				this.refereeTable.repaint();
			} catch (Exception ex) {
			}
		}
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	private void onMatchListSelected(MouseEvent evt) {
		// Counterpart of onDrawnListSelected; it re-enables the editing controls that selecting a
		// drawn match turns off.
		this.activeListType = 1;
		String prevSelectedMatchItem = this.selectedMatchItem;
		this.selectedMatchItem = (String) this.matchList.getSelectedValue();
		// String.valueOf makes a null selection compare as "null", so null to null counts as
		// unchanged.
		boolean selectionChanged = !String.valueOf(prevSelectedMatchItem).equals(String.valueOf(this.selectedMatchItem));
		if (selectionChanged && (this.selectedMatchItem != null) && (!this.selectedMatchItem.equals(""))) {
			this.selectCurrentMatch();
			this.loadDrawData(this.currentMatchId);
		} else if (selectionChanged && this.drawTable != null && this.drawTable.getRowCount() > 0) {
			((DefaultTableModel) this.drawTable.getModel()).getDataVector().removeAllElements();
			((DefaultTableModel) this.drawTable.getModel()).fireTableDataChanged();
			this.drawTable.repaint();
			this.refereeTable.repaint();
		}
		if (selectionChanged) {
			this.refereeTable.repaint();
		}
		// The save button is left to setUnsavedChanges.
		if (this.selectedMatchItem != null) {
			this.refereeTable.setEnabled(true);
			this.drawTable.setEnabled(true);
			this.clearButton.setEnabled(true);
			this.moveDownButton.setEnabled(true);
			this.moveUpButton.setEnabled(true);
			this.generateButton.setEnabled(true);
		}
	}

	private void onDrawnListSelected(MouseEvent evt, boolean onUpdate) {
		this.activeListType = 2;
		String prevSelectedMatchItem = this.selectedMatchItem;
		this.selectedMatchItem = (String) this.drawnList.getSelectedValue();
		boolean selectionChanged = !String.valueOf(prevSelectedMatchItem).equals(String.valueOf(this.selectedMatchItem));
		if (selectionChanged && (this.selectedMatchItem != null) && (!this.selectedMatchItem.equals(""))) {
			this.selectCurrentMatch();
			this.loadDrawData(this.currentMatchId);
		}
		if (selectionChanged) {
			this.refereeTable.repaint();
		}
		// A drawn match is read-only until the popup's edit item enables the controls; onUpdate
		// keeps the current state while lists are rebuilt.
		if (selectionChanged && !onUpdate) {
			this.refereeTable.setEnabled(false);
			this.drawTable.setEnabled(false);
			this.clearButton.setEnabled(false);
			this.moveDownButton.setEnabled(false);
			this.moveUpButton.setEnabled(false);
			this.saveButton.setEnabled(false);
			this.generateButton.setEnabled(false);
		}

	}

	/**
	 * Replaces the draw table with the stored referees of the match; needs a category and a
	 * nonzero matchNumber.
	 */
	public void loadDrawData(String matchid) {
		Vector data;
		if (this.currentCategory != null) {
			if (this.matchNumber != 0) {
				data = this.readRefereeRows(RefereeDao.queryRefereeInfoForMatch(matchid));
				this.setDrawRows(data);
			} else {
				new MessageDialog(Translator.translate("refereemode.draw.fehler.selectmatch"));
			}
		} else {
			new MessageDialog(Translator.translate("refereemode.draw.fehler.selectcategory"));
		}
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	public void setDrawRows(Vector<Vector<Object>> data) {
		DefaultTableModel model = (DefaultTableModel) this.drawTable.getModel();
		// Existing rows are cleared first; null data leaves the table empty.
		model.getDataVector().removeAllElements();
		model.fireTableDataChanged();
		this.drawTable.repaint();
		if (data != null) {
			for (Vector<Object> v : data) {
				model.addRow(v);
			}
		}
	}

	/**
	 * Builds rows in the draw table layout from the match query; position comes as a String from
	 * refposition, which buildRefMatch accepts. A null result gives an empty vector, and an
	 * SQLException returns the rows read so far.
	 */
	private Vector<Vector<Object>> readRefereeRows(ResultSet rs) {
		Vector<Vector<Object>> data = new Vector();
		if (rs != null) {
			try {
				while (rs.next()) {
					Vector row = new Vector();
					row.add(rs.getInt("refid"));
					row.add(rs.getInt("matches"));
					row.add(rs.getString("vorname"));
					row.add(rs.getString("nachname"));
					String country2add = "";
					if (refereeDetailsAlt.containsKey(rs.getInt("refid"))) {
						if (!refereeDetails.get(rs.getInt("refid")).getDescription().equals(refereeDetailsAlt.get(rs.getInt("refid")).getDescription())) {
							country2add = " / " + refereeDetailsAlt.get(rs.getInt("refid")).getDescription();
						}
					}
					row.add(refereeDetails.get(rs.getInt("refid")).getDescription() + country2add);
					row.add(rs.getString("club"));
					row.add(rs.getString("geburt"));
					row.add(rs.getString("geschlecht"));
					row.add(rs.getString("lizenznr"));
					row.add(rs.getString("lizenzint"));
					row.add(rs.getString("lizenznat"));
					row.add(rs.getString("wkfid"));
					row.add(RegionQueries.loadRegionByClub(rs.getString("club")).getDescription());
					row.add(rs.getString("refposition"));
					row.add(refereeDetails.get(rs.getInt("refid")).getShortName());
					row.add(MainFrame.getInstance().getContinent(refereeDetails.get(rs.getInt("refid")).getShortName()));
					data.add(row);
				}
				// Closes the statement that produced the result set once all rows are read.
				rs.getStatement().close();
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		}
		return data;
	}

	private void selectCurrentMatch() {
		if (this.selectedMatchItem != null) {
			// An underscore entry carries a stored position, so its match id is recovered from the
			// leftover draws by pool, category, draw type and position; without a hit
			// currentMatchId keeps its value.
			if (this.selectedMatchItem.startsWith("_")) {
				this.matchNumber = Integer
						.parseInt(this.selectedMatchItem.substring(1, this.selectedMatchItem.indexOf(":")).trim());
				boolean found = false;
				for (String s : this.drawsByMatchId.keySet()) {
					MatchReferees draw = this.drawsByMatchId.get(s);
					for (Integer refid : draw.getReferees().keySet()) {
						RefereeMatch m = draw.getReferees().get(refid);
						if ((m.getPool() == this.poolNr) && (m.getCategory() == this.currentCategory.getCategoryNumber())
								&& (m.getType() == this.drawType)) {
							if (m.getPosition() == this.matchNumber) {
								this.currentMatchId = m.getMatchId();
								found = true;
								break;
							}
						}
					}
					if (found)
						break;
				}
			} else {
				this.matchNumber = Integer.parseInt(this.selectedMatchItem.substring(0, this.selectedMatchItem.indexOf(":")).trim());
				// A plain entry's id is encoded from the current match data.
				this.currentMatchId = this.currentDrawMatchId();
			}
			this.setDrawTitle(
					Translator.translate("refereemode.draw.drawingformatch") + " " + this.selectedMatchItem);
			this.drawPanel.repaint();
		}
	}

	/**
	 * The cast relies on the TitledBorder that layoutComponents sets on drawPanel.
	 */
	private void setDrawTitle(String string) {
			((TitledBorder) this.drawPanel.getBorder()).setTitle(string);
			this.drawPanel.repaint();
	}

	/**
	 * Only usable for columns holding String values; Integer or Boolean cells fail the cast.
	 */
	public String[] readRow(JXTable table, int row, int colNumber) {
		String[] result = new String[colNumber];
		for (int i = 0; i < colNumber; i++) {
			result[i] = (String) table.getModel().getValueAt(row, i);
		}
		return result;
	}

	public Vector<Vector> getTableData(JXTable table) {
		DefaultTableModel dtm = (DefaultTableModel) table.getModel();
		// Returns the model's own row vector, so changes to it change the table.
		return dtm.getDataVector();
	}

	/**
	 * Inserts one RefereeMatch per row; the result is true when at least one insert succeeded.
	 */
	public boolean saveDrawRows(Vector<Vector> data) {
		boolean success = false;
		for (Vector v : data) {
			RefereeMatch refmatch = this.buildRefMatch(v);
			if (refmatch != null) {
				this.assignedRefMatches.put(refmatch.getRowId(), refmatch);
				success = true;
				if (AppSettings.getSetRefereeDoNotUseLast().equals("true")) {
					if (!MainFrame.getInstance().getSetRusModeUseComments().contains((Integer) v.get(0))) {
						MainFrame.getInstance().getSetRusModeUseComments().add((Integer) v.get(0));
					}
				}
			}
		}
		// Without the TCP server running, the draw is broadcast as key-value pairs: RSC with the
		// external match id, then Official1, Official2 and so on from column 11 of each row in
		// table order.
		if (!MainFrame.getInstance().isTcpServerRunning()) {
			KeyValueResponse res = new KeyValueResponse();
			res.addEntry("RSC",MainFrame.getInstance().getExtMatchId());
			int counter = 1;
			for (Vector v: data) {
				res.addEntry("Official" + counter, v.get(11) == null ? "" : v.get(11).toString() );
				counter++;
			}
			MainFrame.getInstance().broadcastMessage(res.buildResponse());
		}
		return success;
	}

	public RefereeMatch buildRefMatch(Vector row) {
		RefereeMatch refmatch = null;
		// matchNumber is reassigned from the selected entry below, so it must match the draw being
		// saved.
		int depl = this.getDeploymentNumber();
		if (depl != -1) {
			String matchid = "";
			// Same lookup as selectCurrentMatch for leftover entries.
			if ((this.selectedMatchItem != null) && (this.selectedMatchItem.startsWith("_"))) {
				this.matchNumber = Integer
						.parseInt(this.selectedMatchItem.substring(1, this.selectedMatchItem.indexOf(":")).trim());
				boolean found = false;
				for (String s : this.drawsByMatchId.keySet()) {
					MatchReferees draw = this.drawsByMatchId.get(s);
					for (Integer refid : draw.getReferees().keySet()) {
						RefereeMatch m = draw.getReferees().get(refid);
						if ((m.getPool() == this.poolNr)
								&& (m.getCategory() == this.currentCategory.getCategoryNumber())
								&& (m.getType() == this.drawType)) {
							if (m.getPosition() == this.matchNumber) {
								matchid = m.getMatchId();
								found = true;
								break;
							}
						}
					}
					if (found)
						break;
				}
			} else {
				matchid = this.currentDrawMatchId();
			}
			int refpos;
			// Rows loaded from the database hold the position as String, renumbered rows as
			// Integer.
			if (row.get(13) instanceof String) {
				refpos = Integer.valueOf((String)row.get(13));
			} else {
				refpos = (Integer)row.get(13);
			}
			refmatch = new RefereeMatch(EventData.getInstance().getNumber(), ((Integer) row.get(0)).intValue(),
					matchid, depl, this.currentCategory.getCategoryNumber(), this.drawType,
					this.poolNr, this.matchNumber, refpos, "");

			MainFrame.getInstance().getSetRusModeUseComments().add((Integer) row.get(0));
			// A failed insert (-1) returns null so saveDrawRows skips the row.
			int id = RefereeDao.insertRefereeMatch(refmatch);
			if (id != -1) {
				refmatch.setRowId(id);
			} else {
				refmatch = null;
			}
		}
		return refmatch;
	}

	/**
	 * Encodes the id of matchNumber; differs from matchIdFor only for type 5, where field 5 of the
	 * match data is used instead of the match number. A number missing from matchDrawData throws.
	 */
	private String currentDrawMatchId() {
		String matchid = "";
		switch (this.drawType) {
			case 1:
				matchid = MatchIdCodec.encodeMatchId(this.currentCategory.getCategoryNumber(), this.poolNr,
						this.tableType, Integer.parseInt(
								this.matchDrawData.get(Integer.valueOf(this.matchNumber)).get(5)),
						1);
				break;

			case 2:
				matchid = MatchIdCodec.encodeMatchIdCompact(this.currentCategory.getCategoryNumber(),
						this.poolNr, this.tableType, Integer.parseInt(
								this.matchDrawData.get(Integer.valueOf(this.matchNumber)).get(5)),
						2);
				break;

			case 3:
				String pools = ConsolationPoolDao.getPools(this.repechageId);
				matchid = MatchIdCodec.encodeTrostMatchId(this.currentCategory.getCategoryNumber(), Integer.parseInt(
						this.matchDrawData.get(Integer.valueOf(this.matchNumber)).get(3)), this.repechageId,
						Integer.parseInt(
								this.matchDrawData.get(Integer.valueOf(this.matchNumber)).get(5)),
						3, "" + pools);
				break;

			case 4:
				matchid = MatchIdCodec.encodeMatchIdLastField(this.currentCategory.getCategoryNumber(), this.poolNr,
						this.tableType, Integer.parseInt(
								this.matchDrawData.get(Integer.valueOf(this.matchNumber)).get(5)),
						4);
				break;

			case 5:
				matchid = MatchIdCodec.encodeMatchIdPlain(this.currentCategory.getCategoryNumber(), this.poolNr,
						this.tableType,
						Integer.parseInt(
								this.matchDrawData.get(Integer.valueOf(this.matchNumber)).get(5)),
						5);
				break;

			default:
				break;
		}

		return matchid;
	}

	/**
	 * Type 3 also needs field 3 and the repechage pools; unknown types return an empty id.
	 */
	private String matchIdFor(int matchNr) {
		String matchid = "";
		switch (this.drawType) {
			case 1:
				matchid = MatchIdCodec.encodeMatchId(this.currentCategory.getCategoryNumber(), this.poolNr,
						this.tableType,
						Integer.parseInt(this.matchDrawData.get(Integer.valueOf(matchNr)).get(5)),
						1);
				break;

			case 2:
				matchid = MatchIdCodec.encodeMatchIdCompact(this.currentCategory.getCategoryNumber(),
						this.poolNr, this.tableType,
						Integer.parseInt(this.matchDrawData.get(Integer.valueOf(matchNr)).get(5)),
						2);
				break;

			case 3:
				String pools = ConsolationPoolDao.getPools(this.repechageId);
				matchid = MatchIdCodec.encodeTrostMatchId(this.currentCategory.getCategoryNumber(),
						Integer.parseInt(this.matchDrawData.get(Integer.valueOf(matchNr)).get(3)),
						this.repechageId,
						Integer.parseInt(this.matchDrawData.get(Integer.valueOf(matchNr)).get(5)),
						3, "" + pools);
				break;

			case 4:
				matchid = MatchIdCodec.encodeMatchIdLastField(this.currentCategory.getCategoryNumber(), this.poolNr,
						this.tableType, Integer.parseInt(this.matchDrawData.get(Integer.valueOf(matchNr)).get(5)),
						4);
				break;

			case 5:
				matchid = MatchIdCodec.encodeMatchIdPlain(this.currentCategory.getCategoryNumber(), this.poolNr,
						this.tableType, matchNr, 5);
				break;

			default:
				break;
		}
		return matchid;
	}

	/**
	 * Rebuilds the target list sorted by numeric key (underscore stripped), inserts the moved item
	 * and removes it from the source. An entry with the same key in the target is replaced.
	 */
	private void moveItem(JXList fromList, JXList toList, String fromItem, boolean onMulti) {
		DefaultListModel fromDlm = (DefaultListModel) fromList.getModel();
		DefaultListModel toDlm = (DefaultListModel) toList.getModel();
		fromDlm.getSize();
		int toSize = toDlm.getSize();
		TreeMap<Integer, String> toMap = new TreeMap();
		for (int i = 0; i < toSize; i++) {
			String s = (String) toDlm.getElementAt(i);
			int key;
			if (s.startsWith("_")) {
				key = Integer.parseInt(s.substring(1, s.indexOf(":")).trim());
			} else {
				key = Integer.parseInt(s.substring(0, s.indexOf(":")).trim());
			}
			toMap.put(key, s);
		}
		int itemKey;
		// Callers pass selectedMatchItem as fromItem, so testing it for the underscore tests the
		// item being moved.
		if (this.selectedMatchItem.startsWith("_")) {
			itemKey = Integer.parseInt(fromItem.substring(1, fromItem.indexOf(":")).trim());
		} else {
			itemKey = Integer.parseInt(fromItem.substring(0, fromItem.indexOf(":")).trim());
		}
		toMap.put(Integer.valueOf(itemKey), fromItem);
		fromDlm.removeElement(fromItem);
		toDlm = new DefaultListModel();
		for (int key : toMap.keySet()) {
			String item = toMap.get(Integer.valueOf(key));
			toDlm.addElement(item);
		}
		toList.setModel(toDlm);
		this.setUnsavedChanges(false);

		// Single moves rebuild both lists from the database; multi saves skip this for each match.
		if (!onMulti) {
			this.displayDraws(this.matchDrawData);
		}
	}

	public void loadUrl() {
		if (this.currentCategory != null) {
			// Each entry is read as title, image URL and, for repechage, pool number.
			ArrayList<ArrayList<String>> urls = RecordImageCollector
					.collectRecordImages(this.currentCategory.getCategoryName());
			if (urls != null) {
				switch (this.drawType) {
					case 1:
						// Pool number 1 uses the first entry; pool 0 would give index -1 and
						// throw.
						this.currentUrl = urls.get(this.getPoolNr() - 1).get(1);
						break;
					case 2:
						for (int i = 0; i < urls.size(); i++) {
							// The last entry with a matching title wins; without one currentUrl
							// keeps its value.
							if (urls.get(i).get(0)
									.equals(Translator.translate("poolwinner.head"))) {
								this.currentUrl = urls.get(i).get(1);
							}
						}
						break;
					case 3:
						for (int i = 0; i < urls.size(); i++) {
							if (urls.get(i).get(0)
									.equals(Translator.translate("draw.repecharge"))) {
								if (urls.get(i).get(2)
										.equals("" + this.getPoolNr())) {
									this.currentUrl = urls.get(i).get(1);
								}
							}
						}
						break;
					case 4:
						for (int i = 0; i < urls.size(); i++) {
							if (urls.get(i).get(0).equals(
									Translator.translate("draw.mode.elemination.doulbe")
											+ Translator.translate("general.draw.mode.elimination"))) {
								this.currentUrl = urls.get(i).get(1);
							}
						}
						break;
					case 5:
						if (urls.size() > 0) {
							this.currentUrl = urls.get(0).get(1);
						}
						break;
					default:
						break;
				}
			}
		} else {
			new MessageDialog(Translator.translate("refereemode.draw.fehler.selectcategory"));
		}
	}

	public void loadDraws(int catid) {
		this.drawsByMatchId = RefereeDao.loadDrawsByCategory(EventData.getInstance().getNumber(), catid);
	}

	private void setupRefresh() {

	}

	private void stopRefresh() {
		// Any exception from stop, including a null timer, is ignored.
		try {
			this.refreshTimer.stop();
		} catch (Exception ex) {
		}
	}

	public void updateMonitorView(boolean close) {
		System.out.println("Update monitor view " + (MainFrame.getInstance().getRefereeDrawMonitor() != null));
		try {
			SwingWorker<String, Void> worker = new SwingWorker() {
				protected String runTask() {
					// false waits two seconds for the new monitor, then copies its captured image
					// into the preview; true replaces the preview image view with an empty one.
					if (!close) {
						try {
							Thread.sleep(2000L);
						} catch (InterruptedException ex) {
						}
						if (MainFrame.getInstance().getRefereeDrawMonitor() != null) {
							BufferedImage img = MainFrame.getInstance().getRefereeDrawMonitor().captureImage();
							if (img != null)
								monitorView.getImageView().setImage(img);
						}
					} else {
						// The component at index 1 is replaced in place so the child order of
						// monitorView stays the same.
						monitorView.remove(1);
						final JXImageView monitor = new JXImageView();
						monitor.addMouseWheelListener(new MouseWheelListener() {

							@Override
							public void mouseWheelMoved(MouseWheelEvent wheelEvent) {
								if (monitor.getImage() != null) {
									// A positive rotation zooms in by 10 percent. A negative
									// rotation zooms out by 10 percent, and only while the scale
									// is above 0.1.
									if (wheelEvent.getWheelRotation() > 0) {
										monitor.setScale(monitor.getScale() * 1.1D);
									} else if (wheelEvent.getWheelRotation() < 0) {
										if (monitor.getScale() > 0.1D) {
											monitor.setScale(monitor.getScale() * 0.9D);
										}
									}
								}

							}
						});
						monitorView.add(monitor, "Center", 1);
						monitorView.setImageView(monitor);
					}
					return "";
				}

				@Override
				protected void done() {
				}

				@Override
				protected Object doInBackground() throws Exception {
					return runTask();
				}
			};
			worker.execute();
		} catch (Exception ex) {
		}
	}

	@Override
	public void itemStateChanged(ItemEvent arg0) {

	}

	@Override
	public void actionPerformed(ActionEvent arg0) {

	}

	public CategoryInfo getCurrentCategory() {
		return currentCategory;
	}

	public void setCurrentCategory(CategoryInfo currentCategory) {
		this.currentCategory = currentCategory;
	}

	public int getDrawType() {
		return drawType;
	}

	public void setDrawType(int currentType) {
		this.drawType = currentType;
	}

	public int getPoolNr() {
		return poolNr;
	}

	public void setPoolNr(int currentPoolNr) {
		this.poolNr = currentPoolNr;
	}

	public int getTableType() {
		return tableType;
	}

	public void setTableType(int currentTableType) {
		this.tableType = currentTableType;
	}

	public long getRepechageId() {
		return repechageId;
	}

	public void setRepechageId(long currentRepechageID) {
		this.repechageId = currentRepechageID;
	}

	public boolean hasUnsavedChanges() {
		return unsavedChanges;
	}

	public void setUnsavedChanges(boolean unsavedChanges) {
		this.unsavedChanges = unsavedChanges;
		// The save button mirrors the flag; the clear button is enabled whenever the draw table
		// has rows, regardless of the flag.
		if (!unsavedChanges) {
			this.saveButton.setEnabled(false);
		} else {
			this.saveButton.setEnabled(true);
		}
		if (drawTable != null && drawTable.getRowCount() > 0) {
			this.clearButton.setEnabled(true);
		} else {
			this.clearButton.setEnabled(false);
		}
	}

	public boolean isMonitorDataChanged() {
		return monitorDataChanged;
	}

	public void setMonitorDataChanged(boolean dataForMonitorChanged) {
		this.monitorDataChanged = dataForMonitorChanged;
	}

	public int getMonitorMatchNumber() {
		return monitorMatchNumber;
	}

	public void setMonitorMatchNumber(int currentMonitorMatchNumber) {
		this.monitorMatchNumber = currentMonitorMatchNumber;
	}

	public boolean isMonitorRunning() {
		return monitorRunning;
	}

	public void setMonitorRunning(boolean monitorRunning) {
		this.monitorRunning = monitorRunning;
	}

	public int getMaxRefsPerDraw() {
		return maxRefsPerDraw;
	}

	/**
	 * The new limit is passed on to every draw filter held by MainFrame.
	 */
	public void setMaxRefsPerDraw(int nrRefsPerDraw) {
		this.maxRefsPerDraw = nrRefsPerDraw;
		HashMap<Integer, RefereeFilter> filters = MainFrame.getInstance().getDrawFilters();
		for (Integer key : filters.keySet()) {
			filters.get(key).setFinalNrOfReferees(nrRefsPerDraw);
		}
	}

	public JPanel getRefSelectionPanel() {
		return refSelectionPanel;
	}

	public void setRefSelectionPanel(JPanel panelRefSelectionArea) {
		this.refSelectionPanel = panelRefSelectionArea;
	}

	public void showTaskPane() {
		// Adds the licence pane back at the top of the selection panel.
		this.refSelectionPanel.add(this.taskPaneScroll, BorderLayout.NORTH);
		this.repaint();
	}

	public void hideTaskPane() {
		this.refSelectionPanel.remove(this.taskPaneScroll);
		this.repaint();
	}

	public boolean isMonitorAutoMode() {
		return monitorAutoMode;
	}

	public void setMonitorAutoMode(boolean monitorAutoModeActive) {
		this.monitorAutoMode = monitorAutoModeActive;
	}

	public RefereeMonitorPanel getMonitorView() {
		return monitorView;
	}

	public void setMonitorView(RefereeMonitorPanel monitorView) {
		this.monitorView = monitorView;
	}

	public DrawViewPanel getRefereeDrawView() {
		return refereeDrawView;
	}

	public void setRefereeDrawView(DrawViewPanel refereeDrawViewPanel) {
		this.refereeDrawView = refereeDrawViewPanel;
	}

	private void showPopupMenu(MouseEvent ev) {
		// Runs on press, release and click; the entry under the pointer becomes the selection
		// before the switch check.
		drawnList.setSelectedIndex(drawnList.locationToIndex(ev.getPoint()));
		boolean switchOccured = true;
		if (drawnList.getSelectedValue() != null) {
			if (drawnList.getSelectedValue().equals(selectedMatchItem)) {
				switchOccured = false;
			}
		}
		// Pending edits of the previous match are resolved before onDrawnListSelected loads the
		// new one.
		if (switchOccured) {
			confirmSwitch(switchOccured);
		}
		matchList.clearSelection();
		onDrawnListSelected(ev, false);
		if (ev.isPopupTrigger()) {
			if (drawnList.getModel().getSize() > 0) {
				popupMenu = new JPopupMenu();
				JMenuItem item = new JMenuItem(
						Translator.translate("refereemode.draw.matchlists.drawdone.pupup"));
				item.setIcon(new ImageIcon("images/monitor.png"));
				item.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent event) {
						// Showing a match by hand turns off auto mode so syncMonitor does not
						// replace it.
						int matchNr;
						setMonitorRunning(true);
						getMonitorView().getAutoCheckBox().setSelected(false);
						if (selectedMatchItem.startsWith("_")) {
							matchNr = Integer.parseInt(
									drawnList.getStringAt(drawnList.getSelectedIndex()).substring(1,
											drawnList.getStringAt(drawnList.getSelectedIndex())
													.indexOf(":")));
						} else {
							matchNr = Integer
									.parseInt(drawnList.getStringAt(drawnList.getSelectedIndex())
											.substring(0, drawnList
													.getStringAt(drawnList.getSelectedIndex())
													.indexOf(":")));
						}
						showMatch(matchNr, 50);
					}
				});
				// Leftover draws cannot be sent to the monitor.
				if (selectedMatchItem.startsWith("_")) {
					item.setEnabled(false);
				}
				this.popupMenu.add(item);
				JMenuItem item2 = new JMenuItem(
						Translator.translate("refereemode.draw.matchlists.drawdone.editdraw"));
				item2.setIcon(new ImageIcon("images/page_edit.png"));
				item2.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent event) {
						// Unlocks editing of a drawn match; saving then follows the unsaved flag.
						refereeTable.setEnabled(true);
						drawTable.setEnabled(true);
						clearButton.setEnabled(true);
						moveDownButton.setEnabled(true);
						moveUpButton.setEnabled(true);
						generateButton.setEnabled(true);
					}
				});
				popupMenu.add(item2);

				JMenuItem item31 = new JMenuItem(
						Translator.translate("refereemode.draw.matchlists.drawdone.deletedraw"));
				item31.setIcon(new ImageIcon("images/mop0b.gif"));
				item31.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent event) {
						// After confirmation the stored rows are deleted, the match returns to the
						// undrawn list, the table is emptied and referee counts are reloaded.
						if (QuestionDialog.confirm(
										Translator.translate(
												"refereemode.draw.matchlists.drawdone.deletedraw.confirm"),
										null) == 0) {
							deleteDraw(currentMatchId);
							moveItem(drawnList, matchList, selectedMatchItem, false);
							DefaultTableModel model = (DefaultTableModel) drawTable
									.getModel();
							model.getDataVector().removeAllElements();
							model.fireTableDataChanged();
							drawTable.repaint();
							loadReferees();
						}
					}
				});
				popupMenu.add(item31);
				popupMenu.show(ev.getComponent(), ev.getX(), ev.getY());
			}
		}
	}

}
