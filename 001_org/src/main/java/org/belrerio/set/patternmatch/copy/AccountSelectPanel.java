/*
 * Panel showing the pattern-match entries of one chosen event as a multi-select list beside a
 * logo. The id and text vectors are kept index-aligned with the list rows, so a selected row index
 * maps to its id through getAccountIds. reloadAccounts refreshes both vectors and the header
 * count, and it needs setEventId to be called first.
 */
package org.belrerio.set.patternmatch.copy;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.db.category.PatternMatchDao;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;

public class AccountSelectPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JLabel headerLabel;
	private JPanel listPanel;
	private JLabel iconLabel;
	private ImageIcon logoIcon;
	private JList<String> accountList;
	/**
	 * Parallel to accountTexts: element i is the id of list row i.
	 */
	private Vector<Integer> accountIds;
	private Vector<String> accountTexts;
	private String countText = "";
	/**
	 * Zero means no event has been set; reloadAccounts then does nothing.
	 */
	private int eventId = 0;
	
	public AccountSelectPanel() {
		iconLabel = new JLabel();
		listPanel = createListPanel();
		listPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
		logoIcon = createLogoIcon();
		setLayout(new BorderLayout());
		if (logoIcon != null) iconLabel.setIcon(logoIcon);
		iconLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		add(iconLabel, BorderLayout.WEST);
		JPanel secondaryPanel = new JPanel();
		secondaryPanel.add(listPanel, BorderLayout.NORTH);
		add(secondaryPanel, BorderLayout.CENTER);
	}

	private JPanel createListPanel() {
		JPanel contentPanel1 = new JPanel();
		headerLabel = new JLabel();
		updateHeader();
		contentPanel1.setLayout(new BorderLayout());
		contentPanel1.add(headerLabel, BorderLayout.NORTH);
		// list panel
		accountTexts = new Vector<String>();
		accountIds = new Vector<Integer>();
		accountList = new JList<String>();
		accountList.setVisibleRowCount(15);
		accountList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		JScrollPane sp = new JScrollPane(accountList);
		sp.setMaximumSize(new Dimension(600, 400));
		sp.setPreferredSize(new Dimension(600, 400));
		contentPanel1.add(sp, BorderLayout.CENTER);
		// return
		return contentPanel1;
	}

	private ImageIcon createLogoIcon() {
		return new ImageIcon("images/db-logo.png");
	}

	public void addSelectionListener(ListSelectionListener l) {
		accountList.addListSelectionListener(l);
	}
	
	public boolean hasSelection() {
		if (accountList.getSelectedIndices().length>0) return true;
		return false;
	}
	
	public void reloadAccounts() {
		if (eventId>0) {
			// Replaces both vectors with fresh ones from the DAO; the filtered text vector then
			// becomes the list data.
			accountIds = PatternMatchDao.listPatternMatchIds(eventId);
			accountTexts = PatternMatchDao.listPatternMatchTitles(eventId);
			// exclude accounts of this event itself
			Vector<Integer> accidsthis = PatternMatchDao.listPatternMatchIds(EventData.getInstance().getNumber());
			for (int i=0; i<accountIds.size(); i++) {
				if (accidsthis.contains(accountIds.get(i))) {
					accountIds.removeElementAt(i);
					accountTexts.removeElementAt(i);
					// Step back because removal shifts later elements left: with ids [5,7,9] and 7
					// excluded, 7 is removed at i=1, 9 moves to index 1 and is checked on the next
					// pass instead of skipped.
					i--;
				}
			}
			accountList.setListData(accountTexts);
			// Header suffix holding the remaining count, shown by updateHeader.
			countText = " ("+accountTexts.size()+" "+LabelTranslator.translate("general.kata")+" "+
			  Translator.translate("main.menu.cat")+" Matcher)";
			updateHeader();
		}
	}

	private void updateHeader() {
		// HTML makes the JLabel render the title and count in bold; countText is empty until the
		// first reload.
		headerLabel.setText(
				"<html><b>"+Translator.translate("patternmatch.wizard.copy")+
                ":"+countText+"</b><br></html>");
		headerLabel.repaint();
	}

	public void setEventId(int eventid) {
		eventId = eventid;
	}

	public Vector<Integer> getAccountIds() {
		return accountIds;
	}

	public Vector<String> getAccountTexts() {
		return accountTexts;
	}

	public int[] getSelectedIndices() {
		// Returns null rather than an empty array when nothing is selected.
		if (!hasSelection()) return null;
		return accountList.getSelectedIndices();
	}

}
