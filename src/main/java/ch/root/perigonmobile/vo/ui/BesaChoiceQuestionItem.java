/*
 * Single-choice question over an enum implementing IBesaEnum: it builds option items from the enum
 * constants, optionally colored by position, and tracks the selected constant. Selecting an item
 * informs the answer-changed handler and then notifies binding; deleteAnswer clears both the other
 * text and the selection.
 */
package ch.root.perigonmobile.vo.ui;

import android.graphics.Color;

import androidx.databinding.Bindable;

import ch.root.perigonmobile.BR;
import ch.root.perigonmobile.care.besa.EnumItem;
import ch.root.perigonmobile.data.IBesaEnum;
import ch.root.perigonmobile.util.Lazy;

import java.util.ArrayList;
import java.util.List;

public class BesaChoiceQuestionItem<T extends IBesaEnum> extends BesaChoiceQuestionBaseItem<T> {

    private IBesaEnum _selectedItem;
    private boolean _isColorized;
    private final Class<T> _typeParameterClass;

    public BesaChoiceQuestionItem(Class<T> typeParameterClass) {
        // The Class gives access to the enum constants at runtime, which the generic type alone
        // cannot provide because of erasure.
        _typeParameterClass = typeParameterClass;
    }

    private T[] getEnumValues() {
        return _typeParameterClass.getEnumConstants();
    }

    public void setColorized(boolean colorized) {
        // Read only when the option list is built, so call this before the first getEnumItems.
        _isColorized = colorized;
    }

    @Bindable
    public IBesaEnum getSelectedItem() {
        return _selectedItem;
    }

    public void setSelectedItem(IBesaEnum item) {
        _selectedItem = item;
        // The handler is told before binding is notified; a null selection from deleteAnswer also
        // reaches it.
        if(null != getAnswerChangedHandler()) {
            getAnswerChangedHandler().onAnswerChanged(this);
        }
        notifyPropertyChanged(BR.selectedItem);
    }

    public List<EnumItem<T>> getEnumItems() {
        return _lazyEnumItems.getValue();
    }

    @Override
    public boolean isOtherItemSelected() {
        // Identity comparison: true only when the other text applies and the selected item is that
        // same other instance.
        return isHasOtherText() && getSelectedItem() == getOtherEnumItem();
    }

    /**
     * The lambda runs after construction, so _typeParameterClass is already set. Constants whose
     * getValue() is 0 are skipped; the rest get their toString text and a color from their ordinal
     * and the constant count.
     */
    private final Lazy<List<EnumItem<T>>> _lazyEnumItems = new Lazy<>(() -> {
        List<EnumItem<T>> enumItems =  new ArrayList<>();
        T[] values = getEnumValues();
        int optionsCount = values.length;
        if (null != values) {
            for(T value : values) {
                if (value.getValue() != 0) {
                    EnumItem enumItem = new EnumItem<>();
                    enumItem.setText(value.toString());
                    enumItem.setValue(value);
                    if(value instanceof Enum) {
                        // Example: five constants give selector 4 (the four-color palette), and
                        // the constant with ordinal 2 gets index 1, the second palette color.
                        enumItem.setColor(getColorFromColorPalette(optionsCount-1, ((Enum)value).ordinal()-1, _isColorized));
                    }
                    enumItems.add(enumItem);
                }
            }
        }

        return enumItems;
    });

    private static int getColorFromColorPalette(int colorPaletteSelector, int selectedOptionIndex, boolean isColorized) {
        if(!isColorized) {
            return Color.BLACK;
        }
        switch (colorPaletteSelector) {
            // With four constants, indices 0, 1 and 2 are spread over the five-color palette as 0,
            // 2 and 4.
            case 3: return getColorPalette5(selectedOptionIndex*2);
            case 4: return getColorPalette4(selectedOptionIndex);
            case 5: return getColorPalette5(selectedOptionIndex);
            case 6: return getColorPalette6(selectedOptionIndex);
            // Other counts, out-of-range indices (ordinal 0 gives -1) and the uncolorized case all
            // fall back to black.
            default: return Color.BLACK;
        }
    }

    @Override
    public void deleteAnswer() {
        super.deleteAnswer();

        setSelectedItem(null);
    }

    private static int getColorPalette4(int colorPaletteIndexShift) {
        switch(colorPaletteIndexShift) {
            case 0:return 0xFF417505;
            case 1:return 0xFFB2D53F;
            case 2:return 0xFFFAB838;
            case 3:return 0xFFD0021B;
            default:return Color.BLACK;
        }
    }

    private static int getColorPalette5(int colorPaletteIndexShift) {
        switch(colorPaletteIndexShift) {
            case 0:return 0xFF417505;
            case 1:return 0xFF7ED321;
            case 2:return 0xFFF5D960;
            case 3:return 0xFFFDA404;
            case 4:return 0xFFD0021B;
            default:return Color.BLACK;
        }
    }

    private static int getColorPalette6(int colorPaletteIndexShift) {
        switch(colorPaletteIndexShift) {
            case 0:return 0xFF417505;
            case 1:return 0xFF75C51D;
            case 2:return 0xFFD0D74E;
            case 3:return 0xFFF8C64B;
            case 4:return 0xFFF5940B;
            case 5:return 0xFFD0021B;
            default:return Color.BLACK;
        }
    }
}
