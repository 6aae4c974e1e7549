/*
 * Builds the licence text shown to users. It takes the holder name from the permanent licence, or
 * else from the temporary one, and appends the expiry date when one is set. With neither licence
 * it falls back to NO_LICENSE, and any online licence replaces all of this with a fixed
 * free-licence text.
 */
package org.belrerio.set.extension.dtm.internal.utils;

import java.util.Date;

import org.belrerio.set.extension.dtm.internal.beans.DTMMaster;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.date.DateUtils;

public class License {

	public static String NO_LICENSE = "NO VALID LICENSE!";
	
	public static String getLicense(){
		
			String license = NO_LICENSE;
			
			try {
				if (DTMMaster.getInstance().getLicenseContent() != null){
					
					try {
						// Keeps everything after the first '=', so a holder of "x=Name" gives
						// "Name"; with no '=' indexOf gives -1 and the whole string is kept.
						license = DTMMaster.getInstance().getLicenseContent().getHolder().toString().substring(DTMMaster.getInstance().getLicenseContent().getHolder().toString().indexOf("=")+1);
						if (DTMMaster.getInstance().getLicenseContent().getNotAfter() != null){
							license += " (expire "+DateUtils.formatDate((Date) DTMMaster.getInstance().getLicenseContent().getNotAfter())+")";
						}
					} catch (Exception e) {
						// If extracting or formatting throws, the raw holder string is shown
						// without an expiry.
						license = DTMMaster.getInstance().getLicenseContent().getHolder().toString();
					}
					
				} else if (DTMMaster.getInstance().getTemplicensecontent() != null){
					
					try {
						license = DTMMaster.getInstance().getTemplicensecontent().getHolder().toString().substring(DTMMaster.getInstance().getTemplicensecontent().getHolder().toString().indexOf("=")+1);
						if (DTMMaster.getInstance().getTemplicensecontent().getNotAfter() != null){
							license += " (expire "+DateUtils.formatDate((Date) DTMMaster.getInstance().getTemplicensecontent().getNotAfter())+")";
						}		
					} catch (Exception e) {
						license = DTMMaster.getInstance().getTemplicensecontent().getHolder().toString();
					}
					
				}
			} catch (Exception e) {

			}
			
			// Checked last, so an online licence overrides any text built above.
			if (MainFrame.getInstance().getOnlineLicense() != null){
				license = "SET DTM FREE LICENSE";
			}
			
			return license;
	}
	
}
