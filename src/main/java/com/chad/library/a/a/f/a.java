package com.chad.library.a.a.f;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Holds a status that starts at 1; a(...) uses it to pick which of three views to show.
 */
public abstract class a {
    private int a = 1;
    private boolean b = false;

    public int e() {
        return this.a;
    }

    public final void h(boolean gone) {
        this.b = gone;
    }

    protected abstract int c();

    protected abstract int d();

    protected abstract int f();

    /**
     * True when c() returns 0 or the flag set through h is true. A 0 from c() also makes j skip
     * its call.
     */
    public final boolean g() {
        return this.c() == 0 || this.b;
    }

    public abstract int b();

    public void i(int loadMoreStatus) {
        this.a = loadMoreStatus;
    }

    private void j(BaseViewHolder itemRefresher, boolean visibility) {
        int pos = this.c();
        // A position of 0 skips the call, so this view may get no update while the other two
        // always do.
        if (pos != 0) {
            itemRefresher.setGone(pos, visibility);
        }

    }

    private void k(BaseViewHolder itemRefresher, boolean visibility) {
        itemRefresher.setGone(this.d(), visibility);
    }

    private void l(BaseViewHolder itemRefresher, boolean visibility) {
        itemRefresher.setGone(this.f(), visibility);
    }

    // 状态 1 时全部隐藏，2/3/4 时各只显示其中一个视图，其他状态不做处理
    public void a(BaseViewHolder refresher) {
        switch (a) {
            case 1:
                l(refresher, false);
                k(refresher, false);
                j(refresher, false);
                break;
            case 2:
                l(refresher, true);
                k(refresher, false);
                j(refresher, false);
                break;
            case 3:
                l(refresher, false);
                k(refresher, true);
                j(refresher, false);
                break;
            case 4:
                l(refresher, false);
                k(refresher, false);
                j(refresher, true);
                break;
        }
    }
}
