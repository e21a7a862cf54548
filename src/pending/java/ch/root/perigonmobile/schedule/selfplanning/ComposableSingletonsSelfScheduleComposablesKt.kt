/*
 * Holds four composable lambdas as vals that are created once, so the same instances can be passed
 * again on every recomposition. Each one reads its text from string resources when it is composed,
 * so it follows the current locale. The two with a RowScope receiver can serve as content for
 * Row-based components such as buttons.
 */
package ch.root.perigonmobile.schedule.selfplanning

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ch.root.perigonmobile.schedule.R

// Shared composable contents of the self-planning screen: retry button, title, back icon and take button.
object `ComposableSingletons$SelfScheduleComposablesKt` {
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.self_planning_retry))
    }

    internal val lambda_2: @Composable () -> Unit = {
        Text(stringResource(R.string.self_planning_title))
    }

    /**
     * The string passed to Icon is its content description, which accessibility services announce.
     */
    internal val lambda_3: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowBack, stringResource(R.string.self_planning_content_description_back))
    }

    internal val lambda_4: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.self_planning_take))
    }
}
