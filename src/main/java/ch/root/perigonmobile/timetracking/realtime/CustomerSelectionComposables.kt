/*
 * Shows a modal dialog for finding a customer by search. Each edit to the text field is cleaned of
 * newlines, stored in saved state and passed to the view model's search, and the result list is
 * built from the model's uiState. Tapping a result passes that customer to onDismiss, while the
 * cancel button or a dismissal of the frame passes null. The dialog's width and its list height
 * are fractions of the current screen size.
 */
package ch.root.perigonmobile.timetracking.realtime

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import ch.root.perigonmobile.common.R as CommonR
import ch.root.perigonmobile.common.theme.PerigonMobileTheme
import ch.root.perigonmobile.common.ui.composables.DialogButtonBar
import ch.root.perigonmobile.common.ui.composables.DialogFrame
import ch.root.perigonmobile.common.ui.composables.DialogTitle
import ch.root.perigonmobile.domain.timetracking.vos.Customer
import ch.root.perigonmobile.timetracking.R

/**
 * Opens a dialog to let the user select an customer by searching. Will return the selected customer
 * or null if none was selected.
 */
@Composable
fun CustomerSelectionDialog(
    onDismiss: (Customer?) -> Unit
) {
    PerigonMobileTheme {
        // The dismiss lambda is remembered with onDismiss as its key, so recompositions reuse the
        // same instance until the callback changes.
        DialogFrame(
            onDismissRequest = remember(onDismiss) { { onDismiss(null) } }
        ) {
            // The width is 80% of the screen width, so a 400dp-wide screen gives a 320dp-wide
            // column.
            val configuration = LocalConfiguration.current
            Column(
                modifier = Modifier
                    .width((configuration.screenWidthDp * 0.8).dp)
            ) {
                // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the
                // model and its results survive recomposition.
                val model: CustomerSelectionViewModel = viewModel()

                // rememberSaveable keeps the typed query across configuration changes such as
                // rotation. It starts empty.
                var query by rememberSaveable { mutableStateOf("") }

                Spacer(modifier = Modifier.padding(8.dp))

                DialogTitle(
                    stringResource(R.string.customer_selection_select_customer)
                )

                Spacer(modifier = Modifier.padding(4.dp))

                // Newlines are replaced before the value is stored, and search runs on every edit
                // with the cleaned text. For example, pasting "a\nb" stores and searches "a b".
                TextField(
                    modifier = Modifier
                        .fillMaxWidth(),
                    value = query,
                    onValueChange = {
                        query = removeNewLines(it)
                        model.search(query)
                    },
                    placeholder = {
                        Text(stringResource(R.string.customer_selection_select_customer))
                    },
                    leadingIcon = {
                        Icon(Icons.Filled.Search, contentDescription = null)
                    },
                    trailingIcon = {
                        if (query.isNotEmpty()) {
                            // The clear button appears only while the query has text. It also
                            // calls search with the empty query, so the list is refreshed along
                            // with the field.
                            IconButton(
                                onClick = {
                                    query = ""
                                    model.search(query)
                                }
                            ) {
                                Icon(Icons.Filled.Clear, contentDescription = null)
                            }
                        }
                    },
                    singleLine = true,
                    maxLines = 1,
                    colors = TextFieldDefaults.textFieldColors(
                        disabledTextColor = Color.Transparent,
                        backgroundColor = Color.White
                    )
                )

                Spacer(modifier = Modifier.padding(8.dp))

                // The list and the empty-state box share this height, so the dialog keeps the same
                // size whether or not there are results. For example, an 800dp-tall screen gives
                // 240dp.
                val heightDp = (configuration.screenHeightDp * 0.3).dp
                // The list is shown only when uiState holds at least one customer. Otherwise the
                // "no customers found" text is centred in its place.
                if (model.uiState.any()) {
                    LazyColumn(
                        modifier = Modifier.height(heightDp)
                    ) {
                        items(model.uiState) {
                            Spacer(modifier = Modifier.padding(top = 4.dp, bottom = 4.dp))
                            // Each row shows the name and id joined by " - ". A tap on a row is
                            // the only path that hands a non-null customer to onDismiss.
                            Text(
                                text = "${it.name} - ${it.id}",
                                modifier = Modifier
                                    .clickable {
                                        onDismiss(it)
                                    }
                            )
                            Spacer(modifier = Modifier.padding(bottom = 8.dp))
                            Divider()
                        }
                    }
                } else {
                    Box(
                        modifier = Modifier
                            .height(heightDp)
                            .fillMaxWidth(),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(stringResource(R.string.customer_selection_no_customers_found))
                    }
                }

                // Cancel reports null, the same as dismissing the frame.
                DialogButtonBar(
                    stringResource(CommonR.string.common_cancel),
                    remember(onDismiss) { { onDismiss(null) } }
                )
            }
        }
    }
}

/**
 * Only "\n" is replaced, one space per newline, so "\r" characters stay in the text.
 */
private fun removeNewLines(input: String) = input.replace("\n", " ")

@Preview(showBackground = true)
@Composable
fun PreviewCustomerSelectionComposables() {
    // The preview passes an empty callback, so selecting a customer or cancelling has no effect
    // there.
    CustomerSelectionDialog {}
}
