package util;

import J9.a_2;
import J9.g_2;

import java.util.concurrent.CountDownLatch;

/**
 * a records its argument as failure before counting down, so the value is visible once await
 * returns.
 */
public final class CountDownFuture extends CountDownLatch implements g_2, a_2 {

    public Throwable failure;

    public CountDownFuture(int countDownFuture) {
        super(countDownFuture);
    }

    @Override
    public final void a(Object result) {
        this.failure = (Throwable) result;
        countDown();
    }

    @Override
    public final void run() {
        countDown();
    }
}
