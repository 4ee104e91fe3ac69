// Stand-in for the country-data library's Continent (nl.darkbyte.country_data), which no registry
// serves: the seven continents with their two-letter codes.
package nl.darkbyte.country_data.model

enum class Continent(val code: String) {
    AFRICA("AF"),
    ANTARCTICA("AN"),
    ASIA("AS"),
    EUROPE("EU"),
    NORTH_AMERICA("NA"),
    OCEANIA("OC"),
    SOUTH_AMERICA("SA");
}
