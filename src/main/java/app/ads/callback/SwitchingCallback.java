/*
 * Another merged callback class keeps a kind code and a final untyped target that each method
 * casts to its expected type. j_4 switches on kind, with cases for 4, 6 and 9 and a default. The
 * Handler helpers treat target as an Android Handler. g resolves or rejects an r00 depending on a
 * load flag. v wraps the completion and picks one of two remote auth calls by the task's o flag.
 * The target passed to a constructor must match the method that will be called.
 */
package app.ads.callback;

import android.os.Binder;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.google.android.gms.internal.ads.zzbtn;

import auth.client.e0_2;
import auth.client.h1_2;
import auth.client.v_2;

import app.ads.callback.a0_2;
import app.ads.callback.a_2;
import app.ads.callback.q_2;

import ua.a00;
import ua.au0;
import ua.cf0;
import ua.gu0;
import ua.ia2;
import ua.ja2;
import ua.jg0;
import ua.kq;
import ua.oo1;
import ua.pb0;
import ua.r00;
import ua.rs0;
import ua.s92;
import ua.ss0;
import ua.u00;
import ua.u82;
import ua.w20;
import ua.w40;
import ua.yp_2;
import ua.zz;

public final class SwitchingCallback
    implements a_2.b_2, u00, a00, jg0, w40, rs0, gu0, ka.k_2 {

  // Selects which of the merged callbacks this instance performs.
  public final int kind;

  public final Object target;

  public SwitchingCallback(int i, Object obj) {
    this.kind = i;
    this.target = obj;
  }

  @Override
  public final oo1 a(zzbtn request) {
    // Binder.getCallingUid gives the IPC caller's uid only while an incoming binder transaction is
    // being handled, and gives this process's own uid otherwise.
    return ((au0) ((ss0) target).c.a()).g5(request, Binder.getCallingUid());
  }

  public final Message obtainMessage2(int i, Object obj) {
    return ((Handler) target).obtainMessage(i, obj);
  }

  public final void postEmptyMessage(int i) {
    ((Handler) target).sendEmptyMessage(i);
  }

  @Override
  public final void g(boolean loaded) {
    r00 result = (r00) target;
    if (loaded) {
      result.a(null);
      return;
    }
    // A load failure always rejects with a new Exception that has a fixed message.
    result.b(new Exception("Ad Web View failed to load."));
  }

  @Override
  public final void j_4(Object obj) {
    switch (this.kind) {
      case 4:
        kq owner = (kq) this.target;
        yp_2 event = (yp_2) obj;
        // owner.g changes only when e() is true, so a false event leaves the earlier value in
        // place.
        if (event.e()) {
          owner.g = 1;
        }
        break;
      case 6:
        ((cf0) obj).j((pb0) target);
        break;
      case 9:
        s92 source = (s92) this.target;
        w20 listener = (w20) obj;
        int i = u82.X;
        listener.s(source.f);
        break;
      default:
        ja2 unused = (ja2) obj;
        break;
    }
  }

  @Override
  public final boolean n(String str) {
    // Each call starts a new zz and reports true at once, without waiting for it to finish.
    new zz(str).start();
    return true;
  }

  @Override
  public final void r(a0_2.b_2 listener) {
    listener.i(((q_2.a_2) target).d.g);
  }

  @Override
  public final void v(com.google.android.gms.common.api.a_2.e_2 client, Object obj) {
    v_2 task = (v_2) target;
    e0_2 authClient = (e0_2) client;
    ob.h_2 completion = (ob.h_2) obj;
    // The completion wrapper is set before either remote call is made.
    task.g = new h1_2(task, completion);
    // When o is set, r.d and r.e are sent separately through H2; otherwise the whole r goes
    // through J1.
    if (task.o) {
      authClient.zza().H2(task.r.d, task.r.e, task.b);
    } else {
      authClient.zza().J1(task.r, task.b);
    }
  }

  /**
   * Kind 10 sends j_4 to its default branch.
   */
  public SwitchingCallback(ia2 source) {
    this.kind = 10;
    this.target = source;
  }

  /**
   * Kind 1 also takes the default branch in j_4, and its target starts as an empty SparseArray.
   */
  public SwitchingCallback() {
    this.kind = 1;
    this.target = new SparseArray();
  }
}
