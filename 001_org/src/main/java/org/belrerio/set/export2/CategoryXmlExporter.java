/*
 * Turns a list of competition categories into a JDOM XML tree and writes such a tree to
 * xml/category.xml under the working directory. buildCategoryDocument reads the event designation,
 * number and currency from the EventData singleton. It looks the currency up once and appends one
 * category element per list entry, in list order, returning null if anything throws.
 * saveCategoryXml takes any Document, so callers build first, check for null, then pass the result
 * in.
 */
package org.belrerio.set.export2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.db.category.CurrencyDao;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Currency;
import org.belrerio.set.model2.EventData;

public class CategoryXmlExporter {

	/**
	 * Build XML document data tree for categories
     * @param cats the categories to export
     */
    public static Document buildCategoryDocument(ArrayList<CompetitionSettings> cats) {
        Element category;
        Element catno;
        Element catdesc;
        Element catteam;
        Element catagefrom;
        Element catageto;
        Element catsex;
        Element catfee;
        Element catcurrency;
        Element catsize;
        Currency currency;
        // Stays null until built and is reset to null on any failure, so a null return means
        // nothing usable was produced.
        Document document = null;
        Element rootElement;

        try {
            document = new Document();
            rootElement = new Element("categories");
            rootElement.setAttribute("event", EventData.getInstance().getDesignation());
            // The event number becomes text by string concatenation, e.g. 12 becomes "12".
            rootElement.setAttribute("eventid", "" + EventData.getInstance().getNumber());

            if (cats.size() > 0) {
                // Looked up only when there is at least one category, so an empty list yields a
                // root with just the two event attributes. If the lookup returns null,
                // currency.getName() below throws and the whole result becomes null.
                currency = CurrencyDao.findCurrencyById(EventData.getInstance().getCurrency());

                for (int i = 0;
                     i < cats.size();
                     i++) {
                    category = new Element("category");
                    catno = new Element("id");
                    catno.setText("" + cats.get(i).getCategoryNo());
                    category.addContent(catno);
                    catdesc = new Element("name");
                    catdesc.setText(cats.get(i).getCategoryName());
                    category.addContent(catdesc);
                    catteam = new Element("type");
                    // Only the exact value "t" marks a team; any other value, including "T",
                    // exports as single.
                    if (cats.get(i).getTeam().equals("t")) {
                        catteam.setText("team");
                    } else {
                        catteam.setText("single");
                    }

                    category.addContent(catteam);
                    catagefrom = new Element("age_from");
                    catagefrom.setText("" + cats.get(i).getAgeFrom());
                    category.addContent(catagefrom);
                    // For example, a stored age_to of 19 is written as 18.
                    catageto = new Element("age_to");

                    // exported upper age is one less than the stored value
                    catageto.setText("" + (cats.get(i).getAgeTo()-1));
                    category.addContent(catageto);
                    catsex = new Element("sex");
                    catsex.setText("" + cats.get(i).getGender());
                    category.addContent(catsex);
                    catfee = new Element("fee");
                    catfee.setText("" + cats.get(i).getStartFee());
                    category.addContent(catfee);
                    catcurrency = new Element("currency");
                    catcurrency.setText(currency.getName());
                    category.addContent(catcurrency);

                    // Only team categories get a team_size element, always the fixed text 3-5,
                    // added as the last child.
                    if (cats.get(i).getTeam().equals("t")) {
                        catsize = new Element("team_size");
                        catsize.setText("3-5");
                        category.addContent(catsize);
                    }

                    rootElement.addContent(category);
                }
            }

            // The root is attached only after every category is added, and a failure mid-loop
            // returns null rather than a partial tree.
            document.setRootElement(rootElement);
        } catch (Exception e) {
            e.printStackTrace();
            document = null;
        }
        return document;

    }

    /**
	 * Write XML tree into file "category.xml"
     * @param document the document to write
     */
    public static void saveCategoryXml(Document document) {
        // Paths are relative to the process working directory, and an existing category.xml is
        // overwritten.
        try {
            // Default directory
            File baseDir = new File(".");
            // xml subdirectory where all files reside
            File xmlDir = new File(baseDir, "xml");
            // xml file
            File xmlfile = new File(xmlDir, "category.xml");

            // make sure xml directory exists
            if (!xmlDir.exists()) {
                // The mkdirs result is not checked; if the directory cannot be made, opening the
                // stream throws and is caught below.
                xmlDir.mkdirs();
            }
            // output writer
            FileOutputStream fileOutputStream =
                new FileOutputStream(xmlfile);
            OutputStreamWriter writer =
                new OutputStreamWriter(fileOutputStream, "UTF-8");

            XMLOutputter outputter = new XMLOutputter(Format.
                getPrettyFormat());

            outputter.output(document, writer);
            // Closing the writer flushes its buffered text into the file.
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
