/*
 * Hosts a Compose navigation graph that starts at the history home route. The home destination
 * receives the back dispatcher and this activity.
 */
package br.com.velrerix.presentation.feeling.feeling_history

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import br.com.velrerix.presentation.feeling.feeling_history.navigation.FeelingHistoryScreen
import br.com.velrerix.presentation.feeling.feeling_history.navigation.feelingHistoryHome

/** Hosts the feeling history graph; the profile menu's long press opens it. */
class FeelingHistoryActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // rememberNavController keeps one controller across recompositions.
            NavHost(rememberNavController(), startDestination = FeelingHistoryScreen.HomeScreen.route) {
                feelingHistoryHome(onBackPressedDispatcher, this@FeelingHistoryActivity)
            }
        }
    }
}
