package jp.melnetor.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.nativead.LayoutLastPageNativeAdBinding
import com.google.android.gms.ads.nativead.NativeAd

class LastPageNativeAdLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val inflater = LayoutInflater.from(context)

    fun setNativeAd(nativeAd: NativeAd?) {
        // The previous ad is always removed; a null ad leaves the layout empty.
        removeAllViews()
        nativeAd?.let {
            LayoutLastPageNativeAdBinding.inflate(inflater).run {
                // Every asset view is assigned before setAd(it) is called.
                unifiedAdView.headlineView = headlineText
                unifiedAdView.advertiserView = advertiserText
                unifiedAdView.iconView = adIcon
                unifiedAdView.callToActionView = callToActionButton
                unifiedAdView.mediaView = mediaView
                setAd(it)
                // Inflated without a parent and attached here.
                addView(root)
            }
        }
    }
}
