/*
 * Shows Compose content inside a DialogFragment: when the inflated layout is a ComposeView, it is
 * filled with the composable that matches the identifier stored in the arguments.
 */
package ch.root.perigonmobile.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import ch.root.perigonmobile.common.R
import ch.root.perigonmobile.common.ui.composables.ProgressIndicationDialog

class ComposeContentFragment() : DialogFragment() {

    // The identifier travels in the arguments, so the fragment made again on restore (through the
    // no-argument constructor) renders the same content.
    constructor(identifier: String) : this() {
        arguments = bundleOf(ARG_IDENTIFIER to identifier)
    }

    private val identifier: String?
        get() = arguments?.getString(ARG_IDENTIFIER)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent; a root that is not a ComposeView is returned with no content.
        return LayoutInflater.from(context).inflate(R.layout.fragment_compose, null, false).also {
            if (it is ComposeView) {
                setContent(it)
            }
        }
    }

    @Suppress("SameParameterValue")
    private fun setContent(composeView: ComposeView) {
        composeView.setContent {
            // An identifier without a branch, or a missing one, composes nothing and leaves the
            // dialog blank.
            when (identifier) {
                progressIndicationDialog -> ProgressIndicationDialog()
            }
        }
    }

    companion object {
        /**
         * Public value that callers pass as the identifier to get the progress dialog.
         */
        const val progressIndicationDialog = "progressIndicationDialog"
        private const val ARG_IDENTIFIER = "identifier"
    }
}
