/*
 * Lets Glide load PageImageModel pages that are stored encrypted. The loader turns a model into
 * the registry GlideUrl loader's load data, keyed by URL, then swaps that data's fetcher for one
 * that wraps the network fetcher. When bytes arrive, the wrapping callback reads a 16-byte IV from
 * the front of the stream. It then hands Glide a stream that AES-CBC decrypts the rest with the
 * model's secret key, lazily as the stream is read.
 */
package jp.melnetor.ui.image

import android.text.TextUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import model.PageImageModel
import java.io.InputStream
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class EncryptedImageLoader(modelLoader: ModelLoader<GlideUrl, InputStream>) : BaseGlideUrlLoader<PageImageModel>(modelLoader) {

    /**
     * Accepts every model; one with an empty URL is still refused, since buildLoadData then
     * returns null.
     */
    override fun handles(model: PageImageModel): Boolean = true

    override fun getUrl(model: PageImageModel, width: Int, height: Int, options: Options): String? = model.url

    override fun buildLoadData(model: PageImageModel, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
        if (TextUtils.isEmpty(model.url)) {
            return null
        }
        // Source and alternate keys come from the URL alone, so the cache keys depend on the URL
        // and not on the secret key.
        val concreteLoadData = super.buildLoadData(model, width, height, options)

        return concreteLoadData?.let { loadData ->
            ModelLoader.LoadData(loadData.sourceKey, loadData.alternateKeys, DecryptingDataFetcher(loadData.fetcher, model.secretKey))
        }
    }

    class DecryptingDataFetcher(originalDataFetcher: DataFetcher<InputStream>, secretKey: String) : DataFetcher<InputStream> {
        val dataFetcher: DataFetcher<InputStream>

        private class DecryptingDataFetcherCallback internal constructor(private val callback: DataFetcher.DataCallback<in InputStream>, private val fetcher: DecryptingDataFetcher) : DataFetcher.DataCallback<InputStream> {

            override fun onDataReady(data: InputStream?) {
                if (data == null) {
                    callback.onDataReady(data)
                    return
                }

                val result: InputStream = try {
                    // 先頭16バイトを IV として読み込む
                    val iv = ByteArray(16)
                    // One read may return fewer than 16 bytes, so the loop keeps reading until the
                    // IV is full or the stream ends; len stays -1 only for a stream that is empty
                    // from the start.
                    var len = data.read(iv)
                    while (len in 0 until iv.size) {
                        val n = data.read(iv, len, iv.size - len)
                        if (n < 0) break
                        len += n
                    }

                    // An empty stream is passed on as is; otherwise decryption starts just after
                    // the IV bytes already consumed.
                    if (len > -1) {
                        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                        val ivParameterSpec = IvParameterSpec(iv)
                        cipher.init(Cipher.DECRYPT_MODE, fetcher.keySpec, ivParameterSpec)
                        CipherInputStream(data, cipher)
                    } else {
                        data
                    }
                } catch (e: Exception) {
                    // Any failure, such as cipher.init rejecting the key, goes to onLoadFailed;
                    // the return keeps onDataReady from also being called.
                    callback.onLoadFailed(e)
                    return
                }
                callback.onDataReady(result)
            }

            override fun onLoadFailed(e: Exception) = callback.onLoadFailed(e)
        }

        /**
         * The key is the secret string's UTF-8 bytes, which must number 16, 24 or 32 for AES; a
         * wrong length fails only later, at cipher.init.
         */
        val keySpec: SecretKeySpec = SecretKeySpec(secretKey.toByteArray(Charsets.UTF_8), "AES")

        init {
            this.dataFetcher = originalDataFetcher
        }

        override fun getDataClass(): Class<InputStream> = dataFetcher.getDataClass()

        override fun cleanup() = dataFetcher.cleanup()

        override fun cancel() = dataFetcher.cancel()

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            val decryptingCallback = DecryptingDataFetcherCallback(callback, this@DecryptingDataFetcher)
            dataFetcher.loadData(priority, decryptingCallback)
        }

        override fun getDataSource(): DataSource = dataFetcher.getDataSource()
    }

    class Factory : ModelLoaderFactory<PageImageModel, InputStream> {

        override fun teardown() {}

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<PageImageModel, InputStream> {
            val factory = multiFactory.build(GlideUrl::class.java, InputStream::class.java)
            return EncryptedImageLoader(factory)
        }
    }
}
