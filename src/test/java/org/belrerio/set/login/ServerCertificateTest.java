/*
 * Checks that a server certificate given to CertificateInstallFrame.install makes HTTPS to that
 * server work once a LoginFrame has been created and disposed. keytool from the running JDK makes
 * a self-signed RSA key pair and exports its certificate as PEM. The PEM goes to install with
 * CertificateInstallFrame.TRUSTSTORE, and the trust store property is then cleared. A local
 * HttpsServer serves the same key, and an HttpsURLConnection must get status 200 from it. The
 * finally block stops the server and deletes the trust store and both temporary files.
 */
package org.belrerio.set.login;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.certificate.CertificateInstallFrame;
import org.belrerio.set.worker.TestDatabase;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * A server certificate installed in an earlier run (the program's trust store) is trusted by the
 * secure connections of this run from the login on.
 */
class ServerCertificateTest {

	@Test
	void anInstalledCertificateIsTrustedAfterTheLoginOpens() throws Exception {
		// the server's key pair, and the trust store an earlier run's Install Certificate left
		File keys = File.createTempFile("server", ".p12");
		// createTempFile only reserves a unique name, so the file is deleted and keytool creates a
		// new PKCS12 store at that path.
		keys.delete();
		char[] password = "secret".toCharArray();
		Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
				"-alias", "server", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1", "-validity", "2",
				"-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", "secret").inheritIO().start();
		// A non-zero exit fails here, before the missing or partial store is loaded.
		assertEquals(0, keytool.waitFor());
		KeyStore serverKeys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keys)) {
			serverKeys.load(in, password);
		}
		File cert = File.createTempFile("server", ".pem");
		Process export = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-exportcert",
				"-rfc", "-alias", "server", "-keystore", keys.getPath(), "-storepass", "secret", "-file", cert.getPath()).inheritIO().start();
		assertEquals(0, export.waitFor());
		CertificateInstallFrame.install(cert, CertificateInstallFrame.TRUSTSTORE);
		System.clearProperty("javax.net.ssl.trustStore"); // a new start of the program

		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(serverKeys, password);
		SSLContext serverContext = SSLContext.getInstance("TLS");
		// The server only presents its key, so no trust managers are given and no client
		// certificate is asked for.
		serverContext.init(kmf.getKeyManagers(), null, null);
		// Port 0 takes any free port, which is read back when building the URL.
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
		server.createContext("/", exchange -> {
			// A length of -1 sends the 200 with no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			AppSettings.applyDefaults();
			TestDatabase.connect("servercertificate");
			SwingDriver.onEdt(() -> new LoginFrame(2).dispose());
			HttpsURLConnection c = (HttpsURLConnection) new URL("https://127.0.0.1:" + server.getAddress().getPort() + "/").openConnection();
			// getResponseCode throws on a failed handshake, so reaching 200 means the self-signed
			// certificate was trusted.
			assertEquals(200, c.getResponseCode());
		} finally {
			server.stop(0);
			CertificateInstallFrame.TRUSTSTORE.delete();
			keys.delete();
			cert.delete();
		}
	}
}
