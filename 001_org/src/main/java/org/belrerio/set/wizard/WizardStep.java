/*
 * Models one wizard page as an identifier and a display component, plus the Wizard that owns it,
 * which only same-package code can set. The no-argument constructor gives a placeholder id and an
 * empty panel. getData and getFallback return null and the enter, exit and finish hooks do nothing
 * unless a subclass overrides them.
 */
package org.belrerio.set.wizard;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * Model of a step in a {@link Wizard}
 */
public class WizardStep {

	private static final String DEFAULT_ID = "defaultPanelIdentifier";

	public static final Actions actions = new Actions();

	private Wizard area;
	private Component panel;
	private Object id;

	public WizardStep() {
		this.id = DEFAULT_ID;
		this.panel = new JPanel();
	}

	public WizardStep(Object id, Component panel) {
		this.id = id;
		this.panel = panel;
	}

	public final Component getPanel2() {
		return panel;
	}

	public final void setPanel(Component panel) {
		this.panel = panel;
	}

	public final Object getId() {
		return id;
	}

	public final void setId(Object id) {
		this.id = id;
	}

	final void setArea(Wizard wizard) {
		this.area = wizard;
	}

	public final Wizard getArea() {
		return area;
	}

	public AreaInfo getAreaInfo() {
		// Needs setArea to have been called first; otherwise area is null and this throws
		// NullPointerException.
		return area.getAreaInfo();
	}

	public Object getData() {
		return null;
	}

	public Object getFallback() {
		return null;
	}

	public void onEnter() {
	}

	public void onExit() {
	}

	public void onFinish() {
	}

	static class Actions {

		public static final String FINISH_TOKEN = "FINISH";

	}

}
