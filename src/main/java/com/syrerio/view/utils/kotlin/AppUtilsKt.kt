/*
 * Abbreviates a space-separated name to its leading words plus the last word's initial and a
 * period, e.g. "Ann Lee Ray" becomes "Ann Lee R.".
 */
package com.syrerio.view.utils.kotlin

object AppUtilsKt {
    fun getUserName(userName: String): String {
        val strValue = userName.split(Regex(" ")).dropLastWhile { it.isEmpty() }
            .toTypedArray()

        var finalName = ""
        if (strValue.size > 1) {
            for (i in 0 until strValue.size - 1) {
                finalName += strValue[i] + " "
            }
            finalName += strValue[strValue.size - 1][0] + "."
        } else
            finalName = userName
        return finalName
    }
}
