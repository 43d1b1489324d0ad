package com.galvania.tecordtotext.bean

/**
 * One VIP plan on the purchase page. vipType is the plan code ("VIP13", "VIP12", "VIP3", "VIP1");
 * subject and body describe the order to the payment.
 */
class VipItemBean(
    var name: String = "",
    var original_price: Double = 0.0,
    var new_price: Double = 0.0,
    var select: Boolean = false,
    var vipType: String = "",
    var subject: String = "",
    var body: String = ""
)
