/*
 * Builds every endpoint address once, when the class initialises, by appending paths to the hosts
 * from ApiUrls. Because the hosts are read only then, the calsabex.host property has to be set
 * before first use, and the randomly chosen API host stays the same for every URL derived from it
 * in that process.
 */
package com.calsabex.client.config;

/**
 * @ClassName UrlConstants
 * @Description 服务器地址
 */
public class UrlConstants {

    /**
     * Fields initialise in textual order, so each base host must stay above the fields built from
     * it.
     */
    public static final String apiHost = ApiUrls.getApiHost();

    /**
     * The storage host is plain http unless the property overrides it.
     */
    public static final String ossHost = ApiUrls.getOssHost();

    /**
     * H5 pages, agreements and the invitation page build on this; the invitation address ends in
     * token= so the caller can append a token.
     */
    public static final String h5Host = ApiUrls.getH5Host();

    /**
     * Gives user paths like user/file/singlefileUpload; apiHost already ends with a slash, so none
     * is added here.
     */
    public static final String userUrl = apiHost + "user";

    /**
     * Already ends with driver_guild/, so the paths below are appended without a leading slash.
     */
    public static final String managerUrl = ApiUrls.getManagerApiHost();

    /**
     * Pay endpoints hang off this and use the same randomly chosen API host as userUrl.
     */
    public static final String payUrl = apiHost + "pay";

    public static final String customerServiceUrl = h5Host + "html/customerService/index.html?type=1";

    //文件上传地址
    public static final String uploadFileUrl = userUrl + "/file/singlefileUpload";

    //微信支付
    public static final String wxPayUrl = payUrl + "/wxAppOrderPay/pay";

    //拼车订单图片上传
    public static final String poolPicUploadUrl = userUrl + "/file/poolingOrderPicUpload";

    //crash上传
    public static final String crashUploadUrl = userUrl + "/androidCrashUpload/upload";

    //保险协议
    public static final String insuranceAgreementUrl = h5Host + "agreement/Insurance-agreement.html";

    //封号理由
    public static final String sealingAgreementUrl = h5Host + "agreement/reasonsForSealing-user.html";

    //我的司机
    public static final String driverExplainedUrl = h5Host + "agreement/my-driver-explained.html";

    //邀请页面
    public static final String invitationUrl = h5Host + "html/invitationNew/index.html?type=1&token=";

    //服务协议
    public static final String userAgreementUrl = h5Host + "html/user-agreement/index.html?aa=1121";

    //隐私协议
    public static final String privacyPolicyUrl = h5Host + "html/user-privacy-policy/index.html";

    //验证码
    public static final String captchaUrl = ApiUrls.getCommonApiHost() + "common/captcha";

    //验证码状态
    public static final String captchaStateUrl = ApiUrls.getCommonApiHost() + "common/captcha/state";

    //主页信息
    public static final String homeInfoUrl = managerUrl + "memberAccountRecord/getHomeInfo";

    //收益记录
    public static final String earningRecordUrl = managerUrl + "memberAccountRecord/earningRecord";

    //提现限制
    public static final String withdrawLimitUrl = managerUrl + "member/withdrawLimit";

    //提现规则
    public static final String withdrawRuleUrl = managerUrl + "member/withdrawRule";

    //提现记录
    public static final String withdrawRecordUrl = managerUrl + "member/withdrawRecord/";

    //提现信息
    public static final String withdrawInfoUrl = managerUrl + "member/withdrawInfo/";

    //提现费用
    public static final String withdrawCostUrl = managerUrl + "member/withdrawCost";

    //佣金提现
    public static final String commissionCashUrl = managerUrl + "commissionPay/commissionCashReq";

    //团队统计
    public static final String teamPersonTotalUrl = managerUrl + "memberAccountRecord/teamPersonTotal";

    //团队信息
    public static final String teamInfoByLevelUrl = managerUrl + "memberAccountRecord/teamInfoByLevel";

    //修改手机号备注
    public static final String alterTelRemarkUrl = managerUrl + "tel/alterTelRemark";

    //更换手机号校验
    public static final String changeTelCheckUrl = managerUrl + "tel/changeTelCheck";

}
