/*
 * Turns a JSON array of numbers into a RealmList of RealmInt wrappers, one per element, keeping
 * order.
 */
package com.brivimex.inspector3.data.api.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.brivimex.inspector3.data.model.RealmInt

import io.realm.RealmList

import java.lang.reflect.Type

class RealmIntDeserializer : JsonDeserializer<RealmList<RealmInt>> {

  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): RealmList<RealmInt> {
    val list = RealmList<RealmInt>()
    // Non-array input or a non-numeric element throws; an empty array yields an empty list.
    val intList = json.asJsonArray
    for (element in intList) {
      list.add(RealmInt(element.asInt))
    }
    return list
  }
}
