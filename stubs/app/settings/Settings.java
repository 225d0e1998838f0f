// Stand-in for a Play Core internal: settings a manager is built with (none are set here).
package app.settings;

public class Settings {
}
