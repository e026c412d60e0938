package com.galdetia.doraemon.analytics.tracking;

/** The checkout events that are tracked. */
public enum TrackEvent {
    /**
     * Logged by name, so renaming a constant changes the logged text.
     */
    Checkout_Close,
    Checkout_PayBtn,
    Checkout_PayBtn_BookingRecord,
    Checkout_Minus,
    Checkout_Plus
}
