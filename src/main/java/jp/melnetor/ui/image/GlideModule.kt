package jp.melnetor.ui.image

import android.app.ActivityManager
import android.content.Context
import b5.a_2
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.e_2
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import d5.f_2
import app.di2.BuilderInjectorBase
import jp.melnetor.di.ImageComponentFactoryProvider
import l4.b_2
import model.PageImageModel
import u4.l_2
import y4.i
import java.io.InputStream

class GlideModule : a_2() {

    override fun a(context: Context, builder: GlideBuilder) {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val requestOptions = f_2()
        // Low-RAM devices decode to RGB_565 at 2 bytes per pixel instead of ARGB_8888 at 4, which
        // halves bitmap memory.
        val decodeFormat = if (activityManager.isLowRamDevice) b_2.PREFER_RGB_565 else b_2.PREFER_ARGB_8888
        val options: f_2 = requestOptions
            .s(l_2.f, decodeFormat)
            .s(i.a, decodeFormat) as f_2
        builder.m = e_2(options)
        // The cache size is 50 * 1024 * 1024 = 52,428,800 bytes.
        builder.i = p4.f_2(context, 50 * 1024 * 1024.toLong(), "image")
    }

    override fun b(context: Context, glide: Glide, registry: Registry) {
        // The application context must implement ImageComponentFactoryProvider. A null client
        // throws here, when the module registers, not on a later image request.
        val okHttpClient = ((context.applicationContext as ImageComponentFactoryProvider).activityInjector() as BuilderInjectorBase).component.okHttpClientProvider.get()
            ?: throw UninitializedPropertyAccessException("lateinit property okHttpClient has not been initialized")
        registry.h(InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
        // PageImageModel loads go through the decrypting loader, which builds on the GlideUrl
        // loader registered above.
        registry.a(PageImageModel::class.java, InputStream::class.java, EncryptedImageLoader.Factory())
    }
}
