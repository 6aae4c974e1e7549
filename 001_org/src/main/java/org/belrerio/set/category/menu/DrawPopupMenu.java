/*
 * Builds the popup with the draw commands. Each item gets a translated label that doubles as its
 * action command, an icon read from the images folder, and an anonymous listener that either opens
 * a selection window or calls a static draw or print routine directly. The menu holds no state of
 * its own. Listeners read the EventData singleton when clicked, so whichever event is current at
 * that moment is the one used. Separators split the items into groups: creating draws, loading,
 * searching, deleting, printing, PDF output, club print-outs, DTM print-outs and image export.
 */
package org.belrerio.set.category.menu;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.category.FindEntryFrame;
import org.belrerio.set.category.CrossEntryFrame;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.selection.SelectionFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.CategorySelectionFrame;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawCategories;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawPrinter2;
import org.belrerio.set.model2.EventData;

/**
 * Popup menu with the "Draws" entries of the main menu
 *
 */
public class DrawPopupMenu extends JPopupMenu {

    private static final long serialVersionUID = 8682877706784131645L;

    /**
     * Popup menu for "Draws"
     */
    public DrawPopupMenu() {
        // Labels are translated once, here at construction, so a language change made afterwards
        // does not relabel items of a menu that already exists.
        JMenuItem mi = new JMenuItem(Translator.translate("main.menu.drawing"));
        // The action command is the same translated text as the label. The listener below ignores
        // its event, so nothing in this class reads the command.
        mi.setActionCommand(Translator.translate("main.menu.drawing"));
        // ImageIcon with a plain path reads a file relative to the working directory, not the
        // classpath, so icons appear only when the program runs from the folder that holds images.
        mi.setIcon(new ImageIcon("images/chart18.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                // The designation and start date are fetched inside actionPerformed, not when the
                // menu is built, so the frame works on the event that is current at the moment of
                // the click.
                new CategorySelectionFrame(EventData.getInstance().
                        getDesignationAndStartDate());
            }
        });
        this.add(mi);

        // draw all categories (0 = all, 1 = individual, 2 = team)
        mi = new JMenuItem(Translator.translate("main.menu.draw.all.all"));
        mi.setActionCommand(Translator.translate("main.menu.draw.all.all"));
        mi.setIcon(new ImageIcon("images/chart18.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                    // setCursor here resolves to the enclosing popup, since the anonymous listener
                    // has no such method. Swing fires actionPerformed on the event thread, so the
                    // wait cursor covers the whole synchronous call below.
                    setCursor(new Cursor(Cursor.WAIT_CURSOR)); 
                    // Both result sets are null locals at the call. The three draw-all items make
                    // the same call and differ only in the final mode number.
                    ResultSet katAllEinzel = null;
                    ResultSet katAllTeam  = null;
                    DrawCategories.showDrawSelection(katAllEinzel, katAllTeam, 
                                EventData.getInstance().
                                getDesignationAndStartDate(), 0);
                    // This reset runs only after showDrawSelection returns, so the wait cursor
                    // spans its full run.
                    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        });
        this.add(mi);
        
        // draw all individual categories
        mi = new JMenuItem(Translator.translate("main.menu.draw.all.ind"));
        mi.setActionCommand(Translator.translate("main.menu.draw.all.ind"));
        mi.setIcon(new ImageIcon("images/chart18.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                    setCursor(new Cursor(Cursor.WAIT_CURSOR)); 
                    ResultSet katAllEinzel = null;
                    ResultSet katAllTeam  = null;
                    // Same call as the draw-all item above, with mode 1.
                    DrawCategories.showDrawSelection(katAllEinzel, katAllTeam, 
                            EventData.getInstance().
                            getDesignationAndStartDate(), 1);
                    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        });
        this.add(mi);
        // draw all team categories
        mi = new JMenuItem(Translator.translate("main.menu.draw.all.team"));
        mi.setActionCommand(Translator.translate("main.menu.draw.all.team"));
        mi.setIcon(new ImageIcon("images/chart18.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                    setCursor(new Cursor(Cursor.WAIT_CURSOR)); 
                    ResultSet katAllEinzel = null;
                    ResultSet katAllTeam  = null;
                    // Same call again, with mode 2.
                    DrawCategories.showDrawSelection(katAllEinzel, katAllTeam, 
                            EventData.getInstance().
                            getDesignationAndStartDate(), 2);
                    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        });
        this.add(mi);
        
        // select the categories to draw
        mi = new JMenuItem(Translator.translate("draw.select.cat"));
        mi.setActionCommand(Translator.translate("draw.select.cat"));
        mi.setIcon(new ImageIcon("images/chart18.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                // CategorySelectFrame is shared by several items in this menu. The integer passed
                // is the only thing that tells this item's window apart from those opened below
                // with 0, 4, 19, 20 and 39.
                new CategorySelectFrame(51);
            }
        });
        this.add(mi);

        // Separators only group items visually and carry no behaviour.
        this.addSeparator();
        
        // load or edit existing draws
        mi = new JMenuItem(Translator.translate("load.draw")+" / "+
                Translator.translate("main.menu.edit"));
        // The label joins two translations with a slash, but the action command holds only the
        // load.draw text. All other items here use their full label as the command.
        mi.setActionCommand(Translator.translate("load.draw"));
        mi.setIcon(new ImageIcon("images/open.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                new CategorySelectFrame(0);
            }
        });
        this.add(mi);
        this.addSeparator();

        // find an entry in the draws
        mi = new JMenuItem(Translator.translate("draw.find.entry"));
        mi.setActionCommand(Translator.translate("draw.find.entry"));
        mi.setIcon(new ImageIcon("images/Search.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                // FindEntryFrame takes no event argument, unlike the cross-entry frame below,
                // which is given the designation and start date.
                new FindEntryFrame();
            }
        });
        this.add(mi);
        // cross entries of the draws
        mi = new JMenuItem(Translator.translate("draw.cross.entry"));
        mi.setActionCommand(Translator.translate("draw.cross.entry"));
        mi.setIcon(new ImageIcon("images/cross.png"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                // The event data is read at click time, as in the first item.
                new CrossEntryFrame(EventData.getInstance().
                        getDesignationAndStartDate());
            }
        });
        this.add(mi);
        this.addSeparator();
        
        // delete draws
        mi = new JMenuItem(Translator.translate("system.delete"));
        mi.setActionCommand(Translator.translate("system.delete"));
        mi.setIcon(new ImageIcon("images/mop0b.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                // Deleting draws goes through the same shared selection frame, here with 4.
                new CategorySelectFrame(4);
            }
        });
        this.add(mi);
        this.addSeparator();
        // print all draws (0 = all, 1 = individual, 2 = team)
        mi = new JMenuItem(Translator.translate("main.menu.print.all"));
        mi.setActionCommand(Translator.translate("main.menu.print.all"));
        mi.setIcon(new ImageIcon("images/printer2.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                    // Unlike the draw-all items, the print items leave the cursor unchanged. The
                    // boolean is false here and true in the matching PDF items further down, which
                    // are otherwise the same calls with the same mode numbers.
                    ResultSet katAllEinzel = null;
                    ResultSet katAllTeam  = null;
                    DrawPrinter2.printAllCategories(katAllEinzel, katAllTeam, 
                            EventData.getInstance().
                            getDesignationAndStartDate(), false, 0);
            }
        });
        this.add(mi);
        // print all individual draws
        mi = new JMenuItem(Translator.translate("main.menu.print.ind"));
        mi.setActionCommand(Translator.translate("main.menu.print.ind"));
        mi.setIcon(new ImageIcon("images/printer2.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                    ResultSet katAllEinzel = null;
                    ResultSet katAllTeam  = null;
                    // Printing for mode 1, mirroring the draw item with the same number.
                    DrawPrinter2.printAllCategories(katAllEinzel, katAllTeam, 
                            EventData.getInstance().
                            getDesignationAndStartDate(), false, 1);
            }
        });
        this.add(mi);
        // print all team draws
        mi = new JMenuItem(Translator.translate("main.menu.print.team"));
        mi.setActionCommand(Translator.translate("main.menu.print.team"));
        mi.setIcon(new ImageIcon("images/printer2.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                    ResultSet katAllEinzel = null;
                    ResultSet katAllTeam  = null;
                    // Printing for mode 2.
                    DrawPrinter2.printAllCategories(katAllEinzel, katAllTeam, 
                            EventData.getInstance().
                            getDesignationAndStartDate(), false, 2);
            }
        });
        this.add(mi);
        // print selected draws
        mi = new JMenuItem(Translator.translate("main.menu.draw")+" "+
                Translator.translate("with.selection"));
        // The command repeats the two-part label expression so that both strings stay equal.
        mi.setActionCommand(Translator.translate("main.menu.draw")+" "+
                Translator.translate("with.selection"));
        mi.setIcon(new ImageIcon("images/printer2.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                // The selection frame with 19 serves printing of chosen draws. Its PDF counterpart
                // below uses 20.
                new CategorySelectFrame(19);
            }
        });
        this.add(mi);
        this.addSeparator();
        // print all draws as pdf (0 = all, 1 = individual, 2 = team)
        mi = new JMenuItem(Translator.translate("main.menu.print.all.pdf"));
        mi.setActionCommand(Translator.translate("main.menu.print.all.pdf"));
        mi.setIcon(new ImageIcon("images/pdf2.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                    ResultSet katAllEinzel = null;
                    ResultSet katAllTeam  = null;
                    // Same as the print-all call, except that the boolean is true.
                    DrawPrinter2.printAllCategories(katAllEinzel, katAllTeam, 
                            EventData.getInstance().
                            getDesignationAndStartDate(), true, 0);
            }
        });
        this.add(mi);
        // print all individual draws as pdf
        mi = new JMenuItem(Translator.translate("main.menu.print.ind.pdf"));
        mi.setActionCommand(Translator.translate("main.menu.print.ind.pdf"));
        mi.setIcon(new ImageIcon("images/pdf2.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                    ResultSet katAllEinzel = null;
                    ResultSet katAllTeam  = null;
                    DrawPrinter2.printAllCategories(katAllEinzel, katAllTeam, 
                            EventData.getInstance().
                            getDesignationAndStartDate(), true, 1);
            }
        });
        this.add(mi);
        // print all team draws as pdf
        mi = new JMenuItem(Translator.translate("main.menu.print.team.pdf"));
        mi.setActionCommand(Translator.translate("main.menu.print.team.pdf"));
        mi.setIcon(new ImageIcon("images/pdf2.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                    ResultSet katAllEinzel = null;
                    ResultSet katAllTeam  = null;
                    DrawPrinter2.printAllCategories(katAllEinzel, katAllTeam, 
                            EventData.getInstance().
                            getDesignationAndStartDate(), true, 2);
            }
        });
        this.add(mi);

        // print selected draws as pdf
        mi = new JMenuItem(Translator.translate("main.menu.draw")+" "+
                Translator.translate("with.selection")+" "+
                Translator.translate("format.pdf"));
        // The command is built from the same three translations as the label.
        mi.setActionCommand(Translator.translate("main.menu.draw")+" "+
                Translator.translate("with.selection")+" "+
                Translator.translate("format.pdf"));
        mi.setIcon(new ImageIcon("images/pdf2.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                // This is the selection counterpart of the PDF items above, opened with 20.
                new CategorySelectFrame(20);
            }
        });
        this.add(mi);
        
        this.addSeparator();
        // print draws for clubs
        mi = new JMenuItem(Translator.translate("print.for.club.draws"));
        mi.setActionCommand(Translator.translate("print.for.club.draws"));
        mi.setIcon(new ImageIcon("images/Outhouse.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                // This item uses SelectionFrame, a different class from CategorySelectFrame. It
                // passes 9 here, and the PDF item below passes 10.
                new SelectionFrame(9);
            }
        });
        this.add(mi);
        // print draws for clubs as pdf
        mi = new JMenuItem(Translator.translate("print.for.club.draws.pdf"));
        mi.setActionCommand(Translator.translate("print.for.club.draws.pdf"));
        mi.setIcon(new ImageIcon("images/Outhouse.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                new SelectionFrame(10);
            }
        });
        this.add(mi);
        this.addSeparator();
        
        // print all DTM print-outs
        mi = new JMenuItem(Translator.translate("main.menu.print.all")+" (DTM)");
        mi.setActionCommand(Translator.translate("main.menu.print.all")+" (DTM)");
        mi.setIcon(new ImageIcon("images/time.png"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                // printTatamiDraws is called directly, with no selection window. The first flag is
                // true only in the PDF item below, and the second flag is false in both.
                DrawPrinter2.printTatamiDraws(false, false);
            }
        });
        this.add(mi);
        // print all DTM print-outs as pdf
        mi = new JMenuItem(Translator.translate("main.menu.print.all.pdf")+
                " (DTM)");
        // The DTM suffix is appended as a literal after translation, so it stays the same in every
        // language.
        mi.setActionCommand(Translator.translate("main.menu.print.all.pdf")+
                " (DTM)");
        mi.setIcon(new ImageIcon("images/time.png"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                DrawPrinter2.printTatamiDraws(true, false);
            }
        });
        this.add(mi);
        this.addSeparator();
        
        // save the draws as images
        mi = new JMenuItem(Translator.translate("save.as.image"));
        mi.setActionCommand(Translator.translate("save.as.image"));
        mi.setIcon(new ImageIcon("images/image.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                // Image export uses the shared selection frame once more, with 39.
                new CategorySelectFrame(39);
            }
        });

        // This is the last item added. No trailing separator follows it.
        this.add(mi);
        
    }

}
