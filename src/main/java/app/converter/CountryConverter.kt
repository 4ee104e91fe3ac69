package app.converter

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import app.country.Country
import com.squareup.moshi.Moshi
import nu.veldezo.shared.data.model.Gender

/**
 * Room converter for the country and gender columns: a country is stored as its JSON form (the
 * alpha-2 code), a gender as its key.
 */
@ProvidedTypeConverter
class CountryConverter(@JvmField val moshi: Moshi) {
    @TypeConverter
    fun fromCountry(country: Country?): String? = country?.let { moshi.adapter(Country::class.java).toJson(it) }

    @TypeConverter
    fun toCountry(value: String?): Country? = value?.let { moshi.adapter(Country::class.java).fromJson(it) }

    @TypeConverter
    fun fromGender(gender: Gender?): String? = gender?.key

    @TypeConverter
    fun toGender(value: String?): Gender? = Gender.values().firstOrNull { it.key == value }
}
