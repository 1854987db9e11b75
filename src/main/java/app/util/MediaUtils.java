/*
 * Collects static helpers and one shared instance. Some methods forward to AdUtils or fill
 * MediaFormat keys. A group of hash-table helpers works on a bucket table made by createTable and
 * read and written through readEntry and writeEntry, so callers need not know its array type;
 * findEntryIndex walks and unlinks chains held in parallel entry, key and value arrays. The
 * INSTANCE singleton also serves as a value supplier, a click handler host and a fixed API error.
 */
package app.util;

import helpers.HashCodes;

import android.app.Activity;
import android.media.MediaFormat;
import android.util.TypedValue;
import android.view.Display;

import ad.video.cache.AdParseException;
import ad.video.cache.ClickTracker;
import ad.video.cache.ClickTrackerList;
import ad.video.cache.ClickType;
import ad.video.cache.VideoAd;
import ad.video.cache.VideoEventList;
import ad.video.cache.VideoEventType;
import ad.video.cache.VideoTrackingEvent;

import app.ads3.AdUtils;
import app.ads3.ApiError;
import app.lifecycle.HelperUtils;

import flags.FeatureFlags;

import crypto.aead.SupplierDefaults;
import crypto.aead.ValueSupplier;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeSet;

import handlers.ClickHandlerHost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaUtils implements ValueSupplier, ClickHandlerHost, ApiError {

    public static final MediaUtils INSTANCE = new MediaUtils();

    public static StringBuilder createBuilder(String str) {
        return android.support.v4.media.a_2.b(str);
    }

    public static boolean isNullOrEmpty(String str) {
        return AdUtils.isNullOrEmpty(str);
    }

    /**
     * The value -1 means "not set", so the key is left out of the format rather than written as
     * -1.
     */
    public static void setOptionalInteger(MediaFormat mediaFormat, String str, int i) {
        if (i != -1) {
            mediaFormat.setInteger(str, i);
        }
    }

    public static VideoAd parseVastAd(Activity activity, String str) throws AdParseException, JSONException {
        return AdUtils.parseVastAd(activity, str);
    }

    public static int pxToDp(Activity activity, int i) {
        return AdUtils.pxToDp(activity, i);
    }

    /**
     * Each buffer goes under an indexed key: element 0 to "csd-0", element 1 to "csd-1", and so
     * on. Every element must be a byte array or the cast fails.
     */
    public static void setCodecSpecificData(MediaFormat mediaFormat, List list) {
        for (int i = 0; i < list.size(); i++) {
            ByteBuffer wrap = ByteBuffer.wrap((byte[]) list.get(i));
            mediaFormat.setByteBuffer(HashCodes.concat("csd-", i), wrap);
        }
    }

    // Returns the constant whose zero-based position equals the given value, or 1
    public static int mapToIndex(int i) {
        // Example: 0 returns 1 and 2 returns 3, while any value outside 0 to 2, such as 5, falls
        // through to return 1.
        int[] iArr = {1, 2, 3};
        for (int i2 = 0; i2 < 3; i2++) {
            int i3 = iArr[i2];
            int i4 = i3 - 1;
            if (i3 == 0) {
                throw null;
            } else if (i4 == i) {
                return i3;
            }
        }
        return 1;
    }

    // Unlinks the entry matching the key (and value, if given) from its bucket chain; returns its index or -1
    public static int findEntryIndex(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        // Low hash bits pick the bucket, and the bits outside the mask are kept in each entry so a
        // chain step can reject a mismatch before comparing keys. With mask 7 and hash 0x2B, the
        // bucket is 3 and the stored prefix is 0x28.
        int hash = androidx.lifecycle.o_2.t(key);
        int bucket = hash & mask;
        // Buckets and links hold 1-based entry positions, so 0 marks an empty bucket or the end of
        // a chain.
        int entry = readEntry(bucket, table);
        if (entry == 0) {
            return -1;
        }
        int notMask = ~mask;
        int hashPrefix = hash & notMask;
        int previous = -1;
        while (true) {
            int index = entry - 1;
            int entryValue = entries[index];
            // A null values array means entries match on key alone.
            if ((entryValue & notMask) == hashPrefix && HelperUtils.equalsNullable(key, keys[index]) && (values == null || HelperUtils.equalsNullable(value, values[index]))) {
                int next = entryValue & mask;
                // Unlinking the chain head rewrites the bucket. Otherwise only the predecessor's
                // link bits change, and its hash bits are kept.
                if (previous == -1) {
                    writeEntry(bucket, next, table);
                } else {
                    entries[previous] = (next & mask) | (entries[previous] & notMask);
                }
                return index;
            }
            entry = entryValue & mask;
            if (entry == 0) {
                return -1;
            }
            previous = index;
        }
    }

    public static int readEntry(int i, Object obj) {
        // Byte and short cells are masked so they read as unsigned, giving ranges of 0 to 255 and
        // 0 to 65535.
        if (obj instanceof byte[]) {
            return ((byte[]) obj)[i] & 255;
        }
        if (obj instanceof short[]) {
            return ((short[]) obj)[i] & 65535;
        }
        return ((int[]) obj)[i];
    }

    public static Object createTable(int i) {
        // Capacity must be a power of two from 2 to 2^30. For example, 300 is rejected, 256 gives
        // a byte table and 512 gives a short table.
        if (i < 2 || i > 1073741824 || Integer.highestOneBit(i) != i) {
            throw new IllegalArgumentException(HashCodes.concat("must be power of 2 between 2^1 and 2^30: ", i));
        } else if (i <= 256) {
            return new byte[i];
        } else {
            if (i <= 65536) {
                return new short[i];
            }
            return new int[i];
        }
    }

    public static void writeEntry(int i, int i2, Object obj) {
        // Values are narrowed to the cell width, so callers must keep them within the range
        // readEntry can return for that table.
        if (obj instanceof byte[]) {
            ((byte[]) obj)[i] = (byte) i2;
        } else if (obj instanceof short[]) {
            ((short[]) obj)[i] = (short) i2;
        } else {
            ((int[]) obj)[i] = i2;
        }
    }

    @Override
    public Object construct() {
        return new LinkedHashMap();
    }

    @Override
    public Object supply() {
        List list = SupplierDefaults.values;
        return FeatureFlags.instance.get().read();
    }

    @Override
    public int getIntCode() {
        // Paired with the message below to report an ad that is already showing.
        return 15103;
    }

    @Override
    public String getMessage() {
        return "The ad is showing now.";
    }
}
