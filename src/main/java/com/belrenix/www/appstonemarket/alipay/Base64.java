/*
 * Converts between byte arrays and standard Base64 text that uses the A–Z, a–z, 0–9, '+' and '/'
 * alphabet with '=' padding. Both directions go through two lookup tables that the static
 * initializer fills once. Encode turns each 6-bit value into a character, and decode turns each
 * ASCII character back into its value or into -1. encode packs every 3 input bytes into 4
 * characters and pads the last partial group. decode first strips whitespace, then requires a
 * multiple of 4 characters and checks the padding before unpacking, returning null on malformed
 * input.
 */
package com.belrenix.www.appstonemarket.alipay;

public final class Base64 {

    private static final int  BYTE_BITS          = 8;

    private static final int  HALF_BYTE          = 4;

    private static final int  NIBBLE_SHIFT       = HALF_BYTE * 4;

    private static final int  BITS_PER_GROUP     = 3 * BYTE_BITS;

    private static final int  BASE64_GROUP_CHARS = 64;

    private static final int  ASCII_LIMIT        = 128;

    private static final int  NEGATIVE_BYTE_MASK = -128;

    private static char       PAD_CHAR           = '=';

    /**
     * Indexed by character code below 128. Letters, digits, '+' and '/' hold their 6-bit value,
     * and every other entry, including '=', holds -1.
     */
    private static byte[]     DECODE_TABLE       = new byte[ASCII_LIMIT];

    /**
     * Inverse of DECODE_TABLE: the index is a 6-bit value from 0 to 63, and the entry is its
     * character.
     */
    private static char[]     ENCODE_TABLE       = new char[BASE64_GROUP_CHARS];

    static {
        // Every entry is marked invalid first, so only the alphabet filled in below decodes to a
        // value.
        for (int i = 0; i < ASCII_LIMIT; ++i) {
            DECODE_TABLE[i] = -1;
        }

        for (int i = 'Z'; i >= 'A'; --i) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }

        for (int i = 'z'; i >= 'a'; --i) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }

        for (int i = '9'; i >= '0'; --i) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        for (int i = 26, j = 0; i <= 51; ++i, ++j) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }

        for (int i = 52, j = 0; i <= 61; ++i, ++j) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    private static boolean isBase64(char c) {
        // The range test comes first, so a char of 128 or more never indexes past the table.
        return (c < ASCII_LIMIT) && (DECODE_TABLE[c] != -1);
    }

    private static boolean isPad(char c) {
        return c == PAD_CHAR;
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }

        int bits = data.length * BYTE_BITS;

        if (bits == 0) {
            return "";
        }

        // Example: 4 bytes give 32 bits, which is 1 full 24-bit group plus 8 excess bits. That
        // makes 2 groups and an 8-character result.
        int fullGroups = bits / BITS_PER_GROUP;
        int excessBits = bits % BITS_PER_GROUP;
        int groups = fullGroups + (excessBits != 0 ? 1 : 0);
        int size = groups * 4;

        char[] buffer = new char[size];

        int index = 0;
        int i = 0;
        int carry;

        // Worked example: 'Man' is 0x4D 0x61 0x6E. b2 = 19 gives 'T', (1<<4)|6 = 22 gives 'W',
        // (1<<2)|1 = 5 gives 'F', and 0x6E & 0x3f = 46 gives 'u', so the output is TWFu.
        for (; i < fullGroups; ++i) {
            byte byte0 = data[index++];
            byte byte1 = data[index++];
            byte byte2 = data[index++];

            carry = (byte1 & 0x0f);

            byte b1 = (byte) (byte0 & 0x03);
            // Java shifts a negative byte with sign extension, so the XOR clears the copied-in
            // high bits before the byte cast. For 0xFF, -1 >> 2 ^ 0xc0 casts to 0x3F (63), the
            // same result as an unsigned shift.
            byte b2 = (byte) ((byte0 & 0x80) == 0 ? (byte0 >> 2) : ((byte0) >> 2 ^ 0xc0));
            byte b3 = (byte) ((byte1 & 0x80) == 0 ? (byte1 >> 4) : ((byte1) >> 4 ^ 0xf0));
            byte b4 = (byte) ((byte2 & 0x80) == 0 ? (byte2 >> 6) : ((byte2) >> 6 ^ 0xfc));

            buffer[(i * 4)] = ENCODE_TABLE[b2];
            buffer[(i * 4) + 1] = ENCODE_TABLE[(b1 << 4) | b3];
            buffer[(i * 4) + 2] = ENCODE_TABLE[(carry << 2) | b4];
            buffer[(i * 4) + 3] = ENCODE_TABLE[byte2 & 0x3f];
        }

        // carry is reused here as the write position just after the last full group.
        carry = (i * 4);

        // One leftover byte gives two characters and two pads, e.g. 'M' becomes TQ==. Two leftover
        // bytes give three characters and one pad.
        if (excessBits == 8) {
            byte b0 = data[index++];

            byte b1 = (byte) (b0 & 0x03);
            byte b2 = (byte) ((b0 & 0x80) == 0 ? (b0 >> 2) : ((b0) >> 2 ^ 0xc0));

            buffer[carry++] = ENCODE_TABLE[b2];
            buffer[carry++] = ENCODE_TABLE[b1 << 4];

            buffer[carry++] = PAD_CHAR;
            buffer[carry++] = PAD_CHAR;
        } else if (excessBits == 16) {
            byte b0 = data[index++];
            byte b1 = data[index++];

            byte lowNibble = (byte) (b1 & 0x0f);

            byte b2 = (byte) (b0 & 0x03);
            byte b3 = (byte) ((b0 & 0x80) == 0 ? (b0 >> 2) : ((b0) >> 2 ^ 0xc0));
            byte b4 = (byte) ((b1 & 0x80) == 0 ? (b1 >> 4) : ((b1) >> 4 ^ 0xf0));

            buffer[carry++] = ENCODE_TABLE[b3];
            buffer[carry++] = ENCODE_TABLE[(b2 << 4) | b4];
            buffer[carry++] = ENCODE_TABLE[lowNibble << 2];

            buffer[carry++] = PAD_CHAR;
        }

        return new String(buffer);
    }

    public static byte[] decode(String encoded) {
        byte[] decodedData = null;
        byte[] bytes = null;

        if (encoded == null) {
            return null;
        }

        // toCharArray returns a new array, so removeWhiteSpace can compact it in place without
        // touching the caller's string.
        char[] buffer = encoded.toCharArray();
        int length = removeWhiteSpace(buffer);

        // Length is counted after whitespace is dropped, so line-wrapped input is accepted.
        // Anything that is not a multiple of 4 is rejected with null.
        if ((length % 4) != 0) {
            return null;
        }

        int numberQuadruple = (length / 4);

        // Empty or all-whitespace input decodes to an empty array.
        if (numberQuadruple == 0) {
            return new byte[0];
        }

        int encodedIndex = 0;
        int dataIndex = 0;

        // Sized for the case with no padding; padded endings are copied into a shorter array
        // instead.
        decodedData = new byte[(numberQuadruple) * 3];

        char c0;
        char c1;
        char c2;
        char c3;

        // Every quadruple but the last must be four alphabet characters, so an '=' anywhere before
        // the final group makes decoding fail.
        for (int i = 0; i < numberQuadruple - 1; i++) {
            if (!isBase64((c0 = buffer[encodedIndex++])) || !isBase64((c1 = buffer[encodedIndex++]))
                    || !isBase64((c2 = buffer[encodedIndex++])) || !isBase64((c3 = buffer[encodedIndex++]))) {
                return null;
            }

            byte b0 = DECODE_TABLE[c0];
            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];

            // The four 6-bit values are regrouped into three bytes as 6+2 bits, 4+4 bits, then 2+6
            // bits. The byte casts drop any bits shifted past the top.
            decodedData[dataIndex++] = (byte) ((b0 << 2) | (b1 >> 4));
            decodedData[dataIndex++] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
            decodedData[dataIndex++] = (byte) (b3 | (b2 << 6));
        }

        if (!isBase64((c0 = buffer[encodedIndex++])) || !isBase64((c1 = buffer[encodedIndex++]))) {
            return null;
        }

        byte b0 = DECODE_TABLE[c0];
        byte b1 = DECODE_TABLE[c1];

        c2 = buffer[encodedIndex++];
        c3 = buffer[encodedIndex++];

        // The last quadruple sets the output length: '==' means one byte, a single '=' means two,
        // and no pad means three.
        if (!isBase64(c2) || !isBase64(c3)) {
            if (isPad(c2) && isPad(c3)) {
                // With '==', the low 4 bits of the second value would belong to a byte that does
                // not exist, so they must be zero.
                if ((b1 & 0xf) != 0) {
                    return null;
                }

                int len = (numberQuadruple - 1) * 3;

                bytes = new byte[len + 1];
                System.arraycopy(decodedData, 0, bytes, 0, len);
                bytes[dataIndex] = (byte) (b0 << 2 | b1 >> 4);

                return bytes;
            } else if (isBase64(c2) && isPad(c3)) {
                byte b2 = DECODE_TABLE[c2];

                // With a single '=', the low 2 bits of the third value have no byte to go to and
                // must be zero.
                if ((b2 & 3) != 0) {
                    return null;
                }

                int len = (numberQuadruple - 1) * 3;

                bytes = new byte[len + 2];
                System.arraycopy(decodedData, 0, bytes, 0, len);
                bytes[dataIndex++] = (byte) (b0 << 2 | b1 >> 4);
                bytes[dataIndex] = (byte) (((((b1) & 0xf) << 4) | ((b2 >> 2) & 0xf)));

                return bytes;
            } else {

                return null;
            }
        } else {
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];

            decodedData[dataIndex++] = (byte) (b0 << 2 | b1 >> 4);
            decodedData[dataIndex++] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
            decodedData[dataIndex++] = (byte) (b3 | b2 << 6);

            return decodedData;
        }
    }

    //原地去除空白字符,返回剩余的有效长度
    private static int removeWhiteSpace(char[] data) {
        if (data == null) {
            return 0;
        }

        int newSize = 0;
        int len = data.length;

        // Kept characters shift left over the removed ones, so the first newSize slots hold the
        // compacted text and the tail keeps stale data.
        for (int i = 0; i < len; i++) {
            if (!isWhiteSpace(data[i])) {
                data[newSize++] = data[i];
            }
        }

        return newSize;
    }

    private static boolean isWhiteSpace(char octect) {
        // Only space, carriage return, line feed and tab count as whitespace. Other control
        // characters reach the alphabet check and fail it.
        return ((octect == 0x20) || (octect == 0xd) || (octect == 0xa) || (octect == 0x9));
    }

}
