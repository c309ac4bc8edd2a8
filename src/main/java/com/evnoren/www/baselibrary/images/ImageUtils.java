/*
 * Loads images into ImageViews through a bitmap memory cache, a disk cache named by URL digest,
 * and a three-thread download pool. load() checks memory under a key that also encodes radius and
 * blur. On a miss it fetches or reuses the file, decodes and transforms it, caches the bitmap and
 * posts it to the main thread. TARGETS holds each view's latest key so stale results are dropped.
 */
package com.evnoren.www.baselibrary.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：后台下载到缓存目录（磁盘缓存），BitmapFactory解码，内存缓存LruCache，在主线程设置
 */
public class ImageUtils {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    /**
     * Capacity is one eighth of the heap limit in bytes, and sizeOf counts each bitmap's bytes.
     * For example, a 256 MB limit allows about 32 MB of bitmaps.
     */
    private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    //每个ImageView最后要显示的地址，复用的控件只显示最后一张
    private static final Map<ImageView, String> TARGETS = new WeakHashMap<>();

    public static void setUrl(ImageView imageView, String url) {
        load(imageView, url, 0, false);
    }

    //圆角
    public static void setUrl(ImageView imageView, String url, int radius) {
        load(imageView, url, radius, false);
    }

    //高斯模糊
    public static void setBlueUrl(ImageView imageView, String url) {
        load(imageView, url, 0, true);
    }

    /**
     * 只下载，回调缓存文件（主线程）
     */
    public static void prefetch(Context context, final String url, int width, int height, final ImageLoadListener listener) {
        final File dir = getCacheDir(context);
        // onLoadStart runs on the calling thread before the download is queued. The success or
        // failure result is posted to the main looper.
        listener.onLoadStart();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final File file = fetch(dir, url);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (file != null) {
                            listener.onLoadSuccess(file);
                        } else {
                            listener.onLoadFailed();
                        }
                    }
                });
            }
        });
    }

    public static long getDiskCacheSize(Context context) {
        long size = 0;
        File[] files = getCacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    /**
     * 清除图片缓存：内存里的和磁盘上的（设置里清理缓存后显示0.0M）
     */
    public static void clearMemoryCache(Context context) {
        // Empties both the bitmap cache and the files in the cache directory. The results of the
        // file deletes are ignored.
        MEMORY.evictAll();
        File[] files = getCacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static void load(final ImageView imageView, final String url, final int radius, final boolean blur) {
        // An empty URL also drops the view's last key, so any request still in flight for this
        // view will not be shown. The image currently shown is left as it is.
        if (TextUtils.isEmpty(url)) {
            TARGETS.remove(imageView);
            return;
        }
        // The transform settings are part of the key. For example, url "u" with radius 8 caches as
        // "u#8#false", separate from the plain "u#0#false".
        final String key = url + "#" + radius + "#" + blur;
        TARGETS.put(imageView, key);
        Bitmap cached = MEMORY.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        final File dir = getCacheDir(imageView.getContext());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                File file = fetch(dir, url);
                Bitmap bitmap = file == null ? null : BitmapFactory.decodeFile(file.getPath());
                // A failed download or an undecodable file ends silently: there is no callback,
                // and the view keeps whatever it already showed.
                if (bitmap == null) {
                    return;
                }
                if (blur) {
                    bitmap = blur(bitmap);
                } else if (radius > 0) {
                    bitmap = round(bitmap, radius);
                }
                MEMORY.put(key, bitmap);
                final Bitmap result = bitmap;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The bitmap is shown only if this is still the view's latest request. It
                        // stays cached either way.
                        if (key.equals(TARGETS.get(imageView))) {
                            imageView.setImageBitmap(result);
                        }
                    }
                });
            }
        });
    }

    private static File getCacheDir(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "image_cache");
        dir.mkdirs();
        return dir;
    }

    //有缓存用缓存，否则下载，失败返回null
    private static File fetch(File dir, String url) {
        File file = new File(dir, md5(url));
        // A non-empty file counts as a hit. A missing or zero-length file triggers a download.
        if (file.length() > 0) {
            return file;
        }
        // Writing to a per-thread temp name and then renaming means a partial download never
        // appears under the final name. It also keeps two threads fetching the same URL from
        // writing to one file.
        File temp = new File(dir, file.getName() + ".tmp" + Thread.currentThread().getId());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            connection.disconnect();
            return temp.renameTo(file) ? file : null;
        } catch (IOException e) {
            temp.delete();
            return null;
        }
    }

    private static Bitmap round(Bitmap source, int radius) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader paints the source inside a rounded rectangle of the same size, so the corner
        // areas outside the radius stay transparent.
        new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return output;
    }

    //缩小再放大，得到模糊的背景
    private static Bitmap blur(Bitmap source) {
        // Shrinks each side by 16, to at least 1 pixel, then scales back up. For example, 800x600
        // goes to 50x37 and back to 800x600.
        int width = Math.max(1, source.getWidth() / 16);
        int height = Math.max(1, source.getHeight() / 16);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }

    private static String md5(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes());
            // Pads the 128-bit digest to 32 hex digits, so leading zero bytes are kept and every
            // file name has the same length.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
