/*
 * create() always hands out the one stateless factory, while each get() on it builds a new,
 * separate RxEventBus.
 */
package com.brivimex.inspector3.utils;

import dagger.internal.Factory;

public final class RxEventBus_Factory implements Factory<RxEventBus> {
  private static final RxEventBus_Factory INSTANCE = new RxEventBus_Factory();

  @Override
  public RxEventBus get() {
    return new RxEventBus();
  }

  public static Factory<RxEventBus> create() {
    return INSTANCE;
  }
}
