/*
 * Opens a window for composing the individual bouts of one team match between two teams. The
 * constructor builds the widgets first; loadData then fills the combo boxes with team members,
 * categories and nations and rebuilds the text area from the record kept by TeamMatchStore. Each
 * press of Add Team Match appends one line: display text, '|', then team A id;team B id;category
 * number;nation A;nation B. Save reads only the part after the last '|' of each line, stores the
 * columns through TeamMatchStore.saveTeamMatch, refreshes the given PointPanel and closes the
 * window.
 */
package org.belrerio.set.teammatch.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.showfight.PointPanel;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;

public class MatchCallingFrame extends JFrame {
	private static final long serialVersionUID = 1L;
	private JPanel contentPanel;
	private JComboBox<String> teamABox;
	private JComboBox<String> teamBBox;
	private JComboBox<String> categoryBox;
	private JComboBox<String> nationABox;
	private JComboBox<String> nationBBox;
	private JButton addTeamMatchButton;
	private JButton saveButton;
	private JTextArea compositionArea;

	/**
	 * Team ids of the two sides; loadData parses them with Integer.parseInt, so they must be
	 * numeric.
	 */
	private String teamIdA = "";
	private String teamIdB = "";
	private String teamNameA = "";
	private String teamNameB = "";

	/**
	 * Ids of each side in the same order as the entries of the matching combo box after its
	 * leading blank entry.
	 */
	private ArrayList<Integer> teamAIds = new ArrayList<Integer>();
	private ArrayList<Integer> teamBIds = new ArrayList<Integer>();
	/**
	 * Category rows: column 0 is shown as the name and column 1 is the number written into the id
	 * part of a line.
	 */
	private Vector<Vector<String>> categoryRows = new Vector<Vector<String>>();
	private ArrayList<String> nationNames = new ArrayList<String>();
	/**
	 * Registrations of the current event by id, used to turn the ids into display names.
	 */
	private HashMap<Integer, Athlete> teamsById = new HashMap<Integer, Athlete>();

	private JLabel categoryLabel;
	private JLabel emptyLabel;
	private JLabel teamALabel;
	private JLabel teamBLabel;

	private String matchId;

	/**
	 * Parallel columns, one per id field: index i of each list belongs to line i of the
	 * composition.
	 */
	private ArrayList<String> teamAList = new ArrayList<String>();
	private ArrayList<String> teamBList = new ArrayList<String>();
	private ArrayList<String> categoryList = new ArrayList<String>();
	private ArrayList<String> unusedList = new ArrayList<String>();
	private ArrayList<String> nationAList = new ArrayList<String>();
	private ArrayList<String> nationBList = new ArrayList<String>();

	private PointPanel showFightController;

	public MatchCallingFrame(String matchid, String teamida, String teamidb, String teamnamea, String teamnameb,
			PointPanel sfpp) {

		MacOsUtils.bindCloseWindowShortcut(this);

		teamIdA = teamida;
		teamIdB = teamidb;

		teamNameA = teamnamea;
		teamNameB = teamnameb;

		this.matchId = matchid;

		showFightController = sfpp;

		// Centers a 1024x740 window; on a 1920x1080 screen x = (1920-1024)/2 = 448 and y =
		// (1080-740)/2 = 170.
		Dimension ds = ScreenUtils.getScreenSize2();
		int w = 1024;
		int h = 740;
		int x = (ds.width - w) / 2;
		int y = (ds.height - h) / 2;
		this.setBounds(x, y, w, h);

		Image img = getToolkit().getImage(org.belrerio.set.i18n2.Translator.translate("window.logo.small"));
		// MediaTracker blocks until the icon image is loaded so setIconImage gets a complete
		// image; an interrupt just skips the wait.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);

		setTitle("Match Calling");

		// buildUi must run before loadData, which fills the combo boxes and the text area that
		// buildUi creates.
		buildUi();

		loadData();

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				// Closing clears the cached lookups and disposes the window without saving the
				// composition.
				teamsById.clear();

				teamAIds.clear();
				teamBIds.clear();

				categoryRows.clear();

				setVisible(false);
				dispose();
			}
		});

		setVisible(true);
	}

	private void buildUi() {
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel.setLayout(new BorderLayout(0, 0));

		JPanel panel_south = new JPanel();
		contentPanel.add(panel_south, BorderLayout.SOUTH);

		saveButton = new JButton("Save");
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				// Save does nothing unless the text area contains at least one ';' and one '|'.
				if (!compositionArea.getText().trim().equals("")) {
					if (compositionArea.getText().indexOf(";") > -1) {
						if (compositionArea.getText().indexOf("|") > -1) {

							teamAList.clear();
							teamBList.clear();
							categoryList.clear();
							unusedList.clear();
							nationAList.clear();
							nationBList.clear();

							int lines = compositionArea.getLineCount();
							int start;
							int end;
							int i;

							String linetext;
							String idstext;
							String[] ids;

							try {
								for (i = 0; i < lines; i++) {
									start = compositionArea.getLineStartOffset(i);
									end = compositionArea.getLineEndOffset(i);
									// The line text includes its trailing newline, which is
									// removed from the id part below.
									linetext = compositionArea.getText(start, end - start);

									if (linetext.indexOf("|") > -1) {
										// the ids follow the last '|' of each line
										idstext = linetext.substring(linetext.lastIndexOf('|') + 1).replace("\n", "");
										// The -1 limit keeps empty fields, so ;205;12;; gives five
										// entries with team A and both nations empty.
										ids = idstext.split(";", -1);
										// A line with fewer than five id fields throws here, and
										// the empty catch then leaves the record unsaved and the
										// window open.
										teamAList.add(ids[0].trim());
										teamBList.add(ids[1].trim());
										categoryList.add(ids[2].trim());
										nationAList.add(ids[3].trim());
										nationBList.add(ids[4].trim());
									}
								}

								// Scores and winner are passed as empty strings, so saving the
								// composition writes an empty team score and winner; saveTeamMatch
								// keeps the referees. With no line holding a '|', nothing is
								// stored but the window still closes.
								if (teamAList.size() > 0) {
									TeamMatchStore.saveTeamMatch(matchId, teamAList, teamBList, categoryList,
											nationAList, nationBList, "", "", "");
								}

								// The point panel reloads its matches so the new composition shows
								// up there.
								if (showFightController != null) {
									showFightController.loadMatches();
								}

								setVisible(false);
								dispose();

							} catch (Exception e) {
							}
						}
					}
				}

			}
		});
		panel_south.add(saveButton);

		JPanel panel_center = new JPanel();
		contentPanel.add(panel_center, BorderLayout.CENTER);
		panel_center.setLayout(new GridLayout(2, 1, 0, 0));

		JPanel panel_1 = new JPanel();
		panel_center.add(panel_1);
		panel_1.setLayout(new GridLayout(0, 3, 0, 0));

		teamALabel = new JLabel("");
		teamALabel.setText(teamNameA);
		teamALabel.setHorizontalAlignment(SwingConstants.CENTER);
		panel_1.add(teamALabel);

		teamABox = new JComboBox<String>();
		panel_1.add(teamABox);

		nationABox = new JComboBox<String>();
		panel_1.add(nationABox);

		teamBLabel = new JLabel("");
		teamBLabel.setText(teamNameB);
		teamBLabel.setHorizontalAlignment(SwingConstants.CENTER);
		panel_1.add(teamBLabel);

		teamBBox = new JComboBox<String>();
		panel_1.add(teamBBox);

		nationBBox = new JComboBox<String>();
		panel_1.add(nationBBox);

		categoryLabel = new JLabel("Category");
		categoryLabel.setHorizontalAlignment(SwingConstants.CENTER);
		panel_1.add(categoryLabel);

		categoryBox = new JComboBox<String>();
		panel_1.add(categoryBox);

		panel_1.add(new JLabel(""));

		addTeamMatchButton = new JButton("Add Team Match");
		addTeamMatchButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				// A line needs a category, at least one of the two teams and at least one of the
				// two nations, so one side may stay blank.
				if (teamABox.getSelectedIndex() == 0 && teamBBox.getSelectedIndex() == 0
						|| nationABox.getSelectedIndex() == 0 && nationBBox.getSelectedIndex() == 0
						|| categoryBox.getSelectedIndex() == 0) {
					new MessageDialog("Please provide all data!");
				} else {

					// Builds two views of the same selection: the readable names and idstring,
					// which has five ';'-separated fields where a blank selection leaves its field
					// empty.
					String teamastr = "";
					String teambstr = "";
					String catstr = "";
					String natastr = "";
					String natbstr = "";
					String idstring = "";

					if (teamABox.getSelectedIndex() > 0) {
						teamastr = teamABox.getSelectedItem().toString();
						// The combo boxes start with a blank entry, so selection index n maps to
						// list element n-1. loadData drops ids without a matching registration,
						// so the indexes stay aligned.
						idstring += String.valueOf(teamAIds.get(teamABox.getSelectedIndex() - 1));
					}
					if (teamBBox.getSelectedIndex() > 0) {
						teambstr = teamBBox.getSelectedItem().toString();
						idstring += ";" + String.valueOf(teamBIds.get(teamBBox.getSelectedIndex() - 1));
					} else
						idstring += ";";
					if (categoryBox.getSelectedIndex() > 0) {
						catstr = categoryBox.getSelectedItem().toString();
						// The category is stored by its number from column 1, not by its displayed
						// name.
						idstring += ";" + categoryRows.get(categoryBox.getSelectedIndex() - 1).get(1);
					} else
						idstring += ";";
					if (nationABox.getSelectedIndex() > 0) {
						natastr = nationABox.getSelectedItem().toString();
						// Nations are stored by their short name, the same text shown in the box.
						idstring += ";" + natastr;
					} else
						idstring += ";";
					if (nationBBox.getSelectedIndex() > 0) {
						natbstr = nationBBox.getSelectedItem().toString();
						idstring += ";" + natbstr;
					} else
						idstring += ";";

					if (!compositionArea.getText().equals(""))
						compositionArea.setText(compositionArea.getText() + "\n");

					// Example: Alpha (id 101) against Beta (id 205) in category U18 numbered 12,
					// nations GER and FRA, gives Alpha;Beta;U18 (12);GER;FRA;|101;205;12;GER;FRA.
					compositionArea.setText(compositionArea.getText() + teamastr + ";" + teambstr + ";" + catstr + ";"
							+ natastr + ";" + natbstr + ";|" + idstring);
				}
			}
		});

		emptyLabel = new JLabel("");

		panel_1.add(emptyLabel);
		panel_1.add(addTeamMatchButton);

		JPanel panel = new JPanel();
		panel_center.add(panel);
		panel.setLayout(new GridLayout(1, 1, 0, 0));

		compositionArea = new JTextArea();
		panel.add(compositionArea);

		JLabel lblNewLabel = new JLabel("Team Matches Composition");
		lblNewLabel.setFont(new Font("Dialog", Font.BOLD, 14));
		lblNewLabel.setHorizontalAlignment(SwingConstants.CENTER);
		contentPanel.add(lblNewLabel, BorderLayout.NORTH);
	}

	private void loadData() {
		// The lists returned by TeamQueries.getTeamNnrs replace the empty initial lists; their ids
		// are looked up in teamsById below.
		teamAIds = TeamQueries.getTeamNnrs(Integer.parseInt(teamIdA));
		teamBIds = TeamQueries.getTeamNnrs(Integer.parseInt(teamIdB));

		categoryRows = CategoryDao2.getCategoryRows();
		teamsById = EntryQueries2.loadRegistrations(EventData.getInstance().getNumber());
		nationNames = NationDao.listNationShortNames();

		// Every box starts with a blank entry at index 0, which the Add handler treats as no
		// selection.
		teamABox.addItem("");
		teamBBox.addItem("");

		categoryBox.addItem("");

		nationABox.addItem("");
		nationBBox.addItem("");

		int i;
		for (i = 0; i < teamAIds.size(); i++) {
			if (teamsById.containsKey(teamAIds.get(i))) {
				teamABox.addItem(teamsById.get(teamAIds.get(i)).getName());
			} else {
				// Stepping i back after the removal makes the loop test the element that moved
				// into position i.
				teamAIds.remove(i--);
			}
		}

		for (i = 0; i < teamBIds.size(); i++) {
			if (teamsById.containsKey(teamBIds.get(i))) {
				teamBBox.addItem(teamsById.get(teamBIds.get(i)).getName());
			} else {
				teamBIds.remove(i--);
			}
		}

		for (i = 0; i < categoryRows.size(); i++) {
			// Entries read as name (number), for example U18 (12).
			categoryBox.addItem(categoryRows.get(i).get(0) + " (" + categoryRows.get(i).get(1) + ")");
		}

		for (i = 0; i < nationNames.size(); i++) {
			nationABox.addItem(nationNames.get(i));
			nationBBox.addItem(nationNames.get(i));
		}

		teamAList.clear();
		teamBList.clear();
		categoryList.clear();
		unusedList.clear();
		// nationNames is needed only to fill the boxes and is emptied afterwards.
		nationNames.clear();

		TeamMatchStore TeamMatchHandler = new TeamMatchStore();

		// Fills the five column lists from the stored record; they stay empty when no record
		// exists.
		TeamMatchHandler.loadTeamMatch(matchId, teamAList, teamBList, categoryList, nationAList, nationBList);

		// Rebuilds one text line per stored bout in the name|id layout that Save parses; no ';'
		// comes before the '|' here, which does not matter because Save reads only the part after
		// the last '|'.
		if (teamAList.size() > 0) {

			for (i = 0; i < teamAList.size(); i++) {

				String teamastr = "";
				String teambstr = "";
				String catstr = "";
				String natastr = "";
				String natbstr = "";
				String idstring = "";

				if (!teamAList.get(i).equals("")) {
					// Assumes that every stored team id parses as an int. Otherwise this throws and
					// stops the rest of the load. An id not registered in the current event gets an
					// empty name.
					Athlete teamA = teamsById.get(Integer.parseInt(teamAList.get(i)));
					if (teamA != null)
						teamastr = teamA.getName();
					idstring += teamAList.get(i);
				}
				// The team B and category lists are indexed without a guard, so they must have at
				// least as many entries as teamAList.
				if (!teamBList.get(i).equals("")) {
					Athlete teamB = teamsById.get(Integer.parseInt(teamBList.get(i)));
					if (teamB != null)
						teambstr = teamB.getName();
					idstring += ";" + teamBList.get(i);
				} else
					idstring += ";";
				if (!categoryList.get(i).equals("")) {
					catstr = categoryList.get(i);
					try {
						for (int j = 0; j < categoryRows.size(); j++) {
							if (categoryList.get(i).equals(categoryRows.get(j).get(1))) {
								// Replaces the stored number with the category name, turning '|'
								// and ';' into spaces so the name cannot add separators to the
								// line; a number not found in categoryRows is shown as it is.
								catstr = categoryRows.get(j).get(0).replace("|", " ").replace(";", " ");
								break;
							}
						}
					} catch (Exception e) {
					}
					idstring += ";" + categoryList.get(i);
				} else
					idstring += ";";

				// The nation lists are read inside try, so a missing entry just gives an empty
				// field.
				try {
					if (!nationAList.get(i).equals("")) {
						natastr = nationAList.get(i);
						idstring += ";" + nationAList.get(i);
					} else
						idstring += ";";
				} catch (Exception e) {
					idstring += ";";
				}

				try {
					if (!nationBList.get(i).equals("")) {
						natbstr = nationBList.get(i);
						idstring += ";" + nationBList.get(i);
					} else
						idstring += ";";
				} catch (Exception e) {
					idstring += ";";
				}

				if (!compositionArea.getText().equals(""))
					compositionArea.setText(compositionArea.getText() + "\n");

				compositionArea.setText(compositionArea.getText() + teamastr + ";" + teambstr + ";" + catstr + ";"
						+ natastr + ";" + natbstr + "|" + idstring);
			}
		}
	}
}
