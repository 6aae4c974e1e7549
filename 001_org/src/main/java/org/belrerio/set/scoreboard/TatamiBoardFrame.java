/*
 * Shows a full-screen board with a header (logo, event title, clock panel) above five stacked
 * ScoreboardPanel rows, one per configured tatami. reset() reads the comma-separated tatami list
 * from the settings, binds up to five parsed tatami numbers and their names to the rows in order,
 * then clears every row and the title. refresh() writes the event designation into the title and
 * asks each row to show its current match. Rows are bound to tatamis only in reset().
 */
package org.belrerio.set.scoreboard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.swing.extensions.LabelledPanel;

public class TatamiBoardFrame extends JFrame {

	private static final long serialVersionUID = 2977437693913821980L;
	
	private JPanel mainPanel;
	private JPanel headerPanel;
	private JLabel logoLabel;
	private JLabel titleLabel;
	private LabelledPanel clockPanel;
	private JPanel tatamiPanel;
	private ScoreboardPanel tatamiSlot1;
	private ScoreboardPanel tatamiSlot2;
	private ScoreboardPanel tatamiSlot3;
	private ScoreboardPanel tatamiSlot4;
	private ScoreboardPanel tatamiSlot5;
	
	/**
	 * These lists are filled in parallel by loadTatamis: entry i of tatamiIds is the parsed number
	 * of the setting text stored at index i of tatamiNames.
	 */
	private ArrayList<Integer> tatamiIds = new ArrayList<>();
	private ArrayList<String> tatamiNames = new ArrayList<>();
	
	/**
	 * Builds the layout and then places the frame on the external screen. setUndecorated comes
	 * before setVisible because decoration cannot be changed on a displayable frame, and closing
	 * only hides the frame.
	 */
	public TatamiBoardFrame(){
		this.setBounds(0, 0, 1920, 1080);
		mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBackground(Color.BLACK);
		setContentPane(mainPanel);
		
		buildLayout();
		
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				setVisible(false);
			}
		});

		ScreenUtils.maximizeOnExternalScreen(this);
		setUndecorated(true);
		setVisible(true);
	}

	public void reposition() {
		ScreenUtils.maximizeOnExternalScreen(this);
	}
	
	/**
	 * The header is fixed at 80 pixels high, with the logo on the west, the title in the centre
	 * and the clock on the east. GridLayout(5,1) splits the remaining height equally among the
	 * five rows in slot order.
	 */
	private void buildLayout(){
		headerPanel = new JPanel();
		headerPanel.setPreferredSize(new Dimension(1920,80));
		headerPanel.setLayout(new BorderLayout(30,10));
		headerPanel.setBackground(Color.BLACK);
		logoLabel = new JLabel();
		logoLabel.setForeground(Color.WHITE);
		logoLabel.setFont(new Font("Dialog", Font.PLAIN, 25));
		logoLabel.setIcon(new ImageIcon("images/wt/wt-logo.png"));
		headerPanel.add(logoLabel, BorderLayout.WEST);
		titleLabel = new JLabel();
		titleLabel.setForeground(Color.WHITE);
		titleLabel.setFont(new Font("Dialog", Font.PLAIN, 25));
		titleLabel.setVerticalAlignment(SwingConstants.CENTER);
		titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
		headerPanel.add(titleLabel, BorderLayout.CENTER);
		clockPanel = new LabelledPanel();
		clockPanel.setForeground(Color.WHITE);
		clockPanel.setBackground(Color.BLACK);
		clockPanel.getLabel().setForeground(Color.WHITE);
		clockPanel.getLabel().setBackground(Color.BLACK);
		clockPanel.getLabel().setFont(new Font("Dialog", Font.PLAIN, 25));
		clockPanel.getLabel().setVerticalAlignment(SwingConstants.CENTER);
		clockPanel.getLabel().setHorizontalAlignment(SwingConstants.CENTER);
		headerPanel.add(clockPanel, BorderLayout.EAST);
		
		tatamiPanel = new JPanel();
		tatamiPanel.setBackground(Color.BLACK);
		tatamiPanel.setLayout(new GridLayout(5,1));
		tatamiSlot1 = new ScoreboardPanel();
		tatamiSlot2 = new ScoreboardPanel();
		tatamiSlot3 = new ScoreboardPanel();
		tatamiSlot4 = new ScoreboardPanel();
		tatamiSlot5 = new ScoreboardPanel();
		tatamiPanel.add(tatamiSlot1);
		tatamiPanel.add(tatamiSlot2);
		tatamiPanel.add(tatamiSlot3);
		tatamiPanel.add(tatamiSlot4);
		tatamiPanel.add(tatamiSlot5);
		
		mainPanel.add(headerPanel, BorderLayout.NORTH);
		mainPanel.add(tatamiPanel, BorderLayout.CENTER);
	}
	
	/**
	 * Rebinds the rows to the current settings before clearing them and blanking the title.
	 */
	public void reset(){
		loadTatamis();
		tatamiSlot1.clear();
		tatamiSlot2.clear();
		tatamiSlot3.clear();
		tatamiSlot4.clear();
		tatamiSlot5.clear();
		titleLabel.setText("");
	}
	
	public void refresh(){
		titleLabel.setText(EventData.getInstance().getDesignation());
		tatamiSlot1.showCurrentMatch();
		tatamiSlot2.showCurrentMatch();
		tatamiSlot3.showCurrentMatch();
		tatamiSlot4.showCurrentMatch();
		tatamiSlot5.showCurrentMatch();
	}
	
	/**
	 * Blank entries are skipped, and an entry whose parse throws is skipped before its name is
	 * added, which keeps both lists the same length. Names are stored untrimmed. Every row is
	 * first unbound with (0, ""), then the first five valid entries bind rows 1 to 5; further
	 * entries are ignored. Example: "A, ,B" with both A and B parsed binds rows 1 and 2 and leaves
	 * rows 3-5 at (0, ""). The method returns the tatamiIds field itself.
	 */
	private ArrayList<Integer> loadTatamis(){
		tatamiIds.clear();
		tatamiNames.clear();		
	    if(!AppSettings.getSetTatamiList().equals("")){
			String[] tatamis = AppSettings.getSetTatamiList().split(",");
			for(int i=0;i<tatamis.length;i++){
					 if(!tatamis[i].trim().equals("")){
						try{
							     tatamiIds.add(TatamiParser.parseTatamiNumber(tatamis[i]));
								 tatamiNames.add(tatamis[i]);
					    }catch(Exception ex){
					    }
				}
			}
		}
	    
	   tatamiSlot1.setTatami(0,"");
	   tatamiSlot2.setTatami(0,"");
	   tatamiSlot3.setTatami(0,"");
	   tatamiSlot4.setTatami(0,"");
	   tatamiSlot5.setTatami(0,"");
	   
	   if(tatamiIds.size() > 0){	    
		   for(int i=0;(i<tatamiIds.size()) && (i<=4);i++){			   						
				if(i==0){
					tatamiSlot1.setTatami(tatamiIds.get(i), tatamiNames.get(i));
				}
				if(i==1){
					tatamiSlot2.setTatami(tatamiIds.get(i), tatamiNames.get(i));
				}
				if(i==2){
					tatamiSlot3.setTatami(tatamiIds.get(i), tatamiNames.get(i));
				}
				if(i==3){
					tatamiSlot4.setTatami(tatamiIds.get(i), tatamiNames.get(i));
				}
				if(i==4){
					tatamiSlot5.setTatami(tatamiIds.get(i), tatamiNames.get(i));
				}		
			}
	    }
		return tatamiIds;
	}
}
