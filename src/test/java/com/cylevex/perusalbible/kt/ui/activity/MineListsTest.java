/*
 * Goes from MainActivity through the reader and the Mine tab to check favourites, highlights and
 * notes, and through Home's menu to check search. next() builds each started activity from its
 * intent and keeps its controller, so resume() can later pause and resume a list screen as if the
 * user came back to it. Results are checked both on screen and in BibleDao's stored lists.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import static com.cylevex.perusalbible.kt.Screens.tapItem;
import static com.cylevex.perusalbible.kt.Screens.startMain;
import static com.cylevex.perusalbible.kt.Screens.tap;
import static com.cylevex.perusalbible.kt.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cylevex.perusalbible.kt.AppHost;
import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.adapter.BibleChapterAdapter;
import com.cylevex.perusalbible.kt.adapter.VolumeGridAdapter;
import com.cylevex.perusalbible.kt.bean.SearchEntity;
import com.cylevex.perusalbible.kt.dao.BibleDao;
import com.cylevex.perusalbible.kt.util.DateUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab's favourites, highlights and notes made through the reader, and Home's search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MineListsTest {

    /**
     * Holds the controller of each activity built by next(). resume() only works for activities
     * made that way.
     */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();
    /**
     * The first verse of Genesis, used by the highlight, note and search tests.
     */
    private static final String GENESIS_1_1 = "In the beginning God created the heaven and the earth.";

    @BeforeClass
    public static void host() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void aFavouriteShowsOpensAndIsRemoved() throws Exception {
        MainActivity main = startMain();
        BibleDetailActivity reader = openGenesis(main, 0);
        // Collects chapter 1, moves right to chapter 2 and collects that too, so the list holds
        // two entries.
        tap(reader.findViewById(R.id.bible_detail_collect_btn));
        tap(reader.findViewById(R.id.bible_detail_right));
        tap(reader.findViewById(R.id.bible_detail_collect_btn));

        CollectActivity collects = fromMine(main, R.id.btn_collection, CollectActivity.class);
        assertEquals(Arrays.asList("Genesis-1", "Genesis-2"), texts(collects, R.id.volume_name_text));
        // Row 1 is the Genesis-2 entry.
        tapItem(collects, R.id.collect_list, 1);
        BibleCollectActivity chapter = next(collects, BibleCollectActivity.class);
        assertEquals("Genesis:2", text(chapter, R.id.bible_collect_title));
        assertEquals("Thus the heavens and the earth were finished, and all the host of them.", texts(chapter, R.id.detail_context_text).get(0));
        // Collecting again in the chapter view removes the favourite and finishes that screen.
        tap(chapter.findViewById(R.id.bible_collect_collect_btn));
        assertTrue(chapter.isFinishing());
        // Only resuming makes the list reload and drop the removed entry.
        resume(collects);
        assertEquals(Collections.singletonList("Genesis-1"), texts(collects, R.id.volume_name_text));

        // Removing the last favourite empties the DAO and brings up the empty-list hint.
        confirmLongPress(collects, R.id.collect_list, 0);
        assertTrue(new BibleDao().getFavorites().isEmpty());
        assertTrue(collects.findViewById(R.id.collect_tishi).isShown());
    }

    @Test
    public void aHighlightShowsOpensItsChapterAndIsRemoved() throws Exception {
        MainActivity main = startMain();
        BibleDetailActivity reader = openGenesis(main, 0);
        ((ViewGroup) page(reader)).getChildAt(0).performClick();
        tap(reader.findViewById(R.id.detail_status_follow));
        // the highlighted verse is unselected: a tap selects it again (for a note, say)
        ((ViewGroup) page(reader)).getChildAt(0).performClick();
        assertTrue(reader.findViewById(R.id.detail_status_bar).isShown());

        FollowActivity follows = fromMine(main, R.id.btn_favorite, FollowActivity.class);
        // Each entry shows its chapter reference in brackets, a newline, then the verse text.
        assertEquals(Collections.singletonList("[Genesis:1]\n" + GENESIS_1_1), texts(follows, R.id.detail_context_text));
        tapItem(follows, R.id.follow_list, 0);
        Intent opened = shadowOf(follows).getNextStartedActivity();
        assertEquals(BibleDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The opened reader is told which page to show through the dPage and zPage extras.
        assertEquals(0, opened.getIntExtra("dPage", -1));
        assertEquals(2, opened.getIntExtra("zPage", -1));

        confirmLongPress(follows, R.id.follow_list, 0);
        assertTrue(new BibleDao().getAttentions().isEmpty());
        assertTrue(follows.findViewById(R.id.follow_tishi).isShown());
    }

    @Test
    public void aNoteOnVersesIsWrittenListedEditedAndDeleted() throws Exception {
        MainActivity main = startMain();
        BibleDetailActivity reader = openGenesis(main, 0);
        ((ViewGroup) page(reader)).getChildAt(0).performClick();
        // The note button opens a dialog, and node_delect_add starts a new note holding the
        // selected verse.
        tap(reader.findViewById(R.id.detail_status_note));
        ShadowDialog.getLatestDialog().findViewById(R.id.node_delect_add).performClick();
        NodeDetailActivity write = next(reader, NodeDetailActivity.class);
        assertTrue(text(write, R.id.node_detail_content).contains(GENESIS_1_1));
        // Saving without a title shows the empty-title toast and keeps the screen open.
        tap(write.findViewById(R.id.note_detail_ok));
        assertEquals(write.getString(R.string.bible_node_title_null), ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.node_detail_title)).setText("Creation");
        ((EditText) write.findViewById(R.id.node_detail_node)).setText("God made all");
        tap(write.findViewById(R.id.note_detail_ok));
        assertTrue(write.isFinishing());

        NotesActivity notes = fromMine(main, R.id.btn_notes, NotesActivity.class);
        assertEquals(Collections.singletonList("Creation"), texts(notes, R.id.node_title_name));
        // The note's time begins with today's date as DateUtils formats it, followed by a space.
        assertTrue(texts(notes, R.id.node_data_time).get(0).startsWith(DateUtils.now() + " "));
        tapItem(notes, R.id.node_listview, 0);
        NodeDetailActivity edit = next(notes, NodeDetailActivity.class);
        assertTrue(text(edit, R.id.node_detail_content).contains(GENESIS_1_1));
        assertEquals("God made all", text(edit, R.id.node_detail_node));
        ((EditText) edit.findViewById(R.id.node_detail_node)).setText("God made all things");
        tap(edit.findViewById(R.id.note_detail_ok));
        // Resuming the list reloads it, so the edited text shows.
        resume(notes);
        assertEquals(Collections.singletonList("God made all things"), texts(notes, R.id.node_content_text));

        tapItem(notes, R.id.node_listview, 0);
        NodeDetailActivity delete = next(notes, NodeDetailActivity.class);
        // Deleting from the note's screen empties the DAO and brings up the list's empty hint.
        tap(delete.findViewById(R.id.node_detail_delete));
        resume(notes);
        assertTrue(new BibleDao().getNotes().isEmpty());
        assertTrue(notes.findViewById(R.id.node_tishi).isShown());
    }

    @Test
    public void versesAreAddedToAWrittenNoteFromTheReader() throws Exception {
        MainActivity main = startMain();
        NotesActivity notes = fromMine(main, R.id.btn_notes, NotesActivity.class);
        // Creates a note with no verses, which the reader can then add to.
        tap(notes.findViewById(R.id.note_creat));
        NodeDetailActivity write = next(notes, NodeDetailActivity.class);
        ((EditText) write.findViewById(R.id.node_detail_title)).setText("Psalms");
        ((EditText) write.findViewById(R.id.node_detail_node)).setText("To read");
        tap(write.findViewById(R.id.note_detail_ok));

        BibleDetailActivity reader = openGenesis(main, 0);
        ((ViewGroup) page(reader)).getChildAt(0).performClick();
        tap(reader.findViewById(R.id.detail_status_note));
        // Choosing to add to an existing note opens the note list instead of a new note.
        ShadowDialog.getLatestDialog().findViewById(R.id.node_select_update).performClick();
        NoteListActivity list = next(reader, NoteListActivity.class);
        assertEquals(Collections.singletonList("Psalms"), texts(list, R.id.node_title_name));
        tapItem(list, R.id.note_list_view, 0);
        // Tapping the note attaches the selected verse. The DAO must then hold it as the first
        // note's first section.
        assertEquals(GENESIS_1_1, new BibleDao().getNoteSections(new BibleDao().getNotes().get(0).getNoteId()).get(0).getContent());
    }

    @Test
    public void searchFindsTheVersesWithTheWordAndRefusesAnEmptySearch() throws Exception {
        MainActivity main = startMain();
        // Search sits in the popup opened by the more button, so it is reached through the latest
        // popup window.
        main.findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_search).performClick();
        SearchActivity search = next(main, SearchActivity.class);

        // An empty search is refused with a toast.
        tap(search.findViewById(R.id.search_go_btn));
        assertEquals(search.getString(R.string.bible_search_content_tishi), ShadowToast.getTextOfLatestToast());
        // Spaces around the word do not stop the match.
        type(search, "  beginning ");
        assertEquals(Collections.singletonList(GENESIS_1_1), texts(search, R.id.search_title_content));
        assertEquals(Collections.singletonList("[ Genesis-1-1 ]"), texts(search, R.id.search_title_text));
        tapItem(search, R.id.search_list_data, 0);
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(0, opened.getIntExtra("dPage", -1));
        // The opened reader gets page 0 of volume 1.
        assertEquals(1, opened.getIntExtra("volumeId", -1));

        // The New Testament tab limits the same word to one verse.
        tap(search.findViewById(R.id.search_new_btn));
        type(search, "beginning");
        assertEquals(1, texts(search, R.id.search_title_content).size());
        assertTrue(texts(search, R.id.search_title_content).get(0).startsWith("That which was from the beginning"));
        type(search, "Babylon");
        // With no match the hint replaces the result list.
        assertTrue(search.findViewById(R.id.search_list_tishi).isShown());
        assertFalse(search.findViewById(R.id.search_list_data).isShown());

        // the Old Testament's 61 verses with "the" come 20 at a time, from that testament even after the tab changed
        tap(search.findViewById(R.id.search_old_btn));
        type(search, "the");
        ListView results = search.findViewById(R.id.search_list_data);
        assertEquals(20, results.getCount());
        // The tab is changed before the next page is fetched. The new page must still come from
        // the Old Testament.
        tap(search.findViewById(R.id.search_new_btn));
        // Selects the last loaded row and fires the idle scroll state directly, since Robolectric
        // does no real scrolling. That loads the next 20 rows.
        results.setSelection(19);
        AppHost.settle();
        shadowOf(results).getOnScrollListener().onScrollStateChanged(results, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(40, results.getCount());
        // Row 39 belongs to book 1, the same volume search opened above, which shows the later
        // page kept to the earlier testament.
        assertEquals(1, ((SearchEntity) results.getItemAtPosition(39)).getBookId().intValue());
    }

    // helpers

    private static BibleDetailActivity openGenesis(MainActivity main, int chapter) throws Exception {
        // Opens the read tab, the first volume in its grid, then the chapter at the given index.
        main.findViewById(R.id.read_bible).performClick();
        AppHost.settle();
        tapItem(main, VolumeGridAdapter.class, 0);
        tapItem(main, BibleChapterAdapter.class, chapter);
        return next(main, BibleDetailActivity.class);
    }

    private static <T extends Activity> T fromMine(MainActivity main, int button, Class<T> type) throws Exception {
        // Mine's buttons are reached only after switching to its tab and letting it settle.
        main.findViewById(R.id.mine_setting).performClick();
        AppHost.settle();
        tap(main.findViewById(button));
        return next(main, type);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the last started activity is not of the expected type.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        // Storing the controller lets resume() find it again from the activity alone.
        CONTROLLERS.put(controller.get(), controller);
        AppHost.settle();
        return controller.get();
    }

    /** Back on a list screen: it resumes again. */
    private static void resume(Activity activity) throws Exception {
        // A pause and resume fires the list's resume hook, which reloads its rows.
        CONTROLLERS.get(activity).pause().resume();
        AppHost.settle();
    }

    private static void type(SearchActivity search, String words) throws Exception {
        ((EditText) search.findViewById(R.id.search_edit_text)).setText(words);
        tap(search.findViewById(R.id.search_go_btn));
    }

    /** A long press on the row, then the confirm of the dialog it opens. */
    private static void confirmLongPress(Activity activity, int list, int position) throws Exception {
        ListView view = activity.findViewById(list);
        // getChildAt counts visible rows, so the position matches the adapter only while the list
        // is scrolled to the top.
        view.getChildAt(position).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog must carry the delete prompt before it is confirmed.
        assertEquals(activity.getString(R.string.bible_collect_del_tishi), ((TextView) confirm.findViewById(R.id.dialog_message)).getText().toString());
        tap(confirm.findViewById(R.id.dialog_confirm));
        // Confirming must close the dialog.
        assertFalse(confirm.isShowing());
    }

    private static View page(BibleDetailActivity reader) {
        ViewPager pager = reader.findViewById(R.id.view_pager);
        // Takes the view of the fragment the adapter gives for the current page, whose children
        // are verse rows.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView or a subclass, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
