package jp.melnetor.ui.comic.comments;

import listeners.ListenerHolder;

import javax.inject.Provider;

public final class CommentSendFragmentFactory implements ComicCommentSendFragment.Factory {
    public final Provider<CommentSendViewModel.CommentSendViewModelCreator> factory;

    public CommentSendFragmentFactory(ListenerHolder listenerHolder) {
        // The double cast through raw Provider is unchecked, so a holder of the wrong type fails
        // only when a value from it is used.
        this.factory = (Provider<CommentSendViewModel.CommentSendViewModelCreator>) (Provider) listenerHolder;
    }
}
