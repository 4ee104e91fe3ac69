/*
 * Routes a view click to one of sixteen actions, chosen by a case index fixed at construction;
 * each action casts the stored receiver and payload to the types it needs. The actions share
 * articles as deep links, open social URLs, log analytics and navigate from participant details,
 * submit a pin code, or report filter changes. The register branches show a country popup after
 * hiding the keyboard. A receiver or payload that doesn't match the index throws
 * ClassCastException on click.
 */
package app.time2;

import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialDatePicker;

import app.analytics.AnalyticsEvent;
import app.analytics.EventParams;

import app.TrackingArgs;

import app.event.EntityRef;

import event_filter.DateRangeViewHolder;

import app.ui.events.EventButtonHolder;

import app.extensions.ExtensionsKt;

import filter.DateFilterViewHolder;
import filter.EditTextFilterViewHolder;
import filter.TextOptionFilterViewHolder;

import app.flow.Flows;

import kotlin.jvm.functions.Function1;

import helpers.DeepLinkSharer;

import androidx.navigation.NavController;

import nu.veldezo.event_core.data.model.Article;
import nu.veldezo.event_core.data.model.CountryCount;
import nu.veldezo.event_core.data.model.FilterOption;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.SocialLink;
import nu.veldezo.event_core.feature.article.FeaturedArticleFragment;
import nu.veldezo.event_core.feature.article.GeneralArticleFragment;
import nu.veldezo.event_core.feature.contact.ContactBottomSheetFragment;
import nu.veldezo.event_core.feature.explore.ExploreFragment;
import nu.veldezo.event_core.feature.explore.ExploreViewModel;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel;
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment;
import nu.veldezo.event_core.feature.participant_detail.during.ParticipantDetailDuringFragment;
import nu.veldezo.event_core.feature.pincode.FollowPinCodeFragment;
import nu.veldezo.lechampion.R;
import nu.veldezo.sportid.register.MaterialRegisterFragment;
import nu.veldezo.sportid.register.VeldezoRegisterFragment;

import app.analytics.Analytics;

public final class SwitchClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick, where 0 to 14 each have their own case.
     */
    public final int caseIndex;
    /**
     * Usually the fragment or view holder; in cases 1 and 2 it is the Article instead, and payload
     * carries the fragment.
     */
    public final Object receiver;
    /**
     * The second object a branch casts: the Function1 callback for 0, the MaterialDatePicker for
     * 4, and the PopupMenu for 14 and the default.
     */
    public final Object payload;

    @Override
    public final void onClick(View view) {
        // Any caseIndex outside 0 to 14 falls to the default branch, so an unexpected index is
        // treated as the VeldezoRegisterFragment country picker.
        switch (caseIndex) {
            case 0: {
                // Passes the adapter position of the view holder to the click callback.
                Function1<Integer, ?> onClick = (Function1<Integer, ?>) payload;

                // NO_POSITION means the holder is not bound to an item, so in that case the
                // callback is skipped.
                int position = ((RecyclerView.ViewHolder) receiver).getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onClick.invoke(position);
                }

                break;
            }

            case 1: {
                // Click listener for sharing an article.
                Article article = (Article) receiver;
                FeaturedArticleFragment fragment = (FeaturedArticleFragment) payload;

                // The deep link is built from the article id alone and launched from the host
                // activity; requireActivity throws IllegalStateException if the fragment is not
                // attached.
                EntityRef.ArticleRef uriShare = new EntityRef.ArticleRef(article.id);
                DeepLinkSharer.shareDeepLink(fragment.requireActivity(), uriShare);

                break;
            }

            case 2: {
                // Click for sharing an article.
                Article article = (Article) receiver;
                GeneralArticleFragment fragment = (GeneralArticleFragment) payload;

                // Same as case 1, for the general article screen.
                EntityRef.ArticleRef uriShare = new EntityRef.ArticleRef(article.id);
                DeepLinkSharer.shareDeepLink(fragment.requireActivity(), uriShare);

                break;
            }

            case 3: {
                // Click listener for a social link.
                ContactBottomSheetFragment fragment = (ContactBottomSheetFragment) receiver;
                SocialLink link = (SocialLink) payload;

                // The contact sheet opens the link URL directly and logs no analytics event,
                // unlike case 6.
                KeyboardUtils.openUrl(fragment, link.url);

                break;
            }

            case 4: {
                // Click listener for a date picker.
                DateRangeViewHolder holder = (DateRangeViewHolder) receiver;
                MaterialDatePicker datePicker = (MaterialDatePicker) payload;

                // The holder decides how the picker is shown; this listener only hands the picker
                // to it.
                holder.onPickerClick.invoke(datePicker);

                break;
            }

            case 5: {
                // Click listener for a country.
                EventButtonHolder holder = (EventButtonHolder) receiver;
                CountryCount item = (CountryCount) payload;

                // Only the country of the CountryCount is passed to the holder's selection
                // callback.
                holder.getOnCountrySelect().invoke(item.getCountry());

                break;
            }

            case 6: {
                // Click listener for social.
                ExploreFragment fragment = (ExploreFragment) receiver;
                SocialLink link = (SocialLink) payload;

                ExploreViewModel viewModel = fragment.getViewModel();
                String name = link.name;
                Analytics analytics = viewModel.getSessionStore();
                // The event carries the link name, not its URL, and is logged before the URL is
                // opened.
                analytics.getTracker().log(new AnalyticsEvent("explore_click_social", new EventParams.SocialParams(name)));
                KeyboardUtils.openUrl(fragment, link.url);

                break;
            }

            case 7: {
                // Click listener for following a participant.
                ParticipantDetailBottomSheetFragment fragment = (ParticipantDetailBottomSheetFragment) receiver;
                Participant participant = (Participant) payload;

                ParticipantDetailBottomSheetFragment.onFollowClick(fragment, participant);

                break;
            }

            case 8: {
                // Click listener for showing rankings.
                ParticipantDetailAfterFragment fragment = (ParticipantDetailAfterFragment) receiver;
                Participant participant = (Participant) payload;

                long participantId = participant.id;

                // Same rankings flow as in DispatchClickListener, but here navigation uses the
                // NavController from sharedHelper.
                fragment.getViewModel().trackShowRankings(participantId);

                app.navigation.NavigationKt.navigateSafe(
                        R.id.action_participantDetailBottomSheetFragment_to_ranking_list,
                        fragment.sharedHelper.getValue()
                );

                break;
            }

            case 9: {
                // Click listener for showing a participants track.
                ParticipantDetailDuringFragment fragment = (ParticipantDetailDuringFragment) receiver;
                Participant participant = (Participant) payload;

                ParticipantDetailViewModel viewModel = fragment.getViewModel();
                long participantId = participant.id;

                // Logs the show-on-map event with the participant id, then navigates with
                // TrackingArgs that pair that id with the participant's race id.
                viewModel.analytics.getTracker().log(new AnalyticsEvent("participant_detail_click_show_on_map", new EventParams.ParticipantParams(participantId)));

                NavController navController = fragment.statsHelper.getValue();
                long raceId = participant.raceId;

                Flows.moveFocus(navController, new TrackingArgs(participantId, raceId));

                break;
            }

            case 10: {
                // Click listener for entering the pin code.
                FollowPinCodeFragment fragment = (FollowPinCodeFragment) receiver;
                TextView input = (TextView)payload;

                // The code is checked as typed, leading zeros included.
                fragment.getViewModel().submitCode(input.getText().toString());

                break;
            }

            case 11: {
                // Click listener for date filter.
                DateFilterViewHolder holder = (DateFilterViewHolder) receiver;
                FilterOption filterOption = (FilterOption)payload;

                // Cases 11 to 13 each report the option key with a null value through the holder's
                // onValueChanged, and they differ only in the holder type.
                holder.onValueChanged.invoke(filterOption.key, null);

                break;
            }

            case 12: {
                // Click listener for edit text filter.
                EditTextFilterViewHolder holder = (EditTextFilterViewHolder) receiver;
                FilterOption filterOption = (FilterOption)payload;

                holder.onValueChanged.invoke(filterOption.key, null);

                break;
            }

            case 13: {
                // Click listener for text option filter.
                TextOptionFilterViewHolder holder = (TextOptionFilterViewHolder) receiver;
                FilterOption filterOption = (FilterOption)payload;

                holder.onValueChanged.invoke(filterOption.key, null);

                break;
            }

            case 14: {
                // Click listener for the country picker.
                MaterialRegisterFragment fragment = (MaterialRegisterFragment) receiver;
                PopupMenu countryPopup = (PopupMenu) payload;

                // The keyboard is hidden for the clicked view before the country popup is shown.
                ExtensionsKt.hideKeyboard(fragment, view);
                countryPopup.show();

                break;
            }

            default: {
                // Click listener for the country picker.
                VeldezoRegisterFragment fragment = (VeldezoRegisterFragment) receiver;
                PopupMenu countryPopup = (PopupMenu) payload;

                // Identical to case 14, for VeldezoRegisterFragment.
                ExtensionsKt.hideKeyboard(fragment, view);
                countryPopup.show();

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
    public SwitchClickListener(Object receiver, Object payload, int caseIndex) {
        // Arguments arrive in the order receiver, payload, caseIndex, not the order in the doc
        // comment.
        this.caseIndex = caseIndex;
        this.receiver = receiver;
        this.payload = payload;
    }
}
