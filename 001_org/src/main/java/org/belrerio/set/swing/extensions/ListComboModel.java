package org.belrerio.set.swing.extensions;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo box model holding a plain list of items in the order they are added.
 */
public class ListComboModel<E> extends DefaultComboBoxModel<E> {

	/**
	 * This adds nothing to DefaultComboBoxModel; all behaviour is inherited.
	 */
	private static final long serialVersionUID = 1L;
}
