package org.belrerio.set.print;

/**
 * The pool-winner views print their results under this name; the printing is ResultPrinter's.
 */
public class ResultsPrinter extends ResultPrinter {
}
