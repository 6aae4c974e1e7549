package org.belrerio.set.W.settings;

import java.util.Properties;

/**
 * Key/value settings read from a properties file (ODF codes, DTM, mail and other interface settings).
 */
public class OdfProperties extends Properties {

	private static final long serialVersionUID = 1L;

	public OdfProperties() {
		super();
	}

	/**
	 * Keys missing here fall back to the given defaults when read with getProperty.
	 */
	public OdfProperties(final Properties defaults) {
		super(defaults);
	}
}
