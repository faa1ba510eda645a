/*
 * Checks two rules of the billing client, with the main looper's clock driven by hand. One test
 * passes f a slow and a quick callable, each with 1000 and a callback. It expects only the slow
 * one's callback, exactly at 1000 ms, with that future cancelled and its thread interrupted. The
 * other test lets setup fail while the store is unreachable and expects a later query to answer
 * disconnected. StoreService is reset after each test.
 */
package billing.internal;

import android.os.Looper;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The billing client's rules: deadlines and answers of a disconnected client. */
@RunWith(RobolectricTestRunner.class)
public class BillingClientImplTest {

    @After
    public void resetStore() {
        StoreService.reset();
    }

    private final BillingClientImpl client = new BillingClientImpl(null, true, RuntimeEnvironment.getApplication(), (result, list) -> { });
    private final List<Integer> answers = new ArrayList<>();

    @Test
    public void aRequestPastItsDeadlineIsCancelledAndItsTimeoutAnswers() throws Exception {
        // started makes sure the slow callable is running before time moves; interrupted shows
        // that cancellation reached its thread instead of leaving it to sleep out the 60 s.
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch interrupted = new CountDownLatch(1);
        Future slow = client.f(() -> {
            started.countDown();
            try {
                Thread.sleep(60000);
            } catch (InterruptedException e) {
                interrupted.countDown();
            }
            return null;
        }, 1000, () -> answers.add(1), client.c());
        // The quick callable's result is awaited first; since answers later holds only 1, a
        // callable that finishes in time never runs its callback.
        client.f(() -> null, 1000, () -> answers.add(2), client.c()).get();
        assertTrue(started.await(5, TimeUnit.SECONDS));

        // At 999 ms nothing has answered; one more millisecond reaches the 1000 given to f.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(answers.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(slow.isCancelled());
        assertTrue(interrupted.await(5, TimeUnit.SECONDS));
        assertEquals(List.of(1), answers);
    }

    @Test
    public void aClientWhoseConnectionTimedOutAnswersDisconnected() throws Exception {
        StoreService.setReachable(false);
        client.b(new com.android.billingclient.api.BillingClientStateListener() {
            public void onBillingSetupFinished(BillingResult result) {
                answers.add(result.getResponseCode());
            }

            public void onBillingServiceDisconnected() {
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(List.of(BillingResponseCode.SERVICE_TIMEOUT), answers);
        assertFalse(client.isReady());

        // Making the store reachable again does not revive a client whose setup timed out: the
        // query answers SERVICE_DISCONNECTED, and that answer is delivered once the main looper is
        // idled.
        StoreService.setReachable(true);
        client.f(new k(client, "inapp", (result, list) -> answers.add(result.getResponseCode())), 30000L, null, client.c()).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(BillingResponseCode.SERVICE_TIMEOUT, BillingResponseCode.SERVICE_DISCONNECTED), answers);
    }
}
