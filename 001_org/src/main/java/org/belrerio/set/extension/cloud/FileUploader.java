package org.belrerio.set.extension.cloud;

import org.belrerio.set.extension.upload.FileUploadA;

/**
 * Stores a backup file in the online cloud; the upload is that of FileUploadA (URL of the stored
 * file, "" when the upload failed).
 */
public class FileUploader extends FileUploadA {
}
