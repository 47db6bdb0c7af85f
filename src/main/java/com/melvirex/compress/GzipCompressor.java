/*
 * Inflates a whole gzip byte array in memory, reading 1024 bytes at a time into a growing output
 * buffer.
 */
package com.melvirex.compress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

public class GzipCompressor extends Compressor{

	@Override
	byte[] decompress(byte[] compressedData) {
		// The array stays empty if the input is not valid gzip or a read fails, because the
		// exception is only printed, so callers get a zero-length array instead of an error.
		byte[] ret = new byte[] {};
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(compressedData);
			GZIPInputStream gzipIs = new GZIPInputStream(bais);
			int len;
			byte[] buf = new byte[1024];
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			while ((len = gzipIs.read(buf, 0, buf.length)) != -1) {
				baos.write(buf, 0, len);
			}
			ret = baos.toByteArray();
			baos.flush();
			baos.close();
			gzipIs.close();
			bais.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

}
