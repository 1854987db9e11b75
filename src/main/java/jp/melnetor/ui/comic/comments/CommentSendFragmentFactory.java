package jp.melnetor.ui.comic.comments;

import listeners.ListenerHolder;

import provider.Provider2;

public final class CommentSendFragmentFactory implements ComicCommentSendFragment.Factory {
    public final Provider2<CommentSendViewModel.CommentSendViewModelCreator> factory;

    public CommentSendFragmentFactory(ListenerHolder listenerHolder) {
        // The double cast through raw Provider2 is unchecked, so a holder of the wrong type fails
        // only when a value from it is used.
        this.factory = (Provider2<CommentSendViewModel.CommentSendViewModelCreator>) (Provider2) listenerHolder;
    }
}
