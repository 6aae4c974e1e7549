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

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * This class handles the renderer for RTF issues
 */
public class RtfRenderer {

    /**
     * Converts an XML file to a RTF-file using a given XSLT. <br>
     *
     * @param xml      --> the name of the XML file to be converted.
     * @param xsl      --> the name of the XSL file to be used.
     * @param outfile  --> the output-folder.
     * @param filename --> the filename of the export
     * @param haspath  --> true if an XSL path has been set
     * @param showFF   --> true, if a dialog with the path of the saved file is to be shown
     */
    public static void convert(String xml, String xsl, String outfile, String filename, boolean haspath, boolean showFF) {
        // Unlike the PDF export, transformation exceptions are not caught inside. They reach this
        // outer handler, which shows the generic error dialog and skips the saved-file dialog.
        try {
            MainFrame.getInstance().getLogger().info("FOP XML2RTFt\n");
            MainFrame.getInstance().getLogger().info("Preparing...");

            // récupérer le répertoire contenant l'application
            File baseDir = new File(".");

            // vérifier le répertoire de destination
            File outDir = new File(baseDir, "out");
            // The default folder ./out is created up front, whether or not it ends up as the
            // target.
            if (!outDir.exists()) {
                outDir.mkdirs();
            }

            // créer le fichier xml en combinant le répertoire de base et le nom du fichier XML
            File xmlfile = new File(baseDir, "xml/" + xml);

            // haspath selects between a full stylesheet path and a bare name resolved under
            // ./xslt.
            File xsltfile = null;
            if (haspath) {
                xsltfile = new File(xsl);
            } else {
                xsltfile = new File(baseDir, "xslt/" + xsl);
            }

            // The variable name is shared with the PDF export, but the file gets the .rtf
            // extension. A null or empty outfile writes to ./out/<filename>.rtf.
            File pdffile = null;
            if (outfile != null && !outfile.equals("")) {
                pdffile = new File(outfile, filename + ".rtf");
            } else {
                pdffile = new File(outDir, filename + ".rtf");
            }

            // écrire les messages d'invitations
            MainFrame.getInstance().getLogger().info("Input: XML (" + xmlfile + ")");
            // These log lines only trace which input, stylesheet and target were chosen. They have
            // no effect on the export.
            MainFrame.getInstance().getLogger().info("Stylesheet: " + xsltfile);
            MainFrame.getInstance().getLogger().info("Output: PDF (" + pdffile + ")");
            MainFrame.getInstance().getLogger().info("Transforming...");

            // fabriquer le fop-usager
            FOUserAgent foUserAgent = MainFrame.getInstance().getFopFactory().newFOUserAgent();

            // définir le flux de sortie
            OutputStream out = new FileOutputStream(pdffile);
            // The buffer is flushed only when the stream is closed in the finally block.
            out = new BufferedOutputStream(out);
            try {

                //fabrique une nouvelle instance pour le fop-usager, MimeConstants.MIME_RTF
                Fop fop = MainFrame.getInstance().getFopFactory().newFop(MimeConstants.MIME_RTF, foUserAgent, out);

                // fabrique une instance du transformer
                TransformerFactory factory =
                TransformerFactory.newInstance();
                // A new transformer is built per call, so parameters set here never leak into
                // other exports.
                Transformer transformer =
                factory.newTransformer(new StreamSource(xsltfile));

                // définir quelques prarmètres
                transformer.setParameter("licencse",
                                         org.belrerio.set.update.AboutDialog.copyrightText() +
                                         " " + Translator.translate("system.licence") + ":" +
                                         org.belrerio.set.license.LicenseUtils.getLicenseHolder());
                // The two date parameters are computed at call time, so every document carries the
                // moment it was exported.
                transformer.setParameter("date",
                                         org.belrerio.set.utils.date.DateUtils.currentDateTimeMillis());
                transformer.setParameter("dateShort",
                                         org.belrerio.set.utils.date.DateUtils.formatDate(new Date()));

                // Setting values are read fresh for every export.
                transformer.setParameter("hideclub",
                                         org.belrerio.set.W.settings.AppSettings.getResultsHideClub());
                transformer.setParameter("hidecountry",
                                         org.belrerio.set.W.settings.AppSettings.getResultsHideCountry());

                // The logo settings are passed through unchanged, and the stylesheet decides how
                // to use them.
                transformer.setParameter("logo_event",
                                         org.belrerio.set.W.settings.AppSettings.getEventLogo());
                transformer.setParameter("logo_sponsor",
                                         org.belrerio.set.W.settings.AppSettings.getSponsorLogo());
                transformer.setParameter("logo_federation",
                                         org.belrerio.set.W.settings.AppSettings.getFederationLogo());

                // définir la map des paramètres
                if (MainFrame.getInstance().getTransformParameters().size() > 0) {
                    // Entries from the shared map are set after the fixed parameters, so an equal
                    // key overrides them.
                    for (Map.Entry<String, String> entry : MainFrame.getInstance().getTransformParameters().entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        transformer.setParameter(key, value);
                    }
                    // Clearing makes the shared parameters one-shot. The next export of any type
                    // starts without them.
                    MainFrame.getInstance().getTransformParameters().clear();
                }

                // Définir la source et effectuer le transformation
                Source src =
                new StreamSource(xmlfile);
                // Transformation output streams directly into FOP's handler to produce RTF.
                Result res = new SAXResult(fop.getDefaultHandler());
                //The Result object holds the FO that is created.

                transformer.transform(src, res);
                //The output of the transformation is fed directly into FOP for conversion
                //to RTF.
            } finally {
                // Runs on success and failure alike. It releases the file handle and writes any
                // buffered bytes, so a partial file may remain after an error.
                out.close();
                //You must explicitly close the OutputStream to ensure that
                //the file is complete and usable.
            }
            // Only reached when the transformation finished without an exception.
            if (showFF) {
                new MessageDialog(Translator.translate("xml.save.to") + " " + "\"" + pdffile.getAbsolutePath() +
                                  "\" " + Translator.translate("xml.save.to2"));
            }
            // Logged only on the path where no exception was thrown.
            MainFrame.getInstance().getLogger().info("Success!");

        }
        catch (Exception e) {
            // Any failure, including a missing stylesheet or XML file, ends here with a single
            // generic message and no trace output.
            new MessageDialog(Translator.translate("error.xml.create.file"));
        }


    }


}
