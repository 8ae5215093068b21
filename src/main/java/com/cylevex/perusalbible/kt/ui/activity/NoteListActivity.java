/*
 * Lists every note from BibleDao. When one is tapped, the sections passed in the selectList extra
 * are handed to updateNote together with that note's unchanged title and content, and then the
 * screen closes. An empty or null result shows a hint instead of the list.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.adapter.NoteAdapter;
import com.cylevex.perusalbible.kt.dao.BibleDao;
import com.cylevex.perusalbible.kt.bean.NoteEntity;
import com.cylevex.perusalbible.kt.bean.SectionEntity;
import com.cylevex.perusalbible.kt.util.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记列表，点击某条笔记后把所选的经文加入该笔记
 */
public class NoteListActivity extends OldBaseActivity implements View.OnClickListener{

	private ImageButton returnButton;
	private ListView listView;
	private LinearLayout emptyHint;
	
	private NoteAdapter adapter;
	
	private BibleDao dataRepository=new BibleDao();
	
	private List<NoteEntity> notes=new ArrayList<NoteEntity>();
	
	/**
	 * Sections handed over by the caller under selectList; they are passed to updateNote for
	 * whichever note is tapped.
	 */
	private List<SectionEntity> selectedSections=new ArrayList<SectionEntity>();
	
	private void loadNotes(){
		
		// A fresh adapter is built from the returned list on each load; notes keeps that list so
		// item clicks can map a position to a note.
		notes=dataRepository.getNotes();
		adapter=new NoteAdapter(notes);
		adapter.setNotes(notes);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		if(notes!=null&&notes.size()>0){
			emptyHint.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}else{
			emptyHint.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
	
	private void initData(){
		selectedSections=(List<SectionEntity>)this.getIntent().getExtras().getSerializable("selectList");
		
		returnButton=findViewById(R.id.note_list_return);
		listView=findViewById(R.id.note_list_view);
		emptyHint=findViewById(R.id.note_list_tishi);
		
		returnButton.setOnClickListener(this);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position maps straight into notes because the adapter was built from the
				// same list.
				NoteEntity note=notes.get(position);
				dataRepository.updateNote(note.getNoteId(), note.getTitle(), note.getContent(),selectedSections);
				CustomToast.makeNormal(NoteListActivity.this,getResources().getString(R.string.operation_success_tishi), 3).show();			
				finish();
			}
		});
	}
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.note_list_return:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run before loadNotes, since loadNotes uses listView and emptyHint, which
		// initData finds.
		setContentView(R.layout.note_list_activity);
		initData();
		loadNotes();
	}
	

	

}
