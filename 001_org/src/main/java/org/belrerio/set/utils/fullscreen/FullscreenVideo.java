/*
 * Plays one local MP4 file in a borderless, always-on-top Swing window that covers the second
 * screen when more than one is attached, otherwise the first. play runs on the Swing event thread
 * and tears down any running player. It then resolves the path, asking with a file chooser and
 * remembering the choice in settings when none is given, opens the window and queues loadVideo.
 * loadVideo builds a JavaFX WebView on the JavaFX thread and loads generated HTML whose video
 * element autoplays the file muted and looping. Pressing Escape, or calling stop, clears the
 * shared fields at once and releases the page, scene and window each on its own thread.
 */
package org.belrerio.set.utils.fullscreen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.io.File;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.belrerio.set.W.settings.AppSettings;

/**
 * Direct MP4 player.
 *
 * Shows a Swing fullscreen window on the second screen when available and lets JavaFX WebView render and play the MP4 natively via an HTML video element.
 */
public class FullscreenVideo {

    /**
     * The window showing the video; it is non-null only between showOnScreen and stop, and play
     * checks it to decide whether to tear down first.
     */
    private JFrame frame;
    /**
     * Swing host of the JavaFX scene; loadVideo compares it with the panel it captured to detect a
     * stop or a newer play in between.
     */
    private JFXPanel videoPanel;
    /**
     * Device chosen by play and used for the window bounds; stop clears it.
     */
    private GraphicsDevice screen;

    /**
     * The WebView and its engine are created on the JavaFX thread; stop hands the engine to that
     * thread for cleanup and nulls both fields.
     */
    private WebView webView;
    private WebEngine webEngine;

    static {
        // Constructing a JFXPanel starts the JavaFX runtime, so Platform.runLater works before any
        // window is shown.
        new JFXPanel();
        // Keeps the JavaFX runtime alive after its last scene is removed in stop; without this a
        // later play could not run JavaFX code again.
        Platform.setImplicitExit(false);
    }

    public void play(String videoPath) {
        // All Swing work below must happen on the event dispatch thread, so a call from another
        // thread is re-posted there with the same argument and returns at once.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    play(videoPath);
                }
            });
            return;
        }

        // Close previous fullscreen player completely
        if (frame != null) {
            // Disposes the old window and releases its page so two players never overlap.
            stop();
        }

        String selectedVideoPath = videoPath;

        // A null or blank path such as "  " opens the chooser; cancelling it ends play without
        // showing anything.
        if (selectedVideoPath == null || selectedVideoPath.trim().length() == 0) {
            File selectedFile = chooseVideoFile();

            if (selectedFile == null) {
                return;
            }

            selectedVideoPath = selectedFile.getAbsolutePath();

            // Save selected path to settings
            AppSettings.putProperty("setfullscreenvideo", selectedVideoPath);
            AppSettings.saveSettings();
        }

        final File videoFile = new File(selectedVideoPath);

        // Directories and missing paths are rejected here, before any window is created.
        if (!videoFile.isFile()) {
            System.err.println("Video file not found: " + videoFile.getAbsolutePath());
            return;
        }

        GraphicsDevice[] screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
        printScreens(screens);

        // With two or more devices index 1 is used, so a laptop with a projector plays on the
        // projector; with one device, index 0.
        int screenIndex = (screens.length > 1) ? 1 : 0;
        screen = screens[screenIndex];

        showOnScreen();

        // Queued rather than called directly so the window is shown first; loadVideo then hops to
        // the JavaFX thread itself.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                loadVideo(videoFile);
            }
        });
    }

    private File chooseVideoFile() {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle("Select MP4 Video");
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setFileFilter(new FileNameExtensionFilter("MP4 Videos (*.mp4)", "mp4"));

        String previousPath = AppSettings.getPropertyOrEmpty("setfullscreenvideo");

        // The remembered file's folder becomes the start directory only if that file still exists;
        // otherwise the chooser keeps its default.
        if (previousPath != null && previousPath.trim().length() > 0) {
            File previousFile = new File(previousPath);

            if (previousFile.isFile()) {
                chooser.setCurrentDirectory(previousFile.getParentFile());
            }
        }

        int result = chooser.showOpenDialog(null);

        if (result != JFileChooser.APPROVE_OPTION) {
            return null;
        }

        return chooser.getSelectedFile();
    }

    private void showOnScreen() {
        Rectangle screenBounds = screen.getDefaultConfiguration().getBounds();

        // Built with the chosen screen's configuration and sized to its full bounds, so it covers
        // exactly that screen without entering exclusive fullscreen mode.
        frame = new JFrame("Fullscreen Video", screen.getDefaultConfiguration());
        // Close requests from the window manager are ignored; Escape in the scene or stop() closes
        // the player.
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.setUndecorated(true);
        frame.setResizable(false);
        frame.setBackground(Color.BLACK);

        frame.setLayout(new BorderLayout());
        frame.setAlwaysOnTop(true);

        videoPanel = new JFXPanel();
        videoPanel.setBackground(Color.BLACK);
        frame.add(videoPanel, BorderLayout.CENTER);

        frame.setBounds(screenBounds);
        frame.setVisible(true);
        frame.toFront();
    }

    private void loadVideo(final File videoFile) {
        // Captured on the Swing thread because the JavaFX task runs later and must tell whether
        // this panel is still the current one.
        final JFXPanel targetPanel = videoPanel;

        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                // If stop() ran in between (videoPanel is null) or another play made a new panel,
                // this load is dropped so no scene attaches to a disposed window.
                if (targetPanel == null || targetPanel != videoPanel) {
                    return;
                }

                webView = new WebView();
                webView.setContextMenuEnabled(false);
                webEngine = webView.getEngine();

                // ASCII form of the file URI, with characters such as spaces percent-encoded, so
                // it can sit in the src attribute.
                String videoUrl = videoFile.toURI().toASCIIString();

                Scene scene = new Scene(webView);
                scene.setFill(javafx.scene.paint.Color.BLACK);

                // A scene event filter sees Escape before the WebView does; the key is consumed
                // and stop is posted to the Swing thread, which owns the frame.
                scene.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
                    @Override
                    public void handle(KeyEvent event) {
                        if (event.getCode() == KeyCode.ESCAPE) {
                            event.consume();

                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    stop();
                                }
                            });
                        }
                    }
                });

                targetPanel.setScene(scene);

                webEngine.loadContent(buildPlayerHtml(videoUrl), "text/html");
                // Focusing the WebView lets key presses, including Escape, reach the scene without
                // a click first.
                webView.requestFocus();
            }
        });
    }

    /**
     * The page stretches the video over the viewport with object-fit: contain, so the picture
     * keeps its aspect ratio with black bars. autoplay is paired with muted, and the canplay
     * handler calls play() again and logs a rejected promise to the console. loop restarts the
     * video at its end; the text inside the element shows only when the file cannot be played.
     */
    private String buildPlayerHtml(String videoUrl) {
        return ""
                + "<!DOCTYPE html>"
                + "<html>"
                + "<head>"
                + "<meta charset=\"UTF-8\">"
                + "<style>"
                + "html, body {"
                + "  margin: 0;"
                + "  padding: 0;"
                + "  width: 100%;"
                + "  height: 100%;"
                + "  overflow: hidden;"
                + "  background: black;"
                + "}"
                + "video {"
                + "  position: fixed;"
                + "  top: 0;"
                + "  left: 0;"
                + "  width: 100%;"
                + "  height: 100%;"
                + "  object-fit: contain;"
                + "  background: black;"
                + "}"
                + "</style>"
                + "</head>"
                + "<body>"
                + "<video id=\"video\" autoplay muted loop playsinline>"
                + "<source src=\"" + escapeHtml(videoUrl) + "\" type=\"video/mp4\">"
                + "Your system cannot play this MP4 video."
                + "</video>"
                + "<script>"
                + "var video = document.getElementById('video');"
                + "video.addEventListener('canplay', function() {"
                + "  var result = video.play();"
                + "  if (result && result.catch) {"
                + "    result.catch(function(error) {"
                + "      console.log(error);"
                + "    });"
                + "  }"
                + "});"
                + "</script>"
                + "</body>"
                + "</html>";
    }

    /**
     * The ampersand is replaced first so the entities added afterwards are not escaped twice. For
     * example, a&b" becomes a&amp;b&quot;.
     */
    private String escapeHtml(String value) {
        return value
                .replace("&", "&amp;")
                .replace("\"", "&quot;")
                .replace("<", "&lt;")
                .replace(">", "&gt;");
    }

    public void stop() {

        // Fields are copied and nulled at once on the Swing thread, so a pending loadVideo task
        // sees a changed panel and gives up.
        final JFXPanel panelToClose = videoPanel;
        final WebEngine engineToClose = webEngine;

        webEngine = null;
        webView = null;
        videoPanel = null;

        if (engineToClose != null || panelToClose != null) {
            Platform.runLater(new Runnable() {
                @Override
                public void run() {

                    if (engineToClose != null) {
                        try {
                            // Pausing, removing the source children and calling load() makes the
                            // media element drop the file; a script error is ignored because the
                            // page is replaced next.
                            engineToClose.executeScript(""
                                    + "var v = document.getElementById('video');"
                                    + "if (v) {"
                                    + "  v.pause();"
                                    + "  v.removeAttribute('src');"
                                    + "  while (v.firstChild) {"
                                    + "    v.removeChild(v.firstChild);"
                                    + "  }"
                                    + "  v.load();"
                                    + "}");
                        } catch (Exception ignored) {
                        }

                        // Loading a blank page replaces the player page in the engine.
                        engineToClose.load("about:blank");
                    }

                    if (panelToClose != null) {
                        // Detaching the scene leaves nothing rendered in the panel before its
                        // window is disposed.
                        panelToClose.setScene(null);
                    }
                }
            });
        }

        // Leaves exclusive fullscreen mode only if this frame is the device's fullscreen window;
        // another window in that mode is left alone.
        if (screen != null && screen.getFullScreenWindow() == frame) {
            screen.setFullScreenWindow(null);
        }

        if (frame != null) {
            // Always-on-top is dropped before hiding, and the frame is disposed and nulled so a
            // later play does not try to stop it again.
            frame.setAlwaysOnTop(false);
            frame.setVisible(false);
            frame.dispose();
            frame = null;
        }

        screen = null;
    }

    /**
     * Logs each device's index, id and bounds; the index matches the one play uses, so index 1 is
     * the screen that plays video when several are listed.
     */
    private void printScreens(GraphicsDevice[] screens) {
        System.out.println("Detected screens: " + screens.length);

        for (int i = 0; i < screens.length; i++) {
            Rectangle bounds = screens[i].getDefaultConfiguration().getBounds();

            System.out.println(
                    "Screen " + i
                    + ": " + screens[i].getIDstring()
                    + ", x=" + bounds.x
                    + ", y=" + bounds.y
                    + ", width=" + bounds.width
                    + ", height=" + bounds.height
            );
        }
    }
}
