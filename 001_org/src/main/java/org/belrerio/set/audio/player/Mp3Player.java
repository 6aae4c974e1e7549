package org.belrerio.set.audio.player;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;

/**
 * Plays one MP3 file (the anthem of the award ceremony) with a play and a stop button; the elapsed
 * seconds go to the time label ("12 sec"). Playback runs on JavaFX media.
 */
public class Mp3Player extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JButton playButton = new JButton(new ImageIcon("images/play.gif"));
	private final JButton stopButton = new JButton(new ImageIcon("images/stop.gif"));
	private JLabel timeLabel;
	private File file;
	private MediaPlayer player;
	/**
	 * volatile because the end and error handlers write it on the JavaFX thread while Swing code
	 * reads it.
	 */
	private volatile boolean running = false;

	public Mp3Player() {
		setLayout(new FlowLayout(FlowLayout.LEFT));
		playButton.setToolTipText("Play");
		stopButton.setToolTipText("Stop");
		playButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				play();
			}
		});
		stopButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stop();
			}
		});
		add(playButton);
		add(stopButton);
	}

	/** The label that shows the elapsed seconds while playing. */
	public void setTimeLabel(JLabel timeLabel) {
		this.timeLabel = timeLabel;
	}

	/** Takes the file to play; the previous one is stopped and released. */
	public void load(File file) {
		// unload runs before the check, so a missing file still stops and releases the previous
		// one.
		unload();
		if (file == null || !file.exists()) {
			throw new IllegalArgumentException("No sound file: " + file);
		}
		this.file = file;
	}

	/** Stops playback and releases the file. */
	public void unload() {
		stop();
		final MediaPlayer old = player;
		player = null;
		file = null;
		if (old != null) {
			runFx(new Runnable() {
				public void run() {
					old.dispose();
				}
			});
		}
	}

	/** Plays the loaded file from the start. */
	public void play() {
		if (file == null) {
			return;
		}
		stop();
		// Kept in a local so the JavaFX task plays this file even if load changes the field before
		// the task runs.
		final File toPlay = file;
		running = true;
		runFx(new Runnable() {
			public void run() {
				try {
					// The player is built once per loaded file and reused for later plays; unload
					// sets it back to null.
					if (player == null) {
						player = new MediaPlayer(new Media(toPlay.toURI().toString()));
						// Time updates arrive on the JavaFX thread, and showTime hands them to
						// Swing.
						player.currentTimeProperty().addListener((obs, oldTime, newTime) -> showTime((int) newTime.toSeconds()));
						player.setOnEndOfMedia(new Runnable() {
							public void run() {
								running = false;
								player.stop();
							}
						});
						player.setOnError(new Runnable() {
							public void run() {
								running = false;
							}
						});
					}
					// Seeking to zero makes every play start from the beginning, also after a stop
					// or the end of the media.
					player.seek(javafx.util.Duration.ZERO);
					player.play();
				} catch (Exception e) {
					running = false;
					e.printStackTrace();
				}
			}
		});
	}

	/** Stops playback; the file stays loaded. */
	public void stop() {
		running = false;
		// Local copy because unload clears the field right after calling stop, before this task
		// runs.
		final MediaPlayer p = player;
		if (p != null) {
			runFx(new Runnable() {
				public void run() {
					p.stop();
				}
			});
		}
		// The label goes back to "0 sec" at once, even when nothing was playing.
		showTime(0);
	}

	/**
	 * Returns the same flag as isRunning.
	 */
	public boolean isPlaying() {
		return running;
	}

	public boolean isRunning() {
		return running;
	}

	private void showTime(final int seconds) {
		if (timeLabel != null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					timeLabel.setText(seconds + " sec");
				}
			});
		}
	}

	/**
	 * Read and written only inside the synchronized runFx.
	 */
	private static boolean fxStarted = false;

	private static synchronized void runFx(Runnable r) {
		try {
			if (!fxStarted) {
				// creating a JFXPanel starts the JavaFX toolkit
				new JFXPanel();
				fxStarted = true;
			}
			// All MediaPlayer work goes through here, so it runs on the JavaFX thread in the order
			// it was submitted.
			Platform.runLater(r);
		} catch (Throwable t) {
			// If the toolkit cannot start, the error is only printed and the task is dropped.
			t.printStackTrace();
		}
	}
}
