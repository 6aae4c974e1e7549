package org.belrerio.set.validation;

/**
 * The input checks of {@link InputValidator}, under the name some callers use.
 */
public class EmailValidator extends InputValidator {

}
