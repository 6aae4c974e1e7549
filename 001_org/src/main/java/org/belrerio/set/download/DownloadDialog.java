/*
 * Shows a table of file downloads, one row per URL passed to startDownload, each fetched over HTTP
 * on its own thread into the folder given to the constructor. The downloads list is the shared
 * state: the starting thread appends to it, the table model reads rows from it on the event
 * thread, and both lock on the list itself. Each download thread writes its own volatile size,
 * byte count and status fields, then schedules a table repaint through refresh, so the Swing table
 * is only touched on the event thread. isFinished lets a caller poll until no row is still
 * downloading.
 */
package org.belrerio.set.download;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Window of running downloads: each started download stores its URL's file in the download
 * folder and shows its size, progress and status in a table row.
 */
public class DownloadDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final String downloadPath;
	/**
	 * Row order of the table: index i of this list is row i, because the model reads it directly
	 * and no sorter is set; every access locks on the list itself.
	 */
	private final List<Download> downloads = new ArrayList<Download>();
	private final DownloadTableModel tableModel = new DownloadTableModel();
	private final JTable downloadTable = new JTable(tableModel);
	private final JLabel counterLabel = new JLabel(" ");

	public DownloadDialog(String title, boolean modal, String downloadPath) {
		setTitle(title);
		setModal(modal);
		this.downloadPath = downloadPath;
		downloadTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(counterLabel, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(downloadTable), BorderLayout.CENTER);
		setSize(new Dimension(600, 200));
		setLocationRelativeTo(null);
	}

	public void setCounterText(String text) {
		counterLabel.setText(text);
	}

	/** Starts downloading the file of the URL into the download folder. */
	public void startDownload(String url) {
		final Download d = new Download(url);
		// The row is added under the lock before the thread starts, so it exists before any
		// refresh the download schedules.
		synchronized (downloads) {
			downloads.add(d);
		}
		refresh();
		new Thread(() -> d.run(), "download").start();
	}

	/** @return true when no download is still running */
	public boolean isFinished() {
		synchronized (downloads) {
			for (Download d : downloads) {
				// An ERROR row counts as finished just like a COMPLETE one, so true does not mean
				// every file arrived; an empty list also gives true.
				if (d.getStatus() == Download.DOWNLOADING) {
					return false;
				}
			}
		}
		return true;
	}

	/** @return the download of the selected row, null if no row is selected */
	public Download getSelectedDownload() {
		int row = downloadTable.getSelectedRow();
		synchronized (downloads) {
			// The bounds check covers a selection the table still holds while its row count lags
			// behind the list.
			return row < 0 || row >= downloads.size() ? null : downloads.get(row);
		}
	}

	public JTable getDownloadTable() {
		return downloadTable;
	}

	public void closeDialog() {
		dispose();
	}

	private void refresh() {
		// Called from download threads as well, so the model change is posted to the event thread
		// rather than fired directly.
		SwingUtilities.invokeLater(() -> tableModel.fireTableDataChanged());
	}

	/** One download; status DOWNLOADING (0), COMPLETE (2) or ERROR (4). */
	public class Download {
		public static final int DOWNLOADING = 0;
		public static final int COMPLETE = 2;
		public static final int ERROR = 4;

		private final String url;
		/**
		 * These fields are written by the download thread and read by the event thread, hence
		 * volatile. size stays -1 until the response arrives, and it is also -1 when the server
		 * sends no length.
		 */
		private volatile int status = DOWNLOADING;
		private volatile long size = -1;
		private volatile long downloaded = 0;

		Download(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}

		public int getStatus() {
			return status;
		}

		public float getProgress() {
			// Percent of bytes read: for example, 512 of 2048 bytes gives 25.0. The result is 0
			// while the length is unknown or zero.
			return size <= 0 ? 0 : downloaded * 100f / size;
		}

		void run() {
			try {
				HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
				con.connect();
				// Any status outside 200-299 marks the row as failed before any file is created;
				// for example, 404 / 100 = 4.
				if (con.getResponseCode() / 100 != 2) {
					status = ERROR;
					refresh();
					return;
				}
				size = con.getContentLengthLong();
				// The file is named after the URL's last path segment, so two URLs with the same
				// last segment write to the same file.
				String name = url.substring(url.lastIndexOf('/') + 1);
				File dir = new File(downloadPath);
				dir.mkdirs();
				try (InputStream in = con.getInputStream(); OutputStream out = new FileOutputStream(new File(dir, name))) {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
						// startDownload runs run() on one thread per Download, so this compound
						// update has a single writer.
						downloaded += n;
						refresh();
					}
				}
				status = COMPLETE;
			} catch (Exception e) {
				e.printStackTrace();
				status = ERROR;
			}
			refresh();
		}
	}

	private class DownloadTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;
		private final String[] columns = { "URL", "Size", "Progress", "Status" };

		@Override
		public int getRowCount() {
			synchronized (downloads) {
				return downloads.size();
			}
		}

		@Override
		public int getColumnCount() {
			return columns.length;
		}

		@Override
		public String getColumnName(int column) {
			return columns[column];
		}

		@Override
		public Object getValueAt(int row, int column) {
			Download d;
			synchronized (downloads) {
				d = downloads.get(row);
			}
			switch (column) {
			case 0:
				return d.getUrl();
			case 1:
				// Whole kilobytes by integer division: for example, 1500 bytes shows as 1 KB. The
				// cell is blank while the size is still -1.
				return d.size < 0 ? "" : (d.size / 1024) + " KB";
			case 2:
				return String.format("%.0f %%", d.getProgress());
			default:
				return d.getStatus() == Download.COMPLETE ? "Complete" : d.getStatus() == Download.ERROR ? "Error" : "Downloading";
			}
		}
	}
}
