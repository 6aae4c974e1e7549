/*
 * Builds a popup menu of results actions: building or editing results, result lists, marking
 * categories done, certificate export and two delete actions, grouped by separators. Each listener
 * either constructs a new frame or calls a static export or delete method, and the menu keeps
 * nothing afterwards. Only the delete-all-results item asks for confirmation before it acts.
 */
package org.belrerio.set.category.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.certificate.FileReport;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.selection.SelectionFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.output.CategorySelectionFrame;
import org.belrerio.set.output.ResultOptionFrame;
import org.belrerio.set.output.ResultsFrame;
import org.belrerio.set.utils.Dialogs;

public class ResultsMenu extends  JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	public ResultsMenu() {
		JMenuItem mi;

		mi = new JMenuItem (Translator.translate("main.results.build") + " / "
				+
				Translator.translate("main.menu.edit"));
		// The action command carries only the build translation, not the " / edit" part shown in
		// the label.
		mi.setActionCommand (Translator.translate("main.results.build"));
		mi.setIcon (new ImageIcon ("images/Write2a.gif"));
		
		mi.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				new ResultsFrame();
			}
		} );
		
		add (mi);
		
		addSeparator();
		
		mi = new JMenuItem (Translator.translate("main.menu.results.list"));
		mi.setActionCommand (Translator.translate("main.menu.results.list"));
		mi.setIcon (new ImageIcon ("images/table.gif"));
		
		mi.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				// The argument 2 is handed to ResultOptionFrame unchanged; this menu does not
				// interpret it.
				new ResultOptionFrame(2);
			}
		} );
		
		add (mi);
		
		mi = new JMenuItem (Translator.translate("result.list.list.club"));
		mi.setActionCommand (Translator.translate("result.list.list.club"));
		mi.setIcon (new ImageIcon ("images/table.gif"));
		
		mi.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				// The club result list goes through SelectionFrame with code 18 rather than
				// through ResultOptionFrame.
				new SelectionFrame(18);
			}
		} );
		
		add (mi);
		
		addSeparator();
		
		mi = new JMenuItem (Translator.translate("result.make.delete.cat.done"));
		mi.setActionCommand (Translator.translate("result.make.delete.cat.done"));
		mi.setIcon (new ImageIcon ("images/MedDone.gif"));
		
		mi.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				new CategorySelectionFrame();
			}
		} );
		
		add (mi);
		
		addSeparator();
		
		mi = new JMenuItem (Translator.translate("certificate"));
		mi.setActionCommand (Translator.translate("certificate"));
		mi.setIcon (new ImageIcon ("images/page_white_medal.png"));
		
		mi.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				// Only a NumberFormatException from the export is caught, and it ends the click
				// with no message; other runtime exceptions propagate to the Swing event thread.
				try {
					FileReport.exportResults();
				} catch (NumberFormatException e1) {
				}
			}
		} );
		
		add (mi);
		
		addSeparator();
		
		mi = new JMenuItem (Translator.translate("main.menu.results.db.cats"));
		mi.setActionCommand (Translator.translate("main.menu.results.db.cats"));
		mi.setIcon (new ImageIcon ("images/mop0b.gif"));
		
		mi.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				// This delete item asks no question of its own here; it opens a category selection
				// frame with code 8.
				new CategorySelectFrame(8);
			}
		} );
		
		add (mi);
		
		mi = new JMenuItem (Translator.translate("main.menu.results.db"));
		mi.setActionCommand (Translator.translate("main.menu.results.db"));
		mi.setIcon (new ImageIcon ("images/mop0b.gif"));
		
		mi.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				try {
                    // Results are deleted only when Dialogs.confirm returns 0, and any other
                    // return leaves them untouched; the prompt joins two translated texts with a
                    // space.
                    if (0 == Dialogs.confirm(Translator.translate("question.delete.delete.result")
                			+ " "
							+
                			Translator.translate("question.delete.delete.file2")
                            , Translator.translate("general.attention"), null)) {
                        ResultQueries.deleteAllResults ();
                    }
                } catch (Exception e1) {
                	// Any exception from the dialog or the delete is only printed to standard
                	// error, so the user sees no failure message.
                	e1.printStackTrace();
                }
			}
		} );
		
		add (mi);
		
	}

}
