/*
 * Decompresses Snappy data by passing it to the jsnappy decompressor and copying the result into
 * an array.
 */
package com.melvirex.compress;

import basic.jsnappy.SnappyDecompressor;

public class SnappyCompressor extends Compressor {

	@Override
	byte[] decompress(byte[] compressedData) {
		return SnappyDecompressor.decompress(compressedData).toByteArray();
	}

}
