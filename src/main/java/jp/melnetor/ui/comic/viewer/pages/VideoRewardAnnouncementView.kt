package jp.melnetor.ui.comic.viewer.pages

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.XmlResourceParser
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import java.util.WeakHashMap
import jp.melnetor.R
import mc.g_2
import mc.j_2
import mc.l_2
import o0.c0_2

class VideoRewardAnnouncementView(
  context: Context,
  attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {
  init {
    View.inflate(context, R.layout.view_video_reward_announcement, this)
    orientation = VERTICAL
    gravity = Gravity.CENTER
    val text: TextView = findViewById(R.id.text)
    // All four fields below receive the same j_2 instance.
    val shape = l_2.a_2(l_2())
    val corner = j_2(0.5f)
    shape.e = corner
    shape.f = corner
    shape.g = corner
    shape.h = corner
    val background = g_2(l_2(shape))

    // Static read that only triggers class initialization.
    d0.a_2.a
    // Cached color lookup, then XML inflation, then the framework as a last resort.
    val resources = context.resources
    val theme = context.theme
    val key = e0.f_2.d_2(resources, theme)
    val cached: ColorStateList? = synchronized(e0.f_2.c) {
      var found: ColorStateList? = null
      val entries = e0.f_2.b[key]
      if (entries != null && entries.size() > 0) {
        val entry = entries.get(R.color.color_video_reward_announcement_background)
        if (entry != null) {
          // A cached entry is reused only if its configuration and theme hash still match, with 0
          // for no theme. A stale entry is removed so it is never returned again.
          if (entry.b == resources.configuration &&
            (theme == null && entry.c == 0 || theme != null && entry.c == theme.hashCode())
          ) {
            found = entry.a
          } else {
            entries.remove(R.color.color_video_reward_announcement_background)
          }
        }
      }
      found
    }
    var color = cached
    if (color == null) {
      // The stored TypedValue is reused, and a new one is created and stored only when none
      // exists.
      val typedValues = e0.f_2.a
      var value = typedValues.get()
      if (value == null) {
        value = TypedValue()
        typedValues.set(value)
      }
      // With resolveRefs true, references resolve to their final value before the type check.
      resources.getValue(R.color.color_video_reward_announcement_background, value, true)
      val inflated: ColorStateList? =
        if (value.type !in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
          val xml: XmlResourceParser = resources.getXml(R.color.color_video_reward_announcement_background)
          try {
            e0.b_2.a(resources, xml, theme)
          } catch (e: Exception) {
            Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e)
            null
          }
        } else {
          null
        }
      color = if (inflated != null) {
        // The write takes the same lock as the lookup above. The entry records the configuration
        // and theme that the lookup later compares.
        synchronized(e0.f_2.c) {
          val cache: WeakHashMap<e0.f_2.d_2, SparseArray<e0.f_2.c_2>> = e0.f_2.b
          var entries = cache[key]
          if (entries == null) {
            entries = SparseArray()
            cache[key] = entries
          }
          entries.append(
            R.color.color_video_reward_announcement_background,
            e0.f_2.c_2(inflated, key.a.configuration, theme)
          )
          inflated
        }
      } else {
        // This branch runs for plain color ints and for XML inflation that failed.
        e0.f_2.b_2.b(resources, R.color.color_video_reward_announcement_background, theme)
      }
    }
    background.j(color)
    // Static read that only triggers class initialization.
    c0_2.a
    c0_2.c_2.q(text, background)
  }
}
