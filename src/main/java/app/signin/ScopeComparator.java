/*
 * Orders Scope objects by their URI strings using String.compareTo, so "a" sorts before "b".
 */
package app.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator<Scope> {

    @Override
    public final int compare(Scope scope1, Scope scope2) {
        return scope1.getScopeUri().compareTo(scope2.getScopeUri());
    }
}
