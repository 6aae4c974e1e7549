/*
 * Lists the categories of a competitor found by name and opens the chosen category on a
 * double-click by driving a CategorySelectFrame from code. The name arrives through setName, which
 * clicks the search button so that loadCategories looks up the athlete and has AthleteDao fill the
 * list from the athlete's registration number. openCategory picks the CategorySelectFrame mode
 * from the category's stored settings and from whether the category is saved for the current
 * event. It then selects the category, confirms and closes that frame in one sequence.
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
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;

public class FindEntryFrame extends JFrame implements ActionListener, SetView {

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
	JList<String> categoryList = new JList<>();

	private Vector<String> categories = new Vector<>();

	private CategoryInfo category;
	private Athlete event;

	ResultSet resultSet1;
	ResultSet resultSet2;
	ResultSet resultSet3;
	ResultSet resultSet4;
	ResultSet resultSet5;

	/**
	 * Without a title parameter, the name-search launcher below is given the current event's
	 * designation instead.
	 */
	public FindEntryFrame() {

		MacOsUtils.bindCloseWindowShortcut(this);
		Container cp = getContentPane();

		Dimension screenSize = ScreenUtils.getScreenSize2();
		setBounds((screenSize.width - 1000) / 2, (screenSize.height - 400) / 2, 1000, 400);

		BorderLayout bord = new BorderLayout();
		cp.setLayout(bord);
		setTitle(Translator.translate("draw.find.entry"));
		setBackground(Color.lightGray);
		setJMenuBar(new SimpleFileMenuBar(this));

		// WINDOW-LOGO
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);
		searchNameButton.setIcon(new ImageIcon("images/pfeil_detail.gif"));
		searchNameButton.addActionListener(this);
		// searchButton is not placed in any panel; it is fired only through doClick in setName.
		searchButton.addActionListener(this);
		topPanel.add(searchNameButton);
		topPanel.add(nameLabel);
		cp.add(topPanel, BorderLayout.NORTH);

		// A double-click opens the selected category; exceptions from the lookups or the select
		// frame are swallowed, so a failed open does nothing visible.
		categoryList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				try {
					if (evt.getClickCount() == 2) {
						openCategory();
					}
				} catch (Exception e) {
				}
			}
		});

		JPanel plists = new JPanel();
		// A one-cell grid lets the list fill the scroll pane.
		plists.setLayout(new GridLayout(1, 1));
		plists.add(categoryList);

		categoryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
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

		// Any event whose command equals the translated close text disposes the frame.
		if ((cmd.equals(Translator.translate("system.close")))) {
			setVisible(false);
			dispose();
		}

		if (source.equals(searchNameButton)) {

			new ReportLauncher(EventData.getInstance().getDesignation(),
					Translator.translate("registration.regind.searchname"), this, null, Integer.valueOf(1));
		}

		if (source.equals(searchButton)) {

			// A blank name only shows a message; closeAll runs after every search attempt.
			if (nameLabel.getText().trim().equals("")) {

				new MessageDialog(Translator.translate("search.comp.in.cat.title.error.incomplete"));
			} else {

				loadCategories(nameLabel.getText().trim());
			}
			ResourceManager2.getInstance().closeAll();
		}
	}

	public void openCategory() {
		// Both the no-selection branch and the empty-name branch show the same "no category set"
		// message.
		if ((categoryList.getSelectedIndices().length > 0)) {
			String kategorie = "";
			kategorie = categoryList.getSelectedValue();

			if (!kategorie.equals("")) {
				category = CategoryDao3.findByName(kategorie);
				// Stored settings are loaded by category number to find out how this category is
				// run.
				CompetitionSettings evcat = CategoryDao2.loadCategory(category.getCategoryNumber());
				// A round-robin value of 5 opens the select frame with mode 31; otherwise the mode
				// is 1 if results are saved for this event, or 0 if not.
				if (evcat.getRoundRobin() == 5) {
					CategorySelectFrame katsel = new CategorySelectFrame(31);
					katsel.selectCategory(category.getCategoryName());
					// Each branch selects the category, confirms with OK and closes the frame, in
					// that order, so the user never has to interact with it.
					katsel.clickOk();
					katsel.closeWindow();
				}

				else {
					if (ResultQueries2.isCategorySaved(category, EventData.getInstance().getNumber())) {
						CategorySelectFrame katsel = new CategorySelectFrame(1);
						katsel.selectCategory(category.getCategoryName());
						katsel.clickOk();
						katsel.closeWindow();
					}

					else {
						CategorySelectFrame katsel = new CategorySelectFrame(0);
						katsel.selectCategory(category.getCategoryName());
						katsel.clickOk();
						katsel.closeWindow();
					}
				}
			}

			else {

				new MessageDialog(Translator.translate("error.cat.noset"));
			}
		}

		else {

			new MessageDialog(Translator.translate("error.cat.noset"));
		}
	}

	/**
	 * Clears the list first. If the athlete is not found or a lookup throws, the exception is
	 * ignored and the list stays empty, which brings up the no-data message below.
	 */
	public void loadCategories(String name) {
		categories.removeAllElements();
		categoryList.setListData(categories);

		try {
			event = AthleteDao.findByName(name);
			// listCategories fills the categories vector directly, keyed by the athlete's
			// registration number.
			AthleteDao.listCategories(categories, event.getRegistrationNumber());

		} catch (Exception e) {
		}
		
		if(categories.size() == 0){
			new MessageDialog(Translator.translate("message.nodata.cat"));
		}

		// The filled or empty vector is shown again after the lookup.
		categoryList.setListData(categories);
	}

	@Override
	public void setName(String data) {
		// Fills the name label and immediately runs the search for that name through doClick.
		nameLabel.setText(data);
		nameLabel.repaint();
		nameLabel.revalidate();
		searchButton.doClick();
	}

	/**
	 * This SetView callback and those below do nothing in this frame.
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
