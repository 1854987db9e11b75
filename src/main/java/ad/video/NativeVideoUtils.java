/*
 * Collects unrelated static helpers alongside an instance that answers several small interfaces
 * with fixed results. The storage helpers build a path under the app files directory and measure
 * or delete file trees recursively. loadEntries walks the ApiManager requests and fills
 * VideoEntryCache.entries, reusing local-file fields for ids already cached. requestSignals waits
 * a bounded time on a SignalClient and records the outcome in SignalLogger.connectionState. The
 * HPKE helpers map numeric parameter ids to AEAD, KEM and KDF objects, and reportNull builds the
 * message for a failed null check.
 */
package ad.video;

import ad.web.ApiConfig;
import ad.web.ApiException;
import ad.web.ApiManager;
import ad.web.ApiRequest;
import ad.web.ApiResponse;
import ad.web.VideoEntry;
import ad.web.VideoEntryCache;

import android.content.Context;

import app.billing.callback.HkdfKem;

import com.google.android.gms.internal.ads.zzfji;

import common.ApplicationHolder;

import config.FlagRegistry;

import crypto.aead.ConfigLists;
import crypto.aead.ValueSupplier;

import decoder.DecoderBuffer;

import events.EventCallback;

import factory.ClickHandlerHost;
import factory.OrderedMap;

import format.FormatHolder;

import lifecycle.Releasable;

import logging.AdLogger;

import reporting.Report;

import sdk.AesGcmAead;
import sdk.ChaCha20Poly1305Aead;
import sdk.EcKem;
import sdk.HkdfKdf;
import sdk.HpkeAead;
import sdk.HpkeKem;
import sdk.HpkeParams;
import sdk.SignalClient;
import sdk.SignalLogger;

import source.SampleStream;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NativeVideoUtils implements ValueSupplier, ClickHandlerHost, SampleStream, EventCallback {
    public static ApiManager apiManager;
    /**
     * Two separate instances; the instance methods keep no fields, so both behave identically.
     */
    public static final NativeVideoUtils defaultInstance = new NativeVideoUtils();
    public static final NativeVideoUtils fallbackInstance = new NativeVideoUtils();
    public static final int[] fadeAttrs = {
            android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding,
            android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration
    };
    public static final int[] itemAttrs = {android.R.attr.id, android.R.attr.drawable};
    public static final int[] transitionAttrs = {android.R.attr.drawable, android.R.attr.toId, android.R.attr.fromId,
            android.R.attr.reversible};

    public static void logReport(AdLogger logger, Report report) {
        // The report's describe() text is written through the static AdLogger.log.
        AdLogger.log(report.describe());
    }

    // Appends the short class name and identity hash, leaving the brace open for the caller.
    public static void appendObjectId(Object o, StringBuilder builder) {
        if (o == null) {
            builder.append("null");
        } else {
            // Anonymous classes have an empty simple name, so the full name is cut after its last
            // dot: a class named com.x.Outer$1 yields Outer$1.
            String simpleName = o.getClass().getSimpleName();
            if (simpleName.length() <= 0) {
                simpleName = o.getClass().getName();
                int lastIndexOf = simpleName.lastIndexOf('.');
                if (lastIndexOf > 0) {
                    lastIndexOf++;
                    simpleName = simpleName.substring(lastIndexOf);
                }
            }
            builder.append(simpleName);
            builder.append('{');
            // The identity hash, not hashCode, is used, so two equal objects still print different
            // ids.
            builder.append(Integer.toHexString(System.identityHashCode(o)));
        }
    }

    public static String getVideoDirectoryPath() {
        // ApplicationHolder.context must already be set when this is called.
        return ApplicationHolder.context.getFilesDir().getAbsolutePath() + "/WebApiManager/videos/";
    }

    // Fetches every request's entry, retrying up to 10 times with a 20 second pause, and caches it by id.
    public static void loadEntries(ApiManager manager) {
        try {
            // An ApiException after the last attempt, a null response or a null entry ends only
            // the current request; interruption or any other exception ends the whole pass, the
            // latter silently.
            for (ApiRequest request : manager.requests.values()) {
                int attempts = 0;
                while (true) {
                    try {
                        // The first attempt runs immediately and each retry waits first, so ten
                        // failures cost nine 20-second pauses, about three minutes.
                        if (attempts > 0) {
                            Thread.sleep(20000L);
                        }
                        ApiResponse response = request.fetchResponse();
                        if (response == null) {
                            break;
                        }
                        VideoEntry entry = response.getEntry();
                        if (entry == null) {
                            break;
                        }
                        ApiConfig config = manager.config;
                        // The options are copied onto the response before the cache check, so
                        // cached ids get them too.
                        response.primaryOption = config.primaryOption;
                        response.secondaryOption = config.secondaryOption;
                        // A cached entry with the same id supplies the local file fields, and the
                        // fresh entry is neither loaded nor stored, so the cache keeps its first
                        // instance.
                        if (VideoEntryCache.entries.containsKey(entry.id)) {
                            VideoEntry cached = VideoEntryCache.entries.get(entry.id);
                            entry.localPath = cached.localPath;
                            entry.loadState = cached.loadState;
                            entry.size = cached.size;
                            entry.duration = cached.duration;
                            break;
                        }
                        // If load() throws, put is skipped, so no half-loaded entry is cached.
                        entry.load();
                        VideoEntryCache.entries.put(entry.id, entry);
                        break;
                    } catch (ApiException e) {
                        // Only ApiException retries; after the 10th failure the request is
                        // abandoned.
                        if (++attempts == 10) {
                            break;
                        }
                    } catch (InterruptedException e) {
                        // Interruption cancels loading; the flag is restored for the caller.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        } catch (Exception e) {}
    }

    public static zzfji requestSignals(Context context, int requestType, String packageName, String versionName,
            SignalLogger logger) {
        SignalClient client = new SignalClient(context, requestType, packageName, versionName, logger);
        zzfji response;
        try {
            // Waits at most 50 seconds for a result; a timeout gives null just like interruption,
            // but only interruption logs event 2009.
            response = (zzfji) client.responses.poll(50000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            client.logEvent(2009, client.startTime, e);
            response = null;
        }
        // This event is logged on every path, success, timeout or interruption.
        client.logEvent(3004, client.startTime, null);
        // A timeout or interruption leaves connectionState untouched.
        if (response != null) {
            if (response.i == 7) {
                SignalLogger.connectionState = 3;
            } else {
                SignalLogger.connectionState = 2;
            }
        }
        // Callers never receive null; a missing response becomes new zzfji(null, 1, 1).
        return response == null ? new zzfji(null, 1, 1) : response;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking makes the byte unsigned: -1 becomes 255 and prints "ff", 10 prints "0a";
            // each byte always gives two lowercase characters and an empty array gives "".
            int value = b & 0xff;
            builder.append("0123456789abcdef".charAt(value / 16));
            builder.append("0123456789abcdef".charAt(value % 16));
        }
        return builder.toString();
    }

    public static HpkeAead createAead(HpkeParams params) {
        // Ids 3 and 4 both select AesGcmAead, passing 16 and 32; 5 selects ChaCha20Poly1305Aead;
        // any other id throws IllegalArgumentException.
        if (params.getAeadId() == 3) {
            return new AesGcmAead(16);
        }
        if (params.getAeadId() == 4) {
            return new AesGcmAead(32);
        }
        if (params.getAeadId() != 5) {
            throw new IllegalArgumentException("Unrecognized HPKE AEAD identifier");
        }
        return new ChaCha20Poly1305Aead();
    }

    public static void checkIndex(int index, int size) {
        // The valid range is 0 to size - 1, so a size of 0 rejects every index.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException();
        }
    }

    public static HpkeKem createKem(HpkeParams params) {
        // Id 3 builds an HkdfKem over an HmacSha256 HkdfKdf; ids 4, 5 and 6 call EcKem.create with
        // 1, 2 and 3; anything else throws.
        if (params.getKemId() == 3) {
            return new HkdfKem(7, new HkdfKdf("HmacSha256", 1));
        }
        if (params.getKemId() == 4) {
            return EcKem.create(1);
        }
        if (params.getKemId() == 5) {
            return EcKem.create(2);
        }
        if (params.getKemId() != 6) {
            throw new IllegalArgumentException("Unrecognized HPKE KEM identifier");
        }
        return EcKem.create(3);
    }

    public static void checkNotNull(Object o) {
        if (o == null) {
            throw new IllegalStateException();
        }
    }

    public static HkdfKdf createKdf(HpkeParams params) {
        // Ids 3, 4 and 5 differ only in the MAC name passed to HkdfKdf: HmacSha256, HmacSha384 and
        // HmacSha512; other ids throw.
        if (params.getKdfId() == 3) {
            return new HkdfKdf("HmacSha256", 1);
        }
        if (params.getKdfId() == 4) {
            return new HkdfKdf("HmacSha384", 1);
        }
        if (params.getKdfId() != 5) {
            throw new IllegalArgumentException("Unrecognized HPKE KDF identifier");
        }
        return new HkdfKdf("HmacSha512", 1);
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    @Override
    public int readData(FormatHolder formatHolder, DecoderBuffer buffer, boolean formatRequired) {
        // Every call sets flags 4 on the buffer and returns -4 without reading data or touching
        // formatHolder, whatever formatRequired is.
        buffer.flags = 4;
        return -4;
    }

    @Override
    public Object create() {
        // A new map is returned on each call, so callers never share one.
        return new OrderedMap<>();
    }

    @Override
    public Object zza_3() {
        List defaults = ConfigLists.entries;
        // The value comes from FlagRegistry.flags on each call, not from any state of this
        // instance.
        return FlagRegistry.flags.zza().getValue();
    }

    // Throws the error for a null argument or null return value at the given position.
    public static void reportNull(int index) {
        // Indices 7 and 10 describe a null return, using the two-argument message and ending in
        // IllegalStateException; every other index describes a null argument, uses three arguments
        // and throws IllegalArgumentException.
        String format = index != 7 && index != 10 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null"
                : "@NotNull method %s.%s must not return null";
        Object[] args = new Object[index != 7 && index != 10 ? 3 : 2];
        // Unlisted indices such as 0, 2, 17 and 19 fall to the default parameter name subtype.
        switch (index) {
            case 1:
            case 3:
            case 18:
            case 20:
                args[0] = "supertype";
                break;
            case 4:
                args[0] = "typeCheckingProcedureCallbacks";
                break;
            case 5:
            case 8:
            case 23:
                args[0] = "parameter";
                break;
            case 6:
            case 9:
                args[0] = "argument";
                break;
            case 7:
            case 10:
                args[0] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure";
                break;
            case 11:
                args[0] = "type1";
                break;
            case 12:
                args[0] = "type2";
                break;
            case 13:
                args[0] = "typeParameter";
                break;
            case 14:
                args[0] = "typeArgument";
                break;
            case 15:
                args[0] = "typeParameterVariance";
                break;
            case 16:
                args[0] = "typeArgumentVariance";
                break;
            case 21:
                args[0] = "subtypeArgumentProjection";
                break;
            case 22:
                args[0] = "supertypeArgumentProjection";
                break;
            default:
                args[0] = "subtype";
                break;
        }
        // For 7 the method slot holds getOutType and for 10 getInType; for all others slot 1 is
        // the class path and slot 2 the method name.
        if (index != 7) {
            if (index != 10) {
                args[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure";
            } else {
                args[1] = "getInType";
            }
        } else {
            args[1] = "getOutType";
        }
        // Cases 7 and 10 leave slot 2 alone because their array has only two elements. Example:
        // index 11 gives "Argument for @NotNull parameter 'type1' of
        // kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure.equalTypes must not
        // be null".
        switch (index) {
            case 5:
            case 6:
                args[2] = "getOutType";
                break;
            case 7:
            case 10:
                break;
            case 8:
            case 9:
                args[2] = "getInType";
                break;
            case 11:
            case 12:
                args[2] = "equalTypes";
                break;
            case 13:
            case 14:
            case 15:
            case 16:
                args[2] = "getEffectiveProjectionKind";
                break;
            case 17:
            case 18:
                args[2] = "isSubtypeOf";
                break;
            case 19:
            case 20:
                args[2] = "checkSubtypeForTheSameConstructor";
                break;
            case 21:
            case 22:
            case 23:
                args[2] = "capture";
                break;
            default:
                args[2] = "findCorrespondingSupertype";
                break;
        }
        String message = String.format(format, args);
        throw index != 7 && index != 10 ? new IllegalArgumentException(message) : new IllegalStateException(message);
    }

    public static void deleteRecursively(File file) {
        // Children are deleted first because File.delete removes a directory only when it is
        // empty.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File child : files) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public static long getVideoDirectorySizeMb() {
        // Integer division by 1,000,000 truncates: 2,500,000 bytes report as 2, and anything under
        // one million as 0.
        return getSize(new File(getVideoDirectoryPath())) / 1000000L;
    }

    public static long getSize(File file) {
        // A directory contributes only the sum of its children and a plain file its length; a
        // missing path is neither, so it counts as 0.
        boolean directory = file.isDirectory();
        long size = 0L;
        if (directory) {
            File[] files = file.listFiles();
            for (File child : files) {
                size += getSize(child);
            }
        }
        return file.isFile() ? size + file.length() : size;
    }

    @Override
    public void onEvent(Object o) {
        ((Releasable) o).release();
    }

    /**
     * isReady, maybeThrowError and skipData together describe a stream that is always ready, never
     * reports an error and skips nothing.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void maybeThrowError() {}

    @Override
    public int skipData(long positionUs) {
        return 0;
    }
}
