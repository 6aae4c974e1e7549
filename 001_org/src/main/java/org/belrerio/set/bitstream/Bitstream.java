package org.belrerio.set.bitstream;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * The <code>Bitstream</code> class is responsible for parsing an MPEG audio
 * bitstream.
 */
public final class Bitstream implements FrameSource {

	/**
	 * Synchronize on the header at the start of the stream. When using this
	 * mode, the first four bytes of the InputStream provided to the
	 * <code>Bitstream</code> constructor must be the first four bytes of one
	 * frame.
	 */
	static byte INITIAL_SYNC = 0;

	/**
	 * Strictly enforce the next frame sync to match the stored sync word.
	 */
	static byte STRICT_SYNC = 1;

	/**
	 * Size of the word buffer, in 32-bit words.
	 */
	private static final int WORD_BUFFER_SIZE = 433;

	/**
	 * Buffer containing word of data which has been or is being read from MPEG
	 * input stream.
	 */
	private final int[] wordBuffer = new int[WORD_BUFFER_SIZE];

	/** Number of bytes of the current frame in the frame buffer; -1 if none */
	private int bufferLength;

	/** Buffer containing byte of data which has been or is being read from MPEG input stream **/
	private byte[] frameBuffer = new byte[1732];
    
	/**
	 * Index of the next unread word in the word buffer. If less than 0 then
	 * there are no more words to read.
	 */
	private int wordIndex;

	/** Bit offset in the current word */
	private int bitOffset;

	/**
	 * Sync word for current header as a integer
	 */
	private int headerSyncWord;

	/**
	 * Size in bytes of the ID3v2 tag at the start of the stream.
	 */
	private int tagSize = 0;

	/**
	 * True if both mode bits of the stored sync header are set.
	 */
	private boolean modeFlag;

	/**
	 * Wraps the input in a BufferedInputStream so the ID3v2 probe can mark and reset. The pushback
	 * capacity of 1732 equals the frame buffer size, so unreadFrame can push back a whole frame.
	 */
	public Bitstream(InputStream in) {

		if(in == null)
			throw new NullPointerException("in");

		in = new BufferedInputStream(in);

		// Parse out ID3v2 size
		readId3Tag(in);

		// Initialize the buffered pushback stream
		this.pushbackStream = new PushbackInputStream(in, 1732);
		
		// Starts with no frame buffered (bufferLength -1), so the first readFrame decodes one.
		reset();
	}

	public int getTagSize() {
		return tagSize;
	}

	/**
	 * Array of bitmasks. Indexing into this array will yield an integer with
	 * the least significant n bits set.
	 */
	private final int[] bitMask = { 0x00000000, 0x00000001, 0x00000003, 0x00000007, 0x0000000F, 0x0000001F,
			0x0000003F, 0x0000007F, 0x000000FF, 0x000001FF, 0x000003FF, 0x000007FF, 0x00000FFF, 0x00001FFF, 0x00003FFF,
			0x00007FFF, 0x0000FFFF, 0x0001FFFF };

	/** True until the first frame has been read. **/
	private boolean firstFrame = true;
	
	/**
	 * Copies the whole ID3v2 tag, header included, into tagData. Read errors are ignored, and a
	 * failed copy leaves tagData null.
	 */
	private void readId3Tag(InputStream in) {

		// attempt to read ID3v2 header
		int id3v2TagSize = -1;
		try {
			// The reset below returns here, so the tag bytes are read again by the copy loop.
			in.mark(10);
			id3v2TagSize = this.parseId3Size(in);
			tagSize = id3v2TagSize;
		}
		catch(java.io.IOException e) {
		}
		finally {
			try {
				in.reset();
			}
			catch(IOException e) {
			} // ignore, as we can't do anything here anyway
		}

		try {
			// skip ID3v2 tag
			if(id3v2TagSize > 0) {
				// Copies in chunks of at most 8192 bytes. If the stream ends early, tagData holds
				// only what was read.
				byte[] chunk = new byte[Math.min(id3v2TagSize, 8192)];
				ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
				int remaining = id3v2TagSize;
				while (remaining > 0) {
					int n = in.read(chunk, 0, Math.min(chunk.length, remaining));
					if(n == -1)
						break;
					out.write(chunk, 0, n);
					remaining -= n;
				}
				tagData = out.toByteArray();
			}
		}
		catch(IOException e) {
			// ignore
		}
	}

	/**
	 * Returns the tag size plus the 10-byte header, or 0 when the stream does not start with
	 * "ID3", since size starts at -10.
	 */
	private int parseId3Size(InputStream in) throws IOException {
		byte[] id3header = new byte[4]; 
		// try to read header data
		int size = -10;
		in.read(id3header, 0, 3);
		if((id3header[0] == 'I') && (id3header[1] == 'D') && (id3header[2] == '3')) {
			// parse size
			in.read(id3header, 0, 3);
			int majorVersion = id3header[0]; // currently ignored
			@SuppressWarnings("unused")
			int revision = id3header[1]; // currently ignored
			in.read(id3header, 0, 4);
			// Each size byte carries only its low 7 bits. For example, bytes 00 00 02 01 give
			// 2*128 + 1 = 257, so 267 is returned.
			size = ((id3header[0] & 0x7F) << 21) + ((id3header[1] & 0x7F) << 14) + ((id3header[2] & 0x7F) << 7) + (id3header[3] & 0x7F);
		}
		return (size + 10);
	}

	/**
	 * An MP3 file can have ID3v2 tag data prepended (at least). This method
	 * returns all this (ID3v2) data in an InputStream. If no tag data is
	 * present, null is returned.
	 *
	 * @return an InputStream containing the ID3v2 info, or null if nothing
	 * 	available.
	 */
	public InputStream getTagStream() {

		if(tagData == null)
			return null;

		ByteArrayInputStream bain = new ByteArrayInputStream(tagData);
		return bain;
	}

	/**
	 * Close the Bitstream. After a Bitstream is closed, it becomes unusable.
	 *
	 * @throws BitstreamException If the close failed.
	 */
	public void close() throws BitstreamException {
		try {
			pushbackStream.close();
		}
		catch(IOException ex) {
			throw createErrorWithCause(258, ex);
		}
	}

	/**
	 * Reads and returns the next frame from the input source.
	 *
	 * @return the next frame, or null if there are no more frames.
	 *
	 * @throws BitstreamException if an unexpected error occurs while reading
	 * 	the next frame.
	 */
	public FrameDecoder readFrame() throws BitstreamException {
		// End of stream (error 260) is swallowed, so null is returned.
		FrameDecoder result = null;
		try {
			result = prepareFrame();
			// The frame buffer is handed to the decoder only once, on the first frame.
			if(firstFrame) {
				result.setFrameData(frameBuffer);
				firstFrame = false;
			}
		}
		catch(BitstreamException ex) {
			// Error 261 resets the buffer state and retries once. A second failure other than 260
			// is rethrown wrapped.
			if(ex.getErrorCode() == 261) {
				try {
					reset();
					result = prepareFrame();
				}
				catch(BitstreamException e) {
					if(e.getErrorCode() != 260) {
						// wrap original exception so stack trace is maintained.
						throw createErrorWithCause(e.getErrorCode(), e);
					}
				}
			}
			else if(ex.getErrorCode() != 260) {
				// wrap original exception so stack trace is maintained.
				throw createErrorWithCause(ex.getErrorCode(), ex);
			}
		}
		return result;
	}

	private FrameDecoder prepareFrame() throws BitstreamException {
		// Decodes only when no frame is buffered. Otherwise the same decoder is returned without
		// reading.
		if(bufferLength == -1) {
			decodeCurrentFrame();
		}
		
		return frameDecoder;
	}

	/**
	 * Decodes the current frame.
	 */
	private void decodeCurrentFrame() throws BitstreamException {

		frameDecoder.decode(this, equalizers);

	}

	/**
	 * Unreads the bytes read from the frame.
	 */
	public void unreadFrame() throws BitstreamException {

		// Only a frame that is read but not yet parsed can be pushed back, because buildWordBuffer
		// sets both indexes to 0.
		if(wordIndex == -1 && bitOffset == -1 && bufferLength > 0) {
			try {
				pushbackStream.unread(frameBuffer, 0, bufferLength);
			}
			catch(IOException ex) {
				throw createError(258);
			}
		}
	}

	/**
	 * Resets the buffer state so the next frame is read from the stream.
	 */
	public void reset() {
		bufferLength = -1;
		wordIndex = -1;
		bitOffset = -1;
	}

	/**
	 * Buffer for the four header bytes.
	 */
	private final byte headerBytes[] = new byte[4];

	/**
	 * Checks whether the next four bytes form a valid header without consuming
	 * them.
	 *
	 * @return true if the stream is at its end or the next bytes form a valid header.
	 */
	public boolean trySync(int syncmode) throws BitstreamException {
		// read the next 4 bytes
		int read = readAvailable(headerBytes, 0, 4);

		// Assembles the bytes big-endian. The masks stop negative bytes from sign-extending.
		int headerstring = ((headerBytes[0] << 24) & 0xFF000000) | ((headerBytes[1] << 16) & 0x00FF0000)
				| ((headerBytes[2] << 8) & 0x0000FF00) | ((headerBytes[3] << 0) & 0x000000FF);

		try {
			// Pushing the bytes back keeps this check from consuming input. A partial read of 1 to
			// 3 bytes returns false.
			pushbackStream.unread(headerBytes, 0, read);
		}
		catch(IOException e1) {
		}

		boolean sync = false;
		switch (read) {
		// End of stream counts as in sync.
		case 0:
			sync = true;
			break;

		case 4:
			sync = checkHeader(headerstring, syncmode, headerSyncWord);
			break;
		}

		return sync;

	}

	public int readBits(int n) {
		return getBits(n);
	}

	public int readBitsFast(int n) {
		return getBits(n);
	}

	protected BitstreamException createError(int errorcode) {
		return new BitstreamException(errorcode, null);
	}

	protected BitstreamException createErrorWithCause(int errorcode, Throwable throwable) {
		return new BitstreamException(errorcode, throwable);
	}

	/**
	 * Reads bytes until a valid header is found and returns it. Throws at the
	 * end of the stream.
	 */
	int findSync(byte syncmode) throws BitstreamException {
		// read enough to detect a header
		int bytesRead = readAvailable(headerBytes, 0, 3);
		if(bytesRead != 3)
			throw createErrorWithCause(260, null);

		int headerstring = ((headerBytes[0] << 16) & 0x00FF0000) | ((headerBytes[1] << 8) & 0x0000FF00)
				| ((headerBytes[2] << 0) & 0x000000FF);

		boolean sync;

		do {
			// Slides a four-byte window one byte at a time, so bytes before a valid header are
			// skipped. End of stream throws 260.
			headerstring <<= 8;
			if(readAvailable(headerBytes, 3, 1) != 1)
				throw createErrorWithCause(260, null);

			// mask to avoid sign extension
			headerstring |= (headerBytes[3] & 0x000000FF);
			
			sync = checkHeader(headerstring, syncmode, headerSyncWord);
		}
		while (sync == false);

		return headerstring;
	}

	/**
	 * Checks whether the given four header bytes form a valid frame header.
	 *
	 * @return whether the supplied int contains a valid header
	 */
	public boolean checkHeader(int headerstring, int syncmode, int word) {
		// After the sync test, the reserved values are rejected: 3 in bits 10-11, 0 in bits 17-18
		// and 1 in bits 19-20.
		boolean sync = false;

		// Initial mode needs the top 11 bits set. Strict mode compares all bits except 0-9 and
		// 12-18 with the stored word, and the two mode bits (0xC0) must be both set exactly when
		// modeFlag is.
		if(syncmode == INITIAL_SYNC) {
			// the top 11 sync bits must be set
			sync = (headerstring & ~0x0001FFFFF) == 0xFFE00000;
		}
		else {
			// match the stored sync word and mode
			sync = (headerstring & ~0x000007F3FF) == word && ((headerstring & 0x0000000000C0) == 0x0000000000C0) == modeFlag;
		}

		// Check everything
		if(sync)
			sync = (headerstring >>> 10 & 3) != 3;

		if(sync)
			sync = (headerstring >>> 17 & 3) != 0;

		if(sync)
			sync = (headerstring >>> 19 & 3) != 1;

		return sync;
	}

	/**
	 * Reads the given number of bytes of frame data into the frame buffer.
	 * Returns the number of bytes actually read.
	 */
	int readFrameData(int bytesize) throws BitstreamException {
		int numread = 0;
		// Bytes past end of stream are zero-padded, and bufferLength records the requested size,
		// not numread. The -1 indexes mark the frame as unparsed, so it can still be unread.
		numread = readFullyPadded(frameBuffer, 0, bytesize);
		bufferLength = bytesize;
		wordIndex = -1;
		bitOffset = -1;
		return numread;
	}

	/**
	 * Parses the data previously read with readFrameData().
	 */
	void buildWordBuffer() throws BitstreamException {
		// Packs bytes big-endian into words and zero-fills a trailing partial word. For example, 6
		// bytes give 2 words, the second with its low 16 bits 0. 433 words cover all 1732 buffer
		// bytes.
		int b = 0;
		int k;

		byte[] byteread = frameBuffer;

		int bytesize = bufferLength;

		for(k = 0; k < bytesize;) {
			int convert = 0;

			byte b0 = 0;
			byte b1 = 0;
			byte b2 = 0;
			byte b3 = 0;

			b0 = byteread[k];
			if(k + 1 < bytesize)
				b1 = byteread[k + 1];
			if(k + 2 < bytesize)
				b2 = byteread[k + 2];
			if(k + 3 < bytesize)
				b3 = byteread[k + 3];

			wordBuffer[b++] = ((b0 << 24) & 0xFF000000) | ((b1 << 16) & 0x00FF0000) | ((b2 << 8) & 0x0000FF00)
					| ((b3 << 0) & 0x000000FF);
			k += 4;
		}

		wordIndex = 0;
		bitOffset = 0;
	}

	/**
	 * Reads the given number of bits from the word buffer into the lower bits
	 * of an int.
	 */
	public int getBits(int number_of_bits) {

		// number_of_bits must not exceed 17, the last bitMask index.
		int returnvalue = 0;
		int sum = bitOffset + number_of_bits;

		// With no word buffer built, reading starts at the first word.
		if(wordIndex < 0)
			wordIndex = 0;

		if(sum <= 32) {
			// all bits contained in *wordIndex

			returnvalue = (wordBuffer[wordIndex] >>> (32 - sum)) & bitMask[number_of_bits];

			if((bitOffset += number_of_bits) == 32) {
				bitOffset = 0;
				wordIndex++;
			}

			return returnvalue;
		}

		// Bits spanning two words are read from a window made of the low 16 bits of this word and
		// the high 16 of the next. For example, bitOffset 28 and 8 bits give sum 36, a shift of 12
		// and a new bitOffset of 4.
		int Right = (wordBuffer[wordIndex] & 0x0000FFFF);
		wordIndex++;
		int Left = (wordBuffer[wordIndex] & 0xFFFF0000);

		returnvalue = ((Right << 16) & 0xFFFF0000) | ((Left >>> 16) & 0x0000FFFF);

		returnvalue >>>= 48 - sum;
		returnvalue &= bitMask[number_of_bits];
		bitOffset = sum - 32;

		return returnvalue;
	}



	/**
	 * Stores the sync word and mode flag of the given header.
	 */
	void setSyncWord(int syncword0) {
		// Stores the header with both mode bits cleared. modeFlag records whether both were set.
		headerSyncWord = syncword0 & ~0x000000C0;
		modeFlag = ((syncword0 & 0x000000C0) == 0x000000C0);
	}

	/**
	 * Reads the exact number of bytes from the source input stream into a byte array.
	 *
	 * @param b The byte array to read the specified number of bytes into.
	 * @param offs The index in the array where the first byte read should be stored.
	 * @param len the number of bytes to read.
	 * 
	 * @return the number of bytes read; if the end of the stream was reached first, the rest of the
	 *         requested range is filled with zeros.
	 */
	private int readFullyPadded(byte[] b, int offs, int len) throws BitstreamException {
		int nRead = 0;
		try {
			while (len > 0) {
				int bytesread = pushbackStream.read(b, offs, len);
				if(bytesread == -1) {
					// The rest of the range is zero-filled. The return value counts only the bytes
					// actually read.
					while (len-- > 0) {
						b[offs++] = 0;
					}
					break;
				}
				nRead = nRead + bytesread;
				offs += bytesread;
				len -= bytesread;
			}
		}
		catch(IOException ex) {
			throw createErrorWithCause(258, ex);
		}

		return nRead;
	}



	/**
	 * Simlar to readFully, but doesn't throw exception when EOF is reached.
	 */
	private int readAvailable(byte[] b, int offs, int len) throws BitstreamException {
		// Unlike readFullyPadded, this stops at end of stream without padding, so the count shows
		// how much is real.
		int totalBytesRead = 0;

		try {
			while (len > 0) {
				int bytesread = pushbackStream.read(b, offs, len);
				if(bytesread == -1) {
					break;
				}
				totalBytesRead += bytesread;
				offs += bytesread;
				len -= bytesread;
			}
		}
		catch(IOException ex) {
			throw createErrorWithCause(258, ex);
		}
		return totalBytesRead;
	}

	/**
	 * The source from which bitstream data is read.
	 */
	private final PushbackInputStream pushbackStream;

	/**
	 * The frame decoder.
	 */
	private final FrameDecoder frameDecoder = new FrameDecoder();

	/**
	 * Equalizer array passed to the frame decoder.
	 */
	private Equalizer[] equalizers = new Equalizer[1];

	/** ID3v2 tag data read from the start of the stream **/
	private byte[] tagData = null;


}
