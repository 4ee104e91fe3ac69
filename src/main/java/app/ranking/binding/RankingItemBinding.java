/*
 * Groups references to the views of one layout so callers reach each view through a field, and
 * getRoot exposes the outer linear layout as the binding's root view.
 */
package app.ranking.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class RankingItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView arrowIcon;
    public final EditText searchInput;
    public final TextView title;
    public final ImageView avatar;
    public final ImageView followIcon;
    public final LinearLayout initialsContainer;
    public final TextView bibNumber;
    public final ImageView flagIcon;
    public final FrameLayout container;

    /**
     * Only stores the given views, without inflating or checking them; the fields are final, so a
     * binding stays tied to these views for its whole life.
     */
    public RankingItemBinding(LinearLayout rootView, ImageView arrowIcon, EditText searchInput, TextView title, ImageView avatar, ImageView followIcon, LinearLayout initialsContainer, TextView bibNumber, ImageView flagIcon, FrameLayout container) {
        this.rootView = rootView;
        this.arrowIcon = arrowIcon;
        this.searchInput = searchInput;
        this.title = title;
        this.avatar = avatar;
        this.followIcon = followIcon;
        this.initialsContainer = initialsContainer;
        this.bibNumber = bibNumber;
        this.flagIcon = flagIcon;
        this.container = container;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
