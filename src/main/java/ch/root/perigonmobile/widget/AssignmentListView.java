/*
 * Combines a toolbar and a vertical RecyclerView, inflated from one layout, into a list widget
 * whose rows come from an adapter supplied by the caller. Every constructor runs init, which finds
 * both children, routes the toolbar's menu clicks to the change-assignment listener and sets up
 * the list with a linear layout manager and dividers. setModifiable decides whether the menu
 * holding the change action exists at all, so the listener can fire only while the view is
 * modifiable.
 */
package ch.root.perigonmobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;

public class AssignmentListView extends FrameLayout {
	private Toolbar _toolbar;
	private RecyclerView _recyclerView;
	private OnChangeAssignmentListener _changeAssignmentListener;

	public AssignmentListView(@NonNull Context context) {
		super(context);
		init();
	}

	public AssignmentListView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AssignmentListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init(){
		inflate(getContext(), R.layout.assignment_list_view, this);
		_toolbar = findViewById(R.id.toolbar);
		_toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Returns true only when a listener is registered; otherwise the click is reported
				// as unhandled, so leaving the listener unset causes no error.
				if (item.getItemId() == R.id.action_change_assignment
					&& _changeAssignmentListener != null){
					_changeAssignmentListener.onChangeAssignment(AssignmentListView.this);
					return  true;
				}
				return false;
			}
		});

		_recyclerView = findViewById(R.id.list);
		// Nested scrolling is disabled, and the size is not fixed so adapter changes may resize
		// the list.
		_recyclerView.setNestedScrollingEnabled(false);
		_recyclerView.setHasFixedSize(false);
		_recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		_recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayout.VERTICAL));
	}

	public void setModifiable(@NonNull Boolean modifiable){
		Menu menu = _toolbar.getMenu();
		// Clearing first means repeated calls never stack a second copy of the menu.
		menu.clear();

		if (modifiable) {
			_toolbar.inflateMenu(R.menu.menu_assignment_list_view);
		}
	}

	public void setAdapter(RecyclerView.Adapter adapter){
		_recyclerView.setAdapter(adapter);
	}

	public void setOnChangeAssignmentListener(OnChangeAssignmentListener listener){
		_changeAssignmentListener = listener;
	}

	public void setTitle(CharSequence title){
		_toolbar.setTitle(title);
	}

	public interface OnChangeAssignmentListener{
		void onChangeAssignment(AssignmentListView view);
	}
}
