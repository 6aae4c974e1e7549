package org.belrerio.set.tatami.monitor;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.ClientMonitorDao;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.monitor.clientinfo.ClientInfo;
import org.belrerio.set.utils.NetworkUtils;

public class MonitorLogger {

	public static void logMessage(String message, int mode) {
		// Monitor rows are written only in DB modes other than "integrated"; any failure,
		// including database errors, is swallowed so logging never disturbs the caller.
		if (MainFrame.getInstance().getDbMode().equals("integrated") == false) {
			// store my messages (to monitor table, so that other clients
			// can
			// see)
			// but only in DB mode standalone/client, not in DB mode
			// integrated mode
			ClientInfo cm = new ClientInfo();
			try {
				cm.setIp(NetworkUtils.getConfiguredHostAddress());
				cm.setHost((NetworkUtils.getHostName2()));
				cm.setName(AppSettings.getMonitorName());
				cm.setMessage(message);

				// The returned value is discarded.
				NetworkUtils.getConfiguredHostAddress();

				// Expired rows are purged on every write, which keeps the monitor table bounded.
				ClientMonitorDao.deleteExpiredMonitors();
				ClientMonitorDao.insertMonitor(cm, mode);
			} catch (Exception e) {
				// not important, monitoring should not be disturbed
				// by failing
			}
		}
	}

	public static void logMatchMessage(String message, int mode, int nameid1, int nameid2, String matchid) {
		if (MainFrame.getInstance().getDbMode().equals("integrated") == false) {
			// store my messages (to monitor table, so that other clients
			// can
			// see)
			// but only in DB mode standalone/client, not in DB mode
			// integrated mode
			ClientInfo cm = new ClientInfo();
			try {
				cm.setIp(NetworkUtils.getConfiguredHostAddress());
				cm.setHost((NetworkUtils.getHostName2()));
				cm.setName(AppSettings.getMonitorName());
				cm.setMessage(message);
				cm.setMatchId(matchid);
				cm.setNameId1(nameid1);
				cm.setNameId2(nameid2);

				ClientMonitorDao.deleteExpiredMonitors();
				ClientMonitorDao.insertMonitor(cm, mode);
			} catch (Exception e) {
				// not important, monitoring should not be disturbed
				// by failing
			}
		}
	}

	public static void logMonitorMessage(String message, int mode, int nameid1, int nameid2, String matchid,
			String monitorname) {
		if (MainFrame.getInstance().getDbMode().equals("integrated") == false) {
			// store my messages (to monitor table, so that other clients
			// can
			// see)
			// but only in DB mode standalone/client, not in DB mode
			// integrated mode
			ClientInfo cm = new ClientInfo();
			try {
				cm.setIp(NetworkUtils.getConfiguredHostAddress());
				cm.setHost((NetworkUtils.getHostName2()));
				// Unlike the other two methods, the monitor name is supplied by the caller instead
				// of being read from AppSettings.
				cm.setName(monitorname);
				cm.setMessage(message);
				cm.setMatchId(matchid);
				cm.setNameId1(nameid1);
				cm.setNameId2(nameid2);

				ClientMonitorDao.deleteExpiredMonitors();
				ClientMonitorDao.insertMonitor(cm, mode);
			} catch (Exception e) {
				// not important, monitoring should not be disturbed
				// by failing
			}
		}
	}

}
