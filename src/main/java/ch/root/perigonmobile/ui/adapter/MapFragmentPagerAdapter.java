/*
 * Feeds a view pager from a replaceable list of map fragments; the pager reads the count and each
 * page from that list, and setFragments swaps the list and triggers a refresh.
 */
package ch.root.perigonmobile.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ch.root.perigonmobile.ui.fragments.MapFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * View pager adapter for multiple map fragments.
 */
public class MapFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Starts empty, so the pager shows no pages until setFragments is called.
     */
    List<MapFragment> _fragments = new ArrayList<>();

    public MapFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return _fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return _fragments.get(position);
    }

    public void setFragments(List<MapFragment> fragments) {
        _fragments = fragments;
        notifyDataSetChanged();
    }

    public List<MapFragment> getFragments() {
        return _fragments;
    }
}
