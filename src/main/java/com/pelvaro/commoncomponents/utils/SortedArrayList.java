package com.pelvaro.commoncomponents.utils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * List whose elements must implement Comparable<T>; order is kept only when every insert goes
 * through insertSorted.
 */
public class SortedArrayList<T>
    extends ArrayList<T>
{
    /**
     * Inserts an object T into the ArrayList so that it remains sorted.
     */
    public void insertSorted(T value)
    {
     add(value);

     // An unchecked cast; an element that is not Comparable throws ClassCastException here, after
     // it has already been added.
     Comparable<T> cmp = (Comparable<T>) value;

     // Insertion sort step that moves the new value left past larger items; ties stay after
     // existing equal items. Costs O(n) per insert.
     for (int i = size()-1; i > 0 && cmp.compareTo(get(i-1)) < 0; --i)
         Collections.swap(this, i, i-1);
    }
}
