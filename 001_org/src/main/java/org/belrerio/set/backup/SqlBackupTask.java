/*
 * Dumps the database through H2's SCRIPT TO statement into a file named by
 * BackupNames.h2BackupFileName(), in a given folder or one picked in a directory dialog, with
 * progress shown in a ProgressDialog. When showMessage is true, it also shows a completion dialog
 * and offers to zip the file, upload it and report the returned link. run() calls backup();
 * getSavePath() and closeLogWindow() let a caller read the result path and close the window
 * afterwards.
 */
package org.belrerio.set.backup;

import java.awt.Cursor;
import java.io.File;
import java.sql.Statement;

import javax.swing.JOptionPane;

import org.belrerio.set.config.BackupNames;
import org.belrerio.set.extension.upload.FileUploader;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.update.UpdateService;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.zip.ZipArchiver;
import org.belrerio.set.worker.DatabaseManager;

public class SqlBackupTask implements Runnable {

	private ProgressDialog logWindow;

	/**
	 * False suppresses the completion and error dialogs and skips the upload question; the
	 * progress window is still used.
	 */
	private boolean showMessage;

	/**
	 * Holds the folder before backup() runs and the full file path after it. It stays null when
	 * the chooser supplied the folder.
	 */
	private String savePath;

	public SqlBackupTask(boolean showMessage, ProgressDialog logwindow, String savePath) {
		this.logWindow=logwindow;
		this.showMessage=showMessage;
		this.savePath=savePath;
	}

	public void backup() {
		if(this.savePath!=null){
			// Overwrites the folder with the full file path, which getSavePath() then returns.
			this.savePath=(savePath+"/"+BackupNames.h2BackupFileName());
			backupTo(this.savePath);
		}else{
			MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
			MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory")); 
			MainFrame.getInstance().getFileChooser().setDialogType(1);
		
			// Any result other than 0 (approve) cancels without writing a file.
			if(MainFrame.getInstance().getFileChooser().showDialog(new javax.swing.JFrame(), null)!=0){
				return;
			}
			backupTo(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + 
					"/" + BackupNames.h2BackupFileName());
		}
	}
	
	public String getSavePath(){
		return this.savePath;
	}

	private void backupTo(String path){
		try {
			if (logWindow == null) {
				logWindow = new ProgressDialog();
			}
			logWindow.open();
			logWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			logWindow.setTitle("Backup of "+ MainFrame.getInstance().getDbMode() + " database");
			logWindow.appendText("-> Backup of "+ MainFrame.getInstance().getDbMode() + " database"+"\n");
			logWindow.appendText("-> File: "+path+"\n");
			logWindow.appendText("-> "+ Translator.translate("general.process.running.wait")+ "\n" );
		
			Statement stmt = DatabaseManager.getConnection().createStatement();
			// Single quotes are doubled so the path stays one SQL string literal; example:
			// /data/o'neil becomes '/data/o''neil'.
			String sql = "SCRIPT TO "+"'"+path.replace("'", "''")+"'";
			stmt.executeQuery(sql);
	    	if(showMessage){
	    		new MessageDialog("Backup Database to sql file -> finished: "+path);
	    	}
	    	// The window is marked finished before the upload question, and later messages are
	    	// still appended to it.
	    	logWindow.finish();
	    	MainFrame.getInstance().getLogger().info("Backup Database to sql file -> finished: "+path);
	    	logWindow.appendText("-> Backup Database to sql file -> finished");
	    	
	    	//ask for storing backup online
	    	if(showMessage){
	    		// Only OK uploads; cancelling or closing the dialog leaves just the local file.
	    		int option = JOptionPane.showConfirmDialog(null,
		  				"Do you want to store this backup on the Online Cloud?", Translator.translate("general.attention"), JOptionPane.OK_CANCEL_OPTION);
			
		  		if(option == JOptionPane.OK_OPTION ){
		  			
		  			//zip file
		  			File backupfile= new File(path);
		  			ZipArchiver.zipFile(backupfile);
		  			// ZipArchiver is expected to write the archive next to the file as name +
		  			// .zip; the existence check below skips the upload if it is missing.
		  			File newbackupfile = new File(backupfile.getParentFile().getPath()+"/"+backupfile.getName()+".zip");
					if(newbackupfile.exists()){
						//upload backup file to server
						String cloudbackup=FileUploader.upload(backupfile.getParentFile().getPath()+"/"+backupfile.getName()+".zip");
		  			
			  			//report link to online backup
			  			UpdateService.reportBackup(cloudbackup);
			  			
			  			// The returned link goes to both the cloud logger and the main logger.
			  			MainFrame.getInstance().getCloudLogger().info(cloudbackup);
			  			MainFrame.getInstance().getLogger().info("Store Backup Online -> finished: "+cloudbackup);
			  			logWindow.appendText("-> Store Backup Online -> -> finished:\n"+ cloudbackup);
					}else{
						MainFrame.getInstance().getLogger().info("Error, could not find: "+backupfile.getParentFile().getPath()+"/"+backupfile.getName()+".zip");
				    	logWindow.appendText("Error, could not find: "+backupfile.getParentFile().getPath()+"/"+backupfile.getName()+".zip");
					}
		  		}
	    	}
	    	logWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    	
		}catch (Exception e1) {
			e1.printStackTrace();
			if(showMessage){
				new MessageDialog(Translator.translate("sql.error.connection") + "\n"+ e1.getMessage());
			}
			logWindow.appendText("-> " +Translator.translate("sql.error.connection") + "\n"+ e1.getMessage());
			logWindow.finish();
		}
	}
	/**
	 * Does nothing if no window exists yet, and exceptions from close are ignored.
	 */
	public void closeLogWindow(){
		try{
		if(logWindow==null){
			return;
		}
		logWindow.close();
		}catch (Exception e) {
		}
		
	}
	

	@Override
	public void run() {
		backup();
	}
}
