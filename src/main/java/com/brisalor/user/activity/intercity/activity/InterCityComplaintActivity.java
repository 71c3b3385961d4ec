/*
 * Lets a passenger file a complaint about an order. It loads complaint tags from the server into a
 * two-column grid, records which tag was tapped, and submit posts the order id from the intent,
 * the chosen tag's id and the typed text. tags and tagIds are filled side by side from the same
 * response, so an index into the grid also indexes the matching id. The adapter reads the shared
 * selected index to highlight one tag, so a tap updates that index and then redraws the whole
 * grid.
 */
package com.brisalor.user.activity.intercity.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 跨城投诉：选择投诉类型并提交
 */
public class InterCityComplaintActivity extends BaseActivity {
    private static final String HOST = "https://api.example/rest/api";
    RecyclerView list_tags;
    /**
     * Display names of the tags. The adapter holds this same list, so it is filled in place rather
     * than replaced.
     */
    private final List<String> tags = new ArrayList<>();
    /**
     * Tag ids, each kept at the same index as its name in tags; submit reads the id at the
     * selected index.
     */
    private final List<String> tagIds = new ArrayList<>();
    /**
     * Stays -1 until a tap sets it, and submit refuses to send while it is negative.
     */
    private int selected = -1;
    private TagAdapter tagAdapter;

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inter_city_complaint);
        ButterKnife.bind(this);
        setBlue();
        setTitle("投诉");
        setNavBtn(R.mipmap.ic_back_black, "");
        tagAdapter = new TagAdapter(tags, this);
        list_tags.setLayoutManager(new GridLayoutManager(this, 2));
        list_tags.setAdapter(tagAdapter);
        // notifyDataSetChanged redraws every row, so the previously chosen tag loses its highlight
        // and the new one gains it.
        tagAdapter.setOnItemClickListener((view, viewType, data, position) -> {
            selected = position;
            tagAdapter.notifyDataSetChanged();
        });
        // Tags are loaded once, when the screen is created, and nothing can be selected until this
        // response fills the lists.
        VolleyRequestUtil.AddRequestPost(this, HOST + Urls.URL_GET_COMPLAINT_TAGS, "", new HashMap<>(), new VolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                // A missing "data" array is caught by the null check in the loop and leaves both
                // lists empty, so the grid stays blank. Each entry adds its name and its id at the
                // same index.
                JSONArray array = result.optJSONArray("data");
                for (int i = 0; array != null && i < array.length(); i++) {
                    tags.add(array.optJSONObject(i).optString("name"));
                    tagIds.add(array.optJSONObject(i).optString("id"));
                }
                tagAdapter.notifyDataSetChanged();
            }

            @Override
            public void onMyError(VolleyError error) {
                ToastHelper.showNetWarn();
            }
        });
    }

    /**
     * Example: with tags loaded as [A, B] and the second one tapped, selected is 1, so
     * tagIds.get(1) goes out as tagId.
     */
    void submit() {
        if (selected < 0) {
            ToastHelper.showToast("请选择投诉类型");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderId", getIntent().getStringExtra("orderId"));
        params.put("tagId", tagIds.get(selected));
        // The typed text is trimmed before sending, and it is sent even when empty.
        params.put("content", ((EditText) findViewById(R.id.et_complaint)).getText().toString().trim());
        VolleyRequestUtil.AddRequestPost(this, HOST + Urls.URL_INSERT_COMPLAINT, "", params, new VolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                // errorCode 0 counts as success and closes the screen. Any other code shows the
                // server's message and keeps the form open so the user can retry.
                if (result.optInt("errorCode") == 0) {
                    ToastHelper.showToast("投诉成功");
                    finish();
                } else {
                    ToastHelper.showToast(result.optString("message"));
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                ToastHelper.showNetWarn();
            }
        });
    }

    /**
     * Adapter over the shared tags list. It reads the outer selected field, so highlights change
     * only when the adapter is notified.
     */
    class TagAdapter extends BaseRecyclerAdapter<String> {
        TagAdapter(List<String> list, Context context) {
            super(list, context);
        }

        @Override
        public BaseHolder<String> getHolder(View v, int viewType) {
            return new BaseHolder<String>(v, v.getContext()) {
                @Override
                public void setData(String data, int position) {
                    TextView tv = itemView.findViewById(R.id.tv_tag);
                    tv.setText(data);
                    // Marks only the row whose position equals selected; while selected is -1 no
                    // row is marked.
                    tv.setSelected(position == selected);
                }
            };
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_complaint_tag;
        }
    }
}
