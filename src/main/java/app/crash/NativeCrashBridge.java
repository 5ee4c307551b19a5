/*
 * Declares what a native crash bridge offers: availability, recording and checking a session's
 * crash, and fetching its session.
 */
package app.crash;

import o7.NativeCrashMetadata;

public interface NativeCrashBridge {

  boolean isAvailable();

  void recordNativeCrash(
      String sessionId, String nativeSdkVersion, long deviceTimestamp, NativeCrashMetadata reports);

  boolean hasNativeCrash(String sessionId);

  NativeCrashSession getSession(String sessionId);
}
