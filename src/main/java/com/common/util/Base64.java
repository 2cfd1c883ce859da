/*
 * Decodes Base64 text into bytes using the standard alphabet with '+' and '/'. Whitespace is
 * dropped first; if '=' padding is missing it is added and the input decoded again. Each full
 * four-character group becomes three bytes through DECODE_TABLE, and the last group, which may end
 * in one or two '=', is handled on its own. Any character outside the alphabet, padding in the
 * wrong place or non-zero leftover bits make decode return null.
 */
package com.common.util;

/**
 * 
 * rfc2045 base64<br>
 */
public final class Base64 {

    /**
     * Indexed by character code 0..127; each slot holds that character's 6-bit value, or -1 when
     * the character is not in the alphabet.
     */
    private static final byte[] DECODE_TABLE = new byte[0x80/* 128 */];
    private static final char[] ENCODE_TABLE = new char[64];

    static {

        /**
        <pre>
            rfc 2045
                  Table 1: The Base64 Alphabet
     
            Value Encoding  Value Encoding  Value Encoding  Value Encoding
                0 A            17 R            34 i            51 z
                1 B            18 S            35 j            52 0 
                2 C            19 T            36 k            53 1
                3 D            20 U            37 l            54 2
                4 E            21 V            38 m            55 3
                5 F            22 W            39 n            56 4
                6 G            23 X            40 o            57 5
                7 H            24 Y            41 p            58 6
                8 I            25 Z            42 q            59 7
                9 J            26 a            43 r            60 8
               10 K            27 b            44 s            61 9
               11 L            28 c            45 t            62 +
               12 M            29 d            46 u            63 /
               13 N            30 e            47 v
               14 O            31 f            48 w         (pad) =
               15 P            32 g            49 x
               16 Q            33 h            50 y
     
         *  </pre>
         */

        int valueIndex;

        for (valueIndex = 0; valueIndex < 128; valueIndex++) {
            // Every slot starts invalid, so only the ranges filled below can decode.
            DECODE_TABLE[valueIndex] = (byte) (-1 /* 0xFF */);
        }

        for (valueIndex = (int) 'Z'; valueIndex >= (int) ('A'); valueIndex--) {
            // 'A'..'Z' map to 0..25; for example 'C' (67) minus 65 gives 2.
            DECODE_TABLE[valueIndex] = (byte) (valueIndex - 0x41 /* (int)'A' */);
        }

        for (valueIndex = (int) 'z'; valueIndex >= (int) ('a'); valueIndex--) {
            // 'a'..'z' map to 26..51; for example 'a' (97) gives 26.
            DECODE_TABLE[valueIndex] = (byte) (valueIndex - 97 /* (int)'a' */+ 26);
        }
        for (valueIndex = (int) '9'; valueIndex >= (int) '0'; valueIndex--) {
            DECODE_TABLE[valueIndex] = (byte) (valueIndex - 48 + 52);
        }

        DECODE_TABLE[(int) '+'] = 62;
        DECODE_TABLE[(int) '/'] = 63;

        // ENCODE_TABLE is filled as the inverse mapping, from value to character.
        for (valueIndex = 0; valueIndex <= 25; valueIndex++) {
            ENCODE_TABLE[valueIndex] = (char) ('A' + valueIndex);
        }

        int valueIndex2 = 0;
        for (valueIndex = 26, valueIndex2 = 0; valueIndex <= 51; valueIndex++, valueIndex2++) {
            ENCODE_TABLE[valueIndex] = (char) ('a' + valueIndex2);
        }

        for (valueIndex = 52, valueIndex2 = 0; valueIndex <= 61; valueIndex++, valueIndex2++) {
            ENCODE_TABLE[valueIndex] = (char) ('0' + valueIndex2);
        }

        ENCODE_TABLE[62] = (char) '+';
        ENCODE_TABLE[63] = (char) '/';

    }

    /**
     * Only space, carriage return, line feed and tab count as whitespace.
     */
    private static boolean isWhiteSpace(final char valueChar) {

        switch (valueChar) {

            case 0x0020: // white space &#32;
            case 0x000D: // carriage return &#13;
            case 0x000A: // 换行 
            case 0x0009: // horizontal &#9;
                return true;

            default:
                return false;
        }

    }

    private static boolean isPad(final char valueChar) {
        return (valueChar == (char) '=');
    }

    private static boolean isData(final char valueChar) {

        // Codes of 128 and above are rejected before the lookup, which would otherwise index past
        // the 128-entry table; '=' is not data.
        return (valueChar < 0x0080/* 128 */) && DECODE_TABLE[valueChar] != -1;
    }

    /**
     * 
     * 解码为String
     * 
     * @param base64Data base64字符串
     * @return 解码后的字符串，解码失败返回null
     */
    public static String decode2Sting(final String base64Data) {
        // new String(byte[]) decodes the bytes with the platform's default charset.
        byte[] data = decode(base64Data);
        return data == null ? null : new String(data);
    }

    /**
     * 
     * 通过base64解码字符串
     * 
     * @param base64Data base64字符串
     * @return 正确返回解码后的byte[] ，否则返回null
     */
    public static byte[] decode(final String base64Data) {

        byte[] retValue = null;
        if (base64Data == null) {
            return retValue;
        }

        char[] base64CharArray = base64Data.toCharArray();
        // Whitespace is squeezed out of the array in place; the returned count is the length of
        // the meaningful prefix.
        int oriBase64RealLength = removeWhiteSpace(base64CharArray);
        int mod = oriBase64RealLength % 4;

        // Input whose length is not a multiple of 4 gets '=' appended and is decoded again, so
        // "QQ" becomes "QQ=="; one recursion always suffices. A length of 4n+1 gets "===", and its
        // last group then fails the second-character check and yields null.
        if (mod != 0) {
            int mod2 = 4 - mod;
            String base64DataNew = new StringBuilder(base64Data).append(mod2 == 1 ? "=" : mod2 == 2 ? "==" : mod2 == 3 ? "===" : "").toString();
            return decode(base64DataNew);
        }

        int base64RealLength = oriBase64RealLength;

        // This is an upper bound that assumes no padding; padded endings copy into a shorter array
        // below.
        int byteArrayLength = (base64RealLength / 4) * 3;

        // Empty or whitespace-only input returns an empty array rather than null.
        if (byteArrayLength == 0) {
            return new byte[0];
        }

        byte[] result = new byte[byteArrayLength];

        char dataChar1, dataChar2, dataChar3, dataChar4;

        byte dataByte1, dataByte2, dataByte3, dataByte4;

        int i = 0;
        int j = 0;

        // Covers every group but the last, which alone may hold padding and is decoded after the
        // loop.
        for (int k = 0; k < (base64RealLength / 4) - 1; k++) {

            dataChar1 = base64CharArray[i++];
            if (!isData(dataChar1)) {
                return retValue;
            }

            dataChar2 = base64CharArray[i++];
            if (!isData(dataChar2)) {
                return retValue;
            }

            dataChar3 = base64CharArray[i++];
            if (!isData(dataChar3)) {
                return retValue;
            }

            dataChar4 = base64CharArray[i++];
            if (!isData(dataChar4)) {
                return retValue;
            }

            dataByte1 = DECODE_TABLE[(int) dataChar1];
            dataByte2 = DECODE_TABLE[(int) dataChar2];
            dataByte3 = DECODE_TABLE[(int) dataChar3];
            dataByte4 = DECODE_TABLE[(int) dataChar4];

            // Four 6-bit values pack into three bytes; for example "TWFu" gives 19, 22, 5 and 46,
            // which produce 77, 97 and 110 ('M', 'a', 'n'), and the byte casts drop bits above 8.
            result[j++] = (byte) (dataByte1 << 2 | dataByte2 >> 4);
            result[j++] = (byte) (((dataByte2 & 0xf) << 4) | ((dataByte3 >> 2) & 0xf));
            result[j++] = (byte) (dataByte3 << 6 | dataByte4);

        }

        dataChar1 = base64CharArray[i++];
        if (!isData(dataChar1)) {
            return retValue;
        }

        dataChar2 = base64CharArray[i++];
        if (!isData(dataChar2)) {
            return retValue;
        }

        dataByte1 = DECODE_TABLE[(int) dataChar1];
        dataByte2 = DECODE_TABLE[(int) dataChar2];

        dataChar3 = base64CharArray[i++];
        dataChar4 = base64CharArray[i++];

        if (!isData(dataChar3) || !isData(dataChar4)) {

            // With two pads only one byte is output, from the first 12 bits, so the low 4 bits of
            // the second value must be zero; "QQ==" gives 16 and 16, which produce byte 65 ('A').
            if (isPad(dataChar3) && isPad(dataChar4)) {

                if ((dataByte2 & 0xf) != 0) {
                    return retValue;
                }

                // At this point j equals byteArrayLength - 3, the bytes from earlier groups, so
                // the new array holds those plus one.
                byte[] newArray = new byte[(byteArrayLength - 3) + 1];

                System.arraycopy(result, 0, newArray, 0, (byteArrayLength - 3));
                newArray[j] = (byte) (dataByte1 << 2 | dataByte2 >> 4);
                return newArray;

            } else if (!isPad(dataChar3) && isPad(dataChar4)) {

                // With one pad two bytes are output, from 18 bits, so the low 2 bits of the third
                // value must be zero.
                dataByte3 = DECODE_TABLE[(int) dataChar3];

                if ((dataByte3 & 0x3) != 0) {
                    return retValue;
                }

                byte[] newArray = new byte[(byteArrayLength - 3) + 2];

                System.arraycopy(result, 0, newArray, 0, (byteArrayLength - 3));
                newArray[j++] = (byte) (dataByte1 << 2 | dataByte2 >> 4);
                newArray[j] = (byte) (((dataByte2 & 0xf) << 4) | ((dataByte3 >> 2) & 0xf));

                return newArray;
            }

            // Any other mix, such as a pad followed by a data character, is rejected.
            return retValue;

        } else {

            // Without padding, the last group fills the final three bytes like any other group.
            dataByte3 = DECODE_TABLE[(int) dataChar3];
            dataByte4 = DECODE_TABLE[(int) dataChar4];

            result[j++] = (byte) (dataByte1 << 2 | dataByte2 >> 4);
            result[j++] = (byte) (((dataByte2 & 0xf) << 4) | ((dataByte3 >> 2) & 0xf));
            result[j++] = (byte) (dataByte3 << 6 | dataByte4);
        }

        return result;
    }

    /**
     * 
     * 去除空格
     * 
     * @param data 字符数组，去除后的字符前移
     * @return 实际剩余长度
     */
    private static int removeWhiteSpace(final char[] data) {

        if (data == null) {
            return 0;
        }

        int newSize = 0;
        int len = data.length;
        for (int i = 0; i < len; i++) {
            if (!isWhiteSpace(data[i])) {
                // Keeps non-whitespace characters in order and moves them toward the front;
                // characters past newSize are left as they were and ignored by the caller.
                data[newSize++] = data[i];
            }
        }

        return newSize;
    }

}
