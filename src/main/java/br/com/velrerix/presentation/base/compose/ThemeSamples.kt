/*
 * Material sample content kept as composable lambda values on one object, for use as theme
 * previews or demos. buttonAndCardSample builds its Button and Card from buttonSampleText and
 * cardSampleContent, and the Copy variants repeat that wiring with their own lambdas.
 * typographySample shows text in the theme's type styles.
 */
package br.com.velrerix.presentation.base.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Single instances of the composable lambdas used by the theme samples, so they are not recreated.
 */
internal object ThemeSamples {
    /**
     * The RowScope receiver is needed because Button takes its content as a RowScope lambda.
     */
    val buttonSampleText: @Composable RowScope.() -> Unit = {
        Text(text = "Button1")
    }

    /**
     * The Column pads the card's single text by 16dp on every side, inside the Card's own shape.
     */
    val cardSampleContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = { Text(text = "This is a card") },
        )
    }

    /**
     * Button, Spacer and Card are emitted as siblings with no container of their own, so the
     * caller's layout decides whether they stack or sit side by side. The Spacer is 16dp in both
     * directions so the gap works either way. The empty onClick makes the button do nothing.
     */
    val buttonAndCardSample: @Composable () -> Unit = {
        Button(
            onClick = {},
            content = buttonSampleText,
        )

        Spacer(modifier = Modifier.size(16.dp))

        Card(
            content = cardSampleContent,
        )
    }

    /**
     * Same text and receiver as buttonSampleText, used by buttonAndCardSampleCopy's Button.
     */
    val buttonSampleTextCopy: @Composable RowScope.() -> Unit = {
        Text(text = "Button1")
    }

    /**
     * Identical to cardSampleContent, so an edit to either must be mirrored in the other.
     */
    val cardSampleContentCopy: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = { Text(text = "This is a card") },
        )
    }

    /**
     * Same Button, Spacer and Card as buttonAndCardSample, built from buttonSampleTextCopy and
     * cardSampleContentCopy, so a change to one sample must be repeated here to keep them alike.
     */
    val buttonAndCardSampleCopy: @Composable () -> Unit = {
        Button(
            onClick = {},
            content = buttonSampleTextCopy,
        )

        Spacer(modifier = Modifier.size(16.dp))

        Card(
            content = cardSampleContentCopy,
        )
    }

    /**
     * Each style is read from MaterialTheme when the lambda runs, so the output follows whatever
     * theme wraps the caller. The font names in the labels are only text.
     */
    val typographySample: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = {
                Text(
                    text = "H1 / Rubik Light",
                    style = MaterialTheme.typography.h1,
                )
                Text(
                    text = "H2 / Rubik Light",
                    style = MaterialTheme.typography.h2,
                )
                Text(
                    text = "H3 / Rubik Regular",
                    style = MaterialTheme.typography.h3,
                )
                Text(
                    text = "Body1 / Rubik Regular",
                    style = MaterialTheme.typography.body1,
                )
                Text(
                    text = "Button / Rubik Medium".uppercase(),
                    style = MaterialTheme.typography.button,
                )
                Text(
                    text = "Caption / Rubik Regular",
                    style = MaterialTheme.typography.caption,
                )
            },
        )
    }
}
