/*
 * Polls for new client monitor records every ten seconds and forwards each one to the online sync
 * service, starting helper threads for related work. The constructor runs init, which opens the
 * progress dialog, sets the start timestamp to now and builds the sync URL; run then loops over
 * syncMessages until running is cleared. stopSync clears running and closes the dialog, and it is
 * called when init fails or when the dialog is no longer visible. Each record becomes a
 * URL-encoded form string; depending on its type and match id, it may also start draw record sync
 * or result upload threads. Category id lists are cached and reloaded when a match id names an
 * unknown category.
 */
package org.belrerio.set.sync;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Vector;

import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.config.LabSyncConfig;
import org.belrerio.set.app.sync.SyncStarter;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClientMonitorDao;
import org.belrerio.set.draw.sync.DrawRecordSync;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mappings.NameMappingPanel;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.monitor.clientinfo.ClientInfo;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.upload2.ResultUploader;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Sync updated activities to the online database
 */
public class ActivityLogSync implements Runnable {

    /**
     * Shows the log and also controls the loop: once it is hidden, the next pass of run calls
     * stopSync.
     */
    private ProgressDialog logWindow;

    /**
     * Cleared only by stopSync; the loop checks it at the top of each pass, so a stop from another
     * thread takes effect after the current poll and its sleep.
     */
    private boolean running = true;

    /**
     * Lower bound passed to loadMonitors. It starts as the init time in yyyy-MM-dd HH:mm:ss and
     * then moves to each processed record's creation value, so the next poll continues from the
     * last record seen.
     */
    private String lastSyncTime = "";

    /**
     * Holds the batch of the current poll; syncMessages replaces it and clears it at the end.
     */
    private ArrayList<ClientInfo> records = new ArrayList<ClientInfo>();

    HttpConnection connection;

    URL syncUrl;

    /**
     * Team category ids of the event; for these categories the name ids are sent as 0.
     */
    private Vector<Integer> ownCatIds;
    /**
     * All category ids of the event; a parsed category missing from this list triggers a reload of
     * both lists.
     */
    private Vector<Integer> otherCatIds;

    public ActivityLogSync() {
        init();
        try {
            ownCatIds = CategoryDao2.getTeamCategoryIds(EventData.getInstance().getNumber());
            otherCatIds = CategoryDao2.getCategoryIds(EventData.getInstance().getNumber());
        } catch (Exception x) {
            // An empty list makes syncMessages skip the category check and send the record's own
            // name ids; otherCatIds is not set here.
            ownCatIds = new Vector<Integer>();
        }
    }

    /**
     * Must run before run(): it creates logWindow, which every other method uses. On any failure
     * it shows an error dialog and calls stopSync, so the loop in run never starts.
     */
    public void init() {
        try {
            logWindow = new ProgressDialog();
            logWindow.setTitle("Live Blog and APP Sync");
            MainFrame.getInstance().getLogger().info("Synchronizing Activiy Logs for Event: " + EventData.getInstance().getDesignation());
            logWindow.append("Synchronizing Activiy Logs for Event: " + EventData.getInstance().getDesignation() + "\n");
            lastSyncTime = DateUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss");
            logWindow.append("Init Synchronisation Time: " + lastSyncTime + "\n");
            logWindow.append("Try to connect to results-portal.example...\n");
            syncUrl = new URL(LabSyncConfig.labSyncUrl);
        } catch (Exception e) {
            e.printStackTrace();
            new MessageDialog(Translator.translate("db.connection.onlinedb.error.connection"));
            MainFrame.getInstance().getLogger().info("Error Synchronizing Activiy Logs: " + Translator.translate("db.connection.onlinedb.error.connection"));
            logWindow.append("-> " + Translator.translate("") + ": " + e.getMessage() + "\n");
            stopSync();
        }
    }

    @Override
    public void run() {
        // The first call passes true; each poll inside syncMessages passes false.
        SyncStarter.startAllSync(logWindow, true);
        while (running) {
            try {
                if (logWindow.isVisible() == false) {
                    stopSync();
                } else {
                    syncMessages();
                }
                try {
                    // 10000 ms between polls; an interrupt is only printed and does not end the
                    // loop.
                    Thread.sleep(10000);
                } catch (InterruptedException x) {
                    x.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Guarded separately so that a failing append still lets the logger line below run.
        try {
            logWindow.append("Stopped Synchronizing Activiy Logs!" + "\n");
        } catch (Exception x) {
            x.printStackTrace();
        }
        MainFrame.getInstance().getLogger().info("Stopped Synchronizing Activiy Logs!");
    }

    public void stopSync() {
        logWindow.append("Stopping Synchronizing Activiy Logs...\n");
        running = false;
        clearRecords();
        logWindow.close();
    }

    public void clearRecords() {
        records.clear();
    }

    public void closeWindow() {
        try {
            logWindow.setVisible(false);
            logWindow.dispose();
        } catch (Exception x) {
        }
    }

    /**
     * Loads records newer than lastSyncTime, builds one form body per record and starts the worker
     * threads that match it. Exceptions for a single record are caught per record, so the
     * remaining records are still processed.
     */
    public void syncMessages() {
        String data;

        logWindow.append("Last Synctime: " + lastSyncTime + "\n");
        SyncStarter.startAllSync(logWindow, false);
        // Only records of the five listed type codes are loaded.
        records = ClientMonitorDao.loadMonitors(lastSyncTime, new int[]{3, 2, 4, 9, 11}, false, false);

        ClientInfo client = null;

        for (int i = 0; i < records.size(); i++) {
            client = records.get(i);
            // Advanced before the try, so a record that throws later still moves the timestamp
            // forward.
            lastSyncTime = client.getCreation();
            try {
                String tataminame = client.getName();
                String tataminamereplace = NameMappingPanel.lookup(AppSettings.getSetMonitorNameReplace(), tataminame);
                // An empty lookup result means no mapping, and the original name is kept.
                if (tataminamereplace.equals("") == false) {
                    tataminame = tataminamereplace;
                }
                data = URLEncoder.encode("ip", "UTF-8") + "=" + URLEncoder.encode(client.getIp(), "UTF-8");
                data += "&" + URLEncoder.encode("hostname", "UTF-8") + "=" + URLEncoder.encode(client.getHost(), "UTF-8");
                data += "&" + URLEncoder.encode("name", "UTF-8") + "=" + URLEncoder.encode(tataminame, "UTF-8");
                data += "&" + URLEncoder.encode("creation", "UTF-8") + "=" + URLEncoder.encode(client.getCreation(), "UTF-8");
                data += "&" + URLEncoder.encode("expire", "UTF-8") + "=" + URLEncoder.encode(client.getExpire(), "UTF-8");
                data += "&" + URLEncoder.encode("message", "UTF-8") + "=" + URLEncoder.encode(client.getMessage(), "UTF-8");
                data += "&" + URLEncoder.encode("verid", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getNumber(), "UTF-8");
                data += "&" + URLEncoder.encode("type", "UTF-8") + "=" + URLEncoder.encode(client.getType(), "UTF-8");
                data += "&" + URLEncoder.encode("verdate", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getStartDate(), "UTF-8");
                data += "&" + URLEncoder.encode("matchid", "UTF-8") + "=" + URLEncoder.encode("" + client.getMatchId(), "UTF-8");
                // The category check runs only when the record has a match id and the team list is
                // non-empty.
                if (!client.getMatchId().equals("") && ownCatIds.size() > 0) {
                    String matchid = client.getMatchId();

                    int catid = MatchIdCodec.parseCategoryId(matchid);
                    // unknown category: reload both id lists
                    if (otherCatIds.contains(catid) == false) {
                        try {
                            ownCatIds = CategoryDao2.getTeamCategoryIds(EventData.getInstance().getNumber());
                            otherCatIds = CategoryDao2.getCategoryIds(EventData.getInstance().getNumber());
                        } catch (Exception x) {
                            ownCatIds = new Vector<Integer>();
                        }
                    }
                    // For example, if catid 12 is in ownCatIds, the body gets nameid1=0&nameid2=0;
                    // otherwise it gets the record's real ids.
                    if (ownCatIds.contains(catid) == false) {
                        data += "&" + URLEncoder.encode("nameid1", "UTF-8") + "=" + URLEncoder.encode("" + client.getNameId1(), "UTF-8");
                        data += "&" + URLEncoder.encode("nameid2", "UTF-8") + "=" + URLEncoder.encode("" + client.getNameId2(), "UTF-8");
                    } else {
                        data += "&" + URLEncoder.encode("nameid1", "UTF-8") + "=" + URLEncoder.encode("0", "UTF-8");
                        data += "&" + URLEncoder.encode("nameid2", "UTF-8") + "=" + URLEncoder.encode("0", "UTF-8");
                    }
                } else {
                    data += "&" + URLEncoder.encode("nameid1", "UTF-8") + "=" + URLEncoder.encode("" + client.getNameId1(), "UTF-8");
                    data += "&" + URLEncoder.encode("nameid2", "UTF-8") + "=" + URLEncoder.encode("" + client.getNameId2(), "UTF-8");
                }
                // Check value: the MD5 of "userId_eventNumber", e.g. the hash of "7_42" for user 7
                // and event 42.
                data += "&" + URLEncoder.encode("control", "UTF-8") + "=" + URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId() + "_"
                        + EventData.getInstance().getNumber()), "UTF-8");
                // The body is posted only in local db mode for client mode "1", on its own thread
                // so the loop does not wait for the response.
                if (MainFrame.getInstance().getDbMode().equals("local") && client.getClientMode().equals("1")) {
                    Thread threadsyncmessage = new Thread(new ClientMessageSender(data, logWindow), "ClientMessageSync");
                    threadsyncmessage.start();
                }
                // A non-numeric type throws here, and the per-record catch skips the remaining
                // checks for that record.
                if (Integer.parseInt(client.getType()) == 4 && !client.getMatchId().equals("")) {
                    String matchid = client.getMatchId();

                    int catid = MatchIdCodec.parseCategoryId(matchid);
                    ArrayList<Integer> catids = new ArrayList<Integer>();
                    catids.add(catid);

                    Thread threadsyncdrawrecord = new Thread(new DrawRecordSync(catids, logWindow), "DrawRecordSync");
                    threadsyncdrawrecord.start();
                }
                if (Integer.parseInt(client.getType()) == 9) {
                    try {
                        // The category name is the second ;-separated field of the message; if it
                        // is missing, the exception is swallowed and no draw sync starts.
                        String catname = client.getMessage().split(";")[1];

                        int catid = CategoryDao3.findByName(catname).getCategoryNumber();
                        // Only a positive category number starts a draw sync.
                        if (catid > 0) {
                            ArrayList<Integer> catids = new ArrayList<Integer>();
                            catids.add(catid);

                            Thread threadsyncdrawrecord = new Thread(new DrawRecordSync(catids, logWindow), "DrawRecordSync");
                            threadsyncdrawrecord.start();
                        }
                    } catch (Exception x) {
                    }
                }
                if (Integer.parseInt(client.getType()) == 11) {
                    try {
                        Thread threadsyncresults = new Thread(new ResultUploader(logWindow, 0), "ResultSync");
                        threadsyncresults.start();
                    } catch (Exception x) {
                    }
                }
                // Type 4 with a match id therefore starts both a draw record sync and a result
                // upload.
                if (Integer.parseInt(client.getType()) == 4 && !client.getMatchId().equals("")) {
                    Thread threadsyncresults = new Thread(new ResultUploader(logWindow, 0), "ResultSync");
                    threadsyncresults.start();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The batch is dropped after the pass; progress is kept only in lastSyncTime.
        records.clear();
    }

}
