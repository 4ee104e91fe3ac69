/*
 * Writes one string or boolean value per call and returns a context for chaining.
 */
package encoding2;

import java.io.IOException;

public interface ValueEncoderContext {
    ValueEncoderContext encodeString(String str) throws IOException;

    ValueEncoderContext encodeBoolean(boolean z) throws IOException;
}
