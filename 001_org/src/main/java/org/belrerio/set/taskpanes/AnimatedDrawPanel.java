/*
 * Builds a collapsible task pane of round-robin animated-draw settings: a draw-mode list, two
 * links that open other windows, a main-colour button, a background-image picker, a font-size list
 * and a custom-font picker. Everything is created once in buildLayout, which the constructor
 * calls. Each settings control is first filled from the current AppSettings value. Its listener
 * then writes the new value back through the matching AppSettings setter and calls saveSettings.
 * The controls share no fields; each listener captures only its own local components. The image
 * and font pickers both reuse the main frame's single file chooser and reconfigure it on every
 * click.
 */
package org.belrerio.set.taskpanes;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.seeding.WkfTeamSeedingWindow;

public class AnimatedDrawPanel extends JXTaskPane{
	
	private static final long serialVersionUID = 7943843465302305323L;
	
	public AnimatedDrawPanel() {
		buildLayout();
	}
	
	private void buildLayout() {
		
		this.setTitle(Translator.translate("general.roundrobin")+" Animated Draw"); 
		this.setSpecial(false);
		this.setCollapsed(false);
		

			JXHyperlink jbCmlab = new JXHyperlink();
			jbCmlab.setOverrulesActionOnClick(true);
			// Clicked and unclicked colours are both taken from the main frame's status label, so
			// the link looks the same before and after it has been used.
			jbCmlab.setUnclickedColor(org.belrerio.set.main.MainFrame.getInstance().getStatusLabel().getForeground());
			jbCmlab.setClickedColor(org.belrerio.set.main.MainFrame.getInstance().getStatusLabel().getForeground());
			jbCmlab.setIcon(new ImageIcon("images/fighttime.gif"));
			jbCmlab.setText("WKF Round Robin Draw System");
			jbCmlab.setToolTipText("WKF Round Robin Draw System");
			jbCmlab.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent evt) {
					// The frame is created here and its category list is then switched to single
					// selection, so the user can pick only one category in it.
					org.belrerio.set.draw.select.CategorySelectFrame ksl=new org.belrerio.set.draw.select.CategorySelectFrame(83);
					ksl.getCatList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				}
			});
			
			JXHyperlink jbGetWeightRanking = new JXHyperlink();
			jbGetWeightRanking.setOverrulesActionOnClick(true);
			jbGetWeightRanking.setUnclickedColor(org.belrerio.set.main.MainFrame.getInstance().getStatusLabel().getForeground());
			jbGetWeightRanking.setClickedColor(org.belrerio.set.main.MainFrame.getInstance().getStatusLabel().getForeground());
			jbGetWeightRanking.setIcon(new ImageIcon("images/art7.gif"));
			jbGetWeightRanking.setText("WKF TEAM: Get weight divisions and ranking positions");
			jbGetWeightRanking.setToolTipText("WKF TEAM: Get weight divisions and ranking positions");
			jbGetWeightRanking.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent evt) {
					// The window object is not kept in any field or variable here.
					new WkfTeamSeedingWindow();
				}
			});
						
			// Item order matters because the stored mode is the item index plus one, so inserting
			// or reordering entries changes which mode existing saved settings select.
			JComboBox<String> cbwkfrrdrawmode=new JComboBox<String>();
			
		    cbwkfrrdrawmode.addItem("RR DRAW MODE -> ALL GROUPS (8 pools)");
		    cbwkfrrdrawmode.addItem("RR DRAW MODE -> RANDOM (2 pools)");
		    cbwkfrrdrawmode.addItem("RR DRAW MODE -> 2 GROUPS (8 pools, 8 seeded)");
		    cbwkfrrdrawmode.addItem("RR DRAW MODE -> 2 GROUPS (8 pools, 4 seeded)");
		    cbwkfrrdrawmode.addItem("RR DRAW MODE -> TEAMS: 2 GROUPS (4 pools, 4 seeded, separation by continents)");
		    cbwkfrrdrawmode.addItem("RR DRAW MODE -> RR+E (up to 12 Pools)");
		    cbwkfrrdrawmode.addItem("RR DRAW MODE -> 2 GROUPS (4 seeded, separation by continents)");
		    cbwkfrrdrawmode.addItem("RR DRAW MODE -> RANDOM TEAMS (4 pools)");
		    cbwkfrrdrawmode.addItem("RR DRAW MODE -> ALL GROUPS (8 pools) generic");
		    
		    // the stored draw mode is 1-based
		    try{
		    	// Example: a stored "3" selects index 2, the 8-pool, 8-seeded entry. A value of 0
		    	// or less leaves the first item selected. A non-numeric value, or a value above 9
		    	// (which makes setSelectedIndex throw), is swallowed by the empty catch.
		    	int selmode=Integer.parseInt(AppSettings.getSetWkfRrDrawMode());
		    	if(selmode>0){
		    		cbwkfrrdrawmode.setSelectedIndex(selmode-1);
		    	}
		    }catch(Exception e){
		    	
		    }
		    
		    // The listener is added after the initial selection, so filling the list from the
		    // settings does not write the value straight back.
		    cbwkfrrdrawmode.addActionListener(new ActionListener() {

		        public void actionPerformed(ActionEvent evt) {
		            try {
		                // The mode is stored as a 1-based string; for example, picking the fifth
		                // item saves "5".
		                AppSettings.setSetWkfRrDrawMode(""+(cbwkfrrdrawmode.getSelectedIndex()+1));
		                AppSettings.saveSettings();
		                
		            } catch (Exception e) {
		               
		            }
		        }});
		    
		    this.add(cbwkfrrdrawmode);
		    
		    this.add(new JLabel(" "));
		    
		    this.add(jbCmlab);
		    
		    this.add(new JLabel(" "));
		    
		    this.add(jbGetWeightRanking);
		    
		    this.add(new JLabel(" "));
		    
		    JPanel pbgcolor = new JPanel();
		    pbgcolor.add(new JLabel("Main Color"));
		    // The button shows no text; its background serves as the swatch for the saved main
		    // colour.
		    final JButton btSetColor = new JButton("     ");
		    
		    try{
		    	// The setting holds a packed colour int as a decimal string, as written by getRGB
		    	// below. For example, opaque red is stored as "-65536", which parseInt accepts. An
		    	// empty string leaves the button's default background, and a non-numeric value is
		    	// swallowed.
		    	if(!AppSettings.getSetRrDrawColorMode().equals(""))btSetColor.setBackground(new Color(Integer.parseInt(AppSettings.getSetRrDrawColorMode())));
		    }catch(Exception e){
		    	
		    }
		    btSetColor.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent evt) {
		            Color initialcolor=null;
		            // If no colour is stored, the initial colour stays null and JColorChooser
		            // opens on its own default.
		            if(!AppSettings.getSetRrDrawColorMode().equals(""))initialcolor=new Color(Integer.parseInt(AppSettings.getSetRrDrawColorMode()));
		            Color selcolor=JColorChooser.showDialog(
		                    null,
		                    "Choose your Main Color",
		                    initialcolor);
		            // Cancelling the dialog returns null, which clears the saved colour and resets
		            // the button to its look-and-feel background instead of keeping the previous
		            // choice.
		            if(selcolor!=null){
		                btSetColor.setBackground(selcolor);
		                AppSettings.setSetRrDrawColorMode(Integer.toString(selcolor.getRGB()));
		            }else {
		                AppSettings.setSetRrDrawColorMode("");
		                btSetColor.setBackground(null);
		            }
		            // The save runs in both branches, so a cancel also persists the cleared value.
		            AppSettings.saveSettings();
		        }
		    });
		    
		    
		    
		    pbgcolor.add(btSetColor);
		    
		    
		    pbgcolor.setBorder(
		            new TitledBorder(
		            null,
		            "Main Color",
		            TitledBorder.DEFAULT_JUSTIFICATION,
		            TitledBorder.DEFAULT_POSITION,
		            new java.awt.Font("Dialog",1,10)));
		    
		    
		    this.add(pbgcolor);
		    
		    // The field is read-only, so the path changes only through the search and remove
		    // buttons beside it.
		    final JTextField tftemplatecert = new JTextField(20);
	        tftemplatecert.setEditable(false);
	        tftemplatecert.setText(AppSettings.getSetRrDrawBgImg());

	        JButton bcertlogosearch = new JButton(Translator.translate("registration.regind.search"));
	        bcertlogosearch.setIcon(new ImageIcon("images/zoom.gif"));
	        bcertlogosearch.addActionListener(new ActionListener() {

	            public void actionPerformed(ActionEvent evt) {
	                // The chooser is shared through MainFrame, so every option is set again on
	                // each click. Otherwise an earlier use, such as the font picker with its .ttf
	                // filter and fonts folder, would leave its filter in place.
	                MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
	                MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
	                MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
	                MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
	                MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
	                // Setting the current directory to itself keeps the folder the shared chooser
	                // was last left in.
	                MainFrame.getInstance().getFileChooser().setCurrentDirectory(MainFrame.getInstance().getFileChooser().getCurrentDirectory());
	                MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter() {

	                    public boolean accept(File f) {
	                        // Extensions are compared in lower case, so ".PNG" also matches.
	                        // Directories must be accepted too, or the user could not navigate
	                        // into them.
	                        if (f.getName().toLowerCase().endsWith(".jpg") || f.getName().toLowerCase().endsWith(".gif") || f.getName().toLowerCase().endsWith(".png") || f.isDirectory()) {
	                            return true;
	                        } else {
	                            return false;
	                        }
	                    }

	                    public String getDescription() {
	                        return "Image Files";
	                    }});
	                // The dialog's parent is a new JFrame that is never shown.
	                if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == JFileChooser.APPROVE_OPTION) {
	                    try {
	                        // Backslashes are turned into forward slashes before storing, so
	                        // C:\img\bg.png is saved as C:/img/bg.png.
	                        tftemplatecert.setText(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'));
	                        AppSettings.setSetRrDrawBgImg(tftemplatecert.getText().trim());
	                        AppSettings.saveSettings();
	                    } catch (Exception e) {
	                        e.printStackTrace();
	                    }
	                }
	            }});

	        JButton bcerttemplatereset = new JButton(Translator.translate("activity_monitor_tatami_button_remove"));
	        bcerttemplatereset.setIcon(new ImageIcon("images/delete.png"));
	        bcerttemplatereset.addActionListener(new ActionListener() {

	            public void actionPerformed(ActionEvent evt) {
	                try {
	                    // The setting is cleared and saved before the field is emptied, so the
	                    // field empties only if the save did not throw.
	                    AppSettings.setSetRrDrawBgImg("");
	                    AppSettings.saveSettings();
	                    tftemplatecert.setText("");
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	            }});
	        JPanel pcerttemplate = new JPanel();
	        pcerttemplate.add(new JLabel(Translator.translate("settings.awarding.ceremony.background.image")));
	        pcerttemplate.add(tftemplatecert);
	        pcerttemplate.add(bcertlogosearch);
	        pcerttemplate.add(bcerttemplatereset);
	        pcerttemplate.setBorder(
	                new TitledBorder(
	                null,
	                Translator.translate("settings.awarding.ceremony.background.image"),
	                TitledBorder.DEFAULT_JUSTIFICATION,
	                TitledBorder.DEFAULT_POSITION,
	                new java.awt.Font("Dialog",1,10)));
	        this.add(pcerttemplate);
	        
	        // This is a raw combo box of boxed Integer items from 2 to 150. The stored string must
	        // therefore be parsed to an int, because setSelectedItem matches items by equals.
	        final JComboBox cbfontsize = new JComboBox();
	        for(int i=2;i<151;i++){
	            cbfontsize.addItem(i);
	        }
	        try{
	            // A stored "40" selects item 40, and a non-numeric value falls back to 40 in the
	            // catch. A number outside 2 to 150 does not throw; because the combo box is not
	            // editable, the selection stays on the first item, 2.
	            cbfontsize.setSelectedItem(Integer.parseInt(AppSettings.getSetRrDrawFontSize()));
	        }catch(Exception e){
	            cbfontsize.setSelectedItem(40);
	        }
	        // The listener is added after the initial selection, so the value loaded from the
	        // settings is not written back.
	        cbfontsize.addActionListener(new ActionListener() {

	            public void actionPerformed(ActionEvent evt) {
	                try {
	                    // The selected Integer's toString is stored; for example, choosing 72
	                    // saves "72".
	                    AppSettings.setSetRrDrawFontSize(cbfontsize.getSelectedItem().toString());
	                    AppSettings.saveSettings();
	                } catch (Exception e) {
	                    
	                }
	            }});

	        final JPanel pamfontsize = new JPanel();
	        // One row with two columns puts the label on the left and the list on the right.
	        pamfontsize.setLayout(new GridLayout(1,2));
	        pamfontsize.add(new JLabel(Translator.translate("draw.fontsize")));
	        pamfontsize.add(cbfontsize);
	        
	        pamfontsize.setBorder(
	                new TitledBorder(null,
	                Translator.translate("draw.fontsize"),
	                TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new java.awt.Font("Dialog",1,10)));
	        this.add(pamfontsize);
	        
	        
	        // Read-only; the font path changes only through the search and remove buttons.
	        final JTextField tftemplatecert_font = new JTextField(20);
	        tftemplatecert_font.setEditable(false);
	        tftemplatecert_font.setText(AppSettings.getSetRrDrawFont());

	        final JButton bcertlogosearch_font = new JButton(Translator.translate("registration.regind.search"));
	        bcertlogosearch_font.setIcon(new ImageIcon("images/zoom.gif"));
	        bcertlogosearch_font.addActionListener(new ActionListener() {

	            public void actionPerformed(ActionEvent evt) {
	                MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
	                MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
	                MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
	                MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
	                MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
	                MainFrame.getInstance().getFileChooser().setCurrentDirectory(MainFrame.getInstance().getFileChooser().getCurrentDirectory());
	                // This overrides the line above, so the font picker always opens in the
	                // relative "fonts" folder, resolved against the working directory.
	                MainFrame.getInstance().getFileChooser().setCurrentDirectory(new File("fonts"));
	                MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter() {

	                    public boolean accept(File f) {
	                        // Only .ttf files, in any letter case, and directories are listed.
	                        if (f.getName().toLowerCase().endsWith(".ttf") || f.isDirectory()) {
	                            return true;
	                        } else {
	                            return false;
	                        }
	                    }

	                    public String getDescription() {
	                        return "Font Files";
	                    }});
	                if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == JFileChooser.APPROVE_OPTION) {
	                    try {
	                    	tftemplatecert_font.setText(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'));
	                        // The stored path uses the same forward-slash form as the background
	                        // image path.
	                        AppSettings.setSetRrDrawFont(tftemplatecert_font.getText().trim());
	                        AppSettings.saveSettings();
	                    } catch (Exception e) {
	                        e.printStackTrace();
	                    }
	                }
	            }
	        }
	        );

	        JButton bcerttemplatereset_font = new JButton(Translator.translate("activity_monitor_tatami_button_remove"));
	        bcerttemplatereset_font.setIcon(new ImageIcon("images/delete.png"));
	        bcerttemplatereset_font.addActionListener(new ActionListener() {

	            public void actionPerformed(ActionEvent evt) {
	                try {
	                    // The font setting is cleared and saved before the field is emptied.
	                    AppSettings.setSetRrDrawFont("");
	                    AppSettings.saveSettings();
	                    tftemplatecert_font.setText("");
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	            }});
	        JPanel pcerttemplate_font = new JPanel();
	        pcerttemplate_font.add(new JLabel(Translator.translate("Custom Font")));
	        pcerttemplate_font.add(tftemplatecert_font);
	        pcerttemplate_font.add(bcertlogosearch_font);
	        pcerttemplate_font.add(bcerttemplatereset_font);
	        pcerttemplate_font.setBorder(
	                new TitledBorder(
	                null,
	                Translator.translate("Custom Font"),
	                TitledBorder.DEFAULT_JUSTIFICATION,
	                TitledBorder.DEFAULT_POSITION,
	                new java.awt.Font("Dialog",1,10)));
	        this.add(pcerttemplate_font);
		
	}
	
	
	
}
