/*
 * Credits screen that inflates its layout and then writes a fixed version label into the version
 * text view.
 */
package com.lanradex.wordschaintwo.online;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.activity.MainActivity;
import com.lanradex.wordschaintwo.view.WCTextView;

public class CreditsFragment extends BaseFragment {

    View rootView;
    MainActivity activity;

    /**
     * Must run after rootView is inflated, since the text view is looked up there.
     */
    void showVersion() {
        WCTextView versionTextView = rootView.findViewById(R.id.version_tv);

        versionTextView.setText("v1.54");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_credits, container, false);

        initViews();

        return rootView;
    }


    void initViews() {
        activity = (MainActivity) getActivity();

        showVersion();
    }

}
