package unnamed;

/** The source of the states that a {@link StateListener} is told of. */
public interface StateController {
}
