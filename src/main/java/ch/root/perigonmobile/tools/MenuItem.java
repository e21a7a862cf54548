package ch.root.perigonmobile.tools;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Represents an item in a Menu
 * */
public class MenuItem implements IActionStateTracker
{
	/**
	 * Private constructor
	 * */
	private MenuItem(int imageResId, CharSequence text, Intent initialIntent, Class<?> classOfInitialIntent, boolean smallImage)
	{
		_imageResId = imageResId;
		_text = text;
		_intent = initialIntent;
		_classOfIntent = classOfInitialIntent;
		_smallImage = smallImage;
	}

	/**
	 * Creates an empty MenuItem
	 */
	public MenuItem()
	{
		// An empty item has no image (0), no text and no intent, so getIntent returns null and
		// invokeMenuItemAction does nothing.
		this(0, null, null, null, false);
	}

	/**
	 * Creates a new MenuItem with an image view and a text view (regular layout)
	 *
	 * @param text - the text
	 * @param imageResId - the ResourceId of an image
	 * @param intent - the intent to execute on click
	 */
	public MenuItem(CharSequence text, int imageResId, Intent intent)
	{
		this(imageResId, text, intent, null, false);
	}

	/**
	 * Creates a new MenuItem with an image view and a text view (regular layout)
	 *
	 * @param text - the text
	 * @param imageResId - the resource id of an image
	 * @param intent - the intent to execute on click
	 * @param isSmallImage - true if a small image is used
	 */
	public MenuItem(CharSequence text, int imageResId, Intent intent, boolean isSmallImage)
	{
		this(imageResId, text, intent, null, isSmallImage);
	}

	/**
	 * Creates a new MenuItem with an image view and a text view (regular layout)
	 *
	 * @param imageResId - the resource id of an image
	 * @param text - the text
	 * @param classOfIntent - the type of the intent to execute on click
	 * @param isSmallImage - true if a small image is used
	 */
	public MenuItem(int imageResId, CharSequence text, Class<?> classOfIntent, boolean isSmallImage)
	{
		this(imageResId, text, null, classOfIntent, isSmallImage);
	}

	/**
	 * Creates a new MenuItem with an image view and a text view (regular layout)
	 *
	 * @param imageResId - the resource id of an image
	 * @param text - the text
	 * @param classOfIntent - the type of the intent to execute on click
	 */
	public MenuItem(int imageResId, CharSequence text, Class<?> classOfIntent)
	{
		this(imageResId, text, null, classOfIntent, false);
	}

	/**
	 * Constructors set at most one of _intent and _classOfIntent; the other stays null.
	 */
	private final CharSequence _text;
	private final boolean _smallImage;
	/**
	 * Both action states start as Forbidden until a caller sets them through the
	 * IActionStateTracker setters.
	 */
	private ActionState _actionStateEdit = ActionState.Forbidden;
	private ActionState _actionStateNew = ActionState.Forbidden;
	private final int _imageResId;
	private final Intent _intent;
	private final Class<?> _classOfIntent;

	/**
	 * Gets the action state of writing actions
	 */
	@Override
	public ActionState getActionStateEdit()
	{
		return _actionStateEdit;
	}

	/**
	 * Sets the action state of writing actions
	 */
	@Override
	public void setActionStateEdit(ActionState value)
	{
		_actionStateEdit = value;

	}

	/**
	 * Gets the action state of the creation of new entities
	 */
	@Override
	public ActionState getActionStateNew()
	{
		return _actionStateNew;
	}

	/**
	 * Sets the action state of the creation of new entities
	 */
	@Override
	public void setActionStateNew(ActionState value)
	{
		_actionStateNew = value;

	}

	/**
	 *  Gets the resource id of the image
	 */
	public int getImageResId()
	{
		return _imageResId;
	}

	/**
	 * Gets the intent, created by the given context
	 */
	public Intent getIntent(Context context)
	{
		// A class takes precedence over a stored intent. It yields a new Intent bound to the given
		// context on each call, while a stored intent is returned as the same instance every time.
		if (_classOfIntent != null)
			return new Intent(context, _classOfIntent);
		else if (_intent != null)
			return _intent;

		return null;
	}

	/**
	 * Gets a flag whether the item uses a small image
	 */
	public boolean isSmallImage()
	{
		return _smallImage;
	}

	/**
	 * Represents the text to display in the menu item
	 */
	public CharSequence getText()
	{
		return _text;
	}

	/**
	 * Executes the menu item's action
	 *
	 * @param context - the context on which base to execute the item
	 */
	public void invokeMenuItemAction(Context context)
	{
		try
		{
			Intent intent = getIntent(context);
			// Nothing starts when there is no intent or when onBeforeIntent rejects it. The hook
			// is only called with a non-null intent.
			if (!(intent != null && onBeforeIntent(intent)))
				return;

			context.startActivity(intent);
		}
		catch (Exception exception)
		{
			// Any exception from building the intent, from the hook or from startActivity is shown
			// in an error dialog instead of reaching the caller.
			ExceptionHelper.showErrorDialog(context, exception);
		}
	}

	/**
	 * Force the component to use a default view implementation
	 *
	 * @return true to use the default implementation; otherwise false
	 */
	public boolean getUsesDefaultView()
	{
		// Returns true by default; getView below then returns null and the menu builds its own
		// view.
		return true;
	}

	/**
	 * Gets a complete view of the element. If not null this view is used in the menu instead of the default view
	 *
	 * @param context - the context which must be used to generate the view
	 * @param convertView - an existing view which can be used
	 */
	public View getView(Context context, View convertView)
	{
		// Null means the menu builds the default view for this item.
		return null;
	}

	/**
	 * Called before an intent gets executed. Can be overridden to reject the execution of the intent
	 *
	 * @param intent - the intent which will be executed
	 * @return false to reject the execution of the intent; otherwise true
	 */
	public boolean onBeforeIntent(Intent intent)
	{
		return true;
	}
}
