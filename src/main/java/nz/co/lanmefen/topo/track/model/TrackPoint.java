/*
 * Immutable triple of an index, a distance and a value named additional. All three are boxed, may
 * be null, and are returned exactly as given.
 */
package nz.co.lanmefen.topo.track.model;

public class TrackPoint {

    private final Double additional;
    private final Double distance;
    private final Integer index;

    public TrackPoint(Integer index, Double distance, Double additional) {

        this.index = index;
        this.distance = distance;
        this.additional = additional;
    }

    public Double getAdditional() {

        return this.additional;
    }

    public Double getDistance() {

        return this.distance;
    }

    public Integer getIndex() {

        return this.index;
    }
}
