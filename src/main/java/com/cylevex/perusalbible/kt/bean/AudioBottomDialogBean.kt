/*
 * Holds one bottom-dialog row: its title text and whether it is checked.
 */
package com.cylevex.perusalbible.kt.bean

class AudioBottomDialogBean {
    var itemTitle: String? = null
    var itemCheckStatus: Boolean = false
}
