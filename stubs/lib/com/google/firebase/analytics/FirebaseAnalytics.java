/*
 * Stand-in for Firebase Analytics (firebase-analytics is not in the build):
 * one instance per process that keeps the logged events and the user properties in memory instead
 * of sending them, only the members the app calls.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class FirebaseAnalytics {
  private static FirebaseAnalytics instance;

  /** Each logged event: its name and its parameters. */
  public final List<Pair<String, Bundle>> events = new ArrayList<>();

  public final Map<String, String> userProperties = new HashMap<>();

  /**
   * A new random id for each process, whereas the SDK keeps one id across launches of an install.
   */
  private final String appInstanceId = UUID.randomUUID().toString();

  private FirebaseAnalytics() {}

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new FirebaseAnalytics();
    }
    return instance;
  }

  /** This app install's id, as the real SDK hands it back once it has one. */
  public Task<String> getAppInstanceId() {
    return Task.forResult(appInstanceId);
  }

  public synchronized void logEvent(String name, Bundle params) {
    events.add(Pair.create(name, params == null ? new Bundle() : new Bundle(params)));
  }

  public synchronized void setUserProperty(String name, String value) {
    if (value == null) {
      userProperties.remove(name);
    } else {
      userProperties.put(name, value);
    }
  }
}
