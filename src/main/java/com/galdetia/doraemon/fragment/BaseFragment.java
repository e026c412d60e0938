package com.galdetia.doraemon.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;

/**
 * Short accessors that the screens and their listeners use: m() activity, t() context,
 * r() arguments, s() fragment manager.
 */
public class BaseFragment extends Fragment {

    /** Kept after the fragment is removed, so a closing screen can still hand the activity its result. */
    private Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    public Activity m() {
        return activity;
    }

    public Context t() {
        return getActivity();
    }

    public Bundle r() {
        return getArguments();
    }

    public FragmentManager s() {
        return getFragmentManager();
    }
}
