package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

/**
 * Gson response model for a drumbeating item. Every field is a String, including counts and flags,
 * so callers parse them and handle null or non-numeric values themselves.
 */
public class DrumbeatingItem {
    /**
     * The fields are package-private rather than private, so classes in the same package can read
     * them without the getters.
     */
    @SerializedName("drumbeatingid")
    String drumbeatingId;//编号

    @SerializedName("type")
    String type;//类型

    @SerializedName("clientid")
    String clientId;//客户号

    @SerializedName("title")
    String title;//标题

    @SerializedName("imageurl")
    String imageUrl;//配图链接

    @SerializedName("backgroundurl")
    String backgroundUrl;//背景图

    @SerializedName("areacodes")
    String areaCodes;//受众区域

    @SerializedName("areanames")
    String areaNames;//受众区域名称

    @SerializedName("propagandaid")
    String propagandaId;//宣传类型

    @SerializedName("linkurl")
    String linkUrl;//页面链接

    /**
     * The level field sits here, but its accessors come last in the class; keep the field and the
     * accessors in step when editing.
     */
    @SerializedName("level")
    String level;//重要级别

    @SerializedName("text")
    String text;//文本内容

    @SerializedName("datasource")
    String dataSource;//数据来源

    @SerializedName("frequency")
    String frequency;//使用频度

    /**
     * A flag carried as a String; its allowed values come from the server, not this class.
     */
    @SerializedName("isdelete")
    String isDelete;//是否删除

    @SerializedName("createdate")
    String createDate;//创建时间

    @SerializedName("updatedate")
    String updateDate;//修改时间

    /**
     * The key "vailddate" is spelt as the server sends it; correcting it to "validdate" would
     * leave validDate null.
     */
    @SerializedName("vailddate")
    String validDate;//有效时间

    @SerializedName("invaliddate")
    String invalidDate;//失效时间

    /**
     * A count held as text; a missing key gives null, not zero.
     */
    @SerializedName("readsum")
    String readSum;//浏览次数

    @SerializedName("isshare")
    String isShare;//是否可以分享

    @SerializedName("collectiontype")
    String collectionType;//是否需要收藏

    @SerializedName("isexcellent")
    String isExcellent;//是否优秀

    /**
     *
     * @return 描述： 编号
     */
    public String getDrumbeatingId() {
        return drumbeatingId;
    }

    /**
     *
     * @param drumbeatingId 描述： 编号
     */
    public void setDrumbeatingId(String drumbeatingId) {
        this.drumbeatingId = drumbeatingId;
    }

    /**
     *
     * @return 描述： 类型
     */
    public String getType() {
        return type;
    }

    /**
     *
     * @param type 描述： 类型
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     *
     * @return 描述： 客户号
     */
    public String getClientId() {
        return clientId;
    }

    /**
     *
     * @param clientId 描述： 客户号
     */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     *
     * @return 描述： 标题
     */
    public String getTitle() {
        return title;
    }

    /**
     *
     * @param title 描述： 标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     *
     * @return 描述： 配图链接
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     *
     * @param imageUrl 描述： 配图链接
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     *
     * @return 描述： 背景图
     */
    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    /**
     *
     * @param backgroundUrl 描述： 背景图
     */
    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    /**
     *
     * @return 描述： 受众区域
     */
    public String getAreaCodes() {
        return areaCodes;
    }

    /**
     *
     * @param areaCodes 描述： 受众区域
     */
    public void setAreaCodes(String areaCodes) {
        this.areaCodes = areaCodes;
    }

    /**
     *
     * @return 描述： 受众区域名称
     */
    public String getAreaNames() {
        return areaNames;
    }

    /**
     *
     * @param areaNames 描述： 受众区域名称
     */
    public void setAreaNames(String areaNames) {
        this.areaNames = areaNames;
    }

    /**
     *
     * @return 描述： 宣传类型
     */
    public String getPropagandaId() {
        return propagandaId;
    }

    /**
     *
     * @param propagandaId 描述： 宣传类型
     */
    public void setPropagandaId(String propagandaId) {
        this.propagandaId = propagandaId;
    }

    /**
     *
     * @return 描述： 页面链接
     */
    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     *
     * @param linkUrl 描述： 页面链接
     */
    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     *
     * @return 描述： 文本内容
     */
    public String getText() {
        return text;
    }

    /**
     *
     * @param text 描述： 文本内容
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     *
     * @return 描述： 数据来源
     */
    public String getDataSource() {
        return dataSource;
    }

    /**
     *
     * @param dataSource 描述： 数据来源
     */
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    /**
     *
     * @return 描述： 使用频度
     */
    public String getFrequency() {
        return frequency;
    }

    /**
     *
     * @param frequency 描述： 使用频度
     */
    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    /**
     *
     * @return 描述： 是否删除
     */
    public String getIsDelete() {
        return isDelete;
    }

    /**
     *
     * @param isDelete 描述： 是否删除
     */
    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    /**
     *
     * @return 描述： 创建时间
     */
    public String getCreateDate() {
        return createDate;
    }

    /**
     *
     * @param createDate 描述： 创建时间
     */
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     *
     * @return 描述： 修改时间
     */
    public String getUpdateDate() {
        return updateDate;
    }

    /**
     *
     * @param updateDate 描述： 修改时间
     */
    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     *
     * @return 描述： 有效时间
     */
    public String getValidDate() {
        return validDate;
    }

    /**
     *
     * @param validDate 描述： 有效时间
     */
    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    /**
     *
     * @return 描述： 失效时间
     */
    public String getInvalidDate() {
        return invalidDate;
    }

    /**
     *
     * @param invalidDate 描述： 失效时间
     */
    public void setInvalidDate(String invalidDate) {
        this.invalidDate = invalidDate;
    }

    /**
     *
     * @return 描述： 浏览次数
     */
    public String getReadSum() {
        return readSum;
    }

    /**
     *
     * @param readSum 描述： 浏览次数
     */
    public void setReadSum(String readSum) {
        this.readSum = readSum;
    }

    /**
     *
     * @return 描述： 是否可以分享
     */
    public String getIsShare() {
        return isShare;
    }

    /**
     *
     * @param isShare 描述： 是否可以分享
     */
    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    /**
     *
     * @return 描述： 是否需要收藏
     */
    public String getCollectionType() {
        return collectionType;
    }

    /**
     *
     * @param collectionType 描述： 是否需要收藏
     */
    public void setCollectionType(String collectionType) {
        this.collectionType = collectionType;
    }

    /**
     *
     * @return 描述： 是否优秀
     */
    public String getIsExcellent() {
        return isExcellent;
    }

    /**
     *
     * @param isExcellent 描述： 是否优秀
     */
    public void setIsExcellent(String isExcellent) {
        this.isExcellent = isExcellent;
    }

    /**
     *
     * @return 描述： 重要级别
     */
    public String getLevel() {
        return level;
    }

    /**
     *
     * @param level 描述： 重要级别
     */
    public void setLevel(String level) {
        this.level = level;
    }

}
