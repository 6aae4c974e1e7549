/*
 * Opens an SSH session to the host selected in MainFrame and forwards a local port through it to a
 * remote host and port, so other code can reach that remote service through localhost. The
 * forwarding spec, user and password are stored encoded and run through Passwort.decode each time
 * they are used. openTunnel hands the session and every setting it uses to the given
 * KeepAliveThread, connects, sets up the forwarding and reports success as a boolean. SshUserInfo
 * answers JSch's prompts during connect.
 */
package org.belrerio.set.worker;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UserInfo;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.user.Passwort;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Opens tunnel connection via SSH.
 */
public class SshTunnel {
	
	private static int sshPort = 22;
	
	/**
	 * After Passwort.decode this holds localPort:remoteHost:remotePort, which openTunnel splits at
	 * its colons.
	 */
	private static String portForwardSpec = "19x818qq18qk1a4j1c3j18jj185f19ja17cv185b17cv19iw185718jj1c3j1a4b18qq18qk19xe";
	
	private static String sshUser = "1z7o1u9x1z7m1zen1z7g1u9l1z7e";
	
	private static String sshPassword = "1phj4wtk4j8d3ohf2fai0fyq6x7g3rhh1xk5";

	
	
	public static boolean openTunnel(KeepAliveThread kassh) {
		
		int errorcount = 0;
	
		try{
            JSch jsch=new JSch();
            
            // Format: localPort:remoteHost:remotePort
            String footmp = Passwort.decode(portForwardSpec);
            
            // For decoded text L:H:R the first colon separates L, the rest becomes H:R, and its
            // first colon separates H from R; a missing colon or a non-numeric port throws into
            // the outer catch.
            int lport = Integer.parseInt(footmp.substring(0, footmp.indexOf(':')));
            footmp = footmp.substring(footmp.indexOf(':') + 1);
            String rhost = footmp.substring(0, footmp.indexOf(':'));
            int rport = Integer.parseInt(footmp.substring(footmp.indexOf(':') + 1));
            
            // The host is taken from AppConstants.SITE_HOSTS at the index getSelectedSportdart
            // returns, and the same index is used again for kassh below.
            Session session = jsch.getSession(
            		Passwort.decode(sshUser), 
            		AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()], 
            		sshPort);
            
            session.setPassword(Passwort.decode(sshPassword));

            // username and passphrase will be given via UserInfo interface.
            UserInfo ui = new SshUserInfo();
            session.setUserInfo(ui);
            
            // Pass the connection data to the keepalive thread...
            kassh.setSession(session);
            // kassh receives the same host, port, credentials, forwarding values and UserInfo the
            // session was built with.
            kassh.setHost(AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()]);
            kassh.setSshPort(sshPort);
            kassh.setUser(Passwort.decode(sshUser));
            kassh.setPassword(Passwort.decode(sshPassword));
            kassh.setLocalPort(lport);
            kassh.setRemoteHost(rhost);
            kassh.setRemotePort(rport);
            kassh.setUserInfo(ui);
            
            // Connect...
            session.connect();
            
            // If forwarding on lport fails, one retry follows on lport + 10, for example 5000
            // becomes 5010.
            try {
            	// Port forwarding from the local port to the remote host
            	session.setPortForwardingL(lport, rhost, rport);
            } catch (Exception e) {
            	errorcount++;
            }
            
            if (errorcount>0) {
            	// Retry with a local port 10 higher
            	lport = lport+10;
            	kassh.setLocalPort(lport);
            	// Only the retry path tells MainFrame the local port; if this second attempt also
            	// fails, the outer catch runs.
            	MainFrame.getInstance().setDbLocalPort(lport);
            	session.setPortForwardingL(lport, rhost, rport);
            }
            
            MainFrame.getInstance().getLogger().info("Found host...bound on local port " + lport);
            
            return true;
            
        } catch(Exception e) {
        	e.printStackTrace();
        	// On any failure the keepalive thread's local port is set to 3307 and MainFrame's
        	// database port to 0 before the error dialog is shown.
        	kassh.setLocalPort(3307);
        	MainFrame.getInstance().setDbLocalPort(0);
        	new MessageDialog(Translator.translate("db.connection.onlinedb.error.connection") + "\n" + e.getMessage());
        	return false;
        }
	
	}
	
	/**
	 * Supplies JSch's connect-time prompts: every yes/no, password and passphrase prompt is
	 * answered with true, and getPassphrase returns null.
	 */
	public static class SshUserInfo implements UserInfo{

		String password;
		
		public String getPassword(){
			return password;
		}

		public boolean promptYesNo(String str){
			return true;
		}

		public String getPassphrase(){
			return null;
		}

		public boolean promptPassphrase(String message){
			return true;
		}

		public boolean promptPassword(String message){
			return true;
		}

		public void showMessage(String message){}

		final GridBagConstraints layoutConstraints = new GridBagConstraints(
				0,0,1,1,1,1,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, 
				new Insets(0,0,0,0), 0, 0);

	}	
	
	
}
