/*
 * Several unrelated callback interfaces share one class that holds a kind code and a single
 * untyped target. Each interface method casts target to the type it expects, so the constructor's
 * target must match the method that will later be called, or a ClassCastException follows. The
 * reward getters a() and d() read from an ex target and fall back to null or 0 when the target is
 * absent or the remote call throws. Only j_4 branches on kind: kind 6 hands target to the
 * argument, and any other kind forwards the argument through an f0_2 target.
 */
package app.ads.callback;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzs;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.zzded;
import com.google.android.gms.internal.ads.zzezc;
import com.google.android.gms.internal.firebase_auth_api.zzml;

import auth.client.e0_2;
import auth.client.f0_2;
import auth.client.h1_2;
import auth.client.j1_2;
import auth.client.t_2;

import app.ads.callback.a0_2;
import app.ads.callback.a_2;
import app.ads.callback.q_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import ua.a90;
import ua.ew0;
import ua.ex;
import ua.fi2;
import ua.g00;
import ua.io1;
import ua.li0;
import ua.ne0;
import ua.p91;
import ua.qa1;
import ua.uf0;
import ua.wa1;

public final class RewardCallbackAdapter
    implements a_2.b_2, aa.b_2, io1, uf0, li0, ka.k_2, j1_2 {

  // Selects which of the merged callbacks this instance performs.
  public final int kind;

  /**
   * Not final, so the collaborator can be replaced after construction.
   */
  public Object target;

  public RewardCallbackAdapter(int i, Object o) {
    this.kind = i;
    this.target = o;
  }

  @Override
  public final String a() {
    ex item = (ex) this.target;
    String string = null;
    if (item != null) {
      try {
        string = item.g();
      } catch (RemoteException e) {
        g00.h("Could not forward getType to RewardItem", e);
      }
    }
    return string;
  }

  /**
   * Failures from either holder call are reported to the caller as zzded carrying the original
   * cause.
   */
  @Override
  public final void b(boolean enabled, Context context, ne0 listener) throws zzded {
    ew0 holder = (ew0) target;
    try {
      ((wa1) holder.b).b(enabled);
      wa1 adapter = (wa1) holder.b;
      try {
        // Any Throwable here, checked or not, is wrapped in zzezc so that the outer catch can
        // convert it.
        adapter.a.I1(new sa.b_2<>(context));
      } catch (Throwable cause) {
        throw new zzezc(cause);
      }
    } catch (zzezc e) {
      throw new zzded(e.getCause());
    }
  }

  /**
   * A result of 0 can mean no item, a failed remote call, or a real amount of zero.
   */
  @Override
  public final int d() {
    ex item = (ex) this.target;
    int i = 0;
    if (item != null) {
      try {
        i = item.c();
      } catch (RemoteException e) {
        g00.h("Could not forward getAmount to RewardItem", e);
      }
    }
    return i;
  }

  @Override
  public final void j_4(Object obj) {
    switch (this.kind) {
      case 6:
        ((p91) obj).b((zzs) target);
        return;
      default:
        zzml response = (zzml) obj;
        f0_2 callbackDispatcher = (f0_2) target;
        // A RemoteException is reported through the dispatcher's b and is not rethrown, so j_4
        // always returns normally.
        try {
          callbackDispatcher.a.x3(response);
        } catch (RemoteException e) {
          callbackDispatcher.b.a(e, "RemoteException when sending create auth uri response.");
        }
        return;
    }
  }

  @Override
  public final void m(Object obj) {
    String str = (String) obj;
    a90 source = (a90) target;
    qa1 sender = source.H;
    ArrayList entries =
        source.G.b(source.w, source.F, false, "", str, source.F.c);
    // The code is 2 when the check on source.d passes and 1 otherwise. For example, three entries
    // and a passing check give three sender.b(2, entry) calls.
    int i = p9.p_2.A.g.g(((a90) target).d) ? 2 : 1;
    Iterator it = entries.iterator();
    while (it.hasNext()) {
      sender.b(i, (String) it.next());
    }
  }

  @Override
  public final void n(String str) {
    Status a2 = hd.f_2.a(str);
    ((f0_2) target).a(a2);
  }

  @Override
  public final void r(a0_2.b_2 listener) {
    listener.m(((q_2.a_2) target).d.f);
  }

  @Override
  public final void v(com.google.android.gms.common.api.a_2.e_2 client, Object obj) {
    t_2 reauthenticateWithCredentialTask = (t_2) target;
    e0_2 authClient = (e0_2) client;
    ob.h_2 completion = (ob.h_2) obj;
    // The completion wrapper is stored on the task before either remote call is issued.
    reauthenticateWithCredentialTask.g = new h1_2(reauthenticateWithCredentialTask, completion);
    // When o is set, only r.d is sent through o1; otherwise the whole r goes through n3.
    if (reauthenticateWithCredentialTask.o) {
      authClient.zza().o1(reauthenticateWithCredentialTask.r.d,
          reauthenticateWithCredentialTask.b);
    } else {
      authClient.zza().n3(reauthenticateWithCredentialTask.r,
          reauthenticateWithCredentialTask.b);
    }
  }

  /**
   * Kind 4 gets a fresh fi2, and every other kind gets the shared immutable empty list.
   */
  public RewardCallbackAdapter(int i) {
    this.kind = i;
    if (i != 4) {
      this.target = Collections.emptyList();
    } else {
      this.target = new fi2();
    }
  }

  /**
   * Kind 9 makes j_4 take its default branch.
   */
  public RewardCallbackAdapter(f0_2 target) {
    this.kind = 9;
    this.target = target;
  }

  /**
   * Failures delivered here are discarded.
   */
  @Override
  public final void zza(Throwable e) {}
}
