/*
 * Drives the ranking screen from observed data, with one observer instance per stream and the
 * constructor's mode choosing how each emitted value is applied to the fragment. Modes 0 and 1
 * toggle refresh and search-button state, mode 2 selects a participant and fills or hides the
 * linked-participant card, mode 3 writes that card's position, status, progress and time, mode 4
 * replaces one participant in the view model's list, and every other mode scrolls the list to the
 * selected participant. Mode 2 and the default share the adapter's selectedParticipantId: mode 2
 * writes it and the default reads it.
 */
package app.ranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.event.ParticipantStats;
import app.events.list.ImageBindings;
import app.eventdetail.ImageViewBinder;
import app.ui.binding.ParticipantItemBinding;
import eventui.SlowSmoothScroller;
import images.ImageLoaders;
import loading.Loader;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.ParticipantProfile;
import nu.veldezo.event_core.data.model.RaceState;
import nu.veldezo.event_core.feature.ranking.RankingListFragment;
import nu.veldezo.event_core.feature.ranking.RankingViewModel;
import refresh.RefreshLayout;
import request.LoadRequest;
import app.event2.ThemeColors;
import tuple.ValuePair;

public final class ParticipantUpdateObserver implements androidx.lifecycle.Observer {
    /**
     * Fixed at construction, it also fixes the type onChanged casts its value to, so an observer
     * must be attached to a stream of the matching type.
     */
    public final int mode;
    public final RankingListFragment fragment;

    public ParticipantUpdateObserver(RankingListFragment rankingListFragment, int mode) {
        this.mode = mode;
        this.fragment = rankingListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Reused as a flag: it starts at 1 and is cleared to 0 when mode 2 gets no participant or
        // the default finds no selected row.
        int present = 1;
        int initialsVisibility = 0;
        int searchVisibility = 0;
        switch (this.mode) {
            case 0:
                RankingListFragment rankingListFragment = this.fragment;
                Boolean bool = (Boolean) obj;
                RefreshLayout refreshLayout = rankingListFragment.getBinding().swipeRefresh;
                refreshLayout.setRefreshing(bool.booleanValue());
                return;
            case 1:
                RankingListFragment rankingListFragment2 = this.fragment;
                Boolean bool2 = (Boolean) obj;
                View view = rankingListFragment2.getBinding().searchButton;
                // 4 is View.INVISIBLE, which hides the button but keeps its layout space, while 0
                // shows it.
                if (!bool2.booleanValue()) {
                    searchVisibility = 4;
                }
                view.setVisibility(searchVisibility);
                return;
            case 2:
                RankingListFragment rankingListFragment3 = this.fragment;
                Participant participant = (Participant) obj;
                // A null participant skips all card updates and only reaches the hiding step
                // below.
                if (participant != null) {
                    ParticipantAdapter participantAdapter = rankingListFragment3.resultsAdapter;
                    long participantId = participant.id;
                    // Stored before the search so the default mode can later find this participant
                    // again by id.
                    participantAdapter.selectedParticipantId = participantId;
                    List<Object> list = participantAdapter.differ.f;
                    // Counts every entry of the adapter's list f, not just participants, so the
                    // index is an adapter position; for example, with [header, id 7, id 9] and id
                    // 9 the loop stops at 2, and -1 means no match.
                    Iterator<Object> it = list.iterator();
                    int position = 0;
                    while (true) {
                        if (it.hasNext()) {
                            Object next = it.next();
                            if ((next instanceof Participant) && ((Participant) next).id == participantId) {
                                break;
                            } else {
                                position++;
                            }
                        } else {
                            position = -1;
                            break;
                        }
                    }
                    Integer num = Integer.valueOf(position);
                    // A missing participant becomes null so g is only called with a real position.
                    if (num.intValue() == -1) {
                        num = null;
                    }
                    if (num != null) {
                        participantAdapter.g(num.intValue());
                    }
                    ParticipantItemBinding participantItemBinding = rankingListFragment3.getBinding().linkedParticipant;
                    DonutProgress donutProgress = participantItemBinding.progressRing;
                    ThemeColors themeColors = ThemeColors.INSTANCE;
                    donutProgress.setFinishedStrokeColor(themeColors.getProgressColor());
                    participantItemBinding.followButton.setVisibility(4);
                    participantItemBinding.positionText.setTextColor(themeColors.getTextColor());
                    ImageView imageView = participantItemBinding.avatarImage;
                    ImageBindings.bindImageAndClear(imageView, "image", imageView);
                    // The drawable is cleared before any load so a participant without an avatar
                    // URL does not keep the previous participant's image.
                    participantItemBinding.avatarImage.setImageDrawable(null);
                    ParticipantProfile participantProfile = participant.profile;
                    if (participantProfile != null) {
                        String str = participantProfile.avatarUrl;
                        if (str != null) {
                            ImageView imageView2 = participantItemBinding.avatarImage;
                            Loader imageLoader = ImageLoaders.forView(imageView2, "image");
                            LoadRequest.Builder requestBuilder = new LoadRequest.Builder(imageView2.getContext());
                            requestBuilder.data = str;
                            ImageViewBinder.bind(requestBuilder, imageView2, imageLoader);
                        }
                    }
                    participantItemBinding.initialsText.setText(participant.getInitials());
                    TextView textView = participantItemBinding.initialsText;
                    ParticipantProfile participantProfile2 = participant.profile;
                    // Initials stay visible (0) unless an avatar URL exists, in which case 8,
                    // View.GONE, removes them so only the loaded image shows.
                    if ((participantProfile2 != null ? participantProfile2.avatarUrl : null) != null) {
                        initialsVisibility = 8;
                    }
                    textView.setVisibility(initialsVisibility);
                    participantItemBinding.nameText.setText(participant.getFullName());
                }
                View view2 = rankingListFragment3.getBinding().linkedParticipant.rootLayout;
                if (participant == null) {
                    present = 0;
                }
                // The card is GONE (8) when no participant is linked and VISIBLE (0) otherwise,
                // and this step runs for null values too.
                view2.setVisibility(present == 0 ? 8 : 0);
                return;
            case 3:
                RankingListFragment rankingListFragment4 = this.fragment;
                ValuePair pair = (ValuePair) obj;
                // The pair carries the stats first and the race state second, and the participant
                // shown is the one inside the stats.
                ParticipantStats participantStats = (ParticipantStats) pair.first;
                RaceState raceState = (RaceState) pair.second;
                Participant participant2 = participantStats.participant;
                ParticipantItemBinding participantItemBinding2 = rankingListFragment4.getBinding().linkedParticipant;
                TextView textView2 = participantItemBinding2.positionText;
                int raceStateCase = RankingListFragment.WhenMappings.$SwitchMap$nu$veldezo$event_core$data$model$RaceState[raceState.ordinal()];
                String str2 = "";
                // When the pair's race state maps to case 1 in WhenMappings, the start number is
                // shown, or an empty string if it is null; any other case shows the participant's
                // position text.
                textView2.setText(raceStateCase != 1 ? participant2.getPositionText() : (participant2.startNumber != null ? participant2.startNumber : ""));
                participantItemBinding2.statusText.setText(participantStats.getStatusText(rankingListFragment4.j0()));
                participantItemBinding2.progressRing.setProgress(participantStats.getProgress());
                TextView textView3 = participantItemBinding2.timeText;
                // This check uses the participant's own state rather than the pair's race state,
                // so the two texts can follow different states; case 1 leaves the time empty.
                if (RankingListFragment.WhenMappings.$SwitchMap$nu$veldezo$event_core$data$model$RaceState[participant2.state.getRaceState().ordinal()] != 1) {
                    str2 = participant2.formatDuration();
                }
                textView3.setText(str2);
                return;
            case 4:
                RankingListFragment rankingListFragment5 = this.fragment;
                Participant participant3 = (Participant) obj;
                RankingViewModel rankingViewModel = rankingListFragment5.getRankingViewModel();
                List<Participant> currentParticipants = rankingViewModel.participants.d();
                // toMutableList builds a new list, so the replacement below does not modify the
                // list the view model currently holds; a null current list yields an empty one and
                // nothing is replaced.
                List updatedParticipants = currentParticipants != null ? kotlin.collections.CollectionsKt.toMutableList(currentParticipants) : new ArrayList();
                Iterator participantIterator = updatedParticipants.iterator();
                int index = 0;
                while (true) {
                    if (participantIterator.hasNext()) {
                        if (((Participant) participantIterator.next()).id == participant3.id) {
                            break;
                        }
                        index++;
                    } else {
                        index = -1;
                        break;
                    }
                }
                // Only a participant already in the list is replaced, keeping its index; an
                // unknown id leaves the view model untouched.
                if (index != -1) {
                    updatedParticipants.set(index, participant3);
                    rankingViewModel.participants.m(updatedParticipants);
                    return;
                }
                return;
            default:
                RankingListFragment rankingListFragment6 = this.fragment;
                Boolean bool3 = (Boolean) obj;
                ParticipantAdapter participantAdapter2 = rankingListFragment6.resultsAdapter;
                List<Object> list2 = participantAdapter2.differ.f;
                // Same position search as mode 2, but keyed on the selectedParticipantId that mode
                // 2 stored.
                Iterator<Object> it3 = list2.iterator();
                int selectedIndex = 0;
                while (true) {
                    if (it3.hasNext()) {
                        Object next2 = it3.next();
                        if ((next2 instanceof Participant) && ((Participant) next2).id == participantAdapter2.selectedParticipantId) {
                            break;
                        }
                        selectedIndex++;
                    } else {
                        selectedIndex = -1;
                        break;
                    }
                }
                Integer selectedPosition = Integer.valueOf(selectedIndex);
                // No match clears the flag, which turns the position into null so no scroll is
                // started.
                if (selectedPosition.intValue() == -1) {
                    present = 0;
                }
                if (present == 0) {
                    selectedPosition = null;
                }
                if (selectedPosition != null) {
                    int intValue = selectedPosition.intValue();
                    rankingListFragment6.getBinding().rankingView.f(false, true, true);
                    // The target position goes into the scroller's field a before the scroller is
                    // handed to the layout manager.
                    RecyclerView.x smoothScroller = new SlowSmoothScroller(rankingListFragment6.j0());
                    smoothScroller.a = intValue;
                    RecyclerView.LayoutManager layoutManager = rankingListFragment6.getBinding().recyclerView.getLayoutManager();
                    // Without an attached layout manager the scroll is skipped.
                    if (layoutManager != null) {
                        layoutManager.U0(smoothScroller);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
