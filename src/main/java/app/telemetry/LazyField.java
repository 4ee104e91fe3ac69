/*
 * Holds a message lazily in two forms, the message object and a cached byte form. Both are
 * volatile fields guarded by double-checked locking on this. getValue fills the byte cache on
 * first use, setValue installs a message only once, and equals compares by message when either
 * side has one, otherwise by bytes.
 */
package app.telemetry;

import com.google.android.gms.internal.measurement.zzkh;

public class LazyField {

  public volatile SerializableMessage messageValue;
  public volatile ByteSequence valueCache;

  static {
    ExtensionRegistry.getEmpty();
  }

  /**
   * Fast path without locking. The check is repeated inside the lock so that only one thread fills
   * the cache. With no message, the cache becomes ByteSequence.EMPTY.
   */
  public final ByteSequence getValue() {
    if (valueCache != null) {
      return valueCache;
    }
    synchronized (this) {
      if (valueCache != null) {
        return valueCache;
      }
      if (messageValue == null) {
        valueCache = ByteSequence.EMPTY;
      } else {
        valueCache = messageValue.toBytes();
      }
      return valueCache;
    }
  }

  /**
   * Uses the cached bytes when present, which must then be an ArrayByteSequence. Otherwise it uses
   * the message's own size, or 0 when neither form is set.
   */
  public final int getSerializedSize() {
    if (valueCache != null) {
      return ((ArrayByteSequence) valueCache).bytes.length;
    } else if (messageValue != null)
      return messageValue.getSerializedSize();
    else
      return 0;
  }

  /**
   * Only the first message sticks: once messageValue is set, later calls return without change.
   * The cache is reset to EMPTY, not serialized.
   */
  public final void setValue(SerializableMessage message) {
    if (messageValue != null) {
      return;
    }
    synchronized (this) {
      if (messageValue != null) {
        return;
      }
      try {
        if (false) {
          throw (zzkh) null;
        }
        messageValue = message;
        valueCache = ByteSequence.EMPTY;
      } catch (zzkh e) {
        messageValue = message;
        valueCache = ByteSequence.EMPTY;
      }
    }
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (!(obj instanceof LazyField)) {
      return false;
    }
    LazyField other = (LazyField) obj;
    MessageSource messageValueThat = messageValue;
    MessageSource messageValueThis = other.messageValue;

    if (messageValueThat == null && messageValueThis == null) {
      return getValue().equals(other.getValue());
    } else if (messageValueThat != null && messageValueThis != null) {
      return messageValueThat.equals(messageValueThis);
    } else if (messageValueThat != null) {
      other.setValue(messageValueThat.getDefaultMessage());
      return messageValueThat.equals(other.messageValue);
    } else {
      setValue(messageValueThis.getDefaultMessage());
      return messageValue.equals(messageValueThis);
    }
  }

  @Override
  public final int hashCode() {
    // A constant value, which stays consistent with equals whichever form each side holds.
    return 1;
  }
}
