package org.belrerio.set.wizard;

import java.util.HashMap;
import java.util.Map;

/**
 * Model of a {@link Wizard}: its steps by id and the step shown now.
 */
public class AreaInfo {

	private final Map<Object, WizardStep> steps = new HashMap<Object, WizardStep>();

	/**
	 * Null until the wizard shows its first step; only classes in this package can change it.
	 */
	private WizardStep currentStep;

	public Map<Object, WizardStep> getSteps() {
		return steps;
	}

	public WizardStep getCurrentStep() {
		return currentStep;
	}

	void setCurrentStep(WizardStep step) {
		this.currentStep = step;
	}

}
