package net.nend.android.i

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * Stand-in for the nend SDK's video ad model (the SDK can't be had): a spot's answer after its files
 * were downloaded; it travels to the ad activity as its JSON text.
 */
open class d_2(@JvmField val json: JSONObject) : Parcelable {
    @JvmField val w: String = json.optString("video_url")
    @JvmField val videoPath: String = json.optString("video_path")
    @JvmField val clickUrl: String = json.optString("click_url")
    @JvmField val secondaryClickUrl: String = json.optString("secondary_click_url")
    @JvmField val endCardHtml: String = json.optString("end_card_html")
    @JvmField val htmlOnPlaying: String = json.optString("html_on_playing")
    /** The downloaded playable (MRAID) page, when the ad is one instead of a video. */
    @JvmField val e0: String? = json.optString("playable_path").ifEmpty { null }
    /** Orientation of the playable page: 1 portrait, 2 landscape, 0 either. */
    @JvmField val X: Int = json.optInt("orientation")

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(json.toString())

    companion object {
        fun <A> creator(make: (JSONObject) -> A) = object : Parcelable.Creator<A> {
            override fun createFromParcel(source: Parcel) = make(JSONObject(source.readString()!!))

            @Suppress("UNCHECKED_CAST")
            override fun newArray(size: Int) = arrayOfNulls<Any>(size) as Array<A>
        }
    }
}

/** Stand-in: the interstitial video ad model. */
class a_2(json: JSONObject) : d_2(json) {
    companion object {
        @JvmField
        val CREATOR = creator(::a_2)
    }
}

/** Stand-in: the rewarded video ad model; f0 and g0 are the reward's currency name and amount. */
class c_2(json: JSONObject) : d_2(json) {
    @JvmField val f0: String = json.optJSONObject("reward")?.optString("name").orEmpty()
    @JvmField val g0: Int = json.optJSONObject("reward")?.optInt("amount") ?: 0

    companion object {
        @JvmField
        val CREATOR = creator(::c_2)
    }
}
