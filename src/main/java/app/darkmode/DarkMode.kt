package app.darkmode

import android.os.Build
import android.view.View
import android.widget.CompoundButton
import androidx.databinding.BaseObservable
import androidx.databinding.Observable
import appprefs.DarkModeStore
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.melnetor.R

/**
 * Whether the app leaves dark mode to the system's display settings: from Android 10 on, as the
 * splash screen does; before it, the app's stored setting is applied at start.
 */
object DarkModeSupport {
    val isSupported: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}

/** The settings' dark-mode row: the stored setting, refreshed after the row changes it. */
class DarkModeRowModel(val store: DarkModeStore) : BaseObservable() {
    val isDarkMode: Boolean get() = store.isDarkMode

    fun refresh(fieldId: Int) = notifyPropertyChanged(fieldId)
}

/** The dark-mode row: its title and a switch that shows the stored setting as the model refreshes. */
class DarkModeRowItem(val model: DarkModeRowModel) : Item<GroupieViewHolder>() {
    private var switch: CompoundButton? = null

    init {
        model.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                switch?.isChecked = model.isDarkMode
            }
        })
    }

    override fun getLayout(): Int = R.layout.list_item_mypage_setting_dark_mode

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val switch = viewHolder.itemView.findViewById<CompoundButton>(R.id.dark_mode_switch)
        switch.isChecked = model.isDarkMode
        // From Android 10 on, the row opens the system's display settings instead.
        switch.visibility = if (DarkModeSupport.isSupported) View.GONE else View.VISIBLE
        this.switch = switch
    }
}
