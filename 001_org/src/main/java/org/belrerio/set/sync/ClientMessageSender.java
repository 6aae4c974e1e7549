/*
 * Posts one prebuilt form body to the lab sync URL on its own thread and writes the response to
 * the shared progress dialog; failures are printed, not rethrown.
 */
package org.belrerio.set.sync;

import java.net.URL;

import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.config.LabSyncConfig;
import org.belrerio.set.gui.info.ProgressDialog;

public class ClientMessageSender implements Runnable {

    private ProgressDialog logWindow;
    private String data;

    /**
     * The data must already be URL-encoded; it is sent unchanged.
     */
    public ClientMessageSender(String data, ProgressDialog info) {
        this.logWindow = info;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            sendClientMessage();
        } catch (Exception x) {

        }
    }

    public void sendClientMessage() {
        try {
            URL url = new URL(LabSyncConfig.labSyncUrl);
            logWindow.append("Send Client Message Request...\n");
            HttpConnection con = new HttpConnection(url);
            con.sendData(data);
            logWindow.append("Response: " + con.readResponse() + "\n");
            con = null;
        } catch (Exception x) {
            x.printStackTrace();
        }
    }
}
