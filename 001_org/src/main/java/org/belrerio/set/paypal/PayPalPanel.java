/*
 * Swing panel that collects a PayPal account, a payment amount, a fixed extra fee and an extra fee
 * percentage. It fills the account and both fees from AppSettings and the amount from its
 * constructor argument. The constructor builds the number formats and then the labelled fields,
 * laid out as a label column beside a field column. calculateTotal reads the fields back, writes
 * the account and fees into AppSettings and saves the settings. It returns the amount with the
 * fees added, or 0 when the account is rejected.
 */
package org.belrerio.set.paypal;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;

public class PayPalPanel extends JPanel {
	
	private static final long serialVersionUID = 3977190915585919657L;
	
	private JFormattedTextField amountField;
	private JFormattedTextField extraFeeField;
	private JFormattedTextField extraFeePercentField;
	private JTextField payPalAccountField;
    private NumberFormat amountFormat;
    private NumberFormat percentFormat;
    private NumberFormat extraFeeFormat;
    private JLabel balanceLabel;
    private JLabel extraFeePercentLabel;
    private JLabel extraFeeLabel;
    
    /**
     * Starting amount. calculateTotal replaces it with the field's value whenever that value is a
     * Number, so a later call starts from the last amount read.
     */
    private float amount = 0;

	public PayPalPanel(float amount) {
        super(new BorderLayout());
		this.amount = amount;
		// The formats must exist before initComponents, which hands them to the formatted fields.
		initFormats();
	    initComponents();
	}
	
	private void initFormats() {
		amountFormat = NumberFormat.getNumberInstance();
		extraFeeFormat = NumberFormat.getNumberInstance();
		//Get the percent formatter with at least two fraction digits.
        percentFormat = NumberFormat.getNumberInstance();
        percentFormat.setMinimumFractionDigits(2);
	}
	
	private void initComponents() {
		payPalAccountField = new JTextField();
		payPalAccountField.setColumns(30);
		payPalAccountField.setText(AppSettings.getSetPaypalAccount());
		balanceLabel = new JLabel(Translator.translate("general.balance") + ":");
		extraFeeLabel = new JLabel("Extra fee:");
		extraFeePercentLabel = new JLabel("Extra fee %:");
		amountField = new JFormattedTextField(amountFormat);
		amountField.setValue(new Float(amount));
		amountField.setColumns(30);		
		extraFeeField = new JFormattedTextField(extraFeeFormat);
		// A stored fee that new Float cannot parse is shown as 0, and construction goes on.
		try {
			extraFeeField.setValue(new Float(AppSettings.getSetPaypalExtraFee()));
		} catch (NumberFormatException num) {
			extraFeeField.setValue(new Float(0));
		}
		extraFeeField.setColumns(30);
		extraFeePercentField = new JFormattedTextField(percentFormat);
		try {
			extraFeePercentField.setValue(new Float(AppSettings.getSetPaypalExtraPercentage()));
		} catch (NumberFormatException num) {
			extraFeePercentField.setValue(new Float(0));
		}
		extraFeePercentField.setColumns(30);
		
		//Tie our formatted text field to its label for accessibility purposes.
		balanceLabel.setLabelFor(amountField);
		extraFeeLabel.setLabelFor(extraFeeField);
		extraFeePercentLabel.setLabelFor(extraFeePercentField);
		
		//Lay out everything.
		JPanel labelPane = new JPanel(new GridLayout(0,1));
		labelPane.add(new JLabel("PayPal Account:"));
		labelPane.add(balanceLabel);
		labelPane.add(extraFeeLabel);
		labelPane.add(extraFeePercentLabel);		
		
		// GridLayout(0,1) makes one column with a row per added component. Each field sits beside
		// the label of the same row, so this pane must get the same count in the same order as
		// labelPane.
		JPanel fieldPane = new JPanel(new GridLayout(0,1));
	    fieldPane.add(payPalAccountField);
	    fieldPane.add(amountField);
	    fieldPane.add(extraFeeField);
	    fieldPane.add(extraFeePercentField);
	     
	    //Put the panels in this panel, labels on left,
	    //text fields on right.
	    setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
	    add(labelPane, BorderLayout.CENTER);
	    add(fieldPane, BorderLayout.LINE_END);    

	}
	
	public float calculateTotal() {
		String ppaccount = payPalAccountField.getText().trim();
		// The account is accepted only if, after trimming, it is non-empty and contains '@'.
		// Otherwise nothing is read or saved and 0 is returned.
		if ( ! ppaccount.equals("") && ppaccount.indexOf("@") != -1) {
			AppSettings.setSetPaypalAccount(ppaccount);
		} else {
			// paypal account necessary!
			return 0;
		}
		try {
			// A null or non-Number value throws here; the catch keeps the previous amount.
			amount = ((Number)amountField.getValue()).floatValue();
		} catch (Exception e) {
			// keep amount
		}
		float extrafee = 0;
		try {
			extrafee = ((Number)extraFeeField.getValue()).floatValue();
			AppSettings.setSetPaypalExtraFee("" + extrafee);
		} catch (Exception e) {
			// base fee 0
		}
		float percentage = 0;
		try {
			percentage = ((Number)extraFeePercentField.getValue()).floatValue();
			// The percentage is clamped to 0..100 before it is saved, so 150 is stored and used as
			// 100.
			if (percentage > 100) {
				percentage = 100;
			}
			if (percentage < 0) {
				percentage = 0;
			}
			AppSettings.setSetPaypalExtraPercentage("" + percentage);
		} catch (Exception e) {
			// base percentage 0
		}
		
		// A zero or negative amount or fee is skipped, and the percentage is taken of their sum.
		// For example, 20 plus a fee of 0.5 at 3.4 % gives 20.5 + 0.697, about 21.197.
		float amountnew = 0;
		if (amount > 0) {
			amountnew += amount;
		}
		if (extrafee > 0) {
			amountnew += extrafee;
		}
		if (percentage > 0 && amountnew > 0) {
			// e.g. 10 % -> 1/100*10
			amountnew+= (amountnew / 100) * percentage;
		}
		// Persists the account and the fee values stored above. It is reached only when the
		// account was accepted.
		AppSettings.saveSettings();
		return amountnew;	
	}	
	
}
