/*
 * Builds signed, zipped event-ticket passes (.pkpass) for a person entered in the current event
 * and writes them under out/. One of three loaders, picked by the main frame's result type, reads
 * one person row and the EventData singleton into a PassData bean. As a side effect, each loader
 * also stages that person's photo as thumbnail.png in its template folder. createAndSavePass then
 * turns the bean into a PKPass with one of two layouts, signs and zips it together with the bean's
 * template folder, and writes it to disk. A loader must run before createAndSavePass for the same
 * template, because the signer packs whatever thumbnail sits in the folder at that moment.
 */
package org.belrerio.set.pass;

import de.brendamour.jpasskit.PKBarcode;
import de.brendamour.jpasskit.PKField;
import de.brendamour.jpasskit.PKPass;
import de.brendamour.jpasskit.enums.PKBarcodeFormat;
import de.brendamour.jpasskit.enums.PKPassType;
import de.brendamour.jpasskit.passes.PKEventTicket;
import de.brendamour.jpasskit.signing.PKFileBasedSigningUtil;
import de.brendamour.jpasskit.signing.PKPassTemplateFolder;
import de.brendamour.jpasskit.signing.PKSigningInformation;
import de.brendamour.jpasskit.signing.PKSigningInformationUtil;

import java.awt.Color;
import java.awt.Image;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.Instant;
import java.util.Date;

import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.ReportConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.image.ImageUtils2;
import org.belrerio.set.utils.image.ImageUtils3;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.io.FileUtils2;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.W.settings.AppSettings;

/**
 * Only static methods and no fields; the shared state is the EventData and MainFrame singletons,
 * the database connection and the template folders on disk.
 */
public class PassBuilder {
	
	
	/**
	 * Returns true only when the .pkpass file exists after writing. It returns false when the main
	 * frame's password is empty, because then nothing is signed or written, and also when any step
	 * inside the try throws (the stack trace is printed).
	 */
	public static boolean createAndSavePass(PassData passbean) {
		
		boolean isok=false;
		
		PKPass pass = null;
		// The comment is trimmed first, so a comment of only spaces counts as empty and picks the
		// layout without the comment field.
		if (!passbean.getComment().trim().equals("")){    //pass with comment
		  pass = PassBuilder.buildFullPass(passbean);
		}
		else pass = PassBuilder.buildTicketPass(passbean);
		
		try {
			
		    // The password is read from the main frame, not fetched here; an empty string skips
		    // signing and writing and leaves isok false.
		    String pwd = MainFrame.getInstance().getPkPassPassword();
		    if (!pwd.equals("")) {

		    	    // Loads the signing key and certificate from the PKCS#12 file using the
		    	    // password, plus the intermediate certificate; both paths are relative to the
		    	    // working directory.
		    	    PKSigningInformation pkSigningInformation = new PKSigningInformationUtil()
		    	            .loadSigningInformationFromPKCS12AndIntermediateCertificate("certificates/pkpass.p12", pwd, "certificates/AppleWWDRCAG4.cer");
		    	    
		    	    // The folder supplies the pass images, including the thumbnail.png that the
		    	    // loaders stage or delete just before this call.
		    	    PKPassTemplateFolder passTemplate = new PKPassTemplateFolder(passbean.getTemplatePath());
		 
		    	    PKFileBasedSigningUtil pkSigningUtil = new PKFileBasedSigningUtil();		 
		    	    // The whole signed archive is built in memory as one byte array before
		    	    // anything touches the disk.
		    	    byte[] signedAndZippedPkPassArchive = pkSigningUtil.createSignedAndZippedPkPassArchive(pass, passTemplate, pkSigningInformation);
		
		    	
		    	    // The bean's file name goes through InputValidator.sanitizeFileName and gets
		    	    // the .pkpass suffix; out/ is resolved against the working directory, and if
		    	    // it does not exist the stream constructor throws and the method returns
		    	    // false.
		    	    File outputFile = new File("out/"+InputValidator.sanitizeFileName(passbean.getFilename())+".pkpass");
			 
		    	    // Try-with-resources closes the stream even if the write throws, and that
		    	    // exception then reaches the outer catch.
		    	    try (FileOutputStream outputStream = new FileOutputStream(outputFile);) {
				    outputStream.write(signedAndZippedPkPassArchive);
			 
				}
		    	    
		    	    // Success is judged only by the file being present once the stream is closed.
		    	    if (outputFile.exists()) isok=true;
		    	    
		    } //if pwd
			
		}
		catch (Exception e) {
		    e.printStackTrace();
		}		
	
		return isok;
		
	}	

	/**
	 * Posts the event number, a control hash and the start date to the pass-password endpoint and
	 * returns the text after the "PKPW:" marker, or "" on any other reply or on failure. showerror
	 * governs only the dialog for connection failures; a reply without the marker always opens an
	 * error dialog showing that reply.
	 */
	public static String fetchPassword(boolean showerror) {
			
		String response="";
		String pwd="";
		
		try {	
		        
    	                // Each pair is prefixed with "&", so the body starts with a separator,
    	                // e.g. "&verid=123&control=...&verdate=..." for event 123.
    	                String data = "";
		        data += "&" + URLEncoder.encode("verid", "UTF-8") + "=" + URLEncoder.encode(EventData.getInstance().getNumber()+"", "UTF-8");
		        // The control value is Md5Util.hash of user id, underscore and event number, e.g.
		        // the string "7_123" for user 7 and event 123.
		        data += "&" + URLEncoder.encode("control", "UTF-8") + "=" + URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId()+"_"+EventData.getInstance().getNumber()), "UTF-8");
		        data += "&" + URLEncoder.encode("verdate", "UTF-8") + "=" + URLEncoder.encode(EventData.getInstance().getStartDate()+"", "UTF-8");

                        HttpConnection con = new HttpConnection(new URL(AppConstants.getPkPassUrl()));
		        con.post(data);
		        // Trimmed so a trailing newline or space from the server does not end up in the
		        // password.
		        response = con.readResponse().trim();
		        
			// the password itself is not written to the log
			MainFrame.getInstance().getLogger().info(response.indexOf("PKPW:") > -1 ? "PKPW:***" : response);    
		        
			con=null;
				
	        	// The marker may appear anywhere in the reply. split(":")[1] keeps only the piece
	        	// between the first and second colon: "PKPW:abc" gives "abc", and "PKPW:ab:c"
	        	// gives "ab".
	        	if (response.indexOf("PKPW:") > -1) {
	        	   pwd=response.split(":")[1];
	        	}
	        	else {
        	   	   new MessageDialog(Translator.translate("general.error")+": "+response);
        	    	}
		}
		catch (Exception e) {	        	
			// Reached on URL, encoding or connection errors; the error is always logged, pwd stays
			// "", and the dialog is shown only when showerror is true.
			MainFrame.getInstance().getLogger().info(Translator.translate("general.error.online.connect"));
			if (showerror) {
			  new MessageDialog(Translator.translate("general.error.online.connect"));
			}
			HttpConnection con=null;
			e.printStackTrace();
		}
		
		return pwd;
				
	}	

	
	//pass without comment
	public static PKPass buildTicketPass(PassData passbean) {

		// Ticket layout: the event name is the primary field and validity the secondary field;
		// name, company and position are auxiliary fields; terms and website go on the back. The
		// barcode is a UTF-8 QR code. getExpirationDate is read as epoch seconds, which is why the
		// loaders divide milliseconds by 1000.
		PKPass pass = PKPass.builder()
		            .pass(PKEventTicket.builder()
		                .passType(PKPassType.PKEventTicket)
		                .primaryFieldBuilder(
		                    PKField.builder().key("event-name").label(passbean.getEventLabel()).value(passbean.getEventName()))
		                .secondaryFieldBuilder(
		                    PKField.builder().key("validity-date").label(passbean.getValidityLabel()).value(passbean.getValidityDate()))
		                .auxiliaryFieldBuilder(PKField.builder().key("name").label(passbean.getNameLabel()).value(passbean.getHolderName()))
		                .auxiliaryFieldBuilder(PKField.builder().key("company").label(passbean.getCompanyLabel()).value(passbean.getCompany()))
		                .auxiliaryFieldBuilder(PKField.builder().key("position").label(passbean.getPositionLabel()).value(passbean.getPosition()))
		                .backFieldBuilder(
		                    PKField.builder().key("terms").label(passbean.getTermsLabel()).value(passbean.getTerms()))		                
		                .backFieldBuilder(
		                    PKField.builder().key("website").label(passbean.getWebsiteLabel()).value(passbean.getWebsite()))
		            )
		            .barcodeBuilder(PKBarcode.builder().format(PKBarcodeFormat.PKBarcodeFormatQR).message(passbean.getBarcode())
		                .messageEncoding(Charset.forName("utf-8")))
		            .formatVersion(1)
		            .passTypeIdentifier("YOUR_PASS_TYPE_IDENTIFIER")
		            .serialNumber(passbean.getSerialNumber())
		            .teamIdentifier("YOUR_TEAM_IDENTIFIER")
		            .organizationName(passbean.getOrganizationName())
		            .logoText(passbean.getLogoText())
		            .description(passbean.getDescription())
		            .backgroundColor(new Color(0,0,0))
		            .foregroundColor(new Color(255,255,255))
		            .labelColor(new Color(255,255,255))
		            .expirationDate( Instant.ofEpochSecond(passbean.getExpirationDate()))
		            .build();
		      
		      // The pass is returned unsigned; signing happens only in createAndSavePass.
		      return pass;
		}
		
	//pass with comment
	  public static PKPass buildFullPass(PassData passbean) {
		      
		      // Same as buildTicketPass except for a fourth auxiliary field keyed "comment", so
		      // any change to a shared field, color or identifier has to be made in both builders.
		      PKPass pass = PKPass.builder()
			            .pass(PKEventTicket.builder()
			                .passType(PKPassType.PKEventTicket)
			                .primaryFieldBuilder(
			                    PKField.builder().key("event-name").label(passbean.getEventLabel()).value(passbean.getEventName()))
			                .secondaryFieldBuilder(
			                    PKField.builder().key("validity-date").label(passbean.getValidityLabel()).value(passbean.getValidityDate()))
			                .auxiliaryFieldBuilder(PKField.builder().key("name").label(passbean.getNameLabel()).value(passbean.getHolderName()))
			                .auxiliaryFieldBuilder(PKField.builder().key("company").label(passbean.getCompanyLabel()).value(passbean.getCompany()))
			                .auxiliaryFieldBuilder(PKField.builder().key("position").label(passbean.getPositionLabel()).value(passbean.getPosition()))
			                .auxiliaryFieldBuilder(PKField.builder().key("comment").label(passbean.getCommentLabel()).value(passbean.getComment()))
			                .backFieldBuilder(
			                    PKField.builder().key("terms").label(passbean.getTermsLabel()).value(passbean.getTerms()))		                
			                .backFieldBuilder(
			                    PKField.builder().key("website").label(passbean.getWebsiteLabel()).value(passbean.getWebsite()))
			            )
			            .barcodeBuilder(PKBarcode.builder().format(PKBarcodeFormat.PKBarcodeFormatQR).message(passbean.getBarcode())
			                .messageEncoding(Charset.forName("utf-8")))
			            .formatVersion(1)
			            .passTypeIdentifier("YOUR_PASS_TYPE_IDENTIFIER")
			            .serialNumber(passbean.getSerialNumber())
			            .teamIdentifier("YOUR_TEAM_IDENTIFIER")
			            .organizationName(passbean.getOrganizationName())
			            .logoText(passbean.getLogoText())
			            .description(passbean.getDescription())
			            .backgroundColor(new Color(0,0,0))
			            .foregroundColor(new Color(255,255,255))
			            .labelColor(new Color(255,255,255))
			            .expirationDate( Instant.ofEpochSecond(passbean.getExpirationDate()))
			            .build();
			      
			      // Like buildTicketPass, this returns an unsigned pass.
			      return pass;
			}
		

	//fetch official pass data from database
	@SuppressWarnings("static-access")
	public static PassData buildOfficialPass(int personid) {
		
		// result type 61 uses the league layout, 66 the invited-person layout
		if (MainFrame.getInstance().getResultType()==61) return buildLeaguePass(personid);
		// Both checks return early, so the query and thumbnail steps below run only for other
		// result types.
		if (MainFrame.getInstance().getResultType()==66) return buildInvitedPersonPass(personid);
		
		// The bean is returned even when the query fails. In that case it holds only the fields
		// set before the SQLException, and the rest keep PassData's defaults.
		PassData passbean = new PassData();		
		
    	   try {
    	   	   // A scrollable result set is required so that rs.first() can position the cursor.
    	   	   Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
    	   	   // The query joins the person, the person's entry for the current event, role, club,
    	   	   // nation, and optionally region, category and the address e-mail, filtered by event
    	   	   // number and person id. Later reads are by position (1 id, 3 and 4 name parts, 5
    	   	   // club designation, 7 a.kurz), so reordering this select list changes what is read.
    	   	   String selstr=" SELECT c.id, c.titel, c.vorname, c.nachname, v.bezeichnung, a.bezeichnung, a.kurz, v.vereinnr, r.bezeichnung, c.sonstiges, c.wkfid, lv.bezeichnung, lv.kurz, "+
			     		 "oc.id, oc.bezeichnung, n.acccustom as acccustom, c.roleposition as roleposition, n.checkcom as checkcom, pe.email as address, n.checkcom2 as checkcom2, n.checkcom3 as checkcom3, c.geschlecht as sex, '' as nationalid, c.geburt as dob  "+
		                         "FROM official c LEFT OUTER JOIN personemail pe ON pe.id=c.id AND pe.persontype=3 AND pe.isaddress=1, nennungenofficial n left outer join official_category oc on n.catid=oc.id, role_typ r, verein v "+
		                         "LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a "+
					         " WHERE n.vernr = '"+EventData.getInstance().getNumber()+"' AND n.id = c.id AND c.id='"+personid+"' AND c.vereinnr = v.vereinnr AND c.roleid=r.id AND v.nation = a.id "+
					         " ORDER by nachname ";
			   
    	   	   stmt.executeQuery(selstr);
    		   ResultSet rs = stmt.getResultSet();
    		   // The return value of first() is not checked; the reads below assume exactly one
    		   // row matched this event and person.
    		   rs.first();
    		   			
    		   passbean.setEventLabel("Event");
    		   passbean.setEventName(EventData.getInstance().getDesignation());
    		   
    		   passbean.setValidityLabel("Validity Date");
    		   // The two dates are compared as strings; differing values give "A - B", and equal
    		   // ones give just A.
    		   if (!EventData.getInstance().getStartDate().equals(EventData.getInstance().getEndDate())) {
       	    	       passbean.setValidityDate(EventData.getInstance().getStartDate()+" - "+EventData.getInstance().getEndDate());
    		   }
    		   else passbean.setValidityDate(EventData.getInstance().getStartDate());
    		   
    		   passbean.setNameLabel("Name");
    		   // Columns 3 and 4 are joined with one space and passed through
    		   // NameCleaner.cleanSpacedName.
    		   passbean.setHolderName(NameCleaner.cleanSpacedName(rs.getString(3)+" "+rs.getString(4)));
    		   
    		   passbean.setCompanyLabel("Organisation");
    		   // The club designation from column 5 first goes through Club.extractClubName and is
    		   // then cleaned the same way as the name.
    		   passbean.setCompany(NameCleaner.cleanSpacedName(Club.extractClubName(rs.getString(5))));    		   
    		   
    		   passbean.setPositionLabel("Role");
    		   passbean.setPosition("Official");
    		   
    		   passbean.setCommentLabel("Country");
    		   // Column 7 (a.kurz) fills the comment, so whenever it is non-blank
    		   // createAndSavePass uses buildFullPass and the pass shows the country.
    		   passbean.setComment(rs.getString(7));
    		   
    		   passbean.setTermsLabel("Terms and Conditions");
    		   passbean.setTerms("This Pass to the Event is issued on behalf of the Organiser and is subject to his terms and conditions.");
    		   
    		   passbean.setWebsiteLabel("Website");
    		   // SITE_HOSTS and SPORT_CODES are indexed by the result type, which must therefore
    		   // be a valid index into both arrays.
    		   passbean.setWebsite("https://"+AppConstants.SITE_HOSTS[MainFrame.getInstance().getResultType()]+"/"+AppConstants.SPORT_CODES[MainFrame.getInstance().getResultType()]+"/set.php?id="+EventData.getInstance().getNumber());
    		   
    		   // The barcode is entryFormUrl + "?vernr=" + event number + "&oid=" + person id. The
    		   // serial is the hash of that string, so the same person and event get the same
    		   // serial each time the pass is rebuilt.
    		   passbean.setBarcode(""+ReportConstants.entryFormUrl+"?vernr="+EventData.getInstance().getNumber()+"&oid="+rs.getString(1)+"");
    		   passbean.setSerialNumber(Md5Util.hash(passbean.getBarcode()));	
    		   
    		   passbean.setDescription(EventData.getInstance().getDesignation());
    		   
    		   // The end date plus " 23:59" is parsed with pattern yyyy.MM.dd HH:mm, so the end
    		   // date must use dots. The millisecond result is divided by 1000 because the
    		   // builders call Instant.ofEpochSecond; e.g. 1,700,000,000,000 ms becomes
    		   // 1,700,000,000 s.
    		   passbean.setExpirationDate(DateUtils.parseEpochMillis("yyyy.MM.dd HH:mm", EventData.getInstance().getEndDate()+" 23:59")/1000L);
    		   
    		   // The organisation name is the same host used in the website URL, upper-cased.
    		   passbean.setOrganizationName(AppConstants.SITE_HOSTS[MainFrame.getInstance().getResultType()].toUpperCase());
    		   passbean.setLogoText("");
    		   
    		   // The name is "pkpass_" + current timestamp + "_" + upper-cased sport name + "_" +
    		   // event number + "_" + person id, e.g. ending "_123_45" for event 123 and person
    		   // 45; the timestamp keeps repeated builds from sharing a name.
    		   passbean.setFilename("pkpass_"+DateUtils.currentDateTimeFileName()+"_"+AppConstants.SPORT_NAMES[MainFrame.getInstance().getResultType()].toUpperCase()+"_"+EventData.getInstance().getNumber()+"_"+rs.getString(1));
    		   passbean.setTemplatePath("templates/pass/tmpl");
    		   
                   // The template folder is shared across calls, so the previous person's
                   // thumbnail is deleted first; otherwise it would be packed into this pass when
                   // no photo is found below.
                   File thumbnail = new File(passbean.getTemplatePath()+"/thumbnail.png");
                   if (thumbnail.exists()) {
                        try {
   		            thumbnail.delete();
	  	        }
	  	        catch (Exception ex) {}
                   }
                                                                
	           boolean haspicturelocal=false;    		   
    	           // A local photo is looked up as <person id>.jpg in the officials photo
    	           // directory.
    	           if (FileUtils2.fileExists(PhotoPaths.officialsPhotoPath()+"/"+rs.getString(1)+".jpg")) haspicturelocal=true;                
		         
	           if (haspicturelocal) {   
	           	   File picfile = new File(PhotoPaths.officialsPhotoPath(), rs.getString(1)+".jpg");
	           	   // This target path is written out in full rather than taken from
	           	   // getTemplatePath, so both have to change together.
	           	   File target = new File("templates/pass/tmpl/thumbnail.png");
	              try {
	   	   	       // REPLACE_EXISTING overwrites any thumbnail; if the copy fails the error is
	   	   	       // ignored and the pass is built without a thumbnail.
	   	   	       Files.copy(picfile.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING); 
	              }
	              catch (Exception ex) {}            
	           }	
	           else {   
                     // Download is attempted only in online database mode and when the setting is
                     // exactly the string "true".
                     if (MainFrame.getInstance().getDbMode().equals("online") && AppSettings.getSetOnlineDownloadPictures().equals("true")) {
	                // A HEAD request checks availability first, so a missing remote photo is
	                // skipped without a download attempt.
	                if (ImageUtils2.isUrlAvailableHead(ReportConstants.officialPicsUrl+rs.getString(1)+".jpg")) {
	                    Image img = ImageUtils2.downloadImage(ReportConstants.officialPicsUrl+rs.getString(1)+".jpg");                                                                            
	                    if (img!=null) {
                                // The image is scaled to 200 pixels wide and saved into the local
                                // photo directory, so the next build for this person finds it
                                // locally and skips the download.
                                img = ImageUtils3.scaleToWidth(img, 200);
 		                ImageUtils3.saveImage(ImageUtils3.toBufferedImage(img), "jpg", PhotoPaths.officialsPhotoPath(), rs.getString(1)+".jpg");
	      	                File picfile = new File(PhotoPaths.officialsPhotoPath(), rs.getString(1)+".jpg");
	      	                File target = new File("templates/pass/tmpl/thumbnail.png");
	      	                try {
	      			   Files.copy(picfile.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);	
	      	                }
	      	                catch (IOException ex) {}
	                    }
		        }
	  	     } // if online	           	
	  	       
                   } //if haspicturelocal
                                               
		   rs.close();
		   stmt.close();
		   
    	   } 
    	   catch (SQLException ex1) {		   
	   }
    
		// Returned whether or not the query succeeded; callers get partly filled beans on failure.
		return passbean;
		
	}
	
	/**
	 * Same flow as buildOfficialPass, with German labels, a fixed organisation, dates reformatted,
	 * a translated position, a comment only for press passes, and template tmpl-bl.
	 */
	public static PassData buildLeaguePass(int personid) {
		
		PassData passbean = new PassData();		
		
    	   try {
    	   	   Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
    	   	   // Adds c.fotowestenr at the end of the select list; it is read by name further
    	   	   // down, and the other columns keep their positions.
    	   	   String selstr=" SELECT c.id, c.titel, c.vorname, c.nachname, v.bezeichnung, a.bezeichnung, a.kurz, v.vereinnr, r.bezeichnung, c.sonstiges, c.wkfid, lv.bezeichnung, lv.kurz, "+
			     		 "oc.id, oc.bezeichnung, n.acccustom as acccustom, c.roleposition as roleposition, n.checkcom as checkcom, pe.email as address, n.checkcom2 as checkcom2, n.checkcom3 as checkcom3, c.geschlecht as sex, '' as nationalid, c.geburt as dob, c.fotowestenr "+ 
		                         " FROM official c LEFT OUTER JOIN personemail pe ON pe.id=c.id AND pe.persontype=3 AND pe.isaddress=1, nennungenofficial n left outer join official_category oc on n.catid=oc.id, role_typ r, verein v "+
		                         "LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a "+
					         " WHERE n.vernr = '"+EventData.getInstance().getNumber()+"' AND n.id = c.id AND c.id='"+personid+"' AND c.vereinnr = v.vereinnr AND c.roleid=r.id AND v.nation = a.id "+
					         " ORDER by nachname ";
			   
    	   	   stmt.executeQuery(selstr);
    		   ResultSet rs = stmt.getResultSet();
    		   rs.first();
    		   			
    		   passbean.setEventLabel("Alpenländische Sportliga");
    		   passbean.setEventName(EventData.getInstance().getDesignation());
    		   
    		   // Dots become hyphens, the result is parsed as yyyy-MM-dd and reformatted as
    		   // dd.MM.yyyy, which turns year-month-day into day.month.year.
    		   String start_date=EventData.getInstance().getStartDate().replace('.','-');
    		   Date d_start_date=DateUtils.parseDate(start_date, "yyyy-MM-dd");
    		   String start_date2=DateUtils.formatDateWithPattern(d_start_date, "dd.MM.yyyy");    		   
    		   
    		   String end_date=EventData.getInstance().getEndDate().replace('.','-');
    		   Date d_end_date=DateUtils.parseDate(end_date, "yyyy-MM-dd");
    		   String end_date2=DateUtils.formatDateWithPattern(d_end_date, "dd.MM.yyyy");
    		   
    		   passbean.setValidityLabel("Gültigkeit");
    		   // The reformatted strings are compared, so equal start and end dates show a single
    		   // date.
    		   if (!start_date2.equals(end_date2)) {
       	    	       passbean.setValidityDate(start_date2+" - "+end_date2);
    		   }
    		   else passbean.setValidityDate(start_date2);
    		   
    		   passbean.setNameLabel("Name");
    		   passbean.setHolderName(NameCleaner.cleanSpacedName(rs.getString(3)+" "+rs.getString(4)));
    		   
    		   passbean.setCompanyLabel("Unternehmen");
    		   passbean.setCompany(NameCleaner.cleanSpacedName(Club.extractClubName(rs.getString(5))));    		   
    		   
    		   passbean.setPositionLabel("Position");
    		   // The position comes from column 10 (c.sonstiges), passed through
    		   // Translator.translate.
    		   passbean.setPosition(Translator.translate(rs.getString(10)));
    		   
    		   // This is a case-insensitive substring check on the designation. Only a match sets
    		   // the comment and so selects buildFullPass; otherwise the comment keeps PassData's
    		   // default.
    		   if (EventData.getInstance().getDesignation().toUpperCase().indexOf("PRESSEAUSWEIS") > -1) {
    		       passbean.setCommentLabel("Fotoweste");
    		       passbean.setComment(rs.getString("fotowestenr"));    		      
    		   }
    		   
    		   passbean.setTermsLabel("Terms and Conditions");
    		   passbean.setTerms("An dieser Stelle dürfen wir außerdem auf die verpflichtende Einhaltung der Sportliga-Medienrichtlinien hinweisen, die Sie unter www.sportliga.example finden.");
    		   
    		   passbean.setWebsiteLabel("Sportliga Akkreditierung");
    		   passbean.setWebsite("https://akkreditierung.sportliga.example");
    		   
    		   passbean.setBarcode(""+ReportConstants.entryFormUrl+"?vernr="+EventData.getInstance().getNumber()+"&oid="+rs.getString(1)+"");
    		   passbean.setSerialNumber(Md5Util.hash(passbean.getBarcode()));	
    		   
    		   passbean.setDescription(EventData.getInstance().getDesignation());
    		   
    		   // Expiry is still parsed from the original dotted end date, not from the
    		   // reformatted one above.
    		   passbean.setExpirationDate(DateUtils.parseEpochMillis("yyyy.MM.dd HH:mm", EventData.getInstance().getEndDate()+" 23:59")/1000L);
    		   
    		   passbean.setOrganizationName("Alpenländische Sportliga");
    		   passbean.setLogoText("");
    		   
    		   passbean.setFilename("pkpass_"+DateUtils.currentDateTimeFileName()+"_"+AppConstants.SPORT_NAMES[MainFrame.getInstance().getResultType()].toUpperCase()+"_"+EventData.getInstance().getNumber()+"_"+rs.getString(1));
    		   // The league layout has its own template folder, and the thumbnail below is staged
    		   // there.
    		   passbean.setTemplatePath("templates/pass/tmpl-bl");
    		   
                   // This is the same thumbnail clearing and staging as in buildOfficialPass, but
                   // against tmpl-bl.
                   File thumbnail = new File(passbean.getTemplatePath()+"/thumbnail.png");
                   if (thumbnail.exists()) {
                        try {
   		            thumbnail.delete();
	  	        }
	  	        catch (Exception ex) {}
                   }
                                                                
	           boolean haspicturelocal=false;    		   
    	           if (FileUtils2.fileExists(PhotoPaths.officialsPhotoPath()+"/"+rs.getString(1)+".jpg")) haspicturelocal=true;                
		         
	           if (haspicturelocal) {   
	           	   File picfile = new File(PhotoPaths.officialsPhotoPath(), rs.getString(1)+".jpg");
	           	   // As with the other loaders, this path repeats the template folder literally
	           	   // and must match the value set at 390.
	           	   File target = new File("templates/pass/tmpl-bl/thumbnail.png");
	              try {
	   	   	       Files.copy(picfile.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING); 
	              }
	              catch (Exception ex) {}            
	           }	
	           else {   
                     if (MainFrame.getInstance().getDbMode().equals("online") && AppSettings.getSetOnlineDownloadPictures().equals("true")) {
	                if (ImageUtils2.isUrlAvailableHead(ReportConstants.officialPicsUrl+rs.getString(1)+".jpg")) {
	                    Image img = ImageUtils2.downloadImage(ReportConstants.officialPicsUrl+rs.getString(1)+".jpg");                                                                            
	                    if (img!=null) {
                                img = ImageUtils3.scaleToWidth(img, 200);
 		                ImageUtils3.saveImage(ImageUtils3.toBufferedImage(img), "jpg", PhotoPaths.officialsPhotoPath(), rs.getString(1)+".jpg");
	      	                File picfile = new File(PhotoPaths.officialsPhotoPath(), rs.getString(1)+".jpg");
	      	                // The download branch writes to the same tmpl-bl thumbnail as the
	      	                // local-copy branch.
	      	                File target = new File("templates/pass/tmpl-bl/thumbnail.png");
	      	                try {
	      			   Files.copy(picfile.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);	
	      	                }
	      	                catch (IOException ex) {}
	                    }
		        }
	  	     } // if online	           	
	  	       
                   } //if haspicturelocal
                                               
		   rs.close();
		   stmt.close();
		   
    	   } 
    	   catch (SQLException ex1) {		   
	   }
    
		// Partly filled on failure, as in buildOfficialPass.
		return passbean;
		
	}	
	
	/**
	 * Same as buildOfficialPass except that the role is a fixed "Invited Person" text and the
	 * template is tmpl-rise.
	 */
	public static PassData buildInvitedPersonPass(int personid) {
	
		// buildOfficialPass only sends result type 66 here, so this check matters only when the
		// method is called directly; for those callers, type 61 still gets the league pass.
		if (MainFrame.getInstance().getResultType()==61) return buildLeaguePass(personid);		
		
		PassData passbean = new PassData();		
		
    	   try {
    	   	   Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
    	   	   // The select list matches buildOfficialPass, so the positional reads below take the
    	   	   // same columns.
    	   	   String selstr=" SELECT c.id, c.titel, c.vorname, c.nachname, v.bezeichnung, a.bezeichnung, a.kurz, v.vereinnr, r.bezeichnung, c.sonstiges, c.wkfid, lv.bezeichnung, lv.kurz, "+
			                "oc.id, oc.bezeichnung, n.acccustom as acccustom, c.roleposition as roleposition, n.checkcom as checkcom, pe.email as address, n.checkcom2 as checkcom2, n.checkcom3 as checkcom3, c.geschlecht as sex, '' as nationalid, c.geburt as dob  "+
		                        "FROM official c LEFT OUTER JOIN personemail pe ON pe.id=c.id AND pe.persontype=3 AND pe.isaddress=1, nennungenofficial n left outer join official_category oc on n.catid=oc.id, role_typ r, verein v "+
		                        "LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a "+
					        " WHERE n.vernr = '"+EventData.getInstance().getNumber()+"' AND n.id = c.id AND c.id='"+personid+"' AND c.vereinnr = v.vereinnr AND c.roleid=r.id AND v.nation = a.id "+
					        " ORDER by nachname ";
			   
    	   	   stmt.executeQuery(selstr);
    		   ResultSet rs = stmt.getResultSet();
    		   rs.first();
    		   			
    		   passbean.setEventLabel("Event");
    		   passbean.setEventName(EventData.getInstance().getDesignation());
    		   
    		   passbean.setValidityLabel("Validity Date");
    		   if (!EventData.getInstance().getStartDate().equals(EventData.getInstance().getEndDate())) {
       	    	       passbean.setValidityDate(EventData.getInstance().getStartDate()+" - "+EventData.getInstance().getEndDate());
    		   }
    		   else passbean.setValidityDate(EventData.getInstance().getStartDate());
    		   
    		   passbean.setNameLabel("Name");
    		   passbean.setHolderName(NameCleaner.cleanSpacedName(rs.getString(3)+" "+rs.getString(4)));
    		   
    		   passbean.setCompanyLabel("Organisation");
    		   passbean.setCompany(NameCleaner.cleanSpacedName(Club.extractClubName(rs.getString(5))));    		   
    		   
    		   passbean.setPositionLabel("Role");
    		   // A fixed role text, unlike the league pass, which translates it from the row.
    		   passbean.setPosition("Invited Person");
    		   
    		   passbean.setCommentLabel("Country");
    		   // Column 7 fills the comment here too, so a non-blank value leads to the layout
    		   // with the comment field.
    		   passbean.setComment(rs.getString(7));
    		   
    		   passbean.setTermsLabel("Terms and Conditions");
    		   passbean.setTerms("This Pass to the Event is issued on behalf of the Organiser and is subject to his terms and conditions.");
    		   
    		   passbean.setWebsiteLabel("Website");
    		   passbean.setWebsite("https://"+AppConstants.SITE_HOSTS[MainFrame.getInstance().getResultType()]+"/"+AppConstants.SPORT_CODES[MainFrame.getInstance().getResultType()]+"/set.php?id="+EventData.getInstance().getNumber());
    		   
    		   passbean.setBarcode(""+ReportConstants.entryFormUrl+"?vernr="+EventData.getInstance().getNumber()+"&oid="+rs.getString(1)+"");
    		   passbean.setSerialNumber(Md5Util.hash(passbean.getBarcode()));	
    		   
    		   passbean.setDescription(EventData.getInstance().getDesignation());
    		   
    		   passbean.setExpirationDate(DateUtils.parseEpochMillis("yyyy.MM.dd HH:mm", EventData.getInstance().getEndDate()+" 23:59")/1000L);
    		   
    		   passbean.setOrganizationName(AppConstants.SITE_HOSTS[MainFrame.getInstance().getResultType()].toUpperCase());
    		   passbean.setLogoText("");
    		   
    		   passbean.setFilename("pkpass_"+DateUtils.currentDateTimeFileName()+"_"+AppConstants.SPORT_NAMES[MainFrame.getInstance().getResultType()].toUpperCase()+"_"+EventData.getInstance().getNumber()+"_"+rs.getString(1));
    		   // The invited-person layout uses its own template folder for the thumbnail and the
    		   // signing step.
    		   passbean.setTemplatePath("templates/pass/tmpl-rise");
    		   
                   // The previous thumbnail in tmpl-rise is cleared for the same reason as in the
                   // other loaders.
                   File thumbnail = new File(passbean.getTemplatePath()+"/thumbnail.png");
                   if (thumbnail.exists()) {
                        try {
   		            thumbnail.delete();
	  	        }
	  	        catch (Exception ex) {}
                   }
                                                                
	           boolean haspicturelocal=false;    		   
    	           if (FileUtils2.fileExists(PhotoPaths.officialsPhotoPath()+"/"+rs.getString(1)+".jpg")) haspicturelocal=true;                
		         
	           if (haspicturelocal) {   
	           	   File picfile = new File(PhotoPaths.officialsPhotoPath(), rs.getString(1)+".jpg");
	           	   // A literal copy of the template path, which must stay in step with the value
	           	   // set at 498.
	           	   File target = new File("templates/pass/tmpl-rise/thumbnail.png");
	              try {
	   	   	       Files.copy(picfile.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING); 
	              }
	              catch (Exception ex) {}            
	           }	
	           else {   
                     if (MainFrame.getInstance().getDbMode().equals("online") && AppSettings.getSetOnlineDownloadPictures().equals("true")) {
	                if (ImageUtils2.isUrlAvailableHead(ReportConstants.officialPicsUrl+rs.getString(1)+".jpg")) {
	                    Image img = ImageUtils2.downloadImage(ReportConstants.officialPicsUrl+rs.getString(1)+".jpg");                                                                            
	                    if (img!=null) {
                                img = ImageUtils3.scaleToWidth(img, 200);
 		                ImageUtils3.saveImage(ImageUtils3.toBufferedImage(img), "jpg", PhotoPaths.officialsPhotoPath(), rs.getString(1)+".jpg");
	      	                File picfile = new File(PhotoPaths.officialsPhotoPath(), rs.getString(1)+".jpg");
	      	                // The download branch stages into the same tmpl-rise thumbnail.
	      	                File target = new File("templates/pass/tmpl-rise/thumbnail.png");
	      	                try {
	      			   Files.copy(picfile.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);	
	      	                }
	      	                catch (IOException ex) {}
	                    }
		        }
	  	     } // if online	           	
	  	       
                   } //if haspicturelocal
                                               
		   rs.close();
		   stmt.close();
		   
    	   } 
    	   catch (SQLException ex1) {		   
	   }
    
		// Returned even after a failed query, with only the fields set before the failure.
		return passbean;
		
	}	

	
}
