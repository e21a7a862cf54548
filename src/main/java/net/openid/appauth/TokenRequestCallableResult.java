package net.openid.appauth;

/**
 * 
 * Wrapper class to store a TokenResponse or AuthorizationException from a token request Callable.
 */
class TokenRequestCallableResult {
    /**
     * Exactly one of ex and response is set, and the other stays null.
     */
    public final AuthorizationException ex;
    public final TokenResponse response;
    
    TokenRequestCallableResult(AuthorizationException e){
        ex = e;
        response = null;
    }
    
    TokenRequestCallableResult(TokenResponse r) {
        ex = null;
        response = r;
    }
}
