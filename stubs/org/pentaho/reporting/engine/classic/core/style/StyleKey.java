/*
 * Stand-in (stubs/, not the real library): Pentaho Reporting is served by no registry reachable here.
 * Stands in for org.pentaho.reporting.engine.classic.core.style.StyleKey: a named style property
 * (BaseReport compares getName() with "pagebreak-after").
 */
package org.pentaho.reporting.engine.classic.core.style;

public final class StyleKey {

	public static final StyleKey PAGEBREAK_AFTER = new StyleKey("pagebreak-after");

	private final String name;

	public StyleKey(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
