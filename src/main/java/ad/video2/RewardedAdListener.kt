package ad.video2

/** A video ad's listener that is also told of the reward once the video was watched to its end. */
interface RewardedAdListener : InterstitialAdListener {
    fun onRewarded(ad: net.nend.android.a_2<*, *>, item: RewardItem)
}
