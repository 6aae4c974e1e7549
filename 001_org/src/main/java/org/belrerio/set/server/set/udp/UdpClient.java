/*
 * Receives framed JSON messages over UDP on a background thread, decodes each one into a
 * SETTCPUDPRSSBean and routes it by its Type field to the activity monitor, the serial speed
 * output, the XML/ODF export, the connected clients and the live uploader. The constructor opens
 * the socket first and starts the ReceiverTask thread only if that socket is open. The socket is
 * shared between UdpClient and its ReceiverTask. stopReceiving only clears a flag that the receive
 * loop checks between messages.
 */
package org.belrerio.set.server.set.udp;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.jdom.Document;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.extension.odf.export2.OdfExporter;
import org.belrerio.set.extension.odf.playbyplay.PlayByPlayExporter;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.display.scoreboard.Protocol;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSBean;
import org.belrerio.set.utils.NetworkUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.W.settings.AppSettings;

/**
 * Receiving UDP Messages
 * 
 */
public class UdpClient {

	/**
	 * Bound in openSocket and handed to the ReceiverTask; stays null if the DatagramSocket could
	 * not be created.
	 */
	private DatagramSocket socket;
	private DatagramPacket packet;
	private int port;
	private InetAddress address;
	private ReceiverTask receiver;
	private Thread thread;

	/**
	 * Opening must come first: startReceiving checks isClosed, which reports true for a null or
	 * closed socket, so a failed open starts no thread.
	 */
	public UdpClient(){
		openSocket();
		startReceiving();
	}
	
	public void openSocket(){
		try{
			// The listener port setting is the fallback; a non-blank Activity Monitor port
			// replaces it only if it parses as an integer, otherwise the parse error is swallowed
			// and the fallback stays.
			this.port = AppSettings.getSetUdpListenerPort();
			
			if (AppSettings.getSetAmDefaultUdpListenerPort() != null && !AppSettings.getSetAmDefaultUdpListenerPort().trim().equals("")){
				System.out.println("Try to use configured default Activity Monitor Port: " + AppSettings.getSetAmDefaultUdpListenerPort());
				try{
					this.port = Integer.parseInt(AppSettings.getSetAmDefaultUdpListenerPort());
				}catch (Exception ee){
					//TODO indicate the error
				}
			}
			if (AppSettings.getSetAmDefaultUdpListenerIp() != null && !AppSettings.getSetAmDefaultUdpListenerIp().trim().equals("")){
				System.out.println("Try to use configured default Activity Monitor IP Address Listener: " + AppSettings.getSetAmDefaultUdpListenerIp());
				// A non-blank configured IP is resolved by name; otherwise the local address from
				// NetworkUtils is used.
				this.address = InetAddress.getByName(AppSettings.getSetAmDefaultUdpListenerIp());
			}else{
				this.address = NetworkUtils.getLocalIpAddress();
			}

			this.socket = new DatagramSocket(port);
			System.out.println("SET UDP Local Socket Address: " + this.socket.getLocalSocketAddress());
		}catch (Exception e){
			// Any failure above, including an unresolvable host or a port already in use, shows a
			// dialog and closes the socket; closeSocket ignores the null socket left by a failed
			// bind.
			try {
				new MessageDialog("SET UDP connection Error: " + e.getMessage());
				System.out.println("SET UDP connection Error: " + e.getMessage());
				this.closeSocket();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
	
	public boolean isClosed(){
		try{
			// A null socket throws here, and the catch reports it as closed.
			return this.socket.isClosed();
		}catch (Exception e){
			return true;
		}
	}
	
	public void closeSocket(){
		try{
			this.socket.close();
		}catch (Exception e){
		}
	}
	
	/**
	 * Does nothing when the socket is closed or null, so isReceiving then stays false.
	 */
	public void startReceiving(){
		if (!this.isClosed()){
			System.out.println("SET UDP CLIENT: Start receiving message");
			this.receiver = new ReceiverTask(socket);
			this.thread = new Thread(this.receiver, "UDPClientIncomingMessages");
			this.thread.start();
		}
	}
	
	public void stopReceiving(){
		System.out.println("SET UDP CLIENT: Stop receiving messages+++");
		try{
			// Only sets the flag; the thread ends after the message being received completes, and
			// a null receiver is ignored by the catch.
			this.receiver.stop();
		}catch (Exception e){
		}
	}
	
	/**
	 * InnerClass ReceiverTask implements Runnable
	 *
	 */
	class ReceiverTask implements Runnable {
		private boolean running = true;
		private DatagramSocket socket;
		private DatagramPacket packet;
		private byte[] received;
		private byte[] buffer;
		/**
		 * Largest UDP payload over IPv4, so a single datagram always fits in one receive.
		 */
		private final int maxPacketSize = 65507;

		public ReceiverTask(DatagramSocket socket) {
			this.socket = socket;
		}

		@Override
		public void run() {
			// Each pass of this loop assembles and handles one message, which may span several
			// datagrams.
			do {
				byte[] buf = new byte[maxPacketSize];
				this.packet = new DatagramPacket(buf, buf.length);
				boolean noETXarrived = true;
				buffer = new byte[0];
				
				try {
					do {
						// receive udp packet -> packet.length holds the
						// length of the message in byte
						socket.receive(this.packet);
	
						// create buffered message + segment each run
						received = new byte[packet.getLength()];
						// Only the bytes actually received, starting at the packet's offset, are
						// copied into the segment.
						System.arraycopy(packet.getData(),packet.getOffset(), received, 0, packet.getLength() );
						
	
						// copy the combined message to a new array
						byte[] tmp = new byte[buffer.length + received.length];
						// Appends the new segment to the bytes gathered so far; for example a
						// 3-byte buffer and a 2-byte segment give a 5-byte array with the segment
						// at index 3 and 4.
						for (int i = 0; i < tmp.length; i++) {
							if (i < buffer.length) {
								tmp[i] = buffer[i]; // fill with buffer first
							} else {
								tmp[i] = received[i - buffer.length]; // continue
																		// with
																		// new
																		// segment
							}
						}
						buffer = tmp; // now copy the combined message to the
										// reference
	
						// until last byte is ETX -> reset buffer and receiving
						if (buffer[buffer.length - 1] == Protocol.ETX.byteValue()) {
							// A message is complete only when a datagram ends with the ETX byte,
							// the same byte UdpSender appends to every message.
							noETXarrived = false; // set flag to exit loop
						}
	
					} while (noETXarrived);
	
					String message = new String(buffer);
					// Keeps the text from the first opening brace to the last closing brace, which
					// drops the STX and ETX framing; with no brace, substring throws and the catch
					// below skips the message.
					message = message.substring(message.indexOf("{"), message.lastIndexOf("}") + 1);
					
					Gson gson = new Gson();
				    JsonParser jsonParser = new JsonParser();
				    // Reparsing yields a compact JSON text, which is what gets logged and
				    // forwarded for some types.
				    String json = jsonParser.parse(message).getAsJsonObject().toString();
				    // Match result messages are logged by type only, not with their full content.
				    if (message.indexOf("\"Type\":\"MATCHRESULTBEAN\"") == -1){
				    	System.out.println("SET UDP Client: incoming ->" + json);
				    }else{
				    	System.out.println("SET UDP Client: incoming -> MATCHRESULTBEAN");
				    }
				    final SETTCPUDPRSSBean obj = gson.fromJson(json, SETTCPUDPRSSBean.class);
					
					// SERIAL SPEED
					if (obj != null && obj.getType() != null && obj.getType().equals("ANIMATION") && !obj.getCategory().equals("")){
						// ANIMATION messages with a non-empty category pass the category and the A
						// score to the serial speed output.
						MainFrame.getInstance().sendSerialSpeed(obj.getCategory(), obj.getScoreA());
					}
					
					// Activity Monitor
					if (obj != null && obj.getType() != null && obj.getType().equals("MATCH") && MainFrame.getInstance().getActivityMon() != null && obj.getMatchid() != null && !obj.getMatchid().equals("") && MatchIdCodec.parseTableSubType(obj.getMatchid()) != 7){
						// Only MATCH messages with a match id whose parsed table subtype is not 7
						// reach the activity monitor, and only when one exists.
						MainFrame.getInstance().getActivityMon().updateScore(obj);
						MainFrame.getInstance().getActivityMon().refresh();
					}
					if (obj != null && obj.getType() != null && obj.getType().equals("CLOCK") && MainFrame.getInstance().getActivityMon() != null && obj.getMatchid() != null && !obj.getMatchid().equals("") && MatchIdCodec.parseTableSubType(obj.getMatchid()) != 7){
						MainFrame.getInstance().getActivityMon().updateClock(obj);
					}
					
					// Activity Monitor Update KataResult if Katamatch has stopped clock
					if (obj != null && obj.getType() != null && obj.getType().equals("ANIMATION") && obj.getTypeInfo().indexOf("KATA_SCORE") > -1 && MainFrame.getInstance().getActivityMon() != null){
						MainFrame.getInstance().getActivityMon().refresh();	
					}
					
					// writes MatchData object to XML File and triggers ODF Export
					if (obj != null && obj.getType() != null && obj.getType().equals("MATCHRESULTBEAN")){
						// The export runs on its own thread so file writing and ODF export do not
						// hold up receiving; any exception there is swallowed.
						Thread thread = new Thread() {
							@Override
							public void run() {	
								try {
									// The match id becomes a file name, so ids that contain a path
									// part or are "." or ".." are skipped.
									if (obj.getMatchid() != null && !obj.getMatchid().equals("") && isPlainFileName(obj.getMatchid())) {
										MatchData mrb = new MatchData();
										mrb.loadXml(obj.getCategory());
										Document document = mrb.toDocument(true);											
										mrb.saveToFile(document, obj.getMatchid());
										
										if (AppSettings.getSetOdfSendLiveMessages().equals("true")){
											// ODF export runs only for a positive match number and
											// an existing properties file; otherwise a note is
											// printed.
											int matchid = MainFrame.getInstance().getMatchNumber(obj.getMatchid());
											if (matchid > 0) {
												if (!AppSettings.getSetOdfPropertiesFile().equals("")) {
													File propfile = new File(AppSettings.getSetOdfPropertiesFile());
													if (propfile.exists()) {
														// Export MatchResult Steckbrett
														OdfExporter DT_RESULT_Mapper = new OdfExporter();
														DT_RESULT_Mapper.exportMatch(matchid + "", true, false);		
														
														// Export PlayByPlay List
														PlayByPlayExporter DT_PLAY_BY_PLAY_Mapper = new PlayByPlayExporter();
														DT_PLAY_BY_PLAY_Mapper.exportPlayByPlay(matchid + "", true, false);
													} else {
														System.out.println("ODF: File does not exist: " + AppSettings.getSetOdfPropertiesFile());
													}
												} else {
													System.out.println("ODF: Please select a Properties File!");
												}																
											}
										}
									}
								} catch (Exception e) {
								}
							}
						};
						thread.start();
					}
					if (obj != null && obj.getType() != null && !obj.getType().equals("MATCHRESULTBEAN")){
						//Send without History Object
						if (!AppSettings.getSetPssIncludeHistory().equals("true")){
							// History is cleared from the bean, so re-serialising obj sends it
							// without history.
							obj.getHistory().clear();
							
							// Clock types are forwarded as the reparsed JSON text instead of a
							// fresh serialisation of obj.
							if (obj.getType().equals("CLOCK") || obj.getType().equals("CLOCK_2")|| obj.getType().equals("CLOCK_3")){
								MainFrame.getInstance().sendMessageToAll(json, obj.getMatchArea());
							}else{
								MainFrame.getInstance().sendMessageToAll(gson.toJson(obj), obj.getMatchArea());
							}
						}else{						
							MainFrame.getInstance().sendMessageToAll(json, obj.getMatchArea());
						}
					}
					
					// Live Upload
					if (obj != null && obj.getType() != null && obj.getType().equals("MATCH") && MainFrame.getInstance().isMatchLiveUploaderRunning()){
						// Live upload needs a positive match area; the bean's JSON is handed to
						// MainFrame.putPassword keyed by the area number as text.
						if (obj.getMatchArea() > 0){
							SetBroadcaster.publishMatch(obj);
							//warteschlange per Fop und LiveMatch Typ
							MainFrame.getInstance().putPassword(obj.getMatchArea() + "", gson.toJson(obj));
						}						
					}
				} catch (Exception e) {
					// Any failure while decoding or routing one message is printed and the loop
					// goes on with the next message.
					System.out.println(e.getMessage());
				}
			} while (this.running);
		}

		private boolean isPlainFileName(String name) {
			// Compares the name with its last path element: "123" passes, "a/123" yields "123" and
			// is rejected.
			return name.equals(new File(name).getName()) && !name.equals(".") && !name.equals("..");
		}

		public void stop() {
			System.out.println("SET UDPClientIncommingMessage: Set the boolean flag to exit!");
			this.running = false;
		}
		
		public boolean isRunning(){
			return this.running;
		}
	}

	/**
	 * False when no receiver was ever started, because the null access lands in the catch.
	 */
	public boolean isReceiving() {
		try{
			return this.receiver.isRunning();
		}catch (Exception e){
			return false;
		}
	}
}
