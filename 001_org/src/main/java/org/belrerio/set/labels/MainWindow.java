/*
 * Builds the match-calling frame, whose working panels are dockables held by one docking frontend
 * over a split station. The constructor's order matters. The panels menu and docking root must
 * exist before addPanels. addPanels creates the match table panel first, because every other panel
 * and the match actions are given that panel. The menu bar is created only after that, since it
 * reads the panel too. The saved arrangement is read from props/layout_matchcalling.xml last, once
 * every dockable is registered. It is written back on exit, from the layout menu, and before undo
 * replaces the window with a fresh one.
 */
package org.belrerio.set.labels;

import bibliothek.extension.gui.dock.theme.BubbleTheme;
import bibliothek.extension.gui.dock.theme.EclipseTheme;
import bibliothek.extension.gui.dock.theme.FlatTheme;
import bibliothek.extension.gui.dock.theme.SmoothTheme;
import bibliothek.gui.DockController;
import bibliothek.gui.DockFrontend;
import bibliothek.gui.Dockable;
import bibliothek.gui.dock.DefaultDockable;
import bibliothek.gui.dock.SplitDockStation;
import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import bibliothek.gui.dock.event.DockFrontendAdapter;
import bibliothek.gui.dock.station.split.SplitDockProperty;
import bibliothek.gui.dock.themes.BasicTheme;
import bibliothek.util.xml.XElement;
import bibliothek.util.xml.XIO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.FileReader;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXStatusBar;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.FileUtils2;
import org.belrerio.set.matchcaller3.MatchListPanel;
import org.belrerio.set.matchcaller3.MatchTablePanel;
import org.belrerio.set.matchcaller3.MatchTreePanel;
import org.belrerio.set.matchcaller3.RefereeReportPanel;
import org.belrerio.set.matchcaller3.ReportMenuPanel;
import org.belrerio.set.matchcaller3.TimetableOptionsPanel;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.scoring.Undoable;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.os.MacOsUtils;

/**
 * Matchcaller frame.
 */
public class MainWindow extends JFrame implements Undoable, EntryList {
    private static final long serialVersionUID = 5765042250317165394L;

    /**
     * Single root station that every dockable is dropped onto; it fills the centre of the content
     * pane.
     */
    private SplitDockStation dockStation;

    private JXStatusBar statusBar;

    private JLabel statusLabel;

    /**
     * Tracks the registered dockables under string keys and writes or reads their arrangement as
     * XML.
     */
    private DockFrontend dockFrontend;

    private JMenu panelsMenu;

    private JMenu layoutMenu;

    /**
     * Shared match table; set in createMatchesPanel and handed to every other panel and to the
     * match actions, so it must be created first.
     */
    private MatchTablePanel matchPanel;

    /**
     * Kept so exit can save its settings and the ODF action button can open its dialog.
     */
    private ReportMenuPanel odfOptionsPanel;

    private MatchTreePanel matchTreePanel;

    /**
     * Constructor.
     */
    public MainWindow() {
        // The default size is 1000 by 740, centred on the screen; on a 1920 by 1080 screen that
        // puts it at x = (1920 - 1000) / 2 = 460 and y = (1080 - 740) / 2 = 170. These bounds are
        // the frame's normal size, since the frame is maximised at the end.
        MacOsUtils.bindCloseWindowShortcut(this);
        // set frame bounds
        Dimension screenSize = ScreenUtils.getScreenSize2();
        int width = 1000;
        int height = 740;
        setBounds((screenSize.width - width) / 2, (screenSize.height - height) / 2, width, height);
        // set the title
        redo();
        Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
        // Waits until the icon image has loaded before installing it; if the wait is interrupted,
        // the icon is set anyway.
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try {
            mt.waitForAll();
        } catch (InterruptedException ex) {
        }
        setIconImage(img);
        // Built menus
        createPanelsMenu();
        createLayoutMenu();
        initDocking();
        addPanels();
        createStatusBar();
        clearEntries();
        setJMenuBar(new MainMenuBar(this, panelsMenu));
        // The layout is applied on the event dispatch thread: at once if already on it, otherwise
        // queued. In both cases this comes after addPanels has registered the dockables the file
        // refers to.
        if (SwingUtilities.isEventDispatchThread()) {
            loadLayout();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    loadLayout();
                }
            });
        }
        getContentPane().add(statusBar, BorderLayout.SOUTH);
        // Runs after every component is added so the current look and feel reaches all of them,
        // including the docking components.
        SwingUtilities.updateComponentTreeUI(this);
        // Closing the frame goes through exit, so settings and layout are saved before the window
        // is disposed.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                exit();
            }
        });
        setExtendedState(JFrame.MAXIMIZED_BOTH);
        setVisible(true);
    }

    /**
     * Any setting other than the four named themes, including an empty one, falls back to the
     * Eclipse theme. The station is registered under the key matchcalling_main, which is the name
     * it has in the saved layout XML.
     */
    private void initDocking() {
        // DockController.disableCoreWarning(): docking-frames-core 1.1.1 shows no core warning
        dockFrontend = new DockFrontend(this);
        dockStation = new SplitDockStation();
        switch (AppSettings.getSetDockingTheme()) {
            case "flat":
                dockFrontend.getController().setTheme(new FlatTheme());
                break;
            case "bubble":
                dockFrontend.getController().setTheme(new BubbleTheme());
                break;
            case "smooth":
                dockFrontend.getController().setTheme(new SmoothTheme());
                break;
            case "basic":
                dockFrontend.getController().setTheme(new BasicTheme());
                break;
            case "":
            case "eclipse":
                dockFrontend.getController().setTheme(new EclipseTheme());
                break;
            default:
                dockFrontend.getController().setTheme(new EclipseTheme());
        }
        dockFrontend.setShowHideAction(true);
        dockFrontend.addRoot("matchcalling_main", dockStation);
        getContentPane().add(dockStation, BorderLayout.CENTER);
    }

    /**
     * Closes the match calling window.
     */
    public void exit() {
        // The order is: refresh the match table, save the ODF options, save the layout, then hide
        // and dispose. matchPanel and odfOptionsPanel must already exist, which the constructor
        // guarantees.
        matchPanel.refresh();
        odfOptionsPanel.saveSettings();
        saveLayout();
        setVisible(false);
        dispose();
    }

    /**
     * Saves the layout first so the new window's constructor reads it back, then hides and
     * disposes this window; for a moment both frames exist.
     */
    @Override
    public void undo() {
        saveLayout();
        new MainWindow();
        setVisible(false);
        dispose();
    }

    /**
     * create panels menu.
     */
    private void createPanelsMenu() {
        panelsMenu = new JMenu("Panels");
        panelsMenu.setIcon(new ImageIcon("images/Sign0a2.gif"));
    }

    private void createStatusBar() {
        statusBar = new JXStatusBar();
        statusLabel = new JLabel();
        statusLabel.setFont(new Font("Dialog", Font.BOLD, 10));
        statusBar.add(statusLabel);
        statusLabel.setText("");
    }

    // EntryList methods
    @Override
    public void addEntry(int index, String step) {
    }

    /**
     * Registers this window under key 42 in MainFrame's listener table; the constructor calls it
     * once during setup.
     */
    @Override
    public void clearEntries() {
        MainFrame.getInstance().getListeners().put(42, this);
    }

    /**
     * Adds panel menu item.
     *
     * @param dock  the panel
     * @param image the image
     * @return the JMenuItem
     */
    private JMenuItem createPanelMenuItem(Dockable dock, Icon image) {
        // Non-fixed variant, so the item can show and hide the panel.
        return createPanelMenuItemWithFixed(dock, image, false);
    }

    /**
     * Adds panel menu item.
     *
     * @param observed the observed panel
     * @param image    the image
     * @param fixed    whether it is a fixed panel, that cannot be hidden
     * @return the JMenuItem
     */
    private JMenuItem createPanelMenuItemWithFixed(Dockable observed, Icon image, boolean fixed) {
        // A frontend listener keeps the check box in step with show and hide events. It matches by
        // identity, so only events for this exact dockable change the item.
        final JCheckBoxMenuItem item = new JCheckBoxMenuItem(observed.getTitleText());
        if (image != null) {
            item.setIcon(image);
        }
        dockFrontend.addFrontendListener(new DockFrontendAdapter() {
            @Override
            public void shown(DockFrontend f, Dockable dockable) {
                if (dockable == observed) {
                    item.setSelected(true);
                }
            }

            @Override
            public void hidden(DockFrontend f, Dockable dockable) {
                if (dockable == observed) {
                    item.setSelected(false);
                }
            }
        });
        // When ticked, a hideable panel goes back to its last known location if the frontend has
        // one; otherwise it is dropped on the east side of the station. Unticking hides it. The
        // initial tick follows whether the panel is currently shown.
        if (!fixed) {
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (item.isSelected()) {
                        if (dockFrontend.hasLocation(observed)) {
                            dockFrontend.show(observed);
                        } else {
                            dockStation.drop(observed, SplitDockProperty.EAST);
                        }
                        // refresh the look of the panel shown again
                        SwingUtilities.updateComponentTreeUI(observed.getComponent());
                    } else {
                        dockFrontend.hide(observed);
                    }
                }
            });
            item.setSelected(dockFrontend.isShown(observed));
        } else {
            item.setEnabled(false);
            item.setSelected(true);
            if (dockFrontend.hasLocation(observed)) {
                dockFrontend.show(observed);
            } else {
                dockStation.drop(observed, SplitDockProperty.EAST);
            }
        }
        return item;
    }

    /**
     * Each panel is registered under a key that also names it in the layout file, so renaming a
     * key orphans its saved position. The matches panel must come first and is the only one that
     * cannot be hidden. The other panels appear in the panels menu in the order they are added
     * here.
     */
    private void addPanels() {
        DefaultDockable dockMatches = createMatchesPanel();
        dockFrontend.addDockable("matches_panel", dockMatches);
        dockFrontend.setHideable(dockMatches, false);
        createPanelMenuItemWithFixed(dockMatches, dockMatches.getTitleIcon(), true);
        // createMatchActions needs matchPanel, so it can only run after createMatchesPanel.
        dockMatches.setActionOffers(createMatchActions());

        Dockable dockTree = createTreePanel();
        dockFrontend.addDockable("matchcalling_tree_panel", dockTree);
        dockFrontend.setHideable(dockTree, true);
        panelsMenu.add(createPanelMenuItem(dockTree, dockTree.getTitleIcon()));

        Dockable dockMainOptions = createMainOptionsPanel();
        dockFrontend.addDockable("matches_main_options_panel", dockMainOptions);
        dockFrontend.setHideable(dockMainOptions, true);
        panelsMenu.add(createPanelMenuItem(dockMainOptions, dockMainOptions.getTitleIcon()));

        DefaultDockable dockODFOptions = createOdfPanel();
        dockFrontend.addDockable("matchcalling_odf_panel", dockODFOptions);
        dockFrontend.setHideable(dockODFOptions, true);
        panelsMenu.add(createPanelMenuItem(dockODFOptions, dockODFOptions.getTitleIcon()));
        // Placed after createOdfPanel because the action's button calls into odfOptionsPanel.
        dockODFOptions.setActionOffers(createOdfActions());

        Dockable dockTimetableOptions = createTimetablePanel();
        dockFrontend.addDockable("matchcalling_timetable_panel", dockTimetableOptions);
        dockFrontend.setHideable(dockTimetableOptions, true);
        panelsMenu.add(createPanelMenuItem(dockTimetableOptions, dockTimetableOptions.getTitleIcon()));

        Dockable dockRefereeOptions = createRefereePanel();
        dockFrontend.addDockable("matchcalling_referee_panel", dockRefereeOptions);
        dockFrontend.setHideable(dockRefereeOptions, true);
        panelsMenu.add(createPanelMenuItem(dockRefereeOptions, dockRefereeOptions.getTitleIcon()));

    }

    private void createLayoutMenu() {
        layoutMenu = new JMenu("Layout");
        layoutMenu.setIcon(new ImageIcon("images/layout.png"));
        JMenuItem mitemsave = new JMenuItem(Translator.translate("general.save"));
        mitemsave.setIcon(new ImageIcon("images/save.gif"));
        mitemsave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                saveLayout();
            }
        });
        layoutMenu.add(mitemsave);
        layoutMenu.addSeparator();
        JMenuItem mitemdelete = new JMenuItem(Translator.translate("system.delete"));
        mitemdelete.setIcon(new ImageIcon("images/mop0b.gif"));
        mitemdelete.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                deleteLayout();
            }
        });
        layoutMenu.add(mitemdelete);
    }

    /**
     * save layout.
     */
    public void saveLayout() {
        // Writes the frontend state under the root element layout_matchcalling as UTF XML,
        // replacing the file. Any exception, such as a missing props folder, is caught and
        // ignored, so a save that fails gives no notice.
        try {
            XElement xlayout = new XElement("layout_matchcalling");
            dockFrontend.writeXML(xlayout);

            FileOutputStream out = new FileOutputStream("props/layout_matchcalling.xml");
            XIO.writeUTF(xlayout, out);
            out.close();

        } catch (Exception ex) {

        }
    }

    /**
     * Loads layout.
     */
    private void loadLayout() {
        // Does nothing if the file is absent. Read or parse errors are ignored too, and in both
        // cases the arrangement built by addPanels stays as it is.
        try {
            if (FileUtils2.fileExists("props/layout_matchcalling.xml")) {

                XElement xlayout;

                xlayout = XIO.read(new FileReader("props/layout_matchcalling.xml"));
                dockFrontend.readXML(xlayout);
            }


        } catch (Exception ex) {

        }
    }

    /**
     * deletes layout.
     */
    private void deleteLayout() {
        // The file is removed first, so later windows start from the default arrangement built by
        // addPanels; failures are ignored.
        try {
            FileUtils2.deleteFile("props/layout_matchcalling.xml");
            dockFrontend.deleteAll();
        } catch (Exception ex) {

        }
    }

    /**
     * Sets the frame title.
     */
    @Override
    public void redo() {
        // Also called from the constructor to set the initial title.
        setTitle("Match calling");
    }

    public MatchTablePanel getMatchPanel() {
        return matchPanel;
    }

    /**
     * Each button's command string is what matchPanel's actionPerformed receives, so changing a
     * command changes which action the panel runs. The draw button uses the same label for its
     * text and its command.
     */
    private DefaultDockActionSource createMatchActions() {
        DefaultDockActionSource actions_mc = new DefaultDockActionSource(new LocationHint(
                LocationHint.DOCKABLE, LocationHint.LEFT));
        // Select and draw record
        SimpleButtonAction button_draw_record = new SimpleButtonAction();
        button_draw_record.setText(MenuLabels.writeDrawMenuLabel);
        button_draw_record.setCommand(MenuLabels.writeDrawMenuLabel);
        button_draw_record.setIcon(new ImageIcon("images/draw_record.png"));
        button_draw_record.addActionListener(matchPanel);
        actions_mc.add(button_draw_record);
        // Edit protocol
        SimpleButtonAction button_edit_protocol = new SimpleButtonAction();
        button_edit_protocol.setText("Edit Protocol");
        button_edit_protocol.setCommand("Edit Protocol");
        button_edit_protocol.setIcon(new ImageIcon("images/backnumber.png"));
        button_edit_protocol.addActionListener(matchPanel);
        actions_mc.add(button_edit_protocol);
        // Referee assignment
        SimpleButtonAction button_referee_deployment = new SimpleButtonAction();
        button_referee_deployment.setText("Assign Referees");
        button_referee_deployment.setCommand("Assign Referees");
        button_referee_deployment.setIcon(new ImageIcon("images/referee.gif"));
        button_referee_deployment.addActionListener(matchPanel);
        actions_mc.add(button_referee_deployment);

        // Add to timetable
        SimpleButtonAction button_add_to_timetable = new SimpleButtonAction();
        button_add_to_timetable.setText("Add to Timetable");
        button_add_to_timetable.setCommand("Add to Timetable");
        button_add_to_timetable.setIcon(new ImageIcon("images/time_add.png"));
        button_add_to_timetable.addActionListener(matchPanel);
        actions_mc.add(button_add_to_timetable);
        // Remove from timetable
        SimpleButtonAction button_remove_from_timetable = new SimpleButtonAction();
        button_remove_from_timetable.setText("Remove from Timetable");
        button_remove_from_timetable.setCommand("Remove from Timetable");
        button_remove_from_timetable.setIcon(new ImageIcon("images/time_go.png"));
        button_remove_from_timetable.addActionListener(matchPanel);
        actions_mc.add(button_remove_from_timetable);

        SimpleButtonAction button_filter_day = new SimpleButtonAction();
        button_filter_day.setText("Filter by FOP / day");
        button_filter_day.setCommand("Filter by FOP / day");
        button_filter_day.setIcon(new ImageIcon("images/Search-old.gif"));
        button_filter_day.addActionListener(matchPanel);
        actions_mc.add(button_filter_day);

        SimpleButtonAction button_filter_session = new SimpleButtonAction();
        button_filter_session.setText("Filter by session");
        button_filter_session.setCommand("Filter by session");
        button_filter_session.setIcon(new ImageIcon("images/compnum.png"));
        button_filter_session.addActionListener(matchPanel);
        actions_mc.add(button_filter_session);

        // refresh button
        SimpleButtonAction button_clear = new SimpleButtonAction();
        button_clear.setText(Translator.translate("system.actualize"));
        button_clear.setIcon(new ImageIcon("images/Re1.gif"));
        // This button has no command and calls the refresh directly instead of going through
        // matchPanel's listener.
        button_clear.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                matchPanel.refreshInBackground();
            }
        });
        actions_mc.add(button_clear);
        // The two filter buttons are handed to the match panel so it can update them later.
        matchPanel.setActionButton(button_filter_day);
        matchPanel.setFilterSessionAction(button_filter_session);

        return actions_mc;
    }

    private DefaultDockActionSource createOdfActions() {
        DefaultDockActionSource actions_mc = new DefaultDockActionSource(new LocationHint(
                LocationHint.DOCKABLE, LocationHint.LEFT));
        // Opens the button-selection dialog of the ODF options panel, which must already exist
        // when the button is clicked.
        SimpleButtonAction button_clear = new SimpleButtonAction();
        button_clear.setText("Select displayed buttons");
        button_clear.setIcon(new ImageIcon("images/gifcon2.gif"));
        button_clear.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                odfOptionsPanel.showSelectionDialog();
            }
        });
        actions_mc.add(button_clear);


        return actions_mc;
    }

    /**
     * Creates the matches panel holding the match table.
     *
     * @return the created panel
     */
    private DefaultDockable createMatchesPanel() {
        // Creates and stores matchPanel. The 1 by 1 grid makes the table fill the whole dockable.
        DefaultDockable dockable = new DefaultDockable();
        dockable.setTitleText("Matches");
        dockable.setTitleIcon(new ImageIcon("images/matchcaller.png"));

        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 1));
        panel.setBackground(Color.BLUE);
        matchPanel = new MatchTablePanel();
        panel.add(matchPanel);
        dockable.add(panel);
        return dockable;
    }

    /**
     * Main options panel.
     *
     * @return the created panel
     */
    private Dockable createMainOptionsPanel() {
        // The list panel gets the shared match table.
        DefaultDockable dockable = new DefaultDockable();
        dockable.setTitleText("Main Options");
        dockable.setTitleIcon(new ImageIcon("images/Sknife.gif"));
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 1));
        panel.add(new MatchListPanel(matchPanel));
        dockable.add(panel);

        return dockable;
    }

    /**
     * Matches tree panel.
     *
     * @return the created panel
     */
    private Dockable createTreePanel() {
        // Stores the tree panel in matchTreePanel and gives it the shared match table.
        DefaultDockable dockable = new DefaultDockable();
        dockable.setTitleText("Matches Tree");
        dockable.setTitleIcon(new ImageIcon("images/treemenu.png"));
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 1));
        matchTreePanel = new MatchTreePanel(matchPanel);
        panel.add(matchTreePanel);
        dockable.add(panel);
        return dockable;
    }

    /**
     * ODF options panel.
     *
     * @return the ODF options panel
     */
    private DefaultDockable createOdfPanel() {
        // Stores the created panel in odfOptionsPanel, which exit and the ODF action use.
        DefaultDockable dockable = new DefaultDockable();
        dockable.setTitleText("ODF Options");
        dockable.setTitleIcon(new ImageIcon("images/code.png"));
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 1));
        odfOptionsPanel = new ReportMenuPanel(matchPanel);
        panel.add(odfOptionsPanel);
        dockable.add(panel);

        return dockable;
    }

    /**
     * Timetable options panel.
     *
     * @return the created panel
     */
    private Dockable createTimetablePanel() {
        // The timetable panel gets the shared match table.
        DefaultDockable dockable = new DefaultDockable();
        dockable.setTitleText("Timetable Options");
        dockable.setTitleIcon(new ImageIcon("images/time.png"));
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 1));
        panel.add(new TimetableOptionsPanel(matchPanel));
        dockable.add(panel);
        return dockable;
    }

    /**
     * Referee assignment panel.
     *
     * @return the created panel
     */
    private Dockable createRefereePanel() {
        // The referee panel gets the shared match table.
        DefaultDockable dockable = new DefaultDockable();
        dockable.setTitleText("Referee Assignment");
        dockable.setTitleIcon(new ImageIcon("images/referee.gif"));
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 1));
        panel.add(new RefereeReportPanel(matchPanel));
        dockable.add(panel);
        return dockable;
    }

    /**
     * Returns the same table as getMatchPanel; the menu bar uses it as the listener for its export
     * item, and it is null until addPanels has run.
     */
    public MatchTablePanel getMatchPanelView() {
        return matchPanel;
    }


}
