/*
 * Shows at most one native ad. Each call to setNativeAd clears the frame. For a non-null ad, it
 * inflates a fresh binding, registers that binding's views as the ad view's headline, body,
 * advertiser, icon, call-to-action and media views, hands the ad to the binding, and adds the
 * binding's root view.
 */
package jp.melnetor.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import app.ui.nativead.NativeAdExtendedBinding

class ViewerAdPageNativeAdLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    private val inflater = LayoutInflater.from(context)

    fun setNativeAd(nativeAd: NativeAd?) {
        // Clearing comes before the null check, so passing null leaves the frame empty instead of
        // keeping the previous ad on screen.
        removeAllViews()
        @Suppress("NAME_SHADOWING")
        val nativeAd = nativeAd ?: return
        val binding = NativeAdExtendedBinding.inflate(inflater)
        binding.nativeAdView.bodyView = binding.bodyView
        binding.nativeAdView.headlineView = binding.headlineView
        binding.nativeAdView.advertiserView = binding.storeView
        binding.nativeAdView.iconView = binding.iconView
        binding.nativeAdView.callToActionView = binding.callToActionView
        binding.nativeAdView.mediaView = binding.mediaView
        binding.setNativeAd(nativeAd)
        addView(binding.root)
    }
}
