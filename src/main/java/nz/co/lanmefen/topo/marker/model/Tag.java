/*
 * A mutable bean whose identity is its id alone. equals and hashCode ignore name, parent, colour
 * and visibility. A skeleton copy therefore equals the full tag and finds the same entry in
 * hash-based sets and maps.
 */
package nz.co.lanmefen.topo.marker.model;

/**
 * A folder of markers. Tags nest through the parent id; two tags are equal when their ids are.
 */
public class Tag {

    private String id;
    private String name;
    /**
     * Holds the parent tag's id, not a Tag object.
     */
    private String parent;
    private String colour;
    private Boolean visible;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    /**
     * Null when never set, which counts as visible.
     */
    public Boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * The copy a marker keeps of its tag: id and colour only.
     */
    public Tag skeleton() {
        // Name, parent and visibility stay null, so the copy reads as visible.
        Tag tag = new Tag();
        tag.setId(id);
        tag.setColour(colour);
        return tag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Tag)) {
            return false;
        }
        String other = ((Tag) o).id;
        // Two tags whose ids are both null are equal.
        return id == null ? other == null : id.equals(other);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null id hashes to 0, and equal ids give equal hashes.
        return id == null ? 0 : id.hashCode();
    }
}
