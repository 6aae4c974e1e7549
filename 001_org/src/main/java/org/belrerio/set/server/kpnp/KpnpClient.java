/*
 * Replays logged messages to a TCP server on this machine's local address, port 64321, which is
 * also the default port of TcpServer. On a background thread it opens the socket. For each number
 * in a fixed list of match numbers, it scans the files under temp/kpnppoomsaelogs until one holds
 * a matching line. It turns the bracketed control-character names in that line back into bytes
 * from MessageConstants, sends each such message and pauses three seconds after each. Connection
 * and parsing errors are printed and stop the sending.
 */
package org.belrerio.set.server.kpnp;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

import org.belrerio.set.extension.serialinterface.messages.MessageConstants;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.utils.NetworkUtils;

public class KpnpClient {
	
	public static void startClient() {
		Thread t = new Thread() {
			public void run() {
				try {
					
					
					// Each number is searched in turn, in this order.
					int[] matchnumbers = new int[] {227,250,301,410,425,438,439,452,459};
					
		            int port = 64321;
			
		            // establish the connection with the server
		            try {
		                Socket socket = new Socket( NetworkUtils.getLocalIpAddress(), port);

		                PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
		                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		                
		                // obtaining console input stream
		                BufferedReader stdIn = new BufferedReader(
			                    new InputStreamReader(System.in));
			    
                        System.out.println("Connected to server at "+socket.getInetAddress().getHostAddress()+":"+port);
		                
		                
		                // read log files
		                File folder = new File("temp/kpnppoomsaelogs");
		        		// Without the log folder nothing is sent and the thread ends.
		        		if(!folder.exists() || !folder.isDirectory()) {
		        			return;
		        		}
		        		File[] listOfFiles = folder.listFiles();
		        		TextFileReader file = null;
		        		String line = null;
		        		boolean foundnumber = false;
		        		for(int m = 0; m < matchnumbers.length; m++) {
		        			System.out.println("Search for match: "+matchnumbers[m]);
		        			// send every matching line of the first log file containing the match
		        			foundnumber = false;
			        		// File.listFiles gives no guaranteed order, so which file counts as
			        		// the first one holding a match can differ between systems; later
			        		// files are skipped once foundnumber is set.
			        		for(int i = 0; i < listOfFiles.length && !foundnumber; i++) {
			        			// open file
			        			file = new TextFileReader(listOfFiles[i].getAbsolutePath(), true);
			    		
			        			// read lines
			        			line = null;
			        			while((line = file.readLine()) != null) {
			        				// strip double quotes
			        				line = line.replaceAll("\"", "");
			        				// Single quotes become backticks before the line is matched
			        				// and sent.
			        				line = line.replaceAll("'", "`");
			        				line = line.replace("'", "`");
			        				// A line matches when one of the headers RS, RFB, RFR or MF is
			        				// followed by the match number between [STX] markers; number
			        				// 227 matches "[DC3]RS[STX]227[STX]".
			        				if(line.indexOf("[DC3]RS[STX]"+matchnumbers[m]+"[STX]") > -1 || 
			        				   line.indexOf("[DC3]RFB[STX]"+matchnumbers[m]+"[STX]") > -1 || 
			        				   line.indexOf("[DC3]RFR[STX]"+matchnumbers[m]+"[STX]") > -1 || 
			        				   line.indexOf("[DC3]MF[STX]"+matchnumbers[m]+"[STX]") > -1) {
			        					// found! 
			        					System.out.println("Found file for match: "+listOfFiles[i].getName());
			        					foundnumber = true;
			        					// extract message
			        					String message = "";
			        					// Takes the text from the first [SOH] through the end of
			        					// the [EOT] after it; +5 is the length of "[EOT]", so with
			        					// [SOH] at 10 and [EOT] at 40 the substring runs from 10
			        					// to 45. A line with no such [EOT] throws here, and the
			        					// catch below prints it and stops the loop.
			        					message = line.substring(line.indexOf("[SOH]"), line.indexOf("[EOT]", line.indexOf("[SOH]")+1)+5);
			        					// replace
			        					message = message.replace("[SOH]", new String( new byte[] {MessageConstants.SOH.byteValue()}));
			        					// Each tag name becomes a one-character string holding the
			        					// matching MessageConstants byte, giving the raw control
			        					// characters on the wire.
			        					message = message.replace("[DC2]", new String( new byte[] {MessageConstants.DC2.byteValue()}));
			        					message = message.replace("[DC3]", new String( new byte[] {MessageConstants.DC3.byteValue()}));
			        					message = message.replace("[STX]", new String( new byte[] {MessageConstants.STX.byteValue()}));
			        					message = message.replace("[EOT]", new String( new byte[] {MessageConstants.EOT.byteValue()}));
			        					
			        					System.out.print("Send message: "+message);
			        					
			        					// send message
			        					out.println(message);
			        											        					
			        					// wait for 3 seconds
			        					try {
			        						// Spaces messages three seconds apart, so nine matches
			        						// with one line each take at least 27 seconds.
			        						Thread.sleep(3000);
			        					} catch(Exception e) {
			        					}
			        				}
			        			}
			        		}
		        		}
		            } catch (Exception e) {
		                e.printStackTrace();
		            }	    
		        } catch (Exception e) { }
				
			}
		};	
		// The name identifies this thread in thread dumps.
		t.setName("tcp kpnp client");
	    t.start();		
	}
}
