package org.belrerio.set.taskpanes;

import org.jdesktop.swingx.JXTaskPane;

/**
 * Double elimination task pane
 */
public class DoubleEliminationPane extends JXTaskPane {
	private static final long serialVersionUID = 7943843465802305323L;  
	
    /**
     * This pane holds only a title and adds no components of its own.
     */
    public DoubleEliminationPane() {
        buildUi();
    }

    private void buildUi() {
    	// The title comes from a translation key, so its text follows the active language.
    	setTitle(org.belrerio.set.i18n2.Translator.translate("draw.status.doubleelimination"));
        setSpecial(false); // if this were 'true' it would use a special (background) color or effect
        setCollapsed(false); // we default to 'not collapsed'
    }
}
