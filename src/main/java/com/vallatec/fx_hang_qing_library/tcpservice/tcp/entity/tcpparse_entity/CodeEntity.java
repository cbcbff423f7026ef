package com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity;

/**
 * One entry of an init list's "list" (read by fastjson), or a code and its code type to look up.
 */
public class CodeEntity {
    private String code;
    private String name;
    private String preclose;
    private short m_code_type;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPreclose() {
        return preclose;
    }

    public void setPreclose(String preclose) {
        this.preclose = preclose;
    }

    public short getM_code_type() {
        return m_code_type;
    }

    public void setM_code_type(short m_code_type) {
        this.m_code_type = m_code_type;
    }
}
