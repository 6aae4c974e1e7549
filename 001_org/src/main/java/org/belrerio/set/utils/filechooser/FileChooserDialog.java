/*
 * Shows open and save dialogs either through a Swing JFileChooser or through native macOS and
 * Windows helpers, chosen by a stored setting. Each setter records its option in a field and also
 * forwards it to the Swing chooser, so both paths see the same configuration. On any platform
 * other than macOS or Windows, the show methods first set the setting to "false" and save it. The
 * native path then maps a null or empty result to CANCEL_OPTION and remembers the starting
 * directory for the next call, while the Swing path copies the chooser's selection.
 */
package org.belrerio.set.utils.filechooser;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.os.OsDetector;

/**
 * FileChooserDialog wraps a JFileChooser and shows the native file explorer
 * instead if configured
 */
public class FileChooserDialog {
	/**
	 * Created lazily by getChooser; every setter goes through it, so the Swing chooser is built
	 * even when only native dialogs end up being shown.
	 */
	private JFileChooser chooser=null;
	private int dialogType;
	private String title="";
	private int selectionMode;
	private File selectedFile;
	/**
	 * Holds only the most recently added filter, which is the one passed to the native helpers;
	 * the Swing chooser keeps every filter added.
	 */
	private FileFilter fileFilter;
	private boolean multiSelectionEnabled;
	private boolean acceptAllFileFilterUsed;
	private File currentDirectory; 

	/**
	 * @return The chooser if it was already "loaded", otherwise, we create a new
	 *         one from JFileChooser
	 */
	private JFileChooser getChooser() {
		if(chooser==null)chooser = new JFileChooser();
		return chooser;
	}

	public void setDialogType2(int dialogType) {
		this.dialogType=dialogType;
		getChooser().setDialogType(dialogType);
	}

	public void setDialogTitle2(String title) {
		this.title=title;
		getChooser().setDialogTitle(title);
	}

	public void setFileSelectionMode2(int mode) {
		this.selectionMode=mode;
		getChooser().setFileSelectionMode(mode);
	}

	public File getSelectedFile2() {
		return selectedFile;
	}
	
	public int showOpenDialog2(Component comp) {
		// the native file explorer is only supported on macOS and Windows
		if(isOtherPlatform()) {
			AppSettings.setUseNativeFileExplorer("false");
			AppSettings.saveSettings();
		}
		if(AppSettings.getUseNativeFileExplorer().equals("true")) {
			// An empty string is passed when no directory has been set yet.
			String initialPath = currentDirectory!=null ? currentDirectory.getAbsolutePath() : "";
			String result = "";
			if(OsDetector.isMacOs()) {
				if(selectionMode==JFileChooser.DIRECTORIES_ONLY) {
					result = FileChooserUtilsMacos.chooseDirectory(title, initialPath);	
					currentDirectory=new File(result);
				}else {
					result = FileChooserUtilsMacos.openFileWithFilter(title, fileFilter, initialPath);
					File f = new File(result);
					// For a file result such as "/a/b/c.txt", the next dialog starts in "/a/b".
					currentDirectory = f.getParentFile();
				}
			}else if(OsDetector.isWindows()) {
				if(selectionMode==JFileChooser.DIRECTORIES_ONLY) {
					result = FileChooserUtilsWindows.showOpenDialog(title, initialPath);
					currentDirectory=new File(result);
				} else {
					result = FileChooserUtilsWindows.showOpenDialogWithFilter(title, fileFilter, initialPath);
					File f = new File(result);
					currentDirectory = f.getParentFile();
				} 
			}
			// On cancel, selectedFile keeps its previous value.
			if(result == null || result.isEmpty()) return JFileChooser.CANCEL_OPTION;
			selectedFile=new File(result);
			return JFileChooser.APPROVE_OPTION;
		}else {
			int response=getChooser().showOpenDialog(comp);
			// The selection is copied even when the response is a cancel, so it can still hold an
			// earlier selection.
			selectedFile=getChooser().getSelectedFile();
			return response;
		}
	}

	public int showSaveDialog2(Component comp) {
		if(isOtherPlatform()) {
			AppSettings.setUseNativeFileExplorer("false");
			AppSettings.saveSettings();
		}
		if(AppSettings.getUseNativeFileExplorer().equals("true")) {
			String initialPath = currentDirectory!=null ? currentDirectory.getAbsolutePath() : "";
			// The previous selection's name is offered as the default name, e.g. "/x/report.pdf"
			// gives "report.pdf".
			String suggestedName = selectedFile!=null ? selectedFile.getName() : "";
			String result = "";
			if(OsDetector.isMacOs()) {
				if(selectionMode==JFileChooser.DIRECTORIES_ONLY) {
					result = FileChooserUtilsMacos.chooseDirectory(title, initialPath);	
					currentDirectory=new File(result);
				}else {
					result = FileChooserUtilsMacos.saveFileWithFilter(title, suggestedName, fileFilter, initialPath);
					File f = new File(result);
					currentDirectory = f.getParentFile();
				}
			}else if(OsDetector.isWindows()) {
				if(selectionMode==JFileChooser.DIRECTORIES_ONLY) {
					// In directory mode on Windows, the save dialog uses the same open helper as
					// showOpenDialog2.
					result = FileChooserUtilsWindows.showOpenDialog(title, initialPath);
					currentDirectory=new File(result);
				} else {
					result = FileChooserUtilsWindows.showSaveDialogWithFilter(title, suggestedName, fileFilter, initialPath);
					File f = new File(result);
					currentDirectory = f.getParentFile();
				} 
			}
			if(result == null || result.isEmpty()) return JFileChooser.CANCEL_OPTION;
			selectedFile=new File(result);
			return JFileChooser.APPROVE_OPTION;
		}else {
			int response=getChooser().showSaveDialog(comp);
			selectedFile=getChooser().getSelectedFile();
			return response;
		}
	}

	public void addFileFilter(FileFilter filter){
		getChooser().addChoosableFileFilter(filter);
		this.fileFilter=filter;
	}

	public void removeFileFilter(FileFilter filter){
		getChooser().removeChoosableFileFilter(filter);
		// Clears the remembered filter whatever filter is passed in, even one that was not the
		// last added.
		this.fileFilter=null;
	}

	public FileFilter getFileFilter() {
		return fileFilter;
	}

	public void setMultiSelectionEnabled2(boolean multiSelectionEnabled) {
		this.multiSelectionEnabled=multiSelectionEnabled;
		getChooser().setMultiSelectionEnabled(multiSelectionEnabled);
	}

	public void setAcceptAllFileFilterUsed2(boolean acceptAllFileFilterUsed) {
		getChooser().setAcceptAllFileFilterUsed(acceptAllFileFilterUsed);
		this.acceptAllFileFilterUsed=acceptAllFileFilterUsed;
	}

	public void setCurrentDirectory2(File dir) {
		if(!dir.isDirectory()) {
			// A path that is not an existing directory is cut at its last separator, e.g.
			// "/home/u/f.txt" becomes "/home/u". If there is no separator, the exception is
			// printed and the path stays unchanged.
			try { dir = new File(dir.getAbsolutePath().substring(0,dir.getAbsolutePath().lastIndexOf(File.separatorChar))); } catch (Exception ex) {ex.printStackTrace();}
		}
		this.currentDirectory=dir;
		getChooser().setCurrentDirectory(dir);
	}

	public void setSelectedFile2(File selectedFile) {
		this.selectedFile=selectedFile;
		getChooser().setSelectedFile(selectedFile);				
	}
	
	/**
	 * True for every OS that OsDetector reports as neither macOS nor Windows.
	 */
	public static boolean isOtherPlatform() {
		if(OsDetector.isMacOs()) return false;
		if(OsDetector.isWindows()) return false;
		return true;
	}
	
}
