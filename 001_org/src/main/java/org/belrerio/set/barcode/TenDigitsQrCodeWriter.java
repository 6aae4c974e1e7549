package org.belrerio.set.barcode;

/**
 * Writes the QR image of a ten digit accreditation code; the writing is that of QrCodes.save.
 */
public class TenDigitsQrCodeWriter extends QrCodes {
}
