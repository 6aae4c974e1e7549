/*
 * Builds the menu bar for a draw window. It has a file menu, an edit menu whose entries depend on
 * how many competitors are in the draw, one toolbar-style button per pool, and an optional
 * mirror-draw checkbox. Most items forward to the single caller-supplied listener, which must tell
 * them apart by their action command; for a JMenuItem that is its displayed text by default. The
 * pool buttons and the athlete-list item are handled here instead. The pool buttons route through
 * openPool, which relies on the category and pool count captured by the constructor.
 */
package org.belrerio.set.mode.elimination.auslosung.draw2;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawWindow;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;

public class DrawMenu extends JMenuBar  {
    private static final long serialVersionUID = 1823620399654057452L;

    /**
     * Created with the field so getMirrorDraw never returns null, even when the constructor does
     * not add the box to the bar.
     */
    private JCheckBox mirrorDraw = new JCheckBox(Translator.translate("Mirror Draw"));
    private JMenuItem closeItem;
    /**
     * Kept only for openPool, which runs later from pool-button clicks.
     */
    private CategoryInfo category;
    private int poolCount;

    /**
     * Vorname and NachName are parallel arrays indexed together, so NachName must be at least as
     * long as Vorname. Pool is a 1-based pool number as text, countpool is the total number of
     * pools, and showmirrordraw together with countpool decides whether the checkbox appears.
     */
    public DrawMenu(ActionListener listener, String Vorname[], String NachName[], String pool, CategoryInfo category, int countpool, boolean showmirrordraw) {
        JMenuItem mi;
        JMenu menu;
        this.category = category;
        poolCount = countpool;
        menu = new JMenu(Translator.translate("main.menu.file"));
        menu.setIcon(new ImageIcon("images/art4n.gif"));
        // Save needs at least two competitors, or exactly one when the one-competitor setting is
        // the string "true". With zero competitors it is never offered.
        if (Vorname.length > 1 || (AppSettings.getSetAllowDrawsWithOneCompetitor().equals("true") && Vorname.length==1)) {
            mi = new JMenuItem(Translator.translate("general.save"));
            mi.setIcon(new ImageIcon("images/save.gif"));
            mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit
                    .getDefaultToolkit().getMenuShortcutKeyMaskEx()));
            mi.addActionListener(listener);
            menu.add(mi);
        }
        // The export and print items carry no distinguishing command, so the listener identifies
        // them by their translated text.
        mi = new JMenuItem(Translator.translate("draw.save.as.gif")); mi.setIcon(new ImageIcon("images/image.gif"));
        mi.addActionListener(listener); menu.add(mi);
        mi = new JMenuItem(Translator.translate("draw.save.as.bmp")); mi.setIcon(new ImageIcon("images/image.gif"));
        mi.addActionListener(listener); menu.add(mi);
        mi = new JMenuItem(Translator.translate("draw.save.as.png")); mi.setIcon(new ImageIcon("images/image.gif"));
        mi.addActionListener(listener); menu.add(mi);
        mi = new JMenuItem(Translator.translate("draw.save.as.jpg")); mi.setIcon(new ImageIcon("images/image.gif"));
        mi.addActionListener(listener); menu.add(mi);
        menu.addSeparator();
        mi = new JMenuItem(Translator.translate("print.print")); mi.setIcon(new ImageIcon("images/printer2.gif"));
        mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit
                .getDefaultToolkit().getMenuShortcutKeyMaskEx()));
        mi.addActionListener(listener); menu.add(mi);
        mi = new JMenuItem(Translator.translate("print.as.pdf")); mi.setIcon(new ImageIcon("images/pdf2.gif"));
        mi.addActionListener(listener); menu.add(mi);
        menu.addSeparator();
        closeItem = new JMenuItem(Translator.translate("system.close2"));
        closeItem.addActionListener(listener); closeItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
        menu.add(closeItem);
        this.add(menu);

        // Edit menu
        if (Vorname.length > 0) {
            menu = new JMenu(Translator.translate("main.menu.edit"));
            menu.setIcon(new ImageIcon("images/Write1b.gif"));
            this.add(menu);
            if (Vorname.length > 1) {
                try {
                    JMenu deleteMenu = new JMenu(Translator.translate("draw.delete.competitor"));
                    deleteMenu.setIcon(new ImageIcon("images/mop0b.gif"));
                    JMenu cancelMenu = new JMenu(Translator.translate("draw.cancel.competitor"));
                    cancelMenu.setIcon(new ImageIcon("images/cross.png"));
                    // Each competitor gets two separate items because a Swing component can belong
                    // to only one parent menu. The item text "first last" is what the listener
                    // receives, so two competitors with identical names produce identical
                    // commands.
                    for (int i = 0; i < Vorname.length; i++) {
                        mi = new JMenuItem(Vorname[i] + " " + NachName[i]);
                        mi.addActionListener(listener); deleteMenu.add(mi);
                        mi = new JMenuItem(Vorname[i] + " " + NachName[i]);
                        mi.addActionListener(listener); cancelMenu.add(mi);
                    }
                    menu.add(deleteMenu); menu.addSeparator(); menu.add(cancelMenu); menu.addSeparator();
                } catch (Exception e) {
                }
            }
        }
        // Uses the same rule as Save, so with a single competitor and the setting off, the edit
        // menu stays empty.
        if (Vorname.length > 1 || (AppSettings.getSetAllowDrawsWithOneCompetitor().equals("true") && Vorname.length==1)) {
            mi = new JMenuItem(Translator.translate("manualdrawadd.title"));
            mi.setIcon(new ImageIcon("images/PlainPeople.gif"));
            mi.addActionListener(listener); menu.add(mi);
        }
        if (Vorname.length > 1) {
            menu.addSeparator();
            mi = new JMenuItem(Translator.translate("draw.error.algo.title"));
            mi.setIcon(new ImageIcon("images/ihakup2.gif"));
            mi.addActionListener(listener); menu.add(mi);
            menu.addSeparator();
            mi = new JMenuItem(Translator.translate("draw.generate.record.single"));
            mi.setIcon(new ImageIcon("images/draw_record.png"));
            // The accelerator uses the platform's menu shortcut modifier, so it is Ctrl+R on most
            // systems and Command+R on macOS.
            mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit
                    .getDefaultToolkit().getMenuShortcutKeyMaskEx()));
            mi.addActionListener(listener);

            menu.add(mi);
            // Pool buttons appear only when there is more than one pool. For example, countpool 3
            // and pool "2" give an enabled P1, a disabled P2 and an enabled P3.
            if (countpool > 1) {
                // one button per pool; the current pool's button is disabled
                for (int i = 0; i < countpool; i++) {
                    // Compared as text against "1", "2", …, so a pool string such as "02" matches
                    // no button and leaves all of them enabled.
                    if (pool.equals("" + (i + 1))) {
                        JButton bpool = new JButton("P" + (i + 1));

                        bpool.setIcon(new ImageIcon("images/draw.png"));
                        bpool.setToolTipText(Translator.translate("general.pool") + " " + (i + 1));
                        bpool.setEnabled(false);
                        this.add(bpool);
                    } else {
                        String poolsit = "" + (i + 1);
                        JButton bpool = new JButton("P" + poolsit);
                        bpool.setActionCommand("P" + poolsit);

                        bpool.setIcon(new ImageIcon("images/draw.png"));
                        bpool.setToolTipText(Translator.translate("general.pool") + " " + poolsit);
                        bpool.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent arg0) {
                                try {
                                    // openPool may open a dialog or show a message, so the worker
                                    // hands it to the event thread.
                                    SwingWorker worker = new SwingWorker() {
                                        // Runs on the worker's background thread but does no work
                                        // there. It only posts openPool back to the event thread
                                        // and returns at once.
                                        protected String runPoolDraw() {
                                            SwingUtilities.invokeLater(() -> openPool(poolsit));
                                            return "";
                                        }
                                        protected Object doInBackground() throws Exception {
                                            return runPoolDraw();
                                        }
                                        protected void done() {
                                        }
                                    };
                                    worker.execute();
                                } catch (Exception e1) {
                                }
                            }
                        });
                        this.add(bpool);
                    }
                }
            }
            menu.addSeparator();

            // Handled locally rather than by the shared listener, and it opens the athlete list
            // for the category passed to the constructor.
            mi= new JMenuItem(Translator.translate("Show Athlete List"));
            mi.setIcon(new ImageIcon("images/compnum.png"));

            mi.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    DrawWindow.showWindow(category);
                }
            });
            menu.add(mi);
        }
        if ((showmirrordraw) && (countpool > 1)) {
            // Throws NumberFormatException if pool is not numeric, but this is reached only when
            // the checkbox is requested and there are several pools.
            int poolint = Integer.parseInt(pool);
            // mirror draw is only offered for pools in the second half
            if (poolint > countpool / 2) {
                mirrorDraw.addActionListener(listener);
                this.add(mirrorDraw);
            }
        }
    }

    /**
     * If the event data already holds an open draw for this category and pool, the result window
     * shows a message of the form "name pool/count", for example "Name 2/3". Otherwise a draw
     * options dialog opens with this pool as its only selection. The dialog receives the category
     * name, an empty first array, and the event designation and start date joined by a semicolon.
     */
    public void openPool(String pool) {
        if (EventData.getInstance().hasOpenDraw(category.getCategoryName(), pool)) {
            MainFrame.getInstance().getResultWindow().showMessage(category.getCategoryName() + " " + pool + "/" + poolCount);
        } else {
            new DrawOptionsDialog(Translator.translate("main.menu.draw"), category.getCategoryName(), 300, new String[0], new String[]{pool}, EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(),
                    DrawOptionsDialog.MODE_CODE_1);

        }
    }

    /**
     * Returns the same checkbox whether or not the constructor added it to the bar, so callers can
     * read its state even when it was never shown.
     */
    public JCheckBox getMirrorDraw() {
        return mirrorDraw;
    }


}
