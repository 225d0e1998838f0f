// Stand-in for a library's deprecated compat base class (no members are used).
package compat;

public class CompatBase {
}
