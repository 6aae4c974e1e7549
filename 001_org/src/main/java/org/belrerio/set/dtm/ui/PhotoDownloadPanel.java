/*
 * Builds a header pane linking to the selected sport's site, and a download pane with five links,
 * one each for athletes, coaches, referees, officials and press, plus a checkbox stored in
 * AppSettings. Each link runs its static downloader directly inside the click handler and shows a
 * wait cursor on this panel until the call returns. Every link and the checkbox are disabled
 * together when the database mode is integrated or the current event already has a UUID, and this
 * is decided only once, when the panel is built. The header pane matches the one in OnlinePanel
 * except for its title and logo.
 */
package org.belrerio.set.dtm.ui;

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

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.download.AthletePhotoDownloader;
import org.belrerio.set.download.CoachPhotoDownloader;
import org.belrerio.set.download.DownloadPressPhotos;
import org.belrerio.set.download.DownloadRefereePhotos;
import org.belrerio.set.download.OfficialPhotoDownloader;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;

/**
 * Panel showing hyper links to download photos.
 */
public class PhotoDownloadPanel extends JPanel {

	private static final long serialVersionUID = -3373444617124724716L;

	private JXTaskPaneContainer taskPaneContainer;
	/**
	 * Kept as a field so that its own listener can read its state when it is toggled.
	 */
	private JCheckBox hasLocalCheckBox;

	/**
	 * Default Constructor.
	 */
	public PhotoDownloadPanel() {
		// buildUi has to run before the scroll pane is created, because it assigns the container
		// being wrapped.
		buildUi();

		// A one-cell GridLayout makes the scroll pane fill the whole panel.
		setLayout(new GridLayout(1, 1));
		add(new JScrollPane(taskPaneContainer));
	}

	private void buildUi() {

		// This label is never shown. It only supplies the default label foreground, so the
		// hyperlinks below look like plain text in both the clicked and unclicked states.
		final JLabel reflabel = new JLabel();
		taskPaneContainer = new JXTaskPaneContainer();
		taskPaneContainer.setOpaque(true);

		final JXTaskPane tpchathead = new JXTaskPane();
		// The sport index from MainFrame selects the name, host and code from AppConstants, so all
		// three arrays must cover every index it can return.
		tpchathead.setTitle("SET Online " + AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()]);
		tpchathead.setSpecial(false);
		tpchathead.setCollapsed(false);
		final JPanel pchat1 = new JPanel();
		pchat1.setLayout(new BorderLayout());
		JLabel llogo = new JLabel(new ImageIcon("images/sportdata-logo.png"));
		llogo.setHorizontalAlignment(JLabel.CENTER);
		pchat1.add(llogo, BorderLayout.CENTER);
		final JPanel plink = new JPanel();
		final HyperlinkLabel link = new HyperlinkLabel("https://" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/"
				+ AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()], "https://" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()]
						+ "/" + AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()]);
		plink.add(link, BorderLayout.CENTER);
		pchat1.add(plink, BorderLayout.SOUTH);
		tpchathead.add(pchat1);
		taskPaneContainer.add(tpchathead);

		/*
		 * Download Options
		 */
		JXTaskPane tpdownpic = new JXTaskPane();
		tpdownpic.setTitle(Translator.translate("photo.online.download"));
		tpdownpic.setSpecial(false);
		tpdownpic.setCollapsed(false);
		JXHyperlink bddownpicathlete = new JXHyperlink();
		bddownpicathlete.setOverrulesActionOnClick(true);
		bddownpicathlete.setUnclickedColor(reflabel.getForeground());
		bddownpicathlete.setClickedColor(reflabel.getForeground());
		bddownpicathlete.setIcon(new ImageIcon("images/usericon.png"));
		bddownpicathlete.setText(Translator.translate("photo.online.download") + " - " + Translator.translate("general.athlete"));
		bddownpicathlete.setToolTipText(Translator.translate("photo.online.download") + " - " + Translator.translate("general.athlete"));
		bddownpicathlete.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				// The download runs inside this handler on the event thread and blocks it until it
				// is done. The default cursor comes back only when the call returns. The other
				// four links follow the same pattern.
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				AthletePhotoDownloader.downloadAthletePhotos();
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});
		tpdownpic.add(bddownpicathlete);

		// Disabled when the database is in integrated mode or the event carries any non-empty
		// UUID. The same test guards each of the following links and the checkbox, so a change to
		// this rule must be made in all six places.
		if (MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")) {
			bddownpicathlete.setEnabled(false);
		}
		JXHyperlink bddownpiccoach = new JXHyperlink();
		bddownpiccoach.setOverrulesActionOnClick(true);
		bddownpiccoach.setUnclickedColor(reflabel.getForeground());
		bddownpiccoach.setClickedColor(reflabel.getForeground());
		bddownpiccoach.setIcon(new ImageIcon("images/usericon.png"));
		bddownpiccoach.setText(Translator.translate("photo.online.download") + " - " + Translator.translate("accreditation.coach.title"));
		bddownpiccoach.setToolTipText(Translator.translate("photo.online.download") + " - " + Translator.translate("accreditation.coach.title"));
		bddownpiccoach.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				CoachPhotoDownloader.downloadCoachPhotos();
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});
		tpdownpic.add(bddownpiccoach);

		if (MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")) {
			bddownpiccoach.setEnabled(false);
		}
		JXHyperlink bddownpicreferee = new JXHyperlink();
		bddownpicreferee.setOverrulesActionOnClick(true);
		bddownpicreferee.setUnclickedColor(reflabel.getForeground());
		bddownpicreferee.setClickedColor(reflabel.getForeground());
		bddownpicreferee.setIcon(new ImageIcon("images/usericon.png"));
		bddownpicreferee.setText(Translator.translate("photo.online.download") + " - " + Translator.translate("accreditation.referee.title"));
		bddownpicreferee.setToolTipText(Translator.translate("photo.online.download") + " - " + Translator.translate("accreditation.referee.title"));
		bddownpicreferee.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				// Referee and press downloads call downloadAll, while the others call methods
				// named per group. All of them are static calls with no arguments and no result
				// checked.
				DownloadRefereePhotos.downloadAll();
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});
		tpdownpic.add(bddownpicreferee);

		if (MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")) {
			bddownpicreferee.setEnabled(false);
		}
		JXHyperlink bddownpicofficial = new JXHyperlink();
		bddownpicofficial.setOverrulesActionOnClick(true);
		bddownpicofficial.setUnclickedColor(reflabel.getForeground());
		bddownpicofficial.setClickedColor(reflabel.getForeground());
		bddownpicofficial.setIcon(new ImageIcon("images/usericon.png"));
		bddownpicofficial.setText(Translator.translate("photo.online.download") + " - " + Translator.translate("accreditation.official.title"));
		bddownpicofficial.setToolTipText(Translator.translate("photo.online.download") + " - " + Translator.translate("accreditation.official.title"));
		bddownpicofficial.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				OfficialPhotoDownloader.downloadOfficialPhotos();
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});
		tpdownpic.add(bddownpicofficial);

		if (MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")) {
			bddownpicofficial.setEnabled(false);
		}
		JXHyperlink bddownpicpress = new JXHyperlink();
		bddownpicpress.setOverrulesActionOnClick(true);
		bddownpicpress.setUnclickedColor(reflabel.getForeground());
		bddownpicpress.setClickedColor(reflabel.getForeground());
		bddownpicpress.setIcon(new ImageIcon("images/usericon.png"));
		bddownpicpress.setText(Translator.translate("photo.online.download") + " - " + Translator.translate("press.title"));
		bddownpicpress.setToolTipText(Translator.translate("photo.online.download") + " - " + Translator.translate("press.title"));
		bddownpicpress.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				DownloadPressPhotos.downloadAll();
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});
		tpdownpic.add(bddownpicpress);

		if (MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")) {
			bddownpicpress.setEnabled(false);
		}
		// Mirrors a string setting: only the exact value "true" selects the box, and any other
		// value leaves it clear.
		hasLocalCheckBox = new JCheckBox(Translator.translate("download.photo.option.has.local"));
		if (AppSettings.getSetDownloadPhotoIfHasLocalPhoto().equals("true")) {
			hasLocalCheckBox.setSelected(true);
		} else {
			hasLocalCheckBox.setSelected(false);
		}
		hasLocalCheckBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				// Writes the new state back as "true" or "false" and saves the settings straight
				// away, so the choice persists without a separate save step.
				if (hasLocalCheckBox.isSelected()) {
					AppSettings.setSetDownloadPhotoIfHasLocalPhoto("true");
				} else {
					AppSettings.setSetDownloadPhotoIfHasLocalPhoto("false");
				}
				AppSettings.saveSettings();
			}
		});
		tpdownpic.add(hasLocalCheckBox);

		if (MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")) {
			hasLocalCheckBox.setEnabled(false);
		}
		// The download pane is added last, below the header pane.
		taskPaneContainer.add(tpdownpic);
	}
}
