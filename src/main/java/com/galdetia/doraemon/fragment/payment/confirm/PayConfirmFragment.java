package com.galdetia.doraemon.fragment.payment.confirm;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.galdetia.doraemon.fragment.dialog.common.CommonDialogFragment;
import com.galdetia.doraemon.global.ObserverEvent;
import com.galdetia.doraemon.manager.ObserverManager;
import com.repaas.fitness.wtworkspace.R;

/**
 * Shows what a remote payment is for. The payment itself is billing, which is not part of this
 * project: nothing is paid. Closing it posts event 500, so the pay methods are loaded again.
 */
public class PayConfirmFragment extends CommonDialogFragment {

    private PayConfirmInfo payInfo;

    public void setPayInfo(PayConfirmInfo payInfo) {
        this.payInfo = payInfo;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // payInfo must be set before the dialog is built, or this throws.
        setTitle(payInfo.courseName);
        setContent(getString(R.string.pay_confirm_content, payInfo.count, payInfo.amount,
                getString(payInfo.storeHasInvoice == 1 ? R.string.pay_confirm_invoice : R.string.pay_confirm_no_invoice)));
        // Added on every build, but under the same key, so the button is not doubled. It has no
        // listener, so it dismisses.
        addButton("CLOSE", getString(R.string.default_text_confirm));
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismissal, however the dialog was closed.
        ObserverManager.getInstance().post(new ObserverEvent(500));
    }
}
