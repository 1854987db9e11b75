/*
 * Fills a comic's info card from one ContentUiModel: author, publisher, title, status, thumbnail,
 * the formatted read, comment and favorite counts, the favorite button state and the active-ticket
 * notice. No LiveData is observed. setComicInfo stores the model, sets bit 0x1 and requests a
 * rebind, and invalidateAll sets bit 0x2. executeBindings copies and clears the bits and, if
 * either is set, recomputes every value and writes all views at once.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.binding.BindingAdapters;
import app.comicdetail.items.ContentUiModel;
import app.binding.ImageBindingAdapter;
import app.reward.CountFormatter;
import app.view.ViewExtensionsKt;

import jp.melnetor.R;
import jp.melnetor.data.entity.FindComicTitleResponse;
import jp.melnetor.ui.comic.common.IconTintWorkaroundButton;

public final class ComicInfoBindingImpl extends ComicInfoBindingBase {
  public static final SparseIntArray sViewsWithIds;
  static {
    // The labels and the button flow have ids but no expressions. They fill slots 11 to 13 of the
    // fourteen from mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.author_label, 11);
    sViewsWithIds.put(R.id.publisher_label, 12);
    sViewsWithIds.put(R.id.flow_buttons, 13);
  }
  // dirty flags: 0x1 comicInfo set, 0x2 full rebind
  public long dirtyFlags = -1L;

  public ComicInfoBindingImpl(@NonNull View root, androidx.databinding.DataBindingComponent bindingComponent) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
  }
  private ComicInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the root ConstraintLayout. Slots 1 to 10 are the bound views handed to the base
    // constructor.
    super(bindingComponent, root
        , (TextView) bindings[4]
        , (ImageView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[6]
        , (IconTintWorkaroundButton) bindings[9]
        , (TextView) bindings[8]
        , (MaterialButton) bindings[10]
        , (TextView) bindings[5]
        , (TextView) bindings[7]
        , (TextView) bindings[2]
        );
    this.authorText.setTag(null);
    this.thumbnail.setTag(null);
    this.titleText.setTag(null);
    this.commentCountText.setTag(null);
    this.favoriteButton.setTag(null);
    this.favoriteCountText.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.activeTicketNoticeView.setTag(null);
    this.publisherText.setTag(null);
    this.readCountText.setTag(null);
    this.statusText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigning 0x2 alone is enough, because executeBindings tests only mask 0x3, which
        // contains it.
        dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always reports no change. Dirty bits here come from setComicInfo and invalidateAll.
    return false;
  }

  @Override
  public final void setComicInfo(ContentUiModel ComicInfo) {
    // The model is stored before bit 0x1 is set under the lock, so the pass that clears the bit
    // reads the new model.
    this.content = ComicInfo;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(23);
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        // Copy and clear under the lock. A setComicInfo after this point sets 0x1 again and
        // schedules another pass.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    ContentUiModel comicInfo = this.content;
    long comicInfoFlags = dirtyFlags & 0x3L;
    String comicInfoAuthor = null;
    FindComicTitleResponse.ComicStatus comicInfoStatus = null;
    boolean comicInfoIsTicketActivated;
    String commentCount;
    boolean comicInfoIsFavoriteByMe;
    String statusString;
    String viewCount;
    String comicInfoPublisher;
    String favoriteCount;
    String comicInfoImagePfUnionId;
    String comicInfoTitle;

    if (comicInfoFlags != 0) {
        int comicInfoViewCount;
        int comicInfoCommentCount;
        int comicInfoFavoriteCount;
        if (comicInfo != null) {
            comicInfoImagePfUnionId = comicInfo.imageUrl;
            comicInfoFavoriteCount = comicInfo.favoriteCount;
            comicInfoStatus = comicInfo.status;
            comicInfoTitle = comicInfo.title;
            comicInfoIsTicketActivated = comicInfo.activeTicketNotice;
            comicInfoViewCount = comicInfo.readCount;
            comicInfoPublisher = comicInfo.publisher;
            comicInfoCommentCount = comicInfo.commentCount;
            comicInfoIsFavoriteByMe = comicInfo.favorite;
            comicInfoAuthor = comicInfo.author;
        } else {
            // A null model clears the texts and shows every count as CountFormatter.INSTANCE.formatCount(0).
            comicInfoAuthor = null;
            comicInfoImagePfUnionId = null;
            comicInfoPublisher = null;
            comicInfoTitle = null;
            comicInfoCommentCount = 0;
            comicInfoIsFavoriteByMe = false;
            comicInfoFavoriteCount = 0;
            comicInfoIsTicketActivated = false;
            comicInfoViewCount = 0;
        }
        favoriteCount = CountFormatter.INSTANCE.formatCount(comicInfoFavoriteCount);
        // Only ComicStatus.SERIAL shows serializing. Any other status, including the null left by
        // a null model, shows completion. Bit 0x8 (serial) or 0x4 is added only to the local copy.
        boolean serial = comicInfoStatus == FindComicTitleResponse.ComicStatus.SERIAL;
        viewCount = CountFormatter.INSTANCE.formatCount(comicInfoViewCount);
        commentCount = CountFormatter.INSTANCE.formatCount(comicInfoCommentCount);
        dirtyFlags |= serial ? 0x8L : 0x4L;
        statusString = this.statusText.getResources().getString(serial ? R.string.serializing : R.string.completion);
    } else {
        comicInfoTitle = null;
        commentCount = null;
        favoriteCount = null;
        comicInfoPublisher = null;
        viewCount = null;
        statusString = null;
        comicInfoImagePfUnionId = null;
        comicInfoIsTicketActivated = false;
        comicInfoIsFavoriteByMe = false;
    }
    // This is the same mask as above, so views are written exactly when the values were
    // recomputed. The else branch's nulls are never applied.
    if ((dirtyFlags & 0x3L) != 0) {
        BindingAdapters.setTextIfChanged(this.authorText, comicInfoAuthor);
        // The thumbnail loads from imageUrl. A null model passes a null URL.
        ImageBindingAdapter.loadImage(this.thumbnail, comicInfoImagePfUnionId, 0, 0, false, 120, 171);
        BindingAdapters.setTextIfChanged(this.titleText, comicInfoTitle);
        BindingAdapters.setTextIfChanged(this.commentCountText, commentCount);
        // The favorite button's selected state mirrors the model's favorite flag.
        this.favoriteButton.setSelected(comicInfoIsFavoriteByMe);
        BindingAdapters.setTextIfChanged(this.favoriteCountText, favoriteCount);
        ViewExtensionsKt.setHidden(this.activeTicketNoticeView, comicInfoIsTicketActivated);
        BindingAdapters.setTextIfChanged(this.publisherText, comicInfoPublisher);
        BindingAdapters.setTextIfChanged(this.readCountText, viewCount);
        BindingAdapters.setTextIfChanged(this.statusText, statusString);
    }
  }
}
