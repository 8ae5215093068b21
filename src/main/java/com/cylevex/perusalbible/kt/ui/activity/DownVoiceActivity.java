/*
 * Lists the downloaded chapter audio for a chosen Bible version, testament and volume, and lets
 * the user delete them. Two popups set the state that the list reads: the version popup sets
 * versionName, and the volume popup turns versionName and bookType into bookId through
 * ChallengeCodeMapper.toCode and then sets volumeId. loadChapters turns that bookId and volumeId
 * into a fresh ChapterVideoAdapter. The adapter reports row check changes to messageHandler, which
 * keeps selectedChapters up to date. Removal deletes each selected chapter's database record
 * through BibleDao and then its audio file, and reloads the list.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.AudioDownloadTask;
import com.cylevex.perusalbible.kt.bean.BookEntity;
import com.cylevex.perusalbible.kt.bean.ChapterVideoEntity;
import com.cylevex.perusalbible.kt.bean.VolumeEntity;
import com.cylevex.perusalbible.kt.constants.BibleConstants;
import com.cylevex.perusalbible.kt.dao.BibleDao;
import com.cylevex.perusalbible.kt.adapter.BibleVersionAdapter;
import com.cylevex.perusalbible.kt.adapter.ChapterVideoAdapter;
import com.cylevex.perusalbible.kt.adapter.VolumeAdapter;
import com.cylevex.perusalbible.kt.ui.view.LoadingDialog;
import com.cylevex.perusalbible.kt.util.AppPreferences;
import com.cylevex.perusalbible.kt.util.ChallengeCodeMapper;
import com.cylevex.perusalbible.kt.util.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownVoiceActivity extends ParentActivity implements View.OnClickListener {
    private BibleDao bibleDao = new BibleDao();

    /**
     * Starts at this value, and the popup's all-versions entry puts it back. Once a volume popup
     * opens, it holds the decimal string of the code from ChallengeCodeMapper.toCode.
     */
    private String bookId = "a.BOOK_ID";  //当前查询的是哪个版
    /**
     * Null until a row in the version popup is picked. showVolumePopup passes it to
     * ChallengeCodeMapper.toCode together with bookType.
     */
    private String versionName = null;
    /**
     * The testament, passed with versionName to ChallengeCodeMapper.toCode to derive bookId; the
     * value persists between volume popups, so the last chosen testament is preselected.
     */
    private int bookType = BibleConstants.oldTestament;
    /**
     * Starts at this value and is reset to it whenever a version is picked or all versions are
     * chosen. Only a volume row click sets it to a real volume id.
     */
    private String volumeId = "a.VOLUME_ID";  //默认下载的篇目id

    private List<BookEntity> bookList; //版本列表
    /**
     * Item clicks in the volume popup index into this list by position, so it must stay the same
     * list the volume adapter was last given.
     */
    private List<VolumeEntity> volumeList; //当前显示的篇目列表
    /**
     * Rows currently in the list; both loadChapters and the select-all toggle replace it with a
     * fresh query.
     */
    private List<ChapterVideoEntity> chapterVideos = new ArrayList<>();
    /**
     * Filled by messageHandler, which the adapter posts to when a row's check changes; each load
     * of the list, and select-all, set it to the rows then shown as checked.
     */
    private List<ChapterVideoEntity> selectedChapters = new ArrayList<>(); //删除选中

    private ImageButton finishButton;
    private LinearLayout versionLayout, volumeLayout;
    private TextView versionText, volumeText, selectAllText, removeText;
    private ListView chapterListView;

    private PopupWindow versionPopup, volumePopup;
    private ChapterVideoAdapter chapterAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Also passed to every new ChapterVideoAdapter, so the checked state carries across version or
     * volume changes until it is toggled off.
     */
    private boolean selectAll = false;

    /**
     * Must run before loadChapters, which sets the adapter on chapterListView.
     */
    private void initViews() {
        finishButton = findViewById(R.id.down_voice_finish);
        versionLayout = findViewById(R.id.down_voice_version);
        volumeLayout = findViewById(R.id.down_voice_volume);
        versionText = findViewById(R.id.down_voice_version_text);
        volumeText = findViewById(R.id.down_voice_volume_text);
        selectAllText = findViewById(R.id.down_voice_all);
        removeText = findViewById(R.id.down_voice_remove);
        chapterListView = findViewById(R.id.down_voice_listView);
        finishButton.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        volumeLayout.setOnClickListener(this);
        selectAllText.setOnClickListener(this);
        removeText.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.down_voice_activity);

        initViews();

        // The first query uses the initial bookId and volumeId, the same pair the all-versions
        // entry restores.
        loadChapters(bookId, volumeId);
    }

    //加载章节数据
    private void loadChapters(String bookId, String volumeId) {
        // Each call builds a new adapter and passes the current selectAll, so rows come up already
        // checked while select-all is on; the selection holds those rows and no others.
        chapterVideos = bibleDao.getDownloadedChapters(bookId, volumeId);
        selectedChapters = selectAll ? new ArrayList<>(chapterVideos) : new ArrayList<ChapterVideoEntity>();
        chapterAdapter = new ChapterVideoAdapter(chapterVideos, selectAll, messageHandler);
        chapterAdapter.setChapterVideos(chapterVideos);
        chapterListView.setAdapter(chapterAdapter);
        chapterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Each case is keyed by the view ids that initViews registers with this listener.
        switch (v.getId()) {
            case R.id.down_voice_finish:
                finish();
                break;

            case R.id.down_voice_version:
                showVersionPopup();
                break;

            case R.id.down_voice_volume:
                // versionText doubles as state: while it shows either prompt string, no version
                // counts as chosen, so a toast is shown instead of the volume popup.
                if (versionText.getText().toString().equals(getResources().getString(R.string.bible_voice_select_version)) || versionText.getText().toString().equals(getResources().getString(R.string.bible_voice_select_all))) {
                    CustomToast.makeNormal(this, getResources().getString(R.string.bible_voice_select_volume_tishi), 3).show();
                } else {
                    showVolumePopup();
                }

                break;

            case R.id.down_voice_all:
                // Toggles select-all and swaps the label between the select-all and unselect-all
                // strings.
                if (selectAll) {
                    selectAll = false;
                    selectAllText.setText(getResources().getString(R.string.bible_voice_select_select_all));
                    // Turning select-all off empties the selection right away. Turning it on fills
                    // the selection below, after the re-query.
                    selectedChapters.clear();

                } else {
                    selectAll = true;
                    selectAllText.setText(getResources().getString(R.string.bible_voice_select_select_all_no));
                }
                // Reloads the list so every row redraws with the new checked state; select-all
                // selects a copy of the rows now shown, so unchecking one drops it.
                chapterVideos = bibleDao.getDownloadedChapters(bookId, volumeId);
                if (selectAll) selectedChapters = new ArrayList<>(chapterVideos);
                // The existing adapter is reused here, unlike loadChapters, and it takes the new
                // checked flag before the new rows.
                chapterAdapter.setChecked(selectAll);
                chapterAdapter.setChapterVideos(chapterVideos);
                chapterAdapter.notifyDataSetChanged();

                break;

            case R.id.down_voice_remove:
                // The dialog is shown and dismissed in the same call on the UI thread, around the
                // deletes, which run synchronously.
                showLoadingDialog();
                // With nothing selected, a toast asks the user to select first and nothing is
                // deleted.
                if (selectedChapters != null && selectedChapters.size() > 0) {
                    for (int i = 0; i < selectedChapters.size(); i++) {
                        ChapterVideoEntity chapterVideo = selectedChapters.get(i);
                        //移除数据
                        AudioDownloadTask audioDownloadTask = new AudioDownloadTask(chapterVideo.getBookId(), chapterVideo.getVolumeId(), chapterVideo.getChapterId());
                        // The database record is keyed by the chapter's book, volume and chapter
                        // ids. The file at getVideoFile is deleted next, whether or not this
                        // succeeded.
                        bibleDao.deleteChapterAudio(audioDownloadTask);

                        //移除本地文件数据
                        deleteLocalFile(chapterVideo.getVideoFile());
                    }
                    CustomToast.makeNormal(DownVoiceActivity.this, getResources().getString(R.string.operation_success_tishi), 3).show();

                    // The reload rebuilds selectedChapters: it is empty, or holds every remaining
                    // row if select-all is still on.
                    loadChapters(bookId, volumeId);
                } else {
                    CustomToast.makeNormal(DownVoiceActivity.this, getResources().getString(R.string.bible_voice_select_remove_tishi), 3).show();
                }

                dismissLoadingDialog();
                break;
        }
    }

    /**
     * 显示版本号弹出框
     */
    private void showVersionPopup() {
        // 加载popupWindow的布局文件
        View contentView = LayoutInflater.from(this).inflate(R.layout.voice_select_version, null);

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The popup is half the screen width and wraps its content in height; for example, a
        // 1080-pixel-wide display gives 540.
        int width = (windowManager.getDefaultDisplay().getWidth()) / 2;
        //显示圣经版本
        versionPopup = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView allText = contentView.findViewById(R.id.voice_bible_version_all);

        ListView listView = contentView.findViewById(R.id.voice_version_listview);
        // The all-versions entry is made visible in the version popup.
        allText.setVisibility(View.VISIBLE);
        bookList = bibleDao.getBooks();
        BibleVersionAdapter adapter = new BibleVersionAdapter(bookList);
        adapter.setItems(bookList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Focusable plus outside-touchable with a background drawable lets a touch outside the
        // popup or the back key close it.
        versionPopup.setFocusable(true);
        versionPopup.setOutsideTouchable(true);
        versionPopup.setBackgroundDrawable(new BitmapDrawable());
        versionPopup.showAsDropDown(versionLayout, 0, 0);
        allText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Goes back to the initial ids and both prompt labels and reloads the list.
                // Because versionText now shows the select-version prompt, the volume button is
                // blocked until a version is picked again.
                bookId = "a.BOOK_ID";
                volumeId = "a.VOLUME_ID";
                versionText.setText(getResources().getString(R.string.bible_voice_select_version));
                volumeText.setText(getResources().getString(R.string.bible_voice_select_volume));

                loadChapters(bookId, volumeId);
                versionPopup.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a version only sets versionName and clears the volume label and
                // volumeId. bookId and the chapter list stay as they were until a volume is
                // picked.
                BookEntity entity = bookList.get(position);
                versionText.setText(entity.getVersion());
                versionName = entity.getVersion();
                volumeText.setText(getResources().getString(R.string.bible_voice_select_volume));
                volumeId = "a.VOLUME_ID";
                versionPopup.dismiss();
            }
        });
    }

    /**
     * 显示圣经篇目弹出框
     */
    private void showVolumePopup() {
        // 加载popupWindow的布局文件
        View contentView = LayoutInflater.from(this).inflate(R.layout.voice_select_volume, null);

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        //设置窗口的大小
        int width = windowManager.getDefaultDisplay().getWidth();
        // Full screen width and half its height; a 1080 by 1920 display gives a 1080 by 960 popup.
        int height = windowManager.getDefaultDisplay().getHeight() / 2;
        volumePopup = new PopupWindow(contentView, width, height);

        TextView oldText = contentView.findViewById(R.id.voice_volume_oldtype);
        TextView newText = contentView.findViewById(R.id.voice_volume_newtype);
        ListView listView = contentView.findViewById(R.id.voice_volume_listview);

        //按当前约类型高亮
        if (bookType == BibleConstants.oldTestament) {
            oldText.setTextColor(getResources().getColor(R.color.red));
            newText.setTextColor(getResources().getColor(R.color.hui_2));
        } else {
            oldText.setTextColor(getResources().getColor(R.color.hui_2));
            newText.setTextColor(getResources().getColor(R.color.red));
        }

        //获取当前版本对应的卷key
        int code = ChallengeCodeMapper.toCode(bookType, versionName);
        bookId = String.valueOf(code);
        volumeList = bibleDao.getVolumes(code);

        final VolumeAdapter volumeAdapter = new VolumeAdapter(volumeList);
        volumeAdapter.setVolumes(volumeList);
        listView.setAdapter(volumeAdapter);
        volumeAdapter.notifyDataSetChanged();
        volumePopup.setFocusable(true);
        volumePopup.setOutsideTouchable(true);
        volumePopup.setBackgroundDrawable(new BitmapDrawable());
        //设置popupWindow显示的地方
        volumePopup.showAsDropDown(versionLayout, 0, 0);

        oldText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switching testament recomputes bookId and refreshes the volume list inside the
                // open popup. The chapter list reloads only after a volume is picked.
                bookType = BibleConstants.oldTestament;
                oldText.setTextColor(getResources().getColor(R.color.red));
                newText.setTextColor(getResources().getColor(R.color.hui_2));
                int code = ChallengeCodeMapper.toCode(bookType, versionName);
                bookId = String.valueOf(code);
                volumeList = bibleDao.getVolumes(code);
                volumeAdapter.setVolumes(volumeList);
                volumeAdapter.notifyDataSetChanged();
            }
        });

        newText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bookType = BibleConstants.newTestament;
                oldText.setTextColor(getResources().getColor(R.color.hui_2));
                newText.setTextColor(getResources().getColor(R.color.red));
                int code = ChallengeCodeMapper.toCode(bookType, versionName);
                bookId = String.valueOf(code);
                volumeList = bibleDao.getVolumes(code);
                volumeAdapter.setVolumes(volumeList);
                volumeAdapter.notifyDataSetChanged();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a volume sets volumeId, stores its name in AppPreferences, closes the
                // popup and reloads the chapters for the current bookId.
                VolumeEntity entity = volumeList.get(position);
                volumeId = String.valueOf(entity.getVolumeId());
                volumeText.setText(entity.getVolumeName());
                AppPreferences.setCustomBibleBookVolumeName(entity.getVolumeName());//篇目名称
                volumePopup.dismiss();
                loadChapters(bookId, volumeId);
            }
        });
    }

    /**
     * Created when the activity is constructed, so it runs on that thread's looper. Message what 1
     * adds the entity carried in the data bundle to the selection; what 2 removes it.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The entity is read from the bundle under the key "chapterVideoEntity". Other what
            // values leave the selection unchanged.
            ChapterVideoEntity chapterVideoEntity = (ChapterVideoEntity) msg.getData().getSerializable("chapterVideoEntity");

            switch (msg.what) {
                case 1:
                    selectedChapters.add(chapterVideoEntity);
                    break;
                case 2:
                    selectedChapters.remove(chapterVideoEntity);
                    break;
            }
        }
    };

    //显示进度框
    private void showLoadingDialog() {
        // A new dialog is made on each call and is set to null again by dismissLoadingDialog.
        loadingDialog = new LoadingDialog(DownVoiceActivity.this, R.style.dialog);
        loadingDialog.setLayoutId(R.layout.loading_layout);
        loadingDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A first back press returns false so the dialog handles it as usual. Repeated
                // back events and every other key are consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return false;
                }
                return true;
            }
        });
        loadingDialog.show();
    }

    //隐藏进度框
    private void dismissLoadingDialog() {
        // Safe to call twice: the second call finds the field null and does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    //删除文件
    private void deleteLocalFile(String path) {
        // A missing path is skipped. delete's result is not checked, and any exception it throws
        // is ignored.
        File file = new File(path);
        if (file.exists()) {
            try {
                file.delete();
            } catch (Exception e) {
            }
        }
    }
}
