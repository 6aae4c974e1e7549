/*
 * Checks that SmtpMailer.sendMail delivers a mail with one attachment to the host and port set in
 * the SMTP properties. A loopback ServerSocket on a free port plays the server. receiveOne runs on
 * its own thread, answers each command with a fixed reply and records every line the client
 * writes. After sending, the test waits for that thread and looks in the recorded dialogue for the
 * sender, the recipient, the subject and the attachment name.
 */
package org.belrerio.set.mail.send;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A mail with an attached card goes to the SMTP server named in the SMTP settings (here a
 * small receiver on this machine).
 */
class SmtpMailerTest {

	@TempDir
	Path dir;

	/** Accepts one mail and returns the whole SMTP dialogue the client sent. */
	private static String receiveOne(ServerSocket server) throws Exception {
		StringBuilder got = new StringBuilder();
		try (Socket s = server.accept();
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
				PrintWriter out = new PrintWriter(s.getOutputStream(), true)) {
			// The client waits for this 220 greeting before it sends EHLO, so it must come first.
			out.print("220 localhost ESMTP\r\n");
			out.flush();
			String line;
			// True between DATA and the lone "." line, so message lines such as a body line
			// starting with "QUIT" are recorded but never treated as commands.
			boolean data = false;
			while ((line = in.readLine()) != null) {
				got.append(line).append('\n');
				if (data) {
					// A line holding only "." ends the message, and 250 tells the client it was
					// accepted.
					if (line.equals(".")) {
						data = false;
						out.print("250 queued\r\n");
						out.flush();
					}
					continue;
				}
				// Upper-casing makes the command match ignore case.
				String cmd = line.toUpperCase();
				if (cmd.startsWith("EHLO")) {
					// Multi-line reply: "250-" lines continue and the "250 " line ends it.
					out.print("250-localhost\r\n250 8BITMIME\r\n");
				} else if (cmd.startsWith("DATA")) {
					data = true;
					out.print("354 go on\r\n");
				} else if (cmd.startsWith("QUIT")) {
					out.print("221 bye\r\n");
					out.flush();
					// Breaking after QUIT closes the socket and both streams through
					// try-with-resources.
					break;
				} else {
					// Every other command, such as MAIL FROM or RCPT TO, just gets 250.
					out.print("250 ok\r\n");
				}
				out.flush();
			}
		}
		return got.toString();
	}

	@Test
	void cardIsMailedThroughTheConfiguredServer() throws Exception {
		File card = dir.resolve("club_athletes.pdf").toFile();
		Files.writeString(card.toPath(), "%PDF-1.4 card");
		// Backlog 1 on the loopback address is enough for the single client connection.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Properties smtp = new SmtpConfig().loadProperties();
			smtp.setProperty("mail.smtp.host", "127.0.0.1");
			smtp.setProperty("mail.smtp.port", "" + server.getLocalPort());
			smtp.setProperty("mail.user", "office@example.org");
			smtp.setProperty("mail.password", "secret");

			// A one-element array lets the lambda store its result. join makes that write visible
			// to this thread.
			final String[] dialogue = new String[1];
			Thread receiver = new Thread(() -> {
				try {
					dialogue[0] = receiveOne(server);
				} catch (Exception e) {
					// The exception text takes the dialogue's place, so the assertions print it as
					// their message.
					dialogue[0] = e.toString();
				}
			});
			receiver.start();
			SmtpMailer.sendMail(smtp, "club@example.org", "Accreditation", "Your cards", new File[] { card }, "", "", false);
			// Waits at most 10 seconds for the receiver to finish the dialogue.
			receiver.join(10000);

			String got = dialogue[0];
			// The address in MAIL FROM is the mail.user value set above.
			assertTrue(got.contains("MAIL FROM:<office@example.org>"), got);
			assertTrue(got.contains("RCPT TO:<club@example.org>"), got);
			assertTrue(got.contains("Subject: Accreditation"), got);
			// Subject and attachment name show up among the DATA lines the receiver recorded.
			assertTrue(got.contains("club_athletes.pdf"), got);
		}
	}
}
