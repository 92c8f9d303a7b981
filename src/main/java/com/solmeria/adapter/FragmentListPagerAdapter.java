/*
 * Pages through a fixed list of fragments handed in by the caller; the page count and each page
 * come straight from that list.
 */
package com.solmeria.adapter;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private ArrayList fragments;

    public FragmentListPagerAdapter(android.support.v4.app.FragmentManager fm, ArrayList fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Keeps the default, which treats every page as unchanged when notifyDataSetChanged is
        // called.
        return super.getItemPosition(object);
    }
}
