/*
 * Builds a collapsible task pane that holds one hyperlink, and clicking that link calls
 * AwardCeremonyManager.showCeremony(). The link takes its colour from a hyperlink passed in by the
 * caller, so the constructor must receive that link before buildUi runs.
 */
package org.belrerio.set.taskpanes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.awardceremony.AwardCeremonyManager;
import org.belrerio.set.i18n2.Translator;

/**
 * Task pane with a link to the award ceremony
 * 
 */
public class AwardCeremonyLinkPane extends JXTaskPane {

	private static final long serialVersionUID = 7943843465802305323L;
	private JXHyperlink sourceLink;

	public AwardCeremonyLinkPane(JXHyperlink jbNennEinz) {
		// The field must be set before buildUi, because buildUi reads its unclicked colour. A null
		// argument fails there.
		sourceLink = jbNennEinz;
		buildUi();
	}

	/**
	 * Create action for selecting award ceremony
	 */
	private void buildUi() {

		setTitle(Translator.translate("select.window.title.menu.awardceremony"));
		setSpecial(false);
		setCollapsed(false);

		JXHyperlink jbSD = new JXHyperlink();
		jbSD.setOverrulesActionOnClick(true);
		jbSD.setUnclickedColor(sourceLink.getUnclickedColor());
		// The clicked colour also uses the source's unclicked colour, so the link looks the same
		// before and after a click.
		jbSD.setClickedColor(sourceLink.getUnclickedColor());
		jbSD.setIcon(new ImageIcon("images/podest.png"));
		jbSD.setText(Translator.translate("select.window.title.menu.awardceremony"));
		jbSD.setToolTipText(Translator.translate("select.window.title.menu.awardceremony"));
		jbSD.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				AwardCeremonyManager.showCeremony();
			}
		});
		add(jbSD);
	}
}
