/*
 * Holds three values as one immutable value, built only through the static factory because the
 * constructor is private. Equality, hash and text form are field by field in order, so two
 * triplets are equal exactly when each position is equal.
 */
package ch.root.perigonmobile.vo.tuple;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * An immutable value of 3 elements; equal when all elements are equal.
 */
public final class Triplet<First, Second, Third> {
    public final First first;
    public final Second second;
    public final Third third;

    private Triplet(First first, Second second, Third third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static <First, Second, Third> Triplet<First, Second, Third> create(First first, Second second, Third third) {
        return new Triplet<>(first, second, third);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof rejects null, and as generics are erased, the type arguments play no part;
        // only the three elements decide.
        if (!(o instanceof Triplet)) {
            return false;
        }
        final Triplet<?, ?, ?> other = (Triplet<?, ?, ?>) o;
        // Objects.equals treats two nulls as equal, so null elements in the same positions still
        // match.
        return Objects.equals(first, other.first)
                && Objects.equals(second, other.second)
                && Objects.equals(third, other.third);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second, third);
    }

    @NonNull
    @Override
    public String toString() {
        // For example create("x", null, 3) prints (x, null, 3).
        return "(" + first + ", " + second + ", " + third + ")";
    }
}
