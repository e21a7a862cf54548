/*
 * Decides from three permission flags, fixed at construction, which lock tokens to request.
 */
package ch.root.perigonmobile.util;

public class LockTokenEvaluator
{
	private final boolean _canChangeCmh;
	private final boolean _isInterRaiHcActive;
	private final boolean _canChangeInterRai;

	public LockTokenEvaluator(boolean canChangeCmh, boolean isInterRaiHcActive, boolean canChangeInterRai)
	{
		_canChangeCmh = canChangeCmh;
		_isInterRaiHcActive = isInterRaiHcActive;
		_canChangeInterRai = canChangeInterRai;
	}

	/**
	 * True with _canChangeCmh alone, or with _isInterRaiHcActive plus _canChangeInterRai; for
	 * example (false, true, true) gives true.
	 */
	public boolean shouldAddCmhLockToken()
	{
		return _canChangeCmh || (_isInterRaiHcActive && _canChangeInterRai);
	}

	/**
	 * Needs _isInterRaiHcActive; for example (true, false, false) gives false here but true for
	 * the Cmh token.
	 */
	public boolean shouldAddInterRaiLockTokens()
	{
		return _isInterRaiHcActive && (_canChangeCmh || _canChangeInterRai);
	}
}
