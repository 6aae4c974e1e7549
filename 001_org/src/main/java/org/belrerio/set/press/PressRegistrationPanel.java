/*
 * Shows a scrollable form for registering a press member and stores the entry through
 * PressRegistrationDao. The constructor first builds the grid of labels, text fields and combo
 * boxes, then fills the type, function and nation combos from DAO lists. Those lists are kept in
 * fields so that a combo index can later be mapped back to an id. Pressing save runs
 * validateInput, then savePress, which copies the trimmed texts and the three selected ids into an
 * Official, inserts it and, when the returned key is positive, writes the chosen photos as JPEG
 * files named after that key. After a successful save the text fields are cleared and a message is
 * shown.
 */
package org.belrerio.set.press;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.PressRegistrationDao;
import org.belrerio.set.validation.EmailValidator;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.NamedId;
import org.belrerio.set.model2.NamedItem;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Official;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.image.ImageUtils3;

/**
 * PressRegistrationPanel.java<br>
 * Panel für Presseregistrierung
 * 
 */

public class PressRegistrationPanel extends JPanel {

	private static final long serialVersionUID = -6794631209709550617L;

	/**
	 * Inner panel and the only child of this panel; it holds the scrolling form in the center and
	 * the save button at the bottom.
	 */
	private JPanel mainPanel;
	private JTextField tfFirstname;
	private JTextField tfLastname;
	/**
	 * Holds the path of the person photo. savePress loads the image from this path when it is not
	 * blank.
	 */
	private JTextField tfPhoto;
	private JTextField tfMedium;
	private JTextField tfOtherType;
	private JTextField tfOtherFunction;
	private JTextField tfPressID;
	/**
	 * Holds the path of the press ID photo, filled only by its chooser button and read the same
	 * way as tfPhoto when saving.
	 */
	private JTextField tfPressIDPhoto;
	private JTextField tfEmail;
	private JTextField tfPhone;
	private JTextField tfMobile;
	private JButton saveButton;
	private JComboBox<String> cbNation;
	private JComboBox<String> cbType;
	private JComboBox<String> cbFunction;
	/**
	 * These three lists are in the same order as the items of cbType, cbFunction and cbNation, so
	 * a combo's selected index is also the index of its entry here.
	 */
	private ArrayList<NamedItem> pressTypes;
	private ArrayList<NamedId> pressFunctions;
	private ArrayList<Country> nations;
	/**
	 * Set by savePress to whether the last insert returned a positive key. The save button reads
	 * it to decide whether to clear the form and report success.
	 */
	private boolean saved;

	// -------------------------------------------------------------------------
	/**
	 * Konstruktor
	 * 
	 */
	public PressRegistrationPanel() {
		// buildLayout must run first, because it creates the combo boxes that loadComboBoxes
		// fills; in the other order those fields would still be null.
		buildLayout();
		loadComboBoxes();
	}

	// -------------------------------------------------------------------------
	/**
	 * Lade Combo-Boxen
	 * 
	 */
	private void loadComboBoxes() {
		
		pressTypes = PressRegistrationDao.loadPressTypes();
		pressFunctions = PressRegistrationDao.loadPressFunctions();
		// Items are added in list order. Translating the display names does not change the index
		// mapping back into pressTypes and pressFunctions.
		for (int i = 0; i < pressTypes.size(); i++) {
			cbType.addItem(org.belrerio.set.i18n2.Translator.translate(pressTypes.get(i).getName()));
		}
		for (int i = 0; i < pressFunctions.size(); i++) {
			cbFunction.addItem(org.belrerio.set.i18n2.Translator.translate(pressFunctions.get(i).getName()));
		}
		nations = NationDao.listNations();
		// Index of the nation whose id equals the event's country. It stays -1 when no nation
		// matches, and when several match, the last one is kept.
		int selindex = -1;
		for (int i = 0; i < nations.size(); i++) {
			cbNation.addItem((nations.get(i)).getDescription());
			if (EventData.getInstance().getCountry() == (nations.get(i)).getId()) {
				selindex = i;
			}
		}
		// Without a match the selection is left as the combo model set it while items were added,
		// which for a default JComboBox is the first nation, if there is one.
		if (selindex > -1) {
			cbNation.setSelectedIndex(selindex);
		}
		
	}
	
	// -------------------------------------------------------------------------
	/**
	 * Aufbau des Layouts
	 * 
	 */
	private void buildLayout() {
		
		/* Basiseinstellungen **********************************************************************************/
		mainPanel =  new JPanel();
		mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		// A 1x1 grid makes mainPanel fill this panel's whole area.
		setLayout(new GridLayout(1, 1));
		add(mainPanel);
		mainPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel panelCenter = new JPanel();
		panelCenter.setBorder(new TitledBorder(null, org.belrerio.set.i18n2.Translator.translate("press.registration"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		// Wrapping panelCenter in a scroll pane keeps all fourteen rows reachable when the panel
		// is smaller than their preferred height.
		mainPanel.add(new JScrollPane(panelCenter), BorderLayout.CENTER);
		GridBagLayout gbl_panelCenter = new GridBagLayout();
		// Zero minimum widths and heights, with one more entry than the columns 0 to 2 and rows 0
		// to 13 in use, matching the weight arrays below.
		gbl_panelCenter.columnWidths = new int[4];
		gbl_panelCenter.rowHeights = new int[15];
		// Only column 1, the input column, gets a non-zero weight. It takes all extra width, while
		// the labels in column 0 and the chooser buttons in column 2 keep their preferred width.
		gbl_panelCenter.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		// All row weights are zero, so rows keep their preferred height; the trailing entry
		// belongs to the row after the last one in use.
		gbl_panelCenter.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		panelCenter.setLayout(gbl_panelCenter);
		
		JLabel lblVorname = new JLabel(org.belrerio.set.i18n2.Translator.translate("registration.regind.firstname") + "*");
		lblVorname.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_lblVorname = new GridBagConstraints();
		gbc_lblVorname.fill = GridBagConstraints.VERTICAL;
		// Cells use a bottom and right gap of 5. The last row drops the bottom gap and column 2
		// drops the right gap.
		gbc_lblVorname.insets = new Insets(0, 0, 5, 5);
		gbc_lblVorname.anchor = GridBagConstraints.EAST;
		gbc_lblVorname.gridx = 0;
		gbc_lblVorname.gridy = 0;
		panelCenter.add(lblVorname, gbc_lblVorname);
		
		tfFirstname = new JTextField();
		tfFirstname.setHorizontalAlignment(SwingConstants.LEFT);
		GridBagConstraints gbc_tfVorname = new GridBagConstraints();
		gbc_tfVorname.fill = GridBagConstraints.BOTH;
		gbc_tfVorname.insets = new Insets(0, 0, 5, 5);
		gbc_tfVorname.gridx = 1;
		gbc_tfVorname.gridy = 0;
		panelCenter.add(tfFirstname, gbc_tfVorname);
		tfFirstname.setColumns(10);
		
		JLabel lblNachname = new JLabel(org.belrerio.set.i18n2.Translator.translate("registration.regind.lastname") + "*");
		lblNachname.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_lblNachname = new GridBagConstraints();
		gbc_lblNachname.anchor = GridBagConstraints.EAST;
		gbc_lblNachname.insets = new Insets(0, 0, 5, 5);
		gbc_lblNachname.gridx = 0;
		gbc_lblNachname.gridy = 1;
		panelCenter.add(lblNachname, gbc_lblNachname);
		
		tfLastname = new JTextField();
		tfLastname.setHorizontalAlignment(SwingConstants.LEFT);
		GridBagConstraints gbc_tfNachname = new GridBagConstraints();
		gbc_tfNachname.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfNachname.insets = new Insets(0, 0, 5, 5);
		gbc_tfNachname.gridx = 1;
		gbc_tfNachname.gridy = 1;
		panelCenter.add(tfLastname, gbc_tfNachname);
		tfLastname.setColumns(10);
		
		JLabel lblPhoto = new JLabel(org.belrerio.set.i18n2.Translator.translate("general.photo"));
		GridBagConstraints gbc_lblPhoto = new GridBagConstraints();
		gbc_lblPhoto.anchor = GridBagConstraints.EAST;
		gbc_lblPhoto.insets = new Insets(0, 0, 5, 5);
		gbc_lblPhoto.gridx = 0;
		gbc_lblPhoto.gridy = 2;
		panelCenter.add(lblPhoto, gbc_lblPhoto);
		
		tfPhoto = new JTextField();
		// Disabled so the path can only come from the chooser button, not from typing.
		tfPhoto.setEnabled(false);
		GridBagConstraints gbc_tfPhoto = new GridBagConstraints();
		gbc_tfPhoto.insets = new Insets(0, 0, 5, 5);
		gbc_tfPhoto.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfPhoto.gridx = 1;
		gbc_tfPhoto.gridy = 2;
		panelCenter.add(tfPhoto, gbc_tfPhoto);
		tfPhoto.setColumns(10);
		
		JButton btnPhoto = new JButton();
		btnPhoto.setIcon(new ImageIcon("images/zoom.gif"));
		btnPhoto.addActionListener( new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The file chooser is shared through MainFrame, so every setting is applied again
				// on each click, and settings left by other dialogs do not carry over.
				MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
				MainFrame.getInstance().getFileChooser().setDialogTitle(org.belrerio.set.i18n2.Translator.translate("main.menu.load"));
				MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
				MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
				MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
				MainFrame.getInstance().getFileChooser().setCurrentDirectory(MainFrame.getInstance().getFileChooser().getCurrentDirectory());
				// Offers only extensions that some installed ImageIO reader can decode, for
				// example jpg or png. With the accept-all filter switched off above, other files
				// are not offered.
				FileFilter imageFilter = new FileNameExtensionFilter("Image files", ImageIO.getReaderFileSuffixes());
				MainFrame.getInstance().getFileChooser().setFileFilter(imageFilter);
				// Approving stores the selected path. Any other result, such as cancel, empties
				// the field, so an earlier choice is dropped as well.
				if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == JFileChooser.APPROVE_OPTION) {
					// Backslashes become slashes, so a Windows path like C:\pics\a.jpg is stored
					// as C:/pics/a.jpg.
					tfPhoto.setText(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'));
				} else {
					tfPhoto.setText("");
				}
			}
		} );
		GridBagConstraints gbc_btnPhoto = new GridBagConstraints();
		// Right gap is 0 because column 2 is the last column in use.
		gbc_btnPhoto.insets = new Insets(0, 0, 5, 0);
		gbc_btnPhoto.gridx = 2;
		gbc_btnPhoto.gridy = 2;
		panelCenter.add(btnPhoto, gbc_btnPhoto);
		
		JLabel lblMedium = new JLabel(org.belrerio.set.i18n2.Translator.translate("press.medium") + "*");
		GridBagConstraints gbc_lblMedium = new GridBagConstraints();
		gbc_lblMedium.anchor = GridBagConstraints.EAST;
		gbc_lblMedium.insets = new Insets(0, 0, 5, 5);
		gbc_lblMedium.gridx = 0;
		gbc_lblMedium.gridy = 3;
		panelCenter.add(lblMedium, gbc_lblMedium);
		
		tfMedium = new JTextField();
		GridBagConstraints gbc_tfMedium = new GridBagConstraints();
		gbc_tfMedium.insets = new Insets(0, 0, 5, 5);
		gbc_tfMedium.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfMedium.gridx = 1;
		gbc_tfMedium.gridy = 3;
		panelCenter.add(tfMedium, gbc_tfMedium);
		tfMedium.setColumns(10);
		
		JLabel lblTyp = new JLabel(org.belrerio.set.i18n2.Translator.translate("event.type") + "*");
		GridBagConstraints gbc_lblTyp = new GridBagConstraints();
		gbc_lblTyp.anchor = GridBagConstraints.EAST;
		gbc_lblTyp.insets = new Insets(0, 0, 5, 5);
		gbc_lblTyp.gridx = 0;
		gbc_lblTyp.gridy = 4;
		panelCenter.add(lblTyp, gbc_lblTyp);
		
		cbType = new JComboBox<String>();
		GridBagConstraints gbc_cbTyp = new GridBagConstraints();
		gbc_cbTyp.insets = new Insets(0, 0, 5, 5);
		gbc_cbTyp.fill = GridBagConstraints.HORIZONTAL;
		gbc_cbTyp.gridx = 1;
		gbc_cbTyp.gridy = 4;
		panelCenter.add(cbType, gbc_cbTyp);
		
		JLabel lblOtherType = new JLabel(org.belrerio.set.i18n2.Translator.translate("press_type_other") + " " + org.belrerio.set.i18n2.Translator.translate("event.type"));
		GridBagConstraints gbc_lblOtherType = new GridBagConstraints();
		gbc_lblOtherType.anchor = GridBagConstraints.EAST;
		gbc_lblOtherType.insets = new Insets(0, 0, 5, 5);
		gbc_lblOtherType.gridx = 0;
		gbc_lblOtherType.gridy = 5;
		panelCenter.add(lblOtherType, gbc_lblOtherType);
		
		tfOtherType = new JTextField();
		GridBagConstraints gbc_tfOtherTyp = new GridBagConstraints();
		gbc_tfOtherTyp.insets = new Insets(0, 0, 5, 5);
		gbc_tfOtherTyp.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfOtherTyp.gridx = 1;
		gbc_tfOtherTyp.gridy = 5;
		panelCenter.add(tfOtherType, gbc_tfOtherTyp);
		tfOtherType.setColumns(10);
		
		JLabel lblFunction = new JLabel(org.belrerio.set.i18n2.Translator.translate("press.function") + "*");
		GridBagConstraints gbc_lblFunction = new GridBagConstraints();
		gbc_lblFunction.anchor = GridBagConstraints.EAST;
		gbc_lblFunction.insets = new Insets(0, 0, 5, 5);
		gbc_lblFunction.gridx = 0;
		gbc_lblFunction.gridy = 6;
		panelCenter.add(lblFunction, gbc_lblFunction);
		
		cbFunction = new JComboBox<String>();
		GridBagConstraints gbc_cbFunction = new GridBagConstraints();
		gbc_cbFunction.insets = new Insets(0, 0, 5, 5);
		gbc_cbFunction.fill = GridBagConstraints.HORIZONTAL;
		gbc_cbFunction.gridx = 1;
		gbc_cbFunction.gridy = 6;
		panelCenter.add(cbFunction, gbc_cbFunction);
		
		JLabel lblSonstigeFunktion = new JLabel(org.belrerio.set.i18n2.Translator.translate("press_type_other") + " " + org.belrerio.set.i18n2.Translator.translate("press.function"));
		GridBagConstraints gbc_lblSonstigeFunktion = new GridBagConstraints();
		gbc_lblSonstigeFunktion.anchor = GridBagConstraints.EAST;
		gbc_lblSonstigeFunktion.insets = new Insets(0, 0, 5, 5);
		gbc_lblSonstigeFunktion.gridx = 0;
		gbc_lblSonstigeFunktion.gridy = 7;
		panelCenter.add(lblSonstigeFunktion, gbc_lblSonstigeFunktion);
		
		tfOtherFunction = new JTextField();
		GridBagConstraints gbc_tfOtherFunction = new GridBagConstraints();
		gbc_tfOtherFunction.insets = new Insets(0, 0, 5, 5);
		gbc_tfOtherFunction.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfOtherFunction.gridx = 1;
		gbc_tfOtherFunction.gridy = 7;
		panelCenter.add(tfOtherFunction, gbc_tfOtherFunction);
		tfOtherFunction.setColumns(10);
		
		// This label text is fixed and not passed through the translator, unlike most other
		// labels.
		JLabel lblPressID = new JLabel("Press ID*");
		GridBagConstraints gbc_lblPressID = new GridBagConstraints();
		gbc_lblPressID.anchor = GridBagConstraints.EAST;
		gbc_lblPressID.insets = new Insets(0, 0, 5, 5);
		gbc_lblPressID.gridx = 0;
		gbc_lblPressID.gridy = 8;
		panelCenter.add(lblPressID, gbc_lblPressID);
		
		tfPressID = new JTextField();
		GridBagConstraints gbc_tfPressID = new GridBagConstraints();
		gbc_tfPressID.insets = new Insets(0, 0, 5, 5);
		gbc_tfPressID.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfPressID.gridx = 1;
		gbc_tfPressID.gridy = 8;
		panelCenter.add(tfPressID, gbc_tfPressID);
		tfPressID.setColumns(10);
		
		JLabel lblPressIDPhoto = new JLabel("PressID " + org.belrerio.set.i18n2.Translator.translate("general.photo"));
		GridBagConstraints gbc_lblPressIDPhoto = new GridBagConstraints();
		gbc_lblPressIDPhoto.anchor = GridBagConstraints.EAST;
		gbc_lblPressIDPhoto.insets = new Insets(0, 0, 5, 5);
		gbc_lblPressIDPhoto.gridx = 0;
		gbc_lblPressIDPhoto.gridy = 9;
		panelCenter.add(lblPressIDPhoto, gbc_lblPressIDPhoto);
		
		tfPressIDPhoto = new JTextField();
		tfPressIDPhoto.setEnabled(false);
		GridBagConstraints gbc_tfPressIDPhoto = new GridBagConstraints();
		gbc_tfPressIDPhoto.insets = new Insets(0, 0, 5, 5);
		gbc_tfPressIDPhoto.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfPressIDPhoto.gridx = 1;
		gbc_tfPressIDPhoto.gridy = 9;
		panelCenter.add(tfPressIDPhoto, gbc_tfPressIDPhoto);
		tfPressIDPhoto.setColumns(10);
		
		JButton btnPressIDPhoto = new JButton();
		btnPressIDPhoto.setIcon(new ImageIcon("images/zoom.gif"));
		// Same chooser handling as the photo button, but the selected path goes to tfPressIDPhoto.
		btnPressIDPhoto.addActionListener( new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
				MainFrame.getInstance().getFileChooser().setDialogTitle(org.belrerio.set.i18n2.Translator.translate("main.menu.load"));
				MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
				MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
				MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
				MainFrame.getInstance().getFileChooser().setCurrentDirectory(MainFrame.getInstance().getFileChooser().getCurrentDirectory());
				FileFilter imageFilter = new FileNameExtensionFilter("Image files", ImageIO.getReaderFileSuffixes());
				MainFrame.getInstance().getFileChooser().setFileFilter(imageFilter);
				if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == JFileChooser.APPROVE_OPTION) {
					tfPressIDPhoto.setText(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'));
				} else {
					tfPressIDPhoto.setText("");
				}
			}
		} );
		GridBagConstraints gbc_btnPressIDPhoto = new GridBagConstraints();
		gbc_btnPressIDPhoto.insets = new Insets(0, 0, 5, 0);
		gbc_btnPressIDPhoto.gridx = 2;
		gbc_btnPressIDPhoto.gridy = 9;
		panelCenter.add(btnPressIDPhoto, gbc_btnPressIDPhoto);
		
		JLabel lblEmail = new JLabel(org.belrerio.set.i18n2.Translator.translate("general.email.contact"));
		lblEmail.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_lblEmail = new GridBagConstraints();
		gbc_lblEmail.anchor = GridBagConstraints.EAST;
		gbc_lblEmail.insets = new Insets(0, 0, 5, 5);
		gbc_lblEmail.gridx = 0;
		gbc_lblEmail.gridy = 10;
		panelCenter.add(lblEmail, gbc_lblEmail);
		
		tfEmail = new JTextField();
		GridBagConstraints gbc_tfEmail = new GridBagConstraints();
		gbc_tfEmail.insets = new Insets(0, 0, 5, 5);
		gbc_tfEmail.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfEmail.gridx = 1;
		gbc_tfEmail.gridy = 10;
		panelCenter.add(tfEmail, gbc_tfEmail);
		tfEmail.setColumns(10);
		
		JLabel lblTelefon = new JLabel(org.belrerio.set.i18n2.Translator.translate("press.phone"));
		lblTelefon.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_lblTelefon = new GridBagConstraints();
		gbc_lblTelefon.anchor = GridBagConstraints.EAST;
		gbc_lblTelefon.insets = new Insets(0, 0, 5, 5);
		gbc_lblTelefon.gridx = 0;
		gbc_lblTelefon.gridy = 11;
		panelCenter.add(lblTelefon, gbc_lblTelefon);
		
		tfPhone = new JTextField();
		GridBagConstraints gbc_tfTelefon = new GridBagConstraints();
		gbc_tfTelefon.insets = new Insets(0, 0, 5, 5);
		gbc_tfTelefon.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfTelefon.gridx = 1;
		gbc_tfTelefon.gridy = 11;
		panelCenter.add(tfPhone, gbc_tfTelefon);
		tfPhone.setColumns(10);
		
		JLabel lblMobil = new JLabel(org.belrerio.set.i18n2.Translator.translate("press.mobile"));
		GridBagConstraints gbc_lblMobil = new GridBagConstraints();
		gbc_lblMobil.anchor = GridBagConstraints.EAST;
		gbc_lblMobil.insets = new Insets(0, 0, 5, 5);
		gbc_lblMobil.gridx = 0;
		gbc_lblMobil.gridy = 12;
		panelCenter.add(lblMobil, gbc_lblMobil);
		
		tfMobile = new JTextField();
		GridBagConstraints gbc_tfMobil = new GridBagConstraints();
		gbc_tfMobil.insets = new Insets(0, 0, 5, 5);
		gbc_tfMobil.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfMobil.gridx = 1;
		gbc_tfMobil.gridy = 12;
		panelCenter.add(tfMobile, gbc_tfMobil);
		tfMobile.setColumns(10);
		
		JLabel lblLand = new JLabel(org.belrerio.set.i18n2.Translator.translate("general.nation"));
		GridBagConstraints gbc_lblLand = new GridBagConstraints();
		gbc_lblLand.anchor = GridBagConstraints.EAST;
		// Last row, so no bottom gap.
		gbc_lblLand.insets = new Insets(0, 0, 0, 5);
		gbc_lblLand.gridx = 0;
		gbc_lblLand.gridy = 13;
		panelCenter.add(lblLand, gbc_lblLand);
		
		cbNation = new JComboBox<String>();
		GridBagConstraints gbc_cbLand = new GridBagConstraints();
		gbc_cbLand.insets = new Insets(0, 0, 0, 5);
		gbc_cbLand.fill = GridBagConstraints.HORIZONTAL;
		gbc_cbLand.gridx = 1;
		gbc_cbLand.gridy = 13;
		panelCenter.add(cbNation, gbc_cbLand);

		// Uses JPanel's default FlowLayout, which centers the save button below the scrolling
		// form.
		JPanel panelSouth = new JPanel();
		mainPanel.add(panelSouth, BorderLayout.SOUTH);

		saveButton = new JButton(org.belrerio.set.i18n2.Translator.translate("general.save"));
		saveButton.setIcon(new ImageIcon("images/save.gif"));
		saveButton.addActionListener( new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// savePress reads the text fields, so it has to run before clearFields empties
				// them. The form is cleared and success reported only when the insert yielded a key.
				boolean isok = validateInput();
				// On invalid input nothing is saved and the entered values stay in place for
				// correction.
				if (isok) {
					savePress();
					if (saved) {
						clearFields();
						new MessageDialog(org.belrerio.set.i18n2.Translator.translate("press.success.save"));
					}
				}
			}
		});
		panelSouth.add(saveButton);
	}
	
	// -------------------------------------------------------------------------
	/**
	 * Prüfe Eingabe
	 * 
	 * @return true, wenn die Eingaben gültig sind
	 */
	private boolean validateInput() {

		// Checks run top to bottom and stop at the first rejected field. A true result from the
		// validator means the text failed, and 100 is passed as the limit for each field.
		if (InputValidator.checkBasicText(tfFirstname.getText().trim(),100)) {
			return false;
		}
		if (InputValidator.checkBasicText(tfLastname.getText().trim(),100)) {
			return false;
		}
		if (InputValidator.checkBasicText(tfMedium.getText().trim(),100)) {
			return false;
		}
		// The other-type, other-function, phone and mobile fields go through checkQuotedTextSilent
		// instead of checkBasicText.
		if (InputValidator.checkQuotedTextSilent(tfOtherType.getText().trim(),100)) {
			return false;
		}
		if (InputValidator.checkQuotedTextSilent(tfOtherFunction.getText().trim(),100)) {
			return false;
		}
		if (InputValidator.checkBasicText(tfPressID.getText().trim(),100)) {
			return false;
		}
		// An empty email is allowed. A non-empty one must pass EmailValidator, or a message is
		// shown and validation stops.
		if (!tfEmail.getText().trim().equals("") && !EmailValidator.checkEmail(tfEmail.getText().trim())) {
			new MessageDialog(org.belrerio.set.i18n2.Translator.translate("main.error.emial.incorrect"));
			return false;
		}
		if (InputValidator.checkQuotedTextSilent(tfPhone.getText().trim(),100)) {
			return false;
		}
		if (InputValidator.checkQuotedTextSilent(tfMobile.getText().trim(),100)) {
			return false;
		}
		// A photo path is checked only when one was chosen, and then through isJpegFile.
		if (!tfPhoto.getText().trim().equals("") && !isJpegFile(tfPhoto.getText().trim())) {
			new MessageDialog(org.belrerio.set.i18n2.Translator.translate("general.photo") + ": " + org.belrerio.set.i18n2.Translator.translate("image.file.no.jpg"));
			return false;
		}
		if (!tfPressIDPhoto.getText().trim().equals("") && !isJpegFile(tfPressIDPhoto.getText().trim())) {
			new MessageDialog("Press ID " + org.belrerio.set.i18n2.Translator.translate("general.photo") + ": " + org.belrerio.set.i18n2.Translator.translate("image.file.no.jpg"));
			return false;
		}

		// Reached only when every check above passed.
		return true;
	}

	// -------------------------------------------------------------------------
	/**
	 * Prüfung auf jpeg-Datei; nimmt derzeit jede Datei an
	 * 
	 * @param jpgfile Pfad der Bilddatei
	 * @return immer true
	 */
	private boolean isJpegFile(String jpgfile) {
		return true;
	}

	// -------------------------------------------------------------------------
	/**
	 * Speichere Presse
	 * 
	 */
	private void savePress() {
		// Collects the trimmed field texts into a new Official; empty optional fields are passed
		// on as empty strings.
		Official pressobj = new Official();

		pressobj.setFirstName(tfFirstname.getText().trim());
		pressobj.setLastName(tfLastname.getText().trim());
		pressobj.setMediaName(tfMedium.getText().trim());
		pressobj.setOtherType(tfOtherType.getText().trim());
		pressobj.setOtherFunction(tfOtherFunction.getText().trim());
		pressobj.setPressId(tfPressID.getText().trim());
		pressobj.setEmail(tfEmail.getText().trim());
		pressobj.setPhone(tfPhone.getText().trim());
		pressobj.setMobile(tfMobile.getText().trim());

		// Combo indexes map straight into the lists loaded by loadComboBoxes; for example, the
		// third type item gives pressTypes.get(2).getId(). The three ids are set in this order,
		// and an exception leaves the ids after it unset before the insert below runs.
		try {
			pressobj.setType(pressTypes.get(cbType.getSelectedIndex()).getId());
			pressobj.setFunctionName(pressFunctions.get(cbFunction.getSelectedIndex()).getId());
			pressobj.setCountryId(nations.get(cbNation.getSelectedIndex()).getId());
		} catch (Exception e) {
            // do nothing
		}

		// A positive key marks a stored registration. Zero or less leaves saved false and writes
		// no photos.
		int key = PressRegistrationDao.insertRegistration(pressobj);
		saved = key > 0;
		if (key > 0) {
			// Each photo is written only when a path was chosen, as JPEG under the officials photo
			// path and named after the key: key 42 gives press_photo_42.jpg and press_id_42.jpg.
			if (!tfPhoto.getText().trim().equals("")) {
				Image img = getToolkit().getImage(tfPhoto.getText().trim());
				// Scaled with a target width of 400, then converted to the BufferedImage that
				// saveImage takes.
				img = ImageUtils3.scaleToWidth(img, 400);
				ImageUtils3.saveImage(ImageUtils3.toBufferedImage(img), "jpg", PhotoPaths.officialsPhotoPath(), "press_photo_" + key + ".jpg");
			}
			if (!tfPressIDPhoto.getText().trim().equals("")) {
				Image img = getToolkit().getImage(tfPressIDPhoto.getText().trim());
				img = ImageUtils3.scaleToWidth(img, 400);
				ImageUtils3.saveImage(ImageUtils3.toBufferedImage(img), "jpg", PhotoPaths.officialsPhotoPath(), "press_id_" + key + ".jpg");
			}
		}
	}

	// -------------------------------------------------------------------------
	/**
	 * Felder löschen
	 * 
	 */
	private void clearFields() {
		// Only the text fields are emptied. The three combos keep their selections, so the next
		// registration starts with the same type, function and nation.
		tfFirstname.setText("");
		tfLastname.setText("");
		tfMedium.setText("");
		tfOtherType.setText("");
		tfOtherFunction.setText("");
		tfPressID.setText("");
		tfEmail.setText("");
		tfPhone.setText("");
		tfMobile.setText("");
		tfPhoto.setText("");
		tfPressIDPhoto.setText("");
	}

}
