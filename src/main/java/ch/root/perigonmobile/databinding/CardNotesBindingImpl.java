/*
 * Binds a notes card layout to its variables: the constructor maps the inflated view tree into an
 * array, wires a card header and a loading-state view as nested bindings, and marks everything
 * pending through invalidateAll. Setters store a value, set a dirty bit and ask for a rebind, and
 * executeBindings later takes and clears the flags and pushes only the changed values into the two
 * nested bindings. The flags word is the state shared between the setters and the rebind pass,
 * which is why each read and write of it holds the object's lock.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

public class CardNotesBindingImpl extends CardNotesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots in the bindings array: 0 the card, 1 the header's linear layout, 2 the frame
        // layout, 3 and 4 the included header and loading-state bindings, 5 the divider and 6 the
        // recycler view. The count must match the 7 passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The view at slot 1 includes item_card_header, whose binding goes into slot 3; in the
        // same way the view at slot 2 includes loading_state into slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"item_card_header"},
            new int[] {3},
            new int[] {R.layout.item_card_header});
        sIncludes.setIncludes(2, 
            new String[] {"loading_state"},
            new int[] {4},
            new int[] {R.layout.loading_state});
        // These views are located by resource id rather than by binding tag, each mapped to its
        // slot in the array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_card_standard_divider, 5);
        sViewsWithIds.put(R.id.recyclerview_note, 6);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final ch.root.perigonmobile.databinding.ItemCardHeaderBinding mboundView11;
    @NonNull
    private final ch.root.perigonmobile.databinding.LoadingStateBinding mboundView2;

    public CardNotesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills the seven-slot array, which the private
        // constructor then casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CardNotesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this layout observes no LiveData or observable fields, so
        // onFieldChange never has work to do.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.view.View) bindings[5]
            );
        // Clears the tag this view carried while mapBindings located it.
        this.framelayoutNotesRecyclerview.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (ch.root.perigonmobile.databinding.ItemCardHeaderBinding) bindings[3];
        // Registers the included header binding as a child of this one, so its rebind requests go
        // through this parent.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (ch.root.perigonmobile.databinding.LoadingStateBinding) bindings[4];
        setContainedBinding(this.mboundView2);
        setRootTag(root);
        // Starts with only the constant-values bit set. executeBindings treats that bit as part of
        // every mask, so the first pass pushes all values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. 0x10 alone is enough because every mask tested
                // in executeBindings includes it: 0x11 for the click handler, 0x12 for the
                // subtitle and 0x18 for the resource.
                mDirtyFlags = 0x10L;
        }
        // The nested bindings are invalidated too, because their own flags decide what they
        // redraw.
        mboundView11.invalidateAll();
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A binding counts as pending if it or either nested binding still has dirty flags.
            // The lock covers only the read of this object's own flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes a variable id to its typed setter. An unknown id leaves all state untouched and
        // returns false, and a value of the wrong type fails the cast with ClassCastException.
        if (9 == variableId) {
            setClickHandler((ch.root.perigonmobile.ui.clickhandler.CardHeaderClickHandler) variable);
        }
        else if (8 == variableId) {
            setCardSubtitle((java.lang.String) variable);
        }
        else if (72 == variableId) {
            setViewModel((ch.root.perigonmobile.viewmodel.NoteListViewModel) variable);
        }
        else if (48 == variableId) {
            setResource((ch.root.perigonmobile.vo.Resource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.CardHeaderClickHandler ClickHandler) {
        // The field is written before the flag is set, so a rebind that sees bit 0x1 also sees the
        // new handler. notifyPropertyChanged(9) then informs any property listeners.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setCardSubtitle(@Nullable java.lang.String CardSubtitle) {
        this.mCardSubtitle = CardSubtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ch.root.perigonmobile.viewmodel.NoteListViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Override
    public void setResource(@Nullable ch.root.perigonmobile.vo.Resource Resource) {
        this.mResource = Resource;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed down to both nested bindings, so any LiveData they observe follows
        // the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, since this binding registers no observables.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock. A setter that runs during this
        // pass sets fresh bits and triggers another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so every branch below uses one consistent
        // value.
        ch.root.perigonmobile.ui.clickhandler.CardHeaderClickHandler clickHandler = mClickHandler;
        java.lang.String cardSubtitle = mCardSubtitle;
        ch.root.perigonmobile.vo.Resource resource = mResource;
        // Example: after only setClickHandler the flags are 0x1. Mask 0x11 matches, so the header
        // gets the handler, while 0x10, 0x12 and 0x18 do not, leaving the title, subtitle and
        // resource alone.
        if ((dirtyFlags & 0x11L) != 0) {
            mboundView11.setClickHandlerNew(clickHandler);
        }
        // Fixed values are set only on a full invalidation: the header is shown with the notes
        // title string, and the loading view is non-compact and keeps showing data on error when
        // data is present.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView11.setIsVisible(true);
            this.mboundView11.setTitle(getRoot().getResources().getString(R.string.card_note_title));
            this.mboundView2.setIsCompact(false);
            this.mboundView2.setShowDataOnErrorIfPresent(true);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.mboundView11.setSubtitle(cardSubtitle);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView2.setResource(resource);
        }
        // The nested bindings run their own pending work in this same pass, after they have
        // received the new values.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView2);
    }
    // dirty bits: 0x1 clickHandler, 0x2 cardSubtitle, 0x4 viewModel, 0x8 resource, 0x10 constant values
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
