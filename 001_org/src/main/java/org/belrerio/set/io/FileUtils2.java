/*
 * Static helpers that check for, locate and delete files by path. fileExists and deleteFile print
 * any exception and report false.
 */
package org.belrerio.set.io;

import java.io.File;

/**
 * Sammlung von Utility-Methoden für Dateioperationen
 */
public class FileUtils2
{
	public static boolean fileExists(String filename)
	{
		try
		{
			File file = new File(filename);
			if (!file.exists())
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

    public static String getImagesPath()
    {
	// The relative name resolves against the working directory, so the returned path depends on
	// where the program was started.
	File file = new File("images");
	return file.getAbsolutePath();
    }
    
	/*Loeschen von Dateien*/
	public static boolean deleteFile(String filename)
	{
		try
		{
			File file = new File(filename);
			if(!file.delete())
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

}
