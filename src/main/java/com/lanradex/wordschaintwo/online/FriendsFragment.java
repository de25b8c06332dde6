/*
 * Friends screen that sets an inverted title from a string resource and a ViewPager whose pages
 * come from FriendsPagerAdapter. The pages are labelled by a title strip drawn in seafoam blue at
 * 20sp.
 */
package com.lanradex.wordschaintwo.online;

import android.os.Bundle;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.adapter.FriendsPagerAdapter;
import com.lanradex.wordschaintwo.activity.MainActivity;
import com.lanradex.wordschaintwo.util.UiHelper;
import com.lanradex.wordschaintwo.view.WCTitleView;

public class FriendsFragment extends BaseFragment {

    View rootView;
    MainActivity activity;

    ViewPager pager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_friends, container, false);

        initViews();

        return rootView;
    }


    void initViews() {
        activity = (MainActivity) getActivity();

        WCTitleView titleView = rootView.findViewById(R.id.wc_title_view);
        titleView.setTitleText(UiHelper.getString(R.string.friends, getContext()));
        titleView.setInverse(true);

        // The child fragment manager is used because the pages are fragments nested inside this
        // one, so their lifecycle follows this fragment's.
        FriendsPagerAdapter adapter = new FriendsPagerAdapter(getChildFragmentManager());
        pager = rootView.findViewById(R.id.pager);
        pager.setAdapter(adapter);

        PagerTitleStrip strip = rootView.findViewById(R.id.pager_title_strip);
        strip.setTextColor(UiHelper.getColor(R.color.seafoamblue, getContext()));
        // COMPLEX_UNIT_SP makes the 20 scale with the user's font size setting.
        strip.setTextSize( TypedValue.COMPLEX_UNIT_SP, 20 );
    }
}
