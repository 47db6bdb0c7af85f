/*
 * Undoes compression of incoming payloads according to a numeric policy, creating a gzip or Snappy
 * decompressor for each call.
 */
package com.melvirex.compress;

import com.valradex.util.LogUtils;

abstract public class Compressor {
	
	abstract byte[] decompress(byte[] compressedData) ;
	
	public static byte[] decompressByPolicy(int policy, byte[] data) {
		// The last digit says whether the data is compressed and the hundreds digit picks the
		// codec: 101 gives gzip, 201 gives Snappy, and 102 or 200 come back unchanged.
		int type = policy % 10;
		if (type != 1) return data;
		policy = policy / 100;
		LogUtils.d("compress policy: " + policy);
		if (policy == 1) {
			return new GzipCompressor().decompress(data);
		} else if (policy == 2) {
			return new SnappyCompressor().decompress(data);
		}
		return data;
	}

}
