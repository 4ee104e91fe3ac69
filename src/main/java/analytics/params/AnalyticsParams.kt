/*
 * Supplies analytics event parameters as a map of names to values that may be null.
 */
package analytics.params

interface AnalyticsParams {
    val parameters: Map<String, Any?>
}
