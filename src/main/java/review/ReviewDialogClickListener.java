/*
 * Drives the in-app review prompt from dialog button clicks, choosing the behaviour by the action
 * code fixed at construction. Action 0 shows the prompt with three buttons wired to new listeners:
 * leave a review (action 1 here), remind later (FeedbackDialogClickListener action 1) and no
 * (action 2 here). Action 1 marks the prompt as shown and opens the app's Play Store page; actions
 * 2 and above only mark it shown. Every branch except 0 writes review_dialog_shown as true and
 * clears host.dialogShown.
 */
package review;

import kotlin.jvm.internal.Intrinsics;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.URLUtil;
import android.widget.Toast;

import eventui.EventAlertDialogBuilder;

import nu.veldezo.lechampion.R;

import app.prefs.AppPreferences;
import app.extensions.ExtensionsKt;
import kotlin.Pair;

public final class ReviewDialogClickListener implements DialogInterface.OnClickListener {

	/**
	 * Action code selecting the onClick branch; 3, passed by the feedback dialog's No button,
	 * falls to the default branch, which behaves like 2.
	 */
	public final int action;
	public final ReviewPromptController host;

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		var host = this.host;

		switch (this.action) {
			case 0:
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "this$0");
				EventAlertDialogBuilder eventAlertDialogBuilder = new EventAlertDialogBuilder(host.activity);
				eventAlertDialogBuilder.setMessage(R.string.review_dialog_title);
				eventAlertDialogBuilder.setTitle(R.string.review_dialog_message);
				eventAlertDialogBuilder.setFirstButton(R.string.review_dialog_leave_review, new ReviewDialogClickListener(host, 1));
				eventAlertDialogBuilder.setSecondButton(R.string.review_dialog_remind_later, new FeedbackDialogClickListener(host, 1));
				eventAlertDialogBuilder.setThirdButtonListener(R.string.general_no, new ReviewDialogClickListener(host, 2));
				eventAlertDialogBuilder.show();
				break;
			case 1:
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "this$0");
				SharedPreferences sharedPreferences = AppPreferences.defaultPreferences;
				if (sharedPreferences == null) {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("defaultPreferences");
					throw null;
				}
				SharedPreferences.Editor editor = sharedPreferences.edit();
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, "editMe");
				// Recorded before leaving for the store, so the prompt stays marked as shown even
				// if the store page cannot be opened.
				ExtensionsKt.putPreference(editor, new Pair<>("review_dialog_shown", Boolean.TRUE));
				editor.apply();
				host.dialogShown = false;
				Context context = host.activity;
				// The store page address is built from this app's package name; for a package
				// named com.example.app it ends in details?id=com.example.app.
				String appUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
				// An invalid address shows the invalid-URL toast instead of starting an activity.
				if (URLUtil.isValidUrl(appUrl)) {
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(appUrl));
					try {
						context.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(context, context.getString(R.string.error_url_no_app_found), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context, context.getString(R.string.error_url_invalid), Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "this$0");
				SharedPreferences sharedPreferences2 = AppPreferences.defaultPreferences;
				if (sharedPreferences2 == null) {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("defaultPreferences");
					throw null;
				}
				SharedPreferences.Editor editor2 = sharedPreferences2.edit();
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor2, "editMe");
				ExtensionsKt.putPreference(editor2, new Pair<>("review_dialog_shown", Boolean.TRUE));
				editor2.apply();
				host.dialogShown = false;
				break;
			default:
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "this$0");
				SharedPreferences sharedPreferences3 = AppPreferences.defaultPreferences;
				if (sharedPreferences3 == null) {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("defaultPreferences");
					throw null;
				}
				SharedPreferences.Editor editor3 = sharedPreferences3.edit();
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor3, "editMe");
				ExtensionsKt.putPreference(editor3, new Pair<>("review_dialog_shown", Boolean.TRUE));
				editor3.apply();
				host.dialogShown = false;
				break;
		}

	}

	public ReviewDialogClickListener(ReviewPromptController host, int action) {
		this.action = action;
		this.host = host;
	}

}
