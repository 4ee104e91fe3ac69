package app.telemetry;

/**
 * The UTF-8 check's end case (ImageFiles.isValidUtf8): the state of a multi-byte sequence that the
 * limit cuts off, its lead byte and the count of bytes left; 0 only when no bytes are left.
 */
final class Utf8Support {
    private Utf8Support() {}

    static int trailingState(byte[] bytes, int index, int limit) {
        // Needs index >= 1. For example, lead 0xE2, index 5, limit 6: 0xE2 | 2 << 8 = 0x2E2.
        return index > limit ? 0 : (bytes[index - 1] & 0xFF) | (limit - index + 1) << 8;
    }
}
