/*
 * Handles the second button of the alert shown on the pay button's direct path. It closes the
 * alert, then pays through confirmRedsunPay when the selected point has type 0, or through an
 * unforced reserveCourse otherwise.
 */
package com.galdetia.doraemon.coursepay;

import android.view.View;

import com.galdetia.doraemon.view.MessageDialog;

class AlertCancelPayListener implements View.OnClickListener {

    final CoursePayClickListener clickListener;

    final MessageDialog dialog;

    AlertCancelPayListener(CoursePayClickListener clickListener, MessageDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();

        if (clickListener.fragment.selectedPoint.getPointType() == 0) {// Remote pay
            clickListener.fragment.confirmRedsunPay();

        } else {
            clickListener.fragment.reserveCourse(false);
        }

    }
}
