package org.belrerio.set.export2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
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
 * This class handles the renderer for PDF issues
 */
public class PdfRenderer {

     /**
     * Converts an XML file to a PDF using a given XSLT. <br>
     *
     * @param xml             --> the name of the XML file to be converted.
     * @param xsl             --> the name of the XSL file to be used.
     * @param outfile         --> the output-folder.
     * @param filename        --> the filename of the export
     * @param haspath         --> true if an XSL path has been set
     * @param showFF          --> true, if a dialog with the path of the saved file is to be shown
     * @param pdffilemerge    --> an ArrayList where to collect the generated pdf files
     * @param showInPDFViewer --> true, if to show the pdf file in the PDF viewer
     */
    public static void convert(String xml, String xsl, String outfile, String filename, boolean haspath, boolean showFF,
                                ArrayList<String> pdffilemerge, boolean showInPDFViewer) {
        // Any exception below that is not caught by an inner handler ends up in the outer catch.
        // It is printed to standard error and reported with one generic translated dialog, so
        // callers never see it.
        try {
            MainFrame.getInstance().getLogger().info("FOP XML2PDF\n");
            MainFrame.getInstance().getLogger().info("Preparing...");

            // récupérer le répertoire contenant l'application
            File baseDir = new File(".");

            // vérifier le répertoire de destination
            File outDir = new File(baseDir, "out");
            // Creates the default output folder even when a non-empty outfile is given and the
            // folder is never used.
            if (!outDir.exists()) {
                outDir.mkdirs();
            }

            // créer le fichier xml en combinant le répertoire de base et le nom du fichier XML
            File xmlfile = new File(baseDir, "xml/" + xml);

            // With haspath the xsl argument is used as given, either absolute or relative to the
            // working directory. Otherwise it is a name looked up under ./xslt, e.g. "list.xsl"
            // resolves to ./xslt/list.xsl.
            File xsltfile = null;
            if (haspath) {
                xsltfile = new File(xsl);
            } else {
                xsltfile = new File(baseDir, "xslt/" + xsl);
            }
            File pdffile = null;
            // A null or empty outfile both fall back to ./out. For filename "results" the target
            // becomes ./out/results.pdf.
            if (outfile != null && !outfile.equals("")) {
                pdffile = new File(outfile, filename + ".pdf");
            } else {
                pdffile = new File(outDir, filename + ".pdf");
            }
            // Any earlier file with the same name is removed before writing. A failure here only
            // shows a dialog and the export goes on, because FileOutputStream truncates the file
            // anyway.
            try {
                if (pdffile.exists()) {
                    pdffile.delete();
                }
            } catch (Exception e) {
                new MessageDialog("Error: " + e.getMessage() + "\nFile: " + pdffile.getAbsolutePath());
            }

            // écrire les messages d'invitations
            MainFrame.getInstance().getLogger().info("Input: XML (" + xmlfile + ")");
            MainFrame.getInstance().getLogger().info("Stylesheet: " + xsltfile);
            MainFrame.getInstance().getLogger().info("Output: PDF (" + pdffile + ")");
            MainFrame.getInstance().getLogger().info("Transforming...");

            // fabriquer le fop-usager
            FOUserAgent foUserAgent = MainFrame.getInstance().getFopFactory().newFOUserAgent();

            // définir le flux de sortie
            OutputStream out = new FileOutputStream(pdffile);
            // Buffering matters here because FOP writes many small chunks. The buffer is only
            // flushed to disk by the close in the finally block.
            out = new BufferedOutputStream(out);
            try {

                //fabrique une nouvelle instance pour le fop-usager, MimeConstants.MIME_PDF
                Fop fop = MainFrame.getInstance().getFopFactory().newFop(MimeConstants.MIME_PDF, foUserAgent, out);

                // fabrique une instance du transformer
                TransformerFactory factory = TransformerFactory.newInstance();
                // A new factory and transformer are built on every call, so stylesheet parameters
                // never carry over between exports.
                Transformer transformer =
                factory.newTransformer(new StreamSource(xsltfile));

                // définir quelques prarmètres
                transformer.setParameter("licencse",
                                         org.belrerio.set.update.AboutDialog.copyrightText() +
                                         " " + Translator.translate("system.licence") + ":" +
                                         org.belrerio.set.license.LicenseUtils.getLicenseHolder());
                // The stylesheets get both a full timestamp and a short date, both taken at the
                // moment of export.
                transformer.setParameter("date",
                                         org.belrerio.set.utils.date.DateUtils.currentDateTimeMillis());
                transformer.setParameter("dateShort",
                                         org.belrerio.set.utils.date.DateUtils.formatDate(new Date()));

                // These display flags and logo settings are read from AppSettings on each export,
                // so changes apply to the next document without a restart.
                transformer.setParameter("hideclub",
                                         org.belrerio.set.W.settings.AppSettings.getResultsHideClub());
                transformer.setParameter("hidecountry",
                                         org.belrerio.set.W.settings.AppSettings.getResultsHideCountry());

                transformer.setParameter("logo_event",
                                         org.belrerio.set.W.settings.AppSettings.getEventLogo());
                transformer.setParameter("logo_sponsor",
                                         org.belrerio.set.W.settings.AppSettings.getSponsorLogo());
                transformer.setParameter("logo_federation",
                                         org.belrerio.set.W.settings.AppSettings.getFederationLogo());

                // définir la map des paramètres
                if (MainFrame.getInstance().getTransformParameters().size() > 0) {
                    // Shared parameters are applied after the fixed ones, so an entry with the
                    // same key replaces the built-in value, e.g. a "date" entry overrides the
                    // timestamp.
                    for (Map.Entry<String, String> entry : MainFrame.getInstance().getTransformParameters().entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        transformer.setParameter(key, value);
                    }
                    // The shared map is cleared after use, so its parameters apply to this one
                    // export only. Callers must fill it again before each convert.
                    MainFrame.getInstance().getTransformParameters().clear();
                }

                // Définir la source et effectuer le transformation
                Source src =
                new StreamSource(xmlfile);

                // The XSLT output goes as SAX events straight into FOP, so no intermediate FO file
                // is written.
                Result res = new SAXResult(fop.getDefaultHandler());
                //The Result object holds the FO that is created.

                transformer.transform(src, res);
                //The output of the transformation is fed directly into FOP for conversion
                //to PDF.
            }
            catch (Exception e) {
                // transformation errors are passed on to the outer handler
                throw e;
            } finally {
                // Closing also flushes the buffer. Without it the PDF could be truncated and
                // unreadable.
                out.close();
                //You must explicitly close the OutputStream to ensure that
                //the file is complete and usable.
            }
            // Exceptions from the transformation reach the outer catch, so this dialog, the
            // "Success!" log and the merge or viewer step run only after a successful transform.
            if (showFF) {
                new MessageDialog(Translator.translate("xml.save.to") + " " + "\"" + pdffile.getAbsolutePath() +
                                  "\" " + Translator.translate("xml.save.to2"));
            }
            MainFrame.getInstance().getLogger().info("Success!");

            // When a merge list is given the path is only collected and the viewer is never
            // opened, even if showInPDFViewer is true. The caller decides what to do with the
            // collected files.
            if (pdffilemerge != null) // only fill the list
            {
                pdffilemerge.add(pdffile.getAbsolutePath());

            } else if (showInPDFViewer) {
                // Opens the finished file in the in-app viewer. This happens only when no merge
                // list was passed.
                new org.belrerio.set.pdf.PdfViewerWindow(pdffile);
            }
        }
        catch (Exception e) {
            e.printStackTrace(System.err);
            new MessageDialog(Translator.translate("error.xml.create.file"));
        }
    }


}
