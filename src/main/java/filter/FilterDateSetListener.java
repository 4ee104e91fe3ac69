/*
 * Turns a date picked in a date dialog into a filter value. The chosen day is shown in the
 * holder's text field in short format. It is also reported through onValueChanged as the epoch
 * seconds of that day's UTC midnight, keyed by the filter option.
 */
package filter;

import kotlin.jvm.internal.Intrinsics;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.FormatStyle;

import java.util.Calendar;
import java.util.Date;

import nu.veldezo.event_core.data.model.FilterOption;
import app.time2.DateFormatter;

public final class FilterDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final DateFilterViewHolder owner;
    public final FilterOption filterOption;

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        DateFilterViewHolder this$0 = this.owner;
        FilterOption filterOption = this.filterOption;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(filterOption, "$filterOption");
        Calendar calendar = Calendar.getInstance();
        // The month is zero-based, as DatePicker delivers it. Only year, month and day are set, so
        // the time of day stays at the current time and the instant is not midnight.
        calendar.set(year, month, dayOfMonth);
        Date date = calendar.getTime();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(date, "getInstance().apply {\n  …                   }.time");
        // Read back in the calendar's own zone, so the picked day is kept.
        LocalDate atZone = Instant.ofEpochMilli(date.getTime()).atZone(calendar.getTimeZone().toZoneId()).toLocalDate();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(atZone, "ofEpochMilli(time).atZon…Offset.UTC).toLocalDate()");
        LocalDate localDate = atZone;
        TextView textView = this$0.binding.editText;
        textView.setText(DateFormatter.format(localDate, FormatStyle.SHORT));
        // The local day is re-anchored at UTC midnight whatever the device zone is. For example,
        // the day after the epoch day sends 86400, exactly one day of seconds.
        this$0.onValueChanged.invoke(filterOption.key, String.valueOf(localDate.atStartOfDay(ZoneOffset.UTC).toEpochSecond()));
    }

    public FilterDateSetListener(DateFilterViewHolder owner, FilterOption filterOption) {
        this.owner = owner;
        this.filterOption = filterOption;
    }
}
