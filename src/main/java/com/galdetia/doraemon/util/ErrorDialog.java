/*
 * Builds and shows a MessageDialog in its constructor, so creating an ErrorDialog is the whole
 * call. The title and content come either from the error body, parsed with Gson, or from the
 * error_messages array at index type. At least one button is always shown.
 */
package com.galdetia.doraemon.util;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.galdetia.doraemon.data.response.basic.ErrorResponse;
import com.galdetia.doraemon.view.MessageDialog;
import com.google.gson.Gson;
import com.repaas.fitness.wtworkspace.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Shows an error at once: with useBody the server's ErrorResponse and its buttons, whose actions
 * and target views ride on the buttons' tags; else a plain message by type (0 load failed,
 * 1 connection failed, 2 timed out).
 */
public class ErrorDialog {

    public ErrorDialog(Context context, DialogCallback callback, boolean useBody, boolean successful,
                       ResponseBody errorBody, int type) {
        String title = context.getString(R.string.error_title);
        String content;
        // Stays empty on the type path, so only the default confirm button appears there.
        List<ErrorResponse.ButtonsBean> buttons = Collections.emptyList();
        if (useBody) {
            // Consumes the body's stream, so the body cannot be read again after this.
            ErrorResponse.MessageBean message = new Gson().fromJson(errorBody.charStream(), ErrorResponse.class).getMessage();
            title = message.getTitle();
            content = message.getContent();
            if (message.getButtons() != null) {
                buttons = message.getButtons();
            }
        } else {
            // type indexes the array directly; a value outside the array throws.
            content = context.getResources().getStringArray(R.array.error_messages)[type];
        }
        List<String> titles = new ArrayList<>();
        for (ErrorResponse.ButtonsBean button : buttons) {
            titles.add(button.getTitle());
        }
        // Covers both a body without buttons and the type path.
        if (titles.isEmpty()) {
            titles.add(context.getString(R.string.default_text_confirm));
        }
        MessageDialog dialog = new MessageDialog();
        dialog.show((Activity) context, callback, title, content, titles);
        // MessageDialog has only two button views, so a third server button is neither shown nor
        // tagged.
        TextView[] views = {dialog.firstButton, dialog.secondButton};
        for (int i = 0; i < Math.min(views.length, buttons.size()); i++) {
            // Tags are set after show, so the callback's onButtonClick can read them from the view
            // it receives.
            views[i].setTag(R.id.tag_first, buttons.get(i).getAndroidAction());
            views[i].setTag(R.id.tag_second, buttons.get(i).getAndroidTargetView());
        }
    }
}
