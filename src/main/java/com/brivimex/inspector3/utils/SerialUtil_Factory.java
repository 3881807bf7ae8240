package com.brivimex.inspector3.utils;

import dagger.internal.Factory;

public final class SerialUtil_Factory implements Factory<SerialUtil> {
  private static final SerialUtil_Factory INSTANCE = new SerialUtil_Factory();

  @Override
  public SerialUtil get() {
    return new SerialUtil();
  }

  public static Factory<SerialUtil> create() {
    return INSTANCE;
  }
}
