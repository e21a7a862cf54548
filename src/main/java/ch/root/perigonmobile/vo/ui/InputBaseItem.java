package ch.root.perigonmobile.vo.ui;

/**
 * Base View Object for an Item that depends on an input method (password, text, numbers, ...)
 * Implement this when the View should be rendered differently, depending on the input.
 */
public abstract class InputBaseItem extends BaseItem {

    private int _inputType;

    InputBaseItem(int defaultInputType) {
        this._inputType = defaultInputType;
    }

    /**
     * Should return an InputType from InputType class that is used for the View.
     *
     * @return int representing InputType for TextInputLayout.
     */
    public int getInputType() {
        return this._inputType;
    }

    void addInputTypeFlag(int flag) {
        // Sets the given bits and keeps the others, e.g. 0x1 | 0x80 gives 0x81.
        this._inputType |= flag;
    }

    void removeInputTypeFlag(int flag) {
        // Clears only the given bits, e.g. 0x81 & ~0x80 gives 0x1.
        this._inputType &= ~flag;
    }
}
