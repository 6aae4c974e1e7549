package org.belrerio.set.access;

/**
 * The access area choice for the press registration; the dialog is AreaAccessDialog.
 */
public class AccessAreaDialog extends AreaAccessDialog {
}
