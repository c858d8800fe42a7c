/*
 * Wraps Volley for the whole app. A queue bound to the application context is built on first use
 * and every request goes into it through request. RequestUtils reaches the same queue through
 * getQueue to cancel by tag. The HTTP method follows from params alone, and responses come back as
 * strings to the given listeners.
 */
package cn.melvirio.mengpushengxian.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.melvirio.mengpushengxian.common.base.BaseApplication;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

/**
 * The app's one Volley queue. Every request carries its screen's tag, so the screen can cancel it.
 */
public class MyHttpUtils {

    /**
     * Built lazily on the application instance, so it outlives any single screen.
     */
    private static RequestQueue queue;

    static RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(BaseApplication.getInstance());
        }
        return queue;
    }

    /**
     * A form POST of params; without params (null) a plain GET.
     */
    public static void request(String tag, String url, final Map<String, String> params,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // A null map selects GET; any map, even an empty one, selects POST.
        StringRequest request = new StringRequest(params == null ? Request.Method.GET : Request.Method.POST,
                url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads getParams when it builds a POST body, so the captured map goes out
                // form-encoded.
                return params;
            }
        };
        // cancelAll matches requests against this tag.
        request.setTag(tag);
        getQueue().add(request);
    }

    public static boolean isNetworkConnect(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as disconnected.
        return info != null && info.isConnected();
    }
}
