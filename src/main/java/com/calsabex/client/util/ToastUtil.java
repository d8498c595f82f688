/*
 * Shows toast messages through a shared custom layout, and turns AMap result codes into readable
 * Chinese messages. Each custom toast inflates R.layout.toast_xml, puts text in its R.id.text
 * view, and stores the new Toast in one static field. That field is overwritten on every call and
 * never read back in this class. The AMap helper throws an AMapException for a known code and
 * catches it at once to show it as a long toast.
 */
package com.calsabex.client.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;
import com.calsabex.client.R;
import com.calsabex.client.config.AppContext;

public class ToastUtil {
    /**
     * Holds the most recent custom toast; each show method replaces it without cancelling the
     * earlier one.
     */
    private static Toast toast;

    /**
     * Shows a long toast for an AMap result code: the matching message for a known code, or
     * "查询失败：" followed by the code otherwise.
     */
    public static void toastAMapError(Context context,int rCode){

        try {
            // Codes outside the switch groups are tested first with if statements. Each throw
            // jumps straight to the catch block, so at most one toast is shown.
            if (rCode==2100){
                throw new AMapException("找不到对应的userid信息,请检查您提供的userid是否存在");
            }
            if (rCode==2101){
                throw new AMapException("App key未开通“附近”功能,请注册附近KEY");
            }
            if (rCode == 4000) {
                throw new AMapException("短串分享认证失败");
            }
            if (rCode == 4001) {
                throw new AMapException("短串请求失败");
            }
            // Each switch covers one code range and passes on through default. The ranges do not
            // overlap, so the order of the groups does not change the result.
            switch (rCode) {
                case 1001:
                    throw new AMapException("用户签名未通过");
                case 1002:
                    throw new AMapException("用户key不正确或过期");
                case 1003:
                    throw new AMapException("请求服务不存在");
                case 1004:
                    throw new AMapException("访问已超出日访问量");
                case 1005:
                    throw new AMapException("用户访问过于频繁");
                case 1006:
                    throw new AMapException("用户IP无效");
                case 1007:
                    throw new AMapException("用户域名无效");
                case 1008:
                    throw new AMapException("用户MD5安全码未通过");
                case 1009:
                    throw new AMapException("请求key与绑定平台不符");
                case 1010:
                    throw new AMapException("IP访问超限");
                case 1011:
                    throw new AMapException("服务不支持https请求");
                case 1012:
                    throw new AMapException("权限不足，服务请求被拒绝");
                case 1013:
                    throw new AMapException("开发者删除了key，key被删除后无法正常使用");
                case 1806:
                    throw new AMapException("http或socket连接失败 - ConnectionException");
                default:
                    break;
            }
            // Codes 1100 to 1103 cover service response and timeout failures.
            switch (rCode) {
                case 1100:
                    throw new AMapException("请求服务响应错误");
                case 1101:
                    throw new AMapException("引擎返回数据异常");
                case 1102:
                    throw new AMapException("服务端请求链接超时");
                case 1103:
                    throw new AMapException("读取服务结果超时");
                default:
                    break;
            }
            // Codes 1200 to 1203 cover request parameter and protocol failures.
            switch (rCode) {
                case 1200:
                    throw new AMapException("请求参数非法");
                case 1201:
                    throw new AMapException("缺少必填参数");
                case 1202:
                    throw new AMapException("请求协议非法");
                case 1203:
                    throw new AMapException("其他未知错误");
                default:
                    break;
            }

            // Codes 1800 to 1804 cover network-level failures.
            switch (rCode) {
                case 1800:
                    throw new AMapException("没有对应的错误");
                case 1801:
                    throw new AMapException("协议解析错误 - ProtocolException");
                case 1802:
                    throw new AMapException("socket 连接超时 - SocketTimeoutException");
                case 1803:
                    throw new AMapException("url异常 - MalformedURLException");
                case 1804:
                    throw new AMapException("未知主机 - UnKnowHostException");
                default:
                    break;
            }
            // Codes 1900 to 1903 cover client-side exceptions.
            switch (rCode) {
                case 1900:
                    throw new AMapException("未知错误");
                case 1901:
                    throw new AMapException("无效的参数 - IllegalArgumentException");
                case 1902:
                    throw new AMapException("IO 操作异常 - IOException");
                case 1903:
                    throw new AMapException("空指针异常 - NullPointException");
                default:
                    break;
            }
            //            云图id查询的错误码
            switch (rCode) {
                case 2000:
                    throw new AMapException("tableID格式不正确不存在");
                case 2001:
                    throw new AMapException("ID不存在");
                case 2002:
                    throw new AMapException("服务器维护中");
                case 2003:
                    throw new AMapException("key对应的tableID不存在");
                default:
                    break;
            }
            // Codes 2200 to 2204 cover nearby-upload failures.
            switch (rCode) {
                case 2200:
                    throw new AMapException("已开启自动上传");
                case 2201:
                    throw new AMapException("USERID非法");
                case 2202:
                    throw new AMapException("NearbyInfo对象为空");
                case 2203:
                    throw new AMapException("两次单次上传的间隔低于7秒");
                case 2204:
                    throw new AMapException("Point为空，或与前次上传的相同");
                default:
                    break;
            }

            //            路径规划的错误码
            switch (rCode) {
                case 3000:
                    throw new AMapException("规划点（包括起点、终点、途经点）不在中国陆地范围内");
                case 3001:
                    throw new AMapException("规划点（起点、终点、途经点）附近搜不到路");
                case 3002:
                    throw new AMapException("路线计算失败，通常是由于道路连通关系导致");
                case 3003:
                    throw new AMapException("起点终点距离过长");
                default:
                    // Only this last default shows the generic text, so a code that no earlier
                    // check matched, such as 1000, shows "查询失败：1000".
                    Toast.makeText(context, "查询失败：" + rCode, Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (Exception e) {
            // Any exception raised in the try ends here, including each AMapException thrown
            // above, and its message is shown as a long toast.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();

        }
    }
    /**
     * 中间的toast
     * @param message 要显示的消息
     */
    public static void showCenterToast(Context applicationContext, String message){

        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied.
        View toastView= LayoutInflater.from(applicationContext).inflate(R.layout.toast_xml, null);
        TextView textView=toastView.findViewById(R.id.text);
        // Only the centred toast sets a 14 text size; the other methods keep the size set in the
        // layout.
        textView.setTextSize(14);
        textView.setText(message);
        // Creating a Toast needs a thread with a Looper, normally the main thread.
        toast = new Toast(applicationContext);
        // A y offset of 120 pixels moves the centred toast down from the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 120);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }
    /**
     *长时显示Toast通知
     */
    public static void showAppToast(String msg) {
        // Takes the context from AppContext, so callers pass none; otherwise it matches
        // showLongToast.
        View toastView= LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.toast_xml, null);
        TextView textView=toastView.findViewById(R.id.text);
        textView.setText(msg);
        toast = new Toast(AppContext.getAppContext());
        // With BOTTOM gravity, the offset of 120 lifts the toast above the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, 120);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        toast.show();
    }
    /**
     *长时显示Toast通知
     */
    public static void showLongToast(Context applicationContext, String message) {
        View toastView= LayoutInflater.from(applicationContext).inflate(R.layout.toast_xml, null);
        TextView textView=toastView.findViewById(R.id.text);
        textView.setText(message);
        toast = new Toast(applicationContext);
        toast.setGravity(Gravity.BOTTOM, 0, 120);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        toast.show();
    }

    /**
     *短时间显示Toast通知
     */
    public static void showShortToast(Context applicationContext, String message) {
        View toastView= LayoutInflater.from(applicationContext).inflate(R.layout.toast_xml, null);
        TextView textView=toastView.findViewById(R.id.text);
        textView.setText(message);
        toast = new Toast(applicationContext);
        toast.setGravity(Gravity.BOTTOM, 0, 120);
        // The only difference from showLongToast is the short duration.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }



}
