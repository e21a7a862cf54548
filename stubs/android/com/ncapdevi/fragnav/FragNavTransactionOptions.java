// Stand-in for com.ncapdevi.fragnav.FragNavTransactionOptions (FragNav library). No Maven registry
// reachable here serves that library, so the members this app calls are written here.
package com.ncapdevi.fragnav;

import androidx.annotation.AnimRes;

/**
 * The animations of one FragNavController transaction (0 means none).
 */
public final class FragNavTransactionOptions {
    final int enterAnimation;
    final int exitAnimation;
    final int popEnterAnimation;
    final int popExitAnimation;

    private FragNavTransactionOptions(Builder builder) {
        enterAnimation = builder._enterAnimation;
        exitAnimation = builder._exitAnimation;
        popEnterAnimation = builder._popEnterAnimation;
        popExitAnimation = builder._popExitAnimation;
    }

    public static final class Builder {
        private int _enterAnimation;
        private int _exitAnimation;
        private int _popEnterAnimation;
        private int _popExitAnimation;

        public Builder customAnimations(@AnimRes int enterAnimation, @AnimRes int exitAnimation) {
            _enterAnimation = enterAnimation;
            _exitAnimation = exitAnimation;
            return this;
        }

        public Builder customAnimations(@AnimRes int enterAnimation, @AnimRes int exitAnimation,
                                        @AnimRes int popEnterAnimation, @AnimRes int popExitAnimation) {
            _popEnterAnimation = popEnterAnimation;
            _popExitAnimation = popExitAnimation;
            return customAnimations(enterAnimation, exitAnimation);
        }

        public FragNavTransactionOptions build() {
            return new FragNavTransactionOptions(this);
        }
    }
}
