/*
 * Collects the server endpoints the app calls as string constants. Most are relative paths
 * beginning with '/', grouped by prefix (/order, /trade, /user, /share, /ic, /pooling,
 * /travel/mobile, /travel/business). A few hold full URLs with scheme and host: PATH_API,
 * PATH_ROOT, PATH_LOGIN and the H5_ pages. The class has no methods and joins no strings, so
 * callers must pair a relative path with a base. Some fields are plain static and can be
 * reassigned at run time. The static final ones are compile-time constants that callers inline, so
 * changing one means recompiling every class that uses it.
 */
package com.brisalor.user.activity.help;

public class Urls {

    //验证码
    public static String GET_VCODE = "/getLoginCode";

    //主页初始化查询
    public static String GET_MAININIT = "/order/init";
    //查询车辆信息
    public static String GET_CARINFO = "/order/getCarInfo";
    //开关门
    public static String GET_CARCONTROLL = "/order/unlockCar";
    //新的开关门
    public static String CAR_CONTROLL = "/car/controll";
    //需要派车
    public static String NEED_SENDCAR = "/order/needSendCar";
    //查询派车费用
    public static String SENDCAR_MONEY = "/order/getSendCarMoney";
    //下单
    public static final String URL_CREATE_ORDER = "/ic/createOrder";
    //查询预计派车时间
    public static String GET_CARGROPUS = "/order/getCarGroups";

    /**
     * INSTRUCTIONS and RENT_CAR_RULES on the next line hold the same path text. Both are
     * non-final, so reassigning one at run time leaves the other unchanged.
     */
    public static String INSTRUCTIONS = "/share/instructions";
    public static String RENT_CAR_RULES = "/share/instructions";

    //获取押金规则
    public static String FEE_ROLES = "/share/billingRules";
    //充值押金
    public static String RECHARGE_CASH_PLEDGE = "/trade/rechargeCashPledge";
    //退款押金
    public static String REFUND_CASH_PLEDGE = "/trade/refundCashPledge";
    //反馈订单状态
    public static String FEEDBACK_CAR_STATE = "/order/setCarInfo";
    //获取充值优惠规则
    public static String GET_CHARGERULE = "/trade/getRechargeRule";
    //充值
    public static String RECHARGE = "/trade/recharge";
    //支付
    public static String ORDER_PAY = "/trade/payOrder";
    //首页更改支付方式
    public static String GET_PAYINFO = "/trade/getPay";
    //获取我的优惠券
    public static String GET_MYCOUPON = "/trade/getMyCoupon";
    //获取违章信息
    public static String GET_ILLEGAL_INFO = "/order/myViolations";
    //authDriverNumber查询驾驶证和身份证信息
    public static String GET_AUTHINFO = "/user/getAuthInfo";
    //修改客户基本信息
    public static String EDIT_USERINFO = "/user/editUserInfo";
    //authIDNumber
    public static String AUTH_USER = "/user/authIDNumber";
    //查询订单信息
    public static String QUERY_ORDERINFO = "/order/getOrder";
    //交车
    public static String Order_END = "/order/endOrder";
    //查询订单列表
    public static String QUERY_ORDERLIST = "/order/myOrders";
    //取消订单
    public static String CANEL_RECORD = "/order/cancelOrder";
    //查询个人信息
    public static String GET_USER_INFO = "/user/getUserInfo";
    //我的钱包
    public static String GET_MYWALLET = "/user/myWalletInfo";
    //提交人脸识别结果
    public static String REAL_FACE_UPLOAD = "/user/authRealCheck";
    //authDriverNumber
    public static String AUTH_DRIVER = "/user/authDriverNumber";
    //查询门店信息 地址路径
    public static String GET_STOREDETAIL = "/order/getTshareStore";
    //修改送车目的地
    public static String CHANGE_END_POINT = "/order/editEndPoint";
    //没送车的 结束订单
    public static String ENDORDER_UNSTART = "/order/endOrderForUnStartNeedCar";
    /**
     * Holds the same path text as ENDORDER_UNSTART just above. Both are non-final, so each can be
     * reassigned on its own.
     */
    public static String END_SEND_ORDER = "/order/endOrderForUnStartNeedCar";
    //判断订单
    public static String CHECK_ORDER = "/order/checkOrder";
    //是否启用隐私协议
    public static String PRIVACY_POLICY = "/share/userLoginSecretPassenger";
    //启用is否记录录音
    public static String SET_SOUND_RECORD_SWITCH = "/user/setSoundRecordSwitch";
    //是否启用隐私协议
    public static String URL_SECRET_PASSENGER = "/share/userLoginSecretPassenger";
    /**
     * This field and URL_AGREEMENT_PASSENGER on the next line hold one path. PRIVACY_POLICY and
     * URL_SECRET_PASSENGER above likewise share a path, so each pair reaches one endpoint under
     * two names.
     */
    public static String URL_PROTOCOL_PASSENGER = "/share/userLoginProtocolPassenger";
    public static String URL_AGREEMENT_PASSENGER = "/share/userLoginProtocolPassenger";



    /**
     * 老接口
     */


    public static final String PATH_API ="https://app.ridehail.example/rest/api";
    /**
     * The upload address: the text of PATH_API with "/upload" appended, written out in full.
     */
    public static final String PATH_FILE ="https://app.ridehail.example/rest/api/upload";
    /**
     * The H5_ constants further down are full URLs whose text begins with this value. They are
     * written out rather than built from it, so changing PATH_ROOT does not move them.
     */
    public static final String PATH_ROOT ="https://app.ridehail.example/rest/manager";
    /**
     * Unlike the neighbouring absolute constants, this one is not final and uses a different host.
     * Code can reassign it at run time, and callers read it when used rather than having it
     * inlined.
     */
    public static String URL_RENT_SERVICE = "http://car.ridehail-dev.example/appdev/rest/manager/share/chengchewuyou";
    /**
     * Holds exactly the same text as PATH_API. They are separate constants, so editing one leaves
     * the other, and PATH_FILE, untouched.
     */
    public static final String PATH ="https://app.ridehail.example/rest/api";
    /**
     * Absolute base on its own storage host, outside both the api and manager trees.
     */
    public static final String PATH_ECAR_PIC ="https://media-prod.storage.example/ecarPic";
    /**
     * A full address under /rest/auth rather than /rest/api, so it stands apart from PATH_API and
     * PATH_ROOT.
     */
    public static final String PATH_LOGIN ="https://app.ridehail.example/rest/auth/login";


    /**
     * From here on, several actions (cancel, pay, complaint, evaluation, coupons, order info)
     * recur under /ic, /pooling, /travel/mobile and /travel/business with different paths. The
     * constant's prefix, not its action word, decides which server tree is called.
     */
    public static final String URL_INSERT_COMPLAINT = "/pooling/orderExtra/insertComplaint";
    public static final String URl_GET_LINE = "/pooling/line/getLineList";
    public static final String URl_GET_HOTLINE = "/pooling/line/getHotLineList";
    public static final String URl_INTERCITY_CITY = "/pooling/line/getLineDistrictList";
    public static final String URL_GET_STATIONS_BY_LINE = "/pooling/line/getStationsByLine";
    /**
     * 取消订单非退款金额查询
     */
    public static final String URL_ORDER_CANCEL_NON_REFUNDABLE_MONEY = "/pooling/order/getOrderCancelNonRefundableMoney";
    public static final String URL_GET_DRIVER_TRACK ="/pooling/order/getDriverTrack" ;
    public static final String URL_GET_OPTIONAL_DATE ="/pooling/line/getOptionalDateListOfLineClass" ;
    /**
     * GET_DRIVER_CLASSES_BY_LINE_GEN2 further down is a separate Gen2 path, and
     * GET_DRIVER_CLASSES_BY_ADDRESS queries by address instead of by line.
     */
    public static final String URL_GET_CLASSED_BY_LINE ="/pooling/line/getDriverClassesByLine" ;
    public static final String URL_GET_DRIVER_CLASS_INFO ="/pooling/line/getDriverClassInfo" ;
    public static final String URL_CONFIRM_JOURNEY  = "/pooling/line/confirmJourneyRuizhi";
    public static final String URL_CHECK_JOURNEY_STATUS_HAVE_ORDER = "/pooling/order/checkJourneyStatusHaveOrder";
    /**
     * This is the /ic cancel. The other cancel paths all differ: URL_INTERCITY_CANCEL_ORDER for
     * /pooling, CANCEL_ORDER for /travel/mobile and URL_BUSINESS_CANCEL_ORDER for
     * /travel/business.
     */
    public static final String URL_CANCEL_ORDER = "/ic/cancelOrder";
    public static final String URL_RENEW = "/ic/renew";
    public static final String URL_ORDERS = "/ic/orders";
    public static final String URL_SAVE_COMPLAINT = "/ic/saveComplaint";
    public static final String URL_GET_USABLE_COUPON = "/ic/getUsableCoupon";
    public static final String URL_GET_MAX_OPTIONAL_SEAT = "/pooling/line/getClassMaxOptionalSeatNo";
    public static final String URL_GET_CITY = "/ic/getCity";
    public static final String URL_SET_CANCEL = "/ic/setCancle";
    public static final String URL_GET_ALL_CANCEL_REASON = "/ic/getAllCancleReason";
    public static final String URL_GET_SHARE_TRIP = "/ic/getShareTripUrl";
    public static final String URL_GET_TAG_INFO = "/ic/getTagInfo";
    public static final String URL_SET_USER_EVALUATION = "/ic/setUserEvaluation";
    public static final String URL_GET_ORDER_INFO = "/ic/getOrderInfo";
    /**
     * This is the /ic pay path. URL_INTERCITY_PAY, PAY and ORDER_PAY are the /pooling,
     * /travel/mobile and /trade counterparts, each a different path.
     */
    public static final String URL_PAY_ORDER = "/ic/payOrder";
    public static final String URL_REFUND_MONEY = "/ic/refundMoney";
    public static final String URL_EARLY_OVER = "/ic/earlyOver";
    public static final String URL_CHANGE_CONTACTS = "/ic/changeContacts";
    public static final String URL_GET_CHARGING_RULE = "/ic/getChargingRuleUrl";
    public static final String URL_GET_REFUND_TICKET_RULE = "/ic/getRefundTicketRule";
    /**
     * This field and the next sit under /pooling/coupons, apart from the /user and /ic coupon
     * paths such as USER_GET_COUPONS and URL_GET_USABLE_COUPON.
     */
    public static final String URL_GET_COUPONS = "/pooling/coupons/getCoupons";
    public static final String URL_GET_US_ABLE_COUPONS = "/pooling/coupons/getUsableCoupons";
    public static final String SEND_LINE_COUPONS = "/pooling/coupons/sendLineCoupons";
    public static final String URL_GET_IN_TRAVEL_INFO = "/ic/getInTravelInfo";
    public static final String URL_GET_CAR_GROUP_LIST  = "/ic/getCarGroupList";

    /**
     * GET_NEAR_CAR below is the /travel/mobile version. The two names differ only by the URL_
     * prefix, yet they reach different trees.
     */
    public static final String URL_GET_NEAR_CAR = "/ic/getNearCar";


    /**
     * The other create-order paths are URL_CREATE_ORDER (/ic), CREATE_ORDER (/travel/mobile) and
     * CREATE_ORDER_RUI_ZHI_APPOINTMENT (/pooling).
     */
    public static final String URL_INTERCITY_CREATE_ORDER = "/pooling/order/createOrderRuizhi";
    public static final String URL_INTERCITY_PAY = "/pooling/order/payOrder";
    public static final String URL_INTERCITY_EVALUATEORDER = "/pooling/order/evaluateOrder";
    public static final String URL_INTERCITY_SHARETRAVEL = "/pooling/orderExtra/shareTravel";
    /**
     * Compare the other order-list paths: URL_ORDERS (/ic), QUERY_ORDERLIST (/order),
     * GET_ALL_ORDER (/travel/mobile) and URL_BUSINESS_PASSENGER_GET_ORDER_LIST (/travel/business).
     */
    public static final String URL_GET_PASSENGER_ORDERLIST  = "/pooling/order/getPassengerOrderList";

    public static final String URL_SCAND_RIVERQRCODE  = "/pooling/order/scanDriverQRCode";
    public static final String GET_DRIVER_CLASSES_BY_ADDRESS  = "/pooling/line/getDriverClassesByAddress";

    /**
     * Holds the same path as URL_GET_ORDER_EVALUATION_ITEMS a few lines down, so either name
     * reaches one endpoint.
     */
    public static final String POOLING_GETORDEREVALUATIONITEMS  = "/pooling/order/getOrderEvaluationItems";

    public static final String URL_GET_COMPLAINT_TAGS = "/pooling/orderExtra/getComplaintTags";
    public static final String URL_GET_ORDER_EVALUATION_ITEMS = "/pooling/order/getOrderEvaluationItems";
    public static final String GET_ORDER_NOTE_ITEMS = "/pooling/order/getOrderNoteItems";
    public static final String GET_DRIVER_CLASSES_BY_LINE_GEN2  = "/pooling/line/getDriverClassesByLineGen2";//通过线路获取班次信息

    //企业用车
    public static final String URL_BUSINESS_ORGANIZATION_LIST  = "/travel/business/getOrganizationList";
    //企业用车
    public static final String URL_BUSINESS_PASSENGER_INDEX  = "/travel/business/passengerIndex";
    //企业用车
    public static final String URL_BUSINESS_PASSENGER_GET_ORDER_LIST  = "/travel/business/passengerGetOrderList";
    //企业用车订单详情
    public static final String URL_BUSINESS_PASSENGER_GER_ORDER_INFO  = "/travel/business/passengerGerOrderInfo";
    //获取当前行程订单轨迹点集合
    public static final String URL_GET_ORDER_TRACK  = "/travel/mobile/getOrderTrack";
    //查询企业用车审批列表
    public static final String URL__BUSINESS_GET_APPROVAL_LIST  = "/travel/business/passengerGetBusinessApprovalList";
    //后台获取企业用车订单轨迹集合
    public static final String URL_BUSINESS_GET_ORDER_ORDER_TRACK  = "/travel/business/getOrderTrack";
    //后台获取企业费用集合
    public static final String URL_BUSINESS_GET_ORDER_COST_DETAIL  = "/travel/business/getOrderCostDetail";
    //申请企业用车
    public static final String URL_BUSINESS_APPLY  = "/travel/business/apply";
    //创建企业用车申请
    public static final String URL_BUSINESS_CREATE_APPLY  = "/travel/business/createApply";
    /**
     * This is one of three insertPolice paths. URL_INTERCITY_insertpolice uses /pooling/orderExtra
     * and URL_INSERT_POLICE uses /travel/mobile.
     */
    public static final String URL_BUSINESS_INSERTPOLICE  = "/travel/business/insertPolice";//一键报警

    //获取企业用车分享信息
    public static final String URL_BUSINESS_GET_SHARE_TRIP_URL  = "/travel/business/getShareTripUrl";
    //获取计费规则
    public static final String URL_BUSINESS_GET_CHARGING_RULE_URL  = "/travel/business/getChargingRuleUrl";
    //取消订单
    public static final String URL_BUSINESS_CANCEL_ORDER  = "/travel/business/cancelOrder";
    //获取取消原因
    public static final String URL_BUSINESS_GET_ALL_CANCEL_REASON  = "/travel/business/getAllCancelReason";
    //乘客确认行程结束
    public static final String URL_BUSINESS_CONFIRM_TRAVEL_END  = "/travel/business/confirmTravelEnd";
    //获取所有企业用车车型
    public static final String URL_BUSINESS_GET_BUSINESS_CAR_GROUP_LIST  = "/travel/business/getBusinessCarGroupList";
    //评价企业用车订单
    public static final String URL_BUSINESS_SET_USER_EVALUATION  = "/travel/business/setUserEvaluation";
    //乘客企业投诉

    public static final String URL_BUSINESS_SAVE_COMPLAINT  = "/travel/business/saveComplaint";
    //查询特惠订单状态情况
    public static final String CHECK_UNFINISHED_ORDER  = "/user/checkUnfinishedOrder";
    //查询特惠用户发票申请集合
    public static final String GET_INVOICES  = "/user/getInvoice";
    //获取可申请发票的充值集合
    public static final String GET_INVOICE   = "/user/getUnInvoice";
    //获取发票金额
    public static final String GET_INVOICE_COUNT_MONEY =  "/user/getInvoiceAmount";
    //申请发票
    public static final String APPLY_SEND_INVOICE   = "/user/applyInvoice";
    //投诉的类型
    public static final String GET_COMPLAINT_LIST  = "/user/getComplaintList";
    //获取vip卡
    public static final String GET_SERVICE_SHOW_LIST  = "/user/getServiceShowList";
    //获取免责声明
    public static final String GET_RULE_TEXT  = "/user/getRuleText";
    //获取可支付的优惠券pay
    public static final String GET_COUPON_INFO_FOR_PAY = "/user/getCouponInfoForPay";
    //按类型获取优惠券
    public static final String GET_TYPE_COUPON = "/user/getAllCouponByType";
    /**
     * Separate from GET_TYPE_COUPON above and from the /pooling/coupons paths URL_GET_COUPONS and
     * URL_GET_US_ABLE_COUPONS.
     */
    public static final String USER_GET_COUPONS = "/user/getCoupons";
    //用户安全中心
    public static final String GET_SECURITY_LIST = "/user/getSecurityList";
    //安全须知列表
    public static final String GET_SAFE_NOTICE_LIST = "/user/getSafeNoticeList";
    //获取启动页列表
    public static final String GET_LAUNCH_SCREENLIST = "/user/getLaunchScreenList";
    //获取企业信息集合
    public static final String GET_COMPANY_TITLE = "/user/getCompanyTitle";
    //模糊查询结果集
    public static final String SEARCH_COMPANY_TITLE = "/user/searchCompanyTitle";
    //保存企业信息集合
    public static final String SAVE_COMPANY_TITLE = "/user/saveCompanyTitle";
    //写入应用日志
    public static final String URL_WRITE_APP_LOG = "/user/writeAppLog";
    //获取全部订单
    public static final String GET_ALL_ORDER = "/travel/mobile/getAllOrder";
    //获取车型列表
    public static final String GET_CAR_TYPE = "/travel/mobile/getCarGroupList";
    //获取代驾费用
    public static final String GET_DJ_ESTIMATE_COST = "/travel/mobile/getDjEstimateCost";
    //获取全市乘客侧用户消息列表
    public static final String GET_ALL_MESSAGE = "/user/messages/getAllPassengerMessage";
    //微型公交获取线路信息
    public static final String DRIVER_GET_LINE_INFO = "/pooling/class/driverGetLineInfo";
    //乘客订单详情
    public static final String GET_PASSENGER_ORDER_DETAIL_GEN2 = "/pooling/order/getPassengerOrderDetailGen2";
    public static final String EDIT_CONTACTS = "/user/editContacts";
    public static final String DEL_CONTACTS = "/user/delContacts";
    //查询常用联系人
    public static final String GET_CONTACTS_LIST = "/user/getContactsList";
    //注销账号
    public static final String USER_DELETE_USER= "/user/deleteUser";
    //乘客实名认证信息
    public static String PASSENGER_REALNAME_AUTHENTICATION_INFO= "/user/passengerRealNameAuthenticationInfo";
    //一键报警
    public static final String URL_INTERCITY_insertpolice = "/pooling/orderExtra/insertPolice";
    //mainactivity
    public static String PASSENGER_INDEX = "/user/passengerIndex";



    /**
     * 专车
     */

    public static final String PRE_PAY_ORDER = "/travel/mobile/prePayOrder";
    //根据城市名获取城市
    public static final String GET_CITY_NAME = "/share/getCityByName";
    //查询可选线路
    public static final String GET_RAILS = "/travel/mobile/getRails";
    //获取附近车辆信息
    public static final String GET_NEAR_CAR = "/travel/mobile/getNearCar";
    //预算费用
    public static final String PRE_PAY = "/travel/mobile/prePayOrder";
    //第三方预约单
    public static final String CREATE_DISPATCH_ORDER = "/travel/mobile/createDispatchOrder";
    //创建订单
    public static final String CREATE_ORDER = "/travel/mobile/createOrder";
    //创建订单-瑞智
    public static final String CREATE_ORDER_RUI_ZHI_APPOINTMENT = "/pooling/order/createOrderRuizhiAppointment";
    /**
     * The other order-info paths are separate: URL_GET_ORDER_INFO (/ic), QUERY_ORDERINFO (/order)
     * and URL_BUSINESS_PASSENGER_GER_ORDER_INFO (/travel/business).
     */
    public static final String GET_ORDER = "/travel/mobile/getOrderInfo";
    //支付
    public static final String PAY = "/travel/mobile/payOrder";
    //支付充值
    public static final String PAY_RECHARGE = "/travel/mobile/payRecharge";
    //修改终点
    public static final String CHANGE_END_ADDRESS = "/travel/mobile/changeEndAddress";
    /**
     * Business-tree twin of CHANGE_END_ADDRESS, with the same final segment under the
     * /travel/business prefix.
     */
    public static final String CHANGE_END_ADDRESS_BUSINESS = "/travel/business/changeEndAddress";
    //获取航班信息
    public static final String GET_AIR_MEG = "/travel/mobile/getFlightInfo";
    //线路查询获取所有城市
    public static final String GET_CITY = "/share/getCity";
    public static final String GET_AIR_CODE_DETAIL = "/travel/mobile/findAirByAirportCode";
    //查城市下机场信息
    public static final String FIND_AIR_BY_CITY = "/travel/mobile/findAirByCity";
    //获取取消原因选项
    public static final String GET_CANCEL_TAGS = "/travel/mobile/getCancelTags";
    //获取更改终点的取消费用
    public static final String GET_CANCEL_COST = "/travel/mobile/getCancelCost";
    /**
     * Posts to the /travel/mobile saveComplaint path. URL_SAVE_COMPLAINT (/ic) and
     * URL_BUSINESS_SAVE_COMPLAINT (/travel/business) end in the same segment under other trees.
     */
    public static final String SUBMIT_TAGS = "/travel/mobile/saveComplaint";
    //获取行程分享内容
    public static final String GET_ORDER_SHARE_DATA = "/travel/mobile/getShareTripUrl";

    public static final String GET_UN_RECHARGE = "/user/getUnRecharge";
    public static final String GET_RECOMMEND_INFO = "/user/getRecommendInfo";
    public static final String GET_RECHARGE_INFO = "/user/getRechargeInfo";
    /**
     * Shares its final segment with GET_CHARGERULE, but sits under /user rather than /trade, so
     * the two reach different endpoints.
     */
    public static final String GET_RECHARGE_RULE = "/user/getRechargeRule";
    public static final String GET_WEATHER_INFO = "/user/getWeatherInfo";
    public static final String GET_ACTIVITY_MSGLIST = "/user/getActivityMsgList";
    public static final String GET_ADVERTISEMENT_PICTURE = "/user/getAdList";
    public static final String GET_VERSION = "/user/getVersion";
    /**
     * This count sits under /travel/mobile, as does GET_UN_FINISH_ORDER_INFO below. Its neighbour
     * GET_UNFINISHED_ORDER_LIST and CHECK_UNFINISHED_ORDER are /user paths.
     */
    public static final String GET_UNFINISHED_ORDER = "/travel/mobile/getUnfinishedOrderCount";
    public static final String GET_UNFINISHED_ORDER_LIST = "/user/getUnfinishedOrderList";

    public static final String GET_UN_FINISH_ORDER_INFO = "/travel/mobile/getUnfinishedOrderInfo";


    public static final String GET_COUPON = "/travel/mobile/getTodayCoupon";



    public static final String ANALYSIS_PICTURE = "/user/getUserOrc";
    public static final String GET_IM_MSG_MODEL_LIST = "/user/getIMMsgModelList";
    public static final String SET_USER_OTHER_INFO = "/user/setUserOtherInfo";
    /**
     * Holds the same path as AUTH_USER, and UPLOAD_VERIFICATION_DRIVER holds the same path as
     * AUTH_DRIVER. AUTH_USER and AUTH_DRIVER are non-final, so a run-time change to them would not
     * reach these final copies.
     */
    public static final String UPLOAD_VERIFICATION_ID = "/user/authIDNumber";
    public static final String UPLOAD_VERIFICATION_DRIVER = "/user/authDriverNumber";
    /**
     * This field and SET_VOICE_SWITCH sit one level deeper, under /user/voiceRecognition.
     */
    public static final String GET_VOICE_RECOGNITION_TOKEN = "/user/voiceRecognition/getVoiceRecognitionToken";
    public static final String SET_VOICE_SWITCH = "/user/voiceRecognition/setVoiceSwitch";
    public static final String OPEN_APP = "/user/openApp";
    public static final String HANDLE_ALIAS_OVER_FLOW = "/user/handleAliasOverflow";
    //获取虚拟号码
    public static final String GET_VIRTUAL_NUMBER = "/user/getVirtualNumber";



    public static final String GET_PASSENGERUSER_INFO = "/travel/mobile/getPassengerUserInfo";
    public static final String SCAN_QR_CODE = "/user/scanQRCode";
    public static final String SET_RECOMMEND_SPOT = "/travel/mobile/setRecommendSpot";

    public static final String SET_PASSENGERUSER_HOME = "/travel/mobile/setPassengerUserHome";
    public static final String SET_PASSENGERUSER_COMPANY = "/travel/mobile/setPassengerUserCompany";
    public static final String CHECK_RAIL = "/travel/mobile/checkRail";
    /**
     * URL_SET_USER_EVALUATION (/ic) and URL_BUSINESS_SET_USER_EVALUATION (/travel/business) share
     * this final segment. URL_INTERCITY_EVALUATEORDER covers the /pooling tree.
     */
    public static final String SET_REVIEW = "/travel/mobile/setUserEvaluation";

    public static final String GET_CITY_STATION = "/travel/mobile/findStationByCity";
    /**
     * Pairs with SET_CANCLE_REASON below. URL_GET_ALL_CANCEL_REASON is the /ic version, and
     * URL_BUSINESS_GET_ALL_CANCEL_REASON is the business one, whose segment is spelled
     * getAllCancelReason.
     */
    public static final String GET_ALL_REASON = "/travel/mobile/getAllCancleReason";
    //提交取消原因
    public static final String SET_CANCLE_REASON = "/travel/mobile/setCancleReason";

    //获取货物体积列表
    public static final String GET_GOODS_VOLUME_LIST = "/pooling/line/getGoodsVolumeList";
    //获取货物重量列表
    public static final String GET_GOODS_WEIGHT_LIST = "/pooling/line/getGoodsWeightList";


    /**
     * Shares its final segment with URL_GET_CHARGING_RULE (/ic) and
     * URL_BUSINESS_GET_CHARGING_RULE_URL. GET_SHARE_CHARGING_RULE uses a separate /order path.
     */
    public static final String GET_CAR_VALUE_RULES = "/travel/mobile/getChargingRuleUrl";
    /**
     * Ends in setCancle like URL_SET_CANCEL under /ic. URL_CANCEL_ORDER and
     * URL_BUSINESS_CANCEL_ORDER use cancelOrder instead.
     */
    public static final String CANCEL_ORDER = "/travel/mobile/setCancle";
    /**
     * These three /user complaint paths are separate from the saveComplaint and insertComplaint
     * paths listed earlier.
     */
    public static final String COMPLAINT_ORDER = "/user/complaintOrder";
    public static final String COMPLAINT_ABLE_ORDER = "/user/complaintAbleOrder";
    public static final String COMPLAINT_PLAT_FORM = "/user/complaintPlatform";

    /**
     * All four tag paths here are /travel/mobile. URL_GET_TAG_INFO is the /ic path with the same
     * getTagInfo segment.
     */
    public static final String GET_EVALUATE_TAGS = "/travel/mobile/getTagInfo";
    public static final String GET_DESIGNATED_EVALUATION_TAGS = "/travel/mobile/getDesignatedEvaluationTags";
    public static final String GET_EVALUATION_TAGS = "/travel/mobile/getEvaluationTags";
    public static final String GET_DESIGNATED_CANCEL_TAGS = "/travel/mobile/getDesignatedCancelTags";

    //一键报警
    public static final String URL_INSERT_POLICE = "/travel/mobile/insertPolice";

    /**获得与路线相关接口**/
    public static final String GET_LINE_INFO_BY_ADDRESS_GEN2  = "/pooling/line/getLineInfoByAddressGen2";//通过线路地址获取线路信息


    public static final String GET_SHARE_CHARGING_RULE = "/order/getTshareChargingRuleUrl";

    public static final String GET_SHARE_APP_URL = "/user/getShareAppUrl";

    //获取乘车须知
    public static final String H5_PASSENGERNEEDKNOW = "https://app.ridehail.example/rest/manager/share/poolingPassengerNeedKnow";
    //获取退改签规则协议
    public static final String H5_INTER_CALRULE = "https://app.ridehail.example/rest/manager/share/center/poolingCancelRule";
    //获取接送机规则
    public static final String H5_PICKRULE = "https://app.ridehail.example/rest/manager/share/poolingPickRule";
    /**
     * Holds the same path as URL_GET_PASSENGER_CANCEL_REASONLIST at the end of the class, so both
     * names reach one endpoint.
     */
    public static final String POOLING_GET_PASSENGER_CANCEL_REASONLIST  = "/pooling/order/getPassengerCancelReasonList";//获取退单原因
    public static final String URL_INTERCITY_CANCEL_ORDER  = "/pooling/order/cancelOrder";//取消订单
    public static final String GET_SEAT_FEE_BY_STATION  = "/pooling/order/getSeatFeeByStation";//按站点获取座位费用

    public static final String GET_SERVER_PHONE = "/user/getServerPhone";

    public static final String URL_APPLY_FOR_BOARDING = "/pooling/order/applyForBoarding";

    /**
     * Repeats POOLING_GET_PASSENGER_CANCEL_REASONLIST. Both are final, so either one inlines the
     * same text into its callers.
     */
    public static final String URL_GET_PASSENGER_CANCEL_REASONLIST  = "/pooling/order/getPassengerCancelReasonList";

}
