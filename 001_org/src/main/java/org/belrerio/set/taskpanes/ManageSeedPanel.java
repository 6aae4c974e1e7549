/*
 * Builds a task pane with two links that remove seeding from individual categories. One first asks
 * for an entry status and passes it to RemoveSeedingWindow. The other asks for confirmation and
 * then opens DeleteSeedingFrame. The pane keeps no state of its own: each click builds its own
 * dialogs and window.
 */
package org.belrerio.set.taskpanes;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.seeding.DeleteSeedingFrame;
import org.belrerio.set.seeding.RemoveSeedingWindow;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog.QuestionDialog;

public class ManageSeedPanel extends JXTaskPane {

    private static final long serialVersionUID = -6409424507944489232L;

    public ManageSeedPanel() {
        buildLayout();
    }

    private void buildLayout() {
        // A single row with two columns puts the two links side by side.
        JPanel pseedauto = new JPanel(new GridLayout(1, 2));
        setTitle("Manage current seeding");
        setSpecial(false);
        setCollapsed(false);
        // Add hyperlink Remove seeding
        JXHyperlink jhlautoseedcomment = new JXHyperlink();
        jhlautoseedcomment.setOverrulesActionOnClick(true);
        // The link colours follow the main window's status label, so MainFrame must already exist
        // when this pane is built.
        jhlautoseedcomment.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jhlautoseedcomment.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jhlautoseedcomment.setIcon(new ImageIcon("images/cancel.png"));
        jhlautoseedcomment.setText("Remove seeding from athletes with status filter (only ind. categories)");
        jhlautoseedcomment.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Passing the status array makes the input dialog show a selection list. It
                // returns the chosen entry, or null when the user cancels, and the cast assumes
                // the statuses are Strings.
                String selstatus = (String) JOptionPane.showInputDialog(null, "Please select status to remove seeding", "Entry status selector", JOptionPane.QUESTION_MESSAGE, null, AppConstants.getEntryStatuses(), null);
                // Cancelling the status choice opens nothing.
                if (selstatus != null) {
                    new RemoveSeedingWindow(selstatus);
                }
            }
        });
        // Add hyperlink remove all seeding
        JXHyperlink jhlremoveallseed = new JXHyperlink();
        jhlremoveallseed.setOverrulesActionOnClick(true);
        jhlremoveallseed.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jhlremoveallseed.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jhlremoveallseed.setIcon(new ImageIcon("images/cancel.png"));
        jhlremoveallseed.setText("Remove all seedings (only ind. categories)");
        jhlremoveallseed.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Seeding is deleted only on an explicit Yes; any other answer leaves the seeding
                // untouched.
                if (QuestionDialog.confirm(Translator.translate("This will delete all current seedings! Are you sure?"), null) == JOptionPane.YES_OPTION) {
                    new DeleteSeedingFrame();
                }
            }
        });

        pseedauto.add(jhlautoseedcomment);
        pseedauto.add(jhlremoveallseed);

        add(pseedauto);
    }

}
