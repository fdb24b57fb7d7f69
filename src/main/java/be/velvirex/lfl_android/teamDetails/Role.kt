/*
 * Serializable player positions; kotlinx.serialization encodes each as its constant name, such as
 * MID.
 */
package be.velvirex.lfl_android.teamDetails

import kotlinx.serialization.Serializable

@Serializable
enum class Role {
    SUPPORT, BOTTOM, MID, JUNGLE, TOP, NONE
}
