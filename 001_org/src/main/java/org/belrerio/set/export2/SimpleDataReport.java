/*
 * Turns tabular data into XML documents of one shared "Filereport" shape, then writes them to
 * xml/simpledata.xml. Every builder sets the same root attributes: event, date, name and name2,
 * where a non-blank custom report name from MainFrame replaces the title. Most builders then add
 * "Rowcount" markers, a "Head" of "Headfield" titles, and one "Row" of "Rowfield" cells per
 * record. The sources are a JDBC result set, a vector of row vectors (plain, with empty columns
 * dropped, or with embedded html tables), paired vectors split into pages, and a set of
 * "first;second" strings. Each builder returns its document even when an exception cuts the build
 * short; saveSimpleDataDocument serializes the one passed in.
 */
package org.belrerio.set.export2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.main.MainFrame;

public class SimpleDataReport {
	
	/**
	 * Build document from resultset.
	 */
	public static Document buildFromResultSet(ResultSet rs, String columns[], String reportTitle, String reportTitle2) {
		
		// Kept outside the try so a partial document is still returned after a caught exception.
		Document document = null;
		
		try {						
			document = new Document();
			Element dataRoot = new Element("Filereport");
			dataRoot.setAttribute("event", org.belrerio.set.model2.EventData.getInstance().getDesignation());
			// Each dot in the start date is replaced by a hyphen.
			dataRoot.setAttribute("date", org.belrerio.set.model2.EventData.getInstance().getStartDate().replace('.', '-'));
			dataRoot.setAttribute("name", reportTitle);
			
			// custom name
            if (!MainFrame.getInstance().getCustomReportName().trim().equals("")) {
            	dataRoot.setAttribute("name", MainFrame.getInstance().getCustomReportName().trim());
            }
            
			dataRoot.setAttribute("name2", reportTitle2);
			document.setRootElement(dataRoot);
			
			// number of columns
			for (int j=0; j<columns.length; j++) {
				Element rowcount = new Element("Rowcount");
				rowcount.setAttribute("count",""+columns.length);
				dataRoot.addContent(rowcount);			
			}
						
			// columns
			Element headrow = new Element("Head");
			dataRoot.addContent(headrow);
			for (int j=0; j<columns.length; j++) {
				Element headelement = new Element("Headfield");
				headelement.setText(columns[j]);
				headrow.addContent(headelement);			
			}
			
			// rows			
			rs.beforeFirst();
			// Needs a scrollable result set for beforeFirst. Reading stops at the end or at the
			// first row whose first column is null.
			while (rs.next() && rs.getString(1) != null) {
				Element rowelement = new Element("Row");
				dataRoot.addContent(rowelement);				
				for (int j=0; j<columns.length; j++) {
					Element fieldelement = new Element("Rowfield");					
					try {
						// translations
						if (reportTitle.equals(org.belrerio.set.i18n2.Translator.translate("report.nom.all.officials")) && j==4) {
							fieldelement.setText(org.belrerio.set.i18n2.Translator.translate(rs.getString(j+1)));
						} else if(reportTitle.equals(org.belrerio.set.i18n2.Translator.translate("report.nom.all.referees")) && j==6) {
							// Only in the all-referees report, the seventh column (j == 6) is
							// reformatted by MemberRecord.formatDays.
							fieldelement.setText(MemberRecord.formatDays(rs.getString(j+1)));
						} else {
							// JDBC columns are 1-based, so header index j reads column j+1.
							fieldelement.setText(rs.getString(j+1));
						}
					} catch (Exception e) {
						// A failing cell becomes empty text instead of ending the row.
						fieldelement.setText("");
					}
					rowelement.addContent(fieldelement);
				}
			}
			
		} catch (Exception e) {			
			e.printStackTrace();
		}
		
		return document;
	}
	
	
	/**
	 * Build document from vector.
	 */
	public static Document buildFromVector(Vector data, Object[] columns, String reportTitle, String reportTitle2) {
		
		Document document = null;
		
		try {						
			document = new Document();
			Element dataRoot = new Element("Filereport");
			dataRoot.setAttribute("event", org.belrerio.set.model2.EventData.getInstance().getDesignation());
			dataRoot.setAttribute("date", org.belrerio.set.model2.EventData.getInstance().getStartDate().replace('.', '-'));
			dataRoot.setAttribute("name", reportTitle);
			
			// custom name
            if (!MainFrame.getInstance().getCustomReportName().trim().equals("")) {
            	dataRoot.setAttribute("name", MainFrame.getInstance().getCustomReportName().trim());
            }
            
			dataRoot.setAttribute("name2", reportTitle2);
			document.setRootElement(dataRoot);
			
			// number of columns
			for (int j=0; j<columns.length; j++) {
				Element rowcount = new Element("Rowcount");
				rowcount.setAttribute("count",""+columns.length);
				dataRoot.addContent(rowcount);			
			}
						
			// columns
			Element headrow = new Element("Head");
			dataRoot.addContent(headrow);
			for (int j=0; j<columns.length; j++) {
				Element headelement = new Element("Headfield");
				headelement.setText(columns[j].toString());
				headrow.addContent(headelement);			
			}
			
			// rows			
			for (int i=0; i<data.size(); i++) {
				Vector row = (Vector)data.get(i);
				Element rowelement = new Element("Row");
				dataRoot.addContent(rowelement);				
				// The number of cells follows each row's own size, not the header count, so rows
				// may be shorter or longer than the head.
				for (int j=0; j<row.size(); j++) {
					Element fieldelement = new Element("Rowfield");					
					try {
						// A null cell throws on toString and is written as empty text by the
						// catch.
						fieldelement.setText(row.get(j).toString());
					} catch (Exception e) {
						fieldelement.setText("");
					}
					rowelement.addContent(fieldelement);
				}
			}
			
		} catch (Exception e) {			
			e.printStackTrace();
		}
		
		return document;
	}
	
	
	/**
	 * Build document from vector. Skip columns with no header title,
	 * except the first two.
	 */
	public static Document buildFromVectorSkippingEmptyColumns(Vector data, Object[] columns, String reportTitle, String reportTitle2) {
		
		Document document = null;
		
		try {						
			document = new Document();
			Element dataRoot = new Element("Filereport");
			dataRoot.setAttribute("event", org.belrerio.set.model2.EventData.getInstance().getDesignation());
			dataRoot.setAttribute("date", org.belrerio.set.model2.EventData.getInstance().getStartDate().replace('.', '-'));
			dataRoot.setAttribute("name", reportTitle);
			
			// custom name
            if (!MainFrame.getInstance().getCustomReportName().trim().equals("")) {
            	dataRoot.setAttribute("name", MainFrame.getInstance().getCustomReportName().trim());
            }
            
			dataRoot.setAttribute("name2", reportTitle2);
			document.setRootElement(dataRoot);
			
			// empty columns
			ArrayList<Integer> emtpycols = new ArrayList<Integer>();
			// Only columns from index 2 on are checked, and only a header that is exactly empty
			// marks a column for skipping; a header of spaces is kept.
			for (int j=0; j<columns.length; j++) {
				if (j > 1) {	// skip first two columns
					if (columns[j].toString().equals("")) {
						emtpycols.add(Integer.valueOf(j));
					}
				}
			}
						
			// number of columns
			for (int j=0; j<columns.length; j++) {
				if (!emtpycols.contains(Integer.valueOf(j))) {
					Element rowcount = new Element("Rowcount");
					// The count excludes skipped columns: headers A, B, "", C, "" give skipped
					// indices 2 and 4 and count 3, written on each of the 3 Rowcount elements.
					rowcount.setAttribute("count",""+(columns.length-emtpycols.size()));
					dataRoot.addContent(rowcount);
				}
			}
						
			// columns
			Element headrow = new Element("Head");
			dataRoot.addContent(headrow);
			for (int j=0; j<columns.length; j++) {
				if (!emtpycols.contains(Integer.valueOf(j))) {
					Element headelement = new Element("Headfield");
					headelement.setText(columns[j].toString());
					headrow.addContent(headelement);
				}
			}
			
			// rows			
			for (int i=0; i<data.size(); i++) {
				Vector row = (Vector)data.get(i);
				Element rowelement = new Element("Row");
				dataRoot.addContent(rowelement);				
				// Cells are skipped by the same header indices, so rows keep positions 0, 1 and 3
				// in that example.
				for (int j=0; j<row.size(); j++) {					
					if (!emtpycols.contains(Integer.valueOf(j))) {
						Element fieldelement = new Element("Rowfield");
						try {
							fieldelement.setText(row.get(j).toString());
						} catch (Exception e) {
							fieldelement.setText("");
						}
						rowelement.addContent(fieldelement);
					}
				}
			}
			
		} catch (Exception e) {			
			e.printStackTrace();
		}
		
		return document;
	}
	
	
	/**
	 * Build document from vector; cells holding an html table are embedded as xml.
	 */
	public static Document buildFromVectorWithHtml(Vector data, Object[] columns, String reportTitle, String reportTitle2) {
		
		Document document = null;
		
		try {						
			document = new Document();
			Element dataRoot = new Element("Filereport");
			dataRoot.setAttribute("event", org.belrerio.set.model2.EventData.getInstance().getDesignation());
			dataRoot.setAttribute("date", org.belrerio.set.model2.EventData.getInstance().getStartDate().replace('.', '-'));
			dataRoot.setAttribute("name", reportTitle);
			
			// custom name
            if (!MainFrame.getInstance().getCustomReportName().trim().equals("")) {
            	dataRoot.setAttribute("name", MainFrame.getInstance().getCustomReportName().trim());
            }
            
			dataRoot.setAttribute("name2", reportTitle2);
			document.setRootElement(dataRoot);
			
			// number of columns
			for (int j=0; j<columns.length; j++) {
				Element rowcount = new Element("Rowcount");
				rowcount.setAttribute("count",""+columns.length);
				dataRoot.addContent(rowcount);			
			}
						
			// columns
			Element headrow = new Element("Head");
			dataRoot.addContent(headrow);
			for (int j=0; j<columns.length; j++) {
				Element headelement = new Element("Headfield");
				headelement.setText(columns[j].toString());
				headrow.addContent(headelement);			
			}
			
			// rows			
			for (int i=0; i<data.size(); i++) {
				Vector row = (Vector)data.get(i);
				Element rowelement = new Element("Row");
				dataRoot.addContent(rowelement);				
				for (int j=0; j<row.size(); j++) {
					Element fieldelement = new Element("Rowfield");					
					try {						
						// A cell counts as html when "<table" appears anywhere in its text; the
						// whole cell must then be well-formed XML with a single root element.
						if (row.get(j).toString().indexOf("<table")>-1) {    // html																					
							SAXBuilder builder = new SAXBuilder(); 
							// no external entities or dtds
							builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
							builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
							builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
							String exampleXML = row.get(j).toString();
							// The string is encoded as UTF-8 bytes and parsed from a stream.
							ByteArrayInputStream stream =  new ByteArrayInputStream( exampleXML.getBytes("UTF-8"));													
							Document htmldoc = builder.build( stream );
							// The parsed root is detached from its temporary document so it can be
							// added under the cell element.
							fieldelement.addContent(htmldoc.getRootElement().detach());
						} else {
							fieldelement.setText(row.get(j).toString());
						}						
					} catch (Exception e) {						
						// A parse failure leaves the cell as empty text, not the raw html.
						fieldelement.setText("");
					}					
					rowelement.addContent(fieldelement);
				}
			}
			
		} catch (Exception e) {			
			e.printStackTrace();
		}
		
		return document;
	}
	
	
	/**
	 * Build document with one page per row of data1, pairing each field
	 * with the field of data2 at the same position.
	 */
	public static Document buildFromPairedPages(Vector<Vector<String>> data1, Vector<Vector<String>> data2, String reportTitle, String reportTitle2) {
		
		Document document = null;
		
		try {						
			document = new Document();
			Element dataRoot = new Element("Filereport");
			dataRoot.setAttribute("event", org.belrerio.set.model2.EventData.getInstance().getDesignation());
			dataRoot.setAttribute("date", org.belrerio.set.model2.EventData.getInstance().getStartDate().replace('.', '-'));
			dataRoot.setAttribute("name", reportTitle);
			
			// custom name
            if (!MainFrame.getInstance().getCustomReportName().trim().equals("")) {
            	dataRoot.setAttribute("name", MainFrame.getInstance().getCustomReportName().trim());
            }
            
			dataRoot.setAttribute("name2", reportTitle2);
			document.setRootElement(dataRoot);												
												
			// rows			
			for (int i=0; i<data1.size(); i++) {
				Vector<String> row = data1.get(i);
				// data2 needs at least as many rows as data1. Otherwise get throws here, and the
				// silent catch below returns the pages built so far.
				Vector<String> row2 = data2.get(i);
				
				Element pageelement = new Element("Page");
				dataRoot.addContent(pageelement);				
				for (int j=0; j<row.size(); j++) {
					Element rowelement = new Element("Row");
					pageelement.addContent(rowelement);
					Element fieldelement = new Element("Rowfield");					
					try {
						fieldelement.setText(row.get(j).toString());
					} catch (Exception e) {
						fieldelement.setText("");
					}
					rowelement.addContent(fieldelement);
					
					Element fieldelement2 = new Element("Rowfield2");					
					try {
						// A data2 row shorter than its data1 row yields empty Rowfield2 text for
						// the missing positions.
						fieldelement2.setText(row2.get(j).toString());
					} catch (Exception e) {
						fieldelement2.setText("");
					}
					rowelement.addContent(fieldelement2);
				}
			}
			
		} catch (Exception e) {
		}
		
		// Unlike the other builders, a caught exception here is not printed.
		return document;
	}


	/**
	 * Build document from tree set of "first;second" entries.
	 */
	public static Document buildFromTreeSet(TreeSet tree, String[] columns, String reportTitle, String reportTitle2) {
		
		Document document = null;
		
		try {						
			document = new Document();
			Element dataRoot = new Element("Filereport");
			dataRoot.setAttribute("event", org.belrerio.set.model2.EventData.getInstance().getDesignation());
			dataRoot.setAttribute("date", org.belrerio.set.model2.EventData.getInstance().getStartDate().replace('.', '-'));
			dataRoot.setAttribute("name", reportTitle);
			
			// custom name
            if (!MainFrame.getInstance().getCustomReportName().trim().equals("")) {
            	dataRoot.setAttribute("name", MainFrame.getInstance().getCustomReportName().trim());
            }
            
			dataRoot.setAttribute("name2", reportTitle2);
			document.setRootElement(dataRoot);
			
			// number of columns
			for (int j=0; j<columns.length; j++) {
				Element rowcount = new Element("Rowcount");
				rowcount.setAttribute("count",""+columns.length);
				dataRoot.addContent(rowcount);			
			}
						
			// columns
			Element headrow = new Element("Head");
			dataRoot.addContent(headrow);
			for (int j=0; j<columns.length; j++) {
				Element headelement = new Element("Headfield");
				headelement.setText(columns[j]);
				headrow.addContent(headelement);			
			}
			
			// rows
			Iterator it = tree.iterator();
			String hilf = "";			
			while (it.hasNext()) {
				Element rowelement = new Element("Row");
				dataRoot.addContent(rowelement);				
				// Rows follow the set's iteration order, so they are sorted and free of
				// duplicates. Only two fields are written per row, whatever the header count.
				hilf = (String)it.next();
				Element fieldelement = new Element("Rowfield");								
				// The text before the first ";" is the first field: "Smith;12" gives "Smith". An
				// entry without ";" makes substring throw, and the outer catch drops it and every
				// later entry.
				fieldelement.setText(hilf.substring(0, hilf.indexOf(";")));
				rowelement.addContent(fieldelement);
				Element fieldelement2 = new Element("Rowfield");								
				// Everything after the first ";" is the second field, including any further
				// semicolons, so "a;b;c" gives "b;c".
				fieldelement2.setText(hilf.substring(hilf.indexOf(";")+1,hilf.length()));
				rowelement.addContent(fieldelement2);
			}
			
		} catch (Exception e) {			
			e.printStackTrace();
		}
		
		return document;
	}
	
	
	
	/**
	 * Save jdom document to xml/simpledata.xml.
	 */
	public static void saveSimpleDataDocument(Document document) {
		
		// All builders here share one output path, xml/simpledata.xml under the working directory,
		// so each save replaces the previous file.
		try {
			File baseDir = new File(".");			
			File xmlDir = new File(baseDir, "xml");
			File xmlfile = new File(xmlDir,"simpledata.xml");			
			if( !xmlDir.exists() ) xmlDir.mkdirs();
			
			FileOutputStream fileOutputStream = new FileOutputStream(xmlfile);
			OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, "UTF-8");			
			XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
			 outputter.output(document,writer);
			  writer.close();
						
		} catch (IOException e) {			
			e.printStackTrace();
		}
	}

}
