/*
 * Shows the messages of one folder, filtered and sorted by per-folder settings that the options
 * menu toggles. onCreate looks up the folder from the argument, and onStart attaches a new
 * adapter. Between onResume and onPause the fragment listens to the folder, and the folder's
 * onLoading, onLoaded and onModified callbacks rebuild the filtered list. After a load that the
 * current filters may hide data from, a toast is shown, or kept pending until the fragment becomes
 * visible. The pending flag survives recreation through the saved state.
 */
package ch.root.perigonmobile.perigoninfoview;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.Message;
import ch.root.perigonmobile.data.entity.ToDo;
import ch.root.perigonmobile.data.enumeration.ToDoListenerType;
import ch.root.perigonmobile.data.enumeration.ToDoStatus;
import ch.root.perigonmobile.perigoninfodata.PerigonInfoData;
import ch.root.perigonmobile.perigoninfodata.folder.Folder;
import ch.root.perigonmobile.perigoninfodata.folder.SentFolder;
import ch.root.perigonmobile.systemview.Settings;
import ch.root.perigonmobile.widget.ConfirmationDialogFragment;
import ch.root.perigonmobile.widget.ProgressRetryView;
import ch.root.perigonmobile.widget.fragment.ListFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * List fragment showing the messages of a {@link Folder} of {@link PerigonInfoData}.
 */
public class MessageListFragment extends ListFragment<MessageListAdapter> {
    static final String ARG_FOLDER_IDENTIFIER = "perigonMobile:folderIdentifier";

    private static final String TAG_DELETE_DIALOG = "confirmDeleteDialog";
    /**
     * Saved-state key holding whether a filter toast was still pending.
     */
    private static final String KEY_SHOW_TOAST = "perigonmobile:showtoast";

    private Folder _folder;
    
    /**
     * Updated by setUserVisibleHint; in onLoaded it decides whether the toast is shown at once or
     * kept pending.
     */
    private boolean _isVisibleToUser = false;
    /**
     * Toast waiting for the fragment to become visible; null when none is pending.
     */
    private Toast _pendingToast;

    /**
     * The parent tasks item is checked while any of the four task filter items is; these item
     * fields are set in onCreateOptionsMenu.
     */
    private MenuItem _showTasksMenuItem;
    private MenuItem _showAssumedTasksMenuItem;
    private MenuItem _showCompletedTasksMenuItem;
    private MenuItem _showNotAssumedTasksMenuItem;
    private MenuItem _showCcTasksMenuItem;
    /**
     * Handles the delete confirmation dialog; onStart reattaches it so a dialog that outlives
     * recreation still reaches this fragment.
     */
    private ConfirmationDialogFragment.OnResultListener _onDeleteListener = new ConfirmationDialogFragment.OnResultListener() {
        @Override
        public void onConfirm(String reason, Parcelable data) {
        	MessageListAdapter adapter = getListAdapter();
        	if (adapter != null && adapter.getItem() != null && _folder != null) {
        		// Deletes the adapter's current message, the one chosen through setPosition, from
        		// the folder by its id.
        		try {
					_folder.delete(adapter.getItem().getMessageId());		
				} catch (Exception e) {
					Toast.makeText(getActivity(), getString(R.string.ErrorDelete), Toast.LENGTH_LONG).show();
				}
        		// Runs whether or not the folder delete threw, so the row leaves the list either
        		// way.
        		getListAdapter().deleteCurrentMessage();
        	}
        }

        @Override
        public void onCancel() {}
    };

    /**
     * Creates a new instance of the {@link MessageListFragment}
     *
     * @param folderIdentifier Identifier of the folder.
     * @return New instance of the fragment.
     */
    public static MessageListFragment newInstance(String folderIdentifier) {
        // The identifier travels in the arguments so onCreate can find the folder again after
        // recreation.
        Bundle args = new Bundle();
        args.putString(ARG_FOLDER_IDENTIFIER, folderIdentifier);

        MessageListFragment fragment = new MessageListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Creates a filtered and sorted list of messages according to the filter.
     *
     * @param messages List to filter.
     * @return Filtered list.
     */
    private List<Message> filterData(Collection<Message> messages) {
        // Each flag is read once per call from the settings stored under this folder's identifier.
        boolean showMessages = Settings.MessageList.showMessages(_folder.getIdentifier());
        boolean showAssumedTasks = Settings.MessageList.showAssumedTasks(_folder.getIdentifier());
        boolean showCompletedTasks = Settings.MessageList.showCompletedTasks(_folder.getIdentifier());
        boolean showNotAssumedTasks = Settings.MessageList.showNotAssumedTasks(_folder.getIdentifier());
        boolean showCcTasks = Settings.MessageList.showCcTasks(_folder.getIdentifier()); 
        // Customer tasks count as shown only when the application allows reading them and the
        // setting is on.
        boolean showCustomerTasks = PerigonMobileApplication.getInstance().isAllowedToReadCustomerToDo() && Settings.MessageList.showCustomerTasks(_folder.getIdentifier());
        boolean isSentFolder = _folder instanceof SentFolder;
        
        List<Message> filteredList = new ArrayList<>();
        for (Message message : messages) {
            if (shouldShowMessage(message, showMessages, showAssumedTasks, showCompletedTasks,
            		showNotAssumedTasks, showCcTasks, showCustomerTasks, isSentFolder)) {
            	filteredList.add(message);
            }
        }
        // With messages shown, the default comparator orders the list; otherwise the to-do
        // comparator does. Only the new list is sorted, not the input collection.
        Comparator<Message> comparator = showMessages ? Message.COMPARATOR_DEFAULT : Message.COMPARATOR_TODO;
        Collections.sort(filteredList, comparator);
        return filteredList;
    }
   
	static boolean shouldShowMessage(
			Message message,
            boolean showMessages,
            boolean showAssumedTasks,
            boolean showCompletedTasks,
            boolean showNotAssumedTasks,
            boolean showCcTasks,
            boolean showCustomerTasks,
            boolean isSentFolder) {

		// A to-do message whose to-do is null is hidden; a plain message depends only on
		// showMessages.
		if (message.isToDo()) {
			boolean showToDo = message.getToDo() != null && shouldShowToDo(
					message.getToDo(),
					showAssumedTasks,
					showCompletedTasks,
					showNotAssumedTasks,
					showCcTasks,
					showCustomerTasks,
					isSentFolder);

			return showToDo;
        }

        return showMessages;
    }

    /**
     * Decides in three stages: the customer task rule, then the deletion and any-filter check,
     * then the status filter with a CC override for observers.
     */
    private static boolean shouldShowToDo(
    		ToDo toDo,
    		boolean showAssumedTasks,
    		boolean showCompletedTasks,
    		boolean showNotAssumedTasks,
    		boolean showCcTasks,
    		boolean showCustomerTasks,
    		boolean isSentFolder) {

    	// True if any of the four task filters is on; with all of them off, every to-do that
    	// reaches the check below is hidden.
    	boolean filterVisible = showAssumedTasks || showCompletedTasks || showNotAssumedTasks || showCcTasks;

    	// outside the sent folder, customer tasks depend only on the customer task filter
        boolean isVisibleToCurrentUser = isSentFolder || !toDo.isCustomerToDo();

        if (!isVisibleToCurrentUser) {
            return showCustomerTasks;
        }


    	// A to-do deleted for the roles that matter in this folder is hidden: the sender role in
    	// the sent folder, commissioner and observer elsewhere.
    	if (filterVisible && !toDo.isDeleted(isSentFolder ? new ToDoListenerType[]{ToDoListenerType.Sender}
    			: new ToDoListenerType[]{ToDoListenerType.Commissioner, ToDoListenerType.Observer})) {

    		boolean showToDo;

    		// hide tasks, leaving the CC tasks
    		ToDoStatus toDoStatus = toDo.getToDoStatus(isSentFolder);

    		// The status is read for the sent-folder or receiving side; a null status hides the
    		// task unless the CC rule below applies.
    		if (toDoStatus != null) {
    			switch (toDoStatus) {
    			case Assumed:
    				showToDo = showAssumedTasks;
    				break;

    			case Done:
    				showToDo = showCompletedTasks;
    				break;

    			case Open:
    				showToDo = showNotAssumedTasks;
    				break;

    			case Rejected:
    				// Rejected tasks appear only in the sent folder, and only under the
    				// not-assumed filter.
    				showToDo = isSentFolder && showNotAssumedTasks;
    				break;

    			default:
    				showToDo = false;
    				break;
    			}
    		} else {
    			showToDo = false;
    		}

    		// the task is filtered out, but it can still be shown
    		// as a result of observer filter and the current user being the observer
    		if (!showToDo && showCcTasks && toDo.isObserver()) {
    			showToDo = true;
    		}

    		// Example: in the inbox with only showCcTasks on, an open task gets false from the
    		// switch and then becomes true if the current user is an observer of it.
    		return showToDo;
    	}
    	return false;
    }

    private boolean isFilterInfoNecessary() {
    	// True unless the messages, assumed, CC and not-assumed filters are all on; the completed
    	// filter is not part of this check.
    	boolean isCompleteTaskFilter = (Settings.MessageList.showMessages(_folder.getIdentifier()) && Settings.MessageList.showAssumedTasks(_folder.getIdentifier()) 
    		   && Settings.MessageList.showCcTasks(_folder.getIdentifier()) && Settings.MessageList.showNotAssumedTasks(_folder.getIdentifier())) ? false : true;
    	boolean noCustomerTask = false;
    	// Customer tasks count only when the application allows reading them; when that filter is
    	// switched off, the hint is needed.
    	if (PerigonMobileApplication.getInstance().isAllowedToReadCustomerToDo()) {
    		noCustomerTask = !Settings.MessageList.showCustomerTasks(_folder.getIdentifier());
    	}
    	return isCompleteTaskFilter || noCustomerTask;
    }    

    /**
     * Checks whether the adapter is available and sets its messages.
     */
    private void setDataOnAdapter() {
        MessageListAdapter adapter = (MessageListAdapter)getListAdapter();
        // Does nothing before onStart has created the adapter, or when the folder was not found.
        if (adapter != null && _folder != null) {
            adapter.setData(filterData(_folder.getMessages()));
            // Calls the base onLoaded directly, not this class's override, so no filter toast or
            // footer update happens here.
            super.onLoaded(null);
        }
    }

    /**
     * Check if one of the show task checkboxes is checked and update the general showTask check box accordingly.
     */
    private void updateShowTasksCheckedState() {
    	// Requires onCreateOptionsMenu to have run, since it reads the cached menu items.
    	boolean checked = _showAssumedTasksMenuItem.isChecked() || _showCompletedTasksMenuItem.isChecked() || _showNotAssumedTasksMenuItem.isChecked() || _showCcTasksMenuItem.isChecked(); 
        _showTasksMenuItem.setChecked(checked);
    }
    
    /**
     * Loads messages of current folder.
     *
     * @param force True to refresh the folder instead of loading it.
     */
    @Override
    protected void load(boolean force) {
        if (force) {
            _folder.refresh();
        } else {
            _folder.load();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A toast that was pending at save time is rebuilt, to be shown once the fragment becomes
        // visible.
        if (savedInstanceState != null) {
        	boolean showToast = savedInstanceState.getBoolean(KEY_SHOW_TOAST);
			if (showToast) {
				_pendingToast = Toast.makeText(getContext(), getString(R.string.InfoFilterMayHideData), Toast.LENGTH_SHORT);
			}
        }
        Bundle args = getArguments();
        // Expects the arguments set by newInstance; the folder comes from the shared info data by
        // identifier.
        String folderIdentifier = args.getString(ARG_FOLDER_IDENTIFIER);
        _folder = PerigonInfoData.getInstance().getFolder(folderIdentifier);      
        
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    	super.onCreateOptionsMenu(menu, menuInflater);
    	
        menuInflater.inflate(R.menu.message_list_fragment, menu);
        MenuItem messages = menu.findItem(R.id.filter_messages);
        // Each check state mirrors the stored setting for this folder.
        messages.setChecked(Settings.MessageList.showMessages(_folder.getIdentifier()));
        
        _showAssumedTasksMenuItem = menu.findItem(R.id.filter_assumed_tasks);
        _showAssumedTasksMenuItem.setChecked(Settings.MessageList.showAssumedTasks(_folder.getIdentifier()));
		
        _showCompletedTasksMenuItem = menu.findItem(R.id.filter_completed_tasks);
        _showCompletedTasksMenuItem.setChecked(Settings.MessageList.showCompletedTasks(_folder.getIdentifier()));
		
		_showNotAssumedTasksMenuItem = menu.findItem(R.id.filter_not_assumed_tasks);
		_showNotAssumedTasksMenuItem.setChecked(Settings.MessageList.showNotAssumedTasks(_folder.getIdentifier()));
		
		_showCcTasksMenuItem = menu.findItem(R.id.filter_cc_tasks);
        _showCcTasksMenuItem.setChecked(Settings.MessageList.showCcTasks(_folder.getIdentifier()));
        
        _showTasksMenuItem = menu.findItem(R.id.filter_tasks);
        // The parent item reflects its four children, the completed-tasks child included, just as
        // updateShowTasksCheckedState computes it.
        _showTasksMenuItem.setChecked(_showAssumedTasksMenuItem.isChecked() || _showCompletedTasksMenuItem.isChecked() || _showNotAssumedTasksMenuItem.isChecked() || _showCcTasksMenuItem.isChecked()); 
                
        MenuItem customerTasks = menu.findItem(R.id.filter_customer_tasks);
        boolean isAllowed = PerigonMobileApplication.getInstance().isAllowedToReadCustomerToDo();
		// Shown unchecked when reading customer tasks is not allowed, whatever the stored setting.
		customerTasks.setChecked(isAllowed && Settings.MessageList.showCustomerTasks(_folder.getIdentifier()));
    }
        
    @Override
    public void onLoaded(String token) {
        setDataOnAdapter();
        
        String emptyText = getString(R.string.InfoListEmpty);
        // _wasLoading limits the hint to calls that follow a load, so onModified's call without a
        // prior load adds neither the toast nor the hint text.
        if (_wasLoading && isFilterInfoNecessary()) {
            if (_isVisibleToUser) {
                Toast.makeText(getContext(), getString(R.string.InfoFilterMayHideData), Toast.LENGTH_SHORT).show();
            } else {
                _pendingToast = Toast.makeText(getContext(), getString(R.string.InfoFilterMayHideData), Toast.LENGTH_SHORT);
            }

            emptyText += " " + getString(R.string.InfoFilterMayHideData);
		}

        setEmptyText(emptyText);
        super.onLoaded(token);
        // The footer is shown only while the folder can load more, and it is set to idle with no
        // error.
        getListAdapter().updateFooter(_folder != null && _folder.canLoadMore(), false, null);

        if (PerigonMobileApplication.isRedesign()) {
            PerigonInfoData.getInstance().initUnreadMessageCount();
        }
        // Cleared last, so the check above still sees the state left by onLoading.
        _wasLoading = false;
    }

    /**
     * Set by onLoading and cleared at the end of onLoaded.
     */
    private boolean _wasLoading = false;
    
    @Override
    public void onLoading(String token) {
    	// Load-more requests skip the base loading handling; their progress shows in the footer,
    	// which the footer click handler switches to loading.
    	if (_folder !=  null && !_folder.isLoadMoreRequest(token)) {
            super.onLoading(token);
    	}
		_wasLoading = true;
    }

    @Override
    public void onModified(DataListener.Action action, Object[] objects) {
        // setData does not notify, so the full change notice follows the rebuilt list.
        onLoaded(null);
        getListAdapter().notifyDataSetChanged();
    }

    @Override
    public void onNewDataAvailable() {
        if (_folder != null) {
            _folder.load();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
        case R.id.filter_messages:
        	// Each filter item toggles its own check, stores the new value for this folder and
        	// rebuilds the list from the folder's current messages without reloading.
        	item.setChecked(!item.isChecked());
    		Settings.MessageList.setShowMessages(item.isChecked(), _folder.getIdentifier());
    	
        	setDataOnAdapter();
        	return true;
        case R.id.filter_tasks:
            // The parent item sets all four task filters, completed included, to its own new
            // state.
            item.setChecked(!item.isChecked());
            boolean checked = item.isChecked();
    	    _showAssumedTasksMenuItem.setChecked(checked);
    		Settings.MessageList.setShowAssumedTasks(checked, _folder.getIdentifier());
        	_showCompletedTasksMenuItem.setChecked(checked);
    		Settings.MessageList.setShowCompletedTasks(checked, _folder.getIdentifier());
    		_showNotAssumedTasksMenuItem.setChecked(checked);
    		Settings.MessageList.setShowNotAssumedTasks(checked, _folder.getIdentifier());
    		_showCcTasksMenuItem.setChecked(checked);
    		Settings.MessageList.setShowCcTasks(checked, _folder.getIdentifier());
            
            setDataOnAdapter();
            return true;      
        case R.id.filter_assumed_tasks:
        	item.setChecked(!item.isChecked());
        	Settings.MessageList.setShowAssumedTasks(item.isChecked(), _folder.getIdentifier());
        	// Keeps the parent tasks item in step with its children.
        	updateShowTasksCheckedState();

        	setDataOnAdapter();
            return true;
    	case R.id.filter_completed_tasks:
    		item.setChecked(!item.isChecked());
    		Settings.MessageList.setShowCompletedTasks(item.isChecked(), _folder.getIdentifier());
    		updateShowTasksCheckedState();
    		
    		setDataOnAdapter();
            return true;
        case R.id.filter_not_assumed_tasks:
        	item.setChecked(!item.isChecked());
    		Settings.MessageList.setShowNotAssumedTasks(item.isChecked(), _folder.getIdentifier());
    		updateShowTasksCheckedState();
    		
    		setDataOnAdapter();
            return true;
    	case R.id.filter_cc_tasks:
    		item.setChecked(!item.isChecked());
    		Settings.MessageList.setShowCcTasks(item.isChecked(), _folder.getIdentifier());
    		updateShowTasksCheckedState();
    		
    		setDataOnAdapter();
            return true;
        case R.id.filter_customer_tasks:
    		item.setChecked(!item.isChecked());
    		Settings.MessageList.setShowCustomerTasks(item.isChecked(), _folder.getIdentifier());
    	
        	setDataOnAdapter();
        	return true;
        default:
        	return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (_folder != null) {
            // Pairs with registerListener in onResume.
            _folder.removeListener(this);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    	super.onPrepareOptionsMenu(menu);
    	if (menu != null) {
    		MenuItem item = menu.findItem(R.id.action_filter);
    		// Tints the filter icon with the action bar text color.
    		item.getIcon().setColorFilter(ContextCompat.getColor(getContext(), R.color.actionbar_text), PorterDuff.Mode.SRC_ATOP);

            MenuItem customerTasks = menu.findItem(R.id.filter_customer_tasks);
			// The customer task filter is hidden in the sent folder and when reading customer
			// to-dos is not allowed.
			customerTasks.setVisible(PerigonMobileApplication.getInstance().isAllowedToReadCustomerToDo() && !(_folder instanceof SentFolder));
    	}
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (_folder != null) {
            _folder.registerListener(this);
        }
        // Every resume starts a non-forced load.
        load(false);
    }
  
    @Override
    public void onStart() {
        super.onStart();
        // A new adapter is created on each start, so its item and footer listeners are attached
        // here.
        setListAdapter(new MessageListAdapter(_folder));
        getListAdapter().setItemClickListener(message -> {
            if (message != null && getActivity() != null) {
                // Opens the detail screen for the clicked message, passing the folder's origin
                // identifier for that message.
                getActivity().startActivity(MessageActivity.createMessageDetailIntent(getActivity(), message.getMessageId(), _folder.getOriginIdentifier(message.getMessageId()), null));
            }
        });
        getListAdapter().setFooterClickListener(view -> {
            if (_folder != null) {
                // Asks the folder for the next page; the footer switches to its loading state only
                // when the clicked view is a ProgressRetryView.
                _folder.loadMore();
            }
            if (view instanceof ProgressRetryView) {
                ((ProgressRetryView)view).showProgress(getString(R.string.LabelLoadingData));
                getListAdapter().updateFooter(true, true, null);
            }
        });
        
        // A delete dialog restored by the fragment manager is found by its tag and given the
        // listener again.
        ConfirmationDialogFragment confirmDeleteDialog = (ConfirmationDialogFragment)getChildFragmentManager().findFragmentByTag(TAG_DELETE_DIALOG);
        if (confirmDeleteDialog != null) {
        	confirmDeleteDialog.setOnResultListener(_onDeleteListener);
        }
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only whether a toast was pending is saved; onCreate rebuilds the toast from that flag.
		outState.putBoolean(KEY_SHOW_TOAST, _pendingToast != null);
		super.onSaveInstanceState(outState);
	}

	/**
     * Shows toast when {@link MessageListFragment} set to visible to user.
     *
     * @param isVisibleToUser Define whether {@link MessageListFragment} is visible to user.
     */
    @Override
    @Deprecated
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        _isVisibleToUser = isVisibleToUser;

        // The pending toast is shown once, when the fragment becomes visible, then cleared so it
        // doesn't repeat.
        if (_pendingToast != null && isVisibleToUser) {
            _pendingToast.show();
            _pendingToast = null;
        }
    }
}
