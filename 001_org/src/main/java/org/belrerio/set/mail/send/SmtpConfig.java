/*
 * Reads and writes the SMTP connection settings kept in props/smtp.properties, a path relative to
 * the working directory. loadProperties builds a new set with a default for every key and lays the
 * file's values over it when the file exists; saveProperties writes into the set last loaded and
 * stores it back to the file. isConfigured reloads the settings and reports whether the file
 * exists and host, port, user and password all hold text.
 */
package org.belrerio.set.mail.send;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.belrerio.set.W.settings.OdfProperties;

public class SmtpConfig {

	private File propsFile;
    private OdfProperties properties;
    
    public SmtpConfig() {
    	propsFile = new File("props/smtp.properties");
    }
    
    public OdfProperties loadProperties() throws IOException {
    	OdfProperties defaultProps = new OdfProperties();
        defaultProps.setProperty("mail.smtp.host", "");
        defaultProps.setProperty("mail.smtp.port", "");
        defaultProps.setProperty("mail.user", "");
        defaultProps.setProperty("mail.password", "");
        defaultProps.setProperty("mail.smtp.starttls.enable", "true");
        defaultProps.setProperty("mail.smtp.auth", "true");
        defaultProps.setProperty("mail.replyto", "");
        // The defaults sit behind the loaded values, so a key the file lacks falls back to an
        // empty string, or to true for the two flags.
        properties = new OdfProperties(defaultProps);
    	if (propsFile.exists()) {
	        InputStream inputStream = new FileInputStream(propsFile);
	        properties.load(inputStream);
	        inputStream.close();
    	}
    	return properties;
    }

    /**
     * Writes into the field set by loadProperties or isConfigured, so one of them must run first
     * on this instance; TLS and authentication are stored as true whatever the file held before.
     */
    public void saveProperties(String host, String port, String user, String pass, String replyto) throws IOException {
        properties.setProperty("mail.smtp.host", host);
        properties.setProperty("mail.smtp.port", port);
        properties.setProperty("mail.user", user);
        properties.setProperty("mail.password", pass);
        properties.setProperty("mail.smtp.starttls.enable", "true");
        properties.setProperty("mail.smtp.auth", "true");
        properties.setProperty("mail.replyto", replyto);

        OutputStream outputStream = new FileOutputStream(propsFile);
        properties.store(outputStream, "host setttings");
        outputStream.close();
    }
    
    public boolean isConfigured() {
    	try {
    		properties = loadProperties();
	    	if (!propsFile.exists()) {
	    		return false;
	    	}
	        InputStream inputStream = new FileInputStream(propsFile);
	        properties.load(inputStream);
	        inputStream.close();
	        // A missing file, or one lacking or leaving empty any of these four keys, gives false;
	        // any exception while reading also gives false after its stack trace is printed.
	        if (properties.get("mail.smtp.host")==null || properties.get("mail.smtp.host").equals("")) {
	        	return false;
	        }
	        if (properties.get("mail.smtp.port")==null || properties.get("mail.smtp.port").equals("")) {
	        	return false;
	        }
	        if (properties.get("mail.user")==null || properties.get("mail.user").equals("")) {
	        	return false;
	        }
	        if (properties.get("mail.password")==null || properties.get("mail.password").equals("")) {
	        	return false;
	        }
        
    	} catch (Exception ef) {
    		ef.printStackTrace();
    		return false;
    	}

        return true;
	}
}
