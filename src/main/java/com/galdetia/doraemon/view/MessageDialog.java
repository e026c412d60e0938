package com.galdetia.doraemon.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.galdetia.doraemon.util.DialogCallback;

import java.util.List;

/**
 * A message with up to two buttons. A tap on either dismisses it and tells the callback; callers
 * may set their own click listeners on the buttons instead. An unused button is hidden.
 */
public class MessageDialog {

    public TextView firstButton, secondButton;

    private AlertDialog dialog;

    public void show(Activity activity, final DialogCallback callback, String title, String content, List<String> buttons) {
        // A null text leaves that button unused, so with fewer than two titles the missing one is
        // hidden.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton(buttons.size() > 0 ? buttons.get(0) : null, null)
                .setPositiveButton(buttons.size() > 1 ? buttons.get(1) : null, null)
                .create();
        if (callback != null) {
            dialog.setOnDismissListener(d -> callback.onDismiss());
        }
        // The buttons exist only after show, so they are fetched afterwards.
        dialog.show();
        firstButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        secondButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        for (TextView button : new TextView[]{firstButton, secondButton}) {
            // This listener replaces AlertDialog's own, which would dismiss silently. It dismisses
            // first, then tells the callback.
            button.setOnClickListener(v -> {
                dismiss();
                if (callback != null) {
                    callback.onButtonClick(dialog, v);
                }
            });
        }
    }

    /**
     * show must have run first.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
