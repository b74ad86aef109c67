/*
 * Wraps an Android MediaCodec so that input buffers are queued through a BufferEnqueuer given its
 * own thread, while codec events are handled by a MediaCodecAsyncCallback given a separate
 * callback thread. The nested Factory creates the codec by name, builds the adapter with two fresh
 * HandlerThreads from its suppliers, then configures and starts it; on any failure it releases
 * whatever it made and rethrows. Dequeue calls and the output format are answered from the
 * callback object, input queueing goes through the enqueuer, and calls that change codec settings
 * can first wait for pending queueing work. Release shuts both helpers down and releases the codec
 * at most once.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Limited to API level 23 and up; MediaCodec.setOutputSurface, called below, exists only from that
 * level.
 */
@RequiresApi(23)
public final class AsyncMediaCodecAdapter implements CodecAdapter {
    /** Constructs and starts {@link AsyncMediaCodecAdapter} instances for a given {@link MediaCodec}. */
    public static final class Factory implements CodecAdapter.Factory {

        /**
         * Each supplier is called once per createAdapter call, so every adapter gets its own pair
         * of threads.
         */
        private final ValueSupplier<HandlerThread> callbackThreadSupplier;
        private final ValueSupplier<HandlerThread> queueingThreadSupplier;
        /**
         * Passed unchanged to each BufferEnqueuer this factory creates.
         */
        private final boolean forceQueueingSynchronizationWorkaround;
        /**
         * Becomes the adapter's synchronizeCodecInteractions flag, which maybeBlockForQueueing
         * checks.
         */
        private final boolean synchronizeCodecInteractionsWithQueueing;

        /**
         * Creates a new instance that uses a thread with default priority for callbacks, and a separate
         * dedicated thread for queueing tasks.
         *
         * <p>Equivalent to {@code new Factory(trackType, false, false)}.
         *
         * @param trackType The track type, used to name the threads.
         */
        public Factory(int trackType) {
            this(trackType, /* forceQueueingSynchronizationWorkaround= */ false, false);
        }

        /**
         * Creates a new instance that uses a thread with default priority for callbacks, and a separate
         * dedicated thread for queueing tasks.
         *
         * @param trackType The track type, used to name the threads.
         * @param forceQueueingSynchronizationWorkaround Passed on to the buffer enqueuer.
         * @param synchronizeCodecInteractionsWithQueueing Whether calls that change the codec wait
         *     until pending queueing tasks are done.
         */
        public Factory(
                int trackType,
                boolean forceQueueingSynchronizationWorkaround,
                boolean synchronizeCodecInteractionsWithQueueing) {
            // Each supplier call builds a new, not yet started HandlerThread whose name comes from
            // buildThreadName for this track type.
            this(
                    /* callbackThreadSupplier= */ () -> new HandlerThread(buildCallbackThreadName(trackType)),
                    /* queueingThreadSupplier= */ () -> new HandlerThread(buildQueueingThreadName(trackType)),
                    forceQueueingSynchronizationWorkaround,
                    synchronizeCodecInteractionsWithQueueing);
        }

        /**
         * Takes the thread suppliers directly instead of building them from a track type; marked
         * for test use.
         */
        @VisibleForTesting
        public Factory(
                ValueSupplier<HandlerThread> callbackThreadSupplier,
                ValueSupplier<HandlerThread> queueingThreadSupplier,
                boolean forceQueueingSynchronizationWorkaround,
                boolean synchronizeCodecInteractionsWithQueueing) {
            this.callbackThreadSupplier = callbackThreadSupplier;
            this.queueingThreadSupplier = queueingThreadSupplier;
            this.forceQueueingSynchronizationWorkaround = forceQueueingSynchronizationWorkaround;
            this.synchronizeCodecInteractionsWithQueueing = synchronizeCodecInteractionsWithQueueing;
        }

        /**
         * The codec is created before the adapter, and the adapter is built before configuration;
         * configureCodec also starts the codec, so a returned adapter is already in STATE_STARTED.
         */
        @Override
        public AsyncMediaCodecAdapter createAdapter(CodecAdapter.Configuration configuration) throws IOException {
            // Both start as null so the catch block can tell how far creation got before the
            // failure.
            @Nullable MediaCodec codec = null;
            @Nullable AsyncMediaCodecAdapter asynchronousMediaCodecAdapter = null;
            String codecName = configuration.codecInfo.name;
            try {
                // The trace label is a decoded prefix followed by the codec name; the section
                // covers codec creation and adapter construction but not configuration.
                TraceSections.begin(StringDecoder.decode("") + codecName);
                codec = MediaCodec.createByCodecName(codecName);
                asynchronousMediaCodecAdapter =
                        new AsyncMediaCodecAdapter(
                                codec,
                                callbackThreadSupplier.get(),
                                queueingThreadSupplier.get(),
                                forceQueueingSynchronizationWorkaround,
                                synchronizeCodecInteractionsWithQueueing);
                TraceSections.end();
                asynchronousMediaCodecAdapter.configureCodec(
                        configuration.mediaFormat,
                        configuration.surface,
                        configuration.crypto,
                        configuration.flags);
                return asynchronousMediaCodecAdapter;
            } catch (Exception e) {
                // Release whatever was created before rethrowing.
                if (asynchronousMediaCodecAdapter == null) {
                    // Still null when createByCodecName itself threw, in which case there is
                    // nothing to release.
                    if (codec != null) {
                        codec.release();
                    }
                } else {
                    // The adapter's release also releases the codec it wraps, so the codec is not
                    // released a second time here.
                    asynchronousMediaCodecAdapter.release();
                }
                // Rethrows the original exception after cleanup; Java's precise rethrow lets a
                // caught Exception pass a throws IOException clause here.
                throw e;
            }
        }
    }

    // Adapter state.
    private static final int STATE_CREATED = 0;
    private static final int STATE_STARTED = 1;
    private static final int STATE_RELEASED = 2;

    private final boolean synchronizeCodecInteractions;
    private final MediaCodecAsyncCallback mediaCodecAsyncCallback;
    private final BufferEnqueuer bufferEnqueuer;
    private final MediaCodec mediaCodec;

    /**
     * Set to STATE_STARTED by configureCodec and to STATE_RELEASED by release; only release reads
     * it.
     */
    private int state;

    /**
     * Kept apart from state so that the codec is released at most once, even when a helper
     * shutdown throws before state is updated.
     */
    private boolean released;

    @Override
    public boolean needsReconfiguration() {
        // Always false: this adapter never reports that the codec needs to be set up again.
        return false;
    }

    @Override
    @Nullable
    public ByteBuffer getOutputBuffer(int index) {
        return mediaCodec.getOutputBuffer(index);
    }

    /** Returns the next available input buffer index as reported by the callback. */
    @Override
    public int dequeueInputBufferIndex() {
        return mediaCodecAsyncCallback.dequeueInputBufferIndex();
    }

    @Override
    public int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo) {
        // The index and bufferInfo come from the callback object, not from a direct MediaCodec
        // dequeue call.
        return mediaCodecAsyncCallback.dequeueOutputBufferIndex(bufferInfo);
    }

    /**
     * Flushes pending queueing tasks and the codec, then restarts the codec once the callback has
     * been flushed.
     */
    @Override
    public void flush() {
        // Pending queueing work is flushed before the codec, and the codec before the callback
        // object.
        bufferEnqueuer.flush();
        mediaCodec.flush();
        // mediaCodec::start is handed to the callback's flush because a codec in asynchronous mode
        // must be started again after flush before it delivers more buffers.
        mediaCodecAsyncCallback.flush(mediaCodec::start);
    }

    @Override
    public void release() {
        try {
            // Helpers are shut down only while not yet released, so a second release call skips
            // them.
            if (state != STATE_RELEASED) {
                bufferEnqueuer.shutdown();
                mediaCodecAsyncCallback.shutdown();
            }
            state = STATE_RELEASED;
        } finally {
            // Runs even if a shutdown call throws; the flag keeps MediaCodec.release to one call
            // per adapter.
            if (!released) {
                mediaCodec.release();
                released = true;
            }
        }
    }

    @Override
    public void releaseOutputBuffer(int index, boolean render) {
        mediaCodec.releaseOutputBuffer(index, render);
    }

    @Override
    public void releaseOutputBufferAtTime(int index, long renderTimeStampNs) {
        // Passing a long picks MediaCodec's overload that renders the buffer at the given
        // timestamp in nanoseconds.
        mediaCodec.releaseOutputBuffer(index, renderTimeStampNs);
    }

    @Override
    public void setVideoScalingMode(int scalingMode) {
        // When synchronization is on, this waits for pending queued input first, so the setting
        // applies after work that was already queued.
        maybeBlockForQueueing();
        mediaCodec.setVideoScalingMode(scalingMode);
    }

    @Override
    public void setOutputSurface(Surface surface) {
        maybeBlockForQueueing();
        mediaCodec.setOutputSurface(surface);
    }

    @Override
    @Nullable
    public ByteBuffer getInputBuffer(int index) {
        return mediaCodec.getInputBuffer(index);
    }

    @Override
    public void queueSecureInputBuffer(
            int index, int offset, SampleCryptoInfo info, long presentationTimeUs, int flags) {
        // Handed to the BufferEnqueuer, which was given the queueing thread, instead of calling
        // the codec from here.
        bufferEnqueuer.queueSecureInputBuffer(index, offset, info, presentationTimeUs, flags);
    }

    @Override
    public void queueInputBuffer(
            int index, int offset, int size, long presentationTimeUs, int flags) {
        bufferEnqueuer.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
    }

    @Override
    public void setOnFrameRenderedListener(final CodecAdapter.OnFrameRenderedListener listener, Handler handler) {
        maybeBlockForQueueing();
        // The wrapping lambda drops the codec argument and reports this adapter to the listener
        // instead.
        mediaCodec.setOnFrameRenderedListener(
                (codec, presentationTimeUs, nanoTime) ->
                        invokeFrameRenderedListener(listener, codec, presentationTimeUs, nanoTime),
                handler);
    }

    @Override
    public void setParameters(Bundle params) {
        maybeBlockForQueueing();
        mediaCodec.setParameters(params);
    }

    @Override
    public MediaFormat getOutputFormat() {
        // Taken from the callback object rather than from MediaCodec.getOutputFormat.
        return mediaCodecAsyncCallback.getOutputFormat();
    }

    @VisibleForTesting
    public void onMediaCodecError(MediaCodec.CodecException codecException) {
        mediaCodecAsyncCallback.onError(mediaCodec, codecException);
    }

    @VisibleForTesting
    public void onMediaFormatChanged(MediaFormat format) {
        mediaCodecAsyncCallback.onOutputFormatChanged(mediaCodec, format);
    }

    /** Creates a new {@code AsyncMediaCodecAdapter}. */
    private AsyncMediaCodecAdapter(
            MediaCodec mediaCodec,
            HandlerThread callbackThread,
            HandlerThread enqueueingThread,
            boolean forceQueueingSynchronizationWorkaround,
            boolean synchronizeCodecInteractionsWithQueueing) {
        this.mediaCodec = mediaCodec;
        mediaCodecAsyncCallback = new MediaCodecAsyncCallback(callbackThread);
        // The enqueuer receives the codec itself, since it is what submits queued input to it.
        bufferEnqueuer =
                new BufferEnqueuer(
                        mediaCodec, enqueueingThread, forceQueueingSynchronizationWorkaround);
        this.synchronizeCodecInteractions = synchronizeCodecInteractionsWithQueueing;
        state = STATE_CREATED;
    }

    private void configureCodec(
            @Nullable MediaFormat mediaFormat,
            @Nullable Surface surface,
            @Nullable MediaCrypto crypto,
            int flags) {
        // The callback object is set up with the codec before configure, and the enqueuer starts
        // before the codec does, so both are ready before the codec starts issuing buffers.
        mediaCodecAsyncCallback.initialize(mediaCodec);
        TraceSections.begin(StringDecoder.decode(""));
        mediaCodec.configure(mediaFormat, surface, crypto, flags);
        TraceSections.end();
        bufferEnqueuer.start();
        TraceSections.begin(StringDecoder.decode(""));
        mediaCodec.start();
        TraceSections.end();
        // Reached only after start returns; if configure or start throws, state stays
        // STATE_CREATED and the Factory releases the adapter.
        state = STATE_STARTED;
    }

    private void invokeFrameRenderedListener(
            final CodecAdapter.OnFrameRenderedListener listener,
            MediaCodec codec,
            final long presentationTimeUs,
            final long nanoTime) {
        listener.onFrameRendered(this, presentationTimeUs, nanoTime);
    }

    /**
     * Does nothing unless the flag is set. On interruption it restores the thread's interrupt
     * status before wrapping the exception in IllegalStateException, so code up the stack can
     * still see the interrupt.
     */
    private void maybeBlockForQueueing() {
        if (synchronizeCodecInteractions) {
            try {
                bufferEnqueuer.waitUntilQueueingComplete();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }

    private static String buildCallbackThreadName(int trackType) {
        return buildThreadName(trackType, StringDecoder.decode(""));
    }

    private static String buildQueueingThreadName(int trackType) {
        return buildThreadName(trackType, StringDecoder.decode(""));
    }

    /**
     * Track types 1 and 2 each append one fixed decoded suffix. Any other value, for example 5,
     * appends a decoded piece, then the digits 5, then another decoded piece.
     */
    private static String buildThreadName(int trackType, String prefix) {
        StringBuilder trackName = new StringBuilder(prefix);
        if (trackType == 1) {
            trackName.append(StringDecoder.decode(""));
        } else if (trackType == 2) {
            trackName.append(StringDecoder.decode(""));
        } else {
            trackName.append(StringDecoder.decode(""));
            trackName.append(trackType);
            trackName.append(StringDecoder.decode(""));
        }
        return trackName.toString();
    }
}
