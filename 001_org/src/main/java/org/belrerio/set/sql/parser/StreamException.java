package org.belrerio.set.sql.parser;

/**
 * Text the tokenizer cannot read as any token (an unknown character, an unterminated comment or
 * quoted name), or a read error of the underlying stream.
 */
public class StreamException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked, so it passes through the parser without a throws clause.
	 */
	public StreamException(String message) {
		super(message);
	}
}
