/*
 * Declares the custom permission name string used for push messages.
 */
package net.a856918.biz;

/**
 * Manifest
 */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "net.a856918.biz.permission.JPUSH_MESSAGE";
  }
}
