/*
 * Static helpers around Glide for clearing its caches, reporting the size of the disk cache
 * folder, and loading a URL into an ImageView or a bitmap target. The cache helpers use the
 * application instance from BaseApplication rather than a caller's context.
 */
package cn.melvirio.mengpushengxian.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.base.BaseApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

public class GlideUtils {
    public static void clear() {

        try {
            // Glide clears memory only on the main thread and disk only off it. From the main
            // thread, disk clearing therefore moves to a new thread; from any other thread, only
            // the disk cache is cleared.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(BaseApplication.getInstance()).clearDiskCache();
                    }
                }).start();
                Glide.get(BaseApplication.getInstance()).clearMemory();
            } else {
                Glide.get(BaseApplication.getInstance()).clearDiskCache();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getSize() {

        try {
            // Measures the image_manager_disk_cache folder under the app cache directory; any
            // failure returns null instead of a size.
            long size = CompatUtils.getFolderSize(new File(BaseApplication.getInstance().getCacheDir() + "/image_manager_disk_cache"));
            return CompatUtils.getFormatSize(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void loadFromUrl(String URL, ImageView iv, int key) {
        Glide.with(iv.getContext())
                .load(URL)
                .apply(options(key, false, iv.getContext()))
                .into(iv);
    }

    /**
     * This bitmap overload applies none of the placeholder options and delivers the decoded bitmap
     * to the caller's target rather than to the ImageView, which only supplies the context.
     */
    public static void loadFromUrl(String URL, ImageView iv, SimpleTarget<Bitmap> target) {
        Glide.with(iv.getContext())
                .asBitmap()
                .load(URL)
                .into(target);
    }


    /**
     * Every view load gets the default image as placeholder and error image, high priority, and
     * caching of both source and transformed data.
     */
    private static RequestOptions options(int key, boolean isCircle, Context context) {
        RequestOptions ro = new RequestOptions();

        return ro
                .placeholder(R.mipmap.def_iv)
                .error(R.mipmap.def_iv)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

}
