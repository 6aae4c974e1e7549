/*
 * Shows a file chooser as soon as it is constructed and passes the chosen path to the listener.
 * When showOpenDialog2 returns 0, the path goes to frame.onStatus; no other result reaches the
 * listener.
 */
package org.belrerio.set.io;

import java.awt.Component;
import java.awt.event.WindowEvent;

import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.utils.filechooser.FileChooserDialog;

public class FileOpenDialog
{

	private static final long serialVersionUID = 6103670720081741103L;

	ResultListener frame;

	private FileChooserDialog chooser;

	public FileOpenDialog(ResultListener frame)
	{

	    this.frame = frame;

	    chooseFile();

	}

	/* Choose a file */
	private void chooseFile()
	{
	    chooser = new FileChooserDialog();
	    chooser.setDialogType2(1);
	    int result = chooser.showOpenDialog2((Component) null);
	    if (result == 0)
	    {
		try
		{
		    // Backslashes become '/' so the listener gets forward-slash paths on every platform.
		    // Any exception here is printed and dropped.
		    String tfile = chooser.getSelectedFile2().toString()
			    .replace('\\', '/');
		    frame.onStatus(tfile);
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		}
	    }
	}
	
	private void handleWindowEvent(WindowEvent evt) {
	}
	
	public void dispose()
	{
		
	}
	
	public void setVisible(boolean visible)
	{
		
	}

}
