/*
 * Builds a push-message model from a string map or from a JSON string, copying the six top-level
 * fields directly and grouping the rest into a MessageExtras object. The two paths handle absent
 * keys differently: the map path leaves them null, while the JSON path uses optString and stores
 * empty strings. Neither constructor rethrows its handled exception, so a failed parse yields an
 * instance with unset fields.
 */
package com.velsania.wikibit.entity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push payload model built from either a flat string map or a JSON string. Both constructors copy
 * the same top-level keys and put "Code", "countryCode", "languageCode", "type" and "velsania" into
 * n_extras instead of fields of this class.
 */
public class MessageFCM {
    String msg_id;
    String n_title;
    String n_content;
    String rom_type;
    String show_type;
    String _j_data_;

    public MessageExtras getN_extras() {
        return n_extras;
    }

    public void setN_extras(MessageExtras n_extras) {
        this.n_extras = n_extras;
    }

    /**
     * Stays null when a constructor throws before setN_extras runs, for example on malformed JSON,
     * so callers should check it before use.
     */
    MessageExtras n_extras;
    /**
     * Absent keys come back from Map.get as null and are stored as null. Only this constructor
     * also reads "largeIcon" into the extras. A null map throws on the first get; the catch below
     * prints it and leaves every field, including n_extras, null.
     */
    public MessageFCM(Map<String, String> content) {
        try {
            String msg_id = content.get("msg_id");
            String n_title = content.get("n_title");
            String n_content = content.get("n_content");
            String _j_data_ = content.get("_j_data_");
            String rom_type = content.get("rom_type");
            String show_type = content.get("show_type");

            String Code = content.get("Code");
            String countryCode = content.get("countryCode");
            String languageCode = content.get("languageCode");
            String type = content.get("type");
            String fxScute = content.get("velsania");
            String largeIcon = content.get("largeIcon");
            this.setMsg_id(msg_id);
            this.set_j_data_(_j_data_);
            this.setN_content(n_content);
            this.setN_title(n_title);
            this.setRom_type(rom_type);
            this.setShow_type(show_type);
            MessageExtras extras = new MessageExtras();
            extras.setCode(Code);
            extras.setCountryCode(countryCode);
            extras.setLanguageCode(languageCode);
            extras.setType(type);
            extras.setVelsania(fxScute);
            extras.setLargeIcon(largeIcon);
            this.setN_extras(extras);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * For a missing key optString returns "", so {"msg_id":"7"} gives msg_id "7" and n_title ""
     * rather than null. The "largeIcon" key is not read here, so the extras keep whatever
     * MessageExtras holds by default.
     */
    public MessageFCM(String content){
        try {
            // Unparseable text throws JSONException here, before any setter runs, so all fields
            // and n_extras stay null.
            JSONObject jsonObject = new JSONObject(content);
            String msg_id = jsonObject.optString("msg_id");
            String n_title = jsonObject.optString("n_title");
            String n_content = jsonObject.optString("n_content");
            String _j_data_ = jsonObject.optString("_j_data_");
            String rom_type = jsonObject.optString("rom_type");
            String show_type = jsonObject.optString("show_type");

            String Code = jsonObject.optString("Code");
            String countryCode = jsonObject.optString("countryCode");
            String languageCode = jsonObject.optString("languageCode");
            String type = jsonObject.optString("type");
            String fxScute = jsonObject.optString("velsania");
            this.setMsg_id(msg_id);
            this.set_j_data_(_j_data_);
            this.setN_content(n_content);
            this.setN_title(n_title);
            this.setRom_type(rom_type);
            this.setShow_type(show_type);
            MessageExtras extras = new MessageExtras();
            extras.setCode(Code);
            extras.setCountryCode(countryCode);
            extras.setLanguageCode(languageCode);
            extras.setType(type);
            extras.setVelsania(fxScute);
            this.setN_extras(extras);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public String getN_title() {
        return n_title;
    }

    public void setN_title(String n_title) {
        this.n_title = n_title;
    }

    public String getN_content() {
        return n_content;
    }

    public void setN_content(String n_content) {
        this.n_content = n_content;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getRom_type() {
        return rom_type;
    }

    public void setRom_type(String rom_type) {
        this.rom_type = rom_type;
    }

    public String get_j_data_() {
        return _j_data_;
    }

    public void set_j_data_(String _j_data_) {
        this._j_data_ = _j_data_;
    }
}
