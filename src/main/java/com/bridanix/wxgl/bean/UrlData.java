/*
 * Central table of server endpoint addresses for the app, each built by joining the shared root
 * address with a path ending in ".action". Network callers such as the home fragment read these
 * constants and append any query string themselves before passing them to the HTTP helper. The
 * constants fall into groups for repair orders, login and user info, images and banners,
 * notifications, two kinds of outsourced orders, spare parts, coupons, and app feedback and
 * version. Only some fields are final; the rest can be reassigned at runtime, and any code that
 * reads them then gets the new value.
 */
package com.bridanix.wxgl.bean;

public class UrlData {
    /**
     * Every other constant is built from this prefix when the class initializes, so changing it
     * moves all endpoints to the new host together.
     */
    public static final String rootUrl = "https://repair-service.example";

    /**
     * The home fragment calls this with "?parent=-1" appended to fetch the top-level category list
     * it shows in its grid.
     */
    public static final String REPAIR_CATEGORY = UrlData.rootUrl + "/hotel/repair/getRepairCategorys.action";

    /**
     * The delete, upload-image, upload-audio and upload-video endpoints share the /hotel/image
     * path with the advert and banner endpoints below.
     */
    public static String DELETE_IMG_URL = UrlData.rootUrl + "/hotel/image/deleteImage.action";
    public static String UPLOAD_IMG_URL = UrlData.rootUrl + "/hotel/image/uploadImage.action";
    public static String UPLOAD_AUDIO_URL = UrlData.rootUrl + "/hotel/image/uploadAudio.action";
    public static String UPLOAD_VIDEO_URL = UrlData.rootUrl + "/hotel/image/uploadVideo.action";

    //提交维修工单
    public static String REPAIR_NEW_ADD = UrlData.rootUrl + "/hotel/repair/addRepairOrder.action";
    //map查询装置搜索
    public static String REPAIR_LOCATION_SEARCH = UrlData.rootUrl + "/hotel/repair/build_structure/search.action";

    //维修新增界面,所有客房
    public static String REPAIR_ADD = UrlData.rootUrl + "/hotel/repair/addRepairOrderForAndroid.action";
    //维修，每日工程师
    public static String REPAIR_ENGINNEER = UrlData.rootUrl + "/hotel/repair/getTodayRepairer.action";
    //维修转单
    public static String REPAIR_TRANSFER = UrlData.rootUrl + "/hotel/repair/removeRepairOrder.action";

    //工单开始处理
    public static String REPAIR_BEGIN = UrlData.rootUrl + "/hotel/repair/beginRepair.action";
    //工单完成处理
    public static String REPAIR_FINISH = UrlData.rootUrl + "/hotel/repair/finishRepair.action";
    //维修退单
    public static String REPAIR_RETURN = UrlData.rootUrl + "/hotel/repair/returnRepair.action";

    //新增服务工单到公共接单
    public static String REPAIR_FINISH_RETURN = UrlData.rootUrl + "/hotel/repair/finishReturn.action";

    //工单客户评价
    public static String REPAIR_EVALUATE = UrlData.rootUrl + "/hotel/repair/affirmFinish.action";

    //红点未读信息状态改变
    public static String REPAIR_MSG_CHANGE_STATUS = UrlData.rootUrl + "/hotel/repair/changeMessageStatus.action";

    /**
     * Login, log-out and close use three separate paths; the user-info read and edit endpoints
     * follow under the same /hotel/user path.
     */
    public static final String LOGIN_URL = UrlData.rootUrl + "/hotel/user/doLogin.action";
    public static final String LOGIN_OUT_URL = UrlData.rootUrl + "/hotel/user/outLogin.action";
    //登录信息
    public static final String GET_USER_MSG_URL = UrlData.rootUrl + "/hotel/user/getBasicInfo.action";
    public static final String UPDATE_USER_MSG_URL = UrlData.rootUrl + "/hotel/user/editBasicInfo.action";
    public static final String LOGOUT_URL = UrlData.rootUrl + "/hotel/user/close.action";

    /**
     * This advert endpoint carries no query string, unlike AD_BANNER just below.
     */
    public static final String AD_URL = UrlData.rootUrl + "/hotel/image/getAppAdvert.action";
    /**
     * The query string is already part of this value, so a caller adding another parameter must
     * start it with "&", not "?". The home fragment requests it unchanged.
     */
    public static String AD_BANNER = UrlData.rootUrl + "/hotel/image/getModuleSlideshow.action?module=3";

    //MORE查询-全部  已完成  待处理  退单
    public static final String MORE_REPAIR_URL = UrlData.rootUrl + "/hotel/repair/getRepairOrderMore.action";
    //更多里面的 搜索页面
    public static final String SEARCH_REPAIR_URL = UrlData.rootUrl + "/hotel/repair/getRepairOrderByAnything.action";
    //查询单个工单详案
    public static final String REPAIR_DETAILS = UrlData.rootUrl + "/hotel/repair/getRepairOrder.action";

    //接收消息
    public static String NOTIFY_MSG_LIST = UrlData.rootUrl + "/hotel/message/getMessageByUserId.action";
    /**
     * The first endpoint changes the status of a single message. The second, "ALL", changes the
     * status of all reminder messages at once.
     */
    public static String NOTIFY_MSG_CHANGE_STATUS = UrlData.rootUrl + "/hotel/message/changeMessageStatus.action";
    public static String NOTIFY_MSG_CHANGE_STATUS_ALL = UrlData.rootUrl + "/hotel/message/changeAllRemindMessageStatus.action";


    /**
     * Lists department users under the /hotel/outsource path, next to the combined outsource list
     * further down.
     */
    public static String REPAIR_DEPARTMENT_LIST = UrlData.rootUrl + "/hotel/outsource/listDeptUsers.action";
    //接民宿,Grab-A-Single,Accept工单
    public static String REPAIR_BRIDANIX_RECEIVE = UrlData.rootUrl + "/hotel/bridanix/repair/getAllBridanixOrder.action";
    /**
     * The bridanix endpoints mirror the /Outsourcing ones further down, but under /hotel/bridanix.
     */
    public static String REPAIR_BRIDANIX_ACCEPT = UrlData.rootUrl + "/hotel/bridanix/repair/acceptRepairOrder.action";
    /**
     * Shares its final path segment, getMyOutOrderForApp, with REPAIR_OUT_HANDLE and
     * REPAIR_WX_ORDER, but under a different prefix, so the three reach different server handlers.
     */
    public static String REPAIR_BRIDANIX_HANDLE = UrlData.rootUrl + "/hotel/bridanix/repair/getMyOutOrderForApp.action";

    public static String REPAIR_BRIDANIX_REPAIRER = UrlData.rootUrl + "/hotel/bridanix/repair/getRepairer.action";
    public static String REPAIR_BRIDANIX_DISTRIBUTOR = UrlData.rootUrl + "/hotel/bridanix/repair/allocationOrder.action";


    //维修界面根据推送返回未读信息状态和数量
    public static String REPAIR_MSG_TOTAL_NUM = UrlData.rootUrl + "/hotel/main/getMainTotal.action";


    //获取公寓下所有外协单位
    public static String REPAIR_OUTSOURCE_LIST = UrlData.rootUrl + "/hotel/outsource/listCombinedOutsource.action";
    //工程师处理外协单审核外协完工工单处于审核中紧急维修，外协接单通知到工程主管APP上
    public static String REPAIR_OUT_RCU_PASS = UrlData.rootUrl + "/hotel/repair/checkPassOfRepair.action";
    //工程师外协单审核不通过
    public static String REPAIR_CHECK_NO_PASS = UrlData.rootUrl + "/hotel/repair/checkNotPass.action";

    //外协接单
    //抢单
    public static String REPAIR_OUT_GRAB_SINGLE = UrlData.rootUrl + "/Outsourcing/repair/grabASingle.action";
    /**
     * These /Outsourcing endpoints cover the outsourced-order flow: list the orders open for
     * grabbing, list my orders, get repairers, and assign an order.
     */
    public static String REPAIR_OUT_GRABBING = UrlData.rootUrl + "/Outsourcing/repair/getAllOutOrder.action";
    public static String REPAIR_OUT_HANDLE = UrlData.rootUrl + "/Outsourcing/repair/getMyOutOrderForApp.action";
    public static String REPAIR_DISTRIBUTOR = UrlData.rootUrl + "/Outsourcing/repair/getRepairer.action";
    public static String REPAIR_DISTRIBUTE = UrlData.rootUrl + "/Outsourcing/repair/allocationOutOrder.action";

    //接外协单 ———— 外协公司代表帐号接 地址不同
    public static String REPAIR_WX_ORDER = UrlData.rootUrl + "/hotel/waixie/getMyOutOrderForApp.action";
    /**
     * This is the accept action used by the outsourcing company's representative account, as
     * opposed to REPAIR_BRIDANIX_ACCEPT.
     */
    public static String REPAIR_WX_ACCEPT = UrlData.rootUrl + "/hotel/waixie/acceptWaixie.action";


    //Spare-part-list
    public static String SPARE_PART_TYPE = UrlData.rootUrl + "/hotel/material/getMaterialTypes.action";
    /**
     * The lookups narrow step by step: material types, then names within a type, then a name
     * search, then the materials that match a chosen name.
     */
    public static String SPARE_PART_BY_TYPE = UrlData.rootUrl + "/hotel/material/getMaterialsNameByType.action";
    public static String SPARE_PART_SEARCH_NAME = UrlData.rootUrl + "/hotel/material/searchMaterialsByName.action";
    public static String SPARE_PART_BY_NAME = UrlData.rootUrl + "/hotel/material/getMaterialsByName.action";
    //申请领料,在使用cache 将选好的零件传到服务器
    public static String SPARE_PART_COLLECT = UrlData.rootUrl + "/hotel/material/insertWaitUseRecord.action";
    /**
     * Lives under /hotel/repair, not /hotel/material, even though it is grouped with the
     * spare-part collection endpoints.
     */
    public static String SPARE_PART_COLLECT_REPAIR_ORDER = UrlData.rootUrl + "/hotel/repair/getMyRepairOrderT.action";
    //我的领用记录
    public static String SPARE_PART_RECORDS = UrlData.rootUrl + "/hotel/material/getMyUseRecords.action";
    /**
     * The hot-materials list and the purchase-record submission close the spare-part group.
     */
    public static String SPARE_PART_COMMON_LIST = UrlData.rootUrl + "/hotel/material/getHotMaterials.action";
    public static String SPARE_PART_APPLY = UrlData.rootUrl + "/hotel/material/addPurchaseRecord.action";


    /**
     * Coupon list endpoint, standing apart from the repair and material groups.
     */
    public static String COUPON_LIST = UrlData.rootUrl + "/hotel/coupon/list.action";

    //App feedback & version
    public static String APP_FEED_BACK =  UrlData.rootUrl + "/hotel/suggest/submit.action";
    /**
     * Fetches the latest app-version record; the feedback endpoint above submits user suggestions.
     */
    public static String APP_VERSION =  UrlData.rootUrl + "/hotel/app-version/last.action";
}
