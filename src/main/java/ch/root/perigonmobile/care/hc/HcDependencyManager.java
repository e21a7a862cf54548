/*
 * Builds, for the HC classification, a map from a form token to the set of tokens listed under it.
 * The superclass pulls the map through getTokenDependencies and the classification through
 * getClassificationId. Every entry is built from string literals on each call, so no state is
 * shared between calls. Several entries match the show/hide rules in HcDetailAdapter: B3 with
 * Other_B3, the I3_Diagnose tokens with I31 to I35, and P2 with the informal helper controls.
 */
package ch.root.perigonmobile.care.hc;

import ch.root.perigonmobile.care.raiassessment.RaiAssessmentDependencyManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class HcDependencyManager extends RaiAssessmentDependencyManager {
    /**
     * Returns a new HashMap on every call, filled from literals, so a caller can change the result
     * without touching later calls.
     */
    @Override
    protected Map<String, Set<String>> getTokenDependencies() {

        Map<String, Set<String>> result = new HashMap<>();

        // A9 and B1 each list the other, plus S2, so the map has a cycle; code that follows
        // entries transitively meets A9 → B1 → A9.
        Set<String> a9Dependencies = new HashSet<>();
        a9Dependencies.add("B1");
        a9Dependencies.add("S2");
        result.put("A9", a9Dependencies);

        Set<String> b1Dependencies = new HashSet<>();
        b1Dependencies.add("A9");
        b1Dependencies.add("S2");
        result.put("B1", b1Dependencies);

        Set<String> b3Dependencies = new HashSet<>();
        // Other_B3 sits under B3; HcDetailAdapter shows Other_B3 only when B3 holds VALUE_B3_21.
        b3Dependencies.add("Other_B3");
        result.put("B3", b3Dependencies);

        Set<String> a8Dependencies = new HashSet<>();
        a8Dependencies.add("R1");
        result.put("A8", a8Dependencies);

        // C1 maps to 42 tokens (C2a to F5) and I1 to 21 tokens (I2a to I2u); the helpers below
        // build both sets.
        result.put("C1", getDependentAttributeTokensOfC1());
        result.put("I1", getDependentAttributeTokensOfI1());

        // Two levels: P1 lists P2, and P2 lists its 20 P2 sub-tokens, so the P2 tokens are reached
        // from P1 only by going through P2.
        Set<String> p1Dependencies = new HashSet<>();
        p1Dependencies.add("P2");
        result.put("P1", p1Dependencies);
        result.put("P2", getDependentAttributeTokensOfP2());

        // Each diagnosis token Nth lists only its own I3N token; the detail adapter shows I3N once
        // I3_Diagnose N has a value.
        Set<String> i3Diagnose1Dependencies = new HashSet<>();
        i3Diagnose1Dependencies.add("I31");
        result.put("I3_Diagnose1", i3Diagnose1Dependencies);

        Set<String> i3Diagnose2Dependencies = new HashSet<>();
        i3Diagnose2Dependencies.add("I32");
        result.put("I3_Diagnose2", i3Diagnose2Dependencies);


        Set<String> i3Diagnose3Dependencies = new HashSet<>();
        i3Diagnose3Dependencies.add("I33");
        result.put("I3_Diagnose3", i3Diagnose3Dependencies);

        Set<String> i3Diagnose4Dependencies = new HashSet<>();
        i3Diagnose4Dependencies.add("I34");
        result.put("I3_Diagnose4", i3Diagnose4Dependencies);

        Set<String> i3Diagnose5Dependencies = new HashSet<>();
        i3Diagnose5Dependencies.add("I35");
        result.put("I3_Diagnose5", i3Diagnose5Dependencies);

        return result;
    }

    /**
     * Same HcData classification id that HcDetailAdapter hands to its FormDefinitionAccessor, so
     * tokens resolve within one classification.
     */
    @Override
    protected UUID getClassificationId() {
        return HcData.HC_CLASSIFICATION_ID;
    }

    /**
     * Builds a new set on each call: columns C2 and C3 with suffixes a to c, C4, C5, D1 to D4, E1a
     * to E1k, E2a to E2c, E3a to E3f, F1a to F1f and F2 to F5, 42 tokens in all.
     */
    private static Set<String> getDependentAttributeTokensOfC1() {
        Set<String> dependencies = new HashSet<>();
        dependencies.add("C2a");
        dependencies.add("C2b");
        dependencies.add("C2c");
        dependencies.add("C3a");
        dependencies.add("C3b");
        dependencies.add("C3c");
        dependencies.add("C4");
        dependencies.add("C5");
        dependencies.add("D1");
        dependencies.add("D2");
        dependencies.add("D3");
        dependencies.add("D4");
        dependencies.add("E1a");
        dependencies.add("E1b");
        dependencies.add("E1c");
        dependencies.add("E1d");
        dependencies.add("E1e");
        dependencies.add("E1f");
        dependencies.add("E1g");
        dependencies.add("E1h");
        dependencies.add("E1i");
        dependencies.add("E1j");
        dependencies.add("E1k");
        dependencies.add("E2a");
        dependencies.add("E2b");
        dependencies.add("E2c");
        dependencies.add("E3a");
        dependencies.add("E3b");
        dependencies.add("E3c");
        dependencies.add("E3d");
        dependencies.add("E3e");
        dependencies.add("E3f");
        dependencies.add("F1a");
        dependencies.add("F1b");
        dependencies.add("F1c");
        dependencies.add("F1d");
        dependencies.add("F1e");
        dependencies.add("F1f");
        dependencies.add("F2");
        dependencies.add("F3");
        dependencies.add("F4");
        dependencies.add("F5");

        return dependencies;
    }

    /**
     * Builds a new set of the 21 tokens I2a to I2u, registered under I1.
     */
    private static Set<String> getDependentAttributeTokensOfI1() {
        Set<String> dependencies = new HashSet<>();
        dependencies.add("I2a");
        dependencies.add("I2b");
        dependencies.add("I2c");
        dependencies.add("I2d");
        dependencies.add("I2e");
        dependencies.add("I2f");
        dependencies.add("I2g");
        dependencies.add("I2h");
        dependencies.add("I2i");
        dependencies.add("I2j");
        dependencies.add("I2k");
        dependencies.add("I2l");
        dependencies.add("I2m");
        dependencies.add("I2n");
        dependencies.add("I2o");
        dependencies.add("I2p");
        dependencies.add("I2q");
        dependencies.add("I2r");
        dependencies.add("I2s");
        dependencies.add("I2t");
        dependencies.add("I2u");

        return dependencies;
    }

    /**
     * Builds a new set of 20 tokens: letters a to d for each index 1 to 5, added one index at a
     * time (P2a1, P2b1, P2c1, P2d1, then P2a2 and so on).
     */
    private static Set<String> getDependentAttributeTokensOfP2() {
        Set<String> dependencies = new HashSet<>();
        dependencies.add("P2a1");
        dependencies.add("P2b1");
        dependencies.add("P2c1");
        dependencies.add("P2d1");
        dependencies.add("P2a2");
        dependencies.add("P2b2");
        dependencies.add("P2c2");
        dependencies.add("P2d2");
        dependencies.add("P2a3");
        dependencies.add("P2b3");
        dependencies.add("P2c3");
        dependencies.add("P2d3");
        dependencies.add("P2a4");
        dependencies.add("P2b4");
        dependencies.add("P2c4");
        dependencies.add("P2d4");
        dependencies.add("P2a5");
        dependencies.add("P2b5");
        dependencies.add("P2c5");
        dependencies.add("P2d5");

        return dependencies;
    }
}
