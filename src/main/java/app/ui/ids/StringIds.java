/*
 * Two text identifiers as constant ints, copied into callers at compile time.
 */
package app.ui.ids;

/** Resource identifiers. */
public final class StringIds {

    public static final int titleStringId = 2131755058;

    public static final int subtitleStringId = 2131755059;
}
