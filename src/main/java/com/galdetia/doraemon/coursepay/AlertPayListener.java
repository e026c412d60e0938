/*
 * Handles the second button of the alert shown after CONFIRM in the partner confirmation dialog.
 * It dismisses the alert, then pays through confirmRedsunPay when the selected point has type 0,
 * or through an unforced reserveCourse otherwise.
 */
package com.galdetia.doraemon.coursepay;

import android.view.View;

import com.galdetia.doraemon.view.MessageDialog;

class AlertPayListener implements View.OnClickListener {

    final CoursePayConfirmListener confirmListener;

    final MessageDialog dialog;

    AlertPayListener(CoursePayConfirmListener confirmListener, MessageDialog dialog) {
        this.confirmListener = confirmListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();

        if (confirmListener.clickListener.fragment.selectedPoint.getPointType() == 0) {// Remote pay
            confirmListener.clickListener.fragment.confirmRedsunPay();

        } else {
            confirmListener.clickListener.fragment.reserveCourse(false);
        }

    }
}
