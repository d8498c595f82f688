/*
 * Binds the views of MainActivity's layout to its fields and routes clicks and text edits to its
 * handler methods, through the AndroidAnnotations HasViews and OnViewChangedNotifier classes.
 * onCreate makes injectHelper the current notifier, registers this activity as a listener, runs
 * the superclass creation, restores the earlier notifier, and only then sets the activity_main
 * layout. Each of the three setContentView overloads calls notifyViewChanged on injectHelper,
 * which calls back into onViewChanged. That method finds views by id through internalFindViewById,
 * attaches listeners that forward to inherited methods, and calls initData last. Fields stay
 * unassigned until a layout is set, so the order of steps in onCreate matters.
 */
package com.calsabex.client.ui.activity.main;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.widget.MyScrollView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of MainActivity that is meant to be instantiated in its place. It implements HasViews
 * so the notifier can find views through it, and OnViewChangedListener so it receives the callback
 * once a layout is in place.
 */
public final class MainActivity_ extends MainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; it collects the listeners registered while it is the
     * current notifier and calls each of them with this activity when notifyViewChanged runs.
     */
    private final OnViewChangedNotifier injectHelper = new OnViewChangedNotifier();

    public MainActivity_()
    {
    }

    /**
     * The bundle is not read here. Registration adds this activity to whichever notifier is
     * current at the time, so it reaches injectHelper only because onCreate swaps injectHelper in
     * before calling this method.
     */
    private void injectAnnotations(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Runs after every setContentView call, so the fields are looked up again, fresh listeners are
     * attached and initData runs again each time the layout is replaced. An id that is missing
     * from the current layout leaves the matching field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // The casts throw ClassCastException if an id belongs to a view of another type in the
        // layout, so a layout change that swaps a widget type must also change the field type.
        topRg = (RadioGroup)hasViews.internalFindViewById(R.id.top_rg);
        titleName = (TextView)hasViews.internalFindViewById(R.id.title_name);
        maskImgView = hasViews.internalFindViewById(R.id.maskimg_view);
        indexActivity = (RelativeLayout)hasViews.internalFindViewById(R.id.index_activity);
        loginRl = (RelativeLayout)hasViews.internalFindViewById(R.id.login_rl);
        addAddressRl = (RelativeLayout)hasViews.internalFindViewById(R.id.add_address_rl);
        typeExplainRl = (RelativeLayout)hasViews.internalFindViewById(R.id.tyep_explain_rl);
        explainText = (TextView)hasViews.internalFindViewById(R.id.explain_text);
        noticeImg = (ImageView)hasViews.internalFindViewById(R.id.notice_img);
        noticeRl = (LinearLayout)hasViews.internalFindViewById(R.id.notice_rl);
        viewPager = (ViewPager)hasViews.internalFindViewById(R.id.mViewPager);
        tabLayout = (TabLayout)hasViews.internalFindViewById(R.id.mTabLayout);
        sendAddrTitle = (TextView)hasViews.internalFindViewById(R.id.send_addr_title);
        sendAddrDetail = (TextView)hasViews.internalFindViewById(R.id.send_addr_detail);
        sendContactName = (TextView)hasViews.internalFindViewById(R.id.send_contact_name);
        sendContactPhone = (TextView)hasViews.internalFindViewById(R.id.send_contact_phone);
        destAddrTitle = (TextView)hasViews.internalFindViewById(R.id.dest_addr_title);
        destAddrDetail = (TextView)hasViews.internalFindViewById(R.id.dest_addr_detail);
        destContactName = (TextView)hasViews.internalFindViewById(R.id.dest_contact_name);
        destContactPhone = (TextView)hasViews.internalFindViewById(R.id.dest_contact_phone);
        scrollView = (MyScrollView)hasViews.internalFindViewById(R.id.mScrollView);
        flagFallPrice = (TextView)hasViews.internalFindViewById(R.id.flagFallPrice);
        freeMileage = (TextView)hasViews.internalFindViewById(R.id.freeMileage);
        exceedKilometreCost = (TextView)hasViews.internalFindViewById(R.id.exceedKilometreCost);
        parentSpecificationLl = (LinearLayout)hasViews.internalFindViewById(R.id.parent_specification_ll);
        parentAddressLl = (LinearLayout)hasViews.internalFindViewById(R.id.parent_address_ll);
        costText = (TextView)hasViews.internalFindViewById(R.id.cost_text);
        autoTypeLl = (LinearLayout)hasViews.internalFindViewById(R.id.auto_type_ll);
        immediatelyCarLl = (LinearLayout)hasViews.internalFindViewById(R.id.immediately_car_ll);
        destImg = (ImageView)hasViews.internalFindViewById(R.id.dest_img);
        mapLayout = (RelativeLayout)hasViews.internalFindViewById(R.id.map_layout);
        bottomLayout = (LinearLayout)hasViews.internalFindViewById(R.id.bottom_layout);
        userCategoryRemarkText = (TextView)hasViews.internalFindViewById(R.id.userCategoryRemarkText);
        userCategoryRemarkImage = (ImageView)hasViews.internalFindViewById(R.id.userCategoryRemarkImage);
        goodMsgLl = (LinearLayout)hasViews.internalFindViewById(R.id.good_msg_ll);
        currOrderRl = (RelativeLayout)hasViews.internalFindViewById(R.id.curr_order_rl);
        currOrderText = (TextView)hasViews.internalFindViewById(R.id.curr_order_text);
        specificationLl = (LinearLayout)hasViews.internalFindViewById(R.id.specification_ll);
        praceLl = (LinearLayout)hasViews.internalFindViewById(R.id.prace_ll);
        fristOrderLl = (LinearLayout)hasViews.internalFindViewById(R.id.frist_order_ll);
        originalPrice = (TextView)hasViews.internalFindViewById(R.id.original_price);
        preferentialPrice = (TextView)hasViews.internalFindViewById(R.id.preferential_price);
        privilegeText = (TextView)hasViews.internalFindViewById(R.id.privilege_text);
        arrowLeft = (ImageView)hasViews.internalFindViewById(R.id.arrow_left);
        arrowRight = (ImageView)hasViews.internalFindViewById(R.id.arrow_right);
        etGoodName = (EditText)hasViews.internalFindViewById(R.id.et_good_name);
        etGoodCount = (EditText)hasViews.internalFindViewById(R.id.et_good_count);
        etGoodWeight = (EditText)hasViews.internalFindViewById(R.id.et_good_weight);
        etGoodVolume = (EditText)hasViews.internalFindViewById(R.id.et_good_volume);
        // Views that only need a click listener are held in locals, not fields; the superclass
        // reaches them only through the view passed to onViewClick.
        View closeImg = hasViews.internalFindViewById(R.id.close_img);
        View loginBtn = hasViews.internalFindViewById(R.id.login_btn);
        View sendAddrLl = hasViews.internalFindViewById(R.id.send_addr_ll);
        View leftImg = hasViews.internalFindViewById(R.id.left_img);
        View addAddressImg = hasViews.internalFindViewById(R.id.add_address_img);
        View addAddressLl = hasViews.internalFindViewById(R.id.add_address_ll);
        View destAddrLl = hasViews.internalFindViewById(R.id.dest_addr_ll);
        View rightImg = hasViews.internalFindViewById(R.id.right_img);
        View weightSub = hasViews.internalFindViewById(R.id.weight_sub);
        View weightAdd = hasViews.internalFindViewById(R.id.weight_add);
        View volumeSub = hasViews.internalFindViewById(R.id.volume_sub);
        View volumeAdd = hasViews.internalFindViewById(R.id.volume_add);
        View arrowDown = hasViews.internalFindViewById(R.id.arrow_down);
        View currOrderCloseImg = hasViews.internalFindViewById(R.id.curr_order_close_img);
        View carUseExplain = hasViews.internalFindViewById(R.id.car_use_explain);
        View titleLl = hasViews.internalFindViewById(R.id.title_ll);
        View costBreakdownText = hasViews.internalFindViewById(R.id.cost_breakdown_text);
        View costBreakdownText2 = hasViews.internalFindViewById(R.id.cost_breakdown_text2);
        View appointmentLl = hasViews.internalFindViewById(R.id.appointment_ll);
        View iconWyfhButton = hasViews.internalFindViewById(R.id.icon_wyfh_button);
        View explainCloseImg = hasViews.internalFindViewById(R.id.explain_close_img);
        // Every click binding below is wrapped in a null check, so a layout without that id simply
        // gets no listener. Every listener calls the same onViewClick, which receives the clicked
        // view as v and has to tell the sources apart itself, for example by id.
        if(noticeImg != null)
            noticeImg.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        if(closeImg != null)
            closeImg.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        if(loginBtn != null)
            loginBtn.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        if(sendAddrLl != null)
            sendAddrLl.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        // immediatelyCarLl is a field as well as a click source, so the superclass can both change
        // it and react to taps on it.
        if(immediatelyCarLl != null)
            immediatelyCarLl.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        if(leftImg != null)
            leftImg.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        if(addAddressImg != null)
            addAddressImg.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        if(addAddressLl != null)
            addAddressLl.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        if(destAddrLl != null)
            destAddrLl.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        if(rightImg != null)
            rightImg.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        // currOrderText is a clickable field; its tap goes to onViewClick like the others.
        if(currOrderText != null)
            currOrderText.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        if(weightSub != null)
            weightSub.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        if(weightAdd != null)
            weightAdd.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        if(volumeSub != null)
            volumeSub.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        if(volumeAdd != null)
            volumeAdd.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        if(arrowDown != null)
            arrowDown.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        if(currOrderCloseImg != null)
            currOrderCloseImg.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        // userCategoryRemarkImage, arrowLeft and arrowRight are fields that also forward clicks.
        if(userCategoryRemarkImage != null)
            userCategoryRemarkImage.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        if(arrowLeft != null)
            arrowLeft.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        if(arrowRight != null)
            arrowRight.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        if(carUseExplain != null)
            carUseExplain.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        if(titleLl != null)
            titleLl.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        if(costBreakdownText != null)
            costBreakdownText.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        if(costBreakdownText2 != null)
            costBreakdownText2.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        if(appointmentLl != null)
            appointmentLl.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        if(iconWyfhButton != null)
            iconWyfhButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        if(explainCloseImg != null)
            explainCloseImg.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        // The goods-name field gets a click listener, not a text watcher, so typing in it reaches
        // no handler from here; only taps do.
        if(etGoodName != null)
            etGoodName.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        if(titleName != null)
            titleName.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onViewClick(v);
                }
            });
        // Looks up et_good_count a second time as a TextView; it is the same view as etGoodCount,
        // and the watcher can be attached because EditText extends TextView.
        TextView goodCountText = (TextView)hasViews.internalFindViewById(R.id.et_good_count);
        if(goodCountText != null)
            goodCountText.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable editable)
                {
                }

                @Override
                public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
                {
                }

                @Override
                public void onTextChanged(CharSequence charsequence, int i, int j, int k)
                {
                    // Passes the TextWatcher arguments (text, start, before, count) on unchanged.
                    // For example, typing "5" after "12" calls this with "125", start 2, before 0,
                    // count 1.
                    onGoodCountChanged(charsequence, i, j, k);
                }
            });
        // The weight field also needs a watcher; the lookup repeats the one that filled
        // etGoodWeight.
        TextView goodWeightText = (TextView)hasViews.internalFindViewById(R.id.et_good_weight);
        if(goodWeightText != null)
            goodWeightText.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable editable)
                {
                    // Android calls onTextChanged before afterTextChanged, so onWeightChanged has
                    // already run when checkWeight and then updateWeightPrice receive the
                    // Editable. If either edits the Editable, this watcher runs again.
                    checkWeight(editable);
                    updateWeightPrice(editable);
                }

                @Override
                public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
                {
                }

                @Override
                public void onTextChanged(CharSequence charsequence, int i, int j, int k)
                {
                    // Forwards the raw change arguments for the weight text, as in the goods-count
                    // example.
                    onWeightChanged(charsequence, i, j, k);
                }
            });
        // The volume field is watched in the same way, with its own pair of handlers.
        TextView goodVolumeText = (TextView)hasViews.internalFindViewById(R.id.et_good_volume);
        if(goodVolumeText != null)
            goodVolumeText.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable editable)
                {
                    // onVolumeEdited gets the final Editable after onVolumeChanged has seen the
                    // change arguments for the same edit.
                    onVolumeEdited(editable);
                }

                @Override
                public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
                {
                }

                @Override
                public void onTextChanged(CharSequence charsequence, int i, int j, int k)
                {
                    onVolumeChanged(charsequence, i, j, k);
                }
            });
        // Called only after every field and listener above is bound, so initData can use them; it
        // runs again whenever a setContentView overload fires.
        initData();
    }

    /**
     * Satisfies HasViews by delegating to Activity.findViewById; it returns null before any
     * content is set or when the id is absent. The generic return type lets the assignments above
     * take the result as the needed view type.
     */
    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    /**
     * Sets the order of start-up: the notifier swap, then registration, then super.onCreate, then
     * the restore, then the layout.
     */
    @Override
    public void onCreate(Bundle bundle)
    {
        // Collect view-change listeners registered during creation, then restore the previous notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectHelper);
        // Must run while injectHelper is current, or this activity would be registered on the
        // earlier notifier and onViewChanged would never fire from setContentView here.
        injectAnnotations(bundle);
        // Runs while injectHelper is still current, so any listener registered during the
        // superclass creation also joins injectHelper. Fields bound in onViewChanged are not yet
        // assigned during this call, because the layout is set only afterwards.
        super.onCreate(bundle);
        // Restores the earlier notifier so that later registrations elsewhere do not land on this
        // activity's helper.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView below, which triggers onViewChanged and so
        // binds every field and listener.
        setContentView(R.layout.activity_main);
    }

    @Override
    public void setContentView(int i)
    {
        // The superclass must inflate the layout first, so that findViewById inside onViewChanged
        // can find the new views.
        super.setContentView(i);
        // Calls onViewChanged with this activity as the HasViews source.
        injectHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        // Same pattern for a view object: set the content, then notify so the fields point into
        // the new hierarchy.
        super.setContentView(view);
        injectHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        // Layout params pass straight through to the superclass; the notify afterwards rebinds
        // fields as in the other overloads.
        super.setContentView(view, layoutparams);
        injectHelper.notifyViewChanged(this);
    }
}
