/*
 * Stand-in (stubs/, not the real library): Pentaho Reporting is served by no registry reachable here.
 * Stands in for org.pentaho.reporting.engine.classic.core.GroupFooter: BaseReport only reads its
 * style (getStyle()) to switch off "pagebreak-after".
 */
package org.pentaho.reporting.engine.classic.core;

import org.pentaho.reporting.engine.classic.core.style.ElementStyleSheet;
import org.pentaho.reporting.engine.classic.core.style.StyleKey;

public class GroupFooter {

	private final ElementStyleSheet style = new ElementStyleSheet();

	public GroupFooter() {
		style.setStyleProperty(StyleKey.PAGEBREAK_AFTER, Boolean.FALSE);
	}

	public ElementStyleSheet getStyle() {
		return style;
	}
}
