/*
 * Describes a referenced item by a type label, the name of its id key, the id and an optional
 * parent id. Each nested subclass fixes the label and key for one kind of item.
 */
package app.event

import app.event2.ThemeColors

abstract class EntityRef(
    val type: String,
    val idKey: String,
    val id: Long,
    val parentId: Long?
) {
    class ParticipantRef(id: Long) : EntityRef("participant", "participant_id", id, ThemeColors.unsetId())
    /**
     * Only EventRef passes a null parent id, and the other kinds use ThemeColors.unsetId().
     */
    class EventRef(id: Long) : EntityRef("event", "event_id", id, null)
    class ArticleRef(id: Long) : EntityRef("article", "article_id", id, ThemeColors.unsetId())
    class ShortcutRef(id: Long) : EntityRef("shortcut", "shortcut_id", id, ThemeColors.unsetId())
    class TimetableRef(id: Long) : EntityRef("timetable", "race_id", id, ThemeColors.unsetId())
}
