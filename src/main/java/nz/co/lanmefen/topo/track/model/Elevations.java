package nz.co.lanmefen.topo.track.model;

import annotations.ApiField;

/**
 * Holds the array mapped from the "elevation" field. It is null until filled, and the getter
 * returns the stored array itself.
 */
public class Elevations {

    @ApiField("elevation")
    private Double[] data;

    public Double[] getData() {

        return this.data;
    }
}
