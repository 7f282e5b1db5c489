/*
 * Shows every name in DeviceInfo.provinceNames as a tappable row and records the one chosen. The
 * constructor wraps each name in a Province, whose selected flag decides whether
 * bindProvinceHolder shows the check icon. A click clears all flags, marks the tapped row, redraws
 * the list, saves the choice to preferences and hands control to the hosting
 * SelectProvinceActivity. The row count comes from provinceNames while the shown names come from
 * provinces, which hold the same entries in the same order.
 */
package com.jalbevik.dashixiong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.SelectProvinceActivity;
import com.jalbevik.dashixiong.model.Province;
import com.jalbevik.dashixiong.utils.DeviceInfo;
import com.jalbevik.dashixiong.utils.PreferencesProvider;

import java.util.ArrayList;

public class ProvinceAdapter  extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private boolean selectable = false;
    /**
     * This holds the same array object as DeviceInfo, not a copy, and its length fixes the row
     * count.
     */
    private String[] provinceNames = DeviceInfo.provinceNames;
    private ArrayList<Province> provinces = new ArrayList<Province>();

    public ProvinceAdapter(Context context, boolean selectable) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.selectable = selectable;
        // Builds one Province per name in the same order, so a position indexes both provinceNames
        // and provinces.
        for (int i = 0; i < provinceNames.length; i++){
            Province province =new Province();
            province.setName(provinceNames[i]);
            provinces.add(province);
        }
    }

    @Override
    public int getItemCount() {
        return provinceNames.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProvinceHolder((ProvinceViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProvinceHolder(parent, viewType);
    }

    public ProvinceViewHolder createProvinceHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_simple_spinner, parent, false);
        return new ProvinceViewHolder(view);
    }

    public void bindProvinceHolder(ProvinceViewHolder holder, final int position) {
        holder.nameTextView.setText(provinces.get(position).getName());
        // Unselected rows get a null drawable, which clears an icon left over from when a recycled
        // view last showed the selected row.
        holder.spinnerImageView.setImageDrawable(provinces.get(position).isSelected() ? context.getResources().getDrawable(R.drawable.icon_select) : null);
        // The click casts context to SelectProvinceActivity, so the adapter must be built with
        // that activity as its context or a click throws ClassCastException. For example, tapping
        // position 2 leaves only provinces[2] selected and saves 3.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps at most one province selected, and
                // notifyDataSetChanged then rebinds all rows so the old check icon disappears.
                for(Province province : provinces){
                    province.setSelected(false);
                }
                provinces.get(position).setSelected(true);
                notifyDataSetChanged();
                // provinces are stored 1-based
                PreferencesProvider.getPreferences(context).province(position + 1);
                ((SelectProvinceActivity)context).checkAndNavigate();
            }
        });
    }

    public class ProvinceViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView nameTextView;
        @Bind(R.id.iv_spinner)
        ImageView spinnerImageView;
        /**
         * Keeps the inflated row itself, so the whole row, not just its text, receives the click.
         */
        View rootView;

        public ProvinceViewHolder(View itemView) {
            super(itemView);
              rootView = itemView;
              ButterKnife.bind(this, itemView);
        }
    }

}
