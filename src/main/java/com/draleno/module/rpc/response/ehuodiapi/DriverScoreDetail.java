/*
 * Holds a driver's score breakdown as parsed by Gson. Most metrics come as a triple of raw value,
 * score earned and maximum score, alongside identity fields, several overall indexes and two
 * nested records for the current and next score level. Every score and count is kept as text, so
 * any sum or ratio needs parsing first, and nothing here checks that a score stays within its
 * total. Five metrics carry a boolean raw value instead of text. Each getter returns its field and
 * each setter overwrites it, with no defaults, derived values or cross-field checks.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class DriverScoreDetail {
    /**
     * 上单规范
     */
    @SerializedName("tradeimage")
    private String tradeImage;
    /**
     * 上单规范 得分
     */
    @SerializedName("tradeimagescore")
    private String tradeImageScore;
    /**
     * 上单规范 总分
     */
    @SerializedName("tradeimagetotalscore")
    private String tradeImageTotalScore;
    /**
     * 送货时效
     */
    @SerializedName("aging")
    private String aging;
    /**
     * 送货时效 得分
     */
    @SerializedName("agingscore")
    private String agingScore;
    /**
     * 送货时效 总分
     */
    @SerializedName("agingtotalscore")
    private String agingTotalScore;
    /**
     * 投诉数量
     */
    @SerializedName("complaintcnt")
    private String complaintCnt;
    /**
     * 投诉数量 得分
     */
    @SerializedName("complaintcntscore")
    private String complaintCntScore;
    /**
     * 投诉数量 总分
     */
    @SerializedName("complaintcnttotalscore")
    private String complaintCntTotalScore;
    /**
     * 风险订单数量
     */
    @SerializedName("riskordercnt")
    private String riskOrderCnt;
    /**
     * 风险订单数量 得分
     */
    @SerializedName("riskordercntscore")
    private String riskOrderCntScore;
    /**
     * 风险订单数量 总分
     */
    @SerializedName("riskordercnttotalscore")
    private String riskOrderCntTotalScore;
    /**
     * 接单数量
     */
    @SerializedName("receiveordercnt")
    private String receiveOrderCnt;
    /**
     * 接单数量 得分
     */
    @SerializedName("receiveordercntscore")
    private String receiveOrderCntScore;
    /**
     * 接单数量 总分
     */
    @SerializedName("receiveordercnttotalscore")
    private String receiveOrderCntTotalScore;
    /**
     * 车辆挂标
     */
    @SerializedName("carsticker")
    private boolean carSticker;
    /**
     * 车辆挂标 得分
     */
    @SerializedName("carstickerscore")
    private String carStickerScore;
    /**
     * 车辆挂标 总分
     */
    @SerializedName("carstickertotalscore")
    private String carStickerTotalScore;
    /**
     * 司机执照
     */
    @SerializedName("driverlicence")
    private boolean driverLicence;
    /**
     * 司机执照 得分
     */
    @SerializedName("driverlicencescore")
    private String driverLicenceScore;
    /**
     * 司机执照 总分
     */
    @SerializedName("driverlicencetotalscore")
    private String driverLicenceTotalScore;
    /**
     * 担保金
     */
    @SerializedName("cautionmoney")
    private String cautionMoney;
    /**
     * 担保金 得分
     */
    @SerializedName("cautionmoneyscore")
    private String cautionMoneyScore;
    /**
     * 担保金 总分
     */
    @SerializedName("cautionmoneytotalscore")
    private String cautionMoneyTotalScore;
    /**
     * 驾车证
     */
    @SerializedName("drivinglicence")
    private boolean drivingLicence;
    /**
     * 驾车证 得分
     */
    @SerializedName("drivinglicencescore")
    private String drivingLicenceScore;

    /**
     * 创建日期
     */
    @SerializedName("createdate")
    private String createDate;
    /**
     * 驾车证 总分
     */
    @SerializedName("drivinglicencetotalscore")
    private String drivingLicenceTotalScore;
    /**
     * 身份证
     */
    @SerializedName("idcard")
    private boolean idCard;
    /**
     * 身份证 得分
     */
    @SerializedName("idcardscore")
    private String idCardScore;
    /**
     * 身份证 该项总分
     */
    @SerializedName("idcardtotalscore")
    private String idCardTotalScore;
    /**
     * 金牌司机
     */
    @SerializedName("golddriver")
    private boolean goldDriver;
    /**
     * 金牌司机 得分
     */
    @SerializedName("golddriverscore")
    private String goldDriverScore;
    /**
     * 金牌司机 总分
     */
    @SerializedName("golddrivertotalscore")
    private String goldDriverTotalScore;
    /**
     * 当前司机评分等级
     */
    @SerializedName("nowscorelevel")
    private CurrentScoreLevel nowScoreLevel;
    /**
     * 下一级司机评分等级
     */
    @SerializedName("advancescorelevel")
    private AdvanceScoreLevel advanceScoreLevel;
    /**
     * 当前司机partyid
     */
    @SerializedName("partyid")
    private String partyId;
    /**
     * 注册日期
     */
    @SerializedName("driverregdate")
    private String driverRegDate;
    /**
     * 归属道班id
     */
    @SerializedName("regionbusinessid")
    private String regionBusinessId;
    /**
     * 归属道班名称
     */
    @SerializedName("regionbusinessdesc")
    private String regionBusinessDesc;
    /**
     * 姓名
     */
    @SerializedName("chnname")
    private String chnName;

    /**
     * 司机电话
     */
    @SerializedName("mobileno")
    private String mobileNo;

    /**
     * 忠诚度分数
     */
    @SerializedName("loyaltyscore")
    private String loyaltyScore;

    /**
     * 商务指数（综合分）
     */
    @SerializedName("businessscore")
    private String businessScore;

    /**
     * 服务指数（综合分）
     */
    @SerializedName("servicetotalscore")
    private String serviceTotalScore;

    /**
     * 配货兴趣分
     */
    @SerializedName("interestscore")
    private String interestScore;

    /**
     * 服务货主数量分数
     */
    @SerializedName("serviceshippercnt")
    private String serviceShipperCnt;

    /**
     * 服务货主数量分数 得分
     */
    @SerializedName("serviceshippercntscore")
    private String serviceShipperCntScore;

    /**
     * 服务货主数量分数 总分
     */
    @SerializedName("serviceshippercnttotalscore")
    private String serviceShipperCntTotalScore;

    /**
     * 合作费用
     */
    @SerializedName("costfee")
    private String costFee;

    /**
     * 合作费用 得分
     */
    @SerializedName("costfeescore")
    private String costFeeScore;

    /**
     * 合作费用 总分
     */
    @SerializedName("costfeetotalscore")
    private String costFeeTotalScore;

    /**
     * 配货评价
     */
    @SerializedName("evaluation")
    private String evaluation;
    /**
     * 配货评价 得分
     */
    @SerializedName("evaluationscore")
    private String evaluationScore;

    /**
     * 配货评价 总分
     */
    @SerializedName("evaluationtotalscore")
    private String evaluationTotalScore;

    /**
     * 签入
     */
    @SerializedName("checkin")
    private String checkIn;

    /**
     * 签入 得分
     */
    @SerializedName("checkinscore")
    private String checkInScore;

    /**
     * 签入  总分
     */
    @SerializedName("checkintotalscore")
    private String checkInTotalScore;

    /**
     * 签入执行率
     */
    @SerializedName("assignedrate")
    private String assignedRate;

    /**
     * 签入执行率 得分
     */
    @SerializedName("assignedratescore")
    private String assignedRateScore;

    /**
     * 签入执行率 总分
     */
    @SerializedName("assignedratetotalscore")
    private String assignedRateTotalScore;

    /**
     * Returns the raw trade-image value exactly as parsed; like every String field in this class
     * it is null when the key was absent, not an empty string.
     */
    public String getTradeImage() {
        return tradeImage;
    }

    public void setTradeImage(String tradeImage) {
        this.tradeImage = tradeImage;
    }

    /**
     * Score and total arrive as two separate strings. A ratio such as a score of 8 out of a total
     * of 10 becomes 80 percent only after the caller parses both, and a total of 0 or null must be
     * checked before dividing.
     */
    public String getTradeImageScore() {
        return tradeImageScore;
    }

    public void setTradeImageScore(String tradeImageScore) {
        this.tradeImageScore = tradeImageScore;
    }

    public String getTradeImageTotalScore() {
        return tradeImageTotalScore;
    }

    public void setTradeImageTotalScore(String tradeImageTotalScore) {
        this.tradeImageTotalScore = tradeImageTotalScore;
    }

    /**
     * The aging value, score and total follow the same triple pattern as trade image, and nothing
     * links the three fields to each other.
     */
    public String getAging() {
        return aging;
    }

    public void setAging(String aging) {
        this.aging = aging;
    }

    public String getAgingScore() {
        return agingScore;
    }

    public void setAgingScore(String agingScore) {
        this.agingScore = agingScore;
    }

    public String getAgingTotalScore() {
        return agingTotalScore;
    }

    public void setAgingTotalScore(String agingTotalScore) {
        this.agingTotalScore = agingTotalScore;
    }

    /**
     * The count is text even though it names a quantity. Parsing yields an integer only when the
     * response sends digits, so a blank or null value needs a fallback.
     */
    public String getComplaintCnt() {
        return complaintCnt;
    }

    public void setComplaintCnt(String complaintCnt) {
        this.complaintCnt = complaintCnt;
    }

    public String getComplaintCntScore() {
        return complaintCntScore;
    }

    public void setComplaintCntScore(String complaintCntScore) {
        this.complaintCntScore = complaintCntScore;
    }

    public String getComplaintCntTotalScore() {
        return complaintCntTotalScore;
    }

    public void setComplaintCntTotalScore(String complaintCntTotalScore) {
        this.complaintCntTotalScore = complaintCntTotalScore;
    }

    /**
     * Each field in the risk-order triple is set on its own, so calling a setter on the score
     * leaves the total and the raw count unchanged.
     */
    public String getRiskOrderCnt() {
        return riskOrderCnt;
    }

    public void setRiskOrderCnt(String riskOrderCnt) {
        this.riskOrderCnt = riskOrderCnt;
    }

    public String getRiskOrderCntScore() {
        return riskOrderCntScore;
    }

    public void setRiskOrderCntScore(String riskOrderCntScore) {
        this.riskOrderCntScore = riskOrderCntScore;
    }

    public String getRiskOrderCntTotalScore() {
        return riskOrderCntTotalScore;
    }

    public void setRiskOrderCntTotalScore(String riskOrderCntTotalScore) {
        this.riskOrderCntTotalScore = riskOrderCntTotalScore;
    }

    /**
     * The receive-order triple is read the same way as the complaint and risk-order counts: three
     * independent strings that need parsing.
     */
    public String getReceiveOrderCnt() {
        return receiveOrderCnt;
    }

    public void setReceiveOrderCnt(String receiveOrderCnt) {
        this.receiveOrderCnt = receiveOrderCnt;
    }

    public String getReceiveOrderCntScore() {
        return receiveOrderCntScore;
    }

    public void setReceiveOrderCntScore(String receiveOrderCntScore) {
        this.receiveOrderCntScore = receiveOrderCntScore;
    }

    public String getReceiveOrderCntTotalScore() {
        return receiveOrderCntTotalScore;
    }

    public void setReceiveOrderCntTotalScore(String receiveOrderCntTotalScore) {
        this.receiveOrderCntTotalScore = receiveOrderCntTotalScore;
    }

    /**
     * The car-sticker metric pairs a boolean raw value with text score and total, so setting the
     * flag does not change either score string.
     */
    public void setCarStickerScore(String carStickerScore) {
        this.carStickerScore = carStickerScore;
    }

    /**
     * Returns false both when the response says false and when the key is missing, because the
     * field is a primitive boolean that Gson leaves at its default. The two cases can't be told
     * apart here.
     */
    public boolean isCarSticker() {
        return carSticker;
    }

    public String getCarStickerScore() {
        return carStickerScore;
    }

    public void setCarStickerTotalScore(String carStickerTotalScore) {
        this.carStickerTotalScore = carStickerTotalScore;
    }

    public String getCarStickerTotalScore() {
        return carStickerTotalScore;
    }

    public void setDriverLicenceScore(String driverLicenceScore) {
        this.driverLicenceScore = driverLicenceScore;
    }


    /**
     * Follows the same primitive-boolean rule as isCarSticker: a missing driverlicence key reads
     * as false.
     */
    public boolean isDriverLicence() {
        return driverLicence;
    }

    public void setDriverLicenceTotalScore(String driverLicenceTotalScore) {
        this.driverLicenceTotalScore = driverLicenceTotalScore;
    }

    public String getDriverLicenceScore() {
        return driverLicenceScore;
    }

    /**
     * The caution-money raw value is text, unlike the boolean licence flags beside it, so any
     * amount in it must be parsed by the caller.
     */
    public void setCautionMoney(String cautionMoney) {
        this.cautionMoney = cautionMoney;
    }

    public String getDriverLicenceTotalScore() {
        return driverLicenceTotalScore;
    }

    public void setCautionMoneyTotalScore(String cautionMoneyTotalScore) {
        this.cautionMoneyTotalScore = cautionMoneyTotalScore;
    }

    public String getCautionMoney() {
        return cautionMoney;
    }

    public void setCautionMoneyScore(String cautionMoneyScore) {
        this.cautionMoneyScore = cautionMoneyScore;
    }

    public String getCautionMoneyTotalScore() {
        return cautionMoneyTotalScore;
    }

    public void setDrivingLicenceScore(String drivingLicenceScore) {
        this.drivingLicenceScore = drivingLicenceScore;
    }

    public String getCautionMoneyScore() {
        return cautionMoneyScore;
    }

    public void setDrivingLicenceTotalScore(String drivingLicenceTotalScore) {
        this.drivingLicenceTotalScore = drivingLicenceTotalScore;
    }

    public void setIdCardScore(String idCardScore) {
        this.idCardScore = idCardScore;
    }

    /**
     * This flag is separate from isDriverLicence and is backed by the drivinglicence key rather
     * than driverlicence; swapping the two getters would swap the metrics shown.
     */
    public boolean isDrivingLicence() {
        return drivingLicence;
    }

    public String getDrivingLicenceScore() {
        return drivingLicenceScore;
    }

    public void setIdCardTotalScore(String idCardTotalScore) {
        this.idCardTotalScore = idCardTotalScore;
    }

    /**
     * Returns the date as the unparsed text sent in the response. No date format is applied here,
     * so sorting or comparing dates needs parsing first.
     */
    public String getCreateDate() {
        return createDate;
    }

    /**
     * Replaces the whole next-level object and stores the given reference, so later changes to the
     * passed object show through getAdvanceScoreLevel.
     */
    public void setAdvanceScoreLevel(AdvanceScoreLevel advanceScoreLevel) {
        this.advanceScoreLevel = advanceScoreLevel;
    }

    public void setNowScoreLevel(CurrentScoreLevel nowScoreLevel) {
        this.nowScoreLevel = nowScoreLevel;
    }


    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCarSticker(boolean carSticker) {
        this.carSticker = carSticker;
    }

    public String getDrivingLicenceTotalScore() {
        return drivingLicenceTotalScore;
    }

    public void setGoldDriverScore(String goldDriverScore) {
        this.goldDriverScore = goldDriverScore;
    }

    public void setGoldDriverTotalScore(String goldDriverTotalScore) {
        this.goldDriverTotalScore = goldDriverTotalScore;
    }

    /**
     * A primitive boolean like the other document flags, so a missing idcard key reads as false.
     */
    public boolean isIdCard() {
        return idCard;
    }

    public String getIdCardScore() {
        return idCardScore;
    }

    public String getIdCardTotalScore() {
        return idCardTotalScore;
    }

    /**
     * The gold-driver flag, score and total follow the boolean-plus-text pattern of the licence
     * metrics.
     */
    public boolean isGoldDriver() {
        return goldDriver;
    }

    public String getGoldDriverScore() {
        return goldDriverScore;
    }

    public String getGoldDriverTotalScore() {
        return goldDriverTotalScore;
    }

    /**
     * May return null when the nowscorelevel key is missing or null, so chained calls such as
     * getNowScoreLevel().getUserName() need a null check first.
     */
    public CurrentScoreLevel getNowScoreLevel() {
        return nowScoreLevel;
    }

    /**
     * Returns null in the same cases as getNowScoreLevel. The returned object has the same fields
     * but a distinct type, so it can't be used where a CurrentScoreLevel is expected.
     */
    public AdvanceScoreLevel getAdvanceScoreLevel() {
        return advanceScoreLevel;
    }

    /**
     * The driver identifier as text. Nothing here checks that it is present, so a record without
     * partyid still parses.
     */
    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setDriverLicence(boolean driverLicence) {
        this.driverLicence = driverLicence;
    }

    /**
     * Kept apart from createDate: the two come from different keys and neither is derived from the
     * other.
     */
    public String getDriverRegDate() {
        return driverRegDate;
    }

    public void setDriverRegDate(String driverRegDate) {
        this.driverRegDate = driverRegDate;
    }

    public void setDrivingLicence(boolean drivingLicence) {
        this.drivingLicence = drivingLicence;
    }

    /**
     * The region id and description come from separate keys and are not kept in step; setting one
     * leaves the other unchanged.
     */
    public String getRegionBusinessId() {
        return regionBusinessId;
    }

    public void setRegionBusinessId(String regionBusinessId) {
        this.regionBusinessId = regionBusinessId;
    }

    public void setIdCard(boolean idCard) {
        this.idCard = idCard;
    }

    public String getRegionBusinessDesc() {
        return regionBusinessDesc;
    }

    public void setRegionBusinessDesc(String regionBusinessDesc) {
        this.regionBusinessDesc = regionBusinessDesc;
    }

    public void setGoldDriver(boolean goldDriver) {
        this.goldDriver = goldDriver;
    }

    /**
     * Personal fields are returned exactly as sent, with no masking or trimming applied here.
     */
    public String getChnName() {
        return chnName;
    }

    public void setChnName(String chnName) {
        this.chnName = chnName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    /**
     * The overall indexes, from loyalty through interest, are single values without a score and
     * total pair, so they can't be turned into a ratio from this object alone.
     */
    public String getLoyaltyScore() {
        return loyaltyScore;
    }

    public void setLoyaltyScore(String loyaltyScore) {
        this.loyaltyScore = loyaltyScore;
    }

    public String getBusinessScore() {
        return businessScore;
    }

    public void setBusinessScore(String businessScore) {
        this.businessScore = businessScore;
    }

    public String getServiceTotalScore() {
        return serviceTotalScore;
    }

    public void setServiceTotalScore(String serviceTotalScore) {
        this.serviceTotalScore = serviceTotalScore;
    }

    public String getInterestScore() {
        return interestScore;
    }

    public void setInterestScore(String interestScore) {
        this.interestScore = interestScore;
    }

    /**
     * The shipper count, score and total are three separate keys, so a response that sends only
     * the count leaves the score and total null.
     */
    public String getServiceShipperCnt() {
        return serviceShipperCnt;
    }

    public void setServiceShipperCnt(String serviceShipperCnt) {
        this.serviceShipperCnt = serviceShipperCnt;
    }

    public String getServiceShipperCntScore() {
        return serviceShipperCntScore;
    }

    public void setServiceShipperCntScore(String serviceShipperCntScore) {
        this.serviceShipperCntScore = serviceShipperCntScore;
    }

    public String getServiceShipperCntTotalScore() {
        return serviceShipperCntTotalScore;
    }

    public void setServiceShipperCntTotalScore(String serviceShipperCntTotalScore) {
        this.serviceShipperCntTotalScore = serviceShipperCntTotalScore;
    }

    /**
     * The raw fee is text, so fee arithmetic needs parsing first and must handle null.
     */
    public String getCostFee() {
        return costFee;
    }

    public void setCostFee(String costFee) {
        this.costFee = costFee;
    }

    public String getCostFeeScore() {
        return costFeeScore;
    }

    public void setCostFeeScore(String costFeeScore) {
        this.costFeeScore = costFeeScore;
    }

    public String getCostFeeTotalScore() {
        return costFeeTotalScore;
    }

    public void setCostFeeTotalScore(String costFeeTotalScore) {
        this.costFeeTotalScore = costFeeTotalScore;
    }

    /**
     * The evaluation triple follows the same text pattern as the other metrics, with each of its
     * three strings parsed separately.
     */
    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public String getEvaluationScore() {
        return evaluationScore;
    }

    public void setEvaluationScore(String evaluationScore) {
        this.evaluationScore = evaluationScore;
    }

    public String getEvaluationTotalScore() {
        return evaluationTotalScore;
    }

    public void setEvaluationTotalScore(String evaluationTotalScore) {
        this.evaluationTotalScore = evaluationTotalScore;
    }

    /**
     * The check-in triple is separate from assignedRate below, which carries its own score and
     * total.
     */
    public String getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public String getCheckInScore() {
        return checkInScore;
    }

    public void setCheckInScore(String checkInScore) {
        this.checkInScore = checkInScore;
    }

    public String getCheckInTotalScore() {
        return checkInTotalScore;
    }

    public void setCheckInTotalScore(String checkInTotalScore) {
        this.checkInTotalScore = checkInTotalScore;
    }

    /**
     * The rate is text, and this class does not fix whether it is a fraction or a percentage, so
     * check the response before converting it.
     */
    public String getAssignedRate() {
        return assignedRate;
    }

    public void setAssignedRate(String assignedRate) {
        this.assignedRate = assignedRate;
    }

    public String getAssignedRateScore() {
        return assignedRateScore;
    }

    public void setAssignedRateScore(String assignedRateScore) {
        this.assignedRateScore = assignedRateScore;
    }

    public String getAssignedRateTotalScore() {
        return assignedRateTotalScore;
    }

    public void setAssignedRateTotalScore(String assignedRateTotalScore) {
        this.assignedRateTotalScore = assignedRateTotalScore;
    }

    /**
     * Holds the next level. Its fields mirror CurrentScoreLevel one for one, but the two classes
     * share no supertype, so copying between them must be done field by field through the setters.
     */
    public static class AdvanceScoreLevel {
        /**
         * 司机评分等级标识
         */
        @SerializedName("scorelevelid")
        private String scoreLevelId;
        /**
         * 创建日期
         */
        @SerializedName("createdate")
        private String createDate;
        /**
         * 输入日期
         */
        @SerializedName("inputdate")
        private String inputDate;

        /**
         * 权益等级
         */
        @SerializedName("equitylevel")
        private String equityLevel;

        /**
         * 衍生指标 金豆
         */
        @SerializedName("goldenbean")
        private String goldenBean;

        /**
         * 分数段起始（大于）
         */
        @SerializedName("scorestart")
        private String scoreStart;

        /**
         * 分数段结束（小于）
         */
        @SerializedName("scoreeend")
        private String scoreEnd;

        /**
         * 等级说明
         */
        @SerializedName("leveldesc")
        private String levelDesc;

        /**
         * 工牌
         */
        @SerializedName("jobcard")
        private String jobCard;

        /**
         * 等级名称
         */
        @SerializedName("username")
        private String userName;

        public String getScoreLevelId() {
            return scoreLevelId;
        }

        public void setScoreLevelId(String scoreLevelId) {
            this.scoreLevelId = scoreLevelId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getInputDate() {
            return inputDate;
        }

        public void setInputDate(String inputDate) {
            this.inputDate = inputDate;
        }

        public String getEquityLevel() {
            return equityLevel;
        }

        public void setEquityLevel(String equityLevel) {
            this.equityLevel = equityLevel;
        }

        public String getGoldenBean() {
            return goldenBean;
        }

        public void setGoldenBean(String goldenBean) {
            this.goldenBean = goldenBean;
        }

        /**
         * The band bounds are text. To test whether a score such as 75 lies in a band from 60 to
         * 80, the caller parses all three values, since comparing the strings directly would put
         * "100" before "60".
         */
        public String getScoreStart() {
            return scoreStart;
        }

        public void setScoreStart(String scoreStart) {
            this.scoreStart = scoreStart;
        }

        public String getScoreEnd() {
            return scoreEnd;
        }

        public void setScoreEnd(String scoreEnd) {
            this.scoreEnd = scoreEnd;
        }

        public String getLevelDesc() {
            return levelDesc;
        }

        public void setLevelDesc(String levelDesc) {
            this.levelDesc = levelDesc;
        }

        public String getJobCard() {
            return jobCard;
        }

        public void setJobCard(String jobCard) {
            this.jobCard = jobCard;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * Holds the current level. It is parsed with the same keys as AdvanceScoreLevel, so one JSON
     * shape fills either type.
     */
    public static class CurrentScoreLevel {
        /**
         * 司机评分等级标识
         */
        @SerializedName("scorelevelid")
        private String scoreLevelId;
        /**
         * 创建日期
         */
        @SerializedName("createdate")
        private String createDate;
        /**
         * 输入日期
         */
        @SerializedName("inputdate")
        private String inputDate;


        /**
         * 权益等级
         */
        @SerializedName("equitylevel")
        private String equityLevel;

        /**
         * 衍生指标 金豆
         */
        @SerializedName("goldenbean")
        private String goldenBean;

        /**
         * 分数段起始（大于）
         */
        @SerializedName("scorestart")
        private String scoreStart;

        /**
         * 分数段结束（小于）
         */
        @SerializedName("scoreeend")
        private String scoreEnd;

        /**
         * 等级说明
         */
        @SerializedName("leveldesc")
        private String levelDesc;

        /**
         * 工牌
         */
        @SerializedName("jobcard")
        private String jobCard;

        /**
         * 等级名称
         */
        @SerializedName("username")
        private String userName;


        public String getScoreLevelId() {
            return scoreLevelId;
        }

        public void setScoreLevelId(String scoreLevelId) {
            this.scoreLevelId = scoreLevelId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getInputDate() {
            return inputDate;
        }

        public void setInputDate(String inputDate) {
            this.inputDate = inputDate;
        }

        public String getEquityLevel() {
            return equityLevel;
        }

        public void setEquityLevel(String equityLevel) {
            this.equityLevel = equityLevel;
        }

        public String getGoldenBean() {
            return goldenBean;
        }

        public void setGoldenBean(String goldenBean) {
            this.goldenBean = goldenBean;
        }

        /**
         * A bound is null when its key was absent or sent as null, and nothing here treats that as
         * an open-ended band.
         */
        public String getScoreStart() {
            return scoreStart;
        }

        public void setScoreStart(String scoreStart) {
            this.scoreStart = scoreStart;
        }

        public String getScoreEnd() {
            return scoreEnd;
        }

        public void setScoreEnd(String scoreEnd) {
            this.scoreEnd = scoreEnd;
        }

        public String getLevelDesc() {
            return levelDesc;
        }

        public void setLevelDesc(String levelDesc) {
            this.levelDesc = levelDesc;
        }

        public String getJobCard() {
            return jobCard;
        }

        public void setJobCard(String jobCard) {
            this.jobCard = jobCard;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
