/*
 * Turns a raw message from the scale module into a plain weight number and hands it to the main
 * window as the scale value. Parsing runs on a SwingWorker background thread, and only while the
 * match window is visible. The message is cut, stripped of units, signs and labels, and then
 * scanned for its first number.
 */
package org.belrerio.set.extension.serialinterface.scale;

import java.util.Arrays;
import java.util.Locale;
import java.util.Scanner;

import javax.swing.SwingWorker;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;

/**
 * Verarbeitung der Nachricht vom Gewichtsmodul.
 */
public class ScaleDataReader {

	/** Empfangene Gewichtsdaten auslesen und weiterverarbeiten **/
	public static void processScaleData(final byte[] buffer) {

		try {
			System.out.println("Serial Interface: Scale Data Received " + buffer.length + " bytes. Content: " + new String(buffer));
			// More than two bytes are required because the last two are always cut off before
			// parsing.
			if (MainFrame.getInstance().isMatchWindowVisible() && buffer != null && buffer.length > 2) {
				new SwingWorker<String, Object>() {
					@Override
					protected String doInBackground() throws Exception {
						return parseScaleValue();
					}

					protected String parseScaleValue() {
						System.out.println("Serial Interface: Scale Data Processed " + buffer.length + " bytes. Content: " + new String(buffer));
						String scalevalue = "";

						// drop the last two bytes of the message
						byte[] slice = Arrays.copyOfRange(buffer, 0, buffer.length - 2);
						// For example, "+ 12,50kg" followed by two trailing bytes becomes "12.50"
						// after the replacements below, which is sent as "12.5".
						scalevalue = new String(slice).trim();

						// only pure scale values should be sent
						scalevalue = scalevalue.replace(",", ".");
						scalevalue = scalevalue.replace("'", "");
						scalevalue = scalevalue.replace("kg", "");
						scalevalue = scalevalue.replace("KG", "");
						scalevalue = scalevalue.replace("Kg", "");
						scalevalue = scalevalue.replace("+", "");
						// Removing "-" drops the sign, so a reading of "-3,2" is sent as "3.2".
						scalevalue = scalevalue.replace("-", "");
						scalevalue = scalevalue.replace("TARE", "");
						scalevalue = scalevalue.replace("GROSS", "");
						scalevalue = scalevalue.trim();
						Scanner scanner = new Scanner(scalevalue);
						// The US locale makes "." the decimal separator, which matches the comma
						// replacement above.
						scanner.useLocale(Locale.US);
						while (scanner.hasNext()) {
							if (!scanner.hasNextDouble()) {
								// next() consumes the non-numeric token so the loop can move on.
								System.out.println("Not a scale value: " + scanner.next());
							} else {
								boolean proceed = true;
								double d = scanner.nextDouble();
								// skip scale values below 1.0 kg if configured
								try {
									// The setting is compared as the text "true". If reading it
									// throws, proceed stays true and the value is still sent.
									if (AppSettings.getScaleSkipValuesBelow1Kg().equals("true") && d < 1) {
										proceed = false;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

								if (proceed) {
									final String value = String.valueOf(d);
									System.out.println("Send value to scale: " + value);
									// Gewichtswert uebernehmen
									MainFrame.getInstance().setScaleValue(value.replaceAll("(\\r|\\n|\\t)", ""));
								} else {
									System.out.println("Skip scale value below 1.0 kg");
								}
								// Only the first numeric token is used, whether it is sent or
								// skipped.
								break;
							}
						}
						scanner.close();

						// The returned string is not used, since done() does nothing.
						return "";
					}

					@Override
					protected void done() {
					}

				}.execute();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
