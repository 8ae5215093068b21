/*
 * Drives the reading screens through Robolectric as a user would: Home (MainActivity) picks a book
 * and a chapter, and each test hands the intent that Home fired to BibleDetailActivity. Each test
 * then checks what the reader shows, what BibleDao has stored, or the intents, popups, dialogs and
 * toasts the reader produces. The helpers at the bottom read the current ViewPager page into rows,
 * verse TextViews and verse strings, so assertions see the page as displayed. The local server is
 * started once for the whole class before any test. Some tests register audio or media hooks on
 * AppHost, or set the book version, before starting their screens.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import static org.junit.Assert.assertEquals;
import static com.cylevex.perusalbible.kt.Screens.drag;
import static com.cylevex.perusalbible.kt.Screens.idle;
import static com.cylevex.perusalbible.kt.Screens.latestPopup;
import static com.cylevex.perusalbible.kt.Screens.longPressItem;
import static com.cylevex.perusalbible.kt.Screens.start;
import static com.cylevex.perusalbible.kt.Screens.startMain;
import static com.cylevex.perusalbible.kt.Screens.tap;
import static com.cylevex.perusalbible.kt.Screens.tapItem;
import static com.cylevex.perusalbible.kt.Screens.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cylevex.perusalbible.kt.AppHost;
import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.adapter.BibleChapterAdapter;
import com.cylevex.perusalbible.kt.adapter.VolumeGridAdapter;
import com.cylevex.perusalbible.kt.bean.CollectEntity;
import com.cylevex.perusalbible.kt.bean.FollowEntity;
import com.cylevex.perusalbible.kt.bean.SectionEntity;
import com.cylevex.perusalbible.kt.bean.VoiceChapterEntity;
import com.cylevex.perusalbible.kt.constants.BibleConstants;
import com.cylevex.perusalbible.kt.dao.BibleDao;
import com.cylevex.perusalbible.kt.util.AppPreferences;
import com.cylevex.perusalbible.kt.util.AudioPlayerController;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Reading: Home's books and chapters, the reader's pages and what the reader stores, hands on and changes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ReadBibleTest {

    /**
     * Expected first verses of the pages the tests open, compared exactly against the text of the
     * first verse row.
     */
    private static final String GENESIS_1_1 = "In the beginning God created the heaven and the earth.";
    private static final String JOHN_1_1 = "That which was from the beginning, which we have heard, which we have seen with our eyes, which we have looked upon, and our hands have handled, of the Word of life;";
    private static final String GENESIS_2_1 = "Thus the heavens and the earth were finished, and all the host of them.";

    /**
     * Runs once before every test in the class, so all tests share the one server that AppHost
     * starts.
     */
    @BeforeClass
    public static void host() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void aBookAndChapterOpenTheirVersesAndNextShowsTheNextChapter() throws Exception {
        BibleDetailActivity reader = openFromHome(startMain(), 0);

        assertEquals(GENESIS_1_1, verses(reader).get(0));
        // The title is the current chapter over the chapter count: Genesis has two chapters here,
        // so one tap on the right arrow reaches (2/2) and the left arrow returns to chapter one.
        assertEquals("(1/2)", text(reader.findViewById(R.id.bible_detail_title_name)));
        tap(reader.findViewById(R.id.bible_detail_right));
        assertEquals(GENESIS_2_1, verses(reader).get(0));
        assertEquals("(2/2)", text(reader.findViewById(R.id.bible_detail_title_name)));
        tap(reader.findViewById(R.id.bible_detail_lift));
        assertEquals(GENESIS_1_1, verses(reader).get(0));
    }

    /**
     * With the New Testament side chosen, tab 1 lists chapters, and tapping chapter 0 before any
     * book is picked must open the New Testament's own first book rather than a book from the
     * other side.
     */
    @Test
    public void theNewTestamentsChapterTabShowsItsOwnBookBeforeOneIsPicked() throws Exception {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.tv_new));
        // Passing true skips any TabLayout that is in the hierarchy but not on screen, so the tab
        // selected is the visible one; settle lets the tab change finish before the chapter tap.
        find(main.getWindow().getDecorView(), TabLayout.class, true).getTabAt(1).select();
        AppHost.settle();
        tapItem(main, BibleChapterAdapter.class, 0);

        // The reader is started from the intent Home fired, the same way openFromHome does it.
        assertEquals(JOHN_1_1, verses(start(BibleDetailActivity.class, shadowOf(main).getNextStartedActivity())).get(0));
    }

    /**
     * After a recreate, switching to Old and back to New must show exactly the New Testament book
     * list that was captured before the recreate.
     */
    @Test
    public void homeRebuiltAfterARestartShowsOneTestamentAtATime() throws Exception {
        AppHost.registerMediaService();
        // Built through its own controller instead of startMain, so the same activity can be
        // recreated further down.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup().visible();
        AppHost.settle();
        tap(screen.get().findViewById(R.id.tv_new));
        List<String> books = texts(screen.get(), R.id.base_volumn_grid_text1);
        screen.recreate();
        AppHost.settle();
        tap(screen.get().findViewById(R.id.tv_old));
        tap(screen.get().findViewById(R.id.tv_new));
        assertEquals(books, texts(screen.get(), R.id.base_volumn_grid_text1));
    }

    @Test
    public void favouriteAndHighlightStoreWhatTheirScreensRead() throws Exception {
        // Chapter position 1 opens Genesis 2, so the stored favourite has volume name Genesis and
        // chapter id 2: ids count from 1 while tap positions count from 0.
        BibleDetailActivity reader = openFromHome(startMain(), 1);
        tap(reader.findViewById(R.id.bible_detail_collect_btn));
        List<CollectEntity> favorites = new BibleDao().getFavorites();
        assertEquals(1, favorites.size());
        assertEquals("Genesis", favorites.get(0).getVolumeName());
        assertEquals(2, (int) favorites.get(0).getChapterId());

        // Clicking a verse row selects it and shows the status bar, whose follow button stores
        // that verse's text and turns it red.
        row(reader, 0).performClick();
        assertTrue(reader.findViewById(R.id.detail_status_bar).isShown());
        tap(reader.findViewById(R.id.detail_status_follow));
        List<FollowEntity> follows = new BibleDao().getAttentions();
        assertEquals(1, follows.size());
        assertEquals(GENESIS_2_1, follows.get(0).getContent());
        assertEquals(reader.getResources().getColor(R.color.red), verseView(reader, 0).getCurrentTextColor());

        // Leaving chapter 2 and coming back reloads it, so the second collect tap acts on the
        // stored favourite and toggles it off, leaving no favourites.
        tap(reader.findViewById(R.id.bible_detail_lift));
        tap(reader.findViewById(R.id.bible_detail_right));
        tap(reader.findViewById(R.id.bible_detail_collect_btn));
        assertTrue(new BibleDao().getFavorites().isEmpty());
    }

    @Test
    public void selectedVersesAreCopiedSharedAndTakenToANote() throws Exception {
        BibleDetailActivity reader = openFromHome(startMain(), 0);
        // The selected first verse is the text that copy, share and note all act on below.
        row(reader, 0).performClick();

        tap(reader.findViewById(R.id.detail_status_copy));
        ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(GENESIS_1_1));
        tap(reader.findViewById(R.id.detail_status_share));
        // Share goes through a chooser, so the verse text is read from the wrapped EXTRA_INTENT
        // and not from the chooser intent itself.
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(GENESIS_1_1));
        tap(reader.findViewById(R.id.detail_status_note));
        // The note action first opens a dialog; its add button starts NodeDetailActivity in
        // "addNew" mode, with the selected verses as a serialized list of SectionEntity.
        ShadowDialog.getLatestDialog().findViewById(R.id.node_delect_add).performClick();
        Intent note = shadowOf(reader).getNextStartedActivity();
        assertEquals(NodeDetailActivity.class.getName(), note.getComponent().getClassName());
        assertEquals("addNew", note.getStringExtra("seleType"));
        assertEquals(GENESIS_1_1, ((List<SectionEntity>) note.getSerializableExtra("selectList")).get(0).getContent());
    }

    @Test
    public void textSizeTypeColourAndNightModeChangeTheVerses() throws Exception {
        BibleDetailActivity reader = openFromHome(startMain(), 0);
        tap(reader.findViewById(R.id.bible_detail_text_size));
        // Kept in a variable because the type button opens a second popup, and after that
        // latestPopup no longer returns the settings popup.
        PopupWindow settings = latestPopup();
        drag((SeekBar) settings.getContentView().findViewById(R.id.detail_textsize_bar), 0.75f);
        tap(settings.getContentView().findViewById(R.id.detail_texttype_btn));
        // The second type option is picked, and the assertions below expect the sans-serif
        // typeface.
        latestPopup().getContentView().findViewById(R.id.detail_setting_texttype_two).performClick();
        tap(settings.getContentView().findViewById(R.id.detail_textcolor_btn));
        // Takes the first cell of the colour dialog's GridLayout; the assertions below expect
        // black text.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridLayout.class, false).getChildAt(0).performClick();
        AppHost.settle();

        TextView verse = verseView(reader, 0);
        assertEquals(24, AppPreferences.getCustomBibleDetailTextSize());
        // getTextSize is in pixels: 24 sp times scaledDensity, which at this xxhdpi configuration
        // with the default font scale is 24 × 3 = 72 px.
        assertEquals(24 * reader.getResources().getDisplayMetrics().scaledDensity, verse.getTextSize(), 0.01f);
        assertEquals(Typeface.SANS_SERIF, verse.getTypeface());
        assertEquals(Color.BLACK, verse.getCurrentTextColor());

        // Night mode overrides the chosen black text: the verse turns white on a black row
        // background.
        tap(settings.getContentView().findViewById(R.id.detail_night_btn));
        assertEquals(Color.WHITE, verseView(reader, 0).getCurrentTextColor());
        assertEquals(Color.BLACK, ((ColorDrawable) row(reader, 0).getBackground()).getColor());
    }

    @Test
    public void theDevotionalEditionOfTheTraditionalVersionShowsTraditionalText() throws Exception {
        AppHost.registerMediaService();
        // Set before the reader starts, so its first page is already in the traditional text.
        AppPreferences.setBookVersion(BibleConstants.traditionalVersion);
        // Started straight from an intent carrying the reader's extras instead of going through
        // Home.
        BibleDetailActivity reader = start(BibleDetailActivity.class, new Intent().putExtra("dPage", 0).putExtra("zPage", 2).putExtra("bookId", 25).putExtra("volumeId", 1));
        assertEquals("起初，神創造天地。", verses(reader).get(0));

        tap(reader.findViewById(R.id.tv_lx_version));
        // The devotional edition is a separate reader, started from the intent that the version
        // button fires.
        BibleDetailActivity devotional = start(BibleDetailActivity.class, shadowOf(reader).getNextStartedActivity());
        List<String> shown = verses(devotional);
        // Its rows differ from the plain reader: a section heading comes first, then the verse
        // indented by two ideographic spaces.
        assertEquals("神的創造", shown.get(0));
        assertEquals("　　起初，神創造天地。", shown.get(1));
    }

    @Test
    public void theChaptersAudioGoesToThePlayer() throws Exception {
        BibleDetailActivity reader = openFromHome(startMain(), 1);
        tap(reader.findViewById(R.id.detail_music_btn));
        ShadowDialog.getLatestDialog().findViewById(R.id.music_select_play).performClick();
        AppHost.settle();

        // The player receives one entry per chapter of the book, two for Genesis here, with
        // chapter id 2 second; the seek bar strip showing means the reader's playback controls are
        // on.
        List<VoiceChapterEntity> playing = AudioPlayerController.Companion.getInstance().getCurrentChapterList();
        assertEquals(2, playing.size());
        assertEquals(2, (int) playing.get(1).getChapterId());
        assertTrue(reader.findViewById(R.id.detail_music_seekbar_linear).isShown());
    }

    @Test
    public void theChaptersAudioPausesResumesAndStopsOnAnotherChapter() throws Exception {
        AppHost.registerAudio();
        AppHost.registerMediaService();
        AppPreferences.setBookVersion(BibleConstants.kjvVersion);
        BibleDetailActivity reader = start(BibleDetailActivity.class, new Intent().putExtra("dPage", 0).putExtra("zPage", 2).putExtra("bookId", 3).putExtra("volumeId", 1));
        AudioPlayerController player = AudioPlayerController.Companion.getInstance();
        tap(reader.findViewById(R.id.detail_music_btn));
        ShadowDialog.getLatestDialog().findViewById(R.id.music_select_play).performClick();
        // Waits 100 ms for playback to start; the pause check further down waits 1100 ms before
        // asserting.
        idle(100);
        assertTrue(player.isAudioPlaying());

        // The same music button toggles playback: this click pauses and the next one resumes.
        reader.findViewById(R.id.detail_music_btn).performClick();
        idle(1100);
        assertFalse(player.isAudioPlaying());
        reader.findViewById(R.id.detail_music_btn).performClick();
        idle(100);
        assertTrue(player.isAudioPlaying());
        ((ViewPager) reader.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertFalse(player.isAudioPlaying());
    }

    @Test
    public void backCancelsAnAudioDownloadAndOneTheServerRefusesLeavesNoFile() throws Exception {
        // Marked mounted so that the download can use external storage; the last assertion lists
        // the DownMusic folder there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BibleDetailActivity reader = openFromHome(startMain(), 0);
        tap(reader.findViewById(R.id.detail_music_btn));
        ShadowDialog.getLatestDialog().findViewById(R.id.music_select_down).performClick();
        // Back while the download runs closes its progress popup, but the reader itself stays
        // open.
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(reader.isFinishing());
        assertFalse(latestPopup().isShowing());

        tap(reader.findViewById(R.id.detail_music_btn));
        ShadowDialog.getLatestDialog().findViewById(R.id.music_select_down).performClick();
        // This time the download runs to its end; the server refuses it, so a toast reports the
        // failure, the popup closes and DownMusic stays empty.
        AppHost.settle();
        assertEquals(reader.getString(R.string.bible_music_download_failed_no), ShadowToast.getTextOfLatestToast());
        assertFalse(latestPopup().isShowing());
        assertEquals(0, reader.getExternalFilesDir("DownMusic").list().length);
    }

    @Test
    public void homesMenuResetsTheReadMarksAfterTheConfirm() throws Exception {
        MainActivity main = startMain();
        openFromHome(main, 0);
        // Opening a chapter from Home marks it read, so the first chapter from getChapters(1, 1)
        // has isRead 1.
        assertEquals(1, (int) new BibleDao().getChapters(1, 1).get(0).getIsRead());

        main.findViewById(R.id.iv_more).performClick();
        // The window is dimmed to alpha 0.8 while the menu popup shows, and goes back to 1 once an
        // item is picked and before the confirm dialog appears.
        assertEquals(0.8f, main.getWindow().getAttributes().alpha, 0.001f);
        latestPopup().getContentView().findViewById(R.id.tv_clear).performClick();
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0.001f);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.delete_sure), text(confirm.findViewById(R.id.dialog_message)));
        // Only the confirm resets the marks: the dialog closes and the same chapter's isRead
        // returns to 0.
        confirm.findViewById(R.id.dialog_confirm).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(0, (int) new BibleDao().getChapters(1, 1).get(0).getIsRead());
    }

    @Test
    public void aLongPressedBooksChapterGridClearsItsReadMarksAndOpensAChapter() throws Exception {
        // Stores a read mark before Home starts, so the grid's read icon has to come from stored
        // data.
        new BibleDao().markChapterRead(1, 1, 1);
        MainActivity main = startMain();
        // A long press on the first book starts BibleChapterActivity, whose grid has one cell per
        // chapter.
        longPressItem(main, VolumeGridAdapter.class, 0);
        BibleChapterActivity chapters = start(BibleChapterActivity.class, shadowOf(main).getNextStartedActivity());
        AdapterView<?> grid = chapters.findViewById(R.id.base_chapter_grid);
        assertEquals("Genesis", text(chapters.findViewById(R.id.charter_title)));
        assertEquals(2, grid.getChildCount());
        assertTrue(grid.getChildAt(0).findViewById(R.id.iv_read).isShown());

        chapters.findViewById(R.id.charter_clear_read).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        AppHost.settle();
        assertFalse(grid.getChildAt(0).findViewById(R.id.iv_read).isShown());
        // Clicking the second cell starts the reader with dPage equal to the clicked position (1)
        // and zPage 2.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent opened = shadowOf(chapters).getNextStartedActivity();
        assertEquals(1, opened.getIntExtra("dPage", -1));
        assertEquals(2, opened.getIntExtra("zPage", -1));
    }

    // helpers

    /** Home's first book, then this chapter of it, as the user taps them. */
    private static BibleDetailActivity openFromHome(MainActivity main, int chapter) throws Exception {
        // Each tap only fires an intent, so the reader is started from the last intent that Home
        // fired; chapter is the 0-based position in the chapter list.
        tapItem(main, VolumeGridAdapter.class, 0);
        tapItem(main, BibleChapterAdapter.class, chapter);
        return start(BibleDetailActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** The verse rows of the page the reader shows. */
    private static ViewGroup page(BibleDetailActivity reader) {
        // Takes the fragment for the pager's current item from its adapter and uses the fragment's
        // root view; its direct children are the verse rows, so row n is the nth verse of the
        // page.
        ViewPager pager = reader.findViewById(R.id.view_pager);
        return (ViewGroup) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static View row(BibleDetailActivity reader, int index) {
        // Index counts rows on the current page only, starting at 0.
        return page(reader).getChildAt(index);
    }

    private static TextView verseView(BibleDetailActivity reader, int index) {
        return row(reader, index).findViewById(R.id.detail_context_text);
    }

    private static List<String> verses(BibleDetailActivity reader) {
        List<String> texts = new ArrayList<>();
        // Collects each row's verse text in order; an empty page gives an empty list, and a get(0)
        // in a test then throws.
        for (int i = 0; i < page(reader).getChildCount(); i++) texts.add(text(verseView(reader, i)));
        return texts;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static <T extends View> T find(View view, Class<T> type, boolean shown) {
        // Depth-first search that checks a parent before its children and returns the first view
        // of the type; with shown true a match must also be on screen, and a hidden match does not
        // stop the search into its children. Returns null when nothing matches.
        if (type.isInstance(view) && (!shown || view.isShown())) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, shown);
                if (found != null) return found;
            }
        }
        return null;
    }
}
