package jp.melnetor.ui.comic.comments;

import api.ComicCommentApi;

import history.ReadHistoryRepository;
import app.reward.Logger;
import app.reward.StringResolver;

import appprefs.UserStore;

import provider.Provider2;

/**
 * Field names do not match the types they provide. Rewire by the generic types, not by the names.
 */
public final class CommentsFragmentFactory implements CommentSendViewModel.CommentSendViewModelCreator {

    public final Provider2<UserStore> repositoryProvider;
    public final Provider2<ComicCommentApi> apiProvider;
    public final Provider2<ReadHistoryRepository> dispatcherProvider;
    public final Provider2<StringResolver> settingsProvider;
    public final Provider2<Logger> contextProvider;

    public CommentsFragmentFactory(
            Provider2<UserStore> repositoryProvider,
            Provider2<ComicCommentApi> apiProvider,
            Provider2<ReadHistoryRepository> dispatcherProvider,
            Provider2<StringResolver> settingsProvider,
            Provider2<Logger> contextProvider) {
        this.repositoryProvider = repositoryProvider;
        this.apiProvider = apiProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.settingsProvider = settingsProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final CommentSendViewModel create(int parentCommentId) {
        UserStore repository = this.repositoryProvider.get();
        ComicCommentApi api = this.apiProvider.get();
        ReadHistoryRepository dispatcher = this.dispatcherProvider.get();
        StringResolver context = this.settingsProvider.get();
        Logger contextProvider = this.contextProvider.get();

        // parentCommentId is passed first and unchanged. The rest follow the constructor's
        // parameter order, not the field order.
        return new CommentSendViewModel(parentCommentId, repository, api, dispatcher, context, contextProvider);
    }
}
