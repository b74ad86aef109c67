/*
 * Tests AsyncMediaCodecAdapter against Robolectric's fake MediaCodec, a raw-audio decoder whose
 * output is each input byte plus one. Buffers arrive through callbacks on another thread, so every
 * dequeue goes through await, which retries while the adapter answers INFO_TRY_AGAIN_LATER. The
 * tests check that metadata passes through, that decoding continues after a flush, and that a
 * stored codec error is rethrown on the next call. They also check that a failing configure step
 * propagates and ends the callback thread, and that a pending format change survives a flush.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.HandlerThread;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.function.IntSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class AsyncMediaCodecAdapterTest {

    private AsyncMediaCodecAdapter adapter;

    @Before
    public void createAdapter() throws IOException {
        // The fake codec puts out every input byte plus one.
        ShadowMediaCodec.addDecoder("test.decoder", new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> {
            while (in.hasRemaining()) {
                out.put((byte) (in.get() + 1));
            }
        }));
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 44100, 2);
        adapter = new AsyncMediaCodecAdapter.Factory(1).createAdapter(
                new CodecAdapter.Configuration(new CodecInfo("test.decoder"), format, null, null, 0));
    }

    @After
    public void release() {
        // Each test builds its own adapter, and @After releases it even when an assertion failed.
        adapter.release();
    }

    /** Dequeues as a player does: again until something other than INFO_TRY_AGAIN_LATER comes. */
    private static int await(IntSupplier dequeue) throws InterruptedException {
        // Up to 500 polls, 10 ms apart, which is about five seconds. Any other result, including
        // INFO_OUTPUT_FORMAT_CHANGED, is returned for the caller to handle.
        for (int i = 0; i < 500; i++) {
            int index = dequeue.getAsInt();
            if (index != MediaCodec.INFO_TRY_AGAIN_LATER) {
                return index;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("nothing came");
    }

    /** Queues a buffer of size bytes and returns the index of its output, skipping format changes. */
    private int decode(int size, long presentationTimeUs, MediaCodec.BufferInfo info) throws InterruptedException {
        int input = await(adapter::dequeueInputBufferIndex);
        // The buffer is filled with size zero bytes, so every output byte is expected to be 1.
        adapter.getInputBuffer(input).put(new byte[size]);
        // Offset 0, length size, the given timestamp and no flags.
        adapter.queueInputBuffer(input, 0, size, presentationTimeUs, 0);
        int output = await(() -> adapter.dequeueOutputBufferIndex(info));
        // Format changes can come before the buffer, and any number of them are skipped before an
        // index is returned.
        while (output == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            output = await(() -> adapter.dequeueOutputBufferIndex(info));
        }
        return output;
    }

    @Test
    public void decodesQueuedInputBuffers() throws Exception {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Rounds of 10, 20 and 30 bytes at 1000, 2000 and 3000 µs check that size and time reach
        // the BufferInfo unchanged.
        for (int i = 1; i <= 3; i++) {
            int output = decode(10 * i, 1000L * i, info);
            assertEquals(10 * i, info.size);
            assertEquals(1000L * i, info.presentationTimeUs);
            assertEquals(0, info.flags);
            // An input byte of 0 comes out as 1, which shows the data went through the codec.
            assertEquals(1, adapter.getOutputBuffer(output).get(0));
            // Each output buffer is released, returning it to the codec before the next round.
            adapter.releaseOutputBuffer(output, false);
        }
    }

    @Test
    public void goesOnDecodingAfterAFlush() throws Exception {
        // An 8-byte input at 5 µs is queued and then flushed before its output is read. The buffer
        // that follows must therefore be the 4-byte one at 7 µs.
        int input = await(adapter::dequeueInputBufferIndex);
        adapter.queueInputBuffer(input, 0, 8, 5, 0);
        adapter.flush();

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        adapter.releaseOutputBuffer(decode(4, 7, info), false);
        assertEquals(7, info.presentationTimeUs);
        assertEquals(4, info.size);
    }

    @Test
    public void codecErrorsReachTheCaller() throws Exception {
        // CodecException has no public constructor, so one is built through reflection with codes
        // 1 and 1 and the message x.
        MediaCodec.CodecException error = ReflectionHelpers.callConstructor(MediaCodec.CodecException.class,
                ClassParameter.from(int.class, 1), ClassParameter.from(int.class, 1), ClassParameter.from(String.class, "x"));
        // The error is passed in as the codec callback would pass it, and the next dequeue must
        // throw that very object.
        adapter.onMediaCodecError(error);
        try {
            adapter.dequeueInputBufferIndex();
            fail();
        } catch (MediaCodec.CodecException e) {
            assertSame(error, e);
        }
        // A second decoder, registered under its own name, whose configure step throws.
        ShadowMediaCodec.addDecoder("failing.decoder", new ShadowMediaCodec.CodecConfig(64, 64, new ShadowMediaCodec.CodecConfig.Codec() {
            @Override
            public void process(ByteBuffer in, ByteBuffer out) {
            }

            @Override
            public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
                throw new IllegalArgumentException("unsupported");
            }
        }));
        // The callback thread is kept in a variable so the test can check afterwards that the
        // failed creation ended it.
        HandlerThread callbackThread = new HandlerThread("callback");
        try {
            new AsyncMediaCodecAdapter.Factory(() -> callbackThread, () -> new HandlerThread("queueing"), false, false)
                    .createAdapter(new CodecAdapter.Configuration(
                    new CodecInfo("failing.decoder"), MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 8000, 1), null, null, 0));
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("unsupported", expected.getMessage());
        }
        // Gives the thread up to five seconds to end before its liveness is checked.
        callbackThread.join(5000);
        assertFalse(callbackThread.isAlive());
    }

    @Test
    public void aNewFormatComesBeforeItsFirstBufferAndOutlivesAFlush() throws Exception {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // One buffer is decoded first, so the initial format change has already been taken and the
        // next one can only come from onMediaFormatChanged.
        adapter.releaseOutputBuffer(decode(4, 1, info), false);
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 48000, 1);
        // Passed in as the codec callback would pass it.
        adapter.onMediaFormatChanged(format);

        // No await is needed, because the change is already pending and the first dequeue returns
        // it before any buffer.
        assertEquals(MediaCodec.INFO_OUTPUT_FORMAT_CHANGED, adapter.dequeueOutputBufferIndex(info));
        assertSame(format, adapter.getOutputFormat());

        // A second change is delivered and the adapter is flushed before it is dequeued. The
        // change must still be reported afterwards, with that same format object.
        MediaFormat notYetTaken = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 22050, 1);
        adapter.onMediaFormatChanged(notYetTaken);
        adapter.flush();

        assertEquals(MediaCodec.INFO_OUTPUT_FORMAT_CHANGED, await(() -> adapter.dequeueOutputBufferIndex(info)));
        assertSame(notYetTaken, adapter.getOutputFormat());
    }
}
