/*
 * Wraps one accepted client socket and its data streams, and writes STX/ETX-framed JSON text to
 * it. send pushes broadcast messages through two filters: a CLOIT mode that passes only MATCH and
 * SCHEDULE messages, and a per-IP field-of-play rule read from the settings. sendRequest applies
 * the same IP rule. Then, on its own thread, it writes a request, reads the reply up to ETX and
 * hands an INFO reply to MatchRequestImporter on a SwingWorker. Any exception while sending on the
 * calling thread closes the socket, and the server then prunes the handler as closed.
 */
package org.belrerio.set.server.set.tcp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.Socket;

import javax.swing.SwingWorker;

import org.belrerio.set.server.matchrequest.MatchRequest;
import org.belrerio.set.server.matchrequest.MatchRequestImporter;
import org.belrerio.set.server.display.scoreboard.Protocol;

/**
 * SET Server -> client
 */
public class TcpClientHandler {
  final DataInputStream inputStream;
  final DataOutputStream outputStream;
  final Socket socket;

  public TcpClientHandler(Socket socket, DataInputStream inputStream, DataOutputStream outputStream) {
    this.socket = socket;
    this.inputStream = inputStream;
    this.outputStream = outputStream;
  }

  /**
   * Closes the socket first, then both streams; if a step throws, the trace is printed and the
   * remaining closes are skipped.
   */
  public void close() {
    try {
      socket.close();
      inputStream.close();
      outputStream.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Frames and writes message for field of play tatami unless a filter drops it; only the IP rule
   * logs a drop.
   */
  public void send(String message, int tatami) {
    try {
      // Filtering messages for sending...if CLOIT is activated
      boolean send = true;
      // In CLOIT mode a MATCH message is wrapped as {"Type":"MATCH","Data":original}, so it still
      // passes the MATCH test below, and every other type except SCHEDULE is dropped. The type
      // tests are plain substring searches, so they match only the compact form "Type":"MATCH"
      // with no spaces.
      if (org.belrerio.set.W.settings.AppSettings.getSetCloitMode().equals("true")) {
        if (message.indexOf("\"Type\":\"MATCH\"")>-1) {
          // CLOIT
          message = "{\"Type\":\"MATCH\",\"Data\":"+message+"}";
        }
        if (message.indexOf("\"Type\":\"MATCH\"")>-1 || // SEND ONLY THESE TWO MESSAGES...
            message.indexOf("\"Type\":\"SCHEDULE\"")>-1)
        {
          send = true;
        } else {
          send = false;
        } 
      }

      // IP check if send is allowed...
      if (send) {
        try {
          // The setting is a comma-separated list of host:tatami entries. Blank entries, entries
          // whose colon is missing or sits at index 0 or 1, and entries whose tatami is not a
          // positive integer are skipped. The first entry whose host resolves to this client's
          // address decides the outcome: an entry for tatami 2 passes a tatami 2 message and drops
          // one for tatami 3. A client that no entry matches gets every message, and any exception
          // here ends the check with send left as it stood.
          String values = org.belrerio.set.W.settings.AppSettings.getSetSetTcpSenderIpsPorts();
          String[] pairs = values.split(",");
          for (int i=0;i<pairs.length;i++) {
            if (pairs[i].trim().equals("")) continue;
            if (pairs[i].trim().indexOf(":")<=1) continue;

            String[] ipport = pairs[i].split(":");
            String ip = ipport[0];
            String tatamistr = "0";
            int tatamiint = 0;
            if (ipport.length>1) tatamistr = ipport[1];
            try {
              tatamiint = Integer.parseInt(tatamistr);
            } catch (Exception e) {}
            
            if (tatamiint>0) {
              InetAddress expected = InetAddress.getByName(ip);
              InetAddress actual = this.socket.getInetAddress();
              if (expected.equals(actual)) {            
                if (tatami!=tatamiint) {
                  send = false;
                  System.out.println("SET TCP: IP "+ip+" FOP "+tatamiint+" -> dont send message of FOP "+tatami);
                }
                break;
              }
            }
          }
        } catch (Exception e) {}
      }

      // Send the message
      if (send) {
        // Single STX and ETX bytes bracket the text so the receiver can find message boundaries;
        // getBytes uses the platform default charset.
        String messagefinal = new String(new byte[] { Protocol.STX.byteValue() }) + 
	        	     message + 
	        	     new String(new byte[] { Protocol.ETX.byteValue() });
        // MATCH and SCHEDULE messages are also passed, framed, to the info output of MainFrame's
        // getSkipNetworkInterfaceSelector.
        if (message.indexOf("\"Type\":\"MATCH\"")>-1 ||
            message.indexOf("\"Type\":\"SCHEDULE\"")>-1) {
          org.belrerio.set.main.MainFrame.getInstance().getSkipNetworkInterfaceSelector().info(messagefinal);
        }

        // ANIMATION messages are written from a new thread after a 100 ms pause, so this call
        // returns at once; an exception on that thread is swallowed and does not close the
        // handler.
        if (messagefinal.indexOf("\"Type\":\"ANIMATION\"")>-1) {
          Thread t = new Thread() {
            public void run() {
              try {     
                this.sleep(100);
                System.out.println("SET TCP SENDER: outgoing -> " + messagefinal.replace("History", "\nHistory"));
                outputStream.write(messagefinal.getBytes());
              } catch (Exception e) {
              }
            }
          };
          t.start();
        } else {
          // MATCHRESULTBEAN bodies are left out of the console log, where only the type name is
          // printed.
          if (message.indexOf("\"Type\":\"MATCHRESULTBEAN\"")==-1) {
            System.out.println("SET TCP SENDER: outgoing -> " + messagefinal.replace("History", "\nHistory"));
          } else {
            System.out.println("SET TCP SENDER: outgoing -> MATCHRESULTBEAN");              
          }
          outputStream.write(messagefinal.getBytes());
        }
      }
    } catch (Exception e) {
      // Any failure here, such as a write to a broken connection, closes this handler so the
      // server drops it on a later pass.
      try {
        close();
      } catch (Exception e1) {}
    }
  }

  /**
   * Sends a request to this client and imports its reply; isupdate chooses a team update over a
   * new match import. The call returns right away, because the exchange runs on its own thread.
   */
  public void sendRequest(final String message, final boolean isupdate, int tatami) {    
    try {
      // Filtering messages for sending...
      boolean send = true;

      // IP check if send is allowed...
      if (send) {
        // Applies the same host:tatami filter as send, with a distinct log line.
        try {
          String values = org.belrerio.set.W.settings.AppSettings.getSetSetTcpSenderIpsPorts();
          String[] pairs = values.split(",");
          for (int i=0;i<pairs.length;i++) {
            if (pairs[i].trim().equals("")) continue;
            if (pairs[i].trim().indexOf(":")<=1) continue;

            String[] ipport = pairs[i].split(":");
            String ip = ipport[0];
            String tatamistr = "0";
            int tatamiint = 0;
            if (ipport.length>1) tatamistr = ipport[1];
            try {
              tatamiint = Integer.parseInt(tatamistr);
            } catch (Exception e) {}
            
            if (tatamiint>0) {              
              InetAddress expected = InetAddress.getByName(ip);
              InetAddress actual = this.socket.getInetAddress();
              if (expected.equals(actual)) {
                if (tatami!=tatamiint) {
                  send = false;
                  System.out.println("SET TCP: IP "+ip+" FOP "+tatamiint+" -> dont send request message of FOP "+tatami);
                }
                break;
              }
            }
          }
        } catch (Exception e) {}
      }

      // Send the message
      if (send) {
        Thread t = new Thread() {
          public void run() {
            try {
              // Reads on this socket time out after 5 seconds, and the timeout stays in force for
              // later reads. A timeout throws into the empty catch below, so an unanswered request
              // is dropped without closing the handler.
              socket.setSoTimeout(5000);
              // Bytes already waiting are discarded, so the reply read below starts with data
              // arriving after this point.
              int avail = inputStream.available();
              if (avail>0) {                
                inputStream.skipNBytes(avail);
              }
              String messagefinal = new String(new byte[] { Protocol.STX.byteValue() }) + 
            		                       message + 
            		                       new String(new byte[] { Protocol.ETX.byteValue() });                          
              outputStream.write(messagefinal.getBytes());
              System.out.println("SET TCP SENDER: outgoing -> " + messagefinal.replace("History", "\nHistory"));
              // Read for REQUEST
              byte received = 0;
              boolean messageComplete = false;
              byte[] received_last = new byte[0];
              // Reads one byte at a time, copying into a buffer one byte longer each pass, until
              // the last byte is ETX; the STX and ETX bytes stay in the buffer. A closed stream
              // makes readByte throw, which ends the thread silently.
              while (!messageComplete) {
                // read from tcp stream 
                received = inputStream.readByte();
                byte[] tmp = new byte[received_last.length + 1];
                for(int i = 0; i < tmp.length; i++)
                {
                  tmp[i] = i < received_last.length ? received_last[i] : received;
                }
                received_last = tmp;
                // check STOP flag
                if (received_last[received_last.length-1] ==  Protocol.ETX.byteValue() ) {
                  messageComplete = true;
                  break;
                }
              }
              if (messageComplete) {
                String msg = new String(received_last);
                System.out.println("MATCH REQUEST TCP CLIENT "+socket+": incoming -> " + msg);
                org.belrerio.set.main.MainFrame.getInstance().getSkipNetworkInterfaceSelector().info("MATCH REQUEST TCP CLIENT TCP CLIENT: incoming -> " + msg);
                received_last = new byte[0];
                
                // Only replies containing both "Type" and "INFO" are imported; any other reply is
                // logged and discarded.
                if (msg.indexOf("\"Type\"")>-1 && msg.indexOf("\"INFO\"")>-1) {
                  SwingWorker<String,Void> worker = 
                    new SwingWorker<String, Void>() {      
                    protected String handleMessage() {
                      if (msg.indexOf("\"Type\"")>-1 && msg.indexOf("\"INFO\"")>-1) {
                        // Cutting from the first { to the last } strips the STX/ETX framing; a
                        // reply without braces throws here, ending the import.
                        String jsonstring = msg.substring(msg.indexOf("{"), msg.lastIndexOf("}")+1);
                        // Apostrophes become the acute accent U+00B4 before parsing, and stay that
                        // way in the imported request and in the JSON passed on.
                        jsonstring = jsonstring.replaceAll("'", "\u00B4");
                        Gson gson = new GsonBuilder().setPrettyPrinting().create();
                    	  // The importer receives the parsed MatchRequest together with its
                    	  // pretty-printed re-serialisation from the same Gson instance.
                    	  MatchRequest mr = gson.fromJson(jsonstring, MatchRequest.class);
                    	  if (isupdate) {
                    	    MatchRequestImporter.requestMatchTeamUpdate(mr, gson.toJson(mr));
                    	  } else {
                    	    MatchRequestImporter.requestMatch(mr, gson.toJson(mr));
                    	  }
                    	}
                      return "";
                    }
                  
                    @Override
                    protected void done() {}
          
                    @Override
                    protected String doInBackground() throws Exception {
                      return handleMessage();
                    }
                  };
                   // The import runs on a SwingWorker background thread rather than the reader
                   // thread; done is empty, so the result and any exception are never read.
                   worker.execute();
                 } 
              }
            } catch (Exception e) {              
            }
          }
        };
        t.start();
      }
    } catch (Exception e) {
      // Only exceptions thrown before the thread starts reach this catch; failures inside the
      // thread never close the handler.
      try {
        close();
      } catch (Exception e1) {}
    }
  }

  public Socket getSocket() {
    return this.socket;
  }
  
  /**
   * Reports only whether close was called on this socket, not whether the remote side has
   * disconnected.
   */
  public boolean isClosed() {
    return this.socket.isClosed();
  }
}
