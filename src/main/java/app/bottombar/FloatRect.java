package app.bottombar;

import com.google.android.material.shape.EdgeTreatment;

/**
 * Cloneable shape holding four float values.
 */
public final class FloatRect extends EdgeTreatment implements Cloneable {

  /**
   * All four values are 0 until the caller sets them.
   */
  public float left;

  public float top;

  public float right;

  public float bottom;
}
