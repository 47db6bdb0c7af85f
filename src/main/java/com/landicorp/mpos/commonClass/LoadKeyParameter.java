/*
 * Holder for raw key bytes plus a boxed master key index and key ID. The Byte fields stay null
 * until set, and the key array is stored and returned by reference.
 */
package com.landicorp.mpos.commonClass;

/**
 * 加载密钥的参数
 */
public class LoadKeyParameter {
	private byte[] key;
	private Byte masterKeyIndex;
	private Byte keyID;

	public byte[] getKey() {
		return key;
	}

	public Byte getKeyID() {
		return keyID;
	}

	public Byte getMasterKeyIndex() {
		return masterKeyIndex;
	}

	public void setKey(byte[] key) {
		this.key = key;
	}

	public void setKeyID(Byte keyID) {
		this.keyID = keyID;
	}

	public void setMasterKeyIndex(Byte masterKeyIndex) {
		this.masterKeyIndex = masterKeyIndex;
	}
}
