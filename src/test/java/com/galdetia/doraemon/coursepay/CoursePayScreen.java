/*
 * Drives the course pay screen under Robolectric as a user would. The constructor starts the stub
 * BookingServer, passes its URL to the app through a system property and sets the global token.
 * open() then launches MainActivity with extras taken from system properties and takes the
 * CoursePayFragment from the container. Each click or row tap is followed by await(), so text(),
 * texts() and the dialog helpers read the screen only after loading has finished.
 */
package com.galdetia.doraemon.coursepay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bookingserver.BookingServer;
import com.galdetia.doraemon.MainActivity;
import com.galdetia.doraemon.global.GlobalData;
import com.galdetia.doraemon.manager.api.ApiClient;
import com.repaas.fitness.wtworkspace.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Opens the course pay screen through MainActivity against the stubs/ server and taps it as a user would. */
class CoursePayScreen {

    final BookingServer server;

    private ActivityController<MainActivity> controller;

    MainActivity activity;

    CoursePayFragment fragment;

    /** Starts the server and signs in with the token, as sign-in would. */
    CoursePayScreen(String token) throws IOException {
        server = BookingServer.start();
        // The server binds a free port, so its URL is known only after it starts and has to be
        // handed over at run time.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.url());
        GlobalData.token = token;
    }

    CoursePayScreen open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("SCHEDULE_ID", System.getProperty("schedule", "sch-1"))
                .putExtra("COURSE_NAME", System.getProperty("course", "Morning Yoga"))
                .putExtra("STORE_ID", System.getProperty("store", "store-1"))
                .putExtra("STORE_HAS_INVOICE", Integer.getInteger("invoice", 1));
        // Tears down any earlier activity before a new one is built, so that reopening replaces
        // the old screen; on the first open the controller is null and nothing happens.
        close();
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        // This uses the platform fragment manager; the cast throws if the container holds a
        // fragment of another type.
        fragment = (CoursePayFragment) activity.getFragmentManager().findFragmentById(R.id.container);
        return await();
    }

    /** Leaves the open screen, as a user does before opening another. */
    void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Runs the main looper until the loading view is hidden. */
    CoursePayScreen await() {
        // This runs up to 500 rounds of idling the looper and sleeping 10 ms, which is about five
        // seconds. The sleep gives threads outside the looper, such as the server's, time to
        // answer. If the loading view is still visible at the end, the loop simply stops without
        // failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (activity.findViewById(R.id.loading).getVisibility() != View.VISIBLE) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Also runs tasks posted with a delay, so UI work scheduled after loading has settled
        // before anything is read.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        return this;
    }

    CoursePayScreen click(View view) {
        view.performClick();
        return await();
    }

    CoursePayScreen click(int id) {
        return click(activity.findViewById(id));
    }

    CoursePayScreen tapRow(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // The position must be a row that is currently laid out; for any other row the holder is
        // null and this throws.
        return click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        // Returns null until some dialog has been shown, so dialogView and dismiss need a dialog
        // to exist first.
        return ShadowDialog.getLatestDialog();
    }

    /** The latest dialog's view with this tag (a CommonDialogFragment key) or text (a MessageDialog button). */
    static View dialogView(String tagOrText) {
        View root = dialog().getWindow().getDecorView();
        View view = root.findViewWithTag(tagOrText);
        // A tag match wins, because text is checked only while the view is still null. Otherwise
        // the first TextView in breadth-first order whose text exactly equals the string is used,
        // for example a "CONFIRM" button.
        for (View child : views(root)) {
            if (view == null && child instanceof TextView && ((TextView) child).getText().toString().equals(tagOrText)) {
                view = child;
            }
        }
        return view;
    }

    static String texts(View root) {
        StringBuilder texts = new StringBuilder();
        for (View view : views(root)) {
            // isShown skips views that are hidden themselves or sit under a hidden parent.
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                texts.append(((TextView) view).getText()).append('\n');
            }
        }
        return texts.toString();
    }

    private static List<View> views(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        // This is a breadth-first walk over a list that grows while it is read: the root comes
        // first, then its children, then their children. An index loop is used because a for-each
        // loop would throw on the list growing.
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int j = 0; j < group.getChildCount(); j++) {
                    views.add(group.getChildAt(j));
                }
            }
        }
        return views;
    }
}
