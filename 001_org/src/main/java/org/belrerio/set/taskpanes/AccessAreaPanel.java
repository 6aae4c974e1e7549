/*
 * Builds a collapsible task pane with three links for access-area work: one opens the access area
 * editor, one opens an AccountFrame, and one starts the AccessAreasWizard. The constructor does
 * all the work through buildLayout and keeps no fields, so each link's listener builds a fresh
 * window on every click.
 */
package org.belrerio.set.taskpanes;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.accessarea.AccessAreasFrame;
import org.belrerio.set.accessareas.wizard.AccessAreasWizard;
import org.belrerio.set.category.AccountFrame;
import org.belrerio.set.i18n2.Translator;

public class AccessAreaPanel extends JXTaskPane {

    private static final long serialVersionUID = 7943843465802305323L;

    public AccessAreaPanel() {
        buildLayout();
    }

    private void buildLayout() {
        setTitle(Translator.translate("accreditation.accessareas"));
        setSpecial(false);
        setCollapsed(false);
        // Reference label for the link colours
        JLabel reflabel = new JLabel();
        // Button - edit access areas
        JXHyperlink linkConfAcc = new JXHyperlink();
        // The link handles the click itself, and both colours come from a plain JLabel's default
        // foreground, so the link reads like ordinary label text whether or not it has been
        // clicked.
        linkConfAcc.setOverrulesActionOnClick(true);
        linkConfAcc.setUnclickedColor(reflabel.getForeground());
        linkConfAcc.setClickedColor(reflabel.getForeground());
        linkConfAcc.setIcon(new ImageIcon("images/access.png"));
        linkConfAcc.setText(Translator.translate("accessareas.config"));
        linkConfAcc.setToolTipText(Translator.translate("accessareas.config"));
        // Action listeners already run on the event dispatch thread; invokeLater only defers
        // building the frame until the current click event has finished. Each click opens a new
        // AccessAreasFrame, so repeated clicks give several windows.
        linkConfAcc.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Create and set up the window.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        AccessAreasFrame tab = new AccessAreasFrame(true);
                        tab.setVisible(true);
                    }
                });
            }
        });
        // Button - new access area
        JXHyperlink linkNewAcc = new JXHyperlink();
        // Styled the same way as the configuration link so the three links look alike in the pane.
        linkNewAcc.setOverrulesActionOnClick(true);
        linkNewAcc.setUnclickedColor(reflabel.getForeground());
        linkNewAcc.setClickedColor(reflabel.getForeground());
        linkNewAcc.setIcon(new ImageIcon("images/access.png"));
        linkNewAcc.setText(Translator.translate("accessareas.new"));
        linkNewAcc.setToolTipText(Translator.translate("accessareas.new"));
        // Unlike the configuration link, this window is built directly inside the listener rather
        // than deferred with invokeLater.
        linkNewAcc.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Create and set up the window.
                new AccountFrame("", true, true);
            }
        });
        // Button - copy access areas
        JXHyperlink linkCopyAcc = new JXHyperlink();
        linkCopyAcc.setOverrulesActionOnClick(true);
        linkCopyAcc.setUnclickedColor(reflabel.getForeground());
        linkCopyAcc.setClickedColor(reflabel.getForeground());
        linkCopyAcc.setIcon(new ImageIcon("images/access.png"));
        linkCopyAcc.setText(Translator.translate("accessareas.copy"));
        linkCopyAcc.setToolTipText(Translator.translate("accessareas.copy"));
        // The wizard is started through a static open call, so this pane keeps no reference to it.
        linkCopyAcc.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Create and set up the window.
                AccessAreasWizard.open();
            }
        });
        // Button Panel
        JPanel pbnacard = new JPanel();
        // Layout
        pbnacard.setLayout(new GridLayout(2, 2));
        // GridLayout(2, 2) with three components fills the whole first row and the first cell of
        // the second row, leaving the last cell empty.
        pbnacard.add(linkConfAcc);
        pbnacard.add(linkNewAcc);
        pbnacard.add(linkCopyAcc);

        add(pbnacard);
    }

}
