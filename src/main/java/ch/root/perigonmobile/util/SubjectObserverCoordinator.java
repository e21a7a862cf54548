/*
 * Keeps one observer attached to whatever getSubject currently returns. ensureObservation compares
 * by reference, and when the subject differs it detaches and clears the old one, then observes the
 * new one. dispose detaches and clears without re-observing.
 */
package ch.root.perigonmobile.util;

public abstract class SubjectObserverCoordinator<T> implements Disposable
{
	private T _subject;

	@Override
	public void dispose()
	{
		resetSubject();
	}

	protected abstract T getSubject();

	protected abstract void observe(T subject);

	protected abstract void removeObserver(T subject);

	protected abstract void clear();

	protected void ensureObservation()
	{
		if (_subject != getSubject())
		{
			resetSubject();
			observe(_subject = getSubject());
		}
	}

	private void resetSubject()
	{
		if (_subject != null)
		{
			removeObserver(_subject);
			clear();

			_subject = null;
		}
	}
}
