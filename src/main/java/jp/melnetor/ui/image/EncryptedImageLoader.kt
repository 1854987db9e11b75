package jp.melnetor.ui.image

import android.text.TextUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.data.DataFetcher
import l4.e_2
import model.PageImageModel
import r4.g_2
import r4.h_2
import r4.n_2
import r4.o_2
import r4.p_2
import r4.s_2
import s4.a_2
import java.io.InputStream
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class EncryptedImageLoader(modelLoader: o_2<g_2, InputStream>) : a_2<PageImageModel>(modelLoader) {

    /**
     * Every PageImageModel is accepted by this loader.
     */
    override fun a(model: PageImageModel): Boolean = true

    override fun b(model: PageImageModel, width: Int, height: Int, options: l4.g_2): o_2.a_2<InputStream>? {
        // キャッシュ済みの GlideUrl を探す
        val modelCache = b
        // This reuses a GlideUrl built earlier for the same width, height and model. After the
        // lookup, the key is offered back to the shared queue under its lock.
        val cachedUrl: g_2? = if (modelCache != null) {
            val key = n_2.a_2.a(width, height, model)
            val cached = modelCache.a.a(key)
            val keyQueue = n_2.a_2.d
            synchronized(keyQueue) {
                keyQueue.offer(key)
            }
            cached
        } else {
            null
        }

        val glideUrl: g_2
        if (cachedUrl != null) {
            glideUrl = cachedUrl
        } else {
            val url = model.url
            // A null or empty url gives no load data, so no request is made.
            if (TextUtils.isEmpty(url)) {
                return null
            }
            glideUrl = g_2(url, h_2.a)
            val cache = b
            if (cache != null) {
                cache.a.d(n_2.a_2.a(width, height, model), glideUrl)
            }
        }

        val alternateUrls: List<String> = emptyList()
        var concreteLoadData = a.b(glideUrl, width, height, options)
        if (concreteLoadData != null && alternateUrls.isNotEmpty()) {
            val alternateKeys = ArrayList<e_2>(alternateUrls.size)
            for (alternateUrl in alternateUrls) {
                alternateKeys.add(g_2(alternateUrl))
            }
            concreteLoadData = o_2.a_2(concreteLoadData.a, alternateKeys, concreteLoadData.c)
        }

        // The fetcher is wrapped so the stream is decrypted with model.secretKey. The key and
        // alternate keys stay as they are.
        return concreteLoadData?.let { loadData ->
            o_2.a_2(loadData.a, loadData.b, DecryptingDataFetcher(loadData.c, model.secretKey))
        }
    }

    class DecryptingDataFetcher(originalDataFetcher: DataFetcher<InputStream>, secretKey: String) : DataFetcher<InputStream> {
        val dataFetcher: DataFetcher<InputStream>

        private class DecryptingDataFetcherCallback internal constructor(private val callback: DataFetcher.DataCallback<in InputStream>, private val fetcher: DecryptingDataFetcher) : DataFetcher.DataCallback<InputStream> {

            override fun onDataReady(data: InputStream?) {
                // A null stream is passed through as is.
                if (data == null) {
                    callback.onDataReady(data)
                    return
                }

                // 先頭16バイトを IV として読み込む
                val iv = ByteArray(16)
                val len = data.read(iv)

                // At end of stream (-1) the raw stream is passed through undecrypted. Otherwise
                // the rest of the stream is AES/CBC ciphertext with PKCS5 padding.
                if (len > -1) {
                    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                    val ivParameterSpec = IvParameterSpec(iv)
                    cipher.init(Cipher.DECRYPT_MODE, fetcher.keySpec, ivParameterSpec)
                    // Decryption happens lazily as the consumer reads, so padding or key errors
                    // show up during decoding rather than here.
                    val decryptedIs = CipherInputStream(data, cipher)
                    callback.onDataReady(decryptedIs)
                } else {
                    callback.onDataReady(data)
                }
            }

            override fun onLoadFailed(e: Exception) = callback.onLoadFailed(e)
        }

        /**
         * For AES, the UTF-8 bytes of secretKey must be 16, 24 or 32 long, or cipher.init throws.
         */
        val keySpec: SecretKeySpec = SecretKeySpec(secretKey.toByteArray(Charsets.UTF_8), "AES")

        init {
            this.dataFetcher = originalDataFetcher
        }

        override fun getDataClass(): Class<InputStream> = dataFetcher.getDataClass()

        override fun cleanup() = dataFetcher.cleanup()

        override fun cancel() = dataFetcher.cancel()

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            // The callback is swapped for a wrapper so the caller receives the decrypted stream.
            // The caller's callback still gets load failures unchanged.
            val decryptingCallback = DecryptingDataFetcherCallback(callback, this@DecryptingDataFetcher)
            dataFetcher.loadData(priority, decryptingCallback)
        }

        override fun getDataSource(): l4.a_2 = dataFetcher.getDataSource()
    }

    class Factory : p_2<PageImageModel, InputStream> {

        override fun b() {}

        override fun a(multiFactory: s_2): o_2<PageImageModel, InputStream> {
            // The network fetch is delegated to whatever loader handles GlideUrl to InputStream.
            val factory = multiFactory.b(g_2::class.java, InputStream::class.java)
            return EncryptedImageLoader(factory)
        }
    }
}
