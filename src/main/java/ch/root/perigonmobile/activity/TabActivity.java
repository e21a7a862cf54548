/*
 * Base of the tabbed screens. onCreate inflates tab_activity and creates one ViewPagerAdapter. It
 * lets the subclass fill that adapter in addFragments, then attaches the adapter to the pager,
 * links the TabLayout to the pager and wires the floating button. onResume and onUserInteraction
 * both pass on to static RActivity methods. Pressing the up button simply finishes the activity.
 */
package ch.root.perigonmobile.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.widget.ViewPagerAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Base of the screens with tabs: the subclass registers its pages in addFragments; the floating
 * button calls onFabClick. Also keeps the inactivity timer of the automatic logout.
 */
public abstract class TabActivity extends AppCompatActivity {
    /**
     * Stays null until onCreate runs. Subclasses reach it through getViewPagerAdapter, but only
     * from inside addFragments or later.
     */
    private ViewPagerAdapter _viewPagerAdapter;
    private FloatingActionButton _fab;
    private ViewPager _viewPager;

    /**
     * Registers the pages with getViewPagerAdapter().
     */
    protected abstract void addFragments();

    protected abstract void onFabClick();

    public ViewPagerAdapter getViewPagerAdapter() {
        return _viewPagerAdapter;
    }

    public FloatingActionButton getFab() {
        return _fab;
    }

    /**
     * The fragment of the page shown.
     */
    public Fragment getCurrentFragment() {
        // Returns null before onCreate has set the pager. Otherwise it asks the adapter for the
        // item at the pager's current index.
        return _viewPager == null ? null : _viewPagerAdapter.getItem(_viewPager.getCurrentItem());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_activity);

        _viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Pages have to be registered before setAdapter and setupWithViewPager below, because the
        // page limit and the tabs are taken from the adapter at that point.
        addFragments();

        _viewPager = findViewById(R.id.tab_activity_pager);
        _viewPager.setAdapter(_viewPagerAdapter);
        // Keeps every page in memory. With 4 pages the limit is 3, which covers every other page
        // from any position. With 0, 1 or 2 pages the limit is 1.
        _viewPager.setOffscreenPageLimit(Math.max(1, _viewPagerAdapter.getCount() - 1));
        TabLayout tabLayout = findViewById(R.id.tab_activity_tabs);
        tabLayout.setupWithViewPager(_viewPager);

        _fab = findViewById(R.id.tab_activity_fab);
        // Each click on the button goes to the subclass's onFabClick.
        _fab.setOnClickListener(v -> onFabClick());
    }

    @Override
    protected void onResume() {
        super.onResume();
        RActivity.OnResume(this);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        RActivity.restoreActiveTime();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
