package jp.melnetor.ui.comic.comments;

import api.ComicCommentApi;

import app.history.CommentLikeRepository;
import history.ReadHistoryRepository;
import app.reward.CoroutineDispatchers;
import app.reward.Logger;
import app.reward.StringResolver;

import provider.Provider2;

/**
 * Field names do not match their types; settingsProvider supplies the Logger and userProvider the
 * StringResolver.
 */
public final class CommentAdapterFactory implements ComicCommentsViewModel.Factory {

    public final Provider2<CoroutineDispatchers> viewModelProvider;
    public final Provider2<Logger> settingsProvider;
    public final Provider2<StringResolver> userProvider;
    public final Provider2<ComicCommentApi> apiProvider;
    public final Provider2<ReadHistoryRepository> dispatcherProvider;
    public final Provider2<CommentLikeRepository> tracker;

    public CommentAdapterFactory(Provider2<CoroutineDispatchers> viewModelProvider, Provider2<Logger> settingsProvider, Provider2<StringResolver> userProvider, Provider2<ComicCommentApi> apiProvider, Provider2<ReadHistoryRepository> dispatcherProvider, Provider2<CommentLikeRepository> tracker) {
        this.viewModelProvider = viewModelProvider;
        this.settingsProvider = settingsProvider;
        this.userProvider = userProvider;
        this.apiProvider = apiProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.tracker = tracker;
    }

    @Override
    public final ComicCommentsViewModel create(int plurals) {
        CoroutineDispatchers viewModel = this.viewModelProvider.get();
        Logger settings = this.settingsProvider.get();
        StringResolver user = this.userProvider.get();
        ComicCommentApi api = this.apiProvider.get();
        ReadHistoryRepository dispatcher = this.dispatcherProvider.get();
        CommentLikeRepository commentLikeRepository = this.tracker.get();

        // The argument order must match the ComicCommentsViewModel constructor, which has adjacent
        // provider types that are easy to swap.
        return new ComicCommentsViewModel(plurals, viewModel, settings, user, api, dispatcher, commentLikeRepository);

    }
}
