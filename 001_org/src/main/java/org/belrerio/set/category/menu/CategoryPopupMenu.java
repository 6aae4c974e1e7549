/*
 * Builds the right-click context menu for one competition category, with submenus for
 * registration, draw, point table, written draw, pool winner, repechage, double elimination and
 * results. The constructor creates every fixed item and its listener once. Callers then store a
 * category number with setCategoryId and call updateMenuStates. That method queries the data layer
 * to enable or disable items and rebuilds the per-pool and per-consolation-pool submenus. Fixed
 * listeners read categoryId and look the category up through CategoryDao3.findByNumber only when
 * clicked, so one instance can serve any category. Most actions drive a CategorySelectFrame
 * without user input: they select the category by name, confirm and close it. When the selected
 * sport is AppConstants.SPORT_ID_CSENCINOFILIA, the draw-related top-level menus are not attached
 * and some labels get fixed Italian texts.
 */
package org.belrerio.set.category.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.categorysettings.EventCategoryFrame;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.registration.IndividualNominationFrame;
import org.belrerio.set.registration.TeamNominationFrame;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.WaitlistQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.doubleelimination.DoubleElimDeleter;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolWinnerDeleter;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageDeleter;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawEntryRemover;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawWriter;
import org.belrerio.set.mode.elimination.auslosung.writedraw.data.DrawFileDeleter;
import org.belrerio.set.mode.punkte.auslosung.export.DrawPoolHelper;
import org.belrerio.set.mode.newround.NewRoundDialog;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.matchlist.ReportGenerator;
import org.belrerio.set.output.ResultsFrame;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.category.SeedingFrame;
import org.belrerio.set.category.RegistrationMoveFrame;
import org.belrerio.set.category.CategoryMergeFrame;
import org.belrerio.set.category.CategorySplitFrame;

/**
 * Keeps every item that needs later enablement as a field, so the update methods can reach it
 * after construction. Apart from categoryId the menu keeps no category state of its own; each
 * fixed listener fetches the category again on click, so data changed since the last update is
 * seen at that moment.
 */
public class CategoryPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = -2349859027685183022L;

	// --------registration (add team & ind)--------
	private JMenu registrationMenu;
	/**
	 * setEntryItemsEnabled toggles these registration items together from the entry count. Each
	 * one is built even when registration editing is hidden and is then simply not added, so the
	 * toggling code needs no visibility check of its own.
	 */
	private JMenuItem nominationsItem;
	private JMenuItem deleteRegistrationsItem;
	private JMenuItem nominationsPlaceItem;
	private JMenuItem mergeIndItem;
	private JMenuItem putTogetherCatsItem;
	private JMenuItem mergeItem;
	private JMenuItem splitItem;
	/**
	 * setWaitlistEnabled toggles this top-level item alone, from the waitlist count, independent
	 * of the registered entries.
	 */
	private JMenuItem waitlistItem;

	// ---------draw-----------
	private JMenu drawMenu;
	/**
	 * updatePoolsMenu empties and refills this menu with one item per draw pool, so its children
	 * belong to the category that was current at the last update.
	 */
	private JMenu poolsMenu;
	/**
	 * The fixed draw items below are enabled together when DrawQueries lists at least one pool for
	 * the category, and disabled together when it lists none. drawingItem instead follows the
	 * round robin value and the entry count.
	 */
	private JMenuItem loadDrawItem;
	private JMenuItem generateRecordItem;
	private JMenuItem printItem;
	private JMenuItem printPdfItem;
	private JMenuItem saveImageItem;
	private JMenuItem deleteDrawItem;
	private JMenuItem drawingItem;

	// ----------point table-----------
	private JMenu pointTableMenu;
	/**
	 * For the point-table items, four follow PointListDb.hasSavedEntries and drawingPointsItem
	 * follows the round robin value and the entry count. updatePointTableMenu leaves
	 * savePrintRankItem in whatever state it already has.
	 */
	private JMenuItem loadPointTableItem;
	private JMenuItem drawingPointsItem;
	private JMenuItem savePrintItem;
	private JMenuItem savePrintRankItem;
	private JMenuItem savePointImageItem;
	private JMenuItem deletePointTableItem;

	// ----------write draw -----------
	private JMenu writeDrawMenu;
	/**
	 * updateWriteDrawMenu rebuilds this menu with one submenu per pool listed by ResultQueries2,
	 * each holding a load item and a match-list item.
	 */
	private JMenu writeDrawPoolsMenu;
	private JMenuItem loadWriteDrawItem;
	private JMenuItem poolWinnerComputeItem;
	private JMenuItem repechargeComputeItem;
	private JMenuItem doubleEliminationGenerateItem;
	private JMenuItem roundOfSixteenItem;
	private JMenuItem semifinalistsItem;
	private JMenuItem matchListWriteItem;
	private JMenuItem printWriteItem;
	private JMenuItem pdfWriteItem;
	private JMenuItem saveImageWriteItem;
	private JMenuItem deleteWriteDrawItem;

	// ----------poolwinner----------------
	private JMenu poolWinnerMenu;
	/**
	 * updatePoolWinnerMenu enables these items only when written pools exist and saved pool
	 * results are found for the current event number.
	 */
	private JMenuItem loadPoolWinnerItem;
	private JMenuItem poolWinnerMatchListItem;
	private JMenuItem poolWinnerPrintItem;
	private JMenuItem poolWinnerPdfItem;
	private JMenuItem poolWinnerSaveImageItem;
	private JMenuItem poolWinnerDeleteItem;

	// --------repecharge-----------------
	private JMenu repechargeMenu;

	// --------double elimination-----------------
	private JMenu doubleEliminationMenu;
	/**
	 * updateDoubleEliminationMenu toggles these items, except the match-list item, which keeps the
	 * state it had when built.
	 */
	private JMenuItem doubleEliminationLoadItem;
	private JMenuItem doubleEliminationMatchListItem;
	private JMenuItem doubleEliminationPrintItem;
	private JMenuItem doubleEliminationPdfItem;
	private JMenuItem doubleEliminationSaveImageItem;
	private JMenuItem doubleEliminationDeleteItem;

	// ------------result--------------------
	private JMenu resultMenu;
	/**
	 * Every fixed listener reads this number at click time, and so does updateMenuStates. It
	 * starts at zero, and the edit item does nothing while it is still zero.
	 */
	private int categoryId = 0;

	/**
	 * Default constructor
	 */
	public CategoryPopupMenu() {
		// buildMenu compares the selected sport only here, so the set of attached top-level menus
		// and the Italian labels stay fixed for this instance's lifetime.
		buildMenu();
	}

	/**
	 * Sets category id to build menu entries according to selected category
	 * 
	 * @param catid
	 */
	public void setCategoryId(int catid) {
		// Only the number is stored. Item states and the rebuilt pool submenus still describe the
		// previous category until updateMenuStates runs, while fixed listeners use the new number
		// on their next click.
		this.categoryId = catid;
	}

	/**
	 * Builds menu entries (with listeners)
	 */
	private void buildMenu() {
		//********* first part context **************************
		JMenuItem micatedit = new JMenuItem(Translator.translate("main.menu.edit"));
		// Each item's action command is set to its label text, but every listener in this class
		// ignores the event and reads categoryId instead.
		micatedit.setActionCommand(Translator.translate("main.menu.edit"));
		micatedit.setIcon(new ImageIcon("images/People_007.gif"));
		micatedit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Zero means no category has been set yet, so no frame is opened.
				if (categoryId != 0) {
					CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
					// The frame is made visible first, and then the category is chosen by the name
					// that CategoryDao3 returned for the stored number.
					EventCategoryFrame kattabdaten = new EventCategoryFrame(EventData.getInstance().getDesignationAndStartDate(), false);
					kattabdaten.setVisible(true);
					kattabdaten.selectCategory(cat.getCategoryName());
				}
			}
		});
		add(micatedit);
		addSeparator();
		//**********************************************************

		// ---------registration (add team & ind)--------
		registrationMenu = new JMenu(Translator.translate("main.menu.draw.ind") + " / " + Translator.translate("main.menu.draw.team") + " " + Translator.translate("main.menu.nominations"));
		registrationMenu.setIcon(new ImageIcon("images/Clipboard.gif"));
		// sport type 36 gets Italian labels and no draw menus
		if ( MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA )
			registrationMenu.setText("Binomi Iscrizioni");

		// Opens the entry-list search for this category name through ReportLauncher, passing a
		// second argument of 2.
		nominationsItem = new JMenuItem(Translator.translate("main.menu.nominations"));
		nominationsItem.setActionCommand(Translator.translate("main.menu.nominations"));
		nominationsItem.setIcon(new ImageIcon("images/Clipboard.gif"));
		nominationsItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				ReportLauncher.showEntryListSearch(cat.getCategoryName(), 2);
			}
		});
		// The same test guards each item and separator that depends on registration editing. When
		// editing is hidden, this submenu holds only the add item and the separator after it.
		if (!MainFrame.getInstance().isRegistrationEditHidden())
			registrationMenu.add(nominationsItem);

		if (!MainFrame.getInstance().isRegistrationEditHidden())
			registrationMenu.addSeparator();

		// The add item is added in every case and is not among the items setEntryItemsEnabled
		// disables, so a category with no entries can still receive its first one.
		JMenuItem mi = new JMenuItem(Translator.translate("activity_monitor_tatami_button_add") + " " + Translator.translate("main.menu.nominations"));
		mi.setActionCommand(Translator.translate("activity_monitor_tatami_button_add") + " " + Translator.translate("main.menu.nominations"));
		mi.setIcon(new ImageIcon("images/MorePeople.gif"));
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				// A team flag of exactly "t" opens the team form, and any other value opens the
				// individual form. Both forms get 0 as their argument, and neither is handed the
				// category.
				if (cat.getTeam().equals("t"))
					new TeamNominationFrame(0);
				else
					new IndividualNominationFrame(0);

			}
		});
		registrationMenu.add(mi);
		registrationMenu.addSeparator();

		nominationsPlaceItem = new JMenuItem(Translator.translate("main.menu.nominations.place"));
		nominationsPlaceItem.setActionCommand(Translator.translate("main.menu.nominations.place"));
		nominationsPlaceItem.setIcon(new ImageIcon("images/art7.gif"));
		nominationsPlaceItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				// Creates the seeding frame for the event designation and start date, then
				// preselects this category by its name.
				SeedingFrame setzen = new SeedingFrame(EventData.getInstance().getDesignationAndStartDate());
				setzen.selectCategory(cat.getCategoryName());
			}
		});
		if (!MainFrame.getInstance().isRegistrationEditHidden())
			registrationMenu.add(nominationsPlaceItem);

		if (!MainFrame.getInstance().isRegistrationEditHidden())
			registrationMenu.addSeparator();

		// --------------mergeind-----------------------
		mergeIndItem = new JMenuItem(Translator.translate("main.menu.cat.merge.ind"));
		mergeIndItem.setActionCommand(Translator.translate("main.menu.cat.merge.ind"));
		mergeIndItem.setIcon(new ImageIcon("images/ihakup2.gif"));
		mergeIndItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				// This item and the next both open RegistrationMoveFrame and preselect this
				// category as the source. They differ only in the second constructor argument, 1
				// here and 0 below.
				RegistrationMoveFrame zuskat = new RegistrationMoveFrame(EventData.getInstance().getDesignationAndStartDate(), 1);
				zuskat.selectSourceCategory(cat.getCategoryName());
			}
		});
		if (!MainFrame.getInstance().isRegistrationEditHidden())
			registrationMenu.add(mergeIndItem);

		// --------------putTogetherCatsItem-----------------------
		putTogetherCatsItem = new JMenuItem(Translator.translate("registration.put.together.cats"));
		putTogetherCatsItem.setActionCommand(Translator.translate("registration.put.together.cats"));
		putTogetherCatsItem.setIcon(new ImageIcon("images/Kartei.gif"));
		putTogetherCatsItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				RegistrationMoveFrame zuskat = new RegistrationMoveFrame(EventData.getInstance().getDesignationAndStartDate(), 0);
				zuskat.selectSourceCategory(cat.getCategoryName());
			}
		});
		if (!MainFrame.getInstance().isRegistrationEditHidden())
			registrationMenu.add(putTogetherCatsItem);

		mergeItem = new JMenuItem(Translator.translate("main.menu.cat.merge"));
		mergeItem.setActionCommand(Translator.translate("main.menu.cat.merge"));
		mergeItem.setIcon(new ImageIcon("images/People_000.gif"));
		mergeItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CategoryMergeFrame merge = new CategoryMergeFrame();
				// Unlike its neighbours, the merge frame gets the category number as a string, not
				// the category name, and no CategoryDao3 lookup happens first.
				merge.selectCategory("" + categoryId);
			}
		});
		if (!MainFrame.getInstance().isRegistrationEditHidden())
			registrationMenu.add(mergeItem);

		splitItem = new JMenuItem(Translator.translate("category.part.title"));
		splitItem.setActionCommand(Translator.translate("category.part.title"));
		splitItem.setIcon(new ImageIcon("images/split.gif"));
		splitItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Opens the split frame and preselects this category by name.
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				CategorySplitFrame zuskat = new CategorySplitFrame();
				zuskat.selectCategory(cat.getCategoryName());
			}
		});
		if (!MainFrame.getInstance().isRegistrationEditHidden())
			registrationMenu.add(splitItem);

		if (!MainFrame.getInstance().isRegistrationEditHidden())
			registrationMenu.addSeparator();

		deleteRegistrationsItem = new JMenuItem(Translator.translate("system.delete"));
		deleteRegistrationsItem.setActionCommand(Translator.translate("system.delete"));
		deleteRegistrationsItem.setIcon(new ImageIcon("images/mop0b.gif"));
		deleteRegistrationsItem.addActionListener(new ActionListener() {					
			@Override
			public void actionPerformed(ActionEvent e) {

				// The lookup, the confirmation and the clearing share one try block, so an
				// exception from any of them ends the action with no message shown.
				try {
					CategoryInfo cat = CategoryDao3.findByNumber(categoryId);

					// The entries are cleared only when confirm returns 0; any other return value
					// leaves them in place.
					if (DeleteDataDialog.confirm(Translator.translate("question.delete.delete.registrations") + " " + cat.getCategoryName() + " " + Translator
							.translate("question.delete.delete.file2"), Translator.translate("general.attention"), null) == 0)
						RegistrationQueries.clearCategoryEntries(cat);

				} catch (Exception e1) {
				}
			}
		});

		if (!MainFrame.getInstance().isRegistrationEditHidden())
			registrationMenu.add(deleteRegistrationsItem);

		// The registration submenu and the waitlist item are attached for every sport, unlike the
		// draw-related menus further down.
		add(registrationMenu); // *************************************

		// ********************Auf Warteliste verschieben ****************
		waitlistItem = new JMenuItem(Translator.translate("waitlist.entry.title"));
		waitlistItem.setActionCommand(Translator.translate("waitlist.entry.title"));
		waitlistItem.setIcon(new ImageIcon("images/waitlist.png"));
		waitlistItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				// Opens the waiting-list search for this category name with the same second
				// argument, 2, that the entry-list item uses.
				ReportLauncher.showWaitingListSearch(cat.getCategoryName(), 2);
			}
		});
		add(waitlistItem);

		addSeparator();

		// **********draw drawingItem************************************
		drawMenu = new JMenu(Translator.translate("main.menu.draw"));
		drawMenu.setIcon(new ImageIcon("images/draw.png"));

		// --------pools-----------
		poolsMenu = new JMenu(Translator.translate("general.pools"));
		poolsMenu.setIcon(new ImageIcon("images/table_multiple.png"));

		// Inside the draw submenu the order is: load, pools submenu, drawing, record, print, PDF,
		// image, delete, with separators between the groups.
		loadDrawItem = new JMenuItem(Translator.translate("load.draw") + " / " + Translator.translate("main.menu.edit"));
		loadDrawItem.setActionCommand(Translator.translate("load.draw"));
		loadDrawItem.setIcon(new ImageIcon("images/open.gif"));
		loadDrawItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Drives CategorySelectFrame without user input. It is built with an argument,
				// given the category name, confirmed through clickOk and closed. Most items below
				// repeat this sequence with other argument values, so the frame's own handling
				// decides what each item does.
				CategorySelectFrame katsel = new CategorySelectFrame(0);
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				katsel.selectCategory(cat.getCategoryName());
				katsel.clickOk();
				katsel.closeWindow();
			}
		});
		drawMenu.add(loadDrawItem);
		drawMenu.addSeparator();
		drawMenu.add(poolsMenu);
		drawMenu.addSeparator();

		drawingItem = new JMenuItem(Translator.translate("main.menu.drawing"));
		drawingItem.setActionCommand(Translator.translate("main.menu.drawing"));
		drawingItem.setIcon(new ImageIcon("images/chart18.gif"));
		drawingItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The drawing item uses argument 51, and updatePoolsMenu enables it only when the
				// round robin value is not 5 and the category has entries.
				CategorySelectFrame katsel = new CategorySelectFrame(51);
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				katsel.selectCategory(cat.getCategoryName());
				katsel.clickOk();
				katsel.closeWindow();
			}
		});
		drawMenu.add(drawingItem);
		drawMenu.addSeparator();

		generateRecordItem = new JMenuItem(Translator.translate("draw.generate.record.single"));
		generateRecordItem.setActionCommand(Translator.translate("draw.generate.record.single"));
		generateRecordItem.setIcon(new ImageIcon("images/draw_record.png"));
		generateRecordItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// DrawWriter takes an array of category names; a one-element array limits the
				// write run to this category.
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				Object[] cats = new Object[1];
				cats[0] = cat.getCategoryName();
				DrawWriter.startWriteSelectedProgress(cats);
			}
		});
		drawMenu.add(generateRecordItem);

		drawMenu.addSeparator();

		// The print, PDF and image items of the draw submenu differ only in the argument they give
		// CategorySelectFrame: 19, 20 and 39.
		printItem = new JMenuItem(Translator.translate("print.print"));
		printItem.setActionCommand(Translator.translate("print.print"));
		printItem.setIcon(new ImageIcon("images/printer2.gif"));
		printItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CategorySelectFrame katsel = new CategorySelectFrame(19);
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				katsel.selectCategory(cat.getCategoryName());
				katsel.clickOk();
				katsel.closeWindow();
			}
		});
		drawMenu.add(printItem);

		printPdfItem = new JMenuItem(Translator.translate("print.as.pdf"));
		printPdfItem.setActionCommand(Translator.translate("print.as.pdf"));
		printPdfItem.setIcon(new ImageIcon("images/pdf2.gif"));
		printPdfItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CategorySelectFrame katsel = new CategorySelectFrame(20);
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				katsel.selectCategory(cat.getCategoryName());
				katsel.clickOk();
				katsel.closeWindow();
			}
		});
		drawMenu.add(printPdfItem);
		drawMenu.addSeparator();

		saveImageItem = new JMenuItem(Translator.translate("save.as.image"));
		saveImageItem.setActionCommand(Translator.translate("save.as.image"));
		saveImageItem.setIcon(new ImageIcon("images/image.gif"));
		saveImageItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CategorySelectFrame katsel = new CategorySelectFrame(39);
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				katsel.selectCategory(cat.getCategoryName());
				katsel.clickOk();
				katsel.closeWindow();
			}
		});
		drawMenu.add(saveImageItem);
		drawMenu.addSeparator();

		deleteDrawItem = new JMenuItem(Translator.translate("system.delete"));
		deleteDrawItem.setActionCommand(Translator.translate("system.delete"));
		deleteDrawItem.setIcon(new ImageIcon("images/mop0b.gif"));
		deleteDrawItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Even after confirmation, the draw is kept if ResultQueries2 reports the category
				// as saved for the current event number, and an error message names the category.
				// Otherwise DrawEntryRemover deletes the draw entries.
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				if (DeleteDataDialog.confirm(Translator.translate("load.result.delete.option.text") + " " + cat.getCategoryName(), Translator.translate("general.attention"),
						null) == 0) {
					if (ResultQueries2.isCategorySaved(cat, EventData.getInstance().getNumber()))
						new MessageDialog(Translator.translate("general.error") + "! " + cat.getCategoryName() + " " + Translator.translate("draw.save.all.to.write.already.saved"));
					else
						DrawEntryRemover.deleteEntries(cat);
				}
			}
		});
		drawMenu.add(deleteDrawItem);

		// The draw submenu is attached only for sports other than SPORT_ID_CSENCINOFILIA. Its
		// items are still built, so the update methods can set their state regardless.
		if ( MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA )
			add(drawMenu);

		// *******************point table *************************
		pointTableMenu = new JMenu(Translator.translate("draw.pointtalbe"));
		// The point-table submenu is attached for every sport, and for SPORT_ID_CSENCINOFILIA its
		// texts are replaced with fixed Italian labels.
		pointTableMenu.setIcon(new ImageIcon("images/compnum.png"));
		if ( MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA )
			pointTableMenu.setText("Ordini die Partenza");

		loadPointTableItem = new JMenuItem(Translator.translate("load.pointtable") + " / " + Translator.translate("main.menu.edit"));
		loadPointTableItem.setActionCommand(Translator.translate("load.pointtable"));
		loadPointTableItem.setIcon(new ImageIcon("images/open.gif"));
		loadPointTableItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				CategorySelectFrame katsel = new CategorySelectFrame(31);
				katsel.selectCategory(cat.getCategoryName());
				katsel.clickOk();
				katsel.closeWindow();
			}
		});
		// The fixed text replaces only the label after the listener has been attached; the action
		// command and the listener stay as built.
		if ( MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA )
			loadPointTableItem.setText("Apri / Modifica Ordini di Partenza");

		pointTableMenu.add(loadPointTableItem);
		pointTableMenu.addSeparator();

		drawingPointsItem = new JMenuItem(Translator.translate("main.menu.drawing") + " " + Translator.translate("main.menu.points"));
		drawingPointsItem.setActionCommand(Translator.translate("main.menu.drawing") + " " + Translator.translate("main.menu.points"));
		drawingPointsItem.setIcon(new ImageIcon("images/compnum.png"));
		drawingPointsItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				// Argument 2. updatePointTableMenu enables this item only when the round robin
				// value is 5 and entries exist, which is the reverse of drawingItem's round robin
				// test.
				CategorySelectFrame katsel = new CategorySelectFrame(2);
				katsel.selectCategory(cat.getCategoryName());
				katsel.clickOk();
				katsel.closeWindow();
			}
		});
		pointTableMenu.add(drawingPointsItem);
		if ( MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA )
			pointTableMenu.setText("Genera Ordini di Partenza tramite sorteggio");

		pointTableMenu.addSeparator();

		savePrintItem = new JMenuItem(Translator.translate("save.as.print.as"));
		savePrintItem.setActionCommand(Translator.translate("save.as.print.as"));
		savePrintItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				CategorySelectFrame katsellist = new CategorySelectFrame(43);
				katsellist.selectCategory(cat.getCategoryName());
				katsellist.clickOk();
				// These two save/print items close the frame through setVisible(false) and dispose
				// rather than closeWindow. Apart from that they differ only in argument 43 versus
				// 84.
				katsellist.setVisible(false);
				katsellist.dispose();
			}
		});
		savePrintItem.setIcon(new ImageIcon("images/save.gif"));
		pointTableMenu.add(savePrintItem);
		pointTableMenu.addSeparator();
		
		// The rank variant appends a fixed English suffix to the translated label rather than
		// using a translation key of its own.
		savePrintRankItem = new JMenuItem(Translator.translate("save.as.print.as") + " - Order by Rank");
		savePrintRankItem.setActionCommand(Translator.translate("save.as.print.as") + " - Order by Rank");
		savePrintRankItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				CategorySelectFrame katsellist = new CategorySelectFrame(84);
				katsellist.selectCategory(cat.getCategoryName());
				katsellist.clickOk();
				katsellist.setVisible(false);
				katsellist.dispose();
			}
		});
		savePrintRankItem.setIcon(new ImageIcon("images/save.gif"));
		pointTableMenu.add(savePrintRankItem);
		pointTableMenu.addSeparator();

		// Saves the point table as an image through CategorySelectFrame argument 44.
		savePointImageItem = new JMenuItem(Translator.translate("save.as.image"));
		savePointImageItem.setActionCommand(Translator.translate("save.as.image"));
		savePointImageItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				CategorySelectFrame katsel = new CategorySelectFrame(44);
				katsel.selectCategory(cat.getCategoryName());
				katsel.clickOk();
				katsel.closeWindow();
			}
		});
		savePointImageItem.setIcon(new ImageIcon("images/image.gif"));
		pointTableMenu.add(savePointImageItem);
		pointTableMenu.addSeparator();

		deletePointTableItem = new JMenuItem(Translator.translate("system.delete"));
		deletePointTableItem.setActionCommand(Translator.translate("system.delete"));
		deletePointTableItem.setIcon(new ImageIcon("images/mop0b.gif"));
		deletePointTableItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				// addtext stays empty except for SPORT_ID_CSENCINOFILIA, where an Italian phrase
				// is inserted before the category name in the confirmation text.
				String addtext = "";
				if ( MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA )
					addtext = " - l'Ordine di Partenza - ";
				if (DeleteDataDialog.confirm(Translator.translate("load.result.delete.option.text") + addtext + " " + cat.getCategoryName(), Translator.translate("general.attention"),
						null) == 0) {
					// Individual categories have their pools reset and team categories, flagged
					// "t", have them deleted. For example, a team category goes through
					// deleteAllPools, and a category flagged anything else goes through
					// resetAllPools.
					if (!(cat.getTeam().equals("t")))
						DrawPoolHelper.resetAllPools(cat);
					else
						DrawPoolHelper.deleteAllPools(cat);
				}
			}
		});
		pointTableMenu.add(deletePointTableItem);
		if ( MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA )
			deletePointTableItem.setText("Cancella Ordine di Partenza");

		add(pointTableMenu);

		addSeparator();

		// -------- write draw -------------------------
		writeDrawMenu = new JMenu(Translator.translate("main.menu.writedraw"));
		// The written-draw submenu holds load, a pools submenu, pool winner, repechage, double
		// elimination, the new-round items, match list, print, PDF, image and delete.
		writeDrawMenu.setIcon(new ImageIcon("images/draw_record.png"));

		// -------- write draw pools -------------------------

		loadWriteDrawItem = new JMenuItem(Translator.translate("load.draw.write") + " / " + Translator.translate("main.menu.edit"));
		loadWriteDrawItem.setActionCommand(Translator.translate("load.draw.write"));
		loadWriteDrawItem.setIcon(new ImageIcon("images/open.gif"));
		loadWriteDrawItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Loads the written draw through CategorySelectFrame argument 1.
				CategorySelectFrame katsel = new CategorySelectFrame(1);
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				katsel.selectCategory(cat.getCategoryName());
				katsel.clickOk();
				katsel.closeWindow();
			}
		});
		writeDrawMenu.add(loadWriteDrawItem);
		writeDrawMenu.addSeparator();

		// This starts empty; updateWriteDrawMenu fills it with one submenu per written pool.
		writeDrawPoolsMenu = new JMenu(Translator.translate("general.pools"));
		writeDrawPoolsMenu.setIcon(new ImageIcon("images/table_multiple.png"));
		writeDrawMenu.add(writeDrawPoolsMenu);
		writeDrawMenu.addSeparator();

		poolWinnerComputeItem = new JMenuItem(Translator.translate("poolwinner.compute"));
		poolWinnerComputeItem.setActionCommand(Translator.translate("poolwinner.compute"));
		poolWinnerComputeItem.setIcon(new ImageIcon("images/poolwinner.png"));
		poolWinnerComputeItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Computes pool winners through argument 15, and closes the frame with
				// setVisible(false) and dispose, like the save/print items.
				CategorySelectFrame katsellist = new CategorySelectFrame(15);
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				katsellist.selectCategory(cat.getCategoryName());
				katsellist.clickOk();
				katsellist.setVisible(false);
				katsellist.dispose();
			}
		});
		writeDrawMenu.add(poolWinnerComputeItem);
		writeDrawMenu.addSeparator();

		// Opens DrawOptionsDialog directly, without CategorySelectFrame, in repechage mode and
		// restricted to this single category name.
		repechargeComputeItem = new JMenuItem(Translator.translate("draw.repecharge.compute"));
		repechargeComputeItem.setActionCommand(Translator.translate("draw.repecharge.compute"));
		repechargeComputeItem.setIcon(new ImageIcon("images/repechage.png"));
		repechargeComputeItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CategoryInfo cat   = CategoryDao3.findByNumber(categoryId);
				// The fixed labels and DrawOptionsDialog.MODE_REPECHAGE are passed unchanged, and the only
				// category given is the selected one.
				new DrawOptionsDialog(Translator.translate("draw.repecharge.compute"),Translator.translate("draw.repecharge.compute"),300,new String[] {"ddfd","dsdfs","kll","qqqq","ppppd"},new String[] {cat.getCategoryName() },EventData.getInstance().getDesignationAndStartDate(),DrawOptionsDialog.MODE_REPECHAGE);
			}
		});
		writeDrawMenu.add(repechargeComputeItem);
		writeDrawMenu.addSeparator();
		
		doubleEliminationGenerateItem = new JMenuItem(Translator.translate("draw.mode.doubleelimination.generate"));
		doubleEliminationGenerateItem.setActionCommand(Translator.translate("draw.mode.doubleelimination.generate"));
		doubleEliminationGenerateItem.setIcon(new ImageIcon("images/double_elimination.png"));
		doubleEliminationGenerateItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Generates the double-elimination bracket through argument 46, and closes the
				// frame the same way as the pool winner item.
				CategorySelectFrame katsellist = new CategorySelectFrame(46);
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				katsellist.selectCategory(cat.getCategoryName());
				katsellist.clickOk();
				katsellist.setVisible(false);
				katsellist.dispose();
			}
		});
		writeDrawMenu.add(doubleEliminationGenerateItem);
		writeDrawMenu.addSeparator();
		
		// The three new-round items open NewRoundDialog for this category with second arguments 4,
		// 3 and 2, next to the labels marked 1/8, 1/4 and 1/2.
		roundOfSixteenItem = new JMenuItem(Translator.translate("point.list.generatefromtree.roundofsixteen") + " (1/8)");
		roundOfSixteenItem.setActionCommand(Translator.translate("point.list.generatefromtree.roundofsixteen"));
		roundOfSixteenItem.setIcon(new ImageIcon("images/compnum.png"));
		roundOfSixteenItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				new NewRoundDialog(cat,4);
			}
		});
		writeDrawMenu.add(roundOfSixteenItem);
		
		roundOfSixteenItem = new JMenuItem(Translator.translate("point.list.generatefromtree.quarterfinalists") + " (1/4)");
		roundOfSixteenItem.setActionCommand(Translator.translate("point.list.generatefromtree.quarterfinalists"));
		roundOfSixteenItem.setIcon(new ImageIcon("images/compnum.png"));
		roundOfSixteenItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				new NewRoundDialog(cat,3);
			}
		});
		writeDrawMenu.add(roundOfSixteenItem);
		
		semifinalistsItem = new JMenuItem(Translator.translate("point.list.generatefromtree.semifinalists") + " (1/2)");
		semifinalistsItem.setActionCommand(Translator.translate("point.list.generatefromtree.semifinalists"));
		semifinalistsItem.setIcon(new ImageIcon("images/compnum.png"));
		semifinalistsItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				new NewRoundDialog(cat,2);
			}
		});
		writeDrawMenu.add(semifinalistsItem);
		writeDrawMenu.addSeparator();
	

		matchListWriteItem = new JMenuItem(Translator.translate("matchlist.text"));
		matchListWriteItem.setActionCommand(Translator.translate("matchlist.text"));
		matchListWriteItem.setIcon(new ImageIcon("images/orientation_portrait.png"));
		matchListWriteItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Loads the competition settings by the category's own number. Category and
				// settings then go into one-element lists, one entry each in the same position,
				// for buildCategoryReports.
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				CompetitionSettings catev = CategoryDao2.loadCategory(cat.getCategoryNumber());

				ArrayList<CategoryInfo> mlc = new ArrayList<CategoryInfo>();
				ArrayList<CompetitionSettings> mlp = new ArrayList<CompetitionSettings>();
				mlc.add(cat);
				mlp.add(catev);
				
				ReportGenerator.buildCategoryReports(mlc, mlp, "dummy", false,false,null);
			}
		});
		writeDrawMenu.add(matchListWriteItem);
		writeDrawMenu.addSeparator();

		printWriteItem = new JMenuItem(Translator.translate("print.print"));
		printWriteItem.setActionCommand(Translator.translate("print.print"));
		printWriteItem.setIcon(new ImageIcon("images/printer2.gif"));
		printWriteItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The print, PDF and image items of the written draw use arguments 21, 22 and 40.
				CategorySelectFrame katsel = new CategorySelectFrame(21);
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				katsel.selectCategory(cat.getCategoryName());
				katsel.clickOk();
				katsel.closeWindow();
			}
		});
		writeDrawMenu.add(printWriteItem);

		pdfWriteItem = new JMenuItem(Translator.translate("print.as.pdf"));
		pdfWriteItem.setActionCommand(Translator.translate("print.as.pdf"));
		pdfWriteItem.setIcon(new ImageIcon("images/pdf2.gif"));
		pdfWriteItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CategorySelectFrame katsel = new CategorySelectFrame(22);
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				katsel.selectCategory(cat.getCategoryName());
				katsel.clickOk();
				katsel.closeWindow();
			}
		});
		writeDrawMenu.add(pdfWriteItem);
		writeDrawMenu.addSeparator();

		saveImageWriteItem = new JMenuItem(Translator.translate("save.as.image"));
		saveImageWriteItem.setActionCommand(Translator.translate("save.as.image"));
		saveImageWriteItem.setIcon(new ImageIcon("images/image.gif"));
		saveImageWriteItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CategorySelectFrame katsel = new CategorySelectFrame(40);
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				katsel.selectCategory(cat.getCategoryName());
				katsel.clickOk();
				katsel.closeWindow();
			}
		});
		writeDrawMenu.add(saveImageWriteItem);
		writeDrawMenu.addSeparator();

		deleteWriteDrawItem = new JMenuItem(Translator.translate("system.delete"));
		deleteWriteDrawItem.setActionCommand(Translator.translate("system.delete"));
		deleteWriteDrawItem.setIcon(new ImageIcon("images/mop0b.gif"));
		deleteWriteDrawItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				if (DeleteDataDialog.confirm(Translator.translate("load.result.delete.option.text") + " " + cat.getCategoryName(), Translator.translate("general.attention"),null) == 0) {
					// Deleting the written draw is refused while a later stage exists: consolation
					// pools, saved pool results for the event, or a double-elimination bracket
					// entry. Only when all three checks are false does DrawFileDeleter run, so
					// those stages must be removed first.
					if (ConsolationPoolDao.hasPoolsForCategory(cat) || PoolResultQueries.hasSavedResults(cat, EventData.getInstance().getNumber()) || DoubleEliminationDao.hasBracketEntry(cat, EventData.getInstance().getNumber()))
						new MessageDialog(Translator.translate("delete.writedraw.checktrost.true"));
					else
						DrawFileDeleter.delete(cat);
				}
			}
		});
		writeDrawMenu.add(deleteWriteDrawItem);
		
		// Like the draw submenu, this is attached only for sports other than
		// SPORT_ID_CSENCINOFILIA.
		if ( MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA )	
			add(writeDrawMenu);

		// ------------poolwinner----------------------
		poolWinnerMenu = new JMenu(Translator.translate("poolwinner.head"));
		poolWinnerMenu.setIcon(new ImageIcon("images/poolwinner.png"));

		loadPoolWinnerItem = new JMenuItem(Translator.translate("load.poolwinner.text") + " / " + Translator.translate("main.menu.edit"));
		loadPoolWinnerItem.setActionCommand(Translator.translate("load.poolwinner.text"));
		loadPoolWinnerItem.setIcon(new ImageIcon("images/open.gif"));
		loadPoolWinnerItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Loads the pool-winner data through argument 16.
				CategorySelectFrame katsel = new CategorySelectFrame(16);
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				katsel.selectCategory(cat.getCategoryName());
				katsel.clickOk();
				katsel.closeWindow();
			}
		});
		poolWinnerMenu.add(loadPoolWinnerItem);
		poolWinnerMenu.addSeparator();

		poolWinnerMatchListItem = new JMenuItem(Translator.translate("matchlist.text"));
		poolWinnerMatchListItem.setActionCommand(Translator.translate("matchlist.text"));
		poolWinnerMatchListItem.setIcon(new ImageIcon("images/orientation_portrait.png"));
		poolWinnerMatchListItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				CompetitionSettings catev = CategoryDao2.loadCategory(cat.getCategoryNumber());

				// Builds the secondary report for this category and its settings, with a third
				// argument of 0.
				ReportGenerator.buildSecondaryReport(cat, catev, 0, "dummy", false, false,null);
			}
		});
		poolWinnerMenu.add(poolWinnerMatchListItem);
		poolWinnerMenu.addSeparator();

		poolWinnerPrintItem = new JMenuItem(Translator.translate("print.print"));
		poolWinnerPrintItem.setActionCommand(Translator.translate("print.print"));
		poolWinnerPrintItem.setIcon(new ImageIcon("images/printer2.gif"));
		poolWinnerPrintItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Print, PDF and image for pool winners use arguments 23, 24 and 42.
				CategorySelectFrame katsel = new CategorySelectFrame(23);
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				katsel.selectCategory(cat.getCategoryName());
				katsel.clickOk();
				katsel.clickOk();
				katsel.closeWindow();
			}
		});
		poolWinnerMenu.add(poolWinnerPrintItem);

		poolWinnerPdfItem = new JMenuItem(Translator.translate("print.as.pdf"));
		poolWinnerPdfItem.setActionCommand(Translator.translate("print.as.pdf"));
		poolWinnerPdfItem.setIcon(new ImageIcon("images/pdf2.gif"));
		poolWinnerPdfItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CategorySelectFrame katsel = new CategorySelectFrame(24);
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				katsel.selectCategory(cat.getCategoryName());
				katsel.clickOk();
				katsel.closeWindow();
			}
		});
		poolWinnerMenu.add(poolWinnerPdfItem);
		poolWinnerMenu.addSeparator();

		poolWinnerSaveImageItem = new JMenuItem(Translator.translate("save.as.image"));
		poolWinnerSaveImageItem.setActionCommand(Translator.translate("save.as.image"));
		poolWinnerSaveImageItem.setIcon(new ImageIcon("images/image.gif"));
		poolWinnerSaveImageItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CategorySelectFrame katsel = new CategorySelectFrame(42);
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				katsel.selectCategory(cat.getCategoryName());
				katsel.clickOk();
				katsel.closeWindow();
			}
		});
		poolWinnerMenu.add(poolWinnerSaveImageItem);
		poolWinnerMenu.addSeparator();

		poolWinnerDeleteItem = new JMenuItem(Translator.translate("system.delete"));
		poolWinnerDeleteItem.setActionCommand(Translator.translate("system.delete"));
		poolWinnerDeleteItem.setIcon(new ImageIcon("images/mop0b.gif"));
		poolWinnerDeleteItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// An exception anywhere in lookup, confirmation or deletion is caught, and the
				// action ends silently.
				try {
					CategoryInfo cat = CategoryDao3.findByNumber(categoryId);

					if (DeleteDataDialog.confirm(Translator.translate("load.result.delete.option.text") + " " + cat.getCategoryName(), Translator.translate("general.attention"),
							null) == 0) {

						// Pool winners are kept while consolation pools or a double-elimination
						// bracket entry exist for the category. Unlike the written-draw delete,
						// this does not check saved pool results.
						if (ConsolationPoolDao.hasPoolsForCategory(cat) || DoubleEliminationDao.hasBracketEntry(cat, EventData.getInstance().getNumber()))
							new MessageDialog(Translator.translate("delete.poolwinner.checktrost.true"));
						else
							PoolWinnerDeleter.deleteAll(cat);
					}

				} catch (Exception e1) {
				}
			}
		});
		poolWinnerMenu.add(poolWinnerDeleteItem);
		
		if ( MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA )
			add(poolWinnerMenu);

		// Created with no fixed items; updateRepechargeMenu adds one submenu per consolation pool
		// at each update.
		repechargeMenu = new JMenu(Translator.translate("draw.repecharge"));
		repechargeMenu.setIcon(new ImageIcon("images/repechage.png"));
		if ( MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA )
			add(repechargeMenu);

		//------------double elimination-----------------------
		doubleEliminationMenu = new JMenu(Translator.translate("draw.mode.elemination.doulbe")+Translator.translate("general.draw.mode.elimination"));
		doubleEliminationMenu.setIcon(new ImageIcon("images/double_elimination.png"));

		doubleEliminationLoadItem = new JMenuItem(Translator.translate("load.doubleelimination.text") + " / " + Translator.translate("main.menu.edit"));
		doubleEliminationLoadItem.setActionCommand(Translator.translate("load.doubleelimination.text"));
		doubleEliminationLoadItem.setIcon(new ImageIcon("images/open.gif"));
		doubleEliminationLoadItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Loads the double-elimination bracket through argument 45.
				CategorySelectFrame katsel = new CategorySelectFrame(45);
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				katsel.selectCategory(cat.getCategoryName());
				katsel.clickOk();
				katsel.closeWindow();
			}
		});
		doubleEliminationMenu.add(doubleEliminationLoadItem);
		doubleEliminationMenu.addSeparator();

		doubleEliminationMatchListItem = new JMenuItem(Translator.translate("matchlist.text"));
		doubleEliminationMatchListItem.setActionCommand(Translator.translate("matchlist.text"));
		doubleEliminationMatchListItem.setIcon(new ImageIcon("images/orientation_portrait.png"));
		doubleEliminationMatchListItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Uses the same one-element lists as the written-draw match list, but
				// buildDrawReports takes the settings list as its last argument.
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				CompetitionSettings catev = CategoryDao2.loadCategory(cat.getCategoryNumber());

				ArrayList<CategoryInfo> mlc = new ArrayList<CategoryInfo>();
				mlc.add(cat);
				ArrayList<CompetitionSettings> mlcev = new ArrayList<CompetitionSettings>();
				mlcev.add(catev);
				
				ReportGenerator.buildDrawReports(mlc, "dummy", false, false,null,mlcev);
			}
		});
		doubleEliminationMenu.add(doubleEliminationMatchListItem);
		doubleEliminationMenu.addSeparator();

		doubleEliminationPrintItem = new JMenuItem(Translator.translate("print.print"));
		doubleEliminationPrintItem.setActionCommand(Translator.translate("print.print"));
		doubleEliminationPrintItem.setIcon(new ImageIcon("images/printer2.gif"));
		doubleEliminationPrintItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Print, PDF and image for double elimination use arguments 48, 49 and 50.
				CategorySelectFrame katsel = new CategorySelectFrame(48);
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				katsel.selectCategory(cat.getCategoryName());
				katsel.clickOk();
				katsel.clickOk();
				katsel.closeWindow();
			}
		});
		doubleEliminationMenu.add(doubleEliminationPrintItem);

		doubleEliminationPdfItem = new JMenuItem(Translator.translate("print.as.pdf"));
		doubleEliminationPdfItem.setActionCommand(Translator.translate("print.as.pdf"));
		doubleEliminationPdfItem.setIcon(new ImageIcon("images/pdf2.gif"));
		doubleEliminationPdfItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CategorySelectFrame katsel = new CategorySelectFrame(49);
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				katsel.selectCategory(cat.getCategoryName());
				katsel.clickOk();
				katsel.closeWindow();
			}
		});
		doubleEliminationMenu.add(doubleEliminationPdfItem);
		doubleEliminationMenu.addSeparator();

		doubleEliminationSaveImageItem = new JMenuItem(Translator.translate("save.as.image"));
		doubleEliminationSaveImageItem.setActionCommand(Translator.translate("save.as.image"));
		doubleEliminationSaveImageItem.setIcon(new ImageIcon("images/image.gif"));
		doubleEliminationSaveImageItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CategorySelectFrame katsel = new CategorySelectFrame(50);
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				katsel.selectCategory(cat.getCategoryName());
				katsel.clickOk();
				katsel.closeWindow();
			}
		});
		doubleEliminationMenu.add(doubleEliminationSaveImageItem);
		doubleEliminationMenu.addSeparator();

		doubleEliminationDeleteItem = new JMenuItem(Translator.translate("system.delete"));
		doubleEliminationDeleteItem.setActionCommand(Translator.translate("system.delete"));
		doubleEliminationDeleteItem.setIcon(new ImageIcon("images/mop0b.gif"));
		doubleEliminationDeleteItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				// Only the confirmation gates DoubleElimDeleter.delete; no dependent-data check
				// runs first, unlike the pool-winner and written-draw deletes, and any exception
				// is caught silently.
				try {
					CategoryInfo cat = CategoryDao3.findByNumber(categoryId);

					if (DeleteDataDialog.confirm(Translator.translate("load.result.delete.option.text") + " " + cat.getCategoryName(), Translator.translate("general.attention"),
							null) == 0) {
						DoubleElimDeleter.delete(cat);
					}
				} catch (Exception e1) {
				}
			}
		});
		doubleEliminationMenu.add(doubleEliminationDeleteItem);
		
		// The double-elimination submenu is also attached only for sports other than
		// SPORT_ID_CSENCINOFILIA.
		if ( MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA )
			add(doubleEliminationMenu);

		// ------------result--------------------------------------------
		addSeparator();
		// updateResultMenu enables or disables the result submenu as a whole; its three items are
		// never toggled one by one.
		resultMenu = new JMenu(Translator.translate("result"));
		resultMenu.setIcon(new ImageIcon("images/table.gif"));

		// The local mi from the registration section is reused here. Each item received its own
		// listener when built, so reassigning the variable leaves earlier items unchanged.
		mi = new JMenuItem(Translator.translate("main.menu.edit"));
		mi.setActionCommand(Translator.translate("main.menu.edit"));
		mi.setIcon(new ImageIcon("images/Write2a.gif"));
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
				// Opens the results frame and preselects this category by name.
				ResultsFrame ergkat = new ResultsFrame();
				ergkat.selectCategory(cat.getCategoryName());

			}
		});
		resultMenu.add(mi);
		resultMenu.addSeparator();

		mi = new JMenuItem(Translator.translate("certificate"));
		mi.setActionCommand(Translator.translate("certificate"));
		mi.setIcon(new ImageIcon("images/page_white_medal.png"));
		mi.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Passes the raw category number with no lookup first. Only
					// NumberFormatException is caught, so any other runtime exception reaches the
					// event dispatch thread.
					org.belrerio.set.certificate.FileReport.exportCategoryCompetitors(categoryId);
				} catch (NumberFormatException e1) {
						
				}
			}
		});
		resultMenu.add(mi);
		resultMenu.addSeparator();
		
		mi = new JMenuItem(Translator.translate("system.delete"));
		mi.setActionCommand(Translator.translate("system.delete"));
		mi.setIcon(new ImageIcon("images/mop0b.gif"));
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
					// The lookup, the confirmation and the deletion of results share one try
					// block, and an exception from any of them ends the action silently.
					try {
						CategoryInfo cat = CategoryDao3.findByNumber(categoryId);

						if (DeleteDataDialog.confirm(Translator.translate("load.result.delete.option.text") + " " + cat.getCategoryName(), Translator.translate("general.attention"),
								null) == 0)
							ResultQueries.deleteCategoryResults(cat);
					} catch (Exception e1) {
					}
				}
		});
		resultMenu.add(mi);

		add(resultMenu);
	}

	/**
	 * Updates the display state (enabled/disabled) according to selected
	 * category and what this category contains
	 */
	public void updateMenuStates() {
		// update depending on categoryId
		CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
		// These settings supply the round robin value, which decides between the pool drawing item
		// and the point drawing item.
		CompetitionSettings catev = CategoryDao2.loadCategory(categoryId);

		// One entry count feeds three updates: the registration items, the pool drawing item and
		// the point drawing item.
		int entrycount = RegistrationQueries.findEntryForCategory(cat);
		setEntryItemsEnabled(entrycount);

		int entrycountwl = WaitlistQueries.countEntriesInCategory(cat);
		setWaitlistEnabled(entrycountwl);

		// logic for pooltables
		ArrayList<String> pools = DrawQueries.listPools(cat, EventData.getInstance().getNumber());
		// pools lists the draw pools for this category and the current event number; it decides
		// the draw submenu and is also handed to updateWriteDrawMenu.
		updatePoolsMenu(entrycount, pools, cat, catev);

		updatePointTableMenu(entrycount, cat, catev);

		// poolsdrawrecords lists the written-draw pools and gates four menus: written draw, pool
		// winner, repechage and double elimination, each disabled when the list is empty. For
		// example, a category with 6 entries, a draw in two pools and nothing written gets the
		// draw items and pools submenu enabled, but those four menus disabled.
		ArrayList<String> poolsdrawrecords = ResultQueries2.listPools(cat, EventData.getInstance().getNumber());
		updateWriteDrawMenu(poolsdrawrecords, pools, cat, catev);

		updatePoolWinnerMenu(poolsdrawrecords, cat);

		updateRepechargeMenu(poolsdrawrecords, cat, catev);

		updateDoubleEliminationMenu(poolsdrawrecords, cat);

		// Runs last and depends only on whether results are saved, not on any list computed above.
		updateResultMenu(cat);
	}

	/**
	 * Sets enablement of all menu items relevant for CategoryInfo context
	 * 
	 * @param entrycount
	 *            number of registered contestants
	 */
	private void setEntryItemsEnabled(int entrycount) {
		// Any count above zero enables all seven registration items; zero or a negative count
		// disables every one of them. The add item is not part of this group.
		if (entrycount > 0) {
			nominationsItem.setEnabled(true);
			deleteRegistrationsItem.setEnabled(true);
			nominationsPlaceItem.setEnabled(true);
			mergeIndItem.setEnabled(true);
			putTogetherCatsItem.setEnabled(true);
			mergeItem.setEnabled(true);
			splitItem.setEnabled(true);
		} else {
			nominationsItem.setEnabled(false);
			deleteRegistrationsItem.setEnabled(false);
			nominationsPlaceItem.setEnabled(false);
			mergeIndItem.setEnabled(false);
			putTogetherCatsItem.setEnabled(false);
			mergeItem.setEnabled(false);
			splitItem.setEnabled(false);
		}
	}

	/**
	 * Sets enablement of all waitlist menu items relevant for CategoryInfo
	 * context
	 * 
	 * @param entrycountwl
	 *            number of waitlist-registered contestants
	 */
	private void setWaitlistEnabled(int entrycountwl) {
		// A waitlist count above zero enables the waitlist item; zero or less disables it.
		if (entrycountwl > 0) {
			waitlistItem.setEnabled(true);
		} else {
			waitlistItem.setEnabled(false);
		}
	}

	/**
	 * Sets enablement of all pool menu items relevant for CategoryInfo context
	 * 
	 * @param entrycount
	 *            number of registered contestants
	 * @param pools
	 * @param cat
	 * @param catev
	 */
	private void updatePoolsMenu(int entrycount, ArrayList<String> pools, final CategoryInfo cat, final CompetitionSettings catev) {
		// removeAll runs first so repeated updates do not pile up pool items from earlier
		// categories. The menu then starts disabled and is enabled only when pools exist.
		poolsMenu.removeAll();
		poolsMenu.setEnabled(false);

		if (pools.size() > 0) {
			poolsMenu.setEnabled(true);
			loadDrawItem.setEnabled(true);
			generateRecordItem.setEnabled(true);

			printItem.setEnabled(true);
			printPdfItem.setEnabled(true);

			saveImageItem.setEnabled(true);
			deleteDrawItem.setEnabled(true);

			// add pool numbers
			try {
				// Builds one item per pool, labelled with the pool string and the total. For pools
				// "1", "2", "3", the second item shows the translated pool word followed by 2 / 3.
				for (int i = 0; i < pools.size(); i++) {

					// poolnumber and cat are captured per item at update time. Each item therefore
					// opens the dialog for the category that was current when updateMenuStates
					// ran, even if setCategoryId changed it since.
					final String poolnumber = pools.get(i);
					JMenuItem mi = new JMenuItem(Translator.translate("general.pool") + " " + pools.get(i) + " / " + pools.size());
					mi.setIcon(new ImageIcon("images/table_multiple.png"));

					mi.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// The pool-draw dialog gets an empty first array and the single pool
							// string, with the designation and start date joined by a semicolon.
							new DrawOptionsDialog(Translator.translate("main.menu.draw"), cat.getCategoryName(), 300, new String[] {}, new String[] { poolnumber },
									EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(), DrawOptionsDialog.MODE_POOL_DRAW);
						}
					});
					poolsMenu.add(mi);
				}
			} catch (Exception e) {
			}

		} else {
			poolsMenu.setEnabled(false);
			loadDrawItem.setEnabled(false);
			generateRecordItem.setEnabled(false);

			printItem.setEnabled(false);
			printPdfItem.setEnabled(false);

			saveImageItem.setEnabled(false);
			deleteDrawItem.setEnabled(false);
		}
		poolsMenu.repaint();

		// A round robin value of 5 moves drawing from this menu to the point table. With 5 and 8
		// entries, drawingItem is disabled here and drawingPointsItem is enabled in
		// updatePointTableMenu. Any other value swaps the two, and with 0 entries both are
		// disabled.
		if (catev.getRoundRobin() != 5 && entrycount > 0) {
			drawingItem.setEnabled(true);
		} else {
			drawingItem.setEnabled(false);
		}

	}

	/**
	 * Sets enablement of all point table menu items relevant for CategoryInfo
	 * context
	 * 
	 * @param entrycount
	 *            number of registered contestants
	 */
	private void updatePointTableMenu(int entrycount, CategoryInfo cat, CompetitionSettings catev) {
		// This depends on saved point-list entries, not on the entry count, so an existing point
		// table stays reachable even when the category has no entries.
		if (PointListDb.hasSavedEntries(cat)) {
			loadPointTableItem.setEnabled(true);
			savePrintItem.setEnabled(true);
			savePointImageItem.setEnabled(true);
			deletePointTableItem.setEnabled(true);
		} else {
			loadPointTableItem.setEnabled(false);
			savePrintItem.setEnabled(false);
			savePointImageItem.setEnabled(false);
			deletePointTableItem.setEnabled(false);
		}

		// Mirrors the round robin test in updatePoolsMenu, so at most one of the two drawing items
		// is enabled at a time.
		if (catev.getRoundRobin() == 5 && entrycount > 0) {
			drawingPointsItem.setEnabled(true);
		} else {
			drawingPointsItem.setEnabled(false);
		}
	}

	/**
	 * Sets enablement of all write draw menu items relevant for CategoryInfo
	 * context
	 * 
	 * @param poolsdrawrecords
	 *            number of pools that are drawn
	 * @param pools
	 * @param cat
	 * @param catev
	 */
	private void updateWriteDrawMenu(ArrayList<String> poolsdrawrecords, ArrayList<String> pools, final CategoryInfo cat, final CompetitionSettings catev) {
		// Clears submenus from the previous update before rebuilding, then starts disabled.
		writeDrawPoolsMenu.removeAll();
		writeDrawPoolsMenu.setEnabled(false);

		if (poolsdrawrecords.size() > 0) {
			writeDrawPoolsMenu.setEnabled(true);
			loadWriteDrawItem.setEnabled(true);
			poolWinnerComputeItem.setEnabled(true);
			repechargeComputeItem.setEnabled(true);
			doubleEliminationGenerateItem.setEnabled(true);
			roundOfSixteenItem.setEnabled(true);
			matchListWriteItem.setEnabled(true);
			printWriteItem.setEnabled(true);
			pdfWriteItem.setEnabled(true);
			saveImageWriteItem.setEnabled(true);
			deleteWriteDrawItem.setEnabled(true);

			// add pool numbers
			try {
				for (int i = 0; i < poolsdrawrecords.size(); i++) {

					final String poolnumber = poolsdrawrecords.get(i);
					// Each written pool gets its own submenu, labelled with the pool string and
					// the total, in the same way as the draw pool items.
					JMenu m = new JMenu(Translator.translate("general.pool") + " " + poolsdrawrecords.get(i) + " / " + poolsdrawrecords.size());
					m.setIcon(new ImageIcon("images/table_multiple.png"));

					JMenuItem mi = new JMenuItem(Translator.translate("load.draw.write") + " / " + Translator.translate("main.menu.edit"));
					mi.setActionCommand(Translator.translate("load.draw.write"));
					mi.setIcon(new ImageIcon("images/open.gif"));
					mi.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// The pool count is fetched from ResultQueries2 when the item is
							// clicked, and passed as the only string in the first array of the
							// written-draw dialog.
							new DrawOptionsDialog(Translator.translate("main.menu.draw"), cat.getCategoryName(), 300, new String[] { "" + ResultQueries2.countPools(cat, EventData.getInstance().getNumber()) }, new String[] { poolnumber }, EventData
									.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(), DrawOptionsDialog.MODE_WRITTEN_DRAW);
						}
					});
					m.add(mi);
					m.addSeparator();

					mi = new JMenuItem(Translator.translate("matchlist.text"));
					mi.setActionCommand(Translator.translate("matchlist.text"));
					mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
					mi.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {

							// Integer.parseInt runs at click time, so this item needs the pool
							// label to be a plain decimal number.
							ReportGenerator.buildPoolReport(cat, catev, Integer.parseInt(poolnumber), "dummy", false, false,null);

						}
					});
					m.add(mi);
					writeDrawPoolsMenu.add(m);
				}
			} catch (Exception e) {
			}
		} else {
			writeDrawPoolsMenu.setEnabled(false);
			loadWriteDrawItem.setEnabled(false);
			poolWinnerComputeItem.setEnabled(false);
			repechargeComputeItem.setEnabled(false);
			doubleEliminationGenerateItem.setEnabled(false);
			roundOfSixteenItem.setEnabled(false);
			matchListWriteItem.setEnabled(false);
			printWriteItem.setEnabled(false);
			pdfWriteItem.setEnabled(false);
			saveImageWriteItem.setEnabled(false);
			deleteWriteDrawItem.setEnabled(false);
		}
		writeDrawPoolsMenu.repaint();

		// The parent menu follows the same emptiness test, so the whole written-draw submenu turns
		// grey when no pools are written.
		if (poolsdrawrecords.size() == 0) {
			writeDrawMenu.setEnabled(false);
		} else {
			writeDrawMenu.setEnabled(true);
		}
	}

	/**
	 * Sets enablement of all pool winner menu items relevant for CategoryInfo
	 * context
	 * 
	 * @param poolsdrawrecords
	 *            number of pools that are drawn
	 */
	private void updatePoolWinnerMenu(ArrayList<String> poolsdrawrecords, CategoryInfo cat) {
		// Both a written pool and saved pool results are required; if either is missing, every
		// pool-winner item and the menu itself are disabled.
		if (poolsdrawrecords.size() > 0) {
			if (PoolResultQueries.hasSavedResults(cat, EventData.getInstance().getNumber())) {
				loadPoolWinnerItem.setEnabled(true);
				poolWinnerMatchListItem.setEnabled(true);
				poolWinnerPrintItem.setEnabled(true);
				poolWinnerPdfItem.setEnabled(true);
				poolWinnerSaveImageItem.setEnabled(true);
				poolWinnerDeleteItem.setEnabled(true);
				poolWinnerMenu.setEnabled(true);
			} else {
				loadPoolWinnerItem.setEnabled(false);
				poolWinnerMatchListItem.setEnabled(false);
				poolWinnerPrintItem.setEnabled(false);
				poolWinnerPdfItem.setEnabled(false);
				poolWinnerSaveImageItem.setEnabled(false);
				poolWinnerDeleteItem.setEnabled(false);
				poolWinnerMenu.setEnabled(false);
			}
		} else {
			loadPoolWinnerItem.setEnabled(false);
			poolWinnerMatchListItem.setEnabled(false);
			poolWinnerPrintItem.setEnabled(false);
			poolWinnerPdfItem.setEnabled(false);
			poolWinnerSaveImageItem.setEnabled(false);
			poolWinnerDeleteItem.setEnabled(false);
			poolWinnerMenu.setEnabled(false);
		}
	}

	/**
	 * Updates the repechage/consolation menu
	 * @param poolsdrawrecords	number of pools that are drawn
	 * @param cat	category to be update
	 * @param catevent	category competition settings
	 */
	private void updateRepechargeMenu(ArrayList<String> poolsdrawrecords, final CategoryInfo cat, final CompetitionSettings catevent) {
		// add menus per category to repecharge menu
		repechargeMenu.removeAll();
		// Without written pools, or with no consolation pool labels, the menu stays empty and
		// disabled, since removeAll above already cleared the last update's submenus.
		if (poolsdrawrecords.size() > 0) {
			// check if categories exist
			Vector<Vector<String>> repcat = ConsolationPoolDao.getPoolLabels(cat);
			if (repcat.size() > 0) {
				repechargeMenu.setEnabled(true);
				for (int i = 0; i < repcat.size(); i++) {
					// Each row from getPoolLabels is read with the label at index 0 and the id at
					// index 1. A row "Rep A", "17" gives a submenu titled Rep A whose match list
					// uses id 17 and whose delete passes "17".
					final String repname = repcat.get(i).get(0);
					final String repid = repcat.get(i).get(1);
					JMenu m = new JMenu(repcat.get(i).get(0));
					m.setIcon(new ImageIcon("images/table_multiple.png"));

					JMenuItem mi = new JMenuItem(Translator.translate("load.rep.text") + " / " + Translator.translate("main.menu.edit"));
					mi.setActionCommand(Translator.translate("load.rep.text"));
					mi.setIcon(new ImageIcon("images/open.gif"));
					mi.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {

							// Load (13), print (25), PDF (26) and image (41) select the
							// consolation pool label in CategorySelectFrame, not the parent
							// category name.
							CategorySelectFrame katsel = new CategorySelectFrame(13);
							katsel.selectCategory(repname);
							katsel.clickOk();
							katsel.closeWindow();
						}
					});
					m.add(mi);
					m.addSeparator();

					mi = new JMenuItem(Translator.translate("matchlist.text"));
					mi.setActionCommand(Translator.translate("matchlist.text"));
					mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
					mi.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// Long.parseLong runs at click time, so the id string must be a
							// decimal number; cat and catevent are the ones captured at update
							// time.
							long id = Long.parseLong(repid);
							ReportGenerator.buildEventReport(cat, id, "dummy", false, catevent, false,null);
						}
					});
					m.add(mi);
					m.addSeparator();

					mi = new JMenuItem(Translator.translate("print.print"));
					mi.setActionCommand(Translator.translate("print.print"));
					mi.setIcon(new ImageIcon("images/printer2.gif"));
					mi.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							CategorySelectFrame katsel = new CategorySelectFrame(25);
							katsel.selectCategory(repname);
							katsel.clickOk();
							katsel.closeWindow();
						}
					});
					m.add(mi);

					mi = new JMenuItem(Translator.translate("print.as.pdf"));
					mi.setActionCommand(Translator.translate("print.as.pdf"));
					mi.setIcon(new ImageIcon("images/pdf2.gif"));
					mi.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							CategorySelectFrame katsel = new CategorySelectFrame(26);
							katsel.selectCategory(repname);
							katsel.clickOk();
							katsel.closeWindow();
						}
					});
					m.add(mi);
					m.addSeparator();

					mi = new JMenuItem(Translator.translate("save.as.image"));
					mi.setActionCommand(Translator.translate("save.as.image"));
					mi.setIcon(new ImageIcon("images/image.gif"));
					mi.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							CategorySelectFrame katsel = new CategorySelectFrame(41);
							katsel.selectCategory(repname);
							katsel.clickOk();
							katsel.closeWindow();
						}
					});
					m.add(mi);
					m.addSeparator();

					mi = new JMenuItem(Translator.translate("system.delete"));
					mi.setActionCommand(Translator.translate("system.delete"));
					mi.setIcon(new ImageIcon("images/mop0b.gif"));
					mi.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// The confirmation text names the parent category, while
							// RepechageDeleter receives only this consolation pool's id string.
							if (DeleteDataDialog.confirm(Translator.translate("load.result.delete.option.text") + " " + cat.getCategoryName(), Translator.translate("general.attention"), null) == 0)
								RepechageDeleter.deleteById(repid);
						}
					});
					m.add(mi);

					repechargeMenu.add(m);
				}
			} else {
				repechargeMenu.setEnabled(false);
			}
		} else {
			repechargeMenu.setEnabled(false);
		}
	}
	
	/**
	 * Sets enablement of all double elimination menu items relevant for CategoryInfo
	 * context
	 * 
	 * @param poolsdrawrecords
	 *            number of pools that are drawn
	 */
	private void updateDoubleEliminationMenu(ArrayList<String> poolsdrawrecords, CategoryInfo cat) {
		// Both a written pool and a double-elimination bracket entry for the current event are
		// required to enable the items and the menu.
		if (poolsdrawrecords.size() > 0) {
			if (DoubleEliminationDao.hasBracketEntry(cat, EventData.getInstance().getNumber())) {
				doubleEliminationLoadItem.setEnabled(true);
				doubleEliminationPrintItem.setEnabled(true);
				doubleEliminationPdfItem.setEnabled(true);
				doubleEliminationSaveImageItem.setEnabled(true);
				doubleEliminationDeleteItem.setEnabled(true);
				doubleEliminationMenu.setEnabled(true);
			} else {
				doubleEliminationLoadItem.setEnabled(false);
				doubleEliminationPrintItem.setEnabled(false);
				doubleEliminationPdfItem.setEnabled(false);
				doubleEliminationSaveImageItem.setEnabled(false);
				doubleEliminationDeleteItem.setEnabled(false);
				doubleEliminationMenu.setEnabled(false);
			}
		} else {
			doubleEliminationLoadItem.setEnabled(false);
			doubleEliminationPrintItem.setEnabled(false);
			doubleEliminationPdfItem.setEnabled(false);
			doubleEliminationSaveImageItem.setEnabled(false);
			doubleEliminationDeleteItem.setEnabled(false);
			doubleEliminationMenu.setEnabled(false);
		}
	}

	/**
	 * Sets enablement of all result menu items relevant for CategoryInfo
	 * context
	 * 
	 * @param cat
	 *            category to process
	 */
	private void updateResultMenu(CategoryInfo cat) {
		// The whole result menu follows ResultQueries.isCategorySaved for the current event
		// number.
		if (ResultQueries.isCategorySaved(cat, EventData.getInstance().getNumber())) {
			resultMenu.setEnabled(true);
		} else {
			resultMenu.setEnabled(false);
		}
	}
}
