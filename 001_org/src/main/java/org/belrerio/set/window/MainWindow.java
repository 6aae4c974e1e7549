/*
 * Seat reservation frame. Each seat area loaded from SeatAreaDao becomes a hideable dockable
 * holding a SeatAreaPanel inside one SplitDockStation, with a toggle item per area in the seat
 * area menu and a layout menu to save or delete the arrangement kept in
 * props/layout_seat_mode.xml. The constructor's order matters: docking exists before areas are
 * registered, and areas are registered before the saved layout is read, so the layout can place
 * them. Refreshing is done by undo, which saves the layout, constructs a new MainWindow and
 * disposes this one, and the window receives MainFrame events in addEntry.
 */
package org.belrerio.set.window;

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
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.HashMap;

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
import org.belrerio.set.db.category.SeatAreaDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.SeatArea;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.io.FileUtils2;
import org.belrerio.set.scoring.Undoable;
import org.belrerio.set.scoring.EntryList;

public class MainWindow extends JFrame  implements Undoable, EntryList {

    private static final long serialVersionUID = 1L;
    
    /**
     * Single root station; every area dockable is dropped into it or placed there by the saved
     * layout.
     */
    private SplitDockStation dockStation;

    private JXStatusBar statusBar;
    private JLabel statusLabel;

    // flexible docking
    private DockFrontend dockFrontend;

    // seats
    private JMenu seatAreaMenu;
    private JMenu layoutMenu;

    
    /**
     * Areas by id as loaded from the database; seatAreaPanels maps the same ids to their panels so
     * events can reach the right panel.
     */
    private HashMap<Integer, SeatArea> seatAreas;
    private HashMap<Integer, SeatAreaPanel> seatAreaPanels = new HashMap<Integer, SeatAreaPanel>();


    public MainWindow() {

	super();

	Dimension screenSize = ScreenUtils.getScreenSize2();

	// Centres a 1000x740 frame, e.g. at x 460, y 170 on a 1920x1080 screen; the state set at the
	// end maximizes it anyway.
	setBounds((screenSize.width - 1000) / 2, (screenSize.height - 740) / 2,
		1000, 740);

	redo();


	// icon image
	// ------------------------------
	// icon image --> small
	Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
	// The icon's file path itself comes from a translation key; waiting on the tracker makes sure
	// the image is loaded before setIconImage, and an interrupt just skips the wait.
	MediaTracker mt = new MediaTracker(this);
	mt.addImage(img, 0);
	try {
	    mt.waitForAll();
	} catch (InterruptedException e1) {
	}

	
	setIconImage(img);


	// Menu
        initSeatMenu();
        
	// docking menu (layout)
	initLayoutMenu();

	// init docking
	initDocking();

	// seat areas are registered before the saved layout is loaded
	initSeatAreas();

	// init statusbar
	initStatusBar();

	// register as listener
	clearEntries();

	// now add the menu bar
	setJMenuBar(new MainMenuBar(this, seatAreaMenu));

	// The layout is applied on the event dispatch thread: directly when the constructor already
	// runs there, otherwise queued for later.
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

	// add the status bar
	getContentPane().add(statusBar, BorderLayout.SOUTH);
	// Applies the current look and feel to all components added so far, including the menu bar and
	// the status bar.
	SwingUtilities.updateComponentTreeUI(this);

	// Exit Windowlistener
	addWindowListener(new WindowAdapter() {

	    @Override
	    public void windowClosing(WindowEvent event) {

		// Closing from the title bar takes the same path as the close menu item, so the layout is
		// saved then too.
		closeWindow();
	    }
	});
	
	setExtendedState(Frame.MAXIMIZED_BOTH);
	setVisible(true);

    }

    private void initDocking() {

	// DockController.disableCoreWarning(): docking-frames-core 1.1.1 shows no core warning
	dockFrontend = new DockFrontend(this);

	// create station
	dockStation = new SplitDockStation();

	// docking theme
	switch (AppSettings.getSetDockingTheme()) {
	// The theme name comes from AppSettings; an empty or unknown name falls back to the Eclipse
	// theme, the same as "eclipse".
	case "eclipse":
	    dockFrontend.getController().setTheme(new EclipseTheme());
	    break;
	case "smooth":
	    dockFrontend.getController().setTheme(new SmoothTheme());
	    break;
	case "basic":
	    dockFrontend.getController().setTheme(new BasicTheme());
	    break;
	case "bubble":
	    dockFrontend.getController().setTheme(new BubbleTheme());
	    break;
	case "flat":
	    dockFrontend.getController().setTheme(new FlatTheme());
	    break;
	case "":
	    dockFrontend.getController().setTheme(new EclipseTheme());
	    break;
	default:
	    dockFrontend.getController().setTheme(new EclipseTheme());
	}

	dockFrontend.setShowHideAction(true);
	// "seats_main" is the key under which the station is written to and read from the layout XML,
	// so saved layouts apply only while it stays the same.
	dockFrontend.addRoot("seats_main", dockStation);

	// add station to the frame
	getContentPane().add(dockStation, BorderLayout.CENTER);
    }

    /**
     * Saves the layout first, while all dockables are still registered, then hides the frame,
     * empties both maps and disposes it.
     */
    public void closeWindow() {

	// save flexible layout
	saveLayout();
	setVisible(false);

	seatAreas.clear();
	seatAreaPanels.clear();
	dispose();
    }

    /**
     * Rebuilds the window from scratch. The layout is saved first so the new instance, which
     * reloads all areas from the database in its constructor, restores the same arrangement. This
     * instance is disposed only after the new one exists.
     */
    @Override
    public void undo() {

	// save flexible layout
	saveLayout();

	new MainWindow();

	setVisible(false);

	seatAreas.clear();
	seatAreaPanels.clear();
	dispose();
    }
    
    
    private void initSeatMenu() {
        
        // Seat Areas
        seatAreaMenu = new JMenu(Translator.translate("general.seat") + " " + Translator.translate("general.area"));
        seatAreaMenu.setIcon(new ImageIcon("images/seat-select.png"));
    }

    private void initStatusBar() {
        
        statusBar = new JXStatusBar();
        
        statusLabel = new JLabel();
        statusLabel.setFont(new Font("Dialog", Font.BOLD, 10));
        statusBar.add(statusLabel);
        
        statusLabel.setText("");
        
    }
    
    /**
     * Event 12 puts the message into the status label, 13 closes the window and 16 rebuilds it; 17
     * carries a seat key whose seat is to be released.
     */
    @Override
    public void addEntry(int event, String message) {
        
        // STATUSBAR
        if (event == 12) {
            
            // title
            statusLabel.setText(message);
        }
        
        // exit
        if (event == 13) {
            closeWindow();
        }
        
        // refresh
        if (event == 16) {
            undo();
        }
        
        // release seat selection
        if (event == 17) {
            
            // The key's area id picks the panel, e.g. "Hall A;areaid:3;seatid:42;row:2;seat:5"
            // goes to panel 3; a null message throws in parseAreaId and only the stack trace is
            // printed.
            try {
                for (int err : seatAreaPanels.keySet()) {
                
                    if (err == SeatAreaPanel.parseAreaId(message)) {
                        seatAreaPanels.get(err).releaseSeat(message);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void clearEntries() {
        
        // Registering under key 36 lets MainFrame's notifyListeners reach addEntry; a rebuilt
        // window registers under the same key.
        MainFrame.getInstance().getListeners().put(36, this);
    }
    
    /**
     * The check box mirrors the dockable's visibility: frontend shown and hidden events set it,
     * and clicking it shows or hides the dockable.
     */
    private JMenuItem createToggleItem(final Dockable observed, Icon icon) {
        
        final JCheckBoxMenuItem item = new JCheckBoxMenuItem(observed.getTitleText());
        
        if (icon != null) {
            item.setIcon(icon);
        }
        
        dockFrontend.addFrontendListener(new DockFrontendAdapter() {
            
            public void shown(DockFrontend frontend, Dockable dockable) {
                if (dockable == observed){
                    item.setSelected( true );
                }
            }
            
            public void hidden(DockFrontend fronend, Dockable dockable) {
                if (dockable == observed) {
                    item.setSelected( false );
                }
            }
        });
        
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent e ){
                if (item.isSelected()) {
                    // A dockable with a remembered location returns there; one never placed is
                    // dropped on the east side of the station.
                    if (dockFrontend.hasLocation(observed)) {
                        dockFrontend.show(observed);
                    } else {
                        dockStation.drop(observed, SplitDockProperty.EAST);
                    }
                    SwingUtilities.updateComponentTreeUI(observed.getComponent());
                } else {
                    dockFrontend.hide(observed);
                }
            }
        });
        
        // The initial state matches whether the dockable is currently shown.
        item.setSelected(dockFrontend.isShown(observed));
        
        return item;
    }
    
    private void initSeatAreas() {
        
        seatAreas = SeatAreaDao.loadAllSeatAreas();
        
        for (int areaid : seatAreas.keySet()) {
        
            DefaultDockable dockevent = createAreaDockable(seatAreas.get(areaid));
            // "seat_area_" plus the area id names the dockable in the layout XML, so after a
            // rebuild a saved layout places each area again by its id.
            dockFrontend.addDockable("seat_area_" + seatAreas.get(areaid).getId(), dockevent);
            // Hideable dockables can be toggled from the seat area menu.
            dockFrontend.setHideable(dockevent, true);
            
            seatAreaMenu.add(createToggleItem(dockevent, dockevent.getTitleIcon()));
            
            // add remove action
            dockevent.setActionOffers(createAreaActions(areaid));
        }
    }
    
    private void initLayoutMenu() {
        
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
    
    public void saveLayout() {
        
        try {
            // The frontend writes the placement of its registered dockables under this root
            // element; any write error, such as a missing props folder, is dropped.
            XElement xlayout = new XElement("layout_seat_mode");
            dockFrontend.writeXML(xlayout);
            
            FileOutputStream out = new FileOutputStream("props/layout_seat_mode.xml");
            XIO.writeUTF(xlayout, out);
            out.close();
        } catch (Exception e1) {
        }
    }
    
    private void loadLayout() {

        try {
            // apply layout
            if (FileUtils2.fileExists("props/layout_seat_mode.xml")) {
                
                XElement xlayout = XIO.read(new FileReader("props/layout_seat_mode.xml"));
                dockFrontend.readXML(xlayout);
            }
            
        } catch (Exception e1) {   
        }

    }
    
    private void deleteLayout() {

        try {
            // Removes the saved file, then the frontend's stored settings; errors are ignored.
            FileUtils2.deleteFile("props/layout_seat_mode.xml");
            dockFrontend.deleteAll();
        } catch (Exception e1) {
        }

    }
    
    private DefaultDockable createAreaDockable(SeatArea sa) {
        
        DefaultDockable dockable = new DefaultDockable();
        dockable.setTitleText(sa.getName());
        
        dockable.setTitleIcon(new ImageIcon("images/seat-select.png"));
        
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 1));
        
        SeatAreaPanel sam = new SeatAreaPanel(sa);
        // The panel is registered here so addEntry can route release events to it by area id.
        seatAreaPanels.put(sa.getId(), sam);
        
        panel.add(sam);
        dockable.add(panel);
        
        return dockable;
    }
    
    private DefaultDockActionSource createAreaActions(final int id) {

        // The actions are shown at the left of the dockable's title.
        DefaultDockActionSource actions = new DefaultDockActionSource(new LocationHint( LocationHint.DOCKABLE, LocationHint.LEFT ));

        SimpleButtonAction buttonDelete = new SimpleButtonAction();
        buttonDelete.setText(Translator.translate("system.delete") + " " + Translator.translate("general.area"));
        buttonDelete.setTooltip(Translator.translate("system.delete") + " " + Translator.translate("general.area"));
        // The area id travels as the button's command string and is parsed back in the handler.
        buttonDelete.setCommand("" + id);
        buttonDelete.setIcon(new ImageIcon("images/mop0b.gif"));

        buttonDelete.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                try {

                    // Question
                    if (QuestionDialog.confirm(Translator.translate("general.area.delete.question"), null) == 0) {

                        int areaid = Integer.parseInt(buttonDelete.getCommand());
                        
                        // clear
                        SeatAreaDao.clearNominationAreaRef(areaid);
                        
                        // delete seats
                        SeatAreaDao.deleteAreaSeats(areaid);
                        
                        // delete area
                        SeatAreaDao.deleteArea(areaid);
                        
                        // notify listeners
                        MainFrame.getInstance().notifyListeners(15, "");
                        
                        // rebuild
                        undo();
                    }

                } catch (Exception e1) {
                }
            }
        });
        
        
        SimpleButtonAction buttonDelete2 = new SimpleButtonAction();
        buttonDelete2.setText(Translator.translate("general.seat.reservation.delete"));
        buttonDelete2.setTooltip(Translator.translate("general.seat.reservation.delete"));
        buttonDelete2.setCommand("" + id);
        buttonDelete2.setIcon(new ImageIcon("images/compnumdel.png"));

        buttonDelete2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                try {

                    // Question
                    if (QuestionDialog.confirm(Translator.translate("general.seat.reservation.delete.question"), null) == 0) {

                        int areaid = Integer.parseInt(buttonDelete.getCommand());
                        
                        // clear
                        SeatAreaDao.clearNominationAreaRef(areaid);
                        
                        // release seat reservations
                        SeatAreaDao.releaseAreaSeats(areaid);
                        
                        // notify listeners
                        MainFrame.getInstance().notifyListeners(15, "");
                        
                        // rebuild
                        undo();
                    }

                } catch (Exception e1) {
                }
            }
        });
        
        // The release button is added first, so it comes before the delete button.
        actions.add(buttonDelete2);
        actions.add(buttonDelete);

        return actions;
    }
    
    @Override
    public void redo() {
        // Sets the frame title; the constructor calls it too.
        setTitle(Translator.translate("general.seat.reservation"));
    }
}
