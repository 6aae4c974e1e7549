/*
 * Builds the menu bar for the match-calling window. It adds a file menu whose close item calls
 * back into the window's exit routine, then the panels menu passed in by the caller. For one
 * selected sport it also adds a further menu whose single item forwards its action event to the
 * window's match table panel. All menus are assembled once, at construction.
 */
package org.belrerio.set.labels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;

public class MainMenuBar extends JMenuBar {

    private static final long serialVersionUID = 1823620399654057452L;

    private JMenu fileMenu;
    private JMenuItem closeItem;

    private JMenuItem gamesExportItem;

    private MainWindow mainWindow;

    private JMenu panelsMenu;

    private JMenuItem extraItem;

    private JMenu othersMenu;

    /**
     * The panels menu is added as given, so the caller keeps filling and owning its items. The
     * window must already have created its match panel, because buildMenus may read it through
     * getMatchPanelView.
     */
    public MainMenuBar(MainWindow mainwindow, JMenu menupanels) {
        mainWindow = mainwindow;
        panelsMenu = menupanels;
        buildMenus();
    }

    private void buildMenus() {
        fileMenu = new JMenu();
        closeItem = new JMenuItem();

        // setup file menu
        fileMenu.setText(Translator.translate("main.menu.file"));
        fileMenu.setToolTipText(Translator.translate("main.menu.file"));
        fileMenu.setIcon(new ImageIcon("images/art4n.gif"));
        // The mnemonic is fixed to 'D' whatever language the translated menu text is in.
        fileMenu.setMnemonic('D');

        JMenuItem mi = null;

        closeItem.setText(Translator.translate("system.close2"));
        closeItem.setIcon(new ImageIcon("images/Door2.gif"));
        closeItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Goes through the window's exit so that closing from the menu saves settings and
                // layout just like closing the frame.
                mainWindow.exit();
            }
        });
        fileMenu.add(closeItem);

        this.add(fileMenu);


        // adds panels menu
        this.add(panelsMenu);

        // This menu is only built when the selected sport equals SPORT_ID_TAEKWONDO_WT; for any
        // other sport othersMenu and gamesExportItem stay null.
        if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_WT) {
            othersMenu = new JMenu();
            gamesExportItem = new JMenuItem();

            othersMenu.setText(Translator.translate("main.others"));
            othersMenu.setToolTipText(Translator.translate("main.others"));

            gamesExportItem.setText(Translator.translate("Woorisports Poomsae PSS Games Export"));
            gamesExportItem.setIcon(new ImageIcon("images/Graph.gif"));
            // The match panel is the listener and receives this translated text as the action
            // command, so it must recognise that same string.
            gamesExportItem.setActionCommand(Translator.translate("Woorisports Poomsae PSS Games Export"));
            gamesExportItem.addActionListener(mainWindow.getMatchPanelView());
            othersMenu.add(gamesExportItem);
            this.add(othersMenu);
        }

    }

}
