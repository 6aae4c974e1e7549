/*
 * Builds a window for registering press representatives: a scrolling grid of labelled text fields,
 * three combo boxes and two photo pickers, with a save button below. The constructor first lays
 * out the components and then fills the type, function and country combo boxes from the DAOs. It
 * keeps the loaded lists so that a combo index maps back to an id. Saving runs validateInput, then
 * savePress builds an Official from the trimmed field texts and inserts it; on a positive key it
 * writes scaled JPEG copies of the chosen photos, named after that key. The form is then cleared
 * and a confirmation dialog is shown.
 */
package org.belrerio.set.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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

import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.PressRegistrationDao;
import org.belrerio.set.validation.EmailValidator;
import org.belrerio.set.validation.TextValidator;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.NamedId;
import org.belrerio.set.model2.Official;
import org.belrerio.set.model2.NamedItem;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.utils.image.ImageUtils3;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;

/**
 * Each frame instance holds its own widgets and loaded lists, so two open registration windows do
 * not share form state.
 */
public class PressRegistrationFrame2 extends JFrame {
	private static final long serialVersionUID = -6794631209709550617L;
	
	
	private JPanel contentPane;
	
	private JTextField firstNameField;
	private JTextField lastNameField;
	/**
	 * Holds the chosen photo path with forward slashes; it is disabled, so only the chooser button
	 * or clearFields change it.
	 */
	private JTextField photoField;
	private JTextField mediumField;
	private JTextField otherTypeField;
	private JTextField otherFunctionField;
	private JTextField pressIdField;
	private JTextField pressIdPhotoField;
	private JTextField emailField;
	private JTextField phoneField;
	private JTextField mobileField;	

	private JButton saveButton; 
	/**
	 * Shows country names as stored, without translation; loadComboBoxes preselects the event's
	 * country when one matches.
	 */
	private JComboBox<String> countryComboBox;
	private JComboBox<String> typeComboBox;
	private JComboBox<String> functionComboBox;
	/**
	 * The three lists are filled in loadComboBoxes in the same order their names are added to the
	 * matching combo box, so combo index i is list element i; savePress relies on this mapping.
	 */
	private ArrayList<NamedItem> typeList;
	private ArrayList<NamedId> functionList;
	private ArrayList<Country> countryList;


	/**
	 * Order matters here: initComponents creates the combo boxes that loadComboBoxes fills, so
	 * calling loadComboBoxes first would hit null fields.
	 */
	public PressRegistrationFrame2() {	
		MacOsUtils.bindCloseWindowShortcut(this);
		
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centers a fixed 700x700 window on the screen; on a 1920x1080 screen its top-left corner
		// lands at (610, 190).
		setBounds((screenSize.width-700)/2, (screenSize.height-700)/2, 700, 700);
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
    	// The MediaTracker blocks until the small logo has loaded, so setIconImage receives a
    	// complete image; an interrupt only ends the wait early.
    	MediaTracker mt = new MediaTracker(this);
    	setTitle(Translator.translate("press.registration"));
    	mt.addImage(img, 0);  
    	try {    		
    		mt.waitForAll();
    	} catch(InterruptedException e) { } 
		setIconImage(img);
		// Closing the window hides the frame and then disposes it, releasing its native window
		// resources.
		addWindowListener(new WindowAdapter() {
				@Override
			    public void windowClosing(WindowEvent event) {
					setVisible(false);
					dispose();
				}	
		    });		
		
		
		
		initComponents();
		loadComboBoxes();
	}
	
	/**
	 * Reads each list once, when the frame is built, so the combo boxes are not refreshed while
	 * the frame stays open. Type and function names pass through Translator as keys, while country
	 * names are added as stored.
	 */
	private void loadComboBoxes() {
		typeList = PressRegistrationDao.loadPressTypes();
		functionList = PressRegistrationDao.loadPressFunctions();
		
		for (int i = 0; i < typeList.size(); i++) {
			typeComboBox.addItem(Translator.translate(typeList.get(i).getName()));
		}
		for (int i = 0; i < functionList.size(); i++) {
			functionComboBox.addItem(Translator.translate(functionList.get(i).getName()));
		}
		countryList = NationDao.listNations();
		// selindex stays -1 when no country id matches the event's country; the combo then keeps
		// the default selection that addItem gives it, which is the first item if there is any.
		int selindex = -1;
		for (int i = 0; i < countryList.size(); i++) {
			countryComboBox.addItem(countryList.get(i).getName());
			// The loop does not break on a match, so if several entries match the event's country,
			// the last one is selected.
			if(EventData.getInstance().getCountry() == countryList.get(i).getId())
				selindex = i;
		}
		
		// set default country
		if(selindex > -1)
			countryComboBox.setSelectedIndex(selindex);
	}
	
	/**
	 * Builds the whole layout: a title label in NORTH, the form in a scrollable CENTER panel and
	 * the save button in SOUTH. Each form row puts a right-anchored label in column 0 and its
	 * input in column 1, and the two photo rows add a chooser button in column 2.
	 */
	private void initComponents() {
		
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(new BorderLayout(0, 0));
		
		JPanel panelNorth = new JPanel();
		contentPane.add(panelNorth, BorderLayout.NORTH);
		
		JLabel lblPressRegistration = new JLabel(Translator.translate("press.registration"));
		// ImageIcon with a plain file name such as images/press32.png resolves it against the
		// working directory, so the program must start where that images folder is reachable.
		lblPressRegistration.setIcon(new ImageIcon("images/press32.png"));
		lblPressRegistration.setFont(new Font("Dialog", Font.BOLD, 11));
		panelNorth.add(lblPressRegistration);
		
		JPanel panelCenter = new JPanel();
		panelCenter.setBorder(new TitledBorder(null, Translator.translate("press.registration"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		// The form panel is wrapped in a scroll pane, so all fourteen rows stay reachable when the
		// window is smaller than the form.
		contentPane.add(new JScrollPane(panelCenter), BorderLayout.CENTER);
		
		GridBagLayout gbl_panelCenter = new GridBagLayout();
		// Only column 1 has weight 1.0, so the inputs take all extra width. The row arrays hold 15
		// entries: rows 0 to 13 plus a trailing Double.MIN_VALUE weight. Adding a form row means
		// growing both rowHeights and rowWeights.
		gbl_panelCenter.columnWidths = new int[]{0, 0, 0, 0};
		gbl_panelCenter.rowHeights =  new int[15];
		gbl_panelCenter.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_panelCenter.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		panelCenter.setLayout(gbl_panelCenter);
		
		JLabel lblVorname = new JLabel(Translator.translate("registration.regind.firstname")+"*");
		lblVorname.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_lblVorname = new GridBagConstraints();
		gbc_lblVorname.fill = GridBagConstraints.VERTICAL;
		gbc_lblVorname.insets = new Insets(0, 0, 5, 5);
		gbc_lblVorname.anchor = GridBagConstraints.EAST;
		gbc_lblVorname.gridx = 0;
		gbc_lblVorname.gridy = 0;
		panelCenter.add(lblVorname, gbc_lblVorname);
		
		firstNameField = new JTextField();
		firstNameField.setHorizontalAlignment(SwingConstants.LEFT);
		GridBagConstraints gbc_tfVorname = new GridBagConstraints();
		gbc_tfVorname.fill = GridBagConstraints.BOTH;
		gbc_tfVorname.insets = new Insets(0, 0, 5, 5);
		gbc_tfVorname.gridx = 1;
		gbc_tfVorname.gridy = 0;
		panelCenter.add(firstNameField, gbc_tfVorname);
		firstNameField.setColumns(10);
		
		JLabel lblNachname = new JLabel(Translator.translate("registration.regind.lastname")+"*");
		lblNachname.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_lblNachname = new GridBagConstraints();
		gbc_lblNachname.anchor = GridBagConstraints.EAST;
		gbc_lblNachname.insets = new Insets(0, 0, 5, 5);
		gbc_lblNachname.gridx = 0;
		gbc_lblNachname.gridy = 1;
		panelCenter.add(lblNachname, gbc_lblNachname);
		
		lastNameField = new JTextField();
		lastNameField.setHorizontalAlignment(SwingConstants.LEFT);
		GridBagConstraints gbc_tfNachname = new GridBagConstraints();
		gbc_tfNachname.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfNachname.insets = new Insets(0, 0, 5, 5);
		gbc_tfNachname.gridx = 1;
		gbc_tfNachname.gridy = 1;
		panelCenter.add(lastNameField, gbc_tfNachname);
		lastNameField.setColumns(10);		
		
		JLabel lblPhoto = new JLabel(Translator.translate("general.photo"));
		GridBagConstraints gbc_lblPhoto = new GridBagConstraints();
		gbc_lblPhoto.anchor = GridBagConstraints.EAST;
		gbc_lblPhoto.insets = new Insets(0, 0, 5, 5);
		gbc_lblPhoto.gridx = 0;
		gbc_lblPhoto.gridy = 2;
		panelCenter.add(lblPhoto, gbc_lblPhoto);
		
		photoField = new JTextField();
		// Disabled so the user cannot type a path; the button beside it sets the text.
		photoField.setEnabled(false);
		GridBagConstraints gbc_tfPhoto = new GridBagConstraints();
		gbc_tfPhoto.insets = new Insets(0, 0, 5, 5);
		gbc_tfPhoto.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfPhoto.gridx = 1;
		gbc_tfPhoto.gridy = 2;
		panelCenter.add(photoField, gbc_tfPhoto);
		photoField.setColumns(10);
		
		JButton btnPhoto = new JButton();
		btnPhoto.setIcon(new ImageIcon("images/zoom.gif"));
    	// MainFrame's file chooser is shared with other code, so every option is set again on each
    	// click before it is shown. Only files with suffixes that ImageIO can read are offered,
    	// and the all-files filter is removed.
    	btnPhoto.addActionListener(
    			new ActionListener() {
    				@Override
    				public void actionPerformed(ActionEvent evt) {     
    					// show file chooser
    					// set props
    					MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
        				MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
        				MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
        				MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
        				MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
        				MainFrame.getInstance().getFileChooser().setCurrentDirectory(MainFrame.getInstance().getFileChooser().getCurrentDirectory());
        				FileFilter imageFilter = new FileNameExtensionFilter(
        				        "Image files", ImageIO.getReaderFileSuffixes());
        				MainFrame.getInstance().getFileChooser().setFileFilter(imageFilter);
        				// On approve, the path is stored with backslashes turned into forward
        				// slashes, for example C:\pics\a.jpg becomes C:/pics/a.jpg. Cancelling or
        				// closing the dialog empties the field and drops any earlier choice.
        				if(MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == JFileChooser.APPROVE_OPTION ) {
        					photoField.setText(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'));        			   
        				}
        				else 
        					photoField.setText("");
    				}
            	});
		GridBagConstraints gbc_btnPhoto = new GridBagConstraints();
		gbc_btnPhoto.insets = new Insets(0, 0, 5, 0);
		gbc_btnPhoto.gridx = 2;
		gbc_btnPhoto.gridy = 2;
		panelCenter.add(btnPhoto, gbc_btnPhoto);
		
		JLabel lblMedium = new JLabel(Translator.translate("press.medium")+"*");
		GridBagConstraints gbc_lblMedium = new GridBagConstraints();
		gbc_lblMedium.anchor = GridBagConstraints.EAST;
		gbc_lblMedium.insets = new Insets(0, 0, 5, 5);
		gbc_lblMedium.gridx = 0;
		gbc_lblMedium.gridy = 3;
		panelCenter.add(lblMedium, gbc_lblMedium);
		
		mediumField = new JTextField();
		GridBagConstraints gbc_tfMedium = new GridBagConstraints();
		gbc_tfMedium.insets = new Insets(0, 0, 5, 5);
		gbc_tfMedium.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfMedium.gridx = 1;
		gbc_tfMedium.gridy = 3;
		panelCenter.add(mediumField, gbc_tfMedium);
		mediumField.setColumns(10);
		
		JLabel lblTyp = new JLabel(Translator.translate("event.type")+"*");
		GridBagConstraints gbc_lblTyp = new GridBagConstraints();
		gbc_lblTyp.anchor = GridBagConstraints.EAST;
		gbc_lblTyp.insets = new Insets(0, 0, 5, 5);
		gbc_lblTyp.gridx = 0;
		gbc_lblTyp.gridy = 4;
		panelCenter.add(lblTyp, gbc_lblTyp);
		
		typeComboBox = new JComboBox<String>();
		GridBagConstraints gbc_cbTyp = new GridBagConstraints();
		gbc_cbTyp.insets = new Insets(0, 0, 5, 5);
		gbc_cbTyp.fill = GridBagConstraints.HORIZONTAL;
		gbc_cbTyp.gridx = 1;
		gbc_cbTyp.gridy = 4;
		panelCenter.add(typeComboBox, gbc_cbTyp);
		
		JLabel lblOtherType = new JLabel(Translator.translate("press_type_other")+" "+Translator.translate("event.type"));
		GridBagConstraints gbc_lblOtherType = new GridBagConstraints();
		gbc_lblOtherType.anchor = GridBagConstraints.EAST;
		gbc_lblOtherType.insets = new Insets(0, 0, 5, 5);
		gbc_lblOtherType.gridx = 0;
		gbc_lblOtherType.gridy = 5;
		panelCenter.add(lblOtherType, gbc_lblOtherType);
		
		otherTypeField = new JTextField();
		GridBagConstraints gbc_tfOtherTyp = new GridBagConstraints();
		gbc_tfOtherTyp.insets = new Insets(0, 0, 5, 5);
		gbc_tfOtherTyp.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfOtherTyp.gridx = 1;
		gbc_tfOtherTyp.gridy = 5;
		panelCenter.add(otherTypeField, gbc_tfOtherTyp);
		otherTypeField.setColumns(10);
		
		
		JLabel lblFunction = new JLabel(Translator.translate("press.function")+"*");
		GridBagConstraints gbc_lblFunction = new GridBagConstraints();
		gbc_lblFunction.anchor = GridBagConstraints.EAST;
		gbc_lblFunction.insets = new Insets(0, 0, 5, 5);
		gbc_lblFunction.gridx = 0;
		gbc_lblFunction.gridy = 6;
		panelCenter.add(lblFunction, gbc_lblFunction);
		
		functionComboBox = new JComboBox<String>();		
		GridBagConstraints gbc_cbFunction = new GridBagConstraints();
		gbc_cbFunction.insets = new Insets(0, 0, 5, 5);
		gbc_cbFunction.fill = GridBagConstraints.HORIZONTAL;
		gbc_cbFunction.gridx = 1;
		gbc_cbFunction.gridy = 6;
		panelCenter.add(functionComboBox, gbc_cbFunction);
		
		JLabel lblSonstigeFunktion = new JLabel(Translator.translate("press_type_other")+" "+Translator.translate("press.function"));
		GridBagConstraints gbc_lblSonstigeFunktion = new GridBagConstraints();
		gbc_lblSonstigeFunktion.anchor = GridBagConstraints.EAST;
		gbc_lblSonstigeFunktion.insets = new Insets(0, 0, 5, 5);
		gbc_lblSonstigeFunktion.gridx = 0;
		gbc_lblSonstigeFunktion.gridy = 7;
		panelCenter.add(lblSonstigeFunktion, gbc_lblSonstigeFunktion);
		
		otherFunctionField = new JTextField();
		GridBagConstraints gbc_tfOtherFunction = new GridBagConstraints();
		gbc_tfOtherFunction.insets = new Insets(0, 0, 5, 5);
		gbc_tfOtherFunction.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfOtherFunction.gridx = 1;
		gbc_tfOtherFunction.gridy = 7;
		panelCenter.add(otherFunctionField, gbc_tfOtherFunction);
		otherFunctionField.setColumns(10);
		
		JLabel lblPressID = new JLabel("Press ID*");
		GridBagConstraints gbc_lblPressID = new GridBagConstraints();
		gbc_lblPressID.anchor = GridBagConstraints.EAST;
		gbc_lblPressID.insets = new Insets(0, 0, 5, 5);
		gbc_lblPressID.gridx = 0;
		gbc_lblPressID.gridy = 8;
		panelCenter.add(lblPressID, gbc_lblPressID);
		
		pressIdField = new JTextField();
		GridBagConstraints gbc_tfPressID = new GridBagConstraints();
		gbc_tfPressID.insets = new Insets(0, 0, 5, 5);
		gbc_tfPressID.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfPressID.gridx = 1;
		gbc_tfPressID.gridy = 8;
		panelCenter.add(pressIdField, gbc_tfPressID);
		pressIdField.setColumns(10);
		
		
		JLabel lblPressIDPhoto = new JLabel("PressID "+Translator.translate("general.photo"));
		GridBagConstraints gbc_lblPressIDPhoto = new GridBagConstraints();
		gbc_lblPressIDPhoto.anchor = GridBagConstraints.EAST;
		gbc_lblPressIDPhoto.insets = new Insets(0, 0, 5, 5);
		gbc_lblPressIDPhoto.gridx = 0;
		gbc_lblPressIDPhoto.gridy = 9;
		panelCenter.add(lblPressIDPhoto, gbc_lblPressIDPhoto);
		
		pressIdPhotoField = new JTextField();
		// Disabled like photoField; only its chooser button or clearFields set this text.
		pressIdPhotoField.setEnabled(false);
		GridBagConstraints gbc_tfPressIDPhoto = new GridBagConstraints();
		gbc_tfPressIDPhoto.insets = new Insets(0, 0, 5, 5);
		gbc_tfPressIDPhoto.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfPressIDPhoto.gridx = 1;
		gbc_tfPressIDPhoto.gridy = 9;
		panelCenter.add(pressIdPhotoField, gbc_tfPressIDPhoto);
		pressIdPhotoField.setColumns(10);
		
		JButton btnPressIDPhoto = new JButton();
		btnPressIDPhoto.setIcon(new ImageIcon("images/zoom.gif"));
    	// Same chooser steps as the photo button, but the selected path goes to pressIdPhotoField,
    	// and a cancel empties that field instead.
    	btnPressIDPhoto.addActionListener(
    			new ActionListener() {
    				@Override
    				public void actionPerformed(ActionEvent evt) {     
    					// show file chooser
    					// set props
    					MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
        				MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
        				MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
        				MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
        				MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
        				MainFrame.getInstance().getFileChooser().setCurrentDirectory(MainFrame.getInstance().getFileChooser().getCurrentDirectory());
        				FileFilter imageFilter = new FileNameExtensionFilter(
        				        "Image files", ImageIO.getReaderFileSuffixes());
        				MainFrame.getInstance().getFileChooser().setFileFilter(imageFilter);
        				if(MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == JFileChooser.APPROVE_OPTION ) {
        					pressIdPhotoField.setText(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'));        			   
        				}
        				else 
        					pressIdPhotoField.setText("");
    				}
            	});
		GridBagConstraints gbc_btnPressIDPhoto = new GridBagConstraints();
		gbc_btnPressIDPhoto.insets = new Insets(0, 0, 5, 0);
		gbc_btnPressIDPhoto.gridx = 2;
		gbc_btnPressIDPhoto.gridy = 9;
		panelCenter.add(btnPressIDPhoto, gbc_btnPressIDPhoto);

		
		JLabel lblEmail = new JLabel(Translator.translate("general.email.contact"));
		lblEmail.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_lblEmail = new GridBagConstraints();
		gbc_lblEmail.anchor = GridBagConstraints.EAST;
		gbc_lblEmail.insets = new Insets(0, 0, 5, 5);
		gbc_lblEmail.gridx = 0;
		gbc_lblEmail.gridy = 10;
		panelCenter.add(lblEmail, gbc_lblEmail);
		
		emailField = new JTextField();
		GridBagConstraints gbc_tfEmail = new GridBagConstraints();
		gbc_tfEmail.insets = new Insets(0, 0, 5, 5);
		gbc_tfEmail.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfEmail.gridx = 1;
		gbc_tfEmail.gridy = 10;
		panelCenter.add(emailField, gbc_tfEmail);
		emailField.setColumns(10);
		
		JLabel lblTelefon = new JLabel(Translator.translate("press.phone"));
		lblTelefon.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_lblTelefon = new GridBagConstraints();
		gbc_lblTelefon.anchor = GridBagConstraints.EAST;
		gbc_lblTelefon.insets = new Insets(0, 0, 5, 5);
		gbc_lblTelefon.gridx = 0;
		gbc_lblTelefon.gridy = 11;
		panelCenter.add(lblTelefon, gbc_lblTelefon);
		
		phoneField = new JTextField();
		GridBagConstraints gbc_tfTelefon = new GridBagConstraints();
		gbc_tfTelefon.insets = new Insets(0, 0, 5, 5);
		gbc_tfTelefon.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfTelefon.gridx = 1;
		gbc_tfTelefon.gridy = 11;
		panelCenter.add(phoneField, gbc_tfTelefon);
		phoneField.setColumns(10);
		
		JLabel lblMobil = new JLabel(Translator.translate("press.mobile"));
		GridBagConstraints gbc_lblMobil = new GridBagConstraints();
		gbc_lblMobil.anchor = GridBagConstraints.EAST;
		gbc_lblMobil.insets = new Insets(0, 0, 5, 5);
		gbc_lblMobil.gridx = 0;
		gbc_lblMobil.gridy = 12;
		panelCenter.add(lblMobil, gbc_lblMobil);
		
		mobileField = new JTextField();
		GridBagConstraints gbc_tfMobil = new GridBagConstraints();
		gbc_tfMobil.insets = new Insets(0, 0, 5, 5);
		gbc_tfMobil.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfMobil.gridx = 1;
		gbc_tfMobil.gridy = 12;
		panelCenter.add(mobileField, gbc_tfMobil);
		mobileField.setColumns(10);
		
		JLabel lblLand = new JLabel(Translator.translate("general.nation"));
		GridBagConstraints gbc_lblLand = new GridBagConstraints();
		gbc_lblLand.anchor = GridBagConstraints.EAST;
		// The last form row has no bottom inset because nothing follows it.
		gbc_lblLand.insets = new Insets(0, 0, 0, 5);
		gbc_lblLand.gridx = 0;
		gbc_lblLand.gridy = 13;
		panelCenter.add(lblLand, gbc_lblLand);
		
		countryComboBox = new JComboBox<String>();
		GridBagConstraints gbc_cbLand = new GridBagConstraints();
		gbc_cbLand.insets = new Insets(0, 0, 0, 5);
		gbc_cbLand.fill = GridBagConstraints.HORIZONTAL;
		gbc_cbLand.gridx = 1;
		gbc_cbLand.gridy = 13;
		panelCenter.add(countryComboBox, gbc_cbLand);
		
		JPanel panelSouth = new JPanel();
		contentPane.add(panelSouth, BorderLayout.SOUTH);
		saveButton = new JButton(Translator.translate("general.save"));
		saveButton.setIcon(new ImageIcon("images/save.gif"));
		// When validation fails, nothing is saved and the form keeps its text so the user can
		// correct it. On success, the fields are cleared only after savePress returns. The combo
		// boxes keep their selections for the next entry.
		saveButton.addActionListener(
        		new ActionListener() {
        			@Override
        			public void actionPerformed(ActionEvent evt) {
        				// save button
        				boolean isok = validateInput(); 
        				if(isok) {
        					savePress();
        					clearFields();
        					new MessageDialog(Translator.translate("press.success.save"));
        				}
        			}
        		});
		panelSouth.add(saveButton);
		
	}
	
	/**
	 * Checks the fields top to bottom and returns false at the first failure, so later fields are
	 * not checked. A TextValidator call that returns true rejects its field.
	 */
	private boolean validateInput() {
		// check everything - return false if not ok
		if(TextValidator.checkBasicText(firstNameField.getText().trim(), 100)) {
			return false;
		}
		if(TextValidator.checkBasicText(lastNameField.getText().trim(), 100)) {
			return false;
		}
		if(TextValidator.checkBasicText(mediumField.getText().trim(), 100)) {
			return false;
		}
		// The other-type, other-function, phone and mobile fields go through checkQuotedTextSilent
		// instead of checkBasicText, each with the same second argument of 100.
		if(TextValidator.checkQuotedTextSilent(otherTypeField.getText().trim(), 100)) {
			return false;
		}
		if(TextValidator.checkQuotedTextSilent(otherFunctionField.getText().trim(), 100)) {
			return false;
		}
		if(TextValidator.checkBasicText(pressIdField.getText().trim(), 100)) {
			return false;
		}
		// Email is optional: an empty value skips EmailValidator, while a non-empty value that it
		// rejects stops validation with an error dialog.
		if(!emailField.getText().trim().equals("") && !EmailValidator.checkEmail(emailField.getText().trim())) {
			new MessageDialog(Translator.translate("main.error.emial.incorrect"));
			return false;
		}
		if(TextValidator.checkQuotedTextSilent(phoneField.getText().trim(), 100)) {
			return false;
		}
		if(TextValidator.checkQuotedTextSilent(mobileField.getText().trim(), 100)) {
			return false;
		}
		// A photo path is passed to isValidImageFile only when one has been chosen, so both photos
		// are optional.
		if(!photoField.getText().trim().equals("") && !isValidImageFile(photoField.getText().trim())) {
			new MessageDialog(Translator.translate("general.photo") + ": "+Translator.translate("image.file.no.jpg"));
			return false;
		}
		if(!pressIdPhotoField.getText().trim().equals("") && !isValidImageFile(pressIdPhotoField.getText().trim())) {
			new MessageDialog("Press ID "+Translator.translate("general.photo")+": "+Translator.translate("image.file.no.jpg"));
			return false;
		}
		
		return true;
	}
	
	private boolean isValidImageFile(String jpgFile) {
		return true;
	}
	
	/**
	 * Builds an Official from the trimmed texts and the ids behind the selected combo entries,
	 * then inserts it through PressRegistrationDao. The returned key names the saved photo files.
	 */
	private void savePress() {
		// insert
		Official pressobj = new Official();
		pressobj.setFirstName(firstNameField.getText().trim());
		pressobj.setLastName(lastNameField.getText().trim());
		pressobj.setMediaName(mediumField.getText().trim());
		pressobj.setOtherType(otherTypeField.getText().trim());
		pressobj.setOtherFunction(otherFunctionField.getText().trim());
		pressobj.setPressId(pressIdField.getText().trim());
		pressobj.setEmail(emailField.getText().trim());		
		pressobj.setPhone(phoneField.getText().trim());
		pressobj.setMobile(mobileField.getText().trim());
		// Combo index i maps to list element i. With no selection, getSelectedIndex returns -1 and
		// get throws, so the ids after that point in this block stay unset while the insert still
		// runs.
		try {
			pressobj.setType(typeList.get(typeComboBox.getSelectedIndex()).getId());
			pressobj.setFunctionName(functionList.get(functionComboBox.getSelectedIndex()).getId());
			pressobj.setCountryId(countryList.get(countryComboBox.getSelectedIndex()).getId());
		} catch(Exception e) { }		
		
		// Photos are written only when the insert returns a positive key, because that key is part
		// of each file name.
		int key = PressRegistrationDao.insertRegistration(pressobj);
		
		// save files
		if(key > 0) {			
			// Each chosen photo is scaled to a width of 400 and saved as JPEG in the officials
			// photo folder; for key 17 the files are press_photo_17.jpg and press_id_17.jpg.
			if(!photoField.getText().trim().equals("")) {				
				Image img = getToolkit().getImage(photoField.getText().trim());
				img = ImageUtils3.scaleToWidth(img, 400);				
				ImageUtils3.saveImage(ImageUtils3.toBufferedImage(img), "jpg", PhotoPaths.officialsPhotoPath(), "press_photo_"+key+".jpg");				
			}
			if(!pressIdPhotoField.getText().trim().equals("")) {
				Image img = getToolkit().getImage(pressIdPhotoField.getText().trim());
				img = ImageUtils3.scaleToWidth(img, 400);				
				ImageUtils3.saveImage(ImageUtils3.toBufferedImage(img), "jpg", PhotoPaths.officialsPhotoPath(), "press_id_"+key+".jpg");
			}
		}
	}
	
	
	/**
	 * Empties every text field, including the disabled photo paths, so the form is ready for the
	 * next entry; the combo box selections are left as they are.
	 */
	private void clearFields() {
		firstNameField.setText("");
		lastNameField.setText("");
		mediumField.setText("");
		otherTypeField.setText("");
		otherFunctionField.setText("");
		pressIdField.setText("");
		emailField.setText("");		
		phoneField.setText("");
		mobileField.setText("");
		photoField.setText("");
		pressIdPhotoField.setText("");
		
	}

}
