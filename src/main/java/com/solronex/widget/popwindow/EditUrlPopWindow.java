/*
 * Bottom sheet for choosing a URL and for switching the app's API base address. The user types a
 * URL or taps one from a fixed horizontal list or from a history list loaded from the database.
 * The change button stores the text in search history with the current time, passes it to the
 * callback set by setPopCallBack, and closes the sheet. A radio group writes the chosen base
 * address directly into the static BaseApplication.BASE_API_URL, and its initial checked button is
 * derived from that same field. The inner adapters and view holder share the outer EditText, which
 * item taps fill in.
 */
package com.solronex.widget.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solronex.library_base.BaseApplication;
import com.solronex.library_base.base_util.ToastUtils;
import com.solronex.library_db.entity.SearchHistoryEntity;
import com.solronex.library_db.manager.DbUtil;
import com.solronex.widget.R;
import com.solronex.widget.listener.PopCallback;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class EditUrlPopWindow extends BasePopupWindow {
    /**
     * Holds both typed text and text filled in by item taps; it is read only when the change
     * button is pressed.
     */
    private EditText et;
    private RadioGroup radioGroupApi;
    private RecyclerView rvRecommend;
    private RecyclerView rvHistory;
    /**
     * Set through setPopCallBack and otherwise null. The change button calls it directly, so it
     * must be set before the sheet is used.
     */
    private PopCallback callBack;

    public EditUrlPopWindow(Context context) {
        super(context);
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_edit_url);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        et = contentView.findViewById(R.id.et_url);
        radioGroupApi = contentView.findViewById(R.id.radio_group_api);
        rvRecommend = contentView.findViewById(R.id.rv_recommend);
        rvRecommend.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvRecommend.setAdapter(new RecommendAdapter());
        rvHistory = contentView.findViewById(R.id.rv_history);
        // The HistoryAdapter constructor queries the database on the calling thread, here during
        // view creation.
        rvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHistory.setAdapter(new HistoryAdapter());
        contentView.findViewById(R.id.btn_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //插入db
                DbUtil.getInstance().getAppDataBase().getSearchHistoryDao().insert(new SearchHistoryEntity(et.getText().toString(), System.currentTimeMillis()));
                // Sends the same text that was just stored. An empty field is stored and sent as
                // an empty string.
                callBack.sendMessage(et.getText().toString());
                dismiss();
            }
        });
        // Falls back to the first radio button when BASE_API_URL matches none of the three cases.
        // The strings here must equal those in the listener below for the checked button to match
        // the address.
        int apiId = R.id.rb_api_1;
        switch (BaseApplication.BASE_API_URL) {
            case "https://api.company.example/aiq/":
                apiId = R.id.rb_api_1;
                break;
            case "http://203.0.113.10:8001/aiq/":
                apiId = R.id.rb_api_2;
                break;
            case "http://10.10.10.72:8001/":
                apiId = R.id.rb_api_3;
                break;
        }
        // The button is checked before the listener is attached, so this initial selection neither
        // rewrites the address nor shows the toast.
        radioGroupApi.check(apiId);
        radioGroupApi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroupApi, int checkedId) {
                // Starting from the current value means an unrecognised id leaves the address
                // unchanged, although the toast still appears.
                String baseApiUrl = BaseApplication.BASE_API_URL;
                if (checkedId == R.id.rb_api_1) {
                    baseApiUrl = "https://api.company.example/aiq/";
                } else if (checkedId == R.id.rb_api_2) {
                    baseApiUrl = "http://203.0.113.10:8001/aiq/";
                } else if (checkedId == R.id.rb_api_3) {
                    baseApiUrl = "http://10.10.10.72:8001/";
                }
                // Only the static field changes. The new address affects code that reads the field
                // after this point.
                BaseApplication.BASE_API_URL = baseApiUrl;
                ToastUtils.show("切换成功");
            }
        });
        contentView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    /**
     * Returns this so the call can be chained after the constructor, for example new
     * EditUrlPopWindow(ctx).setPopCallBack(cb).
     */
    public EditUrlPopWindow setPopCallBack(PopCallback callback) {
        this.callBack = callback;
        return this;
    }

    public class RecommendAdapter extends RecyclerView.Adapter<TextViewHolder> {


        /**
         * Fixed entries for the horizontal list, shown in array order.
         */
        private String[] data = new String[]{
                "https://app.company.example/index",
                "https://app-test.company.example/index",
                "http://203.0.113.20:4001/index",
                "http://203.0.113.20:4003/index",
                "http://203.0.113.20:4001/demo/pay",
                "https://business.company.example/index",
                "http://172.18.17.33:4000/index",
                "http://172.18.18.201:4000/index",
                "http://192.168.3.215:4000/index",
        };

        @Override
        public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false);
            // Forces the width to WRAP_CONTENT so each item sizes to its text in the horizontal
            // list, whatever width the item layout declares.
            inflate.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            return new TextViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {
            holder.bindData(data[position]);
        }

        @Override
        public int getItemCount() {
            return data.length;
        }
    }

    public class HistoryAdapter extends RecyclerView.Adapter<TextViewHolder> {

        private List<String> data = new ArrayList<>();

        public HistoryAdapter() {
            // Records appear in the order getAll returns them. The list is built once and is not
            // refreshed while the sheet is open.
            List<SearchHistoryEntity> all = DbUtil.getInstance().getAppDataBase().getSearchHistoryDao().getAll();
            data.clear();
            for (SearchHistoryEntity historyEntity : all) {
                data.add(historyEntity.getRecord());
            }
        }

        @Override
        public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {
            holder.bindData(data.get(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * A non-static inner class, so bindData can reach the outer et field.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_text);
        }

        public void bindData(String data) {
            tv.setText(data);
            // A new listener is attached on each bind, so a recycled holder fills in the text of
            // the item it currently shows.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    et.setText(data);
                }
            });
        }
    }
}
