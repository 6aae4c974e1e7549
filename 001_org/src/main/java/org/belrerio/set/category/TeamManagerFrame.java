/*
 * Shows a window for editing an existing team's name and members within one category and club. The
 * constructor looks up the team id, builds the layout, loads the club's athletes and the current
 * members, and wires the transfer buttons. The data sits in two groups of three parallel vectors
 * (names, registration numbers, details), one for available athletes and one for the team, and
 * each group must stay aligned by index. Pressing update runs saveTeam, which checks every
 * member's sex and age against the category, rewrites the member rows while keeping their
 * comments, renames the team, then closes all frames.
 */
package org.belrerio.set.category;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.av.dates.BirthDateValidator;

public class TeamManagerFrame extends JFrame implements ActionListener {
  private static final long serialVersionUID = -2700945496561427394L;

  /**
   * Available athletes of the club; index i here matches index i in registrationNumbers and
   * athleteDetails, and every transfer copies all three together.
   */
  private Vector<String> athleteNames; // availables names

  private Vector<String> registrationNumbers;

  private Vector<String> athleteDetails;

  private JList<String> availableList = new JList<String>();

  /**
   * Current team members, kept index-aligned with selectedNumbers and selectedDetails;
   * selectedList displays this vector.
   */
  private Vector<String> selectedNames;

  private Vector<String> selectedNumbers;

  private Vector<String> selectedDetails;

  private JList<String> selectedList = new JList<String>();

  private JButton addButton = new JButton("<");

  private JButton removeButton = new JButton(">");

  /**
   * Database id of the team; 0 means it was not found or the lookup failed, which blocks loading
   * members and saving.
   */
  private int teamId;

  JButton firstButton, prevButton, nextButton, lastButton, newButton, updateButton, deleteButton, saveButton, closeButton, searchActiveButton,
      searchInactiveButton, searchButton;

  JLabel nameLabel, teamLabel;

  JTextField nameField;

  String versionNumber;

  /**
   * teamName starts as the full team string and is later split into name and code; eventCode keeps
   * the unsplit string with the parentheses for the database lookups.
   */
  String teamCode, teamName, eventCode, categoryNumber, clubNumber;

  /**
   * The call order matters: loadAthletes creates the vectors that loadTeamMembers fills, and
   * loadTeamId must run first because loadTeamMembers reads teamId.
   */
  public TeamManagerFrame(String vernr, String katnr, String bezorg, String vereinnr) { // constructor

    MacOsUtils.bindCloseWindowShortcut(this);

    setTitle(Translator.translate("maindata.team.manager"));
    Dimension screenSize = ScreenUtils.getScreenSize2();
    final int winSizeX = 950, winSizeY = 650;
    // Centers the 950 x 650 window, e.g. on a 1920 x 1080 screen the top-left corner is (485,
    // 215).
    setBounds((screenSize.width - winSizeX) / 2, (screenSize.height - winSizeY) / 2, winSizeX, winSizeY);
    setLayout(new BorderLayout());
    setBackground(Color.lightGray);

    Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
    // Blocks until the icon image has loaded so setIconImage gets a complete image; an
    // interruption is ignored and the icon is set anyway.
    MediaTracker mt = new MediaTracker(this);
    mt.addImage(img, 0);
    try {
      mt.waitForAll();
    } catch (InterruptedException e) {
    }
    setIconImage(img);

    // get main data
    versionNumber = vernr;
    eventCode = bezorg;
    teamName = bezorg;
    categoryNumber = katnr;
    clubNumber = vereinnr;

    // load team id
    loadTeamId();

    // build window components
    buildComponents();

    // load list of athletes
    loadAthletes();

    // load team members
    loadTeamMembers();

    // bind listener for adding and removing athletes in the list
    bindTransferListeners();

    // bind window closing listener
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
        setVisible(false);
        dispose();

      }
    });

    // Takes the text between the first "(" and the last character as the code, e.g. "Red Team
    // (abc)" gives code "abc" and name "Red Team " with its trailing space; a string without "("
    // makes the second substring throw StringIndexOutOfBoundsException.
    teamCode = teamName.substring(teamName.indexOf("(") + 1, teamName.length() - 1);
    teamName = teamName.substring(0, teamName.indexOf("("));
    nameField.setText(teamName); // show team name

    // The frame is shown first; for the one sport in online mode it is then hidden and
    // closeAndRefresh closes every managed frame at once.
    setVisible(true);

    // for this sport in online mode all frames are closed
    if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA && MainFrame.getInstance().getDbMode().equals("online"))
      closeAndRefresh();

  } // end constructor

  /**
   * Only updateButton and closeButton get this frame as listener; the navigation, search, new,
   * delete and save buttons are created disabled with no listener, so only the update command
   * reaches actionPerformed.
   */
  private void buildComponents() { // build components

    // init buttons
    firstButton = new JButton("|<");
    firstButton.setActionCommand("0");
    firstButton.setEnabled(false);
    prevButton = new JButton("<");
    prevButton.setActionCommand("1");
    prevButton.setEnabled(false);
    nextButton = new JButton(">");
    nextButton.setActionCommand("2");
    nextButton.setEnabled(false);
    lastButton = new JButton(">|");
    lastButton.setActionCommand("3");
    lastButton.setEnabled(false);
    newButton = new JButton(Translator.translate("maindata.new"));
    newButton.setActionCommand("4");
    newButton.setEnabled(false);
    searchActiveButton = new JButton(Translator.translate("maindata.search.active"));
    searchActiveButton.setActionCommand("9");
    searchActiveButton.setEnabled(false);
    searchButton = new JButton(Translator.translate("maindata.search"));
    searchButton.setActionCommand("11");
    searchButton.setEnabled(false);
    searchInactiveButton = new JButton(Translator.translate("maindata.search.inactive"));
    searchInactiveButton.setActionCommand("10");
    searchInactiveButton.setEnabled(false);
    updateButton = new JButton(Translator.translate("maindata.update"));
    updateButton.addActionListener(this);
    updateButton.setActionCommand("5");
    deleteButton = new JButton(Translator.translate("maindata.delete"));
    deleteButton.setActionCommand("6");
    deleteButton.setEnabled(false);
    saveButton = new JButton(Translator.translate("maindata.save"));
    saveButton.setActionCommand("7");
    saveButton.setEnabled(false);
    closeButton = new JButton(Translator.translate("system.close2"));
    closeButton.addActionListener(this);
    closeButton.setActionCommand("8");

    // init labels and textfields
    nameLabel = new JLabel(Translator.translate("general.name") + "*");
    teamLabel = new JLabel(Translator.translate("maindata.team.team") + "*");
    nameField = new JTextField(30);

    // init North panel: navigation buttons
    JPanel NorthPanel = new JPanel();
    NorthPanel.setLayout(new GridLayout(1, 2));
    JPanel pn1 = new JPanel();
    JPanel pn2 = new JPanel();
    pn1.add(firstButton);
    pn1.add(prevButton);
    pn1.add(nextButton);
    pn1.add(lastButton);
    pn2.add(searchActiveButton);
    pn2.add(searchButton);
    pn2.add(searchInactiveButton);
    NorthPanel.add(pn1);
    NorthPanel.add(pn2);

    // init Center panel: team fields
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.gridheight = 1;

    JPanel CenterPanel = new JPanel();
    CenterPanel.setLayout(gbl);

    // line 1: team name
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.insets = new Insets(1, 1, 1, 1);
    gbl.setConstraints(nameLabel, c);
    CenterPanel.add(nameLabel);
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 5;
    c.insets = new Insets(1, 1, 1, 1);
    gbl.setConstraints(nameField, c);
    CenterPanel.add(nameField);

    // line2: team selected athletes
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.insets = new Insets(1, 1, 1, 1);
    gbl.setConstraints(teamLabel, c);
    CenterPanel.add(teamLabel);
    // The team list sits left in columns 1-2 and the available list right in columns 4-5, so "<"
    // in column 3 moves athletes leftwards into the team and ">" moves them out.
    JScrollPane sp = new JScrollPane(selectedList);
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 2;
    // The list spans rows 1 to 5, which lets the two transfer buttons at rows 3 and 5 sit beside
    // it.
    c.gridheight = 5;
    c.insets = new Insets(1, 1, 1, 1);
    gbl.setConstraints(sp, c);
    CenterPanel.add(sp);

    // line 3: transfer buttons
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 3;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.insets = new Insets(1, 1, 1, 1);
    gbl.setConstraints(addButton, c);
    CenterPanel.add(addButton);
    c.gridx = 3;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.insets = new Insets(1, 1, 1, 1);
    gbl.setConstraints(removeButton, c);
    CenterPanel.add(removeButton);

    // The same constraints object is reused, so the anchor changed to CENTER for the buttons must
    // be set back before placing the available list.
    c.anchor = GridBagConstraints.WEST;

    // line 4: available athletes
    JScrollPane sp2 = new JScrollPane(availableList);
    c.gridx = 4;
    c.gridy = 1;
    c.gridwidth = 2;
    c.gridheight = 5;
    c.insets = new Insets(1, 1, 1, 1);
    gbl.setConstraints(sp2, c);
    CenterPanel.add(sp2);

    // add center panel with border
    JPanel pancenter = new JPanel();
    pancenter.setLayout(new GridLayout(1, 1));
    pancenter.setBorder(new TitledBorder(null, Translator.translate("maindata.team.manager"), TitledBorder.DEFAULT_JUSTIFICATION,
        TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
    pancenter.add(new JScrollPane(CenterPanel));
    add(pancenter, BorderLayout.CENTER);

    // init South panel: action buttons
    JPanel SouthPanel = new JPanel();
    JPanel ps1 = new JPanel();
    ps1.add(newButton);
    ps1.add(updateButton);
    ps1.add(saveButton);
    ps1.add(deleteButton);
    SouthPanel.add(ps1);

    // add panels to frame

    add(SouthPanel, BorderLayout.SOUTH);
    // Empty panels act only as side margins around the center panel.
    add(new JPanel(), BorderLayout.WEST);
    add(new JPanel(), BorderLayout.EAST);

  } // end buildComponents()

  private void bindTransferListeners() { // transfer listeners

    // adds the selected available athletes to the team
    addButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {

        int selindices[], i;
        // Nothing happens unless at least one available athlete is selected.
        if (availableList.getSelectedIndices().length > 0) {
          selindices = availableList.getSelectedIndices();

          for (i = 0; i < selindices.length; ++i) {
            // Duplicates are detected by display name, so each already present name raises its own
            // message and the rest of the selection is still added.
            if (selectedNames.contains(athleteNames.get(selindices[i]))) {
              new MessageDialog(athleteNames.get(selindices[i]) + " " + Translator.translate("result.make.error.place.selected.2"));
            } else {
              selectedNames.add(athleteNames.get(selindices[i]));
              selectedNumbers.add(registrationNumbers.get(selindices[i]));
              selectedDetails.add(athleteDetails.get(selindices[i]));
            }
          }

          // The JList is handed the vector again so it shows the new contents.
          selectedList.setListData(selectedNames);

        }
      }
    });

    removeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {

        int selindices[], i;
        if (selectedList.getSelectedIndices().length > 0) {
          selindices = selectedList.getSelectedIndices();

          // Removes from the highest index down so earlier removals do not shift the positions
          // still to be removed, e.g. with selections 1 and 3, removing 1 first would move entry 3
          // to position 2.
          for (i = selindices.length - 1; i >= 0; --i) {
            selectedNames.remove(selindices[i]);
            selectedNumbers.remove(selindices[i]);
            selectedDetails.remove(selindices[i]);
          }

          selectedList.setListData(selectedNames);

        }
      }
    });

  } // end bindTransferListeners

  private void loadAthletes() { // loadAthletes

    // get all athletes from the selected club
    athleteNames = new Vector<String>(); // availables names
    // All six vectors are created fresh here, so this must run before loadTeamMembers or any
    // transfer.
    registrationNumbers = new Vector<String>();
    athleteDetails = new Vector<String>();
    selectedNames = new Vector<String>();
    selectedNumbers = new Vector<String>();
    selectedDetails = new Vector<String>();

    try {

      // A non-numeric club number or failed lookup is only printed, leaving the available list
      // empty.
      Club club = ClubQueries.findClubByNumber(Integer.parseInt(clubNumber));
      AthleteDao.listClubAthletes(club, athleteNames, registrationNumbers, athleteDetails);

    } catch (Exception e) {
      e.printStackTrace();
    }

    // Both lists allow several non-adjacent rows to be selected, which the transfer listeners loop
    // over.
    availableList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION); // multiselection - 2
    selectedList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION); // multiselection

    // fill in data in the lists
    availableList.setListData(athleteNames);
    availableList.setVisibleRowCount(10);

    selectedList.setListData(selectedNames);
    selectedList.setVisibleRowCount(10);

  } // end loadAthletes

  // find team in database
  private void loadTeamId() { // loadTeamId

    try {

      // The lookup uses the full team string, including the parenthesized part, plus version and
      // category numbers.
      teamId = TeamQueries.findTeamIdByName(eventCode, Integer.parseInt(versionNumber), Integer.parseInt(categoryNumber));

    } catch (Exception e) {
      e.printStackTrace();
      // 0 is the "no team" marker that loadTeamMembers and saveTeam check.
      teamId = 0;
    }

  } // end loadTeamId

  // find team members in database
  private void loadTeamMembers() { // loadTeamMembers

    if (teamId != 0) {
      // get all team members from the found team
      ArrayList<String> team = TeamQueries.getTeamNnrStrings(teamId);
      // Drops stored members whose registration number is not in this club's athlete list; i--
      // re-checks the element that shifted into the removed slot, e.g. with [5, 9, 7] and 9
      // missing, index 1 is checked again and now holds 7.
      for (int i = 0; i < team.size(); i++) {
        // remove team member if not in athlete list
        if (registrationNumbers.indexOf(team.get(i)) == -1) {
          team.remove(i);
          i--;
        }
      }
      if (team.size() > 0) {
        // Every remaining number is known to be in registrationNumbers, so each index found here
        // is valid for all three available vectors.
        int[] indices = new int[team.size()];
        for (int i = 0; i < team.size(); i++)
          indices[i] = registrationNumbers.indexOf(team.get(i));
        for (int i = 0; i < indices.length; i++) {
          selectedNames.add(athleteNames.get(indices[i]));
          selectedNumbers.add(registrationNumbers.get(indices[i]));
          selectedDetails.add(athleteDetails.get(indices[i]));
        }
        selectedList.setListData(selectedNames);
      }
    }

  } // end loadTeamMembers

  private String buildNameList() { // create namelist for team comparison

    // Returns an empty string when no members are selected.
    String names = "";

    try {

      if (selectedNames.size() > 0) {

        // sort team names
        Vector<String> nnames2clone = new Vector<String>();

        // copies the vector selectedNames
        for (int i = 0; i < selectedNames.size(); i++)
          nnames2clone.add(selectedNames.get(i));
        // Sorting a copy makes the result independent of selection order while leaving
        // selectedNames and its parallel vectors untouched.
        Collections.sort(nnames2clone);

        // builds list of the names up to the first space
        for (int i = 0; i < nnames2clone.size(); i++) {
          if (i == 0) {
            // Keeps each name up to its first space and joins them with ", ", e.g. "Smith Ann" and
            // "Brown Tom" give "Brown, Smith"; a name with no space makes substring throw, and the
            // text built so far is returned after the stack trace.
            names += nnames2clone.get(i).substring(0, nnames2clone.get(i).indexOf(" "));
          } else {
            names += ", " + nnames2clone.get(i).toString().substring(0, nnames2clone.get(i).indexOf(" "));
          }
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    return names;

  } // end buildNameList

  private void saveTeam() { // saveTeamData

    try {

      // Without a found team id there is nothing to update, so the method stops with a message.
      if (teamId == 0) { // update error
        new MessageDialog(Translator.translate("error.no.update"));
      } else if (nameField.getText().trim().equals("") || selectedNames.size() == 0) {
        new MessageDialog(Translator.translate("error.input.incomplete"));
      } else {

        // make team entry
        teamName = nameField.getText().trim();
        // The team code is rebuilt from the sorted member surnames and replaces the code parsed in
        // the constructor.
        teamCode = buildNameList();

        // check the title for invalid characters
        if (!InputValidator.checkSqlQuotedText(teamName + teamCode, AppConstants.getTeamNameMaxLength())) {
          boolean checkSex = false;
          boolean checkNnr = false;
          boolean ageok = false;

          // get the category data for the new team
          CategoryInfo cat = CategoryDao3.findByNumberAndEvent(Integer.parseInt(categoryNumber), EventData.getInstance().getNumber());
          // get the category event data
          CompetitionSettings catev = CategoryDao2.loadCategory(Integer.parseInt(categoryNumber));

          // The flags are reset per athlete and the loop breaks on the first failure, so after the
          // loop they describe the failing athlete or, if none failed, the last one.
          for (int j = 0; j < selectedNames.size(); j++) {
            checkSex = false;
            checkNnr = false;
            ageok = false;

            // get the athlete for each team member
            Athlete ath = AthleteDao.findByNnr(Integer.parseInt(selectedNumbers.get(j)));

            // check athlete
            if (ath.getRegistrationNumber() > 0) {
              checkNnr = true;
              // check sex
              if (ath.getSex().equals("")) {
                checkSex = true;
              } else if (ath.getSex().equals(cat.getSex()) || cat.getSex().equals(""))
                checkSex = true;

              if (!checkSex) {
                // Sex not the same
                new MessageDialog(Translator.translate("error.registration.same.sex.cat") + ": " + ath.getName() + " -> " + cat.getName());
                break; // loop
              }

              // check age
              if (catev.getAgeTo() > 100) {
                ageok = true;
              } else {
                ageok = BirthDateValidator.checkEligibility(cat, catev, ath.getName(), false, ath.getBirthDate());
              }

              // bestageday
              if (!ageok && EventData.getInstance().getUseBothCutoffDates() > 0) {
                catev.setCutoffDate("");
                ageok = BirthDateValidator.checkEligibility(cat, catev, ath.getName(), false, ath.getBirthDate());
                if (ageok)
                  catev = CategoryDao2.loadCategory(Integer.parseInt(categoryNumber));
              }

              if (!ageok) {
                // After a final age failure the check runs once more with the fourth argument
                // true, its result becomes ageok for the test below, and the loop stops.
                ageok = BirthDateValidator.checkEligibility(cat, catev, ath.getName(), true, ath.getBirthDate());
                break;
              }
            } else {
              // Registrationumber not found
              checkNnr = false;
              new MessageDialog(Translator.translate("error.no.update"));
              break; // loop
            }
          }

          if (ageok && checkSex && checkNnr) {

            // check if team already exists for this category
            if (TeamQueries.hasTeamWithSuffix(cat, teamName, teamCode, clubNumber)) {
              new MessageDialog(Translator.translate("error.registration.team.already") + " " + cat.getName() + "!");
              return;
            }

            // get comments to keep even if an athlete is deleted and read again
            HashMap<Integer, String> team_comments = TeamQueries.getTeamComments(teamId);

            // replace the team members in the database
            TeamQueries.deleteTeam(teamId);
            for (int j = 0; j < selectedNames.size(); j++) {
              // get athlete
              int nnr = Integer.parseInt(selectedNumbers.get(j));
              // update
              if (team_comments.containsKey(nnr) && team_comments.get(nnr) != null)
                TeamQueries.insertTeamWithComment(teamId, nnr, team_comments.get(nnr));
              else
                TeamQueries.insertTeam(teamId, nnr);
            }

            // Stores the new code and name for the team identified by the old full string in
            // eventCode.
            TeamQueries.renameTeam(teamCode, versionNumber, categoryNumber, teamName, eventCode, clubNumber);

            MainFrame.getInstance().getLogger().info("Team change: " + teamName + "(" + teamCode + ") Club:" + versionNumber + " Category:" + categoryNumber
                + " Event:" + EventData.getInstance().getDesignation());

            // Runs only after a full save, closing this window and every frame held by the
            // resource manager.
            closeAndRefresh();
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  } // end saveTeam

  public void actionPerformed(ActionEvent e) { // actionPerformed

    try {

      // A command that is not a number throws NumberFormatException, which is caught and printed
      // below.
      int butIndex = Integer.valueOf(e.getActionCommand());

      // Only command 5 is acted on; any other number falls through with no effect.
      switch (butIndex) {

        case 5: // update
          saveTeam();
          break;

      }

    } catch (Exception e2) {
      e2.printStackTrace();
    }

  } // end actionPerformed

  // hides and disposes the window, then closes all frames of the resource manager
  private void closeAndRefresh() {
    // Hides and releases this window before the resource manager closes its frames.
    setVisible(false);
    dispose();
    ResourceManager2.getInstance().closeAll();
  }
}
