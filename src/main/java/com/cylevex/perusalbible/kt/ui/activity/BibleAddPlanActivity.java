/*
 * Lists reading plans the user has not joined and adds the tapped one to the user's plans through
 * BibleDao, then shows a toast, returns RESULT_OK and finishes. It extends ParentActivity rather
 * than BaseActivity, so onCreate sets the status bar itself. onCreate calls its own initViews
 * before bindAdapter, which needs planList.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.ReadPlanEntity;
import com.cylevex.perusalbible.kt.dao.BibleDao;
import com.cylevex.perusalbible.kt.adapter.ReadPlanAdapter;
import com.cylevex.perusalbible.kt.util.CustomToast;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class BibleAddPlanActivity extends ParentActivity implements View.OnClickListener{
    private ImageButton finishButton;
    private ListView planList;
    private ReadPlanAdapter adapter;
    /**
     * Set on the first item tap and never cleared, so quick repeat taps before the activity closes
     * cannot add a second plan.
     */
    private boolean loading = false;

    /**
     * Replaced in bindAdapter; the click handler reads this field, so it must be the same list the
     * adapter shows.
     */
    private List<ReadPlanEntity> plans = new ArrayList<>();
    private BibleDao bibleDao = new BibleDao();

    /**
     * Fetches the unjoined plans from the DAO and gives that one list to the adapter, both in the
     * constructor and through setReadPlans, so tap position i maps to plans.get(i).
     */
    private void bindAdapter(){
        plans = bibleDao.getUnjoinedReadPlans();
        adapter = new ReadPlanAdapter(plans);
        adapter.setReadPlans(plans);
        planList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    private void initViews(){
        finishButton = findViewById(R.id.add_plan_finish);

        planList = findViewById(R.id.add_plan_list);

        finishButton.setOnClickListener(this);



        planList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (loading)
                    return;
                loading = true;
                ReadPlanEntity plan = plans.get(i);
                // Joins the plan by its id together with its stop time.
                bibleDao.addMyPlan(plan.getPlanId(),plan.getStopTime());
                CustomToast.makeForced(BibleAddPlanActivity.this, getResources().getString(R.string.operation_success_tishi), 3).show();
                // RESULT_OK tells the starting activity a plan was added; leaving through the
                // finish button sets no result, so the caller gets RESULT_CANCELED.
                setResult(RESULT_OK);
                BibleAddPlanActivity.this.finish();
                // Still runs after finish(), which only schedules the teardown.
                FirebaseAnalytics.getInstance(BibleAddPlanActivity.this).logEvent("click_add_plan_item",null);
            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.add_plan_finish){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            // A black status bar over content laid out beneath it.
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }

        setContentView(R.layout.bible_addplan_activity);
        initViews();
        bindAdapter();
    }
}
