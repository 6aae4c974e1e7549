/*
 * Builds JDOM documents for two printable reports and writes each one to a fixed UTF-8 file in an
 * "xml" folder under the working directory. The generic report turns a header list and a table of
 * rows into Head, Headfield, Row and Rowfield elements. The club entry-fee report adds section
 * rows, a payment summary with balance and currency conversions, and references to barcode or QR
 * images. Event details, the selected sport and an optional custom report name are read from
 * shared singletons while building, so they must be set before a create method runs. Each create
 * method is meant to be followed by its matching save method, which overwrites the previous file.
 */
package org.belrerio.set.export2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.barcode.Code128Images;
import org.belrerio.set.barcode.Inter25Images;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.CurrencyDao;
import org.belrerio.set.db.category.EntryQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.Currency;
import org.belrerio.set.model2.EntryFeeCalculator;

/**
 * build XML reports
 */
public class XmlReportBuilder {


	/**
	 * 
	 * Create XML Report w/o 2nd header
	 * 
	 * @param allTableData
	 * @param allColumnNames
	 * @param reportname
	 * @param reportname2
	 * @return the built xml document
	 */

	static public Document createSimpleReport(Vector<Vector<Object>> allTableData, Vector<String> allColumnNames, String reportname, String reportname2) {

		// The document is created before any lookup that could throw. The caller therefore gets a
		// non-null document even when building fails, holding whatever elements were added up to
		// that point, and the stack trace is printed rather than rethrown.
		Document doc = null;

		try {

			doc = new Document();

			// create xml elements

			Element root = new Element("Filereport");
			root.setAttribute("event",org.belrerio.set.model2.EventData.getInstance().getDesignation());
			// Dots in the event start date become hyphens, so a value of the form "a.b.c" is
			// written as "a-b-c".
			root.setAttribute("date",org.belrerio.set.model2.EventData.getInstance().getStartDate().replace('.','-'));
			root.setAttribute("name", reportname);
			// A non-blank custom name from the main window replaces the passed report name. The
			// trimmed value is the one stored.
			if(!org.belrerio.set.main.MainFrame.getInstance().getCustomReportName().trim().equals("")) {
				root.setAttribute("name", org.belrerio.set.main.MainFrame.getInstance().getCustomReportName().trim());
			} 
			root.setAttribute("name2", reportname2);

			doc.setRootElement(root);

			// Adds one Rowcount element per column, each carrying the column count, so three
			// columns give three Rowcount elements, all with count "3".
			for (int j = 0; j < allColumnNames.size(); j++) {
				Element elrowcount = new Element("Rowcount");
				elrowcount.setAttribute("count", ""+allColumnNames.size());
				root.addContent(elrowcount);
				
			}
			
			Element elhr = new Element("Head");
			root.addContent(elhr);

			for (int j = 0; j < allColumnNames.size(); j++) {
				Element elhe = new Element("Headfield");
				elhe.setText(allColumnNames.get(j));
				elhr.addContent(elhe);
			}

			// Rows
			for (int i = 0; i < allTableData.size(); i++) {

				// Each data row becomes a Row with one Rowfield per cell. Cells are turned into
				// text by string concatenation, so a null cell becomes "null", and a row may hold
				// a different number of cells than the header.
				Element elr = new Element("Row");
				root.addContent(elr);

				// Fields
				for (int j = 0; j < allTableData.get(i).size(); j++) {
					Element elf = new Element("Rowfield");
					elf.setText(""+allTableData.get(i).get(j));
					elr.addContent(elf);
				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();

		}

		return doc;
	}

	/**
	 * save the document to a XML file
	 * 
	 * @param doc, the document to save
	 */

	static public void saveSimpleReport(Document doc) {

		try {

			// The path is relative to the process working directory, so the file lands at
			// ./xml/simpledata.xml and replaces any earlier copy.
			File rootLocation = new File(".");
			File xmlLocation = new File(rootLocation, "xml" );
			File xmlfile = new File(xmlLocation, "simpledata.xml" );
			if (!xmlLocation.exists())
				xmlLocation.mkdirs();
			FileOutputStream fos = new FileOutputStream(xmlfile);
			// The charset is named explicitly, so the written bytes do not depend on the platform
			// default encoding.
			OutputStreamWriter out = new OutputStreamWriter(fos, "UTF-8");
			XMLOutputter outp = new XMLOutputter(Format.getPrettyFormat());
			outp.output(doc, out);

			// Closing the writer flushes its buffered text and closes the file stream beneath it.
			out.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	

	/**
	 * creates a XML document for the entry fee of a Club
	 * 
	 * @param allTableData
	 * @param allTableCoaches
	 * @param allTableReferees
	 * @param allTableOfficials
	 * @param club
	 * @param fc
	 * @return the XML document 
	 */

	static public Document createClubEntryFeeReport(Vector<Vector<Object>> allTableData,
			Vector<Vector<Object>> allTableCoaches, Vector<Vector<Object>> allTableReferees,
			Vector<Vector<Object>> allTableOfficials,Club club, EntryFeeCalculator fc) {

		Document doc = null;
		
		try {

			doc = new Document();

			// Nation and currency are looked up before any element is built. The country code and
			// the currency name feed the root attributes, the currency header cell and every
			// amount label further down.
			Country nation = NationDao.findNationById(club.getNationId());
			Currency waehrung = CurrencyDao.findCurrencyById(org.belrerio.set.model2.EventData.getInstance().getCurrency());

			// create xml elements

			Element root = new Element("Filereport");
			root.setAttribute("event",org.belrerio.set.model2.EventData.getInstance().getDesignation());
			root.setAttribute("date",org.belrerio.set.model2.EventData.getInstance().getStartDate().replace('.','-'));
			// The default name is the translation of "main.fee". A non-blank custom name overrides
			// it, as in the simple report.
			root.setAttribute("name", org.belrerio.set.i18n2.Translator.translate("main.fee"));
			if(!org.belrerio.set.main.MainFrame.getInstance().getCustomReportName().trim().equals("")) {
				root.setAttribute("name", org.belrerio.set.main.MainFrame.getInstance().getCustomReportName().trim());
			} 

			// name2 is the trimmed club name cut before its last "("; a name with no "(" is used
			// whole.
			root.setAttribute("name2", club.getName().trim().lastIndexOf("(") < 0 ? club.getName().trim() : club.getName().trim().substring(0,club.getName().trim().lastIndexOf("(")));
			root.setAttribute("CLUBID", ""+club.getId());
			root.setAttribute("country", nation.getCode());

			// The same country code selects the flag image path.
			root.setAttribute("Nation_Img",org.belrerio.set.ranking2.FlagImages.getFlagPath(nation.getCode()));

			// Joins the four table sizes with translated labels and " / " separators. For example,
			// 12 athlete rows, 2 coaches, 1 referee and 0 officials appear as 12, 2, 1 and 0 in
			// that order.
			root.setAttribute("total",org.belrerio.set.i18n2.Translator.translate("general.sum") + ": "+allTableData.size()+" " +
					org.belrerio.set.i18n2.Translator.translate("main.menu.nominations") + " / "+allTableCoaches.size()+" " +
					org.belrerio.set.i18n2.Translator.translate("statitistic.coaches") + " / "+allTableReferees.size() +" " +
					org.belrerio.set.i18n2.Translator.translate("statitistic.referees") + " / "+allTableOfficials.size() +" " + 
					org.belrerio.set.i18n2.Translator.translate("statitistic.officials"));

			float totalcost = 0;

			// If the fee calculation throws, totalcost stays 0 and the report still builds,
			// showing a zero fee and a balance computed from zero.
			try {
				totalcost = fc.getTotalFee();
			} catch (Exception ex) {};

			doc.setRootElement(root);

			Element elhr = new Element("Head");
			root.addContent(elhr);

			Element elhe1 = new Element("Headfield");
			elhe1.setText(org.belrerio.set.i18n2.Translator.translate("main.menu.nominations").toUpperCase());
			elhr.addContent(elhe1);

			// For the sport AppConstants.SPORT_ID_CSENCINOFILIA the "TV Name" column is left out,
			// giving five header cells instead of six. The row loops below drop cell index 1 for
			// the same sport, which keeps cells aligned with their headers.
			if (org.belrerio.set.main.MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA) {

				Element elhe6 = new Element("Headfield");
				elhe6.setText(org.belrerio.set.i18n2.Translator.translate("TV Name").toUpperCase());
				elhr.addContent(elhe6);

			}

			Element elhe2 = new Element("Headfield");
			elhe2.setText(org.belrerio.set.i18n2.Translator.translate("main.menu.cats").toUpperCase());
			elhr.addContent(elhe2);

			Element elhe3 = new Element("Headfield");
			// The currency column header is the currency's own name, not a translated key.
			elhe3.setText(waehrung.getName());
			elhr.addContent(elhe3);

			Element elhe4 = new Element("Headfield");
			elhe4.setText(org.belrerio.set.i18n2.Translator.translate("general.time").toUpperCase());
			elhr.addContent(elhe4);

			Element elhe5 = new Element("Headfield");
			// The last column is the status for most sports. For the special sport it is labelled
			// "PETTORALE" and is filled with a competitor number in the athlete rows.
			if (org.belrerio.set.main.MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA) {
				elhe5.setText(org.belrerio.set.i18n2.Translator.translate("general.status").toUpperCase());
			} else {
				elhe5.setText(("Pettorale").toUpperCase());
			}
			
			elhr.addContent(elhe5);
			
			// With no athlete rows, one placeholder row of " - " cells is added. It has five or
			// six cells, matching the header for the selected sport.
			if(allTableData.size()==0) {
			Element elr = new Element("Row");
			root.addContent(elr);
			Element elf7 = new Element("Rowfield");
			elf7.setText(" - ");
			elr.addContent(elf7);
			
			if (org.belrerio.set.main.MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA) {
			Element elf1 = new Element("Rowfield");
			elf1.setText(" - ");
			elr.addContent(elf1);
			}
			
			Element elf2 = new Element("Rowfield");
			elf2.setText(" - ");
			elr.addContent(elf2);
			
			Element elf3 = new Element("Rowfield");
			elf3.setText(" - ");
			elr.addContent(elf3);
			
			Element elf4 = new Element("Rowfield");
			elf4.setText(" - ");
			elr.addContent(elf4);
			
			Element elf5 = new Element("Rowfield");
			elf5.setText(" - ");
			elr.addContent(elf5);
			}

			for (int i = 0; i < allTableData.size(); i++) {

			Element elr = new Element("Row");
			root.addContent(elr);

			for (int j = 0; j < allTableData.get(i).size(); j++) {
				
				// For the special sport the cell at index 1 is skipped, matching the missing "TV
				// Name" header.
				if( ((j==1)  && (org.belrerio.set.main.MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_CSENCINOFILIA)) ) {
					continue;
				}
				
				Element elf = new Element("Rowfield");
				// Index 5 is replaced by a competitor number looked up with the row's first cell
				// as key. If the lookup throws, the trace is printed and the cell is still added
				// with no text, so the column count does not shift.
				if( (j==5) && (org.belrerio.set.main.MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_CSENCINOFILIA) ) {
					try {
						elf.setText(org.belrerio.set.competitornumber.CompetitorNumberCache.lookupNumber(""+allTableData.get(i).get(0)));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					
				} else {
					elf.setText(""+allTableData.get(i).get(j));	
				}
				
				elr.addContent(elf);

				}

			}

			

			// Each non-empty section starts with a one-cell Row whose Rowfield has Isheader="true"
			// and the upper-cased translated section title. An empty section adds nothing at all.
			if (allTableCoaches.size() > 0) {
				
				Element r = new Element("Row");
				root.addContent(r);
				Element f = new Element("Rowfield");
				f.setAttribute("Isheader", "true");
				f.setText(org.belrerio.set.i18n2.Translator.translate("statitistic.coaches").toUpperCase());
				r.addContent(f);

				
				for (int i = 0; i < allTableCoaches.size(); i++) {

					Element elr = new Element("Row");
					root.addContent(elr);

					for (int j = 0; j < allTableCoaches.get(i).size(); j++) {

						// Staff rows follow the same column rules as athlete rows, except that
						// index 5 is blanked instead of looked up.
						if( ((j==1)  && (org.belrerio.set.main.MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_CSENCINOFILIA)) ) {
							continue;
						}
						
						Element elf = new Element("Rowfield");
						if( (j==5) && (org.belrerio.set.main.MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_CSENCINOFILIA) ) {
							try {
								elf.setText("");
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						} else {
							elf.setText(""+allTableCoaches.get(i).get(j));
						}
						elr.addContent(elf);

					}
					

				}
			}

			// The referees section follows the coaches section with the same layout.
			if (allTableReferees.size() > 0) {
				
				Element r = new Element("Row");
				root.addContent(r);
				Element f = new Element("Rowfield");
				f.setAttribute("Isheader", "true");
				f.setText(org.belrerio.set.i18n2.Translator.translate("statitistic.referees").toUpperCase());
				r.addContent(f);

				
				for (int i = 0; i < allTableReferees.size(); i++) {

					Element elr = new Element("Row");
					root.addContent(elr);
					
					
					for (int j = 0; j < allTableReferees.get(i).size(); j++) {

						if( ((j==1)  && (org.belrerio.set.main.MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_CSENCINOFILIA)) ) {
							continue;
						}
						
						Element elf = new Element("Rowfield");
						if( (j==5) && (org.belrerio.set.main.MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_CSENCINOFILIA) ) {
							try {
								elf.setText("");
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						} else {
							elf.setText(""+allTableReferees.get(i).get(j));
						}
						elr.addContent(elf);

					}
					

				}
			}

			
			// The officials section comes last, after referees, with the same layout.
			if (allTableOfficials.size() > 0) {
				
				Element r = new Element("Row");
				root.addContent(r);
				Element f = new Element("Rowfield");
				f.setAttribute("Isheader", "true");
				f.setText(org.belrerio.set.i18n2.Translator.translate("statitistic.officials").toUpperCase());
				r.addContent(f);

				
				for (int i = 0; i < allTableOfficials.size(); i++) {

					Element elr = new Element("Row");
					root.addContent(elr);
					
					

					for (int j = 0; j < allTableOfficials.get(i).size(); j++) {

						if( ((j==1)  && (org.belrerio.set.main.MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_CSENCINOFILIA)) ) {
							continue;
						}
						
						Element elf = new Element("Rowfield");
						if( (j==5) && (org.belrerio.set.main.MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_CSENCINOFILIA) ) {
							try {
								elf.setText("");
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						} else {
							elf.setText(""+allTableOfficials.get(i).get(j));
						}
						elr.addContent(elf);

					}
					

				}
			}


			// This first value, with a literal 0, survives only if rebuilding the string below
			// throws. Otherwise the label shows totalcost.
			String totalstring = org.belrerio.set.i18n2.Translator.translate("main.fee").toUpperCase()+ ": " + 0 + " "+waehrung.getName();

			try {
				totalstring = org.belrerio.set.i18n2.Translator.translate("main.fee").toUpperCase() +
						 ": " + totalcost+" "+waehrung.getName();
			} catch (Exception ex) {
				};

			// The paid amount, the discount and the change count come from entry queries by club
			// id. The prize comes from the calculator's other discount.
			float paid = EntryQueries.getClubPaid(club.getId());
			float discount = EntryQueries.getClubDiscount(club.getId());
			float prize = fc.getOtherDiscount();

			float balance = 0;

			int changes = EntryQueries.getClubChanges(club.getId());

			// The change fee is the number of changes times the event's per-change fee, so 2
			// changes at 10 give 20.
			float changefee = changes * org.belrerio.set.model2.EventData.getInstance().getChangeFee();
			try {
				// Adds the change fee to what remains after payments and both discounts. For
				// example, totalcost 500, paid 200, discount 50, prize 30 and change fee 20 give
				// (500 - 200 - 50 - 30) + 20 = 240.
				balance =(totalcost - paid - discount - prize) + changefee;
			} catch (Exception ex) {ex.printStackTrace();};

			Element elp = new Element("payment");
			root.addContent(elp);
			
			elp.setAttribute("entryfee",totalstring);
			// The discount line shows discount plus prize after a minus sign, so 50 and 30 appear
			// as "-" followed by 80 formatted with FORMAT_TWO_DECIMALS. The amount paid below is
			// prefixed with a minus in the same way.
			elp.setAttribute("discount","Extra Fee/Discount".toUpperCase()+": -"+org.belrerio.set.config.AppConstants.FORMAT_TWO_DECIMALS.format(discount+prize)+" "+waehrung.getName());
			elp.setAttribute("amountpaid",org.belrerio.set.i18n2.Translator.translate("entryfee.clubs.amount.paid").toUpperCase()+
									": -"+org.belrerio.set.config.AppConstants.FORMAT_TWO_DECIMALS.format(paid)+" "+waehrung.getName());
			// The changes line puts the count and the unit fee in parentheses before the total.
			// All three go through the two-decimal format, including the integer count.
			elp.setAttribute("changesfee",org.belrerio.set.i18n2.Translator.translate("entryfee.clubs.changes").toUpperCase()+": "
									+"("+org.belrerio.set.config.AppConstants.FORMAT_TWO_DECIMALS.format(changes)+" x "
									+org.belrerio.set.config.AppConstants.FORMAT_TWO_DECIMALS.format(org.belrerio.set.model2.EventData.getInstance().getChangeFee())+" "+waehrung.getName()+") "
									+	org.belrerio.set.config.AppConstants.FORMAT_TWO_DECIMALS.format(changefee)+" "+waehrung.getName());
			elp.setAttribute("balance",org.belrerio.set.i18n2.Translator.translate("general.balance").toUpperCase()+": "+
									org.belrerio.set.config.AppConstants.FORMAT_TWO_DECIMALS.format(balance)+" "+waehrung.getName());
			

			String othercurrency = "";

			// The balance is multiplied by each exchange rate in list order, and the results are
			// joined with " / " with no leading separator. For example, a balance of 240 at rates
			// 1.5 and 0.5 gives 360 and 120, each followed by its currency name. An empty list
			// leaves the attribute as an empty string.
			ArrayList<Currency> waehrungsliste = CurrencyDao.getExchangeRates();

			for (int i=0; i<waehrungsliste.size(); i++) {

				if(i==0) {
					othercurrency = othercurrency+org.belrerio.set.config.AppConstants.FORMAT_TWO_DECIMALS.format(balance*waehrungsliste.get(i).getExchangeRate().floatValue())+" "+waehrungsliste.get(i).getName();
				} else {
					othercurrency = othercurrency+" / "+org.belrerio.set.config.AppConstants.FORMAT_TWO_DECIMALS.format(balance*waehrungsliste.get(i).getExchangeRate().floatValue())+" "+waehrungsliste.get(i).getName();
				}

			}

			elp.setAttribute("othercurrencies", othercurrency);

			// The qr element is always added, even when neither the athlete code nor the official
			// code below is produced.
			Element qr = new Element("qr");
			root.addContent(qr);

			
			// An athlete code is produced only when the calculator reports a positive first
			// athlete id. The image is written under reports/accreditations/qrcode as pid<id>.png,
			// relative to the working directory, and the XML stores only that path plus the
			// encoded text.
			int atheleteid =  fc.getFirstAthleteId();

		
			if(atheleteid>0) {
			Element eqrcode = new Element("qrcode");

			Element ebarcodetext  = new Element("barcodetext");
			
			boolean otherbarcode = false;
			
			// The three checks compare the setting against distinct literals, so at most one
			// branch can run. Each branch also depends on the selected sport id, and a matching
			// branch sets otherbarcode so the default QR code is skipped.
			if(!org.belrerio.set.W.settings.AppSettings.getSetAccessControlSystem().equals("")){
            				
				if( (org.belrerio.set.W.settings.AppSettings.getSetAccessControlSystem().equals("Simply-Control"))
						&& (org.belrerio.set.main.MainFrame.getInstance().getSelectedSportdart() == 10000000) ) {
					otherbarcode = true;
					// The image and the barcodetext element both come from TicketCodes with the
					// same id and arguments.
					Inter25Images.save("reports/accreditations/qrcode/pid"+atheleteid+".png",org.belrerio.set.export.cards.TicketCodes.buildTicketCode(atheleteid,27,10000000));
					ebarcodetext.addContent(org.belrerio.set.export.cards.TicketCodes.buildTicketCode(atheleteid,27,10000000));
				}
				
				if( (org.belrerio.set.W.settings.AppSettings.getSetAccessControlSystem().equals("Ten-Digits-Qrcode"))
						&& (org.belrerio.set.main.MainFrame.getInstance().getSelectedSportdart() != 10000000) ) {
					otherbarcode = true;
					org.belrerio.set.barcode.TenDigitsQrCodeWriter.save("reports/accreditations/qrcode/pid"+atheleteid+".png",org.belrerio.set.export.cards.TicketCodes.getOrCreateBarcode(atheleteid,27));
					ebarcodetext.addContent(org.belrerio.set.export.cards.TicketCodes.getOrCreateBarcode(atheleteid,27));
				}
				
				if( (org.belrerio.set.W.settings.AppSettings.getSetAccessControlSystem().equals("Ten-Digits-1D-Code"))
						&& (org.belrerio.set.main.MainFrame.getInstance().getSelectedSportdart() != 10000000) ) {
					otherbarcode = true;
					Code128Images.save("reports/accreditations/qrcode/pid"+atheleteid+".png",org.belrerio.set.export.cards.TicketCodes.getOrCreateBarcode(atheleteid,27));
					ebarcodetext.addContent(org.belrerio.set.export.cards.TicketCodes.getOrCreateBarcode(atheleteid,27));
				}
			}
			
			// default: QR code linking to the entry form
			if(!otherbarcode) {
			// The default QR code encodes ReportConstants.entryFormUrl with the event number as
			// vernr and the athlete id as pid. For athlete 42, "?vernr=" + event number +
			// "&pid=42" is appended to the URL.
			org.belrerio.set.barcode.QrCodes.save("reports/accreditations/qrcode/pid"+atheleteid+".png",org.belrerio.set.config.ReportConstants.entryFormUrl+"?vernr="+org.belrerio.set.model2.EventData.getInstance().getNumber()+"&pid="+atheleteid);
			ebarcodetext.addContent(org.belrerio.set.config.ReportConstants.entryFormUrl+"?vernr="+org.belrerio.set.model2.EventData.getInstance().getNumber()+"&pid="+atheleteid);				
			}
			
			eqrcode.addContent("reports/accreditations/qrcode/pid"+atheleteid+".png");
			qr.addContent(eqrcode);
			qr.addContent(ebarcodetext);
			}

			// The official code uses the first official's type string. "cid", "rid" and "oid"
			// select 28, 29 and 33, which are passed to TicketCodes. Any other string, or a
			// non-positive id, leaves official false, and no second code is made.
			boolean official = false;
			int aid = fc.getFirstOfficialId();
			int type = 0;
			

			if((fc.getFirstOfficialId() > 0) && (fc.getFirstOfficialType().equals("cid"))) {
			official = true;
			type=28;			
			}

			if((fc.getFirstOfficialId() > 0) && (fc.getFirstOfficialType().equals("rid"))) {
			official = true;
			type=29;			
			}
			
			if((fc.getFirstOfficialId() > 0) && (fc.getFirstOfficialType().equals("oid"))) {
			official = true;
			type=33;
			}

			if(official) {

			Element eqrcode2 = new Element("qrcode2");

			Element ebarcodetext2  = new Element("barcodetext2");
			
			boolean otherbarcode = false;
			
			if(!org.belrerio.set.W.settings.AppSettings.getSetAccessControlSystem().equals("")){
				
				if( (org.belrerio.set.W.settings.AppSettings.getSetAccessControlSystem().equals("Simply-Control"))
						&& (org.belrerio.set.main.MainFrame.getInstance().getSelectedSportdart() == 10000000) ) {
					otherbarcode = true;
					// The official's image is named after the type string and the id. For example,
					// "cid" with id 12 gives cid12.png, so officials of different types with the
					// same id write separate files.
					Inter25Images.save("reports/accreditations/qrcode/"+fc.getFirstOfficialType()+aid+".png",org.belrerio.set.export.cards.TicketCodes.buildTicketCode(aid,type,10000000));
					ebarcodetext2.addContent(org.belrerio.set.export.cards.TicketCodes.buildTicketCode(aid,type,10000000));
				}
				
				if( (org.belrerio.set.W.settings.AppSettings.getSetAccessControlSystem().equals("Ten-Digits-Qrcode"))
						&& (org.belrerio.set.main.MainFrame.getInstance().getSelectedSportdart() != 10000000) ) {
					otherbarcode = true;
					org.belrerio.set.barcode.TenDigitsQrCodeWriter.save("reports/accreditations/qrcode/"+fc.getFirstOfficialType()+aid+".png",org.belrerio.set.export.cards.TicketCodes.getOrCreateBarcode(aid,type));
					ebarcodetext2.addContent(org.belrerio.set.export.cards.TicketCodes.getOrCreateBarcode(aid,type));
				}
				
				if( (org.belrerio.set.W.settings.AppSettings.getSetAccessControlSystem().equals("Ten-Digits-1D-Code"))
						&& (org.belrerio.set.main.MainFrame.getInstance().getSelectedSportdart() != 10000000) ) {
					otherbarcode = true;
					Code128Images.save("reports/accreditations/qrcode/"+fc.getFirstOfficialType()+aid+".png",org.belrerio.set.export.cards.TicketCodes.getOrCreateBarcode(aid,type));
					ebarcodetext2.addContent(org.belrerio.set.export.cards.TicketCodes.getOrCreateBarcode(aid,type));
					
				}
			}			
			
			// default: QR code linking to the entry form
			if(!otherbarcode) {
			// The default QR code for an official uses the type string as the parameter name, so a
			// referee with id 12 gets "&rid=12".
			org.belrerio.set.barcode.QrCodes.save("reports/accreditations/qrcode/"+fc.getFirstOfficialType()+aid+".png",org.belrerio.set.config.ReportConstants.entryFormUrl+"?vernr="+org.belrerio.set.model2.EventData.getInstance().getNumber()+"&"+fc.getFirstOfficialType()+"="+aid);
			ebarcodetext2.addContent(org.belrerio.set.config.ReportConstants.entryFormUrl+"?vernr="+org.belrerio.set.model2.EventData.getInstance().getNumber()+"&"+fc.getFirstOfficialType()+"="+aid);				
			}

			// qrcode2 and barcodetext2 are placed after the athlete's code elements inside the
			// same qr element.
			eqrcode2.addContent("reports/accreditations/qrcode/"+fc.getFirstOfficialType()+aid+".png");
			qr.addContent(eqrcode2);
			qr.addContent(ebarcodetext2);
			
			}


		} catch (Exception ex) {
			// Any failure ends building early. The partly filled document is returned and the
			// trace is printed.
			ex.printStackTrace();

		}

		return doc;

	}


	/**
	 * save a XML document to entryfeereportclubs.xml
	 *
	 * @param doc, the document to save
	 *
	 */

	static public void saveClubEntryFeeReport(Document doc) {

		try {

			File rootLocation = new File(".");
			File xmlLocation = new File(rootLocation, "xml" );
			// The document is written to ./xml/entryfeereportclubs.xml, replacing any earlier
			// copy, in pretty-printed UTF-8 as the simple report save does.
			File xmlfile = new File(xmlLocation, "entryfeereportclubs.xml" );
			if (!xmlLocation.exists())
				xmlLocation.mkdirs();
			FileOutputStream fos = new FileOutputStream(xmlfile);
			OutputStreamWriter out = new OutputStreamWriter(fos, "UTF-8");
			XMLOutputter outp = new XMLOutputter(Format.getPrettyFormat());
			outp.output(doc, out);

			out.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

}
