package org.belrerio.set.utils.zip;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.filechooser.FileFilter;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog.MessageDialog;

public class UnzipAction
{
	// size of byte buffer to read/write file
	private static final int bufferSize = 1024;
	
	public UnzipAction() {
		MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
		MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("zip.unzip"));
		MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
		MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
		MainFrame.getInstance().getFileChooser().setCurrentDirectory(MainFrame.getInstance().getFileChooser().getCurrentDirectory());
		MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter() {
			@Override
			public boolean accept(File f) {
				if(!f.getName().toLowerCase().endsWith(".zip") && !f.isDirectory()) {
					return false;
				} else {
					return true;
				}
			}
			@Override
			public String getDescription() {
				return "ZIP Files";
			}
		});
		MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
		if (MainFrame.getInstance().getFileChooser().showDialog(new JFrame(), null) == JFileChooser.APPROVE_OPTION) {
			try {
				// Backslashes are turned into forward slashes before the path is used.
				File selectedFile = new File(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'));
				// The archive is extracted beside itself, into the folder that holds the chosen
				// file.
				extractZip(selectedFile.getPath(), selectedFile.getParentFile().getPath(), null);
				new MessageDialog(Translator.translate("save.to.sucess")+ " " + selectedFile.getParentFile().getPath());
			} catch(Exception e1) {
				e1.printStackTrace();
			}
		}
	}
	
	public static void extractZip(String zipFilePath, String destDirectory, JLabel jlbLog) throws IOException {
		File destDir = new File(destDirectory);
		if(!destDir.exists()) {
			// Only the last directory level is created; a missing parent makes the later writes
			// fail.
			destDir.mkdir();
		}
		ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFilePath));
		ZipEntry entry = zipIn.getNextEntry();
		// iterates over entries in the zip file
		while (entry != null) {
			// The entry name is joined as given, so nested entries land below the destination
			// directory.
			String filePath = destDirectory + File.separator + entry.getName();
			// Canonical paths resolve ".." and links, so an entry like "../x" is rejected before
			// anything is written for it.
			if (!isInsideDirectory(destDir, new File(filePath))) {
				zipIn.close();
				throw new IOException("Entry is outside of the target directory: " + entry.getName());
			}
			if(jlbLog != null) {
				jlbLog.setText("Extracting files..." + entry.getName());
				jlbLog.repaint();
			}
			if (!entry.isDirectory()) {
				// if the entry is a file, extract it
				writeEntry(zipIn, filePath);
			} else {
				// if the entry is a directory, make the directory
				File dir = new File(filePath);
				// Only one level is created here; writeEntry makes the folders of a file entry.
				dir.mkdir();
			}
			// Closing the entry before fetching the next one skips any unread data of the current
			// entry.
			zipIn.closeEntry();
			entry = zipIn.getNextEntry();
		}
		zipIn.close();
		
	}
	
	// checks that the target file stays within the destination directory
	private static boolean isInsideDirectory(File destDir, File target) throws IOException {
		String destPath = destDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// The separator is appended so that a sibling such as "/out2" does not pass as inside
		// "/out".
		String prefix = destPath.endsWith(File.separator) ? destPath : destPath + File.separator;
		return targetPath.equals(destPath) || targetPath.startsWith(prefix);
	}
	
	// writes byte buffer to file
	private static void writeEntry(ZipInputStream zipIn, String filePath) throws IOException {
		// archives without directory entries (as the zip tool writes them) need the folders made here
		new File(filePath).getParentFile().mkdirs();
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
		byte[] bytesIn = new byte[bufferSize];
		int read = 0;
		// A read of -1 marks the end of the current entry, not the end of the whole archive.
		while ((read = zipIn.read(bytesIn)) != -1) {
			bos.write(bytesIn, 0, read);
		}
		bos.close();
	}
	
}
