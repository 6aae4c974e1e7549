/*
 * Swing panel in which a judge marks entries of a series as wrong with check boxes and picks a
 * value 0 to 2 for P3 and for P4 with radio buttons. setScores fills the controls from a string of
 * the form "p3;p4;flags" and getScores produces the same form, where flags hold one
 * comma-separated "1" or "0" per check box. getTotal adds up only the two radio values. Everything
 * is built in the constructor from the series list given to it.
 */
package org.belrerio.set.mode.punkte.auslosung.helper;

import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class JudgeScorePanel extends JPanel {

	private static final long serialVersionUID = 1173829122281933217L;

	private JRadioButton p3Option0;
	private JRadioButton p3Option1;
	private JRadioButton p3Option2;
	private JRadioButton p4Option0;
	private JRadioButton p4Option1;
	private JRadioButton p4Option2;
	
	/**
	 * One box per series entry, in series order; index i matches position i of the flags in the
	 * score string.
	 */
	private ArrayList<JCheckBox> wrongCheckBoxes; 
	
	private ButtonGroup p3Group;
	private ButtonGroup p4Group;

	public JudgeScorePanel(ArrayList<String> series) {
		buildLayout(series);
	}

	/**
	 * Erzeugen der statischen Dialogoberfläche.
	 */
	private void buildLayout(ArrayList<String> series) {
		// Three rows of label plus control; each set of buttons sits in its own JPanel so that it
		// fills one cell.
		setLayout(new GridLayout(3,2));

		add(new JLabel("Wrong"));
		wrongCheckBoxes = new ArrayList<JCheckBox>();
		JPanel pseries = new JPanel();
		// Box i is labelled with series entry i, so the flags keep the order of the series list.
		for (int i=0; i < series.size(); i++) {
			wrongCheckBoxes.add(new JCheckBox());
			try {
				wrongCheckBoxes.get(i).setText(series.get(i));
			} catch (Exception e) {
				
			}
			pseries.add(wrongCheckBoxes.get(i));
		}
		add(pseries);
		
		// P3
		add(new JLabel("P3"));
		// Preselecting 0 keeps each group from being empty, so getSelection is not null in
		// getScores and getTotal.
		p3Option0 = new JRadioButton("0", true);
		p3Option1 = new JRadioButton("1");
		p3Option2 = new JRadioButton("2");
		p3Group = new ButtonGroup();
		p3Group.add(p3Option0);
		p3Group.add(p3Option1);
		p3Group.add(p3Option2);
		JPanel pp3 = new JPanel(); 
		pp3.add(p3Option0);
		pp3.add(p3Option1);
		pp3.add(p3Option2);
		add(pp3);
		
		p3Option0.setActionCommand("0");
		p3Option1.setActionCommand("1");
		p3Option2.setActionCommand("2");
		
		// P4
		add(new JLabel("P4"));
		p4Option0 = new JRadioButton("0", true);
		p4Option1 = new JRadioButton("1");
		p4Option2 = new JRadioButton("2");
		
		p4Group = new ButtonGroup();
		p4Group.add(p4Option0);
		p4Group.add(p4Option1);
		p4Group.add(p4Option2);
		
		JPanel pp4 = new JPanel(); 
		pp4.add(p4Option0);
		pp4.add(p4Option1);
		pp4.add(p4Option2);
		add(pp4);
		
		p4Option0.setActionCommand("0");
		p4Option1.setActionCommand("1");
		p4Option2.setActionCommand("2");
	}
	
	
	/**
	 * Field 0 of the ";" split sets P3 and field 1 sets P4, each only when it is exactly "0", "1"
	 * or "2". Field 2 is split on "," and a "1" at position i checks box i; no box is ever
	 * unchecked here, and more flags than boxes stop at the first excess with the exception
	 * swallowed. For example "2;1;0,1" sets P3 to 2 and P4 to 1 and checks box 1.
	 */
	public void setScores(String refvalues) {
		
		try {
			String[] judgescores = refvalues.split(";");
			if (judgescores.length > 0) {
				try {
					if (judgescores[0].equals("0")) p3Option0.setSelected(true);
					if (judgescores[0].equals("1")) p3Option1.setSelected(true);
					if (judgescores[0].equals("2")) p3Option2.setSelected(true);
				} catch (Exception e) {};
			}
			
			if (judgescores.length > 1) {
				try {
					if (judgescores[1].equals("0")) p4Option0.setSelected(true);
					if (judgescores[1].equals("1")) p4Option1.setSelected(true);
					if (judgescores[1].equals("2")) p4Option2.setSelected(true);
				} catch (Exception e) {};
			}
			
			if (judgescores.length > 2) {
				try {
					String[] scores = judgescores[2].split(",");
					for (int i=0; i < scores.length; i++) {
						if (scores[i].equals("1")) {
							wrongCheckBoxes.get(i).setSelected(true);
						}
					}
				} catch (Exception e) {};
			}
			
		} catch (Exception e) {
			
		}
	}

	/**
	 * With P3 at 1, P4 at 0 and three boxes of which the second is checked, the result is
	 * "1;0;0,1,0"; with an empty series it ends in ";".
	 */
	public String getScores() {
		
		String p3val = p3Group.getSelection().getActionCommand();
		String p4val = p4Group.getSelection().getActionCommand();
		
		String wrong = "";
		
		for (int i=0; i < wrongCheckBoxes.size(); i++) {
			if (i > 0) {
				wrong += ",";
			}
			if (wrongCheckBoxes.get(i).isSelected()) {
				wrong += "1";
			} else {
				wrong += "0";
			}
		}
		
		return (p3val + ";" + p4val + ";" + wrong);
	}

	/**
	 * Sum of the two selected radio values, so it lies between 0 and 4; the check boxes do not
	 * affect it.
	 */
	public int getTotal() {
		
		int total = 0;
		
		try { total += Integer.parseInt(p3Group.getSelection().getActionCommand()); } catch (NumberFormatException e) { e.printStackTrace(); };
		try { total += Integer.parseInt(p4Group.getSelection().getActionCommand()); } catch (NumberFormatException e) { e.printStackTrace(); };
		
		return total;
		
	}
}
