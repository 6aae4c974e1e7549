/*
 * Builds an expanded task pane with two links for the GAMMA mode. One link publishes the default
 * result list through ResultListExporter. The other shows the top-place medal tables for the
 * current event number. Both links take their colour from the main frame's status label, so the
 * main frame and its status label must be available when this pane is constructed.
 */
package org.belrerio.set.taskpanes;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.output.MedalTables;
import org.belrerio.set.output.placement.ResultListExporter;

public class GammaTaskPane extends JXTaskPane {

	private static final long serialVersionUID = 7943843465802305323L;
	private JXHyperlink gammaResultsLink;
	private JXHyperlink medalsStatisticLink;

	public GammaTaskPane() {
		buildLayout();
	}

	private void buildLayout() {
		setTitle("GAMMA Mode");
		setSpecial(false);
		setCollapsed(false);

		gammaResultsLink = new JXHyperlink();
		gammaResultsLink.setOverrulesActionOnClick(true);
		// The clicked and unclicked colours are the same, so the link does not change colour after
		// it has been used.
		gammaResultsLink.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		gammaResultsLink.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		gammaResultsLink.setText(Translator.translate("main.menu.results.list") + "  (GAMMA)");
		gammaResultsLink.setIcon(new ImageIcon("images/table.gif"));
		gammaResultsLink.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				ResultListExporter.publishDefaultResults();
			}
		});
		this.add(gammaResultsLink);
		
		medalsStatisticLink = new JXHyperlink();
		medalsStatisticLink.setOverrulesActionOnClick(true);
		medalsStatisticLink.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		medalsStatisticLink.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		medalsStatisticLink.setIcon(new ImageIcon("images/Chart2.gif"));
		medalsStatisticLink.setText(Translator.translate("main.menu.medals.statistic"));
		medalsStatisticLink.setToolTipText(Translator.translate("main.menu.medals.statistic"));
		medalsStatisticLink.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// A wait cursor is shown while the medal tables are built. An Exception thrown
				// there is caught, so the default cursor is restored after a failure as well as
				// after success.
				GammaTaskPane.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				try {
					MedalTables.showTopPlaceMedals(EventData.getInstance().getNumber());
				} catch (Exception e) {
				}
				GammaTaskPane.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});
		this.add(medalsStatisticLink);

		
	}

}
