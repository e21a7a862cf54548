/*
 * Lists the kinds of care-plan task selection dialog, with no numeric codes attached.
 */
package ch.root.perigonmobile.data.enumeration;

public enum CarePlanTaskSelectionDialogType
{
    RAI,
    BESA,
    WOUND,
    NURSING_HOME
}
