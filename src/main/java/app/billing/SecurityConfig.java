/*
 * A mutable holder with one field, null until some code assigns a key.
 */
package app.billing;

import java.security.PublicKey;

/**
 * The store's public key that purchase signatures are verified against. None is set, so no
 * purchase verifies.
 */
public final class SecurityConfig {
    public PublicKey publicKey;
}
