// Stand-in for a library internal under a renamed package: a query key.
package model;

public class Request {
    public final String key;

    public Request(String key) {
        this.key = key;
    }
}
