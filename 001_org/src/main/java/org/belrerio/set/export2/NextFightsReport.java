/*
 * Builds an XML document listing the upcoming matches of every match area and writes it to
 * xml/nextfights.xml. buildNextFightsDocument reads two maps held by the MainFrame singleton. The
 * referee history maps an area id to its matches by numeric id, and each match is a list of
 * strings. The next-match map gives the area's category name. Each area with at least one match
 * becomes a "matcharea" element under a "matchareas" root. saveNextFightsDocument is called
 * afterwards with the returned document and pretty-prints it as UTF-8.
 */
package org.belrerio.set.export2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.main.MainFrame;

public class NextFightsReport {

	/**
	 * Build matchareas report
	 */
	public static Document buildNextFightsDocument() {
		
		// Declared outside the try so that whatever was built is still returned when an exception
		// is caught below.
		Document document = null;
		
		try {		        
            document = new Document();            
            Element tatamis = new Element("matchareas");
            tatamis.setAttribute("event", org.belrerio.set.model2.EventData.getInstance().getDesignation());
            // Concatenating with an empty string turns the event number into attribute text.
            tatamis.setAttribute("eventid", ""+org.belrerio.set.model2.EventData.getInstance().getNumber());
            
            // last update
            Element lastupdate = new Element("LastUpdate");
            lastupdate.setText(org.belrerio.set.utils.date.DateUtils.currentDateTime());
            tatamis.addContent(lastupdate);
            
            // tatamis
			Iterator<String> tatit = MainFrame.getInstance().getRefereeHistory().keySet().iterator();
			// Areas are visited in the iteration order of the referee history's key set; the
			// document keeps that order.
			while (tatit.hasNext()) {
				String tatamiid = tatit.next();
				HashMap<Integer, ArrayList<String>> tatamimap = MainFrame.getInstance().getRefereeHistory().get(tatamiid);													
				// Copying into a TreeMap orders the matches by ascending numeric id, so ids 12, 3,
				// 7 come out as 3, 7, 12. An area with no matches fails the size check and gets no
				// element.
				Map<Integer, ArrayList<String>> sortedMap = new TreeMap<Integer, ArrayList<String>>(tatamimap);
				if (sortedMap.size() > 0) {
					String catname = MainFrame.getInstance().getNextMatchTatamis().get(tatamiid);
					// The category name must contain an underscore; only the part before the last
					// one is kept, so "Kata_A_2" becomes "Kata_A". Without an underscore,
					// lastIndexOf gives -1, substring throws, and the outer catch ends the build
					// before the root is set.
					String catname1 = catname.substring(0, catname.lastIndexOf("_"));
					Element tatami = new Element("matcharea");
					tatami.setAttribute("name", tatamiid);					
					tatami.setAttribute("category", catname1);					
					Iterator<Integer> it = sortedMap.keySet().iterator();
					while (it.hasNext()) {
						Integer id = it.next();						
						Element matchelement = new Element("match");						
						matchelement.setAttribute("id", ""+id);
						ArrayList<String> match = sortedMap.get(id);						
						// The position in the match list fixes the element name: 0–1 names, 2
						// round, 3 pool, 4 isfinal, 5–6 field positions, 7 repechage id, 8–9
						// countries, 10–11 regions, 12–13 clubs. A shorter list just yields fewer
						// children.
						for (int i=0; i<match.size(); i++) {							
							switch (i) {
								case 0: {
									Element name1 = new Element("name1");
									String name1str = match.get(i);
									try {
										// Everything from the first "(" on is cut, and only when
										// "(" is not the first character: "Doe John (ABC)" becomes
										// "Doe John". The empty catch keeps the raw value if the
										// check throws.
										if (name1str.indexOf("(")>0) {
											name1str = name1str.substring(0, name1str.indexOf("(")).trim();
										}
									} catch (Exception e) {										
									}
									name1.addContent(name1str);									
									matchelement.addContent(name1);
									break;
								}
								case 1: {
									Element name2 = new Element("name2");
									String name2str = match.get(i);
									try {
										if (name2str.indexOf("(")>0) {
											name2str = name2str.substring(0, name2str.indexOf("(")).trim();
										}
									} catch (Exception e) {										
									}
									name2.addContent(name2str);									
									matchelement.addContent(name2);
									break;
								}
								case 2: {
									Element round = new Element("round");
									round.addContent(match.get(i));									
									matchelement.addContent(round);
									break;
								}
								case 3: {
									Element pool = new Element("pool");
									pool.addContent(match.get(i));									
									matchelement.addContent(pool);
									break;
								}
								case 4: {
									Element isfinal = new Element("isfinal");
									isfinal.addContent(match.get(i));
									matchelement.addContent(isfinal);
									break;
								}
								case 5: {									
									Element fieldpos1 = new Element("fieldpos1");
									fieldpos1.addContent(match.get(i));									
									matchelement.addContent(fieldpos1);
									break;
								}
								case 6: {									
									Element fieldpos2 = new Element("fieldpos2");
									fieldpos2.addContent(match.get(i));									
									matchelement.addContent(fieldpos2);
									break;
								}
								case 7: {									
									Element repechageid = new Element("repechageid");
									repechageid.addContent(match.get(i));									
									matchelement.addContent(repechageid);
									break;
								}
								case 8: {
									Element country1 = new Element("country1");
									country1.addContent(match.get(i));
									matchelement.addContent(country1);																				
									break;
								}
								case 9: {
									Element country2 = new Element("country2");
									country2.addContent(match.get(i));									
									matchelement.addContent(country2);
									break;
								}
								case 10: {
									Element region1 = new Element("region1");
									region1.addContent(match.get(i));									
									matchelement.addContent(region1);
									break;
								}
								case 11 : {
									Element region2 = new Element("region2");
									region2.addContent(match.get(i));									
									matchelement.addContent(region2);
									break;
								}
								case 12: {
									Element club1 = new Element("club1");
									String club1str = match.get(i);
									try {
										if (club1str.indexOf("(")>0) {
											club1str = club1str.substring(0, club1str.indexOf("(")).trim();
										}
									} catch (Exception e) {										
									}
									club1.addContent(club1str);									
									matchelement.addContent(club1);
									break;
								}
								case 13: {
									Element club2 = new Element("club2");
									String club2str = match.get(i);
									try {
										if (club2str.indexOf("(")>0) {
											club2str = club2str.substring(0, club2str.indexOf("(")).trim();
										}
									} catch (Exception e) {										
									}
									club2.addContent(club2str);
									matchelement.addContent(club2);
									break;
								}								
								// Any position past 13 gets a numbered tag, so index 14 becomes
								// "element14".
								default: {
									Element element = new Element("element"+i);
									element.addContent(match.get(i));									
									matchelement.addContent(element);
								}
							}
						}
						tatami.addContent(matchelement);
					}
					tatamis.addContent(tatami);
				}
			}            
            // The root is attached only after every area is built, so an exception earlier returns
            // a document without a root element.
            document.setRootElement(tatamis);						
			
		} catch (Exception e) {			
			e.printStackTrace();
		}
		
		return document;
	}
	
	
	/**
	 * Save jdom document to xml/nextfights.xml.
	 */
	public static void saveNextFightsDocument(Document document) {
		
		// The file goes to xml/nextfights.xml under the working directory. The directory is
		// created first when missing, and an existing file is overwritten.
		try {
			File baseDir = new File(".");			
			File xmlDir = new File(baseDir, "xml");			
			File xmlfile = new File(xmlDir,"nextfights.xml");			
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
