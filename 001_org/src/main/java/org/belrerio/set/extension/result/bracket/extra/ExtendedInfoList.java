package org.belrerio.set.extension.result.bracket.extra;

import java.util.ArrayList;

/**
 * Wraps the extra entries. The list is created eagerly and returned by reference.
 */
public class ExtendedInfoList {
	private ArrayList<ExtendedInfo> extendedInfos = new ArrayList<ExtendedInfo>();

	/**
	 * @return the extendedInfos
	 */
	public ArrayList<ExtendedInfo> getExtendedInfos() {
		return extendedInfos;
	}

	/**
	 * @param extendedInfos the extendedInfos to set
	 */
	public void setExtendedInfos(ArrayList<ExtendedInfo> extendedInfos) {
		this.extendedInfos = extendedInfos;
	}
}
