package org.belrerio.set.sql.dsl.ast;

/**
 * A value in an SQL statement; toString() gives it in H2 syntax.
 */
public abstract class Expression {
}
