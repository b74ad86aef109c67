/*
 * The codec's callbacks append indices, buffer infos and formats to deques on callbackThread, and
 * the caller's dequeue methods remove them, all synchronized on this object. Codec errors and
 * flush failures wait until the next dequeue throws them.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.Nullable;

import java.util.ArrayDeque;

/**
 * The callback of a {@link MediaCodec} in asynchronous mode, run on its own thread. It keeps what
 * the codec reports, in the order it comes, until the caller dequeues it.
 */
final class MediaCodecAsyncCallback extends MediaCodec.Callback {

    private final HandlerThread callbackThread;
    private final ArrayDeque<Integer> inputIndices = new ArrayDeque<>();
    /** Output buffer indices, and INFO_OUTPUT_FORMAT_CHANGED where the format changed. */
    private final ArrayDeque<Integer> outputIndices = new ArrayDeque<>();
    /**
     * One entry for each non-negative index in outputIndices, in the same order.
     */
    private final ArrayDeque<MediaCodec.BufferInfo> bufferInfos = new ArrayDeque<>();
    /**
     * One per format-changed marker there; dequeue picks the deque by the index's sign.
     */
    private final ArrayDeque<MediaFormat> formats = new ArrayDeque<>();

    private Handler handler;
    /**
     * Set only when a format change is dequeued; null before the first.
     */
    @Nullable private MediaFormat currentFormat;
    @Nullable private IllegalStateException pendingError;
    /**
     * Flushes posted but not yet run; while above 0 both dequeues answer INFO_TRY_AGAIN_LATER, so
     * no index from before a flush escapes.
     */
    private int pendingFlushes;
    private boolean shutDown;

    MediaCodecAsyncCallback(HandlerThread callbackThread) {
        this.callbackThread = callbackThread;
    }

    /** Starts the callback thread and makes this the codec's callback. */
    void initialize(MediaCodec codec) {
        callbackThread.start();
        handler = new Handler(callbackThread.getLooper());
        codec.setCallback(this, handler);
    }

    synchronized int dequeueInputBufferIndex() {
        if (pendingFlushes > 0) {
            return MediaCodec.INFO_TRY_AGAIN_LATER;
        }
        // Checked after the flush test, so an error stays kept while a flush is pending.
        throwPendingError();
        return inputIndices.isEmpty() ? MediaCodec.INFO_TRY_AGAIN_LATER : inputIndices.remove();
    }

    synchronized int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo) {
        if (pendingFlushes > 0) {
            return MediaCodec.INFO_TRY_AGAIN_LATER;
        }
        throwPendingError();
        if (outputIndices.isEmpty()) {
            return MediaCodec.INFO_TRY_AGAIN_LATER;
        }
        int index = outputIndices.remove();
        if (index >= 0) {
            MediaCodec.BufferInfo info = bufferInfos.remove();
            bufferInfo.set(info.offset, info.size, info.presentationTimeUs, info.flags);
        } else {
            currentFormat = formats.remove();
        }
        return index;
    }

    synchronized MediaFormat getOutputFormat() {
        return currentFormat;
    }

    /**
     * Drops what was kept but the latest format change not yet dequeued, then runs onFlushCompleted
     * on the callback thread.
     */
    synchronized void flush(Runnable onFlushCompleted) {
        pendingFlushes++;
        // Posted behind callbacks already queued on the thread, whose entries the clearing then
        // drops.
        handler.post(() -> onFlushed(onFlushCompleted));
    }

    synchronized void shutdown() {
        shutDown = true;
        callbackThread.quit();
    }

    private synchronized void onFlushed(Runnable onFlushCompleted) {
        // After shutdown a still-queued flush does nothing.
        if (shutDown) {
            return;
        }
        // The newest unseen format is put back, so the next output dequeue still reports it.
        MediaFormat pendingFormat = formats.peekLast();
        inputIndices.clear();
        outputIndices.clear();
        bufferInfos.clear();
        formats.clear();
        if (pendingFormat != null) {
            outputIndices.add(MediaCodec.INFO_OUTPUT_FORMAT_CHANGED);
            formats.add(pendingFormat);
        }
        // Only the last of overlapping flushes runs its Runnable: two flushes make the count 2,
        // the first onFlushed takes it to 1 and skips, the second reaches 0 and runs.
        if (--pendingFlushes == 0) {
            try {
                onFlushCompleted.run();
            } catch (IllegalStateException e) {
                // A completion failure is thrown by the next dequeue.
                pendingError = e;
            }
        }
    }

    private void throwPendingError() {
        IllegalStateException error = pendingError;
        if (error != null) {
            // Cleared before throwing, so each error is thrown once.
            pendingError = null;
            throw error;
        }
    }

    @Override
    public synchronized void onInputBufferAvailable(MediaCodec codec, int index) {
        inputIndices.add(index);
    }

    @Override
    public synchronized void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        outputIndices.add(index);
        bufferInfos.add(info);
    }

    @Override
    public synchronized void onError(MediaCodec codec, MediaCodec.CodecException e) {
        // CodecException is an IllegalStateException; a later error replaces an unthrown earlier
        // one.
        pendingError = e;
    }

    @Override
    public synchronized void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        outputIndices.add(MediaCodec.INFO_OUTPUT_FORMAT_CHANGED);
        formats.add(format);
    }
}
