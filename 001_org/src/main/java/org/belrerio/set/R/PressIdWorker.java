/*
 * Lists the officials photo folder in the background. For each file whose name up to the first dot
 * is in the frame's press id list, it tells the press registration frame that the id is available,
 * with the press_id_ prefix removed. Status text is set at the start and cleared in done().
 */
package org.belrerio.set.R;

import java.io.File;
import java.util.ArrayList;

import javax.swing.SwingWorker;

import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.ui.PressRegistrationFrame;

public class PressIdWorker extends SwingWorker<Object, Void> {
	private boolean stopRequested = false;
	private ResultListener table;

	
	public PressIdWorker(ResultListener table) {
		this.table = table;
	}
	
	public boolean getStopRequested() { return stopRequested; }
	public void setStopRequested(boolean stopThread) { stopRequested = stopThread; }

	
	@Override
	protected Object doInBackground() throws Exception {
		try {
			((PressRegistrationFrame)table).setInfoText(Translator.translate("draw.updateing.status.message"));

			ArrayList<String> idsco = ((PressRegistrationFrame)table).collectPressIds();
			
			File pathfileco = new File(PhotoPaths.officialsPhotoPath());
			if(pathfileco.exists()) {
				File files[] = pathfileco.listFiles();
		        for(int i=0; i< files.length; i++) {
		            if(!files[i].isDirectory()) {
		            	String filename = files[i].getName();
		            	try {
		            	filename = filename.substring(0,filename.indexOf("."));
		            	
		            	// The match uses the full name, such as "press_id_42" from
		            	// "press_id_42.png", and only afterwards is the frame given the bare "42".
		            	// replaceAll takes a regular expression, but this pattern has no special
		            	// characters.
		            	if(idsco.contains(filename)) {
		            		filename = filename.replaceAll("press_id_", "");
		            		((PressRegistrationFrame)table).markPressIdAvailable(filename);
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
