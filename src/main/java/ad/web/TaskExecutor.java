package ad.web;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's worker threads for network requests.
 */
public final class TaskExecutor {
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    private TaskExecutor() {
    }
}
