/*
 * Shows a match's stored protocol text in an editable XML editor inside a modal Save/Cancel
 * dialog, and writes the edited text back under the match id when Save is chosen. A button below
 * the editor can replace the text with pretty-printed XML rebuilt from the match's result log,
 * when such a log exists.
 */
package org.belrerio.set.protocol;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.fife.rsta.ui.CollapsibleSectionPanel;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rtextarea.RTextScrollPane;
import org.jdom.Document;
import org.belrerio.set.db.category.MatchInfoDao;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;

public class MatchProtocolDialog {

    public MatchProtocolDialog(String matchinfo, String matchid, String matchnumber) {
        RSyntaxTextArea editorPane = new RSyntaxTextArea(40, 150);
        CollapsibleSectionPanel sectionPanel = new CollapsibleSectionPanel();

        Dimension dim = ScreenUtils.getScreenSize2();
        // Centres a 1400x800 box on the screen: on a 1920x1080 screen the origin is (260, 140).
        editorPane.setBounds((dim.width - 1400) / 2, (dim.height - 800) / 2, 1400, 800);

        // Set syntax highlighting to XML
        editorPane.setEditable(true);
        editorPane.setSyntaxEditingStyle("text/xml");
        editorPane.setCodeFoldingEnabled(true);
        editorPane.setMarkOccurrences(true);
        editorPane.setText(matchinfo);

        RTextScrollPane scrollPane = new RTextScrollPane(editorPane);

        sectionPanel.add(scrollPane);

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(sectionPanel, BorderLayout.CENTER);

        JButton loadFromLogButton = new JButton("Load from Log");
        loadFromLogButton.setIcon(new ImageIcon("images/open.gif"));

        loadFromLogButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Only the editor text changes here; nothing is stored until Save is chosen in the
                // dialog.
                if (MatchXmlStore.matchFileExists(matchid)) {
                    MatchData matchData = MatchXmlStore.loadMatch(matchid);
                    Document document = matchData.toDocument(true);
                    String xmlstring = matchData.toPrettyString(document);
                    editorPane.setText(xmlstring);
                } else {
                    new MessageDialog("No Match Result Log available!");
                }

            }
        });
        mainPanel.add(loadFromLogButton, BorderLayout.SOUTH);

        // buttons[1], Cancel, is passed as the initially selected option.
        String[] buttons = {"Save", "Cancel"};

        JOptionPane pane = new JOptionPane(mainPanel,
                JOptionPane.PLAIN_MESSAGE,
                JOptionPane.YES_NO_OPTION,
                null,
                buttons,
                buttons[1]);

        JDialog dialog = pane.createDialog(null, matchnumber + " - Match Protocol - " + matchid);
        dialog.setResizable(true);
        dialog.setLocationRelativeTo(null);
        dialog.setModal(true);
        // Because the dialog is modal, setVisible blocks until it closes, so the reply below is
        // read only after the user has chosen.
        dialog.setVisible(true);
        dialog.toFront();

        Object reply = pane.getValue();
        // Save first deletes the stored info and then writes the editor text only if it is not
        // blank, so saving an empty editor leaves the match with no stored info. Cancel or closing
        // the window (null reply) changes nothing.
        if (reply != null && reply.equals(buttons[0])) {
            MatchInfoDao.deleteMatchInfo(matchid);
            if (!editorPane.getText().trim().equals("")) {
                MatchInfoDao.saveMatchInfo(matchid, editorPane.getText());
            }
        }

        editorPane.revalidate();

        System.out.println("Load bout protocol: " + matchnumber + " - Match Protocol - " + matchid);

    }

}
