/*
 * Shows a window where the user picks one individual category, one team category or both for the
 * current event and starts an elimination draw for them. The constructor reads the category names
 * that have entries for the current event number. It keeps only those also in CategoryDao2's
 * non-round-robin list and fills two combo boxes, each with a blank first item. It then lays out
 * and shows the window and switches off the main frame's draw-saving flag. actionPerformed serves
 * both the buttons and the DrawMenuBar items, telling them apart by source or by translated
 * command text, and hands the chosen names to DrawCategories.startDraw.
 */
package org.belrerio.set.mode.elimination.auslosung;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.belrerio.set.category.SeedingFrame;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawCategories;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.worker.DatabaseManager;

public class CategorySelectionFrame extends JFrame implements ActionListener {

	private static final long serialVersionUID = 9008114348628019958L;

	JLabel statusLabel = new JLabel("");
	JPanel statusPanel = new JPanel();
	JPanel categoryPanel = new JPanel();
	JPanel individualPanel = new JPanel();
	JPanel topPanel = new JPanel();
	JPanel teamPanel = new JPanel();

	JPanel spacerPanel = new JPanel();
	JPanel buttonPanel = new JPanel();

	private ButtonGroup buttonGroup = new ButtonGroup();

	JComboBox individualCombo = new JComboBox();
	JComboBox individualFilterCombo = new JComboBox();

	JComboBox teamCombo = new JComboBox();
	JComboBox teamFilterCombo = new JComboBox();

	JButton drawButton = new JButton(
			Translator.translate("main.menu.drawing"));
	JButton closeButton = new JButton(
			Translator.translate("system.close2"));

	int unusedCount;

	Image logoImage;
	private String titleText;

	String selectedCategory;
	ResultSet individualCatResults, teamCatResults, unusedResultH, unusedResultI, unusedResultJ, unusedResultK, unusedResultL, unusedResultM;
	String[] unusedNames, unusedNamesB, unusedNamesC;

	// initialisieren und anzeigen des individual begewerbfensters
	public CategorySelectionFrame(String Titel) {
		MacOsUtils.bindCloseWindowShortcut(this);

		Container cp = getContentPane();
		BorderLayout bord = new BorderLayout();
		cp.setLayout(bord);

		Dimension screenSize = ScreenUtils.getScreenSize2();

		// Centres the fixed 790 by 500 window; on a 1920 by 1080 screen the origin is
		// ((1920-790)/2, (1080-500)/2) = (565, 290).
		setBounds(((screenSize.width - 790) / 2),
				((screenSize.height - 500) / 2), 790, 500);

		setTitle(Translator.translate("main.menu.draw"));
		setBackground(Color.lightGray);

		// sicherstellen, dass das Logo geladen ist bevor das Fenstericon
		// angezeigt wird
		Image img = getToolkit().getImage(
				Translator.translate("window.logo.small"));
		// Blocks until the icon image has loaded; an interrupt is ignored and the icon is set
		// anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);

		// Menü
		setJMenuBar(new DrawMenuBar(this));

		// Auswahl der Kategorie durch User
		titleText = Titel;

		// Katerogien bekommen
		try {
			// Index 0 of each combo is a blank entry, which actionPerformed reads as no selection
			// because it only takes items with getSelectedIndex() > 0.
			individualCombo.addItem("");
			teamCombo.addItem("");
			individualFilterCombo.addItem("");
			teamFilterCombo.addItem("");

			// Distinct category names with individual entries for the current event number, sorted
			// by name; the team query below does the same over team entries.
			individualCatResults = DatabaseManager
					.queryResultSet(
							individualCatResults,
							"SELECT DISTINCT k.katbez as katbez FROM kategorie k, nennungeneinzel n, veranstaltung v WHERE n.katnr = k.knr "
									+ "AND n.vernr = '" + EventData.getInstance().getNumber() + "' ORDER BY k.katbez");

			// Puts the cursor before the first row so the loop's first next() lands on it.
			individualCatResults.beforeFirst();

			teamCatResults = DatabaseManager
					.queryResultSet(
							teamCatResults,
							"SELECT DISTINCT k.katbez as katbez FROM kategorie k, nennungenteam n, veranstaltung v WHERE n.knr = k.knr "
									+ "AND n.vernr = '" + EventData.getInstance().getNumber() + "' ORDER BY k.katbez");
			teamCatResults.beforeFirst();

			Vector<String> evcatnames = CategoryDao2.getNonRoundRobinCategoryNames();

			// The loop ends at the last row or at the first row with a null name, so rows after a
			// null are not read; only names also found in evcatnames are offered.
			while (individualCatResults.next() && individualCatResults.getString("katbez") != null) {
				if (evcatnames.contains(individualCatResults.getString("katbez"))) {
					individualCombo.addItem(individualCatResults.getString("katbez"));
				}
			}

			while (teamCatResults.next() && teamCatResults.getString("katbez") != null) {
				if (evcatnames.contains(teamCatResults.getString("katbez"))) {
					teamCombo.addItem(teamCatResults.getString("katbez"));
				}
			}
		} catch (Exception e) {
			// On any failure the combos keep whatever was added so far, at least the blank entry.
			e.printStackTrace();
		}

		// Lets the user type into the combos and jump to the matching entry.
		AutoCompleteDecorator.decorate(individualCombo);
		AutoCompleteDecorator.decorate(teamCombo);

		JPanel pkat = new JPanel();

		JPanel pcenter = new JPanel();
		pcenter.setLayout(new GridLayout(1, 1));

		categoryPanel.setLayout(new GridLayout(2, 2));
		categoryPanel.setBorder(new TitledBorder(null, Translator.translate("main.menu.cat"),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font(
						"Dialog", Font.BOLD, 10)));

		individualPanel
				.add(new JLabel(Translator.translate("main.menu.cats.ind")));
		individualPanel.add(individualCombo);
		teamPanel.add(new JLabel(Translator.translate("main.menu.cats.team")));
		teamPanel.add(teamCombo);
		categoryPanel.add(individualPanel);
		categoryPanel.add(teamPanel);
		pkat.add(categoryPanel);
		// A Swing component has one parent, so this add moves categoryPanel from pkat into
		// pcenter; only pcenter is placed in the frame.
		pcenter.add(categoryPanel);

		cp.add(pcenter, BorderLayout.CENTER);

		// ActionListener für Buttons hinzufügen
		drawButton.addActionListener(this);
		closeButton.addActionListener(this);

		buttonPanel.add(drawButton);
		buttonPanel.add(closeButton);
		cp.add(buttonPanel, BorderLayout.SOUTH);

		// Name der Kategorie wird als Titel dargestellt
		Font font = new Font("Dialog", Font.BOLD, 16);
		statusLabel.setFont(font);

		statusPanel.add(statusLabel);
		cp.add(statusPanel, BorderLayout.NORTH);

		// löschen der nicht benutzten Resourcen
		ResourceManager2.getInstance().closeAll();

		// Closing through the window control hides and disposes the frame without further checks.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent we) {
				setVisible(false);
				dispose();
			}
		});
		setVisible(true);

		// EliminationDrawFrame checks this flag in its constructor and saves at once when it is
		// set, so draw frames opened after this window are not saved on opening.
		MainFrame.getInstance().setSaveDraws(false);

	}

	// actionPerformed methode
	@Override
	public void actionPerformed(ActionEvent evt) {
		// Runs for the two buttons and for the DrawMenuBar items, which were given this frame as
		// listener; the checks below are separate ifs, so later ones are still tested after one
		// matches.
		Object source = evt.getSource();

		String individualCat = "";
		String teamCat = "";

		// Selections are read first, giving an empty string for any combo left on its blank entry.
		if (individualCombo.getSelectedIndex() > 0) {
			individualCat = (String) individualCombo.getSelectedItem();
		}
		if (teamCombo.getSelectedIndex() > 0) {
			teamCat = (String) teamCombo.getSelectedItem();
		}

		String cmd = evt.getActionCommand();
		// The menu's close item carries the "system.close" text; the close button uses
		// "system.close2" and is matched by source at the end.
		if (cmd.equals(Translator.translate("system.close"))) {
			setVisible(false);
			dispose();
		}

		// Opens the seeding window with the title given to the constructor and closes this one.
		if (cmd.equals(Translator.translate("registration.regind.set"))) {
			new SeedingFrame(titleText);

			setVisible(false);
			dispose();
		}

		// The draw button and the menu item with the same translated text both start a draw.
		if (source.equals(drawButton)
				|| cmd.equals(Translator.translate("main.menu.drawing"))) {
			// Refuses when nothing is chosen; otherwise a draw is refused when either chosen name
			// already has an open draw.
			if (individualCat.equals("") && teamCat.equals("")) {
				new MessageDialog(
						Translator.translate("draw.error.selectcat"));
			} else {
				// existiert schon der name als offene auslosung?
				if (EventData.getInstance().hasOpenDrawNamed(individualCat)
						|| EventData.getInstance().hasOpenDrawNamed(teamCat)) {
					new MessageDialog(
							Translator.translate("error.open.draws.cat"));
				} else {
					Object[] kats;

					// Individual name first, then team; e.g. only individual "A" gives {"A"},
					// while individual "A" with team "B" gives {"A", "B"}.
					if(!individualCat.equals("") &&
					   !teamCat.equals("")) {
						kats = new Object[2];
						kats[0] = individualCat;
						kats[1] = teamCat;
					} else {
						kats = new Object[1];
						if(!individualCat.equals("")) {
							kats[0] = individualCat;
						} else {
							kats[0] = teamCat;
						}
					}
					// This frame stays open after the draw starts.
					DrawCategories.startDraw(kats);
				}
			}
		}

		// The close button is matched by source, since its label differs from the menu item's
		// close text.
		if (source.equals(closeButton)) {
			setVisible(false);
			dispose();
		}
	}
}
