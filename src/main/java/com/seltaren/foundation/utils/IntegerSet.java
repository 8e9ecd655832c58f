package com.seltaren.foundation.utils;

import java.io.DataInput;
import java.io.DataOutput;

/**
 * A set of distinct ints kept sorted in _elements[0, _size), so every lookup uses binary search.
 */
public class IntegerSet
{
    public static final int minimumCapacity = 4; // do not change the value of this constant

    private int[] _elements = null;
    private int _size = 0;

    /**
     * Constructs a set from an array of integers.
     *
     * @param buf the integers to be added
     */
    public IntegerSet(int[] buf)
    {
        // add() can only grow the array when it doubles it, so an empty input array would make it
        // length 0. add() handles that case when the set is empty.
        _elements = new int[buf.length];
        for (int i = 0; i < buf.length; i++)
        {
            add(buf[i]);
        }
    }

    /**
     * Constructs an empty set with an initial capacity of the
     * {@link #minimumCapacity} value.
     */
    public IntegerSet()
    {
        _elements = new int[minimumCapacity];
    }

    /**
     * Copy constructor.
     *
     * @param other   set to be copied
     */
    public IntegerSet(IntegerSet other)
    {
        this(other, 0);
    }

    /**
     * Copy constructor.
     *
     * @param other   set to be copied
     * @param capacity the new set minimum capacity
     */
    public IntegerSet(IntegerSet other, int capacity)
    {
        if (null == other)
        {
            _elements = new int[(capacity <= minimumCapacity)
                ? minimumCapacity : capacity];
        }
        else
        {
            _size = other._size;
            if (capacity < _size)
            {
                capacity = _size;
            }
            _elements = new int[capacity];
            // The copy gets at least the source size as capacity. A null source gives an empty
            // set.
            copy(other._elements, 0, _elements, 0, _size);
        }
    }

    /**
     * Clear the set destroying the previous data.
     */
    public void clear()
    {
        _elements = new int[minimumCapacity];
        _size = 0;
    }

    /**
     * Checks if the set is empty.
     *
     * @return true if the set is empty
     */
    public boolean empty()
    {
        return _size == 0;
    }

    /**
     * Returns the current size of the set.
     *
     * @return the size of the set
     */
    public int size()
    {
        return _size;
    }

    /**
     * Returns any element from the current set
     *
     * @return an element from the set
     * @throws IllegalStateException if the set is empty
     */
    public int any()
    {
        if (_size <= 0)
            throw new IllegalStateException("empty set");
        // Because the elements are sorted, this is always the smallest element.
        return _elements[0];
    }

    /**
     * Returns true if the specified element belongs to the set,
     * false otherwise.
     *
     * @param elem element to be checked
     * @return true if the set contains the specified element
     */
    public boolean contains(int elem)
    {
        return binarySearch(elem, _elements, 0, _size) >= 0;
    }

    public boolean containsAll(IntegerSet other)
    {
        int otherSize = (null == other) ? 0 : other._size;
        if (0 == otherSize)
        {
            return true;
        }
        else if (otherSize > _size)
        {
            return false;
        }

        int from = 0, to = 0;
        int[] array = other._elements;
        for (int i = 0; i < otherSize; i++)
        {
            // other is sorted as well, so each search starts just past the last match. This makes
            // the check a single forward sweep.
            if (from >= _size
                || (to = binarySearch(array[i], _elements, from, _size)) < 0)
            {
                return false;
            }
            from = to + 1;
        }
        return true;
    }

    /**
     * Add an element to the set.
     *
     * @param elem the element to be added
     * @return true if set was modified as the result of the operation
     */
    public boolean add(int elem)
    {
        int[] dst = _elements;
        int capacity = dst.length;

        if (_size == 0)
        {
            if (capacity == 0)
            {
                dst = _elements = new int[minimumCapacity]; // the refrence is always valid
            }
            dst[0] = elem;
            _size++;
            return true;
        }

        int idx = binarySearch(elem, dst, 0, _size);
        if (idx >= 0)
        {
            return false;
        }

        idx = -idx - 1;

        dst = _elements;

        // The array is full, so the capacity doubles. The prefix is copied here, and the tail is
        // shifted into place just below.
        if (_size == capacity)
        {
            dst = new int[capacity * 2];
            copy(_elements, 0, dst, 0, idx);
        }

        if (idx != _size)
        {
            // Moves the tail one place right. When the array is not new, the copy is in place
            // within the same array.
            copy(_elements, idx, dst, idx + 1, _size - idx);
        }

        dst[idx] = elem;
        _elements = dst;
        _size++;
        return true;
    }

    /**
     * Add elements from another set.
     *
     * @param other set to be appended
     * @return true if set was modified as the result of the operation
     */
    public boolean addAll(IntegerSet other)
    {
        int otherSize = (null == other) ? 0 : other._size;
        if (otherSize == 0)
        {
            return false;
        }
        else if (_size == 0)
        {
            if (_elements.length < otherSize)
            {
                _elements = new int[otherSize];
            }
            copy(other._elements, 0, _elements, 0, otherSize);
            _size = otherSize;
            return true;
        }

        int src_len = 0;
        int dst_from = 0;
        int[] src = other._elements, dst = _elements;

        int i = 0, j = 0, idx = 0;
        // Merges the two sorted sets. The merged result goes into a new array as soon as the first
        // element from other is missing here.
        while (i < _size && j < otherSize)
        {
            if ((i = binarySearch(src[j], _elements, i, _size)) >= 0)
            {
                i++;
                j++;
                continue;
            }
            if (dst == _elements)
            {
                dst = new int[_size + otherSize - j];
            }
            if ((i = -i - 1) - idx > 0)
            {
                src_len = i - idx;
                copy(_elements, idx, dst, dst_from, src_len);
                dst_from += src_len;
            }
            dst[dst_from++] = other._elements[j++];
            idx = i;
        }
        // When dst is still _elements, nothing has been inserted, so the tail is already in place.
        if ((src_len = _size - idx) > 0)
        {
            if (dst != _elements)
            {
                copy(_elements, idx, dst, dst_from, src_len);
            }
            dst_from += src_len;
        }

        if (j == otherSize)
        {
            if (dst == _elements)
            {
                return false;
            }
            else
            {
                _elements = dst;
                _size = dst_from;
                return true;
            }
        }

        // The elements of other that are larger than every element here are appended in order.
        if ((src_len = otherSize - j) > 0)
        {
            if (dst == _elements)
            {
                int new_size = _size + src_len;
                if (new_size > _elements.length)
                {
                    dst = new int[new_size];
                    copy(_elements, 0, dst, 0, _size);
                    dst_from = _size;
                }
            }
            copy(other._elements, j, dst, dst_from, src_len);
            dst_from += src_len;
        }

        _elements = dst;
        _size = dst_from;
        return true;
    }

    /**
     * Removes an element form the set.
     *
     * @param elem the element to be removed
     * @return true if the element was removed successfully
     */
    public boolean remove(int elem)
    {
        int idx = binarySearch(elem, _elements, 0, _size);
        if (idx < 0)
        {
            return false;
        }

        // The gap is closed by shifting left. Capacity never shrinks.
        int len = --_size - idx;
        if (len > 0)
        {
            int[] dst = _elements;
            copy(dst, idx + 1, dst, idx, len);
        }

        return true;
    }

    /**
     * Remove elements from another set.
     *
     * @param other set containing elements that must be removed from this set
     * @return true if set was modified as the result of the operation
     */
    public boolean removeAll(IntegerSet other)
    {
        if (0 == _size)
        {
            return false;
        }

        int otherSize = (null == other) ? 0 : other._size;
        if (otherSize == 0)
        {
            return false;
        }

        // Removed elements are compacted in runs. beg_chunk..src_from marks the current run of
        // adjacent removed positions, and dst is where the kept elements are written next.
        int beg_chunk = -1;
        int src_from = -1, src_len = 0;
        int dst = -1, cur, size = _size, removed = 0;

        int i = 0, j = 0;
        while (i < _size && j < otherSize)
        {
            if ((cur = binarySearch(other._elements[j], _elements, i, _size)) >= 0)
            {
                if (dst < 0)
                {
                    dst = cur;
                }

                i = cur + 1;

                if (src_from == cur)
                {
                    src_from++;
                }
                else
                {
                    if (src_from >= 0)
                    {
                        if ((src_len = cur - src_from) > 0)
                        {
                            copy(_elements, src_from, _elements, dst, src_len);
                            dst += src_len;
                        }
                        // Adds the length of the run just closed to the removed count.
                        removed += src_from - beg_chunk;
                    }
                    beg_chunk = cur;
                    src_from = cur + 1;
                }
            }
            else
            {
                i = -cur - 1;
            }
            j++;
        }

        if (beg_chunk >= 0)
        {
            if ((src_len = size - src_from) > 0)
            {
                copy(_elements, src_from, _elements, dst, src_len);
            }
            removed += src_from - beg_chunk;
        }

        _size -= removed;

        return removed > 0 ? true : false;
    }

    /**
     * Retain elements from another set.
     *
     * @param other set containing elements that must be retained in this set
     * @return true if set was modified as the result of the operation
     */
    public boolean retainAll(IntegerSet other)
    {
        if (0 == _size)
        {
            return false;
        }

        int otherSize = (null == other) ? 0 : other._size;
        if (otherSize == 0)
        {
            _size = 0;
            return true;
        }

        int i = 0, j = 0, idx = 0;
        while (j < otherSize && i < _size)
        {
            if ((i = binarySearch(other._elements[j], _elements, i, _size)) < 0)
            {
                i = -i - 1;
            }
            else
            {
                // Writes the kept elements in place. idx never gets ahead of the read position, so
                // nothing is overwritten before it is read.
                _elements[idx] = other._elements[j];
                i++;
                idx++;
            }
            j++;
        }

        if (_size == idx)
        {
            return false;
        }

        _size = idx;

        return true;
    }

    /**
     * Return the set data as the array.
     *
     * @return buffer representing this set
     */
    public int[] toArray()
    {
        int[] result = new int[_size];
        copy(_elements, 0, result, 0, _size);
        return result;
    }

    /**
     * Returns a string representation of this set.
     *
     * @return string representing this set
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer("{");
        if (_size > 0)
            buffer.append(_elements[0]);
        for (int i = 1; i < _size; i++)
            buffer.append("," + _elements[i]); // use string to handle overflow
        return buffer.append("}").toString();
    }

    public int hashCode()
    {
        // Uses only the size and the smallest element, which matches equals() because the elements
        // are sorted.
        return _size > 0 ? _size * 31 + _elements[0] : 0;
    }

    public boolean equals(Object rhs)
    {
        if (!(rhs instanceof IntegerSet))
        {
            return false;
        }
        IntegerSet set = (IntegerSet) rhs;
        return IntegerSet.equals(set._elements, set._size, _elements, _size);
    }

    /**
     * Serialize the current object.
     *
     * @param out an output stream
     * @throws RuntimeException if an error occurred
     */
    public void serialize(DataOutput out)
    {
        try
        {
            out.writeInt(size());
            serializeVal(out);
        }
        catch (Exception e)
        {
            throw new RuntimeException("serialize: " + e);
        }
    }

    public void serializeVal(DataOutput out)
    {
        try
        {
            for (int i = 0; i < _size; i++)
            {
                out.writeInt(_elements[i]);
            }
        }
        catch (Exception e)
        {
            throw new RuntimeException("serialize: " + e);
        }
    }

    /**
     * Deserialize the current object.
     *
     * @param in an input stream
     * @throws RuntimeException if an error occurred
     */
    public void deserialize(DataInput in)
    {
        try
        {
            deserializeVal(in, in.readInt());
        }
        catch (Exception e)
        {
            throw new RuntimeException("deserialize: " + e);
        }
    }

    public void deserializeVal(DataInput in, int length)
    {
        // Grows the buffer up front. Because add() sorts and drops duplicates, the stream may hold
        // values in any order.
        if (length > _elements.length)
        {
            _elements = new int[length];
        }
        _size = 0;
        try
        {
            for (int i = 0; i < length; i++)
            {
                add(in.readInt());
            }
        }
        catch (Exception e)
        {
            throw new RuntimeException("deserialize: " + e);
        }
    }

    /**
     * Returns an iterator over this set.
     *
     * @return newly created iterator
     */
    public Iterator getIterator()
    {
        return new Iterator();
    }

    public class Iterator
    {
        private int _index = 0;

        /**
         * Returns the next element in the iteration.
         *
         * @return next element
         */
        public int next()
        {
            // Reads the live array, so changes made to the set while iterating are seen by the
            // iterator.
            return _elements[_index++];
        }

        /**
         * Returns true if the iterator has more elements.
         *
         * @return true if the iteration has more elements
         */
        public boolean hasNext()
        {
            return _index < _size;
        }
    }

    // ================================== STATIC UTILS ============================================

    /**
     * Perform binary search for the element in the given array within
     * the given range [from, to).
     * If the element is not found the return the position it would be inserted
     * in the array shifted toward the negative distance so that users
     * may always convert this number to the position (-position - 1).
     *
     * @param elem searched element
     * @param array source of the elements
     * @param from beginning of the search range
     * @param to end of the search range
     * @return position of the element within the array or negative physical insert position
     */
    public static int binarySearch(int elem, int[] array, int from, int to)
    {
        // to is clamped to the array length, so callers may pass a larger bound.
        if (to >= array.length)
        {
            to = array.length;
        }

        int mid;
        for (--to; from <= to;)
        {
            // have already taken sign bit into account
            mid = (from + to) >> 1;

            int val = array[mid];

            if (val < elem)
                from = mid + 1;
            else if (val > elem)
                to = mid - 1;
            else
                return mid;
        }

        // Example: searching for 5 in {2, 4, 8} leaves from at 2, so this returns -3.
        return -from - 1;
    }

    /**
     * Compares two specified integer arrays (with lengths) for equality.
     * Two arrays are equal if the have the same elements in the same order.
     *
     * @param lhs first array
     * @param lhsLen length of the first array
     * @param rhs second array
     * @param rhsLen length of the second array
     * @return result of the comparison
     */
    public static boolean equals(int[] lhs, int lhsLen, int[] rhs, int rhsLen)
    {
        if (lhsLen != rhsLen)
        {
            return false;
        }
        // The same array with an equal length is equal without comparing any elements.
        if (lhs == rhs)
        {
            return true;
        }
        if (null == lhs || null == rhs || lhs.length < lhsLen || rhs.length < rhsLen)
        {
            return false;
        }
        for (int i = 0; i < lhsLen; i++)
        {
            if (lhs[i] != rhs[i])
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Copy elements from source array to destination one,
     * in chunks of at most 32000 elements.
     *
     * @param src source array
     * @param srcIndex index of the parameter at the start of source buffer
     * @param dst destination array
     * @param dstIndex index of the parameter at the start of destination buffer
     * @param length number of elements to be copied
     */
    public static void copy(int[] src, int srcIndex, int[] dst, int dstIndex, int length)
    {
        // Overlapping right shift within one array: copy the chunks from the end backwards.
        if (src == dst && dstIndex > srcIndex)
        {
            while (length > 32000)
            {
                length -= 32000;
                System.arraycopy(src, srcIndex + length, dst, dstIndex + length, 32000);
            }
        }
        while (length > 32000)
        {
            System.arraycopy(src, srcIndex, dst, dstIndex, 32000);
            // 0x007D00 is 32000, the same chunk size as the check above.
            length -= 0x007D00;
            srcIndex += 0x007D00;
            dstIndex += 0x007D00;
        }
        if (length > 0)
        {
            System.arraycopy(src, srcIndex, dst, dstIndex, length);
        }
    }
}
