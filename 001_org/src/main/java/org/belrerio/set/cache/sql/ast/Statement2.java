package org.belrerio.set.cache.sql.ast;

/**
 * A statement read from an SQL script by the statement iterator (cache.sql.SqlParser); the
 * statements of the grammar are sql.dsl.ast.Statement.
 */
public abstract class Statement2 {
}
