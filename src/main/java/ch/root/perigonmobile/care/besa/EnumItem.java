package ch.root.perigonmobile.care.besa;

import ch.root.perigonmobile.data.IBesaEnum;

/**
 * One option of a BESA choice question: the enum value, its label and the colour of its button.
 */
public class EnumItem<T extends IBesaEnum>
{
    private String _text;
    private T _value;
    private int _color;

    public String getText()
    {
        return _text;
    }

    public void setText(String text)
    {
        _text = text;
    }

    public T getValue()
    {
        return _value;
    }

    public void setValue(T value)
    {
        _value = value;
    }

    public int getColor()
    {
        return _color;
    }

    public void setColor(int color)
    {
        _color = color;
    }
}
