/*
 * Shows a multiple-choice question as check boxes, taken from the inflated layout and bound in
 * order to a list of enum items, with an optional free-text "other" field. setEnumItems stores the
 * items, and refreshUi rebuilds two maps between boxes and values; getSelectedItems and
 * setSelectedItems read and write the checked state through them. setSelectedItems also applies
 * exclusivity: a checked exclusive item unchecks and disables every other box, and a checked
 * member of the exclusive group unchecks and disables the rest of that group. Typing in the other
 * field checks the box of the value from getLastEnumValue, and read-only mode makes every box
 * unclickable.
 */
package ch.root.perigonmobile.ui.customcontrols;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.besa.EnumItem;
import ch.root.perigonmobile.data.IBesaEnum;
import ch.root.perigonmobile.tools.inputfilter.Windows1252InputFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultipleChoiceQuestionView<T extends IBesaEnum> extends ChoiceQuestionBaseView<T> {

   private LinearLayout _checkBoxContainerView;
   private ArrayList<CheckBox> _listOfCheckBoxes;
   private Map<CheckBox, T> _enumByCheckBox;
   private Map<T, CheckBox> _checkBoxByEnum;
   /**
    * A single value that, once checked in setSelectedItems, unchecks and disables every other box.
    */
   private IBesaEnum _exclusiveEnumItem;
   /**
    * Values that exclude one another: a checked member unchecks and disables the others, leaving
    * boxes outside the group alone.
    */
   private Set<T> _exclusiveEnumItemGroup;
   private final int _textColor = getResources().getColor(R.color.TextColorLight);
   private final int _textColorDisabled = getResources().getColor(R.color.primary_svg_tint_light);

   public MultipleChoiceQuestionView(Context context) {
      super(context);
   }

   public MultipleChoiceQuestionView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public MultipleChoiceQuestionView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

    @Override
    protected void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.besa_multiple_choice_question_control, this);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MultipleChoiceQuestionView, -1, 0);
        // Without an AttributeSet these values come only from the theme.
        _hasOtherText = a.getBoolean(R.styleable.MultipleChoiceQuestionView_multiChoiceHasOtherText, false);
        _readOnly = a.getBoolean(R.styleable.MultipleChoiceQuestionView_multiChoiceReadOnly, false);
        // Both attribute values are copied into fields before the TypedArray is recycled.
        a.recycle();

        _otherTextView = findViewById(R.id.multiple_choice_question_other_text);
        _otherTextView.setFilters(new InputFilter[]{Windows1252InputFilter.getInstance()});
        _checkBoxContainerView = findViewById(R.id.multiple_choice_question_view);
        // Only direct CheckBox children of the container are collected, in layout order, which
        // decides the item each box shows.
        _listOfCheckBoxes = getListOfCheckBoxes();

        // If no enum items are set yet, refreshUi only applies the visibility of the other-text
        // field.
        refreshUi();
        addListenerOnOtherText();
    }

   private ArrayList<CheckBox> getListOfCheckBoxes() {
      int checkboxCount = _checkBoxContainerView.getChildCount();
      ArrayList<CheckBox> listOfCheckBoxes = new ArrayList<>();

      for (int i = 0; i < checkboxCount; i++) {
         View child = _checkBoxContainerView.getChildAt(i);
         if (child instanceof CheckBox) {
            listOfCheckBoxes.add((CheckBox) child);
         }
      }

      return listOfCheckBoxes;
   }

   private void addListenerOnOtherText() {
      _otherTextView.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only non-empty text checks the other box; clearing the text leaves it checked.
            // setChecked also fires any listener added through addCheckboxCheckedChangeListener.
            if (s.length() > 0) {
               final T otherEnumValue = getLastEnumValue();
               if (otherEnumValue != null) {
                  CheckBox chk = _checkBoxByEnum.get(otherEnumValue);
                  if (chk != null) {
                     chk.setChecked(true);
                  }
               }
            }
         }

         @Override
         public void afterTextChanged(Editable editable) {
         }
      });
   }

   @Override
   protected  void refreshUi() {
      if (_enumItems != null && _listOfCheckBoxes != null) {
         refreshCheckBoxes(_enumItems);
         refreshCheckBoxClickability();
      }

      if (_otherTextView != null) {
         if (_hasOtherText) {
            _otherTextView.setVisibility(View.VISIBLE);
         } else {
            _otherTextView.setVisibility(View.GONE);
         }
      }
   }

    @Override
    protected void onReadOnlyChanged() {
        refreshCheckBoxClickability();
    }

    /**
     * Only clickability follows a read-only change here; the text colour follows it at the next
     * refreshUi.
     */
    private void refreshCheckBoxClickability() {
        for (CheckBox ch : _listOfCheckBoxes) {
           ch.setClickable(!_readOnly);
        }
    }

   /**
    * Boxes beyond the item count are hidden and get no map entry; items beyond the box count are
    * ignored. Example: 6 boxes and 4 items leave boxes 4 and 5 hidden and unbound.
    */
   private void refreshCheckBoxes(List<EnumItem<T>> enumItems) {
      _enumByCheckBox = new HashMap<>();
      _checkBoxByEnum = new HashMap<>();

      for (int i = 0; i < _listOfCheckBoxes.size(); i++) {
         CheckBox chk = _listOfCheckBoxes.get(i);
         if (i < enumItems.size()) {
            EnumItem<T> item = enumItems.get(i);

            _enumByCheckBox.put(chk, item.getValue());
            _checkBoxByEnum.put(item.getValue(), chk);
            chk.setText(item.getText());
            chk.setVisibility(View.VISIBLE);
            chk.setTextColor(_readOnly ? _textColorDisabled : _textColor);
         } else {
            chk.setVisibility(View.GONE);
         }
      }
   }

   /**
    * Returns selected items
    */
   public Set<IBesaEnum> getSelectedItems() {
      // Hidden boxes have no mapped value and are skipped.
      Set<IBesaEnum> result = new HashSet<>();
      for (CheckBox chk : _listOfCheckBoxes) {
         T enumValue = _enumByCheckBox.get(chk);
         if (enumValue != null && chk.isChecked()) {
            result.add(enumValue);
         }
      }

      // Callers get null, not an empty set, when nothing is checked.
      return result.isEmpty() ? null : result;
   }

   /**
    * Provides the possible enum items to the view
    */
   public void setEnumItems(List<EnumItem<T>> enums) {
      _enumItems = enums;
      refreshUi();
   }

    /**
     * Checks the correct checkboxes
     */
    public void setSelectedItems(Set<T> items) {
        // always enable all items first
       enableAll();

        // Boxes are handled in layout order and exclusivity is checked after each one, so the
        // outcome depends on that order. Example: with A, B, C in order, B exclusive and all three
        // passed, A is checked, then B unchecks and disables A and C and the loop stops, so C is
        // never checked.
        for (CheckBox chk : _listOfCheckBoxes) {
            T enumValue = _enumByCheckBox.get(chk);
            boolean isChecked = (items != null) && items.contains(enumValue);
            if (isChecked != chk.isChecked()) {
                chk.setChecked(isChecked);
            }

           // stop as soon as the exclusive item is checked
           boolean breakEarly = handleExclusiveItems(enumValue, isChecked);
           // On a break the boxes after the exclusive one are not visited again, so the other-text
           // reset below is skipped for them.
           if (breakEarly){
              break;
           }

           // reset "other" text if not checked
           if (_hasOtherText && getLastEnumValue().equals(enumValue) && !isChecked) {
             _otherTextView.setText(null);
          }
        }
    }

   /**
    * Disables / Uncheck items if they are defined as an exclusive item or group
    */
   private boolean handleExclusiveItems(T enumValue, boolean isChecked){
      // exclusive item group
      if(_exclusiveEnumItemGroup != null && _exclusiveEnumItemGroup.contains(enumValue) && isChecked){
         // Values are wrapped in EnumItem objects carrying only the value, so uncheckAndDisableAll
         // can take the same list type as _enumItems.
         List<EnumItem<T>> exclusiveItemGroupList = new ArrayList<>();
         for(T value: _exclusiveEnumItemGroup){
            EnumItem<T> exclusiveItem = new EnumItem<>();
            exclusiveItem.setValue(value);
            exclusiveItemGroupList.add(exclusiveItem);
         }

         uncheckAndDisableAll(exclusiveItemGroupList, enumValue);
      }

      //Exclusive item
      if(enumValue != null && enumValue.equals(_exclusiveEnumItem) && isChecked){
         // Every bound box except the exclusive one is unchecked and disabled, and true tells the
         // caller to stop its loop.
         uncheckAndDisableAll(_enumItems, _exclusiveEnumItem);
         return true;
      }

      return false;
   }

   /**
    * Unchecks and disables all checkboxes except the given value
    * @param list list of all items to disable/uncheck
    * @param value value not to disable/uncheck
    */
    private void uncheckAndDisableAll(List<EnumItem<T>> list, IBesaEnum value){
       for (CheckBox chk : _listOfCheckBoxes) {
          T enumValue = _enumByCheckBox.get(chk);
          // Hidden boxes have a null value, match no item in the list and are skipped before
          // equals is called on that value.
          if(isEnumValueInItemValue(list, enumValue) && !enumValue.equals(value)){
             chk.setChecked(false);
             chk.setClickable(false);
             // The disabled colour and clickability are restored only by enableAll at the start of
             // the next setSelectedItems.
             chk.setTextColor(_textColorDisabled);
          }
       }
    }

   /**
    * Enables all checkboxes
    */
   private void enableAll(){
      // In read-only mode nothing is enabled, so the boxes keep the state given by
      // refreshCheckBoxClickability.
      if(_readOnly){
         // field disabled by readOnly property
         return;
      }

      for (CheckBox chk : _listOfCheckBoxes){
         chk.setClickable(true);
         chk.setTextColor(_textColor);
      }
   }

    /**
     * Linear search by equals on each item's value; null is never matched by the non-null values
     * the list holds.
     */
    private boolean isEnumValueInItemValue(List<EnumItem<T>> items, T enumValue){
       for(EnumItem<T> item: items){
          if(item.getValue().equals(enumValue)){
             return true;
          }
       }

       return false;
    }

   /**
    * Adds the OnCheckedChangeListener to each CheckBox
    */
   public void addCheckboxCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
      for (CheckBox chk : _listOfCheckBoxes) {
         // setOnCheckedChangeListener replaces each box's earlier listener, and it fires for
         // programmatic changes too, such as those made by setSelectedItems and the other-text
         // watcher.
         chk.setOnCheckedChangeListener(listener);
      }
   }

   @Override
   public void addOtherTextTextWatcher(TextWatcher watcher) {
      // Watchers are added, not replaced, so several can observe the field along with the one that
      // checks the other box.
      _otherTextView.addTextChangedListener(watcher);
   }

   public void setExclusiveEnumItem(IBesaEnum exclusiveItem) {
      // Takes effect at the next setSelectedItems call; nothing already checked is changed here.
      _exclusiveEnumItem = exclusiveItem;
   }

   public void setExclusiveEnumItemGroup(Set<T> exclusiveItems) {
      // Takes effect at the next setSelectedItems call; nothing already checked is changed here.
      _exclusiveEnumItemGroup = exclusiveItems;
   }
}
