package org.belrerio.set.worker;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UserInfo;

import org.belrerio.set.main.MainFrame;

/**
 * Runnable that checks an SSH session at a fixed interval, sends a keep-alive message while it is
 * connected, and rebuilds the session and its local port forward when it is not.
 */
public class KeepAliveThread implements Runnable {

	/**
	 * flag to indicate if keep alive thread is running
	 */
	private boolean keepAlive = true;

	/**
	 * the ssh session
	 */
	private Session session;

	/**
	 * normal sleep interval
	 */
	private int normalSleepTime = 20000;

	/**
	 * maximum number of reconnects
	 */
	private int maxReconnect = 1000;

	/**
	 * local port number
	 */
	private int localPort;

	/**
	 * ip address or name of remote host
	 */
	private String remoteHost;

	/**
	 * remote port number
	 */
	private int remotePort;

	/**
	 * user name on remote host
	 */
	private String user;

	/**
	 * ip address or name of remote ssh server
	 */
	private String host;

	/**
	 * password on remote host
	 */
	private String password;

	/**
	 * port number of the ssh service on remote host
	 */
	private int sshPort;

	/**
	 * userinfo which prompts for passwords.
	 */
	private UserInfo userInfo;

	/**
	 * jsch library itself
	 */
	private JSch jsch = new JSch();

	/**
	 * @return the keepAlive
	 */
	public boolean isKeepAlive() {
		return keepAlive;
	}

	/**
	 * @param keepalive
	 *            the keepAlive to set
	 */
	public void setKeepAlive(boolean keepalive) {
		// Only a stop request is logged; setting true again has no effect once run() has left its
		// loop.
		if (!keepalive) {
			MainFrame.getInstance().getLogger().info("Stopping KeepAliveThread!");
		}
		this.keepAlive = keepalive;
	}

	/**
	 * @return the session
	 */
	public Session getSession() {
		return session;
	}

	/**
	 * @param session
	 *            the session to set
	 */
	public void setSession(Session session) {
		this.session = session;
	}

	/**
	 * @return the normalSleepTime
	 */
	public int getNormalSleepTime() {
		return normalSleepTime;
	}

	/**
	 * @param normalSleepTime
	 *            the normalSleepTime to set
	 */
	public void setNormalSleepTime(int normalSleepTime) {
		this.normalSleepTime = normalSleepTime;
	}

	/**
	 * @return the maxReconnect
	 */
	public int getMaxReconnect() {
		return maxReconnect;
	}

	/**
	 * @param maxreconnect
	 *            the maxReconnect to set
	 */
	public void setMaxReconnect(int maxreconnect) {
		this.maxReconnect = maxreconnect;
	}

	/**
	 * @return the localPort
	 */
	public int getLocalPort() {
		return localPort;
	}

	/**
	 * @param lport
	 *            the localPort to set
	 */
	public void setLocalPort(int lport) {
		this.localPort = lport;
	}

	/**
	 * @return the remoteHost
	 */
	public String getRemoteHost() {
		return remoteHost;
	}

	/**
	 * @param rhost
	 *            the remoteHost to set
	 */
	public void setRemoteHost(String rhost) {
		this.remoteHost = rhost;
	}

	/**
	 * @return the remotePort
	 */
	public int getRemotePort() {
		return remotePort;
	}

	/**
	 * @param rport
	 *            the remotePort to set
	 */
	public void setRemotePort(int rport) {
		this.remotePort = rport;
	}

	/**
	 * @return the user
	 */
	public String getUser() {
		return user;
	}

	/**
	 * @param user
	 *            the user to set
	 */
	public void setUser(String user) {
		this.user = user;
	}

	/**
	 * @return the host
	 */
	public String getHost() {
		return host;
	}

	/**
	 * @param host
	 *            the host to set
	 */
	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * @return the sshPort
	 */
	public int getSshPort() {
		return sshPort;
	}

	/**
	 * @param sshport
	 *            the sshPort to set
	 */
	public void setSshPort(int sshport) {
		this.sshPort = sshport;
	}

	/**
	 * @return the userInfo
	 */
	public UserInfo getUserInfo() {
		return userInfo;
	}

	/**
	 * @param ui
	 *            the userInfo to set
	 */
	public void setUserInfo(UserInfo ui) {
		this.userInfo = ui;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param passwd
	 *            the password to set
	 */
	public void setPassword(String passwd) {
		this.password = passwd;
	}

	@Override
	public void run() {
		int recontries = 0;
		// session must be set before run() starts, since it is read here and on every pass of the
		// loop.
		MainFrame.getInstance().getLogger().info("Starting KeepAliveMsg Thread To Host: " + session.getHost());
		// The loop ends only when keepAlive is cleared by setKeepAlive(false) or by exceeding
		// maxReconnect.
		while (keepAlive) {
			// An interrupt only cuts the current sleep short; the check still runs and the loop
			// continues.
			try {
				// sleep for the normal sleep interval before each check
				Thread.sleep(normalSleepTime);
			} catch (InterruptedException e) {
			}
			try {
				if (session.isConnected()) {
					session.sendKeepAliveMsg();
					MainFrame.getInstance().getLogger().info("Connection Is Alive To Host: " + session.getHost());
					MainFrame.getInstance().getLogger().info("Sending KeepAliveMsg To Host: " + session.getHost());
				} else {
					// if number of reconnects above max reconnect then stop
					// trying and exit keep alive thread
					recontries++;
					// The thread exits on the check after the count passes maxReconnect, so
					// maxReconnect 0 stops at the first lost connection without trying to
					// reconnect.
					if (recontries > maxReconnect) {
						keepAlive = false;
						MainFrame.getInstance().getLogger()
								.info("Stop Trying To Reconnect To Host: " + session.getHost());
						MainFrame.getInstance().getLogger().info("Exit KeepAliveMsg Thread!");
					} else {
						MainFrame.getInstance().getLogger().info("Connection Lost To Host: " + session.getHost());
						MainFrame.getInstance().getLogger().info("Trying To Reconnect To Host: " + session.getHost());
						// A disconnect failure is ignored so that a new session can still be
						// built.
						try {
							// try to disconnect the old session first
							session.disconnect();
						} catch (Exception e) {
						}
						try {
							// try to connect the session SSH session again
							session = jsch.getSession(user, host, sshPort);
							session.setPassword(password);
							session.setUserInfo(userInfo);
							session.connect();

							// after we connected to the ssh host create the
							// portforwarding again
							int assinged_port = session.setPortForwardingL(localPort, remoteHost, remotePort);
							MainFrame.getInstance().getLogger().info("Reconnect Successfull, Assigned Port: Localhost:"
									+ assinged_port + " -> " + remoteHost + ":" + remotePort);
							MainFrame.getInstance().getLogger().info("Reconnect To Database...");

							// reconnect the database after we reestablish the
							// portforwarding
							DatabaseManager.reconnectDatabase();
							MainFrame.getInstance().stopLogWriter();
						} catch (Exception e) {
							MainFrame.getInstance().getLogger().info("Error Reconnecting To Host: " + session.getHost()
									+ "\n" + e.getMessage());
						}
					}
				}
			} catch (Exception e) {
				MainFrame.getInstance().getLogger().info("Error Processing KeepAliveMsg Thread: " + session.getHost());
				// A failure anywhere in the check, keep-alive send included, also counts toward
				// maxReconnect.
				recontries++;
			}
		}
	}
}
