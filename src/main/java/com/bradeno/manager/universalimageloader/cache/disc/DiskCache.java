package com.bradeno.manager.universalimageloader.cache.disc;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片硬盘缓存类接口 
 */
public interface DiskCache {
	/** 硬盘缓存根目录 */
	File getDirectory();

	/** 从缓存中获取图片 */
	File get(String imageUri);

	/** 存入缓存 */
	boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException;

	/** 存入缓存 */
	boolean save(String imageUri, Bitmap bitmap) throws IOException;

	/** 从缓存中删除图片 */
	boolean remove(String imageUri);

	/** 关闭缓存 */
	void close();

	/** 清除缓存 */
	void clear();
}
