/*
 * Swing panel with three stacked rows: a selector for the sub-matches of a team match, a selector
 * for the point-panel type, and a button that opens the point panel. It keeps the two athletes
 * with their club and nation, the category, the score listener and the click coordinates, and
 * passes them to MatchDisplayUpdater when the button is pressed. loadMatches reads the team match
 * for matchId from TeamMatchStore and fills parallel per-sub-match lists that are exposed through
 * getters. update and setMatchId change the context that later loadMatches and button presses use.
 */
package org.belrerio.set.showfight;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.SportTypes;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.extension.display.MatchDisplayUpdater;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.teammatch.ui.TeamMatchStore;
import org.belrerio.set.utils.NameCleaner;

public class PointPanel extends JPanel {

	private static final long serialVersionUID = -7688031107070535511L;
	private JComboBox<String> pointTypeCombo;
	private JComboBox<String> matchCombo;
	private JButton openButton;
	private CategoryInfo category;
	private ScoreListener notes;

	/**
	 * Click coordinates received from the caller or from setContext. They are only passed on to
	 * MatchDisplayUpdater when the panel is opened.
	 */
	private int akaX = 0;
	private int akaY = 0;
	private int aoX = 0;
	private int aoY = 0;
	private int xRel = 0;
	private int yRel = 0;
	private Athlete athleteA, athleteB;
	private Club athleteAInfo, athleteBInfo;
	private Country athleteANat, athleteBNat;
	private String matchId;
	private CompetitionSettings catInfo;
	/**
	 * Set to true when the open button is pressed and back to false by setMatchId, so it tells
	 * whether the panel was opened for the current match id.
	 */
	private boolean opened = false;

	/**
	 * All lists are indexed by sub-match position. The first five are filled by
	 * TeamMatchStore.loadTeamMatch, and the others hold display strings that loadMatches builds
	 * from them.
	 */
	private ArrayList<String> teamAIds = new ArrayList<String>();
	private ArrayList<String> teamBIds = new ArrayList<String>();
	private ArrayList<String> categoryIds = new ArrayList<String>();
	private ArrayList<String> teamANat = new ArrayList<String>();
	private ArrayList<String> teamBNat = new ArrayList<String>();
	private ArrayList<String> teamAFull = new ArrayList<String>();
	private ArrayList<String> teamBFull = new ArrayList<String>();
	private ArrayList<String> teamAShortFirst = new ArrayList<String>();
	private ArrayList<String> teamBShortFirst = new ArrayList<String>();
	private ArrayList<String> categoryNames = new ArrayList<String>();
	private ArrayList<String> teamANatFull = new ArrayList<String>();
	private ArrayList<String> teamBNatFull = new ArrayList<String>();

	public PointPanel(Athlete athaka, Club veraka, Country nataka, Athlete athao, Club verao, Country natao, CategoryInfo cat, ScoreListener mitschrift, int akax, int akay, int aox, int aoy, int xrel, int yrel, String matchid) {

		super();
		notes = mitschrift;
		akaX = akax;
		akaY = akay;
		aoX = aox;
		aoY = aoy;
		xRel = xrel;
		yRel = yrel;
		athleteA = athaka;
		athleteAInfo = veraka;
		athleteANat = nataka;
		athleteB = athao;
		athleteBInfo = verao;
		athleteBNat = natao;
		category = cat;
		matchId = matchid;
		// catInfo must be loaded before buildLayout, because buildLayout calls selectCategory,
		// which reads the category's match type.
		catInfo = CategoryDao2.loadCategory(cat.getCategoryNumber());

		buildLayout();
		loadMatches();
	}

	private void buildLayout() {
		setBorder(new TitledBorder(null, "Point Panel", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		setLayout(new GridLayout(3, 1));

		matchCombo = new JComboBox<String>();

		matchCombo.setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

				JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

				// A null value renders as empty text. Entries containing "FINISHED" get dark gray
				// with white text even when selected, and all other entries use the list's normal
				// or selection colours.
				String text = value != null ? value.toString() : "";

				if (text.contains("FINISHED")) {
					label.setBackground(Color.DARK_GRAY);
					label.setForeground(Color.WHITE);
				} else {

					label.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
					label.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
				}

				return label;
			}
		});
		add(matchCombo);
		// Index 0 is always a blank entry, so combo index i stands for sub-match number i.
		// getSelectedMatchIndex and getMatchCount rely on this offset.
		matchCombo.addItem("");

		pointTypeCombo = new JComboBox<String>();

		// sportPanelNames and sportPanelCodes are read as parallel arrays: the name at index i is
		// shown and the code at index i is compared and stored. The saved setting picks the first
		// selection.
		for (int i = 0; i < SportTypes.sportPanelNames.length; i++) {
			pointTypeCombo.addItem(SportTypes.sportPanelNames[i]);
			if (AppSettings.getPpType().equals(SportTypes.sportPanelCodes[i])) {
				pointTypeCombo.setSelectedIndex(i);
			}
		}

		// Called after the loop so that a match type set on the category overrides the type taken
		// from the saved setting.
		selectCategory();

		add(pointTypeCombo);

		openButton = new JButton("Open Point Panel");

		openButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent evt) {
				// notes must be a ShowFightWindow for this cast to succeed, otherwise the press
				// throws a ClassCastException. The chosen type code is saved to settings before
				// the display update runs.
				opened = true;
				((ShowFightWindow) notes).initCompetitorState();
				AppSettings.setPpType(SportTypes.sportPanelCodes[pointTypeCombo.getSelectedIndex()]);
				AppSettings.saveSettings();
				MatchDisplayUpdater.updateMatchDisplayWithReset(athleteA, athleteB, category, notes, akaX, akaY, aoX, aoY, xRel, yRel, matchId, catInfo, true);
			}
		});

		add(openButton);
	}

	public void selectCategory() {

		// A null or empty match type leaves the current selection unchanged, and so does a code
		// that is not in sportPanelCodes.
		if ((catInfo.getMatchType() != null) && (!catInfo.getMatchType().equals(""))) {

			for (int i = 0; i < SportTypes.sportPanelCodes.length; i++) {
				if (catInfo.getMatchType().equals(SportTypes.sportPanelCodes[i])) {
					pointTypeCombo.setSelectedIndex(i);
				}
			}

		}
	}

	public boolean isOpened() {

		return opened;
	}

	/**
	 * Replaces only the listener and click coordinates. The athletes, category and match id stay
	 * as they are.
	 */
	public void setContext(ScoreListener mitschrift, int akax, int akay, int aox, int aoy, int xrel, int yrel) {

		notes = mitschrift;
		akaX = akax;
		akaY = akay;
		aoX = aox;
		aoY = aoy;
		xRel = xrel;
		yRel = yrel;
	}

	public void update(Athlete athaka, Club veraka, Country nataka, Athlete athao, Club verao, Country natao, CategoryInfo cat, String matchid) {

		athleteA = athaka;
		athleteAInfo = veraka;
		athleteANat = nataka;
		athleteB = athao;
		athleteBInfo = verao;
		athleteBNat = natao;
		category = cat;
		matchId = matchid;
		// The category is reloaded before loadMatches and selectCategory, so both use the new
		// category's data.
		catInfo = CategoryDao2.loadCategory(cat.getCategoryNumber());

		loadMatches();
		selectCategory();
	}

	public void setMatchId(String matchid) {

		matchId = matchid;
		opened = false;
	}

	/**
	 * Clears and rebuilds the combo and every per-sub-match list for the current matchId. If
	 * TeamMatchStore returns no sub-matches, only the blank entry remains.
	 */
	public void loadMatches() {

		matchCombo.removeAllItems();
		matchCombo.addItem("");

		Vector<Vector<String>> categories = CategoryDao2.getCategoryRows();
		HashMap<Integer, org.belrerio.set.model.Athlete> event_athletes = EntryQueries2.loadRegistrations(EventData.getInstance().getNumber());

		teamAIds.clear();
		teamBIds.clear();
		categoryIds.clear();
		teamANat.clear();
		teamBNat.clear();
		teamAFull.clear();
		teamBFull.clear();
		categoryNames.clear();
		teamANatFull.clear();
		teamBNatFull.clear();
		teamAShortFirst.clear();
		teamBShortFirst.clear();

		TeamMatchStore TeamMatchHandler = new TeamMatchStore();
		TeamMatchHandler.loadTeamMatch(matchId, teamAIds, teamBIds, categoryIds, teamANat, teamBNat);

		try

		{
			if (teamAIds.size() > 0) {

				String winners = "";

				winners = TeamMatchStore.loadWinner(matchId);

				// The -1 limit keeps trailing empty fields. For example "W;W;;" gives four
				// entries, two of them empty, so sub-matches 3 and 4 count as not finished.
				ArrayList<String> winnerslist = new ArrayList<>(Arrays.asList(winners.split(";", -1)));

				int lastmatchfinished = 0;

				for (int i = 0; i < teamAIds.size(); i++) {

					String teamastr = "";
					String teambstr = "";
					String catstr = "";
					String natastr = "";
					String natbstr = "";
					String teamastr2 = "";
					String teambstr2 = "";

					if (!teamAIds.get(i).equals("")) {
						// The stored id is parsed as an integer and looked up among the event's
						// registrations. A non-numeric or unknown id throws, the catch below
						// prints the trace, and the entries added before the failure remain.
						teamastr = NameCleaner.cleanSpacedName(event_athletes.get(Integer.parseInt(teamAIds.get(i))).getName());
						teamastr2 = NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(event_athletes.get(Integer.parseInt(teamAIds.get(i))).getName()));
					}
					if (!teamBIds.get(i).equals("")) {
						teambstr = NameCleaner.cleanSpacedName(event_athletes.get(Integer.parseInt(teamBIds.get(i))).getName());
						teambstr2 = NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(event_athletes.get(Integer.parseInt(teamBIds.get(i))).getName()));
					}

					if (!categoryIds.get(i).equals("")) {
						for (int j = 0; j < categories.size(); j++) {
							// Column 1 of a category row is compared with the sub-match's category
							// id, and column 0 supplies the name shown after " - ".
							if (categories.get(j).get(1).equals(categoryIds.get(i))) {
								catstr = " - " + categories.get(j).get(0);
								break;
							}
						}
					}

					if (!teamANat.get(i).equals("")) {
						natastr = teamANat.get(i);
					}
					if (!teamBNat.get(i).equals("")) {
						natbstr = teamBNat.get(i);
					}

					// Sub-matches that already have a winner are marked as finished

					if ((winnerslist.size() > i) && (winnerslist.get(i) != null) && (!winnerslist.get(i).equals(""))) {

						matchCombo.addItem("FINISHED - " + (i + 1) + " " + teamastr + ", " + natastr + " vs. " + teambstr + ", " + natbstr + catstr);

						// Holds the 1-based number of the last finished sub-match, even if earlier
						// ones are still open. With "W;;W;" it ends at 3.
						lastmatchfinished = i + 1;
					} else {
						matchCombo.addItem((i + 1) + " " + teamastr + ", " + natastr + " vs. " + teambstr + ", " + natbstr + catstr);
					}

					teamAFull.add(teamastr);
					teamBFull.add(teambstr);
					// The leading " - " used in the combo text is removed, so the list holds the
					// bare category name, or "" if none matched.
					categoryNames.add(catstr.replaceFirst(" - ", ""));
					teamANatFull.add(natastr);
					teamBNatFull.add(natbstr);
					teamAShortFirst.add(teamastr2);
					teamBShortFirst.add(teambstr2);
				}

				// Preselect the sub-match following the last finished one
				if ((lastmatchfinished > 0) && (matchCombo.getItemCount() > lastmatchfinished + 1)) matchCombo.setSelectedIndex(lastmatchfinished + 1);

			}
		} catch (Exception e)

		{
			e.printStackTrace();
		}
	}

	public int getSelectedMatchIndex() {
		// Returns the 1-based sub-match number, or 0 when the blank entry is selected or nothing
		// is selected (index -1).
		if (matchCombo.getSelectedIndex() > 0) return matchCombo.getSelectedIndex();
		return 0;
	}

	public int getMatchCount() {
		// Subtracts the leading blank entry, so the result is the number of sub-matches that were
		// listed.
		return matchCombo.getItemCount() - 1;
	}

	/**
	 * Reloads the five source lists for matchId and overwrites what loadMatches put there. A name
	 * is added only for a sub-match whose category id matches a row, so the result can be shorter
	 * than the sub-match count.
	 */
	public ArrayList<String> getSubMatchCategories() {

		ArrayList<String> submatchcats = new ArrayList<String>();

		Vector<Vector<String>> categories = CategoryDao2.getCategoryRows();

		teamAIds.clear();
		teamBIds.clear();
		categoryIds.clear();
		teamANat.clear();
		teamBNat.clear();

		TeamMatchStore TeamMatchHandler = new TeamMatchStore();
		TeamMatchHandler.loadTeamMatch(matchId, teamAIds, teamBIds, categoryIds, teamANat, teamBNat);

		try

		{
			if (teamAIds.size() > 0) {

				for (int i = 0; i < teamAIds.size(); i++) {

					String catstr = "";

					if (!categoryIds.get(i).equals("")) {
						for (int j = 0; j < categories.size(); j++) {
							if (categories.get(j).get(1).equals(categoryIds.get(i))) {
								catstr = categories.get(j).get(0);
								submatchcats.add(catstr);
								break;
							}
						}
					}
				}
			}
		} catch (Exception e)

		{
			e.printStackTrace();
		}

		return submatchcats;
	}

	/**
	 * The getters return the live lists and the setters replace them without copying, so callers
	 * share state with loadMatches and getSubMatchCategories.
	 */
	public ArrayList<String> getTeamAIds() {
		return teamAIds;
	}

	public void setTeamAIds(ArrayList<String> teama) {
		teamAIds = teama;
	}

	public ArrayList<String> getTeamBIds() {
		return teamBIds;
	}

	public void setTeamBIds(ArrayList<String> teamb) {
		teamBIds = teamb;
	}

	public ArrayList<String> getCategoryIds() {
		return categoryIds;
	}

	public void setCategoryIds(ArrayList<String> cats) {
		categoryIds = cats;
	}

	public ArrayList<String> getTeamANat() {
		return teamANat;
	}

	public void setTeamANat(ArrayList<String> nata) {
		teamANat = nata;
	}

	public ArrayList<String> getTeamBNat() {
		return teamBNat;
	}

	public void setTeamBNat(ArrayList<String> natb) {
		teamBNat = natb;
	}

	public ArrayList<String> getTeamAFull() {
		return teamAFull;
	}

	public void setTeamAFull(ArrayList<String> teama_full) {
		teamAFull = teama_full;
	}

	public ArrayList<String> getTeamBFull() {
		return teamBFull;
	}

	public void setTeamBFull(ArrayList<String> teamb_full) {
		teamBFull = teamb_full;
	}

	public ArrayList<String> getCategoryNames() {
		return categoryNames;
	}

	public void setCategoryNames(ArrayList<String> cats_full) {
		categoryNames = cats_full;
	}

	public ArrayList<String> getTeamANatFull() {
		return teamANatFull;
	}

	public void setTeamANatFull(ArrayList<String> nata_full) {
		teamANatFull = nata_full;
	}

	public ArrayList<String> getTeamBNatFull() {
		return teamBNatFull;
	}

	public void setTeamBNatFull(ArrayList<String> natb_full) {
		teamBNatFull = natb_full;
	}

	public ArrayList<String> getTeamAShortFirst() {
		return teamAShortFirst;
	}

	public void setTeamAShortFirst(ArrayList<String> teama_full_shortfirstname) {
		teamAShortFirst = teama_full_shortfirstname;
	}

	public ArrayList<String> getTeamBShortFirst() {
		return teamBShortFirst;
	}

	public void setTeamBShortFirst(ArrayList<String> teamb_full_shortfirstname) {
		teamBShortFirst = teamb_full_shortfirstname;
	}

	/**
	 * Delegates to TeamMatchStore.loadScores with the current matchId and returns its result.
	 */
	public ArrayList<String> mergeScores(ArrayList<String> scores) {

		return TeamMatchStore.loadScores(matchId, scores);

	}

}
