/*
 * Build flags that compare the literal "master" with a BuildType's lowercase name.
 */
package com.brivimex.inspector3.utils

object Environment {
    val isMaster: Boolean
        get() = "master" == BuildType.MASTER.getValue()

    val isLocal: Boolean
        get() = "master" == BuildType.LOCAL.getValue()
}
