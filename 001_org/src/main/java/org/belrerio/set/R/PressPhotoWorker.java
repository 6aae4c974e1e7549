/*
 * Marks press photos as available in the press registration frame, working in the background. It
 * lists the officials photo folder and cuts each file name at the first dot. When that name is in
 * the frame's photo id list, it passes it on without the press_photo_ prefix. done() blanks the
 * status text shown at the start.
 */
package org.belrerio.set.R;

import java.io.File;
import java.util.ArrayList;

import javax.swing.SwingWorker;

import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.ui.PressRegistrationFrame;

public class PressPhotoWorker extends SwingWorker<Object, Void> {
	private boolean stopRequested = false;
	private ResultListener table;

	public PressPhotoWorker(ResultListener table) {
		this.table = table;
	}
	
	public boolean getStopRequested() { return stopRequested; }
	public void setStopRequested(boolean stopThread) { stopRequested = stopThread; }

	
	@Override
	protected Object doInBackground() throws Exception {
		try {
			((PressRegistrationFrame)table).setInfoText(Translator.translate("draw.updateing.status.message"));

			ArrayList<String> idsco = ((PressRegistrationFrame)table).collectPhotoIds();
			
			File pathfileco = new File(PhotoPaths.officialsPhotoPath());
			if(pathfileco.exists()) {
				File files[] = pathfileco.listFiles();
		        for(int i=0; i< files.length; i++) {
		            if(!files[i].isDirectory()) {
		            	String filename = files[i].getName();
		            	try {
		            	filename = filename.substring(0,filename.indexOf("."));
		            	
		            	// Matching needs the prefixed name, for example "press_photo_7" from
		            	// "press_photo_7.jpg". The prefix is removed only after the match, so the
		            	// frame receives "7".
		            	if(idsco.contains(filename)) {
		            		filename = filename.replaceAll("press_photo_", "");
		            		((PressRegistrationFrame)table).markPhotoAvailable(filename);
		            	}
		            	} catch(Exception e1) {}
		            	
		            }
		        }
			} else {
				return null;
			}

		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public int calculatePercent(int countdata, int actcount) {
		return (int) (100.0/ (double) countdata * (double) actcount);
	}
	
	
	protected void done() {
		((PressRegistrationFrame)table).setInfoText("");
	}
	
}
