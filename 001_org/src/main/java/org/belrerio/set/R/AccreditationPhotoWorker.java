/*
 * Scans the coach, referee and official photo folders on a background thread. For every file whose
 * name before the first dot is in the frame's id list for that group, it asks the accreditation
 * frame to mark that id's rows under the group's translated title. A translated status message is
 * set at the start, and done() clears it when the scan ends.
 */
package org.belrerio.set.R;

import java.io.File;
import java.util.ArrayList;

import javax.swing.SwingWorker;

import org.belrerio.set.accreditation2.AccreditationFrame;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.i18n2.Translator;

public class AccreditationPhotoWorker extends SwingWorker<Object, Void> {
	private boolean stopRequested = false;
	/**
	 * Typed as the generic listener but cast to AccreditationFrame at every use, so the
	 * constructor must receive an AccreditationFrame.
	 */
	private ResultListener table;

	
	public AccreditationPhotoWorker(ResultListener table) {
		this.table = table;
	}
	
	public boolean getStopRequested() { return stopRequested; }
	public void setStopRequested(boolean stopThread) { stopRequested = stopThread; }

	
	@Override
	protected Object doInBackground() throws Exception {
		try {
			((AccreditationFrame)table).setMessage(Translator.translate("draw.updateing.status.message"));

			ArrayList<String> idsco = ((AccreditationFrame)table).getCoachIds();
			
			File pathfileco = new File(PhotoPaths.coachesPhotoPath());
			// If the coach folder is missing, the worker skips it without a message and still
			// scans the referee and official folders.
			if(pathfileco.exists()) {
				File files[] = pathfileco.listFiles();
		        for(int i=0; i< files.length; i++) {
		            if(!files[i].isDirectory()) {
		            	String filename = files[i].getName();
		            	try {
		            	// Keeps the text before the first dot, so "1234.jpg" and "1234.v2.jpg"
		            	// both give "1234". For a name with no dot, indexOf returns -1, substring
		            	// throws, and the inner catch skips only that file.
		            	filename = filename.substring(0,filename.indexOf("."));
		            	
		            	if(idsco.contains(filename)) {
		            		((AccreditationFrame)table).markRowsOfType(filename, Translator.translate("accreditation.coach.title"));
		            	}
		            	} catch(Exception e1) {}
		            	
		            }
		        }
			}
			
			
			ArrayList<String> idsref = ((AccreditationFrame)table).getRefereeIds();
			
			File pathfileref = new File(PhotoPaths.refereesPhotoPath());
			if(pathfileref.exists()) {
				File files[] = pathfileref.listFiles();
		        for(int i=0; i< files.length; i++) {
		            if(!files[i].isDirectory()) {
		            	String filename = files[i].getName();
		            	try {
		            	filename = filename.substring(0,filename.indexOf("."));
		            	
		            	if(idsref.contains(filename)) {
		            		((AccreditationFrame)table).markRowsOfType(filename, Translator.translate("accreditation.referee.title"));
		            	}
		            	} catch(Exception e1) {}
		            	
		            }
		        }
			}
			
			
			ArrayList<String> idsrefoff = ((AccreditationFrame)table).getOfficialIds();
			
			File pathfileoff = new File(PhotoPaths.officialsPhotoPath());
			if(pathfileoff.exists()) {
				File files[] = pathfileoff.listFiles();
		        for(int i=0; i< files.length; i++) {
		            if(!files[i].isDirectory()) {
		            	String filename = files[i].getName();
		            	try {
		            	filename = filename.substring(0,filename.indexOf("."));
		            	
		            	if(idsrefoff.contains(filename)) {
		            		((AccreditationFrame)table).markRowsOfType(filename, Translator.translate("accreditation.official.title"));
		            	}
		            	} catch(Exception e1) {}
		            	
		            }
		        }
			} else {
				// The result is null on every path, because the worker reports through the frame
				// rather than through get().
				return null;
			}

		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Gives actcount as a whole-number share of countdata: 3 of 12 gives 100.0/12*3 = 25.
	 */
	public int calculatePercent(int countdata, int actcount) {
		return (int) (100.0/ (double) countdata * (double) actcount);
	}
	
	
	/**
	 * Runs on the event dispatch thread once doInBackground returns, even after a caught
	 * exception, and blanks the status line.
	 */
	protected void done() {
		((AccreditationFrame)table).setMessage("");
	}
	
}
