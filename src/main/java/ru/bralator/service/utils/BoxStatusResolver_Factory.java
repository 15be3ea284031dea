/*
 * Supplies BoxStatusResolver to Dagger through one shared factory object, while get and
 * newInstance each build a fresh resolver with its no-argument constructor.
 */
package ru.bralator.service.utils;

import dagger.internal.Factory;

public final class BoxStatusResolver_Factory implements Factory<BoxStatusResolver> {
  private static final BoxStatusResolver_Factory INSTANCE = new BoxStatusResolver_Factory();

  @Override
  public BoxStatusResolver get() {  
    return new BoxStatusResolver();
  }

  public static BoxStatusResolver_Factory create() {   
    return INSTANCE;
  }

  public static BoxStatusResolver newInstance() {   
    return new BoxStatusResolver();
  }
}
