/*
 * Mutable record of one repair order, with text, identifier, timestamp and media fields alongside
 * integer status, level and grade codes, each read and written through a plain getter and setter
 * pair. No accessor validates, converts or derives anything, and no field depends on another, so
 * setters can run in any order. Only the implicit no-argument constructor exists, which leaves
 * every reference field null and every int field 0 until set.
 */
package com.bridanix.wxgl.bean;

/**
 * There is no equals or hashCode override, so two instances with identical field values still
 * compare unequal through equals.
 */
public class RepairBean {

    private String id;
    private String repairLocation;
    private String department;
    private String sponsor;
    private String sponsorTel;
    /**
     * Kept as a primitive int, so an order that never had this set reads back as 0 and cannot be
     * told apart from an explicit 0; the same holds for every int field here.
     */
    private int orderLimit;
    private String repairCategory;
    private String probDescribe;
    private int roomStatus;
    private int repairType;
    private int emergencyLevel;
    private String hotelId;
    private String hotelName;
    private String hotelLocation;
    /**
     * Timestamps are stored as raw strings with no format enforced, so any parsing or comparison
     * must happen in the caller.
     */
    private String createTime;
    private String chargeDescribe;
    /**
     * Stored as text rather than a number, so arithmetic needs the caller to parse it and handle
     * malformed values.
     */
    private String charge;
    private String verifier;
    private String verifierId;
    private String sponsorId;
    private int changeStatus;
    private String moveTime;
    private String changedPerson;
    private int moveStatus;
    private int allocationWay;
    private String repairerId;
    private String firstRepairer;
    private String repairer;
    private String clerkOrderingTime;
    private String startRepairTime;
    private int transfNum;
    private String transfer;
    private String finishTime;
    private String signTime;
    private int conditionGrade;
    private int timeGrade;
    private String gradeContent;
    private String maintainingUnit;
    private String repairerHostId;
    private int orderStatus;
    /**
     * These three hold values separate from imgUrl, videoUrl and audioUrl; setting one member of
     * such a pair never updates the other.
     */
    private String img;
    private String video;
    private String audio;
    private int msgStatus;
    private String imgUrl;
    private String videoUrl;
    private String audioUrl;
    private String estimateTime;

    /**
     * Returns null until setEstimateTime is called, as every String getter in this class does for
     * its field.
     */
    public String getEstimateTime() {
        return estimateTime;
    }

    /**
     * Setters assign the argument directly, so null is accepted and overwrites any earlier value.
     */
    public void setEstimateTime(String estimateTime) {
        this.estimateTime = estimateTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRepairLocation() {
        return repairLocation;
    }

    public void setRepairLocation(String repairLocation) {
        this.repairLocation = repairLocation;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getSponsorTel() {
        return sponsorTel;
    }

    public void setSponsorTel(String sponsorTel) {
        this.sponsorTel = sponsorTel;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public int getOrderLimit() {
        return orderLimit;
    }

    public void setOrderLimit(int orderLimit) {
        this.orderLimit = orderLimit;
    }

    public String getRepairCategory() {
        return repairCategory;
    }

    public void setRepairCategory(String repairCategory) {
        this.repairCategory = repairCategory;
    }

    /**
     * Text of any length is returned exactly as stored; no trimming or emptiness check is applied
     * on the way in or out.
     */
    public String getProbDescribe() {
        return probDescribe;
    }

    public void setProbDescribe(String probDescribe) {
        this.probDescribe = probDescribe;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public int getRepairType() {
        return repairType;
    }

    public void setRepairType(int repairType) {
        this.repairType = repairType;
    }

    public int getEmergencyLevel() {
        return emergencyLevel;
    }

    public void setEmergencyLevel(int emergencyLevel) {
        this.emergencyLevel = emergencyLevel;
    }

    /**
     * sponsorId is a separate string from sponsor and sponsorTel, and nothing here keeps the
     * identifier and those values consistent.
     */
    public String getSponsorId() {
        return sponsorId;
    }

    public void setSponsorId(String sponsorId) {
        this.sponsorId = sponsorId;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getHotelLocation() {
        return hotelLocation;
    }

    public void setHotelLocation(String hotelLocation) {
        this.hotelLocation = hotelLocation;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getChargeDescribe() {
        return chargeDescribe;
    }

    public void setChargeDescribe(String chargeDescribe) {
        this.chargeDescribe = chargeDescribe;
    }

    /**
     * Status codes are bare ints with no range check, so any value, including a negative one, is
     * stored and returned as given.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getVerifierId() {
        return verifierId;
    }

    public void setVerifierId(String verifierId) {
        this.verifierId = verifierId;
    }

    public String getVerifier() {
        return verifier;
    }

    public void setVerifier(String verifier) {
        this.verifier = verifier;
    }

    public int getChangeStatus() {
        return changeStatus;
    }

    public void setChangeStatus(int changeStatus) {
        this.changeStatus = changeStatus;
    }

    /**
     * moveTime and moveStatus are set independently, so a status can be present without a time and
     * the reverse.
     */
    public String getMoveTime() {
        return moveTime;
    }

    public void setMoveTime(String moveTime) {
        this.moveTime = moveTime;
    }

    public String getChangedPerson() {
        return changedPerson;
    }

    public void setChangedPerson(String changedPerson) {
        this.changedPerson = changedPerson;
    }

    public int getMoveStatus() {
        return moveStatus;
    }

    public void setMoveStatus(int moveStatus) {
        this.moveStatus = moveStatus;
    }

    public int getAllocationWay() {
        return allocationWay;
    }

    public void setAllocationWay(int allocationWay) {
        this.allocationWay = allocationWay;
    }

    /**
     * repairerId, firstRepairer, repairer and repairerHostId are independent fields, so changing
     * the repairer neither clears nor updates firstRepairer or the ids.
     */
    public String getRepairerId() {
        return repairerId;
    }

    public void setRepairerId(String repairerId) {
        this.repairerId = repairerId;
    }

    public String getFirstRepairer() {
        return firstRepairer;
    }

    public void setFirstRepairer(String firstRepairer) {
        this.firstRepairer = firstRepairer;
    }

    public String getRepairer() {
        return repairer;
    }

    public void setRepairer(String repairer) {
        this.repairer = repairer;
    }

    public String getClerkOrderingTime() {
        return clerkOrderingTime;
    }

    public void setClerkOrderingTime(String clerkOrderingTime) {
        this.clerkOrderingTime = clerkOrderingTime;
    }

    public String getStartRepairTime() {
        return startRepairTime;
    }

    public void setStartRepairTime(String startRepairTime) {
        this.startRepairTime = startRepairTime;
    }

    /**
     * Nothing increments this count when setTransfer is called, so the caller must keep the count
     * and the transfer value in step.
     */
    public int getTransfNum() {
        return transfNum;
    }

    public void setTransfNum(int transfNum) {
        this.transfNum = transfNum;
    }

    public String getTransfer() {
        return transfer;
    }

    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    /**
     * Grades are stored without bounds, so the accepted range is whatever the callers enforce.
     */
    public int getConditionGrade() {
        return conditionGrade;
    }

    public void setConditionGrade(int conditionGrade) {
        this.conditionGrade = conditionGrade;
    }

    /**
     * timeGrade and conditionGrade are separate scores, and nothing links either of them to
     * gradeContent.
     */
    public int getTimeGrade() {
        return timeGrade;
    }

    public void setTimeGrade(int timeGrade) {
        this.timeGrade = timeGrade;
    }

    public String getGradeContent() {
        return gradeContent;
    }

    public void setGradeContent(String gradeContent) {
        this.gradeContent = gradeContent;
    }

    public String getRepairerHostId() {
        return repairerHostId;
    }

    public void setRepairerHostId(String repairerHostId) {
        this.repairerHostId = repairerHostId;
    }

    public String getMaintainingUnit() {
        return maintainingUnit;
    }

    public void setMaintainingUnit(String maintainingUnit) {
        this.maintainingUnit = maintainingUnit;
    }

    /**
     * Reference fields are returned as stored, not copied; Strings are immutable, so callers
     * cannot alter the bean through a returned value.
     */
    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    /**
     * Like the other int codes, this defaults to 0 and accepts any int.
     */
    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    /**
     * Each URL accessor reads only its own field and never falls back to audio, img or video.
     */
    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Like every setter here, this has no side effects beyond its one assignment and returns
     * nothing, so calls cannot be chained.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
