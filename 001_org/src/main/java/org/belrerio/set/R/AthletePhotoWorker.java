/*
 * Marks as checked each competitor in the nomination frame whose id equals the part before the
 * first dot of a file name in the given folder. The scan runs off the event dispatch thread. The
 * status message is set at the start and cleared in done().
 */
package org.belrerio.set.R;

import java.io.File;
import java.util.ArrayList;

import javax.swing.SwingWorker;

import org.belrerio.set.accreditation2.NominationFrame;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.i18n2.Translator;

public class AthletePhotoWorker extends SwingWorker<Object, Void> {
	private boolean stopRequested = false;
	private ResultListener table;
	private String path;
	
	public AthletePhotoWorker(ResultListener table, String path) {
		this.table = table;
		// The caller chooses the folder, and a relative path is resolved against the working
		// directory.
		this.path = path;
	}
	
	public boolean getStopRequested() { return stopRequested; }
	public void setStopRequested(boolean stopThread) { stopRequested = stopThread; }

	
	@Override
	protected Object doInBackground() throws Exception {
		try {
			((NominationFrame)table).setStatusMessage(Translator.translate("draw.updateing.status.message"));

			ArrayList<String> ids = ((NominationFrame)table).getCompetitorIds();
			
			// mark every competitor whose id has a file in the photo folder
			File pathfile = new File(path);
			if(pathfile.exists()) {
				File files[] = pathfile.listFiles();
		        for(int i=0; i< files.length; i++) {
		            if(!files[i].isDirectory()) {
		            	String filename = files[i].getName();
		            	try {
		            	// "77.png" yields "77". A file without a dot makes substring throw, and
		            	// the inner catch skips that file only.
		            	filename = filename.substring(0,filename.indexOf("."));
		            	
		            	if(ids.contains(filename)) {
		            		((NominationFrame)table).markCheckedById(filename);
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
		((NominationFrame)table).setStatusMessage("");
	}
	
}
