/*
 * Tells the shared RAI dependency handling which SDA fields depend on another field's answer. Each
 * key is a controlling token and its set holds the tokens that depend on it; these match the
 * fields SdaDetailAdapter shows or hides.
 */
package ch.root.perigonmobile.care.sda;

import ch.root.perigonmobile.care.raiassessment.RaiAssessmentDependencyManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class SdaDependencyManager extends RaiAssessmentDependencyManager {

    @Override
    protected Map<String, Set<String>> getTokenDependencies() {
        // A new map is built on each call, so the base class gets its own copy every time.
        Map<String, Set<String>> tokenDependencies = new HashMap<>();

        // BB.12
        Set<String> tokenDependsOnBB12 = new HashSet<>();
        tokenDependsOnBB12.add(SdaData.TOKEN_OTHER_BB12);
        tokenDependencies.put(SdaData.TOKEN_BB12, tokenDependsOnBB12);

        // BB.13
        Set<String> tokenDependsOnBB13 = new HashSet<>();
        tokenDependsOnBB13.add(SdaData.TOKEN_OTHER_BB13);
        tokenDependencies.put(SdaData.TOKEN_BB13, tokenDependsOnBB13);

        // AA.3
        Set<String> tokenDependsOnAA3 = new HashSet<>();
        tokenDependsOnAA3.add(SdaData.TOKEN_AA3A);
        tokenDependencies.put(SdaData.TOKEN_AA3, tokenDependsOnAA3);

        return tokenDependencies;
    }

    @Override
    protected UUID getClassificationId() {
        return SdaData.getSdaClassificationId();
    }
}
