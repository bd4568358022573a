/*
 * Holds one reassignable public static int, default_circle_indicator_orientation, set to
 * 2131427335.
 */
package br.com.velrerix;

/**
 * Integer resource ids.
 */
public abstract class IntegerResourceIds {
  public static int default_circle_indicator_orientation = 2131427335;
}
