/*
 * Shows one chapter of a daily reading plan as a list of verses. The reader can page between the
 * day's plan entries, select verses to copy, follow or annotate, and play or download the
 * chapter's audio. onCreate reads the plan entry from the intent in initViews, binds the media
 * service whose player drives the seek bar, and calls loadSections to fill the list and mark an
 * unread entry read. Swiping the slide view and picking from the list popup both end in
 * switchPlan, which reloads the verses, favorite state and title and stops playback. Audio
 * downloads run on an OkHttp background thread and report to the main thread through
 * downloadHandler; the progress counters, the downloading flag and the file path fields are shared
 * with togglePlay, onBackPressed and onDestroy.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.adapter.PlanDetailDialogAdapter;
import com.cylevex.perusalbible.kt.adapter.SectionAdapter;
import com.cylevex.perusalbible.kt.dao.BibleDao;
import com.cylevex.perusalbible.kt.bean.AudioDownloadTask;
import com.cylevex.perusalbible.kt.bean.ReadPlanDetailEntity;
import com.cylevex.perusalbible.kt.bean.SectionEntity;
import com.cylevex.perusalbible.kt.constants.BibleConstants;
import com.cylevex.perusalbible.kt.service.media.MediaService;
import com.cylevex.perusalbible.kt.service.media.PlaybackController;
import com.cylevex.perusalbible.kt.service.media.PlayerListener;
import com.cylevex.perusalbible.kt.ui.view.MusicSelectDialog;
import com.cylevex.perusalbible.kt.ui.view.NodeSelectDialog;
import com.cylevex.perusalbible.kt.ui.view.SlideViewGroup;
import com.cylevex.perusalbible.kt.util.AppConstants;
import com.cylevex.perusalbible.kt.util.AppInfo;
import com.cylevex.perusalbible.kt.util.AppPreferences;
import com.cylevex.perusalbible.kt.util.ChallengeCodeMapper;
import com.cylevex.perusalbible.kt.util.CustomToast;
import com.cylevex.perusalbible.kt.util.FileSizeUtils;
import com.cylevex.perusalbible.kt.util.UrlUtils;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for every button it wires up, including the color buttons inside
 * the settings popup. It also receives page changes from the slide view and player callbacks, of
 * which only onRelease does anything.
 */
public class BiblePlanDetailActivity extends OldBaseActivity implements View.OnClickListener, 
		SlideViewGroup.OnItemChangeListener, PlayerListener{
	private ImageButton finishButton,textSizeButton,collectButton,listButton;
	private TextView titleName;
	private PopupWindow settingPopup;
	private NodeSelectDialog notePopup;
	private PopupWindow planListPopup;
	private ListView planListView;
	private TextView textTypeText;
	private PopupWindow textTypePopup;
	private SlideViewGroup viewGroup;
	private BibleDao bibleDao = new BibleDao();
	private RelativeLayout titleLayout;
	
	/**
	 * Replaced by each loadSections call and after following verses. List positions match indexes
	 * here, so a row click reads sections.get(position).
	 */
	private List<SectionEntity> sections = new ArrayList();
	/**
	 * Holds the verses the user has tapped, in tap order. The status bar is visible only while
	 * this is non-empty. It is cleared on page change, finish, back and follow.
	 */
	private List<SectionEntity> selectedSections = new ArrayList();
	private SectionAdapter sectionAdapter;
	
	/**
	 * Refetched on each page change; the entry for 1-based page n sits at index n - 1.
	 */
	private List<ReadPlanDetailEntity> planEntities;
	private ReadPlanDetailEntity currentEntity;
	private int bookId;
	private int volumeId;
	private int chapterId;
	/**
	 * 1 when the current chapter is a favorite, 0 otherwise; the collect button flips it and
	 * updates the stored favorite to match.
	 */
	private int collectState = 0;
	private int pageSize = 1;
	/**
	 * Zero-based index of the entry to open with, while curPage is 1-based: a selectNum of 2 opens
	 * page 3.
	 */
	private int selectNum = 0;
	private int curPage = 1;
	/**
	 * Default colors and sizes. textColor also seeds the color picker's last color. textSize and
	 * lineSpacing hold the seek bar value until the finger lifts, and only then are they written
	 * to preferences.
	 */
	private int textColor = 0xff666666;
	private int textBgColor = 0xffecebeb;
	private int textSize = 16;
	private int lineSpacing = 10;
	private boolean nightMode;
	
	private LinearLayout statusBar;
	private ImageView followButton,noteButton,fullButton,copyButton;
	private boolean fullScreen;
	
	private LinearLayout musicSeekBarLayout;
	private TextView musicStartTime;
	private TextView musicStopTime;
	private SeekBar musicSeekBar;
	private ImageView musicButton;
	/**
	 * Written by the download thread and read by downloadHandler on the main thread; reset to 0
	 * when each download starts.
	 */
	private int downloadedBytes = 0;
	/**
	 * Taken from the response's content length and used as both the progress maximum and the
	 * percent divisor.
	 */
	private int totalBytes;
	
	/**
	 * Set by togglePlay, then reused by downloadAudio, the handler and onDestroy to reach the same
	 * remote address and local file.
	 */
	private String audioUrl;
	private String audioFileName;
	private String downloadDir;
	
	private PopupWindow downloadPopup;
	private TextView downloadPercentText;
	private ProgressBar downloadProgressBar;
	/**
	 * True from downloadAudio until the handler processes message 2 or 3, back is pressed, or the
	 * activity is destroyed. The handler acts only while it is true, so a message arriving after
	 * cancellation records nothing.
	 */
	private boolean downloading;
	private Call downloadCall;
	/**
	 * togglePlay treats these as a small state machine: neither set starts audio, playing pauses
	 * it, and paused resumes it. stopPlayback clears both.
	 */
	private boolean playing;
	private boolean paused;
	
	/**
	 * Together with dayNo, selects the day's entries from bibleDao for paging and the list popup.
	 */
	private int planId;
	private int dayNo;
	/**
	 * Runs on the main thread and receives messages from the download thread: 0 sets the bar
	 * maximum to totalBytes, 1 shows progress, 2 reports the end of the stream, 3 a failed request,
	 * error status or broken stream. Message 0 is always sent before any 1, so the maximum is set
	 * first.
	 */
	private Handler downloadHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int percent;
			// Messages are processed only while the main thread is not interrupted.
			if (!Thread.currentThread().isInterrupted()){
				switch (msg.what) {
				case 1:
					downloadProgressBar.setProgress(downloadedBytes);
					// Integer percent of the bytes received so far: 51200 of 204800 bytes shows
					// 25%.
					percent = downloadedBytes * 100 / totalBytes;
					downloadPercentText.setText(percent + "%");
					break;
				case 0:
					downloadProgressBar.setMax(totalBytes);
					break;
				case 2:
					downloadPopup.dismiss();
					// Skipped when back or destroy has already cleared the flag, so a cancelled
					// download is never saved as a task or played.
					if (downloading){
						CustomToast.makeNormal(BiblePlanDetailActivity.this, getResources().getString(R.string.bible_music_download_failed_yes), 3).show();
						// Uses the same directory and name the download thread wrote to.
						String mediaFilePath = downloadDir + File.separator + audioFileName;						
						// Records the chapter's audio as downloaded with its path and formatted size
						// before playing the local copy.
						AudioDownloadTask task = new AudioDownloadTask(bookId,currentEntity.getVolumeId(),currentEntity.getChapterId());
						task.setStatus(BibleConstants.downloaded);
						task.setAudioFile(mediaFilePath);
						task.setFileSize(FileSizeUtils.getFormattedSize(mediaFilePath,3));
						bibleDao.saveChapterAudio(task);
						downloading = false;
						playAudio(downloadDir + File.separator + audioFileName);
					}
					break;
				case 3:
					downloadPopup.dismiss();
					// A failed download is neither kept nor recorded nor played.
					if (downloading){
						downloading = false;
						deleteLocalFile(downloadDir + File.separator + audioFileName);
						CustomToast.makeNormal(BiblePlanDetailActivity.this, getResources().getString(R.string.bible_music_download_failed_no), 3).show();
					}
					break;
				}
			}
		}
	};
	
	private PlaybackController mediaController;
	/**
	 * mediaController stays null until onServiceConnected runs, because binding is asynchronous.
	 * On connection it takes the plan player from the service, binds the time labels and seek bar,
	 * and registers this activity as a listener. On disconnection it binds again.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			bindMediaService();
		}
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			try {
				MediaService.LocalBinder iBinder = (MediaService.LocalBinder) binder;
				MediaService service = iBinder.getService();
				mediaController = service.getPlanPlayer();
				mediaController.bindViews(musicStartTime, musicStopTime, musicSeekBar, null, null, null);
				mediaController.addListener(BiblePlanDetailActivity.this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On Lollipop and later, content is laid out behind a black status bar. On KitKat, the
		// status bar is made translucent instead.
		int version = android.os.Build.VERSION.SDK_INT;  
		if(version >= Build.VERSION_CODES.LOLLIPOP) {
			View decorView = getWindow().getDecorView();
			int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			decorView.setSystemUiVisibility(option);
			getWindow().setStatusBarColor(getResources().getColor(R.color.black));
		}else if(version >= Build.VERSION_CODES.KITKAT) {
			WindowManager.LayoutParams winParams = getWindow().getAttributes();
			int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			winParams.flags |= bits;
		}
		setContentView(R.layout.bible_plan_detail_activity);
		// Only starts the binding; the player arrives later in onServiceConnected.
		this.bindMediaService();
		// Must run before the next lines, because it fills pageSize, selectNum, the ids and the
		// view fields they use.
		this.initViews();
		viewGroup.setItemCount(pageSize);
		// Turns the zero-based selectNum into the slide view's 1-based page.
		curPage = selectNum + 1;
		viewGroup.setCurItem(curPage);
		initNotePopup();
		// Uses the ids initViews derived from the plan entry.
		loadSections(bookId, volumeId, chapterId);
		// Installed after loadSections has set the list's adapter.
		setItemClickListener();
	}
	
	private void bindMediaService(){
		Intent intent = new Intent(this, MediaService.class);    	
    	bindService(intent, serviceConnection, BIND_AUTO_CREATE);
	}
	
	/**
	 * Deletes the file only if it exists; any failure is swallowed, so callers get no signal
	 * either way.
	 */
	private void deleteLocalFile(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			try {
				file.delete();
			} catch (Exception e) {
			}
		}
	}
	
	private void initNotePopup(){
		// Both note actions pass the selected verses under "selectList" when there are any. Adding
		// opens NodeDetailActivity with seleType "addNew", and updating opens NoteListActivity.
		// The dialog closes after any click, whichever button was pressed.
		notePopup = new NodeSelectDialog(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();   
				if (selectedSections!=null&&selectedSections.size()>0)   
					bundle.putSerializable("selectList", (Serializable) selectedSections);
				switch (v.getId()) {
				case R.id.node_delect_add:
					Intent intent = new Intent(BiblePlanDetailActivity.this,NodeDetailActivity.class);
					intent.putExtra("seleType", "addNew");
					intent.putExtras(bundle);
					BiblePlanDetailActivity.this.startActivity(intent);
					break;
				case R.id.node_select_update:
					Intent intent1 = new Intent(BiblePlanDetailActivity.this,NoteListActivity.class);
					intent1.putExtras(bundle);
					BiblePlanDetailActivity.this.startActivity(intent1);
					break;
				default:
					break;
				}
				notePopup.cancel();
			}
		});
	}
	
	/**
	 * Reads a verse range from a plan name using the text between the first and second colon.
	 * "John 3:16-18" gives ["16", "18"], "John 3:16" gives ["16"], and a name with no colon gives
	 * null.
	 */
	private List<String> parseVerseRange(String target){
		List<String> vers = new ArrayList<String>();
		if (target.contains(":")) {
			String[] two = target.split(":");
			if (two[1].contains("-")) {
				String[] three = two[1].split("-");
				vers.add(0, three[0]);
				vers.add(1,three[1]);
			}else{
				vers.add(0,two[1]);
			}
		}else{
			vers = null;
		}
		return vers;
	}
	
	/**
	 * Tapping a row toggles its selection. A selected row gets the highlight color; a deselected
	 * row gets black in night mode, or else the custom background color. The status bar is then
	 * shown only while at least one verse is selected.
	 */
	private void setItemClickListener(){
		planListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SectionEntity entity = sections.get(position);
				if(entity.isChecked()){
					if (AppPreferences.getCustomBibleDetailNightMode()) {
						view.setBackgroundResource(R.color.black);
					}else{
						view.setBackgroundColor(AppPreferences.getCustomBibleDetailTextBgColor());
					}
					entity.setChecked(false);
					selectedSections.remove(entity);
				}else{
					view.setBackgroundResource(R.color.shen_hui);
					entity.setChecked(true);
					selectedSections.add(entity);
				}
				if (selectedSections!=null&&selectedSections.size()>0) {
					statusBar.setVisibility(View.VISIBLE);
				}else{
					statusBar.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * 下载音频
	 */
	private void downloadAudio() {
		// Marks the download active and resets the byte counter before the request starts, so
		// progress from an earlier download never carries over.
		downloading = true;
		downloadedBytes = 0;
		OkHttpClient okHttpClient = new OkHttpClient();
		Request request = new Request.Builder().url(audioUrl).build();
		downloadCall = okHttpClient.newCall(request);
		// Both callbacks run on an OkHttp background thread, so they reach the UI only by posting
		// messages 0 to 3 to downloadHandler.
		downloadCall.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				downloadHandler.sendEmptyMessage(3);
			}

			@Override
			public void onResponse(Call call, Response response) {
				InputStream is = null;
				byte[] buffer = new byte[1024];
				int len = 0;
				FileOutputStream fos = null;
				try {
					is = response.body().byteStream();
					// A non-success status is turned into an IOException so it takes the same path
					// as a broken stream: message 3.
					if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
					// The long content length is cast to int and stored for the handler's maximum
					// and percent.
					totalBytes = (int) response.body().contentLength();
					Message msg1 = new Message();
					msg1.what = 0;
					downloadHandler.sendMessage(msg1);
					File file = new File(downloadDir + File.separator + audioFileName);
					fos = new FileOutputStream(file);
					// Reads in 1024-byte chunks. Each chunk is flushed, added to downloadedBytes
					// and announced with message 1, so the bar advances once per chunk.
					while ((len = is.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
						fos.flush();
						downloadedBytes += len;
						Message msg = new Message();
						msg.what = 1;
						downloadHandler.sendMessage(msg);
					}
					fos.close();
					is.close();
					// Reached only after the stream ends without error; the handler then records
					// the file and plays it.
					Message msg2 = new Message();
					msg2.what = 2;
					downloadHandler.sendMessage(msg2);
				} catch (IOException e) {
					e.printStackTrace();
					downloadHandler.sendEmptyMessage(3);
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}
	
	private void initViews(){
		// Expects the extras "detailEntity", "pageSize" and "selectNum". The book id comes from
		// mapping the entry's book type together with the preferred Bible version.
		Bundle bundle = getIntent().getExtras();
		currentEntity = (ReadPlanDetailEntity) bundle.getSerializable("detailEntity");
		pageSize = bundle.getInt("pageSize");
		selectNum = bundle.getInt("selectNum");
		dayNo = currentEntity.getDayNo();
		planId = currentEntity.getPlanId();
		bookId = ChallengeCodeMapper.toCode(currentEntity.getBookType(),AppPreferences.getBookVersion());
		volumeId = currentEntity.getVolumeId();
		chapterId = currentEntity.getChapterId();
		// The favorite icon is changed only when the chapter is already a favorite; otherwise the
		// layout's default icon stays.
		if (bibleDao.isChapterFavorited(bookId, volumeId, chapterId)) {
			collectState = 1;
		}else{
			collectState = 0;
		}
		finishButton = findViewById(R.id.bible_plan_detail_finish);
		titleName = findViewById(R.id.bible_plan_detail_title_name);
		textSizeButton = findViewById(R.id.bible_plan_detail_text_size);
		collectButton = findViewById(R.id.bible_plan_detail_collect_btn);
		viewGroup = findViewById(R.id.plan_detail_viewgroup);
		planListView = findViewById(R.id.plan_detail_list);
		statusBar = findViewById(R.id.plan_detail_status_bar);
		followButton = findViewById(R.id.plan_detail_status_follow);
		noteButton = findViewById(R.id.plan_detail_status_note);
		fullButton = findViewById(R.id.plan_detail_status_full);
		copyButton = findViewById(R.id.plan_detail_status_copy);
		titleLayout = findViewById(R.id.bible_plan_detail_title);
		listButton = findViewById(R.id.bible_plan_detail_list);
		musicSeekBarLayout = findViewById(R.id.plan_detail_music_seekbar_linear);
		musicStartTime = findViewById(R.id.plan_detail_music_start_time);
		musicStopTime = findViewById(R.id.plan_detail_music_stop_time);
		musicSeekBar = findViewById(R.id.plan_detail_music_seekbar);
		musicButton = findViewById(R.id.plan_detail_music_btn);
		
		// Title language follows the language preference: simplified uses the Chinese plan name,
		// traditional converts that name with opencc4j, and any other setting uses the English
		// name.
		if (AppPreferences.getCustomBibleLanguageType().contains(AppConstants.CHINESE_SIMPLIFIED)) {
			titleName.setText(currentEntity.getCnPlanName());
		}else if (AppPreferences.getCustomBibleLanguageType().contains(AppConstants.CHINESE_TRADITIONAL)) {
			titleName.setText(ZhConverterUtil.toTraditional(currentEntity.getCnPlanName()));
		} else {
			titleName.setText(currentEntity.getEnPlanName());
		}
		
		if (collectState==1) {
			collectButton.setImageResource(R.mipmap.collect_image);
		}
		
		// The music button is hidden for three Bible versions, and also when the play-button
		// preference is off.
		if (AppPreferences.getBookVersion().equals(BibleConstants.asvVersion)) {
			musicButton.setVisibility(View.INVISIBLE);
		}
		if (AppPreferences.getBookVersion().equals(BibleConstants.contemporaryVersion)
				||AppPreferences.getBookVersion().equals(BibleConstants.modernChineseVersion)) {
			musicButton.setVisibility(View.INVISIBLE);
		}
		
		if (!AppPreferences.getCustomBibleDetailPlayBtn()) {
			musicButton.setVisibility(View.INVISIBLE);
		}
		
		finishButton.setOnClickListener(this);
		textSizeButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		followButton.setOnClickListener(this);
		noteButton.setOnClickListener(this);
		fullButton.setOnClickListener(this);
		copyButton.setOnClickListener(this);
		listButton.setOnClickListener(this);
		viewGroup.setOnItemChangeListener(this);
		musicButton.setOnClickListener(this);
	}
	
	private void loadSections(int bookId, int volumeId, int chapterId) {
		// The verse range is parsed from the same localized plan name that the title shows.
		sections = bibleDao.getSections(bookId, volumeId, chapterId);
		String planName = "";
		if (AppPreferences.getCustomBibleLanguageType().contains(AppConstants.CHINESE_SIMPLIFIED)) {
			planName = currentEntity.getCnPlanName();
		}else if (AppPreferences.getCustomBibleLanguageType().contains(AppConstants.CHINESE_TRADITIONAL)) {
			planName = ZhConverterUtil.toTraditional(currentEntity.getCnPlanName());
		} else {
			planName = currentEntity.getEnPlanName();
		}
		sectionAdapter = new SectionAdapter(sections,parseVerseRange(planName));
		sectionAdapter.setSections(sections);
		planListView.setAdapter(sectionAdapter);
		// Scrolls so the range's first verse is at the top: a range starting at "16" selects list
		// position 15.
		if (parseVerseRange(planName)!=null&&parseVerseRange(planName).size()>0) {
			int start = Integer.parseInt(parseVerseRange(planName).get(0)) - 1;
			planListView.setSelection(start);
		}
		sectionAdapter.notifyDataSetChanged();
		// Writes the read mark only for an entry whose isRead is 0.
		if (currentEntity.getIsRead() == 0) {
			bibleDao.markPlanDetailRead(currentEntity.getChapterId(), currentEntity.getBookType(), currentEntity.getVolumeId(),
					currentEntity.getPlanId(), currentEntity.getDayNo());
		}
	}
	
	
	/**
	 * url may be a local file path or the remote address; the choice dialog's play option passes
	 * the remote one, which plays it without saving.
	 */
	private void playAudio(String url) {
		playing = true;
		musicButton.setSelected(true);
		musicSeekBarLayout.setVisibility(View.VISIBLE);
		// Assumes the service has already connected and set mediaController.
		mediaController.playUrl(url);
	}
	
	/**
	 * Callers assign currentEntity before calling, because togglePlay and the download paths read
	 * the volume and chapter from it. Unlike initViews, this resets the favorite icon in both
	 * directions. It stops and resets playback so the previous chapter's audio does not keep
	 * playing or resume.
	 */
	private void switchPlan(ReadPlanDetailEntity planEntity) {
		bookId = ChallengeCodeMapper.toCode(planEntity.getBookType(),AppPreferences.getBookVersion());
		volumeId = planEntity.getVolumeId();
		chapterId = planEntity.getChapterId();
		loadSections(bookId, volumeId, chapterId);
		if (bibleDao.isChapterFavorited(bookId, volumeId, chapterId)) {
			collectState = 1;
			collectButton.setImageResource(R.mipmap.collect_image);
		}else{
			collectState = 0;
			collectButton.setImageResource(R.mipmap.collect_image_n);
		}
		if (AppPreferences.getCustomBibleLanguageType().contains(AppConstants.CHINESE_SIMPLIFIED)) {
			titleName.setText(planEntity.getCnPlanName());
		} else if (AppPreferences.getCustomBibleLanguageType().contains(AppConstants.CHINESE_TRADITIONAL)) {
			titleName.setText(ZhConverterUtil.toTraditional(planEntity.getCnPlanName()));
		}else{
			titleName.setText(planEntity.getEnPlanName());
		}
		this.stopPlayback();
	}
	
	/**
	 * flag "textColor" sets the verse text color, and any other flag sets the background color.
	 * The choice is saved to preferences and the list is redrawn. The picker always opens on the
	 * current text color.
	 */
	private void showColorPicker(final View view,final String flag) {
		zhou.colorpalette.ColorSelectDialogFragment colorPickerDialog = new zhou.colorpalette.ColorSelectDialogFragment();
		colorPickerDialog.setOnColorSelectListener(new zhou.colorpalette.ColorSelectDialogFragment.OnColorSelectListener() {
			@Override
			public void onSelectFinish(int color) {
				view.setBackgroundColor(color);
				if (flag.equals("textColor")) {
					textColor = color;
					AppPreferences.setCustomBibleDetailTextColor(textColor);	
				}else{
					textBgColor = color;
					AppPreferences.setCustomBibleDetailTextBgColor(textBgColor);
				}
				refreshSections();
			}
		});
		colorPickerDialog.setLastColor(textColor);
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		colorPickerDialog.show(fragmentTransaction, "colorSelectDialogFragment");
	}
	
	private void togglePlay(){
		int audioBookId = bookId;
		// books 25 and 26 request the audio of books 7 and 8
		if(audioBookId == 25){
			audioBookId = 7;
		}else if(audioBookId == 26){
			audioBookId = 8;
		}
		audioUrl = UrlUtils.resolveUrl("http://api.audio-host.example/bible/chapter/audio/download?") + "version=2.2.4&" + "bookId=" + audioBookId + "&volumeId=" 
				+ currentEntity.getVolumeId() + "&chapterId=" +currentEntity.getChapterId();
		// The local file is named after bookId, not the substituted audio book id. Book 25, volume
		// 3, chapter 2 is saved as "25_3_2.mp3" while the audio of book 7 is requested.
		audioFileName = bookId + "_" +currentEntity.getVolumeId() + "_" + currentEntity.getChapterId() + ".mp3";
		downloadDir = this.getExternalFilesDir("DownMusic").getPath();
		File  file = new File(downloadDir + File.separator + audioFileName);
		// Playing pauses and hides the seek bar. Paused resumes through togglePlayback. Otherwise
		// a local copy is played directly, or the user is asked whether to stream or download.
		if (playing){
			playing = false;
			musicButton.setSelected(false);
			if (mediaController != null) {
				mediaController.pauseIfPlaying();
				paused = true;
			}
			musicSeekBarLayout.setVisibility(View.GONE);
		}else{
			if (paused){
				if (mediaController!=null){
					mediaController.togglePlayback();
				}
				musicButton.setSelected(true);
				playing = true;
				paused = false;
				musicSeekBarLayout.setVisibility(View.VISIBLE);
			}else{
				if (file.exists()) {
					playAudio(downloadDir + File.separator + audioFileName);
				}else{
					showAudioChoiceDialog(audioUrl);
				}
			}
		}
	}
	
	private void showDownloadDialog(){
		LayoutInflater inflater = LayoutInflater.from(this);
		final View view = inflater.inflate(R.layout.musci_down_msg_dialog, null);
		WindowManager manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		downloadPopup = new PopupWindow(view,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		downloadProgressBar = view.findViewById(R.id.music_dowm_progressbar);
		downloadPercentText = view.findViewById(R.id.music_dowm_msg_scale);
		downloadPopup.setOutsideTouchable(false);
		downloadPopup.setBackgroundDrawable(new BitmapDrawable());
		int margin = AppInfo.dpToPx(this, 47);
		// Places the progress popup below the finish button, shifted right by half of 47dp and
		// down by a quarter of the screen height.
		downloadPopup.showAsDropDown(finishButton,margin / 2,manager.getDefaultDisplay().getHeight() / 4);
		String state = Environment.getExternalStorageState();
		// Downloads only when external storage is mounted, since the file goes into the app's
		// external files directory.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			try {
				downloadAudio();
			} catch (Exception e) {
				CustomToast.makeNormal(this, getResources().getString(R.string.bible_music_download_failed_no), 3).show();
			}
		} else {
			CustomToast.makeNormal(this, getResources().getString(R.string.bible_no_sd_cord), 3).show();
		}
	}
	
	private void showAudioChoiceDialog(final String url){
		MusicSelectDialog.Builder builder = new MusicSelectDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.bible_music_select_dialog_content));
		builder.setTitle(getResources().getString(R.string.bible_music_select_dialog_title));
		// Streaming needs a network connection. Without one, a toast is shown and the dialog stays
		// open.
		builder.setPositiveButton(getResources().getString(R.string.bible_music_select_dialog_open),new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (AppInfo.isNetworkAvailable(BiblePlanDetailActivity.this)) {
					dialog.dismiss();
					playAudio(url);
				}else{
					CustomToast.makeNormal(BiblePlanDetailActivity.this, getResources().getString(R.string.bible_intent_status), 3).show();
				}
			}
		});
		// Downloading also needs a network connection, but unlike streaming the dialog is
		// dismissed either way.
		builder.setNegativeButton(getResources().getString(R.string.bible_music_select_dialog_down),new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (AppInfo.isNetworkAvailable(BiblePlanDetailActivity.this)) {
					showDownloadDialog();
				}else{
					CustomToast.makeNormal(BiblePlanDetailActivity.this, getResources().getString(R.string.bible_intent_status), 3).show();
				}
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	private void showPlanListPopup(){
		LayoutInflater planListLayoutInflater = LayoutInflater.from(this);
		View popupView = planListLayoutInflater.inflate(R.layout.plan_detail_down_layout, null);
		planListPopup = new PopupWindow(popupView);
		planListPopup.setWidth(LayoutParams.WRAP_CONTENT);
		planListPopup.setHeight(LayoutParams.WRAP_CONTENT);
		final ListView list = popupView.findViewById(R.id.myplan_detail_dialog_list);
		// Lists the entries of the same plan and day, in the order used for paging.
		final List<ReadPlanDetailEntity> plans = bibleDao.getPlanDetails(dayNo,planId);
		PlanDetailDialogAdapter adapter = new PlanDetailDialogAdapter(plans);
		adapter.setItems(plans);
		list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		planListPopup.setFocusable(true);
		planListPopup.setOutsideTouchable(true);
		planListPopup.setBackgroundDrawable(new BitmapDrawable());
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Moves the slide view to the 1-based page and keeps curPage equal to it, so later
				// swipes compare against the right page.
				viewGroup.setCurItem(position + 1);
				curPage = position + 1;
				currentEntity = plans.get(position);
				switchPlan(currentEntity);
				planListPopup.dismiss();
			}
		});
		int margin = AppInfo.dpToPx(this, 102);
		planListPopup.showAsDropDown(listButton,-margin / 2,7);
	}
	
	private void showSettingPopup() {
		LayoutInflater inflater = LayoutInflater.from(this);
		final View view = inflater.inflate(R.layout.detail_setting_down, null);
		settingPopup = new PopupWindow(view);
		settingPopup.setWidth(LayoutParams.MATCH_PARENT);
		settingPopup.setHeight(LayoutParams.WRAP_CONTENT);
		SeekBar textSizeSeekBar = view.findViewById(R.id.detail_textsize_bar);
		final TextView textSizeText = view.findViewById(R.id.detail_textsize_text);
		ImageButton btnTextType = view.findViewById(R.id.detail_texttype_btn);
		SeekBar lineSpacingSeekBar = view.findViewById(R.id.detail_linesppring_bar);
		final TextView lineSpacingText = view.findViewById(R.id.detail_linesppring_text);
		View textColorBtn = view.findViewById(R.id.detail_textcolor_btn);
		View textBgColorBtn = view.findViewById(R.id.detail_text_bgcolor_btn);
		textTypeText = view.findViewById(R.id.detail_texttype_text);
		final ToggleButton nightModeBtn = view.findViewById(R.id.detail_night_btn);
		final ToggleButton btnPlayButton = view.findViewById(R.id.detail_play_button_btn);
		
		textSizeText.setText(AppPreferences.getCustomBibleDetailTextSize() + "");
		lineSpacingText.setText(AppPreferences.getCustomBibleDetailLineSpacing() / 10f + "");
		if (AppPreferences.getCustomBibleDetailTextType() == 1) {
			textTypeText.setText("normal");
		}else if (AppPreferences.getCustomBibleDetailTextType() == 2) {
			textTypeText.setText("sans");
		}else if (AppPreferences.getCustomBibleDetailTextType() == 3) {
			textTypeText.setText("monospace");
		}else if (AppPreferences.getCustomBibleDetailTextType() == 4) {
			textTypeText.setText("serif");
		}
		btnPlayButton.setChecked(AppPreferences.getCustomBibleDetailPlayBtn());
		nightModeBtn.setChecked(AppPreferences.getCustomBibleDetailNightMode());
		textColorBtn.setBackgroundColor(AppPreferences.getCustomBibleDetailTextColor());
		textBgColorBtn.setBackgroundColor(AppPreferences.getCustomBibleDetailTextBgColor());
		settingPopup.setFocusable(true);
		settingPopup.setOutsideTouchable(true);
		settingPopup.setBackgroundDrawable(new BitmapDrawable());
		btnTextType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTextTypePopup();
			}
		});
		textSizeSeekBar.setEnabled(true);
		// Text size runs from 0 to 32, with 0 shown and stored as 1. The value is saved and the
		// list redrawn only when the finger lifts.
		textSizeSeekBar.setMax(32);
		textSizeSeekBar.setProgress(AppPreferences.getCustomBibleDetailTextSize());
		textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				AppPreferences.setCustomBibleDetailTextSize(textSize);
				refreshSections();
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if(progress == 0){
					textSize = progress + 1;
				}else{
					textSize = progress;
				}
				textSizeText.setText(textSize + "");
			}
		});
		
		lineSpacingSeekBar.setEnabled(true);
		// Line spacing runs from 0 to 20, with 0 treated as 1, and is shown in tenths: a progress
		// of 15 displays "1.5". Like text size, it is saved on release.
		lineSpacingSeekBar.setMax(20);
		lineSpacingSeekBar.setProgress(AppPreferences.getCustomBibleDetailLineSpacing());
		lineSpacingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				AppPreferences.setCustomBibleDetailLineSpacing(lineSpacing);
				refreshSections();
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if(progress == 0){
					lineSpacing = progress+1;
				}else{
					lineSpacing = progress;
				}
				lineSpacingText.setText(String.valueOf(lineSpacing/10f));
			}
		});
		
		textColorBtn.setOnClickListener(this);
		textBgColorBtn.setOnClickListener(this);
		
		// Saves night mode and redraws at once, so row backgrounds follow the new mode.
		nightModeBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					nightMode = true;
				} else {
					nightMode = false;
				}
				AppPreferences.setCustomBibleDetailNightMode(nightMode);
				refreshSections();
			}
		});
		
		// Shows or hides the music button immediately and saves the choice, which initViews reads
		// on the next launch.
		btnPlayButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton btnPlayButton, boolean isChecked) {
				if(isChecked){
					musicButton.setVisibility(View.VISIBLE);
				} else {
					musicButton.setVisibility(View.INVISIBLE);
				}
				AppPreferences.setCustomBibleDetailPlayBtn(isChecked);
			}
		});
		
		settingPopup.showAsDropDown(textSizeButton);
		// Redraws once more when the popup closes, covering any change not yet redrawn.
		settingPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				refreshSections();
			}
		});
	}
	
	/**
	 * Maps the four font options to types 1 to 4, updates the settings label, saves the type,
	 * closes the font popup and redraws. An unrecognized view id saves type 1.
	 */
	class TextTypeClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v){
			int textType = 1;
			switch (v.getId()) {
			case R.id.detail_setting_texttype_one:
				textTypeText.setText("normal");
				textType = 1;
				break;
			case R.id.detail_setting_texttype_two:
				textTypeText.setText("sans");
				textType = 2;
				break;
			case R.id.detail_setting_texttype_there:
				textTypeText.setText("monospace");
				textType = 3;
				break;
			case R.id.detail_setting_texttype_four:
				textTypeText.setText("serif");
				textType = 4;
				break;
			default:
				break;
			}
			AppPreferences.setCustomBibleDetailTextType(textType);
			textTypePopup.dismiss();
			refreshSections();
		}
	}
	
	private void showTextTypePopup(){
		LayoutInflater inflater = LayoutInflater.from(this);
		final View view = inflater.inflate(R.layout.detail_setting_texttype_down, null);
		WindowManager manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		// The font popup is one third of the screen wide, shifted left by half the screen width
		// and 124dp down from the text-size button.
		int width = manager.getDefaultDisplay().getWidth() / 3;
		textTypePopup = new PopupWindow(view,width,LayoutParams.WRAP_CONTENT);
		TextView textTypeOne = view.findViewById(R.id.detail_setting_texttype_one);
		TextView textTypeTwo = view.findViewById(R.id.detail_setting_texttype_two);
		TextView textTypeThree = view.findViewById(R.id.detail_setting_texttype_there);
		TextView textTypeFour = view.findViewById(R.id.detail_setting_texttype_four);
		textTypePopup.setFocusable(true);
		textTypePopup.setOutsideTouchable(true);
		textTypePopup.setBackgroundDrawable(new BitmapDrawable());
		int y = AppInfo.dpToPx(this, 124);
		textTypePopup.showAsDropDown(textSizeButton,-manager.getDefaultDisplay().getWidth() / 2,y);
		textTypeOne.setOnClickListener(new TextTypeClickListener());
		textTypeTwo.setOnClickListener(new TextTypeClickListener());
		textTypeThree.setOnClickListener(new TextTypeClickListener());
		textTypeFour.setOnClickListener(new TextTypeClickListener());
	}
	
	/**
	 * Does nothing unless audio is playing or paused. Clearing both flags means the next play
	 * starts from the current chapter's file instead of resuming.
	 */
	private void stopPlayback(){
		if (playing||paused){
			playing = false;
			paused = false;
			musicButton.setSelected(false);
			if (mediaController != null) {
				mediaController.stopAndReset();
			}
			musicSeekBarLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Rebinds the current verse list and notifies the adapter so rows redraw after a display
	 * setting changes.
	 */
	private void refreshSections(){
		sectionAdapter.setSections(sections);
		sectionAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onItemChanged(int curPage) {
		planEntities = bibleDao.getPlanDetails(dayNo,planId);
		if (planEntities!=null&&planEntities.size()>0) {
			selectedSections.clear();
			statusBar.setVisibility(View.GONE);
			if (curPage>this.curPage) {
				currentEntity = planEntities.get(curPage - 1);
				this.curPage += 1;
			}
			
			if (curPage<this.curPage) {
				currentEntity = planEntities.get(curPage - 1);
				this.curPage -= 1;
			}
			this.switchPlan(currentEntity);
		}
	}

	@Override
	public void onPlay(boolean isResume) {}
	
	@Override
	public void onProgress(long curPosition, long duration) {}
	
	@Override
	public void onComplete() {}
	
	@Override
	public void onBufferingUpdate(int percentage) {}
	
	@Override
	public void onPrepared() {}
	
	@Override
	public void onStopped() {}
	
	@Override
	public void onReset() {}
	
	@Override
	public void onError() {}
	
	@Override
	public void onPause(boolean isResume) {}

	@Override
	public void onRelease() {
		this.stopPlayback();
	}
	
	/**
	 * While downloading, back cancels instead of leaving: it clears the flag, cancels the request,
	 * removes the stored task and deletes the file at the matching path.
	 */
	@Override
	public void onBackPressed() {
		if (downloading) {
			downloading = false;
			downloadCall.cancel();
			downloadPopup.dismiss();
			// Removes any stored audio record for this chapter, then rebuilds the file path from
			// the current entry using the same naming as togglePlay.
			AudioDownloadTask task = new AudioDownloadTask(bookId,currentEntity.getVolumeId(),currentEntity.getChapterId());
			bibleDao.deleteChapterAudio(task);
			String mediaFileName = bookId + "_" +currentEntity.getVolumeId() + "_" + currentEntity.getChapterId() + ".mp3";
			String downloadDir = this.getExternalFilesDir("DownMusic").getPath();
			String mediaFilePath = downloadDir + File.separator + mediaFileName;
			deleteLocalFile(mediaFilePath);
		}else{
			// Without a running download, back behaves like the finish button: it clears the
			// selection and returns RESULT_OK.
			selectedSections.clear();
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.plan_detail_music_btn:
				togglePlay();
				break;
			case R.id.bible_plan_detail_finish:
				selectedSections.clear();
				setResult(Activity.RESULT_OK);
				finish();
				break;
			case R.id.bible_plan_detail_text_size:
				showSettingPopup();
				break;
			case R.id.bible_plan_detail_list:
				showPlanListPopup();
				break;
			case R.id.plan_detail_status_full:
				if (fullScreen) {
					titleLayout.setVisibility(View.VISIBLE);
					fullScreen = false;
				}else{
					titleLayout.setVisibility(View.GONE);
					fullScreen = true;
				}
				break;
			case R.id.bible_plan_detail_collect_btn:
				// Flips the favorite state, updates the stored favorite and icon to match, and
				// shows a confirmation toast.
				if (collectState==0) {
					collectState = 1;
					bibleDao.addFavorite(bookId, volumeId, chapterId);
					collectButton.setImageResource(R.mipmap.collect_image);
					CustomToast.makeNormal(this, getResources().getString(R.string.operation_success_tishi), 3).show();
				}else if (collectState==1){
					collectState = 0;
					bibleDao.deleteFavorite(bookId, volumeId, chapterId);
					CustomToast.makeForced(this, getResources().getString(R.string.operation_success_tishi),3).show();
					collectButton.setImageResource(R.mipmap.collect_image_n);
				}
				break;
			case R.id.plan_detail_status_note:
				statusBar.setVisibility(View.GONE);
				notePopup.show();
				break;
			case R.id.plan_detail_status_copy:
					statusBar.setVisibility(View.GONE);
					// Joins the selected verses' text, each followed by a newline, and puts it on
					// the clipboard.
					StringBuffer buffer = new StringBuffer();
					if (selectedSections!=null&&selectedSections.size()>0) {
						for (int i=0;i<selectedSections.size();i++) {
							buffer.append(selectedSections.get(i).getContent() + "\n");
						}
					}
					if (Integer.valueOf(android.os.Build.VERSION.SDK) >= android.os.Build.VERSION_CODES.HONEYCOMB) {
						android.text.ClipboardManager cmb = (android.text.ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
						cmb.setText(buffer.toString());						
					}else{
						android.content.ClipboardManager cmb = (android.content.ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
						cmb.setPrimaryClip(ClipData.newPlainText(null, buffer.toString()));  
					}
					CustomToast.makeNormal(this, getResources().getString(R.string.bible_copy_tishi), 3).show();
					buffer.setLength(0);
				break;
			case R.id.plan_detail_status_follow:
				statusBar.setVisibility(View.GONE);
				// Adds each selected verse that is not yet followed, then reloads the verses so
				// the list shows their new state. A verse with a section id of zero or less ends
				// the handler at once, leaving later verses and the selection untouched.
				if (selectedSections!=null&&selectedSections.size()>0) {
					for (int i=0;i<selectedSections.size();i++) {
						if (selectedSections.get(i).getIsAttention() == 0) {
							if (selectedSections.get(i).getSectionId() <= 0) return;
							bibleDao.addAttention(selectedSections.get(i));
							CustomToast.makeForced(this, getResources().getString(R.string.operation_success_tishi),3).show();
							sections = bibleDao.getSections(bookId, volumeId, chapterId);
							sectionAdapter.setSections(sections);
							sectionAdapter.notifyDataSetChanged();
						}
					}
				}
				selectedSections.clear();
				break;
			// These two ids belong to buttons in the settings popup, which registers this activity
			// as their listener.
			case R.id.detail_textcolor_btn:
				this.showColorPicker(v, "textColor");
				break;
			case R.id.detail_text_bgcolor_btn:
				this.showColorPicker(v, "textBgColor");
				break;
			default:
				break;
		}
	}
	
	/**
	 * A download still running is cancelled and its partial file deleted. The listener is removed
	 * before unbinding so the shared player no longer calls back into this finished activity.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (downloading) {
			downloading = false;
			downloadCall.cancel();
			downloadPopup.dismiss();
			deleteLocalFile(downloadDir + File.separator + audioFileName);
		}
		if (mediaController != null) {
			mediaController.stopAndReset();
			mediaController.removeListener(this);
		}
		// Releases the binding made in onCreate.
		unbindService(serviceConnection);
	}
}
