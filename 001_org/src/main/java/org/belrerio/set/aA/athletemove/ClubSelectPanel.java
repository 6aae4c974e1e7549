/*
 * Lets the user choose the target club, by searching or through a club-editing frame, and shows
 * the chosen club's name. A search result arrives through showMessage, which looks the club up by
 * name, stores its id and name, and asks the descriptor to check the Next button again. The copy
 * step later reads the stored id through getClubId.
 */
package org.belrerio.set.aA.athletemove;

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
import javax.swing.border.BevelBorder;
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
	private ImageIcon icon;

	private JLabel clubNameLabel;
	
	/**
	 * Zero means no club has been chosen; isSelectionValid and the copy step both require a value
	 * above zero.
	 */
	private int clubId = 0;

	private JButton addClubButton;
	private JButton searchClubButton;
	
	/**
	 * Kept so that showMessage can re-enable Next once a club is set.
	 */
	private ClubSelectDescriptor descriptor;
	
	public ClubSelectPanel(ClubSelectDescriptor wpd) {
		descriptor = wpd;
		
		iconLabel = new JLabel();
		headerPanel = buildPanel();
		headerPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
		icon = loadIcon();

		setLayout(new BorderLayout());
		if (icon != null)
			iconLabel.setIcon(icon);
		iconLabel.setBorder(new EtchedBorder(BevelBorder.RAISED));
		
		add(iconLabel, BorderLayout.WEST);
		JPanel secondaryPanel = new JPanel();
		
		secondaryPanel.add(headerPanel, BorderLayout.NORTH);
		add(secondaryPanel, BorderLayout.CENTER);	
	}

	private JPanel buildPanel() {
		JPanel panel = new JPanel();

		titleLabel = new JLabel();

		panel.setLayout(new BorderLayout());
		
		panel.add(titleLabel, BorderLayout.NORTH);

		clubNameLabel  = new JLabel("");
		
		// The club name label is shown inside a fixed 600 by 400 scroll pane.
		JScrollPane sp = new JScrollPane(clubNameLabel);
		sp.setMaximumSize(new Dimension(600, 400));
		sp.setPreferredSize(new Dimension(600, 400));
		panel.add(sp, BorderLayout.CENTER);

		
		addClubButton = new JButton(Translator.translate("registration.add.new.club"));
		addClubButton.setIcon(new ImageIcon("images/add.png") );
		addClubButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				openAddClub();
			}
		});

		searchClubButton = new JButton(Translator.translate("maindata.name.club.search.table"));
		searchClubButton.setIcon(new ImageIcon("images/zoom.gif") );
		searchClubButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				openClubSearch();
			}
		});
		
		JPanel pnorth = new JPanel();
		pnorth.add(addClubButton);
		pnorth.add(searchClubButton);
		// BorderLayout holds one component per region, so this button row takes the NORTH slot
		// that titleLabel was given earlier.
		panel.add(pnorth, BorderLayout.NORTH);
		
		
		return panel;
	}

	
	private void openAddClub() {
		// Registers this panel as the club frame's data listener.
		ClubDataFrame manageclub = new ClubDataFrame("");
		manageclub.setDataListener(this);
	}
	
	private void openClubSearch() {
		new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), 
				Translator.translate("maindata.name.club.search.table"), this, null, 1);
	}
	
	
	private ImageIcon loadIcon() {
		return new ImageIcon("images/db-logo.png");
	}

	public boolean isSelectionValid() {
		// Both conditions must hold: a non-empty name and an id above zero. Only showMessage sets
		// the two, and it sets them together.
		if (!clubNameLabel.getText().equals("") && clubId>0)
			return true;
		
		return false;
	}
	
	public int getClubId() {
		return clubId;
	}
	
	public String getClubName() {
		// Returns the label text, which stays empty until a club has been chosen.
		return clubNameLabel.getText();
	}
	
	@Override
	public void showMessage(String data) {
		// by search
		Club club = ClubQueries.findClubByName(data);
		if (club.getClubId()>0) {
			clubId = club.getClubId();
			clubNameLabel.setText(data);
			descriptor.updateButtons();
		}
	}
	@Override
	public void showError(String data) {}
	@Override
	public void showTitle(String data) {}
	@Override
	public void setStatus(String data) {}
	@Override
	public void hideDialog() {}
	@Override
	public void createScreenshot() {}
	@Override
	public void setLabels(String id, String name) {}
	@Override
	public CategoryInfo getPanel() {
		return null;
	}
}
