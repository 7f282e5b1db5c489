/*
 * Shows four fixed exam types in a RecyclerView and records the one the user taps. The constructor
 * builds one ExamType per entry of three parallel arrays, and bindHolder draws each row with its
 * icon and a check mark when selected. A tap leaves only that row selected, saves its code to
 * preferences and hands control to the SelectExamTypeActivity that must be the context. apiEvent,
 * an Otto subscriber, reacts to the complete-user-info result by opening HomeActivity and posting
 * CloseScreensEvent on success, or by showing a network error toast.
 */
package com.jalbevik.dashixiong.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.HomeActivity;
import com.jalbevik.dashixiong.activity.SelectExamTypeActivity;
import com.jalbevik.dashixiong.api.ApiUrl;
import com.jalbevik.dashixiong.data.CloseScreensEvent;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.ui.LoadingDialog;
import com.jalbevik.dashixiong.utils.PreferencesProvider;
import com.jalbevik.dashixiong.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ExamTypeAdapter extends RecyclerView.Adapter<ExamTypeAdapter.ExamTypeHolder> {

    private int[] iconResIds;
    private String[] titles;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Selection lives on these items rather than in the holders, so it survives view recycling.
     */
    private List<ExamType> examTypes;
    private String[] codes;
    private LoadingDialog loadingDialog;

    public ExamTypeAdapter(Context context) {
        // The three arrays are read by the same index, so entry i of each describes one exam type;
        // codes are not in display order, e.g. the first row, 高考, stores code "4".
        iconResIds = new int[]{R.drawable.ic_gaokao, R.drawable.ic_cet4, R.drawable.ic_cet6, R.drawable.ic_gsee};
        titles = new String[]{"高考", "四级", "六级", "考研"};
        codes = new String[]{"4", "1","2", "3"};
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        examTypes = new ArrayList<>();
        // The loop length comes from iconResIds, so titles and codes need at least as many
        // entries.
        for (int i = 0; i < iconResIds.length; i++) {
            ExamTypeAdapter.ExamType examType = new ExamTypeAdapter.ExamType();
            examType.setIconRes(iconResIds[i]);
            examType.setTitle(titles[i]);
            examType.setCode(codes[i]);
            examTypes.add(examType);
        }
    }

    public ExamTypeHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_examtype, parent, false);

        return new ExamTypeHolder(view);
    }

    /**
     * A fresh listener is attached on every bind, so a recycled holder always acts on the position
     * it was last bound to.
     */
    public void bindHolder(ExamTypeHolder holder, final int position) {
        // Passing null clears a check mark left over from the item a recycled holder showed
        // before.
        holder.spinnerImageView.setImageDrawable(examTypes.get(position).isSelected() ?
                context.getResources().getDrawable(R.drawable.icon_select) : null);

        holder.mExamTypeTextView.setText(examTypes.get(position).getTitle());

        // 设置图标
        holder.mExamTypeTextView.setCompoundDrawablesWithIntrinsicBounds(examTypes.get(position).getIconRes(),
                0, 0, 0);

        holder.mExamTypeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every item first keeps at most one selected at a time.
                for (ExamTypeAdapter.ExamType item : examTypes) {
                    item.setSelected(false);
                }
                examTypes.get(position).setSelected(true);
                // A full refresh is needed because the previously checked row, wherever it is,
                // must lose its mark too.
                notifyDataSetChanged();
                // The code is stored before checkAndNavigate runs. The cast requires the context to
                // be a SelectExamTypeActivity, or the tap throws ClassCastException.
                PreferencesProvider.getPreferences(context).examType(examTypes.get(position).getCode());
                ((SelectExamTypeActivity) context).checkAndNavigate();

            }
        });
    }

    @Override
    public int getItemCount() {
        return examTypes.size();
    }

    @Override
    public void onBindViewHolder(ExamTypeHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ExamTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Subscribe
    public void apiEvent(Result result) {
        // The message carries the full request URL, so only results of the complete-user-info call
        // are handled here.
        if (ApiUrl.withBaseUrl("/user/completeUserInfo").equals(result.getMessage())) {
            switch (result.getStatus()) {
                case SUCCESS:
                    Intent intent = new Intent(context, HomeActivity.class);
                    context.startActivity(intent);

                    // CloseScreensEvent is posted after HomeActivity is started, so other screens
                    // listening for it can close behind it.
                    Application.getInstance().getBus().post(new CloseScreensEvent());

                    break;
                case NETWORK:

                    ToastUtils.showNetworkError(context);
                    break;
                default:
                    break;
            }
            // The dialog is dismissed for every status of this call, including unhandled ones, and
            // only if it exists and is still showing.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * ButterKnife.bind fills both view fields from the inflated item_examtype layout.
     */
    class ExamTypeHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_examType)
        TextView mExamTypeTextView;
        @Bind(R.id.iv_spinner)
        ImageView spinnerImageView;

        public ExamTypeHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    /**
     * selected starts false, so no row shows a check mark until the first tap.
     */
    private class ExamType {
        private int iconRes;
        private String title;
        private boolean selected;
        private String code;

        public String getCode() {
            return code;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIconRes() {
            return iconRes;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
