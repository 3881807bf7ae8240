package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName

/**
 * A file assigned to an inspector on the server; status is "assigned", "exported" or "returned".
 */
class Assignment {
    @SerializedName("Id")
    var id: Int? = null

    @SerializedName("FileId")
    var fileId: Int? = null

    @SerializedName("Status")
    var status: String? = null
}
