/*
 * Constants shared by the terminal code. MAX_INTERVALS sets how many refresh choices
 * TerminalFrame.launch offers, and the tatami label is translated once, when the class loads.
 */
package org.belrerio.set.extension.display2;

import org.belrerio.set.i18n.LabelTranslator;

public class TerminalSettings {

	public static final int MAX_INTERVALS = 40;
	public static final String TATAMI_LABEL = LabelTranslator.translate("general.tatami");
	public static final int DEFAULT_ROWS = 20;
	public static final int DEFAULT_COLUMNS = 5;
	public static final int MIN_COLUMNS = 5;
}
