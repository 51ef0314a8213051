package com.beltano.util.misc;

/**
 * The Class Constants.
 * 
 * This class is named <code>constants</code>, but not to be confused as constant as java <code>static final</code> primitive (e.g. boolean, char, int)
 * but they act as program constants - 
 * <ul>
 * <li>human defined constants - which can be extracted from javadoc and used as testcase reference e.g. gender types
 * comparing to magic numbers (e.g. gender type <code>3388</code> is <code>male</code>.)</li>
 * <li>can be used as human importance constants - e.g. <code>indicator = "2567897"</code>
 * shows the <code>Constants.INDICATOR_IMPORTANT</code> is <code>2567897</code>
 * while in comparison is the typical question <code>indicator = "1"</code> true to its human meaning ?</li>
 * 
 */
public class Constants {

	/** The Constant PAYMENT_MODE_ID_CASH_ON_DELIVERY. */
	public static final String PAYMENT_MODE_ID_CASH_ON_DELIVERY = "24203968";

	/** The Constant PAYMENT_MODE_ID_DIRECT_PAYMENT_TO_COMPANY. */
	public static final String PAYMENT_MODE_ID_DIRECT_PAYMENT_TO_COMPANY = "15859656";

	/** The Constant PAYMENT_MODE_ID_EXS_ACCOUNT. */
	public static final String PAYMENT_MODE_ID_EXS_ACCOUNT = "26278427";

	/** The Constant PAYMENT_MODE_ID_NO_PAYMENT. */
	public static final String PAYMENT_MODE_ID_NO_PAYMENT = "6206403";

	/** The Constant PAYMENT_MODE_ID_PAYMENT_LINK. */
	public static final String PAYMENT_MODE_ID_PAYMENT_LINK = "0";

	/** The Constant PAYMENT_MODE_ID_PAYPAL. */
	public static final String PAYMENT_MODE_ID_PAYPAL = "9510455";
	
	/** The Constant PAYMENT_MODE_ID_HITRUST_LINE_PAY. */
	public static final String PAYMENT_MODE_ID_HITRUST_LINE_PAY = "70853161";
	
	/** The Constant PAYMENT_MODE_ID_BCA_VIRTUAL_ACCOUNT. */
	public static final String PAYMENT_MODE_ID_BCA_VIRTUAL_ACCOUNT = "42740057";

	/** The Constant PAYMENT_MODE_ID_RED_DOT_VIRTUAL_ACCOUNT. */
	public static final String PAYMENT_MODE_ID_RED_DOT_VIRTUAL_ACCOUNT = "69430232";

	/** The Constant PAYMENT_MODE_ID_INPUT_PAYMENT_INFO. */
	public static final String PAYMENT_MODE_ID_INPUT_PAYMENT_INFO = "16860702";

	/** The Constant SHIPPING_METHOD_ID_COLLECT_ONTHESPOT. */
	public static final String SHIPPING_METHOD_ID_COLLECT_ONTHESPOT = "82359324";

	/** The Constant SHIPPING_METHOD_ID_NO_SHIPMENT. */
	public static final String SHIPPING_METHOD_ID_NO_SHIPMENT = "32217584";

	/** The Constant SHIPPING_METHOD_ID_SELFPICKUP. */
	public static final String SHIPPING_METHOD_ID_SELFPICKUP = "14315776";

	/** The Constant SHIPPING_METHOD_ID_SELFPICKUP_711. */
	public static final String SHIPPING_METHOD_ID_SELFPICKUP_711 = "43377106";

	/** The Constant SHIPPING_METHOD_ID_SELF_PICKUP_AT_EVENT_VENUE. */
	public static final String SHIPPING_METHOD_ID_SELF_PICKUP_AT_EVENT_VENUE = "107922843";

	/** The bca virtual account payment expires in hour. */
	public static final int BCA_VIRTUAL_ACCOUNT_PAYMENT_EXPIRES_IN_HOUR = 3;

	/** The Constant INVOICE_RECORD_SOURCE_ID_ONLINE_STORE_IOS. */
	public static final String INVOICE_RECORD_SOURCE_ID_ONLINE_STORE_IOS = "30598044";

	/** The Constant INVOICE_RECORD_SOURCE_ID_ONLINE_STORE_ANDROID. */
	public static final String INVOICE_RECORD_SOURCE_ID_ONLINE_STORE_ANDROID = "30598018";
	
	/** The Constant MEMBER_RECORD_SOURCE_ID_ONLINE_REGISTRATION_EXS_IOS. */
	public static final String MEMBER_RECORD_SOURCE_ID_ONLINE_REGISTRATION_EXS_IOS = "34525651";
	
	/** The Constant MEMBER_RECORD_SOURCE_ID_ONLINE_REGISTRATION_EXS_ANDROID. */
	public static final String MEMBER_RECORD_SOURCE_ID_ONLINE_REGISTRATION_EXS_ANDROID = "34525654";

	/** The Constant NRIC_TYPE_ID_NOT_PROVIDED. */
	public static final String NRIC_TYPE_ID_NOT_PROVIDED = "34285871";

	/** The Constant COUNTRY_ID_USA. */
	public static final String COUNTRY_ID_USA = "4250571";

	/** The Constant COUNTRY_ID_BRUNEI. */
	public static final String COUNTRY_ID_BRUNEI = "439";

	/** The Constant COUNTRY_ID_MALAYSIA. */
	public static final String COUNTRY_ID_MALAYSIA = "434";

	/** The Constant COUNTRY_ID_SINGAPORE. */
	public static final String COUNTRY_ID_SINGAPORE = "433";

	/** The Constant COUNTRY_ID_INDONESIA. */
	public static final String COUNTRY_ID_INDONESIA = "436";

	/** The Constant COUNTRY_ID_HONGKONG. */
	public static final String COUNTRY_ID_HONGKONG = "438";

	/** The Constant COUNTRY_ID_MACAO. */
	public static final String COUNTRY_ID_MACAO = "9866801";

	/** The Constant COUNTRY_ID_THAILAND. */
	public static final String COUNTRY_ID_THAILAND = "435";

	/** The Constant COUNTRY_ID_VIETNAM. */
	public static final String COUNTRY_ID_VIETNAM = "437";

	/** The Constant COUNTRY_ID_CHINA. */
	public static final String COUNTRY_ID_CHINA = "442";

	/** The Constant COUNTRY_ID_TAIWAN. */
	public static final String COUNTRY_ID_TAIWAN = "440";

	/** The Constant COUNTRY_ID_SOUTH_KOREA. */
	public static final String COUNTRY_ID_SOUTH_KOREA = "4250569";
	
	/** The Constant COUNTRY_ID_JAPAN. */
	public static final String COUNTRY_ID_JAPAN = "4250570";
	
	/** The Constant COUNTRY_ID_AUSTRALIA. */
	public static final String COUNTRY_ID_AUSTRALIA = "617981";
	
	/** The Constant COUNTRY_ID_IRELAND. */
	public static final String COUNTRY_ID_IRELAND = "9866781";
	
	/** The Constant COUNTRY_ID_EUROPEAN_UNION. */
	public static final String COUNTRY_ID_EUROPEAN_UNION = "95283757";
	

	/** The Constant LANGUAGE_ID_ENGLISH. */
	public static final String LANGUAGE_ID_ENGLISH = "430";

	/** The Constant LANGUAGE_ID_BURMESE. */
	public static final String LANGUAGE_ID_BURMESE = "17986728";

	/** The Constant LANGUAGE_ID_KOREAN. */
	public static final String LANGUAGE_ID_KOREAN = "3329419";

	/** The Constant LANGUAGE_ID_SIMPLIFIED_CHINESE. */
	public static final String LANGUAGE_ID_SIMPLIFIED_CHINESE = "739";

	/** The Constant LANGUAGE_ID_TRADITIONAL_CHINESE. */
	public static final String LANGUAGE_ID_TRADITIONAL_CHINESE = "428";

	/** The Constant LANGUAGE_ID_JAPANESE. */
	public static final String LANGUAGE_ID_JAPANESE = "59165273";

	/** The Constant LANGUAGE_ID_MALAY. */
	public static final String LANGUAGE_ID_MALAY = "429";

	/** The Constant LANGUAGE_ID_THAI. */
	public static final String LANGUAGE_ID_THAI = "431";

	/** The Constant LANGUAGE_ID_VIETNAMESE. */
	public static final String LANGUAGE_ID_VIETNAMESE = "432";

	/** The Constant LANGUAGE_ID_INDONESIAN. */
	public static final String LANGUAGE_ID_INDONESIAN = "3329418";

	/** The Constant LANGUAGE_ID_INDIAN_TAMIL. */
	public static final String LANGUAGE_ID_INDIAN_TAMIL = "427";

	/** The Constant LANGUAGE_ID_ITALIAN. */
	public static final String LANGUAGE_ID_ITALIAN = "101099311";

	/** The Constant PHRASE_ID_TW. */
	public static final String PHRASE_ID_TW = "863";
	
	/** The Constant PHRASE_ID_TWCN. */
	public static final String PHRASE_ID_TWCN = "93331106";

	/** The Constant PREFERENCE_ID_BFF_DO_NOT_PROMPT_AGAIN. */
	public static final String PREFERENCE_ID_BFF_DO_NOT_PROMPT_AGAIN = "48286328";

	/** The Constant PREFERENCE_ID_BFF_REMEMBER_MY_CHOICE. */
	public static final String PREFERENCE_ID_BFF_REMEMBER_MY_CHOICE = "48286328";

	/** The Constant PREFERENCE_ID_BFF_MEMBER_NAME. */
	public static final String PREFERENCE_ID_BFF_MEMBER_NAME = "48286332";

	/** The Constant PREFERENCE_ID_BFF_MEMBER_CODE. */
	public static final String PREFERENCE_ID_BFF_MEMBER_CODE = "48286331";

	/** The Constant PREFERENCE_ID_BFF_MEMBER_ID. */
	public static final String PREFERENCE_ID_BFF_MEMBER_ID = "48286330";

	/** The Constant PREFERENCE_ID_BFF_BUY_FOR. */
	public static final String PREFERENCE_ID_BFF_BUY_FOR = "48286329";
	
	/** The Constant PROMO when registering/joining the ticketed events. */
	public static final String TICKETED_EVENT_REGISTRATION_PROMO_PHRASE_ID = "109962221";

	/** The Application Id of the ENP mobile application. */
	public static final String APP_ID_ENP_MOBILE = "12592882";
	
	/** The customer mobile APP ID Android. */
	public static final String APP_ID_CUSTOMER_MOBILE_ANDROID = "29135890";
	
	/** The customer mobile APP ID IOS. */
	public static final String APP_ID_CUSTOMER_MOBILE_IOS = "29135891";

	/** The Constant RANK_ID_BA. */
	public static final String RANK_ID_BA = "775";

	/** The Constant RANK_ID_VIP. */
	public static final String RANK_ID_VIP = "773";

	/** Marketing Promotion Module */
	public static final String PROMOTION_CATEGORY_GENERAL_PROMOTION = "111681257";
	/**
	 * Like every ID here, this is a String compared with equals, so it must match the stored ID
	 * text exactly.
	 */
	public static final String PROMOTION_CATEGORY_PROMO_CODE_PROMOTION = "111681258";

	/**
	 * The Constant ENTITY_ID_RO_JET_LOGISTICS. The back end's id of this entity is not known to the
	 * app, so it is null: it matches no batch, and BatchDTO.toString never adds " - Jet".
	 */
	public static final String ENTITY_ID_RO_JET_LOGISTICS = null;

	/**
	 * The Constant DATABASESOURCE_CNDS, the "CNDS" system name that QueuedTask.determineWorkhorse
	 * also tests.
	 */
	public static final String DATABASESOURCE_CNDS = "CNDS";
}
