/*
 * Wraps one accepted client socket and its data streams so the server can push messages to it,
 * either fire-and-forget or while recording the client's replies to a file. The same input stream
 * is also read by that client's ClientHandler, and the two coordinate by locking on it.
 */
package org.belrerio.set.server.display.scoreboard;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.Arrays;

import org.belrerio.set.io.TextFileWriter;

public class ClientConnection {
    final DataInputStream input;
    final DataOutputStream output;
    final Socket socket;
    
    public ClientConnection(Socket s, DataInputStream dis, DataOutputStream dos) {
        this.socket = s;
        this.input = dis;
        this.output = dos;
    }
    
    public void close(){
    	try {
        socket.close();
        input.close();
        output.close(); 
    	} catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
    public void send(byte[] message){
    	
    	try{
			System.out.println("TCP SERVER: outgoing -> " + new String(message));
	        // Any write failure closes the connection instead of throwing, so callers only notice
	        // it through isClosed.
	        output.write(message);  
    	} catch(Exception e){
    		try {
				close();
			} catch (Exception e1) {}
    	}
        
    	
    }
    
    public void sendAndRecord(byte[] message, String filename, byte[] stopmessage){
    	
    	synchronized (input) { // the ClientHandler of this client reads the same stream
    	try{
			output.write(message);  

	        byte received;
	        byte[] received_last = new byte[0];
	        
	        TextFileWriter fileWriter = new TextFileWriter(filename);

	        // record every ETX-terminated frame until the stop message arrives
	        while (true) {
	            // Blocks until a byte arrives; end of stream or a read error closes the connection
	            // and leaves the loop.
	            received = input.readByte(); 
	            
	            byte[] extended = new byte[received_last.length+1];
	            for(int i = 0; i < extended.length; i++)
	            	extended[i] =  i < received_last.length ? received_last[i] : received;
	            
	            received_last = extended;
	            
	            // The stop message is compared with the whole frame collected so far, so it must
	            // be exactly one frame including STX and ETX; e.g. GAM_HEADER (STX, G, A, M, !,
	            // ETX) ends the loop on its ETX byte before it is written to the file.
	            if(Arrays.equals(received_last, stopmessage)){
	            	fileWriter.close();
	            	break;
	            }
	            
	            if(received_last[received_last.length-1] == Protocol.ETX){
	                System.out.println("TCP CLIENT: incoming -> " + new String(received_last));
	                String msg = new String(received_last);		                
	                
	                fileWriter.writeLine(msg);
	                
	                // Reset so the next frame starts empty.
	                received_last = new byte[0];
	            }
	        }
    	} catch(Exception e){
    		try {
				close();
			} catch (Exception e1) {}
    	}
    	}
        
    	
    }
    
    public Socket getSocket() {
        return this.socket;
    }

	public boolean isClosed() {
		return socket.isClosed();
	}
}
