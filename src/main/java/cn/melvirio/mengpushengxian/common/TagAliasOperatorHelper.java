/*
 * Singleton that sets a user's JPush alias and retries some failed alias operations. handleAction
 * caches each TagAliasBean under its sequence number in a SparseArray and makes the matching
 * JPushInterface alias call. onAliasOperatorResult, given the push service's result, finds the
 * bean by the message's sequence; on success it removes the entry and saves the alias in
 * preferences, otherwise it asks RetryActionIfNeeded to resend it a minute later through
 * delaySendHandler. setAlias, handleAction and onAliasOperatorResult each call init first so a
 * context is available for these calls.
 */
package cn.melvirio.mengpushengxian.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import cn.melvirio.mengpushengxian.login.model.UserInfo;
import cn.melvirio.mengpushengxian.utils.MyHttpUtils;
import cn.melvirio.mengpushengxian.utils.SPUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import java.util.Set;

public class TagAliasOperatorHelper {
    private static final String TAG = "JIGUANG-TagAliasHelper";
    private static TagAliasOperatorHelper mInstance;

    /**
     * Action codes kept in TagAliasBean.action; for alias beans handleAction acts only on GET,
     * DELETE and SET and ignores the rest.
     */
    public static final int ACTION_ADD = 1;
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CLEAN = 4;
    public static final int ACTION_GET = 5;
    public static final int ACTION_CHECK = 6;
    /**
     * Static value that delaySendHandler uses as the sequence when it resends a delayed action.
     */
    public static int sequence = 1;

    private Context context;

    /**
     * Pending operations keyed by sequence number; an entry is removed when its result reports
     * success.
     */
    private SparseArray<TagAliasBean> tagAliasActionCache;

    public static final int DELAY_SEND_ACTION = 1;

    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (mInstance == null) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }

    private TagAliasOperatorHelper() {
        tagAliasActionCache = new SparseArray<>();
    }

    public void init(Context context) {
        if (context != null) {
            // Storing the application context keeps the long-lived singleton from holding an
            // activity.
            this.context = context.getApplicationContext();
        }
    }

    public TagAliasBean get(int sequence) {
        return tagAliasActionCache.get(sequence);
    }

    public TagAliasBean remove(int sequence) {
        return tagAliasActionCache.get(sequence);
    }

    public void put(int sequence, TagAliasBean tagAliasBean) {
        tagAliasActionCache.put(sequence, tagAliasBean);
    }

    /**
     * A Handler built without a Looper binds to the creating thread's Looper, so the first
     * getInstance call must come from a thread that has one, such as the main thread.
     */
    private Handler delaySendHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DELAY_SEND_ACTION:
                    if (msg.obj != null && msg.obj instanceof TagAliasBean) {
                        TagAliasBean tagAliasBean = (TagAliasBean) msg.obj;
                        if (context != null) {
                            // Drops the cached entry and resends the action, and handleAction
                            // caches the bean again under that sequence.
                            tagAliasActionCache.remove(sequence);
                            handleAction(context, sequence, tagAliasBean);
                        }
                    }
                    break;
                default:
            }

        }
    };

    /**
     * 设置别名
     *
     * @param context
     * @param userInfo
     */
    public void setAlias(Context context, UserInfo userInfo) {
        init(context);
        // Alias is set once per user; SET_ALIAS holds the user id after a successful result.
        String aliasTag = (String) SPUtils.get(Tag.SetAlias, "");
        // Makes the call only when the stored alias differs from this user's id.
        if (!aliasTag.equals(userInfo.getUser_id())) {
            TagAliasBean tagAliasBean = new TagAliasBean();
            tagAliasBean.alias = userInfo.getUser_id();
            tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
            tagAliasBean.isAliasAction = true;
            // SET_ALIAS_TAG (6) is passed as the sequence number, so the result callback looks up
            // the bean under 6.
            getInstance().handleAction(context, Tag.SET_ALIAS_TAG, tagAliasBean);

        }


    }


    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        init(context);
        if (tagAliasBean == null) {
            return;
        }
        // Caching before the call lets the asynchronous result find the bean under the same
        // sequence.
        put(sequence, tagAliasBean);

        // Beans that are not alias actions are cached but start no call.
        if (tagAliasBean.isAliasAction) {
            switch (tagAliasBean.action) {

                case ACTION_GET:
                    JPushInterface.getAlias(context, sequence);
                    break;
                case ACTION_DELETE:
                    JPushInterface.deleteAlias(context, sequence);
                    break;
                case ACTION_SET:
                    JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                    break;
                default:
                    break;

            }
        }
    }


    /**
     * 网络可用且错误码可重试时，一分钟后重新执行该操作
     *
     * @param errorCode
     * @param tagAliasBean
     */
    private boolean RetryActionIfNeeded(int errorCode, TagAliasBean tagAliasBean) {
        // With no network nothing is scheduled, and the bean stays in the cache.
        if (!MyHttpUtils.isNetworkConnect(context)) {

            return false;
        }
        // Only these two error codes are retried; any other failure leaves the bean cached without
        // a resend.
        if (errorCode == 6002 || errorCode == 6014) {

            if (tagAliasBean != null) {
                Message message = new Message();
                message.what = DELAY_SEND_ACTION;
                message.obj = tagAliasBean;
                // Resends after 1000 * 60 = 60,000 ms.
                delaySendHandler.sendMessageDelayed(message, 1000 * 60);
                return true;
            }
        }
        return false;
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();

        init(context);

        // Results whose sequence has no cached bean are ignored.
        TagAliasBean tagAliasBean = tagAliasActionCache.get(sequence);

        if (tagAliasBean != null) {
            if (jPushMessage.getErrorCode() == 0) {
                tagAliasActionCache.remove(sequence);
                // Saving the alias makes setAlias skip the call for the same user later.
                SPUtils.put(Tag.SetAlias, tagAliasBean.alias);
            } else {
                RetryActionIfNeeded(jPushMessage.getErrorCode(), tagAliasBean);
            }
        }
    }

    /**
     * Describes one requested operation; handleAction reads action, alias and isAliasAction, while
     * tags appears only in toString.
     */
    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;

        @Override
        public String toString() {
            return "TagAliasBean{" +
                    "action=" + action +
                    ", tags=" + tags +
                    ", alias='" + alias + '\'' +
                    ", isAliasAction=" + isAliasAction +
                    '}';
        }
    }


}
