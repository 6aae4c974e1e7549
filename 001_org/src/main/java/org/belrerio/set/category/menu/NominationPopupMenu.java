/*
 * Builds the popup with the nomination commands. Each item has a translated label that also serves
 * as its action command, an icon read from the images folder, and an anonymous listener that opens
 * a window or launches a report. The menu keeps no event state. Listeners that need the event
 * fetch its designation and start date from the EventData singleton when clicked. Separators group
 * the items into nomination entry, waiting list, individual and team nominations, editing and
 * deletion, seeding, category moves and merges, and weight control.
 */
package org.belrerio.set.category.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.category.CategoryMergeFrame;
import org.belrerio.set.category.CategorySplitFrame;
import org.belrerio.set.category.CompInCategoryFrame;
import org.belrerio.set.category.RegistrationMoveFrame;
import org.belrerio.set.category.SeedingFrame;
import org.belrerio.set.accreditation2.NominationFrame;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.registration.IndividualNominationFrame;
import org.belrerio.set.registration.NominationWindow;
import org.belrerio.set.registration.TeamNominationFrame;

/**
 * Popup menu with the "Nominations" entries of the main menu
 *
 */
public class NominationPopupMenu extends JPopupMenu {

    private static final long serialVersionUID = 8682877706784131645L;

    /**
     * Popup menu for "Nominations"
     */
    public NominationPopupMenu() {
        // The label is joined from three translations, and the command on the next line rebuilds
        // the same expression so the two match.
        JMenuItem mi = new JMenuItem(Translator.translate("main.menu.draw.ind")+" / "+
                Translator.translate("main.menu.draw.team")+" "+
                Translator.translate("main.menu.nominations"));
        mi.setActionCommand(Translator.translate("main.menu.draw.ind")+" / "+
                Translator.translate("main.menu.draw.team")+" "+
                Translator.translate("main.menu.nominations"));
        mi.setIcon(new ImageIcon("images/Clipboard.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                // This is the only item that keeps a reference to its frame. It needs one to make
                // the frame visible first and then call reloadData on the same instance.
                NominationFrame entrylist = new NominationFrame();
                entrylist.setVisible(true);
                entrylist.reloadData();
            }
        });
        this.add(mi);
        
        this.addSeparator();
        
        mi = new JMenuItem(Translator.translate("waitlist.entry.title"));        
        mi.setActionCommand(Translator.translate("waitlist.entry.title"));
        mi.setIcon(new ImageIcon("images/waitlist.png"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                // ReportLauncher receives the report name as translated text, so the string passed
                // depends on the language active at click time.
                new ReportLauncher(EventData.getInstance().
                        getDesignationAndStartDate(), 
                        Translator.translate("report.nom.all.waitinglist"));
            }
        });
        this.add(mi);

        this.addSeparator();
        
        mi = new JMenuItem(Translator.translate("main.nominations.ind"));
        mi.setActionCommand(Translator.translate("main.nominations.ind"));
        mi.setIcon(new ImageIcon("images/PlainPeople.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                // The individual and team nomination frames are both opened with 0.
                new IndividualNominationFrame(0);
            }
        });
        this.add(mi);
        mi = new JMenuItem(Translator.translate("main.nominations.team"));
        mi.setActionCommand(Translator.translate("main.nominations.team"));
        mi.setIcon(new ImageIcon("images/MorePeople.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                new TeamNominationFrame(0);
            }
        });
        this.add(mi);
        
        this.addSeparator();
        
        // edit or delete nominations
        mi = new JMenuItem(Translator.translate("main.nominations.edit_delete"));
        mi.setActionCommand(Translator.translate("main.nominations.edit_delete"));
        mi.setIcon(new ImageIcon("images/People_011.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                // The event data is read when the item is clicked, so the window follows the
                // current event.
                new NominationWindow(EventData.getInstance().
                        getDesignationAndStartDate());
            }
        });
        this.add(mi);
        
        // search and delete names
        mi = new JMenuItem(Translator.translate("main.name.searchdelete"));
        mi.setActionCommand(Translator.translate("main.name.searchdelete"));
        mi.setIcon(new ImageIcon("images/Search.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                new CompInCategoryFrame(EventData.getInstance().
                        getDesignationAndStartDate());
            }
        });
        this.add(mi);

        // delete nominations
        mi = new JMenuItem(Translator.translate("system.delete"));
        mi.setActionCommand(Translator.translate("system.delete"));
        mi.setIcon(new ImageIcon("images/mop0b.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                // Deleting nominations uses the same shared CategorySelectFrame as the draw menu,
                // here with 7.
                new CategorySelectFrame(7);
            }
        });
        this.add(mi);

        this.addSeparator();
        
        // placing of nominated players
        mi = new JMenuItem(Translator.translate("main.menu.nominations.place"));
        mi.setActionCommand(Translator.translate("main.menu.nominations.place"));
        mi.setIcon(new ImageIcon("images/art7.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                // Seeding is tied to the event read at click time.
                new SeedingFrame(EventData.getInstance().
                        getDesignationAndStartDate());
            }
        });
        this.add(mi);

        this.addSeparator();
        
        
        mi = new JMenuItem(Translator.translate("main.menu.cat.merge.ind"));
        mi.setActionCommand(Translator.translate("main.menu.cat.merge.ind"));
        mi.setIcon(new ImageIcon("images/ihakup2.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                // This item and the next open the same RegistrationMoveFrame and differ only in
                // the trailing number: 1 here and 0 below.
                new RegistrationMoveFrame(EventData.getInstance().
                        getDesignationAndStartDate(), 1);
            }
        });
        this.add(mi);
        mi = new JMenuItem(Translator.translate("registration.put.together.cats"));
        mi.setActionCommand(Translator.translate("registration.put.together.cats"));
        mi.setIcon(new ImageIcon("images/Kartei.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                new RegistrationMoveFrame(EventData.getInstance().
                        getDesignationAndStartDate(), 0);
            }
        });
        this.add(mi);
        mi = new JMenuItem(Translator.translate("main.menu.cat.merge"));
        mi.setActionCommand(Translator.translate("main.menu.cat.merge"));
        mi.setIcon(new ImageIcon("images/People_000.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                // The merge and split frames take no event argument, unlike the move frames above.
                new CategoryMergeFrame();
            }
        });
        this.add(mi);
        
        mi = new JMenuItem(Translator.translate("category.part.title"));
        mi.setActionCommand(Translator.translate("category.part.title"));
        mi.setIcon(new ImageIcon("images/split.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                new CategorySplitFrame();
            }
        });
        this.add(mi);
        
        this.addSeparator();
        
        mi = new JMenuItem(Translator.translate("weight.control.title"));
        mi.setActionCommand(Translator.translate("weight.control.title"));
        mi.setIcon(new ImageIcon("images/check.gif"));
        mi.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
                // The report title passed is the same translation used for this item's label, so a
                // change to that key changes both.
                new ReportLauncher(EventData.getInstance().
                        getDesignationAndStartDate(), 
                        Translator.translate("weight.control.title"));
            }
        });
        this.add(mi);
        
    }

}
