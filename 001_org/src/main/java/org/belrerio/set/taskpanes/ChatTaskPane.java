/*
 * Builds a two-link chat panel. One link opens a connection settings dialog, and the other starts
 * MainFrame's live sync task unless that task is already running. Both links are disabled when
 * MainFrame reports the integrated database mode, which is checked once at build time.
 */
package org.belrerio.set.taskpanes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;

import org.belrerio.set.chat.gui.ConnectDialog;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog.MessageDialog;

public class ChatTaskPane extends JXTaskPane {	

	private static final long serialVersionUID = 7943843465802305323L;

	public ChatTaskPane() {
        buildUi();
    }

    private void buildUi() {
    	// Unlike the other labels here, the title is a fixed string and is not translated.
    	setTitle("SET Chat");
    	setSpecial(false);
		setCollapsed(false);

		JLabel reflabel = new JLabel();
		
		JXHyperlink jbSD = new JXHyperlink();
		jbSD.setOverrulesActionOnClick(true);
		jbSD.setUnclickedColor(reflabel.getForeground());
		jbSD.setClickedColor(reflabel.getForeground());
		jbSD.setIcon(new ImageIcon("images/Sknife.gif"));
		jbSD.setText(Translator.translate("system.settings"));
		jbSD.setToolTipText(Translator.translate("system.settings"));
		jbSD.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {

    			new ConnectDialog();
            }
        });
		
		add(jbSD);
		add(new JLabel(" "));
		
		JXHyperlink jbSDserver = new JXHyperlink();
		jbSDserver.setOverrulesActionOnClick(true);
		jbSDserver.setUnclickedColor(reflabel.getForeground());
		jbSDserver.setClickedColor(reflabel.getForeground());
		jbSDserver.setIcon(new ImageIcon("images/server_add.png"));
		jbSDserver.setText(Translator.translate("chat.server.start"));
		jbSDserver.setToolTipText(Translator.translate("chat.server.start"));
		jbSDserver.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {

            	// Guards against starting a second task. The running state lives in MainFrame, and
            	// a click while the task is running shows an error dialog instead.
            	if (MainFrame.getInstance().isLiveSyncTaskRunning()) {
    				
    				new MessageDialog(Translator.translate("chat.server.running.error"));
    			}
            	else {
            		MainFrame.getInstance().startLiveSyncTask();
            	}
            }
        }); 
		add(jbSDserver);
		
		// Evaluated only once during construction, so a later change of database mode does not
		// re-enable the links. MainFrame must already exist when this pane is built.
		if (MainFrame.getInstance().getDbMode().equals("integrated")) {
			
			jbSD.setEnabled(false);
			jbSDserver.setEnabled(false);
		}
	}
}
