/*
 * Mutable holder pairing an integer code with a bounds array through plain getters and setters.
 */
package nz.co.lanmefen.topo.marker.model;

public class Epsg {

  private double[] bounds;
  private Integer code;

  public double[] getBounds() {
    return bounds;
  }

  public Integer getCode() {
    return code;
  }

  public void setBounds(double[] bounds) {
    this.bounds = bounds;
  }

  public void setCode(Integer code) {
    this.code = code;
  }
}
