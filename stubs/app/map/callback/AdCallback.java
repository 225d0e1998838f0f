// Stand-in for an AppLovin SDK internal: an ad-load callback that keeps the last response value.
package app.map.callback;

public class AdCallback {
    public Object last;
}
