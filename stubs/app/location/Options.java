// Stand-in for a Play Core internal: options a manager is built with (none are set here).
package app.location;

public class Options {
}
