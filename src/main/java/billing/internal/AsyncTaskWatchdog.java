/*
 * Runnable that, if the watched future has neither finished nor been cancelled, cancels it with
 * interruption allowed, passes a fixed tag and message to a_2.f, then runs the timeout action when
 * one is set. A finished future leaves both untouched.
 */
package billing.internal;

import java.util.concurrent.Future;

public final class AsyncTaskWatchdog implements Runnable {
    public final Future future;
    public final Runnable timeoutAction;

    @Override
    public final void run() {
        Future future = this.future;
        Runnable runnable = this.timeoutAction;
        if (!future.isDone() && !future.isCancelled()) {
            future.cancel(true);
            d.c.b.b.h.g.a_2.f("BillingClient", "Async task is taking too long, cancel it!");
            if (runnable != null) {
                runnable.run();
                return;
            }
            return;
        }

    }

    public AsyncTaskWatchdog(Future future, Runnable runnable) {
        this.future = future;
        this.timeoutAction = runnable;
    }
}
