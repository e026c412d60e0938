/*
 * Three spacing identifiers held as int constants that javac copies into any code reading them.
 */
package app.theme.ids;

/** Resource identifiers. */
public final class DimenIds {

    public static final int smallSpacingId = 2131755570;

    public static final int mediumSpacingId = 2131755571;

    public static final int largeSpacingId = 2131755572;
}
