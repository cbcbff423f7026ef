package com.vallatec.fx_hang_qing_library.util_tool;

import android.content.Context;

import com.vallatec.fx_hang_qing_library.entity.markentity.MyRealTime2;
import com.vallatec.fx_hang_qing_library.optional.util.StockUtils;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.CodeEntity;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.RealDate;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The init lists by code type: the JSON of each ({list, priceunit, open_close_time, date}) is kept in the
 * preferences file "m_codetype_info" under its code type in hex ("8100").
 */
public class StockBasic {
    public static final String FILE = "m_codetype_info";

    public static void saveM_codeTypeInfo(Context context, String codeType, String json) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(codeType, json).apply();
    }

    /** The code with its code type's priceunit and trading sessions, as far as an init list of it is kept. */
    public static MyRealTime2 getMyRealRimes(CodeEntity codeEntity, Context context) {
        MyRealTime2 myRealTime2 = new MyRealTime2();
        myRealTime2.setCode(codeEntity.getCode());
        myRealTime2.setM_codeType(codeEntity.getM_code_type());
        String json = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)
                .getString(Integer.toHexString(codeEntity.getM_code_type() & 0xffff), null);
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                myRealTime2.setPriceunit(jsonObject.getString("priceunit"));
                myRealTime2.setOpen_close_time(jsonObject.getString("open_close_time"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return myRealTime2;
    }

    /** The forex quotes of a real-time reply ("dates") by code. */
    public static Map<String, MyRealTime2> GetMap_Waihui(List<RealDate> list) {
        return StockUtils.getMyRealtime2MapWai(list);
    }
}
