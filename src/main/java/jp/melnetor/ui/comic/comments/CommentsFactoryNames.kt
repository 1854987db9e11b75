package jp.melnetor.ui.comic.comments

// The names under which ComicCommentsActivity reads the providers of the two fragment factories.

val CommentsScreenFactory.viewModelFactoryProvider get() = viewModelProvider
val CommentsScreenFactory.routerProvider get() = factoryProvider
val CommentsScreenFactory.adapterFactoryProvider get() = adapterProvider
val CommentSendFragmentFactory.viewModelFactoryProvider get() = factory
