/*
 * Combines PDF files into one output file in two ways. mergeFiles places every page of each
 * source, in list order, onto new A4 pages, portrait or landscape. buildResultBook copies pages
 * unchanged and can add a table of contents. To build it, a first pass counts pages to find each
 * chapter's start page. A TOC PDF is then written beside the result and inserted as the second
 * file. Finally, named destinations are set on the chapter start pages so the TOC lines link to
 * them.
 */
package org.belrerio.set.pdf;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfAction;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfDestination;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfSmartCopy;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.DottedLineSeparator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.W.settings.AppSettings;

public class PdfMerger {

    /**
     * <b>mergeFiles</b><br>
     * public static void mergeFiles(ArrayList<String> files, String fileout,
     * boolean deletefiles, boolean landscape)<br>
     * <p>
     * Merge Files into one Pdf-File
     */
    public static void mergeFiles(ArrayList<String> files, String fileout, boolean deletefiles, boolean landscape) {
        // Opens every source before any merging starts. A missing path throws
        // FileNotFoundException, which is caught below, so nothing is merged or deleted.
        List<InputStream> list = new ArrayList<InputStream>();
        try {
            for (int i = 0; i < files.size(); i++) {
                list.add(new FileInputStream(new File(files.get(i))));
            }
            OutputStream out = new FileOutputStream(new File(fileout));
            mergeStreams(list, out, landscape);

            // Reached only after mergeStreams returned without an exception, so sources are
            // deleted only once the merge has succeeded.
            if (deletefiles) {
                // delete all result pdfs .....
                for (int i = 0; i < files.size(); i++) {
                    File file = new File(files.get(i));
                    file.delete();
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * <b>mergeStreams</b><br>
     * private static void mergeStreams(List<InputStream> list, OutputStream
     * outputStream, boolean landscape) throws DocumentException, IOException<br>
     * <p>
     * Merge Inputstreams into one Pdf-File
     */
    private static void mergeStreams(List<InputStream> list, OutputStream outputStream, boolean landscape)
            throws DocumentException,
            IOException {

        // iText's no-argument Document uses portrait A4; landscape uses the same size rotated.
        Document document = null;
        if (!landscape) {
            document = new Document();
        } else {
            document = new Document(PageSize.A4.rotate());
        }
        PdfWriter writer = PdfWriter.getInstance(document, outputStream);
        document.open();
        PdfContentByte cb = writer.getDirectContent();
        // Each source page goes on a new output page as a template at the lower-left corner. It
        // keeps its own scale, and the output page size stays fixed by the Document.
        for (InputStream in : list) {
            PdfReader reader = new PdfReader(in);
            for (int i = 1; i <= reader.getNumberOfPages(); i++) {
                document.newPage();
                // import the page from source pdf
                PdfImportedPage page = writer.getImportedPage(reader, i);
                // add the page to the destination pdf
                cb.addTemplate(page, 0, 0);
            }
            in.close();
        }
        // Closing the document writes the finished PDF through the writer, so it has to come
        // before the stream is closed.
        outputStream.flush();
        document.close();
        outputStream.close();
    }

    /**
     * <b>buildResultBook</b><br>
     * public static void buildResultBook(ArrayList<String> files, String
     * resultfile, boolean deletefiles, ArrayList<String> toccapter,
     * ArrayList<String> tocfilename, String customheadersite
     * )
     * <p>
     * Merge Files into one PDF and insert a TOC
     */
    /** The result book's name for buildResultBook: the files merged into one PDF with a TOC. */
    public static void mergeWithToc(ArrayList<String> files, String resultfile, boolean deletefiles,
            ArrayList<String> toccapter, ArrayList<String> tocfilename, String customheadersite) {
        // Passes every argument through unchanged.
        buildResultBook(files, resultfile, deletefiles, toccapter, tocfilename, customheadersite);
    }

    public static void buildResultBook(ArrayList<String> files, String resultfile, boolean deletefiles,
            ArrayList<String> toccapter, ArrayList<String> tocfilename, String customheadersite) {

        try {
            int pagecounter = 0;
            ArrayList<Integer> tocpage = new ArrayList<Integer>();
            // Without chapters, tocpage stays empty and the files are just copied into the result.
            if (toccapter != null && toccapter.size() > 0) {

                // One slot per chapter; 0 means no start page found yet.
                for (int i = 0; i < toccapter.size(); i++) {
                    tocpage.add(0);
                }

                for (int i = 0; i < files.size(); i++) {

                    PdfReader reader = new PdfReader(files.get(i));
                    int pageCount = reader.getNumberOfPages();

                    for (int page = 0; page < pageCount; page++) {
                        pagecounter++;
                        // Only the first page of each file can start a chapter. It goes to the
                        // first chapter that is still unset and whose tocfilename entry appears in
                        // the file path, so tocfilename needs at least as many entries as
                        // toccapter.
                        if (page == 0) {
                            for (int h = 0; h < toccapter.size(); h++) {
                                if (files.get(i).indexOf(tocfilename.get(h)) > -1) {
                                    if (tocpage.get(h) == 0) {
                                        // Inserting at h and then removing h+1 replaces the slot.
                                        // Numbers include the TOC pages, because the TOC is
                                        // inserted as the second file. Example: a 1-page cover, a
                                        // 4-page file and a 2-page file, with two chapters, give 1
                                        // TOC page and chapter pages 3 and 7.
                                        tocpage.add(h, pagecounter + countTocPages(toccapter.size()));
                                        tocpage.remove(h + 1);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    reader.close();
                }

                Document todoc = new Document();
                // The TOC file goes in the result's directory and is named after the event number.
                String tocfile = new File(resultfile).getParent() + "/" + EventData.getInstance().getNumber() + "_000_002_toc.pdf";
                PdfWriter writer = PdfWriter.getInstance(todoc, new FileOutputStream(tocfile));
                // The font is loaded from a relative path with Identity-H encoding and embedded,
                // so any Unicode chapter name can be drawn.
                BaseFont base = BaseFont.createFont("fonts/ARIALUNI.TTF", BaseFont.IDENTITY_H, true);
                Font fontnormal = new Font(base, 17, Font.NORMAL);
                Font fontbig = new Font(base, 25, Font.NORMAL);

                todoc.setPageSize(PageSize.A4);
                // The 200-point top margin keeps the text below the header artwork.
                todoc.setMargins(30, 30, 200, 30);
                todoc.open();

                // The background is drawn beneath the text on the page open at that moment, which
                // is the first TOC page.
                PdfContentByte canvas = writer.getDirectContentUnder();
                Image image = Image.getInstance("images/resultbook/resultbook-header-bg.png");

                // Later checks override earlier ones. The order is the default image, then the
                // sport-specific image, then the rise logo, then the FISU designation, then
                // FIJLKAM, and finally a non-empty custom header path, which wins over all.
                if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF) {
                    image = Image.getInstance("images/resultbook/resultbook-wkf/resultbook-header-bg.png");
                }

                if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_KICKBOXING) {
                    image = Image.getInstance("images/resultbook/resultbook-wako/resultbook-header-bg.png");
                }

                if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_BOXING) {
                    image = Image.getInstance("images/resultbook/resultbook-iba/resultbook-header-bg.png");
                }

                if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_ISF) {
                    image = Image.getInstance("images/resultbook/resultbook-isf/resultbook-header-bg.png");
                }

                if (MainFrame.getInstance().isRiseLogo()) {
                    image = Image.getInstance("images/resultbook/resultbook-rise/resultbook-header-bg.png");
                }

                if (EventData.getInstance().getDesignation().toUpperCase().indexOf("FISU") > -1) {
                    image = Image.getInstance("images/resultbook/resultbook-fisu2025/resultbook-header-bg.png");
                }

                // Both branches pick the same image, so it is used whenever the sport is FIJLKAM
                // judo or the FIJLKAM mode setting is "true".
                if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_FIJLKAM_JUDO
                        || (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_JUDO && AppSettings.getFijlkamMode().equals("true"))
                ) {
                    image = Image.getInstance("images/resultbook/resultbook-fijlkam/resultbook-header-bg.png");
                } else if (AppSettings.getFijlkamMode().equals("true")) {
                    image = Image.getInstance("images/resultbook/resultbook-fijlkam/resultbook-header-bg.png");
                }

                if (!customheadersite.equals("")) {
                    image = Image.getInstance(customheadersite);
                }

                // The image is stretched to the full A4 page, ignoring its own aspect ratio.
                image.scaleAbsolute(PageSize.A4.getWidth(), PageSize.A4.getHeight());
                image.setAbsolutePosition(0, 0);
                canvas.addImage(image);

                Chunk dottedLine = new Chunk(new DottedLineSeparator());

                Paragraph p1 = new Paragraph("Table of Contents".toUpperCase(), fontbig);
                p1.setSpacingBefore(30);
                p1.setAlignment(Paragraph.ALIGN_LEFT);
                todoc.add(p1);

                Paragraph p2 = new Paragraph("", fontbig);
                p2.setSpacingBefore(30);
                p2.setAlignment(Paragraph.ALIGN_LEFT);
                todoc.add(p2);

                // one linked TOC line per chapter
                for (int i = 0; i < toccapter.size(); i++) {
                    // Each line links by name to the destination that the copy pass below places
                    // on the chapter's start page.
                    PdfAction action = PdfAction.gotoLocalPage(InputValidator.sanitizeFileName(toccapter.get(i).toUpperCase()), false);
                    Chunk chunk = new Chunk(toccapter.get(i).toUpperCase());
                    chunk.setAction(action);
                    Paragraph p = new Paragraph(chunk);
                    p.add(dottedLine);
                    // A chapter with no matching file shows page 0.
                    p.add(String.valueOf(tocpage.get(i)));
                    todoc.add(p);
                }

                todoc.close();
                if (writer != null) {
                    writer.close();
                }

                // Changes the caller's list: the TOC goes right after the first file, which is
                // usually the cover, and the copy loop below picks it up.
                files.add(1, tocfile);
            }

            Document document = new Document();

            // PdfSmartCopy copies pages unchanged and reuses identical resources between them,
            // which keeps the merged book smaller.
            PdfSmartCopy copy = new PdfSmartCopy(document, new FileOutputStream(resultfile));
            copy.setFullCompression();
            document.open();
            int countPage = 0;
            for (int i = 0; i < files.size(); i++) {
                PdfReader reader = new PdfReader(files.get(i));
                int pageCount = reader.getNumberOfPages();

                boolean addedLink = false;
                // The page counter is increased before use because getImportedPage counts pages
                // from 1.
                for (int page = 0; page < pageCount;) {
                    page++;
                    PdfImportedPage importedpage = copy.getImportedPage(reader, page);

                    // countPage + 1 is the 1-based page number in the result. Slots still at 0
                    // never match, and addedLink limits each file to one destination.
                    if (tocpage.contains(countPage + 1) && addedLink == false) {
                        // If two chapters share a start page, only the first chapter in the list
                        // gets the destination.
                        int pos = tocpage.indexOf(countPage + 1);
                        PdfDestination dest = new PdfDestination(PdfDestination.FIT);
                        // The destination is set before addPage, so it lands on the page being
                        // added.
                        copy.getDirectContent().localDestination(InputValidator.sanitizeFileName(toccapter.get(pos)).toUpperCase(), dest);
                        addedLink = true;
                    }

                    countPage++;
                    copy.addPage(importedpage);
                }
                addedLink = false;
                // Frees the reader's cached data in the copy before the next file is read.
                copy.freeReader(reader);
                reader.close();
            }

            copy.setFullCompression();
            copy.flush();
            copy.close();

            System.gc();
            System.runFinalization();

            document.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts TOC pages as if the first page holds 30 entries and each further page holds 33.
     */
    public static int countTocPages(int tocitems) {
        int size = 1;

        if (tocitems < 31) {
            return 1;
        } else {
            // The compound assignment casts the ceiling back to int. Example: 64 items gives
            // ceil(34 / 33) = 2, so the result is 3.
            size += Math.ceil((float) (tocitems - 30) / (float) 33);
        }

        return size;
    }

}
