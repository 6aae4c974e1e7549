package org.belrerio.set.sql.parser;

import java.io.EOFException;
import java.io.IOException;

/**
 * Reads the characters of a CharSource one by one for the tokenizer and for quoted literals,
 * which the parser reads itself. The last characters read can be pushed back with backup.
 */
public class CharStreamReader {

	/**
	 * Size of the ring buffer. At most 64 characters can be pushed back, and a pushed-back
	 * character's position comes from the same slot.
	 */
	private static final int HISTORY = 64;

	private CharSource source;
	private final char[] history = new char[HISTORY];
	private final int[] lines = new int[HISTORY];
	private final int[] columns = new int[HISTORY];
	private long count;
	private int backed;
	private int line;
	private int column;

	public CharStreamReader(CharSource source, int line, int column) {
		reInit(source, line, column);
	}

	public void reInit(CharSource source, int line, int column) {
		this.source = source;
		this.count = 0;
		this.backed = 0;
		this.line = line;
		// Starts one lower because readNextChar counts the character it returns, so the first
		// character gets the given column.
		this.column = column - 1;
	}

	/** The first character of a token (or of a quoted literal's content). */
	public char readChar() throws IOException {
		return readNextChar();
	}

	public char readNextChar() throws IOException {
		char ch;
		// Slot of the character about to be read. Its starting line and column are saved here so
		// that backup can restore them.
		int pos = (int) ((count - backed) % HISTORY);
		lines[pos] = line;
		columns[pos] = column;
		// Pushed-back characters are replayed from history before the source is read again. count
		// only grows on new reads.
		if (backed > 0) {
			ch = history[(int) ((count - backed) % HISTORY)];
			backed--;
		} else {
			int c = source.read();
			if (c < 0) {
				throw new EOFException();
			}
			ch = (char) c;
			history[(int) (count % HISTORY)] = ch;
			count++;
		}
		// After '\n', column is 0, so the next character on the new line gets column 1.
		if (ch == '\n') {
			line++;
			column = 0;
		} else {
			column++;
		}
		return ch;
	}

	/** Pushes back the last n characters read; they are read again. */
	public void backup(int n) {
		// n must not exceed 64 or the number of characters read so far. Line and column go back to
		// where the earliest pushed-back character started.
		backed += n;
		int pos = (int) ((count - backed) % HISTORY);
		line = lines[pos];
		column = columns[pos];
	}

	public int getLine() {
		return line;
	}

	public int getColumn() {
		return column;
	}
}
