/*
 * Callbacks that each search dialog needs: receive dismiss events, and open a dialog for one item
 * or return null so that no dialog is shown.
 */
package ch.root.perigonmobile.widget.fragment.searchdialogfragment;

import ch.root.perigonmobile.activity.BaseDialogFragment;

import java.util.UUID;

interface InteractionListener extends BaseDialogFragment.OnDismissListener
{
    BaseDialogFragment showItemDialog(UUID id);
}
