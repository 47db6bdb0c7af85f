package com.bradeno.manager.universalimageloader.cache.disc.naming;

/**
 * 文件名产生器接口
 */
public interface FileNameGenerator {
	/**
	 * 根据imageUri产生文件名
	 */
	String generate(String imageUri);
}
