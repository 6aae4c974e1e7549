package org.belrerio.set.timer;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The Class DigitPanel shows a single number in a label.
 */
public class DigitPanel extends JPanel {
	
	
private static final long serialVersionUID = -8949929843088635264L;
/** The digit. */
private int digit;
/** Whether the panel is focused. */
private boolean focused;
/** Font size factor.*/
private int maxFactor;
private int minFactor;
/** The focused color. */
private Color focusColor = Color.RED;
/** The not focused color. */
private Color noFocusColor = Color.RED;
/** The background color. */
private Color backColor = Color.RED;
/** 
 * Label containing actual number.
 */
private JLabel label;
/**
 * Font size is maxFactor times this value; with the defaults 11 and 20 that gives 220 points.
 */
private int factor=20;
private String prefix="";

/**
 * Instantiates a new digit panel.
 */
public DigitPanel () {
  this (
	  0,
	  Color.RED,
	  Color.RED,
      true,
      true,
      true,
      true,
	  20);
}

/**
 * Instantiates a new digit panel.
 *
 * @param digit the digit
 */
public DigitPanel (int digit,Color colorfocus, Color colornofocus, boolean ecomp, boolean efocus,
               boolean emouse, boolean ekey, int factor) {
  this.digit = digit;
  this.focused = false;
  this.focusColor=colorfocus;
  this.noFocusColor=colornofocus;
  this.factor=factor;
  setBackground(backColor);
  maxFactor=11;
  minFactor=8;
  setOpaque(false);
  label=new JLabel();
  label.setBackground(backColor);
  // Font size is fixed at construction; later calls to setFactorRange do not resize the label.
  label.setFont(new Font("Dialog", Font.BOLD, maxFactor*factor));
  label.setHorizontalAlignment(JLabel.CENTER);
  label.setVerticalAlignment(JLabel.CENTER);
  label.setForeground(colorfocus);
  label.setText(prefix+"0");
  setLayout(new GridLayout(1,1));
  add(label);  
 
}

/**
 * The colour is applied only when the panel is unfocused; a focused panel keeps the focus colour.
 */
public void setNoFocusColor(Color color) {
  noFocusColor=color;
  if (focused) {
	  label.setForeground(focusColor);
  } 
  else {
	  label.setForeground(noFocusColor);
  }
}


public int getDigit() {
  return digit;
}

public void setValue(int value) {
  // Stores only the last decimal digit but shows the whole value, so 12 is shown as "12" while
  // getDigit returns 2.
  digit=value%10;
  // The prefix is read at each update, so a prefix set after construction shows up from the next
  // setValue on.
  label.setText(prefix+value);
}


/**
 * Only stores the range; no font size is recomputed here.
 */
public void setFactorRange(int minfac, int maxfac) {
  maxFactor=maxfac;
  minFactor=minfac;
}

public JLabel getLabel() {
	return label;
}

/**
 * @return the prefix
 */
public String getPrefix() {
	return prefix;
}

/**
 * @param addstr the prefix to set
 */
public void setPrefix(String addstr) {
	prefix = addstr;
}


}
