/*
 * Holds static adapter and factory constants. Every constant except JSON_ELEMENT_ADAPTER is an
 * anonymous AbstractTypedHandler with an empty body, and six of them are wrapped in e_2.
 * JSON_ELEMENT_ADAPTER writes a b_2 tree recursively to a JsonStreamWriter and dispatches on the
 * runtime subtype: d_2 becomes a number, boolean or string, a_2 an array, and c_2 an object with
 * named entries. A null value is written as JSON null, and any other subtype throws.
 */
package app.json2;

import tls.certs.AbstractTypedHandler;

import com.google.gson.a_2;
import com.google.gson.b_2;
import com.google.gson.c_2;
import com.google.gson.d_2;
import com.google.gson.e_2;

import java.io.IOException;
import java.util.Map;

import stream.JsonStreamWriter;

public final class TypeAdapters {

    /**
     * The e_2-wrapped constants are used through e_2, and the rest are used directly as
     * AbstractTypedHandler instances.
     */
    public static final e_2 BOOLEAN_FACTORY = new e_2(new AbstractTypedHandler() {
    });
    public static final e_2 BOOLEAN_AS_STRING_FACTORY = new e_2(new AbstractTypedHandler() {
    });
    public static final AbstractTypedHandler BYTE_ADAPTER = new AbstractTypedHandler() {
    };
    public static final AbstractTypedHandler SHORT_ADAPTER = new AbstractTypedHandler() {
    };
    public static final AbstractTypedHandler INTEGER_ADAPTER = new AbstractTypedHandler() {
    };
    public static final AbstractTypedHandler LONG_ADAPTER = new AbstractTypedHandler() {
    };
    public static final e_2 FLOAT_FACTORY = new e_2(new AbstractTypedHandler() {
    });
    public static final e_2 DOUBLE_FACTORY = new e_2(new AbstractTypedHandler() {
    });
    public static final e_2 NUMBER_FACTORY = new e_2(new AbstractTypedHandler() {
    });
    public static final AbstractTypedHandler CHARACTER_ADAPTER = new AbstractTypedHandler() {
    };
    public static final AbstractTypedHandler STRING_ADAPTER = new AbstractTypedHandler() {
    };
    public static final AbstractTypedHandler BIG_DECIMAL_ADAPTER = new AbstractTypedHandler() {
    };
    public static final AbstractTypedHandler BIG_INTEGER_ADAPTER = new AbstractTypedHandler() {
    };
    public static final AbstractTypedHandler LAZY_NUMBER_ADAPTER = new AbstractTypedHandler() {
    };
    public static final AbstractTypedHandler ATOMIC_INTEGER_ADAPTER = new AbstractTypedHandler() {
    };
    public static final AbstractTypedHandler ATOMIC_BOOLEAN_ADAPTER = new AbstractTypedHandler() {
    };
    public static final AbstractTypedHandler ATOMIC_INTEGER_ARRAY_ADAPTER = new AbstractTypedHandler() {
    };

    public static final AbstractTypedHandler URL_ADAPTER = new AbstractTypedHandler() {
    };
    public static final e_2 UUID_FACTORY = new e_2(new AbstractTypedHandler() {
    });
    public static final AbstractTypedHandler CURRENCY_ADAPTER = new AbstractTypedHandler() {
    };

    public static final AbstractTypedHandler CALENDAR_ADAPTER = new AbstractTypedHandler() {
    };

    // Adapter for JsonElements
    public static final AbstractTypedHandler JSON_ELEMENT_ADAPTER = new AbstractTypedHandler() {
        // Each call writes one complete value or throws. Nesting is handled by recursing through
        // this.write, so array elements and object entries come out in iteration order.
        public final void write(JsonStreamWriter out, b_2 value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else if (value instanceof d_2) {
                d_2 primitive = (d_2) value;
                // The checks on field a run in order: a Number is written from c() with
                // writeNumber, a Boolean takes the next branch, and anything else is written as a
                // string from g().
                if (primitive.a instanceof Number) {
                    out.writeNumber(primitive.c());
                } else if (primitive.a instanceof Boolean) {
                    // Inside this branch a is already known to be a Boolean, so result is that
                    // Boolean's value.
                    boolean result = primitive.a instanceof Boolean
                            ? (Boolean) primitive.a
                            : Boolean.parseBoolean(primitive.g());
                    // The literal goes straight to out.out and bypasses the writer's value
                    // methods, so writeDeferredName and beforeValue are called first, in this
                    // order. The object branch below follows the same pattern.
                    out.writeDeferredName();
                    out.beforeValue();
                    out.out.write(result ? "true" : "false");
                } else {
                    out.writeString(primitive.g());
                }
            } else if (value instanceof a_2) {
                out.beginArray();
                // Each element recurses into write, so nested arrays and objects work, and a null
                // element goes out as JSON null through the first branch.
                for (b_2 e : (a_2) value) {
                    this.write(out, e);
                }
                out.endArray();
            } else if (value instanceof c_2) {
                out.writeDeferredName();
                out.beforeValue();
                // push(3) and closeScope(3, 5, '}') bracket the entries, and both use the same
                // value 3.
                out.push(3);
                out.out.write('{');
                // Each key passes through name() before its value is written recursively, giving
                // key and value pairs in the map's iteration order.
                for (Map.Entry<String, b_2> e : ((c_2) value).a.entrySet()) {
                    out.name(e.getKey());
                    this.write(out, e.getValue());
                }
                out.closeScope(3, 5, '}');
            } else {
                // Reached for any b_2 subtype other than d_2, a_2 or c_2, and the message names
                // the runtime class.
                throw new IllegalArgumentException("Couldn't write " + value.getClass());
            }
        }
    };

}
