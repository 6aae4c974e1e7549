package org.belrerio.set.certificate;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.belrerio.set.utils.ScreenUtils;

/**
 * Installs the certificate of a mail or upload server (a .cer/.crt/.pem file) into the program's
 * trust store (truststore.jks in the working directory, started from the Java runtime's trusted
 * certificates) and makes that store the one secure connections of this run check against.
 */
public class CertificateInstallFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	/** The program's trust store. */
	public static final File TRUSTSTORE = new File("truststore.jks");
	/** The store password of the Java runtime's cacerts, kept for the copy. */
	private static final char[] STORE_PASSWORD = "changeit".toCharArray();

	private final JTextArea log = new JTextArea();

	public CertificateInstallFrame() {
		super("Install Certificate");
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centers a 600x300 window; on a screen smaller than that, x or y turns negative.
		setBounds((screenSize.width - 600) / 2, (screenSize.height - 300) / 2, 600, 300);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		log.setEditable(false);
		JButton choose = new JButton("Certificate file ...");
		choose.addActionListener(e -> {
			JFileChooser chooser = new JFileChooser();
			if (chooser.showOpenDialog(CertificateInstallFrame.this) == JFileChooser.APPROVE_OPTION) {
				try {
					X509Certificate cert = install(chooser.getSelectedFile(), TRUSTSTORE);
					log.append("Installed: " + cert.getSubjectX500Principal().getName() + "\n");
				} catch (Exception ex) {
					log.append("Error: " + ex.getMessage() + "\n");
				}
			}
		});
		JPanel south = new JPanel(new FlowLayout());
		south.add(choose);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(log), BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
	}

	/**
	 * Adds the certificate in certfile to the trust store (created from the runtime's cacerts when
	 * missing) under an alias from its subject, and sets javax.net.ssl.trustStore to it.
	 */
	public static X509Certificate install(File certfile, File truststore) throws Exception {
		X509Certificate cert;
		try (InputStream in = new FileInputStream(certfile)) {
			cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
		}
		KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
		// Once the program's store exists it is the source, so certificates added earlier are
		// kept. Only the first install starts from the runtime's cacerts.
		File source = truststore.exists() ? truststore
				: new File(System.getProperty("java.home"), "lib/security/cacerts");
		if (source.exists()) {
			try (InputStream in = new FileInputStream(source)) {
				store.load(in, STORE_PASSWORD);
			}
		} else {
			// When neither file exists, an empty store is created and gets only this certificate.
			store.load(null, STORE_PASSWORD);
		}
		// Each run of non-alphanumerics becomes "_" and the result is lowercased, e.g.
		// "CN=Mail,O=X" gives "cn_mail_o_x". A certificate with the same subject replaces the
		// older one.
		String alias = cert.getSubjectX500Principal().getName().replaceAll("[^A-Za-z0-9]+", "_").toLowerCase();
		Certificate present = store.getCertificate(alias);
		if (present == null || !present.equals(cert)) {
			store.setCertificateEntry(alias, cert);
		}
		// The store is written even when the certificate was already present.
		try (OutputStream out = new FileOutputStream(truststore)) {
			store.store(out, STORE_PASSWORD);
		}
		// A system property, so it holds for this run of the program only.
		System.setProperty("javax.net.ssl.trustStore", truststore.getAbsolutePath());
		return cert;
	}
}
