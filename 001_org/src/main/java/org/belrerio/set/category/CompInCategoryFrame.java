/*
 * Shows, for one competitor name, the categories of the current event that competitor is
 * registered in, and lets the user delete or move one of those registrations. The name arrives
 * through the SetView callback setName: the name-search launcher is handed this frame, and setName
 * fills the name label and clicks the search button, whose handler calls loadCategories to query
 * the registrations and fill the single-selection list. Delete and move both need a non-blank name
 * and a selected list entry. Delete removes the registration after confirmation and reloads the
 * list. Move hands the selection to a RegistrationMoveFrame.
 */
package org.belrerio.set.category;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.CategoryDeleteDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;

public class CompInCategoryFrame extends JFrame implements ActionListener, SetView {

	private static final long serialVersionUID = 1473666007078375397L;
	int state = 0;
	JButton searchButton = new JButton(Translator.translate("registration.edit.search"));
	JButton deleteButton = new JButton(Translator.translate("system.delete"));
	JButton mergeButton = new JButton(Translator.translate("main.menu.cat.merge.ind"));
	JLabel nameLabel = new JLabel();
	JLabel infoLabel = new JLabel("");
	JLabel countLabel = new JLabel("");
	JPanel topPanel = new JPanel();
	JPanel bottomPanel = new JPanel();
	JButton searchNameButton = new JButton(Translator.translate("registration.regind.searchname"));
	JList categoryList = new JList();

	private Vector<String> categories = new Vector<String>();

	private String title;
	private CategoryInfo category;
	private Athlete event;

	ResultSet resultSet1;
	ResultSet resultSet2;
	ResultSet resultSet3;
	ResultSet resultSet4;
	ResultSet resultSet5;

	/**
	 * Titel only sets the title that is passed on to the name-search launcher and the move frame;
	 * the window's own caption comes from a translation key.
	 */
	public CompInCategoryFrame(String Titel) {

		MacOsUtils.bindCloseWindowShortcut(this);
		Container cp = getContentPane();

		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a fixed 1000x400 window; on a 1920x1080 screen this gives x = (1920 - 1000) / 2
		// = 460 and y = (1080 - 400) / 2 = 340.
		setBounds((screenSize.width - 1000) / 2, (screenSize.height - 400) / 2, 1000, 400);

		BorderLayout bord = new BorderLayout();
		cp.setLayout(bord);
		setTitle(Translator.translate("search.comp.in.cat.title"));
		setBackground(Color.lightGray);
		setJMenuBar(new FileMenuBar2(this));
		title = Titel;

		// WINDOW-LOGO
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			// Blocks until the window icon has loaded, so it is ready before setIconImage; an
			// interrupt is ignored and the icon is set anyway.
			mt.waitForAll();
		} catch (InterruptedException e) {
		}

		setIconImage(img);

		searchNameButton.setIcon(new ImageIcon("images/pfeil_detail.gif"));
		searchNameButton.addActionListener(this);
		// searchButton is never added to a panel, so the user cannot click it; setName reaches its
		// handler through doClick.
		searchButton.addActionListener(this);
		topPanel.add(searchNameButton);
		topPanel.add(nameLabel);
		cp.add(topPanel, BorderLayout.NORTH);

		categoryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		cp.add(new JScrollPane(categoryList), BorderLayout.CENTER);
		bottomPanel.add(infoLabel);
		bottomPanel.add(countLabel);

		deleteButton.addActionListener(this);
		deleteButton.setBackground(Color.red);
		mergeButton.addActionListener(this);
		bottomPanel.add(mergeButton);
		bottomPanel.add(deleteButton);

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

		// Any event whose action command equals the translated close text hides and disposes the
		// frame; the source checks below still run, but they match none of this frame's buttons.
		if ((cmd.equals(Translator.translate("system.close")))) {
			setVisible(false);
			dispose();
		}

		if (source.equals(searchNameButton)) {

			// The launcher gets this frame as its view, and the chosen name comes back through
			// setName below.
			new ReportLauncher(title, Translator.translate("registration.regind.searchname"), this, null,
					Integer.valueOf(1));

		}

		if (source.equals(searchButton)) {

			// A blank name only shows a message; closeAll runs after the search in both cases.
			if (nameLabel.getText().trim().equals("")) {

				new MessageDialog(Translator.translate("search.comp.in.cat.title.error.incomplete"));
			} else {

				loadCategories(nameLabel.getText().trim());
			}
			ResourceManager2.getInstance().closeAll();
		}

		if (source.equals(deleteButton)) {

			// Both values are read before the checks; kategorie is null when nothing is selected,
			// but it is only used after the index check below passes.
			String kategorie = (String) categoryList.getSelectedValue();
			String name = nameLabel.getText().trim();

			if (!nameLabel.getText().trim().equals("")) {
				if (categoryList.getSelectedIndex() > -1) {

					// Only a return value of 0 from the confirmation proceeds; any other answer
					// leaves the registration in place.
					if (CategoryDeleteDialog.confirmCategoryDelete(this) == 0) {
						try {
							// Category and athlete are resolved from their display names. If a
							// lookup or the delete throws, an error message appears, but the list
							// is still reloaded so it matches the database.
							category = CategoryDao3.findByName(kategorie);
							event = AthleteDao.findByName(name);

							RegistrationQueries.deleteRegistration(category, event);
						} catch (Exception e) {

							new MessageDialog(Translator.translate("search.comp.in.cat.title.error.delete"));
						}
						loadCategories(name);
						ResourceManager2.getInstance().closeAll();
					}
				}

				else {
					new MessageDialog(Translator.translate("draw.error.selectcat"));
				}

			}

			else {

				new MessageDialog(Translator.translate("search.comp.in.cat.title.error.incomplete"));
			}
		}

		if (source.equals(mergeButton)) {

			if (!nameLabel.getText().trim().equals("")) {
				if (categoryList.getSelectedIndex() > -1) {
					String kategorie = (String) categoryList.getSelectedValue();
					// Opens the move frame with the selected category and this competitor's row
					// already chosen as the source.
					RegistrationMoveFrame zuskat = new RegistrationMoveFrame(title, 1);
					zuskat.selectSourceCategory(kategorie);
					zuskat.selectSourceRowByName(nameLabel.getText().trim());
				}

				else {
					new MessageDialog(Translator.translate("draw.error.selectcat"));
				}

			}

			else {

				new MessageDialog(Translator.translate("search.comp.in.cat.title.error.incomplete"));
			}

		}

	}

	/**
	 * Clears the list first, so stale entries vanish even if the query fails. The query joins
	 * names, kategorie and nennungeneinzel on registration and category numbers, filters by name
	 * and event number, and groups by category name, giving one sorted row per category.
	 * Backslashes and single quotes in the name are doubled before it goes inside the quoted
	 * literal, so O'Neil is sent as O''Neil.
	 */
	public void loadCategories(String name) {
		categories.removeAllElements();
		categoryList.setListData(categories);

		try {
			resultSet1 = DatabaseManager.queryResultSet(resultSet1,
					"SELECT k.katbez FROM names r, kategorie k, nennungeneinzel t "
							+ "WHERE t.nnr = r.nnr AND r.name = '" 
					+ name.replace("\\", "\\\\").replace("'", "''")
							+ "' AND t.katnr = k.knr AND t.vernr = '" 
					+ EventData.getInstance().getNumber()
							+ "' GROUP BY k.katbez ORDER BY katbez ");

			// Rewinds the cursor so the loop below starts at the first row.
			resultSet1.beforeFirst();

			// Reading stops at the first row whose text is the literal string "null"; any
			// exception ends the loop silently and keeps the rows read so far.
			while (resultSet1.next() && !(resultSet1.getString(1).equals("null"))) {
				categories.add(resultSet1.getString(1));
			}
		} catch (Exception e) {
		}
		
		// An empty result shows a no-data message; the empty list is still shown below.
		if(categories.size() == 0){
			new MessageDialog(Translator.translate("message.nodata.cat"));
		}

		categoryList.setListData(categories);
	}

	@Override
	public void setName(String data) {
		// Called by the name-search launcher; repaint and revalidate refresh the label before the
		// search runs through doClick.
		nameLabel.setText(data);
		nameLabel.repaint();
		nameLabel.revalidate();
		searchButton.doClick();
	}

	/**
	 * This SetView callback and the ones below do nothing in this frame; of the SetView callbacks,
	 * only setName has an effect.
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
		// Callers get no CategoryInfo from this view.
		return null;
	}
}
