// Stand-in for PhotoView's com.github.chrisbanes.photoview.OnViewTapListener (PhotoView is not served by
// Maven Central): told of a single tap on the view, with where it fell.
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
