/*
 * Build variants; getValue gives the lowercase name, e.g. MASTER gives "master".
 */
package com.brivimex.inspector3.utils

import java.util.Locale

enum class BuildType{
    MASTER,
    STAGING,
    DEVELOP,
    LOCAL;

    fun getValue(): String{
        return this.toString().lowercase(Locale.ROOT)
    }
}
