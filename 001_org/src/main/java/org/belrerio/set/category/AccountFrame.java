/*
 * Provides a small Swing window to view, create, edit and delete one access area record. It has an
 * active mode with an extra short-name field and a basic mode without it. A constructor builds the
 * widgets through initComponents and shows the window. It then either loads the record for a given
 * number from AccessAreaDb or clears the fields for a new entry. Clicks reach actionPerformed,
 * which switches on the numeric action command to createAccount, updateAccount or DeletionGuard,
 * and a successful write closes the window through closeWindow.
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.db.category.AccessAreaDb;
import org.belrerio.set.db.category.DeletionGuard;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Account;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.AccessAreaValidator;
import org.belrerio.set.validation.InputValidator;

public class AccountFrame extends JFrame implements ActionListener 
{

  private static final long serialVersionUID = -8758165734810685883L;
	/**
	 * Record loaded by a fetch method or built by createAccount; a failed fetch leaves an empty
	 * Account rather than null.
	 */
	private Account account;
	/**
	 * Selects the mode: when true the short-name label and field exist and updates go through the
	 * event-specific call; the second constructor never sets it, so there it stays false.
	 */
	private boolean active;
	private boolean isNew;
	/**
	 * Record number as text; the first constructor stores it before calling initComponents because
	 * that method parses it.
	 */
	private String number;

	JButton newButton, updateButton, deleteButton, saveButton, closeButton;
	
	boolean flag;

	JLabel nameLabel, numberLabel, shortLabel;

	JTextField nameField, numberField, shortField;

	DatabaseMetaData metaData;

	/**
	 * An empty number opens the form for a new entry; otherwise active picks fetchActiveAccount
	 * plus showFullAccount and inactive picks fetchInactiveAccount plus showAccount. When active
	 * and not new, number must parse as an integer, because initComponents looks up its usage
	 * count.
	 */
	public AccountFrame(String number, boolean active_, boolean isNew_) 
	{

	  MacOsUtils.bindCloseWindowShortcut(this);

		this.active = active_;
		this.isNew = isNew_;
		
		// Titel
		setTitle(Translator.translate("accessareas.manager"));

		// Größe
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a 600-wide window; the vertical offset uses 150 while the height is 200, so on a
		// 1080-high screen the top edge lands at (1080 - 150) / 2 = 465.
		setBounds((screenSize.width - 600) / 2, (screenSize.height - 150) / 2,
				600, 200);
		setLayout(new BorderLayout());
		setBackground(Color.lightGray);

		// Icon
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		this.number = number;
		mt.addImage(img, 0);
		try {
			// Blocks until the icon image is loaded so setIconImage gets a complete image; an
			// interrupt is ignored and the icon is set anyway.
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);

		initComponents();
		addWindowListener(new WindowAdapter() 
		{
			public void windowClosing(WindowEvent event) 
			{
				setVisible(false);
				dispose();
				ResourceManager2.getInstance().closeAll();
			}
		});
		// The window is shown before any data is loaded, so the fields fill in after it appears.
		setVisible(true);

		if (!this.number.equals("")) 
		{
			if (active) 
			{
				fetchActiveAccount(this.number);
				try 
				{
					showFullAccount(this.number);
				} catch (Exception e) 
				{
				  e.printStackTrace();
				}
			} else 
			{
				fetchInactiveAccount(this.number);
				try 
				{
					showAccount(this.number);
				} catch (Exception e) 
				{
				  e.printStackTrace();
				}
			}
		} else 
		{
			// With no number there is nothing to update or delete, so of the three buttons only
			// save stays usable.
			clearFields(active);
			updateButton.setEnabled(false);
			deleteButton.setEnabled(false);
		}
	}

	/**
	 * Opens the form prefilled with the entry type's description as the name, in basic mode since
	 * active stays false; closing this window, unlike the other constructor's, does not call
	 * ResourceManager2.closeAll.
	 */
	public AccountFrame(EntryType cat) 
  {

    MacOsUtils.bindCloseWindowShortcut(this);

    // Titel
		setTitle(Translator.translate("maindata.cat.manager") + " "	+ Translator.translate("statitistic.officials"));

		// Größe
		Dimension screenSize = ScreenUtils.getScreenSize2();
		setBounds((screenSize.width - 600) / 2, (screenSize.height - 150) / 2, 600, 200);
		
		setLayout(new BorderLayout());
		setBackground(Color.lightGray);

		// Icon
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		
		mt.addImage(img, 0);
		try 
		{
			mt.waitForAll();
		} catch (InterruptedException e) 
		{
		}
		
		setIconImage(img);

		initComponents();
		addWindowListener(new WindowAdapter() 
		{
			public void windowClosing(WindowEvent event) 
			{
				setVisible(false);
				dispose();
			}
		});
		setVisible(true);

		clearFields(active);
		updateButton.setEnabled(false);
		deleteButton.setEnabled(false);
		numberField.setText("");
		nameField.setText(cat.getDescription());

	}

	/**
	 * Shared exit after a successful save, update or delete; besides disposing this frame it asks
	 * ResourceManager2 to close all.
	 */
	private void closeWindow() {
		setVisible(false);
		dispose();
		ResourceManager2.getInstance().closeAll();
	}

	/**
	 * Each button's action command is the number actionPerformed switches on (5 update, 6 delete,
	 * 7 save). Save starts disabled and only clearFields enables it, so it works only for a new
	 * entry.
	 */
	private void initComponents() {
		newButton = new JButton(Translator.translate("maindata.new"));
		newButton.addActionListener(this);
		newButton.setActionCommand("4");

		updateButton = new JButton(Translator
				.translate("maindata.update"));
		updateButton.addActionListener(this);
		updateButton.setActionCommand("5");

		deleteButton = new JButton(Translator
				.translate("maindata.delete"));
		deleteButton.addActionListener(this);
		deleteButton.setActionCommand("6");
		deleteButton.setEnabled(true);

		saveButton = new JButton(Translator
				.translate("maindata.save"));
		saveButton.addActionListener(this);
		saveButton.setActionCommand("7");
		saveButton.setEnabled(false);

		closeButton = new JButton(Translator.translate("system.close2"));
		closeButton.addActionListener(this);
		closeButton.setActionCommand("8");

		numberLabel = new JLabel(Translator
				.translate("maindata.number"));
		nameLabel = new JLabel(Translator
				.translate("general.name")
				+ "*");
		if (active) {
			shortLabel = new JLabel(Translator
					.translate("accessareas.short")
					+ "*");
		}

		numberField = new JTextField(30);

		nameField = new JTextField(30);

		if (active) {
			shortField = new JTextField(5);
			// a used access area keeps its name
			if (!isNew && AccessAreaValidator
					.countAccessAreaUsage(Integer.parseInt(number.trim())) != 0) {
				// The usage lookup parses number, so this branch needs a numeric number; the grey
				// background marks the name as read-only.
				nameField.setEnabled(false);
				nameField.setBackground(Color.lightGray);
			}
		}

		// The number is never typed in: createAccount stores a record without one and re-reads it
		// by name.
		numberField.setEnabled(false);
		numberField.setBackground(Color.lightGray);

		// Zentraler Bereich
		JPanel CenterPanel = new JPanel();
		// Three rows of label and field; in basic mode only two rows are filled and the third
		// stays empty.
		CenterPanel.setLayout(new GridLayout(3, 2));
		CenterPanel.add(numberLabel);
		CenterPanel.add(numberField);
		CenterPanel.add(nameLabel);
		CenterPanel.add(nameField);
		if (active) {
			CenterPanel.add(shortLabel);
			CenterPanel.add(shortField);
		}
		this.add(CenterPanel, BorderLayout.CENTER);

		// Panel für Einheitslaenge
		JPanel SouthPanel = new JPanel();
		JPanel ps1 = new JPanel();
		ps1.add(updateButton);
		ps1.add(saveButton);
		ps1.add(deleteButton);

		SouthPanel.add(ps1);
		this.add(SouthPanel, BorderLayout.SOUTH);
		// Empty side panels act as margins around the centre grid.
		this.add(new JPanel(), BorderLayout.WEST);
		this.add(new JPanel(), BorderLayout.EAST);
	}

	/**
	 * <li> Funktion : entry in textfield mit all daten mit details<br>
	 */

	private void showFullAccount(String number) 
	{
		try 
		{
			// Reads the account loaded by fetchActiveAccount; shortField exists only in active
			// mode, the only case that calls this method.
			numberField.setText("" + account.getAccountNumber());
			nameField.setText(account.getDescription());
			shortField.setText(account.getShortDescription());
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * <li> Funktion : entry in textfield mit grunddaten<br>
	 */

	private void showAccount(String number) 
	{
		try 
		{
			// Basic-mode counterpart that leaves out the short name.
			numberField.setText("" + account.getAccountNumber());
			nameField.setText(account.getDescription());
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	private void fetchActiveAccount(String accnr) 
	{
		try 
		{
			// The active lookup also brings the short description; a parse or database failure
			// leaves an empty Account so the show methods still get an object.
			account = AccessAreaDb.getAccessAreaWithKurzbez(Integer
					.parseInt(accnr));

		} catch (Exception e) 
		{
			e.printStackTrace();
			account = new Account();
		}
	}

	private void fetchInactiveAccount(String accnr) 
	{
		try 
		{
			// Basic-mode lookup by number only; failures fall back to an empty Account the same
			// way.
			account = AccessAreaDb.getAccessAreaByNr(Integer
					.parseInt(accnr));

		} catch (Exception e) 
		{
			e.printStackTrace();
			account = new Account();
		}
	}

	private void clearFields(boolean active) 
	{
		// Takes the active flag because shortField is null in basic mode.
		numberField.setText("");
		nameField.setText("");
		if (active) 
		{
			shortField.setText("");
		}
		// Enabling save here is what makes the form usable for a new entry.
		saveButton.setEnabled(true);
	}

	private void updateAccount() 
	{
		try 
		{
			// Goes on only when both checks return false: checkSqlQuotedText on the name with 250
			// and, in active mode, checkPipeQuotedText on the short name with 2; otherwise this
			// method writes nothing and shows nothing.
			if (!InputValidator.checkSqlQuotedText(nameField.getText().trim(),250) && (!active || !InputValidator.checkPipeQuotedText(shortField.getText().trim(),2) ) ) 
			{
				// The name check also receives the number from the field, which must parse as an
				// integer or the catch below swallows the error.
				if (!AccessAreaValidator.isAccessAreaNameFreeForNumber(nameField
						.getText().trim(), Integer.parseInt(numberField.getText()
						.trim()))) {
					new MessageDialog(Translator
							.translate("accessareas.error.duplicate"));
				} else 
				{
					Account accnew = new Account();
					accnew.setAccountNumber(Integer.parseInt(numberField
							.getText().trim()));
					accnew.setDescription(nameField.getText().trim());
					if (active) 
					{
						accnew.setShortDescription(shortField.getText()
								.trim());
						// Active mode writes through the event-specific update, passing the
						// current event number from EventData.
						AccessAreaDb.updateAccessAreaForEvent(accnew, EventData.getInstance().getNumber());
					} else {
						AccessAreaDb.updateAccessArea(accnew);
					}
					// The window closes only after a successful write; a failure is printed and
					// leaves it open.
					closeWindow();
				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	private void createAccount() 
	{
		if (!InputValidator.checkSqlQuotedText(nameField.getText().trim(),250) && (!active || !InputValidator.checkPipeQuotedText(shortField.getText().trim(),2) ) ) 
		{
			String t = nameField.getText().trim();
			// If the name check throws, vorhanden stays false and the insert goes ahead.
			boolean vorhanden = false;
			try 
			{
				if (!AccessAreaValidator.isAccessAreaNameFree(t)) 
				{
					vorhanden = true;
					new MessageDialog(Translator
							.translate("accessareas.error.duplicate"));
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}

			if (!vorhanden) 
			{
				// The new record gets only a description; insertAccessArea sits outside the try,
				// so its exceptions reach actionPerformed's catch and the window stays open.
				account = new Account();
				account.setDescription(nameField.getText().trim());
				AccessAreaDb.insertAccessArea(account);
				updateButton.setEnabled(true);
				try 
				{
					// Answer 0 also links the new record to the event: it is re-read by name to
					// get the stored row, given the short name in active mode, and passed to
					// insertEventArea. The window closes whatever the answer.
					if (ConfirmDialog.confirm(Translator
							.translate("accessareas.new.question"), Translator
							.translate("general.attention"), this) == 0) 
					{
						Account acc = AccessAreaDb.getAccessAreaByName(nameField.getText().trim());
						if (active)
						{
							acc.setShortDescription(shortField.getText().trim());
						}
						AccessAreaDb.insertEventArea(acc);
					}
					closeWindow();
				} 
				catch (Exception sqle) 
				{
					// Reached when the dialog, the re-read or insertEventArea fails; the base
					// record is already inserted and the window stays open.
					new MessageDialog(Translator
							.translate("error.save.data"));
					sqle.printStackTrace();
				}
			}
		}
	}

	/**
	 * <li> Funktion : Funktion ist für das Hauptpanel <br>
	 */
	public void actionPerformed(ActionEvent e) 
	{
		try
		{
			// A non-numeric command would throw here and only be printed; every button sets a
			// numeric one.
			int butIndex = Integer.valueOf(e.getActionCommand()).intValue();
			switch (butIndex) 
			{
				case 4: // neu
					// nach add wipedata
					clearFields(active);
					updateButton.setEnabled(false);
					deleteButton.setEnabled(false);
					break;
				case 5: // bearbeiten
					// Update needs a non-empty name, and in active mode a non-empty short name
					// too, before updateAccount runs its own checks.
					if (nameField.getText().trim().equals("")) 
					{
						new MessageDialog(Translator
								.translate("error.name.fillout.all"));
					} 
					else 
					{
						if (active) 
						{
							if (shortField.getText().trim().equals("")) 
							{
								new MessageDialog(Translator
										.translate("error.name.fillout.all"));
							} else 
							{
								updateAccount();
							}
						} 
						else 
						{
							updateAccount();
						}
					}
					break;
				case 6:
					String accnr = numberField.getText().trim();
					// DeletionGuard gets the number as text from the field and decides; the window
					// closes only when it returns true.
					if (DeletionGuard.deleteAccessArea(accnr)) 
					{
						closeWindow();
					}
					break;
				case 7:
					createAccount();
					break;
				case 10:
					updateButton.setEnabled(true);
					deleteButton.setEnabled(true);
					break;
				default:
					break;
			}
		} catch (Exception e2) 
		{
	    e2.printStackTrace();
		}
	}
}
