/*
 * Sets the activity's Compose content to the journey graph. Koin's Android context and the app
 * theme wrap a NavHost that starts at the journey menu and registers the menu, user journey,
 * journey detail, available journey and available detail destinations.
 */
package br.com.velrerix.presentation.journey

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import br.com.velrerix.presentation.journey.navigation.JourneyScreen
import br.com.velrerix.presentation.journey.navigation.availableJourney
import br.com.velrerix.presentation.journey.navigation.availableJourneyDetail
import br.com.velrerix.presentation.journey.navigation.journeyMenu
import br.com.velrerix.presentation.journey.navigation.myJourney
import br.com.velrerix.presentation.journey.navigation.myJourneyDetail
import br.com.velrerix.uids.theme.VelreRixTheme
import org.koin.androidx.compose.KoinAndroidContext

/** Hosts the journey graph, starting at the journey menu, with the application's Koin. */
class JourneyActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Gives the composables below the Android application's Koin instance.
            KoinAndroidContext { VelreRixTheme {
                // Remembered, so the same controller survives recompositions.
                val navHostController = rememberNavController()
                NavHost(navHostController, startDestination = JourneyScreen.JourneyMenu.route) {
                    // The menu alone receives the activity's back dispatcher.
                    journeyMenu(navHostController, onBackPressedDispatcher)
                    myJourney(navHostController)
                    myJourneyDetail(navHostController)
                    availableJourney(navHostController)
                    availableJourneyDetail(navHostController)
                }
            } }
        }
    }
}
