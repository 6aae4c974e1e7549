package org.belrerio.set.bitstream;

import java.io.IOException;

/**
 * Represents a generic data producer which can provide data in the form of a byte array.
 */
public interface ByteSource {
	
	/**
	 * Sentinel for getPosition and getLength when no position exists or the length is unknown.
	 * Callers must check for -1 before using either value in arithmetic.
	 */
	public static final long NO_VALUE = -1L;
	
	/**
	 * Tries to read some bytes from the backing data source.
	 *
	 * @param b the byte array to receive the read bytes.
	 * @param offset the offset in the array at which to start copying bytes.
	 * @param maxLength the maximum number of bytes to read.
	 *
	 * @return the actual number of bytes that were read.
	 * 
	 * @throws java.io.IOException if an error occurred while reading data from backing source.
	 */
	int readBytes(byte[] b, int offset, int maxLength) throws IOException;
	
	/**
	 * Indicates whether this data source has more data to return.
	 */
	boolean hasMoreBytes();
	
	/**
	 * Determines whether it is possible to skip around this resource.
	 *
	 * @see #skipBytes(long)
	 * @see #getPosition()
	 * @see #getLength()
	 */
	boolean isSeekable();
		

	/**
	 * Skips over and discards up to n bytes of data.
	 *
	 * @param n the number of bytes to be skipped.
	 *
	 * @return the actual number of bytes skipped.
	 */
	long skipBytes(long n);
	
	/**
	 * Returns the position of the next un-read byte of this data source.
	 *
	 * @return the position, or {@link #NO_VALUE} if none exists.
	 */
	long getPosition();
	
	/**
	 * Returns the length of this data source.
	 *
	 * @return the length, or {@link #NO_VALUE} if it cannot be determined.
	 */
	long getLength();	

}
