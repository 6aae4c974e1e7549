/*
 * Swing panel for picking a first and a second place from the same choices, shown as two stacked
 * single-selection lists. Each list's listener clears its own selection when it would share the
 * other list's index or land on a blank value. The getters report the chosen indices, or -1 when a
 * list holds no selection.
 */
package org.belrerio.set.mode.consolation;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.i18n2.Translator;

public class PlaceChooserPanel extends JPanel {

	private static final long serialVersionUID = 2321336364231385997L;

	private JList firstList;
	private JList secondList;
	private JLabel firstLabel;
	private JLabel secondLabel;
	private Object[] choices;

	public PlaceChooserPanel(final Object[] keys) {
		this.choices = keys;
		buildLayout();
	}

	private void buildLayout() {
		setLayout(new GridLayout(2, 1));
		this.firstLabel = new JLabel(Translator.translate("result.first.place"));
		this.secondLabel = new JLabel(Translator.translate("result.second.place"));

		this.firstList = new JList<>(choices);
		this.firstList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Selecting before the listener is attached keeps it from firing while secondList is still
		// null. The defaults, 0 here and 1 below, start the two lists apart.
		this.firstList.setSelectedIndex(0);
		this.firstList.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(final ListSelectionEvent arg0) {
				// These checks run only while both lists have a selection. A choice that is only
				// whitespace cannot stay selected as first place.
				if (firstList.getSelectedIndex() > -1 && secondList.getSelectedIndex() > -1) {
					if (firstList.getSelectedIndex() == secondList.getSelectedIndex()) {
						firstList.clearSelection();
					}
					if (firstList.getSelectedIndex() > -1 && firstList.getSelectedValue().toString().trim().equals("")) {
						firstList.clearSelection();
					}
				}
			}
		});

		this.secondList = new JList<>(choices);
		this.secondList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.secondList.setSelectedIndex(1);
		this.secondList.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(final ListSelectionEvent arg0) {
				if (firstList.getSelectedIndex() > -1 && secondList.getSelectedIndex() > -1) {
					if (secondList.getSelectedIndex() == firstList.getSelectedIndex()) {
						secondList.clearSelection();
					}
					if (secondList.getSelectedIndex() > -1 && secondList.getSelectedValue().toString().trim().equals("")) {
						secondList.clearSelection();
					}
				}
			}
		});

		final JPanel p1 = new JPanel();
		p1.setLayout(new BorderLayout());
		p1.add(firstLabel, BorderLayout.NORTH);
		p1.add(firstList, BorderLayout.CENTER);

		final JPanel p2 = new JPanel();
		p2.setLayout(new BorderLayout());
		p2.add(secondLabel, BorderLayout.NORTH);
		p2.add(secondList, BorderLayout.CENTER);

		add(p1);
		add(p2);
	}

	/**
	 * The index points into the keys array given to the constructor; -1 means nothing valid is
	 * chosen.
	 */
	public int getFirstIndex() {
		return this.firstList.getSelectedIndex();
	}

	public int getSecondIndex() {
		return this.secondList.getSelectedIndex();
	}
}
