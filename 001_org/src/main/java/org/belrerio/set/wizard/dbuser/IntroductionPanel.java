/*
 * Wizard step registered under INTRODUCTION_PANEL that shows a RemoteUserInfoPanel, returns the
 * inherited actions as its data, and has no fallback.
 */
package org.belrerio.set.wizard.dbuser;

import org.belrerio.set.wizard.WizardStep;

public class IntroductionPanel extends WizardStep{
	
	public static final String PANEL_ID = "INTRODUCTION_PANEL";
	
	/** Creates a new instance of IntroductionPanel */
	public IntroductionPanel() {
		super(PANEL_ID, new RemoteUserInfoPanel());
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
