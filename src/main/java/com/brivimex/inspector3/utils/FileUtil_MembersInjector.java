/*
 * Writes the event bus straight into the rxEventBus field of a FileUtil that is already built.
 */
package com.brivimex.inspector3.utils;

public final class FileUtil_MembersInjector {
  public static void injectRxEventBus(FileUtil instance, RxEventBus rxEventBus) {
    instance.rxEventBus = rxEventBus;
  }
}
