/*
 * Lists withdrawal accounts, each showing a type icon, an Alipay or bank label, the account number
 * and a checkbox. Check states live in a static map keyed by row position. The constructor fills
 * that map with false for every account, getItemView reads it, and other code reaches it through
 * getCheckStates. Building another adapter replaces the map for every caller.
 */
package com.calsabex.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseListAdapter;
import com.calsabex.client.entity.DriverCashAccount;

import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CashAccountAdapter extends BaseListAdapter<DriverCashAccount> {
    private static HashMap<Integer, Boolean> checkStates;

    public CashAccountAdapter(List<DriverCashAccount> objects, Context context) {
        super(objects, context);
        // Keys run from 0 to objects.size()-1; the list must be non-null here, as size() is called
        // on it directly.
        checkStates = new HashMap<>();
        for (int i = 0; i < objects.size(); i++) {
            getCheckStates().put(i, false);
        }
    }

    public static HashMap<Integer, Boolean> getCheckStates() {
        return checkStates;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        CashAccountHolder holder;

        final DriverCashAccount account = list.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_account, parent,
                    false);

            holder = new CashAccountHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CashAccountHolder) convertView.getTag();
        }
        // Account type 1 is shown as Alipay with the Alipay icon; any other type shows its bank
        // name with the UnionPay icon.
        if (account.getAccountType() == 1) {
            holder.bankName.setText("支付宝");
            holder.typeIcon.setImageResource(R.mipmap.icon_alipay);
        } else {
            holder.bankName.setText(account.getBankName());
            holder.typeIcon.setImageResource(R.mipmap.icon_unionpays);
        }
        holder.accountNumber.setText(account.getAccountNumber());
        // Unboxing the map value needs an entry for this position, and only rows present when the
        // adapter was built have one.
        holder.checkBox.setChecked(getCheckStates().get(position));

        return convertView;
    }

    public static class CashAccountHolder {
        @ViewInject(R.id.alipay_img)
        private ImageView typeIcon;//支付宝、银联
        @ViewInject(R.id.account_type)
        private TextView bankName;//银行信息名称
        @ViewInject(R.id.account)
        private TextView accountNumber;//账号
        @ViewInject(R.id.mCheckBox)
        public CheckBox checkBox;

        public CashAccountHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
