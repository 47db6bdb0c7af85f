package com.bradeno.manager.universalimageloader.cache.memory.impl;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.BaseMemoryCache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 弱引用缓存类
 */
public class WeakMemoryCache extends BaseMemoryCache {

	@Override
	protected Reference<Bitmap> createReference(Bitmap value) {
		// The weak reference lets the bitmap be reclaimed whenever nothing else holds it.
		return new WeakReference<Bitmap>(value);
	}

}
