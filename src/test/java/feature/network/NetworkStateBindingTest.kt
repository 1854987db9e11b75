/*
 * Checks the generated data binding for the network-state layout against a small Model. The
 * model's state is a LiveData that starts at LOADING, and its reset only counts calls. The binding
 * gets a lifecycle owner set to RESUMED, so LiveData observation is active. The test then switches
 * the state to ERROR and checks three things: the progress bar hides, the error content shows with
 * its text, and the retry button calls reset once.
 */
package feature.network

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import app.reward.LoadState
import app.reward.ObservableAdState
import jp.melnetor.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NetworkStateBindingTest {
    private class Model : ObservableAdState {
        override val state = MutableLiveData(LoadState.LOADING)
        /**
         * The interface's Mappers derive ready and statusText from this model's state, so both
         * follow every change to state.
         */
        override val ready = ObservableAdState.Mappers.mapState(this)
        override val statusText = ObservableAdState.Mappers.mapStatusText(this)
        var resets = 0
        override fun reset() {
            resets++
        }
    }

    private class Owner : LifecycleOwner {
        /**
         * createUnsafe drops the main-thread check on state changes. Setting the state to RESUMED
         * makes the owner active, so the binding's observers receive LiveData updates.
         */
        val registry = LifecycleRegistry.createUnsafe(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun networkStateViewFollowsTheLoadStateAndRetries() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = DataBindingUtil.inflate<ProgressBinding>(
            LayoutInflater.from(context), R.layout.view_network_state, null, false)
        val impl = binding as NetworkStateBindingImpl
        val owner = Owner().apply { registry.currentState = Lifecycle.State.RESUMED }
        val model = Model()
        binding.setLifecycleOwner(owner)
        binding.setLoading(true)
        binding.setViewModel(model)
        // Applies the three variables at once, so the first visibility checks see the LOADING
        // state rather than the layout's inflated defaults.
        binding.executePendingBindings()

        assertEquals(View.VISIBLE, binding.progressBar.visibility)
        assertEquals(View.GONE, impl.contentContainer.visibility)

        // A change of the observed state rebinds on the main looper.
        model.state.value = LoadState.ERROR
        ShadowLooper.idleMainLooper()

        assertEquals(View.GONE, binding.progressBar.visibility)
        assertEquals(View.VISIBLE, impl.contentContainer.visibility)
        assertEquals(context.getString(R.string.network_error_text), impl.errorText.text.toString())

        // The retry button must reach the model's reset, which the resets counter records.
        impl.retryButton.performClick()
        assertEquals(1, model.resets)
    }
}
