/*
 * Builds a side panel with one fee task pane of up to three links, each opening its own window
 * when clicked: the fee model editor, the club entry fee table for the current event, and a
 * selection window for the club fee reports. Restricted mode is read from MainFrame once, when the
 * panel is built, and it leaves out the model link.
 */
package org.belrerio.set.dtm.ui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.entryfee.ClubEntryFeeFrame;
import org.belrerio.set.entryfee.ui.EntryFeeModelFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.selection.SelectionFrame;

/**
 * Side panel with the items of the entry fee menu: fee models, entry fees per club and the club
 * entry fee reports.
 */
public class EntryFeePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JXTaskPaneContainer taskPaneContainer;

	public EntryFeePanel() {
		buildUi();
		setLayout(new GridLayout(1, 1));
		add(new JScrollPane(taskPaneContainer));
	}

	private void buildUi() {
		// reflabel is never shown; its foreground is used for both link colours, so visited links
		// look the same as fresh ones.
		JLabel reflabel = new JLabel();
		taskPaneContainer = new JXTaskPaneContainer();
		taskPaneContainer.setOpaque(true);

		JXTaskPane tpfee = new JXTaskPane();
		tpfee.setTitle(Translator.translate("main.fee"));
		tpfee.setSpecial(false);
		tpfee.setCollapsed(false);

		JXHyperlink jbModel = new JXHyperlink();
		jbModel.setOverrulesActionOnClick(true);
		jbModel.setUnclickedColor(reflabel.getForeground());
		jbModel.setClickedColor(reflabel.getForeground());
		jbModel.setIcon(new ImageIcon("images/calculator_edit.png"));
		jbModel.setText(Translator.translate("entryfeemodel.head"));
		jbModel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// A new editor window is built on every click, so repeated clicks open several
				// windows.
				EntryFeeModelFrame efmc = new EntryFeeModelFrame();
				efmc.setVisible(true);
			}
		});
		// As in the menu, only the fee-model editor is hidden in restricted mode.
		if (!MainFrame.getInstance().isRestrictedMode()) {
			tpfee.add(jbModel);
		}

		JXHyperlink jbClub = new JXHyperlink();
		jbClub.setOverrulesActionOnClick(true);
		jbClub.setUnclickedColor(reflabel.getForeground());
		jbClub.setClickedColor(reflabel.getForeground());
		jbClub.setIcon(new ImageIcon("images/fin2.gif"));
		jbClub.setText(Translator.translate("main.fee.club"));
		jbClub.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The window is tied to the current event by its designation and start date, and
				// its title is the same translated text as the link. The third argument is passed
				// as null.
				ClubEntryFeeFrame nenntab = new ClubEntryFeeFrame(EventData.getInstance().getDesignationAndStartDate(),
						Translator.translate("main.fee.club"), null);
				nenntab.setVisible(true);
			}
		});
		tpfee.add(jbClub);

		JXHyperlink jbReports = new JXHyperlink();
		jbReports.setOverrulesActionOnClick(true);
		jbReports.setUnclickedColor(reflabel.getForeground());
		jbReports.setClickedColor(reflabel.getForeground());
		jbReports.setIcon(new ImageIcon("images/Outhouse.gif"));
		jbReports.setText(Translator.translate("entry.fee.club.reports"));
		jbReports.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// SelectionFrame gets 35 as its only argument. This code neither keeps the frame
				// nor calls setVisible on it.
				new SelectionFrame(35);
			}
		});
		tpfee.add(jbReports);

		taskPaneContainer.add(tpfee);
	}
}
