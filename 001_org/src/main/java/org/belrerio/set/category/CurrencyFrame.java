/*
 * Presents a Swing form for entering an exchange rate for the current event: a currency chosen
 * from the stored list and a numeric value. The constructor builds the widgets, shows the window
 * and resets the form to the first currency. The save button's command reaches saveCurrency
 * through actionPerformed. saveCurrency validates the value and rejects a currency that already
 * has a rate for the event. It then writes the rate through CurrencyDao, refreshes a CurrencyPanel
 * if one was attached with setTable, and closes the window.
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

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.belrerio.set.I.b.f.currency.CurrencyPanel;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.db.category.CurrencyDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Currency;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.ExchangeRateValidator;
import org.belrerio.set.validation.InputValidator;

public class CurrencyFrame extends JFrame implements ActionListener{

	private static final long serialVersionUID = -6009740878791326463L;

	JLabel currencyLabel = new JLabel(Translator.translate("wkf.currencypanel.currency")+"*");
    JLabel valueLabel = new JLabel(Translator.translate("wkf.currencypanel.value")+"*");
    /**
     * The choices are read from CurrencyDao once, when the frame is created; saveCurrency casts
     * the selected item back to Currency.
     */
    JComboBox<Object> currencyBox = new JComboBox<>(CurrencyDao.getAllCurrencies().toArray());
    JTextField valueField = new JTextField();

	/**
	 * Rebuilt on each save from the selected item's id and trimmed name.
	 */
	private Currency currency;
    /**
     * Rate parsed from valueField on the last save attempt.
     */
    private float value;

    /**
     * Optional panel refreshed after a successful insert; it stays null unless setTable is called.
     */
    private CurrencyPanel table;	

//    -------------------------------------------------------------------------------------------------Gui-Elemente
	
	JButton newButton;
	JButton saveButton;
	JButton closeButton;

	
//    *********************************      Konstruktoren      ***************************************************
	
	/**
	 * Konstruktor fuer die Eingabe eines neuen Wechselkurses
	 */
	public CurrencyFrame(){
		MacOsUtils.bindCloseWindowShortcut(this);
		this.setTitle(Translator.translate("wkf.currencypanel.manager"));
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a 600 by 200 window; on a 1280 by 800 screen the origin is ((1280-600)/2,
		// (800-200)/2) = (340, 300).
		this.setBounds((screenSize.width-600)/2,(screenSize.height-200)/2,600,200);
		this.setLayout(new BorderLayout());
		this.setBackground(Color.lightGray);
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img,0);
		try{
			// Waits for the icon to load before setting it; an interrupt is swallowed.
			mt.waitForAll();
		}catch(InterruptedException e){};
		this.setIconImage(img);
		buildUi();
		addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent event){
				setVisible(false);
				dispose();
				ResourceManager2.getInstance().closeAll();
			}
		});
		this.setVisible(true);

		// Starts with an empty value and the first currency selected; setSelectedIndex(0) in
		// clearFields throws IllegalArgumentException if the currency list is empty.
		clearFields();
		currencyBox.setEnabled(true);

	}
	
	/**
	 * diesen Dialog schliessen
	 */
	private void close(){
		// Hides and disposes the frame, then closes what the shared ResourceManager2 instance
		// holds.
		setVisible(false);
		dispose();
		ResourceManager2.getInstance().closeAll();
	}
	


    //    ******************************      Private Methoden    ***************************************************
	/**
	 * erzeugt die Elemete der graphischen Oberflaeche
	 */
	private void buildUi() {
		newButton = new JButton(Translator.translate("maindata.new"));
		newButton.addActionListener(this);  
		newButton.setActionCommand("4");
		newButton.setEnabled(true);

		saveButton = new JButton(Translator.translate("maindata.save"));
		saveButton.addActionListener(this);
		saveButton.setActionCommand("7");
		saveButton.setEnabled(true);
		
		closeButton = new JButton(Translator.translate("system.close2"));
		closeButton.addActionListener(this); 
		closeButton.setActionCommand("8");

		JPanel NorthPanel = new JPanel();
		NorthPanel.setLayout(new GridLayout(1,2));
		JPanel pn1 = new JPanel();
		JPanel pn2 = new JPanel();
		NorthPanel.add(pn1);
		NorthPanel.add(pn2);
		
		JPanel CenterPanel = new JPanel();
		// Three-row grid, of which two rows are filled: the currency label and box, then the value
		// label and field.
		CenterPanel.setLayout(new GridLayout(3,2));
		CenterPanel.add(currencyLabel);
		CenterPanel.add(currencyBox);
		CenterPanel.add(valueLabel);
		CenterPanel.add(valueField);
		add(CenterPanel,"Center");
		
		JPanel SouthPanel = new JPanel();
		JPanel ps1 = new JPanel();
		ps1.add(saveButton);
		
		SouthPanel.add(ps1);
		add(SouthPanel,"South");
		
		add(new JPanel(),"West");
		add(new JPanel(),"East");
	}


	/**
	 * alle Felder loeschen
	 */
	private void clearFields(){
		valueField.setText("");
		// Selecting index 0 resets the choice to the first currency loaded from CurrencyDao.
		currencyBox.setSelectedIndex(0);
	}

	/**
	 * den neuen Wechselkurs in die Datenbank schreiben
	 */
    private void saveCurrency(){
        try{
        	// Float.parseFloat throws on empty or non-numeric text such as "abc", and the outer
        	// catch then shows the invalid-input message. A parsed value that fails
        	// checkFloatMinimum with 0.01 gets the same message.
        	if(!InputValidator.checkFloatMinimum(0.01f, Float.parseFloat(valueField.getText().trim()))){
        		new MessageDialog(Translator.translate("valid.input.wrong"));
        		return;
        	}
        	value = Float.parseFloat(valueField.getText().trim());
        	boolean vorhanden = false;
        	try {
        		// The current event number from EventData, together with the selected currency's
        		// trimmed name, must not already have a rate. If the check throws, the
        		// invalid-input message appears but vorhanden stays false, so the insert is still
        		// attempted.
        		if(!ExchangeRateValidator.isExchangeRateFree(EventData.getInstance().getNumber(), ((Currency) currencyBox.getSelectedItem()).getName().trim())){
        			vorhanden = true;
        			new MessageDialog(Translator.translate("wkf.currencypanel.error.duplicate"));
            	}
			} catch (Exception e) {
				new MessageDialog(Translator.translate("valid.input.wrong"));
			}
        	if(!vorhanden){
		        try{
					currency = new Currency();
					// The stored id and name come from the selected list entry, not from any typed
					// text.
					currency.setId(((Currency)currencyBox.getSelectedItem()).getId());
					currency.setName(((Currency) currencyBox.getSelectedItem()).getName().trim());
					CurrencyDao.insertExchangeRate(EventData.getInstance().getNumber(), currency,value);
			        // The attached panel, if any, is refreshed before the window closes.
			        if(table!= null){
			        	table.refresh();
			        }
					close();
		        }catch(Exception sqle){
		        	new MessageDialog(Translator.translate("error.save.data"));
		            sqle.printStackTrace();
		            return;
		        }
		        // This success message is shown only when saving succeeded.
		        new MessageDialog(Translator.translate("wkf.currencypanel.success"));
        	}
		}catch(Exception e){ new MessageDialog(Translator.translate("valid.input.wrong"));}
    }
    
//    ********************************     Aktion     *****************************************************

    @Override
    public void actionPerformed(ActionEvent e){
		try{
			int butIndex = Integer.valueOf(e.getActionCommand()).intValue();
			// Only commands 4 (clear) and 7 (save) are handled; any other number passes through
			// the switch with no effect.
			switch (butIndex) {
			case 4:
				clearFields();
				break;


			case 7:
				saveCurrency();
				break;
			
			}
		}catch(Exception e2){e2.printStackTrace();}
    }
        
//    ********************************     Getter und Setter    *****************************************************

	public CurrencyPanel getTable() {
		return table;
	}

	public void setTable(CurrencyPanel table) {
		this.table = table;
	}

}
