/*
 * Frame that shows at most one native ad and rebuilds its child layout on every call to
 * setNativeAd.
 */
package jp.melnetor.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.nativead.NativeAdBinding
import com.google.android.gms.ads.nativead.NativeAd

class LastPageNativeAdLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val inflater = LayoutInflater.from(context)

    fun setNativeAd(nativeAd: NativeAd?) {
        // Clearing first keeps an earlier ad's views from stacking up, and a null ad leaves the
        // frame empty.
        removeAllViews()
        nativeAd?.let {
            NativeAdBinding.inflate(inflater).run {
                // Every asset view is assigned before setNativeAd(it) is called.
                nativeAdView.headlineView = headlineView
                nativeAdView.bodyView = bodyView
                nativeAdView.iconView = iconView
                nativeAdView.callToActionView = callToActionView
                nativeAdView.mediaView = mediaView
                setNativeAd(it)
                // A fresh binding is inflated for each ad, and its root becomes the only child.
                addView(root)
            }
        }
    }
}
