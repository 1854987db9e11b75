/*
 * Binds to the measurement library entirely through reflection, so this class loads whether or not
 * that library is present. The static initializer resolves every needed class, enum constant and
 * method once. If any single lookup fails, all of them are reset to null and available is false,
 * so callers see either a complete set or none. Callers then go through invokeSafely, which
 * returns an error HostState instead of throwing for a missing method, a missing result type, a
 * failed call or a wrong result type. OmidAdController reads available to choose its starting
 * state and uses invokeSafely to activate the library and create a partner.
 */
package app.ad.omid;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import ad.init.AdError;
import ad.init.AdErrorCode;

import com.elvovia.ad.internal.exception.AdException;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.List;

import app.state.HostState;

public final class OmidApi {

    /**
     * Library classes loaded by name; each is null when available is false.
     */
    public static Class<?> omidClass;
    public static Class<?> partnerClass;
    public static Class<?> verificationScriptResourceClass;
    public static Class<?> adSessionContextClass;
    public static Class<?> adSessionConfigurationClass;
    public static Class<?> adSessionClass;
    public static Class<?> adEventsClass;
    public static Class<?> mediaEventsClass;

    /**
     * Enum types whose constants are looked up below; they also serve as parameter types in the
     * method signatures.
     */
    public static Class<?> creativeTypeClass;
    public static Class<?> impressionTypeClass;
    public static Class<?> ownerClass;
    public static Class<?> friendlyObstructionPurposeClass;
    public static Class<?> playerStateClass;
    public static Class<?> interactionTypeClass;

    /**
     * Single enum constants, found by matching toString against the names given in the static
     * initializer.
     */
    public static Object nativeDisplayType;
    public static Object videoType;
    public static Object onePixelImpression;
    public static Object viewableImpression;
    public static Object otherImpression;
    public static Object noneOwner;
    public static Object nativeOwner;
    public static Object videoControlsPurpose;
    public static Object closeAdPurpose;
    public static Object notVisiblePurpose;
    public static Object otherPurpose;
    public static Object collapsedState;
    public static Object expandedState;
    public static Object clickInteraction;

    /**
     * Handles for library entry points, each called through invokeSafely with null as the instance
     * when the method is static, as activate is.
     */
    public static Method getVersionMethod;
    public static Method activateMethod;
    public static Method createPartnerMethod;
    public static Method createVerificationScriptResourceWithParametersMethod;
    public static Method createVerificationScriptResourceWithoutParametersMethod;
    public static Method createNativeAdSessionContextMethod;
    public static Method createAdSessionConfigurationMethod;
    public static Method createAdSessionMethod;
    public static Method createAdEventsMethod;
    public static Method createMediaEventsMethod;
    public static Method registerAdViewMethod;
    public static Method addFriendlyObstructionMethod;
    public static Method startSessionMethod;
    public static Method finishSessionMethod;

    /**
     * Event methods. start takes two floats and volumeChange takes one, so each argument must
     * unbox to float or widen to it. A Double fails with IllegalArgumentException, which
     * invokeSafely returns as an error.
     */
    public static Method loadedMethod;
    public static Method impressionOccurredMethod;
    public static Method startMediaMethod;
    public static Method firstQuartileMethod;
    public static Method midpointMethod;
    public static Method thirdQuartileMethod;
    public static Method completeMethod;
    public static Method pauseMethod;
    public static Method resumeMethod;
    public static Method bufferStartMethod;
    public static Method bufferFinishMethod;
    public static Method volumeChangeMethod;
    public static Method adUserInteractionMethod;

    /**
     * Assigned once, at the end of the static initializer; it is true only if every lookup there
     * succeeded.
     */
    public static final boolean available;

    static {
        boolean initAvailable = true;
        try {
            // Class.forName throws ClassNotFoundException when the library is absent, which jumps
            // straight to the catch.
            omidClass = Class.forName("com.iab.omid.library.linecorp1.Omid");
            partnerClass = Class.forName("com.iab.omid.library.linecorp1.adsession.Partner");
            verificationScriptResourceClass = Class.forName("com.iab.omid.library.linecorp1.adsession.VerificationScriptResource");
            adSessionContextClass = Class.forName("com.iab.omid.library.linecorp1.adsession.AdSessionContext");
            adSessionConfigurationClass = Class.forName("com.iab.omid.library.linecorp1.adsession.AdSessionConfiguration");
            adSessionClass = Class.forName("com.iab.omid.library.linecorp1.adsession.AdSession");
            adEventsClass = Class.forName("com.iab.omid.library.linecorp1.adsession.AdEvents");
            mediaEventsClass = Class.forName("com.iab.omid.library.linecorp1.adsession.media.MediaEvents");
            creativeTypeClass = Class.forName("com.iab.omid.library.linecorp1.adsession.CreativeType");
            impressionTypeClass = Class.forName("com.iab.omid.library.linecorp1.adsession.ImpressionType");
            ownerClass = Class.forName("com.iab.omid.library.linecorp1.adsession.Owner");
            friendlyObstructionPurposeClass = Class.forName("com.iab.omid.library.linecorp1.adsession.FriendlyObstructionPurpose");
            playerStateClass = Class.forName("com.iab.omid.library.linecorp1.adsession.media.PlayerState");
            interactionTypeClass = Class.forName("com.iab.omid.library.linecorp1.adsession.media.InteractionType");

            // findEnumConstant throws AdException for a missing name, which also counts as the
            // library being unusable.
            nativeDisplayType = findEnumConstant(creativeTypeClass, "nativeDisplay");
            videoType = findEnumConstant(creativeTypeClass, "video");
            onePixelImpression = findEnumConstant(impressionTypeClass, "onePixel");
            viewableImpression = findEnumConstant(impressionTypeClass, "viewable");
            otherImpression = findEnumConstant(impressionTypeClass, "other");
            noneOwner = findEnumConstant(ownerClass, "none");
            nativeOwner = findEnumConstant(ownerClass, "native");
            videoControlsPurpose = findEnumConstant(friendlyObstructionPurposeClass, "VIDEO_CONTROLS");
            closeAdPurpose = findEnumConstant(friendlyObstructionPurposeClass, "CLOSE_AD");
            notVisiblePurpose = findEnumConstant(friendlyObstructionPurposeClass, "NOT_VISIBLE");
            otherPurpose = findEnumConstant(friendlyObstructionPurposeClass, "OTHER");
            collapsedState = findEnumConstant(playerStateClass, "collapsed");
            expandedState = findEnumConstant(playerStateClass, "expanded");
            clickInteraction = findEnumConstant(interactionTypeClass, "click");

            // getMethod finds only public methods with exactly these parameter types and throws
            // NoSuchMethodException otherwise.
            getVersionMethod = omidClass.getMethod("getVersion");
            activateMethod = omidClass.getMethod("activate", Context.class);

            createPartnerMethod = partnerClass.getMethod("createPartner", String.class, String.class);
            createVerificationScriptResourceWithParametersMethod = verificationScriptResourceClass.getMethod("createVerificationScriptResourceWithParameters", String.class, URL.class, String.class);
            createVerificationScriptResourceWithoutParametersMethod = verificationScriptResourceClass.getMethod("createVerificationScriptResourceWithoutParameters", URL.class);
            // These parameter lists refer to library classes loaded above, so the class lookups
            // must stay before these method lookups.
            createNativeAdSessionContextMethod = adSessionContextClass.getMethod("createNativeAdSessionContext", partnerClass, String.class, List.class, String.class, String.class);
            createAdSessionConfigurationMethod = adSessionConfigurationClass.getMethod("createAdSessionConfiguration", creativeTypeClass, impressionTypeClass, ownerClass, ownerClass, boolean.class);
            createAdSessionMethod = adSessionClass.getMethod("createAdSession", adSessionConfigurationClass, adSessionContextClass);
            createAdEventsMethod = adEventsClass.getMethod("createAdEvents", adSessionClass);

            createMediaEventsMethod = mediaEventsClass.getMethod("createMediaEvents", adSessionClass);
            registerAdViewMethod = adSessionClass.getMethod("registerAdView", View.class);
            addFriendlyObstructionMethod = adSessionClass.getMethod("addFriendlyObstruction", View.class, friendlyObstructionPurposeClass, String.class);
            startSessionMethod = adSessionClass.getMethod("start");
            finishSessionMethod = adSessionClass.getMethod("finish");
            loadedMethod = adEventsClass.getMethod("loaded");
            impressionOccurredMethod = adEventsClass.getMethod("impressionOccurred");
            startMediaMethod = mediaEventsClass.getMethod("start", float.class, float.class);
            firstQuartileMethod = mediaEventsClass.getMethod("firstQuartile");
            midpointMethod = mediaEventsClass.getMethod("midpoint");
            thirdQuartileMethod = mediaEventsClass.getMethod("thirdQuartile");
            completeMethod = mediaEventsClass.getMethod("complete");
            pauseMethod = mediaEventsClass.getMethod("pause");
            resumeMethod = mediaEventsClass.getMethod("resume");
            bufferStartMethod = mediaEventsClass.getMethod("bufferStart");
            bufferFinishMethod = mediaEventsClass.getMethod("bufferFinish");
            // Looked up only to require that skipped and playerStateChange exist. The results are
            // not kept, yet a missing one still makes the whole library unavailable.
            mediaEventsClass.getMethod("skipped");
            volumeChangeMethod = mediaEventsClass.getMethod("volumeChange", float.class);
            mediaEventsClass.getMethod("playerStateChange", playerStateClass);
            adUserInteractionMethod = mediaEventsClass.getMethod("adUserInteraction", interactionTypeClass);
        } catch (Exception e) {
            omidClass = null;
            partnerClass = null;
            verificationScriptResourceClass = null;
            adSessionContextClass = null;
            adSessionConfigurationClass = null;
            adSessionClass = null;
            adEventsClass = null;
            mediaEventsClass = null;

            creativeTypeClass = null;
            impressionTypeClass = null;
            ownerClass = null;
            friendlyObstructionPurposeClass = null;
            playerStateClass = null;
            interactionTypeClass = null;

            nativeDisplayType = null;
            videoType = null;
            onePixelImpression = null;
            viewableImpression = null;
            otherImpression = null;
            noneOwner = null;
            nativeOwner = null;
            videoControlsPurpose = null;
            closeAdPurpose = null;
            notVisiblePurpose = null;
            otherPurpose = null;
            collapsedState = null;
            expandedState = null;
            clickInteraction = null;

            getVersionMethod = null;
            activateMethod = null;

            createPartnerMethod = null;
            createVerificationScriptResourceWithParametersMethod = null;
            createVerificationScriptResourceWithoutParametersMethod = null;
            createNativeAdSessionContextMethod = null;
            createAdSessionConfigurationMethod = null;
            createAdSessionMethod = null;
            createAdEventsMethod = null;
            createMediaEventsMethod = null;
            registerAdViewMethod = null;
            addFriendlyObstructionMethod = null;
            startSessionMethod = null;
            finishSessionMethod = null;

            loadedMethod = null;
            impressionOccurredMethod = null;
            startMediaMethod = null;
            firstQuartileMethod = null;
            midpointMethod = null;
            thirdQuartileMethod = null;
            completeMethod = null;
            pauseMethod = null;
            resumeMethod = null;
            bufferStartMethod = null;
            bufferFinishMethod = null;
            volumeChangeMethod = null;
            adUserInteractionMethod = null;

            initAvailable = false;
        }
        available = initAvailable;
    }

    /**
     * Calls a reflected method and wraps the outcome instead of throwing. A null method or null
     * expectedType each gives an error with its own code. Any exception from the call or the cast
     * gives OMID_INVOCATION_FAILED carrying that exception. Because every handle is null when
     * available is false, calling through here without the library yields
     * OMID_METHOD_NOT_AVAILABLE rather than a crash.
     */
    @NonNull
    public static <T> HostState<T> invokeSafely(
            Method method,
            Class<T> expectedType,
            Object instance,
            Object... args
    ) {
        if (method == null) {
            return HostState.error(new AdError(AdErrorCode.OMID_METHOD_NOT_AVAILABLE, null, null, null));
        }
        // Checked before invoking, so a missing result type means the method is never called.
        if (expectedType == null) {
            return HostState.error(new AdError(AdErrorCode.OMID_RESULT_TYPE_NOT_AVAILABLE, null, null, null));
        }
        try {
            // instance is ignored for static methods. Exceptions thrown by the target arrive
            // wrapped in InvocationTargetException, and wrong argument counts or types raise
            // IllegalArgumentException; the catch below takes all of them.
            Object result = method.invoke(instance, args);
            // Class.cast lets null through for any class, so a void method, whose invoke result is
            // null, succeeds with void.class. A non-null result of another type throws
            // ClassCastException.
            T castResult = expectedType.cast(result);
            return HostState.success(castResult);
        } catch (Exception e) {
            return HostState.error(new AdError(AdErrorCode.OMID_INVOCATION_FAILED, null, e, null));
        }
    }

    /**
     * Returns the first constant whose toString equals the target, which can differ from name()
     * when an enum overrides toString. The match is case-sensitive.
     */
    @NonNull
    public static Object findEnumConstant(@NonNull Class<?> enumClass, @NonNull String targetString)
            throws AdException {
        // getEnumConstants returns null for a class that is not an enum. Iterating over that null
        // throws NullPointerException, which the static initializer also catches.
        for (Object enumConstant : enumClass.getEnumConstants()) {
            if (enumConstant.toString().equals(targetString)) {
                return enumConstant;
            }
        }
        // On no match, the error code and the missing name go into an AdException, which the
        // static initializer catches.
        throw new AdException(AdErrorCode.OMID_NOT_AVAILABLE, targetString);
    }

}
