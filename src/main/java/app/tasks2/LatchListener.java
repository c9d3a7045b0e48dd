/*
 * Counts a latch down once for each outcome callback, so a thread waiting on the latch resumes
 * when a task reports. The int constructor makes its own latch of count 1, while the latch
 * constructor shares the caller's latch and sets mode 2.
 */
package app.tasks2;

import java.util.concurrent.CountDownLatch;

public final class LatchListener implements SuccessListener, ErrorListener, Trigger, ResultListener {
    public final int mode;
    public final CountDownLatch latch;

    public LatchListener(CountDownLatch latch) {
        this.mode = 2;
        this.latch = latch;
    }

    public LatchListener(int mode) {
        this.mode = mode;
        this.latch = new CountDownLatch(1);
    }

    @Override
    public void onSuccess(Object value) {
        latch.countDown();
    }

    @Override
    public void onError(Exception exception) {
        latch.countDown();
    }

    @Override
    public void onResult(Task task) {
        latch.countDown();
    }

    @Override
    public void fire() {
        latch.countDown();
    }
}
