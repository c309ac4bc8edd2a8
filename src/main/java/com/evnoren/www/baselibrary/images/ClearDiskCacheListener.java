/*
 * Callback for when the image loader has finished clearing its disk cache.
 */
package com.evnoren.www.baselibrary.images;

//清除磁盘缓存
public interface ClearDiskCacheListener {

    void onDiskCacheCleared();

}
