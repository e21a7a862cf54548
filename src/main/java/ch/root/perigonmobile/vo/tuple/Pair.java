/*
 * Holds two values of any types and is built only through create. Equality and hash code use both
 * elements, and the text form is "(first, second)".
 */
package ch.root.perigonmobile.vo.tuple;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * An immutable value of 2 elements; equal when all elements are equal.
 */
public final class Pair<First, Second> {
    public final First first;
    public final Second second;

    private Pair(First first, Second second) {
        this.first = first;
        this.second = second;
    }

    public static <First, Second> Pair<First, Second> create(First first, Second second) {
        return new Pair<>(first, second);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The check ignores type arguments, so any two Pairs with equal elements are equal.
        if (!(o instanceof Pair)) {
            return false;
        }
        final Pair<?, ?> other = (Pair<?, ?>) o;
        // Objects.equals lets a null element equal a null element without throwing.
        return Objects.equals(first, other.first)
                && Objects.equals(second, other.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }

    @NonNull
    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
