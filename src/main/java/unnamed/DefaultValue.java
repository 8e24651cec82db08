package unnamed;

/* A key that is told apart from every other by identity alone. */
public final class DefaultValue {
    public static final DefaultValue INSTANCE = new DefaultValue();
}
