package org.belrerio.set.cache.sql.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.belrerio.set.cache.sql.ast.Statement2;
import org.belrerio.set.sql.dsl.ast.CreateTable;
import org.belrerio.set.sql.dsl.ast.DropTable;
import org.belrerio.set.sql.dsl.ast.InsertStatement;
import org.belrerio.set.sql.dsl.ast.Specifications;

/**
 * Keeps the statements of a MySQL dump that build the tables and their rows in H2: DROP TABLE,
 * CREATE TABLE, INSERT and the ALTER TABLE ... ADD of primary/unique keys. Session settings (SET),
 * USE, CREATE/DROP DATABASE, LOCK/UNLOCK TABLES, SHOW and empty statements are dropped.
 */
public class SqlStatementFilter {

	public static Iterator<Statement2> filter(final Iterator<Statement2> source) {
		return new Iterator<Statement2>() {
			// The first kept statement is fetched when the iterator is created, so the source is
			// read before hasNext is first called.
			private Statement2 next = advance();

			private Statement2 advance() {
				while (source.hasNext()) {
					Statement2 st = source.next();
					if (keep(st)) {
						return st;
					}
				}
				// A null here means the source is used up. A null statement from the source never
				// ends the run early, because keep rejects null and the loop goes on.
				return null;
			}

			@Override
			public boolean hasNext() {
				return next != null;
			}

			@Override
			public Statement2 next() {
				if (next == null) {
					throw new NoSuchElementException();
				}
				Statement2 result = next;
				next = advance();
				return result;
			}
		};
	}

	static boolean keep(Statement2 st) {
		if (st instanceof CreateTable || st instanceof DropTable || st instanceof InsertStatement) {
			return true;
		}
		// Specifications whose text is empty are dropped, along with every statement not of the
		// four kept kinds.
		return st instanceof Specifications && !st.toString().isEmpty();
	}
}
