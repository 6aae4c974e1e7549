/*
 * Provides a window for viewing, creating, editing and deleting one club record, reached by club
 * number. The constructor builds the layout through createButtons, then either loads the club via
 * ClubQueries and splits its stored "Name(City)" string into the name and city fields, or clears
 * the form for a new entry. Each button reports to actionPerformed through a numeric action
 * command, which dispatches to the two save paths, the DeletionGuard delete, or ReportLauncher
 * lookups that receive this frame as their SetView. The shared clubData field holds the club last
 * loaded or built for saving, and both save paths end by notifying the optional dataListener and
 * closing the window.
 */
package org.belrerio.set.category;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.DatabaseMetaData;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.ClubNameDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.DeletionGuard;
import org.belrerio.set.gui.PhotoPanel;
import org.belrerio.set.gui.SmallPhotoWindow;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.ClubValidator;
import org.belrerio.set.validation.InputValidator;

/**
 * Implements SetView so that lookup windows given this frame can write back into the federation
 * fields; most of the SetView methods here have empty bodies.
 */
public class ClubDataFrame extends JFrame implements ActionListener, SetView {

	private static final long serialVersionUID = 4556402048447807864L;

	JLabel numberLabel = new JLabel(Translator.translate("maindata.number"));
	JLabel clubLabel = new JLabel(Translator.translate("maindata.club.field") + "*");
	JLabel nationLabel = new JLabel(Translator.translate("maindata.nation.short") + "*");
	JLabel clubNationNumberLabel = new JLabel(Translator.translate("maindata.club.nation.number") + "*");
	JLabel landesverbandLabel = new JLabel("" + Translator.translate("general.landesverband"));
	JLabel nationalIdLabel = new JLabel("" + Translator.translate("national.id"));
	JButton clubNationSearchButton, lvSearchButton;
	JTextField clubNumberField = new JTextField();
	JTextField clubNameField = new JTextField();
	JTextField clubCityField = new JTextField();
	JTextField lvNumberField = new JTextField();
	JTextField lvIdField = new JTextField();
	private JTextField nationalIdField = new JTextField();
	/**
	 * The club number passed to the constructor; an empty string selects new-club mode, and any
	 * other value is parsed as an int for loading and for the photo panel.
	 */
	private String clubNumberText;
	/**
	 * Optional listener that, when set, receives createScreenshot and showMessage with the saved
	 * club name after either save path succeeds.
	 */
	private SetView dataListener;
	/**
	 * Holds the club last loaded by loadClub, or the record built from the form just before it is
	 * written.
	 */
	private Club clubData;
	private PhotoPanel photoPanel;
	private JButton photoButton;
	JButton firstButton, previousButton, nextButton, lastButton, newButton, updateButton, deleteButton, saveButton, closeButton, activeSearchButton, inactiveSearchButton, searchButton;
	boolean dirty;
	JLabel unusedLabelA, unusedLabelB, unusedLabelC, unusedLabelD;
	JTextField unusedFieldE, unusedFieldF, unusedFieldG, unusedFieldH;
	DatabaseMetaData metaData;

	/**
	 * Builds the whole window before loading data, because showClubDetails and the button-state
	 * calls need the fields and buttons that createButtons creates.
	 */
	public ClubDataFrame(String number) {
		photoButton = new JButton(Translator.translate("general.photo"));

		MacOsUtils.bindCloseWindowShortcut(this);

		setTitle(Translator.translate("maindata.club.manager"));
		Dimension d2 = ScreenUtils.getScreenSize2();

		// Centers a fixed 1000x400 window; on a 1920x1080 screen the origin is ((1920-1000)/2,
		// (1080-400)/2) = (460, 340).
		setBounds((d2.width - 1000) / 2, (d2.height - 400) / 2, 1000, 400);

		setLayout(new BorderLayout());
		setBackground(Color.lightGray);
		clubNumberText = number;
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		// Blocks until the small logo is loaded so setIconImage receives a complete image; an
		// interruption is ignored and the icon is set anyway.
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);
		// Must run before disableNavigationButtons and before photoPanel is used, since it creates
		// every button and the photo panel.
		createButtons();
		disableNavigationButtons();
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				setVisible(false);
				dispose();
				ResourceManager2.getInstance().closeAll();
			}
		});

		setVisible(true);

		// A non-empty number loads and displays that club; an empty one clears the form, enables
		// save via clearFields, and disables update and delete since there is nothing to update or
		// delete.
		if (!clubNumberText.equals("")) {
			loadClub(clubNumberText);
			try {
				showClubDetails(clubNumberText);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			clearFields();
			updateButton.setEnabled(false);
			clubCityField.setEnabled(true);
			deleteButton.setEnabled(false);
		}
		// Runs after loading so the panel, created with this club number in createButtons, fetches
		// its image once the window is visible.
		photoPanel.refreshAsync();
		// For the CSENCINOFILIA sport in online database mode the window is closed right after it
		// was opened and filled.
		if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA && "online".equals(MainFrame.getInstance().getDbMode())) {
			closeWindow();
		}

	}

	public SetView getDataListener() {
		return dataListener;
	}

	public void setDataListener(SetView datahelper) {
		this.dataListener = datahelper;
	}

	/**
	 * Hides and disposes the frame and then closes the shared ResourceManager2 resources, the same
	 * steps the window-closing listener performs.
	 */
	private void closeWindow() {

		setVisible(false);
		dispose();
		ResourceManager2.getInstance().closeAll();
	}

	private void disableNavigationButtons() {
		firstButton.setEnabled(false);
		previousButton.setEnabled(false);
		nextButton.setEnabled(false);
		lastButton.setEnabled(false);
		activeSearchButton.setEnabled(false);
		searchButton.setEnabled(false);
		inactiveSearchButton.setEnabled(false);
	}

	/**
	 * Action commands map buttons to actionPerformed cases: 0-3 navigation, 4 new, 5 update, 6
	 * delete, 7 save, 8 close, 9 active search, 10 inactive search, 11 search, 12 nation lookup,
	 * 13 federation lookup.
	 */
	private void createButtons() {
		firstButton = new JButton("|<");
		firstButton.addActionListener(this);
		firstButton.setActionCommand("0");

		previousButton = new JButton("<");
		previousButton.addActionListener(this);
		previousButton.setActionCommand("1");

		nextButton = new JButton(">");
		nextButton.addActionListener(this);
		nextButton.setActionCommand("2");

		lastButton = new JButton(">|");
		lastButton.addActionListener(this);
		lastButton.setActionCommand("3");

		newButton = new JButton(Translator.translate("maindata.new"));
		newButton.addActionListener(this);
		newButton.setActionCommand("4");

		activeSearchButton = new JButton(Translator.translate("maindata.search.active"));
		activeSearchButton.addActionListener(this);
		activeSearchButton.setActionCommand("9");

		searchButton = new JButton(Translator.translate("maindata.search"));
		searchButton.addActionListener(this);
		searchButton.setActionCommand("11");
		searchButton.setEnabled(false);

		inactiveSearchButton = new JButton(Translator.translate("maindata.search.inactive"));
		inactiveSearchButton.addActionListener(this);
		inactiveSearchButton.setActionCommand("10");
		inactiveSearchButton.setEnabled(false);

		updateButton = new JButton(Translator.translate("maindata.update"));
		updateButton.addActionListener(this);
		updateButton.setActionCommand("5");

		deleteButton = new JButton(Translator.translate("maindata.delete"));
		deleteButton.addActionListener(this);
		deleteButton.setActionCommand("6");

		deleteButton.setEnabled(true);
		saveButton = new JButton(Translator.translate("maindata.save"));
		saveButton.addActionListener(this);
		saveButton.setActionCommand("7");
		saveButton.setEnabled(false);

		closeButton = new JButton(Translator.translate("system.close2"));
		closeButton.addActionListener(this);
		closeButton.setActionCommand("8");

		clubNationSearchButton = new JButton(Translator.translate("maindata.club.nation.search"));
		clubNationSearchButton.addActionListener(this);
		clubNationSearchButton.setActionCommand("12");

		lvSearchButton = new JButton(Translator.translate("maindata.lv.search"));
		lvSearchButton.addActionListener(this);
		lvSearchButton.setActionCommand("13");

		// Pairs the nation-number label with its lookup button so both share one cell of the
		// two-column center grid.
		Panel twoinone = new Panel();
		twoinone.setLayout(new GridLayout(1, 2));
		twoinone.add(clubNationNumberLabel);
		twoinone.add(clubNationSearchButton);

		Panel plv = new Panel();
		plv.setLayout(new GridLayout(1, 2));
		plv.add(landesverbandLabel);
		plv.add(lvSearchButton);

		// The club number is never typed by the user; it only comes from a loaded club, which
		// keeps the id used by the update path tied to an existing record.
		clubNumberField.setEnabled(false);
		clubNumberField.setBackground(Color.lightGray);

		JPanel NorthPanel = new JPanel();
		NorthPanel.setLayout(new GridLayout(1, 2));
		JPanel pn1 = new JPanel();
		JPanel pn2 = new JPanel();
		pn1.add(firstButton);
		pn1.add(previousButton);
		pn1.add(nextButton);
		pn1.add(lastButton);
		pn2.add(activeSearchButton);
		pn2.add(searchButton);
		pn2.add(inactiveSearchButton);
		NorthPanel.add(pn1);
		NorthPanel.add(pn2);

		JPanel CenterPanel = new JPanel();
		// Six rows of label/field pairs; the order of the add calls decides which label sits
		// beside which field.
		CenterPanel.setLayout(new GridLayout(6, 2));
		CenterPanel.add(numberLabel);
		CenterPanel.add(clubNumberField);
		CenterPanel.add(clubLabel);
		CenterPanel.add(clubNameField);
		CenterPanel.add(nationLabel);
		CenterPanel.add(clubCityField);
		CenterPanel.add(twoinone);
		lvNumberField.setEnabled(false);
		CenterPanel.add(lvNumberField);
		CenterPanel.add(plv);
		lvIdField.setEnabled(false);
		CenterPanel.add(lvIdField);

		CenterPanel.add(nationalIdLabel);
		CenterPanel.add(nationalIdField);

		add(CenterPanel, BorderLayout.CENTER);

		photoButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new SmallPhotoWindow("type_club", Integer.parseInt(clubNumberField.getText().trim()),
						clubNameField.getText().trim());
			}
		});

		// Photos are only available when the database mode is "online".
		if (!MainFrame.getInstance().getDbMode().equals("online"))
			photoButton.setEnabled(false);

		JPanel SouthPanel = new JPanel();
		JPanel ps1 = new JPanel();
		ps1.add(updateButton);
		ps1.add(saveButton);
		ps1.add(deleteButton);
		ps1.add(photoButton);
		SouthPanel.add(ps1);

		// picnnr stays 0 when the club number is empty, so a new club's photo panel is created
		// with 0.
		int picnnr = 0;
		if (clubNumberText != null) {
			if (!clubNumberText.equals(""))
				picnnr = Integer.parseInt(clubNumberText);
		}
		photoPanel = new PhotoPanel("type_club", picnnr);
		add(SouthPanel, BorderLayout.SOUTH);
		add(new JPanel(), BorderLayout.WEST);
		add(photoPanel, BorderLayout.EAST);
	}

	/**
   	 * zeigt Club-Details an
   	 */
	private void showClubDetails(String number) {
		// Any exception, such as a name without parentheses making indexOf return -1, is caught
		// and printed, leaving the fields set so far in place.
		try {
			clubNumberField.setText("" + clubData.getClubId());
			// Splits the stored name at the first '(' and ')': "Eagles(Berlin)" gives name
			// "Eagles" and city "Berlin".
			clubNameField.setText(clubData.getName().substring(0, clubData.getName().indexOf('(')));
			clubCityField.setText(
					clubData.getName().substring(clubData.getName().indexOf('(') + 1, clubData.getName().indexOf(')')));
			lvNumberField.setText("" + clubData.getNationId());
			lvIdField.setText("" + clubData.getRegionId());
			nationalIdField.setText(clubData.getNationalId());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * loads the club data with the given club number
	 */
	private void loadClub(String vereinnr) {
		try {
			clubData = ClubQueries.findClubByNumber(Integer.parseInt(vereinnr));
		} catch (Exception e) {
			e.printStackTrace();
			clubData = new Club();
		}

	}

	/**
   	 * clears the input fields
   	 */
	private void clearFields() {
		clubNumberField.setText("");
		clubNameField.setText("");
		clubCityField.setText("");
		lvNumberField.setText("");
		lvIdField.setText("");
		nationalIdField.setText("");
		saveButton.setEnabled(true);
	}

	/**
	 * Handles command 5 after actionPerformed has checked the required fields, writing the form
	 * back to the existing club through ClubQueries.updateClub.
	 */
	private void saveNewClub() {

		// Does nothing while searchButton is enabled.
		if (searchButton.isEnabled()) {
			return;
		}

		try {
			boolean vorhanden = false;
			int addcountunique = 1;
			String clubname = clubNameField.getText().trim() + "(" + clubCityField.getText().trim() + ")";
			// A blank region id is stored as 0.
			String lvid = "0";
			if (!lvIdField.getText().trim().equals(""))
				lvid = lvIdField.getText().trim();

			// field length checks
			if (InputValidator.checkQuotedTextSilent(clubCityField.getText().trim(), 25))
				return;

			if (InputValidator.checkQuotedTextSilent(clubNameField.getText().trim() + clubCityField.getText().trim(), 230))
				return;

			if (InputValidator.checkQuotedTextSilent(lvNumberField.getText().trim(), 11))
				return;

			if (InputValidator.checkQuotedTextSilent(nationalIdField.getText().trim(), 50))
				return;

			// The name check excludes this club's own id, so saving a club under its unchanged
			// name does not count as a duplicate.
			if (!ClubValidator.isClubNameFreeExcludingId(clubname, Integer.parseInt(clubNumberField.getText().trim()))){
				vorhanden = true;
				new MessageDialog(Translator.translate("error.club.duplicate") + "\n"
						+ Translator.translate("error.club.duplicate.addstring.unique"));
				addcountunique = ClubNameDao.findUnusedClubNumber(clubNameField.getText().trim(),
						clubCityField.getText().trim());
			}

			if (vorhanden) {
				// With a duplicate, the counter from findUnusedClubNumber is inserted into both
				// parts: name "Eagles", city "Berlin" and counter 2 give "Eagles[2](Berlin[2])".
				clubname = clubNameField.getText().trim() + "[" + addcountunique +"]("
						+ clubCityField.getText().trim() + "[" + addcountunique + "])";
			}

			clubData = new Club();
			clubData.setClubId(Integer.parseInt(clubNumberField.getText().trim()));
			clubData.setName(clubname);
			clubData.setNationId(Integer.parseInt(lvNumberField.getText().trim()));
			clubData.setRegionId(Integer.parseInt(lvid));
			clubData.setNationalId(nationalIdField.getText().trim());

			// Any exception from parsing or the update lands in the outer catch, so the window
			// stays open and nothing is sent to dataListener.
			ClubQueries.updateClub(clubData);
			if (dataListener != null) {
				dataListener.createScreenshot();
				dataListener.showMessage(clubData.getName());
			}
			closeWindow();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles command 7, the save button, building a club without an id from the form and adding
	 * it through ClubQueries.insertClub.
	 */
	private void updateClub() {

		// field length checks
	    if (InputValidator.checkQuotedTextSilent(clubCityField.getText().trim(), 25))
	        return;

	    if (InputValidator.checkQuotedTextSilent(clubNameField.getText().trim()
	            + clubCityField.getText().trim(), 230))
	        return;

	    if (InputValidator.checkQuotedTextSilent(lvNumberField.getText().trim(), 11))
	        return;

	    if (InputValidator.checkQuotedTextSilent(nationalIdField.getText().trim(), 50))
	        return;

		int addcountunique = 1;
		boolean vorhanden = false;
		String clubname = clubNameField.getText().trim() + "(" + clubCityField.getText().trim() + ")";
		String lvid = "0";
		if (!lvIdField.getText().trim().equals(""))
			lvid = lvIdField.getText().trim();

		try {
			// Unlike the update path, any existing club with this name counts as a duplicate; a
			// failed check is printed and the plain name is kept.
			if (!ClubValidator.isClubNameFree(clubname)) {
				vorhanden = true;
				new MessageDialog(Translator.translate("error.club.duplicate") + "\n"
						+ Translator.translate("error.club.duplicate.addstring.unique"));
				addcountunique = ClubNameDao.findUnusedClubNumber(clubNameField.getText().trim(),
						clubCityField.getText().trim());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (vorhanden) {
			clubname = clubNameField.getText().trim() + "[" + addcountunique + "]("
					+ clubCityField.getText().trim() + "[" + addcountunique + "])";
		}

		clubData = new Club();
		clubData.setName(clubname);
		clubData.setNationId(Integer.parseInt(lvNumberField.getText().trim()));
		clubData.setRegionId(Integer.parseInt(lvid));
		clubData.setNationalId(nationalIdField.getText().trim());

		// Runs outside the try blocks, so an exception here or from the parseInt calls above
		// propagates to actionPerformed's catch and the window stays open.
		ClubQueries.insertClub(clubData);

		updateButton.setEnabled(true);

		try {
			if (dataListener != null) {
				dataListener.createScreenshot();
				dataListener.showMessage(clubname);
			}
			closeWindow();
		} catch (Exception sqle) {
			new MessageDialog(Translator.translate("error.save.data"));
			sqle.printStackTrace();
		}

	}

	/**
	 * Dispatches on the numeric action command; commands 0-3, 8, 9 and 11 have no case and do
	 * nothing.
	 */
	public void actionPerformed(ActionEvent evt) {
		try {
			// Every command set in createButtons is a decimal number, so this parse succeeds for
			// all buttons registered with this listener.
			int butIndex = Integer.valueOf(evt.getActionCommand());
			switch (butIndex) {
			case 4: {

				clearFields();
				updateButton.setEnabled(false);
				clubCityField.setEnabled(true);
				deleteButton.setEnabled(false);
				break;
			}
			case 5: {
				// Number, name, city and nation number must all be non-empty before the update
				// path runs; the national id and region id may be blank.
				if (clubNumberField.getText().trim().equals("") || clubNameField.getText().trim().equals("")
						|| clubCityField.getText().trim().equals("")
						|| lvNumberField.getText().trim().equals("")) {
					new MessageDialog(Translator.translate("error.input.incomplete"));
					break;
				}
				saveNewClub();
				break;
			}
			case 6: {
				String num = clubNumberField.getText().trim();
				// The window closes only when DeletionGuard reports that the club was deleted.
				if (DeletionGuard.deleteClub(num)){
					closeWindow();
				}
				break;
			}
			case 7: {

				updateClub();
				break;
			}
			case 10: {
				activeSearchButton.setEnabled(true);
				inactiveSearchButton.setEnabled(false);
				searchButton.setEnabled(false);
				updateButton.setEnabled(true);
				deleteButton.setEnabled(true);
				clubCityField.setEnabled(true);
				break;
			}
			case 12: {

				// Passes this frame as the SetView, whose showTitle and setStatus overrides write
				// into the nation and region id fields.
				new ReportLauncher("", Translator.translate("maindata.club.nation.search"), this, null, 0);

				break;
			}
			case 13: {

				// The federation lookup needs a nation number to filter by; without one a message
				// is shown instead.
				if (!lvNumberField.getText().trim().equals(""))
					new ReportLauncher("", Translator.translate("maindata.lv.search"), this, 0, lvNumberField.getText().trim());
				else
					new MessageDialog(Translator.translate("club.select.fedass.nation.noselect"));
				break;
			}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}// end actionPerformed(...)

	@Override
	public void setName(String title) {
	}

	@Override
	public void showMessage(String message) {
	}

	@Override
	public void showError(String error) {
	}

	/**
	 * Writes the given value into the nation-number field and resets the region id to "0", so a
	 * region from the former nation is not kept.
	 */
	@Override
	public void showTitle(String title) {
		lvNumberField.setText(title);
		lvIdField.setText("0");
	}

	@Override
	public void createScreenshot() {
	}

	@Override
	public void hideDialog() {
	}

	@Override
	public void setLabels(String title, String status) {
	}

	/**
	 * Writes the given value into the region id field, which saving later parses as an int.
	 */
	@Override
	public void setStatus(String title) {
		lvIdField.setText(title);
	}

	@Override
	public CategoryInfo getPanel() {
		return null;
	}

}
