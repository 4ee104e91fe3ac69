/*
 * Header item for an explore screen, either an image or a map, each carrying a title, colours,
 * button text and an optional action or link. The base class exposes the action and link through
 * open properties so callers can read them without knowing which variant they hold.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public sealed class ExploreHeaderComponent(
    open val buttonAction: ButtonAction?,
    open val linkUrl: String?,
) {
    @JsonClass(generateAdapter = true)
    public data class Image(
        val imageUrl: String,
        val title: String?,
        val subtitle: String?,
        val icon: Icon?,
        val iconColor: HeaderButtonColor?,
        val textColor: HeaderButtonColor?,
        val backgroundColor: HeaderButtonColor?,
        val buttonTitle: String,
        val action: ButtonAction?,
        val url: String?,
    ) : ExploreHeaderComponent(action, url) {
        /**
         * Returns this variant's own action, the same value passed to the base constructor.
         */
        override val buttonAction: ButtonAction?
            get() = action

        override val linkUrl: String?
            get() = url
    }

    /**
     * Same fields as Image, but with an optional race in place of a required image URL.
     */
    @JsonClass(generateAdapter = true)
    public data class Map(
        val race: Race?,
        val title: String?,
        val subtitle: String?,
        val icon: Icon?,
        val iconColor: HeaderButtonColor?,
        val textColor: HeaderButtonColor?,
        val backgroundColor: HeaderButtonColor?,
        val buttonTitle: String,
        val action: ButtonAction?,
        val url: String?,
    ) : ExploreHeaderComponent(action, url) {
        override val buttonAction: ButtonAction?
            get() = action

        /**
         * Returns this variant's own url, matching the value passed up as linkUrl.
         */
        override val linkUrl: String?
            get() = url
    }
}
