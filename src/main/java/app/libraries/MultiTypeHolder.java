/*
 * Wraps one target object whose type depends on kind, and each method casts target to the type it
 * needs, so a call on a holder of another kind throws ClassCastException. Kind 6 holders count
 * down a latch from the task listeners, kind 10 holders wrap a URL for toString and
 * openConnection, and set-holding kinds give copies through snapshot. The remaining methods pass
 * their arguments on to whatever target was supplied through the two-argument constructor. The
 * static instance field is volatile, so a value written by one thread is seen by reads on others.
 */
package app.libraries;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import d8.y_2;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.connection.RealConnectionPool;

import u2.o2_2;
import u2.p3_2;
import u2.r6_2;
import u2.v3_2;
import u2.z4_2;


public class MultiTypeHolder implements r6_2, OnCanceledListener, OnSuccessListener, OnFailureListener, OnCompleteListener, v4.a_2 {
  public static volatile MultiTypeHolder instance;
  // Selects which kind of object target holds.
  public int kind;
  public Object target;

  public MultiTypeHolder(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Kind picks the target: 1 gets a deque, 2 a map, 6 a latch of count 1, and 11 a connection pool of
   * 5 idle connections kept 5 minutes. Any other kind gets a HashSet.
   */
  public MultiTypeHolder(int kind) {
    this.kind = kind;
    switch (kind) {
      case 1: this.target = new ArrayDeque<>(); break;
      case 2: this.target = new HashMap<>(); break;
      case 6: this.target = new CountDownLatch(1); break;
      case 11: this.target = new RealConnectionPool(TaskRunner.INSTANCE, 5,  5L, TimeUnit.MINUTES); break;
      default: this.target = new HashSet<>(); break;
    }
  }

  /**
   * Any pool passed here is kept as is and the holder is always kind 11.
   */
  public MultiTypeHolder(RealConnectionPool target) {
    this.kind = 11;
    this.target = target;
  }

  /**
   * onCanceled, onSuccess and onFailure all count down the same latch, so they work only on kind
   * 6 holders. With a count of
   * 1, whichever fires first releases the waiters.
   */
  @Override
  public void onCanceled() {
    ((CountDownLatch) target).countDown();
  }

  public MultiTypeHolder(int maxRetries, long delay, TimeUnit unit) {
    // The three arguments go to the pool in the same positions as the fixed 5, 5 and MINUTES of
    // the kind-only constructor.
    this((new RealConnectionPool(TaskRunner.INSTANCE, maxRetries, delay, unit)));
    kind = 11;
    Intrinsics.checkNotNullParameter(unit, "timeUnit");
  }

  @Override
  public String toString() {
    switch (kind) {
      // Only kind 10 prints the URL; every other kind uses the default Object text.
      case 10:
        return ((URL) target).toString();
    }
    return super.toString();
  }

  public Set snapshot() {
    // The lock covers the copy, so the result is a read-only copy of the live set, not a view.
    synchronized ((Set) target) {
      return Collections.unmodifiableSet(new HashSet((Set) target));
    }
  }

  @Override
  public void onSuccess(Object object) {
    ((CountDownLatch) target).countDown();
  }

  @Override
  public void onFailure(Exception exception) {
    ((CountDownLatch) target).countDown();
  }

  @Override
  public void e(String name, Bundle bundle) {
    ((q4.a_2) target).f("clx", name, bundle);
  }

  @Override
  public void onComplete(Task task) {
    ((ScheduledFuture) target).cancel(false);
  }

  @Override
  public void g(String name, String parameter, Bundle bundle) {
    // TextUtils.isEmpty treats null as empty, so a null name takes the else branch, which hands
    // the bundle to the target with "auto" and "_err".
    if (!TextUtils.isEmpty(name)) {
      Objects.requireNonNull((z4_2) target);
      v3_2.j();
      throw null;
    } else {
      ((z4_2) target).m("auto", "_err", bundle);
    }
  }

  public URLConnection openConnection() throws IOException {
    return ((URL) target).openConnection();
  }

  public f5.e_2 parseSettings(JSONObject settingsJson) throws JSONException {
    // getInt throws JSONException when settings_version is missing or not a number; a value of 3
    // picks one parser and any other value picks the other, both reading the same target.
    int settingsVersion = settingsJson.getInt("settings_version");
    return ((settingsVersion != 3) ? new ba.a_2() : new y_2()).c((c6.b_2) target, settingsJson);
  }

  public void logWithCounter(int tag, String str, List tags, boolean paragraph, boolean hidden) {
    o2_2 counter;
    // The tag is shifted down by one: tag 1 picks B, tag 4 picks C, and tags 2 and 5 choose
    // between three fields by paragraph first, then hidden; for example tag 5 with paragraph false
    // and hidden true picks x, and any other tag picks A.
    switch (tag - 1) {
      case 3: counter = ((p3_2) target).c_4.d().C; break;
      case 4:
        if (paragraph)  counter = ((p3_2) target).c_4.d().y;
        else if (!hidden) counter = ((p3_2) target).c_4.d().z;
        else counter = ((p3_2) target).c_4.d().x;
        break;
      case 1:
        if (paragraph) counter = ((p3_2) target).c_4.d().v;
        else if (!hidden) counter = ((p3_2) target).c_4.d().w;
        else counter = ((p3_2) target).c_4.d().u;
        break;
      case 0: counter = ((p3_2) target).c_4.d().B; break;
      default: counter = ((p3_2) target).c_4.d().A;
    }

    // One to three tags are passed as that many extra arguments; an empty list or more than three
    // tags calls c with str only, dropping the tags.
    switch (tags.size()) {
      case 1: counter.d(str, tags.get(0)); break;
      case 2: counter.e(str, tags.get(0), tags.get(1)); break;
      case 3: counter.f(str, tags.get(0), tags.get(1), tags.get(2)); break;
      default: counter.c(str); break;
    }
  }
}
