/*
 * Lists, for one competitor name, each category of the current event in which that competitor
 * appears in the draw, beside a status column that shows whether the entry is crossed out, and
 * toggles that state on a double-click. As in the other name-search frames, setName receives the
 * name from the launcher and clicks the search button, which runs loadCategories. loadCategories
 * fills two parallel vectors, categories and statuses, so that index i in one list matches index i
 * in the other. processSelection relies on that pairing to find the status for a clicked category,
 * or the category for a clicked status. After each toggle, both lists are rebuilt from the
 * database.
 */
package org.belrerio.set.category;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;

public class CrossEntryFrame extends JFrame implements ActionListener, SetView {

	private static final long serialVersionUID = 1473666007078375397L;
	int state = 0;
	JButton searchButton = new JButton(Translator.translate("registration.edit.search"));
	JLabel hintLabel = new JLabel(Translator.translate("report.edit.klick"));
	JLabel nameLabel = new JLabel();
	JLabel countLabel = new JLabel("");
	JLabel infoLabel = new JLabel("");
	JPanel topPanel = new JPanel();
	JPanel bottomPanel = new JPanel();
	JButton searchNameButton = new JButton(Translator.translate("registration.regind.searchname"));
	JList crossList = new JList();
	JList statusList = new JList();

	private Vector<String> categories = new Vector<String>();
	private Vector<String> statuses = new Vector<String>();

	private String title;
	private CategoryInfo category;
	private Athlete event;

	ResultSet resultSet1;
	ResultSet resultSet2;
	ResultSet resultSet3;
	ResultSet resultSet4;
	ResultSet resultSet5;

	public CrossEntryFrame(String Titel) {

		MacOsUtils.bindCloseWindowShortcut(this);
		Container cp = getContentPane();

		Dimension screenSize = ScreenUtils.getScreenSize2();
		setBounds((screenSize.width - 1000) / 2, (screenSize.height - 400) / 2, 1000, 400);

		BorderLayout bord = new BorderLayout();
		cp.setLayout(bord);
		setTitle(Translator.translate("draw.cross.entry"));
		setBackground(Color.lightGray);
		setJMenuBar(new FileMenuBar(this));
		// Titel only sets the title that is handed to the name-search launcher.
		title = Titel;

		// WINDOW-LOGO
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		// The icon is set even if the wait above was interrupted.
		setIconImage(img);
		searchNameButton.setIcon(new ImageIcon("images/pfeil_detail.gif"));
		searchNameButton.addActionListener(this);
		// searchButton is never placed in a panel; setName triggers it through doClick.
		searchButton.addActionListener(this);
		topPanel.add(searchNameButton);
		topPanel.add(nameLabel);
		cp.add(topPanel, BorderLayout.NORTH);

		// A double-click on the category list toggles the entry with list number 1; exceptions,
		// such as a missing selection, are swallowed so the click does nothing.
		crossList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				try {
					if (evt.getClickCount() == 2) {
						processSelection(1);
					}
				} catch (Exception e) {
				}
			}
		});

		// A double-click on the status list uses list number 2 and needs the same selection.
		statusList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				try {
					if (evt.getClickCount() == 2) {
						processSelection(2);
					}
				} catch (Exception e) {
				}
			}
		});

		// The two lists sit side by side in a 1x2 grid inside one scroll pane, so they scroll
		// together and their rows stay aligned.
		JPanel plists = new JPanel();
		plists.setLayout(new GridLayout(1, 2));
		plists.add(crossList);
		plists.add(statusList);

		crossList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		statusList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		cp.add(new JScrollPane(plists), BorderLayout.CENTER);
		bottomPanel.add(this.countLabel);
		bottomPanel.add(infoLabel);
		bottomPanel.add(hintLabel);
		cp.add(bottomPanel, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent event) {
				setVisible(false);
				dispose();
			}
		});

		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		Object source = ae.getSource();
		String cmd = ae.getActionCommand();

		// Any event whose command equals the translated close text disposes the frame; the checks
		// below then match nothing.
		if ((cmd.equals(Translator.translate("system.close")))) {
			setVisible(false);
			dispose();
		}

		if (source.equals(searchNameButton)) {

			// The launcher receives this frame as its view and returns the chosen name through
			// setName.
			new ReportLauncher(title, Translator.translate("registration.regind.searchname"), this, null,
					Integer.valueOf(1));

		}

		if (source.equals(searchButton)) {

			// A blank name only shows a message; closeAll runs in both cases.
			if (nameLabel.getText().trim().equals("")) {

				new MessageDialog(Translator.translate("search.comp.in.cat.title.error.incomplete"));
			} else {

				loadCategories(nameLabel.getText().trim());
			}
			ResourceManager2.getInstance().closeAll();
		}
	}

	/**
	 * listnr 1 means the category list was clicked, and any other value means the status list; the
	 * value at the same index in the other vector completes the pair.
	 */
	public void processSelection(int listnr) {
		String kategorie = "";
		String catstatus = "";
		if (listnr == 1) {
			kategorie = (String) crossList.getSelectedValue();
			// With no selection the index is -1, so the vector lookup throws before any database
			// work is done.
			catstatus = statuses.get(crossList.getSelectedIndex());
		} else {
			kategorie = categories.get(statusList.getSelectedIndex());
			catstatus = (String) statusList.getSelectedValue();
		}
		String name = nameLabel.getText().trim();

		if (!nameLabel.getText().trim().equals("")) {

			try {
				// Category and athlete are resolved by display name before the draw entry is
				// changed.
				category = CategoryDao3.findByName(kategorie);
				event = AthleteDao.findByName(name);
				// toggle the cross-out state of the entry
				if (catstatus.equals("-")) {
					// A "-" status means the entry is not crossed out, so it gets marked deleted;
					// the translated cross label leads to restoreEntry instead.
					DrawQueries.markCompetitorDeleted(category, event);
				}

				else {
					DrawQueries.restoreEntry(category, event);

				}
			} catch (Exception e) {

				// On failure an error message appears, but the lists are still reloaded so they
				// show the state actually in the database.
				new MessageDialog(Translator.translate("search.comp.in.cat.title.error.delete"));
			}
			loadCategories(name);
			ResourceManager2.getInstance().closeAll();

		} else {
			// Reached only if the name label is blank while a list entry is double-clicked.
			new MessageDialog(Translator.translate("error.input.incomplete"));
		}
	}

	/**
	 * Clears both vectors and lists first, so old rows disappear even if the query fails. The
	 * query reads category name and the del flag from auslosungeinzel for this name and event,
	 * grouped and sorted by category name. Backslashes and single quotes in the name are doubled
	 * before quoting.
	 */
	public void loadCategories(String name) {
		categories.removeAllElements();
		statuses.removeAllElements();
		crossList.setListData(categories);
		statusList.setListData(statuses);

		try {

			resultSet1 = DatabaseManager
					.queryResultSet(resultSet1, 
							"SELECT k.katbez, t.del FROM names r, kategorie k, auslosungeinzel t "
									+ "WHERE t.nnr = r.nnr AND r.name = '" 
							+ name.replace("\\", "\\\\").replace("'", "''")
									+ "' AND t.knr = k.knr AND t.vernr = '" 
							+ EventData.getInstance().getNumber()
									+ "' GROUP BY k.katbez ORDER BY katbez ");

			resultSet1.beforeFirst();

			// Stops at the first literal "null" category text; an exception ends the loop but
			// keeps the rows already read.
			while (resultSet1.next() && !(resultSet1.getString(1).equals("null"))) {
				categories.add(resultSet1.getString(1));
				// Only del = 1 counts as crossed out. For example, rows (A, 0) and (B, 1) give
				// categories [A, B] and statuses ["-", cross label].
				if (resultSet1.getInt(2) == 1) {
					statuses.add(Translator.translate("draw.cross.entry.cross"));
				} else {
					statuses.add("-");
				}
			}
		} catch (Exception e) {
		}
		
		// An empty result shows a no-data message; the empty lists are still shown.
		if(categories.size() == 0){
			new MessageDialog(Translator.translate("message.nodata.cat"));
		}

		crossList.setListData(categories);
		statusList.setListData(statuses);
	}

	@Override
	public void setName(String data) {
		// The label is refreshed before doClick runs the search for this name.
		nameLabel.setText(data);
		nameLabel.repaint();
		nameLabel.revalidate();
		searchButton.doClick();
	}

	/**
	 * This SetView callback and those below are no-ops here.
	 */
	@Override
	public void showError(String data) {

	}

	@Override
	public void showTitle(String data) {

	}

	@Override
	public void showMessage(String data) {

	}

	@Override
	public void createScreenshot() {

	}

	@Override
	public void hideDialog() {

	}

	@Override
	public void setLabels(String id, String name) {

	}

	@Override
	public void setStatus(String data) {

	}

	@Override
	public CategoryInfo getPanel() {
		// This view supplies no CategoryInfo.
		return null;
	}
}
