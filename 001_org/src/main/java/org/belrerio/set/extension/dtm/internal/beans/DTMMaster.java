/*
 * Holds the configuration and runtime state of the DTM extension in one object that each
 * constructor registers as the shared instance, reachable through getInstance. Construction runs a
 * fixed sequence: properties (read from file or passed in), license parameters, license manager,
 * verified license content, language, file logger, and an Event copied from EventData. The license
 * steps read their inputs back through getInstance, so the instance must be registered before they
 * run. The selected language swaps a resource bundle kept in a static field, so every instance
 * shares the same texts.
 */
package org.belrerio.set.extension.dtm.internal.beans;

import de.schlichtherle.license.CipherParam;
import de.schlichtherle.license.KeyStoreParam;
import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseManager;
import de.schlichtherle.license.LicenseParam;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.extension.dtm.beans.Event;
import org.belrerio.set.extension.dtm.internal.license.LicenseHelper;
import org.belrerio.set.extension.dtm.internal.log.DTMLogFormatter;
import org.belrerio.set.extension.dtm.internal.properties.helper.DTMPropertiesHelper;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.user.Passwort;

/**
 * Master class for the DTM configuration. Usable as singleton or with overloaded constructors.<br>
 * Overloaded constructor can receive properties for the whole DTM application
 */
public class DTMMaster {
	
	/**
	 * Set by each constructor, so the most recently built object is the one getInstance returns;
	 * it is null until a constructor has run.
	 */
	private static DTMMaster dtmmaster; 
	
	/**
	 * Starts empty; the no-argument constructor fills it through loadProps, while the other
	 * constructor replaces the whole object with the one passed in.
	 */
	private Properties dtmprops = new OdfProperties();
	
	private LicenseParam licenceParam;
	
	private LicenseManager licenseManager;
	
	private LicenseContent licenseContent;
	
	public static final String SUBJECT = "SET DTM";
	
	/**
	 * Loaded when the class initializes; loadBundle returns null instead of throwing, so a missing
	 * bundle cannot stop the class from loading.
	 */
	private static ResourceBundle resourceBundle = loadBundle("languages.english_dtm");
	
	/**
	 * Stays empty when the helper gives null or an empty string, because setLangueage ignores such
	 * values; an empty name matches no branch in actualizeResourceBundle.
	 */
	private String langueage = "";
	
	private Logger logger;
	
	private boolean dtmRunning = false;
	
	private boolean calculatorRunning = false;
	
	private Event event;
	
	/**
	 * The getter hands out this list itself, so callers that add to it change the state that every
	 * other user of the shared instance sees.
	 */
	private ArrayList<Integer> fightmatchnumberchange = new ArrayList<Integer>();
	
	private boolean fightmatchnumberchangeall = false;
	
	/**
	 * When non-null it takes precedence over the verified licenseContent in getLicenseContent.
	 */
	private LicenseContent templicensecontent;
  
	/**
	 * The self-registration must come first, since initLicenseManager and initLicenseContent fetch
	 * the parameters and the manager through getInstance, and initLicenseParam must run before
	 * initLicenseManager.
	 */
	public DTMMaster() {
		this.dtmmaster = this;
		this.dtmmaster.loadProps();
		this.dtmmaster.initLicenseParam();
		this.dtmmaster.initLicenseManager();
		this.dtmmaster.initLicenseContent();
		this.dtmmaster.initLanguage();
		this.dtmmaster.initLogger();
		this.dtmmaster.initEvent();
	}
	
	public DTMMaster(Properties dtmprops, LicenseContent templicensecontent) {
		this.dtmmaster = this;
		// Set before initLicenseContent runs, so the holder check inside it examines this
		// temporary license, because getLicenseContent prefers it.
		this.templicensecontent = templicensecontent;
		this.dtmmaster.setDtmprops(dtmprops);
		this.dtmmaster.initLicenseParam();
		this.dtmmaster.initLicenseManager();
		this.dtmmaster.initLicenseContent();
		this.dtmmaster.initLanguage();
		this.dtmmaster.initLogger();
		this.dtmmaster.initEvent();
	}
	
	public static DTMMaster getInstance() {
		return DTMMaster.dtmmaster;
	}
	
	/**
	 * Same effect as setTemplicensecontent; passing null makes getLicenseContent fall back to the
	 * verified content.
	 */
	public void setTempLicense(LicenseContent templicensecontent) {
		this.templicensecontent = templicensecontent;
	}
	
	/**
	 * The handler appends to log/dtm.log and rotates over up to 10 files of about 1,000,000 bytes
	 * each; every handler on the logger gets DTMLogFormatter. If the file cannot be opened, the
	 * logger is still assigned, just without the file handler.
	 */
	public void initLogger() {
	  try {
			logger = Logger.getLogger(DTMMaster.class.getName());
			FileHandler file = new FileHandler("log/dtm.log", 1000000, 10, true);
			logger.addHandler(file);
			Handler[] handlers = logger.getHandlers();
			for(int i=0;i<handlers.length;i++) handlers[i].setFormatter(new DTMLogFormatter());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public Logger getLogger() {
		return this.logger;
	}
	
	public void setLogger(Logger logger) {
		this.logger = logger;
	}
	
	public Properties getDtmprops() {
		return this.dtmprops;
	}
	
	public void initLanguage() {
		this.setLangueage(DTMPropertiesHelper.getLanguage());
	}

	public void setDtmprops(Properties wkvprops) {
		this.dtmprops = wkvprops;
	}
	
	/**
	 * On any failure the stack trace is printed and DTMPropertiesHelper.setDefaults runs; entries
	 * read before the failure stay in dtmprops. The relative path is resolved against the working
	 * directory.
	 */
	public void loadProps() {
	    try {
	    	FileInputStream fis = new FileInputStream("props/set.properties");
	    	dtmprops.load(fis);
	    	fis.close();
	    } catch (Exception e) {
	      e.printStackTrace();
	      DTMPropertiesHelper.setDefaults();
	    }
	}
	
	/**
	 * Overwrites the same file that loadProps reads; failures are only printed, so the caller
	 * cannot tell whether the save succeeded.
	 */
	public void saveProps() {
	    try {
	    	FileOutputStream fos = new FileOutputStream("props/set.properties");
	    	dtmprops.store(fos, "set main properties");
	    	fos.close();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	}
	
	/**
	 * Builds the parameters that LicenseManager verifies against: the subject SUBJECT, the user
	 * preferences node /set/dtm, a public keystore read from the classpath, and an alias and
	 * passwords produced by Passwort.decode from fixed strings.
	 */
	private void initLicenseParam() {
		this.licenceParam = new LicenseParam() {
			KeyStoreParam publicKeyStoreParam = new KeyStoreParam() {
				
				@Override
				public InputStream getStream() throws IOException {
					String resourceName = "/keystore/publicSETCerts.store";
					// getResourceAsStream gives null rather than throwing for a missing resource,
					// so this check turns that case into a FileNotFoundException carrying the
					// resource name.
					InputStream in = getClass().getResourceAsStream(resourceName);
					if (in == null) {
						throw new FileNotFoundException(resourceName);
					}
					return in;					
				}
				
				@Override
				public String getAlias() {
					return Passwort.decode("1y1k9zhv0ozf2u4r9pdr5wd86p8t0cyu0kh83l45");
				}
				
				@Override
				public String getStorePwd() {
					return Passwort.decode("1yr84hzj1iir4arf6qs68llv4md8");
				}
				
				@Override
				public String getKeyPwd() {
					return null;
				}
			};
			CipherParam cipherParam = new CipherParam() {
				
				@Override
				public String getKeyPwd() {
					return Passwort.decode("1x536ppv0t2n34o98a0h7qka0r9b");
				}
			};
			
			@Override
			public String getSubject() {
				return SUBJECT;
			}
			
			@Override
			public Preferences getPreferences() {
				return Preferences.userRoot().node("/set/dtm");
			}
			
			@Override
			public KeyStoreParam getKeyStoreParam() {
				return publicKeyStoreParam;
			}
			
			@Override
			public CipherParam getCipherParam() {
				return cipherParam;
			}
		};
	}
	
	private void initLicenseManager() {
		this.licenseManager = new LicenseManager(DTMMaster.getInstance().getLicenceParam());
	}
	
	/**
	 * verify throws when no valid license is installed; every exception here leaves licenseContent
	 * null, which is how callers detect the lack of a license.
	 */
	public void initLicenseContent() {
		try {
			this.licenseContent = DTMMaster.getInstance().getLicenseManager().verify();
			// a license whose holder is listed in LBL is deleted and verified again
			if(DTMMaster.getInstance().getLicenseContent() != null) {
				// The holder text after the first "=" is encoded and looked up as a key; for a
				// holder of "CN=Club" the key is the encoding of "Club", and with no "=" indexOf
				// gives -1, so substring(0) uses the whole text.
				if(LicenseHelper.LBL.containsKey(Passwort.encode(DTMMaster.getInstance().getLicenseContent().getHolder().toString().substring(DTMMaster.getInstance().getLicenseContent().getHolder().toString().indexOf("=") + 1)))) {
					LicenseHelper.deleteLicense();
					DTMMaster.getInstance().initLicenseManager();
					this.licenseContent = DTMMaster.getInstance().getLicenseManager().verify();
				}
			}
		} catch(Exception e) {
			this.licenseContent = null;
		}
	}
	
	public void checkLicense() {
		DTMMaster.getInstance().getLicenseContent();
	}

	public LicenseParam getLicenceParam() {
		return licenceParam;
	}
	
	public void setLicenceParam(LicenseParam licenceParam) {
		this.licenceParam = licenceParam;
	}

	public LicenseManager getLicenseManager() {
		return licenseManager;
	}
	
	public void setLicenseManager(LicenseManager licenseManager) {
		this.licenseManager = licenseManager;
	}
	
	/**
	 * The temporary license wins whenever it is set, even if verification produced a different one
	 * or none.
	 */
	public LicenseContent getLicenseContent() {
		if(this.templicensecontent != null) {
			return this.templicensecontent;
		}
	return licenseContent;
	}

	public void setLicenseContent(LicenseContent licenseContent) {
		this.licenseContent = licenseContent;
	}

	public String getLangueage() {
		return langueage;
	}

	/**
	 * Null or empty names are ignored and keep the previous language; a stored name that matches
	 * no branch leaves the current bundle as it was.
	 */
	public void setLangueage(String langueage) {
		if(langueage != null && !langueage.equals("")) {
			this.langueage = langueage;
			try {
				this.actualizeResourceBundle();
			} catch(MissingResourceException x) {
				// no bundle for this language: the texts show their keys
				DTMMaster.resourceBundle = null;
			}
		}
	}

	/** The bundle of that name, null when it is not shipped. */
	private static ResourceBundle loadBundle(String name) {
		try {
			return ResourceBundle.getBundle(name);
		} catch(MissingResourceException x) {
			return null;
		}
	}

	/**
	 * Retries loading whenever the bundle is null, for example after a failed switch; the result
	 * can still be null, so callers must handle that.
	 */
	public ResourceBundle getResourceBundle() {
		try {
			if(DTMMaster.resourceBundle == null) {
				this.actualizeResourceBundle();
			}
		} catch(MissingResourceException x) {
			DTMMaster.resourceBundle = null;
		}
	return resourceBundle;
	}

	public void setResourceBundle(ResourceBundle resourceBundle) {
		DTMMaster.resourceBundle = resourceBundle;
	}
	
	/**
	 * Names are compared exactly and case-sensitively, including those in native scripts;
	 * "deutsch" loads languages.deutsch_dtm, while "Deutsch" matches nothing. The name is read
	 * through getInstance, so the shared instance's language decides. A listed bundle that is not
	 * shipped makes getBundle throw MissingResourceException to the caller.
	 */
	private void actualizeResourceBundle() {
		if(DTMMaster.getInstance().getLangueage().equals("deutsch")) {
			  DTMMaster.resourceBundle = ResourceBundle.getBundle("languages.deutsch_dtm");
		}
		if(DTMMaster.getInstance().getLangueage().equals("english")) {
			  DTMMaster.resourceBundle = ResourceBundle.getBundle("languages.english_dtm");
		}
		if(DTMMaster.getInstance().getLangueage().equals("czech")) {
			  DTMMaster.resourceBundle = ResourceBundle.getBundle("languages.czech_dtm");
		}
		if(DTMMaster.getInstance().getLangueage().equals("ελληνικά")) {
			  DTMMaster.resourceBundle = ResourceBundle.getBundle("languages.greek_dtm");
		}
		if(DTMMaster.getInstance().getLangueage().equals("francais")) {
			  DTMMaster.resourceBundle = ResourceBundle.getBundle("languages.francais_dtm");
		}
		if(DTMMaster.getInstance().getLangueage().equals("turkce")) {
			  DTMMaster.resourceBundle = ResourceBundle.getBundle("languages.turkce_dtm");
		}
		if(DTMMaster.getInstance().getLangueage().equals("magyar")) {
			  DTMMaster.resourceBundle = ResourceBundle.getBundle("languages.magyar_dtm");
		}
		if(DTMMaster.getInstance().getLangueage().equals("italiano")) {
			  DTMMaster.resourceBundle = ResourceBundle.getBundle("languages.italiano_dtm");
		}
		if(DTMMaster.getInstance().getLangueage().equals("russian")) {
			  DTMMaster.resourceBundle = ResourceBundle.getBundle("languages.russian_dtm");
		}
		if(DTMMaster.getInstance().getLangueage().equals("nederlandse")) {
			  DTMMaster.resourceBundle = ResourceBundle.getBundle("languages.nederlandse_dtm");
		}
		if(DTMMaster.getInstance().getLangueage().equals("中文")) {
			  DTMMaster.resourceBundle = ResourceBundle.getBundle("languages.chinese_dtm");
		}
		if(DTMMaster.getInstance().getLangueage().equals("espanol")) {
			  DTMMaster.resourceBundle = ResourceBundle.getBundle("languages.espanol_dtm");
		}
		if(DTMMaster.getInstance().getLangueage().equals("dansk")) {
			  DTMMaster.resourceBundle = ResourceBundle.getBundle("languages.danish_dtm");
		}
		if(DTMMaster.getInstance().getLangueage().equals("português")) {
			  DTMMaster.resourceBundle = ResourceBundle.getBundle("languages.portuguese_dtm");
		}
		if(DTMMaster.getInstance().getLangueage().equals("cрпски")) {
			  DTMMaster.resourceBundle = ResourceBundle.getBundle("languages.serbian_dtm");
		}
		if(DTMMaster.getInstance().getLangueage().equals("فارسی")) {
			  DTMMaster.resourceBundle = ResourceBundle.getBundle("languages.persian_dtm");
		}
		if(DTMMaster.getInstance().getLangueage().equals("عربى")) {
			  DTMMaster.resourceBundle = ResourceBundle.getBundle("languages.arabic_dtm");
		}
		if(DTMMaster.getInstance().getLangueage().equals("română")) {
			  DTMMaster.resourceBundle = ResourceBundle.getBundle("languages.romana_dtm");
		}
	}
	
	public boolean isDtmRunning() {
		return this.dtmRunning;
	}
	
	public void setDtmRunning(boolean dtmRunning) {
		this.dtmRunning = dtmRunning;
	}
	
	public boolean isCalculatorRunning() {
		return this.calculatorRunning;
	}
	
	public void setCalculatorRunning(boolean calculatorRunning) {
		this.calculatorRunning = calculatorRunning;
	}
	
	public Event getEvent() {
		return this.event;
	}
	
	public void setEvent(Event event) {
		this.event = event;
	}
	
	/**
	 * The values are copied into a new Event once, during construction; calling initEvent again
	 * rebuilds it from the current EventData.
	 */
	public void initEvent() {
		Event event = new Event();
		event.setVernr(EventData.getInstance().getNumber());
		event.setBezeichnung(EventData.getInstance().getDesignation());
		event.setBisdatum(EventData.getInstance().getEndDate());
		event.setVerdatum(EventData.getInstance().getStartDate());
		this.setEvent(event);
	}
	
	public ArrayList<Integer> getFightmatchnumberchange() {
		return this.fightmatchnumberchange;
	}
	
	public void setFightmatchnumberchange(ArrayList<Integer> fightmatchnumberchange) {
		this.fightmatchnumberchange = fightmatchnumberchange;
	}

	public boolean isFightmatchnumberchangeall() {
		return this.fightmatchnumberchangeall;
	}
	
	public void setFightmatchnumberchangeall(boolean fightmatchnumberchangeall) {
		this.fightmatchnumberchangeall = fightmatchnumberchangeall;
	}
	
	/**
	 * Returns only the temporary license, unlike getLicenseContent, which falls back to the
	 * verified one.
	 */
	public LicenseContent getTemplicensecontent() {
		return this.templicensecontent;
	}

	public void setTemplicensecontent(LicenseContent templicensecontent) {
		this.templicensecontent = templicensecontent;
	}
	
}
