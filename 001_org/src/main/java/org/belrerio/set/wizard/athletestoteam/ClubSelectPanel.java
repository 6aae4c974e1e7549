/*
 * Lets the user choose the target club, either by creating one or by searching. The chosen club
 * comes back through showMessage or showError. That code looks the name up, stores the club id and
 * name, and asks the descriptor to refresh its buttons. The copy step reads the result from clubId
 * and the label text through getClubId and getClubName.
 */
package org.belrerio.set.wizard.athletestoteam;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import org.belrerio.set.category.ClubDataFrame;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.scoring.SetView;

public class ClubSelectPanel extends JPanel implements SetView {
	private static final long serialVersionUID = 1L;
	private JLabel titleLabel;
	private JPanel headerPanel;
	private JLabel iconLabel;
	private ImageIcon logoIcon;
	private JLabel clubLabel;
	/**
	 * Zero means no club is chosen; only a positive id from a lookup replaces it.
	 */
	private int clubId = 0;
	private JButton addClubButton;
	private JButton searchButton;
	private ClubSelectDescriptor descriptor;


	public ClubSelectPanel(ClubSelectDescriptor wpd) {
		descriptor = wpd;
		// Build the initial layout
		iconLabel = new JLabel();
		headerPanel = buildPanel();
		headerPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));

		logoIcon = loadLogo();

		// set up layout for the panel
		setLayout(new BorderLayout());
		if (logoIcon != null) {
			iconLabel.setIcon(logoIcon);
		}
		iconLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		add(iconLabel, BorderLayout.WEST);
		JPanel secondaryPanel = new JPanel();
		secondaryPanel.add(headerPanel, BorderLayout.NORTH);
		add(secondaryPanel, BorderLayout.CENTER);
	}

	private JPanel buildPanel() {
		JPanel contentPanel = new JPanel();
		titleLabel = new JLabel();
		contentPanel.setLayout(new BorderLayout());
		contentPanel.add(titleLabel, BorderLayout.NORTH);
		clubLabel = new JLabel("");
		// The chosen club name is shown in this label, inside a 600x400 scroll pane.
		JScrollPane sp = new JScrollPane(clubLabel);
		sp.setMaximumSize(new Dimension(600, 400));
		sp.setPreferredSize(new Dimension(600, 400));
		contentPanel.add(sp, BorderLayout.CENTER);

		addClubButton = new JButton(
				Translator.translate("registration.add.new.club"));
		addClubButton.setIcon(new ImageIcon("images/add.png"));
		addClubButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				openAddClubDialog();
			}
		});

		searchButton = new JButton(
				Translator.translate("maindata.name.club.search.table"));
		searchButton.setIcon(new ImageIcon("images/zoom.gif"));
		searchButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				openSearchDialog();
			}
		});
		JPanel pnorth = new JPanel();
		pnorth.add(addClubButton);
		pnorth.add(searchButton);
		contentPanel.add(pnorth, BorderLayout.NORTH);

		return contentPanel;
	}
	
	private void openAddClubDialog() {
		// Registers this panel as the frame's data listener; the frame is not kept, so its result
		// can only come back through this panel's SetView methods.
		ClubDataFrame manageclub = new ClubDataFrame("");
		manageclub.setDataListener(this);
	}

	private void openSearchDialog() {
		// This panel is passed as the launcher's view, so a picked club name reaches showMessage
		// or showError here.
		ReportLauncher searchdialog = new ReportLauncher(EventData
				.getInstance().getDesignationAndStartDate(),
				Translator.translate("maindata.name.club.search.table"), this,null,1);
	}

	private ImageIcon loadLogo() {
		return new ImageIcon("images/db-logo.png");
	}

	public boolean isClubSelected() {
		// Both must hold; for example, a label reading "X" with clubId 0 gives false.
		if (!clubLabel.getText().equals("") && clubId > 0) {
			return true;
		}
		return false;
	}

	public int getClubId() {
		return clubId;
	}
	
	public String getClubName() {
		return clubLabel.getText();
	}

	@Override
	public void showError(String data) {
		// The result is used without a null check, so the lookup must return an object. A club id
		// of zero or less leaves the previous selection and the Next button unchanged.
		Club club = ClubQueries.findClubByName(data);
		if (club.getClubId() > 0) {
			clubId = club.getClubId();
			clubLabel.setText(data);
			// Tells the step to re-evaluate Next now that a club is stored.
			descriptor.refreshButtons();
		}
	}

	@Override
	public void showMessage(String data) {
		// the club search table and the new-club frame report the chosen club here
		showError(data);
	}

	@Override
	public void showTitle(String data) {
	}

	@Override
	public void hideDialog() {
	}

	@Override
	public void createScreenshot() {
	}

	@Override
	public void setLabels(String sportname, String subline) {
	}

	@Override
	public void setStatus(String data) {
	}

	/**
	 * Returns null; this panel has no category info.
	 */
	public CategoryInfo getPanel() {
		return null;
	}

}
