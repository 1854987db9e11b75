/*
 * Binds a report list row to a MenuRowUiModel, copying its title text and visibility, icon
 * visibility and image resource, and report text onto the row's views. setSummary and
 * invalidateAll only set bits in dirtyFlags and request a rebind. executeBindings takes and clears
 * those bits and, when either bit is set, refreshes every view together.
 */
package app.report

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.menu.MenuRowUiModel
import jp.melnetor.R

class ItemBinding private constructor(
    bindingComponent: DataBindingComponent?, view: View,
    bindings: Array<Any?>
) : ReportBaseBinding(bindingComponent, view, bindings[1] as TextView?) {
    /**
     * 0x1 marks a new summary and 0x2 a full invalidation; starting at -1 keeps hasPendingBindings
     * true until the first pass.
     */
    var dirtyFlags: Long = -1

    @JvmField
    val title: TextView = bindings[2] as TextView
    @JvmField
    val icon: ImageView = bindings[3] as ImageView

    /**
     * Four slots, all found by layout tag: root, reportText, title and icon, in that order.
     */
    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent, view,
        ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null)
    )

    init {
        (bindings[0] as ConstraintLayout).setTag(null)
        title.setTag(null)
        icon.setTag(null)
        reportText.setTag(null)
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // The mask 0x3 in executeBindings covers this bit, so the first pass after
            // construction fills every view.
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun setSummary(summary: MenuRowUiModel?) {
        this.model = summary
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyPropertyChanged(23)
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        // No observable fields are registered, so only setSummary or invalidateAll can trigger a
        // rebind.
        return false
    }

    override fun executeBindings() {
        var titleVisibilitySummary = 0
        var iconVisibilitySummary = 0
        var iconSRCSummary = 0
        var reportTextSummary: String? = null
        var titleTextSummary: String? = null
        var flag: Long
        synchronized(this) {
            flag = dirtyFlags
            // Read and cleared under the lock so a setSummary during this pass marks the next one.
            dirtyFlags = 0
        }
        val summary = this.summary

        if ((flag and 0x3L) != 0L) {

            // With no summary the defaults apply: null text, visibility 0 (View.VISIBLE) and icon
            // id 0, so both views show with no text or image.
            if (summary != null) {
                // read summary.titleVisibility
                titleVisibilitySummary = summary.titleVisibility
                // read summary.iconVisibility
                iconVisibilitySummary = summary.iconVisibility
                // read summary.iconSRC
                iconSRCSummary = summary.iconSRC
                // read summary.reportText
                reportTextSummary = summary.reportText
                // read summary.titleText
                titleTextSummary = summary.titleText
            }
        }
        if ((flag and 0x3L) != 0L) {

            TextViewBindingAdapter.setText(
                this.title,
                titleTextSummary
            )
            this.title.setVisibility(titleVisibilitySummary)
            this.icon.setVisibility(iconVisibilitySummary)
            val icon = this.icon
            // a zero resource id clears the image
            if (iconSRCSummary != 0) {
                icon.setImageResource(iconSRCSummary)
            } else {
                icon.setImageDrawable(null)
            }
            TextViewBindingAdapter.setText(
                this.reportText,
                reportTextSummary
            )
        }
    }

}
