/*
 * Shared Feature constants, here the strings feature at version 1.
 */
package unnamed;

public final class Features {
    public static final Feature STRINGS_FEATURE = new Feature("strings", 1);
}
