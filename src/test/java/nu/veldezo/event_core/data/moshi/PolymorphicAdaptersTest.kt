/*
 * Reads JSON for three polymorphic model families through the Moshi instance taken from the
 * running application's Hilt component, so the adapters tested are the ones the app registers.
 * Each family picks its subtype from a label field: "category" for notifications, "type" for
 * header components and list updates. The assertions check the chosen subtype and the fields
 * mapped into it. A second test compares how an unknown label is handled: inside a list of updates
 * it becomes null, while for a notification it throws.
 */
package nu.veldezo.event_core.data.moshi

import app.di2.AppComponent
import app.di2.HiltBaseApplication
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.ExploreHeaderComponent
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Notification
import nu.veldezo.event_core.data.model.TimelineHeaderComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Each polymorphic family is read by its label through the app's own Moshi (the app component's). */
@RunWith(RobolectricTestRunner::class)
class PolymorphicAdaptersTest {
    /**
     * Robolectric creates the application before the test's fields are initialised, so its
     * generated component can be read here; get() yields the Moshi the app itself uses.
     */
    private val moshi = ((RuntimeEnvironment.getApplication() as HiltBaseApplication).generatedComponent() as AppComponent).moshi.get()
    private val time = "2026-05-01T10:00:00Z"

    @Test
    fun eachFamilyPicksItsSubtypeByLabel() {
        val notification = """{"category":"general","id":1,"title":"Start","message":"Soon","created_at":"$time"}"""
        assertTrue(moshi.adapter(Notification::class.java).fromJson(notification) is Notification.General)
        assertEquals(TimelineHeaderComponent.Counter("Start", ZonedDateTime.parse(time)),
            moshi.adapter(TimelineHeaderComponent::class.java).fromJson("""{"type":"counter","title":"Start","date_time":"$time"}"""))
        val header = moshi.adapter(ExploreHeaderComponent::class.java).fromJson("""{"type":"image","image_url":"https://x/a.png","button_title":"Go","url":"https://x"}""")
        // The JSON key "url" must land in the linkUrl property, so this fails if that field
        // mapping changes.
        assertEquals("https://x", (header as ExploreHeaderComponent.Image).linkUrl)
    }

    @Test
    fun anUnknownUpdateIsSkippedButAnUnknownNotificationFails() {
        // The element type is nullable so that a skipped update stays in place as null: index 0
        // ("poll") reads as null and index 1 reads as a General update.
        val list = moshi.adapter<List<ListUpdate?>>(Types.newParameterizedType(List::class.java, ListUpdate::class.java))
        val updates = list.fromJson("""[{"type":"poll"},{"type":"general","id":2,"title":"T","subtitle":"S","sponsored":false,"published_from":"$time"}]""")!!
        assertNull(updates[0])
        assertTrue(updates[1] is ListUpdate.General)
        // Outside a list there is nothing to skip into, so an unknown notification category
        // surfaces as a JsonDataException.
        assertThrows(JsonDataException::class.java) {
            moshi.adapter(Notification::class.java).fromJson("""{"category":"poll","id":1,"created_at":"$time"}""")
        }
    }
}
