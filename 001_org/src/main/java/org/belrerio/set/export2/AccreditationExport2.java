/*
 * Builds the XML data tree that accreditation cards are printed from, then saves it to disk. Each
 * add method reads one database result set and adds a person element for each person to rows under
 * the caller's root element. Each row holds two persons. Each person element carries name, club,
 * nation, event, picture, barcode and address fields. addCompetitors, addCoaches and addReferees
 * merge adjacent rows that share the id in column 1 into extra category entries. Along the way the
 * methods may download photos and cache them on disk, and they write barcode PNG files under
 * reports/accreditations/qrcode. addPlaceholderRows appends blank cards, and saveDocument writes
 * the finished document as UTF-8 under ./xml.
 */
package org.belrerio.set.export2;

import java.awt.Image;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.ResultSet;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.barcode.Code128Images;
import org.belrerio.set.barcode.Inter25Images;
import org.belrerio.set.barcode.QrCodes;
import org.belrerio.set.barcode.TenDigitsQrCodeWriter;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.config.ReportConstants;
import org.belrerio.set.db.category.TimetableQueries;
import org.belrerio.set.export.cards.TicketCodes;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.FileUtils2;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.window.SeatAreaPanel;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.image.ImageUtils2;
import org.belrerio.set.utils.image.ImageUtils3;

/**
 * A holder of static methods with no fields of its own. The only state the methods share is the
 * dataRoot element passed in by the caller, plus the application-wide settings and singletons that
 * every method reads.
 */
public class AccreditationExport2 {
   
	/**
	 * Turns competitor rows into person elements. Columns: 1 is the id, 2 the full name, 3 and 7
	 * the club parts, 4 the category, 5 and 6 the nation name and short code, 8 the wkfid, 9 and
	 * 10 the association texts, 11 the category id, 12 the date of birth and 13 an optional team
	 * text. The named columns nationalid, acccustom, address and checkcomentry are optional. The
	 * result set must be scrollable and sorted so that all rows of one person are adjacent. Any
	 * exception outside the inner try blocks ends the method without a message; persons already
	 * built stay in dataRoot.
	 */
	public static void addCompetitors(ResultSet rs, Element dataRoot) {
		try {
			// Id of the person currently being built. The value 0 means no person yet, so a
			// leading row with id 0 is never treated as a repeat: each row with id 0 becomes a new
			// person.
			int lastnnr = 0;
			// Rewinds the cursor so the same result set can be exported again after other use. On
			// a forward-only set this call throws, the outer catch swallows the exception, and
			// dataRoot stays untouched.
			rs.beforeFirst();
	        // cats and catids start as detached elements. The repeat branch can run only after the
	        // new-person branch has set lastnnr, and that branch first points cats and catids at
	        // the current person's categories and catids containers.
	        Element cats = new Element("person");
	        Element catids = new Element("person");
	        // A detached starting row. perscount begins at 0, so the first person always replaces
	        // this row with a new one attached to dataRoot.
	        Element row = new Element("row");
	        // Counts distinct persons, not rows of the result set. Its parity decides when a new
	        // row element starts.
	        int perscount = 0;
	        
	        // Fetched once before the loop and reused for every row. The map key is the category
	        // id from column 11; element 0 of the vector is used as the start time and element 1
	        // as the tatami.
	        HashMap<Integer, Vector<String>> dtminfo = TimetableQueries.getFirstStartByCategory();
	        
	        // Besides the end of the result set, the loop also stops at the first row whose column
	        // 1 is null. Any rows after that row are never read, even if they carry data.
	        while (rs.next() && rs.getString(1) != null) {
	        	 // same person as the previous row: only add the further category
	        	 if(lastnnr != 0 && lastnnr == rs.getInt(1)) {
	        		
	        		 // Team prefix for the category label. It is the column 13 text up to, but not
	        		 // including, the first "(": for example "Blue (2)" gives "Blue ". Without a
	        		 // "(", indexOf returns -1 and substring throws; the trace is printed and the
	        		 // prefix stays empty.
	        		 String teamadd = "";
	        		 
	        		 try {
	        			 if(rs.getString(13) != null && !rs.getString(13).trim().equals("")) {
		        			teamadd = rs.getString(13).substring(0, rs.getString(13).indexOf("("));
		        		 }
	        		 } catch (Exception e) {
	        			 e.printStackTrace();
	        		 }
	        		 
	        		 // A repeat row adds only a category and its id to the person started by an
	        		 // earlier row; no other person field is touched.
	        		 Element cat = new Element("category");
	        		 
	        		 // The team prefix is used only when it is non-empty and the show-team-name
	        		 // setting is exactly "true". Example: prefix "Blue " and category "Kata" give
	        		 // "Blue -Kata". Otherwise the label is column 4 alone.
	        		 if(!teamadd.equals("") && AppSettings.getSetAccreditationShowTeamName().equals("true")) {
	        			 cat.addContent(teamadd + "-" + rs.getString(4));
	        		 } else {
	        			 cat.addContent(rs.getString(4));
	        		 }
	        		 // cats still refers to the categories element of the person started by the
	        		 // first row with this id, so the label lands on that card.
	        		 cats.addContent(cat); 
	        		 
	        		 try {
	        			 // Copies the category's start time and tatami as attributes. A category
	        			 // with no entry in the map gets both attributes as empty strings. If a
	        			 // vector has fewer than two entries, the empty catch leaves the tatami
	        			 // attribute unset.
	        			 if(dtminfo.containsKey(rs.getInt(11))) {
		        			cat.setAttribute("time", dtminfo.get(rs.getInt(11)).get(0));
		        			cat.setAttribute("tatami", dtminfo.get(rs.getInt(11)).get(1));
		        		 } else {
		        			 cat.setAttribute("time", "");
		        			 cat.setAttribute("tatami", "");
		        		 }
	        		 } catch (Exception e) {}
	        		 
	        		 // Category ids go into a separate catids list in the same order as the
	        		 // labels, so the nth catid belongs to the nth category.
	        		 Element catid = new Element("catid");
	        		 catid.addContent(rs.getString(11));
	        		 catids.addContent(catid); 
	        		 
	        	 } else {
	        		 
	        		    // Starts a new person and remembers its id, so that following rows with
	        		    // the same id are merged into this person.
	        		    lastnnr = rs.getInt(1);
	        		    
	        		    // Two persons per row: persons 0 and 1 share the first row, persons 2 and
	        		    // 3 the second, and so on. An odd total leaves a final row holding one
	        		    // person.
	        		    if(perscount%2 == 0) {
	        		      row = new Element("row");
	   		    	      dataRoot.addContent(row);
	        		    }
	   		    	     
	        		    Element person = new Element("person");
	        		    row.addContent(person);
	        		    
	        		    Element eid = new Element ("id");
	        		    eid.addContent(rs.getString(1));
	        		    person.addContent(eid);
	        		    
	        		    Element eidtype = new Element ("type");
	        		    // Competitors are tagged PID. The other methods use CID, RID or OID, so
	        		    // ids from different tables can be told apart on the card.
	        		    eidtype.addContent("PID");
	        		    person.addContent(eidtype);
	        		    
	        		    // When competitor numbers are shown, the name element is prefixed with the
	        		    // number that CompetitorNumberCache looks up for the raw column 2 name,
	        		    // followed by a space. In both branches the last and first names are split
	        		    // from column 2 by Athlete.
	        		    if(AppSettings.getShowCompNumbers().equals("true")) {
		        		    Element ename = new Element ("name");
		        		    ename.addContent(CompetitorNumberCache.lookupNumber(rs.getString(2)) + " " + NameCleaner.cleanSpacedName(rs.getString(2)));
		        		    person.addContent(ename);
		        		    
		        		    Element enamelast = new Element ("lastname");
		        		    enamelast.addContent(NameCleaner.cleanSpacedName(Athlete.extractLastName(rs.getString(2))));
		        		    person.addContent(enamelast);
		        		    
		        		    Element enamefirst = new Element ("firstname");
		        		    enamefirst.addContent(NameCleaner.cleanSpacedName(Athlete.extractFirstName(rs.getString(2))));
		        		    person.addContent(enamefirst);
	        		    } else {
	        		    	Element ename = new Element ("name");
		        		    ename.addContent(NameCleaner.cleanSpacedName(rs.getString(2)));
		        		    person.addContent(ename);
		        		    
		        		    Element enamelast = new Element ("lastname");
		        		    enamelast.addContent(NameCleaner.cleanSpacedName(Athlete.extractLastName(rs.getString(2))));
		        		    person.addContent(enamelast);
		        		    
		        		    Element enamefirst = new Element ("firstname");
		        		    enamefirst.addContent(NameCleaner.cleanSpacedName(Athlete.extractFirstName(rs.getString(2))));
		        		    person.addContent(enamefirst);
	        		    }
	        		    
	        		    Element everein = new Element ("club");
	        		    // Joins columns 3 and 7 with " - " before cleaning. If either column is
	        		    // null, string concatenation puts the text null into the joined value.
	        		    everein.addContent(NameCleaner.cleanSpacedName(rs.getString(3) + " - " +rs.getString(7)));
	        		    person.addContent(everein);
	        		    
	        		    Element enation = new Element ("nation");
	        		    
	        		    // The hide-country setting blanks both the nation name and its short code,
	        		    // but both elements are still emitted, so the card layout always finds
	        		    // them.
	        		    if(AppSettings.getSetAccreditationHideCountry().equals("true")) {
		        		    enation.addContent("");
		        		} else {
		        		    enation.addContent(rs.getString(5));	 
		        		}
	        		    
	        		    person.addContent(enation);
	        		    
	        		    Element enationshort = new Element ("natid");
	        		    
	        		    if(AppSettings.getSetAccreditationHideCountry().equals("true")) {
	        		    	enationshort.addContent("");
	        		    } else {
	        		    	enationshort.addContent(rs.getString(6));
	        		    }
	        		    
	        		    person.addContent(enationshort);
	        		    
	        		    Element erole = new Element ("role");
	        		    // Competitors always get the translated default competitor title as role;
	        		    // role2 is always empty here.
	        		    erole.addContent(Translator.translate("accreditation.competitor.title"));
	        		    person.addContent(erole);
	        		    
	        		    Element erole2 = new Element ("role2");
	        		    erole2.addContent("");
	        		    person.addContent(erole2);
	        		    
	        		    Element eeventdate = new Element ("eventdate");
	        		    // Dots in the stored start date become hyphens. No parsing happens, so the
	        		    // parts keep whatever order the event data holds.
	        		    eeventdate.addContent(EventData.getInstance().getStartDate().replace('.','-'));
	        		    person.addContent(eeventdate);
	        		    
	        		    Element eevent = new Element ("event");
	        		    eevent.addContent(EventData.getInstance().getDesignation());
	        		    person.addContent(eevent);
	        		    
	        		    Element eeventtype = new Element ("eventtype");
	        		    eeventtype.addContent(EventData.getInstance().getTypeName());
	        		    person.addContent(eeventtype);
	        		    
	        		    Element edob = new Element ("dob");
	        		    // The date of birth is copied from column 12 without any formatting.
	        		    edob.addContent(rs.getString(12));
	        		    person.addContent(edob);
	        		    
	        		    Element eeventaddress = new Element ("eventaddress");
	        		    eeventaddress.addContent(EventData.getInstance().getAddress());
	        		    person.addContent(eeventaddress);
	        		    
	        		    Element cpic = new Element ("picture");
	        		    
	        		    // Photo lookup order: an existing local file <id>.jpg in the athlete photo
	        		    // folder, then a download from the main picture server, then each
	        		    // alternative server in turn. The picture element holds the absolute path
	        		    // of the file, or stays empty when no source yields one.
	        		    if(AppSettings.getSetAccreditationShowPictures().equals("true")) {
		        		    boolean haspicturelocal = false;
		        		    if(FileUtils2.fileExists(PhotoPaths.athletesPhotoPath() + "/" + rs.getString(1) + ".jpg")) {
		        		    	haspicturelocal = true;
		        		    }
		        		    
		        		    if(haspicturelocal) {
		        		    	// getAbsolutePath resolves a relative photo folder against the
		        		    	// working directory, so whoever reads the XML gets a path that
		        		    	// does not depend on its own current directory.
		        		    	File picfile = new File(PhotoPaths.athletesPhotoPath(), rs.getString(1) + ".jpg");
		        		    	cpic.addContent(picfile.getAbsolutePath());
		        		    }
		        		    else {			    
		        		    
		        		    	boolean haspictureonline = false;
			        		    
			        		    // A download is tried only when all three hold: the database mode
			        		    // is "online", the download setting is "true", and a HEAD check on
			        		    // competitorPicsUrl plus <id>.jpg succeeds.
			        		    if (MainFrame.getInstance().getDbMode().equals("online") && AppSettings.getSetOnlineDownloadPictures().equals("true") && ImageUtils2.isUrlAvailableHead(ReportConstants.competitorPicsUrl + rs.getString(1) + ".jpg")) {
									
									Image img = ImageUtils2.downloadImage(ReportConstants.competitorPicsUrl + rs.getString(1) + ".jpg");
			
									if (img != null) {
										// A downloaded image is scaled to width 200. When
										// isBundesligaLogo() or isJudgeRole() is true, that result
										// is scaled again to width 400.
										img = ImageUtils3.scaleToWidth(img, 200);
										
										if(MainFrame.getInstance().isBundesligaLogo() || MainFrame.getInstance().isJudgeRole()) {
											img = ImageUtils3.scaleToWidth(img, 400);
										}
			
										// The image is saved under the same <id>.jpg name that the
										// local check looks for, so later exports find it locally
										// and skip the network.
										ImageUtils3.saveImage(ImageUtils3.toBufferedImage(img), "jpg", PhotoPaths.athletesPhotoPath(), rs.getString(1) + ".jpg");
			
			        		    	File picfile = new File(PhotoPaths.athletesPhotoPath(), rs.getString(1) + ".jpg");
			        		    	cpic.addContent(picfile.getAbsolutePath());
			        		    	// Set only after a downloaded image has been saved and
			        		    	// referenced. This flag is what prevents the alternative
			        		    	// servers from being tried as well.
			        		    	haspictureonline = true;
										
									}
								}
								
			        		    // try the configured alternative photo servers one after another
			        		    if (!haspictureonline && !AppSettings.getSetAccreditationShowPicturesAlternativeUrls().trim().equals("")) {
			        		    			    		    				    		    				
				        		    	// The setting is a comma-separated list of base URLs. For
				        		    	// each non-blank entry, the photo is looked up at base +
				        		    	// "/set/" + photo folder + "/" + id + ".jpg". Entries are
				        		    	// not trimmed, so spaces around a URL stay in the request.
				        		    	String values = AppSettings.getSetAccreditationShowPicturesAlternativeUrls();
					        		    String[] pairs = values.split(",");
					        		    
					        		    try {
					        		    	
					        		    	for (int i = 0; i < pairs.length; i++) {
					        		    		if(!pairs[i].trim().equals("")) {
							        		    
							        		    	System.out.println("Check alternative photo URL: " + pairs[i] + "/set/" +  PhotoPaths.athletesPhotoPath() + "/" +  rs.getString(1) + ".jpg");
							        		    	
							        		    	// This uses isUrlAvailable rather than the
							        		    	// HEAD-based check used for the main server.
							        		    	if(ImageUtils2.isUrlAvailable(pairs[i] + "/set/" +  PhotoPaths.athletesPhotoPath() + "/" +  rs.getString(1) + ".jpg")) {
							        		    		System.out.println("Check alternative photo URL: photo exists...");
							        		    		
							        		    		// Same scaling and caching as for the main server:
							        		    		// width 200, rescaled to 400 under the same flags,
							        		    		// saved as <id>.jpg.
							        		    		Image img = ImageUtils2.downloadImage(pairs[i] + "/set/" +  PhotoPaths.athletesPhotoPath() + "/" +  rs.getString(1) + ".jpg");
				        		    					
					        		    				if (img != null) {
					        		    					img = ImageUtils3.scaleToWidth(img, 200);
					        		    					
					        		    					if(MainFrame.getInstance().isBundesligaLogo() || MainFrame.getInstance().isJudgeRole()) {
					        		   							img = ImageUtils3.scaleToWidth(img, 400);
					        		   						}
					        		    			
					        		    					ImageUtils3.saveImage(ImageUtils3.toBufferedImage(img), "jpg", PhotoPaths.athletesPhotoPath(), rs.getString(1) + ".jpg");
					        		    			
					        					    		File picfile = new File(PhotoPaths.athletesPhotoPath(), rs.getString(1) + ".jpg");
					        					    		cpic.addContent(picfile.getAbsolutePath());
					        					    		
					        					    		System.out.println("Check alternative photo URL: photo download successful...");
					        					    		
					        					    		// The first server that yields an image wins, and
					        					    		// the remaining servers are not contacted.
					        					    		break;
					        		    				} else {
					        		    					// A server that passed the availability check but
					        		    					// returned no image is logged, and the loop moves on
					        		    					// to the next base URL.
					        		    					System.out.println("Check alternative photo URL: photo download NOT successful...");
					        		    				}
							        		    		
							        		    	}
						        		    	}
					        		    	}
					        		    	
					        		    } catch (Exception e) {
					        		    	// Any exception during the alternative search ends
					        		    	// that search for this person only. The trace is
					        		    	// printed and the export continues with the next
					        		    	// field.
					        		    	e.printStackTrace();
					        		    }			        		      		    	
			        		    }
		        		    }
	        		    }
	        		    
	        		    // The picture element is added even when it is empty, so every card
	        		    // carries the same set of elements.
	        		    person.addContent(cpic);
	        		    
	        		    Element elogo = new Element ("eventlogo");
	        		    
	        		    // The event logo and sponsor logo settings are written unchanged. An empty
	        		    // setting leaves the element present but empty.
	        		    if(!AppSettings.getEventLogo().equals("")) {
		        		    elogo.addContent(AppSettings.getEventLogo());
	        		    }
	        		    
	        		    person.addContent(elogo);
	        		    
	        		    Element slogo = new Element ("sponsorlogo");
	        		    
	        		    if(!AppSettings.getSponsorLogo().equals("")) {
		        		    slogo.addContent(AppSettings.getSponsorLogo());
	        		    }
	        		    
	        		    person.addContent(slogo);
	        		    
	        		    Element eqrcode = new Element ("qrcode");
	        		    
	        		    Element eqrcodetext = new Element ("barcodetext");
	        		    
	        		    // Barcodes are produced only when the QR code setting is "true"; otherwise
	        		    // the qrcode and barcodetext elements are added empty. The image goes to
	        		    // reports/accreditations/qrcode/pid<id>.png, relative to the working
	        		    // directory, and barcodetext holds the encoded text.
	        		    if(AppSettings.getQrCode().equals("true")) {
	        		    	
	        		    	// Stays false unless one of the access-control branches below wrote
	        		    	// the image. While it is false, the default QR code further down is
	        		    	// produced.
	        		    	boolean useotherbarcode = false;
	        		    	
	        		    	if(!AppSettings.getSetAccessControlSystem().equals("")) {		        		    		
		        		    	// This access-control value applies only when the selected
		        		    	// sportdart equals 10000000. TicketCodes.buildTicketCode then
		        		    	// builds the content from the id, 27 and 10000000, and
		        		    	// Inter25Images renders it. The code is built twice: once for the
		        		    	// image and once for the text.
		        		    	if(AppSettings.getSetAccessControlSystem().equals("Simply-Control") && MainFrame.getInstance().getSelectedSportdart() == 10000000) {		        		    		
		        		    		useotherbarcode = true;
		        		    		Inter25Images.save ("reports/accreditations/qrcode/pid" + rs.getString(1) + ".png", TicketCodes.buildTicketCode(rs.getInt(1), 27, 10000000)); 
		        		    		eqrcodetext.addContent(TicketCodes.buildTicketCode(rs.getInt(1), 27, 10000000));
		        		    	}
		        		        
		        		    	// The ten-digit QR variant applies only when the selected
		        		    	// sportdart differs from 10000000. Its content comes from
		        		    	// TicketCodes.getOrCreateBarcode with the id and 27.
		        		    	if(AppSettings.getSetAccessControlSystem().equals("Ten-Digits-Qrcode") && MainFrame.getInstance().getSelectedSportdart() != 10000000) {
		        		    		useotherbarcode = true;
		        		    		TenDigitsQrCodeWriter.save("reports/accreditations/qrcode/pid" + rs.getString(1) + ".png", TicketCodes.getOrCreateBarcode(rs.getInt(1), 27)); 
		        		    		eqrcodetext.addContent(TicketCodes.getOrCreateBarcode(rs.getInt(1), 27));
		        		    	}
		        		    	
		        		    	// The ten-digit one-dimensional variant uses the same
		        		    	// getOrCreateBarcode content as the QR variant, rendered by
		        		    	// Code128Images instead.
		        		    	if(AppSettings.getSetAccessControlSystem().equals("Ten-Digits-1D-Code") && MainFrame.getInstance().getSelectedSportdart() != 10000000) {
		        		    		useotherbarcode = true;
		        		    		Code128Images.save("reports/accreditations/qrcode/pid" + rs.getString(1) + ".png", TicketCodes.getOrCreateBarcode(rs.getInt(1), 27));
		        		    		eqrcodetext.addContent(TicketCodes.getOrCreateBarcode(rs.getInt(1), 27));
		        		    	}
	        		    	}		        		    	
	        		    	
	        		    	// Fallback for no access-control setting, an unknown setting value, or
	        		    	// a matching value whose sportdart condition fails. It produces a QR
	        		    	// code of the entry-form URL with vernr set to the event number and
	        		    	// pid set to the person id.
	        		    	if(!useotherbarcode) {
		        		    	QrCodes.save("reports/accreditations/qrcode/pid" + rs.getString(1) + ".png", ReportConstants.entryFormUrl + "?vernr=" + EventData.getInstance().getNumber() + "&pid=" + rs.getString(1));	        		    		
		        		    	eqrcodetext.addContent(ReportConstants.entryFormUrl + "?vernr=" + EventData.getInstance().getNumber() + "&pid=" + rs.getString(1));	        		    		
	        		    	}
	        		    	
	        		    	// Holds the relative image path, written whichever generator produced
	        		    	// the file.
	        		    	eqrcode.addContent("reports/accreditations/qrcode/pid" + rs.getString(1) + ".png");
	        		    }
	        		    
	        		    person.addContent(eqrcode);
	        		    person.addContent(eqrcodetext);
	        		    
	        		    // The wkfid is copied from column 8 unchanged.
	        		    Element ewkfid = new Element ("wkfid");
	        		    ewkfid.addContent(rs.getString(8));
	        		    person.addContent(ewkfid);
	        		    
	        		    Element enationalid = new Element ("nationalid");
	        		    
	        		    try {
		        		    // Named-column reads are wrapped in try blocks because the query may
		        		    // not contain the column. A missing nationalid column, or a null
		        		    // value, leaves the element empty.
		        		    if(rs.getString("nationalid") != null) {
		        		    	enationalid.addContent(rs.getString("nationalid"));
		        		    }
	        		    } catch (Exception e1) {}
	        		    
	        		    person.addContent(enationalid);
	        		    
	        		    Element eacccustom = new Element ("acccustom");
	        		    
	        		    try {
		        		    // A missing acccustom column is swallowed and the element stays empty.
		        		    eacccustom.addContent(rs.getString("acccustom"));	        		    
	        		    } catch (Exception e1) {}
	        		    
	        		    person.addContent(eacccustom);
	        		    
	        		    // From here on, cats points at this person's categories container. The
	        		    // repeat branch appends further labels to it.
	        		    cats = new Element("categories");
	        		    person.addContent(cats); 
	        		    
	        		    // The first category of a new person uses the same team-prefix rule as the
	        		    // repeat branch.
	        		    String teamadd = "";
	        		    try {
	        		    	if(rs.getString(13) != null && !rs.getString(13).trim().equals("")) {
	        		    		teamadd = rs.getString(13).substring(0, rs.getString(13).indexOf("("));
	        		    	}
	        		    } catch (Exception e1) {
	        		    	e1.printStackTrace();
	        		    }
	        		    
	        		    Element cat = new Element("category");
	        		    
	        		    // The same show-team-name check as for repeat rows, so every label of one
	        		    // person is formatted alike.
	        		    if(!teamadd.equals("") && AppSettings.getSetAccreditationShowTeamName().equals("true")) {
		       			     cat.addContent(teamadd + "-" + rs.getString(4));
		       		    } else {
		       			     cat.addContent(rs.getString(4));
		       		    }   
		       		    
	        		    cats.addContent(cat); 
	        		    
	        		    // Timetable attributes for the first category, with the same empty-string
	        		    // default when the category id has no entry.
	        		    try {
		       			     if(dtminfo.containsKey(rs.getInt(11))) {
			        			cat.setAttribute("time", dtminfo.get(rs.getInt(11)).get(0));
			        			cat.setAttribute("tatami", dtminfo.get(rs.getInt(11)).get(1));
			        		 } else {
			        			 cat.setAttribute("time", "");
			        			 cat.setAttribute("tatami", "");
			        		 }
			        	 } catch (Exception e) {}
	        		    
	        		    // catids is rebound together with cats, which keeps the two lists aligned
	        		    // for later repeat rows.
	        		    catids = new Element("catids");
	        		    person.addContent(catids);
	        		    
	        		    Element catid = new Element("catid");
	        		    catid.addContent(rs.getString(11));
	        		    catids.addContent(catid);
	        		    
	        		    // Column 9 supplies the full association name and column 10 the short
	        		    // form.
	        		    Element elv = new Element ("Federal_Association_Full");
	        		    elv.addContent(rs.getString(9));
	        		    person.addContent(elv);
	        		    
	        		    Element elvkurz = new Element ("Federal_Association");
	        		    elvkurz.addContent(rs.getString(10));
	        		    person.addContent(elvkurz);
	        		    
	        		    try {	        		    	
	        		    	if(rs.getString("address") != null && !rs.getString("address").trim().equals("")) {
	        		    		
			        		    // First collapses each double LF into a single LF, then splits on
			        		    // CRLF, CR or LF, keeping trailing empty parts; at most three
			        		    // lines are used. Example: "A\n\nB\r\nC\nD" gives A, B, C, D, so
			        		    // address3 is C and D is dropped. A doubled CRLF is not collapsed:
			        		    // "A\r\n\r\nB" gives A, an empty address2, and B.
			        		    String[] lines = rs.getString("address").replaceAll("\n\n", "\n").split("(\r\n|\r|\n)", -1);
			        		    
			        		    if(lines.length > 0) {
			        		    
			        		    	Element eaddress1 = new Element ("address1");
			   	        		    eaddress1.addContent(lines[0]);
			   	        		    person.addContent(eaddress1);
			        		    }
			        		    
			        		    if(lines.length > 1) {			        		    
				        		    Element eaddress2 = new Element ("address2");
				   	        		eaddress2.addContent(lines[1]);
				   	        		person.addContent(eaddress2);			        		    	
			        		    }
			        		    
			        		    if(lines.length > 2) {			        		    
				        		    Element eaddress3 = new Element ("address3");
				   	        		eaddress3.addContent(lines[2]);
				   	        		person.addContent(eaddress3);			        		    	
			        		    }			        		    	
	        		    	} else  {
	        		    		Element eaddress1 = new Element ("address1");
	   	        		    	eaddress1.addContent("");
	   	        		    	person.addContent(eaddress1);
	   	        		    	
	   	        		    	Element eaddress2 = new Element ("address2");
		   	        		    eaddress2.addContent("");
		   	        		    person.addContent(eaddress2);
		   	        		    
		   	        		    Element eaddress3 = new Element ("address3");
			   	        		eaddress3.addContent("");
			   	        		person.addContent(eaddress3);	        		    		
	        		    	}
	        		    } catch (Exception e1) {}
	        		    
	        		    
	        		    // The competitor check comment comes from the checkcomentry column. A
	        		    // missing column, or a null value, leaves the element empty.
	        		    Element echeckcom = new Element ("checkcom");
	        		    
	        		    try {
		        		    if(rs.getString("checkcomentry") != null) {
		        		    	echeckcom.addContent(rs.getString("checkcomentry"));
		        		    }
	        		    } catch (Exception e1) {}
	        		    
	        		    person.addContent(echeckcom);
	        		    
	        		    
	        		    // Incremented only for new persons, so merged category rows do not affect
	        		    // the two-per-row layout.
	        		    perscount++;
	        	 }
	        }
		} catch (Exception e) {
			
		}
	}
	
	
	/**
	 * Builds person elements for coaches, with the same row layout, photo lookup and barcode
	 * choice as for competitors; type CID, the coach photo folder and the cid file prefix are
	 * used. Columns: 1 id, 3 first name, 4 last name, 5 and 8 club, 6 and 7 nation, 9 wkfid, 10
	 * and 11 associations, 13 a role flag, 14 a role key. A repeat row with the same id adds its
	 * column 4 as a further category. The named columns checkcom, checkcom2 and checkcom3 must
	 * exist.
	 */
	public static void addCoaches(ResultSet rs, Element dataRoot) {
		try {
			int lastnnr = 0;
			// Rewinds as in addCompetitors. A forward-only result set ends the method before any
			// coach is added.
			rs.beforeFirst();
	        Element cats = new Element("person");
	        Element row = new Element("row");
	        int perscount = 0;
	        
	        while (rs.next() && rs.getString(1) != null) {

	        	// A repeat row adds only a category label: no category id and no timetable
	        	// attributes, unlike competitor repeat rows.
	        	if(lastnnr != 0 && lastnnr == rs.getInt(1)) {        		 
	        		
	        		 Element cat = new Element("category");	        		 	        		
	        		 cat.addContent(rs.getString(4));	        		 
	        		 cats.addContent(cat);	        		 
	        		 
	        	} else {
	        		 
	        		    // Remembers the id that starts this coach, so that adjacent rows with the
	        		    // same id add categories to this card.
	        		    lastnnr = rs.getInt(1);
	        		    
	        		    if(perscount%2 == 0) {
	        		      row = new Element("row");
	   		    	      dataRoot.addContent(row);
	        		    }
	        		    
	        		    Element person = new Element("person");
	        		    row.addContent(person);
	        		    
	        		    Element eid = new Element ("id");
	        		    eid.addContent(rs.getString(1));
	        		    person.addContent(eid);
	        		    
	        		    Element eidtype = new Element ("type");
	        		    eidtype.addContent("CID");
	        		    person.addContent(eidtype);
	        		    
	        		    Element ename = new Element ("name");
	        		    // The full name is first name then last name, columns 3 and 4, joined with
	        		    // a space before cleaning.
	        		    ename.addContent(NameCleaner.cleanSpacedName(rs.getString(3) + " " +rs.getString(4)));
	        		    person.addContent(ename);
	        		    
	        		    Element enamelast = new Element ("lastname");
	        		    enamelast.addContent(NameCleaner.cleanSpacedName(rs.getString(4)));
	        		    person.addContent(enamelast);
	        		    
	        		    Element enamefirst = new Element ("firstname");
	        		    enamefirst.addContent(NameCleaner.cleanSpacedName(rs.getString(3)));
	        		    person.addContent(enamefirst);
	        		    
	        		    Element everein = new Element ("club");
	        		    // The club text joins columns 5 and 8 with " - ".
	        		    everein.addContent(NameCleaner.cleanSpacedName(rs.getString(5) + " - " +rs.getString(8)));
	        		    person.addContent(everein);
	        		    
	        		    Element enation = new Element ("nation");
	        		    
	        		    if(AppSettings.getSetAccreditationHideCountry().equals("true")) {
	        		    	enation.addContent("");	        		    	
	        		    } else {
		        		    enation.addContent(rs.getString(6));	        		        
	        		    }
	        		    
	        		    person.addContent(enation);
	        		    
	        		    Element enationshort = new Element ("natid");
	        		    
	        		    if(AppSettings.getSetAccreditationHideCountry().equals("true")) {
	        		    	enationshort.addContent("");	
	        		    } else {
	        		    	enationshort.addContent(rs.getString(7));	
	        		    }
	        		    
	        		    person.addContent(enationshort);
	        		    
	        		    Element erole = new Element ("role");
	        		    
	        		    // A positive column 13 selects the translated key from column 14 as the
	        		    // role. Zero, or a SQL NULL (which getInt reads as 0), falls back to the
	        		    // default coach title.
	        		    if(rs.getInt(13) > 0) {	        		    	
		        		    erole.addContent(Translator.translate(rs.getString(14)));
	        		    } else {
	        		    	erole.addContent(Translator.translate("accreditation.coach.title"));
	        		    }
	        		    person.addContent(erole);
	        		    
	        		    Element erole2 = new Element ("role2");
	        		    erole2.addContent("");
	        		    person.addContent(erole2);
	        		    
	        		    Element eeventdate = new Element ("eventdate");
	        		    eeventdate.addContent(EventData.getInstance().getStartDate().replace('.', '-'));
	        		    person.addContent(eeventdate);
	        		    
	        		    Element eevent = new Element ("event");
	        		    eevent.addContent(EventData.getInstance().getDesignation());
	        		    person.addContent(eevent);
	        		    
	        		    Element eeventtype = new Element ("eventtype");
	        		    eeventtype.addContent(EventData.getInstance().getTypeName());
	        		    person.addContent(eeventtype);
	        		    
	        		    // The dob element sits inside the try, so if the dob column is missing no
	        		    // dob element is emitted at all, unlike the empty elements used for other
	        		    // missing values.
	        		    try {
		        		    Element edob = new Element ("dob");
		        		    edob.addContent(rs.getString("dob"));
		        		    person.addContent(edob);
	        		    } catch (Exception e1) {}
	        		    
	        		    Element eeventaddress = new Element ("eventaddress");
	        		    eeventaddress.addContent(EventData.getInstance().getAddress());
	        		    person.addContent(eeventaddress);
	        		    
	        		    Element cpic = new Element ("picture");
	        		    
	        		    if(AppSettings.getSetAccreditationShowPictures().equals("true")) {
		        		    boolean haspicturelocal = false;
		        		    // Checks for a local photo at coachesPhotoPath()/<id>.jpg. The
		        		    // download uses coachPicsUrl with the same 200 and 400 width scaling
		        		    // as for competitors.
		        		    if(FileUtils2.fileExists(PhotoPaths.coachesPhotoPath() + "/" + rs.getString(1) + ".jpg")) {
		        		    	haspicturelocal = true;
		        		    }
		        		    
		        		    if(haspicturelocal) {
		        		    	File picfile = new File(PhotoPaths.coachesPhotoPath() + "/" + rs.getString(1) + ".jpg");
		        		    	cpic.addContent(picfile.getAbsolutePath());
		        		    }
		        		    else {			    
		        		    
		        		    	boolean haspictureonline = false;
			        		    
			        		    if (MainFrame.getInstance().getDbMode().equals("online") && AppSettings.getSetOnlineDownloadPictures().equals("true") && ImageUtils2.isUrlAvailableHead(ReportConstants.coachPicsUrl + rs.getString(1) + ".jpg")) {
									
									Image img = ImageUtils2.downloadImage(ReportConstants.coachPicsUrl + rs.getString(1) + ".jpg");
			
									if (img != null) {
										img = ImageUtils3.scaleToWidth(img, 200);
										
										if(MainFrame.getInstance().isBundesligaLogo() || MainFrame.getInstance().isJudgeRole()) {
				   							img = ImageUtils3.scaleToWidth(img, 400);
				   						}
			
										ImageUtils3.saveImage(ImageUtils3.toBufferedImage(img), "jpg", PhotoPaths.coachesPhotoPath(), rs.getString(1) + ".jpg");
			
			        		    		File picfile = new File(PhotoPaths.coachesPhotoPath(), rs.getString(1) + ".jpg");
			        		    		cpic.addContent(picfile.getAbsolutePath());
			        		    		haspictureonline = true;
										
									}
								}
								
			        		   // Alternative servers are tried only when the main download
			        		   // produced nothing; their URLs use the coach photo folder.
			        		   if (!haspictureonline && !AppSettings.getSetAccreditationShowPicturesAlternativeUrls().trim().equals("")) {
			        		    			    		    				    		    				
				        		    	String values = AppSettings.getSetAccreditationShowPicturesAlternativeUrls();
					        		    String[] pairs = values.split(",");
					        		    
					        		    try {
					        		    	
					        		    	for (int i = 0; i < pairs.length; i++) {
					        		    		if(!pairs[i].trim().equals("")) {
							        		    
							        		    	System.out.println("Check alternative photo URL: " + pairs[i] + "/set/" +  PhotoPaths.coachesPhotoPath() + "/" +  rs.getString(1) + ".jpg");
							        		    	
							        		    	if(ImageUtils2.isUrlAvailable(pairs[i] + "/set/" +  PhotoPaths.coachesPhotoPath() + "/" +  rs.getString(1) + ".jpg")) {
							        		    		System.out.println("Check alternative photo URL: photo exists...");
							        		    		
							        		    		Image img = ImageUtils2.downloadImage(pairs[i] + "/set/" +  PhotoPaths.coachesPhotoPath() + "/" +  rs.getString(1) + ".jpg");
				        		    					
					        		    				if (img != null) {
					        		    					img = ImageUtils3.scaleToWidth(img, 200);
					        		    					
					        		    					if(MainFrame.getInstance().isBundesligaLogo() || MainFrame.getInstance().isJudgeRole()) {
					        		   							img = ImageUtils3.scaleToWidth(img, 400);
					        		   						}
					        		    			
					        		    					ImageUtils3.saveImage(ImageUtils3.toBufferedImage(img), "jpg", PhotoPaths.coachesPhotoPath(), rs.getString(1) + ".jpg");
					        		    			
					        					    		File picfile = new File(PhotoPaths.coachesPhotoPath(), rs.getString(1) + ".jpg");
					        					    		cpic.addContent(picfile.getAbsolutePath());
					        					    		
					        					    		System.out.println("Check alternative photo URL: photo download successful...");
					        					    		
					        					    		break;
					        		    				} else {
					        		    					System.out.println("Check alternative photo URL: photo download NOT successful...");
					        		    				}
							        		    		
							        		    	}
						        		    	}
					        		    	}
					        		    	
					        		    } catch (Exception e) {
					        		    	e.printStackTrace();
					        		    }		        		    					    				    	
			        		    }               		    					    				    	
		        		    }
	        		    }
	        		    
	        		    person.addContent(cpic);
	        		    
	        		    Element elogo = new Element ("eventlogo");
	        		    
	        		    if(!AppSettings.getEventLogo().equals("")) {
		        		    elogo.addContent(AppSettings.getEventLogo());
	        		    }
	        		    
	        		    person.addContent(elogo);
	        		    
	        		    Element slogo = new Element ("sponsorlogo");
	        		    
	        		    if(!AppSettings.getSponsorLogo().equals("")) {
		        		    slogo.addContent(AppSettings.getSponsorLogo());
	        		    }
	        		    
	        		    person.addContent(slogo);
	        		    
	        		    Element eqrcode = new Element ("qrcode");
	        		    
	        		    Element eqrcodetext = new Element ("barcodetext");
	        		    
	        		    if(AppSettings.getQrCode().equals("true")) {
	        		    	
	        		    	boolean useotherbarcode = false;
	        		    	
	        		    	// Same three access-control branches as for competitors, with the code
	        		    	// number 28 in place of 27 and files named cid<id>.png.
	        		    	if(!AppSettings.getSetAccessControlSystem().equals("")) {		        		    		
		        		    	if(AppSettings.getSetAccessControlSystem().equals("Simply-Control") && MainFrame.getInstance().getSelectedSportdart() == 10000000) {		        		    		
		        		    		useotherbarcode = true;
		        		    		Inter25Images.save ("reports/accreditations/qrcode/cid" + rs.getString(1) + ".png", TicketCodes.buildTicketCode(rs.getInt(1), 28, 10000000)); 
		        		    		eqrcodetext.addContent(TicketCodes.buildTicketCode(rs.getInt(1), 28, 10000000));
		        		    	}
		        		        
		        		    	if(AppSettings.getSetAccessControlSystem().equals("Ten-Digits-Qrcode") && MainFrame.getInstance().getSelectedSportdart() != 10000000) {
		        		    		useotherbarcode = true;
		        		    		TenDigitsQrCodeWriter.save("reports/accreditations/qrcode/cid" + rs.getString(1) + ".png", TicketCodes.getOrCreateBarcode(rs.getInt(1), 28));
		        		    		eqrcodetext.addContent(TicketCodes.getOrCreateBarcode(rs.getInt(1), 28));
		        		    	}
		        		    	
		        		    	if(AppSettings.getSetAccessControlSystem().equals("Ten-Digits-1D-Code") && MainFrame.getInstance().getSelectedSportdart() != 10000000) {
		        		    		useotherbarcode = true;
		        		    		Code128Images.save("reports/accreditations/qrcode/cid" + rs.getString(1) + ".png", TicketCodes.getOrCreateBarcode(rs.getInt(1), 28));
		        		    		eqrcodetext.addContent(TicketCodes.getOrCreateBarcode(rs.getInt(1), 28));
		        		    	}
	        		    	}		        		    	
	        		    	
	        		    	// The fallback QR code carries cid instead of pid, so the entry form
	        		    	// can tell a coach from a competitor with the same number.
	        		    	if(!useotherbarcode) {
		        		    	QrCodes.save("reports/accreditations/qrcode/cid" + rs.getString(1) + ".png", ReportConstants.entryFormUrl + "?vernr=" + EventData.getInstance().getNumber() + "&cid=" + rs.getString(1));	        		    		
		        		    	eqrcodetext.addContent(ReportConstants.entryFormUrl + "?vernr=" + EventData.getInstance().getNumber() + "&cid=" + rs.getString(1));	        		    		
	        		    	}
	        		    	
	        		    	// Path to the image written just above, relative to the working
	        		    	// directory.
	        		    	eqrcode.addContent("reports/accreditations/qrcode/cid" + rs.getString(1) + ".png");
	        		    }
	        		    
	        		    person.addContent(eqrcode);
	        		    person.addContent(eqrcodetext);
	        		    
	        		    Element ewkfid = new Element ("wkfid");
	        		    ewkfid.addContent(rs.getString(9));
	        		    person.addContent(ewkfid);
	        		    
	        		    Element enationalid = new Element ("nationalid");
	        		    
	        		    try {
		        		    if(rs.getString("nationalid") != null) {
		        		    	enationalid.addContent(rs.getString("nationalid"));
		        		    }
	        		    } catch (Exception e1) {}
	        		    
	        		    person.addContent(enationalid);
	        		    
	        		    Element eacccustom = new Element ("acccustom");
	        		    
	        		    try {
		        		    eacccustom.addContent(rs.getString("acccustom"));	        		    
	        		    } catch (Exception e1) {}
	        		    
	        		    person.addContent(eacccustom);
	        		    
	        		    // cats now points at this coach's categories container, which repeat rows
	        		    // append to.
	        		    cats = new Element("categories");
	        		    person.addContent(cats);   
	        		    
	        		    // The first row of a coach adds one empty category, so labels from later
	        		    // rows with the same id follow after it.
	        		    Element cat = new Element("category");
	        		    cats.addContent(cat); 
	        		    
	        		    Element elv = new Element ("Federal_Association_Full");
	        		    elv.addContent(rs.getString(10));
	        		    person.addContent(elv);
	        		    
	        		    Element elvkurz = new Element ("Federal_Association");
	        		    elvkurz.addContent(rs.getString(11));
	        		    person.addContent(elvkurz);
	        		    
	        		    try {	        		    	
	        		    	// Same address splitting as for competitors, except that an empty or
	        		    	// null address emits no address elements at all.
	        		    	if(rs.getString("address") != null && !rs.getString("address").trim().equals("")) {
	        		    		
			        		    String[] lines = rs.getString("address").replaceAll("\n\n", "\n").split("(\r\n|\r|\n)", -1);
			        		    
			        		    if(lines.length > 0) {
			        		    
			        		    	Element eaddress1 = new Element ("address1");
			   	        		    eaddress1.addContent(lines[0]);
			   	        		    person.addContent(eaddress1);
			        		    }
			        		    
			        		    if(lines.length > 1) {			        		    
				        		    Element eaddress2 = new Element ("address2");
				   	        		eaddress2.addContent(lines[1]);
				   	        		person.addContent(eaddress2);			        		    	
			        		    }
			        		    
			        		    if(lines.length > 2) {			        		    
				        		    Element eaddress3 = new Element ("address3");
				   	        		eaddress3.addContent(lines[2]);
				   	        		person.addContent(eaddress3);			        		    	
			        		    }			        		    	
	        		    	}
	        		    } catch (Exception e1) {}	
	        		    
	        		    // Seat data is parsed from the checkcom2 column by SeatAreaPanel. Each of
	        		    // the three seat elements is added even when parsing throws and leaves it
	        		    // empty.
	        		    Element eseatarea = new Element ("seatarea");
	        		    try {        		    	
	        		    	eseatarea.addContent(SeatAreaPanel.parseAreaName(rs.getString("checkcom2")));
	        		    } catch (Exception e1) {}
	        		    person.addContent(eseatarea);
	        		    
	        		    Element eseatrow = new Element ("seatrow");
	        		    try {	        		    	
	        		        // The parsed row id is turned into text by concatenation with an empty
	        		        // string.
	        		        eseatrow.addContent("" + SeatAreaPanel.parseRowId(rs.getString("checkcom2")));
	        		    } catch (Exception e1) {}
	        		    person.addContent(eseatrow);
	        		    
	        		    Element eseat = new Element ("seat");
	        		    try {        		    	
	        		    	// A non-blank custom name parsed from checkcom2 is used as the seat
	        		    	// label; otherwise the parsed seat number is written as text.
	        		    	if(!SeatAreaPanel.parseCustomName(rs.getString("checkcom2")).trim().equals("")) {
	        		    		eseat.addContent(SeatAreaPanel.parseCustomName(rs.getString("checkcom2")));		        		    		
	        		    	} else {	        		    		
	        		    		eseat.addContent(""  + SeatAreaPanel.parseSeatNumber(rs.getString("checkcom2")));		        		    		
	        		    	}       		    	
	        		    } catch (Exception e1) {}
	        		    person.addContent(eseat);
	        		    
	        		    Element echeckcom3 = new Element ("checkcom3");
	        		    
	        		    // checkcom3 and checkcom are read without a local try. A query lacking
	        		    // either column throws into the outer catch, which ends the coach export
	        		    // at this person.
	        		    if(rs.getString("checkcom3") != null) {
		        		    echeckcom3.addContent(rs.getString("checkcom3"));
	        		    }
	        		    
	        		    person.addContent(echeckcom3);
	        		    
	        		    Element echeckcom = new Element ("checkcom");
	        		    
	        		    if(rs.getString("checkcom") != null) {
		        		    echeckcom.addContent(rs.getString("checkcom"));
	        		    }
	        		    
	        		    person.addContent(echeckcom);
	        		    
	        		    // Incremented only for new coaches, so merged rows keep the two-per-row
	        		    // layout intact.
	        		    perscount++;
	        	 }
	        }
		} catch (Exception e) {
			
		}
	}
	
	
	  /**
	   * Builds referee cards with the coach structure, but uses type RID, refereesPhotoPath,
	   * refereePicsUrl and the rid file prefix. The club comes from column 5 alone, and the role
	   * flag and role key sit in columns 12 and 13. Other columns match the coach layout: 1 id, 3
	   * and 4 names, 6 and 7 nation, 9 wkfid, 10 and 11 associations. Repeat rows with the same id
	   * add their column 4 as a further category.
	   */
	  public static void addReferees(ResultSet rs, Element dataRoot) {
		  try {
			    int lastnnr = 0;
				rs.beforeFirst();
		        Element cats = new Element("person");
		        Element row = new Element("row");
		        int perscount = 0;
		        
		        // The loop ends at the end of the result set or at the first row whose column 1 is
		        // null.
		        while (rs.next() && rs.getString(1) != null) {

		        	 // Merges adjacent rows with the same id; the result set must be sorted by id
		        	 // for this to work.
		        	 if(lastnnr != 0 && lastnnr == rs.getInt(1)) {
		        		 
		        		 Element cat = new Element("category");		        		 
		        		 cat.addContent(rs.getString(4));	        		 
		        		 cats.addContent(cat);	        		 
		        		 
		        	 } else {
		        		 
		        		    // Opens a new referee card and remembers its id for the repeat check.
		        		    lastnnr = rs.getInt(1);
		        		    
		        		    if(perscount%2 == 0) {
		        		      row = new Element("row");
		   		    	      dataRoot.addContent(row);
		        		    }
		   		    	     
		        		    Element person = new Element("person");
		        		    row.addContent(person);
		        		    
		        		    Element eid = new Element ("id");
		        		    eid.addContent(rs.getString(1));
		        		    person.addContent(eid);
		        		    
		        		    Element eidtype = new Element ("type");
		        		    eidtype.addContent("RID");
		        		    person.addContent(eidtype);
		        		    
		        		    Element ename = new Element ("name");
		        		    ename.addContent(NameCleaner.cleanSpacedName(rs.getString(3) + " " +rs.getString(4)));
		        		    person.addContent(ename);
		        		    
		        		    Element enamelast = new Element ("lastname");
		        		    enamelast.addContent(NameCleaner.cleanSpacedName(rs.getString(4)));
		        		    person.addContent(enamelast);
		        		    
		        		    Element enamefirst = new Element ("firstname");
		        		    enamefirst.addContent(NameCleaner.cleanSpacedName(rs.getString(3)));
		        		    person.addContent(enamefirst);
		        		    
		        		    Element everein = new Element ("club");
		        		    // Unlike coaches, the club is column 5 alone, with no second part
		        		    // joined to it.
		        		    everein.addContent(NameCleaner.cleanSpacedName(rs.getString(5)));
		        		    person.addContent(everein);
		        		    
		        		    Element enation = new Element ("nation");
		        		    
		        		    if(AppSettings.getSetAccreditationHideCountry().equals("true")) {
		        		    	enation.addContent("");	        		    	
		        		    } else {
		        		    	enation.addContent(rs.getString(6));	        		        
		        		    }
		        		    
		        		    person.addContent(enation);
		        		    
		        		    Element enationshort = new Element ("natid");
		        		    
		        		    if(AppSettings.getSetAccreditationHideCountry().equals("true")) {
		        		    	enationshort.addContent("");	
		        		    } else {
		        		    	enationshort.addContent(rs.getString(7));	
		        		    }
		        		    
		        		    person.addContent(enationshort);
		        		    
		        		    Element erole = new Element ("role");
		        		    
		        		    // A positive column 12 selects the translated key from column 13 as
		        		    // the role; otherwise the default referee title is used.
		        		    if(rs.getInt(12) > 0) {	        		    	
			        		    erole.addContent(Translator.translate(rs.getString(13)));
		        		    } else {
		        		    	erole.addContent(Translator.translate("accreditation.referee.title"));
		        		    }
		        		    person.addContent(erole);
		        		    
		        		    Element erole2 = new Element ("role2");
		        		    erole2.addContent("");
		        		    person.addContent(erole2);
		        		    
		        		    Element eeventdate = new Element ("eventdate");
		        		    eeventdate.addContent(EventData.getInstance().getStartDate().replace('.', '-'));
		        		    person.addContent(eeventdate);
		        		    
		        		    Element eevent = new Element ("event");
		        		    eevent.addContent(EventData.getInstance().getDesignation());
		        		    person.addContent(eevent);
		        		    
		        		    Element eeventtype = new Element ("eventtype");
		        		    eeventtype.addContent(EventData.getInstance().getTypeName());
		        		    person.addContent(eeventtype);
		        		    
		        		    // If the dob column is missing, the dob element is omitted for this
		        		    // referee.
		        		    try {
			        		    Element edob = new Element ("dob");
			        		    edob.addContent(rs.getString("dob"));
			        		    person.addContent(edob);
		        		    } catch (Exception e1) {}
		        		    
		        		    Element eeventaddress = new Element ("eventaddress");
		        		    eeventaddress.addContent(EventData.getInstance().getAddress());
		        		    person.addContent(eeventaddress);
		        		    
		        		    Element cpic = new Element ("picture");
		        		    
		        		    if(AppSettings.getSetAccreditationShowPictures().equals("true")) {
			        		    boolean haspicturelocal = false;
			        		    // Photo lookup order as elsewhere, starting from
			        		    // refereesPhotoPath()/<id>.jpg.
			        		    if(FileUtils2.fileExists(PhotoPaths.refereesPhotoPath() + "/" + rs.getString(1) + ".jpg")) {
			        		    	haspicturelocal = true;
			        		    }
			        		    
			        		    if(haspicturelocal) {
			        		    	File picfile = new File(PhotoPaths.refereesPhotoPath(), rs.getString(1) + ".jpg");
			        		    	cpic.addContent(picfile.getAbsolutePath());
			        		    }
			        		    else {			    
			        		    
			        		    	boolean haspictureonline = false;
				        		    
				        		    // Download from refereePicsUrl under the same online-mode and
				        		    // setting checks.
				        		    if (MainFrame.getInstance().getDbMode().equals("online") && AppSettings.getSetOnlineDownloadPictures().equals("true") && ImageUtils2.isUrlAvailableHead(ReportConstants.refereePicsUrl + rs.getString(1) + ".jpg")) {
										
										Image img = ImageUtils2.downloadImage(ReportConstants.refereePicsUrl + rs.getString(1) + ".jpg");
				
										if (img != null) {
											img = ImageUtils3.scaleToWidth(img, 200);
											
											if(MainFrame.getInstance().isBundesligaLogo() || MainFrame.getInstance().isJudgeRole()) {
					   							img = ImageUtils3.scaleToWidth(img, 400);
					   						}
				
											ImageUtils3.saveImage(ImageUtils3.toBufferedImage(img), "jpg", PhotoPaths.refereesPhotoPath(), rs.getString(1) + ".jpg");
				
				        		    		File picfile = new File(PhotoPaths.refereesPhotoPath(), rs.getString(1) + ".jpg");
				        		    		cpic.addContent(picfile.getAbsolutePath());
				        		    		haspictureonline = true;
											
										}
									}
									
				        		   // Alternative servers are tried with the referee photo folder
				        		   // in the URL.
				        		   if (!haspictureonline && !AppSettings.getSetAccreditationShowPicturesAlternativeUrls().trim().equals("")) {
				        		    			    		    				    		    				
					        		    	String values = AppSettings.getSetAccreditationShowPicturesAlternativeUrls();
						        		    String[] pairs = values.split(",");
						        		    
						        		    try {
						        		    	
						        		    	for (int i = 0; i < pairs.length; i++) {
						        		    		if(!pairs[i].trim().equals("")) {
								        		    
								        		    	System.out.println("Check alternative photo URL: " + pairs[i] + "/set/" +  PhotoPaths.refereesPhotoPath() + "/" +  rs.getString(1) + ".jpg");
								        		    	
								        		    	if(ImageUtils2.isUrlAvailable(pairs[i] + "/set/" +  PhotoPaths.refereesPhotoPath() + "/" +  rs.getString(1) + ".jpg")) {
								        		    		System.out.println("Check alternative photo URL: photo exists...");
								        		    		
								        		    		Image img = ImageUtils2.downloadImage(pairs[i] + "/set/" +  PhotoPaths.refereesPhotoPath() + "/" +  rs.getString(1) + ".jpg");
					        		    					
						        		    				if (img != null) {
						        		    					img = ImageUtils3.scaleToWidth(img, 200);
						        		    					
						        		    					if(MainFrame.getInstance().isBundesligaLogo() || MainFrame.getInstance().isJudgeRole()) {
						        		   							img = ImageUtils3.scaleToWidth(img, 400);
						        		   						}
						        		    			
						        		    					ImageUtils3.saveImage(ImageUtils3.toBufferedImage(img), "jpg", PhotoPaths.refereesPhotoPath(), rs.getString(1) + ".jpg");
						        		    			
						        					    		File picfile = new File(PhotoPaths.refereesPhotoPath(), rs.getString(1) + ".jpg");
						        					    		cpic.addContent(picfile.getAbsolutePath());
						        					    		
						        					    		System.out.println("Check alternative photo URL: photo download successful...");
						        					    		
						        					    		break;
						        		    				} else {
						        		    					System.out.println("Check alternative photo URL: photo download NOT successful...");
						        		    				}
								        		    		
								        		    	}
							        		    	}
						        		    	}
						        		    	
						        		    } catch (Exception e) {
						        		    	e.printStackTrace();
						        		    }		        		    					    				    	
				        		    }               		    					    				    	
			        		    }
		        		    }
		        		    
		        		    person.addContent(cpic);
		        		    
		        		    Element elogo = new Element ("eventlogo");
		        		    
		        		    if(!AppSettings.getEventLogo().equals("")) {
			        		    elogo.addContent(AppSettings.getEventLogo());
		        		    }
		        		    
		        		    person.addContent(elogo);
		        		    
		        		    Element slogo = new Element ("sponsorlogo");
		        		    
		        		    if(!AppSettings.getSponsorLogo().equals("")) {
			        		    slogo.addContent(AppSettings.getSponsorLogo());
		        		    }
		        		    
		        		    person.addContent(slogo);
		        		    
		        		    Element eqrcode = new Element ("qrcode");
		        		    
		        		    Element eqrcodetext = new Element ("barcodetext");
		        		    
		        		    if(AppSettings.getQrCode().equals("true")) {
		        		    	
		        		    	boolean useotherbarcode = false;
		        		    	
		        		    	if(!AppSettings.getSetAccessControlSystem().equals("")) {		        		    		
			        		    	// Same access-control branches, with the code number 29 and
			        		    	// files named rid<id>.png.
			        		    	if(AppSettings.getSetAccessControlSystem().equals("Simply-Control") && MainFrame.getInstance().getSelectedSportdart() == 10000000) {		        		    		
			        		    		useotherbarcode = true;
			        		    		Inter25Images.save ("reports/accreditations/qrcode/rid" + rs.getString(1) + ".png", TicketCodes.buildTicketCode(rs.getInt(1), 29, 10000000)); 
			        		    		eqrcodetext.addContent(TicketCodes.buildTicketCode(rs.getInt(1), 29, 10000000));
			        		    	}
			        		        
			        		    	if(AppSettings.getSetAccessControlSystem().equals("Ten-Digits-Qrcode") && MainFrame.getInstance().getSelectedSportdart() != 10000000) {
			        		    		useotherbarcode = true;
			        		    		TenDigitsQrCodeWriter.save("reports/accreditations/qrcode/rid" + rs.getString(1) + ".png", TicketCodes.getOrCreateBarcode(rs.getInt(1), 29)); 
			        		    		eqrcodetext.addContent(TicketCodes.getOrCreateBarcode(rs.getInt(1), 29));
			        		    	}
			        		    	
			        		    	if(AppSettings.getSetAccessControlSystem().equals("Ten-Digits-1D-Code") && MainFrame.getInstance().getSelectedSportdart() != 10000000) {
			        		    		useotherbarcode = true;
			        		    		Code128Images.save("reports/accreditations/qrcode/rid" + rs.getString(1) + ".png", TicketCodes.getOrCreateBarcode(rs.getInt(1), 29));
			        		    		eqrcodetext.addContent(TicketCodes.getOrCreateBarcode(rs.getInt(1), 29));
			        		    	}
		        		    	}		        		    	
		        		    	
		        		    	// The fallback entry-form QR code uses the rid parameter.
		        		    	if(!useotherbarcode) {
			        		    	QrCodes.save("reports/accreditations/qrcode/rid" + rs.getString(1) + ".png", ReportConstants.entryFormUrl + "?vernr=" + EventData.getInstance().getNumber() + "&rid=" + rs.getString(1));	        		    		
			        		    	eqrcodetext.addContent(ReportConstants.entryFormUrl + "?vernr=" + EventData.getInstance().getNumber() + "&rid=" + rs.getString(1));	        		    		
		        		    	}
		        		    	
		        		    	eqrcode.addContent("reports/accreditations/qrcode/rid" + rs.getString(1) + ".png");
		        		    }
		        		    
		        		    person.addContent(eqrcode);
		        		    person.addContent(eqrcodetext);
		        		    
		        		    Element ewkfid = new Element ("wkfid");
		        		    ewkfid.addContent(rs.getString(9));
		        		    person.addContent(ewkfid);
		        		    
		        		    Element enationalid = new Element ("nationalid");
		        		    
		        		    try {
			        		    if(rs.getString("nationalid") != null) {
			        		    	enationalid.addContent(rs.getString("nationalid"));
			        		    }
		        		    } catch (Exception e1) {}
		        		    
		        		    person.addContent(enationalid);
		        		    
		        		    Element eacccustom = new Element ("acccustom");
		        		    
		        		    try {
			        		    eacccustom.addContent(rs.getString("acccustom"));	        		    
		        		    } catch (Exception e1) {}
		        		    
		        		    person.addContent(eacccustom);
		        		    
		        		    // cats now points at this referee's categories container, which repeat
		        		    // rows append to.
		        		    cats = new Element("categories");
		        		    person.addContent(cats);   
		        		    
		        		    // One empty category is added first, as for coaches.
		        		    Element cat = new Element("category");
		        		    cats.addContent(cat); 
		        		    
		        		    Element elv = new Element ("Federal_Association_Full");
		        		    elv.addContent(rs.getString(10));
		        		    person.addContent(elv);
		        		    
		        		    Element elvkurz = new Element ("Federal_Association");
		        		    elvkurz.addContent(rs.getString(11));
		        		    person.addContent(elvkurz);
		        		    
		        		    try {	        		    	
		        		    	// Address lines are split as for coaches; an empty address adds no
		        		    	// elements.
		        		    	if(rs.getString("address") != null && !rs.getString("address").trim().equals("")) {
		        		    		
				        		    String[] lines = rs.getString("address").replaceAll("\n\n", "\n").split("(\r\n|\r|\n)", -1);
				        		    
				        		    if(lines.length > 0) {
				        		    
				        		    	Element eaddress1 = new Element ("address1");
				   	        		    eaddress1.addContent(lines[0]);
				   	        		    person.addContent(eaddress1);
				        		    }
				        		    
				        		    if(lines.length > 1) {			        		    
					        		    Element eaddress2 = new Element ("address2");
					   	        		eaddress2.addContent(lines[1]);
					   	        		person.addContent(eaddress2);			        		    	
				        		    }
				        		    
				        		    if(lines.length > 2) {			        		    
					        		    Element eaddress3 = new Element ("address3");
					   	        		eaddress3.addContent(lines[2]);
					   	        		person.addContent(eaddress3);			        		    	
				        		    }			        		    	
		        		    	}
		        		    } catch (Exception e1) {}
		        		    
		        		    // Seat elements are parsed from checkcom2, as for coaches.
		        		    Element eseatarea = new Element ("seatarea");
		        		    try {        		    	
		        		    	eseatarea.addContent(SeatAreaPanel.parseAreaName(rs.getString("checkcom2")));
		        		    } catch (Exception e1) {}
		        		    person.addContent(eseatarea);
		        		    
		        		    Element eseatrow = new Element ("seatrow");
		        		    try {	        		    	
		        		        eseatrow.addContent("" + SeatAreaPanel.parseRowId(rs.getString("checkcom2")));
		        		    } catch (Exception e1) {}
		        		    person.addContent(eseatrow);
		        		    
		        		    Element eseat = new Element ("seat");
		        		    try {        		    	
		        		    	if(!SeatAreaPanel.parseCustomName(rs.getString("checkcom2")).trim().equals("")) {
		        		    		eseat.addContent(SeatAreaPanel.parseCustomName(rs.getString("checkcom2")));		        		    		
		        		    	} else {	        		    		
		        		    		eseat.addContent(""  + SeatAreaPanel.parseSeatNumber(rs.getString("checkcom2")));		        		    		
		        		    	}       		    	
		        		    } catch (Exception e1) {}
		        		    person.addContent(eseat);
		        		    
		        		    // checkcom3 and checkcom must exist in the query; otherwise the outer
		        		    // catch ends the referee export.
		        		    Element echeckcom3 = new Element ("checkcom3");
		        		    
		        		    if(rs.getString("checkcom3") != null) {
			        		    echeckcom3.addContent(rs.getString("checkcom3"));
		        		    }
		        		    
		        		    person.addContent(echeckcom3);
		        		    
		        		    Element echeckcom = new Element ("checkcom");
		        		    
		        		    if(rs.getString("checkcom") != null) {
			        		    echeckcom.addContent(rs.getString("checkcom"));
		        		    }
		        		    
		        		    person.addContent(echeckcom);
		        		    
		        		    // Counts distinct referees for the two-per-row layout.
		        		    perscount++;
		        	 }
		        }
			} catch (Exception e) {
				
			}
	  }
	
	
	/**
	 * Builds official cards with no merging: each row becomes its own person, even when ids
	 * repeat. Columns: 1 id, 2 title, 3 and 4 first and last name, 5 club, 6 and 7 nation, 9 type
	 * key, 10 free text, 11 wkfid, 12 and 13 associations, 14 a role flag, 15 a role key. The
	 * named column roleposition must exist. Type OID and the oid file prefix are used. Photo and
	 * download handling match the other kinds, with the officials folder and officialPicsUrl.
	 */
	public static void addOfficials(ResultSet rs, Element dataRoot) {
		try {
			int lastnnr = 0;
				
			rs.beforeFirst();
	        Element cats = new Element("person");
	        Element row = new Element("row");
	        int perscount = 0;
	        
	        // Every row that passes the null check becomes one card.
	        while (rs.next() && rs.getString(1) != null) {

	        		    // Records the id, but nothing in this method compares against it.
	        		    lastnnr = rs.getInt(1);
	        		    
	        		    if(perscount%2 == 0) {
	        		      row = new Element("row");
	   		    	      dataRoot.addContent(row);
	        		    }
	   		    	     
	        		    Element person = new Element("person");
	        		    row.addContent(person);
	        		    
	        		    Element eid = new Element ("id");
	        		    eid.addContent(rs.getString(1));
	        		    person.addContent(eid);
	        		    
	        		    Element eidtype = new Element ("type");
	        		    eidtype.addContent("OID");
	        		    person.addContent(eidtype);
	        		    
	        		    // Officials get an extra title element, copied from column 2 unchanged.
	        		    Element etitle = new Element ("title");
	        		    etitle.addContent(rs.getString(2));
	        		    person.addContent(etitle);
	        		    
	        		    Element ename = new Element ("name");
	        		    ename.addContent(NameCleaner.cleanSpacedName(rs.getString(3) + " " +rs.getString(4)));
	        		    person.addContent(ename);
	        		    
	        		    Element enamelast = new Element ("lastname");
	        		    enamelast.addContent(NameCleaner.cleanSpacedName(rs.getString(4)));
	        		    person.addContent(enamelast);
	        		    
	        		    Element enamefirst = new Element ("firstname");
	        		    enamefirst.addContent(NameCleaner.cleanSpacedName(rs.getString(3)));
	        		    person.addContent(enamefirst);
	        		    
	        		    Element everein = new Element ("club");
	        		    
	        		    everein.addContent(NameCleaner.cleanSpacedName(rs.getString(5)));
	        		    
	        		    person.addContent(everein);
	        		    
	        		    Element enation = new Element ("nation");
	        		    
	        		    if(AppSettings.getSetAccreditationHideCountry().equals("true")) {
	        		    	enation.addContent("");	        		    	
	        		    } else {
		        		    enation.addContent(rs.getString(6));	        		        
	        		    }
	        		    
	        		    person.addContent(enation);
	        		    
	        		    Element enationshort = new Element ("natid");
	        		    
	        		    if(AppSettings.getSetAccreditationHideCountry().equals("true")) {
	        		    	enationshort.addContent("");	
	        		    } else {
	        		    	enationshort.addContent(rs.getString(7));	
	        		    }
	        		    
	        		    person.addContent(enationshort);
	        		    
	        		    Element erole = new Element ("role");
	        		    
	        		    // Role priority: a positive column 14 gives the translated column 15.
	        		    // Otherwise, if column 9 equals "official_type_e_others", the translated
	        		    // column 10 is used; otherwise the translated column 9. A null column 9
	        		    // throws at equals, and the outer catch ends the officials export.
	        		    if(rs.getInt(14) > 0) {	        		    	
		        		    erole.addContent(Translator.translate(rs.getString(15)));
	        		    } else if(rs.getString(9).equals("official_type_e_others")) {
	        		    	erole.addContent(Translator.translate(rs.getString(10)));
	        		    } else {
	        		    	erole.addContent(Translator.translate(rs.getString(9)));
	        		    }	        		    
	        		    person.addContent(erole);
	        		    
	        		    Element erole2 = new Element ("role2");
	        		    
	        		    // role2 ignores column 14 and always holds the type-based text, so the
	        		    // card can show both a special role and the official type.
	        		    if(rs.getString(9).equals("official_type_e_others")) {
	        		    	erole2.addContent(Translator.translate(rs.getString(10)));
	        		    } else {
	        		    	erole2.addContent(Translator.translate(rs.getString(9)));
	        		    }
	        		    
	        		    person.addContent(erole2);
	        		    
	        		    Element eeventdate = new Element ("eventdate");
	        		    eeventdate.addContent(EventData.getInstance().getStartDate().replace('.', '-'));
	        		    
	        		    // When isBundesligaLogo() or isJudgeRole() is true, the date text is
	        		    // replaced. The start date, with dots turned into hyphens, is parsed as
	        		    // yyyy-MM-dd and rewritten as a full weekday name followed by day, month
	        		    // and year separated by dots. The parse therefore assumes that the stored
	        		    // date is in year-month-day order.
	        		    if(MainFrame.getInstance().isBundesligaLogo() || MainFrame.getInstance().isJudgeRole()) {
		        			String date = EventData.getInstance().getStartDate().replace('.', '-');
		    				Date newdate = DateUtils.parseDate(date, "yyyy-MM-dd");
		    				String newdate2 = DateUtils.formatDateWithPattern(newdate, "EEEE, dd.MM.yyyy");
		    				// removeContent clears the hyphenated date added above, so the element
		    				// holds only the reformatted text.
		    				eeventdate.removeContent();
		    				eeventdate.addContent(newdate2);
	        		    }
	        		    
	        		    person.addContent(eeventdate);
	        		    
	        		    Element eevent = new Element ("event");
	        		    eevent.addContent(EventData.getInstance().getDesignation());
	        		    person.addContent(eevent);
	        		    
	        		    Element eeventtype = new Element ("eventtype");
	        		    eeventtype.addContent(EventData.getInstance().getTypeName());
	        		    person.addContent(eeventtype);
	        		    
	        		    // A missing dob column omits the dob element for this official.
	        		    try {
		        		    Element edob = new Element ("dob");
		        		    edob.addContent(rs.getString("dob"));
		        		    person.addContent(edob);
	        		    } catch (Exception e1) {}
	        		    
	        		    Element eeventaddress = new Element ("eventaddress");
	        		    eeventaddress.addContent(EventData.getInstance().getAddress());
	        		    person.addContent(eeventaddress);
	        		    
	        		    Element cpic = new Element ("picture");
	        		    
	        		    if(AppSettings.getSetAccreditationShowPictures().equals("true")) {
		        		    boolean haspicturelocal = false;
		        		    // Local photo path: officialsPhotoPath()/<id>.jpg.
		        		    if(FileUtils2.fileExists(PhotoPaths.officialsPhotoPath() + "/" + rs.getString(1) + ".jpg")) {
		        		    	haspicturelocal = true;
		        		    }
		        		    
		        		    if(haspicturelocal) {
		        		    	File picfile = new File(PhotoPaths.officialsPhotoPath(), rs.getString(1) + ".jpg");
		        		    	cpic.addContent(picfile.getAbsolutePath());
		        		    }
		        		    else {			    
		        		    
		        		    	boolean haspictureonline = false;
			        		    
			        		    // Download from officialPicsUrl under the same online-mode and
			        		    // setting checks.
			        		    if (MainFrame.getInstance().getDbMode().equals("online") && AppSettings.getSetOnlineDownloadPictures().equals("true") && ImageUtils2.isUrlAvailableHead(ReportConstants.officialPicsUrl + rs.getString(1) + ".jpg")) {
									
									Image img = ImageUtils2.downloadImage(ReportConstants.officialPicsUrl + rs.getString(1) + ".jpg");
			
									if (img != null) {
										img = ImageUtils3.scaleToWidth(img, 200);
										
										if(MainFrame.getInstance().isBundesligaLogo() || MainFrame.getInstance().isJudgeRole()) {
				   							img = ImageUtils3.scaleToWidth(img, 400);
				   						}
			
										ImageUtils3.saveImage(ImageUtils3.toBufferedImage(img), "jpg", PhotoPaths.officialsPhotoPath(), rs.getString(1) + ".jpg");
			
			        		    		File picfile = new File(PhotoPaths.officialsPhotoPath(), rs.getString(1) + ".jpg");
			        		    		cpic.addContent(picfile.getAbsolutePath());
			        		    		haspictureonline = true;
										
									}
								}
								
			        		    // Alternative servers are tried with the officials photo folder in
			        		    // the URL.
			        		    if (!haspictureonline && !AppSettings.getSetAccreditationShowPicturesAlternativeUrls().trim().equals("")) {
			        		    			    		    				    		    				
				        		    	String values = AppSettings.getSetAccreditationShowPicturesAlternativeUrls();
					        		    String[] pairs = values.split(",");
					        		    
					        		    try {
					        		    	
					        		    	for (int i = 0; i < pairs.length; i++) {
					        		    		if(!pairs[i].trim().equals("")) {
							        		    
							        		    	System.out.println("Check alternative photo URL: " + pairs[i] + "/set/" +  PhotoPaths.officialsPhotoPath() + "/" +  rs.getString(1) + ".jpg");
							        		    	
							        		    	if(ImageUtils2.isUrlAvailable(pairs[i] + "/set/" +  PhotoPaths.officialsPhotoPath() + "/" +  rs.getString(1) + ".jpg")) {
							        		    		System.out.println("Check alternative photo URL: photo exists...");
							        		    		
							        		    		Image img = ImageUtils2.downloadImage(pairs[i] + "/set/" +  PhotoPaths.officialsPhotoPath() + "/" +  rs.getString(1) + ".jpg");
				        		    					
					        		    				if (img != null) {
					        		    					img = ImageUtils3.scaleToWidth(img, 200);
					        		    					
					        		    					if(MainFrame.getInstance().isBundesligaLogo() || MainFrame.getInstance().isJudgeRole()) {
					        		   							img = ImageUtils3.scaleToWidth(img, 400);
					        		   						}
					        		    			
					        		    					ImageUtils3.saveImage(ImageUtils3.toBufferedImage(img), "jpg", PhotoPaths.officialsPhotoPath(), rs.getString(1) + ".jpg");
					        		    			
					        					    		File picfile = new File(PhotoPaths.officialsPhotoPath(), rs.getString(1) + ".jpg");
					        					    		cpic.addContent(picfile.getAbsolutePath());
					        					    		
					        					    		System.out.println("Check alternative photo URL: photo download successful...");
					        					    		
					        					    		break;
					        		    				} else {
					        		    					System.out.println("Check alternative photo URL: photo download NOT successful...");
					        		    				}
							        		    		
							        		    	}
						        		    	}
					        		    	}
					        		    	
					        		    } catch (Exception e) {
					        		    	e.printStackTrace();
					        		    }		        		    					    				    	
			        		    }
		        		    }
	        		    }
	        		    
	        		    person.addContent(cpic);
	        		    
	        		    Element elogo = new Element ("eventlogo");
	        		    
	        		    if(!AppSettings.getEventLogo().equals("")) {
		        		    elogo.addContent(AppSettings.getEventLogo());
	        		    }
	        		    
	        		    person.addContent(elogo);
	        		    
	        		    Element slogo = new Element ("sponsorlogo");
	        		    
	        		    if(!AppSettings.getSponsorLogo().equals("")) {
		        		    slogo.addContent(AppSettings.getSponsorLogo());
	        		    }
	        		    
	        		    person.addContent(slogo);
	        		    
	        		    Element eqrcode = new Element ("qrcode");
	        		    
	        		    Element eqrcodetext = new Element ("barcodetext");
	        		    
	        		    if(AppSettings.getQrCode().equals("true")) {
	        		    	
	        		    	boolean useotherbarcode = false;
	        		    	
	        		    	// a role text containing the configured match is used as the code content itself
	        		    	if(!AppSettings.getSetQrCodeCustomMatch().equals("") && rs.getString(10) != null && rs.getString(10).indexOf(AppSettings.getSetQrCodeCustomMatch()) > -1) {
	        		    		
	        		    		// In this branch, the trimmed column 10 text is both the QR
	        		    		// content and the barcode text. No access-control code or
	        		    		// entry-form QR code is produced for this person.
	        		    		QrCodes.save("reports/accreditations/qrcode/oid" + rs.getString(1) + ".png", rs.getString(10).trim());	        		    		 	
	        		    		eqrcodetext.addContent(rs.getString(10).trim());
	        		    		
	        		    	} else {
	        		    	
			        		    	// The access-control branches run only when the custom match
			        		    	// did not apply.
			        		    	if(!AppSettings.getSetAccessControlSystem().equals("")) {		        		    		
				        		    	if(AppSettings.getSetAccessControlSystem().equals("Simply-Control") && MainFrame.getInstance().getSelectedSportdart() == 10000000) {		        		    		
				        		    		useotherbarcode = true;
				        		    		// Uses the code number 33 with buildTicketCode and
				        		    		// 10000000; the image is written to oid<id>.png.
				        		    		Inter25Images.save ("reports/accreditations/qrcode/oid" + rs.getString(1) + ".png", TicketCodes.buildTicketCode(rs.getInt(1), 33, 10000000)); 
				        		    		eqrcodetext.addContent(TicketCodes.buildTicketCode(rs.getInt(1), 33, 10000000));
				        		    	}
				        		        
				        		    	// The ten-digit variants use getOrCreateBarcode with the
				        		    	// id and 33.
				        		    	if(AppSettings.getSetAccessControlSystem().equals("Ten-Digits-Qrcode") && MainFrame.getInstance().getSelectedSportdart() != 10000000) {
				        		    		useotherbarcode = true;
				        		    		TenDigitsQrCodeWriter.save("reports/accreditations/qrcode/oid" + rs.getString(1) + ".png", TicketCodes.getOrCreateBarcode(rs.getInt(1), 33)); 
				        		    		eqrcodetext.addContent(TicketCodes.getOrCreateBarcode(rs.getInt(1), 33));
				        		    	}
				        		    	
				        		    	if(AppSettings.getSetAccessControlSystem().equals("Ten-Digits-1D-Code") && MainFrame.getInstance().getSelectedSportdart() != 10000000) {
				        		    		useotherbarcode = true;
				        		    		Code128Images.save("reports/accreditations/qrcode/oid" + rs.getString(1) + ".png", TicketCodes.getOrCreateBarcode(rs.getInt(1), 33));
				        		    		eqrcodetext.addContent(TicketCodes.getOrCreateBarcode(rs.getInt(1), 33));
				        		    	}
			        		    	}		        		    	
			        		    	
			        		    	// The fallback entry-form QR code uses the oid parameter.
			        		    	if(!useotherbarcode) {
				        		    	QrCodes.save("reports/accreditations/qrcode/oid" + rs.getString(1) + ".png", ReportConstants.entryFormUrl + "?vernr=" + EventData.getInstance().getNumber() + "&oid=" + rs.getString(1));	        		    		
				        		    	eqrcodetext.addContent(ReportConstants.entryFormUrl + "?vernr=" + EventData.getInstance().getNumber() + "&oid=" + rs.getString(1));	        		    		
			        		    	}
	        		    	}
		        		    
		        		    // Written for every official when QR codes are on, including those
		        		    // that used the custom match.
		        		    eqrcode.addContent("reports/accreditations/qrcode/oid" + rs.getString(1) + ".png");
		        		}
		        		    
		        		person.addContent(eqrcode);
		        		person.addContent(eqrcodetext);
		        		    
		        		Element ewkfid = new Element ("wkfid");
		        		// For officials the wkfid comes from column 11.
		        		ewkfid.addContent(rs.getString(11));
		        		person.addContent(ewkfid);
		        		    
		        		Element enationalid = new Element ("nationalid");
		        		    
		        		try {
			        		if(rs.getString("nationalid") != null) {
			        		    enationalid.addContent(rs.getString("nationalid"));
			        		}
		        		} catch (Exception e1) {}
		        		    
		        		person.addContent(enationalid);
		        		    
		        		Element eacccustom = new Element ("acccustom");
		        		    
		        		try {
			        		eacccustom.addContent(rs.getString("acccustom"));	        		    
		        		} catch (Exception e1) {}
		        		    
		        		person.addContent(eacccustom);
		        		    
		        		// A fresh categories container per official; nothing else appends to it.
		        		cats = new Element("categories");
		        		person.addContent(cats);   
		        		    
		        		// Each official gets exactly one empty category, as the first coach and
		        		// referee rows do.
		        		Element cat = new Element("category");
		        		cats.addContent(cat);
		        		
		        		Element elv = new Element ("Federal_Association_Full");
		        		elv.addContent(rs.getString(12));
		        		person.addContent(elv);
		        		    
		        		Element elvkurz = new Element ("Federal_Association");
		        		elvkurz.addContent(rs.getString(13));
		        		person.addContent(elvkurz);		        		
		        		
		        		// roleposition is read without a try. A query lacking that column throws
		        		// into the outer catch and ends the export at this official.
		        		Element eroleposition = new Element ("roleposition");
		        		if(rs.getString("roleposition") != null) {
			        		eroleposition.addContent(rs.getString("roleposition"));
		        		}
		        		person.addContent(eroleposition);
		        		
		        		// Same address splitting as for coaches; an empty address adds no
		        		// elements.
		        		try {	        		    	
		        		    if(rs.getString("address") != null && !rs.getString("address").trim().equals("")) {
		        		    		
			        		    String[] lines = rs.getString("address").replaceAll("\n\n", "\n").split("(\r\n|\r|\n)", -1);
			        		    
			        		    if(lines.length > 0) {
			        		    
			        		    	Element eaddress1 = new Element ("address1");
			   	        		    eaddress1.addContent(lines[0]);
			   	        		    person.addContent(eaddress1);
			        		    }
			        		    
			        		    if(lines.length > 1) {			        		    
				        		    Element eaddress2 = new Element ("address2");
				   	        		eaddress2.addContent(lines[1]);
				   	        		person.addContent(eaddress2);			        		    	
			        		    }
			        		    
			        		    if(lines.length > 2) {			        		    
				        		    Element eaddress3 = new Element ("address3");
				   	        		eaddress3.addContent(lines[2]);
				   	        		person.addContent(eaddress3);			        		    	
			        		    }			        		    	
		        		    }
		        		} catch (Exception e1) {}
		        		    
		        		// Seat elements are parsed from checkcom2, with each element kept empty
		        		// when parsing fails.
		        		Element eseatarea = new Element ("seatarea");
		        		try {        		    	
		        		    eseatarea.addContent(SeatAreaPanel.parseAreaName(rs.getString("checkcom2")));
		        		} catch (Exception e1) {}
		        		person.addContent(eseatarea);
		        		    
		        		Element eseatrow = new Element ("seatrow");
		        		try {	        		    	
		        		    eseatrow.addContent("" + SeatAreaPanel.parseRowId(rs.getString("checkcom2")));
		        		} catch (Exception e1) {}
		        		person.addContent(eseatrow);
		        		    
		        		Element eseat = new Element ("seat");
		        		try {        		    	
		        		    if(!SeatAreaPanel.parseCustomName(rs.getString("checkcom2")).trim().equals("")) {
		        		    	eseat.addContent(SeatAreaPanel.parseCustomName(rs.getString("checkcom2")));		        		    		
		        		    } else {	        		    		
		        		    	eseat.addContent(""  + SeatAreaPanel.parseSeatNumber(rs.getString("checkcom2")));		        		    		
		        		    }       		    	
		        		} catch (Exception e1) {}
		        		person.addContent(eseat);
		        		    
		        		// checkcom3 and checkcom are also read without a try, so both columns must
		        		// exist.
		        		Element echeckcom3 = new Element ("checkcom3");
		        		    
		        		if(rs.getString("checkcom3") != null) {
			        		echeckcom3.addContent(rs.getString("checkcom3"));
		        		}
		        		    
		        		person.addContent(echeckcom3);
		        		    
		        		Element echeckcom = new Element ("checkcom");
		        		    
		        		if(rs.getString("checkcom") != null) {
			        		echeckcom.addContent(rs.getString("checkcom"));
		        		}
		        		    
		        		person.addContent(echeckcom);
		        		    
		        		// Every processed row increments the count, since officials are never
		        		// merged.
		        		perscount++;
	        }
		} catch (Exception e) {
			
		}
	}
	
	
	/**
	 * Builds press cards, reading mostly named columns: id, firstname, lastname, natname, natkurz,
	 * acccustom, medianame, type_name, function_name and pressid. Column 1 by position is used
	 * only for the barcode id and file name. Each row becomes its own card with type OID. Club,
	 * wkfid and association fields stay empty. Photos live in the officials folder under a
	 * press_photo_ prefix, and barcodes use the code number 66 with the pressid file prefix.
	 */
	public static void addPress(ResultSet rs, Element dataRoot) {
		try {
			rs.beforeFirst();
	        Element cats = new Element("person");
	        Element row = new Element("row");
	        int perscount = 0;
	        
	        // No merging: each row whose column 1 is not null becomes one card.
	        while (rs.next() && rs.getString(1) != null) {
	        							
					 if(perscount%2 == 0) {
					      row = new Element("row");
					      dataRoot.addContent(row);
					 }
					 		    	     
					 Element person = new Element("person");
					 row.addContent(person);
		        		    
		        		    Element eid = new Element ("id");
		        		    // The card id, the photo file name and the download URLs use the named
		        		    // id column, while every barcode call below reads column 1 by
		        		    // position.
		        		    eid.addContent(rs.getString("id"));
		        		    person.addContent(eid);
		        		    
		        		    Element eidtype = new Element ("type");
		        		    // Press cards are tagged OID, the same type as officials.
		        		    eidtype.addContent("OID");
		        		    person.addContent(eidtype);
		        		    
		        		    Element ename = new Element ("name");
		        		    // The full name is the first name then the last name, joined with a
		        		    // space before cleaning.
		        		    ename.addContent(NameCleaner.cleanSpacedName(rs.getString("firstname") + " " + rs.getString("lastname")));
		        		    person.addContent(ename);
		        		    
		        		    Element enamelast = new Element ("lastname");
		        		    enamelast.addContent(NameCleaner.cleanSpacedName(rs.getString("lastname")));
		        		    person.addContent(enamelast);
		        		    
		        		    Element enamefirst = new Element ("firstname");
		        		    enamefirst.addContent(NameCleaner.cleanSpacedName(rs.getString("firstname")));
		        		    person.addContent(enamefirst);
		        		    
		        		    Element everein = new Element ("club");
		        		    
		        		    // Press cards carry an empty club element.
		        		    everein.addContent("");
		        		    
		        		    person.addContent(everein);
		        		    
		        		    Element enation = new Element ("nation");
		        		    
		        		    if(AppSettings.getSetAccreditationHideCountry().equals("true")) {
		        		    	enation.addContent("");	        		    	
		        		    } else {
			        		    enation.addContent(rs.getString("natname"));	        		        
		        		    }
		        		    
		        		    person.addContent(enation);
		        		    
		        		    Element enationshort = new Element ("natid");
		        		    
		        		    if(AppSettings.getSetAccreditationHideCountry().equals("true")) {
		        		    	enationshort.addContent("");	
		        		    } else {
		        		    	enationshort.addContent(rs.getString("natkurz"));	
		        		    }
		        		    
		        		    person.addContent(enationshort);
		        		    
		        		    Element erole = new Element ("role");
		        		    	        		    	
		        		    // The text that comes back from translating "press.title" is passed to
		        		    // translate a second time before it becomes the role.
		        		    erole.addContent(Translator.translate(Translator.translate("press.title")));
		        		    	        		    
		        		    person.addContent(erole);
		        		    
		        		    Element erole2 = new Element ("role2");
		        		    	        		    	        		    	
		        		    // role2 is always empty for press.
		        		    erole2.addContent("");		        		    	
		        		    	        		    	        		    	
		        		    person.addContent(erole2);
		        		    
		        		    Element eeventdate = new Element ("eventdate");
		        		    eeventdate.addContent(EventData.getInstance().getStartDate().replace('.', '-'));
		        		    person.addContent(eeventdate);
		        		    
		        		    Element eevent = new Element ("event");
		        		    eevent.addContent(EventData.getInstance().getDesignation());
		        		    person.addContent(eevent);
		        		    
		        		    Element eeventtype = new Element ("eventtype");
		        		    eeventtype.addContent(EventData.getInstance().getTypeName());
		        		    person.addContent(eeventtype);
		        		    
		        		    // The dob element is always present and always empty for press.
		        		    try {
			        		    Element edob = new Element ("dob");
			        		    edob.addContent("");
			        		    person.addContent(edob);
		        		    } catch (Exception e1) {}
		        		    
		        		    Element eeventaddress = new Element ("eventaddress");
		        		    eeventaddress.addContent(EventData.getInstance().getAddress());
		        		    person.addContent(eeventaddress);
		        		    
		        		    Element cpic = new Element ("picture");
		        		    
		        		    if(AppSettings.getSetAccreditationShowPictures().equals("true")) {
			        		    boolean haspicturelocal = false;
			        		    
			        		    // Press photos are kept in the officials photo folder as
			        		    // press_photo_<id>.jpg, so they do not clash with the officials'
			        		    // own <id>.jpg files.
			        		    if(FileUtils2.fileExists(PhotoPaths.officialsPhotoPath() + "/press_photo_" + rs.getString("id") + ".jpg")) {
			        		    	haspicturelocal = true;
			        		    }
			        		    
			        		    if(haspicturelocal) {
			        		    	File picfile = new File(PhotoPaths.officialsPhotoPath(), "press_photo_" + rs.getString("id") + ".jpg");
			        		    	cpic.addContent(picfile.getAbsolutePath());
			        		    }
			        		    else {			    
			        		    
			        		    	boolean haspictureonline = false;
				        		    
				        		    // Download from officialPicsUrl with the press_photo_ prefix;
				        		    // the result is saved under the same prefixed name.
				        		    if (MainFrame.getInstance().getDbMode().equals("online") && AppSettings.getSetOnlineDownloadPictures().equals("true") && ImageUtils2.isUrlAvailableHead(ReportConstants.officialPicsUrl + "press_photo_" +  rs.getString("id") + ".jpg")) {
										
										Image img = ImageUtils2.downloadImage(ReportConstants.officialPicsUrl + "press_photo_" +  rs.getString("id") + ".jpg");
				
										if (img != null) {
											img = ImageUtils3.scaleToWidth(img, 200);
											
											if(MainFrame.getInstance().isBundesligaLogo() || MainFrame.getInstance().isJudgeRole()) {
					   							img = ImageUtils3.scaleToWidth(img, 400);
					   						}
				
											ImageUtils3.saveImage(ImageUtils3.toBufferedImage(img), "jpg", PhotoPaths.officialsPhotoPath(), "press_photo_" +  rs.getString("id") + ".jpg");
				
			        		    		File picfile = new File(PhotoPaths.officialsPhotoPath(), "press_photo_" +  rs.getString("id") + ".jpg");
			        		    		cpic.addContent(picfile.getAbsolutePath());
			        		    		haspictureonline = true;
										
									}
								}
								
			        		    // Alternative servers are searched for the prefixed file name
			        		    // inside the officials folder.
			        		    if (!haspictureonline && !AppSettings.getSetAccreditationShowPicturesAlternativeUrls().trim().equals("")) {
			        		    			    		    				    		    				
				        		    	String values = AppSettings.getSetAccreditationShowPicturesAlternativeUrls();
					        		    String[] pairs = values.split(",");
					        		    
					        		    try {
					        		    	
					        		    	for (int i = 0; i < pairs.length; i++) {
					        		    		if(!pairs[i].trim().equals("")) {
							        		    
							        		    	System.out.println("Check alternative photo URL: " + pairs[i] + "/set/" +  PhotoPaths.officialsPhotoPath() + "/press_photo_" + rs.getString("id") + ".jpg");
							        		    	
							        		    	if(ImageUtils2.isUrlAvailable(pairs[i] + "/set/" +  PhotoPaths.officialsPhotoPath() + "/press_photo_" + rs.getString("id") + ".jpg")) {
							        		    		System.out.println("Check alternative photo URL: photo exists...");
							        		    		
							        		    		Image img = ImageUtils2.downloadImage(pairs[i] + "/set/" +  PhotoPaths.officialsPhotoPath() + "/press_photo_" + rs.getString("id") + ".jpg");
				        		    					
					        		    				if (img != null) {
					        		    					img = ImageUtils3.scaleToWidth(img, 200);
					        		    					
					        		    					if(MainFrame.getInstance().isBundesligaLogo() || MainFrame.getInstance().isJudgeRole()) {
					        		   							img = ImageUtils3.scaleToWidth(img, 400);
					        		   						}
					        		    			
					        		    					ImageUtils3.saveImage(ImageUtils3.toBufferedImage(img), "jpg", PhotoPaths.officialsPhotoPath(), "press_photo_" + rs.getString("id") + ".jpg");
					        		    			
					        					    		File picfile = new File(PhotoPaths.officialsPhotoPath(), "press_photo_" + rs.getString("id") + ".jpg");
					        					    		cpic.addContent(picfile.getAbsolutePath());
					        					    		
					        					    		System.out.println("Check alternative photo URL: photo download successful...");
					        					    		
					        					    		break;
					        		    				} else {
					        		    					System.out.println("Check alternative photo URL: photo download NOT successful...");
					        		    				}
							        		    		
							        		    	}
						        		    	}
					        		    	}
					        		    	
					        		    } catch (Exception e) {
					        		    	e.printStackTrace();
					        		    }		        		    					    				    	
			        		    }               		    					    				    	
		        		    }
	        		    }
	        		    
	        		    
	        		    person.addContent(cpic);
	        		    
	        		    Element elogo = new Element ("eventlogo");
	        		    
	        		    if(!AppSettings.getEventLogo().equals("")) {
		        		    elogo.addContent(AppSettings.getEventLogo());
	        		    }
	        		    
	        		    person.addContent(elogo);
	        		    
	        		    Element slogo = new Element ("sponsorlogo");
	        		    
	        		    if(!AppSettings.getSponsorLogo().equals("")) {
		        		    slogo.addContent(AppSettings.getSponsorLogo());
	        		    }
	        		    
	        		    person.addContent(slogo);
	        		    
	        		    Element eqrcode = new Element ("qrcode");
	        		    
	        		    Element eqrcodetext = new Element ("barcodetext");
	        		    
	        		    if(AppSettings.getQrCode().equals("true")) {
	        		    	
	        		    	boolean useotherbarcode = false;
	        		    	
			        		    	// Same access-control selection as for the other kinds, here
			        		    	// without an official-style custom match.
			        		    	if(!AppSettings.getSetAccessControlSystem().equals("")) {		        		    		
				        		    	if(AppSettings.getSetAccessControlSystem().equals("Simply-Control") && MainFrame.getInstance().getSelectedSportdart() == 10000000) {		        		    		
				        		    		useotherbarcode = true;
				        		    		// Uses the code number 66 with buildTicketCode and
				        		    		// 10000000; the image is written to pressid<id>.png.
				        		    		Inter25Images.save ("reports/accreditations/qrcode/pressid" + rs.getString(1) + ".png", TicketCodes.buildTicketCode(rs.getInt(1), 66, 10000000)); 
				        		    		eqrcodetext.addContent(TicketCodes.buildTicketCode(rs.getInt(1), 66, 10000000));
				        		    	}
				        		        
				        		    	// The ten-digit variants use getOrCreateBarcode with the
				        		    	// id and 66.
				        		    	if(AppSettings.getSetAccessControlSystem().equals("Ten-Digits-Qrcode") && MainFrame.getInstance().getSelectedSportdart() != 10000000) {
				        		    		useotherbarcode = true;
				        		    		TenDigitsQrCodeWriter.save("reports/accreditations/qrcode/pressid" + rs.getString(1) + ".png", TicketCodes.getOrCreateBarcode(rs.getInt(1), 66)); 
				        		    		eqrcodetext.addContent(TicketCodes.getOrCreateBarcode(rs.getInt(1), 66));
				        		    	}
				        		    	
				        		    	if(AppSettings.getSetAccessControlSystem().equals("Ten-Digits-1D-Code") && MainFrame.getInstance().getSelectedSportdart() != 10000000) {
				        		    		useotherbarcode = true;
				        		    		Code128Images.save("reports/accreditations/qrcode/pressid" + rs.getString(1) + ".png", TicketCodes.getOrCreateBarcode(rs.getInt(1), 66));
				        		    		eqrcodetext.addContent(TicketCodes.getOrCreateBarcode(rs.getInt(1), 66));
				        		    	}
			        		    	}		        		    	
			        		    	
			        		    	// The fallback entry-form QR code uses the pressid parameter
			        		    	// with the column 1 value.
			        		    	if(!useotherbarcode) {
				        		    	QrCodes.save("reports/accreditations/qrcode/pressid" + rs.getString(1) + ".png", ReportConstants.entryFormUrl + "?vernr=" + EventData.getInstance().getNumber() + "&pressid=" + rs.getString(1));	        		    		
				        		    	eqrcodetext.addContent(ReportConstants.entryFormUrl + "?vernr=" + EventData.getInstance().getNumber() + "&pressid=" + rs.getString(1));	        		    		
			        		    	}
		        		    
		        		    // Path to the barcode image, written only when QR codes are enabled.
		        		    eqrcode.addContent("reports/accreditations/qrcode/pressid" + rs.getString(1) + ".png");
		        		}
		        		    
		        		person.addContent(eqrcode);
		        		person.addContent(eqrcodetext);
		        		    
		        		// The wkfid and nationalid elements are emitted empty for press.
		        		Element ewkfid = new Element ("wkfid");
		        		ewkfid.addContent("");
		        		person.addContent(ewkfid);
		        		    
		        		Element enationalid = new Element ("nationalid");		        		    
		        		person.addContent(enationalid);
		        		    
		        		Element eacccustom = new Element ("acccustom");
		        		    
		        		// acccustom is read inside a try; a missing column leaves the element
		        		// empty.
		        		try {
			        		eacccustom.addContent(rs.getString("acccustom"));	        		    
		        		} catch (Exception e1) {}
		        		    
		        		person.addContent(eacccustom);
		        		    
		        		cats = new Element("categories");
		        		person.addContent(cats);   
		        		    
		        		// Three category lines: the media name, the type and function, and the
		        		// press id.
		        		Element cat1 = new Element("category");
		        		cat1.addContent(rs.getString("medianame"));
		        		cats.addContent(cat1);
		        		
		        		Element cat2 = new Element("category");
		        		// Type and function are translated separately and joined with " / "; for
		        		// example, the translations "Photo" and "Staff" give "Photo / Staff".
		        		cat2.addContent(Translator.translate(rs.getString("type_name")) + " / " + Translator.translate(rs.getString("function_name")));
		        		cats.addContent(cat2);
		        		
		        		Element cat3 = new Element("category");
		        		// The third line is the pressid column, separate from the numeric id used
		        		// for the card.
		        		cat3.addContent(rs.getString("pressid"));
		        		cats.addContent(cat3);
		        		
		        		// Both association elements are emitted empty for press.
		        		Element elv = new Element ("Federal_Association_Full");
		        		elv.addContent("");
		        		person.addContent(elv);
		        		    
		        		Element elvkurz = new Element ("Federal_Association");
		        		elvkurz.addContent("");
		        		person.addContent(elvkurz);		        		
		        		
		        		// Press cards emit empty checkcom, checkcom2 and checkcom3 elements
		        		// instead of the parsed seatarea, seatrow and seat elements used for the
		        		// other person kinds.
		        		Element echeckcom = new Element ("checkcom");
		        		person.addContent(echeckcom);
		        		     
		        		Element echeckcom2 = new Element ("checkcom2");
		        		person.addContent(echeckcom2);
		        		     
		        		Element echeckcom3 = new Element ("checkcom3");		        		    
		        		person.addContent(echeckcom3);
		        		    	        		    
		        		// Drives the two-per-row layout for press cards.
		        		perscount++;
	        }
		} catch (Exception e) {
			
		}
	}

	
	/**
	 * Appends four blank cards, in exactly two rows, to dataRoot. The cards carry event data and
	 * logos but empty person fields. They always start a new row, even if the last real row held
	 * only one person. These cards have no lastname, firstname, role2, dob, barcodetext,
	 * association or address elements, so a layout must cope with those being absent.
	 */
	public static void addPlaceholderRows(Element dataRoot) {
		try {
						
	        // cats starts as a detached element and is rebound to each placeholder's categories
	        // container in the loop.
	        Element cats = new Element("person");
	        Element row = new Element("row");
	        
	        // Four iterations; perscount 0 and 2 each start a row, giving two rows of two cards.
	        for(int perscount = 0; perscount < 4 ; perscount++) {
	        	   	        							
					 // Even counts start a new row attached to dataRoot, the same rule the person
					 // methods use.
					 if(perscount%2 == 0) {
					      row = new Element("row");
					      dataRoot.addContent(row);
					 }
					 		    	     
					 Element person = new Element("person");
					 row.addContent(person);
		        		    
		        		    Element eid = new Element ("id");
		        		    eid.addContent("");
		        		    person.addContent(eid);
		        		    
		        		    Element eidtype = new Element ("type");
		        		    eidtype.addContent("");
		        		    person.addContent(eidtype);
		        		    
		        		    Element ename = new Element ("name");
		        		    ename.addContent("");
		        		    person.addContent(ename);	        		    
		        		    
		        		    Element everein = new Element ("club");
		        		    
		        		    // The club element gets the cleaned form of an empty string.
		        		    everein.addContent(NameCleaner.cleanSpacedName(""));
		        		    
		        		    person.addContent(everein);
		        		    
		        		    Element enation = new Element ("nation");
		        		    enation.addContent("");	
		        		    person.addContent(enation);
		        		    
		        		    Element enationshort = new Element ("natid");
		        		    enationshort.addContent("");		        		   
		        		    person.addContent(enationshort);
		        		    
		        		    Element erole = new Element ("role");
		        		    erole.addContent("");
		        		    person.addContent(erole);
		        		    
		        		    Element eeventdate = new Element ("eventdate");
		        		    // Event date, name, type and address are filled in as on real cards,
		        		    // so blank cards still show the event.
		        		    eeventdate.addContent(EventData.getInstance().getStartDate().replace('.', '-'));
		        		    person.addContent(eeventdate);
		        		    
		        		    Element eevent = new Element ("event");
		        		    eevent.addContent(EventData.getInstance().getDesignation());
		        		    person.addContent(eevent);
		        		    
		        		    Element eeventtype = new Element ("eventtype");
		        		    eeventtype.addContent(EventData.getInstance().getTypeName());
		        		    person.addContent(eeventtype);
		        		    
		        		    Element eeventaddress = new Element ("eventaddress");
		        		    eeventaddress.addContent(EventData.getInstance().getAddress());
		        		    person.addContent(eeventaddress);
		        		    
		        		    // The picture element is empty, and no photo lookup is done for
		        		    // placeholders.
		        		    Element cpic = new Element ("picture");
		        		    person.addContent(cpic);
		  		    
		        		    Element elogo = new Element ("eventlogo");
		        		    
		        		    if(!AppSettings.getEventLogo().equals("")) {
			        		    elogo.addContent(AppSettings.getEventLogo());
		        		    }
		        		    
		        		    person.addContent(elogo);
		        		    
		        		    Element slogo = new Element ("sponsorlogo");
		        		    
		        		    if(!AppSettings.getSponsorLogo().equals("")) {
		        		    	slogo.addContent(AppSettings.getSponsorLogo());
		        		    }
		        		    
		        		    person.addContent(slogo);
		        		    
		        		    // The qrcode element is added empty, and no barcode file is written
		        		    // for placeholders.
		        		    Element eqrcode = new Element ("qrcode");	        		    		        		    
		        		    person.addContent(eqrcode);
		        		    
		        		    Element ewkfid = new Element ("wkfid");
		        		    person.addContent(ewkfid);
		        		    
		        		    Element enationalid = new Element ("nationalid");		        		    
		        		    person.addContent(enationalid);
		        		    
		        		    Element eacccustom = new Element ("acccustom");		        		    
		        		    person.addContent(eacccustom);		        		    
		        		    
		        		    // One categories container holding a single empty category, as on
		        		    // single-category cards.
		        		    cats = new Element("categories");
		        		    person.addContent(cats);   
		        		    
		        		    // The category text is empty.
		        		    Element cat = new Element("category");
		        		    cat.addContent("");
		        		    cats.addContent(cat); 		        		    
		        		}
		} catch (Exception e) {
			
		}
	}
	
	
	/**
	 * Writes the document to the xml folder under the working directory, using the given file
	 * name.
	 */
	public static void saveDocument (Document document, String xmfile) {
		try {
			    
			   // "." is resolved against the process working directory, so the output location
			   // depends on where the application was started.
			   File baseDir = new File(".");
			   File xmlDir = new File(baseDir, "xml");
			   File xmlfile = new File(xmlDir, xmfile);
			   
			   // Creates the xml folder, and any missing parents, on first use.
			   if(!xmlDir.exists()){
				   xmlDir.mkdirs();
				}
			   
			   // FileOutputStream opened this way truncates an existing file of the same name, so
			   // each save replaces the previous export.
			   FileOutputStream fileOutputStream = new FileOutputStream(xmlfile) ;
	            // The writer encodes the output in UTF-8.
	            OutputStreamWriter writer =
	            	new OutputStreamWriter (fileOutputStream, "UTF-8"); 

	            // The pretty format writes indented output with one element per line.
	            XMLOutputter outputter = new XMLOutputter (Format.getPrettyFormat ());
	            outputter.output (document, writer);
	            // Closing the writer flushes the buffered text and closes the underlying file
	            // stream.
	            writer.close ();		
			
		} catch (IOException e) {
			
			// An IOException is printed and not rethrown, so the caller cannot tell whether the
			// file was written.
			e.printStackTrace();
			
		}
	}

}
