/*
 * Gives the shared dependency manager the CMH classification id and a map from each controlling
 * token to the tokens that depend on it. The pairs match the conditional questions in the
 * completion checker and detail adapter. A8 controls S3, B4 controls Other_B4, R1a controls R1b,
 * R2a controls R2b and O1 controls O2. O2 in turn controls its thirty-five sub-answers. A9 and B2
 * each list the other together with U2.
 */
package ch.root.perigonmobile.care.cmh;

import ch.root.perigonmobile.care.raiassessment.RaiAssessmentDependencyManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class CmhDependencyManager extends RaiAssessmentDependencyManager {

   @Override
   protected UUID getClassificationId() {

      return CmhData.CMH_CLASSIFICATION_ID;
   }

   @Override
   protected Map<String, Set<String>> getTokenDependencies() {

      // A new map is built on every call, so callers may change it without affecting later calls.
      Map<String, Set<String>> dependencies = new HashMap<>();

      Set<String> tokensT2DependsOn = new HashSet<>();
      tokensT2DependsOn.add("B2");
      tokensT2DependsOn.add("U2");
      dependencies.put("A9", tokensT2DependsOn);

      // The variable is reused for readability only; every entry gets its own new set, so no two
      // keys share a set.
      tokensT2DependsOn = new HashSet<>();
      tokensT2DependsOn.add("A9");
      tokensT2DependsOn.add("U2");
      dependencies.put("B2", tokensT2DependsOn);

      tokensT2DependsOn = new HashSet<>();
      tokensT2DependsOn.add("S3");
      dependencies.put("A8", tokensT2DependsOn);

      tokensT2DependsOn = new HashSet<>();
      tokensT2DependsOn.add("Other_B4");
      dependencies.put("B4", tokensT2DependsOn);

      tokensT2DependsOn = new HashSet<>();
      tokensT2DependsOn.add("R1b");
      dependencies.put("R1a", tokensT2DependsOn);

      tokensT2DependsOn = new HashSet<>();
      tokensT2DependsOn.add("R2b");
      dependencies.put("R2a", tokensT2DependsOn);

      tokensT2DependsOn = new HashSet<>();
      tokensT2DependsOn.add("O2");
      dependencies.put("O1", tokensT2DependsOn);

      // O2 controls its sub-answers because the completion checker derives which of them are
      // required from O2's count.
      dependencies.put("O2", getDependentAttributeTokensOfO2());

      return dependencies;
   }

   /**
    * Builds seven rows, a to g, with positions 1 to 5, giving thirty-five tokens that match the
    * thresholds the completion checker applies to the O2 count.
    */
   private static Set<String> getDependentAttributeTokensOfO2() {

      Set<String> tokensT2DependsOn = new HashSet<>();

      tokensT2DependsOn.add("O2a1");
      tokensT2DependsOn.add("O2b1");
      tokensT2DependsOn.add("O2c1");
      tokensT2DependsOn.add("O2d1");
      tokensT2DependsOn.add("O2e1");
      tokensT2DependsOn.add("O2f1");
      tokensT2DependsOn.add("O2g1");

      tokensT2DependsOn.add("O2a2");
      tokensT2DependsOn.add("O2b2");
      tokensT2DependsOn.add("O2c2");
      tokensT2DependsOn.add("O2d2");
      tokensT2DependsOn.add("O2e2");
      tokensT2DependsOn.add("O2f2");
      tokensT2DependsOn.add("O2g2");

      tokensT2DependsOn.add("O2a3");
      tokensT2DependsOn.add("O2b3");
      tokensT2DependsOn.add("O2c3");
      tokensT2DependsOn.add("O2d3");
      tokensT2DependsOn.add("O2e3");
      tokensT2DependsOn.add("O2f3");
      tokensT2DependsOn.add("O2g3");

      tokensT2DependsOn.add("O2a4");
      tokensT2DependsOn.add("O2b4");
      tokensT2DependsOn.add("O2c4");
      tokensT2DependsOn.add("O2d4");
      tokensT2DependsOn.add("O2e4");
      tokensT2DependsOn.add("O2f4");
      tokensT2DependsOn.add("O2g4");

      tokensT2DependsOn.add("O2a5");
      tokensT2DependsOn.add("O2b5");
      tokensT2DependsOn.add("O2c5");
      tokensT2DependsOn.add("O2d5");
      tokensT2DependsOn.add("O2e5");
      tokensT2DependsOn.add("O2f5");
      tokensT2DependsOn.add("O2g5");

      return tokensT2DependsOn;
   }
}
