/*
 * Holds two raw ArrayLists side by side; the constructor sets them and either can be reassigned
 * later.
 */
package app.movie;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class ListPair {
    @NonNull public ArrayList first;
    @NonNull public ArrayList second;

    public ListPair(ArrayList first, ArrayList second) {
        this.first = first;
        this.second = second;
    }
}
