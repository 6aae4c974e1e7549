/*
 * Imports a MySQL dump file into a MySQL server. importDatabase picks a .sql file or uses the
 * preset path, then connects to the server without a default schema. It creates or reuses the
 * named database, switches to it with USE and hands the file to BatchSqlScriptRunner. After the
 * script has run, the import time is recorded through SysParamDao. Progress and errors go to a
 * ProgressDialog, the logger and, when enabled, message dialogs. run only delegates, so the task
 * can run on a thread of its own.
 */
package org.belrerio.set.worker;

import java.awt.Cursor;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.ZoneId;

import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

import org.belrerio.set.db.category.SysParamDao;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog.MessageDialog;

public class MySqlImportTask implements Runnable {
	
	private String databaseName;
	private String userName;
	private String password;
	private String server;
	private String port;
	private ProgressDialog progressDialog;
	private boolean createDatabase = true;
	/**
	 * An empty path means the file chooser is shown. Otherwise this path is imported directly.
	 */
	private String sqlFilePath = "";
	private boolean showMessages = true;
		
	public MySqlImportTask(String databaseName, String userName, String password, String server, String port)
	{
		this.databaseName = databaseName;
		this.userName = userName;
		this.password = password;
		this.server = server;
		this.port = port;
	}
	
	public MySqlImportTask(String databaseName, String userName, String password, String server, String port, ProgressDialog info, boolean createdb, String path, boolean showmessage)
	{
		this.databaseName = databaseName;
		this.userName = userName;
		this.password = password;
		this.server = server;
		this.port = port;
		progressDialog = info;
		createDatabase = createdb;
		sqlFilePath = path;
		showMessages = showmessage;
	}
	
	public void importDatabase()
	
	{
		MainFrame.getInstance().getFileChooser().setDialogType(0);
		MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
		MainFrame.getInstance().getFileChooser().setFileSelectionMode(0);
		MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
		MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
		MainFrame.getInstance().getFileChooser().removeChoosableFileFilter(MainFrame.getInstance().getFileChooser().getAcceptAllFileFilter());
		MainFrame.getInstance().getFileChooser().setCurrentDirectory(new File("database"));
		MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter() {
	       @Override
	       public boolean accept(File file)  {
	            // The suffix test is done on the lower-cased name, so .SQL files are listed too.
	            // Directories stay visible for navigation.
	            if(file.getName().toLowerCase().endsWith(".sql") || file.isDirectory())
	                return true;
	            else
	                return false;
	        }

	       @Override
	       public String getDescription() {
	            return "SQL Files";
	        }
	    });
		// A preset path skips the chooser by short-circuit evaluation. A chooser result of 0 means
		// the user approved a file.
		if(!sqlFilePath.equals("") || MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == 0)
		{
			if (sqlFilePath.equals(""))
			{
			sqlFilePath = MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\','/');
			}
			Connection connection = null;
			Statement statement = null;
			if (progressDialog == null) {
			progressDialog = new ProgressDialog();
			progressDialog.setTitle("Start import Online Database from sql file");
			progressDialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			}
			try
			{
				MainFrame.getInstance().getLogger().info("Start import Online Database from sql file: "+ this.sqlFilePath);
				progressDialog.open();
				progressDialog.appendText("-> "+ Translator.translate("database.import.load.driver")+ "...\n");
				// The driver class name comes from DatabaseManager rather than being fixed here.
				Class.forName(DatabaseManager.getDriverClassName());
				progressDialog.appendText("-> "+ Translator.translate("database.import.connect")+ ":\n");
				progressDialog.appendText(Translator.translate("db.connection.server") + ": " + this.server + "\n");
				progressDialog.appendText(Translator.translate("db.connection.port") + ": " + this.port + "\n");
				progressDialog.appendText(Translator.translate("db.connection.username") + ": " + this.userName + "\n");
	    		// Only "yes" or "no" is written to the dialog, never the password text.
	    		String haspassword = "no";
				if(!password.trim().equals(""))
	    		{
	    			haspassword = "yes";
	    		}
	    		progressDialog.appendText(Translator.translate("db.connection.password") + ": " + haspassword + "\n");
				// The URL has no database path, so the server-level CREATE DATABASE can run first.
				// The user name and password are URL-encoded so characters like & or = cannot
				// split the query string, e.g. "p&w" becomes "p%26w". The server timezone is the
				// JVM's default zone id, such as "UTC".
				connection = DriverManager.getConnection("jdbc:mysql://" + this.server + ":" + this.port + "/?user=" +
				URLEncoder.encode(this.userName, "UTF-8") +	"&password=" + URLEncoder.encode(this.password, "UTF-8") + DatabaseManager.getConnectionOptions() + "&serverTimezone=" 
						+ ZoneId.systemDefault().toString());

				DatabaseManager.disableStrictMode(connection);
				
				String createstmt = "";
				// With createDatabase true, a failing CREATE DATABASE (for example when the name
				// is taken) goes to the outer catch and aborts the import. Otherwise the failure
				// is ignored and an existing database is reused.
				if (this.createDatabase)
				{
					progressDialog.appendText("-> "+ Translator.translate("database.import.create.db")+ ": "  + this.databaseName + "\n");
					statement = connection.createStatement();
					// The new database gets the utf8 character set with utf8_general_ci collation.
					createstmt = "CREATE DATABASE " + this.databaseName + " " + "CHARACTER SET utf8 " + "COLLATE utf8_general_ci ";
					statement.executeUpdate(createstmt);
				}
				else
				{
					try
					{
					statement = connection.createStatement();
					createstmt = "CREATE DATABASE " + this.databaseName + " " + "CHARACTER SET utf8 " + "COLLATE utf8_general_ci ";
					statement.executeUpdate(createstmt);
					}
					catch (Exception ignored){}
				}
				progressDialog.appendText("-> "+ Translator.translate("database.import.create.db.connect")+ ": " + this.databaseName + "\n");
				// USE reuses the statement created in the branch above, so the script that follows
				// runs against this database.
				createstmt = "USE " + this.databaseName;
				statement.executeUpdate(createstmt);
				
				statement.clearBatch();
				
				progressDialog.appendText("-> "+ Translator.translate("database.import.batch")+ ": " + this.sqlFilePath + "\n");
				progressDialog.appendText("-> "+ Translator.translate("general.process.running.wait")+ "\n");
				// The file is read directly as UTF-8, with no gzip detection.
				BufferedReader rdr = new BufferedReader(new InputStreamReader(
						new FileInputStream(this.sqlFilePath), "UTF8"));
				// Initialize object for ScripRunner
				BatchSqlScriptRunner sqlscript = new BatchSqlScriptRunner(rdr, connection);
				// Execute script
				sqlscript.importScript(progressDialog);
				sqlscript.runBatch();
				sqlscript.closeStatement();
				
				System.gc();
				System.runFinalization();
				
				progressDialog.appendText("-> Setting database import date...\n");
				// The import time is written only after the script has run without throwing.
				SysParamDao.setDbImportTime(connection);
				
				progressDialog.appendText("-> "+ Translator.translate("database.import.batch.finished")+ "\n");
				if (this.showMessages)
				{
					new MessageDialog(Translator.translate("general.process.finished"));
				}
				progressDialog.finish();
				MainFrame.getInstance().getLogger().info("Import Online Database from sql file->finished: "+ this.sqlFilePath);
				
			} 
			catch (Exception e) { 
			      e.printStackTrace();
			      if (this.showMessages)
			      {
			    	  new MessageDialog(Translator.translate("sql.error.connection") + "\n" + e.getMessage());
			      }
			      MainFrame.getInstance().getLogger().info("Error creating new dabase "+ this.databaseName + "!");
					progressDialog.appendText("-> "+ Translator.translate("")+ ": " + e.getMessage() + "\n");
					progressDialog.finish();
			}
			finally 
			{ 
			    // Close errors are ignored here. The dialog is not finished in this block, because
			    // both the try and the catch call finish themselves.
			    if (statement != null)
			    { 
			      try { 
			    	  statement.close(); 
			      } 
			      catch (SQLException ignored){}
			    }

			    if (connection != null) 
			    { 
			      try { 
			    	  connection.close(); 
			      } 
			      catch (SQLException ignored){}
			    } 
			  } 
			// The cursor is reset after the import. A cancelled chooser skips this.
			progressDialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	@Override
	public void run() {
		importDatabase();	
	}

}
