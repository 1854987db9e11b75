/*
 * Data binding for one comic viewer page. It loads the page image with Glide from the page url and
 * the view model's reversed code, routes three tap zones to view-model actions, and drives an
 * included network-state layout. Setters and LiveData changes OR bits into dirtyFlags and request
 * a rebind. executeBindings takes the flags, clears them, and updates only the parts whose bits
 * are set. The invalidateAll call in init sets the full-rebind bit, so the first pass wires the
 * tap listeners and the network state.
 */
package ui.viewer

import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import app.comic.viewer.PagePosition
import vi.ClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import feature.network.ProgressBinding
import model.PageImageModel
import jp.melnetor.R
import jp.melnetor.ui.comic.viewer.ComicViewerViewModel
import jp.melnetor.ui.comic.viewer.ViewerPageImageView
import jp.melnetor.ui.comic.viewer.pages.ComicPageViewModel

/**
 * objs comes from mapBindings: index 0 is the container, 1 the page image, and 2 the included
 * network-state binding.
 */
class ComicPageViewBinding private constructor(
   bindingComponent: DataBindingComponent?,
   view: View,
   objs: Array<out Any?>
) : ViewerPageImageBindingBase(bindingComponent, view, objs[1] as ViewerPageImageView), ClickListener.ClickHandler {

   /**
    * Maps 3 bound views, using INCLUDES to declare the included layout.
    */
   constructor(view: View, bindingComponent: DataBindingComponent?) : this(
      bindingComponent,
      view,
      ViewDataBinding.mapBindings(bindingComponent, view, 3, INCLUDES, null)
   )

   /**
    * Created on first need and then reused, so rebinds only swap its page item.
    */
   var pageImageListener: PageImageListener? = null

   // 1: page url, 2: reversed code, 4: view model, 8: page item, 16: full rebind
   var dirtyFlags: Long = -1L
   val networkStateContainer: FrameLayout = objs[0] as FrameLayout
   val networkState: ProgressBinding? = objs[2] as ProgressBinding?
   val leftSideTapListener: ClickListener
   val rightSideTapListener: ClickListener
   val centerTapListener: ClickListener

   /**
    * Tap ids 1, 2 and 3 must match the cases in handleTap; invalidateAll() then requests a full first bind.
    */
   init {
      this.networkStateContainer.setTag(null)
      if (this.networkState != null) {
         this.setContainedBinding(this.networkState)
      }
      this.pageImage.setTag(null)
      // Stores this binding on the root view so it can be found from that view.
      view.setTag(R.id.dataBinding, this)
      this.leftSideTapListener = ClickListener(this, 2)
      this.rightSideTapListener = ClickListener(this, 3)
      this.centerTapListener = ClickListener(this, 1)
      this.invalidateAll()
   }

   public override fun executeBindings() {
      // The flags are read and cleared in one locked step, so a change that arrives during the
      // bind sets fresh bits for the next pass instead of being lost.
      val dirty: Long = synchronized(this) {
         val flags = this.dirtyFlags
         this.dirtyFlags = 0L
         flags
      }

      val viewModel = this.mViewModel
      val pageItem = this.mPageItem
      // 0x1f covers all five bits, so any change re-registers both LiveData sources and rereads
      // their values.
      val liveDataDirty = 0x1fL and dirty
      var listener: PageImageListener? = null
      val key: String?
      val url: String?
      if (liveDataDirty != 0L) {
         val reversedCodeLive: LiveData<*>? = viewModel?.reversedCode
         // Slots 1 and 0 match localFieldId in onFieldChange(), which sets flags 2 and 1.
         this.updateLiveDataRegistration(1, reversedCodeLive)
         val urlLive: LiveData<*>? = pageItem?.url
         this.updateLiveDataRegistration(0, urlLive)
         key = reversedCodeLive?.getValue() as String?
         url = urlLive?.getValue() as String?

         if ((dirty and 0x18L) != 0L && pageItem != null) {
            // 0x18 means the page item (8) or a full rebind (16) changed. A view-model-only change
            // (4) leaves the listener untouched.
            var current = this.pageImageListener
            if (current == null) {
               current = PageImageListener()
               this.pageImageListener = current
            }

            current.value = pageItem
            listener = current
         }
      } else {
         key = null
         url = null
      }

      // Runs only on a full rebind, meaning the first bind or a later invalidateAll.
      if ((0x10L and dirty) != 0L) {
         this.networkState!!.setLoading(true)
         this.networkState.setNetworkError(true)
         this.pageImage.setOnCenterTappedListener(this.centerTapListener)
         this.pageImage.setOnLeftSideTappedListener(this.leftSideTapListener)
         this.pageImage.setOnRightSideTappedListener(this.rightSideTapListener)
      }

      if ((dirty and 0x18L) != 0L) {
         // When pageItem is null, listener stays null, which clears the load-state listener on the
         // image.
         this.networkState!!.setViewModel(pageItem)
         this.pageImage.setOnLoadStateChangeListener(listener)
      }

      if (liveDataDirty != 0L) {
         val view = this.pageImage
         // The image loads only when the reversed code is non-null. The url may still be null.
         if (key != null) {
            val context = view.context
            Glide.with(context).asBitmap()
               .load(PageImageModel(url, key))
               .diskCacheStrategy(DiskCacheStrategy.ALL)
               .into(view.imageViewTarget)
         }
      }

      // The included binding is executed on every pass, whatever the flags are.
      executeBindingsOn(this.networkState!!)
   }

   /**
    * Pending when this binding has dirty bits or when the included binding reports pending work.
    */
   public override fun hasPendingBindings(): Boolean {
      synchronized(this) {
         if (this.dirtyFlags != 0L) {
            return true
         }
      }
      if (this.networkState!!.hasPendingBindings()) {
         return true
      }
      return false
   }

   public override fun invalidateAll() {
      synchronized(this) {
         // Replaces all bits with the full-rebind flag, which falls inside both masks in executeBindings().
         this.dirtyFlags = 16L
      }
      // The included binding is invalidated as well, so both rebind fully.
      this.networkState!!.invalidateAll()
      this.requestRebind()
   }

   /**
    * Only fieldId 0 on slots 0 and 1 marks anything dirty. Any other combination returns false.
    */
   public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
      when (localFieldId) {
         0 -> if (fieldId == 0) {
            synchronized(this) {
               this.dirtyFlags = this.dirtyFlags or 1L
            }
            return true
         }
         1 -> if (fieldId == 0) {
            synchronized(this) {
               this.dirtyFlags = this.dirtyFlags or 2L
            }
            return true
         }
      }

      return false
   }

   public override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
      super.setLifecycleOwner(lifecycleOwner)
      this.networkState!!.setLifecycleOwner(lifecycleOwner)
   }

   override fun setViewModel(viewModel: ComicViewerViewModel?) {
      this.mViewModel = viewModel
      synchronized(this) {
         this.dirtyFlags = this.dirtyFlags or 4L
      }
      // Sets bit 4, which falls only within 0x1f. The next pass therefore rereads the LiveData
      // values but leaves the listeners unchanged.
      this.notifyPropertyChanged(2)
      this.requestRebind()
   }

   override fun setPageItem(pageItem: ComicPageViewModel?) {
      this.mPageItem = pageItem
      synchronized(this) {
         this.dirtyFlags = this.dirtyFlags or 8L
      }
      // Sets bit 8, which falls within 0x18, so the page item listener and the network state are
      // rebound as well.
      this.notifyPropertyChanged(25)
      this.requestRebind()
   }

   override fun onClick(tapType: Int) {
      when (tapType) {
         // Center tap: negates prevEnabledLive and writes that value to both prev and next. For
         // example, if prevEnabledLive is true, both become false.
         1 -> {
            val viewModel = this.mViewModel
            if (viewModel != null) {
               val visibleLive = viewModel.prevEnabledLive
               if (visibleLive != null) {
                  val visible = visibleLive.getValue() as Boolean
                  val toggled = !visible
                  viewModel.prevEnabled.setValue(toggled)
                  viewModel.nextEnabled.setValue(toggled)
               }
            }
         }
         // Left tap moves forward one page, capped at pageCount. With pageCount 10, page 9 goes to
         // 10, and page 10 stays at 10.
         2 -> {
            val viewModel = this.mViewModel
            if (viewModel != null) {
               val currentPageLive = viewModel.currentPageLive
               if (currentPageLive != null) {
                  val currentPage = currentPageLive.getValue() as Int
                  val navigationEvent = viewModel.navigationEvent
                  val nextPage = currentPage + 1
                  val lastPage = viewModel.pageCount.getValue()!!
                  val target = Math.min(nextPage, (lastPage as Number).toInt())
                  navigationEvent.setValue(PagePosition(target, true))
               }
            }
         }
         // Right tap moves back one page, floored at 0. Page 0 stays at 0.
         3 -> {
            val viewModel = this.mViewModel
            if (viewModel != null) {
               val currentPageLive = viewModel.currentPageLive
               if (currentPageLive != null) {
                  val currentPage = currentPageLive.getValue() as Int
                  val navigationEvent = viewModel.navigationEvent
                  val target = Math.max(currentPage - 1, 0)
                  navigationEvent.setValue(PagePosition(target, true))
               }
            }
         }
      }
   }

   /**
    * Holds the page item assigned in executeBindings.
    */
   class PageImageListener : ViewerPageImageView.LoadStateChangeListener {
      var value: ComicPageViewModel? = null
   }

   companion object {
      @JvmField
      val INCLUDES: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(3)

      init {
         // Declares view_network_state as the include at index 0 of the layout, bound into slot 2
         // of objs.
         INCLUDES.setIncludes(0, arrayOf("view_network_state"), intArrayOf(2), intArrayOf(R.layout.view_network_state))
      }
   }
}
