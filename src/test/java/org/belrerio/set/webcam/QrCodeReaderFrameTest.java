/*
 * Tests the QR code reader frame against a camera driver whose single 640x480 device returns a
 * picture read from an image file, or a blank picture once a flag is set, and counts pictures
 * taken on the thread named "QRCode Reader". The first test draws a card code into an image and
 * runs the frame on a thread of that name. It waits for the status text, blanks the camera, waits
 * for two more reads, then presses the data button and checks that the person window shows the
 * athlete. The second test gives a driver with no devices and checks the message, an unshown frame
 * and a thread that ends without an exception. The driver is reset after each test so that neither
 * test's camera stays installed for the next one.
 */
package org.belrerio.set.webcam;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.i18n2.Messages;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.github.sarxos.webcam.Webcam;
import com.github.sarxos.webcam.WebcamDevice;
import com.github.sarxos.webcam.WebcamDriver;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * The QR code reader decodes a card's code (here the camera shows an image file, as there
 * is no camera on this machine) and "data" opens the person the code names.
 */
class QrCodeReaderFrameTest {

	/**
	 * JUnit makes a new temporary folder for each test and deletes it afterwards.
	 */
	@TempDir
	Path dir;

	/** A camera whose picture is an image file, or a blank one once {@link #blank} is set. */
	static class ImageFileDriver implements WebcamDriver {
		/**
		 * The no-camera test passes null here; its device list is empty, so the path is never
		 * read.
		 */
		private final Path image;
		/**
		 * Volatile because the test thread sets it while the reader thread reads it.
		 */
		volatile boolean blank;
		/**
		 * Atomic because the reader thread increments it while the test thread polls it.
		 */
		final java.util.concurrent.atomic.AtomicInteger reads = new java.util.concurrent.atomic.AtomicInteger();

		ImageFileDriver(Path image) {
			this.image = image;
		}

		@Override
		public List<WebcamDevice> getDevices() {
			return Collections.singletonList(new WebcamDevice() {
				private boolean open;

				public String getName() {
					return "image file " + image.getFileName();
				}

				public Dimension[] getResolutions() {
					return new Dimension[] { new Dimension(640, 480) };
				}

				public Dimension getResolution() {
					return new Dimension(640, 480);
				}

				public void setResolution(Dimension size) {
				}

				public BufferedImage getImage() {
					// Only pictures taken on the reader's thread are counted; reads from any other
					// thread leave the count unchanged.
					if (Thread.currentThread().getName().equals("QRCode Reader")) {
						reads.incrementAndGet();
					}
					if (blank) {
						// A new image of this type is all black, so it holds no code to decode.
						return new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
					}
					try {
						// The file is read again for each picture; an IOException becomes
						// unchecked because this method declares none.
						return ImageIO.read(image.toFile());
					} catch (IOException e) {
						throw new UncheckedIOException(e);
					}
				}

				public void open() {
					open = true;
				}

				public void close() {
					open = false;
				}

				public void dispose() {
				}

				public boolean isOpen() {
					return open;
				}
			});
		}

		@Override
		public boolean isThreadSafe() {
			// the picture is taken on the caller's thread, so the reader's own reads can be counted
			return true;
		}
	}

	@AfterEach
	void resetCamera() {
		// Webcam keeps its driver statically, so without this reset the fake driver would stay
		// set.
		Webcam.resetDriver();
	}

	@Test
	void cardCodeInAnImageOpensItsAthlete() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("qr");
		Club club = EventFixture.club("Dojo Sued", "Passau");
		Athlete ath = EventFixture.athlete("Roth Mia", "2003-07-08", "f", club);
		// The code carries the event number and the athlete's registration number, and the status
		// later expects "pid" with that same number.
		String code = "https://portal.example/card?vernr=" + EventData.getInstance().getNumber() + "&pid=" + ath.getRegistrationNumber();

		BufferedImage qr = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
		// The whole image is filled with the graphics' default colour as background for the code.
		qr.getGraphics().fillRect(0, 0, 640, 480);
		// The 400x400 code is placed at x 120 and y 40, leaving 120 pixels on each side (120 + 400
		// + 120 = 640) and 40 above and below (40 + 400 + 40 = 480).
		qr.getGraphics().drawImage(MatrixToImageWriter.toBufferedImage(new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 400, 400)), 120, 40, null);
		Path image = dir.resolve("card.png");
		ImageIO.write(qr, "png", image.toFile());
		ImageFileDriver camera = new ImageFileDriver(image);
		Webcam.setDriver(camera);

		// as the "QRCode Reader" menu item starts it
		final QrCodeReaderFrame[] frame = new QrCodeReaderFrame[1];
		// The one-element array lets the lambda hand back the frame, which is built on the event
		// dispatch thread.
		SwingDriver.onEdt(() -> frame[0] = new QrCodeReaderFrame());
		new Thread(frame[0], "QRCode Reader").start();

		JTextArea status = SwingDriver.findAll(frame[0].getContentPane(), JTextArea.class).get(0);
		SwingDriver.waitFor(() -> status.getText().equals("Valid Barcode: pid " + ath.getRegistrationNumber()));
		// Each pass of the reader clears the person before it reads the code again: the camera
		// turns blank, and once the reader took two more pictures no pass is half done.
		camera.blank = true;
		int seen = camera.reads.get();
		SwingDriver.waitFor(() -> camera.reads.get() >= seen + 2);
		SwingDriver.click(SwingDriver.button(frame[0].getContentPane(), Messages.get("main.border.data")));

		// The window is matched by its translated title; the cast below fails with a
		// ClassCastException if it is not a JFrame.
		Window person = SwingDriver.waitForWindow(Translator.translate("maindata.name.manager"));
		SwingDriver.waitFor(() -> SwingDriver.findAll(((javax.swing.JFrame) person).getContentPane(), JTextField.class).stream()
				.anyMatch(f -> f.getText().contains("Roth")));
		SwingDriver.click(SwingDriver.button(frame[0].getContentPane(), "Exit Barcode Scanner Mode"));
		// The person window is disposed separately, on the event dispatch thread.
		SwingDriver.onEdt(person::dispose);
	}

	@Test
	void noCameraShowsTheMessageAndBuildsNoScanner() throws Exception {
		List<String> shown = SwingDriver.answerDialogs();
		EventFixture.openEvent("qrnocam");
		// An anonymous subclass keeps the driver but reports no devices at all.
		Webcam.setDriver(new ImageFileDriver(null) {
			@Override
			public List<WebcamDevice> getDevices() {
				return Collections.emptyList();
			}
		});

		final QrCodeReaderFrame[] frame = new QrCodeReaderFrame[1];
		SwingDriver.onEdt(() -> frame[0] = new QrCodeReaderFrame());
		Thread reader = new Thread(frame[0], "QRCode Reader");
		Throwable[] failed = new Throwable[1];
		// An exception escaping the reader's run is stored here instead of only being printed, so
		// the test can assert it never happened.
		reader.setUncaughtExceptionHandler((t, e) -> failed[0] = e);
		reader.start();
		// Waits at most five seconds; a reader still alive after that fails the assertion below
		// instead of blocking the test.
		reader.join(5000);

		assertTrue(shown.contains("No webcams found..."));
		assertFalse(frame[0].isShowing());
		assertFalse(reader.isAlive());
		assertNull(failed[0]);
	}
}
