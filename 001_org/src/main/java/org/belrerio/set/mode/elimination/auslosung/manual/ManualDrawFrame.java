/*
 * Shows the stored draw of one category as one list per pool, lets the user swap two placed
 * participants, and writes the pools out as pool rounds. The constructor takes the PoolGroup from
 * EventData by category name, creates one JList per pool and fills it; fillPoolLists expects pool
 * ids 1 to n. Swapping edits the name arrays reached through EventData and then replaces this
 * window with a new one, so the lists are rebuilt from the changed data. Saving starts from the
 * save button or the menu item, and is refused while the category has an open draw.
 */
package org.belrerio.set.mode.elimination.auslosung.manual;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.helper.PoolDraw;
import org.belrerio.set.model2.CategoryEntry;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.PoolGroup;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;

public class ManualDrawFrame extends JFrame implements ActionListener {

	private static final long serialVersionUID = -8666748518674243345L;
	JLabel titleLabel = new JLabel(Translator.translate("manualdraw.title"));
	JLabel changeLabel = new JLabel(Translator.translate("manualdraw.change") + ": ");
	JButton changeButton = new JButton(Translator.translate("manualdraw.change"));
	JButton saveButton = new JButton(Translator.translate("manualdraw.draw.repaint"));

	/**
	 * The list at index i shows pool id i + 1.
	 */
	JList[] poolLists;
	JPanel poolPanel;
	PoolGroup poolData;
	String category;
	/**
	 * Reassigned for each pool, so every setListData call gets its own array.
	 */
	String[] rows;
	/**
	 * Set by fillPoolLists when a pool id is missing; it makes the constructor close the window
	 * right after showing it.
	 */
	private boolean hasError = false;

	public ManualDrawFrame(String category) {
		MacOsUtils.bindCloseWindowShortcut(this);
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a 900 by 700 window.
		setBounds((screenSize.width - 900) / 2, (screenSize.height - 700) / 2, 900, 700);
		// The menu item's clicks arrive at this frame's actionPerformed.
		this.setJMenuBar(new FileMenuBar(this));
		String title = Translator.translate("manualdraw.title");
		this.setTitle(title);
		this.setBackground(Color.lightGray);
		this.category = category;
		
		Image logo = this.getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(logo, 0);
		try {
		  mt.waitForAll();
		} catch (InterruptedException e) {}
		this.setIconImage(logo);

		JPanel northPanel = new JPanel();
		JPanel southPanel = new JPanel();
		Font font = new Font("Dialog", Font.BOLD, 20);
		titleLabel.setFont(font);
		northPanel.add(titleLabel);
		changeButton.addActionListener(this);
		saveButton.addActionListener(this);
		southPanel.add(changeButton);
		southPanel.add(saveButton);
		// loadPoolData must run before createPoolLists, which must run before fillPoolLists,
		// because filling indexes into the lists just created.
		loadPoolData();
		createPoolLists();
		fillPoolLists();
		this.add(northPanel, BorderLayout.NORTH);
		this.add(poolPanel, BorderLayout.CENTER);
		this.add(southPanel, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				setVisible(false);
				dispose();
			}
		});
		this.setVisible(true);
		if (hasError) {
			this.setVisible(false);
			this.dispose();
		}
	}

	/**
	 * Puts one column per pool in a single-row grid; 4 pools give GridLayout(1, 4).
	 */
	public void createPoolLists() {
		int counter = poolData.getPoolsById().size();
		poolLists = new JList[counter];
		poolPanel = new JPanel();
		poolPanel.setLayout(new GridLayout(1, counter));
		for (int i = 0; i < counter; i++) {
			poolLists[i] = new JList();
			poolPanel.add(new JScrollPane(poolLists[i]));
		}
	}

	public void loadPoolData() {
		poolData = EventData.getInstance().getDraws().get(category);
	}

	/**
	 * The same gap check as in ManualDrawAddFrame: with ids {1, 3} and size 2, pool 2 is missing,
	 * so it stops with an error and list 1 stays empty.
	 */
	public void fillPoolLists() {
		int groups = poolData.getPoolsById().size();
		for (int superI = 0; superI < groups; superI++) {
			if (!poolData.getPoolsById().containsKey(superI + 1)) {
				new MessageDialog(Translator.translate("error.manual.find.pools"));
				hasError = true;
				break;
			} 
			rows = new String[poolData.getPoolsById().get(superI + 1).getLastNames().length];
			for (int innerI = 0; innerI < rows.length; innerI++) {
				rows[innerI] = (innerI + 1) + " " + poolData.getPoolsById().get(superI + 1).getFirstNames()[innerI] + " " + poolData.getPoolsById().get(superI + 1).getLastNames()[innerI];
			}
			poolLists[superI].setListData(rows);
		}
	}

	/**
	 * Sums the selected rows across all pool lists; actionPerformed allows a swap only when the
	 * total is exactly 2.
	 */
	public int countSelectedEntries() {
		int erg = 0;
		for (int i = 0; i < poolLists.length; i++) {
			erg = erg + poolLists[i].getSelectedIndices().length;
		}
		return erg;
	}

	/**
	 * Pool numbers are list index + 1. A list with one selection fills the first slot if it is
	 * empty, otherwise the second. A list with several selections sets both slots to its first two
	 * selected rows. For example, row 2 in list 0 and row 0 in list 2 give first (pool 1, row 2)
	 * and second (pool 3, row 0).
	 */
	public void swapSelectedEntries() {
		int firstSelectedIndex = -1;
		int secondSelectedIndex = -1;
		int firstSelectedPool = -1;
		int secondSelectedPool = -1;
		String firstNamePre;
		String lastNamePre;
		for (int i = 0; i < poolLists.length; i++) {
			if (poolLists[i].getSelectedIndices().length > 0) {
				if (poolLists[i].getSelectedIndices().length == 1) {
					if (firstSelectedIndex == -1) {
						firstSelectedIndex = poolLists[i].getSelectedIndex();
						firstSelectedPool = i + 1;
					} else {
						secondSelectedIndex = poolLists[i].getSelectedIndex();
						secondSelectedPool = i + 1;
					}
				} else {
					firstSelectedIndex = poolLists[i].getSelectedIndices()[0];
					firstSelectedPool = i + 1;
					secondSelectedIndex = poolLists[i].getSelectedIndices()[1];
					secondSelectedPool = i + 1;
				}
			}
		}
		// Both slots must be filled; otherwise an error dialog appears and nothing changes.
		if (firstSelectedIndex != -1 && secondSelectedIndex != -1 && firstSelectedPool != -1 && secondSelectedPool != -1) {
			// The first entry's names are saved before they are overwritten, then written into the
			// second slot, which completes the swap.
			firstNamePre = EventData.getInstance().getDraws().get(category).getPoolsById().get(firstSelectedPool).getFirstNames()[firstSelectedIndex];
			lastNamePre = EventData.getInstance().getDraws().get(category).getPoolsById().get(firstSelectedPool).getLastNames()[firstSelectedIndex];
			EventData.getInstance().getDraws().get(category).getPoolsById().get(firstSelectedPool).getFirstNames()[firstSelectedIndex] = 
				 EventData.getInstance().getDraws().get(category).getPoolsById().get(secondSelectedPool).getFirstNames()[secondSelectedIndex];

			EventData.getInstance().getDraws().get(category).getPoolsById().get(firstSelectedPool).getLastNames()[firstSelectedIndex] = 
				 EventData.getInstance().getDraws().get(category).getPoolsById().get(secondSelectedPool).getLastNames()[secondSelectedIndex];

			EventData.getInstance().getDraws().get(category).getPoolsById().get(secondSelectedPool).getLastNames()[secondSelectedIndex] =
				 lastNamePre;

			EventData.getInstance().getDraws().get(category).getPoolsById().get(secondSelectedPool).getFirstNames()[secondSelectedIndex] =
				 firstNamePre;
			
		} else {
			new MessageDialog(Translator.translate("error.manual.change"));
		}

	}

	/**
	 * Walks the pools in key-set order and creates a pool round for each, passing the event
	 * designation and start date, the pool's participant count and names, the total number of
	 * pools, and false.
	 */
	public void saveDraw() {
		Iterator<Integer> it = poolData.getPoolsById().keySet().iterator();
		while (it.hasNext()) {
			CategoryEntry pool = poolData.getPoolsById().get(it.next());
			PoolDraw.createPoolRound(EventData.getInstance().getDesignationAndStartDate(),
					category,
					pool.getPool(),
					pool.getFirstNames().length,
					pool.getFirstNames(),
					pool.getLastNames(), poolData.getPoolsById().size(), false);
		}
	}

	public void actionPerformed(ActionEvent ae) {
		String cmd = ae.getActionCommand();
		Object source = ae.getSource();
		// A menu click carries the item's text as its command, so it matches the translated label;
		// a click on the save button is matched by its source.
		if (cmd.equals(Translator.translate("manualdraw.draw.new.point"))
				|| source.equals(saveButton)) {
			if (EventData.getInstance().hasOpenDrawNamed(category)) {
				new MessageDialog(Translator.translate("error.open.draws.cat"));
			} else {
				saveDraw();
				this.setVisible(false);
				this.dispose();
			}
		}
		if (source.equals(changeButton)) {
			// Fewer than two selections and more than two get different messages.
			if (countSelectedEntries() != 2) {
				if (countSelectedEntries() < 2) {
					new MessageDialog(Translator.translate("manualdraw.error.two.com2"));
				} else {
					new MessageDialog(Translator.translate("error.draw.manual.justtwo"));
				}
			} else {
				swapSelectedEntries();
				// The new frame rebuilds its lists from the swapped data in EventData before this
				// one is disposed.
				new ManualDrawFrame(category);
				this.setVisible(false);
				this.dispose();
			}
		}
	}

}
