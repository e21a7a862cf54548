/*
 * Runs a caller-supplied suspend action for a task operation in a coroutine launched on the given
 * scope. Expected failures are turned into an error dialog whose title names the operation. Assign
 * and take share one private helper that differs only in that title, while the other operations
 * repeat the pattern inline. The class holds no state, so calls are independent. Exceptions that
 * are not caught here propagate out of the launched coroutine to the scope.
 */
package ch.root.perigonmobile.task.common

import android.content.Context
import ch.root.perigonmobile.common.ui.createErrorDialog
import ch.root.perigonmobile.domain.task.exceptions.InvalidDayManagerRequiredToAssignTaskException
import ch.root.perigonmobile.domain.task.exceptions.TaskAlreadyCompletedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TaskOperator {

    /**
     * Maps a missing day-manager permission to a fixed message and an IllegalArgumentException to
     * its own message, then shows a dialog titled with operationText.
     */
    private fun assignTask(
        context: Context,
        coroutineScope: CoroutineScope,
        operationText: String,
        f: suspend () -> Unit
    ): Job {
        return coroutineScope.launch {
            var errorMessage: String? = null
            try {
                f()
            } catch (_: InvalidDayManagerRequiredToAssignTaskException) {
                errorMessage = "Nur Tagesverantwortliche dürfen Aufgaben zuweisen."
            } catch (e: IllegalArgumentException) {
                errorMessage = e.message
            }

            // A dialog appears only if a message was set, so an IllegalArgumentException with a
            // null message ends silently.
            errorMessage?.let {
                createErrorDialog(context,
                    operationText,
                    it
                ).show()
            }
        }
    }

    /**
     * Returns Unit, so the launched Job is not handed back to the caller.
     */
    fun assignTask(context: Context, coroutineScope: CoroutineScope, f: suspend () -> Unit) {
        assignTask(context, coroutineScope, "Zuweisung fehlgeschlagen", f)
    }

    fun takeTask(context: Context, coroutineScope: CoroutineScope, f: suspend () -> Unit) {
        assignTask(context, coroutineScope, "Übernahme fehlgeschlagen", f)
    }

    /**
     * Catches only IllegalArgumentException, and shows the dialog even when the message is null.
     */
    fun returnTask(context: Context, coroutineScope: CoroutineScope, f: suspend () -> Unit): Job {
        return coroutineScope.launch {
            try {
                f()
            } catch (e: IllegalArgumentException) {
                // A null message becomes empty dialog text rather than skipping the dialog.
                createErrorDialog(context, "Rückgabe fehlgeschlagen", e.message ?: "").show()
            }
        }
    }

    fun completeTask(
        context: Context,
        coroutineScope: CoroutineScope,
        f: suspend () -> Unit
    ): Job {
        return coroutineScope.launch {
            var errorMessage: String? = null
            try {
                f()
            } catch (e: TaskAlreadyCompletedException) {
                // For example, a completedOn value of 2024-03-01 is shown as "Aufgabe bereits am
                // 2024-03-01 abgeschlossen".
                errorMessage = "Aufgabe bereits am ${e.completedOn} abgeschlossen"
            } catch (e: IllegalArgumentException) {
                errorMessage = e.message
            }
            errorMessage?.let {
                createErrorDialog(context,
                    "Abschluss fehlgeschlagen",
                    it
                ).show()
            }
        }
    }

    /**
     * Uses the same two catches and message as completeTask, with only the dialog title changed.
     */
    fun undoCompleteTask(
        context: Context,
        coroutineScope: CoroutineScope,
        f: suspend () -> Unit
    ): Job {
        return coroutineScope.launch {
            var errorMessage: String? = null
            try {
                f()
            } catch (e: TaskAlreadyCompletedException) {
                errorMessage = "Aufgabe bereits am ${e.completedOn} abgeschlossen"
            } catch (e: IllegalArgumentException) {
                errorMessage = e.message
            }

            errorMessage?.let { createErrorDialog(context, "Rückgängigmachen des Abschlusses fehlgeschlagen", it).show() }
        }
    }
}
