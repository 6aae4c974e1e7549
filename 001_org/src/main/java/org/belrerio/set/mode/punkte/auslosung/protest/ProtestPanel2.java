/*
 * A Swing panel that records three judges' protest votes, each shown as a colour label that is
 * grey for no vote, red, or white. A judge's vote exists only as its label's background colour.
 * The red and white buttons and applySettings write that colour, while toHtml, toSettingsString,
 * isWhiteMajority and isComplete read it back. After a change the panel sends an HTML table row
 * from toHtml to the small fight display held by MainFrame, when that display exists. The same
 * votes travel as a comma-separated string of 0, 1 or 2 per judge, which toSettingsString writes
 * and applySettings, decideWinner and parseVotes read.
 */
package org.belrerio.set.mode.punkte.auslosung.protest;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;

public class ProtestPanel2 extends JPanel {

	private static final long serialVersionUID = -4453602836405277913L;
	/**
	 * Each of the three colour labels holds one judge's vote in its background: GRAY for none, or
	 * RED or WHITE. Every reader compares against exactly these Color constants, so no other
	 * background colour may be set on them.
	 */
	private JLabel secondColorLabel;
	private JLabel thirdColorLabel;
	private JLabel firstColorLabel;
	/**
	 * Header lines filled by showInfo and emptied by reset.
	 */
	private JLabel compLabel = new JLabel();
	private JLabel colLabel = new JLabel();
	private JLabel timeLabel = new JLabel();
	private JButton firstRedButton;
	private JButton firstWhiteButton;
	private JButton secondRedButton;
	private JButton secondWhiteButton;
	private JButton thirdRedButton;
	private JButton thirdWhiteButton;
	/**
	 * These flags change only through their setters and reset. isComplete needs all three to be
	 * true as well as three votes.
	 */
	private boolean qsend1 = false;
	private boolean qsend2 = false;
	private boolean qsend3 = false;
	/**
	 * When false, the vote buttons still change the labels but do not push the HTML row to the
	 * fight display. reset turns it back on.
	 */
	private boolean showFightUpdates = true;

	/**
	 * Create the panel.
	 */
	public ProtestPanel2() {
		// North holds the three info lines, the centre a three-row grid with one judge per row,
		// and the south the reset button and the serial interface pane.
		setLayout(new BorderLayout());
		
		JPanel pnorth = new JPanel();
		pnorth.setLayout(new GridLayout(3, 1));
		pnorth.add(compLabel);
		pnorth.add(colLabel);
		pnorth.add(timeLabel);
		add(pnorth,BorderLayout.NORTH);
		
		JPanel pmain = new JPanel();
		pmain.setLayout(new GridLayout(3, 1));
		add(pmain,BorderLayout.CENTER);
		
		JPanel panel = new JPanel();
		pmain.add(panel);
		// Each judge row puts its red and white buttons in a strip along the top, with the colour
		// label filling the rest.
		panel.setLayout(new BorderLayout(0, 0));
		
		JPanel panel_3 = new JPanel();
		panel.add(panel_3, BorderLayout.NORTH);
		
		firstRedButton = new JButton("     ");
		// The listener is registered before firstColorLabel is created. This works because the
		// field is read only when the button is clicked, after the constructor has finished.
		firstRedButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				firstColorLabel.setIcon(new ImageIcon("images/protest-neg120.png"));
				firstColorLabel.setBackground(Color.RED);
				if(showFightUpdates) {
					// An empty string skips all parsing in applySettings, so this call only
					// resends the current labels as HTML.
					applySettings("");
				}
			}
		});
		firstRedButton.setBackground(Color.RED);
		panel_3.add(firstRedButton);
		
		firstWhiteButton = new JButton("     ");
		firstWhiteButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				firstColorLabel.setIcon(new ImageIcon("images/protest-pos120-white.png"));
				firstColorLabel.setBackground(Color.WHITE);
				if(showFightUpdates) {
					applySettings("");
				}
			}
		});
		firstWhiteButton.setBackground(Color.WHITE);
		panel_3.add(firstWhiteButton);
		
		firstColorLabel = new JLabel("");
		firstColorLabel.setBackground(Color.GRAY);
		// Opaque is required for the background colour, which carries the vote, to be painted at
		// all.
		firstColorLabel.setOpaque(true);
		firstColorLabel.setHorizontalAlignment(SwingConstants.CENTER);
		panel.add(firstColorLabel,BorderLayout.CENTER);
		
		JPanel panel_1 = new JPanel();
		pmain.add(panel_1);
		panel_1.setLayout(new BorderLayout(0, 0));
		
		JPanel panel_4 = new JPanel();
		panel_1.add(panel_4, BorderLayout.NORTH);
		
		secondRedButton = new JButton("     ");
		secondRedButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				secondColorLabel.setIcon(new ImageIcon("images/protest-neg120.png"));
				secondColorLabel.setBackground(Color.RED);
				if(showFightUpdates) {
					applySettings("");
				}
			}
		});
		secondRedButton.setBackground(Color.RED);
		panel_4.add(secondRedButton);
		
		secondWhiteButton = new JButton("     ");
		secondWhiteButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				secondColorLabel.setIcon(new ImageIcon("images/protest-pos120-white.png"));
				secondColorLabel.setBackground(Color.WHITE);
				if(showFightUpdates) {
					applySettings("");
				}
			}
		});
		secondWhiteButton.setBackground(Color.WHITE);
		panel_4.add(secondWhiteButton);
		
		secondColorLabel = new JLabel("");
		secondColorLabel.setBackground(Color.GRAY);
		secondColorLabel.setOpaque(true);
		secondColorLabel.setHorizontalAlignment(SwingConstants.CENTER);
		panel_1.add(secondColorLabel,BorderLayout.CENTER);
		
		JPanel panel_2 = new JPanel();
		pmain.add(panel_2);
		panel_2.setLayout(new BorderLayout(0, 0));
		
		JPanel panel_5 = new JPanel();
		panel_2.add(panel_5, BorderLayout.NORTH);
		
		thirdRedButton = new JButton("     ");
		thirdRedButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				thirdColorLabel.setIcon(new ImageIcon("images/protest-neg120.png"));
				thirdColorLabel.setBackground(Color.RED);
				if(showFightUpdates) {
					applySettings("");
				}
			}
		});
		thirdRedButton.setBackground(Color.RED);
		panel_5.add(thirdRedButton);
		
		thirdWhiteButton = new JButton("     ");
		thirdWhiteButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				thirdColorLabel.setIcon(new ImageIcon("images/protest-pos120-white.png"));
				thirdColorLabel.setBackground(Color.WHITE);
				if(showFightUpdates) {
					applySettings("");
				}
			}
		});
		thirdWhiteButton.setBackground(Color.WHITE);
		panel_5.add(thirdWhiteButton);
		
		thirdColorLabel = new JLabel("");
		thirdColorLabel.setBackground(Color.GRAY);
		thirdColorLabel.setOpaque(true);
		thirdColorLabel.setHorizontalAlignment(SwingConstants.CENTER);
		panel_2.add(thirdColorLabel,BorderLayout.CENTER);
		
		JPanel psouth = new JPanel();
		psouth.setLayout(new BorderLayout());
		
		JButton btnNewButton_6 = new JButton(Translator.translate("general.reset2"));
		btnNewButton_6.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				reset();
			}
		});
		psouth.add(btnNewButton_6,BorderLayout.NORTH);
		
		JPanel psouthinterface = new JPanel();
		psouthinterface.setLayout(new GridLayout(1, 1));
		
		JXTaskPaneContainer tpc = new JXTaskPaneContainer();
		tpc.setOpaque(true);
		JXTaskPane tp = new JXTaskPane();
		tp.setTitle("Serial Interface");
		tp.setSpecial(false);
		tp.setCollapsed(true);
		// MainFrame's instance must exist when this panel is built. The serial connector form goes
		// into a task pane that starts collapsed.
		tp.add(MainFrame.getInstance().getSerialConnectorForm());
		psouth.add(tp,BorderLayout.CENTER);
		
		add(psouth,BorderLayout.SOUTH);
	}
	
	/**
	 * Returns all three judges to grey with no icon and clears the protest HTML on the fight
	 * display with two empty strings. It also empties the info lines and clears the qsend flags.
	 */
	public void reset() {
		showFightUpdates = true;
		firstColorLabel.setIcon(null);
		secondColorLabel.setIcon(null);
		thirdColorLabel.setIcon(null);
		firstColorLabel.setBackground(Color.GRAY);
		secondColorLabel.setBackground(Color.GRAY);
		thirdColorLabel.setBackground(Color.GRAY);
		// The small fight display may be absent, so it is checked before use, here and in
		// applySettings.
		if(MainFrame.getInstance().getShowFightSmall() != null) {
			MainFrame.getInstance().getShowFightSmall().setProtestHtml("", "");
		}
	
		compLabel.setText("");
		colLabel.setText("");
		timeLabel.setText("");
		qsend1 = false;
		qsend2 = false;
		qsend3 = false;
	}
	
	/**
	 * Applies a comma separated vote string (0 = none, 1 = red, 2 = white per judge)
	 * and refreshes the fight display.
	 */
	public void applySettings(String settings) {
		// A null or empty string leaves the labels unchanged but still refreshes the display
		// below.
		if(settings != null && !settings.equals("")) {
			// Each of the first three fields is handled in its own try, so a short string such as
			// "1" sets only the first judge and the missing indexes are skipped. Extra fields,
			// such as the timestamp from toSettingsString, are ignored. A value other than 0, 1 or
			// 2 leaves that judge unchanged. Example: "2,,1" sets judge one white, leaves judge
			// two as it was and sets judge three red.
			String[] split = settings.split(",");
			try {
				if(split[0].equals("0")) {
					firstColorLabel.setIcon(null);
					firstColorLabel.setBackground(Color.GRAY);
				}
				if(split[0].equals("1")) {
					firstColorLabel.setIcon(new ImageIcon("images/protest-neg120.png"));
					firstColorLabel.setBackground(Color.RED);					
				}
				if(split[0].equals("2")) {
					firstColorLabel.setIcon(new ImageIcon("images/protest-pos120-white.png"));
					firstColorLabel.setBackground(Color.WHITE);					
				}
			} catch(Exception ex) {
				
			}
			try {
				if(split[1].equals("0")) {
					secondColorLabel.setIcon(null);
					secondColorLabel.setBackground(Color.GRAY);
				}
				if(split[1].equals("1")) {
					secondColorLabel.setIcon(new ImageIcon("images/protest-neg120.png"));
					secondColorLabel.setBackground(Color.RED);					
				}
				if(split[1].equals("2")) {
					secondColorLabel.setIcon(new ImageIcon("images/protest-pos120-white.png"));
					secondColorLabel.setBackground(Color.WHITE);					
				}
			} catch(Exception ex) {
				
			}
			try {
				if(split[2].equals("0")) {
					thirdColorLabel.setIcon(null);
					thirdColorLabel.setBackground(Color.GRAY);
				}
				if(split[2].equals("1")) {
					thirdColorLabel.setIcon(new ImageIcon("images/protest-neg120.png"));
					thirdColorLabel.setBackground(Color.RED);					
				}
				if(split[2].equals("2")) {
					thirdColorLabel.setIcon(new ImageIcon("images/protest-pos120-white.png"));
					thirdColorLabel.setBackground(Color.WHITE);					
				}
			} catch(Exception ex) {
				
			}
		}
		// Runs on every call, including the empty-string refresh from the vote buttons.
		if(MainFrame.getInstance().getShowFightSmall()!= null){
			MainFrame.getInstance().getShowFightSmall().setProtestHtml(toHtml(),"");	
		}
	}
	
	/**
	 * Builds one table row with a cell per judge, in order: a dark grey cell for no vote, a red
	 * cell with the negative image, or a white cell with the positive image, each 150 pixels high.
	 * Images are referenced by their relative paths as given, with a file: prefix. The returned
	 * string holds only the row, with no table element around it.
	 */
	public String toHtml() {
		String html = "";
		
		File fneg = new File("images/protest-neg120.png");
		File fpos = new File("images/protest-pos120-white.png");
		
		html +="<tr>";	
		
		// The three checks are separate ifs, but a label holds a single colour, so one opening
		// cell tag is written for a grey, red or white background.
		if(firstColorLabel.getBackground().equals(Color.GRAY)) {
			html +="<td height=150px bgcolor=#5c5c5c align=\"center\">";
		}
		if(firstColorLabel.getBackground().equals(Color.RED)) {
			html +="<td height=150px bgcolor=#ff0000 align=\"center\">";
			html +="<img src=\"file:"+fneg.getPath()+"\" border=\"0\" height=150>";
		}
		if(firstColorLabel.getBackground().equals(Color.WHITE)) {
			html +="<td height=150px bgcolor=#ffffff align=\"center\">";			
			html +="<img src=\"file:"+fpos.getPath()+"\" border=\"0\" height=150>";
		}
		html +="</td>";
		
		if(secondColorLabel.getBackground().equals(Color.GRAY)) {
			html +="<td height=150px bgcolor=#5c5c5c align=\"center\">";
		}
		if(secondColorLabel.getBackground().equals(Color.RED)) {
			html +="<td height=150px bgcolor=#ff0000 align=\"center\">";
			html +="<img src=\"file:"+fneg.getPath()+"\" border=\"0\" height=150>";
		}
		if(secondColorLabel.getBackground().equals(Color.WHITE)) {
			html +="<td height=150px bgcolor=#ffffff align=\"center\">";			
			html +="<img src=\"file:"+fpos.getPath()+"\" border=\"0\" height=150>";
		}
		html +="</td>";
		
		if(thirdColorLabel.getBackground().equals(Color.GRAY)) {
			html +="<td height=150px bgcolor=#5c5c5c align=\"center\">";
		}
		if(thirdColorLabel.getBackground().equals(Color.RED)) {
			html +="<td height=150px bgcolor=#ff0000 align=\"center\">";
			html +="<img src=\"file:"+fneg.getPath()+"\" border=\"0\" height=150>";
		}
		if(thirdColorLabel.getBackground().equals(Color.WHITE)) {
			html +="<td height=150px bgcolor=#ffffff align=\"center\">";			
			html +="<img src=\"file:"+fpos.getPath()+"\" border=\"0\" height=150>";
		}
		html +="</td>";
		
		html +="</tr>";	
		
		return html;
	}
	
	/**
	 * Encodes the three judges in order as 0, 1 or 2, then appends the current local time in the
	 * pattern yyyyMMddHHmmss as a fourth field. Example: judge one red, judge two white and judge
	 * three unset give "1,2,0," followed by the timestamp. applySettings and the static helpers
	 * read only the first three fields, so the timestamp does not affect them.
	 */
	public String toSettingsString() {
		String html = "";
		
		if(firstColorLabel.getBackground().equals(Color.GRAY)) {
			html +="0";
		}
		if(firstColorLabel.getBackground().equals(Color.RED)) {
			html +="1";
		}
		if(firstColorLabel.getBackground().equals(Color.WHITE)) {
			html +="2";
		}
		html +=",";
		if(secondColorLabel.getBackground().equals(Color.GRAY)) {
			html +="0";
		}
		if(secondColorLabel.getBackground().equals(Color.RED)) {
			html +="1";
		}
		if(secondColorLabel.getBackground().equals(Color.WHITE)) {
			html +="2";
		}
		html +=",";
		if(thirdColorLabel.getBackground().equals(Color.GRAY)) {
			html +="0";
		}
		if(thirdColorLabel.getBackground().equals(Color.RED)) {
			html +="1";
		}
		if(thirdColorLabel.getBackground().equals(Color.WHITE)) {
			html +="2";
		}
		
		html += ","+LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
		
		return html;
	}
	
	/**
	 * Each line gets a fixed prefix, and the values are shown as given.
	 */
	public void showInfo(String comp, String col, String time) {
		compLabel.setText("Comp: "+comp);
		colLabel.setText("Col: "+col);
		timeLabel.setText("Time: "+time);
	}

	/**
	 * @return the firstRedButton
	 */
	public JButton getFirstRedButton() {
		return firstRedButton;
	}

	/**
	 * @return the firstWhiteButton
	 */
	public JButton getFirstWhiteButton() {
		return firstWhiteButton;
	}

	/**
	 * @return the secondRedButton
	 */
	public JButton getSecondRedButton() {
		return secondRedButton;
	}

	/**
	 * @return the secondWhiteButton
	 */
	public JButton getSecondWhiteButton() {
		return secondWhiteButton;
	}

	/**
	 * @return the thirdRedButton
	 */
	public JButton getThirdRedButton() {
		return thirdRedButton;
	}

	/**
	 * @return the thirdWhiteButton
	 */
	public JButton getThirdWhiteButton() {
		return thirdWhiteButton;
	}
	
	/**
	 * Counts white labels; a count above one means at least two of the three judges chose white.
	 * Grey and red both count against. Example: white, red and grey give a count of one, so the
	 * result is false.
	 */
	public boolean isWhiteMajority() {
		int bluecount = 0;
		if(firstColorLabel.getBackground().equals(Color.WHITE)) {
			bluecount++;
		}
		if(secondColorLabel.getBackground().equals(Color.WHITE)) {
			bluecount++;
		}
		if(thirdColorLabel.getBackground().equals(Color.WHITE)) {
			bluecount++;
		}
		if(bluecount > 1) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Needs every judge to have a red or white vote and all three qsend flags set. Either
	 * condition alone returns false.
	 */
	public boolean isComplete() {
		if(!firstColorLabel.getBackground().equals(Color.GRAY) &&
				!secondColorLabel.getBackground().equals(Color.GRAY) &&
				!thirdColorLabel.getBackground().equals(Color.GRAY) &&
				qsend1 && qsend2 && qsend3) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @return the qsend1
	 */
	public boolean getQsend1() {
		return qsend1;
	}

	/**
	 * @param qsend1 the qsend1 to set
	 */
	public void setQsend1(boolean qsend1) {
		this.qsend1 = qsend1;
	}

	/**
	 * @return the qsend2
	 */
	public boolean getQsend2() {
		return qsend2;
	}

	/**
	 * @param qsend2 the qsend2 to set
	 */
	public void setQsend2(boolean qsend2) {
		this.qsend2 = qsend2;
	}

	/**
	 * @return the qsend3
	 */
	public boolean getQsend3() {
		return qsend3;
	}

	/**
	 * @param qsend3 the qsend3 to set
	 */
	public void setQsend3(boolean qsend3) {
		this.qsend3 = qsend3;
	}

	/**
	 * @return the showFightUpdates
	 */
	public boolean getShowFightUpdates() {
		return showFightUpdates;
	}

	/**
	 * @param showfightupdate the showFightUpdates to set
	 */
	public void setShowFightUpdates(boolean showfightupdate) {
		this.showFightUpdates = showfightupdate;
	}
	
	/**
	 * Returns 0 while not all three votes are given, 1 for a red majority, 2 otherwise.
	 */
	public static int decideWinner(String settings) {
		int red = 0;
		int blue = 0;
		if(settings != null && !settings.equals("")) {
			String[] split = settings.split(",");
			try {
				if(split[0].equals("1")) {
					red++;
				}
				if(split[0].equals("2")) {
					blue++;
				}
			} catch(Exception ex) {
				
			}
			try {
				if(split[1].equals("1")) {
					red++;
				}
				if(split[1].equals("2")) {
					blue++;
				}
			} catch(Exception ex) {
				
			}
			try {
				if(split[2].equals("1")) {
					red++;
				}
				if(split[2].equals("2")) {
					blue++;
				}
			} catch(Exception ex) {
				
			}
		}
		// Fewer than three counted votes means at least one judge has not voted. Example: "1,0,2"
		// counts two and returns 0.
		if(red + blue < 3) {
			return 0;
		}
		// With exactly three votes a tie cannot occur, so the side with two or three votes wins.
		// Example: "2,1,2" gives red 1 and the other count 2, so the result is 2.
		if(red + blue == 3) {
			if(red > blue) {
				return 1;				
			} else {
				return 2;
			}
		}
		return 0;
	}
	
	/**
	 * Turns the first three fields into a list with 0 for each red vote and 1 for each white vote,
	 * in judge order. Judges without a vote add no entry, so the list holds zero to three items
	 * and its indexes match judges only when all three have voted. Example: "2,0,1" gives [1, 0].
	 */
	public static ArrayList<Integer> parseVotes(String settings) {
		ArrayList<Integer> jvotes = new ArrayList<Integer>();
		if(settings != null && !settings.equals("")) {
			String[] split = settings.split(",");
			try {
				if(split[0].equals("1")) {
					jvotes.add(0);
				}
				if(split[0].equals("2")) {
					jvotes.add(1);
				}
			} catch(Exception ex) {
				
			}
			try {
				if(split[1].equals("1")) {
					jvotes.add(0);
				}
				if(split[1].equals("2")) {
					jvotes.add(1);
				}
			} catch(Exception ex) {
				
			}
			try {
				if(split[2].equals("1")) {
					jvotes.add(0);
				}
				if(split[2].equals("2")) {
					jvotes.add(1);
				}
			} catch(Exception ex) {
				
			}
		}
		return jvotes;
	}
}
