/*
 * Builds the menu bar and toolbar buttons for a taolu pool window, in the same layout as the kata
 * variant. It adds a detailed-scores print item and a create-new-category edit item, but has no
 * copy-round button, no show-all-scores checkbox, no observer link and no enable setters. Most
 * items forward to the one listener passed in, which matches on action commands. The
 * device-assignment frame and the referee button handle their own clicks.
 */
package org.belrerio.set.mode.punkte.auslosung.menu;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.referee.RefereeAssignmentFrame2;
import org.belrerio.set.server.scoring.RefereeAssignPanel;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;

@SuppressWarnings("serial")
public class PoolMenuBarTaolu extends JMenuBar {

    private static final long serialVersionUID = 2458534365721797665L;

    /**
     * Created lazily on the first device-assignment click and shown again on later clicks instead
     * of being rebuilt.
     */
    private JFrame deviceFrame;

    /**
     * Vorname must not be null, since its length decides whether a Save item appears; cat and pool
     * are captured by the referee handler.
     */
    public PoolMenuBarTaolu(ActionListener listener, String Vorname[], CategoryInfo cat, int pool) {
        // File
        JMenu m = new JMenu(Translator.translate("main.menu.file"));
        m.setIcon(new ImageIcon("images/art4n.gif"));
        // An empty name array leaves out the Save item and its Ctrl/Cmd+S shortcut.
        if (Vorname.length > 0) {
            JMenuItem mi = new JMenuItem(Translator.translate("general.save"));
            mi.setIcon(new ImageIcon("images/save.gif"));
            mi.addActionListener(listener);
            mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
                    Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
            m.add(mi);
        }

        m.addSeparator();
        // With no explicit command, the listener receives the translated label text as the
        // command.
        JMenuItem mi = new JMenuItem(Translator.translate("save.as.print.as"));
        mi.addActionListener(listener);
        mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
        m.add(mi);

        m.addSeparator();
        mi = new JMenuItem(Translator.translate("save.as.print.as") + " - Order by Rank");
        mi.addActionListener(listener);
        m.add(mi);

        m.addSeparator();
        // The suffix gives this print variant its own command, separate from the plain and
        // rank-ordered ones.
        mi = new JMenuItem(Translator.translate("save.as.print.as") + " - Detailed Scores");
        mi.addActionListener(listener);
        m.add(mi);

        m.addSeparator();
        mi = new JMenuItem(Translator.translate("system.close2"));
        mi.addActionListener(listener);
        mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
        m.add(mi);
        this.add(m);

        // Edit
        m = new JMenu(Translator.translate("main.menu.edit"));
        m.setIcon(new ImageIcon("images/Write1b.gif"));
        mi = new JMenuItem(Translator.translate("manualdrawadd.title"));
        mi.setIcon(new ImageIcon("images/PlainPeople.gif"));
        mi.addActionListener(listener);
        m.add(mi);

        m.addSeparator();
        mi = new JMenuItem(Translator.translate("sort.random"));
        mi.setActionCommand(Translator.translate("sort.random"));
        mi.addActionListener(listener);
        m.add(mi);

        // Unterkategorie erzeugen
        m.addSeparator();
        mi = new JMenuItem(Translator.translate("point.list.create.new.category"));
        // The command is set to the label itself, so the listener matches on the translated text.
        mi.setActionCommand(Translator.translate("point.list.create.new.category"));
        mi.addActionListener(listener);
        m.add(mi);

        this.add(m);

        m = new JMenu("APP Device");
        m.setIcon(new ImageIcon("images/phone.png"));

        mi = new JMenuItem("APP Device Assignment");
        mi.setActionCommand("APP Device Assignment");
        mi.setIcon(new ImageIcon("images/phone.png"));
        mi.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Reusing the frame keeps its contents and position between openings.
                if (deviceFrame != null) {
                    deviceFrame.setVisible(true);
                } else {
                    final String filename = "images/phone.png";
                    deviceFrame = new JFrame();
                    Dimension screenSize = ScreenUtils.getScreenSize2();
                    // Centres a 900x350 window; on a 1280x800 screen it is placed at x=190, y=225.
                    deviceFrame.setBounds((screenSize.width - 900) / 2, (screenSize.height - 350) / 2, 900, 350);
                    Image img = PoolMenuBarTaolu.this.getToolkit().getImage(filename);
                    MediaTracker mt = new MediaTracker(deviceFrame);
                    mt.addImage(img, 0);
                    try {
                        // Waits for the icon image to load before it is set; an interruption is
                        // ignored and setup continues.
                        mt.waitForAll();
                    } catch (InterruptedException ie) {
                    }
                    deviceFrame.setTitle("APP Device Assignment");
                    deviceFrame.setIconImage(img);
                    deviceFrame.setLayout(new GridLayout(1, 1));
                    deviceFrame.add(new RefereeAssignPanel());
                    // This second call replaces the earlier title, so the frame shows "Taolu APP
                    // Device Assignment".
                    deviceFrame.setTitle("Taolu APP Device Assignment");
                    deviceFrame.setVisible(true);
                }
            }
        });
        m.add(mi);

        m.addSeparator();
        HyperlinkLabel jlscorings
                = new HyperlinkLabel("Scoring Web Apps Overview", MainFrame.getInstance().getScoringUrl());
        m.add(jlscorings);

        this.add(m);

        // Refresh Button
        JButton brefresh = new JButton();
        // The button has only an icon, so this command is what the listener matches on.
        brefresh.setActionCommand(Translator.translate("system.actualize"));
        brefresh.setIcon(new ImageIcon("images/Re1.gif"));
        brefresh.addActionListener(listener);
        this.add(brefresh);

        // Save Button
        JButton bsave = new JButton();
        bsave.setActionCommand(Translator.translate("general.save"));
        bsave.setIcon(new ImageIcon("images/save.gif"));
        bsave.addActionListener(listener);
        this.add(bsave);


        // Show ranking
        JButton branking = new JButton("Show Ranking");
        branking.setActionCommand("Show Ranking");
        branking.setIcon(new ImageIcon("images/podest.png"));
        branking.addActionListener(listener);
        this.add(branking);

        // Tie Match
        JButton bnextround = new JButton("Tie Match");
        bnextround.setActionCommand("Tie Match");
        bnextround.setIcon(new ImageIcon("images/fighttime.gif"));
        bnextround.addActionListener(listener);
        this.add(bnextround);

        // Referee Assignment
        JButton breferee = new JButton("Referees");
        breferee.setActionCommand("Referees");
        breferee.setIcon(new ImageIcon("images/referee.gif"));
        breferee.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Each click opens a fresh referee frame for this category number and pool.
                new RefereeAssignmentFrame2(cat.getCategoryNumber(), pool, "");
            }
        });
        this.add(breferee);
    }

}
