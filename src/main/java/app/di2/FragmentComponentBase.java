package app.di2;

import app.settings.password.PasswordResultListener;

import app.fragments.c0_2;

import app.profilesetup.y_2;

import app.ranking.l0_2;

import app.timeline.a0_2;

import app.tracking.ui.b0_2;

/**
 * Each interface listed here adds methods that FragmentComponent must override, which is why it
 * has so many empty ones.
 */
public abstract class FragmentComponentBase implements dagger.hilt.android.components.FragmentComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent, we.a_2, xe.c_2, xe.g_2, xe.i_2, ye.b_2, af.f_2, bf.b_2, cf.c_2,
        ef.c_2, ff.s_2, gf.i_2, hf.g_2, jf.g_2, kf.h_2, of.g_2, pf.n_2, rf.f_2, tf.b_2, wf.a_2, xf.c_2, zf.j_2, ag.f_2,
        bg.d_2, cg.i_2, gg.h_2, c0_2, hg.f_2, ig.b_2, ig.h_2, ig.n_2, ig.s_2, jg.b_2, kg.b_2, kg.c_2, kg.l_2, kg.o_2,
        kg.u_2, y_2, lg.f_2, ng.c_2, pg.c_2, qg.e_2, rg.e_2, sg.d_2, sg.t_2, l0_2, tg.g_2, wg.g_2, xg.n_2, yg.d_2,
        zg.a_2, ah.e_2, bh.a_2, ch.g_2, dh.e_2, eh.f_2, fh.d_2, gh.e_2, hh.g_2, PasswordResultListener, jh.f_2, kh.f_2, lh.b_2, mh.e_2,
        nh.a_2, ph.k_2, qh.b_2, qh.h_2, sh.i_2, th.a_2, a0_2, yh.m_2, b0_2, ai.h_2 {
}
