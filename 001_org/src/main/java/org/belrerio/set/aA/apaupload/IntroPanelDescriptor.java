/*
 * Wraps IntroPanel as a wizard step under a fixed id; getFallback returns null, naming no earlier
 * step.
 */
package org.belrerio.set.aA.apaupload;

import org.belrerio.set.wizard.WizardStep;

public class IntroPanelDescriptor extends WizardStep {

	public static final String introPanelName = "INTRODUCTION_PANEL";
	
    public IntroPanelDescriptor() {
        super(introPanelName, new IntroPanel());
    }

	@Override
	public Object getData() {
		return actions;
	}	
	
    @Override
    public Object getFallback() {
        return null;
    }
}
