/*
 * Marks cells in xml/dtm.xml under the working directory. Each cell element whose knr attribute is
 * among the category ids from PointListDb gets pointlist="1". The document is then written back to
 * the same file as pretty-printed UTF-8. Any exception is printed and ends the method.
 */
package org.belrerio.set.extension.dtm.internal.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.filter.ElementFilter;
import org.jdom.filter.Filter;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.db.category.PointListDb;

public class PointListChecker {
	
	
	public static void setPointListInformation(){
		
		ArrayList<Integer> pointcats = PointListDb.getCategoryIds();
		
		File baseDir = new File(".");
		File xmlDir = new File(baseDir, "xml");
		File xmlfile = new File(xmlDir, "dtm.xml");
		
		
		SAXBuilder builder = new SAXBuilder();
		// do not resolve external entities
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		try {
			Document document = builder.build( xmlfile );
			
			Filter elementFilter = new ElementFilter( "cell", null );
			Iterator<Element> it = document.getDescendants(elementFilter);
			while ( it.hasNext() ) {
				Element node = it.next();
				
				// Cells without knr are skipped; a non-numeric knr throws NumberFormatException,
				// which ends the pass before the file is rewritten.
				if(node.getAttributeValue("knr")!=null){
					int catid = Integer.parseInt(node.getAttributeValue("knr"));
					// catid is autoboxed to Integer here, so contains compares values and not list
					// indices.
					if(pointcats.contains(catid)){
						node.setAttribute("pointlist", "1");	
					}
				}
			}
			
			FileOutputStream fileOutputStream = new FileOutputStream ( xmlfile );
			OutputStreamWriter writer = new OutputStreamWriter ( fileOutputStream, "UTF-8" );
			XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
			outputter.output(document, writer); 
			writer.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

}
