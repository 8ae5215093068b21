package com.cylevex.perusalbible.kt.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.zip.InflaterInputStream;

public class InflateUtils {

	/**
	 * Copy the contents on an InputStream to an OutputStream
	 * 
	 * @param pInput
	 *            the input stream
	 * @param pOutput
	 *            the output stream
	 * @return the nof of bytes copied else -1 if there are more than
	 *         {@link Integer#MAX_VALUE} bytes
	 * @throws Exception
	 *             in case of I/O errors
	 */
	private static int copyStreamToInt(InputStream pInput, OutputStream pOutput)
			throws Exception {
		// copyStream counts in a long, so sizes beyond 2 GB don't wrap. Such sizes map to -1 here.
		long len = copyStream(pInput, pOutput);
		if (len > Integer.MAX_VALUE) {
			return -1;
		}
		return (int) len;
	}

	/**
	 * Copy the contents on an InputStream to an OutputStream
	 * 
	 * @param pInput
	 *            the input stream
	 * @param pOutput
	 *            the output stream
	 * @return the nof of bytes copied
	 * @throws Exception
	 *             in case of I/O errors
	 */
	private static long copyStream(InputStream pInput, OutputStream pOutput)
			throws Exception {
		byte[] dataBuffer = new byte[4096];
		long len = 0;
		int bytes;
		while (-1 != (bytes = pInput.read(dataBuffer))) {
			pOutput.write(dataBuffer, 0, bytes);
			len += bytes;
		}
		return len;
	}

	/**
	 * Reads the whole stream into memory before inflating, and leaves the stream open for the
	 * caller.
	 */
	public static String inflateStream(InputStream inputStream, Charset encoding) throws Exception {
		byte[] b = readAllBytes(inputStream);
		return inflate(b, encoding);
	}

	public static String inflate(byte[] bytes, Charset encoding) throws Exception{
		// Expects zlib-wrapped deflate data from the default Inflater. Raw deflate or gzip input
		// throws ZipException.
		InputStream is = new InflaterInputStream(new ByteArrayInputStream(bytes));
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		try {
			while((len = is.read(buffer)) > 0){
				os.write(buffer, 0, len);
			}
		} finally {
			// Closing ends the Inflater, whose native memory is otherwise held until it is collected.
			is.close();
		}

		// Decoding once over the full output keeps multi-byte characters intact across 8192-byte
		// read boundaries.
		return new String(os.toByteArray(),encoding);
	}

	private static byte[] readAllBytes(InputStream inputStream) throws Exception{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		copyStreamToInt(inputStream,bos);
		return bos.toByteArray();
	}
}
