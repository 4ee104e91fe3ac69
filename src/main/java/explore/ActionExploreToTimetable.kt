/*
 * Navigation action that carries a race id to the timetable destination; navigation reads the
 * action id and argument bundle from it.
 */
package explore

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import nu.veldezo.lechampion.R

data class ActionExploreToTimetable(val raceId: Long) : NavDirections
{
    // The key "raceId" is how the destination looks the value up.
    override fun getArguments(): Bundle
        = bundleOf("raceId" to raceId) // 传递数据

    override fun getActionId(): Int // override 上面类的 抽象 属性
        = R.id.action_explore_to_timetableFragment // 决定跳转

    override fun toString(): String {
        return "ActionExploreToTimetableFragment(raceId=$raceId)"
    }
}
