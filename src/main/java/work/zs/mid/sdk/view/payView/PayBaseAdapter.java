/*
 * Adapter for a list of PayTypeInfo rows. Each row shows the type's name and a radio button that
 * mirrors its selected flag. The adapter keeps a reference to the caller's list and never changes
 * the selection itself. Whoever changes the flags must call notifyDataSetChanged for the rows to
 * redraw.
 */
package work.zs.mid.sdk.view.payView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import work.zs.mid.sdk.bean.payBean.PayTypeInfo;
import work.zs.mid.sdk.util.ResourceUtils;

/**
 * 支付方式列表：每行一种支付方式的名称，以及是否选中
 */
public class PayBaseAdapter extends BaseAdapter {
    private final Context context;
    private final List<PayTypeInfo> payTypes;

    public PayBaseAdapter(Context context, List<PayTypeInfo> payTypes) {
        this.context = context;
        this.payTypes = payTypes;
    }

    @Override
    public int getCount() {
        return payTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return payTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the order of the list rather than the
        // items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Both its name and its check state are overwritten
        // below, so nothing from the previous item shows.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "zs_pay_item"), parent, false);
        PayTypeInfo info = payTypes.get(position);
        ((TextView) row.findViewById(ResourceUtils.getId(context, "tv_pay_name"))).setText(info.getTypeName());
        ((RadioButton) row.findViewById(ResourceUtils.getId(context, "rb_pay_selected"))).setChecked(info.isSelected());
        return row;
    }
}
