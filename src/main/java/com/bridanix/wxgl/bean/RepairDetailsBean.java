/*
 * Holds the full detail of one repair work order as a tree of plain data objects: an outer success
 * flag wraps a result, and the result carries the order itself, its material lines, its history
 * entries, several permission flags and an extra block of inspection fields. No class here
 * contains logic, and every accessor reads or writes exactly one field, so values are only as
 * valid as whatever filled them in. Fields never set keep Java defaults: false for booleans, 0 for
 * ints and null for strings, lists and nested beans. Lists are stored and handed back by
 * reference, so a change made through one getter's result is seen by every holder of the same
 * bean.
 */
package com.bridanix.wxgl.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level envelope. Readers must null-check getResult() before going deeper, because result
 * stays null until setResult is called.
 */
public class RepairDetailsBean {

    /**
     * Independent of result: nothing here forces result to be non-null when this is true, or null
     * when it is false.
     */
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Groups the order, its materials and history, and the caller's permission flags. None of the
     * nested parts are created here, so each getter can return null.
     */
    public static class ResultBean {

        private OrderBean order;
        /**
         * Held alongside the outer success flag with no link between them, so a maintainer cannot
         * rely on error being null just because success is true.
         */
        private String error;
        /**
         * Null is distinct from an empty list here. An unset bean returns null, so iterating
         * without a check throws NullPointerException.
         */
        private List<MaterialBean> material;
        private List<HistoryBean> history;
        /**
         * These permission flags all default to false. A result whose flags were never set
         * therefore grants none of the actions, which is the safe reading for an absent value.
         */
        private boolean hasAcChechAuthority;//是否允许执行签字动作(接待端)
        private boolean hasEndChechAuthority;//是否允许执行确认完成动作(接待端)
        private boolean theSponsor;//判断是否为发起人(接待端)
        private boolean theRepairer;//判断是否为维修人(维修端)
        /**
         * Defaults to false, like the other flags. Its meaning is given by no code here, so it
         * should be read only as it is set by whoever fills the bean.
         */
        private boolean hasChechAuthority;
        private boolean hasHskpChechAuthority;
        /**
         * Optional nested block. It stays null unless setExtra is called, so readers of
         * getExtra().getInfo() need two null checks.
         */
        private Extra extra;

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public boolean isHasAcChechAuthority() {
            return hasAcChechAuthority;
        }

        public void setHasAcChechAuthority(boolean hasAcChechAuthority) {
            this.hasAcChechAuthority = hasAcChechAuthority;
        }

        public boolean isHasEndChechAuthority() {
            return hasEndChechAuthority;
        }

        public void setHasEndChechAuthority(boolean hasEndChechAuthority) {
            this.hasEndChechAuthority = hasEndChechAuthority;
        }

        public boolean isTheSponsor() {
            return theSponsor;
        }

        public void setTheSponsor(boolean theSponsor) {
            this.theSponsor = theSponsor;
        }

        public boolean isTheRepairer() {
            return theRepairer;
        }

        public void setTheRepairer(boolean theRepairer) {
            this.theRepairer = theRepairer;
        }

        public boolean isHasChechAuthority() {
            return hasChechAuthority;
        }

        public void setHasChechAuthority(boolean hasChechAuthority) {
            this.hasChechAuthority = hasChechAuthority;
        }

        public boolean isHasHskpChechAuthority() {
            return hasHskpChechAuthority;
        }

        public void setHasHskpChechAuthority(boolean hasHskpChechAuthority) {
            this.hasHskpChechAuthority = hasHskpChechAuthority;
        }

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        /**
         * Returns the stored list itself, not a copy. Adding or removing items through the result
         * changes this bean's contents.
         */
        public List<MaterialBean> getMaterial() {
            return material;
        }

        public void setMaterial(List<MaterialBean> material) {
            this.material = material;
        }

        public List<HistoryBean> getHistory() {
            return history;
        }

        public void setHistory(List<HistoryBean> history) {
            this.history = history;
        }

        public Extra getExtra() {
            return extra;
        }

        public void setExtra(Extra extra) {
            this.extra = extra;
        }

        /**
         * The only class in this tree that implements Serializable, so it can be written out on
         * its own while its enclosing ResultBean cannot. No serialVersionUID is declared, so the
         * JVM derives one from the class shape. Adding, removing or retyping a field therefore
         * breaks reading of previously serialized instances. Serialization also succeeds only if
         * the objects placed in the List fields are themselves serializable, because the List
         * interface does not guarantee that.
         */
        public static class OrderBean implements Serializable {
            //通过电子表格导出的excel 名称
            private List<String> excelName;
            //通过电子表格导出的excel
            private String excel;
            //excel地址
            private List<String> excelUrl;
            /**
             * Plain text with no length or emptiness rule enforced; null until set.
             */
            private String title;
            /**
             * Like every time field in this class, this is a String. No format is checked or
             * parsed here, so ordering two times by string comparison is correct only if the
             * producer uses a fixed-width, most-significant-first layout.
             */
            private String startRepairTime;//开始维修时间
            /**
             * Held as an int with no range check. An unset bean reads 0, which lets a reader tell
             * "never set" apart from any real type code.
             */
            private int repairType;//维修类型
            private String repairer;// 维修人
            private String verifier;//确认人姓名

            /**
             * Setter stores any int. The status progression is not enforced here, so a value can
             * move backwards or skip steps if a caller sets it that way.
             */
            private int orderStatus;// 订单状态
            private String repairerId;//维修人员id
            private String verifierId;//确认人员id
            private String sponsorId; // 客人信息

            private String signTime;//签字时间
            private int conditionGrade;//接待端状态评级
            private int timeGrade;//接待端时间评级
            private String gradeContent;//接待端评价内容
            private String finishTime;//维修完成时间
            private String repairerHostId;// 维修部门负责人id
            /**
             * Of the two codes listed, 0 matches neither. A freshly built bean therefore reads as
             * undetermined rather than as free or charged, and code that tests charge == 2 for
             * charging treats 0 as not charged.
             */
            private int charge;//是否收费 1：不收费 2：收费
            private String chargeDescribe;//费用描述
            private String estimateTime;//预计修复时间
            /**
             * An int with no range check; 0 until set.
             */
            private int msgStatus;//评论状态
            /**
             * A counter that nothing here increments. It changes only through setTransfNum, so an
             * unset bean reports 0 transfers.
             */
            private int transfNum;//转派单次数
            /**
             * The four level codes are not enforced. setEmergencyLevel accepts any int, and the
             * default 0 is outside the listed set.
             */
            private int emergencyLevel;//紧急等级 6：危机 7 ：特急 8：急 9 ：一般
            /**
             * Default 0 when unset, which is the first code in this field's own list.
             */
            private int changeStatus;//是否可以换房 0 ：不允许换房 1：前台分配的设备 2：客人自报设备 3：可以换房
            private String changedPerson;//换房人
            private String moveTime;//换房操作时间
            /**
             * Default 0 when unset, which is neither listed code, so a reader testing for 1 or for
             * 2 sees no match on a fresh bean.
             */
            private int moveStatus;//调派状态 1：未调派 2：已调派
            /**
             * Default 0 when unset, which is neither listed code.
             */
            private int allocationWay;//分配方式 1：直接分配 2：抢单
            private String firstRepairer;//首接人
            private String transfer;//转派人
            private String clerkOrderingTime;//前台下单时间
            private String sponsor; // 客人信息
            private String sponsorTel; // 客人电话
            private String department; // 客人部门信息
            private String repairLocation; // 维修地点
            private String hotelLocation; // 房间信息
            private String hotelId;//酒店id
            private String createTime; // 申请时间
            private String id; // 订单id
            /**
             * Uses the same 6 to 9 code set as emergencyLevel, but the two are separate fields.
             * Nothing keeps them equal, and each can be set independently.
             */
            private int orderLimit; // 申请权限 6：危机 7 ：特急 8：急 9 ：一般
            private String hotelName;// 酒店名称
            /**
             * Stored as a String even though the listed codes are numbers. Comparisons must use
             * string equality against "1", "2" or "3", not numeric equality, and a null value
             * fails equals on the receiver side.
             */
            private String repairCategory; // 维修分类 1：硬件设施，2：客人自报，3：服务产品
            private String probDescribe; // 问题描述
            private String maintainingUnit; // 维修部门
            /**
             * Default 0 when unset, which is neither listed code.
             */
            private int roomStatus; // 房间状态 1:住人 2:空房
            /**
             * The three media fields are single Strings, while their address counterparts below
             * are a list for images and video and a single String for audio. A maintainer must not
             * assume one image string corresponds to one imgUrl entry.
             */
            private String img; // 照片文件
            private String video; // 视频文件
            private String audio; // 录音文件
            //照片地址
            private ArrayList<String> imgUrl;
            //视频地址
            private List<String> videoUrl;
            //音频地址
            private String audioUrl;


            public List<String> getExcelName() {
                return excelName;
            }

            public void setExcelName(List<String> excelName) {
                this.excelName = excelName;
            }

            public String getExcel() {
                return excel;
            }

            public void setExcel(String excel) {
                this.excel = excel;
            }

            public List<String> getExcelUrl() {
                return excelUrl;
            }

            public void setExcelUrl(List<String> excelUrl) {
                this.excelUrl = excelUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getEstimateTime() {
                return estimateTime;
            }

            public void setEstimateTime(String estimateTime) {
                this.estimateTime = estimateTime;
            }

            /**
             * Backed by the preProcessHost field declared just below. Java allows a field to be
             * declared after methods that use it, so the accessor works regardless of source
             * order.
             */
            public String getPreProcessHost() {
                return preProcessHost;
            }

            public void setPreProcessHost(String preProcessHost) {
                this.preProcessHost = preProcessHost;
            }

            /**
             * Declared among the methods rather than with the other fields. It behaves exactly
             * like them and is null until set.
             */
            private String preProcessHost;

            // 工单id
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            // 权限,危机，特级，急,一般
            public int getOrderLimit() {
                return orderLimit;
            }

            public void setOrderLimit(int orderLimit) {
                this.orderLimit = orderLimit;
            }

            // 维修地点
            public String getRepairLocation() {
                return repairLocation;
            }

            public void setRepairLocation(String repairLocation) {
                this.repairLocation = repairLocation;
            }

            // 申请部门
            public String getDepartment() {
                return department;
            }

            public void setDepartment(String department) {
                this.department = department;
            }


            // 申请人
            public String getSponsor() {
                return sponsor;
            }

            public void setSponsor(String sponsor) {
                this.sponsor = sponsor;
            }

            // 客人手机号
            public String getSponsorTel() {
                return sponsorTel;
            }

            public void setSponsorTel(String sponsorTel) {
                this.sponsorTel = sponsorTel;
            }

            // 是否收费
            public int getCharge() {
                return charge;
            }

            public void setCharge(int charge) {
                this.charge = charge;
            }

            // 工单分类
            public String getRepairCategory() {
                return repairCategory;
            }

            public void setRepairCategory(String repairCategory) {
                this.repairCategory = repairCategory;
            }

            // 问题描述
            public String getProbDescribe() {
                return probDescribe;
            }

            public void setProbDescribe(String probDescribe) {
                this.probDescribe = probDescribe;
            }

            // 房间状态
            public int getRoomStatus() {
                return roomStatus;
            }

            public void setRoomStatus(int roomStatus) {
                this.roomStatus = roomStatus;
            }

            // 维修类型
            public int getRepairType() {
                return repairType;
            }

            public void setRepairType(int repairType) {
                this.repairType = repairType;
            }

            // 紧急程度
            public int getEmergencyLevel() {
                return emergencyLevel;
            }

            public void setEmergencyLevel(int emergencyLevel) {
                this.emergencyLevel = emergencyLevel;
            }

            // 申请人id
            public String getSponsorId() {
                return sponsorId;
            }

            public void setSponsorId(String sponsorId) {
                this.sponsorId = sponsorId;
            }

            // 酒店id
            public String getHotelId() {
                return hotelId;
            }

            public void setHotelId(String hotelId) {
                this.hotelId = hotelId;
            }

            // 酒店名称
            public String getHotelName() {
                return hotelName;
            }

            public void setHotelName(String hotelName) {
                this.hotelName = hotelName;
            }

            // 房间位置
            public String getHotelLocation() {
                return hotelLocation;
            }

            public void setHotelLocation(String hotelLocation) {
                this.hotelLocation = hotelLocation;
            }

            // 发单时间
            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            // 收费描述
            public String getChargeDescribe() {
                return chargeDescribe;
            }

            public void setChargeDescribe(String chargeDescribe) {
                this.chargeDescribe = chargeDescribe;
            }

            // 订单状态：1维修接单，2维修开始，3维修完成
            public int getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            // 确认人id
            public String getVerifierId() {
                return verifierId;
            }

            public void setVerifierId(String verifierId) {
                this.verifierId = verifierId;
            }

            // 确认人
            public String getVerifier() {
                return verifier;
            }

            public void setVerifier(String verifier) {
                this.verifier = verifier;
            }

            // 是否可以换房 1前台分配的设备，2客人自报设备,只有前台下单的才可以换房
            public int getChangeStatus() {
                return changeStatus;
            }

            public void setChangeStatus(int changeStatus) {
                this.changeStatus = changeStatus;
            }

            // 换房时间
            public String getMoveTime() {
                return moveTime;
            }

            public void setMoveTime(String moveTime) {
                this.moveTime = moveTime;
            }

            // 换房人
            public String getChangedPerson() {
                return changedPerson;
            }

            public void setChangedPerson(String changedPerson) {
                this.changedPerson = changedPerson;
            }

            // 调派状态 1：未调派 2：已调派
            public int getMoveStatus() {
                return moveStatus;
            }

            public void setMoveStatus(int moveStatus) {
                this.moveStatus = moveStatus;
            }

            // 分配方式 1：直接分配 2：抢单
            public int getAllocationWay() {
                return allocationWay;
            }

            public void setAllocationWay(int allocationWay) {
                this.allocationWay = allocationWay;
            }

            // 维修人员id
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

            public int getConditionGrade() {
                return conditionGrade;
            }

            public void setConditionGrade(int conditionGrade) {
                this.conditionGrade = conditionGrade;
            }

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

            // 图片
            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            // 视频
            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            // 音频
            public String getAudio() {
                return audio;
            }

            public void setAudio(String audio) {
                this.audio = audio;
            }

            // 评论
            public int getMsgStatus() {
                return msgStatus;
            }

            public void setMsgStatus(int msgStatus) {
                this.msgStatus = msgStatus;
            }

            //音频地址
            public String getAudioUrl() {
                return audioUrl;
            }

            public void setAudioUrl(String audioUrl) {
                this.audioUrl = audioUrl;
            }

            //图片地址
            public ArrayList<String> getImgUrl() {
                return imgUrl;
            }

            /**
             * Takes the concrete ArrayList type rather than List, unlike the other list setters. A
             * caller holding only a List, such as one from Arrays.asList or Collections.emptyList,
             * must copy it into an ArrayList before passing it.
             */
            public void setImgUrl(ArrayList<String> imgUrl) {
                this.imgUrl = imgUrl;
            }

            //视屏地址
            public List<String> getVideoUrl() {
                return videoUrl;
            }

            /**
             * Stores the caller's list without copying. Later changes the caller makes to that
             * list show up in this bean.
             */
            public void setVideoUrl(List<String> videoUrl) {
                this.videoUrl = videoUrl;
            }

        }

        /**
         * One material line. Quantities and totals are Strings while price and userNum are ints,
         * so any arithmetic across them has to parse the Strings first. For example,
         * Integer.parseInt on a num of "2.5" or on null throws rather than returning a value.
         */
        public static class MaterialBean {
            private int userNum;
            private String total;
            /**
             * An int, so it holds whole units only. Multiplying it by a parsed quantity can
             * overflow int range for large values unless widened to long first.
             */
            private int price;
            private String num;
            private String name;
            private String typeName;
            private String specification;
            /**
             * The field and accessor names keep the underscore. Anything that maps properties by
             * accessor name sees a property called use_record_id, not a camel-case form.
             */
            private String use_record_id;
            /**
             * Kept separately from total with no calculation linking them; this class never
             * derives one from the other.
             */
            private String allTotal;

            public int getUserNum() {
                return userNum;
            }

            public void setUserNum(int userNum) {
                this.userNum = userNum;
            }

            public String getAllTotal() {
                return allTotal;
            }

            public void setAllTotal(String allTotal) {
                this.allTotal = allTotal;
            }

            public String getUse_record_id() {
                return use_record_id;
            }

            public void setUse_record_id(String use_record_id) {
                this.use_record_id = use_record_id;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getSpecification() {
                return specification;
            }

            public void setSpecification(String specification) {
                this.specification = specification;
            }
        }

        /**
         * One entry in the order's history list. The entries carry their own createTime string,
         * but this class imposes no ordering, so their sequence is whatever order the list was
         * built in.
         */
        public static class HistoryBean {
            //类型
            private String operation;
            private String correlationDepartment;
            private String correlationPerson;
            private String telephone;
            private String id;
            private String repairerId;
            /**
             * A String like OrderBean's id, but nothing here checks that an entry's orderId
             * matches the order it sits beside.
             */
            private String orderId;
            private String content;
            private String createTime;// 创建时间
            private String aboutId; // 关联人或关联部门的id
            /**
             * An int that is separate from OrderBean.orderStatus. Updating one never updates the
             * other.
             */
            private int orderStatus;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getOperation() {
                return operation;
            }

            public void setOperation(String operation) {
                this.operation = operation;
            }

            public String getCorrelationPerson() {
                return correlationPerson;
            }

            public void setCorrelationPerson(String correlationPerson) {
                this.correlationPerson = correlationPerson;
            }

            public String getCorrelationDepartment() {
                return correlationDepartment;
            }

            public void setCorrelationDepartment(String correlationDepartment) {
                this.correlationDepartment = correlationDepartment;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getAboutId() {
                return aboutId;
            }

            public void setAboutId(String aboutId) {
                this.aboutId = aboutId;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getRepairerId() {
                return repairerId;
            }

            public void setRepairerId(String repairerId) {
                this.repairerId = repairerId;
            }
        }

        /**
         * Optional container pairing a category id with an Info block. Both default to null.
         */
        public static class Extra {
            private String indicateCategoryId;

            private Info info;

            public String getIndicateCategoryId() {
                return indicateCategoryId;
            }

            public void setIndicateCategoryId(String indicateCategoryId) {
                this.indicateCategoryId = indicateCategoryId;
            }

            public Info getInfo() {
                return info;
            }

            public void setInfo(Info info) {
                this.info = info;
            }

            /**
             * Flat set of String fields. Several come in pairs of a base value and a Custom
             * variant, such as procedureType and procedureTypeCustom, or flawType and
             * flawTypeCustom. The pairs are independent fields, and nothing in this class chooses
             * between them or clears one when the other is set, so a reader deciding which to show
             * must apply its own rule.
             */
            public static class Info {

                private String procedureType;
                private String procedureTypeCustom;//工序类型-自定义

                private String deliveryNumb;
                private String specification;
                /**
                 * A String rather than a number, so a value such as "10" must be parsed before any
                 * arithmetic. Parsing null or non-numeric text throws NumberFormatException.
                 */
                private String quantity;
                private String productTime;

                private String productNumb;
                private String productType;
                private String productTypeCustom;

                private String flawType;
                private String flawTypeCustom;

                private String flawIndication;
                private String flawIndicationCustom;

                private String qaResult;
                private String qaResultCustom;

                /**
                 * Held as text with no format or range check. Whether it carries a percent sign or
                 * a fraction is decided entirely by whoever sets it.
                 */
                private String flawedRatio;

                private String reportNumb;
                private String inspectorInfo;
                private String mouldNumb;

                /**
                 * Paired with faultTypeCustom below in the same independent way as the other base
                 * and Custom pairs in this class.
                 */
                private String faultType;//故障类型
                private String faultTypeCustom;//故障类型-自定义

                private String reason;

                /**
                 * Free-text String, as is senderInfo. Neither is split into parts or validated
                 * here.
                 */
                private String manufacturerInfo;//制造商
                private String senderInfo;//提供商

                public String getProcedureType() {
                    return procedureType;
                }

                public void setProcedureType(String procedureType) {
                    this.procedureType = procedureType;
                }

                public String getProcedureTypeCustom() {
                    return procedureTypeCustom;
                }

                public void setProcedureTypeCustom(String procedureTypeCustom) {
                    this.procedureTypeCustom = procedureTypeCustom;
                }

                public String getDeliveryNumb() {
                    return deliveryNumb;
                }

                public void setDeliveryNumb(String deliveryNumb) {
                    this.deliveryNumb = deliveryNumb;
                }

                public String getSpecification() {
                    return specification;
                }

                public void setSpecification(String specification) {
                    this.specification = specification;
                }

                public String getQuantity() {
                    return quantity;
                }

                public void setQuantity(String quantity) {
                    this.quantity = quantity;
                }

                public String getProductTime() {
                    return productTime;
                }

                public void setProductTime(String productTime) {
                    this.productTime = productTime;
                }

                public String getProductNumb() {
                    return productNumb;
                }

                public void setProductNumb(String productNumb) {
                    this.productNumb = productNumb;
                }

                public String getProductType() {
                    return productType;
                }

                public void setProductType(String productType) {
                    this.productType = productType;
                }

                public String getProductTypeCustom() {
                    return productTypeCustom;
                }

                public void setProductTypeCustom(String productTypeCustom) {
                    this.productTypeCustom = productTypeCustom;
                }

                public String getFlawType() {
                    return flawType;
                }

                public void setFlawType(String flawType) {
                    this.flawType = flawType;
                }

                public String getFlawTypeCustom() {
                    return flawTypeCustom;
                }

                public void setFlawTypeCustom(String flawTypeCustom) {
                    this.flawTypeCustom = flawTypeCustom;
                }

                public String getFlawIndication() {
                    return flawIndication;
                }

                public void setFlawIndication(String flawIndication) {
                    this.flawIndication = flawIndication;
                }

                public String getFlawIndicationCustom() {
                    return flawIndicationCustom;
                }

                public void setFlawIndicationCustom(String flawIndicationCustom) {
                    this.flawIndicationCustom = flawIndicationCustom;
                }

                public String getQaResult() {
                    return qaResult;
                }

                public void setQaResult(String qaResult) {
                    this.qaResult = qaResult;
                }

                public String getQaResultCustom() {
                    return qaResultCustom;
                }

                public void setQaResultCustom(String qaResultCustom) {
                    this.qaResultCustom = qaResultCustom;
                }

                public String getFlawedRatio() {
                    return flawedRatio;
                }

                public void setFlawedRatio(String flawedRatio) {
                    this.flawedRatio = flawedRatio;
                }

                public String getReportNumb() {
                    return reportNumb;
                }

                public void setReportNumb(String reportNumb) {
                    this.reportNumb = reportNumb;
                }

                public String getInspectorInfo() {
                    return inspectorInfo;
                }

                public void setInspectorInfo(String inspectorInfo) {
                    this.inspectorInfo = inspectorInfo;
                }

                public String getMouldNumb() {
                    return mouldNumb;
                }

                public void setMouldNumb(String mouldNumb) {
                    this.mouldNumb = mouldNumb;
                }

                public String getFaultType() {
                    return faultType;
                }

                public void setFaultType(String faultType) {
                    this.faultType = faultType;
                }

                public String getFaultTypeCustom() {
                    return faultTypeCustom;
                }

                public void setFaultTypeCustom(String faultTypeCustom) {
                    this.faultTypeCustom = faultTypeCustom;
                }

                public String getReason() {
                    return reason;
                }

                public void setReason(String reason) {
                    this.reason = reason;
                }

                public String getManufacturerInfo() {
                    return manufacturerInfo;
                }

                public void setManufacturerInfo(String manufacturerInfo) {
                    this.manufacturerInfo = manufacturerInfo;
                }

                public String getSenderInfo() {
                    return senderInfo;
                }

                public void setSenderInfo(String senderInfo) {
                    this.senderInfo = senderInfo;
                }
            }
        }
    }
}
