package com.zennemex.im.widget;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.mob.guard.R;

import java.io.File;

@GlideModule
public class QDGlideModule extends AppGlideModule {

  /**
   * The memory cache is 1024*1024*10 = 10,485,760 bytes. The disk cache is 1024*1024*500 =
   * 524,288,000 bytes, which still fits in an int. Files go under the app's
   * private cache directory/<app_name>/GlideCache.
   */
  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    //设置内存缓存
    builder.setMemoryCache(new LruResourceCache(1024 * 1024 * 10));
    //应用私有缓存路径
    String diskCacheDir = context.getCacheDir()
        .getAbsolutePath() + File.separator + context.getResources()
        .getString(R.string.app_name) + File.separator + "GlideCache";
    File diskCacheDirFile = new File(diskCacheDir);
    if (!diskCacheDirFile.exists()) {
      diskCacheDirFile.mkdir();
    }
    //设置磁盘缓存
    builder.setDiskCache(new DiskLruCacheFactory(diskCacheDir, 1024 * 1024 * 500));
  }
}
