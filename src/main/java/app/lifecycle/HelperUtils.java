/*
 * Groups unrelated static helpers: null-tolerant equality and hash smearing, assertion failures,
 * XmlPullParser lookups, a blocking JSON request over HttpURLConnection that reports to a
 * ResponseCallback, and AC3 sync frame sizing from lookup tables. None of the static helpers
 * writes to shared state. Instances also act as an ObjectConsumer that triggers AdComponents and
 * as a ValueSupplier that reads the current flag value.
 */
package app.lifecycle;

import ads.internal.AdComponent;
import ads.internal.ObjectConsumer;
import ads.internal.TaggedCallback;
import ads.internal.TaggedHandler;
import ads.internal.TaggedListener;

import auth.client.JsonRequest;
import auth.client.JsonResponse;
import auth.client.ResponseCallback;
import auth.client.ResultList;

import auth.util.ReadTypeConverter;
import auth.util.ThrowableUtils;

import com.google.firebase.auth.api.internal.ConversionException;

import crypto.aead.FlagRegistry;
import crypto.aead.ValueSupplier;

import flags.FlagHolder;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;

public final class HelperUtils implements LifecycleNode, ValueSupplier, ObjectConsumer {
    public static final int[] DTS_CHANNEL_COUNTS = {1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8};
    public static final int[] DTS_SAMPLE_RATES = {-1, 8000, 16000, 32000, -1, -1, 11025, 22050, 44100, -1, -1, 12000,
            24000, 48000, -1, -1};
    public static final int[] DTS_BITRATES = {64, 112, 128, 192, 224, 256, 384, 448, 512, 640, 768, 896, 1024, 1152,
            1280, 1536, 1920, 2048, 2304, 2560, 2688, 2816, 2823, 2944, 3072, 3840, 4096, 6144, 7680};
    /**
     * INSTANCE and DEFAULT are distinct objects, so an identity comparison between them is false;
     * they behave alike because the class has no instance fields.
     */
    public static final HelperUtils INSTANCE = new HelperUtils();
    /**
     * Each of these attribute arrays lists the android attributes before the app's own.
     */
    public static final int[] CHECK_BOX_PREFERENCE = {android.R.attr.summaryOn, android.R.attr.summaryOff,
            android.R.attr.disableDependentsState, jp.melnetor.R.attr.disableDependentsState, jp.melnetor.R.attr.summaryOff,
            jp.melnetor.R.attr.summaryOn};
    public static final int[] DIALOG_PREFERENCE = {android.R.attr.dialogTitle, android.R.attr.dialogMessage,
            android.R.attr.dialogIcon, android.R.attr.positiveButtonText, android.R.attr.negativeButtonText,
            android.R.attr.dialogLayout, jp.melnetor.R.attr.dialogIcon, jp.melnetor.R.attr.dialogLayout,
            jp.melnetor.R.attr.dialogMessage, jp.melnetor.R.attr.dialogTitle, jp.melnetor.R.attr.negativeButtonText,
            jp.melnetor.R.attr.positiveButtonText};
    public static final int[] EDIT_TEXT_PREFERENCE = {jp.melnetor.R.attr.useSimpleSummaryProvider};
    public static final int[] LIST_PREFERENCE = {android.R.attr.entries, android.R.attr.entryValues,
            jp.melnetor.R.attr.entries, jp.melnetor.R.attr.entryValues, jp.melnetor.R.attr.useSimpleSummaryProvider};
    public static final int[] MULTI_SELECT_LIST_PREFERENCE = {android.R.attr.entries, android.R.attr.entryValues,
            jp.melnetor.R.attr.entries, jp.melnetor.R.attr.entryValues};
    public static final int[] PREFERENCE = {android.R.attr.icon, android.R.attr.persistent, android.R.attr.enabled,
            android.R.attr.layout, android.R.attr.title, android.R.attr.selectable, android.R.attr.key,
            android.R.attr.summary, android.R.attr.order, android.R.attr.widgetLayout, android.R.attr.dependency,
            android.R.attr.defaultValue, android.R.attr.shouldDisableView, android.R.attr.fragment,
            android.R.attr.singleLineTitle, android.R.attr.iconSpaceReserved, jp.melnetor.R.attr.allowDividerAbove,
            jp.melnetor.R.attr.allowDividerBelow, jp.melnetor.R.attr.defaultValue, jp.melnetor.R.attr.dependency,
            jp.melnetor.R.attr.enableCopying, jp.melnetor.R.attr.enabled, jp.melnetor.R.attr.fragment, jp.melnetor.R.attr.icon,
            jp.melnetor.R.attr.iconSpaceReserved, jp.melnetor.R.attr.isPreferenceVisible, jp.melnetor.R.attr.key,
            jp.melnetor.R.attr.layout, jp.melnetor.R.attr.order, jp.melnetor.R.attr.persistent, jp.melnetor.R.attr.selectable,
            jp.melnetor.R.attr.shouldDisableView, jp.melnetor.R.attr.singleLineTitle, jp.melnetor.R.attr.summary,
            jp.melnetor.R.attr.title, jp.melnetor.R.attr.widgetLayout};
    public static final int[] PREFERENCE_GROUP = {android.R.attr.orderingFromXml,
            jp.melnetor.R.attr.initialExpandedChildrenCount, jp.melnetor.R.attr.orderingFromXml};
    public static final int[] PREFERENCE_IMAGE_VIEW = {android.R.attr.maxWidth, android.R.attr.maxHeight,
            jp.melnetor.R.attr.maxHeight, jp.melnetor.R.attr.maxWidth};
    public static final int[] SEEK_BAR_PREFERENCE = {android.R.attr.layout, android.R.attr.max,
            jp.melnetor.R.attr.adjustable, jp.melnetor.R.attr.min, jp.melnetor.R.attr.seekBarIncrement,
            jp.melnetor.R.attr.showSeekBarValue, jp.melnetor.R.attr.updatesContinuously};
    public static final int[] SWITCH_PREFERENCE = {android.R.attr.summaryOn, android.R.attr.summaryOff,
            android.R.attr.disableDependentsState, android.R.attr.switchTextOn, android.R.attr.switchTextOff,
            jp.melnetor.R.attr.disableDependentsState, jp.melnetor.R.attr.summaryOff, jp.melnetor.R.attr.summaryOn,
            jp.melnetor.R.attr.switchTextOff, jp.melnetor.R.attr.switchTextOn};
    public static final int[] SWITCH_PREFERENCE_COMPAT = {android.R.attr.summaryOn, android.R.attr.summaryOff,
            android.R.attr.disableDependentsState, android.R.attr.switchTextOn, android.R.attr.switchTextOff,
            jp.melnetor.R.attr.disableDependentsState, jp.melnetor.R.attr.summaryOff, jp.melnetor.R.attr.summaryOn,
            jp.melnetor.R.attr.switchTextOff, jp.melnetor.R.attr.switchTextOn};
    public static final TaggedListener TAGGED_LISTENER = new TaggedListener(0);
    public static final HelperUtils DEFAULT = new HelperUtils();
    public static final TaggedCallback TAGGED_CALLBACK = new TaggedCallback(1);
    public static final TaggedHandler TAGGED_HANDLER = new TaggedHandler(2);
    public static final int[] AC3_BLOCKS_PER_SYNCFRAME = {1, 2, 3, 6};
    /**
     * Tables read by getAc3SyncframeSize: AC3_SAMPLE_RATES is indexed by the sample rate index,
     * while AC3_BITRATES and AC3_SYNCFRAME_SIZES_44_1 are indexed by half the frame size code, and
     * each of those two has 19 entries.
     */
    public static final int[] AC3_SAMPLE_RATES = {48000, 44100, 32000};
    public static final int[] AC3_HALF_SAMPLE_RATES = {24000, 22050, 16000};
    public static final int[] AC3_CHANNEL_COUNTS = {2, 1, 2, 3, 3, 4, 4, 5};
    public static final int[] AC3_BITRATES = {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448,
            512, 576, 640};
    public static final int[] AC3_SYNCFRAME_SIZES_44_1 = {69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557,
            696, 835, 975, 1114, 1253, 1393};

    /**
     * Throws th unchanged without a checked-exception declaration, because the cast to T is erased
     * at run time. It never returns; the RuntimeException return type lets callers write throw
     * sneakyThrow(th) to end a branch.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Throws IllegalArgumentException when value is null or has length 0; a null message becomes
     * the text "null".
     */
    public static void checkNotEmpty(CharSequence value, String message) {
        if ((value != null && value.length() != 0 ? 0 : 1) != 0) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    /**
     * True for the same reference, including two nulls; otherwise the result comes from
     * first.equals, so a null first against a non-null second is false.
     */
    public static boolean equal(Object first, Object second) {
        return first == second || first != null && first.equals(second);
    }

    /**
     * Scans the attributes of the current parser event in order and returns the value of the first
     * one whose name equals str exactly, or null when none matches.
     */
    public static String getAttributeValue(XmlPullParser parser, String str) {
        int attributeCount = parser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            if (parser.getAttributeName(i).equals(str)) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }

    /**
     * Always throws. The AssertionError, carrying the formatted text and e as its cause, is caught
     * by the Throwable handler and rethrown through sneakyThrow, so callers receive that same
     * error.
     */
    public static void test(Exception e, String str, Object... objArr) {
        try {
            Error error = new AssertionError((Object) android.support.v4.media.a_2.b("INTERNAL ASSERTION FAILED: ")
                    .append(String.format(str, objArr)).toString());
            error.initCause(e);
            throw error;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Always throws an AssertionError whose text is the fixed prefix followed by
     * String.format(format, args).
     */
    public static void fail(String format, Object... args) {
        throw new AssertionError(android.support.v4.media.a_2.b("INTERNAL ASSERTION FAILED: ")
                .append(String.format(format, args)).toString());
    }

    /**
     * The message is formatted only when condition is false.
     */
    public static void hardAssert(boolean condition, String format, Object... args) {
        if (!condition) {
            fail(format, args);
            throw null;
        }
    }

    /**
     * Multiplies by a constant in long arithmetic and keeps the low 32 bits, rotates left 15 bits,
     * then multiplies and truncates again; zero maps to zero.
     */
    public static int smear(int hashCode) {
        return (int) (Integer.rotateLeft((int) (hashCode * -862048943L), 15) * 461845907L);
    }

    /**
     * Null hashes as 0, so smearedHash(null) is 0.
     */
    public static int smearedHash(Object o) {
        return smear(o == null ? 0 : o.hashCode());
    }

    // Converts seconds counted from 1904-01-01 to a Date
    public static Date dateFromMp4Seconds(long seconds) {
        // The offset is applied in seconds before scaling by 1000, so an input of 2082844800 gives
        // new Date(0).
        return new Date((seconds + -2082844800L) * 1000L);
    }

    /**
     * Blocks the calling thread for the whole exchange and reports through callback on that
     * thread. A 2xx reply is parsed into responseClass for onSuccess, and any other status has its
     * body parsed as a JSON string for onFailure. IOException, JSONException and
     * ConversionException end in onFailure with the exception message, which may be null; other
     * runtime exceptions propagate.
     */
    public static void sendJsonRequest(String url, JsonRequest request, ResponseCallback callback, Class responseClass,
            ResultList connectionSetup) {
        Throwable error;
        try {
            if (false) {
                throw (ConversionException) null;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            byte[] bytes = request.toJson().getBytes(Charset.defaultCharset());
            // The body is encoded first because fixed-length streaming needs its exact byte count
            // before the output stream is opened.
            connection.setFixedLengthStreamingMode(bytes.length);
            connection.setRequestProperty("Content-Type", "application/json");
            // Runs after the content headers are set, so connectionSetup can add to them or
            // replace them before any data is sent.
            connectionSetup.applyTo(connection);
            OutputStream outputStream = new BufferedOutputStream(connection.getOutputStream(), bytes.length);
            // If the write fails, the stream is still closed, any close error is attached as
            // suppressed, and the write error is rethrown.
            try {
                outputStream.write(bytes, 0, bytes.length);
            } catch (Throwable th) {
                try {
                    outputStream.close();
                } catch (Throwable closeError) {
                    ThrowableUtils.INSTANCE.addSuppressed(th, closeError);
                }
                throw th;
            }
            outputStream.close();
            int responseCode = connection.getResponseCode();
            // Error replies are read from getErrorStream. If that stream is null for a 404, an
            // IOException "HTTP 404" reaches onFailure.
            InputStream inputStream = (responseCode >= 200 && responseCode < 300) ? connection.getInputStream()
                    : connection.getErrorStream();
            if (inputStream == null) {
                throw new IOException("HTTP " + responseCode);
            }
            StringBuilder builder = new StringBuilder();
            // The reply is decoded as UTF-8 and joined with line breaks dropped, so a body split
            // over several lines reaches the parser as one line.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            try {
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    builder.append(line);
                }
            } catch (Throwable th) {
                try {
                    reader.close();
                } catch (Throwable closeError) {
                    ThrowableUtils.INSTANCE.addSuppressed(th, closeError);
                }
                throw th;
            }
            reader.close();
            String body = builder.toString();
            // The status code, not the body, chooses the branch.
            if (responseCode < 200 || responseCode >= 300) {
                callback.onFailure((String) ReadTypeConverter.fromJson(body, String.class));
                return;
            }
            callback.onSuccess((JsonResponse) ReadTypeConverter.fromJson(body, responseClass));
            return;
        } catch (IOException e) {
            error = e;
        } catch (JSONException e) {
            error = e;
        } catch (ConversionException e) {
            error = e;
        }
        callback.onFailure(error.getMessage());
    }

    /**
     * Same result as equal: true for the same reference or two nulls, false for a null first
     * against a non-null second, and otherwise first.equals(second).
     */
    public static boolean objectsEqual(Object first, Object second) {
        boolean result = false;
        if (first != second) {
            if (first == null) {
                return result;
            }
            if (!first.equals(second)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Event type 2 is XmlPullParser.START_TAG, so this is true only on an opening tag whose name
     * matches exactly; parser exceptions are rethrown unchecked through sneakyThrow.
     */
    public static boolean isStartTag(XmlPullParser parser, String name) {
        try {
            return parser.getEventType() == 2 && parser.getName().equals(name);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Accepts only AdComponent instances; any other object fails the cast with ClassCastException
     * before trigger runs.
     */
    @Override
    public void accept(Object o) {
        ((AdComponent) o).trigger();
    }

    /**
     * Returns whatever value FlagHolder.INSTANCE.get() yields at the moment of the call.
     */
    @Override
    public Object get() {
        List flags = FlagRegistry.flags;
        return FlagHolder.INSTANCE.get().value();
    }

    /**
     * Maps ids 3 to 6 to their DHKEM names, 2 to KEM_UNKNOWN, and every other id, including 0 and
     * 1, to UNRECOGNIZED; for example, 4 gives DHKEM_P256_HKDF_SHA256.
     */
    public static String kemIdToString(int kemId) {
        if (kemId != 2) {
            if (kemId != 3) {
                if (kemId != 4) {
                    if (kemId != 5) {
                        if (kemId != 6) {
                            return "UNRECOGNIZED";
                        }
                        return "DHKEM_P521_HKDF_SHA512";
                    }
                    return "DHKEM_P384_HKDF_SHA384";
                }
                return "DHKEM_P256_HKDF_SHA256";
            }
            return "DHKEM_X25519_HKDF_SHA256";
        }
        return "KEM_UNKNOWN";
    }

    /**
     * True for the same reference or both null, and otherwise the result of o.equals(str), so a
     * non-String o is compared by its own equals.
     */
    public static boolean equalsString(Object o, String str) {
        boolean result = false;
        if (o != str) {
            if (o == null) {
                return result;
            }
            if (!o.equals(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns -1 unless sampleRateIndex is 0 to 2 and frameSizeCode is 0 to 37, which keeps the
     * row index below 19.
     */
    public static int getAc3SyncframeSize(int sampleRateIndex, int frameSizeCode) {
        if (sampleRateIndex >= 0 && sampleRateIndex < 3 && frameSizeCode >= 0) {
            int bitrateIndex = frameSizeCode >> 1;
            if (bitrateIndex < 19) {
                int sampleRate = AC3_SAMPLE_RATES[sampleRateIndex];
                if (sampleRate == 44100) {
                    // At 44100 an odd code adds one before doubling; for example, index 1 with
                    // code 5 uses row 2, 104 + 1 = 105, and returns 210.
                    int words = AC3_SYNCFRAME_SIZES_44_1[bitrateIndex] + (frameSizeCode & 1);
                    return words + words;
                }
                // Other rates scale the bitrate instead: code 4 gives bitrate 48, which returns
                // 192 at index 0 and 288 at index 2.
                int bitrate = AC3_BITRATES[bitrateIndex];
                if (sampleRate == 32000) {
                    return bitrate * 6;
                }
                return bitrate * 4;
            }
        }
        return -1;
    }
}
