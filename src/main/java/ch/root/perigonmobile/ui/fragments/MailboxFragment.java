package ch.root.perigonmobile.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ui.NavigationItem;
import ch.root.perigonmobile.databinding.FragmentMailboxBinding;
import ch.root.perigonmobile.perigoninfoview.MessageComposeFragment;
import ch.root.perigonmobile.perigoninfoview.MessageListFragment;
import ch.root.perigonmobile.viewmodel.MailboxViewModel;
import ch.root.perigonmobile.widget.ViewPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

/**
 * Fragment for the mailbox module.
 */
public class MailboxFragment extends Hilt_MailboxFragment implements NavigationItem {

    /**
     * Tag used to find an open compose dialog, so another tap does not open a second one.
     */
    private static final String TAG_MESSAGE_COMPOSE_FRAGMENT = MailboxFragment.class.getCanonicalName() + ":messageComposeFragment";

    private MailboxViewModel _viewModel;
    private String _navigationItemTitle = "";
    private ViewPager _viewPager;
    private TabLayout _tabLayout;

    public static MailboxFragment newInstance() {
        return new MailboxFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentMailboxBinding binding = FragmentMailboxBinding.inflate(inflater, container, false);
        _viewModel = new ViewModelProvider(this).get(MailboxViewModel.class);

        //prepare viewPager
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        // Page order fixes the tab indices: 0 is the inbox with the unread count, and 1 is the
        // sent page, labelled outbox. The titles are empty because the tab texts are set below.
        viewPagerAdapter.registerFragment(() -> MessageListFragment.newInstance("Inbox"), "");
        viewPagerAdapter.registerFragment(() -> MessageListFragment.newInstance("Sent"), "");

        _viewPager = binding.mailboxViewpager;

        //Keep the neighbouring page in memory
        _viewPager.setOffscreenPageLimit(1);
        _viewPager.setAdapter(viewPagerAdapter);
        _viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //do nothing
            }

            @Override
            public void onPageSelected(int position) {
                // The view model tracks the selected page, and subscribeToModel reacts when it
                // changes elsewhere.
                _viewModel.onTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //do nothing
            }
        });

        _tabLayout = binding.mailboxHeaderTabLayout;
        _tabLayout.setupWithViewPager(_viewPager, true);
        _tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Tab 0 exists only after setupWithViewPager above, so this observer must be registered
        // after that call.
        _viewModel.unreadMessageCount.observe(
                this,
                unreadCount -> Objects.requireNonNull(_tabLayout.getTabAt(0)).setText(setInboxTabLabel(unreadCount))
        );

        // The TabLayout.setupWithViewPager sets up the tabs based on the view pager page titles,
        // which are empty. Thus, set the outbox tab name explicitly.
        Objects.requireNonNull(_tabLayout.getTabAt(1)).setText(R.string.mailbox_outbox);

        binding.setServiceFilterLabel(getString(R.string.all_service));
        binding.setTaskFilterLabel(getString(R.string.all_task));

        subscribeToModel();

        binding.floatingActionButtonNewMessage.setOnClickListener(view -> {
            if (getFragmentManager() != null) {
                FragmentManager fragmentManager = getFragmentManager();
                MessageComposeFragment messageComposeFragment = (MessageComposeFragment) fragmentManager
                        .findFragmentByTag(TAG_MESSAGE_COMPOSE_FRAGMENT);
                // If a compose dialog with this tag is already present, the tap does nothing.
                if (messageComposeFragment == null) {
                    messageComposeFragment = MessageComposeFragment.newInstance(null, MessageComposeFragment.MessageComposeMode.NewItem);
                    messageComposeFragment.show(getFragmentManager(), TAG_MESSAGE_COMPOSE_FRAGMENT);
                }
            }
        });

        binding.setVm(_viewModel);
        setHasOptionsMenu(true);
        // The title stays empty when no context is available.
        if (getContext() != null) {
            _navigationItemTitle = getContext().getResources().getString(R.string.main_bottomnavigation_mailbox);
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateNavigationItem();
    }

    private void updateNavigationItem() {
        _viewModel.updateNavigationItem(this);
    }

    @Override
    public int getNavigationIcon() {
        // -1 tells the navigation host that there is no extra icon.
        return -1; //no extra icon
    }

    @Override
    public String getTitle() {
        return _navigationItemTitle;
    }

    @Override
    public boolean isActionAvailable() {
        return false;
    }

    @Override
    public void performAction() {
        // There is no action to be performed.
    }

    private void subscribeToModel() {
        _viewModel.getObservableSelectedViewPagerPageIndex().observe(getViewLifecycleOwner(), selectedIndex -> {
            // Skips the current page so a change that came from swiping does not select the tab
            // again. Also skips indices at or beyond the page count.
            if (selectedIndex != null && _viewPager.getAdapter() != null
                    && selectedIndex != _viewPager.getCurrentItem() && selectedIndex < _viewPager.getAdapter().getCount()) {
                Objects.requireNonNull(_tabLayout.getTabAt(selectedIndex)).select();
            }
        });
    }

    private String setInboxTabLabel(Integer unreadCount) {
        String tabString = getString(R.string.mailbox_inbox);
        // With 3 unread, the label is the inbox text followed by " (3)". Zero or null shows the
        // plain text.
        return unreadCount != null && unreadCount > 0 ? tabString.concat(" (" + unreadCount + ")") : tabString;
    }
}
