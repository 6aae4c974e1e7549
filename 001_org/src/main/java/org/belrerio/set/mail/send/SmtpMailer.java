/*
 * Builds one MIME message from the given SMTP properties and form values and sends it through
 * JavaMail. The session authenticates with mail.user and mail.password, mail.user is also the From
 * address, and mail.replyto may hold a comma-separated list of reply addresses. The body stays
 * plain UTF-8 text unless HTML is requested or a header or footer image path is given; in that
 * case the text is wrapped in an HTML table with line breaks converted and the images referenced
 * by Content-ID. The body, any attachments and the inline images all go into one multipart/related
 * container, which Transport.send delivers.
 */
package org.belrerio.set.mail.send;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class SmtpMailer {

    public static void sendMail(
        Properties smtpProperties,
        String toAddress, 
        String subject, 
        String message, 
        File[] attachFiles,
        String headerImagePath,
        String footerImagePath,
        boolean    sendAsHtml) throws AddressException, 
                                      MessagingException, IOException {
        
        final String userName = smtpProperties.getProperty("mail.user");
        final String password = smtpProperties.getProperty("mail.password");
        String replyTo = smtpProperties.getProperty("mail.replyto");

        // The session calls this authenticator when the server asks for credentials, and it
        // answers with the configured user and password.
        Authenticator auth = new Authenticator() {
            public PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(userName, password);
            }
        };
        
        Session session = Session.getInstance(smtpProperties, auth);

        // creates a new e-mail message
        Message msg = new MimeMessage(session);

        msg.setFrom(new InternetAddress(userName));
        InternetAddress[] toAddresses = { new InternetAddress(toAddress) };
        msg.setRecipients(Message.RecipientType.TO, toAddresses);
        msg.setSubject(subject);

        if (!replyTo.equals("")) {
            try {
                InternetAddress[] addresses = new InternetAddress[0];
                ArrayList<InternetAddress> allAddress = new ArrayList<InternetAddress>();

                if (replyTo.contains(",")) {
                    String[] replyToAddresses = replyTo.split(",");
                    for (int i = 0; i < replyToAddresses.length; i++) {
                        allAddress.add(new InternetAddress(replyToAddresses[i]));
                    }                    
                }
                else {
                    allAddress.add(new InternetAddress(replyTo));
                }

                addresses = allAddress.toArray(new InternetAddress[] {});
                msg.setReplyTo(addresses);
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }

        }
        msg.setSentDate(new Date());
        MimeBodyPart messageBodyPart = new MimeBodyPart();

        // Plain text is the default; it is replaced below when the HTML layout applies.
        messageBodyPart.setContent(message, "text/plain; charset=utf-8");
        File headerFile = null;
        File footerFile = null;
        // A non-empty image path forces HTML even when sendAsHtml is false, since the images are
        // placed through the HTML markup.
        if (sendAsHtml || !headerImagePath.equals("") || !footerImagePath.equals("")) {
            String htmlmessage = "";
            htmlmessage += "<html>";
            htmlmessage += "<body style=\"background: #e9e9e9;\"><div style=\"width:650px; margin:0 auto;\">";
            htmlmessage += "<table style=\"background: #ffffff; margin-top: 30px;\" border=\"0\" cellpadding=\"1\" cellspacing=\"1\" style=\"width:500px\">";
            htmlmessage += "<tbody>";

            // The image row is added only if the file exists. The same exists check later decides
            // whether the inline part is attached, so each cid reference has a matching part.
            if (!headerImagePath.equals("")) {
                headerFile = new File(headerImagePath);
                if (headerFile.exists()) {
                    htmlmessage += "<tr>";
                    htmlmessage += "<td style=\"text-align:center\">";
                    htmlmessage += "<p><img alt=\"\" src=\"cid:headerimg\" style=\"width:650px\" /></p>";
                    htmlmessage += "</td>";
                    htmlmessage += "</tr>";
                }
            }
            htmlmessage += "<tr>";
            htmlmessage += "<td>";
            // Only line breaks are changed, so "a\r\nb" becomes "a<br>b". Any other markup in the
            // text is kept and rendered as HTML.
            htmlmessage += message.replaceAll("(\r\n|\n)", "<br>");
            htmlmessage += "</td>";
            htmlmessage += "</tr>";
            if (!footerImagePath.equals("")) {
                footerFile = new File(footerImagePath);
                if (footerFile.exists()) {
                    htmlmessage += "<tr>";
                    htmlmessage += "<td style=\"text-align:center\"><img alt=\"\" src=\"cid:footerimg\" style=\"width:650px\" /></td>";
                    htmlmessage += "</tr>";
                }
            }
            
            htmlmessage += "</tbody>";
            htmlmessage += "</table></div></body></html>";
            messageBodyPart.setContent(htmlmessage, "text/html; charset=utf-8");
        }

        // The "related" subtype lets the cid: references in the HTML resolve to the inline image
        // parts in the same container.
        MimeMultipart multipart = new MimeMultipart("related");

        multipart.addBodyPart(messageBodyPart);

        // An unreadable attachment raises IOException and aborts the send before anything is
        // transmitted.
        if (attachFiles != null && attachFiles.length > 0) {
            for (File aFile : attachFiles) {
                MimeBodyPart attachPart = new MimeBodyPart();
                try {
                    attachPart.attachFile(aFile);

                }
                catch (IOException ex) {
                    throw ex;
                }
                multipart.addBodyPart(attachPart);

            }
            
        }
        
        if (headerFile != null && headerFile.exists()) {
            MimeBodyPart headerImagePart = new MimeBodyPart();
            // The Content-ID value in angle brackets matches the cid:headerimg reference in the
            // HTML; the footer part pairs with cid:footerimg the same way.
            headerImagePart.setHeader("Content-ID", "<headerimg>");
            headerImagePart.setDisposition(MimeBodyPart.INLINE);
            headerImagePart.attachFile(headerFile);
            multipart.addBodyPart(headerImagePart);
        }
        
        if (footerFile != null && footerFile.exists()) {
            MimeBodyPart footerImagePart = new MimeBodyPart();
            footerImagePart.setHeader("Content-ID", "<footerimg>");
            footerImagePart.setDisposition(MimeBodyPart.INLINE);
            footerImagePart.attachFile(footerFile);
            multipart.addBodyPart(footerImagePart);            
        } 

        msg.setContent(multipart);
        
        // Connects with the session's properties and sends the message. A failure throws
        // MessagingException, which the caller reports and records as a failed send.
        Transport.send(msg);
    }
}
