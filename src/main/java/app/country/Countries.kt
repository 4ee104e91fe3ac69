package app.country

import java.util.Locale
import nl.darkbyte.country_data.model.Continent

/**
 * Every ISO 3166 country, with its alpha-3 code and continent; codes are matched case-insensitively.
 * An unknown or blank code gives the unknown country "xx".
 */
object Countries {
    /**
     * Kept lowercase, while codes from Locale are uppercase.
     */
    const val UNKNOWN_CODE = "xx"

    /** Alpha-2 codes by continent. */
    private val CONTINENTS = mapOf(
        Continent.AFRICA to "AO BF BI BJ BW CD CF CG CI CM CV DJ DZ EG EH ER ET GA GH GM GN GQ GW KE KM LR LS LY MA MG ML " +
            "MR MU MW MZ NA NE NG RE RW SC SD SH SL SN SO SS ST SZ TD TG TN TZ UG YT ZA ZM ZW",
        Continent.ANTARCTICA to "AQ BV GS HM TF",
        Continent.ASIA to "AE AF AM AZ BD BH BN BT CC CN CX GE HK ID IL IN IO IQ IR JO JP KG KH KP KR KW KZ LA LB LK MM " +
            "MN MO MV MY NP OM PH PK PS QA SA SG SY TH TJ TL TM TR TW UZ VN YE",
        Continent.EUROPE to "AD AL AT AX BA BE BG BY CH CY CZ DE DK EE ES FI FO FR GB GG GI GR HR HU IE IM IS IT JE LI LT " +
            "LU LV MC MD ME MK MT NL NO PL PT RO RS RU SE SI SJ SK SM UA VA XK",
        Continent.NORTH_AMERICA to "AG AI AW BB BL BM BQ BS BZ CA CR CU CW DM DO GD GL GP GT HN HT JM KN KY LC MF MQ MS MX " +
            "NI PA PM PR SV SX TC TT US VC VG VI",
        Continent.OCEANIA to "AS AU CK FJ FM GU KI MH MP NC NF NR NU NZ PF PG PN PW SB TK TO TV UM VU WF WS",
        Continent.SOUTH_AMERICA to "AR BO BR CL CO EC FK GF GY PE PY SR UY VE"
    ).flatMap { (continent, codes) -> codes.split(" ").map { it to continent } }.toMap()

    val UNKNOWN = Country("Unknown", UNKNOWN_CODE, "xxx", null, 0)

    /**
     * The map is built on first use. Keys are lowercase so lookups can ignore case; each Country
     * keeps the code as Locale gives it.
     */
    private val countries: Map<String, Country> by lazy {
        Locale.getISOCountries().associate { code ->
            val locale = Locale("", code)
            // The name is always in English, whatever the device language. A code missing from
            // CONTINENTS gets a null continent.
            code.lowercase() to Country(locale.getDisplayCountry(Locale.ENGLISH), code,
                locale.isO3Country, CONTINENTS[code], 0)
        }
    }

    fun fromCode(code: String?): Country =
        code?.let { countries[it.lowercase()] } ?: UNKNOWN

    /**
     * UNKNOWN is not in the list. The order follows Locale.getISOCountries.
     */
    fun getAll(): List<Country> = countries.values.toList()

    /** The country of an alpha-2 code, as [fromCode]. */
    fun byCode(code: String?): Country = fromCode(code)

    /** The country of an ISO 3166 alpha-2 code, as [fromCode]. */
    fun fromIsoCode(code: String?): Country = fromCode(code)

    /** Every country, as [getAll]. */
    fun all(): List<Country> = getAll()
}
