/*
 * Wraps an inflated bottom_sheet_confirmation_to_read view: its title, remaining-time text, list
 * and volume image are looked up once when the binding is built, and each bind loads the current
 * model's volume image with Glide.
 */
package comicbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import app.binding.RebindAllBinding
import app.comic.ui.ReadableUiModel
import com.bumptech.glide.Glide
import jp.melnetor.R

/**
 * Binding of bottom_sheet_confirmation_to_read: the episode's volume image, its title, the
 * remaining recovery time and the list of read types.
 */
class BottomSheetConfirmationToReadBinding private constructor(root: View) : RebindAllBinding(null, root, 0) {
    /** The comic common module's mapper makes it from an inflated layout. */
    constructor(root: View, @Suppress("UNUSED_PARAMETER") component: DataBindingComponent?) : this(root)

    val title: TextView = root.findViewById(R.id.title)
    val remainingTime: TextView = root.findViewById(R.id.remaining_time)
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    private val volumeImage: ImageView = root.findViewById(R.id.volume_image)
    /**
     * Setting a model, null included, hands the change to invalidateAll, so the views are bound
     * again from the new value.
     */
    var model: ReadableUiModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    /**
     * With no model nothing is touched and the views keep what they show.
     */
    override fun bindViews() {
        val current = model ?: return
        // An empty URL skips the load, so the image view keeps its current drawable;
        // Glide.with(volumeImage) ties the request to the view's lifecycle, and into() replaces
        // any earlier request on the same view.
        if (current.volumeImageUrl.isNotEmpty()) Glide.with(volumeImage).load(current.volumeImageUrl).into(volumeImage)
    }

    /**
     * inflate builds the binding straight from a freshly inflated layout, without the data binding
     * mapper.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomSheetConfirmationToReadBinding =
            BottomSheetConfirmationToReadBinding(inflater.inflate(R.layout.bottom_sheet_confirmation_to_read, parent, attachToParent))
    }
}
