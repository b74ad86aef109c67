/*
 * Declares the calls a player makes on a codec wrapper: buffer dequeueing and queueing, output
 * release and rendering, surface and parameter changes, flush and release. A Factory builds each
 * adapter from a Configuration, whose format, surface and crypto may be null, and createAdapter
 * can fail with IOException.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.nio.ByteBuffer;

/** What a player asks of a {@link MediaCodec}. */
public interface CodecAdapter {

    /** Makes configured and started adapters. */
    interface Factory {

        CodecAdapter createAdapter(Configuration configuration) throws IOException;
    }

    /** What a codec is made and configured from. */
    final class Configuration {

        /**
         * Names the codec through CodecInfo, which carries only that name.
         */
        public final CodecInfo codecInfo;
        @Nullable public final MediaFormat mediaFormat;
        @Nullable public final Surface surface;
        @Nullable public final MediaCrypto crypto;
        public final int flags;

        public Configuration(CodecInfo codecInfo, @Nullable MediaFormat mediaFormat,
                @Nullable Surface surface, @Nullable MediaCrypto crypto, int flags) {
            this.codecInfo = codecInfo;
            this.mediaFormat = mediaFormat;
            this.surface = surface;
            this.crypto = crypto;
            this.flags = flags;
        }
    }

    interface OnFrameRenderedListener {

        /**
         * Gets the adapter, the frame's presentation time in microseconds and a nanoTime value.
         */
        void onFrameRendered(CodecAdapter adapter, long presentationTimeUs, long nanoTime);
    }

    boolean needsReconfiguration();

    @Nullable
    ByteBuffer getOutputBuffer(int index);

    int dequeueInputBufferIndex();

    /**
     * The caller passes the BufferInfo to be filled, as MediaCodecAsyncCallback does for its
     * dequeue.
     */
    int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo);

    void flush();

    void release();

    void releaseOutputBuffer(int index, boolean render);

    /**
     * The time is in nanoseconds, unlike the microsecond presentation times elsewhere.
     */
    void releaseOutputBufferAtTime(int index, long renderTimeStampNs);

    void setVideoScalingMode(int scalingMode);

    void setOutputSurface(Surface surface);

    @Nullable
    ByteBuffer getInputBuffer(int index);

    /**
     * Takes SampleCryptoInfo, not MediaCodec.CryptoInfo; BufferEnqueuer converts it with
     * toCryptoInfo before queueing.
     */
    void queueSecureInputBuffer(int index, int offset, SampleCryptoInfo info, long presentationTimeUs, int flags);

    void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags);

    void setOnFrameRenderedListener(OnFrameRenderedListener listener, Handler handler);

    void setParameters(Bundle params);

    MediaFormat getOutputFormat();
}
