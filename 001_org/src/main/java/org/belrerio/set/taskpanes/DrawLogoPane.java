/*
 * Builds a task pane for two image paths and one flag kept in AppSettings. The image paths are the
 * draw logo under the "Logo 1" border and the second draw logo under "Logo 2"; the flag controls
 * whether the draw logo is shown. Each slot has a read-only text field holding the stored path, a
 * search button and a remove button. The search button opens the shared MainFrame file chooser
 * limited to .jpg, .gif and .png files; the remove button clears the path. Every change is written
 * to AppSettings and saved right away, and the field is updated in the same handler so it matches
 * the stored value.
 */
package org.belrerio.set.taskpanes;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.swingx.JXTaskPane;

import org.belrerio.set.main.MainFrame;

/**
 * Draw Logo Task Pane
 */
public class DrawLogoPane extends JXTaskPane {

	private static final long serialVersionUID = 7943843465802305323L;  
	/**
	 * Kept as fields so the search and remove handlers can write the chosen path back into them.
	 */
	private JTextField eventLogoField, sponsorLogoField;
	/**
	 * Kept as a field because its own listener reads its selection state.
	 */
	private JCheckBox showLogoBox;
	
    public DrawLogoPane() {
        buildUi();
    }

    private void buildUi() {
    	// The title joins four translated strings in the shape "A/B: C, D,...".
    	setTitle(org.belrerio.set.i18n2.Translator.translate("accreditation.eventlogo")+"/"+
    			org.belrerio.set.i18n2.Translator.translate("accreditation.sponsorlogo")+": "+
    			org.belrerio.set.i18n2.Translator.translate("main.menu.draw")+", "+
    			org.belrerio.set.i18n2.Translator.translate("main.menu.writedraw")+",...");
        setSpecial(false); // if this were 'true' it would use a special (background) color or effect
        setCollapsed(false); // we default to 'not collapsed'
        
        JPanel jpsettingsdrawslogo = new JPanel();
        // The border title uses a bold 10-point Dialog font; the text "Logo 1" is fixed and not
        // translated.
        jpsettingsdrawslogo.setBorder(new TitledBorder( null, "Logo 1", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font( "Dialog", Font.BOLD,  10 ) ));
        eventLogoField = new JTextField(20);
        // Read-only, so the path changes only through the search and remove buttons.
        eventLogoField.setEditable(false);
        eventLogoField.setText(org.belrerio.set.W.settings.AppSettings.getDrawLogo());
        JButton bpdrawlogosearch = new JButton(org.belrerio.set.i18n2.Translator.translate("registration.regind.search"));
        bpdrawlogosearch.setIcon(new ImageIcon("images/zoom.gif"));
        bpdrawlogosearch.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                
                // The chooser comes from MainFrame rather than being created here, so each
                // property it needs is set again on every click instead of relying on an earlier
                // use. Here 0 is JFileChooser.OPEN_DIALOG, and on the selection mode below it is
                // FILES_ONLY.
                MainFrame.getInstance().getFileChooser().setDialogType(0);
                MainFrame.getInstance().getFileChooser().setDialogTitle(org.belrerio.set.i18n2.Translator.translate("main.menu.load"));
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(0);                        
                // With the accept-all filter turned off, the image filter set below is the only
                // one offered.
                MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
                MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
                MainFrame.getInstance().getFileChooser().setCurrentDirectory(MainFrame.getInstance().getFileChooser().getCurrentDirectory());

                FileFilter filter = new FileFilter() {


                    @Override
                    public boolean accept(File f) {

                        // Allow only directories, or image files
                        if (!((f.getName().toLowerCase().endsWith(".jpg") || //image
                                f.getName().toLowerCase().endsWith(".gif") || 
                                f.getName().toLowerCase().endsWith(".png"))) && !f.isDirectory()){

                            return false;
                        }

                        return true;
                    }

                    @Override
                    public String getDescription() {

                        return "Image Files";
                    }
                };

                MainFrame.getInstance().getFileChooser().setFileFilter(filter);
                // Blocks until the dialog closes. Here 0 is JFileChooser.APPROVE_OPTION, so
                // cancelling leaves both the field and the setting untouched.
                int returnVal = MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame());
                if (returnVal == 0) {
                    try{
                        // Backslashes become forward slashes before storing, so
                        // "C:\logos\event.png" is kept as "C:/logos/event.png". The setting is
                        // then copied from the field, trimmed.
                        eventLogoField.setText(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'));
                        org.belrerio.set.W.settings.AppSettings.setDrawLogo(eventLogoField.getText().trim());
                    	org.belrerio.set.W.settings.AppSettings.saveSettings();
                    }catch(Exception e){
                        // Exceptions from the block above are only printed; nothing is shown to
                        // the user.
                        e.printStackTrace();
                    }
                }
            }
        });
        
        JButton bdrawlogoreset = new JButton(org.belrerio.set.i18n2.Translator.translate("activity_monitor_tatami_button_remove"));
        bdrawlogoreset.setIcon(new ImageIcon("images/delete.png"));
        bdrawlogoreset.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                try{
                	// The setting is cleared and saved before the field, so if saving throws, the
                	// field still shows the old path.
                	org.belrerio.set.W.settings.AppSettings.setDrawLogo("");
                	org.belrerio.set.W.settings.AppSettings.saveSettings();
                    eventLogoField.setText("");
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        
        showLogoBox = new JCheckBox();
    	// Only the exact stored string "true" starts the box checked.
    	if(org.belrerio.set.W.settings.AppSettings.getShowDrawLogo().equals("true"))
    		showLogoBox.setSelected(true);
    	else
    		showLogoBox.setSelected(false);
        showLogoBox.setText(org.belrerio.set.i18n2.Translator.translate("draw.logo.show"));
        showLogoBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	// Stores the box's state after the click as "true" or "false" and saves
            	// immediately.
            	if(showLogoBox.isSelected())	{
            		org.belrerio.set.W.settings.AppSettings.setShowDrawLogo("true");
            	}
            	else	{
            		org.belrerio.set.W.settings.AppSettings.setShowDrawLogo("false");
            	}
            	org.belrerio.set.W.settings.AppSettings.saveSettings();
            }
        });
        // Added first, so the checkbox sits above both logo panels.
        add(showLogoBox);
        
        JPanel pdrawlogo = new JPanel();
        pdrawlogo.add(eventLogoField);
        pdrawlogo.add(bpdrawlogosearch);
        pdrawlogo.add(bdrawlogoreset);
        // The field and both buttons share one row inside the titled panel.
        jpsettingsdrawslogo.add(pdrawlogo);
        add(jpsettingsdrawslogo);
        
        JPanel jpsettingsdrawslogo2 = new JPanel();
        jpsettingsdrawslogo2.setBorder(new TitledBorder( null, "Logo 2", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font( "Dialog", Font.BOLD,  10 ) ));
        sponsorLogoField = new JTextField(20);
        sponsorLogoField.setEditable(false);
        // The second slot mirrors the first but reads and writes the DrawLogo2 setting through
        // sponsorLogoField.
        sponsorLogoField.setText(org.belrerio.set.W.settings.AppSettings.getDrawLogo2());
        JButton bpdrawlogosearch2 = new JButton(org.belrerio.set.i18n2.Translator.translate("registration.regind.search"));
        bpdrawlogosearch2.setIcon(new ImageIcon("images/zoom.gif"));
        bpdrawlogosearch2.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                
                // Same chooser setup as for the first logo; the filter below is a fresh instance
                // of the same image rule.
                MainFrame.getInstance().getFileChooser().setDialogType(0);
                MainFrame.getInstance().getFileChooser().setDialogTitle(org.belrerio.set.i18n2.Translator.translate("main.menu.load"));
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(0);                        
                MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
                MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
                MainFrame.getInstance().getFileChooser().setCurrentDirectory(MainFrame.getInstance().getFileChooser().getCurrentDirectory());

                FileFilter filter = new FileFilter() {


                    @Override
                    public boolean accept(File f) {

                        // Allow only directories, or image files
                        if (!((f.getName().toLowerCase().endsWith(".jpg") || //image
                                f.getName().toLowerCase().endsWith(".gif") || 
                                f.getName().toLowerCase().endsWith(".png"))) && !f.isDirectory()){

                            return false;
                        }

                        return true;
                    }

                    @Override
                    public String getDescription() {

                        return "Image Files";
                    }
                };

                MainFrame.getInstance().getFileChooser().setFileFilter(filter);
                int returnVal = MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame());
                if (returnVal == 0) {
                    try{
                        // Same slash conversion as the first slot, stored through setDrawLogo2
                        // this time.
                        sponsorLogoField.setText(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'));
                    	org.belrerio.set.W.settings.AppSettings.setDrawLogo2(sponsorLogoField.getText().trim());
                        org.belrerio.set.W.settings.AppSettings.saveSettings();
                    }
                    catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
        
        JButton bdrawlogoreset2 = new JButton(org.belrerio.set.i18n2.Translator.translate("activity_monitor_tatami_button_remove"));
        bdrawlogoreset2.setIcon(new ImageIcon("images/delete.png"));
        bdrawlogoreset2.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                try{
                	// Same order as the first remove button: the setting is cleared and saved,
                	// then the field is emptied.
                	org.belrerio.set.W.settings.AppSettings.setDrawLogo2("");
                	org.belrerio.set.W.settings.AppSettings.saveSettings();
                	sponsorLogoField.setText("");
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        
        JPanel pdrawlogo2 = new JPanel();
        pdrawlogo2.add(sponsorLogoField);
        pdrawlogo2.add(bpdrawlogosearch2);
        pdrawlogo2.add(bdrawlogoreset2);
        jpsettingsdrawslogo2.add(pdrawlogo2);
        // The Logo 2 panel is added last, below Logo 1.
        add(jpsettingsdrawslogo2);
    }
}
