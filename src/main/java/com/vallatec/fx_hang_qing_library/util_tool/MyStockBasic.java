/*
 * Replaces the locally stored code list for one market type with a fresh list taken from a JSON
 * message. It picks the type code from the given list and deletes the existing AllData and
 * SouGuData rows for that code. It then rebuilds both tables from the message's "list" and
 * registers each AllData entry in ExRightController. It returns true only if all of this runs
 * without an exception.
 */
package com.vallatec.fx_hang_qing_library.util_tool;

import com.alibaba.fastjson.JSON;
import com.vallatec.fx_hang_qing_library.optional.controller.ExRightController;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.AllData;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.CodeEntity;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.SouGuData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.litepal.LitePal;

public class MyStockBasic {

    /**
     * Static, so a value set by one call stays for the next call. An index outside the range of
     * type leaves the previous value in use.
     */
    private static short codetype;
    private static short codetype2;

    public static boolean getChushihuaData(String msg ,int index,List<String> type){

        boolean flag = true;
        try {
            if(msg!=null){
                JSONObject jsonObject = new JSONObject(msg);
                for (int i = 0; i < type.size(); i++) {
                    if(index == i){
                        // Entries are hex text: "1200" at the given index becomes 0x1200 = 4608.
                        // Values above 7FFF wrap to negative numbers through the short cast.
                        codetype = (short) Integer.valueOf(type.get(i),16).intValue();
                    }
                }

                List<CodeEntity> listInfo = new ArrayList<>();
                // The list and the three keys below are read before any delete. A missing key
                // therefore throws here, and the stored rows are kept.
                listInfo = JSON.parseArray(jsonObject.getString("list"),CodeEntity.class);

                String priceunit = jsonObject.getString("priceunit");
                String open_close_time= jsonObject.getString("open_close_time");
                String date = jsonObject.getString("date");

                //要删除当前codetype所有数据
                LitePal.deleteAll(AllData.class, " stock_codetype = ?", codetype+"");
                LitePal.deleteAll(SouGuData.class, " stock_codetype = ?", codetype+"");

                List<AllData> allDataList = new ArrayList<>();
                List<SouGuData> souGuDataList = new ArrayList<>();

                for (int i = 0; i < listInfo.size(); i++) {
                    AllData query_data = new AllData();
                    String code =listInfo.get(i).getCode();
                    query_data.setStock_code(code);
                    query_data.setStock_name(listInfo.get(i).getName());
                    query_data.setPreclose(listInfo.get(i).getPreclose());
                    query_data.setStock_codetype(codetype);
                    query_data.setPriceunit(priceunit);
                    query_data.setOpen_close_time(open_close_time);
                    query_data.setDate(date);
                    allDataList.add(query_data);
                    ExRightController.getInstance().putAllData(code,query_data);
                }

                for (int i = 0; i < listInfo.size(); i++) {

                    SouGuData souguData = new SouGuData();
                    souguData.setStock_code(listInfo.get(i).getCode());
                    souguData.setStock_name(listInfo.get(i).getName());
                    souguData.setPreclose(listInfo.get(i).getPreclose());
                    souguData.setStock_codetype(codetype);
                    // Only SouGuData keeps the name's initials and its full pinyin; the AllData
                    // rows do not carry them.
                    souguData.setStock_name_pinyin_shouzimu(FirstLetter.getSpells(listInfo.get(i).getName()));
                    souguData.setStock_namne_pinyin(MyBasic.getPinyin(listInfo.get(i).getName()));
                    souGuDataList.add(souguData);
                }
                // Both lists are saved only after every entry has been built, one batch per table.
                LitePal.saveAll(allDataList);
                LitePal.saveAll(souGuDataList);
            }else{
                flag = false;
            }
        } catch (Exception e) {
            try{
                e.printStackTrace();
            }catch (Exception e1){
             e1.toString();
            }

            flag = false;
        }
        return flag;
    }
}
