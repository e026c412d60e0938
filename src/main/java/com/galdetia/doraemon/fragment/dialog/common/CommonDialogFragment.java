/*
 * Builds an AlertDialog from values set before it is shown. The setters and addButton only store
 * values, and onCreateDialog reads them once to lay out the content text and a right-aligned row
 * of buttons under the title. Subclasses set their own values in onCreateDialog and then call up,
 * as PayConfirmFragment does. Each button's listener is looked up by its key, so
 * setButtonClickListener may come before or after addButton, but it must come before the dialog is
 * created.
 */
package com.galdetia.doraemon.fragment.dialog.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A dialog with a title, a content text and keyed buttons in the order they were added. A button
 * without a click listener dismisses the dialog; the trigger view is enabled again on dismiss.
 */
public class CommonDialogFragment extends DialogFragment {

    /**
     * Maps each key to its button text. A LinkedHashMap keeps the order of first addition, so
     * adding a key again changes its text but not its place.
     */
    private final LinkedHashMap<String, String> buttons = new LinkedHashMap<>();

    /**
     * A listener whose key has no button is never used.
     */
    private final HashMap<String, View.OnClickListener> listeners = new HashMap<>();

    /**
     * 0 gives the info icon; any other value gives the alert icon.
     */
    private int iconType;

    private int contentGravity = Gravity.CENTER;

    /**
     * Enabled again on dismiss; may stay null.
     */
    private View triggerView;

    private String title, content;

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public void setTriggerView(View triggerView) {
        this.triggerView = triggerView;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
    }

    public void addButton(String key, String text) {
        buttons.put(key, text);
    }

    public void setButtonClickListener(String key, View.OnClickListener listener) {
        listeners.put(key, listener);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding is in pixels, not density-independent units.
        layout.setPadding(48, 24, 48, 0);
        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setGravity(contentGravity);
        layout.addView(contentView);
        LinearLayout buttonBar = new LinearLayout(context);
        buttonBar.setGravity(Gravity.END);
        layout.addView(buttonBar);
        for (Map.Entry<String, String> entry : buttons.entrySet()) {
            Button button = new Button(context);
            // The key is stored as the button's tag, so the button can be found among the dialog's
            // views.
            button.setTag(entry.getKey());
            button.setText(entry.getValue());
            View.OnClickListener listener = listeners.get(entry.getKey());
            // A listener replaces the default dismissal, so a custom listener must dismiss the
            // dialog itself if the dialog should close.
            button.setOnClickListener(listener != null ? listener : v -> dismiss());
            buttonBar.addView(button);
        }
        return new AlertDialog.Builder(context)
                .setIcon(iconType == 0 ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                .setView(layout)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether from a button, back or an outside tap.
        if (triggerView != null) {
            triggerView.setEnabled(true);
        }
    }
}
