/*
 * Points store: it shows the available score and a paged product list, and lets the user exchange
 * points for a product. initData requests 12 products for the current page, the result arrives in
 * onIntegrationUpdated, and showIntegration updates the header image and score and appends the
 * products. Pull to refresh resets to page 1 and clears the list, and pull to load more moves to
 * the next page. A confirmed exchange calls changeIntegrationProduct, whose onIntegrationLoaded
 * callback reloads from page 1.
 */
package com.calsabex.client.ui.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.image.loader.ImageLoader;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calsabex.client.R;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.IntegrationEntity;
import com.calsabex.client.entity.IntegrationProduct;
import com.calsabex.client.ui.activity.my.ExchangeRecordActivity;
import com.calsabex.client.ui.activity.other.contract.IntegrationView;
import com.calsabex.client.ui.activity.other.presenter.IntegrationPresenter;
import com.calsabex.client.widget.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ShopPointActivity extends BaseActivity<IntegrationPresenter> implements IntegrationView,View.OnClickListener {
    private TextView titleView;
    private ImageView headerImage;
    private TextView scoreText;
    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    private List<IntegrationProduct> products;
    /**
     * A 1-based page number sent with each product request; refresh and the exchange callback
     * reset it to 1, and load-more adds 1.
     */
    private int page = 1;
    private CommonAdapter<IntegrationProduct> adapter;

    /**
     * The last loaded available score, shown in the header and compared by bindView against each
     * product's cost.
     */
    private int score;



    private void showIntegration(IntegrationEntity integrationEntity) {

        ImageLoader.with(context).load(UrlConstants.ossHost + integrationEntity.getScoreBackground()).cacheStrategy(DiskCacheStrategy.ALL).into(headerImage);

        List<IntegrationProduct> integrationProducts = integrationEntity.getIntegrationProducts();

        // The cast drops the fraction, so an available 120.8 shows and compares as 120; it is set
        // before the adapter is notified, so rows rebuilt by the notify use the new score.
        score = (int) integrationEntity.getAvaliableScore();
        scoreText.setText(score + "");


        // Products are appended, so page 2 follows page 1 in the list; a null or empty page adds
        // nothing and skips the notify.
        if (integrationProducts != null && integrationProducts.size() > 0) {
            this.products.addAll(integrationProducts);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onIntegrationLoaded(AppBean<IntegrationEntity> appBean) {
        // 刷新一下数据
        page = 1;
        // Clears the rows and notifies before page 1 is requested again; this runs after every
        // exchange result, and the server message is shown whatever the outcome.
        products.clear();
        adapter.notifyDataSetChanged();

        initData();

        showToast(appBean.getMessage());
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new IntegrationPresenter(this);
        presenter.attachView(this);

        titleView = findViewById(R.id.title_name);
        listView = findViewById(R.id.mListView);
        refreshLayout = findViewById(R.id.mRefreshLayout);
        titleView.setText(R.string.integration_shopp_title);

        // Inflated without a parent and added as the list header, so the score and the
        // exchange-record link scroll with the products.
        View view = LayoutInflater.from(this).inflate(R.layout.item_integration_header_layout, null);
        scoreText = view.findViewById(R.id.tv_avaliableScore);
        headerImage = view.findViewById(R.id.top_image);
        listView.addHeaderView(view);
        view.findViewById(R.id.exchange_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(ShopPointActivity.this, ExchangeRecordActivity.class);
                startActivity(intent);
            }
        });

        products = new ArrayList<>();
        adapter = new CommonAdapter<IntegrationProduct>(context, products, R.layout.item_integration_shop_layout) {
            @Override
            public void bindView(CommonViewHolder holder, final IntegrationProduct data) {
                holder.loadImage(R.id.imageView, data.getImage());
                holder.setText(R.id.tv_title, data.getName());
                holder.setText(R.id.tv_describe, data.getProductDesc());
                holder.setText(R.id.tv_integral, data.getIntegration() + "积分");
                double integration = data.getIntegration();
                int totalNumber = data.getTotalNumber();
                int usedNumber = data.getUsedNumber();


                // The button has three states: enough points with stock left gives an enabled blue
                // "立即兑换"; enough points with usedNumber at or above totalNumber gives a disabled
                // "已兑完"; too few points gives a disabled "积分不足". For example, score 500, cost 300
                // and 10 of 10 used shows "已兑完".
                if (score >= integration) {
                    if (usedNumber < totalNumber) {
                        holder.setText(R.id.tv_immediately_change, "立即兑换");
                        holder.setBackgroundRes(R.id.tv_immediately_change, R.drawable.btn_blue_shape);
                        holder.setTextColorRes(R.id.tv_immediately_change, R.color.white);
                        holder.setTextColorRes(R.id.tv_immediately_change, R.color.white);
                        holder.setEnabled(R.id.tv_immediately_change, true);
                    } else {
                        holder.setText(R.id.tv_immediately_change, "已兑完");
                        holder.setBackgroundRes(R.id.tv_immediately_change, R.drawable.immediately_change_white);
                        holder.setTextColorRes(R.id.tv_immediately_change, R.color.default_blue);
                        holder.setEnabled(R.id.tv_immediately_change, false);
                    }
                } else {
                    holder.setText(R.id.tv_immediately_change, "积分不足");
                    holder.setBackgroundRes(R.id.tv_immediately_change, R.drawable.immediately_change_white);
                    holder.setTextColorRes(R.id.tv_immediately_change, R.color.default_blue);
                    holder.setEnabled(R.id.tv_immediately_change, false);
                }
                // The listener is set again on every bind, so the dialog always refers to the
                // product this row currently shows.
                final int productId = data.getId();
                final String message = "您将花费" + data.getIntegration() + "积分，是否确定兑换？";
                holder.setOnClickListener(R.id.tv_immediately_change, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomDialog.CustomDialogBuilder builder = CustomDialog.builder(ShopPointActivity.this.context);
                        builder.setTitle("温馨提示");
                        builder.setMessage(message);
                        // Only the positive button sends the exchange request.
                        builder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {
                            @Override
                            public void onPositiveClick(View v) {
                                // 兑换商品
                                ShopPointActivity.this.presenter.changeIntegrationProduct(productId);
                            }
                        });

                        builder.create().show();
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // The page size is fixed at 12, and page chooses which slice the presenter asks for.
        presenter.loadIntegrationProducts(12, page);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_shop_point;
    }


    @Override
    public void bindBackButton() {
        super.bindBackButton();
        // Uses refreshLayout, which initView assigns, so the base class must call initView before
        // bindBackButton.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The reload runs 1000 ms later on the layout's handler, and finishRefresh is
                // called right after the request is issued, not when its data arrives.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        products.clear();
                        adapter.notifyDataSetChanged();
                        initData();

                        ShopPointActivity.this.refreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, after page 1 a load-more asks for page 2, and its products
                        // are appended below the first 12.
                        page = page + 1;
                        initData();

                        ShopPointActivity.this.refreshLayout.finishLoadMore();
                    }
                }, 1000);
            }
        });

        findViewById(R.id.left_img).setOnClickListener(this);
    }

    @Override
    public void onIntegrationUpdated(AppBean<IntegrationEntity> appBean) {
        // A failed load only shows the server message and leaves the current list and score as
        // they were.
        if (appBean.isSuccess()) {
            IntegrationEntity integrationEntity = appBean.getContent();
            showIntegration(integrationEntity);
        } else {
            showToast(appBean.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
        }
    }
}
