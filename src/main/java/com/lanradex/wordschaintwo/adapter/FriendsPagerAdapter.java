/*
 * Gives the friends screen's ViewPager its three pages. getItem builds a new fragment on each
 * call: position 0 is the friends list, 1 is search, and every other position is top scores.
 * getCount and getPageTitle both read TITLES, so the order of TITLES has to match the branches in
 * getItem.
 */
package com.lanradex.wordschaintwo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanradex.wordschaintwo.fragments.FriendListFragment;
import com.lanradex.wordschaintwo.fragments.FriendSearchFragment;
import com.lanradex.wordschaintwo.fragments.HighScoresFragment;

/**
 * The friends screen's pages: the friends list, search with its requests, and the top scores.
 */
public class FriendsPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"FRIENDS", "SEARCH", "TOP SCORES"};

    public FriendsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return new FriendListFragment();
        if (position == 1)
            return new FriendSearchFragment();
        // Every position other than 0 or 1 lands here, so adding a page needs a new branch and a
        // new title in the same place.
        return new HighScoresFragment();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
