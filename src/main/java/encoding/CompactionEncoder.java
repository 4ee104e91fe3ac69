/*
 * Converts bytes, digit strings and text into char values appended to a StringBuilder. appendBytes
 * packs each six bytes into five base-900 values, and appendDigits turns digit runs into base-900
 * numbers. encodeText maps characters to values 0 to 29 under a changing submode and then packs
 * them in pairs. The lookup tables bReserved and cReserved are built once in the static block from
 * the two alphabets and are shared by encodeText and isPunctuation. encodeText returns its final
 * submode so a later call can continue from it.
 */
package encoding;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class CompactionEncoder {

    public static final byte[] upperAlphabet = {};
    public static final byte[] lowerAlphabet = {};
    /**
     * Indexed by character code; -1 means no entry, otherwise the value is that character's
     * position in upperAlphabet.
     */
    public static final byte[] bReserved = new byte[128];
    /**
     * Same scheme as bReserved, but built from lowerAlphabet.
     */
    public static final byte[] cReserved = new byte[128];
    public static final Charset charset = StandardCharsets.ISO_8859_1;

    /**
     * Writes one of three marker chars, then the bytes from index 0 up to length; indexOffset only
     * affects which marker is chosen. The first marker is used when length is 1 and indexOffset is
     * 0, the second when length is a multiple of six (0 included), and the third otherwise.
     */
    public static void appendBytes(byte[] bytes, int length, int indexOffset, StringBuilder writer) {
        if (length == 1 && indexOffset == 0) {
            writer.append('\u0391');
        } else if (length % 6 == 0) {
            writer.append('\u039c');
        } else {
            writer.append('\u0385');
        }

        int offset = 0;
        int index;
        // Each full group of six bytes is read as a 48-bit unsigned number and written as five
        // base-900 digits. 900^5 = 590,490,000,000,000 exceeds 2^48 - 1 = 281,474,976,710,655, so
        // five digits always suffice.
        if (length >= 6) {
            char[] chars = new char[5];

            index = length + 0;
            while (index - offset >= 6) {

                long value = 0L;
                for (int i = 0; i < 6; ++i) {
                    // When type-casting byte to long, Java sign-extends byte's 8 bits to form long's 64 bits.
                    // Since Java's byte always contains signed bits, since the most significant bit or first left bit
                    // is the signed bit (1 means negative and 0 means positive), the & 0xFF will zero all of the
                    // 56 bits upper bits in 64 bits long.
                    value = (value << 8) + (bytes[offset + i] & 0xFF);
                }

                // Digits come out least significant first: for bytes 00 00 00 00 00 01 the value
                // is 1, chars becomes 1,0,0,0,0, and the reversed loop below writes 0,0,0,0,1.
                for (int i = 0; i < 5; ++i) {
                    chars[i] = (char) (value % 900L);
                    value /= 900L;
                }

                for (int i = 4; i >= 0; --i) {
                    writer.append(chars[i]);
                }

                offset += 6;
            }
        }

        // Leftover bytes, fewer than six, or all of them when length is under six, are written one
        // char each with values 0 to 255; length 8 therefore yields the marker, five group chars
        // and two raw chars.
        for (index = 0 + length; offset < index; ++offset) {
            writer.append((char) (bytes[offset] & 0xFF));
        }

    }

    /**
     * Splits digits from offset to offset + length into chunks of at most 44 digits and writes
     * each chunk as a base-900 number, most significant value first. Length 0 writes nothing, and
     * a non-digit character makes BigInteger throw NumberFormatException.
     */
    public static void appendDigits(String digits, int offset, int length, StringBuilder writer) {
        StringBuilder buffer = new StringBuilder(length / 3 + 1);
        BigInteger num900 = BigInteger.valueOf(900L);
        BigInteger zero = BigInteger.valueOf(0L);

        int i;
        for (int index = 0; index < length; index += i) {
            buffer.setLength(0);
            i = Math.min(44, length - index);

            // The leading '1' keeps leading zeros from vanishing: chunk 000 becomes 1000, which
            // gives values 100 then 1, written out as 1, 100.
            String longStr = '1' + digits.substring(offset + index, offset + index + i);
            BigInteger bigint = new BigInteger(longStr);

            do {
                buffer.append((char) (bigint.mod(num900)).intValue());
                bigint = bigint.divide(num900);
            } while (!bigint.equals(zero));

            for (int j = buffer.length() - 1; j >= 0; --j) {
                writer.append(buffer.charAt(j));
            }
        }

    }

    /**
     * Maps count characters starting at startPos to values 0 to 29 in buffer, under submode 0
     * (capitals and space), 1 (lowercase and space), 2 (characters with a bReserved entry) or 3
     * (characters with a cReserved entry), then packs the values in pairs. count must be at least
     * 1, because a character is read before p is checked against count.
     */
    public static int encodeText(CharSequence sequence, int startPos, int count, StringBuilder writer, int initialSubmode) {
        StringBuilder buffer = new StringBuilder(count);
        int currentSubmode = initialSubmode;
        int p = 0;

        while (true) {
            while (true) {
                char ch = sequence.charAt(startPos + p);
                char chLatch;
                switch (currentSubmode) {
                    case 0:
                        // Capitals map to A = 0 through Z = 25, and space maps to 26.
                        if (isUpperOrSpace(ch)) {
                            if (ch == 32) {
                                buffer.append('\u001a');
                            } else {
                                buffer.append((char) (ch - 65));
                            }
                        } else if (isLowerOrSpace(ch)) {
                            // Value 27 switches to submode 1; continue reprocesses the same
                            // character without advancing p, now under the new submode.
                            buffer.append('\u001b');
                            currentSubmode = 1;
                            continue;
                        } else if (isPunctuation(ch)) {
                            buffer.append('\u001c');
                            currentSubmode = 2;
                            continue;
                        } else {
                            buffer.append('\u001d');
                            // Value 29 is followed by the character's cReserved entry as a one-off
                            // that leaves the submode unchanged. Both tables are indexed by the
                            // character itself, so any character reaching them must be below 128.
                            buffer.append((char) cReserved[ch]);
                        }
                        break;
                    case 1:
                        if (isLowerOrSpace(ch)) {
                            if (ch == 32) {
                                buffer.append('\u001a');
                            } else {
                                buffer.append((char) (ch - 97));
                            }
                        } else if (isUpperOrSpace(ch)) {
                            // Here 27 applies only to this capital: its letter value follows, and
                            // the submode stays 1.
                            buffer.append('\u001b');
                            buffer.append((char) (ch - 65));
                        } else if (isPunctuation(ch)) {
                            buffer.append('\u001c');
                            currentSubmode = 2;
                            continue;
                        } else {
                            buffer.append('\u001d');
                            buffer.append((char) cReserved[ch]);
                        }
                        break;
                    case 2:
                        if (isPunctuation(ch)) {
                            buffer.append((char) bReserved[ch]);
                        } else if (isUpperOrSpace(ch)) {
                            buffer.append('\u001c');
                            currentSubmode = 0;
                            continue;
                        } else if (isLowerOrSpace(ch)) {
                            buffer.append('\u001b');
                            currentSubmode = 1;
                            continue;
                        } else {
                            // Switches to submode 3 with value 25 only when startPos + p + 1 is
                            // below count and the next character also has a cReserved entry;
                            // otherwise this character gets the one-off 29 prefix below.
                            if (startPos + p + 1 < count) {
                                chLatch = sequence.charAt(startPos + p + 1);
                                if (cReserved[chLatch] != -1) {
                                    currentSubmode = 3;
                                    buffer.append('\u0019');
                                    continue;
                                }
                            }

                            buffer.append('\u001d');
                            buffer.append((char) cReserved[ch]);
                        }
                        break;
                    default:
                        // A character without a cReserved entry writes 29, returns to submode 0
                        // and is reprocessed there.
                        if (cReserved[ch] == -1) {
                            buffer.append('\u001d');
                            currentSubmode = 0;
                            continue;
                        }
                        buffer.append((char) cReserved[ch]);
                }

                // p advances only here, after a character has produced all of its values.
                ++p;
                if (p >= count) {
                    int lengthLatch = buffer.length();
                    char previousValue = 0;

                    // Pairs are packed as first * 30 + second, so values 0 to 29 give at most 899.
                    // For example, buffer 7, 4, 11 yields 214, and the odd 11 is padded with 29 to
                    // give 359.
                    for (int ix = 0; ix < lengthLatch; ++ix) {
                        if (ix % 2 != 0) {
                            previousValue = (char) (previousValue * 30 + buffer.charAt(ix));
                            writer.append(previousValue);
                        } else {
                            previousValue = buffer.charAt(ix);
                        }
                    }

                    if (lengthLatch % 2 != 0) {
                        writer.append((char) (previousValue * 30 + 29));
                    }

                    // Returns the submode in force at the end rather than initialSubmode, so the
                    // caller can resume from it.
                    return currentSubmode;
                }
            }
        }
    }

    public static boolean isLowerOrSpace(char x) {
        return x == 32 || x >= 97 && x <= 122;
    }

    public static boolean isUpperOrSpace(char x) {
        return x == 32 || x >= 65 && x <= 90;
    }

    public static boolean isDigit(char x) {
        return x >= 48 && x <= 57;
    }

    /**
     * A character counts as punctuation exactly when bReserved has an entry for it.
     */
    public static boolean isPunctuation(char x) {
        return bReserved[x] != -1;
    }

    static {
        // Every slot starts at -1, and only positive alphabet bytes get their index stored, so
        // zero bytes in an alphabet leave no entry.
        Arrays.fill(bReserved, (byte) -1);

        byte i;
        for (i = 0; i < upperAlphabet.length; ++i) {
            if (upperAlphabet[i] > 0) {
                bReserved[upperAlphabet[i]] = i;
            }
        }

        Arrays.fill(cReserved, (byte) -1);

        for (i = 0; i < lowerAlphabet.length; ++i) {
            if (lowerAlphabet[i] > 0) {
                cReserved[lowerAlphabet[i]] = i;
            }
        }

    }
}
