/*
 * Once a native video's file is cached, builds the player's views inside the owning VideoAdView on
 * the UI thread. It does this only when the callback is a ChildListener whose owner still has a
 * context and a playback state; otherwise it returns without changes. The children are added in
 * stacking order: the surface at the bottom, then the sound and play controls, the hidden replay
 * panel, the companion cards and the end card, each drawn above the ones before. Last, an
 * ImpressionTracker watches the surface, and its PlaybackPositionListener drives play and pause
 * from how much of the surface is visible.
 */
package ad.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ads3.HttpUtils;
import app.ads3.ImpressionTracker;

import java.util.ArrayList;

/**
 * Runs on the UI thread once a native video's file is cached: it builds the player's views around that file (the
 * surface, the sound and play controls, the replay panel, the companion icons and the end card) and starts
 * measuring how much of the video is in view, which starts and pauses it.
 */
public final class ViewSetupTask implements Runnable {
    public final ChildCallback callback;
    public final String path;

    public ViewSetupTask(ChildCallback callback, String path) {
        this.callback = callback;
        this.path = path;
    }

    @Override
    public final void run() {
        // Other ChildCallback kinds have no owning view to set up, so nothing happens for them.
        if (!(callback instanceof ChildListener)) {
            return;
        }
        VideoAdView view = ((ChildListener) callback).owner;
        Context context = view.context;
        // A view released while the file was downloading has nothing left to set up.
        if (context == null || view.state == null) {
            return;
        }
        VideoPlayback state = view.state;
        // The playback state takes the cached file path as its source before the surface that
        // shows it is created.
        state.source = path;
        view.userAgent = HttpUtils.getUserAgent(context);
        // The progress bar shown during the download is removed now that the file is ready.
        view.removeView(view.progressBar);

        view.surfaceView = new android.view.SurfaceView(context);
        view.surfaceHolder = view.surfaceView.getHolder();
        view.surfaceHolder.addCallback(view.surfaceCallback);
        view.surfaceView.setOnClickListener(view.ctaClickListener);
        // Index 0 keeps the surface beneath every child added later; -1 is MATCH_PARENT.
        view.addView(view.surfaceView, 0, centered(-1, -1));

        // Placeholder icons, one solid shape with a word each.
        view.bitmap0 = icon(Color.rgb(0x60, 0x60, 0x60), "Sound");
        view.bitmap1 = icon(Color.rgb(0x33, 0x66, 0x99), "Mute");
        view.bitmap2 = icon(Color.rgb(0x2E, 0x7D, 0x32), "Play");
        view.bitmap3 = icon(Color.rgb(0x45, 0x5A, 0x64), "Replay");
        view.bitmap4 = icon(Color.rgb(0xE6, 0x51, 0x00), "Open");
        // Sets the base control size, 32 scaled by density; a density of 2.0 gives 64 px, and the
        // play and replay buttons are twice that.
        int small = (int) (32 * view.density);
        view.muteIcon = image(context, view.bitmap0, view.muteClickListener);
        view.unmuteIcon = image(context, view.bitmap1, view.muteClickListener);
        RelativeLayout.LayoutParams soundParams = new RelativeLayout.LayoutParams(small, small);
        soundParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        soundParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.addView(view.muteIcon, soundParams);
        // Both sound icons share one corner through a copy of the same params, so they overlap and
        // the visibility below decides which one shows.
        view.addView(view.unmuteIcon, new RelativeLayout.LayoutParams(soundParams));
        // paused holds "sound on": the control shows what a tap turns it into.
        view.muteIcon.setVisibility(state.paused ? View.INVISIBLE : View.VISIBLE);
        view.unmuteIcon.setVisibility(state.paused ? View.VISIBLE : View.INVISIBLE);
        view.playIcon = image(context, view.bitmap2, view.playClickListener);
        // A looping video shows no play icon, and GONE also removes it from layout.
        view.playIcon.setVisibility(state.looping ? View.GONE : View.VISIBLE);
        view.addView(view.playIcon, centered(small * 2, small * 2));

        view.replayPanel = new RelativeLayout(context);
        // The panel is half-transparent black and starts hidden.
        view.replayPanel.setBackgroundColor(0x80000000);
        view.replayPanel.setVisibility(View.GONE);
        view.buttonLayout = new LinearLayout(context);
        view.leftIcon = image(context, view.bitmap3, view.replayClickListener);
        view.rightIcon = image(context, view.bitmap4, view.ctaClickListener);
        view.buttonLayout.addView(view.leftIcon, new LinearLayout.LayoutParams(small * 2, small * 2));
        view.buttonLayout.addView(view.rightIcon, new LinearLayout.LayoutParams(small * 2, small * 2));
        // -2 is WRAP_CONTENT, so the two-button row is only as large as its buttons.
        view.replayPanel.addView(view.buttonLayout, centered(-2, -2));
        view.addView(view.replayPanel, centered(-1, -1));

        ArrayList<IconData> icons = state.tracks;
        view.companionContainer = new RelativeLayout(context);
        // The array is sized to the tracks list, so companions[i] matches tracks.get(i); an empty
        // list yields an empty array and an empty container.
        view.companions = new CardLayout[icons.size()];
        for (int i = 0; i < icons.size(); i++) {
            IconData icon = icons.get(i);
            CardLayout card = new CardLayout(context, icon);
            card.setTag(icon);
            card.setOnClickListener(new LinkClickListener(view, icon));
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams((int) (icon.width * view.density), (int) (icon.height * view.density));
            params.addRule(icon.xPosition.equals("left") ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(icon.yPosition.equals("top") ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
            view.companionContainer.addView(card, params);
            view.companions[i] = card;
        }
        view.addView(view.companionContainer, centered(-1, -1));

        if (state.listener != null) {
            View endCard = state.listener.getWebView(context);
            // The end card view may still sit in another parent, and Android throws when a view
            // with a parent is added again, so it is detached first.
            if (endCard.getParent() instanceof ViewGroup) {
                ((ViewGroup) endCard.getParent()).removeView(endCard);
            }
            view.addView(endCard, centered(-1, -1));
        }

        // The tracker is attached last, once every view exists, because its listener starts and
        // pauses playback.
        view.impressionTracker = new ImpressionTracker(context);
        view.impressionTracker.listener = new PlaybackPositionListener(view);
        view.impressionTracker.attach(view.surfaceView);
    }

    private static RelativeLayout.LayoutParams centered(int width, int height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    private static ImageView image(Context context, Bitmap bitmap, View.OnClickListener listener) {
        ImageView image = new ImageView(context);
        image.setImageBitmap(bitmap);
        image.setOnClickListener(listener);
        return image;
    }

    /**
     * Draws a 96×96 bitmap with a filled circle of radius 46 centred at 48,48. The word sits on a
     * baseline at 56, which puts 22-pixel text about at the middle.
     */
    private static Bitmap icon(int color, String word) {
        Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawCircle(48, 48, 46, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(22);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(word, 48, 56, paint);
        return bitmap;
    }
}
