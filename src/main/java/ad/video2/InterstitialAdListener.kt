package ad.video2

/** What the app hears of a video ad. */
interface InterstitialAdListener {
    fun onLoaded(ad: net.nend.android.a_2<*, *>)

    fun onFailedToLoad(ad: net.nend.android.a_2<*, *>, errorCode: Int)

    fun onShown(ad: net.nend.android.a_2<*, *>)

    fun onAdClicked(ad: net.nend.android.a_2<*, *>)

    fun onCompleted(ad: net.nend.android.a_2<*, *>)

    fun onClosed(ad: net.nend.android.a_2<*, *>)
}
