/*
 * Shows a full-size, static notice that the connection was lost: a title image near the top and a
 * bold message lower down, spaced by weighted spacers. ConnectionLostScreen and
 * connectionLostScreenLambda only forward to ConnectionLostBody, which holds all of the layout.
 * The preview renders the body inside ServerGuardTheme so that the MaterialTheme colours come from
 * the app theme.
 */
package de.welrinia.serverguard.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.welrinia.serverguard.R
import de.welrinia.serverguard.presentation.theme.ServerGuardTheme

@Composable
fun ConnectionLostScreen(modifier: Modifier = Modifier) {
    ConnectionLostBody(modifier = modifier)
}

@Composable
fun ConnectionLostBody(
    modifier: Modifier = Modifier
) = Box(
    modifier = modifier
        .fillMaxSize(),
    contentAlignment = Alignment.TopStart
) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Weights 0.25, 2 and 1 split the height left after the image and text in the ratio
        // 0.25:2:1 out of 3.25. About 8% goes above the image, 62% between the image and the text,
        // and 31% below the text. Because the spacers take all free space, Arrangement.Center has
        // nothing left to centre.
        Spacer(modifier = Modifier.weight(0.25f))

        Image(
            painter = painterResource(R.drawable.titleimage),
            contentDescription = "title",
            modifier = Modifier
                .padding(horizontal = 40.dp, vertical = 16.dp)
        )

        Spacer(modifier = Modifier.weight(2f))

        // The text uses the onPrimary colour, but this composable draws no background of its own,
        // so contrast depends on what the caller places behind it.
        Text(
            text = stringResource(R.string.lost_connection_text),
            modifier = Modifier
                .padding(12.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp
        )

        Spacer(modifier = Modifier.weight(1f))
    }
}

@Preview
@Composable
fun ConnectionLostPreview() {
    ServerGuardTheme {
        ConnectionLostBody(
            modifier = Modifier
        )
    }
}

/**
 * Composable lambda showing the ConnectionLostBody with its default arguments.
 */
val connectionLostScreenLambda: @Composable () -> Unit = {
    ConnectionLostBody()
}
