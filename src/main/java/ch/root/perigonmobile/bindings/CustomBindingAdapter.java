/*
 * Static data binding adapters that let layouts set common view properties from bound values: item
 * lists into RecyclerView adapters, visibility from booleans, texts and colors from resource ids,
 * compound drawables, error messages and styled multi-line text. The binding library picks a
 * method by attribute name and parameter types, so several methods share one attribute such as
 * android:text or android:src and are told apart by the type of the bound value. The methods keep
 * no state of their own between calls. onCommitText keeps per-view state only inside the listeners
 * it installs, and setBaseItemsToText relies on addDrawable to insert inline icons.
 */
package ch.root.perigonmobile.bindings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.ViewUtilities;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.ui.customcontrols.TextInputEditTextWithClear;
import ch.root.perigonmobile.ui.recyclerview.adapter.AddressBookItemAdapter;
import ch.root.perigonmobile.ui.recyclerview.adapter.BaseItemAdapter;
import ch.root.perigonmobile.ui.recyclerview.adapter.CustomerAdditionalInformationAdapter;
import ch.root.perigonmobile.ui.recyclerview.adapter.GroupAdapter;
import ch.root.perigonmobile.ui.recyclerview.adapter.ImportantNoticeItemAdapter;
import ch.root.perigonmobile.ui.recyclerview.adapter.KeyUsedItemAdapter;
import ch.root.perigonmobile.ui.recyclerview.adapter.MailboxItemAdapter;
import ch.root.perigonmobile.ui.recyclerview.adapter.PlannedTimesItemAdapter;
import ch.root.perigonmobile.ui.recyclerview.adapter.ProgressReportItemAdapter;
import ch.root.perigonmobile.ui.recyclerview.adapter.TaskItemAdapter;
import ch.root.perigonmobile.ui.recyclerview.adapter.WorkReportItemAdapter;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.StandardItem;
import ch.root.perigonmobile.vo.ui.SubHeaderItem;
import ch.root.perigonmobile.vo.ui.VerifiedDiagnosisTypeIconItem;
import ch.root.perigonmobile.widget.form.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Stream;

/**
 * Generic custom binding adapters
 */
public class CustomBindingAdapter {
    /**
     * Log tag passed to LogT for the resource and item warnings below.
     */
    private static final String TAG = "CustomBindingAdapter";


    /**
     * Maps false to GONE rather than INVISIBLE, so a hidden view takes no space in the layout;
     * true gives VISIBLE.
     */
    public static int convertBooleanToVisibility(boolean expression) {
        return expression ? View.VISIBLE : View.GONE;
    }

    /**
     * Chosen when the bound value is a Resource wrapper. Only its data list is handed to the
     * adapter, and a null Resource passes a null list.
     */
    @BindingAdapter("app:entities")
    public static void setRecyclerViewEntities(RecyclerView view, Resource<? extends List<? extends BaseItem>> entities) {
        // The first adapter type that matches wins. An adapter of any type not listed here is left
        // untouched without an error, unlike setListitem, which throws.
        if (view.getAdapter() instanceof AddressBookItemAdapter) {
            ((AddressBookItemAdapter)view.getAdapter()).setItemList(entities != null ? entities.data : null);
        } else if (view.getAdapter() instanceof PlannedTimesItemAdapter) {
            ((PlannedTimesItemAdapter)view.getAdapter()).setItemList(entities != null ? entities.data : null);
        } else if (view.getAdapter() instanceof ProgressReportItemAdapter) {
            ((ProgressReportItemAdapter)view.getAdapter()).setItemList(entities != null ? entities.data : null);
        } else if (view.getAdapter() instanceof WorkReportItemAdapter) {
            ((WorkReportItemAdapter)view.getAdapter()).setItemList(entities != null ? entities.data : null);
        } else if (view.getAdapter() instanceof TaskItemAdapter){
            ((TaskItemAdapter)view.getAdapter()).setItems(entities != null ? entities.data : null);
        } else if (view.getAdapter() instanceof BaseItemAdapter.Default) {
            ((BaseItemAdapter.Default)view.getAdapter()).setItems(entities != null ? entities.data : null);
        }
    }

    /**
     * Overload for a plain list. Only BaseItemAdapter.Default is fed; any other adapter ignores
     * the value.
     */
    @BindingAdapter("app:entities")
    public static void setRecyclerViewEntities(RecyclerView view, List<? extends BaseItem> entities) {
        if (view.getAdapter() instanceof BaseItemAdapter.Default) {
            ((BaseItemAdapter.Default)view.getAdapter()).setItems(entities);
        }
    }

    @BindingAdapter("android:visibility")
    public static void showHide(View view, Boolean show) {
        // A null Boolean counts as false, so an unset value hides the view with GONE instead of
        // throwing on unboxing.
        view.setVisibility(show != null && show ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter("android:text")
    public static void textFromHtml(TextView view, CharSequence value) {
        // Any CharSequence bound to android:text is parsed as HTML, so tags in it become
        // formatting. Null clears the text.
        view.setText(value == null ? null : Html.fromHtml(value.toString()));
    }

    //Expression automatically chooses the correct item adapter
    @BindingAdapter("app:listitems")
    public static void setListitem(RecyclerView rv, List<BaseItem> items) {
        // A RecyclerView whose adapter is not set yet is skipped, so binding may run before the
        // adapter is attached.
        if (rv.getAdapter() == null) { return; }

        // Checks run in this order and the first matching type receives the items. A GroupAdapter
        // is accepted but its items are not changed here.
        if (rv.getAdapter() instanceof PlannedTimesItemAdapter) {
            ((PlannedTimesItemAdapter)rv.getAdapter()).setItemList(items);
        } else if (rv.getAdapter() instanceof ImportantNoticeItemAdapter) {
            ((ImportantNoticeItemAdapter)rv.getAdapter()).setItemList(items);
        } else if (rv.getAdapter() instanceof ProgressReportItemAdapter) {
            ((ProgressReportItemAdapter)rv.getAdapter()).setItemList(items);
        } else if (rv.getAdapter() instanceof BaseItemAdapter.Default) {
            ((BaseItemAdapter.Default)rv.getAdapter()).setItems(items);
        } else if (rv.getAdapter() instanceof KeyUsedItemAdapter) {
            ((KeyUsedItemAdapter)rv.getAdapter()).setItemList(items);
        }  else if (rv.getAdapter() instanceof WorkReportItemAdapter) {
            ((WorkReportItemAdapter)rv.getAdapter()).setItemList(items);
        } else if (rv.getAdapter() instanceof AddressBookItemAdapter) {
            ((AddressBookItemAdapter)rv.getAdapter()).setItemList(items);
        } else if (rv.getAdapter() instanceof MailboxItemAdapter) {
            ((MailboxItemAdapter)rv.getAdapter()).setItemList(items);
        } else if(rv.getAdapter() instanceof CustomerAdditionalInformationAdapter){
            ((CustomerAdditionalInformationAdapter)rv.getAdapter()).setItems(items);
        }  else if (rv.getAdapter() instanceof TaskItemAdapter) {
            ((TaskItemAdapter)rv.getAdapter()).setItems(items);
        }  else if (rv.getAdapter() instanceof GroupAdapter) {
        } else {
            // Any other adapter type fails loudly, so a layout that binds app:listitems to an
            // unsupported adapter is noticed at bind time.
            throw new IllegalArgumentException("app:listitems is only allowed for PlannedTimesItemAdapter, ImportantNoticeItemAdapter, ProgressReportItemAdapter, BaseItemAdapter.Default, KeyUsedItemAdapter, WorkReportItemAdapter, AddressBookItemAdapter, MailboxItemAdapter, CustomerAdditionalInformationAdapter, TaskItemAdapter, CustomerDetailsAdapter");
        }
    }

    @BindingAdapter("android:src")
    public static void setImageFromId(ImageView imageView, int sid) {
        // A bad resource id is only logged, leaving the current image in place instead of crashing
        // the screen.
        try {
            imageView.setImageResource(sid);
        } catch (Resources.NotFoundException e) {
            LogT.e(TAG, "Resource not found: " + e.getMessage(), e);
        }
    }

    @BindingAdapter("android:src")
    public static void setImageFromBitmap(ImageView imageView, Bitmap bitmap) {
        // A null bitmap is ignored, so the image set before stays visible.
        if (bitmap != null) {
            try {
                imageView.setImageBitmap(bitmap);
            } catch (Resources.NotFoundException e) {
                LogT.e(TAG, "Resource not found: " + e.getMessage(), e);
            }
        }
    }

    @BindingAdapter(value = "android:tint", requireAll=false)
    public static void setTintColorResId(ImageView imageView, int resId) {
        // 0 stands for "no tint". It stays 0 when resId is 0 or the color lookup fails.
        int color = 0;

        if (resId != 0) {
            try {
                color = androidx.core.content.ContextCompat.getColor(imageView.getContext(), resId);
            } catch (Resources.NotFoundException e) {
                LogT.e(TAG, "Resource not found: " + e.getMessage(), e);
            }
        }

        // A null tint list removes any tint. A resolved color that is itself 0, fully transparent,
        // also clears the tint rather than applying it.
        ColorStateList colorStateList = color == 0 ? null : Converters.convertColorToColorStateList(color);
        imageView.setImageTintList(colorStateList);
    }

    @BindingAdapter("android:src")
    public static void setImageFromId(ImageButton imageButton, int sid) {
        // Unlike the ImageView overload, a missing resource here is not caught and propagates.
        imageButton.setImageResource(sid);
    }

    @BindingAdapter("android:background")
    public static void setColorFromId(View view, int sid) {
        // A sid of 0 sets color 0, a transparent background; any other value must be a color
        // resource id.
        view.setBackgroundColor(sid == 0 ? 0 : view.getContext().getResources().getColor(sid));
    }

    @BindingAdapter("android:textColor")
    public static void setTextColorFromId(TextView textView, int sid) {
        // A sid of 0 passes color 0, which is transparent text; any other value is resolved as a
        // color resource.
        textView.setTextColor(sid == 0 ? 0 : textView.getContext().getResources().getColor(sid));
    }

    @BindingAdapter("android:text")
    public static void setTextFromId(TextView textView, int sid) {
        // Only positive ids are resolved as string resources; 0 or a negative id clears the text.
        textView.setText(sid > 0 ? textView.getContext().getResources().getString(sid) : null);
    }

    /**
     * requireAll defaults to true, so this adapter applies only when a layout sets all five
     * attributes.
     */
    @BindingAdapter(value = { "drawableLeftCompat", "drawableTopCompat", "drawableRightCompat", "drawableBottomCompat", "drawableTintAttrColor" })
    public static void setDrawablesWithTint(TextView textView, Integer leftDrawableResId, Integer topDrawableResId, Integer rightDrawableResId, Integer bottomDrawableResId, Integer tintColorResId) {
        Context context = textView.getContext();

        // The stream keeps the order left, top, right, bottom, so array indices 0 to 3 line up
        // with the arguments of setCompoundDrawables.
        Drawable[] drawables = Stream.of(leftDrawableResId, topDrawableResId, rightDrawableResId, bottomDrawableResId)
                .map(resId -> {
                    Drawable drawable;
                    // A null or 0 id leaves that side without a drawable.
                    if(resId == null || resId == 0) {
                        drawable = null;
                    } else {
                        drawable = context.getDrawable(resId);
                        if(drawable != null) {
                            // setCompoundDrawables uses each drawable's own bounds, so every icon
                            // gets an explicit 24dp square. At density 2.0 that is 48 by 48
                            // pixels.
                            int size = ViewUtilities.transformDpToPixel(context, 24);
                            drawable.setBounds(0, 0, size, size);
                        }
                    }
                    return drawable;
                })
                .peek(drawable -> {
                    // The tint goes only to drawables that exist, and only when a non-zero value
                    // is bound.
                    if(tintColorResId != null && tintColorResId != 0 && drawable != null)
                        drawable.setTint(tintColorResId);
                })
                .toArray((int s) -> new Drawable[s]);

        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @BindingAdapter("android:textStyle")
    public static void setTypeface(TextView v, String style) {
        // Only the exact string "bold" yields bold; every other value, including "italic", falls
        // back to normal.
        switch (style) {
            case "bold" -> v.setTypeface(null, Typeface.BOLD);
            default ->/* normal */ v.setTypeface(null, Typeface.NORMAL);
        }
    }

    @BindingAdapter("android:errorText")
    public static void setErrorMessage(TextInputLayout view, String errorMessage)
    {
        // The error display is enabled only for text that is not blank, so null or whitespace
        // hides the error area again.
        view.setError(errorMessage);
        view.setErrorEnabled(!StringT.isNullOrWhiteSpace(errorMessage));
    }

    @BindingAdapter("android:errorText")
    public static void setErrorMessage(EditText view, String errorMessage)
    {
        // Same contract as the TextInputLayout overload, for the form EditText widget.
        view.setError(errorMessage);
        view.setErrorEnabled(!StringT.isNullOrWhiteSpace(errorMessage));
    }

    /**
     * Calls the listener when user commits text of edit text.
     *
     * A commit is done on loss of focus of the edit text, on search or done action, or on enter key press without shift.
     * This listener is only triggered, if the content of edit text has changed.
     *
     * @param view     the view to add listener
     * @param callback the listener
     */
    @BindingAdapter(value= {"onCommitText"})
    public static void onCommitText(final android.widget.EditText view, OnCommitTextListener callback) {
        //Reset on each commit, so a focus change followed by an editor action only calls the listener once
        final AtomicBoolean isEdit = new AtomicBoolean(false);
        // The watcher only marks that an edit happened since the last commit. It is attached while
        // the field has focus, so programmatic text set while unfocused does not count as an edit.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any pending change sets the flag; the commit paths below clear it.
                isEdit.set(true);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // A null callback removes the focus and editor-action listeners, so no commit is reported
        // after unbinding.
        if (callback == null) {
            view.setOnFocusChangeListener(null);
            view.setOnEditorActionListener(null);
            view.removeTextChangedListener(textWatcher);
        } else {
            // Gaining focus starts watching for edits. Losing focus stops watching and commits
            // only if text changed since focus came.
            view.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    view.addTextChangedListener(textWatcher);
                } else {
                    view.removeTextChangedListener(textWatcher);
                    // compareAndSet clears the flag at the same time it is tested, so focus loss
                    // and an editor action for the same edit trigger just one callback.
                    if (isEdit.compareAndSet(true, false)) {
                        callback.onCommitText(view);
                    }
                }
            });
            view.setOnEditorActionListener((v, actionId, event) -> {
                // Only search and done actions, or an Enter key-down event, count as a commit; any
                // other action returns false so the system handles it as usual.
                if (actionId != EditorInfo.IME_ACTION_SEARCH
                        && actionId != EditorInfo.IME_ACTION_DONE
                        && !(event != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }
                // Shift+Enter and actions without a preceding edit return false unconsumed. The
                // flag stays set for Shift+Enter, so a later commit still fires.
                if ((event != null && event.isShiftPressed()) || !isEdit.compareAndSet(true, false)) {
                    return false;
                }
                // Returning true consumes the action after the callback has seen the text.
                callback.onCommitText(view);
                return true;
            });
        }
    }

    /**
     * Different then setting just setting the text of the text view there will be placed bullet points in front of each line.
     * @param view the text view to fill
     * @param texts the lines to show as bullet list
     */
    @BindingAdapter("textsToBullets")
    public static void setTextsToBullets(TextView view, List<String> texts){
        // Null or empty input returns early and leaves the text the view already had, unlike
        // setBaseItemsToText, which clears it.
        if (view == null || texts == null || texts.isEmpty())
            return;

        ObjectUtils.tryInvoke(StringT.createBulletListAsCharSequence(texts), view::setText);
    }

    /**
     * Set a text containing all base items in a text view, each item on its own line.
     *
     * Render items depending on their type:
     * - {@link SubHeaderItem} will only show its <code>title</code>, preceded by an empty line
     * - {@link StandardItem}s will render title and subtitle
     * - care icon {@link VerifiedDiagnosisTypeIconItem}s will render as small heart icon
     * - assistance icon {@link VerifiedDiagnosisTypeIconItem}s will render as small house icon
     * - other items are rendered with their <code>toString()</code>
     *
     * @param view the text view to fill
     * @param items the items to render
     */
    @BindingAdapter("baseItemsToText")
    public static void setBaseItemsToText(TextView view, List<BaseItem> items) {
        // A null or empty item list reaches setText with a null builder and clears the view.
        if(view == null)
            return;

        SpannableStringBuilder spannableStringBuilder = null;
        boolean containsItems = items != null && !items.isEmpty();
        if(containsItems) {
            spannableStringBuilder = new SpannableStringBuilder();
            // Marks where the last separator or icon ended. A newline is added only if text came
            // after it, so no line starts with a stray break.
            int lastTextAppendCount = spannableStringBuilder.length();

            for(BaseItem i : items) {
                //Add line separator if text was appended since the last separator or icon item
                if(spannableStringBuilder.length() > lastTextAppendCount) {
                    // Example: after a StandardItem "A" the length 1 exceeds the mark 0, so a
                    // newline is added and the mark becomes 2.
                    spannableStringBuilder.append(System.lineSeparator());
                    lastTextAppendCount = spannableStringBuilder.length();
                }

                if(i instanceof SubHeaderItem) {
                    SubHeaderItem item = (SubHeaderItem)i;
                    //Render only title if present
                    if(!StringT.isNullOrWhiteSpace(item.title)) {
                        // This extra separator gives the empty line above each subheader title. A
                        // subheader with a blank title adds nothing.
                        spannableStringBuilder.append(System.lineSeparator());
                        spannableStringBuilder.append(item.title,
                                                      new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.black_secondary)),
                                                      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if(i instanceof StandardItem) {
                    StandardItem item = (StandardItem)i;

                    if(!StringT.isNullOrWhiteSpace(item.getTitle())) {
                        // Title and subtitle are appended back to back, each in its own color;
                        // blank parts are skipped.
                        spannableStringBuilder.append(item.getTitle(), new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.black_primary)),
                                                      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if(!StringT.isNullOrWhiteSpace(item.getSubTitle())) {
                        spannableStringBuilder.append(item.getSubTitle(), new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.black_secondary)),
                                                      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                } else if(i instanceof VerifiedDiagnosisTypeIconItem) {
                    VerifiedDiagnosisTypeIconItem item = (VerifiedDiagnosisTypeIconItem)i;
                    Context context = view.getContext();

                    if(item.showCareIcon)
                        addDrawable(context, spannableStringBuilder, R.drawable.all_heart_small);
                    if(item.showAssistanceIcon)
                        addDrawable(context, spannableStringBuilder, R.drawable.all_house_small);
                    // Two spaces keep the icons apart from the text that follows.
                    spannableStringBuilder.append("  ");

                    // Moving the mark to the end suppresses the next separator, so the following
                    // item's text lands on the icons' line. Example: care icon then StandardItem
                    // "B" gives "    B" on one line.
                    lastTextAppendCount = spannableStringBuilder.length();
                } else {
                    LogT.w(TAG, i.getClass().getName() + " is not registered for setBaseItemsToText");
                    // Unknown item types are logged and shown through toString, so new types still
                    // appear as text.
                    spannableStringBuilder.append(i.toString());
                }
            }
        }

        view.setText(spannableStringBuilder);
    }

    /** Helper method to add a drawable to a span string builder. */
    private static void addDrawable(Context c, SpannableStringBuilder spannable, int drawableId) {
        Drawable d = ContextCompat.getDrawable(c, drawableId);
        if(d == null) {
            LogT.w(TAG, String.format("Could not add drawable w/ ID %s b/c the drawable couldn't be found.", drawableId));
        } else {
            // An ImageSpan draws with the drawable's bounds, so they are set to its intrinsic size
            // here.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // Two spaces are appended and only the last one is covered by the image, which keeps a
            // blank before each icon.
            spannable.append("  ");
            spannable.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), spannable.length() - 1, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Text input edit text with clear: Generics are not supported with data binding
     * @param view the view to set the listener on
     * @param listener the clear listener, ignored if null
     */
    @BindingAdapter("onClickClear")
    public static void setOnClickClear(TextInputEditTextWithClear view, TextInputEditTextWithClear.OnClickClearListener listener) {
        // A null listener keeps any listener set before instead of clearing it.
        if(listener != null)
            view.setOnClickClearListener(listener);
    }

        @BindingAdapter("enabled")
    public static void setEnabled(View view, Boolean enabled) {
        // A null Boolean disables the view.
        view.setEnabled(enabled != null ? enabled : false);

    }

    /**
     * Both attributes are required. The quantity picks the plural form of the res resource, for
     * example the "one" form for 1 and "other" for 3 in English.
     */
    @BindingAdapter(value = {"android:text", "android:pluralsQuantity"})
    public static void setQuantityText(TextView view, int res, int quantity) {
        view.setText(view.getContext().getResources().getQuantityString(res, quantity));
    }

    @BindingAdapter("android:text")
    public static void setSpannableText(TextView textView, SpannableString text)
    {
        // A null view is ignored; a null text clears the view.
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Receives the committing view, so the callback can read its current text.
     */
    public interface OnCommitTextListener {
        void onCommitText(android.widget.EditText editText);
    }
}
