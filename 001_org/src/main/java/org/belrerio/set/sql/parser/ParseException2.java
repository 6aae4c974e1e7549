/*
 * Carries a grammar error: the four-argument constructor keeps the token before the offending one,
 * the expected kind sequences and the kind names, and builds its message from them, while the
 * other constructors carry only a text.
 */
package org.belrerio.set.sql.parser;

/**
 * An SQL script that does not follow the grammar. The message names the token found and the
 * tokens that were expected there.
 */
public class ParseException2 extends Exception {

	private static final long serialVersionUID = 1L;

	public Token currentToken;
	public int[][] expectedTokenSequences;
	public String[] tokenImage;

	public ParseException2() {
		super();
	}

	public ParseException2(String message) {
		super(message);
	}

	public ParseException2(Token currentToken, int[][] expectedTokenSequences, String[] tokenImage, String lexicalState) {
		super(message(currentToken, expectedTokenSequences, tokenImage));
		this.currentToken = currentToken;
		this.expectedTokenSequences = expectedTokenSequences;
		this.tokenImage = tokenImage;
	}

	private static String message(Token currentToken, int[][] expected, String[] tokenImage) {
		StringBuilder sb = new StringBuilder("Encountered \"");
		Token tok = currentToken.next;
		if (tok != null) {
			sb.append(tok.kind == 0 ? tokenImage[0] : tok.image);
			sb.append("\" at line ").append(tok.beginLine).append(", column ").append(tok.beginColumn);
		} else {
			sb.append("\"");
		}
		sb.append(". Was expecting:");
		for (int[] sequence : expected) {
			sb.append("\n    ");
			for (int kind : sequence) {
				sb.append(kind >= 0 && kind < tokenImage.length ? tokenImage[kind] : String.valueOf(kind)).append(' ');
			}
		}
		return sb.toString();
	}
}
