/*
 * Opens the main window for the saved system mode while a splash screen shows an indeterminate
 * progress bar. launch builds the splash and a SwingWorker whose background thread runs
 * dispatchByMode. Its done() then closes the splash on the event thread and, if loading threw,
 * shows the message and ends the program. dispatchByMode runs one mode branch, then starts the
 * event's finders through StartupHelper and a usage report thread.
 */
package org.belrerio.set.event.select;

import java.awt.Cursor;

import javax.swing.SwingWorker;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.extension.display2.TerminalFrame;
import org.belrerio.set.dock.MainFrame2;
import org.belrerio.set.dock.MainFrame3;
import org.belrerio.set.dock.MainWindow;
import org.belrerio.set.dock.MainWindow2;
import org.belrerio.set.dock.RefereeExamFrame;
import org.belrerio.set.splash.SplashFrame;
import org.belrerio.set.update.UsageReportTask;
import org.belrerio.set.utils.dialog.MessageDialog;

public class StartupLauncher {
    public static void launch() {
        final SplashFrame splash = new SplashFrame(" Loading Event, please wait...", null);
        splash.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        splash.getProgressBar().setIndeterminate(true);
        final SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {
            // Runs on the worker thread through doInBackground. Its empty return value is never
            // read, because done() calls get() only to surface exceptions.
            protected String loadEvent() {
                StartupLauncher.dispatchByMode();
                return "";
            }

            @Override
            protected void done() {
                splash.close();
                // get() rethrows any exception from the background run wrapped in an
                // ExecutionException. The cause is unwrapped before its message is shown and the
                // program exits with status 0.
                try {
                    get();
                } catch (Exception e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    cause.printStackTrace();
                    new MessageDialog(cause.getMessage() + " -> Exit System");
                    System.exit(0);
                }
            }

            @Override
            protected String doInBackground() throws Exception {
                return loadEvent();
            }
        };
        worker.execute();
    }

    private static void dispatchByMode() {
        // foundmode makes the mode checks exclusive: once one branch runs, every later check is
        // skipped. If no code matched, the final block opens the administration frame.
        boolean foundmode = false;
        if (!foundmode && AppSettings.getSystemMode().equals("0")) {
            foundmode = true;
            // A failed administration frame is built once more. If the retry also fails, the first
            // exception's message is shown and the program exits.
            try {
                new org.belrerio.set.admin.dock.MainFrame();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    new org.belrerio.set.admin.dock.MainFrame();
                } catch (Exception e2) {
                    new MessageDialog(e.getMessage() + " -> Exit System");
                    System.exit(0);
                }
            }
        }
        if (!foundmode && AppSettings.getSystemMode().equals("1")) {
            foundmode = true;
            new MainFrame3();
        }
        if (!foundmode && AppSettings.getSystemMode().equals("4")) {
            foundmode = true;
            // Referee mode passes the logged-in user's name and id plus event dates. The third
            // argument is the designation-and-start-date text, a semicolon, then the start date
            // again.
            new MainWindow(MainFrame.getInstance().getUsername(),
                    MainFrame.getInstance().getUserId(),
                    EventData.getInstance().getDesignationAndStartDate() + ";" + EventData.getInstance().getStartDate(),
                    EventData.getInstance().getStartDate()).setVisible(true);
        }
        if (!foundmode && AppSettings.getSystemMode().equals("2")) {
            foundmode = true;

            // Registration mode uses MainFrame2 for unbranded, SSO-branded or judge-role setups
            // and MainWindow2 otherwise. These are the same conditions under which LoginFrame
            // forces registration mode.
            if (MainFrame.getInstance().isBrandedNone()
                    || MainFrame.getInstance().isSsoBranding()
                    || MainFrame.getInstance().isJudgeRole()) {
                new MainFrame2();
            } else {
                new MainWindow2();
            }
        }
        if (!foundmode && AppSettings.getSystemMode().equals("3")) {
            foundmode = true;
            TerminalFrame.launch();
        }
        if (!foundmode && AppSettings.getSystemMode().equals("5")) {
            foundmode = true;
            new RefereeExamFrame();
        }
        if (!foundmode) {
            foundmode = true;
            // An unknown mode code falls back to the administration frame. An exception from the
            // retry is not caught here, so it reaches done(), which ends the program.
            try {
                new org.belrerio.set.admin.dock.MainFrame();
            } catch (Exception e) {
                e.printStackTrace();
                new org.belrerio.set.admin.dock.MainFrame();
            }
        }
        // The next-match finder and, in administration and stage mode, the match-calling name
        // finder run for the opened event.
        StartupHelper.syncModeFlags();
        StartupHelper.initAdministrationMode();
        StartupHelper.initStageMode();
        // The usage report runs on its own thread, and dispatchByMode returns without waiting for
        // it.
        final Thread versioncheckthread = new Thread(new UsageReportTask());
        versioncheckthread.start();
    }
}
