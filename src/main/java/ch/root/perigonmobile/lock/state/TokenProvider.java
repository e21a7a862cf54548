/*
 * Builds a string token from a prefix and an ordered list of lock keys, and checks a received
 * token against the token that the current keys would produce.
 */
package ch.root.perigonmobile.lock.state;

import ch.root.perigonmobile.lock.LockKey;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.List;

final class TokenProvider {
    private final String _prefix;

    TokenProvider(String prefix) {_prefix = prefix;}

    String getToken(List<LockKey> lockKeys) {

        String mappedKeys = StringT.join(",",
                Aggregate.of(lockKeys)
                        .map(lockKey -> "{\"" + lockKey.getToken() + "\",\"" + lockKey.getObjectId() + "\"}")
                        .toList()
                        .toArray(new String[0]));
        // For example, prefix P with one key of token t and object id o gives P[{"t","o"}]. Two
        // keys in swapped order give a different token, so validity depends on key order.
        String token = "[" + mappedKeys + "]";
        return _prefix + token;
    }

    boolean isTokenValid(List<LockKey> lockKeys, String token) {
        return token != null && getToken(lockKeys).equals(token);
    }
}
