/*
 * Keeps the banner views in step with RecentErrorBannerViewModel. Setters and LiveData change
 * callbacks set bits in mDirtyFlags and request a rebind; executeBindings then reads the flags,
 * re-registers the view model's message and visible LiveData, and updates only the affected views.
 * The approve button forwards clicks through a single callback to whichever click handler is
 * current at click time. Every read and write of mDirtyFlags holds the instance lock.
 */
package ch.root.perigonmobile.util.errorbanner;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.bindings.CustomBindingAdapter;
import ch.root.perigonmobile.generated.callback.OnClickListener;

public class FragmentRecentErrorBannerBindingImpl extends FragmentRecentErrorBannerBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the image view is located by its id, at slot 3 of the bindings array; slots 0 to 2
        // hold the root layout, the text and the button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageview_banner_attention, 3);
    }
    // views
    @NonNull
    private final LinearLayout boundLayout;
    // listeners
    private final View.OnClickListener callback;
    // dirty flag bits: 0x1 message, 0x2 visible, 0x4 clickHandler, 0x8 viewModel, 0x10 all
    private long mDirtyFlags = -1L;

    public FragmentRecentErrorBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentRecentErrorBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are tracked: 0 for the message LiveData and 1 for the visible LiveData,
        // matching onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (Button) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[1]
            );
        this.buttonBannerApprove.setTag(null);
        this.boundLayout = (LinearLayout) bindings[0];
        this.boundLayout.setTag(null);
        this.textviewBannerText.setTag(null);
        setRootTag(root);
        // listeners
        callback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough, because every mask tested in executeBindings includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 9 routes to the click handler and 72 to the view model; any other id is
        // rejected with false.
        if (9 == variableId) {
            setClickHandler((RecentErrorBannerClickHandler) variable);
        }
        else if (72 == variableId) {
            setViewModel((RecentErrorBannerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable RecentErrorBannerClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // The click handler bit 0x4 is in no mask of executeBindings, because the click
            // callback reads mClickHandler when the click happens.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable RecentErrorBannerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Setting 0x8 refreshes both text and visibility, because 0x8 is in both masks 0x19
            // and 0x1a.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMessage((LiveData<CharSequence>) object, fieldId);
            case 1 :
                return onChangeViewModelVisible((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMessage(LiveData<CharSequence> ViewModelMessage, int fieldId) {
        // Only field id 0 marks the message dirty; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisible(LiveData<Boolean> ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and reset inside the lock, so a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean viewModelVisibleGetValue = null;
        RecentErrorBannerClickHandler clickHandler = mClickHandler;
        CharSequence viewModelMessageGetValue = null;
        RecentErrorBannerViewModel viewModel = mViewModel;
        LiveData<Boolean> viewModelVisible = null;
        LiveData<CharSequence> viewModelMessage = null;

        if ((dirtyFlags & 0x1bL) != 0) {

                if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.message
                            viewModelMessage = viewModel.getMessage();
                        }
                        // Registers observation of the current message LiveData in slot 0, or
                        // drops it when the view model or its message is null, so later changes
                        // come back through onFieldChange.
                        updateLiveDataRegistration(0, viewModelMessage);

                        if (viewModelMessage != null) {
                            // read viewModel.message.getValue()
                            viewModelMessageGetValue = viewModelMessage.getValue();
                        }
                }
                // Example: a visible change alone sets 0x2; 0x2 & 0x1a is nonzero but 0x2 & 0x19
                // is zero, so only visibility is re-read and applied.
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.visible
                            viewModelVisible = viewModel.getVisible();
                        }
                        updateLiveDataRegistration(1, viewModelVisible);

                        if (viewModelVisible != null) {
                            // read viewModel.visible.getValue()
                            viewModelVisibleGetValue = viewModelVisible.getValue();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener is set only in a full pass; it stays valid because it looks up the
            // handler on each click.
            this.buttonBannerApprove.setOnClickListener(callback);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            CustomBindingAdapter.showHide(this.boundLayout, viewModelVisibleGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.textviewBannerText, viewModelMessageGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler
        RecentErrorBannerClickHandler clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        // The handler is read once into a local, so the null check and the call see the same
        // object; sourceId is not consulted because this class creates only callback 1.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {


            clickHandler.onClick();
        }
    }

}
