/*
 * A deprecated type that adds nothing to CompatBase under another name.
 */
package app.legacy;

import compat.CompatBase;

@Deprecated
public final class DeprecatedAlias extends CompatBase {
}
