/*
 * Builds an error dialog without showing it; its one close button has a null listener, so pressing
 * it only dismisses the dialog.
 */
package ch.root.perigonmobile.common.ui

import android.content.Context

import androidx.appcompat.app.AlertDialog

import ch.root.perigonmobile.common.R

fun createErrorDialog(context: Context, title: String, message: String): AlertDialog = AlertDialog.Builder(context)
    .setTitle(title)
    .setMessage(message)
    .setPositiveButton(R.string.common_close, null)
    .create()
