package com.galdetia.doraemon;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.galdetia.doraemon.coursepay.CoursePayFragment;
import com.galdetia.doraemon.view.MessageDialog;
import com.repaas.fitness.wtworkspace.R;

import java.util.Collections;

/**
 * Hosts the course pay screen: opens CoursePayFragment with the intent's extras, shows the
 * loading view while a request runs and the reservation result once a booking is made.
 */
public class MainActivity extends Activity {

    /**
     * The screen's fragment may reach this button; a click on it acts as back.
     */
    public Button toolbarButton;

    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbarButton = findViewById(R.id.toolbar_button);
        loadingView = findViewById(R.id.loading);

        // Only on a fresh start; after a recreation the fragment manager restores the fragment,
        // and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            CoursePayFragment fragment = new CoursePayFragment();
            fragment.setArguments(getIntent().getExtras());
            // Kept on the back stack so that back pops the screen first and the activity stays
            // open.
            getFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /** Pops the course pay screen first; the activity itself closes only with nothing to pop. */
    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    /**
     * Goes back the same way as the system back key.
     */
    public void onToolbarButtonClick() {
        onBackPressed();
    }

    /**
     * No callback is given, so the dialog's single button only dismisses it.
     */
    public void showReservationResult(String result) {
        new MessageDialog().show(this, null, getString(R.string.reservation_result_title), result,
                Collections.singletonList(getString(R.string.default_text_confirm)));
    }
}
