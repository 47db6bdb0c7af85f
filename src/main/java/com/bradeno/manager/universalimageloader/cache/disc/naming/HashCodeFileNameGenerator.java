package com.bradeno.manager.universalimageloader.cache.disc.naming;

/**
 * 以图片Uri的HashCode作为文件名称
 */
public class HashCodeFileNameGenerator implements FileNameGenerator {
	@Override
	public String generate(String imageUri) {
		// Hash codes can be negative or shared by different URIs, which then map to one file. A
		// null URI throws.
		return String.valueOf(imageUri.hashCode());
	}
}
