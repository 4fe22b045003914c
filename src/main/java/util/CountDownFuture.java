package util;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.CountDownLatch;

/**
 * accept records its argument as failure before counting down, so the value is visible once await
 * returns.
 */
public final class CountDownFuture extends CountDownLatch implements Consumer<Throwable>, Action {

    public Throwable failure;

    public CountDownFuture(int countDownFuture) {
        super(countDownFuture);
    }

    @Override
    public final void accept(Throwable result) {
        this.failure = (Throwable) result;
        countDown();
    }

    @Override
    public final void run() {
        countDown();
    }
}
