/*
 * Queries the Java Print Service for installed printer names, and for the media trays that a named
 * printer supports. Both methods return string lists. Each swallows any exception and returns
 * whatever it collected before the failure, possibly an empty list.
 */
package org.belrerio.set.utils.printing;

import java.util.ArrayList;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaTray;
import javax.print.attribute.standard.PrinterName;

/**
 * 
 * List all the printers
 */
public class PrinterLookup {

	  /** get a list of printers*/
	  public static ArrayList<String> listPrinters() {
		  ArrayList<String> printers = new ArrayList<String>();
		      try {
		        // Null flavor and null attributes match every print service.
		        PrintService[] printServices = PrintServiceLookup.lookupPrintServices(null, null);
		        for (PrintService printer : printServices) {
		        	printers.add(printer.getName());
		        }
		        return printers;
		      } catch (Exception ex) {}
		    return printers;
	  }
	  
	  
	    /** get a list of printer media trays */
	    public static ArrayList<String> listPrinterMediaTrays(String printName) {
	    	ArrayList<String> printermedia = new ArrayList<String>();
	        try {
	            AttributeSet aset = new HashAttributeSet();
	            // The PrinterName filter limits the lookup to services with that name. No match
	            // gives an empty array and so an empty list.
	            aset.add(new PrinterName(printName, null));
	            PrintService[] services = PrintServiceLookup.lookupPrintServices(null,
	                    aset);
	            for (int i = 0; i < services.length; ++i) {
	                PrintService service = services[i];
	                Class category = Media.class;
	                // Supported media are requested for the pageable service-formatted flavor.
	                DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PAGEABLE;
	                Object o = service.getSupportedAttributeValues(category,
	                        flavor, null);
	                // The supported values can be null or a non-array, and only an array is cast.
	                if ((o != null) && o.getClass().isArray()) {
	                    Media[] medias = (Media[]) o;
	                    for (Media media : medias) {
	                    	if (media instanceof MediaTray) {
		                    	// Each entry joins the tray's string form and its integer value
		                    	// with a comma.
		                    	printermedia.add(media + "," + media.getValue());
	                    	}
	                    }
	                }

	            }
		        return printermedia;

	        } catch (Exception ex) {
	        }
		    return printermedia;
	  }
	  
	  
}
