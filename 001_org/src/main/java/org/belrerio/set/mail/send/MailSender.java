package org.belrerio.set.mail.send;

import java.io.File;
import java.util.Properties;

/**
 * Sends one message using the SMTP settings loaded from SmtpConfig.
 */
public class MailSender {

    /**
     * Sends an e-mail with attachments using the stored SMTP settings.
     */
    public static void send(String toAddress, String subject, String message,
                            File[] attachFiles, String headerimg, String footerimg, 
                            boolean sendashtml) {
        // loads SMTP server properties
    	SmtpConfig configUtil = new SmtpConfig();
    	// Any failure, including a missing file or a send error, is passed on to the caller
    	// as an unchecked exception.
    	try {

	        Properties smtpProperties = configUtil.loadProperties();
	        SmtpMailer.sendMail(smtpProperties, toAddress, subject, message, attachFiles,
	        		headerimg, footerimg, sendashtml);
	        
    	} catch (Exception e1) {
    		throw new RuntimeException(e1);
    	}

    }

}
