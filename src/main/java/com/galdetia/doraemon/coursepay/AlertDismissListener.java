/*
 * Closes an alert dialog and enables the given view again, so a control disabled before the alert
 * can be pressed once more.
 */
package com.galdetia.doraemon.coursepay;

import android.view.View;

import com.galdetia.doraemon.view.MessageDialog;

class AlertDismissListener implements View.OnClickListener {

    final MessageDialog dialog;

    final View button;

    AlertDismissListener(CoursePayConfirmListener confirmListener, MessageDialog dialog, View button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
        button.setEnabled(true);

    }
}
