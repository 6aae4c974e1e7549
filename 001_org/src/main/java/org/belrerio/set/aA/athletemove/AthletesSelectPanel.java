/*
 * Lists the athletes chosen for the move and lets the user add more through a name search. It
 * shares the id and name vectors with its descriptor and caller and keeps them index-aligned: each
 * added athlete appends its registration number to the ids and its name to the names and to the
 * list model. It is handed to the search launcher as its SetView; of the SetView callbacks, only
 * setName does anything.
 */
package org.belrerio.set.aA.athletemove;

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
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.scoring.SetView;

public class AthletesSelectPanel extends JPanel implements SetView {

	private static final long serialVersionUID = 1L;

	private JLabel titleLabel;
	private JPanel headerPanel;
	private JLabel iconLabel;
	private ImageIcon icon;

	private JList<String> athleteList;
	private DefaultListModel<String> listModel;
	private String selectionInfo = "";

	private Vector<String> personIds;
	private Vector<String> personNames;

	private JButton addButton;
	
	public AthletesSelectPanel(Vector<String> personids, Vector<String> personnames) {

		// These are the caller's vectors, not copies, so each addition in setName also changes
		// what the caller and CopyAthletesDescriptor see.
		personIds = personids;		// athlete numbers
		personNames = personnames;	// athlete names
		
		iconLabel = new JLabel();
		headerPanel = buildHeaderPanel();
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
		
		// Runs last because it needs listModel, which buildHeaderPanel creates; it appends every
		// passed name in the order given.
		populateList();
	}
	
	private JPanel buildHeaderPanel() {
		JPanel panel = new JPanel();
		
		titleLabel = new JLabel();
		// titleLabel must exist before updateTitle writes to it, and personNames is already set by
		// the constructor at this point.
		updateTitle();

		panel.setLayout(new BorderLayout());

		panel.add(titleLabel, BorderLayout.NORTH);

		listModel  = new DefaultListModel<String>();
		
		athleteList = new JList<String>(listModel);
		athleteList.setVisibleRowCount(15);
		// The copy step moves every listed id, so selecting a row here does not change which
		// athletes get moved.
		athleteList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		JScrollPane sp = new JScrollPane(athleteList);
		sp.setMaximumSize(new Dimension(600, 400));
		sp.setPreferredSize(new Dimension(600, 400));
		panel.add(sp, BorderLayout.CENTER);

		
		addButton = new JButton(Translator.translate("registration.add.new.competitor"));
		addButton.setIcon(new ImageIcon("images/add.png") );
		addButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				openAddAthleteSearch();
			}
		});
		panel.add(addButton, BorderLayout.SOUTH);
		
		return panel;
	}
	
	private void openAddAthleteSearch() {
		// Opens the name search with this panel as its SetView; the trailing null and 1 are passed
		// through unchanged.
		new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), 
				Translator.translate("registration.regind.searchname"), this, null, 1);
	}
	
	private ImageIcon loadIcon() {
		return new ImageIcon("images/db-logo.png");
	}

	public boolean isSelectionValid() {
		return true;
	}
	
	public void populateList() {
		for (int index = 0; index < personNames.size(); ++index) {
			listModel.addElement(personNames.get(index));
		}
		updateTitle();
	}
	
	private void updateTitle() {
		// Counts the names vector; three names give " (3 selected Athletes)". It is called after
		// every change to that vector so the title stays current.
		selectionInfo = " (" + personNames.size() + " selected Athletes)";
		titleLabel.setText("<html><b>Athletes to move to new club/team:" + selectionInfo + "</b><br></html>");
		titleLabel.repaint();
	}

	public Vector<String> getPersonIds() {
		return personIds;
	}
	
	public Vector<String> getPersonNames() {
		return personNames;
	}
	
	@Override
	public void showMessage(String data) {}
	@Override
	public void showError(String data) {}
	@Override
	public void showTitle(String data) {}
	@Override
	public void hideDialog() {}
	@Override
	public void createScreenshot() {}
	@Override
	public void setLabels(String id, String name) {}
	@Override
	public void setStatus(String data) {}
	@Override
	public void setName(String data) {
		// Looks the athlete up by name and adds it only if its registration number is above zero
		// and not already in personIds, so picking the same athlete twice adds it once. Ids are
		// stored as decimal strings, which CopyAthletesDescriptor parses back to ints.
		Athlete ath = AthleteDao.findByName(data);
		if (ath.getRegistrationNumber()>0 && !personIds.contains(""+ath.getRegistrationNumber())) {
			personIds.add(""+ath.getRegistrationNumber());
			personNames.add(ath.getName());
			listModel.addElement(ath.getName());
			updateTitle();
		}
	}

	@Override
	public CategoryInfo getPanel() {
		return null;
	}
}
