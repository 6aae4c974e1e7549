package org.belrerio.set.extension.upload;

/**
 * Stores a file online for the e-tournament upload; the upload is that of FileUploadB: it returns
 * the URL of the stored file, or the failure text.
 */
public class FileUploadClient extends FileUploadB {
}
