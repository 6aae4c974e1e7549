package org.belrerio.set.export2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Map;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.MimeConstants;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * This class handles the renderer for text issues
 */
public class TextRenderer {

    /**
     * Converts an XML file to a text file using a given XSLT. <br>
     *
     * @param xml      --> the name of the XML file to be converted.
     * @param xsl      --> the name of the XSL file to be used.
     * @param outfile  --> the output-folder.
     * @param filename --> the filename of the export
     * @param haspath  --> true if an XSL path has been set
     * @param showFF   --> true, if a dialog with the path of the saved file is to be shown
     */
    public static void convert(String xml, String xsl, String outfile, String filename, boolean haspath, boolean showFF) {
        // There are two levels of handling. Transformation errors get a dialog from the inner
        // catch, while setup and stream errors are handled by the outer one.
        try {
            org.belrerio.set.main.MainFrame.getInstance().getLogger().info("FOP XML2Text\n");
            org.belrerio.set.main.MainFrame.getInstance().getLogger().info("Preparing...");

            // récupérer le répertoire contenant l'application
            File baseDir = new File(".");

            // vérifier le répertoire de destination
            File outDir = new File(baseDir, "out");
            // The default folder ./out is made sure to exist before the target is chosen.
            if (!outDir.exists()) {
                outDir.mkdirs();
            }

            // créer le fichier xml en combinant le répertoire de base et le nom du fichier XML
            File xmlfile = new File(baseDir, "xml/" + xml);

            // With haspath the xsl value is taken as a full path, otherwise it is resolved as
            // ./xslt/<xsl>.
            File xsltfile = null;
            if (haspath) {
                xsltfile = new File(xsl);
            } else {
                xsltfile = new File(baseDir, "xslt/" + xsl);
            }

            // A null or empty outfile falls back to ./out. For example, filename "list" becomes
            // ./out/list.txt.
            File pdffile = null;
            if (outfile != null && !outfile.equals("")) {
                pdffile = new File(outfile, filename + ".txt");
            } else {
                pdffile = new File(outDir, filename + ".txt");
            }

            // écrire les messages d'invitations
            org.belrerio.set.main.MainFrame.getInstance().getLogger().info("Input: XML (" + xmlfile + ")");
            // These log lines are for tracing only and do not affect the output.
            org.belrerio.set.main.MainFrame.getInstance().getLogger().info("Stylesheet: " + xsltfile);
            org.belrerio.set.main.MainFrame.getInstance().getLogger().info("Output: PDF (" + pdffile + ")");
            org.belrerio.set.main.MainFrame.getInstance().getLogger().info("Transforming...");

            // fabriquer le fop-usager
            FOUserAgent foUserAgent = org.belrerio.set.main.MainFrame.getInstance().getFopFactory().newFOUserAgent();

            // définir le flux de sortie
            OutputStream out = new FileOutputStream(pdffile);
            // The buffer is flushed to disk only by the close in the finally block.
            out = new BufferedOutputStream(out);
            try {

                //fabrique une nouvelle instance pour le fop-usager, MimeConstants.MIME_PLAIN_TEXT
                Fop fop = org.belrerio.set.main.MainFrame.getInstance().getFopFactory().newFop(MimeConstants.MIME_PLAIN_TEXT,
                        foUserAgent, out);

                // fabrique une instance du transformer
                TransformerFactory factory =
                TransformerFactory.newInstance();
                // A new transformer is built for each call, so each export starts with a clean
                // parameter set.
                Transformer transformer =
                factory.newTransformer(
                new StreamSource(xsltfile));

                // définir quelques prarmètres
                transformer.setParameter("licencse",
                                         org.belrerio.set.update.AboutDialog.copyrightText() +
                                         " " + Translator.translate("system.licence") + ":" +
                                         org.belrerio.set.license.LicenseUtils.getLicenseHolder());
                // The full timestamp and the short date both come from the time of the call.
                transformer.setParameter("date",
                                         org.belrerio.set.utils.date.DateUtils.currentDateTimeMillis());
                transformer.setParameter("dateShort",
                                         org.belrerio.set.utils.date.DateUtils.formatDate(new Date()));

                // The display flags are read from the current settings on every export.
                transformer.setParameter("hideclub",
                                         org.belrerio.set.W.settings.AppSettings.getResultsHideClub());
                transformer.setParameter("hidecountry",
                                         org.belrerio.set.W.settings.AppSettings.getResultsHideCountry());

                // The logo settings are passed as they are, and the stylesheet decides how to use
                // them.
                transformer.setParameter("logo_event",
                                         org.belrerio.set.W.settings.AppSettings.getEventLogo());
                transformer.setParameter("logo_sponsor",
                                         org.belrerio.set.W.settings.AppSettings.getSponsorLogo());
                transformer.setParameter("logo_federation",
                                         org.belrerio.set.W.settings.AppSettings.getFederationLogo());

                // définir la map des paramètres
                if (org.belrerio.set.main.MainFrame.getInstance().getTransformParameters().size() > 0) {
                    // Shared entries are applied last and override fixed parameters with the same
                    // key.
                    for (Map.Entry<String, String> entry : org.belrerio.set.main.MainFrame.getInstance().getTransformParameters().entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        transformer.setParameter(key, value);
                    }
                    // Clearing consumes the shared parameters, so they affect only this export.
                    org.belrerio.set.main.MainFrame.getInstance().getTransformParameters().clear();
                }

                // Définir la source et effectuer le transformation
                Source src = new StreamSource(xmlfile);

                // The FO produced by the stylesheet goes straight into FOP's plain-text renderer.
                Result res = new SAXResult(fop.getDefaultHandler());
                //The Result object holds the FO that is created.

                transformer.transform(src, res);
                //The output of the transformation is fed directly into FOP for conversion
                //to plain text.
            }
            catch (Exception e) {
                // The stack trace and error dialog appear here, but execution continues. As a
                // result the saved-file dialog and "Success!" may follow an error dialog.
                e.printStackTrace();
                new MessageDialog(Translator.translate("error.xml.create.file"));
            } finally {
                // Runs whether or not the transformation succeeded, so the file handle is always
                // released and buffered bytes are written.
                out.close();
                //You must explicitly close the OutputStream to ensure that
                //the file is complete and usable.
            }
            // This dialog is also reached after a transformation error caught above.
            if (showFF) {
                new MessageDialog(Translator.translate("xml.save.to") + " " + "\"" + pdffile.getAbsolutePath() +
                                  "\" " + Translator.translate("xml.save.to2"));
            }
            // This is logged whenever no setup or stream exception occurred, even after a caught
            // transformation error.
            org.belrerio.set.main.MainFrame.getInstance().getLogger().info("Success!");
        }
        catch (Exception e) {
            // Only errors raised outside the inner try reach here. Examples are a failure opening
            // the output file or an error during close.
            new MessageDialog(Translator.translate("error.xml.create.file"));
        }


    }


}
