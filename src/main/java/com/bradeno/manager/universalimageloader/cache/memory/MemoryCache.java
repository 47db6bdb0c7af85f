package com.bradeno.manager.universalimageloader.cache.memory;

import android.graphics.Bitmap;

import java.util.Collection;

/**
 * Memory缓存类接口
 */
public interface MemoryCache {
	/** 存入缓存 */
	boolean put(String key, Bitmap value);

	/** 返回指定key的value，不存在返回null */
	Bitmap get(String key);

	/** 删除指定key的value */
	Bitmap remove(String key);

	/** 返回key */
	Collection<String> keys();

	/** 清空缓存 */
	void clear();
}
