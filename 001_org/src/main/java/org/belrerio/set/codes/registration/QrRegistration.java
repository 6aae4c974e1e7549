/*
 * Turns a scanned QR code URL into an official's registration. `registerQrCode` decodes the URL's
 * query string into a map. It uses parameter names configured in `AppSettings` to find the
 * official by external id. Depending on the insert/update setting it does one of three things:
 * update an existing official and their club, insert a new official with a found or newly created
 * club, or accept only an official who already has an entry. The outcome is passed back through
 * `registration.setPersonId`, where 0 marks a refused scan.
 */
package org.belrerio.set.codes.registration;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.belrerio.set.db.category.ClubNameDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Participant2;
import org.belrerio.set.model2.Registration;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.validation.ClubValidator;
import org.belrerio.set.validation.InputValidator;

public class QrRegistration {

	
    public static void registerQrCode(Registration registration) {
    	
    	String barcode = registration.getBarcode();
    	// The event number and person type `"oid"` are set before any checks, so refused
    	// registrations carry them too.
    	registration.setEventId(EventData.getInstance().getNumber());
    	registration.setPersonType("oid");
    	
    	// Everything after the first `?` is the query; without a `?`, `indexOf` gives -1 and the
    	// whole barcode is parsed. A null barcode throws here.
    	String query = barcode.substring(barcode.indexOf("?") + 1, barcode.length());
        String[] params = query.split("&");

        // Map stores entire request parameters
        Map<String, String> map = new HashMap<String, String>();

        if (params != null) {
	        for (String param: params) {
	        	// Pieces without `=` are skipped. For `"a="`, `split` yields one element, so
	        	// reading index 1 throws and the catch drops that parameter. A value containing
	        	// `=` keeps only the text before its second `=`, and a repeated key keeps its last
	        	// value.
	        	if (param.indexOf("=") > -1) {
	            try {
	                String name = param.split("=")[0];
	                name = URLDecoder.decode(name, "UTF-8");
	
	                String value = param.split("=")[1];
	                value = URLDecoder.decode(value, "UTF-8");
	
	                // Keys and values are trimmed after decoding; `URLDecoder` also turns `+` into
	                // a space.
	                map.put(name.trim(), value.trim());
	            } catch (Exception e) {}
	        	}
	        }
        }
        System.out.println("Parameter size " + map.size());
        
        for (String key: map.keySet()) {
        	System.out.println(key + " : " + map.get(key));
        }
        
    	Country nation = new Country();
    	Club club = new Club();
    	Participant2 official = new Participant2();
    	

			// insert official from as many parameters as are available
			String extid = "";
	        // Without the external-id parameter, nothing is looked up and the person id becomes 0
	        // (the else at the end).
	        if (map.containsKey(AppSettings.getSetQrCodeCustomMatchExtId())) {
	        	extid = map.get(AppSettings.getSetQrCodeCustomMatchExtId().trim());
        		// Below, an id above 0 is taken to mean an existing official was found.
        		official = OfficialDao.findByExtId(extid);
	        	
		        // Only the exact string `"true"` allows updating or inserting; any other value
		        // only accepts existing officials with an entry.
		        if ("true".equals(AppSettings.getSetQrCodeCustomMatchInsertUpdate())) {        	
		        	if (official.getId() > 0) {
		        		// update official names and club
		        		if (map.containsKey(AppSettings.getSetQrCodeCustomMatchFirstName())) {
		        			// Names are sanitized, then trimmed; a missing parameter leaves the
		        			// stored name unchanged.
		        			official.setFirstName(InputValidator.sanitizeFileNameStrict(map.get(AppSettings.getSetQrCodeCustomMatchFirstName())).trim());
		        		}
		        		if (map.containsKey(AppSettings.getSetQrCodeCustomMatchLastName())) {
		        			official.setLastName(InputValidator.sanitizeFileNameStrict(map.get(AppSettings.getSetQrCodeCustomMatchLastName())).trim());
		        		}
		    			System.out.println("QR Code Custom: update " + official.getFirstName() + " " + official.getLastName());
		    			
			    		// Each update sets role 5 and stores the raw scanned barcode in `others`.
			    		official.setRoleId(5);
				        official.setOthers(barcode);
				        OfficialDao.updateOfficial(official);
					    registration.setPersonId(official.getId());				        
				        // An entry is added only when `findEntryId` returns 0, so repeated scans
				        // of the same official do not add further entries.
				        if (OfficialDao.findEntryId("" + official.getId()) == 0) {
				        	OfficialDao.insertEntry("" + official.getId(), "0", 0, "");
				        }
				        
				        
		        		// update official club
				        if (map.containsKey(AppSettings.getSetQrCodeCustomMatchClub())) {
				        	String clubname = InputValidator.sanitizeFileNameHash(map.get(AppSettings.getSetQrCodeCustomMatchClub())).trim();

		                	String clubnameshort = clubname + "";
		                	// Names longer than 50 characters are cut to their first 49, so a
		                	// 60-character name gives a 49-character short name.
		                	if (clubnameshort.length() > 50) {
		                		clubnameshort = clubnameshort.substring(0, 49);
		                	}
				            // Clubs are stored as `"name(short)"`; for example `"Dojo"` becomes
				            // `"Dojo(Dojo)"`.
				            String clubfullname = clubname + "(" + clubnameshort + ")";
				        
				            club = ClubQueries.findClubByNumber(official.getClubNumber());
				            // The club is renamed only when its stored name differs from the
				            // scanned one.
				            if (!club.getName().equals(clubfullname)) {
				        		int addcountunique = 1;
				        		String clubnewname = clubfullname + "";
				        		// If the name is taken, `ClubNameDao` supplies a number n and the
				        		// name becomes `"Dojo[n](Dojo[n])"`.
				        		if (!ClubValidator.isClubNameFree(clubfullname)) {
				        				addcountunique = ClubNameDao.findUnusedClubNumber(clubname, clubnameshort);
				        				clubnewname = clubname + "[" + addcountunique +"](" + clubnameshort + "[" + addcountunique + "])";
				        		} 
				            	club.setName(clubnewname); 	
				            	ClubQueries.updateClub(club);
				    			System.out.println("QR Code Custom: update club " + club.getName());
				            }
				        } else {
				            // Without a club parameter, the official's club is renamed to the
				            // placeholder `"_(_)"`, or to a numbered variant if that is taken,
				            // with no comparison against its current name.
				            club = ClubQueries.findClubByNumber(official.getClubNumber());
				            String clubname = "_";
		                	String clubnameshort = "_";
				            String clubfullname = clubname + "(" + clubnameshort + ")";
				    		int addcountunique = 1;
				    		String clubnewname = clubfullname + "";
				    		if (!ClubValidator.isClubNameFree(clubfullname)) {
				    				addcountunique = ClubNameDao.findUnusedClubNumber(clubname, clubnameshort);
				    				clubnewname = clubname + "[" + addcountunique +"](" + clubnameshort + "[" + addcountunique + "])";
				    		} 
			            	club.setName(clubnewname); 	
			            	ClubQueries.updateClub(club);
				        }		        		
		        	} else {
		        		// insert official
        				official.setExtId(extid);

					     // first name, last name or club must be present to insert
		        		if (map.containsKey(AppSettings.getSetQrCodeCustomMatchFirstName()) && !map.get(AppSettings.getSetQrCodeCustomMatchFirstName()).equals("")
		        		 || map.containsKey(AppSettings.getSetQrCodeCustomMatchLastName()) && !map.get(AppSettings.getSetQrCodeCustomMatchLastName()).equals("")
		        		 || map.containsKey(AppSettings.getSetQrCodeCustomMatchClub()) && !map.get(AppSettings.getSetQrCodeCustomMatchClub()).equals("")) {
		        		
			        		// An insert happens only when at least one of first name, last name or
			        		// club is non-empty, otherwise the person id is 0. A missing name
			        		// becomes `"_"`.
			        		if (map.containsKey(AppSettings.getSetQrCodeCustomMatchFirstName())) {
			        			official.setFirstName(InputValidator.sanitizeFileNameStrict(map.get(AppSettings.getSetQrCodeCustomMatchFirstName())).trim());
			        		} else {
			        			official.setFirstName("_");
			        		}
			        		if (map.containsKey(AppSettings.getSetQrCodeCustomMatchLastName())) {
			        			official.setLastName(InputValidator.sanitizeFileNameStrict(map.get(AppSettings.getSetQrCodeCustomMatchLastName())).trim());
			        		} else {
			        			official.setLastName("_");
			        		}
			
			        		// Inserting requires a configured country short name that matches a
			        		// nation with an id above 0. Otherwise no official is inserted and the
			        		// registration's person id is left as it was.
			        		if (AppSettings.getSetQrCodeCustomMatchCountry() != null && !AppSettings.getSetQrCodeCustomMatchCountry().equals("")) {
			        			nation = NationDao.findNationByShortName(AppSettings.getSetQrCodeCustomMatchCountry().toUpperCase());
				       		 	if (nation.getId() > 0) {
							          // if club name doesn't exist, insert it
							        String clubname = "_";
							        String clubnameshort = "_";
							        String clubfullname = clubname + "(" + clubnameshort + ")";
							        if (map.containsKey(AppSettings.getSetQrCodeCustomMatchClub())) {
							        	clubname = InputValidator.sanitizeFileNameHash(map.get(AppSettings.getSetQrCodeCustomMatchClub())).trim();
					                	clubnameshort = clubname + "";
					                	if (clubnameshort.length() > 50) {
					                		clubnameshort = clubnameshort.substring(0, 49);
					                	}
							            clubfullname = clubname + "(" + clubnameshort + ")";
							        }
		
				        			// Club lookup order: the exact full name, then any numbered
				        			// variant in this nation (with `%` in place of the number),
				        			// and only then a new club.
				        			club = ClubQueries.findClubByName(clubfullname);
						   		 	if (club.getClubId() == 0) {
						   		 		club = ClubQueries.findClubByNameAndNation(clubname + "[%](" + clubnameshort + "[%])", nation.getId());
	    						   		 if (club.getClubId() == 0) {
						           		 	int addcountunique = 1;
						           		 	String clubnewname = clubfullname + "";
						           		 	if (!ClubValidator.isClubNameFree(clubfullname)) {
												addcountunique = ClubNameDao.findUnusedClubNumber(clubname, clubnameshort);
												clubnewname = clubname + "[" + addcountunique +"](" + clubnameshort + "[" + addcountunique + "])";
						           		 	} 
						           		 	club = new Club();
				        					club.setName(clubnewname);
				        					club.setNationId(nation.getId());
						           		 	ClubQueries.insertClubWithoutExtId(club);     
									        // The club is read back by name after the insert to
									        // obtain its new id, which the check below relies on.
									        club = ClubQueries.findClubByName(clubnewname);
									        System.out.println("QR Code Custom: create club " + club.getName());
	    						   		 }										
						   		 	} else {
						   		 		System.out.println("QR Code Custom: club found " + club.getName());
						   		 	}
							          
							          // The official is inserted only when a club id above 0 was
							          // obtained. The birth date is a fixed `"1990-01-01"` and
							          // role 5 is used, as in the update path.
							          if (club.getClubId() > 0) {
							        	    System.out.println("QR Code Custom: insert " + official.getFirstName() + " " + official.getLastName());
							        	    official.setClubNumber(club.getClubId());
									        official.setBirthDate("1990-01-01");
									        official.setRoleId(5);
									        official.setOthers(barcode);
									        // The id returned by the insert is used both for the
									        // new entry and for the registration.
									        int id = OfficialDao.insertOfficial(official);
									        OfficialDao.insertEntry("" + id, "0", 0, "");
									        registration.setPersonId(id);
							          }
				       		 	}
			        		}
		        		} else {
		        			registration.setPersonId(0);
		        		}
		        	}
		        }
		        
		        else {
		        	// check for existing entry based on extid, otherwise not allowed
		        	if (official.getId() > 0) {
		        		// In this mode an official known by external id is still refused (person
		        		// id 0) unless they already have an entry.
		        		if (OfficialDao.findEntryId("" + official.getId()) == 0) {
		        			registration.setPersonId(0);
		        		} else {
						    registration.setPersonId(official.getId());    
						}
				        
		        	} else {
		        		registration.setPersonId(0);
		        	}
		        }
		} else {
			// The barcode lacked the configured external-id parameter.
			registration.setPersonId(0);
		}        			


    }
}
