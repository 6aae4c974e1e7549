/*
 * Produces one token per getNextToken call from a CharStreamReader: blanks and comments are
 * skipped, the first remaining character picks a reader for a number, word, backquoted name or
 * punctuation mark, and the token gets that character's line and column. Lookahead reads one
 * character and pushes it back with backup(1). End of input gives an EOF token.
 */
package org.belrerio.set.sql.parser;

import java.io.EOFException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Splits an SQL script (MySQL dump dialect) into the tokens of Parser. Blanks and comments
 * (-- and # to the end of the line, /* *&#47; including MySQL's /*! *&#47; version comments) are
 * skipped. A quote character is handed over alone: the parser reads the quoted text itself from the
 * same CharStreamReader, so a token never reads past its own end (one character read too far is
 * pushed back).
 */
public class TokenSource implements Parser {

	public static final String[] lexStateNames = { "DEFAULT" };

	/**
	 * Upper-case word to kind, filled once at class load: KEYWORDS first, then the words below,
	 * which win for any word in both.
	 */
	private static final Map<String, Integer> KEYWORD_KINDS = new HashMap<String, Integer>();
	static {
		for (int i = 0; i < KEYWORDS.length; i++) {
			KEYWORD_KINDS.put(KEYWORDS[i], KEYWORDS_START + i);
		}
		// Synonyms share an existing kind, such as INT4 with 32 (INT) or SCHEMA with 12
		// (DATABASE); most other entries give kinds 87 to 100, past the end of KEYWORDS.
		String[][] more = { { "INT1", "27" }, { "INT2", "30" }, { "INT3", "31" }, { "INT4", "32" }, { "INT8", "34" },
				{ "DEC", "37" }, { "FIXED", "37" }, { "BOOL", "27" }, { "BOOLEAN", "27" }, { "SCHEMA", "12" },
				{ "DUPLICATE", "87" }, { "CHARACTER", "89" }, { "COLLATE", "90" }, { "ALTER", "91" }, { "ADD", "92" },
				{ "LOCK", "93" }, { "TABLES", "94" }, { "AS", "95" }, { "READ", "96" }, { "LOCAL", "97" },
				{ "WRITE", "98" }, { "SHOW", "99" }, { "DESCRIBE", "100" }, { "DESC", "25" } };
		for (String[] m : more) {
			KEYWORD_KINDS.put(m[0], Integer.valueOf(m[1]));
		}
	}

	/** Values a column default or ON UPDATE may name: kind 88, written as H2 reads them. */
	private static final String[] TIME_VALUES = { "CURRENT_TIMESTAMP", "NOW", "LOCALTIMESTAMP", "LOCALTIME",
			"CURRENT_DATE", "CURDATE", "CURRENT_TIME", "CURTIME", "UTC_TIMESTAMP" };

	public int lexState = 0;
	protected CharStreamReader input;

	public TokenSource(CharStreamReader stream) {
		input = stream;
	}

	public void reInit(CharStreamReader stream) {
		input = stream;
		lexState = 0;
	}

	public Token getNextToken() {
		// EOFException is caught first because it extends IOException; it arrives only when input
		// ends before a token starts, since the token readers stop at end of input through peek or
		// turn it into StreamException.
		try {
			return next();
		} catch (EOFException e) {
			Token eof = new Token(EOF, "");
			eof.beginLine = input.getLine();
			eof.beginColumn = input.getColumn();
			return eof;
		} catch (IOException e) {
			throw new StreamException("Error while reading the SQL script: " + e.getMessage());
		}
	}

	private Token next() throws IOException {
		char ch = skipBlanksAndComments();
		int line = input.getLine();
		int column = input.getColumn();
		Token token = read(ch);
		token.beginLine = line;
		token.beginColumn = column;
		return token;
	}

	private char skipBlanksAndComments() throws IOException {
		while (true) {
			char ch = input.readChar();
			if (Character.isWhitespace(ch)) {
				continue;
			}
			if (ch == '#') {
				skipLine();
				continue;
			}
			if (ch == '-') {
				char n = peek();
				if (n == '-') {
					input.readNextChar();
					skipLine();
					continue;
				}
				return ch;
			}
			if (ch == '/') {
				if (peek() == '*') {
					input.readNextChar();
					char prev = 0;
					try {
						while (true) {
							char c = input.readNextChar();
							if (prev == '*' && c == '/') {
								break;
							}
							prev = c;
						}
					} catch (EOFException e) {
						throw new StreamException("Unterminated comment /* in the SQL script");
					}
					continue;
				}
				return ch;
			}
			return ch;
		}
	}

	private void skipLine() throws IOException {
		try {
			while (input.readNextChar() != '\n') {
				// rest of the comment line
			}
		} catch (EOFException e) {
			// a comment on the last line
		}
	}

	/** The next character without consuming it; 0 at the end of input. */
	private char peek() throws IOException {
		try {
			// backup(1) also restores the saved line and column, so a peeked newline is not
			// counted twice; returning 0 at end of input stops every peek loop below.
			char c = input.readNextChar();
			input.backup(1);
			return c;
		} catch (EOFException e) {
			return 0;
		}
	}

	private Token read(char ch) throws IOException {
		switch (ch) {
		case '\'':
			return new Token(115, "'");
		case '"':
			return new Token(116, "\"");
		case ';':
			return new Token(117, ";");
		case '(':
			return new Token(118, "(");
		case ')':
			return new Token(119, ")");
		case '=':
			return new Token(120, "=");
		case ',':
			return new Token(121, ",");
		case '`':
			return quotedName();
		default:
			break;
		}
		// A sign or dot starts a number only before a digit or dot: -5 and .5 are numbers, while
		// -x ends in the error below.
		if (Character.isDigit(ch) || ((ch == '-' || ch == '+' || ch == '.') && (Character.isDigit(peek()) || peek() == '.'))) {
			return number(ch);
		}
		if (Character.isLetter(ch) || ch == '_' || ch == '$' || ch == '@') {
			return word(ch);
		}
		throw new StreamException("Unexpected character '" + ch + "' at line " + input.getLine() + ", column " + input.getColumn());
	}

	private Token quotedName() throws IOException {
		// A doubled backquote continues the name, but only one of the pair is appended: `a``b`
		// gives the image `a`b`.
		StringBuilder sb = new StringBuilder("`");
		try {
			while (true) {
				char c = input.readNextChar();
				sb.append(c);
				if (c == '`') {
					if (peek() == '`') {
						input.readNextChar();
						continue;
					}
					break;
				}
			}
		} catch (EOFException e) {
			throw new StreamException("Unterminated quoted name " + sb);
		}
		return new Token(QUOTED_IDENTIFIER, sb.toString());
	}

	private Token number(char first) throws IOException {
		StringBuilder sb = new StringBuilder().append(first);
		// After 0x or 0b any letters or digits are taken: 0x1F gives kind 114, 0b101 kind 111.
		// With none, backup(1) returns the x or b, so 0x then a blank gives the integer 0 and then
		// the word x.
		if (first == '0') {
			char n = peek();
			if (n == 'x' || n == 'X' || n == 'b' || n == 'B') {
				input.readNextChar();
				StringBuilder digits = new StringBuilder();
				char c;
				while ((c = peek()) != 0 && Character.isLetterOrDigit(c)) {
					digits.append(input.readNextChar());
				}
				if (digits.length() > 0) {
					return new Token(n == 'x' || n == 'X' ? 114 : 111, "0" + n + digits);
				}
				input.backup(1); // just "0"
			}
		}
		// At most one '.' is taken, and e or E with an optional sign also makes a decimal: 42 is
		// kind 108, 1.5e-3 kind 109, and 1.2.3 stops at 1.2.
		boolean decimal = first == '.';
		char c;
		while ((c = peek()) != 0) {
			if (Character.isDigit(c)) {
				sb.append(input.readNextChar());
			} else if (c == '.' && !decimal) {
				decimal = true;
				sb.append(input.readNextChar());
			} else if (c == 'e' || c == 'E') {
				decimal = true;
				sb.append(input.readNextChar());
				char s = peek();
				if (s == '-' || s == '+') {
					sb.append(input.readNextChar());
				}
			} else {
				break;
			}
		}
		return new Token(decimal ? 109 : 108, sb.toString());
	}

	private Token word(char first) throws IOException {
		StringBuilder sb = new StringBuilder().append(first);
		char c;
		// '.' belongs to words, so db.t is one identifier.
		while ((c = peek()) != 0 && (Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '@' || c == '.')) {
			sb.append(input.readNextChar());
		}
		String word = sb.toString();
		// Locale.ROOT keeps keyword matching independent of the default locale; the image keeps
		// the original spelling.
		String upper = word.toUpperCase(Locale.ROOT);
		// bit and hex literals b'0101', x'4F'
		if ((upper.equals("B") || upper.equals("X")) && peek() == '\'') {
			// The literal runs to the next quote with no escape; a B prefix gives kind 110, an X
			// prefix 113.
			input.readNextChar();
			StringBuilder lit = new StringBuilder(word).append('\'');
			try {
				char d;
				while ((d = input.readNextChar()) != '\'') {
					lit.append(d);
				}
			} catch (EOFException e) {
				throw new StreamException("Unterminated literal " + lit);
			}
			lit.append('\'');
			return new Token(upper.equals("B") ? 110 : 113, lit.toString());
		}
		for (String time : TIME_VALUES) {
			if (upper.equals(time)) {
				return new Token(88, word + emptyParentheses());
			}
		}
		// UNLOCK always takes the next word into its image as kind 102, whatever that word is:
		// unlock tables gives unlock tables.
		if (upper.equals("UNLOCK")) {
			return new Token(102, word + " " + nextWord());
		}
		Integer kind = KEYWORD_KINDS.get(upper);
		return new Token(kind != null ? kind.intValue() : IDENTIFIER, word);
	}

	/** "()" directly after a time function, as in current_timestamp(); "" if there is none. */
	private String emptyParentheses() throws IOException {
		// Takes at most three characters after '(' and accepts them only if they trim to digits or
		// nothing and a ')' follows: now( ) gives (), CURRENT_TIMESTAMP(6) gives (6). Otherwise
		// backup(inner.length() + 1) returns the '(' and what followed, so '(' becomes the next
		// token.
		if (peek() != '(') {
			return "";
		}
		input.readNextChar();
		StringBuilder inner = new StringBuilder();
		char c;
		while ((c = peek()) != 0 && c != ')' && inner.length() < 3) {
			inner.append(input.readNextChar());
		}
		if (c == ')' && inner.toString().trim().matches("\\d*")) {
			input.readNextChar();
			return "(" + inner.toString().trim() + ")";
		}
		input.backup(inner.length() + 1);
		return "";
	}

	private String nextWord() throws IOException {
		char c;
		while ((c = peek()) != 0 && Character.isWhitespace(c)) {
			input.readNextChar();
		}
		StringBuilder sb = new StringBuilder();
		while ((c = peek()) != 0 && Character.isLetter(c)) {
			sb.append(input.readNextChar());
		}
		return sb.toString();
	}
}
