/*
 * Static helpers for the shop screens, with no state kept between calls. They cover JSON
 * conversion through fastjson, money arithmetic on decimal strings, parsing and reformatting
 * server dates, and display text for coupon and order codes. They also handle Android chores:
 * dialing, screen metrics, cache sizing, camera and album intents, image decoding and a
 * full-screen picture viewer. Every money method goes through price, so each amount leaves with
 * two decimals, and orderPrice chains priceAdd and priceSub. getRealPathFromUri,
 * getImageThumbnail, chang and bitmapToBase64 can be chained to turn a picked or captured image
 * uri into an upload string.
 */
package cn.melvirio.mengpushengxian.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CompatUtils {
    /**
     * Format of every date the server sends (cur_time, order_deadline, addtime, pay_time).
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * fastjson maps JSON fields onto cls by name; malformed text surfaces as fastjson's runtime
     * JSONException, so callers fed raw response bodies must be ready to catch it.
     */
    public static <T> T jsonToObject(String json, Class<T> cls) {
        return JSONObject.parseObject(json, cls);
    }

    public static String objectToJson(Object o) {
        return JSONObject.toJSONString(o);
    }

    // ********************************* 价格 ********************************** //

    /**
     * Prices are decimal strings; results always carry two decimals, e.g. "12.50".
     */
    private static String price(BigDecimal value) {
        // HALF_UP rounds a half away from zero, so 9.999 becomes 10.00 and 2.345 becomes 2.35.
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Both strings must be plain decimals: non-numeric text makes new BigDecimal throw
     * NumberFormatException, and null throws NullPointerException. Example: priceMul("3.333", "3")
     * multiplies to 9.999 and rounds to "10.00".
     */
    public static String priceMul(String price, String count) {
        return price(new BigDecimal(price).multiply(new BigDecimal(count)));
    }

    public static String priceAdd(String a, String b) {
        return price(new BigDecimal(a).add(new BigDecimal(b)));
    }

    /**
     * A negative difference keeps its sign, e.g. priceSub("1", "2.5") gives "-1.50".
     */
    public static String priceSub(String a, String b) {
        return price(new BigDecimal(a).subtract(new BigDecimal(b)));
    }

    /**
     * Amount due: goods total plus delivery fare minus the coupon's value.
     */
    public static String orderPrice(String orderPrice, String expressFare, String couponSpec) {
        // Rounding happens twice, after the sum and after the difference, which only matters when
        // inputs carry more than two decimals. Example: orderPrice("20", "5", "3.5") sums to
        // "25.00" and then gives "21.50"; a coupon worth more than the sum yields a negative
        // string.
        return priceSub(priceAdd(orderPrice, expressFare), couponSpec);
    }

    /**
     * True when amount a covers amount b (the wallet balance against the amount due).
     */
    public static boolean compareTo(String a, String b) {
        // BigDecimal.compareTo ignores scale, so "10" against "10.00" counts as covered and
        // returns true.
        return new BigDecimal(a).compareTo(new BigDecimal(b)) >= 0;
    }

    // ********************************* 时间 ********************************** //

    /**
     * Seconds from now until deadline, both in the server's date format; 0 if either is unreadable.
     */
    public static long compareToDate(String deadline, String now) {
        // A new formatter is built on every call because SimpleDateFormat keeps mutable parse
        // state and is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
        try {
            // Converts the millisecond difference to seconds; a deadline already passed gives a
            // negative count, e.g. 30 seconds late gives -30.
            return (format.parse(deadline).getTime() - format.parse(now).getTime()) / 1000;
        } catch (ParseException e) {
            // Only unreadable text maps to 0; a null argument makes parse throw
            // NullPointerException instead, which is not caught here.
            return 0;
        }
    }

    /**
     * Server date to the compact form WeChat Pay takes ("yyyyMMddHHmmss"); unreadable text is
     * returned as it is.
     */
    public static String strTo(String time) {
        try {
            // Parses with the server pattern and reformats, so every field is kept and only the
            // separators go: year, month, day, hour, minute and second become fourteen consecutive
            // digits.
            return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
                    .format(new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    // ********************************* 文字 ********************************** //

    /**
     * Hides the middle four digits of a mobile number: 13812345678 becomes 138****5678.
     */
    public static String telHandle(String phone) {
        // Any run of eleven digits matches, so text with fewer digits comes back unchanged, and in
        // a longer digit run only the first eleven are rewritten.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    public static String getCardName(String couponType) {
        // Unknown or empty codes fall to the generic coupon label; a null code throws
        // NullPointerException, as a switch on a null String does.
        switch (couponType) {
            case "1":
                return "满减券";
            case "2":
                return "代金券";
            case "3":
                return "折扣券";
            default:
                return "优惠券";
        }
    }

    public static String getOreserStatus(String status) {
        // Codes 5 and 6, 9 and 10, and 11 and 12 share a label each; 7 and any unlisted code give
        // an empty string. A null status throws NullPointerException.
        switch (status) {
            case "0":
                return "待付款";
            case "1":
                return "已取消";
            case "2":
                return "待发货";
            case "3":
                return "待收货";
            case "4":
                return "交易成功";
            case "5":
            case "6":
                return "已失效";
            case "8":
                return "退款中";
            case "9":
            case "10":
                return "申请售后中";
            case "11":
            case "12":
                return "退款成功";
            default:
                return "";
        }
    }

    public static String getExpressType(String type) {
        // Only the exact string "1" means pickup; everything else, null included, reads as
        // delivery, since equals is called on the literal.
        return "1".equals(type) ? "到店自提" : "快递配送";
    }

    // ********************************* 系统 ********************************** //

    public static void call(Context context, String tel) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed and the user still presses call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    public static boolean isInstall(Context context, String packageName) {
        try {
            // Flags 0 asks for the bare package record; only the not-found exception is turned
            // into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Screen size in pixels: {width, height}.
     */
    public static int[] getWidthAndHeight(Context context) {
        // The pixel sizes follow the current orientation, so width and height swap when the device
        // rotates.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getWidth(Context context) {
        return getWidthAndHeight(context)[0];
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, int sp) {
        // scaledDensity includes the user's font scale, so the same sp gives more pixels when
        // larger text is chosen in settings.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static long getFolderSize(File file) {
        // A plain file contributes File.length, which is 0 for a path that does not exist; a
        // directory recurses into every child and sums them.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        for (File f : file.listFiles()) {
            size += getFolderSize(f);
        }
        return size;
    }

    public static String getFormatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int i = 0;
        // Divides by 1024 until the value drops below it or the units run out, so large sizes stay
        // in GB: 1536 gives 1.5 and "1.50KB", and 2^41 bytes gives "2048.00GB".
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        // new BigDecimal(double) takes the exact binary value, which price then rounds to two
        // places.
        return price(new BigDecimal(value)) + units[i];
    }

    // ********************************* 图片 ********************************** //

    /**
     * Opens the album; the picked image comes back to onActivityResult as Tag.ALBUM_REQUEST.
     */
    public static void useAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, Tag.ALBUM_REQUEST);
    }

    /**
     * Opens the camera writing into a new file in the cache, which is returned; the result comes
     * back as Tag.CAMERA_REQUEST.
     */
    public static File useCamera(Activity activity) {
        // The name is the current time in milliseconds, so each call gets a fresh file in the
        // cache; the caller must keep the returned File, since the camera writes the image into
        // it.
        File file = new File(activity.getCacheDir(), System.currentTimeMillis() + ".jpg");
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, "cn.melvirio.mengpushengxian.fileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write through the content uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, Tag.CAMERA_REQUEST);
        return file;
    }

    /**
     * File path behind a uri. A content uri without a file column (such as a FileProvider one) is
     * copied into the cache and that copy's path is returned.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // A file uri already carries the path, so no lookup is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                // getColumnIndex returns -1 when the provider has no _data column, and the value
                // may be null even when it has one; both cases fall through to the copy below.
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0 && cursor.moveToFirst() && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            } finally {
                // Closing in finally releases the cursor on the early return as well.
                cursor.close();
            }
        }
        // The copy is named by the current time with a .jpg suffix, whatever the real type.
        File copy = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            // Any failure while opening or copying gives null, so callers must check the result.
            return null;
        }
    }

    /**
     * Decodes the image subsampled to about width x height, then crops it to exactly that size.
     */
    public static Bitmap getImageThumbnail(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Taking the smaller ratio keeps both decoded sides at or above the target, and the
        // decoder rounds the sample down to a power of two. Example: 4000x3000 to 400x400 gives
        // min(10, 7) = 7, applied as 4, which decodes 1000x750. width and height must be positive.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // extractThumbnail scales and center-crops to exactly width x height, and
        // OPTIONS_RECYCLE_INPUT frees the intermediate bitmap once the thumbnail exists.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * JPEG, Base64 on one line (the pictures are sent comma-joined).
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail at the cost of size; NO_WRAP leaves out the line
        // breaks Base64 would otherwise insert every 76 characters.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Scales the bitmap down so its longer side is at most 800 px, for upload.
     */
    public static Bitmap chang(Bitmap bitmap) {
        // The factor comes from the longer side: 1600x1200 gives 800/1600 = 0.5 and becomes
        // 800x600.
        float scale = 800f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale >= 1) {
            // When the bitmap is already small enough, the same instance is returned rather than a
            // copy, so recycling the result also recycles the input.
            return bitmap;
        }
        // The truncating casts can drop a pixel from either side, and filter true smooths the
        // downscale.
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
    }

    public static void circle(String url, ImageView iv) {
        // circleCropTransform crops to a centered circle, and Glide ties the load to the
        // ImageView's context.
        Glide.with(iv.getContext()).load(url).apply(RequestOptions.circleCropTransform()).into(iv);
    }

    /**
     * Full-screen pager over the pictures, opened at position; a tap closes it.
     */
    public static void lookBigPic(Context context, int position, final ArrayList<String> urls) {
        // Declared final so that each page's click listener can dismiss it.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Reads the caller's list directly, since the adapter keeps no copy of it.
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is keyed by its own ImageView, which is the object instantiateItem
                // returns.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // This position is the page's own and shadows the method's starting position.
                ImageView iv = new ImageView(container.getContext());
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Each picture loads only when the pager creates its page.
                GlideUtils.loadFromUrl(urls.get(position), iv, 0);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes a page the pager no longer keeps, identified by the view returned above.
                container.removeView((View) object);
            }
        });
        // This call must come after setAdapter, because a ViewPager without an adapter ignores the
        // requested item.
        pager.setCurrentItem(position);
        dialog.setContentView(pager);
        dialog.show();
    }
}
