/*
 * Holds five values of any types and is built only through create. Equality and hash code use all
 * five elements, and the text form lists them in order inside parentheses, separated by commas.
 */
package ch.root.perigonmobile.vo.tuple;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * An immutable value of 5 elements; equal when all elements are equal.
 */
public final class Quintuplet<First, Second, Third, Fourth, Fifth> {
    public final First first;
    public final Second second;
    public final Third third;
    public final Fourth fourth;
    public final Fifth fifth;

    /**
     * Private, so create is the only way to build an instance; the fields are final and never
     * change after this.
     */
    private Quintuplet(First first, Second second, Third third, Fourth fourth, Fifth fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    public static <First, Second, Third, Fourth, Fifth> Quintuplet<First, Second, Third, Fourth, Fifth> create(First first, Second second, Third third, Fourth fourth, Fifth fifth) {
        return new Quintuplet<>(first, second, third, fourth, fifth);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any other type is unequal, including a Quadruplet that holds the same first four
        // elements.
        if (!(o instanceof Quintuplet)) {
            return false;
        }
        final Quintuplet<?, ?, ?, ?, ?> other = (Quintuplet<?, ?, ?, ?, ?>) o;
        // Elements are compared in order, and the check stops at the first mismatch; null elements
        // equal null elements.
        return Objects.equals(first, other.first)
                && Objects.equals(second, other.second)
                && Objects.equals(third, other.third)
                && Objects.equals(fourth, other.fourth)
                && Objects.equals(fifth, other.fifth);
    }

    @Override
    public int hashCode() {
        // Objects.hash combines all five elements in order, so equal values give equal hashes.
        return Objects.hash(first, second, third, fourth, fifth);
    }

    @NonNull
    @Override
    public String toString() {
        // Example: create(1, null, "a", 2, 3) prints "(1, null, a, 2, 3)".
        return "(" + first + ", " + second + ", " + third + ", " + fourth + ", " + fifth + ")";
    }
}
