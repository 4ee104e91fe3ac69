package app.eventdetail;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.TextView;

import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment;
import nu.veldezo.lechampion.R;

// Handles clicks on the 'Read more' text in the EventDetailBottomSheetFragment.
public final class ReadMoreClickListener implements View.OnClickListener {
    public final EventDetailBottomSheetFragment fragment;
    // `textView` is the TextView whose text is folded and unfolded.
    public final TextView textView;
    // Number of lines the text takes up when unfolded.
    public final int minLines;

    public ReadMoreClickListener(TextView textView, int minLines, EventDetailBottomSheetFragment fragment) {
        this.textView = textView;
        this.minLines = minLines;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        TextView textView = this.textView;
        int lines = this.minLines;
        EventDetailBottomSheetFragment fragment = this.fragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textView, "$textView");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        // If the current state is folded, animate the TextView to unfolded and change the 'Read more' text to 'Read less'.
        if (textView.getMaxLines() == 3) {
            // The target height scales the folded height: for example, 60 px over 3 lines times 10
            // lines gives 200 px.
            EventDetailBottomSheetFragment.fadeResizeView(fragment, textView, lines, textView.getMeasuredHeight() / 3 * lines);
            fragment.getBinding().readMore.setText(R.string.general_read_less);
            return;
        }
        // If the current state is unfolded, animate the TextView to folded and change the 'Read less' text to 'Read more'.
        EventDetailBottomSheetFragment.fadeResizeView(fragment, textView, 3, textView.getMeasuredHeight() / lines * 3);
        fragment.getBinding().readMore.setText(R.string.general_read_more);
    }
}
