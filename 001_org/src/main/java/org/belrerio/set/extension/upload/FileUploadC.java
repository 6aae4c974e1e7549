/*
 * Sends the named local file to Uploadcare through a FileUploader, saves the result, then prints
 * and returns its original-file URL as a string. An UploadFailureException prints a message and
 * yields an empty string, while any other exception propagates.
 */
package org.belrerio.set.extension.upload;

import com.uploadcare.api.Client;
import com.uploadcare.upload.FileUploader;
import com.uploadcare.upload.UploadFailureException;
import com.uploadcare.upload.Uploader;

import java.io.File;

public class FileUploadC {
			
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
	    return "";
	}

        }
}
