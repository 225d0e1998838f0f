/*
 * The implementer resolves each of its view fields through findView.
 */
package views;

/** Takes its view fields from a ViewFinder once the content is in place. */
public interface Injectable {
    void bindViews(ViewFinder finder);
}
