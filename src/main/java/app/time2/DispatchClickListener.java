/*
 * Routes a view click to one of thirteen actions, chosen by a case index fixed at construction;
 * each action casts the stored receiver and payload to the types it expects. The actions open a
 * URL, toggle a filter section, log analytics and navigate, or pass a value to a view model or
 * callback. The index, receiver and payload must be built as a matching set, because a mismatched
 * pair throws ClassCastException on click. Any index below 0 or above 11 runs the settings
 * pin-code branch.
 */
package app.time2;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsEvent;
import app.analytics.EventParams;

import app.event2.ThemeColors;


import app.TrackingArgs;

import event_filter.DateRangeViewHolder;
import event_filter.SportsFilterViewHolder;

import app.eventfilter.EventFilterItem;

import app.ui.feedback.FeedbackDismissListener;

import filter.DateFilterViewHolder;
import filter.FilterDateSetListener;

import app.flow.Flows;

import kotlin.jvm.functions.Function1;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import androidx.navigation.NavController;

import nu.veldezo.event_core.data.model.Article;
import nu.veldezo.event_core.data.model.ContactInfo;
import nu.veldezo.event_core.data.model.FilterOption;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.event_core.feature.article.FeaturedArticleFragment;
import nu.veldezo.event_core.feature.article.GeneralArticleFragment;
import nu.veldezo.event_core.feature.contact.ContactBottomSheetFragment;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel;
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment;
import nu.veldezo.event_core.feature.participant_detail.during.ParticipantDetailDuringFragment;
import nu.veldezo.event_core.feature.profile.EventProfileFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsViewModel;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel;
import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeFragment;
import nu.veldezo.lechampion.R;

public final class DispatchClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 to 11 each have their own case, and any other value runs
     * the default pin-code branch.
     */
    public final int caseIndex;
    /**
     * The first object a branch casts, and its type depends on caseIndex: a
     * RecyclerView.ViewHolder for 0, for example, but a GpsStatus for 10.
     */
    public final Object receiver;
    /**
     * The second object a branch casts: the Function1 callback for 0, the ProfileSetupGpsFragment
     * for 10, and the TextView holding the typed code for the default branch.
     */
    public final Object payload;

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0: {
                // Passes the adapter position of the view holder to the click callback.
                Function1<Integer, ?> onClick = (Function1<Integer, ?>) payload;

                // getBindingAdapterPosition returns NO_POSITION when the holder is not bound to an
                // item, and the check keeps that value from reaching the callback.
                int position = ((RecyclerView.ViewHolder) receiver).getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onClick.invoke(position);
                }

                break;
            }

            case 1: {
                // Click listener for the article button.
                FeaturedArticleFragment fragment = (FeaturedArticleFragment) receiver;
                Article article = (Article) payload;

                // Cases 1, 2 and 3 all go through KeyboardUtils.openUrl and differ only in the
                // fragment type and the field that holds the URL.
                KeyboardUtils.openUrl(fragment, article.btnUrl);

                break;
            }

            case 2: {
                // Click listener for the article button.
                GeneralArticleFragment fragment = (GeneralArticleFragment) receiver;
                Article article = (Article) payload;

                KeyboardUtils.openUrl(fragment, article.btnUrl);

                break;
            }

            case 3: {
                // Click listener for the website url.
                ContactBottomSheetFragment fragment = (ContactBottomSheetFragment) receiver;
                ContactInfo info = (ContactInfo) payload;

                KeyboardUtils.openUrl(fragment, info.website);

                break;
            }

            case 4: {
                // Toggles the date section.
                DateRangeViewHolder holder = (DateRangeViewHolder) receiver;
                EventFilterItem item = (EventFilterItem) payload;

                View dateContent = holder.binding.dateContent;
                // The visibility is flipped first and then read again for the icon, so the icon
                // follows the new state: a VISIBLE section becomes GONE and shows ic_plus_small,
                // and a GONE section becomes VISIBLE and shows ic_minus_small.
                dateContent.setVisibility(holder.binding.dateContent.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                holder.binding.plusMinusIcon.setImageResource(holder.binding.dateContent.getVisibility() != View.VISIBLE ? R.drawable.ic_plus_small : R.drawable.ic_minus_small);

                // The item key goes to the callback after every toggle, whether the section opened
                // or closed.
                holder.onEventFilterSelected.invoke(item.key);

                break;
            }

            case 5: {
                // Toggles the sports section.
                SportsFilterViewHolder holder = (SportsFilterViewHolder) receiver;
                EventFilterItem item = (EventFilterItem) payload;

                RecyclerView sportRecycler = holder.binding.sportRecycler;
                // The sports list uses the same flip-then-read order as the date section.
                sportRecycler.setVisibility(holder.binding.sportRecycler.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                holder.binding.plusMinusIcon.setImageResource(holder.binding.sportRecycler.getVisibility() != View.VISIBLE ? R.drawable.ic_plus_small : R.drawable.ic_minus_small);

                // This section reports through onFilterChanged, where the date section uses
                // onEventFilterSelected.
                holder.onFilterChanged.invoke(item.key);

                break;
            }

            case 6: {
                // Click listener for following a participant.
                ParticipantDetailBottomSheetFragment fragment = (ParticipantDetailBottomSheetFragment) receiver;
                Participant participant = (Participant) payload;

                // Following is done by the fragment's static onFollowClick, which takes the
                // fragment as an explicit argument.
                ParticipantDetailBottomSheetFragment.onFollowClick(fragment, participant);

                break;
            }

            case 7:{
                // Click listener for sharing the result.
                ParticipantDetailAfterFragment fragment = (ParticipantDetailAfterFragment) receiver;
                Participant participant = (Participant) payload;
                ParticipantDetailViewModel viewModel = fragment.getViewModel();
                long participantId = participant.id;
                // The share event is logged with the participant id before navigation starts.
                viewModel.analytics.getTracker().log(new AnalyticsEvent("participant_detail_click_share_result", new EventParams.ParticipantParams(participantId)));

                // Navigation uses the NavController from sharedHelper and the directions that the
                // result navigation of ThemeColors builds for this participant.
                Flows.moveFocus(fragment.sharedHelper.getValue(), ThemeColors.INSTANCE.getResultNavigation().getNavDirections(participant));

                break;
            }

            case 8: {
                // Click listener for showing rankings.
                ParticipantDetailDuringFragment fragment = (ParticipantDetailDuringFragment) receiver;
                Participant participant = (Participant) payload;

                long participantId = participant.id;

                // The rankings view is tracked for this participant id before navigateSafe runs.
                fragment.getViewModel().trackShowRankings(participantId);

                // Follows the bottom-sheet-to-ranking-list action on the NavController held by
                // statsHelper.
                app.navigation.NavigationKt.navigateSafe(
                        R.id.action_participantDetailBottomSheetFragment_to_ranking_list,
                        fragment.statsHelper.getValue()
                );

                break;
            }

            case 9: {
                // Click listener for showing the participant's track.
                EventProfileFragment fragment = (EventProfileFragment) receiver;
                Profile profile = (Profile) payload;

                // The track comes from the profile's participant: its id and its race id are
                // paired in TrackingArgs.
                Participant part = profile.participant;
                NavController navigator = fragment.getNavigationController();

                long participantId = part.id;
                long raceId = part.raceId;

                Flows.moveFocus(
                        navigator,
                        new TrackingArgs(participantId, raceId)
                );

                break;
            }

            case 10: {
                // Process the gps status.
                ProfileSetupGpsViewModel.GpsStatus status = (ProfileSetupGpsViewModel.GpsStatus)receiver;

                ProfileSetupGpsFragment fragment = (ProfileSetupGpsFragment) payload;

                // Disabled and Enabled are compared as singleton instances, while AllSetUp is
                // matched by type; any other status does nothing.
                if (Objects.equals(status, ProfileSetupGpsViewModel.GpsStatus.Disabled.INSTANCE)) {
                    // The action string opens the platform's location source settings screen.
                    fragment.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                } else if (Objects.equals(status, ProfileSetupGpsViewModel.GpsStatus.Enabled.INSTANCE)) {
                    // The fragment asks for the fine location permission.
                    fragment.requestPermission();
                } else if (status instanceof ProfileSetupGpsViewModel.GpsStatus.AllSetUp) {
                    // Passes whether this is the last setup page to the connect call of the
                    // feedback sheet view model.
                    fragment.getFeedbackSheetViewModel().connect(fragment.isLastPage());
                }

                break;
            }

            case 11: {
                // Process clicks on the date button.
                DateFilterViewHolder holder = (DateFilterViewHolder) receiver;
                FilterOption filterOption = (FilterOption) payload;
                Context context = holder.binding.getRoot().getContext();
                // The listener keeps the holder and the option, so the date the user sets reaches
                // this filter row.
                FilterDateSetListener listener = new FilterDateSetListener(holder, filterOption);
                Date defaultDate = new Date();
                new Date();
                new Date();

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                // The calendar ends on the current date, so the picker opens on today;
                // Calendar.MONTH is zero-based, which is the month form DatePickerDialog expects.
                calendar.setTime(defaultDate);

                Build.MANUFACTURER.equalsIgnoreCase("samsung");

                DatePickerDialog dialog;
                // Wrapping the view's context applies the Veldezo_DatePicker style to the dialog.
                Context themeContext = new ContextThemeWrapper(context, R.style.Veldezo_DatePicker);
                dialog = new DatePickerDialog(
                        themeContext,
                        listener,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                // Cancelling the dialog goes to a FeedbackDismissListener built with null and 1;
                // choosing a date goes to the FilterDateSetListener.
                dialog.setOnCancelListener(new FeedbackDismissListener(null, 1));
                dialog.show();

                break;
            }

            default: {
                // Click listener for entering the pin code.
                SettingsPinCodeFragment fragment = (SettingsPinCodeFragment) receiver;
                // The text is read when the click happens, not when the listener is made.
                TextView input = (TextView) payload;

                // The code is checked as typed, leading zeros included.
                fragment.getViewModel().onCodeEntered(input.getText().toString());

                break;
            }
        }
    }

    /**
     * Creates a view click listener.
     * @param caseIndex The index for the when case.
     * @param receiver The 1st argument to process.
     * @param payload The 2nd argument to process.
     */
    public DispatchClickListener(Object receiver, Object payload, int caseIndex) {
        // Arguments arrive in the order receiver, payload, caseIndex, which differs from the order
        // in the doc comment above.
        this.caseIndex = caseIndex;
        this.receiver = receiver;
        this.payload = payload;
    }
}
