/*
 * Sink for named fields, where each call writes one value under a FieldDescriptor and returns a
 * context so calls can be chained.
 */
package encoding2;

import java.io.IOException;

public interface DataEncoderContext {
    DataEncoderContext encodeObject(FieldDescriptor fieldDescriptor, Object obj) throws IOException;

    DataEncoderContext encodeLong(FieldDescriptor fieldDescriptor, long j) throws IOException;

    DataEncoderContext encodeInt(FieldDescriptor fieldDescriptor, int i) throws IOException;
}
