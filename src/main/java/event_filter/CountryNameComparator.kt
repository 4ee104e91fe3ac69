/*
 * Orders countries by displayCountry2; compareValues puts a null name before any non-null one.
 */
package event_filter

import app.country.Country

class CountryNameComparator : Comparator<Country> {
    override fun compare(firstCountry: Country, secondCountry: Country): Int {
        return compareValues(firstCountry.displayCountry2, secondCountry.displayCountry2)
    }
}
