package app.mypage.listeners;

import app.navigation.BookIntentFactory;
import javax.inject.Provider;

/**
 * Provides the router that opens the help screen (the account deletion screen's contact button).
 */
public final class ListenerFactory implements Provider<BookIntentFactory> {

    /** One shared instance; get still returns a new router each call. */
    public static final class InstanceHolder {
        public static final ListenerFactory INSTANCE = new ListenerFactory();
    }

    @Override
    public BookIntentFactory get() {
        return new HelpIntentFactory();
    }
}
