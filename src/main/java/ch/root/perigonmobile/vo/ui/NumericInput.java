/*
 * Numeric text-input model that starts with the number input class; setNumberOfDecimalDigits adds
 * the decimal flag for a nonzero count, removes it for zero, and ignores null, leaving flag and
 * count unchanged.
 */
package ch.root.perigonmobile.vo.ui;

import android.text.InputType;

public class NumericInput extends InputBaseItem
{
	public String			caption;
	public String			subTitle;
	public String			value;
	public String			errorText;
	public boolean			readonly;

	/**
	 * Stays null until a non-null count is set.
	 */
	private Integer	_numberOfDecimalDigits;
	
	public NumericInput()
	{
		super(InputType.TYPE_CLASS_NUMBER);
	}
	
	NumericInput(int defaultInputType)
	{
		super(defaultInputType);
	}
	
	public void setNumberOfDecimalDigits(Integer numberOfDecimalDigits)
	{
		if (numberOfDecimalDigits == null)
		{
			return;
		}
		else if (numberOfDecimalDigits != 0)
		{
			addInputTypeFlag(InputType.TYPE_NUMBER_FLAG_DECIMAL);
			_numberOfDecimalDigits = numberOfDecimalDigits;
		}
		else
		{
			removeInputTypeFlag(InputType.TYPE_NUMBER_FLAG_DECIMAL);
			_numberOfDecimalDigits = 0;
		}
	}

	public Integer getNumberOfDecimalDigits()
	{
		return _numberOfDecimalDigits;
	}
	
}
