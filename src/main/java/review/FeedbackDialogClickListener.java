/*
 * Handles clicks on the review prompt's feedback and remind-later buttons, choosing the behaviour
 * by the action code given at construction. Action 0 opens a yes/no feedback dialog whose buttons
 * create further listeners. Action 1 puts the prompt off for five days. Every other code records
 * the prompt as shown and calls the host's promptState.open with its activity. Every path except
 * action 0 clears host.dialogShown, so the host can show a prompt again.
 */
package review;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import eventui.EventAlertDialogBuilder;

import java.time.ZonedDateTime;

import nu.veldezo.lechampion.R;

import app.prefs.AppPreferences;
import app.time2.DateFormatter;
import app.extensions.ExtensionsKt;
import kotlin.Pair;

public final class FeedbackDialogClickListener implements DialogInterface.OnClickListener {

	/**
	 * Selects the branch in onClick: 0, 1, or any other value for the default branch; the feedback
	 * dialog's Yes button passes 2 to reach that default.
	 */
	public final int action;
	public final ReviewPromptController host;

	public FeedbackDialogClickListener(ReviewPromptController host, int action) {
		this.action = action;
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		switch (this.action) {
			case 0: {
				var host = this.host;
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "this$0");
				EventAlertDialogBuilder eventAlertDialogBuilder = new EventAlertDialogBuilder(host.activity);
				eventAlertDialogBuilder.setMessage(R.string.feedback_dialog_message);
				eventAlertDialogBuilder.setFourthButton(R.string.general_yes, new FeedbackDialogClickListener(host, 2));
				eventAlertDialogBuilder.setThirdButtonListener(R.string.general_no, new ReviewDialogClickListener(host, 3));
				eventAlertDialogBuilder.show();
				break;
			}
			case 1: {
				var host = this.host;
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "this$0");
				// The stored deadline is five days after the click, saved as epoch milliseconds;
				// for a click at noon on a Monday it is noon on the Saturday.
				ZonedDateTime remindLaterTime = ZonedDateTime.now().plusDays(5L);
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(remindLaterTime, "now().plusDays(5)");
				SharedPreferences sharedPreferences = AppPreferences.defaultPreferences;
				// Throws when the shared preferences were never initialized, so no branch writes
				// without them.
				if (sharedPreferences == null) {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("defaultPreferences");
					throw null;
				}
				SharedPreferences.Editor editor = sharedPreferences.edit();
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, "editMe");
				ExtensionsKt.putPreference(editor, new Pair<>("review_remind_later_time", DateFormatter.toEpochMillis(remindLaterTime)));
				editor.apply();
				host.dialogShown = false;
				break;
			}
			default: {
				var host = this.host;
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "this$0");
				SharedPreferences sharedPreferences = AppPreferences.defaultPreferences;
				if (sharedPreferences == null) {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("defaultPreferences");
					throw null;
				}
				SharedPreferences.Editor editor = sharedPreferences.edit();
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, "editMe");
				ExtensionsKt.putPreference(editor, new Pair<>("review_dialog_shown", Boolean.TRUE));
				editor.apply();
				host.dialogShown = false;
				host.promptState.open(host.activity);
				break;
			}
		}

	}

}
