/*
 * Renders one episode ticket from an EpisodeUiModel and a showStatus flag. Both setters, also
 * reached through setVariable with ids 15 and 23, store their value, raise bit 0 (showStatus) or
 * bit 1 (item) in mDirtyFlags and request a rebind, while invalidateAll raises bit 2.
 * executeBindings takes and clears the flags under the object lock. It then uses mask 0x5 to
 * decide whether to redo visibility and mask 0x6 to decide whether to recompute and push every
 * item-derived value, so a change to one input leaves the views of the other alone.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdapters;
import app.binding.ImageBindingAdapter;
import app.comic.ui.EpisodeStatusBindings;
import app.comicdetail.items.EpisodeUiModel;
import app.reward.CountFormatter;
import app.reward.DateFormatPattern;
import app.reward.DateFormats;
import app.view.ViewExtensionsKt;

import java.util.Date;

import jp.melnetor.R;
import jp.melnetor.data.entity.ComicEpisode.EpisodeRental;

public final class TicketInfoBindingImpl extends TicketInfoBinding {

    @NonNull
    public final android.view.View mboundView8;

    public TicketInfoBindingImpl(@NonNull View root, DataBindingComponent bindingComponent) {
        // Nine slots are filled with no id-only views: the root ConstraintLayout at 0, the seven
        // named views at 1 through 7, and mboundView8 at 8.
        this(root, bindingComponent, mapBindings(bindingComponent, root, 9, null, null));
    }
    private TicketInfoBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        this.thumbnail.setTag(null);
        this.volumeText.setTag(null);
        this.statusText.setTag(null);
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.expiredText.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        // Storing this binding under R.id.dataBinding lets it be recovered from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 lies inside both 0x5 and 0x6, so the first pass binds every view even
                // before either setter runs.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 15 and 23 return false; a value of the wrong type for either id throws
        // ClassCastException.
        if (15 == variableId) {
            setShowStatus((java.lang.Boolean) variable);
        }
        else if (23 == variableId) {
            setItem((EpisodeUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setShowStatus(@Nullable java.lang.Boolean ShowStatus) {
        this.showStatus = ShowStatus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public final void setItem(@Nullable EpisodeUiModel Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under the lock the setters use keeps any bit set during this
            // pass for the next one.
            mDirtyFlags = 0;
        }
        java.lang.Boolean showStatus = this.showStatus;
        EpisodeUiModel item = this.item;
        boolean containerSelected = false;
        int showStatusViewVISIBLEViewINVISIBLE = 0;
        boolean expiredTextHidden = false;
        boolean itemIsRead = false;
        boolean itemIsPublished = false;
        boolean itemIsAvailable = false;
        EpisodeRental itemReadingType = null;
        java.lang.String volumeString = null;
        java.lang.String commentCountString = null;
        java.lang.String expiredString = null;
        java.lang.String itemVolumeImageUrl = null;
        java.lang.String itemShortTitle = null;
        java.lang.String itemTitle = null;

        if ((dirtyFlags & 0x5L) != 0) {
            // safeUnbox turns a null Boolean into false, so a missing showStatus gives
            // View.INVISIBLE, which hides the views but keeps their layout space.
            boolean safeShowStatus = ViewDataBinding.safeUnbox(showStatus);
            if ((dirtyFlags & 0x5L) != 0) {
                if (safeShowStatus) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
            showStatusViewVISIBLEViewINVISIBLE = safeShowStatus ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            int itemVolumeNumber = 0;
            int itemCommentCount = 0;
            java.lang.String expireAtString = null;
            // Starts hidden and is cleared only when a future expiry is formatted below, so a null
            // item or an item with no future expiry keeps the expiry text hidden.
            expiredTextHidden = true;
            if (item != null) {
                Date itemExpireAt = item.expireAt;
                // available when published, purchased or not yet expired
                itemIsAvailable = item.isPublished | item.purchased
                        | (itemExpireAt != null && System.currentTimeMillis() < itemExpireAt.getTime());
                itemVolumeNumber = item.volumeNumber;
                itemTitle = item.title;
                Date activeExpireAt = item.expireAt;
                // Only a future expiry is formatted, using the MD_HH_MM pattern; a past or null
                // expiry leaves expireAtString null.
                if (activeExpireAt != null && System.currentTimeMillis() < activeExpireAt.getTime()) {
                    expireAtString = DateFormats.INSTANCE.format(activeExpireAt, DateFormatPattern.MD_HH_MM);
                }
                itemCommentCount = item.commentCount;
                itemShortTitle = item.shortTitle;
                itemVolumeImageUrl = item.volumeImageUrl;
                itemIsRead = item.isRead;
                itemReadingType = item.readingType;
                itemIsPublished = item.isPublished;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (itemIsRead) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
            // With a null item these still run, formatting volume 0, comment count 0 and the
            // expired resource with a null argument.
            volumeString = this.volumeText.getResources().getString(R.string.volume, Integer.valueOf(itemVolumeNumber));
            expiredString = this.expiredText.getResources().getString(R.string.expired, expireAtString);
            if (expireAtString != null) {
                expiredTextHidden = false;
            }
            commentCountString = CountFormatter.INSTANCE.formatCount(itemCommentCount);
        }
        // The container is selected only when the item is both read and available; a read but
        // unavailable item, or any unread item, leaves it false.
        if ((dirtyFlags & 0x6L) != 0 && itemIsRead) {
            containerSelected = itemIsAvailable;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Runs only when showStatus or a full rebind is pending, so an item change alone
            // leaves these visibilities as they were.
            this.thumbnail.setVisibility(showStatusViewVISIBLEViewINVISIBLE);
            this.volumeText.setVisibility(showStatusViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ImageBindingAdapter.loadImage(this.thumbnail, itemVolumeImageUrl, 0, 0, false, 50, 73);
            BindingAdapters.setTextIfChanged(this.volumeText, volumeString);
            BindingAdapters.setTextIfChanged(this.statusText, commentCountString);
            this.container.setSelected(containerSelected);
            BindingAdapters.setTextIfChanged(this.titleText, itemShortTitle);
            // The title drawable depends on the reading type, the published state and the
            // availability computed above.
            EpisodeStatusBindings.setStatusDrawable(this.titleText, itemReadingType, itemIsPublished, itemIsAvailable);
            BindingAdapters.setTextIfChanged(this.subtitleText, itemTitle);
            BindingAdapters.setTextIfChanged(this.expiredText, expiredString);
            ViewExtensionsKt.setHidden(this.expiredText, expiredTextHidden);
            // mboundView8 receives itemIsAvailable as its hidden flag, while expiredText is hidden
            // whenever no expiry string was formatted.
            ViewExtensionsKt.setHidden(this.mboundView8, itemIsAvailable);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showStatus
        flag 1 (0x2L): item
        flag 2 (0x4L): null
        flag 3 (0x8L): safeUnbox(showStatus) ? View.VISIBLE : View.INVISIBLE
        flag 4 (0x10L): safeUnbox(showStatus) ? View.VISIBLE : View.INVISIBLE
        flag 5 (0x20L): item.isRead ? itemIsAvailable : false
        flag 6 (0x40L): item.isRead ? itemIsAvailable : false
    flag mapping end*/
}
