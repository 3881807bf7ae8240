/*
 * Realm-stored step of a photo round, read from JSON by Gson. It holds a name, a sequence number
 * and a round id.
 */
package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class PhotoRoundAction(

        @SerializedName("Id")
  var id: Int = 0,

        @SerializedName("Name")
  var name: String = "",

        @SerializedName("Sequence")
  var sequence: Int = 0,

        @SerializedName("InspectorPhotoRoundId")
  var photoRoundId: Int = 0
) : RealmObject()
