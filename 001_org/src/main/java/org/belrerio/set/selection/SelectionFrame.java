/*
 * Shows a window listing the clubs tied to the current event and runs a mode-specific print,
 * export, mail, upload or file-save job for the clubs the user selects. The int mode given to the
 * constructor picks the window title, the SQL query loadItems uses to fill the list, the buttons
 * that appear and the branch actionPerformed takes. loadItems fills two parallel vectors:
 * displayNames holds what the list shows and valueNames holds the plain club names handed to
 * exporters. Every action maps the list's selected indices back into valueNames. The search field
 * reselects matching rows as text is typed, a double-click acts as the print button, and
 * ResourceManager2.closeAll runs after loading and after each action.
 */
package org.belrerio.set.selection;

import com.github.lgooddatepicker.zinternaltools.WrapLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.belrerio.set.accreditation.FileReportBuilder;
import org.belrerio.set.accreditation4.AccreditationExport;
import org.belrerio.set.accreditation4.ClubAccreditationFrame;
import org.belrerio.set.accreditation4.FallbackAccreditationFrame;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.certificate.FileReport;
import org.belrerio.set.certificate.MailProgressDialog;
import org.belrerio.set.certificate.SendProgressFrame;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.EliminationNameHelper;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.DelegationQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.entryfee.report.EntryFeeReport;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawPrinter2;
import org.belrerio.set.mode.elimination.auslosung.pooltable.ModeExporter;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.output.placement.ResultListExporter;
import org.belrerio.set.report.NumberCardReport;
import org.belrerio.set.scoring.ItemSource;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.InputValidator;

/**
 * 
 * Frame for selecting clubs and printing, exporting or sending documents for
 * them, depending on the mode.
 * 
 */
public class SelectionFrame extends JFrame implements ActionListener {

	private static final long serialVersionUID = 1027383548643397273L;
	int counter = 0;
	JLabel categoryLabel = new JLabel(Translator.translate("main.menu.cats") + ": ");
	JPanel topPanel = new JPanel();
	JPanel labelPanel = new JPanel();
	JPanel listPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JPanel extraPanel = new JPanel();
	/**
	 * printButton carries most exports. Its text becomes the edit label in mode 62 and the OK
	 * label in modes 18, 52, 58 and 70, and a double-click on the list presses it too.
	 */
	JButton printButton = new JButton(Translator.translate("print.selection"));
	/**
	 * Refresh is recognised in actionPerformed by its action command, which for a JButton defaults
	 * to its text, so this label and the translation compared there must stay the same key.
	 */
	JButton refreshButton = new JButton(Translator.translate("system.actualize"));
	JButton selectAllButton = new JButton(Translator.translate("general.select.all"));
	JButton previewButton = new JButton(Translator.translate("format.preview"));
	/**
	 * The email and upload buttons are added only in the online database mode and only for
	 * certificate or accreditation modes; mode 35 gets the email button alone.
	 */
	JButton emailButton = new JButton("Send by Email");
	JButton uploadButton = new JButton("Upload Online");
	/**
	 * The three save buttons write PDFs per person into folders under a chosen directory. The
	 * accreditation one is shown for modes 27, 28, 29 and 33, the two label ones for mode 64.
	 */
	JButton saveAccreditationButton = new JButton("Save ind. Accred.");
	JButton savePartLabelButton = new JButton("Save part. Label");
	JButton saveResultLabelButton = new JButton("Save result Label");
	/**
	 * Shown instead of printButton in mode 101, where it exports club PDFs.
	 */
	JButton pdfButton = new JButton(Translator.translate("print.as.pdf"));
	/**
	 * Allows multiple-interval selection by default and single selection in mode 62. Its data is
	 * set from displayNames in loadItems.
	 */
	private JList<String> itemList = new JList<String>();
	/**
	 * displayNames and valueNames are parallel. Entry i of displayNames is what row i shows, such
	 * as "Nation (NAT) / Club A". Entry i of valueNames is the bare "Club A" that the exporters
	 * and ClubQueries.findClubByName receive.
	 */
	private Vector<String> displayNames = new Vector<String>();
	private Vector<String> valueNames = new Vector<String>();
	/**
	 * Read only in mode 98, where its state is passed to clubHelper.loadItems together with the
	 * selected club names.
	 */
	private JCheckBox useNationsBox = new JCheckBox("Use nations instead of club names");
	/**
	 * Reused by every query in loadItems. Each call passes the previous result set to
	 * DatabaseManager.queryResultSet and stores the one it returns.
	 */
	ResultSet resultSet;
	String spareText1, spareText2, spareText3;
	Iterator<String> spareIterator;
	/**
	 * Walks athleteSet while the preview text is built.
	 */
	Iterator<String> selectedIterator;
	TreeSet<String> spareSet;
	/**
	 * Category names for one club, reloaded for each selected club in the preview branch.
	 */
	TreeSet<String> athleteSet;
	/**
	 * Copy of the constructor's mode. loadItems and every action branch compare against it, so it
	 * has to be set before the first refreshList.
	 */
	private int currentMode;
	/**
	 * Number of rows the last loadItems added, shown by refreshList. The search listener shows the
	 * list model size instead.
	 */
	private int itemCount = 0;
	String[] spareArray;
	/**
	 * Rebuilt by each action from the current selection. selectedLabels holds the shown texts and
	 * selectedValues the matching valueNames entries, both in ascending row order.
	 */
	String selectedLabels[];
	String selectedValues[];
	/**
	 * Text typed here changes only which rows are selected; the list contents stay as loaded.
	 */
	private JTextField searchField = new JTextField(30);
	private JLabel countLabel = new JLabel();
	/**
	 * Null when the one-argument constructor is used. In mode 98, when active, it narrows the
	 * query in loadItems, and it receives the chosen clubs from the print branch.
	 */
	private ItemSource clubHelper;

	/**
	 * 
	 * Constructor of SelectionFrame
	 * 
	 * @param mode
	 *            that is started
	 */
	public SelectionFrame(int mode) {
		// Delegates with no ItemSource. Mode 98 then loads the full club query, and its print
		// action hands the selection to no one.
		this(mode, null);
	}

	/**
	 * Constructor to initialize class parameters.
	 * 
	 * @param mode
	 *            The mode in which the selection frame operates. Determines the
	 *            title and behavior of the frame based on the mode value.
	 * @param clubHelper
	 *            An instance of {@link ItemSource} that provides club-related
	 *            data and operations.
	 * 
	 *            This constructor performs the following tasks:
	 *            <ul>
	 *            <li>Binds the close window shortcut to the current frame.</li>
	 *            <li>Sets the layout manager for the frame to
	 *            {@link BorderLayout}.</li>
	 *            <li>Calculates the screen size and positions the frame
	 *            accordingly.</li>
	 *            <li>Sets the frame title based on the provided mode. Different
	 *            titles are set for various modes such as club draws, results,
	 *            accreditation, etc.</li>
	 *            <li>Sets the frame's background color and menu bar.</li>
	 *            <li>Loads and sets the frame icon.</li>
	 *            <li>Initializes various GUI components including buttons,
	 *            labels, and panels.</li>
	 *            <li>Configures the list component and adds appropriate listeners
	 *            for document changes and mouse events.</li>
	 *            <li>Sets up the layout and arrangement of components within the
	 *            frame, including search field, item list, and button
	 *            panel.</li>
	 *            <li>Configures the button panel with appropriate buttons based
	 *            on the mode.</li>
	 *            <li>Adds a listener that hides and disposes the frame when it
	 *            is closed.</li>
	 *            <li>Makes the frame visible.</li>
	 *            </ul>
	 */
	public SelectionFrame(int mode, ItemSource clubHelper) {

		// Registers the platform close-window shortcut on this frame through MacOsUtils before any
		// other setup.
		MacOsUtils.bindCloseWindowShortcut(this);

		// Stored before refreshList runs, because loadItems reads it in mode 98.
		this.clubHelper = clubHelper;
		BorderLayout layout = new BorderLayout();
		this.setLayout(layout);
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a fixed 1000 by 700 window. On a 1920 by 1080 screen the origin is
		// ((1920-1000)/2, (1080-700)/2) = (460, 190). On a screen smaller than the window the
		// origin goes negative.
		this.setBounds((screenSize.width - 1000) / 2, (screenSize.height - 700) / 2, 1000, 700);
		// Default title for any mode the checks below do not match. The checks are independent
		// ifs, each setting the title only for its own modes.
		this.setTitle(Translator.translate("main.menu.load"));
		if (9 == mode) {
			this.setTitle(Translator.translate("print.for.club.draws"));
		}
		if (10 == mode) {
			this.setTitle(Translator.translate("print.for.club.draws.pdf"));
		}
		if (90 == mode) {
			this.setTitle("Draw records for clubs as PDF");
		}
		if (18 == mode) {
			this.setTitle(Translator.translate("result.list.list.club"));
		}
		if (52 == mode) {
			this.setTitle(Translator.translate("result.list.list.club"));
		}
		if (58 == mode) {
			this.setTitle(Translator.translate("result.list.list.club"));
		}
		if (70 == mode) {
			this.setTitle(Translator.translate("result.list.list.club"));
		}
		if (27 == mode) {
			this.setTitle(Translator.translate("accreditation.competitor"));
		}
		if (28 == mode) {
			this.setTitle(Translator.translate("accreditation.coach"));
		}
		if (29 == mode) {
			this.setTitle(Translator.translate("accreditation.referee"));
		}
		if (33 == mode) {
			this.setTitle(Translator.translate("accreditation.official"));
		}
		if (101 == mode) {
			this.setTitle(Translator.translate("accreditation"));
		}
		if (34 == mode) {
			this.setTitle(Translator.translate("accreditation.competitor.backnumbercard"));
		}
		if (35 == mode) {
			this.setTitle(Translator.translate("entry.fee.club.reports"));
		}
		if (98 == mode) {
			this.setTitle("Select clubs");
		}
		// These six certificate modes share one title. Online they also get the email and upload
		// buttons, and they share the mail and upload branches in actionPerformed.
		if (37 == mode || 73 == mode || 74 == mode || 75 == mode || 79 == mode || 82 == mode) {
			this.setTitle(Translator.translate("certificate.participants"));
		}
		if (38 == mode) {
			this.setTitle(Translator.translate("timetable.clubs"));
		}
		if (62 == mode) {
			// Mode 62 joins two translated texts into its title; the head-of-delegation dialog in
			// actionPerformed uses the same pair.
			this.setTitle(Translator.translate("main.menu.results.build") + " "
					+ Translator.translate("head.of.deledation"));
		}
		if (64 == mode) {
			this.setTitle(Translator.translate("label"));
		}
		this.setBackground(Color.lightGray);
		this.setJMenuBar(new ClubMenuBar(this));

		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
		// The MediaTracker blocks until the icon image has loaded, so setIconImage gets a complete
		// image. An interruption is ignored and the icon is set anyway.
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(img, 0);
		try {
			tracker.waitForAll();
		} catch (InterruptedException e) {
		}
		this.setIconImage(img);
		// Assigned here, before refreshList further down, because loadItems picks its query from
		// currentMode.
		currentMode = mode;

		// Every button reports to this frame's actionPerformed, which tells them apart by source.
		// Refresh is the exception: it is matched by its action command.
		pdfButton.addActionListener(this);
		pdfButton.setIcon(new ImageIcon("images/pdf2.gif"));
		printButton.addActionListener(this);
		refreshButton.addActionListener(this);
		refreshButton.setIcon(new ImageIcon("images/Re1.gif"));
		previewButton.addActionListener(this);
		selectAllButton.addActionListener(this);
		emailButton.setIcon(new ImageIcon("images/email_go.png"));
		emailButton.addActionListener(this);
		uploadButton.setIcon(new ImageIcon("images/setlogo.png"));
		uploadButton.addActionListener(this);
		saveAccreditationButton.addActionListener(this);
		savePartLabelButton.addActionListener(this);
		saveResultLabelButton.addActionListener(this);

		labelPanel.setLayout(new GridLayout(1, 1));
		labelPanel.add(categoryLabel);
		// Multiple selection lets the search select every matching row at once and lets most
		// actions process several clubs. Mode 62 narrows this to single selection below.
		itemList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// Add listener to search field
		searchField.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent event) {
				// Each edit reruns selectMatching on the whole text. It clears the selection and
				// then selects every row whose display text contains the search text, ignoring
				// case, so "nat" selects "Nation (NAT) / Club A". An empty field matches every
				// row, because every string contains the empty string.
				selectMatching(searchField.getText(), false);
				// The count shows the list model's size. Filtering does not change that size, so
				// the number is the loaded total, not the number of rows matched.
				countLabel.setText(Translator.translate("general.count") + ": " + itemList.getModel().getSize());
				countLabel.repaint();
			}

			@Override
			public void removeUpdate(DocumentEvent event) {
				// Deletions take the same path as insertions, so removing characters widens the
				// match again.
				selectMatching(searchField.getText(), false);
				countLabel.setText(Translator.translate("general.count") + ": " + itemList.getModel().getSize());
				countLabel.repaint();
			}

			@Override
			public void changedUpdate(DocumentEvent event) {
				// changedUpdate reports attribute changes. It reruns the same match so that all
				// three callbacks keep the selection and the count in step.
				selectMatching(searchField.getText(), false);
				countLabel.setText(Translator.translate("general.count") + ": " + itemList.getModel().getSize());
				countLabel.repaint();
			}
		});

		// Mode 62 edits one club's head of delegation. Only one row may be selected and the print
		// button is relabelled as an edit action; the print branch then reads only
		// selectedValues[0].
		if (mode == 62) {
			itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			printButton.setText(Translator.translate("main.menu.edit"));
		}

		itemList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				try {
					// A double-click acts as a press of printButton, which fires actionPerformed
					// with printButton as its source. Any exception from that run is caught and
					// dropped here.
					if (event.getClickCount() == 2) {
						printButton.doClick();
					}
				} catch (Exception e) {
				}
			}
		});
		listPanel.setLayout(new GridLayout(1, 1));
		listPanel.add(new JScrollPane(itemList));
		// WrapLayout lets the buttons flow onto further rows when the frame is too narrow to hold
		// them in one row.
		buttonPanel.setLayout(new WrapLayout());

		// Fills the list before the buttons are added. The query depends on currentMode and
		// clubHelper, both set above.
		refreshList();

		// Select-all is left out for modes 18, 52, 58 and 70, and for mode 62, whose list allows
		// only one selected row.
		if (18 != mode && 52 != mode && 58 != mode && 70 != mode && 62 != mode) {
			buttonPanel.add(selectAllButton);
		}

		// Preview lists each selected club's category names and is offered only for modes 9 and
		// 10.
		if ((9 == mode) || (10 == mode)) {
			buttonPanel.add(previewButton);
		}
		// Only the label changes for these modes. They still run through the print branch, and
		// each calls a ResultListExporter method.
		if (18 == mode || 52 == mode || 58 == mode || 70 == mode) {
			printButton.setText(Translator.translate("event.button.ok"));
		}
		// Added before the action buttons, so the count sits at the start of the button bar.
		buttonPanel.add(countLabel);
		// Mode 101 shows pdfButton in place of printButton, but a double-click on the list still
		// calls printButton.doClick.
		if (101 == mode) {
			buttonPanel.add(pdfButton);
		} else {
			buttonPanel.add(printButton);
		}
		buttonPanel.add(refreshButton);

		// The email and upload buttons appear only when MainFrame reports the online database
		// mode.
		if (MainFrame.getInstance().getDbMode() == "online") {
			if (37 == mode) {
				buttonPanel.add(emailButton);
				buttonPanel.add(uploadButton);
			}
			if (73 == mode) {
				buttonPanel.add(emailButton);
				buttonPanel.add(uploadButton);
			}
			if (74 == mode) {
				buttonPanel.add(emailButton);
				buttonPanel.add(uploadButton);
			}
			if (75 == mode) {
				buttonPanel.add(emailButton);
				buttonPanel.add(uploadButton);
			}
			if (79 == mode || 82 == mode) {
				buttonPanel.add(emailButton);
				buttonPanel.add(uploadButton);
			}
			if (27 == mode) {
				buttonPanel.add(emailButton);
				buttonPanel.add(uploadButton);
			}
			if (28 == mode) {
				buttonPanel.add(emailButton);
				buttonPanel.add(uploadButton);
			}
			if (29 == mode) {
				buttonPanel.add(emailButton);
				buttonPanel.add(uploadButton);
			}
			if (33 == mode) {
				buttonPanel.add(emailButton);
				buttonPanel.add(uploadButton);
			}
			// Mode 35 gets email only. Its email branch runs the alternative entry-fee export
			// directly rather than starting a thread.
			if (35 == mode) {
				buttonPanel.add(emailButton);
			}
		}
		// Saving individual accreditations does not depend on the online mode, unlike email and
		// upload.
		if (28 == mode || 29 == mode || 33 == mode || 27 == mode) {
			buttonPanel.add(saveAccreditationButton);
		}
		// The nations checkbox matters only in mode 98, where its state is passed to
		// clubHelper.loadItems.
		if (98 == mode) {
			buttonPanel.add(useNationsBox);
		}
		// Both label buttons exist only in mode 64. They share the club list from the entry query
		// in loadItems.
		if (64 == mode) {
			buttonPanel.add(savePartLabelButton);
			buttonPanel.add(saveResultLabelButton);
		}

		// Lays out the search field at the top, the scrolling list in the centre and the wrapping
		// button bar at the bottom.
		this.add(searchField, BorderLayout.NORTH);
		this.add(listPanel, BorderLayout.CENTER);
		this.add(buttonPanel, BorderLayout.SOUTH);
		// Releases whatever ResourceManager2 tracks once the frame is built. loadItems and
		// actionPerformed end with the same call.
		ResourceManager2.getInstance().closeAll();

		this.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				// Closing hides and disposes only this frame.
				setVisible(false);
				dispose();
			}
		});
		// Shown only after every component is in place, so the first paint already includes the
		// loaded list and the buttons.
		this.setVisible(true);

	}

	/**
	 * 
	 * Matches the search string to a list of names and selects the matching
	 * items.
	 * 
	 * @param searchString
	 *            The string used for searching.
	 * @param caseSensitive
	 *            Not used; matching is always case-insensitive.
	 */
	private void selectMatching(String searchString, boolean caseSensitive) {
		// Deselect all current selections in the list
		itemList.clearSelection();

		// Loop through the list of display names
		for (int i = 0; i < displayNames.size(); i++) {
			// Match the search string to the display name
			if (displayNames.get(i).toLowerCase().contains(searchString.toLowerCase())) {
				// Add matching index to the selection
				itemList.addSelectionInterval(i, i);
			}
		}

		// Scroll to the first selected item
		itemList.ensureIndexIsVisible(itemList.getSelectedIndex());
	}

	/**
	 * 
	 * Handles the various actions performed by the user, including actions for
	 * closing the frame, refreshing the list, previewing, printing, exporting,
	 * and other actions related to accreditation, uploading, and saving data.
	 * 
	 * @param event
	 *            The ActionEvent triggered by the user's interaction with the
	 *            frame's components.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Get the source of the action event
		Object source = event.getSource();
		// Get the action command associated with the event
		String cmd = event.getActionCommand();

		// Handle the close action
		if (cmd.equals(Translator.translate("system.close"))) {
			// An action whose command equals the translated close text closes this frame, whatever
			// its source. The checks below still run afterwards, because the branches are
			// independent ifs.
			setVisible(false);
			dispose();
		}

		// Handle the refresh action
		if (cmd.equals(Translator.translate("system.actualize"))) {
			// Refresh reloads from the database and rewrites the count. Replacing the list data
			// also clears the current selection.
			refreshList();
		}

		// Handle the preview button action
		if (source.equals(previewButton)) {
			// With no row selected, a message dialog is shown instead of the preview.
			if (itemList.getSelectedIndices().length != 0) {
				// Open a preview window
				ProgressDialog previewDialog = new ProgressDialog();
				previewDialog.setTitle(Translator.translate("print.preview"));
				previewDialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				previewDialog.setVisible(true);

				// Get the selected indices
				int[] indices = itemList.getSelectedIndices();
				// For each selected row this appends the display text as a header, one "+ " line
				// per name and a count. The name lookup uses the matching valueNames entry, not
				// the display text.
				for (int i = 0; i < indices.length; i++) {
					previewDialog.appendText(displayNames.get(indices[i]));
					previewDialog.appendText("\n\n");

					// Load the entries of the selected club
					athleteSet = EliminationNameHelper.loadCategoryNamesByClubName(valueNames.get(indices[i]));
					// The TreeSet yields names in sorted order without duplicates. An empty set
					// skips the name lines but still prints a count of 0.
					selectedIterator = athleteSet.iterator();
					if (athleteSet.size() > 0) {
						while (selectedIterator.hasNext()) {
							previewDialog.appendText("+ ");
							previewDialog.appendText(selectedIterator.next());
							previewDialog.appendText("\n");
						}
					}
					previewDialog.appendText("\n");
					previewDialog.appendText(Translator.translate("general.count") + ": " + athleteSet.size() + "\n\n");
					// showPreview and the cursor reset run inside the loop, once per selected
					// club, each time after that club's block has been appended.
					previewDialog.showPreview(Translator.translate("print.preview"));
					previewDialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
			} else {
				new MessageDialog(Translator.translate("general.error.noselection"));
			}
		}

		// Handle the select all action
		if (source.equals(selectAllButton)) {
			// Builds the index array 0..n-1 over displayNames, e.g. {0, 1, 2} for three clubs, and
			// selects every row in one call.
			int[] selind = new int[displayNames.size()];
			for (int i = 0; i < selind.length; i++) {
				selind[i] = i;
			}
			itemList.setSelectedIndices(selind);
		}

		// Handle the print button action
		if (source.equals(printButton)) {
			// An empty selection only shows a message. Otherwise the WAIT cursor covers the
			// exports below, which run on this thread.
			if (itemList.getSelectedIndices().length != 0) {
				this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				// getSelectedValuesList and getSelectedIndices both follow ascending row order, so
				// values[i] and indices[i] describe the same row.
				Object[] values = itemList.getSelectedValuesList().toArray();
				int[] indices = itemList.getSelectedIndices();
				selectedLabels = new String[values.length];
				selectedValues = new String[indices.length];
				for (int i = 0; i < selectedLabels.length; i++) {
					selectedLabels[i] = (String) values[i];
					try {
						// The club name comes from valueNames at the row's index. If that lookup
						// throws, the shown text is used instead, and it then carries the nation
						// prefix.
						selectedValues[i] = valueNames.get(indices[i]);
					} catch (Exception exc) {
						selectedValues[i] = (String) values[i];
					}
				}

				// Export based on current mode and selected data
				if (9 == currentMode && selectedLabels.length > 0) {
					// Each mode check below is a separate if on a distinct mode, so at most one
					// export runs. Modes 9 and 10 call the same draw printer and differ only in
					// the boolean argument.
					DrawPrinter2.printClubDraws(selectedValues, false, 0);
				}
				if (10 == currentMode && selectedLabels.length > 0) {
					DrawPrinter2.printClubDraws(selectedValues, true, 0);
				}
				if (90 == currentMode && selectedLabels.length > 0) {
					// Mode 90 uses ModeExporter instead of the draw printer. Its list comes from
					// the mitschrift tables in loadItems.
					ModeExporter.printClubRecords(selectedValues, true, 0);
				}
				if (18 == currentMode) {
					// The selection is known to be non-empty here because of the check at the top
					// of this branch.
					ResultListExporter.publishResultsForClubs(selectedValues);
				}
				if (52 == currentMode) {
					ResultListExporter.publishRuResultsForClubs(selectedValues);
				}
				if (58 == currentMode) {
					ResultListExporter.publishItalyResultsForClubs(selectedValues, false);
				}
				if (70 == currentMode) {
					// Modes 58 and 70 share one exporter and differ only in the boolean argument.
					ResultListExporter.publishItalyResultsForClubs(selectedValues, true);
				}
				if (27 == currentMode) {
					// The four accreditation report calls pass true and an empty string. The email
					// and upload buttons for the same modes go through progress frames on separate
					// threads instead.
					AccreditationExport.exportClubReport(selectedValues, true, "");
				}
				if (28 == currentMode) {
					AccreditationExport.exportCoachReports(selectedValues, true, "");
				}
				if (29 == currentMode) {
					AccreditationExport.exportRefereeReports(selectedValues, true, "");
				}
				if (33 == currentMode) {
					AccreditationExport.exportOfficialReports(selectedValues, true, "");
				}
				if (34 == currentMode) {
					NumberCardReport.printClubCards(selectedValues);
				}
				if (35 == currentMode) {
					EntryFeeReport.exportEntryFeeClubs(selectedValues);
				}
				if (98 == currentMode) {
					// Without an ItemSource, mode 98 does nothing on print. With one, the selected
					// club names go to it as a new Vector together with the nations checkbox
					// state.
					if (clubHelper != null) {
						clubHelper.loadItems(new Vector<String>(Arrays.asList(selectedValues)), useNationsBox.isSelected());
					}
				}
				if (37 == currentMode) {
					FileReport.exportClubCompetitors(selectedValues);
				}
				if (79 == currentMode) {
					// Modes 79 and 82 set the result list type to 0, and the result type on the
					// shared MainFrame, before exportClubsResults runs. Mode 79 passes 1000000000
					// and mode 82 passes 3, and these settings remain on MainFrame afterwards.
					MainFrame.getInstance().setResultListType(0);
					MainFrame.getInstance().setResultType(1000000000);
					FileReport.exportClubsResults(selectedValues);
				}
				if (82 == currentMode) {
					MainFrame.getInstance().setResultListType(0);
					MainFrame.getInstance().setResultType(3);
					FileReport.exportClubsResults(selectedValues);
				}
				if (73 == currentMode) {
					// Modes 73, 74 and 75 call one staff exporter with 2, 3 and 4 as its second
					// argument. Their lists come from the coach, referee and official queries in
					// loadItems.
					FileReport.exportClubStaff(selectedValues, 2);
				}
				if (74 == currentMode) {
					FileReport.exportClubStaff(selectedValues, 3);
				}
				if (75 == currentMode) {
					FileReport.exportClubStaff(selectedValues, 4);
				}
				if (38 == currentMode) {
					DTMMain.startDTMShowPrintClubs(selectedValues);
				}
				if (62 == currentMode) {
					// Only selectedValues[0] is read, which fits the single-selection model set
					// for mode 62 in the constructor.
					Club club = ClubQueries.findClubByName(selectedValues[0]);
					Vector<String> alnames = new Vector<String>();
					Vector<Integer> alids = new Vector<Integer>();
					Vector<Integer> altypes = new Vector<Integer>();
					// Official entries are loaded first and athlete entries after, into three
					// parallel vectors of names, ids and types. Position i in each vector refers
					// to the same person.
					DelegationQueries.loadOfficialEntries(club.getClubId(), alnames, alids, altypes);
					DelegationQueries.loadAthleteEntries(club.getClubId(), alnames, alids, altypes);
					ArrayList<Integer> hodclub = new ArrayList<Integer>();
					// hodclub receives the stored head of delegation, read as the id at index 0
					// and the type at index 1. An empty list means none is stored and nothing is
					// preselected.
					DelegationQueries.loadHeadOfDelegation(club.getClubId(), hodclub);
					JList<String> jlist = new JList<String>(alnames);
					jlist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
					if (hodclub.size() > 0) {
						for (int i = 0; i < alids.size(); i++) {
							// A person is preselected only when both the id and the type match the
							// stored pair.
							if (alids.get(i).equals(hodclub.get(0)) && altypes.get(i).equals(hodclub.get(1))) {
								jlist.setSelectedIndex(i);
								jlist.ensureIndexIsVisible(i);
								break;
							}
						}
					}
					// The modal dialog returns the same way whether it is confirmed or closed.
					// Whatever is selected in jlist at that point, including the preselected row,
					// is what gets saved.
					JOptionPane.showMessageDialog(this, new JScrollPane(jlist), Translator.translate("main.menu.results.build") + " " + Translator.translate("head.of.deledation"), JOptionPane.PLAIN_MESSAGE);
					if (jlist.getSelectedValuesList().size() > 0) {
						// The old entry is deleted before the new one is inserted, so this path
						// leaves the club with the one chosen person.
						DelegationQueries.deleteHeadOfDelegation(club.getClubId());
						DelegationQueries.insertHeadOfDelegation(club.getClubId(), (int) alids.get(jlist.getSelectedIndex()), (int) altypes.get(jlist.getSelectedIndex()));
					}
				}

				if (64 == currentMode) {
					// Mode 64's print writes the club report; the per-person label PDFs come from
					// the two save-label buttons.
					FileReportBuilder.writeClubsReport(selectedValues);
				}

				// The cursor returns to default after the export call has returned.
				this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			} else {
				new MessageDialog(Translator.translate("general.error.noselection"));
			}
		}

		// Handle the email button action
		if (source.equals(emailButton)) {
			// Certificate modes hand the selection to a MailProgressDialog, which runs on its own
			// thread. The cursor is reset as soon as that thread starts, not when mailing ends.
			if ((37 == currentMode) || (73 == currentMode) || (74 == currentMode) || (75 == currentMode) || (79 == currentMode) || (82 == currentMode)) {
				if (itemList.getSelectedIndices().length != 0) {
					this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
					Object[] values = itemList.getSelectedValuesList().toArray();
					int[] indices = itemList.getSelectedIndices();
					selectedLabels = new String[values.length];
					selectedValues = new String[indices.length];
					for (int i = 0; i < selectedLabels.length; i++) {
						selectedLabels[i] = (String) values[i];
						try {
							selectedValues[i] = valueNames.get(indices[i]);
						} catch (Exception exc) {
							selectedValues[i] = (String) values[i];
						}
					}

					// The dialog receives the selection size, currentMode and both parallel
					// arrays, in the same order as the print branch builds them.
					MailProgressDialog progress = new MailProgressDialog(Translator.translate("certificate.participants"), "", selectedValues.length, currentMode, selectedLabels, selectedValues);
					Thread progressThread = new Thread(progress, "Certificate Smtp Progress");
					progressThread.start();

					this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				} else {
					new MessageDialog(Translator.translate("general.error.noselection"));
				}
			}
			// Accreditation modes 27, 28, 29 and 33 send through a FallbackAccreditationFrame on
			// its own thread, built with the same arguments as the certificate mailer.
			if ((27 == currentMode) || (28 == currentMode) || (29 == currentMode) || (33 == currentMode)) {
				if (itemList.getSelectedIndices().length != 0) {
					this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
					Object[] values = itemList.getSelectedValuesList().toArray();
					int[] indices = itemList.getSelectedIndices();
					selectedLabels = new String[values.length];
					selectedValues = new String[indices.length];
					for (int i = 0; i < selectedLabels.length; i++) {
						selectedLabels[i] = (String) values[i];
						try {
							selectedValues[i] = valueNames.get(indices[i]);
						} catch (Exception exc) {
							selectedValues[i] = (String) values[i];
						}
					}

					FallbackAccreditationFrame progress = new FallbackAccreditationFrame(Translator.translate("certificate.participants"), "", selectedValues.length, currentMode, selectedLabels, selectedValues);
					Thread progressThread = new Thread(progress, "Accreditation Smtp Progress");
					progressThread.start();

					this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				} else {
					new MessageDialog(Translator.translate("general.error.noselection"));
				}
			}
			// Mode 35 runs the alternative entry-fee export on this thread. The print button in
			// the same mode calls exportEntryFeeClubs instead.
			if ((35 == currentMode)) {
				if (itemList.getSelectedIndices().length != 0) {
					this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
					Object[] values = itemList.getSelectedValuesList().toArray();
					int[] indices = itemList.getSelectedIndices();
					selectedLabels = new String[values.length];
					selectedValues = new String[indices.length];
					for (int i = 0; i < selectedLabels.length; i++) {
						selectedLabels[i] = (String) values[i];
						try {
							selectedValues[i] = valueNames.get(indices[i]);
						} catch (Exception exc) {
							selectedValues[i] = (String) values[i];
						}
					}

					EntryFeeReport.exportEntryFeeClubsAlt(selectedValues);
					
					this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				} else {
					new MessageDialog(Translator.translate("general.error.noselection"));
				}
			} 

		}

		// Handle the upload button action
		if (source.equals(uploadButton)) {
			// Upload starts a ClubAccreditationFrame thread for the accreditation modes and a
			// SendProgressFrame thread for the certificate modes below. Both receive the selection
			// size, currentMode and the two parallel arrays.
			if ((27 == currentMode) || (28 == currentMode) || (29 == currentMode) || (33 == currentMode)) {
				if (itemList.getSelectedIndices().length != 0) {
					this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
					Object[] values = itemList.getSelectedValuesList().toArray();
					int[] indices = itemList.getSelectedIndices();
					selectedLabels = new String[values.length];
					selectedValues = new String[indices.length];
					for (int i = 0; i < selectedLabels.length; i++) {
						selectedLabels[i] = (String) values[i];
						try {
							selectedValues[i] = valueNames.get(indices[i]);
						} catch (Exception exc) {
							selectedValues[i] = (String) values[i];
						}
					}

					ClubAccreditationFrame progress = new ClubAccreditationFrame(Translator.translate("accreditation"), "", selectedValues.length, currentMode, selectedLabels, selectedValues);
					Thread progressThread = new Thread(progress, "Online Accreditation Progress");
					progressThread.start();

					this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				} else {
					new MessageDialog(Translator.translate("general.error.noselection"));
				}
			}
			if ((37 == currentMode) || (73 == currentMode) || (74 == currentMode) || (75 == currentMode) || (79 == currentMode) || (82 == currentMode)) {
				if (itemList.getSelectedIndices().length != 0) {
					this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
					Object[] values = itemList.getSelectedValuesList().toArray();
					int[] indices = itemList.getSelectedIndices();
					selectedLabels = new String[values.length];
					selectedValues = new String[indices.length];
					for (int i = 0; i < selectedLabels.length; i++) {
						selectedLabels[i] = (String) values[i];
						try {
							selectedValues[i] = valueNames.get(indices[i]);
						} catch (Exception exc) {
							selectedValues[i] = (String) values[i];
						}
					}

					SendProgressFrame progress = new SendProgressFrame(Translator.translate("certificate.participants"), "", selectedValues.length, currentMode, selectedLabels, selectedValues);
					Thread progressThread = new Thread(progress, "Online Certificate Progress");
					progressThread.start();

					this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				} else {
					new MessageDialog(Translator.translate("general.error.noselection"));
				}
			}
		}

		// Writes one PDF per person for each selected club into <chosen
		// dir>/accreditations/<kind>/<club>/<person>.pdf. The kind folder is athletes, coaches,
		// referees or officials for modes 27, 28, 29 and 33.
		if (source.equals(saveAccreditationButton)) {
			if (((27 == currentMode) || (28 == currentMode) || (29 == currentMode) || (33 == currentMode))) {
				if (itemList.getSelectedIndices().length == 0) {
					new MessageDialog(Translator.translate("general.error.noselection"));
				} else {
					// Ask for the target directory
					MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					// The file chooser is the shared one held by MainFrame. The directory-only
					// mode, title and dialog type set here stay on it afterwards.
					MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
					MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.SAVE_DIALOG);
					if (MainFrame.getInstance().getFileChooser().showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
						// Backslashes become forward slashes, so C:\out becomes C:/out, before the
						// path is turned back into a File.
						String savepath = MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/');
						File baseDir = new File(savepath);
						File outDir = new File(baseDir, "accreditations");
						if (!outDir.exists()) {
							// mkdirs also creates any missing parent folders of the output
							// directory.
							outDir.mkdirs();
						}

						if (27 == currentMode) {
							String mode_text = "athletes";
							File outDir_mode = new File(outDir, mode_text);
							if (!outDir_mode.exists()) {
								outDir_mode.mkdirs();
							}
							// The selection arrays are rebuilt as in the print branch. Each club
							// is processed inside the same loop, right after its name has been
							// resolved.
							this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
							Object[] values = itemList.getSelectedValuesList().toArray();
							int[] indices = itemList.getSelectedIndices();
							selectedLabels = new String[values.length];
							selectedValues = new String[indices.length];
							for (int i = 0; i < selectedLabels.length; i++) {
								selectedLabels[i] = (String) values[i];
								try {
									selectedValues[i] = valueNames.get(indices[i]);
								} catch (Exception exc) {
									selectedValues[i] = (String) values[i];
								}

								// The club record is looked up by its plain name from valueNames.
								// Its stored name, passed through Club.extractClubName and
								// sanitizeFileName, names the club folder.
								Club club = ClubQueries.findClubByName(selectedValues[i]);
								try {
									File outDir_mode_club = new File(outDir_mode, InputValidator.sanitizeFileName(Club.extractClubName(club.getName())));
									if (!outDir_mode_club.exists()) {
										outDir_mode_club.mkdirs();
									}

									// SAVE_PDF_ONLY is set on MainFrame before this club's exports
									// and cleared after its last person.
									MainFrame.getInstance().setPrintMode("SAVE_PDF_ONLY");
									// A scrollable statement is needed because the result set is
									// rewound with beforeFirst before it is read.
									Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
									// Lists each athlete of the club in the current event once,
									// from individual entries and, through the team's nnr, from
									// team entries; UNION drops rows found in both. Column 1 is
									// the person number for the export, column 2 the name for the
									// file.
									String selstr = " SELECT distinct n.nnr, n.name FROM names n,  nennungeneinzel e, verein v " + "  WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' AND e.nnr = n.nnr AND n.vereinnr = v.vereinnr AND v.vereinnr='" + club.getClubId() + "' " + " UNION " + " SELECT distinct n.nnr, n.name FROM names n, nennungenteam e, team t, verein v " + " WHERE e.vernr = '" + EventData.getInstance().getNumber()
											+ "' AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.vereinnr = v.vereinnr AND v.vereinnr='" + club.getClubId() + "'  " + " ";
									stmt.executeQuery(selstr);
									ResultSet rs = stmt.getResultSet();
									rs.beforeFirst();
									while (rs.next()) {
										// Reading stops at the first row whose id column is null.
										if (rs.getString(1) != null) {
											System.out.println("Generate Accrediation: " + rs.getString(1));
											// Each person's PDF is taken from
											// temp/accreditation-pdfexport.pdf right after this
											// export call and before the next one, since every
											// person goes through the same temp path.
											AccreditationExport.exportAthleteById(rs.getInt(1), true);
											File sourcefile = new File("temp/accreditation-pdfexport.pdf");
											File targetfile = new File(outDir_mode_club, InputValidator.sanitizeFileName(rs.getString(2)) + ".pdf");
											try {
												// An existing file of the same name is overwritten,
												// and a failed copy is skipped without a message
												// while the loop moves on.
												Files.copy(sourcefile.toPath(), targetfile.toPath(), StandardCopyOption.REPLACE_EXISTING);
											} catch (Exception e) {
											}
										} else {
											break;
										}
									}

									// Cleared per club, so the next club sets SAVE_PDF_ONLY again
									// before its first export.
									MainFrame.getInstance().setPrintMode("");
								} catch (SQLException e) {
									// A database error for one club prints its stack trace, and
									// the loop continues with the next selected club.
									e.printStackTrace();
								}
							}

							this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
						if (28 == currentMode) {
							// Coach block: the same flow as the athlete block, querying coaches
							// entered for the event, exporting by coach id and saving under
							// coaches.
							String mode_text = "coaches";
							File outDir_mode = new File(outDir, mode_text);
							if (!outDir_mode.exists()) {
								outDir_mode.mkdirs();
							}
							this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
							Object[] values = itemList.getSelectedValuesList().toArray();
							int[] indices = itemList.getSelectedIndices();
							selectedLabels = new String[values.length];
							selectedValues = new String[indices.length];
							for (int i = 0; i < selectedLabels.length; i++) {
								selectedLabels[i] = (String) values[i];
								try {
									selectedValues[i] = valueNames.get(indices[i]);
								} catch (Exception exc) {
									selectedValues[i] = (String) values[i];
								}

								Club club = ClubQueries.findClubByName(selectedValues[i]);
								try {
									File outDir_mode_club = new File(outDir_mode, InputValidator.sanitizeFileName(Club.extractClubName(club.getName())));
									if (!outDir_mode_club.exists()) {
										outDir_mode_club.mkdirs();
									}
									MainFrame.getInstance().setPrintMode("SAVE_PDF_ONLY");
									Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
									// Columns are id, vorname and nachname. The file name is built
									// from column 2, vorname, alone.
									String selstr = " SELECT c.id, c.vorname, c.nachname  FROM coach c, nennungencoach n, verein v " + "  WHERE n.vernr = '" + EventData.getInstance().getNumber() + "' AND n.id = c.id AND c.vereinnr = v.vereinnr AND v.vereinnr='" + club.getClubId() + "' " + " ";
									stmt.executeQuery(selstr);
									ResultSet rs = stmt.getResultSet();
									rs.beforeFirst();
									while (rs.next()) {
										if (rs.getString(1) != null) {
											System.out.println("Generate Accrediation: " + rs.getString(1));
											AccreditationExport.exportCoachById(rs.getInt(1), true);
											File sourcefile = new File("temp/accreditation-pdfexport.pdf");
											File targetfile = new File(outDir_mode_club, InputValidator.sanitizeFileName(rs.getString(2)) + ".pdf");
											try {
												Files.copy(sourcefile.toPath(), targetfile.toPath(), StandardCopyOption.REPLACE_EXISTING);
											} catch (Exception e) {
											}
										} else {
											break;
										}
									}
									MainFrame.getInstance().setPrintMode("");
								} catch (SQLException e) {
									e.printStackTrace();
								}
							}

							this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
						if (29 == currentMode) {
							// Referee block: the same flow over referee and nennungenreferee,
							// exporting by referee id and saving under referees.
							String mode_text = "referees";
							File outDir_mode = new File(outDir, mode_text);
							if (!outDir_mode.exists()) {
								outDir_mode.mkdirs();
							}
							this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
							Object[] values = itemList.getSelectedValuesList().toArray();
							int[] indices = itemList.getSelectedIndices();
							selectedLabels = new String[values.length];
							selectedValues = new String[indices.length];
							for (int i = 0; i < selectedLabels.length; i++) {
								selectedLabels[i] = (String) values[i];
								try {
									selectedValues[i] = valueNames.get(indices[i]);
								} catch (Exception exc) {
									selectedValues[i] = (String) values[i];
								}

								Club club = ClubQueries.findClubByName(selectedValues[i]);
								try {
									File outDir_mode_club = new File(outDir_mode, InputValidator.sanitizeFileName(Club.extractClubName(club.getName())));
									if (!outDir_mode_club.exists()) {
										outDir_mode_club.mkdirs();
									}
									MainFrame.getInstance().setPrintMode("SAVE_PDF_ONLY");
									Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
									String selstr = " SELECT c.id, c.vorname, c.nachname  FROM referee c, nennungenreferee n, verein v " + "  WHERE n.vernr = '" + EventData.getInstance().getNumber() + "' AND n.id = c.id AND c.vereinnr = v.vereinnr AND v.vereinnr='" + club.getClubId() + "' " + " ";
									stmt.executeQuery(selstr);
									ResultSet rs = stmt.getResultSet();
									rs.beforeFirst();
									while (rs.next()) {
										if (rs.getString(1) != null) {
											System.out.println("Generate Accrediation: " + rs.getString(1));
											AccreditationExport.exportRefereeById(rs.getInt(1), true);
											File sourcefile = new File("temp/accreditation-pdfexport.pdf");
											File targetfile = new File(outDir_mode_club, InputValidator.sanitizeFileName(rs.getString(2)) + ".pdf");
											try {
												Files.copy(sourcefile.toPath(), targetfile.toPath(), StandardCopyOption.REPLACE_EXISTING);
											} catch (Exception e) {
											}
										} else {
											break;
										}
									}
									MainFrame.getInstance().setPrintMode("");
								} catch (SQLException e) {
									e.printStackTrace();
								}
							}

							this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
						if (33 == currentMode) {
							// Official block: the same flow over official and nennungenofficial,
							// exporting by official id and saving under officials.
							String mode_text = "officials";
							File outDir_mode = new File(outDir, mode_text);
							if (!outDir_mode.exists()) {
								outDir_mode.mkdirs();
							}
							this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
							Object[] values = itemList.getSelectedValuesList().toArray();
							int[] indices = itemList.getSelectedIndices();
							selectedLabels = new String[values.length];
							selectedValues = new String[indices.length];
							for (int i = 0; i < selectedLabels.length; i++) {
								selectedLabels[i] = (String) values[i];
								try {
									selectedValues[i] = valueNames.get(indices[i]);
								} catch (Exception exc) {
									selectedValues[i] = (String) values[i];
								}

								Club club = ClubQueries.findClubByName(selectedValues[i]);
								try {
									File outDir_mode_club = new File(outDir_mode, InputValidator.sanitizeFileName(Club.extractClubName(club.getName())));
									if (!outDir_mode_club.exists()) {
										outDir_mode_club.mkdirs();
									}
									MainFrame.getInstance().setPrintMode("SAVE_PDF_ONLY");
									Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
									String selstr = " SELECT c.id, c.vorname, c.nachname  FROM official c, nennungenofficial n, verein v " + "  WHERE n.vernr = '" + EventData.getInstance().getNumber() + "' AND n.id = c.id AND c.vereinnr = v.vereinnr AND v.vereinnr='" + club.getClubId() + "' " + " ";
									stmt.executeQuery(selstr);
									ResultSet rs = stmt.getResultSet();
									rs.beforeFirst();
									while (rs.next()) {
										if (rs.getString(1) != null) {
											System.out.println("Generate Accrediation: " + rs.getString(1));
											AccreditationExport.exportOfficialById(rs.getInt(1), true);
											File sourcefile = new File("temp/accreditation-pdfexport.pdf");
											File targetfile = new File(outDir_mode_club, InputValidator.sanitizeFileName(rs.getString(2)) + ".pdf");
											try {
												Files.copy(sourcefile.toPath(), targetfile.toPath(), StandardCopyOption.REPLACE_EXISTING);
											} catch (Exception e) {
											}
										} else {
											break;
										}
									}
									MainFrame.getInstance().setPrintMode("");
								} catch (SQLException e) {
									e.printStackTrace();
								}
							}

							this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
					}
				}
			}
		}

		if (source.equals(savePartLabelButton)) {
			// Participant labels for mode 64 are saved as
			// <dir>/labels/athletes/<club>/<person>.pdf, each built by
			// FileReportBuilder.writePersonReport for one athlete.
			if (64 == currentMode) {
				if (itemList.getSelectedIndices().length == 0) {
					new MessageDialog(Translator.translate("general.error.noselection"));
				} else {
					// Ask for the target directory
					MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
					MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.SAVE_DIALOG);
					if (MainFrame.getInstance().getFileChooser().showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
						String savepath = MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/');
						File baseDir = new File(savepath);
						File outDir = new File(baseDir, "labels");
						if (!outDir.exists()) {
							outDir.mkdirs();
						}

						if (64 == currentMode) {
							String mode_text = "athletes";
							File outDir_mode = new File(outDir, mode_text);
							if (!outDir_mode.exists()) {
								outDir_mode.mkdirs();
							}
							this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
							Object[] values = itemList.getSelectedValuesList().toArray();
							int[] indices = itemList.getSelectedIndices();
							selectedLabels = new String[values.length];
							selectedValues = new String[indices.length];
							for (int i = 0; i < selectedLabels.length; i++) {
								selectedLabels[i] = (String) values[i];
								try {
									selectedValues[i] = valueNames.get(indices[i]);
								} catch (Exception exc) {
									selectedValues[i] = (String) values[i];
								}

								Club club = ClubQueries.findClubByName(selectedValues[i]);
								try {
									File outDir_mode_club = new File(outDir_mode, InputValidator.sanitizeFileName(Club.extractClubName(club.getName())));
									if (!outDir_mode_club.exists()) {
										outDir_mode_club.mkdirs();
									}

									MainFrame.getInstance().setPrintMode("SAVE_PDF_ONLY");
									Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
									// The same athlete query as in the accreditation save:
									// individual and team entries for this club in the current
									// event.
									String selstr = " SELECT distinct n.nnr, n.name FROM names n,  nennungeneinzel e, verein v " + "  WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' AND e.nnr = n.nnr AND n.vereinnr = v.vereinnr AND v.vereinnr='" + club.getClubId() + "' " + " UNION " + " SELECT distinct n.nnr, n.name FROM names n, nennungenteam e, team t, verein v " + " WHERE e.vernr = '" + EventData.getInstance().getNumber()
											+ "' AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.vereinnr = v.vereinnr AND v.vereinnr='" + club.getClubId() + "'  " + " ";
									stmt.executeQuery(selstr);
									ResultSet rs = stmt.getResultSet();
									rs.beforeFirst();
									while (rs.next()) {
										if (rs.getString(1) != null) {
											System.out.println("Generate Label: " + rs.getString(1));
											// The label is taken from the same temp path the
											// accreditation save uses, and it is copied right
											// after this call.
											FileReportBuilder.writePersonReport(rs.getInt(1));
											File sourcefile = new File("temp/accreditation-pdfexport.pdf");
											File targetfile = new File(outDir_mode_club, InputValidator.sanitizeFileName(rs.getString(2)) + ".pdf");
											try {
												Files.copy(sourcefile.toPath(), targetfile.toPath(), StandardCopyOption.REPLACE_EXISTING);
											} catch (Exception e) {
											}
										} else {
											break;
										}

									}

									MainFrame.getInstance().setPrintMode("");
								} catch (SQLException e) {
									e.printStackTrace();
								}
							}

							this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}

					}
				}
			}
		}

		if (source.equals(saveResultLabelButton)) {
			// Result labels follow the participant-label flow but save <person>_result.pdf, and
			// they copy a file only when the person has labels.
			if (64 == currentMode) {
				if (itemList.getSelectedIndices().length == 0) {
					new MessageDialog(Translator.translate("general.error.noselection"));
				} else {
					// Ask for the target directory
					MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
					MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.SAVE_DIALOG);
					if (MainFrame.getInstance().getFileChooser().showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
						String savepath = MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/');
						File baseDir = new File(savepath);
						File outDir = new File(baseDir, "labels");
						if (!outDir.exists()) {
							outDir.mkdirs();
						}

						if (64 == currentMode) {
							String mode_text = "athletes";
							File outDir_mode = new File(outDir, mode_text);
							if (!outDir_mode.exists()) {
								outDir_mode.mkdirs();
							}
							this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
							Object[] values = itemList.getSelectedValuesList().toArray();
							int[] indices = itemList.getSelectedIndices();
							selectedLabels = new String[values.length];
							selectedValues = new String[indices.length];
							for (int i = 0; i < selectedLabels.length; i++) {
								selectedLabels[i] = (String) values[i];
								try {
									selectedValues[i] = valueNames.get(indices[i]);
								} catch (Exception exc) {
									selectedValues[i] = (String) values[i];
								}

								Club club = ClubQueries.findClubByName(selectedValues[i]);
								try {
									File outDir_mode_club = new File(outDir_mode, InputValidator.sanitizeFileName(Club.extractClubName(club.getName())));
									if (!outDir_mode_club.exists()) {
										outDir_mode_club.mkdirs();
									}

									MainFrame.getInstance().setPrintMode("SAVE_PDF_ONLY");
									Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
									String selstr = " SELECT distinct n.nnr, n.name FROM names n,  nennungeneinzel e, verein v " + "  WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' AND e.nnr = n.nnr AND n.vereinnr = v.vereinnr AND v.vereinnr='" + club.getClubId() + "' " + " UNION " + " SELECT distinct n.nnr, n.name FROM names n, nennungenteam e, team t, verein v " + " WHERE e.vernr = '" + EventData.getInstance().getNumber()
											+ "' AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.vereinnr = v.vereinnr AND v.vereinnr='" + club.getClubId() + "'  " + " ";
									stmt.executeQuery(selstr);
									ResultSet rs = stmt.getResultSet();
									rs.beforeFirst();
									// Result list type 0 and result type 1000000000 are set on
									// MainFrame before any person of this club is processed, the
									// same pair that print mode 79 sets.
									MainFrame.getInstance().setResultListType(0);
									MainFrame.getInstance().setResultType(1000000000);
									while (rs.next()) {
										if (rs.getString(1) != null) {
											System.out.println("Generate Label Result: " + rs.getString(1));
											// countPersonLabels returns a count. With 0 the copy
											// is skipped, so athletes without labels get no result
											// file.
											int labels = FileReportBuilder.countPersonLabels(rs.getInt(1));
											if (labels > 0) {
												File sourcefile = new File("temp/accreditation-pdfexport.pdf");
												File targetfile = new File(outDir_mode_club, InputValidator.sanitizeFileName(rs.getString(2)) + "_result.pdf");
												try {
													Files.copy(sourcefile.toPath(), targetfile.toPath(), StandardCopyOption.REPLACE_EXISTING);
												} catch (Exception e) {
												}
											}
										} else {
											break;
										}

									}

									MainFrame.getInstance().setPrintMode("");
								} catch (SQLException e) {
									e.printStackTrace();
								}
							}

							this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}

					}
				}
			}
		}

		// Handle the PDF button action
		if (source.equals(pdfButton)) {
			// The PDF button is added only in mode 101, and the only export in this branch is for
			// that mode.
			if (itemList.getSelectedIndices().length != 0) {
				this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				Object[] values = itemList.getSelectedValuesList().toArray();
				int[] indices = itemList.getSelectedIndices();
				selectedLabels = new String[values.length];
				selectedValues = new String[indices.length];
				for (int i = 0; i < selectedLabels.length; i++) {
					selectedLabels[i] = (String) values[i];
					try {
						selectedValues[i] = valueNames.get(indices[i]);
					} catch (Exception exc) {
						selectedValues[i] = (String) values[i];
					}
				}

				// Export PDF based on current mode and selected data
				if (101 == currentMode && selectedLabels.length > 0) {
					// exportClubPdfs receives every selected club name at once, with true as its
					// flag.
					AccreditationExport.exportClubPdfs(selectedValues, true);
				}

				this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			} else {
				new MessageDialog(Translator.translate("general.error.noselection"));
			}

		}

		// Close resources
		ResourceManager2.getInstance().closeAll();
	}

	/**
	 * 
	 * Refreshes the list by loading items and updating the count label.
	 * 
	 */
	private void refreshList() {
		// loadItems resets and refills the list. The count then comes from itemCount, the number
		// of rows it added.
		loadItems();
		countLabel.setText(Translator.translate("general.count") + ": " + itemCount);
		countLabel.repaint();
	}

	/**
	 * 
	 * Loads items into the list based on the current mode.
	 * 
	 */
	private void loadItems() {
		// The counter, both vectors and the list are emptied first. A failed query then leaves an
		// empty or partly filled list rather than the previous one.
		itemCount = 0;
		displayNames.removeAllElements();
		valueNames.removeAllElements();
		itemList.setListData(displayNames);
		try {
			// Modes 9, 10, 58 and 70 list clubs with draw entries: individual draws through the
			// person's club and team draws through the team's club. Each row holds club name, club
			// number, nation name and nation short code, ordered by nation name and then club.
			if ((9 == currentMode) || (10 == currentMode) || (58 == currentMode) || (70 == currentMode)) {
				resultSet = DatabaseManager.queryResultSet(resultSet, "select v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz  " + "from verein v, auslosungeinzel n, names a, nation nat " + " where n.vernr=" + EventData.getInstance().getNumber() + " " + " and n.nnr=a.nnr and a.vereinnr=v.vereinnr AND v.nation = nat.id " + "  UNION " + "select v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz from verein"
						+ " v, auslosungteam n, nation nat " + " where n.vernr=" + EventData.getInstance().getNumber() + " " + " and n.vereinnr=v.vereinnr AND v.nation = nat.id " + "  group by verein order by natbez, verein ");
				resultSet.beforeFirst();
				while (resultSet.next()) {
					// Only the literal text "null" ends the loop this way. A SQL NULL makes
					// getString return null, the equals call then throws, and the outer catch ends
					// loading with the rows added so far.
					if ((!resultSet.getString(1).equals("null"))) {
						// The display text is "natbez (natkurz) / verein", e.g. "Nation (NAT) /
						// Club A", while valueNames gets "Club A". Both are added in the same
						// step, so their indices stay aligned.
						displayNames.add(resultSet.getString(3) + " (" + resultSet.getString(4) + ") / " + resultSet.getString(1));
						valueNames.add(resultSet.getString(1));
						itemCount++;
					} else {
						break;
					}
				}
			}
			// Mode 90 uses the same shape of query over the mitschrift tables instead of the draw
			// tables.
			if ((90 == currentMode)) {
				resultSet = DatabaseManager.queryResultSet(resultSet, "select v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz  " + "from verein v, mitschrifteinzel n, names a, nation nat " + " where n.vernr=" + EventData.getInstance().getNumber() + " " + " and n.nnr=a.nnr and a.vereinnr=v.vereinnr AND v.nation = nat.id " + "  UNION "
						+ "select v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz from verein" + " v, mitschriftteam n, nation nat " + " where n.vernr=" + EventData.getInstance().getNumber() + " " + " and n.vereinnr=v.vereinnr AND v.nation = nat.id " + "  group by verein order by natbez, verein ");
				resultSet.beforeFirst();
				while (resultSet.next()) {
					if ((!resultSet.getString(1).equals("null"))) {
						displayNames.add(resultSet.getString(3) + " (" + resultSet.getString(4) + ") / " + resultSet.getString(1));
						valueNames.add(resultSet.getString(1));
						itemCount++;
					} else {
						break;
					}
				}
			}

			if (18 == currentMode || 52 == currentMode) {
				// Modes 18 and 52 replace both vectors with lists from ResultQueries. The print
				// branch pairs them by index, so both calls must return the clubs in the same
				// order.
				displayNames = ResultQueries.loadClubNationNames();
				valueNames = ResultQueries.loadClubNames();
				itemCount = displayNames.size();
			}

			// Modes 27, 34, 37, 38 and 64 list clubs with individual or team entries in the
			// current event.
			if ((27 == currentMode) || (34 == currentMode) || (37 == currentMode) || (38 == currentMode) || (64 == currentMode)) {
				resultSet = DatabaseManager.queryResultSet(resultSet, " select v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz " + "from verein v, nennungeneinzel n, names a, nation nat " + " where n.vernr=" + EventData.getInstance().getNumber() + " " + " and n.nnr=a.nnr and a.vereinnr=v.vereinnr AND v.nation = nat.id " + "  UNION "
						+ "select v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz from verein" + " v, nennungenteam n, nation nat " + " where n.vernr=" + EventData.getInstance().getNumber() + " " + " and n.vereinnr=v.vereinnr AND v.nation = nat.id " + "  group by verein order by natbez, verein ");
				resultSet.beforeFirst();
				while (resultSet.next()) {
					if ((!resultSet.getString(1).equals("null"))) {
						displayNames.add(resultSet.getString(3) + " (" + resultSet.getString(4) + ") / " + resultSet.getString(1));
						valueNames.add(resultSet.getString(1));
						itemCount++;
					} else {
						break;
					}
				}
			}
			if ((79 == currentMode)) {
				// Mode 79 lists clubs that have individual or team results in the current event,
				// with the same four columns and ordering.
				resultSet = DatabaseManager.queryResultSet(resultSet, " SELECT " + " v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz " + " FROM names n, ergebniseinzel e, verein v, nation nat " + " WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' AND e.nnr = n.nnr AND n.vereinnr = v.vereinnr AND v.nation = nat.id  " + " UNION " + " SELECT " + " v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz "
						+ " FROM names n, ergebnisteam e, verein v, nation nat  " + " WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' AND e.vereinnr= v.vereinnr AND v.nation = nat.id  " + " group by verein order by natbez, verein " + " ");
				resultSet.beforeFirst();
				while (resultSet.next()) {
					if ((!resultSet.getString(1).equals("null"))) {
						displayNames.add(resultSet.getString(3) + " (" + resultSet.getString(4) + ") / " + resultSet.getString(1));
						valueNames.add(resultSet.getString(1));
						itemCount++;
					} else {
						break;
					}
				}
			}

			if ((82 == currentMode)) {
				// Mode 82 keeps only results with erg above 0 and below 5, or ergreal above 0 and
				// below 4, in both the individual and the team half.
				resultSet = DatabaseManager.queryResultSet(resultSet, " SELECT " + " v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz " + " FROM names n, ergebniseinzel e, verein v, nation nat " + " WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' " + " AND ((e.erg > 0 and e.erg < 5) OR (e.ergreal > 0 and e.ergreal < 4)) " + " AND e.nnr = n.nnr AND n.vereinnr = v.vereinnr AND v.nation = nat.id  "
						+ " UNION " + " SELECT " + " v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz " + " FROM names n, ergebnisteam e, verein v, nation nat  " + " WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' " + " AND ((e.erg > 0 and e.erg < 5) OR (e.ergreal > 0 and e.ergreal < 4)) " + " AND e.vereinnr= v.vereinnr AND v.nation = nat.id  "
						+ " group by verein order by natbez, verein " + " ");
				resultSet.beforeFirst();
				while (resultSet.next()) {
					if ((!resultSet.getString(1).equals("null"))) {
						displayNames.add(resultSet.getString(3) + " (" + resultSet.getString(4) + ") / " + resultSet.getString(1));
						valueNames.add(resultSet.getString(1));
						itemCount++;
					} else {
						break;
					}
				}
			}
			if ((35 == currentMode) || (62 == currentMode)) {
				// Modes 35 and 62 list every club with any entry in the event: individual, team,
				// coach, referee or official. UNION removes rows that appear in more than one
				// part.
				resultSet = DatabaseManager.queryResultSet(resultSet, " select v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz " + " from verein v, nennungeneinzel n, names a, nation nat " + " where n.vernr=" + EventData.getInstance().getNumber() + " " + " and n.nnr=a.nnr and a.vereinnr=v.vereinnr AND v.nation = nat.id " + "  UNION " + " select v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz  from verein"
						+ " v, nennungenteam n, nation nat  " + " where n.vernr=" + EventData.getInstance().getNumber() + " " + " and n.vereinnr=v.vereinnr AND v.nation = nat.id " + "  UNION " + " select v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz  from verein"
						+ " v, nennungencoach n, coach a, nation nat " + " where n.vernr=" + EventData.getInstance().getNumber() + " " + " and n.id=a.id and a.vereinnr=v.vereinnr AND v.nation = nat.id " + "  UNION " + " select v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz  from verein"
						+ " v, nennungenreferee n, referee a, nation nat " + " where n.vernr=" + EventData.getInstance().getNumber() + " " + " and n.id=a.id and a.vereinnr=v.vereinnr AND v.nation = nat.id " + "  UNION " + " select v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz  from verein"
						+ " v, nennungenofficial n, official a, nation nat " + " where n.vernr=" + EventData.getInstance().getNumber() + " " + " and n.id=a.id and a.vereinnr=v.vereinnr AND v.nation = nat.id " + "  group by verein order by natbez, verein ");
				resultSet.beforeFirst();
				while (resultSet.next()) {
					if ((!resultSet.getString(1).equals("null"))) {
						displayNames.add(resultSet.getString(3) + " (" + resultSet.getString(4) + ") / " + resultSet.getString(1));
						valueNames.add(resultSet.getString(1));
						itemCount++;
					} else {
						break;
					}
				}
			}
			if ((98 == currentMode)) {

				String txtsql = " select v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz " + " from verein v, nennungeneinzel n, names a, nation nat " + " where n.vernr=" + EventData.getInstance().getNumber() + " " + " and n.nnr=a.nnr and a.vereinnr=v.vereinnr AND v.nation = nat.id " + "  UNION "
						+ " select v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz  from verein"
						+ " v, nennungenteam n, nation nat  " + " where n.vernr=" + EventData.getInstance().getNumber() + " " + " and n.vereinnr=v.vereinnr AND v.nation = nat.id " + "  UNION "
						+ " select v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz  from verein"
						+ " v, nennungencoach n, coach a, nation nat " + " where n.vernr=" + EventData.getInstance().getNumber() + " " + " and n.id=a.id and a.vereinnr=v.vereinnr AND v.nation = nat.id " + "  UNION "
						+ " select v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz  from verein"
						+ " v, nennungenreferee n, referee a, nation nat " + " where n.vernr=" + EventData.getInstance().getNumber() + " " + " and n.id=a.id and a.vereinnr=v.vereinnr AND v.nation = nat.id " + "  UNION "
						+ " select v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz  from verein"
						+ " v, nennungenofficial n, official a, nation nat " + " where n.vernr=" + EventData.getInstance().getNumber() + " " + " and n.id=a.id and a.vereinnr=v.vereinnr AND v.nation = nat.id "
						+ "  group by verein order by natbez, verein ";

				// When clubHelper is present and active, the query is replaced by one that lists
				// only clubs with team entries in clubHelper's category number. Otherwise the
				// five-part union above is used.
				if (clubHelper != null && clubHelper.isActive()) {
					int knr = clubHelper.getCategoryInfo().getCategoryNumber();
					txtsql = " select v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz " + " from verein v, nennungenteam n, nation nat, kategorie k  " + " where n.vernr="
							+ EventData.getInstance().getNumber() + " " + " and n.vereinnr=v.vereinnr AND v.nation = nat.id " + " AND n.knr=k.knr AND k.knr='" + knr + "'  group by verein order by natbez, verein  ";
				}

				resultSet = DatabaseManager.queryResultSet(resultSet, txtsql);
				resultSet.beforeFirst();
				while (resultSet.next()) {
					if ((!resultSet.getString(1).equals("null"))) {
						displayNames.add(resultSet.getString(3) + " (" + resultSet.getString(4) + ") / " + resultSet.getString(1));
						valueNames.add(resultSet.getString(1));
						itemCount++;
					} else {
						break;
					}
				}
			}

			if ((28 == currentMode) || (73 == currentMode)) {
				// Modes 28 and 73 list clubs with coach entries. DISTINCT removes repeats, since a
				// club with several coaches would otherwise appear once per coach.
				resultSet = DatabaseManager.queryResultSet(resultSet, " select DISTINCT v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz from verein"
						+ " v, nennungencoach n, coach a, nation nat " + " where n.vernr=" + EventData.getInstance().getNumber() + " " + " and n.id=a.id and a.vereinnr=v.vereinnr AND v.nation = nat.id " + " order by natbez, verein ");
				resultSet.beforeFirst();
				while (resultSet.next()) {
					if ((!resultSet.getString(1).equals("null"))) {
						displayNames.add(resultSet.getString(3) + " (" + resultSet.getString(4) + ") / " + resultSet.getString(1));
						valueNames.add(resultSet.getString(1));
						itemCount++;
					} else {
						break;
					}
				}
			}
			// Modes 29 and 74 list clubs with referee entries, using DISTINCT for the same reason
			// as the coach query.
			if ((29 == currentMode) || (74 == currentMode)) {
				resultSet = DatabaseManager.queryResultSet(resultSet, " select DISTINCT v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz from verein"
						+ " v, nennungenreferee n, referee a, nation nat " + " where n.vernr=" + EventData.getInstance().getNumber() + " " + " and n.id=a.id and a.vereinnr=v.vereinnr " + " AND v.nation = nat.id " + "  order by natbez, verein ");
				resultSet.beforeFirst();
				while (resultSet.next()) {
					if ((!resultSet.getString(1).equals("null"))) {
						displayNames.add(resultSet.getString(3) + " (" + resultSet.getString(4) + ") / " + resultSet.getString(1));
						valueNames.add(resultSet.getString(1));
						itemCount++;
					} else {
						break;
					}
				}
			}
			// Modes 33 and 75 list clubs with official entries, again using DISTINCT to list each
			// club once.
			if ((33 == currentMode) || (75 == currentMode)) {
				resultSet = DatabaseManager.queryResultSet(resultSet, " select DISTINCT v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz from verein"
						+ " v, nennungenofficial n, official a, nation nat " + " where n.vernr=" + EventData.getInstance().getNumber() + " " + " and n.id=a.id and a.vereinnr=v.vereinnr " + " AND v.nation = nat.id " + "  order by natbez, verein ");
				resultSet.beforeFirst();
				while (resultSet.next()) {
					if ((!resultSet.getString(1).equals("null"))) {
						displayNames.add(resultSet.getString(3) + " (" + resultSet.getString(4) + ") / " + resultSet.getString(1));
						valueNames.add(resultSet.getString(1));
						itemCount++;
					} else {
						break;
					}
				}
			}

			// Mode 101 uses the full five-part union, the same query as modes 35 and 62.
			if ((101 == currentMode)) {
				resultSet = DatabaseManager.queryResultSet(resultSet, " select v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz " + " from verein v, nennungeneinzel n, names a, nation nat " + " where n.vernr=" + EventData.getInstance().getNumber() + " " + " and n.nnr=a.nnr and a.vereinnr=v.vereinnr AND v.nation = nat.id " + "  UNION "
						+ " select v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz  from verein" + " v, nennungenteam n, nation nat  " + " where n.vernr=" + EventData.getInstance().getNumber() + " " + " and n.vereinnr=v.vereinnr AND v.nation = nat.id " + "  UNION "
						+ " select v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz  from verein"
						+ " v, nennungencoach n, coach a, nation nat " + " where n.vernr=" + EventData.getInstance().getNumber() + " " + " and n.id=a.id and a.vereinnr=v.vereinnr AND v.nation = nat.id " + "  UNION "
						+ " select v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz  from verein"
						+ " v, nennungenreferee n, referee a, nation nat " + " where n.vernr=" + EventData.getInstance().getNumber() + " " + " and n.id=a.id and a.vereinnr=v.vereinnr AND v.nation = nat.id " + "  UNION "
						+ " select v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz  from verein"
						+ " v, nennungenofficial n, official a, nation nat " + " where n.vernr=" + EventData.getInstance().getNumber() + " " + " and n.id=a.id and a.vereinnr=v.vereinnr AND v.nation = nat.id " + "  group by verein order by natbez, verein ");
				resultSet.beforeFirst();
				while (resultSet.next()) {
					if ((!resultSet.getString(1).equals("null"))) {
						displayNames.add(resultSet.getString(3) + " (" + resultSet.getString(4) + ") / " + resultSet.getString(1));
						valueNames.add(resultSet.getString(1));
						itemCount++;
					} else {
						break;
					}
				}
			}

		} catch (Exception ex) {
		}

		// The filled vector is set as list data only after all branches. A mode that none of them
		// matches shows an empty list and a count of 0.
		itemList.setListData(displayNames);

		// Closes what ResourceManager2 tracks once the result set has been read.
		ResourceManager2.getInstance().closeAll();
	}
}
