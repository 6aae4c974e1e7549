/*
 * Wraps the generated SQL parser in static entry points. parseString and parseReader read one
 * statement body, while statements yields successive statements from a reader through a lookahead
 * iterator. Each entry point builds a fresh Lexer and parser over the given text.
 */
package org.belrerio.set.cache.sql;

import java.io.Reader;
import java.io.StringReader;
import java.util.Iterator;

import org.belrerio.set.cache.sql.ast.Statement2;
import org.belrerio.set.sql.parser.Lexer;
import org.belrerio.set.sql.parser.ParseException2;

public class SqlParser {
    /**
     * Keeps one parsed statement ahead: the constructor parses the first, and takeNext returns the
     * held one before parsing the next, so hasNext turns false once parseStatement returns null.
     * Parse errors are printed and rethrown as IllegalArgumentException with the ParseException2
     * as cause.
     */
    static class StatementIterator implements Iterator {
        private org.belrerio.set.cache.sql.parser.SqlParser parser;

        private Statement2 nextStatement;

        StatementIterator(org.belrerio.set.cache.sql.parser.SqlParser parser) {
            this.parser = parser;
            advance();
        }

        private void advance() {
            try {
                nextStatement = parser.parseStatement();
            } catch (ParseException2 e) {
            	System.out.println(e.getMessage());
                throw new IllegalArgumentException("Cannot parse next statement", e);
            }
        }

        @Override
        public boolean hasNext() {
            return nextStatement != null;
        }

        public Statement2 takeNext() {
            Statement2 result = nextStatement;
            advance();
            return result;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

		@Override
		public Object next() {
			return takeNext();
		}
    }
	
    public static Statement2 parseString(String str) throws ParseException2 {
        return parseReader(new StringReader(str));
    }

    public static Statement2 parseReader(Reader reader) throws ParseException2 {
        org.belrerio.set.cache.sql.parser.SqlParser parser = new org.belrerio.set.cache.sql.parser.SqlParser(new Lexer(reader));
        return parser.parseStatementBody();
    }

    /**
     * Only a failure on the first statement, which is raised inside the constructor, is unwrapped
     * back to ParseException2; later failures reach the caller from next as
     * IllegalArgumentException.
     */
    public static Iterator<Statement2> statements(Reader reader) throws ParseException2 {
        org.belrerio.set.cache.sql.parser.SqlParser parser = new org.belrerio.set.cache.sql.parser.SqlParser(new Lexer(reader));
        try {
            return new StatementIterator(parser);
        } catch (IllegalArgumentException e) {
            if (e.getCause() instanceof ParseException2) {
                throw (ParseException2) e.getCause();
            }
            throw e;
        }
    }	
}
