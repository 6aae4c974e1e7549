/*
 * Wraps a PDF report file in an ODF DT_PDF XML document whose competition element carries a title,
 * a version and the encoded PDF. The result then goes one of three ways. In JSON mode the PDF file
 * itself is sent as a multipart body to a report URL. Direct saving writes the XML to disk, passes
 * it to all post URLs and records the version in PdfVersionStore. Otherwise it is opened in an
 * editable viewer that receives the version key, version and PDF data. Static helpers create and
 * return a temp directory and a schedule path.
 */
package org.belrerio.set.extension.odf.pdf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.extension.mapping.EventMapping;
import org.belrerio.set.extension.url.UrlBuilder;
import org.belrerio.set.extension.odf.competition.CompetitionInfo;
import org.belrerio.set.extension.odf.competition.extendedinfo.ExtendedInfo;
import org.belrerio.set.extension.odf.OdfHeader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.pdf.PdfEncoder;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.ui.panels.OdfPostUrlsPanel;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.query.model.FileParameter;
import org.belrerio.set.utils.query.model.KeyValueParameter;
import org.belrerio.set.utils.query.model.MultipartBody;
import org.belrerio.set.utils.table.HttpRequestFrame;
import org.belrerio.set.utils.editor.LogViewer;

public class PdfOdfExporter {

	/**
	 * The header takes its defaults from prop, then the arguments override them. resultstatus,
	 * documentSubcode and katbez are compared with "", so they must not be null.
	 */
	public void exportPdf(OdfProperties prop, String pdffilename, String title, String version, 
			String documentcode, String documentsubtype, String resultstatus, 
			boolean savedirectly, String documentSubcode, String katbez) 
	{
		if (org.belrerio.set.main.MainFrame.getInstance().isOvrOdfEnabled()) {
			
			try {						
				
				Document doc = new Document();								
	
				CompetitionInfo Competition = new CompetitionInfo();		
				
				OdfHeader Header = new OdfHeader();							
				Header.loadProperties(prop);	

				Header.setDocumentCode(documentcode);
				Header.setDocumentSubtype(documentsubtype);
				// An empty string means "not given", and the header keeps the value loadProperties
				// set.
				if (!resultstatus.equals("")) Header.setResultStatus(resultstatus);
				if (!documentSubcode.equals("")) Header.setDocumentSubcode(documentSubcode);
				// The document type is always DT_PDF, whatever the properties hold.
				Header.setDocumentType("DT_PDF");
				Element OdfBody = Header.toElement();
				doc.setRootElement(OdfBody);			
				
				ExtendedInfo ExtendedInfo1 = new ExtendedInfo();
				// Both extended infos are added before buildElement so that they appear in the
				// built competition element.
				ExtendedInfo1.setType("EI");
				ExtendedInfo1.setCode("REPORT_TITLE");
				ExtendedInfo1.setValue(title);		
				Competition.getExtendedInfos().getExtendedInfos().add(ExtendedInfo1);					
				
				ExtendedInfo ExtendedInfo2 = new ExtendedInfo();
				ExtendedInfo2.setType("EI");
				ExtendedInfo2.setCode("VERSION");
				ExtendedInfo2.setValue(version);		
				Competition.getExtendedInfos().getExtendedInfos().add(ExtendedInfo2);						
				
				Element Competition_Element = Competition.buildElement();
				OdfBody.addContent(Competition_Element);									
				
				// The encoded PDF is added after buildElement, so PDFData follows the
				// competition's generated children.
				Element pdfdata = new Element("PDFData");
				pdfdata.addContent(PdfEncoder.encodeFile(pdffilename));
				Competition_Element.addContent(pdfdata);	 		
				
				
				/* Convert the document to XML */
				XMLOutputter outputter;
				Format xmlFormat = Format.getPrettyFormat();			
				xmlFormat.setLineSeparator("\n");					
				outputter = new XMLOutputter(xmlFormat);			
				String xmlString = outputter.outputString( doc );
				
				// Same save-directory choice as the other exporters: the configured directory, or
				// an "odf" directory under the working directory.
				String odfsavepath = "";
				if (!org.belrerio.set.W.settings.AppSettings.getSetOdfSaveDirectory().equals(""))
				{
					odfsavepath = org.belrerio.set.W.settings.AppSettings.getSetOdfSaveDirectory()+"/";	
				}
				else
				{
					File defodfdir = new File("odf");
					if (!defodfdir.exists())
					{
						defodfdir.mkdirs();
					}
					odfsavepath = defodfdir.getAbsolutePath().replace('\\', '/')+"/";
				}
				
				// JSON mode: send the PDF with its report parameters to the report URL
				if (org.belrerio.set.W.settings.AppSettings.getSetOdfEnableJson().equals("true"))
				{
					// JSON mode applies only when the setting is exactly "true". It sends the
					// PDF's absolute path, not the XML.
					String pdf = new File(pdffilename).getAbsolutePath();
					ArrayList<String> files = new ArrayList<String>();

					System.out.println(documentsubtype);
					
					String sportEventId = "";
					// An empty katbez leaves sportEventId empty, and the sportEventId parameter is
					// then left out of the body below.
					if (!katbez.equals("")) sportEventId = EventMapping.findByInternalName(katbez, prop).getSportEventId();
							
					String url = UrlBuilder.getReportUrl(prop, sportEventId);					
					String filename = documentsubtype;
					
					FileParameter f = new FileParameter(pdf, documentsubtype);
					// The report type comes from a property key built from the lowercased subtype.
					// Example: subtype "C51" reads json.report.type.c51. The fileName parameter is
					// the subtype itself.
					KeyValueParameter preportType = new KeyValueParameter("reportType", prop.getProperty("json.report.type."+documentsubtype.toLowerCase()));
					KeyValueParameter psportCode = new KeyValueParameter("sportCode", prop.getProperty("json.sport.code"));
					KeyValueParameter pfileName = new KeyValueParameter("fileName", filename);
					KeyValueParameter psportEventId = new KeyValueParameter("sportEventId", sportEventId);
					
					MultipartBody body = new MultipartBody();
					body.getFiles().add(f);
					body.getParameters().add(preportType);
					body.getParameters().add(psportCode);
					body.getParameters().add(pfileName);
					if (!sportEventId.equals(""))
					{
						body.getParameters().add(psportEventId);
					}
					
					// The URL and the assembled multipart body are handed to an HttpRequestFrame.
					new HttpRequestFrame(url, body);
				}
				else
				if (savedirectly)
				{
					try 
					{
						// The name is date-time-DT_PDF_SUBTYPE_CODE_VERSION.xml with the subtype
						// uppercased. Example: subtype "c51", code "X" and version "2.0" end in
						// "DT_PDF_C51_X_2.0.xml". The log, post and viewer branches build the same
						// name.
						File xmlfile = new File(odfsavepath+Header.getDate()+"-"+Header.getTime()+"-"+Header.getDocumentType()+"_"+documentsubtype.toUpperCase()+"_"+Header.getDocumentCode()+"_"+version+".xml");
					    FileOutputStream fileOutputStream = new FileOutputStream(xmlfile);
					    // Written as UTF-8 by the same outputter, so the file matches xmlString's
					    // formatting.
					    Writer writer = new OutputStreamWriter(fileOutputStream, "UTF-8");
					    
					    outputter.output(doc, writer);
					    writer.close();
					    // The log entry is semicolon-separated: file name, then save directory.
					    MainFrame.getInstance().getLogger().info(";"+Header.getDate()+"-"+Header.getTime()+"-"+Header.getDocumentType()+"_"+documentsubtype.toUpperCase()+"_"+Header.getDocumentCode()+"_"+version+".xml"+";"+odfsavepath+";");
					} 
					catch (IOException e1) 
					{
						// A write failure is only printed. Sending and version recording below
						// still run.
						e1.printStackTrace();
					}		
		
					// The same file name and XML text go to every post URL through
					// OdfPostUrlsPanel.
					OdfPostUrlsPanel.sendToAll(Header.getDate()+"-"+Header.getTime()+"-"+Header.getDocumentType()+"_"+documentsubtype.toUpperCase()+"_"+Header.getDocumentCode()+"_"+version+".xml", xmlString);
					// The key is documentcode_subtype, plus _subcode when a subcode is given. It
					// matches the key the viewer branch passes to setVersionKey.
					if (!documentSubcode.equals("")) PdfVersionStore.setVersion(documentcode+"_"+documentsubtype+"_"+documentSubcode, version);
					else PdfVersionStore.setVersion(documentcode+"_"+documentsubtype, version);
				}
				else
				{
					// Viewer variant with one more trailing flag. It gets the version key, a fresh
					// PDF encoding and the version instead of storing them here.
					final LogViewer rse = new LogViewer(odfsavepath+Header.getDate()+"-"+Header.getTime()+"-"+Header.getDocumentType()+"_"+documentsubtype.toUpperCase()+"_"+Header.getDocumentCode()+"_"+version+".xml",true,"",true,"", "text/xml",true,"", "", true, true);				
					rse.getTextArea().append(xmlString);
					rse.setVisible(true);		
					rse.setEditable(true);					
					if (!documentSubcode.equals("")) rse.setVersionKey(documentcode+"_"+documentsubtype+"_"+documentSubcode);
					else rse.setVersionKey(documentcode+"_"+documentsubtype);
					rse.setPdfData(PdfEncoder.encodeFile(pdffilename));
					rse.setVersion(version);
	
					// Raises the viewer on the Swing event thread after it has been shown.
					SwingUtilities.invokeLater(new Runnable(){public void run() {rse.toFront();}});		
				}
								
			} catch (Exception e) {e.printStackTrace();new MessageDialog("Error: "+e.getMessage());}
		}	
		else
		{
			new MessageDialog("No valid OVR ODF License!");
		}
	}
	
	/**
	 * Resolves temp/odfdtpdf against the working directory, creates it with its parents if missing
	 * and returns its absolute path.
	 */
	public static String getTempDir()
	{
		File resbsp = new File("temp/odfdtpdf");
		if (!resbsp.exists())
		{
			resbsp.mkdirs();
		}
		return resbsp.getAbsolutePath();
	}
	
	/**
	 * Builds the relative path schedule/<sport code>/<db mode>, adding /<local id> only when the
	 * mode is not "online" and the id is not empty. It creates that directory and returns the
	 * relative string. Example: mode "local" and id "abc" give schedule/<code>/local/abc.
	 */
	public static String getScheduleUrl()
	{
		String urlstr = "";
		urlstr+="schedule";
		urlstr+="/";
		// The sport code is picked by the main frame's selected sport index from
		// AppConstants.SPORT_CODES.
		urlstr+=AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()];
		urlstr+="/";
		urlstr+=MainFrame.getInstance().getDbMode();
		
		if (!MainFrame.getInstance().getDbMode().equals("online"))
		{
			String dbuuid = MainFrame.getInstance().getLocalId();
			if (!dbuuid.equals(""))
			{
				urlstr+="/"+MainFrame.getInstance().getLocalId();
			}
		}
		
		File saveDir = new File(urlstr);
	    if (!saveDir.exists()) saveDir.mkdirs();
		
		return urlstr;		
	}
	
}
