package refs;

/**
 * Mutable boolean box that lets a listener and its creator share one flag.
 */
public final class BooleanRef {
    public boolean value;
}
