package org.belrerio.set.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;

import org.belrerio.set.i18n2.Translator;

/**
 * Dialog that shows a series of {@link WizardStep}s, one at a time, with Back, Next (Finish on
 * the last step) and Cancel buttons. A step names the step after it ({@link WizardStep#getData()},
 * or {@link WizardStep#actions} to finish) and the step before it ({@link WizardStep#getFallback()}).
 */
public class Wizard {

	public static final int FINISH_RETURN_CODE = 0;
	public static final int CANCEL_RETURN_CODE = 1;
	public static final int ERROR_RETURN_CODE = 2;

	private final AreaInfo areaInfo = new AreaInfo();
	private final JDialog dialog;
	private final JPanel cardPanel;
	private final CardLayout cardLayout;
	private final JButton backButton;
	private final JButton nextButton;
	private final JButton cancelButton;

	/**
	 * Only close() changes this, so a dialog that ends without going through close() reports
	 * ERROR_RETURN_CODE.
	 */
	private int returnCode = ERROR_RETURN_CODE;

	public Wizard() {
		dialog = new JDialog();
		// blocks its caller, but not the search and edit windows its steps open
		dialog.setModalityType(java.awt.Dialog.ModalityType.DOCUMENT_MODAL);
		// The window's close box goes through close(CANCEL_RETURN_CODE) in the listener below, so
		// the current step still gets onFinish.
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close(CANCEL_RETURN_CODE);
			}
		});

		cardLayout = new CardLayout();
		cardPanel = new JPanel(cardLayout);

		backButton = new JButton(Translator.translate("general.back"));
		nextButton = new JButton(Translator.translate("general.next"));
		cancelButton = new JButton(Translator.translate("logon.button.cancel"));
		backButton.addActionListener(e -> back());
		nextButton.addActionListener(e -> next());
		cancelButton.addActionListener(e -> close(CANCEL_RETURN_CODE));

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(backButton);
		buttons.add(nextButton);
		buttons.add(cancelButton);
		JPanel south = new JPanel(new BorderLayout());
		south.add(new JSeparator(), BorderLayout.NORTH);
		south.add(buttons, BorderLayout.CENTER);

		dialog.getContentPane().setLayout(new BorderLayout());
		dialog.getContentPane().add(cardPanel, BorderLayout.CENTER);
		dialog.getContentPane().add(south, BorderLayout.SOUTH);
	}

	public JDialog getDialog() {
		return dialog;
	}

	public JDialog getFrame() {
		return dialog;
	}

	public AreaInfo getAreaInfo() {
		return areaInfo;
	}

	/**
	 * Registers a step under its id; steps are reached by this id.
	 */
	public void addStep(Object id, WizardStep step) {
		step.setArea(this);
		areaInfo.getSteps().put(id, step);
		// The card is named by String.valueOf(id), and setCurrentStep shows it by the same string,
		// so step ids must also differ in their string form.
		cardPanel.add(step.getPanel2(), String.valueOf(id));
	}

	/** Same as setCurrentStep. */
	public void goToStep(Object id) {
		setCurrentStep(id);
	}

	/**
	 * Shows the step with this id: the old step is told it hides, the new one that it is about to
	 * show (onEnter) and, once shown, that it is displayed (onExit).
	 */
	public void setCurrentStep(Object id) {
		WizardStep step = areaInfo.getSteps().get(id);
		// An id with no registered step ends the whole wizard with ERROR_RETURN_CODE instead of
		// staying on the current step.
		if (step == null) {
			close(ERROR_RETURN_CODE);
			return;
		}
		WizardStep old = areaInfo.getCurrentStep();
		if (old != null) {
			old.onFinish();
		}
		areaInfo.setCurrentStep(step);
		// Buttons are reset from the step's links before onEnter, so a step can still change them
		// there through setNextEnabled or setBackEnabled.
		resetButtons(step);
		step.onEnter();
		cardLayout.show(cardPanel, String.valueOf(id));
		step.onExit();
	}

	/**
	 * Shows the wizard and blocks until it is closed.
	 *
	 * @return {@link #FINISH_RETURN_CODE}, {@link #CANCEL_RETURN_CODE} or {@link #ERROR_RETURN_CODE}
	 */
	public int showModal() {
		// The dialog is modal, so this returns only after close() has disposed it and set the
		// code.
		dialog.setVisible(true);
		return returnCode;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setBackEnabled(boolean enabled) {
		backButton.setEnabled(enabled);
	}

	public void setNextEnabled(boolean enabled) {
		nextButton.setEnabled(enabled);
	}

	public void setCancelEnabled(boolean enabled) {
		cancelButton.setEnabled(enabled);
	}

	/**
	 * The closing button of the last step, the one that leaves the wizard.
	 */
	public void setFinishEnabled(boolean enabled) {
		cancelButton.setEnabled(enabled);
	}

	private void resetButtons(WizardStep step) {
		backButton.setEnabled(step.getFallback() != null);
		Object next = step.getData();
		// An Actions value as the next step turns Next into Finish; a null next step disables the
		// button.
		if (next instanceof WizardStep.Actions) {
			nextButton.setText(Translator.translate("general.finish"));
		} else {
			nextButton.setText(Translator.translate("general.next"));
		}
		nextButton.setEnabled(next != null);
	}

	private void next() {
		WizardStep step = areaInfo.getCurrentStep();
		if (step == null) {
			return;
		}
		Object next = step.getData();
		// The Actions check must come first: an Actions value is also non-null and would otherwise
		// be looked up as a step id.
		if (next instanceof WizardStep.Actions) {
			close(FINISH_RETURN_CODE);
		} else if (next != null) {
			setCurrentStep(next);
		}
	}

	private void back() {
		WizardStep step = areaInfo.getCurrentStep();
		if (step != null && step.getFallback() != null) {
			setCurrentStep(step.getFallback());
		}
	}

	/**
	 * Reached from Cancel, the close box, Finish and an unknown step id; the current step is told
	 * it ends before the dialog goes.
	 */
	private void close(int code) {
		WizardStep step = areaInfo.getCurrentStep();
		if (step != null) {
			step.onFinish();
		}
		returnCode = code;
		dialog.dispose();
	}

}
