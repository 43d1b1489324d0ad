package com.elmemex.base.bean

/**
 * The signed-in user as the passport login answers it (Gson); saved whole in the preference
 * "userbean". msg is "OK" on success. data.vip is 1 while the account holds VIP.
 */
class UserBean {
    var msg: String = ""
    var data: Data = Data()

    class Data {
        var id: Int = 0
        var mobile: String = ""
        var vip: Int = 0
    }
}
