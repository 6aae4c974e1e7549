package org.belrerio.set.extension.dtm.internal.version;

import java.awt.Component;

import javax.swing.JOptionPane;

import org.belrerio.set.extension.dtm.internal.ressource.DTMResource;

/**
 * Tells that a newer version of the timetable planner is available.
 */
public class SetVersionUpdateScreen {

	public SetVersionUpdateScreen(Component parent) {
		// Modal: the constructor returns only after the dialog is closed. A null parent centres it
		// on the screen.
		JOptionPane.showMessageDialog(parent, DTMResource.getResourceString("main.dialog.newversion"), "DTM",
				JOptionPane.INFORMATION_MESSAGE);
	}
}
