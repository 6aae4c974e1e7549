package org.belrerio.set.wizard;

/**
 * Runtime exception for exceptions concerning the wizard framework
 */
public class WizardException extends RuntimeException {
	
}
