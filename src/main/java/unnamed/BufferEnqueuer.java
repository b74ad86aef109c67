/*
 * Posts each codec queueing call to a HandlerThread, where calls run in posting order; an
 * exception thrown there is rethrown by the caller's next queueing call. start must come first,
 * since handler is null until then.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/** Queues input buffers into a {@link MediaCodec} from its own thread, so that the caller does not wait. */
final class BufferEnqueuer {

    /** Held by every enqueuer's calls into its codec when the synchronization workaround is on. */
    private static final Object QUEUEING_LOCK = new Object();

    private final MediaCodec codec;
    private final HandlerThread thread;
    private final boolean forceQueueingSynchronizationWorkaround;
    /**
     * At most one thread error, waiting for the caller's next post.
     */
    private final AtomicReference<RuntimeException> pendingError = new AtomicReference<>();
    private Handler handler;
    private boolean started;

    BufferEnqueuer(MediaCodec codec, HandlerThread thread, boolean forceQueueingSynchronizationWorkaround) {
        this.codec = codec;
        this.thread = thread;
        this.forceQueueingSynchronizationWorkaround = forceQueueingSynchronizationWorkaround;
    }

    void start() {
        // Repeat calls do nothing.
        if (!started) {
            thread.start();
            handler = new Handler(thread.getLooper());
            started = true;
        }
    }

    void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        post(() -> codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags));
    }

    void queueSecureInputBuffer(int index, int offset, SampleCryptoInfo info, long presentationTimeUs, int flags) {
        // Conversion runs on the caller's thread, before posting.
        MediaCodec.CryptoInfo cryptoInfo = info.toCryptoInfo();
        post(() -> codec.queueSecureInputBuffer(index, offset, cryptoInfo, presentationTimeUs, flags));
    }

    /** Drops the buffers not yet queued, and returns when the thread is idle. */
    void flush() {
        if (started) {
            // Dropping posted calls first lets the idle marker run right after any call in
            // progress.
            handler.removeCallbacksAndMessages(null);
            ConditionVariable idle = new ConditionVariable();
            handler.post(idle::open);
            idle.block();
            // Cleared once idle, so no error from before the flush reaches a later call.
            pendingError.set(null);
        }
    }

    void shutdown() {
        if (started) {
            flush();
            thread.quit();
        }
        started = false;
    }

    /** Returns once every buffer queued so far has reached the codec. */
    void waitUntilQueueingComplete() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // Messages run in order, so the latch opens after every earlier call.
        handler.post(done::countDown);
        done.await();
    }

    /** Runs a call into the codec on the queueing thread; what it throws reaches the next caller. */
    private void post(Runnable call) {
        // getAndSet clears it, so each error is thrown once and this call is not posted.
        RuntimeException error = pendingError.getAndSet(null);
        if (error != null) {
            throw error;
        }
        handler.post(() -> {
            try {
                if (forceQueueingSynchronizationWorkaround) {
                    // The static lock keeps any two enqueuers from calling their codecs at once.
                    synchronized (QUEUEING_LOCK) {
                        call.run();
                    }
                } else {
                    call.run();
                }
            } catch (RuntimeException e) {
                // Keeps the first error until taken and drops later ones.
                pendingError.compareAndSet(null, e);
            }
        });
    }
}
