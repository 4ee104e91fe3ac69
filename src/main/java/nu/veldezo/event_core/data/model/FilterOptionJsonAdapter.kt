/*
 * Converts FilterOption to and from a JSON object with snake_case names. fromJson reads each name
 * through the Options table into locals and records in a bit mask which defaultable properties
 * were seen. It then calls either the primary constructor or, when some were absent, the Kotlin
 * synthetic defaults constructor, which is found by reflection and cached in constructorRef. key,
 * input_type and order are required; toJson writes all ten names in a fixed order.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

internal class FilterOptionJsonAdapter(moshi: Moshi) : JsonAdapter<FilterOption>() {
    /**
     * Index in this list equals the bit position used in fromJson's mask, e.g. title is index 1
     * and clears 0x2, and screen is index 8 and clears 0x100.
     */
    private val options: Options = Options.of(
        "key",
        "title",
        "placeholder",
        "input_type",
        "options",
        "min_value",
        "max_value",
        "button_title",
        "screen",
        "order"
    )

    /**
     * Non-null String delegate for key only, so a JSON null key can be reported as an error.
     */
    private val keyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "key")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val inputTypeAdapter: JsonAdapter<FilterType> = moshi.adapter(FilterType::class.java,
        emptySet(), "input_type")

    private val optionsAdapter: JsonAdapter<List<TextOption>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TextOption::class.java), emptySet(),
            "options")

    /**
     * Boxed Double delegate shared by min_value and max_value, so a JSON null yields null instead
     * of a number.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "min_value")

    private val screenAdapter: JsonAdapter<FilterScreenType?> = moshi.adapter(FilterScreenType::class.java,
        emptySet(), "screen")

    private val orderAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "order")

    // Cached constructor that fills in default values for absent properties.
    @Volatile
    private var constructorRef: Constructor<FilterOption>? = null

    override fun fromJson(reader: JsonReader): FilterOption {
        // Starts with all bits set; each defaultable property that is read clears its bit, so a
        // bit still set tells the defaults constructor to use the declared default.
        var mask = -1
        var key: String? = null
        var title: String? = null
        var placeholder: String? = null
        var inputType: FilterType? = null
        var options: List<TextOption>? = null
        var minValue: Double? = null
        var maxValue: Double? = null
        var buttonTitle: String? = null
        var screen: FilterScreenType? = null
        var order: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // key, input_type and order never touch the mask: they have no default and must be
                // present and non-null.
                0 -> key = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key",
                    "key", reader)
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    placeholder = stringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> inputType = inputTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("input_type",
                    "input_type", reader)
                4 -> {
                    options = optionsAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    minValue = doubleAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    maxValue = doubleAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    buttonTitle = stringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    screen = screenAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> order = orderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order",
                    "order", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -503 means every optional property was present in the JSON.
        if (mask == -503) {
            // The value -503 is -1 with 0x2, 0x4, 0x10, 0x20, 0x40, 0x80 and 0x100 cleared, which
            // total 502, so all seven optional names were read and no default is needed.
            return FilterOption(
                key = key ?: throw Util.missingProperty("key", "key", reader),
                title = title,
                placeholder = placeholder,
                inputType = inputType ?: throw Util.missingProperty("input_type", "input_type", reader),
                options = options,
                minValue = minValue,
                maxValue = maxValue,
                buttonTitle = buttonTitle,
                screen = screen,
                order = order ?: throw Util.missingProperty("order", "order", reader)
            )
        } else {
            // Reached when any optional name was missing. The parameter types are the ten
            // properties, then the Int mask and the DefaultConstructorMarker; the lookup runs on
            // first use and is stored in the volatile constructorRef, and concurrent first calls
            // may each look it up and store the same constructor.
            val localConstructor: Constructor<FilterOption> = this.constructorRef
                ?: FilterOption::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    FilterType::class.java,
                    List::class.java,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    String::class.java,
                    FilterScreenType::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Example: JSON with only key, input_type, order and title leaves mask = -1 and
            // 0x2.inv() = -3, so placeholder, options, min_value, max_value, button_title and
            // screen take their declared default of null; the marker argument is passed as null.
            return localConstructor.newInstance(
                key ?: throw Util.missingProperty("key", "key", reader),
                title,
                placeholder,
                inputType ?: throw Util.missingProperty("input_type", "input_type", reader),
                options,
                minValue,
                maxValue,
                buttonTitle,
                screen,
                order ?: throw Util.missingProperty("order", "order", reader),
                mask,
                null
            )
        }
    }

    /**
     * A null FilterOption throws; wrap with nullSafe() to write null. All properties are written
     * each time, with nulls following the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: FilterOption?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        keyAdapter.toJson(writer, value.key)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("placeholder")
        stringAdapter.toJson(writer, value.placeholder)
        writer.name("input_type")
        inputTypeAdapter.toJson(writer, value.inputType)
        writer.name("options")
        optionsAdapter.toJson(writer, value.options)
        writer.name("min_value")
        doubleAdapter.toJson(writer, value.minValue)
        writer.name("max_value")
        doubleAdapter.toJson(writer, value.maxValue)
        writer.name("button_title")
        stringAdapter.toJson(writer, value.buttonTitle)
        writer.name("screen")
        screenAdapter.toJson(writer, value.screen)
        writer.name("order")
        orderAdapter.toJson(writer, value.order)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "FilterOption" + ")"
    }
}
