/*
 * A fluent builder records an address and size, and into hands the work to one shared background
 * thread, which decodes, scales and posts the result to the main looper. Each with call makes a
 * fresh builder, so loads never share settings.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The widget's small image loader: decodes the picture at a file path or URL off the main thread,
 * scales it to the size asked and hands it to the target on the main thread.
 */
public final class ImageLoader {

    /**
     * One daemon thread for all loaders: loads run one at a time in submission order and never
     * keep the process from exiting.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ImageLoader");
        thread.setDaemon(true);
        return thread;
    });

    @Nullable private String address;
    private int width;
    private int height;

    private ImageLoader() {
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader asBitmap() {
        return this;
    }

    public ImageLoader load(@Nullable String address) {
        this.address = address;
        return this;
    }

    public ImageLoader override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** Loads the picture; a picture that can't be had reaches no target. */
    public void into(ImageTarget<Bitmap> target) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Copied into locals so later load or override calls on this builder leave the queued load
        // as it was.
        String address = this.address;
        int width = this.width;
        int height = this.height;
        EXECUTOR.execute(() -> {
            Bitmap bitmap = decode(address);
            if (bitmap != null) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
                mainHandler.post(() -> target.onResourceReady(scaled, null));
            }
        });
    }

    @Nullable
    private static Bitmap decode(@Nullable String address) {
        // Only http and https go over the network; any other text is taken as a file path.
        if (address != null && (address.startsWith("http://") || address.startsWith("https://"))) {
            try (InputStream in = new URL(address).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Log.w("ImageLoader", "can't load " + address, e);
                return null;
            }
        }
        return BitmapFactory.decodeFile(address);
    }
}
