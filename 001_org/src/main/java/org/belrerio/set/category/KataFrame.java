/*
 * Provides a Swing form for editing or creating one kata, made of a numeric id, a name and a style
 * chosen from a combo box of IdNamePair entries loaded by StyleDao. The constructor builds the
 * widgets and disables the navigation and search buttons; in online database mode it also disables
 * the editing buttons. It then either loads an existing kata by number or shows a blank form.
 * Button commands reach actionPerformed, which routes them to updateKata, insertKata or deletion,
 * and each successful write closes the window. The SetView methods implemented at the end are
 * empty, and getPanel returns null.
 */
package org.belrerio.set.category;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.DatabaseMetaData;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.db.category.DeletionGuard;
import org.belrerio.set.db.category.KataQueries;
import org.belrerio.set.db.category.StyleDao;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.IdNamePair;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.InputValidator;

public class KataFrame extends JFrame implements ActionListener, SetView{

	private static final long serialVersionUID = 4556402048447807864L;

	//    -------------------------------------------------------------------------------------------------Gui-Elemente

	JLabel numberLabel = new JLabel(Translator.translate("maindata.number"));
	JLabel kataLabel = new JLabel(LabelTranslator.translate("general.kata")+":*");
	JLabel styleLabel = new JLabel(Translator.translate("general.style")+"*");

	private JComboBox<IdNamePair> styleBox;

	JTextField numberField= new JTextField();
	JTextField nameField= new JTextField();

    /**
     * Number passed to the constructor; an empty string means a new entry.
     */
    private String kataNumber;

	/**
	 * Held for callers through getDataHelper and setDataHelper.
	 */
	private SetView dataHelper;
	/**
	 * Kata currently loaded or being saved; updateKata and insertKata replace it with a fresh
	 * StyleEntry on each call.
	 */
	private StyleEntry kata;

	JButton firstButton;
	JButton prevButton;
	JButton nextButton;
	JButton lastButton;
	JButton newButton;
	JButton updateButton;
	JButton saveButton;
	JButton closeButton;
	JButton searchActiveButton;
	JButton searchInactiveButton;
	JButton searchButton;
	
	boolean changed;

	JLabel infoLabel;
	JLabel statusLabel;
	JLabel hintLabel;
	JLabel noteLabel;

	DatabaseMetaData metaData;

	//    *********************************      Konstruktoren      ***************************************************

	/**
	 * Konstruktor fuer eine bestehende Kata, die geaendert werden soll;
	 * bei leerer Nummer wird ein leeres Formular fuer eine neue Kata angezeigt
	 *
	 * @param number
	 */
	public KataFrame(String number){
		MacOsUtils.bindCloseWindowShortcut(this);
		this.setTitle(LabelTranslator.translate("general.kata"));
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a 700 by 250 window; on a 1920 by 1080 screen the origin is ((1920-700)/2,
		// (1080-250)/2) = (610, 415).
		this.setBounds((screenSize.width-700)/2,(screenSize.height-250)/2,700,250);
		this.setLayout(new BorderLayout());
		this.setBackground(Color.lightGray);
        kataNumber= number;
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img,0);
		try{
			// Waits for the icon image before setting it; an interrupt is swallowed.
			mt.waitForAll();
		}catch(InterruptedException e){};
		this.setIconImage(img);
		buildUi();
		// Must follow buildUi because it uses the buttons buildUi creates. In online mode it also
		// shows its message dialog before the frame becomes visible.
		setButtonsState();
		addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent event){
				setVisible(false);
				dispose();
				ResourceManager2.getInstance().closeAll();
			}
		});
		this.setVisible(true);

        // A null number would throw here. Any non-empty text is parsed in loadKata, and if that
        // fails, the fields are filled from an empty StyleEntry.
        if (!kataNumber.equals("")){
            loadKata(kataNumber);
            try{
                loadFields(kataNumber);
            }catch(Exception e){
                e.printStackTrace();
            }
        }else{
            clearFields();
            // Only updateButton is disabled here; saveButton keeps the state clearFields gave it.
            updateButton.setEnabled(false);
        }
	}

	public SetView getDataHelper(){
		return dataHelper;
	}

	public void setDataHelper(SetView datahelper){
		this.dataHelper = datahelper;
	}

	private void close(){
        this.setVisible(false);
        this.dispose();
        ResourceManager2.getInstance().closeAll();
	}

	/**
	 * Navigation and search buttons are always disabled. When MainFrame reports the database mode
	 * "online", the new, update and save buttons are disabled too and a message dialog is shown.
	 */
	private void setButtonsState() {
		firstButton.setEnabled(false);
		prevButton.setEnabled(false);
		nextButton.setEnabled(false);
		lastButton.setEnabled(false);
		searchActiveButton.setEnabled(false);
		searchInactiveButton.setEnabled(false);
		searchButton.setEnabled(false);
		
		if (MainFrame.getInstance().getDbMode().equals("online")){
			newButton.setEnabled(false);
			updateButton.setEnabled(false);
			saveButton.setEnabled(false);
			new MessageDialog(Translator.translate("online.dbmode.edit.data.error"));
		}
	}

	/**
	 * erzeugt die Elemete der graphischen Oberflaeche
	 */
	private void buildUi() {
		// StyleDao.ensureOthersStyle is called before loadStyles, so the combo box is filled only
		// after it has run.
		StyleDao.ensureOthersStyle();
		styleBox = new JComboBox<>(StyleDao.loadStyles());
		firstButton = new JButton("|<");
		firstButton.addActionListener(this);
		firstButton.setActionCommand("0");
		prevButton = new JButton("<");
		prevButton.addActionListener(this);
		prevButton.setActionCommand("1");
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
		saveButton = new JButton(Translator.translate("maindata.save"));
		saveButton.addActionListener(this);
		saveButton.setActionCommand("7");
		saveButton.setEnabled(false);
		closeButton = new JButton(Translator.translate("system.close2"));
		closeButton.addActionListener(this);
		closeButton.setActionCommand("8");
		// The number is read-only; it is filled only from a loaded kata's id.
		numberField.setEnabled(false);
		JPanel NorthPanel = new JPanel();
		NorthPanel.setLayout(new GridLayout(1,2));
		JPanel pn1 = new JPanel();
		JPanel pn2 = new JPanel();
		pn1.add(firstButton);
		pn1.add(prevButton);
		pn1.add(nextButton);
		pn1.add(lastButton);
		pn2.add(searchActiveButton);
		pn2.add(searchButton);
		pn2.add(searchInactiveButton);
		NorthPanel.add(pn1);
		NorthPanel.add(pn2);
		JPanel CenterPanel = new JPanel();
		// Three-by-two grid holding number, kata name and style, each with its label.
		CenterPanel.setLayout(new GridLayout(3,2));
		CenterPanel.add(numberLabel);
		CenterPanel.add(numberField);
		CenterPanel.add(kataLabel);
		CenterPanel.add(nameField);
		CenterPanel.add(styleLabel);
        CenterPanel.add(styleBox);
		add(CenterPanel,"Center");
		JPanel SouthPanel = new JPanel();
		JPanel ps1 = new JPanel();
		ps1.add(updateButton);
		ps1.add(saveButton);
		SouthPanel.add(ps1);
		add(SouthPanel,"South");

		add(new JPanel(),"West");
		add(new JPanel(),"East");
	}

	/**
	 * Felder mit den Daten der geladenen Kata belegen
	 *
	 * @param number
	 */
	private void loadFields(String number){
		try{
            // Copies id and name, then selects the matching style; any exception, such as a null
            // kata, is printed and the remaining fields stay as they were.
            numberField.setText(""+ kata.getId());
            this.nameField.setText(kata.getName());
	        selectStyle(kata.getStyleId());		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Scans the combo box in order and selects the first entry whose id equals the given id; with
     * no match, or a null id, the selection is left unchanged.
     */
    private void selectStyle(String id) {
        IdNamePair style = null;
        for (int i = 0; i<styleBox.getItemCount(); i++){
            style = styleBox.getItemAt(i);
            if (style.getId().equals(id)){
                styleBox.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Returns the selected entry's id as text; a null selection would make getId throw.
     */
    private String getStyleId(){
        IdNamePair style = (IdNamePair) styleBox.getSelectedItem();
        return ""+ style.getId();
    }

	/**
	 * Kata mit der gegebenen Nummer auslesen
	 *
	 * @param number
	 */
	private void loadKata(String number) {
	    try {
            // Non-numeric text makes parseInt throw, and the catch below falls back to an empty
            // StyleEntry.
            kata = KataQueries.loadKata(Integer.parseInt(number));
        } catch (Exception e) {
            e.printStackTrace();
            kata = new StyleEntry();
        }
	}
	
	/**
	 * alle Felder loeschen
	 */
	private void clearFields(){
		numberField.setText("");
		nameField.setText("");
		saveButton.setEnabled(true);
		// In online mode saving stays disabled even after clearing, matching setButtonsState.
		if (MainFrame.getInstance().getDbMode().equals("online")){
			saveButton.setEnabled(false);
		}
	}

	/**
	 * die neuen Daten in der Datenbank sichern
	 */
	private void updateKata() {
		// The update runs only while searchButton is disabled; setButtonsState disables it, and
		// every other call in this class also disables it.
		if(!searchButton.isEnabled()){
			try{
				// Here a false result from checkSqlQuotedText lets the save proceed, whereas in
				// CategoryFrame a true result aborts.
				if(!InputValidator.checkSqlQuotedText(nameField.getText().trim(), 250)){
					kata = new StyleEntry();
					// The id text is trimmed and passed through Integer.parseInt before being
					// stored as a string, so " 42 " becomes "42". Non-numeric text throws, and the
					// exception is only printed.
					kata.setId(""+Integer.parseInt(numberField.getText().trim()));
					kata.setName(nameField.getText().trim());
					kata.setStyleId(getStyleId());
					KataQueries.updateKata(kata);
					close();
				}
			}catch(Exception e){ e.printStackTrace();}
		}
	}

	/**
	 * neuen Eintrag in der Datenbank anlegen
	 */
	private void insertKata(){
		if(!InputValidator.checkSqlQuotedText(nameField.getText().trim(), 250)){
			// Update is enabled before the insert is attempted, so it stays enabled even if the
			// insert fails.
			updateButton.setEnabled(true);
			try {
				// The new StyleEntry gets only a name and a style id; no id is set.
				kata = new StyleEntry();
				kata.setName(nameField.getText().trim());
				kata.setStyleId(getStyleId());
				KataQueries.insertKata(kata);
				close();
			} catch (Exception sqle) {
				new MessageDialog(Translator.translate("error.save.data"));
				sqle.printStackTrace();
			}
		}
	}

	//    ********************************     ActionListener     *****************************************************

	@Override
	public void actionPerformed(ActionEvent e) {
		try{
			// Parses the numeric action command assigned in buildUi; a non-numeric command throws
			// and is only printed.
			int butIndex = Integer.valueOf(e.getActionCommand()).intValue();
			switch (butIndex) {
                case 4:
					clearFields();
					updateButton.setEnabled(false);
					break;		

				case 5:
					// Unlike CategoryFrame, both the number and the name must be non-empty before
					// updateKata is called.
					if(numberField.getText().trim().equals("")||nameField.getText().trim().equals("")){
						new MessageDialog(Translator.translate("error.no.update"));
					}else{
                        updateKata();
					}
					break;		

				case 7:
                    insertKata();
					break;		
					
				case 10:
					searchActiveButton.setEnabled(true);
					searchInactiveButton.setEnabled(false);
					searchButton.setEnabled(false);
					updateButton.setEnabled(true);
					break;
	
				case 12:
					// Opens a ReportLauncher with an empty first argument, the translated search
					// title, this frame as its SetView, null and 0.
					new ReportLauncher("",Translator.translate("maindata.club.nation.search"),this, null, 0);
					break;
	
				case 6:
				    String num = numberField.getText().trim();
				    // The kata is deleted only when DeletionGuard reports that the id is unused in
				    // results, but the window closes in either case.
				    if (DeletionGuard.isCategoryUnusedInResults(num)) {
				        KataQueries.deleteKata(num);
				    }
                    close();
			}
		}catch (Exception e2){
			e2.printStackTrace();
		}
	}

	@Override
	public void setLabels(String catId, String catName) {
		
	}
	/**
	 * Being empty, this also replaces Component.setName for this frame, so calls to it leave the
	 * component name unchanged.
	 */
	@Override
	public void setName(String name) {
	}
	@Override
	public void showTitle(String title) {
	}
	@Override
	public void showMessage(String message) {
	}
	@Override
	public void showError(String error) {
	}
	@Override
	public void createScreenshot() {
	}
	@Override
	public CategoryInfo getPanel() {
		// Always returns null, so callers get no CategoryInfo from this frame.
		return null;
	}
	@Override
	public void hideDialog() {
	}
	@Override
	public void setStatus(String message) {
	}	

}
