/*
 * Pulls values out of server responses shaped as {"Content": {...}}, with each method reading one
 * path under "Content" through org.json. For entity results, the JSON text of "result" is handed
 * to fastjson for binding. The entity and list getters start from an empty object or list and
 * return it when the input is null, empty or lacks the path. The String getters return null in
 * those cases. Only org.json's JSONException is caught, so a fastjson binding exception reaches
 * the caller.
 */
package com.vallatec.fx_hang_qing_library.util_tool;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.vallatec.fx_hang_qing_library.entity.firstpage_entity.CNYExchangeMoney;
import com.vallatec.fx_hang_qing_library.entity.firstpage_entity.CurrentRate;
import com.vallatec.fx_hang_qing_library.entity.firstpage_entity.MoneyEntity;
import com.vallatec.fx_hang_qing_library.entity.international_my.NewUser;
import com.vallatec.fx_hang_qing_library.entity.my.Launcher;
import com.vallatec.fx_hang_qing_library.entity.my.MessageItems;
import com.vallatec.fx_hang_qing_library.entity.my.UserOrder;
import com.vallatec.fx_hang_qing_library.entity.my.UserPrivilege;
import com.vallatec.fx_hang_qing_library.entity.my.UserRole;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSon工具类
 */

public class JsonUtil {

    /**
     * 获得启动页数据实体
     * @param jsonString
     * @return
     */
    public static Launcher getLauncher(String jsonString)
    {
        // This empty Launcher is returned unchanged when the input is null, empty or malformed.
        Launcher launcher = new Launcher();
        if (jsonString != null && ! "".equals(jsonString)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
                // "result" has to be a JSON object here; an array or a string in that place
                // throws, and the empty Launcher comes back.
                JSONObject obj = jsonObject.getJSONObject("Content").getJSONObject("result");
                launcher = JSON.parseObject(obj.toString(),Launcher.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return launcher;
    }

    /**
     * 获得涨跌幅列表
     * @param jsonString
     * @return
     */
    public static List<MoneyEntity> getMoneyList(String jsonString) {

        List<MoneyEntity> List = new ArrayList<>();
        if (jsonString != null && !"".equals(jsonString)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
                // On an array value, getString returns the array's JSON text, which fastjson then
                // binds as a list. For example, {"Content":{"result":[{...},{...}]}} yields two
                // MoneyEntity items.
                String ResultsStr  = jsonObject.getJSONObject("Content").getString("result");
                List=JSON.parseObject(ResultsStr, new TypeReference<List<MoneyEntity>>() {
                });
                // fastjson turns the text "null" into null, so this guard keeps the returned list
                // non-null.
                if (List == null) List = new ArrayList<>();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return List;
    }

    /**
     * 获得本位币涨跌幅列表
     * @param jsonString
     * @return
     */
    public static List<CNYExchangeMoney> getCNYExchangeList(String jsonString) {

        List<CNYExchangeMoney> List = new ArrayList<>();
        if (jsonString != null && !"".equals(jsonString)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
                String ResultsStr  = jsonObject.getJSONObject("Content").getString("result");
                List=JSON.parseObject(ResultsStr, new TypeReference<List<CNYExchangeMoney>>() {
                });
                // Same null guard as in getMoneyList.
                if (List == null) List = new ArrayList<>();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return List;
    }

    /**
     * 获得即时汇率
     * @param jsonString
     * @return
     */
    public static CurrentRate getCurrentRate(String jsonString) {

        CurrentRate currentRate = new CurrentRate();
        if (jsonString != null && !"".equals(jsonString)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
                String ResultsStr  = jsonObject.getJSONObject("Content").getString("result");
                // This can replace the empty default with null when "result" holds JSON null,
                // because fastjson parses the text "null" to null.
                currentRate = JSON.parseObject(ResultsStr,CurrentRate.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return currentRate;
    }

    /**
     * 我的订单
     * @param jsonString
     * @return
     */
    public static List<UserOrder> getUserOrder(String jsonString) {

        List<UserOrder> List = new ArrayList<>();
        if (jsonString != null && !"".equals(jsonString)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
                // This is the paged form: the items sit one level deeper under result.items,
                // beside result.total, which getTotalNum reads.
                String ResultsStr  = jsonObject.getJSONObject("Content").getJSONObject("result").getString("items");
                // There is no null guard here, so a JSON null in items makes this method return
                // null instead of an empty list.
                List=JSON.parseObject(ResultsStr, new TypeReference<List<UserOrder>>() {
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return List;
    }


    /**
     * 特权
     * @param jsonString
     * @return
     */
    public static UserPrivilege getUserPrivilege(String jsonString) {

        UserPrivilege user = new UserPrivilege();
        if (jsonString != null && !"".equals(jsonString)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
                String ResultsStr  = jsonObject.getJSONObject("Content").getString("result");
                user = JSON.parseObject(ResultsStr.toString(),UserPrivilege.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return user;
    }


    /**
     * 获得总条数
     * @param jsonString
     * @return
     */
    public static String getTotalNum(String jsonString) {
        if (jsonString != null && !"".equals(jsonString)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
                // Values come back as text whatever their JSON type. For example, a numeric total
                // of 25 is returned as "25".
                return jsonObject.getJSONObject("Content").getJSONObject("result").getString("total");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获得返回信息
     * @param jsonString
     * @return
     */
    public static String getMsg(String jsonString) {
        if (jsonString != null && !"".equals(jsonString)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
                // This reads the same path as getMessage, so both methods return the same text for
                // a given response.
                return jsonObject.getJSONObject("Content").getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取图片url
     *
     * @param jsonString
     * @return
     */
    public static String getImgUrl(String jsonString) {
        if (jsonString != null && !"".equals(jsonString)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
                return jsonObject.getJSONObject("Content").getJSONObject("result").getString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取succeed
     * @param jsonString
     * @return
     */
    public static String getSuccess(String jsonString) {
        if (jsonString != null && !"".equals(jsonString)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
                // A boolean succeed of true comes back as the string "true", so callers compare
                // text rather than a boolean.
                return jsonObject.getJSONObject("Content").getString("succeed");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取提示信息
     */
    public static String getMessage(String jsonString) {
        if (jsonString != null && !"".equals(jsonString)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
                return jsonObject.getJSONObject("Content").getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取应用锁状态
     * @param jsonString
     * @return
     */
    public static String getAppLockState(String jsonString) {
        if (jsonString != null && !"".equals(jsonString)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
                // Both enabled here and password in getAppLockPwd are read from under result, not
                // directly from Content.
                return jsonObject.getJSONObject("Content").getJSONObject("result").getString("enabled");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取应用锁密码
     * @param jsonString
     * @return
     */
    public static String getAppLockPwd(String jsonString) {
        if (jsonString != null && !"".equals(jsonString)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
                return jsonObject.getJSONObject("Content").getJSONObject("result").getString("password");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取result
     * @param jsonString
     * @return
     */
    public static String getResult(String jsonString) {
        if (jsonString != null && !"".equals(jsonString)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
                // Returns the raw text of result whatever its type; an object or array comes back
                // as its JSON text, so callers can parse it themselves.
                return jsonObject.getJSONObject("Content").getString("result");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 个人信息
     * @param jsonString
     * @return
     */
    public static NewUser getNewUserInfo(String jsonString) {
        NewUser user = new NewUser();
        if (jsonString != null && !"".equals(jsonString)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
                String ResultsStr  = jsonObject.getJSONObject("Content").getString("result");
                user = JSON.parseObject(ResultsStr.toString(),NewUser.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return user;
    }

    /**
     * 用户角色列表
     * @param jsonString
     * @return
     */
    public static List<UserRole> getUserRoleList(String jsonString) {

        List<UserRole> List = new ArrayList<>();
        if (jsonString != null && !"".equals(jsonString)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
                String ResultsStr  = jsonObject.getJSONObject("Content").getString("result");
                List=JSON.parseObject(ResultsStr.toString(), new TypeReference<List<UserRole>>() {});
                // Same null guard as in getMoneyList.
                if (List == null) List = new ArrayList<>();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return List;
    }

    /**
     * 获得消息列表
     * @param jsonString
     * @return
     */
    public static List<MessageItems> getMessageItemList(String jsonString) {

        List<MessageItems> List = new ArrayList<>();
        if (jsonString != null && !"".equals(jsonString)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
                // Paged under result.items like getUserOrder, and likewise without a null guard.
                String ResultsStr  = jsonObject.getJSONObject("Content").getJSONObject("result").getString("items");
                List = JSON.parseObject(ResultsStr.toString(), new TypeReference<List<MessageItems>>() {});
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return List;
    }


}
