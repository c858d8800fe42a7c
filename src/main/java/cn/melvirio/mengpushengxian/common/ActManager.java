/*
 * Keeps a process-wide, string-keyed map of live activities so one screen can close others:
 * activities register under a key, finshAct closes one by key, and finsh closes every registered
 * activity but one.
 */
package cn.melvirio.mengpushengxian.common;

import cn.melvirio.mengpushengxian.common.base.BaseActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 通过HashMap,管理Activity对象
 * <p>
 * 通过键，获取对应的Activity对象
 * </p>
 */
public class ActManager {

    /**
     * A key registered twice keeps only the later activity; the earlier one stays open and can no
     * longer be closed through this map.
     */
    public static Map<String, BaseActivity> acts = new HashMap<String, BaseActivity>();

    /**
     * 获取集合中的Activity
     *
     * @param key Activity标识
     * @return
     */
    public static BaseActivity getActs(String key) {
        return acts.get(key);
    }

    /**
     * 将Activity对象存到集合中
     *
     * @param key      activity标识
     * @param baseActivity Activity对象
     */
    public static void setActs(String key, BaseActivity baseActivity) {
        acts.put(key, baseActivity);
    }

    /**
     * 关闭Activity,并且从集合中移除该Activity
     *
     * @param key Activity唯一标准
     */
    public static void finshAct(String key) {
        // An unknown or already-removed key finds null and is ignored.
        BaseActivity act = acts.get(key);
        if (act != null) {
            acts.remove(key);
            act.finish();
        }
    }

    /**
     * 除了某个Activity,其他界面均关闭
     * @param baseActivity
     */
    public static void finsh(BaseActivity baseActivity) {
        // Removing through the iterator lets entries be dropped while walking the map;
        // baseActivity must not be null because equals is called on it.
        Iterator<Map.Entry<String, BaseActivity>> iterator = acts.entrySet().iterator();
        while (iterator.hasNext()) {
            BaseActivity act = iterator.next().getValue();
            if (!baseActivity.equals(act)) {
                act.finish();
                iterator.remove();
            }
        }
    }
}
