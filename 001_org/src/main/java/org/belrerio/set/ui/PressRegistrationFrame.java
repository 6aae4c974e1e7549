/*
 * Shows the press registrations of the current event in a sortable table with three filter fields.
 * From the table the user can change status, comments, access areas and medical-test notes, export
 * accreditations, delete entries, send email, and print or save lists. The constructor loads
 * lookup data, builds a 22-column model and the layout, then attaches a model listener. That
 * listener writes edits to the status and comment columns back through PressRegistrationDao on
 * SwingWorkers. reloadData detaches the listener, clears filter and sort, stops any running loader
 * and starts a PressLoader that is handed this frame. Photo and press-ID workers mark columns 4
 * and 11 when images exist.
 */
package org.belrerio.set.ui;

import com.github.lgooddatepicker.components.DatePickerSettings;
import com.github.lgooddatepicker.components.DateTimePicker;
import com.github.lgooddatepicker.components.TimePickerSettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableRowSorter;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdom.Document;
import org.belrerio.set.access.AccessAreaDialog;
import org.belrerio.set.accreditation4.AccreditationExport;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.AccessAreaDb;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.PressRegistrationDao;
import org.belrerio.set.export2.SimpleDataReport;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.clubreport.table.TableDataExtractor;
import org.belrerio.set.renderer.StatusRenderer;
import org.belrerio.set.gui.PhotoPanel;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.FileOpenDialog;
import org.belrerio.set.io.TextFileWriter;
import org.belrerio.set.mail.send.AccreditationMailSender;
import org.belrerio.set.mail.send.SendLogPanel;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.NamedId;
import org.belrerio.set.model2.NamedItem;
import org.belrerio.set.model2.Official;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.R.PressIdWorker;
import org.belrerio.set.R.PressPhotoWorker;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.swing.extensions.renderers.AreaTableCellRenderer;
import org.belrerio.set.medical.MedicalTestMenu;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.InputValidator;

/**
 * PressRegistrationFrame
 * 
 */

public class PressRegistrationFrame extends JFrame
	implements ActionListener, ListSelectionListener, ResultListener {

	/**
	 * DEFAULT_SERIAL_ID
	 */

	private static final long serialVersionUID = -5603393255763739152L;

	/**
	 * Display titles for the 22 model columns, in model order; the model, header tooltips and the
	 * semicolon file all index into this array.
	 */
	private String[] columnTitles;

	/**
	 * Titles passed to the printed report, one per column index handed to the report builder in
	 * printList.
	 */
	private String[] exportTitles;

	private JXTable resultTable;

	private JTextField firstFilterField;

	private JTextField secondFilterField;

	private JTextField thirdFilterField;

	/**
	 * Shared by filtering, the sort-key save and restore, and reloads; rows are converted between
	 * view and model through it.
	 */
	private TableRowSorter<DefaultTableModel> rowSorter;

	private DefaultTableModel tableModel;

	private JLabel statusLabel = new JLabel(""); //$NON-NLS-1$

	/**
	 * Stays at 0 unless changed elsewhere; the count labels show the " / total" part only when it
	 * is above zero, and it is handed to each new PressLoader.
	 */
	private int totalCount = 0;

	private JProgressBar progressBar = new JProgressBar();

	private JPanel northPanel;

	private JPanel southPanel;

	private PressLoader dataLoader;

	/**
	 * Last selected view row, remembered by valueChanged so onLoadError can scroll back to it.
	 */
	private int selectedRow = 0;

	/**
	 * Model listener that persists status and comment edits; it is added by onLoadStart and
	 * removed by onLoadComplete, so rows written while it is detached are not sent to the
	 * database.
	 */
	private TableModelListener tableListener;

	private JButton resetButton = new JButton(Translator.translate("general.reset")); //$NON-NLS-1$

	private PressPhotoWorker photoLoader;

	private PressIdWorker photoIdLoader;

	private JLabel infoLabel = new JLabel(""); //$NON-NLS-1$

    private PhotoPanel typePreview;

    private PhotoPanel typeIdPreview;

	private JCheckBox previewCheckBox;

	private JLabel summaryLabel = new JLabel(""); //$NON-NLS-1$

	int spareCounter = 0;

	private JButton deleteButton = new JButton(Translator.translate("system.delete")); //$NON-NLS-1$

	private JButton accreditationButton = new JButton(Translator.translate("accreditation")); //$NON-NLS-1$

	private JLabel selectedCountLabel = new JLabel(""); //$NON-NLS-1$

	/**
	 * Sort keys captured before a reload clears sorting; restoreSortKeys puts them back.
	 */
	private List savedSortKeys;

	private JButton resetFilterButton = new JButton();

	/**
	 * Press type lookup; a stored type code n maps to entry n-1, so codes are 1-based.
	 */
	private ArrayList<NamedItem> eventTypes;

	/**
	 * Press function lookup, indexed the same way as eventTypes: a function code n maps to entry
	 * n-1.
	 */
	private ArrayList<NamedId> functionTypes;

	/**
	 * Nation lookup keyed by country id, used to turn a registration's country id into its
	 * description in the semicolon file.
	 */
	private HashMap<Integer, Country> nationNames;

	private JPanel previewPanel;

	private JButton statusChangeButton = new JButton(Translator.translate("general.status.change")); //$NON-NLS-1$

	private JButton areasButton = new JButton(Translator.translate("accessareas.selectmanually")); //$NON-NLS-1$

	private JButton registrationButton = new JButton(Translator.translate("press.registration")); //$NON-NLS-1$

	/**
	 * Access-area id (as text) to display name, used by the area column renderer and the tooltip
	 * for the area columns.
	 */
	private HashMap<String, String> areaNames = new HashMap<>();

	/**
	 * When set, every filter pass ends by selecting all rows that remain visible.
	 */
	private boolean selectAll = false;

	/**
	 * Created on the first right-click outside the area columns and reused after that.
	 */
	private MedicalTestMenu rowPopupMenu;

	/**
	 * Holds this frame so the anonymous mouse listener can hand it to the popup menu as the
	 * receiver of menu commands.
	 */
	private ActionListener actionListener;

	/**
	 * Creates a new press registration frame.
	 */

	public PressRegistrationFrame() {
		// The setup steps below depend on each other's order: area names and lookup lists must
		// exist before the table and its renderer are built, titles before the model, the table
		// and filter fields before layout, and the model before its listener is attached.
		MacOsUtils.bindCloseWindowShortcut(this);
		initTitle();
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a 1000 by 700 window on the screen; the frame is maximised at the end, so these
		// bounds become the size it returns to when restored.
		setBounds((screenSize.width - 1000) / 2, (screenSize.height - 700) / 2, 1000, 700);
		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small")); //$NON-NLS-1$
		// Blocks until the small logo image has loaded so the window icon is set from a complete
		// image; if the wait is interrupted the partly loaded image is used as is.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {
			// We simply set it and hope for the best.
		}
		this.setIconImage(img);
		this.actionListener = this;
		this.setJMenuBar(new MainMenuBar(this));
		loadAreaNames();
		loadTypeLists();
		initColumnTitles();
		initTable();
		initFilterFields();
		layoutControls();
		initTableListener();
		// Closing the window hides and disposes it; unlike the close command in actionPerformed,
		// this path does not stop a running loader.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				setVisible(false);
				dispose();
			}
		});
		setExtendedState(JFrame.MAXIMIZED_BOTH);
	} // End of Constructor

	/**
	 * Method loadAreaNames
	 */

	public void loadAreaNames() {
		// Replaces the map with a fresh one for the current event number. The area renderer was
		// given the map that existed when initTable ran, so that is why this runs before initTable
		// in the constructor.
		areaNames = AccessAreaDb.getAreaMap(EventData.getInstance().getNumber());
	} // End of method loadAreaNames

	/**
	 * Method loadTypeLists.
	 */

	private void loadTypeLists() {
		// Loads the press type and function lists and the nation map once; reloadData and onStatus
		// use these cached copies, so later database changes to them are not seen until a new
		// frame is built.
		eventTypes = PressRegistrationDao.loadPressTypes();
		functionTypes = PressRegistrationDao.loadPressFunctions();
		nationNames = NationDao.mapNationsById();
	} // End of method loadTypeLists

	/**
	 * Method initColumnTitles.
	 */

	private void initColumnTitles() {
		// Index positions here fix the meaning of every numeric column index in this class: 1 is
		// the registration id, 4 and 11 photo flags, 12 email, 16 status, 17 comment, 20 the
		// custom-area flag and 21 the area id list.
		columnTitles = new String[] { 
		        Translator.translate("general.nation2").toUpperCase(), //$NON-NLS-1$
				Translator.translate("maindata.number").toUpperCase(), //$NON-NLS-1$
				Translator.translate("registration.regind.firstname").toUpperCase(), //$NON-NLS-1$
				Translator.translate("registration.regind.lastname").toUpperCase(), //$NON-NLS-1$
				Translator.translate("general.photo").toUpperCase(), //$NON-NLS-1$
				Translator.translate("press.medium").toUpperCase(), //$NON-NLS-1$
				Translator.translate("event.type").toUpperCase(), //$NON-NLS-1$
				Translator.translate("press_type_other").toUpperCase(), //$NON-NLS-1$
				Translator.translate("press.function").toUpperCase(), //$NON-NLS-1$
				Translator.translate("press_type_other").toUpperCase(), //$NON-NLS-1$
                "Press ID", //$NON-NLS-1$
                ("PressID " + Translator.translate("general.photo")).toUpperCase(), //$NON-NLS-1$ //$NON-NLS-2$
				Translator.translate("general.email.contact").toUpperCase(), //$NON-NLS-1$
				Translator.translate("press.phone").toUpperCase(), //$NON-NLS-1$
				Translator.translate("press.mobile").toUpperCase(), //$NON-NLS-1$
				Translator.translate("general.time").toUpperCase(), //$NON-NLS-1$
				Translator.translate("general.status").toUpperCase(), //$NON-NLS-1$
				Translator.translate("comment.title").toUpperCase(), //$NON-NLS-1$
				Translator.translate("accreditation").toUpperCase()+" "+Translator.translate("main.menu.print").toUpperCase(),
				Translator.translate("accreditation").toUpperCase()+" "+Translator.translate("general.time").toUpperCase(),
				Translator.translate("accessareas.selectmanually").toUpperCase(),  //$NON-NLS-1$
				Translator.translate("accessareas.selectmanually").toUpperCase() //$NON-NLS-1$
		};
		// Holds the same titles in the same order as columnTitles, built separately for the
		// printed report.
		exportTitles = new String[] { 
		        Translator.translate("general.nation2").toUpperCase(), //$NON-NLS-1$
				Translator.translate("maindata.number").toUpperCase(), //$NON-NLS-1$
				Translator.translate("registration.regind.firstname").toUpperCase(), //$NON-NLS-1$
				Translator.translate("registration.regind.lastname").toUpperCase(), //$NON-NLS-1$
				Translator.translate("general.photo").toUpperCase(), //$NON-NLS-1$
				Translator.translate("press.medium").toUpperCase(), //$NON-NLS-1$
				Translator.translate("event.type").toUpperCase(), //$NON-NLS-1$
				Translator.translate("press_type_other").toUpperCase(), //$NON-NLS-1$
				Translator.translate("press.function").toUpperCase(), //$NON-NLS-1$
				Translator.translate("press_type_other").toUpperCase(), //$NON-NLS-1$
                "Press ID", //$NON-NLS-1$
                ("PressID " + Translator.translate("general.photo")).toUpperCase(), //$NON-NLS-1$ //$NON-NLS-2$
				Translator.translate("general.email.contact").toUpperCase(), //$NON-NLS-1$
				Translator.translate("press.phone").toUpperCase(), //$NON-NLS-1$
				Translator.translate("press.mobile").toUpperCase(), //$NON-NLS-1$
				Translator.translate("general.time").toUpperCase(), //$NON-NLS-1$
				Translator.translate("general.status").toUpperCase(), //$NON-NLS-1$
				Translator.translate("comment.title").toUpperCase(), //$NON-NLS-1$
				Translator.translate("accreditation").toUpperCase()+" "+Translator.translate("main.menu.print").toUpperCase(),
				Translator.translate("accreditation").toUpperCase()+" "+Translator.translate("general.time").toUpperCase(),
				Translator.translate("accessareas.selectmanually").toUpperCase(),  //$NON-NLS-1$
				Translator.translate("accessareas.selectmanually").toUpperCase() //$NON-NLS-1$
		};
	} // End of method initColumnTitles

	/**
	 * Method initFilterFields.
	 */

	private void initFilterFields() {
		firstFilterField = new JTextField(20);
		secondFilterField = new JTextField(20);
		thirdFilterField = new JTextField(20);
		// The same key handler is attached to all three fields, so a keystroke in any of them
		// re-runs the full three-way filter.
		firstFilterField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent ke) {
				super.keyTyped(ke);
				applyFilters();
			}
		});
		secondFilterField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent ke) {
				super.keyTyped(ke);
				applyFilters();
			}
		});
		thirdFilterField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent ke) {
				super.keyTyped(ke);
				applyFilters();
			}
		});
		// Clicks on this button reach actionPerformed, which clears all three fields and
		// refilters.
		resetFilterButton.addActionListener(this);
		resetFilterButton.setIcon(new ImageIcon("images/reset_filter.png")); //$NON-NLS-1$
	} // End of method initFilterFields

	/**
	 * Method applyFilters.
	 * Filters the table based on user-entered text in the filter fields.
	 * 
	 */

	private void applyFilters() {
		try {
			// The filter is rebuilt on a later event-queue pass, so the text field already
			// contains the typed character when it is read.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					RowFilter<DefaultTableModel, Object> rf = null;
					RowFilter<DefaultTableModel, Object> rf2 = null;
					RowFilter<DefaultTableModel, Object> rf3 = null;
					List<RowFilter<DefaultTableModel, Object>> filters = new ArrayList<>(3);
					RowFilter<DefaultTableModel, Object> compoundRowFilter = null;
					try {
						// If current expression doesn't parse, don't update.
						rf = RowFilter.regexFilter("(?i)" + Pattern.quote(firstFilterField.getText())); //$NON-NLS-1$
						rf2 = RowFilter.regexFilter("(?i)" + Pattern.quote(secondFilterField.getText())); //$NON-NLS-1$
						rf3 = RowFilter.regexFilter("(?i)" + Pattern.quote(thirdFilterField.getText())); //$NON-NLS-1$
						filters.add(rf);
						filters.add(rf2);
						filters.add(rf3);
						compoundRowFilter = RowFilter.andFilter(filters);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						// If the filter could not be built, compoundRowFilter is still null, and
						// setting null removes filtering so every row shows.
						rowSorter.setRowFilter(compoundRowFilter);
					} catch (Exception e1) {
					}
					// Counts and summary are recomputed from the view, so they reflect the
					// filtered row set.
					updateCountLabel();
					updateSummary();
					if (selectAll) {
						selectAllRows();
					}
				}
			});
		} catch (Exception e1) {
		}
	} // End of method applyFilters

	/**
	 * Method saveSortAndClearFilters.
	 * Save any filters or sort keys which may have been set, then clear them.
	 */

	private void saveSortAndClearFilters() {
		try {
			// Kept so the sort can be restored after the reload, since the clear below drops both
			// sort keys and filter. The filter field texts are left as they are, so the next
			// applyFilters call reinstates filtering.
			savedSortKeys = rowSorter.getSortKeys();
			rowSorter.setRowFilter(null);
			rowSorter.setSortKeys(null);
		} catch (Exception e1) {
		}
	} // End of method saveSortAndClearFilters

	/**
	 * Method restoreSortKeys.
	 * Restores the previously saved sort keys.
	 */

	public void restoreSortKeys() {
		rowSorter.setSortKeys(savedSortKeys);
	} // End of method restoreSortKeys

	/**
	 * Method layoutControls.
	 */

	private void layoutControls() {
		Container cp = this.getContentPane();
		northPanel = new JPanel();
		northPanel.setLayout(new BoxLayout(northPanel, BoxLayout.X_AXIS));
		northPanel.add(Box.createHorizontalGlue());
		northPanel.add(firstFilterField);
		northPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		northPanel.add(secondFilterField);
		northPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		northPanel.add(thirdFilterField);
		northPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		northPanel.add(resetFilterButton);
		northPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		previewCheckBox = new JCheckBox(Translator.translate("photo.preview")); //$NON-NLS-1$
		// Both states reset the two previews to id 0, so when the preview is switched on it stays
		// empty until the selection changes and updatePreviewSelection loads the selected row's
		// images.
		previewCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			    // Check the status of the checkbox and set the preview visible or not
				if (previewCheckBox.isSelected()) {
					typePreview.setId(0);
					typeIdPreview.setId(0);
					previewPanel.setVisible(true);
				} else {
					typePreview.setId(0);
					typeIdPreview.setId(0);
					previewPanel.setVisible(false);				}
			}
		});
		JLabel lphoto = new JLabel();
		lphoto.setIcon(new ImageIcon("images/usericon.png")); //$NON-NLS-1$
		northPanel.add(lphoto);
		northPanel.add(previewCheckBox);
		northPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		cp.add(this.northPanel, BorderLayout.NORTH);
		JPanel pcenter = new JPanel();
		pcenter.setLayout(new BorderLayout());
		// The table sits in a scroll pane with the status summary label directly under it.
		pcenter.add(new JScrollPane(this.resultTable), BorderLayout.CENTER);
		pcenter.add(this.summaryLabel, BorderLayout.SOUTH);
		cp.add(pcenter, BorderLayout.CENTER);
		resetButton.addActionListener(this);
		resetButton.setIcon(new ImageIcon("images/Re1.gif")); //$NON-NLS-1$
		deleteButton.addActionListener(this);
		deleteButton.setIcon(new ImageIcon("images/mop0b.gif")); //$NON-NLS-1$
		accreditationButton.addActionListener(this);
		accreditationButton.setIcon(new ImageIcon("images/sd.png")); //$NON-NLS-1$
		resetFilterButton.addActionListener(this);
		resetFilterButton.setIcon(new ImageIcon("images/reset_filter.png")); //$NON-NLS-1$
		statusChangeButton.addActionListener(this);
		areasButton.addActionListener(this);
		areasButton.setIcon(new ImageIcon("images/access.png")); //$NON-NLS-1$
		registrationButton.addActionListener(this);
		registrationButton.setIcon(new ImageIcon("images/press16.png")); //$NON-NLS-1$
		// The lower area is split in two halves: progress, status, info and selected-count labels
		// on the left, and a 2 by 3 grid of action buttons on the right.
		southPanel = new JPanel();
		southPanel.setLayout(new GridLayout(1, 2));
		JPanel psouth_1 = new JPanel();
		psouth_1.setLayout(new GridLayout(2, 1));
		progressBar.setStringPainted(true);
		JPanel pprogressbar = new JPanel();
		pprogressbar.add(progressBar);
		psouth_1.add(pprogressbar);
		psouth_1.add(statusLabel);
		infoLabel.setFont(new Font("Dialog", Font.BOLD, 10)); //$NON-NLS-1$
		summaryLabel.setHorizontalAlignment(SwingConstants.CENTER);
		psouth_1.add(infoLabel);
		psouth_1.add(selectedCountLabel);
		JPanel psouth_2 = new JPanel();
		psouth_2.setLayout(new GridLayout(2, 3));
		psouth_2.add(resetButton);
		psouth_2.add(registrationButton);
		psouth_2.add(deleteButton);
		psouth_2.add(statusChangeButton);
		psouth_2.add(areasButton);
		psouth_2.add(accreditationButton);
		southPanel.add(psouth_1);
		southPanel.add(psouth_2);
		cp.add(this.southPanel, BorderLayout.SOUTH);
        // The east panel stacks the registration photo and the press ID image for the selected
        // registration; it starts hidden and the preview checkbox toggles it.
        previewPanel = new JPanel();
        previewPanel.setLayout(new GridLayout(2, 1));
        typePreview = new PhotoPanel("type_press", 0); //$NON-NLS-1$
        typePreview.setId(0);
        typeIdPreview = new PhotoPanel("type_press_id", 0); //$NON-NLS-1$
        typeIdPreview.setId(0);
        previewPanel.add(typePreview);
        previewPanel.add(typeIdPreview);
		cp.add(this.previewPanel, BorderLayout.EAST);
		previewPanel.setVisible(false);
	} // End of method layoutControls

	/**
	 * Method initTable.
	 */

	private void initTable() {
		// The tooltip override covers only the custom-area columns. For a row whose area flag
		// (column 20) is true, it splits the id list in column 21 at commas and joins the names
		// found in areaNames. For example "3,7" with both ids known gives "name of 3,name of 7".
		// Ids missing from the map are skipped, and rows without the flag get no tooltip.
		resultTable = new JXTable() {
			@Override
			public String getToolTipText(MouseEvent e) {
				String tip = null;
				java.awt.Point p = e.getPoint();
				int rowIndex = rowAtPoint(p);
				int colIndex = columnAtPoint(p);
				if (rowIndex > -1) {
					if ((resultTable.convertColumnIndexToModel(colIndex)==20) || (resultTable.convertColumnIndexToModel(colIndex)==21)) {
						try {
							// View row and column are converted to model indices, so the tooltip
							// stays right while the table is sorted or filtered.
							boolean hasaa = (boolean) tableModel.getValueAt(resultTable.convertRowIndexToModel(rowIndex), 20);
							if (hasaa) {
								String manareas = tableModel.getValueAt(resultTable.convertRowIndexToModel(rowIndex), 21).toString();
								String[] manareassplit = manareas.split(","); //$NON-NLS-1$
								tip = "";
								for (int i = 0; i < manareassplit.length; i++) {
									if (areaNames.containsKey(manareassplit[i])) {
										if (i > 0) {
											tip += ",";
										}
										tip += areaNames.get(manareassplit[i]);
									}
								}
								return tip;
							}
						} catch (RuntimeException e1) {
						}
					}
				}
				return tip;
			}
		};
		// The model starts empty; its column classes and editable flags are computed once when it
		// is created, sized from the title array.
		tableModel = new DefaultTableModel(new String[][] {}, columnTitles) {

			/**
			 * DEFAULT_SERIAL_ID
			 */

			private static final long serialVersionUID = 1L;

			// Class per column tells the table how to render and sort: column 1 is Integer so ids
			// sort numerically, and Boolean columns 4, 11, 18 and 20 show as checkboxes.
			Class<?>[] columnClasses = columnTypes(columnTitles.length);

			// Only status (16) and comment (17) can be edited in the table; edits to these two
			// columns are what the model listener persists.
			boolean[] editable = editableFlags(columnTitles.length);

			@Override
			public Class<?> getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			} // End of method getColumnClass

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editable[columnIndex];
			} // End of method isCellEditable

			public Class[] columnTypes(int length) {
				Class[] types = new Class[columnTitles.length];
				for (int i = 0; i < types.length; i++) {
					switch (i) {
						case 1:
							types[i] = Integer.class;
							break;
						case 4:
							types[i] = Boolean.class;
							break;
						case 11:
							types[i] = Boolean.class;
							break;
						case 18:
							types[i] = Boolean.class;
							break;
						case 20:
							types[i] = Boolean.class;
							break;
						default:
							types[i] = String.class;
					}
				}
				return types;
			} // End of method columnTypes

			public boolean[] editableFlags(int length) {
				boolean[] canEdit = new boolean[columnTitles.length];
				for (int i = 0; i < canEdit.length; i++) {
					switch (i) {
						case 16:
							canEdit[i] = true;
							break;
						case 17:
							canEdit[i] = true;
							break;
						default:
							canEdit[i] = false;
					}
				}
				return canEdit;
			} // end of method editableflags

		}; // End of table model
		resultTable.setModel(tableModel);

		// The header tooltip shows the full title of the column under the mouse, mapped through
		// the column model to its model index so hidden columns do not shift it.
		resultTable.setTableHeader(new JTableHeader(resultTable.getColumnModel()) {
			@Override
			public String getToolTipText(MouseEvent e) {
				java.awt.Point p = e.getPoint();
				int index = columnModel.getColumnIndexAtX(p.x);
				int realIndex = columnModel.getColumn(index).getModelIndex();
				return columnTitles[realIndex];
			}
		});

		resultTable.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
		// Column reordering is switched off, so view column positions stay stable for the
		// index-based checks in the mouse listener and the hiding steps below.
		resultTable.getTableHeader().setReorderingAllowed(false);
		resultTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		rowSorter = new TableRowSorter<>(tableModel);
		resultTable.setRowSorter(rowSorter);
		resultTable.setHorizontalScrollEnabled(false);
		// Do rollover
		resultTable.setRolloverEnabled(true);
		resultTable.addHighlighter(
				new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
		// Add the column control
		resultTable.setColumnControlVisible(true);
		// Passes the table to a shared helper that customises the column control shown by JXTable.
		org.belrerio.set.ui3.UiHelper.wrapColumnControl(resultTable);
		// Popup listener

		resultTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent evt) {
				if (evt.isPopupTrigger()) {
					java.awt.Point p = evt.getPoint();
					int column = resultTable.columnAtPoint(p);
					int rowNumber = resultTable.rowAtPoint(p);
					ListSelectionModel model = resultTable.getSelectionModel();
					model.setSelectionInterval(rowNumber, rowNumber);
					if (rowNumber > -1 && ((resultTable.convertColumnIndexToModel(column) == 20)
							|| (resultTable.convertColumnIndexToModel(column) == 21))) {
						if (!resultTable.isRowSelected(rowNumber)) {
							resultTable.changeSelection(rowNumber, column, false, false);
						}
						areasButton.doClick();
					} else {
						if (rowPopupMenu==null) {
							rowPopupMenu = new MedicalTestMenu(actionListener);
						}
						rowPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
					}
				}
			}

			@Override
			public void mouseReleased(MouseEvent evt) {
				if (evt.isPopupTrigger()) {
					java.awt.Point p = evt.getPoint();
					int column = resultTable.columnAtPoint(p);
					int rowNumber = resultTable.rowAtPoint(p);
					ListSelectionModel model = resultTable.getSelectionModel();
					model.setSelectionInterval(rowNumber, rowNumber);
					if (rowNumber > -1 && ((resultTable.convertColumnIndexToModel(column) == 20)
							|| (resultTable.convertColumnIndexToModel(column) == 21))) {
						if (!resultTable.isRowSelected(rowNumber)) {
							resultTable.changeSelection(rowNumber, column, false, false);
						}
						areasButton.doClick();
					} else {
						if (rowPopupMenu==null) {
							rowPopupMenu = new MedicalTestMenu(actionListener);
						}
						rowPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
					}
				}
			}

			// A double-click on a single selected row does the same as pressing the accreditation
			// button.
			@Override
			public void mouseClicked(MouseEvent evt) {
				if (evt.getClickCount() == 2 && resultTable.getSelectedRowCount() == 1) {
					handleTableDoubleClick(evt);
				}
			}
		});
		ListSelectionModel selectionModel = resultTable.getSelectionModel();
		selectionModel.addListSelectionListener(this);
		// The status combo editor and renderer are installed before any column is hidden, while
		// view and model indices are still the same.
		initStatusCombo();
		// View index 21 is still model column 21 here. The renderer is given the area map and the
		// flag column index 20.
		resultTable.getColumnModel().getColumn(21)
				.setCellRenderer(new AreaTableCellRenderer(areaNames, 20));
		// Columns are hidden from the highest index down. Each hide removes a view column, so
		// working downward keeps the view indices of the columns still to be hidden unchanged.
		// Going in ascending order would hide the wrong columns.
		resultTable.getColumnExt(20).setVisible(false);
		resultTable.getColumnExt(19).setVisible(false);
		resultTable.getColumnExt(14).setVisible(false);
		resultTable.getColumnExt(13).setVisible(false);
		resultTable.getColumnExt(12).setVisible(false);
		resultTable.getColumnExt(9).setVisible(false);
		resultTable.getColumnExt(7).setVisible(false);
		resultTable.getColumnExt(1).setVisible(false);
	} // end of init table

	/**
	 * Method updateSummary.
	 */

	public void updateSummary() {
		// Builds an HTML summary of how many visible rows have each status. The counting runs in
		// done(), which Swing calls on the event dispatch thread, so the table and label are read
		// and written there; doInBackground does no work.
		SwingWorker<String, Void> summaryWorker = new SwingWorker<String, Void>() {
			protected String computeSummary() {
				// A TreeMap keeps the statuses in alphabetical order of their labels in the
				// summary.
				TreeMap<String, Integer> statuscount = new TreeMap<>();
				int tablerows = resultTable.getRowCount();
				for (int i = 0; i < tablerows; i++) {
					String appstr = (String) tableModel.getValueAt(resultTable.convertRowIndexToModel(i), 16);
					if (!statuscount.containsKey(appstr)) {
						statuscount.put(appstr, 0);
					}
					statuscount.put(appstr, statuscount.get(appstr) + 1);
				}
				String labeltext = "<html>"; //$NON-NLS-1$
				int count = 0;
				for (Map.Entry<String, Integer> entry : statuscount.entrySet()) {
					String key = entry.getKey();
					Integer value = entry.getValue();
					String background = "";
					String color = "";
					if (key.equals(Translator.translate("entry.status.approved"))) {
						background = " bgcolor=\"green\" ";
						color = "#ffffff";
					}
					if (key.equals(Translator.translate("entry.status.pending"))) {
						background = " bgcolor=\"yellow\" ";
						color = "#000000";
					}
					if (key.equals(Translator.translate("entry.status.deleted"))) {
						background = " bgcolor=\"red\" ";
						color = "#ffffff";
					}
					if (key.equals(Translator.translate("entry.status.rejected"))) {
						background = " bgcolor=\"orange\" ";
						color = "#ffffff";
					}
					if (key.equals(Translator.translate("entry.status.weighed"))) {
						background = " bgcolor=\"blue\" ";
						color = "#ffffff";
					}
					if (key.equals("Medical Test")) {
						background = " bgcolor=\"#ea0a8e\" ";
						color = "#ffffff";
					}
					if (key.equals("Accreditation")) {
						background = " bgcolor=\"gray\" ";
						color = "#ffffff";
					}
					try {
						// Share of visible rows. For example 3 approved out of 8 rows gives 300/8
						// = 37.5, which truncates to 37 and shows as the first letter of the
						// label, then ": 3 (37%)". When no rows are visible the loop does not run
						// and the label is empty.
						int percentage = (int) ((value * 100.0f) / (resultTable.getRowCount()));
						if (percentage < 0) {
							percentage = 0;
						}
						if (count > 0) {
							labeltext += "&nbsp;";
						}
						// Known status labels get a fixed background and text colour; other labels
						// get an empty colour style.
						labeltext += "<span " + background + " style=\"color:" + color + ";\" nowrap>";
						labeltext += key.substring(0, 1).toUpperCase() + ": " + value + " (" + percentage + "%)";
						labeltext += "</span>";
					} catch (Exception e1) {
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
				computeSummary();
				repaintSummary();
			}

			@Override
			protected String doInBackground() throws Exception {
				return "";
			}
		};
		summaryWorker.execute();
	} // End of method updateSummary

	/**
	 * Method repaintSummary.
	 */

	private void repaintSummary() {
		summaryLabel.repaint();
	} // End of method repaintSummary

	/**
	 * Method reloadData.
	 */

	public void reloadData() {
		// Clearing filter and sort first means the loader adds rows to an unsorted, unfiltered
		// model. Detaching the model listener keeps the loaded rows from being written back as
		// edits.
		saveSortAndClearFilters();
		onLoadComplete();
		startProgress();
		try {
			showFoundCount(0);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// If there is a previous loader running, first give it the stop request
		try {
			// Only one data loader should fill the table at a time, so the previous one is asked
			// to stop before a new one is started.
			if (dataLoader != null) {
				dataLoader.setStopRequested(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The loader gets this frame as its receiver together with the cached lookup lists, so the
		// rows it produces can be turned into display text.
		dataLoader = new PressLoader(columnTitles, this,
				totalCount,
				eventTypes,
				functionTypes,
				nationNames);
		try {
			dataLoader.execute();
		} catch (Exception e1) {
		}
	} // end of method reloadData

	/**
	 * Method startBackgroundLoads.
	 */

	public void startBackgroundLoads() {
		// Photo loader
		try {
			// Each image worker is asked to stop before it is replaced, so only the newest pair
			// marks photo columns.
			if (photoLoader != null) {
				photoLoader.setStopRequested(true);
			}
		} catch (Exception e1) {
		}
		photoLoader = new PressPhotoWorker(this);
		try {
			photoLoader.execute();
		} catch (Exception e1) {
		}
		// Press Id loader
		try {
			if (photoIdLoader != null) {
				photoIdLoader.setStopRequested(true);
			}
		} catch (Exception e1) {
		}
		photoIdLoader = new PressIdWorker(this);
		try {
			photoIdLoader.execute();
		} catch (Exception e1) {
		}
	} // End of method startBackgroundLoads

	/**
	 * Method markPhotoAvailable.
	 *
	 * @param id
	 */

	public void markPhotoAvailable(String id) {
		// Scans every model row and sets the photo flag (column 4) wherever the id in column 1
		// matches. Ids are compared as text, so "42" matches the Integer 42. If an error occurs,
		// it is printed and the remaining rows are left unchanged.
		try {
			for (int i = 0; i < tableModel.getRowCount(); i++) {
				if (tableModel.getValueAt(i, 1).toString().equals(id)) {
					tableModel.setValueAt(true, i, 4);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	} // end of method markPhotoAvailable

    /**
     * Method markPressIdAvailable.
     *
     * @param id
     */

    public void markPressIdAvailable(String id) {
        // Same scan as markPhotoAvailable, but sets the press ID image flag in column 11.
        try {
            for (int i = 0; i < tableModel.getRowCount(); i++) {
                if (tableModel.getValueAt(i, 1).toString().equals(id)) {
                    tableModel.setValueAt(true, i, 11);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    } // end of method markPressIdAvailable
	
	/**
	 * Method updatePreviewSelection.
	 */

	private void updatePreviewSelection() {
		// Works only while the preview is on. Exactly one selected row loads that registration's
		// id into both panels, and the id is set only when it differs so the same images are not
		// reloaded. Any other selection count clears both panels to id 0.
		if (previewCheckBox.isSelected()) {
			if (resultTable.getSelectedRowCount() == 1) {
				int compnum = (int) tableModel
						.getValueAt(resultTable.convertRowIndexToModel(resultTable.getSelectedRow()), 1);
				if (typePreview.getId() != compnum) {
		            typePreview.setId(compnum);
				}
                if (typeIdPreview.getId() != compnum) {
                    typeIdPreview.setId(compnum);
                }
			} else {
				typePreview.setId(0);
                typeIdPreview.setId(0);
			}
		}
	} // end of method updatePreviewSelection

	/**
	 * Method actionPerformed.
	 * 
	 * @param event
	 */

	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		String cmd = event.getActionCommand();
		// Actions are matched by source button or by translated command text, in separate if
		// blocks. Menu items must therefore carry exactly the translated strings, and one event
		// can run more than one branch if it matches several.
		if (source.equals(resetButton)) {
			reloadData();
		}
		if (cmd.equals(Translator.translate("system.close"))) { //$NON-NLS-1$
			cancelLoads();
			setVisible(false);
			dispose();
		}
		if (cmd.equals(Translator.translate("save.as.csv"))) { //$NON-NLS-1$
			FileOpenDialog send = new FileOpenDialog(this);
			send.setVisible(true);
		}
		if (cmd.equals(Translator.translate("save.as.print.as"))) { //$NON-NLS-1$
			printList();
		}
		if (cmd.equals(Translator.translate("press.registration"))) {
			new PressRegistrationFrame2().setVisible(true);
		}
		// Collects the ids (column 1) of all selected rows, converted from view to model rows, and
		// exports accreditations for them in one call.
		if (source.equals(accreditationButton)) {
			try {
				if (resultTable.getSelectedRowCount() > 0) {
					ArrayList<String> personids = new ArrayList<>();
					int[] selrows = resultTable.getSelectedRows();
					for (int i = 0; i < selrows.length; i++) {
						String compnum = tableModel.getValueAt(resultTable.convertRowIndexToModel(selrows[i]), 1).toString();
						personids.add(compnum);
					}
					if (personids.size() > 0) {
						AccreditationExport.exportPressByIds(personids, true);
					}
				} else {
					new MessageDialog(Translator.translate("error.no.data.select")); //$NON-NLS-1$
				}
			} catch (Exception e1) {
				new MessageDialog(Translator.translate("error.no.data.select")); //$NON-NLS-1$
			}
		}
		// After confirmation, each selected registration is deleted by id. The reset button is
		// then clicked to reload the table, because the deleted rows are still in the model until
		// the reload.
		if (source.equals(deleteButton)) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			try {
				if (resultTable.getSelectedRowCount() > 0) {
					if (QuestionDialog.confirm(Translator.translate("question.delete.selected.entries"), this) == JOptionPane.YES_OPTION) { //$NON-NLS-1$
						int[] selrows = resultTable.getSelectedRows();
						for (int i = 0; i < selrows.length; i++) {
							int id = (int) tableModel.getValueAt(resultTable.convertRowIndexToModel(selrows[i]), 1);
							PressRegistrationDao.deleteRegistration(id);
						}
						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						resetButton.doClick();
					}
				} else {
					new MessageDialog(Translator.translate("error.no.data.select")); //$NON-NLS-1$
				}
			} catch (Exception e1) {
				new MessageDialog(Translator.translate("error.no.data.select")); //$NON-NLS-1$
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		if (source.equals(resetFilterButton)) {
			clearFilters();
		}
		// Writes the chosen status label into column 16 of every selected row. The attached model
		// listener sees each cell update and saves it through updateStatus.
		if (source.equals(statusChangeButton)) {
			try {
				if (resultTable.getSelectedRowCount() > 0) {
					String selstatus = (String) JOptionPane.showInputDialog(this,
							Translator.translate("question.entry.status"), //$NON-NLS-1$
							Translator.translate("general.status.change") + ":", //$NON-NLS-1$
							JOptionPane.QUESTION_MESSAGE, null, AppConstants.getEntryStatusLabels(), null);
					if (selstatus != null) {
						int[] selrows = resultTable.getSelectedRows();
						for (int i = 0; i < selrows.length; i++) {
							tableModel.setValueAt(selstatus, resultTable.convertRowIndexToModel(selrows[i]), 16);
						}
					}
				} else {
					new MessageDialog(Translator.translate("error.no.data.select")); //$NON-NLS-1$
				}
			} catch (Exception e1) {
				new MessageDialog(Translator.translate("error.no.data.select")); //$NON-NLS-1$
			}
		}
		// Opens the area dialog for all selected registrations. When exactly one row is selected
		// and its area flag is set, that row's current id list is passed as the preselection. The
		// table is then reloaded so the area columns reflect the new assignment.
		if (source.equals(areasButton)) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			try {
				if (resultTable.getSelectedRowCount() > 0) {
					ArrayList<String> types = new ArrayList<>();
					ArrayList<String> ids = new ArrayList<>();
					int[] selrows = resultTable.getSelectedRows();
					for (int i = 0; i < selrows.length; i++) {
						String compnum = tableModel.getValueAt(resultTable.convertRowIndexToModel(selrows[i]), 1)
								.toString();
						types.add(Translator.translate("press.title")); //$NON-NLS-1$
						ids.add(compnum);
					}
					String selareas = ""; //$NON-NLS-1$
					if (selrows.length == 1) {
						// Open the custom areas of the selected unit
						boolean hasaa = (boolean) tableModel
								.getValueAt(resultTable.convertRowIndexToModel(selrows[0]), 20);
						if (hasaa) {
							selareas = (String) tableModel
									.getValueAt(resultTable.convertRowIndexToModel(selrows[0]), 21);
						}
					}
					AccessAreaDialog.selectAreas(ids, types, selareas, false, ""); //$NON-NLS-1$
					this.resetButton.doClick();
				} else {
					new MessageDialog(Translator.translate("error.no.data.select")); //$NON-NLS-1$
				}
			} catch (Exception e1) {
				new MessageDialog(Translator.translate("error.no.data.select")); //$NON-NLS-1$
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		// Asks for a medical test date and time and a validity period in hours, then prefixes the
		// selected row's comment with a structured note.
		if (cmd.equals(Translator.translate("Medical Test Date and Validity Period"))) {
            // Geçerli tarih ve saati al
            DatePickerSettings dateSettings = new DatePickerSettings();
            dateSettings.setFirstDayOfWeek(DayOfWeek.MONDAY);
            DateTimePicker dtp = new DateTimePicker();
            dtp.getDatePicker().setSettings(dateSettings);
            dtp.getDatePicker().setDateToToday();
            dtp.getTimePicker().setTimeToNow();
            // Empty times are disallowed and the time menu offers 15-minute steps, so the OK path
            // normally has both a date and a time.
            dtp.getTimePicker().getSettings().setAllowEmptyTimes(false);
            dtp.getTimePicker().getSettings().generatePotentialMenuTimes(TimePickerSettings.TimeIncrement.FifteenMinutes,
                                                                         (LocalTime) null, 
                                                                         (LocalTime) null);
            // Seçim kutuları için bir JPanel oluşturuyoruz
            JPanel pmain = new JPanel();
            pmain.setLayout(new BorderLayout());

            pmain.add(dtp, BorderLayout.CENTER);

            // Geçerlilik süresi için seçim kutusu ekliyoruz
            JComboBox<String> cbvalid = new JComboBox<>();
            // Validity choices run from 24 to 240 hours in steps of 24, which is one to ten days.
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

            int result = JOptionPane.showConfirmDialog(null,
                    pmain,
                    "Medical Test Date and Validity Period",
                    JOptionPane.OK_CANCEL_OPTION);

            if (result == JOptionPane.OK_OPTION) {
                java.util.Calendar testdatetime = Calendar.getInstance();
                java.util.Calendar testdatetimeend = Calendar.getInstance();
                try {                                        
                    if ((dtp.getDatePicker().getDate()!=null) && (dtp.getTimePicker().getTime()!=null)) {
                        LocalTime lt = dtp.getTimePicker().getTime();
                        LocalDate ld = dtp.getDatePicker().getDate();
                        // Seçilen tarihi ve zamanı Calendar'a ayarla
                        testdatetime.set(ld.getYear(), ld.getMonthValue()-1, ld.getDayOfMonth(), 
                            lt.getHour(), 
                            lt.getMinute());
                        testdatetimeend.set(ld.getYear(), ld.getMonthValue()-1, ld.getDayOfMonth(), 
                            lt.getHour(), 
                            lt.getMinute());
                        int validity = Integer.parseInt((String) cbvalid.getSelectedItem());
                        // The end time is the start time plus the chosen hours. For example a test
                        // at 09:00 with 72 hours ends three days later at 09:00.
                        testdatetimeend.add(Calendar.HOUR, validity);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String comment2 = "";
                        try {
                            // The old comment is kept after the note. Only the lead selected row
                            // is read and written, even when several rows are selected.
                            comment2 = (String) tableModel.getValueAt(resultTable.convertRowIndexToModel(resultTable.getSelectedRow()), 17);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        // The note has the form |MT|start|hours|end|old comment, with times as
                        // yyyy-MM-dd HH:mm. Writing column 17 triggers the model listener, which
                        // saves the comment.
                        tableModel.setValueAt(
                                "|MT|" + sdf.format(testdatetime.getTime()) + "|" + validity + "|"
                                        + sdf.format(testdatetimeend.getTime()) + "|" + comment2,
                                resultTable.convertRowIndexToModel(resultTable.getSelectedRow()), 17);
                    } 
                    else {
                        new MessageDialog("Please select a valid Date and Time!");
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
		// Builds one recipient per distinct email among the selected rows, keeping the first name
		// seen for each address. Rows with an empty email are counted and reported afterwards;
		// duplicates of an address already collected are dropped without being counted.
		if (cmd.equals("Send Email to selection") && (resultTable.getSelectedRowCount() > 0)) {
			ArrayList<String> clubname = new ArrayList<>();
			ArrayList<String> clubemail = new ArrayList<>();
			ArrayList<String> clubfile = new ArrayList<>();
			ArrayList<Integer> sendstatus = new ArrayList<>();
			int[] selrows = resultTable.getSelectedRows();
			int noemails = 0;
			for (int i = 0; i < selrows.length; i++) {
				String name = "";
				String email = tableModel.getValueAt(resultTable.convertRowIndexToModel(selrows[i]), 12).toString();
				String firstname = tableModel.getValueAt(resultTable.convertRowIndexToModel(selrows[i]), 2).toString();
				String lastname = tableModel.getValueAt(resultTable.convertRowIndexToModel(selrows[i]), 3).toString();
				// The display name is first and last name in upper case, then cleaned by
				// NameCleaner before it is listed.
				name = firstname.toUpperCase() + " " + lastname.toUpperCase();
				if ((email!=null) && !email.equals("") && !clubemail.contains(email)) {
					clubname.add(NameCleaner.cleanUpperCase(name));
					clubemail.add(email);
					clubfile.add("");
					sendstatus.add(0);
				}
				else {
					if ((email==null) || email.equals("")) {
						noemails++;						
					}
				}
			}
			if (clubemail.size()>0) {
				// Setup email log
				SendLogPanel clep = new SendLogPanel(clubname, clubemail, clubfile, sendstatus);
				// Start email sender
				AccreditationMailSender emailsender = new AccreditationMailSender(clep, Translator.translate("Send Email"));
				emailsender.setVisible(true);
				emailsender.getSendButton().enable();
			}
			if (noemails>0) {
				new MessageDialog("Profiles without Email: "+noemails);
			}
			return;
		}
	} // End of method actionPerformed

	/**
	 * Method onStatus.
	 *
	 * @param FILE_SAVE
	 */

	@Override
	public void onStatus(String FILE_SAVE) {
		// Writes a semicolon-separated file of all registrations loaded fresh from the database
		// rather than from the table, so filters and unsaved view state do not apply. The two
		// image-flag columns (4 and 11) are left out of both the header and the rows.
		try {
			TextFileWriter wf2 = new TextFileWriter(FILE_SAVE);
			String ueber = ""; //$NON-NLS-1$
			// Überschriftenzeile schreiben
			for (int i = 0; i < columnTitles.length; i++) {
				if ((i!=4) && (i!=11)) {
					ueber += columnTitles[i] + ";"; //$NON-NLS-1$
				}
			}
			wf2.writeLine(ueber);
			ArrayList<Official> presslist = PressRegistrationDao.loadRegistrations();
			String datText = ""; //$NON-NLS-1$
			for (int count = 0; count < presslist.size(); count++) {
				for (int j = 0; j < columnTitles.length; j++) {
					try {
						// Column 0 starts a new line buffer; each later column appends its value
						// and a semicolon.
						if (j == 0) {
							datText = nationNames.get(presslist.get(count).getCountryId()).getDescription()
									+ ";";
						}
						if (j == 1) {
							datText = datText + presslist.get(count).getId() + ";";
						}
						if (j == 2) {
							datText = datText + presslist.get(count).getFirstName() + ";";
						}
						if (j == 3) {
							datText = datText + presslist.get(count).getLastName() + ";";
						}
						if (j == 5) {
							datText = datText + presslist.get(count).getMediaName() + ";";
						}
						// Type and function codes are 1-based, so code 1 maps to the first list
						// entry, and the name is translated. A code outside the list throws, and
						// that cell is left out of the line.
						if (j == 6) {
							datText = datText
									+ Translator.translate(eventTypes
											.get(presslist.get(count).getType() - 1).getName())
									+ ";"; //$NON-NLS-1$
						}
						if (j == 7) {
							datText = datText + presslist.get(count).getOtherType() + ";"; //$NON-NLS-1$
						}
						if (j == 8) {
							datText = datText + Translator.translate(functionTypes
									.get(presslist.get(count).getFunctionName() - 1)
									.getName()) + ";";
						}
						if (j == 9) {
							datText = datText + presslist.get(count).getOtherFunction() + ";";
						}
						if (j == 10) {
							datText = datText + presslist.get(count).getPressId() + ";";
						}
						if (j == 12) {
							datText = datText + presslist.get(count).getEmail() + ";";
						}
						if (j == 13) {
							datText = datText + presslist.get(count).getPhone() + ";";
						}
						if (j == 14) {
							datText = datText + presslist.get(count).getMobile() + ";";
						}
						// The registration time is converted to the event time zone; if conversion
						// fails the stored value is written unchanged.
						if (j == 15) {
							try {
								datText = datText + DateUtils.toLocalTimeZone(presslist.get(count).getRegTime(),
										"yyyy-MM-dd HH:mm",
										EventData.getInstance().getTimezone())
										+ ";";
							} catch (Exception e) {
								datText = datText + presslist.get(count).getRegTime() + ";";
							}
						}
						// The stored status code indexes the status label list, so "1" gives the
						// second label. An empty or unparsable code is written as the pending
						// label.
						if (j == 16) {
							if (!presslist.get(count).getCheckOkEntry().equals("")) {
								try {
									datText = datText
											+ AppConstants.getEntryStatusLabels()[Integer.parseInt(
													presslist.get(count).getCheckOkEntry())]
											+ ";";
								} catch (Exception e) {
									datText = datText + Translator.translate("entry.status.pending") + ";";
								}
							} else {
								datText = datText + Translator.translate("entry.status.pending") + ";";
							}
						}
						if (j == 17) {
							datText = datText + presslist.get(count).getCheckComEntry() + ";";
						}
						if (j == 18) {
							datText = datText + presslist.get(count).getAccPrinted() + ";";
						}
						if (j == 19) {
							datText = datText + presslist.get(count).getAccPrintedTime() + ";";
						}
						// Column 20 is derived: 1 when the registration has a custom area list,
						// otherwise 0.
						if (j == 20) {
							if (!presslist.get(count).getAccCustom().equals("")) {
								datText = datText + "1;";
							} else {
								datText = datText + "0;";
							}
						}
						if (j == 21) {
							datText = datText + presslist.get(count).getAccCustom() + ";";
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				wf2.writeLine(datText);
				datText = ""; //$NON-NLS-1$
			} // Ende for
			wf2.close();
			ResourceManager2.getInstance().closeAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	} // End of method onStatus

	/**
	 * Method setProgress.
	 *
	 * @param value
	 */

	@Override
	public void setProgress(int value) {
		progressBar.setValue(value);
	} // end of method setProgress

	/**
	 * Method clearRows.
	 */

	@Override
	public void clearRows() {
		try {
			// Empties the model's row vector directly and then fires one data-changed event so the
			// table and sorter drop their cached rows.
			tableModel.getDataVector().removeAllElements();
			tableModel.fireTableDataChanged();
			resultTable.repaint();
		} catch (Exception e1) {
		}
	} // end of method clearrows

	/**
	 * Method addRow.
	 *
	 * @param row
	 */

	@Override
	public void addRow(String[] row) {
		try {
			// Appending rows fires insert events for all columns. The model listener acts only on
			// single-column updates of 16 and 17, so loading rows does not write anything back
			// even while it is attached.
			tableModel.addRow(row);
		} catch (Exception e1) {
		}
	} // end of method addrow

	/**
	 * Method addObjectRow.
	 * 
	 * @param row
	 */

	@Override
	public void addObjectRow(Object[] row) {
		try {
			tableModel.addRow(row);
		} catch (Exception e1) {
		}
	} // end of method addObjectRow

	/**
	 * Method refreshTable.
	 */

	@Override
	public void refreshTable() {
		try {
			resultTable.repaint();
		} catch (Exception e1) {
		}
	} // end of method refreshTable

	/**
	 * Method startProgress.
	 */

	@Override
	public void startProgress() {
		progressBar.setIndeterminate(true);
	} // end of method startprogress

	/**
	 * Method stopProgress.
	 */

	@Override
	public void stopProgress() {
		progressBar.setIndeterminate(false);
	} // end of method stopProgress

	/**
	 * Method packAllColumns.
	 * 
	 */

	public void packAllColumns() {
		resultTable.packAll();
	} // end of method packAllColumns

	/**
	 * Method showFoundCount.
	 *
	 * @param count
	 */

	@Override
	public void showFoundCount(int count) {
		// Uses the singular wording only for exactly one row; zero and several use the plural.
		if (count == 1) {
			statusLabel.setText(count + " / " + totalCount + " " 
			    + Translator.translate("query.found.data.one")); //$NON-NLS-1$
		} else {
			statusLabel.setText(count + " / " + totalCount + " " 
			    + Translator.translate("query.found.data.more")); //$NON-NLS-1$
		}
		statusLabel.repaint();
	} // End of method showFoundCount

	/**
	 * Method updateCountLabel.
	 */

	public void updateCountLabel() {
		// Counts rows in the filtered view. For example 5 visible rows with a total of 20 show "5
		// / 20", followed by the plural text; with no total only "5" is shown.
		String addstr = ""; //$NON-NLS-1$
		if (totalCount > 0) {
			addstr = " / " + totalCount; //$NON-NLS-1$
		}
		if (resultTable.getRowCount() == 1) {
			statusLabel.setText(resultTable.getRowCount() + addstr + " " 
			    + Translator.translate("query.found.data.one")); //$NON-NLS-1$
		} else {
			statusLabel.setText(resultTable.getRowCount() + addstr + " " 
			        + Translator.translate("query.found.data.more")); //$NON-NLS-1$
		}
	} // End of method updateCountLabel

	/**
	 * Method onLoadStart.
	 */

	@Override
	public void onLoadStart() {
		// Attaches the persisting model listener, so status and comment edits are saved from this
		// point on.
		resultTable.getModel().addTableModelListener(tableListener);
	} // End of method onLoadStart

	/**
	 * Method onLoadComplete.
	 */

	@Override
	public void onLoadComplete() {
		// Detaches the persisting model listener. reloadData calls this before loading so that
		// loaded rows are not treated as edits.
		resultTable.getModel().removeTableModelListener(tableListener);
	} // end of method onLoadComplete

	/**
	 * Method onLoadError.
	 */

	@Override
	public void onLoadError() {
		try {
			// Scrolls back to the last remembered selected row, or to the top when none was
			// recorded.
			if (selectedRow > 0) {
				resultTable.scrollRowToVisible(selectedRow);
			} else {
				resultTable.scrollRowToVisible(0);
			}
		} catch (Exception e1) {
		}
	} // end of method onLoadError

	/**
	 * Method resetSort.
	 */

	@Override
	public void resetSort() {
	} // End of method resetSort

	/**
	 * Method notifyDataChanged.
	 */

	@Override
	public void notifyDataChanged() {
		try {
			// A data-changed event reports all columns, so the persisting listener ignores it.
			tableModel.fireTableDataChanged();
		} catch (Exception e1) {
		}
	} // end of method notifyDataChanged

	/**
	 * Method cancelLoads.
	 */

	public void cancelLoads() {
		// Stops only the table loader; the photo and press ID workers keep running.
		if (dataLoader != null) {
			dataLoader.setStopRequested(true);
		}
	} // End of method cancelLoads

	/**
	 * Method setSearchText.
	 * 
	 * @param searchtext
	 */

	public void setSearchText(String searchtext) {
		try {
			firstFilterField.setText(searchtext);
			applyFilters();
		} catch (Exception e) {
			e.printStackTrace();
		}
	} // End of method setSearchText

	/**
	 * Method setFilterTexts.
	 * 
	 * @param searchtext
	 * @param searchtext2
	 * @param searchtext3
	 */

	public void setFilterTexts(String searchtext, String searchtext2, String searchtext3) {
		try {
			firstFilterField.setText(searchtext);
			secondFilterField.setText(searchtext2);
			thirdFilterField.setText(searchtext3);
			applyFilters();
		} catch (Exception e) {
			e.printStackTrace();
		}
	} // End of method setFilterTexts

	/**
	 * Method setFilterTextsAndOpenMedicalTest.
	 * 
	 * @param searchtext
	 * @param searchtext2
	 * @param searchtext3
	 */

	public void setFilterTextsAndOpenMedicalTest(String searchtext, String searchtext2, String searchtext3) {
		// Applies the filters and then runs the medical test action as if its command had been
		// chosen. The filter itself is queued on the event thread, and the source is a plain new
		// Object, so only the command-text branch of actionPerformed matches.
		try {
			firstFilterField.setText(searchtext);
			secondFilterField.setText(searchtext2);
			thirdFilterField.setText(searchtext3);
			applyFilters();
			actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("Medical Test Date and Validity Period")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	} // End of method setFilterTextsAndOpenMedicalTest

	/**
	 * Method printList.
	 */

	public void printList() {
		try {
			// Column order
			ArrayList<Integer> colstodo = new ArrayList<>();
			colstodo.add(0);
			colstodo.add(1);
			colstodo.add(2);
			colstodo.add(3);
			colstodo.add(4);
			colstodo.add(5);
			colstodo.add(6);
			colstodo.add(7);
			colstodo.add(8);
			colstodo.add(9);
			colstodo.add(10);
			colstodo.add(11);
			colstodo.add(12);
			colstodo.add(13);
			colstodo.add(14);
			colstodo.add(15);
			colstodo.add(16);
			colstodo.add(17);
			colstodo.add(18);
			colstodo.add(19);
			colstodo.add(20);
			colstodo.add(21);
			// Builds a report document from the listed columns of the table and saves it; the
			// format dialog is then opened with the fixed XML and XSL file names and report type
			// 2.
			Document document = SimpleDataReport.buildFromVector(TableDataExtractor.extractColumns(resultTable, colstodo),
					exportTitles, Translator.translate("press.registration"), ""); //$NON-NLS-1$
			SimpleDataReport.saveSimpleDataDocument(document);
			new FormatOptionDialog("simpledata.xml", "simpledata_qf.xsl", 2,
					Translator.translate("press.registration"), null); //$NON-NLS-1$
			ResourceManager2.getInstance().closeAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	} // End of printList

	/**
	 * Method initTitle.
	 */

	private void initTitle() {
		setTitle(Translator.translate("press.registration")); //$NON-NLS-1$
	} // End of method initTitle

	/**
	 * Method setInfoText.
	 * 
	 * @param text
	 */

	public void setInfoText(String text) {
		infoLabel.setText(text);
	} // End of method setInfoText

	/**
	 * Method updateSelectedCount.
	 */

	private void updateSelectedCount() {
		selectedCountLabel
				.setText(Translator.translate("general.entries.selected.count") //$NON-NLS-1$
						+ ": " + resultTable.getSelectedRowCount()); //$NON-NLS-1$
		selectedCountLabel.repaint();
	} // End of method updateSelectedCount

	/**
	 * Method updateButtonStates.
	 */

	public void updateButtonStates() {
		// The four row actions are enabled only while at least one row is selected.
		if (resultTable.getSelectedRowCount() > 0) {
			deleteButton.setEnabled(true);
			accreditationButton.setEnabled(true);
			areasButton.setEnabled(true);
			statusChangeButton.setEnabled(true);
		} else {
			deleteButton.setEnabled(false);
			accreditationButton.setEnabled(false);
			areasButton.setEnabled(false);
			statusChangeButton.setEnabled(false);
		}
	} // end of method updateButtonStates

	/**
	 * Method refreshFilters.
	 *
	 */

	public void refreshFilters() {
		applyFilters();
	} // End of method refreshFilters
	
	/**
	 * Method clearFilters.
	 *
	 */

	public void clearFilters() {
		firstFilterField.setText(""); //$NON-NLS-1$
		secondFilterField.setText(""); //$NON-NLS-1$
		thirdFilterField.setText(""); //$NON-NLS-1$
		applyFilters();
	} // End of method clearFilters
	
	/**
	 * Method initTableListener.
	 */

	private void initTableListener() {
		// Listener which checks for changes in the table and updates the backend on special column change
		tableListener = new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent event) {
				// A single-cell update reports that cell's column and row. Bulk events report a
				// column of -1, which matches neither branch.
				int colnum = event.getColumn();
				int rownum = event.getFirstRow();
				if (colnum == 16) {
					// The row index from the event is already a model index, so no view conversion
					// is needed.
					final int nnr = (int) tableModel.getValueAt(rownum, 1);
					String statussel = (String) tableModel.getValueAt(rownum, 16);
					// The status label is turned into its stored code, and the save runs on a
					// SwingWorker background thread so the event thread does not wait for the
					// database.
					int status = statusToCode(statussel);
					try {
						SwingWorker<String, Void> updateWorker = new SwingWorker<String, Void>() {
							protected String computeUpdate() {
								updateStatus(nnr, status);
								return "";
							}

							@Override
							protected void done() {
							}

							@Override
							protected String doInBackground() throws Exception {
								return computeUpdate();
							}
						};
						updateWorker.execute();
					} catch (Exception e1) {
					}
				}
				if (colnum == 17) {
					final int nnr = (int) tableModel.getValueAt(rownum, 1);
					String comment2 = "";
					try {
						comment2 = (String) tableModel.getValueAt(rownum, 17);
					} catch (Exception e1) {
					}
					final String comment = comment2;
					// The comment is saved only when InputValidator.checkSemicolonFreeText returns
					// false for it with a limit of 100000. The save runs on a background
					// SwingWorker like the status save.
					if (!InputValidator.checkSemicolonFreeText(comment, 100000)) {
						try {
							SwingWorker<String, Void> updateWorker = new SwingWorker<String, Void>() {
								protected String computeCommentUpdate() {
									updateComment(nnr, comment);
									return "";
								}

								@Override
								protected void done() {
								}

								@Override
								protected String doInBackground() throws Exception {
									return computeCommentUpdate();
								}
							};
							updateWorker.execute();
						} catch (Exception e1) {
						}
					}
				}
			} // end of method tableChanged
		};
		// Attaches the listener right away, so edits made before the first reload are already
		// saved.
		onLoadStart();
	} // end of method initTableListener

	/**
	 * Method valueChanged.
	 *
	 * @param event
	 */

	@Override
	public void valueChanged(ListSelectionEvent event) {
		// selectedRow is updated only while something is selected, so clearing the selection keeps
		// the last row for onLoadError.
		if (resultTable.getSelectedRowCount() > 0) {
			selectedRow = resultTable.getSelectedRow();
		}
		updateSelectedCount();
		updatePreviewSelection();
		updateButtonStates();
	} // End of valueChanged

	/**
	 * Collect the list of press id keys
	 * 
	 * @return ArrayList
	 */

	public ArrayList<String> collectPressIds() {
		// Returns one key per distinct registration id, in model order, in the form "press_id_"
		// followed by the id. For example ids 5, 5 and 9 give press_id_5 and press_id_9.
		ArrayList<String> ids = new ArrayList<>();
		for (int i = 0; i < tableModel.getRowCount(); i++) {
			if (!ids.contains("press_id_" + tableModel.getValueAt(i, 1).toString())) { //$NON-NLS-1$
				ids.add("press_id_" + tableModel.getValueAt(i, 1).toString()); //$NON-NLS-1$
			}
		}
		return ids;
	} // End of method collectPressIds

	/**
	 * Collect the list of press photo keys
	 * 
	 * @return ArrayList
	 */

	public ArrayList<String> collectPhotoIds() {
		// Same as collectPressIds but with the "press_photo_" prefix, giving the keys for
		// registration photos.
		ArrayList<String> ids = new ArrayList<>();
		for (int i = 0; i < tableModel.getRowCount(); i++) {
			if (!ids.contains("press_photo_" + tableModel.getValueAt(i, 1).toString())) { //$NON-NLS-1$
				ids.add("press_photo_" + tableModel.getValueAt(i, 1).toString()); //$NON-NLS-1$
			}
		}
		return ids;
	} // End of method collectPhotoIds

	/**
	 * Method initStatusCombo.
	 */

	private void initStatusCombo() {
		// The status column is edited through a combo of the status labels, so any value typed
		// into it is one that statusToCode can map back to a code.
		JComboBox<String> comboBox = new JComboBox<>();
		String[] drawmodes = AppConstants.getEntryStatusLabels();
		for (int i = 0; i < drawmodes.length; i++) {
			comboBox.addItem(drawmodes[i]);
		}
		resultTable.getColumnModel().getColumn(16).setCellEditor(new DefaultCellEditor(comboBox));
		resultTable.getColumnModel().getColumn(16).setCellRenderer(new StatusRenderer());
	}

	/**
	 * Method statusToCode.
	 *
	 * @param selmode
	 */

	private int statusToCode(String selmode) {
		// The labels are compared in order and the last match wins. Pending is 0, approved 1,
		// deleted 2 and rejected 3. "Medical Test" and "Accreditation" are plain untranslated
		// labels that map to 5 and 6.
		int status = 0;
		// Unknown texts fall back to code 0, which is the same as pending. The weighed status
		// takes its position in the status list, the same list that decodes stored codes.
		if (selmode.equals(Translator.translate("entry.status.pending"))) { //$NON-NLS-1$
			status = 0;
		}
		if (selmode.equals(Translator.translate("entry.status.approved"))) { //$NON-NLS-1$
			status = 1;
		}
		if (selmode.equals(Translator.translate("entry.status.deleted"))) { //$NON-NLS-1$
			status = 2;
		}
		if (selmode.equals(Translator.translate("entry.status.rejected"))) { //$NON-NLS-1$
			status = 3;
		}
		if (selmode.equals(Translator.translate("entry.status.weighed"))) { //$NON-NLS-1$
			status = Arrays.asList(AppConstants.getEntryStatusLabels()).indexOf(selmode);
		}
		if (selmode.equals("Medical Test")) {
			status = 5;
		}
		if (selmode.equals("Accreditation")) {
			status = 6;
		}
		return status;
	} // end of method statusToCode

	/**
	 * Method updateStatus.
	 *
	 * @param nnr
	 * @param status
	 */

	private void updateStatus(int nnr, int status) {
		// A registration id of 0 or below is refused with a message instead of being written.
		if (nnr > 0) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			PressRegistrationDao.updateCheckValue(EventData.getInstance().getNumber(), nnr, status);
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		} else {
			new MessageDialog(Translator.translate("error.no.update")); //$NON-NLS-1$
		}
	} // end of method updateStatus

	/**
	 * Method updateComment.
	 *
	 * @param nnr
	 * @param comment
	 */

	private void updateComment(int nnr, String comment) {
		// Same guard as updateStatus: comments are stored only for registration ids above 0, under
		// the current event number.
		if (nnr > 0) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			PressRegistrationDao.updateCheckComment(EventData.getInstance().getNumber(), nnr, comment);
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		} else {
			new MessageDialog(Translator.translate("error.no.update")); //$NON-NLS-1$
		}
	} // end of method updateComment
	
	/**
	 * Method handleTableDoubleClick.
	 *
	 * @param evt
	 */

	private void handleTableDoubleClick(MouseEvent evt) {
		accreditationButton.doClick();
	}

	/**
	 * Method selectAllRows.
	 *
	 */

	public void selectAllRows() {
		// Selects every row of the current view, so rows hidden by the filter stay unselected.
		resultTable.selectAll();
	} // End of method selectAllRows
	
	/**
	 * Method getSelectAll.
	 *
	 * @return
	 */

	public boolean getSelectAll() {
		return selectAll;
	} // end of method getSelectAll
	
	/**
	 * Method setSelectAll.
	 *
	 * @param selectall
	 */

	public void setSelectAll(boolean selectall) {
		selectAll = selectall;
	} // End of method setSelectAll
	
} // end of press registration frame
