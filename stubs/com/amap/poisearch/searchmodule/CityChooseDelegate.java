/* Stand-in for the AMap POI-search/city-chooser module (AMap sample code, no published artifact): only what this app calls. */
package com.amap.poisearch.searchmodule;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.poisearch.util.CityModel;

/**
 * The city chooser: a bar with a cancel button, the current city (tap to choose it) and a field to
 * type another city (the keyboard's done action chooses it). Choices go to the parent delegate.
 */
public class CityChooseDelegate {
    private ICityChooseModule.IParentDelegate parentDelegate;
    private LinearLayout widget;
    private TextView currCityView;
    private String currCity = "";

    public void bindParentDelegate(ICityChooseModule.IParentDelegate parentDelegate) {
        this.parentDelegate = parentDelegate;
    }

    public View getWidget(Context context) {
        if (widget != null) {
            return widget;
        }
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        widget = new LinearLayout(context);
        widget.setOrientation(LinearLayout.VERTICAL);
        widget.setBackgroundColor(0xffffffff);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parentDelegate != null) {
                    parentDelegate.onCancel();
                }
            }
        });
        TextView title = new TextView(context);
        title.setText("选择城市");
        bar.addView(cancel);
        bar.addView(title);
        widget.addView(bar);

        currCityView = new TextView(context);
        currCityView.setPadding(pad, pad, pad, pad);
        currCityView.setText("当前城市：" + currCity);
        currCityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(currCity);
            }
        });
        widget.addView(currCityView);

        final EditText input = new EditText(context);
        input.setHint("输入城市名");
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                choose(input.getText().toString().trim());
                return true;
            }
        });
        widget.addView(input);
        return widget;
    }

    public void setCurrCity(String city) {
        currCity = city == null ? "" : city;
        if (currCityView != null) {
            currCityView.setText("当前城市：" + currCity);
        }
    }

    private void choose(String city) {
        if (city.length() == 0 || parentDelegate == null) {
            return;
        }
        CityModel model = new CityModel();
        model.setCity(city);
        parentDelegate.onChooseCity(model);
    }
}
