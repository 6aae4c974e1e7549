/*
 * Keeps a FIFO queue of Participant2 entries and runs a Jetty WebSocket server, plus queue and
 * status worker threads, for as long as a ServerFrame window is open. The constructor stores
 * itself as the shared instance and creates the empty queue. showWindow builds the window once and
 * then starts the queue worker, the status worker and the server; hideWindow disposes the window
 * and stops all three. The UI forwarding methods do nothing while no window exists.
 */
package org.belrerio.set.queue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import javax.swing.Icon;

import org.eclipse.jetty.server.ConnectionFactory;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.ui.ServerFrame;
import org.belrerio.set.sportsid.server.web.handler.WebSocketHandler;
import org.belrerio.set.imports.gui.log.messages.ImportMessages;
import org.belrerio.set.sportsid.worker.QueueWorker;
import org.belrerio.set.sportsid.worker.StatusWorker;
import org.belrerio.set.utils.dialog.MessageDialog;

public class AppController
{
	/**
	 * The constructor overwrites this on every construction, so getInstance returns the most
	 * recently created controller, or null before any has been created.
	 */
	private static AppController instance;
	
	/* application window */
	private ServerFrame mainWindow;
	
	private Queue<Participant2> queue;
	
	private Server server;
	
	private QueueWorker queueWorker;
	private StatusWorker statusWorker;
	
	public AppController() 
	{
		instance = this;
		initQueue();
	}
	
	public static AppController getInstance()
	{
		return instance;
	}
	
	private void initQueue()
	{
		queue = new LinkedList<Participant2>();
	}
	
	public void clearQueue()
	{
		queue.clear();
	}
	
	/**
	 * Removes and returns the head of the queue, or null when the queue is empty.
	 */
	public Participant2 pollParticipant()
	{
		return queue.poll();
	}
	
	public void enqueue( Participant2 participant )
	{
		queue.add(participant);
	}
	
	public int queueSize()
	{
		return queue.size();
	}
	
	/**
	 * Pushes the current size to the window; it is a no-op while the window is closed.
	 */
	public void refreshQueueSize()
	{
		if (mainWindow != null) {
			mainWindow.updateQueueCount(queueSize());
		}
	}
	
	public boolean isQueued(Participant2 participant)
	{
		// Membership goes through Participant2.equals, so this matches by positive id, not by
		// object identity; an id-0 participant is never reported as queued.
		if (queue.contains(participant)) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Builds one line per participant in queue order, numbered from 1, without removing anything;
	 * two queued entries give lines starting "1: " and "2: ", and an empty queue gives "".
	 */
	public String describeQueue()
	{
		StringBuilder sb = new StringBuilder();
		int count = 0;
		
	    //Get an iterator
	    Iterator<Participant2> iter = queue.iterator();
	    while(iter.hasNext()){
	    	count ++;
	    	Participant2 o = iter.next();
	        sb.append(count + ": " );
	        sb.append(o.getIntNumber());
	        sb.append(", ");
	        sb.append(o.getFirstName());
	        sb.append(" (" + o.getFirstNameNative() + ")");
	        sb.append(", ");
	        sb.append(o.getFamilyName());
	        sb.append(" (" + o.getFamilyNameNative() + ")");
	        sb.append(", ");
	        sb.append(o.getNationalFederation());
	        sb.append(", ");
	        sb.append(o.getClub());
	        sb.append("\n");
	    }
	    
	    return sb.toString();
	}
	
	public void startServer()
	{
	  try{
			// A call while the server is already running leaves it untouched; otherwise a new
			// Server replaces any stopped one held in the field.
			if (!isServerRunning()) {
				// Only the exact string "true" selects TLS; null or any other value falls through
				// to the plain server.
				if ("true".equals(AppSettings.getSetSportSidUseSecureWebsocket())){
					MainFrame.getInstance().getLogger().info("Starting Sportsid WSS Webserver..." + ImportMessages.getPort());
	     		  	
					server = new org.eclipse.jetty.server.Server();
	    		 	
	     		  	// The keystore path is relative to the working directory, and one password
	     		  	// setting serves for both the keystore and the key manager.
	     		  	final SslContextFactory sslContextFactory = new SslContextFactory("keystore/jetty.store");
					sslContextFactory.setKeyStorePassword(AppSettings.getSetJettyKeystorePassword());
					sslContextFactory.setKeyManagerPassword(AppSettings.getSetJettyKeystorePassword());
					sslContextFactory.setNeedClientAuth(false);
	
					final HttpConfiguration httpsConf = new HttpConfiguration();
					httpsConf.setSecurePort(ImportMessages.getPort());
					// The connector hands TLS-decrypted bytes to the HTTP factory, and the same
					// port setting is used for both the listening port and the secure port.
					final ServerConnector htttpsConnector = new ServerConnector(server,
	    		        new ConnectionFactory[]
	    		        {
		    		          new SslConnectionFactory(sslContextFactory, "http/1.1"),
				    		  new HttpConnectionFactory(httpsConf)
	    		        });
					
					htttpsConnector.setPort(ImportMessages.getPort());
	
	
					server.addConnector(htttpsConnector);
					WebSocketHandler webSocketHandler = new WebSocketHandler();
					server.setHandler(webSocketHandler);
	     		  	
				}else{
				
					MainFrame.getInstance().getLogger().info("Starting Sportsid Webserver..." + ImportMessages.getPort());
					// The port constructor adds a default plain connector itself, so no connector
					// is configured in this branch.
					server = new Server(ImportMessages.getPort());
					WebSocketHandler webSocketHandler = new WebSocketHandler();
					server.setHandler(webSocketHandler);

	         }
				
				// Any failure while building or starting the server is logged, shown in a dialog
				// and printed. The field may then hold a server that is not running, which
				// isServerRunning reports as stopped.
				server.start();			
				
			}
	     } catch (Exception e) {
	    	 MainFrame.getInstance().getLogger().info("Sportsid Local Websocket Server Error: " + e.getMessage());
	    	 new MessageDialog("Sportsid Local Websocket Server Error: " + e.getMessage());
	    	 e.printStackTrace();
	     }
	}
	
	public boolean isServerRunning()
	{
		if ( server != null && server.isRunning() ) {
			return true;
		}
		
		return false;
	}
	
	public void stopServer()
	{
		if ( isServerRunning() ) {
			try {
				MainFrame.getInstance().getLogger().info("Stopping Sportsid Webserver...");
				if ( server.isRunning() ) {
					server.stop();
				}
				// The field is cleared only when stop returns normally; if stop throws, the old
				// server stays referenced.
				server = null;
			} catch (Exception e) {
				MainFrame.getInstance().getLogger().info("Error: " + e.getMessage());
			}
		}
	}

	public void showWindow() 
	{
		// Only the first call after a hide creates the window and starts the workers and server.
		// Later calls just show the window, restore it from minimized, and bring it to front.
		if (mainWindow == null) {
			mainWindow = new ServerFrame();
			startQueueWorker();
			startStatusWorker();
			startServer();
		}
		if (!mainWindow.isVisible()) {
			mainWindow.setVisible(true);
		}
		if (mainWindow.getExtendedState() == Frame.ICONIFIED) {
			mainWindow.setExtendedState(Frame.NORMAL);
		}
		mainWindow.toFront();
		mainWindow.requestFocus();
	}


	public void hideWindow() 
	{
		// Clearing the field last makes the next showWindow rebuild the window and restart
		// everything.
		if (mainWindow != null) {
			mainWindow.setVisible(false);
			mainWindow.dispose();
			stopQueueWorker();
			stopStatusWorker();
			stopServer();
			mainWindow = null;
		}
	}
	
	public void startQueueWorker()
	{
		// Any existing worker is asked to stop before the reference is replaced, and exceptions
		// from stop are discarded. A call therefore never leaves two references held, though the
		// old thread ends only when its own stop takes effect.
		stopQueueWorker();
		MainFrame.getInstance().getLogger().info("Starting Sportsid Queue Worker Thread Register...");
		
		queueWorker = new QueueWorker();
		
		final Thread queueThread = new Thread(queueWorker, "Queue Size Thread");
		queueThread.start();			
	}
	
	public void stopQueueWorker() 
	{
		if ( queueWorker != null ) {
			try {
				MainFrame.getInstance().getLogger().info("Stopping Sportsid Queue Worker Thread Register...");
				queueWorker.stop();
			} catch (Exception e) {}
		}
		
	}
	
	public void startStatusWorker()
	{
		// start a new status worker only if none is alive
		if ( statusWorker == null || (statusWorker != null &&  ! statusWorker.isAlive()) ) {
			stopStatusWorker();
			MainFrame.getInstance().getLogger().info("Starting Sportsid Server Status Thread...");
			
			statusWorker = new StatusWorker();
			
			final Thread queueThread = new Thread(statusWorker, "Server Status Thread");
			queueThread.start();			
		}
	}
	
	public void stopStatusWorker() {
		if ( statusWorker != null ) {
			try {
				MainFrame.getInstance().getLogger().info("Stopping Sportsid Server Status Thread...");
				statusWorker.stop();
			} catch (Exception e) {}
		}
		
	}
	
	public void updateServerStatus()
	{
		boolean isrunning = false;
		if ( isServerRunning() ) {
			isrunning = true;
		} else {
			isrunning = false;
		}
		
		if (mainWindow != null) {
			mainWindow.setServerRunning(isrunning);
		}
		
	}
	
	/**
	 * Like the other forwarders below, this drops the text silently while no window is open.
	 */
	public void showMessage(String text, Color color)
	{
		if (mainWindow != null) {
			mainWindow.appendServerLog(text, color);
		}
	}
	
	public void showStatusMessage(String text, Color color)
	{
		if (mainWindow != null) {
			mainWindow.appendRequestLog(text, color);
		}
	}
	
	public void showIcon( Icon icon )
	{
		if (mainWindow != null) {
			mainWindow.appendRequestIcon(icon);
		}
		
	}
	
	public void setQueueCount(int value)
	{
		if (mainWindow != null) {
			mainWindow.setProgress(value);
		}	
	}
	
	
	public void showPhoto( BufferedImage image ) {
		if (mainWindow != null) {
			mainWindow.setPhoto(image);
		}	
	}
	
}
