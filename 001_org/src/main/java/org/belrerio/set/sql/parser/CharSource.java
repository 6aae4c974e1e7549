package org.belrerio.set.sql.parser;

import java.io.FilterReader;
import java.io.Reader;

/**
 * The characters of an SQL script.
 */
public class CharSource extends FilterReader {

	/**
	 * Closing this reader also closes in, as FilterReader does.
	 */
	public CharSource(Reader in) {
		super(in);
	}
}
