/*
 * Extends a form text field with a search end icon. The icon opens an expandable-list search
 * dialog over the registered text-block groups, and when that dialog closes without being
 * cancelled, the field's text is rebuilt from the chosen item ids. Callers add groups, set a
 * FragmentManager (without one the icon does nothing) and set a text-block type. The type decides
 * multi-selection, whether free typing is enabled and whether list-item prefixes are stripped from
 * names and texts. The dialog is found by a random tag that is saved with the view state, so a
 * dialog that survives recreation gets the listener reattached.
 */
package ch.root.perigonmobile.widget.form;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.data.entity.TextBlockGroup;
import ch.root.perigonmobile.data.entity.TextBlockItem;
import ch.root.perigonmobile.data.enumeration.TextBlockTypeEnum;
import ch.root.perigonmobile.tools.AsyncResult;
import ch.root.perigonmobile.tools.CollectionT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.util.TextBlockTextCreator;
import ch.root.perigonmobile.widget.fragment.searchdialogfragment.ExpandableListSearchDialogFragment;
import ch.root.perigonmobile.widget.fragment.searchdialogfragment.SearchDialogFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Provides an editable text view and a search dialog, to select textBlocks (TextBlockGroups and TextBlockItems) to be inserted in the editable text
 * view.
 */
public class EditTextBlock extends EditText
{
    /**
     * Shared by the search, the selection logic and getTextBlockGroups; getItems sorts this list
     * in place on every search.
     */
    private final List<TextBlockGroup> _textBlockGroups = new ArrayList<>();
    private FragmentManager _fragmentManager;
    /**
     * Random per instance, then replaced by the saved value on restore, so a dialog shown before
     * recreation is still found under the same tag.
     */
    private String _searchFragmentDialogTag = UUID.randomUUID().toString();
    private Context _context;
    /**
     * Mirrors the last setReadonly call; when true it hides the search icon and disables the edit
     * view.
     */
    private boolean _isReadOnly;
    /**
     * Stays NONE until setTextBlockType is called; with NONE the text is not editable and the
     * dialog opens in single-selection mode.
     */
    private TextBlockTypeEnum _textBlockType = TextBlockTypeEnum.NONE;

    public EditTextBlock(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this._context = context;

        // At this point read-only is false and the type is NONE, so the edit view starts disabled;
        // setTextBlockType does not call this again, so the enabled state only follows the type on
        // the next setReadonly.
        refreshLayout();
    }

    private boolean hasTextBlocks()
    {
        return !this._textBlockGroups.isEmpty();
    }

    private boolean isTextEditable()
    {
        return this._textBlockType == TextBlockTypeEnum.MULTIPLE_AND_FREE_TEXT;
    }

    /**
     * Detaches any earlier wrapper first, so repeated calls leave exactly one wrapper holding the
     * input layout, then reinstalls the search icon and its click handler.
     */
    private void refreshLayout()
    {
        removeViews();

        final var wrapperLayout = new RelativeLayout(this._context);
        wrapperLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        wrapperLayout.addView(_editTextInputLayout);
        addView(wrapperLayout);

        this._editTextInputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        this._editTextInputLayout.setEndIconDrawable(R.drawable.ic_search_black_24dp);
        this._editTextInputLayout.setEndIconContentDescription(R.string.search);
        this._editTextInputLayout.setEndIconOnClickListener((View view) ->
        {
            // Without a FragmentManager nothing can be shown, and an existing fragment under the
            // tag means the dialog is already open, so a second tap does not stack another one.
            if (this._fragmentManager == null || this._fragmentManager.findFragmentByTag(this._searchFragmentDialogTag) != null)
            {
                return;
            }

            // Multi-selection is enabled only for the two MULTIPLE_* types; ONE_NO_FREE_TEXT and
            // NONE open a single-selection dialog.
            var fragment = SearchDialogFragment.newInstance(
                    ExpandableListSearchDialogFragment.class,
                    EnumSet.of(TextBlockTypeEnum.MULTIPLE_AND_FREE_TEXT, TextBlockTypeEnum.MULTIPLE_NO_FREE_TEXT).contains(this._textBlockType),
                    null);
            // The listener is set before show so the dialog can query items as soon as it starts.
            fragment.setInteractionListener(this._searchFragmentInteractionListener);
            fragment.show(this._fragmentManager, this._searchFragmentDialogTag);
        });

        // Typing is allowed only for MULTIPLE_AND_FREE_TEXT; every other type limits the text to
        // what the dialog inserts.
        this._editView.setEnabled(!this._isReadOnly && isTextEditable());
        refreshEndIconVisibility();
    }

    private void refreshEndIconVisibility()
    {
        // The icon shows when at least one group exists, even a group with no items.
        this._editTextInputLayout.setEndIconVisible(!this._isReadOnly && hasTextBlocks());
    }

    private void removeViews()
    {
        // Covers the case where the input layout is a direct child of this view.
        removeView(_editTextInputLayout);

        // After an earlier refresh the input layout sits inside the wrapper RelativeLayout, so it
        // has to be detached from there too, and the old wrapper removed from this view.
        if (_editTextInputLayout.getParent() instanceof RelativeLayout)
        {
            final var oldWrapperLayout = (RelativeLayout) _editTextInputLayout.getParent();
            oldWrapperLayout.removeView(_editTextInputLayout);
            removeView(oldWrapperLayout);
        }
    }

    private final ExpandableListSearchDialogFragment.InteractionListener _searchFragmentInteractionListener = new ExpandableListSearchDialogFragment.InteractionListener()
    {
        @Override
        public AsyncResult<LinkedHashMap<String, List<Pair<UUID, String>>>> getItems(String searchText)
        {
            // Groups are merged by display name into this insertion-ordered map, so the dialog's
            // sections follow the sorted group order. For example, two groups both named "A"
            // holding items x,y and y,z become one section "A" with x, y and z, with duplicates
            // dropped by equals and then sorted.
            final LinkedHashMap<String, List<TextBlockItem>> map = new LinkedHashMap<>();
            java.util.Collections.sort(EditTextBlock.this._textBlockGroups);
            // For ONE_NO_FREE_TEXT the list-item prefix is removed from both group names and item
            // texts, which can make differently prefixed groups merge under one name.
            final boolean isOneNoFreeText = EditTextBlock.this._textBlockType == TextBlockTypeEnum.ONE_NO_FREE_TEXT;

            for (TextBlockGroup textBlockGroup : EditTextBlock.this._textBlockGroups)
            {
                final var filteredTextBlockItems = filterTextBlockItems(textBlockGroup, searchText);

                // Groups with no matching items are left out entirely, so no empty section
                // appears.
                if (filteredTextBlockItems.isEmpty())
                {
                    continue;
                }

                final var groupName = isOneNoFreeText ? TextBlockTextCreator.removeListItemPrefix(textBlockGroup.getName()) : textBlockGroup.getName();
                var key = map.get(groupName);

                if (key == null)
                {
                    key = new ArrayList<>();
                    map.put(groupName, key);
                }

                for (TextBlockItem filteredTextBlockItem : filteredTextBlockItems)
                {
                    if (!key.contains(filteredTextBlockItem))
                    {
                        key.add(filteredTextBlockItem);
                    }
                }
            }

            final LinkedHashMap<String, List<Pair<UUID, String>>> resultMap = new LinkedHashMap<>();

            for (Map.Entry<String, List<TextBlockItem>> entry : map.entrySet())
            {
                java.util.Collections.sort(entry.getValue());
                final List<Pair<UUID, String>> items = new ArrayList<>();
                final var removePrefix = isOneNoFreeText;
                CollectionT.parseAndFill(entry.getValue(), items, textBlockItem ->
                {
                    final var text = textBlockItem.getText();
                    final var finalText = removePrefix ? TextBlockTextCreator.removeListItemPrefix(text) : text;
                    return Pair.create(textBlockItem.getTextBlockItemId(), finalText);
                });
                resultMap.put(entry.getKey(), items);
            }

            // The result is completed before it is returned; no background work is involved.
            final AsyncResult<LinkedHashMap<String, List<Pair<UUID, String>>>> asyncResult = new AsyncResult<>();
            asyncResult.setResult(resultMap);
            return asyncResult;
        }

        // A null or blank search returns every item of the group unchanged, null items included.
        // Otherwise an item matches when the pattern from StringT.getSearchPattern is found
        // anywhere in its text, and items with null text are skipped.
        private List<TextBlockItem> filterTextBlockItems(TextBlockGroup textBlockGroup, String searchText)
        {
            final List<TextBlockItem> items = new ArrayList<>();

            if (!StringT.isNullOrWhiteSpace(searchText))
            {
                for (TextBlockItem item : textBlockGroup.getTextBlockItems())
                {
                    if (item == null || item.getText() == null)
                    {
                        continue;
                    }

                    if (StringT.getSearchPattern(searchText).matcher(item.getText()).find())
                    {
                        items.add(item);
                    }
                }
            }
            else
            {
                items.addAll(textBlockGroup.getTextBlockItems());
            }

            return items;
        }

        @Override
        public BaseDialogFragment showItemDialog(UUID itemId)
        {
            return null;
        }

        @Override
        public void onDismiss(boolean cancelled)
        {
            // Only a confirmed close applies the selection; a cancelled close leaves the text as
            // it was.
            if (cancelled || EditTextBlock.this._fragmentManager == null)
            {
                return;
            }

            var fragment = EditTextBlock.this._fragmentManager.findFragmentByTag(EditTextBlock.this._searchFragmentDialogTag);

            // The tag may point to a fragment of another type or to none, in which case there is
            // no selection to read.
            if (!(fragment instanceof SearchDialogFragment))
            {
                return;
            }

            SearchDialogFragment searchDialogFragment = (SearchDialogFragment) fragment;
            applyNewTextBlockSelection(searchDialogFragment.getSelection());
        }

        // Builds the new text from the old text, the caret and the selected ids, then moves the
        // caret by the change in length so it stays after the inserted text. For example, with old
        // text of 10 characters, the caret at 4 and new text of 25 characters, the caret goes to
        // 19. It is clamped to 0 and the current length, which also covers a selection start of
        // -1.
        private void applyNewTextBlockSelection(Set<UUID> selection)
        {
            final var textBlockItems = getTextBlockItemsOfAllGroups();
            final var textBlockCreator = new TextBlockTextCreator(EditTextBlock.this._textBlockType, textBlockItems, EditTextBlock.this.isMultiline());
            final var previousSelectionStart = EditTextBlock.this._editView.getSelectionStart();
            final var oldText = EditTextBlock.this.getValue();
            final var newText = textBlockCreator.createText(oldText, previousSelectionStart, selection);
            final var textSizeDelta = newText.length() - oldText.length();
            final var selectionStart = previousSelectionStart + textSizeDelta;
            EditTextBlock.this.setText(newText);
            EditTextBlock.this._editView.setSelection(Math.max(0, Math.min(selectionStart, EditTextBlock.this.getValue().length())));
        }

        // Unlike getItems, this list is neither filtered nor deduplicated, so the text creator can
        // resolve any selected id from any group.
        private List<TextBlockItem> getTextBlockItemsOfAllGroups()
        {
            var textBlockItems = new ArrayList<TextBlockItem>();

            for (TextBlockGroup textBlockGroup : EditTextBlock.this._textBlockGroups)
            {
                textBlockItems.addAll(textBlockGroup.getTextBlockItems());
            }

            java.util.Collections.sort(textBlockItems);
            return textBlockItems;
        }
    };

    /**
     * Only this view's own state is restored; child views get none of their own, so all state
     * travels through onRestoreInstanceState.
     */
    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container)
    {
        this.dispatchThawSelfOnly(container);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container)
    {
        // Saves only this view's own state, matching the restore above.
        this.dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        // The cast assumes the state was produced by onSaveInstanceState below.
        final var savedState = (EditTextBlockSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        this._searchFragmentDialogTag = savedState.searchFragmentDialogTag;
        // A dialog restored by the FragmentManager does not call back into this new view instance
        // on its own; this only works if setFragmentManager was called before the state is
        // restored.
        executeOnSearchDialogFragmentIfOpen(fragment -> fragment.setInteractionListener(this._searchFragmentInteractionListener));
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        final var parcelable = super.onSaveInstanceState();
        final var savedState = new EditTextBlockSavedState(parcelable);
        savedState.searchFragmentDialogTag = this._searchFragmentDialogTag;
        return savedState;
    }

    public void addTextBlockGroup(String name, Collection<TextBlockItem> textBlockItems)
    {
        addTextBlockGroup(name, textBlockItems, true);
    }

    /**
     * Null or blank names and null item collections are ignored. The items are copied into a new
     * group with a fresh random id, and the flag lets batch adds rerun the search only once.
     */
    private void addTextBlockGroup(String name, Collection<TextBlockItem> textBlockItems, boolean reExecuteSearchIfDialogOpen)
    {
        if (StringT.isNullOrWhiteSpace(name) || textBlockItems == null)
        {
            return;
        }

        final var textBlockGroup = new TextBlockGroup(name, UUID.randomUUID());
        textBlockGroup.addAll(textBlockItems);

        this._textBlockGroups.add(textBlockGroup);
        refreshEndIconVisibility();

        if (reExecuteSearchIfDialogOpen)
        {
            reExecuteSearchIfDialogOpen();
        }
    }

    /**
     * Each group is re-added as a new group with a new id rather than stored as given, so
     * blank-named groups are skipped; the open search is refreshed once after all are added.
     */
    public void addTextBlockGroups(Iterable<TextBlockGroup> textBlockGroups)
    {
        for (TextBlockGroup textBlockGroup : textBlockGroups)
        {
            addTextBlockGroup(textBlockGroup.getName(), textBlockGroup.getTextBlockItems(), false);
        }

        reExecuteSearchIfDialogOpen();
    }

    private void reExecuteSearchIfDialogOpen()
    {
        executeOnSearchDialogFragmentIfOpen(ExpandableListSearchDialogFragment::reExecuteCurrentSearch);
    }

    /**
     * Does nothing without a FragmentManager or when the tag does not refer to an
     * ExpandableListSearchDialogFragment.
     */
    private void executeOnSearchDialogFragmentIfOpen(FunctionR0I1<ExpandableListSearchDialogFragment> fragmentAction)
    {
        if (this._fragmentManager == null)
        {
            return;
        }

        final var fragment = this._fragmentManager.findFragmentByTag(this._searchFragmentDialogTag);

        if (fragment instanceof ExpandableListSearchDialogFragment)
        {
            fragmentAction.invoke((ExpandableListSearchDialogFragment) fragment);
        }
    }

    /**
     * Leaves the current text unchanged and does not refresh an open search dialog.
     */
    public void clearTextBlocks()
    {
        this._textBlockGroups.clear();
        refreshEndIconVisibility();
    }

    /**
     * A read-only view over the live list, so it reflects later additions and the in-place sorting
     * done by searches.
     */
    public List<TextBlockGroup> getTextBlockGroups()
    {
        return java.util.Collections.unmodifiableList(this._textBlockGroups);
    }

    public void setFragmentManager(FragmentManager fragmentManager)
    {
        this._fragmentManager = fragmentManager;
    }

    @Override
    public void setReadonly(boolean readonly)
    {
        super.setReadonly(readonly);

        this._isReadOnly = readonly;
        // Rebuilds the whole layout so both the search icon and the edit view's enabled state
        // follow the new mode.
        refreshLayout();
    }

    /**
     * A null or NONE type falls back on isMultiline: multi-line fields get MULTIPLE_AND_FREE_TEXT
     * and single-line fields get ONE_NO_FREE_TEXT. The layout is not refreshed here.
     */
    public void setTextBlockType(TextBlockTypeEnum textBlockType)
    {
        if (textBlockType != null && textBlockType != TextBlockTypeEnum.NONE)
        {
            this._textBlockType = textBlockType;
        }
        else
        {
            this._textBlockType = isMultiline() ? TextBlockTypeEnum.MULTIPLE_AND_FREE_TEXT : TextBlockTypeEnum.ONE_NO_FREE_TEXT;
        }
    }
}
