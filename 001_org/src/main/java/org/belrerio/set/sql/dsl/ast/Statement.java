package org.belrerio.set.sql.dsl.ast;

import org.belrerio.set.cache.sql.ast.Statement2;

/**
 * One statement of an SQL script (MySQL dump dialect). toString() gives the statement as H2 (MODE=MySQL)
 * executes it, without the terminating semicolon.
 */
public abstract class Statement extends Statement2 {
}
