/*
 * Edits the scoring settings of an exam in a window: a title, switches for the theoretical and
 * practical parts, three number choices from 1 to 100, and two panels holding wrong-answer limits
 * and practical criteria. A caller creates the frame, which opens empty and visible, and may then
 * call loadExam to fill the fields from an existing Scoring. Save validates the title, copies
 * every field back into that Scoring, or into a new one, updates or inserts it through ExamDao,
 * and closes the window.
 */
package org.belrerio.set.exam.importing.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.belrerio.set.db.category.ExamDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Scoring;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.validation.InputValidator;

/**
 * 
 * Exam Settings Frame
 *
 */
public class ExamSettingsFrame extends JFrame {
	private static final long serialVersionUID = 3074964989691820893L;
	private JPanel contentPanel;
	private JTextField titleField;
	private JCheckBox theoryEnabledBox;
	private JComboBox theoryPercentCombo;
	private JCheckBox practicalEnabledBox;
	private JComboBox criteriaMaxCombo;
	private JComboBox passmarkCombo;
	private LicenseLimitPanel theoryAnswersPanel;
	private CriteriaFactorPanel criteriaPanel;
	/**
	 * Null until loadExam is called; saveExam then creates a new Scoring, so a frame that was
	 * never loaded always saves a new exam.
	 */
	private Scoring exam;

	

	/**
	 * Create the frame.
	 */
	public ExamSettingsFrame() {
		Dimension screenSize = ScreenUtils.getScreenSize();
		// center middle of screen
		setBounds((screenSize.width - 800) / 2,
				(screenSize.height - 700) / 2, 800, 700);
		Image img = getToolkit().getImage(
				Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);
		setTitle("Exam " + Translator.translate("system.settings"));
		setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel examsPanel = new JPanel();
		contentPanel.add(examsPanel, BorderLayout.CENTER);
		examsPanel.setLayout(new GridLayout(2, 1, 0, 0));
		
		JPanel theoryPanel = new JPanel();
		theoryPanel.setBorder(BorderFactory.createTitledBorder("Theoretical Exam"));
		examsPanel.add(theoryPanel);
		theoryPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel theoryNorthPanel = new JPanel();
		theoryPanel.add(theoryNorthPanel, BorderLayout.NORTH);
		theoryNorthPanel.setLayout(new GridLayout(2, 1, 0, 0));
		
		JPanel theoryEnablePanel = new JPanel();
		theoryNorthPanel.add(theoryEnablePanel);
		
		theoryEnabledBox = new JCheckBox("enbale Theoretical Exam");
		theoryEnablePanel.add(theoryEnabledBox);
		
		JPanel theoryPercentPanel = new JPanel();
		theoryNorthPanel.add(theoryPercentPanel);
		
		JLabel lblWrongAnswerPercentage = new JLabel("Wrong Answer Percentage reduction");
		theoryPercentPanel.add(lblWrongAnswerPercentage);
		
		theoryPercentCombo = new JComboBox();
		theoryPercentPanel.add(theoryPercentCombo);
		

		theoryAnswersPanel = new LicenseLimitPanel();
		theoryAnswersPanel.setBorder(BorderFactory.createTitledBorder("Wrong Answers for License"));
		// exam is still null while the constructor runs, so both panels start empty and are filled
		// later by loadExam.
		if (exam != null) {
			theoryAnswersPanel.loadValues(exam.getWrongAnswerScores());
		}
		theoryPanel.add(theoryAnswersPanel, BorderLayout.CENTER);
		
		JPanel practicalPanel = new JPanel();
		practicalPanel.setBorder(BorderFactory.createTitledBorder("Practical Exam"));
		examsPanel.add(practicalPanel);
		practicalPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel practicalNorthPanel = new JPanel();
		practicalPanel.add(practicalNorthPanel, BorderLayout.NORTH);
		practicalNorthPanel.setLayout(new GridLayout(2, 1, 0, 0));
		
		JPanel practicalEnablePanel = new JPanel();
		practicalNorthPanel.add(practicalEnablePanel);
		
		practicalEnabledBox = new JCheckBox("enable Practical Exam");
		practicalEnablePanel.add(practicalEnabledBox);
		
		JPanel practicalCriteriaPanel = new JPanel();
		practicalNorthPanel.add(practicalCriteriaPanel);
		
		JLabel lblCriteriaMaxValue = new JLabel("Criteria Max Value");
		practicalCriteriaPanel.add(lblCriteriaMaxValue);
		
		criteriaMaxCombo = new JComboBox();
		practicalCriteriaPanel.add(criteriaMaxCombo);

		JLabel lblPassmark = new JLabel("Passmark %");
		practicalCriteriaPanel.add(lblPassmark);
		
		passmarkCombo = new JComboBox();
		practicalCriteriaPanel.add(passmarkCombo);
		
		criteriaPanel = new CriteriaFactorPanel();
		criteriaPanel.setBorder(BorderFactory.createTitledBorder("Criterias and Factors"));
		if (exam != null) {
			criteriaPanel.loadValues(exam.getPracticalCriteria());
		}
		practicalPanel.add(criteriaPanel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		contentPanel.add(buttonPanel, BorderLayout.SOUTH);

		JButton saveButton = new JButton(Translator.translate("general.save"));
		saveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// saveExam runs only when the blank check returns false for the trimmed title.
				if (!InputValidator.checkFieldNotBlank(titleField
						.getText().trim(), "Title")) {
					saveExam();
				}
			}
		});
		buttonPanel.add(saveButton);

		JButton closeButton = new JButton(
				Translator.translate("system.close2"));
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				closeWindow();
			}
		});
		buttonPanel.add(closeButton);

		JPanel titlePanel = new JPanel();
		contentPanel.add(titlePanel, BorderLayout.NORTH);

		JLabel lblTitle = new JLabel("Title");
		titlePanel.add(lblTitle);

		titleField = new JTextField();
		titlePanel.add(titleField);
		titleField.setColumns(50);
		
		// Filled after every combo exists; each combo then starts with "1" selected, which
		// saveExam stores unless the user changes it.
		populateCombos();
		
		SwingUtilities.updateComponentTreeUI(this);
		setVisible(true);
	}
	
	private void populateCombos() {
		// Items are the strings "1" to "100", so loadExam and saveExam convert between ints and
		// these strings.
		for (int i = 1; i < 101; i ++) {
			passmarkCombo.addItem(""+ i);
			theoryPercentCombo.addItem("" + i);
			criteriaMaxCombo.addItem("" + i);
		}
	} 

	/**
	 * The save and close buttons both end here; closing through the window border also disposes,
	 * because of DISPOSE_ON_CLOSE.
	 */
	public void closeWindow() {
		setVisible(false);
		dispose();
	}
	
	/**
	 * Shows the values of the given exam.
	 * 
	 * @param exam
	 */
	public void loadExam(Scoring exam) {
		this.exam = exam;
		titleField.setText(this.exam.getTitle());
		// The boxes are only ever switched on here; this works because a new frame starts with
		// both boxes unchecked.
		if (exam.getPracticalExam() == 1) practicalEnabledBox.setSelected(true);
		if (exam.getTheoreticalExam() == 1) theoryEnabledBox.setSelected(true);
		// A value outside 1 to 100 matches no item, so the combo keeps its current selection, "1"
		// on a fresh frame.
		passmarkCombo.setSelectedItem("" + exam.getPassMark());
		theoryPercentCombo.setSelectedItem("" + exam.getTheoreticalPercentage());
		criteriaMaxCombo.setSelectedItem("" + exam.getPracticalCriteriaMax());
		criteriaPanel.loadValues(exam.getPracticalCriteria());
		theoryAnswersPanel.loadValues(exam.getWrongAnswerScores());
	}
	
	private void saveExam() {
		if (exam == null)
			exam = new Scoring();
		exam.setTitle(titleField.getText().trim());
		// Each selection is a string from populateCombos, so parseInt always gets a number from 1
		// to 100.
		exam.setPassMark(Integer.parseInt(passmarkCombo.getSelectedItem().toString()));
		exam.setTheoreticalPercentage(Integer.parseInt(theoryPercentCombo.getSelectedItem().toString()));
		exam.setPracticalCriteriaMax(Integer.parseInt(criteriaMaxCombo.getSelectedItem().toString()));

		if (theoryEnabledBox.isSelected()) exam.setTheoreticalExam(1);
		else exam.setTheoreticalExam(0);
		if (practicalEnabledBox.isSelected()) exam.setPracticalExam(1);
		else exam.setPracticalExam(0);
		
		exam.setPracticalCriteria(criteriaPanel.saveValues());
		exam.setWrongAnswerScores(theoryAnswersPanel.saveValues());
		
		// A positive scoring ID means the exam is already stored and is updated; any other ID is
		// inserted as a new exam.
		if (exam.getScoringId() > 0) {
			ExamDao.updateExam(exam);
		}
		else {
			ExamDao.insertExam(exam);
		}
		
		closeWindow();
		
	}


}
