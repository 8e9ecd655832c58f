package com.seltaren.foundation.utils;

/**
 * Conventions:
 * 
 * <li>offset -- A packet number, or sequence number. Depending on what is
 * being referenced they can be aligned to a the start as a "position" or 
 * aligned to zero or some other base as an "index". General any unqualified
 * usage implies "offset" and not "length".
 * 
 * <li>length -- If the value describe the length of a window then the 
 * "length" is equivalent "size" and both terms are used interchangeably. 
 * Otherwise the unqualified "length" designates the length of the encompassing
 * range or some other length.
 * 
 * <li>start -- The offset before the first position in the window
 * 
 * <li>end -- The offset before the first zero-sized position outside the window
 * 
 * <li>range -- The range of sequence numbers which can be contained within the
 * window. This is the "length" of the rotation with respect to the start and
 * end offsets.
 * 
 * <li>size -- The currently filled size of the sliding window. Because of
 * window slider behavior new members can be added to the end of the
 * range but the window will avoid overlapping the cursor.
 * 
 * <li>capacity -- To aid in disambiguating between "length" and "size",
 * the "capacity" of the window is described as the maximum possible size
 * additional members that can be added to the window before the window either
 * wraps and slams into itself, or slams into the cursor.
 * 
 * 
 */
public class SlidingWindow {
    
    public final int capacity;
    public final int range;
    private int _start = 0;
    private int _end = 0;
    private int _cursor = 0;
    
    /**
     * The capacity must be less than the range, so a full window can never wrap onto itself.
     */
    public SlidingWindow(final int rng, final int cap) {
        if (cap >= rng) {
            throw new IllegalArgumentException("capacity exceeds range");
        }
        range = rng;
        capacity = cap;
    }
    
    /**
     * Wraps range - 1 back to 0.
     */
    public int increment(final int pos) {
        int tpos = pos + 1;
        
        if (tpos == range) {
            tpos = 0;
        }
        
        return tpos;
    }
    
    /**
     * One subtraction is enough only when pos and offset are each below range.
     */
    public int add(final int pos, final int offset) {
        int tpos = pos + offset;
        
        if (tpos >= range) {
            tpos -= range;
        }
        
        return tpos;
    }
    
    /**
     * This is the difference modulo range. For example, with range 10, subtract(2, 5) gives 7.
     */
    public int subtract(final int pos, final int offset) {
        if (pos >= offset) {
            return pos - offset;
        }
        
        return range + pos - offset;
    }
    
    /**
     * Maps a position in 0 to range - 1 to the smallest absolute value at or above basePos with
     * that remainder. With range 10 and base 23, pos 5 gives 25 and pos 1 gives 31. Invalid input
     * returns -1.
     */
    public int uncrop(final int pos, final int basePos) {                
        if (pos < 0 || range < 2 || basePos < 0 || pos >= range) {
            return -1;
        }
                
        int realPos = (basePos - basePos % range) + pos;
        
        if (realPos < basePos) {
            realPos += range;
        }
        
        return realPos;
    }
    
    public int getStart() {
        return _start;
    }
    
    public int getEnd() {
        return _end;
    }
    
    public int getCursor() {
        return _cursor;
    }
    
    public void setCursor(final int position) {
        // Both bounds are inclusive, so the cursor may sit on the start or on the end.
        if (between(position, _start, _end)) {
            _cursor = position;
        } else {    
            throw new IllegalArgumentException("cursor out of range");
        }
    }
       
    public int getSize() {
        return subtract(_end, _start);
    }
    
    public boolean contains(final int offset) {
        return between(offset, _start, _end);
    }
    
    /**
     * A full window can still slide while the end is less than capacity steps ahead of the cursor.
     */
    public boolean canSlide() {
        if (getSize() < capacity) {
            return true;
        }
        
        return subtract(_end, _cursor) < capacity;
    }
    
    /**
     * The start moves only when the window is full, so the size grows up to the capacity. The
     * return is true only when the cursor fell outside and was pushed forward.
     */
    public boolean slide() {
        if (getSize() >= capacity) {
            _start = increment(_start);
        }
        
        _end = increment(_end);
        
        if (between(_cursor, _start, _end)) {
            return false;
        }
        
        _cursor = increment(_cursor);
        return true;
    }
    
    public String toString() {
        return "range: " + _start + "-" + _end + " cursor=" + _cursor;
    }
    
    public static boolean between(final int offset, final int start, final int end) {
        // Note that <= is the right condition because start and end are
        // really points between positions and not actual positions themselves
        return  (start <= end 
                ? offset <= end && offset >= start
                : offset <= end || offset >= start);
    }
}
