/*
 * Lists athletes by name under a title that counts them, with a button that opens a search dialog
 * for adding more. The id and name vectors are held by reference, shared with the descriptor.
 * Additions made through setName therefore reach the copy step, which reads the ids back through
 * getPersonIds. Of the SetView callbacks, only setName does any work: it looks up an athlete by
 * name and appends it when it is new. The other callbacks are empty.
 */
package org.belrerio.set.wizard.athletestoteam;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.scoring.SetView;

public class AthletesSelectPanel extends JPanel implements SetView  {

	private static final long serialVersionUID = 1L;
	private JLabel titleLabel;
	private JPanel listPanel;
	private JLabel iconLabel;

	private ImageIcon logoIcon;

	private JList<String> athleteList;
	private DefaultListModel<String> listModel;
	private String titleText = "";
	private Vector<String> personIds;
	private Vector<String> personNames;
	private JButton addButton;

	public AthletesSelectPanel(Vector<String>personids, Vector<String> personnames) {
		// Only the references are stored, so every later addition also changes the vectors the
		// caller passed in.
		personIds = personids;
		personNames = personnames;
		// Build the initial layout
		iconLabel = new JLabel();
		// buildListPanel creates listModel and titleLabel, so it must run before loadList, which
		// fills the model and retitles the panel.
		listPanel = buildListPanel();
		listPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));

		logoIcon = loadLogo();

		// set up layout for the panel
		setLayout(new BorderLayout());
		if (logoIcon != null) {
			iconLabel.setIcon(logoIcon);
		}
		iconLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		add(iconLabel, BorderLayout.WEST);
		JPanel secondaryPanel = new JPanel();
		secondaryPanel.add(listPanel, BorderLayout.NORTH);
		add(secondaryPanel, BorderLayout.CENTER);
		loadList();
	}

	private JPanel buildListPanel() {
		JPanel contentPanel = new JPanel();
		titleLabel = new JLabel();
		updateTitle();
		contentPanel.setLayout(new BorderLayout());
		contentPanel.add(titleLabel, BorderLayout.NORTH);
		listModel = new DefaultListModel<String>();
		athleteList = new JList<String>(listModel);
		// Fifteen rows are visible, and at most one row can be selected at a time.
		athleteList.setVisibleRowCount(15);
		athleteList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane sp = new JScrollPane(athleteList);
		sp.setMaximumSize(new Dimension(600, 400));
		sp.setPreferredSize(new Dimension(600, 400));
		contentPanel.add(sp, BorderLayout.CENTER);
		addButton = new JButton(Translator.translate("registration.add.new.competitor"));
		addButton.setIcon(new ImageIcon("images/add.png"));
		addButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				openSearchDialog();
			}
		});
		contentPanel.add(addButton, BorderLayout.SOUTH);

		return contentPanel;
	}
	
	private void openSearchDialog() {
		// This panel is passed as the launcher's view. Because setName is its only working
		// callback, that is the path by which a found athlete joins the list. The launcher object
		// is not kept.
		ReportLauncher searchdialog = new ReportLauncher(EventData
				.getInstance().getDesignationAndStartDate(),
				Translator.translate("registration.regind.searchname"), this,null,1);
	}

	private ImageIcon loadLogo() {
		return new ImageIcon("images/db-logo.png");
	}
	
	/**
	 * Always true, so the descriptor enables Next even when the list is empty.
	 */
	public boolean isReady() {
		return true;
	}
	
	public void loadList() {
		// Appends every name in vector order. The constructor calls this once, so a second call
		// would list each name twice.
		for (int i=0;i < personNames.size();i++) {
			listModel.addElement(personNames.get(i));
		}
		updateTitle();
	}
	
	private void updateTitle() {
		// The count is the size of personNames; for example, three names give " (3 selected
		// Athletes)". buildListPanel calls this before any rows are added, and the count is
		// already correct then.
		titleText =  " ("+personNames.size()+ " selected Athletes)";
		titleLabel.setText("<html><b>Athletes to copy to new team:"
				+ titleText + "</b><br></html>"); 
		titleLabel.repaint();
	}
	
	public Vector<String> getPersonIds() {
		return personIds;
	}
	
	public Vector<String> getPersonNames() {
		return personNames;
	}

	@Override
	public void showError(String data) {
	}

	@Override
	public void showMessage(String data) {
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
	 * Adds the athlete whose name matches data. This happens only when its registration number is
	 * positive and that number, as a decimal string (42 becomes "42"), is not already in
	 * personIds. The id, the name and the list row are added together, so positions in the two
	 * vectors stay aligned.
	 */
	@Override
	public void setName(String data) {
		// The lookup result is used directly, so findByName must return an object, not null.
		Athlete ath = AthleteDao.findByName(data);
		if (ath.getRegistrationNumber() > 0 && !personIds.contains(""+ath.getRegistrationNumber())) {
			personIds.add(""+ath.getRegistrationNumber());
			personNames.add(ath.getName());
			listModel.addElement(ath.getName());
			updateTitle();
		}
	}

	public CategoryInfo getPanel() {
		return null;
	}

}
