package nu.veldezo.sportid

/**
 * Enum of possible app design/theme options.
 */
enum class SportIdDesign(val key: String) {

    VELDEZO("veldezo"),
    MATERIAL("material");

    companion object {
        /**
         * Always resolves to the veldezo design.
         */
        fun findByKey(): SportIdDesign? {
            // Ignores any stored key; MATERIAL is never returned here.
            return values().firstOrNull { it.key == "veldezo" }
        }

        /** The design the account screens show. */
        fun current(): SportIdDesign = findByKey() ?: VELDEZO
    }

}
