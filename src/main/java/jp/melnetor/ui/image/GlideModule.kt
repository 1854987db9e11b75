/*
 * Configures Glide for the whole app. The default decode format and the disk cache are set first.
 * The component registry then makes every URL fetch use the API's OkHttp client and adds the
 * loader that decrypts PageImageModel pages.
 */
package jp.melnetor.ui.image

import android.app.ActivityManager
import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import app.di2.BuilderInjectorBase
import app.di2.ScopedComponent
import model.PageImageModel
import java.io.InputStream

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val requestOptions = RequestOptions()
        // On low-RAM devices RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, so a
        // 1000×1500 bitmap takes about 3 MB rather than 6 MB; GIF frames use the same format.
        val decodeFormat = if (activityManager.isLowRamDevice) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888
        val options: RequestOptions = requestOptions
            .set(Downsampler.DECODE_FORMAT, decodeFormat)
            .set(GifOptions.DECODE_FORMAT, decodeFormat)
        builder.setDefaultRequestOptions(options)
        // Caps the disk cache at 50 × 1024 × 1024 = 52,428,800 bytes, in an "image" directory
        // under the app's internal cache.
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, "image", 50 * 1024 * 1024.toLong()))
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // The application context must be the app's ScopedComponent, whose component holds the
        // API's OkHttpClient.
        val okHttpClient = ((context.applicationContext as ScopedComponent).getActivityInjector() as BuilderInjectorBase).component.apiHttpClientProvider.get()
            ?: throw UninitializedPropertyAccessException("lateinit property okHttpClient has not been initialized")
        // Replacing the default GlideUrl loader also sends the downloads that EncryptedImageLoader
        // wraps through this client, since its factory asks the registry for the GlideUrl loader.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
        registry.append(PageImageModel::class.java, InputStream::class.java, EncryptedImageLoader.Factory())
    }
}
