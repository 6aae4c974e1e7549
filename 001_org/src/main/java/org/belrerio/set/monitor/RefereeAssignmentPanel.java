/*
 * Lets the user assign the referees entered for the current event to a match area picked in a
 * combo box, and remove them again. The left table lists every entered referee. The right table
 * lists those linked to the selected area. The arrow buttons or a double-click go through
 * RefereeDao to add or remove the referee's match-area link, then reload the right table.
 * reloadData fills the two nation maps that both table loaders read, so it must run before either
 * loader. loadMatchAreaReferees fills assignedRefIds and otherAreaRefIds, which the left table's
 * renderer reads to colour its rows.
 */
package org.belrerio.set.monitor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.ui3.UiHelper;
import org.belrerio.set.category.RefereeWindow;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.RefereeDao;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.deployment.DeploymentListBuilder;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.licence.editor.LicenseEditor;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.registration.RegistrationFrame;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;

public class RefereeAssignmentPanel extends JPanel implements ActionListener, ItemListener {

	private static final long serialVersionUID = -723305744763378541L;
	/**
	 * The fields from here down to pendingCount have no reads or writes in this class apart from
	 * their initialisers.
	 */
	int matchAreaIndex = 0;
	JComboBox<String> matchAreaCombo = new JComboBox<>();
	/**
	 * Ids of referees linked to the currently selected area. Refilled by loadMatchAreaReferees and
	 * read by the left table's renderer to paint those rows green.
	 */
	ArrayList<Integer> assignedRefIds = new ArrayList<Integer>();
	ArrayList<Integer> listedRefIds = new ArrayList<Integer>();
	/**
	 * Despite the name, loadMatchAreaReferees adds every referee with a match-area link for the
	 * event, including those in the selected area. The renderer tests assignedRefIds first, so a
	 * grey row means "linked to some other area only".
	 */
	ArrayList<Integer> otherAreaRefIds = new ArrayList<Integer>();
	JLabel areaLabel = new JLabel();
	JLabel assignToAreaLabel = new JLabel(Translator.translate("extension.refereedraw.assignment." + "assigntoarea"));
	JLabel leftSumLabel = new JLabel();
	JLabel rightSumLabel = new JLabel();

	JPanel unusedPanel = new JPanel();
	JPanel gridPanel = new JPanel();
	JPanel spacerPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JPanel southPanel = new JPanel();

	BorderLayout borderLayout = new BorderLayout();

	JButton assignButton = new JButton();
	JButton unassignButton = new JButton();
	JButton refreshButton = new JButton();

	private String pendingText;
	/**
	 * Last code parsed from the combo text. getMatchAreaCode returns this cached value when the
	 * combo has no usable entry.
	 */
	private String matchAreaCode;
	private int pendingCount;
	private ResultSet spareResults;
	private ResultSet matchAreaResults;
	private ResultSet refereeResults;
	private JXTable allRefereesTable;
	private JXTable assignedTable;
	private DefaultTableModel allRefereesModel;
	private DefaultTableModel assignedModel;

	private Vector<Vector<Object>> allRefereesData;
	private Vector<Vector<Object>> assignedData;
	private Vector<Object> allRefereesColumns;
	private Vector<Object> assignedColumns;
	private String areaCode;

	/**
	 * Maps referee id to the Country whose description and short name fill the nation, code and
	 * flag columns. A referee missing from this map makes the loaders throw partway through
	 * building the table.
	 */
	private HashMap<Integer, Country> refereeInfos;
	/**
	 * Optional second nation per referee id. Its description is appended only when it differs from
	 * the one in refereeInfos.
	 */
	private HashMap<Integer, Country> refereeExtraInfos;

	/**
	 * Order matters here. Both tables must exist before initLayout wraps them in scroll panes. The
	 * combo is filled before initLayout registers the item listener, so the selection event raised
	 * by the first addItem does not reach loadMatchAreaReferees while refereeInfos is still null.
	 */
	public RefereeAssignmentPanel() {
		initAssignedRefereeColumns();
		createAssignedRefereesTable();
		loadMatchAreas();
		initAllRefereeColumns();
		createAllRefereesTable();
		initLayout();
		reloadData(true, true);
		ResourceManager2.getInstance().closeAll();
	}

	public void initLayout() {
		setLayout(borderLayout);

		Dimension screenSize = ScreenUtils.getScreenSize2();

		// Centres a 1000x700 rectangle on the screen; for example, a 1920x1080 screen gives x =
		// 460 and y = 190.
		setBounds((screenSize.width - 1000) / 2, (screenSize.height - 700) / 2, 1000, 700);

		setBackground(Color.lightGray);

		matchAreaCombo.addItemListener(this);
		matchAreaCombo.setMaximumSize(new Dimension(screenSize.width, 30));
		matchAreaCombo.setMinimumSize(new Dimension(50, 30));

		assignButton.addActionListener(this);
		assignButton.setIcon(new ImageIcon("images/arrow_right.png"));

		unassignButton.addActionListener(this);
		unassignButton.setIcon(new ImageIcon("images/arrow_left.png"));

		refreshButton.addActionListener(this);
		refreshButton.setIcon(new ImageIcon("images/refresh-icon.png"));

		JScrollPane sp = new JScrollPane(allRefereesTable);
		sp.setBorder(BorderFactory.createTitledBorder(Translator.translate("report.nom.all.referees")));

		JScrollPane sp2 = new JScrollPane(assignedTable);
		sp2.setBorder(BorderFactory.createTitledBorder(Translator.translate("Assigned Referees")));

		// Ten equal grid rows with four blank labels above and below the two arrow buttons keep
		// the buttons in the vertical middle of the column.
		buttonPanel.setLayout(new GridLayout(10, 1));
		buttonPanel.add(new JLabel(""));
		buttonPanel.add(new JLabel(""));
		buttonPanel.add(new JLabel(""));
		buttonPanel.add(new JLabel(""));
		buttonPanel.add(assignButton);
		buttonPanel.add(unassignButton);
		buttonPanel.add(new JLabel(""));
		buttonPanel.add(new JLabel(""));
		buttonPanel.add(new JLabel(""));
		buttonPanel.add(new JLabel(""));

		gridPanel.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();

		constraints.fill = GridBagConstraints.BOTH;
		// Extra width is split 0.475 / 0.05 / 0.475 across the left table, the button column and
		// the right table. For example, 1000 spare pixels give roughly 475, 50 and 475. Rows take
		// 0.05 / 0.9 / 0.05 of extra height.
		constraints.weightx = 0.475;
		constraints.weighty = 0.05;
		constraints.gridx = 0;
		constraints.gridy = 0;
		gridPanel.add(areaLabel, constraints);

		constraints.weightx = 0.05;
		constraints.weighty = 0.05;
		constraints.gridx = 1;
		constraints.gridy = 0;
		gridPanel.add(new JLabel(), constraints);

		constraints.weightx = 0.475;
		constraints.weighty = 0.05;
		constraints.gridx = 2;
		constraints.gridy = 0;
		gridPanel.add(matchAreaCombo, constraints);

		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 0.475;
		constraints.weighty = 0.9;
		constraints.gridx = 0;
		constraints.gridy = 1;
		gridPanel.add(sp, constraints);

		constraints.weightx = 0.05;
		constraints.weighty = 0.9;
		constraints.gridx = 1;
		constraints.gridy = 1;
		gridPanel.add(buttonPanel, constraints);

		constraints.weightx = 0.475;
		constraints.weighty = 0.9;
		constraints.gridx = 2;
		constraints.gridy = 1;
		gridPanel.add(sp2, constraints);

		JPanel pRefMa = new JPanel();
		
		JButton bedit = new JButton(Translator.translate("main.menu.edit"));
		bedit.setIcon(new ImageIcon("images/page_edit.png"));
		bedit.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				try {
					// Opens the edit window for the lead selected referee only. Column 0 of the
					// model holds the id even though that column is hidden in the view, and the
					// view row is converted so sorting does not pick the wrong referee.
					if (RefereeAssignmentPanel.this.allRefereesTable.getSelectedRowCount() > 0) {
						String compnum = RefereeAssignmentPanel.this.allRefereesModel
								.getValueAt(RefereeAssignmentPanel.this.allRefereesTable.convertRowIndexToModel(RefereeAssignmentPanel.this.allRefereesTable.getSelectedRow()),
										0)
								.toString();

						new RefereeWindow(compnum);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JButton beditlicenses = new JButton("Assign " + Translator.translate("system.licence"));
		beditlicenses.setIcon(new ImageIcon("images/page_edit.png"));
		beditlicenses.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {

				// Edits the international licences of all selected referees through one dialog.
				// The list is pre-selected from the first referee's current licences, and whatever
				// is selected when the dialog closes is written to every selected referee.
				if (RefereeAssignmentPanel.this.allRefereesTable.getSelectedRowCount() > 0) {

					Vector<String> liclist = LicenseEditor.readLicenseVector();
					
					JList<String> jlist = new JList<String>(liclist); 
					jlist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
					
					// Column 0 is declared Integer in the model, so the id can be unboxed
					// directly. Columns 1 to 3 supply first name, last name and nation for the
					// dialog title.
					int compnum = (int) RefereeAssignmentPanel.this.allRefereesModel
							.getValueAt(RefereeAssignmentPanel.this.allRefereesTable.convertRowIndexToModel(RefereeAssignmentPanel.this.allRefereesTable.getSelectedRow()),
									0);
					String vorname = (String) RefereeAssignmentPanel.this.allRefereesModel
							.getValueAt(RefereeAssignmentPanel.this.allRefereesTable.convertRowIndexToModel(RefereeAssignmentPanel.this.allRefereesTable.getSelectedRow()),
									1);
					String nachname = (String) RefereeAssignmentPanel.this.allRefereesModel
							.getValueAt(RefereeAssignmentPanel.this.allRefereesTable.convertRowIndexToModel(RefereeAssignmentPanel.this.allRefereesTable.getSelectedRow()),
									2);
					String nation = (String) RefereeAssignmentPanel.this.allRefereesModel
							.getValueAt(RefereeAssignmentPanel.this.allRefereesTable.convertRowIndexToModel(RefereeAssignmentPanel.this.allRefereesTable.getSelectedRow()),
									3);

					MemberRecord referee = RefereeDao2.loadReferee(compnum);
					
					// getLicenseInt must not be null here, since it is trimmed before the test. A
					// blank value leaves the list with nothing pre-selected.
					if (!referee.getLicenseInt().trim().equals("")) {
						
						Vector<String> liclistref = LicenseEditor.splitLicenses(referee.getLicenseInt().trim());
						
						int[] intsel = LicenseEditor.findMatchingIndices(liclist, liclistref);
						
						// Only pre-selects when findMatchingIndices returns an array; a null
						// result leaves the list unselected.
						if (intsel != null) {
							jlist.setSelectedIndices(intsel);
                        }

					}

					// A plain message dialog only blocks until it is closed; its result is
					// ignored. The selection left in the list when it closes is what gets saved.
					JOptionPane.showMessageDialog(null, new JScrollPane(jlist),
							vorname + " " + nachname + " (" + nation + ")", JOptionPane.PLAIN_MESSAGE);

					// An empty selection writes nothing, so this dialog cannot clear a referee's
					// licences.
					if (jlist.getSelectedValuesList().size() > 0) {
						referee.setLicenseInt(LicenseEditor.joinLicenses(jlist.getSelectedValuesList()));
						RefereeDao2.updateReferee(referee);
					}
					
					// the first selected referee was handled above, apply the same licences to the others
					if (RefereeAssignmentPanel.this.allRefereesTable.getSelectedRowCount() > 1) {

						// getSelectedRow returns the lowest selected view row, which is
						// getSelectedRows()[0]. Starting at 1 therefore covers each other selected
						// row once. With three rows selected, indices 1 and 2 are loaded and get
						// the same joined licence string.
						for (int i = 1; i < RefereeAssignmentPanel.this.allRefereesTable.getSelectedRowCount(); i++) {
							compnum = (int) RefereeAssignmentPanel.this.allRefereesModel.getValueAt(
									RefereeAssignmentPanel.this.allRefereesTable
											.convertRowIndexToModel(RefereeAssignmentPanel.this.allRefereesTable.getSelectedRows()[i]),
									0);
							referee = RefereeDao2.loadReferee(compnum);
							if (jlist.getSelectedValuesList().size() > 0) {
								referee.setLicenseInt(LicenseEditor.joinLicenses(jlist.getSelectedValuesList()));
								RefereeDao2.updateReferee(referee);
							}

						}

					}

				}

			}

		});

		JButton breg = new JButton(Translator.translate("registration.regreferee.head"));
		breg.setIcon(new ImageIcon("images/referee_add.gif"));
		breg.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {

				try {

					new RegistrationFrame();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

		// The bottom-left cell holds the count of listed referees plus the licence, edit and
		// registration buttons.
		pRefMa.add(leftSumLabel);
		pRefMa.add(beditlicenses);
		pRefMa.add(bedit);
		pRefMa.add(breg);

		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 0.475;
		constraints.weighty = 0.05;
		constraints.gridx = 0;
		constraints.gridy = 2;
		gridPanel.add(pRefMa, constraints);

		constraints.weightx = 0.05;
		constraints.weighty = 0.05;
		constraints.gridx = 1;
		constraints.gridy = 2;
		gridPanel.add(new JLabel(), constraints);

		constraints.weightx = 0.475;
		constraints.weighty = 0.05;
		constraints.gridx = 2;
		constraints.gridy = 2;
		gridPanel.add(rightSumLabel, constraints);

		southPanel.setAlignmentX(JLabel.CENTER_ALIGNMENT);

		southPanel.add(refreshButton);

		add(gridPanel, BorderLayout.CENTER);
		add(southPanel, BorderLayout.SOUTH);

		// Applied last, after the item listener is registered, so typed-in selections also trigger
		// loadMatchAreaReferees.
		AutoCompleteDecorator.decorate(matchAreaCombo);
	}

	/**
	 * DeploymentListBuilder fills two parallel lists of labels and ids. Only the labels reach the
	 * combo, so the area code is later recovered from the label text by getMatchAreaCode rather
	 * than from the id list.
	 */
	public void loadMatchAreas() {

		ArrayList<String> al = new ArrayList<String>();
		ArrayList<Integer> ali = new ArrayList<Integer>();
		DeploymentListBuilder.fillDeployments(al, ali);
		for (int i = 0; i < al.size(); i++) {
			this.matchAreaCombo.addItem(al.get(i));
		}
	}

	/**
	 * The 14 headers here must line up by position with the 14 values loadAllReferees adds per row
	 * and with the 14 entries in the model's columnClasses and editable arrays.
	 */
	public void initAllRefereeColumns() {
		allRefereesColumns = new Vector<Object>();
		allRefereesColumns.add("id");
		allRefereesColumns.add(Translator.translate("registration.regind.firstname"));
		allRefereesColumns.add(Translator.translate("registration.regind.lastname"));
		allRefereesColumns.add(Translator.translate("general.nation"));
		allRefereesColumns.add(Translator.translate("registration.regind.club"));
		allRefereesColumns.add(Translator.translate("maindata.name.birthday.simple"));
		allRefereesColumns.add(Translator.translate("registration.reging.sex"));
		allRefereesColumns.add(Translator.translate("referee.lizenznr"));
		allRefereesColumns.add(Translator.translate("referee.lizenz_int"));
		allRefereesColumns.add(Translator.translate("referee.lizenz_nat"));
		allRefereesColumns.add(Translator.translate("wkf.id"));
		allRefereesColumns.add(Translator.translate("refereemode.settings.deployment.label"));
		allRefereesColumns.add(Translator.translate("Code"));
		allRefereesColumns.add(Translator.translate("Continent"));

		allRefereesData = new Vector<Vector<Object>>();

	}

	/**
	 * The 13 headers here line up by position with the 13 values loadMatchAreaReferees adds per
	 * row and with the 13-entry class and editable arrays of the assigned model.
	 */
	public void initAssignedRefereeColumns() {
		assignedColumns = new Vector<Object>();
		assignedColumns.add("id");
		assignedColumns.add(Translator.translate("extension.refereedraw.stat.matches"));
		assignedColumns.add(Translator.translate("registration.regind.firstname"));
		assignedColumns.add(Translator.translate("registration.regind.lastname"));
		assignedColumns.add(Translator.translate("general.nation"));
		assignedColumns.add(Translator.translate("registration.regind.club"));
		assignedColumns.add(Translator.translate("registration.reging.sex"));
		assignedColumns.add(Translator.translate("referee.lizenznr"));
		assignedColumns.add(Translator.translate("referee.lizenz_int"));
		assignedColumns.add(Translator.translate("referee.lizenz_nat"));
		assignedColumns.add(Translator.translate("wkf.id"));
		assignedColumns.add(Translator.translate("Code"));
		assignedColumns.add(Translator.translate("Continent"));

		assignedData = new Vector<Vector<Object>>();

	}

	public void createAllRefereesTable() {

		allRefereesModel = new DefaultTableModel(allRefereesData, allRefereesColumns) {

			// Column classes let the table sort and render by type; the Integer id in column 0
			// sorts numerically and is later cast straight to int.
			Class[] columnClasses = { java.lang.Integer.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class,
					java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class,
					java.lang.String.class, java.lang.String.class, java.lang.String.class };

			// A fresh boolean array is all false, so no cell of this table can be edited.
			boolean[] editable = new boolean[14];

			@Override
			public Class getColumnClass(int columnIndex) {
				return this.columnClasses[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return this.editable[columnIndex];
			}

		};
		
		allRefereesTable = new JXTable(allRefereesModel) {

			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {

				// Lets the superclass apply selection and rollover colours first, then overrides
				// them for rows whose referee has an area link.
				Component component = super.prepareRenderer(renderer, row, column);

				// Row indices are view positions under sorting, so each one is converted to a
				// model row before the id in model column 0 is read.
				if (RefereeAssignmentPanel.this.allRefereesTable.convertRowIndexToModel(row) == -1) {

					// do nothing

				} else {

					int dtmRow = RefereeAssignmentPanel.this.allRefereesTable.convertRowIndexToModel(row);
					int refId = (int) RefereeAssignmentPanel.this.allRefereesModel.getValueAt(dtmRow, 0);

					// The selected area is checked first because otherAreaRefIds also contains
					// this area's referees; reversing the tests would paint every linked referee
					// grey. Rows in neither list keep the colours chosen by the superclass.
					if (RefereeAssignmentPanel.this.assignedRefIds.contains(refId)) {
						component.setBackground(new Color(0x85fb82));
						component.setForeground(Color.BLACK);
					} else if (RefereeAssignmentPanel.this.otherAreaRefIds.contains(refId)) {
						component.setBackground(Color.LIGHT_GRAY);
						component.setForeground(Color.BLACK);
					}

				}

				return component;

			}

			@Override
			public String getToolTipText(MouseEvent e) {

				// Shows the full text of the hovered cell, which helps when a column is too
				// narrow; a null cell or a point outside the grid gives no tooltip.
				int row = rowAtPoint(e.getPoint());
				int column = columnAtPoint(e.getPoint());

				String tipText = null;
				if (row > -1 && column > -1) {
					Object value = getValueAt(row, column);

					tipText = (value == null) ? null : value.toString();
				}

				return tipText;

			}

		};

		allRefereesTable.addMouseListener(new MouseAdapter() {

			public void mousePressed(MouseEvent evt) {

			}

			// On platforms that raise the popup trigger on release, this moves the selection to
			// the row under the pointer.
			public void mouseReleased(MouseEvent evt) {

				if (evt.isPopupTrigger()) {

					try {
						Point p = evt.getPoint();
						int rowNumber = RefereeAssignmentPanel.this.allRefereesTable.rowAtPoint(p);

						ListSelectionModel model = RefereeAssignmentPanel.this.allRefereesTable.getSelectionModel();

						model.setSelectionInterval(rowNumber, rowNumber);

					} catch (NumberFormatException e) {
					}

				}

			}

			public void mouseClicked(MouseEvent evt) {

				if (evt.isPopupTrigger()) {

					System.out.println("trigger");

				} else {

					// A double-click assigns the selected row to the area currently in the combo.
					// Popup-trigger clicks are kept out of this branch.
					if (evt.getClickCount() == 2) {
						getMatchAreaCode();
						assignSelectedReferee(evt);
					}

				}

			}

		});

		this.allRefereesTable.setColumnControlVisible(true);
		UiHelper.wrapColumnControl(allRefereesTable);

		allRefereesTable.setAutoResizeMode(JXTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		allRefereesTable.getTableHeader().setReorderingAllowed(false);
		allRefereesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		allRefereesTable.setRolloverEnabled(true);
		allRefereesTable.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));

		this.hideLeftTableColumns(allRefereesTable);

	}

	/**
	 * Runs a query that does not filter by area, so this reports whether the referee has a
	 * match-area link for the current event in any area. Any database failure makes it return
	 * false.
	 */
	protected boolean isRefereeEntered(int refId) {

		String selstring = "SELECT r.id, 0 as matches, r.vorname, r.nachname, "
				+ " (select ver.bezeichnung from verein ver where ver.vereinnr = r.vereinnr) as verein, " + "r.geschlecht, r.lizenznr, r.lizenznat, r.lizenzint, r.wkfid FROM referee r, "
				+ "nennungenreferee nr, veranstaltung v, " + "referee_matcharea rm " + "WHERE v.vernr = '" + EventData.getInstance().getNumber()
				+ "' AND nr.vernr = v.vernr AND rm.vernr = v.vernr AND " + " r.id = nr.id AND r.id = rm.refid  order BY matches desc";

		try {

			this.matchAreaResults = DatabaseManager.queryResultSet(this.matchAreaResults, selstring);

			this.matchAreaResults.beforeFirst();

			while (this.matchAreaResults.next()) {

				if (this.matchAreaResults.getInt("id") == refId) {
					return true;
				}

			}

		} catch (Exception e) {
		}

		return false;
	}

	/**
	 * Scans model column 0 of the assigned table, so the result reflects the last
	 * loadMatchAreaReferees run, not the database.
	 */
	protected boolean isRefereeInAssignedTable(int refId) {

		if (this.assignedModel != null) {

			Vector<Vector> data = this.assignedModel.getDataVector();

			for (Vector row : data) {

				if ((int) row.get(0) == refId) {

					return true;

				}

			}

		}

		return false;
	}

	public void createAssignedRefereesTable() {

		assignedModel = new DefaultTableModel(assignedData, assignedColumns) {

			Class[] columnClasses = { java.lang.Integer.class, java.lang.Integer.class, java.lang.String.class, java.lang.String.class, java.lang.String.class,
					java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class,
					java.lang.String.class, java.lang.String.class };

			// All false by default, so the assigned table is read-only as well.
			boolean[] editable = new boolean[13];

			@Override
			public Class getColumnClass(int columnIndex) {
				return this.columnClasses[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return this.editable[columnIndex];
			}

		};

		assignedTable = new JXTable(assignedModel) {

			@Override
			public String getToolTipText(MouseEvent e) {

				int row = rowAtPoint(e.getPoint());
				int column = columnAtPoint(e.getPoint());

				String tipText = null;
				if (row > -1 && column > -1) {
					Object value = getValueAt(row, column);

					tipText = (value == null) ? null : value.toString();
				}

				return tipText;

			}

		};

		this.assignedTable.setColumnControlVisible(true);
		UiHelper.wrapColumnControl(assignedTable);

		assignedTable.setAutoResizeMode(JXTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		assignedTable.getTableHeader().setReorderingAllowed(false);
		assignedTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		assignedTable.setRolloverEnabled(true);
		assignedTable.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));

		this.hideRightTableColumns(assignedTable);

	}

	/**
	 * Rebuilds the right table for the selected area. The query returns one row per referee-area
	 * link in the current event, so a referee linked to several areas appears once per link. Only
	 * rows whose area equals the parsed code are shown, while every id goes into otherAreaRefIds.
	 */
	public void loadMatchAreaReferees() {

		if (this.matchAreaCombo.getSelectedIndex() >= 0) {

			areaCode = getMatchAreaCode();

			// Both id lists and the model are emptied first, so repeated calls, such as the
			// deselect and select events of one combo change, end in the same state.
			assignedRefIds.clear();
			otherAreaRefIds.clear();
			DefaultTableModel dtm = (DefaultTableModel) this.assignedTable.getModel();
			dtm.getDataVector().removeAllElements();
			dtm.fireTableDataChanged();
			assignedTable.repaint();

			String selstring = "SELECT r.id, 0 as matches, r.vorname, r.nachname, " + " (select ver.bezeichnung from verein ver where ver.vereinnr = r.vereinnr) as verein, "
					+ "r.geschlecht, r.lizenznr, r.lizenznat, r.lizenzint, r.wkfid, rm.area, r.nationnr FROM referee r, "
					+ "nennungenreferee nr, veranstaltung v, " + "referee_matcharea rm " + "WHERE v.vernr = '" + EventData.getInstance().getNumber()
					+ "' AND nr.vernr = v.vernr AND rm.vernr = v.vernr AND " + " r.id = nr.id AND r.id = rm.refid  order BY matches desc";

			try {

				this.matchAreaResults = DatabaseManager.queryResultSet(this.matchAreaResults, selstring);

				this.matchAreaResults.beforeFirst();

				while (this.matchAreaResults.next()) {

					// Rows with a null first column are skipped before any cell is read or
					// unboxed.
					if (this.matchAreaResults.getString(1) == null) {
						continue;
					}

					Vector<Object> subvec = new Vector<Object>();

					subvec.add(this.matchAreaResults.getInt("id"));
					subvec.add(this.matchAreaResults.getInt("matches"));
					subvec.add(this.matchAreaResults.getString("vorname"));
					subvec.add(this.matchAreaResults.getString("nachname"));

					// Builds the nation text from the base description, then adds the differing
					// extra nation, then each non-blank part of lizenznat split on "/". For
					// example, Austria, an extra nation Germany and lizenznat "ITA/ /FRA" give
					// "Austria / Germany / ITA / FRA".
					String country2add = "";
					
					if (this.refereeExtraInfos.containsKey(this.matchAreaResults.getInt("id"))) {
						
						if (!this.refereeInfos.get(this.matchAreaResults.getInt("id")).getDescription().equals(this.refereeExtraInfos.get(this.matchAreaResults.getInt("id")).getDescription())) {
							
                           country2add = " / " + this.refereeExtraInfos.get(this.matchAreaResults.getInt("id")).getDescription();	
							
						}

					}
					
					try {

						if (this.matchAreaResults.getString("lizenznat") != null) {

                           String[] countries = this.matchAreaResults.getString("lizenznat").split("/");

							for (int j = 0; j < countries.length; j++) {

								if (!countries[j].trim().equals("")) {

									country2add = country2add + " / " + countries[j].trim();

								}

							}
							
						}

					} catch (Exception e) {
					}
					
					
					subvec.add(this.refereeInfos.get(this.matchAreaResults.getInt("id")).getDescription() + country2add);

					subvec.add(this.matchAreaResults.getString("verein"));
					subvec.add(this.matchAreaResults.getString("geschlecht"));
					subvec.add(this.matchAreaResults.getString("lizenznr"));
					subvec.add(this.matchAreaResults.getString("lizenzint"));
					subvec.add(this.matchAreaResults.getString("lizenznat"));
					subvec.add(this.matchAreaResults.getString("wkfid"));

					// Model columns 11 and 12 get the nation short name and the flag that
					// MainFrame returns for it, in that order.
					subvec.add(refereeInfos.get(this.matchAreaResults.getInt("id")).getShortName());
					subvec.add(MainFrame.getInstance().getCompFlag(refereeInfos.get(this.matchAreaResults.getInt("id")).getShortName()));

					// areaCode must parse as an integer; a null or non-numeric code throws here
					// and the outer catch stops the whole load, leaving the table as far as it
					// got.
					if (this.matchAreaResults.getInt("area") == Integer.valueOf(areaCode)) {

						dtm.addRow(subvec);
						assignedRefIds.add(this.matchAreaResults.getInt("id"));

					}

					this.otherAreaRefIds.add(this.matchAreaResults.getInt("id"));

				}

				assignedTable.repaint();
				// The right-hand sum counts model rows, so it is unaffected by sorting.
				rightSumLabel.setText(Translator.translate("general.sum") + ": " + assignedTable.getModel().getRowCount());
				// Repainted so the left table's renderer picks up the refreshed id lists.
				allRefereesTable.repaint();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		ResourceManager2.getInstance().closeAll();

	}

	/**
	 * getColumnExt takes a view position, and each hide shifts the positions of the columns to its
	 * right. The id column stays in the model, which is where every lookup in this class reads it.
	 */
	public void hideLeftTableColumns(JXTable ta) {
		ta.getColumnExt(11).setVisible(false); // hide deployment
		ta.getColumnExt(10).setVisible(false); // hide wkf
		ta.getColumnExt(7).setVisible(false); // hide licence number
		ta.getColumnExt(8).setVisible(false);
		ta.getColumnExt(6).setVisible(false); // hide sex

		ta.getColumnExt(5).setVisible(false); // hide year of birth

		ta.getColumnExt(4).setVisible(false); // hide club

		ta.getColumnExt(0).setVisible(false);

	}

	public void hideRightTableColumns(JXTable ta) {
		ta.getColumnExt(10).setVisible(false); // hide wkf
		ta.getColumnExt(7).setVisible(false); // hide licence number
		ta.getColumnExt(8).setVisible(false);
		ta.getColumnExt(6).setVisible(false); // hide sex

		ta.getColumnExt(5).setVisible(false); // hide club

		ta.getColumnExt(1).setVisible(false); // hide matches

		ta.getColumnExt(0).setVisible(false);

	}

	/**
	 * Rebuilds the left table with one row per referee entered for the current event, ordered by
	 * last name. The row layout matches initAllRefereeColumns position by position.
	 */
	public void loadAllReferees() {

		listedRefIds.clear();
		DefaultTableModel dtm = (DefaultTableModel) allRefereesTable.getModel();
		dtm.getDataVector().removeAllElements();
		dtm.fireTableDataChanged();
		allRefereesTable.repaint();

		String query = "SELECT r.id, 0 as matches, r.vorname, r.nachname, " + " (select ver.bezeichnung from verein ver where ver.vereinnr = r.vereinnr) as verein, "
				+ "r.geburt, r.geschlecht, r.lizenznr, r.lizenznat, r.lizenzint, r.wkfid, "
				+ " r.nationnr FROM referee r, nennungenreferee nr, veranstaltung v " + "WHERE v.vernr = '" + EventData.getInstance().getNumber()
				+ "' AND nr.vernr = v.vernr AND " + " r.id = nr.id  order BY nachname";

		try {

			this.refereeResults = DatabaseManager.queryResultSet(this.refereeResults, query);

			this.refereeResults.beforeFirst();

			while (this.refereeResults.next()) {

				// Fills model column 11, whose header is the deployment label; no code in this
				// class sets it to anything but an empty string.
				String assignedToDeployment = "";

				if (this.refereeResults.getString(1) == null) {
					continue;
				}
				Vector<Object> subvec = new Vector<Object>();

				subvec.add(this.refereeResults.getInt("id"));
				subvec.add(this.refereeResults.getString("vorname"));
				subvec.add(this.refereeResults.getString("nachname"));

				String country2add = "";
				
				if (this.refereeExtraInfos.containsKey(this.refereeResults.getInt("id"))) {
					
					if (!this.refereeInfos.get(this.refereeResults.getInt("id")).getDescription().equals(this.refereeExtraInfos.get(this.refereeResults.getInt("id")).getDescription())) {
						
						country2add = " / " + this.refereeExtraInfos.get(this.refereeResults.getInt("id")).getDescription();
									
					}

				}

					try {
						
						if (this.refereeResults.getString("lizenznat") != null) {

                           String[] countries = this.refereeResults.getString("lizenznat").split("/");

							for (int j = 0; j < countries.length; j++) {

								if (!countries[j].trim().equals("")) {

									country2add = country2add + " / " + countries[j].trim();

								}

							}
							
						}

					} catch (Exception e) {
					}
					
					
				// Uses the same nation text rule as loadMatchAreaReferees, so both tables show the
				// same string for a referee.
				subvec.add(this.refereeInfos.get(this.refereeResults.getInt("id")).getDescription() + country2add); // 3
				
				subvec.add(this.refereeResults.getString("verein"));
				subvec.add(this.refereeResults.getString("geburt"));
				subvec.add(this.refereeResults.getString("geschlecht"));
				subvec.add(this.refereeResults.getString("lizenznr"));
				subvec.add(this.refereeResults.getString("lizenzint"));
				subvec.add(this.refereeResults.getString("lizenznat"));
				subvec.add(this.refereeResults.getString("wkfid"));

				subvec.add(assignedToDeployment);

				subvec.add(refereeInfos.get(this.refereeResults.getInt("id")).getShortName());
				subvec.add(MainFrame.getInstance().getCompFlag(refereeInfos.get(this.refereeResults.getInt("id")).getShortName()));

				dtm.addRow(subvec);
				listedRefIds.add(this.refereeResults.getInt("id"));

			}

			allRefereesTable.repaint();
			// The left-hand sum counts every loaded referee, whatever the current sort.
			leftSumLabel.setText(Translator.translate("general.sum") + ": " + allRefereesTable.getModel().getRowCount());
			assignedTable.repaint();

		} catch (Exception e) {
			e.printStackTrace();
		}

		ResourceManager2.getInstance().closeAll();

	}

	/**
	 * Parses the code as the word between the first and second space of the combo entry. For
	 * example, "Area 3 Tatami" becomes "3 Tatami" after the first cut and then "3". The entry must
	 * have a space after the code, or the second substring call throws. A null or empty entry
	 * keeps the previously cached code.
	 */
	public String getMatchAreaCode() {
		String strMatchAreaAll = (String) this.matchAreaCombo.getSelectedItem();

		// the code is the second space-separated word of the combo entry
		if (!(strMatchAreaAll == null) && !strMatchAreaAll.equals("")) {
			String first = strMatchAreaAll.substring(strMatchAreaAll.indexOf(" ")).trim();
			this.matchAreaCode = first.substring(0, first.indexOf(" ")).trim();

		}

		return matchAreaCode;

	}

	/**
	 * The combo raises one event for the deselected item and one for the newly selected item. Both
	 * reach this method, so loadMatchAreaReferees can run twice per change.
	 */
	public void itemStateChanged(ItemEvent event) {

		if (event.getSource().equals(this.matchAreaCombo)) {

			loadMatchAreaReferees();

		}

	}

	/**
	 * The nation maps are always reloaded first because both loaders read them for every row. The
	 * two flags then choose which tables are rebuilt: the right one first, then the left.
	 */
	public void reloadData(boolean refs, boolean mAreaRefs) {
		
		this.refereeInfos = RefereeDao2.mapRefereeNations(EventData.getInstance().getNumber());
		this.refereeExtraInfos = RefereeDao2.mapRefereeNationNrs(EventData.getInstance().getNumber());

		if (mAreaRefs) {
			loadMatchAreaReferees();
		}
		if (refs) {
			loadAllReferees();
		}

	}

	public void actionPerformed(ActionEvent ae) {

		// Refreshes the cached code before any branch runs, so later calls see the current combo
		// text.
		getMatchAreaCode();

		Object source = ae.getSource();
		ae.getActionCommand();

		if (source.equals(this.assignButton)) {

			ArrayList<Integer> ids = new ArrayList<Integer>();

			if (allRefereesTable.getSelectedRowCount() > 0) {

				// Copies the selected view rows, then converts each to a model row, because
				// assignReferees reads ids through the model. For example, view rows 2 and 5 under
				// a sort might become model rows 7 and 1.
				int[] indizes = new int[allRefereesTable.getSelectedRowCount()];

				for (Integer j : allRefereesTable.getSelectedRows()) {
					ids.add(j);
				}

				for (int i = 0; i < indizes.length; i++) {
					indizes[i] = allRefereesTable.convertRowIndexToModel(ids.get(i));
				}

				assignReferees(indizes, getMatchAreaCode(), EventData.getInstance().getNumber());

			}

		} else if (source.equals(this.unassignButton)) {

			if (assignedTable.getSelectedRowCount() > 0) {

				ArrayList<Integer> ids = new ArrayList<Integer>();

				int[] indizes = new int[assignedTable.getSelectedRowCount()];

				for (Integer j : this.assignedTable.getSelectedRows()) {
					ids.add(j);
				}

				for (int i = 0; i < indizes.length; i++) {
					indizes[i] = assignedTable.convertRowIndexToModel(ids.get(i));
				}

				unassignReferees(indizes, getMatchAreaCode(), EventData.getInstance().getNumber());

			}

		} else if (source.equals(this.refreshButton)) {

			// The refresh button reloads the nation maps and both tables.
			reloadData(true, true);

		}

		// Called after every action, whichever branch ran.
		ResourceManager2.getInstance().closeAll();

	}

	/**
	 * refs holds model rows of the left table. A referee already linked to the area gets a message
	 * instead of a second insert, so duplicates are reported once per referee. An empty selection
	 * or missing area code shows only the no-selection message and reloads nothing.
	 */
	public void assignReferees(int[] refs, String matchArea, int vernr) {

		if (matchArea == null || matchArea.equals("") || refs.length < 1) {
			new MessageDialog(Translator.translate("general.error.noselection"));
		} else {

			try {

				for (Integer row : refs) {

					int refid = (int) this.allRefereesTable.getModel().getValueAt(row, 0);

					if (!RefereeDao.hasMatchArea(vernr, refid, matchArea)) {
						// matchArea must parse as an integer. A failure jumps to the catch,
						// skipping the remaining rows, but the reload below still runs.
						RefereeDao.insertMatchArea(vernr, refid, Integer.parseInt(matchArea));
					} else {
						new MessageDialog(Translator.translate("extension.refereedraw.assignment.already"));
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Only the right table and the id lists are rebuilt; the left table just repaints its
			// colours from the refreshed lists.
			reloadData(false, true);
		}
	}

	/**
	 * refs holds model rows of the right table. Each link is checked in the database before
	 * deletion, so a row already removed elsewhere produces an error message rather than a delete.
	 */
	public void unassignReferees(int[] refs, String matchArea, int vernr) {

		if (matchArea == null || matchArea.equals("") || refs.length < 1) {

			new MessageDialog(Translator.translate("general.error.noselection"));

		} else {

			try {

				for (Integer row : refs) {

					int refid = (int) assignedTable.getModel().getValueAt(row, 0);

					// check if really assigned to this match area, then
					// delete
					if (RefereeDao.hasMatchArea(vernr, refid, matchArea)) {
						RefereeDao.deleteMatchArea(vernr, refid, Integer.parseInt(matchArea));
					} else {
						new MessageDialog(Translator.translate("extension.refereedraw.assignment.delete.error"));
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			reloadData(false, true);

		}

	}

	/**
	 * Selecting an item raises item events, which reload the right table. Exceptions are
	 * swallowed, so a failed selection leaves the panel as it was.
	 */
	public void selectMatchArea(String catname) {

		try {

			this.matchAreaCombo.setSelectedItem(catname);

		} catch (Exception e) {

		}
	}

	public void selectRefereeByName(String name) {

		try {

			if (allRefereesTable.getRowCount() > 0) {

				for (int i = 0; i < allRefereesTable.getRowCount(); i++) {

					// Reads view column 0, which, with the id column hidden, is the first visible
					// column. The cast requires that column to hold strings, and the first row
					// whose value equals the name is selected and scrolled into view.
					String rowcat = (String) this.allRefereesTable.getValueAt(i, 0);

					if (rowcat.equals(name)) {

						ListSelectionModel model = this.allRefereesTable.getSelectionModel();

						model.setSelectionInterval(i, i);

						Rectangle r = this.allRefereesTable.getCellRect(i, 0, true);

						this.allRefereesTable.scrollRectToVisible(r);

						break;

					}

				}

			}

		} catch (Exception e) {

		}

	}

	/**
	 * Assigns just the lead selected row to the current area, showing a wait cursor meanwhile. The
	 * default cursor is restored whether or not a row was selected or the assignment threw.
	 */
	private void assignSelectedReferee(MouseEvent evt) {
		
		if (this.allRefereesTable.getSelectedRow() > -1) {
			this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			try {
				
                int[] values = {this.allRefereesTable.convertRowIndexToModel(this.allRefereesTable.getSelectedRow())}; 
				assignReferees(values, getMatchAreaCode(), EventData.getInstance().getNumber());
				
			} catch (Exception e) {
			}
			
		}
		
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
	}

}
