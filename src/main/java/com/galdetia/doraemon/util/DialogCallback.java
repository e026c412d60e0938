package com.galdetia.doraemon.util;

/** Told of a dialog's button taps and of its dismissal. */
public interface DialogCallback {

    /**
     * MessageDialog passes its AlertDialog and the tapped view.
     */
    void onButtonClick(Object dialog, Object button);

    void onDismiss();
}
