package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import u1.a_2;

public final class RecyclerBinding implements a_2 {
    public final FrameLayout container;
    public final RecyclerView list;

    public RecyclerBinding(FrameLayout container, RecyclerView list) {
        this.container = container;
        this.list = list;
    }

    @Override
    public final View b() {
        return this.container;
    }
}
