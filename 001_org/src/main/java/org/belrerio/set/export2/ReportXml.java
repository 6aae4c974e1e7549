/*
 * Turns a table, given as a Vector of row Vectors plus its column headers, into a Filereport XML
 * document, and writes such a document to a fixed file. Columns 1 and 3 are dropped from both the
 * header and every row. Column 6 is shown as the translated general.ok label when its value is
 * "true", and as empty text otherwise.
 */
package org.belrerio.set.export2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;

public class ReportXml {

   public static Document createReportDocument(Vector data, Object[] columns, String name, String name2) {
    Document document = null;
        
    try {
        
           
          document = new Document();
           
          Element dataRoot = new Element("Filereport");
          dataRoot.setAttribute("event", EventData.getInstance().getDesignation());
          // The event start date has each dot replaced by a hyphen.
          dataRoot.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
          dataRoot.setAttribute("name", name);
          dataRoot.setAttribute("name2", name2);
          
          document.setRootElement(dataRoot);
          
          // Adds columns.length - 2 identical Rowcount elements, each carrying that same count,
          // which is the number of columns left after two are dropped. With 7 columns there are 5
          // elements with count 5; with fewer than 3 columns there are none.
          for(int j=0;j<columns.length-2;j++)
          {
        	Element rowcount = new Element("Rowcount");
        	rowcount.setAttribute("count", ""+(columns.length-2));
            dataRoot.addContent(rowcount);
          }
          	
          Element headrow = new Element("Head");
          dataRoot.addContent(headrow);
          
          // columns 1 and 3 are left out of the report
          for(int j=0;j<columns.length;j++)
          {
        	if(j==1 || j==3)
        	{
        		continue;
            }
        	Element headelement = new Element("Headfield");
        	headelement.setText(columns[j].toString());
        	headrow.addContent(headelement);
          }

          for(int i = 0; i < data.size(); i++) { 
        	                               
            // Each entry of data must be a Vector. The row's own length, not columns.length,
            // decides how many fields are written.
            Vector row = (Vector)data.get(i);
            Element rowelement = new Element("Row");
            dataRoot.addContent(rowelement);
            for(int j=0;j<row.size();j++)
            {
            	if(j==1 || j==3)
            	{
            		
            		continue;
            	}
                Element fieldelement = new Element("Rowfield");
    	        // A null cell makes toString throw. That cell then becomes empty text instead of
    	        // ending the row.
    	        try{
    	    	  if(j==6)
    	    	  {
    	    		if(row.get(j).toString().equals("true"))
    	    		{
    	    		  fieldelement.setText(Translator.translate("general.ok"));
    	    		}
    	    		else{fieldelement.setText("");}
    	    	  }
    	    	  else
    	    	  {
    		   	    fieldelement.setText(row.get(j).toString());
    	    	  }
    	        }
    	        catch(Exception elx)
    	        {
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
       * Writes to xml/simpledata.xml under the working directory, creating the xml directory if it
       * is missing and overwriting any existing file.
       */
      public static void saveSimpleData(Document document) {
        try {
           File basedir = new File(".");
           File xmldir = new File(basedir, "xml");
           File xmlfile = new File(xmldir, "simpledata.xml");
           
           if(!xmldir.exists())
           {           
              xmldir.mkdirs();
           }
    
           FileOutputStream fileOutputStream = new FileOutputStream(xmlfile);
           OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, "UTF-8");
           XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
           outputter.output(document, writer);
           writer.close();
          
        } 
       catch (IOException e) {
         e.printStackTrace();
       }
      }  
}
