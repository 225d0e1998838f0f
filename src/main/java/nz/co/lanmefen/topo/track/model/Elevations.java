/*
 * Gson-mapped holder for a JSON "elevation" array, returned by getData.
 */
package nz.co.lanmefen.topo.track.model;

import com.google.gson.annotations.SerializedName;

public class Elevations {

    @SerializedName("elevation")
    private Double[] data;

    public Double[] getData() {

        return this.data;
    }
}
