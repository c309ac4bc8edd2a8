/*
 * Reports and clears two caches: the image loader's disk cache, sized through ImageUtils, and the
 * app's external pictures directory that holds downloads. initData measures both once and shows
 * each size plus their sum. Each click handler then deletes one or both caches and rewrites the
 * labels. Clearing downloads also empties the table behind MyApp.getDbHelper(), so the records go
 * with the files.
 */
package com.evnoren.www.sangzi.my.set;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.base.BaseBackActivity;
import com.evnoren.www.sangzi.util.path.DeleteFile;
import com.evnoren.www.sangzi.util.path.GetFileSizeUtil;

import java.io.File;

public class ClearCacheActivity extends BaseBackActivity {

    /**
     * The three labels show the sum, the download size and the image-cache size, all filled by
     * initData.
     */
    @ViewById(R.id.total)
    private TextView mTotal;
    @ViewById(R.id.downCache)
    private TextView mDownCache;
    @ViewById(R.id.cacheUse)
    private TextView mCacheUse;

    @Override
    public String getMyTitle() {
        return "清理缓存";
    }

    @Override
    protected void initData() {
        /**
         * 图片 download缓存
         */
        long bitcache = ImageUtils.getDiskCacheSize(this);
        // Downloads live in the app-specific pictures directory on external storage, the same path
        // both deleting handlers remove.
        File file = MyApp.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            long sz = GetFileSizeUtil.getInstance().getFileSize(file);
            // The total formats the raw sum, so 3 MB of downloads plus 2 MB of image cache shows
            // as one 5 MB figure rather than two rounded parts added.
            mTotal.setText(GetFileSizeUtil.getInstance().FormetFileSize(sz + bitcache));//总缓存
            mDownCache.setText(GetFileSizeUtil.getInstance().FormetFileSize(sz));//下载
            mCacheUse.setText(GetFileSizeUtil.getInstance().FormetFileSize(bitcache));//图片缓存
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_clear_cache);
    }

    public static void lunch(Context context) {
        context.startActivity(new Intent(context, ClearCacheActivity.class));
    }

    /**
     * 清理全部缓存
     *
     * @param totalcache
     */
    @OnClick(R.id.totalcache)
    private void totalcacheClick(RelativeLayout totalcache) {

        // Deletes the download directory, clears the image loader and empties the database table,
        // then zeroes all three labels directly without measuring again.
        String path = MyApp.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        DeleteFile.deleteDirectory(path);//下载   清除文件缓存
        ImageUtils.clearMemoryCache(this);
        MyApp.getDbHelper().deleteAll();//清除
        mDownCache.setText("0.0M");
        mCacheUse.setText("0.0M");
        mTotal.setText("0.0M");
    }

    /**
     * 图片缓存
     * @param imageCachUse
     */
    @OnClick(R.id.imageCachUse)
    private void imageCachUseClick(TextView imageCachUse) {
        /**
         *  清除缓存图片
         */
        mCacheUse.setText("0.0M");
        ImageUtils.clearMemoryCache(this);
        // Only the total is recomputed, from the pictures directory alone, so it then shows the
        // download size without the image cache.
        try {
            File file = MyApp.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            long sz = GetFileSizeUtil.getInstance().getFileSize(file);
            mTotal.setText(GetFileSizeUtil.getInstance().FormetFileSize(sz));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 下载  清除
     * @param deleteUseCache
     */
    @OnClick(R.id.deleteUseCache)
    private void deleteUseCacheClick(ImageView deleteUseCache) {
        /**
         * 下载
         */
        mDownCache.setText("0.0M");
        String path = MyApp.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        DeleteFile.deleteDirectory(path);//下载
        // The database table is emptied together with the files, and the total is rebuilt from the
        // image disk cache alone, since downloads are now zero.
        MyApp.getDbHelper().deleteAll();
        long bitcache = ImageUtils.getDiskCacheSize(this);
        mTotal.setText(GetFileSizeUtil.getInstance().FormetFileSize(bitcache));
    }

}
