/*
 * Holds six values of independent types as one immutable value, built only through the static
 * factory because the constructor is private. Equality, hashing and the text form all go through
 * the six fields in the same order, so two instances match exactly when every position matches.
 */
package ch.root.perigonmobile.vo.tuple;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * An immutable value of 6 elements; equal when all elements are equal.
 */
public final class Sextuplet<First, Second, Third, Fourth, Fifth, Sixth> {
    /**
     * The fields are final, so a tuple never points to other elements, but an element that is
     * itself mutable can still change and with it the results of equals and hashCode.
     */
    public final First first;
    public final Second second;
    public final Third third;
    public final Fourth fourth;
    public final Fifth fifth;
    public final Sixth sixth;

    private Sextuplet(First first, Second second, Third third, Fourth fourth, Fifth fifth, Sixth sixth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    public static <First, Second, Third, Fourth, Fifth, Sixth> Sextuplet<First, Second, Third, Fourth, Fifth, Sixth> create(First first, Second second, Third third, Fourth fourth, Fifth fifth, Sixth sixth) {
        return new Sextuplet<>(first, second, third, fourth, fifth, sixth);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) is false without a separate check; type
        // arguments are erased, so only the elements decide, not the declared types.
        if (!(o instanceof Sextuplet)) {
            return false;
        }
        final Sextuplet<?, ?, ?, ?, ?, ?> other = (Sextuplet<?, ?, ?, ?, ?, ?>) o;
        // Objects.equals counts two nulls as equal, so two tuples created with the same nulls in
        // the same places are equal.
        return Objects.equals(first, other.first)
                && Objects.equals(second, other.second)
                && Objects.equals(third, other.third)
                && Objects.equals(fourth, other.fourth)
                && Objects.equals(fifth, other.fifth)
                && Objects.equals(sixth, other.sixth);
    }

    @Override
    public int hashCode() {
        // Objects.hash mixes the fields by position, so swapping two values usually changes the
        // hash, and a null element contributes 0.
        return Objects.hash(first, second, third, fourth, fifth, sixth);
    }

    @NonNull
    @Override
    public String toString() {
        // Null elements print as "null"; for example create(1, "a", null, 2, 3, 4) prints (1, a,
        // null, 2, 3, 4).
        return "(" + first + ", " + second + ", " + third + ", " + fourth + ", " + fifth + ", " + sixth + ")";
    }
}
