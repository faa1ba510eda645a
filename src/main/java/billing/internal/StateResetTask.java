/*
 * Runnable that sets controller.c.a to zero and controller.c.f to null, then calls controller.a
 * with p.m.
 */
package billing.internal;

public final class StateResetTask implements Runnable {
    public final BillingController controller;

    @Override
    public final void run() {
        controller.c.a = 0;
        controller.c.f = null;
        controller.a(p.m);
    }

    public StateResetTask(BillingController controller) {
        this.controller = controller;
    }
}
