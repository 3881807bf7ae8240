/*
 * Realm-stored picture record with a category that defaults to 1, a point id, a name, a path, an
 * exported flag and a rotation angle.
 */
package com.brivimex.inspector3.data.model

import io.realm.RealmObject

open class Picture (  var id: Int? = null,

                    var categoryNr: Int = 1,

                    var pointId: Int? = null,

                    var name: String? = null,

                    var path: String? = null,

                    var exported: Boolean = false,

                    var rotationAngle:Int = 0
) : RealmObject() {

    companion object
}
