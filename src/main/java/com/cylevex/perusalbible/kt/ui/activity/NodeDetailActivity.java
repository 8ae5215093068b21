/*
 * Edits one note in two modes, chosen by the seleType extra. In addNew mode the selected sections
 * come from the selectList extra. In update mode a NoteEntity comes from nodeEntity, and its
 * sections are loaded from BibleDao. In both modes the sections are shown as read-only text above
 * the editable title and body. The OK button validates the input and then adds or updates the note
 * through BibleDao. The delete button, made visible in update mode, removes the note. Each
 * successful action shows a toast and closes the screen.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.dao.BibleDao;
import com.cylevex.perusalbible.kt.bean.NoteEntity;
import com.cylevex.perusalbible.kt.bean.SectionEntity;
import com.cylevex.perusalbible.kt.util.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 展现详细的笔记
 * 进入这个页面有从添加笔记列表进来的，也有从笔记列表进来的
 * 如果是从添加笔记列表进来的，intent中传入key seleType为addNew，表示新增
 * 如果是从笔记列表进来的，其值为update，更新。
 */

public class NodeDetailActivity extends OldBaseActivity implements View.OnClickListener{

	private ImageButton finishButton;
	private EditText titleEdit;
	private TextView contentView;
	private EditText nodeEdit;
	private Button okButton;
	private Button clearButton;
	private Button deleteButton;

	/**
	 * Set from the seleType extra; initViews handles addNew and update, and onClick also treats
	 * add as a new note.
	 */
	private String selectType;
	
	private NoteEntity note;//从笔记列表进来的
	
	private List<SectionEntity> sections=new ArrayList<SectionEntity>(); //从添加笔记列表进来的
	
	private BibleDao dataRepository=new BibleDao();
	
	private void initViews(){
		// The seleType extra must be present, because the mode checks below call equals on it.
		selectType=this.getIntent().getStringExtra("seleType");
		
		finishButton=findViewById(R.id.node_detail_finish);
		titleEdit=findViewById(R.id.node_detail_title);
		contentView=findViewById(R.id.node_detail_content);
		nodeEdit=findViewById(R.id.node_detail_node);
		okButton=findViewById(R.id.note_detail_ok);
		clearButton=findViewById(R.id.note_detail_clear);
		deleteButton=findViewById(R.id.node_detail_delete);
		if(selectType.equals("update")){//如果是更新的话，就显示删除按钮
			deleteButton.setVisibility(View.VISIBLE);
		}
		
		//if语句判断是从添加列表中进来的还是笔记列表中进来的
		if(selectType.equals("addNew")){//是从添加笔记列表中进来的
			//首先获得列表
			sections=(List<SectionEntity>)this.getIntent().getExtras().getSerializable("selectList");
			showSections(sections);
		}else if(selectType.equals("update")){//笔记列表中进来的
			// In update mode the extra is nodeEntity; its title and body prefill the fields, and
			// its stored sections are loaded by note id.
			note=(NoteEntity)this.getIntent().getExtras().getSerializable("nodeEntity");
			titleEdit.setText(note.getTitle());
			loadSections(note);
			nodeEdit.setText(note.getContent());
		}
		
		finishButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		
		
	}
	
	/**
	 * 如果为更新，则加载经文列表并显示
	 */
	private void loadSections(NoteEntity note){
		// Sections are read from storage by note id; a null or empty result leaves the content
		// view unchanged.
		sections=dataRepository.getNoteSections(note.getNoteId());
		if(sections!=null&&sections.size()>0){
			showSections(sections);
		}
	}
	/**
	 * 将所选的经文显示在contentView标签上
	 */
	private void showSections(List<SectionEntity> sections){
		if(sections!=null&&sections.size()>0){
			StringBuffer buffer=new StringBuffer();
			for (int i = 0; i < sections.size(); i++) {
				// Each section becomes a bracketed reference line followed by its text. For
				// example, volume Genesis, chapter 1, section id 5, number 3 gives
				// [Genesis-1:5:3], with the verse on the next line.
				buffer.append("["+sections.get(i).getVolumeName()+"-"+sections.get(i).getChapterId()+":"
						+sections.get(i).getSectionId()+":"+sections.get(i).getSectionNo()+"]\n"
						+sections.get(i).getContent()+"\n");
			}
			contentView.setText(buffer.toString());
			buffer.setLength(0);
		}

	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.node_detail_finish:
			selectType=null;
			finish();
			break;
		case R.id.note_detail_ok:
			String newTitle=titleEdit.getText().toString().trim();
			String newContent=nodeEdit.getText().toString().trim();
			// Both title and body must be non-empty after trimming; break leaves the screen open
			// with only a toast.
			if(newTitle.length()==0){
				CustomToast.makeNormal(NodeDetailActivity.this,getResources().getString(R.string.bible_node_title_null), 3).show();
				break;
			}
			if(newContent.length()==0){
				CustomToast.makeNormal(NodeDetailActivity.this,getResources().getString(R.string.bible_node_content_null), 3).show();
				break;
			}
			// New notes are saved with the shown sections; updates pass null for sections, while
			// NoteListActivity passes its selected list to updateNote.
			if(selectType.equals("add")||selectType.equals("addNew")){
				dataRepository.addNote(newTitle, newContent, sections);
			}else{
				dataRepository.updateNote(note.getNoteId(), newTitle, newContent,null);
			}
			CustomToast.makeNormal(NodeDetailActivity.this,getResources().getString(R.string.operation_success_tishi), 3).show();			
			finish();
			break;
		case R.id.note_detail_clear:
			// Clears only the two editable fields; the section text stays.
			titleEdit.setText(null);
			nodeEdit.setText(null);
			break;
		case R.id.node_detail_delete:
			// Relies on the note read from the nodeEntity extra, which is set only in update mode.
			dataRepository.deleteNote(note.getNoteId());
			CustomToast.makeNormal(NodeDetailActivity.this,getResources().getString(R.string.operation_success_tishi), 3).show();			
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			getWindow().setStatusBarColor(
					getResources().getColor(R.color.black));
		} else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			WindowManager.LayoutParams localLayoutParams = getWindow()
					.getAttributes();
			localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
		}
		// The layout is set before initViews so that the findViewById calls there resolve.
		setContentView(R.layout.node_detail_activity);
		initViews();
	}
	
	
}
