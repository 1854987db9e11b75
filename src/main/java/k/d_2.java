/*
 * Drives an ActionBarContextView on behalf of the callback w. Title, subtitle, custom view and the
 * title-optional flag are written straight to that view, and the resource-id variants resolve
 * strings through Context i first. The constructor builds the f_2 kept in H and sets this object
 * as its e. a() forwards items to w.a, and b() re-runs i() before calling n() on the view's
 * presenter.
 */
package k;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionMenuPresenter;

import java.lang.ref.WeakReference;

public final class d_2 extends a_2 implements androidx.appcompat.view.menu.f_2.a_2 {
    public Context i;
    public ActionBarContextView v;
    public a_2.a_3 w;
    public boolean G;
    public androidx.appcompat.view.menu.f_2 H;

    public WeakReference<View> F;

    public d_2(Context context, ActionBarContextView view, a_2.a_3 callback) {
        this.i = context;
        this.v = view;
        this.w = callback;
        final androidx.appcompat.view.menu.f_2 menu = new androidx.appcompat.view.menu.f_2(view.getContext());
        menu.l = 1;
        this.H = menu;
        menu.e = this;
    }

    @Override
    public final void c() {
        // G latches after the first call, so later calls skip the accessibility event and
        // w.d(this).
        if (G) {
            return;
        }
        G = true;
        v.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        w.d(this);
    }

    @Override
    public final View d() {
        // Null when no custom view was set or when the weakly held view has been collected.
        return F != null ? F.get() : null;
    }

    @Override
    public final androidx.appcompat.view.menu.f_2 e() {
        return H;
    }

    @Override
    public final MenuInflater f() {
        // A new k.f_2 per call, built on the view's context rather than on i.
        return new f_2(v.getContext());
    }

    @Override
    public final CharSequence g() {
        return v.getSubtitle();
    }

    @Override
    public final CharSequence h() {
        return v.getTitle();
    }

    @Override
    public final void i() {
        w.b(this, H);
    }

    @Override
    public final boolean j() {
        return v.S;
    }

    @Override
    public final void k(View view) {
        v.setCustomView(view);
        // Clearing F on null lets d() return null through its F == null branch.
        F = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public final void l(int resId) {
        m(i.getString(resId));
    }

    @Override
    public final void m(CharSequence subtitle) {
        v.setSubtitle(subtitle);
    }

    @Override
    public final void n(int resId) {
        o(i.getString(resId));
    }

    @Override
    public final void o(CharSequence title) {
        v.setTitle(title);
    }

    @Override
    public final void p(boolean importance) {
        // Stores the flag in the inherited field e as well as on the view.
        this.e = importance;
        v.setTitleOptional(importance);
    }

    @Override
    public final boolean a(@NonNull androidx.appcompat.view.menu.f_2 menu, @NonNull MenuItem item) {
        return w.a(this, item);
    }

    @Override
    public final void b(@NonNull androidx.appcompat.view.menu.f_2 menu) {
        i();
        final ActionMenuPresenter presenter = v.v;
        if (presenter != null) {
            presenter.n();
        }
    }
}
