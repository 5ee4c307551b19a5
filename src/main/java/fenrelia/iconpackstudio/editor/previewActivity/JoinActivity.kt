/*
 * Hosts the community join flow in a navigation fragment and closes itself once that flow is done.
 * It forces the graph to start on the join page and watches destination changes. It finishes when
 * the community home page is reached, and it finishes at once, with a short toast, if the user is
 * already logged in.
 */
package fenrelia.iconpackstudio.editor.previewActivity

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import fenrelia.iconpackstudio.UserRepository
import fenrelia.iconpackstudio.revanced.R

class JoinActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_join)

        val navFragment =
            supportFragmentManager
                .findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        val navController = navFragment.navController

        // start on join community page
        navController.graph.apply {
            // Changing the start destination does not move the controller by itself, so the
            // navigate call below is what shows the join page.
            this.setStartDestination(R.id.joinCommunityFragment)
        }
        navController.navigate(R.id.joinCommunityFragment, null, null, null)

        navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(
                controller: NavController,
                destination: NavDestination,
                arguments: Bundle?,
            ) {
                // Reaching the community home page means joining succeeded; every other
                // destination keeps the activity open.
                if (destination.id == R.id.communityHomeFragment) {
                    finish()
                }
            }

        })

        // A logged-in user never goes through the join flow, so the page set up above is closed
        // right away.
        if (UserRepository.isLoggedIn()) {
            Toast.makeText(this, "Already logged", Toast.LENGTH_SHORT).show()
            finish()
        }
    }
}
