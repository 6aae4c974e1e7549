package org.belrerio.set.extension.dtm.jfxtras.scene.control;

import jfxtras.scene.control.LocalTimeTextField;

/**
 * The time field of the DTM match time settings: jfxtras' LocalTimeTextField.
 */
public class DTMLocalTimeTextField extends LocalTimeTextField {
}
