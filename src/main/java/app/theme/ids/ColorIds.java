/*
 * Four color identifiers as compile-time int constants; callers inline them, so changing a value
 * means recompiling those callers.
 */
package app.theme.ids;

/** Resource identifiers. */
public final class ColorIds {

    public static final int primaryColorId = 2131099940;

    public static final int accentColorId = 2131099941;

    public static final int surfaceColorId = 2131099944;

    public static final int dividerColorId = 2131099945;
}
