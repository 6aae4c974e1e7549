package org.belrerio.set.swing.extensions;

import javax.swing.DefaultComboBoxModel;

/**
 * Model of the club combo boxes in the registration forms; the forms fill it with the club names.
 */
public class ClubComboModel extends DefaultComboBoxModel<Object> {

	/**
	 * Adds nothing to DefaultComboBoxModel. Items are plain Objects and are shown through their
	 * toString().
	 */
	private static final long serialVersionUID = 1L;
}
