/*
 * Builds a ComicCommentsViewModel for a given int argument. Each create call takes one value from
 * each of the six injected providers and passes them, after that int, to the view model's
 * constructor. Nothing is cached between calls, so whether two view models share a dependency
 * depends only on what each provider returns.
 */
package jp.melnetor.ui.comic.comments;

import api.ComicCommentApi;

import app.history.CommentLikeRepository;
import app.history.ComicTitleRepository;
import app.reward.CoroutineDispatchers;
import app.reward.Logger;
import app.reward.StringResolver;

import javax.inject.Provider;

public final class CommentAdapterFactory implements ComicCommentsViewModel.Factory {

    public final Provider<CoroutineDispatchers> viewModelProvider;
    public final Provider<Logger> settingsProvider;
    public final Provider<StringResolver> userProvider;
    public final Provider<ComicCommentApi> apiProvider;
    public final Provider<ComicTitleRepository> dispatcherProvider;
    public final Provider<CommentLikeRepository> tracker;

    public CommentAdapterFactory(Provider<CoroutineDispatchers> viewModelProvider, Provider<Logger> settingsProvider, Provider<StringResolver> userProvider, Provider<ComicCommentApi> apiProvider, Provider<ComicTitleRepository> dispatcherProvider, Provider<CommentLikeRepository> tracker) {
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
        ComicTitleRepository dispatcher = this.dispatcherProvider.get();
        CommentLikeRepository commentLikeRepository = this.tracker.get();

        // The constructor order is the int, then dispatchers, logger, string resolver, comment
        // API, title repository and like repository. This is unrelated to the field names, so
        // match by type when adding a dependency.
        return new ComicCommentsViewModel(plurals, viewModel, settings, user, api, dispatcher, commentLikeRepository);

    }
}
