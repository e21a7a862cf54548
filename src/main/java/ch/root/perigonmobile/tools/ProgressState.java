package ch.root.perigonmobile.tools;

/**
 * Container for the progress of an action
 */
public class ProgressState
{
	/**
	 * Constructor
	 * @param progress progress in percent [0..100]
	 * @param message title of the progress
	 */
	public ProgressState(Double progress, CharSequence message)
	{
		// Goes through the setters so constructor values are clamped too. A null progress throws
		// when it is unboxed.
		setProgress(progress);
		setMessage(message);
	}

	private CharSequence _message;
	private double _progress;

	/**
	 * Gets the title for the progress
	 *
	 * @return CharSequence the title
	 */
	public CharSequence getMessage()
	{
		return _message;
	}

	/**
	 * Sets the title
	 *
	 * @param message the title
	 */
	public void setMessage(CharSequence message)
	{
		_message = message;
	}

	/**
	 * Gets the progress in percent
	 *
	 * @return the progress [0..100]
	 */
	public double getProgress()
	{
		return _progress;
	}

	/**
	 * Sets the progress
	 *
	 * @param progress Progress in percent [0..100].
	 * If the value is > 100 the value gets limited to 100.
	 * If the value is < 0 the value gets limited to 0.
	 */
	public void setProgress(double progress)
	{
		// Limit to bounds
		if (progress > 100)
			progress = 100;
		else if (progress < 0)
			progress = 0;

		// Example: 150 becomes 100 and -5 becomes 0. NaN fails both comparisons and is stored
		// unchanged.
		_progress = progress;
	}
}
