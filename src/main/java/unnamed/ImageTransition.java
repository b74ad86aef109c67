package unnamed;

/** How a loaded resource is shown; the widget shows it at once and passes none. */
public interface ImageTransition<R> {
}
