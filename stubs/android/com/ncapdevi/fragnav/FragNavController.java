// Stand-in for com.ncapdevi.fragnav.FragNavController (FragNav library). No Maven registry
// reachable here serves that library, so the members this app calls are written here. It keeps
// one back stack of fragments per tab in the given FragmentManager: the top fragment of the
// current tab is attached in the container, every other one is detached.
package com.ncapdevi.fragnav;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public final class FragNavController {
    private static final String STATE_PREFIX = "fragnav:";
    private static final String STATE_INDEX = STATE_PREFIX + "index";
    private static final String STATE_TAG_COUNT = STATE_PREFIX + "tagCount";
    private static final String STATE_STACK = STATE_PREFIX + "stack";
    private static final String DIALOG_TAG = STATE_PREFIX + "dialog";

    public enum TransactionType {
        PUSH,
        POP
    }

    /**
     * Provides the number of tabs and the root fragment of each.
     */
    public interface RootFragmentListener {
        int getNumberOfRootFragments();

        Fragment getRootFragment(int index);
    }

    /**
     * Hears of every tab switch and every push or pop.
     */
    public interface TransactionListener {
        void onTabTransaction(@Nullable Fragment fragment, int index);

        void onFragmentTransaction(Fragment fragment, TransactionType transactionType);
    }

    private final FragmentManager _fragmentManager;
    @IdRes private final int _containerId;
    private final List<Stack<Fragment>> _stacks = new ArrayList<>();
    private RootFragmentListener _rootFragmentListener;
    private TransactionListener _transactionListener;
    private int _currentIndex = -1;
    private int _tagCount;
    private DialogFragment _dialogFragment;

    public FragNavController(@NonNull FragmentManager fragmentManager, @IdRes int containerId) {
        _fragmentManager = fragmentManager;
        _containerId = containerId;
    }

    public void setRootFragmentListener(RootFragmentListener rootFragmentListener) {
        _rootFragmentListener = rootFragmentListener;
    }

    public void setTransactionListener(TransactionListener transactionListener) {
        _transactionListener = transactionListener;
    }

    /**
     * Shows the tab of the given index, or, with a saved state, the tabs and stacks that were
     * saved (the FragmentManager has restored their fragments).
     */
    public void initialize(int index, @Nullable Bundle savedInstanceState) {
        _stacks.clear();
        final int count = _rootFragmentListener.getNumberOfRootFragments();
        for (int i = 0; i < count; i++) {
            _stacks.add(new Stack<>());
        }

        if (savedInstanceState != null && restore(savedInstanceState)) {
            notifyTab();
            return;
        }

        _currentIndex = index;
        final FragmentTransaction transaction = _fragmentManager.beginTransaction();
        addRootFragment(transaction, index);
        commit(transaction);
        notifyTab();
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt(STATE_INDEX, _currentIndex);
        outState.putInt(STATE_TAG_COUNT, _tagCount);
        for (int i = 0; i < _stacks.size(); i++) {
            final ArrayList<String> tags = new ArrayList<>();
            for (Fragment fragment : _stacks.get(i)) {
                tags.add(fragment.getTag());
            }
            outState.putStringArrayList(STATE_STACK + i, tags);
        }
    }

    private boolean restore(Bundle state) {
        if (!state.containsKey(STATE_INDEX)) {
            return false;
        }
        final List<Stack<Fragment>> restored = new ArrayList<>();
        for (int i = 0; i < _stacks.size(); i++) {
            final Stack<Fragment> stack = new Stack<>();
            final ArrayList<String> tags = state.getStringArrayList(STATE_STACK + i);
            if (tags != null) {
                for (String tag : tags) {
                    final Fragment fragment = _fragmentManager.findFragmentByTag(tag);
                    if (fragment == null) {
                        return false;
                    }
                    stack.push(fragment);
                }
            }
            restored.add(stack);
        }
        final int index = state.getInt(STATE_INDEX);
        if (index < 0 || index >= restored.size() || restored.get(index).isEmpty()) {
            return false;
        }
        for (int i = 0; i < restored.size(); i++) {
            _stacks.get(i).addAll(restored.get(i));
        }
        _currentIndex = index;
        _tagCount = state.getInt(STATE_TAG_COUNT);
        final Fragment dialog = _fragmentManager.findFragmentByTag(DIALOG_TAG);
        _dialogFragment = dialog instanceof DialogFragment ? (DialogFragment) dialog : null;
        return true;
    }

    public int getCurrentStackIndex() {
        return _currentIndex;
    }

    /**
     * A copy of the current tab's stack, root first; null before initialize.
     */
    @Nullable
    public Stack<Fragment> getCurrentStack() {
        if (_currentIndex < 0 || _currentIndex >= _stacks.size()) {
            return null;
        }
        final Stack<Fragment> copy = new Stack<>();
        copy.addAll(_stacks.get(_currentIndex));
        return copy;
    }

    @Nullable
    public Fragment getCurrentFrag() {
        final Stack<Fragment> stack = currentStack();
        return stack == null || stack.isEmpty() ? null : stack.peek();
    }

    public boolean isRootFragment() {
        final Stack<Fragment> stack = currentStack();
        return stack == null || stack.size() <= 1;
    }

    /**
     * Shows the tab of the given index with the fragment on top of its stack; its root fragment
     * is created on the first switch to it.
     */
    public void switchTab(int index, @Nullable FragNavTransactionOptions options) {
        if (index < 0 || index >= _stacks.size()) {
            throw new IndexOutOfBoundsException("Can't switch to a tab that hasn't been initialized: " + index);
        }
        if (index == _currentIndex) {
            return;
        }
        final FragmentTransaction transaction = beginTransaction(options);
        final Fragment current = getCurrentFrag();
        if (current != null) {
            transaction.detach(current);
        }
        _currentIndex = index;
        final Stack<Fragment> stack = _stacks.get(index);
        if (stack.isEmpty()) {
            addRootFragment(transaction, index);
        } else {
            transaction.attach(stack.peek());
        }
        commit(transaction);
        notifyTab();
    }

    public void pushFragment(@Nullable Fragment fragment, @Nullable FragNavTransactionOptions options) {
        final Stack<Fragment> stack = currentStack();
        if (fragment == null || stack == null) {
            return;
        }
        final FragmentTransaction transaction = beginTransaction(options);
        if (!stack.isEmpty()) {
            transaction.detach(stack.peek());
        }
        transaction.add(_containerId, fragment, nextTag());
        stack.push(fragment);
        commit(transaction);
        notifyFragment(fragment, TransactionType.PUSH);
    }

    public void popFragment() {
        popFragment(null);
    }

    /**
     * Removes the top fragment of the current tab and shows the one below; the root fragment of a
     * tab stays.
     */
    public void popFragment(@Nullable FragNavTransactionOptions options) {
        final Stack<Fragment> stack = currentStack();
        if (stack == null || stack.size() <= 1) {
            return;
        }
        final FragmentTransaction transaction = beginTransaction(options, true);
        transaction.remove(stack.pop());
        transaction.attach(stack.peek());
        commit(transaction);
        notifyFragment(stack.peek(), TransactionType.POP);
    }

    /**
     * Removes every fragment of the current tab above its root fragment.
     */
    public void clearStack(@Nullable FragNavTransactionOptions options) {
        final Stack<Fragment> stack = currentStack();
        if (stack == null || stack.size() <= 1) {
            return;
        }
        final FragmentTransaction transaction = beginTransaction(options, true);
        while (stack.size() > 1) {
            transaction.remove(stack.pop());
        }
        transaction.attach(stack.peek());
        commit(transaction);
        notifyFragment(stack.peek(), TransactionType.POP);
    }

    /**
     * Shows the dialog over the tabs, closing a dialog shown before.
     */
    public void showDialogFragment(@Nullable DialogFragment dialogFragment) {
        if (dialogFragment == null) {
            return;
        }
        clearDialogFragment();
        _dialogFragment = dialogFragment;
        dialogFragment.show(_fragmentManager, DIALOG_TAG);
        try {
            _fragmentManager.executePendingTransactions();
        } catch (IllegalStateException e) {
            // Already executing: the dialog is shown right after.
        }
    }

    /**
     * The dialog shown through showDialogFragment while it is still shown.
     */
    @Nullable
    public DialogFragment getCurrentDialogFrag() {
        if (_dialogFragment != null && (!_dialogFragment.isAdded() || _dialogFragment.isRemoving())) {
            _dialogFragment = null;
        }
        return _dialogFragment;
    }

    public void clearDialogFragment() {
        final DialogFragment dialogFragment = getCurrentDialogFrag();
        _dialogFragment = null;
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    @Nullable
    private Stack<Fragment> currentStack() {
        return _currentIndex < 0 || _currentIndex >= _stacks.size() ? null : _stacks.get(_currentIndex);
    }

    private void addRootFragment(FragmentTransaction transaction, int index) {
        final Fragment root = _rootFragmentListener.getRootFragment(index);
        transaction.add(_containerId, root, nextTag());
        _stacks.get(index).push(root);
    }

    private String nextTag() {
        return STATE_PREFIX + (++_tagCount);
    }

    private FragmentTransaction beginTransaction(@Nullable FragNavTransactionOptions options) {
        return beginTransaction(options, false);
    }

    /**
     * A pop plays the pop animations, so the leaving fragment gets popExit and the one shown
     * popEnter.
     */
    private FragmentTransaction beginTransaction(@Nullable FragNavTransactionOptions options, boolean isPop) {
        final FragmentTransaction transaction = _fragmentManager.beginTransaction();
        if (options != null) {
            if (isPop) {
                transaction.setCustomAnimations(options.popEnterAnimation, options.popExitAnimation);
            } else {
                transaction.setCustomAnimations(options.enterAnimation, options.exitAnimation,
                        options.popEnterAnimation, options.popExitAnimation);
            }
        }
        return transaction;
    }

    /**
     * Runs the transaction at once, unless the FragmentManager is running transactions already
     * (a call from within a fragment's lifecycle); then it runs right after them.
     */
    private void commit(FragmentTransaction transaction) {
        transaction.commit();
        try {
            _fragmentManager.executePendingTransactions();
        } catch (IllegalStateException e) {
            // Already executing: the committed transaction is queued and follows.
        }
    }

    private void notifyTab() {
        if (_transactionListener != null) {
            _transactionListener.onTabTransaction(getCurrentFrag(), _currentIndex);
        }
    }

    private void notifyFragment(Fragment fragment, TransactionType transactionType) {
        if (_transactionListener != null) {
            _transactionListener.onFragmentTransaction(fragment, transactionType);
        }
    }
}
