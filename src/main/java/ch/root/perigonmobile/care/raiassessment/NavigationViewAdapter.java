package ch.root.perigonmobile.care.raiassessment;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.FormDefinitionGroup;
import ch.root.perigonmobile.data.enumeration.NavigationViewItemValidationStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Adapter provides the views for the navigation list of the form definition groups
 */
public class NavigationViewAdapter extends RecyclerView.Adapter<NavigationViewAdapter.ViewHolder> {

  private final List<FormDefinitionGroup> _formDefinitionGroups = new ArrayList<>();
  private final HashMap<UUID, NavigationViewItemValidationStatus> _groupToStatus = new HashMap<>();
  /**
   * Landscape shows each group's full name, portrait only its first character.
   */
  private final boolean _isLandscapeView;

  /**
   * Set when attached. highlightNavigationItem posts through it, so the adapter must be attached
   * before a highlight is requested.
   */
  private RecyclerView _recyclerView;
  /**
   * Each new holder overwrites this with the label colour from the inflated layout.
   * Non-highlighted rows are reset to this colour.
   */
  private int _defaultTextColor;

  // Stores the currently selected group to display it highlighted
  private UUID _highlightedGroupId;

  // Listener notified when an item is clicked
  private OnNavigationItemClickedListener _listener;

  /**
   * Responsible for providing views for a given item
   */
  class ViewHolder extends RecyclerView.ViewHolder {
    private final TextView _labelView;
    private final ImageView _statusView;

    ViewHolder(View rootView) {
      super(rootView);

      _labelView = rootView.findViewById(R.id.label);
      _statusView = rootView.findViewById(R.id.status);

      // Read before bind changes the colour, so un-highlighting returns to the layout's own
      // colour.
      _defaultTextColor = _labelView.getTextColors().getDefaultColor();
    }

    /**
     * Binds the specified formDefinitionGroup to this {@link ViewHolder}
     *
     * @param formDefinitionGroup  the group to bind
     * @param status               the status of the group
     * @param isGroupHighlighted   {@code true} if the group is the current group
     *                             {@code false} otherwise
     */
    void bind(FormDefinitionGroup formDefinitionGroup, NavigationViewItemValidationStatus status, boolean isGroupHighlighted) {

      // A null group hides both views. The text and image are cleared too, because holders are
      // recycled.
      if (formDefinitionGroup == null) {
        _labelView.setText(null);
        _labelView.setVisibility(View.GONE);

        _statusView.setContentDescription("");
        _statusView.setImageBitmap(null);
        _statusView.setVisibility(View.GONE);
      }
      else {
        // In portrait the name must be non-null and non-empty, since only charAt(0) is shown.
        String text = _isLandscapeView
          ? formDefinitionGroup.getName()
          : String.valueOf(formDefinitionGroup.getName().charAt(0));

        _labelView.setText(text);
        // Colour and typeface are set on every bind, so a recycled row never keeps a previous
        // highlight.
        _labelView.setTextColor(isGroupHighlighted
          ? ContextCompat.getColor(_labelView.getContext(), R.color.colorAccent)
          : _defaultTextColor);
        _labelView.setTypeface(isGroupHighlighted
          ? Typeface.DEFAULT_BOLD
          : Typeface.DEFAULT);
        _labelView.setVisibility(View.VISIBLE);

        // status must not be null, because switching on a null enum throws.
        switch (status) {
          case Error:
            _statusView.setContentDescription(_statusView.getContext().getString(R.string.LabelRaiAssessmentGroupError));
            _statusView.setImageResource(R.drawable.rai_assessment_group_error);
            _statusView.setVisibility(View.VISIBLE);
            break;
          case Completed:
            _statusView.setContentDescription(_statusView.getContext().getString(R.string.LabelRaiAssessmentGroupCompleted));
            _statusView.setImageResource(R.drawable.rai_assessment_group_completed);
            _statusView.setVisibility(View.VISIBLE);
            break;
          // Unlike the null-group case, the status view stays VISIBLE here but shows no image.
          default:
            _statusView.setContentDescription("");
            _statusView.setImageBitmap(null);
            _statusView.setVisibility(View.VISIBLE);
            break;
        }
      }
    }
  }

  /**
   * Interface to listen to a click event of the navigation items
   */
  interface OnNavigationItemClickedListener {
    /**
     * Called when a navigation item has been clicked
     *
     * @param groupId the id of the selected group
     */
    void onNavigationItemClicked(UUID groupId);
  }

  /**
   * Constructor
   *
   * @param formDefinitionGroups list of group items displayed in the navigation list
   * @param isLandscapeView      {@code true} if the adapter is created in landscape
   *                             {@code false} if the adapter is created in portrait
   */
  NavigationViewAdapter(List<FormDefinitionGroup> formDefinitionGroups, boolean isLandscapeView) {
    // The adapter keeps its own list, and positions index into it. formDefinitionGroups must not
    // be null.
    _formDefinitionGroups.addAll(formDefinitionGroups);
    _isLandscapeView = isLandscapeView;
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    _recyclerView = recyclerView;
  }

  /**
   * Returns the position of the adapter relating to the specified group id
   *
   * @param formDefinitionGroupId the id of the group
   * @return the position of the group, or {@code null} if not found
   */
  Integer getGroupPosition(UUID formDefinitionGroupId) {
    // Linear search where the first match wins. Entries must be non-null here, unlike in
    // onBindViewHolder.
    for (int i = 0; i < _formDefinitionGroups.size(); i++) {
      if (_formDefinitionGroups.get(i).getFormDefinitionGroupId().equals(formDefinitionGroupId)) {
        return i;
      }
    }
    return null;
  }

  /**
   * Returns the states of the current adapter
   * @return adapter states
   */
  public HashMap<UUID, NavigationViewItemValidationStatus> getStatus() {
    // Returns the live map. Changes made through it are not shown until the next rebind.
    return _groupToStatus;
  }

  /**
   * Set the state of the current adapter
   * @param status adapter states
   */
  public void setStatus(HashMap<UUID, NavigationViewItemValidationStatus> status) {
    // A null map is ignored. Entries are merged: groups not in status keep their previous state,
    // and nothing is ever removed.
    if (status != null) {
      _groupToStatus.putAll(status);
      notifyDataSetChanged();
    }
  }

  /**
   * Updates the {@link ViewHolder} of the specified position and of the previously highlighted group
   *
   * @param position the position of the item to highlight
   */
  void highlightNavigationItem(int position) {

    // Return if the position is out of range
    if (position <= -1 || position >= getItemCount()) return;

    FormDefinitionGroup formDefinitionGroup = _formDefinitionGroups.get(position);

    if (formDefinitionGroup == null) return;

    // Do nothing if the group is already highlighted
    if (formDefinitionGroup.getFormDefinitionGroupId().equals(_highlightedGroupId)) return;

    // Both the old and the new row must be rebound, so the old id is kept before it is
    // overwritten.
    UUID previousGroupId = _highlightedGroupId;
    _highlightedGroupId = formDefinitionGroup.getFormDefinitionGroupId();

    if (previousGroupId != null) {
      Integer previousGroupPosition = getGroupPosition(previousGroupId);
      if (previousGroupPosition != null) {
        // Posting defers the notification out of any running layout or scroll pass, where
        // RecyclerView rejects change notifications.
        _recyclerView.post(() -> notifyItemChanged(previousGroupPosition));
      }
    }

    // _highlightedGroupId is already updated, so the deferred rebind reads the new highlight.
    _recyclerView.post(() -> notifyItemChanged(position));
  }

  @Override
  public int getItemCount() {
    return _formDefinitionGroups.size();
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, final int position) {

    if (position < 0 || position >= getItemCount()) return;

    FormDefinitionGroup formDefinitionGroup = _formDefinitionGroups.get(position);

    if (formDefinitionGroup == null) {
      holder.bind(null, NavigationViewItemValidationStatus.Nothing, false);
      holder.itemView.setOnClickListener(null);
      return;
    }

    // A group without a stored status is shown as Nothing.
    NavigationViewItemValidationStatus errorState = _groupToStatus.containsKey(formDefinitionGroup.getFormDefinitionGroupId())
      ? _groupToStatus.get(formDefinitionGroup.getFormDefinitionGroupId())
      : NavigationViewItemValidationStatus.Nothing;

    holder.bind(formDefinitionGroup, errorState, formDefinitionGroup.getFormDefinitionGroupId().equals(_highlightedGroupId));
    // _listener is read at click time, so a listener set after binding still receives clicks. The
    // group id is reported, not the position.
    holder.itemView.setOnClickListener(view -> {
      if (_listener != null) {
        _listener.onNavigationItemClicked(formDefinitionGroup.getFormDefinitionGroupId());
      }
    });
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_navigation, parent, false));
  }

  /**
   * Sets the specified {@link OnNavigationItemClickedListener}
   *
   * @param listener the listener to set
   */
  public void setListener(OnNavigationItemClickedListener listener) {
    _listener = listener;
  }
}
