/*
 * Runs when CONFIRM is pressed in the partner confirmation dialog. It closes that dialog, then
 * either shows the selected point's alert dialog, whose buttons are wired to AlertDismissListener
 * and AlertPayListener, or pays directly. In that case point type 0 goes to confirmRedsunPay and
 * other types go to an unforced reserveCourse.
 */
package com.galdetia.doraemon.coursepay;

import android.view.View;

import com.galdetia.doraemon.data.response.basic.ErrorResponse;
import com.galdetia.doraemon.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

class CoursePayConfirmListener implements View.OnClickListener {

    /**
     * Gives access to the confirm dialog and, through it, to the fragment's state and pay methods.
     */
    final CoursePayClickListener clickListener;

    CoursePayConfirmListener(CoursePayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(final View view) {
        clickListener.confirmDialog.dismiss();
        if (clickListener.fragment.selectedPoint.getAlertDialog() != null) {
            ErrorResponse errorResponse = clickListener.fragment.selectedPoint.getAlertDialog();

            final String title = errorResponse.getMessage().getTitle().toString();
            final String content = errorResponse.getMessage().getContent().toString();
            final List<String> buttons = new ArrayList<>();
            // The alert is shown only when the response lists buttons; their titles are copied in
            // order.
            if (errorResponse.getMessage().getButtons() != null) {
                for (int i = 0; i < errorResponse.getMessage().getButtons().size(); i++) {
                    buttons.add(errorResponse.getMessage().getButtons().get(i).getTitle());
                }

                final MessageDialog messageDialog = new MessageDialog();
                messageDialog.show(clickListener.fragment.getActivity(), clickListener.fragment.dialogCallback, title, content, buttons);

                // The view is the pressed dialog button, not the pay button, so dismissing the alert
                // enables that button again.
                messageDialog.firstButton.setOnClickListener(new AlertDismissListener(this, messageDialog, view));

                // The second alert button pays using the same point-type choice as the else branch
                // below.
                messageDialog.secondButton.setOnClickListener(new AlertPayListener(this, messageDialog));
            }
        } else {
            if (clickListener.fragment.selectedPoint.getPointType() == 0) {// Remote pay
                clickListener.fragment.confirmRedsunPay();

            } else {
                clickListener.fragment.reserveCourse(false);
            }

        }
    }
}
