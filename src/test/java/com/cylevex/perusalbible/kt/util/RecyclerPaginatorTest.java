/*
 * Checks which of the three load-more footer views RecyclerPaginator leaves visible after a page
 * arrives. show builds a bare activity with a SwipeRefreshLayout around a RecyclerView and an
 * empty BaseQuickAdapter. It then hands all of them, plus a load-more callback, to the paginator.
 * onDataLoaded then delivers rows, and settle idles the main looper so the footer's posted updates
 * run before the visibilities are read.
 */
package com.cylevex.perusalbible.kt.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cylevex.perusalbible.kt.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The load-more footer (com.chad.library.adapter.base.loadmore.LoadMoreView) under a paged list, as RecyclerPaginator drives it. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerPaginatorTest {

    /**
     * JUnit creates a new instance for each test, so each test gets a fresh paginator and no page
     * state carries over.
     */
    private final RecyclerPaginator paginator = new RecyclerPaginator();
    private RecyclerView list;

    @Test
    public void aShortPageShowsTheEndOfTheList() {
        show(() -> { });
        // Passing 3 here, where the other test passes the page size, makes this a short page. The
        // footer goes straight to the end view, and the empty callback is never used.
        paginator.onDataLoaded(rows(3), 3);
        settle();
        assertFooterShows(R.id.load_more_load_end_view);
    }

    @Test
    public void aFailedNextPageShowsTheFailure() {
        // a full page asks for the next one when the footer comes into view; the list's screen
        // answers a failed load with onRefreshComplete
        show(paginator::onRefreshComplete);
        // Passing the page size marks a full page, so the footer asks for more. The callback
        // answers with onRefreshComplete, and the footer shows the failure view.
        paginator.onDataLoaded(rows(3), paginator.getPageSize());
        settle();
        assertFooterShows(R.id.load_more_load_fail_view);
    }

    private void show(RecyclerPaginator.LoadMoreCallback loadMore) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        BaseQuickAdapter<MultiItemEntity, BaseViewHolder> adapter =
                new BaseQuickAdapter<MultiItemEntity, BaseViewHolder>(android.R.layout.simple_list_item_1, new ArrayList<>()) {
                    @Override
                    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
                    }
                };
        list.setAdapter(adapter);
        SwipeRefreshLayout refreshLayout = new SwipeRefreshLayout(activity);
        refreshLayout.addView(list);
        activity.setContentView(refreshLayout);
        paginator.setup(adapter, list, refreshLayout, loadMore);
    }

    private static List<MultiItemEntity> rows(int count) {
        List<MultiItemEntity> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each row is a lambda for MultiItemEntity's single method, giving item type 0.
            rows.add(() -> 0);
        }
        return rows;
    }

    private void settle() {
        // idleFor advances the clock by a second, so posts delayed by the footer also run, not
        // only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void assertFooterShows(int shown) {
        int[] footerViews = {R.id.load_more_loading_view, R.id.load_more_load_fail_view, R.id.load_more_load_end_view};
        for (int id : footerViews) {
            // Exactly one footer view must be VISIBLE and the other two GONE.
            assertEquals(id == shown ? View.VISIBLE : View.GONE, list.findViewById(id).getVisibility());
        }
    }
}
