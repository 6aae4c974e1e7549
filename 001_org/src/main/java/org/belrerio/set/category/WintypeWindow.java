/*
 * Shows a Swing form for one win type record (number, title, abbreviation, sport id) and maps its
 * buttons to WinTypeDao calls. The constructor builds the layout, disables navigation and search,
 * then either loads the record for a non-empty number into the fields or clears them for a new
 * entry. actionPerformed dispatches on each button's numeric action command: 5 sends the edited
 * record to updateWinType, 7 sends a record without id to insertWinType, 6 deletes when
 * DeletionGuard allows, and 12 picks the sport id from a list. In online database mode the new,
 * update, delete and save buttons start disabled and a message is shown.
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
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.SportTypes;
import org.belrerio.set.db.category.DeletionGuard;
import org.belrerio.set.db.category.WinTypeDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Discipline;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.InputValidator;

/**
 * Also serves as a SetView, but of those callbacks only showTitle changes anything; it writes into
 * the sport id field.
 */
public class WintypeWindow extends JFrame implements ActionListener, SetView {

	private static final long serialVersionUID = 4556402048447807864L;
	JLabel numberLabel = new JLabel(Translator.translate("maindata.number"));
	JLabel wintypeLabel = new JLabel(Translator.translate("Wintype")+"*");
	JLabel abbreviationLabel = new JLabel(Translator.translate("Abbreviation")+"*");
	JLabel sportLabel = new JLabel(Translator.translate("Sport")+"*");
	JButton sportScoringButton;

	JTextField numberField = new JTextField();
	JTextField titleField = new JTextField();
	JTextField shortTitleField = new JTextField();
	/**
	 * Disabled for typing, so its text comes only from fillFields, the sport picker under command
	 * 12, or showTitle.
	 */
	JTextField sportIdField = new JTextField();// choice

	private String wintypeNumber;
	private SetView dataHelper;
	/**
	 * Holds the record loaded by loadWintype; insert and update each replace it with a fresh
	 * object built from the fields.
	 */
	private Discipline discipline;

	JButton firstButton, previousButton, nextButton, lastButton, newButton, updateButton, deleteButton, saveButton,
			closeButton, searchActiveButton, searchInactiveButton, searchButton;
	boolean flag;
	JLabel firstExtraLabel, secondExtraLabel, thirdExtraLabel, fourthExtraLabel;
	JTextField firstExtraField, secondExtraField, thirdExtraField, fourthExtraField;
	DatabaseMetaData metaData;
	
	/**
	 * wintypeNumber must not be null; an empty string opens the form for a new record, any other
	 * value must parse as an int id.
	 */
	public WintypeWindow(String wintypeNumber){
		MacOsUtils.bindCloseWindowShortcut(this);
		this.setTitle(Translator.translate("Wintype"));
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centers a 700x250 frame, e.g. on a 1920x1080 screen x = (1920-700)/2 = 610 and y =
		// (1080-250)/2 = 415.
		this.setBounds((screenSize.width - 700) / 2, (screenSize.height - 250) / 2, 700, 250);
		this.setLayout(new BorderLayout());
		this.setBackground(Color.lightGray);		
		
		this.wintypeNumber = wintypeNumber;
		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			// Blocks until the icon image is loaded so setIconImage gets a complete image; an
			// interrupt is ignored and the icon is set anyway.
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		this.setIconImage(img);
		
		createButtons();
		disableButtons();
		// Closing the frame does the same as closeWindow, including releasing the shared
		// resources.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				setVisible(false);
				dispose();
				ResourceManager2.getInstance().closeAll();
			}
		});
		setVisible(true);
				
		if (wintypeNumber.equals("")==false) {
			// Must run before fillFields, which reads the discipline this sets; a parse or lookup
			// failure leaves an empty Discipline.
			loadWintype(wintypeNumber);
				try {
					fillFields(wintypeNumber);	
				} catch (Exception e) {
					e.printStackTrace();						
				}										
		}else {// New Wintype
			clearFields();
			updateButton.setEnabled(false);
			titleField.setEnabled(true);
			deleteButton.setEnabled(false);
		}
		// sport 36 in online mode: the window is closed right away
		if(MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA && "online".equals(MainFrame.getInstance().getDbMode())) {
			closeWindow();
		}
		
	}
	
	/**
	 * dataHelper is only stored and returned; nothing in this class reads it.
	 */
	public SetView getDataHelper() {
		return dataHelper;
	}

	public void setDataHelper(SetView dataHelper) {
		this.dataHelper = dataHelper;
	}

	private void closeWindow() {
		this.setVisible(false);
		this.dispose();
		// Called after every successful insert, update or delete, and after delete even when
		// nothing was deleted.
		ResourceManager2.getInstance().closeAll();
	}
		
	private void disableButtons() {
		firstButton.setEnabled(false);
		previousButton.setEnabled(false);
		nextButton.setEnabled(false);
		lastButton.setEnabled(false);
		searchActiveButton.setEnabled(false);
		searchInactiveButton.setEnabled(false);
		searchButton.setEnabled(false);
		// In online mode this also shows a message dialog while the window is being built, before
		// it becomes visible.
		if(MainFrame.getInstance().getDbMode().equals("online")) {
			newButton.setEnabled(false);
			updateButton.setEnabled(false);
			deleteButton.setEnabled(false);
			saveButton.setEnabled(false);
			new MessageDialog(Translator.translate("online.dbmode.edit.data.error"));
		}
	}

	/**
	 * Each button's action command is the case number actionPerformed switches on; commands 0 to
	 * 3, 8, 9 and 11 have no case and do nothing there.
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

		searchActiveButton = new JButton(Translator.translate("maindata.search.active"));
		searchActiveButton.addActionListener(this);
		searchActiveButton.setActionCommand("9");

		searchButton = new JButton(Translator.translate("maindata.search"));
		searchButton.addActionListener(this);
		searchButton.setActionCommand("11");
		searchButton.setEnabled(false);

		searchInactiveButton = new JButton(Translator.translate("maindata.search.inactive"));
		searchInactiveButton.addActionListener(this);
		searchInactiveButton.setActionCommand("10");
		searchInactiveButton.setEnabled(false);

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

		
		sportScoringButton = new JButton(Translator.translate("Sport/Scoring System"));		
		sportScoringButton.addActionListener(this);
		sportScoringButton.setActionCommand("12");
		
		
		// Puts the sport label and the sport picker button into one cell so the four-row grid
		// keeps its label/field pairing.
		Panel twoinone = new Panel();
		twoinone.setLayout(new GridLayout(1, 2));
		twoinone.add(sportLabel);
		twoinone.add(sportScoringButton);
		
		
		// Read-only, so the number is only ever the loaded record's id; command 5 therefore
		// refuses a new, unsaved entry because this field stays empty.
		numberField.setEnabled(false);
		numberField.setBackground(Color.lightGray);
		
		JPanel NorthPanel = new JPanel();
		NorthPanel.setLayout(new GridLayout(1,2));
		JPanel pn1= new JPanel();
		JPanel pn2= new JPanel();
		pn1.add(firstButton);
		pn1.add(previousButton);
		pn1.add(nextButton);
		pn1.add(lastButton);

		pn2.add(searchActiveButton);
		pn2.add(searchButton);
		pn2.add(searchInactiveButton);
		
		NorthPanel.add(pn1);
		NorthPanel.add(pn2);
		
		
		JPanel CenterPanel = new JPanel();
		// Four rows of label and field: number, win type, abbreviation, sport.
		CenterPanel.setLayout(new GridLayout(4, 2)); 
		CenterPanel.add(numberLabel);
		CenterPanel.add(numberField);		
	
		CenterPanel.add(wintypeLabel);
		CenterPanel.add(titleField);

		CenterPanel.add(abbreviationLabel);
		CenterPanel.add(shortTitleField);
		
		CenterPanel.add(twoinone);
		sportIdField.setEnabled(false);		
		CenterPanel.add(sportIdField);

		this.add(CenterPanel, BorderLayout.CENTER);
		
		
		JPanel SouthPanel = new JPanel();
		JPanel ps1= new JPanel();		
		ps1.add(updateButton);
		ps1.add(saveButton);
		ps1.add(deleteButton);
		SouthPanel.add(ps1);
		
		this.add(SouthPanel, BorderLayout.SOUTH);
		
		this.add(new JPanel(),BorderLayout.WEST);
		this.add(new JPanel(),BorderLayout.EAST);
	}

	private void fillFields(String wintypeNumber) {
		try {
			// If the lookup returned null, the NullPointerException is caught and printed and the
			// fields stay empty.
			numberField.setText("" + discipline.getId());
			titleField.setText(discipline.getTitle());
			shortTitleField.setText(discipline.getShortTitle());
			sportIdField.setText("" + discipline.getSportId());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void loadWintype(String wintypeNumber) {

		try {
			this.discipline = WinTypeDao.getWinTypeById(Integer.parseInt(wintypeNumber));
		} catch (Exception e) {
			e.printStackTrace();
			this.discipline = new Discipline();
		}
	}
	
	private void clearFields(){
		numberField.setText("");
		titleField.setText("");
		shortTitleField.setText("");
		sportIdField.setText("");
		
		// Save is enabled for a new entry except in online mode, where it stays disabled.
		saveButton.setEnabled(true);
		if(MainFrame.getInstance().getDbMode().equals("online")) {
			saveButton.setEnabled(false);
		}
	}

	private void saveNewWintype() {
		// The update only runs while the search button is disabled, and the constructor,
		// disableButtons and command 10 all leave it disabled. Any exception, including a
		// non-numeric number or sport id, is printed and the window stays open.
		if (searchButton.isEnabled() == false) {
			try {
				// Proceeds only when all three checks return false, with length limits 250 for the
				// title, 20 for the abbreviation and 11 for the sport id.
				if (!InputValidator.checkSqlQuotedText(titleField.getText().trim(),250)
						&& !InputValidator.checkSqlQuotedText(shortTitleField.getText().trim(),20)
						&& !InputValidator.checkSqlQuotedText(sportIdField.getText().trim(),11)
						) {
					this.discipline = new Discipline();
					// The id comes from the read-only number field, so a loaded record "7" is
					// written back with id 7.
					discipline.setId(Integer.parseInt(numberField.getText().trim()));
					discipline.setTitle(titleField.getText().trim());
					discipline.setShortTitle(shortTitleField.getText().trim());
					discipline.setSportId(Integer.parseInt(sportIdField.getText().trim()));
			

					WinTypeDao.updateWinType(this.discipline);
					closeWindow();
				}				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds a record without an id from the fields and passes it to insertWinType; on failure an
	 * error dialog is shown and the window stays open.
	 */
	private void updateWintype() {
		if (!InputValidator.checkSqlQuotedText(titleField.getText().trim(),250)
				&& !InputValidator.checkSqlQuotedText(shortTitleField.getText().trim(),20)
				&& !InputValidator.checkSqlQuotedText(sportIdField.getText().trim(),11)
				) {
			// Enabled before the insert is tried, so it stays enabled if the insert fails.
			updateButton.setEnabled(true);
		
			try {
				this.discipline = new Discipline();
				discipline.setTitle(titleField.getText().trim());
				discipline.setShortTitle(shortTitleField.getText().trim());
				discipline.setSportId(Integer.parseInt(sportIdField.getText().trim()));
				
				WinTypeDao.insertWinType(this.discipline);
				closeWindow();
			} catch (Exception sqle) {
				new MessageDialog(Translator.translate("error.save.data"));
				sqle.printStackTrace();
			}
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		try{
			// A non-numeric action command throws here and is caught at the end of this method.
			int butIndex = Integer.valueOf(e.getActionCommand());
			switch (butIndex) {							
							
			case 4:
				clearFields();
				updateButton.setEnabled(false);
				titleField.setEnabled(true);
				deleteButton.setEnabled(false);
				break;
				
			case 5:
				// All four fields must be non-empty, including the read-only number, so only a
				// loaded record can be updated.
				if(numberField.getText().trim().equals("")==false && titleField.getText().trim().equals("")==false && shortTitleField.getText().trim().equals("")==false && sportIdField.getText().trim().equals("")==false) {
					saveNewWintype();
				}else {
					new MessageDialog(Translator.translate("error.no.update"));
				}
				break;	
				
			case 6: // delete Wintype
				String num = numberField.getText().trim();
				// Deletion happens only if the guard reports the win type unused; otherwise
				// nothing is deleted but the window still closes.
				if(DeletionGuard.isWinTypeUnused(num)) {
					WinTypeDao.deleteWinType(num);
				}
				closeWindow();
				break;
				
			case 7:
				updateWintype();
				break;
				
			// Re-enables update, delete and the active search button and disables search, which
			// keeps saveNewWintype allowed to run.
			case 10:
				searchActiveButton.setEnabled(true);
				searchInactiveButton.setEnabled(false);
				searchButton.setEnabled(false);
				updateButton.setEnabled(true);
				deleteButton.setEnabled(true);
				titleField.setEnabled(true);
				break;
			case 12:
				String[] options = SportTypes.sportLabels;
				
				// Create a combo box with the options
				JComboBox<String> comboBox = new JComboBox<>(options);
								
				int result = JOptionPane.showConfirmDialog(
					    null, 
					    comboBox, 
					    "Select an Option", 
					    JOptionPane.OK_CANCEL_OPTION, 
					    JOptionPane.QUESTION_MESSAGE
					);				
				
				if (result == JOptionPane.OK_OPTION) {
					int selindex = comboBox.getSelectedIndex();
					// sportLabels and sportCodeList are read by the same index, so the chosen
					// label's position selects its code, e.g. index 2 writes sportCodeList[2].
					sportIdField.setText(""+SportTypes.sportCodeList[selindex]);
				}
			}
			
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		
	}
	
	//Set View
	
	@Override
	public void setName(String data) {
		
	}

	/**
	 * This and the other empty SetView callbacks ignore their argument.
	 */
	@Override
	public void showMessage(String data) {
		
	}

	@Override
	public void showError(String data) {
		
	}

	@Override
	public void showTitle(String data) {
		// Lets the SetView caller set the sport id directly, bypassing the picker.
		sportIdField.setText(data);
	}

	@Override
	public void createScreenshot() {
			}

	@Override
	public void setStatus(String data) {
		}

	@Override
	public void hideDialog() {	
	}

	@Override
	public void setLabels(String title, String shortTitle) {	
	}

	@Override
	public CategoryInfo getPanel() {
		// Returns null because this window provides no CategoryInfo panel.
		return null;
	}
	

}
