/*
 * Serves one connected scoreboard client on its own thread: it reads bytes, groups them into
 * frames ending in ETX and answers by the four-character ID that follows STX. A result query is
 * answered with current match data from ScoreboardData, and a game query with a fixed list of
 * match frames closed by a GAM! frame. The input stream is shared with the client's
 * ClientConnection, so bytes are only read under a lock on it, and the lock is released between
 * polls so sendAndRecord can take over the stream. Any exception closes both streams and ends the
 * thread.
 */
package org.belrerio.set.server.display.scoreboard;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.display.scoreboard.message.KeyValueResponse;

public class ClientHandler extends Thread {
    final DataInputStream input;
    final DataOutputStream output;
    final Socket socket;
    /**
     * One response object per connection, refilled for each result query.
     */
    private KeyValueResponse handler = new KeyValueResponse();

    
    public ClientHandler(Socket s, DataInputStream dis, DataOutputStream dos) {
        this.socket = s;
        this.input = dis;
        this.output = dos;
    }

    @Override
    public void run() {
        byte received;
        // Bytes of the frame collected so far; emptied after each complete frame.
        byte[] received_last = new byte[0];

        while (true) {
            try {
                // ClientConnection.sendAndRecord reads the same stream: take a byte only while it does not
                boolean waiting;
                synchronized (input) {
                    // Buffered bytes are read directly, otherwise a short timed read waits for
                    // data; when the socket is closed, waiting is false, so readByte runs and its
                    // exception ends the thread.
                    waiting = input.available() == 0 && !socket.isClosed();
                    received = waiting ? 0 : input.readByte();
                    if (waiting) {
                        int timeout = socket.getSoTimeout();
                        // A 20 ms timeout makes readByte throw SocketTimeoutException instead of
                        // blocking while the lock is held; the previous timeout is restored in
                        // finally either way.
                        socket.setSoTimeout(20);
                        try {
                            received = input.readByte();
                            waiting = false;
                        } catch (SocketTimeoutException e) {
                            // no data yet
                        } finally {
                            socket.setSoTimeout(timeout);
                        }
                    }
                }
                // Sleeping outside the synchronized block gives sendAndRecord a chance to acquire
                // the stream lock between polls.
                if (waiting) { Thread.sleep(20); continue; }
                
                // collect bytes until a frame ends with ETX
                byte[] extended = new byte[received_last.length+1];
                for(int i = 0; i < extended.length; i++)
                	extended[i] =  i < received_last.length ? received_last[i] : received;
                
                received_last = extended;
                
                if(received_last[received_last.length-1] == Protocol.ETX){
	                System.out.println("ETX found!");
	                System.out.println("TCP SERVER: incoming -> " + new String(received_last));
	                MainFrame.getInstance().getLogger().info("TCP SERVER: incoming -> " + new String(received_last));
                

	                // Bytes 1 to 4 of the frame form the ID, e.g. STX R E S ? ETX gives "RES?"; a
	                // frame shorter than five bytes makes extractId throw, which closes the
	                // connection.
	                String id = new String(ByteUtils.extractId(received_last));
	                System.out.println("ID " + id);
	                switch (id) {
	                    case Protocol.RES_QUERY:
	                        // Refreshes handler before the response is built; writeBytes sends
	                        // only the low byte of each character.
	                        ScoreboardData.fillMatchData(this.handler,"","");
	                        System.out.println("TCP SERVER: outgoing -> " + this.handler.buildResponse());
	                        output.writeBytes(this.handler.buildResponse());
	                        break;
	                    case Protocol.GAM_QUERY:
	                    {
	                        // fixed sample match list
	                    	output.write(Protocol.STX);
	                        // Each sample match goes out as its own STX ... ETX frame, and the STX
	                        // GAM! ETX header frame written after them closes the list.
	                        output.writeBytes("GAM!;Rsc=KAW053A01;Gender=W;MatchNumber=1;MatchOrder=1;NameA=MILLER TOM;NameLongA=MILLER TOM;NatA=USA;ColorA=Red;NameB=BAKER P.;NameLongB=HARTMANN JONAS PETER;NatB=MEX;ColorB=Blue;Date=17.10.2018;StartTime=10:00;Mat=KA1;Category=53;CategoryName=53kg;CategoryNameLong=Junior Division M-73 kg;Style=KU;Status=Scheduled;PhaseName=Pool A;ScoreA=;WinnerA=;ChallengesA=1;IpponA=;WazaariA=;YukoA=;PenaltyA=;PenaltyC1ChukokuA=;PenaltyC2ChukokuA=;PenaltyC1KeikokuA=;PenaltyC2KeikokuA=;PenaltyC1HansokuA=;PenaltyC2HansokuA=;PenaltyC1HansokuChuiA=;PenaltyC2HansokuChuiA=;ScoreB=;WinnerB=;ChallengesB=1;IpponB=;WazaariB=;YukoB=;PenaltyB=;PenaltyC1ChukokuB=;PenaltyC2ChukokuB=;PenaltyC1KeikokuB=;PenaltyC2KeikokuB=;PenaltyC1HansokuB=;PenaltyC2HansokuB=;PenaltyC1HansokuChuiB=;PenaltyC2HansokuChuiB=;");
	                        output.write(Protocol.ETX);
	                    	output.write(Protocol.STX);
	                        output.writeBytes("GAM!;Rsc=KAW053B01;Gender=W;MatchNumber=2;MatchOrder=2;NameA=ANDERSON K.;NameLongA=PETERS MARIA;NatA=POL;ColorA=Red;NameB=CHEN Li-Na;NameLongB=BROWN EMMA;NatB=TPE;ColorB=Blue;Date=17.10.2018;StartTime=10:06;Mat=KA1;Category=53;CategoryName=53kg;CategoryNameLong=Junior Division F-46 kg;Style=KU;Status=Scheduled;PhaseName=Pool B;ScoreA=;WinnerA=;ChallengesA=1;IpponA=;WazaariA=;YukoA=;PenaltyA=;PenaltyC1ChukokuA=;PenaltyC2ChukokuA=;PenaltyC1KeikokuA=;PenaltyC2KeikokuA=;PenaltyC1HansokuA=;PenaltyC2HansokuA=;PenaltyC1HansokuChuiA=;PenaltyC2HansokuChuiA=;ScoreB=;WinnerB=;ChallengesB=1;IpponB=;WazaariB=;YukoB=;PenaltyB=;PenaltyC1ChukokuB=;PenaltyC2ChukokuB=;PenaltyC1KeikokuB=;PenaltyC2KeikokuB=;PenaltyC1HansokuB=;PenaltyC2HansokuB=;PenaltyC1HansokuChuiB=;PenaltyC2HansokuChuiB=;");
	                        output.write(Protocol.ETX);
	                        output.write(Protocol.STX);
	                        output.writeBytes("GAM!;Rsc=KAW053B01;Gender=W;MatchNumber=2;MatchOrder=2;NameA=ANDERSON K.;NameLongA=CLARK SOPHIE;NatA=POL;ColorA=Red;NameB=CHEN Li-Na;NameLongB=MOORE LAURA;NatB=TPE;ColorB=Blue;Date=17.10.2018;StartTime=10:06;Mat=KA1;Category=53;CategoryName=53kg;CategoryNameLong=Cadet Division F+59 kg;Style=KU;Status=Scheduled;PhaseName=Pool B;ScoreA=;WinnerA=;ChallengesA=1;IpponA=;WazaariA=;YukoA=;PenaltyA=;PenaltyC1ChukokuA=;PenaltyC2ChukokuA=;PenaltyC1KeikokuA=;PenaltyC2KeikokuA=;PenaltyC1HansokuA=;PenaltyC2HansokuA=;PenaltyC1HansokuChuiA=;PenaltyC2HansokuChuiA=;ScoreB=;WinnerB=;ChallengesB=1;IpponB=;WazaariB=;YukoB=;PenaltyB=;PenaltyC1ChukokuB=;PenaltyC2ChukokuB=;PenaltyC1KeikokuB=;PenaltyC2KeikokuB=;PenaltyC1HansokuB=;PenaltyC2HansokuB=;PenaltyC1HansokuChuiB=;PenaltyC2HansokuChuiB=;");
	                        output.write(Protocol.ETX);
	                        output.write(Protocol.STX);
	                        output.writeBytes("GAM!;Rsc=KAW053B01;Gender=W;MatchNumber=2;MatchOrder=2;NameA=ANDERSON K.;NameLongA=WOOD ANNA;NatA=POL;ColorA=Red;NameB=CHEN Li-Na;NameLongB=FISCHER LENA;NatB=TPE;ColorB=Blue;Date=17.10.2018;StartTime=10:06;Mat=KA1;Category=53;CategoryName=53kg;CategoryNameLong=Junior Division F-55 kg;Style=KU;Status=Scheduled;PhaseName=Pool B;ScoreA=;WinnerA=;ChallengesA=1;IpponA=;WazaariA=;YukoA=;PenaltyA=;PenaltyC1ChukokuA=;PenaltyC2ChukokuA=;PenaltyC1KeikokuA=;PenaltyC2KeikokuA=;PenaltyC1HansokuA=;PenaltyC2HansokuA=;PenaltyC1HansokuChuiA=;PenaltyC2HansokuChuiA=;ScoreB=;WinnerB=;ChallengesB=1;IpponB=;WazaariB=;YukoB=;PenaltyB=;PenaltyC1ChukokuB=;PenaltyC2ChukokuB=;PenaltyC1KeikokuB=;PenaltyC2KeikokuB=;PenaltyC1HansokuB=;PenaltyC2HansokuB=;PenaltyC1HansokuChuiB=;PenaltyC2HansokuChuiB=;");
	                        output.write(Protocol.ETX);
	                        output.write(Protocol.buildGamHeader());
	                        break;
	                    }
	                    case Protocol.RES_REPLY:
	                        break;
	                }
	                // The buffer is cleared after every complete frame, including frames whose ID
	                // matched no case.
	                received_last = new byte[0];
                }
            } catch (Exception e) {
            	System.out.println("TCP SERVER: Closing connection to " + this.socket);
                try {
                	
					// Closing the socket's stream also closes the socket, so the matching
					// ClientConnection reports isClosed and TcpServer can prune it.
					this.input.close();
	                this.output.close();
	                break;
				} catch (IOException e1) {
					e1.printStackTrace();
					break;
					
				}
            }
        }
    }
    
    
    public Socket getSocket() {
        return this.socket;
    }
}
