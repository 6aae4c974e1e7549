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

/**
 * Frame listing the accreditation entries of coaches, referees and officials
 */
public class AccreditationFrame extends JFrame implements ActionListener,
		ListSelectionListener, ResultListener, EntryList {
	private static final long serialVersionUID = -5603393255763739152L;

	private String[] columnNames;

	private String[] headers;

	private JXTable table;

	private TableModelListener tableListener;

	private JTextField firstFilterField;

	private JTextField secondFilterField;

	private JTextField searchField;

	private TableRowSorter<DefaultTableModel> rowSorter;

	private DefaultTableModel tableModel;

	private String query;

	private JLabel countLabel2 = new JLabel("");

	private int rowCount = 0;

	private JProgressBar progressBar = new JProgressBar();

	private JPanel filterPanel;
	private JPanel southPanel;

	private AccreditationLoader2 controller;

	private int selectedRow = 0;

	private JButton resetButton = new JButton(
			Translator.translate("general.reset"));

	private AccreditationPhotoWorker clubSelector;

	private JLabel countLabel3 = new JLabel("");

	private PhotoPanel leftPanel;
	private PhotoPanel rightPanel;
	private JCheckBox checkBox;
	private JLabel footerLabel = new JLabel("");

	int index = 0;

	private AccreditationPopupMenu reportBuilder;

	private ActionListener actionHandler;

	private JButton deleteButton = new JButton(
			Translator.translate("system.delete"));
	
	private JButton accreditationButton = new JButton(Translator.translate("accreditation"));
	
	private JButton changeStatusButton = new JButton(
			Translator.translate("general.status.change"));
	
	private JButton changeCategoryButton = new JButton(Translator.translate("general.change.category"));
	
	private JButton certificateButton = new JButton(Translator.translate("certificate"));

	private JLabel countLabel = new JLabel("");

	private List savedSortKeys;

	private JButton actionButton = new JButton();
	
	private JButton selectAreasButton = new JButton(Translator.translate("accessareas.selectmanually"));
	
	private HashMap<String, String> areaNames = new HashMap<String, String>();

	private JPanel secondPreviewPanel;

	private CommentPopupMenu columnPopupMenu;

	private JButton editCommentButton = new JButton(Translator.translate("comment.title") + " " + Translator.translate("main.menu.edit"));
	
	private JButton contactButton =  new JButton(Translator.translate("general.email.contact") + " " + Translator.translate("comment.title"));
	
	private boolean filtersActive = false;
	
	private JCheckBox hideParkcardBox;

	public AccreditationFrame() {
		// The steps below depend on each other's order. The column names and the query must exist
		// before the table is built. The table and the filter fields must exist before
		// layoutComponents adds them to the frame. The listener is attached before the entries are
		// loaded.
		MacOsUtils.bindCloseWindowShortcut(this);
		updateTitle();
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a 1000 x 740 window. On a 1920 x 1080 screen it is placed at x = 460, y = 170.
		// It is then maximized at the end of the constructor.
		setBounds((screenSize.width - 1000) / 2,
				(screenSize.height - 740) / 2, 1000,
				740);

		Image img = getToolkit().getImage(
				Translator.translate("window.logo.small"));
		// Blocks until the icon image is loaded, so setIconImage gets a finished image. If the
		// wait is interrupted, the icon is set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
		setIconImage(img);
		actionHandler = this;
		setJMenuBar(new MainMenuBar2(this ));
		loadLookup();
		initColumnNames();
		buildQuery();
		createTable();
		initFilters();
		layoutComponents();
		createTableListener();
		loadEntries();
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				setVisible(false);
				// The column order is saved while the table still exists, before dispose()
				// releases the frame.
				saveColumnOrder();
				dispose();
			}
		});
		setExtendedState(JFrame.MAXIMIZED_BOTH);
	}

	public void loadLookup() {
		areaNames = AccessAreaDb.getAreaMap(EventData.getInstance().getNumber());
	}

	public static final String SELECT_CLUBS_NO_ATHLETES_MESSAGE = "Select clubs with no athletes";


	/**
	 * Initializes the column names
	 */
	private void initColumnNames() {
		// Column titles of the table model, 30 entries. Their order must match the column order
		// the table and loader use. Several titles repeat (the number column three times, manual
		// access areas twice), so a title cannot identify a column.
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
		
		// A shorter list of 22 titles. It leaves out the number, comment, photo, Kyu/Kup, Dan,
		// birthday and ExtID columns, so positions here do not line up with columnNames.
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
	 * Builds the SQL for the entry list. Every SELECT in a UNION ALL must give the same columns in
	 * the same order, so a column added to one branch must be added to all of them. The literal
	 * "type" column tells the rows apart: 1 for coach, 2 for referee, 3 for official.
	 */
	private void buildQuery() {
		query = "";
		// In system mode "5" only referee entries are listed. Any other mode lists coaches,
		// referees and officials together.
		if (AppSettings.getSystemMode().equals("5")) {
			query += " SELECT   r.wkfid as wkfid, v.bezeichnung as verein, r.vorname as vorname, r.nachname as nachname,r.id as nnr,   nat.bezeichnung as nation, i.time as nenntime, lv.kurz as lvkurz, 2 as type, oc.id as knr, oc.bezeichnung as kategorie, i.daysinfo as days,  i.checkok as checkokentry, i.checkcom as checkcomentry, '' as role, '' as others, r.passportid as passportid, i.accprinted as accprinted, i.accprintedtime as accprintedtime, i.acccustom as acccustom, v.vereinnr as vereinnr, i.checkok2 as checkok2, i.checkcom2 as checkcom2, r.kyu as kyu, r.dan as dan, i.checkcom3 as checkcom3, r.email as email, r.geburt as geburt, r.extid as extid "
				+ " FROM referee r, verein v left outer join landesverband lv on v.lvnr=lv.id, nennungenreferee i left outer join referee_category oc on i.catid=oc.id, nation nat "
				+ "  WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='"
				+ EventData.getInstance().getNumber()
				+ "' AND v.nation = nat.id  ";
			// The sort uses the output aliases nation, verein and nachname, so those aliases must
			// stay the same in every branch.
			query += " ORDER by nation, verein, nachname ";

		} else {
			// Coaches have no days info, so that column is filled with an empty string to keep the
			// union shape.
			query += " SELECT   r.wkfid as wkfid, v.bezeichnung as verein, r.vorname as vorname, r.nachname as nachname,r.id as nnr,  nat.bezeichnung as nation, i.time as nenntime, lv.kurz as lvkurz, 1 as type, oc.id as knr, oc.bezeichnung as kategorie, '' as days,  i.checkok as checkokentry, i.checkcom as checkcomentry, '' as role, '' as others, r.passportid as passportid, i.accprinted as accprinted, i.accprintedtime as accprintedtime, i.acccustom as acccustom, v.vereinnr as vereinnr, i.checkok2 as checkok2, i.checkcom2 as checkcom2, r.kyu as kyu, r.dan as dan, i.checkcom3 as checkcom3, r.email as email, r.geburt as geburt, r.extid as extid "
				+ "  FROM coach r, verein v left outer join landesverband lv on v.lvnr=lv.id, nennungencoach i left outer join coach_category oc on i.catid=oc.id, nation nat "
				+ "  WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='"
				+ EventData.getInstance().getNumber()
				+ "' AND v.nation = nat.id  ";
			query += " UNION ALL ";
			// Referee entries take place in the second query
			query += " SELECT   r.wkfid as wkfid, v.bezeichnung as verein, r.vorname as vorname, r.nachname as nachname,r.id as nnr,   nat.bezeichnung as nation, i.time as nenntime, lv.kurz as lvkurz, 2 as type, oc.id as knr, oc.bezeichnung as kategorie, i.daysinfo as days,  i.checkok as checkokentry, i.checkcom as checkcomentry, '' as role, '' as others, r.passportid as passportid, i.accprinted as accprinted, i.accprintedtime as accprintedtime, i.acccustom as acccustom, v.vereinnr as vereinnr, i.checkok2 as checkok2, i.checkcom2 as checkcom2, r.kyu as kyu, r.dan as dan, i.checkcom3 as checkcom3, r.email as email, r.geburt as geburt, r.extid as extid   "
				+ " FROM referee r, verein v left outer join landesverband lv on v.lvnr=lv.id, nennungenreferee i left outer join referee_category oc on i.catid=oc.id, nation nat "
				+ "  WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='"
				+ EventData.getInstance().getNumber()
				+ "' AND v.nation = nat.id  ";

			// Third union
			query += " UNION ALL ";
			// Officials take their role from role_typ through the extra join on r.roleid. They
			// have no grades, so kyu and dan are the constant 0.
			query += " SELECT   r.wkfid as wkfid, v.bezeichnung as verein, r.vorname as vorname, r.nachname as nachname,r.id as nnr,   nat.bezeichnung as nation, i.time as nenntime, lv.kurz as lvkurz, 3 as type, oc.id as knr, oc.bezeichnung as kategorie, i.daysinfo as days,  i.checkok as checkokentry, i.checkcom as checkcomentry, rt.bezeichnung as role, r.sonstiges as others, r.passportid as passportid, i.accprinted as accprinted, i.accprintedtime as accprintedtime, i.acccustom as acccustom, v.vereinnr as vereinnr, i.checkok2 as checkok2, i.checkcom2 as checkcom2, 0 as kyu, 0 as dan, i.checkcom3 as checkcom3, r.email as email, r.geburt as geburt, r.extid as extid   "
					+ " FROM official r, verein v left outer join landesverband lv on v.lvnr=lv.id, nennungenofficial i left outer join official_category oc on i.catid=oc.id, role_typ rt, nation nat "
					+ " WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND r.roleid=rt.id  AND i.vernr='"
					+ EventData.getInstance().getNumber() + "' AND v.nation = nat.id  ";
			
			
			// In a union this ORDER BY sorts the combined result, not only the last SELECT.
			query += " ORDER by nation, verein, nachname ";
		}
		
	}

	private String buildCountQuery() {

		// Wraps the full list query as a derived table with the alias "a" and counts its rows. The
		// inner ORDER BY does not change the count.
		return "SELECT COUNT(*) FROM (" + query + ") as a ";
	}

	/**
	 * Initializes filter components
	 */
	private void initFilters() {
		firstFilterField = new JTextField(20);
		secondFilterField = new JTextField(20);
		searchField = new JTextField(20);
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
		try {
			// keyTyped fires before the field's document holds the typed character. Deferring the
			// work lets getText() include the new key.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					RowFilter<DefaultTableModel, Object> rf = null;
					RowFilter<DefaultTableModel, Object> rf2 = null;
					RowFilter<DefaultTableModel, Object> rf3 = null;
					List<RowFilter<DefaultTableModel, Object>> filters = new ArrayList<RowFilter<DefaultTableModel, Object>>(
							3);
					RowFilter<DefaultTableModel, Object> compoundRowFilter = null;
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
						// The three fields are combined with AND. A row stays visible only if each
						// text is found in at least one of its columns, and not necessarily the
						// same column.
						compoundRowFilter = RowFilter.andFilter(filters);
					} catch (Exception e1) {
					}
					try {
						// If building the filter failed, compoundRowFilter is still null here, and
						// setting null removes all filtering.
						rowSorter.setRowFilter(compoundRowFilter);
					} catch (Exception e1) {
					}

					updateRowCountStatus();
					refreshStatusSummary();
					// While filtersActive is set, each filter change selects every row that is
					// still visible.
					if (filtersActive) {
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
		// Keeps the current sort keys so restoreSortState can put them back. The filter and the
		// sort are then cleared, so a reload sees model order with all rows.
		savedSortKeys = rowSorter.getSortKeys();
		rowSorter.setRowFilter(null);
		rowSorter.setSortKeys(null);
	}

	/**
	 * Restores previously saved table sort
	 */
	public void restoreSortState() {
		// Nothing happens if no sort state has been saved yet.
		if (savedSortKeys != null) {
			rowSorter.setSortKeys(savedSortKeys);
		}
	}

	/**
	 * Arranges the main components
	 */
	private void layoutComponents() {
		Container cp = getContentPane();
		filterPanel = new JPanel();

		filterPanel.setLayout(new BoxLayout(filterPanel, BoxLayout.X_AXIS));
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
		checkBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// When the second preview panel exists, both photo panels sit inside it, so
				// showing or hiding that container toggles both. Otherwise leftPanel is toggled
				// directly.
				if (checkBox.isSelected()) {
					// leftPanel is created later in this method. That is fine because this
					// listener only reads it when the box is clicked.
					leftPanel.showPhoto(0);
					if (rightPanel != null && secondPreviewPanel != null) {
						rightPanel.showPhoto(0);
						secondPreviewPanel.setVisible(true);
					} else {
						leftPanel.setVisible(true);
					}

				} else {
					if (rightPanel != null && secondPreviewPanel != null) {
						rightPanel.showPhoto(0);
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
		pcenter.add(footerLabel, BorderLayout.SOUTH);
		cp.add(pcenter, BorderLayout.CENTER);

		resetButton.addActionListener(this);
		resetButton.setIcon(new ImageIcon("images/Re1.gif"));

		deleteButton.addActionListener(this);
		deleteButton.setIcon(new ImageIcon("images/mop0b.gif"));

		accreditationButton.addActionListener(this);
		accreditationButton.setIcon(new ImageIcon("images/sd.png"));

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
		southPanel.setLayout(new GridLayout(1, 2));
		JPanel psouth_1 = new JPanel();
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
		
		// 8 cells in a 2 x 4 grid. The empty label fills the fourth cell so that the status,
		// category, accreditation and certificate buttons make up the second row.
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
			
			// 3 x 3 grid. It holds eight buttons, plus the parking card box as the ninth cell when
			// that box is added.
			psouth_2.setLayout(new GridLayout(3, 3));

			psouth_2.add(resetButton);
			psouth_2.add(selectAreasButton);
			psouth_2.add(deleteButton);
			psouth_2.add(changeStatusButton);
			psouth_2.add(changeCategoryButton);
			psouth_2.add(accreditationButton);
			psouth_2.add(editCommentButton);
			psouth_2.add(contactButton);
			// This check matches the else branch it is in, so inside this branch the box is always
			// added.
			if (MainFrame.getInstance().isJudgeRole()  ||  MainFrame.getInstance().isBundesligaLogo()) {
				hideParkcardBox = new JCheckBox("Parkkarten ausblenden");
				// The setting is stored as the string "true" or "false", and only "true"
				// preselects the box.
				if (AppSettings.getSetParkingCardHideFromList().equals("true")) {
					hideParkcardBox.setSelected(true);
				}
				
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

						// Clicking reset reloads the list so that the changed parking card setting
						// takes effect.
						resetButton.doClick();
					}
				});
				
				
				psouth_2.add(hideParkcardBox);
			}

			
		}
		

		southPanel.add(psouth_1);
		southPanel.add(psouth_2);

		cp.add(southPanel, BorderLayout.SOUTH);
		
		leftPanel = new PhotoPanel("type_coach", 0);
		leftPanel.showPhoto(0);
		
		// This condition also includes isBrandedNone, unlike the button layout above. A
		// branded-none setup therefore gets two photo panels but the 2 x 4 button grid.
		if (MainFrame.getInstance().isBundesligaLogo() || MainFrame.getInstance().isJudgeRole() || MainFrame.getInstance().isBrandedNone() ) {
			secondPreviewPanel = new JPanel();
			secondPreviewPanel.setLayout(new GridLayout(2, 1));
			rightPanel = new PhotoPanel("type_press_id", 0);
			rightPanel.showPhoto(0);
			secondPreviewPanel.add(leftPanel);
			secondPreviewPanel.add(rightPanel);
			cp.add(secondPreviewPanel, BorderLayout.EAST);
			// The preview starts hidden and only appears when the photo preview box is checked.
			secondPreviewPanel.setVisible(false);

		} else {
			cp.add(leftPanel, BorderLayout.EAST);
			leftPanel.setVisible(false);
		}
		
	
	}

}
