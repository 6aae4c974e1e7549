/*
 * Imports an H2 database from a chosen or preset file, either a SQL dump or an H2 script.
 * importDatabase picks the file and probes whether a database of the given name already opens; if
 * it does, the import stops with an error. Otherwise it creates the database and fills it. A SQL
 * dump is first rewritten by rewriteSqlFile into a sibling _h2mod.h2 file. That copy is read back
 * through openDecompressed, parsed into statements and run as one JDBC batch. Other files are
 * loaded with RUNSCRIPT after the new database is emptied. Progress goes to a ProgressDialog and
 * the logger, and run only delegates so the job can execute on its own thread.
 */
package org.belrerio.set.worker;

import java.awt.Cursor;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PushbackInputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

import org.belrerio.set.cache.sql.util.SqlStatementFilter;
import org.belrerio.set.cache.sql.SqlParser;
import org.belrerio.set.cache.sql.ast.Statement2;
import org.belrerio.set.db.category.SysParamDao;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog.MessageDialog;

public class H2ImportTask implements Runnable {
	
	private String databaseName;
	private String userName;
	private String password;
	private String server;
	private String port;
	private ProgressDialog progressDialog;
	private boolean createDatabase = true;
	/**
	 * An empty path means the file chooser is asked. After a SQL import this holds the rewritten
	 * _h2mod.h2 path, not the original one.
	 */
	private String filePath = "";
	private boolean showMessages = true;
		
	public H2ImportTask(String databaseName, String userName, String password, String server, String port)
	{
		this.databaseName = databaseName;
		this.userName = userName;
		this.password = password;
		this.server = server;
		this.port = port;
	}
	
	/**
	 * A null info makes importDatabase create and title its own dialog, and an empty path falls
	 * back to the file chooser.
	 */
	public H2ImportTask(String databaseName, String userName, String password, String server, String port, ProgressDialog info, boolean createdb, String path, boolean showmessage)
	{
		this.databaseName = databaseName;
		this.userName = userName;
		this.password = password;
		this.server = server;
		this.port = port;
		progressDialog = info;
		createDatabase = createdb;
		filePath = path;
		showMessages = showmessage;
	}
	
	public void importDatabase()
	
	{
		// Dialog type 0 is an open dialog and selection mode 0 allows files only. Dropping the
		// all-files filter leaves the .h2/.sql filter below as the only choice.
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
	            // Names are lower-cased before the suffix test, so "DUMP.SQL" is listed too.
	            // Directories are accepted so the user can navigate.
	            if(file.getName().toLowerCase().endsWith(".h2") || file.getName().toLowerCase().endsWith(".sql") || file.isDirectory())
	                return true;
	            else
	                return false;
	        }

	       @Override
	       public String getDescription() {
	            return "SQL/H2 Files";
	        }
	    });
		// A preset path skips the chooser by short-circuit evaluation. Otherwise the import
		// continues only when the chooser returns 0, the approve result.
		if(!filePath.equals("") || MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == 0)
		{
			if (filePath.equals(""))
			{
				// Backslashes become forward slashes, e.g. "C:\db\x.sql" turns into "C:/db/x.sql".
				filePath = MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\','/');
			}
			boolean issqlfile = false;
			if (filePath.endsWith(".sql"))
			{
				issqlfile = true;
			}
			Connection connection = null;
			Statement stmt = null;
			// A dialog passed in by the caller is used as it is, keeping its own title and cursor.
			if (progressDialog == null) {
			progressDialog = new ProgressDialog();
			if(issqlfile)
			{
				progressDialog.setTitle("Start import H2 Database from sql file");
			}
			else
			{
				progressDialog.setTitle("Start import H2 Database from H2 file");
			}
			progressDialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			}
			try
			{
				if(issqlfile)
				{
					MainFrame.getInstance().getLogger().info("Start import Online Database from sql file: "+ this.filePath);
				}
				else
				{
					MainFrame.getInstance().getLogger().info("Start import Online Database from H2 file: "+ this.filePath);
				}
				progressDialog.open();
				progressDialog.appendText("-> "+ Translator.translate("database.import.load.driver")+ "...\n");
				// A missing H2 driver throws ClassNotFoundException, which is handled by the outer
				// catch.
				Class.forName("org.h2.Driver");
				progressDialog.appendText("-> "+ Translator.translate("database.import.connect")+ ":\n");

				progressDialog.appendText(Translator.translate("db.connection.server") + ": " + this.server + "\n");
				progressDialog.appendText(Translator.translate("db.connection.port") + ": 9092\n");
				boolean dbExists = false;
				try
				{
					// IFEXISTS=TRUE stops H2 from creating a file, so a successful connection
					// means a database of this name already exists under ./database. In that case
					// the import is refused and the probe connection is closed. MODE=MySQL,
					// IGNORECASE and NON_KEYWORDS let MySQL-style dumps, and the listed words used
					// as names, parse.
					connection = DriverManager.getConnection("jdbc:h2:file:./database/"
							   	+ this.databaseName + ";MODE=MySQL;IGNORECASE=TRUE;IFEXISTS=TRUE;NON_KEYWORDS=USER,VALUE,ROW",
							   "sa", ""); 
							dbExists = true;
					connection.close();
					progressDialog.appendText("-> Error creating new dabase "+ this.databaseName + "! Database exists already!\n");
					MainFrame.getInstance().getLogger().info("Error creating new dabase "+ this.databaseName + "! Database exists already!");
					if (this.showMessages)
					      {
					    	  new MessageDialog(Translator.translate("sql.error.connection") + " Database exists already!");
					      }
					progressDialog.finish();
				}
				catch (Exception ignored)
				{
					//continue because database not exists
					dbExists = false;
				}
				// This is reached only when the probe connection failed, and any kind of failure
				// is taken to mean the database does not exist yet.
				if(!dbExists)
				{
					try
					{
					// IFEXISTS=FALSE lets H2 create the database file on this connection.
					connection = DriverManager.getConnection("jdbc:h2:file:./database/"
						   	+ this.databaseName + ";MODE=MySQL;IGNORECASE=TRUE;IFEXISTS=FALSE;NON_KEYWORDS=USER,VALUE,ROW",
						   "sa", ""); 
					stmt = connection.createStatement();
					if(issqlfile)
					{
							progressDialog.appendText("-> "+ Translator.translate("database.import.batch")+ ": " + this.filePath + "\n");
							progressDialog.appendText("-> "+ Translator.translate("general.process.running.wait")+ "\n");
							//rewrite sql file
							new ArrayList<String>();
							// The three regexes are paired by position with the replacements.
							// Bracketed runs of the letters E, O and L such as "[EOL]" are
							// removed, table " COLLATE=..." clauses are removed, and utf8mb3
							// becomes utf8. filePath is then reassigned to the rewritten copy.
							this.filePath = rewriteSqlFile(this.filePath,new ArrayList<String>(Arrays.asList("\\[[EOL]+\\]", " COLLATE=[A-Za-z0-9_]+", "utf8mb3")), 
									new ArrayList<String>(Arrays.asList("", "", "utf8")));
							// The rewritten copy is plain text, so openDecompressed hands it back
							// without unzipping.
							BufferedReader reader = new BufferedReader(new InputStreamReader(openDecompressed(filePath), 
									Charset.forName("UTF-8")));
							Iterator<Statement2> sourceIterator = SqlParser.statements(reader);
						    Iterator<Statement2> it = SqlStatementFilter.filter(sourceIterator);

						    // Both counters rise together on each statement, so the reported line
						    // and statement counts are always equal.
						    int countstatments = 0;
						    int countlines = 0;
						    while (it.hasNext())
						    {
						    	countstatments++;
						    	countlines++;
						    	// A wait note is appended every 500 statements, e.g. after the
						    	// 500th and the 1000th.
						    	if (countlines % 500 == 0)
						    	{
						    		progressDialog.appendText("-> "+ Translator.translate("general.process.running.wait")+ "\n");
						    	}
						    	Statement2 st = it.next();
						    	String stmttxt = st.toString();
						    	// replace zero dates and strip line breaks
						    	stmttxt = stmttxt.replaceAll("0000-00-00", "1990-01-01");
						    	// Line breaks outside string literals are stripped after the
						    	// zero-date change; those inside literals are kept as data.
						    	stmttxt = stripLineBreaksOutsideLiterals(stmttxt);
						    	// Statements are only queued here. Nothing runs until
						    	// executeBatch, so a failing statement surfaces only after the
						    	// whole file has been parsed, and it is caught by the inner catch
						    	// below.
						    	stmt.addBatch(stmttxt);
						    }
						    
							progressDialog.appendText("-> " + Translator.translate("database.import.lines") + ": " + countlines + "\n");
							progressDialog.appendText("-> " + Translator.translate("database.import.imports") + ": " + countstatments + "\n");
							progressDialog.appendText("-> "+ Translator.translate("general.process.running.wait")+ "\n");
						    stmt.executeBatch();
					
						
						progressDialog.appendText("-> Setting database import date...\n");
						// The import time is written on the same connection, after all batched
						// statements have run.
						SysParamDao.setDbImportTime(connection);
						
						progressDialog.appendText("-> "+ Translator.translate("database.import.batch.finished")+ "\n");
						
						if (this.showMessages)
						{
							new MessageDialog(Translator.translate("general.process.finished"));
						}
						progressDialog.finish();
						MainFrame.getInstance().getLogger().info("Import Online Database from sql file->finished: "+ this.filePath);
						try {
							if (reader != null)
							{
								reader.close();
							}
						} catch (IOException ignored) {
						}
					}
					else
					{
						
						progressDialog.appendText("-> "+ Translator.translate("database.import.batch")+ ": " + this.filePath + "\n");
						progressDialog.appendText("-> "+ Translator.translate("general.process.running.wait")+ "\n");
						// DROP ALL OBJECTS empties the new database before RUNSCRIPT executes the
						// file's statements.
						stmt.execute("DROP ALL OBJECTS");
	

						// Single quotes in the path are doubled so it stays one SQL string
						// literal, e.g. it's.h2 becomes 'it''s.h2'.
						stmt.execute("RUNSCRIPT FROM '" + this.filePath.replace("'", "''") + "' ");
						
						progressDialog.appendText("-> Setting database import date...\n");
						SysParamDao.setDbImportTime(connection);
						
						progressDialog.appendText("-> "+ Translator.translate("database.import.batch.finished")+ "\n");
						
						if (this.showMessages)
						{
							new MessageDialog(Translator.translate("general.process.finished"));
						}
						progressDialog.finish();
						MainFrame.getInstance().getLogger().info("Import Online Database from sql file->finished: "+ this.filePath);
					}
					
					}
					catch (Exception e)
					{
						// This catch handles failures after the new database was opened. The
						// finally block below still closes the statement and connection.
						MainFrame.getInstance().getLogger().info("Error creating new dabase "+ this.databaseName + "!");
						progressDialog.appendText("-> "+ Translator.translate("")+ ": " + e.getMessage() + "\n");
						if (this.showMessages)
						      {
						    	  new MessageDialog(Translator.translate("sql.error.connection") + "\n" + e.getMessage());
						      }
						e.printStackTrace();
						progressDialog.finish();
					}
				}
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
			    // Close errors are ignored. The dialog is finished again after the resources are
			    // closed, so it ends on every path through the try.
			    if (stmt != null)
			    { 
			      try { 
			    	  stmt.close(); 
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
			    progressDialog.finish();
			  } 
			// The cursor is reset once the import is over. When the chooser is cancelled, none of
			// this block runs.
			progressDialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	@Override
	public void run() {
		importDatabase();	
	}
	
	// removes line breaks that lie outside single-quoted string literals
	private static String stripLineBreaksOutsideLiterals(String sql) {
		StringBuilder sb = new StringBuilder(sql.length());
		boolean inString = false;
		for (int i = 0; i < sql.length(); i++) {
			char c = sql.charAt(i);
			// Inside a literal, a backslash and the character after it are copied as a pair, so \'
			// does not end the literal. For example, in "('a\nb'),\n('c')" the break between a and
			// b is kept and the one after the comma is dropped.
			if (inString && c == '\\' && i + 1 < sql.length()) {
				sb.append(c).append(sql.charAt(++i));
				continue;
			}
			// A doubled quote '' toggles the state twice, leaving it unchanged.
			if (c == '\'') {
				inString = !inString;
			}
			if (!inString && (c == '\r' || c == '\n')) {
				continue;
			}
			sb.append(c);
		}
		return sb.toString();
	}
	
	// opens the file, transparently unzipping it when it starts with the gzip magic bytes
	public InputStream openDecompressed(String name) throws IOException {
	    InputStream input = new BufferedInputStream(new FileInputStream(name));
	    PushbackInputStream pb = new PushbackInputStream(input, 2);
	    byte[] magicbytes = new byte[2];
	    // The two bytes are read and then pushed back, so the returned stream still starts at the
	    // first byte.
	    pb.read(magicbytes);
	    pb.unread(magicbytes);
	    ByteBuffer bb = ByteBuffer.wrap(magicbytes);
	    bb.order(ByteOrder.LITTLE_ENDIAN);
	    // Read little-endian, the bytes 0x1F then 0x8B give the short 0x8B1F.
	    short magic = bb.getShort();
	    if (magic == (short) 0x8B1F) {
	        return new GZIPInputStream(pb);
	    }
	    return pb;
	  }
	
	public String rewriteSqlFile(String originalFilePath, ArrayList<String> toreplace, ArrayList<String> replacement)
	    {
			String newfile = "";
	        String currentReadingLine = "";
	        String originalFileContent = "";
	        BufferedReader reader = null;
	        BufferedWriter writer = null;
	        try
	        {
	            // The whole file is held in memory as one string. Lines are rejoined with the
	            // platform line separator, so the output uses that separator throughout.
	            reader = new BufferedReader(new InputStreamReader(openDecompressed(originalFilePath), Charset.forName("UTF-8")));
	            currentReadingLine = reader.readLine();
	            while (currentReadingLine != null) {
	                //read all file content
	                originalFileContent += currentReadingLine + System.lineSeparator();
	                currentReadingLine = reader.readLine();
	            }
	            String modifiedFileContent = originalFileContent;
	            //replace all with toreplace and replacement
	            for(int i = 0; i < toreplace.size(); i++)
	            {
	            	String rep = "";
	            	// A pattern with no matching replacement entry is replaced by the empty
	            	// string, which deletes it.
	            	if (replacement.size() > i)
	            	{
	            		rep = replacement.get(i);
	            	}
	            	System.out.println("Replace " + toreplace.get(i) + " with " + rep);
	            	// Each entry is a regex, and "$" and "\" in a replacement have special meaning
	            	// for replaceAll.
	            	modifiedFileContent = modifiedFileContent.replaceAll(toreplace.get(i)
	            			, rep);
	            }
	            // This is a literal replace, so the parentheses need no escaping.
	            modifiedFileContent = modifiedFileContent.replace("current_timestamp()", "CURRENT_TIMESTAMP");
	            // The output name is the text before the first ".sql" plus "_h2mod.h2", e.g.
	            // "database/dump.sql" gives "database/dump_h2mod.h2". The caller only calls this
	            // for paths ending in .sql.
	            newfile = originalFilePath.substring(0, originalFilePath.indexOf(".sql")) + "_h2mod.h2";
	            writer = new BufferedWriter(new OutputStreamWriter(
	                    new FileOutputStream(newfile), "UTF-8"));
	            // An existing file of that name is overwritten.
	            writer.write(modifiedFileContent); 
	            writer.flush();
	        }
	        catch (IOException e) {
	            // Wrapping the exception lets it reach the caller's catch (Exception) without a
	            // throws clause.
	            throw new UncheckedIOException(e);
	        } finally
	        {
	            try {
	                if(reader != null) {
	                    reader.close();
	                }
	                if(writer != null) {
	                    writer.close();
	                }
	            } catch (IOException ignored){ }
	        }
	        // When an IOException happens it is rethrown unchecked, so no path is returned.
	        return newfile;
	    }
}
