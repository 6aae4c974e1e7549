package org.belrerio.set.extension.upload;

/**
 * Stores a file online (accreditation cards, backups); the upload is that of FileUploadA: it
 * returns the URL of the stored file, or "" when the upload failed.
 */
public class FileUploader extends FileUploadA {
}
