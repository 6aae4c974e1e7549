/*
 * Small helpers for building and reading protocol frames, converting between growable Byte lists
 * and plain byte arrays.
 */
package org.belrerio.set.server.display.scoreboard;

import java.util.ArrayList;

public class ByteUtils {

    // the 4-byte command id follows the leading STX
    public static byte[] extractId(byte[] msgBytes) {
        // Needs at least five bytes; for STX R E S ? ... it returns the bytes of "RES?".
        byte[] idBytes = new byte[4];
        System.arraycopy(msgBytes, 1, idBytes, 0, 4);
        return idBytes;
    }

    public static void appendBytes(ArrayList<Byte> list, byte[] byteArray) {
        for (int i = 0; i < byteArray.length; i++) {
            list.add(byteArray[i]);
        }
    }

    public static byte[] toByteArray(ArrayList<Byte> list) {
        byte[] combined = new byte[list.size()];
        for (int i = 0; i < combined.length; i++) {
            combined[i] = list.get(i);
        }
        return combined;
    }
}
