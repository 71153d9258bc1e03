/*
 * Shows a ServerGuardMessage as a Material 3 alert dialog, with the message's title and text and
 * one confirm button. The public AlertMessage passes its arguments unchanged to a private body.
 * One onDismiss callback handles both a dismiss request from outside the dialog and a press on
 * confirm, so the caller hides the dialog by removing it from composition in that callback.
 */
package de.welrinia.serverguard.presentation.component

import androidx.compose.foundation.background
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import de.welrinia.serverguard.R
import de.welrinia.serverguard.domain.model.ServerGuardMessage
import de.welrinia.serverguard.presentation.theme.ServerGuardTheme

/**
 * The caller must keep this composed only while the alert should be visible, because nothing here
 * tracks whether it is shown.
 */
@Composable
fun AlertMessage(
    modifier: Modifier = Modifier,
    alertMessage: ServerGuardMessage,
    onDismiss: () -> Unit,
) {
    AlertMessageBody(
        modifier = modifier,
        alertMessage = alertMessage,
        onDismiss = onDismiss
    )
}

@Composable
private fun AlertMessageBody(
    modifier: Modifier = Modifier,
    alertMessage: ServerGuardMessage,
    onDismiss: () -> Unit,
) {
    // The dialog container and the confirm button's background both use the theme background
    // color, but the button's content is fixed to white in every theme.
    AlertDialog(
        containerColor = MaterialTheme.colorScheme.background,
        titleContentColor = MaterialTheme.colorScheme.onSurface,
        textContentColor = MaterialTheme.colorScheme.onSurface,
        onDismissRequest = onDismiss,
        modifier = modifier,
        title = {
            Text(
                text = alertMessage.title,
                fontSize = 20.sp
            )
        },
        text = {
            Text(
                text = alertMessage.message,
                fontSize = 16.sp
            )
        },
        confirmButton = {
            Button(
                onDismiss,
                modifier = Modifier.background(MaterialTheme.colorScheme.background),
                colors = ButtonDefaults.buttonColors(
                    contentColor = Color.White,
                ),
                content = { Text(stringResource(id = R.string.confirm_alert)) },
            )
        }
    )
}

@Composable
@ThemedPreviews
private fun AlertMessagePreview() {
    ServerGuardTheme {

    }
}
