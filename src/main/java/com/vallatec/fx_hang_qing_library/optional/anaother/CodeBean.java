/*
 * Holds an instrument's code, name, type number and previous-close string, plus an isStock flag.
 * It can move between Android components as a Parcelable and is also Serializable. writeToParcel
 * and CREATOR must keep the same field order: code, name, type, preClose, then the flag.
 */
package com.vallatec.fx_hang_qing_library.optional.anaother;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CodeBean implements Parcelable,Serializable {

	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable while the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 7288008867152198214L;
	public String code;
    public String name;
    public int m_codeType;
    public String m_lPreClose1;
    /**
     * 是否是动态合约
     */
    public boolean isStock = false;

    public CodeBean(){
    }
    /**
     * Takes code before name, while the five-argument constructor takes name first.
     */
    public CodeBean(String code, String name, int type, String preClose) {
        this.name = name;
        this.code = code;
        this.m_codeType = type;
        this.m_lPreClose1 = preClose;
    }
    /**
     * Takes name before code, which is why createFromParcel passes the name it read first.
     */
    public CodeBean(String name, String code, int type, String preClose, boolean stock) {
        this.name = name;
        this.code = code;
        this.m_codeType = type;
        this.m_lPreClose1 = preClose;
        this.isStock = stock;
    }
    //Parcelable实现
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeInt(m_codeType);
        dest.writeString(m_lPreClose1);
        // The flag is written as a one-element boolean array. The reader must supply an array of
        // the same length, which is why createFromParcel allocates a boolean[1].
        dest.writeBooleanArray(new boolean[]{isStock});
    }

    public static final Creator<CodeBean> CREATOR = new Creator<CodeBean>() {
        @Override
        public CodeBean createFromParcel(Parcel in) {
            String code = in.readString();
            String name = in.readString();
            int m_codeType = in.readInt();
            String m_lPreClose1 = in.readString();
            boolean[] temp= new boolean[1];
            in.readBooleanArray(temp);
            // The name and code read from the parcel are passed in the five-argument constructor's
            // order, name then code, so each lands back in its own field.
            return new CodeBean(name,code,m_codeType,m_lPreClose1,temp[0]);
        }

        @Override
        public CodeBean[] newArray(int size) {
            return new CodeBean[size];
        }
    };
}
