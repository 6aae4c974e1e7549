/*
 * A Swing panel that records three protest votes, each red or blue, and can send them to the small
 * fight display. Each vote lives only in a result label's background color: GRAY means unset, then
 * RED or BLUE. The colored buttons set one slot and, while showFightUpdate is true, call
 * applySettings(""), which rebuilds the HTML with toHtml and pushes it through the MainFrame
 * singleton. applySettings also reads a comma-separated code string, and toSettings writes the
 * same format back. The static majorityWinner and parseVotes decode that format without a panel,
 * and reset returns everything to the unset state.
 */
package org.belrerio.set.mode.punkte.auslosung.protest;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;

public class ProtestPanel extends JPanel {

	private static final long serialVersionUID = -4453602836405277913L;
	
	/**
	 * The three result labels are the only vote state; toHtml, toSettings, isBlueMajority and
	 * isReadyToSend all compare their background against GRAY, RED or BLUE, so a slot must only
	 * ever get one of those three colors.
	 */
	private JLabel secondResult;

	private JLabel thirdResult;

	private JLabel firstResult;

	/**
	 * Filled by setCompetitorInfo and blanked by reset.
	 */
	private JLabel compLabel = new JLabel();
	
	private JLabel colLabel = new JLabel();
	
	private JButton firstRedButton;

	private JButton firstBlueButton;

	private JButton secondRedButton;

	private JButton secondBlueButton;

	private JButton thirdRedButton;

	private JButton thirdBlueButton;
	
	//all three must be set before the result counts as ready to send
	private boolean qsend1 = false;
	private boolean qsend2 = false;
	private boolean qsend3 = false;
	
	//when false, button presses do not push an update to the fight display
	private boolean showFightUpdate = true;
	
	/**
	 * Create the panel.
	 */
	public ProtestPanel() {
		this.setLayout(new BorderLayout());
		JPanel pnorth = new JPanel();
		pnorth.setLayout(new GridLayout(2,1));
		pnorth.add(compLabel);
		pnorth.add(colLabel);
		this.add(pnorth,BorderLayout.NORTH);
		JPanel pmain = new JPanel();
		pmain.setLayout(new GridLayout(3,1));
		this.add(pmain,BorderLayout.CENTER);
		
		//panel 1
		JPanel panel = new JPanel();
		pmain.add(panel);
		panel.setLayout(new BorderLayout(0, 0));
		
		JPanel buttonsPanel1 = new JPanel();
		panel.add(buttonsPanel1, BorderLayout.NORTH);
		
		// The text is only spaces, so the button carries no words and is told apart by its
		// background color.
		firstRedButton = new JButton("     ");
		firstRedButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				firstResult.setIcon(new ImageIcon("images/protest-neg120.png"));
				firstResult.setBackground(Color.RED);
				// The empty string skips the parsing branch of applySettings, so this call only
				// re-sends the current three slots as HTML.
				if (showFightUpdate)
				applySettings("");
			}
		});
		firstRedButton.setBackground(Color.RED);
		buttonsPanel1.add(firstRedButton);
		
		firstBlueButton = new JButton("     ");
		firstBlueButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				firstResult.setIcon(new ImageIcon("images/protest-pos120-blue.png"));
				firstResult.setBackground(Color.BLUE);
				if (showFightUpdate)
				applySettings("");
			}
		});
		firstBlueButton.setBackground(Color.BLUE);
		buttonsPanel1.add(firstBlueButton);
		
		// The button listeners above refer to this field, but they read it only when clicked,
		// which is after the constructor has assigned it.
		firstResult = new JLabel("");
		firstResult.setBackground(Color.GRAY);
		
		// A JLabel is not opaque by default, so without this the GRAY, RED or BLUE background that
		// encodes the vote would not be painted.
		firstResult.setOpaque(true);
		firstResult.setHorizontalAlignment(SwingConstants.CENTER);
		panel.add(firstResult, BorderLayout.CENTER);
		//panel 2
		JPanel panel_1 = new JPanel();
		pmain.add(panel_1);
		panel_1.setLayout(new BorderLayout(0, 0));
		
		JPanel buttonsPanel2 = new JPanel();
		panel_1.add(buttonsPanel2, BorderLayout.NORTH);
		
		secondRedButton = new JButton("     ");
		secondRedButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				secondResult.setIcon(new ImageIcon("images/protest-neg120.png"));
				secondResult.setBackground(Color.RED);
				if (showFightUpdate)
				applySettings("");
			}
		});
		secondRedButton.setBackground(Color.RED);
		buttonsPanel2.add(secondRedButton);
		
		secondBlueButton = new JButton("     ");
		secondBlueButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				secondResult.setIcon(new ImageIcon("images/protest-pos120-blue.png"));
				secondResult.setBackground(Color.BLUE);
				if (showFightUpdate)
				applySettings("");
			}
		});
		secondBlueButton.setBackground(Color.BLUE);
		buttonsPanel2.add(secondBlueButton);
		
		secondResult = new JLabel("");
		secondResult.setBackground(Color.GRAY);
		
		secondResult.setOpaque(true);
		secondResult.setHorizontalAlignment(SwingConstants.CENTER);
		panel_1.add(secondResult, BorderLayout.CENTER);
		//panel 3
		JPanel panel_2 = new JPanel();
		pmain.add(panel_2);
		panel_2.setLayout(new BorderLayout(0, 0));
		
		JPanel buttonsPanel3 = new JPanel();
		panel_2.add(buttonsPanel3, BorderLayout.NORTH);
		
		thirdRedButton = new JButton("     ");
		thirdRedButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				thirdResult.setIcon(new ImageIcon("images/protest-neg120.png"));
				thirdResult.setBackground(Color.RED);
				if (showFightUpdate)
				applySettings("");
			}
		});
		thirdRedButton.setBackground(Color.RED);
		buttonsPanel3.add(thirdRedButton);
		
		thirdBlueButton = new JButton("     ");
		thirdBlueButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				thirdResult.setIcon(new ImageIcon("images/protest-pos120-blue.png"));
				thirdResult.setBackground(Color.BLUE);
				if (showFightUpdate)
				applySettings("");
			}
		});
		thirdBlueButton.setBackground(Color.BLUE);
		buttonsPanel3.add(thirdBlueButton);

		thirdResult = new JLabel("");
		thirdResult.setBackground(Color.GRAY);
		
		
		thirdResult.setOpaque(true);
		thirdResult.setHorizontalAlignment(SwingConstants.CENTER);
		panel_2.add(thirdResult, BorderLayout.CENTER);
	
		JPanel psouth = new JPanel();
		psouth.setLayout(new BorderLayout());
		JButton resetButton = new JButton(Translator.translate("general.reset2"));
		resetButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				reset();
			}
		});
		psouth.add(resetButton,BorderLayout.NORTH);
		//extra vertical panel for serial settings
		JPanel interfacePanel = new JPanel();
		interfacePanel.setLayout(new GridLayout(1,1));
		JXTaskPaneContainer tpc = new JXTaskPaneContainer();
		tpc.setOpaque(true);
		final JXTaskPane tp = new JXTaskPane();
		tp.setTitle("Serial Interface");
		tp.setSpecial(false);
		tp.setCollapsed(true);
		// The serial connector form is taken from the MainFrame singleton, so
		// MainFrame.getInstance() must already be usable when this panel is constructed.
		tp.add(MainFrame.getInstance().getSerialConnectorForm());
		psouth.add(tp,BorderLayout.CENTER);
		this.add(psouth,BorderLayout.SOUTH);
	}


	/**
	 * After this, every slot is GRAY with no icon, fight updates are on again and the qsend flags
	 * are false, so isReadyToSend returns false until the votes and flags are set again. The
	 * protest HTML is cleared only when a small fight display exists.
	 */
	public void reset()
	{
		showFightUpdate = true;
		firstResult.setIcon(null);
		secondResult.setIcon(null);
		thirdResult.setIcon(null);
		firstResult.setBackground(Color.GRAY);
		secondResult.setBackground(Color.GRAY);
		thirdResult.setBackground(Color.GRAY);
		if (MainFrame.getInstance().getShowFightSmall()!=null)
		MainFrame.getInstance().getShowFightSmall().setProtestHtml("","");
		compLabel.setText("");
		colLabel.setText("");
		qsend1 = false;
		qsend2 = false;
		qsend3 = false;
	}
	
	
	/**
	 * Each position holds 0 for unset, 1 for red or 2 for blue; "1,0,2" makes the first slot red,
	 * the second gray and the third blue. Each slot has its own try, so a short string such as "2"
	 * sets the first slot and the missing indexes throw and are ignored, leaving the other slots
	 * unchanged. Unknown codes also leave a slot as it was.
	 */
	public void applySettings(String settings)
	{	
		if (settings!=null && !settings.equals(""))
		{
			//"1,0,2"
			String[] split = settings.split(",");
			try
			{
				if (split[0].equals("0")) { firstResult.setIcon(null); firstResult.setBackground(Color.GRAY); }
				if (split[0].equals("1")) { firstResult.setIcon(new ImageIcon("images/protest-neg120.png")); firstResult.setBackground(Color.RED); }
				if (split[0].equals("2")) { firstResult.setIcon(new ImageIcon("images/protest-pos120-blue.png")); firstResult.setBackground(Color.BLUE); }
			} catch (Exception ex) {}

			try
			{
				if (split[1].equals("0")) { secondResult.setIcon(null); secondResult.setBackground(Color.GRAY); }
				if (split[1].equals("1")) { secondResult.setIcon(new ImageIcon("images/protest-neg120.png")); secondResult.setBackground(Color.RED); }
				if (split[1].equals("2")) { secondResult.setIcon(new ImageIcon("images/protest-pos120-blue.png")); secondResult.setBackground(Color.BLUE); }
			} catch (Exception ex) {}

			try
			{
				if (split[2].equals("0")) { thirdResult.setIcon(null); thirdResult.setBackground(Color.GRAY); }
				if (split[2].equals("1")) { thirdResult.setIcon(new ImageIcon("images/protest-neg120.png")); thirdResult.setBackground(Color.RED); }
				if (split[2].equals("2")) { thirdResult.setIcon(new ImageIcon("images/protest-pos120-blue.png")); thirdResult.setBackground(Color.BLUE); }
			} catch (Exception ex) {}
		}
		// This runs even when the string was null or empty, so every call re-sends the current
		// state to the display if one exists.
		if (MainFrame.getInstance().getShowFightSmall()!=null)
		MainFrame.getInstance().getShowFightSmall().setProtestHtml(this.toHtml(),"");
		
	}

	
	/**
	 * Builds one table row of three cells, each 150 pixels high: a gray cell with no image, a red
	 * cell with the negative image or a blue cell with the positive image. The image paths are
	 * relative file: URLs, so they resolve against the working directory. The caller must wrap the
	 * row in a table.
	 */
	public String toHtml()
	{
		String html = "";
		File fneg = new File("images/protest-neg120.png");
		File fpos = new File("images/protest-pos120-blue.png");
		html += "<tr>";
		if (firstResult.getBackground().equals(Color.GRAY))
		{
			html += "<td height=150px bgcolor=#5c5c5c align=\"center\">";
		}

		if (firstResult.getBackground().equals(Color.RED))
		{
			html += "<td height=150px bgcolor=#ff0000 align=\"center\">";
			html += "<img src=\"file:"+fneg.getPath()+"\" border=\"0\" height=150>";
		}
		
		if (firstResult.getBackground().equals(Color.BLUE))
		{
			html += "<td height=150px bgcolor=#0b00ff align=\"center\">";
			html += "<img src=\"file:"+fpos.getPath()+"\" border=\"0\" height=150>";
		}
		html += "</td>";
		
		if (secondResult.getBackground().equals(Color.GRAY))
		{
			html += "<td height=150px bgcolor=#5c5c5c align=\"center\">";
		}

		if (secondResult.getBackground().equals(Color.RED))
		{
			html += "<td height=150px bgcolor=#ff0000 align=\"center\">";
			html += "<img src=\"file:"+fneg.getPath()+"\" border=\"0\" height=150>";
		}
		
		if (secondResult.getBackground().equals(Color.BLUE))
		{
			html += "<td height=150px bgcolor=#0b00ff align=\"center\">";
			html += "<img src=\"file:"+fpos.getPath()+"\" border=\"0\" height=150>";
		}
		html += "</td>";
		
		if (thirdResult.getBackground().equals(Color.GRAY))
		{
			html += "<td height=150px bgcolor=#5c5c5c align=\"center\">";
		}

		if (thirdResult.getBackground().equals(Color.RED))
		{
			html += "<td height=150px bgcolor=#ff0000 align=\"center\">";
			html += "<img src=\"file:"+fneg.getPath()+"\" border=\"0\" height=150>";
		}
		
		if (thirdResult.getBackground().equals(Color.BLUE))
		{
			html += "<td height=150px bgcolor=#0b00ff align=\"center\">";
			html += "<img src=\"file:"+fpos.getPath()+"\" border=\"0\" height=150>";
		}
		html += "</td>";
		html += "</tr>";
		return html;
	}

	/**
	 * Writes the format applySettings reads: first blue, second unset and third red gives "2,0,1",
	 * so the two methods round-trip the three slots.
	 */
	public String toSettings()
	{
		String html = "";
		if (firstResult.getBackground().equals(Color.GRAY)) html += "0";
		if (firstResult.getBackground().equals(Color.RED)) html += "1";
		if (firstResult.getBackground().equals(Color.BLUE)) html += "2";
		html += ",";
		if (secondResult.getBackground().equals(Color.GRAY)) html += "0";
		if (secondResult.getBackground().equals(Color.RED)) html += "1";
		if (secondResult.getBackground().equals(Color.BLUE)) html += "2";
		html += ",";
		if (thirdResult.getBackground().equals(Color.GRAY)) html += "0";
		if (thirdResult.getBackground().equals(Color.RED)) html += "1";
		if (thirdResult.getBackground().equals(Color.BLUE)) html += "2";

		return html;
	}

	
	/**
	 * Only the labels change; the values are not stored elsewhere and do not affect the votes.
	 */
	public void setCompetitorInfo(String comp, String col)
	{
		compLabel.setText("Comp: "+comp);
		colLabel.setText("Col: "+col);
	}


	public JButton getFirstRedButton() {
		return firstRedButton;
	}

	public JButton getFirstBlueButton() {
		return firstBlueButton;
	}

	public JButton getSecondRedButton() {
		return secondRedButton;
	}

	public JButton getSecondBlueButton() {
		return secondBlueButton;
	}
	
	public JButton getThirdRedButton() {
		return thirdRedButton;
	}

	public JButton getThirdBlueButton() {
		return thirdBlueButton;
	}
	
	/**
	 * True when at least two slots are blue. Blue, red, blue gives a count of 2, so true; one blue
	 * with two unset slots gives 1, so false.
	 */
	public boolean isBlueMajority()
	{
		int bluecount = 0;
		if (firstResult.getBackground().equals(Color.BLUE)) bluecount++;
		if (secondResult.getBackground().equals(Color.BLUE)) bluecount++;
		if (thirdResult.getBackground().equals(Color.BLUE)) bluecount++;
		if (bluecount>1) return true;
		return false;
	}
	
	/**
	 * A set vote in every slot is not enough on its own: all three qsend flags must also have been
	 * set through setQsend1 to setQsend3.
	 */
	public boolean isReadyToSend()
	{
		if (!firstResult.getBackground().equals(Color.GRAY) && !secondResult.getBackground().equals(Color.GRAY) && !thirdResult.getBackground().equals(Color.GRAY) 
				&& qsend1 && qsend2 && qsend3 ) return true;
		return false;
	}


	public boolean getQsend1() {
		return qsend1;
	}


	public void setQsend1(boolean qsend1) {
		this.qsend1 = qsend1;
	}


	public boolean getQsend2() {
		return qsend2;
	}


	public void setQsend2(boolean qsend2) {
		this.qsend2 = qsend2;
	}


	public boolean getQsend3() {
		return qsend3;
	}


	public void setQsend3(boolean qsend3) {
		this.qsend3 = qsend3;
	}


	public boolean getShowFightUpdate() {
		return showFightUpdate;
	}


	/**
	 * When false, button clicks only recolor the labels; a direct call to applySettings still
	 * pushes to the display, and reset sets this back to true.
	 */
	public void setShowFightUpdate(boolean showfightupdate) {
		this.showFightUpdate = showfightupdate;
	}


	/**
	 * Returns 0 unless all three codes are 1 or 2. With three votes a tie cannot occur, so 1 means
	 * red outnumbers blue and 2 means blue does. "1,2,1" gives red 2 and blue 1, so 1; "1,0,2"
	 * counts only 2 votes, so 0.
	 */
	public static int majorityWinner(String settings)
	{
		int red = 0;
		int blue = 0;
		if (settings!=null && !settings.equals(""))
		{
			//"1,0,2"
			String[] split = settings.split(",");
			try
			{
				if (split[0].equals("1")) red++ ;
				if (split[0].equals("2")) blue++ ;
			} catch (Exception ex) {}

			try
			{
				if (split[1].equals("1")) red++ ;
				if (split[1].equals("2")) blue++ ;
			} catch (Exception ex) {}

			try
			{
				if (split[2].equals("1")) red++ ;
				if (split[2].equals("2")) blue++ ;
			} catch (Exception ex) {}
		}

		// Null, empty, short or partly unset strings all land here with fewer than three counted
		// votes.
		if (red+blue<3) return 0;
		if (red+blue == 3)
		{
			if (red>blue) return 1;
				else return 2;
		}
		return 0;
	}


	/**
	 * Red codes become 0 and blue codes become 1, in slot order, while unset or unknown codes are
	 * skipped. "2,0,1" gives [1, 0], so a list index matches a slot number only when no earlier
	 * slot was skipped.
	 */
	public static ArrayList<Integer> parseVotes(String settings)
	{
		ArrayList<Integer> jvotes = new ArrayList<Integer>();

		if (settings!=null && !settings.equals(""))
		{
			//"1,0,2"
			String[] split = settings.split(",");
			try
			{
				if (split[0].equals("1")) jvotes.add(0) ;
				if (split[0].equals("2")) jvotes.add(1) ;
			} catch (Exception ex) {}

			try
			{
				if (split[1].equals("1")) jvotes.add(0) ;
				if (split[1].equals("2")) jvotes.add(1) ;
			} catch (Exception ex) {}

			try
			{
				if (split[2].equals("1")) jvotes.add(0) ;
				if (split[2].equals("2")) jvotes.add(1) ;
			} catch (Exception ex) {}
		}
		//empty list when no votes are set
		return jvotes;
	}

}
