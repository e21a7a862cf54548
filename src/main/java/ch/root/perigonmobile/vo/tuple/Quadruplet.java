/*
 * Holds four values of any types and is built only through create. Equality and hash code use all
 * four elements, and the text form lists them in order inside parentheses.
 */
package ch.root.perigonmobile.vo.tuple;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * An immutable value of 4 elements; equal when all elements are equal.
 */
public final class Quadruplet<First, Second, Third, Fourth> {
    public final First first;
    public final Second second;
    public final Third third;
    public final Fourth fourth;

    /**
     * Private, so create is the only way to build an instance.
     */
    private Quadruplet(First first, Second second, Third third, Fourth fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public static <First, Second, Third, Fourth> Quadruplet<First, Second, Third, Fourth> create(First first, Second second, Third third, Fourth fourth) {
        return new Quadruplet<>(first, second, third, fourth);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any other type is unequal, even a tuple whose leading elements match.
        if (!(o instanceof Quadruplet)) {
            return false;
        }
        final Quadruplet<?, ?, ?, ?> other = (Quadruplet<?, ?, ?, ?>) o;
        // Elements are compared in order, and the check stops at the first mismatch; two nulls
        // count as equal.
        return Objects.equals(first, other.first)
                && Objects.equals(second, other.second)
                && Objects.equals(third, other.third)
                && Objects.equals(fourth, other.fourth);
    }

    @Override
    public int hashCode() {
        // Objects.hash combines all four elements, so equal values give equal hashes, as equals
        // requires.
        return Objects.hash(first, second, third, fourth);
    }

    @NonNull
    @Override
    public String toString() {
        // Example: create(1, null, "a", 2) prints "(1, null, a, 2)".
        return "(" + first + ", " + second + ", " + third + ", " + fourth + ")";
    }
}
