/*
 * Hosts the sign-in screen: it adds an AuthFragment to a container on first creation and, while
 * started, runs observeAuthState and observeEffects. Results with request code 1234 go to
 * AuthViewModel, and other codes go to the superclass.
 */
package ro.ixtetec.ixtetec.ui.auth

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import app.auth.AuthFragment
import app.auth.BaseAuthActivity
import app.auth.observeEffects
import app.auth.observeAuthState
import ro.ixtetec.ixtetec.R
import ui.binding.ConstraintLayoutBinding

class AuthActivity : BaseAuthActivity() {

    /**
     * viewModels returns a Lazy, so callers go through .value, which creates the view model on
     * first access.
     */
    val viewModel = viewModels<AuthViewModel>()

    private lateinit var binding: ConstraintLayoutBinding

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1234) {
            // A 1234 result without data stops here and reaches neither the view model nor the
            // superclass.
            if (data != null) {
                viewModel.value.handleAuthorizationActivityResult(requestCode, resultCode, data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, finishAffinity also finishes the activities below this
        // one that share its affinity.
        finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The stable, fullscreen layout flags and a transparent status bar let the content draw
        // behind the status bar.
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window?.statusBarColor = Color.TRANSPARENT
        binding = ConstraintLayoutBinding.inflate(layoutInflater)
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) supportFragmentManager.commit {
            add(R.id.fragment_container, AuthFragment())
            addToBackStack(null)
        }
        setContentView(binding.root)
        // Each observer runs only while the activity is at least started, and it is suspended when
        // the activity drops below that.
        lifecycleScope.launchWhenStarted {
            observeAuthState()
        }
        lifecycleScope.launchWhenStarted {
            observeEffects()
        }
    }
}
