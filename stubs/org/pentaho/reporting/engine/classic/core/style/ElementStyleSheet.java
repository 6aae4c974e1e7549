/*
 * Stand-in (stubs/, not the real library): Pentaho Reporting is served by no registry reachable here.
 * Stands in for the style sheet a group footer returns from getStyle(): BaseReport reads
 * getPropertyKeys() and calls setStyleProperty(key, value).
 */
package org.pentaho.reporting.engine.classic.core.style;

import java.util.LinkedHashMap;
import java.util.Map;

public class ElementStyleSheet {

	private final Map<StyleKey, Object> properties = new LinkedHashMap<>();

	public StyleKey[] getPropertyKeys() {
		return properties.keySet().toArray(new StyleKey[0]);
	}

	public void setStyleProperty(StyleKey key, Object value) {
		properties.put(key, value);
	}

	public Object getStyleProperty(StyleKey key) {
		return properties.get(key);
	}

	public boolean getBooleanStyleProperty(StyleKey key) {
		return Boolean.TRUE.equals(properties.get(key));
	}
}
