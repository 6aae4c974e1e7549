/*
 * Builds a right-click menu of report and registration actions for nominations, coaches, referees,
 * officials, delegation heads and press, grouped by separators. Items that only carry a translated
 * key use it as both label and action command and send their clicks to the listener passed in. The
 * delegation export, press list, delegation selection and press registration items act on their
 * own instead, calling a report or opening a frame without the shared listener.
 */
package org.belrerio.set.popup;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.export3.DelegationReport;
import org.belrerio.set.ui.PressRegistrationFrame2;
import org.belrerio.set.clubreport.ReportLauncher;

public class ReportsPopupMenu extends JPopupMenu
{
	private static final long serialVersionUID = 8682877706784131645L;
	
	/**
	 * listener must recognise each command as the translation of its key in the current language,
	 * since no other identifier is attached to the items.
	 */
	public ReportsPopupMenu (ActionListener listener) 
	{
		JMenuItem mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("system.actualize")
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("system.actualize")
		);
		mi.setIcon(new ImageIcon("images/Re1.gif"));
		mi.addActionListener(listener);
		add(mi);

		addSeparator();

		// The label joins three translations with ' / ' and a space; the action command repeats
		// the same concatenation, and the two must stay in step for the listener to match.
		mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("main.menu.draw.ind") + " / " +
			org.belrerio.set.i18n2.Translator.translate("main.menu.draw.team") + " " +
			org.belrerio.set.i18n2.Translator.translate("main.menu.nominations")			
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("main.menu.draw.ind") + " / " +
			org.belrerio.set.i18n2.Translator.translate("main.menu.draw.team") + " " +
			org.belrerio.set.i18n2.Translator.translate("main.menu.nominations")
		);
		mi.setIcon(new ImageIcon("images/Clipboard.gif"));
		mi.addActionListener(listener);		
		add(mi);		

		// Report items for all coaches, referees and officials reuse the clipboard icon and differ
		// to the listener only by their translated command.
		mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("report.nom.all.coaches")
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("report.nom.all.coaches")
		);
		mi.setIcon(new ImageIcon("images/Clipboard.gif"));
		mi.addActionListener(listener);		
		add(mi);

		mi = new JMenuItem(
				org.belrerio.set.i18n2.Translator.translate("report.nom.all.referees")
		);
		mi.setActionCommand(
				org.belrerio.set.i18n2.Translator.translate("report.nom.all.referees")
		);
		mi.setIcon(new ImageIcon("images/Clipboard.gif"));
		mi.addActionListener(listener);		
		add(mi);

		mi = new JMenuItem(
				org.belrerio.set.i18n2.Translator.translate("report.nom.all.officials")
		);
		mi.setActionCommand(
				org.belrerio.set.i18n2.Translator.translate("report.nom.all.officials")
		);
		mi.setIcon(new ImageIcon("images/Clipboard.gif"));
		mi.addActionListener(listener);		
		add(mi);

		mi = new JMenuItem(
				org.belrerio.set.i18n2.Translator.translate("head.of.deledation")
		);
		mi.setActionCommand(
				org.belrerio.set.i18n2.Translator.translate("head.of.deledation")
		);
		mi.setIcon(new ImageIcon("images/Clipboard.gif"));
		// Runs the delegation export directly; any exception is printed to standard error and
		// swallowed, so the user sees no message and the menu remains usable.
		mi.addActionListener(new ActionListener() {
		  @Override
		  public void actionPerformed(ActionEvent e) {
			try {
			  DelegationReport.export();
			}
			catch (Exception e1) {
			  e1.printStackTrace();
			}
		  }
		});
		add(mi);

		mi = new JMenuItem(
				org.belrerio.set.i18n2.Translator.translate("press.registered")
		);
		mi.setActionCommand(
				org.belrerio.set.i18n2.Translator.translate("press.registered")
		);
		mi.setIcon(new ImageIcon("images/Clipboard.gif"));
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Shows the basic list directly with an empty string and the values 10 and 4,
				// bypassing the shared listener.
				ReportLauncher.showBasicList("", 10, 4);
			}
		});
		add(mi);		
		
		addSeparator();

		mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("main.nominations.ind")
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("main.nominations.ind")
		);
		mi.setIcon(new ImageIcon("images/PlainPeople.gif"));
		mi.addActionListener(listener);
		add(mi);

		mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("main.nominations.team")
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("main.nominations.team")
		);
		mi.setIcon(new ImageIcon("images/MorePeople.gif"));
		mi.addActionListener(listener);
		add(mi);

		// Registration items for coaches, referees and officials, each sent to the listener under
		// its translated heading key.
		mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("registration.regcoach.head")
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("registration.regcoach.head")
		);
		mi.setIcon(new ImageIcon("images/coach_add.gif"));
		mi.addActionListener(listener);
		add(mi);
		
		mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("registration.regreferee.head")
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("registration.regreferee.head")
		);
		mi.setIcon(new ImageIcon("images/referee_add.gif"));
		mi.addActionListener(listener);
		add(mi);

		mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("registration.regofficial.head")
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("registration.regofficial.head")
		);
		mi.setIcon(new ImageIcon("images/official_add.gif"));
		mi.addActionListener(listener);
		add(mi);
		
		// Combines the build prefix with the same head.of.deledation key as the export item above,
		// so the two commands differ only by that prefix and a space.
		mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("main.menu.results.build") + " " + 
			org.belrerio.set.i18n2.Translator.translate("head.of.deledation")
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("main.menu.results.build") + " " +
			org.belrerio.set.i18n2.Translator.translate("head.of.deledation")
		);
		mi.setIcon(new ImageIcon("images/hod16.png"));
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			  // Opens the selection frame constructed with 62, without the shared listener.
			  new org.belrerio.set.selection.SelectionFrame(62);
			}
		});
		add(mi);
		
		mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("general.register") + " " +
			org.belrerio.set.i18n2.Translator.translate("press.title")
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("general.register") + " " +
			org.belrerio.set.i18n2.Translator.translate("press.title")
		);
		mi.setIcon(new ImageIcon("images/press16.png"));
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The click already runs on the event dispatch thread; invokeLater defers building
				// the press frame until the current event has been fully handled.
				EventQueue.invokeLater(new Runnable() {
					@Override
					public void run() {
						// Errors while building or showing the frame are printed to standard error
						// and do not propagate into the event queue.
						try {
							PressRegistrationFrame2 frame = new PressRegistrationFrame2();
							frame.setVisible(true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
		add(mi);
		
		addSeparator();

		// Expand-all and collapse-all end the menu and go to the shared listener like the other
		// plain items.
		mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("general.expandall")
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("general.expandall")
		);
		mi.setIcon(new ImageIcon("images/expandall.png"));
		mi.addActionListener(listener);
		add(mi);

		mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("general.collapseall")
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("general.collapseall")
		);
		mi.setIcon(new ImageIcon("images/collapseall.png"));
		mi.addActionListener(listener);
		add(mi);	
	}
}
