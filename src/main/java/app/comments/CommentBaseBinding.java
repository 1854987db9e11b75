/*
 * Holds the views of one comment row: the constructor fixes four text views, a subclass's setItem
 * stores the model in uiModel, and getItem reads it back. bind() has data binding build the
 * binding for a list_item_comment view and casts the result to this type.
 */
package app.comments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.comic.listeners.CommentUiModel;

public abstract class CommentBaseBinding extends ViewDataBinding {

    public static final int ID_NONE = 0;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView ratingText;

    @NonNull
    public final TextView titleText;

    public CommentUiModel uiModel;

    public abstract void setItem(CommentUiModel item);

    public CommentUiModel getItem() {
        return uiModel;
    }

    /** Binds a view inflated from {@code list_item_comment}. */
    public static CommentBaseBinding bind(View view) {
        return (CommentBaseBinding) bind((Object) null, view, jp.melnetor.R.layout.list_item_comment);
    }


    public CommentBaseBinding(Object _bindingComponent, View bindingView,
                              TextView titleTextView, TextView bodyTextView,
                              TextView dateTextView, TextView ratingTextView) {
        // The 0 is the count of observable fields this binding tracks, so nothing here is
        // registered for change callbacks.
        super(_bindingComponent, bindingView, 0);
        this.titleText = titleTextView;
        this.bodyText = bodyTextView;
        this.dateText = dateTextView;
        this.ratingText = ratingTextView;
    }

}
