/*
 * Inflates the video reward announcement layout into this vertical, centred LinearLayout and gives
 * its text view a pill-shaped background filled with the announcement background colour.
 */
package jp.melnetor.ui.comic.viewer.pages

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import jp.melnetor.R

class VideoRewardAnnouncementView(
  context: Context,
  attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {
  init {
    // Attaching to this makes the layout's views children of this view, so findViewById below can
    // find the text.
    View.inflate(context, R.layout.view_video_reward_announcement, this)
    orientation = VERTICAL
    gravity = Gravity.CENTER
    val text: TextView = findViewById(R.id.text)
    // All four corners are half the height, so the text sits in a pill.
    val corner = RelativeCornerSize(0.5f)
    val shape = ShapeAppearanceModel.builder()
      .setTopLeftCornerSize(corner)
      .setTopRightCornerSize(corner)
      .setBottomRightCornerSize(corner)
      .setBottomLeftCornerSize(corner)
      .build()
    val background = MaterialShapeDrawable(shape)
    // The colour state list is resolved against the context theme, so theme attributes in it take
    // effect.
    background.fillColor = ResourcesCompat.getColorStateList(
      context.resources, R.color.color_video_reward_announcement_background, context.theme
    )
    // The background goes on the text view, not on this layout.
    ViewCompat.setBackground(text, background)
  }
}
