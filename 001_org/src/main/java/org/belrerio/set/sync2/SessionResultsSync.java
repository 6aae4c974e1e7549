/*
 * Uploads the results of one session on one FOP for a given date to a remote endpoint, once, from
 * a background thread, with optional progress output in a ProgressDialog. The constructor stores
 * session, fop and date and prepares the dialog. run performs a single upload pass, waits five
 * seconds and ends. uploadSessionResults asks TVMatchesBean for the session results, converts them
 * to JSON and hands them to postSessionResults. postSessionResults sends a form-encoded POST with
 * the event identity, fop, session and payload.
 */
package org.belrerio.set.sync2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Cursor;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchesBean;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;

public class SessionResultsSync implements Runnable {

	
	/**
	 * When false, no ProgressDialog exists and progressWindow stays null, so every dialog call
	 * checks this flag.
	 */
	private boolean showWindow;
	private boolean running;
	private ProgressDialog progressWindow;
	/**
	 * session, fop and date are fixed at construction and used both to load the results and, for
	 * fop and session, as POST fields.
	 */
	private String session;
	private String fop;
	private String date;
	
	private String lastSyncTime;
	public SessionResultsSync(boolean showinfofenster, String session, String fop, String date) {
		
		super();
		
		showWindow = showinfofenster;
		running = true;
		lastSyncTime = "";
		
		this.session = session;
		this.fop = fop;
		this.date = date;
		
		initialize();		
		
	}
	
	
	private void initialize() {
		
		// Gui erzeugen		
		if(showWindow == true) progressWindow = new ProgressDialog();
		if(showWindow == true) progressWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		if(showWindow == true) progressWindow.setTitle("Synchronizing SESSION RESULTS for Event");
		
        if(showWindow == true) progressWindow.appendText("-> "+Translator.translate("general.process.running.wait")+"\n");
        
        MainFrame.getInstance().getLogger().info("Synchronizing SESSION RESULTS for Event: "+EventData.getInstance().getDesignation()); 
        if(showWindow == true) progressWindow.appendText("Synchronizing SESSION RESULTS for Event: "+EventData.getInstance().getDesignation()+"\n");      
        
        lastSyncTime = DateUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss");
        if(showWindow == true) progressWindow.appendText("Init Synchronisation Time: "+lastSyncTime+"\n");        
        if(showWindow == true) progressWindow.appendText("Try to connect to eventsync.example...\n");
		
	}
	
	
	@Override
	public void run() {

		
		// Kept in the same form as the live sync loop, but run ends after its first pass.
		int matchscheduleuploader_counter = 0;
		int matchscheduleuploader_timeout = 12; // alle 60 sekunden je nachdem wie der timer eingestellt wurde
		
		while(running==true){ // Wird durch Stop Btn oder close Btn beendet
			
			try {
				
                // A dialog closed before the pass starts stops the sync without uploading.
                if((showWindow == true) && (progressWindow.isVisible() == false)){
                    // close Btn
                    stop(); break;
                }
			    
				
			    // Hochladen der Session-Ergebnisse
			  	if(matchscheduleuploader_counter == 0 || (matchscheduleuploader_counter%matchscheduleuploader_timeout == 0) ){		
			    	// The counter is 0 on the first pass, so the upload always runs once unless an
			    	// exception is thrown before it.
			    	uploadSessionResults();
			    }
			    
			}
			catch (Exception e1) {
				e1.printStackTrace();
			}			

			
			
			
			// After this increment the counter is at least 1, so the check after the pause always
			// breaks out. run therefore makes exactly one upload pass followed by a 5 s wait.
			matchscheduleuploader_counter+=1;
            
            
            
			// show Synctime
			lastSyncTime = DateUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss");
			if(showWindow == true) progressWindow.appendText("Last Synctime: "+lastSyncTime+"\n");
			
			
			// Pause
	        try
	        {
	            // Pause in Millisekunden
	        	Thread.sleep(5000);
	        } 
	        catch(InterruptedException x) { 
	        	// An interrupted sleep is printed; the single-pass break follows either way.
	        	x.printStackTrace();
	        }
	        
		    // nur ein Durchlauf
		    if(matchscheduleuploader_counter > 0) break;
		    
		} // while	

		
		// Written after the single pass or after the closed-dialog break.
		if(showWindow == true) progressWindow.appendText("Stopped sending SESSION RESULTS!\n");      
		
		// InfoFenster close
		if(showWindow == true) progressWindow.finish();		
		if(showWindow == true) progressWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		MainFrame.getInstance().getLogger().info("Stopped sending SESSION RESULTS!"); 
		
	
	}
	
	/**
     * SESSION RESULT senden an Server
     */
    public void uploadSessionResults() {
    	
        try {
        	
        	Map<String,String[]> params = new HashMap<String,String[]>();
			TVMatchesBean matches = new TVMatchesBean();
			// The "sessionresults" command together with the fop and session parameters and the
			// stored date select what the bean loads.
			matches.setCommand("sessionresults");
			params.put("fop", new String[]{this.fop});
			params.put("session", new String[]{this.session});
			matches.load("", params, true, date); 
			
			
				// JSON
				Gson gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();			
				// Unlike the match schedule upload, there is no empty check here, so a payload is
				// posted even when no results were loaded.
				String jsonstring = gson.toJson(matches);			
				
				JsonParser jsonParser = new JsonParser();
				// Parsing and calling toString turns the pretty-printed text into compact JSON for
				// the POST.
				JsonObject jobj = jsonParser.parse(jsonstring).getAsJsonObject();
				
				String data = jobj.toString();
				
				if(showWindow == true) progressWindow.appendText("-> Upload SESSION RESULTS...\n");
				
				// postSessionResults returns either the server reply or a translated error text,
				// and either one is shown as the response.
				String response = postSessionResults(data);
				if(showWindow == true) progressWindow.appendText("Response: "+response+"\n");
						
				matches.getMatches().clear();
        
        } 
        catch (Exception e) {
        	
            // Loading or JSON errors end here. The dialog is finished, and run still completes its
            // single pass.
            e.printStackTrace();
            
            if(showWindow == true) progressWindow.appendText("-> Error uploading SESSION RESULTS"+"\n");
            if(showWindow == true) new MessageDialog("Error uploading SESSION RESULTS");
            if(showWindow == true) progressWindow.finish();
            if(showWindow == true) progressWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            
        }
        
    }      
	
    /**
     * Sendet die Session-Ergebnisse als JSON an den Server
     * 
     * @param jsondata
     * @return Antwort des Servers oder Fehlermeldung
     */
    public String postSessionResults(String jsondata)
    {
    	String response = "";
		HttpConnection con;
		
		try {
			
			String data = "";
			
			data += "&" + URLEncoder.encode("verid", "UTF-8") + "="+ URLEncoder.encode(""+EventData.getInstance().getNumber(), "UTF-8");
			data += "&" + URLEncoder.encode("control", "UTF-8") + "="+ URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId()+"_"+EventData.getInstance().getNumber()), "UTF-8");
			data += "&" + URLEncoder.encode("verdate", "UTF-8") + "="+ URLEncoder.encode(""+EventData.getInstance().getStartDate(), "UTF-8");
			data += "&" + URLEncoder.encode("fop", "UTF-8") + "="+ URLEncoder.encode(this.fop, "UTF-8");
			// Spaces are removed from the session before encoding; for example, "Session 2" is
			// sent as "Session2".
			data += "&" + URLEncoder.encode("session", "UTF-8") + "="+ URLEncoder.encode(this.session.replace(" ", ""), "UTF-8");
			data += "&" + URLEncoder.encode("filedata", "UTF-8") + "="+ URLEncoder.encode(jsondata, "UTF-8");

			// The target comes from AppConstants; the body uses the same "&"-prefixed,
			// UTF-8-encoded pairs as the other uploads.
			con = new HttpConnection(new URL(AppConstants.getSessionResultsUploadUrl()));
			
			// Get Response
			con.post(data);
			response= con.readResponse().trim();
			
			// Console 
			MainFrame.getInstance().getLogger().info(response); 	
			con= null;
		
		} catch (Exception e) {

			// Any failure in building, sending or reading the request returns the translated error
			// text instead of throwing.
			MainFrame.getInstance().getLogger().info("-> Error uploading SESSION RESULTS\n");  
			response = Translator.translate("-> Error uploading SESSION RESULTS\n");

		}		
		
		return response;
		
    }	
	
	
	// Stop 
	public void stop(){ 
		// running is checked only before the single pass, so stop prevents the upload only if it
		// is called before run starts. It always finishes the dialog.
		running = false; 
		onStopped();
		if(showWindow == true) progressWindow.finish();
		if(showWindow == true) progressWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}  

	/**
	 * Empty by default; a subclass can override it to react to stop.
	 */
	public void onStopped() {}
	
	// close
	public void closeWindow(){
	    
	    try {
    
	        // A hidden dialog makes run's visibility check call stop if the pass has not started
	        // yet. Errors here are swallowed.
	        if(showWindow == true) progressWindow.setVisible(false);        
	        if(showWindow == true) progressWindow.dispose();
	        
	    }
	    catch (Exception e) {
	    }
	}

}
