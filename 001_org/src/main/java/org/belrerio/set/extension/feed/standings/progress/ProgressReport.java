/*
 * Holds the extended infos and the progress of one standings feed. Both fields start as fresh
 * objects, but the setters store whatever they receive, including null.
 */
package org.belrerio.set.extension.feed.standings.progress;

import java.util.ArrayList;

import org.belrerio.set.extension.result.bracket.extra.ExtendedInfo;

/**
 * ExtendedInfos and Progress of a standings feed.
 */
public class ProgressReport {

	private ArrayList<ExtendedInfo> extendedInfos = new ArrayList<ExtendedInfo>();
	private Progress progress = new Progress();

	/**
	 * Returns the stored list itself, so anything added through it changes this report.
	 */
	public ArrayList<ExtendedInfo> getExtendedInfos() {
		return extendedInfos;
	}

	public void setExtendedInfos(ArrayList<ExtendedInfo> extendedInfos) {
		this.extendedInfos = extendedInfos;
	}

	public Progress getProgress() {
		return progress;
	}

	public void setProgress(Progress progress) {
		this.progress = progress;
	}
}
