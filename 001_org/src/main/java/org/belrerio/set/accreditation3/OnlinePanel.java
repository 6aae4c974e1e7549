/*
 * Builds a scrollable panel of two open task panes for online features of the selected sport. The
 * first shows an image and a hyperlink to the sport's site. The second offers an official-photo
 * download and a checkbox for a download setting. The sport index read from MainFrame picks the
 * title, host and code from parallel arrays in AppConstants. Both download controls are disabled
 * when the database mode is "integrated" or the current event has a non-empty UUID.
 */
package org.belrerio.set.accreditation3;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.download.OfficialPhotoDownloader;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;

public class OnlinePanel extends JPanel {
    private static final long serialVersionUID = -3373444617124724716L;
    private JXTaskPaneContainer taskPaneContainer;
	private JCheckBox localPhotoBox;

	/**
	 * buildUi must run first because it creates taskPaneContainer; the one-cell GridLayout then
	 * lets the scroll pane fill the whole panel.
	 */
	public OnlinePanel() {
        buildUi();
        setLayout(new GridLayout(1, 1));
        add(new JScrollPane(taskPaneContainer));
    }

    private void buildUi() {
		// Never shown; a fresh label supplies the default foreground, so the hyperlink keeps
		// plain-text colour whether clicked or not.
		JLabel reflabel=new JLabel();
        taskPaneContainer = new JXTaskPaneContainer();
        taskPaneContainer.setOpaque(true);

        JXTaskPane tpchathead = new JXTaskPane();
        // The sport index is read while building, so the title and link keep the sport selected at
        // that moment; it must be in range for SPORT_NAMES, SITE_HOSTS and SPORT_CODES.
        tpchathead.setTitle("SET Online "+AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()]);
        tpchathead.setSpecial(false);
        tpchathead.setCollapsed(false);

        JPanel pchat1=new JPanel();
     	pchat1.setLayout(new BorderLayout());
     	JLabel llogo=new JLabel(new ImageIcon("images/sportdata-logo.png"));
     	llogo.setHorizontalAlignment(SwingConstants.CENTER);
     	pchat1.add(llogo,BorderLayout.CENTER);
     	JPanel plink=new JPanel();
     	HyperlinkLabel link = new HyperlinkLabel("https://"+AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()]+"/"+AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()], "https://"+AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()]+"/"+AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()]);
     	plink.add(link,BorderLayout.CENTER);
     	pchat1.add(plink,BorderLayout.SOUTH);
     	
     	tpchathead.add(pchat1);
        taskPaneContainer.add(tpchathead);
        
        //----- download photos--------------
        JXTaskPane tpdownpic = new JXTaskPane();
        tpdownpic.setTitle(Translator.translate("photo.online.download"));
        tpdownpic.setSpecial(false);
        tpdownpic.setCollapsed(false);
        JXHyperlink bddownpicofficial = new JXHyperlink();
        bddownpicofficial.setOverrulesActionOnClick(true);
        bddownpicofficial.setUnclickedColor(reflabel.getForeground());
        bddownpicofficial.setClickedColor(reflabel.getForeground());
        bddownpicofficial.setIcon(new ImageIcon("images/usericon.png"));  //$NON-NLS-1$
        bddownpicofficial.setText(Translator.translate("photo.online.download")+" - "+Translator.translate("accreditation.official.title"));
        bddownpicofficial.setToolTipText(Translator.translate("photo.online.download")+" - "+Translator.translate("accreditation.official.title"));
        bddownpicofficial.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) { 
                   // The download runs on the calling thread between the two cursor changes, so
                   // the wait cursor shows over this panel until it returns.
                   setCursor(new Cursor(Cursor.WAIT_CURSOR));
            	   OfficialPhotoDownloader.downloadOfficialPhotos();
                   setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        	});
        tpdownpic.add(bddownpicofficial);
        // Checked once at build time; later changes to the database mode or event UUID do not
        // update it. The same test gates the checkbox below.
        if (MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")) {
            bddownpicofficial.setEnabled(false);
        }
        // Added to the container itself, not to a pane, so it sits as a gap between the two panes.
        taskPaneContainer.add(new JLabel(""));

		localPhotoBox = new JCheckBox(Translator.translate("download.photo.option.has.local"));
		// Only the exact string "true" selects the box; any other stored value leaves it
		// unselected.
		if (AppSettings.getSetDownloadPhotoIfHasLocalPhoto().equals("true")) {  //$NON-NLS-1$
			localPhotoBox.setSelected(true);
		} else {
			localPhotoBox.setSelected(false);
		}
		localPhotoBox.addActionListener(new java.awt.event.ActionListener() {
		   public void actionPerformed(java.awt.event.ActionEvent evt) {
			   if (localPhotoBox.isSelected()) {
				   AppSettings.setSetDownloadPhotoIfHasLocalPhoto("true");  //$NON-NLS-1$
			   } else {
				   AppSettings.setSetDownloadPhotoIfHasLocalPhoto("false");  //$NON-NLS-1$
			   }
			   // Each toggle saves settings at once, with no separate save step.
			   AppSettings.saveSettings();
			  }
			});
        tpdownpic.add(localPhotoBox);
        if (MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")) {
			  localPhotoBox.setEnabled(false);
		}
        taskPaneContainer.add(tpdownpic);
        
    }


}
