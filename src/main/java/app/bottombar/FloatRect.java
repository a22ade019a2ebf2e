package app.bottombar;

import shape.ShapeBase;

/**
 * Cloneable shape holding four float values.
 */
public final class FloatRect extends ShapeBase implements Cloneable {

  /**
   * All four values are 0 until the caller sets them.
   */
  public float left;

  public float top;

  public float right;

  public float bottom;
}
