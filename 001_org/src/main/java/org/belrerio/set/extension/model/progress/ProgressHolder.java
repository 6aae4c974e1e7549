/*
 * Wraps one Progress object so that it can be swapped as a whole; a fresh empty Progress exists
 * from construction.
 */
package org.belrerio.set.extension.model.progress;

public class ProgressHolder {

	private Progress progress = new Progress();

	public Progress getProgress() {
		return progress;
	}

	public void setProgress(Progress progress) {
		this.progress = progress;
	}

}
