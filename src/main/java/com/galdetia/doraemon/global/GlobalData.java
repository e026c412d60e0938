package com.galdetia.doraemon.global;

/** Values shared by the screens. */
public class GlobalData {

    /** The member's token, set by sign-in, which is not part of this project. */
    public static String token;

    /** A colour string that Color.parseColor accepts. */
    public static String themeColor = "#00796B";

    /** Named for each booking that no chosen partner takes. */
    public static String defaultPartnerName = "Guest";

    public static String checkoutInfo;
}
