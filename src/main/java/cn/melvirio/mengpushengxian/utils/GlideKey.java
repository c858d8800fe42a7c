/*
 * Glide cache key built from one int. Equality and hash use only that int, and the disk cache
 * digest receives it as four big-endian bytes followed by 28 zero bytes from a 32-byte buffer.
 */
package cn.melvirio.mengpushengxian.utils;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class GlideKey implements Key {
    private int key;
    private int currentVersion;

    public GlideKey(int key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideKey) {
            GlideKey other = (GlideKey) o;
            return key == other.key;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest md) {
        md.update(ByteBuffer.allocate(32).putInt(key).array());
    }
}
