/*
 * Wizard panel for the save step. It has a header with a title, progress bar and status line, the
 * coach's details beside a scaled photo, a message line, and buttons for accreditation export, the
 * entry fee report and editing. SaveCoachStep drives it: it fills the details and photo on entry,
 * then reports progress and status from its save thread through setProgress and setStatus2. As a
 * SetView this panel is handed to the coach editor. Of its SetView callbacks only hideDialog does
 * work: it reloads the coach from the database and redraws the details and photo.
 */
package org.belrerio.set.coach.registration;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXImagePanel;
import org.belrerio.set.accreditation4.AccreditationExport;
import org.belrerio.set.category.CoachManagerFrame;
import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.entryfee.report.EntryFeeReport;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Person;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.sportsid.view.SerialInterfacePanel;
import org.belrerio.set.utils.image.ImageUtils3;

public class SaveCoachPanel extends JPanel implements ActionListener, SetView {

	private static final long serialVersionUID = 8741051972300685610L;

	/** The message label. */
	private JLabel statusLabel;
	private JProgressBar progressBar;
	/** The title of the step. */
	private JLabel titleLabel;
	/** The header panel of the step. */
	private JPanel headerPanel;
	/** An optional icon to decorate the step. */
	private JLabel iconLabel;

	private SerialInterfacePanel coachDetailsPanel;

	private JLabel messageLabel;

	/**
	 * The photo is scaled to keep its aspect ratio. Images are set by SaveCoachStep on entry and
	 * by hideDialog after an edit.
	 */
	private JXImagePanel photoPanel = new JXImagePanel();

	/**
	 * Owning step; every button reads the coach or club from its coach data, so the step's onEnter
	 * must have run first.
	 */
	private SaveCoachStep step;

	private JButton editButton;

	/**
	 * Create the panel.
	 */
	public SaveCoachPanel(SaveCoachStep wpd) {
		this.step = wpd;
		headerPanel = buildHeaderPanel();
		headerPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
		ImageIcon icon = loadHeaderIcon();
		// Create the icon
		iconLabel = new JLabel();
		setLayout(new BorderLayout());
		iconLabel.setBackground(Color.gray);
		if (icon != null) {
			iconLabel.setIcon(icon);
		}
		add(iconLabel, BorderLayout.WEST);
		JPanel secondaryPanel = new JPanel();
		secondaryPanel.setLayout(new BorderLayout());
		secondaryPanel.add(headerPanel, BorderLayout.NORTH);
		JPanel pcomplabels = new JPanel();
		// Two equal columns: details on the left, photo on the right.
		pcomplabels.setLayout(new GridLayout(1, 2));
		coachDetailsPanel = new SerialInterfacePanel();
		photoPanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
		photoPanel.setBorder(new TitledBorder(null, Translator.translate("general.photo"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		pcomplabels.add(coachDetailsPanel);
		pcomplabels.add(photoPanel);
		secondaryPanel.add(pcomplabels, BorderLayout.CENTER);

		messageLabel = new JLabel("");
		JPanel psouth_main = new JPanel();
		psouth_main.setLayout(new BorderLayout());
		psouth_main.add(messageLabel, BorderLayout.CENTER);
		
		JPanel pextras = new JPanel();
		pextras.setBorder(new TitledBorder(null, Translator.translate("main.others"), TitledBorder.LEADING, TitledBorder.TOP, null, null));

		JButton butAccreditation = new JButton(Translator.translate("accreditation"));
		butAccreditation.setIcon(new ImageIcon("images/sd.png"));
		butAccreditation.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				ArrayList<String> personids = new ArrayList<>();
				personids.add(step.getCoachData().getCoach().getPersonId() +"");
				AccreditationExport.exportCoachesByIds(personids, true);
			}
	
		});
		pextras.add(butAccreditation);
		
		JButton butEntryFeeReport = new JButton(Translator.translate("entryfee.club.show.details"));
		butEntryFeeReport.setIcon(new ImageIcon("images/fin1.gif"));
		butEntryFeeReport.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				EntryFeeReport.exportEntryFeeClubs(new String[] { step.getCoachData().getClub().getName() });
			}
		});
		pextras.add(butEntryFeeReport);

		editButton = new JButton(Translator.translate("main.menu.edit"));
		editButton.setIcon(new ImageIcon("images/page_edit.png"));
		// Edit goes through this panel's actionPerformed, which also passes the panel to the
		// editor as its data target.
		editButton.addActionListener(this);
		pextras.add(editButton);
		
		psouth_main.add(pextras, BorderLayout.SOUTH);
		
		secondaryPanel.add(psouth_main, BorderLayout.SOUTH);
		add(secondaryPanel, BorderLayout.CENTER);
	}

	/**
	 * statusLabel and progressBar exist once the constructor has run buildHeaderPanel.
	 * SaveCoachStep calls this and setProgress from its worker thread.
	 */
	public void setStatus2(String status) {
		statusLabel.setText(status);
	}

	public void setProgress(int progress) {
		progressBar.setValue(progress);
	}

	/**
	 * Builds the header panel with the title, progress bar and status.
	 * 
	 * @return the header.
	 */
	private JPanel buildHeaderPanel() {
		JPanel contentPanel1 = new JPanel();
		Font titlefont = new Font("Dialog", Font.PLAIN, 16);
		titleLabel = new JLabel();
		titleLabel.setFont(titlefont);
		initTitle();
		contentPanel1.setLayout(new BorderLayout());
		contentPanel1.add(titleLabel, BorderLayout.NORTH);
		progressBar = new JProgressBar();
		statusLabel = new JLabel();
		progressBar.setStringPainted(true);
		contentPanel1.add(progressBar, BorderLayout.CENTER);
		// Placeholder status text that SaveCoachStep overwrites at each save stage.
		statusLabel.setText(Translator.translate("general.process.running.wait") + "...");
		contentPanel1.add(statusLabel, BorderLayout.SOUTH);
		return contentPanel1;
	}

	/**
	 * Loads the header icon.
	 * 
	 * @return the icon.
	 */
	private ImageIcon loadHeaderIcon() {
		return new ImageIcon("images/sportsid-header-vertical.png");
	}

	private void initTitle() {
		titleLabel.setText("<html><b>Save coach data</b><br></html>");
		titleLabel.repaint();

	}

	public void setHeaderText(String text) {
		titleLabel.setText(text);
		titleLabel.repaint();
	}

	public SerialInterfacePanel getCoachDetailsPanel() {
		return coachDetailsPanel;
	}

	public JXImagePanel getPhotoPanel() {
		return photoPanel;
	}

	/**
	 * Set the message shown below the details.
	 * 
	 * @param data
	 *            the message
	 * @param status
	 *            the icon shown with the message
	 */
	public void setMessage(String data, ImageIcon status) {
		messageLabel.setText(data);
		messageLabel.setIcon(status);
		messageLabel.repaint();
	}

	@Override
	public void showMessage(String data) {
	}

	@Override
	public void showError(String data) {
	}

	@Override
	public void showTitle(String data) {
	}

	@Override
	public void hideDialog() {
		// The coach is reloaded by id so that changes made in the editor replace the Person held
		// in the shared coach data before the details are redrawn.
		Person ath = CoachDao.loadCoachById(step.getCoachData().getCoach().getPersonId());
		step.getCoachData().setCoach(ath);
		coachDetailsPanel.showCoach(step.getCoachData().getCoach(), step.getCoachData().getClub(), step.getCoachData().getNation(), "", Translator.translate("accreditation.coach.title"));
		// The path follows the id-plus-.jpg naming that SaveCoachStep writes; for example, person
		// id 42 gives the coaches photo path followed by /42.jpg.
		Image img = ImageUtils3.loadImage(PhotoPaths.coachesPhotoPath() + "/" + step.getCoachData().getCoach()
				.getPersonId() + ".jpg");
		photoPanel.setImage(img);
	}

	@Override
	public void createScreenshot() {
	}

	@Override
	public void setLabels(String data, String data2) {
	}

	@Override
	public void setStatus(String data) {
	}

	@Override
	public CategoryInfo getPanel() {
		// Returns null; this view supplies no CategoryInfo.
		return null;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		// Only the edit button is registered with this listener, so events from any other source
		// are ignored.
		if (source.equals(editButton)) {
			CoachManagerFrame ma = new CoachManagerFrame(step.getCoachData().getCoach().getPersonId()+"");
			ma.setDataTarget(this);
		}
		
		
	}

}
