/*
 * Runs as a background loop that keeps pushing live match data for the current event to remote
 * upload endpoints, optionally echoing progress into a ProgressDialog. The constructor prepares
 * the dialog and logs the start. run then repeats every five seconds, uploading the match schedule
 * on the first pass and every twelfth pass after that, and the per-FOP PSS data on every pass.
 * Each upload becomes a form-encoded POST carrying the event number, an MD5 control value, the
 * event start date and a JSON payload, and the server's reply is shown. The loop ends when stop
 * clears the running flag or, with a dialog, once the dialog is no longer visible.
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
import java.util.Iterator;
import java.util.Map;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.server.servlet.pss.PssCollector;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchesBean;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.worker.DatabaseManager;

public class MatchLiveSync implements Runnable {
	
	/**
	 * When false, no ProgressDialog is created and progressWindow stays null, which is why every
	 * dialog call is guarded by this flag.
	 */
	private boolean showWindow;
	/**
	 * Read at the top of each loop pass in run; only stop sets it to false.
	 */
	private boolean running;
	private ProgressDialog progressWindow;
	
	
	/**
	 * Holds the time of the last completed pass, formatted as yyyy-MM-dd HH:mm:ss, and is shown in
	 * the dialog.
	 */
	private String lastSyncTime;
	/**
	 * The no-argument form always shows the progress dialog.
	 */
	public MatchLiveSync() {		
		super();
		showWindow = true;
		running = true;
		lastSyncTime = "";
		initialize();		
		
	}
	
	public MatchLiveSync(boolean showinfofenster) {
		super();
		showWindow = showinfofenster;
		running = true;
		lastSyncTime = "";
		initialize();		
		
	}	
	
	/**
	 * The logger line is written whether or not a dialog is shown; all dialog output depends on
	 * showWindow.
	 */
	private void initialize() {
		
		// Gui erzeugen		
		if(showWindow == true) progressWindow = new ProgressDialog();
		if(showWindow == true) progressWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		if(showWindow == true) progressWindow.setTitle("Synchronizing MATCH Live information for Event");
		
        if(showWindow == true) progressWindow.appendText("-> "+Translator.translate("general.process.running.wait")+"\n");
        
        MainFrame.getInstance().getLogger().info("Synchronizing MATCH Live information for Event: "+EventData.getInstance().getDesignation()); 
        if(showWindow == true) progressWindow.appendText("Synchronizing MATCH Live information for Event: "+EventData.getInstance().getDesignation()+"\n");      
        
        lastSyncTime = DateUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss");
        if(showWindow == true) progressWindow.appendText("Init Synchronisation Time: "+lastSyncTime+"\n");        
        if(showWindow == true) progressWindow.appendText("Try to connect to eventsync.example...\n");
		
	}
	
	
	@Override
	public void run() {

		
		// Both counters count loop passes, not seconds. Their timeouts turn into time only through
		// the 5000 ms pause at the end of each pass.
		int matchscheduleuploader_counter = 0;
		int matchscheduleuploader_timeout = 12; // alle 60 sekunden je nachdem wie der timer eingestellt wurde
		int matchpssploader_counter = 0;
        int matchpssploader_timeout = 1; // alle 5 sekunden je nachdem wie der timer eingestellt wurde		
		
		// Each pass checks for a closed dialog, runs the due uploads, advances the counters,
		// records the sync time and then sleeps.
		while(running==true){ // Wird durch Stop Btn oder close Btn beendet
			
			try {
				
                // A dialog hidden by the user or by closeWindow ends the loop here on the next
                // pass, through stop.
                if((showWindow == true) && (progressWindow.isVisible() == false)){
                    // close Btn
                    stop(); break;
                }
			    
				
			    // Hochladen des Match-Spielplans
                if(matchscheduleuploader_counter == 0 || (matchscheduleuploader_counter%matchscheduleuploader_timeout == 0) ){		
			    	// Due on passes 0, 12, 24 and so on. With the 5 s pause this is roughly every
			    	// 60 s plus the time the uploads take.
			    	uploadMatchSchedule();
			    }
			    
                // Hochladen der Match-PSS Status
                if(matchpssploader_counter == 0 || (matchpssploader_counter%matchpssploader_timeout == 0) ){       
                    // With a timeout of 1, the modulo is always 0, so the PSS upload runs on every
                    // pass.
                    uploadPss();                                                 
                }			    
			    
			}
			catch (Exception e1) {
				e1.printStackTrace();
			}			

			
			
			
			// The counters are advanced outside the try, so a pass whose upload throws still moves
			// the schedule forward.
			matchscheduleuploader_counter+=1;
            matchpssploader_counter+=1;
            
            
			// show Synctime
			lastSyncTime = DateUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss");
			// Shown on every pass, including passes where an upload failed.
			if(showWindow == true) progressWindow.appendText("Last Synctime: "+lastSyncTime+"\n");
			
			
			// Pause
	        try
	        {
	            // Pause in Millisekunden
    	        Thread.sleep(5000);
	        } 
	        catch(Exception x) { 
	        	// An interrupted or failed sleep is only printed; the loop keeps running until
	        	// running is false.
	        	x.printStackTrace();
	        }
	        
		    
		} // while	

		
		// Reached after stop has cleared running or after the closed-dialog break; in the break
		// case stop has already finished the dialog once.
		if(showWindow == true) progressWindow.appendText("Stopped sending MATCH Live information!\n");      
		
		// InfoFenster close
		if(showWindow == true) progressWindow.finish();		
		if(showWindow == true) progressWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		// Logged even without a dialog, so headless runs still record the end.
		MainFrame.getInstance().getLogger().info("Stopped sending MATCH Live information!"); 
		
	
	}
	
	/**
     * MatchSchedule senden an Server
     */
    public void uploadMatchSchedule() {
    	
        try {
        	
        	Map<String,String[]> params = new HashMap<String,String[]>();
			TVMatchesBean matches = new TVMatchesBean();
			// The bean is loaded with an empty first argument, no request parameters, true and the
			// date "1900-01-01"; which matches this selects is decided inside TVMatchesBean.
			matches.load("", params, true, "1900-01-01"); 
			
			// Nothing is posted when the bean returns no matches.
			if(matches.getMatches().size()>0){
				
				// JSON
				Gson gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();			
				String jsonstring = gson.toJson(matches);			
				
				JsonParser jsonParser = new JsonParser();
				// Parsing the pretty JSON and calling toString gives compact JSON, so the pretty
				// printing set on the builder does not reach the payload. serializeNulls keeps
				// null fields as explicit nulls.
				JsonObject jobj = jsonParser.parse(jsonstring).getAsJsonObject();
				
				String data = jobj.toString();
				
				if(showWindow == true) progressWindow.appendText("-> Upload Match Schedule of Day...\n");
				
				// postMatchSchedule catches its own failures and returns an error text, so an
				// upload failure shows up here as the response, not as an exception.
				String response = postMatchSchedule(data);
				if(showWindow == true) progressWindow.appendText("Response: "+response+"\n");
						
				matches.getMatches().clear();

			}
        
        } 
        catch (Exception e) {
        	
            // Reached on failures before or around the post, such as loading or JSON conversion.
            // The run loop keeps going after this.
            e.printStackTrace();
            
            if(showWindow == true) progressWindow.appendText("-> Error uploading Match Schedule of Day"+"\n");
            if(showWindow == true) new MessageDialog("Error uploading Match Schedule of Day");
            if(showWindow == true) progressWindow.finish();
            if(showWindow == true) progressWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            
        }
        
    }      
	
    /**
     * Sendet den Match-Spielplan als JSON an den Server
     * 
     * @param jsondata
     * @return Antwort des Servers oder Fehlermeldung
     */
    public String postMatchSchedule(String jsondata)
    {
    	String response = "";
		HttpConnection con;
		
		try {
			
			String data = "";
			
			// Each pair is prefixed with "&", so the body starts with "&verid=...". Names and
			// values are URL-encoded as UTF-8.
			data += "&" + URLEncoder.encode("verid", "UTF-8") + "="+ URLEncoder.encode(""+EventData.getInstance().getNumber(), "UTF-8");
			// The control value is the MD5 hash of user id, underscore and event number; for
			// example, user 7 and event 42 hash the string "7_42".
			data += "&" + URLEncoder.encode("control", "UTF-8") + "="+ URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId()+"_"+EventData.getInstance().getNumber()), "UTF-8");
			data += "&" + URLEncoder.encode("verdate", "UTF-8") + "="+ URLEncoder.encode(""+EventData.getInstance().getStartDate(), "UTF-8");
			data += "&" + URLEncoder.encode("filedata", "UTF-8") + "="+ URLEncoder.encode(jsondata, "UTF-8");

			con = new HttpConnection(new URL(AppConstants.getMatchScheduleUploadUrl()));
			
			// Get Response
			con.post(data);
			// The reply is trimmed and logged; it is also the value shown in the progress dialog.
			response= con.readResponse().trim();
			
			// Console 
			MainFrame.getInstance().getLogger().info(response); 	
			con= null;
		
		} catch (Exception e) {

			// Any failure while encoding, connecting, posting or reading ends here. The caller
			// gets the text passed through Translator.translate instead of an exception.
			MainFrame.getInstance().getLogger().info("-> Error uploading Match Schedule of Day\n");  
			response = Translator.translate("-> Error uploading Match Schedule of Day\n");

		}		
		
		return response;
		
    }
    
    
    /**
     * Match-PSS senden an Server
     */
    public void uploadPss() {
        
        try {
            
            // PssCollector is asked to collect only when the shared PSS map on MainFrame is empty.
            if(MainFrame.getInstance().getPssData().size()==0){
                PssCollector.collect();
            }           
            
            
            if(MainFrame.getInstance().getPssData().size()>0){
                
                // Each entry maps a FOP key to its JSON text. The key is sent as the fop
                // parameter, and entries with empty text are skipped.
                Iterator iterator = MainFrame.getInstance().getPssData().entrySet().iterator();
                while (iterator.hasNext()) {
                    
                    // Objekt
                    Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
                    
                    String pssdata = entry.getValue();                    
                    if(!pssdata.equals("")){
                                            
                        String response = postPss(pssdata,entry.getKey());
                        // After posting, the entry's value is set to "" instead of removing the
                        // entry. The same data is not sent again, and the map size stays unchanged
                        // for the check above.
                        if(showWindow == true) progressWindow.appendText("-> Upload PSS...FOP: " + entry.getKey() + "\n");
                        if(showWindow == true) progressWindow.appendText("Response: " + response + "\n");
                        
                        // clear pss data
                        entry.setValue("");
                        
                    
                    }
                    
                }
                
            }
            
        }
        catch (Exception e) {
            
            // An exception stops the remaining entries for this pass; entries already posted have
            // been blanked.
            e.printStackTrace();
            
            if(showWindow == true) progressWindow.appendText("-> Error uploading PSS\n");
            if(showWindow == true) new MessageDialog("Error uploading PSS");
            if(showWindow == true) progressWindow.finish();
            if(showWindow == true) progressWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            
        }
        
    }
	
    
    
    /**
     * Sendet die PSS-Daten einer FOP an den Server
     * 
     * @param jsondata
     * @param fop
     * @return Antwort des Servers oder Fehlermeldung
     */
    
    public String postPss(String jsondata,String fop)
    {
        String response = "";
        HttpConnection con;
        
        try {
            
            String data = "";
            
            // Same form fields as postMatchSchedule, with fop inserted between verdate and
            // filedata.
            data += "&" + URLEncoder.encode("verid", "UTF-8") + "="+ URLEncoder.encode(""+EventData.getInstance().getNumber(), "UTF-8");
            data += "&" + URLEncoder.encode("control", "UTF-8") + "="+ URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId()+"_"+EventData.getInstance().getNumber()), "UTF-8");
            data += "&" + URLEncoder.encode("verdate", "UTF-8") + "="+ URLEncoder.encode(""+EventData.getInstance().getStartDate(), "UTF-8");
            data += "&" + URLEncoder.encode("fop", "UTF-8") + "="+ URLEncoder.encode(fop, "UTF-8");
            data += "&" + URLEncoder.encode("filedata", "UTF-8") + "="+ URLEncoder.encode(jsondata, "UTF-8");

            con = new HttpConnection(new URL(AppConstants.getPssUploadUrl()));
            
            // Get Response
            con.post(data);
            // Any reply the server sends is logged and returned unchanged apart from trimming.
            response= con.readResponse().trim();
            
            // Console 
            MainFrame.getInstance().getLogger().info(response);     
            con= null;
        
        } 
        catch (Exception e) {
        	
            MainFrame.getInstance().getLogger().info("-> Error uploading Match PSS\n");  
            response = Translator.translate("-> Error uploading Match PSS\n");

        }       
        
        return response;
        
    }    
    
    /**
     * Sendet die PSS-Daten als JSON an die AWS-Schnittstelle
     * 
     * @param jsondata
     * @param fop
     * @return Statuscode und Meldung des Servers oder Fehlermeldung
     */
    public String postPssAws(String jsondata,String fop)
    {
        String response = "";
                
        try {
            
            // Without a configured database name, nothing is sent and "" is returned.
            String dbname = DatabaseManager.getConfiguredDatabaseName();
            if(dbname.equals("") == false){
                
                System.out.println("--------"+jsondata);
                // The target path is built from the configured database name and the event number;
                // the JSON goes in the body as application/json, not form-encoded.
                HttpConnection con = new HttpConnection(new URL("https://api.eventsync.example/pss/"+dbname+"/"+EventData.getInstance().getNumber()));
                
                // Get Response
                con.postContent(jsondata, "application/json");
                
                // The result is the status code and message, for example "200: OK", not the
                // response body.
                response= con.getConnection().getResponseCode() + ": " + con.getConnection().getResponseMessage();
                MainFrame.getInstance().getLogger().info(response);     
                
                con.disconnect();
                con= null;
                
            }
                                
        } 
        catch (Exception e) {
            
            MainFrame.getInstance().getLogger().info("-> Error uploading Match PSS AWS\n");  
            response = Translator.translate("-> Error uploading Match PSS AWS\n");

        }       
        
        return response;
        
    }    
    
    
	
	// Stop 
	public void stop(){ 
		// running is read only at the top of run's loop, so a stop from another thread takes
		// effect after the current uploads and the 5 s pause.
		running = false; 
		// onStopped runs before the dialog is finished.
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
    
	        // Hiding the dialog makes the visibility check in run call stop on its next pass.
	        // Exceptions here are swallowed.
	        if(showWindow == true) progressWindow.setVisible(false);        
	        if(showWindow == true) progressWindow.dispose();
	        
	    }
	    catch (Exception e) {
	    }
	}
	
}
