/*
 * Collects bytes as an ordered list of segments and keeps totalLength equal to the sum of the
 * segment lengths, so length() needs no scan and getBytes joins the segments in one pass. The
 * getFirstNBytes and getLastNBytes reads copy out bytes without changing the buffer. The retain
 * methods trim the list in place, cutting the one segment that straddles the limit. The remove
 * methods work by calling the retain methods. main prints each operation's result for a
 * three-segment sample at counts from -2 to 39.
 */
package com.beltano.util.misc;

import java.util.ArrayList;

public class ByteBuffer {

    /**
     * Segments are kept in insertion order; addBytes stores private copies, addFirstBytes stores
     * the caller's array.
     */
    private ArrayList<byte[]> bytesArray = new ArrayList<byte[]>(0);
    /**
     * Invariant: always the sum of all segment lengths; every method that changes the list updates
     * it.
     */
    private int totalLength = 0;

    // ----------------------------------------------------------------------------

    public void clear() {

        bytesArray.clear();
        totalLength = 0;
    }

    // ----------------------------------------------------------------------------

    public void addBytes(byte[] srcBytes) {

        // null is rejected before srcBytes.length would be read.
        if (srcBytes == null)
            throw new RuntimeException("Source bytes is null.");

        addBytes(srcBytes, 0, srcBytes.length);
    }

    // ----------------------------------------------------------------------------

    public void addBytes(byte[] srcBytes, int start, int length) {

        // check parameter(s)
        if (srcBytes == null ||
                start < 0 ||
                length < 0 ||
                (start + length) > srcBytes.length) {

            // A null source gets its own message; any other bad range reports start and length.
            if (srcBytes == null)
                throw new RuntimeException("Source bytes is null.");

            throw new RuntimeException("Invalid parameters. Start=" + start + ", " + "Length=" + length + ".");
        }

        // Copying the range means later changes to the caller's array do not reach the buffer; a
        // length of 0 adds an empty segment.
        byte[] segmentBytes = new byte[length];
        System.arraycopy(srcBytes, start, segmentBytes, 0, length);

        bytesArray.add(segmentBytes);
        totalLength += length;
    }

    // ----------------------------------------------------------------------------

    public void addFirstBytes(byte[] bytes) {

        // The array itself goes to the front without copying, so later changes to it show up in
        // the buffer.
        bytesArray.add(0, bytes);
        totalLength += bytes.length;
    }

    // ----------------------------------------------------------------------------

    public byte[] getBytes() {

        // Sized from totalLength, which relies on the invariant above.
        byte[] bytes = new byte[totalLength];

        // populate bytes
        int destPos = 0;
        for (int i = 0; i < bytesArray.size(); i++) {

            byte[] segmentBytes = bytesArray.get(i);
            System.arraycopy(segmentBytes, 0, bytes, destPos, segmentBytes.length);
            destPos += segmentBytes.length;
        }

        return bytes;
    }

    // ----------------------------------------------------------------------------

    public byte[] getFirstNBytes(int length) {

        // Stays empty when length is 0 or less or the buffer holds no segments.
        byte[] bytes = new byte[0];

        int lastIndex = 0;

        int arrayCount = bytesArray.size();
        if (length > 0 && arrayCount > 0) {

            boolean spaceRemaining = false;
            boolean fullArraysFound = false;

            // count number of arrays required
            int cumLength = 0;
            // Finds the segment where the running length first reaches length; for segments of 11,
            // 13 and 12 bytes and length 15, it stops at index 1 because 11 + 13 = 24.
            for (int i = 0; i < arrayCount; i++) {

                byte[] segmentBytes = bytesArray.get(i);
                cumLength += segmentBytes.length;
                if (cumLength >= length) {
                    fullArraysFound = true;
                    lastIndex = i;
                    break;
                }
            }

            // number of arrays falls short
            if (!fullArraysFound) {

                // Fewer bytes are stored than requested, so every segment is used and the result
                // holds all cumLength bytes.
                lastIndex = arrayCount - 1;
                spaceRemaining = true;
            }

            // create byte array
            if (spaceRemaining)
                bytes = new byte[cumLength];
            else
                bytes = new byte[length];

            // populate bytes
            int cumReadLength = 0;
            for (int i = 0; i <= lastIndex; i++) {

                byte[] segmentBytes = bytesArray.get(i);
                // Whole segments are copied while they fit; the last one is cut to length -
                // cumReadLength bytes, e.g. 15 - 11 = 4 bytes of the second segment, giving 15
                // bytes in all.
                if ((cumReadLength + segmentBytes.length) <= length) {

                    System.arraycopy(segmentBytes, 0, bytes, cumReadLength, segmentBytes.length);
                    cumReadLength += segmentBytes.length;
                } else {
                    System.arraycopy(segmentBytes, 0, bytes, cumReadLength, (length - cumReadLength));
                    cumReadLength += 0;
                }
            }
        }

        return bytes;
    }

    // ----------------------------------------------------------------------------

    public byte[] getLastNBytes(int length) {

        byte[] bytes = new byte[0];

        int firstIndex = 0;

        int arrayCount = bytesArray.size();
        if (length > 0 && arrayCount > 0) {

            boolean spaceRemaining = false;
            boolean fullArraysFound = false;

            // count number of arrays required
            int cumLength = 0;
            // Scans from the end; with segments of 11, 13 and 12 bytes and length 15, 12 is short,
            // then 25 reaches 15, so firstIndex is 1.
            for (int i = arrayCount - 1; i >= 0; i--) {

                byte[] segmentBytes = bytesArray.get(i);
                cumLength += segmentBytes.length;
                if (cumLength >= length) {
                    fullArraysFound = true;
                    firstIndex = i;
                    break;
                }
            }

            // number of arrays falls short
            if (!fullArraysFound) {

                firstIndex = 0;
                spaceRemaining = true;
            }

            // create byte array
            if (spaceRemaining)
                bytes = new byte[cumLength];
            else
                bytes = new byte[length];

            // populate bytes
            int remainingLength = spaceRemaining ? cumLength : length;
            // remainingLength is the end of the still-empty front part; segments are written right
            // to left, each just before the one after it.
            int lastIndex = arrayCount - 1;
            boolean populateFirstByteOnly = (firstIndex == lastIndex);
            for (int i = lastIndex; i >= firstIndex; i--) {

                byte[] segmentBytes = bytesArray.get(i);
                // In the 15-byte example, the 12-byte last segment goes to offset 15 - 12 = 3; the
                // 13-byte one no longer fits, so its last 3 bytes go to offset 0.
                if ((remainingLength - segmentBytes.length) >= 0) {
                    remainingLength -= segmentBytes.length;
                    System.arraycopy(segmentBytes, 0, bytes, remainingLength, segmentBytes.length);
                } else {

                    // With a single segment, its last length bytes are copied.
                    if (populateFirstByteOnly)
                        System.arraycopy(segmentBytes, (segmentBytes.length - length + 0), bytes, 0, length);
                    else
                        System.arraycopy(segmentBytes, (segmentBytes.length - remainingLength), bytes, 0, remainingLength);

                    remainingLength = 0;
                }
            }
        }

        return bytes;
    }

    // ----------------------------------------------------------------------------

    public void retainFirstNBytes(int length) {

        // Nothing changes when length is at least the total; a negative length empties the buffer,
        // because diff is clamped to 0.
        if (this.totalLength > length) {

            // keep first byte(s)
            int cumLength = 0;
            for (int i = 0; i < bytesArray.size(); i++) {

                byte[] segmentBytes = bytesArray.get(i);
                // Whole segments are kept while they fit; the first one that does not is cut to
                // its first diff bytes, e.g. length 15 keeps the 11-byte segment and 4 bytes of
                // the next.
                if ((cumLength + segmentBytes.length) <= length) {
                    cumLength += segmentBytes.length;
                } else {

                    int diff = (length - cumLength);
                    diff = (diff < 0 ? 0 : diff);

                    byte[] newSegmentBytes = new byte[diff];
                    System.arraycopy(segmentBytes, 0, newSegmentBytes, 0, newSegmentBytes.length);
                    cumLength += newSegmentBytes.length;

                    // remove remaining segment(s)
                    while (bytesArray.size() > i)
                        bytesArray.remove(bytesArray.size() - 1);

                    // A cut of zero bytes is dropped, so no empty segment is left behind.
                    if (newSegmentBytes.length > 0)
                        bytesArray.add(newSegmentBytes);
                    break;
                }
            }

            // correct total length
            this.totalLength = cumLength;
        }
    }

    // ----------------------------------------------------------------------------

    public void retainLastNBytes(int length) {

        if (this.totalLength > length) {

            // keep last byte(s)
            int cumLength = 0;
            // Walks from the last segment back, keeping whole segments while the running length
            // stays within length.
            for (int i = bytesArray.size() - 1; i >= 0; i--) {

                byte[] segmentBytes = bytesArray.get(i);
                if ((cumLength + segmentBytes.length) <= length) {
                    cumLength += segmentBytes.length;
                } else {

                    int diff = (length - cumLength);
                    diff = (diff < 0 ? 0 : diff);

                    byte[] newSegmentBytes = new byte[diff];
                    // Takes the last diff bytes of the straddling segment, e.g. length 15 with a
                    // 12-byte last segment keeps 3 bytes of the 13-byte one.
                    System.arraycopy(segmentBytes, (segmentBytes.length - newSegmentBytes.length), newSegmentBytes, 0, newSegmentBytes.length);
                    cumLength += newSegmentBytes.length;

                    // remove leading segment(s)
                    while (i >= 0) {
                        // Removes index 0 once for each of indexes 0 to i, dropping the straddling
                        // segment and every segment before it as the list shifts.
                        bytesArray.remove(0);
                        i--;
                    }

                    if (newSegmentBytes.length > 0)
                        bytesArray.add(0, newSegmentBytes);
                    break;
                }
            }

            // correct total length
            this.totalLength = cumLength;
        }
    }

    // ----------------------------------------------------------------------------

    public void removeFirstNBytes(int length) {

        // A length of 0 or less leaves the buffer unchanged and one at least the total clears it;
        // otherwise the last total - length bytes are kept, e.g. 36 - 5 = 31.
        if (length > 0) {

            if (this.totalLength > length)
                this.retainLastNBytes(this.totalLength - length);
            else
                clear();
        }
    }

    // ----------------------------------------------------------------------------

    public void removeLastNBytes(int length) {

        // Mirrors removeFirstNBytes from the other end: the first total - length bytes are kept.
        if (length > 0) {

            if (this.totalLength > length)
                this.retainFirstNBytes(this.totalLength - length);
            else
                clear();
        }
    }

    // ----------------------------------------------------------------------------

    public int length() {
        return totalLength;
    }

    // ------------------------------------------------------------

    public static void main(String argv[]) throws Exception {

        // The sample holds segments of 11, 13 and 12 bytes, 36 in all.
        ByteBuffer bufferedBytes = new ByteBuffer();

        // add bytes
        bufferedBytes.addBytes("First Array".getBytes());
        bufferedBytes.addBytes("-Second Array".getBytes());
        bufferedBytes.addBytes("-Third Array".getBytes());

        // populate bytes
        byte[] bytes = bufferedBytes.getBytes();
        String str = new String(bytes);
        System.out.println("Reproduced string is " + str);

        System.out.println("---------");

        // Test: get first N bytes
        for (int i = -2; i < 40; i++) {

            // Reads do not change the buffer, so the same content serves every count, from
            // negative through mid-segment to beyond the total.
            bytes = bufferedBytes.getFirstNBytes(i);
            System.out.println("First " + i + " byte(s) is " + new String(bytes) + " (" + bytes.length + ")");
        }

        System.out.println("---------");

        // get last N bytes
        for (int i = -2; i < 40; i++) {

            bytes = bufferedBytes.getLastNBytes(i);
            System.out.println("Last " + i + " byte(s) is " + new String(bytes) + " (" + bytes.length + ")");
        }

        System.out.println("---------");

        // retain first N bytes
        for (int i = -2; i < 40; i++) {

            // Retain and remove change the buffer, so it is cleared and refilled before every
            // count.
            bufferedBytes.clear();
            bufferedBytes.addBytes("First Array".getBytes());
            bufferedBytes.addBytes("-Second Array".getBytes());
            bufferedBytes.addBytes("-Third Array".getBytes());
            bufferedBytes.retainFirstNBytes(i);
            System.out.println("Retain first " + i + " byte(s): " + new String(bufferedBytes.getBytes()) + " (" + bufferedBytes.length() + ")");
        }

        System.out.println("---------");

        // retain last N bytes
        for (int i = -2; i < 40; i++) {

            bufferedBytes.clear();
            bufferedBytes.addBytes("First Array".getBytes());
            bufferedBytes.addBytes("-Second Array".getBytes());
            bufferedBytes.addBytes("-Third Array".getBytes());
            bufferedBytes.retainLastNBytes(i);
            System.out.println("Retain last " + i + " byte(s): " + new String(bufferedBytes.getBytes()) + " (" + bufferedBytes.length() + ")");
        }

        System.out.println("---------");

        // remove first N bytes
        for (int i = -2; i < 40; i++) {

            bufferedBytes.clear();
            bufferedBytes.addBytes("First Array".getBytes());
            bufferedBytes.addBytes("-Second Array".getBytes());
            bufferedBytes.addBytes("-Third Array".getBytes());
            bufferedBytes.removeFirstNBytes(i);
            System.out.println("Remove first " + i + " byte(s): " + new String(bufferedBytes.getBytes()) + " (" + bufferedBytes.length() + ")");
        }

        System.out.println("---------");

        // remove last N bytes
        for (int i = -2; i < 40; i++) {

            bufferedBytes.clear();
            bufferedBytes.addBytes("First Array".getBytes());
            bufferedBytes.addBytes("-Second Array".getBytes());
            bufferedBytes.addBytes("-Third Array".getBytes());
            bufferedBytes.removeLastNBytes(i);
            System.out.println("Remove last " + i + " byte(s): " + new String(bufferedBytes.getBytes()) + " (" + bufferedBytes.length() + ")");
        }
    }

    // ------------------------------------------------------------

}
