/*
 * Two static helpers. createView builds a badge view from a view spec: either a centered text
 * label with a rounded background and an outline in the text color, or an image view made by the
 * image loader. toScreenOrientation maps a layout mode plus the display's current rotation to an
 * activity screen orientation. An unknown spec type or missing text or resource yields null, and
 * an unknown mode yields the unspecified orientation.
 */
package ad.container;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.ad.model.Resource;
import creative.TextSpec;
import enums.EnumCodec;
import logging.AdLogger;
import media.ImageLoader;
import spec.ViewSpec;

public final class OrientationUtils {
    public static View createView(Activity activity, ImageLoader factory, ViewSpec spec) {
        switch (EnumCodec.ordinal(spec.type)) {
            case 0 -> {
                var config = (TextSpec) spec.text;
                if (config == null) {
                    return null;
                }
                var label = new TextView(activity);
                label.setText(config.text);
                label.setTextColor(AdLogger.parseColor(config.textColor));
                int badgeBackground = AdLogger.parseColor(config.backgroundColor);
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(badgeBackground);
                // GradientDrawable takes the corner radius and the stroke width in pixels, not
                // density-independent units.
                bg.setCornerRadius(5f);
                bg.setStroke(1, AdLogger.parseColor(config.textColor));
                label.setBackground(bg);
                label.setGravity(Gravity.CENTER);
                return label;
            }
            case 1 -> {
                final var resource = (Resource) spec.resource;
                if (resource == null) {
                    return null;
                }
                return factory.createImageView(activity, resource);
            }
            default -> {
                return null;
            }
        }
    }

    public static int toScreenOrientation(Activity activity, int mode) {
        final var dm = (WindowManager) activity.getSystemService(
                Context.WINDOW_SERVICE);
        final var rotation = dm.getDefaultDisplay().getRotation();
        switch (mode) {
            case 1 -> {
                // lock to the current rotation of the display
                switch (rotation) {
                    case Surface.ROTATION_90 -> {
                        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    }
                    case Surface.ROTATION_180 -> {
                        return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    }
                    case Surface.ROTATION_270 -> {
                        return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    }
                    // ROTATION_0 ends up here and maps to portrait.
                    default -> {
                        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    }
                }
            }
            case 2 -> {
                // Reverse landscape is kept only when the display is already at 270 degrees; every
                // other rotation, portrait ones included, gets landscape.
                if (rotation != Surface.ROTATION_270) {
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }
            case 3 -> {
                // Reverse portrait is kept only at 180 degrees; every other rotation gets
                // portrait.
                if (rotation != Surface.ROTATION_180) {
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            }
            default -> {
                return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            }
        }
    }
}
