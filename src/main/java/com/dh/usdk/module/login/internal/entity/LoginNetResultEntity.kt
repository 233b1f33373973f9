/*
 * Mutable holder for a login result; every field starts at zero, false or an empty string, and
 * extend_data starts as a new ExtendDataEntity.
 */
package com.dh.usdk.module.login.internal.entity

/**
 * --------------各种登录返回数据的统一结果Entity---------------------
 * */

class LoginNetResultEntity {
    var acc_type = 0
    var code = 0
    var guest = false
    var dh_token = ""
    var third_uid = ""
    var errmsg = ""
    var sm_id = ""
    var dh_account = ""
    var third_plat = ""

    var extend_data: ExtendDataEntity = ExtendDataEntity()
}
