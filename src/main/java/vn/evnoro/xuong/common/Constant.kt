/*
 * Top-level compile-time constants: request codes, status codes, type keys and labels. Each const
 * val is inlined at its use sites, so changing a value requires recompiling the code that uses it.
 */
package vn.evnoro.xuong.common

import android.app.Activity

/* Api */

const val NEW_PRODUCT = "Sản phẩm mới"
/**
 * Same value as the HTTP 200 OK status code.
 */
const val RESPONE_SUCCESS = 200

/* request code */
const val REQUEST_CODE_OPTION_CHOOSE = Activity.RESULT_FIRST_USER + 99
const val REQUEST_CODE_OPTION_SIZE = Activity.RESULT_FIRST_USER + 100
const val REQUEST_CODE_CATALOGUE_CHOOSE = Activity.RESULT_FIRST_USER + 101
const val REQUEST_CODE_CITY_CHOOSE = Activity.RESULT_FIRST_USER + 102
const val REQUEST_CODE_DISTRICT_CHOOSE = Activity.RESULT_FIRST_USER + 103
const val REQUEST_CODE_OPTION_MATERIAL = Activity.RESULT_FIRST_USER + 104
const val REQUEST_CODE_ORDER_STAGE = Activity.RESULT_FIRST_USER + 105


/**
 * Stored as strings, so they never equal Int constants that have the same digits.
 */
const val NOTI_STATUS_DEFAULT = "1"
const val NOTI_STATUS_VIEWED = "5"
const val LIMIT = 5
const val RQ_PERMISSION = 1000


/* key type */
const val NOTI_PRODUCT: String = "product"
const val NOTI_ORDER: String = "order"
const val NOTI_OTHER: String = "other"

/* Constant image */
const val MAX_SIZE_CHOOSE = 3
const val PICK_IMAGE_REQUEST = 1
const val CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100
const val MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123

/* Constant unit formate date */
const val FORMATE_DATE = "dd/M/yyyy"

/* Costant type quotation*/
const val TYPE_QUOTATION_NOW = "quotation_now"
const val ACTION_EDIT_QUOTATION = "edit"
const val ACTION_REMOVE_QUOTATION = "remove"

const val NEW_PRODUCT_STATUS = 1
/**
 * Zero-based: the three size categories take 0, 1 and 2.
 */
const val CATEGORY_SIZE_ONE = 0
const val CATEGORY_SIZE_TWO = 1
const val CATEGORY_SIZE_THREE = 2



const val QUOTATION_QUOTED = 5

const val MATERIAL_WOOD = "1"
const val MATERIAL_BOLT = "2"
const val MATERIAL_SANDPAGER = "3"
const val MATERIAL_BEAM = "4"
const val MATERIAL_OTHER = "5"

const val MATERIAL_PAINT = "0"

const val WORKER_FULL_TIME = 0
const val WORKER_PART_TIME = 1
const val WORKER_OTHER = 2


const val ORDER_WAIT_ACCEPT = 5
const val ORDER_STATUS_NOT_DEPOSIT = 10
const val ORDER_STATUS_RECEIVED_DEPOSIT = 12
const val ORDER_STATUS_DELIVERY = 30
const val ORDER_STATUS_DONE = 20
const val ORDER_STATUS_FOR_PAY = 25
const val ORDER_STATUS_CONSTRUCTIONING = 15
const val ORDER_STATUS_FINISH = 99
/**
 * These repeat ORDER_STATUS_NOT_DEPOSIT (10) and ORDER_WAIT_ACCEPT (5), so a raw number alone
 * doesn't show which group it belongs to.
 */
const val SYSTEM_ACCEPT_STATUS = 10
const val WAIT_ACCEPT_STATUS = 5
const val SYSTEM_DENIED_STATUS = 15

const val WAIT_ACCEPT = "Chờ chấp nhận"
const val SYSTEM_ACCEPT = "Được chấp nhận"
const val SYSTEM_DENIED = "Bị từ chối"

/**
 * Same value as the HTTP 401 Unauthorized status code.
 */
const val TOKEN_EXRIED = 401

/**
 * String templates of const vals are resolved at compile time, giving "10,12,15,20,25".
 */
const val ORDER_MANAGEMENT_STATUS = "$ORDER_STATUS_NOT_DEPOSIT,$ORDER_STATUS_RECEIVED_DEPOSIT,$ORDER_STATUS_CONSTRUCTIONING,$ORDER_STATUS_DONE,$ORDER_STATUS_FOR_PAY"
/**
 * The same list without ORDER_STATUS_NOT_DEPOSIT: "12,15,20,25".
 */
const val ORDER_MANAGEMENT_FACTORY_STATUS = "$ORDER_STATUS_RECEIVED_DEPOSIT,$ORDER_STATUS_CONSTRUCTIONING,$ORDER_STATUS_DONE,$ORDER_STATUS_FOR_PAY"


const val FACTORY_ACTIVED = 1
const val FACTORY_NOT_ACTIVED = 0
/**
 * Shares 10 with FACTORY_DO_MAKE_ORDER, so the two can't be told apart by value.
 */
const val FACTORY_INVENTORY = 10
const val FACTORY_DO_MAKE_ORDER = 10
const val FACTORY_REJECT_ORDER = 11

const val INVENTORY_PRODUCT_ADD = 1004
const val INVENTORY_PRODUCT_EXPORT = 1005
const val MATERIAL_IMPORT = 1
const val MATERIAL_EXPORT = 2

const val COST_WORKED = 1
const val COST_DEPRECIATED = 2
const val COST_POWER = 7
const val COST_LANDING_FEE = 8
const val COST_MAINTENANCE = 9
const val COST_STATIONERY = 10
