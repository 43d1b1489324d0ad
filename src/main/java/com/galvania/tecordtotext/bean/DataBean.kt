/*
 * Only msg is kept; Gson skips any other fields of the answer.
 */
package com.galvania.tecordtotext.bean

/** A passport answer read only for its result: msg is "OK" on success, else the error text. */
class DataBean {
    var msg: String = ""
}
