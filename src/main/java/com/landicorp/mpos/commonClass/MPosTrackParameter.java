/*
 * Groups the inputs for a track request: a manufacturer code, a track key index and a random byte
 * array, all set and read through plain accessors.
 */
package com.landicorp.mpos.commonClass;

public class MPosTrackParameter {

	/**
	 * Uses boxed Byte, so an unset code is null, and unboxing it to byte throws a
	 * NullPointerException.
	 */
	private Byte manufacturerCode;
	private byte[] random;
	private Byte trackKeyIndex;

	public Byte getManufacturerCode() {
		return manufacturerCode;
	}

	public byte[] getRandom() {
		return random;
	}

	public Byte getTrackKeyIndex() {
		return trackKeyIndex;
	}

	public void setManufacturerCode(Byte manufacturerCode) {
		this.manufacturerCode = manufacturerCode;
	}

	public void setRandom(byte[] random) {
		this.random = random;
	}

	public void setTrackKeyIndex(Byte trackKeyIndex) {
		this.trackKeyIndex = trackKeyIndex;
	}

}
