/*
 * Edits the automatic seeding settings kept in AppSettings and launches the seeding windows. At
 * construction the form fields are filled from the stored settings. Save validates the form and
 * writes every field back, then persists. Delete resets the URL, places, date and mode to defaults
 * and saves. The fields are members because save, validateForm and clearSeeding read and write
 * them after buildLayout has created them, so none of those methods may run before construction
 * has finished. Two links open AutoSeedingFrame: one after a confirmation, the other after asking
 * which comment tags to use.
 */
package org.belrerio.set.taskpanes;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.seeding.AutoSeedingFrame;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.ranking.compute.RankingSeeder;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.validation.InputValidator;

public class AutoSeedPanel extends JXTaskPane {

    private static final long serialVersionUID = 8137583973387492977L;
    private JTextField urlField;
    private JTextField placesField;
    private JXDatePicker cutOffDatePicker;
    private JComboBox<String> modeCombo;
    private JCheckBox nameDobCheck;
    private JCheckBox useCutOffCheck;
    private JButton saveButton;
    private JButton deleteButton;

    public AutoSeedPanel() {
        buildLayout();
    }

    private void buildLayout() {
        // Auto seed from SET-ranking
        JPanel pseedauto = new JPanel();
        setTitle("Automatic seeding with SET-Ranking URL");
        setSpecial(false);
        setCollapsed(false);
        // Input fields
        urlField = new JTextField();
        // The fields start with the stored values, so the form shows the last saved settings
        // rather than blanks.
        urlField.setText(AppSettings.getAutoSeedSetRankingUrl());
        placesField = new JTextField();
        placesField.setText(AppSettings.getAutoSeedPlaces());
        cutOffDatePicker = new JXDatePicker();
        cutOffDatePicker.getMonthView().setForeground(Color.BLACK);
        cutOffDatePicker.getMonthView().setBackground(Color.WHITE);
        String[] formats = {"yyyy-MM-dd"};
        cutOffDatePicker.setFormats(formats);
        // The stored date is parsed with the same yyyy-MM-dd pattern the picker displays, so the
        // text save later reads from the editor keeps that format.
        cutOffDatePicker.setDate(DateUtils.parseDate(AppSettings.getAutoSeedDate(), "yyyy-MM-dd"));
        modeCombo = new JComboBox<>();
        modeCombo.addItem("SEED SELECTED TOP OF THE RANKING");
        modeCombo.addItem("SEED SELECTED TOP FROM REGISTERED ATHLETES");
        try {
            // The mode is stored as a 1-based position in the combo: "2" selects the second item
            // (index 1). "0", a negative value or text that is not a number leaves the first item
            // selected, because the exception is swallowed and the index is only set when it is
            // above zero.
            int selmode = Integer.parseInt(AppSettings.getAutoSeedMode());
            if (selmode > 0) {
                modeCombo.setSelectedIndex(selmode - 1);
            }
        } catch (Exception e) {
            // keep the default selection
        }
        nameDobCheck = new JCheckBox("Check Name and " + LabelTranslator.translate("wkf.id").toUpperCase());
        // Only the exact string "true" ticks the box; any other stored value leaves it unticked.
        // The cut-off checkbox below follows the same rule.
        if (AppSettings.getAutoSeedCheckNameDob().equals("true")) {
            nameDobCheck.setSelected(true);
        } else {
            nameDobCheck.setSelected(false);
        }
        useCutOffCheck = new JCheckBox("Use cut off date");
        if (AppSettings.getAutoSeedUseCutoffDate().equals("true")) {
            useCutOffCheck.setSelected(true);
        } else {
            useCutOffCheck.setSelected(false);
        }
        JPanel jpbuttons = new JPanel();
        // Add Save button
        saveButton = new JButton(Translator.translate("general.save"));
        saveButton.setIcon(new ImageIcon("images/save.gif"));
        saveButton.setToolTipText(Translator.translate("general.save"));
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                save();
            }
        });
        jpbuttons.add(saveButton);
        // Add Delete Seeding button
        deleteButton = new JButton();
        deleteButton.setText(Translator.translate("registration.regind.delete"));
        deleteButton.setIcon(new ImageIcon("images/delete.png"));
        deleteButton.setToolTipText(Translator.translate("registration.regind.delete"));
        deleteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                clearSeeding();
            }
        });
        jpbuttons.add(deleteButton);
        // Add hyperlink autoseed = per category
        JXHyperlink jhlautoseed = new JXHyperlink();
        jhlautoseed.setOverrulesActionOnClick(true);
        jhlautoseed.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jhlautoseed.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jhlautoseed.setIcon(new ImageIcon("images/art7.gif"));
        jhlautoseed.setText("Seed all categories (only ind.)");
        jhlautoseed.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Seeding starts only on an explicit Yes; No or closing the dialog does nothing.
                if (QuestionDialog.confirm(Translator.translate("This will delete all current seedings! Are you sure?"), null) == JOptionPane.YES_OPTION) {
                    new AutoSeedingFrame();
                }
            }
        });
        // Add hyperlink autoseed = per category with keeping old seeding as comments
        JXHyperlink jhlautoseedcomment = new JXHyperlink();
        jhlautoseedcomment.setOverrulesActionOnClick(true);
        jhlautoseedcomment.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jhlautoseedcomment.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jhlautoseedcomment.setIcon(new ImageIcon("images/art7.gif"));
        jhlautoseedcomment.setText("Seed all categories (only save as comments) (only ind.)");
        jhlautoseedcomment.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                String customStart = "";
                String customEnd = "";
                JPanel jpcustom = new JPanel(new GridLayout(3, 2));
                // Each option carries its tag after " - ", which the listener below splits out to
                // build the labels.
                String[] options = {"Defaut - RP", "Standing Ranking - PL", "World Ranking - WR"};
                final JComboBox<String> jcbselector = new JComboBox<>(options);
                final JLabel jlstart = new JLabel();
                final JLabel jlend = new JLabel();
                jpcustom.add(new JLabel("Select comment type: "));
                jpcustom.add(jcbselector);
                jpcustom.add(new JLabel("Pre-Tag: "));
                jpcustom.add(jlstart);
                jpcustom.add(new JLabel("Post-Tag: "));
                jpcustom.add(jlend);
                jcbselector.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Worked example: "Standing Ranking - PL" splits into ["Standing Ranking",
                        // "PL"], so the pre-tag becomes "#PL:" and the post-tag "PLE#".
                        String tag = ((String) jcbselector.getSelectedItem()).split(" - ")[1];
                        jlstart.setText("#" + tag + ":");
                        jlend.setText(tag + "E#");
                        jlstart.repaint();
                        jlend.repaint();
                    }
                });
                // Setting the index makes the combo fire its action event, so the listener fills
                // both labels before the dialog appears.
                jcbselector.setSelectedIndex(0);

                JOptionPane pane = new JOptionPane(jpcustom);
                JDialog jd = pane.createDialog("Select custom comment tags");
                jd.setIconImage(getToolkit().getImage(Translator.translate("window.logo.small")));
                // Because the dialog is modal, setVisible blocks until it is closed, so the label
                // texts read afterwards are the final choice.
                jd.setModal(true);
                jd.setAlwaysOnTop(true);
                jd.setVisible(true);
                // The chosen tags are read whichever way the dialog was closed, so the seeding
                // frame opens even when the dialog is dismissed without OK.
                customStart = jlstart.getText();
                customEnd = jlend.getText();
                new AutoSeedingFrame(customStart, customEnd);
            }
        });
        // Layout
        pseedauto.setLayout(new GridLayout(7, 2));
        pseedauto.add(new JLabel("SET Ranking url"));
        pseedauto.add(urlField);
        pseedauto.add(new JLabel("Number of places (0 = no limit)"));
        pseedauto.add(placesField);
        pseedauto.add(new JLabel("Mode"));
        pseedauto.add(modeCombo);
        pseedauto.add(new JLabel("Cut-off date (format YYYY-MM-DD)"));
        pseedauto.add(cutOffDatePicker);
        pseedauto.add(nameDobCheck);
        pseedauto.add(useCutOffCheck);
        pseedauto.add(jhlautoseed);
        pseedauto.add(jpbuttons);
        pseedauto.add(jhlautoseedcomment);
        pseedauto.add(new JLabel(""));
        add(pseedauto);
    }

    /**
     * Validates form.
     *
     * @return true if form is valid; otherwise false
     */
    public boolean validateForm() {
        // Number in range
        if (!InputValidator.checkInteger(placesField.getText().trim())) {
            // The checks run in order and return at the first failure. Parsing only happens after
            // checkInteger, so parseInt does not receive non-numeric text here.
            return false;
        }
        if (!InputValidator.checkIntMinimum(0, Integer.parseInt(placesField.getText().trim()))) {
            return false;
        }
        // Valid date ISO
        if (!InputValidator.checkDateIso(cutOffDatePicker.getEditor().getText().trim())) {
            return false;
        }
        // Valid URL
        try {
            // The URL constructor rejects text without a known protocol, for example a bare host
            // name, and that case shows a message. An empty field also fails here.
            URL uri = new URL(urlField.getText().trim());
        } catch (Exception e) {
            new MessageDialog("No valid URL!");
            return false;
        }
        return true;
    }

    public void save() {
        // If validation fails nothing is stored and the form keeps the user's input.
        if (validateForm()) {
            // The field is first converted by RankingSeeder and shown in its converted form, so
            // the user sees the URL that is actually stored.
            urlField.setText(RankingSeeder.toXmlRankingUrl(urlField.getText()));
            AppSettings.setAutoSeedSetRankingUrl(urlField.getText().trim());
            AppSettings.setAutoSeedPlaces(placesField.getText().trim());
            AppSettings.setAutoSeedDate(cutOffDatePicker.getEditor().getText().trim());
            // The combo index is stored 1-based, matching the parsing in buildLayout: the first
            // item is saved as "1".
            AppSettings.setAutoSeedMode("" + (modeCombo.getSelectedIndex() + 1));
            String valueNameDOB = "false";
            String valueUseDate = "false";
            if (nameDobCheck.isSelected()) {
                valueNameDOB = "true";
            }
            if (useCutOffCheck.isSelected()) {
                valueUseDate = "true";
            }
            AppSettings.setAutoSeedCheckNameDob(valueNameDOB);
            AppSettings.setAutoSeedUseCutoffDate(valueUseDate);
            // All values are set first and then written out together in one saveSettings call.
            AppSettings.saveSettings();
        }
    }

    /**
     * Resets the url, places, cut-off date and mode of the auto seeding menu to their default values
     */
    public void clearSeeding() {
        // Get start date of the event from event details
        String eventStartDate = EventData.getInstance().getStartDate().replace(".", "-");
        // Retrieve the default SET-Ranking url
        String setRankingUrl = AppConstants.getSetRankingUrl();
        // Set the fields to the default values
        AppSettings.setAutoSeedSetRankingUrl(setRankingUrl);
        AppSettings.setAutoSeedPlaces("0");
        AppSettings.setAutoSeedDate(eventStartDate);
        // Mode "0" is not mapped to any item on load, so the first item stays selected, the same
        // item "1" would select. The checkboxes are not reset by this method.
        AppSettings.setAutoSeedMode("0");
        // Finally also clear the visuals
        this.urlField.setText(setRankingUrl);
        this.placesField.setText("0");
        this.cutOffDatePicker.setDate(DateUtils.parseDate(eventStartDate, "yyyy-MM-dd"));
        this.modeCombo.setSelectedIndex(0);
        // Settings are written only after both the stored values and the visible fields have been
        // updated.
        AppSettings.saveSettings();
    }

    /**
     * Removes text from the first occurrence of pretag through the end of the first occurrence of
     * postag. If the comment is empty or either tag is missing, it is returned unchanged. Example:
     * comment "abc#RP:x RPE#def" with tags "#RP:" and "RPE#" gives "abc" + "def" = "abcdef".
     */
    public static String removeTags(String comment, String pretag, String postag) {
        if (!comment.equals("")) {
            if (comment.indexOf(pretag) > -1 && comment.indexOf(postag) > -1) {
                // remove the tagged section from comment
                String comment1 = comment.substring(0, comment.indexOf(pretag));
                String comment2 = comment.substring(comment.indexOf(postag) + postag.length(), comment.length());
                comment = comment1 + comment2;
            }
        }
        return comment;
    }
}
