package org.belrerio.set.registration.referee;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXImagePanel;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.al.view.AthleteInfoLabel;

/**
 * Search step panel with a 2x2 grid: the candidate and its photo in the top row, and the matched
 * registered referee and its photo in the bottom row.
 */
public class RefereeProgressPanel extends JPanel {

	private static final long serialVersionUID = 8741051972300685610L;

	private JLabel titleLabel;
	private JProgressBar progressBar;
	private JLabel headerLabel;
	private JPanel headerPanel;
	private JLabel iconLabel;
	private AthleteInfoLabel registeredPanel;
	private AthleteInfoLabel candidatePanel;

	private JPanel infoPanel;
	private JXImagePanel photoPanel = new JXImagePanel();
	private JXImagePanel secondPhotoPanel = new JXImagePanel();
	private JLabel statusLabel;

	public RefereeProgressPanel() {
		super();
		// The title panel creates the progress bar and the title label, so it must be built before
		// setTitle or setProgress are called.
		headerPanel = createTitlePanel();
		headerPanel.setBorder(new EmptyBorder(new java.awt.Insets(10, 10, 10,
				10)));

		ImageIcon icon = createHeaderIcon();
		iconLabel = new JLabel();
		this.setLayout(new BorderLayout());
		iconLabel.setBackground(Color.gray);

		if (icon != null) {
			iconLabel.setIcon(icon);
		}
		add(iconLabel, BorderLayout.WEST);

		JPanel secondaryPanel = new JPanel();
		secondaryPanel.setLayout(new BorderLayout());
		secondaryPanel.add(headerPanel, BorderLayout.NORTH);

		JPanel pcomplabels = new JPanel();
		// Add order fills the grid row by row, so changing the order moves the photos away from
		// the person they belong to.
		pcomplabels.setLayout(new java.awt.GridLayout(2, 2));

		registeredPanel = new AthleteInfoLabel();
		candidatePanel = new AthleteInfoLabel();
		photoPanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
		photoPanel.setBorder(new TitledBorder(null, Translator.translate("general.photo"), 4, 2,
				null, null));

		secondPhotoPanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
		secondPhotoPanel.setBorder(new TitledBorder(null, Translator.translate("general.photo"), 4, 2,
				null, null));

		pcomplabels.add(candidatePanel);
		pcomplabels.add(secondPhotoPanel);
		pcomplabels.add(registeredPanel);
		pcomplabels.add(photoPanel);
	
		secondaryPanel.add(pcomplabels, BorderLayout.CENTER);
		
		// The info panel is left empty here; the search step adds its search button to it.
		infoPanel = new JPanel();
		
		JPanel psouth = new JPanel();
		psouth.setLayout(new GridLayout(2,1));		
		psouth.add(infoPanel);
		
		statusLabel = new JLabel("");
		psouth.add(statusLabel);
		
		secondaryPanel.add(psouth, BorderLayout.SOUTH);
		add(secondaryPanel, BorderLayout.CENTER);
	}

	/**
	 * Sets the text shown below the progress bar.
	 * 
	 * @param s
	 *            the text
	 */
	public void setTitle(String s) {
		titleLabel.setText(s);
	}

	/**
	 * Set the progress percentage (0..100).
	 * 
	 * @param i
	 *            progress
	 */
	public void setProgress(int i) {
		// The bar uses the default range of 0 to 100.
		progressBar.setValue(i);
	}

	/**
	 * Creates the title panel for this step.
	 * 
	 * @return the panel
	 */
	private JPanel createTitlePanel() {
		JPanel contentPanel1 = new JPanel();

		// Title setup.
		Font titlefont = new Font("Dialog", Font.PLAIN, 16);
		headerLabel = new JLabel();
		headerLabel.setFont(titlefont);
		setHeaderText();

		contentPanel1.setLayout(new java.awt.BorderLayout());
		contentPanel1.add(headerLabel, java.awt.BorderLayout.NORTH);

		progressBar = new JProgressBar();
		titleLabel = new JLabel();
		progressBar.setStringPainted(true);
		contentPanel1.add(progressBar, java.awt.BorderLayout.CENTER);
		titleLabel.setText(Translator.translate("general.process.running.wait") + "...");
		contentPanel1.add(titleLabel, java.awt.BorderLayout.SOUTH);
		return contentPanel1;
	}

	/**
	 * Creates the icon shown on the left side.
	 * 
	 * @return the icon
	 */
	private ImageIcon createHeaderIcon() {
		return new ImageIcon("images/sportsid-header-vertical.png");
	}

	/**
	 * Sets the header text.
	 */
	private void setHeaderText() {
		headerLabel
				.setText("<html><b>Check if referee is already registered</b><br></html>");
		headerLabel.repaint();
	}

	/**
	 * Replaces the header text (the other Sports-ID registration steps show this panel too).
	 */
	public void setHeaderText(String text) {
		headerLabel.setText(text);
		headerLabel.repaint();
	}

	/**
	 * Returns the result panel for the identified ath.
	 * 
	 * @return the result panel
	 */
	public AthleteInfoLabel getRegisteredPanel() {
		return registeredPanel;
	}

	/**
	 * Returns the panel holding additional search controls.
	 * 
	 * @return the panel
	 */
	public JPanel getInfoPanel() {
		return infoPanel;
	}

	/**
	 * Returns the panel showing the ath to search for.
	 * 
	 * @return the panel
	 */
	public AthleteInfoLabel getCandidatePanel() {
		return candidatePanel;
	}

	/**
	 * Returns the photo panel for the identified ath.
	 * 
	 * @return the photo panel
	 */
	public JXImagePanel getPhotoPanel() {
		return photoPanel;
	}

	/**
	 * Returns the second photo panel, shown next to the candidate.
	 * 
	 * @return the photo panel
	 */
	public JXImagePanel getSecondPhotoPanel() {
		return secondPhotoPanel;
	}

	/**
	 * Shows a status in the lower part of the panel.
	 * 
	 * @param reginfo
	 *            the status
	 * @param icon
	 *            the icon
	 */
	public void setStatus(String reginfo, ImageIcon icon) {
		statusLabel.setText(reginfo);
		statusLabel.setIcon(icon);
		statusLabel.repaint();
	}
}
