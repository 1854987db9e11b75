/*
 * Binds a terms screen layout to a TermsViewModel: the agree button's enabled state follows the
 * view model's agreeEnabled LiveData, the web view loads the termsUrl LiveData value, and the web
 * view takes the view model's webViewClient. The setter and the LiveData callbacks only OR bits
 * into dirtyFlags and request a rebind. executeBindings later takes and clears those bits under
 * the object's lock and refreshes just the views whose masks match. Until a view model is set, a
 * pass disables the agree button, loads nothing and sets a null client.
 */
package app.comments

import android.util.SparseIntArray
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.lifecycle.UriOpener
import app.terms.TermsViewModel
import jp.melnetor.R

class TermsBinding private constructor(
    bindingComponent: DataBindingComponent?, view: View,
    bindings: Array<Any?>
) : TermsBaseBinding(bindingComponent, view, bindings[2] as TextView?, bindings[4] as TextView?, bindings[1] as WebView?) {
    // 0x1: agree-enabled source, 0x2: terms URL, 0x4: view model, 0x8: invalidate all
    var dirtyFlags: Long = -1

    /**
     * Five binding slots: indexes 3 and 4 come from sViewsWithIds and the others by layout tag;
     * slot 4 is the disagree button handed to the base class.
     */
    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent, view,
        ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds)
    )

    /**
     * Clears the tags on the bound views and stores this binding on the root view under
     * R.id.dataBinding, then schedules a full first pass.
     */
    init {
        agreeButton.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        webView.setTag(null)
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigned, not ORed: 0x8 alone falls inside every mask in executeBindings, so all
            // three view updates run on the next pass.
            dirtyFlags = 0x8L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // True from any setter or LiveData change until executeBindings resets the flags to 0.
            return dirtyFlags != 0L
        }
    }

    override fun setViewModel(viewModel: TermsViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            // 0x4 is in all three masks (0xd, 0xe, 0xc), so a new view model rebinds the button,
            // URL and client and re-registers both LiveData sources.
            dirtyFlags = dirtyFlags or 0x4L
        }
        notifyPropertyChanged(25)
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        // localFieldId matches the slot passed to updateLiveDataRegistration: 0 for the mapped
        // agreeEnabled data, 1 for termsUrl.
        when (localFieldId) {
            0 -> return onChangeViewModelAgreeEnabled(value, fieldId)
            1 -> return onChangeViewModelTermsUrl(value, fieldId)
        }
        return false
    }

    private fun onChangeViewModelAgreeEnabled(value: Any?, fieldId: Int): Boolean {
        // Only fieldId 0 marks the source dirty; any other id returns false and leaves the flags
        // unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                // Bit 0x1 matches only mask 0xd, so a change here updates the button without
                // reloading the page.
                dirtyFlags = dirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelTermsUrl(value: Any?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    override fun executeBindings() {
        var agreeEnabled = false
        var termsUrl: String? = null
        var webViewClient: WebViewClient? = null
        var flag: Long
        // Flags are read and zeroed under the lock, so a change arriving during this pass sets
        // fresh bits for the next one instead of being lost.
        synchronized(this) {
            flag = dirtyFlags
            dirtyFlags = 0
        }
        val viewModel = this.viewModel

        if ((flag and 0xfL) != 0L) {


            // Example: flags 0x1 pass 0xd but give 0 against 0xe and 0xc, so only the button is
            // updated.
            if ((flag and 0xdL) != 0L) {
                var agreeEnabledData: LiveData<*>? = null
                if (viewModel != null) {
                    // read viewModel.agreeEnabled mapped to a Boolean
                    agreeEnabledData = viewModel.agreeEnabled.map(UriOpener())
                }
                // Registering slot 0 makes later changes to this LiveData reach onFieldChange; a
                // null source drops the registration.
                updateLiveDataRegistration(0, agreeEnabledData)

                // A null source or null value unboxes to false, disabling the button.
                agreeEnabled = ViewDataBinding.safeUnbox(agreeEnabledData?.value as Boolean?)
            }
            if ((flag and 0xeL) != 0L) {
                var termsUrlData: LiveData<*>? = null
                if (viewModel != null) {
                    // read viewModel.termsUrl
                    termsUrlData = viewModel.termsUrl
                }
                updateLiveDataRegistration(1, termsUrlData)

                termsUrl = termsUrlData?.value as String?
            }
            if ((flag and 0xcL) != 0L) {

                if (viewModel != null) {
                    // read viewModel.webViewClient
                    webViewClient = viewModel.webViewClient
                }
            }
        }
        if ((flag and 0xdL) != 0L) {

            this.agreeButton.setEnabled(agreeEnabled)
        }
        if ((flag and 0xeL) != 0L) {
            val webView = this.webView
            // A null URL leaves whatever page is already loaded in place.
            if (termsUrl != null) {
                webView.loadUrl(termsUrl)
            }
        }
        if ((flag and 0xcL) != 0L) {

            // With no view model this passes a null client.
            this.webView.setWebViewClient(webViewClient)
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        /**
         * guideline_title goes to slot 3 and disagree_button to slot 4, the slot read as the base
         * class's second TextView.
         */
        init {
            sViewsWithIds.put(R.id.guideline_title, 3)
            sViewsWithIds.put(R.id.disagree_button, 4)
        }
    }

}
