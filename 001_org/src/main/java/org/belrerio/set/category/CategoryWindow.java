/*
 * A Swing form that shows, renames, creates or deletes one referee category. Both constructors
 * build the same centred frame, wait for the icon, show it, and then either fill the fields from a
 * stored category or start empty. Button clicks reach actionPerformed, which dispatches on the
 * numeric action commands set in buildComponents to the update, save or delete paths, and the
 * window closes when one of these succeeds. The category field links loading to display, and
 * updateCategory parses the number string passed to the String constructor.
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
import org.belrerio.set.db.category.DeletionGuard;
import org.belrerio.set.db.category.RefereeCategoryDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.validation.RefereeCategoryValidator;

public class CategoryWindow extends JFrame implements ActionListener
{
	private static final long serialVersionUID = -7689756784402427247L;
	/**
	 * Holds the category that loadCategory fetched or saveNewCategory created; fillFields reads
	 * its id and description.
	 */
	private EntryType category;
	/**
	 * Set only by the String constructor; an empty value selects new-entry mode.
	 */
	private String number;
	JButton newButton;
	JButton updateButton;
	JButton deleteButton;
	JButton saveButton;
	JButton closeButton;
	boolean changed;
	JLabel nameLabel;
	JLabel numberLabel;
	JTextField nameField;
	JTextField numberField;
	DatabaseMetaData metaData;

	public CategoryWindow(String number)
	{
		MacOsUtils.bindCloseWindowShortcut(this);
		setTitle(Translator.translate("maindata.cat.manager") + " "+Translator.translate("statitistic.referees"));
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a 600x150 frame: on a 1920x1080 screen x = (1920-600)/2 = 660 and y =
		// (1080-150)/2 = 465.
		setBounds((screenSize.width - 600) / 2, (screenSize.height - 150) / 2, 600, 150);
		setLayout(new BorderLayout());
		setBackground(Color.lightGray);
		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		this.number = number;
		mt.addImage(img, 0);
		try
		{
			// Blocks until the icon image has loaded so setIconImage gets a complete image; an
			// interruption is ignored and the icon is set anyway.
			mt.waitForAll();
		}
		catch (InterruptedException ie)
		{
		}
		this.setIconImage(img);
		buildComponents();

		// Closing from the title bar also calls closeAll, the same as closeWindow.
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent event)
			{
				setVisible(false);
				dispose();
				ResourceManager2.getInstance().closeAll();
			}
		});

		setVisible(true);

		// A non-empty number means edit mode: load, then fill. An empty one means a new entry, so
		// update and delete are disabled because no stored id exists yet.
		if (!this.number.equals(""))
		{
			loadCategory(this.number);
			try
			{
				// fillFields reads the category field rather than its argument, so loadCategory
				// must run first.
				fillFields(this.number);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			clearFields();
			updateButton.setEnabled(false);
			deleteButton.setEnabled(false);
		}
	}

	/**
	 * Starts a new entry whose name is prefilled from the given type's description, with no id, so
	 * only save applies. Unlike the other constructor, its close listener does not call closeAll.
	 */
	public CategoryWindow(EntryType cat)
	{
		MacOsUtils.bindCloseWindowShortcut(this);
		setTitle(Translator.translate("maindata.cat.manager") + " "+Translator.translate("statitistic.referees"));
		Dimension screenSize = ScreenUtils.getScreenSize2();
		setBounds((screenSize.width - 600) / 2, (screenSize.height - 150) / 2, 600, 150);
		setLayout(new BorderLayout());
		setBackground(Color.lightGray);
		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try
		{
			mt.waitForAll();
		}
		catch (InterruptedException ie)
		{
		}
		this.setIconImage(img);
		buildComponents();

		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent event)
			{
				setVisible(false);
				dispose();
			}
		});

		setVisible(true);

		clearFields();
		updateButton.setEnabled(false);
		deleteButton.setEnabled(false);
		numberField.setText("");
		nameField.setText(cat.getDescription());

	}

	private void closeWindow()
	{
		setVisible(false);
		dispose();
		ResourceManager2.getInstance().closeAll();
	}

	private void buildComponents()
	{
		/* ------------------- Buttons and ActionListener -------------------- */

		newButton = new JButton(Translator.translate("maindata.new"));
		newButton.addActionListener(this);
		// The action commands are numeric strings that actionPerformed parses: 4 new, 5 update, 6
		// delete, 7 save, 8 close.
		newButton.setActionCommand("" + 4);

		updateButton = new JButton(Translator.translate("maindata.update"));
		updateButton.addActionListener(this);
		updateButton.setActionCommand("" + 5);

		deleteButton = new JButton(Translator.translate("maindata.delete"));
		deleteButton.addActionListener(this);
		deleteButton.setActionCommand("" + 6);
		deleteButton.setEnabled(true);

		saveButton = new JButton(Translator.translate("maindata.save"));
		saveButton.addActionListener(this);
		saveButton.setActionCommand("" + 7);
		// Save starts disabled, and only clearFields enables it, so in edit mode it stays off.
		saveButton.setEnabled(false);

		closeButton = new JButton(Translator.translate("system.close2"));
		closeButton.addActionListener(this);
		closeButton.setActionCommand("" + 8);

		numberLabel = new JLabel(Translator.translate("maindata.number"));
		nameLabel = new JLabel(Translator.translate("general.name") + "*");

		numberField = new JTextField(30);
		nameField = new JTextField(30);
		// The number field only displays the stored id and cannot be edited.
		numberField.setEnabled(false);
		numberField.setBackground(Color.lightGray);

		JPanel CenterPanel = new JPanel();
		// The two-by-two grid pairs each label with its field, row by row.
		CenterPanel.setLayout(new GridLayout(2, 2));
		CenterPanel.add(numberLabel);
		CenterPanel.add(numberField);
		CenterPanel.add(nameLabel);
		CenterPanel.add(nameField);

		add(CenterPanel, BorderLayout.CENTER);

		// - button panel

		JPanel SouthPanel = new JPanel();

		JPanel ps1 = new JPanel();
		ps1.add(updateButton);
		ps1.add(saveButton);
		ps1.add(deleteButton);

		SouthPanel.add(ps1);

		add(SouthPanel, BorderLayout.SOUTH);

		// - create 2 empty panels
		add(new JPanel(), BorderLayout.WEST);
		add(new JPanel(), BorderLayout.EAST);
	}

	private void fillFields(String number)
	{
		try
		{
			// Shows the id as text; after a failed load this is the default id of a fresh
			// EntryType.
			numberField.setText("" + category.getId());
			nameField.setText(category.getDescription());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void loadCategory(String knr)
	{
		try
		{
			// If the number cannot be parsed or the lookup throws, an empty EntryType takes its
			// place so fillFields still has an object to read.
			category = RefereeCategoryDao.getCategory(Integer.parseInt(knr));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			category = new EntryType();
		}
	}

	private void clearFields()
	{
		numberField.setText("");
		nameField.setText("");
		saveButton.setEnabled(true);
	}

	private void updateCategory()
	{
		try
		{
			// Proceeds only when checkSqlQuotedText returns false for the trimmed name with limit
			// 250; otherwise the method returns without a message.
			if (!InputValidator.checkSqlQuotedText(nameField.getText().trim(), 250))
			{
				// The duplicate check passes the category's own id, so resaving an unchanged name
				// is allowed.
				if (!RefereeCategoryValidator.isRefereeCategoryNameFreeForId(nameField.getText().trim(),
						Integer.parseInt(numberField.getText().trim())))
				{
					new MessageDialog(Translator.translate("error.cat.duplicate"));
				}
				else
				{
					// Renaming is allowed only when the usage count for this category is zero;
					// otherwise a two-part message is shown and the window stays open.
					if (RefereeCategoryValidator.countRefereeCategoryUsage(Integer.parseInt(this.number)) == 0)
					{
						EntryType catnew = new EntryType();
						// Builds a fresh EntryType from the displayed id and trimmed name, writes
						// it, then closes the window.
						catnew.setId(Integer.parseInt(numberField.getText().trim()));
						catnew.setDescription(nameField.getText().trim());
						RefereeCategoryDao.updateCategory(catnew);
						closeWindow();
					}
					else
					{
						new MessageDialog(Translator.translate("maindata.cat.nochange.1")
								+ Translator.translate("maindata.cat.nochange.2"));
					}

				}
			}
		}
		catch (Exception e)
		{
			// Any failure, such as a NumberFormatException from an empty id, is only printed and
			// leaves the window open.
			e.printStackTrace();
		}
	}

	private void saveNewCategory()
	{
		if (!InputValidator.checkSqlQuotedText(nameField.getText().trim(), 250))
		{

			String t = nameField.getText().trim();
			// Marks a duplicate name; if the validator throws, it stays false and creation goes
			// ahead.
			boolean vorhanden = false;

			try
			{
				if (!RefereeCategoryValidator.isRefereeCategoryNameFree(t))
				{
					vorhanden = true;
					new MessageDialog(Translator.translate("error.cat.duplicate"));
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			if (!vorhanden)
			{
				category = new EntryType();
				category.setDescription(nameField.getText().trim());
				RefereeCategoryDao.createCategory(category);

				updateButton.setEnabled(true);

				try
				{
					// An answer of 0 re-reads the new category by name and passes it to
					// addEventCategory; the window closes whether or not the link was made. A
					// failure shows the save error and keeps the window open.
					if (ConfirmDialog.confirm(
							Translator.translate("category_new_question_veranstaltungcat"),
							Translator.translate("general.attention"), this) == 0)
					{
						EntryType cat = RefereeCategoryDao.findCategoryByName(nameField.getText().trim());
						RefereeCategoryDao.addEventCategory(cat);
					}
					closeWindow();
				}
				catch (Exception sqle)
				{
					new MessageDialog(Translator.translate("error.save.data"));
					sqle.printStackTrace();
				}
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			// A non-numeric command throws a NumberFormatException, which the catch below prints.
			final int butIndex = Integer.valueOf(e.getActionCommand()).intValue();
			switch (butIndex)
			{
				case 4:
					clearFields();
					updateButton.setEnabled(false);
					deleteButton.setEnabled(false);
					break;

				case 5:
					// An empty trimmed name blocks the update with an error message.
					if (nameField.getText().trim().equals("") || nameField.getText().trim().equals(""))
					{
						new MessageDialog(Translator.translate("error.no.update"));
					}
					else
					{
						updateCategory();
					}
					break;

				case 6:
					String num = numberField.getText().trim();
					// Deletes by the displayed id text; the window closes only when DeletionGuard
					// returns true.
					if (DeletionGuard.deleteRefereeCategory(num))
					{
						closeWindow();
					}
					break;

				case 7:
					saveNewCategory();
					break;

				case 10:
					updateButton.setEnabled(true);
					deleteButton.setEnabled(true);
					break;

				default:
					break;
			}
		}
		catch (Exception e2)
		{
			e2.printStackTrace();
		}
	}
}
