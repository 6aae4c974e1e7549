/*
 * Shows the entries of one category of the current event in a three-column table of name, club and
 * nation, and lets the user refresh, edit or delete the selected entry. The category combo box
 * drives loadEntries, which picks a team query or an individual query by the category's team flag,
 * refills the shared rows vector and pushes it into the table model. Delete and edit both read the
 * name in the first column of the selected row and resolve it to an athlete or team in the
 * category currently in the box. The constructor relies on its order: the listener is attached
 * before the box is filled, and the table is built afterwards.
 */
package org.belrerio.set.registration;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.category.RegistrationMoveFrame;
import org.belrerio.set.category.CompetitorFrame;
import org.belrerio.set.category.TeamManagerFrame;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.CategoryDeleteDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;

/**
 * Listens to its buttons, the catalog menu bar and the category combo box.
 */
public class NominationWindow extends JFrame implements ActionListener, ItemListener {

	private static final long serialVersionUID = 1675523569693481688L;
	
	int counter = 0;

	JButton deleteButton = new JButton(Translator.translate("system.delete"));
	JButton editButton = new JButton(Translator.translate("main.menu.edit"));
	JButton actualizeButton = new JButton(Translator.translate("system.actualize"));

	JComboBox categoryBox = new JComboBox();

	JLabel categoryLabel = new JLabel(Translator.translate("main.menu.cat"));
	JLabel infoLabel = new JLabel("");
	JLabel messageLabel = new JLabel("");

	JPanel topPanel = new JPanel();
	JPanel bottomPanel = new JPanel();

	private String selectedCategory;
	/**
	 * Passed on unchanged to RegistrationMoveFrame from the menu commands.
	 */
	private String title;

	private ResultSet categoryRs;

	private ResultSet entryRs;

	private JXTable entryTable;

	private DefaultTableModel tableModel;

	/**
	 * Reused by every loadEntries call and handed to the model each time, so the table shows this
	 * vector's contents.
	 */
	private Vector<Vector<Object>> rows;

	private Vector<Object> columnNames;

	/**
	 * Counts the rows added by the last loadEntries; reset to 0 even when no category is selected.
	 */
	private int entryCount = 0;

	private CategoryInfo category;

	@SuppressWarnings("serial")
	public NominationWindow(final String windowTitle) {

		MacOsUtils.bindCloseWindowShortcut(this);
		
		Container cp = getContentPane();

		Dimension screenSize = ScreenUtils.getScreenSize2();

		setBounds((screenSize.width - 800) / 2,
				(screenSize.height - 650) / 2, 800, 650);

		BorderLayout bord = new BorderLayout();

		cp.setLayout(bord);

		setTitle(Translator.translate("main.menu.nominations"));

		setBackground(Color.lightGray);

		setJMenuBar(new CatalogMenuBar(this));

		title = windowTitle;

		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));

		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
		setIconImage(img);

		// Attached before loadCategories, so adding the blank first item (which selects it in an
		// empty box) calls loadEntries; index 0 makes loadEntries skip the table, which is still
		// null at this point.
		categoryBox.addItemListener(this);

		loadCategories();

		// Must run before initTable, which builds the model from columnNames and rows.
		initColumns();

		initTable();
		
		topPanel.add(categoryLabel);
		topPanel.add(categoryBox);
		topPanel.add(infoLabel);

		cp.add(topPanel, BorderLayout.NORTH);

		cp.add(new JScrollPane(entryTable), BorderLayout.CENTER);

		bottomPanel.add(messageLabel);
		bottomPanel.add(editButton);
		bottomPanel.add(actualizeButton);

		deleteButton.addActionListener(this);
		editButton.addActionListener(this);
		actualizeButton.addActionListener(this);
				
		deleteButton.setBackground(Color.red);
		
		bottomPanel.add(deleteButton);
		cp.add(bottomPanel, BorderLayout.SOUTH);

		AutoCompleteDecorator.decorate(categoryBox);

		ResourceManager2.getInstance().closeAll();
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				setVisible(false);
				dispose();
			}
		});
		
		setVisible(true);
	}

	/**
	 * Wraps rows and columnNames in a model whose three columns are String-typed and read-only,
	 * because the editable flags all default to false.
	 */
	public void initTable() {
		tableModel = new DefaultTableModel(rows, columnNames) {
			Class[] columnClasses = { java.lang.String.class,
					java.lang.String.class, java.lang.String.class };

			boolean[] editable = new boolean[3];

			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editable[columnIndex];
			}
		};

		entryTable = new JXTable(tableModel);
		entryTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		entryTable.getTableHeader().setReorderingAllowed(false);
		entryTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	
		// A double click opens the editor for the selected row; any exception from it is dropped
		// without a message.
		entryTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				try {
					if (evt.getClickCount() == 2) {
						editSelected();
					}
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Fills the box with a blank entry followed by every katbez with individual or team entries
	 * for the current event number; on failure the box keeps only what was added before the error.
	 */
	public void loadCategories() {
		try {
			categoryBox.addItem("");
			categoryRs = DatabaseManager.queryResultSet(categoryRs,
					"select k.katbez from kategorie k, nennungeneinzel n  where n.vernr="
							+ EventData.getInstance().getNumber()
							+ "  and n.katnr=k.knr group by katbez  UNION select k.katbez from kategorie k, nennungenteam t  where t.vernr="
							+ EventData.getInstance().getNumber()
							+ "  and t.knr=k.knr  group by katbez order by katbez ");
			categoryRs.beforeFirst();
			while (categoryRs.next()) {
				categoryBox.addItem(categoryRs.getString(1));
			}
		} catch (Exception e) {
		}
	}

	public void initColumns() {

		columnNames = new Vector<Object>();

		columnNames.add(Translator.translate("maindata.name.name.simple"));
		columnNames.add(Translator.translate("registration.regind.club"));
		columnNames.add(Translator.translate("general.nation"));

		rows = new Vector<Vector<Object>>();
	}

	/**
	 * Selecting a different item fires itemStateChanged, so the table reloads for that category; a
	 * name not in the box leaves the selection unchanged.
	 */
	public void selectCategory(String catbez) {
		try {
			categoryBox.setSelectedItem(catbez);
		} catch (Exception e1) {
		}
	}

	/**
	 * Only index > 0 counts as a chosen category; index 0 is the blank entry. The category is
	 * looked up again by its displayed name each time.
	 */
	public void loadEntries() {
		entryCount = 0;
		if (categoryBox.getSelectedIndex() > 0) {
			category = CategoryDao3.findByName(categoryBox.getSelectedItem().toString());
			rows.clear();
			try {
				// The two queries differ only in their source; both yield name, club and nation,
				// sorted by name. Rows whose first column is null are skipped, not counted.
				if (category.getTeam().equals("t")) {
					entryRs = DatabaseManager.queryResultSet(
							entryRs,
							"SELECT r.mannschaft, s.bezeichnung,n.bezeichnung FROM nennungenteam r, verein s, nation n WHERE r.vernr = '"
									+ EventData.getInstance().getNumber()
									+ "' AND r.knr = '"
									+ category.getCategoryNumber()
									+ "' AND r.vereinnr = s.vereinnr AND s.nation = n.id ORDER BY r.mannschaft");
					entryRs.beforeFirst();
					while (entryRs.next()) {
						if (entryRs.getString(1) == null) {
							continue;
						}
						
						Vector<Object> subvec = new Vector<Object>();
						subvec.add(entryRs.getString(1));
						subvec.add(entryRs.getString(2));
						subvec.add(entryRs.getString(3));
						rows.add(subvec);
						entryCount++;
					}
				}
				if (!category.getTeam().equals("t")) {
					entryRs = DatabaseManager
							.queryResultSet(
									entryRs,
									"SELECT n.name, v.bezeichnung, k.bezeichnung FROM nennungeneinzel r, names n, verein v, nation k  WHERE vernr = '"
											+ EventData.getInstance().getNumber()
											+ "' AND katnr = '"
											+ category.getCategoryNumber()
											+ "' AND r.nnr=n.nnr AND n.vereinnr=v.vereinnr AND v.nation = k.id ORDER BY n.name");
					entryRs.beforeFirst();
					while (entryRs.next()) {
						if (entryRs.getString(1) == null) {
							continue;
						}
						Vector<Object> subvec = new Vector<Object>();
						subvec.add(entryRs.getString(1));
						subvec.add(entryRs.getString(2));
						subvec.add(entryRs.getString(3));
						rows.add(subvec);
						entryCount++;
					}
				}

				// Clearing the selection first keeps an old row index from pointing into the new
				// data.
				entryTable.clearSelection();
				tableModel.setDataVector(rows, columnNames);
				entryTable.repaint();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Called even when no category is selected.
		ResourceManager2.getInstance().closeAll();
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
		loadEntries();
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		selectedCategory = (String) categoryBox.getSelectedItem();
		Object source = ae.getSource();
		String cmd = ae.getActionCommand();

		// Both merge commands open RegistrationMoveFrame with this window's title, differing only
		// in the second argument (0 or 1).
		if (cmd.equals(Translator.translate("registration.put.together.cats"))) {
			new RegistrationMoveFrame(title, 0);
		}
		
		if (cmd.equals(Translator.translate("main.menu.cat.merge.ind"))) {
			new RegistrationMoveFrame(title, 1);
		}
			
		if (cmd.equals(Translator.translate("system.close"))) {
			setVisible(false);
			dispose();
		}

		// Refresh is ignored while the blank entry is selected.
		if (source.equals(actualizeButton)
				&& !selectedCategory.trim().equals("")) {
			loadEntries();
		}

		if (source.equals(deleteButton)) {
			String sname = "";			
			// The name is taken from column 0 of the table's selected row; with no selection it
			// stays "" and the error dialog is shown.
			if (entryTable.getSelectedRows().length > 0) {
				sname = (String) entryTable.getValueAt(
						entryTable.getSelectedRow(), 0);
			}
			if (sname == null || sname.trim().equals("")) {
				new MessageDialog(Translator.translate("error.name.select"));
			} else {
				// Deletion proceeds only if the confirmation dialog returns OK_OPTION; any other
				// answer leaves the data unchanged.
				if (CategoryDeleteDialog.confirmCategoryDelete(this) == JOptionPane.OK_OPTION) {

					category = CategoryDao3.findByName(selectedCategory);

					// Individual entries are resolved to an athlete by name. Team entries pass an
					// Athlete holding only the team name, and deleteRegistration receives it that
					// way.
					if (!category.getTeam().equals("t")) {
						try {
							Athlete ath = AthleteDao.findByName(sname);
							RegistrationQueries.deleteRegistration(category, ath);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}

					if (category.getTeam().equals("t")) {
						try {
							Athlete ath = new Athlete();
							ath.setName(sname);
							RegistrationQueries.deleteRegistration(category, ath);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
					// Reloads after the delete attempt, even if it failed, so the table shows the
					// current database state.
					loadEntries();
				}
			}
			ResourceManager2.getInstance().closeAll();
		}

		if (source.equals(editButton)) {
			editSelected();
		}

	}

	/**
	 * Opens the editor for the selected entry: CompetitorFrame with the athlete's registration
	 * number for individual categories, or TeamManagerFrame with the event number, category
	 * number, team name and club id for team categories.
	 */
	public void editSelected() {
		String sname = "";
		selectedCategory = (String) categoryBox.getSelectedItem();
		if (entryTable.getSelectedRows().length > 0) {
			sname = (String) entryTable.getValueAt(
					entryTable.getSelectedRow(), 0);
		}
		if (sname == null || sname.trim().equals("")) {
			new MessageDialog(Translator.translate("error.name.select"));
		} else {
			category = CategoryDao3.findByName(selectedCategory);
			if (!category.getTeam().equals("t")) {
				try {
					Athlete ath = AthleteDao.findByName(sname);
					new CompetitorFrame(ath.getRegistrationNumber()+"");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (category.getTeam().equals("t")) {
				try {

					// The club is found from the team name in the nennungenteam table, limited to
					// the current event and category.
					Club club = ClubQueries.findClubByTeamEntry(
							sname,
							"nennungenteam",
							EventData.getInstance().getNumber(),
							category.getCategoryNumber());
					new TeamManagerFrame("" + EventData.getInstance().getNumber(),
							"" + category.getCategoryNumber(), sname, club.getClubId()+"");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Reloads right after the editor frame is opened, not after it closes.
			loadEntries();
		}
		ResourceManager2.getInstance().closeAll();

	}

}
