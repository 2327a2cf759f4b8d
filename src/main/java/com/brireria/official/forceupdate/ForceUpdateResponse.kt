/*
 * Gson model of the force-update reply, holding the latest version string and a message, both
 * optional.
 */
package com.brireria.official.forceupdate

import com.google.gson.annotations.SerializedName

data class ForceUpdateResponse(@SerializedName("version") val version: Version?) {
    data class Version(
        @SerializedName("latest_version") val latest_version: String?,
        @SerializedName("message") val message: String?
    )
}
