/*
 * Writes the LogManager straight into the logManager field of a LogWorker that is already built.
 */
package com.brivimex.inspector3.workers;

import com.brivimex.inspector3.utils.LogManager;

public final class LogWorker_MembersInjector {
  public static void injectLogManager(LogWorker instance, LogManager logManager) {
    instance.logManager = logManager;
  }
}
