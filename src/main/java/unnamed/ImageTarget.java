/*
 * Subclasses get the resource; ImageLoader always passes null as the transition.
 */
package unnamed;

import androidx.annotation.Nullable;

/** Where an {@link ImageLoader} hands the loaded resource, on the main thread. */
public abstract class ImageTarget<R> {

    public abstract void onResourceReady(R resource, @Nullable ImageTransition<? super R> transition);
}
