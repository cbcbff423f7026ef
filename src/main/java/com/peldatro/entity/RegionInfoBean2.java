/*
 * Holds a nested response in memory: a wrapper with an integer error code, a request id and one
 * DataBean, which splits into an ordinary group and a special-use group, each with a name, a tip
 * and a list of entries. Each entry bundles display fields with one price block, one host-config
 * block holding a list of config items, and a list of zones, and each zone holds its own list of
 * supported languages. The two groups use separate, near-identical class trees whose fields differ
 * only in three places: the special-use header's extra exist field, an int rather than String
 * price Amount, and a String rather than Object zone Tips. No method computes anything: every
 * getter returns its stored field and every setter overwrites it, so nothing is checked, copied or
 * defaulted beyond Java's own 0, false and null.
 */
package com.peldatro.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Entry point of the tree: a caller reads getErrorCode and getRequestId directly and reaches every
 * other value only through getData, which returns null until setData has been called.
 */
public class RegionInfoBean2 {

    /**
     * Primitive int, so it reads 0 when never set; this field alone cannot tell an absent code
     * from an explicit 0.
     */
    private int ErrorCode;
    /**
     * Field names keep their capitals as written, while the getters expose them under the
     * JavaBeans property names data and errorCode, so a binding done by field name and one done by
     * property name see different keys for these two fields.
     */
    private DataBean Data;
    private String requestId;

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public DataBean getData() {
        return Data;
    }

    /**
     * Replaces the whole DataBean reference; a caller still holding the previous DataBean keeps
     * it, and later changes made to that old object no longer show through getData.
     */
    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Holds the two groups side by side; either reference may be null, and nothing here links the
     * two, so a reader must null-check each one separately before walking its typeList.
     */
    public static class DataBean implements Serializable {

        /**
         * The underscore survives into the JavaBeans property names derived from
         * getTypeList_ordinary and getTypeList_specialUse, which come out as typeList_ordinary and
         * typeList_specialUse, matching the field names exactly.
         */
        private TypeListOrdinaryBean typeList_ordinary;
        private TypeListSpecialUseBean typeList_specialUse;

        public TypeListOrdinaryBean getTypeList_ordinary() {
            return typeList_ordinary;
        }

        public void setTypeList_ordinary(TypeListOrdinaryBean typeList_ordinary) {
            this.typeList_ordinary = typeList_ordinary;
        }

        public TypeListSpecialUseBean getTypeList_specialUse() {
            return typeList_specialUse;
        }

        public void setTypeList_specialUse(TypeListSpecialUseBean typeList_specialUse) {
            this.typeList_specialUse = typeList_specialUse;
        }

        /**
         * Header for the ordinary group: name and tip are plain strings and typeList holds the
         * entries in whatever order the list given to setTypeList has. Unlike
         * TypeListSpecialUseBean it carries no exist field.
         */
        public static class TypeListOrdinaryBean implements Serializable {

            private String name;
            private String tip;
            /**
             * Stored by reference: getTypeList returns the very list passed to setTypeList, so
             * adding or removing entries through the getter changes this bean's contents.
             */
            private List<TypeListBean> typeList;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTip() {
                return tip;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }

            /**
             * Returns null if setTypeList was never called, and an empty list as is if one was
             * set; callers that loop over it need to handle both.
             */
            public List<TypeListBean> getTypeList() {
                return typeList;
            }

            public void setTypeList(List<TypeListBean> typeList) {
                this.typeList = typeList;
            }

            /**
             * One entry of the ordinary group. Its scalar fields are display values kept as
             * strings or ints, and three fields lead onward: priceInfo and hostConfig each hold
             * one block, while zoneList holds zero or more zones. Its fields match TypeListBeanX
             * one for one; only the nested types they point to differ.
             */
            public static class TypeListBean implements Serializable {

                /**
                 * Show and Config are primitive ints, so each reads 0 when never set; no code here
                 * gives any particular value a meaning.
                 */
                private int Show;
                private String title;
                private String icon;
                private String BrokerId;
                /**
                 * Colors are plain strings with no parsing or format check; whatever text is set
                 * comes back unchanged, and null is accepted.
                 */
                private String BorderColor;
                private String BackgroundColor;
                private String rightBottomIcon;
                private int Config;
                private String osInfo;
                /**
                 * osInfo_color sits beside osInfo in the same way support_color, promoteInfo_color
                 * and the price color sit beside their text fields elsewhere in this tree; nothing
                 * ties the pair together, so setting one never touches the other.
                 */
                private String osInfo_color;
                /**
                 * Null until set, so code reading getPriceInfo().getAmount() must check it first;
                 * the Amount it then reaches is a String here but an int on the special-use side.
                 */
                private PriceInfoBean priceInfo;
                private HostConfigBean hostConfig;
                /**
                 * A null list and an empty list are both possible and distinct; nothing here turns
                 * one into the other.
                 */
                private List<ZoneListBean> zoneList;

                public int getShow() {
                    return Show;
                }

                public void setShow(int Show) {
                    this.Show = Show;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getBrokerId() {
                    return BrokerId;
                }

                public void setBrokerId(String BrokerId) {
                    this.BrokerId = BrokerId;
                }

                public String getBorderColor() {
                    return BorderColor;
                }

                public void setBorderColor(String BorderColor) {
                    this.BorderColor = BorderColor;
                }

                public String getBackgroundColor() {
                    return BackgroundColor;
                }

                public void setBackgroundColor(String BackgroundColor) {
                    this.BackgroundColor = BackgroundColor;
                }

                public String getRightBottomIcon() {
                    return rightBottomIcon;
                }

                public void setRightBottomIcon(String rightBottomIcon) {
                    this.rightBottomIcon = rightBottomIcon;
                }

                public int getConfig() {
                    return Config;
                }

                public void setConfig(int Config) {
                    this.Config = Config;
                }

                public String getOsInfo() {
                    return osInfo;
                }

                public void setOsInfo(String osInfo) {
                    this.osInfo = osInfo;
                }

                public String getOsInfo_color() {
                    return osInfo_color;
                }

                public void setOsInfo_color(String osInfo_color) {
                    this.osInfo_color = osInfo_color;
                }

                public PriceInfoBean getPriceInfo() {
                    return priceInfo;
                }

                /**
                 * Stores the reference as given, including null, which later makes getPriceInfo
                 * return null.
                 */
                public void setPriceInfo(PriceInfoBean priceInfo) {
                    this.priceInfo = priceInfo;
                }

                public HostConfigBean getHostConfig() {
                    return hostConfig;
                }

                public void setHostConfig(HostConfigBean hostConfig) {
                    this.hostConfig = hostConfig;
                }

                public List<ZoneListBean> getZoneList() {
                    return zoneList;
                }

                public void setZoneList(List<ZoneListBean> zoneList) {
                    this.zoneList = zoneList;
                }

                /**
                 * Price block for an ordinary entry: code, color, symbol, Amount and unit are all
                 * strings, so Amount keeps whatever text it was given, such as a value with a
                 * decimal point or a leading zero, without any numeric parsing. GoodsId_Object
                 * adds four separate ids.
                 */
                public static class PriceInfoBean implements Serializable {

                    private String code;
                    private GoodsIdObjectBean GoodsId_Object;
                    private String color;
                    private String symbol;
                    /**
                     * String here while PriceInfoBeanX.Amount is an int, so code handling both
                     * groups gets different result types from the two getAmount methods and must
                     * convert one side to compare or display them together.
                     */
                    private String Amount;
                    private String unit;

                    public String getCode() {
                        return code;
                    }

                    public void setCode(String code) {
                        this.code = code;
                    }

                    public GoodsIdObjectBean getGoodsId_Object() {
                        return GoodsId_Object;
                    }

                    /**
                     * Stores the reference as given; a null argument leaves getGoodsId_Object
                     * returning null, so callers reading one of the four ids need a null check on
                     * this object first.
                     */
                    public void setGoodsId_Object(GoodsIdObjectBean GoodsId_Object) {
                        this.GoodsId_Object = GoodsId_Object;
                    }

                    public String getColor() {
                        return color;
                    }

                    public void setColor(String color) {
                        this.color = color;
                    }

                    public String getSymbol() {
                        return symbol;
                    }

                    public void setSymbol(String symbol) {
                        this.symbol = symbol;
                    }

                    public String getAmount() {
                        return Amount;
                    }

                    public void setAmount(String Amount) {
                        this.Amount = Amount;
                    }

                    public String getUnit() {
                        return unit;
                    }

                    public void setUnit(String unit) {
                        this.unit = unit;
                    }

                    /**
                     * Four independent string ids, one for each pairing of internal or global with
                     * ios or android; nothing here picks among them, so the caller chooses which
                     * getter to use, and any of the four may be null.
                     */
                    public static class GoodsIdObjectBean implements Serializable {

                        private String GoodsId_internal_ios;
                        private String GoodsId_internal_android;
                        private String GoodsId_global_ios;
                        private String GoodsId_global_android;

                        public String getGoodsId_internal_ios() {
                            return GoodsId_internal_ios;
                        }

                        public void setGoodsId_internal_ios(String GoodsId_internal_ios) {
                            this.GoodsId_internal_ios = GoodsId_internal_ios;
                        }

                        public String getGoodsId_internal_android() {
                            return GoodsId_internal_android;
                        }

                        public void setGoodsId_internal_android(String GoodsId_internal_android) {
                            this.GoodsId_internal_android = GoodsId_internal_android;
                        }

                        public String getGoodsId_global_ios() {
                            return GoodsId_global_ios;
                        }

                        public void setGoodsId_global_ios(String GoodsId_global_ios) {
                            this.GoodsId_global_ios = GoodsId_global_ios;
                        }

                        public String getGoodsId_global_android() {
                            return GoodsId_global_android;
                        }

                        public void setGoodsId_global_android(String GoodsId_global_android) {
                            this.GoodsId_global_android = GoodsId_global_android;
                        }
                    }
                }

                /**
                 * Host configuration for one entry: a name, a tip, a support text with its own
                 * color string, and a list of ConfigBean items. Its fields are the same as those
                 * of HostConfigBeanX.
                 */
                public static class HostConfigBean implements Serializable {

                    private String name;
                    private String tip;
                    private String support;
                    private String support_color;
                    /**
                     * Shares the name config with the int Config on the enclosing entry, but this
                     * one is a list of items; the two are unrelated fields in different classes,
                     * and setConfig here takes a List, not an int.
                     */
                    private List<ConfigBean> config;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getTip() {
                        return tip;
                    }

                    public void setTip(String tip) {
                        this.tip = tip;
                    }

                    public String getSupport() {
                        return support;
                    }

                    public void setSupport(String support) {
                        this.support = support;
                    }

                    public String getSupport_color() {
                        return support_color;
                    }

                    public void setSupport_color(String support_color) {
                        this.support_color = support_color;
                    }

                    /**
                     * Returns the stored list itself, or null if none was set; an empty list comes
                     * back as is.
                     */
                    public List<ConfigBean> getConfig() {
                        return config;
                    }

                    public void setConfig(List<ConfigBean> config) {
                        this.config = config;
                    }

                    /**
                     * One config item: a name, an optional second line, an icon, and a promotion
                     * text with its color, all strings, any of which may be null.
                     */
                    public static class ConfigBean implements Serializable {

                        private String name;
                        private String nameSecondLine;
                        private String icon;
                        private String promoteInfo;
                        private String promoteInfo_color;

                        public String getNameSecondLine() {
                            return nameSecondLine;
                        }

                        public void setNameSecondLine(String nameSecondLine) {
                            this.nameSecondLine = nameSecondLine;
                        }

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }

                        public String getIcon() {
                            return icon;
                        }

                        public void setIcon(String icon) {
                            this.icon = icon;
                        }

                        public String getPromoteInfo() {
                            return promoteInfo;
                        }

                        public void setPromoteInfo(String promoteInfo) {
                            this.promoteInfo = promoteInfo;
                        }

                        public String getPromoteInfo_color() {
                            return promoteInfo_color;
                        }

                        public void setPromoteInfo_color(String promoteInfo_color) {
                            this.promoteInfo_color = promoteInfo_color;
                        }
                    }
                }

                /**
                 * One zone offered under an entry. It repeats several entry-level fields at zone
                 * level (Amount, BorderColor, BackgroundColor, rightBottomIcon, Config); nothing
                 * here copies or falls back between the two levels, so a zone's value is only what
                 * was set on that zone.
                 */
                public static class ZoneListBean implements Serializable {

                    private String Zone;
                    /**
                     * Primitive int, so a zone with no value reads 0; nothing here checks how many
                     * zones in one list carry any given value.
                     */
                    private int DefaultSelect;
                    /**
                     * A single id string, separate from the four ids in the entry's
                     * GoodsIdObjectBean; no code here relates them.
                     */
                    private String GoodsId;
                    private String Amount;
                    private String Flag;
                    private String BorderColor;
                    private String BackgroundColor;
                    private String rightBottomIcon;
                    /**
                     * Declared as Object, so it holds whatever the setter receives, for example a
                     * String, a Map or a List; a reader must test the type with instanceof before
                     * casting, since a wrong cast throws ClassCastException. ZoneListBeanX
                     * declares the same field as String.
                     */
                    private Object Tips ;
                    private String RegionName;
                    /**
                     * Read through isIsForeign, which under JavaBeans naming exposes a property
                     * called isForeign; it defaults to false when never set, so an unset value
                     * reads the same as an explicit false.
                     */
                    private boolean IsForeign;
                    private int Config;
                    /**
                     * Kept as text with no numeric check, like both Amount strings on zones.
                     */
                    private String commissionCharge;
                    private String SystemType;
                    /**
                     * Per-language entries for this zone, stored and returned by reference like
                     * the other lists in this tree, so changes made through the getter land in
                     * this zone.
                     */
                    private List<SupportLanguageBean> SupportLanguage;

                    public String getZone() {
                        return Zone;
                    }

                    public void setZone(String Zone) {
                        this.Zone = Zone;
                    }

                    public int getDefaultSelect() {
                        return DefaultSelect;
                    }

                    public void setDefaultSelect(int DefaultSelect) {
                        this.DefaultSelect = DefaultSelect;
                    }

                    public String getGoodsId() {
                        return GoodsId;
                    }

                    public void setGoodsId(String GoodsId) {
                        this.GoodsId = GoodsId;
                    }

                    public String getAmount() {
                        return Amount;
                    }

                    public void setAmount(String Amount) {
                        this.Amount = Amount;
                    }

                    public String getFlag() {
                        return Flag;
                    }

                    public void setFlag(String Flag) {
                        this.Flag = Flag;
                    }

                    public String getBorderColor() {
                        return BorderColor;
                    }

                    public void setBorderColor(String BorderColor) {
                        this.BorderColor = BorderColor;
                    }

                    public String getBackgroundColor() {
                        return BackgroundColor;
                    }

                    public void setBackgroundColor(String BackgroundColor) {
                        this.BackgroundColor = BackgroundColor;
                    }

                    public String getRightBottomIcon() {
                        return rightBottomIcon;
                    }

                    public void setRightBottomIcon(String rightBottomIcon) {
                        this.rightBottomIcon = rightBottomIcon;
                    }

                    /**
                     * Return type is Object, so callers get no compile-time help; the caller
                     * decides what to cast the result to.
                     */
                    public Object getTips() {
                        return Tips;
                    }

                    /**
                     * Accepts null and any object type; the field is overwritten without any
                     * check.
                     */
                    public void setTips(Object Tips) {
                        this.Tips = Tips;
                    }

                    public String getRegionName() {
                        return RegionName;
                    }

                    public void setRegionName(String RegionName) {
                        this.RegionName = RegionName;
                    }

                    public boolean isIsForeign() {
                        return IsForeign;
                    }

                    public void setIsForeign(boolean IsForeign) {
                        this.IsForeign = IsForeign;
                    }

                    public int getConfig() {
                        return Config;
                    }

                    public void setConfig(int Config) {
                        this.Config = Config;
                    }

                    public String getCommissionCharge() {
                        return commissionCharge;
                    }

                    public void setCommissionCharge(String commissionCharge) {
                        this.commissionCharge = commissionCharge;
                    }

                    public String getSystemType() {
                        return SystemType;
                    }

                    public void setSystemType(String SystemType) {
                        this.SystemType = SystemType;
                    }

                    public List<SupportLanguageBean> getSupportLanguage() {
                        return SupportLanguage;
                    }

                    public void setSupportLanguage(List<SupportLanguageBean> SupportLanguage) {
                        this.SupportLanguage = SupportLanguage;
                    }

                    /**
                     * One supported language for a zone: an int language value plus osName, osIcon
                     * and name strings. The int reads 0 when unset, and no code here maps its
                     * numbers to anything.
                     */
                    public static class SupportLanguageBean implements Serializable {

                        private int language;
                        private String osName;
                        private String osIcon;
                        private String name;

                        public int getLanguage() {
                            return language;
                        }

                        public void setLanguage(int language) {
                            this.language = language;
                        }

                        public String getOsName() {
                            return osName;
                        }

                        public void setOsName(String osName) {
                            this.osName = osName;
                        }

                        public String getOsIcon() {
                            return osIcon;
                        }

                        public void setOsIcon(String osIcon) {
                            this.osIcon = osIcon;
                        }

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }
                    }
                }
            }
        }

        /**
         * Header for the special-use group. It mirrors TypeListOrdinaryBean but adds exist, and
         * its typeList holds TypeListBeanX, so entries from the two groups share no supertype
         * other than Object and Serializable and cannot sit in one list typed to either entry
         * class.
         */
        public static class TypeListSpecialUseBean implements Serializable{

            /**
             * Primitive int, 0 when never set; nothing in this class consults it before typeList
             * is read, so a caller that uses it to gate the list must check it itself.
             */
            private int exist;
            private String name;
            private String tip;
            private List<TypeListBeanX> typeList;

            /**
             * Returns the raw stored int with no range check, so any value the setter accepted,
             * including negatives, comes back unchanged.
             */
            public int getExist() {
                return exist;
            }

            public void setExist(int exist) {
                this.exist = exist;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTip() {
                return tip;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }

            public List<TypeListBeanX> getTypeList() {
                return typeList;
            }

            public void setTypeList(List<TypeListBeanX> typeList) {
                this.typeList = typeList;
            }

            /**
             * Entry type for the special-use group with the same fields as TypeListBean; its
             * priceInfo, hostConfig and zoneList use the X-suffixed types, which differ from the
             * ordinary ones only in PriceInfoBeanX.Amount and ZoneListBeanX.Tips.
             */
            public static class TypeListBeanX implements Serializable{

                private int Show;
                private String title;
                private String icon;
                private String BrokerId;
                private String BorderColor;
                private String BackgroundColor;
                private String rightBottomIcon;
                /**
                 * Primitive int like the ordinary entry's Config, reading 0 when never set; it is
                 * unrelated to the list named config inside HostConfigBeanX.
                 */
                private int Config;
                private String osInfo;
                private String osInfo_color;
                /**
                 * Null until set; unlike the ordinary side, the Amount reached through it is a
                 * primitive int and never null once this block exists.
                 */
                private PriceInfoBeanX priceInfo;
                private HostConfigBeanX hostConfig;
                private List<ZoneListBeanX> zoneList;

                public int getShow() {
                    return Show;
                }

                public void setShow(int Show) {
                    this.Show = Show;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getBrokerId() {
                    return BrokerId;
                }

                public void setBrokerId(String BrokerId) {
                    this.BrokerId = BrokerId;
                }

                public String getBorderColor() {
                    return BorderColor;
                }

                public void setBorderColor(String BorderColor) {
                    this.BorderColor = BorderColor;
                }

                public String getBackgroundColor() {
                    return BackgroundColor;
                }

                public void setBackgroundColor(String BackgroundColor) {
                    this.BackgroundColor = BackgroundColor;
                }

                public String getRightBottomIcon() {
                    return rightBottomIcon;
                }

                public void setRightBottomIcon(String rightBottomIcon) {
                    this.rightBottomIcon = rightBottomIcon;
                }

                public int getConfig() {
                    return Config;
                }

                public void setConfig(int Config) {
                    this.Config = Config;
                }

                public String getOsInfo() {
                    return osInfo;
                }

                public void setOsInfo(String osInfo) {
                    this.osInfo = osInfo;
                }

                public String getOsInfo_color() {
                    return osInfo_color;
                }

                public void setOsInfo_color(String osInfo_color) {
                    this.osInfo_color = osInfo_color;
                }

                /**
                 * Returns PriceInfoBeanX, not PriceInfoBean, so an ordinary price block cannot be
                 * passed where this type is expected or the other way round.
                 */
                public PriceInfoBeanX getPriceInfo() {
                    return priceInfo;
                }

                public void setPriceInfo(PriceInfoBeanX priceInfo) {
                    this.priceInfo = priceInfo;
                }

                public HostConfigBeanX getHostConfig() {
                    return hostConfig;
                }

                public void setHostConfig(HostConfigBeanX hostConfig) {
                    this.hostConfig = hostConfig;
                }

                public List<ZoneListBeanX> getZoneList() {
                    return zoneList;
                }

                public void setZoneList(List<ZoneListBeanX> zoneList) {
                    this.zoneList = zoneList;
                }

                /**
                 * Price block for the special-use group. Amount is a primitive int here: an absent
                 * value reads 0 rather than null, a whole amount such as 30 is held exactly, but a
                 * fractional amount cannot be stored.
                 */
                public static class PriceInfoBeanX implements Serializable{

                    private String code;
                    private GoodsIdObjectBeanX GoodsId_Object;
                    private String color;
                    private String symbol;
                    private int Amount;
                    private String unit;

                    public String getCode() {
                        return code;
                    }

                    public void setCode(String code) {
                        this.code = code;
                    }

                    public GoodsIdObjectBeanX getGoodsId_Object() {
                        return GoodsId_Object;
                    }

                    public void setGoodsId_Object(GoodsIdObjectBeanX GoodsId_Object) {
                        this.GoodsId_Object = GoodsId_Object;
                    }

                    public String getColor() {
                        return color;
                    }

                    public void setColor(String color) {
                        this.color = color;
                    }

                    public String getSymbol() {
                        return symbol;
                    }

                    public void setSymbol(String symbol) {
                        this.symbol = symbol;
                    }

                    /**
                     * Returns an int, so showing it next to an ordinary price means converting it,
                     * for example String.valueOf(30) gives "30", the same form
                     * PriceInfoBean.getAmount returns.
                     */
                    public int getAmount() {
                        return Amount;
                    }

                    /**
                     * Takes an int, so a caller holding a textual amount must parse it first:
                     * Integer.parseInt("30") gives 30, while Integer.parseInt("30.5") throws
                     * NumberFormatException.
                     */
                    public void setAmount(int Amount) {
                        this.Amount = Amount;
                    }

                    public String getUnit() {
                        return unit;
                    }

                    public void setUnit(String unit) {
                        this.unit = unit;
                    }

                    /**
                     * The same four ids as GoodsIdObjectBean, kept in a separate class, so an
                     * instance of one cannot be assigned to a field typed as the other.
                     */
                    public static class GoodsIdObjectBeanX implements Serializable {

                        private String GoodsId_internal_ios;
                        private String GoodsId_internal_android;
                        private String GoodsId_global_ios;
                        private String GoodsId_global_android;

                        public String getGoodsId_internal_ios() {
                            return GoodsId_internal_ios;
                        }

                        public void setGoodsId_internal_ios(String GoodsId_internal_ios) {
                            this.GoodsId_internal_ios = GoodsId_internal_ios;
                        }

                        public String getGoodsId_internal_android() {
                            return GoodsId_internal_android;
                        }

                        public void setGoodsId_internal_android(String GoodsId_internal_android) {
                            this.GoodsId_internal_android = GoodsId_internal_android;
                        }

                        public String getGoodsId_global_ios() {
                            return GoodsId_global_ios;
                        }

                        public void setGoodsId_global_ios(String GoodsId_global_ios) {
                            this.GoodsId_global_ios = GoodsId_global_ios;
                        }

                        public String getGoodsId_global_android() {
                            return GoodsId_global_android;
                        }

                        public void setGoodsId_global_android(String GoodsId_global_android) {
                            this.GoodsId_global_android = GoodsId_global_android;
                        }
                    }
                }

                /**
                 * Same fields as HostConfigBean, including the support text, its color and a list
                 * of config items, but its list holds ConfigBeanX items.
                 */
                public static class HostConfigBeanX implements Serializable{

                    private String name;
                    private String tip;
                    private String support;
                    private String support_color;
                    /**
                     * Stored by reference; getConfig returns this same list or null, and a caller
                     * that modifies it through the getter changes this bean.
                     */
                    private List<ConfigBeanX> config;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getTip() {
                        return tip;
                    }

                    public void setTip(String tip) {
                        this.tip = tip;
                    }

                    public String getSupport() {
                        return support;
                    }

                    public void setSupport(String support) {
                        this.support = support;
                    }

                    public String getSupport_color() {
                        return support_color;
                    }

                    public void setSupport_color(String support_color) {
                        this.support_color = support_color;
                    }

                    public List<ConfigBeanX> getConfig() {
                        return config;
                    }

                    public void setConfig(List<ConfigBeanX> config) {
                        this.config = config;
                    }

                    /**
                     * Same five string fields as ConfigBean; any may be null, and nothing here
                     * reads one field to derive another.
                     */
                    public static class ConfigBeanX implements Serializable{

                        private String name;
                        private String nameSecondLine;
                        private String icon;
                        private String promoteInfo;
                        private String promoteInfo_color;

                        public String getNameSecondLine() {
                            return nameSecondLine;
                        }

                        public void setNameSecondLine(String nameSecondLine) {
                            this.nameSecondLine = nameSecondLine;
                        }

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }

                        public String getIcon() {
                            return icon;
                        }

                        public void setIcon(String icon) {
                            this.icon = icon;
                        }

                        public String getPromoteInfo() {
                            return promoteInfo;
                        }

                        public void setPromoteInfo(String promoteInfo) {
                            this.promoteInfo = promoteInfo;
                        }

                        public String getPromoteInfo_color() {
                            return promoteInfo_color;
                        }

                        public void setPromoteInfo_color(String promoteInfo_color) {
                            this.promoteInfo_color = promoteInfo_color;
                        }
                    }
                }

                /**
                 * Zone for the special-use group with the same fields as ZoneListBean, except that
                 * Tips is a String, so a value that is not text cannot be stored in it.
                 */
                public static class ZoneListBeanX implements Serializable{

                    private String Zone;
                    private int DefaultSelect;
                    private String GoodsId;
                    private String Amount;
                    private String Flag;
                    private String BorderColor;
                    private String BackgroundColor;
                    private String rightBottomIcon;
                    /**
                     * String here where ZoneListBean.Tips is Object, so callers get text with no
                     * cast, but code written against the ordinary zone's Object getter cannot be
                     * reused unchanged.
                     */
                    private String Tips;
                    private String RegionName;
                    /**
                     * Read through isIsForeign, exposing the property isForeign; false when never
                     * set.
                     */
                    private boolean IsForeign;
                    private int Config;
                    private String commissionCharge;
                    private String SystemType;
                    private List<SupportLanguageBeanX> SupportLanguage;

                    public String getZone() {
                        return Zone;
                    }

                    public void setZone(String Zone) {
                        this.Zone = Zone;
                    }

                    public int getDefaultSelect() {
                        return DefaultSelect;
                    }

                    public void setDefaultSelect(int DefaultSelect) {
                        this.DefaultSelect = DefaultSelect;
                    }

                    public String getGoodsId() {
                        return GoodsId;
                    }

                    public void setGoodsId(String GoodsId) {
                        this.GoodsId = GoodsId;
                    }

                    public String getAmount() {
                        return Amount;
                    }

                    public void setAmount(String Amount) {
                        this.Amount = Amount;
                    }

                    public String getFlag() {
                        return Flag;
                    }

                    public void setFlag(String Flag) {
                        this.Flag = Flag;
                    }

                    public String getBorderColor() {
                        return BorderColor;
                    }

                    public void setBorderColor(String BorderColor) {
                        this.BorderColor = BorderColor;
                    }

                    public String getBackgroundColor() {
                        return BackgroundColor;
                    }

                    public void setBackgroundColor(String BackgroundColor) {
                        this.BackgroundColor = BackgroundColor;
                    }

                    public String getRightBottomIcon() {
                        return rightBottomIcon;
                    }

                    public void setRightBottomIcon(String rightBottomIcon) {
                        this.rightBottomIcon = rightBottomIcon;
                    }

                    public String getTips() {
                        return Tips;
                    }

                    public void setTips(String Tips) {
                        this.Tips = Tips;
                    }

                    public String getRegionName() {
                        return RegionName;
                    }

                    public void setRegionName(String RegionName) {
                        this.RegionName = RegionName;
                    }

                    public boolean isIsForeign() {
                        return IsForeign;
                    }

                    public void setIsForeign(boolean IsForeign) {
                        this.IsForeign = IsForeign;
                    }

                    public int getConfig() {
                        return Config;
                    }

                    public void setConfig(int Config) {
                        this.Config = Config;
                    }

                    public String getCommissionCharge() {
                        return commissionCharge;
                    }

                    public void setCommissionCharge(String commissionCharge) {
                        this.commissionCharge = commissionCharge;
                    }

                    public String getSystemType() {
                        return SystemType;
                    }

                    public void setSystemType(String SystemType) {
                        this.SystemType = SystemType;
                    }

                    /**
                     * Returns the stored list of SupportLanguageBeanX, or null if none was set.
                     */
                    public List<SupportLanguageBeanX> getSupportLanguage() {
                        return SupportLanguage;
                    }

                    public void setSupportLanguage(List<SupportLanguageBeanX> SupportLanguage) {
                        this.SupportLanguage = SupportLanguage;
                    }

                    /**
                     * One supported language for a special-use zone, with the same int and three
                     * string fields as SupportLanguageBean; the int reads 0 when unset.
                     */
                    public static class SupportLanguageBeanX implements Serializable{

                        private int language;
                        private String osName;
                        private String osIcon;
                        private String name;

                        public int getLanguage() {
                            return language;
                        }

                        public void setLanguage(int language) {
                            this.language = language;
                        }

                        public String getOsName() {
                            return osName;
                        }

                        public void setOsName(String osName) {
                            this.osName = osName;
                        }

                        public String getOsIcon() {
                            return osIcon;
                        }

                        public void setOsIcon(String osIcon) {
                            this.osIcon = osIcon;
                        }

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }
                    }
                }
            }
        }
    }
}
