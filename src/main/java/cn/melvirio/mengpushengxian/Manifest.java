/*
 * Declares one custom permission name for the JPush SDK as a shared constant.
 */
package cn.melvirio.mengpushengxian;

/**
 * 统一声明权限
 */
public final class Manifest {
    /**
     * 与极光SDK有关的权限
     */
    public static final class permission {

        public static final String JPUSH_MESSAGE = "cn.melvirio.mengpushengxian.permission.JPUSH_MESSAGE";

    }
}
