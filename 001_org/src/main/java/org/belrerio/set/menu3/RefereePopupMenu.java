/*
 * Builds a right-click menu for one referee category, whose id is pushed in through setCatId
 * before the menu is shown; the four handlers read that id when clicked, not when the menu is
 * built. The edit item opens the category editor only once an id is set. The registration item
 * always opens a registration frame and preselects the category when an id is set. The two report
 * items look the category up by id and pass its description to the referee accreditation report.
 */
package org.belrerio.set.menu3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.db.category.RefereeCategoryDao;
import org.belrerio.set.core.Category;
import org.belrerio.set.category.CategoryWindow;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.registration.RegistrationFrame;

public class RefereePopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 1874396917928419162L;


	private JMenuItem reportAllItem;
	private JMenuItem editDeleteItem;
	
	/**
	 * Zero means no category has been set; the edit and registration handlers test for it before
	 * using the id.
	 */
	private int catId = 0;
	
	public RefereePopupMenu() {
		buildMenu();
	}
	
	
	/**
	 * Only stores the id. Because the listeners read the field at click time, calling this before
	 * each show retargets every item without rebuilding the menu.
	 */
	public void setCatId(int catid) {
		catId = catid;
	}
	
	private void buildMenu() {
		// referee category edit
		JMenuItem micatedit =
			new JMenuItem(Translator.translate("main.menu.edit"));
		// The action command repeats the translated label, so its text follows the active
		// language.
		micatedit.setActionCommand(Translator.translate("main.menu.edit"));
		micatedit.setIcon(new ImageIcon("images/People_007-referee.gif"));
		micatedit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (catId!=0) {
					// CategoryWindow takes the id as a string, hence the concatenation with an
					// empty string.
					new CategoryWindow(""+catId);
				}
			}
		});
		add(micatedit);
		addSeparator();
		
		// referee report
		reportAllItem =
			new JMenuItem(Translator.translate("report.nom.all.referees"));
		reportAllItem.setActionCommand(Translator
				.translate("report.nom.all.referees"));
		reportAllItem.setIcon(new ImageIcon("images/Clipboard.gif"));
		reportAllItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Looks the category up by the current id at click time and hands its description
				// to the accreditation report with the fixed arguments 10 and 1.
				Category cat = RefereeCategoryDao.getCategory(catId);
				ReportLauncher.showRefereeAccreditation(cat.getDescription(),
						10, 
						1);
			}
		});
		add(reportAllItem);
		addSeparator();

		// referee registration
		JMenuItem mi = new JMenuItem(Translator.translate("registration.regreferee.head"));
		mi.setActionCommand(Translator.translate("registration.regreferee.head"));
		mi.setIcon(new ImageIcon("images/referee_add.gif"));
    	mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The registration frame opens even with no category set; only preselecting the
				// single current id depends on catId being non-zero.
				RegistrationFrame no = new RegistrationFrame();
				if (catId!=0) {
					ArrayList<Integer> alid = new ArrayList<Integer>();
					alid.add(catId);
					no.selectCategories(alid);
				}
			}
		});
		add(mi);
		addSeparator();
		


		editDeleteItem =
			new JMenuItem(Translator.translate("main.nominations.edit_delete"));
		editDeleteItem.setActionCommand(Translator
				.translate("main.nominations.edit_delete"));
		editDeleteItem.setIcon(new ImageIcon("images/People_011.gif"));
		editDeleteItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Same lookup and report call as the report-all item above, again using the id
				// current at click time.
				Category cat = RefereeCategoryDao.getCategory(catId);
				ReportLauncher.showRefereeAccreditation(cat.getDescription(),
						10, 
						1);
			}
		});
		add(editDeleteItem);

	}
	
}
