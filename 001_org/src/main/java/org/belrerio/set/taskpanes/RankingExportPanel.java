/*
 * Builds a task pane that drives the ranking CSV export: it holds options stored in AppSettings, a
 * nation filter and links that start the exports. Each radio button and checkbox except the
 * multi-nation one is initialised from an AppSettings string and writes "true"/"false" or "1"/"2"
 * back with saveSettings as soon as the user changes it. The export link collects nation ids,
 * either from the combo box or from a modal multi-select dialog, and passes them to
 * RankingBuilder.buildRankings, or one id to RankingBuilder2.buildRanking for one sport. The
 * referee link builds semicolon-separated lines from RegistrationQueries.loadRefereeDetails and
 * writes them with RankingExporter into a chosen directory.
 */
package org.belrerio.set.taskpanes;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.BackupNames;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.ranking.RankingBuilder;
import org.belrerio.set.ranking.RankingBuilder2;
import org.belrerio.set.ranking.export.RankingExporter;
import org.belrerio.set.utils.countries.CountryCodes;
import org.belrerio.set.W.settings.AppSettings;

public class RankingExportPanel extends JXTaskPane {

  private static final long serialVersionUID = 7943843465802305323L;

  /**
   * The three action links are kept as fields, but each one is used only inside buildUi.
   */
  private JXHyperlink categoriesLink;
  private JXHyperlink saveImportLink;
  private JXHyperlink refereeLink;

  private JRadioButton internationalIdButton = new JRadioButton("Use International ID");
  private JRadioButton nationalIdButton = new JRadioButton("Use National ID");
  /**
   * Adding both radio buttons to this group keeps at most one of them selected.
   */
  private ButtonGroup idButtonGroup = new ButtonGroup();

  private JCheckBox byeRoundCheckBox;
  private JComboBox<Country> nationComboBox;
  private JCheckBox nonRankingCheckBox;
  private JCheckBox roundRobinCheckBox;
  private JCheckBox rankPointsCheckBox;
  private JCheckBox multiNationCheckBox;

  public RankingExportPanel() {
    buildUi();
  }

  private void buildUi() {

    setTitle("Tallyfield Ranking CSV Export");
    setSpecial(false);
    setCollapsed(false);


    /*
     * ======================================================================
     * CATEGORIES
     */
    categoriesLink = new JXHyperlink();
    categoriesLink.setOverrulesActionOnClick(true);
    categoriesLink.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
    categoriesLink.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
    categoriesLink.setText("Set Ranking Categories");
    categoriesLink.setIcon(new ImageIcon("images/category_add_otherevent.gif"));
    // Opens a ReportLauncher for the current event, identified by its designation and start date.
    categoriesLink.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
          Translator.translate("report.cat.of.event"));
      }
    });
    add(categoriesLink);

    /*
     * ======================================================================
     * EMPTY LINE
     */
    add(new JLabel(""));
    // Empty labels serve only as vertical spacing between the sections.
    add(new JLabel(""));

    /*
     * ======================================================================
     * INTERNATIONAL / NATIONAL ID
     */
    idButtonGroup.add(internationalIdButton);
    idButtonGroup.add(nationalIdButton);

    // Writes mode "1" only when this button ends up selected, then saves. The national button does
    // the same with "2".
    internationalIdButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        if (internationalIdButton.isSelected()) {
          AppSettings.setSetRankingIdMode("1");
          AppSettings.saveSettings();
        }
      }
    });

    // setSelected does not fire ActionEvents, so restoring the stored mode here does not write the
    // setting again. If the stored value is neither "1" nor "2", both buttons start unselected.
    if (AppSettings.getSetRankingIdMode().equals("1")) {
      internationalIdButton.setSelected(true);
    }

    nationalIdButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        if (nationalIdButton.isSelected()) {
          AppSettings.setSetRankingIdMode("2");
          AppSettings.saveSettings();

        }
      }
    });

    if (AppSettings.getSetRankingIdMode().equals("2")) {
      nationalIdButton.setSelected(true);
    }

    add(internationalIdButton);
    add(nationalIdButton);

    /*
     * ======================================================================
     * IF BYE IN FIRST ROUND - COUNT IN SECOND ROUND
     */
    add(new JLabel(""));
    byeRoundCheckBox = new JCheckBox();
    // Only the exact string "true" checks the box. Any other stored value, such as "TRUE" or
    // "yes", leaves it unchecked. The other checkboxes below follow the same rule.
    if (AppSettings.getSetRankingCountBye().equals("true")) {
      byeRoundCheckBox.setSelected(true);
    } else {
      byeRoundCheckBox.setSelected(false);
    }
    byeRoundCheckBox.setText("If bye in first round and win second, count first round as round won");
    // Each toggle writes "true" or "false" and calls saveSettings at once, with no separate apply
    // step. The three checkboxes that follow work the same way.
    byeRoundCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        if (byeRoundCheckBox.isSelected()) {
          AppSettings.setSetRankingCountBye("true");
        } else {
          AppSettings.setSetRankingCountBye("false");
        }
        AppSettings.saveSettings();
      }
    });
    add(byeRoundCheckBox);

    /*
     * ======================================================================
     * DONT COUNT ROUNDS WON / TIE FOR ROUND ROBIN
     */

    roundRobinCheckBox = new JCheckBox();
    if (AppSettings.getSetRankingDontCountRoundWonTieInRr().equals("true")) {
      roundRobinCheckBox.setSelected(true);
    } else {
      roundRobinCheckBox.setSelected(false);
    }
    roundRobinCheckBox.setText("Dont count rounds won/tie in Round Robin rounds");
    roundRobinCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        if (roundRobinCheckBox.isSelected()) {
          AppSettings.setSetRankingDontCountRoundWonTieInRr("true");
        } else {
          AppSettings.setSetRankingDontCountRoundWonTieInRr("false");
        }
        AppSettings.saveSettings();
      }
    });
    add(roundRobinCheckBox);

    /*
     * ======================================================================
     * CALCULATE POINTS FOR RANK IN RR-ROUNDS
     */
    rankPointsCheckBox = new JCheckBox();
    if (AppSettings.getSetRankingSpecialRrHandlingWkf().equals("true")) {
      rankPointsCheckBox.setSelected(true);
    } else {
      rankPointsCheckBox.setSelected(false);
    }
    rankPointsCheckBox.setText("Give Points for Rank in RR-Round (WKF Ranking)");
    rankPointsCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        if (rankPointsCheckBox.isSelected()) {
          AppSettings.setSetRankingSpecialRrHandlingWkf("true");
        } else {
          AppSettings.setSetRankingSpecialRrHandlingWkf("false");
        }
        AppSettings.saveSettings();
      }
    });
    add(rankPointsCheckBox);
    // The WKF rank-points option is hidden for other sports, but its stored value is left as it
    // was and is neither reset nor saved here.
    if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF) {
      rankPointsCheckBox.setVisible(true);
    } else {
      rankPointsCheckBox.setVisible(false);
    }

    /*
     * ======================================================================
     * SHOW NON-RANKING CATEGORIES WITH ZERO POINTS
     */
    nonRankingCheckBox = new JCheckBox();
    if (AppSettings.getSetRankingIncludeNonRankCatWithZero().equals("true")) {
      nonRankingCheckBox.setSelected(true);
    } else {
      nonRankingCheckBox.setSelected(false);
    }
    nonRankingCheckBox.setText("Include non ranking categories with 0 points");
    nonRankingCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        if (nonRankingCheckBox.isSelected()) {
          AppSettings.setSetRankingIncludeNonRankCatWithZero("true");
        } else {
          AppSettings.setSetRankingIncludeNonRankCatWithZero("false");
        }
        AppSettings.saveSettings();
      }
    });
    add(nonRankingCheckBox);


    // Not backed by AppSettings and has no listener. Its state is read only when the export link
    // is clicked, and it starts unchecked each time the pane is built.
    multiNationCheckBox = new JCheckBox("Select multiple nations filter (export to single csv file)");
    add(multiNationCheckBox);

    /*
     * ======================================================================
     * NATION FILTER
     */
    add(new JLabel(""));
    add(new JLabel("Country Filter:"));
    nationComboBox = new JComboBox<Country>();
    // Index 0 holds a new, default-built Country ahead of the listed nations. Its id is what
    // selnation receives when that entry is chosen, and only an id above 0 is used as a filter
    // below.
    Country nat = new Country();
    nationComboBox.addItem(nat);
    // Declared final so the export listener can reuse the same list to fill the multi-select
    // dialog.
    final ArrayList<Country> nations = NationDao.listNations();
    for (int i = 0; i < nations.size(); i++) {
      nationComboBox.addItem(nations.get(i));
    }
    add(nationComboBox);


    /*
     * ======================================================================
     * RANKING CSV EXPORT
     */
    add(new JLabel(""));
    add(new JLabel(""));
    saveImportLink = new JXHyperlink();
    saveImportLink.setOverrulesActionOnClick(true);
    saveImportLink.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
    saveImportLink.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
    saveImportLink.setText("Save Ranking Import File");
    saveImportLink.setIcon(new ImageIcon("images/Write2a.gif"));
    saveImportLink.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // selnation stays 0 unless the single-nation combo box is used, and selectedNations
        // collects ids from the multi-select dialog.
        int selnation = 0;
        HashSet<Integer> selectedNations = new HashSet<Integer>();
        if (multiNationCheckBox.isSelected()) {
          // The list is backed by a new Vector copied from nations, so selecting in the dialog
          // never changes the combo box items.
          final JList<Country> jlist = new JList<Country>(new Vector<Country>(nations));
          // Keys are matched against Country.getShortName and values against continent names
          // below. The HashSet reduces the values to one entry per continent, in unspecified
          // order.
          HashMap<String, String> continents = CountryCodes.getContinents();
          HashSet<String> continentNames = new HashSet<String>();
          for (String nat : continents.keySet()) {
            continentNames.add(continents.get(nat));
          }
          JPanel plist = new JPanel();
          plist.setLayout(new BorderLayout());
          plist.add(new JScrollPane(jlist), BorderLayout.CENTER);
          // definiere filter für nationennamen
          final JTextField tffilter = new JTextField(30);
          tffilter.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
              jlist.clearSelection();
              for (int i = 0; i < jlist.getModel().getSize(); i++) {
                if (jlist
                  .getModel()
                  .getElementAt(i)
                  .getDescription()
                  .toLowerCase()
                  .contains(tffilter.getText().toLowerCase())) {
                  jlist.addSelectionInterval(i, i);
                }
              }
              jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
              jlist.clearSelection();
              for (int i = 0; i < jlist.getModel().getSize(); i++) {
                if (jlist
                  .getModel()
                  .getElementAt(i)
                  .getDescription()
                  .toLowerCase()
                  .contains(tffilter.getText().toLowerCase())) {
                  jlist.addSelectionInterval(i, i);
                }
              }
              jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
              jlist.clearSelection();
              for (int i = 0; i < jlist.getModel().getSize(); i++) {
                if (jlist
                  .getModel()
                  .getElementAt(i)
                  .getDescription()
                  .toLowerCase()
                  .contains(tffilter.getText().toLowerCase())) {
                  jlist.addSelectionInterval(i, i);
                }
              }
              jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
            }
          });
          // add filter for continent
          final JComboBox<String> cbcontinent = new JComboBox<String>(new Vector<String>(continentNames));
          // A blank entry is placed first and selected, so no continent filter is applied until
          // the user picks a real continent.
          cbcontinent.insertItemAt(" ", 0);
          cbcontinent.setSelectedIndex(0);
          cbcontinent.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
              // Choosing the blank entry again returns early and keeps the current selection.
              if (cbcontinent.getSelectedIndex() == 0) {
                return;
              }
              // The selection is replaced, not combined with the text filter. For each country
              // code mapped to the chosen continent, only the first list entry with that short
              // name is selected.
              jlist.clearSelection();
              String continent = (String) cbcontinent.getSelectedItem();
              for (String nat : continents.keySet()) {
                String cont = continents.get(nat);
                if (!cont.equals(continent)) {
                  continue;
                }
                for (int i = 0; i < jlist.getModel().getSize(); i++) {
                  if (jlist.getModel().getElementAt(i).getShortName().equals(nat)) {
                    jlist.addSelectionInterval(i, i);
                    break;
                  }
                }
              }
              jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
            }
          });
          JPanel pnorth = new JPanel();
          pnorth.setLayout(new GridLayout(2, 1));
          pnorth.add(tffilter);
          pnorth.add(cbcontinent);
          plist.add(pnorth, BorderLayout.NORTH);
          // The modal dialog blocks until it is closed. Its result is not checked, so whatever is
          // selected at that moment is taken.
          JOptionPane.showMessageDialog(null, plist, "Select nations for ranking import file!",
            JOptionPane.PLAIN_MESSAGE);
          for (int i = 0; i < jlist.getSelectedValuesList().size(); i++) {
            // Ids go into a HashSet, so the set holds each selected nation's id once.
            selectedNations.add(jlist.getSelectedValuesList().get(i).getId());
          }

        } else if (nationComboBox.getSelectedIndex() > -1) {
          selnation = ((Country) nationComboBox.getSelectedItem()).getId();
        }
        // Example: the combo box entry has id 5 and the multi-nation box is unchecked, so
        // selectedNations becomes {5}. If the combo entry's id is 0 or less, the set stays empty.
        if (selectedNations.size() == 0 && selnation > 0) {
          selectedNations.add(selnation);
        }
        // The build runs on the calling thread between these two cursor changes, so the wait
        // cursor stays up until it returns.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // In multi-select mode selnation is still 0 here, so the nations chosen in the dialog do
        // not reach RankingBuilder2.
        if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
          // this sport exports only the single selected nation
          RankingBuilder2.buildRanking(selnation);
        } else {
          RankingBuilder.buildRankings(selectedNations);
        }
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
    });
    add(saveImportLink);
    /*
     * ======================================================================
     * RANKING CSV EXPORT FOR REFEREE
     */
    refereeLink = new JXHyperlink();
    refereeLink.setOverrulesActionOnClick(true);
    refereeLink.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
    refereeLink.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
    refereeLink.setText("Save Ranking Import File - Referee entries");
    refereeLink.setIcon(new ImageIcon("images/referee.gif"));
    refereeLink.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // The default category name depends on the selected sport. WKF and Taekwondo ITF get their
        // own defaults, and the user can overwrite it in the input dialog.
        String initial = "REFEREE";
        if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF) {
          initial = "01 KUMITE";
        }
        if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_ITF) {
          initial = "UMPIRE";
        }
        String categoryName = JOptionPane.showInputDialog("Input category name", initial);
        StringBuilder content = new StringBuilder();
        Vector<Vector<String>> entries = new Vector<Vector<String>>();
        // Fills entries with one Vector per referee. Each row must hold at least seven values,
        // because indices 0 to 6 are read below.
        RegistrationQueries.loadRefereeDetails(entries);
        for (int i = 0; i < entries.size(); i++) {
          Vector<String> ref = entries.get(i);
          // A newline goes before every row except the first, so the content has no trailing line
          // break.
          if (i > 0) {
            content.append("\n");
          }
          // Columns follow the format in the info label. Column 1 is the typed name, columns 2 and
          // 3 are empty, column 4 is category id 1 and column 5 is age limit 100. Row values 0 to
          // 2 fill columns 6 to 8.
          content.append(categoryName);
          content.append(";;;1;100;");
          content.append(ref.get(0) + ";");
          content.append(ref.get(1) + ";");
          content.append(ref.get(2) + ";");
          // gender
          content.append(";");
          // Row values 3 and 4 fill the country code and international ID columns. Column 9 (sex)
          // was left empty just before.
          content.append(ref.get(3) + ";");
          content.append(ref.get(4) + ";");
          // The selected sport id indexes both SITE_HOSTS and SPORT_CODES, so it must be within
          // those arrays. Row value 5 becomes the picture file name, with ".jpg" appended.
          String photourl =
            "https://" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/"
              + AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/referee_pics/"
              + ref.get(5) + ".jpg";
          content.append(photourl + ";");
          // club
          content.append(""+ref.get(6) + ";");
          // These fill the remaining columns: rank, results and custom points are 0, the
          // participation flag (column 21) is 1, the comment (column 23) is empty, and the later
          // counters are 0.
          content.append("0;0;0;0;0;0;0;1;0;;0;0;0;0;0");
        }
        // The content is built before the directory is chosen, so cancelling the dialog discards
        // it. The chooser is left in directories-only save mode after this.
        MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
        MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.SAVE_DIALOG);
        if (MainFrame.getInstance().getFileChooser().showDialog(new JFrame(), null) == JFileChooser.APPROVE_OPTION) {
          // The file name is the chosen directory plus "/SET_RANKING_EXPORT_REFEREE_", the value
          // from BackupNames.archiveFileName() and ".csv". Backslashes in the directory are first
          // turned into forward slashes.
          RankingExporter.writeCsvFile(
            MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/')
              + "/SET_RANKING_EXPORT_REFEREE_" + BackupNames.archiveFileName() + ".csv",
            content.toString());
        }
      }
    });
    add(refereeLink);


    /*
     * ======================================================================
     * INFO
     */
    JLabel linfo = new JLabel("");
    linfo
      .setText("<html><br><b>IMPORTANT!!! Format</b> of exported csv file:<br>"
        + "1. Category Title<br>" + "2. Category Type:\u00a0m = male, f = female, empty = mixed<br>"
        + "3. Category Is Team:\u00a0t = is team category, empty is individual category<br>" + "4. Category ID<br>"
        + "5. Category Age Limit:\u00a0maximum age for this category<br>" + "6. Firstname<br>"
        + "7. Lastname<br>" + "8. Date of birth\u00a0(Format: YYYY-MM-DD)<br>"
        + "9. Sex of athlete:\u00a0m = male, f = female, empty<br>" + "10. Country code<br>"
        + "11. International ID of athlete.<br>" + "12. Photo Url<br>" + "13. Club<br>" + "14. Rank / Final position<br>"
        + "15. Bouts/Fights/Matches/Rounds won<br>" + "16. Scores in Favour<br>" + "17. Scores Against<br>"
        + "18. Custom Total Points<br>" + "19. Calculate Points for Rank:\u00a01 = yes, 0 = no (ignored if Custom Total Points > 0)<br>"
        + "20. Calculate Points for Bouts/Fights/Matches/Rounds won:\u00a01 = yes, 0 = no (ignored if Custom Total Points > 0)<br>"
        + "21. Calculate Points for Participation:\u00a01 = yes, 0 = no (ignored if Custom Total Points > 0)<br>"
        + "22. Lost in Quarter Final:\u00a01 = yes, 0 = no (ignored if Custom Total Points > 0)<br>"
        + "23. Comment<br>" + "24. Extra Points<br>"
        + "25. Calculate Points for Bouts/Fights/Matches/Rounds tie:\u00a01 = yes, 0 = no (ignored if Custom Total Points > 0)<br>"
        + "26. Bouts/Fights/Matches/Rounds tie<br>" + "27. Bouts/Fights/Matches/Rounds lost</html>");
    add(linfo);

  }

}
