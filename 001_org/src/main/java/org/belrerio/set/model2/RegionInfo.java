package org.belrerio.set.model2;

/**
 * A region (state association) as the result loader sees it; implemented by NationInfo.
 */
public interface RegionInfo {

	String getDescription();

	String getShortName();
}
