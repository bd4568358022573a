package br.com.velrerix.presentation.kids

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import br.com.velrerix.presentation.base.compose.AppTheme
import br.com.velrerix.presentation.kids.navigation.KidsNavigation
import br.com.velrerix.presentation.kids.navigation.addKidsDetailRoute
import br.com.velrerix.presentation.kids.navigation.addKidsGuardianFormRoute
import br.com.velrerix.presentation.kids.navigation.addKidsGuardiansRoute
import br.com.velrerix.presentation.kids.navigation.addKidsListRoute
import br.com.velrerix.presentation.kids.navigation.addKidsNewRoute
import br.com.velrerix.presentation.kids.navigation.addKidsNotificationRoute

/**
 * Hosts the whole kids flow as a single Compose navigation graph inside one activity.
 */
class KidsHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                // Remembered inside the composition so the same controller survives recomposition;
                // every route below shares it to navigate between the others.
                val navController = rememberNavController()

                // The start route must be one registered by the calls below, or the graph cannot
                // be built when the screen opens.
                NavHost(navController = navController, startDestination = KidsNavigation.Main.route) {
                    // Only this route also gets the activity's back dispatcher, so back presses
                    // there reach the activity and not just the navigation stack.
                    addKidsListRoute(navController, onBackPressedDispatcher)
                    addKidsNotificationRoute(navController)
                    addKidsDetailRoute(navController)
                    addKidsNewRoute(navController)
                    addKidsGuardiansRoute(navController)
                    addKidsGuardianFormRoute(navController)
                }
            }
        }
    }
}
