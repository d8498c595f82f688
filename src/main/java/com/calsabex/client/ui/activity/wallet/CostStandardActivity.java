/*
 * Shows the price standard for a city and one of three business modules, chosen by bizModuleId and
 * the top radio group. initView binds views, reads the city and module from the intent, builds the
 * adapters and sets which sections are visible for the starting module. initData then asks the
 * presenter for prices, and onPriceStandardLoaded hands a successful result to renderPrice. For
 * module 1 each car category becomes a pager page, and the shared labels follow the selected page;
 * modules 2 and 3 fill the same labels from the entity's own fields. The city shown in rightText
 * is sent on every reload, and picking a new city or switching modules clears the pooling rows
 * before loading again.
 */
package com.calsabex.client.ui.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.frame.android.ui.ColorTinter;

import com.calsabex.client.R;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.adapter.CostTableAdapter;
import com.calsabex.client.adapter.MyPagerCostStandardAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AutoBeans;
import com.calsabex.client.entity.PoolingCarTableRow;
import com.calsabex.client.entity.PriceStandardEntity;
import com.calsabex.client.entity.SubsectionPricesList;
import com.calsabex.client.ui.activity.main.CityPickerActivity;
import com.calsabex.client.ui.activity.wallet.contract.PriceStandardView;
import com.calsabex.client.ui.activity.wallet.presenter.PriceStandardPresenter;
import com.calsabex.client.ui.fragment.PagerCostStandardFragment;
import com.calsabex.client.util.LogUtil;
import com.calsabex.client.widget.ListViewForScrollView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 收费标准
 */

public class CostStandardActivity extends BaseActivity<PriceStandardPresenter> implements PriceStandardView,
        RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private TextView titleText;
    private TextView rightText;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView arrowLeft;
    private ImageView arrowRight;
    /**
     * Module sent with each request; it starts at 1 and is replaced by the intent extra in
     * initView and by onCheckedChanged. The page listener only acts while it is 1.
     */
    private int bizModuleId = 1;
    private RadioGroup topRadioGroup;
    private TextView costExplainText;
    private TextView freeMileageText;
    private TextView flagFallPriceText;
    private RelativeLayout weightCoefficientLayout;// 体积重量系数
    private TextView weightCoefficientText;// 体积重量系数
    private TextView freeVolumeText; //体积标题
    private TextView freeWeightText; //重量标题
    private TextView exceedKilometrePriceText;
    private TextView backPercentText;
    private MyPagerCostStandardAdapter pagerAdapter;
    /**
     * Car categories of module 1, kept in the same order as the pager pages, so a page position
     * indexes straight into this list.
     */
    private List<AutoBeans> carCategories;
    /**
     * Table rows for module 2, shown by poolingCarAdapter; renderPrice only appends to this list,
     * so every reload path empties it first.
     */
    private List<PoolingCarTableRow> poolingCarRows;
    /**
     * Segment price rows of the car category on screen, shown by subsectionAdapter in listView and
     * refilled by showCarCategory.
     */
    private List<SubsectionPricesList> subsectionPrices;
    private CommonAdapter<SubsectionPricesList> subsectionAdapter;// 分段计价
    private CostTableAdapter poolingCarAdapter;

    private LinearLayout specialLayout;
    private ListViewForScrollView listView;
    private ListViewForScrollView scrollListView;
    private RelativeLayout exceedKilometreLayout;
    private LinearLayout waitCostLayout;// 等待计费
    private RelativeLayout small_handcart_rl;//小推车
    private RelativeLayout backTrackingLayout;
    private View waitCostLine;


    /**
     * Page count from the last module 1 result; the page listener compares positions against it to
     * hide the right arrow on the last page.
     */
    private int categoryCount;

    @Override
    public Object getLayout() {
        return R.layout.activity_cost_standard;
    }

    @Override
    protected void onActivityResult(int activityRequestCode, int resultCode, Intent data) {
        super.onActivityResult(activityRequestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 233 is the request code used when a tap on rightText opens the city picker in
            // onClick.
            if (activityRequestCode == 233) {
                if (data != null) {
                    String pickedCity = data.getStringExtra("PICKED_CITY");
                    // rightText holds the city that loadPriceStandard sends, so it must be set
                    // before reloading.
                    rightText.setText(pickedCity);
                    // Without this, rows from the previous city would stay in the table, because
                    // renderPrice appends.
                    poolingCarRows.clear();
                    loadPriceStandard();
                }
            }
        }
    }

    /**
     * Looks up every view field by id; initView calls it first, because all later setup writes to
     * these fields.
     */
    private void bindViews() {
        titleText = findViewById(R.id.title_name);
        rightText = findViewById(R.id.right_text);
        viewPager = findViewById(R.id.mViewPager);
        tabLayout = findViewById(R.id.mTabLayout);
        arrowLeft = findViewById(R.id.arrow_left);
        arrowRight = findViewById(R.id.arrow_right);
        topRadioGroup = findViewById(R.id.top_rg);
        specialLayout = findViewById(R.id.special_ll);
        costExplainText = findViewById(R.id.cost_explain);
        freeMileageText = findViewById(R.id.freeMileage);
        flagFallPriceText = findViewById(R.id.flagFallPrice);
        weightCoefficientLayout = findViewById(R.id.weightCoefficientRl);
        weightCoefficientText = findViewById(R.id.weightCoefficient);
        exceedKilometrePriceText = findViewById(R.id.exceedKilometrePrice);
        listView = findViewById(R.id.mListView);
        backPercentText = findViewById(R.id.backPercent_text);
        scrollListView = findViewById(R.id.mListViewForScrollView);
        backTrackingLayout = findViewById(R.id.back_tracking_rl);
        waitCostLayout = findViewById(R.id.waitCostLL);
        waitCostLine = findViewById(R.id.waitCostLine);
        backTrackingLayout = findViewById(R.id.back_tracking_rl);
        small_handcart_rl = findViewById(R.id.small_handcart_rl);
        exceedKilometreLayout = findViewById(R.id.exceedKilometrePriceRl);
        freeVolumeText = findViewById(R.id.freeVolume);
        freeWeightText = findViewById(R.id.freeWeight);
    }

    @Override
    public void onPriceStandardLoaded(AppBean<PriceStandardEntity> content) {
        // A null or unsuccessful result changes nothing, leaving the previous prices on screen.
        if (content == null) {
            return;
        }
        if (content.isSuccess()) {
            renderPrice(content.getContent());
        }
    }

    /**
     * Fills the shared price labels from one car category and reloads that category's segment
     * prices; the back percent is multiplied by 100 before being joined into the text.
     */
    private void showCarCategory(AutoBeans carCategory) {
        backPercentText.setText("附加" + carCategory.getBackPercent() * 100 + "%路费");
        freeMileageText.setText("起步价(" + carCategory.getFreeMileage() + "公里)");
        flagFallPriceText.setText(carCategory.getFlagFallPrice() + "元");
        exceedKilometrePriceText.setText(carCategory.getExceedKilometreCost() + "元/公里");
        costExplainText.setText(carCategory.getUserCategoryRemark());
        // 分段计价
        subsectionPrices.clear();
        // getSubsectionPricesList must not return null here; an empty list leaves subsectionPrices
        // empty.
        if (!carCategory.getSubsectionPricesList().isEmpty()) {
            subsectionPrices.addAll(carCategory.getSubsectionPricesList());
        }
        // When segment prices exist they take the place of the single per-kilometre row, so that
        // row is hidden; with none, it is shown.
        exceedKilometreLayout.setVisibility(!subsectionPrices.isEmpty() ? View.GONE : View.VISIBLE);
        subsectionAdapter.refresh();
    }

    /**
     * Branches on the module id carried in the result, not on bizModuleId; an id other than 1, 2
     * or 3 changes nothing on screen.
     */
    private void renderPrice(PriceStandardEntity priceDetail) {

        switch (priceDetail.getBizModuleId()) {
            case 1:
                specialLayout.setVisibility(View.VISIBLE);
                // 车类型集合
                List<AutoBeans> tmpCategories = priceDetail.getBizUserCarCategorys();
                // Old categories and pages are dropped before the new ones are added, so a reload
                // for another city replaces the pager instead of extending it.
                carCategories.clear();
                pagerAdapter.clearFragments();
                carCategories.addAll(tmpCategories);
                categoryCount = carCategories.size();
                if (carCategories != null && carCategories.size() > 0) {
                    for (int i = 0; i < carCategories.size(); i++) {
                        AutoBeans carCategory = tmpCategories.get(i);
                        // One page per category in list order, so page i matches carCategories
                        // index i, which the page listener relies on.
                        pagerAdapter.addFragment(
                                PagerCostStandardFragment.newInstance(carCategory.getName(), carCategory));
                    }
                    // The first page is shown, so the left arrow starts hidden, the right arrow shows
                    // only if more pages follow, and its labels come from the first category.
                    arrowLeft.setVisibility(View.GONE);
                    arrowRight.setVisibility(categoryCount > 1 ? View.VISIBLE : View.INVISIBLE);
                    showCarCategory(carCategories.get(0));
                }
                // The adapter is set again after its pages change and then notified, so the pager
                // and tabs pick up the new page list.
                viewPager.setAdapter(pagerAdapter);
                pagerAdapter.notifyDataSetChanged();
                freeVolumeText.setText("超里程单价（元/公里）");
                break;
            case 2:
                // Rows are only appended here, which is why every reload path clears
                // poolingCarRows first.
                poolingCarRows.addAll(priceDetail.getPoolingCarTableRows());
                poolingCarAdapter.notifyDataSetChanged();
                LogUtil.log(">>>>>>>>>>>>>>"+poolingCarRows.size());
                costExplainText.setText(priceDetail.getPriceDetails());
                //起步里程。
                freeMileageText.setText("起步里程");
                flagFallPriceText.setText(priceDetail.getFreeMileage() + "km");
                //起步重量
                freeWeightText.setText("起步重量");
                weightCoefficientText.setText(priceDetail.getPoolingCarFreeWeight() + "kg");
                //起步体积
                freeVolumeText.setText("起步体积");
                exceedKilometrePriceText.setText(priceDetail.getPoolingCarFreeVolume() + "m³");
                // Forced visible, because showCarCategory hides this row for a category that has
                // segment prices.
                exceedKilometreLayout.setVisibility(View.VISIBLE);
                specialLayout.setVisibility(View.GONE);
                backPercentText.setText("附加" + priceDetail.getBackPercent() * 100 + "%路费");
                break;
            case 3:
                costExplainText.setText(priceDetail.getPriceDetails());// 费用说明
                // The label is per 10 kg, so the entity's per-unit price is multiplied by 10
                // before display.
                weightCoefficientText
                        .setText(priceDetail.getExceedWeightPrice() * 10 + "元/10kg");// 超重价格
                freeMileageText.setText("起步价(" + priceDetail.getFreeMileage() + "公里)");// 起步里程
                flagFallPriceText.setText(priceDetail.getFlagFallPrice() + "元");// 起步价
                freeVolumeText.setText("超里程单价(元/公里)");// 超里程
                freeWeightText.setText("超重费单价(元/kg)");// 超重量
                exceedKilometrePriceText.setText(priceDetail.getExceedKilometrePrice() + "元/公里");// 超里程单价
                // As in module 2, the row may still be hidden from an earlier module 1 category,
                // so it is shown again.
                exceedKilometreLayout.setVisibility(View.VISIBLE);
                specialLayout.setVisibility(View.GONE);
                backPercentText.setText("附加" + priceDetail.getBackPercent() * 100 + "%路费");// 返程费附加

                break;
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Views must be found before anything below touches them.
        bindViews();
        presenter = new PriceStandardPresenter(this);
        presenter.attachView(this);
        titleText.setText("收费标准");
        rightText.setVisibility(View.VISIBLE);
        String cityName = getIntent().getStringExtra("CityName");
        // Falls back to module 1 when the intent has no BizModuleId.
        bizModuleId = getIntent().getIntExtra("BizModuleId", 1);
        subsectionPrices = new ArrayList<>();
        // loadPriceStandard reads the city back from this view, so the first request uses the city
        // from the intent.
        rightText.setText(cityName);
        ColorTinter.tint(this, R.color.theme_color);
        subsectionAdapter = new CommonAdapter<SubsectionPricesList>(context, subsectionPrices,
                R.layout.item_subsection_prices) {
            @Override
            public void bindView(CommonViewHolder viewHolder, SubsectionPricesList item) {
                viewHolder.setText(R.id.title, item.getTitle());
                viewHolder.setText(R.id.price, item.getPrice());
            }
        };
        listView.setAdapter(subsectionAdapter);
        carCategories = new ArrayList<>();
        pagerAdapter = new MyPagerCostStandardAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The tabs mirror the pager's pages, and scrollable mode lets many categories fit in one
        // row.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Labels and arrows follow the page only while module 1 is selected and categories
                // are loaded.
                if (bizModuleId == 1
                        && carCategories.size() > 0) {
                    AutoBeans carCategory = carCategories.get(position);
                    showCarCategory(carCategory);
                    // Worked case: with 3 categories, page 0 hides the left arrow, page 2 hides
                    // the right one, and page 1 shows both; INVISIBLE keeps the arrow's space in
                    // the layout.
                    if (position == categoryCount - 1) {
                        arrowRight.setVisibility(View.INVISIBLE);
                    } else {
                        arrowRight.setVisibility(View.VISIBLE);
                    }
                    if (position == 0) {
                        arrowLeft.setVisibility(View.INVISIBLE);
                    } else {
                        arrowLeft.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        poolingCarRows = new ArrayList<>();
        poolingCarAdapter = new CostTableAdapter(poolingCarRows,this);
        scrollListView.setAdapter(poolingCarAdapter);
        // Checks the radio button for the module, taking top_rg's children in order as modules 1,
        // 2 and 3; any unknown value is treated as module 1.
        switch (bizModuleId) {
            case 1:
            default:
                ((RadioButton) topRadioGroup.getChildAt(0)).setChecked(true);
                specialLayout.setVisibility(View.VISIBLE);
                weightCoefficientLayout.setVisibility(View.GONE);
                break;
            case 2:
                ((RadioButton) topRadioGroup.getChildAt(1)).setChecked(true);
                specialLayout.setVisibility(View.GONE);
                weightCoefficientLayout.setVisibility(View.VISIBLE);
                waitCostLayout.setVisibility(View.VISIBLE);
                waitCostLine.setVisibility(View.VISIBLE);
                backTrackingLayout.setVisibility(View.GONE);
                small_handcart_rl.setVisibility(View.VISIBLE);

                break;
            case 3:
                ((RadioButton) topRadioGroup.getChildAt(2)).setChecked(true);
                weightCoefficientLayout.setVisibility(View.VISIBLE);
                specialLayout.setVisibility(View.GONE);
                break;

        }
        //非拼车去掉此功能。
        if (bizModuleId == 2) {
            waitCostLayout.setVisibility(View.VISIBLE);
            waitCostLine.setVisibility(View.VISIBLE);
            backTrackingLayout.setVisibility(View.GONE);
            small_handcart_rl.setVisibility(View.VISIBLE);
        }else {
            waitCostLayout.setVisibility(View.GONE);
            waitCostLine.setVisibility(View.GONE);
            backTrackingLayout.setVisibility(View.VISIBLE);
            small_handcart_rl.setVisibility(View.GONE);
        }

    }



    @Override
    public void initData() {
        super.initData();
        loadPriceStandard();
    }

    /**
     * Besides the back button, registers the radio group listener and click handling for both
     * arrows and the city text.
     */
    @Override
    public void bindBackButton() {
        topRadioGroup.setOnCheckedChangeListener(this);
        findViewById(R.id.arrow_left).setOnClickListener(this);
        findViewById(R.id.arrow_right).setOnClickListener(this);
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.right_text).setOnClickListener(this);
    }

    /**
     * Reads the city from rightText each time, so whichever city is displayed is the one
     * requested, together with the current bizModuleId.
     */
    private void loadPriceStandard() {
        String cityName = rightText.getText().toString().trim();
        presenter.loadPriceStandard(cityName, bizModuleId);
    }

    /**
     * Each branch sets the module, shows the sections that module uses, empties the pooling rows
     * and reloads; the visibility settings match those initView applies for the same module, plus
     * listView.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.express_rb:
                bizModuleId = 3;
                weightCoefficientLayout.setVisibility(View.VISIBLE);
                specialLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                waitCostLayout.setVisibility(View.GONE);
                waitCostLine.setVisibility(View.GONE);
                backTrackingLayout.setVisibility(View.VISIBLE);
                small_handcart_rl.setVisibility(View.GONE);
                poolingCarRows.clear();
                loadPriceStandard();
                break;
            case R.id.special_rb:
                bizModuleId = 1;
                specialLayout.setVisibility(View.VISIBLE);
                weightCoefficientLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                waitCostLayout.setVisibility(View.GONE);
                waitCostLine.setVisibility(View.GONE);
                backTrackingLayout.setVisibility(View.VISIBLE);
                small_handcart_rl.setVisibility(View.GONE);
                poolingCarRows.clear();
                loadPriceStandard();
                break;
            case R.id.share_rb:
                bizModuleId = 2;
                specialLayout.setVisibility(View.GONE);
                weightCoefficientLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                waitCostLayout.setVisibility(View.VISIBLE);
                waitCostLine.setVisibility(View.VISIBLE);
                backTrackingLayout.setVisibility(View.GONE);
                small_handcart_rl.setVisibility(View.VISIBLE);
                poolingCarRows.clear();
                loadPriceStandard();
                break;
            // Any other id keeps the current module and only reloads.
            default:
                poolingCarRows.clear();
                loadPriceStandard();
                break;

        }
    }

    /**
     * ViewPager clamps an index past either end, so an arrow click on the first or last page
     * leaves the page unchanged.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.arrow_left:
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                break;
            case R.id.left_img:
                finish();
                break;
            case R.id.arrow_right:
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                break;
            case R.id.right_text:
                // The picked city comes back to onActivityResult under the same request code.
                startActivityForResult(new Intent(this, CityPickerActivity.class), 233);
                break;
        }
    }
}
