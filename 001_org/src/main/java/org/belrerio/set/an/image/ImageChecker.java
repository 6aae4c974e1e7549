/*
 * Returns false, after printing the stack trace, only if getting or flushing the named image
 * through the default toolkit throws.
 */
package org.belrerio.set.an.image;

import java.awt.Image;
import java.awt.Toolkit;

public class ImageChecker {
	
	public static boolean canLoadImage(String filename){
		try{
			Toolkit tk = Toolkit.getDefaultToolkit();
			Image img = tk.getImage(filename);
			img.flush();
			return true;
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
}
