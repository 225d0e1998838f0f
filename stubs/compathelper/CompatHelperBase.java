// Stand-in for a library's deprecated compat helper base class (no members are used).
package compathelper;

public class CompatHelperBase {
}
