/*
 * Gathers many unrelated single-method callback interfaces into one class, so that shared
 * instances can be passed wherever each interface is expected. The behaviors cover unwrapping
 * values, turning failed tasks into FirebaseFirestoreException, reading a flag, supplying media
 * extractors, scoring codecs, releasing resources and parsing a serialized AES-EAX key into a Key.
 * The class has no fields, so all of its instances behave identically. The companion also has
 * static helpers that render a type and its chain of containing declarations as newline-separated
 * text.
 */
package crypto.aead

import android.net.Uri
import androidx.media2.exoplayer.external.mediacodec.MediaCodecUtil
import com.google.android.gms.internal.ads.zzgqy
import com.google.firebase.firestore.FirebaseFirestoreException
import common.Key
import data.Wrapper
import descriptors.Declaration
import flags.FlagProvider
import io.grpc.StatusException
import io.grpc.StatusRuntimeException
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import keys.OutputPrefixTypes
import mapping.Mapper
import release.Releaser
import remote.StatusUtil
import render.Renderer
import resources.ResourceHolder
import shared.AesEaxKeyBuilder
import shared.AesEaxKeyProto
import shared.AesEaxParametersBuilder
import shared.AesEaxVariant
import shared.DefaultExtractor
import shared.Extractor
import shared.ExtractorFactory
import shared.ExtractorSource
import shared.FallbackExtractor
import shared.IndexedAction
import shared.IndexedCallback
import shared.IndexedHandler
import shared.IndexedTask
import shared.KeyParser
import shared.KeySerialization
import shared.ProtoKeySerialization
import shared.ProtoRegistry
import shared.ResultCallback
import shared.SecretBytes
import tasks.PendingTask
import tasks.TaskContinuation
import types.TypeConstructor
import util.Ordinals

class AeadKeyCallbacks : ValueSupplier, Mapper, Releaser, MediaCodecUtil.e_2, ExtractorSource, ResultCallback, KeyParser,
    ExtractorFactory, TaskContinuation {
    override fun apply(o1: Any?): Any? {
        // A null or non-Wrapper argument makes this cast throw.
        return (o1 as Wrapper).unwrap()
    }

    /**
     * A successful task's result passes through unchanged. A failure is always thrown, never
     * returned.
     */
    override fun then(task: PendingTask): Any? {
        if (task.isSuccessful()) {
            // The result must be null or a Void, otherwise the cast throws.
            return task.getResult() as Void?
        }
        var e = task.getException()
        if (e is StatusException) {
            // gRPC status exceptions are first converted by StatusUtil, so the exception built
            // from their status decides what is thrown below.
            e = StatusUtil.exceptionFromStatus(e.d)
        } else if (e is StatusRuntimeException) {
            e = StatusUtil.exceptionFromStatus(e.d)
        }
        // An exception that is already a FirebaseFirestoreException, including one converted
        // above, is rethrown as is instead of being wrapped again.
        if (e is FirebaseFirestoreException) {
            throw e
        }
        // Any other exception is wrapped with code UNKNOWN and kept as the cause.
        throw FirebaseFirestoreException(e.message, FirebaseFirestoreException.a_2.UNKNOWN, e)
    }

    override fun get(): Any? = FlagProvider.INSTANCE.get().value()

    /**
     * Both arguments are ignored; each call returns a new array from createExtractors.
     */
    override fun getExtractors(uri: Uri?, responseHeaders: MutableMap<*, *>?): Array<Extractor> = createExtractors()

    // Google's own codecs score higher than the rest.
    override fun a(o1: Any?): Int {
        val codecInfo = o1 as androidx.media2.exoplayer.external.mediacodec.a_2
        // For example, a codec named "OMX.google.aac.decoder" scores 1 and any other name scores
        // 0.
        return if (codecInfo.a.startsWith("OMX.google")) 1 else 0
    }

    override fun release(o1: Any?) {
        (o1 as ResourceHolder).release()
    }

    @Throws(GeneralSecurityException::class)
    override fun parseParameters(serializedKeyTemplate: KeySerialization): Key {
        lateinit var primitiveParameters: Key
        // Any other type URL throws IllegalArgumentException, which is not a
        // GeneralSecurityException, so callers catching only the declared exception will miss it.
        if (!(serializedKeyTemplate as ProtoKeySerialization).typeUrl.equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
            throw IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters")
        }
        try {
            // Protobuf parse errors (zzgqy) are caught below and rethrown as
            // GeneralSecurityException without the original cause.
            val format = AesEaxKeyProto.parseFrom((serializedKeyTemplate as ProtoKeySerialization).value, ProtoRegistry.EMPTY)
            if (format.getVersion() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val aesEaxBuilder = AesEaxParametersBuilder()
            // The key size comes from the actual length of the key bytes, not from a declared
            // field. For example, 32 bytes passes as a 256-bit key, while 20 bytes throws
            // InvalidAlgorithmParameterException.
            val q = format.getKeyValue().size()
            if (q == 16 || q == 24 || q == 32) {
                aesEaxBuilder.keySizeBytes = q
                val y = format.getParams().getIvSize()
                if (y == 12 || y == 16) {
                    aesEaxBuilder.ivSizeBytes = y
                    // The tag size is fixed at 16 bytes and is not read from the serialized data.
                    aesEaxBuilder.tagSizeBytes = 16
                    val outputPrefixType = (serializedKeyTemplate as ProtoKeySerialization).outputPrefixType
                    val c2 = Ordinals.ordinalOf(outputPrefixType)
                    // Ordinals 2 and 4 both map to CRUNCHY. Ordinal 0, or any value above 4,
                    // throws an error naming the prefix type.
                    aesEaxBuilder.variant = when (c2) {
                        1 -> AesEaxVariant.TINK
                        2 -> AesEaxVariant.CRUNCHY
                        3 -> AesEaxVariant.NO_PREFIX
                        4 -> AesEaxVariant.CRUNCHY
                        else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: ${OutputPrefixTypes.nameOf(outputPrefixType)}")
                    }
                    val parameters = aesEaxBuilder.build()
                    val keyBuilder = AesEaxKeyBuilder()
                    keyBuilder.parameters = parameters
                    keyBuilder.keyBytes = SecretBytes.copyFrom(format.getKeyValue().toByteArray())
                    keyBuilder.idRequirement = (serializedKeyTemplate as ProtoKeySerialization).idRequirement
                    primitiveParameters = keyBuilder.build()
                    return primitiveParameters
                } else {
                    throw GeneralSecurityException("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes".format(y))
                }
            } else {
                throw InvalidAlgorithmParameterException("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported".format(q))
            }
        } catch (e2: zzgqy) {
            throw GeneralSecurityException("Parsing AesEaxcKey failed")
        }
    }

    fun createExtractors(): Array<Extractor> {
        // A fresh array is returned on every call, so a caller can change its array without
        // affecting any other caller.
        return arrayOf<Extractor>(DefaultExtractor(), FallbackExtractor())
    }

    companion object {
        @JvmStatic
        fun appendLine(text: String, sb: StringBuilder) {
            sb.append(text)
            // A plain '\n' is appended on every platform.
            sb.append('\n')
        }

        @JvmStatic
        fun describeType(type: TypeConstructor): String {
            val sb = StringBuilder()
            appendLine("type: $type", sb)
            appendLine("hashCode: ${type.hashCode()}", sb)
            // canonicalName is null for anonymous and local classes, so this line can read
            // "javaClass: null".
            appendLine("javaClass: ${type.javaClass.canonicalName}", sb)
            // Walks up the chain of containing declarations.
            var declaration: Declaration? = type.getDeclaration()
            while (declaration != null) {
                appendLine("fqName: ${Renderer.DEFAULT.fqNameOf(declaration)}", sb)
                appendLine("javaClass: ${declaration.javaClass.canonicalName}", sb)
                declaration = declaration.getContainingDeclaration()
            }
            val description = sb.toString()
            return description
        }

        /**
         * This and the other AeadKeyCallbacks instances below are interchangeable because the
         * class is stateless; their names only label the role each is used for.
         */
        @JvmField
        val VALUE_SUPPLIER = AeadKeyCallbacks()

        @JvmField
        val MAPPER = AeadKeyCallbacks()

        @JvmField
        val RELEASER = AeadKeyCallbacks()

        /**
         * Indices repeat across the Indexed types: 1 is used for both PRIMARY_TASK and HANDLER,
         * and 2 for both SECONDARY_TASK and SECONDARY_CALLBACK.
         */
        @JvmField
        val PRIMARY_CALLBACK = IndexedCallback(0)

        @JvmField
        val PRIMARY_TASK = IndexedTask(1)

        @JvmField
        val CODEC_SCORER = AeadKeyCallbacks()

        @JvmField
        val HANDLER = IndexedHandler(1)

        @JvmField
        val SECONDARY_TASK = IndexedTask(2)

        @JvmField
        val SECONDARY_CALLBACK = IndexedCallback(2)

        @JvmField
        val ACTION = IndexedAction(3)

        @JvmField
        val EXTRACTOR_SOURCE = AeadKeyCallbacks()

        @JvmField
        val KEY_PARSER = AeadKeyCallbacks()

        @JvmField
        val CONTINUATION = AeadKeyCallbacks()
    }
}
