/*
 * Dispatches clicks on the course pay screen's close, pay, minus and plus views by view id,
 * working on the package-private state of the CoursePayFragment it is given. The pay branch
 * disables the pay button, then shows a partner confirmation dialog when partner tags exist;
 * otherwise it shows the selected point's alert or pays at once. Minus and plus change payCount,
 * and updateCount refreshes the count buttons, count text, partner adapter and point list for the
 * new count.
 */
package com.galdetia.doraemon.coursepay;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.galdetia.doraemon.analytics.tracking.TrackEvent;
import com.galdetia.doraemon.analytics.tracking.TrackerManager;
import com.galdetia.doraemon.data.response.basic.ErrorResponse;
import com.galdetia.doraemon.fragment.dialog.common.CommonDialogFragment;
import com.galdetia.doraemon.global.GlobalData;
import com.galdetia.doraemon.view.MessageDialog;
import com.repaas.fitness.wtworkspace.R;

import java.util.ArrayList;
import java.util.List;

class CoursePayClickListener implements View.OnClickListener {

    /**
     * The fragment whose package-private fields this listener reads and changes;
     * CoursePayConfirmListener and AlertCancelPayListener also reach the fragment through this
     * field.
     */
    final CoursePayFragment fragment;

    /**
     * Created once with the listener and reused on every pay click that has partner tags;
     * CoursePayConfirmListener dismisses it when CONFIRM is pressed.
     */
    final CommonDialogFragment confirmDialog;

    CoursePayClickListener(CoursePayFragment fragment) {
        this.fragment = fragment;
        this.confirmDialog = new CommonDialogFragment();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_cancel: {

                TrackerManager.getInstance().getTracker().track(TrackEvent.Checkout_Close);

                fragment.getHostActivity().onBackPressed();
                break;
            }
            case R.id.btn_pay: {

                // Disabled at once so a second tap can't start another payment while this one
                // runs; the alert's first button, the fragment's offline checks and its request
                // callbacks enable it again.
                view.setEnabled(false);

                TrackerManager.getInstance().getTracker().track(TrackEvent.Checkout_PayBtn);
                // select the partner or not?
                if (fragment.hasPartnerTags) {

                    String content = String.format(fragment.getString(R.string.fragment_coursepay_paycheck_counter),
                            fragment.payCount);

                    // Example: payCount 3 with one selected partner A gives the default partner
                    // name twice, then A; if as many partners as payCount, or more, are selected,
                    // the first loop adds none.
                    String partnerListStr = "";

                    for (int i = 0; i < fragment.payCount - fragment.selectedPartnerNames.size(); i++) {
                        // The ideographic comma goes before every name except the first, which is
                        // recognised by the string still being empty.
                        partnerListStr += (TextUtils.isEmpty(partnerListStr) ? "" : "\u3001") +
                                GlobalData.defaultPartnerName;
                    }

                    for (String name : fragment.selectedPartnerNames) {
                        partnerListStr += (TextUtils.isEmpty(partnerListStr) ? "" : "\u3001") + name;
                    }

                    String partnerStr = String.format(fragment.getString(R.string.fragment_coursepay_paycheck_list), partnerListStr);

                    String paycheckStr = String.format(fragment.getString(R.string.fragment_coursepay_paycheck_method), fragment.selectedPoint.getPointName());

                    confirmDialog.setIconType(0);
                    confirmDialog.setTriggerView(view);
                    confirmDialog.setTitle(fragment.getString(R.string.fragment_coursepay_paycheck_title));
                    confirmDialog.setContent(content + "\n" + partnerStr + "\n" + paycheckStr);
                    confirmDialog.setContentGravity(Gravity.LEFT);
                    confirmDialog.addButton(
                            "CANCEL",
                            fragment.getString(R.string.default_text_cancel));
                    confirmDialog.addButton(
                            "CONFIRM",
                            fragment.getString(R.string.default_text_confirm)
                    );
                    // Only CONFIRM gets a listener here; it goes on to the point's alert or to the
                    // payment.
                    confirmDialog.setButtonClickListener("CONFIRM", new CoursePayConfirmListener(this));
                    confirmDialog.show(fragment.getFragmentManager(), "CoursePayFragment");
                } else {
                    // Without partner tags, a point carrying an alert shows it before any payment,
                    // and a point without one pays at once.
                    if (fragment.selectedPoint.getAlertDialog() != null) {
                        ErrorResponse errorResponse = fragment.selectedPoint.getAlertDialog();

                        final String title = errorResponse.getMessage().getTitle().toString();
                        final String content = errorResponse.getMessage().getContent().toString();
                        final List<String> buttons = new ArrayList<>();
                        // The message dialog is built only when the alert carries a button list,
                        // whose titles are copied in order.
                        if (errorResponse.getMessage().getButtons() != null) {
                            for (int i = 0; i < errorResponse.getMessage().getButtons().size(); i++) {
                                buttons.add(errorResponse.getMessage().getButtons().get(i).getTitle());
                            }

                            final MessageDialog messageDialog = new MessageDialog();
                            messageDialog.show(fragment.getActivity(), fragment.dialogCallback, title, content, buttons);

                            // The first button closes the alert and enables the pay button again,
                            // leaving the count and the selected point as they were.
                            messageDialog.firstButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    messageDialog.dismiss();
                                    view.setEnabled(true);

                                }
                            });

                            messageDialog.secondButton.setOnClickListener(new AlertCancelPayListener(this, messageDialog));
                        }
                    } else {
                        if (fragment.selectedPoint.getPointType() == 0) {// Remote pay
                            fragment.confirmRedsunPay();

                        } else {
                            fragment.reserveCourse(false);
                        }

                    }
                }
                break;
            }

            case R.id.imageview_minus: {

                TrackerManager.getInstance().getTracker().track(TrackEvent.Checkout_Minus);

                // payCount stays in range because updateCount disables minus at minPayCount and
                // plus at maxPayCount.
                fragment.payCount--;

                updateCount(fragment.payCount);

                break;
            }

            case R.id.imageview_plus: {

                TrackerManager.getInstance().getTracker().track(TrackEvent.Checkout_Plus);

                fragment.payCount++;

                updateCount(fragment.payCount);

                break;
            }
        }

    }

    private void updateCount(int newCount) {
        // Example: with minimum 1 and maximum 3, count 2 enables both buttons and count 3 disables
        // plus.
        fragment.minusButton.setEnabled(newCount != fragment.minPayCount);
        fragment.plusButton.setEnabled(newCount != fragment.maxPayCount);

        fragment.payCountText.setText(String.valueOf(newCount));

        fragment.partnerTagAdapter.setPayCount(newCount);

        // The list for the new count replaces the shown points; a count with no entry in the map
        // gives null.
        fragment.payTypeAdapter.setPoints(fragment.pointsByBookingCount.get(newCount));
    }
}
