/*
 * Uploads certificate files listed in a SendLogPanel and reports each upload's URL together with
 * its file information. upload() handles one row: syncSelection picks the next unsent row, the
 * file is uploaded and FileInfoMirrorSubmitter is told, then the row's send status becomes 1
 * (uploaded) or 2 (failed). Ticking the box or calling send() starts a background thread that
 * posts upload() to the Swing event thread once per second until stopRequested turns true. That
 * happens when no unsent row remains or the box is unticked. The panel's email, file and status
 * lists and fileInfos are all read by the same row index.
 */
package org.belrerio.set.certificate;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.belrerio.set.etournament.FileInfoMirrorSubmitter;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mail.send.SendLogPanel;
import org.belrerio.set.utils.ScreenUtils;

/**
 * Uploading certificates and sending their file information
 * 
 */
public class CertificateMailer extends JFrame
{
	private static final long serialVersionUID = -7500913534739439107L;

    private SendLogPanel certificateTable;
	private JCheckBox uploadAllBox;
	/**
	 * Row being processed; it stays -1 until syncSelection finds an unsent row in the panel.
	 */
	private int selectedIndex = -1;
	private Thread uploadThread;
	/**
	 * Starts true so no loop runs; the loop thread checks it before each pass.
	 */
	private boolean stopRequested = true;
	/**
	 * File information strings, one per panel row by index, so it needs an entry for every row
	 * that can be selected.
	 */
	private ArrayList<String> fileInfos;
			
	public CertificateMailer(SendLogPanel table, String title, ArrayList<String> infos)
	{
		super("Upload " + title);
		certificateTable = table;
		fileInfos = infos;

		// The MediaTracker wait blocks until the icon has loaded, so setIconImage gets a complete
		// image; an interrupt is ignored.
		Image img = getToolkit().getImage(Translator.translate("window.logo.small")); 
	    MediaTracker mt = new MediaTracker(this);
	    mt.addImage(img,0);
	    try {
	      mt.waitForAll();
	    } catch(InterruptedException ie) {}
	    setIconImage(img);

	    setLayout(new BorderLayout());
	    initCheckBox();
	    initLayout();
	    initState();
	    
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centers an 800x500 window: on a 1920x1080 screen the origin is (560, 290).
		setBounds((screenSize.width-800)/2, (screenSize.height-500)/2, 800, 500);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				CertificateMailer.this.setVisible(false);
				CertificateMailer.this.dispose();
			}
			});

		setVisible(true);
	}
	
	/**
	 * Ticking the box starts the upload-all loop, while unticking only sets stopRequested, so a
	 * running loop ends after its current sleep. The table and box are added to the window only
	 * when a panel is given.
	 */
	private void initCheckBox()
	{
        uploadAllBox = new JCheckBox("UPLOAD ALL CERTIFICATES");
        uploadAllBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                if(uploadAllBox.isSelected())
                    startUploadAll();
                else
                    stopRequested = true;
            }
            });
        uploadAllBox.setHorizontalAlignment(SwingConstants.CENTER);
		if(certificateTable != null)
		{
	        JPanel pnorth = new JPanel();
	        pnorth.setLayout(new GridLayout(1,1));
	        pnorth.add(uploadAllBox);
	        certificateTable.setPreferredSize(new Dimension(700,300));
	        add(certificateTable,BorderLayout.CENTER);
	        add(pnorth,BorderLayout.SOUTH);
		}
	}
	
	private void handleAction(ActionEvent event)
	{
		upload();
	}
	
	/**
	 * Uploads the next unsent row once and records the outcome in the panel's status list. It runs
	 * on the event thread, where the loop posts it. A failure shows a dialog only when no loop is
	 * running, so a running loop does not prompt for each failure.
	 */
	public void upload()	
	{
		syncSelection();
		initState();
		refreshSelection();
		if(!isReady())
		{
			if(certificateTable != null)
			{
 				uploadAllBox.setSelected(false);
                stopRequested = true;
			}
			return;
		}
		try
		{
            // -1 here means syncSelection found nothing to send, so nothing is uploaded.
            if (this.selectedIndex > -1) 
            {
            	String userid  = certificateTable.getClubEmails().get(this.selectedIndex);
            	String accfile = certificateTable.getClubFiles().get(this.selectedIndex);
            	String fileinfo = fileInfos.get(this.selectedIndex);
            	try
            	{
                	// The email column must hold a numeric user id. A non-numeric value marks the
                	// row failed; a non-positive value skips the upload, yet the row is still
                	// marked uploaded.
                	int useridint = Integer.parseInt(userid);
            		if( useridint > 0 )
            		{ 
            			String uploadfileurl = "";
						uploadfileurl = org.belrerio.set.extension.upload.FileUploadA.upload(accfile);
						// An empty URL sends no file info, yet the row is still marked uploaded
						// below.
						if( !uploadfileurl.equals("") )
						{
							FileInfoMirrorSubmitter.sendFileInfo(userid, uploadfileurl, fileinfo);
						}
            		}
            	}
            	catch(Exception e)
            	{
            		e.printStackTrace();
            		// Rethrown so the outer handler marks the row failed instead of uploaded.
            		throw e;
            	}
            	resetState();
        		initState();
        		markUploaded();
        		refreshSelection();
            }
		}
		catch(Exception ex)
		{
			if(stopRequested)
		          JOptionPane.showMessageDialog(this, "Error while uploading the certificate: "+ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			resetState();
			initState();
			markFailed();
			refreshSelection();
		}
	}
	
	/** Uploads all certificates of the list: checks "upload all" and starts the upload loop. */
	public void send()
	{
		if (certificateTable != null)
		{
			uploadAllBox.setSelected(true);
		}
		// setSelected does not fire the box's ActionListener, so the loop is started directly
		// here.
		startUploadAll();
	}

	/**
	 * If a loop is still running, it is told to stop and given two seconds, twice its one-second
	 * sleep, to see the flag before a new loop thread replaces it.
	 */
	private void startUploadAll()
	{
		if(uploadThread != null && !stopRequested)
		{
			stopRequested = true;
			try
			{
				Thread.sleep(2000);
			}
			catch(InterruptedException e)
			{
			}
		}
		if(isUploadAllowed())
		{
	        stopRequested = false;
		    uploadThread = new Thread(new Runnable()
		          {
		            public void run()
		            { 		              
		              // The busy cursor lasts for the loop's life. Each pass queues one upload()
		              // on the event thread and waits a second, so rows go out about one per
		              // second.
		              setCursor(new Cursor(Cursor.WAIT_CURSOR));
		              while(!stopRequested)
		              {
		                  SwingUtilities.invokeLater(new Runnable() {
		                      public void run() { upload(); } });
		                  try
		                  {
		                    Thread.sleep(1000);
		                  }
		                  catch(Exception e) {}
		              }
		              setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		            }
		          });
		    uploadThread.start();
		}
		else
		{
            uploadAllBox.setSelected(false);
            stopRequested = true;
		}
	}
	
	private boolean isReady()
	{
        return true;
	}
	
	private boolean isUploadAllowed()
	{
        return true;
	}
	
	/**
	 * Redraws the log and scrolls to the current row, so the row just processed is in view.
	 */
	public void refreshSelection()
	{
		if(certificateTable != null)
		{
			certificateTable.refreshLog();
			if(selectedIndex > -1)
				certificateTable.scrollToClub(selectedIndex);
		}
	}
	
    private void initLayout()
    {
    }
	
	private void initState()
	{    
    }
	
	private void resetState()
    {
    }
	
	/**
	 * Picks the next unsent row from the panel. When none is left, or there is no panel, it stops
	 * the loop so the thread exits on its next check.
	 */
	private void syncSelection()
	{
        if(certificateTable != null)
        {
        	selectedIndex = certificateTable.findNextUnsent();
    		if(selectedIndex <= -1)
    		{
                uploadAllBox.setSelected(false); 
                stopRequested = true;
    		}
        }
        else
        {
            stopRequested = true;
        }
	}
	
	/**
	 * Writes status 1 at selectedIndex. Any error, such as an index outside the list, is swallowed
	 * so the view still refreshes afterwards.
	 */
	private void markUploaded()
	{
        if(certificateTable != null)
        {
        	try
        	{
				// status 1: uploaded
				certificateTable.getSendStatuses().set(selectedIndex, 1);
        	}
        	catch(Exception e)
        	{
        	}
        }
	}
	
	/**
	 * Same as markUploaded but writes status 2.
	 */
	private void markFailed()
	{
        if(certificateTable != null)
        {
        	try
        	{
				// status 2: failed
				certificateTable.getSendStatuses().set(selectedIndex, 2);
        	}
        	catch(Exception e)
        	{
        	}
        }
	}
}
