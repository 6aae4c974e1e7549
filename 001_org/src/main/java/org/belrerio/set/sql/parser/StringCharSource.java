package org.belrerio.set.sql.parser;

import java.io.StringReader;

/**
 * An SQL script given as text.
 */
public class StringCharSource extends CharSource {

	/**
	 * Line and column start wherever the CharStreamReader reading this source is told to begin.
	 */
	public StringCharSource(String sql) {
		super(new StringReader(sql));
	}
}
