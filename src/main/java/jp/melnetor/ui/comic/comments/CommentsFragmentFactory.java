/*
 * Creates a CommentSendViewModel for a parent comment id. On every create call it resolves a user
 * store, comment API, title repository, string resolver and logger from its providers. It then
 * hands them to the constructor after the id.
 */
package jp.melnetor.ui.comic.comments;

import api.ComicCommentApi;

import app.history.ComicTitleRepository;
import app.reward.Logger;
import app.reward.StringResolver;

import appprefs.UserStore;

import javax.inject.Provider;

public final class CommentsFragmentFactory implements CommentSendViewModel.CommentSendViewModelCreator {

    public final Provider<UserStore> repositoryProvider;
    public final Provider<ComicCommentApi> apiProvider;
    public final Provider<ComicTitleRepository> dispatcherProvider;
    public final Provider<StringResolver> settingsProvider;
    public final Provider<Logger> contextProvider;

    public CommentsFragmentFactory(
            Provider<UserStore> repositoryProvider,
            Provider<ComicCommentApi> apiProvider,
            Provider<ComicTitleRepository> dispatcherProvider,
            Provider<StringResolver> settingsProvider,
            Provider<Logger> contextProvider) {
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
        ComicTitleRepository dispatcher = this.dispatcherProvider.get();
        StringResolver context = this.settingsProvider.get();
        // This local has the same name as the logger-provider field and hides it for the rest of
        // the method. The field is still reachable as this.contextProvider, which is how the line
        // reads it.
        Logger contextProvider = this.contextProvider.get();

        return new CommentSendViewModel(parentCommentId, repository, api, dispatcher, context, contextProvider);
    }
}
