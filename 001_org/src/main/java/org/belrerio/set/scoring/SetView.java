/*
 * Declares view operations for showing a name, messages, errors, a title, two labels and status
 * text, for hiding a dialog and taking a screenshot, and a getPanel method that returns a
 * CategoryInfo.
 */
package org.belrerio.set.scoring;

import org.belrerio.set.model2.CategoryInfo;

public interface SetView {
	void setName(String s);

	void showMessage(String s);

	void showError(String s);

	void showTitle(String s);

	void hideDialog();

	void createScreenshot();

	void setLabels(String label1, String label2);

	void setStatus(String s);

	CategoryInfo getPanel();
}
