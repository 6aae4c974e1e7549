/*
 * A Swing window for creating or editing a pattern match, made of a name, a regular expression and
 * a set of selected katas. The constructor loads every kata, builds the form, then fills it from
 * the stored record when an id was given. That order matters because populateFields selects rows
 * in kataList, which buildLayout builds from the katas vector. Test compiles the regex and lists
 * the current event's category names it finds a match in. Save joins the selected kata ids with
 * commas, inserts or updates through PatternMatchDao, then closes the window.
 */
package org.belrerio.set.patternmatch2;

import java.awt.BorderLayout;
import java.awt.Cursor;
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
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.DefaultListModel;
import javax.swing.DropMode;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.KataQueries;
import org.belrerio.set.db.category.PatternMatchDao;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.KataInfo;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.swing.extensions.KataCellRenderer;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.InputValidator;

/**
 * Edit Pattern Match definition.
 */
public class PatternMatchFrame2 extends JFrame {

	/**
	 * Serial UID
	 */
	private static final long serialVersionUID = -6263108105883192641L;
	private JPanel contentPanel;
	private JTextField nameField;
	private JTextField patternField;
	/**
	 * A null id means a new pattern match is being created. Otherwise the id is loaded in
	 * populateFields and parsed as an integer on save.
	 */
	private String patternId;
	private JList<StyleEntry> kataList;
	private JList<String> matchList;
	/**
	 * Set once in the constructor and must be loaded before buildLayout copies it into the list
	 * model.
	 */
	private Vector<StyleEntry> katas;
	/**
	 * Both are rebuilt on every test run. The single matcher is reused for each category name
	 * through reset.
	 */
	private Pattern pattern;
	private Matcher matcher;
	/**
	 * Backs the result list on the right and is cleared at the start of every test.
	 */
	private DefaultListModel<String> matchModel;
	private JLabel countLabel;

	public PatternMatchFrame2(String patternId) {
		this.patternId = patternId;
		Dimension d = ScreenUtils.getScreenSize2();
		// Centers a 1000x700 window. For example, a 1920x1080 screen gives x = 460 and y = 190.
		setBounds((d.width - 1000) / 2, (d.height - 700) / 2, 1000, 700);
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		// Blocks until the icon image has loaded so setIconImage receives a complete image. An
		// interruption is ignored and the icon is set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);
		setTitle("Pattern Matcher");
		// Order is required: buildLayout needs katas, and populateFields needs the fields and list
		// that buildLayout creates.
		loadKatas();
		buildLayout();
		populateFields();
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		setVisible(true);
	}

	/**
	 * List all katas.
	 */
	private void loadKatas() {
		katas = KataQueries.listKatas();
	}

	/**
	 * If updating, load current pattern match data
	 */
	private void populateFields() {
		// When editing, the stored kata ids come back as one comma-separated string. Each list row
		// whose id text equals one of them is added to the selection, and existing selections are
		// kept.
		if (this.patternId != null){
			KataInfo pmb = PatternMatchDao.findPatternMatch(this.patternId);
			nameField.setText(pmb.getTitle());
			patternField.setText(pmb.getRegex());
			String[] katasel = pmb.getKatas().split(",");
			ListModel<StyleEntry> model = kataList.getModel();
			for (int i = 0; i < model.getSize(); i++){
				StyleEntry dp = model.getElementAt(i);
				for (int j = 0; j < katasel.length; j++){
					// The comparison is exact text. A stored value of "3,7" selects ids 3 and 7,
					// but "3, 7" would not match the second id because of the space. The break
					// stops scanning once a row is matched.
					if ((dp.getId()+"").equals(katasel[j])){
						kataList.addSelectionInterval(i, i);
						break;
					}
				}
			}
		}
	}

	/**
	 * Run a test to find matching categories.
	 */
	private void runTest() {
		if (validateInput()) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			// Previous results are cleared and a zero count is shown first, so a pattern that
			// fails to compile leaves an empty list.
			pattern = null;
			matchModel.removeAllElements();
			countLabel.setText(Translator.translate("main.menu.cats") + ": " + matchModel.size());
			try {
				Vector<String> cats = CategoryDao2.getCategoryNamesForEvent(EventData.getInstance().getNumber());
				pattern = Pattern.compile(patternField.getText().trim());
				// The matcher is created on empty input once, then pointed at each category name
				// with reset instead of building a new matcher per name.
				matcher = pattern.matcher("");
				for (int i = 0; i < cats.size(); i++) {
					matcher.reset(cats.get(i));
					// find() succeeds on a match anywhere in the name, not the whole name. For
					// example, "U12" matches "Boys U12 Kata".
					if (matcher.find()) {
						matchModel.addElement(cats.get(i));
					}
				}
			} catch (PatternSyntaxException patex) {
				// Compilation happens before the loop, so on a syntax error no names are added and
				// the count below shows 0.
				new MessageDialog("Pattern Match: " + patex.getMessage());
			}
			// Only PatternSyntaxException is caught. Any other exception leaves the wait cursor in
			// place.
			countLabel.setText(Translator.translate("main.menu.cats") + ": " + matchModel.size());
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * Validates selections.
	 * 
	 * @return true if selections complete and correct
	 */
	private boolean validateInput() {
		// A true result from the checker is treated as a failed field, so the method returns
		// false. Both the name and the pattern are limited to 250 characters.
		if (InputValidator.checkFieldQuotedText(nameField.getText().trim(), Translator.translate("general.name"), 250)) {
			return false;
		}

		if (InputValidator.checkFieldMaxLength(patternField.getText().trim(), "Pattern Match", 250)) {
			return false;
		}
		return true;
	}

	/**
	 * Stores the pattern match, inserting a new one or updating the edited one.
	 */
	private void save() {
		if (validateInput()) {
			// At least one kata must be selected. Otherwise a dialog is shown and nothing is
			// stored.
			if (kataList.getSelectedIndices().length > 0) {
				String katasstr = "";
				List<StyleEntry> selected = kataList.getSelectedValuesList();
				int count = 0;
				// Builds the id list in selection order, which JList returns by ascending row
				// index. For example, rows with ids 3 and 7 give "3,7".
				for (StyleEntry dp : selected) {
					if (count == 0) {
						katasstr += dp.getId();
					} else {
						katasstr += "," + dp.getId();
					}
					count++;
				}
				KataInfo pmb = new KataInfo();
				pmb.setTitle(nameField.getText().trim());
				pmb.setRegex(patternField.getText().trim());
				pmb.setKatas(katasstr);
				if (patternId == null) {
					PatternMatchDao.insertPatternMatch(pmb);
				} else {
					// patternId must be a numeric string here. parseInt throws
					// NumberFormatException otherwise.
					pmb.setId(Integer.parseInt(patternId));
					PatternMatchDao.updatePatternMatch(pmb);
				}
				close();
			} else {
				new MessageDialog(
						LabelTranslator.translate("general.kata") + ": " + Translator.translate("general.error.noselection"));
			}
		}
	}

	/**
	 * Shared by the window close event, the Close button and a completed save. It hides the frame
	 * and then releases its native resources.
	 */
	private void close() {
		setVisible(false);
		dispose();
	}

	/**
	 * Build display.
	 */
	private void buildLayout() {
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel.setLayout(new BorderLayout(0, 0));

		JPanel formPanel = new JPanel();
		contentPanel.add(formPanel, BorderLayout.CENTER);
		// Five columns and four rows. Only column 2 and row 3 have weight, so the text fields take
		// the extra width and the kata list takes the extra height. Row 0 and column 0 stay empty
		// as padding.
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[] { 0, 0, 0, 0, 0, 0 };
		gbl_panel_1.rowHeights = new int[] { 0, 0, 0, 0, 0 };
		gbl_panel_1.columnWeights = new double[] { 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE };
		gbl_panel_1.rowWeights = new double[] { 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE };
		formPanel.setLayout(gbl_panel_1);

		JLabel lblName = new JLabel(Translator.translate("general.name"));
		GridBagConstraints gbc_lblName = new GridBagConstraints();
		gbc_lblName.anchor = GridBagConstraints.EAST;
		gbc_lblName.insets = new Insets(0, 0, 5, 5);
		gbc_lblName.gridx = 1;
		gbc_lblName.gridy = 1;
		formPanel.add(lblName, gbc_lblName);

		nameField = new JTextField();
		GridBagConstraints gbc_nameField = new GridBagConstraints();
		gbc_nameField.anchor = GridBagConstraints.WEST;
		gbc_nameField.insets = new Insets(0, 0, 5, 0);
		gbc_nameField.fill = GridBagConstraints.BOTH;
		gbc_nameField.gridx = 2;
		gbc_nameField.gridy = 1;
		formPanel.add(nameField, gbc_nameField);
		nameField.setColumns(10);

		JLabel lblPatternMatch = new JLabel(Translator.translate("main.menu.cat") + " Pattern Match");
		GridBagConstraints gbc_lblPatternMatch = new GridBagConstraints();
		gbc_lblPatternMatch.anchor = GridBagConstraints.EAST;
		gbc_lblPatternMatch.insets = new Insets(0, 0, 5, 5);
		gbc_lblPatternMatch.gridx = 1;
		gbc_lblPatternMatch.gridy = 2;
		formPanel.add(lblPatternMatch, gbc_lblPatternMatch);

		patternField = new JTextField();
		GridBagConstraints gbc_patternField = new GridBagConstraints();
		gbc_patternField.anchor = GridBagConstraints.WEST;
		gbc_patternField.insets = new Insets(0, 0, 5, 0);
		gbc_patternField.fill = GridBagConstraints.BOTH;
		gbc_patternField.gridx = 2;
		gbc_patternField.gridy = 2;
		formPanel.add(patternField, gbc_patternField);
		patternField.setColumns(10);

		JLabel lblKatas = new JLabel(LabelTranslator.translate("general.kata"));
		GridBagConstraints gbc_lblKatas = new GridBagConstraints();
		gbc_lblKatas.anchor = GridBagConstraints.NORTHEAST;
		gbc_lblKatas.insets = new Insets(0, 0, 0, 5);
		gbc_lblKatas.gridx = 1;
		gbc_lblKatas.gridy = 3;
		formPanel.add(lblKatas, gbc_lblKatas);

		// Rows appear in the order of the katas vector, and populateFields relies on these row
		// indices.
		DefaultListModel<StyleEntry> katasModel = new DefaultListModel<StyleEntry>();
		for (StyleEntry dp : katas) {
			katasModel.addElement(dp);
		}
		kataList = new JList<StyleEntry>(katasModel);
		kataList.setCellRenderer(new KataCellRenderer());
		// Drag-and-drop within the list is handled by KataTransferHandler, which is given the list
		// itself.
		kataList.setDragEnabled(true);
		kataList.setDropMode(DropMode.INSERT);
		kataList.setTransferHandler(new KataTransferHandler(kataList));

		GridBagConstraints gbc_listScroller = new GridBagConstraints();
		gbc_listScroller.insets = new Insets(0, 0, 0, 5);
		gbc_listScroller.fill = GridBagConstraints.BOTH;
		gbc_listScroller.gridx = 2;
		gbc_listScroller.gridy = 3;
		formPanel.add(new JScrollPane(kataList), gbc_listScroller);

		JPanel listPanel = new JPanel();
		listPanel.setLayout(new BorderLayout());
		// Placed in the east of the content panel with a 400x650 preferred size, leaving the
		// center to the form.
		listPanel.setPreferredSize(new Dimension(400, 650));
		listPanel.setBorder(
				new TitledBorder(null, "Test - Matching Categories", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		matchModel = new DefaultListModel<String>();
		matchList = new JList<String>(matchModel);
		listPanel.add(new JScrollPane(matchList), BorderLayout.CENTER);
		countLabel = new JLabel();
		listPanel.add(countLabel, BorderLayout.SOUTH);
		contentPanel.add(listPanel, BorderLayout.EAST);
		JPanel buttonPanel = new JPanel();
		contentPanel.add(buttonPanel, BorderLayout.SOUTH);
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
		JButton btnTest = new JButton("Test");
		btnTest.setIcon(new ImageIcon("images/pattern_match.png"));
		btnTest.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				runTest();
			}
		});
		// Buttons are added in the order Test, Save, Close, which is their left-to-right order.
		buttonPanel.add(btnTest);
		buttonPanel.add(btnSave);
		buttonPanel.add(btnClose);
	}

}
