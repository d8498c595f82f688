/*
 * Collects goods details for an order: a name picked from a popup grid of names loaded from the
 * server, plus count, weight and volume. On confirm the input is validated, parsed into an
 * ExtraDemand and returned with a readable summary string. businessType, read from the launching
 * intent, decides whether weight and volume are required and whether their star markers show.
 * initView must run before initListener because initPopupWindow, called from initView, creates the
 * gridView that initListener attaches to. The popup must also exist before the name row is
 * clicked.
 */
package com.calsabex.client.ui.activity.main;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.adapter.GoodsAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.net.HttpCallback;
import com.calsabex.client.net.HttpClient;
import com.calsabex.client.util.ScreenUtil;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.entity.ExtraDemand;
import com.calsabex.client.entity.AppBeans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Title: GoodsInformationActivity
 * Description: 物品信息
 */

@ContentView(R.layout.activity_godds_information)
public class GoodsInformationActivity extends BaseActivity {

    @ViewInject(R.id.title_name)
    private TextView titleText;                         // 标题栏文本
    @ViewInject(R.id.left_img)
    private ImageView leftImage;
    @ViewInject(R.id.right_text)
    private TextView rightText;                         //  清除
    /**
     * Created once in initPopupWindow. The name-row click calls isShowing on it, so it must be
     * non-null by then.
     */
    private PopupWindow popupWindow;
    @ViewInject(R.id.maskimg_view)
    private View maskView;
    private GridView gridView;
    /**
     * One list shared by the grid adapter, the network callback that fills it and the grid click
     * that reads the chosen name by position.
     */
    private List<String> goodsList;
    private GoodsAdapter goodsAdapter;

    @ViewInject(R.id.good_name_rl)
    private RelativeLayout goodNameLayout;               //  物品名
    @ViewInject(R.id.good_name)
    private TextView goodNameText;
    @ViewInject(R.id.good_count)
    private EditText goodCountEdit;                     //  物品件数
    @ViewInject(R.id.good_weight)
    private EditText goodWeightEdit;                    //  物品重量
    @ViewInject(R.id.good_volume)
    private EditText goodVolumeEdit;                    //  物品体积
    /**
     * 0 when the intent carries no "business_type". Only a value of 0 makes weight and volume
     * optional.
     */
    private int businessType ;                                                // 业务类型
    @ViewInject(R.id.weight_star)
    private TextView weightStar;
    @ViewInject(R.id.volume_star)
    private TextView volumeStar;
    private ExtraDemand extraDemand;                                   //  额外需求

    /**
     * Built on confirm and returned under "good_information".
     */
    private String goodsInformation = "";                                   // 物品信息

    /**
     * @Function: click
     * @Description: 点击操作
     * @param view
     */
    @Event(value = {R.id.left_img, R.id.right_text, R.id.confirm_btn, R.id.good_name_rl }
    )
    private void click(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            // Clears all four inputs. businessType and the grid's highlighted selection are left
            // unchanged.
            case R.id.right_text:
                goodNameText.setText("");
                goodCountEdit.setText("");
                goodWeightEdit.setText("");
                goodVolumeEdit.setText("");
                break;
            // The same row both opens and closes the popup.
            case R.id.good_name_rl:
                if (!popupWindow.isShowing()) {
                    showPopupWindow();
                } else {
                    dismissPopupWindow();
                }
                break;
            // Checks run in order and only the first failure is toasted. Example: with
            // businessType 0, a name and count of "2" pass even though weight and volume are
            // blank.
            case R.id.confirm_btn:
                String goodName = goodNameText.getText().toString().trim();                 // 物品名
                String goodCount = goodCountEdit.getText().toString().trim();               // 物品计件
                String goodWeight = goodWeightEdit.getText().toString().trim();             // 物品重量
                String goodVolume = goodVolumeEdit.getText().toString().trim();             // 物品体积
                extraDemand  = new ExtraDemand();
                // 物品名和计件不能为空
                // 业务类型不为0时    重量  体积 也不能为空
                if (StringUtils.isEmpty(goodName)) {
                    ToastUtil.showLongToast(this, "请选择物品");
                } else if (StringUtils.isEmpty(goodCount)) {
                    ToastUtil.showLongToast(this, "请输入物品件数");
                } else if (businessType != 0&&StringUtils.isEmpty(goodWeight)) {
                    ToastUtil.showLongToast(this, "请输入物品重量");
                } else if (businessType != 0&&StringUtils.isEmpty(goodVolume)) {
                    ToastUtil.showLongToast(this, "请输入物品体积");
                } else {
                    extraDemand.setGoodName(goodName);
                    // Count must be an integer, so "2.5" throws. Any parse failure toasts and
                    // breaks out of the switch, returning nothing. Weight and volume are parsed
                    // only when filled in.
                    try {
                    extraDemand.setNumber(Integer.valueOf(goodCount));

                    if (StringUtils.isNotEmpty(goodWeight))
                    {
                        extraDemand.setWeight(Double.valueOf(goodWeight));
                    }

                    if (StringUtils.isNotEmpty(goodVolume))
                    {
                        extraDemand.setVolume(Double.valueOf(goodVolume));
                    }
                    } catch (NumberFormatException e) {
                        ToastUtil.showLongToast(this, "请输入正确的数字");
                        break;
                    }
                    // The summary takes one of four shapes depending on which optional fields are
                    // filled. Name "A", count "2", weight "10" and no volume give
                    // "品名:A,数量:2件,重量(kg):10kg".
                    if (StringUtils.isEmpty(goodWeight) && StringUtils.isNotEmpty(goodVolume)) {
                        goodsInformation = "品名:" + goodName + ",数量:" + goodCount
                                + "件,体积:" + goodVolume + "m³";
                    } else if (StringUtils.isEmpty(goodVolume) && StringUtils.isNotEmpty(goodWeight)) {
                        goodsInformation = "品名:" + goodName + ",数量:" + goodCount
                                + "件,重量(kg):" + goodWeight + "kg";
                    } else if (StringUtils.isEmpty(goodWeight) && StringUtils.isEmpty(goodVolume)) {
                        goodsInformation = "品名:" + goodName + ",数量:" + goodCount
                                + "件";
                    } else {
                        goodsInformation = "品名:" + goodName + ",数量:" + goodCount
                                + "件,重量(kg):" + goodWeight
                                + "kg,体积:" + goodVolume + "m³";
                    }

                    // ExtraDemand is passed as an extra object, so the putExtra overload chosen
                    // requires it to be Serializable or Parcelable.
                    Intent intent = new Intent();
                    intent.putExtra("good_information", goodsInformation);
                    intent.putExtra("ExtraDemand",extraDemand);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * @Function: initPopupWindow
     * @Description: 初始化PopupWindow窗口
     */
    private void initPopupWindow() {
        // Inflated with no parent, and the popup is built focusable at WRAP_CONTENT size.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_goods_layout, null);
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 关闭PopupWindow时，隐藏蒙版布局
                maskView.setVisibility(View.GONE);
            }
        });

        // 初始化控件并设置监听
        int screenWidth = ScreenUtil.getScreenWidth(this);
        // The popup spans the full screen width, overriding the WRAP_CONTENT width given above.
        int parentWidth = screenWidth * 1;
        popupWindow.setWidth(parentWidth);
        gridView = view.findViewById(R.id.mGridView);
        // The adapter gets goodsList while it is still empty; initData fills it later.
        goodsAdapter = new GoodsAdapter(goodsList, this);
        gridView.setAdapter(goodsAdapter);
    }

    /**
     * @Function: showPopupWindow
     * @Description: 显示弹窗
     */
    private void showPopupWindow() {
        // The mask is shown first and is hidden only by the dismiss listener.
        maskView.setVisibility(View.VISIBLE);
        // Anchored directly below the name row with no offset.
        popupWindow.showAsDropDown(goodNameLayout, 0, 0);
    }

    /**
     * @Function: dismissPopupWindow
     * @Description: 关闭弹窗
     */
    private void dismissPopupWindow() {
        popupWindow.dismiss();
    }

    @Override
    public Object getLayout() { return R.layout.activity_godds_information; }

    @Override
    public void initView(Bundle savedInstanceState) { x.view().inject(this, getWindow().getDecorView()); initView(); initListener(); }

    public void initView() {
        // Read first because the star visibility below depends on it.
        businessType = getIntent().getIntExtra("business_type",0);
        titleText.setText("物品信息");
        leftImage.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        leftImage.setImageResource(R.mipmap.arrow_left_white);
        rightText.setText("清除");
        rightText.setTextSize(14);
        rightText.setTextColor(ContextCompat.getColor(this, R.color.default_red));
        // Must exist before initPopupWindow hands it to the adapter.
        goodsList = new ArrayList<>();
         initPopupWindow();                                                    // 初始化PopupWindow
         // Hiding the stars matches the validation in click, where weight and volume are required
         // only when businessType is not 0.
         if(businessType ==0)
         {
             weightStar.setVisibility(View.GONE);
             volumeStar.setVisibility(View.GONE);
         }
    }

    @Override
    public void initData() {

        // Sent with no parameters. On success the returned names are appended and the grid
        // refreshed. On failure nothing changes.
        HttpClient.getInstance().request(context, "https://api.freight.example/user/item/itemInfoNames", (Map<String, Object>) null, new HttpCallback() {
            @Override
            public void onSuccess(String responseInfo) {

                AppBeans<String> goodsBean = JSONObject.parseObject(responseInfo,new TypeReference<AppBeans<String>>(){});
                if (goodsBean.isSuccess()) {

                    goodsList.addAll(goodsBean.getContent());
                    goodsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void initListener() {

        // Stores the selection for highlighting, refreshes the grid, copies the name into the form
        // and closes the popup, which also hides the mask.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                goodsAdapter.setSelectedPosition(position);
                goodsAdapter.notifyDataSetChanged();
                goodNameText.setText(goodsList.get(position));
                dismissPopupWindow();
            }
        });
    }



}
