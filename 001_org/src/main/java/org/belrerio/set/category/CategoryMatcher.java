/*
 * Opens a window for creating or editing a named match that groups several categories. The
 * constructor loads every category object into a shared Vector and builds a list over it. When an
 * id is given, it then preselects the categories stored with that match. Saving validates the
 * name, joins the selected category numbers with commas, and either inserts a new match (no id) or
 * updates the existing one before closing the window.
 */
package org.belrerio.set.category;

import java.awt.BorderLayout;
import java.awt.Dimension;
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
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryMatchDao;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.swing.extensions.HighlightListRenderer;
import org.belrerio.set.i18n2.Translator;

/**
 * Category matching dialog.
 */
public class CategoryMatcher extends JFrame {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -6263108105883192641L;

	/** The content panel. */
	private JPanel contentPanel;

	/** The name field. */
	private JTextField nameField;

	/** The id of the edited match, or null for a new one. */
	private String categoryId;

	/** The subject list. */
	private JList<CategoryInfo> subjectList;

	/** The subjects. */
	private Vector<CategoryInfo> subjects;

	/** The list model. */
	private DefaultListModel<String> listModel;

	/**
	 * Instantiates a new category matcher.
	 * 
	 * @param id
	 *            the id
	 */
	public CategoryMatcher(String id) {
		MacOsUtils.bindCloseWindowShortcut(this);
		categoryId = id;
		Dimension screenSize = ScreenUtils.getScreenSize();
		// Centers a fixed 1000x700 window on the screen; for example, a 1920x1080 screen gives
		// x=460 and y=190.
		setBounds((screenSize.width - 1000) / 2, (screenSize.height - 700) / 2, 1000, 700);
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			// Blocks until the icon image has loaded so the frame gets a finished image; an
			// interrupt is ignored and the icon is set anyway.
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
		setIconImage(img);
		setTitle("Category Matcher");
		// The order matters: buildLayout needs the subjects Vector for the list, and fillFields
		// needs both nameField and subjectList to exist.
		loadSubjects();
		buildLayout();
		fillFields();

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				close();
			}
		});
		setVisible(true);
	}

	/**
	 * Load subjects.
	 */
	private void loadSubjects() {
		subjects = CategoryDao2.getCategoryObjects();
	}

	/**
	 * Fill fields.
	 */
	private void fillFields() {
		if (categoryId != null) {
			// The stored match keeps its categories as one comma-separated string of category
			// numbers, the same format save writes.
			CategoryInfo2 pmb = CategoryMatchDao.findMatch(categoryId);
			nameField.setText(pmb.getTitle());
			String[] katasel = pmb.getCategories().split(",");
			ArrayList<Integer> selindices = new ArrayList<Integer>();
			// Scanning subjects in the outer loop yields selected indices in ascending list order.
			// The break adds each index at most once, even when a number repeats in the stored
			// string. For example, subjects numbered 5, 7, 9 with stored "9,5" give indices [0,
			// 2].
			for (int i = 0; i < subjects.size(); i++) {
				for (int j1 = 0; j1 < katasel.length; j1++) {
					if (("" + subjects.get(i).getCategoryNumber()).equals(katasel[j1])) {
						selindices.add(i);
						break;
					}
				}
			}
			// When no stored number matches a loaded category, the selection is left empty rather
			// than set from an empty array.
			if (selindices.size() > 0) {
				int[] selind = new int[selindices.size()];
				for (int i = 0; i < selindices.size(); i++) {
					selind[i] = selindices.get(i);
				}
				subjectList.setSelectedIndices(selind);
			}
		}
	}

	/**
	 * Checks if is name valid.
	 * 
	 * @return true, if is name valid
	 */
	private boolean isNameValid() {
		// A true result from the validator counts as a rejected name; it receives the trimmed
		// text, the translated field label and a limit of 250.
		if (InputValidator.checkFieldQuotedText(nameField.getText().trim(), Translator.translate("general.name"), 250))
			return false;
		return true;
	}

	/**
	 * Save.
	 */
	private void save() {
		if (!isNameValid())
			return;
		// With nothing selected, an error dialog is shown and the window stays open for
		// correction.
		if (subjectList.getSelectedIndices().length > 0) {
			String katasstr = "";
			// Joins the category numbers of the selected rows, so selecting numbers 5 and 9 gives
			// "5,9", which fillFields later splits on commas.
			for (int i = 0; i < subjectList.getSelectedIndices().length; i++) {
				if (i == 0)
					katasstr += subjects.get(subjectList.getSelectedIndices()[i]).getCategoryNumber();
				else
					katasstr += "," + subjects.get(subjectList.getSelectedIndices()[i]).getCategoryNumber();
			}
			CategoryInfo2 pmb = new CategoryInfo2();
			pmb.setTitle(nameField.getText().trim());
			pmb.setCategories(katasstr);
			if (categoryId == null) {
				CategoryMatchDao.insertMatch(pmb);
			} else {
				// An existing id must parse as an integer; otherwise the exception escapes before
				// the update, and the window stays open.
				pmb.setCategoryId(Integer.parseInt(categoryId));
				CategoryMatchDao.updateMatch(pmb);
			}
			close();
		} else {
			new MessageDialog(Translator.translate("general.subject") + ": "
					+ Translator.translate("general.error.noselection"));
		}
	}

	/**
	 * Close.
	 */
	private void close() {
		// Shared by the close button, the window-closing event and a successful save.
		setVisible(false);
		dispose();
	}

	/**
	 * Builds the layout.
	 */
	private void buildLayout() {
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel.setLayout(new BorderLayout(0, 0));

		JPanel panel_1 = new JPanel();
		contentPanel.add(panel_1, BorderLayout.CENTER);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[] { 0, 0, 0, 0, 0, 0 };
		gbl_panel_1.rowHeights = new int[] { 0, 0, 0, 0, 0 };
		// Only column 2 and row 3 take extra space, so the name field and the subject list stretch
		// as the window grows.
		gbl_panel_1.columnWeights = new double[] { 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE };
		gbl_panel_1.rowWeights = new double[] { 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE };
		panel_1.setLayout(gbl_panel_1);

		JLabel lblName = new JLabel(Translator.translate("general.name"));
		GridBagConstraints gbc_lblName = new GridBagConstraints();
		gbc_lblName.anchor = GridBagConstraints.EAST;
		gbc_lblName.insets = new Insets(0, 0, 5, 5);
		gbc_lblName.gridx = 1;
		gbc_lblName.gridy = 1;
		panel_1.add(lblName, gbc_lblName);

		nameField = new JTextField();
		GridBagConstraints gbc_textField = new GridBagConstraints();
		gbc_textField.anchor = GridBagConstraints.WEST;
		gbc_textField.insets = new Insets(0, 0, 5, 0);
		gbc_textField.fill = GridBagConstraints.BOTH;
		gbc_textField.gridx = 2;
		gbc_textField.gridy = 1;
		panel_1.add(nameField, gbc_textField);
		nameField.setColumns(10);

		JLabel lblKatas = new JLabel(Translator.translate("general.subject"));
		GridBagConstraints gbc_lblKatas = new GridBagConstraints();
		gbc_lblKatas.anchor = GridBagConstraints.NORTHEAST;
		gbc_lblKatas.insets = new Insets(0, 0, 0, 5);
		gbc_lblKatas.gridx = 1;
		gbc_lblKatas.gridy = 3;
		panel_1.add(lblKatas, gbc_lblKatas);

		// The list is built from the subjects Vector, so a list index maps directly to
		// subjects.get(index), which both save and fillFields rely on.
		subjectList = new JList<CategoryInfo>(subjects);
		subjectList.setCellRenderer(new HighlightListRenderer());
		GridBagConstraints gbc_list = new GridBagConstraints();
		gbc_list.insets = new Insets(0, 0, 0, 5);
		gbc_list.fill = GridBagConstraints.BOTH;
		gbc_list.gridx = 2;
		gbc_list.gridy = 3;
		panel_1.add(new JScrollPane(subjectList), gbc_list);

		JPanel panel = new JPanel();
		contentPanel.add(panel, BorderLayout.SOUTH);

		JButton btnClose = new JButton(Translator.translate("system.close2"));
		btnClose.setIcon(new ImageIcon("images/delete.png"));
		btnClose.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				close();
			}

		});

		JButton btnSave = new JButton(Translator.translate("maindata.save"));
		btnSave.setIcon(new ImageIcon("images/save.gif"));
		btnSave.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				save();
			}

		});
		// Save is added before Close, so it appears first in the bottom panel.
		panel.add(btnSave);
		panel.add(btnClose);
	}

}
