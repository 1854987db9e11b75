/*
 * Runnable base that calls execute and logs any throwable instead of letting it propagate.
 */
package ad.container;

public abstract class SafeTask implements Runnable {
    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    public abstract void execute();
}
