/*
 * Binds the comic viewer's last page to a ComicViewerViewModel and a rewardShown flag: the ad
 * slot, the next-episode texts and price, the favorite state, the next button's margin and enabled
 * state, and the reward announcement. Setters and LiveData change callbacks only OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock, reads the current values and updates only the views whose bits were set. Bits 0x01
 * to 0x20 track six observed LiveData, 0x40 tracks rewardShown, 0x80 the viewer and 0x100 a full
 * invalidation. Three ClickListener callbacks send taps back through onClick to the view model.
 */
package ui.viewer

import android.content.res.Resources
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.google.android.material.button.MaterialButton
import app.comic.ui.setStatusDrawable
import jp.melnetor.R
import jp.melnetor.data.entity.ComicEpisode
import jp.melnetor.data.entity.ComicEpisodeDetail
import jp.melnetor.ui.comic.common.IconTintWorkaroundButton
import jp.melnetor.ui.comic.viewer.ComicViewerViewModel
import jp.melnetor.ui.comic.viewer.pages.VideoRewardAnnouncementView
import jp.melnetor.util.LastPageNativeAdLayout
import kotlin.math.roundToInt
import app.view.applyElevation
import app.view.setClickListener
import app.view.setHidden
import app.reward.CountFormatter
import app.comic.viewer.ClickFavoriteCoroutine
import androidx.databinding.adapters.TextViewBindingAdapter
import vi.ClickListener
import kotlinx.coroutines.launch
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Views come from the mapped array by index. Slots 0, 2, 7 and 9 are handled in this class, and
 * nine others are passed to ViewerPageBinding, which exposes them under names such as adLayout and
 * nextButton.
 */
class ComicLastPageBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    views: Array<out Any?>
) : ViewerPageBinding(
    bindingComponent, root,
    views[5] as LastPageNativeAdLayout,
    views[1] as MaterialButton,
    views[8] as TextView,
    views[3] as IconTintWorkaroundButton,
    views[4] as TextView,
    views[12] as FrameLayout,
    views[10] as MaterialButton,
    views[6] as ConstraintLayout,
    views[11] as VideoRewardAnnouncementView
), ClickListener.ClickHandler {
    /**
     * Pending-change bits, read and written only inside synchronized(this). The field starts at
     * -1, but init's call to invalidateAll() replaces it with 0x100 before any binding runs.
     */
    @JvmField
    var mDirtyFlags = -1L
    /**
     * Slot 2 of the mapped views; it shows the rental point price of the current episode detail.
     */
    @JvmField
    val mPriceText: TextView
    @JvmField
    val mTitleText: TextView
    @JvmField
    val mSubtitleText: TextView
    /**
     * Set on shareButton, so its taps reach onClick as source 2 and toggle the favorite.
     */
    @JvmField
    val mCallback4: ClickListener // callback:2
    /**
     * Set on closeButton; as source 1, a tap posts the current episode id to pageIndexEvent.
     */
    @JvmField
    val mCallback3: ClickListener // callback:1
    /**
     * Set on nextButton; as source 3, a tap loads the next episode of the current detail.
     */
    @JvmField
    val mCallback5: ClickListener // callback:3

    /**
     * Maps the 14 view slots under root, and the ids listed in sViewIdsToIndex land at their fixed
     * indices.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewIdsToIndex)
    )

    /**
     * Bit 0x80 is part of every viewer-derived mask in executeBindings (0x181, 0x186, 0x188,
     * 0x1b0), so a new view model causes every LiveData to be read and registered again.
     */
    override fun setViewer(viewer: ComicViewerViewModel?) {
        this.mViewer = viewer
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x80L }
        notifyPropertyChanged(2)
        super.requestRebind()
    }

    /**
     * Bit 0x40 is read only by the 0x140 branch, which sets the bottom margin and the visibility
     * of the reward view.
     */
    override fun setRewardShown(rewardShown: Boolean?) {
        this.mRewardShown = rewardShown
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x40L }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    /**
     * Takes a snapshot of the dirty bits and clears them under the lock, so changes that arrive
     * during binding set fresh bits for the next pass. Bits from 0x200 up are ORed only into the
     * local copy. They record which side of a condition was taken, so later steps know which
     * values are valid.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val rewardShown = this.mRewardShown
        val viewer = this.mViewer

        // Bottom margin of the next button and visibility of the reward view depend on rewardShown.
        val rewardShownFlags = dirtyFlags and 0x140L
        val bottomMargin: Float
        val rewardHidden: Boolean
        // Example: rewardShown true gives a zero bottom margin and shows the reward view. False or
        // null, which safeUnbox treats as false, gives keyline_4 and hides the view.
        if (rewardShownFlags != 0L) {
            val isRewardShown = ViewDataBinding.safeUnbox(rewardShown)
            if (rewardShownFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (isRewardShown) 262144L else 131072L)
            }
            val isRewardNotShown = !isRewardShown
            val resources: Resources
            val dimenId: Int
            if (isRewardShown) {
                resources = nextButton.resources
                dimenId = R.dimen.dp_0
            } else {
                resources = nextButton.resources
                dimenId = R.dimen.keyline_4
            }
            bottomMargin = resources.getDimension(dimenId)
            rewardHidden = ViewDataBinding.safeUnbox(isRewardNotShown)
        } else {
            bottomMargin = 0.0f
            rewardHidden = false
        }

        var favorite = false
        var detail: ComicEpisodeDetail? = null
        var hasDetail = false
        var nextEpisode: ComicEpisode? = null
        var loading = false
        var hasNextEpisode = false
        var nextTitle: String? = null
        var nextSubtitle: String? = null
        var nativeAd: NativeAd? = null
        var adMissing = false
        var published = false
        var noNextEpisode = false
        // 0x1bf covers every bit except 0x40, so any viewer or LiveData change enters here. Each
        // inner mask adds 0x180, so a new viewer or a full invalidation refreshes every source.
        if ((dirtyFlags and 0x1bfL) != 0L) {
            if ((dirtyFlags and 0x181L) != 0L) {
                val rewardData = if (viewer != null) viewer.reward else null
                // Local field id 0 here must match case 0 in onFieldChange() and dirty bit 0x01; ids 1 to 5
                // follow the same pattern with bits 0x02 to 0x20.
                updateLiveDataRegistration(0, rewardData)
                // A null LiveData or a null value reads as false, so favorite then stays
                // unselected.
                favorite = ViewDataBinding.safeUnbox(rewardData?.value)
            }
            if ((dirtyFlags and 0x186L) != 0L) {
                val detailData = if (viewer != null) viewer.episodeDetail else null
                val loadingData = if (viewer != null) viewer.loadingDataLive else null
                updateLiveDataRegistration(1, detailData)
                updateLiveDataRegistration(2, loadingData)
                detail = detailData?.value
                val loadingValue = loadingData?.value
                val detailFlags = dirtyFlags and 0x182L
                // Bit 0x400 means a detail exists and 0x200 means it does not. Only 0x400 later
                // lets the price be formatted.
                if (detailFlags != 0L) {
                    hasDetail = detail != null
                    if (detailFlags != 0L) {
                        dirtyFlags = dirtyFlags or (if (hasDetail) 0x400L else 0x200L)
                    }
                }
                nextEpisode = detail?.nextEpisode
                loading = ViewDataBinding.safeUnbox(loadingValue)
                hasNextEpisode = nextEpisode != null
                // 0x1000 allows readingType to be read for the status drawable, and 0x10000 allows
                // the comment count to be formatted. Example: a detail with nextEpisode null sets
                // 0x400, 0x800 and 0x8000. The price text is built, but the count text and status
                // stay null and rootLayout is hidden.
                if ((dirtyFlags and 0x186L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (hasNextEpisode) 0x1000L else 0x800L)
                }
                if ((dirtyFlags and 0x182L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (hasNextEpisode) 0x10000L else 0x8000L)
                }
                if ((dirtyFlags and 0x182L) != 0L) {
                    noNextEpisode = nextEpisode == null
                    if (nextEpisode != null) {
                        nextTitle = nextEpisode.title
                        nextSubtitle = nextEpisode.shortTitle
                    }
                }
            }
            if ((dirtyFlags and 0x188L) != 0L) {
                val adData = if (viewer != null) viewer.lastPageAdEventLive else null
                updateLiveDataRegistration(3, adData)
                nativeAd = adData?.value
                // The ad slot is hidden when no NativeAd has arrived, and the layout is still
                // given the null ad.
                adMissing = nativeAd == null
            }
            // Published sets 0x4000 and unpublished sets 0x2000. Only 0x2000 causes busyFlagLive
            // to be read below.
            val publishedFlags = dirtyFlags and 0x1b0L
            if (publishedFlags != 0L) {
                val publishedData = if (viewer != null) viewer.publishedEpisodeDetail else null
                updateLiveDataRegistration(5, publishedData)
                published = ViewDataBinding.safeUnbox(publishedData?.value)
                if (publishedFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (published) 0x4000L else 0x2000L)
                }
            }
        }

        // readingType is read only when bit 0x1000 shows that a next episode exists.
        val rental = if ((dirtyFlags and 0x1000L) != 0L && nextEpisode != null) nextEpisode.readingType else null
        val busy: Boolean
        // busyFlagLive is read and registered under local id 4 only on the unpublished path.
        if ((dirtyFlags and 0x2000L) != 0L) {
            val busyData = if (viewer != null) viewer.busyFlagLive else null
            updateLiveDataRegistration(4, busyData)
            busy = ViewDataBinding.safeUnbox(busyData?.value)
        } else {
            busy = false
        }
        var countText = if ((dirtyFlags and 0x10000L) != 0L) {
            CountFormatter.formatCount(if (nextEpisode != null) nextEpisode.commentCount else 0)
        } else {
            null
        }
        var priceText = if ((dirtyFlags and 0x400L) != 0L) {
            CountFormatter.formatCount(if (detail != null) detail.rentalPointPrice else 0)
        } else {
            null
        }
        // Text changes only when the detail (0x02), the viewer or a full invalidation is dirty.
        // Otherwise both formatted strings are dropped and the text steps below are skipped.
        val textFlags = dirtyFlags and 0x182L
        if (textFlags != 0L) {
            if (!hasDetail) {
                priceText = null
            }
            if (!hasNextEpisode) {
                countText = null
            }
        } else {
            countText = null
            priceText = null
        }
        val statusFlags = dirtyFlags and 0x186L
        val status = if (statusFlags != 0L) {
            if (hasNextEpisode) rental else null
        } else {
            null
        }
        val enabledFlags = dirtyFlags and 0x1b0L
        // A published episode enables the next button outright. Otherwise the button follows the
        // busy flag, so busy false or null disables it.
        val nextEnabled = if (enabledFlags != 0L) {
            if (published) true else busy
        } else {
            false
        }

        if ((dirtyFlags and 0x188L) != 0L) {
            setHidden(adLayout, adMissing)
            adLayout.setNativeAd(nativeAd)
        }
        // Only invalidateAll sets 0x100, so the click listeners and the footer elevation are
        // applied on each full invalidation, including the first one from init.
        if ((dirtyFlags and 0x100L) != 0L) {
            closeButton.setClickListener(mCallback3)
            shareButton.setOnClickListener(mCallback4)
            nextButton.setClickListener(mCallback5)
            val layout = rootLayout
            layout.applyElevation(layout.resources.getDimension(R.dimen.viewer_footer_elevation))
        }
        if (textFlags != 0L) {
            // titleText receives the next episode's formatted comment count, while mTitleText and
            // mSubtitleText receive its title and shortTitle.
            TextViewBindingAdapter.setText(titleText, countText)
            TextViewBindingAdapter.setText(mPriceText, priceText)
            TextViewBindingAdapter.setText(mTitleText, nextTitle)
            TextViewBindingAdapter.setText(mSubtitleText, nextSubtitle)
            setHidden(rootLayout, noNextEpisode)
        }
        if ((dirtyFlags and 0x181L) != 0L) {
            // shareButton and counterText both show the reward LiveData through their selected
            // state.
            shareButton.setSelected(favorite)
            counterText.setSelected(favorite)
        }
        if (statusFlags != 0L) {
            // status is the next episode's readingType or null, and it is passed together with the
            // loading flag.
            setStatusDrawable(mTitleText, status, loading, true)
        }
        // The margin is rounded from a pixel dimension, for example 12.6 becomes 13. layoutParams
        // is assigned back so that the view picks up the change.
        if ((dirtyFlags and 0x140L) != 0L) {
            val view: View = nextButton
            val viewLp = view.layoutParams as ViewGroup.MarginLayoutParams
            viewLp.setMargins(viewLp.leftMargin, viewLp.topMargin, viewLp.rightMargin, bottomMargin.roundToInt())
            view.layoutParams = viewLp
            setHidden(rewardView, rewardHidden)
        }
        if (enabledFlags != 0L) {
            nextButton.setEnabled(nextEnabled)
        }
    }

    /**
     * Clears the tags of the bound views, registers this binding on root under R.id.dataBinding
     * and creates the three callbacks before invalidateAll, so the first full pass has them to
     * attach.
     */
    init {
        adLayout.setTag(null)
        closeButton.setTag(null)
        titleText.setTag(null)
        shareButton.setTag(null)
        counterText.setTag(null)
        (views[0] as ConstraintLayout).setTag(null)
        mPriceText = views[2] as TextView
        mPriceText.setTag(null)
        mTitleText = views[7] as TextView
        mTitleText.setTag(null)
        mSubtitleText = views[9] as TextView
        mSubtitleText.setTag(null)
        nextButton.setTag(null)
        rootLayout.setTag(null)
        rewardView.setTag(null)
        root.setTag(R.id.dataBinding, this)
        mCallback4 = ClickListener(this, 2)
        mCallback3 = ClickListener(this, 1)
        mCallback5 = ClickListener(this, 3)
        invalidateAll()
    }

    /**
     * Replaces the pending bits with 0x100 instead of ORing them in. Every mask in executeBindings
     * includes 0x100, so the next pass recomputes everything.
     */
    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x100L }
        super.requestRebind()
    }

    /**
     * True while any bit is pending, including right after init.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return mDirtyFlags != 0L }
    }

    // A field id of 0 means that all properties of the observed object changed.
    private fun onChangeEssentialsRewardAvailable(Essentials: LiveData<Boolean?>?, fieldId: Int): Boolean {
        // Only fieldId 0 marks the reward bit 0x01. Any other id returns false, which reports the
        // change as not handled.
        if (fieldId == 0) {
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x01L }
            return true
        }
        return false
    }

    private fun onChangeViewerEpisodeDetail(ViewerEpisodeDetail: LiveData<ComicEpisodeDetail?>?, fieldId: Int): Boolean {
        // Same pattern for the episode detail, with bit 0x02.
        if (fieldId == 0) {
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x02L }
            return true
        }
        return false
    }

    private fun onChangeViewerLoadingDataLive(ViewerLoadingDataLive: LiveData<Boolean?>?, fieldId: Int): Boolean {
        // Same pattern for the loading flag, with bit 0x04.
        if (fieldId == 0) {
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x04L }
            return true
        }
        return false
    }

    private fun onChangeViewerLastPageAdEventLive(ViewerLastPageAdEventLive: LiveData<NativeAd?>?, fieldId: Int): Boolean {
        // Same pattern for the last-page ad, with bit 0x08.
        if (fieldId == 0) {
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x08L }
            return true
        }
        return false
    }

    private fun onChangeViewerBusyFlagLiveView4(BusyFlagLive: LiveData<Boolean?>?, fieldId: Int): Boolean {
        // Same pattern for the busy flag, with bit 0x10.
        if (fieldId == 0) {
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x10L }
            return true
        }
        return false
    }

    private fun onChangeViewerPublishedEpisodeDetailView5(PublishedEpisodeDetail: LiveData<Boolean?>?, fieldId: Int): Boolean {
        // Same pattern for the published flag, with bit 0x20.
        if (fieldId == 0) {
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x20L }
            return true
        }
        return false
    }

    /**
     * Dispatches on the local id given to updateLiveDataRegistration in executeBindings. Unknown
     * ids return false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeEssentialsRewardAvailable(`object` as LiveData<Boolean?>?, fieldId)
            1 -> return onChangeViewerEpisodeDetail(`object` as LiveData<ComicEpisodeDetail?>?, fieldId)
            2 -> return onChangeViewerLoadingDataLive(`object` as LiveData<Boolean?>?, fieldId)
            3 -> return onChangeViewerLastPageAdEventLive(`object` as LiveData<NativeAd?>?, fieldId)
            4 -> return onChangeViewerBusyFlagLiveView4(`object` as LiveData<Boolean?>?, fieldId)
            5 -> return onChangeViewerPublishedEpisodeDetailView5(`object` as LiveData<Boolean?>?, fieldId)
        }
        return false
    }

    /**
     * Each case reads the view model at tap time and does nothing when the view model or the value
     * it needs is null.
     */
    override fun onClick(sourceID: Int) {
        when (sourceID) {
            1 -> {
                val viewerEpisodeDetail = mViewer
                var ldEpisodeDetail: LiveData<out ComicEpisodeDetail?>? = null
                if (viewerEpisodeDetail != null) {
                    ldEpisodeDetail = viewerEpisodeDetail.episodeDetail
                }
                val viewerEpisodeDetailGetValue = if (ldEpisodeDetail != null) ldEpisodeDetail.value else null
                if (viewerEpisodeDetail != null && viewerEpisodeDetailGetValue != null) {
                    // Posts the current episode detail's id to pageIndexEvent.
                    viewerEpisodeDetail.pageIndexEvent.setValue(viewerEpisodeDetailGetValue.id)
                }
            }
            2 -> {
                val viewerEssentialsRewardAvailable = mViewer
                if (viewerEssentialsRewardAvailable != null) {
                    val Essentials = viewerEssentialsRewardAvailable.reward
                    if (Essentials != null) {
                        // Passes the favorite state as it is when the tap happens.
                        val essentialsRewardAvailable = ViewDataBinding.safeUnbox(Essentials.value)
                        val scopeJob = viewerEssentialsRewardAvailable.scopeJob
                        // Only one toggle runs at a time.
                        if (!(scopeJob != null && scopeJob.isActive)) {
                            // The new job is stored in scopeJob, so a second tap while it is still
                            // active is ignored.
                            viewerEssentialsRewardAvailable.scopeJob = viewerEssentialsRewardAvailable.viewModelScope.launch {
                                ClickFavoriteCoroutine(viewerEssentialsRewardAvailable, essentialsRewardAvailable).run()
                            }
                        }
                    }
                }
            }
            3 -> {
                val viewerEpisodeDetail = mViewer
                var ldEpisodeDetail: LiveData<out ComicEpisodeDetail?>? = null
                if (viewerEpisodeDetail != null) {
                    ldEpisodeDetail = viewerEpisodeDetail.episodeDetail
                }
                val viewerEpisodeDetailGetValue = if (ldEpisodeDetail != null) ldEpisodeDetail.value else null
                if (viewerEpisodeDetail != null && viewerEpisodeDetailGetValue != null) {
                    // Passes the detail's nextEpisode to loadEpisode as it is.
                    viewerEpisodeDetail.loadEpisode(viewerEpisodeDetailGetValue.nextEpisode)
                }
            }
        }
    }

    /**
     * Fixes the slot indices, 12 and 13, of two views that mapBindings finds by id.
     */
    companion object {
        @JvmField
        val sViewIdsToIndex = SparseIntArray()
        init {
            sViewIdsToIndex.put(R.id.layout_comment_button, 12)
            sViewIdsToIndex.put(R.id.next_episode_button_area, 13)
        }
    }
}
