/*
 * Builds the window's menu bar: a file menu that closes the window, an edit menu with refresh, new
 * seat area and seat map copy entries, and the seat area menu handed in by the caller, added last.
 * Every action calls back into the owning MainWindow. After data changes the pattern is saveLayout
 * followed by undo, which keeps the docking arrangement and rebuilds the window so the changed
 * areas appear.
 */
package org.belrerio.set.window;

import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.belrerio.set.db.category.SeatAreaDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.seatmap.copywizard.CopySeatmapLauncher;
import org.belrerio.set.validation.InputValidator;

public class MainMenuBar extends JMenuBar {

    private static final long serialVersionUID = 1823620399654057452L;

    private JMenu fileMenu;
    private JMenuItem closeItem;
    
    private JMenu editMenu;
    private JMenuItem actualizeItem;

    /**
     * Owning window; the item actions call closeWindow, saveLayout or undo on it.
     */
    private MainWindow mainWindow;
    
    // seats
    private JMenu panelsMenu;
    
    private JMenuItem addAreaItem;


    /**
     * panelsMenu is created and filled by the caller and added unchanged as the last menu.
     */
    public MainMenuBar(MainWindow mainWindow, JMenu panelsMenu) {

	this.mainWindow = mainWindow;
	this.panelsMenu = panelsMenu;
	
	initMenus();
    }

    private void initMenus() {

	fileMenu = new JMenu();
	closeItem = new JMenuItem();

	editMenu = new JMenu();
	actualizeItem = new JMenuItem();


	fileMenu.setText(Translator.translate("main.menu.file"));
	fileMenu.setToolTipText(Translator.translate("main.menu.file"));
	fileMenu.setIcon(new ImageIcon("images/art4n.gif"));
	// Alt+D opens this menu; the edit menu uses Alt+B.
	fileMenu.setMnemonic('D');

	JMenuItem copyItem = null;
	
	// fileMenu - closeItem
	closeItem.setText(Translator.translate("system.close2"));
	closeItem.setIcon(new ImageIcon("images/Door2.gif"));
	closeItem.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent evt) {

		mainWindow.closeWindow();
	    }
	});
	fileMenu.add(closeItem);
	add(fileMenu);


	// editMenu
	editMenu.setText(Translator.translate("main.menu.edit"));
	editMenu.setMnemonic('B');
	editMenu.setIcon(new ImageIcon("images/Write1b.gif"));

        // editMenu - refresh
        actualizeItem.setText(Translator.translate("system.actualize"));
        actualizeItem.setIcon(new ImageIcon("images/Re1.gif"));
        actualizeItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // saveLayout then undo stores the current docking arrangement and replaces the
                // window with a freshly built one; any exception from either call is dropped.
                try {
                    mainWindow.saveLayout();
                    mainWindow.undo();
                } catch (Exception e) {
                }
            }
        });
        editMenu.add(actualizeItem);

        editMenu.addSeparator();

        // editMenu - add area
        addAreaItem = new JMenuItem(Translator.translate("general.seat") + " " + Translator.translate("general.area") + ": " + Translator.translate("query.new.data"));
        addAreaItem.setIcon(new ImageIcon("images/add.png"));
        addAreaItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // Any exception, including one from the database call, resets the cursor and
                // is reported to the user.
                try {
                    JTextField nameField = new JTextField("");
                    JTextField rowsField = new JTextField("");
                    JTextField colsField = new JTextField("");

                    // A single-column grid stacks each label above its field; showConfirmDialog
                    // blocks until OK or Cancel, and anything but OK leaves the data untouched.
                    JPanel panel = new JPanel(new GridLayout(0, 1));
                    panel.add(new JLabel(Translator.translate("general.area") + " " + Translator.translate("general.name")));
                    panel.add(nameField);
                    panel.add(new JLabel(Translator.translate("general.rows")));
                    panel.add(rowsField);
                    panel.add(new JLabel(Translator.translate("general.seats")));
                    panel.add(colsField);

                    int result = JOptionPane.showConfirmDialog(null, panel, Translator.translate("general.area"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);

                    if (result == JOptionPane.OK_OPTION) {

                        // The wait cursor is reset below when the OK branch completes,
                        // whether the validation passes or not, and in the catch on error.
                        setCursor(new Cursor(Cursor.WAIT_CURSOR));

                        // perform check
                        if (InputValidator.checkQuotedTextReport(nameField.getText().trim(), true, 255) == false && InputValidator.checkInteger(rowsField.getText().trim()) && InputValidator.checkInteger(colsField.getText().trim())) {

                            int rows = Integer.parseInt(rowsField.getText().trim());
                            int cols = Integer.parseInt(colsField.getText().trim());

                            // select between 1 and 1000
                            if (InputValidator.checkIntInRange(1, 1000, rows) && InputValidator.checkIntInRange(1, 1000, cols)) {

                                SeatAreaDao.createAreaWithSeats(nameField.getText().trim(), rows, cols);

                                // rebuild
                                mainWindow.saveLayout();
                                mainWindow.undo();

                            }
                        }

                        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    }

                } catch (Exception e) {
                    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    // String.valueOf shows "null" when the exception carries no message.
                    JOptionPane.showMessageDialog(null, String.valueOf(e.getMessage()), Translator.translate("general.area"), JOptionPane.ERROR_MESSAGE);
                }
                
            }
        });
        editMenu.add(addAreaItem);
        
        editMenu.addSeparator();

        // editMenu - copy
        copyItem = new JMenuItem(Translator.translate("general.seatmap.copy"));
        copyItem.setIcon(new ImageIcon("images/add.png"));
        copyItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {

                // The rebuild runs right after show returns, whatever the copy wizard did.
                CopySeatmapLauncher.show();
                
                // rebuild
                mainWindow.saveLayout();
                mainWindow.undo();
            }
        });
        editMenu.add(copyItem);

	add(editMenu);


	// panels
	add(panelsMenu);

    }

}
