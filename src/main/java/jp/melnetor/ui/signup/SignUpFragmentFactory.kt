/*
 * Builds SignUpFragment with its constructor arguments, taking the mode flag and view model
 * factory from the owning activity, and leaves every other class to the activity's default
 * factory.
 */
package jp.melnetor.ui.signup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.reward.WebUrl
import app.navigation.AnnounceNavigator

class SignUpFragmentFactory(
    private val activity: SignUpActivity
) : FragmentFactory() {
    @Suppress("ReturnCount")
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        if (className == SignUpFragment::class.java.name) {
            // A new router and URL holder are created for each instance. The cast requires the
            // activity's signUpFragmentFactory to be a SignUpViewModelFactoryHolder, otherwise it
            // throws.
            return SignUpFragment(
                isSignUp = activity.isSignUp,
                viewModelFactory = (activity.signUpFragmentFactory as SignUpViewModelFactoryHolder)
                    .viewModelFactory.get(),
                webViewRouter = AnnounceNavigator(),
                webUrl = WebUrl()
            )
        }
        return activity.defaultFragmentFactory.instantiate(classLoader, className)
    }
}
