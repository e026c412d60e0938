package com.galdetia.doraemon.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

/**
 * Keeps the activity that the screen was attached to.
 */
public class BaseFragment extends Fragment {

    /** Kept after the fragment is removed, so a closing screen can still hand the activity its result. */
    private Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails for a context that is not an Activity.
        activity = (Activity) context;
    }

    /**
     * Null before onAttach.
     */
    public Activity getHostActivity() {
        return activity;
    }
}
