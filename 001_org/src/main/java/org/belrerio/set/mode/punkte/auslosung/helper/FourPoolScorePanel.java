/*
 * Swing panel with four rows P1 to P4, each a label and four radio buttons for the values 0 to 3
 * held in one ButtonGroup per row, so each row has exactly one selected value. setScores fills the
 * rows from a comma-separated string and getScores returns the selections in that same format.
 * Every row starts at 0, and the whole layout is built in the constructor, so the panel can be
 * read or filled immediately.
 */
package org.belrerio.set.mode.punkte.auslosung.helper;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Dialog für die Anzeige der Trefferzahlen eines 4-er Pools.
 */
public class FourPoolScorePanel extends JPanel {

	private static final long serialVersionUID = 1173829122281933217L;

	/**
	 * Row n uses pn-Option0 to pn-Option3 for the values 0 to 3.
	 */
	private JRadioButton p1Option0;
	private JRadioButton p1Option1;
	private JRadioButton p1Option2;
	private JRadioButton p1Option3;
	private JRadioButton p2Option0;
	private JRadioButton p2Option1;
	private JRadioButton p2Option2;
	private JRadioButton p2Option3;
	private JRadioButton p3Option0;
	private JRadioButton p3Option1;
	private JRadioButton p3Option2;
	private JRadioButton p3Option3;
	private JRadioButton p4Option0;
	private JRadioButton p4Option1;
	private JRadioButton p4Option2;
	private JRadioButton p4Option3;
	
	/**
	 * Each group allows only one selected button per row and is what getScores queries.
	 */
	private ButtonGroup p1Group;
	private ButtonGroup p2Group;
	private ButtonGroup p3Group;
	private ButtonGroup p4Group;

	public FourPoolScorePanel() {
		buildLayout();
	}

	/**
	 * Bauer der statischen Dialogoberfläche.
	 */
	private void buildLayout() {
		// Four rows of five cells: the label and then the four buttons of that row, placed in the
		// order of the add calls below.
		setLayout(new GridLayout(4,5));

		// P1
		add(new JLabel("P1"));
		// The preselected 0 keeps each group from ever being empty, so getScores can dereference
		// getSelection without a null check.
		p1Option0 = new JRadioButton("0", true);
		p1Option1 = new JRadioButton("1");
		p1Option2 = new JRadioButton("2");
		p1Option3 = new JRadioButton("3");
		p1Group = new ButtonGroup();
		p1Group.add(p1Option0);
		p1Group.add(p1Option1);
		p1Group.add(p1Option2);
		p1Group.add(p1Option3);
		add(p1Option0);
		add(p1Option1);
		add(p1Option2);
		add(p1Option3);
		// Setting the command on each button stores it in the model that the group hands back,
		// which is where getScores reads the digit.
		p1Option0.setActionCommand("0");
		p1Option1.setActionCommand("1");
		p1Option2.setActionCommand("2");
		p1Option3.setActionCommand("3");
		
		// P2
		add(new JLabel("P2"));
		p2Option0 = new JRadioButton("0", true);
		p2Option1 = new JRadioButton("1");
		p2Option2 = new JRadioButton("2");
		p2Option3 = new JRadioButton("3");
		
		p2Group = new ButtonGroup();
		p2Group.add(p2Option0);
		p2Group.add(p2Option1);
		p2Group.add(p2Option2);
		p2Group.add(p2Option3);
		
		add(p2Option0);
		add(p2Option1);
		add(p2Option2);
		add(p2Option3);
		
		p2Option0.setActionCommand("0");
		p2Option1.setActionCommand("1");
		p2Option2.setActionCommand("2");
		p2Option3.setActionCommand("3");

		// P3
		add(new JLabel("P3"));
		p3Option0 = new JRadioButton("0", true);
		p3Option1 = new JRadioButton("1");
		p3Option2 = new JRadioButton("2");
		p3Option3 = new JRadioButton("3");
		p3Group = new ButtonGroup();
		p3Group.add(p3Option0);
		p3Group.add(p3Option1);
		p3Group.add(p3Option2);
		p3Group.add(p3Option3);
		add(p3Option0);
		add(p3Option1);
		add(p3Option2);
		add(p3Option3);
		
		p3Option0.setActionCommand("0");
		p3Option1.setActionCommand("1");
		p3Option2.setActionCommand("2");
		p3Option3.setActionCommand("3");
		
		// P4
		add(new JLabel("P4"));
		p4Option0 = new JRadioButton("0", true);
		p4Option1 = new JRadioButton("1");
		p4Option2 = new JRadioButton("2");
		p4Option3 = new JRadioButton("3");
		
		p4Group = new ButtonGroup();
		p4Group.add(p4Option0);
		p4Group.add(p4Option1);
		p4Group.add(p4Option2);
		p4Group.add(p4Option3);
		
		add(p4Option0);
		add(p4Option1);
		add(p4Option2);
		add(p4Option3);
		
		p4Option0.setActionCommand("0");
		p4Option1.setActionCommand("1");
		p4Option2.setActionCommand("2");
		p4Option3.setActionCommand("3");
	}
	
	
	/**
	 * Field i of the comma split selects a value in row i + 1. Fields that are not exactly "0" to
	 * "3" change nothing, short input leaves the later rows untouched, and a fifth or later field
	 * is ignored. For example "1,3" sets P1 to 1 and P2 to 3. Any exception, such as from a null
	 * argument, is swallowed.
	 */
	public void setScores(String refvalues) {
		
		try {
			String[] scores = refvalues.split(",");
			if ( scores.length > 0) {
				if (scores[0].equals("0")) p1Option0.setSelected(true);
				if (scores[0].equals("1")) p1Option1.setSelected(true);
				if (scores[0].equals("2")) p1Option2.setSelected(true);
				if (scores[0].equals("3")) p1Option3.setSelected(true);
			}
			if (scores.length > 1) {
				if (scores[1].equals("0")) p2Option0.setSelected(true);
				if (scores[1].equals("1")) p2Option1.setSelected(true);
				if (scores[1].equals("2")) p2Option2.setSelected(true);
				if (scores[1].equals("3")) p2Option3.setSelected(true);				
			}
			if (scores.length > 2) {
				if (scores[2].equals("0")) p3Option0.setSelected(true);
				if (scores[2].equals("1")) p3Option1.setSelected(true);
				if (scores[2].equals("2")) p3Option2.setSelected(true);
				if (scores[2].equals("3")) p3Option3.setSelected(true);				
			}
			if (scores.length > 3) {
				if (scores[3].equals("0")) p4Option0.setSelected(true);
				if (scores[3].equals("1")) p4Option1.setSelected(true);
				if (scores[3].equals("2")) p4Option2.setSelected(true);
				if (scores[3].equals("3")) p4Option3.setSelected(true);				
			}
			
		} catch (Exception e) {
			
		}
	}

	/**
	 * Always four comma-joined digits, such as "3,0,2,1".
	 */
	public String getScores() {
		
		String p1val = p1Group.getSelection().getActionCommand();
		String p2val = p2Group.getSelection().getActionCommand();
		String p3val = p3Group.getSelection().getActionCommand();
		String p4val = p4Group.getSelection().getActionCommand();
		
		return (p1val + "," + p2val + "," + p3val + "," + p4val);
	}

}
