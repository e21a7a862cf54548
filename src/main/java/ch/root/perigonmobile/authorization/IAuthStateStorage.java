package ch.root.perigonmobile.authorization;

import net.openid.appauth.AuthState;

/**
 * Holds the AppAuth state of the current OpenID Connect session.
 */
public interface IAuthStateStorage {

    /**
     * The current state; a new empty state when none is stored.
     */
    AuthState getCurrent();

    /**
     * Stores the given state in place of the current one.
     */
    void replace(AuthState state);

    /**
     * Drops the stored state.
     */
    void clearAuthState();

    /**
     * True when the current state holds an OpenID Connect authorization.
     */
    boolean isAuthorizedOidc();
}
