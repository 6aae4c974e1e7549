/*
 * Writes a header row and data rows as semicolon-separated lines to the file path/filename.csv,
 * then reports the outcome in a message dialog. Every cell, including the last one in a line, is
 * followed by ';', so a header of [Name, Age] becomes "Name;Age;". The Vector overload can also
 * pass each data line through NameCleaner; the array overload writes lines unchanged. Any
 * exception prints its stack trace and shows an error dialog instead of the success message.
 */
package org.belrerio.set.csv2;

import java.util.Vector;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.TextFileWriter;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Export of table data to CSV
 * 
 *
 */
public class CsvExporter {

	
	public static final String CSV_EXTENSION=".csv";
	
	
	public static void writeCsv(Vector<String> colheads, Vector<Vector<Object>> rowdata,String path,String filename,boolean pretty) {
		
		String ueber ="";
		String datText = "";
		
		try {
			// The extension is always appended, so a filename of "report" with path "out" gives
			// "out/report.csv".
			TextFileWriter writer = new TextFileWriter(path+"/"+filename + CSV_EXTENSION);
		
			for (int i = 0; i < colheads.size(); i++) {
				ueber +=colheads.get(i)+";";
			}
			writer.writeLine(ueber);
			
			int mit=0;
			
			for (int i = 0; i < rowdata.size(); i++) {				
				for (int j = 0; j < rowdata.get(i).size(); j++) {
					// Null cells become empty text, so a row [a, null, 3] is written as "a;;3;".
					datText +=(rowdata.get(i).get(j) == null ? "" : rowdata.get(i).get(j))+";";					
				}
				if (pretty) {
					// Cleaning runs on the whole joined line, separators included, not on single
					// cells.
					datText= NameCleaner.cleanUpperCase(datText);
				}
				writer.writeLine(datText);
				mit++;
				// The buffer must be reset here, or each row would repeat every row before it.
				datText = "";
			}
			
			writer.close();
			
			new MessageDialog(Translator.translate("xml.save.to")+" \"" + 
					path + "/"+filename+CSV_EXTENSION+"\" "+ Translator.translate("xml.save.to2"));
			
		} catch (Exception e) {
			e.printStackTrace();
			new MessageDialog(Translator.translate("error.xml.create.file"));
		}	
	
		
	}
	
	
	
	public static void writeCsv(String[] colheads, String[][] rowdata,String path,String filename) {
		
		String ueber ="";
		String datText = "";
		
		try {
			TextFileWriter writer = new TextFileWriter(path+"/"+filename + CSV_EXTENSION);
			
			for (int i = 0; i < colheads.length; i++) {
				ueber +=colheads[i]+";";
			}

			writer.writeLine(ueber);
			
			int mit=0;
			
			for (int i = 0; i < rowdata.length; i++) {				
				for (int j = 0; j < rowdata[i].length; j++) {
					datText +=(rowdata[i][j] == null ? "" : rowdata[i][j])+";";					
				}
				writer.writeLine(datText);
				mit++;
				datText = "";
			}
			
			writer.close();
			
			new MessageDialog(Translator.translate("xml.save.to")+" \"" + 
					path + "/"+filename+CSV_EXTENSION+"\" "+ Translator.translate("xml.save.to2"));
			
		} catch (Exception e) {
			e.printStackTrace();
			new MessageDialog(Translator.translate("error.xml.create.file"));
		}	
	 	
		
	}
	
	
	
}
