/*
 * A deprecated type that adds nothing to CompatHelperBase under another name.
 */
package app.legacy;

import compathelper.CompatHelperBase;

@Deprecated
public final class DeprecatedHelperAlias extends CompatHelperBase {
}
