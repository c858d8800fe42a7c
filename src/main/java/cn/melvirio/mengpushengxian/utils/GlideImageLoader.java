/*
 * Adapts the banner library's image loader to GlideUtils, casting each path to a String and
 * loading it with key -1 and the shared placeholder options.
 */
package cn.melvirio.mengpushengxian.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideUtils.loadFromUrl((String) path, imageView, -1);
    }
}
