/*
 * Uploads the named local file through the Uploadcare client, saves it, prints its original-file
 * URL and returns that URL as a string. On UploadFailureException it returns the same text it
 * prints, so a caller telling success from failure must compare against that text; other
 * exceptions pass to the caller.
 */
package org.belrerio.set.extension.upload;

import com.uploadcare.api.Client;
import com.uploadcare.upload.FileUploader;
import com.uploadcare.upload.UploadFailureException;
import com.uploadcare.upload.Uploader;

import java.io.File;

public class FileUploadB {
			
	public static String upload(String filename) {

	Client client = new Client("YOUR_UPLOADCARE_PUBLIC_KEY", "YOUR_UPLOADCARE_SECRET_KEY");
	File file = new File(filename);
	Uploader uploader = new FileUploader(client, file);
	try {
	    com.uploadcare.api.File upfile = uploader.upload().save();
	    System.out.println(upfile.getOriginalFileUrl());
	    return upfile.getOriginalFileUrl().toString();
	} catch (UploadFailureException e) {
	    System.out.println("Upload failed :(");
	    return "Upload failed :(";
	}

        }
}
