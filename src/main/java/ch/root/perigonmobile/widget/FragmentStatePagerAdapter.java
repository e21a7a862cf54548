/*
 * Pages fragments that are built lazily from registered constructor callbacks, and keeps their
 * saved state after they leave the pager. Registrations are only appended to
 * _fragmentConstructors, and _posMap maps each visible pager position to one of those indices.
 * getItem and destroyItem index _fragments and _states by that constructor index. Removing a
 * registration drops its _posMap entry and nulls its constructor slot, so the other pages keep
 * their indices. Fragment adds and removes go through updateUI, which joins the transaction opened
 * by startUpdate or commits one of its own. Registration changes are queued in a
 * RegistrationTransaction and applied on its commit, followed by notifyDataSetChanged.
 */
package ch.root.perigonmobile.widget;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.Fragment.SavedState;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import ch.root.perigonmobile.tools.Pair;
import ch.root.perigonmobile.tools.delegate.FunctionR0I0;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.tools.delegate.FunctionR1I0;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class FragmentStatePagerAdapter
        extends PagerAdapter {

    /**
     * Constructor and page title by registration index. Removal sets a slot to null instead of
     * deleting it, so indices stored in _posMap never shift.
     */
    private final List<Pair<FunctionR1I0<Fragment>, CharSequence>> _fragmentConstructors = new ArrayList<>();
    /**
     * Live fragments by constructor index, padded with nulls. A slot is null when its fragment was
     * not yet built or was destroyed.
     */
    private final List<Fragment> _fragments = new ArrayList<>();
    private final FragmentManager _fragmentManager;
    // Maps pager positions to indices of _fragmentConstructors
    private final List<Integer> _posMap = new ArrayList<>();
    /**
     * Last constructor index that getItemPosition reported for each pager position, used to detect
     * whether a page moved.
     */
    private final List<Integer> _posMapCache = new ArrayList<>();
    /**
     * Saved instance states by constructor index, written by destroyItem and applied by getItem.
     */
    private final List<SavedState> _states = new ArrayList<>();

    private Fragment _primaryItem;
    /**
     * Open only between startUpdate and finishUpdate, and null at all other times.
     */
    private FragmentTransaction _transaction;

    public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
        super();
        _fragmentManager = fragmentManager;
    }

    /**
     * Inside a pager update pass, the work joins _transaction and is committed later by
     * finishUpdate. Outside it, a transaction is opened and committed here with commit, not
     * commitAllowingStateLoss.
     */
    private void updateUI(FunctionR0I1<FragmentTransaction> delegate) {
        if (delegate == null) {
            return;
        }
        Boolean committTransaction = _transaction == null;
        FragmentTransaction transaction = _transaction;
        if (_transaction == null) {
            transaction = _fragmentManager.beginTransaction();
        }

        delegate.invoke(transaction);

        if (committTransaction) {
            transaction.commit();
        }
    }

    /**
     * Nothing changes until the returned batch's commit is called.
     */
    public RegistrationTransaction beginTransaction() {
        return new RegistrationTransaction();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        if (object instanceof Fragment) {
            final Fragment fragment = (Fragment) object;
            int indexOf = _fragments.indexOf(fragment);

            // Pads _states with nulls so that the state can be stored at the fragment's index.
            while (_states.size() <= indexOf) {
                _states.add(null);
            }
            // A state is saved only for a fragment that is added; otherwise null is stored, and
            // getItem later builds the page without state.
            _states.set(indexOf, fragment.isAdded() ? _fragmentManager.saveFragmentInstanceState(fragment) : null);
            // Clearing the slot makes the next getItem construct a new fragment and give it the
            // saved state.
            _fragments.set(indexOf, null);

            updateUI(new FunctionR0I1<FragmentTransaction>() {
                @Override
                public void invoke(FragmentTransaction transaction) {
                    transaction.remove(fragment);
                }
            });
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (_transaction != null) {
            // executePendingTransactions runs the commit right away, so added fragments are in the
            // manager before the pager continues.
            _transaction.commitAllowingStateLoss();
            _transaction = null;
            _fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public int getCount() {
        // Counts only visible pages; removed registrations are not included.
        return _posMap.size();
    }

    /**
     * Example: with _posMap [0, 2] after registration 1 was removed, getItem(1) maps to 2. It
     * reuses _fragments[2] if present; otherwise it builds constructor 2, applies _states[2] if
     * any, pads _fragments to size 3 and stores the fragment there. It returns null when i is not
     * below the count.
     */
    public Fragment getItem(int i) {
        if (_posMap.size() <= i) {
            return null;
        }
        Integer mapped = _posMap.get(i);

        Fragment result;
        if (_fragments.size() > mapped) {
            result = _fragments.get(mapped);
            if (result != null) {
                return result;
            }
        }

        result = _fragmentConstructors.get(mapped).getKey().invoke();

        if (_states.size() > mapped) {
            SavedState state = _states.get(mapped);
            if (state != null) {
                result.setInitialSavedState(state);
            }
        }


        while (_fragments.size() <= mapped) {
            _fragments.add(null);
        }
        _fragments.set(mapped, result);
        return result;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {

        if(object instanceof Fragment){
            // Example: a fragment at constructor index 2 shown at position 1 first stores 2 in
            // _posMapCache[1]. The previous value was not 2, so position 1 is returned; the next
            // call finds 2 already there and returns POSITION_UNCHANGED. A fragment whose index is
            // no longer in _posMap gets POSITION_NONE, so the pager destroys it.
            Integer indexOf = _fragments.indexOf(object);
            if(indexOf > -1){
                int posMapIndex = _posMap.indexOf(indexOf);
                if(posMapIndex > -1){
                    while (_posMapCache.size() <= posMapIndex){
                        _posMapCache.add(null);
                    }
                    // Unchanged if this position already held the same fragment index
                    if(indexOf.equals(_posMapCache.set(posMapIndex, indexOf))){
                        return POSITION_UNCHANGED;
                    }
                    return posMapIndex;
                }
            }
        }
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The title belongs to the registration, so it follows the page when positions shift.
        return _fragmentConstructors.get(_posMap.get(position)).getValue();
    }

    public Fragment getPrimaryItem() {
        return _primaryItem;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, int position) {

        final Fragment fragment = getItem(position);
        // A fragment reused from _fragments that is still added is returned as is. A new one
        // starts with menu and user-visible hint off until setPrimaryItem selects it.
        if (!fragment.isAdded()) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
            updateUI(new FunctionR0I1<FragmentTransaction>() {
                @Override
                public void invoke(FragmentTransaction transaction) {
                    transaction.add(container.getId(), fragment);
                }
            });
        }

        return fragment;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The cast holds because every object the pager passes back is a Fragment returned by
        // instantiateItem.
        return ((Fragment) object).getView() == view;
    }

    public void registerFragment(FunctionR1I0<Fragment> constructor, CharSequence title) {
        // A one-step batch; the commit applies it and calls notifyDataSetChanged right away.
        beginTransaction()
                .add(constructor, title)
                .commit();
    }

    public void registerFragment(int position, FunctionR1I0<Fragment> constructor, CharSequence title) {
        // A position beyond the count is clamped to the end, and a negative position is ignored.
        beginTransaction()
                .insert(position, constructor, title)
                .commit();
    }

    public void removeRegistration(int position) {
        beginTransaction()
                .remove(position)
                .commit();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            _states.clear();
            _fragments.clear();
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);

            Parcelable[] fss = bundle.getParcelableArray("states");
            if (fss != null) {
                for (Parcelable f : fss) {
                    _states.add((SavedState) f);
                }
            }

            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                // Fragment entries come from saveState as "f" plus the pager position, e.g. "f3"
                // goes back to index 3. The "states" key does not start with "f".
                if (!key.startsWith("f")) {
                    continue;
                }
                int position = Integer.parseInt(key.substring(1));
                Fragment fragment = _fragmentManager.getFragment(bundle, key);
                if (fragment != null) {
                    while (_fragments.size() <= position) {
                        _fragments.add(null);
                    }
                    // The menu stays hidden until setPrimaryItem selects this page again.
                    fragment.setMenuVisibility(false);
                    _fragments.set(position, fragment);
                }
            }
        }
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        Bundle bundle = new Bundle();
        // One entry per visible page in pager order: states[i] and key "f" + i both belong to
        // pager position i, not to the constructor index.
        SavedState[] states = new SavedState[_posMap.size()];
        for (int i = 0; i < _posMap.size(); i++) {

            int mapped = _posMap.get(i);
            SavedState state = _states.size() > mapped
                    ? _states.get(mapped)
                    : null;
            states[i] = state;

            Fragment fragment = _fragments.size() > mapped
                    ? _fragments.get(mapped)
                    : null;
            // Only added fragments are written, because FragmentManager.putFragment needs a
            // fragment that is currently in the manager.
            if (fragment != null && fragment.isAdded()) {
                _fragmentManager.putFragment(bundle, "f" + i, fragment);
            }
        }
        bundle.putParcelableArray("states", states);
        return bundle;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // Only an actual change of page moves the menu and visible hint from the old primary
        // fragment to the new one.
        if (fragment != _primaryItem) {
            if (_primaryItem != null) {
                _primaryItem.setMenuVisibility(false);
                _primaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            this._primaryItem = fragment;
        }
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        // Opens the transaction that instantiateItem and destroyItem join through updateUI until
        // finishUpdate commits it.
        if (_transaction == null) {
            _transaction = _fragmentManager.beginTransaction();
        }
    }

    public class RegistrationTransaction {
        /**
         * Queued actions, run in the order they were added and emptied by commit, so a second
         * commit does nothing.
         */
        private final List<FunctionR0I0> _stack = new ArrayList<>();

        private RegistrationTransaction() {
            super();
        }

        /**
         * The position is computed when the action runs, not when it is queued. Example: with two
         * pages, add(A) then add(B) in one batch puts A at 2 and B at 3. A null constructor queues
         * nothing, and a null or negative position does nothing.
         */
        private RegistrationTransaction insert(final FunctionR1I0<Integer> getPosition, final FunctionR1I0<Fragment> constructor, final CharSequence title) {
            if (constructor != null) {
                _stack.add(new FunctionR0I0() {
                    @Override
                    public void invoke() {
                        Integer pos = getPosition == null ? null : getPosition.invoke();
                        if (pos != null && pos > -1) {
                            // The new constructor index is the list's size before the add below,
                            // which is the index the pair will get.
                            _posMap.add(Math.min(_posMap.size(), pos), _fragmentConstructors.size());
                            _fragmentConstructors.add(new Pair<>(constructor, title));
                        }
                    }
                });
            }
            return this;
        }

        public RegistrationTransaction add(final FunctionR1I0<Fragment> constructor, final CharSequence title) {
            return insert(new FunctionR1I0<Integer>() {
                @Override
                public Integer invoke() {
                    return _posMap.size();
                }
            }, constructor, title);
        }

        public void commit() {
            boolean anyChange = false;
            while (_stack.size() > 0) {
                FunctionR0I0 delegate = _stack.remove(0);
                if (delegate != null) {
                    delegate.invoke();
                    anyChange = true;
                }
            }
            // Notifies once per batch if any action ran, even when the action had no effect, such
            // as an out-of-range remove.
            if (anyChange) {
                notifyDataSetChanged();
            }
        }

        public RegistrationTransaction insert(final int position, final FunctionR1I0<Fragment> constructor, final CharSequence title) {
            return insert(new FunctionR1I0<Integer>() {
                @Override
                public Integer invoke() {
                    return position;
                }
            }, constructor, title);
        }

        public RegistrationTransaction remove(final int position) {
            _stack.add(new FunctionR0I0() {
                @Override
                public void invoke() {
                    if (position > -1 && position < _posMap.size()) {
                        // Example: with _posMap [0, 1, 2], remove(1) leaves [0, 2] and nulls
                        // constructor 1. The _fragments and _states entries for 1 stay in place,
                        // and an out-of-range position is ignored.
                        int mapped = _posMap.remove(position);
                        _fragmentConstructors.set(mapped, null);
                    }
                }
            });
            return this;
        }
    }
}
