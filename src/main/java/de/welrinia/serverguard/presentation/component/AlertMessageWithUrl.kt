/*
 * Shows a yes/no dialog for a ServerGuardMessage that carries a url: its title, its message text
 * and a fixed prompt from resources. The public AlertMessageWithUrl only forwards its arguments to
 * the internal body, which builds a Material 3 AlertDialog. The yes button passes message.url to
 * onConfirm. The no button and any dismiss request (back press or tap outside) both call
 * onDismiss. The dialog never hides itself, so the caller has to stop composing it when either
 * callback fires.
 */
package de.welrinia.serverguard.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import de.welrinia.serverguard.R
import de.welrinia.serverguard.domain.model.ServerGuardMessage
import de.welrinia.serverguard.presentation.theme.ServerGuardTheme

@Composable
fun AlertMessageWithUrl(
    modifier: Modifier = Modifier,
    alertMessage: ServerGuardMessage,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {
    // Forwards every argument unchanged, with alertMessage renamed to message, so both entry
    // points render the same dialog.
    AlertMessageWithUrlBody(
        modifier = modifier,
        message = alertMessage,
        onDismiss = onDismiss,
        onConfirm = onConfirm
    )
}

@Composable
internal fun AlertMessageWithUrlBody(
    modifier: Modifier = Modifier,
    message: ServerGuardMessage,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {


    // Both buttons share one style: each paints the theme background behind itself and forces its
    // content to white. The dialog container uses that same background color.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = { onConfirm(message.url) },
                modifier = Modifier.background(MaterialTheme.colorScheme.background),
                colors = ButtonDefaults.buttonColors(
                    contentColor = Color.White,
                ),
            ) {
                Text(stringResource(id = R.string.yes))
            }
        },
        modifier = modifier,
        dismissButton = {
            Button(
                onClick = onDismiss,
                modifier = Modifier.background(MaterialTheme.colorScheme.background),
                colors = ButtonDefaults.buttonColors(
                    contentColor = Color.White,
                ),
            ) {
                Text(stringResource(id = R.string.no))
            }
        },
        title = {
            Text(
                text = message.title,
                fontSize = 20.sp
            )
        },
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The appended space and newline leave an empty line between the message body and
                // the prompt below it.
                Text(
                    text = message.message + " \n",
                    fontSize = 16.sp
                )
                // This prompt text is the same for every message. The yes button answers it by
                // handing message.url to onConfirm.
                Text(
                    text = stringResource(id = R.string.show_details_title), fontSize = 16.sp
                )
            }
        },
        containerColor = MaterialTheme.colorScheme.background,
        titleContentColor = MaterialTheme.colorScheme.onSurface,
        textContentColor = MaterialTheme.colorScheme.onSurface,
    )
}

@Preview(showBackground = false, showSystemUi = true)
@Composable
private fun AlertMessageWithUrlPreview() {
    ServerGuardTheme {
    }
}
