// Stand-in for the compat library's input content info, over android.view.inputmethod.InputContentInfo,
// and the committer that an input connection calls.
package inputcontent

import android.os.Bundle
import android.view.inputmethod.InputContentInfo

class ContentInfoWrapper(val impl: Impl) {
    open class Impl(private val info: InputContentInfo) {
        fun contentUri() = info.contentUri
        fun getDescription() = info.description
        fun linkUri() = info.linkUri
        open fun requestPermission() = info.requestPermission()
        fun unwrap(): Any = info
    }
}

interface InputContentCommitter {
    fun onCommitContent(contentInfo: ContentInfoWrapper, flags: Int, opts: Bundle?): Boolean
}
