/*
 * A pager adapter that builds each page lazily from a registered factory and keeps a
 * position-to-fragment map of the pages it has built or that were attached. registerFragment
 * defines the pages in order, and the page count is simply the number registered. getItem and
 * instantiateItem add entries to the map, destroyItem removes them, and indexOf searches it.
 */
package ch.root.perigonmobile.widget;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ch.root.perigonmobile.tools.Pair;
import ch.root.perigonmobile.tools.delegate.FunctionR1I0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Index in this list is the page position; each entry pairs a fragment factory with its tab
     * title.
     */
    private final List<Pair<FunctionR1I0<Fragment>, CharSequence>> _fragmentConstructors = new ArrayList<> ();
    /**
     * Only pages currently built or attached are held here; the key is their position.
     */
    private final HashMap<Integer, Fragment> _fragments = new HashMap<> ();

    public ViewPagerAdapter (final FragmentManager fragmentManager) {
        super (fragmentManager);
    }

    public void destroyItem (ViewGroup container, int position, Object object) {
        super.destroyItem (container, position, object);
        // Dropping the cached fragment makes the next getItem for this position call the factory
        // again.
        _fragments.remove (position);
    }

    @Override
    public int getCount () {
        return _fragmentConstructors.size ();
    }

    @Override
    public Fragment getItem (int position) {
        // Example: with two pages registered, position 2 is not cached and is past the list, so
        // null is returned.
        if (!_fragments.containsKey (position)) {
            if (position >= _fragmentConstructors.size ()) {
                return null;
            }

            _fragments.put (position, _fragmentConstructors.get (position).getKey ().invoke ());
        }

        return _fragments.get (position);
    }

    @Override
    public CharSequence getPageTitle (final int position) {
        // ArrayList.get throws for a position that was never registered.
        return _fragmentConstructors.get (position).getValue ();
    }

    /**
     * Compares by identity and only among cached pages, so a fragment not currently cached reports
     * POSITION_NONE.
     */
    public int indexOf (Fragment fragment) {
        if (fragment != null) {
            for (Map.Entry<Integer, Fragment> fragmentAndIndex : _fragments.entrySet ()) {
                if (fragment == fragmentAndIndex.getValue ()) {
                    return fragmentAndIndex.getKey ();
                }
            }
        }
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem (final ViewGroup container, final int position) {
        // The base class may hand back a fragment the FragmentManager already holds, so the map
        // records the instance actually shown, replacing any factory-built one.
        final Object fragment = super.instantiateItem (container, position);
        _fragments.put (position, (Fragment) fragment);

        return fragment;
    }

    /**
     * A null factory is ignored, so it adds no page and shifts no positions.
     */
    public void registerFragment (final FunctionR1I0<Fragment> fragmentFactory, final CharSequence title) {
        if (fragmentFactory != null) {
            _fragmentConstructors.add (new Pair<> (fragmentFactory, title));
        }
    }
}
